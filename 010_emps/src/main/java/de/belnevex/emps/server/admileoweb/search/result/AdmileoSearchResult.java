package de.belnevex.emps.server.admileoweb.search.result;

import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntry;

import java.io.Serializable;
import java.util.List;

/**
 * Such Ergebnisse
 *
 */
public class AdmileoSearchResult implements Serializable {

    /** SerialVersionUID */
    private static final long serialVersionUID = 3460589316618431070L;

    /** Liste der Suchergebnisse */
    private final List<AdmileoSearchResultEntry> results;

    /** Ergebnis Filterkategorien  */
    private final List<AdmileoSearchResultFilterCategory> filterCategories;

    /** Gesamt Anzahl Ergebnisse */
    private final int totalHits;

    /**
     * @param results Liste der Suchergebnisse
     * @param filterCategories Ergebnis Filterkategorien
     * @param totalHits Gesamt Anzahl Ergebnisse
     */
    public AdmileoSearchResult(
            final List<AdmileoSearchResultEntry> results,
            final List<AdmileoSearchResultFilterCategory> filterCategories,
            final int totalHits
    ) {
        // The result list is held by reference, so getResultSize follows any later change to it.
        this.results = results;
        this.filterCategories = filterCategories;
        this.totalHits = totalHits;
    }

    /**
     * Liefer die Liste der Suchergebnisse.
     * @return Liste der Suchergebnisse als AdmileoSearchResultEntry
     */
    public List<AdmileoSearchResultEntry> getResults() {
        return results;
    }

    /**
     * Liefer die Anzahl der Suchergebnisse. (Obacht! Diese ist evtl. nicht gleich der Gesamt Anzahl!)
     * @return Anzahl der Suchergebnisse als int
     */
    public int getResultSize() {
        // This can be smaller than totalHits, for example 20 returned entries out of 135 total
        // hits when the query limits the number of hits.
        return results.size();
    }

    /**
     * Liefer die Liste der Filterkategorien der Ergebnisse.
     * @return Liste der Filterkategorien der Ergebnisse als AdmileoSearchResultFilterCategory
     */
    public List<AdmileoSearchResultFilterCategory> getFilterCategories() {
        return filterCategories;
    }

    /**
     * Liefer die Gesamt Anzahl der Suchergebnisse.
     * (Obacht! Diese ist evtl. nicht gleich der Anzahl der Resultate!)
     * @return Anzahl aller Suchergebnisse als int
     */
    public int getTotalHits() {
        return totalHits;
    }
}
