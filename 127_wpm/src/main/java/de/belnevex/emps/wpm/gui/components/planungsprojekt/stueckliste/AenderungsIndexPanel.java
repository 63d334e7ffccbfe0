/*
 * Builds a four-column table panel whose headers come from translator texts. The table and its
 * list model are each created on first access and reused afterwards. getTable builds the table
 * from getTableModel, so the model and its two rows exist before the header renderers are
 * attached. The constructor switches off table configuration and Excel export on the base panel
 * before calling start(). Column settings are stored in the module's properties under a fixed key.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.stueckliste;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.AutomaticTableColumnWidthMode;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.table.sorting.AscTableHeaderRenderer;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

public class AenderungsIndexPanel extends AdmileoTablePanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Created by the first getTable call and null until then.
	 */
	private AscTable<?> table;
	/**
	 * Created by the first getTableModel call, which getTable also triggers.
	 */
	private ListTableModel<Object> model;

	public AenderungsIndexPanel(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parent, moduleInterface, launcherInterface);

		// Both display options are set on the base panel ahead of start().
		super.setTabellenKonfigurationAnzeigen(false);
		super.setTableExcelExportButtonAnzeigen(false);

		super.start();
	}

	public AscTable<?> getTable() {
		if (table == null) {
			// Sorting and column reordering are off, while auto filter and frozen columns are on.
			// Column layout is saved and restored under the key
			// "wpm_aenderungs_index_panel_tabelle" in this module's properties.
			table = new GenericTableBuilder(getRRMHandler(), getTranslator())
					.model(getTableModel())
					.saveColumns(true)
					.sorted(false)
					.autoFilter()
					.freezable()
					.reorderingAllowed(false)
					.automaticColumnWidthMode(AutomaticTableColumnWidthMode.ADJUSTMENT_ON)
					.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), "wpm_aenderungs_index_panel_tabelle")
					.get();

			// Single selection combined with column selection lets a click select one cell rather
			// than a whole row.
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.setColumnSelectionAllowed(true);

			table.setBackground(Color.WHITE);

			// A single renderer instance is shared by every header column. It lets the superclass
			// style the header, then forces a white background so the headers match the white
			// table body.
			AscTableHeaderRenderer defaultRenderer = new AscTableHeaderRenderer(getGraphic()) {
				public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
					Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

					component.setBackground(Color.WHITE);

					return component;
				};
			};

			// The column count is read from the model, four here. This runs only on the first
			// getTable call, so a column added to the model later would keep its default header
			// renderer.
			for (int i = 0; i < table.getModel().getColumnCount(); i++) {
				table.getColumnModel().getColumn(i).setHeaderRenderer(defaultRenderer);
			}
		}

		return table;
	}

	@Override
	public TableModel getTableModel() {
		if(model == null) {
			model = new ListTableModel<Object>();

			// Each ColumnValue ignores its row argument e and returns a new empty value. As a
			// result, every row renders the same empty cells.
			model.addColumn(new ColumnDelegate<Object>(FormattedString.class, TranslatorTexteMsm.AENDERUNGS_INDEX_KURZ(true), new ColumnValue<Object>() {
				@Override
				public Object getValue(Object e) {
					return new FormattedString("",null, null);
				}
			}));

			model.addColumn(new ColumnDelegate<Object>(FormattedString.class, TranslatorTexteMsm.AENDERUNG(true), new ColumnValue<Object>() {
				@Override
				public Object getValue(Object e) {
					return new FormattedString("", null, null);
				}
			}));

			model.addColumn(new ColumnDelegate<Object>(FormattedDate.class, TranslatorTexteMsm.DATUM(true), new ColumnValue<Object>() {
				@Override
				public Object getValue(Object e) {
					return new FormattedDate(null, null, null);
				}
			}));

			model.addColumn(new ColumnDelegate<Object>(FormattedString.class, TranslatorTexteMsm.NAME(true), new ColumnValue<Object>() {
				@Override
				public Object getValue(Object e) {
					return new FormattedString("",null, null);
				}
			}));

			// Two plain Objects are added as rows. Together with the column values above, they
			// show as two empty lines.
			model.add(new Object());
			model.add(new Object());
		}

		return model;
	}




}
