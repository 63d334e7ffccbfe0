/*
 * Builds a tab panel with a centred title label over one table of 30-pixel columns, and implements
 * every abstract hook of SystemrollenReiter for that table. After construction, setModel installs
 * the column and table models and sizes the panel from the column count. The row operations depend
 * on that step, because they cast the installed model. Selection and label highlighting are driven
 * by the base class through setSelectedTable, updateLabelSelection and clearSelectionOfTable.
 */
package de.belnevex.emps.sre.gui.reiter;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.sre.gui.TableHeaderRendererSRE;
import de.belnevex.emps.sre.gui.TableRendererSre;
import de.belnevex.emps.sre.models.AbstractTableModelSystemrollen;
import de.belnevex.emps.sre.models.TableModelSpezial;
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
 * Has a single table, so the base-class loops over getAllTables touch only this one.
 */
public class SpezialSrReiter extends SystemrollenReiter{
	
	private static final long serialVersionUID = 8835691784413356230L;
	
	private final JxLabel spezialLabel;
	private final JTable jtSystemrolleSpezial;
	private final JxScrollPane jspSpezial;
	private final TableLayout tableLayout;
	/**
	 * Created in the constructor with the one table; it is returned as-is by getAllTables.
	 */
	private final List<JTable> allTables;

	public SpezialSrReiter(LauncherInterface launcherInterface) {
		super(launcherInterface);
		

		// A 30-pixel row holds the title and a FILL row holds the table; the FILL column is
		// replaced by a pixel width in updateTableWidth.
		final double layoutTable[][] = { 	{ TableLayout.FILL },					// Columns
				 							{ 30, TableLayout.FILL }					// Rows
				 						}; 
		tableLayout = new TableLayout(layoutTable);
		
		setLayout(tableLayout);
		
		//-------------------------- Titelleiste der Tabelle -----------------------

		// spezialLabel
		spezialLabel = new JxLabel(launcherInterface, TranslatorTexteSre.SPEZIELLE_SYSSTEMROLLEN(true));
		spezialLabel.setOpaque(true);
		// Leaves the bottom edge out where the label meets the table.
		spezialLabel.setBorder(BorderFactory.createMatteBorder(1,1,0,1, BORDERCOLOR));
		spezialLabel.setHorizontalAlignment(SwingConstants.CENTER);

		//-------------------------- Tabelle der Systemrollen -------------------------------------------------------

		jtSystemrolleSpezial = new JTable();
		// Column reordering follows the base class, while resizing stays off because every column
		// is fixed at 30 pixels.
		jtSystemrolleSpezial.getTableHeader().setReorderingAllowed(isSpaltenSindVerschiebbar());
		jtSystemrolleSpezial.getTableHeader().setBackground(UNSELECTED_BACKGROUND);
		jtSystemrolleSpezial.getTableHeader().setResizingAllowed(false);
		jtSystemrolleSpezial.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jtSystemrolleSpezial.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// A 1x1 preferred viewport keeps the table from enlarging the layout, so the TableLayout
		// cell alone decides the size.
		jtSystemrolleSpezial.setPreferredScrollableViewportSize(new Dimension(1,1));

		// Scrollpane der Tabelle

		jspSpezial = new JxScrollPane(launcherInterface,jtSystemrolleSpezial);
		// No scroll bars are shown; outside code reaches the pane through getScrollPane.
		jspSpezial.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		jspSpezial.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		jspSpezial.getViewport().setBackground(UNSELECTED_BACKGROUND);
		
		
		// The label goes in cell 0,0, the 30-pixel row, and the table pane in cell 0,1.
		add(spezialLabel, "0,0");
		add(jspSpezial, "0,1");
	
	            
		allTables = new LinkedList<>();
		allTables.add(jtSystemrolleSpezial);
	}
	
	@Override
	public void setModel(AbstractTableModelSystemrollen tableModel, TableColumnModel columnModel) {
		
		
		// Setze das TableColumnModel 

		jtSystemrolleSpezial.setColumnModel(columnModel);
		// The table model is set after the column model. The loop then makes every reported column
		// exactly 30 pixels by giving it equal minimum and maximum widths.
		jtSystemrolleSpezial.setModel(tableModel);
		
		
		for(int i=0; i<jtSystemrolleSpezial.getColumnCount(); i++){
			final TableColumn col = jtSystemrolleSpezial.getColumnModel().getColumn(i);
			col.setMaxWidth(30);
			col.setMinWidth(30);
		}

		jtSystemrolleSpezial.setRowHeight(22);
		
		
		
		// For example, 4 columns yield a 120-pixel layout column.
		updateTableWidth();
		
	}
	
	@Override
	public void setTableRendererSRE(TableRendererSre tableRendererSRE) {		
		jtSystemrolleSpezial.setDefaultRenderer(Object.class, tableRendererSRE);
	}
		
	@Override
	public void setTableHeaderRendererSRE(TableHeaderRendererSRE tableHeaderRendererSRE) {
		jtSystemrolleSpezial.getTableHeader().setDefaultRenderer(tableHeaderRendererSRE);
	}
	
	@Override
	public void setTableColumnModelListener(final TableColumnModelListener columnListener) {
		// The listener lands on the header's current column model; a column model set later
		// through setModel would not have it.
		jtSystemrolleSpezial.getTableHeader().getColumnModel().addColumnModelListener(columnListener);
	}
	
	@Override
	public JxScrollPane getScrollPane() {
		// Without columns there is no pane to offer, and callers receive null.
		if(jtSystemrolleSpezial.getColumnCount()>0){
			return jspSpezial;
		}
		return null;
	}
	
	@Override
	public int getHeaderHeight() {
		// Constant, identical to PersonSrReiter.
		return 169;
	}
	
	@Override
	public void addMouseWheelListenerForSreTable(MouseWheelListener mouseWheelListener) {
		jtSystemrolleSpezial.addMouseWheelListener(mouseWheelListener);
	}

	@Override
	public void updateTableWidth() {
		// Each column is pinned to 30 pixels in setModel, so count * 30 is the exact table width,
		// and an empty table gives 0.
		final int widthTableSpezial = jtSystemrolleSpezial.getColumnCount() * 30;	

		tableLayout.setColumn(new double[] {widthTableSpezial});		
		// Reapplying the layout and revalidating forces a relayout with the new width.
		setLayout(tableLayout);	
		revalidate();
		
	}

	@Override
	public void addTableHeaderMouseListener(MouseListener tableHaederMouseListener) {
		jtSystemrolleSpezial.getTableHeader().addMouseListener(tableHaederMouseListener);
	}

	@Override
	public void removeTableHeaderMouseListener(MouseListener tableHaederMouseListener) {
		jtSystemrolleSpezial.getTableHeader().removeMouseListener(tableHaederMouseListener);
	}

	@Override
	public void addListSelectionListener(ListSelectionListener listener) {

		// Covers both row and column selection, so moving within a row or within a column both
		// notify the listener.
		jtSystemrolleSpezial.getSelectionModel().addListSelectionListener(listener);
		jtSystemrolleSpezial.getColumnModel().getSelectionModel().addListSelectionListener(listener);
	}
	
	@Override
	public void removeListSelectionListener(ListSelectionListener listener) {

		jtSystemrolleSpezial.getSelectionModel().removeListSelectionListener(listener);
		jtSystemrolleSpezial.getColumnModel().getSelectionModel().removeListSelectionListener(listener);
	}

	@Override
	public JTable getSelectedTable() {
		// Stays null until setSelectedTable is called.
		return selectedTable;
	}
	
	@Override
	public void setSelectedTable(TableModel model) {
		// Ignores the model and always points at the single table.
		selectedTable = jtSystemrolleSpezial;
	}

	@Override
	public void updateLabelSelection(TableModel model) {
		// Cleared first; only a TableModelSpezial switches the label to the selected background.
		spezialLabel.setBackground(UNSELECTED_BACKGROUND);
		if(model instanceof TableModelSpezial){
			spezialLabel.setBackground(SELECTED_BACKGROUND);
		}
	}
	
	@Override
	public List<JTable> getAllTables(){
		return allTables;
	}
	
	@Override
	public List<JTable> getNotSelectedTables(JTable selectedTable){
		// Always a new empty list.
		return new LinkedList<>();
	}
	
	/**
	 * The model is cast before delegation, so setModel must have installed an
	 * AbstractTableModelSystemrollen; updateRows and removeRows rely on the same cast.
	 */
	@Override
	public void insertRows(int rowIndex, int insertedRowCount) {
		((AbstractTableModelSystemrollen) jtSystemrolleSpezial.getModel()).insertRows(rowIndex, insertedRowCount);
	}
	
	@Override
	public void updateRows() {
		((AbstractTableModelSystemrollen) jtSystemrolleSpezial.getModel()).updateRows();
	}
	
	@Override
	public void removeRows(int rowIndex, int removedRowCount) {
		((AbstractTableModelSystemrollen) jtSystemrolleSpezial.getModel()).removeRows(rowIndex, removedRowCount);
	}
	
	@Override
	public void setTableChangedListener(MouseListener tableChangedListener) {
		// Added to the table body; repeated calls add duplicates.
		jtSystemrolleSpezial.addMouseListener(tableChangedListener);
	}
	
	@Override
	public JTable getTableByModel(AbstractTableModelSystemrollen model) {
		// Any TableModelSpezial instance maps to this table; other models give null.
		if(model instanceof TableModelSpezial){
			return jtSystemrolleSpezial;
		} 
		return null;
	}
	
	@Override
	protected void clearSelectionOfTable(JTable table) {
		// Resets the title background before the base class clears the table, so the label does
		// not stay highlighted.
		spezialLabel.setBackground(UNSELECTED_BACKGROUND);
		super.clearSelectionOfTable(table);
	}

}
