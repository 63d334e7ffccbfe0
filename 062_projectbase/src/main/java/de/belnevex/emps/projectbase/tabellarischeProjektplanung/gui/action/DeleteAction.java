/*
 * Collects the selected rows that are work packages or assignments, asks the user through
 * gui.interaction, and on consent hands the entries to the model for removal.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.action;

import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.TabellarischeProjektplanungGui;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.Entry;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.Interaction;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.ProjektplanungTableModel;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

/**
 * Deletes the work packages and assignments of the selected rows after asking; the project element itself and
 * the input rows cannot be deleted.
 */
public class DeleteAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	private final TabellarischeProjektplanungGui gui;

	public DeleteAction(TabellarischeProjektplanungGui gui) {
		super(gui.getTranslator().translate("Löschen"), gui.getGraphic().getIconsForNavigation().getDelete());
		this.gui = gui;
		putValue(SHORT_DESCRIPTION, getValue(NAME));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final ProjektplanungTableModel model = gui.getTableModel();
		// Without a model or in a read-only view, nothing happens.
		if (model == null || !gui.isEditable()) {
			return;
		}
		// A running edit is cancelled first, so no pending value is committed into an entry that
		// is about to be removed.
		if (gui.getJTable().isEditing()) {
			gui.getJTable().getCellEditor().cancelCellEditing();
		}
		final List<Entry> entries = new ArrayList<>();
		for (final int viewRow : gui.getJTable().getSelectedRows()) {
			// Selected rows are view indices and must be converted before indexing the model, or a
			// sorted or filtered view would delete the wrong entries.
			final Entry entry = model.get(gui.getJTable().convertRowIndexToModel(viewRow));
			// Other rows, such as the project element or input rows, are skipped without notice.
			if (entry.isAP() || entry.isAPZ()) {
				entries.add(entry);
			}
		}
		// Short-circuit evaluation means the dialog is shown only when at least one deletable
		// entry was found.
		if (!entries.isEmpty() && gui.interaction(entries, Interaction.ELEMENTE_LOESCHEN)) {
			model.entriesRemoved(entries);
		}
	}
}
