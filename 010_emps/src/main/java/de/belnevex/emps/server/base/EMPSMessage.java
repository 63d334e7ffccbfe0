/*
 * Defines the packets exchanged between client and server and their binary frame format.
 * deconstruct writes a four-byte big-endian total length, then a deflate-compressed body. The body
 * holds the header fields (ID, type, priority, active flag, language) and then the request object.
 * writeToStream encodes the request object recursively as a one-character type tag plus payload.
 * reconstruct reads one frame from an input stream, inflates it and rebuilds the object tree with
 * readFromStream, resolving persistent objects through a PersistentEMPSObjectCache. Each tag the
 * writer emits must be read by the matching branch of readFromStream in the same field order, and
 * both ends must use the same compression setting.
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
import de.belnevex.emps.server.base.dependencies.DependencyKeyManager;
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
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The packets that are sent between client and server
 */
public class EMPSMessage implements Serializable {
	private final static Logger log = LoggerFactory.getLogger(EMPSMessage.class);
	/**
	 * Both ends must agree on this value: reconstruct inflates the body only when it is true, and
	 * deconstruct deflates only then. The four-byte length prefix stays uncompressed either way.
	 */
	private static final boolean USE_COMPRESSION = true;
	
	private static final long serialVersionUID = 4651233215665142L;
	
	/**
	 * Type codes sent as the int after the message ID. getStringForType maps a code back to the
	 * name of a public MSG_ field with that value, so these names appear as labels in toString;
	 * codes 21 and 22 have no field and print as Unknown.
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
	public static final transient int MSG_REMOTE_TREE_STRUCTURE_CHANGE =33;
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

	private final long messageID;
	private final int messageType;
	private final Object requestObject;
	private final boolean isActive;
	private final String systemLanguage;
	/**
	 * Default priority. It is written into the header after the type and restored by reconstruct
	 * through setPriority.
	 */
	private int priority = 10;

	/**
	 * Constructs a new EMPSMessage with the given infos.
	 */
	public EMPSMessage(long messageID, int messageType,
			Object requestObject, boolean active, String systemLanguage) {
		// Delegates with a null length; the length is filled in by reconstruct from the frame
		// header, or by deconstruct once the bytes are built.
		this(messageID, messageType, requestObject, active, systemLanguage, null);
	}

	/**
	 * Constructs a new EMPSMessage with the given infos.
	 */
	public EMPSMessage(final long messageID, final int messageType,final Object requestObject, final boolean active, final String systemLanguage,final Integer length) {
		this.messageID = messageID;
		this.messageType = messageType;
		this.requestObject = requestObject;
		this.isActive = active;
		this.systemLanguage = systemLanguage;
		this.length = length;
	}

	/**
	 * @return the messageID
	 */
	public long getMessageID() {
		return this.messageID;
	}

	/**
	 * @return the messageType
	 */
	public int getMessageType() {
		return this.messageType;
	}

	/**
	 * @return the requestObject
	 */
	public Object getRequestObject() {
		return this.requestObject;
	}

	/**
	 * Per-instance cache from type code to label, filled lazily by getStringForType. It is not
	 * static, so each message repeats the reflective scan once for each code it prints.
	 */
	private final HashMap msgTypes = new HashMap();

	/**
	 * Scans all public fields of the runtime class by reflection and takes one whose name starts
	 * with MSG_ and whose int value equals the code; for example 13 yields MSG_EXECUTE_METHOD. A
	 * code with no match, or a reflection error (logged), yields Unknown. Either result is cached,
	 * so the scan runs once per code.
	 */
	private String getStringForType(final int type) {
		final Integer key = new Integer(type);
		String ret = (String) this.msgTypes.get(key);

		if (ret == null) {
			try {
				ret = "Unknown";

				for (int i = 0; i < getClass().getFields().length; i++) {
					final Field f = getClass().getFields()[i];

					if (f.getName().startsWith("MSG_")
							&& (f.getInt(this) == type)) {
						ret = f.getName();
						break;
					}
				}
			} catch (final Exception e) {
				log.error("Caught Exception", e);
			}

			this.msgTypes.put(key, ret);
		}

		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	public String toString() {
		return toStringDeep();
	}

	/**
	 * Builds the summary from the request object's own toString, cut to 1000 characters plus an
	 * ellipsis marker so large payloads stay readable in logs. A null request prints as null
	 * through the string concatenation.
	 */
	public String toStringDeep() {
		String requestObjectAsString = "" + getRequestObject() ;
		if (requestObjectAsString.length() > 1000)
		{
			requestObjectAsString = requestObjectAsString.substring(0, 1000) + " ... "; 
		}
		return "EMPS Message (ID = " + messageID + ", Type = "
				+ getStringForType(messageType) + ", requestObject = "
				+ requestObjectAsString;
	}

	/**
	 * Reads exactly one framed message. The four-byte big-endian length counts the prefix itself,
	 * so the body is length minus four bytes; for example prefix bytes 0, 0, 1, 0 give 256, and
	 * 252 body bytes follow. While the request object is decoded, currentMsgID holds the decoded
	 * ID if it is positive. The counter is reset to -1 after decoding succeeds; if decoding
	 * throws, it keeps the ID.
	 */
	public static EMPSMessage reconstruct(InputStream in,
			PersistentEMPSObjectCache cacheHelper, long timezoneOffset,
			boolean searchInTypeCacheIfNoResult, AtomicLong currentMsgID) throws IOException, InvalidObjectException {
		//we read the size of  the following Msg here
		int ch1 = in.read();
		int ch2 = in.read();
		int ch3 = in.read();
		int ch4 = in.read();
		// read returns -1 at end of stream, so the OR of the four values is negative if the stream
		// ended before a full prefix arrived.
		if ((ch1 | ch2 | ch3 | ch4) < 0)
			throw new EOFException();
		int length = (ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0);

		byte[] theArray = new byte[length - 4];

		int read = 0;
		// A single read may return fewer bytes than asked for, so the loop repeats until the whole
		// body is buffered. A stream that ends early raises an IOException instead of leaving a
		// partial body.
		while(read < theArray.length) {
			int chunk = in.read(theArray, read, theArray.length - read);
			if(chunk < 0) throw new IOException("Invalid read");
			read += chunk;
		}
		
		InputStream inflater = null;
		Inflater theInflater = null;
		// Mirrors deconstruct, which deflates everything after the length prefix.
		if(USE_COMPRESSION) {
			theInflater = new Inflater();
			inflater = new InflaterInputStream(new ByteArrayInputStream(theArray), theInflater);
		} else 
			inflater = new ByteArrayInputStream(theArray);

		final DataInputStream input = new DataInputStream(inflater);
		// Header fields are read in exactly the order deconstruct writes them: ID, type, priority,
		// active flag, language.
		final long msgID = input.readLong();
		if(msgID > 0) currentMsgID.set(msgID);
		
		final int msgType = input.readInt();
		final int priority = input.readInt();
		final boolean isActive = input.readBoolean();
		String systemLanguage = input.readUTF();
		// deconstruct writes a null language as an empty string, so an empty value is turned back
		// into null here.
		if(systemLanguage.isEmpty())
			systemLanguage = null;
		final Object req = readFromStream(input, cacheHelper, timezoneOffset,
				searchInTypeCacheIfNoResult);

		final EMPSMessage ret = new EMPSMessage(msgID, msgType, req, isActive, systemLanguage, Integer.valueOf(length));

		// Priority is not a constructor argument, so it is restored afterwards.
		ret.setPriority(priority);

		// Reading to the end lets the inflater consume the deflate end marker and any bytes the
		// object decoder left. After that, end releases the inflater's native memory.
		if(inflater != null) {
			// drain the rest of the stream up to its end
			while (inflater.read() != -1);
		}

		if(theInflater != null)
			theInflater.end();

		currentMsgID.set(-1);
		return ret;
	}

	/**
	 * Decodes the variable-length form written by writeNumber. The code byte gives both the byte
	 * count and the boxed type: codes from '0' upward mean a Long with count code minus '0', and
	 * codes from 'A' upward mean an Integer with count code minus 'A'. The bytes follow least
	 * significant first. Example: code 'C' with bytes 44, 1 gives count 2 and 44 + 1·256 = 300 as
	 * an Integer.
	 */
	private static Number readNumber(final DataInputStream in)
			throws IOException {
		long ret = 0;
		//this byte 'code' uniquely represents the bytelength, and if the number is 'long' or 'int'
		//xy codes mean 'Long', Axy codes mean 'Integer'
		final byte code = in.readByte();
		int bytelength;
		if(code >= (byte)'A') bytelength = code - (byte)'A';
		else bytelength = code - (byte)'0';
		for (int i = 0; i < bytelength; i++) {
			byte readByte = in.readByte();
			// Maps the signed byte to its unsigned value. A zero byte becomes 256 and is skipped
			// by the check below, which changes nothing since it adds no bits.
			int j = (readByte > 0) ? readByte : readByte + 256;
			if (j < 256) ret |= ((long) j << (8 * i));
		}
		// A negative Integer is sent as the eight bytes of its sign-extended long, so the int cast
		// restores it; for example -1 arrives as code 'I' and eight bytes of 255.
		if(code >= (byte)'A') return new Integer((int)ret); 
		else return new Long(ret);
	}

	/**
	 * Reads one tagged value. A single ASCII tag byte selects the branch, and composite branches
	 * call back into this method for each nested value, so each branch's payload layout must
	 * mirror the matching writeToStream branch. Persistent objects are resolved or cached through
	 * helper, with searchInTypeCacheIfNoResult passed to its lookups. A tag that no branch returns
	 * a value for ends in an InvalidObjectException.
	 */
	@SuppressWarnings("unchecked")
	private static Object readFromStream(final DataInputStream input,
			final PersistentEMPSObjectCache helper, final long timezoneOffset,
			final boolean searchInTypeCacheIfNoResult) throws IOException,
			InvalidObjectException {
		final byte[] typeBytes = new byte[1];
		input.readFully(typeBytes);

		final String type = new String(typeBytes);

		if (type.equals("-")) {
			return null;
		} else if (type.charAt(0) == 'N') {
			// This is the tag writeToStream uses for every Long and Integer; the code byte and
			// little-endian bytes follow.
			return EMPSMessage.readNumber(input);
		} else if (type.equals("l")) {
			return input.readLong();
		} else if (type.equals("b")) {
			return input.readByte();
		} else if (type.equals("h")) {
			return input.readShort();
		} else if (type.equals("i")) {
			return input.readInt();
		} else if (type.equals("d")) {
			return input.readDouble();
		} else if (type.equals("c")) {
			return input.readChar();
		} else if (type.equals("f")) {
			return input.readFloat();
		} else if (type.equals("3")) {			
			Enum<?> ret = null;
			
			try {
				final Class<? extends Enum<?>> enumClass = (Class<? extends Enum<?>>)readFromStream(input, helper, timezoneOffset, searchInTypeCacheIfNoResult);
				final int ordinal = input.readInt();
				ret = enumClass.getEnumConstants()[ordinal];
			} catch(final Exception e) {
				log.error("Caught Exception", e);
			}
			return ret;
		} else if (type.equals("Z")) {
			final byte[] bytes = (byte[])readFromStream(input, helper, timezoneOffset,
					searchInTypeCacheIfNoResult);
			final ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
			try {
				return ois.readObject();
			} catch (ClassNotFoundException e) {
				log.error("Caught Exception", e);
				return null;
			}
		} else if (type.equals("s")) {
			return stringsFromServer.get(input.readUTF());
		} else if (type.equals("J")) {
			final String className = stringsFromServer.get(input.readUTF());
			try {
				final Class clazz = Class.forName(className, false, EMPSMessage.class.getClassLoader()).asSubclass(DataCollectionJan.class);
				final Constructor constructor = clazz
						.getConstructor(new Class[] { Map.class });
				return constructor
						.newInstance(new Object[] { readFromStream(input, helper,
								timezoneOffset, searchInTypeCacheIfNoResult) });
			} catch (Exception e) {
				log.error("Caught Exception", e);
				return null;
			}
		} else if (type.equals("8")) {
			final Date firstBT = (Date) readFromStream(input, helper, timezoneOffset,
					searchInTypeCacheIfNoResult);
			final Date lastBT = (Date) readFromStream(input, helper, timezoneOffset,
					searchInTypeCacheIfNoResult);
			final Date standGeleistet = (Date) readFromStream(input, helper,
					timezoneOffset, searchInTypeCacheIfNoResult);
			final Duration geleistet = (Duration) readFromStream(input, helper,
					timezoneOffset, searchInTypeCacheIfNoResult);

			return new BuchungsDaten(firstBT, lastBT, standGeleistet, geleistet);
		} else if (type.equals("z")) {
			final String theString = (String) readFromStream(input, helper, timezoneOffset,
					searchInTypeCacheIfNoResult);
			final Object[] formatArgs = (Object[]) readFromStream(input, helper,
					timezoneOffset, searchInTypeCacheIfNoResult);

			return new TranslatableString(theString, formatArgs);
		} else if (type.equals("S")) {
			final int n = input.readShort();

			final StringBuffer sb = new StringBuffer(100);

			for (int i = 0; i < n; i++) {
				sb.append((String) stringsFromServer.get(input.readUTF()));
			}

			return sb.toString();
		} else if (type.equals("P")) {
			final byte theByte = input.readByte();
			final boolean hasInlineData = (theByte == '+');
			
			if(theByte == '/') {
				final Long id = (Long) readFromStream(input, helper, timezoneOffset, searchInTypeCacheIfNoResult);

				return helper.getObject(id, searchInTypeCacheIfNoResult);
			} else {					
				final Long id = (Long) readFromStream(input, helper, timezoneOffset,
						searchInTypeCacheIfNoResult);

				final List objectValues = (List) readFromStream(input, helper,
						timezoneOffset, searchInTypeCacheIfNoResult);
				
				// A null value list, which the writer sends with ID -1 for ObjectData without
				// data, produces no object, but the inline block is still read.
				final PersistentEMPSObject ret = objectValues != null ? helper
						.getAndCacheObjectFromValues(id, objectValues) : null;
						
				// The inline collection must be decoded before the two maps, because the maps find
				// their objects by ID in helper's cache. The collection's own result is discarded.
				if (hasInlineData) {

					// inline objects are cached while being read
					readFromStream(input, helper, timezoneOffset,
							searchInTypeCacheIfNoResult);

					// Keys are object IDs. IDs missing from the cache are skipped, and each
					// Dependency is stored on the cached object under its key.
					final Map<Long, Collection<Dependency>> inlineDependencies = (Map<Long, Collection<Dependency>>) readFromStream(
							input, helper, timezoneOffset, searchInTypeCacheIfNoResult);
					if (inlineDependencies != null) {
						for (final Map.Entry<Long, Collection<Dependency>> dependencies : inlineDependencies.entrySet()) {
							final PersistentEMPSObject object = (PersistentEMPSObject) helper.getCache()
									.get(dependencies.getKey());
							if (object != null) {
								for (final Dependency dependency : dependencies.getValue()) {

									object.putToDependants(dependency.getKey(),
											dependency.getDependencies());
								}

							}
						}
					}

					// The writer always sends this map, possibly empty, and the loop requires it
					// to be non-null. Entries whose object is not cached or whose value is null
					// are ignored.
					final Map<Long, Map<String,? extends Object>> inlineAttributes = (Map<Long, Map<String,? extends Object>>) readFromStream(
							input, helper, timezoneOffset, searchInTypeCacheIfNoResult);
					for (final Map.Entry<Long, Map<String,? extends Object>> entry : inlineAttributes.entrySet()) {
						final PersistentEMPSObject object = (PersistentEMPSObject) helper.getCache().get(
								entry.getKey());
						if (object != null && entry.getValue() != null) {

							object.assignInlineAttributes(entry.getValue());
						}
					}
				}
				return ret;
			}
		} else if (type.equals("o")) {
			return input.readBoolean();
		} else if (type.equals("u")) {
			return new Duration(input.readLong(), true);
		} else if (type.equals("m")) {
			// The writer adds timezoneOffset to the time; the value is used here as read.
			return new TimeUtil(Long.valueOf(input.readLong()));
		} else if (type.equals("p")) {
			final DependencyKey key = (DependencyKey) readFromStream(input, helper,
					timezoneOffset, searchInTypeCacheIfNoResult);
			final List<Long> ids = (List<Long>) readFromStream(input, helper,
					timezoneOffset, searchInTypeCacheIfNoResult);

			return new Dependency(key, ids);
		} else if (type.equals("K")) {
			final String className = (String) stringsFromServer
					.get(input.readUTF());
			final String parentString = (String) readFromStream(input, helper,
					timezoneOffset, searchInTypeCacheIfNoResult);
			final List<String> orderAttributes = (List<String>) readFromStream(
					input, helper, timezoneOffset, searchInTypeCacheIfNoResult);
			try {
				return DependencyKeyManager.getInstance().get(
						Class.forName(className, false, EMPSMessage.class.getClassLoader()), parentString, orderAttributes);
			} catch (final ClassNotFoundException e) {
				log.error("Caught Exception", e);

				return DependencyKeyManager.getInstance().get(Object.class,
						parentString, orderAttributes);
			}
		} else if (type.equals("B")) {
			final int len = input.readInt();
			final byte[] bytes = new byte[len];
			input.readFully(bytes);

			return bytes;
		} else if (type.equals("A")) {
			final int len = input.readInt();
			final Object[] objects = new Object[len];
			for (int i = 0; i < len; i++) {
				objects[i] = readFromStream(input, helper, timezoneOffset,
						searchInTypeCacheIfNoResult);
			}
			return objects;
		} else if (type.equals("t")) {
			return decodeDate(input.readLong());
		} else if (type.equals("O")) {
			int length = input.readInt();
			byte[] byteArray = new byte[length];
			input.read(byteArray, 0, length);

			final ObjectInputStream is = new ObjectInputStream(
					new ByteArrayInputStream(byteArray));

			Object object = null;
			try {
				object = is.readObject();
			} catch (IOException e) {
				log.error("Caught Exception", e);
			} catch (ClassNotFoundException e) {
				log.error("Caught Exception", e);
			}
			return object;
		} else if (type.equals("T")) {
			final Comparator comp = (Comparator) readFromStream(input, helper,
					timezoneOffset, searchInTypeCacheIfNoResult);

			TreeSet ret;

			if (comp != null)
				ret = new TreeSet(comp);
			else
				ret = new TreeSet();

			final int size = ((Integer) readFromStream(input, helper, timezoneOffset,
					searchInTypeCacheIfNoResult)).intValue();

			for (int i = 0; i < size; i++) {
				ret.add(readFromStream(input, helper, timezoneOffset,
						searchInTypeCacheIfNoResult));
			}

			return ret;
		} else if (type.equals("H")) {
			final HashSet ret = new HashSet();

			final int size = ((Integer) readFromStream(input, helper, timezoneOffset,
					searchInTypeCacheIfNoResult)).intValue();

			for (int i = 0; i < size; i++) {
				ret.add(readFromStream(input, helper, timezoneOffset,
						searchInTypeCacheIfNoResult));
			}

			return ret;
		} else if (type.equals("L")) {
			final Date login = (Date) readFromStream(input, helper, timezoneOffset,
					searchInTypeCacheIfNoResult);
			final Date logout = (Date) readFromStream(input, helper, timezoneOffset,
					searchInTypeCacheIfNoResult);
			final int dutyMinutes = input.readInt();
			final Long personID = (Long) readFromStream(input, helper, timezoneOffset,
					searchInTypeCacheIfNoResult);
			final String firstName = (String) readFromStream(input, helper,
					timezoneOffset, searchInTypeCacheIfNoResult);
			final String lastName = (String) readFromStream(input, helper,
					timezoneOffset, searchInTypeCacheIfNoResult);
			final String personelNumber = (String) readFromStream(input, helper,
					timezoneOffset, searchInTypeCacheIfNoResult);
			final String host = (String) readFromStream(input, helper, timezoneOffset,
					searchInTypeCacheIfNoResult);
			final String standort = (String) readFromStream(input, helper,
					timezoneOffset, searchInTypeCacheIfNoResult);
			final String teamToken = (String) readFromStream(input, helper,
					timezoneOffset, searchInTypeCacheIfNoResult);
			final String kostenstelle = (String) readFromStream(input, helper,
					timezoneOffset, searchInTypeCacheIfNoResult);
			final String loginID = (String) readFromStream(input, helper,
					timezoneOffset, searchInTypeCacheIfNoResult);
			final boolean externePerson = input.readBoolean();
			final Long loginTime = (Long) readFromStream(input, helper, timezoneOffset,
					searchInTypeCacheIfNoResult);
			final boolean isSystemUser = input.readBoolean();

			return new LoginInfo(login, logout, dutyMinutes, personID,
					firstName, lastName, personelNumber, host, standort,
					teamToken, kostenstelle, loginID, externePerson, loginTime,
					isSystemUser);
		} else if (type.equals("I")) {
			final byte[] bytes = (byte[]) readFromStream(input, helper, timezoneOffset,
					searchInTypeCacheIfNoResult);

			return new BigInteger(bytes);
		} else if (type.equals("C")) {
			final int size = input.readInt();

			final Collection<Object> ret = new EfficientArrayList(size);

			for (int i = 0; i < size; i++) {
				final Object obj = readFromStream(input, helper, timezoneOffset,
						searchInTypeCacheIfNoResult);

				ret.add(obj);
			}

			return ret;
		} else if (type.equals("Y")) {
			final Comparator comp = (Comparator) readFromStream(input, helper,
					timezoneOffset, searchInTypeCacheIfNoResult);

			TreeMap ret;

			if (comp == null)
				ret = new TreeMap();
			else
				ret = new TreeMap(comp);

			final int size = input.readInt();

			for (int i = 0; i < size; i++) {
				final Object key = readFromStream(input, helper, timezoneOffset,
						searchInTypeCacheIfNoResult);
				final Object value = readFromStream(input, helper, timezoneOffset,
						searchInTypeCacheIfNoResult);
				ret.put(key, value);
			}

			return ret;
		} else if (type.equals("M")) {
			final Map<Object, Object> ret = new HashMap<Object, Object>();

			final int size = input.readInt();

			for (int i = 0; i < size; i++) {
				final Object key = readFromStream(input, helper, timezoneOffset,
						searchInTypeCacheIfNoResult);
				final Object value = readFromStream(input, helper, timezoneOffset,
						searchInTypeCacheIfNoResult);
				ret.put(key, value);
			}

			return ret;
		} else if (type.equals("E")) {
			final String className = "" + readFromStream(input, helper, timezoneOffset,
					searchInTypeCacheIfNoResult);
			final String message = (String) readFromStream(input, helper, timezoneOffset,
					searchInTypeCacheIfNoResult);
			try {
				if(message == null || message.length() <= 0) {
					return Class.forName(className, false, EMPSMessage.class.getClassLoader()).asSubclass(Exception.class).newInstance();
				} else {
					try {
						final Constructor<?> constructor = Class.forName(className, false, EMPSMessage.class.getClassLoader()).asSubclass(Exception.class).getConstructor(String.class);
						return constructor.newInstance(message);
					} catch(final NoSuchMethodException e) {
						return new IOException(message);
					}
				}
			} catch(final Exception e) {
				log.error("Caught Exception", e);
			}
		} else if (type.equals("e")) {
			final Exception exception = (Exception) readFromStream(input, helper, timezoneOffset,
					searchInTypeCacheIfNoResult);
			
			return exception;
		} else if (type.equals("CL")) {
			input.readFully(typeBytes);
			final String argumentClassType = new String(typeBytes);
			if (argumentClassType.equals("ST")) {//Stringtype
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
	 * Calendar shared by encodeDate. Both date methods are static synchronized, so they never run
	 * on it at the same time. It uses the default time zone, so the packed fields are local
	 * wall-clock values.
	 */
	private static Calendar calDate = Calendar.getInstance();

	/**
	 * Takes each field from its decimal digit positions: milliseconds in the lowest three digits,
	 * then two digits each for second, minute, hour, day and month, with the year above them. For
	 * example, low digits 130709250 decode to hour 13, minute 7, second 9 and millisecond 250. The
	 * month stays 1-based as packed.
	 */
	public static synchronized DateUtil decodeDate(long code) {
		return new DateUtil((int) (code / 1 % 1000),//mSek
		(int) (code / 1000 % 100),			//sek
		(int) (code / 100000 % 100),		//min
		(int) (code / 10000000 % 100),		//Std
		(int) (code / 1000000000 % 100),	//Tag
		(int) (code / 100000000000l % 100), //Monat
		(int) (code / 10000000000000l)); 	//Jahr
	}

	/**
	 * Packs the calendar fields into decimal digit positions, so the printed long reads year,
	 * month, day, hour, minute, second, millisecond. The month is stored 1-based because
	 * Calendar.MONTH counts from zero. Example: 13:07:09.250 adds 13·10^7 + 7·10^5 + 9·10^3 + 250
	 * = 130709250 to the low digits.
	 */
	public static synchronized long encodeDate(Date date) {
		calDate.setTime(date);

		long ret = calDate.get(Calendar.MILLISECOND) * 1+ //mSek
				calDate.get(Calendar.SECOND) * 1000+ //sek
				calDate.get(Calendar.MINUTE) * 100000+ //min
				calDate.get(Calendar.HOUR_OF_DAY) * 10000000+ //Std
				calDate.get(Calendar.DATE) * 1000000000l+ //Tag
				(calDate.get(Calendar.MONTH) + 1) * 100000000000l+ //Monat
				calDate.get(Calendar.YEAR) * 10000000000000l; //Jahr

		return ret;
	
	}

	/**
	 * Encoded frame. It is filled by the first deconstruct call and returned by each later call,
	 * so later arguments and later setPriority calls do not change what is sent.
	 */
	private byte[] deconstructed = null;

	/**
	 * Encodes the message into one frame for reconstruct. The length placeholder goes to the raw
	 * buffer before the deflater is attached, so only the header and request object are
	 * compressed. After the deflater finishes, the first four bytes are overwritten with the total
	 * frame length, prefix included. Being synchronized, concurrent callers build the frame at
	 * most once.
	 */
	public synchronized byte[] deconstruct(
			PersistentEMPSObjectCache cacheHelper, boolean sendInlineData,
			long timezoneOffset) throws IOException, InvalidClassException {
		if (deconstructed == null) {

			final ByteArrayOutputStream stream = new ByteArrayOutputStream(65536);
			DeflaterOutputStream deflaterOutputStream = null;
			Deflater theDeflater = null;
			DataOutputStream dataOut = new DataOutputStream(stream);
			dataOut.writeInt(0); // Size -- will be determined at the end, place here
		
			if(USE_COMPRESSION) {
				theDeflater = new Deflater(Deflater.BEST_COMPRESSION);
				deflaterOutputStream = new DeflaterOutputStream(stream, theDeflater);
				dataOut = new DataOutputStream(deflaterOutputStream);
			}
			dataOut.writeLong(this.messageID);
			dataOut.writeInt(this.messageType);
			dataOut.writeInt(this.priority);
			dataOut.writeBoolean(isActive);
			dataOut.writeUTF(systemLanguage == null ? "" : systemLanguage);
			
			
			writeToStream(dataOut, getRequestObject(), cacheHelper, sendInlineData, timezoneOffset); 
			
			if(deflaterOutputStream != null) {
				// finish writes the remaining compressed data and the deflate end marker into the
				// buffer. Without it, toByteArray would miss the tail and the receiving inflater
				// could not complete.
				deflaterOutputStream.flush();
				// Schreibe End-Marker des Zip-Streams
				deflaterOutputStream.finish();
			}
			byte[] byteArray = stream.toByteArray();
			// The frame length in big-endian order, matching how reconstruct assembles ch1 to ch4;
			// for example a 300-byte frame gets 0, 0, 1, 44.
			byteArray[0] = (byte) ((byteArray.length >> 24) & 0xFF);
			byteArray[1] = (byte) ((byteArray.length >> 16) & 0xFF);
			byteArray[2] = (byte) ((byteArray.length >> 8) & 0xFF);
			byteArray[3] = (byte) ((byteArray.length >> 0) & 0xFF);
			// Recorded so getLength reports the sent size, as reconstruct does for received
			// frames.
			length = byteArray.length;
			
			if(deflaterOutputStream != null)
				deflaterOutputStream.close();
			
			if(theDeflater != null)
				theDeflater.end();
		
			deconstructed = byteArray;
		}

		return deconstructed;
	}

	/**
	 * Combines the active flag, ID, type, priority and request object; systemLanguage and length
	 * are left out, as in equals. priority is mutable, so setPriority changes the hash of a
	 * message held in a hashed collection.
	 */
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (isActive ? 1231 : 1237);
		result = prime * result + (int) (messageID ^ (messageID >>> 32));
		result = prime * result + messageType;
		result = prime * result + priority;
		result = prime * result
				+ ((requestObject == null) ? 0 : requestObject.hashCode());
		return result;
	}

	/**
	 * Two messages are equal when their classes match and isActive, messageID, messageType,
	 * priority and requestObject all match. Request objects are compared with their own equals.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final EMPSMessage other = (EMPSMessage) obj;
		if (isActive != other.isActive)
			return false;
		if (messageID != other.messageID)
			return false;
		if (messageType != other.messageType)
			return false;
		if (priority != other.priority)
			return false;
		if (requestObject == null) {
			if (other.requestObject != null)
				return false;
		} else if (!requestObject.equals(other.requestObject))
			return false;
		return true;
	}

	/**
	 * Maps the two boxed types writeNumber handles: 0 for Long, 1 for Integer. Built lazily on
	 * first use.
	 */
	private static Map<Class<? extends Number>, Byte> codeForClassMap = null;

	private static Map<Class<? extends Number>, Byte> getCodeForClassMap() {
		if (codeForClassMap == null) {
			codeForClassMap = new HashMap<Class<? extends Number>, Byte>();
			codeForClassMap.put(Long.class, Byte.valueOf((byte) 0));
			codeForClassMap.put(Integer.class, Byte.valueOf((byte) 1));
		}
		return codeForClassMap;
	}

	/**
	 * Writes N, a code byte, then the value's bytes least significant first. It uses the fewest
	 * bytes, from one to seven, that hold the value, or eight when none is enough; that is the
	 * case for every negative value, whose sign-extended high bytes are non-zero. The code is '0'
	 * plus the count for Long and 'A' plus the count for Integer; Integer 300, for example,
	 * becomes code 'C' with bytes 44, 1.
	 */
	private void writeNumber(final DataOutputStream out, final Number number) throws IOException {
		byte code = 0;
		long val = number.longValue();

		out.writeBytes("N");

		int bytelength = 1;

		for (; bytelength <= 7; bytelength++) {
			// filter keeps every bit above the lowest bytelength bytes, and the value fits once
			// those bits are zero. For 300, 300 & ~0xFF is 256, so one byte is too few, while 300
			// & ~0xFFFF is 0.
			final long filter = ~((1L << bytelength * 8) - 1);
			if ((val & filter) == 0) {
				break;
			}
		}

		// Only Long and Integer reach this method, through the writeToStream branch that tests for
		// exactly those two types.
		final Byte codeForClass = getCodeForClassMap().get(number.getClass());
		code = (byte) (((codeForClass.byteValue() == 0) ? '0' : 'A') + bytelength);
		// code representing bytelength and int|long
		out.writeByte(code);
		// Shifts out one byte per step; with eight steps all 64 bits of the value are emitted.
		while (bytelength > 0) {
			out.writeByte((int) val & 255);
			bytelength--;
			val >>= 8;
		}

	}

	/**
	 * Writes one value as a tag plus payload, recursing for nested values. Branches are tested in
	 * order and the first match wins, so specific types must stay ahead of general ones: TreeSet
	 * before Set keeps its comparator, TreeMap and MapWithComparator come before Map, LazyList
	 * comes before Collection, and Exception comes before the Serializable fallback.
	 * sendInlineData decides whether persistent objects carry their data or only their IDs, and
	 * timezoneOffset is applied only to TimeUtil values.
	 */
	private void writeToStream(DataOutputStream out, Object toWrite,
			PersistentEMPSObjectCache cacheHelper, boolean sendInlineData,
			long timezoneOffset) throws IOException, InvalidClassException {
		if (toWrite == null) {
			out.writeBytes("-");
		} else if (toWrite instanceof byte[]) {
			final byte[] byteArray = (byte[]) toWrite;
			out.writeBytes("B");
			out.writeInt(byteArray.length);
			out.write(byteArray);
		} else if (toWrite instanceof Object[]) {
			final Object[] objectArray = (Object[]) toWrite;
			out.writeBytes("A");
			out.writeInt(objectArray.length);
			for (final Object element : objectArray) {
				writeToStream(out, element, cacheHelper, sendInlineData,
						timezoneOffset);
			}
		} else if (toWrite instanceof Long || toWrite instanceof Integer) {
			this.writeNumber(out, (Number) toWrite);
		} else if (toWrite instanceof Enum<?>) {
			out.writeBytes("3");
			final Enum<?> theEnum = (Enum<?>)toWrite;			
			writeToStream(out, theEnum.getDeclaringClass(), cacheHelper, sendInlineData, timezoneOffset);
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
		} else if (toWrite instanceof BuchungsDaten) {
			final BuchungsDaten d = (BuchungsDaten) toWrite;
			out.writeBytes("8");
			writeToStream(out, d.getFirstBuchungstag(), cacheHelper,
					sendInlineData, timezoneOffset);
			writeToStream(out, d.getLastBuchungstag(), cacheHelper,
					sendInlineData, timezoneOffset);
			writeToStream(out, d.getStandGeleistet(), cacheHelper,
					sendInlineData, timezoneOffset);
			writeToStream(out, d.getGeleistet(), cacheHelper, sendInlineData,
					timezoneOffset);
		} else if (toWrite instanceof DataCollectionJan<?>) {
			out.writeBytes("J");
			out.writeUTF(toWrite.getClass().getName());
			final DataCollectionJan<?> col = (DataCollectionJan<?>) toWrite;

			if (col.getSerializedDataMap() != null) {
				writeToStream(out, col.getSerializedDataMap(), cacheHelper,
						sendInlineData, timezoneOffset);
			} else {
				writeToStream(out, col.getDataMap(), cacheHelper, sendInlineData,
						timezoneOffset);
			}
		} else if (toWrite instanceof TranslatableString) {
			out.writeBytes("z");
			final TranslatableString ts = (TranslatableString) toWrite;
			writeToStream(out, ts.getString(), cacheHelper, sendInlineData,
					timezoneOffset);
			writeToStream(out, ts.getArgs(), cacheHelper, sendInlineData,
					timezoneOffset);
		} else if (toWrite instanceof String) {
			String string = (String) toWrite;
			// writeUTF accepts at most 65535 encoded bytes and a char takes up to three, so
			// 20000-char chunks (at most 60000 bytes) always fit. Example: 45000 chars become
			// chunks of 20000, 20000 and 5000 with count 3. A length that is an exact multiple of
			// the chunk size adds a final empty chunk.
			final int splitSize = 20000;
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
				out.writeShort(write.size());
				for (final String partition : write) {
					try {
						out.writeUTF(partition);
					} catch (final Exception e) {
						if (partition != null) {
							log.error("Size of unencoded String: "
									+ partition.length());
						}
						log.error("Caught Exception", e);
					}
				}
			}
		} else if (toWrite instanceof PersistentEMPSObject) {
			// With inline data enabled and object data loaded, the writer sends P-, the ID, and
			// the values in getObjectKeys order. The table for the object's class goes last in
			// that list, as getId expects. Otherwise only P/ and the ID are sent.
			final PersistentEMPSObject o = (PersistentEMPSObject) toWrite;
			if (sendInlineData && o.getObjectData() != null) {
				out.writeBytes("P-");
				writeToStream(out, o.getId(), cacheHelper, sendInlineData,
						timezoneOffset);

				final List<Object> objectValues = new EfficientArrayList(o
						.getObjectData().size());

				for (final String key : o.getObjectKeys()) {
					objectValues.add(o.getObjectData().get(key));
				}
				objectValues.add(o.getTableForType(o.getClass()));
				writeToStream(out, objectValues, cacheHelper, sendInlineData,
						timezoneOffset);
			} else {
				out.writeBytes("P/");
				writeToStream(out, o.getId(), cacheHelper, sendInlineData,
						timezoneOffset);
			}
		} else if (toWrite instanceof ObjectData) {
			// Without object data, the item is P+ with ID -1 and null values. When inline data is
			// off, or the first value list has one element, that element is the ID and P/ ends the
			// item. Otherwise P+ carries the ID found by getId and the full first list. Only the
			// P+ forms are followed by the inline block.
			final ObjectData objData = (ObjectData) toWrite;
			boolean known = false;
			Object id = null;
			out.writeBytes("P");
			if (objData.getObjectData() == null) {
				out.writeBytes("+");
				writeToStream(out, -1L, cacheHelper, sendInlineData,
						timezoneOffset);
				writeToStream(out, null, cacheHelper, sendInlineData,
						timezoneOffset);
			} else if (!sendInlineData
					|| ((List) objData.getObjectData().get(0)).size() == 1) {
				
				out.writeBytes("/");
				id = ((List) objData.getObjectData().get(0)).get(0);
				writeToStream(out, id, cacheHelper, sendInlineData,
						timezoneOffset);
				known = true;
			} else {
				out.writeBytes("+");
				id = getId((List) objData.getObjectData().get(0), cacheHelper);
				writeToStream(out, id, cacheHelper, sendInlineData,
						timezoneOffset);
				writeToStream(out, objData.getObjectData().get(0), cacheHelper,
						sendInlineData, timezoneOffset);
			}

			// Every non-null inner list from the inline object data map is collected. The lists
			// are then written as a C collection: one-element lists become P/ ID references, and
			// longer lists become P- items with their IDs from getId.
			final List<List> inlineObjectData = new EfficientArrayList();
			if (!known) {
				final Map<Long, List> inlineObjectDataMap = objData
						.getInlineObjectData();
				if (inlineObjectDataMap != null) {
					for (final Map.Entry entry : inlineObjectDataMap.entrySet()) {
						if (entry != null) {
							final Object value = entry.getValue();
							if (value instanceof List) {
								final List<List> valueAsList = (List) value;
								for (final List list : valueAsList) {
									if (list != null) {
										inlineObjectData.add(list);
									}
								}
							}
						}
					}
				}

				out.writeBytes("C");
				out.writeInt(inlineObjectData.size());
				for (final List list : inlineObjectData) {
					if (list.size() == 1) {
						out.writeBytes("P/");
						writeToStream(out, list.get(0), cacheHelper,
								sendInlineData, timezoneOffset);
					} else {
						out.writeBytes("P-");
						writeToStream(out, getId(list, cacheHelper),
								cacheHelper, sendInlineData, timezoneOffset);
						writeToStream(out, list, cacheHelper, sendInlineData,
								timezoneOffset);
					}
				}

				// The dependency map and then the attribute map follow, in the order
				// readFromStream reads them after the inline collection.
				writeToStream(out, objData.getDependencies(), cacheHelper,
						sendInlineData, timezoneOffset);
				// The top object's first attribute map goes in under its own ID. All inline object
				// attributes are then added, and they replace that entry if they share its key.
				// The map is sent even when empty.
				final Map<Object, Object> attr = new HashMap();
				if (objData.getInlineAttributes() != null
						&& objData.getInlineAttributes().size() > 0
						&& objData.getInlineAttributes().get(0) != null) {
					attr.put(id, objData.getInlineAttributes().get(0));
				}

				if (objData.getInlineObjectInlineAttributes() != null) {
					attr.putAll(objData.getInlineObjectInlineAttributes());
				}

				writeToStream(out, attr, cacheHelper, sendInlineData,
						timezoneOffset);
			}
		} else if (toWrite instanceof Character) {
			out.writeBytes("c");
			out.writeChar(((Character) toWrite).charValue());
		} else if (toWrite instanceof Date) {
			out.writeBytes("t");
			out.writeLong(encodeDate((Date) toWrite));
		} else if (toWrite instanceof Boolean) {
			out.writeBytes("o");
			out.writeBoolean(((Boolean) toWrite).booleanValue());
		} else if (toWrite instanceof Duration) {
			out.writeBytes("u");
			out.writeLong(((Duration) toWrite).getTimeValue());
		} else if (toWrite instanceof TimeUtil) {
			out.writeBytes("m");
			out.writeLong(((TimeUtil) toWrite).getTime() + timezoneOffset);
		} else if (toWrite instanceof LoginInfo) {
			// Field order must match the L branch of readFromStream, including the raw int and the
			// two raw booleans.
			out.writeBytes("L");
			final LoginInfo loginInfo = (LoginInfo) toWrite;
			writeToStream(out, loginInfo.getLogin(), cacheHelper,
					sendInlineData, timezoneOffset);
			writeToStream(out, loginInfo.getLogout(), cacheHelper,
					sendInlineData, timezoneOffset);
			out.writeInt(loginInfo.getDutyMinutes());
			writeToStream(out, loginInfo.getPersonID(), cacheHelper,
					sendInlineData, timezoneOffset);
			writeToStream(out, loginInfo.getFirstName(), cacheHelper,
					sendInlineData, timezoneOffset);
			writeToStream(out, loginInfo.getLastName(), cacheHelper,
					sendInlineData, timezoneOffset);
			writeToStream(out, loginInfo.getPersonelNumber(), cacheHelper,
					sendInlineData, timezoneOffset);
			writeToStream(out, loginInfo.getHost(), cacheHelper, sendInlineData,
					timezoneOffset);
			writeToStream(out, loginInfo.getStandort(), cacheHelper,
					sendInlineData, timezoneOffset);
			writeToStream(out, loginInfo.getTeamToken(), cacheHelper,
					sendInlineData, timezoneOffset);
			writeToStream(out, loginInfo.getKostenstelle(), cacheHelper,
					sendInlineData, timezoneOffset);
			writeToStream(out, loginInfo.getLoginID(), cacheHelper,
					sendInlineData, timezoneOffset);
			out.writeBoolean(loginInfo.getExternePerson());
			writeToStream(out, loginInfo.getLoginTime(), cacheHelper,
					sendInlineData, timezoneOffset);
			out.writeBoolean(loginInfo.isSystemUser());
		} else if (toWrite instanceof Dependency) {
			out.writeBytes("p");
			writeToStream(out, ((Dependency) toWrite).getKey(), cacheHelper,
					sendInlineData, timezoneOffset);
			writeToStream(out, ((Dependency) toWrite).getDependencies(),
					cacheHelper, sendInlineData, timezoneOffset);
		} else if (toWrite instanceof DependencyKey) {
			final DependencyKey k = (DependencyKey) toWrite;
			out.writeBytes("K");
			// The target class travels by name only and is loaded again by the receiver.
			out.writeUTF(k.getTargetClass().getName());
			writeToStream(out, k.getDependencyAttribute(), cacheHelper,
					sendInlineData, timezoneOffset);
			writeToStream(out, k.getSortAttributes(), cacheHelper,
					sendInlineData, timezoneOffset);
		} else if (toWrite instanceof BigInteger) {
			final BigInteger theBigInt = (BigInteger) toWrite;
			out.writeBytes("I");
			// toByteArray gives the two's-complement bytes that the BigInteger constructor on the
			// reader side takes directly.
			writeToStream(out, theBigInt.toByteArray(), cacheHelper,
					sendInlineData, timezoneOffset);
		} else if (toWrite instanceof TreeSet) {
			out.writeBytes("T");

			final TreeSet<Object> treeSet = (TreeSet) toWrite;
			// A comparator that is not Serializable cannot pass through the Z branch, so null is
			// sent instead. The size goes as a nested Integer, which the reader casts.
			if (treeSet.comparator() instanceof Serializable) {
				writeToStream(out, treeSet.comparator(), cacheHelper,
						sendInlineData, timezoneOffset);
			} else {
				writeToStream(out, null, cacheHelper, sendInlineData,
						timezoneOffset);
			}

			writeToStream(out, treeSet.size(), cacheHelper, sendInlineData,
					timezoneOffset);

			for (final Object object : treeSet) {
				writeToStream(out, object, cacheHelper, sendInlineData,
						timezoneOffset);
			}
		} else if (toWrite instanceof SetWithComparator) {
			// Uses the same T layout as TreeSet, so the receiver rebuilds it as a TreeSet with the
			// comparator.
			out.writeBytes("T");

			final SetWithComparator treeSet = (SetWithComparator) toWrite;

			writeToStream(out, treeSet.getComparator(), cacheHelper,
					sendInlineData, timezoneOffset);

			writeToStream(out, treeSet.getValues().size(), cacheHelper,
					sendInlineData, timezoneOffset);

			for (final Object object : treeSet.getValues()) {
				writeToStream(out, object, cacheHelper, sendInlineData,
						timezoneOffset);
			}
		} else if (toWrite instanceof Set) {
			// The receiver rebuilds any other Set as a HashSet; the size is a nested Integer.
			out.writeBytes("H");

			final Set hashSet = (Set) toWrite;

			writeToStream(out, hashSet.size(), cacheHelper, sendInlineData,
					timezoneOffset);

			for (final Object object : hashSet) {
				writeToStream(out, object, cacheHelper, sendInlineData,
						timezoneOffset);
			}
		} else if (toWrite instanceof TreeMap) {
			// Same comparator rule as TreeSet, but the size is a raw int.
			out.writeBytes("Y");

			final TreeMap map = (TreeMap) toWrite;

			if (map.comparator() instanceof Serializable) {
				writeToStream(out, map.comparator(), cacheHelper,
						sendInlineData, timezoneOffset);
			} else {
				writeToStream(out, null, cacheHelper, sendInlineData,
						timezoneOffset);
			}

			out.writeInt(map.size());

			final Iterator iter = map.entrySet().iterator();
			while (iter.hasNext()) {
				final Map.Entry entry = (Map.Entry) iter.next();
				writeToStream(out, entry.getKey(), cacheHelper, sendInlineData,
						timezoneOffset);
				writeToStream(out, entry.getValue(), cacheHelper,
						sendInlineData, timezoneOffset);
			}
		} else if (toWrite instanceof MapWithComparator) {
			// Sent in the Y layout from the entry list, in list order, so the receiver rebuilds it
			// as a TreeMap.
			out.writeBytes("Y");

			final MapWithComparator map = (MapWithComparator) toWrite;

			writeToStream(out, map.getComparator(), cacheHelper,
					sendInlineData, timezoneOffset);
			out.writeInt(map.getValues().size());

			for (int i = 0; i < map.getValues().size(); i++) {
				final Map.Entry entry = (Map.Entry) map.getValues().get(i);
				writeToStream(out, entry.getKey(), cacheHelper, sendInlineData,
						timezoneOffset);
				writeToStream(out, entry.getValue(), cacheHelper,
						sendInlineData, timezoneOffset);
			}
		} else if (toWrite instanceof Map) {
			// The receiver rebuilds any other Map as a HashMap, so iteration order is not kept.
			out.writeBytes("M");

			final Map map = (Map) toWrite;

			out.writeInt(map.size());

			final Iterator iter = map.entrySet().iterator();
			while (iter.hasNext()) {
				final Map.Entry entry = (Map.Entry) iter.next();
				writeToStream(out, entry.getKey(), cacheHelper, sendInlineData,
						timezoneOffset);
				writeToStream(out, entry.getValue(), cacheHelper,
						sendInlineData, timezoneOffset);
			}
		} else if (toWrite instanceof LazyList<?>) {
			// The ID count goes first. Without inline data, each element is a P/ reference built
			// straight from the stored IDs. With inline data, each element is fetched with get and
			// written through the normal branches.
			out.writeBytes("C");
			final LazyList col = (LazyList) toWrite;
			out.writeInt(col.getIDs().size());
			if (!sendInlineData) {
				for (int i = 0; i < col.getIDs().size(); i++) {
					out.writeBytes("P/");
					writeToStream(out, col.getID(i), cacheHelper,
							sendInlineData, timezoneOffset);
				}
			} else {
				for (int i = 0; i < col.size(); i++) {
					writeToStream(out, col.get(i), cacheHelper, sendInlineData,
							timezoneOffset);
				}
			}
		} else if (toWrite instanceof Collection) {
			// Any other collection arrives as an EfficientArrayList in this iteration order.
			out.writeBytes("C");

			final Collection col = (Collection) toWrite;

			out.writeInt(col.size());

			final Iterator iter = col.iterator();
			while (iter.hasNext()) {
				writeToStream(out, iter.next(), cacheHelper, sendInlineData,
						timezoneOffset);
			}
		} else if(toWrite instanceof Exception) {
			// A serializable exception goes as e followed by a Z item holding its serialized
			// bytes. The other form carries only the class name and message, and the receiver
			// rebuilds it through a constructor.
			if(toWrite instanceof Serializable) {
				final Exception e = (Exception)toWrite;
				out.writeBytes("eZ");

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				ObjectOutputStream oos = new ObjectOutputStream(baos);
				oos.writeObject(toWrite);
				
				writeToStream(out, baos.toByteArray(), cacheHelper, sendInlineData,
						timezoneOffset);
			} else {
				final Exception e = (Exception)toWrite;
				out.writeBytes("E");
				writeToStream(out, e.getClass().getName(), cacheHelper, sendInlineData, timezoneOffset);
				writeToStream(out, e.getMessage(), cacheHelper, sendInlineData, timezoneOffset);	
			}			
		} else if (toWrite instanceof Serializable) {
			// Fallback for other serializable objects: the serialized bytes go as a nested B item.
			out.writeBytes("Z");

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(toWrite);
			
			writeToStream(out, baos.toByteArray(), cacheHelper, sendInlineData,
					timezoneOffset);
		} else {
			// Last branch: serialized bytes with a raw int length, read back by the O branch.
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
	 * Finds an object's ID inside its value list. The last element names the type, the cache gives
	 * that type's key order, and the ID is the element at the position of "id". For example, keys
	 * [id, name] and the list [7, "x", type] give 7.
	 */
	private Long getId(List objectData, PersistentEMPSObjectCache cacheHelper) {
		final String type = objectData.get(objectData.size() - 1).toString();

		return (Long) objectData.get(cacheHelper.getKeysForClass(type)
				.indexOf("id"));
	}

	/**
	 * @return the priority
	 */
	public int getPriority() {
		return priority;
	}

	/**
	 * @param priority the priority to set
	 */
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
	 * Frame size in bytes including the four-byte prefix. It is null for messages built without a
	 * length until deconstruct sets it.
	 */
	private Integer length;

	public Integer getLength() {
		return length;
	}

	/**
	 * Every string decoded by readFromStream passes through this manager before it is returned,
	 * and the J and K branches read their class names through it too.
	 */
	private static KeyManager<String> stringsFromServer = new KeyManager<String>(true);

}
