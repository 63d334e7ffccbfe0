/*
 * Base class for the cost-table renderers, holding a map from account element to string-keyed
 * factors through a plain setter and getter. KostenTableRendererZukunft inherits it.
 */
package de.belnevex.emps.projectbase.kosten.table;

import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import java.util.HashMap;

public class KostentableRenderer {

    /**
     * Stays null until the setter is called, and is stored by reference, not copied.
     */
    private HashMap<KontoElement, HashMap<String, Double>> kontoFaktorMap;

    public KostentableRenderer() {
    }

    public void setKontoFaktorMap(HashMap<KontoElement, HashMap<String, Double>> kontoFaktorMap) {
        this.kontoFaktorMap = kontoFaktorMap;
    }

    public HashMap<KontoElement, HashMap<String, Double>> getKontoFaktorMap() {
        return kontoFaktorMap;
    }

}
