/*
 * Stores the start date of a staff assignment as a timestamp and formats it as a short date for
 * each recipient. generatePlatzhalter passes getStartdatum to the parent when an assignment
 * exists, otherwise it calls the flagged overload with null. viewPlatzhalter formats through the
 * placeholder itself with the recipient passed in, so the output may differ from one recipient to
 * the next.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.pep;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

public class MdmStartdatumDesPersonaleinsatzes extends
		MdmPlatzhalterGeneratorViewerAbstract {

	public MdmStartdatumDesPersonaleinsatzes(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten meldungsdaten) {
		if (meldungsdaten != null && meldungsdaten.getPersonaleinsatz() != null) {
			// A null start date is still stored; the view step handles it through its timestamp
			// check.
			super.createMdmMeldungsdatenPlatzhalter(meldungsdaten, meldungsdaten.getPersonaleinsatz().getStartdatum());
		}
		else {
			super.createMdmMeldungsdatenPlatzhalter(meldungsdaten, null, true);
		}
	}

	@Override
	public String viewPlatzhalter(
			MdmMeldungsdatenPlatzhalter platzhalter,
			MdmMeldungsdatenEmpfaenger empfaenger,
			Translator ts)
			throws Exception {
		// Formatting needs a timestamp, so a placeholder stored without one falls through to the
		// fallback text.
		if (platzhalter != null && !platzhalter.getIsFehler() && platzhalter.getZeitstempel() != null) {
			return platzhalter.getZeitstempelAsShortDateString(empfaenger);
		}

		return ts.translate("Startdatum unbekannt");
	}

}
