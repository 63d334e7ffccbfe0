package de.belnevex.emps.server.dataModel.DataCollection.ProjectQuery;

import de.belnevex.emps.server.dataModel.DataCollection.DataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One row of the overview of the change requests (Vorgaenge) of a project: type, status and the
 * forecast cost, hours and price, used by the statistics diagrams and their sums. The maps are
 * computed on the server for a whole list of queries at once
 * ({@link #getDataMapsForQueries}) and wrapped on the client with the map constructor.
 * <p>
 * The values are the forecast figures of the query: costs and hours are the released amounts
 * plus the open amounts weighted with the probability, the price is the final price or else the
 * weighted expected price (see {@link ProjectQuery#getPreis()}).
 */
public class ProjectQueryUebersichtDataCollection extends DataCollection<ProjectQuery> {

    public static final int QUERY_EMPSOBJ = 0;
    public static final int VORGANGSNUMMER_STR = 1;
    public static final int BETREFF_STR = 2;
    /** Forecast costs (released + weighted open), Double. */
    public static final int KOSTEN_DOUBLE = 3;
    public static final int STATUS_EMPSOBJ = 11;
    public static final int TYP_EMPSOBJ = 13;
    /** Whether the type of the query is an external one, Boolean. */
    public static final int IS_TYP_EXTERN_BOOL = 15;
    /** Forecast hours (released + weighted open), Duration. */
    public static final int STUNDEN_DURATION = 17;
    /** Final price, or else the weighted expected price, Double. */
    public static final int PREIS_DOUBLE = 18;

    public ProjectQueryUebersichtDataCollection(DataServer server) {
        super(server);
    }

    public ProjectQueryUebersichtDataCollection(Map<Object, Object> dataMap, DataServer server) {
        super(dataMap, server);
    }

    /**
     * The overview maps of all given queries, in their order; runs on the server.
     */
    public static List<Map<Object, Object>> getDataMapsForQueries(List<ProjectQuery> queries, DataServer server) {
        // A null list gives an empty result; a null entry in the list fails in provideDataMap.
        List<Map<Object, Object>> ret = new ArrayList<Map<Object, Object>>();
        if (queries != null) {
            for (ProjectQuery query : queries) {
                // Each query needs a new collection because provideDataMap clears and returns the
                // collection's own map. With one shared instance every entry would be the same
                // map, holding the last query.
                ret.add(new ProjectQueryUebersichtDataCollection(server).provideDataMap(query));
            }
        }
        return ret;
    }

    @Override
    public Map<Object, Object> provideDataMap(ProjectQuery query) {
        clearData();
        getDataMap().put(QUERY_EMPSOBJ, query);
        getDataMap().put(VORGANGSNUMMER_STR, query.getNummer());
        getDataMap().put(BETREFF_STR, query.getBetreff());
        getDataMap().put(KOSTEN_DOUBLE, query.getSummeKostenGewichtet());
        getDataMap().put(STATUS_EMPSOBJ, query.getStatus());
        getDataMap().put(TYP_EMPSOBJ, query.getType());
        // False also when the query has no type.
        getDataMap().put(IS_TYP_EXTERN_BOOL, query.getType() != null && query.getType().isExtern());
        getDataMap().put(STUNDEN_DURATION, query.getSummeStundenGewichtet());
        getDataMap().put(PREIS_DOUBLE, query.getPreis());
        return getDataMap();
    }

    /**
     * The overview rows are rebuilt as a whole by the statistics views, so a single query is not
     * refreshed here.
     */
    @Override
    protected boolean refreshDataMap(ProjectQuery query) {
        return false;
    }
}
