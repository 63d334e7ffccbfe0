/*
 * Fills a placeholder with the output file name of the STM job attached to the message data and
 * renders it back. generatePlatzhalter stores getOutputFile through the inherited helper when a
 * job exists. viewPlatzhalter returns the stored text or a translated "not known" string.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.jobs;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

/**
 * Repräsentiert den Platzhalter, um den Namen der Ausgabedatei in einem STE-Job-Skript zurückzugeben
 * <p>
 *
 */
public class MdmSteAusgabedatei extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmSteAusgabedatei(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten meldungsdaten) {

		// Only the job is checked. A job whose output file is null is still stored through the
		// two-argument helper as a regular value.
		if (meldungsdaten != null && meldungsdaten.getStmJob() != null) {
			super.createMdmMeldungsdatenPlatzhalter(meldungsdaten, meldungsdaten.getStmJob().getOutputFile());
		} else {
			super.createMdmMeldungsdatenPlatzhalter(meldungsdaten, null, true);
		}

	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter platzhalter, MdmMeldungsdatenEmpfaenger empfaenger,
			Translator translator) {
		// An error or missing placeholder gives the translated fallback; otherwise the stored text
		// is returned unchanged.
		if (platzhalter != null && !platzhalter.getIsFehler()) {
			return platzhalter.getText();
		}
		return translator.translate("Ausgabedatei ist nicht bekannt");

	}

}
