/*
 * Records a position being attached to a project element so that the attachment can be reversed.
 * Undo clears the position's project element reference. Redo sets it back to the element given at
 * construction.
 */
package de.belnevex.emps.kap.action.undo.projektelement;

import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvPosition;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvProjektElement;

public class AddPositionUndoAction implements UndoAction {

	private final SKvProjektElement projektElement;
	private final SKvPosition position;

	// dem user angezeigter name
	private String name;

	public AddPositionUndoAction(String name, SKvProjektElement projektElement, SKvPosition position) {
		this.projektElement = projektElement;
		this.position = position;
		this.name = name;
	}

	public void undo() {
		position.setProjektElement(null);
	}

	@Override
	public void redo() {
		position.setProjektElement(projektElement);
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * When no display name is set, a fixed class-like label is returned instead.
	 */
	public String getName() {
		if(name == null) {
			return "PositionAddUndoAction";
		}
		return name;
	}

}
