/*
 * Assigns a business area to an account element. Creation notifies only the account element.
 * Deleting a business area that is still assigned produces a warning entry, while deleting the
 * account element yields an OK entry.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.beans.XKontoelementGeschaeftsbereichBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * 
 * Class that handles a geschaeftsbereichaufkontoelement
 *  
 */
public class XKontoelementGeschaeftsbereich extends XKontoelementGeschaeftsbereichBean {
	public XKontoelementGeschaeftsbereich() {
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The single element is copied into an ArrayList, giving callers a resizable collection.
		return new ArrayList<>(Arrays.asList(
				getKontoelement())
		);
	}

	public KontoElement getKontoelement() {
		return (KontoElement)super.getKontoelementId();
	}

	public Geschaeftsbereich getGeschaeftsbereich() {
		return (Geschaeftsbereich)super.getGeschaeftsbereichId();
	}

	@Override
	public String getName() {
		// Label of account number and name followed by the business area name.
		return getKontoelement().getNummerUndName()  + " - " + getGeschaeftsbereich().getName();
	}
	
	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Geschäftsbereichszuweisung beim Bilanz- oder Rechenkonto"); 
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnGeschaeftsbereichId(DeletionCheckResultEntry parent) {
		// Reports the assignment as in use with a warning entry, not with an error or OK entry.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryWarning.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnKontoelementId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
