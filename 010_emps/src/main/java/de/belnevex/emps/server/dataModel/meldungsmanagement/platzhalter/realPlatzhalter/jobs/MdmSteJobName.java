/*
 * Fills a placeholder with the STM job's description, used here as the job name, and renders it
 * back. Generation stores getBeschreibung through the inherited helper when a job exists. Viewing
 * returns that text or a translated fallback.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.jobs;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

/**
 * Repräsentiert den Platzhalter, um den Job-Name eines STE-Job-Skript zurückzugeben
 * <p>
 *
 */
public class MdmSteJobName extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmSteJobName(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten meldungsdaten) {

		// Without data or a job, the helper is called with no value and true.
		if (meldungsdaten != null && meldungsdaten.getStmJob() != null) {
			super.createMdmMeldungsdatenPlatzhalter(meldungsdaten, meldungsdaten.getStmJob().getBeschreibung());
		} else {
			super.createMdmMeldungsdatenPlatzhalter(meldungsdaten, null, true);
		}

	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter platzhalter, MdmMeldungsdatenEmpfaenger empfaenger,
			Translator translator) {
		// The stored text is returned as it is. Only a missing or error placeholder switches to
		// the translated "Name ist nicht bekannt".
		if (platzhalter != null && !platzhalter.getIsFehler()) {
			return platzhalter.getText();
		}
		return translator.translate("Name ist nicht bekannt");

	}

}
