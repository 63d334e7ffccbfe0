package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * Template of an export, read from a TAG_VORLAGE element of the export editor's XML, with its
 * filters.
 */
public class XmlVorlage extends AbstractXmlBenanntesObjekt {

	private final List<XmlExportfilter> xmlExportfilterList = new ArrayList<XmlExportfilter>();

	@Override
	public String getAsString() {
		// The named object's own text, followed by one tab-indented line per filter; with no
		// filters it is just that text.
		String string = super.getAsString();
		for (XmlExportfilter xmlExportfilter : xmlExportfilterList) {
			string += "\n\t" + xmlExportfilter;
		}
		return string;
	}

	public void addXmlExportfilter(XmlExportfilter xmlExportfilter) {
		xmlExportfilterList.add(xmlExportfilter);
	}

	/**
	 * The live list the reader fills.
	 */
	public List<XmlExportfilter> getAllXmlExportfilter() {
		return xmlExportfilterList;
	}
}
