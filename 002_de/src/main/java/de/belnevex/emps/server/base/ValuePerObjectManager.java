package de.belnevex.emps.server.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ValuePerObjectManager<T> {

    // Gespeichert werden hier Objekte, die zu einem Objekt eines anderen Typs gehören,
    // abgelegt unter der ID dieses Objekts.
    private final Map<Long, List<T>> valuesForObjectID;

    public ValuePerObjectManager() {
        valuesForObjectID = new HashMap<Long, List<T>>();
    }

    /**
     * Holt eine Liste zu der in der ID angegebenen Instanz. Wenn noch keine Liste
     * erzeugt wurde, wird diese neu bei der Abfrage erzeugt.
     *
     * @param id Die Id der Instanz, für die die Listenelemente sind
     * @return Liste mit Elementen zu einem Objekt. Auch leere Listen werden erzeugt
     */
    public synchronized List<T> get(Long id) {
        // A null id is a valid key in HashMap, so get(null) creates and keeps a list like any
        // other id.
        List<T> list = this.valuesForObjectID.get(id);
        if (list == null) {
            list = new ArrayList<T>();
            valuesForObjectID.put(id, list);
        }
        return list;
    }

    /**
     * Holt alle gespeicherten Listen.
     *
     * @return Liste aller gespeicherten Elemente
     */
    public List<List<T>> getAll() {
        // The copy holds the same list instances that get() hands out, so callers still see later
        // additions to each list; unlike get(), this read is not synchronized.
        return new ArrayList<List<T>>(
                valuesForObjectID.values());
    }
}
