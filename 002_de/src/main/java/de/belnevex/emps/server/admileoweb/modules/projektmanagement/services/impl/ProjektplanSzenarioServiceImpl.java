/*
 * Manages project plan scenarios, which are named and described variants of a project plan that
 * each refer to a changelog entry. Creation goes to ProjektplanSzenarioHandler and loading by id
 * to the repository. StateGenerationHandler builds two views of a scenario: the plan with the
 * scenario applied, and the plan at the scenario's changelog entry. saveChanges writes an edited
 * ProjektPojo back by syncing tasks through GanttSzenarioHandler inside a transaction.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.impl;

import com.google.common.base.Preconditions;

import de.belnevex.admileoweb.projekte.shared.gantt.ProjektPojo;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.GanttSzenarioHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.ProjektplanSzenarioHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.stategeneration.StateGenerationHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanChangelogEntry;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanSzenario;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.ProjektplanSzenarioRepository;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.ProjektplanSzenarioService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class ProjektplanSzenarioServiceImpl extends PersistentAdmileoObject implements ProjektplanSzenarioService {

	private final StateGenerationHandler stateGenerationHandler;
	private final GanttSzenarioHandler ganttSzenarioHandler;
	private final ProjektplanSzenarioRepository projektplanSzenarioRepository;
	private final ProjektplanSzenarioHandler projektplanSzenarioHandler;

	@Inject
	public ProjektplanSzenarioServiceImpl(SystemAdapter systemAdapter, StateGenerationHandler stateGenerationHandler,
			GanttSzenarioHandler ganttSzenarioHandler, ProjektplanSzenarioHandler projektplanSzenarioHandler,
			ProjektplanSzenarioRepository projektplanSzenarioRepository) {
		// Passes the object store from the system adapter to the persistent base class.
		super(systemAdapter.getObjectStore());
		this.stateGenerationHandler = stateGenerationHandler;
		this.ganttSzenarioHandler = ganttSzenarioHandler;
		this.projektplanSzenarioHandler = projektplanSzenarioHandler;
		this.projektplanSzenarioRepository = projektplanSzenarioRepository;
	}

	@Override
	public ProjektplanSzenario createSzenario(ProjektKopf projektKopf, WebPerson person, LocalDateTime editDate, String name,
			String beschreibung) {
		// The editDate, name and beschreibung are supplied by the caller and handed to the handler
		// unchanged; no timestamp is taken here.
		return projektplanSzenarioHandler.createSzenario(projektKopf, person, editDate, name, beschreibung);
	}

	@Override
	public Optional<ProjektplanSzenario> find(long id) {
		Preconditions.checkNotNull(id);
		// An empty Optional means the repository holds no scenario with this id.
		return projektplanSzenarioRepository.find(id);
	}

	@Override
	public ProjektPojo applyProjektplanSzenario(ProjektplanSzenario projektplanSzenario) {
		// Calls the createState overload that takes a scenario, giving the plan with the scenario
		// applied, whereas getBaseProjektPojo calls the overload that takes a changelog entry.
		return stateGenerationHandler.createState(projektplanSzenario);
	}

	@Override
	public ProjektPojo getBaseProjektPojo(ProjektplanSzenario projektplanSzenario) {
		// The base is the plan at the changelog entry the scenario refers to, so it can be set
		// beside applyProjektplanSzenario's result for the same scenario.
		ProjektplanChangelogEntry projektplanChangelogEntry = projektplanSzenario.getProjektplanChangelogEntry();
		return stateGenerationHandler.createState(projektplanChangelogEntry);
	}

	@Override
	public void saveChanges(ProjektplanSzenario base, ProjektPojo baseWithChanges) {
		// The sync runs through the inherited executeInTransaction, so all task updates it makes
		// belong to one transaction rather than being written one by one.
		executeInTransaction(() -> ganttSzenarioHandler.syncVorgaenge(base, baseWithChanges));
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// No other objects are registered to be told when this service is created.
		return Collections.emptyList();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Empty fixed-size list: no logging targets are named for this service.
		return Arrays.asList();
	}

}
