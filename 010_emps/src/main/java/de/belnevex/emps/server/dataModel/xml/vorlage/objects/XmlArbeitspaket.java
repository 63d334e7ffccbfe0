/*
 * Describes one work package read from XML. setContentOfTag routes each tag's text to a field,
 * converting dates, hours and the level through the XmlStringParserHelper singleton, and throws
 * NotSupportedXmlTagException for any tag it does not know. The responsible person, resources and
 * hour bookings are not tags: callers attach them with setArbeitspaketverantwortlicher,
 * addRessource and addStundenbuchung. Both lists are created on the first add, and their getters
 * return an empty list until then. Monthly and total figures are not stored; they are summed on
 * demand over the attached resources.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import de.belnevex.base.util.xml.XmlStringParserHelper;
import de.belnevex.base.util.xml.exceptions.NotSupportedXmlTagException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class XmlArbeitspaket
extends AbstractAdmileoXmlObject {

	private String name;
	private String vapTyp;
	/**
	 * Filled from the work_package_number tag, while the number tag goes to nummerKomplett.
	 */
	private String nummer;
	private String nummerKomplett;
	private int ebene;
	private String status;
	private Date startdatum;
	private Date endedatum;
	private double planStunden;
	private double geleisteteStunden;
	private double nochZuLeistendeStunden;
	private double fertigstellungsgrad;
	private XmlPerson arbeitspaketverantwortlicher;
	private List<XmlRessource> ressourceList;
	private List<XmlStundenbuchung> xmlStundenbuchungList;
	private String gruppenname;
	private String vapName;

	/**
	 * Covers the scalar fields and the responsible person, who is shown through its toString.
	 * Group name, VAP name, resources and bookings are left out, and dates print via
	 * Date.toString.
	 */
	@Override
	public String getAsString() {
		String string = "{";
		string += "Name: " + getName();
		string += "; VAP-Typ: " + getVapTyp();
		string += "; Nummer: " + getNummer();
		string += "; Komplette Nummer: " + getNummerKomplett();
		string += "; Ebene: " + getEbene();
		string += "; Status: " + getStatus();
		string += "; Laufzeit: " + getStartdatum() + " - " + getEndedatum();
		string += "; Aktueller Plan (h): " + getPlanStunden();
		string += "; Geleistet (h): " + getGeleisteteStunden();
		string += "; Noch zu leisten (h): " + getNochZuLeistendeStunden();
		string += "; Fertigstellungsgrad (%): " + getFertigstellungsgrad();
		string += "; Arbeitspaketverantwortlicher: " + getArbeitspaketverantwortlicher();
		string += "}";
		return string;
	}

	/**
	 * Any tag that matches no branch, a null tag included, ends in NotSupportedXmlTagException. A
	 * new tag in the XML therefore needs a branch here before it can be read.
	 */
	public void setContentOfTag(String aktuellerTag, String content) {
		if ("name".equals(aktuellerTag)) {
			setName(content);
		} else if ("vap_typ".equals(aktuellerTag)) {
			setVapTyp(content);
		} else if ("group_name".equals(aktuellerTag)) {
			setGruppenname(content);
		} else if ("vap_name".equals(aktuellerTag)) {
			setVapName(content);
		} else if ("number".equals(aktuellerTag)) {
			setNummerKomplett(content);
		} else if ("work_package_number".equals(aktuellerTag)) {
			setNummer(content);
		} else if ("level".equals(aktuellerTag)) {
			setEbene(content);
		} else if ("work_package_status".equals(aktuellerTag)) {
			setStatus(content);
		} else if ("start_date".equals(aktuellerTag)) {
			// Dates and hour values are converted here, before their setters are called, so those
			// setters take already typed values; only setEbene parses text itself.
			setStartdatum(XmlStringParserHelper.getInstance().createDateFromString(content));
		} else if ("end_date".equals(aktuellerTag)) {
			setEndedatum(XmlStringParserHelper.getInstance().createDateFromString(content));
		} else if ("plan".equals(aktuellerTag)) {
			setPlanStunden(XmlStringParserHelper.getInstance().createDoubleFromString(content));
		} else if ("archieved".equals(aktuellerTag)) {
			setGeleisteteStunden(XmlStringParserHelper.getInstance().createDoubleFromString(content));
		} else if ("still_to_achieve".equals(aktuellerTag)) {
			setNochZuLeistendeStunden(XmlStringParserHelper.getInstance().createDoubleFromString(content));
		} else if ("degree_of_completion".equals(aktuellerTag)) {
			setFertigstellungsgrad(XmlStringParserHelper.getInstance().createDoubleFromString(content));
		} else {
			throw new NotSupportedXmlTagException(aktuellerTag);
		}
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getVapTyp() {
		return vapTyp;
	}

	public void setVapTyp(String vapTyp) {
		this.vapTyp = vapTyp;
	}

	public void setVapName(String vapName) {
		this.vapName = vapName;
	}

	public String getVapName() {
		return vapName;
	}

	public void setGruppenname(String gruppenname) {
		this.gruppenname = gruppenname;
	}

	public String getGruppenname() {
		return gruppenname;
	}

	public void setNummer(String nummer) {
		this.nummer = nummer;
	}

	public String getNummer() {
		return nummer;
	}

	public void setNummerKomplett(String nummerKomplett) {
		this.nummerKomplett = nummerKomplett;
	}

	public String getNummerKomplett() {
		return nummerKomplett;
	}

	public int getEbene() {
		return ebene;
	}

	public void setEbene(String ebene) {
		this.ebene = XmlStringParserHelper.getInstance().createIntegerFromString(ebene);
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setStartdatum(Date startdatum) {
		this.startdatum = startdatum;
	}

	public Date getStartdatum() {
		return startdatum;
	}

	public void setEndedatum(Date endedatum) {
		this.endedatum = endedatum;
	}

	public Date getEndedatum() {
		return endedatum;
	}

	public void setPlanStunden(double planStunden) {
		this.planStunden = planStunden;
	}

	public double getPlanStunden() {
		return planStunden;
	}

	public void setGeleisteteStunden(double geleisteteStunden) {
		this.geleisteteStunden = geleisteteStunden;
	}

	public double getGeleisteteStunden() {
		return geleisteteStunden;
	}

	public void setNochZuLeistendeStunden(double nochZuLeistendeStunden) {
		this.nochZuLeistendeStunden = nochZuLeistendeStunden;
	}

	public double getNochZuLeistendeStunden() {
		return nochZuLeistendeStunden;
	}

	public void setFertigstellungsgrad(double fertigstellungsgrad) {
		this.fertigstellungsgrad = fertigstellungsgrad;
	}

	public double getFertigstellungsgrad() {
		return fertigstellungsgrad;
	}

	public void setArbeitspaketverantwortlicher(XmlPerson arbeitspaketverantwortlicher) {
		this.arbeitspaketverantwortlicher = arbeitspaketverantwortlicher;
	}

	public XmlPerson getArbeitspaketverantwortlicher() {
		return arbeitspaketverantwortlicher;
	}

	/**
	 * Creates the list on first use. Resources keep their insertion order, and duplicates are
	 * kept.
	 */
	public void addRessource(XmlRessource ressource) {
		if (ressourceList == null) {
			ressourceList = new ArrayList<XmlRessource>();
		}
		ressourceList.add(ressource);
	}

	/**
	 * Until something is added, this returns Collections.emptyList(), which rejects add calls.
	 * After that it returns the internal list itself, so changes a caller makes reach this object.
	 */
	public List<XmlRessource> getRessourceList() {
		if (ressourceList == null) {
			return Collections.emptyList();
		}
		return ressourceList;
	}

	/**
	 * Adds up each resource's hours for the given month and year. For example, resources reporting
	 * 10.5 and 4 hours give 14.5, and a package without resources gives 0. How month and year are
	 * interpreted is left to XmlRessource.
	 */
	public double getStundenFuerMonat(int monat, int jahr) {
		double stunden = 0;
		for (XmlRessource ressource : getRessourceList()) {
			stunden += ressource.getStundenFuerMonat(monat, jahr);
		}
		return stunden;
	}

	/**
	 * Same summation as getStundenFuerMonat, but over each resource's cost for the month.
	 */
	public double getKostenFuerMonat(int monat, int jahr) {
		double kosten = 0;
		for (XmlRessource ressource : getRessourceList()) {
			kosten += ressource.getKostenFuerMonat(monat, jahr);
		}
		return kosten;
	}

	/**
	 * The total is the sum of every resource's own total cost, not a sum of monthly values.
	 */
	public double getGesamtKosten() {
		double kosten = 0;
		for (XmlRessource ressource : getRessourceList()) {
			kosten += ressource.getGesamtKosten();
		}
		return kosten;
	}

	/**
	 * Same lazy pattern as the resource list: an immutable empty list before the first
	 * addStundenbuchung, and the live list after it.
	 */
	public List<XmlStundenbuchung> getXmlStundenbuchungList() {
		if (xmlStundenbuchungList == null) {
			return Collections.emptyList();
		}
		return xmlStundenbuchungList;
	}

	public void addStundenbuchung(XmlStundenbuchung stundenbuchung) {
		if (xmlStundenbuchungList == null) {
			xmlStundenbuchungList = new ArrayList<XmlStundenbuchung>();
		}
		xmlStundenbuchungList.add(stundenbuchung);
	}

}
