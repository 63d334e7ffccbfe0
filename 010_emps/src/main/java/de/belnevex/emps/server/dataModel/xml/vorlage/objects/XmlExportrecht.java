package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import de.belnevex.base.util.xml.exceptions.NotSupportedXmlTagException;

/**
 * A right of an export or of one of its modules, read from a TAG_EXPORTRECHT element; it names a
 * person, a company role or a system role.
 */
public class XmlExportrecht extends AbstractAdmileoXmlObject {

	/**
	 * Any of the three may be null. getAsString then prints null for it.
	 */
	private XmlPerson xmlPerson;
	private XmlFirmenrolle xmlFirmenrolle;
	private XmlSystemrolle xmlSystemrolle;
	/**
	 * Stays false unless XmlExportmodul.addXmlExportrecht sets it.
	 */
	private boolean isModulrecht;

	@Override
	public String getAsString() {
		return "{XmlExportrecht --> Person: " + xmlPerson + " ; Firmenrolle: " + xmlFirmenrolle + " ; Systemrolle: " + xmlSystemrolle
				+ " ; Modulrecht: " + isModulrecht + "}";
	}

	/**
	 * The element holds only the person or role elements, so no tag of its own is known.
	 */
	@Override
	public void setContentOfTag(String aktuellerTag, String content) {
		if (aktuellerTag == null) {
			throw new NullPointerException("Der aktuelleTag ist NULL!");
		}
		// Every non-null tag throws. Person and roles are set only through the setters.
		throw new NotSupportedXmlTagException(aktuellerTag);
	}

	public XmlPerson getXmlPerson() {
		return xmlPerson;
	}

	public void setXmlPerson(XmlPerson xmlPerson) {
		this.xmlPerson = xmlPerson;
	}

	public XmlFirmenrolle getXmlFirmenrolle() {
		return xmlFirmenrolle;
	}

	public void setXmlFirmenrolle(XmlFirmenrolle xmlFirmenrolle) {
		this.xmlFirmenrolle = xmlFirmenrolle;
	}

	public XmlSystemrolle getXmlSystemrolle() {
		return xmlSystemrolle;
	}

	public void setXmlSystemrolle(XmlSystemrolle xmlSystemrolle) {
		this.xmlSystemrolle = xmlSystemrolle;
	}

	/**
	 * True for a right of a module, false for a right of the whole export.
	 */
	public boolean isModulrecht() {
		return isModulrecht;
	}

	public void setModulrecht(boolean isModulrecht) {
		this.isModulrecht = isModulrecht;
	}
}
