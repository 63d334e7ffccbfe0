package de.belnevex.emps.server.admileoweb.search.result;

import java.io.Serializable;

/**
 * Serializable filter value in a result, holding id, display title, active flag and hit count.
 */
public class AdmileoSearchResultFilter implements Serializable {

    /** SerialVersionUID */
    private static final long serialVersionUID = -5904533364982522333L;

    /** Id */
    private final String id;

    /** Anzeigeanme */
    private final String title;

    /** Flag für aktiv */
    private final boolean active;

    /** Anzahl */
    private final int count;

    /**
     * @param id          Id
     * @param title       Anzeigeanme
     * @param active      Flag für aktiv
     * @param count       Anzahl
     */
    public AdmileoSearchResultFilter(
            final String id,
            final String title,
            final boolean active,
            final int count
    ) {
        // The count is stored unchecked; no range is enforced.
        this.id = id;
        this.title = title;
        this.active = active;
        this.count = count;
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
     * Fragt ab, ob der Filter aktiv ist.
     *
     * @return boolean
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Liefer die Anzahl.
     *
     * @return Anzahl als int
     */
    public int getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }
}
