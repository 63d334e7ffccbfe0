/*
 * Stores the name of a resource's activity as text and renders it back for a recipient.
 * generatePlatzhalter reads the activity from the resource and stores its name. viewPlatzhalter
 * returns the stored text, or a translated message when the entry is missing or error-flagged.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

public class MdmRessourceLeistungsart extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmRessourceLeistungsart(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {
		// Only missing notification data or a missing resource produce an error entry.
		if(mdmMeldungsdaten == null || mdmMeldungsdaten.getRessource() == null){
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, null, true);
		} else {
			// "-" is used when there is no activity or its name is null or empty. This entry is
			// not flagged as an error, so the view shows "-" rather than the translated message.
			String leistungsart = "-";
			Activity activity = mdmMeldungsdaten.getRessource().getActivity();
			if (activity != null && activity.getName() != null && !activity.getName().isEmpty()) {
				leistungsart = activity.getName();
			}
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, leistungsart);
		}
	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, MdmMeldungsdatenEmpfaenger empfaenger, Translator translator) throws Exception {
		if (mdmMeldungsdatenPlatzhalter == null || mdmMeldungsdatenPlatzhalter.getIsFehler()) {
			return translator.translate("Leistungsart ist unbekannt");
		}
		
		return mdmMeldungsdatenPlatzhalter.getText();
	}
}
