/*
 * A root cause for project queries that notifies the DataServer when it is created, supports free
 * texts and uses its description as tooltip and its name as text form. Removing a root cause
 * clears it from the queries that use it and deletes its business-area links before the root cause
 * itself is removed.
 */
package de.belnevex.emps.server.dataModel.aam;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.AProjectQueryRootCauseBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ProjectQueryRootCause extends AProjectQueryRootCauseBean {

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Arrays.asList(super.getDataServer());
    }

    //##################################################################
    // Dependency-Methoden
    //##################################################################

	@Override
	public void removeFromSystem() {

		// Queries stay in place with their root cause set to null, while the
		// XGeschaeftsbereichRootCauseQueryType links pointing here are deleted.
		List<ProjectQuery> queries = getLazyList(ProjectQuery.class, getDependants(ProjectQuery.class, "a_project_query_root_cause_id"));
		
		for (ProjectQuery query : queries) {
			query.setRootCause(null);
		}
		
		List<XGeschaeftsbereichRootCauseQueryType> xGbs = getLazyList(XGeschaeftsbereichRootCauseQueryType.class, getDependants(XGeschaeftsbereichRootCauseQueryType.class, "a_project_query_root_cause_id"));
		
		for(XGeschaeftsbereichRootCauseQueryType xgb : xGbs) {
        	xgb.removeFromSystem();
        }
		
		
		super.removeFromSystem();
	}

    //##################################################################
    // Diverses
    //##################################################################
    
    @Override
    public String toString() {
        // The text form is the name alone, the same value getName returns.
        return getName();
    }

    //##################################################################
    // Freie Texte
    //##################################################################

    @Override
    public boolean hasFreieTexte() {
        return true;
    }
    
    @Override
    public String getToolTipText() {
    	return super.getBeschreibung();
    }
    
}
