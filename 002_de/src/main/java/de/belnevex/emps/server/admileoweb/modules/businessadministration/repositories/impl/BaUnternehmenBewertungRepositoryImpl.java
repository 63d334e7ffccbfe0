/*
 * Implements the rating repository on top of SystemAdapter. Lookups pass filter strings to getAll
 * and take any match. Creations fill a column-name map and hand it to createObject.
 * createEinzelBewertung needs an existing LieferantenBewertung, such as one returned by
 * createBewertung.
 */
package de.belnevex.emps.server.admileoweb.modules.businessadministration.repositories.impl;

import com.google.common.base.Preconditions;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.businessadministration.repositories.BaUnternehmenBewertungRepository;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.LieferantenBewertung;
import de.belnevex.emps.server.dataModel.LieferantenMerkmal;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XLieferantenmerkmalBewertungPunkte;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

public class BaUnternehmenBewertungRepositoryImpl implements BaUnternehmenBewertungRepository {

	/**
	 * The single gateway for all reads and writes; it is injected once and never replaced.
	 */
	private final SystemAdapter systemAdapter;

	@Inject
	public BaUnternehmenBewertungRepositoryImpl(SystemAdapter systemAdapter) {
		this.systemAdapter = systemAdapter;
	}

	@Override
	public Optional<LieferantenMerkmal> findBewertungsschema(Long bewertungsschemaId) {
		Preconditions.checkNotNull(bewertungsschemaId);
		// The id is concatenated into the filter text, e.g. 7 yields "id = 7 AND
		// lieferanten_merkmal_id is null"; the null condition means a row with
		// lieferanten_merkmal_id set is never returned as a schema, even when its id matches.
		return systemAdapter.getAll(LieferantenMerkmal.class, "id = " + bewertungsschemaId + " AND lieferanten_merkmal_id is null", null).stream().findAny();
	}

	@Override
	public LieferantenBewertung createBewertung(Company company, Person person, DateUtil datum, String beschreibung) {
		Preconditions.checkNotNull(company);
		Preconditions.checkNotNull(person);
		Preconditions.checkNotNull(datum);
		// Keys are column names. beschreibung is not checked, so a null description is passed
		// through unchanged.
		Map<String, Object> map = new HashMap<>();
		map.put("company_id", company.getId());
		map.put("person_id", person.getId());
		map.put("date", datum);
		map.put("beschreibung", beschreibung);
		return systemAdapter.createObject(LieferantenBewertung.class, map);
	}

	@Override
	public Optional<XLieferantenmerkmalBewertungPunkte> findEinzelBewertung(Long bewertungId, Long merkmalId) {
		Preconditions.checkNotNull(bewertungId);
		Preconditions.checkNotNull(merkmalId);

		// Both ids go into the filter, so only an entry matching the pair is found; findAny takes
		// any one if several match.
		return systemAdapter
				.getAll(XLieferantenmerkmalBewertungPunkte.class, "lieferanten_merkmal_valuation_id = " + bewertungId + " AND lieferanten_merkmal_id = " + merkmalId, null)
				.stream()
				.findAny();
	}

	@Override
	public XLieferantenmerkmalBewertungPunkte createEinzelBewertung(LieferantenMerkmal merkmal, LieferantenBewertung bewertung,
			Integer punkte) {
		Preconditions.checkNotNull(merkmal);
		Preconditions.checkNotNull(bewertung);
		Map<String, Object> map = new HashMap<>();
		// punkte is not checked and may be null.
		map.put("lieferanten_merkmal_id", merkmal.getId());
		map.put("punkte", punkte);
		map.put("lieferanten_merkmal_valuation_id", bewertung);
		return systemAdapter.createObject(XLieferantenmerkmalBewertungPunkte.class, map);
	}

}
