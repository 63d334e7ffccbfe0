/*
 * Stores a resource's actual hours as a number and renders them as a duration. generatePlatzhalter
 * takes the absolute minute count of the resource's actual hours and stores it as a Long.
 * viewPlatzhalter reads that number back through getZahl and turns it into a Duration string, or
 * returns a translated message for a missing or error-flagged entry.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

public class MdmRessourceIstStunden extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmRessourceIstStunden(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {
		// Any null in the chain of data, resource and actual hours produces an error entry rather
		// than a zero value.
		if(mdmMeldungsdaten == null || mdmMeldungsdaten.getRessource() == null || mdmMeldungsdaten.getRessource().getIstStunden() == null){
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, null, true);
		} else {
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, Long.valueOf(mdmMeldungsdaten.getRessource().getIstStunden().getMinutenAbsolut()));
		}
	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, MdmMeldungsdatenEmpfaenger empfaenger, Translator translator) throws Exception {
		if (mdmMeldungsdatenPlatzhalter == null || mdmMeldungsdatenPlatzhalter.getIsFehler()) {
			return translator.translate("Ist-Stunden nicht bekannt");
		}
		
		// Non-error entries carry the number stored during generation, and getZahl is unboxed here
		// to build the Duration.
		return new Duration(mdmMeldungsdatenPlatzhalter.getZahl().longValue()).toString();
	}
}
