/*
 * Records a person's Bewertung of a project idea held as a ProjektElement. On creation, the
 * DataServer instance for this object store and the element are notified. Every attribute change
 * also raises a virtual "bewertung" change on the element, so observers of the element learn about
 * changes to its ratings.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;
import de.belnevex.emps.server.dataModel.beans.XProjektideeBewertungBean;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XProjektideeBewertung extends XProjektideeBewertungBean
{
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		return Arrays.asList(DataServer.getInstance(getObjectStore()), getProjektElement());
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		super.fireObjectChange(attribute, newValue);
		// This runs after the inherited change handling and carries this rating's change data. The
		// project element must be set, because its id is read here.
		getObjectStore().fireVirtualObjectChange(getProjektElement().getId(), "bewertung", ObjectChangeData.ofPersistentObject(this));
	}

	public ProjektElement getProjektElement()
	{
		return (ProjektElement) getProjektelementId();
	}

	public Person getBewerter()
	{
		return (Person) getPersonId();
	}

	@Override
	public TranslatableString getKlassenname()
	{
		return new TranslatableString("Bewertung einer Projektidee");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		// Deleting the rating person yields a warning with the in-use message, while deleting the
		// element is reported as OK.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryWarning.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
