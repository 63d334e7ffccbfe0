/*
 * Clears the contents of the selected cells of a project-plan table and is bound to the Delete
 * key. The table and its list model come in through the setters, and both must be set first, or
 * the action does nothing. For each selected row object and each selected column, it either
 * empties the element's successor list (model column 13) or writes null through the column's value
 * setter. The null write only happens when the column delegate and its setter allow editing and
 * null values. Afterwards it notifies the model so the table repaints.
 */
package de.belnevex.emps.wpm.actions;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns.AbstractColumnDelegateProjektplan;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.KeyStroke;

public class ClearTableCellAction extends DefaultMabAction {
	private static final long serialVersionUID = 1L;
	private AscTable<IWerkzeugProjektelement> table;
	private ListTableModel<IWerkzeugProjektelement> tableModel;

	public ClearTableCellAction(final Window window, final ModuleInterface module, final LauncherInterface launcher) {
		super(window, module, launcher);

		putValue(SMALL_ICON, super.getGraphic().getIconsForAnything().getTable().getIconDelete());

		putValueShortDescription(
				super.translate("Inhalt entfernen"),
				super.translate("Entfernt den Inhalt aus den markierten Zellen, sofern das erlaubt ist."),
				super.translate("Zellen die nicht bearbeitet werden dürfen oder deren Ihnahlt nicht leer sein dürfen, werden nicht verändert."));

		// The action command copies whatever NAME holds at this point, so code that checks the
		// command string sees the display name.
		putValue(ACTION_COMMAND_KEY, getValue(NAME));

		// Delete without any modifier key is the accelerator.
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
	}

	@Override
	public void actionPerformed(final ActionEvent event) {
		if (getTable() == null || getTableModel() == null) {
			return;
		}

		final List<IWerkzeugProjektelement> list = getTable().getSelectedObjects();

		if (list == null || list.isEmpty()) {
			return;
		}

		// Every selected column is applied to every selected row, so two selected elements and
		// three selected columns mean six cells are tried.
		for (final IWerkzeugProjektelement werkzeugProjektelement : list) {
			if (werkzeugProjektelement == null) {
				continue;
			}

			final int row = getTableModel().indexOf(werkzeugProjektelement);
			for (Integer col : getTable().getSelectedColumns()) {
				// Selected columns arrive as view indices; converting to the model index keeps the
				// delegate lookup and the comparison with 13 correct when the user has reordered
				// columns.
				col = getTable().convertColumnIndexToModel(col);
				final ColumnDelegate<IWerkzeugProjektelement> columnDelegate = getTableModel().getColumn(col);
				// Spalte 13 enthält die Nachfolger, diese werden komplett geleert
				if (13 == col) {
					werkzeugProjektelement.getNachfolger().clear();
					getTableModel().fireTableRowsUpdated(row, row);
				} else if (columnDelegate instanceof AbstractColumnDelegateProjektplan<?>
						&& ((AbstractColumnDelegateProjektplan<?>) columnDelegate).isEditable()
						&& ((AbstractColumnDelegateProjektplan<?>) columnDelegate).isNullValueAllowed()) {
					@SuppressWarnings("unchecked")
					final ColumnValueSetter<IWerkzeugProjektelement> valueSetter = ((AbstractColumnDelegateProjektplan<IWerkzeugProjektelement>) columnDelegate)
							.getColumnValueSetter();
					// A missing setter or an element-specific edit lock skips only this cell; the
					// loop moves on to the next selected column.
					if (valueSetter == null || !valueSetter.isEditable(werkzeugProjektelement)) {
						continue;
					}
					valueSetter.setValue(werkzeugProjektelement, null);
					// The row comes from the model's indexOf and col is already a model index,
					// which is what fireTableCellUpdated expects.
					getTableModel().fireTableCellUpdated(row, col);
				}
			}
		}
	}

	public AscTable<IWerkzeugProjektelement> getTable() {
		return table;
	}

	public void setTable(final AscTable<IWerkzeugProjektelement> table) {
		this.table = table;
	}

	public ListTableModel<IWerkzeugProjektelement> getTableModel() {
		return tableModel;
	}

	public void setTableModel(final ListTableModel<IWerkzeugProjektelement> tableModel) {
		this.tableModel = tableModel;
	}

	public boolean hasEllipsis() {
		return false;
	}
}
