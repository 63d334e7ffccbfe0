package de.belnevex.emps.server.jobs.fim.gdi.kosten;

import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.base.CsvReader;
import de.belnevex.emps.base.DateiDatumVerwaltung;
import de.belnevex.emps.base.LogWriter;
import de.belnevex.emps.server.base.ObjectData;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Nimmt die Initialisierung der Importjobs vor.
 * Es wird jeweils die neueste noch nicht importierte Datei im konfigurierten Verzeichnis verarbeitet.
 * 
 * Die Konfiguration erfolgt über die Parameter des StmJobs.
 * 
 */
public abstract class ImportGDIKostenAbstractInit {

	private static final Logger log = LoggerFactory.getLogger(ImportGDIKostenAbstractInit.class);

	DataServer dataServer;
	StmJob stmJob;	
	CsvReader csvReader;
	LogWriter logWriter;

	// Konfig-Schalter
	boolean konfigDateAll;
	boolean konfigLastSuccess;
	boolean konfigDateFix;
	Date konfigDate;
	boolean konfigDebug = false;
	
	private String logFileName;
	private ObjectStore objectStore;

	Properties props = new Properties();
	
	// Konfig-Daten
    private String konfigPath,konfigFileNameStart,konfigFileNameEnd, konfigFileHistory;

    private String latestNotImportedFileName;
    
	// Verwaltung der bereits importierten Dateien
    DateiDatumVerwaltung ddv;
    
    // Gibt an ob der Job überhaupt abgearbeitet werden muss
    boolean newImportFileExists;
    
	enum KONFIG {
		PATH,
		FILE_SUFFIX, // Endet ein Dateiname mit dieser Zeichenfolge werden Daten verarbeitet
		FILE_PREFIX, // Beginnt ein Dateiname mit dieser Zeichenfolge werden Daten verarbeitet
		FILENAME_HISTORY, // Liste der Dateinamen, die verarbeitet wurden mit Datum
		DEBUG,
		ONLY_EXTERN_PROJEKTS,
	}
	
	
	/**
	 * Konstruktor Importklasse
	 * 
	 * - Übernehme Parameter
	 * - Hole die neueste noch nicht importierte Datei
	 * - Initialisiere CSV-Reader und Log
	 * 
	 * @param dataServer
	 * @param stmJob
	 */
	ImportGDIKostenAbstractInit(final DataServer dataServer, final StmJob stmJob) {
		
		this.dataServer = dataServer;
		this.objectStore = dataServer.getObjectStore();
		this.stmJob = stmJob;

		boolean doIt = true;

		// Konfigurations-Daten aus Properties
		if(stmJob.getParameter() != null) {
			props = new Properties();
			try {
				props.load(new StringReader(stmJob.getParameter()));
			} catch (IOException e) {
				log.error("Caught Exception", e);
			}

			// Es müssen 5 Konfigurationsparameter übergeben werden
			if(props.keySet().size() != 5) {
				stmJob.setStatus(StmJobInterface.StmStatus.KRITISCHER_FEHLER);
				doIt = false;
			}
			
			//Path
			konfigPath = props.getProperty(KONFIG.PATH.toString());

			// Dateinamens-Anfang
			konfigFileNameStart = props.getProperty(KONFIG.FILE_PREFIX.toString());

			// Dateinamens-Ende
			konfigFileNameEnd = props.getProperty(KONFIG.FILE_SUFFIX.toString());

			// hole letzte Dateinamen aus Parameter
			konfigFileHistory = props.getProperty(KONFIG.FILENAME_HISTORY.toString());

			// ist Debug aktiv oder nicht (default = false)
			konfigDebug = Boolean.parseBoolean(props.getProperty(KONFIG.DEBUG.toString()));

		}
		else {
			// Without parameters, doIt stays true, so the block below still runs with null
			// configuration values.
			stmJob.setStatus(StmJobInterface.StmStatus.KRITISCHER_FEHLER);
		}

		
		if(doIt)
		{	
			try {
				// setze FortschrittStatus auf Inititalisierung
				stmJob.setFortschrittStatus(0);
				stmJob.setFortschrittText("");
			
				//Create Datumverwaltung
				ddv = new DateiDatumVerwaltung(konfigPath, konfigFileHistory);

				//Get latest not imported filename in given folder with name-prefix and -suffix
				latestNotImportedFileName = ddv.getLatestNotImportedFileName(konfigFileNameStart, konfigFileNameEnd);

				// A null result means no file newer than the history exists, and the job ends with
				// KEINE_NEUEN_DATEN.
				if (latestNotImportedFileName != null) {

					// Importdatei lesen
					csvReader = new CsvReader(konfigPath + latestNotImportedFileName, ";", stmJob);
					csvReader.handleQuotes();

					// Log mit CSV-Zeilenzähler
					if (csvReader != null) {
						logWriter = new LogWriter(csvReader, stmJob, log);
					}
					newImportFileExists = true;

				} else {
					// Job beenden weil kein neues Datenmaterial zu verarbeiten ist
					stmJob.setStatus(StmJobInterface.StmStatus.KEINE_NEUEN_DATEN);
					stmJob.setFortschrittText("Keine neuen Daten");
				}  
			}
			catch(Exception e) {
				log.error("Caught Exception", e);
				stmJob.setStatus(StmJobInterface.StmStatus.KRITISCHER_FEHLER);
				rollbackTransaction();
			}
		}
	}
	
	/**
	 * Startet eine Transaktion, falls noch keine läuft
	 * 
	 * @throws SQLException
	 */
   protected void initTransaction() throws SQLException  {
		if (! ((JDBCObjectStore)getObjectStore()).isInTransaction()) {            	            	
			((JDBCObjectStore)getObjectStore()).startTransaction();
		}
	}

	/**
	 * Bereinigt Resourcen
	 * 
	 *  - Datumsverwaltung
	 *  - Inputfile
	 *  - Logfile
	 *  - Jobstatus, Jobfortschrittstatus
	 */
	void cleanUp() {

		// Zeitstempel der importierten Datei merken, sofern nicht abgebrochen wurde
		if(!stmJob.getStatus().equals(StmJobInterface.StmStatus.BENUTZER_ABBRUCH.toString()) && 
				!stmJob.getStatus().equals(StmJobInterface.StmStatus.KRITISCHER_FEHLER.toString())) {
			
			File theFile = new File(this.konfigPath + this.latestNotImportedFileName);
			
			if (theFile != null && ddv != null) {
				ddv.setTimestampImportFile(this.latestNotImportedFileName, theFile.lastModified());			
			}
		}

		// Datumsverwaltung
		if (ddv != null) {
			ddv.closeStreams();
		}
		// Inputfile
		if(csvReader != null) {
			csvReader.close();
		}

		// gegebenfalls nehme die Status-Info aus dem Log mit (überschreibe OK)
		if ((logWriter != null) && ! stmJob.getStatus().equals(StmJobInterface.StmStatus.BENUTZER_ABBRUCH.toString())) {

			stmJob.setFortschrittStatus(0);
			stmJob.setStatus(logWriter.getStatus());
		}
		else {
			if (stmJob.getStatus().equals(StmJobInterface.StmStatus.LAEUFT.toString())  ) {
				stmJob.setStatus(StmJobInterface.StmStatus.OK);
				
			}
		}
		// Logfile
		if(logWriter != null) {
			logWriter.close();
		}
		// Fortschrittstext auf den Status setzen
		stmJob.setFortschrittText(stmJob.getStatus());
		
	}
	
	/**
	 * Commit der Transaktion <br>
	 * Commitment muss am Ende erfolgen, denn wenn alle Daten
	 * vom CSV File in den Transaktion stehen und wärendessen ein Fehler passiert,
	 * die Transaktion rollbacked werden kann.
	 *  
	 */
	void commitTransaction() {
		// Commit, falls eine Transaktion läuft
		try {
			if(stmJob != null) {
				stmJob.setFortschrittText("Committing transaction...");
			}
			if (((JDBCObjectStore)getObjectStore()).isInTransaction()) {
				((JDBCObjectStore)getObjectStore()).commitTransaction();
			}          	             	            	

		} catch (SQLException e) {
			if(logWriter != null) {
				// schreibe Fehlergrund ins Log
				logWriter.addLogEntry(StmJobInterface.StmStatus.KRITISCHER_FEHLER, LogWriter.getStringFromException(e));
			}
		}
	}
	
	
	/**
	 * Rollback der Transaktion
	 *   
	 */
	void rollbackTransaction() {
		try {
			// Es ist möglicherweise ein "Commit" Fehler vorgefallen
			if (((JDBCObjectStore)getObjectStore()).isInTransaction()) {
				((JDBCObjectStore)getObjectStore()).rollbackTransaction();
			}          	             	            	
		} catch (SQLException e) {
			log.error("Caught Exception", e);
		}
	}
	
	
	ObjectStore getObjectStore() {
		return this.objectStore;
	}
	
	
	/**
     * Zugriff auf ObjectData unter Angabe der ObjectData-Keys
     */
	protected Object get(ObjectData objData, String key) {
		
		List objectData = objData.getObjectData().get(0);
		
        if(objectData != null) {
        	// The last element of the row names the object type. Its key list gives the column
        	// positions, so the value at the same index as the key is returned.
        	List<String> objectKeys = objectStore.getObjectKeys((String) objectData.get(objectData.size() - 1));
            for(int i = 0; i < objectKeys.size(); i++)
            {
                String  objectKey = objectKeys.get(i);
                if(objectKey.equals(key))
                    return objectData.get(i);
            }
        }
        return null;
    }
	
	
	/**
	 * Bei bestimmten Situationen wird direkt auf den LogWriter zugegriffen
	 * 
	 * @param status
	 * @param text
	 */
	void addLogEntry(StmJobInterface.StmStatus status, String text) {
		if(logWriter != null) {
			logWriter.addLogEntry(status, text);
		}
	}
	
	/** 
	 * Lese Formatierten Datums-Dateinamen 
	 */
	String getLogFileName() {

		// The name is built once from the server date and then reused for the whole run.
		if (logFileName == null) {
			logFileName = FormatUtils.DATE_FORMAT_YYYYMMDD_HHMM.format(stmJob.getServerDate()) + ".log";
		}
		return logFileName;
	}
	
	/**
	 * falls Debug-Level Debug auf true stehen hat
	 * @param text
	 */
	public void debug(String text) {
		// Entries are written only when DEBUG is true and a log exists. A null status marks them
		// as plain information.
		if(this.konfigDebug && this.logWriter != null)
		{
			this.logWriter.addLogEntry(null, text);
		}
	}
}
