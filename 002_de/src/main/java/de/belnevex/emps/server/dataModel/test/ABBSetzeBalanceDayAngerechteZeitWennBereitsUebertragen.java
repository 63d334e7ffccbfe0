/*
 * Fills in missing credited time for persons whose work contracts are not flagged for manual hour
 * booking. On each locked 2008 balance day without a credited value, it stores the sum of the
 * hours booked on work packages that day. main connects with the server, port, user and password
 * given as arguments and keeps the connection in the static dataserver. It passes every person to
 * doIt and closes the connection. Days that already carry a value are never changed.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.BalanceDay;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Collection;
import java.util.List;

import javax.swing.UnsupportedLookAndFeelException;

public class ABBSetzeBalanceDayAngerechteZeitWennBereitsUebertragen {
    public static DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
    private static Company companyEigeneErsteRoot;
    private static DataServer dataserver;
    private static Team teamAustritt;

    public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {

        if (args != null && args.length >= 4) {
            try {
                String server = args[0];
                int port = Integer.parseInt(args[1]);
                String user = args[2];
                String pwd = args[3];
                dataserver = DataServer.getClientInstance(server, port, user, pwd);
            } catch (Exception e) {
                // Any exception from parsing the port or from connecting is caught and reported
                // only with the usage text.
                System.out.println("konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
            }

            companyEigeneErsteRoot = dataserver.getCompanyEigeneErsteRoot();



            Collection<Person> allPersons = dataserver.getAllPersons();
            int count = 1;
            for (Person person : allPersons) {
                // The progress line starts with the current stack frame, followed by the running
                // number and the person.
                System.out.println(new Throwable().getStackTrace()[0] + " " + count + " " + person);
                doIt(person);
                count ++;
            }

            if (dataserver != null) {
                dataserver.close();
            }



        } else {
            System.out.println("konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
        }
    }


    private static void doIt(Person person) {

        List< ? extends Workcontract> allWorkContract = person.getAllWorkContract();
        for (Workcontract workcontract : allWorkContract) {
            // Contracts flagged for manual hour booking are skipped.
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
                    // Both conditions must hold: the credited value is still null and the day is
                    // locked. A value set earlier is therefore not overwritten when the tool runs
                    // again.
                    if(balanceDay.getAngerechnet() == null && person.isGesperrt(balanceDay.getDatum(), null)){
                        DateUtil datum = balanceDay.getDatum();
                        // Days outside calendar year 2008 are left alone.
                        if(datum.getYear()==2008){
                            List<Stundenbuchung> stundenbuchungen = person.getAllStundenbuchungAtDate(datum);
                            // Stays null when the day has no work-package bookings; otherwise it
                            // sums their working times from zero.
                            Duration verbucht = null;
                            for (Stundenbuchung stundenbuchung : stundenbuchungen) {
                                if(verbucht == null){
                                    verbucht = Duration.ZERO_DURATION;
                                }
                                verbucht = verbucht.plus(stundenbuchung.getArbeitszeit());
                            }
                            // Example: bookings of 3h and 4.5h set the credited time to 7.5h. A
                            // day without bookings gets null again and stays unset.
                            balanceDay.setAngerechnet(verbucht);
                        }
                    }
                }
            }
        }



    }

}
