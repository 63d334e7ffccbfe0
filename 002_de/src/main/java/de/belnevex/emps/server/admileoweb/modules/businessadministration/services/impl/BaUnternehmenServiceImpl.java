/*
 * Service for Firma and ProjektKopf queries. It forwards every call to the injected
 * BaUnternehmenRepository and returns the result unchanged. findByName adds a guard that rejects a
 * null name before the repository lowercases it. Like the rating service, it extends
 * PersistentAdmileoObject on the SystemAdapter's object store and supplies empty
 * creation-notification and logging-target lists.
 */
package de.belnevex.emps.server.admileoweb.modules.businessadministration.services.impl;

import com.google.common.base.Preconditions;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.businessadministration.repositories.BaUnternehmenRepository;
import de.belnevex.emps.server.admileoweb.modules.businessadministration.services.BaUnternehmenService;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Firma;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class BaUnternehmenServiceImpl extends PersistentAdmileoObject implements BaUnternehmenService {

	private final BaUnternehmenRepository baUnternehmenRepository;

	@Inject
	public BaUnternehmenServiceImpl(SystemAdapter systemAdapter, BaUnternehmenRepository baUnternehmenRepository) {
		// The SystemAdapter only provides the object store for the base class; it is not stored.
		super(systemAdapter.getObjectStore());
		this.baUnternehmenRepository = baUnternehmenRepository;
	}

	@Override
	public Optional<Firma> find(long idToIdentifyBy) {
		// The long parameter is autoboxed for this check, so it always passes; find has no null
		// case.
		Preconditions.checkNotNull(idToIdentifyBy);
		return baUnternehmenRepository.find(idToIdentifyBy);
	}

	@Override
	public Optional<Firma> findByName(String name) {
		// Needed because the repository calls name.toLowerCase(); with this check, a null name
		// fails here with a NullPointerException instead.
		Preconditions.checkNotNull(name);
		return baUnternehmenRepository.findByName(name);
	}

	@Override
	public List<Firma> getAll() {
		return baUnternehmenRepository.getAll();
	}

	@Override
	public List<Firma> getAllKunden() {
		return baUnternehmenRepository.getAllKunden();
	}

	@Override
	public List<Firma> getAllPotentielleKunden() {
		return baUnternehmenRepository.getAllPotentielleKunden();
	}

	@Override
	public List<Firma> getAllMaterialLieferanten() {
		return baUnternehmenRepository.getAllMaterialLieferanten();
	}

	@Override
	public List<Firma> getAllFremdleistungsLieferanten() {
		return baUnternehmenRepository.getAllFremdleistungsLieferanten();
	}

	@Override
	public List<Firma> getAllResumeeLieferanten() {
		return baUnternehmenRepository.getAllResumeeLieferanten();
	}

	@Override
	public List<ProjektKopf> getAllProjekte() {
		return baUnternehmenRepository.getAllProjekte();
	}

	/**
	 * id is the auftraggeber Firma's id; the repository filters the projects in memory.
	 */
	@Override
	public List<ProjektKopf> getAllProjekte(long id) {
		return baUnternehmenRepository.getAllProjekte(id);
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
