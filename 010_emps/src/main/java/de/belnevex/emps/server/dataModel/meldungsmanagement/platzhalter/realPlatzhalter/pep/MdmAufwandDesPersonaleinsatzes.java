/*
 * Stores the effort of a staff assignment as a number and renders it as a duration followed by a
 * translated hour unit. generatePlatzhalter passes getAufwandMinuten to the parent when an
 * assignment exists, otherwise it calls the flagged overload with null. viewPlatzhalter reads the
 * number back through getZahl, so the value must be stored as a number, not as text.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.pep;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

public class MdmAufwandDesPersonaleinsatzes extends
		MdmPlatzhalterGeneratorViewerAbstract {

	public MdmAufwandDesPersonaleinsatzes(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten meldungsdaten) {
		if (meldungsdaten != null && meldungsdaten.getPersonaleinsatz() != null) {
			super.createMdmMeldungsdatenPlatzhalter(meldungsdaten, meldungsdaten.getPersonaleinsatz().getAufwandMinuten());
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
		// A null number is checked as well, because it is converted before formatting and would
		// fail otherwise.
		if (platzhalter != null && !platzhalter.getIsFehler() && platzhalter.getZahl() != null) {
			// longValue drops any fractional part, so a stored 90.5 reaches Duration as 90.
			Duration d = new Duration(platzhalter.getZahl().longValue());
			// The unit is translated on its own and appended after one space.
			return d.toString() + " " + ts.translate("h");
		}

		return ts.translate("Aufwand unbekannt");
	}

}
