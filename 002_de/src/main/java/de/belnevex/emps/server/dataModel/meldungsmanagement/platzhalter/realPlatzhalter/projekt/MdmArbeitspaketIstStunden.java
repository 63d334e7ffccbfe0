/*
 * Records the actual hours of the message's work package as a whole number of absolute minutes
 * when the message is generated. At view time it rebuilds a Duration from that number and prints
 * it, with a translated fallback when the hours were missing.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

/**
 * Placeholder for the actual hours of the message's work package: stored as absolute minutes and shown as a Duration.
 */
public class MdmArbeitspaketIstStunden extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmArbeitspaketIstStunden(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {
		// Each link of the chain is checked: missing message data, work package or actual hours
		// all flag an error instead of throwing.
		if (mdmMeldungsdaten == null || mdmMeldungsdaten.getArbeitspaket() == null || mdmMeldungsdaten.getArbeitspaket().getIstStunden() == null) {
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, null, true);
		} else {
			// The hours are reduced to their absolute minutes and boxed as a Long, so the
			// placeholder keeps a number rather than a formatted text; for example, 90 minutes are
			// stored as 90.
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, Long.valueOf(mdmMeldungsdaten.getArbeitspaket().getIstStunden().getMinutenAbsolut()));
		}
	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, MdmMeldungsdatenEmpfaenger empfaenger, Translator translator) throws Exception {
		if (mdmMeldungsdatenPlatzhalter == null || mdmMeldungsdatenPlatzhalter.getIsFehler()) {
			return translator.translate("Ist-Stunden nicht bekannt");
		}
		// getZahl is read only on unflagged placeholders, and the stored minute count is handed to
		// Duration as a long.
		return new Duration(mdmMeldungsdatenPlatzhalter.getZahl().longValue()).toString();
	}
}
