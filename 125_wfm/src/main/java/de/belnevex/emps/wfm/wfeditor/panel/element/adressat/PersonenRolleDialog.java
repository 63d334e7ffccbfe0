package de.belnevex.emps.wfm.wfeditor.panel.element.adressat;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.listSelection.ListSelectionDialog;
import de.belnevex.emps.base.ui.listSelection.ListSelectionDisplay;
import de.belnevex.emps.base.util.WfElemAdressat;
import de.belnevex.emps.wfm.wfeditor.WfEdit;

/**
 * Modal choice of one recipient (a person, a company role or a kind of recipient) for a message of
 * a workflow element; the possible recipients are set with setElements.
 */
public class PersonenRolleDialog extends ListSelectionDialog {
	private static final long serialVersionUID = 1L;

	public PersonenRolleDialog(final WfEdit wfEdit, final LauncherInterface launcher) {
		super(wfEdit, launcher.getTranslator().translate("Adressat auswählen"), wfEdit, true, new ListSelectionDisplay() {
			@Override
			public int getColumnCount() {
				return 1;
			}

			@Override
			public String getColumnName(int column) {
				return launcher.getTranslator().translate("Adressat");
			}

			@Override
			public Object getColumnValue(Object value, int column) {
				// Entries that are not recipients are shown as they are, but isSelectable keeps
				// them from being chosen.
				return value instanceof WfElemAdressat ? ((WfElemAdressat) value).getName() : value;
			}

			@Override
			public boolean isSelectable(Object value) {
				return value instanceof WfElemAdressat;
			}
		}, launcher);
		// Single selection, because getSelectedValue returns one recipient from getSelection.
		setMultiSelection(false);
	}

	/** The recipient chosen with OK, or null. */
	public WfElemAdressat getSelectedValue() {
		// The cast holds because only WfElemAdressat entries are selectable.
		return (WfElemAdressat) getSelection();
	}
}
