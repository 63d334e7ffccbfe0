/*
 * Stores the name of the notification's second person as the editor placeholder and shows it again
 * as plain text. generatePlatzhalter takes the name from getPerson_2 on the notification data, not
 * from the staff assignment itself. When that person is absent, it calls the flagged overload with
 * null. viewPlatzhalter returns the stored text, or a translated "unknown" message if the
 * placeholder is missing or has its error flag set.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.pep;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

public class MdmBearbeiterDesPersonaleinsatzes extends
		MdmPlatzhalterGeneratorViewerAbstract {

	public MdmBearbeiterDesPersonaleinsatzes(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten meldungsdaten) {
		if (meldungsdaten != null && meldungsdaten.getPerson_2() != null) {
			super.createMdmMeldungsdatenPlatzhalter(meldungsdaten, meldungsdaten.getPerson_2().getName());
		}
		else {
			// Covers both a null meldungsdaten and a notification without a second person.
			super.createMdmMeldungsdatenPlatzhalter(meldungsdaten, null, true);
		}
	}

	@Override
	public String viewPlatzhalter(
			MdmMeldungsdatenPlatzhalter platzhalter,
			MdmMeldungsdatenEmpfaenger empfaenger,
			Translator ts)
			throws Exception {
		if (platzhalter != null && !platzhalter.getIsFehler()) {
			return platzhalter.getText();
		}

		return ts.translate("Bearbeiter unbekannt");
	}

}
