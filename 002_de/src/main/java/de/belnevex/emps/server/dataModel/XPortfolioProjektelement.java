/*
 * Join record linking a ProjektElement to a Portfolio. Creating, changing, deleting or removing
 * the link each also fires a virtual object change named pp_zuweisung_change, with a null value,
 * on the id of the project's root element. Each of these paths runs the inherited behaviour first
 * and the virtual change afterwards. For the delete paths, the project is captured before the
 * inherited call and then passed to onDelete.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XPortfolioProjektelementBean;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Ordnet ein ProjektElement einem Portfolio zu.
 */
public class XPortfolioProjektelement extends XPortfolioProjektelementBean {


	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(
				getProjekt(),
				getPortfolio());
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


	/**
	 * Meldet jede Änderung zusätzlich als virtuelle Änderung am Wurzelelement
	 * des Projekts.
	 */
	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		super.fireObjectChange(attribute, newValue);
		// Fired after the inherited event, so listeners on the root see the link's own change
		// first.
		getObjectStore().fireVirtualObjectChange(getProjekt().getRootElement().getId(), "pp_zuweisung_change", null);
	}

	@Override
	public void delete() {
		// The project is read before super.delete, and onDelete uses this captured value instead
		// of reading the link again.
		ProjektElement projekt = getProjekt();
		super.delete();
		onDelete(projekt);
	}

	@Override
	public void removeFromSystem() {
		// Same order as delete: capture the project, run the inherited removal, then notify the
		// root element.
		ProjektElement projekt = getProjekt();
		super.removeFromSystem();
		onDelete(projekt);
	}
	
	private void onDelete(ProjektElement projekt) {
		/*
		 * Das Entfernen der Zuweisung als virtuelle Änderung am Wurzelelement melden
		 */
		getObjectStore().fireVirtualObjectChange(projekt.getRootElement().getId(), "pp_zuweisung_change", null);
	}
	
	@Override
	protected void fireObjectCreate() {
		// The inherited create event fires before the virtual change on the root element.
		super.fireObjectCreate();
		
		/*
		 * Das Anlegen der Zuweisung als virtuelle Änderung am Wurzelelement melden
		 */
		getObjectStore().fireVirtualObjectChange(getProjekt().getRootElement().getId(), "pp_zuweisung_change", null);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry parent) {
		// Both columns accept deletion unconditionally; the parent is ignored.
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPortfolioId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
