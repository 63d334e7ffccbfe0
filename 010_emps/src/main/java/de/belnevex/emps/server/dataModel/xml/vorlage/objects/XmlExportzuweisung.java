/*
 * Fills the active and recursive flags from the assignment's own tags, while the order node is set
 * separately through its setter; getAsString shows all three as one text.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import de.belnevex.base.util.xml.XmlStringParserHelper;
import de.belnevex.base.util.xml.exceptions.NotSupportedXmlTagException;

/**
 * An object (order node) assigned to a module of an export, read from a TAG_EXPORTZUWEISUNG
 * element.
 */
public class XmlExportzuweisung extends AbstractAdmileoXmlObject {

	private boolean isAktiv;
	private boolean isRekursiv;
	private XmlOrdnungsknoten xmlOrdnungsknoten;

	@Override
	public String getAsString() {
		return "{XmlExportzuweisung --> Aktiv: " + isAktiv() + " ; Rekursiv: " + isRekursiv() + " ; Ordnungsknoten: " + xmlOrdnungsknoten + "}";
	}

	@Override
	public void setContentOfTag(String aktuellerTag, String content) {
		// A null tag fails at once; unknown tags throw NotSupportedXmlTagException instead of
		// being ignored.
		if (aktuellerTag == null) {
			throw new NullPointerException("Der aktuelleTag ist NULL!");
		}
		if (aktuellerTag.equals("is_active")) {
			// Both flags are parsed by the shared helper and stay false until their tag is read.
			isAktiv = XmlStringParserHelper.getInstance().createBooleanFromString(content);
		} else if (aktuellerTag.equals("TAG_IS_REKUSIV")) {
			isRekursiv = XmlStringParserHelper.getInstance().createBooleanFromString(content);
		} else {
			throw new NotSupportedXmlTagException(aktuellerTag);
		}
	}

	public boolean isAktiv() {
		return isAktiv;
	}

	public boolean isRekursiv() {
		return isRekursiv;
	}

	public XmlOrdnungsknoten getXmlOrdnungsknoten() {
		return xmlOrdnungsknoten;
	}

	public void setXmlOrdnungsknoten(XmlOrdnungsknoten xmlOrdnungsknoten) {
		this.xmlOrdnungsknoten = xmlOrdnungsknoten;
	}
}
