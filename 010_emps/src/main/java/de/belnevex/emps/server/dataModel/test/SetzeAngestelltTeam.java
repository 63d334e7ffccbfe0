/*
 * Connects to a data server from four command-line arguments, reads whether the FLM module is
 * active, and passes every person through one routine that checks and adjusts the employed team
 * stored on each of that person's work contracts. With the module active, mismatches and gaps are
 * printed and only the current contract is filled in. Without it, any employed team that is
 * already set is overwritten with the contract's own team. Results go to standard output, and the
 * connection is closed at the end.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.List;

import javax.swing.UnsupportedLookAndFeelException;

/**
 * Setzt bzw. prueft das Angestellt-Team in den Arbeitsvertraegen aller Personen.
 */
public class SetzeAngestelltTeam {

	public static DateFormat df = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM);
	private static Company companyEigeneErsteRoot;
	/**
	 * Static so that main and doIt share the connection; it stays null when argument parsing or
	 * connecting fails.
	 */
	private static DataServer dataserver;
	private static Team teamAustritt;
	/**
	 * Read once in main before any person is processed; doIt branches on it for every contract.
	 */
	private static boolean moduleAvailable;

	public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
		if ( (args != null) && (args.length >= 4) ) {
			String server, user, pwd;
			int port;
			try {
				server = args[0];
				port = Integer.parseInt(args[1]);
				user = args[2];
				pwd = args[3];

				dataserver = DataServer.getClientInstance(server, port, user, pwd);
			}
			catch (Exception e) {
				System.out.println("konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
			}
			// Reached after a bad port number or a failed connection, since the catch block above
			// only prints.
			if (dataserver == null) {
				return;
			}

			companyEigeneErsteRoot = dataserver.getCompanyEigeneErsteRoot();
			moduleAvailable = dataserver.getRollenUndZugriffsrechteManagement().isModulFLMActive();

			Collection<Person> allPersons = dataserver.getAllPersons();
			int count = 1;
			for (Person person : allPersons) {
				doIt(person);
				count++;
			}
			if (dataserver != null) {
				dataserver.close();
			}
		}
		else {
			System.out.println("konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
		}
	}

	private static void doIt(Person person) {
		List<Workcontract> allWorkContract = person.getAllWorkContract();
		for (Workcontract workcontract : allWorkContract) {
			if(moduleAvailable ) {
				if( workcontract.getAngestelltTeam() != null) {
					if( !workcontract.getAngestelltTeam().equals(person.getTeam())){
						System.out.println("Angestellt Team ungleich person.getTeam " + person + " " + workcontract + " " + workcontract.getAngestelltTeam() + " "  + person.getTeam());
					}
				}
				// Only the current contract gets a missing employed team filled in, taken from the
				// person's team; older contracts lacking one are only reported below.
				if( workcontract.equals(person.getCurrentWorkcontract())) {
					if (workcontract.getAngestelltTeam() == null) {
						workcontract.setAngestelltTeam(person.getTeam());
						System.out.println("Setze Angestellt Team " + person + " " + workcontract + " " + person.getTeam());
					}
				} else {
					if( workcontract.getAngestelltTeam() == null) {
						System.out.println("Angestellt Team konnte nicht gesetzt werden " + person + " " + workcontract);
					}
				}
			} else {
				// Without the module, only contracts that already carry an employed team are
				// touched, and that team is replaced by the contract's own team.
				if( workcontract.getAngestelltTeam() != null) {
					workcontract.setAngestelltTeam(workcontract.getTeam());
				}
			}
		}
	}
}
