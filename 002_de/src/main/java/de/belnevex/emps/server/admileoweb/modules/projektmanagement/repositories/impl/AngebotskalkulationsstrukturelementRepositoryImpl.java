/*
 * Creates and finds structure elements through the injected SystemAdapter. Each create builds a
 * map from bean column constants to values and hands it, together with the implementation class,
 * to createObject; find passes the id on to the adapter's find. The two create overloads differ
 * only in which parent column they fill: the Angebotskalkulation column or the parent structure
 * element column, the other being absent from the map.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.Angebotskalkulation;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.Angebotskalkulationsstrukturelement;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.AngebotskalkulationsstrukturelementImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.AngebotskalkulationsstrukturelementRepository;
import de.belnevex.emps.server.dataModel.beans.AngebotskalkulationsstrukturelementBeanConstants;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

/**
 * Repository for structure elements, which hang either under an Angebotskalkulation or under
 * another structure element; each overload sets only its own parent key.
 */
public class AngebotskalkulationsstrukturelementRepositoryImpl implements AngebotskalkulationsstrukturelementRepository {

	private final SystemAdapter systemAdapter;

	@Inject
	public AngebotskalkulationsstrukturelementRepositoryImpl(final SystemAdapter systemAdapter) {
		this.systemAdapter = systemAdapter;
	}

	@Override
	public Angebotskalkulationsstrukturelement create(String bezeichnung, Angebotskalkulation angebotskalkulation) {
		Map<String, Object> map = new HashMap<>();
		// The Angebotskalkulation object itself, not a numeric id, is stored under the id column
		// constant; bezeichnung goes into the name column.
		map.put(AngebotskalkulationsstrukturelementBeanConstants.SPALTE_ANGEBOTSKALKULATION_ID, angebotskalkulation);
		map.put(AngebotskalkulationsstrukturelementBeanConstants.SPALTE_NAME, bezeichnung);
		// The element is built as AngebotskalkulationsstrukturelementImpl, the same class that
		// find queries.
		return systemAdapter.createObject(AngebotskalkulationsstrukturelementImpl.class, map);
	}

	@Override
	public Angebotskalkulationsstrukturelement create(String bezeichnung, Angebotskalkulationsstrukturelement angebotskalkulationsstrukturelement) {
		Map<String, Object> map = new HashMap<>();
		// Only the parent structure element column is set here, so this map gives the new element
		// no Angebotskalkulation of its own.
		map.put(AngebotskalkulationsstrukturelementBeanConstants.SPALTE_ANGEBOTSKALKULATIONSSTRUKTURELEMENT_ID, angebotskalkulationsstrukturelement);
		map.put(AngebotskalkulationsstrukturelementBeanConstants.SPALTE_NAME, bezeichnung);
		return systemAdapter.createObject(AngebotskalkulationsstrukturelementImpl.class, map);
	}

	@Override
	public Optional<Angebotskalkulationsstrukturelement> find(Long angebotskalkulationsstrukturelementId) {
		// The adapter's Optional is returned as it is, with no further check on the element found.
		return systemAdapter.find(AngebotskalkulationsstrukturelementImpl.class, angebotskalkulationsstrukturelementId);
	}
}
