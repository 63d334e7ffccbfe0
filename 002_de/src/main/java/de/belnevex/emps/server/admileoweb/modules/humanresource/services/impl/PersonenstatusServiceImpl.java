/*
 * Reports per-day base-load and target-hour figures for a person over a date range, and looks up a
 * workcontract by id. Base-load maps come from the GetGrundlastHandler, target hours from the
 * ZeitkontoHandler and workcontracts from the WorkcontractRepository, so each method uses exactly
 * one collaborator. The constructor first hands the SystemAdapter's object store to the
 * PersistentAdmileoObject base. An ApiException from a handler propagates unchanged, and the
 * creation-notification and logging hooks both report empty lists.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.services.impl;

import de.belnevex.admileo.auslastung.ApiException;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.GetGrundlastHandler;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.ZeitkontoHandler;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.WorkcontractRepository;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.PersonenstatusService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Workcontract;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

public class PersonenstatusServiceImpl extends PersistentAdmileoObject implements PersonenstatusService {

	private final GetGrundlastHandler getGrundlastHandler;
	private final ZeitkontoHandler zeitkontoHandler;
	private final WorkcontractRepository workcontractRepository;

	@Inject
	public PersonenstatusServiceImpl(SystemAdapter systemAdapter, GetGrundlastHandler getGrundlastHandler, ZeitkontoHandler zeitkontoHandler, final WorkcontractRepository workcontractRepository) {
		super(systemAdapter.getObjectStore());
		this.getGrundlastHandler = getGrundlastHandler;
		this.zeitkontoHandler = zeitkontoHandler;
		this.workcontractRepository = workcontractRepository;
	}

	/**
	 * The id goes straight to the repository, and its Optional is returned unchanged.
	 */
	@Override
	public Optional<Workcontract> get(long Id) {
		return workcontractRepository.get(Id);
	}
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.emptyList();
	}

	/**
	 * Returns the handler's map keyed by LocalDate; this method does not check that start lies
	 * before end.
	 */
	@Override
	public Map<LocalDate, Double> getGrundlastForRange(WebPerson person, LocalDate start, LocalDate end) {
		return getGrundlastHandler.getGrundlastForRange(person, start, end);
	}

	/**
	 * Takes the same range arguments as getGrundlastForRange, but this handler variant can fail
	 * with ApiException, which is not caught here.
	 */
	@Override
	public Map<LocalDate, Double> getGrundlastAsAuslastungForRange(WebPerson person, LocalDate start, LocalDate end)
			throws ApiException {
		return getGrundlastHandler.getGrundlastAsAuslastungForRange(person, start, end);
	}

	/**
	 * Maps to the handler's getSollzeit under a different name; the result holds one Duration per
	 * LocalDate key as the handler builds it.
	 */
	@Override
	public Map<LocalDate, Duration> getSollzeitForRange(WebPerson person, LocalDate start, LocalDate end)
			throws ApiException {
		return zeitkontoHandler.getSollzeit(person, start, end);
	}

	/**
	 * Arrays.asList with no arguments yields an empty fixed-size list, so no logging targets are
	 * reported.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
