/*
 * Grants access to a Bericht to one holder of a right, which may be a Firmenrolle, a Systemrolle
 * or a Person, optionally for a BerichtAufrufModul stored as a string. getRecht resolves the
 * holder in a fixed priority order, and getName joins Bericht and holder for display. Deleting a
 * referenced Person, Systemrolle or Firmenrolle produces an in-use warning. Deleting the Bericht
 * produces an OK entry.
 */
package de.belnevex.emps.server.dataModel.berichtswesen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.BerichtRechtBean;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufModul;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.RechteObjectInterface;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;

import java.util.Arrays;
import java.util.List;

public class BerichtRecht extends BerichtRechtBean implements RechteObjectInterface {

	private static final TranslatableString KLASSENNAME = new TranslatableString(
			"Rolle im Berichtswesen");

	@Override
	protected java.util.Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Only the Bericht is notified when this right is created.
		return java.util.Arrays.asList(getBericht());
	}

	@Override
	public String getName() {
		// Both sides go through string concatenation, so a missing holder prints as "null", for
		// example "X ==> null".
		return getBericht() + " ==> " + getRecht();
	}

	public Bericht getBericht() {
		return (Bericht) super.getBerichtId();
	}

	public PersistentEMPSObject getRecht() {
		// Firmenrolle wins over Systemrolle, and Systemrolle wins over Person; if several are set,
		// only the first non-null one is returned, and null comes back when none is set.
		if (getFirmenrolle() != null) {
			return getFirmenrolle();
		} else if (getSystemrolle() != null) {
			return getSystemrolle();
		} else if (getPerson_2() != null) {
			return getPerson_2();
		}

		return null;
	}

	public BerichtAufrufModul getBerichtAufrufModulEnum() {
		// A null column yields null; unknown strings make valueOf throw IllegalArgumentException.
		if (super.getBerichtAufrufModul() != null) {
			return BerichtAufrufModul.valueOf(super.getBerichtAufrufModul());
		} else {
			return null;
		}
	}

	@Override
	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	@Override
	public Firmenrolle getFirmenrolle() {
		return (Firmenrolle) super.getFirmenrolleId();
	}

	@Override
	public Systemrolle getSystemrolle() {
		return (Systemrolle) super.getSystemrolleId();
	}

	/**
	 * The Person, Systemrolle and Firmenrolle columns each return a warning with the default
	 * in-use message, so deleting any of those referenced objects is flagged.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(
	        DeletionCheckResultEntry parent
	        ) {
		return new DeletionCheckResultEntryWarning(
		        this,
		        DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE
		        );
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSystemrolleId(
	        DeletionCheckResultEntry parent
	        ) {
		return new DeletionCheckResultEntryWarning(
		        this,
		        DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE
		        );
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnFirmenrolleId(
	        DeletionCheckResultEntry parent
	        ) {
		return new DeletionCheckResultEntryWarning(
		        this,
		        DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE
		        );
	}

	/**
	 * Deleting the Bericht is reported as OK for this right.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBerichtId(
	        DeletionCheckResultEntry parent
	        ) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
