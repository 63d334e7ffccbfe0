/*
 * Batch tool whose constructor connects to a DataServer, empties its own log file and walks a
 * collection of persons, printing a progress line every 5 %. For each person with a team whose
 * current work contract requires bookings, it switches on the automatic booking reminder and three
 * message-dialog settings, logging each value read back. When such a person has a non-empty
 * e-mail, a forwarding to that address is created or an existing one reused, and its priority for
 * the person message class is set. The run ends by writing a closing log paragraph and closing the
 * connection.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.base.util.logFileWriter.LogFileWriter;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.EmailWeiterleitung;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class BuchungserinnerungsEinstellungenSetzen {

	private final DataServer dataserver;
	private final LogFileWriter logFileWriter;

	public BuchungserinnerungsEinstellungenSetzen(String server, int port, String user, String pwd, String logFilePath) throws IOException, MeisException {
		dataserver = DataServer.getClientInstance(server, port, user, pwd);
		logFileWriter = new LogFileWriter(logFilePath, "BuchungserinnerungsEinstellungenSetzen.log");
		// clearFile empties the log at start, so the file holds only this run's entries.
		logFileWriter.clearFile();
		Collection<Person> allPersons = null; //TODO: alle Personen aus dem Server holen
		int i = 0;
		// x remembers the last printed percentage; starting it at -1 lets 0 % print once for the
		// first person.
		int x =-1;
		System.out.println("0 Personen von "+allPersons.size());
		for (Person person : allPersons) {
			// i++ uses the count before this person. For example, with 40 persons i=0 gives 0, i=2
			// gives 5 and i=4 gives 10, while i=3 gives 7 and prints nothing. With 200 persons,
			// i=0 and i=1 both give 0, and x stops a second 0 % line.
			int j = (int)(i++*100.0/allPersons.size());
			if(j%5 == 0 && x != j){
				x=j;
				System.out.println(j + " %");
			}
			// Persons without a team are skipped before anything is written to the log, though
			// they still count toward the progress percentage.
			if(person.getTeam()==null){
				continue;
			}
			logFileWriter.writeLogfile("Folgende Person wird bearbeitet:");
			logFileWriter.writeLogfile("\tName: " + person.getName());
			// A missing current work contract falls to the else branch and is logged as not
			// booking-obliged, the same as a contract that does not require bookings.
			if(person.getCurrentWorkcontract() != null && person.getCurrentWorkcontract().isBuchungspflichtig()) {
				//is_automatische_buchungserinnerung gesetzt (OGM->Person->Einstellungen->Buchungserinnerung = Ja)
				person.setIsAutomatischeBuchungserinnerung(true);
				logFileWriter.writeLogfile("\tis_automatische_buchungserinnerung gesetzt (OGM->Person->Einstellungen->Buchungserinnerung = " + person.getIsAutomatischeBuchungserinnerung() + ")");

				//mdm_automatisch_oeffnen_bei_neuen_meldungen (MDM->Einstellungen->Allgemein) gesetzt (MDM->Einstellungen->Allgemein->Ja)
				person.setMdmAutomatischOeffnenBeiNeuenMeldungen(true);
				logFileWriter.writeLogfile("\tmdm_automatisch_oeffnen_bei_neuen_meldungen gesetzt (MDM->Einstellungen->Allgemein->Ja = " + person.getMdmAutomatischOeffnenBeiNeuenMeldungen() + ")");

				//mdm_email_benachrichtigung gesetzt (MDM->Einstellungen->E-Mail Benachrichtigung->Ja)
				person.setMdmEmailBenachrichtigung(true);
				logFileWriter.writeLogfile("\tmdm_email_benachrichtigung gesetzt (MDM->Einstellungen->E-Mail Benachrichtigung->Ja = " + person.getMdmEmailBenachrichtigung() + ")");

				//mdm_benachrichtige_interne_email gesetzt (MDM->Einstellungen->E-Mail Benachrichtigung->An Interne E-Mail Adresse)
				person.setMdmBenachrichtigeInterneEmail(true);
				logFileWriter.writeLogfile("\tmdm_email_benachrichtigung gesetzt (MDM->Einstellungen->E-Mail Benachrichtigung->An Interne E-Mail Adresse = " + person.getMdmBenachrichtigeInterneEmail() + ")");

				//email_weiterleitung (MDM->Einstellungen->E-Mail Benachrichtigung->Tabelle = interne E-Mail Adresse; Alle)
				if (person.getEmail() != null && person.getEmail().length() > 0) {
					EmailWeiterleitung weiterleitung = person.createEmailWeiterleitung(person.getEmail());
					// A null result is taken as no new entry; the loop then reuses an existing
					// forwarding whose address equals the person's e-mail exactly, case included.
					if (weiterleitung == null) {
						// bereits vorhandene Weiterleitung mit derselben Adresse suchen
						List<EmailWeiterleitung> emailWeiterleitungen = person.getEmailWeiterleitungen();
						for (EmailWeiterleitung emailWeiterleitung : emailWeiterleitungen) {
							if (emailWeiterleitung.getEmail() != null && emailWeiterleitung.getEmail().equals(person.getEmail())) {
								weiterleitung = emailWeiterleitung;
								break;
							}
						}
					}
					if (weiterleitung != null) {
						logFileWriter.writeLogfile("\temail_weiterleitung gesetzt (MDM->Einstellungen->E-Mail Benachrichtigung->Tabelle = Zeile mit interner E-Mail Adresse; " + weiterleitung.getEmail() + ")");
						// On the found forwarding, sets priority -2 for the person message class.
						// The log describes this as the person column "Alle".
						weiterleitung.setPrioritaetOfMeldeklasse(dataserver.getObjectsByJavaConstant(MeldeKlasse.class, MeldeKlasse.PERSON), -2);
						logFileWriter.writeLogfile("\temail_weiterleitung gesetzt (MDM->Einstellungen->E-Mail Benachrichtigung->Tabelle->Spalte Person = Alle)");
					} else {
						// Without a forwarding, the flags set above stay set; only the forwarding
						// priority is left out, and two error lines are logged.
						logFileWriter.writeLogfile("\tFEHLER: email_weiterleitung NICHT GESETZT (MDM->Einstellungen->E-Mail Benachrichtigung->Tabelle = Zeile mit interner E-Mail Adresse; NULL)");
						logFileWriter.writeLogfile("\tFEHLER: email_weiterleitung NICHT GESETZT (MDM->Einstellungen->E-Mail Benachrichtigung->Tabelle->Spalte Person = NULL)");
					}
				}
			} else {
				logFileWriter.writeLogfile("Person ist NICHT Buchungspflichtig.");
			}
		}
		logFileWriter.writeEndLogParagraph();
		// The connection is closed inside the constructor after the closing log paragraph, so all
		// work is done by the time construction returns.
		closeServer();
	}

	public void closeServer() {
		dataserver.close();
	}

	public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		// Fewer than four arguments print the usage text. Any exception while parsing or running,
		// including an absent fifth argument, prints the same text.
		if (args != null && args.length >= 4) {
			BuchungserinnerungsEinstellungenSetzen einstellungenSetzen = null;
			try {
				String server = args[0];
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];
				String logFilePath = args[4];
				einstellungenSetzen = new BuchungserinnerungsEinstellungenSetzen(server, port, user, pwd, logFilePath);
			} catch (Exception e) {
				System.out.println("BuchungserinnerungsEinstellungenSetzen konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
				if (einstellungenSetzen != null) {
					einstellungenSetzen.closeServer();
				}
			}
		} else {
			System.out.println("BuchungserinnerungsEinstellungenSetzen konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
		}
	}
}
