package de.belnevex.emps.server.base;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Wiedervorlage;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionWiedervorlageErinnerung;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Klasse für das Evaluieren der Wiedervorlagebenachrichtigung &uuml;ber E-Mail.
 *
 */

public class WiedervorlageEmailBenachrichtigung {

    private final Timer timer;
    private final DataServer dataServer;

    /**
     *
     * Standardkonstruktor.
     *
     * @param dataServer
     *            Verweis auf den DataServer
     */
    public WiedervorlageEmailBenachrichtigung(DataServer dataServer) {
        this(dataServer, true);
    }

    /**
     *
     * Konstruktor.
     *
     * @param dataServer
     *            Verweis auf den DataServer
     * @param zyklischPruefen
     *            Soll zyklisch (jede Minute) nach f&auml;lligen Wiedervorlagen geschaut werden?
     */
    public WiedervorlageEmailBenachrichtigung(DataServer dataServer, boolean zyklischPruefen) {
        this.dataServer = dataServer;

        if (zyklischPruefen) {
            this.timer = new Timer("WiedervorlageEmailBenachrichtigung");
            TimerTask timerTask = new TimerTask() {

                @Override
                public void run() {
                    checkForNewBenachrichtigung();
                }
            };
            // First run is immediate, then every 60000 ms (1000*60), on the timer's own thread.
            this.timer.schedule(timerTask, new DateUtil(), 1000*60);
        } else {
            this.timer = null;
        }
    }

    /**
     *
     * Methode zum Prüfen, ob neue Benachrichtigungen über E-Mail fällig sind, und zum Erzeugen der zugehörigen Meldungen.
     *
     */
    public synchronized void checkForNewBenachrichtigung() {
        final DateUtil jetzt = dataServer.getServerDate();

        // The window spans from midnight seven days back to midnight tomorrow, so reminders up to
        // a week overdue are still picked up.
        DateUtil vergangenheit = jetzt.addDay(-7).getOnlyDate();
        DateUtil zukunft = jetzt.addDay(1).getOnlyDate();

        String select = "e_mail_benachrichtigung = true and erledigt = false and  "
                + DataServer.attributBetweenDates("erinnerung", vergangenheit, zukunft);

        LazyList<Wiedervorlage> all = dataServer.getAll(Wiedervorlage.class, select, null);

        // Prüfzeitpunkt (drei Minuten voraus) um den Versatz der lokalen Zeitzone bereinigen
        DateUtil checkTime = jetzt.addMinute(3);
        // Uses the JVM default zone, so server time is treated as local wall-clock time; e.g. with
        // an offset of +3600000 ms, 10:03 local becomes 09:03 UTC.
        TimeZone localTimeZone = Calendar.getInstance().getTimeZone();
        int localOffset = localTimeZone.getOffset(checkTime.getTime());
        long checkTimeUTC = checkTime.getTime() - localOffset;

        for (Wiedervorlage wiedervorlage : all) {
            final DateUtil erinnerung = wiedervorlage.getErinnerung();
            
            // Erinnerungszeitpunkt um den Versatz der Zeitzone der Wiedervorlage bereinigen
            String timezoneId = wiedervorlage.getTimezone();
            // TimeZone.getTimeZone returns GMT for an unknown id, so an unrecognised zone yields
            // offset 0.
            TimeZone timeZone = TimeZone.getTimeZone(timezoneId);
            int offset = timeZone.getOffset(erinnerung.getTime());
            long benachrichtigungszeitpunktUTC = erinnerung.getTime() - offset;
            
            
            if (checkTimeUTC > benachrichtigungszeitpunktUTC) {
                // Ist bereits eine Meldung vorhanden?
                boolean existMeldung = false;
                List<MdmMeldungsdaten> mdmMeldungsdaten = wiedervorlage.getMdmMeldungsdaten();

                // Any single entry counts; the loop only tests whether the list is non-empty, so
                // each Wiedervorlage gets at most one reminder message.
                for (MdmMeldungsdaten mdmMeldungsdate : mdmMeldungsdaten) {
                    existMeldung = true;
                    break;
                }

                if (!existMeldung) {
                    MdmActionWiedervorlageErinnerung actionWiedervorlageErinnerung = new MdmActionWiedervorlageErinnerung(this.dataServer);
                    actionWiedervorlageErinnerung.addMeldungsobjekte(0, wiedervorlage);
                    actionWiedervorlageErinnerung.generateMeldung();
                }
            }
        }
    }

    /**
     *
     * Methode zum Beenden des Timers.
     *
     */
    public synchronized void close() {
        // Without a timer (zyklischPruefen false) there is nothing to stop; checks then run only
        // via direct calls.
        if (timer != null) {
            timer.cancel();
        }
    }
}
