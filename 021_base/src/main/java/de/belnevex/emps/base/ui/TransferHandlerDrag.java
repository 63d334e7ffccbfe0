package de.belnevex.emps.base.ui;

import de.belnevex.base.ui.HasKontextMenue;
import de.belnevex.base.ui.TransferableList;

import java.awt.datatransfer.Transferable;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * Lets the selected objects of a tree or table be dragged out as a {@link TransferableList}; dropping is left to
 * the target.
 */
public class TransferHandlerDrag extends TransferHandler {

	private static final long serialVersionUID = 1L;

	@Override
	public int getSourceActions(JComponent c) {
		// No exportDone override, so even a MOVE removes nothing from the source.
		return COPY_OR_MOVE;
	}

	@Override
	protected Transferable createTransferable(JComponent c) {
		// Returning null starts no drag, so only HasKontextMenue components can be dragged.
		if (!(c instanceof HasKontextMenue)) {
			return null;
		}
		final List<?> selected = ((HasKontextMenue<?>) c).getSelectedObjects();
		if (selected == null || selected.isEmpty()) {
			return null;
		}
		final TransferableList list = new TransferableList();
		// Copied into a separate list, so later changes to the selection list do not reach the
		// transferable.
		list.addAll(selected);
		return list;
	}

	@Override
	public boolean canImport(TransferSupport support) {
		// Drops are never accepted, not even onto the source itself.
		return false;
	}
}
