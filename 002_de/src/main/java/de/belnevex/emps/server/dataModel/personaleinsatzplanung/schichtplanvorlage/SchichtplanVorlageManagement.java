/*
 * Creates and looks up shift plan templates and the link records that attach a Schichtmodell to a
 * template with a start offset. Each create method builds a map keyed by column names, passes it
 * to the inherited createObject and resolves the result with getObject. Each get method asks the
 * data server by id, and each getAll method asks it by class. The object store comes from the data
 * server at construction and is not serialized.
 */
package de.belnevex.emps.server.dataModel.personaleinsatzplanung.schichtplanvorlage;

import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.personaleinsatzplanung.schichtmodell.Schichtmodell;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SchichtplanVorlageManagement
 */
public class SchichtplanVorlageManagement extends PersistentAdmileoObject implements Serializable {

	private static final long serialVersionUID = 1181267725135926222L;
	private final transient ObjectStore objectStore;

	public SchichtplanVorlageManagement(DataServer dataServer) {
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

	public SchichtplanVorlage createSchichtplanVorlage(String name, String beschreibung) {
		Map<String, Object> map = new HashMap<>();
		map.put("name", name);
		map.put("beschreibung", beschreibung);
		return (SchichtplanVorlage) getObject(createObject(SchichtplanVorlage.class, map));
	}
	
	public SchichtplanVorlage getSchichtplanVorlage(long id) {
		return (SchichtplanVorlage) getDataServer().getObject(id);
	}

	public List<SchichtplanVorlage> getAllSchichtplanVorlage() {
		return getDataServer().getAllEMPSObjects(SchichtplanVorlage.class, null);
	}

	/**
	 * Each call creates a new link record, so passing the same model and template twice gives two
	 * records; no existing link is looked up first.
	 */
	public XSchichtplanVorlageSchichtmodell createXSchichtplanVorlageSchichtmodell(Schichtmodell schichtmodell, SchichtplanVorlage schichtplanVorlage, int startversatz) {
		Map<String, Object> map = new HashMap<>();
		map.put("schichtmodell_id", schichtmodell);
		map.put("schichtplan_vorlage_id", schichtplanVorlage);
		// startversatz is boxed to an Integer and stored unchanged, with no range check, so zero
		// or negative offsets pass straight through.
		map.put("startversatz", startversatz);
		return (XSchichtplanVorlageSchichtmodell) getObject(createObject(XSchichtplanVorlageSchichtmodell.class, map));
	}
	
	public XSchichtplanVorlageSchichtmodell getXSchichtplanVorlageSchichtmodell(long id) {
		// Throws ClassCastException if the id names an object of another type.
		return (XSchichtplanVorlageSchichtmodell) getDataServer().getObject(id);
	}

	public List<XSchichtplanVorlageSchichtmodell> getAllXSchichtplanVorlageSchichtmodell() {
		return getDataServer().getAllEMPSObjects(XSchichtplanVorlageSchichtmodell.class, null);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
