/*
 * Flattens a tree element into a map for a context view, keyed by the ordinals of the keys enum.
 * The map holds the structure number, number, name, status, version, basis and standard flags, the
 * ignore-in-context flag, the alternative function number and the ID. provideDataMap builds it
 * from the live element and fetches the data server from the element's object store for the status
 * fallback. The getters read the map back and substitute -1 for a missing number or alternative
 * function number. getProduktverwaltungsInterface resolves the stored ID to a live object unless
 * that ID is -1.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam;

import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.ProduktverwaltungsInterface;

import java.util.HashMap;
import java.util.Map;

public class KontextDataCollection
        extends DataCollectionJan<PaamBaumelement> {

    public KontextDataCollection(PaamBaumelement dataObjectJBDS) {
        super(dataObjectJBDS);
    }

    public KontextDataCollection(Map<Integer, Object> map) {
        super(map);
    }

    /**
     * Ordinals are the map keys, so reordering the constants no longer matches existing maps.
     */
    enum keys {
        STRUKTURNUMMER,
        NUMMER,
        NAME,
        STATUS,
        VERSION,
        BASISELEMENT,
        STANDARDELEMENT,
        IN_DEM_KONTEXT_IGNORIEREN,
        ALTERNATIVE_FUNKTION,
        ID;
    }

    @Override
    public java.util.Map<Integer, java.lang.Object> provideDataMap(PaamBaumelement paamBaumelement) {
        DataServer dataServer = DataServer.getInstance(paamBaumelement.getObjectStore());
        final Map<Integer, Object> resultMap = new HashMap<Integer, Object>();
        resultMap.put(keys.STRUKTURNUMMER.ordinal(), paamBaumelement.getStrukturnummerFull());
        resultMap.put(keys.NUMMER.ordinal(), paamBaumelement.getNummer());
        resultMap.put(keys.NAME.ordinal(), paamBaumelement.getName());
        // Without a status, a fixed no-status text from the PAAM management is stored instead.
        if (paamBaumelement.getPaamStatus() != null) {
            resultMap.put(keys.STATUS.ordinal(), paamBaumelement.getPaamStatus().getName());
        } else {
            resultMap.put(keys.STATUS.ordinal(), dataServer.getPaamManagement().getStringVergleichsanalyseNoStatus());
        }

        // The presence check uses the element's version, but the name shown comes from its view
        // version; elements without a version get an empty string.
        if (paamBaumelement.getPaamVersion() != null) {
            resultMap.put(keys.VERSION.ordinal(), paamBaumelement.getPaamVersionForView().getName());
        } else {
            resultMap.put(keys.VERSION.ordinal(), "");
        }
        resultMap.put(keys.BASISELEMENT.ordinal(), paamBaumelement.getIsBasisfunktion());
        resultMap.put(keys.STANDARDELEMENT.ordinal(), paamBaumelement.getIsStandardfunktion());
        resultMap.put(keys.IN_DEM_KONTEXT_IGNORIEREN.ordinal(), paamBaumelement.getInDemKontextIgnorieren());
        // Attachment elements take the alternative function number from the PRM; all other
        // elements use their own.
        if (paamBaumelement.getIsAnlagenPaamBaumelement()) {
            resultMap.put(keys.ALTERNATIVE_FUNKTION.ordinal(), paamBaumelement.getNummerAlternativeFunktionAusPrm());
        } else {
            resultMap.put(keys.ALTERNATIVE_FUNKTION.ordinal(), paamBaumelement.getNummerAlternativeFunktion());
        }
        resultMap.put(keys.ID.ordinal(), paamBaumelement.getId());
        return resultMap;
    }

    @Override
    public String toString() {
        return getStrukturnummerFull() + " " + getName() + " (" + getNummer() + ")";
    }

    public ProduktverwaltungsInterface getProduktverwaltungsInterface(DataServer dataServer) {
        // An ID of -1 returns null without asking the data server; any other ID is looked up.
        Long numemr = getNumber(keys.ID.ordinal()).longValue();
        if (numemr != null && numemr == -1L) {
            return null;
        }

        return (ProduktverwaltungsInterface) dataServer.getObject(numemr.longValue());
    }

    // GETTER

    public String getStrukturnummerFull() {
        return getString(keys.STRUKTURNUMMER.ordinal());
    }

    /**
     * Returns -1 when no number was stored instead of failing on unboxing.
     */
    public long getNummer() {
        final Object o = getDataMap().get(keys.NUMMER.ordinal());
        if (o != null) {
            return (Long) o;
        }

        return -1L;
    }

    public String getName() {
        return getString(keys.NAME.ordinal());
    }

    public String getPaamStatus() {
        return getString(keys.STATUS.ordinal());
    }

    public String getPaamVersion() {
        return getString(keys.VERSION.ordinal());
    }

    public boolean getIsBasiselement() {
        return getBool(keys.BASISELEMENT.ordinal());
    }

    public boolean getIsStandardelement() {
        return getBool(keys.STANDARDELEMENT.ordinal());
    }

    public boolean getInDemKontextIgnorieren() {
        return getBool(keys.IN_DEM_KONTEXT_IGNORIEREN.ordinal());
    }

    /**
     * Uses the same -1 convention when no alternative function number was stored.
     */
    public long getNummerAlternativeFunktion() {
        Object obj = getDataMap().get(keys.ALTERNATIVE_FUNKTION.ordinal());
        if (obj == null) {
            return -1L;
        }

        return (Long) obj;
    }
}
