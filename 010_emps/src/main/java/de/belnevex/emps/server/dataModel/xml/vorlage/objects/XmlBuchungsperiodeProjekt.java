/*
 * Holds one month, year and value triple read from XML. setContentOfTag converts each tag's text
 * through the XmlStringParserHelper singleton and ignores tags it does not know. Any field whose
 * tag never arrives keeps 0.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import de.belnevex.base.util.xml.XmlStringParserHelper;

public class XmlBuchungsperiodeProjekt
extends AbstractAdmileoXmlObject {

	private int monat;
	private int jahr;
	private double wert;

	@Override
	public String getAsString() {
		String string = "{";
		string += "Monat: " + getMonat();
		string += "; Jahr: " + getJahr();
		string += "; Wert: " + getWert();
		string += "}";
		return string;
	}

	/**
	 * Each tag sets only its own field, so tags may come in any order. A repeated tag overwrites
	 * the earlier value.
	 */
	public void setContentOfTag(final String aktuellerTag, final String content) {
		if ("month".equals(aktuellerTag)) {
			setMonat(content);
		}
		else if ("year".equals(aktuellerTag)) {
			setJahr(content);
		}
		else if ("value".equals(aktuellerTag)) {
			setWert(content);
		}
	}

	public void setMonat(String monat) {
		this.monat = XmlStringParserHelper.getInstance().createIntegerFromString(monat);
	}

	public int getMonat() {
		return monat;
	}

	public void setJahr(String jahr) {
		this.jahr = XmlStringParserHelper.getInstance().createIntegerFromString(jahr);
	}

	public int getJahr() {
		return jahr;
	}

	public void setWert(String wert) {
		this.wert = XmlStringParserHelper.getInstance().createDoubleFromString(wert);
	}

	public double getWert() {
		return wert;
	}

}
