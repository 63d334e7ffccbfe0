// Replacement for the maker's utility library class de.belnevex.base.util.ObjectUtils (not available): null-safe object helpers.
package de.belnevex.base.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Base64;
import java.util.Objects;

public final class ObjectUtils {

	private ObjectUtils() {
	}

	/** true if both are null or equal (arrays by content) */
	public static boolean equals(Object a, Object b) {
		return Objects.deepEquals(a, b);
	}

	/** the first value that is not null, or null */
	@SafeVarargs
	public static <T> T coalesce(T... values) {
		for (T value : values) {
			if (value != null) {
				return value;
			}
		}
		return null;
	}

	/** null comes first */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static int compare(Comparable a, Comparable b) {
		return org.apache.commons.lang3.ObjectUtils.compare(a, b);
	}

	/** the object, java-serialized and Base64 encoded */
	public static String generateSerializedString(Object object) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(object);
		}
		return Base64.getEncoder().encodeToString(bytes.toByteArray());
	}

	/** the object of a text made by generateSerializedString */
	public static Object fromSerializedString(String text) throws IOException, ClassNotFoundException {
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(text.trim())))) {
			return in.readObject();
		}
	}
}
