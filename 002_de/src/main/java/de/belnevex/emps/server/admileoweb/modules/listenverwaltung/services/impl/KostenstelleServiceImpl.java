/*
 * Manages WebKostenstelle entries along two creation paths. A bare create goes to
 * KostenstelleRepository. A create with name, description, language, person id and number goes to
 * KostenstelleHandler, which returns an IFreieTexte. Listing is answered by the repository, and
 * the base class is built on the system adapter's object store. Both base-class hooks return empty
 * lists.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.impl;

import com.google.common.base.Preconditions;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.businesslogics.KostenstelleHandler;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.WebKostenstelle;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.KostenstelleRepository;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.KostenstelleService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class KostenstelleServiceImpl extends PersistentAdmileoObject implements KostenstelleService {

	private final SystemAdapter systemAdapter;
	private final KostenstelleRepository kostenstelleRepository;
	private final KostenstelleHandler kostenstelleLogik;

	/**
	 * Unlike the other services here, the adapter itself is also stored, alongside the repository
	 * and the handler.
	 */
	@Inject
	public KostenstelleServiceImpl(SystemAdapter systemAdapter, KostenstelleRepository kostenstelleRepository, KostenstelleHandler kostenstelleLogik) {
		super(systemAdapter.getObjectStore());
		this.systemAdapter = systemAdapter;
		this.kostenstelleRepository = kostenstelleRepository;
		this.kostenstelleLogik = kostenstelleLogik;
	}

	/**
	 * Plain creation through the repository, with no name, language or number set here.
	 */
	@Override
	public WebKostenstelle create() {
		return kostenstelleRepository.create();
	}

	/**
	 * This path returns the handler's IFreieTexte rather than a WebKostenstelle.
	 */
	@Override
	public IFreieTexte create(String name, String beschreibung, ISprachen sprache, Long personId,
			String nummer) {
		// The language is the only argument checked here: a null sprache throws
		// NullPointerException before the handler runs, so nothing is created. The name,
		// description, person id (which may be null as a Long) and number go through unchecked.
		Preconditions.checkNotNull(sprache);
		return kostenstelleLogik.create(name, beschreibung, sprache, personId, nummer);
	}

	/**
	 * The repository's list is returned unchanged.
	 */
	@Override
	public List<WebKostenstelle> getAll() {
		return kostenstelleRepository.getAll();
	}

	/**
	 * No objects are named to be notified of a creation.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.emptyList();
	}

	/**
	 * An empty fixed-size list, so no logging targets.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
