/*
 * Links one Geschaeftsbereich to one OrdnungsKnotenWertebereich as a persistent join record. The
 * getters cast the untyped references from the bean superclass to their domain types, and the
 * personal node is reached through the value range. On creation both linked objects are notified.
 * The deletion check for the business-area column reports an in-use error, the one for the
 * value-range column reports OK, and the record names no logging targets.
 */
package de.belnevex.emps.server.dataModel.projekte.knoten;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.XPersoenlicherOrdnungsknotenWertebereichGbBean;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XPersoenlicherOrdnungsknotenWertebereichGB extends XPersoenlicherOrdnungsknotenWertebereichGbBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The array is typed as PersistentAdmileoObject so that both domain types fit one
		// notification list.
		return Arrays.asList(new PersistentAdmileoObject[]{getOrdnungsknotenwertebereich(), getGeschaeftsbereich()});
	}

	public OrdnungsKnotenWertebereich getOrdnungsknotenwertebereich() {
		// The cast assumes the stored reference is an OrdnungsKnotenWertebereich; any other type
		// throws ClassCastException.
		return (OrdnungsKnotenWertebereich) super.getOrdnungsknotenwertebereichId();
	}

	public Geschaeftsbereich getGeschaeftsbereich() {
		return (Geschaeftsbereich) super.getGeschaeftsbereichId();
	}

	public void setGeschaeftsbereich(Geschaeftsbereich newObj) {
		super.setGeschaeftsbereichId(newObj);
	}

	public PersoenlicherOrdnungsknoten getPortfolioknoten() {
		// Throws NullPointerException if no value range is set.
		return getOrdnungsknotenwertebereich().getPortfolioknoten();
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Zuweisung eines Geschäftsbereichs zum persönlichen Ordnungsknoten");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnGeschaeftsbereichId(DeletionCheckResultEntry parent) {
		// The parent entry is ignored; every call returns an error with the standard in-use
		// message.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenwertebereichId(DeletionCheckResultEntry parent) {
		// An OK entry, so this column never blocks a deletion.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// An empty list: this link has no logging targets.
		return Arrays.asList();
	}

}
