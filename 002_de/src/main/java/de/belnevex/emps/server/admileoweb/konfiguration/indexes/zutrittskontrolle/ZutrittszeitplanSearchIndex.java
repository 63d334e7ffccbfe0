/*
 * Registers the Zutrittszeitplan search adapter with this index, paired with a scoring method that
 * separates ZksZutrittszeitplan objects from everything else.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.indexes.zutrittskontrolle;

import de.belnevex.admileo.ap.annotations.server.SearchIndex;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.zutrittszeitplan.ZutrittszeitplanSearchAdapter;
import de.belnevex.emps.server.admileoweb.search.index.AbstractAdmileoSearchIndex;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.zks.ZksZutrittszeitplan;

import javax.inject.Inject;

@SearchIndex
public class ZutrittszeitplanSearchIndex extends AbstractAdmileoSearchIndex {

    @Inject
    public ZutrittszeitplanSearchIndex(ZutrittszeitplanSearchAdapter zutrittszeitplanSearchAdapter) {
        addSearchAdapter(zutrittszeitplanSearchAdapter, this::checkzutrittszeitplan);
    }

    /**
     * Returns 1.0 for ZksZutrittszeitplan instances and 0.0 for any other object, null included,
     * since instanceof yields false for null.
     */
    public Float checkzutrittszeitplan(IAbstractPersistentEMPSObject object) {
        if (object instanceof ZksZutrittszeitplan) {
            return 1.0f;
        } else {
            return 0.0f;
        }
    }

}
