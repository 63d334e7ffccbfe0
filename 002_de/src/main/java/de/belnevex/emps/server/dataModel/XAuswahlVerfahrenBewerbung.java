/*
 * Assigns a Bewerbung to an AuswahlVerfahren. Both are notified when the link is created, and
 * deletion of either referenced object is never blocked. It names itself after the applicant's
 * person and the procedure.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XAuswahlVerfahrenBewerbung extends
		de.belnevex.emps.server.dataModel.beans.XAuswahlVerfahrenBewerbungBean {

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Bewerbungs-Bewerbungsauswahlverfahren-Zuweisung");
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Arrays.asList gives a fixed-size list, so callers cannot add to it.
		return Arrays.asList(getBewerbung(), getAuswahlVerfahren());
	}

	public AuswahlVerfahren getAuswahlVerfahren() {
		return (AuswahlVerfahren) getAuswahlVerfahrenId();
	}

	@Override
	public String getName() {
		// String concatenation prints a null AuswahlVerfahren as "null", but a missing Bewerbung
		// throws, because getPerson_2 is called on it.
		return getBewerbung().getPerson_2() + " ► " + getAuswahlVerfahren();
	}

	public Bewerbung getBewerbung() {
		return (Bewerbung) getBewerbungId();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBewerbungId(DeletionCheckResultEntry parent) {
		// OK for both columns, so either end can be deleted without this link stopping it.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAuswahlVerfahrenId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// No logging targets are given.
		return Arrays.asList();
	}

}
