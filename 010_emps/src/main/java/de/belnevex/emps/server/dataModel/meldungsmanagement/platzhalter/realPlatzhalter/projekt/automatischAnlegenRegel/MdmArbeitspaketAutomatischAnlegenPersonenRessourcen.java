/*
 * Builds a comma-separated list of the person names attached to a work-package creation rule and
 * stores it as a text placeholder. The view side returns that text, or a translated fallback when
 * the placeholder is missing or flagged as an error.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt.automatischAnlegenRegel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;
import de.belnevex.emps.server.dataModel.projekte.knoten.anlegenRegel.ArbeitspaketAnlegenRegel;

public class MdmArbeitspaketAutomatischAnlegenPersonenRessourcen extends MdmPlatzhalterGeneratorViewerAbstract {
	public MdmArbeitspaketAutomatischAnlegenPersonenRessourcen(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {
		// Without a rule there is nothing to list, so the placeholder is created with only the
		// trailing true and no text.
		if(mdmMeldungsdaten == null || mdmMeldungsdaten.getArbeitspaketAnlegenRegel() == null)
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, true);
		else {
			ArbeitspaketAnlegenRegel regel = mdmMeldungsdaten.getArbeitspaketAnlegenRegel();
			
			// Because the result starts as the empty string, a rule with no persons stores "" and
			// is not treated as missing.
			String result = "";
			for(int i=0; i<regel.getPersons().size(); i++) {
				// Only the first name is added without a separator. For example, persons named A,
				// B and C give "A, B, C".
				if(i==0)
					result += regel.getPersons().get(i).getName();
				else {
					result += ", " + regel.getPersons().get(i).getName();
				}
			}
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, result);
		}
	}
	
	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, MdmMeldungsdatenEmpfaenger empfaenger, Translator translator) throws Exception {
		// Null or error-flagged placeholders give the translated text; otherwise the stored list
		// is returned unchanged.
		if(mdmMeldungsdatenPlatzhalter == null || mdmMeldungsdatenPlatzhalter.getIsFehler())
			return translator.translate("Personen-Ressourcen sind nicht bekannt");
		else {
			return mdmMeldungsdatenPlatzhalter.getText();
		}
	}
}
