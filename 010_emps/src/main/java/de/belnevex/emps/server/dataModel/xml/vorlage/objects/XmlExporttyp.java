package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * Export type, read from a TAG_EXPORTTYP element of the export editor's XML, with its exports.
 */
public class XmlExporttyp extends AbstractXmlBenanntesObjekt {

	private final List<XmlExport> xmlExportList = new ArrayList<XmlExport>();

	@Override
	public String getAsString() {
		// Begins with the superclass's name and constant, then adds one tab-indented line per
		// export.
		String string = super.getAsString();
		for (XmlExport xmlExport : xmlExportList) {
			string += "\n\t" + xmlExport;
		}
		return string;
	}

	public void addXmlExport(XmlExport xmlExport) {
		xmlExportList.add(xmlExport);
	}

	public List<XmlExport> getAllXmlExport() {
		// Returns the live list, so changes by the caller change this type.
		return xmlExportList;
	}
}
