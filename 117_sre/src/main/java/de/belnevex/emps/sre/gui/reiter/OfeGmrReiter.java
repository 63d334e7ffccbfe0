/*
 * Shows two narrow tables side by side under one shared caption label: one for surface-element
 * locks and one for global maximum rights. setModel receives each table's model and column model
 * from outside and dispatches on the model's type. Both tables get fixed 30-pixel columns, and the
 * layout's column widths are recomputed from the column counts. Renderers, listeners and row
 * operations passed in are applied to both tables alike. The two vertical scroll bars share one
 * model, so the tables scroll together.
 */
package de.belnevex.emps.sre.gui.reiter;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.sre.gui.TableHeaderRendererSRE;
import de.belnevex.emps.sre.gui.TableRendererSre;
import de.belnevex.emps.sre.models.AbstractTableModelSystemrollen;
import de.belnevex.emps.sre.models.TableModelGlobalMaxrecht;
import de.belnevex.emps.sre.models.TableModelSperren;
import de.belnevex.emps.sre.util.TranslatorTexteSre;

import java.awt.Dimension;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class OfeGmrReiter extends SystemrollenReiter {

	private static final long serialVersionUID = -2713458132600269139L;
	private final JxLabel ofeLabel;
	private final JTable jtOfeSperren;
	private final JTable jtGlobalesMaxRecht;
	private final JxScrollPane jspOfeSperren;
	private final JxScrollPane jspGlobalesMaxRecht;
	private final TableLayout tableLayout;
	private final List<JTable> allTables;


	public OfeGmrReiter(LauncherInterface launcherInterface) {
		super(launcherInterface);
		// Two layout columns, later resized by updateTableWidth. Row 0 is a 30-pixel caption strip
		// and row 1 fills the remaining height with the tables.
		double[][] layoutTable = { { TableLayout.FILL, TableLayout.FILL },
				{ 30.0, TableLayout.FILL } };

		tableLayout = new TableLayout(layoutTable);
		setLayout(tableLayout);

		ofeLabel = new JxLabel(launcherInterface, TranslatorTexteSre.SPERREN_ENTSPERREN_VON_OBERFLAECHENELEMENTEN(true));
		ofeLabel.setOpaque(true);
		ofeLabel.setBorder(BorderFactory.createMatteBorder(1, 1, 0, 1,
				BORDERCOLOR));
		ofeLabel.setHorizontalAlignment(SwingConstants.CENTER);

		jtOfeSperren = new JTable();
		jtOfeSperren.getTableHeader().setReorderingAllowed(
				isSpaltenSindVerschiebbar());
		jtOfeSperren
				.getTableHeader().setBackground(
						UNSELECTED_BACKGROUND);
		jtOfeSperren.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jtOfeSperren.getTableHeader().setResizingAllowed(false);
		jtOfeSperren.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// A 1x1 preferred viewport keeps the scroll pane's preferred size from growing with the
		// table, so the layout cell decides the size.
		jtOfeSperren.setPreferredScrollableViewportSize(new Dimension(1, 1));
		jspOfeSperren = new JxScrollPane(launcherInterface, jtOfeSperren);
		// Both scroll bars are hidden. Vertical movement comes from the shared scroll model and
		// the mouse-wheel listeners added through addMouseWheelListenerForSreTable.
		jspOfeSperren.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		jspOfeSperren.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		jspOfeSperren.getViewport()
				.setBackground(UNSELECTED_BACKGROUND);

		jtGlobalesMaxRecht = new JTable();
		jtGlobalesMaxRecht.getTableHeader().setReorderingAllowed(
				isSpaltenSindVerschiebbar());
		jtGlobalesMaxRecht.getTableHeader()
				.setBackground(UNSELECTED_BACKGROUND);
		jtGlobalesMaxRecht.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jtGlobalesMaxRecht.getTableHeader().setResizingAllowed(false);
		jtGlobalesMaxRecht.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		jtGlobalesMaxRecht.setPreferredScrollableViewportSize(new Dimension(1, 1));
		jspGlobalesMaxRecht = new JxScrollPane(launcherInterface, jtGlobalesMaxRecht);
		jspGlobalesMaxRecht.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		jspGlobalesMaxRecht.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		jspGlobalesMaxRecht.getViewport()
				.setBackground(UNSELECTED_BACKGROUND);

		// Sharing the model means scrolling either pane moves both. With the equal row height of
		// 22 set in both setModel helpers, the rows stay aligned.
		jspOfeSperren.getVerticalScrollBar().setModel(jspGlobalesMaxRecht.getVerticalScrollBar().getModel());
		// "0,0,1,0" makes the label span columns 0 to 1 in row 0, while each scroll pane takes one
		// cell of row 1.
		add(ofeLabel, "0,0,1,0");
		add(jspOfeSperren, "0,1");
		add(jspGlobalesMaxRecht, "1,1");

		allTables = new LinkedList<>();
		allTables.add(jtOfeSperren);
		allTables.add(jtGlobalesMaxRecht);

	}

	@Override
	public boolean isSpaltenSindVerschiebbar() {
		return false;
	}

	@Override
	public void setModel(AbstractTableModelSystemrollen tableModel,
			TableColumnModel columnModel) {
		// Models of any other type are ignored, but the widths are still recomputed.
		if (tableModel instanceof TableModelSperren) {
			setModelOfeSperren((TableModelSperren) tableModel, columnModel);
		} else if (tableModel instanceof TableModelGlobalMaxrecht) {
			setModelGlobalesMaxRecht((TableModelGlobalMaxrecht) tableModel,
					columnModel);
		}
		updateTableWidth();
	}

	private void setModelOfeSperren(TableModelSperren model,
			TableColumnModel columnModel) {
		jtOfeSperren.setColumnModel(columnModel);
		jtOfeSperren.setModel(model);
		// Fixing min and max at 30 pixels, with AUTO_RESIZE_OFF and header resizing disabled,
		// makes each table exactly columnCount × 30 pixels wide, which updateTableWidth relies on.
		for (int i = 0; i < jtOfeSperren.getColumnCount(); i++) {
			TableColumn col = jtOfeSperren.getColumnModel().getColumn(i);
			col.setMaxWidth(30);
			col.setMinWidth(30);
		}
		jtOfeSperren.setRowHeight(22);
	}

	private void setModelGlobalesMaxRecht(TableModelGlobalMaxrecht model,
			TableColumnModel columnModel) {
		jtGlobalesMaxRecht.setColumnModel(columnModel);
		jtGlobalesMaxRecht.setModel(model);
		for (int i = 0; i < jtGlobalesMaxRecht.getColumnCount(); i++) {
			TableColumn col = jtGlobalesMaxRecht.getColumnModel().getColumn(i);
			col.setMaxWidth(30);
			col.setMinWidth(30);
		}
		jtGlobalesMaxRecht.setRowHeight(22);

	}

	@Override
	public void setTableRendererSRE(TableRendererSre tableRendererSRE) {
		jtOfeSperren.setDefaultRenderer(Object.class, tableRendererSRE);
		jtGlobalesMaxRecht.setDefaultRenderer(Object.class, tableRendererSRE);
	}

	@Override
	public void setTableHeaderRendererSRE(
			TableHeaderRendererSRE tableHeaderRendererSRE) {
		jtOfeSperren.getTableHeader().setDefaultRenderer(
				tableHeaderRendererSRE);
		jtGlobalesMaxRecht.getTableHeader().setDefaultRenderer(
				tableHeaderRendererSRE);
	}

	@Override
	public void setTableColumnModelListener(
			TableColumnModelListener columnListener) {
		// Attaches to the header's column model; setModelOfeSperren and setModelGlobalesMaxRecht
		// set this to the column model passed into setModel.
		jtOfeSperren.getTableHeader().getColumnModel()
				.addColumnModelListener(columnListener);
		jtGlobalesMaxRecht.getTableHeader().getColumnModel()
		.addColumnModelListener(columnListener);
	}

	@Override
	public JxScrollPane getScrollPane() {
		// Only the lock table's pane is returned, but its vertical bar shares its model with the
		// other pane.
		return jspOfeSperren;
	}

	@Override
	public int getHeaderHeight() {
		// A fixed constant, not measured from the header renderer.
		return 169;
	}

	@Override
	public void addMouseWheelListenerForSreTable(MouseWheelListener mouseWheelListener) {
		jtOfeSperren.addMouseWheelListener(mouseWheelListener);
		jtGlobalesMaxRecht.addMouseWheelListener(mouseWheelListener);
	}

	@Override
	public void updateTableWidth() {
		// Example: 5 lock columns and 3 max-right columns give layout widths of 150 and 90 pixels,
		// replacing the initial FILL values. Setting the layout again and revalidating makes Swing
		// lay out the panel with the new widths.
		int widthTableOfe = jtOfeSperren.getColumnCount()
				* 30;
		int widthTableGmr = jtGlobalesMaxRecht.getColumnCount()
		* 30;
		tableLayout.setColumn(new double[] { widthTableOfe, widthTableGmr });
		setLayout(tableLayout);
		revalidate();
	}

	@Override
	public void addTableHeaderMouseListener(MouseListener tableHaederMouseListener) {
		jtOfeSperren.getTableHeader().addMouseListener(tableHaederMouseListener);
		jtGlobalesMaxRecht.getTableHeader().addMouseListener(tableHaederMouseListener);
	}

	@Override
	public void removeTableHeaderMouseListener(
			MouseListener tableHaederMouseListener) {
		jtOfeSperren.getTableHeader().removeMouseListener(tableHaederMouseListener);
		jtGlobalesMaxRecht.getTableHeader().removeMouseListener(tableHaederMouseListener);
	}

	@Override
	public void addListSelectionListener(ListSelectionListener listener) {
		// Registers on both the row and column selection models of both tables, so a listener
		// hears about every selection change in the panel.
		jtOfeSperren.getSelectionModel().addListSelectionListener(listener);
		jtGlobalesMaxRecht.getSelectionModel().addListSelectionListener(listener);
		jtOfeSperren.getColumnModel().getSelectionModel().addListSelectionListener(listener);
		jtGlobalesMaxRecht.getColumnModel().getSelectionModel().addListSelectionListener(listener);
	}

	@Override
	public void removeListSelectionListener(ListSelectionListener listener) {
		jtOfeSperren.getSelectionModel().removeListSelectionListener(listener);
		jtGlobalesMaxRecht.getSelectionModel().removeListSelectionListener(listener);
		jtOfeSperren.getColumnModel().getSelectionModel().removeListSelectionListener(listener);
		jtGlobalesMaxRecht.getColumnModel().getSelectionModel().removeListSelectionListener(listener);
	}

	@Override
	public JTable getSelectedTable() {
		// selectedTable is a superclass field; it holds whatever setSelectedTable last assigned.
		return selectedTable;
	}

	@Override
	public void setSelectedTable(TableModel model) {
		// An unknown model type, including null, falls back to the lock table and also requests
		// focus for it. The two known cases assign without requesting focus.
		if (model instanceof TableModelSperren) {
			selectedTable = jtOfeSperren;
		} else if (model instanceof TableModelGlobalMaxrecht) {
			selectedTable = jtGlobalesMaxRecht;
		}
		else {
			jtOfeSperren.requestFocusInWindow();
			selectedTable = jtOfeSperren;
		}
	}

	@Override
	public void updateLabelSelection(TableModel model) {
		// Both known model types highlight the same shared label. Any other model leaves it in the
		// unselected colour.
		ofeLabel.setBackground(UNSELECTED_BACKGROUND);

		if (model instanceof TableModelSperren) {
			ofeLabel.setBackground(SELECTED_BACKGROUND);
		} else if (model instanceof TableModelGlobalMaxrecht) {
			ofeLabel.setBackground(SELECTED_BACKGROUND);
		}
	}


	@Override
	public List<JTable> getAllTables() {
		return allTables;
	}

	@Override
	public List<JTable> getNotSelectedTables(JTable selectedTable) {
		List<JTable> tableList = new LinkedList<>();
		if (!(selectedTable.getModel() instanceof TableModelSperren)) {
			tableList.add(jtOfeSperren);
		}
		if (!(selectedTable.getModel() instanceof TableModelGlobalMaxrecht)) {
			tableList.add(jtGlobalesMaxRecht);
		}
		return tableList;
	}

	/**
	 * The same row index and count go to both models, keeping their row counts in step. This
	 * relies on both models being AbstractTableModelSystemrollen.
	 */
	@Override
	public void insertRows(int rowIndex, int insertedRowCount) {
		((AbstractTableModelSystemrollen) jtOfeSperren.getModel()).insertRows(rowIndex, insertedRowCount);
		((AbstractTableModelSystemrollen) jtGlobalesMaxRecht.getModel()).insertRows(rowIndex, insertedRowCount);
	}

	@Override
	public void updateRows() {
		((AbstractTableModelSystemrollen) jtOfeSperren.getModel()).updateRows();
		((AbstractTableModelSystemrollen) jtGlobalesMaxRecht.getModel()).updateRows();
	}

	@Override
	public void removeRows(int rowIndex, int removedRowCount) {
		((AbstractTableModelSystemrollen) jtOfeSperren.getModel()).removeRows(rowIndex, removedRowCount);
		((AbstractTableModelSystemrollen) jtGlobalesMaxRecht.getModel()).removeRows(rowIndex, removedRowCount);
	}

	@Override
	public void setTableChangedListener(MouseListener tableChangedListener) {
		jtOfeSperren.addMouseListener(tableChangedListener);
		jtGlobalesMaxRecht.addMouseListener(tableChangedListener);
	}

	@Override
	public JTable getTableByModel(AbstractTableModelSystemrollen model) {
		if (model instanceof TableModelSperren) {
			return jtOfeSperren;
		}
		if (model instanceof TableModelGlobalMaxrecht) {
			return jtGlobalesMaxRecht;
		}
		return null;
	}
	@Override
	protected void clearSelectionOfTable(JTable table) {
		ofeLabel.setBackground(UNSELECTED_BACKGROUND);
		super.clearSelectionOfTable(table);
	}

}
