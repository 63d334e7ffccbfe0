/*
 * Stores the name of a message's trigger, and shows it or a translated notice when that name is
 * unknown.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.allgemein;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

public class MdmAusloeser extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmAusloeser(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten meldungsdaten) {
		// A missing link anywhere from the data to the trigger name creates a record flagged as an
		// error, with empty text; for null meldungsdaten the base method creates nothing.
		if(meldungsdaten == null || meldungsdaten.getAusloeser() == null || meldungsdaten.getAusloeser().getName() == null) {
			super.createMdmMeldungsdatenPlatzhalter(meldungsdaten, null, true);  
		} else {
			super.createMdmMeldungsdatenPlatzhalter(meldungsdaten, meldungsdaten.getAusloeser().getName());   
		}
	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, MdmMeldungsdatenEmpfaenger empfaenger, Translator translator) throws Exception {
		// A missing record and an error flag both give the translated "Auslöser nicht bekannt";
		// otherwise the stored text is returned unchanged.
		if(mdmMeldungsdatenPlatzhalter != null && !mdmMeldungsdatenPlatzhalter.getIsFehler()) {  
			return mdmMeldungsdatenPlatzhalter.getText();
		} else {
			return translator.translate("Auslöser nicht bekannt");
		}
	}
}
