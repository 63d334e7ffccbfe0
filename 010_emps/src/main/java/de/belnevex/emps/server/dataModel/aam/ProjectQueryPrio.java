/*
 * A priority value for project queries that notifies the DataServer when it is created, supports
 * free texts and shows its description as its tooltip.
 */
package de.belnevex.emps.server.dataModel.aam;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.AProjectQueryPrioBean;

import java.util.Arrays;
import java.util.Collection;

public class ProjectQueryPrio extends AProjectQueryPrioBean {

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Arrays.asList(super.getDataServer());
    }

    @Override
    public boolean hasFreieTexte() {
        return true;
    }
    
    @Override
    public String getToolTipText() {
    	return super.getBeschreibung();
    }

}
