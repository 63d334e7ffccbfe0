/*
 * Produces the case-number placeholder: generatePlatzhalter stores the project query's number
 * through the base class, and viewPlatzhalter returns that stored text, or a translated notice
 * when the placeholder is absent or flagged.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.vorgang;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

public class MdmVorgangNummer extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmVorgangNummer(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {
		// Both checks guard the getProjectQuery() chain; if either fails, the base gets a null
		// value and the flag true.
		if (mdmMeldungsdaten != null && mdmMeldungsdaten.getProjectQuery() != null) {
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, mdmMeldungsdaten.getProjectQuery().getNummer());
		}
		else {
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, null, true);
		}
	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, MdmMeldungsdatenEmpfaenger empfaenger, Translator translator) throws Exception {
		// Rendering reads only getText(), so the number is shown exactly as it was stored at
		// generation time.
		if (mdmMeldungsdatenPlatzhalter != null && !mdmMeldungsdatenPlatzhalter.getIsFehler()) {
			return mdmMeldungsdatenPlatzhalter.getText();
		}
		else {
			return translator.translate("Vorgangsnummer ist unbekannt");
		}
	}

}
