/*
 * Tries to trigger the e-mail check of a person message. The constructor connects, empties its log
 * file, and calls checkForSendingOfEmail when the object is an XMeldungPerson. It reports the
 * outcome on standard error, then writes the end paragraph and closes the connection. main sets
 * the system look and feel and builds the instance from server, port, user, password and log file
 * path.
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

		PersistentEMPSObject object = null;
		// The instanceof test guards the cast. Any other object is reported as a failed start of
		// the e-mail.
		if (object instanceof XMeldungPerson) {
			XMeldungPerson person = (XMeldungPerson) object;
			person.checkForSendingOfEmail();
			System.err.println("E-Mail initiiert ...");
		} else {
			System.err.println("E-Mail Initiierung fehlgeschlagen");
		}

		logFileWriter.writeEndLogParagraph();
		closeServer();
	}

	/**
	 * Closes the connection obtained in the constructor.
	 */
	public void closeServer() {
		dataserver.close();
	}

	public static void main(String[] args)
			throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
		// The look and feel is set before any connection is attempted.
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

		if (args != null && args.length >= 4) {
			 Emailtest test = null;

			 try {
				 String server = args[0];
				 int port = Integer.parseInt(args[1]);
				 String user = args[2];
				 String pwd = args[3];
				 String logFilePath = args[4];
				 test = new Emailtest(server, port, user, pwd, logFilePath);
			} catch (Exception e) {
				System.out.println("Emailtest konnte nicht gestartet werden! Parameter stimmen nicht: "
								+ "String server, int port, String user, String pwd, String logFilePath");
				// The connection is closed only if the instance was already built.
				if (test != null) {
					test.closeServer();
				}
			}
		} else {
			System.out.println("Emailtest konnte nicht gestartet werden! Parameter stimmen nicht: "
					+ "String server, int port, String user, String pwd, String logFilePath");
		}
	}
}
