/*
 * Captures the full number of the message's work package into a text placeholder when the message
 * is generated. It renders that stored text later, or a translated "unknown" message when there
 * was no work package.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

/**
 * Placeholder for the full number of the message's work package.
 */
public class MdmArbeitspaketnummerFull extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmArbeitspaketnummerFull(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {
		// Only missing message data or a missing work package flags an error; getNummerFull is
		// stored as returned, without its own null check.
		if (mdmMeldungsdaten == null || mdmMeldungsdaten.getArbeitspaket() == null) {
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, null, true);
		} else {
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, mdmMeldungsdaten.getArbeitspaket().getNummerFull());
		}
	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, MdmMeldungsdatenEmpfaenger empfaenger, Translator translator) throws Exception {
		// A missing or flagged placeholder yields the translated fallback; otherwise the stored
		// number text is returned as is.
		if (mdmMeldungsdatenPlatzhalter == null || mdmMeldungsdatenPlatzhalter.getIsFehler()) {
			return translator.translate("Arbeitspaketnummer ist unbekannt");
		}
		return mdmMeldungsdatenPlatzhalter.getText();
	}
}
