/*
 * Captures the full project number of the message's project element as text when the message is
 * generated and returns it unchanged when it is shown. Missing data leads to an error placeholder,
 * which is shown as a translated fallback.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

/**
 * Placeholder for the full project number of the message's project element.
 */
public class MdmProjektnummerFull extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmProjektnummerFull(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {
		// Without data or a project element, an error placeholder is stored, so viewPlatzhalter
		// can tell a missing number apart from a stored value.
		if (mdmMeldungsdaten == null || mdmMeldungsdaten.getProjektElement() == null) {
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, null, true);
		} else {
			// A null project number is not checked here and reaches the base method unchanged.
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, mdmMeldungsdaten.getProjektElement().getProjektNummerFull());
		}
	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, MdmMeldungsdatenEmpfaenger empfaenger, Translator translator) throws Exception {
		if (mdmMeldungsdatenPlatzhalter == null || mdmMeldungsdatenPlatzhalter.getIsFehler()) {
			return translator.translate("Projektnummer ist unbekannt");
		}
		// The stored text is returned with no formatting that depends on locale or recipient.
		return mdmMeldungsdatenPlatzhalter.getText();
	}
}
