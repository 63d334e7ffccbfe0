/*
 * Encodes a message into a byte frame and decodes such frames back. The message holds an ID, type,
 * priority, flags, language, client transaction ID and one request object, and the frame is
 * length-prefixed and deflate-compressed. deconstruct writes the header fields and hands the
 * request object to writeToStream, which tags each value with one or two ASCII type characters and
 * recurses into containers. reconstruct reads the frame and calls readFromStream, which dispatches
 * on the same tags in the same field order. Persistent objects travel either as bare IDs resolved
 * through the PersistentEMPSObjectCache supplier or as inline value lists that the reader adds to
 * that cache. The first deconstruct caches the encoded frame on the instance.
 */
package de.belnevex.emps.server.base;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.BuchungsDaten;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.EfficientArrayList;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.base.dependencies.DependencyKey;
import de.belnevex.emps.server.base.dependencies.DependencyKeyBuilder;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diese Klasse enthaelt ein Objekt, das vom Server an den Client gesendet oder
 * vom Client an den Server gesendet werden soll. Außerdem besitzt die Nachricht
 * einen Typ und eine Message-ID, die gesetzt wird.
 *
 */
public class EMPSMessage implements Serializable {

	private static final Logger log = LoggerFactory.getLogger(EMPSMessage.class);
	/**
	 * Reader and writer both branch on this constant, so both ends of a connection must be built
	 * with the same value; when true, everything after the 4-byte length header is a zlib deflate
	 * stream.
	 */
	private static final boolean USE_COMPRESSION = true;

	/***
	 * The Version of this Class for defining this Message
	 */
	private static final long serialVersionUID = 4651233215665142L;

	/**
	 * Message type codes, written as an int in each frame header. getStringForType finds a name by
	 * scanning public fields whose names start with MSG_, so a new code needs that prefix and a
	 * value not already used.
	 */
	public static final transient int MSG_LOGON = 1;
	public static final transient int MSG_LOGOFF = 2;
	public static final transient int MSG_CHANGE_PASSWORD = 3;
	public static final transient int MSG_GET_ROOT_ID = 4;
	public static final transient int MSG_GET_OBJECT_DATA = 5;
	public static final transient int MSG_GET_DEPENDANTS = 6;
	public static final transient int MSG_CHANGE_ATTRIBUTE = 7;
	public static final transient int MSG_REMOTE_CHANGE = 8;
	public static final transient int MSG_CREATE_OBJECT = 9;
	public static final transient int MSG_REMOTE_CREATE = 10;
	public static final transient int MSG_DELETE_OBJECT = 11;
	public static final transient int MSG_REMOTE_DELETE = 12;
	public static final transient int MSG_EXECUTE_METHOD = 13;
	public static final transient int MSG_GET_USER_LIST = 14;
	public static final transient int MSG_BROADCAST = 15;
	public static final transient int MSG_RELOGON = 16;
	public static final transient int MSG_FORCE_SHUTDOWN = 17;
	public static final transient int MSG_GET_ALL = 18;
	public static final transient int MSG_NULL = 19;
	public static final transient int MSG_CLEAR_CACHE = 20;
	/**
	 * Codes 21 and 22 have no constant, so toString shows them as Unknown.
	 */
	public static final transient int MSG_EVALUATE = 23;
	public static final transient int MSG_CREATE_LANGUAGE = 24;
	public static final transient int MSG_DELETE_LANGUAGE = 25;
	public static final transient int MSG_GET_OBJECT_KEYS = 26;
	public static final transient int MSG_AUTH_USER = 27;
	public static final transient int MSG_STATISTICS_INFO = 28;
	public static final transient int MSG_GET_STATISTICS_HISTORY = 29;
	public static final transient int MSG_GET_TREENODE_CHILD_DATA = 30;
	public static final transient int MSG_GET_TREEPATH = 31;
	public static final transient int MSG_REMOTE_TREE_CHANGE = 32;
	public static final transient int MSG_REMOTE_TREE_STRUCTURE_CHANGE = 33;
	public static final transient int MSG_GET_ALL_OBJECT_DATA = 34;
	public static final transient int MSG_SYNCHRONIZE = 35;
	public static final transient int MSG_REQUEST_STATISTICS_INFO = 36;
	public static final transient int MSG_STATISTICS_HISTORY_REQUESTED = 37;
	public static final transient int MSG_DELETE_OBJECTS = 38;
	public static final transient int MSG_GET_TREENODE_DATA = 39;
	public static final transient int MSG_INIT_SERVER_TREES = 40;
	public static final transient int MSG_SERVER_LOG = 41;
	public static final transient int MSG_ASYNC_METHOD_RESULT = 42;
	public static final transient int MSG_GET_TABLE_DATA = 43;

	public static final transient int MSG_TABLE_ROWS_UPDATED = 44;
	public static final transient int MSG_TABLE_ROWS_INSERTED = 45;
	public static final transient int MSG_TABLE_ROWS_DELETED = 46;
	public static final transient int MSG_TABLE_ROWS_SWAPPED = 47;
	public static final transient int MSG_SET_TABLE_VALUE = 48;
	public static final transient int MSG_EVALUATE_FREELY = 49;
	public static final transient int MSG_COMMIT_TRANSACTION = 50;
	public static final transient int MSG_ROLLBACK_TRANSACTION = 51;

	/**
	 * Lacks the MSG_ prefix, so getStringForType never reports it as a message type name.
	 */
	public static final int NO_TRANSACTION = 0;

	/** Nachrichten-ID. */
	private final long messageID;

	/** Typ der Nachricht. */
	private final int messageType;

	/** Aufruf/Argument/Returnwert/... */
	private final Object requestObject;

	/** Ob der Benutzer noch online ist */
	private final boolean isActive;

	/** In welcher Sprache die Nachricht gesendet werden soll */
	private final String systemLanguage;

	/**
	 * Transaktions-ID des Clients.
	 */
	private final long clientTransactionID;

	/**
	 * Sent in the frame header and restored by reconstruct through setPriority; it takes part in
	 * equals and hashCode, and changes made after the first deconstruct do not reach the cached
	 * frame.
	 */
	private int priority = 10;

	/**
	 * Shared by every message and every thread: each string decoded from a frame under the s, S, J
	 * and K tags is passed through its get method before use.
	 */
	private static KeyManager<String> stringsFromServer = new KeyManager<String>(true);

	/**
	 * Total frame size in bytes including the 4-byte length header: null for a locally built
	 * message until deconstruct runs, and set by reconstruct from the header it read.
	 */
	private Integer length;

	/**
	 * Builds a message whose length is still unknown; deconstruct fills it in later.
	 */
	public EMPSMessage(long messageID, int messageType, Object requestObject, boolean isActive, String systemLanguage, long clientTransactionID) {
		this(messageID, messageType, requestObject, isActive, systemLanguage, clientTransactionID, null);
	}

	/**
	 * Takes all fields as given without checks; a null systemLanguage is sent as an empty string
	 * and decoded back to null.
	 */
	public EMPSMessage(final long messageID, final int messageType, final Object requestObject, final boolean isActive, final String systemLanguage,
			final long clientTransactioID, Integer length) {
		this.messageID = messageID;
		this.messageType = messageType;
		this.requestObject = requestObject;
		this.isActive = isActive;
		this.systemLanguage = systemLanguage;
		this.clientTransactionID = clientTransactioID;
		this.length = length;
	}

	public long getClientTransactionID() {
		return clientTransactionID;
	}

	/**
	 * Gibt die Nachrichten-ID zurück.
	 *
	 * @return Message ID.
	 */
	public long getMessageID() {
		return messageID;
	}

	/**
	 * Gibt den Typ der Nachricht zurück.
	 *
	 * @return Message Type.
	 */
	public int getMessageType() {
		return messageType;
	}

	public Object getRequestObject() {
		return requestObject;
	}

	/**
	 * Per-instance cache from type code to constant name; entries, Unknown results included, are
	 * added on first lookup and never removed. It is a raw HashMap with no locking.
	 */
	private final HashMap msgTypes = new HashMap();

	/**
	 * Resolves a type code to the name of the matching public MSG_ constant by reflection, falling
	 * back to Unknown; for example type 13 yields MSG_EXECUTE_METHOD. getInt(this) works on static
	 * fields because reflection ignores the instance argument for them. A reflection error is
	 * logged and leaves Unknown in the cache.
	 */
	private String getStringForType(final int type) {
		final Integer key = Integer.valueOf(type);

		String ret = (String) msgTypes.get(key);

		if (ret == null) {
			try {
				ret = "Unknown";
				// getFields returns public fields including inherited ones; the first match ends
				// the loop.
				for (int i = 0; i < getClass().getFields().length; i++) {
					final Field field = getClass().getFields()[i];
					if (field.getName().startsWith("MSG_") && field.getInt(this) == type) {
						ret = field.getName();
						break;
					}
				}
			}
			catch (final Exception e) {
				log.error("Caught Exception", e);
			}

			msgTypes.put(key, ret);
		}

		return ret;
	}

	/**
	 * Wandelt die Nachricht in String um.
	 */
	@Override
	public String toString() {
		return toStringDeep();
	}

	/**
	 * Renders the request object through string concatenation, so null shows as null. Its text is
	 * cut to 1000 characters plus " ... ", so a 1500-character dump becomes 1005 characters.
	 */
	public String toStringDeep() {

		String requestObjectAsString = "" + requestObject;
		if (requestObjectAsString.length() > 1000) {
			requestObjectAsString = requestObjectAsString.substring(0, 1000) + " ... ";
		}
		return "EMPS Message (ID = " + messageID + ", " + "Type = "
				+ getStringForType(messageType) + ", " + "requestObject = " + requestObjectAsString;
	}

	/**
	 * Reads one frame: a 4-byte big-endian total length, then the header fields in the order
	 * deconstruct writes them, then the request object. currentMsgID holds the frame's ID while
	 * the body is decoded and is set to -1 once the message is built. timezoneOffset and the
	 * reload flag are passed on to readFromStream unchanged.
	 */
	public static EMPSMessage reconstruct(final InputStream in, Supplier<PersistentEMPSObjectCache> helper, final long timezoneOffset,
			boolean reloadEMPSObjectsIfNotInCache, AtomicLong currentMsgID) throws IOException {

		final int ch1 = in.read();
		final int ch2 = in.read();
		final int ch3 = in.read();
		final int ch4 = in.read();
		// InputStream.read returns -1 at end of stream, so the OR of the four bytes is negative
		// only when at least one read hit the end.
		if ((ch1 | ch2 | ch3 | ch4) < 0) {
			throw new EOFException();
		}

		// The big-endian length counts the 4 header bytes too, matching how deconstruct patches it
		// in; bytes 00 00 01 00 give 256 and a 252-byte body.
		final int length = ((ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0));

		final byte[] theArray = new byte[length - 4];

		int chunk;
		// A single read may return fewer bytes than asked, so reading repeats until the body is
		// full; reaching the end of the stream before that fails.
		for (int read = 0; read < theArray.length; read += chunk) {
			chunk = in.read(theArray, read, theArray.length - read);
			if (chunk < 0) {
				throw new IOException("Invalid read");
			}
		}

		DataInputStream input = null;
		InflaterInputStream inflater = null;
		Inflater theInflater = null;
		if (USE_COMPRESSION) {
			theInflater = new Inflater();
			inflater = new InflaterInputStream(new ByteArrayInputStream(theArray), theInflater);
			input = new DataInputStream(inflater);
		} else {
			input = new DataInputStream(new ByteArrayInputStream(theArray));
		}

		// The header fields follow in a fixed order that must mirror deconstruct: message ID,
		// type, priority, active flag, greedy flag, language and client transaction ID.
		final long msgID = input.readLong();
		// Only positive IDs are published to currentMsgID.
		if (msgID > 0) {
			currentMsgID.set(msgID);
		}

		final int msgType = input.readInt();

		final int priority = input.readInt();
		final boolean isActive = input.readBoolean();

		final boolean isGreedyMode = input.readBoolean();

		String systemLanguage = input.readUTF();
		// deconstruct writes a null language as an empty string; this turns it back into null.
		if (systemLanguage.isEmpty()) {
			systemLanguage = null;
		}

		final long clientTransactionID = input.readLong();

		// Decodes the request object, which may read persistent objects from the cache supplied by
		// helper or add them to it.
		final Object req = readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);
		final EMPSMessage ret = new EMPSMessage(msgID, msgType, req, isActive, systemLanguage, clientTransactionID, length);

		ret.setGreedyMode(isGreedyMode);
		ret.setPriority(priority);

		// Reads the inflater to its end before end() frees the Inflater's native memory.
		if (inflater != null) {
			while (inflater.read() != -1) {
			}
		}
		if (theInflater != null) {
			theInflater.end();
		}

		currentMsgID.set(-1);

		return ret;
	}

	/**
	 * Decodes the compact N form written by writeNumber. A code byte gives both the byte count and
	 * the type, and that many bytes follow, least significant first. Codes from 'A' upward mean
	 * Integer with count code - 'A', and digits mean Long with count code - '0'. For example, code
	 * 'C' followed by 0x2C 0x01 gives 44 | 1<<8 = 300 as an Integer.
	 */
	private static Number readNumber(final DataInputStream in) throws IOException {
		long ret = 0;

		final byte code = in.readByte();

		final int bytelength;

		if (code >= 'A') {
			bytelength = code - 'A';
		} else {
			bytelength = code - '0';
		}

		for (int i = 0; i < bytelength; i++) {
			final byte readByte = in.readByte();
			// Turns the signed byte into its unsigned value; a zero byte maps to 256 and is
			// skipped, which leaves ret unchanged just as OR-ing zero would.
			final int j = (readByte) > 0 ? ((int) readByte) : ((int) readByte) + 256;
			if (j < 256) {
				ret |= (((long) j) << (8 * i));
			}
		}

		if (code >= 'A') {
			return Integer.valueOf((int) ret);
		} else {
			return Long.valueOf(ret);
		}
	}

	/**
	 * Decodes one tagged value: the first byte selects the branch and nested values are read by
	 * recursion. Each branch must consume exactly the bytes and sub-values that the matching
	 * writeToStream branch produced, in the same order. Persistent objects are looked up in, or
	 * added to, the cache from helper. A tag that no branch returns for ends in
	 * InvalidObjectException.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static Object readFromStream(final DataInputStream input, final Supplier<PersistentEMPSObjectCache> helper,
			final long timezoneOffset, boolean reloadEMPSObjectsIfNotInCache) throws IOException {
		final byte[] typeBytes = new byte[1];
		input.readFully(typeBytes);
		String type = new String(typeBytes);

		// The null marker that writeToStream writes for a null value.
		if (type.equals("-")) {
			return null;
		}

		// N numbers carry their own code byte; see readNumber.
		if (type.charAt(0) == 'N') {
			return readNumber(input);
		} else if (type.equals("l")) {
			return Long.valueOf(input.readLong());
		} else if (type.equals("b")) {
			return Byte.valueOf(input.readByte());
		} else if (type.equals("h")) {
			return Short.valueOf(input.readShort());
		} else if (type.equals("i")) {
			return Integer.valueOf(input.readInt());
		} else if (type.equals("d")) {
			return Double.valueOf(input.readDouble());
		} else if (type.equals("c")) {
			return Character.valueOf(input.readChar());
		} else if (type.equals("f")) {
			return Float.valueOf(input.readFloat());
		} else if (type.equals("?")) {
			final Object value = readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);
			return Optional.ofNullable(value);
		} else if (type.equals("3")) {
			Enum<?> ret = null;
			try {
				@SuppressWarnings("unchecked")
				final Class<? extends Enum<?>> enumClass = (Class) readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);
				final int ordinal = input.readInt();
				ret = enumClass.getEnumConstants()[ordinal];
			} catch (final Exception e) {
				log.error("Caught Exception", e);
			}

			return ret;
		} else if (type.equals("Z")) {
			final byte[] bytes = (byte[]) readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);
			final ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
			try {
				return ois.readObject();
			} catch (final ClassNotFoundException e) {
				log.error("Caught Exception", e);
				return null;
			}
		} else if (type.equals("s")) {
			// A short string written with writeUTF.
			return stringsFromServer.get(input.readUTF());
		} else if (type.equals("J")) {
			final String className = stringsFromServer.get(input.readUTF());
			try {
				final Class clazz = Class.forName(className, false, EMPSMessage.class.getClassLoader()).asSubclass(DataCollectionJan.class);
				final Constructor constructor = clazz.getConstructor(Map.class);
				return constructor.newInstance(readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache));
			} catch (final Exception e) {
				log.error("Caught Exception", e);
				return null;
			}
		} else if (type.equals("8")) {
			//Buchungsdaten
			final Date firstBT = (Date) readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);
			final Date lastBT = (Date) readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);
			final Date standGeleistet = (Date) readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);
			final Duration geleistet = (Duration) readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);
			return new BuchungsDaten(firstBT, lastBT, standGeleistet, geleistet);
		} else if (type.equals("z")) {
			// TranslatableString
			final String theString = (String) readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);
			final Object[] formatArgs = (Object[]) readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);
			return new TranslatableString(theString, formatArgs);
		} else if (type.equals("S")) {
			final int n = input.readShort();
			final StringBuffer sb = new StringBuffer(100);

			for (int i = 0; i < n; i++) {
				sb.append(stringsFromServer.get(input.readUTF()));
			}

			return sb.toString();
		} else if (type.equals("P")) {
			final byte theByte = input.readByte();
			final boolean hasInlineData = theByte == '+';
			if (theByte == '/') {
				final Long id = (Long) readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);
				// reloadEMPSObjectsIfNotInCache is passed on to the cache's getObject unchanged.
				return helper.get().getObject(id, reloadEMPSObjectsIfNotInCache);
			} else {

				final Long id = (Long) readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);
				final List objectValues = (List) readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);

				// A null value list, as written for ObjectData without data, gives a null result,
				// but any inline data that follows is still read.
				final PersistentEMPSObject ret = objectValues != null ? helper.get().getAndCacheObjectFromValues(id, objectValues) : null;

				if (hasInlineData) {
					// Decodes and drops the C collection of inline objects. Decoding it caches
					// each inline P- entry, which must happen before the dependency and attribute
					// maps below look objects up in the cache.
					readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);

					Map<Long, Collection<Dependency>> inlineDependencies =
							(Map<Long, Collection<Dependency>>) readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);

					// Dependencies whose IDs are not in the cache are skipped.
					if (inlineDependencies != null) {
						for (final Entry<Long, Collection<Dependency>> dependencies : inlineDependencies.entrySet()) {
							final PersistentEMPSObject object = helper.get().getCache().get(dependencies.getKey());
							if (object != null) {
								for (final Dependency dependency : dependencies.getValue()) {
									object.getDependencyCacheHandler().addDependency(object.getId(), dependency.getKey(), dependency.getDependencies());
								}
							}
						}
					}


					final Map<Long, Map<String, ? extends Object>> inlineAttributes =
							(Map<Long, Map<String, ? extends Object>>) readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);
					// writeToStream always sends a map here, possibly empty, so it is iterated
					// without a null check; IDs not in the cache and null attribute maps are
					// skipped.
					for (final Entry<Long, Map<String, ? extends Object>> entry : inlineAttributes.entrySet()) {
						final PersistentEMPSObject object = helper.get().getCache().get(entry.getKey());
						if (object != null && entry.getValue() != null) {
							object.assignInlineAttributes(entry.getValue());
						}
					}
				}

				return ret;
			}
		} else if (type.equals("o")) {
			return Boolean.valueOf(input.readBoolean());
		} else if (type.equals("u")) {
			return new Duration(input.readLong(), true);
		} else if (type.equals("m")) {
			// Builds a TimeUtil from the long as sent; the writer added its timezoneOffset before
			// sending.
			return new TimeUtil(Long.valueOf(input.readLong()));
		} else if (type.equals("p")) {
			final DependencyKey key = (DependencyKey) readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);
			final List<Long> ids = (List<Long>) readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);
			return new Dependency(key, ids);
		} else if (type.equals("K")) {
			final String className = stringsFromServer.get(input.readUTF());
			final String parentString = (String) readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);
			final List<String> orderAttributes = (List<String>) readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);
			try {
				Class<? extends PersistentEMPSObject> clazz = (Class<? extends PersistentEMPSObject>) Class.forName(className, false, EMPSMessage.class.getClassLoader());
				return DependencyKeyBuilder.forClass(clazz).attribute(parentString).sortAttributes(orderAttributes).build();
			} catch (final ClassNotFoundException e) {
				log.error("Caught Exception", e);
				return DependencyKeyBuilder.empty();
			}
		} else if (type.equals("B")) {
			// A raw byte array: an int length, then the bytes; readFully fails if the stream ends
			// early.
			final int len = input.readInt();
			final byte[] bytes = new byte[len];
			input.readFully(bytes);
			return bytes;
		} else if (type.equals("A")) {
			// An object array of nested values with an int length; the args of a
			// TranslatableString arrive through here.
			final int len = input.readInt();
			final Object[] objects = new Object[len];
			for (int i = 0; i < len; i++) {
				objects[i] = readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);
			}
			return objects;
		} else if (type.equals("t")) {
			// Dates travel as decimal yyyyMMddHHmmssSSS numbers; see encodeDate.
			return decodeDate(input.readLong());
		} else if (type.equals("O")) {
			// A Java-serialized object with an inline int length, written by the last
			// writeToStream branch; read and class errors are logged and give null.
			final int length = input.readInt();
			final byte[] byteArray = new byte[length];
			input.read(byteArray, 0, length);
			final ObjectInputStream is = new ObjectInputStream(new ByteArrayInputStream(byteArray));

			Object object = null;

			try {
				object = is.readObject();
			} catch (final IOException e) {
				log.error("Caught Exception", e);
			} catch (final ClassNotFoundException e) {
				log.error("Caught Exception", e);
			}
			return object;
		} else if (type.equals("T")) {
			// A sorted set: an optional comparator, then the size as a nested value, then the
			// elements. The comparator is null when the writer's was not Serializable, which gives
			// natural order.
			final Comparator<Object> comp = (Comparator<Object>) readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);

			final TreeSet<Object> ret;
			if (comp != null) {
				ret = new TreeSet<Object>(comp);
			} else {
				ret = new TreeSet<Object>();
			}

			// The size is a nested tagged value, so it arrives as an Integer from the N form,
			// unlike the raw int sizes of C, Y and M.
			final int size = (Integer) readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);

			for (int i = 0; i < size; i++) {
				ret.add(readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache));
			}

			return ret;
		} else if (type.equals("H")) {
			final HashSet<Object> ret = new HashSet<Object>();
			final int size = (Integer) readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);
			for (int i = 0; i < size; i++) {
				ret.add(readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache));
			}
			return ret;
		} else if (type.equals("L")) {
			final Date login = (Date) readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);
			final Date logout = (Date) readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);
			final int dutyMinutes = input.readInt();
			final Long personID = (Long) readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);
			final String firstName = (String) readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);
			final String lastName = (String) readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);
			final String personelNumber = (String) readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);
			final String host = (String) readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);
			final String standort = (String) readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);
			final String teamToken = (String) readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);
			final String kostenstelle = (String) readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);
			final String loginID = (String) readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);
			final boolean externePerson = input.readBoolean();
			final Long loginTime = (Long) readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);
			final boolean isSystemUser = input.readBoolean();

			return new LoginInfo(login, logout, dutyMinutes, personID, firstName, lastName, personelNumber, host, standort, teamToken, kostenstelle,
					loginID, externePerson, loginTime, isSystemUser);
		} else if (type.equals("I")) {
			// A BigInteger rebuilt from its two's-complement bytes, carried as a nested B array.
			final byte[] bytes = (byte[]) readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);
			return new BigInteger(bytes);
		} else if (type.equals("C")) {
			final int size = input.readInt();
			@SuppressWarnings({ "unchecked" })
			final Collection<Object> ret = new EfficientArrayList(size);

			for (int i = 0; i < size; i++) {
				final Object obj = readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);
				ret.add(obj);
			}

			return ret;
		} else if (type.equals("Y")) {
			// A sorted map: an optional comparator as for T, then a raw int size and the key/value
			// pairs. With a null comparator the TreeMap orders keys by their natural order, so
			// keys must be Comparable.
			final Comparator<Object> comp = (Comparator<Object>) readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);

			final TreeMap<Object, Object> ret;
			if (comp == null) {
				ret = new TreeMap<Object, Object>();
			} else {
				ret = new TreeMap<Object, Object>(comp);
			}

			final int size = input.readInt();

			for (int i = 0; i < size; i++) {
				final Object key = readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);
				final Object value = readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);
				ret.put(key, value);
			}

			return ret;
		} else if (type.equals("M")) {
			final Map<Object, Object> ret = new HashMap<Object, Object>();
			final int size = input.readInt();
			for (int i = 0; i < size; i++) {
				final Object key = readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);
				final Object value = readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);
				ret.put(key, value);
			}

			return ret;
		} else if (type.equals("E")) {
			final String className = "" + readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);
			final String message = (String) readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);

			try {
				if (message == null || message.length() <= 0) {
					return Class.forName(className, false, EMPSMessage.class.getClassLoader()).asSubclass(Exception.class).newInstance();
				} else {
					try {
						final Constructor<?> constructor = Class.forName(className, false, EMPSMessage.class.getClassLoader()).asSubclass(Exception.class).getConstructor(String.class);
						return constructor.newInstance(message);
					} catch (final NoSuchMethodException e) {
						return new IOException(message);
					}
				}
			} catch (final Exception e) {
				log.error("Caught Exception", e);
			}
		} else if (type.equals("e")) {
			final Exception exception = (Exception) readFromStream(input, helper, timezoneOffset, reloadEMPSObjectsIfNotInCache);
			return exception;
		} else if (type.equals("CL")) {
			input.readFully(typeBytes);
			type = new String(typeBytes);
			if (type.equals("ST")) {
				try {
					return Class.forName(stringsFromServer.get(input.readUTF())).newInstance();
				} catch (final Exception e) {
					log.error("Caught Exception", e);
				}
			}
		}

		throw new InvalidObjectException("Invalid Type Identifier: " + type);
	}

	/**
	 * A shared, mutable Calendar used by encodeDate; the static synchronized methods keep calls
	 * from interleaving on it.
	 */
	private static Calendar calDate = Calendar.getInstance();

	/**
	 * Splits the decimal code from encodeDate into fields and passes them from milliseconds up to
	 * year. code % 1000 is the milliseconds, each next pair of digits is seconds, minutes, hours,
	 * day and 1-based month, and code / 10^13 is the year. A code ending in 09250 gives 9 seconds
	 * and 250 ms.
	 */
	public static synchronized DateUtil decodeDate(final long code) {
		return new DateUtil((int) ((code / 1) % 1000), (int) ((code / 1000) % 100), (int) ((code / 100000) % 100), (int) ((code / 10000000) % 100),
				(int) ((code / 1000000000) % 100), (int) ((code / 100000000000L) % 100), (int) (code / 10000000000000L));
	}

	/**
	 * Kodiert das Datum als Dezimalzahl im Format yyyyMMddHHmmssSSS.
	 */
	public static synchronized long encodeDate(final Date date) {
		// The shared Calendar uses the default time zone. The month is stored 1-based as MONTH +
		// 1, so Calendar.MONTH 0 is written as 01.
		calDate.setTime(date);
		return (calDate.get(Calendar.MILLISECOND) * 1) + (calDate.get(Calendar.SECOND) * 1000) + (calDate.get(Calendar.MINUTE) * 100000)
						+ (calDate.get(Calendar.HOUR_OF_DAY) * 10000000) + (calDate.get(Calendar.DAY_OF_MONTH) * 1000000000L)
						+ (100000000000L * (1 + calDate.get(Calendar.MONTH))) + (10000000000000L * calDate.get(Calendar.YEAR));
	}

	/**
	 * The encoded frame, cached by the first deconstruct and returned unchanged by later calls
	 * whatever arguments they pass.
	 */
	private byte[] deconstructed = null;
	/**
	 * Sent and restored as a header flag; not part of equals or hashCode.
	 */
	private boolean greedyMode;

	/**
	 * Wandelt die Nachricht (das Request-Object) in einen komprimierten
	 * Bytestream um.
	 *
	 * @param helper
	 *            gettable
	 * @param sendInlineData
	 *            whether full objectData should be sent to client or just the
	 *            IDs
	 * @return zusammengesetzter Bytestream
	 * @throws IOException
	 *             deconstructionerror
	 * @throws InvalidClassException
	 *             deconstructionerror
	 */
	public synchronized byte[] deconstruct(Supplier<PersistentEMPSObjectCache> helper, final boolean sendInlineData, final long timezoneOffset)
			throws IOException, InvalidClassException {
		// Because the result is cached, later changes to priority or greedy mode have no effect
		// once a frame exists. Neither do different helper, sendInlineData or timezoneOffset
		// values.
		if (deconstructed != null) {
			return deconstructed;
		}

		final ByteArrayOutputStream stream = new ByteArrayOutputStream(65536);
		final DeflaterOutputStream deflaterOutputStream;
		final Deflater theDeflater;
		DataOutputStream dataOut = new DataOutputStream(stream);

		// Placeholder for the length, written to the uncompressed stream before the deflater wraps
		// it, so the 4 header bytes stay plain and can be patched once the size is known.
		dataOut.writeInt(0);

		if (USE_COMPRESSION) {
			// BEST_COMPRESSION favours size over speed; dataOut is replaced so that every later
			// field goes through the deflater.
			theDeflater = new Deflater(Deflater.BEST_COMPRESSION);

			deflaterOutputStream = new DeflaterOutputStream(stream, theDeflater);

			dataOut = new DataOutputStream(deflaterOutputStream);
		} else {
			theDeflater = null;
			deflaterOutputStream = null;
		}

		// The header order must mirror reconstruct; a null language is sent as an empty string.
		dataOut.writeLong(messageID);
		dataOut.writeInt(messageType);
		dataOut.writeInt(priority);
		dataOut.writeBoolean(isActive);
		dataOut.writeBoolean(isGreedyMode());
		dataOut.writeUTF(systemLanguage == null ? "" : systemLanguage);
		dataOut.writeLong(getClientTransactionID());

		final Object requestObject = getRequestObject();
		// helper.get() is called once here, and the same cache serves the whole recursion.
		writeToStream(dataOut, requestObject, helper.get(), sendInlineData, timezoneOffset);

		// finish() writes the remaining compressed data and trailer into stream; without it,
		// toByteArray would miss the end of the deflate stream.
		if (deflaterOutputStream != null) {
			deflaterOutputStream.flush();
			deflaterOutputStream.finish();
		}

		final byte[] byteArray = stream.toByteArray();

		// Stream-Laenge in die ersten vier Bytes des Streams schreiben
		byteArray[0] = (byte) ((byteArray.length >> 24) & 0xFF);
		byteArray[1] = (byte) ((byteArray.length >> 16) & 0xFF);
		byteArray[2] = (byte) ((byteArray.length >> 8) & 0xFF);
		byteArray[3] = (byte) ((byteArray.length >> 0) & 0xFF);

		// The stored total includes the 4 header bytes, so 252 compressed bytes give 256, which
		// reconstruct subtracts again.
		length = byteArray.length;

		if (deflaterOutputStream != null) {
			deflaterOutputStream.close();
		}

		if (theDeflater != null) {
			theDeflater.end();
		}

		deconstructed = byteArray;

		return deconstructed;
	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals: active flag, message ID, type, priority and request
		// object. Language, transaction ID, length and greedy mode do not count.
		final int prime = 31;
		int result = 1;
		result = prime * result + (isActive ? 1231 : 1237);
		result = prime * result + (int) (messageID ^ (messageID >>> 32));
		result = prime * result + messageType;
		result = prime * result + priority;
		result = prime * result + ((requestObject == null) ? 0 : requestObject.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		EMPSMessage other = (EMPSMessage) obj;
		if (isActive != other.isActive) {
			return false;
		}
		if (messageID != other.messageID) {
			return false;
		}
		if (messageType != other.messageType) {
			return false;
		}
		if (priority != other.priority) {
			return false;
		}
		if (requestObject == null) {
			if (other.requestObject != null) {
				return false;
			}
		} else if (!requestObject.equals(other.requestObject)) {
			return false;
		}
		return true;
	}

	/**
	 * A lazily built map from number class to a flag byte. In writeNumber, 0 for Long selects
	 * digit codes and 1 for Integer selects letter codes.
	 */
	private static Map<Class<? extends Number>, Byte> codeForClassMap = null;

	/**
	 * Synchronized so the lazy build happens only once.
	 */
	private synchronized static Map<Class<? extends Number>, Byte> getCodeForClassMap() {
		if (codeForClassMap == null) {
			codeForClassMap = new HashMap<Class<? extends Number>, Byte>();
			codeForClassMap.put(Long.class, Byte.valueOf((byte) 0));
			codeForClassMap.put(Integer.class, Byte.valueOf((byte) 1));
		}
		return codeForClassMap;
	}

	/**
	 * Writes N, a code byte and the value's low bytes, least significant first, using the fewest
	 * bytes that hold the value. The loop stops at the first length whose higher bits are all
	 * zero; a value that needs all eight bytes, such as any negative number, leaves bytelength at
	 * 8. Integer 300 gives code 'C' and bytes 0x2C 0x01, Long 0 gives '1' and one zero byte, and
	 * Integer -1 gives 'I' and eight 0xFF bytes.
	 */
	private static void writeNumber(final DataOutputStream out, final Number number) throws IOException {
		byte code = 0;
		final int mask = 0xff;

		long val = number.longValue();

		out.writeBytes("N");

		int bytelength;
		for (bytelength = 1; bytelength <= 7; bytelength++) {
			final long filter = ~((1L << (bytelength * 8L)) - (long) 1);
			if ((val & filter) == 0) {
				break;
			}
		}

		// Callers pass only Long or Integer; the map has no other entries.
		final Byte codeForClass = getCodeForClassMap().get(number.getClass());

		code = (byte) ((codeForClass.byteValue() == 0 ? '0' : 'A') + bytelength);

		out.writeByte(code);

		for (; bytelength > 0; bytelength--) {
			// Masking with 0xff keeps one byte per step, and the shift moves the next byte down.
			out.writeByte(((int) val) & mask);
			val = val >> 8;
		}
	}

	/**
	 * Encodes one value as a tag plus payload, recursing into its contents. Branches are tested
	 * top to bottom, so their order decides the tag: byte[] comes before Object[], Long and
	 * Integer always take the N form, and enums come before Serializable. TreeSet and
	 * SetWithComparator come before Set, TreeMap and MapWithComparator before Map, LazyList before
	 * Collection, and Exception before the Serializable catch-all. sendInlineData chooses between
	 * full object values and bare IDs, and timezoneOffset only shifts TimeUtil values.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void writeToStream(final DataOutputStream out, final Object toWrite, final PersistentEMPSObjectCache helper, final boolean sendInlineData,
			final long timezoneOffset) throws IOException, InvalidClassException {
		if (toWrite == null) {
			out.writeBytes("-");
		} else if (toWrite instanceof byte[] byteArray) {
			out.writeBytes("B");
			out.writeInt(byteArray.length);
			out.write(byteArray);
		} else if (toWrite instanceof Object[] objectArray) {
			out.writeBytes("A");
			out.writeInt(objectArray.length);
			for (final Object element : objectArray) {
				writeToStream(out, element, helper, sendInlineData, timezoneOffset);
			}
		} else if (toWrite instanceof Long || toWrite instanceof Integer) {
			writeNumber(out, (Number) toWrite);
		} else if (toWrite instanceof Enum) {
			out.writeBytes("3");
			final Enum<?> theEnum = (Enum<?>) toWrite;
			// The declaring class is itself written as a nested value, which takes the Z branch
			// through Java serialization.
			writeToStream(out, theEnum.getDeclaringClass(), helper, sendInlineData, timezoneOffset);
			out.writeInt(theEnum.ordinal());
		} else if (toWrite instanceof Long) {
			out.writeBytes("l");
			out.writeLong(((Long) toWrite).longValue());
		} else if (toWrite instanceof Byte) {
			out.writeBytes("b");
			out.writeByte(((Byte) toWrite).byteValue());
		} else if (toWrite instanceof Short) {
			out.writeBytes("h");
			out.writeShort(((Short) toWrite).shortValue());
		} else if (toWrite instanceof Integer) {
			out.writeBytes("i");
			out.writeInt(((Integer) toWrite).intValue());
		} else if (toWrite instanceof Double) {
			out.writeBytes("d");
			out.writeDouble(((Double) toWrite).doubleValue());
		} else if (toWrite instanceof Float) {
			out.writeBytes("f");
			out.writeFloat(((Float) toWrite).floatValue());
		} else if (toWrite instanceof Optional<?> optional) {
			out.writeBytes("?");
			// An empty Optional writes only the null marker inside it.
			writeToStream(out, optional.orElse(null), helper, sendInlineData, timezoneOffset);
		} else if (toWrite instanceof BuchungsDaten d) {
			// Buchungsdaten
			out.writeBytes("8");
			writeToStream(out, d.getFirstBuchungstag(), helper, sendInlineData, timezoneOffset);
			writeToStream(out, d.getLastBuchungstag(), helper, sendInlineData, timezoneOffset);
			writeToStream(out, d.getStandGeleistet(), helper, sendInlineData, timezoneOffset);
			writeToStream(out, d.getGeleistet(), helper, sendInlineData, timezoneOffset);
		} else if (toWrite instanceof DataCollectionJan) {
			out.writeBytes("J");
			out.writeUTF(toWrite.getClass().getName());
			final DataCollectionJan<?> col = (DataCollectionJan<?>) toWrite;
			// Prefers the serialized data map when it exists, otherwise the live data map; either
			// one is decoded into the Map constructor of the class.
			if (col.getSerializedDataMap() != null) {
				writeToStream(out, col.getSerializedDataMap(), helper, sendInlineData, timezoneOffset);
			} else {
				writeToStream(out, col.getDataMap(), helper, sendInlineData, timezoneOffset);
			}
		} else if (toWrite instanceof TranslatableString) {
			// TranslatableString
			out.writeBytes("z");
			final TranslatableString ts = (TranslatableString) toWrite;
			writeToStream(out, ts.getString(), helper, sendInlineData, timezoneOffset);
			writeToStream(out, ts.getArgs(), helper, sendInlineData, timezoneOffset);
		} else if (toWrite instanceof String) {
			String string = (String) toWrite;

			// 20000 characters encode to at most 60000 bytes in modified UTF-8, below writeUTF's
			// 65535-byte limit. Longer strings are split, so exactly 40000 characters give chunks
			// of 20000, 20000 and an empty tail, a count of 3.
			final int splitSize = 20000;

			// TODO: Hm.. , wie darf der InputStream lesen?
			if (string.length() < splitSize) {
				out.writeBytes("s");
				out.writeUTF(string);
			} else {
				out.writeBytes("S");

				final List<String> write = new ArrayList<String>();

				while (string.length() >= splitSize) {
					write.add(string.substring(0, splitSize));
					string = string.substring(splitSize);
				}
				write.add(string);
				// The chunk count is a short, which readFromStream reads back with readShort.
				out.writeShort(write.size());
				for (final String partition : write) {
					try {
						out.writeUTF(partition);
					} catch (final Exception e) {
						if (partition != null) {
							log.error("Size of unencoded String: " + partition.length());
						}
						log.error("Caught Exception", e);
					}
				}
			}
		} else if (toWrite instanceof PersistentEMPSObject o) {
			// The inline form P- sends the ID and the object's values in getObjectKeys order, with
			// getTableForType appended as the last element, which is where getId looks for the
			// type. Otherwise P/ sends only the ID.
			if (sendInlineData && o.getObjectData() != null) {
				out.writeBytes("P-");

				writeToStream(out, o.getId(), helper, sendInlineData, timezoneOffset);
				final List objectValues = new EfficientArrayList(o.getObjectData().size());
				for (final String key : o.getObjectKeys()) {
					objectValues.add(o.getObjectData().get(key));
				}

				objectValues.add(o.getTableForType(o.getClass()));

				writeToStream(out, objectValues, helper, sendInlineData, timezoneOffset);
			} else {
				out.writeBytes("P/");
				writeToStream(out, o.getId(), helper, sendInlineData, timezoneOffset);
			}
		} else if (toWrite instanceof ObjectData objData) {
			boolean known = false;
			Object id = null;

			out.writeBytes("P");
			if (objData.getObjectData() == null) {
				out.writeBytes("+");
				writeToStream(out, -1L, helper, sendInlineData, timezoneOffset);
				writeToStream(out, null, helper, sendInlineData, timezoneOffset);
			} else {
				if (!sendInlineData || objData.getObjectData().get(0).size() == 1) {
					out.writeBytes("/");
					id = objData.getObjectData().get(0).get(0);
					writeToStream(out, id, helper, sendInlineData, timezoneOffset);

					known = true;
				} else {
					out.writeBytes("+");
					id = getId(objData.getObjectData().get(0), helper);
					writeToStream(out, id, helper, sendInlineData, timezoneOffset);
					writeToStream(out, objData.getObjectData().get(0), helper, sendInlineData, timezoneOffset);
				}
			}

			// Rows of all inline objects, flattened from the map's list values; null entries and
			// null rows are skipped.
			List<List> inlineObjectData = new EfficientArrayList();

			if (!known) {
				final Map<Long, List> inlineObjectDataMap = objData.getInlineObjectData();
				if (inlineObjectDataMap != null) {
					for (final Entry entry : inlineObjectDataMap.entrySet()) {
						if (entry != null) {
							final Object value = entry.getValue();
							if (value instanceof List) {
								for (final List list : (List<List>) value) {
									if (list != null) {
										inlineObjectData.add(list);
									}
								}
							}
						}
					}
				}
				// Written as one C collection so the reader decodes it as a single value.
				// One-element rows become P/ with that element as the ID, and longer rows become
				// P- with the ID from getId and the row.
				out.writeBytes("C");
				out.writeInt(inlineObjectData.size());
				for (final List list : inlineObjectData) {
					if (list.size() == 1) {
						out.writeBytes("P/");
						writeToStream(out, list.get(0), helper, sendInlineData, timezoneOffset);
					} else {
						out.writeBytes("P-");
						writeToStream(out, getId(list, helper), helper, sendInlineData, timezoneOffset);
						writeToStream(out, list, helper, sendInlineData, timezoneOffset);
					}
				}

				// The dependencies may be null; the reader checks for that.
				writeToStream(out, objData.getDependencies(), helper, sendInlineData, timezoneOffset);
				// An attribute map keyed by object ID. It holds the main object's own inline
				// attributes under id, which stays null when the object had no data, plus those of
				// the inline objects, which overwrite an entry with the same key.
				Map<Object, Object> attr = new HashMap<Object, Object>();
				if (objData.getInlineAttributes() != null && objData.getInlineAttributes().size() > 0 && objData.getInlineAttributes().get(0) != null) {
					attr.put(id, objData.getInlineAttributes().get(0));
				}
				if (objData.getInlineObjectInlineAttributes() != null) {
					attr.putAll(objData.getInlineObjectInlineAttributes());
				}
				// Always written, possibly empty, so the reader can iterate it without a null
				// check.
				writeToStream(out, attr, helper, sendInlineData, timezoneOffset);
			}
		} else if (toWrite instanceof Character) {
			out.writeBytes("c");
			out.writeChar(((Character) toWrite).charValue());
		} else if (toWrite instanceof Date) {
			out.writeBytes("t");
			// See encodeDate for the decimal layout; decoding yields a DateUtil.
			out.writeLong(encodeDate((Date) toWrite));
		} else if (toWrite instanceof Boolean) {
			out.writeBytes("o");
			out.writeBoolean(((Boolean) toWrite).booleanValue());
		} else if (toWrite instanceof Duration) {
			out.writeBytes("u");
			out.writeLong(((Duration) toWrite).getTimeValue());
		} else if (toWrite instanceof TimeUtil) {
			out.writeBytes("m");
			// Only this branch applies timezoneOffset, adding it to the time before sending.
			out.writeLong(((TimeUtil) toWrite).getTime() + timezoneOffset);
		} else if (toWrite instanceof LoginInfo) {
			// The field order, and which fields are raw primitives, must match the L branch of
			// readFromStream.
			out.writeBytes("L");

			{
				final LoginInfo loginInfo = (LoginInfo) toWrite;

				writeToStream(out, loginInfo.getLogin(), helper, sendInlineData, timezoneOffset);
				writeToStream(out, loginInfo.getLogout(), helper, sendInlineData, timezoneOffset);
				out.writeInt(loginInfo.getDutyMinutes());
				writeToStream(out, loginInfo.getPersonID(), helper, sendInlineData, timezoneOffset);
				writeToStream(out, loginInfo.getFirstName(), helper, sendInlineData, timezoneOffset);
				writeToStream(out, loginInfo.getLastName(), helper, sendInlineData, timezoneOffset);
				writeToStream(out, loginInfo.getPersonelNumber(), helper, sendInlineData, timezoneOffset);
				writeToStream(out, loginInfo.getHost(), helper, sendInlineData, timezoneOffset);
				writeToStream(out, loginInfo.getStandort(), helper, sendInlineData, timezoneOffset);
				writeToStream(out, loginInfo.getTeamToken(), helper, sendInlineData, timezoneOffset);
				writeToStream(out, loginInfo.getKostenstelle(), helper, sendInlineData, timezoneOffset);
				writeToStream(out, loginInfo.getLoginID(), helper, sendInlineData, timezoneOffset);
				out.writeBoolean(loginInfo.getExternePerson());
				writeToStream(out, loginInfo.getLoginTime(), helper, sendInlineData, timezoneOffset);
				out.writeBoolean(loginInfo.isSystemUser());
			}
		} else if (toWrite instanceof Dependency) {
			out.writeBytes("p");
			writeToStream(out, ((Dependency) toWrite).getKey(), helper, sendInlineData, timezoneOffset);
			writeToStream(out, ((Dependency) toWrite).getDependencies(), helper, sendInlineData, timezoneOffset);
		} else if (toWrite instanceof DependencyKey k) {
			out.writeBytes("K");
			// The class name goes out through writeUTF without a tag; the reader passes it through
			// stringsFromServer.
			out.writeUTF(k.getTargetClass().getName());
			writeToStream(out, k.getDependencyAttribute(), helper, sendInlineData, timezoneOffset);
			writeToStream(out, k.getSortAttributes(), helper, sendInlineData, timezoneOffset);
		} else if (toWrite instanceof BigInteger theBigInt) {
			out.writeBytes("I");

			writeToStream(out, theBigInt.toByteArray(), helper, sendInlineData, timezoneOffset);
		} else if (toWrite instanceof TreeSet) {
			out.writeBytes("T");
			final TreeSet<Object> treeSet = (TreeSet<Object>) toWrite;

			// Natural ordering (a null comparator) and comparators that are not Serializable are
			// both sent as null, so the receiver sorts by natural order.
			if (treeSet.comparator() instanceof Serializable) {
				writeToStream(out, treeSet.comparator(), helper, sendInlineData, timezoneOffset);
			} else {
				writeToStream(out, null, helper, sendInlineData, timezoneOffset);
			}

			// The size is sent as a nested Integer, matching the cast in the reader's T branch.
			writeToStream(out, Integer.valueOf(treeSet.size()), helper, sendInlineData, timezoneOffset);

			for (final Object object : treeSet) {
				writeToStream(out, object, helper, sendInlineData, timezoneOffset);
			}
		} else if (toWrite instanceof SetWithComparator) {
			out.writeBytes("T");
			final SetWithComparator treeSet = (SetWithComparator) toWrite;

			writeToStream(out, treeSet.getComparator(), helper, sendInlineData, timezoneOffset);
			writeToStream(out, Integer.valueOf(treeSet.getValues().size()), helper, sendInlineData, timezoneOffset);

			for (final Object object : treeSet.getValues()) {
				writeToStream(out, object, helper, sendInlineData, timezoneOffset);
			}
		} else if (toWrite instanceof Set) {
			out.writeBytes("H");

			final Set hashSet = (Set) toWrite;

			writeToStream(out, Integer.valueOf(hashSet.size()), helper, sendInlineData, timezoneOffset);

			for (final Object object : hashSet) {
				writeToStream(out, object, helper, sendInlineData, timezoneOffset);
			}
		} else if (toWrite instanceof TreeMap) {
			out.writeBytes("Y");

			final TreeMap map = (TreeMap) toWrite;

			if (map.comparator() instanceof Serializable) {
				writeToStream(out, map.comparator(), helper, sendInlineData, timezoneOffset);
			} else {
				writeToStream(out, null, helper, sendInlineData, timezoneOffset);
			}

			out.writeInt(map.size());

			for (final Iterator iter = map.entrySet().iterator(); iter.hasNext();) {
				final Map.Entry entry = (Map.Entry) iter.next();
				writeToStream(out, entry.getKey(), helper, sendInlineData, timezoneOffset);
				writeToStream(out, entry.getValue(), helper, sendInlineData, timezoneOffset);
			}
		} else if (toWrite instanceof MapWithComparator) {
			out.writeBytes("Y");

			final MapWithComparator map = (MapWithComparator) toWrite;
			writeToStream(out, map.getComparator(), helper, sendInlineData, timezoneOffset);

			out.writeInt(map.getValues().size());

			for (int i = 0; i < map.getValues().size(); i++) {
				final Map.Entry entry = (Entry) map.getValues().get(i);
				writeToStream(out, entry.getKey(), helper, sendInlineData, timezoneOffset);
				writeToStream(out, entry.getValue(), helper, sendInlineData, timezoneOffset);
			}
		} else if (toWrite instanceof Map) {
			out.writeBytes("M");

			final Map map = (Map) toWrite;

			out.writeInt(map.size());

			for (final Iterator iter = map.entrySet().iterator(); iter.hasNext();) {
				final Map.Entry entry = (Map.Entry) iter.next();
				writeToStream(out, entry.getKey(), helper, sendInlineData, timezoneOffset);
				writeToStream(out, entry.getValue(), helper, sendInlineData, timezoneOffset);
			}
		} else if (toWrite instanceof LazyList) {
			out.writeBytes("C");

			final LazyList col = (LazyList) toWrite;

			out.writeInt(col.getIDs().size());

			if (!sendInlineData) {
				for (int i = 0; i < col.getIDs().size(); i++) {
					final long id = col.getID(i);
					out.writeBytes("P/");
					writeToStream(out, Long.valueOf(id), helper, sendInlineData, timezoneOffset);
				}
			} else {
				for (int i = 0; i < col.size(); i++) {
					writeToStream(out, col.get(i), helper, sendInlineData, timezoneOffset);
				}
			}
		} else if (toWrite instanceof Collection) {
			// Any other collection, lists included, is decoded as an EfficientArrayList in
			// iteration order.
			out.writeBytes("C");

			final Collection col = (Collection) toWrite;

			out.writeInt(col.size());

			for (final Iterator iter = col.iterator(); iter.hasNext();) {
				writeToStream(out, iter.next(), helper, sendInlineData, timezoneOffset);
			}
		} else if (toWrite instanceof Exception) {
			// A Serializable exception goes out as e followed by a nested Z value, which the
			// reader's e branch reads back.
			if (toWrite instanceof Serializable) {
				final Exception e = (Exception) toWrite;
				out.writeBytes("eZ");

				final ByteArrayOutputStream baos = new ByteArrayOutputStream();
				final ObjectOutputStream oos = new ObjectOutputStream(baos);
				oos.writeObject(toWrite);

				writeToStream(out, baos.toByteArray(), helper, sendInlineData, timezoneOffset);
			} else {
				final Exception e = (Exception) toWrite;
				// E sends the class name and the message, and the reader rebuilds the exception
				// through reflection.
				out.writeBytes("E");
				writeToStream(out, e.getClass().getName(), helper, sendInlineData, timezoneOffset);
				writeToStream(out, e.getMessage(), helper, sendInlineData, timezoneOffset);
			}
		} else if (toWrite instanceof Serializable) {
			out.writeBytes("Z");
			final ByteArrayOutputStream baos = new ByteArrayOutputStream();
			final ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(toWrite);

			writeToStream(out, baos.toByteArray(), helper, sendInlineData, timezoneOffset);
		} else {
			// The O form, with an inline int length and raw serialized bytes, matching the
			// reader's O branch.
			out.writeBytes("O");

			final ByteArrayOutputStream bas = new ByteArrayOutputStream();
			final ObjectOutputStream os = new ObjectOutputStream(bas);
			os.writeObject(toWrite);
			os.flush();
			final byte[] byteArray = bas.toByteArray();

			out.writeInt(byteArray.length);
			out.write(byteArray);
		}
	}

	/**
	 * Finds an object's ID in a value row. The last element names the type, and the ID sits at the
	 * position of "id" in that type's key list from the cache. With keys [name, id] and the row
	 * [x, 42L, T], the result is 42.
	 */
	private static Long getId(List objectData, PersistentEMPSObjectCache helper) {
		final String type = objectData.get(objectData.size() - 1).toString();
		return (Long) objectData.get(helper.getKeysForClass(type).indexOf("id"));
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public boolean isActive() {
		return isActive;
	}

	public String getSystemLanguage() {
		return systemLanguage;
	}

	/**
	 * Null until deconstruct runs, unless the message came from reconstruct.
	 */
	public Integer getLength() {
		return length;
	}

	public void setGreedyMode(boolean greedyMode) {
		this.greedyMode = greedyMode;
	}

	public boolean isGreedyMode() {
		return greedyMode;
	}
}
