/*
 * Stores a resource's real end date and renders it as a short date in the recipient's locale.
 * generatePlatzhalter takes the date from getRealDatumEnde on the resource. viewPlatzhalter reads
 * the stored timestamp back and formats it, or returns a translated message for a missing or
 * error-flagged entry.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

public class MdmRessourceEndedatum extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmRessourceEndedatum(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {
		// Both missing notification data and a missing resource lead to an error entry, because
		// there is no resource to ask for its end date.
		if(mdmMeldungsdaten == null || mdmMeldungsdaten.getRessource() == null){
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, null, true);
		} else {
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, mdmMeldungsdaten.getRessource().getRealDatumEnde());
		}
	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, MdmMeldungsdatenEmpfaenger empfaenger, Translator translator) throws Exception {
		if (mdmMeldungsdatenPlatzhalter == null || mdmMeldungsdatenPlatzhalter.getIsFehler()) {
			return translator.translate("Ressource-Enddatum ist unbekannt");
		}
		
		// The stored date is formatted per recipient, using the locale of the given recipient.
		return mdmMeldungsdatenPlatzhalter.getDateAsShortDateString(mdmMeldungsdatenPlatzhalter.getZeitstempel(), empfaenger.getLocale());
	}
}
