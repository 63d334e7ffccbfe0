/*
 * Stores the truth value of the message data as a placeholder and renders it as a translated yes
 * or no. When the value is missing, it renders a translated "unknown" text instead.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.person;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

/**
 * Placeholder telling whether the person has an absence requiring bookings on the day of the message (the truth value of the message data).
 */
public class MdmIsBuchungspflichtigeAbwesenheitAmTag extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmIsBuchungspflichtigeAbwesenheitAmTag(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {
		// getIsWahr is a nullable Boolean. Only null, or missing message data, flags the
		// placeholder as an error, so a stored false is a valid value and renders as "Nein".
		if (mdmMeldungsdaten == null || mdmMeldungsdaten.getIsWahr() == null) {
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, null, true);
		} else {
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, mdmMeldungsdaten.getIsWahr());
		}
	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, MdmMeldungsdatenEmpfaenger empfaenger, Translator translator) throws Exception {
		// The error check comes first, so a placeholder created without a value never reaches the
		// yes/no branch.
		if (mdmMeldungsdatenPlatzhalter == null || mdmMeldungsdatenPlatzhalter.getIsFehler()) {
			return translator.translate("Buchungspflichtige Abwesenheit ist unbekannt");
		}
		// Boolean.TRUE.equals treats a null truth value like false, so an unflagged placeholder
		// without a value renders "Nein" rather than throwing.
		return translator.translate(Boolean.TRUE.equals(mdmMeldungsdatenPlatzhalter.getWahrheitswert()) ? "Ja" : "Nein");
	}
}
