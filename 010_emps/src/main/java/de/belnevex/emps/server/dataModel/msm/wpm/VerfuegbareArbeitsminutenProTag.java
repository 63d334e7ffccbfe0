/*
 * Spreads a number of work minutes over consecutive calendar days and records one DauerAmTag per
 * visited day. A positive amount walks forward from an initial day and a negative one walks
 * backward. getArbeitsminutenVom supplies each day's available minutes: it takes the shift plan's
 * target, reduces it by a bank holiday valuation and, when a resource and manufacturing process
 * are set, replaces it by the resource's capacity. Callers set the initial day, shift plan and
 * location (optionally contract, resource and process) before addMinuten, then read the list, its
 * first and last entries, derived clock times, or sums per day or period. Each entry centres its
 * day's working window on minute 720 and derives the job's start and end minutes from that window,
 * the offset and the duration.
 */
package de.belnevex.emps.server.dataModel.msm.wpm;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.XBankholidayLocation;
import de.belnevex.emps.server.dataModel.interfaces.IContract;
import de.belnevex.emps.server.dataModel.msm.Fertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the inputs of the distribution and the resulting list of days. Iterating and size work on
 * that list, and addMinuten appends to it without clearing it first, so repeated calls accumulate
 * entries.
 */
public class VerfuegbareArbeitsminutenProTag implements Iterable<VerfuegbareArbeitsminutenProTag.DauerAmTag> {
    /**
     * Sentinel for the start offset of addMinuten. It is the only negative offset that is kept as
     * is, and it is replaced by the target of the first day with working time, so the work begins
     * on the following working day.
     */
    public static final long MAX_OFFSET = -1;
    /**
     * When true, addMinuten ends by removing entries whose target is zero from the start and the
     * end of the list.
     */
    private boolean trim = true;
    private IContract contract;
    private DateUtil initialDay;
    private Schichtplan schichtplan;
    private Location location;
    private Fertigungsverfahren fertigungsverfahren;
    private IFertigungsverfahrenBeinhalter ressource;

    /**
     * Created lazily by getDauerAmTagList. addTag keeps the entries in date order, earliest first,
     * in both walking directions.
     */
    private List<DauerAmTag> dauerAmTagList;

    /**
     * Falls back to a contract that is valid on every date and reports this object's location,
     * read at each call so that a later setLocation still takes effect. The default is cached, and
     * after setContract(null) the next call builds a new one.
     */
    public IContract getContract() {
        if (contract == null) {
            contract = new IContract() {

                @Override
                public boolean isValidAtDate(DateUtil datum) {
                    return true;
                }

                @Override
                public Location getLocationAtDate(DateUtil datum) {
                    return VerfuegbareArbeitsminutenProTag.this.getLocation();
                }

            };
        }
        return contract;
    }

    public void trim(boolean trim) {
        this.trim = trim;
    }

    public boolean isTrim() {
        return trim;
    }

    public void setContract(IContract contract) {
        this.contract = contract;
    }

    public DateUtil getInitialDay() {
        return initialDay;
    }

    public void setInitialDay(DateUtil initialDay) {
        this.initialDay = initialDay;
    }

    public Schichtplan getSchichtplan() {
        return schichtplan;
    }

    public void setSchichtplan(Schichtplan schichtplan) {
        this.schichtplan = schichtplan;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public Fertigungsverfahren getFertigungsverfahren() {
        return fertigungsverfahren;
    }

    public void setFertigungsverfahren(Fertigungsverfahren fertigungsverfahren) {
        this.fertigungsverfahren = fertigungsverfahren;
    }

    public IFertigungsverfahrenBeinhalter getRessource() {
        return ressource;
    }

    public void setRessource(IFertigungsverfahrenBeinhalter ressource) {
        this.ressource = ressource;
    }

    public VerfuegbareArbeitsminutenProTag() {}

    public List<DauerAmTag> getDauerAmTagList() {
        if (dauerAmTagList == null) {
            dauerAmTagList = new ArrayList<VerfuegbareArbeitsminutenProTag.DauerAmTag>();
        }
        return dauerAmTagList;
    }

    public int size() {
        return getDauerAmTagList().size();
    }

    @Override
    public Iterator<VerfuegbareArbeitsminutenProTag.DauerAmTag> iterator() {
        return getDauerAmTagList().iterator();
    }

    /**
     * The shorter overloads default reverse to false and the non-leading duration to 0.
     */
    public void addTag(DateUtil tag, long soll, long offset, long dauer) {
        addTag(tag, soll, offset, dauer, false, 0);
    }

    public void addTag(DateUtil tag, long soll, long offset, long dauer, boolean reverse) {
        addTag(tag, soll, offset, dauer, reverse, 0);
    }

    public void addTag(DateUtil tag, long soll, long offset, long dauer, long dauerNichtFuehrend) {
        addTag(tag, soll, offset, dauer, false, dauerNichtFuehrend);
    }

    /**
     * The new entry computes its clock times at once. With reverse it goes to the front: the
     * backward walk of addMinuten visits days from late to early, so front insertion keeps the
     * list in date order.
     */
    public void addTag(DateUtil tag, long soll, long offset, long dauer, boolean reverse, long dauerNichtFuehrend) {
        VerfuegbareArbeitsminutenProTag.DauerAmTag dauerAmTag = new VerfuegbareArbeitsminutenProTag.DauerAmTag(tag,
                                                                                                               soll, offset,
                                                                                                               dauer,
                                                                                                               dauerNichtFuehrend);

        if (reverse) {
            getDauerAmTagList().add(0, dauerAmTag);
        }
        else {
            getDauerAmTagList().add(dauerAmTag);
        }
    }

    /**
     * Debug text with one entry per line between brackets.
     */
    public String getDauerAmTagListAsString() {
        String string = "DauerAmTagList [\n";
        for (VerfuegbareArbeitsminutenProTag.DauerAmTag dauerAmTag : getDauerAmTagList()) {
            string += dauerAmTag.toString() + "\n";
        }
        string += "]";
        return string;
    }

    /**
     * Returns the minutes available on a date, or 0 when shift plan, contract or location is
     * missing. A missing target counts as zero.
     */
    public long getArbeitsminutenVom(DateUtil datum) {

        if (getSchichtplan() == null) {
            return 0;
        }
        if (getContract() == null) {
            return 0;
        }
        if (getLocation() == null) {
            return 0;
        }

        Duration sollzeit = getSchichtplan().getSoll(datum, getContract());

        if (sollzeit == null) {
            sollzeit = Duration.ZERO_DURATION;
        }

        XBankholidayLocation xBankholidayLocation = getLocation().getXBankholidayLocation(datum);

        // Example: a target of 480 on a bank holiday with valuation 0.5 becomes 480 - 240 = 240. A
        // valuation of 0 or below leaves the target unchanged.
        if (xBankholidayLocation != null) {
            double valuation = xBankholidayLocation.getValuation();

            if (valuation > 0) {
                sollzeit = sollzeit.minus(sollzeit.mult(valuation));
            }
        }

        if (sollzeit == null) {
            sollzeit = Duration.ZERO_DURATION;
        }
        else {

            // When both a resource and a manufacturing process are set, the resource's capacity
            // for that single day replaces the target entirely, so any bank holiday reduction from
            // above is discarded.
            if (getRessource() != null) {
                if (getFertigungsverfahren() != null) {
                    sollzeit = getRessource().getKapazitaetFuerFertigungsverfahrenImZeitraum(getFertigungsverfahren(),
                                                                                             datum, datum);
                }
            }
        }

        return sollzeit.getMinutenAbsolut();
    }

    public void addMinuten(long minuten, long offsetMinutenStarttag) {
        addMinuten(minuten, offsetMinutenStarttag, 0);
    }

    /**
     *
     * @param minuten Zu verteilende Minuten (negativ: rückwärts ab dem Starttag).
     * @param offsetMinutenStarttag Offset am Starttag. Negative Werte werden als Betrag
     *            gewertet; MAX_OFFSET (-1) setzt den Offset auf das Soll
     *            des ersten Tages mit Arbeitszeit.
     * @param dauerNichtFuehrend Dauer, innerhalb derer die Ressource für andere
     *            Fertigungsverfahren benutzt werden kann.
     */
    public void addMinuten(long minuten, long offsetMinutenStarttag, long dauerNichtFuehrend) {

    	// Without a start day nothing is distributed and the list stays as it was.
    	if(getInitialDay() == null) {
    		return;
    	}
    	
        // Any negative offset other than MAX_OFFSET is taken as its absolute value, so -30 becomes
        // 30.
        if (offsetMinutenStarttag < 0 && offsetMinutenStarttag != MAX_OFFSET) {
            offsetMinutenStarttag = Math.abs(offsetMinutenStarttag);
        }

        if (getSchichtplan() == null) {
            return;
        }
        if (getContract() == null) {
            return;
        }
        if (getLocation() == null) {
            return;
        }

        // dauer keeps the original argument, sign included. It is the denominator when each day's
        // share of dauerNichtFuehrend is computed as round(istAmTag / dauer * dauerNichtFuehrend).
        final long dauer = minuten;// Speichern, da minuten bereits im
                                   // Algorithmus verändert wird

        final int MAX_DURCHGAENGE = 300;
        // Counts visited days, days without working time included. The MAX_DURCHGAENGE cap of 300
        // applies in both directions, and once it is reached the loop ends with any remaining
        // minutes undistributed.
        int durchgang = 0;

        // A zero amount still yields one entry on the start day with duration 0. Its share is
        // round(0.0 / 0 * x), and Math.round of NaN is 0, so the non-leading duration is 0.
        if (minuten == 0) {

            // Auch 0 minuten können realisiert werden
            addTag(getInitialDay(), getArbeitsminutenVom(getInitialDay()), offsetMinutenStarttag, dauer, Math
                    .round(((double)minuten / dauer) * dauerNichtFuehrend));
        }
        else if (minuten > 0) {

            // Forward walk with a 480-minute target per day, minuten 600 and start offset 100: day
            // 1 gets offset 100 and 380 minutes, day 2 gets offset 0 and the remaining 220, then
            // minuten is 0 and the loop stops. With dauerNichtFuehrend 60 the shares are round(380
            // / 600 * 60) = 38 and 22.
            DateUtil datum = getInitialDay();
            long sollAmTag = 0;
            long istAmTag = 0;
            long offset = 0;

            while ((minuten > 0) && (durchgang < MAX_DURCHGAENGE)) {

                sollAmTag = getArbeitsminutenVom(datum);

                // A day without working time is still recorded, with a duration equal to its
                // target (0 or less). It leaves minuten and the start offset untouched, so the
                // offset is applied on the next working day.
                if (sollAmTag <= 0) {

                    // für diesen Tag keine Arbeitszeit => nächster Tag ...
                    istAmTag = sollAmTag;

                    addTag(datum, sollAmTag, offset, istAmTag, Math.round(((double)istAmTag / dauer)
                            * dauerNichtFuehrend));

                    datum = datum.addDay(1);
                    durchgang += 1;

                    continue; // while
                }

                // MAX_OFFSET resolves to the full target of the first working day. That day then
                // takes the second branch below and is used up completely.
                if (MAX_OFFSET == offsetMinutenStarttag) {
                    offsetMinutenStarttag = sollAmTag;
                }

                // An offset at or beyond the day's target consumes the whole day (duration 0,
                // offset equal to the target) and carries the rest over. For example, an offset of
                // 600 on a 480-minute day leaves 120 for the next working day.
                if (offsetMinutenStarttag > 0) {
                    if (sollAmTag > offsetMinutenStarttag) {
                        // KEIN dynamischer Einstieg mehr notwendig
                        istAmTag = sollAmTag - offsetMinutenStarttag;
                        offset = offsetMinutenStarttag;
                        offsetMinutenStarttag = 0;
                    }
                    else if (sollAmTag <= offsetMinutenStarttag) {
                        // dynamischer Einstieg weiterhin notwendig
                        istAmTag = 0;
                        offset = sollAmTag;
                        offsetMinutenStarttag -= sollAmTag;
                    }
                }
                else {
                    istAmTag = sollAmTag;
                    offset = 0;
                }

                // The last day takes only what is left, which brings minuten to 0 and ends the
                // loop.
                if (minuten < istAmTag) {
                    istAmTag = minuten;
                }

                addTag(datum, sollAmTag, offset, istAmTag, Math.round(((double)istAmTag / dauer) * dauerNichtFuehrend));

                minuten -= istAmTag;
                datum = datum.addDay(1);
                durchgang += 1;
            }
        }
        else if (minuten < 0) {

            // Backward walk: on the start day the work fills the window up to the start offset, so
            // the offset marks where the work ends. With a 480-minute target, minuten -600 and
            // offset 100, the start day gets 100 minutes at offset 0 and the previous day all 480.
            // The day before that gets the remaining 20 at offset 480 - 20 = 460, at the end of
            // its window.
            minuten = Math.abs(minuten);

            DateUtil datum = getInitialDay();
            long sollAmTag = 0;
            long istAmTag = 0;
            long offset = 0;

            while ((minuten > 0) && (durchgang < MAX_DURCHGAENGE)) {

                sollAmTag = getArbeitsminutenVom(datum);

                if (sollAmTag <= 0) {

                    // für diesen Tag keine Arbeitszeit => vorheriger Tag ...
                    istAmTag = sollAmTag;

                    addTag(datum, sollAmTag, offset, istAmTag, true, Math.round(((double)istAmTag / dauer)
                            * dauerNichtFuehrend));

                    datum = datum.addDay(-1);
                    durchgang += 1;

                    continue; // while
                }

                if (MAX_OFFSET == offsetMinutenStarttag) {
                    offsetMinutenStarttag = sollAmTag;
                }

                if (offsetMinutenStarttag > 0) {
                    // If the whole amount fits before the offset, it starts at the offset minus
                    // the amount. For example, 50 minutes with offset 100 run from minute 50 to
                    // minute 100 of the window.
                    if (sollAmTag > offsetMinutenStarttag) {
                        // KEIN dynamischer Einstieg mehr notwendig
                        istAmTag = offsetMinutenStarttag;

                        if (minuten > offsetMinutenStarttag) {
                            offset = 0;
                        }
                        else {
                            offset = offsetMinutenStarttag - minuten;
                        }

                        offsetMinutenStarttag = 0;
                    }
                    else if (sollAmTag <= offsetMinutenStarttag) {
                        // dynamischer Einstieg weiterhin notwendig
                        istAmTag = sollAmTag;
                        // The offset covers the whole day, so the whole day is worked and the rest
                        // of the offset moves on to the earlier day.
                        offset = 0;
                        offsetMinutenStarttag -= sollAmTag;
                    }
                }
                else {
                    istAmTag = sollAmTag;
                    offset = 0;
                }

                // A remainder smaller than the day's share is pushed to the end of that day's
                // window. The check against the absolute dauer keeps the offset set above when the
                // whole amount fits on the start day, as in the 50-minute example.
                if (minuten < istAmTag) {
                    istAmTag = minuten;
                    if (Math.abs(dauer) != istAmTag) {
                        offset = sollAmTag - istAmTag;
                    }
                }

                addTag(datum, sollAmTag, offset, istAmTag, true, Math.round(((double)istAmTag / dauer)
                        * dauerNichtFuehrend));

                minuten -= istAmTag;
                datum = datum.addDay(-1);
                durchgang += 1;

            }
        }

        // Only entries with a target of exactly 0 are removed, from both ends of the whole list,
        // entries from earlier calls included. The loops iterate over a copy because the original
        // list shrinks while they run.
        if (isTrim()) {
            // Reduziere die Länge der Liste durch Entfernen der Anfangs und Endleerentage
            // Anfang:
            List<VerfuegbareArbeitsminutenProTag.DauerAmTag> tempList = new ArrayList<VerfuegbareArbeitsminutenProTag.DauerAmTag>();

            if (!getDauerAmTagList().isEmpty()) {
                tempList.addAll(getDauerAmTagList());
            }

            for (int i = 0; i < tempList.size(); i++) {
                VerfuegbareArbeitsminutenProTag.DauerAmTag dauerAmTag = tempList.get(i);

                if (dauerAmTag.getSoll() != 0) {
                    break;
                }

                // remove(Object) finds the entry through DauerAmTag.equals.
                getDauerAmTagList().remove(dauerAmTag);
            }

            tempList.clear();

            // Ende:
            if (!getDauerAmTagList().isEmpty()) {
                tempList.addAll(getDauerAmTagList());
            }

            for (int i = tempList.size() - 1; i >= 0; i--) {
                VerfuegbareArbeitsminutenProTag.DauerAmTag dauerAmTag = tempList.get(i);

                if (dauerAmTag.getSoll() != 0) {
                    break;
                }

                getDauerAmTagList().remove(dauerAmTag);
            }
        }
    }

    /**
     * First entry, the earliest day, or null when the list is empty.
     */
    public VerfuegbareArbeitsminutenProTag.DauerAmTag getStartDauerAmTag() {

        if (!getDauerAmTagList().isEmpty()) {
            return getDauerAmTagList().get(0);
        }

        return null;
    }

    /**
     * Last entry, the latest day, or null when the list is empty.
     */
    public VerfuegbareArbeitsminutenProTag.DauerAmTag getEndDauerAmTag() {

        if (!getDauerAmTagList().isEmpty()) {
            return getDauerAmTagList().get(getDauerAmTagList().size() - 1);
        }

        return null;
    }

    public DateUtil getStartDay() {
        if (getStartDauerAmTag() != null) {
            return getStartDauerAmTag().getTag();
        }
        return null;
    }

    public DateUtil getEndDay() {
        if (getEndDauerAmTag() != null) {
            return getEndDauerAmTag().getTag();
        }
        return null;
    }

    public Long getAuftragsabarbeitungStartUhrzeit() {
        if (getStartDauerAmTag() != null) {
            return getStartDauerAmTag().getAuftragsabarbeitungStartUhrzeit();
        }
        return null;
    }

    public Long getAuftragsabarbeitungEndeUhrzeit() {
        if (getEndDauerAmTag() != null) {
            return getEndDauerAmTag().getAuftragsabarbeitungEndeUhrzeit();
        }
        return null;
    }

    /**
     * Start day plus the first entry's start minute: a start minute of 580 gives 09:40 on that
     * day. The long value is narrowed to int for addMinute.
     */
    public DateUtil getStartDayAuftragsabarbeitungStartUhrzeit() {
        if ((getStartDay() != null) && (getAuftragsabarbeitungStartUhrzeit() != null)) {
            return getStartDay().addMinute(getAuftragsabarbeitungStartUhrzeit().intValue());
        }
        return null;
    }

    /**
     * Combines the start day with the end minute of the last entry, not of the first.
     */
    public DateUtil getStartDayAuftragsabarbeitungEndeUhrzeit() {
        if ((getStartDay() != null) && (getAuftragsabarbeitungEndeUhrzeit() != null)) {
            return getStartDay().addMinute(getAuftragsabarbeitungEndeUhrzeit().intValue());
        }
        return null;
    }

    /**
     * Combines the last day with the start minute of the first entry.
     */
    public DateUtil getEndDayAuftragsabarbeitungStartUhrzeit() {
        if ((getEndDay() != null) && (getAuftragsabarbeitungStartUhrzeit() != null)) {
            return getEndDay().addMinute(getAuftragsabarbeitungStartUhrzeit().intValue());
        }
        return null;
    }

    /**
     * Last day plus the end minute of the last entry.
     */
    public DateUtil getEndDayAuftragsabarbeitungEndeUhrzeit() {
        if ((getEndDay() != null) && (getAuftragsabarbeitungEndeUhrzeit() != null)) {
            return getEndDay().addMinute(getAuftragsabarbeitungEndeUhrzeit().intValue());
        }
        return null;
    }

    /**
     * One day of the distribution. As an inner class, each entry is bound to the enclosing
     * instance, which also takes part in equals and hashCode.
     */
    public class DauerAmTag {

        private DateUtil tag;
        private long soll;
        private long offset;
        private long dauer;
        private long dauerNichtFuehrend;
        /**
         * Cached clock minutes of the working window. Null means the next getter call recomputes
         * the value from the target.
         */
        private Long arbeitstagBeginnUhrzeit;
        private Long arbeitstagFeierabendUhrzeit;
        /**
         * Minutes after midnight at which the job starts and ends on this day. The setters keep
         * them in step with window begin, offset and duration.
         */
        private long auftragsabarbeitungStartUhrzeit;
        private long auftragsabarbeitungEndeUhrzeit;

        public DauerAmTag(DateUtil tag, long soll, long offset, long dauer) {
        }

        /**
         * Computes all clock times right away, so every entry built by addTag has them set.
         */
        public DauerAmTag(DateUtil tag, long soll, long offset, long dauer, long dauerNichtFuehrend) {
            this.tag = tag;
            this.soll = soll;
            this.offset = offset;
            this.dauer = dauer;
            this.dauerNichtFuehrend = dauerNichtFuehrend;

            updateArbeitstagUndAuftragsabarbeitungUhrzeiten();
        }

        /**
         * Discards both cached window times, recomputes them from the target, then recomputes the
         * job times. setSoll goes through here, so window times forced by the setters are lost
         * whenever the target changes.
         */
        private void updateArbeitstagUndAuftragsabarbeitungUhrzeiten() {

            arbeitstagBeginnUhrzeit = null;
            arbeitstagFeierabendUhrzeit = null;

            // Jetzt erst neu setzen:
            getArbeitstagBeginnUhrzeit();
            getArbeitstagFeierabendUhrzeit();

            updateAuftragsabarbeitungUhrzeiten();
        }

        private void updateAuftragsabarbeitungUhrzeiten() {
            // Start is the window begin plus the offset, and end is the start plus the duration:
            // begin 480, offset 100 and duration 380 give 580 and 960. Only the window begin is
            // used, so forcing the window end does not move the job.
            setAuftragsabarbeitungStartUhrzeit(getArbeitstagBeginnUhrzeit() + getOffset());
            setAuftragsabarbeitungEndeUhrzeit(getAuftragsabarbeitungStartUhrzeit() + getDauer());
        }

        public DateUtil getTag() {
            return tag;
        }

        /**
         * Gibt die Uhrzeit des Beginns des Arbeitstages zurück.<br>
         * Wenn noch kein Arbeitstag existiert, so ist die Uhrzeit nichts anderes, als die Hälfte des Solls des Tages um
         * 12 Uhr herum => 12 Uhr - Soll / 2
         */
        public Long getArbeitstagBeginnUhrzeit() {
            // A target of 480 gives 720 - 240 = 480, which is 08:00. A target of 0 or below gives
            // -1, and the job start then becomes -1 + offset.
            if (arbeitstagBeginnUhrzeit == null) {

                long soll = getSoll();

                if (soll <= 0) {
                    arbeitstagBeginnUhrzeit = -1l;
                }
                else {
                    arbeitstagBeginnUhrzeit = 720 - (soll / 2);
                }
            }

            return arbeitstagBeginnUhrzeit;

        }

        /**
         * Erzwinge einen Arbeitstagsbeginn
         *
         * @param arbeitstagBeginnUhrzeit
         */
        public void setArbeitstagBeginnUhrzeit(Long arbeitstagBeginnUhrzeit) {
            // Passing null makes the getter derive the begin from the target again, which the
            // following update does at once.
            this.arbeitstagBeginnUhrzeit = arbeitstagBeginnUhrzeit;
            updateAuftragsabarbeitungUhrzeiten();
        }

        /**
         * Gibt die Uhrzeit des Feierabends des Arbeitstages zurück.<br>
         * Wenn noch kein Arbeitstag existiert, so ist die Uhrzeit nichts anderes, als die Hälfte des Solls des Tages um
         * 12 Uhr herum => 12 Uhr + Soll / 2
         */
        public Long getArbeitstagFeierabendUhrzeit() {
            // A target of 480 gives 720 + 240 = 960, which is 16:00. Integer division drops a
            // minute on odd targets: 481 gives a window from 480 to 960.
            if (arbeitstagFeierabendUhrzeit == null) {

                long soll = getSoll();

                if (soll <= 0) {
                    arbeitstagFeierabendUhrzeit = -1l;
                }
                else {
                    arbeitstagFeierabendUhrzeit = 720 + (soll / 2);
                }
            }

            return arbeitstagFeierabendUhrzeit;

        }

        /**
         * Erzwinge einen Feierabend des Arbeitstages
         *
         * @param arbeitstagFeierabendUhrzeit
         */
        public void setArbeitstagFeierabendUhrzeit(Long arbeitstagFeierabendUhrzeit) {
            // Only the cached window end changes. The job times are recomputed but do not depend
            // on it.
            this.arbeitstagFeierabendUhrzeit = arbeitstagFeierabendUhrzeit;
            updateAuftragsabarbeitungUhrzeiten();
        }

        /**
         * Gibt die Uhrzeit des Beginns des Auftrags zurück.<br>
         * Wird berechnet als: <br>
         * Arbeitstagsbeginnuhr + Offset
         */
        public Long getAuftragsabarbeitungStartUhrzeit() {
            // Returns the stored value. It is set by updateAuftragsabarbeitungUhrzeiten or the
            // setters and is not recomputed when read.
            return this.auftragsabarbeitungStartUhrzeit;
        }

        public void setAuftragsabarbeitungStartUhrzeit(Long auftragsabarbeitungStartUhrzeit) {
            // A null argument fails when it is unboxed into the primitive field.
            this.auftragsabarbeitungStartUhrzeit = auftragsabarbeitungStartUhrzeit;
        }

        /**
         * Gibt die Uhrzeit des Auftragsendes zurück.<br>
         * Wird berechnet als: <br>
         * Startuhrzeit + Dauer
         */
        public Long getAuftragsabarbeitungEndeUhrzeit() {
            return this.auftragsabarbeitungEndeUhrzeit;
        }

        public void setAuftragsabarbeitungEndeUhrzeit(Long auftragsabarbeitungEndeUhrzeit) {
            this.auftragsabarbeitungEndeUhrzeit = auftragsabarbeitungEndeUhrzeit;
        }

        public long getSoll() {
            return soll;
        }

        public void setSoll(long soll) {
            this.soll = soll;
            updateArbeitstagUndAuftragsabarbeitungUhrzeiten();
        }

        public long getOffset() {
            return offset;
        }

        public void setOffset(long offset) {
            this.offset = offset;
            updateAuftragsabarbeitungUhrzeiten();
        }

        public long getDauer() {
            return dauer;
        }

        public void setDauer(long dauer) {
            this.dauer = dauer;
            updateAuftragsabarbeitungUhrzeiten();
        }

        public long getDauerNichtFuehrend() {
            return dauerNichtFuehrend;
        }

        /**
         * Takes no part in the clock times, equals or hashCode.
         */
        public void setDauerNichtFuehrend(long dauerNichtFuehrend) {
            this.dauerNichtFuehrend = dauerNichtFuehrend;
        }

        @Override
        public String toString() {
            return "DauerAmTag [tag=" + tag + ", soll=" + soll + ", offset=" + offset + ", dauer=" + dauer + ", arbeitstagBeginnUhrzeit="
                    + arbeitstagBeginnUhrzeit + ", arbeitstagFeierabendUhrzeit=" + arbeitstagFeierabendUhrzeit + ", auftragsabarbeitungStartUhrzeit="
                    + auftragsabarbeitungStartUhrzeit + ", auftragsabarbeitungEndeUhrzeit=" + auftragsabarbeitungEndeUhrzeit + "]";
        }

        private VerfuegbareArbeitsminutenProTag getOuterType() {
            return VerfuegbareArbeitsminutenProTag.this;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            // Combines the enclosing instance with every field except dauerNichtFuehrend, matching
            // equals. Each long field is folded by xoring its upper and lower halves.
            result = (prime * result) + getOuterType().hashCode();
            result = (prime * result) + ((arbeitstagBeginnUhrzeit == null) ? 0 : arbeitstagBeginnUhrzeit.hashCode());
            result = (prime * result) + ((arbeitstagFeierabendUhrzeit == null) ? 0 : arbeitstagFeierabendUhrzeit.hashCode());
            result = (prime * result) + (int) (auftragsabarbeitungEndeUhrzeit ^ (auftragsabarbeitungEndeUhrzeit >>> 32));
            result = (prime * result) + (int) (auftragsabarbeitungStartUhrzeit ^ (auftragsabarbeitungStartUhrzeit >>> 32));
            result = (prime * result) + (int) (dauer ^ (dauer >>> 32));
            result = (prime * result) + (int) (offset ^ (offset >>> 32));
            result = (prime * result) + (int) (soll ^ (soll >>> 32));
            result = (prime * result) + ((tag == null) ? 0 : tag.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            DauerAmTag other = (DauerAmTag)obj;
            // The enclosing class inherits equals from Object, so entries of two different
            // distributions are never equal.
            if (!getOuterType().equals(other.getOuterType())) {
                return false;
            }
            if (arbeitstagBeginnUhrzeit == null) {
                if (other.arbeitstagBeginnUhrzeit != null) {
                    return false;
                }
            }
            else if (!arbeitstagBeginnUhrzeit.equals(other.arbeitstagBeginnUhrzeit)) {
                return false;
            }
            if (arbeitstagFeierabendUhrzeit == null) {
                if (other.arbeitstagFeierabendUhrzeit != null) {
                    return false;
                }
            }
            else if (!arbeitstagFeierabendUhrzeit.equals(other.arbeitstagFeierabendUhrzeit)) {
                return false;
            }
            if (auftragsabarbeitungEndeUhrzeit != other.auftragsabarbeitungEndeUhrzeit) {
                return false;
            }
            if (auftragsabarbeitungStartUhrzeit != other.auftragsabarbeitungStartUhrzeit) {
                return false;
            }
            if (dauer != other.dauer) {
                return false;
            }
            if (offset != other.offset) {
                return false;
            }
            if (soll != other.soll) {
                return false;
            }
            if (tag == null) {
                if (other.tag != null) {
                    return false;
                }
            }
            else if (!tag.equals(other.tag)) {
                return false;
            }
            return true;
        }

    }

    public long getDauerAmTag(DateUtil date) {
        // Sums the durations of entries whose day lies between midnight of the date and 23:59 of
        // the same day, as judged by DateUtil.between. Several entries for the same day, for
        // example from repeated addMinuten calls, add up.
        date = date.getOnlyDate();
        return getDauerImZeitraum(date, date.addDay(1).addMinute(-1));
    }

    /**
     * Compares only the date part of each entry's day with the bounds and reads the live list
     * directly.
     */
    public long getDauerImZeitraum(DateUtil validFrom, DateUtil validTo) {

        long dauer = 0;

        List<VerfuegbareArbeitsminutenProTag.DauerAmTag> tempList = getDauerAmTagList();

        for (VerfuegbareArbeitsminutenProTag.DauerAmTag dauerAmTag : tempList) {
            if (DateUtil.between(dauerAmTag.getTag().getOnlyDate(), validFrom, validTo)) {
                dauer += dauerAmTag.getDauer();
            }
        }

        return dauer;
    }

    public long getDauerNichtFuehrendImZeitraum(DateUtil date) {
        // Same one-day window as getDauerAmTag, summing the non-leading shares instead of the
        // durations.
        date = date.getOnlyDate();
        return getDauerNichtFuehrendImZeitraum(date, date.addDay(1).addMinute(-1));
    }

    /**
     * Sums the non-leading shares that addMinuten assigned to each day in proportion to that day's
     * duration.
     */
    public long getDauerNichtFuehrendImZeitraum(DateUtil validFrom, DateUtil validTo) {

        long dauer = 0;

        List<VerfuegbareArbeitsminutenProTag.DauerAmTag> tempList = getDauerAmTagList();

        for (VerfuegbareArbeitsminutenProTag.DauerAmTag dauerAmTag : tempList) {
            if (DateUtil.between(dauerAmTag.getTag().getOnlyDate(), validFrom, validTo)) {
                dauer += dauerAmTag.getDauerNichtFuehrend();
            }
        }

        return dauer;
    }
}
