/*
 * Builds a salutation from the recipient's gender flag by inserting the surname into a translated
 * template.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.allgemein;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

public class MdmSehrGeehrterFrauHerr extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmSehrGeehrterFrauHerr(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten meldungsdaten) {
		//Nich gebraucht
	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, MdmMeldungsdatenEmpfaenger empfaenger, Translator translator) {
		// getIsMale returns a Boolean that may be null; a null recipient or a null flag both give
		// the neutral "Sehr geehrte Damen und Herren".
		if(empfaenger != null && empfaenger.getIsMale() != null) {
			if(empfaenger.getIsMale()) {
				// The template is translated first and then formatted, so the surname shows only
				// if the translation keeps a %s-style slot; %1s sets a minimum width of one, which
				// leaves any non-empty surname unchanged.
				return String.format(translator.translate("Sehr geehrter Herr %1s"), empfaenger.getSurname());
			} else {
				return String.format(translator.translate("Sehr geehrte Frau %1s"), empfaenger.getSurname());
			}
		} else  {
			return translator.translate("Sehr geehrte Damen und Herren");
		}
	}
}
