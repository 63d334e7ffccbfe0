// Replacement for the maker's utility library class de.belnevex.base.util.LongUtils (not available): long helpers.
package de.belnevex.base.util;

import java.nio.ByteBuffer;
import java.util.Objects;

public final class LongUtils {

	private LongUtils() {
	}

	public static boolean equals(Long a, Long b) {
		return Objects.equals(a, b);
	}

	/** hex digits of value, padded with zeros to length */
	public static String toHexString(long value, int length) {
		return StringUtils.pad(Long.toHexString(value), '0', length, true);
	}

	/** the first eight bytes, big-endian */
	public static long fromByteArray(byte[] bytes) {
		return fromByteArray(bytes, 0, 8);
	}

	/** length bytes from offset, big-endian */
	public static long fromByteArray(byte[] bytes, int offset, int length) {
		long ret = 0;
		for (int i = offset; i < offset + length; i++) {
			ret = (ret << 8) | (bytes[i] & 0xFF);
		}
		return ret;
	}

	/** the eight bytes, big-endian */
	public static byte[] toByteArray(Long value) {
		return ByteBuffer.allocate(Long.BYTES).putLong(value).array();
	}
}
