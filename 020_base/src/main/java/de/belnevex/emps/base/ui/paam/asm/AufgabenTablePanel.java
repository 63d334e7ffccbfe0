/*
 * Shows the PAAM task list as a filterable, freezable table inside a DynamicTabbedPane and lets
 * callers read or set the selection. The data server's PAAM management supplies the model. The
 * table is built on that model, and the tabbed pane wraps the table. Each is created lazily on
 * first access and then reused, so start() pulls in the whole chain. Selection lookups compare
 * model column 1 against the task number and convert between view and model rows, because the rows
 * the table shows can differ from the model's rows.
 */
package de.belnevex.emps.base.ui.paam.asm;

import de.belnevex.base.ui.TimerDialog;
import de.belnevex.base.ui.dynamicTabbedPane.DynamicTabbedPane;
import de.belnevex.base.ui.dynamicTabbedPane.model.DynamicTabbedPaneModelAscTable;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.AutomaticTableColumnWidthMode;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.renderer.DefaultRenderer;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;

import java.awt.Component;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.TableModel;

public class AufgabenTablePanel extends AbstractDefaultForm {

	private static final long serialVersionUID = 1L;
	private DynamicTabbedPane dynamicTabbedPane;
	private AscTable<PaamAufgabe> table;
	private TableModel aufgabenTableModel;

	public AufgabenTablePanel(LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
		super(moduleInterface.getFrame(), moduleInterface, launcherInterface);
	}

	public void start() {
		// A single filling cell with 3-pixel gaps, so the tabbed pane takes the whole panel.
		final TableLayout layout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL } });
		layout.setVGap(3);
		layout.setHGap(3);
		setLayout(layout);
		add(getDynamicTabbedPane(), "0,0");
	}

	public AscTable<PaamAufgabe> getTable() {
		if (table == null) {
			// Sorting and automatic column widths are off, while filtering, freezing and column
			// reordering stay on. The model is the same object getTableModel returns, so the table
			// and the number lookups below read the same data.
			table = new GenericTableBuilder<PaamAufgabe>(super.getLauncherInterface(), super.getTranslator())
					.sorted(false)
					.freezable()
					.autoFilter()
					.reorderingAllowed(true)
					.automaticColumnWidthMode(AutomaticTableColumnWidthMode.DISABLED)
					.model(getTableModel())
					.get();
			table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			// Dates are shown with medium date and time style, right-aligned. They use the rights
			// user's locale when one is set and the JVM default locale otherwise. Other values
			// keep the base renderer's output, and the cast expects that renderer to return a
			// JLabel.
			table.setDefaultRenderer(Date.class, new DefaultRenderer() {
				private static final long serialVersionUID = 1L;

				@Override
				public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
					JLabel tableCellRendererComponent = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
					if (value instanceof Date) {
						Person rechteUser = (Person) AufgabenTablePanel.this.getLauncherInterface().getRechteUser();
						if (rechteUser != null) {
							tableCellRendererComponent.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, rechteUser.getLocale()).format(value));
						} else {
							tableCellRendererComponent.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(value));
						}
						tableCellRendererComponent.setHorizontalAlignment(SwingConstants.RIGHT);
					}
					return tableCellRendererComponent;
				}
			});
		}
		return table;
	}

	public DynamicTabbedPane getDynamicTabbedPane() {
		if (dynamicTabbedPane == null) {
			// Calling getTable here means that creating the pane also creates the table and its
			// model. The tab model gets the module's properties and the key
			// "dynamicTabAufgabeneNavigationPanel".
			dynamicTabbedPane = new DynamicTabbedPane(getLauncherInterface(), getLauncherInterface().getTranslator(),
					new DynamicTabbedPaneModelAscTable(getTable(), getLauncherInterface().getTranslator(), getLauncherInterface(),
							getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), "dynamicTabAufgabeneNavigationPanel", true));
		}
		return this.dynamicTabbedPane;
	}

	protected TableModel getTableModel() {
		if (aufgabenTableModel == null) {
			aufgabenTableModel = getLauncherInterface().getDataserver().getPaamManagement().getAufgabenTableModel();
		}
		return aufgabenTableModel;
	}

	@Override
	public void removeAllEMPSObjectListener() {
	}

	@Override
	public void setObject(final IAbstractPersistentEMPSObject object) {
	}

	/**
	 * No selection gives null and one row gives that task. Two to 100 rows give whatever
	 * getSelectedObjects returns. More than 100 rows give null, and a timed hint is shown if a
	 * parent window exists; for example, 150 selected rows return null.
	 */
	public Object getSelectedObject() {
		Object selectedAufgabe = null;
		final int selectedRowCount = getTable().getSelectedRowCount();
		if (selectedRowCount == 1) {
			selectedAufgabe = getTable().getSelectedObject();
		} else if (selectedRowCount > 1 && selectedRowCount <= 100) {
			selectedAufgabe = getTable().getSelectedObjects();
		} else if (selectedRowCount > 100) {
			if (super.getParentWindow() != null) {
				TimerDialog.show(super.getParentWindow(), translate("Bitte markieren Sie maximal 100 Aufgaben."));
			}
		}
		return selectedAufgabe;
	}

	/**
	 * Anything that is not a PaamAufgabe, null included, is ignored. The model is scanned in model
	 * order for the first row whose column 1 equals the task number, and that row is mapped to its
	 * view index before it is selected and scrolled into view. If no row matches, the selection
	 * stays as it was.
	 */
	public void setSelectedObject(final PersistentEMPSObject pseo) {
		if (!(pseo instanceof PaamAufgabe)) {
			return;
		}
		final PaamAufgabe aufgabe = ((PaamAufgabe) pseo);
		final long aufgabenNummer = aufgabe.getNummer();
		for (int i = 0; i < getTableModel().getRowCount(); i++) {
			if (ObjectUtils.equals(aufgabenNummer, getTableModel().getValueAt(i, 1))) {
				final int selRow = getTable().convertRowIndexToView(i);
				getTable().changeSelection(selRow, -1, false, false);
				getTable().scrollRectToVisible(getTable().getCellRect(selRow, getTable().getSelectedColumn(), true));
				break;
			}
		}
	}

	/**
	 * Walks the rows the table currently shows, in view order, maps each to its model row and
	 * reads column 1 as a Long. Rows the filter hides are left out.
	 */
	public List<Long> getAllVisibleAufgabenNummern() {
		List<Long> nummernList = new ArrayList<Long>();
		for (int i = 0; i < getTable().getRowCount(); i++) {
			nummernList.add((Long) getTableModel().getValueAt(getTable().convertRowIndexToModel(i), 1));
		}
		return nummernList;
	}
}
