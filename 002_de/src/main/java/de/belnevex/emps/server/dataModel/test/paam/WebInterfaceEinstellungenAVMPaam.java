/*
 * Writes fixed webinterface settings and German message texts into the message-management
 * configuration, but only when the server's own company carries one hard-coded name. main reads
 * the connection data from the command line and builds an instance. The constructors keep the
 * DataServer and an optional log writer, and doIt then makes every change in a fixed order. Output
 * goes through writeLine and writeEndLogParagraph, which always print to the console and also
 * write to the log when one exists. For each of the three action types, doIt removes the existing
 * texts of the name/description type before creating one new German text.
 */
package de.belnevex.emps.server.dataModel.test.paam;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.logFileWriter.LogFileWriter;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsManagement;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungskonfigurationsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionType;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
* Setzt die Webinterface-Einstellungen und die Texte der Webinterface-Meldungen (nur auf dem ASC-System).
*/
public class WebInterfaceEinstellungenAVMPaam {
	/**
	 * Connection used for every lookup and change in doIt; closeServer closes it.
	 */
	protected DataServer dataserver;
	/**
	 * Stays null when no log path was given, and the logging helpers then print only to the
	 * console.
	 */
	private LogFileWriter logFileWriter;

	/**
	 * Opens a client connection with the given credentials and hands it to the other constructor,
	 * so exceptions from getClientInstance propagate before any log file is created.
	 */
	public WebInterfaceEinstellungenAVMPaam(String server, int port, String user, String pwd, String logFilePath) throws IOException, MeisException {
		this(DataServer.getClientInstance(server, port, user, pwd), logFilePath);
	}

	/**
	 * The log file is named after this class's simple name and placed in logFilePath, for example
	 * "WebInterfaceEinstellungenAVMPaam.log".
	 */
	public WebInterfaceEinstellungenAVMPaam(DataServer dataServer, String logFilePath) throws IOException {
		dataserver = dataServer;

		if(logFilePath != null) {
			logFileWriter = new LogFileWriter(logFilePath, WebInterfaceEinstellungenAVMPaam.class.getSimpleName() + ".log");
			// Emptied so that the log holds only the output of the current run.
			logFileWriter.clearFile();
		}
	}

	/**
	 * Handles the configurations of three action types one after another: WEBINTERFACE_BASE,
	 * SINGUS_PASSWORT_VERGESSEN_ANTWORT and SINGUS_REGISTRIERUNG_AKTIVIEREN. The PerformanceMeter
	 * is started here and finished at the end.
	 */
	public void doIt() {
		PerformanceMeter meter = new PerformanceMeter(WebInterfaceEinstellungenAVMPaam.class.getSimpleName(), true);
		writeLine(WebInterfaceEinstellungenAVMPaam.class.getSimpleName() + " werden generiert");
		// The check runs before any write. When the company does not match, doIt returns after the
		// first log line, so neither the end paragraph nor meter.finished is reached.
		if(!isAscSystem()) {
			return;
		}

		MdmMeldungsManagement mdmmm = dataserver.getMdmMeldungsManagement();

		// WebinterfaceAdresse und Antwortemail setzen
		MdmMeldungskonfigurationsdaten paamWebinterfaceEinstellung = mdmmm.getMdmMeldungskonfigurationsdaten(MdmActionType.WEBINTERFACE_BASE);
		// Overwrites whatever webinterface address and reply address the WEBINTERFACE_BASE
		// configuration held before.
		paamWebinterfaceEinstellung.setWebinterfaceAdresse("http://portal.example");
		paamWebinterfaceEinstellung.setAntwortEmailAdresse("antwort@firma.example");

		// alte Beschreibung löschen
		List<IFreieTexte> freieTexteList = paamWebinterfaceEinstellung.getFreieTexte(FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
		// Every text of this type is removed, whatever its language, so that the German text
		// created next takes their place.
		for(IFreieTexte freieTexte : freieTexteList) {
			freieTexte.removeFromSystem();
		}

		// neue
		IFreieTexte createFreierText = paamWebinterfaceEinstellung.createFreierText(dataserver.getSpracheByIso2("ger"), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
		// Hinweis auf die geschlossene Testphase
		createFreierText.setBeschreibung("<html>"
				+ "<head>"
				+ "</head>"
				+ "<body>"
				+ "<p style=\"margin-top: 0\" align=\"left\">singus&#160;befindet&#160;sich&#160;momentan&#160;in&#160;einer&#160;geschlossenen&#160;Testphase.&#160;</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Eine&#160;Registrierung&#160;ist&#160;derzeit&#160;nicht&#160;m&#246;glich.</p>"
				+ "</body>"
				+ "</html>");

		// Singus forgotPassword
		paamWebinterfaceEinstellung = mdmmm.getMdmMeldungskonfigurationsdaten(MdmActionType.SINGUS_PASSWORT_VERGESSEN_ANTWORT);
		// alte Beschreibung löschen
		freieTexteList = paamWebinterfaceEinstellung.getFreieTexte(FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
		for(IFreieTexte freieTexte : freieTexteList) {
			freieTexte.removeFromSystem();
		}

		// neue
		createFreierText = paamWebinterfaceEinstellung.createFreierText(dataserver.getSpracheByIso2("ger"), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
		// The name is set here; the description follows below.
		createFreierText.setName("singus - Passwortanforderung");

		// Antwort auf die Passwortanforderung als html
		createFreierText.setBeschreibung("<html>"
				+ "<head>"
				+ "</head>"
				+ "<body>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Sie&#160;haben&#160;ein&#160;neues&#160;Passwort&#160;angefordert.&#160;</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Nachfolgend&#160;sind&#160;Ihre&#160;neuen&#160;Zugangsdaten&#160;f&#252;r&#160;singus&#160;aufgef&#252;hrt:</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">E-Mail-Adresse:&#160;%99$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Passwort:&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;%112$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Sie&#160;k&#246;nnen&#160;Ihr&#160;Passwort&#160;nach&#160;der&#160;Anmeldung&#160;unter&#160;Einstellungen&#160;wieder&#160;&#228;ndern.</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Mit&#160;freundlichen&#160;Gr&#252;ssen</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Ihr&#160;admileo&#160;Team</p>"
				+ "</body>"
				+ "</html>");

		// REGISTRIERUNG_AKTIVIEREN
		paamWebinterfaceEinstellung = mdmmm.getMdmMeldungskonfigurationsdaten(MdmActionType.SINGUS_REGISTRIERUNG_AKTIVIEREN);
		// BCC-Empfänger setzen
		paamWebinterfaceEinstellung.setBccEmailAdressen("person1@firma.example,person2@firma.example,person3@firma.example");

		// alte Beschreibung löschen
		freieTexteList = paamWebinterfaceEinstellung.getFreieTexte(FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
		// Same delete-then-create step as for the two earlier configurations, applied to the
		// registration configuration.
		for(IFreieTexte freieTexte : freieTexteList) {
			freieTexte.removeFromSystem();
		}

		// neue
		createFreierText = paamWebinterfaceEinstellung.createFreierText(dataserver.getSpracheByIso2("ger"), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
		createFreierText.setName("singus - Registrierung");

		// Registrierungsbestätigung als html
		createFreierText.setBeschreibung("<html>"
				+ "<head>"
				+ "</head>"
				+ "<body>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Sie&#160;haben&#160;sich&#160;erfolgreich&#160;bei&#160;singus&#160;registriert.&#160;</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Um&#160;mit&#160;singus&#160;arbeiten&#160;zu&#160;k&#246;nnen,&#160;aktivieren&#160;Sie&#160;bitte&#160;ihr&#160;Benutzerkonto&#160;&#252;ber&#160;folgenden&#160;Link:</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%111$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Zus&#228;tzlich m&#252;ssen Sie von uns noch freigeschaltet werden. Sobald die Freischaltung erfolgt ist bekommen Sie eine E-Mail. Im Anschluss k&#246;nnen Sie mit singus arbeiten.</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Mit&#160;freundlichen&#160;Gr&#252;&#223;en</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Ihr&#160;admileo&#160;Team</p>"
				+ "</body>"
				+ "</html>");

		// Reached only on the matching system, after all three configurations have been written.
		writeEndLogParagraph();
		meter.finished(true);
	}

	// Compatibility - ASC Spezifisch
	private boolean isAscSystem() {
		// Reads the companies reached through the constant Company.EIGENE and returns true at the
		// first non-null company whose name equals the hard-coded string exactly, case included.
		// An empty collection gives false.
		Collection<Company> companys = dataserver.getObjectsByJavaConstant(Company.class, Company.EIGENE).getCompanys();
		for(Company company : companys) {
			if(company != null && company.getName().equals("Belnevex Software und Consulting")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Always prints to stdout and also writes to the log only when a log writer was created.
	 */
	protected void writeLine(String text) {
		System.out.println(text);

		if(logFileWriter != null) {
			logFileWriter.writeLogfile(text);
		}
	}

	/**
	 * The console gets a fixed separator line, while the log writer adds its own paragraph end.
	 */
	protected void writeEndLogParagraph() {
		System.out.println("+----------------------------------------------------------------------------------------");

		if(logFileWriter != null) {
			logFileWriter.writeEndLogParagraph();
		}
	}

	/**
	 * An interruption ends the wait early; the exception is printed and not rethrown.
	 */
	protected void sleep(long milliseconds) {
		try {
			Thread.sleep(milliseconds);
		}
		catch(InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the DataServer held by this instance; later calls on it use the closed connection.
	 */
	public void closeServer() {
		dataserver.close();
	}

	/**
	 * Expects server, port, user, password and log path, in that order. The system look and feel
	 * is set before anything else, and exceptions from that call propagate out of main.
	 */
	public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		if(args != null && args.length >= 4) {
			WebInterfaceEinstellungenAVMPaam bla = null;
			try {
				String server = args[0];
				// A port that is not a number throws NumberFormatException, which the catch below
				// reports as wrong parameters.
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];
				String logFilePath = args[4];

				bla = new WebInterfaceEinstellungenAVMPaam(server, port, user, pwd, logFilePath);
				bla.doIt();
			}
			catch(Exception e) {
				System.out.println(WebInterfaceEinstellungenAVMPaam.class
						+ " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
				e.printStackTrace();
				// bla is only non-null once the constructor has returned, so closing is attempted
				// only when an instance exists.
				if(bla != null) {
					bla.closeServer();
				}
			}
		}
		else {
			System.out.println(WebInterfaceEinstellungenAVMPaam.class
					+ " TestKlasse konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
		}
		// Ends the JVM with status 0 on every path that gets here, including failed runs.
		System.exit(0);
	}
}
