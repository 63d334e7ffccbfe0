/*
 * Action for an MSA import that exceeds a deadline: the person, project element, work package,
 * resource and trigger are written into a new message data record, along with the resource's
 * previous start and end dates. The record is fetched back through getObject, and the
 * configuration comes from the base class's team lookup.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.mpm;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionType;

import java.util.HashMap;
import java.util.Map;

public class MdmActionTerminueberschreitungMSAImport extends MdmActionBasicMSAImport {


	public MdmActionTerminueberschreitungMSAImport(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public MdmActionType getMdmActionType() {
		return MdmActionType.TERMIN_UEBERSCHREITUNG_MSA_IMPORT;
	}

	@Override
	public void addMeldungsobjekte(int key, Object object) {
		super.put(key, new MdmActionObject<Object>(object));

	}

	@Override
	public MdmMeldungsdaten createMdmMeldungsdaten() {
		Map<String, Object> attributes = new HashMap<>();

		attributes.put("person_id", super.getId(PERSON));

		attributes.put("projektelement_id", super.getId(PSP_ELEMENT));
		attributes.put("arbeitspaket_id", super.getId(ARBEITSPAKET));
		attributes.put("buchbare_zuordnung_id", super.getId(RESSOURCE));

		attributes.put("ausloeser", super.getId(AUSLOESER));
		// The previous start and end dates are optional and become null when they were never added
		// under their keys.
		attributes.put("startdatum", super.get(RESSOURCE_ALTES_STARTDATUM) == null ? null : super.get(RESSOURCE_ALTES_STARTDATUM).getObject());
		attributes.put("endedatum", super.get(RESSOURCE_ALTES_ENDEDATUM) == null ? null : super.get(RESSOURCE_ALTES_ENDEDATUM).getObject());

		return (MdmMeldungsdaten) super.getDataServer()
				.getObject(super.getDataServer().createObject(MdmMeldungsdaten.class, attributes));
	}
}
