/*
 * Link row joining a Geschaeftsbereich to a ProjectQueryProduct, with typed getters and setters
 * over the generic id columns. Creating a link notifies both linked objects. The deletion checks
 * for both columns return OK entries, so this link never adds an error when either end is checked
 * for deletion. No logging targets are reported.
 */
package de.belnevex.emps.server.dataModel.aam;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XGeschaeftsbereichQueryProductBean;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XGeschaeftsbereichQueryProduct extends XGeschaeftsbereichQueryProductBean {
	public XGeschaeftsbereichQueryProduct() {
		super();
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both ends are read when the notification targets are requested; either is null if its
		// column is unset.
		return Arrays.asList(getGeschaeftsbereich(), getProjectQueryProduct());
	}
	
	public Geschaeftsbereich getGeschaeftsbereich() {
		return (Geschaeftsbereich) super.getAGeschaeftsbereichId();
	}
	
	public void setGeschaeftsbereich(Geschaeftsbereich gb){
		super.setAGeschaeftsbereichId(gb);
	}
	
	public ProjectQueryProduct getProjectQueryProduct() {
		// The cast assumes the product column holds a ProjectQueryProduct.
		return (ProjectQueryProduct) super.getAProjectQueryProductId();
	}
	
	public void setProjectQueryProduct(ProjectQueryProduct product){
		super.setAProjectQueryProductId(product);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAProjectQueryProductId(
			DeletionCheckResultEntry parent) {
		// OK for the product column means links do not hold back a product that is checked for
		// deletion.
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAGeschaeftsbereichId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
