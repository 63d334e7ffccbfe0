/*
 * Creates a named scenario for a project. The scenario is tied to the project's newest changelog
 * entry at the moment it is created, so it marks the plan state it was taken from.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.ProjektplanSzenarioHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanChangelogEntry;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanSzenario;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.ProjektplanSzenarioRepository;

import java.time.LocalDateTime;

import javax.inject.Inject;

public class ProjektplanSzenarioHandlerImpl implements ProjektplanSzenarioHandler {

	private final ProjektplanSzenarioRepository projektplanSzenarioRepository;

	@Inject
	public ProjektplanSzenarioHandlerImpl(ProjektplanSzenarioRepository projektplanSzenarioRepository) {
		this.projektplanSzenarioRepository = projektplanSzenarioRepository;
	}

	@Override
	public ProjektplanSzenario createSzenario(ProjektKopf projektKopf, WebPerson person, LocalDateTime editDate, String name, String beschreibung) {
		// The entry is read before the scenario is created. If a changelog entry is added to the
		// project afterwards, the scenario still refers to this earlier one.
		ProjektplanChangelogEntry newestProjektplanChangelogEntry = projektKopf.getNewestProjektplanChangelogEntry();
		return projektplanSzenarioRepository.create(projektKopf, person, editDate, name, beschreibung, newestProjektplanChangelogEntry);
	}
}
