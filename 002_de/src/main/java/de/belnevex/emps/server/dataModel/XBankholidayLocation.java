/*
 * Links a Bankholiday to a Location. Whenever a link is created, changed or deleted, the
 * location's resetBankholidays is called. On create and change this happens before the superclass
 * call. On delete and removeFromSystem the location is read first and reset afterwards, unless it
 * is null or already deleted. Deleting a referenced holiday gives only a warning, and deleting the
 * location is allowed.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XBankholidayLocation extends de.belnevex.emps.server.dataModel.beans.XBankholidayLocationBean {

	/**
	 * One shared instance is created once and returned on every call.
	 */
	private static final TranslatableString KLASSENNAME = new TranslatableString(
			"Verknüpfung zwischen Feiertagen und Standorten");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getBankHoliday(), getLocation());
	}

	public Location getLocation() {
		return (Location) getLocationId();
	}

	@Override
	public String getName() {
		return getBankHoliday() + " <> " + getLocation();
	}

	public Bankholiday getBankHoliday() {
		return (Bankholiday) getBankholidayId();
	}

	public DateUtil getDate() {
		// Needs the holiday to be set, since the date is read from it.
		return getBankHoliday().getDate();
	}

	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		// The holiday and the location come first, followed by whatever the superclass lists.
		List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();
		ret.add(getBankHoliday());
		ret.add(getLocation());
		ret.addAll(super.getInlineObjects());
		return ret;
	}

	@Override
	protected void fireObjectCreate() {
		// The location is reset before the superclass reports the creation.
		Location location = getLocation();
		if (location != null) {
			location.resetBankholidays();
		}

		super.fireObjectCreate();
	}

	@Override
	public void delete() {
		// The location is read before deletion so it can still be reset afterwards.
		Location location = getLocation();

		super.delete();

		onDelete(location);
	}

	@Override
	public void removeFromSystem() {
		Location location = getLocation();

		super.removeFromSystem();

		onDelete(location);
	}

	private void onDelete(Location location) {
		// A location that is missing or already deleted is not reset.
		if (location == null || location.isDeleted()) {
			return;
		}

		location.resetBankholidays();
	}

	@Override
	public void fireObjectChange(final String attribute, final Object newValue) {
		// Any change, including a change of location, resets only the location set at the time of
		// the call.
		Location location = getLocation();
		if (location != null) {
			location.resetBankholidays();
		}

		super.fireObjectChange(attribute, newValue);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBankholidayId(
			DeletionCheckResultEntry parent) {
		// A warning rather than an error, so deleting a holiday still used at a location is
		// reported but not refused.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry parent) {
		// Deleting the location is allowed to proceed past this link.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// No logging targets are given for this link.
		return Arrays.asList();
	}

}
