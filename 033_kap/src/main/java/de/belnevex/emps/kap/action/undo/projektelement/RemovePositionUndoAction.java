/*
 * Mirror of the add action for a position, so the two stay symmetric. Redo clears the position's
 * project element reference, and undo sets it back to the element passed in.
 */
package de.belnevex.emps.kap.action.undo.projektelement;

import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvPosition;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvProjektElement;

public class RemovePositionUndoAction implements UndoAction {

	private final SKvProjektElement projektElement;
	private final SKvPosition position;

	// dem user angezeigter name
	private String name;

	public RemovePositionUndoAction(String name, SKvProjektElement projektElement, SKvPosition position) {
		this.projektElement = projektElement;
		this.position = position;
		this.name = name;
	}

	public void undo() {
		position.setProjektElement(projektElement);
	}

	@Override
	public void redo() {
		position.setProjektElement(null);
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * A null name, whether from the constructor or from setName, yields a fixed fallback label.
	 */
	public String getName() {
		if(name == null) {
			return "PositionRemoveUndoAction";
		}
		return name;
	}

}
