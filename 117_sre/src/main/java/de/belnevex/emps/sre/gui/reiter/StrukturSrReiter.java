/*
 * Builds a panel that shows six role tables side by side, one per structure module, under a shared
 * caption label and a row of per-module labels, arranged in a TableLayout grid. setModel routes
 * each incoming table model by its concrete type to the matching JTable, fixes every column at 30
 * wide, and then sizes each grid column to that table's column count times 30 through
 * updateTableWidth. getScrollPane links the vertical scroll models of all tables that have
 * columns, so a single scroll position moves them together. Most other methods fan a renderer,
 * listener or row change out to all six tables through allTables, or map a model type to its table
 * or label.
 */
package de.belnevex.emps.sre.gui.reiter;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.sre.gui.TableHeaderRendererSRE;
import de.belnevex.emps.sre.gui.TableRendererSre;
import de.belnevex.emps.sre.models.AbstractTableModelSystemrollen;
import de.belnevex.emps.sre.models.TableModelAnm;
import de.belnevex.emps.sre.models.TableModelAvm;
import de.belnevex.emps.sre.models.TableModelOgm;
import de.belnevex.emps.sre.models.TableModelOgmPjm;
import de.belnevex.emps.sre.models.TableModelPjm;
import de.belnevex.emps.sre.models.TableModelPrm;
import de.belnevex.emps.sre.util.TranslatorTexteSre;

import java.awt.Dimension;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoundedRangeModel;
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
 * Dieser Reiter fasst alle Strukturelemente Rollen zusammen 
 *         
 */
public class StrukturSrReiter extends SystemrollenReiter {

	private static final long serialVersionUID = 3368535663235895867L;
	
	/**
	 * Caption across the full width of the grid; it is highlighted together with whichever module
	 * label is selected and reset with it.
	 */
	private final JxLabel strukturLabel;
	
	
	/**
	 * One label per module table, placed in grid row 1 directly above the table in the same grid
	 * column.
	 */
	private final JxLabel ogmLabel;
	private final JxLabel pjmLabel;
	private final JxLabel ogmPjmLabel;
	private final JxLabel prmLabel;
	private final JxLabel anmLabel;
	private final JxLabel avmLabel;
	
	/**
	 * The six module tables; each gets its model and column model later through setModel, so until
	 * then it holds the default empty JTable model.
	 */
	private final JTable jtSystemrolleOgm;
	private final JTable jtSystemrollePjm;
	private final JTable jtSystemrolleOgmPjm;
	private final JTable jtSystemrollePrm;
	private final JTable jtSystemrolleAnm;
	private final JTable jtSystemrolleAvm;
	
	
	/**
	 * Scroll panes wrapping the tables; both scroll bars are hidden, so scrolling only happens
	 * through the shared vertical models that getScrollPane wires up.
	 */
	private final JxScrollPane jspOgm;
	private final JxScrollPane jspPjm;
	private final JxScrollPane jspOgmPjm;
	private final JxScrollPane jspPrm;
	private final JxScrollPane jspAnm;
	private final JxScrollPane jspAvm;
	
	/**
	 * The vertical scroll models each pane was created with, kept so getScrollPane can restore
	 * them before relinking the panes.
	 */
	private final BoundedRangeModel brmOgm;
	private final BoundedRangeModel brmPjm;
	private final BoundedRangeModel brmOgmPjm;
	private final BoundedRangeModel brmPrm;
	private final BoundedRangeModel brmAnm;
	private final BoundedRangeModel brmAvm;

	/**
	 * Grid layout of the panel; its column widths are replaced on every updateTableWidth call.
	 */
	private final TableLayout tableLayout;
	
	/**
	 * Tables in grid column order (Ogm, Pjm, OgmPjm, Prm, Anm, Avm); updateTableWidth relies on
	 * list index i matching layout column i.
	 */
	private final List<JTable> allTables;

	/**
	 * Creates the labels, tables and scroll panes, captures each pane's original vertical model,
	 * places everything in the grid and records the tables in column order.
	 */
	public StrukturSrReiter(LauncherInterface launcherInterface) {
		super(launcherInterface);
		
		// Starting sizes only: six columns 90 wide and two label rows 30 high, with the table row
		// filling the rest; updateTableWidth later replaces the column widths.
		double mitte = 90.0;
		double reiter = 30.0;
		
		double[][] layoutTable = { 
				{ mitte, mitte, mitte, mitte, mitte , mitte }, 
				{ reiter, reiter, TableLayout.FILL } };
		
		tableLayout = new TableLayout(layoutTable);

        
        setLayout(tableLayout);

		// Row 0 caption; it is added spanning grid columns 0 to 5.
		this.strukturLabel = new JxLabel(launcherInterface,
				TranslatorTexteSre.SYSTEMROLLEN_FUER_STRUKTURELEMENTE(true));
		this.strukturLabel.setOpaque(true);
		// The matte border has no bottom edge, so each label runs straight into the component
		// beneath it.
		this.strukturLabel.setBorder(BorderFactory.createMatteBorder(1, 1, 0, 1, BORDERCOLOR));
		this.strukturLabel.setHorizontalAlignment(SwingConstants.CENTER);
		
		this.ogmLabel = new JxLabel(launcherInterface,
				launcherInterface.translateModulKuerzel("OGM"));
		this.ogmLabel.setOpaque(true);
		this.ogmLabel.setBorder(BorderFactory.createMatteBorder(1, 1, 0, 1, BORDERCOLOR));
		this.ogmLabel.setHorizontalAlignment(SwingConstants.CENTER);
		
		
		this.pjmLabel = new JxLabel(launcherInterface,
				launcherInterface.translateModulKuerzel("MPM"));
		this.pjmLabel.setOpaque(true);
		this.pjmLabel.setBorder(BorderFactory.createMatteBorder(1, 1, 0, 1, BORDERCOLOR));
		this.pjmLabel.setHorizontalAlignment(SwingConstants.CENTER);
		
		
		// In "%1s(%2s)" the digits are minimum field widths, not argument positions, so the text
		// is the OGM abbreviation followed by the MPM abbreviation in brackets.
		this.ogmPjmLabel = new JxLabel(launcherInterface, String.format("%1s(%2s)", 
				launcherInterface.translateModulKuerzel("OGM"),
				launcherInterface.translateModulKuerzel("MPM")));
		this.ogmPjmLabel.setOpaque(true);
		this.ogmPjmLabel.setBorder(BorderFactory.createMatteBorder(1, 1, 0, 1, BORDERCOLOR));
		this.ogmPjmLabel.setHorizontalAlignment(SwingConstants.CENTER);
		
		
		this.prmLabel = new JxLabel(launcherInterface, 
				launcherInterface.translateModulKuerzel("PDM"));
		this.prmLabel.setOpaque(true);
		this.prmLabel.setBorder(BorderFactory.createMatteBorder(1, 1, 0, 1, BORDERCOLOR));
		this.prmLabel.setHorizontalAlignment(SwingConstants.CENTER);
		
		
		this.anmLabel = new JxLabel(launcherInterface,
				launcherInterface.translateModulKuerzel("ANM"));
		this.anmLabel.setOpaque(true);
		this.anmLabel.setBorder(BorderFactory.createMatteBorder(1, 1, 0, 1, BORDERCOLOR));
		this.anmLabel.setHorizontalAlignment(SwingConstants.CENTER);
		
		
		this.avmLabel = new JxLabel(launcherInterface,
				launcherInterface.translateModulKuerzel("ASM"));
		this.avmLabel.setOpaque(true);
		this.avmLabel.setBorder(BorderFactory.createMatteBorder(1, 1, 0, 1, BORDERCOLOR));
		this.avmLabel.setHorizontalAlignment(SwingConstants.CENTER);
		
		
		this.jtSystemrolleOgm = new JTable();
		this.jtSystemrolleOgm.setName(launcherInterface.translateModulKuerzel("OGM"));
		// Column reordering follows the inherited setting, while resizing is switched off below so
		// the fixed 30-wide columns keep their width.
		this.jtSystemrolleOgm.getTableHeader().setReorderingAllowed(isSpaltenSindVerschiebbar());
		this.jtSystemrolleOgm.getTableHeader().setFocusable(true);
		this.jtSystemrolleOgm.getTableHeader().setBackground(UNSELECTED_BACKGROUND);
		// With auto-resize off, the columns keep the fixed widths set in setModelOGM instead of
		// being stretched to fill the viewport.
		this.jtSystemrolleOgm.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.jtSystemrolleOgm.getTableHeader().setResizingAllowed(false);
		this.jtSystemrolleOgm.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// A 1x1 preferred viewport stops the table's own size from driving the scroll pane's
		// preferred size; the TableLayout cell decides the size instead.
		this.jtSystemrolleOgm.setPreferredScrollableViewportSize(new Dimension(1,1));
		
		this.jspOgm = new JxScrollPane(launcherInterface, jtSystemrolleOgm);
		
		// Neither scroll bar is shown; the vertical bar's model still exists and is what
		// getScrollPane links between the tables.
		this.jspOgm.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		this.jspOgm.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		this.jspOgm.getViewport().setBackground(UNSELECTED_BACKGROUND);
		
		// Captured right after the pane is built, so this is the pane's own original model, not a
		// shared one.
		this.brmOgm = this.jspOgm.getVerticalScrollBar().getModel();
		
		
		// Configured exactly like the OGM table; the same steps are repeated for the remaining
		// four tables below.
		this.jtSystemrollePjm = new JTable();
		this.jtSystemrollePjm.setName(launcherInterface.translateModulKuerzel("MPM"));
		this.jtSystemrollePjm.getTableHeader().setReorderingAllowed(this.isSpaltenSindVerschiebbar());
		this.jtSystemrollePjm.getTableHeader().setFocusable(true);
		this.jtSystemrollePjm.getTableHeader().setBackground(UNSELECTED_BACKGROUND);
		this.jtSystemrollePjm.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.jtSystemrollePjm.getTableHeader().setResizingAllowed(false);
		this.jtSystemrollePjm.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.jtSystemrollePjm.setPreferredScrollableViewportSize(new Dimension(1, 1));
		
		
		this.jspPjm = new JxScrollPane(launcherInterface, jtSystemrollePjm);
		
		this.jspPjm.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		this.jspPjm.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		this.jspPjm.getViewport().setBackground(UNSELECTED_BACKGROUND);
		
		this.brmPjm = this.jspPjm.getVerticalScrollBar().getModel();
		
		this.jtSystemrolleOgmPjm = new JTable();
		this.jtSystemrolleOgmPjm.setName(String.format("%1s(%2s)",
				launcherInterface.translateModulKuerzel("OGM"),
				launcherInterface.translateModulKuerzel("MPM")));
		this.jtSystemrolleOgmPjm.getTableHeader().setReorderingAllowed(this.isSpaltenSindVerschiebbar());
		this.jtSystemrolleOgmPjm.getTableHeader().setFocusable(true);
		this.jtSystemrolleOgmPjm.getTableHeader().setBackground(UNSELECTED_BACKGROUND);
		this.jtSystemrolleOgmPjm.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.jtSystemrolleOgmPjm.getTableHeader().setResizingAllowed(false);
		this.jtSystemrolleOgmPjm.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.jtSystemrolleOgmPjm.setPreferredScrollableViewportSize(new Dimension(1, 1));
		
		this.jspOgmPjm = new JxScrollPane(launcherInterface, jtSystemrolleOgmPjm);
		
		this.jspOgmPjm.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		this.jspOgmPjm.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		this.jspOgmPjm.getViewport().setBackground(UNSELECTED_BACKGROUND);
		
		this.brmOgmPjm = this.jspOgmPjm.getVerticalScrollBar().getModel();
		
		this.jtSystemrollePrm = new JTable();
		this.jtSystemrollePrm.setName(launcherInterface.translateModulKuerzel("PDM"));
		this.jtSystemrollePrm.getTableHeader().setReorderingAllowed(this.isSpaltenSindVerschiebbar());
		this.jtSystemrollePrm.getTableHeader().setFocusable(true);
		this.jtSystemrollePrm.getTableHeader().setBackground(UNSELECTED_BACKGROUND);
		this.jtSystemrollePrm.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.jtSystemrollePrm.getTableHeader().setResizingAllowed(false);
		this.jtSystemrollePrm.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.jtSystemrollePrm.setPreferredScrollableViewportSize(new Dimension(1, 1));
		
		this.jspPrm = new JxScrollPane(launcherInterface, jtSystemrollePrm);
		
		this.jspPrm.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		this.jspPrm.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		this.jspPrm.getViewport().setBackground(UNSELECTED_BACKGROUND);
		
		this.brmPrm = this.jspPrm.getVerticalScrollBar().getModel();
		
		this.jtSystemrolleAnm = new JTable();
		this.jtSystemrolleAnm.setName(launcherInterface.translateModulKuerzel("ANM"));
		this.jtSystemrolleAnm.getTableHeader().setReorderingAllowed(this.isSpaltenSindVerschiebbar());
		this.jtSystemrolleAnm.getTableHeader().setFocusable(true);
		this.jtSystemrolleAnm.getTableHeader().setBackground(UNSELECTED_BACKGROUND);
		this.jtSystemrolleAnm.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.jtSystemrolleAnm.getTableHeader().setResizingAllowed(false);
		this.jtSystemrolleAnm.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.jtSystemrolleAnm.setPreferredScrollableViewportSize(new Dimension(1, 1));
		
		this.jspAnm = new JxScrollPane(launcherInterface, jtSystemrolleAnm);
		
		this.jspAnm.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		this.jspAnm.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		this.jspAnm.getViewport().setBackground(UNSELECTED_BACKGROUND);
		
		this.brmAnm = this.jspAnm.getVerticalScrollBar().getModel();
		
		this.jtSystemrolleAvm = new JTable();
		this.jtSystemrolleAvm.setName(launcherInterface.translateModulKuerzel("ASM"));
		this.jtSystemrolleAvm.getTableHeader().setReorderingAllowed(this.isSpaltenSindVerschiebbar());
		this.jtSystemrolleAvm.getTableHeader().setFocusable(true);
		this.jtSystemrolleAvm.getTableHeader().setBackground(UNSELECTED_BACKGROUND);
		this.jtSystemrolleAvm.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.jtSystemrolleAvm.getTableHeader().setResizingAllowed(false);
		this.jtSystemrolleAvm.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.jtSystemrolleAvm.setPreferredScrollableViewportSize(new Dimension(1, 1));
		
		this.jspAvm = new JxScrollPane(launcherInterface, jtSystemrolleAvm);
		
		this.jspAvm.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		this.jspAvm.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		this.jspAvm.getViewport().setBackground(UNSELECTED_BACKGROUND);
		
		brmAvm = this.jspAvm.getVerticalScrollBar().getModel();

		// The constraint "0,0,5,0" spans grid columns 0 through 5 in row 0.
		add(strukturLabel, "0,0,5,0");
		
		// Module labels fill row 1, one per grid column, in the same order as the tables below
		// them.
		add(ogmLabel, "0,1");
		add(pjmLabel, "1,1");
		add(ogmPjmLabel, "2,1");
		add(prmLabel, "3,1");
		add(anmLabel, "4,1");
		add(avmLabel, "5,1");
		
		// Scroll panes take the FILL row 2, each under its own label.
		add(jspOgm, "0,2");
		add(jspPjm, "1,2");
		add(jspOgmPjm, "2,2");
		add(jspPrm, "3,2");
		add(jspAnm, "4,2");
		add(jspAvm, "5,2");
		
		// Order here must match the grid column order, because updateTableWidth assigns widths by
		// list index.
		allTables = new LinkedList<JTable>();
		allTables.add(jtSystemrolleOgm);
		allTables.add(jtSystemrollePjm);
		allTables.add(jtSystemrolleOgmPjm);
		allTables.add(jtSystemrollePrm);
		allTables.add(jtSystemrolleAnm);
		allTables.add(jtSystemrolleAvm);
	}

    /* (non-Javadoc)
     * @see de.belnevex.emps.sre.gui.reiter.SystemrollenReiter#setModel(de.belnevex.emps.sre.models.AbstractTableModelSystemrollen, javax.swing.table.TableColumnModel)
     */
	@Override
	public void setModel(AbstractTableModelSystemrollen tableModel, TableColumnModel columnModel) {
		
		// The first matching instanceof branch wins; a model of none of these six types leaves
		// every table unchanged, but the widths are still recomputed.
		if(tableModel instanceof TableModelOgm) {
			setModelOGM((TableModelOgm) tableModel, columnModel);
		} else if(tableModel instanceof TableModelPjm) {
			setModelPJM((TableModelPjm) tableModel, columnModel);
		} else if(tableModel instanceof TableModelOgmPjm) {
			setModelOGMPJM((TableModelOgmPjm) tableModel, columnModel);
		} else if(tableModel instanceof TableModelPrm) {
			setModelPRM((TableModelPrm) tableModel, columnModel);
		} else if(tableModel instanceof TableModelAnm) {
			setModelANM((TableModelAnm) tableModel, columnModel);
		} else if(tableModel instanceof TableModelAvm) {
			setModelAVM((TableModelAvm) tableModel, columnModel);
		}
		
		// Recomputed after every model change because a grid column's width depends on how many
		// columns its table now has.
		updateTableWidth();
	}

	/**
	 * Installs the column model first and then the table model, then locks each column to exactly
	 * 30 wide by setting minimum and maximum equal.
	 */
	private void setModelOGM(TableModelOgm model, TableColumnModel columnModel) {
		jtSystemrolleOgm.setColumnModel(columnModel);
		jtSystemrolleOgm.setModel(model);
		// 30 is the same per-column width that updateTableWidth multiplies by, so the grid cell
		// and the table width stay equal; for example 4 columns give a 120-wide cell.
		for(int i = 0; i < jtSystemrolleOgm.getColumnCount(); i++) {
			TableColumn col = jtSystemrolleOgm.getColumnModel().getColumn(i);
			col.setMaxWidth(30);
			col.setMinWidth(30);
		}
		// Row height is set per table; keeping all six at 22 keeps their rows level when they
		// scroll together.
		jtSystemrolleOgm.setRowHeight(22);
	}
	
	/**
	 * Same steps as setModelOGM, applied to the Pjm table.
	 */
	private void setModelPJM(TableModelPjm model, TableColumnModel columnModel) {
		jtSystemrollePjm.setColumnModel(columnModel);
		jtSystemrollePjm.setModel(model);
		for(int i = 0; i < jtSystemrollePjm.getColumnCount(); i++) {
			TableColumn col = jtSystemrollePjm.getColumnModel().getColumn(i);
			col.setMaxWidth(30);
			col.setMinWidth(30);
		}
		jtSystemrollePjm.setRowHeight(22);
	}
	
	/**
	 * Same steps as setModelOGM, applied to the OgmPjm table.
	 */
	private void setModelOGMPJM(TableModelOgmPjm model, TableColumnModel columnModel) {
		jtSystemrolleOgmPjm.setColumnModel(columnModel);
		jtSystemrolleOgmPjm.setModel(model);
		for(int i = 0; i < jtSystemrolleOgmPjm.getColumnCount(); i++) {
			TableColumn col = jtSystemrolleOgmPjm.getColumnModel().getColumn(i);
			col.setMaxWidth(30);
			col.setMinWidth(30);
		}
		jtSystemrolleOgmPjm.setRowHeight(22);
	}
	
	/**
	 * Same steps as setModelOGM, applied to the Prm table.
	 */
	private void setModelPRM(TableModelPrm model, TableColumnModel columnModel) {
		jtSystemrollePrm.setColumnModel(columnModel);
		jtSystemrollePrm.setModel(model);
		for(int i = 0; i < jtSystemrollePrm.getColumnCount(); i++) {
			TableColumn col = jtSystemrollePrm.getColumnModel().getColumn(i);
			col.setMaxWidth(30);
			col.setMinWidth(30);
		}
		jtSystemrollePrm.setRowHeight(22);
	}
	
	/**
	 * Same steps as setModelOGM, applied to the Anm table.
	 */
	private void setModelANM(TableModelAnm model, TableColumnModel columnModel) {
		jtSystemrolleAnm.setColumnModel(columnModel);
		jtSystemrolleAnm.setModel(model);
		for(int i = 0; i < jtSystemrolleAnm.getColumnCount(); i++) {
			TableColumn col = jtSystemrolleAnm.getColumnModel().getColumn(i);
			col.setMaxWidth(30);
			col.setMinWidth(30);
		}
		jtSystemrolleAnm.setRowHeight(22);
	}
	
	/**
	 * Same steps as setModelOGM, applied to the Avm table.
	 */
	private void setModelAVM(TableModelAvm model, TableColumnModel columnModel) {
		jtSystemrolleAvm.setColumnModel(columnModel);
		jtSystemrolleAvm.setModel(model);
		for(int i = 0; i < jtSystemrolleAvm.getColumnCount(); i++) {
			TableColumn col = jtSystemrolleAvm.getColumnModel().getColumn(i);
			col.setMaxWidth(30);
			col.setMinWidth(30);
		}
		jtSystemrolleAvm.setRowHeight(22);
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.sre.gui.reiter.SystemrollenReiter#setTableRendererSRE(de.belnevex.emps.sre.gui.TableRendererSre)
	 */
	@Override
	public void setTableRendererSRE(TableRendererSre tableRendererSRE) {
		// Registered for Object.class, so it serves columns whose class resolves to Object;
		// JTable's built-in renderers for classes such as Boolean or Number still apply to those
		// classes.
		for(JTable table : this.getAllTables()) {
			table.setDefaultRenderer(Object.class, tableRendererSRE);
		}
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.sre.gui.reiter.SystemrollenReiter#setTableHeaderRendererSRE(de.belnevex.emps.sre.gui.TableHeaderRendererSRE)
	 */
	@Override
	public void setTableHeaderRendererSRE(TableHeaderRendererSRE tableHeaderRendererSRE) {
		// Serves every header column that has no header renderer of its own.
		for(JTable table : this.getAllTables()) {
			table.getTableHeader().setDefaultRenderer(tableHeaderRendererSRE);
		}
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.sre.gui.reiter.SystemrollenReiter#setTableColumnModelListener(javax.swing.event.TableColumnModelListener)
	 */
	@Override
	public void setTableColumnModelListener(TableColumnModelListener columnListener) {
		// Adds the listener to each table's current column model; a column model installed later
		// by setModel does not carry it, so this call must come after the models are set.
		for(JTable table : this.getAllTables()) {
			table.getTableHeader().getColumnModel().addColumnModelListener(columnListener);
		}
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.sre.gui.reiter.SystemrollenReiter#getScrollPane()
	 */
	@Override
	public JxScrollPane getScrollPane() {
		// Every call starts from the original models, so links left by an earlier call, made when
		// other tables had columns, are dropped before the chain is rebuilt.
		this.jspAvm.getVerticalScrollBar().setModel(brmAvm);
		this.jspAnm.getVerticalScrollBar().setModel(brmAnm);
		this.jspPrm.getVerticalScrollBar().setModel(brmPrm);
		this.jspOgmPjm.getVerticalScrollBar().setModel(brmOgmPjm);
		this.jspPjm.getVerticalScrollBar().setModel(brmPjm);
		this.jspOgm.getVerticalScrollBar().setModel(brmOgm);
		// nextScrollPane haelt die zuletzt gefundene Tabelle mit Spalten; deren Scrollmodell wird an die naechste weitergereicht
		JxScrollPane nextScrollPane = null;
		
		// The walk runs from the rightmost table (Avm) to the leftmost (Ogm); a table with no
		// columns is skipped and keeps its own model.
		if(jtSystemrolleAvm.getColumnCount() > 0) {
			nextScrollPane = jspAvm;
		}
		// A non-empty table takes the model of the last non-empty pane found. That pane already
		// holds the first one's model, so every non-empty table ends up sharing the rightmost
		// non-empty table's model. Example: only Pjm and Prm have columns, so Prm is found first,
		// Pjm takes Prm's model, and jspPjm is returned.
		if(jtSystemrolleAnm.getColumnCount() > 0 && nextScrollPane != null) {
			this.jspAnm.getVerticalScrollBar().setModel(nextScrollPane.getVerticalScrollBar().getModel());
			nextScrollPane = jspAnm;
		} else if(jtSystemrolleAnm.getColumnCount() > 0 && nextScrollPane == null) {
			nextScrollPane = jspAnm;
		}
		if(jtSystemrollePrm.getColumnCount() > 0 && nextScrollPane != null) {
			this.jspPrm.getVerticalScrollBar().setModel(nextScrollPane.getVerticalScrollBar().getModel());
			nextScrollPane = jspPrm;
		} else if(jtSystemrollePrm.getColumnCount() > 0 && nextScrollPane == null) {
			nextScrollPane = jspPrm;
		}
		if(jtSystemrolleOgmPjm.getColumnCount() > 0 && nextScrollPane != null) {
			this.jspOgmPjm.getVerticalScrollBar().setModel(nextScrollPane.getVerticalScrollBar().getModel());
			nextScrollPane = jspOgmPjm;
		} else if(jtSystemrolleOgmPjm.getColumnCount() > 0 && nextScrollPane == null) {
			nextScrollPane = jspOgmPjm;
		}
		if(jtSystemrollePjm.getColumnCount() > 0 && nextScrollPane != null) {
			this.jspPjm.getVerticalScrollBar().setModel(nextScrollPane.getVerticalScrollBar().getModel());
			nextScrollPane = jspPjm;
		} else if(jtSystemrollePjm.getColumnCount() > 0 && nextScrollPane == null) {
			nextScrollPane = jspPjm;
		}
		if(jtSystemrolleOgm.getColumnCount() > 0 && nextScrollPane != null) {
			this.jspOgm.getVerticalScrollBar().setModel(nextScrollPane.getVerticalScrollBar().getModel());
			nextScrollPane = jspOgm;
		} else if(jtSystemrolleOgm.getColumnCount() > 0 && nextScrollPane == null) {
			nextScrollPane = jspOgm;
		}
		
		// Returns the leftmost pane whose table has columns, or null when all six tables are
		// empty.
		return nextScrollPane;
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.sre.gui.reiter.SystemrollenReiter#getHeaderHeight()
	 */
	@Override
	public int getHeaderHeight() {
		// Fixed value; it is not computed from the labels or the table headers.
		return 139;
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.sre.gui.reiter.SystemrollenReiter#addMouseWheelListenerForSreTable(java.awt.event.MouseWheelListener)
	 */
	@Override
	public void addMouseWheelListenerForSreTable(MouseWheelListener mouseWheelListener) {
		// The listener goes on the table components themselves, not on the scroll panes or
		// headers.
		for(JTable table : this.getAllTables()) {
			table.addMouseWheelListener(mouseWheelListener);
		}
	}

	/**
	 * Diese Methode passt die Breite des JPanel an einzelenen Tabellbreiten an.
	 */
	@Override
	public void updateTableWidth() {
		
		// One width per table, taken from allTables in grid column order.
		double[] layout = new double[this.getAllTables().size()];
		for (int i = 0; i < this.getAllTables().size(); i++) {
			// Width is the column count times the fixed 30 column width, for example 3 columns
			// give 90; a table with no columns gives 0, which collapses its grid column along with
			// the label above it.
			layout[i] = this.getAllTables().get(i).getColumnCount()
					* 30;
		}
		// The row sizes set in the constructor stay as they are; only the column widths are
		// replaced.
		tableLayout.setColumn(layout);
		setLayout(tableLayout);
		// Revalidation makes the panel lay out again with the new widths.
		this.revalidate();
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.sre.gui.reiter.SystemrollenReiter#addTableHeaderMouseListener(java.awt.event.MouseListener)
	 */
	@Override
	public void addTableHeaderMouseListener(MouseListener tableHaederMouseListener) {
		// Listens on the header components only, not on the table bodies.
		for(JTable table : this.getAllTables()) {
			table.getTableHeader().addMouseListener(tableHaederMouseListener);
		}
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.sre.gui.reiter.SystemrollenReiter#removeTableHeaderMouseListener(java.awt.event.MouseListener)
	 */
	@Override
	public void removeTableHeaderMouseListener(MouseListener tableHaederMouseListener) {
		// Removes from each header what addTableHeaderMouseListener added; listeners added
		// elsewhere stay in place.
		for(JTable table : this.getAllTables()) {
			table.getTableHeader().removeMouseListener(tableHaederMouseListener);
		}
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.sre.gui.reiter.SystemrollenReiter#addListSelectionListener(javax.swing.event.ListSelectionListener)
	 */
	@Override
	public void addListSelectionListener(ListSelectionListener listener) {
		// Registers on both selection models, so changes of the row selection and of the column
		// selection both reach the listener.
		for(JTable table : this.getAllTables()){
			table.getSelectionModel().addListSelectionListener(listener);
			// The column selection model belongs to the current column model, so a column model
			// installed later by setModel will not notify this listener.
			table.getColumnModel().getSelectionModel().addListSelectionListener(listener);
		}
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.sre.gui.reiter.SystemrollenReiter#removeListSelectionListener(javax.swing.event.ListSelectionListener)
	 */
	@Override
	public void removeListSelectionListener(ListSelectionListener listener) {
		// Mirrors addListSelectionListener on both the row and the column selection model of each
		// table.
		for(JTable table : this.getAllTables()){
			table.getSelectionModel().removeListSelectionListener(listener);
			table.getColumnModel().getSelectionModel().removeListSelectionListener(listener);
		}
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.sre.gui.reiter.SystemrollenReiter#getSelectedTable()
	 */
	@Override
	public JTable getSelectedTable() {
		// Returns the inherited field that setSelectedTable fills; it holds whatever value the
		// field has until setSelectedTable is called.
		return this.selectedTable;
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.sre.gui.reiter.SystemrollenReiter#setSelectedTable(javax.swing.table.TableModel)
	 */
	@Override
	public void setSelectedTable(TableModel model) {
		// The model's concrete type picks the table; the chosen table's selection model is marked
		// as adjusting, and that flag stays set until something sets it back to false.
		if(model instanceof TableModelOgm) {
			this.jtSystemrolleOgm.getSelectionModel().setValueIsAdjusting(true);
			this.selectedTable = this.jtSystemrolleOgm;
		} else if(model instanceof TableModelPjm) {
			this.jtSystemrollePjm.getSelectionModel().setValueIsAdjusting(true);
			this.selectedTable = this.jtSystemrollePjm;
		} else if(model instanceof TableModelOgmPjm) {
			this.jtSystemrolleOgmPjm.getSelectionModel().setValueIsAdjusting(true);
			this.selectedTable = this.jtSystemrolleOgmPjm;
		} else if(model instanceof TableModelPrm) {
			this.jtSystemrollePrm.getSelectionModel().setValueIsAdjusting(true);
			this.selectedTable = this.jtSystemrollePrm;
		} else if(model instanceof TableModelAnm) {
			this.jtSystemrolleAnm.getSelectionModel().setValueIsAdjusting(true);
			this.selectedTable = this.jtSystemrolleAnm;
		} else if(model instanceof TableModelAvm) {
			this.jtSystemrolleAvm.getSelectionModel().setValueIsAdjusting(true);
			this.selectedTable = this.jtSystemrolleAvm;
		} else {
			// Any other model, including null, falls back to the Ogm table.
			this.jtSystemrolleOgm.getSelectionModel().setValueIsAdjusting(true);
			this.selectedTable = this.jtSystemrolleOgm;
		}
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.sre.gui.reiter.SystemrollenReiter#updateLabelSelection(javax.swing.table.TableModel)
	 */
	@Override
	public void updateLabelSelection(TableModel model) {
		// All seven labels are reset first, so exactly the caption plus one module label are
		// highlighted afterwards, or none at all for an unknown or null model.
		this.strukturLabel.setBackground(SystemrollenReiter.UNSELECTED_BACKGROUND);
		this.ogmLabel.setBackground(SystemrollenReiter.UNSELECTED_BACKGROUND);
		this.pjmLabel.setBackground(SystemrollenReiter.UNSELECTED_BACKGROUND);
		this.ogmPjmLabel.setBackground(SystemrollenReiter.UNSELECTED_BACKGROUND);
		this.prmLabel.setBackground(SystemrollenReiter.UNSELECTED_BACKGROUND);
		this.anmLabel.setBackground(SystemrollenReiter.UNSELECTED_BACKGROUND);
		this.avmLabel.setBackground(SystemrollenReiter.UNSELECTED_BACKGROUND);
		
		// A known model type highlights both the caption and the matching module label.
		if(model instanceof TableModelOgm) {
			this.strukturLabel.setBackground(SystemrollenReiter.SELECTED_BACKGROUND);
			this.ogmLabel.setBackground(SystemrollenReiter.SELECTED_BACKGROUND);
		} else if(model instanceof TableModelPjm) {
			this.strukturLabel.setBackground(SystemrollenReiter.SELECTED_BACKGROUND);
			this.pjmLabel.setBackground(SystemrollenReiter.SELECTED_BACKGROUND);
		} else if(model instanceof TableModelOgmPjm) {
			this.strukturLabel.setBackground(SystemrollenReiter.SELECTED_BACKGROUND);
			this.ogmPjmLabel.setBackground(SystemrollenReiter.SELECTED_BACKGROUND);
		} else if(model instanceof TableModelPrm) {
			this.strukturLabel.setBackground(SystemrollenReiter.SELECTED_BACKGROUND);
			this.prmLabel.setBackground(SystemrollenReiter.SELECTED_BACKGROUND);
		} else if(model instanceof TableModelAnm) {
			this.strukturLabel.setBackground(SystemrollenReiter.SELECTED_BACKGROUND);
			this.anmLabel.setBackground(SystemrollenReiter.SELECTED_BACKGROUND);
		} else if(model instanceof TableModelAvm) {
			this.strukturLabel.setBackground(SystemrollenReiter.SELECTED_BACKGROUND);
			this.avmLabel.setBackground(SystemrollenReiter.SELECTED_BACKGROUND);
		}
	}
	
	/* (non-Javadoc)
	 * @see de.belnevex.emps.sre.gui.reiter.SystemrollenReiter#getAllTables()
	 */
	@Override
	public List<JTable> getAllTables() {
		// Returns the internal list itself, not a copy, so any change a caller makes to it alters
		// what every fan-out method and updateTableWidth work on.
		return this.allTables;
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.sre.gui.reiter.SystemrollenReiter#getNotSelectedTables(javax.swing.JTable)
	 */
	@Override
	public List<JTable> getNotSelectedTables(JTable selectedTable) {
		// Selection is judged by the selected table's model type, not by table identity; a null
		// table throws a NullPointerException at the first getModel call.
		List<JTable> tableList = new LinkedList<JTable>();
		// Each of the six tables is added unless its type matches, giving five tables for a known
		// model type and all six for any other.
		if(!(selectedTable.getModel() instanceof TableModelOgm)) {
			tableList.add(this.jtSystemrolleOgm);
		}
		if(!(selectedTable.getModel() instanceof TableModelPjm)) {
			tableList.add(this.jtSystemrollePjm);
		}
		if(!(selectedTable.getModel() instanceof TableModelOgmPjm)) {
			tableList.add(this.jtSystemrolleOgmPjm);
		}
		if(!(selectedTable.getModel() instanceof TableModelPrm)) {
			tableList.add(this.jtSystemrollePrm);
		}
		if(!(selectedTable.getModel() instanceof TableModelAnm)) {
			tableList.add(this.jtSystemrolleAnm);
		}
		if(!(selectedTable.getModel() instanceof TableModelAvm)) {
			tableList.add(this.jtSystemrolleAvm);
		}
		return tableList;
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.sre.gui.reiter.SystemrollenReiter#insertRows(int, int)
	 */
	@Override
	public void insertRows(int rowIndex, int insertedRowCount) {
		// The same row index and count go to every table so their rows stay aligned; the cast
		// requires every table to already hold a role model, meaning setModel has been called for
		// all six.
		for(JTable table : this.getAllTables()) {
			((AbstractTableModelSystemrollen) table.getModel()).insertRows(rowIndex, insertedRowCount);
		}
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.sre.gui.reiter.SystemrollenReiter#updateRows()
	 */
	@Override
	public void updateRows() {
		// Unlike insertRows and removeRows, this skips any table whose model is not a role model,
		// such as a table that has not yet received one from setModel.
		for(JTable table : this.getAllTables()) {
			if(table.getModel() instanceof AbstractTableModelSystemrollen) {
				((AbstractTableModelSystemrollen) table.getModel()).updateRows();
			}
		}
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.sre.gui.reiter.SystemrollenReiter#removeRows(int, int)
	 */
	@Override
	public void removeRows(int rowIndex, int removedRowCount) {
		// Same alignment rule and the same cast precondition as insertRows, applied to removal.
		for(JTable table : this.getAllTables()) {
			((AbstractTableModelSystemrollen) table.getModel()).removeRows(rowIndex, removedRowCount);
		}
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.sre.gui.reiter.SystemrollenReiter#setTableChangedListener(java.awt.event.MouseListener)
	 */
	@Override
	public void setTableChangedListener(MouseListener tableChangedListener) {
		// The listener goes on the table bodies, not the headers; each call adds another one, and
		// nothing here removes it.
		for(JTable table : this.getAllTables()) {
			table.addMouseListener(tableChangedListener);
		}
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.sre.gui.reiter.SystemrollenReiter#getTableByModel(de.belnevex.emps.sre.models.AbstractTableModelSystemrollen)
	 */
	@Override
	public JTable getTableByModel(AbstractTableModelSystemrollen model) {
		// Maps a model type to its table by the same instanceof order used in setModel.
		if(model instanceof TableModelOgm) {
			return this.jtSystemrolleOgm;
		} else if(model instanceof TableModelPjm) {
			return this.jtSystemrollePjm;
		} else if(model instanceof TableModelOgmPjm) {
			return this.jtSystemrolleOgmPjm;
		} else if(model instanceof TableModelPrm) {
			return this.jtSystemrollePrm;
		} else if(model instanceof TableModelAnm) {
			return this.jtSystemrolleAnm;
		} else if(model instanceof TableModelAvm) {
			return this.jtSystemrolleAvm;
		} else {
			// An unknown model type, or null, yields null rather than a default table.
			return null;
		}
	}
	
	@Override
	protected void clearSelectionOfTable(JTable table) {
		// Tables without a role model, such as the default model of a table that never went
		// through setModel, are ignored entirely, including the inherited clearing.
		if(!(table.getModel() instanceof AbstractTableModelSystemrollen)){
			return;
		}
		// The inherited clearing runs first; only after it are the labels reset.
		super.clearSelectionOfTable(table);
		AbstractTableModelSystemrollen model = (AbstractTableModelSystemrollen) table.getModel();
		// The caption is always reset, whichever of the six tables is cleared.
		this.strukturLabel.setBackground(UNSELECTED_BACKGROUND);
		// These checks are independent rather than else-if, so a model matching several of these
		// types resets every matching label.
		if(model instanceof TableModelOgm) {
			this.ogmLabel.setBackground(UNSELECTED_BACKGROUND);
		}
		if(model instanceof TableModelPjm) {
			this.pjmLabel.setBackground(UNSELECTED_BACKGROUND);
		}
		if(model instanceof TableModelOgmPjm) {
			this.ogmPjmLabel.setBackground(UNSELECTED_BACKGROUND);
		}
		if(model instanceof TableModelPrm) {
			this.prmLabel.setBackground(UNSELECTED_BACKGROUND);
		}
		if(model instanceof TableModelAnm) {
			this.anmLabel.setBackground(UNSELECTED_BACKGROUND);
		}
		if(model instanceof TableModelAvm) {
			this.avmLabel.setBackground(UNSELECTED_BACKGROUND);
		}
	}
	
	
}
