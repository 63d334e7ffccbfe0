/*
 * Shared base for messages about a staff deployment. Callers register the deployment under slot 0
 * and its person under slot 1, and createMdmMeldungsdaten stores their ids in a new message-data
 * record. Later lookups read the person back either from the registered slot or from that record.
 * The configuration that governs a message is the person's configuration for the subclass's action
 * type, and the deployment's team is the only call-up object. Creating, editing and filling
 * configurations are handed to one helper that is created on first use and shared by all three
 * calls.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.pep;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmActionTempObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungskonfigurationsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionAbstract;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmCreateEditFillImplementation;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.Personaleinsatz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Common part of the messages about a staff deployment (Personaleinsatz): the deployment (object
 * 0) and the person it is for (object 1). The message configuration is the person's one for the
 * message type; the message is called up from the deployment's team.
 */
public abstract class MdmActionPersonaleinsatzAbstract extends MdmActionAbstract<MdmMeldungskonfigurationsdaten> {

	/**
	 * Slot keys for addMeldungsobjekte, get and getId; createMdmMeldungsdaten and
	 * getMeldungskonfigurationsdaten read the slots by these same values.
	 */
	public static final int PERSONALEINSATZ = 0;
	public static final int PERSON = 1;

	/**
	 * Stays null until getCreateEditFillImplementation first needs it.
	 */
	private MdmCreateEditFillImplementation mdmCreateEditFillImplementation;

	protected MdmActionPersonaleinsatzAbstract(DataServer dataServer) {
		super(dataServer);
	}

	/**
	 * Builds the helper once from the current data server and reuses it for every later create,
	 * edit and fill call on this action.
	 */
	private MdmCreateEditFillImplementation getCreateEditFillImplementation() {
		if (mdmCreateEditFillImplementation == null) {
			mdmCreateEditFillImplementation = new MdmCreateEditFillImplementation(getDataServer());
		}
		return mdmCreateEditFillImplementation;
	}

	@Override
	public void addMeldungsobjekte(int identifier, Object objekt) {
		// Each slot casts the object to its expected type, so a wrong type throws
		// ClassCastException. Any other identifier is ignored without error; for example,
		// identifier 2 adds nothing.
		switch (identifier) {
			case PERSONALEINSATZ:
				super.put(identifier, new MdmActionObject<Personaleinsatz>((Personaleinsatz) objekt));
				break;
			case PERSON:
				super.put(identifier, new MdmActionObject<Person>((Person) objekt));
				break;
			default:
				break;
		}
	}

	@Override
	public MdmMeldungsdaten createMdmMeldungsdaten() {
		Map<String, Object> attributes = new HashMap<String, Object>();
		// An empty slot stores a null id instead of calling getId. For example, with only the
		// deployment registered, personaleinsatz_id is set and person_id is null.
		attributes.put("personaleinsatz_id", super.get(PERSONALEINSATZ) == null ? null : super.getId(PERSONALEINSATZ));
		attributes.put("person_id", super.get(PERSON) == null ? null : super.getId(PERSON));
		// The new record is created from the attribute map, fetched again through getObject and
		// cast to message data.
		return (MdmMeldungsdaten) super.getDataServer().getObject(super.getDataServer().createObject(MdmMeldungsdaten.class, attributes));
	}

	@Override
	public List<PersistentEMPSObject> getAufrufobjekte(MdmMeldungsdaten mdmMeldungsdaten) {
		List<PersistentEMPSObject> list = new ArrayList<PersistentEMPSObject>();
		// Returns an empty list, never null, when there is no message data, no deployment or no
		// team on the deployment.
		if (mdmMeldungsdaten != null && mdmMeldungsdaten.getPersonaleinsatz() != null) {
			Team team = mdmMeldungsdaten.getPersonaleinsatz().getTeam();
			if (team != null) {
				list.add(team);
			}
		}
		return list;
	}

	@Override
	public MdmMeldungskonfigurationsdaten getMeldungskonfigurationsdaten(MdmMeldungsdaten mdmMeldungsdaten) {
		// A person registered in slot 1 takes precedence; the person stored in the message data is
		// used only when that slot is empty.
		MdmActionObject<?> actionObject = super.get(PERSON);
		Person person = null;
		if (actionObject != null) {
			person = (Person) actionObject.getObject();
		} else if (mdmMeldungsdaten != null) {
			person = mdmMeldungsdaten.getPerson();
		}
		// Null when neither source yields a person; otherwise it is the person's configuration for
		// this subclass's action type.
		return person == null ? null : person.getMdmMeldungskonfiguration(getMdmActionType());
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
		// Lists every stored configuration of this action type, not only those belonging to one
		// person.
		return getDataServer().getMdmMeldungsManagement().getMdmMeldungskonfigurationsdatenListOfType(getMdmActionType());
	}
}
