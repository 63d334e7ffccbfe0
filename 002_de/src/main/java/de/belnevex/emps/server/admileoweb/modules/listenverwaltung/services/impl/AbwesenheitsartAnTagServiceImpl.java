/*
 * Serves WebAbwesenheitsartAnTag entries by passing list and create requests straight to the
 * injected repository. The inherited persistent-object base is bound to the system adapter's
 * object store in the constructor. Beyond that delegation, the class only answers the two
 * base-class hooks, each with an empty list.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.WebAbwesenheitsartAnTag;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.AbwesenheitsartAnTagRepository;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.AbwesenheitsartAnTagService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class AbwesenheitsartAnTagServiceImpl extends PersistentAdmileoObject implements AbwesenheitsartAnTagService {
	
	private final AbwesenheitsartAnTagRepository abwesenheitsartAnTagRepository;

	/**
	 * Only the object store is taken from the adapter and handed to the base class; the adapter
	 * itself is not kept.
	 */
	@Inject
	public AbwesenheitsartAnTagServiceImpl(SystemAdapter systemAdapter, AbwesenheitsartAnTagRepository abwesenheitsartAnTagRepository) {
		super(systemAdapter.getObjectStore());
		
		this.abwesenheitsartAnTagRepository = abwesenheitsartAnTagRepository;
	}
	
	/**
	 * The repository's list is returned as is, with no filtering, sorting or copying here.
	 */
	@Override
	public List<WebAbwesenheitsartAnTag> getAll() {
		return abwesenheitsartAnTagRepository.getAll();
	}

	@Override
	public WebAbwesenheitsartAnTag create() {
		return abwesenheitsartAnTagRepository.create();
	}

	/**
	 * Empty list, so no object is named to be told when one of these entries is created.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.emptyList();
	}
	
	/**
	 * Arrays.asList with no arguments gives an empty fixed-size list, so there are no logging
	 * targets and callers cannot add any.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
