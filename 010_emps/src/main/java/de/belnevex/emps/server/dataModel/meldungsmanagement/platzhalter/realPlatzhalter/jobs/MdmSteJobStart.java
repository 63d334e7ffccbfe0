/*
 * Fills a placeholder with the start time of the STM job's last run and renders it as a short date
 * string for the recipient. Generation stores getLastRunStart through the inherited helper when a
 * job exists. Viewing formats the timestamp or falls back to a translated text.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.jobs;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

/**
 * Repräsentiert den Platzhalter, um den Start eines STE-Job-Skript zurückzugeben
 * <p>
 *
 */
public class MdmSteJobStart extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmSteJobStart(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten meldungsdaten) {
		// Only the data and the job are checked. A null start time is still passed to the
		// two-argument helper.
		if (meldungsdaten != null && meldungsdaten.getStmJob() != null) {
			super.createMdmMeldungsdatenPlatzhalter(meldungsdaten, meldungsdaten.getStmJob().getLastRunStart());
		} else {
			super.createMdmMeldungsdatenPlatzhalter(meldungsdaten, null, true);
		}

	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter platzhalter, MdmMeldungsdatenEmpfaenger empfaenger,
			Translator translator) {
		// A non-error placeholder is formatted using the recipient passed in; otherwise the
		// translated fallback is returned.
		if (platzhalter != null && !platzhalter.getIsFehler()) {
			return platzhalter.getZeitstempelAsShortDateString(empfaenger);
		}
		return translator.translate("Start ist nicht bekannt");
	}

}
