/*
 * Produces the responsible-person placeholder: generatePlatzhalter stores the name of the project
 * query's responsible person, and viewPlatzhalter returns that stored name or a translated notice.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.vorgang;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

public class MdmVorgangVerantwortlicher extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmVorgangVerantwortlicher(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {
		if (mdmMeldungsdaten != null && mdmMeldungsdaten.getProjectQuery() != null) {
			// The responsible person may be unset, so a null person becomes a null name instead of
			// being dereferenced.
			Person verantwortlich = mdmMeldungsdaten.getProjectQuery().getPersonVerantwortlich();
			// A missing person still goes through the two-argument call, so it is stored without
			// the flag true that the else branch passes for missing message data or a missing
			// project query.
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, verantwortlich == null ? null : verantwortlich.getName());
		}
		else {
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, null, true);
		}
	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, MdmMeldungsdatenEmpfaenger empfaenger, Translator translator) throws Exception {
		if (mdmMeldungsdatenPlatzhalter != null && !mdmMeldungsdatenPlatzhalter.getIsFehler()) {
			return mdmMeldungsdatenPlatzhalter.getText();
		}
		else {
			return translator.translate("Verantwortlicher ist unbekannt");
		}
	}

}
