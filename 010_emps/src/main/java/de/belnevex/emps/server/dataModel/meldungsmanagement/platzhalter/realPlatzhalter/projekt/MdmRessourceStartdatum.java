/*
 * Captures a resource's real start date as a placeholder and renders it as a short date in the
 * recipient's locale. Generation and viewing are separate calls: the value saved here is read back
 * through getZeitstempel when the message text is built.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

public class MdmRessourceStartdatum extends MdmPlatzhalterGeneratorViewerAbstract {
	public MdmRessourceStartdatum(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {
		// Only the data and the resource are checked here, unlike the planned-hours placeholder. A
		// null start date is therefore passed straight on to the placeholder.
		if(mdmMeldungsdaten == null || mdmMeldungsdaten.getRessource() == null)
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, null, true);
		else {
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, mdmMeldungsdaten.getRessource().getRealDatumStart());
		}
	}
	
	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, MdmMeldungsdatenEmpfaenger empfaenger, Translator translator) throws Exception {
		// Null or error-flagged placeholders render as a translated message rather than a date.
		if(mdmMeldungsdatenPlatzhalter == null || mdmMeldungsdatenPlatzhalter.getIsFehler())
			return translator.translate("Ressource-Startdatum ist unbekannt");
		else {
			// The format follows the recipient's locale, so the same stored timestamp can read
			// differently for each recipient.
			return mdmMeldungsdatenPlatzhalter.getDateAsShortDateString(mdmMeldungsdatenPlatzhalter.getZeitstempel(), empfaenger.getLocale());
		}
	}
}
