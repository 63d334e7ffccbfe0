/*
 * Fills and displays a placeholder with the name of the tree element attached to a message's task.
 * generatePlatzhalter stores the element's text in a placeholder record when it runs.
 * viewPlatzhalter later prefers the live element's getName() over that stored text, so the stored
 * copy only matters once the task or element is unreachable or has no name.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.aufgaben;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

public class MdmProduktModulKomponente extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmProduktModulKomponente(DataServer dataServer) {
		super(dataServer);
	}
	
	@Override
	public void generatePlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {
		// Any null link from message data through task to tree element leads to the else branch
		// instead of throwing.
		if (mdmMeldungsdaten != null
				&& mdmMeldungsdaten.getPaamAufgabe() != null
				&& mdmMeldungsdaten.getPaamAufgabe().getPaamBaumelement() != null) {
			// The getNameOfFreiTexteObject result for getSprache() is preferred; getName() is used
			// when it is null.
			if (mdmMeldungsdaten.getPaamAufgabe().getPaamBaumelement().getNameOfFreiTexteObject(super.getSprache()) != null) {
				super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, mdmMeldungsdaten.getPaamAufgabe().getPaamBaumelement().getNameOfFreiTexteObject(super.getSprache()));
			}
			else {
				super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, mdmMeldungsdaten.getPaamAufgabe().getPaamBaumelement().getName());
			}
		}
		else {
			// Still records a placeholder for this message, with null text and the flag argument
			// set to true.
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, null, true);
		}
	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter,
			MdmMeldungsdatenEmpfaenger empfaenger,
			Translator translator) {
		if (mdmMeldungsdatenPlatzhalter != null && mdmMeldungsdatenPlatzhalter.getMdmMeldungsdaten() != null) {
			MdmMeldungsdaten mdmMeldungsdaten = mdmMeldungsdatenPlatzhalter.getMdmMeldungsdaten();
			// Reads getName(), not getNameOfFreiTexteObject, so the shown text can differ from the
			// text generatePlatzhalter stored.
			if (mdmMeldungsdaten.getPaamAufgabe() != null && mdmMeldungsdaten.getPaamAufgabe().getPaamBaumelement() != null && mdmMeldungsdaten.getPaamAufgabe().getPaamBaumelement().getName() != null) {
				return mdmMeldungsdaten.getPaamAufgabe().getPaamBaumelement().getName();
			}
			// An empty stored text counts as missing and falls through to the translated message.
			if (mdmMeldungsdatenPlatzhalter.getText() != null && !mdmMeldungsdatenPlatzhalter.getText().isEmpty()) {
				return mdmMeldungsdatenPlatzhalter.getText();
			}
		}
		return translator.translate("Produkt/Modul/Komponente nicht bekannt");
	}

}
