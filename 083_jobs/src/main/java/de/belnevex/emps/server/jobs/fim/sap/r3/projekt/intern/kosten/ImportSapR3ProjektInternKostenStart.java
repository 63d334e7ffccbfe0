/*
 * Runs the internal-costs import as a scheduled job. It reads the semicolon-separated settings,
 * builds the file names for the current and the previous server month, and imports each with one
 * ImportSapR3ProjektInternKostenData. The job status only ever rises: a file that produced log
 * entries lifts it to WARNUNG, and an import exception sets KRITISCHER_FEHLER.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.intern.kosten;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.ImporStmJobAdapter;
import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportSapR3ProjektInternKostenStart  extends ImporStmJobAdapter {  


	private final static Logger log = LoggerFactory.getLogger(ImportSapR3ProjektInternKostenStart.class);

	
	private ImportSapR3ProjektInternKostenData kostenimport;    
	private List<String> datNamen2ImportList =null; 
	private DataServer dataServer;
	
	//werden in start() aus den Einstellungen gelesen
	String datPath		="";
	String datAnfang	="";
	String datEnde		="";
	String historyDatName ="";
	
	
	@Override
	public String getDescription(){
		return "Import SAP R3 (interne Kosten)";
	}

	@Override
	public void start(DataServer dataServer, String logPath) {
    	this.dataServer = dataServer;
		log.info("JOB --==-- {} called", this.getClass().getCanonicalName());

		StmJobInterface.StmStatus status   = StmJobInterface.StmStatus.OK;
				
		//Parameter holen
		if (getStmJob().getParameter() != null) {
			// The fields are path;prefix;suffix;history;flag, as written by the settings panel.
			String[] array = getStmJob().getParameter().split(";");
			if (array != null) {
				if (array.length >= 1 && array[0] != null) {
					datPath = array[0];
				}
				if (array.length >= 2 && array[1] != null) {
					datAnfang = array[1];
				}
				if (array.length >= 3 && array[2] != null) {
					datEnde = array[2];
				}
				if (array.length >= 4 && array[3] != null) {
					historyDatName = array[3];
				}
				// When the Clear flag is "true", the stored parameter is rewritten with a fifth
				// field that is not "true", so later runs do not see the request again.
				if (array.length >= 5 && array[4] != null && array[4].equals("true") ) {
					getStmJob().setParameter(datPath + ";" + datAnfang + ";" + datEnde + ";" + historyDatName + ";flase;IO-Ist");
				}
			}
		}
			
		try {
			kostenimport = new ImportSapR3ProjektInternKostenData(dataServer);
	
			datNamen2ImportList = getFilenames();
			StmJobInterface.StmStatus newstatus   = status;
			// The current month's file is imported before the previous month's file. If one fails,
			// the exception skips the rest and the progress reset.
			for (String filename : datNamen2ImportList) {				
					
				getStmJob().setStatus(StmJobInterface.StmStatus.LAEUFT);
				kostenimport.importData(datPath, filename, getStmJob());
				
				// Once a file has logged anything, newstatus stays WARNUNG for the remaining
				// files.
				if (kostenimport.getAnzLoggs() != 0) {
					newstatus = StmJobInterface.StmStatus.WARNUNG;
				}
				// Comparing ordinals keeps the worse of the two states, which assumes the enum
				// lists states from mild to severe.
				if (newstatus.ordinal() > status.ordinal()) {
					status = newstatus;
				}
			}
			getStmJob().setFortschrittStatus(0);
			getStmJob().setFortschrittText(null);
		}
		catch (ImportExportFremdsystemeException e) {	
			status = StmJobInterface.StmStatus.KRITISCHER_FEHLER;
			log.error("Caught Exception", e);
		} 
		getStmJob().setStatus(status);
	}  
	
	private List<String> getFilenames() {
		
		DateUtil du = dataServer.getServerDate();
		
		// getMonth() is shifted by one, so month index 0 gives 1. That yields prefix01Y plus
		// suffix for year Y, and then a previous month of 12 with year Y minus one.
		int monat = du.getMonth()+1;
		int jahr = du.getYear();
		
		// Months below 10 are padded with a zero, so the name always carries six digits for
		// MMYYYY.
		String stra = datAnfang + (monat < 10 ? "0" : "") + monat + "" + jahr + datEnde;
		log.info("file {}", stra);
		
		jahr = (monat == 1 ? (jahr - 1) : jahr);
		monat = (monat == 1 ? 12 : (monat - 1));
		
		String strb = datAnfang + (monat < 10 ? "0" : "") + monat + "" + jahr + datEnde;
		log.info("file {}", strb);
		
		return Arrays.asList(new String[] {stra, strb});
	}
}
