package de.belnevex.emps.server.dataModel.formeleditor.datentyp;

import de.belnevex.base.formel.model.datentypen.AbstractDatatype;

import java.awt.Color;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Formula datatype for a colour. The value is the colour text the colour field of the formula
 * editor writes, "red - green - blue" with each part from 0 to 255 (e.g. "255 - 128 - 0").
 */
public class Farbe extends AbstractDatatype {

	private static final long serialVersionUID = 1L;

	public static final String IDENTIFIER = "FARBE";

	/**
	 * Spaces are allowed around the parts and dashes. Up to three digits pass, and parse rejects
	 * values above 255; a minus sign never matches.
	 */
	private static final Pattern FARBE = Pattern.compile("\\s*(\\d{1,3})\\s*-\\s*(\\d{1,3})\\s*-\\s*(\\d{1,3})\\s*");

	public Farbe() {
	}

	public Farbe(String farbe) {
		setValue(farbe);
	}

	public Farbe(Color color) {
		// A null colour leaves the value null.
		setValue(color == null ? null : toFarbString(color));
	}

	/**
	 * Whether the text is a colour in the form "red - green - blue" with parts from 0 to 255.
	 */
	public static boolean isStringEineFarbe(String string) {
		return parse(string) != null;
	}

	public static String toFarbString(Color color) {
		// Gives e.g. "255 - 128 - 0", which parse reads back to the same colour.
		return color.getRed() + " - " + color.getGreen() + " - " + color.getBlue();
	}

	private static Color parse(String string) {
		if (string == null) {
			return null;
		}
		Matcher m = FARBE.matcher(string);
		if (!m.matches()) {
			return null;
		}
		int r = Integer.parseInt(m.group(1));
		int g = Integer.parseInt(m.group(2));
		int b = Integer.parseInt(m.group(3));
		// e.g. "256 - 0 - 0" passes the pattern but is rejected here.
		if (r > 255 || g > 255 || b > 255) {
			return null;
		}
		return new Color(r, g, b);
	}

	/**
	 * The colour of the value; null when the value is not a colour text.
	 */
	public Color getColor() {
		Object value = getValue();
		// A Color value is returned as it is; any other non-text value gives null.
		if (value instanceof Color) {
			return (Color) value;
		}
		return value instanceof String ? parse((String) value) : null;
	}

	@Override
	public String getIdentifier() {
		return IDENTIFIER;
	}

	@Override
	public String getName() {
		return "Farbe";
	}
}
