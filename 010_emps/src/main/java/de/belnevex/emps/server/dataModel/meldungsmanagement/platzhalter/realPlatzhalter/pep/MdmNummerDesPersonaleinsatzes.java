/*
 * Registers a placeholder for the staff assignment number that produces nothing. Generation stores
 * no entry at all, and viewing returns null, not text.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.pep;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

public class MdmNummerDesPersonaleinsatzes extends
		MdmPlatzhalterGeneratorViewerAbstract {

	public MdmNummerDesPersonaleinsatzes(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten meldungsdaten) {
		// Erzeugt keinen Platzhalter
	}

	@Override
	public String viewPlatzhalter(
			MdmMeldungsdatenPlatzhalter platzhalter,
			MdmMeldungsdatenEmpfaenger empfaenger,
			Translator ts)
			throws Exception {
		// Callers get null here, not a translated fallback like the sibling placeholders return,
		// so any caller must handle a null result.
		return null;
	}

}
