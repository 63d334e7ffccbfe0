/*
 * Gives access to WebBeruf entries by delegating listing and creation to BerufRepository. The
 * persistent-object base is set up with the object store from the system adapter. Neither
 * base-class hook names any objects; both return empty lists.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.WebBeruf;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.BerufRepository;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.BerufService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class BerufServiceImpl extends PersistentAdmileoObject implements BerufService {
	
	private final BerufRepository berufRepository;

	/**
	 * The adapter only supplies the object store for the base constructor; the repository is the
	 * field kept.
	 */
	@Inject
	public BerufServiceImpl(SystemAdapter systemAdapter, BerufRepository berufRepository) {
		super(systemAdapter.getObjectStore());

		this.berufRepository = berufRepository;
	}

	/**
	 * The repository's list passes through unchanged.
	 */
	@Override
	public List<WebBeruf> getAll() {
		return berufRepository.getAll();
	}

	@Override
	public WebBeruf create() {
		return berufRepository.create();
	}

	/**
	 * No objects are named to be notified when a WebBeruf is created.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.emptyList();
	}

	/**
	 * An empty fixed-size list, so this service has no logging targets.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
