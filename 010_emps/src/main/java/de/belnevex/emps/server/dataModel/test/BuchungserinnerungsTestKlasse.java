/*
 * Test harness whose constructor connects to a DataServer, empties its log file and logs a start
 * marker. It builds two DateUtil values by adding 1425 minutes (23 h 45 min) to a fixed date, then
 * writes the closing log paragraph and closes the connection. A private helper runs the server's
 * booking-reminder job a given number of times, waiting one second after each run and optionally
 * moving the reminder start date on by a day.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.logFileWriter.LogFileWriter;
import de.belnevex.emps.server.dataModel.DataServer;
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

	public BuchungserinnerungsTestKlasse(String server, int port, String user, String pwd, String logFilePath) throws IOException, MeisException {
		this.dataServer = DataServer.getClientInstance(server, port, user, pwd);
		this.logFileWriter = new LogFileWriter(logFilePath, "BuchungserinnerungsTestKlasse.log");
		logFileWriter.clearFile();

		log.info("----------- ||| --- START --- ||| -----------");

		new DateUtil(2011, 1, 20).addMinute(1425);
		new DateUtil(2011, 1, 20).addMinute(1425);

		logFileWriter.writeEndLogParagraph();
		closeServer();
	}

	/**
	 * An interruption is only logged; the caller continues as though the pause had ended normally.
	 */
	private void sleep(final long milliseconds) {
		try {
			Thread.sleep(milliseconds);
		} catch (InterruptedException e) {
			log.error("Caught Exception", e);
		}
	}

	/**
	 * Shorthand that always advances the start date after each run.
	 */
	private void jobBuchungserinnerungStarten(final int anzahlBEJobsAusfuehrungen) {
		jobBuchungserinnerungStarten(anzahlBEJobsAusfuehrungen, true);
	}

	private void jobBuchungserinnerungStarten(final int anzahlBEJobsAusfuehrungen, final boolean addDay) {
		log.info("DEBUG_MODUS_BUCHUNGSERINNERUNG: {}", DataServer.DEBUG_MODUS_BUCHUNGSERINNERUNG);
		for (int i=0; i<anzahlBEJobsAusfuehrungen; i++) {
			log.info("AKTUELLES_DATUM_BUCHUNGSERINNERUNG: {}",DataServer.AKTUELLES_DATUM_BUCHUNGSERINNERUNG);
			// A false result is logged as an error but does not stop the loop, so every requested
			// run is attempted.
			boolean work = dataServer.buchungserinnerungIllegalStarten();
			if (work) {
				log.info("FehlerFrei ausgeführt!");
			} else {
				log.error("FEHLERHAFT ausgeführt!");
			}
			sleep(1000);
			if (addDay) {
				// The new start date is the static current reminder date plus one day, set after
				// the one-second pause.
				dataServer.setStartdatumBuchungserinnerung(DataServer.AKTUELLES_DATUM_BUCHUNGSERINNERUNG.addDay(1));
			}
		}
	}

	public void closeServer() {
		this.dataServer.close();
	}

	public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		// The condition reduces to args being null or having fewer than four entries.
		if (args == null || (args != null) && args.length < 4) {
			log.warn("BuchungserinnerungsTestKlasse konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
		} else {
			BuchungserinnerungsTestKlasse buchungserinnerungsTestKlasse = null;
			
			try {
				String server = args[0];
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];
				String logFilePath = args[4];
				buchungserinnerungsTestKlasse = new BuchungserinnerungsTestKlasse(server, port, user, pwd, logFilePath);
			} catch (Exception e) {
				log.error("BuchungserinnerungsTestKlasse konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath", e);

				if (buchungserinnerungsTestKlasse != null) {
					buchungserinnerungsTestKlasse.closeServer();
				}
			}
		}
		// Reached after both branches, including a caught failure, so the exit status is 0 either
		// way.
		System.exit(0);
	}
}
