/*
 * Captures the personnel number of the message's person as placeholder text when the message is
 * generated. It renders that text later, or a translated "unknown" message when the number was
 * missing.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.person;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

/**
 * Placeholder for the personnel number of the person the message is about.
 */
public class MdmPersonalnummer extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmPersonalnummer(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {
		// Unlike the name placeholder, a null personnel number also counts as an error, so the
		// viewer shows the fallback instead of an empty value.
		if (mdmMeldungsdaten == null || mdmMeldungsdaten.getPerson() == null || mdmMeldungsdaten.getPerson().getPersonelnumber() == null) {
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, null, true);
		} else {
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, mdmMeldungsdaten.getPerson().getPersonelnumber());
		}
	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, MdmMeldungsdatenEmpfaenger empfaenger, Translator translator) throws Exception {
		// Flagged or missing placeholders return the translated fallback; otherwise the stored
		// text is returned unchanged for every recipient.
		if (mdmMeldungsdatenPlatzhalter == null || mdmMeldungsdatenPlatzhalter.getIsFehler()) {
			return translator.translate("Personalnummer ist unbekannt");
		}
		return mdmMeldungsdatenPlatzhalter.getText();
	}
}
