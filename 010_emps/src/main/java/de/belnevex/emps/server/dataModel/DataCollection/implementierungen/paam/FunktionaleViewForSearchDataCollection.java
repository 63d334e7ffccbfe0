/*
 * Flattens a tree element (PaamBaumelement) into a map of display values for a functional search
 * view, and reads them back through typed getters. The map is keyed by the ordinals of the nested
 * keys enum. provideDataMap builds the map from the live element. The element constructor passes
 * the element to the superclass and keeps a data server, which is used for the English name; the
 * map constructor wraps a map that is already built. getPaamBaumelement turns the stored ID back
 * into the live element through a data server the caller supplies.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam;

import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.util.HashMap;
import java.util.Map;

/**
 * Each instance holds one element's values in an Integer-keyed map, so callers reach the live
 * element only through the stored ID.
 */
public class FunktionaleViewForSearchDataCollection
        extends DataCollectionJan<PaamBaumelement> {

    /**
     * Each constant's ordinal is the integer map key, so inserting or reordering constants changes
     * which key each value is stored under and no longer matches maps built with the old order.
     */
    enum keys {
        ICON,
        STRUKTURNUMMER,
        STRUKTURNUMMER_ORIGINAL,
        KURZZEICHEN,
        NUMMER,
        NAME,
        NAMEN_ENGLISCH,
        BESCHREIBUNG,
        INTERNE_BEMERKUNG,
        EXTERNE_BEMERKUNG,
        IS_KATEGORIE,
        IS_UNTERELEMENT,
        IS_ZUM_ORIGINAL_SPRINGEN_AUSFUEHRBAR,
        IS_IM_BAUM_SELEKTIEREN,
        PAAM_ELEMENTTYP,
        ID,
        IS_SYSTEM,
        IS_ZUORDNUNG_UNTERHALB_EINER_ZUORDNUNG,
        IS_PARENT_ORIGINAL,
        IS_ORIGINAL,
        IN_DEM_KONTEXT_IGNORIEREN,
        IS_EXKLUSIV_PARAMETER,
        TEXT_A,
        TEXT_B,
        TEXT_C;


    }


    public FunktionaleViewForSearchDataCollection(Map<Integer, Object> map) {
        super(map);
    }

    /**
     * Only the element constructor sets this and the map constructor leaves it null; being
     * transient, it is left out of Java serialization.
     */
    private transient DataServer dataServer;

    public FunktionaleViewForSearchDataCollection(PaamBaumelement dataObjectJBDS, DataServer dataServer_) {
        super(dataObjectJBDS);
        this.dataServer = dataServer_;
    }

    public DataServer getDataServer() {
        return dataServer;
    }

    /**
     * Hashing and equality are identity-based, so two collections holding equal values are still
     * distinct entries in hash-based collections; hashCode and equals must stay consistent with
     * each other.
     */
    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }

    @Override
    public boolean equals(Object other) {
        return this == other;
    }


    @Override
    public java.util.Map<Integer, Object> provideDataMap(PaamBaumelement paamBaumelement) {
        Map<Integer, Object> resultMap = new HashMap<>();
        // An element without an original yields an empty map, so every key below is absent for it.
        if (paamBaumelement.getOriginal() == null) {
            return resultMap;
        }

        // Without an icon, the name of the element type's enum constant is stored instead, which
        // is why getIcon returns Object.
        if (paamBaumelement.getIcon() == null) {
            resultMap.put(keys.ICON.ordinal(), paamBaumelement.getPaamElementTypEnum().name());
        } else {
            resultMap.put(keys.ICON.ordinal(), paamBaumelement.getIcon());
        }

        resultMap.put(keys.STRUKTURNUMMER.ordinal(), paamBaumelement.getStrukturnummerFull());

        // Parameters take their structure number from a method specific to the functional view;
        // all other elements take the full structure number of their original.
        if (paamBaumelement.isParameter()) {
            resultMap.put(keys.STRUKTURNUMMER_ORIGINAL.ordinal(), paamBaumelement
                    .getStrukturnummerForExklusivParameterInFunktinalerAnsicht());
        } else {
            resultMap.put(keys.STRUKTURNUMMER_ORIGINAL.ordinal(), paamBaumelement.getOriginal().getStrukturnummerFull());
        }

        // The default indentation comes from the original and is prefixed to the name and the
        // English name; exclusive parameters replace it below.
        String einrueckung = paamBaumelement.getOriginal().getEinrueckung();

        // Exklusive Parameter: Einrückung aus der Kette exklusiver Eltern und der Einrückung des ersten anderen Elternteils
        if (paamBaumelement.getIsExklusivParameter()) {
            einrueckung = "";
            PaamBaumelement e = paamBaumelement;
            // Example: element X and its parent P are exclusive parameters, P's parent Q is not,
            // and Q's original is indented by four spaces; the first pass adds two spaces and
            // moves to P, the second appends Q's original's four spaces plus two, giving eight in
            // total.
            while (e != null && e.getIsExklusivParameter()) {
                // Each exclusive parent adds one level of two spaces and the walk continues
                // upward.
                if (e.getParentPaamBaumelement() != null && e.getParentPaamBaumelement().getIsExklusivParameter()) {
                    einrueckung += "  ";
                } else {
                    // At the first non-exclusive parent the walk switches to that parent's
                    // original, appends its indentation plus one more level, and stops.
                    e = e.getParentPaamBaumelement().getOriginal();
                    einrueckung = einrueckung + e.getEinrueckung() + "  ";
                    break;
                }

                e = e.getParentPaamBaumelement();
            }
        }

        resultMap.put(keys.KURZZEICHEN.ordinal(), paamBaumelement.getKurzzeichen());
        resultMap.put(keys.NUMMER.ordinal(), paamBaumelement.getNummer());
        resultMap.put(keys.NAME.ordinal(), einrueckung + paamBaumelement.getName());
        // The English name is stored only when the element has a PaamElement; it is read through
        // this collection's data server with the language code "eng" and the
        // name/description/short-form text type, and it gets the same indentation prefix.
        if (paamBaumelement.getPaamElement() != null) {
            resultMap.put(keys.NAMEN_ENGLISCH.ordinal(), einrueckung + paamBaumelement.getPaamElement().getNameOfFreiTexteObject(getDataServer().getSpracheByIso2("eng"), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL));
        }

        resultMap.put(keys.BESCHREIBUNG.ordinal(), paamBaumelement.getBeschreibung());
        // Null remarks are stored as empty strings rather than null.
        resultMap.put(keys.INTERNE_BEMERKUNG.ordinal(), paamBaumelement.getInterneBemerkung(true) == null ? "" : paamBaumelement.getInterneBemerkung(true));
        resultMap.put(keys.EXTERNE_BEMERKUNG.ordinal(), paamBaumelement.getExterneBemerkung(true) == null ? "" : paamBaumelement.getExterneBemerkung(true));
        resultMap.put(keys.PAAM_ELEMENTTYP.ordinal(), paamBaumelement.getPaamElementTyp());
        resultMap.put(keys.IS_KATEGORIE.ordinal(), paamBaumelement.getIsKategorie());
        resultMap.put(keys.IS_UNTERELEMENT.ordinal(), paamBaumelement.getIsUnterelement());
        // Both availability flags are checked against the element's own thread context: this one
        // for its original (jump to original), the next for the element itself (select in tree).
        resultMap.put(keys.IS_ZUM_ORIGINAL_SPRINGEN_AUSFUEHRBAR.ordinal(), paamBaumelement.getOriginal().isAvailableFor(paamBaumelement.getThreadContext()));
        resultMap.put(keys.IS_IM_BAUM_SELEKTIEREN.ordinal(), paamBaumelement.isAvailableFor(paamBaumelement.getThreadContext()));

        resultMap.put(keys.ID.ordinal(), paamBaumelement.getId());
        // The system flag is true for system elements and for system copies alike.
        resultMap.put(keys.IS_SYSTEM.ordinal(), paamBaumelement.isSystem() || paamBaumelement.isSystemCopy());
        resultMap.put(keys.IS_ZUORDNUNG_UNTERHALB_EINER_ZUORDNUNG.ordinal(), paamBaumelement.isZuordnungEinerZuordnungInnerhalbDesPRM());

        // A root element without a parent counts as having an original parent.
        PaamBaumelement parent = paamBaumelement.getParentPaamBaumelement();
        if (parent != null) {
            resultMap.put(keys.IS_PARENT_ORIGINAL.ordinal(), parent.isOriginal());
        } else {
            resultMap.put(keys.IS_PARENT_ORIGINAL.ordinal(), true);
        }

        resultMap.put(keys.IS_ORIGINAL.ordinal(), paamBaumelement.isOriginal());

        resultMap.put(keys.IN_DEM_KONTEXT_IGNORIEREN.ordinal(), paamBaumelement.getInDemKontextIgnorieren());

        resultMap.put(keys.IS_EXKLUSIV_PARAMETER.ordinal(), paamBaumelement.getIsExklusivParameter());
        resultMap.put(keys.TEXT_A.ordinal(), paamBaumelement.getParameterTextA());
        resultMap.put(keys.TEXT_B.ordinal(), paamBaumelement.getParameterTextB());
        resultMap.put(keys.TEXT_C.ordinal(), paamBaumelement.getParameterTextC());

        return resultMap;
    }

    @Override
    public String toString() {
        // Uses the original's structure number, not the element's own; for structure number 1.2,
        // name Pumpe and number 17 this gives "1.2 Pumpe (17)".
        return getStrukturnummerOriginalFull() + " " + getName() + " (" + getNummer() + ")";
    }

    /**
     * Resolves the stored ID through the data server passed in rather than the field, so it also
     * works on instances built from a map, where the field is null.
     */
    public PaamBaumelement getPaamBaumelement(DataServer dataServer) {
        return (PaamBaumelement) dataServer.getObject((Long) map.get(keys.ID.ordinal()));
    }


    // GETTER

    /**
     * @return entweder das Icon oder der Name des Elementtyps
     */
    public Object getIcon() {
        return getObject(keys.ICON.ordinal());
    }

    public String getStrukturnummerFull() {
        return getString(keys.STRUKTURNUMMER.ordinal());
    }

    public String getStrukturnummerOriginalFull() {
        return getString(keys.STRUKTURNUMMER_ORIGINAL.ordinal());
    }

    public String getKurzzeichen() {
        return getString(keys.KURZZEICHEN.ordinal());
    }

    /**
     * Converts the stored Long to its decimal string, or returns null when no number was stored.
     */
    public String getNummer() {
        final Long nummer = (Long) getDataMap().get(keys.NUMMER.ordinal());
        if (nummer != null) {
            return nummer.toString();
        }
        return null;
    }

    public String getName() {
        return getString(keys.NAME.ordinal());
    }

    public String getPaamElementTyp() {
        return getString(keys.PAAM_ELEMENTTYP.ordinal());
    }

    public String getBeschreibung() {
        return getString(keys.BESCHREIBUNG.ordinal());
    }

    public String getInterneBemerkung() {
        return getString(keys.INTERNE_BEMERKUNG.ordinal());
    }

    public String getExterneBemerkung() {
        return getString(keys.EXTERNE_BEMERKUNG.ordinal());
    }

    public boolean getIsKategorie() {
        return getBool(keys.IS_KATEGORIE.ordinal());
    }

    public boolean getIsUnterelement() {
        return getBool(keys.IS_UNTERELEMENT.ordinal());
    }

    public boolean getIsSystem() {
        return getBool(keys.IS_SYSTEM.ordinal());
    }

    public boolean getIsZuordnungUnterhalbEinerZuordnung() {
        return getBool(keys.IS_ZUORDNUNG_UNTERHALB_EINER_ZUORDNUNG.ordinal());
    }

    public boolean getIsParentOriginal() {
        return getBool(keys.IS_PARENT_ORIGINAL.ordinal());
    }

    public boolean getIsOriginal() {
        return getBool(keys.IS_ORIGINAL.ordinal());
    }

    public boolean getInDemKontextIgnorieren() {
        return getBool(keys.IN_DEM_KONTEXT_IGNORIEREN.ordinal());
    }

    public boolean isZumOriginalSpringenAusfuehrbar() {
        return getBool(keys.IS_ZUM_ORIGINAL_SPRINGEN_AUSFUEHRBAR.ordinal());
    }

    public boolean isImBaumSelektierenAusfuehrbar() {
        return getBool(keys.IS_IM_BAUM_SELEKTIEREN.ordinal());
    }

    public String getNameEnglisch() { return getString(keys.NAMEN_ENGLISCH.ordinal()); }

    public boolean getIsExklusivParameter() {
        return getBool(keys.IS_EXKLUSIV_PARAMETER.ordinal());
    }

    public String getTextA() {
        return super.getString(keys.TEXT_A.ordinal());
    }

    public String getTextB() {
        return super.getString(keys.TEXT_B.ordinal());
    }

    public String getTextC() {
        return super.getString(keys.TEXT_C.ordinal());
    }
}
