/*
 * Creates and looks up staff requirements, their person links and their filters. Each create
 * method fills an attribute map and passes it, with the target class, to the inherited
 * createObject. It then fetches the result with getObject and casts it. Lookups go through the
 * data server, by id or as a full list per type. getAllPersonalbedarf(long) combines two of these:
 * it scans every filter and returns the requirements of those whose filter id matches.
 */
package de.belnevex.emps.server.dataModel.personaleinsatzplanung.personalbedarf;

import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.personaleinsatzplanung.schicht.Schicht;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class PersonalbedarfManagement extends PersistentAdmileoObject implements Serializable {
	private static final long serialVersionUID = 6856145303079412064L;
	
	/**
	 * Set once from the data server in the constructor. It is transient, so it is not serialized.
	 */
	private final transient ObjectStore objectStore;

	public PersonalbedarfManagement(final DataServer dataServer_) {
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
		// Empty: the manager itself has no creation listeners, while each entity it creates names
		// the data server.
		return Arrays.asList(new DataServer[] {});
	}

	/**
     * Erstellt ein neues Personalbedarf und liefert es zurueck
     * @return {@link Personalbedarf}
     */
	public Personalbedarf createPersonalbedarf(int minBedarf, Schicht schicht, int zugewiesen, java.lang.String name, java.lang.String beschreibung) {

		final Map<String, Object> map = new HashMap<String, Object>();

	    // min_bedarf and zugewiesen are stored as given. No check here ties one to the other or
	    // rejects negative values.
	    map.put("min_bedarf", minBedarf);
	    // The Schicht object itself goes into the map. This is the same reference that
	    // Personalbedarf.getSchicht later casts back.
	    map.put("schicht_id", schicht);
	    map.put("zugewiesen", zugewiesen);
	    map.put("name", name);
	    map.put("beschreibung", beschreibung);
	    
	    return (Personalbedarf)getObject(createObject(Personalbedarf.class, map));
	}

	public Personalbedarf getPersonalbedarf(long id) {
		return (Personalbedarf) getDataServer().getObject(id);
	}
	
	public List<Personalbedarf> getAllPersonalbedarf() {
		// Returns every stored Personalbedarf, regardless of any filters.
		return getDataServer().getAllEMPSObjects(Personalbedarf.class, null);
	}
	
	/**
     * Erstellt eine neue XPersonalbedarfPerson und liefert sie zurueck
     * @return {@link XPersonalbedarfPerson}
     */
	public XPersonalbedarfPerson createXPersonalbedarfPerson(Personalbedarf bedarf, Person person) {

		 final Map<String, Object> map = new HashMap<String, Object>();

		 // Both sides of the link are stored as object references. No lookup here prevents a
		 // second link for the same pair.
		 map.put("personalbedarf_id", bedarf);
		 map.put("person_id", person);
	    
	    return (XPersonalbedarfPerson)getObject(createObject(XPersonalbedarfPerson.class, map));
	}

	public XPersonalbedarfPerson getXPersonalbedarfPerson(long id) {
		return (XPersonalbedarfPerson) getDataServer().getObject(id);
	}
	
	public List<XPersonalbedarfPerson> getAllXPersonalbedarfPerson() {
		return getDataServer().getAllEMPSObjects(XPersonalbedarfPerson.class, null);
	}
	
	/**
     * Erstellt ein neues PersonalbedarfFilter und liefert es zurueck
     * @return {@link PersonalbedarfFilter}
     */
	public PersonalbedarfFilter createPersonalbedarfFilter(long personalbedarfId, java.lang.String filterTyp, long filterId) {

		 final Map<String, Object> map = new HashMap<String, Object>();

	        // filter_id is a plain long. It is the value that getAllPersonalbedarf(long) later
	        // compares against.
	        map.put("personalbedarf_id", personalbedarfId);
	        map.put("filter_typ", filterTyp);
	        map.put("filter_id", filterId);
	    
	    return (PersonalbedarfFilter)getObject(createObject(PersonalbedarfFilter.class, map));
	}

	public PersonalbedarfFilter getPersonalbedarfFilter(long id) {
		return (PersonalbedarfFilter) getDataServer().getObject(id);
	}
	
	public List<PersonalbedarfFilter> getAllPersonalbedarfFilter() {
		return getDataServer().getAllEMPSObjects(PersonalbedarfFilter.class, null);
	}
	
	/**
	 * Differs from the no-argument overload: the argument is matched against each filter's filter
	 * id, not against a requirement id. It loads every filter before filtering in memory.
	 */
	public List<Personalbedarf> getAllPersonalbedarf(long personalbedarfFilter) {
		// Keeps the filters whose filter id equals the argument and maps each to its
		// Personalbedarf. A requirement appears once per matching filter, so three filters with
		// id 42 on it give three entries. If no filter has that id, the list is empty.
		return getAllPersonalbedarfFilter().stream()
			.filter(e -> e.getFilterId() == personalbedarfFilter)
			.map(e -> e.getPersonalbedarf())
			.collect(Collectors.toList());
	}
	
    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
}
