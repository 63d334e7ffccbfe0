/*
 * Records changes to a project plan and rebuilds plan states from them. A caller creates a
 * ProjektplanChangelogEntry for a project, person and timestamp, attaches the addition of a new
 * ProjektVorgang to that entry, and can later turn an entry into a ProjektPojo state or load it
 * again by id. Each step forwards to its own handler or to the changelog repository, and the
 * service holds only those four references.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.impl;

import de.belnevex.admileoweb.projekte.shared.gantt.ProjektPojo;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.ChangeForChangelogHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.ProjektplanChangelogEntryHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.stategeneration.StateGenerationHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanChangelogEntry;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.ProjektplanChangelogRepository;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.ProjektplanChangelogService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class ProjektplanChangelogServiceImpl extends PersistentAdmileoObject implements ProjektplanChangelogService {

	private final ChangeForChangelogHandler changeForChangelogHandler;

	private final StateGenerationHandler stateGenerationHandler;

	private final ProjektplanChangelogEntryHandler changelogEntryHandler;
	private ProjektplanChangelogRepository changelogRepository;

	@Inject
	public ProjektplanChangelogServiceImpl(SystemAdapter systemAdapter, ChangeForChangelogHandler changeForChangelogHandler,
			StateGenerationHandler stateGenerationHandler, ProjektplanChangelogEntryHandler changelogEntryHandler,
			ProjektplanChangelogRepository changelogRepository) {
		// Passes the object store from the system adapter to the persistent base class.
		super(systemAdapter.getObjectStore());
		this.changeForChangelogHandler = changeForChangelogHandler;
		this.stateGenerationHandler = stateGenerationHandler;
		this.changelogEntryHandler = changelogEntryHandler;
		this.changelogRepository = changelogRepository;
	}

	@Override
	public void createProjektVorgangAddChange(ProjektVorgang newProjektVorgang, ProjektplanChangelogEntry projektplanChangelog) {
		// Needs an entry already made, for example by createChangelogEntry; the new task is
		// recorded against that given entry, and no entry is created here.
		changeForChangelogHandler.createProjektVorgangAddChange(newProjektVorgang, projektplanChangelog);
	}

	@Override
	public ProjektplanChangelogEntry createChangelogEntry(ProjektKopf projektKopf, WebPerson person, LocalDateTime date) {
		// The timestamp comes from the caller and is passed through unchanged, so the entry's date
		// is whatever the caller supplies, not the time of this call.
		return changelogEntryHandler.createChangelogEntry(projektKopf, person, date);
	}

	@Override
	public ProjektPojo createStateForChangelogEntry(ProjektplanChangelogEntry projektplanChangelogEntryBefore) {
		// Builds the plan as a ProjektPojo from the given entry; the scenario service uses the
		// same StateGenerationHandler overload to build a scenario's base state.
		return stateGenerationHandler.createState(projektplanChangelogEntryBefore);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// No other objects are registered to be told when this service is created.
		return Collections.emptyList();
	}

	@Override
	public Optional<ProjektplanChangelogEntry> findById(long createdVorgangChangelogEntryId) {
		// Empty Optional when the repository holds no entry with that id.
		return changelogRepository.findById(createdVorgangChangelogEntryId);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Empty fixed-size list: no logging targets are named for this service.
		return Arrays.asList();
	}

}
