/*
 * Records when placeholders were generated for a message and shows that moment as a short date.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.allgemein;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

import java.util.Date;

public class MdmDatumDerErstellung extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmDatumDerErstellung(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten meldungsdaten) {
		// The time is taken when generation runs; it is not read from meldungsdaten.
		super.createMdmMeldungsdatenPlatzhalter(meldungsdaten, new Date());
	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, MdmMeldungsdatenEmpfaenger empfaenger, Translator translator) {
		// The recipient is passed to the record's formatter, which builds the short date string
		// from the stored zeitstempel.
		return mdmMeldungsdatenPlatzhalter.getZeitstempelAsShortDateString(empfaenger);
	}
}
