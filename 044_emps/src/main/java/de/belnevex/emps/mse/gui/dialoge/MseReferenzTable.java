/*
 * A table that shows the reference objects of a reporting strategy and turns clicked or selected
 * rows back into objects for a context menu. View row indices go through the row sorter to model
 * indices before the model is asked for the object. Model change events also refresh the sorter.
 */
package de.belnevex.emps.mse.gui.dialoge;

import de.belnevex.base.ui.HasKontextMenue;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABTable;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.Point;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.event.TableModelEvent;

/**
 * The Class MseReferenzTable. Ist für die Anzeige der Referenzobjekten in der MSE zuständig
 *
 */
class MseReferenzTable extends JMABTable implements HasKontextMenue<PersistentEMPSObject> {

	private static final long serialVersionUID = 1L;

	public MseReferenzTable(final MseReferenzTableModel tableModel, RRMHandler rrmHandler) {
		super(rrmHandler, tableModel);
	}

	@Override
	public JComponent getComponent() {
		return this;
	}

	@Override
	public PersistentEMPSObject getObject(Point point) {
		// rowAtPoint yields -1 for a point outside every row, and then null is returned.
		int rowIndex = rowAtPoint(point);

		PersistentEMPSObject rueckgabe = null;

		if (rowIndex != -1) {
			rueckgabe = getObjectAtRow(rowIndex);
		}

		return rueckgabe;
	}

	@Override
	public List<PersistentEMPSObject> getSelectedObjects() {
		List<PersistentEMPSObject> rueckgabe = new LinkedList<PersistentEMPSObject>();

		for (int rowIndex : getSelectedRows()) {
			rueckgabe.add(getObjectAtRow(rowIndex));
		}

		return rueckgabe;
	}

	/**
	 * Expects a row sorter to be set. A view index such as row 0 after a descending sort is
	 * converted to its model index before the lookup.
	 */
	private PersistentEMPSObject getObjectAtRow(int rowIndex) {

		int modelIndex = this.getRowSorter().convertRowIndexToModel(rowIndex);
		return ((MseReferenzTableModel) getModel()).getObjectAtRow(modelIndex);
	}

	public void setKontextmenue(
			AbstractKontextMenueEMPS kontextMenue) {
		// Only makes this table the menu's parent; the menu itself is not kept here.
		kontextMenue.setParent(this);
	}

	@Override
	public void tableChanged(final TableModelEvent e) {
		super.tableChanged(e);
		if( getRowSorter() != null ) {
			// Tells the sorter that all rows changed, so its view-to-model mapping is rebuilt
			// after the model fires an event.
			getRowSorter().allRowsChanged();
		}
	}
}
