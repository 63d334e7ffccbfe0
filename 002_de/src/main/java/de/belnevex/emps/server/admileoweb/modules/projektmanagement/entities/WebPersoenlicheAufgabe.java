/*
 * Declares a personal task with id, name, a completion deadline wrapped in Optional and an
 * archived flag.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities;

import java.time.LocalDate;
import java.util.Optional;

public interface WebPersoenlicheAufgabe {

	long getId();

	String getName();

	Optional<LocalDate> getFertigstellungstermin();

	boolean getArchiviert();

}
