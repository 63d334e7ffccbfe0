/*
 * Exposes WebAbwesenheitsartImVertrag entries through a thin layer over its repository. Reads and
 * creation go straight to that repository. The persistent-object base is built on the object store
 * from the system adapter. Both base-class hooks answer with empty lists, so no creation notices
 * or logging targets come from this class.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.WebAbwesenheitsartImVertrag;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.AbwesenheitsartImVertragRepository;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.AbwesenheitsartImVertragService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class AbwesenheitsartImVertragServiceImpl extends PersistentAdmileoObject implements AbwesenheitsartImVertragService {
	
	private final AbwesenheitsartImVertragRepository abwesenheitsartImVertragRepository;
	
	/**
	 * The adapter is used only to reach the object store for the base constructor; the repository
	 * is the single dependency kept.
	 */
	@Inject
	public AbwesenheitsartImVertragServiceImpl(SystemAdapter systemAdapter, AbwesenheitsartImVertragRepository abwesenheitsartImVertragRepository) {
		super(systemAdapter.getObjectStore());
		
		this.abwesenheitsartImVertragRepository = abwesenheitsartImVertragRepository;
	}
	
	/**
	 * Hands back whatever list the repository yields; any ordering or filtering is the
	 * repository's.
	 */
	@Override
	public List<WebAbwesenheitsartImVertrag> getAll() {
		return abwesenheitsartImVertragRepository.getAll();
	}

	/**
	 * The new entry comes from the repository unchanged, with no defaults set here.
	 */
	@Override
	public WebAbwesenheitsartImVertrag create() {
		return abwesenheitsartImVertragRepository.create();
	}

	/**
	 * No objects are listed to be notified of a creation.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.emptyList();
	}
	
	/**
	 * An empty, fixed-size list: nothing is named as a logging target.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
