/*
 * Scores company objects by whether they appear in the passive Organisation navigation tree. The
 * constructor fetches that tree once and registers the company adapter with checkCreateCompany.
 * That check returns 1.0 when the object's UnternehmenCls key is in the tree and 0.0 when it is
 * not.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.indexes.organisation.passiv;

import de.belnevex.admileo.ap.annotations.server.SearchIndex;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.emps.server.admileoweb.navigation.model.NavigationTreeModel;
import de.belnevex.emps.server.admileoweb.search.index.AbstractAdmileoSearchIndex;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.company.CompanySearchAdapter;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.model.shared.unternehmen.classes.unternehmen.UnternehmenCls;

import javax.inject.Inject;

@SearchIndex
public class UnternehmenPassivSearchIndex extends AbstractAdmileoSearchIndex {

    private final NavigationTreeModel navigationTreeModel;

    @Inject
    public UnternehmenPassivSearchIndex(DataServer dataServer,
                       CompanySearchAdapter companyAdapter) {
        // The lookup uses the Organisation passive id, so a company scores 1.0 only if that shared
        // tree holds it.
        this.navigationTreeModel = dataServer.getNavigationTreeModule().getModelService()
                .getNavigationTreeModel("unternehmen_OrganisationPassivNavControllerDS");
        addSearchAdapter(companyAdapter, this::checkCreateCompany);

    }

    public Float checkCreateCompany(IAbstractPersistentEMPSObject object) {
        ContentObjectKey contentObjectKey = createContentObjectKey(Domains.UNTERNEHMEN, UnternehmenCls.class, object);
        boolean present = navigationTreeModel.contains(contentObjectKey);
        return present ? 1.0f : 0.0f;
    }
}
