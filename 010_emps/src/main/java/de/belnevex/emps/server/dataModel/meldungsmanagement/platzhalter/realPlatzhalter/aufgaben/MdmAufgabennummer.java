/*
 * Records the number of the message's task as a numeric placeholder value and renders it as
 * decimal text for every recipient.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.aufgaben;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

public class MdmAufgabennummer extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmAufgabennummer(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {
		if (mdmMeldungsdaten != null && mdmMeldungsdaten.getPaamAufgabe() != null) {
			// Stored as a Long through the numeric argument, which viewPlatzhalter reads back
			// through getZahl rather than getText.
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, Long.valueOf(mdmMeldungsdaten.getPaamAufgabe().getNummer()));
		}
		else {
			// Without a task there is no number to record, so only the flag argument true is
			// stored.
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, null, true);
		}
	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, MdmMeldungsdatenEmpfaenger empfaenger, Translator translator) throws Exception {
		if (mdmMeldungsdatenPlatzhalter != null && !mdmMeldungsdatenPlatzhalter.getIsFehler()) {
			// Only placeholders not flagged by getIsFehler reach getZahl; the translated notice
			// covers a missing or flagged placeholder.
			return mdmMeldungsdatenPlatzhalter.getZahl().toString();
		}
		return translator.translate("Aufgabennummer nicht bekannt");
	}
}
