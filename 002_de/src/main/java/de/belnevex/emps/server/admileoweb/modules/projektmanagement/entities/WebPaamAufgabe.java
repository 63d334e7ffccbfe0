/*
 * Declares a task with id, name and a completion deadline wrapped in Optional, so callers must
 * handle its absence.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities;

import java.time.LocalDate;
import java.util.Optional;

public interface WebPaamAufgabe {

	long getId();

	String getName();

	Optional<LocalDate> getFertigstellungstermin();

}
