/*
 * Fills a placeholder with the status of the STM job attached to the message data and renders it
 * as text. generatePlatzhalter hands getStatus to the inherited helper when a job exists.
 * viewPlatzhalter returns the stored text or a translated fallback.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.jobs;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

/**
 * Repräsentiert den Platzhalter, um den Status eines STE-Job in einem STE-Job-Skript zurückzugeben
 * <p>
 *
 */
public class MdmSteJobStatus extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmSteJobStatus(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten meldungsdaten) {
		// Missing data or a missing job sends no value and true to the helper instead.
		if (meldungsdaten != null && meldungsdaten.getStmJob() != null) {
			super.createMdmMeldungsdatenPlatzhalter(meldungsdaten, meldungsdaten.getStmJob().getStatus());
		} else {
			super.createMdmMeldungsdatenPlatzhalter(meldungsdaten, null, true);
		}

	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter platzhalter, MdmMeldungsdatenEmpfaenger empfaenger,
			Translator translator) {
		// The status is read back through getText, the same accessor the text-valued placeholders
		// use.
		if (platzhalter != null && !platzhalter.getIsFehler()) {
			return platzhalter.getText();
		}
		return translator.translate("Status ist nicht bekannt");

	}

}
