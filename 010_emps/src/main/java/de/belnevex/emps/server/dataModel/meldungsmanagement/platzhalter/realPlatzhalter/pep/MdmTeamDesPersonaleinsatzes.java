/*
 * Stores the name of the team assigned to a staff assignment and shows it as plain text.
 * generatePlatzhalter walks from the notification data to the assignment and then to its team, and
 * it checks each step for null before reading the name. If any step is missing, it calls the
 * three-argument overload with null and true. viewPlatzhalter returns the stored text or a
 * translated fallback.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.pep;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

public class MdmTeamDesPersonaleinsatzes extends
		MdmPlatzhalterGeneratorViewerAbstract {

	public MdmTeamDesPersonaleinsatzes(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten meldungsdaten) {
		// Each getter in the chain is checked in order, so an assignment without a team is treated
		// like missing data.
		if (meldungsdaten != null && meldungsdaten.getPersonaleinsatz() != null && meldungsdaten.getPersonaleinsatz().getTeam() != null) {
			super.createMdmMeldungsdatenPlatzhalter(meldungsdaten, meldungsdaten.getPersonaleinsatz().getTeam().getName());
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
		if (platzhalter != null && !platzhalter.getIsFehler()) {
			return platzhalter.getText();
		}

		return ts.translate("Team unbekannt");
	}

}
