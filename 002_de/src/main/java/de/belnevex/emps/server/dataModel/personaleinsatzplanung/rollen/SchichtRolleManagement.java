/*
 * Creates and looks up shift roles and the links that assign persons to them. Each create method
 * builds an attribute map and hands it, with the class, to the inherited createObject. It then
 * casts what getObject returns. Lookups read from the data server, by id or as a full list.
 */
package de.belnevex.emps.server.dataModel.personaleinsatzplanung.rollen;

import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchichtRolleManagement extends PersistentAdmileoObject implements Serializable {
	private static final long serialVersionUID = 4253320050774474868L;
	
	/**
	 * Obtained from the data server at construction. It is transient, so it is not part of the
	 * serialized form.
	 */
	private final transient ObjectStore objectStore;

	public SchichtRolleManagement(final DataServer dataServer_) {
		objectStore = dataServer_.getObjectStore();
	}

	@Override
	public ObjectStore getObjectStore() {
		return objectStore;
	}

	@Override
	public boolean isMetaObject() {
		return true;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new DataServer[] {});
	}

	/**
     * Erstellt ein neues SchichtRolle und liefert es zurueck
     * @return {@link SchichtRolle}
     */
	public SchichtRolle createSchichtRolle(java.lang.String name, java.lang.String beschreibung) {

		final Map<String, Object> map = new HashMap<String, Object>();

		map.put("name", name);
	    map.put("beschreibung", beschreibung);
	    // Every new role starts with anzahl_mitarbeiter at 0, whatever the arguments.
	    // createXSchichtRollePerson below does not change this value when it links a person.
	    map.put("anzahl_mitarbeiter", 0);
	    
		return (SchichtRolle)getObject(createObject(SchichtRolle.class, map));
	}

	public SchichtRolle getSchichtRolle(long id) {
		// Throws ClassCastException if the id belongs to an object of another type.
		return (SchichtRolle) getDataServer().getObject(id);
	}
	
	public List<SchichtRolle> getAllSchichtRolle() {
		return getDataServer().getAllEMPSObjects(SchichtRolle.class, null);
	}
	
	/**
     * Erstellt ein neues XSchichtRollePerson und liefert es zurueck
     * @return {@link XSchichtRollePerson}
     */
	public XSchichtRollePerson createXSchichtRollePerson(SchichtRolle rolle, Person person) {

		 final Map<String, Object> map = new HashMap<String, Object>();

		 // The role and person objects are stored directly. No lookup here precedes the create, so
		 // nothing in this method stops the same pair from being linked twice.
		 map.put("schicht_rolle_id", rolle);
		 map.put("person_id", person);
	    
	    return (XSchichtRollePerson)getObject(createObject(XSchichtRollePerson.class, map));
	}

	public XSchichtRollePerson getXSchichtRollePerson(long id) {
		return (XSchichtRollePerson) getDataServer().getObject(id);
	}
	
	public List<XSchichtRollePerson> getAllXSchichtRollePerson() {
		return getDataServer().getAllEMPSObjects(XSchichtRollePerson.class, null);
	}
	
    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
}
