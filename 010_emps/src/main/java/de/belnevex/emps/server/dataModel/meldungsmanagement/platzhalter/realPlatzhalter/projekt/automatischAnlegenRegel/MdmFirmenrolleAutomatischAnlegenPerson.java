/*
 * Stores the name of the person held as getPerson_2 in a company-role creation rule as a text
 * placeholder. The view side returns that name, or a translated fallback when the placeholder is
 * missing or flagged as an error.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt.automatischAnlegenRegel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

public class MdmFirmenrolleAutomatischAnlegenPerson extends MdmPlatzhalterGeneratorViewerAbstract {
	public MdmFirmenrolleAutomatischAnlegenPerson(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {
		// The missing case covers data, rule and person. It uses the overload with an explicit
		// null value and true, unlike the company-role placeholder, which passes only true.
		if(mdmMeldungsdaten == null || mdmMeldungsdaten.getFirmenrolleAnlegenRegel() == null || mdmMeldungsdaten.getFirmenrolleAnlegenRegel().getPerson_2() == null)
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, null, true);
		else {
			// The person's name is read at generation time and saved as text.
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, mdmMeldungsdaten.getFirmenrolleAnlegenRegel().getPerson_2().getName());
		}
	}
	
	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, MdmMeldungsdatenEmpfaenger empfaenger, Translator translator) throws Exception {
		// Null or error-flagged placeholders render as the translated message.
		if(mdmMeldungsdatenPlatzhalter == null || mdmMeldungsdatenPlatzhalter.getIsFehler())
			return translator.translate("Firmenrollen-Person ist nicht bekannt");
		else {
			return mdmMeldungsdatenPlatzhalter.getText();
		}
	}
}
