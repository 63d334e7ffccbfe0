/*
 * Manages overhead amounts per project and fiscal year by handing every call to
 * GemeinkostenGeschaeftsjahrRepository: listing all, lookup by primitive long id returning an
 * Optional, and creation from a ProjektKopf, a Gemeinkosten, a Geschaeftsjahr and a double value.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.impl;

import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.Gemeinkosten;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.GemeinkostenGeschaeftsjahr;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.GemeinkostenGeschaeftsjahrRepository;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.GemeinkostenGeschaeftsjahrService;
import de.belnevex.emps.server.dataModel.Geschaeftsjahr;

import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class GemeinkostenGeschaeftsjahrServiceImpl implements GemeinkostenGeschaeftsjahrService {

	/**
	 * Set only by the injected constructor; every method reads it.
	 */
	private GemeinkostenGeschaeftsjahrRepository gemeinkostenGeschaeftsjahrRepository;

	@Inject
	public GemeinkostenGeschaeftsjahrServiceImpl(final GemeinkostenGeschaeftsjahrRepository gemeinkostenGeschaeftsjahrRepository) {
		this.gemeinkostenGeschaeftsjahrRepository = gemeinkostenGeschaeftsjahrRepository;
	}

	@Override
	public List<GemeinkostenGeschaeftsjahr> getAll() {
		return gemeinkostenGeschaeftsjahrRepository.getAll();
	}

	@Override
	public Optional<GemeinkostenGeschaeftsjahr> get(long id) {
		return gemeinkostenGeschaeftsjahrRepository.get(id);
	}

	/**
	 * The amount is a primitive double, so it cannot be null, unlike the boxed Double values used
	 * in AngebotskalkulationServiceImpl.
	 */
	@Override
	public GemeinkostenGeschaeftsjahr create(ProjektKopf projektKopf, Gemeinkosten gemeinkosten, Geschaeftsjahr geschaeftsjahr, double value) {
		return gemeinkostenGeschaeftsjahrRepository.create(projektKopf, gemeinkosten, geschaeftsjahr, value);
	}
}
