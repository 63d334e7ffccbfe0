/*
 * Provides a person's target times and flexitime balance by passing the calls to ZeitkontoHandler,
 * and reads the date up to which the time account is locked from the human-resource configuration.
 * Both target-time methods reject null arguments up front with Guava Preconditions, which throw
 * NullPointerException, while the flexitime methods pass their person through unchecked. As a
 * PersistentAdmileoObject it reports no objects to notify on creation and no logging targets.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.services.impl;

import com.google.common.base.Preconditions;

import de.belnevex.admileo.auslastung.ApiException;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.ZeitkontoHandler;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.HumanResourceKonfiguration;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.HumanResourceKonfigurationRepository;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.ZeitkontoService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

public class ZeitkontoServiceImpl extends PersistentAdmileoObject implements ZeitkontoService {

	private final ZeitkontoHandler zeitkontoHandler;
	private final HumanResourceKonfigurationRepository humanResourceKonfigurationRepository;


	@Inject
	public ZeitkontoServiceImpl(ZeitkontoHandler zeitkontoHandler,
			HumanResourceKonfigurationRepository humanResourceKonfigurationRepository) {

		this.zeitkontoHandler = zeitkontoHandler;
		this.humanResourceKonfigurationRepository = humanResourceKonfigurationRepository;
	}

	/**
	 * Returns an immutable empty list, so creating this object notifies nothing.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.emptyList();
	}

	@Override
	public Optional<Duration> getSollzeit(WebPerson person, LocalDate date) {
		Preconditions.checkNotNull(person);
		Preconditions.checkNotNull(date);
		return zeitkontoHandler.getSollzeit(person, date);
	}

	@Override
	public Map<LocalDate, Duration> getSollzeitOfRange(WebPerson person, LocalDate start, LocalDate bis) throws ApiException {
		Preconditions.checkNotNull(person);
		Preconditions.checkNotNull(start);
		Preconditions.checkNotNull(bis);
		return zeitkontoHandler.getSollzeit(person, start, bis);
	}

	/**
	 * Returns empty when no lock configuration exists or its zeit is null. Otherwise the stored
	 * DateUtil is reduced to a LocalDate, so any time-of-day part is dropped.
	 */
	@Override
	public Optional<LocalDate> getZeitkontoGesperrtDatum() {
		final Optional<HumanResourceKonfiguration> opConfig = humanResourceKonfigurationRepository.findKonfigurationZeitkontoGesperrt();
		if(opConfig.isPresent()) {
			final DateUtil zeit = opConfig.get().getZeit();
			if(zeit != null) {
				return Optional.of(zeit.toLocalDate());
			}
		}
		return Optional.empty();
	}

	@Override
	public Duration getGleitzeit(WebPerson person) {
		return zeitkontoHandler.getGleitzeit(person);
	}

	/**
	 * Returns the flexitime balance expressed in days as a double, while getGleitzeit returns it
	 * as a Duration.
	 */
	@Override
	public double getGleitzeitTage(WebPerson person) {
		return zeitkontoHandler.getGleitzeitTage(person);
	}





	/**
	 * Arrays.asList() with no arguments yields a fixed-size empty list, so no logging target is
	 * registered.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
