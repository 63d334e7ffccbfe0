/*
 * Holds one absence-type record built from XML text. A parser hands each tag name and its content
 * to setContentOfTag, which picks the matching setter by exact, case-sensitive String.equals. Text
 * fields are stored as given. Numeric and flag fields are converted through the
 * XmlStringParserHelper singleton, so their setters take a String rather than the field's own
 * type. A tag that matches no branch, a null tag included, changes nothing and raises no error,
 * and getAsString renders every field.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import de.belnevex.base.util.xml.XmlStringParserHelper;

public class XmlAbwesenheitsartAnTag
extends AbstractAdmileoXmlObject {

	private String name;
	private String beschreibung;
	/**
	 * Filled only through the text conversion in setJavaConstant. Like the other numeric and
	 * boolean fields, it keeps its Java default (0, 0.0 or false) until its tag is read.
	 */
	private int javaConstant;
	private double faktor;
	private boolean buchungspflicht;
	private boolean bezahlt;
	private String farbe;
	private boolean beantragungspflichtig;
	private boolean informationspflichtig;
	private boolean showInFlm;
	private boolean selbstEintragen;
	private boolean fehlzeit;

	/**
	 * Concatenates all twelve fields in declaration order between braces. A null text field shows
	 * up as the word null, because string concatenation renders null that way.
	 */
	@Override
	public String getAsString() {
		String ret = "{";
		ret += "Name: " + getName();
		ret += "; Beschreibung: " + getBeschreibung();
		ret += "; JavaConatnt: " + getJavaConstant();
		ret += "; Faktor: " + getFaktor();
		ret += "; Buchungspflicht: " + isBuchungspflicht();
		ret += "; Bezahlt: " + isBezahlt();
		ret += "; Farbe: " + getFarbe();
		ret += "; Beantragungspflichtig: " + isBeantragungspflichtig();
		ret += "; Informationspflichtig: " + isInformationspflichtig();
		ret += "; Im FLM zeigen: " + isShowInFlm();
		ret += "; Selbst eintragen: " + isSelbstEintragen();
		ret += "; Fehlzeit: " + isFehlzeit();
		ret += "}";
		return ret;
	}

	/**
	 * Each call sets at most one field, so tags may arrive in any order. If a tag appears twice,
	 * the later content is the one kept.
	 */
	public void setContentOfTag(final String aktuellerTag, final String content) {
		if ("name".equals(aktuellerTag)) {
			setName(content);
		}
		else if ("TAG_BESCHREIBUNG".equals(aktuellerTag)) {
			setBeschreibung(content);
		}
		else if ("java_constant".equals(aktuellerTag)) {
			setJavaConstant(content);
		}
		else if ("TAG_FAKTOR".equals(aktuellerTag)) {
			setFaktor(content);
		}
		else if ("booking_obligatory".equals(aktuellerTag)) {
			setBuchungspflicht(content);
		}
		else if ("TAG_IS_BEZAHLT".equals(aktuellerTag)) {
			setBezahlt(content);
		}
		else if ("color".equals(aktuellerTag)) {
			setFarbe(content);
		}
		else if ("TAG_IS_BEANTRAGUNGSPFLICHTIG".equals(aktuellerTag)) {
			setBeantragungspflichtig(content);
		}
		else if ("TAG_IS_INFORMATIONSPFLICHTIG".equals(aktuellerTag)) {
			setInformationspflichtig(content);
		}
		else if ("TAG_IS_SHOW_IN_FLM".equals(aktuellerTag)) {
			setShowInFlm(content);
		}
		else if ("TAG_IS_SELBST_EINTRAGEN".equals(aktuellerTag)) {
			setSelbstEintragen(content);
		}
		else if ("TAG_IS_FEHLZEIT".equals(aktuellerTag)) {
			setFehlzeit(content);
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
	 * The helper does the text-to-int conversion. What it yields for empty or malformed text is
	 * decided by the helper, not by this class.
	 */
	public void setJavaConstant(final String javaConstant) {
		this.javaConstant = XmlStringParserHelper.getInstance().createIntegerFromString(javaConstant);
	}

	public int getJavaConstant() {
		return javaConstant;
	}

	public void setFaktor(final String faktor) {
		this.faktor = XmlStringParserHelper.getInstance().createDoubleFromString(faktor);
	}

	public double getFaktor() {
		return faktor;
	}

	public boolean isBuchungspflicht() {
		return buchungspflicht;
	}

	/**
	 * All boolean flags here follow this pattern: the raw tag text goes to
	 * createBooleanFromString, and only the converted value is kept.
	 */
	public void setBuchungspflicht(final String buchungspflicht) {
		this.buchungspflicht = XmlStringParserHelper.getInstance().createBooleanFromString(buchungspflicht);
	}

	public boolean isBezahlt() {
		return bezahlt;
	}

	public void setBezahlt(final String bezahlt) {
		this.bezahlt = XmlStringParserHelper.getInstance().createBooleanFromString(bezahlt);
	}

	public String getFarbe() {
		return farbe;
	}

	public void setFarbe(final String farbe) {
		this.farbe = farbe;
	}

	public boolean isBeantragungspflichtig() {
		return beantragungspflichtig;
	}

	public void setBeantragungspflichtig(final String beantragungspflichtig) {
		this.beantragungspflichtig = XmlStringParserHelper.getInstance().createBooleanFromString(beantragungspflichtig);
	}

	public boolean isInformationspflichtig() {
		return informationspflichtig;
	}

	public void setInformationspflichtig(final String informationspflichtig) {
		this.informationspflichtig = XmlStringParserHelper.getInstance().createBooleanFromString(informationspflichtig);
	}

	public boolean isShowInFlm() {
		return showInFlm;
	}

	public void setShowInFlm(final String showInFlm) {
		this.showInFlm = XmlStringParserHelper.getInstance().createBooleanFromString(showInFlm);
	}

	public boolean isSelbstEintragen() {
		return selbstEintragen;
	}

	public void setSelbstEintragen(final String selbstEintragen) {
		this.selbstEintragen = XmlStringParserHelper.getInstance().createBooleanFromString(selbstEintragen);
	}

	public boolean isFehlzeit() {
		return fehlzeit;
	}

	public void setFehlzeit(final String fehlzeit) {
		this.fehlzeit = XmlStringParserHelper.getInstance().createBooleanFromString(fehlzeit);
	}
}
