/*
 * Creates and looks up shift groups and the records that assign a Person to a group. Each create
 * method puts column-named values into a map, passes it to the inherited createObject and resolves
 * the result with getObject. Each get method goes to the data server by id, and each getAll method
 * goes to it by class. The object store is taken from the data server at construction and is
 * transient.
 */
package de.belnevex.emps.server.dataModel.personaleinsatzplanung.schichtteams;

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

/**
 * SchichtGruppeManagement
 */
public class SchichtGruppeManagement extends PersistentAdmileoObject implements Serializable {

	private static final long serialVersionUID = 2343094912889178009L;
	private final transient ObjectStore objectStore;

	public SchichtGruppeManagement(DataServer dataServer) {
		this.objectStore = dataServer.getObjectStore();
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
		return Arrays.asList();
	}

	/**
	 * LeitungPersonId is not in the map, so a group's Person in that column is assigned afterwards
	 * through SchichtGruppe.setLeitung.
	 */
	public SchichtGruppe createSchichtGruppe(String name, String beschreibung) {
		Map<String, Object> map = new HashMap<>();
		map.put("name", name);
		map.put("beschreibung", beschreibung);
		return (SchichtGruppe) getObject(createObject(SchichtGruppe.class, map));
	}
	
	public SchichtGruppe getSchichtGruppe(long id) {
		return (SchichtGruppe) getDataServer().getObject(id);
	}

	public List<SchichtGruppe> getAllSchichtGruppe() {
		return getDataServer().getAllEMPSObjects(SchichtGruppe.class, null);
	}

	/**
	 * Each call creates a new assignment, so passing the same group and person twice gives two
	 * records; no existing link is looked up first.
	 */
	public XSchichtGruppePerson createXSchichtGruppePerson(SchichtGruppe gruppe, Person person) {
		Map<String, Object> map = new HashMap<>();
		map.put("schicht_gruppe_id", gruppe);
		map.put("person_id", person);
		return (XSchichtGruppePerson) getObject(createObject(XSchichtGruppePerson.class, map));
	}
	
	public XSchichtGruppePerson getXSchichtGruppePerson(long id) {
		// Throws ClassCastException if the id names an object of another type.
		return (XSchichtGruppePerson) getDataServer().getObject(id);
	}

	public List<XSchichtGruppePerson> getAllXSchichtGruppePerson() {
		return getDataServer().getAllEMPSObjects(XSchichtGruppePerson.class, null);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
