/*
 * Undo step that attaches a sub-position to a position: redo sets the sub-position's position to
 * the one given at construction, and undo sets it to null. The name is optional, and getName falls
 * back to a fixed label while it is null.
 */
package de.belnevex.emps.kap.action.undo.position;

import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvPosition;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvTeilPosition;

public class AddTeilpositionUndoAction implements UndoAction {

	private final SKvPosition position;
	private final SKvTeilPosition teilPosition;
	private String name;

	public AddTeilpositionUndoAction(String name, SKvPosition position, SKvTeilPosition teilPosition) {
		this.position = position;
		this.teilPosition = teilPosition;
		this.name = name;
	}

	@Override
	public void undo() {
		// Undo detaches by setting null; it does not restore any position the sub-position had
		// before redo.
		teilPosition.setPosition(null);
	}

	@Override
	public void redo() {
		teilPosition.setPosition(position);
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		// A null name, given either at construction or through setName, yields the fixed fallback
		// label.
		if (name == null) {
			return "TeilPositionAddUndoAction";
		}
		return name;
	}

}
