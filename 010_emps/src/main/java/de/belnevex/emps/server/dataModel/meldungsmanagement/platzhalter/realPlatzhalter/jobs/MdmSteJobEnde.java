/*
 * Fills a placeholder with the end time of an STM job's last run and renders it as a short date
 * string for the recipient. Generation stores getLastRunEnd through the inherited helper when a
 * job exists. Viewing formats the stored timestamp or returns a translated fallback.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.jobs;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

/**
 * Repräsentiert den Platzhalter, um das Ende eines STE-Job-Skript zurückzugeben
 * <p>
 *
 */
public class MdmSteJobEnde extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmSteJobEnde(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten meldungsdaten) {

		// Only the data and the job are required. A null end time is passed on as a regular value.
		if (meldungsdaten != null && meldungsdaten.getStmJob() != null) {
			super.createMdmMeldungsdatenPlatzhalter(meldungsdaten, meldungsdaten.getStmJob().getLastRunEnd());
		} else {
			super.createMdmMeldungsdatenPlatzhalter(meldungsdaten, null, true);
		}

	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter platzhalter, MdmMeldungsdatenEmpfaenger empfaenger,
			Translator translator) {
		if (platzhalter != null && !platzhalter.getIsFehler()) {
			// The recipient is handed to the formatting call, and the stored timestamp itself is
			// not changed.
			return platzhalter.getZeitstempelAsShortDateString(empfaenger);
		}

		return translator.translate("Ende ist nicht bekannt");

	}

}
