package de.belnevex.emps.projectbase.tabellarischeProjektplanung.model;

import java.util.Date;
import java.util.List;

/**
 * Eine Ressource, die einem Arbeitspaket zugeordnet ist oder werden kann: Person, Team oder Qualifikation.
 */
public interface Ressource {

	String getName();

	/**
	 * Whether the ressource is a Qualifikation rather than a person or a team.
	 */
	boolean isSkill();

	boolean isTeam();

	/**
	 * Die Leistungsarten, die fuer die Ressource im Zeitraum moeglich sind.
	 */
	List<Leistungsart> getPossibleLA(Date parentStart, Date parentEnd);

	/**
	 * Das Objekt des Servers hinter der Ressource.
	 */
	Object getHint();

	boolean isMale();

	boolean isExtern();
}
