/*
 * Stores the name of the staff assignment behind a notification and renders it unchanged for any
 * recipient. generatePlatzhalter copies getPersonaleinsatz().getName() when an assignment exists,
 * otherwise it calls the three-argument overload with null and true. viewPlatzhalter returns the
 * stored text unless the placeholder is null or flagged as an error, and in that case it returns a
 * translated fallback.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.pep;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

public class MdmNameDesPersonaleinsatzes extends
		MdmPlatzhalterGeneratorViewerAbstract {

	public MdmNameDesPersonaleinsatzes(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten meldungsdaten) {
		if (meldungsdaten != null && meldungsdaten.getPersonaleinsatz() != null) {
			// A null name is passed to the parent as is; it is not treated as missing.
			super.createMdmMeldungsdatenPlatzhalter(meldungsdaten, meldungsdaten.getPersonaleinsatz().getName());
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

		return ts.translate("Name unbekannt");
	}

}
