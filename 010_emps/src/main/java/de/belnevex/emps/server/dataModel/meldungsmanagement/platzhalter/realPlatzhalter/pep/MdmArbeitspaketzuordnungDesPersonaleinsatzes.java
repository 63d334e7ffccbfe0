/*
 * Builds the work package entry of a notification's staff assignment placeholders and renders it
 * for a recipient. generatePlatzhalter stores "number name" when the notification data has a work
 * package, otherwise it calls the three-argument overload with null and true. viewPlatzhalter
 * returns that stored text, or a translated fallback when nothing usable was stored.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.pep;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

public class MdmArbeitspaketzuordnungDesPersonaleinsatzes extends
		MdmPlatzhalterGeneratorViewerAbstract {

	public MdmArbeitspaketzuordnungDesPersonaleinsatzes(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten meldungsdaten) {
		if (meldungsdaten != null && meldungsdaten.getArbeitspaket() != null) {
			// Full number and name are joined by one space, so number "4.2" with name "Testing"
			// gives "4.2 Testing"; a null name would show up as the text "null".
			super.createMdmMeldungsdatenPlatzhalter(meldungsdaten, meldungsdaten.getArbeitspaket().getNummerFull() + " " + meldungsdaten.getArbeitspaket().getName());
		}
		else {
			// Also reached when meldungsdaten itself is null, and that null is still passed to the
			// parent.
			super.createMdmMeldungsdatenPlatzhalter(meldungsdaten, null, true);
		}
	}

	@Override
	public String viewPlatzhalter(
			MdmMeldungsdatenPlatzhalter platzhalter,
			MdmMeldungsdatenEmpfaenger empfaenger,
			Translator ts)
			throws Exception {
		// The fallback covers both a missing placeholder and one whose error flag is set.
		if (platzhalter != null && !platzhalter.getIsFehler()) {
			return platzhalter.getText();
		}

		return ts.translate("Arbeitspaketzuordnung unbekannt");
	}

}
