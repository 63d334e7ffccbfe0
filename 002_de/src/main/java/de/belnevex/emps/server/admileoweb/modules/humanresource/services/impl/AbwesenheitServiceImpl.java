/*
 * Answers absence questions for a person through the AbwesenheitService interface. Every public
 * query is forwarded to the injected AbwesenheitHandler, and only find goes to the
 * AbwesenheitRepository. The service keeps no state besides these two collaborators, so its
 * methods can be called in any order. Each overload with an extra Optional<Abwesenheit> parameter
 * hands that optional unchanged to the matching handler method. As a PersistentAdmileoObject it
 * also answers the creation-notification and logging hooks, both with empty lists.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.services.impl;

import de.belnevex.admileo.auslastung.ApiException;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.AbwesenheitHandler;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Abwesenheit;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.AbwesenheitRepository;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.AbwesenheitService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.inject.Inject;

public class AbwesenheitServiceImpl extends PersistentAdmileoObject implements AbwesenheitService {

	/**
	 * Used only for lookup by id; all checks and computations go through the handler instead.
	 */
	private final AbwesenheitRepository abwesenheitRepository;
	/**
	 * Receives every date-range, balance and approval query, and the service adds no logic of its
	 * own around its results.
	 */
	private final AbwesenheitHandler abwesenheitValidatorHandler;

	@Inject
	public AbwesenheitServiceImpl(AbwesenheitRepository abwesenheitRepository,
			AbwesenheitHandler abwesenheitValidatorHandler) {
		this.abwesenheitRepository = abwesenheitRepository;
		this.abwesenheitValidatorHandler = abwesenheitValidatorHandler;
	}

	/**
	 * No objects are notified when this service is created; Collections.emptyList is immutable, so
	 * callers cannot add to the returned collection.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.emptyList();
	}

	@Override
	public Optional<Abwesenheit> find(long abwesenheitId) {
		return abwesenheitRepository.find(abwesenheitId);
	}

	@Override
	public boolean hasAusreichendUrlaubstage(final LocalDate von, final LocalDate bis, final WebPerson person) {
		return abwesenheitValidatorHandler.hasAusreichendUrlaubstage(von, bis, person);
	}

	/**
	 * Forwards the optional unchanged; this service does not define how an empty Optional differs
	 * from a present one, the handler does.
	 */
	@Override
	public boolean hasAusreichendUrlaubstage(final LocalDate von, final LocalDate bis, final WebPerson person,
			final Optional<Abwesenheit> abwesenheitOptional) {
		return abwesenheitValidatorHandler.hasAusreichendUrlaubstage(von, bis, person, abwesenheitOptional);
	}

	/**
	 * An ApiException from the handler is neither caught nor wrapped, so it reaches the caller
	 * exactly as thrown.
	 */
	@Override
	public boolean hasAusreichendGleitzeittage(final LocalDate von, final LocalDate bis, final WebPerson person)
			throws ApiException {
		return abwesenheitValidatorHandler.hasAusreichendGleitzeittage(von, bis, person);
	}

	@Override
	public boolean hasAusreichendGleitzeittage(final LocalDate von, final LocalDate bis, final WebPerson person,
			final Optional<Abwesenheit> abwesenheitOptional) throws ApiException {
		return abwesenheitValidatorHandler.hasAusreichendGleitzeittage(von, bis, person, abwesenheitOptional);
	}

	@Override
	public double getPlanbareUrlaubstage(final WebPerson person) {
		return abwesenheitValidatorHandler.getPlanbareUrlaubstage(person);
	}

	@Override
	public double getGeplantTagesanteil(final LocalDate tag, final WebPerson person) {
		return abwesenheitValidatorHandler.getGeplantTagesanteil(tag, person);
	}

	@Override
	public double getGeplantTagesanteil(final LocalDate tag, final WebPerson person,
			final Optional<Abwesenheit> abwesenheitOptional) {
		return abwesenheitValidatorHandler.getGeplantTagesanteil(tag, person, abwesenheitOptional);
	}

	@Override
	public boolean hasAbwesenheitInBetween(final LocalDate from, final LocalDate until, final WebPerson person) {
		return abwesenheitValidatorHandler.hasAbwesenheitInBetween(from, until, person);
	}

	@Override
	public boolean hasAbwesenheitInBetween(final LocalDate from, final LocalDate until, final WebPerson person,
			final Optional<Abwesenheit> abwesenheitOptional) {
		return abwesenheitValidatorHandler.hasAbwesenheitInBetween(from, until, person, abwesenheitOptional);
	}

	@Override
	public boolean hasGenehmigbareAbwesenheit(final LocalDate tag, final WebPerson person) {
		return abwesenheitValidatorHandler.hasGenehmigbareAbwesenheit(tag, person);
	}

	/**
	 * The set of AbwesenheitsartAnTag is passed on as given; this service neither filters it nor
	 * checks it for emptiness.
	 */
	@Override
	public boolean hasGenehmigbareAbwesenheitWithPermitions(final LocalDate tag, final WebPerson person,
			final Set<AbwesenheitsartAnTag> berechtigteAbwesenheitsarten) {
		return abwesenheitValidatorHandler.hasGenehmigbareAbwesenheitWithPermitions(tag, person,
				berechtigteAbwesenheitsarten);
	}

	/**
	 * The antragSteller and the permitted absence types go to the handler in the same order; the
	 * decision itself is computed there.
	 */
	@Override
	public boolean canAbwesenheitEntscheiden(final LocalDate tag, final WebPerson antragSteller,
			final Set<AbwesenheitsartAnTag> berechtigteAbwesenheitsarten) {
		return abwesenheitValidatorHandler.canAbwesenheitEntscheiden(tag, antragSteller,
				berechtigteAbwesenheitsarten);
	}

	/**
	 * Returns the handler's list as is, so whether callers may modify it depends on the handler.
	 */
	@Override
	public List<Abwesenheit> getAbwesenheitInBetween(final LocalDate von, final LocalDate bis, final WebPerson person) {
		return abwesenheitValidatorHandler.getAbwesenheitInBetween(von, bis, person);
	}

	/**
	 * Arrays.asList with no arguments yields an empty fixed-size list, so this service reports no
	 * logging targets.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
