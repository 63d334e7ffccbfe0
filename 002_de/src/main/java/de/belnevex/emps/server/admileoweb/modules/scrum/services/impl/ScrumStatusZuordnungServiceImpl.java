/*
 * Manages status assignments (ScrumStatusZuordnung) for project tasks. Id lookup and creation from
 * an existing assignment go to ScrumStatusZuordnungRepository. Creation by status name and index,
 * and the set-up of a task's assignments, go to ScrumStatusZuordnungHandler. Like the status
 * service, it is a PersistentAdmileoObject built on the SystemAdapter's object store.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.services.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.ScrumStatusZuordnungHandler;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatusZuordnung;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumStatusZuordnungRepository;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.ScrumStatusZuordnungService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class ScrumStatusZuordnungServiceImpl extends PersistentAdmileoObject implements ScrumStatusZuordnungService {
	private final ScrumStatusZuordnungHandler scrumStatusZuordnungHandler;
	private final ScrumStatusZuordnungRepository scrumStatusZuordnungRepository;
	
	
	@Inject
	public ScrumStatusZuordnungServiceImpl(SystemAdapter systemAdapter, ScrumStatusZuordnungHandler scrumStatusZuordnungHandler,
			ScrumStatusZuordnungRepository scrumStatusZuordnungRepository) {
		super(systemAdapter.getObjectStore());
		this.scrumStatusZuordnungHandler = scrumStatusZuordnungHandler;
		this.scrumStatusZuordnungRepository = scrumStatusZuordnungRepository;
	}
	

	/**
	 * Empty lists from both hooks mean no objects are notified of creation and none are logging
	 * targets.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.emptyList();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Collections.emptyList();
	}

	@Override
	public Optional<ScrumStatusZuordnung> find(long id) {
		return scrumStatusZuordnungRepository.find(id);
	}

	@Override
	public ScrumStatusZuordnung create(ScrumStatusZuordnung original) {
		return scrumStatusZuordnungRepository.create(original);
	}

	/**
	 * The status is given by name and the position by index; the handler resolves the name to a
	 * status.
	 */
	@Override
	public ScrumStatusZuordnung create(ProjektVorgang projektVorgang, String scrumStatusName, int index) {
		return scrumStatusZuordnungHandler.create(projektVorgang, scrumStatusName, index);
	}


	/**
	 * Leaves the decision whether set-up is needed to the handler, so callers can invoke it before
	 * working with a project task's assignments.
	 */
	@Override
	public void initializeScrumStatusZuordnungIfNeeded(ProjektVorgang projektVorgang) {
		scrumStatusZuordnungHandler.initializeScrumStatusZuordnungIfNeeded(projektVorgang);		
	}
	


}
