/*
 * Flat table of the plan cost adjustment nodes. It has project element and account columns, then
 * the value columns shared with the tree table through addWertSpalten. Amounts follow the flag
 * darstellungOhneNachkommaStellen. Hours always use the hh:mm format, because the decimal supplier
 * always returns false.
 */
package de.belnevex.emps.projectbase.kosten.plankostenAnpassungen.model;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.projekte.plankostenAnpassungen.PlankostenAnpassungTreeNode;

/**
 * Flat table of the plan data nodes for the Excel export: project element and account in their
 * own columns, followed by the value columns of the tree table.
 */
public class PlankostenAnpassungenTableModel extends ListTableModel<PlankostenAnpassungTreeNode> {

	/**
	 * Read through the supplier each time a cell is read, so a change takes effect on the next
	 * repaint.
	 */
	private boolean darstellungOhneNachkommaStellen;

	public PlankostenAnpassungenTableModel(LauncherInterface launcher) {
		addColumn(new ColumnDelegate<>(String.class, launcher.getTranslator().translate("Projektelement"), new ColumnValue<PlankostenAnpassungTreeNode>() {
			@Override
			public Object getValue(PlankostenAnpassungTreeNode e) {
				// Number and name are joined with one space into a single text cell.
				return e.getProjektElementNummer() + " " + e.getProjektElementName();
			}
		}));
		addColumn(new ColumnDelegate<>(String.class, launcher.getTranslator().translate("Konto"), new ColumnValue<PlankostenAnpassungTreeNode>() {
			@Override
			public Object getValue(PlankostenAnpassungTreeNode e) {
				return e.getKontoElementNummer() + " " + e.getKontoElementName();
			}
		}));
		// The lambdas read the field instead of capturing its current value, so the setter below
		// changes how later cells format.
		PlankostenAnpassungenTreeTableModel.addWertSpalten(this, launcher.getTranslator(), () -> darstellungOhneNachkommaStellen, () -> false);
	}

	public void setDarstellungOhneNachkommaStellen(boolean darstellungOhneNachkommaStellen) {
		this.darstellungOhneNachkommaStellen = darstellungOhneNachkommaStellen;
		// Fires a full data change because every amount cell must be formatted again.
		fireTableDataChanged();
	}
}
