/*
 * Orders criteria alphabetically by their display-name text, unlike the enum's TreeSets, which
 * follow declaration order.
 */
package de.belnevex.emps.server.dataModel.projekte.knoten;

import java.util.Comparator;

/**
 * Comparator für Ordnungsknotenkriterien, vergleicht nach dem Namen
 */
public class OrdnungsknotenKriteriumComparator implements Comparator<OrdnungsknotenKriterium> {

    @Override
    public int compare(OrdnungsknotenKriterium o1, OrdnungsknotenKriterium o2) {
        return o1.getName().toString().compareTo(o2.getName().toString());
    }

}
