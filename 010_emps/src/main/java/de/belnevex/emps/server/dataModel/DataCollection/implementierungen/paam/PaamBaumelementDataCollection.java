/*
 * Turns a PaamBaumelement or a PaamAnlage into an Integer-keyed data map and reads typed values
 * back out of it. provideDataMap picks the builder by runtime type. Both builders fill the same
 * keys, each key being the ordinal of the nested enum. Each child element is wrapped in its own
 * collection under CHILDREN, so the tree comes out as nested collections. The getters read those
 * keys back, turning absent numbers into -1 or 0, and getProduktverwaltungsInterface resolves the
 * stored ID against a DataServer.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.ProduktverwaltungsInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class PaamBaumelementDataCollection extends DataCollectionJan<IAbstractPersistentEMPSObject> {
	/**
	 * Map keys are the ordinals of these constants, so ICON is 0 and ID is 15; inserting or
	 * reordering constants shifts every later key and no longer matches maps built under the old
	 * order. The same names sit at other numbers in the sibling collections.
	 */
	protected enum keys {
		ICON,
		STRUKTURNUMMER_FULL,
		KURZZEICHEN,
		NUMMER,
		NAME,
		BESCHREIBUNG,
		STATUS,
		ANZAHL,
		IS_KATEGORIE,
		IS_UNTERELEMENT,
		IS_BASISFUNKTION,
		IS_STANDARDFUNKTION,
		IN_DEM_KONTEXT_IGNORIEREN,
		CHILDREN,
		PAAM_ELEMENT_ID,
		ID;
	}
	
	/**
	 * An Anlage has no structure number, status, number or element id, so fixed values fill those
	 * keys: "" for STRUKTURNUMMER_FULL and STATUS, null for NUMMER and PAAM_ELEMENT_ID, 1 for
	 * ANZAHL and false for each flag. The null entries make getNummer and getPaamElementId return
	 * -1.
	 */
	protected Map<Integer, Object> provideDataMapForPaamAnlage(PaamAnlage object) {
		Map<Integer, Object> dataMap = new HashMap<Integer, Object>();
		dataMap.put(keys.ICON.ordinal(), object.getPaamElementTypEnum().name());
		dataMap.put(keys.STRUKTURNUMMER_FULL.ordinal(), "");
		dataMap.put(keys.KURZZEICHEN.ordinal(), object.getKurzzeichen());
		dataMap.put(keys.NUMMER.ordinal(), null);
		dataMap.put(keys.NAME.ordinal(), object.getName());
		dataMap.put(keys.BESCHREIBUNG.ordinal(), object.getBeschreibung());
		
		dataMap.put(keys.STATUS.ordinal(), "");
		dataMap.put(keys.ANZAHL.ordinal(), 1);
		dataMap.put(keys.IS_KATEGORIE.ordinal(), false);
		dataMap.put(keys.IS_UNTERELEMENT.ordinal(), false);
		dataMap.put(keys.IS_BASISFUNKTION.ordinal(), false);
		dataMap.put(keys.IS_STANDARDFUNKTION.ordinal(), false);
		dataMap.put(keys.IN_DEM_KONTEXT_IGNORIEREN.ordinal(), false);
		dataMap.put(keys.PAAM_ELEMENT_ID.ordinal(), null); 
		
		// Each child becomes its own PaamBaumelementDataCollection, and the list keeps the order
		// returned by getChildren.
		List<PaamBaumelementDataCollection> childrenDataCollection = new ArrayList<PaamBaumelementDataCollection>(); 
		List<PaamBaumelement> children = object.getChildren();
		for (PaamBaumelement child : children) {
			childrenDataCollection.add(new PaamBaumelementDataCollection(child));
		}
		dataMap.put(keys.CHILDREN.ordinal(), childrenDataCollection);
		dataMap.put(keys.ID.ordinal(), object.getId());
		return dataMap;
	}
	
	protected Map<Integer, Object> provideDataMapForPaamBaumelement(PaamBaumelement object) {
		Map<Integer, Object> dataMap = new HashMap<Integer, Object>();
		// Without an explicit icon, the element type's enum name is used, which is the value an
		// Anlage always gets.
		if(object.getIcon() == null) {
			dataMap.put(keys.ICON.ordinal(), object.getPaamElementTypEnum().name());
		}
		else {
			dataMap.put(keys.ICON.ordinal(), object.getIcon());
		}
		
		dataMap.put(keys.STRUKTURNUMMER_FULL.ordinal(), object.getStrukturnummerFull());
		dataMap.put(keys.KURZZEICHEN.ordinal(), object.getKurzzeichen());
		dataMap.put(keys.NUMMER.ordinal(), object.getNummer());
		// The getEinrueckung() value is prefixed to the name, so NAME does not hold the bare name.
		dataMap.put(keys.NAME.ordinal(), object.getEinrueckung() + object.getName());
		dataMap.put(keys.BESCHREIBUNG.ordinal(), object.getBeschreibung());
		
		// A missing status is stored as "", so no getName call is made on null and getPaamStatus
		// yields an empty string.
		dataMap.put(keys.STATUS.ordinal(), object.getPaamStatus() == null ? "" : object.getPaamStatus().getName());
		dataMap.put(keys.ANZAHL.ordinal(), object.getAnzahl());
		dataMap.put(keys.IS_KATEGORIE.ordinal(), object.getIsKategorie());
		dataMap.put(keys.IS_UNTERELEMENT.ordinal(), object.getIsUnterelement());
		dataMap.put(keys.IS_BASISFUNKTION.ordinal(), object.getIsBasisfunktion());
		dataMap.put(keys.IS_STANDARDFUNKTION.ordinal(), object.getIsStandardfunktion());
		dataMap.put(keys.IN_DEM_KONTEXT_IGNORIEREN.ordinal(), object.getInDemKontextIgnorieren());
		// getPaamElement() is dereferenced directly, so a Baumelement needs an element attached.
		dataMap.put(keys.PAAM_ELEMENT_ID.ordinal(), object.getPaamElement().getId());
		
		List<PaamBaumelementDataCollection> childrenDataCollection = new ArrayList<PaamBaumelementDataCollection>(); 
		List<PaamBaumelement> children = object.getChildren();
		for (PaamBaumelement child : children) {
			childrenDataCollection.add(new PaamBaumelementDataCollection(child));
		}
		dataMap.put(keys.CHILDREN.ordinal(), childrenDataCollection);
		dataMap.put(keys.ID.ordinal(), object.getId());
		return dataMap;
	}

	@Override
	public Map<Integer, Object> provideDataMap(IAbstractPersistentEMPSObject object) {
		// The Baumelement test runs first; any other object type gets a null map.
		if(object instanceof PaamBaumelement) {
			return provideDataMapForPaamBaumelement((PaamBaumelement) object);
		}
		else if(object instanceof PaamAnlage) {
			return provideDataMapForPaamAnlage((PaamAnlage) object);
		}
		
		return null;
	}

	public PaamBaumelementDataCollection(Map<Integer, Object> map) {
		super(map);
	}

	public PaamBaumelementDataCollection(IAbstractPersistentEMPSObject paamBaumelement) {
		super(paamBaumelement);
	}

	@Override
	public String toString() {
		// Renders e.g. "1.2 Motor (7)"; with no NUMMER entry, as for an Anlage, it shows "(-1)".
		return getStrukturnummerFull() + " " + getName() +  " (" + getNummer() + ")";
	}
	public ProduktverwaltungsInterface getProduktverwaltungsInterface(DataServer dataServer) {
		// longValue() is called before the null check, so a missing ID fails here and the null
		// test only catches the -1 case, which returns null without a lookup.
		Long number = getNumber(keys.ID.ordinal()).longValue();
		if(number != null && number == -1) return null; 
		return (ProduktverwaltungsInterface) dataServer.getObject(number);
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
	 * A missing or null NUMMER gives -1; otherwise the stored value must be a Long, or the cast
	 * throws ClassCastException.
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
	public String getPaamStatus() {
		return getString(keys.STATUS.ordinal());
	}
	public boolean getIsKategorie() {
		return getBool(keys.IS_KATEGORIE.ordinal());
	}
	public boolean getIsUnterelement() {
		return getBool(keys.IS_UNTERELEMENT.ordinal());
	}
	public boolean getInDemKontextIgnorieren() {
		return getBool(keys.IN_DEM_KONTEXT_IGNORIEREN.ordinal());
	}
	public boolean getIsBasisfunktion() {
		return getBool(keys.IS_BASISFUNKTION.ordinal());
	}
	public boolean getIsStandardfunktion() {
		return getBool(keys.IS_STANDARDFUNKTION.ordinal());
	}
	/**
	 * Yields -1 for an Anlage, whose map stores null here.
	 */
	public long getPaamElementId() {
		Object object = getDataMap().get(keys.PAAM_ELEMENT_ID.ordinal()); 
		if(object == null) return -1;
		else return (Long) object;
	}
	
	/**
	 * Returns the list stored under CHILDREN, or null when the map has no such entry.
	 */
	@SuppressWarnings("unchecked")
	public List<PaamBaumelementDataCollection> getChildren() {
		return (List<PaamBaumelementDataCollection>) getDataMap().get(keys.CHILDREN.ordinal());
	}
	/**
	 * ANZAHL must be an Integer; a missing entry counts as 0, while an Anlage always stores 1.
	 */
	public int getAnzahl() {
		Integer object = (Integer) getDataMap().get(keys.ANZAHL.ordinal());
		if (object == null) return 0;
		else return object;
	}
	public long getId() {
		Object object = getDataMap().get(keys.ID.ordinal());
		if (object == null) return -1;
		else return (Long) object;
	}
}
