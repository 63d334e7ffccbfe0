/*
 * Converts the attribute values of an AdmileoObject into the Java classes declared for them in the
 * store's type metadata. For each entry, transform looks up the declared class by type name and
 * attribute key, caching the result per pair. It converts only when the value's runtime class
 * differs: numbers become TimeUtil or another Number type, and strings become DateUtil by ISO
 * date-time parsing or bytes by Base64 decoding. Null values, undeclared attributes, matching
 * classes and unhandled combinations pass through unchanged.
 */
package de.belnevex.emps.server.base.httpclient;

import de.belnevex.admileo.classic.model.AdmileoObject;
import de.belnevex.admileo.classic.model.AdmileoType;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.TimeUtil;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import org.apache.commons.math3.util.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class DataTypeHandler {

	private static final Logger log = LoggerFactory.getLogger(DataTypeHandler.class);
	private final HTTPObjectStore objectStore;
	/**
	 * Built on the first numeric conversion. Maps each boxed number class to the Number method
	 * that produces it.
	 */
	private Map<Class<? extends Number>, Function<Number, Number>> numberTransformerMap;
	/**
	 * Caches the declared class for each type and key pair, empty results included, so each pair
	 * is resolved against the store only once.
	 */
	private final Map<Pair<String, String>, Optional<Class<?>>> definedDataTypeCache = new ConcurrentHashMap<Pair<String, String>, Optional<Class<?>>>();

	public DataTypeHandler(final HTTPObjectStore objectStore) {
		this.objectStore = objectStore;
	}

	public Map<String, Object> getObjectData(final AdmileoObject admileoObject) {
		return admileoObject.getObjectData().entrySet().stream()
				.map(entry -> transform(admileoObject.getType(), entry.getKey(), entry.getValue()))
				.collect(HashMap<String, Object>::new, (m, e) -> m.put(e.getKey(), e.getValue()), HashMap::putAll);
	}

	private Pair<String, Object> transform(final String type, final String key, final Object value) {
		final Object result;
		if (value != null) {
			final Class<? extends Object> givenType = value.getClass();
			final Optional<Class<?>> definedType = getDefinedDataType(type, key);

			// A conversion is attempted only when a declared class exists and differs from the
			// value's class. For example, an Integer value declared java.lang.Long goes to
			// handleNumber and comes back as a Long.
			if (definedType.isPresent() && !givenType.equals(definedType.get())) {
				// TimeUtil is tested before the general number case, so a numeric value declared
				// as TimeUtil gets wrapped rather than looked up in the number map.
				if (Number.class.isAssignableFrom(givenType) && definedType.get().equals(TimeUtil.class)) {
					result = handleTimeUtil((Number) value);
				} else if (Number.class.isAssignableFrom(givenType) && Number.class.isAssignableFrom(definedType.get())) {
					result = handleNumber((Number) value, givenType, definedType.get());
				} else if (String.class.isAssignableFrom(givenType) && Date.class.isAssignableFrom(definedType.get())) {
					result = handleDateUtil(value.toString());
				} else if (String.class.isAssignableFrom(givenType) && byte[].class.isAssignableFrom(definedType.get())) {
					result = handleByteArray(value.toString());
				} else {
					result = value;
				}
			} else {
				result = value;
			}
		} else {
			result = value;
		}
		return new Pair<>(key, result);
	}


	private TimeUtil handleTimeUtil(final Number value) {
		if (value == null) {
			return null;
		}
		return new TimeUtil(value.longValue());
	}

	private byte[] handleByteArray(final String string) {
		// Text that is not valid Base64 throws IllegalArgumentException out of getObjectData.
		return Base64.getDecoder().decode(string);
	}
	private DateUtil handleDateUtil(final String string) {
		// The text must be ISO date-time, with both date and time. Anything else throws
		// DateTimeParseException out of getObjectData.
		final LocalDateTime result = LocalDateTime.parse(string, DateTimeFormatter.ISO_DATE_TIME);
		return DateUtil.fromLocalDateTime(result);
	}

	private Map<Class<? extends Number>, Function<Number, Number>> getNumberTransformerMap() {
		// Filled on first use with the six boxed primitive number types.
		if (numberTransformerMap == null) {
			numberTransformerMap = new HashMap<>();
			numberTransformerMap.put(Long.class, Number::longValue);
			numberTransformerMap.put(Integer.class, Number::intValue);
			numberTransformerMap.put(Double.class, Number::doubleValue);
			numberTransformerMap.put(Float.class, Number::floatValue);
			numberTransformerMap.put(Short.class, Number::shortValue);
			numberTransformerMap.put(Byte.class, Number::byteValue);
		}
		return numberTransformerMap;
	}


	private Object handleNumber(final Number value, final Class<? extends Object> givenType, final Class<?> definedType) {
		// givenType is not needed, because every Number supports all six conversions. For example,
		// a Double 3.7 declared as Integer becomes 3 through intValue.
		return getNumberTransformerMap().get(definedType).apply(value);
	}

	private Optional<Class<?>> getDefinedDataType(final String type, final String key) {
		return definedDataTypeCache.computeIfAbsent(Pair.create(type, key), this::calculateDefinedType);
	}

	private Optional<Class<?>> calculateDefinedType(final Pair<String, String> typeAndKey) {
		// Uses the first type whose name equals the object's type name. If none matches, or the
		// attribute is absent, the result is empty and the value passes through.
		return objectStore.getAllTypes().stream()
				.filter(admileoType -> admileoType.getTypeName().equals(typeAndKey.getKey()))
				.findFirst()
				.flatMap(admileoType -> getDefinedDataType(admileoType, typeAndKey.getValue()));
	}

	private Optional<Class<?>> getDefinedDataType(final AdmileoType admileoType, final String key) {
		// Attribute names and their type names are parallel lists, so the attribute's index picks
		// out its class name.
		final int index = admileoType.getAttributes().indexOf(key);
		Optional<Class<?>> definedDataType = Optional.empty();
		if (index >= 0) {
			final String type = admileoType.getAttributeTypes().get(index);
			try {
				// Class.forName never returns null, so a found class always gives a present
				// Optional. An unknown class name is logged and yields empty, and that empty
				// result is then cached.
				definedDataType = Optional.ofNullable(Class.forName(type));
			} catch (final ClassNotFoundException e) {
				log.error("Could not find class <<{}>>", type);
			}
		}
		return definedDataType;
	}
}
