/*
 * Scrollable, sortable table of access rights, 200 pixels high, backed by a RechteTableModel and a
 * TableRowSorter on the same model. setRechte replaces the content and reports each row to the
 * table as an insert. Selected rows are mapped from view to model indices before the objects are
 * read, so sorting does not change which rights are returned.
 */
package de.belnevex.emps.epe.gui.komponenten.rechtePanelComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABTable;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.JxTableHeaderRendererForTableRowSorter;
import de.belnevex.emps.base.ui.renderer.JxTableRenderer;
import de.belnevex.emps.server.dataModel.xml.vorlage.ZugriffsrechtObject;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class RechteTablePanel extends JMABPanel {

	private static final long serialVersionUID = 1L;

	private final RechteTableModel rechteTableModel;
	private final TableRowSorter<TableModel> rechteTableRowSorter;
	private final JMABTable rechteTable;
	private final JxScrollPane scrollPane;

	public RechteTablePanel(LauncherInterface launcherInterface) {
		super(launcherInterface);
		rechteTableModel = new RechteTableModel(launcherInterface);
		rechteTableRowSorter = new TableRowSorter<TableModel>(rechteTableModel);

		rechteTable = new JMABTable(launcherInterface, rechteTableModel);
		rechteTable.setRowSorter(rechteTableRowSorter);
		rechteTable.getTableHeader().setDefaultRenderer(new JxTableHeaderRendererForTableRowSorter(launcherInterface.getGraphic()));
		// Registered for Object.class; JTable looks up renderers along the column class's
		// superclass chain, so this renderer also serves the PersistentAdmileoObject columns the
		// model reports.
		rechteTable.setDefaultRenderer(Object.class, new JxTableRenderer(launcherInterface));

		scrollPane = new JxScrollPane(launcherInterface, rechteTable);

		setLayout(new TableLayout(new double[][]{{TableLayout.FILL},
												{200}}));

		add(scrollPane, "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String name, ModulabbildArgs... args) {
		rechteTable.setEMPSModulAbbildId(name, args);
		scrollPane.setEMPSModulAbbildId(name, args);
		super.setEMPSModulAbbildId(name, args);
	}

	/**
	 * The old rows are cleared first, the model is attached again to the table and the sorter, and
	 * the new rights are then added one at a time in list order.
	 */
	public void setRechte(List<ZugriffsrechtObject> xmlExportrechtList) {
		rechteTableModel.clear();
		rechteTable.setModel(rechteTableModel);
		rechteTableRowSorter.setModel(rechteTableModel);

		for (ZugriffsrechtObject xmlExportrecht : xmlExportrechtList) {
			rechteTableModel.addRecht(xmlExportrecht);
		}
	}

	public int getSelectedRowCount() {
		return rechteTable.getSelectedRowCount();
	}

	public void addListSelectionListener(ListSelectionListener listener) {
		rechteTable.getSelectionModel().addListSelectionListener(listener);
	}

	public List<ZugriffsrechtObject> getSelectedRechte() {
		List<ZugriffsrechtObject> list = new ArrayList<ZugriffsrechtObject>();

		// Selected rows are view indices; with sorting, view row 0 may be model row 2, so each
		// index is converted before lookup.
		int[] selectedRows = rechteTable.getSelectedRows();
		for (int i : selectedRows) {
			int j = rechteTableRowSorter.convertRowIndexToModel(i);
			list.add(rechteTableModel.getObjectAtRow(j));
		}

		return list;
	}

	/**
	 * The header is switched too, so its sort-click behaviour follows the enabled state.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		rechteTable.setEnabled(enabled);
		scrollPane.setEnabled(enabled);
		rechteTable.getTableHeader().setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
