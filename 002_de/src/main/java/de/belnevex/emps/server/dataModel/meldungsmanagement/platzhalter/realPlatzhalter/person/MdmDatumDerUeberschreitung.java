/*
 * Turns the date of the message data into a placeholder when the message is generated. It renders
 * that date later as a short date in each recipient's locale, or as a translated "unknown" text
 * when the value was missing.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.person;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

/**
 * Placeholder for the day on which the maximum working time was exceeded (the date of the message data), shown in the recipient's locale.
 */
public class MdmDatumDerUeberschreitung extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmDatumDerUeberschreitung(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {
		// Missing message data or a missing date creates the placeholder with no value and the
		// error flag set, so the viewer shows the fallback text instead of a date.
		if (mdmMeldungsdaten == null || mdmMeldungsdaten.getDatum() == null) {
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, null, true);
		} else {
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, mdmMeldungsdaten.getDatum());
		}
	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, MdmMeldungsdatenEmpfaenger empfaenger, Translator translator) throws Exception {
		// A missing placeholder or one flagged as an error yields the translated fallback.
		// Otherwise the stored timestamp is formatted per recipient, so one stored date can read
		// differently for recipients with different locales.
		if (mdmMeldungsdatenPlatzhalter == null || mdmMeldungsdatenPlatzhalter.getIsFehler()) {
			return translator.translate("Datum der Ueberschreitung ist unbekannt");
		}
		return mdmMeldungsdatenPlatzhalter.getDateAsShortDateString(mdmMeldungsdatenPlatzhalter.getZeitstempel(), empfaenger.getLocale());
	}
}
