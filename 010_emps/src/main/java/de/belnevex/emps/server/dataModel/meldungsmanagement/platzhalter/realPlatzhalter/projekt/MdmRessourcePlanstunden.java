/*
 * Stores a resource's planned hours as a numeric placeholder for a notification and later turns
 * that number back into readable text. generatePlatzhalter reads the minute value from the
 * notification data when it is there. viewPlatzhalter renders the stored number for one recipient,
 * or returns a translated fallback message.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

public class MdmRessourcePlanstunden extends MdmPlatzhalterGeneratorViewerAbstract {
	public MdmRessourcePlanstunden(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {
		// A missing link anywhere in the chain (data, resource or planned hours) takes the branch
		// that passes no value and a trailing true. This also keeps the later getMinutenAbsolut
		// call from running on null.
		if(mdmMeldungsdaten == null || mdmMeldungsdaten.getRessource() == null || mdmMeldungsdaten.getRessource().getPlanStunden() == null)
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, null, true);
		else {
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, mdmMeldungsdaten.getRessource().getPlanStunden().getMinutenAbsolut());
		}
	}
	
	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, MdmMeldungsdatenEmpfaenger empfaenger, Translator translator) throws Exception {
		// A missing placeholder, or one flagged as an error, yields the translated text instead of
		// a duration.
		if(mdmMeldungsdatenPlatzhalter == null || mdmMeldungsdatenPlatzhalter.getIsFehler())
			return translator.translate("Planstunden nicht bekannt");
		else {
			// The stored number is the minute value saved by generatePlatzhalter; it is wrapped in
			// Duration and that object's toString result is returned.
			return new Duration(mdmMeldungsdatenPlatzhalter.getZahl()).toString();
		}
	}
}
