/*
 * Holds the minute total of one Stundenkonto within one BalanceMonth. Both are notified on
 * creation, and neither can be deleted while this total refers to it. Minutes are stored as an
 * Integer and can be read or written as a Duration, where null means no value.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class XBalanceMonthStundenkonto extends de.belnevex.emps.server.dataModel.beans.XBalanceMonthStundenkontoBean {

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Monatssumme Stundenkonto");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both the month and the account are notified; the LinkedList copy can be changed by
		// callers.
		return new LinkedList<PersistentEMPSObject>(Arrays.asList(getBalanceMonth(), getStundenkonto()));
	}

	@Override
	public void removeFromSystem() {
		super.removeFromSystem();
	}

	public BalanceMonth getBalanceMonth() {
		return (BalanceMonth) getBalanceMonthId();
	}

	public Stundenkonto getStundenkonto() {
		return (Stundenkonto) getStundenkontoId();
	}

	@Override
	public String getName() {
		return getBalanceMonth() + " <-> " + getStundenkonto();
	}

	public Duration getMinutenAsDuration() {
		// A null minute count gives a null Duration rather than a zero one.
		if (this.getMinuten() != null) {
			return new Duration(this.getMinuten());
		}
		return null;
	}

	/**
	 * This overloads the bean's setter with a Duration. The value is cast to int, and a null
	 * Duration clears the stored minutes.
	 */
	public void setMinuten(Duration summeGesamt) {
		if (summeGesamt != null) {
			super.setMinuten((int) summeGesamt.getMinutenAbsolut());
		} else {
			super.setMinuten(null);
		}
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStundenkontoId(DeletionCheckResultEntry parent) {
		// A Stundenkonto in use by a monthly total cannot be deleted.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBalanceMonthId(DeletionCheckResultEntry parent) {
		// The same in-use error applies to the BalanceMonth.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// No logging targets, so changes to totals are not logged against another object.
		return Arrays.asList();
	}

}
