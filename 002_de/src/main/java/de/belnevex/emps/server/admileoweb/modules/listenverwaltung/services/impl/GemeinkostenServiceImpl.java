/*
 * Offers Gemeinkosten entries to callers by forwarding list, lookup-by-id and create-by-name calls
 * to GemeinkostenRepository. The base class is bound to the system adapter's object store. Both
 * base-class hooks return Collections.emptyList, so no creation notices or logging targets arise
 * here.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.Gemeinkosten;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.GemeinkostenRepository;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.GemeinkostenService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class GemeinkostenServiceImpl extends PersistentAdmileoObject implements GemeinkostenService {
	private GemeinkostenRepository gemeinkostenRepository;

	/**
	 * The object store goes to the base class; only the repository is kept.
	 */
	@Inject
	public GemeinkostenServiceImpl(SystemAdapter systemAdapter, GemeinkostenRepository gemeinkostenRepository) {
		super(systemAdapter.getObjectStore());
		this.gemeinkostenRepository = gemeinkostenRepository;
	}

	@Override
	public List<Gemeinkosten> getAll() {
		return gemeinkostenRepository.getAll();
	}

	/**
	 * Lookup result comes straight from the repository as an Optional, so a missing id yields an
	 * empty Optional rather than null only if the repository does so.
	 */
	@Override
	public Optional<Gemeinkosten> get(long id) {
		return gemeinkostenRepository.get(id);
	}

	/**
	 * The name is passed on unchecked; a null or duplicate name is left for the repository to
	 * handle.
	 */
	@Override
	public Gemeinkosten create(String name) {
		return gemeinkostenRepository.create(name);
	}

	/**
	 * No objects are named to be told of a creation.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.emptyList();
	}

	/**
	 * Collections.emptyList is an immutable empty list: no logging targets.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Collections.emptyList();
	}
}
