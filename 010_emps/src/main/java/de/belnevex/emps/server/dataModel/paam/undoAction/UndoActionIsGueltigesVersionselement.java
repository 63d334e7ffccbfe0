/*
 * Makes the valid-version-element flag of a PaamBaumelement undoable. Constructors can also preset
 * the value this action applies. getUndoRedoValue reads the flag, and setUndoRedoValue writes it
 * through the element's setter that reports changed elements.
 */
package de.belnevex.emps.server.dataModel.paam.undoAction;

import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElementByMethod;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

public class UndoActionIsGueltigesVersionselement extends UndoActionSetDataElementByMethod<Boolean> {

	private static final long serialVersionUID = -7163839433646229731L;

	public UndoActionIsGueltigesVersionselement(PaamBaumelement paamBaumelement) {
		super(paamBaumelement);
		init(null);
	}

	public UndoActionIsGueltigesVersionselement(PaamBaumelement paamBaumelement, String name) {
		super(paamBaumelement, name);
		init(null);
	}

	public UndoActionIsGueltigesVersionselement(PaamBaumelement paamBaumelement, Boolean isGueltigesVersionselement) {
		super(paamBaumelement);
		init(isGueltigesVersionselement);
	}

	public UndoActionIsGueltigesVersionselement(PaamBaumelement paamBaumelement, Boolean isGueltigesVersionselement, String name) {
		super(paamBaumelement, name);
		init(isGueltigesVersionselement);
	}

	/**
	 * A null argument leaves the value as the super constructor set it. This is why the two
	 * constructors without a flag pass null. A non-null flag is stored through setValue.
	 */
	private void init(Boolean isGueltigesVersionselement) {
		if(isGueltigesVersionselement != null) {
			super.setValue(isGueltigesVersionselement);
		}
	}

	@Override
	public PaamBaumelement getObject() {
		return (PaamBaumelement) super.getObject();
	}

	@Override
	public Boolean getUndoRedoValue() {
		return getObject().getIsGueltigesVersionselement();
	}

	@Override
	public void setUndoRedoValue(Boolean value) {
		getObject().setIsGueltigesVersionselementRetChangedElements(value);
	}
}
