/*
 * Stores a link between an Activity and a KontoElement, with typed getters that cast the bean's
 * generic column values. Deleting the linked KontoElement makes this row report a warning, while
 * deleting the Activity is accepted. Both linked objects are notified when the link is created. No
 * logging target is named.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.beans.XLeistungsartKontoelementBean;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Verknüpft eine Leistungsart mit einem Kontoelement.
 */
public class XLeistungsartKontoelement extends XLeistungsartKontoelementBean {

	/**
	 * Returns a warning rather than an error entry, reusing the in-use message defined on the
	 * error class, when the referenced KontoElement is to be deleted.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnKontoelementId(DeletionCheckResultEntry parent) {
    	return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAActivityId(DeletionCheckResultEntry parent) {
	    return new DeletionCheckResultEntryOK(this);
	}


	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Arrays.asList returns a fixed-size list. If either column is unset, the list holds a
		// null element.
		return Arrays.asList(getActivity(), getKontoElement());
	}


	public Activity getActivity() {
		return (Activity) super.getAActivityId();
	}


	public KontoElement getKontoElement() {
		return (KontoElement) super.getKontoelementId();
	}

	public void setKontoElement(KontoElement konto) {		
		super.setKontoelementId(konto);
	}

	@Override
	public String getName() {
		// Throws a NullPointerException if either the activity or the account element is unset,
		// because both names are read unguarded.
		return getActivity().getName() + " <=> " + getKontoElement().getName();
	}


	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// An empty list, so changes to this link name no logging target.
		return Arrays.asList();
	}
}
