/*
 * Fills a placeholder with the progress text of the STM job's run and renders it back. Generation
 * stores getFortschrittText through the inherited helper when a job exists. Viewing returns the
 * stored text, or a translated "Statustext ist nicht bekannt" when the placeholder is missing or
 * flagged as an error.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.jobs;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

/**
 * Repräsentiert den Platzhalter, um den Fortschrittstext einer STE-Job-Ausführung in einem STE-Job-Skript zurückzugeben
 * <p>
 *
 */
public class MdmSteJobStatusText extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmSteJobStatusText(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten meldungsdaten) {

		// Null data or a message without a job leads to the call with no value and true.
		if (meldungsdaten != null && meldungsdaten.getStmJob() != null) {
			super.createMdmMeldungsdatenPlatzhalter(meldungsdaten, meldungsdaten.getStmJob().getFortschrittText());
		} else {
			super.createMdmMeldungsdatenPlatzhalter(meldungsdaten, null, true);
		}

	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter platzhalter, MdmMeldungsdatenEmpfaenger empfaenger,
			Translator translator) {

		// A non-error placeholder returns its text unchanged, including a null progress text.
		if (platzhalter != null && !platzhalter.getIsFehler()) {
			return platzhalter.getText();
		}

		return translator.translate("Statustext ist nicht bekannt");

	}

}
