// Replacement for the maker's utility library class de.belnevex.base.util.Farbe (not available): one settable colour of the client's colour scheme, with its default.
package de.belnevex.base.util;

import java.awt.Color;

public class Farbe {

	private final String attributName;
	private final String name;
	private final String beschreibung;
	private final int gruppe;
	private final Color defaultColor;
	private Color color;

	/** gruppe: the number of the group the colour is listed under */
	public Farbe(String attributName, String name, String beschreibung, int gruppe, Color defaultColor) {
		this.attributName = attributName;
		this.name = name;
		this.beschreibung = beschreibung;
		this.gruppe = gruppe;
		this.defaultColor = defaultColor;
		this.color = defaultColor;
	}

	/** the key of the colour in the colour file */
	public String getAttributName() {
		return attributName;
	}

	public String getName() {
		return name;
	}

	public String getBeschreibung() {
		return beschreibung;
	}

	public int getGruppe() {
		return gruppe;
	}

	public Color getDefaultColor() {
		return defaultColor;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	@Override
	public String toString() {
		return name;
	}
}
