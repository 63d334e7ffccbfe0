/*
 * Connects to a DataServer from command-line arguments and walks every person's work contracts to
 * check or adjust their AngestelltTeam. main stores the connection and the isModulFLMActive result
 * in static fields before calling doIt for each person, and doIt reads that flag, so this order is
 * required. With the module active, mismatches are logged and a missing AngestelltTeam is filled
 * only on the current contract. Without it, any AngestelltTeam already set is replaced by the
 * contract's own team.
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

public class SetzeAngestelltTeam
{


	static public DateFormat df = SimpleDateFormat.getDateInstance(java.text.DateFormat.MEDIUM);

	private static Company companyEigeneErsteRoot;
	private static DataServer dataserver;
	private static Team teamAustritt;
	/**
	 * Set once in main before the first doIt call; selects which of doIt's two branches runs.
	 */
	private static boolean moduleAvailable;

	/**
	 * Hauptprogramm
	 * @param args Argumente
	 */
	public static void main(String[] args) throws IOException, MeisException,
			ClassNotFoundException,
			InstantiationException, IllegalAccessException,
			UnsupportedLookAndFeelException {
		if (args != null && args.length >= 4) {
			try {
				String server = args[0];
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];

				dataserver = DataServer.getClientInstance(server, port, user, pwd);

			} catch (Exception e) {
				// Any failure, including a non-numeric port, prints the usage text and stops
				// before any person is processed.
				System.out.println("konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
				return;
			}

			companyEigeneErsteRoot = dataserver.getCompanyEigeneErsteRoot();
			moduleAvailable = dataserver.getRollenUndZugriffsrechteManagement().isModulFLMActive();
			Collection<Person> allPersons = dataserver.getAllPersons();
			int count = 1;
			for (Person person: allPersons) {
				doIt(person);
				count++;
			}

			if (dataserver != null) {
				dataserver.close();
			}
		} else {
			System.out.println("konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
		}
	}

	private static void doIt(Person person) {
		List<? extends Workcontract> allWorkContract = person.getAllWorkContract();
		for (Workcontract workcontract : allWorkContract) {
			if (moduleAvailable) {
				//Angestellt Team ungleich dem Team der Person
				if (workcontract.getAngestelltTeam() != null && !workcontract.getAngestelltTeam().equals(person.getTeam())){
					System.out.println("Angestellt Team ungleich person.getTeam " + person + " " + workcontract + " " + workcontract.getAngestelltTeam() + " " + person.getTeam());
				}
				//Angestellt Team muss gesetzt sein
				if (workcontract.equals(person.getCurrentWorkcontract())){
					if (workcontract.getAngestelltTeam() == null) {
						workcontract.setAngestelltTeam(person.getTeam());
						System.out.println("Setze Angestellt Team " + person + " " + workcontract + " " + person.getTeam());
					}
				} else {
					// Non-current contracts without an AngestelltTeam are only reported, never
					// filled.
					if (workcontract.getAngestelltTeam() == null){
						System.out.println("Angestellt Team konnte nicht gesetzt werden " + person + " " + workcontract);
					}
				}
			} else {
				// Contracts with no AngestelltTeam are left as they are in this branch.
				if (workcontract.getAngestelltTeam() != null) {
					workcontract.setAngestelltTeam(workcontract.getTeam());
				}
			}
		}

	}





}
