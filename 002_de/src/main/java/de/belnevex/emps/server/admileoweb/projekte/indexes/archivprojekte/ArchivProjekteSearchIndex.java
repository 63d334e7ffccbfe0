/*
 * Builds a search index over Ordnungsknoten, project elements, Arbeitspakete and AP-person
 * assignments, each tied to the navigation tree projekte_ArchivProjekteNavControllerDS. The
 * constructor loads that tree model once and registers each search adapter together with its own
 * check method. Each check builds the object's ContentObjectKey for its class in the PROJEKTE
 * domain and returns 0.0 when the tree lacks that key, and a positive value otherwise. Project
 * elements get the highest values, ordered by level, then Arbeitspakete, then Ordnungsknoten and
 * AP assignments. The index sorts on projektNummer.
 */
package de.belnevex.emps.server.admileoweb.projekte.indexes.archivprojekte;

import de.belnevex.admileo.ap.annotations.server.SearchIndex;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.emps.server.admileoweb.navigation.model.NavigationTreeModel;
import de.belnevex.emps.server.admileoweb.projekte.adapters.apzuordnung.person.ApZuordnungPersonSearchAdapter;
import de.belnevex.emps.server.admileoweb.projekte.adapters.arbeitspaket.ArbeitspaketSearchAdapter;
import de.belnevex.emps.server.admileoweb.projekte.adapters.ordnungsknoten.OrdnungsknotenSearchAdapter;
import de.belnevex.emps.server.admileoweb.projekte.adapters.projektelement.ProjektElementSearchAdapter;
import de.belnevex.emps.server.admileoweb.search.index.AbstractAdmileoSearchIndex;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.model.shared.projekte.classes.apzuordnung.APZuordnungCls;
import de.belnevex.model.shared.projekte.classes.arbeitspaket.ArbeitspaketCls;
import de.belnevex.model.shared.projekte.classes.ordnungsknoten.OrdnungsknotenCls;
import de.belnevex.model.shared.projekte.classes.projektelement.ProjektElementCls;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SearchIndex
public class ArchivProjekteSearchIndex extends AbstractAdmileoSearchIndex {

    private static final Logger LOG = LoggerFactory.getLogger(ArchivProjekteSearchIndex.class);

    /**
     * Loaded once in the constructor and shared by all four check methods.
     */
    private final NavigationTreeModel navigationTreeModel;

    @Inject
    public ArchivProjekteSearchIndex(DataServer dataServer,
                                     OrdnungsknotenSearchAdapter okAdapter,
                                     ProjektElementSearchAdapter peAdapter,
                                     ArbeitspaketSearchAdapter apAdapter,
                                     ApZuordnungPersonSearchAdapter apPersonAdapter) {

        this.navigationTreeModel = dataServer.getNavigationTreeModule().getModelService().getNavigationTreeModel("projekte_ArchivProjekteNavControllerDS");

        // Each adapter is paired with the method that scores its objects. The class passed to
        // createContentObjectKey in that method must match the adapter's objects, otherwise the
        // key is built for the wrong class.
        addSearchAdapter(okAdapter, this::checkCreateOrdnungsknoten);
        addSearchAdapter(peAdapter, this::checkCreateProjektElement);
        addSearchAdapter(apAdapter, this::checkCreateArbeitspaket);
        addSearchAdapter(apPersonAdapter, this::checkCreateAPZuordnung);
        addSortInstruction("projektNummer");
    }

    /**
     * Ordnungsknoten found in the tree score 1.0, absent ones 0.0.
     */
    public Float checkCreateOrdnungsknoten(IAbstractPersistentEMPSObject object) {
        ContentObjectKey contentObjectKey = createContentObjectKey(Domains.PROJEKTE, OrdnungsknotenCls.class, object);
        boolean present = navigationTreeModel.contains(contentObjectKey);
        return present ? 1.0f : 0.0f;
    }


    /**
     * Returns 0.0 when the element is not in the tree. Otherwise the value depends on the
     * element's level: 0 gives 1.5, 1 gives 1.4, 2 gives 1.3, and any other level gives 1.2. The
     * cast assumes peAdapter only passes ProjektElement objects; any other type throws
     * ClassCastException.
     */
    public Float checkCreateProjektElement(IAbstractPersistentEMPSObject object) {
        ContentObjectKey contentObjectKey = createContentObjectKey(Domains.PROJEKTE, ProjektElementCls.class, object);
        boolean present = navigationTreeModel.contains(contentObjectKey);
        if(present) {
            ProjektElement projektElement = (ProjektElement) object;
            int level = projektElement.getLevel();
            switch (level) {
                case 0:
                    return 1.5f;
                case 1:
                    return 1.4f;
                case 2:
                    return 1.3f;
                default:
                    return 1.2f;
            }
        }
        return 0.0f;
    }

    /**
     * Arbeitspakete found in the tree score 1.1, which is between the lowest project-element value
     * of 1.2 and the 1.0 given to Ordnungsknoten and AP assignments.
     */
    public Float checkCreateArbeitspaket(IAbstractPersistentEMPSObject object) {
        ContentObjectKey contentObjectKey = createContentObjectKey(Domains.PROJEKTE, ArbeitspaketCls.class, object);
        boolean present = navigationTreeModel.contains(contentObjectKey);
        return present ? 1.1f : 0.0f;
    }

    /**
     * AP assignments found in the tree score 1.0, the same as Ordnungsknoten, and absent ones
     * score 0.0.
     */
    public Float checkCreateAPZuordnung(IAbstractPersistentEMPSObject object) {
        ContentObjectKey contentObjectKey = createContentObjectKey(Domains.PROJEKTE, APZuordnungCls.class, object);
        boolean present = navigationTreeModel.contains(contentObjectKey);
        return present ? 1.0f : 0.0f;
    }
}
