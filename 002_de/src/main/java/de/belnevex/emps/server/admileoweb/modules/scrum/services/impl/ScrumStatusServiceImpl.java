/*
 * Provides scrum statuses by name or id. Lookup-or-create by name is handled in
 * ScrumStatusHandler, and plain reads go to ScrumStatusRepository. Because the class extends
 * PersistentAdmileoObject, the constructor must hand the SystemAdapter's object store to the base
 * class.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.services.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.ScrumStatusHandler;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatus;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumStatusRepository;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.ScrumStatusService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class ScrumStatusServiceImpl extends PersistentAdmileoObject implements ScrumStatusService {
	private final ScrumStatusHandler scrumStatusHandler;
	private final ScrumStatusRepository scrumStatusRepository;
	
	@Inject
	public ScrumStatusServiceImpl(SystemAdapter systemAdapter, ScrumStatusHandler scrumStatusHandler, ScrumStatusRepository scrumStatusRepository) {
		super(systemAdapter.getObjectStore());
		this.scrumStatusHandler = scrumStatusHandler;
		this.scrumStatusRepository = scrumStatusRepository;
	}

	/**
	 * Returning empty lists from both hooks means no objects are registered to be notified of
	 * creation and none serve as logging targets.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.emptyList();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

	@Override
	public List<ScrumStatus> getAll() {
		return scrumStatusRepository.getAll();
	}
	
	@Override
	public Optional<ScrumStatus> findByName(String name) {
		return scrumStatusHandler.findByName(name);
	}

	/**
	 * Differs from findByName in that the handler may create a status when none matches the name.
	 */
	@Override
	public ScrumStatus findByNameOrCreate(String name) {
		return scrumStatusHandler.findByNameOrCreate(name);
	}
	
	@Override
	public Optional<ScrumStatus> find(Long id) {
		return scrumStatusRepository.find(id);
	}
	
	


	
}
