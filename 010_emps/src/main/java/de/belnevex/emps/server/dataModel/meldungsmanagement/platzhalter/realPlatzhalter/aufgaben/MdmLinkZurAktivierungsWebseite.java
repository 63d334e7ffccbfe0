/*
 * Stores nothing when a message is generated. When viewed, it returns the unique placeholder
 * string of its own type for every recipient and ignores the placeholder and recipient passed in.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.aufgaben;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

public class MdmLinkZurAktivierungsWebseite extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmLinkZurAktivierungsWebseite(DataServer dataServer) {
		super(dataServer);
	}

	/**
	 * Empty: nothing is recorded for a message, since viewPlatzhalter never reads stored data.
	 */
	@Override
	public void generatePlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {

	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, MdmMeldungsdatenEmpfaenger empfaenger, Translator translator) throws Exception {
		return super.getType().getPlatzhalterEindeutig();
	}
}
