/*
 * Lists, finds and creates XVorgangVorgang records, each call handed straight to the injected
 * SystemAdapter with the XVorgangVorgangImpl class. No state is kept beyond the adapter reference.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.builder.XVorgangVorgangBuilder;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.XVorgangVorgangImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.XVorgangVorgangRepository;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

public class XVorgangVorgangRepositoryImpl implements XVorgangVorgangRepository {

	private final SystemAdapter systemAdapter;

	@Inject
	public XVorgangVorgangRepositoryImpl(SystemAdapter systemAdapter) {
		this.systemAdapter = systemAdapter;
	}

	@Override
	public List<XVorgangVorgang> getAll() {
		return systemAdapter.getAll(XVorgangVorgangImpl.class);
	}

	@Override
	public Optional<XVorgangVorgang> find(long id) {
		return systemAdapter.find(XVorgangVorgangImpl.class, id);
	}

	@Override
	public XVorgangVorgang create(XVorgangVorgangBuilder builder) {
		// The builder's map goes to the adapter unchanged; with no null check here, a null builder
		// throws a NullPointerException at this call.
		Map<String, Object> map = builder.toMap();
		return systemAdapter.createObject(XVorgangVorgangImpl.class, map);
	}
}
