/*
 * Looks up the customer of the project behind the message by going from the project element to its
 * root element, that element's root sales document and its company. It stores that company's
 * customer number as text, and renders the text later or a translated "unknown" message.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;

/**
 * Placeholder for the customer number of the project of the message.
 */
public class MdmProjektKundennummer extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmProjektKundennummer(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {
		// The customer is the company of the root sales document of the project.
		SDBeleg beleg = mdmMeldungsdaten == null || mdmMeldungsdaten.getProjektElement() == null ? null
				: mdmMeldungsdaten.getProjektElement().getRootElement().getRootSDBeleg();
		// Without a sales document there is no company, and the next check turns that into an
		// error placeholder.
		Company company = beleg == null ? null : beleg.getCompany();
		// Any break in the chain flags an error: no project element, no sales document, no
		// company, or no customer number.
		if (company == null || company.getKundennummer() == null) {
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, null, true);
		} else {
			// String.valueOf stores the customer number as text so that the viewer can return it
			// with getText; for example, a value of 4711 is stored as "4711".
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, String.valueOf(company.getKundennummer()));
		}
	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, MdmMeldungsdatenEmpfaenger empfaenger, Translator translator) throws Exception {
		// A missing or flagged placeholder yields the translated fallback; otherwise the stored
		// text is returned unchanged for every recipient.
		if (mdmMeldungsdatenPlatzhalter == null || mdmMeldungsdatenPlatzhalter.getIsFehler()) {
			return translator.translate("Kundennummer ist unbekannt");
		}
		return mdmMeldungsdatenPlatzhalter.getText();
	}
}
