package de.belnevex.emps.server.admileoweb.search.result;

import java.io.Serializable;

/**
 * Filter Objekt für das Query Objekt
 *
 */
public class AdmileoSearchQueryFilter implements Serializable {

    /** SerialVersionUID */
    private static final long serialVersionUID = -7298840303222585298L;

    /** Kategorie Id */
    private final String categoryId;

    /** Filter Id */
    private final String filterId;

    /**
     * @param categoryId Kategorie Id
     * @param filterId Filter Id
     */
    public AdmileoSearchQueryFilter(final String categoryId, final String filterId) {
        // Both ids are stored as given; null is accepted.
        this.categoryId = categoryId;
        this.filterId = filterId;
    }

    /**
     * Liefer die Kategorie Id.
     * @return Kategorie Id als String
     */
    public String getCategoryId() {
        return categoryId;
    }

    /**
     * Liefer die Filter Id.
     * @return Filter Id als String
     */
    public String getFilterId() {
        return filterId;
    }

}
