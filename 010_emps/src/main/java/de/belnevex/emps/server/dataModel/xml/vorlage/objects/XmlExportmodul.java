/*
 * Takes the module short name and object setting from the module's own tags, while assignment and
 * right objects come in through the add methods. Rights added here are flagged as module rights,
 * which sets them apart from rights of the whole export. getAsString lists the module with each
 * assignment and each right on its own indented line.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import de.belnevex.base.util.xml.XmlStringParserHelper;
import de.belnevex.base.util.xml.exceptions.NotSupportedXmlTagException;

import java.util.ArrayList;
import java.util.List;

/**
 * Module setting of an export, read from a TAG_EXPORTMODUL element, with its object assignments
 * and rights.
 */
public class XmlExportmodul extends AbstractAdmileoXmlObject {

	private String modulkuerzel;
	/**
	 * 0 all objects recursively, 1 all objects not recursively, 2 per object.
	 */
	private int objekteinstellung;
	/**
	 * Both lists keep the order of adding, and the getters hand out these live lists.
	 */
	private final List<XmlExportzuweisung> xmlExportzuweisungList = new ArrayList<XmlExportzuweisung>();
	private final List<XmlExportrecht> xmlExportrechtList = new ArrayList<XmlExportrecht>();

	@Override
	public String getAsString() {
		String string = "{XmlExportmodul --> Modul: " + getModulkuerzel() + " ; Objekteinstellung: " + getObjekteinstellung();
		// Each child goes on a new line indented by two tabs, one more than the exports under an
		// export type get.
		for (XmlExportzuweisung xmlExportzuweisung : xmlExportzuweisungList) {
			string += "\n\t\t" + xmlExportzuweisung;
		}
		for (XmlExportrecht xmlExportrecht : xmlExportrechtList) {
			string += "\n\t\t" + xmlExportrecht;
		}
		return string + "}";
	}

	@Override
	public void setContentOfTag(String aktuellerTag, String content) {
		if (aktuellerTag == null) {
			// A null tag fails at once; unknown tags throw NotSupportedXmlTagException instead of
			// being ignored.
			throw new NullPointerException("Der aktuelleTag ist NULL!");
		}
		if (aktuellerTag.equals("TAG_MODULKUERZEL")) {
			modulkuerzel = content;
		} else if (aktuellerTag.equals("TAG_OBJEKTEINSTELLUNG")) {
			// The text is parsed as an int by the shared helper.
			objekteinstellung = XmlStringParserHelper.getInstance().createIntegerFromString(content);
		} else {
			throw new NotSupportedXmlTagException(aktuellerTag);
		}
	}

	public String getModulkuerzel() {
		return modulkuerzel;
	}

	public int getObjekteinstellung() {
		return objekteinstellung;
	}

	public void addXmlExportzuweisung(XmlExportzuweisung xmlExportzuweisung) {
		xmlExportzuweisungList.add(xmlExportzuweisung);
	}

	public List<XmlExportzuweisung> getAllXmlExportzuweisung() {
		return xmlExportzuweisungList;
	}

	/**
	 * The right is marked as a module right.
	 */
	public void addXmlExportrecht(XmlExportrecht xmlExportrecht) {
		// The flag is set on the passed object itself before it is stored, so the caller's
		// instance changes too.
		xmlExportrecht.setModulrecht(true);
		xmlExportrechtList.add(xmlExportrecht);
	}

	public List<XmlExportrecht> getAllXmlExportrecht() {
		return xmlExportrechtList;
	}
}
