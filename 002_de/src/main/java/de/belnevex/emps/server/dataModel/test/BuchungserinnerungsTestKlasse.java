/*
 * Test driver for the booking reminder job. main sets the system look and feel, reads server,
 * port, user, password and log file path, and builds an instance. The constructor connects,
 * empties its log file, logs a start marker, loads a person by fixed id, writes the end paragraph
 * and closes the connection. The helper methods can run the reminder job a given number of times,
 * retrying a failed run once and moving the reminder start date forward a day after each run. main
 * ends the JVM afterwards.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.logFileWriter.LogFileWriter;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BuchungserinnerungsTestKlasse {

	private static final Logger log = LoggerFactory.getLogger(BuchungserinnerungsTestKlasse.class);

	private final DataServer dataServer;

	private final LogFileWriter logFileWriter;

	/**
	 * The whole run takes place inside the constructor, and the connection is closed before it
	 * returns.
	 */
	public BuchungserinnerungsTestKlasse(String server, int port, String user, String pwd, String logFilePath) throws IOException, MeisException {

		dataServer = DataServer.getClientInstance(server, port, user, pwd);

		logFileWriter = new LogFileWriter(logFilePath, "BuchungserinnerungsTestKlasse.log");
		// Empties the log so it holds only this run's output.
		logFileWriter.clearFile();

		log.info("----------- ||| --- START --- ||| -----------");

		DateUtil d1 = new DateUtil(2011,1,20).addMinute(1425);
		DateUtil d2 = new DateUtil(2011,1,20).addMinute(1425);

		Person testPerson = (Person)dataServer.getObject( 2000088L );

		logFileWriter.writeEndLogParagraph();
		closeServer();
	}

	/**
	 * An interrupt ends the wait early and is only logged.
	 */
	private void sleep(long milliseconds) {
		try {
			Thread.sleep(milliseconds);
		} catch (InterruptedException e) {
			log.error("Caught Exception", e);
		}
	}

	/**
	 * Same as the two-argument form with the start date advanced after every run.
	 */
	private void jobBuchungserinnerungStarten(int anzahlBEJobsAusfuehrungen) {
		jobBuchungserinnerungStarten(anzahlBEJobsAusfuehrungen, true);
	}

	private void jobBuchungserinnerungStarten(int anzahlBEJobsAusfuehrungen, boolean addDay) {
		log.info("DEBUG_MODUS_BUCHUNGSERINNERUNG: {}", DataServer.DEBUG_MODUS_BUCHUNGSERINNERUNG);

		// Each pass starts the job. If it reports false, the pass waits 2s and tries once more,
		// logging an error if that also fails. It then pauses 1s before the date step.
		for(int i = 0; i<anzahlBEJobsAusfuehrungen; i++) {
			log.info("AKTUELLES_DATUM_BUCHUNGSERINNERUNG: {}", DataServer.AKTUELLES_DATUM_BUCHUNGSERINNERUNG);
			if (dataServer.buchungserinnerungIllegalStarten()) {
				log.info("FehlerFrei ausgeführt!");
			} else {
				sleep(2000);
				if (dataServer.buchungserinnerungIllegalStarten()) {
					log.info("FehlerFrei ausgeführt!");
				} else {
					log.error("FEHLERHAFT ausgeführt!");
				}
			}
			sleep(1000);
			if (addDay) {
				// Sets the start date to one day after the reminder date logged for this pass.
				// With addDay false the date is left unchanged between passes.
				dataServer.setStartdatumBuchungserinnerung(DataServer.AKTUELLES_DATUM_BUCHUNGSERINNERUNG.addDay(1));
			}
		}
	}

	public void closeServer() {

		dataServer.close();
	}

	public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
		// The look and feel is set before any connection is attempted.
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

		if (args != null && args.length >= 4) {

			BuchungserinnerungsTestKlasse buchungserinnerungsTestKlasse = null;
			try {

				String server = args[0];
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];
				String logFilePath = args[4];
				buchungserinnerungsTestKlasse = new BuchungserinnerungsTestKlasse(server, port, user, pwd, logFilePath);
			}
			catch (Exception e) {
				// Failures are logged with the exception and the usage text, and the connection is
				// closed only if the instance was already built.
				log.error("BuchungserinnerungsTestKlasse konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath", e);
				if (buchungserinnerungsTestKlasse != null) {
					buchungserinnerungsTestKlasse.closeServer();
				}
			}
		} else {
			log.warn("BuchungserinnerungsTestKlasse konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
		}
		// Ends the JVM with status 0 on every path, including after a failure or missing
		// arguments.
		System.exit(0);
	}
}
