package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Arbeitsgruppe;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.time.LocalDate;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Optional;

/**
 * Assignment of a person, team or Arbeitsgruppe to a ProjektVorgang; getZuordnungsTyp tells which
 * one is set.
 */
public interface XVorgangPerson {
	enum ZUORDNUNGS_TYP {
		PERSON,
		TEAM,
		ARBEITSGRUPPE
	}

	long getId();

	Optional<WebPerson> getPerson_2();

	Optional<Arbeitsgruppe> getArbeitsgruppe();

	Optional<WebTeam> getTeam();

	ProjektVorgang getVorgang();

	void setVorgang(ProjektVorgang vorgang);

	boolean isVerantwortlich();

	void setVerantwortlich(boolean verantwortlich);

	/**
	 * Ermittelt die Ist-Stunden für die angegebene {@link WebPerson} und das angegebene {@link LocalDate date}.
	 *
	 * @param webPerson Person, für die die Ist-Stunden aufsummiert werden sollen.
	 * @param date      Datum, für das die Ist-Stunden aufsummiert werden sollen.
	 * @return IST-Stunden aufsummiert für Person und Datum.
	 */
	Duration getSummeIstStundenForPersonAtDate(final WebPerson webPerson, final LocalDate date);

	Duration getIstStunden();

	List<Stundenbuchung> getBuchungen();

	boolean getAktiv();

	void setAktiv(boolean aktiv);

	Date getVorgangStartDate();

	Date getVorgangEndDate();

	void setIsDeleted(boolean isDeleted);

	boolean getIsDeleted();

	boolean getIsChangelogEntry();

	boolean getIsSzenarioEntry();

	long getResourceId();

	String getResourceName();

	/**
	 * For team or Arbeitsgruppe assignments this may yield several persons, unlike getPerson_2.
	 */
	Collection<WebPerson> getAllPerson();

	String getRolle();

	void setRolle(String rolle);

	/**
	 * Classifies the assignment by checking the person first, then the team. Anything with neither
	 * falls through to ARBEITSGRUPPE, even if the Arbeitsgruppe optional is empty too.
	 */
	default ZUORDNUNGS_TYP getZuordnungsTyp() {
		if (getPerson_2().isPresent()) {
			return ZUORDNUNGS_TYP.PERSON;
		} else if (getTeam().isPresent()) {
			return ZUORDNUNGS_TYP.TEAM;
		} else {
			return ZUORDNUNGS_TYP.ARBEITSGRUPPE;
		}
	}
}
