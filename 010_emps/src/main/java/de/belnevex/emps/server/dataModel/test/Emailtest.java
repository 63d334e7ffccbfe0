/*
 * Connects to a DataServer and empties its log file. When psObject is an XMeldungPerson, it asks
 * that object to check whether an e-mail should be sent and reports the outcome on standard error.
 * It then writes the closing log paragraph and closes the connection. All work runs in the
 * package-private constructor; main only parses arguments and constructs.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.base.util.logFileWriter.LogFileWriter;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class Emailtest {

	private final DataServer dataserver;
	private final LogFileWriter logFileWriter;

	Emailtest(String server, int port, String user, String pwd, String logFilePath) throws IOException, MeisException {
		dataserver = DataServer.getClientInstance(server, port, user, pwd);
		logFileWriter = new LogFileWriter(logFilePath, "Emailtest.log");
		logFileWriter.clearFile();
		PersistentEMPSObject psObject = null;

		// instanceof is false for null, so a null psObject takes the failure branch without any
		// cast.
		if(psObject instanceof XMeldungPerson) {
			XMeldungPerson xMeldungPerson = (XMeldungPerson)psObject;
			xMeldungPerson.checkForSendingOfEmail();
			System.err.println("E-Mail initiiert ...");
		}
		else {
			System.err.println("E-Mail Initiierung fehlgeschlagen");
		}

		logFileWriter.writeEndLogParagraph();
		closeServer();
	}

	public void closeServer() {
		dataserver.close();
	}

	public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		// Fewer than four arguments print the usage text. An exception while parsing or running,
		// including an absent fifth argument, prints the same text and closes the connection only
		// if construction had finished.
		if (args != null && args.length >= 4) {
			Emailtest bla = null;
			try {
				String server = args[0];
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];
				String logFilePath = args[4];
				bla = new Emailtest(server, port, user, pwd, logFilePath);
			} catch (Exception e) {
				System.out.println("Emailtest konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
				if (bla != null) {
					bla.closeServer();
				}
			}
		} else {
			System.out.println("Emailtest konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
		}
	}
}
