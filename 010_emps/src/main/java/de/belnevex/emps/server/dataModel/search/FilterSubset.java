package de.belnevex.emps.server.dataModel.search;

import de.belnevex.emps.server.dataModel.DataServer;

import java.io.Serializable;
import java.util.Set;

/**
 * Abgeleitete Klassen sollten alle Properties zur Laufzeit änderbar gestalten,
 * da es sein kann, dass betreffende Objekte noch gar nicht in der Datenbank
 * angelegt worden sind, wenn der Filter gesetzt wird.
 *
 * @param <T> Typ der Kollektion der Bedingung
 */
public abstract class FilterSubset<T> implements Serializable {

    /**
     * Implementations are serialized, so they should hold ids rather than live objects.
     */
    private static final long serialVersionUID = 8858776315041913963L;

    /**
     * Evaluated against the given server each time, so results follow the current data.
     */
    public abstract Set<? extends T> getCollection(DataServer dataServer);

}
