/*
 * Models one recipient entry for a MeldungsDaten record. It holds a primary and an alternative
 * recipient, each stored in three reference columns (Firmenrolle, Systemrolle, Person), and the
 * setters keep at most one of those columns filled. The getters resolve each recipient by checking
 * the columns in a fixed order, and getName and getInlineObjects build on those getters. The
 * per-column deletion checks return OK for the Person and MeldungsDaten columns and an in-use
 * warning for every Firmenrolle or Systemrolle column.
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
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class Meldungsempfaenger extends MeldungsempfaengerBean {

	/**
	 * Shared, immutable display name for the class, returned by getKlassenname for every instance.
	 */
	final private static TranslatableString KLASSENNAME = new TranslatableString("Meldungsempfänger");

	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	/**
	 * Reports only the owning MeldungsDaten for notification on creation;
	 * Collections.singletonList gives an immutable one-element list, and that element may be null.
	 */
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.singletonList(getMeldungsDaten());
	}

	@Override
	public String getName() {
		// With both recipients present, the label is the primary's getName(), then " <=> ", then
		// the alternative object converted by string concatenation through its toString(). With
		// only a primary, a fixed text follows instead. Without a primary, the bean's own name is
		// used, even if an alternative exists.
		PersistentEMPSObject empfaenger = getEmpfaenger();
		PersistentEMPSObject alternativEmpfaenger = getAlternativEmpfaenger();

		if (empfaenger != null && alternativEmpfaenger != null) {
			return empfaenger.getName() + " <=> " + alternativEmpfaenger;
		} else if (empfaenger != null) {
			return empfaenger.getName() + " <=> kein alternativer Empfänger";
		} else {
			return super.getName();
		}
	}

	public MeldungsDaten getMeldungsDaten() {
		// Casts the generic reference held by the bean; a stored object that is not a
		// MeldungsDaten raises ClassCastException here.
		return (MeldungsDaten) super.getMeldungsdatenId();
	}

	public PersistentEMPSObject getEmpfaenger() {
		// The column order sets the priority: if both the Firmenrolle and the Person column were
		// filled directly through the bean setters, the Firmenrolle wins. Returns null when none
		// of the three columns is set.
		if (getFirmenrolleId() != null)
			return getFirmenrolleId();
		else if (getSystemrolleId() != null)
			return getSystemrolleId();
		else if (getPersonId() != null)
			return getPersonId();
		else
			return null;
	}

	public void setEmpfaenger(PersistentEMPSObject rolle) {
		// Fills exactly one column according to the runtime type and clears the other two, so
		// getEmpfaenger afterwards returns this object. A null argument or any other type matches
		// no branch and leaves all three columns unchanged, so this method cannot clear the
		// recipient.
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
		// Uses the same priority as getEmpfaenger, applied to the three alternative columns.
		if (getAlternativFirmenrolleId() != null)
			return getAlternativFirmenrolleId();
		else if (getAlternativSystemrolleId() != null)
			return getAlternativSystemrolleId();
		else if (getAlternativPersonId() != null)
			return getAlternativPersonId();
		else
			return null;
	}

	public void setAlternativEmpfaenger(PersistentEMPSObject rolle) {
		// Mirrors setEmpfaenger for the alternative columns, including leaving them unchanged for
		// null or an unmatched type.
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
		// Entries can be null when the MeldungsDaten or a recipient is unset, because ArrayList
		// accepts null elements.
		List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();
		ret.add(getMeldungsDaten());
		ret.add(getEmpfaenger());
		ret.add(getAlternativEmpfaenger());
		ret.addAll(super.getInlineObjects());
		return ret;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAlternativPersonId(DeletionCheckResultEntry parent) {
		// References held through the alternative or primary Person column, or through the
		// MeldungsDaten column, get an OK entry.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAlternativSystemrolleId(DeletionCheckResultEntry parent) {
		// References through any Systemrolle or Firmenrolle column, primary or alternative, yield
		// a warning with the default in-use message instead of OK.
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
	@Override
	public java.util.List<? extends PersistentEMPSObject> getLoggingTargets() 
	{
		// Arrays.asList with no arguments gives an empty fixed-size list, so no logging targets
		// are reported.
		return java.util.Arrays.asList();
	}
}
