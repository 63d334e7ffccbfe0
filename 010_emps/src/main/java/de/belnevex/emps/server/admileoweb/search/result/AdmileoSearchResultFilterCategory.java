package de.belnevex.emps.server.admileoweb.search.result;

import java.io.Serializable;
import java.util.List;

/**
 * One filter category of a result; its count is stored separately and is not derived from the
 * filters list.
 */
public class AdmileoSearchResultFilterCategory implements Serializable {

    /** SerialVersionUID */
    private static final long serialVersionUID = 5521105127408016536L;

    /** Id */
    private final String id;

    /** Anzeigeanme */
    private final String title;

    /** Anzahl */
    private final int count;

    /** Liste der Filter */
    private final List<AdmileoSearchResultFilter> filters;

    /**
     * Filterkategorie Klasse
     *
     * @param id      Id
     * @param title   Anzeigeanme
     * @param count   Anzahl
     * @param filters Liste der Filter
     */
    public AdmileoSearchResultFilterCategory(
            final String id,
            final String title,
            final int count,
            final List<AdmileoSearchResultFilter> filters) {
        this.id = id;
        this.title = title;
        this.count = count;
        // The list is kept by reference and not copied.
        this.filters = filters;
    }

    /**
     * Liefer die Id.
     *
     * @return Id als String
     */
    public String getId() {
        return id;
    }

    /**
     * Liefer den Anzeigename.
     *
     * @return Anzeigename als String
     */
    public String getTitle() {
        return title;
    }

    /**
     * Liefer die Anzahl.
     *
     * @return Anzahl als int
     */
    public int getCount() {
        return count;
    }

    /**
     * Liefer die Liste der Filter.
     *
     * @return Liste der Filter als AdmileoSearchResultFilter
     */
    public List<AdmileoSearchResultFilter> getFilters() {
        return filters;
    }
}
