package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import de.belnevex.base.util.xml.XmlStringParserHelper;
import de.belnevex.base.util.xml.exceptions.NotSupportedXmlTagException;

import java.util.ArrayList;
import java.util.List;

/**
 * Export type, read from a TAG_EXPORTTYP element of the export editor's XML, with its exports.
 */
public class XmlExporttyp extends AbstractAdmileoXmlObject {

	private String name;
	private String beschreibung;
	private int javaConstant;
	private final List<XmlExport> xmlExportList = new ArrayList<XmlExport>();

	@Override
	public String getAsString() {
		String string = "{XmlExporttyp --> Name: " + getName() + " ; Java-Konstante: " + getJavaConstant();
		for (XmlExport xmlExport : xmlExportList) {
			string += "\n\t" + xmlExport;
		}
		return string + "}";
	}

	@Override
	public void setContentOfTag(String aktuellerTag, String content) {
		if (aktuellerTag == null) {
			throw new NullPointerException("Der aktuelleTag ist NULL!");
		}
		if (aktuellerTag.equals("name")) {
			name = content;
		} else if (aktuellerTag.equals("TAG_BESCHREIBUNG")) {
			beschreibung = content;
		} else if (aktuellerTag.equals("java_constant")) {
			javaConstant = XmlStringParserHelper.getInstance().createIntegerFromString(content);
		} else {
			throw new NotSupportedXmlTagException(aktuellerTag);
		}
	}

	public String getName() {
		return name;
	}

	public String getBeschreibung() {
		return beschreibung;
	}

	public int getJavaConstant() {
		return javaConstant;
	}

	public void addXmlExport(XmlExport xmlExport) {
		xmlExportList.add(xmlExport);
	}

	public List<XmlExport> getAllXmlExport() {
		return xmlExportList;
	}
}
