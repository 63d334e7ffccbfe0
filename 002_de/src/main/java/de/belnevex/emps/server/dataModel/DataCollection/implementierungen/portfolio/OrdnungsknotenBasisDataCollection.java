package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.portfolio;

import de.belnevex.emps.server.dataModel.DataCollection.DataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsKnotenWertebereich;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.XPersoenlicherOrdnungsknotenPerson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The basic data of a personal portfolio node (persoenlicher Ordnungsknoten) shown in its head,
 * criteria and sharing panels: name, creator, creation and change date, description, the persons
 * it is shared with, the data maps of its criteria (value ranges) and whether the criteria are
 * combined with OR. Computed on the server
 * ({@link PersoenlicherOrdnungsknoten#getBasisDataMap()}).
 */
public class OrdnungsknotenBasisDataCollection extends DataCollection<PersoenlicherOrdnungsknoten> {

    public static final int NAME_STR = 0;
    public static final int PERSON_ERSTELLER_EMPSOBJ = 1;
    public static final int ERSTELLT_AM_DATEUTIL = 2;
    public static final int LETZTE_AENDERUNG_DATEUTIL = 3;
    public static final int BESCHREIBUNG_STR = 4;
    /** The persons the node is shared with, List of XPersoenlicherOrdnungsknotenPerson. */
    public static final int FREIGABEN_LIST = 6;
    /** One data map (OrdnungsknotenWertebereichDataCollection) per criterion of the node. */
    public static final int WERTEBEREICHE_DATAMAPS_LIST = 7;
    public static final int IS_ODER_VERKNUEPFT_BOOL = 13;

    /**
     * There is no map constructor; the map comes from refreshDataMap or provideDataMap.
     */
    public OrdnungsknotenBasisDataCollection() {
        super();
    }

    public OrdnungsknotenBasisDataCollection(DataServer server) {
        super(server);
    }

    @Override
    public Map<Object, Object> provideDataMap(PersoenlicherOrdnungsknoten pk) {
        // Clears first, so no value of a previously shown node remains.
        clearData();
        Map<Object, Object> map = getDataMap();
        map.put(NAME_STR, pk.getName());
        map.put(PERSON_ERSTELLER_EMPSOBJ, pk.getPersonErsteller());
        map.put(ERSTELLT_AM_DATEUTIL, pk.getErstellungsdatum());
        map.put(LETZTE_AENDERUNG_DATEUTIL, pk.getAenderungsdatum());
        map.put(BESCHREIBUNG_STR, pk.getBeschreibung());
        // The share list is copied, so later changes on the node do not reach the map; the node
        // must return a list, not null.
        map.put(FREIGABEN_LIST, new ArrayList<XPersoenlicherOrdnungsknotenPerson>(pk.getXPersoenlicherOrdnungsknotenPersons()));
        List<Map<Object, Object>> wertebereiche = new ArrayList<Map<Object, Object>>();
        // The criteria are stored as their data maps, in the node's order, and each entry is read
        // through the keys of OrdnungsknotenWertebereichDataCollection. The node must return a
        // list, not null.
        for (OrdnungsKnotenWertebereich wb : pk.getWertebereiche()) {
            wertebereiche.add(wb.getDataCollectionMap());
        }
        map.put(WERTEBEREICHE_DATAMAPS_LIST, wertebereiche);
        map.put(IS_ODER_VERKNUEPFT_BOOL, pk.getIsOderVerknuepft());
        return map;
    }

    /**
     * Whether the given user may change the shown node (its creator or an administrator); false
     * while no node is shown.
     */
    public boolean isEditableFor(IPerson person) {
        // Null-safe for both the shown node and the user.
        return getCurrentElement() != null && person != null && getCurrentElement().isEditableFor(person);
    }

    /**
     * Takes the map the node supplies from the server.
     */
    @Override
    protected boolean refreshDataMap(PersoenlicherOrdnungsknoten pk) {
        setDataMap(pk.getBasisDataMap());
        return true;
    }
}
