/*
 * Represents one recipient entry attached to a MeldungsDaten object, holding a primary and an
 * alternative recipient on top of the bean columns. Each recipient is stored in one of three
 * reference columns: Firmenrolle, Systemrolle or Person. The setters fill the matching column and
 * clear the other two, and the getters return the first non-null column in that same order. The
 * deletion checks let a referenced person or MeldungsDaten go without objection, but report a role
 * reference as in use.
 */
package de.belnevex.emps.server.dataModel.meldungen.strategie;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.MeldungsempfaengerBean;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class Meldungsempfaenger extends MeldungsempfaengerBean {
	/**
	 * "Meldungsempfänger"
	 */
	private static final TranslatableString KLASSENNAME = new TranslatableString("Meldungsempfänger");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	/**
	 * On creation only the owning MeldungsDaten is notified; singletonList accepts null, so the
	 * list holds a single null entry when none is linked.
	 */
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.singletonList((PersistentEMPSObject) getMeldungsDaten());
	}

	/**
	 * Liefert eine aufbereitete Variante des Namens.
	 * 
	 * @return name
	 */
	@Override
	public String getName() {
		// With both recipients set, the result is the primary's name, " <=> ", then the
		// alternative in its string form. With only an alternative, or neither, the bean's own
		// name is used.
		PersistentEMPSObject empfaenger = getEmpfaenger();
		PersistentEMPSObject alternativEmpfaenger = getAlternativEmpfaenger();
		if (empfaenger != null && alternativEmpfaenger != null) {
			return empfaenger.getName() + " <=> " + alternativEmpfaenger;
		}

		if (empfaenger != null) {
			return empfaenger.getName() + " <=> kein alternativer Empfänger";
		}
		return super.getName();
	}

	public MeldungsDaten getMeldungsDaten() {
		// The cast throws ClassCastException if the stored reference is not a MeldungsDaten.
		return (MeldungsDaten) super.getMeldungsdatenId();
	}

	public PersistentEMPSObject getEmpfaenger() {
		// Priority is Firmenrolle, then Systemrolle, then Person; if several columns were filled
		// by other means, the earlier one wins.
		if (getFirmenrolleId() != null) {
			return getFirmenrolleId();
		} else if (getSystemrolleId() != null) {
			return getSystemrolleId();
		} else if (getPersonId() != null) {
			return getPersonId();
		} else {
			return null;
		}
	}

	public void setEmpfaenger(PersistentEMPSObject rolle) {
		// Any argument that is none of the three types, including null, matches no branch and
		// leaves all three columns unchanged, so this cannot be used to clear the recipient.
		if (rolle instanceof Firmenrolle) {
			setFirmenrolleId(rolle);
			setSystemrolleId(null);
			setPersonId(null);
		} else if (rolle instanceof Systemrolle) {
			setFirmenrolleId(null);
			setSystemrolleId(rolle);
			setPersonId(null);
		} else if (rolle instanceof Person) {
			setFirmenrolleId(null);
			setSystemrolleId(null);
			setPersonId(rolle);
		}
	}

	public PersistentEMPSObject getAlternativEmpfaenger() {
		// Same column priority as getEmpfaenger, applied to the alternative columns.
		if (getAlternativFirmenrolleId() != null) {
			return getAlternativFirmenrolleId();
		} else if (getAlternativSystemrolleId() != null) {
			return getAlternativSystemrolleId();
		} else if (getAlternativPersonId() != null) {
			return getAlternativPersonId();
		} else {
			return null;
		}
	}

	public void setAlternativEmpfaenger(PersistentEMPSObject rolle) {
		// As in setEmpfaenger, null or an unmatched type leaves all three alternative columns
		// untouched.
		if (rolle instanceof Firmenrolle) {
			setAlternativFirmenrolleId(rolle);
			setAlternativSystemrolleId(null);
			setAlternativPersonId(null);
		} else if (rolle instanceof Systemrolle) {
			setAlternativFirmenrolleId(null);
			setAlternativSystemrolleId(rolle);
			setAlternativPersonId(null);
		} else if (rolle instanceof Person) {
			setAlternativFirmenrolleId(null);
			setAlternativSystemrolleId(null);
			setAlternativPersonId(rolle);
		}
	}

	@Override
	public Collection<PersistentEMPSObject> getInlineObjects() {
		// Entries are added in the order MeldungsDaten, primary, alternative, and any of them may
		// be null when unset; the bean's own inline objects follow.
		List<PersistentEMPSObject> ret = new ArrayList<>();
		ret.add(getMeldungsDaten());
		ret.add(getEmpfaenger());
		ret.add(getAlternativEmpfaenger());

		ret.addAll(super.getInlineObjects());

		return ret;

	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAlternativPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAlternativSystemrolleId(DeletionCheckResultEntry parent) {
		// Removing a referenced role yields a warning with the default in-use message, whereas the
		// person and MeldungsDaten columns return OK.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSystemrolleId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAlternativFirmenrolleId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnFirmenrolleId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMeldungsdatenId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

}
