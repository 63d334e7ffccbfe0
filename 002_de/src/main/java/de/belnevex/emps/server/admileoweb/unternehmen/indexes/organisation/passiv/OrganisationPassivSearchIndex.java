/*
 * Scores company, team and person objects by whether they appear in the passive Organisation
 * navigation tree. The constructor fetches that tree model once by data source id and then
 * registers the three adapters, each with the check for its own model class. Every check has the
 * same shape: it builds an UNTERNEHMEN-domain content object key from the object with
 * UnternehmenCls, TeamCls or PersonCls, asks the shared tree model whether it contains the key,
 * and returns 1.0 or 0.0.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.indexes.organisation.passiv;

import de.belnevex.admileo.ap.annotations.server.SearchIndex;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.emps.server.admileoweb.navigation.model.NavigationTreeModel;
import de.belnevex.emps.server.admileoweb.search.index.AbstractAdmileoSearchIndex;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.company.CompanySearchAdapter;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.person.PersonSearchAdapter;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.team.TeamSearchAdapter;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.model.shared.unternehmen.classes.person.PersonCls;
import de.belnevex.model.shared.unternehmen.classes.team.TeamCls;
import de.belnevex.model.shared.unternehmen.classes.unternehmen.UnternehmenCls;

import javax.inject.Inject;

@SearchIndex
public class OrganisationPassivSearchIndex extends AbstractAdmileoSearchIndex {
    private final NavigationTreeModel navigationTreeModel;

    @Inject
    public OrganisationPassivSearchIndex(DataServer dataServer,
                                         CompanySearchAdapter companyAdapter,
                                         TeamSearchAdapter teamAdapter,
                                         PersonSearchAdapter personAdapter) {
        // The same tree id is also used by PersonPassivSearchIndex and
        // UnternehmenPassivSearchIndex, so all three indexes judge membership against one tree.
        this.navigationTreeModel = dataServer.getNavigationTreeModule().getModelService()
                .getNavigationTreeModel("unternehmen_OrganisationPassivNavControllerDS");

        // The registration order is company, team, person; each adapter's objects are scored only
        // by the method reference registered with it here.
        addSearchAdapter(companyAdapter, this::checkCreateCompany);
        addSearchAdapter(teamAdapter, this::checkCreateTeam);
        addSearchAdapter(personAdapter, this::checkCreatePerson);
    }

    
    public Float checkCreateCompany(IAbstractPersistentEMPSObject object) {
        ContentObjectKey contentObjectKey = createContentObjectKey(Domains.UNTERNEHMEN, UnternehmenCls.class, object);
        boolean present = navigationTreeModel.contains(contentObjectKey);
        return present ? 1.0f : 0.0f;
    }

    
    /**
     * Teams get their own check because a team key is built with TeamCls; a team object passed
     * through the company check would get an UnternehmenCls key instead.
     */
    public Float checkCreateTeam(IAbstractPersistentEMPSObject object) {
        ContentObjectKey contentObjectKey = createContentObjectKey(Domains.UNTERNEHMEN, TeamCls.class, object);
        boolean present = navigationTreeModel.contains(contentObjectKey);
        return present ? 1.0f : 0.0f;
    }

    
    public Float checkCreatePerson(IAbstractPersistentEMPSObject object) {
        ContentObjectKey contentObjectKey = createContentObjectKey(Domains.UNTERNEHMEN, PersonCls.class, object);
        boolean present =  navigationTreeModel.contains(contentObjectKey);
        return present ? 1.0f : 0.0f;
    }
}
