/*
 * Reads and writes the project-number generator settings, which are stored as generic
 * Konfiguration entries identified only by a name string. Each find method scans all Konfiguration
 * entries through findKonfigurationByName and returns the first whose name matches its string
 * constant. Each create method adds a new entry under one of those same names, with the value in
 * "zahl" or "zeit". The constants used by a find method and by its create method must stay
 * identical, or created entries cannot be found.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.impl;

import com.google.common.base.Preconditions;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKonfiguration;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.ProjektKonfigurationRepository;
import de.belnevex.emps.server.dataModel.Konfiguration;

import java.util.HashMap;
import java.util.Objects;
import java.util.Optional;

import javax.inject.Inject;

public class ProjektKonfigurationRepositoryImpl
		implements ProjektKonfigurationRepository {

	private final SystemAdapter systemAdapter;

	@Inject
	public ProjektKonfigurationRepositoryImpl(SystemAdapter systemAdapter) {
		this.systemAdapter = systemAdapter;
	}

	@Override
	public Optional<ProjektKonfiguration> findKonfigurationProjektNummerPattern() {
		return findKonfigurationByName("projekt.nummergenerator.pattern");
	}

	@Override
	public Optional<ProjektKonfiguration> findKonfigurationNaechsteProjektNummer() {
		return findKonfigurationByName("projekt.nummergenerator.next.nummer");
	}

	@Override
	public ProjektKonfiguration createKonfigurationNaechsteProjektNummer(
			Long zahl) {
		// checkNotNull throws NullPointerException on a null number before any entry is built.
		Preconditions.checkNotNull(zahl);
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Must equal the name searched in findKonfigurationNaechsteProjektNummer, so the created
		// entry can be read back.
		map.put("name", "projekt.nummergenerator.next.nummer");
		map.put("zahl", zahl);

		// No check for an existing entry is made, so a second call adds another entry with the
		// same name. findKonfigurationByName then returns whichever of them getAll lists first.
		return systemAdapter.createObject(Konfiguration.class, map);
	}

	@Override
	public Optional<ProjektKonfiguration> findKonfigurationProjektNummerReferenzDatum() {
		return findKonfigurationByName("projekt.nummergenerator.datum");
	}

	@Override
	public ProjektKonfiguration createKonfigurationProjektNummerReferenzDatum(
			DateUtil date) {
		// A null date is rejected with NullPointerException before anything is created.
		Preconditions.checkNotNull(date);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("name", "projekt.nummergenerator.datum");
		// The DateUtil argument itself goes under "zeit", which is read back through the
		// "projekt.nummergenerator.datum" lookup.
		map.put("zeit", date);

		return systemAdapter.createObject(Konfiguration.class, map);
	}

	private Optional<ProjektKonfiguration> findKonfigurationByName(String name) {
		// Loads every Konfiguration entry on each call and filters in memory, so each lookup is a
		// full linear scan. Objects.equals lets entries with a null name be skipped without an
		// exception. findFirst yields an empty Optional when no name matches.
		return systemAdapter.getAll(Konfiguration.class).stream()
				.filter(elem -> Objects.equals(elem.getName(), name))
				.map(ProjektKonfiguration.class::cast).findFirst();
	}
}
