/*
 * Holds one message type read from an XML template. setContentOfTag maps tag names, some
 * lower-case and some in constant style, to String setters. Name and description are stored as
 * given; the remaining fields are converted to int or boolean through XmlStringParserHelper.
 * Priority children are attached with addXmlMeldeprioritaet and read back with
 * getAllXmlMeldeprioritaet.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import de.belnevex.base.util.xml.XmlStringParserHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class XmlMeldetyp extends AbstractAdmileoXmlObject {

	private String name;
	private String beschreibung;
	private int javaConstant;
	private int position;
	private boolean workflow;
	private boolean gehendeMeldungSenden;
	private boolean hasObjektmeldung;
	private boolean meldestrategie;
	private boolean nurKommendMeldungen;

	private List<XmlMeldeprioritaet> xmlMeldeprioritaetList;

	@Override
	public String getAsString() {
		// Concatenates the scalar fields except hasObjektmeldung; the priority list is not
		// included. A null name or description prints as "null".
		String ret = "{";
		ret += "Name: " + getName();
		ret += "; Beschreibung: " + getBeschreibung();
		ret += "; JavaConatnt: " + getJavaConstant();
		ret += "; Position: " + getPosition();
		ret += "; Workflow: " + isWorkflow();
		ret += "; Gehende Meldung senden: " + isGehendeMeldungSenden();
		ret += "; Meldestrategie: " + isMeldestrategie();
		ret += "; Nur kommend Meldungen: " + isNurKommendMeldungen();
		ret += "}";
		return ret;
	}

	@Override
	public void setContentOfTag(final String aktuellerTag, final String content) {
		// Matching is exact and case-sensitive. "is_object_message" feeds hasObjektmeldung, and
		// unmatched tags are ignored without error. A repeated tag overwrites the earlier value.
		if ("name".equals(aktuellerTag)) {
			setName(content);
		} else if ("TAG_BESCHREIBUNG".equals(aktuellerTag)) {
			setBeschreibung(content);
		} else if ("java_constant".equals(aktuellerTag)) {
			setJavaConstant(content);
		} else if ("position".equals(aktuellerTag)) {
			setPosition(content);
		} else if ("TAG_IS_WORKFLOW".equals(aktuellerTag)) {
			setWorkflow(content);
		} else if ("TAG_IS_GEHENDE_MELDUNG_SENDEN".equals(aktuellerTag)) {
			setGehendeMeldungSenden(content);
		} else if ("is_object_message".equals(aktuellerTag)) {
			setHasObjektmeldung(content);
		} else if ("TAG_IS_MELDESTRATEGIE".equals(aktuellerTag)) {
			setMeldestrategie(content);
		} else if ("TAG_IS_NUR_KOMMEND_MELDUNGEN".equals(aktuellerTag)) {
			setNurKommendMeldungen(content);
		}
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setBeschreibung(final String beschreibung) {
		this.beschreibung = beschreibung;
	}

	public String getBeschreibung() {
		return beschreibung;
	}

	/**
	 * The constant arrives as tag text and is converted to int by the helper; blank or non-numeric
	 * input yields whatever createIntegerFromString returns.
	 */
	public void setJavaConstant(final String javaConstant) {
		this.javaConstant = XmlStringParserHelper.getInstance().createIntegerFromString(javaConstant);
	}

	public int getJavaConstant() {
		return javaConstant;
	}

	/**
	 * Stored as a parsed int; this class does not check it for uniqueness among message types.
	 */
	public void setPosition(final String position) {
		this.position = XmlStringParserHelper.getInstance().createIntegerFromString(position);
	}

	public int getPosition() {
		return position;
	}

	public boolean isWorkflow() {
		return workflow;
	}

	public void setWorkflow(final String workflow) {
		this.workflow = XmlStringParserHelper.getInstance().createBooleanFromString(workflow);
	}

	public boolean isGehendeMeldungSenden() {
		return gehendeMeldungSenden;
	}

	public void setGehendeMeldungSenden(final String gehendeMeldungSenden) {
		this.gehendeMeldungSenden = XmlStringParserHelper.getInstance().createBooleanFromString(gehendeMeldungSenden);
	}

	public boolean isHasObjektmeldung() {
		return hasObjektmeldung;
	}

	public void setHasObjektmeldung(final String hasObjektmeldung) {
		this.hasObjektmeldung = XmlStringParserHelper.getInstance().createBooleanFromString(hasObjektmeldung);
	}

	public boolean isMeldestrategie() {
		return meldestrategie;
	}

	public void setMeldestrategie(final String meldestrategie) {
		this.meldestrategie = XmlStringParserHelper.getInstance().createBooleanFromString(meldestrategie);
	}

	public boolean isNurKommendMeldungen() {
		return nurKommendMeldungen;
	}

	public void setNurKommendMeldungen(final String nurKommendMeldungen) {
		this.nurKommendMeldungen = XmlStringParserHelper.getInstance().createBooleanFromString(nurKommendMeldungen);
	}

	/**
	 * Allocates the list on first use and appends in call order, keeping duplicates.
	 */
	public void addXmlMeldeprioritaet(final XmlMeldeprioritaet xmlMeldeprioritaet) {
		if (xmlMeldeprioritaetList == null) {
			xmlMeldeprioritaetList = new ArrayList<XmlMeldeprioritaet>();
		}
		this.xmlMeldeprioritaetList.add(xmlMeldeprioritaet);
	}

	/**
	 * Returns the immutable empty list until something is added, and the live internal list
	 * afterwards.
	 */
	public List<XmlMeldeprioritaet> getAllXmlMeldeprioritaet() {
		if (xmlMeldeprioritaetList == null) {
			return Collections.emptyList();
		}
		return xmlMeldeprioritaetList;
	}
}
