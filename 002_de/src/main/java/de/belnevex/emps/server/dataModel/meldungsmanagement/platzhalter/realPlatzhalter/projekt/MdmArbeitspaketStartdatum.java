/*
 * Stores the real start date of the message's work package when the message is generated. It
 * renders that date later as a short date in the recipient's locale, with a translated "unknown"
 * text as fallback.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

/**
 * Placeholder for the real start date of the message's work package, shown in the recipient's locale.
 */
public class MdmArbeitspaketStartdatum extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmArbeitspaketStartdatum(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {
		if (mdmMeldungsdaten == null || mdmMeldungsdaten.getArbeitspaket() == null) {
			// Only missing message data or a missing work package flags an error; the start date
			// is passed on without its own null check.
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, null, true);
		} else {
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, mdmMeldungsdaten.getArbeitspaket().getRealDatumStart());
		}
	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, MdmMeldungsdatenEmpfaenger empfaenger, Translator translator) throws Exception {
		// The error check runs before formatting, so flagged placeholders never reach
		// getZeitstempel.
		if (mdmMeldungsdatenPlatzhalter == null || mdmMeldungsdatenPlatzhalter.getIsFehler()) {
			return translator.translate("Arbeitspaket-Startdatum ist unbekannt");
		}
		// Formatting uses the recipient's locale, so recipients of one message can see the same
		// date in different forms.
		return mdmMeldungsdatenPlatzhalter.getDateAsShortDateString(mdmMeldungsdatenPlatzhalter.getZeitstempel(), empfaenger.getLocale());
	}
}
