/*
 * Serves WebReligion entries by delegating list and create calls to ReligionRepository. The
 * persistent-object base uses the object store from the system adapter. Creation notices and
 * logging targets are both empty lists.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.WebReligion;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.ReligionRepository;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.ReligionService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class ReligionServiceImpl extends PersistentAdmileoObject implements ReligionService {

	private final ReligionRepository religionRepository;

	/**
	 * The adapter only provides the object store for the base class; the repository is the single
	 * stored dependency.
	 */
	@Inject
	public ReligionServiceImpl(SystemAdapter systemAdapter, ReligionRepository religionRepository) {
		super(systemAdapter.getObjectStore());

		this.religionRepository = religionRepository;
	}

	/**
	 * The repository's result passes through with no filtering.
	 */
	@Override
	public List<WebReligion> getAll() {
		return religionRepository.getAll();
	}

	/**
	 * A new WebReligion comes from the repository with nothing set here.
	 */
	@Override
	public WebReligion create() {
		return religionRepository.create();
	}

	/**
	 * Empty, so no objects are told when a WebReligion is created.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.emptyList();
	}

	/**
	 * Arrays.asList with no arguments gives an empty fixed-size list: no logging targets.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
