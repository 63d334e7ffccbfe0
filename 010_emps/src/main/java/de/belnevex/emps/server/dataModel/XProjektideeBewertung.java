/*
 * Persisted rating of a project idea that ties a ProjektElement to the Person giving the rating.
 * On creation it names the DataServer for this object store and the project element for notice.
 * Every attribute change first fires the standard event and then a virtual change keyed
 * "bewertung" on the project element's id, passing this rating as the new value. Deleting the
 * project element reports no objection, while deleting the rating person reports a warning with
 * the in-use message.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.beans.XProjektideeBewertungBean;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.Arrays;
import java.util.Collection;

public class XProjektideeBewertung extends XProjektideeBewertungBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(DataServer.getInstance(getObjectStore()), getProjektElement());
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		super.fireObjectChange(attribute, newValue);
		// The project element reference must be set, or this throws a NullPointerException after
		// the standard change event has gone out.
		getObjectStore().fireVirtualObjectChange(getProjektElement().getId(), "bewertung", this);
	}

	public ProjektElement getProjektElement() {
		return (ProjektElement) getProjektelementId();
	}

	public Person getBewerter() {
		return (Person) getPersonId();
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Bewertung einer Projektidee");
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(
	        DeletionCheckResultEntry parent) {
	    return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(
	        DeletionCheckResultEntry parent) {
	    return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryWarning.DEFAULT_MESSAGE_IN_USE);
	}
}
