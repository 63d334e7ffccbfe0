/*
 * Finds or creates XProjektKonto records, handing every read and insert to the injected
 * SystemAdapter. createOrGetXProjektKonto scans the konto element's existing XProjektKonto entries
 * for one bound to the given vorgang and returns the first match; otherwise it builds a column map
 * and has the adapter insert a new record.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.impl;

import com.google.common.base.Preconditions;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.WebKontoElement;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.XProjektKontoRepository;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

public class XProjektKontoRepositoryImpl implements XProjektKontoRepository {

	private final SystemAdapter systemAdapter;

	@Inject
	public XProjektKontoRepositoryImpl(SystemAdapter systemAdapter) {
		this.systemAdapter = systemAdapter;
	}

	@Override
	public List<XProjektKonto> getAll() {
		return systemAdapter.getAll(XProjektKonto.class);
	}

	@Override
	public Optional<XProjektKonto> find(long id) {
		return systemAdapter.find(XProjektKonto.class, id);
	}

	@Override
	public XProjektKonto createOrGetXProjektKonto(WebKontoElement kontoElement, ProjektElement projektElement, ProjektVorgang projektVorgang) {
		Preconditions.checkNotNull(kontoElement);
		// Matching compares only vorgang ids; projektElement plays no part in the lookup and is
		// used only when a new record is built.
		Optional<XProjektKonto> foundXProjektKonto = kontoElement.getXProjektKonten().stream()
				.filter(xprojektKonto -> {
					if (xprojektKonto.getProjektVorgang().isPresent()) {
						// An entry with a vorgang never matches a call without a vorgang.
						return projektVorgang != null && xprojektKonto.getProjektVorgang().get().getId() == projektVorgang.getId();
					}
					// Entries without a vorgang are never matched, so a call with a null
					// projektVorgang always goes on to create a new record.
					return false;
				})
				.findFirst();
		if (foundXProjektKonto.isPresent()) {
			return foundXProjektKonto.get();
		}
		// A null projektElement or projektVorgang is stored as a null id under its key rather than
		// left out of the map.
		Map<String, Object> map = new HashMap<>();
		map.put("kontoelement_id", kontoElement.getId());
		map.put("projektelement_id", projektElement != null ? Long.valueOf(projektElement.getId()) : null);
		map.put("projekt_vorgang_id", projektVorgang != null ? Long.valueOf(projektVorgang.getId()) : null);
		return systemAdapter.createObject(XProjektKonto.class, map);
	}
}
