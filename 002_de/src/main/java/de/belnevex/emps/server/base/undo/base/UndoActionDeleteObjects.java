package de.belnevex.emps.server.base.undo.base;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.server.dataModel.interfaces.IUndoable;

/**
 * Undoes the deletion of several objects: each is created again from the data it had when the
 * action was made, in the given order; redo deletes them again, last first.
 */
public class UndoActionDeleteObjects implements UndoAction {

	private final List<UndoActionDeleteObject> actions = new ArrayList<>();

	private String name;

	public UndoActionDeleteObjects(Collection<?> objects) {
		if (objects != null) {
			for (Object object : objects) {
				// Objects that are not IUndoable are left out; a null or empty collection gives an
				// action that does nothing.
				if (object instanceof IUndoable) {
					actions.add(new UndoActionDeleteObject((IUndoable) object));
				}
			}
		}
	}

	public UndoActionDeleteObjects(Collection<?> objects, String name) {
		this(objects);
		setName(name);
	}

	@Override
	public void undo() {
		for (UndoActionDeleteObject action : actions) {
			action.undo();
		}
	}

	@Override
	public void redo() {
		// The reverse of undo, e.g. for [a, b] undo recreates a then b, and redo deletes b then a.
		for (int i = actions.size() - 1; i >= 0; i--) {
			actions.get(i).redo();
		}
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}
}
