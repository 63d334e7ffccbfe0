/*
 * Reconciles the database's "lang" texts with a key file: each line of the cp1252 file that
 * contains character 29 contributes the key before it. Keys unknown to the database are collected
 * for creation, keys already present are kept, and database texts that no file key matches become
 * deletion candidates. The constructor does all the work: it opens and empties four log files,
 * then calls doIt. The flag decides whether the planned changes are only logged or the texts are
 * actually deleted and created, and a count summary goes to standard output and the general log.
 */
package de.belnevex.emps.server.base.utilities.mehrsprachigkeit;

import de.belnevex.base.util.logFileWriter.LogFileWriter;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.TextTyp;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TexteIllegalInDieDBSchreiben {
    private static final Logger log = LoggerFactory.getLogger(TexteIllegalInDieDBSchreiben.class);

	private final String schluesselDateiname;
	/**
	 * Keys from the file that match no database text. In write mode each becomes a new text after
	 * the scan, and a key repeated in the file is counted and logged once.
	 */
	private final Set<String> schluesselListe = new HashSet<>();
	/**
	 * Keys from the file that already have a database text, each counted and logged once however
	 * often it repeats.
	 */
	private final Set<String> doppelteSchluesselListe = new HashSet<>();
	/**
	 * Starts as every database text of the type and loses each text matched by a file key. What
	 * remains after the scan is logged and, in write mode, removed.
	 */
	private final Set<Texte> dbSchluesselListe = new HashSet<>();
	// log dateien
	private final LogFileWriter hinzugefuegteTexteLog;
	private final LogFileWriter geloeschteTexteLog;
	private final LogFileWriter uebernommeneTexteLog;
	private final LogFileWriter allgemeinTexteLog;
	private final DataServer dataServer;

	/**
	 * Dry-run switch. The constructor always overwrites this default, and when true the database
	 * is only read.
	 */
	private boolean createOnlyLogFileDoNotWriteToDatabase = true;

	public TexteIllegalInDieDBSchreiben(final String admileoServer, final int port, final String admileoUsername, final String admileoPwd, final String languageFileCompletePath, final String logFileFolderPath, final boolean createOnlyLogFileDoNotWriteToDatabase) throws IOException, MeisException {
		this(DataServer.getClientInstance(admileoServer, port, admileoUsername, admileoPwd), languageFileCompletePath, logFileFolderPath, createOnlyLogFileDoNotWriteToDatabase);
	}

	/**
	 * Opening each log empties it, so a run replaces the previous run's logs. doIt runs before the
	 * constructor returns, so creating the object performs the whole reconciliation.
	 */
	public TexteIllegalInDieDBSchreiben(final DataServer dataServer, final String languageFileCompletePath, final String logFileFolderPath, final boolean createOnlyLogFileDoNotWriteToDatabase) throws IOException {
		this.dataServer = dataServer;
		this.schluesselDateiname = languageFileCompletePath;

		this.hinzugefuegteTexteLog = new LogFileWriter(logFileFolderPath, "Hinzugefuegte_Texte.log");
		this.hinzugefuegteTexteLog.clearFile();
		this.geloeschteTexteLog = new LogFileWriter(logFileFolderPath, "Geloeschte_Texte.log");
		this.geloeschteTexteLog.clearFile();
		this.uebernommeneTexteLog = new LogFileWriter(logFileFolderPath, "Uebernommene_Texte.log");
		this.uebernommeneTexteLog.clearFile();
		this.allgemeinTexteLog = new LogFileWriter(logFileFolderPath, "Allgemein_Texte.log");
		this.allgemeinTexteLog.clearFile();

		this.createOnlyLogFileDoNotWriteToDatabase = createOnlyLogFileDoNotWriteToDatabase;

		doIt();
	}

	private void doIt() {
		final Sprachen sprache = dataServer.getSpracheByIso2("ger");
		final TextTyp textTyp = dataServer.getTextTyp("lang");

		// This snapshot is taken before the file is read, so each text matched later can be struck
		// from the candidate set.
		dbSchluesselListe.addAll(dataServer.getAllTexte(textTyp));

		// With no file name, or a missing or unreadable file, the method returns early without
		// writing summaries or closing the logs.
		if (schluesselDateiname == null) {
			return;
		}
		final File datei = new File(schluesselDateiname);

		if (!datei.exists() || !datei.canRead()) {
			// wenn die Datei nicht existiert oder nicht lesbar ist, wird hier abgebrochen
			System.out.println("Wenn die Datei existiert und beschreibbar ist geht es weiter, sonst wird hier abgebrochen");
			return;
		}

		FileInputStream fis = null;
		int neueSchluessel = 0, doppelteSchluessel = 0, entfernteSchluessel = 0;
		try {
			fis = new FileInputStream(datei);

			final BufferedReader br = new BufferedReader(new InputStreamReader(fis, "cp1252"));

			final long totalLength = datei.length();
			long length = totalLength;
			int alterProzentWert = -1;

			String zeile = "";
			int hasGleichheitszeichen = -1;
			while ((zeile = br.readLine()) != null) {
				// Character 29 separates the key from the rest of the line. Lines without it are
				// skipped for key handling but still count toward progress.
				hasGleichheitszeichen = zeile.indexOf((char)29);

				if (hasGleichheitszeichen != -1) {
					final String schluessel = zeile.substring(0, hasGleichheitszeichen);
					final Texte dbTexte = dataServer.getText(sprache, schluessel, textTyp);

					// A key counts as new only if it is absent both from the database and from
					// earlier lines. A key found in the database goes to the duplicate set
					// instead.
					if (!schluesselListe.contains(schluessel) && dbTexte == null) {
						schluesselListe.add(schluessel);
						neueSchluessel++;
						hinzugefuegteTexteLog.writeLogfile(getText(neueSchluessel, "Neuer Schlüssel eingefügt:", schluessel));
					}
					else if (!doppelteSchluesselListe.contains(schluessel) && dbTexte != null) {
						doppelteSchluesselListe.add(schluessel);
						doppelteSchluessel++;
						uebernommeneTexteLog.writeLogfile(getText(doppelteSchluessel, "Schlüssel ist doppelt:", schluessel));
					}
					// For a new key dbTexte is null and this removal changes nothing. For a found
					// text it takes that text off the deletion candidates.
					dbSchluesselListe.remove(dbTexte);
				}

				// Progress is estimated in bytes: the line's length in the platform default
				// encoding plus one byte for the line break. Example: a 1000-byte file whose first
				// line has 49 bytes leaves 950, giving 5 percent.
				length -= zeile.getBytes().length + 1;
				final int prozent = (int)((double)(totalLength - length) / totalLength * 100.0);

				// Prints only when the percent is a multiple of five not printed before,
				// zero-padded to three digits, so 5 becomes 005%.
				if (prozent % 5 == 0 && alterProzentWert != prozent) {
					alterProzentWert = prozent;

					if (prozent < 10) {
						System.out.println("00" + prozent + "% der Datei wurde bearbeitet.");
					}
					else if (prozent < 100) {
						System.out.println("0" + prozent + "% der Datei wurde bearbeitet.");
					}
					else {
						System.out.println(prozent + "% der Datei wurde bearbeitet.");
					}
				}
			}
			br.close();
			fis.close();

		}
		catch (final IOException e) {
			// A read failure ends the run after logging the stack trace. No texts are deleted or
			// created, and the other logs stay open.
			e.printStackTrace(allgemeinTexteLog.getPrintStream());
			allgemeinTexteLog.writeEndLogParagraph();
			return;
		}

		// Counted before any deletion or creation, so it is the pre-run total in both modes.
		final int vorherigeAnzahlSchluesselInDerDB = dataServer.getAllTexte(textTyp).size();

		// Both branches log every remaining candidate with its German text and any non-empty
		// English translation. Only the write branch also removes the texts and then creates the
		// new keys.
		if (createOnlyLogFileDoNotWriteToDatabase) {
			for (final Texte texte : dbSchluesselListe) {
				String string = texte.getGer();
				if (texte.getEng() != null && !texte.getEng().equals("")) {
					string += " (englische uebersetzung: " + texte.getEng() +")";
				}
				geloeschteTexteLog.writeLogfile(getText(++entfernteSchluessel, "Text wird aus DB entfernt:", string));
			}
		}
		else {
			for (final Texte texte : dbSchluesselListe) {
				String string = texte.getGer();
				if (texte.getEng() != null && !texte.getEng().equals("")) {
					string += " (englische uebersetzung: " + texte.getEng() +")";
				}
				texte.removeFromSystem();
				geloeschteTexteLog.writeLogfile(getText(++entfernteSchluessel, "Text wird aus DB entfernt:", string));
			}
			for (final String schluessel : schluesselListe) {
				// New texts are created after all deletions, under the German language and the
				// "lang" type.
				dataServer.createText(sprache, schluessel, textTyp);
			}
		}

		System.out.println("");
		System.out.println(getText(vorherigeAnzahlSchluesselInDerDB, "vorherige anzahl Schlüssel in der DB.", ""));
		System.out.println(getText(entfernteSchluessel, "alte Schlüssel wurden aus der DB entfernt.", ""));
		System.out.println(getText(doppelteSchluessel, "Schlüssel wurden aus der DB unverändert übernommen.", ""));
		System.out.println(getText(neueSchluessel, "neue Schlüssel wurden eingefügt.", ""));
		if (createOnlyLogFileDoNotWriteToDatabase) {
			// In a dry run the final total is projected as the previous count minus removed plus
			// new, for example 500 - 20 + 30 = 530.
			System.out.println(getText(vorherigeAnzahlSchluesselInDerDB - entfernteSchluessel + neueSchluessel, "Schlüssel wären insgesamt in der DB.", ""));
		}
		else {
			// After writing, the total is queried again from the database.
			System.out.println(getText(dataServer.getAllTexte(textTyp).size(), "Schlüssel sind insgesamt in der DB.", ""));
		}

		allgemeinTexteLog.writeLogfile(getText(vorherigeAnzahlSchluesselInDerDB, "vorherige anzahl Schlüssel in der DB.", ""));
		allgemeinTexteLog.writeLogfile(getText(entfernteSchluessel, "alte Schlüssel wurden aus der DB entfernt.", ""));
		allgemeinTexteLog.writeLogfile(getText(doppelteSchluessel, "Schlüssel wurden aus der DB unverändert übernommen.", ""));
		allgemeinTexteLog.writeLogfile(getText(neueSchluessel, "neue Schlüssel wurden eingefügt.", ""));
		if (createOnlyLogFileDoNotWriteToDatabase) {
			allgemeinTexteLog.writeLogfile(getText(vorherigeAnzahlSchluesselInDerDB - entfernteSchluessel + neueSchluessel, "Schlüssel wären insgesamt in der DB.", ""));
		}
		else {
			allgemeinTexteLog.writeLogfile(getText(dataServer.getAllTexte(textTyp).size(), "Schlüssel sind insgesamt in der DB.", ""));
		}

		hinzugefuegteTexteLog.writeEndLogParagraph();
		uebernommeneTexteLog.writeEndLogParagraph();
		geloeschteTexteLog.writeEndLogParagraph();
		allgemeinTexteLog.writeEndLogParagraph();

		hinzugefuegteTexteLog.close();
		uebernommeneTexteLog.close();
		geloeschteTexteLog.close();
		allgemeinTexteLog.close();
	}


	/**
	 * Zero-pads the counter to five digits and joins the parts with spaces, so 42 gives "00042
	 * text text_2". Counters of 10000 or more get no padding.
	 */
	private String getText(final int counter, final String text, final String text_2) {
		String printText = "";

		if (counter < 10) {
			printText = "0000" + counter + " " + text + " " + text_2;
		}
		else if (counter < 100) {
			printText = "000" + counter + " " + text + " " + text_2;
		}
		else if (counter < 1000) {
			printText = "00" + counter + " " + text + " " + text_2;
		}
		else if (counter < 10000) {
			printText = "0" + counter + " " + text + " " + text_2;
		}
		else {
			printText = counter + " " + text + " " + text_2;
		}

		return printText;
	}

	/**
	 * Closes the data server connection, which doIt does not do itself.
	 */
	public void closeServer() {
		this.dataServer.close();
	}

	public static void main(final String[] args) {
		// Expects the arguments in this order: server, port, user, password, log folder, language
		// file, dry-run flag. The constructor takes the language file before the log folder.
		if (args != null && args.length >= 7) {
			try {
				final String admileoServer = args[0];
				final String admileoPort = args[1];					// Beispiel: 4013
				final String admileoUsername = args[2];
				final String admileoPwd = args[3];
				final String logFileFolderPath = args[4];
				final String languageFileCompletePath = args[5];
				final String createOnlyLogFileDoNotWriteToDatabase = args[6];

				// Boolean.parseBoolean yields true only for "true" in any case, so any other flag
				// value makes the run write to the database. A non-numeric port throws
				// NumberFormatException, which the catch below logs.
				new TexteIllegalInDieDBSchreiben(admileoServer, Integer.parseInt(admileoPort), admileoUsername, admileoPwd, languageFileCompletePath, logFileFolderPath, Boolean.parseBoolean(createOnlyLogFileDoNotWriteToDatabase));
			} catch (Exception e) {
				log.error("{}: Wegen folgender Exception beendet:", TexteIllegalInDieDBSchreiben.class, e);
			}
		} else {
			log.warn("{} konnte nicht gestartet werden! Parameter stimmen nicht: String admileoServer, Integer admileoPort, String admileoUsername, String admileoPwd, String logFileFolderPath, String languageFileCompletePath, Boolean createOnlyLogFileDoNotWriteToDatabase", TexteIllegalInDieDBSchreiben.class);
		}
		// Exits with status 0 whether the run succeeded, failed or never started.
		System.exit(0);
	}
}
