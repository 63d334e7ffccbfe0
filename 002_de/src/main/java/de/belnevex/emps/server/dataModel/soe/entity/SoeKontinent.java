package de.belnevex.emps.server.dataModel.soe.entity;

import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.SoeAKontinentBean;
import de.belnevex.emps.server.dataModel.soe.entity.interfaces.GeodatenInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A continent groups its lands and collects their locations for geodata use.
 */
public class SoeKontinent extends SoeAKontinentBean implements GeodatenInterface {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// No object is notified when a continent is created; this returns null rather than an
		// empty list.
		return null;
	}


	/**
	 * Liefert eine Liste mit allen @SoeLand, die mit diesem @SoeKontinent verknüpft sind.
	 *
	 * @return Liste aller @SoeLand, die mit diesem @SoeKontinent verknüpft sind
	 */
	public List<SoeLand> getAllSoeLaender() {
		return super.getGreedyList(SoeLand.class, super.getDependants(SoeLand.class));
	}

	/**
	 * Liefert eine Liste mit allen @SoeLand, die mit diesem @SoeKontinent verknüpft sind.
	 *
	 * @return Liste aller @SoeLand, die mit diesem @SoeKontinent verknüpft sind sortiert nach name
	 */
	public List<SoeLand> getAllSoeLaenderAlphaSortiert() {
		List<SoeLand> list = getAllSoeLaender();
		// The list returned by getAllSoeLaender is sorted in place.
		Collections.sort(list, new ComparatorPersistentEMPSObject());
		return list;
	}

	/**
	 * Liefert eine Liste mit allen @SoeLand, die mit diesem @SoeKontinent verknüpft sind und Standorte enthalten.
	 *
	 * @return Liste aller @SoeLand, die mit diesem @SoeKontinent verknüpft sind und Standorte enthalten.
	 */
	public List<SoeLand> getAllSoeLaenderMitStandorten() {
		List<SoeLand> list = new ArrayList<SoeLand>();
		for (SoeLand o : getAllSoeLaender()) {
			// A land is kept only if at least one of its places has a location.
			if (!o.getAllSoeOrteMitStandorten().isEmpty()) {
				list.add(o);
			}
		}
		return list;
	}

	/**
	 * Liefert eine Liste mit allen @SoeLand, die mit diesem @SoeKontinent verknüpft sind und Standorte enthalten sortiert nach name.
	 *
	 * @return Liste aller @SoeLand, die mit diesem @SoeKontinent verknüpft sind und Standorte enthalten sortiert nach name
	 */
	public List<SoeLand> getAllSoeLaenderMitStandortenAlphaSortiert() {
		List<SoeLand> list = getAllSoeLaenderMitStandorten();
		Collections.sort(list, new ComparatorPersistentEMPSObject());
		return list;
	}

	/**
	 * Prueft, ob /soeKontinent/ ein Land mit dem Namen enthaelt.
	 * @param name gesuchter Name des Landes
	 * @return true, wenn ein Land mit diesem Namen enthalten ist
	 */
	public boolean containsSoeLand(String name) {
		// A null or empty name never matches.
		if(name == null || name.isEmpty()){
    		return false;
    	}

    	List<SoeLand> list = getAllSoeLaender();
    	for (SoeLand l : list) {
    		// The comparison is exact and case-sensitive. A land with a null name throws here.
    		if(l.getName().equals(name)){
    			return true;
    		}
    	}

    	return false;
	}



	/**
	 * Erzeuge ein neues @SoeLand
	 *
	 * @return neues @SoeLand
	 */
	public SoeLand createSoeLand(String name, String name_en, String kuerzel2, String kuerzel3, String sprache, String vorwahl, String zeitzone, String wochenendtag1, String wochenendtag2, boolean landUnterteilt, boolean postleitzahlensystem, Double laengengrad, Double breitengrad) {
		Map<String, Object> map = new HashMap<String, Object>();
		
		// Prüfen, ob die Pflichtfelder gesetzt sind	
		if(name == null || name.isEmpty() || wochenendtag1 == null || wochenendtag2 == null){
			return null;
		}
		
		map.put("soe_a_kontinent_id",getId());
		map.put("name",name);
		map.put("name_en",name_en);
		map.put("kuerzel2",kuerzel2);
		map.put("kuerzel3",kuerzel3);
		// This repeats the previous put with the same value, so it has no effect.
		map.put("kuerzel3",kuerzel3);
		map.put("sprache",sprache);
		map.put("vorwahl",vorwahl);
		map.put("zeitzone",zeitzone);
		map.put("wochenendtag1",wochenendtag1);
		map.put("wochenendtag2",wochenendtag2);
		map.put("land_unterteilt",landUnterteilt);
		map.put("postleitzahlensystem",postleitzahlensystem);
		map.put("laengengrad",laengengrad);
		map.put("breitengrad",breitengrad);

		return (SoeLand) super.getObject(super.createObject(SoeLand.class, map));
	}


	/**
	 * Liefert eine Liste mit allen @SoeStandort, die innerhalb dieses @SoeKontinent liegen.
	 *
	 * @return Liste aller @SoeStandort, die innerhalb dieses @SoeKontinent liegen
	 */
	@Override
	public Set<SoeStandort> getAllSoeStandorte() {
		// A set is used so that a location returned by more than one land is counted once. Lands
		// whose location set is null are skipped.
		Set<SoeStandort> list = new HashSet<SoeStandort>();
		for (SoeLand l : getAllSoeLaender()) {
			if(l.getAllSoeStandorte() != null) {
				list.addAll(l.getAllSoeStandorte());
			}
		}
		return list;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.<PersistentEMPSObject>asList();
	}
}
