package de.belnevex.emps.server.base.undo.base;

import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.server.dataModel.interfaces.IUndoable;

/**
 * Undo/Redo of one attribute of an object. Created before the change, it keeps the value as it
 * was; undo restores it and keeps the changed value for redo.
 */
public class UndoActionSetDataElement implements UndoAction {

	private final IUndoable object;
	private final String attribute;
	private String name;
	private Object undoValue;
	private Object redoValue;
	/** How date values are to be compared (only by day); the action itself compares nothing. */
	private boolean compareDatesOnlyDaywise;

	public UndoActionSetDataElement(IUndoable object, String attribute) {
		this.object = object;
		this.attribute = attribute;
		// The value is read here, so the action must be made before the attribute changes; made
		// after, undo would restore the new value.
		this.undoValue = object.getDataElement(attribute);
	}

	public UndoActionSetDataElement(IUndoable object, String attribute, String name) {
		this(object, attribute);
		setName(name);
	}

	public UndoActionSetDataElement(IUndoable object, String attribute, boolean compareDatesOnlyDaywise) {
		this(object, attribute);
		this.compareDatesOnlyDaywise = compareDatesOnlyDaywise;
	}

	public IUndoable getObject() {
		return object;
	}

	public String getAttribute() {
		return attribute;
	}

	/**
	 * Gives the value that undo restores, in place of the one from before; the caller makes the change itself
	 * (a new object's action is given is_geloescht true, so undo deletes it).
	 */
	public void setValue(Object value) {
		undoValue = value;
	}

	@Override
	public void undo() {
		// Each step keeps the current value for the opposite step, so repeated undo and redo
		// alternate between the two values.
		redoValue = object.getDataElement(attribute);
		object.setDataElement(attribute, undoValue);
	}

	@Override
	public void redo() {
		undoValue = object.getDataElement(attribute);
		object.setDataElement(attribute, redoValue);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}
}
