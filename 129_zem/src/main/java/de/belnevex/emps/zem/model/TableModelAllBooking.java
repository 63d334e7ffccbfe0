/*
 * Lists a person's time bookings in four columns: date, time, booking type and terminal. The rows
 * come from the parent Person for the date range last passed to setDatumVonBis; with any other
 * parent the table is empty. Manual bookings are marked with a trailing asterisk on their time and
 * type.
 */
package de.belnevex.emps.zem.model;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.dataModel.Buchungsart;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.TimeBooking;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * In dieser Klasse ist das TableModel für alle Buchungen definiert.
 *
 */
@SuppressWarnings("unchecked")
public class TableModelAllBooking extends JxEmpsTableModel<TimeBooking>
{

    private Date dateFrom;
    private Date dateTo;

    public TableModelAllBooking(LauncherInterface launcher)
    {
        super(TimeBooking.class, launcher.getDataserver(), launcher);

        addSpalte(dict.translate("Datum"), null, DateUtil.class);
        addSpalte(dict.translate("Uhrzeit"), null, TimeUtil.class);
        addSpalte(dict.translate("Buchungsart"), null, String.class);
        addSpalte(dict.translate("Terminal"), null, String.class);
    }


    /**
     * Medium time format for the default locale, shared by every row of the time column.
     */
    private final java.text.DateFormat tf = java.text.DateFormat.getTimeInstance(DateFormat.MEDIUM);


    @Override
    protected Object getValue(TimeBooking b, int col)
    {
        switch (col)
        {
            case 0:
            {
                return new DateUtil(b.getStempelzeit());
            }
            case 1:
            {
                TimeUtil time = new TimeUtil(b.getStempelzeit());
                // A manual booking shows its formatted time followed by an asterisk; other
                // bookings show the plain time.
                if (b.getManuell())
                {
                    return tf.format(time.getTime()) + "*";
                }
                return tf.format(time.getTime());
            }
            case 2:
            {
                Buchungsart buchungsart = b.getBuchungsart();
                if (buchungsart != null)
                {
                    if (b.getManuell())
                    {
                        return buchungsart.getName() + "*";
                    }
                    return buchungsart.getName();
                }
            }
            case 3:
            {
                return b.getTerminal();
            }
            // Column numbers outside 0 to 3 return the raw stamp time.
            default:
            {
                return b.getStempelzeit();
            }
        }
    }






	protected List<TimeBooking> getData()
    {
        if (this.getParent() instanceof Person)
        {
            Person thePerson = (Person) this.getParent();
            return thePerson.getTimeBoookings(dateFrom, dateTo);
        }
        else
        {
            return Collections.EMPTY_LIST;
        }
    }



    /**
     * Only stores the range; getData passes it to the person's booking lookup on its next call.
     * Until this is called, both dates are null.
     */
    public void setDatumVonBis(Date dateFrom, Date dateTo)
    {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
    }
}
