/*
 * Builds an Integer-keyed data map from a single PaamBaumelement, adding an IS_PARAMETER flag to
 * the display fields. Typed getters read the values back. The keys are the ordinals of the nested
 * enum, and getPaamBaumelement resolves the stored ID to the element through a DataServer.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam;

import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaamParameterDataCollection extends DataCollectionJan<PaamBaumelement> {
	
	public PaamParameterDataCollection(Map map) {
		super(map);
	}
	
	public PaamParameterDataCollection(PaamBaumelement paamBaumelement) {
		super(paamBaumelement);
	}
	
	/**
	 * Ordinals serve as map keys, ICON 0 through ID 11. The same names map to other numbers than
	 * in PaamBaumelementDataCollection (IS_KATEGORIE is 7 here, 8 there), so a map of one class
	 * cannot be read with the other's getters.
	 */
	enum keys {
		ICON,
		STRUKTURNUMMER_FULL,
		KURZZEICHEN,
		NUMMER,
		NAME,
		BESCHREIBUNG,
		IS_PARAMETER,
		IS_KATEGORIE,
		IS_UNTERELEMENT,
		IS_BASISFUNKTION,
		IS_STANDARDFUNKTION,
		ID;
	}
	
	@Override
	public Map<Integer, Object> provideDataMap(PaamBaumelement object) {
		Map<Integer, Object> dataMap = new HashMap<Integer, Object>();
		// The element type's enum name is the fallback when no icon is set.
		if(object.getIcon() == null) {
			dataMap.put(keys.ICON.ordinal(), object.getPaamElementTypEnum().name());
		}
		else {
			dataMap.put(keys.ICON.ordinal(), object.getIcon());
		}
		
		dataMap.put(keys.STRUKTURNUMMER_FULL.ordinal(), object.getStrukturnummerFull());
		dataMap.put(keys.KURZZEICHEN.ordinal(), object.getKurzzeichen());
		dataMap.put(keys.NUMMER.ordinal(), object.getNummer());
		// NAME carries the getEinrueckung() prefix, as in PaamBaumelementDataCollection.
		dataMap.put(keys.NAME.ordinal(), object.getEinrueckung() + object.getName());
		dataMap.put(keys.BESCHREIBUNG.ordinal(), object.getBeschreibung());
		
		dataMap.put(keys.IS_PARAMETER.ordinal(), object.isParameter());
		dataMap.put(keys.IS_KATEGORIE.ordinal(), object.getIsKategorie());
		dataMap.put(keys.IS_UNTERELEMENT.ordinal(), object.getIsUnterelement());
		dataMap.put(keys.IS_BASISFUNKTION.ordinal(), object.getIsBasisfunktion());
		dataMap.put(keys.IS_STANDARDFUNKTION.ordinal(), object.getIsStandardfunktion());
		
		List<PaamBaumelementDataCollection> childrenDataCollection = new ArrayList<PaamBaumelementDataCollection>(); 
		List<PaamBaumelement> children = object.getChildren();
		for (PaamBaumelement child : children) {
			childrenDataCollection.add(new PaamBaumelementDataCollection(child));
		}
		dataMap.put(keys.ID.ordinal(), object.getId());
		return dataMap;
	}

	@Override
	public String toString() {
		// Uses the same format as PaamBaumelementDataCollection, e.g. "3.1 Druck (12)", or "(-1)"
		// when no number is stored.
		return getStrukturnummerFull() + " " + getName() +  " (" + getNummer() + ")";
	}
	public PaamBaumelement getPaamBaumelement(DataServer dataServer) {
		// longValue() runs before the null check, so a missing ID throws; -1 returns null
		// without a lookup.
		Long number = getNumber(keys.ID.ordinal()).longValue();
		if(number != null && number == -1) return null; 
		return (PaamBaumelement) dataServer.getObject(number);
	}
	public Object getIcon() {
		return getObject(keys.ICON.ordinal());
	}
	public String getStrukturnummerFull() {
		return getString(keys.STRUKTURNUMMER_FULL.ordinal());
	}
	public String getKurzzeichen() {
		return getString(keys.KURZZEICHEN.ordinal());
	}
	/**
	 * A missing NUMMER gives -1; any value that is not a Long throws ClassCastException.
	 */
	public long getNummer() {
		Object object = getDataMap().get(keys.NUMMER.ordinal()); 
		if(object == null) return -1;
		else return (Long) object;
	}
	public String getName() {
		return getString(keys.NAME.ordinal());
	}
	public String getBeschreibung() {
		return getString(keys.BESCHREIBUNG.ordinal());
	}
	public boolean isParameter() {
		return getBool(keys.IS_PARAMETER.ordinal());
	}
	public boolean getIsKategorie() {
		return getBool(keys.IS_KATEGORIE.ordinal());
	}
	public boolean getIsUnterelement() {
		return getBool(keys.IS_UNTERELEMENT.ordinal());
	}
	public boolean getIsBasisfunktion() {
		return getBool(keys.IS_BASISFUNKTION.ordinal());
	}
	public boolean getIsStandardfunktion() {
		return getBool(keys.IS_STANDARDFUNKTION.ordinal());
	}
	/**
	 * Returns -1 when no ID is stored.
	 */
	public long getId() {
		Object object = getDataMap().get(keys.ID.ordinal());
		if (object == null) return -1;
		else return (Long) object;
	}
}
