package de.belnevex.emps.server.dataModel.DataCollection.implementierungen;

import de.belnevex.emps.server.dataModel.DataCollection.DataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The basic data of a project element shown in the project base panels: its root, whether it is
 * the root or archived, its term (real start and end, and whether each is inherited from the
 * parent because the element has no own value), the replacement plan of hours, its sales
 * documents, the available production-cost budget and the service planning strategy.
 * Computed on the server ({@link ProjektElement#getBasisDataMap()}).
 */
public class ProjektBasisDataCollection extends DataCollection<ProjektElement> {

    public enum Key {
        ROOT,
        ISROOT,
        ISARCHIV,
        /** The replacement plan of hours that leads the planning, ZERO_DURATION when none. */
        ERSATZPLANFUEHRENDASDURATION,
        /** The element's own sales documents, List of SDBeleg. */
        SDBELEGE,
        START,
        ENDE,
        /** True when the element has no own start, so the start comes from the parent. */
        STARTGEERBT,
        /** True when the element has no own end, so the end comes from the parent. */
        ENDEGEERBT,
        VERFUEGBAR_HK,
        DL_PLANUNGS_STRATEGIE,
        NEARESTSDBELEG,
        ROOTSDBELEG
    }

    public ProjektBasisDataCollection(DataServer server) {
        super(server);
    }

    public ProjektBasisDataCollection(Map<Object, Object> dataMap, DataServer server) {
        super(dataMap, server);
    }

    @Override
    public Map<Object, Object> provideDataMap(ProjektElement elem) {
        clearData();
        Map<Object, Object> map = getDataMap();
        map.put(Key.ROOT, elem.getRootElement());
        map.put(Key.ISROOT, elem.isRoot());
        // A null archive flag is stored as false.
        map.put(Key.ISARCHIV, Boolean.TRUE.equals(elem.getIsarchiv()));
        map.put(Key.ERSATZPLANFUEHRENDASDURATION, elem.getErsatzplanStunden());
        List<SDBeleg> belege = elem.getSDBelege();
        // A copy, so the map does not change with the element's list; a null list becomes an empty
        // one.
        map.put(Key.SDBELEGE, belege != null ? new ArrayList<SDBeleg>(belege) : new ArrayList<SDBeleg>());
        // Real dates, possibly inherited; the two flags below tell whether they are the element's
        // own values.
        map.put(Key.START, elem.getRealDatumStart());
        map.put(Key.ENDE, elem.getRealDatumEnde());
        // Decided by the element's own term value, not by the real date above.
        map.put(Key.STARTGEERBT, elem.getLaufzeitStart() == null);
        map.put(Key.ENDEGEERBT, elem.getLaufzeitEnde() == null);
        Double verfuegbar = elem.getVerfuegbarHerstellkosten();
        // A missing available budget is stored as 0.
        map.put(Key.VERFUEGBAR_HK, verfuegbar != null ? verfuegbar : 0D);
        map.put(Key.DL_PLANUNGS_STRATEGIE, elem.getDLPlanungsStrategie());
        map.put(Key.NEARESTSDBELEG, elem.getNearestSDBeleg());
        map.put(Key.ROOTSDBELEG, elem.getRootSDBeleg());
        return map;
    }

    /**
     * Takes the map the element supplies from the server.
     */
    @Override
    protected boolean refreshDataMap(ProjektElement elem) {
        // Replaces the whole map; returning true reports the refresh.
        setDataMap(elem.getBasisDataMap());
        return true;
    }
}
