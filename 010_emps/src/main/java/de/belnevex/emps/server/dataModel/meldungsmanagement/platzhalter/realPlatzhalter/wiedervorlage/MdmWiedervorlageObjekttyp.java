/*
 * Produces the placeholder for the type of object a follow-up refers to: generatePlatzhalter
 * stores the object's class-name string, and viewPlatzhalter passes that string through the given
 * translator.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.wiedervorlage;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

public class MdmWiedervorlageObjekttyp extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmWiedervorlageObjekttyp(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {
		// The chain is checked link by link down to the class name itself, so any missing link
		// stores a null value with the flag true.
		if (mdmMeldungsdaten != null && mdmMeldungsdaten.getWiedervorlage() != null && mdmMeldungsdaten.getWiedervorlage().getObject() != null && mdmMeldungsdaten.getWiedervorlage().getObject().getKlassenname() != null) {
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, mdmMeldungsdaten.getWiedervorlage().getObject().getKlassenname().getString());
		}
		else {
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, null, true);
		}
	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, MdmMeldungsdatenEmpfaenger empfaenger, Translator translator) throws Exception {
		if (mdmMeldungsdatenPlatzhalter != null && !mdmMeldungsdatenPlatzhalter.getIsFehler()) {
			// Unlike the other viewers in this package, this one uses the stored text itself as
			// the translation key, not only the fallback notice.
			return translator.translate(mdmMeldungsdatenPlatzhalter.getText());
		}
		else {
			return translator.translate("Objekttyp ist nicht bekannt");
		}
	}

}
