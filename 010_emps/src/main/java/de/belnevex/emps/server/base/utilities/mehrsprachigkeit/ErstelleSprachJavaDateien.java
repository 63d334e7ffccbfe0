/*
 * Builds one Java source file of TranslatableString constants per database table. doIt calls
 * ladeDateiInformationen for each table with the columns to read. That call opens a connection
 * from the five start arguments, which getZugangsdatenDB checks and caches. It reads the non-null
 * values of each column in order and appends a NamenSprachDatei to the shared list
 * alleSprachDateien. schreibeAlleDateienNach then writes every list entry as <table>.java below
 * SPEICHERORT. removeZuvorErstellteDateien relies on the same list, so it only deletes anything
 * once entries have been added.
 */
package de.belnevex.emps.server.base.utilities.mehrsprachigkeit;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Liest die Namen und Beschreibungen aus mehreren Tabellen der Datenbank und
 * erzeugt daraus je Tabelle eine Java-Klasse mit TranslatableString-Konstanten.
 */

public class ErstelleSprachJavaDateien {
	private static final Logger log = LoggerFactory.getLogger(ErstelleSprachJavaDateien.class);
	/**
	 * Die durch doIt befuellte Liste der zu schreibenden Dateien
	 **/
	private final List<NamenSprachDatei> alleSprachDateien;
	/** Zielverzeichnis der erzeugten Dateien **/
	private static final String SPEICHERORT = "../base/src/main/java/de/belnevex/base/multilingual/javaConstantTranslations/";
	/** Startparameter: Host, Datenbank, User, Passwort, Port **/
	private final String[] arguments;
	/** Speichert die Zugangsdaten **/ 
	private ZugangsdatenDB zugangsdatenDB;
	/**
	 * Erstellt das Objekt mit den uebergebenen Startparametern.
	 * 
	 * @param arguments
	 *            Hostname - Datenbankname - Username - Passwort - Port
	 *            der Datenbankverbindung
	 */
	public ErstelleSprachJavaDateien(String... arguments) {
		// The order is host, database, user, password, port; it is only checked when
		// getZugangsdatenDB first runs.
		this.arguments = arguments;
		// Entries are appended in the order of the ladeDateiInformationen calls, which is also the
		// order in which the files are written and logged.
		this.alleSprachDateien = new LinkedList<NamenSprachDatei>();
	}
	/**
	 * 
	 * @return liefert alle Dateien
	 */
	public List<NamenSprachDatei> getAlleSprachDateien() {
		return alleSprachDateien;
	}
	/**
	 * Startet die Gesamte Funktionsnutzung dieser Klasse ...
	 * 
	 * @param args
	 *            Startargumente des Javaprogramms
	 */
	public static void main(String[] args) {

		ErstelleSprachJavaDateien erstelleSprachJavaDateien = new ErstelleSprachJavaDateien(
				args);
		erstelleSprachJavaDateien.doIt();
	}

	/** Laedt die Namen aller Tabellen und schreibt die Dateien **/
	public void doIt() {
		String dateiname = null;

		// One list is reused for every table and cleared before each call; ladeDateiInformationen
		// reads it only during the call and hands a separate list to NamenSprachDatei, so clearing
		// does not change earlier entries.
		List<String> spaltennamen = new LinkedList<String>();
		spaltennamen.clear();
		dateiname =	"a_apstatus";
		spaltennamen.add("name");
		spaltennamen.add("beschreibung");
		// With 3 rows, all names come first and then all descriptions, giving constants name1 to
		// name6; null cells are skipped, so the count can be smaller.
		ladeDateiInformationen(dateiname, spaltennamen);

		spaltennamen.clear();
		dateiname =	"a_aptyp";
		spaltennamen.add("name");
		spaltennamen.add("beschreibung");
		ladeDateiInformationen(dateiname, spaltennamen);

		spaltennamen.clear();
		dateiname = "a_spezielle_woerter";
		spaltennamen.add("wert");
		ladeDateiInformationen(dateiname, spaltennamen);

		spaltennamen.clear();
		dateiname = "a_continent";
		spaltennamen.add("name");
		ladeDateiInformationen(dateiname, spaltennamen);
		
		spaltennamen.clear();
		dateiname = "a_country";
		spaltennamen.add("name");
		spaltennamen.add("nationalitaet");
		ladeDateiInformationen(dateiname, spaltennamen);
		
		spaltennamen.clear();
		dateiname = "a_location_type";
		spaltennamen.add("name");
		ladeDateiInformationen(dateiname, spaltennamen);
		
		spaltennamen.clear();
		dateiname = "a_meldeklasse";
		spaltennamen.add("name");
		spaltennamen.add("beschreibung");
		ladeDateiInformationen(dateiname, spaltennamen);

		spaltennamen.clear();
		dateiname = "a_meldestatus";
		spaltennamen.add("name");
		spaltennamen.add("beschreibung");
		ladeDateiInformationen(dateiname, spaltennamen);

		spaltennamen.clear();
		dateiname = "a_meldetyp";
		spaltennamen.add("name");
		spaltennamen.add("beschreibung");
		ladeDateiInformationen(dateiname, spaltennamen);

		spaltennamen.clear();
		dateiname = "a_text_typ";
		spaltennamen.add("name");
		spaltennamen.add("beschreibung");
		ladeDateiInformationen(dateiname, spaltennamen);

		spaltennamen.clear();
		dateiname = "a_xml_exportfilter";
		spaltennamen.add("name");
		spaltennamen.add("beschreibung");
		ladeDateiInformationen(dateiname, spaltennamen);

		spaltennamen.clear();
		dateiname = "mdm_platzhalter";
		spaltennamen.add("name");
		ladeDateiInformationen(dateiname, spaltennamen);

		spaltennamen.clear();
		dateiname = "meldungsdaten_container";
		spaltennamen.add("name");
		spaltennamen.add("beschreibung");
		ladeDateiInformationen(dateiname, spaltennamen);

		spaltennamen.clear();
		dateiname = "sprachen";
		spaltennamen.add("name");
		ladeDateiInformationen(dateiname, spaltennamen);

		
		spaltennamen.clear();
		dateiname = "state";
		spaltennamen.add("name");
		ladeDateiInformationen(dateiname, spaltennamen);

		spaltennamen.clear();
		dateiname = "xml_exporttyp";
		spaltennamen.add("name");
		spaltennamen.add("beschreibung");
		ladeDateiInformationen(dateiname, spaltennamen);

		spaltennamen.clear();
		dateiname = "xml_vorlage";
		spaltennamen.add("name");
		spaltennamen.add("beschreibung");
		ladeDateiInformationen(dateiname, spaltennamen);
		
		spaltennamen.clear();
		dateiname = "a_project_query_status";
		spaltennamen.add("name");
		spaltennamen.add("beschreibung");
		ladeDateiInformationen(dateiname, spaltennamen);

		spaltennamen.clear();
		dateiname = "a_project_query_type";
		spaltennamen.add("name");
		spaltennamen.add("beschreibung");
		ladeDateiInformationen(dateiname, spaltennamen);

		spaltennamen.clear();
		dateiname = "a_workflow_element_status";
		spaltennamen.add("name");
		// The workflow tables are read through the column "description" instead of "beschreibung".
		spaltennamen.add("description");
		ladeDateiInformationen(dateiname, spaltennamen);

		spaltennamen.clear();
		dateiname = "a_workflow_element_subtype";
		spaltennamen.add("name");
		spaltennamen.add("beschreibung");
		ladeDateiInformationen(dateiname, spaltennamen);

		spaltennamen.clear();
		dateiname = "a_workflow_element_type";
		spaltennamen.add("name");
		spaltennamen.add("description");
		ladeDateiInformationen(dateiname, spaltennamen);

		spaltennamen.clear();
		dateiname = "a_workflow_status";
		spaltennamen.add("name");
		spaltennamen.add("description");
		ladeDateiInformationen(dateiname, spaltennamen);

		spaltennamen.clear();
		dateiname = "a_workflow_type";
		spaltennamen.add("name");
		spaltennamen.add("description");
		ladeDateiInformationen(dateiname, spaltennamen);
		
		spaltennamen.clear();
		dateiname = "a_project_query_type";
		spaltennamen.add("name");
		spaltennamen.add("beschreibung");
		ladeDateiInformationen(dateiname, spaltennamen);
		
		spaltennamen.clear();
		dateiname = "a_budgetaenderungsgrund";
		spaltennamen.add("grund");
		ladeDateiInformationen(dateiname, spaltennamen);
		
		spaltennamen.clear();
		dateiname = "a_adresse_typ";
		spaltennamen.add("name");
		spaltennamen.add("beschreibung");
		spaltennamen.add("kurzform");
		// Three columns give three blocks of constants, in the order name, beschreibung, kurzform.
		ladeDateiInformationen(dateiname, spaltennamen);
		
		spaltennamen.clear();
		dateiname = "a_bewerber_status";
		spaltennamen.add("name");
		spaltennamen.add("beschreibung");
		ladeDateiInformationen(dateiname, spaltennamen);
		
		spaltennamen.clear();
		dateiname = "a_familystatus";
		spaltennamen.add("name");
		spaltennamen.add("descrition");
		ladeDateiInformationen(dateiname, spaltennamen);
		
		spaltennamen.clear();
		dateiname = "a_salutation";
		spaltennamen.add("name");
		ladeDateiInformationen(dateiname, spaltennamen);
		
		
		spaltennamen.clear();
		dateiname = "vorlage_struktur";
		spaltennamen.add("name");
		spaltennamen.add("beschreibung");
		ladeDateiInformationen(dateiname, spaltennamen);
		

		// jetzt noch die einzelnen Dateien schreiben...
		schreibeAlleDateienNach(SPEICHERORT);

		// The log receives the full generated content of every file, not just the file names.
		log.info(this.toString());
	}
	



	/**
	 * Legt eine neue Datei mit den uebergebenen Namen an.
	 * 
	 * @param dateiname
	 * @param namensliste
	 */
	public void setzteNamesDatei(String dateiname, List<String> namensliste) {
		// The file lines are generated inside the NamenSprachDatei constructor, so the entry is
		// complete when it is added.
		this.getAlleSprachDateien().add(new NamenSprachDatei(dateiname,namensliste));
	
	}
	
	
	/**
	 * legt alle Dateien in diesem Pfad ab...
	 * @param pfad
	 */
	public void schreibeAlleDateienNach(String pfad) {
		
		for (NamenSprachDatei name : this.getAlleSprachDateien())	{
			// The path is plain string concatenation, so pfad must end with a separator, as
			// SPEICHERORT does; the relative path is resolved against the working directory.
			String dateipfad = pfad + name.getDateiname() + ".java";
			this.schreibeDatei(name, dateipfad);
		}
	}
	
	/**
	 * Liest die Werte der angegebenen Spalten aus der Tabelle und legt daraus eine Datei an.
	 * 
	 * @param dateiname
	 * @param spaltenNamenList
	 */
	public void ladeDateiInformationen (String dateiname, List<String> spaltenNamenList) {
		
		// Null means the start arguments did not have exactly five values; the table is then
		// skipped without a list entry.
		ZugangsdatenDB verbindungsdaten = this.getZugangsdatenDB();
		SqlMethodenName leseSpalteName = null;
		try {
			if(verbindungsdaten == null) {
				return;
			}
			// Each table gets its own connection, which is closed at the end of this method.
			leseSpalteName = new SqlMethodenName(verbindungsdaten);
		} catch (ClassNotFoundException e) {
			log.error("Caught Exception", e);
		} catch (SQLException e) {
			log.error("Caught Exception", e);
		}
		// If the driver is missing or the connection fails, the exception is only logged and the
		// table is skipped, while doIt continues with the next table.
		if (leseSpalteName == null) {
			return;
		}
		
		
		List<String> alleNamen = new LinkedList<String>();
		// The columns are read in list order and their values are concatenated, so the constant
		// numbers follow the column order.
		for (int i = 0; i < spaltenNamenList.size();i++) {
			alleNamen.addAll(leseSpalteName.getNamen(dateiname,spaltenNamenList.get(i)));
		}
		this.setzteNamesDatei(dateiname, alleNamen);
		
		log.info("{} hinzugefügt",dateiname);
		
		try {
			// This is only reached after reading; getNamen catches its own errors and returns what
			// it read so far, so a failing query still produces a file with fewer constants.
			leseSpalteName.getdbHandle().close();
		} catch (SQLException e) {
			log.error("Caught Exception", e);
		}
	}
	
	
	/**
	 * Ladet oder initialisiert das Objekt mit den kompletten Zugangsdaten zur Datenbank ...
	 */
	public ZugangsdatenDB getZugangsdatenDB() {
			// The credentials are cached after the first success; with a wrong argument count,
			// null is returned and the message is logged again on every call, once per table.
			if (this.zugangsdatenDB == null) {
			String fehlerausgabe = "Lieber User, du hast "+ arguments.length + "  Parameter uebergeben. Notwendig sind 5 Parameter, die wie fogt: \n\nHost, Datenbank, User, Passwort, Port \n\n eingegeben werden" +
				"\n\nDeine Parameter sind wie folgt angegeben: ";
				// das Passwort (4. Parameter) wird nicht ausgegeben
				for (int i = 0; i < arguments.length;i++)
						fehlerausgabe = fehlerausgabe + (i == 3 ? "****" : arguments[i]) + " "; 
				
				fehlerausgabe = fehlerausgabe + "\n\n";
				try {
					// Exactly five values are required; no other check is made on them.
					if (arguments.length != 5) {
						log.info(fehlerausgabe);
						return null;
					} else {
						// Argumente wurden uebergeben ...
						zugangsdatenDB = new ZugangsdatenDB(arguments[0], arguments[1], arguments[2], arguments[3], arguments[4]);
					}
				} catch (Exception e) {
					log.info(fehlerausgabe);
					// If building ZugangsdatenDB throws, the message is logged and the whole JVM
					// exits with status 0.
					System.exit(0);
				}
			}
			return zugangsdatenDB;
		}
	/**
	 * Schreibt die Zeilen der Datei UTF-8-kodiert in den angegebenen Pfad.
	 * 
	 * @param datei
	 *            Inhalt der Datei
	 * @param dateipfad
	 *            Pfad der zu schreibenden Datei
	 */
	public void schreibeDatei(NamenSprachDatei datei, String dateipfad) {
		
		try {
			
			File file = new File(dateipfad);

			// FileOutputStream replaces an existing file; if the directory does not exist, a
			// FileNotFoundException is logged as a warning and only this file is skipped.
			BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
			
			for (String aktuelleZeile : datei.getDateiZeilen()) {
				// Each line ends with "\n" on every platform, including the last line of the file.
				aktuelleZeile = aktuelleZeile + "\n";
				String string = aktuelleZeile;
				bufferedWriter.write(string);
				// The writer is flushed after every line, so the lines already written stay on
				// disk even if a later write fails.
				bufferedWriter.flush();
			}
			bufferedWriter.close();
			
		} catch (FileNotFoundException fnfe) {
			log.warn("Keine Datei vorhanden....");
		} catch (IOException e) {
			log.warn("Schreib/Lesefehler....");
		}
	}
	
	@Override
	public String toString () {
		String ret = "";
		
		for (NamenSprachDatei sprachdatei : this.getAlleSprachDateien()) {
			// The file contents are separated by a line of underscores and a blank line.
			ret = ret + sprachdatei.toString() +"\n______________________________________________________________________\n\n";
		}
		return ret;
	}
	
	/**
	 * Deletes the files in SPEICHERORT whose names start with any collected table name. For
	 * example, the table "state" matches both "state.java" and "stateX.java". The list must be
	 * filled first; with an empty list, nothing is removed.
	 */
	public void removeZuvorErstellteDateien() {
		File file = new File(SPEICHERORT);
		
		if(file != null) {
			if(file.isDirectory()) {
				// listFiles is only called after isDirectory has confirmed a directory.
				File[] listFiles = file.listFiles();
				
				for(File fileToRemove : listFiles) {
					String nameOfFileToRemove = fileToRemove.getName();
					for(NamenSprachDatei namenSprachDatei : this.alleSprachDateien) {
						String dateiname = namenSprachDatei.getDateiname();
						if(nameOfFileToRemove.startsWith(dateiname)) {
							fileToRemove.delete();
						}
					}
				}
			}
			
		}
	}

}
