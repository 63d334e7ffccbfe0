/*
 * Declares a line item of an offer calculation with name, description, quantity, price, unit, VAT,
 * production cost, target profit percent, single discount, external unit sales price, duration,
 * product, language and per-person assignments. The two setParent overloads let a position sit
 * either directly under an Angebotskalkulation or under an Angebotskalkulationsstrukturelement.
 * getParentId reports only the parent's id as a long.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.produkt.entities.Produkt;
import de.belnevex.emps.server.dataModel.Sprachen;

import java.util.Collection;

public interface Angebotskalkulationsposition {

	long getId();

	String getName();

	void setName(String name);

	String getBeschreibung();

	void setBeschreibung(String beschreibung);

	Double getMenge();

	void setMenge(Double menge);

	Double getPreis();

	void setPreis(Double preis);

	long getParentId();

	void setParent(Angebotskalkulation angebotskalkulation);

	void setParent(Angebotskalkulationsstrukturelement strukturelement);

	Produkt getProdukt();

	void setProdukt(Produkt produkt);

	/**
	 * Language here uses the Sprachen type, unlike the Sprache type on Angebotskalkulation.
	 */
	Sprachen getSprache();

	void setSprache(Sprachen sprache);

	Double getHerstellkosten();

	void setHerstellkosten(Double herstellkosten);

	Double getZielGewinnProzent();

	void setZielGewinnProzent(Double zielGewinnProzent);

	void setEinzelRabatt(Double einzelRabatt);

	Double getEinzelRabatt();

	Double getUmsatzsteuer();

	String getEinheit();

	void setUmsatzsteuer(Double umsatzsteuer);

	void setEinheit(String einheit);

	Double getEinzelVerkaufspreisExtern();

	void setEinzelVerkaufspreisExtern(Double einzelVerkaufspreisExtern);

	/**
	 * Duration is written through setDauer and read back only as a Duration.
	 */
	Duration getDauerAsDuration();

	void setDauer(Duration duration);

	Collection<AngebotskalkulationspositionPerson> getAngebotskalkulationspositionPersonen();
}
