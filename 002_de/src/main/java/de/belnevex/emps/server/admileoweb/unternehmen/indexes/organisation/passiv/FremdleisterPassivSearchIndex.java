/*
 * Scores company and person objects for search by whether they appear in the passive Fremdleister
 * navigation tree. The constructor looks the tree model up once by its data source id and then
 * registers each adapter with its own check method. Objects from the company adapter go to
 * checkCreateCompany, and objects from the person adapter go to checkCreatePerson. Both checks
 * build a content object key in the UNTERNEHMEN domain with the matching model class. They return
 * 1.0 when the tree contains that key and 0.0 otherwise.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.indexes.organisation.passiv;

import de.belnevex.admileo.ap.annotations.server.SearchIndex;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.emps.server.admileoweb.navigation.model.NavigationTreeModel;
import de.belnevex.emps.server.admileoweb.search.index.AbstractAdmileoSearchIndex;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.company.CompanySearchAdapter;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.person.PersonSearchAdapter;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.model.shared.unternehmen.classes.person.PersonCls;
import de.belnevex.model.shared.unternehmen.classes.unternehmen.UnternehmenCls;

import javax.inject.Inject;

@SearchIndex
public class FremdleisterPassivSearchIndex extends AbstractAdmileoSearchIndex {

    private final NavigationTreeModel navigationTreeModel;

    @Inject public FremdleisterPassivSearchIndex(DataServer dataServer,
                                                 CompanySearchAdapter companyAdapter,
                                                 PersonSearchAdapter personAdapter) {
        // This id equals the dataSourceId declared by FremdleisterPassivTreeModelBuilder, so the
        // scores follow exactly the nodes that builder puts into its tree.
        this.navigationTreeModel = dataServer.getNavigationTreeModule().getModelService()
                .getNavigationTreeModel("unternehmen_FremdleisterPassivNavControllerDS");

        // Each adapter is paired with the check whose model class fits its objects; pairing the
        // company adapter with checkCreatePerson would build PersonCls keys for companies.
        addSearchAdapter(companyAdapter, this::checkCreateCompany);
        addSearchAdapter(personAdapter, this::checkCreatePerson);
    }

    public Float checkCreateCompany(IAbstractPersistentEMPSObject object) {
        ContentObjectKey contentObjectKey = createContentObjectKey(Domains.UNTERNEHMEN, UnternehmenCls.class, object);
        boolean present = navigationTreeModel.contains(contentObjectKey);
        // The score is all-or-nothing, with no partial weighting: in the tree gives 1.0, anything
        // else gives 0.0.
        return present ? 1.0f : 0.0f;
    }

    public Float checkCreatePerson(IAbstractPersistentEMPSObject object) {
        ContentObjectKey contentObjectKey = createContentObjectKey(Domains.UNTERNEHMEN, PersonCls.class, object);
        boolean present =  navigationTreeModel.contains(contentObjectKey);
        return present ? 1.0f : 0.0f;
    }
}
