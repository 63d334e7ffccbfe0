/*
 * Turns a PaamBaumelement into a map with integer keys, for listing duplicate elements, and reads
 * the values back through getters that use the same ordinals of the keys enum. A missing status is
 * stored as an empty string, and for parameters the ignore-in-context flag is taken from their
 * parent. getProduktverwaltungsInterface resolves the stored ID to an object through a DataServer.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam;

import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.ProduktverwaltungsInterface;

import java.util.HashMap;
import java.util.Map;

public class DoppelteElementeDataCollection extends DataCollectionJan<PaamBaumelement> {

	public DoppelteElementeDataCollection(PaamBaumelement paamBaumelement) {
		super(paamBaumelement);
	}

	public DoppelteElementeDataCollection(Map<Integer, Object> map) {
		super(map);
	}

	/**
	 * The ordinals of these constants are the map keys, so their order must match the order used
	 * to build any map given to the Map constructor.
	 */
	enum keys {
		ICON, STRUKTURNUMMER, KURZZEICHEN, NUMMER, NAME, STATUS, IS_KATEGORIE, IS_UNTERELEMENT, IN_DEM_KONTEXT_IGNORIEREN, ID;
	}

	@Override
	public Map<Integer, Object> provideDataMap(PaamBaumelement object) {
		HashMap<Integer, Object> dataMap = new HashMap<Integer, Object>();

        // Elements without their own icon store the name of their element type enum instead.
        if(object.getIcon() == null) {
            dataMap.put(keys.ICON.ordinal(), object.getPaamElementTypEnum().name());
        } else {
            dataMap.put(keys.ICON.ordinal(), object.getIcon());
        }
		dataMap.put(keys.STRUKTURNUMMER.ordinal(), object.getStrukturnummerFull());
		dataMap.put(keys.KURZZEICHEN.ordinal(), object.getKurzzeichen());
		dataMap.put(keys.NUMMER.ordinal(), object.getNummer());
		dataMap.put(keys.NAME.ordinal(), object.getEinrueckung() + object.getName());
		// Stores an empty string instead of null when the element has no status.
		dataMap.put(keys.STATUS.ordinal(), object.getPaamStatus() == null ? "" : object.getPaamStatus().getName());
		dataMap.put(keys.IS_KATEGORIE.ordinal(), object.getIsKategorie());
		dataMap.put(keys.IS_UNTERELEMENT.ordinal(), object.getIsUnterelement());
		// Parameters take the flag from their parent through
		// isParentOfParameterInDemKontextIgnorieren; all other elements use their own flag.
		if (object.isParameter()) {
			dataMap.put(keys.IN_DEM_KONTEXT_IGNORIEREN.ordinal(), object.isParentOfParameterInDemKontextIgnorieren());
		} else {
			dataMap.put(keys.IN_DEM_KONTEXT_IGNORIEREN.ordinal(), object.getInDemKontextIgnorieren());
		}

		dataMap.put(keys.ID.ordinal(), object.getId());
		return dataMap;
	}

	@Override
	public String toString() {
		return getStrukturnummerFull() + " " + getName() + " (" + getNummer() + ")";
	}

	/**
	 * Treats an ID of -1 as no object, following the convention noted inline, and otherwise
	 * resolves the ID through the DataServer.
	 */
	public ProduktverwaltungsInterface getProduktverwaltungsInterface(DataServer dataServer) {
		Long number = getNumber(keys.ID.ordinal()).longValue();
		if(number != null && number==-1) { //-1 steht für null in Datacollectionbasis
			number = null;
		}
		if (number == null) {
			return null;
		}
		return (ProduktverwaltungsInterface) dataServer.getObject(number);
	}

	public Object getIcon() {
		return getObject(keys.ICON.ordinal());
	}

	public String getStrukturnummerFull() {
		return getString(keys.STRUKTURNUMMER.ordinal());
	}

	public String getKurzzeichen() {
		return getString(keys.KURZZEICHEN.ordinal());
	}

	/**
	 * Returns -1 when no number is stored.
	 */
	public long getNummer() {
		Object object = getDataMap().get(keys.NUMMER.ordinal());
		if (object == null) {
			return -1L;
		}else {
			return (Long)object;
		}
	}

	public String getName() {
		return getString(keys.NAME.ordinal());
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
}
