package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import de.belnevex.base.util.xml.XmlStringParserHelper;
import de.belnevex.base.util.xml.exceptions.NotSupportedXmlTagException;

import java.util.ArrayList;
import java.util.List;

/**
 * Template of an export, read from a TAG_VORLAGE element of the export editor's XML, with its
 * filters.
 */
public class XmlVorlage extends AbstractAdmileoXmlObject {

	private String name;
	private String beschreibung;
	private int javaConstant;
	private final List<XmlExportfilter> xmlExportfilterList = new ArrayList<XmlExportfilter>();

	@Override
	public String getAsString() {
		String string = "{XmlVorlage --> Name: " + getName() + " ; Java-Konstante: " + getJavaConstant();
		for (XmlExportfilter xmlExportfilter : xmlExportfilterList) {
			string += "\n\t" + xmlExportfilter;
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

	public void addXmlExportfilter(XmlExportfilter xmlExportfilter) {
		xmlExportfilterList.add(xmlExportfilter);
	}

	public List<XmlExportfilter> getAllXmlExportfilter() {
		return xmlExportfilterList;
	}
}
