/*
 * Flattens a tree element into a small header map, keyed by the ordinals of the keys enum, and
 * exposes the values through getters. The map holds the structure number, number, name, element
 * type, an attachment flag and the ID. provideDataMap fills the map from the live element, and the
 * map constructor wraps an existing one. getProduktverwaltungsInterface turns the stored ID back
 * into a live object through a data server the caller supplies.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam;

import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.ProduktverwaltungsInterface;

import java.util.HashMap;
import java.util.Map;

public class HeaderOfAlleFunktionenDataCollection
        extends
        DataCollectionJan<PaamBaumelement> {

    public HeaderOfAlleFunktionenDataCollection(
            final Map<Integer, Object> map) {
        super(map);
    }

    public HeaderOfAlleFunktionenDataCollection(final PaamBaumelement object) {
        super(object);
    }

    /**
     * Hashing and equality are identity-based, so two instances with equal content are never
     * equal.
     */
    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }

    @Override
    public boolean equals(final Object other) {
        return this == other;
    }


    /**
     * Ordinals serve as map keys, so the order of the constants must match maps that are already
     * built.
     */
    enum keys {
        STRUKTURNUMMER,
        NUMMER,
        NAME,
        PRM_ELEMENT_TYP,
        IS_ANLAGEN_BAUMELEMENT,
        ID;
    }

    @Override
    public java.util.Map<java.lang.Integer, java.lang.Object> provideDataMap(
            final PaamBaumelement object) {
        final Map<Integer, Object> resultMap = new HashMap<Integer, Object>();
        resultMap.put(keys.STRUKTURNUMMER.ordinal(), object.getStrukturnummerFull());
        resultMap.put(keys.NUMMER.ordinal(), object.getNummer());
        // Attachment elements are named after their attachment first; attachment "A" and element
        // "B" give "A => B".
        if (object.getIsAnlagenPaamBaumelement()) {
            resultMap.put(keys.NAME.ordinal(), object.getPaamAnlage().getName() + " => " + object.getName());
        } else {
            resultMap.put(keys.NAME.ordinal(), object.getName());
        }

        resultMap.put(keys.PRM_ELEMENT_TYP.ordinal(), object.getPaamElementTyp());
        resultMap.put(keys.IS_ANLAGEN_BAUMELEMENT.ordinal(), object.getIsAnlagenPaamBaumelement());
        resultMap.put(keys.ID.ordinal(), object.getId());
        return resultMap;
    }

    @Override
    public String toString() {
        return getStrukturnummerFull() + " " + getName() + " (" + getNummer() + ")";
    }

    public ProduktverwaltungsInterface getProduktverwaltungsInterface(final DataServer dataServer) {
        return (ProduktverwaltungsInterface) dataServer.getObject((Long) map.get(keys.ID.ordinal()));
    }

    public String getStrukturnummerFull() {
        return getString(keys.STRUKTURNUMMER.ordinal());
    }

    /**
     * Unboxes directly, so the entry must be present; a missing ID here, or a missing number in
     * getNummer, throws NullPointerException.
     */
    public long getId() {
        return (Long) getDataMap().get(keys.ID.ordinal());
    }

    public long getNummer() {
        return (Long) getDataMap().get(keys.NUMMER.ordinal());
    }

    public String getName() {
        return getString(keys.NAME.ordinal());
    }


    public String getPaamElementTyp() {
        return getString(keys.PRM_ELEMENT_TYP.ordinal());
    }


    public boolean getIsAnlagenBaumelement() {
        return getBool(keys.IS_ANLAGEN_BAUMELEMENT.ordinal());
    }
}
