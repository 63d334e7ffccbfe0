/*
 * Replaces one period's cost bookings of SAP R3 projects with the rows of a windows-1258 CSV file,
 * all inside one transaction. A first pass over the file collects the distinct project elements
 * named in its rows and takes the year and month from columns 3 and 4. The bookings of those
 * projects that match that period are then deleted. A second pass books every row again through
 * istDatenBuchen. Any failure rolls the whole file back.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.intern.kosten;

import de.belnevex.emps.base.ImportAbbCsvIstDaten;
import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

public class ImportSapR3ProjektInternKostenData extends ImportAbbCsvIstDaten {

	private final static Logger log = LoggerFactory.getLogger(ImportSapR3ProjektInternKostenData.class);
	
	public ImportSapR3ProjektInternKostenData(DataServer aDataServer) throws ImportExportFremdsystemeException {
		super(aDataServer);
	}

	public ImportSapR3ProjektInternKostenData(String aAdress, int port, String user, String pass) throws ImportExportFremdsystemeException{
		super(aAdress, port, user, pass);
	}


	/**
	 * Reads the same file twice, so the deletion step sees every affected project before any new
	 * booking is written.
	 */
	private void importDataOrThrow(String datPath, String filename, StmJob stmJob) throws Throwable {
		String zeile = null;
		ProjektElement element = null;
		ProjektElement holeProjektElement;

		setZeilenAnz(0);
		setAnzLoggs(0);
		
		initIsAktuellerMonat(filename);
		
		oeffneDatei(datPath, filename, "windows-1258");
		// The set keeps each project once, however many rows name it, so its bookings are checked
		// only once.
		Set<ProjektElement> projekte = new HashSet<ProjektElement>();
		int jahr = -1;
		int monat = -1;
		while ((zeile = zeileLesen()) != null) {
			String[] splitZeile = null;
			splitZeile = csvParser(zeile);
			if (splitZeile != null && splitZeile.length > 0 && splitZeile[0] != null) {
				holeProjektElement = holeProjektElement(splitZeile);
				// Both values are overwritten by every accepted row, so the period used for
				// deletion is the one in the last row whose first cell is set.
				jahr  = holeGeschaeftsjahr(splitZeile, 3);
				monat = holeMonat(splitZeile, 4);
				if (holeProjektElement != null) {
					projekte.add(holeProjektElement);
				}
			}
		}

		List<Long> toDelete = new ArrayList<>();
		
		// If no row yielded a positive year and month, for example an empty file, nothing is
		// deleted and the second pass only adds bookings.
		if (jahr > 0 && monat > 0) {
			log.info("-------------------------------------------------Anzahl Projekte {}", projekte.size());
			int counter =1;
			for (ProjektElement e : projekte) {
				log.info("prüfe {} {}", counter, e.getNummerUndName());
				counter++;
				for (KostenBuchung kb : e.getKostenbuchungen()) {
					// Buchungen anderer Perioden bleiben, Obligos nur im aktuellen Monat löschen
					if (kb.getBuchungsPeriode() != null && kb.getBuchungsJahr() != null
						&& (kb.getBuchungsJahr().intValue() != jahr || kb.getBuchungsPeriode().intValue() != monat)
						|| (!kb.getIsobligo() && !kb.isLagerObligo() || !isAktuellerMonat)
						&& (kb.getIsobligo() || kb.getIsLagerObligo())
					) {
						// A booking is kept when it carries a year and period that differ from the
						// file's period, or when the obligo clause after the || holds, which needs
						// getIsobligo or getIsLagerObligo to be true. Every other booking of the
						// project is queued for deletion.
						continue;
					}
					toDelete.add(kb.getId());
				}
			}
		}

		// The cost_booking_fk2 key links x_cost_booking_id to id in the same table, so it is
		// dropped while deleting and created again afterwards.
		if (getObjectStore(getDataServer()) instanceof JDBCObjectStore) {
			((JDBCObjectStore) getObjectStore(getDataServer())).dropForeignKey("cost_booking", "cost_booking_fk2");
		}
		for (Long id : toDelete) {
			log.info("lösche {}", id);
			getObjectStore(getDataServer()).delete(id, this);
		}
		if (getObjectStore(getDataServer()) instanceof JDBCObjectStore) {
			((JDBCObjectStore) getObjectStore(getDataServer())).createForeignKey("cost_booking_fk2", "cost_booking", "cost_booking", "x_cost_booking_id", "id");
		}

		// Reopening resets the reader to the first row for the booking pass.
		schliesseDatei();
		oeffneDatei(datPath, filename, "windows-1258");

		while ((zeile = zeileLesen()) != null) {
			incrementZeileAnz();
			log.info("handle zeile {}", getZeileAnz());
			String[] splitZeile = csvParser(zeile);
			
			// This pass rejects only a null parse or a null first cell, and counts the line before
			// checking it.
			if (splitZeile == null || splitZeile[0] == null) {
				log.warn("in Zeile {}: Zeile hat zu wenig Zellen/Spalten", getZeileAnz());
				continue;
			}
			
			element = holeProjektElement(splitZeile);

			if (element != null) {
				log.info("Buche für {}" , element.getNummerUndName());								

				istDatenBuchen(element, splitZeile, zeile);

			} else {
				// Rows without a matching project are logged and skipped and do not stop the
				// import.
				log.info("Projekt nicht gefunden = {}" , zeile);

			}

		}

		schliesseDatei();
	}


	@Override
	public boolean importData(String datPath, String filename, StmJob stmJob) throws ImportExportFremdsystemeException {
		log.info("JOB --==-- {} start", this.getClass().getCanonicalName());
		
		boolean success = false;
		
		try {
			
			// The deletes and the new bookings of this file are committed together or not at all.
			doTransaction();
			
			importDataOrThrow(datPath, filename, stmJob);
			
			commitTransaction();
			
			success = true;
			
		} catch(Throwable e) {
			
			// Any Throwable, errors included, is logged with the row reached and rolls back.
			log.error("failed to import data - current row <{}>", getZeileAnz(), e);
			
			rollbackTransaction();
		}
		
		log.info("JOB --==-- {} end", this.getClass().getCanonicalName());
		// A failed import is reported by the exception, so a caller only ever receives true.
		if (!success) {
			throw new ImportExportFremdsystemeException("exception occured - transaction rollback");
		}
		return success;
	}


	/**
	 * Runs the import standalone against a local server with a fixed test file and a null job.
	 */
	public static void main(String[] args) {

		MDC.put("JOBNAME",ImportSapR3ProjektInternKostenData.class.getSimpleName());
		
		ImportSapR3ProjektInternKostenData spdi = null;
		try {
			spdi = new ImportSapR3ProjektInternKostenData("localhost", 1659, "sa", "<password>");
		} catch (ImportExportFremdsystemeException e1) {
			log.error("Caught Exception", e1);
		}
		try {
			spdi.importData("c:/test/projektdaten/IstTestDaten/", "PSIST_042007_UTA_Mod.csv", null);
		} catch (ImportExportFremdsystemeException e) {
			log.error("Caught Exception", e);
		}
		log.info("Es wurden {} Zeilen in die Loggdatei geschrieben", spdi.getAnzLoggs());
		log.info("Import SapIstdaten beendet");
		
		MDC.remove("JOBNAME");
	}
}
