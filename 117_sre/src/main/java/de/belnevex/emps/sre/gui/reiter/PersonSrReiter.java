/*
 * Shows one titled table panel: a centred label sits above a single table whose columns are each
 * pinned to 30 pixels. The class implements the table hooks of SystemrollenReiter for that one
 * table. The constructor builds the label, the table and the hidden-scrollbar pane, and setModel
 * then installs the column and table models. setModel must run before the row methods, because
 * those methods cast the table model to AbstractTableModelSystemrollen. updateTableWidth derives
 * the panel width from the column count. The label background follows the selection through
 * updateLabelSelection and clearSelectionOfTable.
 */
package de.belnevex.emps.sre.gui.reiter;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.sre.gui.TableHeaderRendererSRE;
import de.belnevex.emps.sre.gui.TableRendererSre;
import de.belnevex.emps.sre.models.AbstractTableModelSystemrollen;
import de.belnevex.emps.sre.models.TableModelPerson;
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

/**
 * Holds exactly one table, so allTables has one entry and getNotSelectedTables has nothing to
 * return.
 */
public class PersonSrReiter extends SystemrollenReiter{

	private static final long serialVersionUID = -3786247332658528582L;

	private final JxLabel personLabel;
	private final JTable jtSystemrollePerson;
	private final JxScrollPane jspPerson;
	private final TableLayout tableLayout;
	/**
	 * Filled once in the constructor with the single table; the base class iterates it for
	 * clearing, popup menus and listener registration.
	 */
	private final List<JTable> allTables;



	public PersonSrReiter(LauncherInterface launcherInterface) {
		super(launcherInterface);

		// One column and two rows: a 30-pixel title row and a table row taking the remaining
		// height. updateTableWidth later replaces the FILL column with a fixed width.
		final double layoutTable[][] = { {TableLayout.FILL},					// Columns
										 {30, TableLayout.FILL}}; 		// Rows
		tableLayout = new TableLayout(layoutTable);
		setLayout(tableLayout);
		
		//-------------------------- Titelleiste der Tabelle -----------------------

		// personLabel
		personLabel = new JxLabel(launcherInterface, TranslatorTexteSre.SYSTEMROLLEN_FUER_PERSONEN(true));
		personLabel.setOpaque(true);
		// Top, left and right edges only, leaving the side that meets the table open.
		personLabel.setBorder(BorderFactory.createMatteBorder(1,1,0,1, BORDERCOLOR));
		personLabel.setHorizontalAlignment(SwingConstants.CENTER);

		//-------------------------- Tabelle der Systemrollen -------------------------------------------------------

		jtSystemrollePerson = new JTable();
		// Reordering follows the base-class switch; resizing is off because setModel pins every
		// column to 30 pixels.
		jtSystemrollePerson.getTableHeader().setReorderingAllowed(super.isSpaltenSindVerschiebbar());
		jtSystemrollePerson.getTableHeader().setBackground(UNSELECTED_BACKGROUND);
		jtSystemrollePerson.getTableHeader().setResizingAllowed(false);
		// Keeps columns at their own widths instead of stretching them across the viewport.
		jtSystemrollePerson.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jtSystemrollePerson.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// A 1x1 preferred size stops the table from driving the layout; the TableLayout cell sizes
		// the scroll pane instead.
		jtSystemrollePerson.setPreferredScrollableViewportSize(new Dimension(1,1));

		// Scrollpane der Tabelle

		jspPerson = new JxScrollPane(launcherInterface,jtSystemrollePerson);
		// Both bars are hidden; the pane is handed out through getScrollPane, and wheel listeners
		// attach to the table itself.
		jspPerson.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		jspPerson.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		jspPerson.getViewport().setBackground(UNSELECTED_BACKGROUND);
		
		// Constraints are "column,row" cells of the TableLayout: the label goes in the 30-pixel
		// row and the table below it.
		add(personLabel, 	"0,0");
		add(jspPerson, 		"0,1");
	
		allTables = new LinkedList<>();
		allTables.add(jtSystemrollePerson);
		
	}

	@Override
	public void setModel(AbstractTableModelSystemrollen tableModel, TableColumnModel columnModel) {
		// The column model goes in before the table model. The loop then fixes every column the
		// table reports by setting maximum and minimum to the same 30 pixels.
		jtSystemrollePerson.setColumnModel(columnModel);		
		jtSystemrollePerson.setModel(tableModel);
		
		
		for(int i=0; i<jtSystemrollePerson.getColumnCount(); i++){
			final TableColumn col = jtSystemrollePerson.getColumnModel().getColumn(i);
			col.setMaxWidth(30);
			col.setMinWidth(30);
		}

		jtSystemrollePerson.setRowHeight(22);

		
		
		// Width follows the new column count; for example, 7 columns give 210 pixels.
		updateTableWidth();
		
	}
	
	@Override
	public void setTableRendererSRE(TableRendererSre tableRendererSRE) {		
		jtSystemrollePerson.setDefaultRenderer(Object.class, tableRendererSRE);
	}
		
	@Override
	public void setTableHeaderRendererSRE(TableHeaderRendererSRE tableHeaderRendererSRE) {
		jtSystemrollePerson.getTableHeader().setDefaultRenderer(tableHeaderRendererSRE);
	}
	
	@Override
	public void setTableColumnModelListener(final TableColumnModelListener columnListener) {
		// Registers on the column model the header holds at call time, so a column model installed
		// later by setModel does not carry this listener.
		jtSystemrollePerson.getTableHeader().getColumnModel().addColumnModelListener(columnListener);
	}
	
	@Override
	public JxScrollPane getScrollPane() {
		// Null when the table has no columns, so callers must handle an empty table.
		if(jtSystemrollePerson.getColumnCount()>0){
			return jspPerson;
		}
		return null;
	}

	@Override
	public int getHeaderHeight() {
		// Fixed value, the same in SpezialSrReiter and not computed from the label or table.
		return 169;
	}
	
	@Override
	public void addMouseWheelListenerForSreTable(MouseWheelListener mouseWheelListener) {
		jtSystemrollePerson.addMouseWheelListener(mouseWheelListener);
	}

	@Override
	public void updateTableWidth() {
		// Every column is 30 pixels wide, so the layout column is count * 30, and zero columns
		// give width 0.
		final int widthTablePerson = jtSystemrollePerson.getColumnCount() * 30;	

		tableLayout.setColumn(new double[]{widthTablePerson});
	
		// Re-setting the layout and revalidating makes the container lay out again with the
		// changed column size.
		setLayout(tableLayout);	
		revalidate();
	}

	@Override
	public void addTableHeaderMouseListener(MouseListener tableHaederMouseListener) {
		jtSystemrollePerson.getTableHeader().addMouseListener(tableHaederMouseListener);
	}

	@Override
	public void removeTableHeaderMouseListener(MouseListener tableHaederMouseListener) {
		jtSystemrollePerson.getTableHeader().removeMouseListener(tableHaederMouseListener);
	}

	@Override
	public void addListSelectionListener(ListSelectionListener listener) {

		// Registered on both the row and the column selection model, so a change in either fires
		// the listener; removal below mirrors this.
		jtSystemrollePerson.getSelectionModel().addListSelectionListener(listener);		
		jtSystemrollePerson.getColumnModel().getSelectionModel().addListSelectionListener(listener);

	}
	
	@Override
	public void removeListSelectionListener(ListSelectionListener listener) {
		
		jtSystemrollePerson.getSelectionModel().removeListSelectionListener(listener);
		jtSystemrollePerson.getColumnModel().getSelectionModel().removeListSelectionListener(listener);
		
	}

	@Override
	public JTable getSelectedTable() {
		// Null until setSelectedTable runs; the base-class selection methods dereference it.
		return selectedTable;
	}
	
	@Override
	public void setSelectedTable(TableModel model) {
		// The model argument is ignored, since there is only one table to pick.
		selectedTable = jtSystemrollePerson;
	}

	@Override
	public void updateLabelSelection(TableModel model) {
		// Reset first, so only a TableModelPerson leaves the label highlighted; any other model,
		// including null, leaves it unselected.
		personLabel.setBackground(UNSELECTED_BACKGROUND);
		if(model instanceof TableModelPerson){
			personLabel.setBackground(SELECTED_BACKGROUND);
		}
	}
	
	@Override
	public List<JTable> getAllTables(){
		return allTables;
	}
	
	@Override
	public List<JTable> getNotSelectedTables(JTable selectedTable){
		// A fresh empty list for any argument.
		return new LinkedList<>();
	}
	
	/**
	 * Row changes are delegated to the model, and this cast only succeeds after setModel has
	 * installed an AbstractTableModelSystemrollen. The same holds for updateRows and removeRows.
	 */
	@Override
	public void insertRows(int rowIndex, int insertedRowCount) {
		((AbstractTableModelSystemrollen) jtSystemrollePerson.getModel()).insertRows(rowIndex, insertedRowCount);
	}
	
	@Override
	public void updateRows() {
		((AbstractTableModelSystemrollen) jtSystemrollePerson.getModel()).updateRows();
	}
	
	@Override
	public void removeRows(int rowIndex, int removedRowCount) {
		((AbstractTableModelSystemrollen) jtSystemrollePerson.getModel()).removeRows(rowIndex, removedRowCount);
	}
	
	@Override
	public void setTableChangedListener(MouseListener tableChangedListener) {
		// Attaches to the table body, not the header, and each call adds another listener.
		jtSystemrollePerson.addMouseListener(tableChangedListener);
	}

	@Override
	public JTable getTableByModel(AbstractTableModelSystemrollen model) {
		// Matches by type: any TableModelPerson maps to this table, and any other model maps to
		// null.
		if(model instanceof TableModelPerson){
			return jtSystemrollePerson;
		} 
		return null;
	}
	
	@Override
	protected void clearSelectionOfTable(JTable table) {
		// Unhighlights the title before the base class clears row and column selection, so the
		// label and the table stay in step.
		personLabel.setBackground(UNSELECTED_BACKGROUND);
		super.clearSelectionOfTable(table);
	}

}
