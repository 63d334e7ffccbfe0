/*
 * Registers the Zutrittspunkt search adapter with this index, paired with a scoring method that
 * separates ZksZutrittspunkt objects from everything else.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.indexes.zutrittskontrolle;

import de.belnevex.admileo.ap.annotations.server.SearchIndex;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.zutrittspunkt.ZutrittspunktSearchAdapter;
import de.belnevex.emps.server.admileoweb.search.index.AbstractAdmileoSearchIndex;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.zks.ZksZutrittspunkt;

import javax.inject.Inject;

@SearchIndex
public class ZutrittspunktSearchIndex extends AbstractAdmileoSearchIndex {

    @Inject
    public ZutrittspunktSearchIndex(ZutrittspunktSearchAdapter zutrittspunktSearchAdapter) {
        addSearchAdapter(zutrittspunktSearchAdapter, this::checkzutrittspunkt);
    }

    /**
     * Returns 1.0 for ZksZutrittspunkt instances and 0.0 for any other object, null included,
     * since instanceof yields false for null.
     */
    public Float checkzutrittspunkt(IAbstractPersistentEMPSObject object) {
        if (object instanceof ZksZutrittspunkt) {
            return 1.0f;
        } else {
            return 0.0f;
        }
    }

}
