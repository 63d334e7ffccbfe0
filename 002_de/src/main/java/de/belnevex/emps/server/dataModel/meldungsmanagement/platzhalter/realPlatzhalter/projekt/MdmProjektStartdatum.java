/*
 * Stores the real start date of the message's project element as a placeholder and renders it as a
 * short date string in the recipient's locale. When there is no data or no project element, it
 * returns translated fallback text instead.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

/**
 * Placeholder for the real start date of the message's project element, shown in the recipient's locale.
 */
public class MdmProjektStartdatum extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmProjektStartdatum(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {
		// Only the data and the project element are checked, and a null real start date is passed
		// on to the base method as is.
		if (mdmMeldungsdaten == null || mdmMeldungsdaten.getProjektElement() == null) {
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, null, true);
		} else {
			// The date goes through the date-taking overload of the base method and is read back
			// with getZeitstempel.
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, mdmMeldungsdaten.getProjektElement().getRealDatumStart());
		}
	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, MdmMeldungsdatenEmpfaenger empfaenger, Translator translator) throws Exception {
		if (mdmMeldungsdatenPlatzhalter == null || mdmMeldungsdatenPlatzhalter.getIsFehler()) {
			return translator.translate("Projekt-Startdatum ist unbekannt");
		}
		// empfaenger is dereferenced for its locale, so a recipient must be given whenever the
		// placeholder is not an error.
		return mdmMeldungsdatenPlatzhalter.getDateAsShortDateString(mdmMeldungsdatenPlatzhalter.getZeitstempel(), empfaenger.getLocale());
	}
}
