/*
 * Service for table configurations that passes each of its four operations unchanged to the
 * injected repository and adds no checks of its own. The service is itself a
 * PersistentAdmileoObject, built on the object store taken from the SystemAdapter. Because of
 * that, it also supplies the notification and logging hooks, and both return empty lists. Equality
 * and the hash code combine the superclass result with the repository reference.
 */
package de.belnevex.emps.server.admileoweb.modules.table.services.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.table.entities.TabellenKonfiguration;
import de.belnevex.emps.server.admileoweb.modules.table.repositories.TabellenKonfigurationRepository;
import de.belnevex.emps.server.admileoweb.modules.table.services.TabellenKonfigurationService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class TabellenKonfigurationServiceImpl extends PersistentAdmileoObject implements TabellenKonfigurationService {
	
	private final TabellenKonfigurationRepository tabellenKonfigRepository;

	@Inject
	public TabellenKonfigurationServiceImpl(SystemAdapter systemAdapter, TabellenKonfigurationRepository tabellenKonfigRepository) {
		// The SystemAdapter is used here only to reach the object store for the superclass, and it
		// is not kept in a field.
		super(systemAdapter.getObjectStore());
		
		this.tabellenKonfigRepository = tabellenKonfigRepository;
	}

	@Override
	public List<TabellenKonfiguration> getAll() {
		return tabellenKonfigRepository.getAll();
	}
	
	@Override
	public Optional<TabellenKonfiguration> find(Long id) {
		return tabellenKonfigRepository.find(id);
	}

	@Override
	public TabellenKonfiguration create(String name, String key) {
		return tabellenKonfigRepository.create(name, key);
	}

	@Override
	public List<TabellenKonfiguration> getAllByKey(String key) {
		return tabellenKonfigRepository.getAllByKey(key);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.emptyList();
	}

	@Override
	public int hashCode() {
		// Uses the usual multiplier-31 mix: a super hash of 7 and a repository hash of 3 give 31 *
		// 7 + 3 = 220. A null repository counts as 0.
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((tabellenKonfigRepository == null) ? 0 : tabellenKonfigRepository.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		// The classes must match exactly, so an instance of a subclass is never equal.
		if (getClass() != obj.getClass())
			return false;
		TabellenKonfigurationServiceImpl other = (TabellenKonfigurationServiceImpl) obj;
		// Two null repositories count as equal; otherwise the repository's own equals decides.
		if (tabellenKonfigRepository == null) {
			if (other.tabellenKonfigRepository != null)
				return false;
		} else if (!tabellenKonfigRepository.equals(other.tabellenKonfigRepository))
			return false;
		return true;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
	
}
