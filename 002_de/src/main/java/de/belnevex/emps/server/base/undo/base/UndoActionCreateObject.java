/*
 * Undo step for creating a persistent object. The constructor takes a copy of the object's data,
 * its table type and its id. undo removes the object, and redo creates a new one from the copy
 * through the ObjectStore and keeps the returned id. After a redo, the next undo therefore removes
 * the recreated object and not the original instance.
 */
package de.belnevex.emps.server.base.undo.base;

import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.IUndoable;

import java.util.HashMap;
import java.util.Map;

/**
 * Undo/Redo von Object Create
 */
public class UndoActionCreateObject implements UndoAction
{

	private IUndoable theObject;
	private final ObjectStore objectStore;
	private final Map objectData;
	private final String type;
	private String name;
	private Long theObjectId = null;


	/**
	 * @param theObject
	 */
	public UndoActionCreateObject(IUndoable theObject)
	{
		this.theObject = theObject;
		objectStore = this.theObject.getObjectStore();
		// A copy, so later edits to the object do not change what redo creates; two keys are
		// dropped so the recreated object is created without them.
		objectData = new HashMap<>(theObject.getObjectData());
		objectData.remove("projekt_settings_id");
		objectData.remove("projekt_knoten_status_id");
		type = theObject.getTableForType((Class) theObject.getClass());
		theObjectId = theObject.getId();
	}

	/**
	 * @param theObject
	 * @param name
	 */
	public UndoActionCreateObject(IUndoable theObject, String name)
	{
		this(theObject);
		setName(name);
	}

	@Override
	public void undo()
	{
		//erstentfernen des Objektes
		if (theObjectId != null) {
			// Looks the object up by id, because after a redo the current object is a different
			// instance from theObject.
			PersistentEMPSObject toRemove = theObject.getObject(theObjectId);
			if (toRemove != null) {
				toRemove.removeFromSystem();
			}
		} else {
			if (theObject != null) {
				theObject.removeFromSystem();
			}
		}
		// Cleared so that only the id returned by the next redo is used.
		theObjectId = null;
	}

	@Override
	public void redo()
	{
		theObjectId = objectStore.createObject(type, objectData, this);
	}

	@Override
	public void setName(String name)
	{
		this.name = name;
	}

	@Override
	public String getName()
	{
		return name;
	}

	protected void setObjectId(Long objectId) {
		this.theObjectId = objectId;
	}

	protected void setObject(IUndoable object) {
		this.theObject = object;
	}

}
