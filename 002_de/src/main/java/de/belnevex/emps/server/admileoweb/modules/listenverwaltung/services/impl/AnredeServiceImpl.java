/*
 * Supplies Anrede entries by forwarding list and create calls to the injected AnredeRepository.
 * The base class receives the object store taken from the system adapter. Creation notices and
 * logging targets are both answered with empty lists.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.Anrede;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.AnredeRepository;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.AnredeService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class AnredeServiceImpl extends PersistentAdmileoObject implements AnredeService {
	
	private final AnredeRepository anredeRepository;

	/**
	 * Only the object store from the adapter reaches the base class; the adapter is not stored.
	 */
	@Inject
	public AnredeServiceImpl(SystemAdapter systemAdapter, AnredeRepository anredeRepository) {
		super(systemAdapter.getObjectStore());
		
		this.anredeRepository = anredeRepository;
	}
	
	/**
	 * The repository's result is returned directly, unfiltered.
	 */
	@Override
	public List<Anrede> getAll() {
		return anredeRepository.getAll(); 
		
	}

	@Override
	public Anrede create() {
		return anredeRepository.create();
	}

	/**
	 * Empty, so no objects are reported to be told of a new Anrede.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.emptyList();
	}
	
	/**
	 * Arrays.asList with no arguments is an empty fixed-size list: no logging targets.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
