/*
 * Persistent link between an activity and an account, built on the generated bean. It decides how
 * deletion of each referenced column is judged, notifies both linked objects when a link is
 * created, and exposes the bean's raw references cast to Activity and KontoElement.
 */
package de.belnevex.emps.server.dataModel.projekte.leistungsartKonto;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.XLeistungsartKontoelementBean;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XLeistungsartKontoelement extends XLeistungsartKontoelementBean {

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnKontoelementId(final DeletionCheckResultEntry parent) {
		// Deleting through the account reference gives an in-use warning, while deletion through
		// the activity reference below is reported as OK.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAActivityId(final DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both ends of the link are notified of its creation. The list has a fixed size and cannot
		// be added to.
		final List<PersistentAdmileoObject> toBeNotified = Arrays.<PersistentAdmileoObject>asList(getKontoElement(), getActivity());
		return toBeNotified;
	}

	public Activity getActivity() {
		return (Activity) super.getAActivityId();
	};

	public KontoElement getKontoElement() {
		return (KontoElement) super.getKontoelementId();
	};

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {

		// No logging targets: an empty fixed-size list is returned.
		return Arrays.<PersistentEMPSObject> asList();
	}
}
