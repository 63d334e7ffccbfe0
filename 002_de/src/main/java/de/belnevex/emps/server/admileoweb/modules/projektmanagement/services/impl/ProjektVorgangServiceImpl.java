/*
 * Serves project tasks (ProjektVorgang). It reads and creates them through
 * ProjektVorgangRepository, links two tasks through XVorgangVorgangHandler, and reports booked
 * actual hours through ProjektAuslastungHandler. Every method forwards to one collaborator, and
 * the only state is the three injected references. Creation goes through ProjektVorgangBuilder, so
 * the repository receives a builder holding name, project and date range rather than separate
 * values.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.ProjektAuslastungHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.XVorgangVorgangHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.util.DoubleJeDate;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.builder.ProjektVorgangBuilder;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.ProjektVorgangRepository;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.ProjektVorgangService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class ProjektVorgangServiceImpl extends PersistentAdmileoObject implements ProjektVorgangService {

	private final ProjektVorgangRepository projektVorgangRepository;
	private final ProjektAuslastungHandler projektAuslastungHandler;
	private final XVorgangVorgangHandler xVorgangVorgangHandler;

	@Inject
	public ProjektVorgangServiceImpl(SystemAdapter systemAdapter, ProjektVorgangRepository projektVorgangRepository,
			ProjektAuslastungHandler projektAuslastungHandler, XVorgangVorgangHandler xVorgangVorgangHandler) {
		// Passes the object store from the system adapter to the persistent base class.
		super(systemAdapter.getObjectStore());
		this.projektVorgangRepository = projektVorgangRepository;
		this.projektAuslastungHandler = projektAuslastungHandler;
		this.xVorgangVorgangHandler = xVorgangVorgangHandler;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Empty fixed-size list: no logging targets are named for this service.
		return Arrays.asList();
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.emptyList();
	}

	@Override
	public List<ProjektVorgang> getAll() {
		return projektVorgangRepository.getAll();
	}

	@Override
	public Optional<ProjektVorgang> find(long id) {
		return projektVorgangRepository.find(id);
	}

	@Override
	public ProjektVorgang create(String name, ProjektKopf projektKopf, LocalDate startDate, LocalDate endDate) {
		// The builder is made from all four arguments in one call; no check of the date range or
		// of a null name happens here before the repository receives it.
		return projektVorgangRepository.create(ProjektVorgangBuilder.builder(name, projektKopf, startDate, endDate));
	}

	@Override
	public Optional<XVorgangVorgang> addDependency(ProjektVorgang fromProcess, ProjektVorgang toProcess) {
		// Links fromProcess to toProcess in that direction; the Optional is passed through exactly
		// as the handler returns it.
		return xVorgangVorgangHandler.create(fromProcess, toProcess);
	}

	@Override
	public Optional<XVorgangVorgang> addDependencyIgnoreExisting(ProjektVorgang fromProcess, ProjektVorgang toProcess) {
		// Differs from addDependency only by calling the handler's createIgnoreExisting variant;
		// how an existing link between the same two tasks is treated is decided there.
		return xVorgangVorgangHandler.createIgnoreExisting(fromProcess, toProcess);
	}

	@Override
	public DoubleJeDate getIstStundenForPerson(ProjektVorgang vorgang, WebPerson person) {
		// Returns the handler's DoubleJeDate result for one person on one task;
		// getIstStundenGesamt instead yields a single Double for the task as a whole.
		return projektAuslastungHandler.getIstStunden(vorgang, person);
	}

	@Override
	public Double getIstStundenGesamt(ProjektVorgang vorgang) {
		// Boxed Double passed through unchanged from the handler, so callers receive whatever
		// object the handler produces.
		return projektAuslastungHandler.getIstStundenGesamt(vorgang);
	}

}
