/*
 * Registers the Zutrittsgruppe search adapter with this index, paired with a scoring method that
 * separates ZksZutrittsgruppe objects from everything else.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.indexes.zutrittskontrolle;

import de.belnevex.admileo.ap.annotations.server.SearchIndex;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.zutrittsgruppe.ZutrittsgruppeSearchAdapter;
import de.belnevex.emps.server.admileoweb.search.index.AbstractAdmileoSearchIndex;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.zks.ZksZutrittsgruppe;

import javax.inject.Inject;

@SearchIndex
public class ZutrittsgruppeSearchIndex extends AbstractAdmileoSearchIndex {

    @Inject
    public ZutrittsgruppeSearchIndex(ZutrittsgruppeSearchAdapter zutrittsgruppeSearchAdapter) {
        addSearchAdapter(zutrittsgruppeSearchAdapter, this::checkzutrittsgruppe);
    }

    /**
     * Returns 1.0 for ZksZutrittsgruppe instances and 0.0 for any other object, null included,
     * since instanceof yields false for null.
     */
    public Float checkzutrittsgruppe(IAbstractPersistentEMPSObject object) {
        if (object instanceof ZksZutrittsgruppe) {
            return 1.0f;
        } else {
            return 0.0f;
        }
    }

}
