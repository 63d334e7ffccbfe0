// Replacement for the maker's utility library class de.belnevex.base.util.undo.UndoActionNothing (not available): an undo step that changes nothing itself; subclasses add the work.
package de.belnevex.base.util.undo;

import java.io.Serializable;

public class UndoActionNothing implements UndoAction, Serializable {
	private static final long serialVersionUID = 1L;
	private String name;

	@Override
	public void undo() {
	}

	@Override
	public void redo() {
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
