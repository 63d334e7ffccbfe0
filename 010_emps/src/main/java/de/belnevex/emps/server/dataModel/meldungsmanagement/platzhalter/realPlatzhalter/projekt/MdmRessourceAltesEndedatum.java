/*
 * Stores the end date carried by the notification data and renders it as a short date in the
 * recipient's locale. generatePlatzhalter takes the date straight from the notification data.
 * viewPlatzhalter reads it back from the stored timestamp, or returns a translated message when
 * the entry is missing or error-flagged.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

public class MdmRessourceAltesEndedatum extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmRessourceAltesEndedatum(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {
		// With no notification data there is no date to take, so the entry is flagged as an error.
		if(mdmMeldungsdaten == null){
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, null, true);
		} else {
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, mdmMeldungsdaten.getEndedatum());
		}
	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, MdmMeldungsdatenEmpfaenger empfaenger, Translator translator) throws Exception {
		if (mdmMeldungsdatenPlatzhalter == null || mdmMeldungsdatenPlatzhalter.getIsFehler()) {
			return translator.translate("Vorheriges Ressource-Enddatum ist unbekannt");
		}
		
		// Formatting uses the recipient's locale, so one stored entry can render differently for
		// each recipient.
		return mdmMeldungsdatenPlatzhalter.getDateAsShortDateString(mdmMeldungsdatenPlatzhalter.getZeitstempel(), empfaenger.getLocale());
	}
}
