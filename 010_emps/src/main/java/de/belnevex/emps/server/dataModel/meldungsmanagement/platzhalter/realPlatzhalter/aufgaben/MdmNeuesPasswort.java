/*
 * Handles a placeholder whose generation step stores nothing and whose display step returns the
 * value of getPlatzhalterEindeutig() on this generator's type, not any message data.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.aufgaben;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

public class MdmNeuesPasswort extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmNeuesPasswort(DataServer dataServer) {
		super(dataServer);
	}

	/**
	 * Left empty, so no createMdmMeldungsdatenPlatzhalter call is made here, unlike the other
	 * generators.
	 */
	@Override
	public void generatePlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {
	}

	@Override
	public String viewPlatzhalter(
			MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter,
			MdmMeldungsdatenEmpfaenger empfaenger,
			Translator translator) throws Exception {
		// The placeholder record, recipient and translator are not read; the result depends only
		// on what getType() returns.
		return super.getType().getPlatzhalterEindeutig();
	}

}
