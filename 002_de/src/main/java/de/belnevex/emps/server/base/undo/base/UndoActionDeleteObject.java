/*
 * Undo step for deleting a persistent object, the inverse of UndoActionCreateObject. The
 * constructor copies the object's data, minus two keys, and its table type. undo creates a new
 * object from that copy and remembers the new id, and redo deletes the object with that id. A redo
 * before any undo does nothing, because no id is set yet.
 */
package de.belnevex.emps.server.base.undo.base;

import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.dataModel.interfaces.IUndoable;

import java.util.HashMap;
import java.util.Map;

public class UndoActionDeleteObject implements UndoAction
{
	private final Map		objectData;
	private final ObjectStore		objectStore;
	private final String	typeString;
	protected Long createdObjectID;
	private String name;


	public UndoActionDeleteObject(IUndoable theObject)
	{
		objectData = new HashMap<>(theObject.getObjectData());
		objectData.remove("projekt_settings_id");
		objectData.remove("projekt_knoten_status_id");
		objectStore = theObject.getObjectStore();
		typeString = theObject.getTableForType((Class) theObject.getClass());
	}

	public UndoActionDeleteObject(IUndoable toRemove, String name) {
		this(toRemove);
		setName(name);
	}

	/**
	 * Behandelt besondere Eigenschaften, die beim Anlegen eines Objektes beeinflusst werden muessen,
	 * als globales Attribut.
	 * @param key
	 * @param value
	 */
	public void setAttribute(String key, Object value)
	{
		// Adds or overrides a value in the stored data, which every later undo uses when it
		// creates the object.
		objectData.put(key, value);
	}

	@Override
	public void undo()
	{
		createdObjectID = objectStore.createObject(typeString, objectData, this);
	}

	@Override
	public void redo()
	{
		// Deletes only an object created by undo, and clears the id so a second redo does nothing.
		if (createdObjectID != null) {
			objectStore.delete(createdObjectID, this);
			createdObjectID = null;
		}
	}

	@Override
	public void setName(String name)
	{
		this.name = name;
	}

	protected ObjectStore getObjectStore() {
		return objectStore;
	}

	@Override
	public String getName() {
		return name;
	}

	protected void setObjectId(Long objectId) {
		this.createdObjectID = objectId;
	}

}
