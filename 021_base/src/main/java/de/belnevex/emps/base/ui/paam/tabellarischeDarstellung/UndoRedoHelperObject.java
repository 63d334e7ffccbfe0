/*
 * Records one edit made in a table cell and pushes a matching undo action onto an undo stack. The
 * column index is mapped by getAttribute to an attribute name. addUndoAction then uses that name
 * to pick the undo action type, which targets either the tree element or its wrapped PaamElement.
 * The new value is stored and exposed through getValue, but addUndoAction does not read it.
 */
package de.belnevex.emps.base.ui.paam.tabellarischeDarstellung;

import de.belnevex.base.util.undo.UndoActionContainerFinally;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.undoAction.UndoActionInDemKontextIgnorieren;
import de.belnevex.emps.server.dataModel.paam.undoAction.UndoActionIsAufgabeZuweisenErlaubt;
import de.belnevex.emps.server.dataModel.paam.undoAction.UndoActionIsBasisfunktion;
import de.belnevex.emps.server.dataModel.paam.undoAction.UndoActionIsFuerKundenSichtbar;
import de.belnevex.emps.server.dataModel.paam.undoAction.UndoActionIsStandardfunktion;
import de.belnevex.emps.server.dataModel.paam.undoAction.UndoActionPaamVersion;

/**
 * Instances are immutable: all four fields are final and set only in the constructor.
 */
class UndoRedoHelperObject {
	private final PaamBaumelement paamBaumelement;
	private final int columnIndex;
	private final Object value;
	private final UndoStack undoStack;

	public UndoRedoHelperObject(PaamBaumelement paamBaumelement, int columnIndex, Object newValue, UndoStack undoStack) {
		this.paamBaumelement = paamBaumelement;
		this.columnIndex = columnIndex;
		this.value = newValue;
		this.undoStack = undoStack;
	}

	public PaamBaumelement getPaamBaumelement() {
		return paamBaumelement;
	}

	public int getColumnIndex() {
		return columnIndex;
	}

	public Object getValue() {
		return value;
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	/**
	 * Only columns 2 and 9 to 16, plus 18, have an attribute name, so for example column 13 yields
	 * "paam_status_id". Columns 0, 1, 3 to 8, 17 and any others yield null, and addUndoAction
	 * treats that null as nothing to record.
	 */
	public String getAttribute() {
		if(getColumnIndex() == 2) {
			return "kurzzeichen";
		} else if(getColumnIndex() == 9) {
			return "is_basisfunktion";
		} else if(getColumnIndex() == 10) {
			return "is_standardfunktion";
		} else if(getColumnIndex() == 11) {
			return "in_dem_kontext_ignorieren";
		} else if(getColumnIndex() == 12) {
			return "is_testrelevant";
		} else if(getColumnIndex() == 13) {
			return "paam_status_id";
		} else if(getColumnIndex() == 14) {
			return "paam_version_id";
		} else if(getColumnIndex() == 15) {
			return "is_aufgabe_zuweisen_erlaubt";
		} else if(getColumnIndex() == 16) {
			return "is_fuer_kunden_sichtbar";
		} else if(getColumnIndex() == 18) {
			return "is_lizenz";
		}

		return null;
	}

	/**
	 * Returns null when no tree element was given, so callers must check for null before
	 * dereferencing.
	 */
	public PaamElement getPaamElement() {
		if(getPaamBaumelement() != null) {
			return getPaamBaumelement().getPaamElement();
		}
		return null;
	}

	/**
	 * Exits without touching the stack when the element is null or the column has no attribute
	 * name. Each mapped attribute is then handled by exactly one branch, which pushes exactly one
	 * entry onto the stack.
	 */
	public void addUndoAction() {
		if(getPaamBaumelement() == null || getAttribute() == null) {
			return;
		}

		// Kurzzeichen, is_testrelevant and is_lizenz use the generic UndoActionSetDataElement on
		// the wrapped PaamElement, not on the tree element.
		if("kurzzeichen".equals(getAttribute())) {
			getUndoStack().addUndoAction(new UndoActionSetDataElement(getPaamElement(), getAttribute(), TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.KUERZEL(true))));
		} else if("is_basisfunktion".equals(getAttribute())) {
			// Both flag actions are bundled into one container, which is pushed onto the stack as
			// a single entry.
			UndoActionContainerFinally undoActionContainerFinally = new UndoActionContainerFinally(TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.BASISELEMENT(true)));
			undoActionContainerFinally.addUndoAction(new UndoActionIsBasisfunktion(getPaamBaumelement()));
			// Reads the element's flag as it is at call time. The standard-function action is
			// added to the container only when that flag is false.
			if(!getPaamBaumelement().getIsBasisfunktion()) {
				undoActionContainerFinally.addUndoAction(new UndoActionIsStandardfunktion(getPaamBaumelement()));
			}
			getUndoStack().addUndoAction(undoActionContainerFinally);
		} else if("is_standardfunktion".equals(getAttribute())) {
			getUndoStack().addUndoAction(new UndoActionIsStandardfunktion(getPaamBaumelement(), TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.STANDARDELEMENT(true))));
		} else if("in_dem_kontext_ignorieren".equals(getAttribute())) {
			getUndoStack().addUndoAction(new UndoActionInDemKontextIgnorieren(getPaamBaumelement(), TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.IN_DEM_KONTEXT_IGNORIEREN(true))));
		} else if("is_testrelevant".equals(getAttribute())) {
			getUndoStack().addUndoAction(new UndoActionSetDataElement(getPaamElement(), getAttribute(), TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.TESTRELEVANT(true))));
		} else if("paam_status_id".equals(getAttribute())) {
			// Unlike the other generic cases, the status id is recorded on the tree element itself
			// rather than on its PaamElement.
			getUndoStack().addUndoAction(new UndoActionSetDataElement(getPaamBaumelement(), getAttribute(), TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.STATUS(true))));
		} else if("paam_version_id".equals(getAttribute())) {
			getUndoStack().addUndoAction(new UndoActionPaamVersion(getPaamBaumelement(), TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.VERSION(true))));
		} else if("is_aufgabe_zuweisen_erlaubt".equals(getAttribute())) {
			getUndoStack().addUndoAction(new UndoActionIsAufgabeZuweisenErlaubt(getPaamBaumelement(), TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.AUFGABEN_SIND_ZUWEISBAR(true))));
		} else if("is_fuer_kunden_sichtbar".equals(getAttribute())) {
			getUndoStack().addUndoAction(new UndoActionIsFuerKundenSichtbar(getPaamBaumelement(), TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.FUER_KUNDEN_SICHTBAR(true))));
		} else if("is_lizenz".equals(getAttribute())) {
			getUndoStack().addUndoAction(new UndoActionSetDataElement(getPaamElement(), getAttribute(), TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.LIZENZ(true))));
		}
	}

}
