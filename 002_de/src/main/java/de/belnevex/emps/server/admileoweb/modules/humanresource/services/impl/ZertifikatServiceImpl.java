/*
 * Lists and creates certificates by passing both calls straight to ZertifikatRepository, which is
 * injected once and holds all the state.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.services.impl;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Zertifikat;
import de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.ZertifikatRepository;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.ZertifikatService;

import java.time.LocalDate;
import java.util.Collection;

import javax.inject.Inject;

public class ZertifikatServiceImpl implements ZertifikatService {

	private final ZertifikatRepository repository;

	@Inject
	public ZertifikatServiceImpl(ZertifikatRepository repository) {
		this.repository = repository;
	}

	@Override
	public Collection<Zertifikat> getAllZertifikate() {
		return repository.getAllZertifikate();
	}

	/**
	 * Adds no validation of its own: the name, the validity dates and the person reach the
	 * repository exactly as given, so any check on gueltigAb against gueltigBis happens there, if
	 * at all.
	 */
	@Override
	public Zertifikat create(String name, LocalDate gueltigAb, LocalDate gueltigBis, WebPerson person) {
		return repository.create(name, gueltigAb, gueltigBis, person);
	}

}
