/*
 * Records the creation timestamp of the message's task in the placeholder and renders it as a
 * short date, whose form depends on the recipient passed to the formatter.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.aufgaben;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

public class MdmErstellungsdatumDerAufgabe extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmErstellungsdatumDerAufgabe(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {
		if (mdmMeldungsdaten != null && mdmMeldungsdaten.getPaamAufgabe() != null && mdmMeldungsdaten.getPaamAufgabe().getErstelltAm() != null) {
			// The value goes in as a timestamp, not as text; viewPlatzhalter reads it back through
			// getZeitstempelAsShortDateString.
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, mdmMeldungsdaten.getPaamAufgabe().getErstelltAm());
		}
		else {
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, null, true);
		}
	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, MdmMeldungsdatenEmpfaenger empfaenger, Translator translator) throws Exception {
		if (mdmMeldungsdatenPlatzhalter != null && !mdmMeldungsdatenPlatzhalter.getIsFehler()) {
			// The recipient is handed on so that one stored timestamp can be shown differently per
			// recipient; missing or flagged placeholders get the translated notice instead.
			return mdmMeldungsdatenPlatzhalter.getZeitstempelAsShortDateString(empfaenger);
		}
		return translator.translate("Erstellungsdatum nicht bekannt");
	}
}
