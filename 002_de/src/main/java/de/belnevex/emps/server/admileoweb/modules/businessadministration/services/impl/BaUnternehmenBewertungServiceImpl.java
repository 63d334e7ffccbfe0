/*
 * Service for LieferantenBewertung data. It forwards each of its four operations unchanged to the
 * injected BaUnternehmenBewertungRepository and adds no checks of its own. It also extends
 * PersistentAdmileoObject, so it is built on the SystemAdapter's object store. It must supply the
 * creation-notification and logging-target hooks, and both return empty lists.
 */
package de.belnevex.emps.server.admileoweb.modules.businessadministration.services.impl;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.businessadministration.repositories.BaUnternehmenBewertungRepository;
import de.belnevex.emps.server.admileoweb.modules.businessadministration.services.BaUnternehmenBewertungService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.LieferantenBewertung;
import de.belnevex.emps.server.dataModel.LieferantenMerkmal;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XLieferantenmerkmalBewertungPunkte;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class BaUnternehmenBewertungServiceImpl extends PersistentAdmileoObject implements BaUnternehmenBewertungService {

	/**
	 * All rating reads and writes go through this repository, and the null checks happen there.
	 */
	private final BaUnternehmenBewertungRepository baUnternehmenBewertungRepository;

	@Inject
	public BaUnternehmenBewertungServiceImpl(SystemAdapter systemAdapter, BaUnternehmenBewertungRepository baUnternehmenBewertungRepository) {
		// The base class needs the object store, so the SystemAdapter is used only here and is not
		// kept.
		super(systemAdapter.getObjectStore());
		this.baUnternehmenBewertungRepository = baUnternehmenBewertungRepository;
	}

	@Override
	public Optional<LieferantenMerkmal> findBewertungsschema(Long bewertungsschemaId) {
		return baUnternehmenBewertungRepository.findBewertungsschema(bewertungsschemaId);
	}

	@Override
	public LieferantenBewertung createBewertung(Company company, Person person, DateUtil datum, String beschreibung) {
		return baUnternehmenBewertungRepository.createBewertung(company, person, datum, beschreibung);
	}

	@Override
	public Optional<XLieferantenmerkmalBewertungPunkte> findEinzelBewertung(Long bewertungId, Long merkmalId) {
		return baUnternehmenBewertungRepository.findEinzelBewertung(bewertungId, merkmalId);
	}

	@Override
	public XLieferantenmerkmalBewertungPunkte createEinzelBewertung(LieferantenMerkmal merkmal, LieferantenBewertung bewertung,
			Integer punkte) {
		return baUnternehmenBewertungRepository.createEinzelBewertung(merkmal, bewertung, punkte);
	}

	/**
	 * Returns an empty collection, so the base class receives no creation-notification targets.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.emptyList();
	}

	/**
	 * Arrays.asList() with no arguments yields an empty fixed-size list, so there are no logging
	 * targets.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
