/*
 * Reads an SAP export line by line and takes the first CSV field as a full project number. Each
 * project element found that is not yet closed is set to the commercially closed status. Line and
 * log counters are reset at the start, and progress is reported to the optional job for each line.
 * An IOException is logged and rethrown wrapped; otherwise the method returns true.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.global;

import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.ProjektElementStatus;
import de.belnevex.emps.server.dataModel.stm.StmJob;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Importer der in SAP abgeschlossenen Projekte: die Datei nennt in der ersten Spalte je Zeile die
 * volle Projektnummer; das Projekt wird (mit allen Elementen darunter) kaufmännisch
 * abgeschlossen.
 */
public class ImportSapR3ProjektExternAbschliessen extends ImportAbbCsvOwnCopy {
	private static final Logger log = LoggerFactory.getLogger(ImportSapR3ProjektExternAbschliessen.class);

	public ImportSapR3ProjektExternAbschliessen(DataServer dataServer) throws ImportExportFremdsystemeException {
		super(dataServer);
	}

	@Override
	public boolean importData(String dateipfad, String dateiname, StmJob stmJob) throws ImportExportFremdsystemeException {
		log.info("JOB --==-- {} start", getClass().getCanonicalName());
		setZeilenAnz(0L);
		setAnzLoggs(0L);
		try {
			oeffneDatei(dateipfad, dateiname, "windows-1258");
			// The total line count is read before the loop so each line read can be turned into a
			// completion degree with getFertigstellungsgrad.
			int gesamtanzahlDatZeilen = getAnzahlZeilen();
			if (stmJob != null) {
				stmJob.setFortschrittText(dateiname);
			}
			int theFertigstellungsGrad = 0;
			String zeile;
			while ((zeile = zeileLesen()) != null) {
				incrementZeileAnz();
				int theFertigstellungsGradAlt = theFertigstellungsGrad;
				theFertigstellungsGrad = getFertigstellungsgrad((int) getZeileAnz(), gesamtanzahlDatZeilen);
				setFertigstellungsgrad(theFertigstellungsGrad, theFertigstellungsGradAlt, stmJob);
				String[] splitZeile = csvParser(zeile);
				// Blank lines, lines the parser returns as null or empty, and lines whose first
				// field is blank are skipped without a log entry, though they are still counted.
				if (splitZeile == null || splitZeile.length == 0 || splitZeile[0].trim().isEmpty()) {
					continue;
				}
				ProjektElement element = aDataServer.getPM().getProjektElementByProjektNummerFull(splitZeile[0].trim(), false);
				if (element == null) {
					log.info("in Zeile: {} Projekt {} nicht vorhanden", getZeileAnz(), splitZeile[0]);
				} else if (!element.isAbgeschlossen() && !element.setStatus(ProjektElementStatus.KAUFM_ABGESCHLOSSEN)) {
					log.info("in Zeile: {} Projekt {} kann nicht abgeschlossen werden", getZeileAnz(), splitZeile[0]);
				}
			}
			schliesseDatei();
		} catch (IOException e) {
			log.error("Fehler: {}", e.getMessage());
			throw new ImportExportFremdsystemeException(e);
		}
		log.info("JOB --==-- {} end", getClass().getCanonicalName());
		return true;
	}
}
