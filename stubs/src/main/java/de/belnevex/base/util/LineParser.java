// Replacement for the maker's utility library class de.belnevex.base.util.LineParser (not available): reads the typed fields of one split line of an import file; the field of a column is the column enum's position.
package de.belnevex.base.util;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;

public class LineParser {

	public static class LineParseException extends Exception {

		private static final long serialVersionUID = 1L;

		private final String error;

		public LineParseException(String error) {
			super(error);
			this.error = error;
		}

		public String getError() {
			return error;
		}
	}

	private String[] lineArray = new String[0];

	public void setLineArray(String[] lineArray) {
		this.lineArray = lineArray == null ? new String[0] : lineArray;
	}

	/** the trimmed text of the column, "" if empty */
	public String getString(Enum<?> column) throws LineParseException {
		int i = column.ordinal();
		if (i >= lineArray.length) {
			throw new LineParseException("Spalte " + column.name() + " (" + (i + 1) + ") fehlt in der Zeile");
		}
		return lineArray[i] == null ? "" : lineArray[i].trim();
	}

	/** the number of the column, parsed with format (null: plain Java notation); null if empty */
	public Double getDouble(Enum<?> column, NumberFormat format) throws LineParseException {
		String s = getString(column);
		if (s.isEmpty()) {
			return null;
		}
		try {
			return format == null ? Double.valueOf(s) : format.parse(s).doubleValue();
		} catch (NumberFormatException | ParseException e) {
			throw new LineParseException("Spalte " + column.name() + ": keine Zahl: " + s);
		}
	}

	/** null if empty */
	public Long getLong(Enum<?> column) throws LineParseException {
		String s = getString(column);
		if (s.isEmpty()) {
			return null;
		}
		try {
			return Long.valueOf(s);
		} catch (NumberFormatException e) {
			throw new LineParseException("Spalte " + column.name() + ": keine ganze Zahl: " + s);
		}
	}

	/** null if empty */
	public DateUtil getDateUtil(Enum<?> column, DateFormat format) throws LineParseException {
		String s = getString(column);
		if (s.isEmpty()) {
			return null;
		}
		try {
			synchronized (format) {
				return new DateUtil(format.parse(s));
			}
		} catch (ParseException e) {
			throw new LineParseException("Spalte " + column.name() + ": kein Datum: " + s);
		}
	}
}
