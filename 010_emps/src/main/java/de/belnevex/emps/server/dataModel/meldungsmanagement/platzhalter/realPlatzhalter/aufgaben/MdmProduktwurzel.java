/*
 * Fills and displays a placeholder with the name of the product root above the tree element of a
 * message's task. generatePlatzhalter stores that root's text in a placeholder record when it
 * runs. viewPlatzhalter first asks the live task for the root's getName() and uses the stored text
 * only when the task, root or name is gone, ending with a translated fallback.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.aufgaben;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

public class MdmProduktwurzel extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmProduktwurzel(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {
		// A null message, task or product root skips name lookup and creates a placeholder with
		// null text instead.
		if (mdmMeldungsdaten != null
				&& mdmMeldungsdaten.getPaamAufgabe() != null
				&& mdmMeldungsdaten.getPaamAufgabe().getProduktwurzelDesPaamBaumelemets() != null) {
			// The getNameOfFreiTexteObject result for getSprache() wins; getName() is only used
			// when that result is null.
			if (mdmMeldungsdaten.getPaamAufgabe().getProduktwurzelDesPaamBaumelemets().getNameOfFreiTexteObject(super.getSprache()) != null) {
				super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, mdmMeldungsdaten.getPaamAufgabe().getProduktwurzelDesPaamBaumelemets().getNameOfFreiTexteObject(super.getSprache()));
			}
			else {
				super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, mdmMeldungsdaten.getPaamAufgabe().getProduktwurzelDesPaamBaumelemets().getName());
			}
		}
		else {
			// The three-argument overload is used so the message still gets a placeholder record
			// even without a root.
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, null, true);
		}
	}

	@Override
	public String viewPlatzhalter(
			MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, 
			MdmMeldungsdatenEmpfaenger empfaenger,
			Translator translator) {
		if (mdmMeldungsdatenPlatzhalter != null && mdmMeldungsdatenPlatzhalter.getMdmMeldungsdaten() != null) {
			MdmMeldungsdaten mdmMeldungsdaten = mdmMeldungsdatenPlatzhalter.getMdmMeldungsdaten();
			// The live root name takes precedence, so a root renamed after generation shows its
			// current getName(), not the stored text.
			if (mdmMeldungsdaten.getPaamAufgabe() != null && mdmMeldungsdaten.getPaamAufgabe().getProduktwurzelDesPaamBaumelemets() != null && mdmMeldungsdaten.getPaamAufgabe().getProduktwurzelDesPaamBaumelemets().getName() != null) {
				return mdmMeldungsdaten.getPaamAufgabe().getProduktwurzelDesPaamBaumelemets().getName();
			}
			// Null or empty stored text is treated alike and leads to the fallback below.
			if (mdmMeldungsdatenPlatzhalter.getText() != null && !mdmMeldungsdatenPlatzhalter.getText().isEmpty()) {
				return mdmMeldungsdatenPlatzhalter.getText();
			}
		}
		// Reached when the placeholder record or its message data is null, or when neither live
		// name nor stored text exists.
		return translator.translate("Produktwurzel nicht bekannt");
	}

}
