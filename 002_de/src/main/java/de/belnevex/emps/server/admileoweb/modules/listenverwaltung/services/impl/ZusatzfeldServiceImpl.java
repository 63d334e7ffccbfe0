/*
 * Manages Zusatzfeld definitions: listing, lookup by id or by key, listing by class, and creation
 * with or without content and a required flag. Plain listing, id lookup and creation go to
 * ZusatzfeldRepository. Listing by class goes to ZusatzfeldGetByClassHandler. Lookup by key scans
 * the repository's full list. The base class uses the system adapter's object store, and both
 * base-class hooks return empty lists.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.businesslogics.ZusatzfeldGetByClassHandler;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.Zusatzfeld;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.ZusatzfeldRepository;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.ZusatzfeldService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.inject.Inject;

public class ZusatzfeldServiceImpl extends PersistentAdmileoObject implements ZusatzfeldService {

	private final ZusatzfeldRepository zusatzfeldRepository;
	private final ZusatzfeldGetByClassHandler zusatzfeldGetByClassHandler;

	/**
	 * The adapter only supplies the object store to the base class; the repository and the class
	 * handler are kept.
	 */
	@Inject
	public ZusatzfeldServiceImpl(SystemAdapter systemAdapter, ZusatzfeldRepository zusatzfeldRepository,
			ZusatzfeldGetByClassHandler zusatzfeldGetByClassHandler) {
		super(systemAdapter.getObjectStore());
		this.zusatzfeldRepository = zusatzfeldRepository;
		this.zusatzfeldGetByClassHandler = zusatzfeldGetByClassHandler;
	}

	@Override
	public List<Zusatzfeld> getAll() {
		return zusatzfeldRepository.getAll();
	}

	/**
	 * The class filter is applied by the handler, not by scanning getAll here.
	 */
	@Override
	public List<Zusatzfeld> getAllByClass(Class<?> clazz) {
		return zusatzfeldGetByClassHandler.getAllByClass(clazz);
	}

	@Override
	public Optional<Zusatzfeld> find(long id) {
		return zusatzfeldRepository.find(id);
	}

	/**
	 * Linear scan over all fields using Objects.equals, so a null key matches the first field
	 * whose key is also null. With duplicate keys, the first one in repository order wins. When no
	 * field matches, the Optional is empty.
	 */
	@Override
	public Optional<Zusatzfeld> findByKey(String key) {
		return zusatzfeldRepository.getAll().stream().filter(f -> Objects.equals(f.getKey(), key)).findFirst();
	}

	/**
	 * The shorter form leaves content and the required flag unset here; all four strings go to the
	 * repository unchecked.
	 */
	@Override
	public Zusatzfeld create(String name, String beschreibung, String datentyp, String auswahl) {
		return zusatzfeldRepository.create(name, beschreibung, datentyp, auswahl);
	}

	/**
	 * Adds the content and the required flag, as a Boolean that may be null.
	 */
	@Override
	public Zusatzfeld create(String name, String beschreibung, String datentyp, String auswahl, String inhalt, Boolean pflichtfeld) {
		return zusatzfeldRepository.create(name, beschreibung, datentyp, auswahl, inhalt, pflichtfeld);
	}

	/**
	 * No objects are named to be told of a new Zusatzfeld.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.emptyList();
	}

	/**
	 * Arrays.asList with no arguments gives an empty fixed-size list: no logging targets.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
