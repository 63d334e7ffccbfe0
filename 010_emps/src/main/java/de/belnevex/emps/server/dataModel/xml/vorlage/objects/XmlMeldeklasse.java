/*
 * Gathers a message class's name, description, position and java constant from its tags, and its
 * strategies through addXmlMeldestrategie; getAsString shows the single values only, not the
 * strategies.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import de.belnevex.base.util.xml.XmlStringParserHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A message class read from an XML template (element TAG_MELDEKLASSE) with its strategies.
 */
public class XmlMeldeklasse extends AbstractAdmileoXmlObject {

	private String name;
	private String beschreibung;
	private int position;
	private int javaConstant;
	/**
	 * Strategies keep the order of adding, and the getter returns this live list.
	 */
	private final List<XmlMeldestrategie> xmlMeldestrategieList = new ArrayList<>();

	@Override
	public String getAsString() {
		return "{Name: " + name + "; Beschreibung: " + beschreibung + "; Position: " + position + "; JavaConstant: " + javaConstant + "}";
	}

	@Override
	public void setContentOfTag(final String aktuellerTag, final String content) {
		// Comparing with the literal first makes a null tag match nothing; unknown tags are
		// ignored here, unlike in the export classes, which throw.
		if ("name".equals(aktuellerTag)) {
			name = content;
		} else if ("TAG_BESCHREIBUNG".equals(aktuellerTag)) {
			beschreibung = content;
		} else if ("position".equals(aktuellerTag)) {
			// Position and java constant are parsed as ints; both stay 0 when their tag is
			// missing.
			position = XmlStringParserHelper.getInstance().createIntegerFromString(content);
		} else if ("java_constant".equals(aktuellerTag)) {
			javaConstant = XmlStringParserHelper.getInstance().createIntegerFromString(content);
		}
	}

	public String getName() {
		return name;
	}

	public String getBeschreibung() {
		return beschreibung;
	}

	public int getPosition() {
		return position;
	}

	public int getJavaConstant() {
		return javaConstant;
	}

	public void addXmlMeldestrategie(final XmlMeldestrategie xmlMeldestrategie) {
		xmlMeldestrategieList.add(xmlMeldestrategie);
	}

	public List<XmlMeldestrategie> getAllXmlMeldestrategie() {
		return xmlMeldestrategieList;
	}
}
