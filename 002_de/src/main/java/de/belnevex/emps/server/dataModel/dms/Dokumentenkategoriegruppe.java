/*
 * Groups document categories and checks two kinds of name: group names across all groups of the
 * data model, and unique category names within this group. Removing a group first removes each of
 * its categories and then the group itself. Creation is announced to the data server.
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

public class Dokumentenkategoriegruppe extends DokumentenkategoriegruppeBean{

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(super.getDataServer());
	}

	@Override
	public void removeFromSystem() {
		// The categories are copied first, so removing them inside the loop cannot change the
		// collection being iterated.
		List<Dokumentenkategorie> list = new ArrayList<Dokumentenkategorie>();
		list.addAll(getAllDokumentenkategorie());

		for(PersistentEMPSObject object: list) {
			object.removeFromSystem();
		}

		super.removeFromSystem();
	}

	public List<Dokumentenkategorie> getAllDokumentenkategorie(){
		return getGreedyList(Dokumentenkategorie.class, getDependants(Dokumentenkategorie.class));
	}

	public Dokumentenkategorie createDokumentenkategorie(String eindeutigerName){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("eindeutiger_name", eindeutigerName);
		map.put("dokumentenkategoriegruppe_id", getId());
		return (Dokumentenkategorie) getObject(createObject(Dokumentenkategorie.class, map));
	}

	/**
	 * Returns true without writing when the name is unchanged, sets the name and returns true when
	 * no group uses it, and returns false otherwise. A null or empty name is rejected, because
	 * isNameUsed counts it as used.
	 */
	public boolean setNameIfNotUsed(String name) {
		if(getName().equals(name)) {
			return true;
		} else if(!isNameUsed(super.getDataServer(), name)) {
			setName(name);
			return true;
		} else {
			return false;
		}
	}

	public static boolean isNameUsed(DataServer dataServer, String name) {
		if(null != name && !name.isEmpty()) {
			Collection<Dokumentenkategoriegruppe> alleGruppen = dataServer.getDM().getAllDokumentenkategoriegruppe();
			for(Dokumentenkategoriegruppe gruppe : alleGruppen) {
				if(gruppe.getName().equals(name)) {
					return true;
				}
			}
			return false;

		}
		return true;
	}

	/**
	 * Only categories of this group are checked, so the same unique name may still exist in
	 * another group; a null or empty name counts as used.
	 */
	public boolean isEindeutigerNameForDokumentenkategorieUsed(String name) {
		if(null != name && !name.isEmpty()) {
			for(Dokumentenkategorie dokumentenkategorie : getAllDokumentenkategorie()) {
				if(dokumentenkategorie.getEindeutigerName().equals(name)) {
					return true;
				}
			}
			return false;

		}
		return true;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList(new PersistentEMPSObject[0]);
	}

}
