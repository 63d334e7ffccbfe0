/*
 * Stores the e-mail address from getAusloeser of the message data as placeholder text and returns
 * it unchanged to every recipient.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.aufgaben;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

public class MdmBenutzername extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmBenutzername(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {
		// The getAusloeser object and its address must both be present; otherwise the placeholder
		// is created with no text and the flag argument true.
		if (mdmMeldungsdaten != null && mdmMeldungsdaten.getAusloeser() != null && mdmMeldungsdaten.getAusloeser().getEmail() != null) {
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, mdmMeldungsdaten.getAusloeser().getEmail());
		}
		else {
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, null, true);
		}
	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, MdmMeldungsdatenEmpfaenger empfaenger, Translator translator) throws Exception {
		// Unlike its siblings, this viewer tests the text for null instead of checking
		// getIsFehler, so the translated notice appears whenever no address was stored.
		if (mdmMeldungsdatenPlatzhalter != null && mdmMeldungsdatenPlatzhalter.getText() != null) {
			return mdmMeldungsdatenPlatzhalter.getText();
		}
		return translator.translate("Benutzername unbekannt");
	}
}
