/*
 * Joins the teams of a work-package creation rule into one comma-separated text placeholder. The
 * view side either returns that text or a translated fallback. It follows the same pattern as the
 * persons list, but reads getTeams instead of person names.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt.automatischAnlegenRegel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;
import de.belnevex.emps.server.dataModel.projekte.knoten.anlegenRegel.ArbeitspaketAnlegenRegel;

public class MdmArbeitspaketAutomatischAnlegenTeamRessourcen extends MdmPlatzhalterGeneratorViewerAbstract {
	public MdmArbeitspaketAutomatischAnlegenTeamRessourcen(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {
		// A missing rule leads to a placeholder created with only the trailing true and no text.
		if(mdmMeldungsdaten == null || mdmMeldungsdaten.getArbeitspaketAnlegenRegel() == null)
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, true);
		else {
			ArbeitspaketAnlegenRegel regel = mdmMeldungsdaten.getArbeitspaketAnlegenRegel();
			
			// With an empty team list the loop never runs, so "" is stored rather than the
			// fallback case.
			String result = "";
			for(int i=0; i<regel.getTeams().size(); i++) {
				if(i==0)
					result += regel.getTeams().get(i);
				else {
					result += ", " + regel.getTeams().get(i);
				}
			}
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, result);
		}
	}
	
	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, MdmMeldungsdatenEmpfaenger empfaenger, Translator translator) throws Exception {
		// Null or error-flagged placeholders render as the translated message.
		if(mdmMeldungsdatenPlatzhalter == null || mdmMeldungsdatenPlatzhalter.getIsFehler())
			return translator.translate("Team-Ressourcen sind nicht bekannt");
		else {
			return mdmMeldungsdatenPlatzhalter.getText();
		}
	}
}
