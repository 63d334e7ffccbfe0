/*
 * FormularManagement is a meta object that creates and looks up Formular and FormularInstanz
 * records through the data server. The constructor captures the server's object store, which
 * getObjectStore then returns. Each create method builds an attribute map keyed by column name and
 * passes it to createObject. It then resolves the returned value with getObject and casts it to
 * the concrete type.
 */
package de.belnevex.emps.server.dataModel.formulargenerator;

import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormularManagement extends PersistentAdmileoObject implements Serializable {
	/**
	 * Taken from the data server at construction. Being transient, it is excluded from this
	 * object's serialized form.
	 */
	private final transient ObjectStore objectStore;

	private static final long serialVersionUID = 4516472076365594657L;

	public FormularManagement(DataServer dataServer) {
		this.objectStore = dataServer.getObjectStore();
	}

	@Override
	public ObjectStore getObjectStore() {
		return this.objectStore;
	}

	@Override
	public boolean isMetaObject() {
		return true;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList();
	}

	public Formular createFormular(String body) {
		Map<String, Object> map = new HashMap<>();
		map.put("body", body);
		return (Formular) getObject(createObject(Formular.class, map));
	}

	public Formular getFormular(long id) {
		// The lookup is generic by id, so an id belonging to an object of another type makes this
		// cast throw ClassCastException.
		return (Formular) getDataServer().getObject(id);
	}

	public List<Formular> getAllFormular() {
		return getDataServer().getAllEMPSObjects(Formular.class, null);
	}

	public FormularInstanz createFormularInstanz(String body, String input) {
		Map<String, Object> map = new HashMap<>();
		map.put("body", body);
		map.put("input", input);
		// Both the form body and the entered input are stored on the instance. Nothing here links
		// the instance to a Formular.
		return (FormularInstanz) getObject(createObject(FormularInstanz.class, map));
	}

	public FormularInstanz getFormularInstanz(long id) {
		return (FormularInstanz) getDataServer().getObject(id);
	}

	public List<FormularInstanz> getAllFormularInstanz() {
		return getDataServer().getAllEMPSObjects(FormularInstanz.class, null);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
