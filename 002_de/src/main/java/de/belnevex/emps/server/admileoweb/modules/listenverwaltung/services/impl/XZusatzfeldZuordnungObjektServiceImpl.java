/*
 * Links a ZusatzfeldZuordnung to a persistent object, optionally with a typed value, and finds
 * such links again. Creation and lookup by id go to XZusatzfeldZuordnungObjektRepository. Lookup
 * by the pair of ids scans the repository's full list in memory. The existence check goes to a
 * separate handler, so it and the pair lookup are computed independently. The base class is built
 * on the system adapter's object store, and both base-class hooks return empty lists.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.businesslogics.DoesXZusatzfeldZuordnungObjektExistHandler;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.XZusatzfeldZuordnungObjekt;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.ZusatzfeldZuordnung;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.XZusatzfeldZuordnungObjektRepository;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.XZusatzfeldZuordnungObjektService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class XZusatzfeldZuordnungObjektServiceImpl extends PersistentAdmileoObject implements XZusatzfeldZuordnungObjektService {

	/**
	 * Source for all links, used for creation, id lookup and the full-list scan in the pair
	 * lookup.
	 */
	private final XZusatzfeldZuordnungObjektRepository xZusatzfeldZuordnungObjektRepository;
	/**
	 * Answers doesExist; the pair lookup does not use it.
	 */
	private final DoesXZusatzfeldZuordnungObjektExistHandler doesXZusatzfeldZuordnungObjektExistHandler;

	@Inject
	public XZusatzfeldZuordnungObjektServiceImpl(SystemAdapter systemAdapter,
			XZusatzfeldZuordnungObjektRepository xZusatzfeldZuordnungObjektRepository,
			DoesXZusatzfeldZuordnungObjektExistHandler doesXZusatzfeldZuordnungObjektExistHandler) {
		super(systemAdapter.getObjectStore());
		this.xZusatzfeldZuordnungObjektRepository = xZusatzfeldZuordnungObjektRepository;
		this.doesXZusatzfeldZuordnungObjektExistHandler = doesXZusatzfeldZuordnungObjektExistHandler;
	}

	/**
	 * No objects are named to be notified when a link is created.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.emptyList();
	}

	@Override
	public List<XZusatzfeldZuordnungObjekt> getAll() {
		return xZusatzfeldZuordnungObjektRepository.getAll();
	}

	/**
	 * Looks up one link by its own id through the repository.
	 */
	@Override
	public Optional<XZusatzfeldZuordnungObjekt> find(long id) {
		return xZusatzfeldZuordnungObjektRepository.find(id);
	}

	/**
	 * Creates a link with no value; the value-carrying overloads below differ only in the value's
	 * type.
	 */
	@Override
	public XZusatzfeldZuordnungObjekt create(ZusatzfeldZuordnung zusatzfeldZuordnung, PersistentEMPSObject objekt) {
		return xZusatzfeldZuordnungObjektRepository.create(zusatzfeldZuordnung, objekt);
	}

	/**
	 * Overloads are chosen by the static type of the third argument, so a bare null literal there
	 * would not compile as ambiguous. The caller must pass a typed variable or a cast.
	 */
	@Override
	public XZusatzfeldZuordnungObjekt create(ZusatzfeldZuordnung zusatzfeldZuordnung, PersistentEMPSObject objekt, String valueAsString) {
		return xZusatzfeldZuordnungObjektRepository.create(zusatzfeldZuordnung, objekt, valueAsString);
	}

	/**
	 * Boolean value variant, passed on unchanged.
	 */
	@Override
	public XZusatzfeldZuordnungObjekt create(ZusatzfeldZuordnung zusatzfeldZuordnung, PersistentEMPSObject objekt, Boolean valueAsBoolean) {
		return xZusatzfeldZuordnungObjektRepository.create(zusatzfeldZuordnung, objekt, valueAsBoolean);
	}

	/**
	 * Double value variant, passed on unchanged.
	 */
	@Override
	public XZusatzfeldZuordnungObjekt create(ZusatzfeldZuordnung zusatzfeldZuordnung, PersistentEMPSObject objekt, Double valueAsDouble) {
		return xZusatzfeldZuordnungObjektRepository.create(zusatzfeldZuordnung, objekt, valueAsDouble);
	}

	/**
	 * Integer value variant, passed on unchanged.
	 */
	@Override
	public XZusatzfeldZuordnungObjekt create(ZusatzfeldZuordnung zusatzfeldZuordnung, PersistentEMPSObject objekt, Integer valueAsInteger) {
		return xZusatzfeldZuordnungObjektRepository.create(zusatzfeldZuordnung, objekt, valueAsInteger);
	}

	/**
	 * LocalDate value variant, passed on unchanged.
	 */
	@Override
	public XZusatzfeldZuordnungObjekt create(ZusatzfeldZuordnung zusatzfeldZuordnung, PersistentEMPSObject objekt, LocalDate valueAsLocalDate) {
		return xZusatzfeldZuordnungObjektRepository.create(zusatzfeldZuordnung, objekt, valueAsLocalDate);
	}

	/**
	 * Loads every link and keeps those whose ZusatzfeldZuordnung id and objekt id both match,
	 * returning the first in repository order. Links with a null objekt never match. For example,
	 * with links (5, 9), (5, no objekt) and (5, 12), find(5, 12) skips the first on the objekt id
	 * and the second for its null objekt, then returns the third. If nothing matches, the Optional
	 * is empty. Cost grows with the total number of links.
	 */
	@Override
	public Optional<XZusatzfeldZuordnungObjekt> find(long zusatzfeldZuordnungId, long objektId) {
		return xZusatzfeldZuordnungObjektRepository.getAll().stream()
				.filter(xzuordnung -> xzuordnung.getZusatzfeldZuordnung().getId() == zusatzfeldZuordnungId)
				.filter(xzuordnung -> xzuordnung.getObjekt() != null ? xzuordnung.getObjekt().getId() == objektId : false).findFirst();
	}

	/**
	 * Delegated to the handler, not derived from find, so its answer rests on that handler's own
	 * lookup.
	 */
	@Override
	public boolean doesExist(long zusatzfeldZuordnungId, long objektId) {
		return doesXZusatzfeldZuordnungObjektExistHandler.doesExist(zusatzfeldZuordnungId, objektId);
	}

	/**
	 * An empty fixed-size list, so no logging targets.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
