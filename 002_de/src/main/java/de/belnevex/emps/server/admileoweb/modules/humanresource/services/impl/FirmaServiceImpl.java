/*
 * Looks up companies. Plain lookups by id and the full list come from the FirmaRepository, while
 * the own-company and employer queries come from the FirmaHandler. The service holds only these
 * two injected collaborators, so its calls are independent of each other. Its
 * PersistentAdmileoObject hooks for creation notification and logging both answer with empty
 * lists.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.services.impl;

import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.FirmaHandler;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Firma;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.FirmaRepository;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.FirmaService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class FirmaServiceImpl extends PersistentAdmileoObject implements FirmaService {

	private final FirmaRepository firmaRepository;
	private final FirmaHandler firmaHandler;

	@Inject
	public FirmaServiceImpl(FirmaRepository firmaRepository, final FirmaHandler firmaHandler) {
		this.firmaRepository = firmaRepository;
		this.firmaHandler = firmaHandler;
	}

	@Override
	public Optional<Firma> find(long id) {
		return firmaRepository.find(id);
	}
	
	@Override
	public List<Firma> getAll() {
		return firmaRepository.getAll();
	}

	/**
	 * Unlike getAll, this comes from the handler rather than the repository.
	 */
	@Override
	public List<Firma> getEigeneFirmen() {
		return firmaHandler.getEigeneFirmen();
	}

	/**
	 * The interface method name differs from the handler's getAngestellteFirma; the handler's
	 * Optional, including an empty one, is returned unchanged.
	 */
	@Override
	public Optional<Firma> findAngestelltCompany(final WebPerson person) {
		return firmaHandler.getAngestellteFirma(person);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.emptyList();
	}

	/**
	 * Arrays.asList with no arguments gives an empty fixed-size list.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
