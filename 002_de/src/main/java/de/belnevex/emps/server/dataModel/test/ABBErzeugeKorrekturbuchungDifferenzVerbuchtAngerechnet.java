/*
 * Creates correction bookings for persons whose work contracts are not flagged for manual hour
 * booking. For every locked balance day in 2008 it compares the hours booked on work packages with
 * the credited time plus the manual bookings, and books any surplus as a new manual booking. main
 * connects with the server, port, user and password given as arguments and stores the connection
 * in the static dataserver, which doIt reads for the server date. main then passes every person,
 * and afterwards one person loaded by a fixed id, through doIt, and closes the connection at the
 * end.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.BalanceDay;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.ManuelleBuchung;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Collection;
import java.util.List;

import javax.swing.UnsupportedLookAndFeelException;

public class ABBErzeugeKorrekturbuchungDifferenzVerbuchtAngerechnet {
    public static DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
    /**
     * Set once in main and read by doIt; doIt needs it to be set before it runs.
     */
    private static DataServer dataserver;

    public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {

        // With no arguments or fewer than four, only the usage text is printed and nothing is read
        // or written.
        if (args != null && args.length >= 4) {
            try {
                String server = args[0];
                int port = Integer.parseInt(args[1]);
                String user = args[2];
                String pwd = args[3];
                // Any exception from parsing the port or from connecting is caught and reported
                // only with the usage text.
                dataserver = DataServer.getClientInstance(server, port, user, pwd);
            } catch (Exception e) {
                System.out.println("konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
            }

            Collection<Person> allPersons = dataserver.getAllPersons();
            // A 1-based running number printed with each person to show progress.
            int count = 1;
            for (Person person : allPersons) {
                System.out.println(count + " " + person);
                doIt(person);
                count++;
            }

            // This person is loaded by id and passed through doIt once more, after the loop over
            // all persons.
            Person person = dataserver.getPerson(1667882l);
            doIt(person);
            // The connection is closed only when one was obtained.
            if (dataserver != null) {
                dataserver.close();
            }



        } else {
            System.out.println("konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
        }
    }


    /**
     * Walks each non-manual contract's balance days and writes at most one correction booking per
     * qualifying day. That booking's size is the booked hours minus the credited time and existing
     * manual bookings.
     */
    private static void doIt(Person person) {
        List< ? extends Workcontract> allWorkContract = person.getAllWorkContract();
        for (Workcontract workcontract : allWorkContract) {
            // Contracts flagged for manual hour booking are skipped here.
            if(! workcontract.getManuellBuchenStunden()){
                DateUtil von = workcontract.getValidFrom();
                DateUtil bis = workcontract.getValidTo();
                // An open-ended contract is treated as running until one day after the server
                // date.
                if(bis == null){
                    bis = dataserver.getServerDate().addDay(1);
                }
                List<BalanceDay> balanceDays = person.getBalanceDay(von, bis);
                for (BalanceDay balanceDay : balanceDays) {
                    // Only days for which isGesperrt reports true, asked with a null second
                    // argument, are considered.
                    if(person.isGesperrt(balanceDay.getDatum(), null)){
                        DateUtil datum = balanceDay.getDatum();
                        // Days outside calendar year 2008 are left alone.
                        if(datum.getYear()==2008){
                            List<Stundenbuchung> stundenbuchungen = person.getAllStundenbuchungAtDate(datum);
                            // verbucht stays null when the day has no work-package bookings. The
                            // check further down then skips the day; otherwise it is the sum of
                            // all their working times, starting from zero.
                            Duration verbucht = null;
                            for (Stundenbuchung stundenbuchung : stundenbuchungen) {
                                if(verbucht == null){
                                    verbucht = Duration.ZERO_DURATION;
                                }
                                verbucht = verbucht.plus(stundenbuchung.getArbeitszeit());
                            }
                            Duration angerechnet = balanceDay.getAngerechnetAsDuration();
                            // angerechnet may be null from the balance day; it then counts as ZERO.
                            if(angerechnet == null){
                                angerechnet = Duration.ZERO_DURATION;
                            }
                            // Manual bookings already on the day count as credited time, so the
                            // correction covers only what is still missing.
                            List<ManuelleBuchung> manuelleBuchungen = person.getManuelleBuchungen(datum);
                            for (ManuelleBuchung manuelleBuchung : manuelleBuchungen) {
                                angerechnet = angerechnet.plus(manuelleBuchung.getArbeitszeit());
                            }
                            // Example: 8h booked, 6h credited and 1h of manual bookings gives 7h
                            // credited, so a 1h correction is booked. If the credited total is
                            // equal or higher, nothing is created.
                            if(verbucht != null && verbucht.greaterThan(Duration.ZERO_DURATION)){
                                if(verbucht.greaterThan(angerechnet)){
                                    Duration korrektur = verbucht.minus(angerechnet);
                                    // The correction is booked on the same date, and person, date
                                    // and amount are printed.
                                    person.createManuelleBuchung(datum, korrektur, null, null, true, false);
                                    System.out.println(person + " " + datum + " " + korrektur);
                                }
                            }
                        }
                    }
                }
            }
        }
    }


}
