package de.belnevex.emps.base.ui.model;

import de.belnevex.emps.base.ui.action.interfaces.IBeschreibung;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XObjectAdresse;

/**
 * The role of a contact at a company while a wizard collects it: function, department, the company address the
 * contact is assigned to, and a description. {@link #create(Person)} writes them to the person.
 */
public class VFirmaFunktion implements IBeschreibung {

	/**
	 * Every field starts as null, so create on a new instance leaves the person unchanged.
	 */
	private String funktion;
	private String abteilung;
	private XObjectAdresse zugewieseneAdresse;
	private String beschreibung;

	public String getFunktion() {
		return funktion;
	}

	public void setFunktion(String funktion) {
		this.funktion = funktion;
	}

	public String getAbteilung() {
		return abteilung;
	}

	public void setAbteilung(String abteilung) {
		this.abteilung = abteilung;
	}

	public XObjectAdresse getZugewieseneAdresse() {
		return zugewieseneAdresse;
	}

	public void setZugewieseneAdresse(XObjectAdresse zugewieseneAdresse) {
		this.zugewieseneAdresse = zugewieseneAdresse;
	}

	@Override
	public String getBeschreibung() {
		return beschreibung;
	}

	@Override
	public void setBeschreibung(String beschreibung) {
		this.beschreibung = beschreibung;
	}

	/**
	 * Writes function, department, address and description to the person; values not given leave the person's
	 * values as they are.
	 */
	public void create(Person person) {
		// Only null counts as not given: an empty string still overwrites the person's value.
		if (funktion != null) {
			person.setFunktion(funktion);
		}
		if (abteilung != null) {
			person.setAbteilung(abteilung);
		}
		if (zugewieseneAdresse != null) {
			person.setXObjectAdresse(zugewieseneAdresse);
		}
		if (beschreibung != null) {
			person.setBeschreibung(beschreibung);
		}
	}
}
