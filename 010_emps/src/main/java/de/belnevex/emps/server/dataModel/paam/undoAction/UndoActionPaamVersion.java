/*
 * Makes the PaamVersion assignment of a PaamBaumelement undoable. getUndoRedoValue reads the
 * element's current version, and setUndoRedoValue assigns the given version back through the
 * element's setter.
 */
package de.belnevex.emps.server.dataModel.paam.undoAction;

import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElementByMethod;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;

public class UndoActionPaamVersion extends UndoActionSetDataElementByMethod<PaamVersion> {

	private static final long serialVersionUID = 4498009181419015299L;

	public UndoActionPaamVersion(PaamBaumelement paamBaumelement) {
		super(paamBaumelement);
	}

	public UndoActionPaamVersion(PaamBaumelement paamBaumelement, String name) {
		super(paamBaumelement, name);
	}

	/**
	 * The cast holds because both constructors accept only a PaamBaumelement.
	 */
	@Override
	public PaamBaumelement getObject() {
		return (PaamBaumelement) super.getObject();
	}

	@Override
	public PaamVersion getUndoRedoValue() {
		return getObject().getPaamVersion();
	}

	@Override
	public void setUndoRedoValue(PaamVersion value) {
		getObject().setPaamVersion(value);
	}

}
