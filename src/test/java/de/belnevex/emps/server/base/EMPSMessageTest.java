/*
 * Checks EMPSMessage's wire format. write turns a message into bytes with deconstruct, read parses
 * one message from a stream with reconstruct, and roundTrip sends a request object inside an
 * execute-method message and returns what arrives. readTagged writes a tag, a class name and a
 * value by hand and reads them with readFromStream, to check which classes the reader creates for
 * "J" and "E" payloads. The cases cover header fields, null, long strings, number kinds, maps,
 * times against durations, and a stream that delivers few bytes per read.
 */
package de.belnevex.emps.server.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidObjectException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;

/**
 * The wire format between client and server: a message written with deconstruct is read back by
 * reconstruct with its header and its request object.
 */
class EMPSMessageTest {

	/**
	 * Passes a supplier of null and fixed false and 0 for the remaining arguments; read passes the
	 * same kind of values.
	 */
	private static byte[] write(EMPSMessage message) throws IOException {
		return message.deconstruct(() -> null, false, 0);
	}

	/**
	 * Each call gets a fresh AtomicLong, so no counter carries over from one read to the next.
	 */
	private static EMPSMessage read(InputStream in) throws IOException {
		return EMPSMessage.reconstruct(in, () -> null, 0, false, new AtomicLong());
	}

	/** A data collection as the server sends it with its values. */
	public static class TextCollection extends DataCollectionJan<IAbstractPersistentEMPSObject> {
		/**
		 * The values come only from the map passed to the constructor; provideDataMap returns
		 * null.
		 */
		public TextCollection(Map<Integer, Object> map) {
			super(map);
		}

		@Override
		public Map<Integer, Object> provideDataMap(IAbstractPersistentEMPSObject obj) {
			return null;
		}
	}

	/** No data collection, though it has the constructor of one. */
	public static class PlainHolder {
		/**
		 * Static, so the test can read it after reading returns. It is never reset, so it stays
		 * false only if nothing in the same run has constructed a PlainHolder.
		 */
		static boolean created;

		public PlainHolder(Map<Integer, Object> map) {
			created = true;
		}
	}

	/** Reads what is written: the tag, then the class name and the value as the writer puts them after it. */
	private static Object readTagged(String tag, String className, Object value) throws IOException {
		// writeBytes writes the low byte of each character, so a one-letter tag becomes one byte.
		// A "J" class name goes out through writeUTF, and any other tag's name goes through
		// writeToStream like a value.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeBytes(tag);
		if (tag.equals("J")) {
			out.writeUTF(className);
		} else {
			EMPSMessage.writeToStream(out, className, null, false, 0);
		}
		EMPSMessage.writeToStream(out, value, null, false, 0);
		return EMPSMessage.readFromStream(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), () -> null, 0, false);
	}

	private static Object roundTrip(Object request) throws IOException {
		// Uses message id 1, type MSG_EXECUTE_METHOD and flag true, with no language and
		// transaction 0.
		return read(new ByteArrayInputStream(write(new EMPSMessage(1, EMPSMessage.MSG_EXECUTE_METHOD, request, true, null, 0)))).getRequestObject();
	}

	@Test
	void headerAndStringRequestArriveUnchanged() throws IOException {
		// 4_000_000_123 is larger than Integer.MAX_VALUE (2_147_483_647), so the id must travel
		// with more than 32 bits.
		EMPSMessage sent = new EMPSMessage(4_000_000_123L, EMPSMessage.MSG_CHANGE_PASSWORD, "admin", true, "de", 77L);
		// Set after construction, to check that priority is part of what is written.
		sent.setPriority(5);

		EMPSMessage received = read(new ByteArrayInputStream(write(sent)));

		assertEquals(4_000_000_123L, received.getMessageID());
		assertEquals(EMPSMessage.MSG_CHANGE_PASSWORD, received.getMessageType());
		assertEquals("admin", received.getRequestObject());
		assertEquals(5, received.getPriority());
		assertEquals("de", received.getSystemLanguage());
		assertEquals(77L, received.getClientTransactionID());
	}

	@Test
	void nullRequestArrivesAsNull() throws IOException {
		// The request and the language are both null, and both must arrive as null, not as empty
		// values.
		EMPSMessage received = read(new ByteArrayInputStream(write(new EMPSMessage(9, EMPSMessage.MSG_LOGOFF, null, false, null, 0))));

		assertEquals(EMPSMessage.MSG_LOGOFF, received.getMessageType());
		assertNull(received.getRequestObject());
		assertNull(received.getSystemLanguage());
	}

	@Test
	void stringLongerThanOnePartIsJoinedInOrder() throws IOException {
		// The numbers 0 to 8999 joined by commas give 10 + 180 + 2700 + 32000 = 34890 digits plus
		// 8999 commas, 43889 characters in all.
		String text = IntStream.range(0, 9_000).mapToObj(Integer::toString).collect(Collectors.joining(","));

		// Uses equals inside assertTrue, so a failure reports the message rather than printing two
		// strings of some 44,000 characters.
		assertTrue(text.equals(roundTrip(text)), "the long string arrives whole and in order");
	}

	@Test
	void numbersInAListKeepTheirValueKindAndOrder() throws IOException {
		// The values lie on both sides of a byte (255, 256) and beyond 32 bits, and include the
		// long extremes, negatives, and Integers next to Longs. The null comes last.
		List<Object> numbers = Arrays.asList(0L, 255L, 256L, 70_000_000_000L, Long.MAX_VALUE, -1L, Long.MIN_VALUE, 7, -7, Integer.MAX_VALUE, null);

		List<?> received = (List<?>) roundTrip(numbers);

		assertEquals(numbers, received);
		// The loop stops before the last element because that element is null and has no class to
		// compare.
		for (int i = 0; i < numbers.size() - 1; i++) {
			assertEquals(numbers.get(i).getClass(), received.get(i).getClass(), "kind of element " + i);
		}
	}

	@Test
	void mapKeepsKeysAndNestedValues() throws IOException {
		// A HashMap, because Map.of would reject the null value. The keys mix a Long and Strings,
		// and one value is a nested list.
		Map<Object, Object> map = new HashMap<>();
		map.put(12L, "project");
		map.put("children", Arrays.asList(13L, 14L));
		map.put("parent", null);

		assertEquals(map, roundTrip(map));
	}

	@Test
	void timeOfDayArrivesAsTimeAndDurationAsDuration() throws IOException {
		// 8 * 60 + 30 = 510 minutes, which prints as "08:30". The Duration of 90 sits next to it,
		// so the two kinds must be told apart.
		List<?> received = (List<?>) roundTrip(Arrays.asList(new TimeUtil(8 * 60 + 30), new Duration(90)));

		assertEquals(TimeUtil.class, received.get(0).getClass(), "a time of day is stored as a time, not as a duration");
		assertEquals("08:30", received.get(0).toString());
		assertEquals(new Duration(90), received.get(1));
	}

	@Test
	void messagesArrivingInSmallPiecesAreReadOneByOne() throws IOException {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		stream.write(write(new EMPSMessage(1, EMPSMessage.MSG_LOGON, Arrays.asList("admin", "host"), true, null, 0)));
		stream.write(write(new EMPSMessage(2, EMPSMessage.MSG_GET_ROOT_ID, 5L, true, null, 0)));
		// like a socket, the stream hands out at most a few bytes per read
		InputStream in = new FilterInputStream(new ByteArrayInputStream(stream.toByteArray())) {
			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				return super.read(b, off, Math.min(len, 5));
			}
		};

		// Both reads use the same stream, so the first must stop exactly at the end of its
		// message.
		EMPSMessage first = read(in);
		EMPSMessage second = read(in);

		assertEquals(Arrays.asList("admin", "host"), first.getRequestObject());
		assertEquals(2, second.getMessageID());
		assertEquals(EMPSMessage.MSG_GET_ROOT_ID, second.getMessageType());
		assertEquals(5L, second.getRequestObject());
		// -1 shows the two reads together consumed every byte, no more and no fewer.
		assertEquals(-1, in.read(), "nothing left on the stream");
	}

	@Test
	void dataCollectionArrivesWithItsValues() throws IOException {
		Map<Integer, Object> values = new HashMap<>();
		values.put(1, "Projekt");
		values.put(2, 40L);

		Object received = roundTrip(new TextCollection(values));

		// The concrete class comes back, not only DataCollectionJan, together with the same map of
		// values.
		assertEquals(TextCollection.class, received.getClass());
		assertEquals(values, ((TextCollection) received).getDataMap());
	}

	@Test
	void classNamedAsDataCollectionIsOnlyCreatedWhenItIsOne() throws IOException {
		Map<Integer, Object> values = new HashMap<>();
		values.put(1, "Projekt");

		// Tag "J" names a class that has the right constructor but is no data collection. The
		// reader must return null without calling that constructor.
		assertNull(readTagged("J", PlainHolder.class.getName(), values));
		assertFalse(PlainHolder.created, "a class that is no data collection is not created");
	}

	@Test
	void exceptionNamedByClassArrivesWithItsMessage() throws IOException {
		// Tag "E" creates the named exception with the string as its message. StringBuilder is no
		// exception, so reading must throw InvalidObjectException instead.
		Object received = readTagged("E", IllegalStateException.class.getName(), "Projekt gesperrt");

		assertEquals(IllegalStateException.class, received.getClass());
		assertEquals("Projekt gesperrt", ((Exception) received).getMessage());
		assertThrows(InvalidObjectException.class, () -> readTagged("E", StringBuilder.class.getName(), "Projekt gesperrt"),
				"a class that is no exception is not created");
	}
}
