/*
 * Moves tasks of three fixed tree elements from the workflow state "Entwickelt" to
 * "Entwicklertest". The constructors take or open a DataServer, load the acting person once and
 * then call doIt, so building an instance performs the whole run before the constructor returns.
 * doIt looks up each root element by number and hands each non-null one to
 * doAufEntwicklertestSetzen. That method resolves version "3.5.0", the usage pattern, the workflow
 * and both states by name, stopping that root with a stderr message when one is missing. It then
 * filters the matching tasks and records a state change for each. Exceptions are printed and not
 * rethrown.
 */
package de.belnevex.emps.server.dataModel.test.paam;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.logFileWriter.LogFileWriter;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenart;
import de.belnevex.emps.server.dataModel.paam.avm.PaamBewertungsklasse;
import de.belnevex.emps.server.dataModel.paam.avm.PaamKommentartyp;
import de.belnevex.emps.server.dataModel.paam.avm.PaamNutzungsmuster;
import de.belnevex.emps.server.dataModel.paam.avm.PaamVerarbeitungstyp;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflow;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflowZustand;
import de.belnevex.emps.server.dataModel.paam.avm.PaamZustand;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamManagement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class AutomatischAufEntwicklertestVerschieben {

	/**
	 * Shared by every method; neither constructor closes it, only closeServer does.
	 */
	protected DataServer dataServer;

	/**
	 * Stays null when logFilePath is null; writeLine then only prints to stdout.
	 */
	private LogFileWriter logFileWriter;
	protected final String logFilePath;
	/**
	 * Resolved once in the constructor and used as the acting person for every state change; when
	 * it is null, every root stops at the first check in doAufEntwicklertestSetzen.
	 */
	private final Person jenkinsUser;

	/**
	 * Opens a client connection with the given credentials and delegates, so the run starts here
	 * as well.
	 */
	public AutomatischAufEntwicklertestVerschieben(String server, int port, String user, String pwd, String logFilePath,
			Long jenkinsUserId) throws IOException, MeisException {
		this(DataServer.getClientInstance(server, port, user, pwd), logFilePath, jenkinsUserId);
	}

	public AutomatischAufEntwicklertestVerschieben(DataServer dataServer, String logFilePath, Long jenkinsUserId) throws IOException {
		super();
		// ACHTUNG: dataServer wird NICHT! mit close() geschlossen:
		this.dataServer = dataServer;

		this.logFilePath = logFilePath;

		// The cast assumes the object with this id is a Person; any other type throws
		// ClassCastException before doIt runs.
		this.jenkinsUser = (Person) this.dataServer.getObject(jenkinsUserId);

		doIt();
	}

	public void doIt() {
		try {
			new PerformanceMeter("AutomatischAufEntwicklertestVerschieben", true);

			// clearFile empties the log at the start of each run, so it only holds the lines of
			// the current run.
			initLogFileWriter(logFilePath, "AutomatischAufEntwicklertestVerschieben.log");

			writeLine("Entwickelt auf Entwicklertest verschieben wurde gestartet ...");

			PaamManagement paamManagement = dataServer.getPaamManagement();

			String contextText = "Die Aufgaben für den 'admileo Client' können nicht auf Entwicklertest gesetzt werden.";

			// Only the original element is checked for null; an exception from the lookup itself
			// is caught at the end of doIt and skips the roots after this one.
			PaamBaumelement rootPaamBaumelement = paamManagement.getPaamElementByNummer(2813L).getOriginalPaamBaumelement();

			if (rootPaamBaumelement == null) {
				System.err.println("Der 'admileo Client' ist null. " + contextText);
			} else {
				doAufEntwicklertestSetzen(dataServer, paamManagement, rootPaamBaumelement, contextText);
			}

			// Reassigned so that the stderr messages name the root currently being handled.
			contextText = "Die Aufgaben für den 'admileo Server' können nicht auf Entwicklertest gesetzt werden.";

			rootPaamBaumelement = paamManagement.getPaamElementByNummer(2814L).getOriginalPaamBaumelement();

			if (rootPaamBaumelement == null) {
				System.err.println("Der 'admileo Server' ist null. " + contextText);
			} else {
				doAufEntwicklertestSetzen(dataServer, paamManagement, rootPaamBaumelement, contextText);
			}

			contextText = "Die Aufgaben für den 'Dokumentenserver' können nicht auf Entwicklertest gesetzt werden.";

			rootPaamBaumelement = paamManagement.getPaamElementByNummer(2815L).getOriginalPaamBaumelement();

			if (rootPaamBaumelement == null) {
				System.err.println("Der 'Dokumentenserver' ist null. " + contextText);
			} else {
				doAufEntwicklertestSetzen(dataServer, paamManagement, rootPaamBaumelement, contextText);
			}

		} catch (Exception ex) {
			// Failures are printed only, so the caller cannot tell whether any task was moved.
			ex.printStackTrace();
		}
	}

	public void doAufEntwicklertestSetzen(DataServer dataServer, PaamManagement paamManagement,
			PaamBaumelement rootPaamBaumelement, String contextText) {
		try {
			// These filter values stay null and are passed unchanged to
			// getGefilterteAufgabenForWebinterface.
			Person gewaehlterErsteller = null;
			PaamAufgabenart paamAufgabenart = null;
			PaamBewertungsklasse paamBewertungsklasse = null;
			PaamVersion festgesetelltInVersion = null;
			List<PaamBaumelement> gewaehltePaamBaumelemente = null;

			// Der Jenkins-Benutzer ist der Bearbeiter:
			Person loginPerson = this.jenkinsUser;

			if (loginPerson == null) {
				System.err.println("Die eingeloggte Person ist null. " + contextText);
				// Returning ends only this root; doIt continues with the next one.
				return;
			}

			// Welche Version wurde beseitigt
			PaamVersion fertiggestelltInVersion = getPaamVersionByName(rootPaamBaumelement);

			if (fertiggestelltInVersion == null) {
				System.err.println("Die 'Festgestellt in Version' ist null. " + contextText);
				return;
			}

			// Welches Workflow
			PaamWorkflow paamWorkflow = null;

			String nutzungsmusterName = "Entwicklung admileo";
			String workflowName = "Abwicklung eines Fehlers/einer Entwicklung in admileo";

			// The name is looked up under the language key "ger".
			PaamNutzungsmuster paamNutzungsmuster = paamManagement.getPaamNutzungsmusterByName("ger", nutzungsmusterName);

			if (paamNutzungsmuster == null) {
				System.err.println("Das 'Nutzungsmuster' ist null. " + contextText);
				return;
			}

			List<PaamAufgabenart> allPaamAufgabenartOfPaamNutzungsmusterAufgabenart = paamNutzungsmuster
					.getAllPaamAufgabenartOfPaamNutzungsmusterAufgabenart();

			// The first task type whose workflow has exactly this name decides the workflow; the
			// break keeps later matches from replacing it.
			for (PaamAufgabenart aufgabenart : allPaamAufgabenartOfPaamNutzungsmusterAufgabenart) {
				if (aufgabenart.getPaamWorkflow() != null && aufgabenart.getPaamWorkflow().getName() != null){
								
					if ( aufgabenart.getPaamWorkflow().getName().equals(workflowName)){

						// Gefunden
						paamWorkflow = aufgabenart.getPaamWorkflow();
						break;
					}
				}
			}

			if (paamWorkflow == null) {
				System.err.println("Der 'Workflow' ist null. " + contextText);
				return;
			}

			// Der Ausgangszustand
			PaamZustand vonPaamZustand = null;

			String vonZustandName = "Entwickelt";

			// The same list is searched twice, once for the source state and once for the target
			// state.
			List<PaamWorkflowZustand> allPaamWorkflowZustaende = paamWorkflow.getAllPaamWorkflowZustaende();

			for (PaamWorkflowZustand paamWorkflowZustand : allPaamWorkflowZustaende) {
				if (paamWorkflowZustand.getPaamZustand() != null
						&& paamWorkflowZustand.getPaamZustand().getName() != null) {
					if (paamWorkflowZustand.getPaamZustand().getName().equals(vonZustandName)) {
						// Gefunden
						vonPaamZustand = paamWorkflowZustand.getPaamZustand();
						break;
					}
				}
			}

			if (vonPaamZustand == null) {
				System.err.println("Der Ausgangszustand ist null. " + contextText);
				return;
			}

			// Der Zielzustand
			PaamZustand nachPaamZustand = null;
			// The wrapper is kept because createPaamAufgabenverabeitung takes a
			// PaamWorkflowZustand; both variables are set together, so the null check on
			// nachPaamZustand covers it as well.
			PaamWorkflowZustand nachPaamWorkflowZustand = null;
			String nachZustandName = "Entwicklertest";

			for (PaamWorkflowZustand paamWorkflowZustand : allPaamWorkflowZustaende) {
				if (paamWorkflowZustand.getPaamZustand() != null
						&& paamWorkflowZustand.getPaamZustand().getName() != null) {
					if (paamWorkflowZustand.getPaamZustand().getName().equals(nachZustandName)) {
						// Gefunden
						nachPaamWorkflowZustand = paamWorkflowZustand;
						nachPaamZustand = paamWorkflowZustand.getPaamZustand();
						break;
					}
				}
			}

			if (nachPaamZustand == null) {
				System.err.println("Der Zielzustand ist null. " + contextText);
				return;
			}

			// Restricts to tasks under this root that are in the single source state and carry
			// version "3.5.0" as fertiggestelltInVersion.
			List<PaamAufgabe> gefilterteAufgabenForWebinterface = paamManagement.getGefilterteAufgabenForWebinterface(
					false, loginPerson, gewaehlterErsteller, rootPaamBaumelement, paamAufgabenart, paamBewertungsklasse,
					festgesetelltInVersion, fertiggestelltInVersion, Arrays.asList(vonPaamZustand), null,
					gewaehltePaamBaumelemente);

			for (PaamAufgabe paamAufgabe : gefilterteAufgabenForWebinterface) {
				System.out.println("Folgende Aufgabe wird von '" + vonZustandName + "' auf '" + nachZustandName + "' umgesetzt: "
						+ paamAufgabe.getNummer() + " - " + paamAufgabe.getBetreff() + " (Bearbeiter: "
						+ loginPerson.getName() + ")");

				// Records the change as an internal comment with loginPerson as the actor and
				// passes the task's last editor along, so each task is moved one at a time.
				paamAufgabe.createPaamAufgabenverabeitung(PaamVerarbeitungstyp.ZUSTANDS_UND_BEARBEITERWECHSEL_AUFGABENKOMMENTAR,
						loginPerson, paamAufgabe.getLetzterBearbeiter(), nachPaamWorkflowZustand,
						"Automatisch von '" + vonZustandName + "' auf '" + nachZustandName + "' umgesetzt.",
						PaamKommentartyp.INTERNER_KOMMENTAR, null, null, null,
						true);

			}

		} catch (Exception ex) {
			// An exception inside the loop keeps the tasks already changed and skips the rest of
			// this root.
			ex.printStackTrace();
		}
	}

	/**
	 * Sucht die Version "3.5.0" des Baumelements.
	 *
	 * @param rootPaamBaumelement
	 * @return die Version oder null
	 */
	private PaamVersion getPaamVersionByName(PaamBaumelement rootPaamBaumelement) {
		// Returns the first version whose name is exactly "3.5.0", skipping null entries and null
		// names; returns null when there is none.
		List<PaamVersion> allPaamVersionen = rootPaamBaumelement.getAllPaamVersionen();
		for (PaamVersion paamVersion : allPaamVersionen) {
			if (paamVersion != null && paamVersion.getName() != null) {
				if (paamVersion.getName().equals("3.5.0")) {
					return paamVersion;
				}
			}
		}

		return null;
	}

	protected void initLogFileWriter(String logFilePath, String filename) {
		if (logFilePath != null) {
			// The writer is kept even when clearing fails; that failure is only printed.
			logFileWriter = new LogFileWriter(logFilePath, filename);
			try {
				logFileWriter.clearFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Every line goes to stdout and, when a writer exists, to the log file as well.
	 */
	protected void writeLine(String text) {
		System.out.println(text);
		if (logFileWriter != null) {
			logFileWriter.writeLogfile(text);
		}
	}

	/**
	 * An interruption is printed and ends the wait early.
	 */
	protected void sleep(long milliseconds) {
		try {
			Thread.sleep(milliseconds);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needed because neither constructor closes the connection.
	 */
	public void closeServer() {
		dataServer.close();
	}

	/**
	 * Parameter:
	 * <ul>
	 * <li>String server</li>
	 * <li>int port</li>
	 * <li>String user</li>
	 * <li>String pwd</li>
	 * <li>String logFilePath</li>
	 * </ul>
	 *
	 * @param args
	 * @throws MeisException
	 * @throws IOException
	 * @throws UnsupportedLookAndFeelException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws ClassNotFoundException
	 */
	public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException,
			IllegalAccessException, UnsupportedLookAndFeelException {
		// Sets the platform look and feel before anything else runs.
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

		// Prints the expected parameters and skips the run when fewer than four are given.
		if (args == null || args.length < 4) {
			System.out.println(AutomatischAufEntwicklertestVerschieben.class
					+ " TestKlasse konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
		} else {
			AutomatischAufEntwicklertestVerschieben bla = null;
			try {
				String server = args[0];
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];
				String logFilePath = args[4];
				// Construction performs the whole run; null is passed as the user id.
				bla = new AutomatischAufEntwicklertestVerschieben(server, port, user, pwd, logFilePath, null);

			} catch (Exception ex) {
				System.out.println(AutomatischAufEntwicklertestVerschieben.class
						+ " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
				ex.printStackTrace();

				if (bla != null) {
					bla.closeServer();
				}
			}
		}
		// Exits with status 0 in every case, including the usage path and failures.
		System.exit(0);
	}
}
