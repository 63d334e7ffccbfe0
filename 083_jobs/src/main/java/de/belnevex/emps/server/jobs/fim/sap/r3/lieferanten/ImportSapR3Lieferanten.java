/*
 * Runs the supplier import job from its constructor. It reads the job's parameter text as
 * Properties and passes the path and file name to ImportSapR3LieferantenData, whose constructor
 * performs the whole import. A job without parameter text is marked KRITISCHER_FEHLER and nothing
 * is imported.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.lieferanten;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.CsvReader;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;

import java.io.IOException;
import java.io.StringReader;
import java.sql.SQLException;
import java.util.Date;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SAP Lieferantenimport.
 * 
 * <pre>
 * Parameter:
 * PATH
 * FILENAME
 * DATE
 * DATEALL
 * DATEFIX
 * LASTSUCCESS
 * DEBUG
 * </pre>
 */
public class ImportSapR3Lieferanten {

	private static final Logger log = LoggerFactory.getLogger(ImportSapR3Lieferanten.class);

	CsvReader csvReader;
	boolean konfigDateAll;
	boolean konfigLastSuccess;
	boolean konfigDateFix;
	Date konfigDate;
	DateUtil dateLastSuccess;
	private final boolean konfigDebug = false;

	private ObjectStore objectStore;


	Properties props = new Properties();

	private final StmJob stmJob;

	/**
	 * Property keys expected in the parameter text; both classes look values up by each constant's
	 * name.
	 */
	enum KONFIG {
		PATH, FILENAME, DATE, DATEALL, DATEFIX, LASTSUCCESS, DEBUG
	}



	/**
	 * @param dataServer Der Datenbankserver
	 * @param stmJob Referenz auf den STM-Job
	 * @throws SQLException
	 */
	ImportSapR3Lieferanten(DataServer dataServer, StmJob stmJob) throws SQLException {
		this.stmJob = stmJob;
		dateLastSuccess = stmJob.getStatusDatumSuccess();
		if (dateLastSuccess == null) {
			// A job that has never succeeded gets a DateUtil built from 0L.
			dateLastSuccess = new DateUtil(0L);
		}
		if (stmJob.getParameter() != null) {
			props = new Properties();
			try {
				props.load(new StringReader(stmJob.getParameter()));
			}
			catch (IOException e) {
				log.error("Caught Exception", e);
			}
			// Exactly seven keys are expected, one per KONFIG constant. Any other count marks the
			// job critical, but the import object is still built; its line loop checks this status
			// before each row.
			if (props.keySet().size() != 7) {
				stmJob.setStatus(StmJobInterface.StmStatus.KRITISCHER_FEHLER);
			}
			String importPath = props.getProperty(KONFIG.PATH.toString());
			String importFileName = props.getProperty(KONFIG.FILENAME.toString());
			// The instance is not kept, because its constructor imports, cleans up and commits on
			// its own.
			new ImportSapR3LieferantenData(dataServer, importPath, importFileName, stmJob);
		}
		else {
			stmJob.setStatus(StmJobInterface.StmStatus.KRITISCHER_FEHLER);
		}
	}
}
