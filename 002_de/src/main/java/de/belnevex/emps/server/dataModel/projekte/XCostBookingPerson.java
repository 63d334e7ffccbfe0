/*
 * Links a person and an activity to a cost booking with a number of hours. Creation notifies the
 * person, the activity and, if present, the booking together with the booking's project account.
 * Deleting the referenced person or activity is refused with an in-use error, while deleting the
 * booking is allowed.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.XCostBookingPersonBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

public class XCostBookingPerson extends XCostBookingPersonBean {
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {

		// Person and activity are added even if null; the booking and its project account are
		// added only when set.
		final Vector<PersistentEMPSObject> retVec = new Vector<PersistentEMPSObject>();
		retVec.add(getPerson_2());
		retVec.add(getActivity());

		final KostenBuchung buchung = getKostenbuchung();
		if (buchung != null) {
			retVec.add(buchung);
			if (buchung.getXProjektKonto() != null) {
				retVec.add(buchung.getXProjektKonto());
			}
		}
		return retVec;
	}

	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	public KostenBuchung getKostenbuchung() {
		return (KostenBuchung) super.getCostBookingId();
	}

	public Activity getActivity() {
		return (Activity) super.getAActivityId();
	}

	/**
	 * Rebuilds a Duration from the stored stunden value; this is the read side of setStunden
	 * below.
	 */
	public Duration getStundenDuration() {
		return new Duration(getStunden(), 1L);
	}

	/**
	 * Stores the duration's getMilliSekundenAbsolut value, so reading and writing go through the
	 * same stored unit.
	 */
	public void setStunden(final Duration duration) {
		setStunden(duration.getMilliSekundenAbsolut());
	}

	@Override
	public String getName() {
		// The booking part is empty when no booking is linked; hours are shown in decimal with an
		// h suffix.
		return  getPerson_2().getName() + " / " + (getKostenbuchung() != null ? getKostenbuchung().getName() : "") + " / " + getStundenDuration().getStundenDezimal() + "h";
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Dienstleistungs-Rechnung");
	}

	/**
	 * Deleting the activity is refused while this record refers to it, and the same holds for the
	 * person below.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAActivityId(final DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(final DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	/**
	 * Deleting the booking does not block on this record.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnCostBookingId(final DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
