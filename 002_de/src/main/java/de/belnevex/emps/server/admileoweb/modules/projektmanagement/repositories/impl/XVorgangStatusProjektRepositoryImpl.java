/*
 * Creates, copies and looks up XVorgangStatusProjekt records, each tying a VorgangStatus to a
 * ProjektKopf with an index and a farbe string. copy routes through create, so the same null
 * checks guard both paths and the adapter performs every insert.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.impl;

import com.google.common.base.Preconditions;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.VorgangStatus;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangStatusProjekt;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.XVorgangStatusProjektImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.XVorgangStatusProjektRepository;

import java.util.HashMap;
import java.util.Optional;

import javax.inject.Inject;

public class XVorgangStatusProjektRepositoryImpl implements XVorgangStatusProjektRepository {

	private final SystemAdapter systemAdapter;

	@Inject
	public XVorgangStatusProjektRepositoryImpl(SystemAdapter systemAdapter) {
		this.systemAdapter = systemAdapter;
	}

	@Override
	public XVorgangStatusProjekt create(VorgangStatus status, ProjektKopf projekt, int index, String farbe) {
		Preconditions.checkNotNull(status);
		Preconditions.checkNotNull(projekt);
		Preconditions.checkNotNull(farbe);
		HashMap<String, Object> map = new HashMap<>();
		// Unlike the XProjektKonto map, the values here are the entity objects themselves rather
		// than their ids.
		map.put("projekt_kopf_id", projekt);
		map.put("vorgang_status_id", status);
		map.put("index", index);
		map.put("farbe", farbe);
		return systemAdapter.createObject(XVorgangStatusProjektImpl.class, map);
	}

	@Override
	public XVorgangStatusProjekt copy(XVorgangStatusProjekt xStatusProjekt, ProjektKopf projekt) {
		// Builds a new record for the target projekt from the source's status, index and farbe; a
		// source with a null farbe fails the check in create.
		return create(xStatusProjekt.getStatus(), projekt, xStatusProjekt.getIndex(), xStatusProjekt.getFarbe());
	}

	@Override
	public Optional<XVorgangStatusProjekt> find(long id) {
		return systemAdapter.find(XVorgangStatusProjektImpl.class, id);
	}
}
