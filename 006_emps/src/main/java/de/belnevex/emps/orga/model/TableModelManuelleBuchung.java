/*
 * Shows the manual bookings of the person set as parent for one fixed day, with duration, remark
 * and a translated correction type. The day is given at construction. Rows are found by loading
 * the person's bookings for that day's year and month and keeping only those whose date equals the
 * day.
 */
package de.belnevex.emps.orga.model;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.dataModel.ManuelleBuchung;
import de.belnevex.emps.server.dataModel.Person;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TableModelManuelleBuchung extends JxEmpsTableModel<ManuelleBuchung> {

	private final DateUtil date;

	public TableModelManuelleBuchung(LauncherInterface launcher, DateUtil date) {
		super(ManuelleBuchung.class, null, launcher);

		this.date = date;

		addSpalte(this.dict.translate("Zeitdauer"), null, Duration.class);
		addSpalte(this.dict.translate("Bemerkung"), null, String.class);
		addSpalte(this.dict.translate("Art"), null, String.class);
	}

	@Override
	protected Object getValue(ManuelleBuchung b, int col) {
		switch (col) {
		case 0:
			return b.getArbeitszeit();
		case 1:
			return b.getBemerkung();
		case 2: {
			final Boolean buchungspflicht = b.getBuchungspflicht();
			// A true flag shows a working-time correction and false shows a balance correction.
			if (buchungspflicht == true) {
				return this.dict.translate("Arbeitszeitkorrektur");
			} else {
				return this.dict.translate("Saldenkorrektur");
			}
		}
		default:
			return null;
		}

	}

	protected List<ManuelleBuchung> getData() {

		if (this.getParent() != null) {
			final Person person = (Person) this.getParent();
			// Loads the whole month first and then keeps only the entries of the exact day, so a
			// month with ten bookings and two on this day gives two rows.
			final List<ManuelleBuchung> manuelleBuchungen = person.getManuelleBuchungen(date.getYear(),
					date.getMonth());
			final List<ManuelleBuchung> manBuchung = new ArrayList<ManuelleBuchung>();
			for (ManuelleBuchung manuelleBuchung : manuelleBuchungen) {
				if (DateUtil.equals(manuelleBuchung.getDatum(), date)) {
					manBuchung.add(manuelleBuchung);
				}
			}
			return manBuchung;
		}

		// Without a parent the table is given an empty, unmodifiable list.
		return Collections.emptyList();
	}

}
