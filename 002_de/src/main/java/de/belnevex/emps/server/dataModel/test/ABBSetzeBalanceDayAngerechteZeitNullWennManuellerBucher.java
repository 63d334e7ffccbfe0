/*
 * Clears the credited time of balance days in work contracts flagged for manual hour booking. main
 * connects with the server, port, user and password given as arguments and keeps the connection in
 * the static dataserver. It then passes every person to doIt and closes the connection. doIt uses
 * the connection only to extend open-ended contracts to one day after the server date.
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
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Collection;
import java.util.List;

import javax.swing.UnsupportedLookAndFeelException;

public class ABBSetzeBalanceDayAngerechteZeitNullWennManuellerBucher {
    public static DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
    private static Company companyEigeneErsteRoot;
    private static DataServer dataserver;
    private static Team teamAustritt;

    public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {

        // With no arguments or fewer than four, only the usage text is printed.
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

            companyEigeneErsteRoot = dataserver.getCompanyEigeneErsteRoot();



            Collection<Person> allPersons = dataserver.getAllPersons();
            int count = 1;
            for (Person person : allPersons) {
                // Each progress line begins with the current stack frame, which names the class,
                // method, file and line of this statement. The running number and the person
                // follow.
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
            // Only contracts flagged for manual hour booking are processed, the opposite of the
            // correction tools.
            if(workcontract.getManuellBuchenStunden()){
                DateUtil von = workcontract.getValidFrom();
                DateUtil bis = workcontract.getValidTo();
                // An open-ended contract is treated as running until one day after the server
                // date.
                if(bis == null){
                    bis = dataserver.getServerDate().addDay(1);
                }
                List<BalanceDay> balanceDays = person.getBalanceDay(von, bis);
                for (BalanceDay balanceDay : balanceDays) {
                    // Every balance day in the contract's range is cleared, whether locked or not
                    // and in any year. The cast fixes the type the null is passed as.
                    balanceDay.setAngerechnet((Duration)null);
                }
            }
        }



    }

}
