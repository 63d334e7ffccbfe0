package de.belnevex.emps.base.ui.kalender.wochenKalender;

import de.belnevex.emps.base.ui.kalender.kalender.Kalender;
import de.belnevex.emps.base.ui.kalender.kalender.Regelwerk;

/**
 * Weist einem Tag im Kalender eine Farbe zu, wenn dieser Tag besonders ist
 * (z.B. Feiertag) Hier implementiert, dass es keine besonderen Tage gibt.
 */
class WochenRegelwerk
        extends Regelwerk {

    /**
     * Konstruktor
     * 
     * @param kalender
     *            Kalender
     * 
     */
    public WochenRegelwerk(Kalender kalender) {
        super(kalender);
    }

    @Override
    public byte whatKindOfDay(int tag, int monat, int jahr) {
        // Returns 0 for every date, so no day in the week calendar is treated as special.
        return 0;
    }
}
