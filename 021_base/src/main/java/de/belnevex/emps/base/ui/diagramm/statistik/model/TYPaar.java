/*
 * Pairs a DateUtil time point with a numeric y value for time-based series. The date is final and
 * fixed at construction. toString formats it with the default locale's short date format, followed
 * by the y value.
 */
package de.belnevex.emps.base.ui.diagramm.statistik.model;

import de.belnevex.base.util.DateUtil;

import java.text.SimpleDateFormat;

/**
 * Zeitwertepaar
 */
public class TYPaar extends WertePaar {



    public TYPaar(DateUtil datum, Number y) {
        super(y);
        this.datum = datum;
    }



    private final DateUtil datum;

    public DateUtil getDate() {
        return this.datum;
    }


    @Override
    public String toString() {
        return "[" + SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT).format(this.getDate()) + "," + this.getY() + "]";
    }

}
