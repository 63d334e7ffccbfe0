/*
 * Link row joining a Geschaeftsbereich to a Projektphase, with typed getters and setters over the
 * generic id columns. Both linked objects are notified when a link is created. The deletion checks
 * for both columns return OK entries, so this link adds no error when either end is checked for
 * deletion. Projektphase.removeFromSystem removes these rows itself. No logging targets are
 * reported.
 */
package de.belnevex.emps.server.dataModel.aam;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XGeschaeftsbereichProjektphaseBean;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XGeschaeftsbereichProjektphase extends XGeschaeftsbereichProjektphaseBean {

	public XGeschaeftsbereichProjektphase() {
		super();
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both ends are read when the notification targets are requested; either is null if its
		// column is unset.
		return Arrays.asList(getGeschaeftsbereich(), getProjektphase());
	}
	
	public Geschaeftsbereich getGeschaeftsbereich() {
		return (Geschaeftsbereich) super.getAGeschaeftsbereichId();
	}
	
	public void setGeschaeftsbereich(Geschaeftsbereich gb){
		super.setAGeschaeftsbereichId(gb);
	}
	
	public Projektphase getProjektphase() {
		return (Projektphase) super.getAProjektphaseId();
	}
	
	public void setProjektphase(Projektphase phase){
		super.setAProjektphaseId(phase);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAProjektphaseId(
			DeletionCheckResultEntry parent) {
		// OK for this column lets a phase be checked for deletion while links to it still exist.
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
