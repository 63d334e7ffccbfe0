/*
 * Persisted link between a Portfolio and a ProjektElement. Both ends are named for the creation
 * notice. The create, change and delete events are overridden so that each first fires the
 * standard event and then a virtual change keyed "pp_zuweisung_change". That virtual change is
 * addressed to the id of the project's root element, not to the assigned element. Deleting either
 * referenced object reports no objection.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XPortfolioProjektelementBean;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.Arrays;
import java.util.Collection;

public class XPortfolioProjektelement extends XPortfolioProjektelementBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getProjekt(), getPortfolio());
	}

	public ProjektElement getProjekt() {
		return (ProjektElement) super.getProjektelementId();
	}

	public Portfolio getPortfolio() {
		return (Portfolio) super.getPortfolioId();
	}

	public void setPortfolio(Portfolio pf) {
		super.setPortfolioId(pf);
	}
	
    @Override
    public void fireObjectChange(String attribute, Object newValue) {
        super.fireObjectChange(attribute, newValue);
         
        // The project element and its root must be reachable here; a missing reference throws a
        // NullPointerException after the standard event has already fired.
        getObjectStore().fireVirtualObjectChange(getProjekt().getRootElement().getId(), "pp_zuweisung_change", null);
    }
	
    @Override
    protected void fireObjectDelete() {
         super.fireObjectDelete();
         getObjectStore().fireVirtualObjectChange(getProjekt().getRootElement().getId(), "pp_zuweisung_change", null);
    }

    @Override
    protected void fireObjectCreate() {
    	super.fireObjectCreate();
    	getObjectStore().fireVirtualObjectChange(getProjekt().getRootElement().getId(), "pp_zuweisung_change", null);
    }
    
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(
	        DeletionCheckResultEntry parent) {
	    return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPortfolioId(
	        DeletionCheckResultEntry parent) {
	    return new DeletionCheckResultEntryOK(this);
	}

}
