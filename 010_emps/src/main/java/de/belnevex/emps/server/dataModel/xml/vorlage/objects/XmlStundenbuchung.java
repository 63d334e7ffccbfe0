/*
 * Holds one time booking. Its date, booked minutes, booking date, description and transfer flag
 * come from XML tags via setContentOfTag, while the Leistungsart and Stundensatz are attached
 * through their setters. XmlRessource reads the date, the minutes, the Leistungsart name and the
 * Stundensatz Betrag of each booking to compute hour and cost totals per month and per
 * Leistungsart.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import de.belnevex.base.util.xml.XmlStringParserHelper;

import java.util.Date;

public class XmlStundenbuchung extends AbstractAdmileoXmlObject {
	private Date				datum;
	/**
	 * Whole minutes; XmlRessource divides sums of this value by 60 and treats totals of zero or
	 * less as 0.
	 */
	private int					gebuchteMinuten;
	private Date				gebuchtAm;
	private String				beschreibung;
	/**
	 * Defaults to false until a transfer tag is read.
	 */
	private boolean				isUebertragen;
	private XmlLeistungsart		leistungsart;
	private XmlStundensatz		stundensatz;

	public String getAsString() {
		String string = "{";
		string += "Datum: " + getDatum();
		string += "; Gebuchte Mnuten: " + getGebuchteMinuten();
		string += "; Gebucht am: " + getGebuchtAm();
		string += "; Beschreibung: " + getBeschreibung();
		string += "; Ist Übertragen: " + isUebertragen();
		string += "; Leistungsart: " + getLeistungsart();
		string += "; Stundensatz: " + getStundensatz();
		string += "}";
		return string;
	}

	@Override
	public void setContentOfTag(String aktuellerTag, String content) {
		if ("date".equals(aktuellerTag)) {
			setDatum(XmlStringParserHelper.getInstance().createDateFromString(content));
		} else if ("minutes_booked".equals(aktuellerTag)) {
			setGebuchteMinuten(XmlStringParserHelper.getInstance().createIntegerFromString(content));
		} else if ("TAG_GEBUCHT_AM".equals(aktuellerTag)) {
			setGebuchtAm(XmlStringParserHelper.getInstance().createDateFromString(content));
		} else if ("TAG_BESCHREIBUNG".equals(aktuellerTag)) {
			setBeschreibung(content);
		} else if ("TAG_UEBERTRAGEN".equals(aktuellerTag)) {
			setUebertragen(XmlStringParserHelper.getInstance().createBooleanFromString(content));
		}
	}

	/**
	 * @param datum
	 *            the datum to set
	 */
	public void setDatum(Date datum) {
		this.datum = datum;
	}

	/**
	 * @return the datum
	 */
	public Date getDatum() {
		return datum;
	}

	/**
	 * @param gebuchteMinuten
	 *            the gebuchteMinuten to set
	 */
	public void setGebuchteMinuten(int gebuchteMinuten) {
		this.gebuchteMinuten = gebuchteMinuten;
	}

	/**
	 * @return the gebuchteMinuten
	 */
	public int getGebuchteMinuten() {
		return gebuchteMinuten;
	}

	/**
	 * @param gebuchtAm
	 *            the gebuchtAm to set
	 */
	public void setGebuchtAm(Date gebuchtAm) {
		this.gebuchtAm = gebuchtAm;
	}

	/**
	 * @return the gebuchtAm
	 */
	public Date getGebuchtAm() {
		return gebuchtAm;
	}

	/**
	 * @param beschreibung
	 *            the beschreibung to set
	 */
	public void setBeschreibung(String beschreibung) {
		this.beschreibung = beschreibung;
	}

	/**
	 * @return the beschreibung
	 */
	public String getBeschreibung() {
		return beschreibung;
	}

	/**
	 * @param isUebertragen
	 *            the isUebertragen to set
	 */
	public void setUebertragen(boolean isUebertragen) {
		this.isUebertragen = isUebertragen;
	}

	/**
	 * @return the isUebertragen
	 */
	public boolean isUebertragen() {
		return isUebertragen;
	}

	/**
	 * Not filled by setContentOfTag; XmlRessource calls getName on it without a null check, so any
	 * booking handed to XmlRessource needs one.
	 */
	public void setLeistungsart(XmlLeistungsart leistungsart) {
		this.leistungsart = leistungsart;
	}

	/**
	 * @return the leistungsart
	 */
	public XmlLeistungsart getLeistungsart() {
		return leistungsart;
	}

	/**
	 * May stay null, because XmlRessource's cost methods skip bookings without a Stundensatz.
	 */
	public void setStundensatz(XmlStundensatz stundensatz) {
		this.stundensatz = stundensatz;
	}

	/**
	 * @return the stundensatz
	 */
	public XmlStundensatz getStundensatz() {
		return stundensatz;
	}

}
