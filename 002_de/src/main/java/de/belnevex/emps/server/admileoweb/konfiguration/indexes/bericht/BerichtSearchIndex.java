/*
 * Builds a search index from two adapters, one for Bericht and one for BerichtZuordnung. Each
 * adapter is registered with its own check method, which yields 1 or 0 for a given model object.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.indexes.bericht;

import de.belnevex.admileo.ap.annotations.server.SearchIndex;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.bericht.BerichtSearchAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.bericht.BerichtZuordnungSearchAdapter;
import de.belnevex.emps.server.admileoweb.search.index.AbstractAdmileoSearchIndex;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.Bericht;
import de.belnevex.emps.server.dataModel.berichtswesen.webzuordnung.BerichtZuordnung;

import javax.inject.Inject;

@SearchIndex
public class BerichtSearchIndex extends AbstractAdmileoSearchIndex {

    @Inject
    public BerichtSearchIndex(BerichtSearchAdapter berichtSearchAdapter, BerichtZuordnungSearchAdapter berichtZuordnungSearchAdapter) {
        addSearchAdapter(berichtSearchAdapter, this::checkBericht);
        addSearchAdapter(berichtZuordnungSearchAdapter, this::checkBerichtZuordnung);
    }


    /**
     * Only an active Bericht scores 1; an inactive Bericht, or an object of another type, scores
     * 0. The cast runs only after instanceof has passed, because && short-circuits.
     */
    public Float checkBericht(IAbstractPersistentEMPSObject modelObject) {
        if (modelObject instanceof Bericht && ((Bericht) modelObject).getIsAktiv()) {
            return 1f;
        }
        return 0f;
    }

    /**
     * Unlike checkBericht, this check tests no active flag: every BerichtZuordnung scores 1.
     */
    public Float checkBerichtZuordnung(IAbstractPersistentEMPSObject modelObject) {
        if (modelObject instanceof BerichtZuordnung) {
            return 1f;
        }
        return 0f;
    }
}
