/*
 * Models a group of document categories. The group owns its categories as dependants, creates new
 * ones tied to its id, and removes them together with itself. It checks names for uniqueness
 * across all groups, and checks unique names only among its own categories. Creation is reported
 * to the data server.
 */
package de.belnevex.emps.server.dataModel.dms;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.DokumentenkategoriegruppeBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gruppiert die Dokumentenkategorien logisch.
 */
public class Dokumentenkategoriegruppe extends DokumentenkategoriegruppeBean {

	/**
	 * Wird an den DataServer gemeldet.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getDataServer());
	}

	@Override
	public void removeFromSystem() {
		// Iterates over a copy, so removals made by the categories do not touch the list being
		// walked; the group itself is removed only after all its categories.
		List<Dokumentenkategorie> list = new ArrayList<Dokumentenkategorie>();
		list.addAll(getAllDokumentenkategorie());

		for (PersistentEMPSObject object : list) {
			object.removeFromSystem();
		}

		super.removeFromSystem();
	}

	// GETTER
	public List<Dokumentenkategorie> getAllDokumentenkategorie() {
		return getGreedyList(Dokumentenkategorie.class, getDependants(Dokumentenkategorie.class));
	}

	// MODIFIER
	public Dokumentenkategorie createDokumentenkategorie(String eindeutigerName) {
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("eindeutiger_name", eindeutigerName);
		// The new category row gets its unique name and this group's id; the created object is
		// then loaded through getObject and cast.
		map.put("dokumentenkategoriegruppe_id", getId());

		return (Dokumentenkategorie)getObject(createObject(Dokumentenkategorie.class, map));
	}

	/**
	 * Returns true when the name is kept or newly set, and false when another group already uses
	 * it. Null or empty names count as used, so they are always rejected.
	 */
	public boolean setNameIfNotUsed(String name) {
		// fuer sich selber immer ok
		if (getName().equals(name)) {
			return true;
		}

		if (!isNameUsed(getDataServer(), name)) {
			setName(name);
			return true;
		}

		return false;
	}

	// TOOL
	public static boolean isNameUsed(DataServer dataServer, String name) {
		// Null or empty names are reported as used so callers treat them as unavailable; otherwise
		// every group is scanned linearly, this one included.
		if ((name == null) || (name.isEmpty())) {
			return true;
		}

		Collection<Dokumentenkategoriegruppe> alleGruppen = dataServer.getDM().getAllDokumentenkategoriegruppe();
		for (Dokumentenkategoriegruppe gruppe : alleGruppen) {
			if (gruppe.getName().equals(name)) {
				return true;
			}
		}

		return false;
	}

	public boolean isEindeutigerNameForDokumentenkategorieUsed(String name) {
		// Same rule as isNameUsed, but only this group's categories are compared, by their unique
		// name.
		if ((name == null) || (name.isEmpty())) {
			return true;
		}

		for (Dokumentenkategorie dokumentenkategorie : getAllDokumentenkategorie()) {
			if (dokumentenkategorie.getEindeutigerName().equals(name)) {
				return true;
			}
		}

		return false;
	}

}
