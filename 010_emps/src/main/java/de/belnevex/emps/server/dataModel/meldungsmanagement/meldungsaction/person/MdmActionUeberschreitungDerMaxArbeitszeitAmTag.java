/*
 * Turns one detected case into a stored message and tells the message framework who to notify and
 * which configuration applies. Callers first fill four slots (a person, a date, a comment string
 * and a boolean flag) through addMeldungsobjekte. createMdmMeldungsdaten then copies those slots
 * into a newly created MdmMeldungsdaten record. getAufrufobjekte and
 * getMeldungskonfigurationsdaten later read the person back, either from the filled slot or from
 * an existing record. Creating, editing and filling configuration data is passed to one helper
 * that is built on first use.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.person;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmActionTempObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungskonfigurationsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionAbstract;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionType;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmCreateEditFillImplementation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MdmActionUeberschreitungDerMaxArbeitszeitAmTag extends MdmActionAbstract<MdmMeldungskonfigurationsdaten> {
	//Objektreferenzen
	public static final int PERSON = 0;					
	public static final int DATUM_DER_UEBERSCHREITUNG = 1;
	public static final int ZEITBUCHUNGSKOMMENTARE = 2;
	public static final int IS_BUCHUNGSPFLICHTIGE_ABWESENHEIT_AM_TAG = 3;
	
	private MdmCreateEditFillImplementation mdmCreateEditFillImplementation;

	public MdmActionUeberschreitungDerMaxArbeitszeitAmTag(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public MdmActionType getMdmActionType() {
		return MdmActionType.UEBERSCHREITUNG_DER_MAX_ARBEITSZEIT_AM_TAG;
	}
	
	/**
	 * Builds the helper on the first create, edit or fill call and reuses that same instance for
	 * the rest of this action's life.
	 */
	private MdmCreateEditFillImplementation getCreateEditFillImplementation() {
		if(mdmCreateEditFillImplementation == null) {
			mdmCreateEditFillImplementation = new MdmCreateEditFillImplementation(getDataServer());
		}
		
		return mdmCreateEditFillImplementation;
	}

	@Override
	public void addMeldungsobjekte(int identifier, Object objekt) {
		// An unknown identifier is ignored without error, and an objekt of the wrong type makes
		// the cast throw ClassCastException.
		switch (identifier) {
		case PERSON:
			super.put(identifier, new MdmActionObject<Person>((Person) objekt));
			break;
		case DATUM_DER_UEBERSCHREITUNG:
			super.put(identifier, new MdmActionObject<DateUtil>((DateUtil) objekt));
			break;
		case ZEITBUCHUNGSKOMMENTARE:
			super.put(identifier, new MdmActionObject<String>((String) objekt));
			break;
		case IS_BUCHUNGSPFLICHTIGE_ABWESENHEIT_AM_TAG:
			super.put(identifier, new MdmActionObject<Boolean>((Boolean) objekt));
			break;
		default:
			break;
		}		
	}

	@Override
	public MdmMeldungsdaten createMdmMeldungsdaten() {
		Map<String,Object> attributes = new HashMap<String, Object>();
		// Each slot becomes one named attribute of the new record, so the date, comment and flag
		// are stored as given.
		attributes.put("person_id", super.getId(PERSON));
		attributes.put("datum", super.get(DATUM_DER_UEBERSCHREITUNG).getObject());
		attributes.put("kommentar", super.get(ZEITBUCHUNGSKOMMENTARE).getObject());
		attributes.put("is_wahr", super.get(IS_BUCHUNGSPFLICHTIGE_ABWESENHEIT_AM_TAG).getObject());
		
		// The value returned by createObject is passed to getObject to fetch the record that was
		// just created.
		return (MdmMeldungsdaten) super.getDataServer().getObject(super.getDataServer().createObject(MdmMeldungsdaten.class, attributes));			
	}

	@Override
	public List<PersistentEMPSObject> getAufrufobjekte(MdmMeldungsdaten mdmMeldungsdaten) {
		List<PersistentEMPSObject> list = new ArrayList<PersistentEMPSObject>();

		if(mdmMeldungsdaten != null) {
			Person person = null;

			person = mdmMeldungsdaten.getPerson_2();

			// The Einsatz parent wins when it is a Team; otherwise the person's own team is used,
			// so a person with neither gives an empty list.
			OrganisationsElement parent = null;
			if(person != null) {
				if(person.getEinsatzParent() instanceof Team) {
					parent = person.getEinsatzParent();
				} else if(person.getTeam() != null) {
					parent = person.getTeam();
				}
			}

			// Only a Team is returned, which also drops a non-Team value from getTeam.
			if(parent instanceof Team) {
				list.add((PersistentEMPSObject)parent);
			}
		}

		return list;
	}

	@Override
	public MdmMeldungskonfigurationsdaten getMeldungskonfigurationsdaten(MdmMeldungsdaten mdmMeldungsdaten) {
		// The person in the filled slot takes precedence over the person on the passed record;
		// with neither available the result is null.
		MdmActionObject actionObject = super.get(PERSON);
		
		if(actionObject != null) {
			return ((Person)actionObject.getObject()).getMdmMeldungskonfiguration(getMdmActionType());
		} else if(mdmMeldungsdaten != null) {			
			return mdmMeldungsdaten.getPerson_2().getMdmMeldungskonfiguration(getMdmActionType());
		} else {
			return null;
		}
	}

	@Override
	public void createMeldungskonfigurationsdaten(MdmActionTempObject tempObj) {
		getCreateEditFillImplementation().createMeldungskonfigurationsdaten(tempObj);
	}

	@Override
	public void editMeldungskonfigurationsdaten(MdmMeldungskonfigurationsdaten mdmMeldungskonfigurationsdaten, MdmActionTempObject tempObj) {
		getCreateEditFillImplementation().editMeldungskonfigurationsdaten(mdmMeldungskonfigurationsdaten, tempObj);
	}

	@Override
	public void fillMdmActionTempObject(MdmActionTempObject mdmActionTempObject, MdmMeldungskonfigurationsdaten conf) {
		getCreateEditFillImplementation().fillMdmActionTempObject(mdmActionTempObject, conf);

	}

	@Override
	public List<? extends PersistentEMPSObject> getMeldungskonfigurationsdatenList() {
		// Lists all configuration records of this action's type, regardless of which person they
		// belong to.
		return getDataServer().getMdmMeldungsManagement().getMdmMeldungskonfigurationsdatenListOfType(getMdmActionType());
	}
}
