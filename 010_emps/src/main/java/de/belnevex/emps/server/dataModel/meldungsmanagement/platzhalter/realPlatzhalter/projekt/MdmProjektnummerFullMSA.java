/*
 * Resolves the full project number for a notification and later renders it as text.
 * generatePlatzhalter picks the source value and stores it through the base class. viewPlatzhalter
 * then reads the stored entry back and returns either its text or a translated fallback message.
 * The fallback is used when no entry exists or the entry carries the error flag.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

public class MdmProjektnummerFullMSA extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmProjektnummerFullMSA(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {
		if (mdmMeldungsdaten == null) {
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, null, true);
			return;
		}
		
		// A project element takes precedence over the PSP number. The PSP number is used only when
		// no project element is attached, and it is stored with the flag explicitly false so it
		// still displays as text.
		if (mdmMeldungsdaten.getProjektElement() == null && mdmMeldungsdaten.getPspNummer() != null) {
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, mdmMeldungsdaten.getPspNummer(), false);
		} else if (mdmMeldungsdaten.getProjektElement() != null) {
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, mdmMeldungsdaten.getProjektElement().getProjektNummerFull());
		} else {
			// Neither a project element nor a PSP number is present, so the entry is flagged and
			// the view falls back to the translated message.
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, null, true);
		}
	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, MdmMeldungsdatenEmpfaenger empfaenger, Translator translator) throws Exception {
		if (mdmMeldungsdatenPlatzhalter == null || mdmMeldungsdatenPlatzhalter.getIsFehler()) {
			return translator.translate("Projektnummer ist unbekannt");
		}
		
		return mdmMeldungsdatenPlatzhalter.getText();
	}

}
