/*
 * Undo step that detaches a sub-position from a position, the reverse of the add step: redo sets
 * its position to null, and undo sets it back to the position given at construction. getName
 * returns a fixed label while no name is set.
 */
package de.belnevex.emps.kap.action.undo.position;

import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvPosition;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvTeilPosition;

public class RemoveTeilpositionUndoAction implements UndoAction {

	private final SKvPosition position;
	private final SKvTeilPosition teilPosition;
	private String name;

	public RemoveTeilpositionUndoAction(String name, SKvPosition position, SKvTeilPosition teilPosition) {
		this.position = position;
		this.teilPosition = teilPosition;
		this.name = name;
	}

	@Override
	public void undo() {
		// Restores the position passed to the constructor, whatever the sub-position referred to
		// before.
		teilPosition.setPosition(position);
	}

	@Override
	public void redo() {
		teilPosition.setPosition(null);
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		// A null name, given either at construction or through setName, yields the fixed fallback
		// label.
		if(name == null)
			return "TeilPositionRemoveUndoAction";
		else
			return name;
	}
}
