/*
 * Holds a project subtype's name, description and hours worked, filled tag by tag from XML and
 * printed by getAsString.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import de.belnevex.base.util.xml.XmlStringParserHelper;
import de.belnevex.base.util.xml.exceptions.NotSupportedXmlTagException;

public class XmlProjektuntertyp extends AbstractAdmileoXmlObject {
	private String name;
	private String beschreibung;
	private double geleistet;

	@Override
	public String getAsString() {
		String ret = "{";

		ret += "Name: " + getName();
		ret += "; Beschreibung: " + getBeschreibung();
		ret += "; Geleistet: " + getGeleistet();

		ret += "}";
		return ret;
	}

	/**
	 * Accepts only "name", "TAG_BESCHREIBUNG" and "archieved", matched exactly; the last is parsed
	 * to a double through the helper, and any other tag throws NotSupportedXmlTagException.
	 */
	public void setContentOfTag(String aktuellerTag, String content) {
		if ("name".equals(aktuellerTag)) {
			setName(content);
		} else if ("TAG_BESCHREIBUNG".equals(aktuellerTag)) {
			setBeschreibung(content);
		} else if ("archieved".equals(aktuellerTag)) {
			setGeleistet(XmlStringParserHelper.getInstance().createDoubleFromString(content));
		}

		else {
			throw new NotSupportedXmlTagException(aktuellerTag);
		}

	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setBeschreibung(String text) {
		this.beschreibung = text;
	}

	public String getBeschreibung() {
		return beschreibung;
	}

	public double getGeleistet() {
		return geleistet;
	}

	public void setGeleistet(double geleistet) {
		this.geleistet = geleistet;
	}

}
