package de.belnevex.emps.server.base.undo.base;

import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.server.dataModel.interfaces.IUndoable;

/**
 * Undo/Redo of a value that is read and written through methods of the object. Created before the
 * change, it keeps the value as it was; undo restores it and keeps the changed value for redo.
 *
 * @param <T> type of the value
 */
public abstract class UndoActionSetDataElementByMethod<T> implements UndoAction {

	private final IUndoable object;
	private String name;
	private T undoValue;
	private T redoValue;

	public UndoActionSetDataElementByMethod(IUndoable object) {
		this.object = object;
		// The abstract getter runs here, before any subclass constructor, so it must not rely on
		// subclass fields, which are still unset.
		this.undoValue = getUndoRedoValue();
	}

	public UndoActionSetDataElementByMethod(IUndoable object, String name) {
		this(object);
		setName(name);
	}

	public IUndoable getObject() {
		return object;
	}

	/**
	 * The current value of the object.
	 */
	public abstract T getUndoRedoValue();

	/**
	 * Writes the value to the object.
	 */
	public abstract void setUndoRedoValue(T value);

	/**
	 * Sets the value that undo restores.
	 */
	public void setOldValue(T oldValue) {
		undoValue = oldValue;
	}

	/**
	 * Changes the object to the value; undo restores the value from before.
	 */
	public void setValue(T value) {
		// Only the redo value and the object change; undo still restores the value captured at
		// construction or given by setOldValue.
		redoValue = value;
		setUndoRedoValue(value);
	}

	@Override
	public void undo() {
		// Each step keeps the current value for the opposite step, so undo and redo can be
		// repeated.
		redoValue = getUndoRedoValue();
		setUndoRedoValue(undoValue);
	}

	@Override
	public void redo() {
		undoValue = getUndoRedoValue();
		setUndoRedoValue(redoValue);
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
