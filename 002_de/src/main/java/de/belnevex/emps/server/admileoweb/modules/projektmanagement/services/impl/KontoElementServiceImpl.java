/*
 * Provides read access to WebKontoElement records through KontoElementRepository while also being
 * a PersistentAdmileoObject built on the system's object store. getAll and find pass straight to
 * the repository; the two inherited hooks answer with empty lists, so no objects are named for
 * creation notification or as logging targets.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.WebKontoElement;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.KontoElementRepository;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.KontoElementService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class KontoElementServiceImpl extends PersistentAdmileoObject implements KontoElementService {
	
	private final KontoElementRepository kontoElementRepository;
	
	@Inject
	public KontoElementServiceImpl(
			final SystemAdapter systemAdapter,
			final KontoElementRepository kontoElementRepository) {
		// Java requires the super call first; the PersistentAdmileoObject base is built on the
		// object store obtained from the SystemAdapter.
		super(systemAdapter.getObjectStore());
		
		this.kontoElementRepository = kontoElementRepository;
	}
	
	@Override
	public List<WebKontoElement> getAll() {
		return kontoElementRepository.getAll();
	}
	
	@Override
	public Optional<WebKontoElement> find(long kontoElementId) {
		return kontoElementRepository.find(kontoElementId);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.emptyList();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
