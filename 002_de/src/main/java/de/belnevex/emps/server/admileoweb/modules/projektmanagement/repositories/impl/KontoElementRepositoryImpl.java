/*
 * Reads account elements through SystemAdapter, querying with the data-model class KontoElement
 * while declaring WebKontoElement as the result type; the two line up only through SystemAdapter's
 * generic signatures. It can only read: there are no create methods here.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.WebKontoElement;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.KontoElementRepository;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class KontoElementRepositoryImpl implements KontoElementRepository {

	private final SystemAdapter systemAdapter;

	@Inject
	public KontoElementRepositoryImpl(SystemAdapter systemAdapter) {
		this.systemAdapter = systemAdapter;
	}

	@Override
	public List<WebKontoElement> getAll() {
		return systemAdapter.getAll(KontoElement.class);
	}

	@Override
	public Optional<WebKontoElement> find(long id) {
		return systemAdapter.find(KontoElement.class, id);
	}

}
