/*
 * Reads a message strategy's name, description and default flag from its tags, while the settings
 * per message type come in through addXmlMeldestrategieMeldetyp; getAsString shows only the single
 * values, not the list.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import de.belnevex.base.util.xml.XmlStringParserHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A message strategy read from an XML template (element TAG_MELDESTRATEGIE) with its settings per
 * message type.
 */
public class XmlMeldestrategie extends AbstractAdmileoXmlObject {

	private String name;
	private String beschreibung;
	private boolean standardstrategie;
	private final List<XmlMeldestrategieMeldetyp> xmlMeldestrategieMeldetypList = new ArrayList<>();

	@Override
	public String getAsString() {
		return "{Name: " + name + "; Beschreibung: " + beschreibung + "; Standardstrategie: " + standardstrategie + "}";
	}

	@Override
	public void setContentOfTag(final String aktuellerTag, final String content) {
		// A null or unknown tag matches no branch and is ignored without an error.
		if ("name".equals(aktuellerTag)) {
			name = content;
		} else if ("TAG_BESCHREIBUNG".equals(aktuellerTag)) {
			beschreibung = content;
		} else if ("TAG_IS_STANDARDSTRATEGIE".equals(aktuellerTag)) {
			// The default flag stays false unless the tag is present and parses as true.
			standardstrategie = XmlStringParserHelper.getInstance().createBooleanFromString(content);
		}
	}

	public String getName() {
		return name;
	}

	public String getBeschreibung() {
		return beschreibung;
	}

	public boolean isStandardstrategie() {
		return standardstrategie;
	}

	public void addXmlMeldestrategieMeldetyp(final XmlMeldestrategieMeldetyp xmlMeldestrategieMeldetyp) {
		xmlMeldestrategieMeldetypList.add(xmlMeldestrategieMeldetyp);
	}

	/**
	 * Returns the live list, so changes by the caller show up here.
	 */
	public List<XmlMeldestrategieMeldetyp> getAllXmlMeldestrategieMeldetyp() {
		return xmlMeldestrategieMeldetypList;
	}
}
