/*
 * Finds the log file of the STM job's last run by its start date and fills a placeholder with that
 * file name. Generation formats the run start as an underscore followed by year, month and day
 * digits. It then takes the first of the job's log names containing that fragment. Viewing returns
 * the stored name or a translated fallback.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.jobs;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;
import de.belnevex.emps.server.dataModel.stm.StmJob;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TreeSet;

/**
 * Repräsentiert den Platzhalter, um den Namen der Log-Datei in einem STE-Job-Skript zurückzugeben
 * <p>
 *
 */
public class MdmSteLogdatei extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmSteLogdatei(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten meldungsdaten) {

		// A start time is required because the date fragment is built from it. Without it, the
		// helper gets no value and true.
		if (meldungsdaten != null && meldungsdaten.getStmJob() != null
				&& meldungsdaten.getStmJob().getLastRunStart() != null) {

			StmJob job = meldungsdaten.getStmJob();
			String logName = null;

			String format = "_yyyyMMdd";
			// SimpleDateFormat built from a pattern alone uses the default time zone, so the day
			// in the fragment follows that zone.
			DateFormat df = new SimpleDateFormat(format);
			String fileFormat = df.format(job.getLastRunStart());

			TreeSet<String> logNames = job.getLogNames();

			// The first name in the set's iteration order that contains the fragment wins. Any
			// later names for the same day are ignored.
			for (String string : logNames) {
				if (string.contains(fileFormat)) {
					logName = string;
					break;
				}
			}

			// If no name matched, logName is still null and is stored as a regular value rather
			// than through the call with true.
			super.createMdmMeldungsdatenPlatzhalter(meldungsdaten, logName);
		} else {
			super.createMdmMeldungsdatenPlatzhalter(meldungsdaten, null, true);
		}

	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter platzhalter, MdmMeldungsdatenEmpfaenger empfaenger,
			Translator translator) {
		if (platzhalter != null && !platzhalter.getIsFehler()) {
			return platzhalter.getText();
		}
		return translator.translate("Ausgabedatei ist nicht bekannt");

	}

}
