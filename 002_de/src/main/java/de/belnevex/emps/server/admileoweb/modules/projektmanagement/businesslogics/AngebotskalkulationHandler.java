/*
 * Declares how Angebotskalkulation objects are made: either by copying an existing one for a
 * WebPerson bearbeiter, or by building a new one from a name, a Sprache, a ProjektKopf and a
 * bearbeiter. The interface holds no state and fixes no order of calls.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.Angebotskalkulation;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.sprache.entities.Sprache;

import java.time.LocalDate;

public interface AngebotskalkulationHandler {

	Angebotskalkulation copy(final Angebotskalkulation source, final WebPerson bearbeiter);

	/**
	 * Unlike the two-argument copy, this one also takes the ProjektKopf the copy is meant for.
	 */
	Angebotskalkulation copy(final Angebotskalkulation source, final WebPerson bearbeiter, final ProjektKopf ziel);

	Angebotskalkulation create(final String name, final Sprache sprache, final ProjektKopf projekt,
			final WebPerson bearbeiter);

	/**
	 * Adds a LocalDate, a second WebPerson and a free-text bemerkung to the four values that the
	 * shorter create takes.
	 */
	Angebotskalkulation create(final String name, final Sprache sprache, final ProjektKopf projekt,
			final WebPerson bearbeiter, final LocalDate datum, final WebPerson bearbeitetVon, final String bemerkung);
}
