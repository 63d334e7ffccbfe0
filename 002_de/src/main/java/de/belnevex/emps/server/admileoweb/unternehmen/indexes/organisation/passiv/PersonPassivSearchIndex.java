/*
 * Scores person objects by whether they appear in the passive Organisation navigation tree. The
 * constructor fetches the tree model and registers the person adapter with checkCreatePerson. That
 * check returns 1.0 when the PersonCls key for the object is present in the tree and 0.0 when it
 * is not.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.indexes.organisation.passiv;

import de.belnevex.admileo.ap.annotations.server.SearchIndex;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.emps.server.admileoweb.navigation.model.NavigationTreeModel;
import de.belnevex.emps.server.admileoweb.search.index.AbstractAdmileoSearchIndex;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.person.PersonSearchAdapter;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.model.shared.unternehmen.classes.person.PersonCls;

import javax.inject.Inject;

@SearchIndex
public class PersonPassivSearchIndex extends AbstractAdmileoSearchIndex {

    private final NavigationTreeModel navigationTreeModel;

    @Inject public PersonPassivSearchIndex(DataServer dataServer,
                                           PersonSearchAdapter personAdapter) {
        // The id looked up here is the Organisation passive tree id, the same one
        // OrganisationPassivSearchIndex uses, and not a separate person tree.
        this.navigationTreeModel = dataServer.getNavigationTreeModule().getModelService()
                .getNavigationTreeModel("unternehmen_OrganisationPassivNavControllerDS");
        addSearchAdapter(personAdapter, this::checkCreatePerson);
    }

    public Float checkCreatePerson(IAbstractPersistentEMPSObject object) {
        ContentObjectKey contentObjectKey = createContentObjectKey(Domains.UNTERNEHMEN, PersonCls.class, object);
        boolean present = navigationTreeModel.contains(contentObjectKey);
        return present ? 1.0f : 0.0f;
    }
}
