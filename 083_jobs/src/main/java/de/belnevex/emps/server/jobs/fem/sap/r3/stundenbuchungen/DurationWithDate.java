/*
 * Holds a date range and checks days and other ranges against it, counting both ends as part of
 * the range. The merge method uses the overlap check to keep only the listed ranges that touch
 * this one. It joins them into blocks and clips each block to this range. Both dates of this range
 * must be set before the checks or the merge run, because they call methods on them directly.
 */
package de.belnevex.emps.server.jobs.fem.sap.r3.stundenbuchungen;

import de.belnevex.base.util.DateUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

class DurationWithDate
{
    /**
     * Bounds of the range. They stay null only on an instance still being built, such as the block
     * the merge fills in step by step.
     */
    DateUtil startDate;
    DateUtil endDate;

    private static final DateFormat simpleDateFormMedium = SimpleDateFormat
            .getDateInstance();

    public DurationWithDate()
    {
    }

    public DurationWithDate(DateUtil aStartDate, DateUtil aEndDate)
    {
        startDate = aStartDate;
        endDate = aEndDate;
    }

    /**
     * Joins the dates' own toString forms with "--". Returns an empty string when either date is
     * missing, whereas toString formats both without checking.
     */
    public String printString()
    {
        if (getStartDate() != null && getEndDate() != null)
        {
            return getStartDate().toString() + "--" + getEndDate().toString();
        }
        else
        {
            return "";
        }
    }

    /**
     * True when the given range shares at least one day with this one. The tests cover five cases:
     * both given ends inside; the given start inside with this range ending first; this range
     * starting later with the given end inside; this range strictly within the given one;
     * identical bounds. For this [10.08-15.08] and given [09.08-12.08], the third test matches.
     */
    public boolean sindEinzelneTageEnthalten(DurationWithDate aDurationWithDate)
    {
        // Wenn im Zeitraum der Arbietszeiten (Uebergebener Parameter) mind.
        // Ein Ganzer Tag enthalten ist (= true)
        // [09.08-15.08] : [10.08-12.08]
        // [09.08-15.08] : [10.08-14.08]
        // [10.08-15.08] : [09.08-12.08]
        // [10.08-15.08] : [09.08-14.08]
        // [10.08-12.08] : [10.08-12.08]

        if ((istTagEnthalten(aDurationWithDate.getStartDate()) && istTagEnthalten(aDurationWithDate.getEndDate())))
        {
            return true;
        }
        if ((istTagEnthalten(aDurationWithDate.getStartDate()) && getEndDate()
                .before(aDurationWithDate.getEndDate())))
        {
            return true;
        }
        if ((getStartDate().after(aDurationWithDate.getStartDate()) && istTagEnthalten(aDurationWithDate
                .getEndDate())))
        {
            return true;
        }
        if (getStartDate().after(aDurationWithDate.getStartDate()) && getEndDate().before(aDurationWithDate.getEndDate()))
        {
            return true;
        }
        if (getStartDate().equals(aDurationWithDate.getStartDate()) && getEndDate().equals(aDurationWithDate.getEndDate()))
        {
            return true;
        }
        return false;
    }

    /**
     * The day matches when it lies strictly between the bounds or equals either one. For
     * [10.08-15.08], both 10.08 and 15.08 give true and 16.08 gives false.
     */
    public boolean istTagEnthalten(DateUtil aDateUtil)
    {
        // Arbeitszeiten (gesamt) Parameter enthält Tag (= true):
        // [09.08-15.08] : 09.08
        // [09.08-15.08] : 10.08
        // [10.08-15.08] : 10.08
        // [10.08-15.08] : 11.08
        // [10.08-15.08] : 15.08

        if ((getStartDate().before(aDateUtil) && getEndDate().after(aDateUtil)))
        {
            return true;
        }
        else if (getStartDate().equals(aDateUtil) || getEndDate().equals(aDateUtil))
        {
            return true;
        }
        return false;
    }

    /**
     * Returns the parts of this range covered by aList, merged into blocks in list order. eD is
     * the end of the open block and newDurationWithDate the block itself, and each new start is
     * compared only with eD. Example with this [01.04-30.04] and list [01.04-05.04],
     * [10.04-15.04]: the first range sets eD 05.04 and start 01.04. The second lies 5 days later,
     * so [01.04-05.04] is added and [10.04-15.04] opened, then added after the loop.
     */
    public ArrayList<DurationWithDate> fasseZeitraeumeZusammenUndSchneideUeberlappendeZeitrauemeAb(
            ArrayList<DurationWithDate> aList)
    {

        ArrayList<DurationWithDate> theNewList = new ArrayList<DurationWithDate>();

        DateUtil eD = null;
        DurationWithDate newDurationWithDate = new DurationWithDate();

        // Arbeitszeiten: durdate.Start - durdate.End
        // Arbeitszeiten Parameter (aList): this.Start.End
        for (DurationWithDate durdate : aList)
        {
            // 2 Tage
            // [09.08-11.08] : [09.08-10.08]
            // [09.08-10.08] : [10.08-11.08]
            // [09.08-10.08] : [09.08-10.08]

            // Nacheinander Termine
            // [01.04-30.04] : [01.04-05.04]
            // [01.04-30.04] : [10.04-15.04]
            // [01.04-30.04] : [20.04-25.04]

            if (sindEinzelneTageEnthalten(durdate))
            {
                if (eD != null)
                {
                    // A range starting before the current end or at most one day after it
                    // continues the current block, so [09.08-10.08] followed by [10.08-11.08] or
                    // [11.08-12.08] extends it; differenzInTag counts days in either direction.
                    if (durdate.getStartDate().before(eD) || eD.differenzInTag(durdate.getStartDate()) <= 1)
                    {
                        // The block grows to the later end and is capped at this range's end, so
                        // [25.04-05.05] inside [01.04-30.04] ends the block on 30.04.
                        eD = DateUtil.max(eD, durdate.getEndDate());
                        if (getEndDate().before(eD))
                        {
                            newDurationWithDate.setEndDate(getEndDate());
                        }
                        else
                        {
                            newDurationWithDate.setEndDate(eD);
                        }
                    }
                    else if (eD.differenzInTag(durdate.getStartDate()) > 1)
                    {

                        // [2017.06.16 - 2017.06.16]
                        // [2017.06.18 - 2017.06.26]
                        // [2017.06.26 - 2017.06.27]
                        // Daraus soll [2017.06.18 - 2017.06.27] werden

                        // Momentanen End-Datum in Objekt abspeichern
                        newDurationWithDate.setEndDate(eD);
                        eD = durdate.getEndDate();

                        // zur Liste hinzufuegen
                        theNewList.add(newDurationWithDate);

                        // Neues Objekt erstellen
                        if (getEndDate().before(durdate.getEndDate()))
                        {
                            newDurationWithDate = new DurationWithDate(durdate.getStartDate(), getEndDate());
                        }
                        else
                        {
                            newDurationWithDate = new DurationWithDate(durdate.getStartDate(), durdate.getEndDate());
                        }
                    }
                }
                else
                {
                    eD = durdate.getEndDate();
                }
                // Only the first block gets its start here, because later blocks are created with
                // one in the gap branch. A start before this range's start is clipped to it.
                if (newDurationWithDate.getStartDate() == null)
                {
                    if (durdate.getStartDate().before(getStartDate()))
                    {
                        newDurationWithDate.setStartDate(this.getStartDate());
                    }
                    else
                    {
                        newDurationWithDate.setStartDate(durdate.getStartDate());
                    }
                }
            }
        }
        // The last open block is closed with the end of the last range that was taken in, capped
        // at this range's end.
        if (newDurationWithDate.getStartDate() != null && newDurationWithDate.getEndDate() == null)
        {
            newDurationWithDate.setEndDate(DateUtil.min(eD, getEndDate()));
        }
        // contains uses equals, which this class does not override, so it looks for this very
        // object. The null checks skip the empty block left when no range overlapped.
        if (!theNewList.contains(newDurationWithDate) && newDurationWithDate.getStartDate() != null
                && newDurationWithDate.getEndDate() != null)
        {
            theNewList.add(newDurationWithDate);

        }

        return theNewList;
    }

    public DateUtil getEndDate()
    {
        return endDate;
    }

    public void setEndDate(DateUtil endDate)
    {
        this.endDate = endDate;
    }

    public DateUtil getStartDate()
    {
        return startDate;
    }

    public void setStartDate(DateUtil startDate)
    {
        this.startDate = startDate;
    }

    @Override
    public String toString()
    {
        return simpleDateFormMedium.format(startDate) + " - " + simpleDateFormMedium.format(endDate);

    }

}
