// Replacement for the maker's utility library class de.belnevex.base.util.IPAdressRange (not available): a range of IPv4 addresses, also as signed integers.
package de.belnevex.base.util;

import java.nio.ByteBuffer;
import java.text.ParseException;

public class IPAdressRange {

	private byte[] from;
	private byte[] to;

	/** addresses in dotted form */
	public IPAdressRange(String from, String to) throws ParseException {
		this.from = parse(from);
		this.to = parse(to);
	}

	/** addresses as signed integers */
	public IPAdressRange(int from, int to) {
		this.from = toBytes(from);
		this.to = toBytes(to);
	}

	private static byte[] toBytes(int ip) {
		return ByteBuffer.allocate(4).putInt(ip).array();
	}

	private static int toInt(byte[] ip) {
		return ByteBuffer.wrap(ip).getInt();
	}

	private static byte[] parse(String ip) throws ParseException {
		String[] parts = ip == null ? new String[0] : ip.trim().split("\\.");
		if (parts.length != 4) {
			throw new ParseException("Keine IPv4-Adresse: " + ip, 0);
		}
		byte[] ret = new byte[4];
		for (int i = 0; i < 4; i++) {
			int v;
			try {
				v = Integer.parseInt(parts[i]);
			} catch (NumberFormatException e) {
				throw new ParseException("Keine IPv4-Adresse: " + ip, i);
			}
			if (v < 0 || v > 255) {
				throw new ParseException("Keine IPv4-Adresse: " + ip, i);
			}
			ret[i] = (byte) v;
		}
		return ret;
	}

	/** the address lies in the range, both ends included; false if it is no IPv4 address */
	public boolean contains(String ip) {
		try {
			long v = Integer.toUnsignedLong(toInt(parse(ip)));
			return Integer.toUnsignedLong(getStartInt()) <= v && v <= Integer.toUnsignedLong(getEndInt());
		} catch (ParseException e) {
			return false;
		}
	}

	public byte[] getStart() {
		return from.clone();
	}

	public byte[] getEnd() {
		return to.clone();
	}

	public void setFrom(byte[] from) {
		this.from = from.clone();
	}

	public void setTo(byte[] to) {
		this.to = to.clone();
	}

	public int getStartInt() {
		return toInt(from);
	}

	public int getEndInt() {
		return toInt(to);
	}
}
