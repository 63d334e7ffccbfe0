/*
 * Holds an hourly rate: the description, amount, factor and validity date come from XML tags via
 * setContentOfTag, and the currency is attached through setWaehrung. XmlRessource's cost methods
 * multiply booked hours by getBetrag alone.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import de.belnevex.base.util.xml.XmlStringParserHelper;

import java.util.Date;

public class XmlStundensatz extends AbstractAdmileoXmlObject {
	private String		beschreibung;
	/**
	 * Amount per hour; for example, 1.5 booked hours at betrag 80 cost 120 in XmlRessource.
	 */
	private double		betrag;
	/**
	 * Stored and exposed, but not used by the cost calculations in XmlRessource.
	 */
	private double		faktor;
	private Date		gueltigAb;
	private XmlWaehrung	waehrung;

	@Override
	public String getAsString() {
		return null;
	}

	@Override
	public void setContentOfTag(String aktuellerTag, String content) {
		if ("TAG_BESCHREIBUNG".equals(aktuellerTag)) {
			setBeschreibung(content);
		} else if ("TAG_BETRAG".equals(aktuellerTag)) {
			setBetrag(XmlStringParserHelper.getInstance().createDoubleFromString(content));
		} else if ("TAG_FAKTOR".equals(aktuellerTag)) {
			setFaktor(XmlStringParserHelper.getInstance().createDoubleFromString(content));
		} else if ("valid_from".equals(aktuellerTag)) {
			setGueltigAb(XmlStringParserHelper.getInstance().createDateFromString(content));
		}
	}

	public void setBeschreibung(String beschreibung) {
		this.beschreibung = beschreibung;
	}

	/**
	 * @return the beschreibung
	 */
	public String getBeschreibung() {
		return beschreibung;
	}

	public void setBetrag(double betrag) {
		this.betrag = betrag;
	}

	/**
	 * @return the betrag
	 */
	public double getBetrag() {
		return betrag;
	}

	public void setFaktor(double faktor) {
		this.faktor = faktor;
	}

	public double getFaktor() {
		return faktor;
	}

	public void setGueltigAb(Date gueltigAb) {
		this.gueltigAb = gueltigAb;
	}

	/**
	 * @return the gueltigAb
	 */
	public Date getGueltigAb() {
		return gueltigAb;
	}

	public void setWaehrung(XmlWaehrung waehrung) {
		this.waehrung = waehrung;
	}

	/**
	 * @return the waehrung
	 */
	public XmlWaehrung getWaehrung() {
		return waehrung;
	}

}
