/*
 * Goes through every PaamAufgabe and retypes status-change entries at which the assigned processor
 * differs from the one last seen for that task. Those entries get a combined
 * status-and-processor-change type, or its comment variant when a description is present. main
 * reads the connection data, doIt does the retyping, and closeServer closes the connection
 * afterwards. Logging goes through writeLine and writeEndLogParagraph to the console and, when a
 * log path is given, to a log file.
 */
package de.belnevex.emps.server.dataModel.test.paam;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.logFileWriter.LogFileWriter;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenverarbeitung;
import de.belnevex.emps.server.dataModel.paam.avm.PaamVerarbeitungstyp;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.util.List;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
* Benennt Zustandswechsel, bei denen sich der Bearbeiter geändert hat, in Zustands- und Bearbeiterwechsel um.
*/
public class ZustandswechselInZustandsUndBearbeiterwechselUmbenennenPaam {
	/**
	 * Connection used for loading the tasks; closeServer closes it.
	 */
	protected DataServer dataserver;
	/**
	 * Null without a log path, and the logging helpers then print only to the console.
	 */
	private LogFileWriter logFileWriter;

	public ZustandswechselInZustandsUndBearbeiterwechselUmbenennenPaam(String server, int port, String user, String pwd, String logFilePath) throws IOException, MeisException {
		this(DataServer.getClientInstance(server, port, user, pwd), logFilePath);
	}

	/**
	 * Creates the log writer, when a log path is given, and empties it so that the log holds only
	 * this run.
	 */
	public ZustandswechselInZustandsUndBearbeiterwechselUmbenennenPaam(DataServer dataServer, String logFilePath) throws IOException {
		dataserver = dataServer;

		if(logFilePath != null) {
			logFileWriter = new LogFileWriter(logFilePath, ZustandswechselInZustandsUndBearbeiterwechselUmbenennenPaam.class.getSimpleName() + ".log");
			logFileWriter.clearFile();
		}
	}

	/**
	 * Within each task, entries are looked at in the order returned by
	 * getAllPaamAufgabenverarbeitung. Example with only ZUSTANDSWECHSEL entries and processors A,
	 * A, B, null, B: the first, third, fourth and fifth entries are retyped. The second keeps its
	 * type because A is unchanged.
	 */
	public void doIt() {
		PerformanceMeter meter = new PerformanceMeter(ZustandswechselInZustandsUndBearbeiterwechselUmbenennenPaam.class.getSimpleName(), true);
		writeLine("... wird generiert");
		List<PaamAufgabe> paamAufgaben = dataserver.getAllEMPSObjects(PaamAufgabe.class, "nummer");
		for(PaamAufgabe paamAufgabe : paamAufgaben) {
			List<PaamAufgabenverarbeitung> allPaamAufgabenverarbeitung = paamAufgabe.getAllPaamAufgabenverarbeitung();

			// Reset for every task, so a processor never carries over from one task to the next.
			Person bearbeiter = null;
			for(PaamAufgabenverarbeitung paamAufgabenverarbeitung : allPaamAufgabenverarbeitung) {
				// Comment entries are skipped completely: they are never retyped and never change
				// the tracked processor.
				if(PaamVerarbeitungstyp.AUFGABENKOMMENTAR.equals(paamAufgabenverarbeitung.getPaamVerarbeitungstypEnum())) {
					continue;
				}
				boolean changeIt = false;
				// First status change that has a processor while none is tracked yet. It counts as
				// a change and starts the tracking.
				if(bearbeiter == null && paamAufgabenverarbeitung.getBearbeiter() != null && PaamVerarbeitungstyp.ZUSTANDSWECHSEL.equals(paamAufgabenverarbeitung.getPaamVerarbeitungstypEnum())) {
					changeIt = true;
					bearbeiter = paamAufgabenverarbeitung.getBearbeiter();
				}// erster gesetzter Bearbeiter
				else if(bearbeiter != null && paamAufgabenverarbeitung.getBearbeiter() != null && PaamVerarbeitungstyp.ZUSTANDSWECHSEL.equals(paamAufgabenverarbeitung.getPaamVerarbeitungstypEnum())) {
					// Uses equals, so a status change with the same processor keeps its old type
					// and leaves the tracker as it is.
					if(!bearbeiter.equals(paamAufgabenverarbeitung.getBearbeiter())) {
						changeIt = true;
						bearbeiter = paamAufgabenverarbeitung.getBearbeiter();
					}
				}// wenn sich der bearbeiter geändert hat ... ist gesetzt auch aktuell
				else if(bearbeiter != null && paamAufgabenverarbeitung.getBearbeiter() == null && PaamVerarbeitungstyp.ZUSTANDSWECHSEL.equals(paamAufgabenverarbeitung.getPaamVerarbeitungstypEnum())) {
					// The processor was removed: the entry is retyped and the tracker is set back
					// to null, so the next status change with a processor is again treated as the
					// first one.
					changeIt = true;
					bearbeiter = paamAufgabenverarbeitung.getBearbeiter();
				}// wenn der bearbeiter gelöscht wurde ... ist null aktuell
				if(changeIt) {
					// The description decides the variant: without one the plain combined type is
					// used, and with one the variant that also carries a task comment.
					if(paamAufgabenverarbeitung.getBeschreibung() == null) {
						paamAufgabenverarbeitung.setPaamVerarbeitungstyp(PaamVerarbeitungstyp.ZUSTANDS_UND_BEARBEITERWECHSEL.name());
					}
					else {
						paamAufgabenverarbeitung.setPaamVerarbeitungstyp(PaamVerarbeitungstyp.ZUSTANDS_UND_BEARBEITERWECHSEL_AUFGABENKOMMENTAR.name());
					}
				}
			}
		}

		writeEndLogParagraph();
		meter.finished(true);
	}

	protected void writeLine(String text) {
		System.out.println(text);

		if(logFileWriter != null) {
			logFileWriter.writeLogfile(text);
		}
	}

	protected void writeEndLogParagraph() {
		System.out.println("+----------------------------------------------------------------------------------------");

		if(logFileWriter != null) {
			logFileWriter.writeEndLogParagraph();
		}
	}

	protected void sleep(long milliseconds) {
		try {
			Thread.sleep(milliseconds);
		}
		catch(InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void closeServer() {
		dataserver.close();
	}

	/**
	 * Same arguments as the settings tool. After a successful doIt the connection is closed before
	 * System.exit.
	 */
	public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		if(args != null && args.length >= 4) {
			ZustandswechselInZustandsUndBearbeiterwechselUmbenennenPaam bla = null;
			try {
				String server = args[0];
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];
				String logFilePath = args[4];

				bla = new ZustandswechselInZustandsUndBearbeiterwechselUmbenennenPaam(server, port, user, pwd, logFilePath);
				bla.doIt();
				bla.closeServer();
			}
			catch(Exception e) {
				System.out.println(ZustandswechselInZustandsUndBearbeiterwechselUmbenennenPaam.class
						+ " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
				e.printStackTrace();
				if(bla != null) {
					bla.closeServer();
				}
			}
		}
		else {
			System.out.println(ZustandswechselInZustandsUndBearbeiterwechselUmbenennenPaam.class
					+ " TestKlasse konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
		}
		// Ends the JVM with status 0, also after a failure that was caught above.
		System.exit(0);
	}
}
