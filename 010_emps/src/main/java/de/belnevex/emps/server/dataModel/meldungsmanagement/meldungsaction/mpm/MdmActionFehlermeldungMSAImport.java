/*
 * Error-report action for the MSA import, used when imported numbers or resources cannot be
 * matched to existing data. It stores the person, project element, work package, resource and
 * comment, together with the raw imported work-package and project numbers, in a new message data
 * record. If the base team lookup finds no configuration, the first configuration of this type is
 * used instead.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.mpm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungskonfigurationsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MdmActionFehlermeldungMSAImport extends MdmActionBasicMSAImport {

	/**
	 * Message texts built once when the class loads; the %1s placeholder takes the imported
	 * number.
	 */
	public static final String PSP_NICHT_IN_ADMILEO_VORHANDEN = new TranslatableString("Ein Projektelement mit der angegebenen Nummer ist nicht vorhanden: \"%1s\"").getString();
	public static final String ARBEITSPAKET_NICHT_IN_ADMILEO_VORHANDEN = new TranslatableString("Ein Arbeitspaket mit der angegebenen Nummer ist nicht bei dem entsprechenden Projektelement vorhanden: \"%1s\"").getString();
	public static final String RESSOURCE_NICHT_BEIM_ARBEITSPAKET_VORHANDEN = new TranslatableString("Die angegebene Ressource ist nicht bei dem entsprechenden Arbeitspaket vorhanden: \"%1s\"").getString();
	public static final String RESSOURCE_NICHT_IN_ADMILEO_VORHANDEN = new TranslatableString("Die angegebene Personalnummer kann keiner Person in admileo zugewiesen werden").getString();

	private final Logger log = LoggerFactory.getLogger(this.getClass());

	public MdmActionFehlermeldungMSAImport(DataServer dataServer) {
		super(dataServer);

	}

	@Override
	public MdmActionType getMdmActionType() {
		return MdmActionType.FEHLERMELDUNG_MSA_IMPORT;
	}

	@Override
	public void addMeldungsobjekte(int key, Object object) {

		super.put(key, new MdmActionObject<Object>(object));

	}

	@Override
	public MdmMeldungsdaten createMdmMeldungsdaten() {

		Map<String, Object> attributes = new HashMap<>();

		// getId reads the key stored through addMeldungsobjekte, so all values must be added
		// before this method is called.
		attributes.put("person_id", super.getId(PERSON));

		attributes.put("projektelement_id", super.getId(PSP_ELEMENT));
		attributes.put("arbeitspaket_id", super.getId(ARBEITSPAKET));

		attributes.put("buchbare_zuordnung_id", super.getId(RESSOURCE));
		// The comment is optional and is stored as null when it was never added.
		attributes.put("kommentar", super.get(KOMMENTAR) == null ? null : super.get(KOMMENTAR).getObject());

		// Both import numbers are read without a null check, so they must have been added under
		// IMPORT_AP_NUMMER and IMPORT_PROJEKT_NUMMER beforehand.
		attributes.put("arbeitspaket_nummer", super.get(IMPORT_AP_NUMMER).getObject());
		attributes.put("psp_nummer", super.get(IMPORT_PROJEKT_NUMMER).getObject());

		// The new record is created from the attribute map and then fetched through getObject to
		// return the stored instance.
		return (MdmMeldungsdaten) super.getDataServer()
				.getObject(super.getDataServer().createObject(MdmMeldungsdaten.class, attributes));
	}

	@Override
	public MdmMeldungskonfigurationsdaten getMeldungskonfigurationsdaten(MdmMeldungsdaten mdmMeldungsdaten) {
		// A configuration matched by person or team takes priority over the fallback below.
		MdmMeldungskonfigurationsdaten konfig = super.getMeldungskonfigurationsdaten(mdmMeldungsdaten);
		if (konfig != null)
			return konfig;

		List<? extends PersistentEMPSObject> list = getMeldungskonfigurationsdatenList();

		// Falls back to the first configuration of this type; returns null when none exist or the
		// first entry is of another class.
		if (list.isEmpty() || !(list.get(0) instanceof MdmMeldungskonfigurationsdaten))
			return null;
		else
			return (MdmMeldungskonfigurationsdaten) list.get(0);
	}

}
