/*
 * Declares an offer calculation with name, language, owning ProjektKopf, project discount as
 * percent and as absolute amount, creation and due dates, creator and responsible person, the
 * calculation it was copied from, and a lock timestamp. Its content is held in collections of
 * structure elements, positions and central surcharges.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.sprache.entities.Sprache;

import java.time.LocalDate;
import java.util.Collection;
import java.util.Date;

public interface Angebotskalkulation {

	long getId();

	String getName();

	void setName(String name);

	Sprache getSprache();

	void setSprache(Sprache sprache);

	ProjektKopf getProjektKopf();

	void setProjektKopf(ProjektKopf projektKopf);

	Double getProjektRabattProzent();

	void setProjektRabattProzent(Double projektRabattProzent);

	Double getProjektRabattAbsolut();

	void setProjektRabattAbsolut(Double projektRabattAbsolut);

	/**
	 * The creation date is exposed as both LocalDate and DateUtil and has no setter, so it is
	 * read-only through this interface.
	 */
	LocalDate getAngelegtAmLocalDate();

	DateUtil getAngelegtAm();

	LocalDate getFaelligBisLocalDate();

	DateUtil getFaelligBis();

	/**
	 * The due date is set as a LocalDate but read back through either getter.
	 */
	void setFaelligBis(LocalDate faelligBis);

	WebPerson getAngelegtVon();

	WebPerson getVerantwortlicher();

	void setVerantwortlicher(WebPerson verantwortlicher);

	Angebotskalkulation getKopieVon();

	void setKopieVon(Angebotskalkulation angebotskalkulation);

	String getBeschreibung();

	void setBeschreibung(String beschreibung);

	int getVersion();

	Collection<Angebotskalkulationsstrukturelement> getAngebotskalkulationsstrukturelemente();

	Collection<Angebotskalkulationsposition> getAngebotskalkulationspositionen();

	Collection<AngebotskalkulationZentralerZuschlag> getAngebotskalkulationZentraleZuschlaege();

	Collection<Angebotskalkulationsposition> getAllAngebotskalkulationspositionen();

	/**
	 * The lock is written as java.util.Date but read back as DateUtil.
	 */
	DateUtil getGesperrt();

	void setGesperrt(Date gesperrt);
}
