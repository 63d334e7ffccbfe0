/*
 * Stores the name of the company role set in a company-role creation rule as a text placeholder.
 * The view side returns it, or a translated message if the placeholder is missing or flagged as an
 * error.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt.automatischAnlegenRegel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;
import de.belnevex.emps.server.dataModel.projekte.knoten.anlegenRegel.FirmenrolleAnlegenRegel;

public class MdmFirmenrolleAutomatischAnlegenFirmenrolle extends MdmPlatzhalterGeneratorViewerAbstract {
	public MdmFirmenrolleAutomatischAnlegenFirmenrolle(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {
		// All three levels are checked (data, rule, company role) so that
		// getFirmenrolle().getName() below never runs on null. Any gap uses the overload that
		// passes only the trailing true.
		if(mdmMeldungsdaten == null || mdmMeldungsdaten.getFirmenrolleAnlegenRegel() == null || mdmMeldungsdaten.getFirmenrolleAnlegenRegel().getFirmenrolle() == null)
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, true);
		else {
			FirmenrolleAnlegenRegel regel = mdmMeldungsdaten.getFirmenrolleAnlegenRegel();
			
			// Only the role's name is stored, so the viewer needs no access to the role object
			// itself.
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, regel.getFirmenrolle().getName());
		}
	}
	
	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, MdmMeldungsdatenEmpfaenger empfaenger, Translator translator) throws Exception {
		// A null or error-flagged placeholder gives the translated text instead of a name.
		if(mdmMeldungsdatenPlatzhalter == null || mdmMeldungsdatenPlatzhalter.getIsFehler())
			return translator.translate("Firmenrolle ist nicht bekannt");
		else {
			return mdmMeldungsdatenPlatzhalter.getText();
		}
	}
}
