/*
 * Placeholder that puts the number of the Meldung's Arbeitspaket into the text.
 * generatePlatzhalter stores that number when an Arbeitspaket exists; otherwise it creates a
 * placeholder with null and true. viewPlatzhalter prints the stored number, or the translated text
 * for an unknown number when the placeholder is missing or getIsFehler is true.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

/**
 * Platzhalter für die Nummer des Arbeitspakets der Meldung
 */
public class MdmArbeitspaketnummer extends MdmPlatzhalterGeneratorViewerAbstract  {

	public MdmArbeitspaketnummer(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {
		if (mdmMeldungsdaten != null && mdmMeldungsdaten.getArbeitspaket() != null) {
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, mdmMeldungsdaten.getArbeitspaket().getNummer());
		} else {
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, null, true);
		}
	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, MdmMeldungsdatenEmpfaenger mdmMeldungsdatenPlatzhalterEmpfaenger, Translator translator)
			throws Exception {
		if (mdmMeldungsdatenPlatzhalter != null && !mdmMeldungsdatenPlatzhalter.getIsFehler()) {
			// String concatenation turns the stored number into text, e.g. 17 becomes "17".
			return "" + mdmMeldungsdatenPlatzhalter.getZahl();
		}
		return translator.translate("Arbeitspaketnummer ist unbekannt");
	}
}
