/*
 * Links a holiday to a region with an optional validity range given in whole years. The link shows
 * in the calendar as a fixed green entry whose date is the holiday's date. The holiday and the
 * region are notified when a link is created, and deleting either one yields an in-use warning.
 */
package de.belnevex.emps.server.dataModel.soe.entity;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.SoeXFeiertagLandesteilBean;
import de.belnevex.emps.server.dataModel.soe.control.SoeFarbenInterface;
import de.belnevex.emps.server.dataModel.soe.entity.interfaces.KalenderTableEreignisInterface;

import java.awt.Color;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class SoeXFeiertagLandesteil extends SoeXFeiertagLandesteilBean implements KalenderTableEreignisInterface {

	private static final TranslatableString KLASSENNAME = new TranslatableString("Feiertag eines Landesteils");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new PersistentAdmileoObject[] { getSoeFeiertag(), getSoeLandesteil() });
	}

	@Override
	public void removeFromSystem() {
		if (!isServer()) {
			super.executeOnServer();
		} else {
			super.removeFromSystem();
		}
	}

	public SoeFeiertag getSoeFeiertag() {
		return (SoeFeiertag) super.getSoeFeiertagId();
	}

	public SoeLandesteil getSoeLandesteil() {
		return (SoeLandesteil) super.getSoeLandesteilId();
	}

	public void setGueltigAb(Integer jahr) {
		// Converts a year to January 1 of that year at the current time of day taken from
		// Calendar.getInstance; a null year clears the start, and the Date overload stores the
		// result.
		Date gueltigAb = null;
		if (jahr != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.set(jahr , 0, 1);
			gueltigAb = calendar.getTime();
		}

		setGueltigAb(gueltigAb);
	}

	public void setGueltigBis(Integer jahr) {
		Date gueltigBis = null;
		if (jahr != null) {
			Calendar calendar = Calendar.getInstance();
			// Month 11 is December, so 2025 becomes December 31, 2025 at the current time of day,
			// not at the end of that day.
			calendar.set(jahr , 11, 31);
			gueltigBis = calendar.getTime();
		}

		setGueltigBis(gueltigBis);
	}

	@Override
	public String getName() {
		// The translated pattern receives the holiday and region objects, so each %s shows their
		// toString output.
		return String.format(new OnlineTranslator(getDataServer(), getRealSprache()).translate("Feiertag '%s' des Landesteils '%s'")
				, getSoeFeiertag(), getSoeLandesteil());
	}

	@Override
	public Color getFarbe(int jahr) {
		return SoeFarbenInterface.GRUEN;
	}

	@Override
	public Date getDatum(int jahr) {
		return getSoeFeiertag().getDatum(jahr);
	}

	@Override
	public void setDatum(Date datum) {
		// Writes to the linked holiday rather than to this link, so the change reaches every use
		// of that holiday.
		getSoeFeiertag().setDatum(datum);
	}

	@Override
	public boolean isDraggable(int jahr) {
		// Entries can never be dragged in the calendar, for any year.
		return false;
	}


	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSoeLandesteilId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSoeFeiertagId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}


	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}


}
