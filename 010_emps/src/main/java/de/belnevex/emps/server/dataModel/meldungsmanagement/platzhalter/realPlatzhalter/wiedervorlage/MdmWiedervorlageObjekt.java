/*
 * Produces the placeholder naming the object a follow-up refers to: generatePlatzhalter stores
 * only the object's id, and viewPlatzhalter looks the object up again through the DataServer and
 * returns its name.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.wiedervorlage;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;

public class MdmWiedervorlageObjekt extends MdmPlatzhalterGeneratorViewerAbstract {

	public MdmWiedervorlageObjekt(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public void generatePlatzhalter(MdmMeldungsdaten mdmMeldungsdaten) {
		// All three checks must pass; missing message data, a missing follow-up or a missing
		// object leads to a null value with the flag true.
		if (mdmMeldungsdaten != null && mdmMeldungsdaten.getWiedervorlage() != null && mdmMeldungsdaten.getWiedervorlage().getObject() != null) {
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, mdmMeldungsdaten.getWiedervorlage().getObject().getId());
		}
		else {
			super.createMdmMeldungsdatenPlatzhalter(mdmMeldungsdaten, null, true);
		}
	}

	@Override
	public String viewPlatzhalter(MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter, MdmMeldungsdatenEmpfaenger empfaenger, Translator translator) throws Exception {
		if (mdmMeldungsdatenPlatzhalter != null && !mdmMeldungsdatenPlatzhalter.getIsFehler()) {
			// The id stored by generatePlatzhalter is read back through getZahl().
			Long id = mdmMeldungsdatenPlatzhalter.getZahl();

			// Because the object is fetched at render time, the name shown is the object's current
			// name, not the one it had when the placeholder was generated.
			PersistentEMPSObject object = getDataServer().getObject(id);
			return object.getName();
		}
		else {
			return translator.translate("Objekt ist nicht bekannt");
		}
	}

}
