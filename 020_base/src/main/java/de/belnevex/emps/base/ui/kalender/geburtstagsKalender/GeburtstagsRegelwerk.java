package de.belnevex.emps.base.ui.kalender.geburtstagsKalender;

import de.belnevex.emps.base.ui.kalender.kalender.Kalender;
import de.belnevex.emps.base.ui.kalender.kalender.KalenderCellObject;
import de.belnevex.emps.base.ui.kalender.kalender.Regelwerk;

/**
 * Regelwerk des Geburtstagskalenders: bei der Auswahl eines Geburtstags ist kein Tag besonders,
 * auch Wochenenden und Feiertage nicht.
 */
class GeburtstagsRegelwerk extends Regelwerk {

	public GeburtstagsRegelwerk(Kalender kalender) {
		super(kalender);
	}

	@Override
	public byte whatKindOfDay(int tag, int monat, int jahr) {
		// All three arguments are ignored: every date, weekends and holidays included, counts as a
		// working day.
		return KalenderCellObject.WORKINGDAY;
	}
}
