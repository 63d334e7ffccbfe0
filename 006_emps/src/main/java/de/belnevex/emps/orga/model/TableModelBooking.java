/*
 * Lists the time bookings of the day record set as parent, one row per booking, with time, booking
 * kind, activity, comment and field-service flag. Without a parent the table is empty. Rows come
 * straight from the parent's booking list, so a deletion event removes the object from that list
 * before the base class handles the event.
 */
package de.belnevex.emps.orga.model;

import de.belnevex.base.util.TimeUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.util.Collections;
import java.util.List;

public class TableModelBooking extends JxEmpsTableModel<TimeBooking> {

	public TableModelBooking(LauncherInterface launcher) {
		super(TimeBooking.class, null, launcher);

		addSpalte(this.dict.translate("Uhrzeit"), null, TimeUtil.class);
		addSpalte(this.dict.translate("Buchungsart"), null, String.class);
		addSpalte(this.dict.translate("Tätigkeitsart"), null, String.class);
		addSpalte(this.dict.translate("Kommentar"), null, String.class);
		addSpalte(this.dict.translate("Außendienst"), null, Boolean.class);
	}

	@Override
	protected Object getValue(TimeBooking b, int col) {
		switch (col) {
		case 0: {
			// Wraps the raw stamp time in TimeUtil, which matches the class declared for this
			// column.
			return new TimeUtil(b.getStempelzeit());
		}
		case 1: {
			// The kind's name is passed through the translator, unlike the activity name in column
			// 2.
			return this.dict.translate(b.getBuchungsart().getName());
		}
		case 2: {
			// A booking without an activity shows an empty cell.
			if (b.getTaetigkeit() != null) {
				return b.getTaetigkeit().getName();
			} else {
				return null;
			}
		}
		case 3: {
			return b.getBeschreibung();
		}
		case 4: {
			return b.getAussendiensttool();
		}
		default:
			return null;
		}
	}

	protected List<TimeBooking> getData() {
		if (this.getParent() != null) {
			Tageszeitbuchung tzb = (Tageszeitbuchung) this.getParent();
			return tzb.getAllTimeBookings();
		}

		return Collections.emptyList();
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// Removes the booking from the parent's own list first and only then hands the event to
		// the base class.
		this.getData().remove(theObject);
		super.objectDeleted(theObject);
	}

}
