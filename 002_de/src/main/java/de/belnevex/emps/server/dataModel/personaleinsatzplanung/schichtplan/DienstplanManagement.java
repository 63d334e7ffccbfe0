/*
 * Creates and looks up Dienstplan records for one data server. createDienstplan puts its arguments
 * into a map keyed by column names, hands the map to the inherited createObject and resolves the
 * result through getObject. Lookups go straight to the data server, by id or by class. The object
 * store is taken from the data server once, at construction.
 */
package de.belnevex.emps.server.dataModel.personaleinsatzplanung.schichtplan;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.personaleinsatzplanung.schichtplanvorlage.SchichtplanVorlage;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DienstplanManagement
 */
public class DienstplanManagement extends PersistentAdmileoObject implements Serializable {

	private static final long serialVersionUID = 1679355353654770951L;
	/**
	 * Marked transient, so it is not written when the manager is serialized; getObjectStore
	 * returns it.
	 */
	private final transient ObjectStore objectStore;

	public DienstplanManagement(DataServer dataServer) {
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

	public Dienstplan createDienstplan(String name, String beschreibung, DateUtil startDatum, DateUtil endDatum, de.belnevex.emps.server.dataModel.personaleinsatzplanung.schichtplanvorlage.SchichtplanVorlage schichtplanVorlage) {
		Map<String, Object> map = new HashMap<>();
		map.put("name", name);
		map.put("beschreibung", beschreibung);
		map.put("start_datum", startDatum);
		map.put("end_datum", endDatum);
		// The template object itself is stored under vorlagen_id, the column that Dienstplan reads
		// back through getSchichtplanVorlage.
		map.put("vorlagen_id", schichtplanVorlage);
		return (Dienstplan) getObject(createObject(Dienstplan.class, map));
	}

	public Dienstplan getDienstplan(long id) {
		// The cast throws ClassCastException if the id belongs to an object of another type.
		return (Dienstplan) getDataServer().getObject(id);
	}

	public List<Dienstplan> getAllDienstplan() {
		return getDataServer().getAllEMPSObjects(Dienstplan.class, null);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
