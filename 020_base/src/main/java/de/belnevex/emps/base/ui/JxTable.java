/*
 * A Swing table that keeps the selection tied to row objects rather than row indexes, fits and
 * remembers column widths, optionally sorts through a TableSorter wrapper, and formats cell text
 * for HTML export. setModel wraps the given model in a TableSorter when sorting was requested,
 * restores hidden columns and applies stored or automatic widths. init then wires the model,
 * header, keyboard and selection listeners. Programmatic selection goes through
 * selectObject/selectObjects, which detach the listener forwarder so that only final user
 * selections reach listeners added with addListSelectionListener. Column widths a user sets are
 * kept in anwenderColWidth and saved as a comma list under the table id in the "Tabellenspalten"
 * module properties.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.ui.HasKontextMenue;
import de.belnevex.base.ui.JxTableModel;
import de.belnevex.base.ui.TableSorter;
import de.belnevex.base.ui.TableSorterListener;
import de.belnevex.base.util.rrm.components.JMABTable;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.dragAndDrop.HasTransferables;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.renderer.JxTableHeaderRenderer;
import de.belnevex.emps.base.ui.renderer.JxTableRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Deprecated
public class JxTable<T> extends JMABTable implements HasKontextMenue<T>, HasObject<T>, HasTransferables {
	private static final Logger log = LoggerFactory.getLogger(JxTable.class);
	/**
	 * Bound to Ctrl+Add and Ctrl+Plus in init: fits every column to its content even when user
	 * widths exist, snapshots the result as the user widths, and deletes the saved entry for this
	 * table.
	 */
	private class FitTableColumnsAction extends AbstractAction {

		public FitTableColumnsAction() {

		}

		@Override
		public void actionPerformed(ActionEvent ae) {
			// The force flag is needed because automaticTableColumnWidth does nothing while
			// anwenderColWidth is non-null; it is reset right after so later calls respect user
			// widths again.
			forceAutomaticColumnWidth(true);
			automaticTableColumnWidth();
			forceAutomaticColumnWidth(false);
			setAnwenderColWidth(true);
			schreibeSpaltenbreiteInProperties(false);
		}
	}
	/**
	 * Forwards only the final event of a selection change to the listeners kept in this table's
	 * own list, so adjusting events from a mouse drag are dropped; selectObject and selectObjects
	 * detach it to keep programmatic selection silent.
	 */
	class ListenerUpdater implements ListSelectionListener {

		@Override
		public void valueChanged(ListSelectionEvent e) {
			if (e.getValueIsAdjusting()) {
				return;
			}
			for (ListSelectionListener listener : listeners) {
				listener.valueChanged(e);
			}
		}
	}
	/**
	 * Only attached to the selection model when rememberSelection is true: when the selection
	 * becomes empty while a remembered object exists, it selects that object again and notifies
	 * the listeners itself, because selectObject keeps the forwarder detached during the reselect.
	 */
	class SelectionReminder implements ListSelectionListener {

		@Override
		public void valueChanged(ListSelectionEvent e) {
			if (e.getValueIsAdjusting()) {
				return;
			}

			if (getLastSelectedObject() != null && getSelectedObject() == null) {
				selectObject(getLastSelectedObject());

				for (ListSelectionListener listener : listeners) {
					listener.valueChanged(e);
				}
			}
		}
	}
	/**
	 * The header counts as being on a column border when it shows an east or west resize cursor;
	 * releases there store and save the widths, double left clicks fit one column, and right
	 * clicks open the sort popup.
	 */
	private class HeaderListener extends MouseAdapter {
		@Override
		public void mouseReleased(MouseEvent e) {
			// A single-click release with the resize cursor ends a border drag, so the new widths
			// are taken over as user widths and saved.
			if (e.getClickCount() == 1 && usingResizeCursor()) {
				setAnwenderColWidth(true);
				schreibeSpaltenbreiteInProperties(true);
			}
		}

		@Override
		public void mousePressed(MouseEvent e) {
			if (e.getClickCount() == 2 && usingResizeCursor()
					&& SwingUtilities.isLeftMouseButton(e)) {
				// getLeftColumn moves the point 5 pixels left so that a double click just right of
				// a border still fits the column on its left.
				resize(getLeftColumn(e.getPoint()));
			}

			if (SwingUtilities.isRightMouseButton(e)) {
				new PopupMenuSortieren(JxTable.this, e.getPoint());
			}
		}

	}
	/**
	 * Hides a column by pinning its maximum width to 0, which setHiddencolumns and
	 * automaticTableColumnWidth also read as "hidden". Showing it lifts the limit, restores the
	 * stored user width if there is one, and refits all columns unless a model change has set
	 * columnWidthAutomaticSetDisable.
	 */
	public void setColumnVisible(int column, boolean visible) {
		if (!visible) {
			getColumnModel().getColumn(column).setMinWidth(0);
			getColumnModel().getColumn(column).setMaxWidth(0);
		} else {
			getColumnModel().getColumn(column).setMinWidth(0);
			getColumnModel().getColumn(column).setMaxWidth(Integer.MAX_VALUE);
			if (anwenderColWidth != null) {
				getColumnModel().getColumn(column).setWidth(
						anwenderColWidth.get(column));
				getColumnModel().getColumn(column).setPreferredWidth(
						anwenderColWidth.get(column));
			}
			if (!columnWidthAutomaticSetDisable) {
				automaticTableColumnWidth();
			}
		}
	}
	private static final int MIN_ROW_HEIGHT = 22;
	/**
	 * Cache of computed row heights keyed by view row; setRowHeights clears it before every
	 * recalculation.
	 */
	private Map<Integer, Integer> row2height;
	private boolean useAutoRowHeight = false;
	private String excelExportHeader;
	private static final String TABELLENSPALTEN = "Tabellenspalten";	
	private final List<ListSelectionListener> listeners = new LinkedList<>();
	/**
	 * User column widths in view column order; while non-null, automatic fitting and
	 * setColumnWidth leave the widths alone.
	 */
	private List<Integer> anwenderColWidth;
	private List extraWidthColumns;
	private TableSorter tableSorter;
	private boolean isTableSorter = false;
	protected LauncherInterface launcher;
	private JxTableHeaderRenderer headerRenderer;
	/**
	 * Only assigned by the first constructor; it is read inside the model listener created by
	 * setModel, which is only set up when sorting was requested through that constructor.
	 */
	private JxTable instance;
	/**
	 * Objects that were selected when a sort started, restored by the sort listener after it ends.
	 */
	private List<T> mnemonicedObjects;
	JxTableRenderer renderer;
	TableCellRenderer proxyRenderer;
	
	@Deprecated
	public JxTable(LauncherInterface launcher, TableModel dm, boolean tableSorter, boolean rememberSelection, String id) {
		super(launcher);
		this.launcher = launcher;
		this.rememberSelection = rememberSelection;
		this.isTableSorter = tableSorter;
		this.tabellenID = id;
		this.instance = this;
		setModel(dm);
		init();
	}
	
	@Deprecated
	public JxTable(LauncherInterface launcher, TableModel dm,
			TableColumnModel cm, boolean rememberSelection, String id) {
		super(launcher, dm, cm);
		this.rememberSelection = rememberSelection;
		this.launcher = launcher;
		this.realModel = dm;
		this.tabellenID = id;
		init();
	}

	@Deprecated
	public JxTable(LauncherInterface launcher, TableModel dm,
			TableColumnModel cm, ListSelectionModel sm, boolean rememberSelection, String id) {
		super(launcher, dm, cm, sm);
		this.rememberSelection = rememberSelection;
		this.launcher = launcher;
		this.realModel = dm;
		this.tabellenID = id;
		init();
	}
	
	@Deprecated
	public JxTable(LauncherInterface launcher, TableModel dm,
			boolean tableSorter, String id) {
		this(launcher, dm, tableSorter, false, id);
	}

	@Deprecated
	public JxTable(LauncherInterface launcher, TableModel dm,
			TableColumnModel cm, ListSelectionModel sm, String id) {
		this(launcher, dm, cm, sm, false, id);
	}
	/**
	 * Renderers set through setDefaultRenderer, checked by the proxy renderer before the
	 * JxTableRenderer fallback.
	 */
	Map<Class, TableCellRenderer> otherRenderers = new HashMap<Class, TableCellRenderer>();
	private AbstractKontextMenueEMPS menue;
	/**
	 * Sort column and direction to apply when the sorter is rebuilt by the model listener in
	 * setModel; setSortedColumn keeps them current.
	 */
	private int sortingColumn;
	private int sortingStatus;
	private HashMap<Class, Comparator> columnComparators;
	private boolean forceAutomaticColumnWidth = false;

	private Integer preferredWidth;

	/**
	 * Every cell gets the same proxy renderer, whatever the row or column, so JTable's per-class
	 * default renderers are replaced by the lookup in otherRenderers.
	 */
	@Override
	public TableCellRenderer getCellRenderer(int row, int column) {
		initCellRenderer();
		return proxyRenderer;
	}

	/**
	 * Builds the proxy on first use. The proxy walks otherRenderers in HashMap order and uses the
	 * first class the value is an instance of; a null value only matches a renderer registered for
	 * Object.class. When both Number and Object are registered, an Integer may go to either,
	 * because the order is not defined. If nothing matches, the JxTableRenderer draws the cell.
	 */
	private void initCellRenderer() {
		if (proxyRenderer == null) {
			renderer = new JxTableRenderer(launcher);
			proxyRenderer = new TableCellRenderer() {
				@Override
				public Component getTableCellRendererComponent(JTable table,
						Object value, boolean isSelected, boolean hasFocus,
						int row, int column) {
					for (Map.Entry<Class, TableCellRenderer> entries : otherRenderers
							.entrySet()) {
						if (value != null
								&& entries.getKey().isAssignableFrom(
										value.getClass())
								|| value == null
								&& entries.getKey().isAssignableFrom(
										Object.class)) {
							return entries
									.getValue()
									.getTableCellRendererComponent(table,
											value, isSelected, hasFocus, row,
											column);
						}
					}
					return renderer
							.getTableCellRendererComponent(table, value,
									isSelected, hasFocus, row, column);
				}
			};
		}
	}

	/**
	 * Stores the renderer for the proxy lookup instead of handing it to JTable, so it also applies
	 * to subclasses of columnClass.
	 */
	@Override
	public void setDefaultRenderer(Class<?> columnClass, TableCellRenderer renderer) {
		otherRenderers.put(columnClass, renderer);
	}

	/**
	 * Only has an effect once a TableSorter exists; passing null removes the comparator for that
	 * class. The map is also handed to sorters built later in setModel.
	 */
	@SuppressWarnings("unchecked")
	public void setComparator(Class type, Comparator comparator) {
		if (tableSorter != null) {

			if (columnComparators == null) {
				columnComparators = new HashMap<Class, Comparator>();
			}
			if (comparator == null) {
				columnComparators.remove(type);
			} else {
				columnComparators.put(type, comparator);
			}
			tableSorter.setColumnComparator(type, comparator);
		}
	}

	public void forceAutomaticColumnWidth(boolean force) {
		forceAutomaticColumnWidth = force;
	}

	/**
	 * Fits column widths to their content, but only when forced or when no user widths exist. Each
	 * column starts from the header renderer's preferred width; every non-null cell adds 10
	 * pixels; the widest one gets spacing plus 15. Example: header 60, widest cell 80, spacing 1
	 * gives max(60, 90) + 16 = 106. Columns whose maximum width is 0 stay at 0.
	 */
	public void automaticTableColumnWidth() {
		int ges;
		int width;
		if (forceAutomaticColumnWidth || anwenderColWidth == null) {
			try {
				Map<TableColumn, Integer> colMap = new HashMap<TableColumn, Integer>();
				JTableHeader header = getTableHeader();
				int spacingWidth = getIntercellSpacing().width;
				int rowCount = 0;
				// A failure to read the row count is ignored, so the fit then uses header widths
				// only.
				try {
					rowCount = getRowCount();
				} catch (Exception e1) {
				}
				ges = 0;
				for (Enumeration columns = getColumnModel().getColumns(); columns.hasMoreElements(); ) {
					TableColumn column = (TableColumn) columns.nextElement();
					int col;

					if (header != null) {
						col = header.getColumnModel().getColumnIndex(column.getIdentifier());
					} else {
						col = getColumnModel().getColumnIndex(column.getIdentifier());
					}

					width = 0;
					//mind. Breite soll gelten wenn  keine Einträge bzw gar keine Spalten angezeigt werden.
					if(this.getTableHeader()!=null)
						width=(int) this.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(this, column.getIdentifier(), false, false, -1, col).getPreferredSize().getWidth();
					

					for (int row = 0; row < rowCount; row++) {
						int preferedWidth;
						Object valueAt = getValueAt(row, col);
						if (valueAt != null) {
							TableCellRenderer cellRenderer = getCellRenderer(row, col);
							Component tableCellRendererComponent = cellRenderer.getTableCellRendererComponent(this, valueAt, false, false, row, col);
							if (tableCellRendererComponent != null) {
								preferedWidth = (int) tableCellRendererComponent.getPreferredSize().getWidth();
							} else {
								preferedWidth = 0;
							}
						} else {
							preferedWidth = 0;
						}
						int emptyBorder = 10;
						preferedWidth = preferedWidth + emptyBorder;
						width = Math.max(width, preferedWidth);
					}
					// Marks the column as resizing so the header accepts the new width.
					if (header != null) {
						header.setResizingColumn(column);
					}
					final int emptyPlace = 15;
					width = width + spacingWidth + emptyPlace;
					if (column.getMaxWidth() == 0) {
						width = 0;
					}

					colMap.put(column, width);
					ges = ges + width;
				}

				// damit die Tabelle, wenn sie in einem scrollpane ist verteilt
				// wird
				int columnWidthSum = ges;
				// Widths are applied only when the table sits in a viewport inside a JScrollPane;
				// otherwise the sums are computed and just a repaint follows.
				if (getParent() != null && getParent().getParent() instanceof javax.swing.JScrollPane) {
					// 18 pixels are left for the vertical scrollbar. If the rest is wider than the
					// sum, 5 more are taken off and every column is scaled. Example: scroll pane
					// 500 gives 482, then 477; columns 106 and 94 (sum 200) get a factor of 2.385
					// and become 253 and 224.
					int possibleWidth = ((JScrollPane) getParent().getParent()).getWidth() - 18;
					if (possibleWidth > columnWidthSum) {
						possibleWidth = possibleWidth - 5;
						double factor = (possibleWidth) / (double) columnWidthSum;
						for (TableColumn column : colMap.keySet()) {
							final int newWidth = (int) Math.round(colMap.get(column) * factor);
							// Widths are set later on the event thread, so they are not yet in the
							// column model when this method returns.
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									column.setWidth(newWidth);
									column.setPreferredWidth(newWidth);
								}
							});
						}
					} else {// die normale Behandlung
						for (TableColumn column : colMap.keySet()) {
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									column.setWidth(colMap.get(column));
									column.setPreferredWidth(colMap.get(column));
								}
							});
						}
					}
				}
				repaint();
			} catch (Exception e1) {
				log.warn("caught error in automaticColumnWidth");
			}
		}
	}
	/**
	 * Both indexes are only stored and read through their accessors; -2 marks "never set".
	 */
	private int anchorSelectionIndex = -2;
	private int leadSelectionIndex = -2;
	private TableModel realModel;
	/**
	 * History of remembered objects; its last element is the one that SelectionReminder restores.
	 */
	private List<T> lastSelectedObjects = new ArrayList<T>();
	private boolean rememberSelection;
	/**
	 * While true, the no-argument clearSelection does nothing, so code can keep a selection
	 * through model updates.
	 */
	private boolean manualSelection;
	private boolean columnWidthAutomaticSetDisable = false;
	private JxTable.ListenerUpdater listenerUpdater;
	private boolean showStringDoubleMitNksInExport = false;
	private boolean parseTextToDouble = true;
	private String tabellenID;
	private SelectionReminder selectionReminder;

	/**
	 * Replaces only the width, and only when preferredWidth is set; the height still comes from
	 * JTable.
	 */
	@Override
	public Dimension getPreferredSize() {
		Dimension ret = super.getPreferredSize();
		if (preferredWidth != null) {
			ret.width = preferredWidth;
		}
		return ret;
	}

	public TableSorter getTableSorter() {
		return tableSorter;
	}

	/**
	 * Suppressed while manual selection is on; clearSelection(true) clears anyway.
	 */
	@Override
	public void clearSelection() {
		if (!manualSelection) {
			super.clearSelection();
		}
	}

	/**
	 * With true, the remembered object is dropped first so SelectionReminder does not restore it
	 * immediately.
	 */
	public void clearSelection(boolean ignoreRemember) {
		if (ignoreRemember) {
			setLastSelectedObject(null);
			super.clearSelection();
		} else {
			clearSelection();
		}
	}

	/**
	 * Order matters: model and sorter listeners are added first, then header, keyboard and
	 * selection setup, and the listener forwarder last.
	 */
	private void init() {
		if(realModel!=null){
		// Any content change marks widths as no longer automatically adjustable, which stops
		// setColumnVisible from refitting.
		realModel.addTableModelListener(new TableModelListener() {
			@Override
			public void tableChanged(TableModelEvent e) {
				columnWidthAutomaticSetDisable = true;
				}
			});
		}
		if (tableSorter != null) {
			tableSorter.addTableModelListener(new TableModelListener() {
				@Override
				public void tableChanged(TableModelEvent e) {
					columnWidthAutomaticSetDisable = true;
				}
			});
		}
		setGridColor(Color.LIGHT_GRAY);
		selectionReminder = new SelectionReminder();
		if (rememberSelection) {
			selectionModel.addListSelectionListener(selectionReminder);
		}
		 // Auto resize is off so the computed widths stay as they are and a scroll pane can scroll
		 // horizontally.
		 setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		 getTableHeader().addMouseListener(new HeaderListener());
		 registerKeyboardAction(new FitTableColumnsAction(), KeyStroke.getKeyStroke(KeyEvent.VK_ADD, ActionEvent.CTRL_MASK), WHEN_FOCUSED);
		 registerKeyboardAction(new FitTableColumnsAction(), KeyStroke.getKeyStroke(KeyEvent.VK_PLUS, ActionEvent.CTRL_MASK), WHEN_FOCUSED);

		// Das Verschieben von Spalte ist deaktiviert
		if (getTableHeader() != null)
			getTableHeader().setReorderingAllowed(false);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION	);
	
		listenerUpdater = new ListenerUpdater();
		
		// Runs the first automatic fit once, after the model first has rows and only for tables
		// with an id and no user widths; it is deferred so the view has processed the change
		// first.
		realModel.addTableModelListener(new TableModelListener() {
			
			@Override
			public void tableChanged(TableModelEvent e) {
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						if (tabellenID != null && anwenderColWidth == null && !firstFit) {
							if (realModel.getRowCount() > 0) {
								automaticTableColumnWidth();
								firstFit = true;
							}
						}
					}
				});
			}
		});
		
		super.getSelectionModel().addListSelectionListener(listenerUpdater);
	}
	private boolean firstFit = false;

	public boolean isTableSorter() {
		return isTableSorter;
	}

	/**
	 * Converts a view row to a model row through the sorter; it returns the row unchanged when
	 * sorting is off.
	 */
	public int modelIndex(int viewIndex) {
		if (isTableSorter) {
			return tableSorter.modelIndex(viewIndex);
		}
		return viewIndex;
	}

	public int viewIndex(int modelIndex) {
		if (isTableSorter) {
			return tableSorter.viewIndex(modelIndex);
		}
		return modelIndex;
	}

	/**
	 * With true, takes the current width of each view column as the user widths, provided a header
	 * exists; with false, forgets them, so automatic fitting works again.
	 */
	public void setAnwenderColWidth(boolean b) {
		if (b) {
			if (getTableHeader() != null) {
				Vector<Integer> vector = new Vector<Integer>();
				for (int j = 0; j < getColumnModel().getColumnCount(); j++) {
					vector.add(columnModel.getColumn(j).getWidth());
				}
				anwenderColWidth = vector;
			}
		} else {
			anwenderColWidth = null;
		}
	}

	public void setExtraWidthColumns(int[] columnIndeces) {
		extraWidthColumns = new ArrayList<Object>();
		for (int i : columnIndeces) {
			extraWidthColumns.add(i);
		}
	}

	/**
	 * Turning this on recalculates all row heights at once; afterwards tableChanged recalculates
	 * them on each model event.
	 */
	public void setUseAutoRowHeight(boolean useAutoRowHeight) {
		this.useAutoRowHeight = useAutoRowHeight;
		if (useAutoRowHeight) {
			setRowHeights();
		}
	}

	/**
	 * Builds a new header renderer around the current sorter, which may still be null when sorting
	 * is off.
	 */
	public void setTableHeaderRenderer() {
		if (getTableHeader() != null) {
			headerRenderer = new JxTableHeaderRenderer(tableSorter, launcher
					.getGraphic());
			getTableHeader().setDefaultRenderer(headerRenderer);
		}
	}

	public void setTableHeaderRenderer(JxTableHeaderRenderer renderer) {
		if (renderer == null) {
			setTableHeaderRenderer();
		} else {
			this.headerRenderer = renderer;
			if (getTableHeader() != null) {
				getTableHeader().setDefaultRenderer(headerRenderer);
			}
		}
	}

	/**
	 * Replacing the model makes the column model be rebuilt, so the maximum widths (the hidden
	 * state) are captured before and restored by index after. With sorting on, the model is
	 * wrapped in a TableSorter that takes comparators from getComparator, and the selected objects
	 * are restored around each sort. Stored user widths are then loaded and applied, or else the
	 * columns are fitted automatically.
	 */
	@Override
	public void setModel(TableModel dataModel) {
		realModel = dataModel;
		Vector<Integer> hiddenColumns = getHiddenColumns();
		if (isTableSorter) {

			// Rebuilds the sorter on a model event if none exists, restoring the remembered sort
			// column and status; the header renderer is rebuilt on every event.
			realModel.addTableModelListener(new TableModelListener() {

				@Override
				public void tableChanged(TableModelEvent e) {
					TableModel m = (TableModel) e.getSource();
					if (tableSorter == null) {
						if (columnComparators != null) {
							tableSorter = new TableSorter(m, columnComparators) {
								@Override
								protected Comparator getComparator(int column) {
									return JxTable.this.getComparator(column);
								}
							};
						} else {
							tableSorter = new TableSorter(m) {
								@Override
								protected Comparator getComparator(int column) {
									return JxTable.this.getComparator(column);
								}
							};
						}
						instance.setModel(tableSorter);						
						tableSorter.setSortingStatus(sortingColumn, sortingStatus);
					}

					setTableHeaderRenderer();
				}
			});

			
			if (columnComparators != null) {
				tableSorter = new TableSorter(realModel, columnComparators) {
					 @Override
					protected Comparator getComparator(int column) {
						return JxTable.this.getComparator(column);
					}
				};
			} else {
				tableSorter = new TableSorter(realModel) {
					// Legt den Comparator für die Spalte fest, der zum sortieren benutzt wird.
					@Override
					protected Comparator getComparator(int column) {
						return JxTable.this.getComparator(column);
					}
				};
			}
			// Looks at the sorter just built and takes the first column with a non-zero status,
			// falling back to 0, and then applies that status after the sorter has become the
			// model.
			int whichColumnIsSorted = whichColumnIsSorted();
			int sortedType = getTableSorter().getSortingStatus(whichColumnIsSorted);
			super.setModel(tableSorter);
			
			tableSorter.setTableHeader(getTableHeader());
			tableSorter.setSortingStatus(whichColumnIsSorted, sortedType);
			
			if (realModel instanceof JxTableModel) {
				// Sort listeners only go in for JxTableModel, since only that model can map
				// objects back to rows for selectObjects.
				tableSorter.addTableSorterListener(new TableSorterListener() {

					@Override
					public void sortEnded(int sortedColumn) {
						selectObjects(mnemonicedObjects);
					}

					@Override
					public void sortStarting() {
						mnemonicedObjects = getSelectedObjects();

					}
				});
			}
			setTableHeaderRenderer();
		} else {
			super.setModel(realModel);
			setTableHeaderRenderer();
		}
		if (tabellenID != null) {
			setSpaltenbreiteVonAnwender();
		}

		if (anwenderColWidth != null) {
			setSpaltenbreitenAndere(anwenderColWidth);
		} else {
			automaticTableColumnWidth();
		}

		setHiddencolumns(hiddenColumns);
	}

	/**
	 * With true, stores the user widths as a comma list under the table id, e.g. [120, 80, 45]
	 * gives ",120,80,45" and, after the first comma is removed, "120,80,45"; null entries are
	 * skipped. With false, removes the entry. Nothing happens without a table id.
	 */
	protected void schreibeSpaltenbreiteInProperties(boolean b) {
		if (tabellenID != null) {
			Properties pro = launcher.getPropertiesForModule(TABELLENSPALTEN);
			if (b) {
				String string = "";
				for (Integer val : anwenderColWidth) {
					if (val != null) {
						string = string + "," + val;
					}
				}
				string = string.replaceFirst(",", "");
				pro.setProperty(tabellenID, string);
			}else{
				pro.remove(tabellenID);
			}
		}
	}

	/**
	 * Parses the saved comma list. Tokens that are not numbers are logged and skipped, and the
	 * list is accepted only when its size equals the column count, e.g. "120,x,45" gives two
	 * values and is discarded for a three-column table.
	 */
	public void setSpaltenbreiteVonAnwender() {
		Properties pro = launcher.getPropertiesForModule(TABELLENSPALTEN);
		Object obj = pro.get(tabellenID);
		if (obj != null) {
			String string = (String) obj;
			StringTokenizer st = new StringTokenizer(string, ",");
			List<Integer> list = new LinkedList<Integer>();
			while (st.hasMoreElements()) {
				String name = st.nextToken();
				try {
					Integer val = Integer.parseInt(name);
					list.add(val);
				} catch (Exception e) {
					log.error("JxTable: Fehler beim Parsen der Spaltenbreite!");
				}
			}
			if (list.size() == getColumnCount()) {
				anwenderColWidth = list;
			}
		}
	}

	/**
	 * Every column gets minimum width 0; the saved maximum widths are applied only to as many
	 * columns as were captured, and extra new columns keep their defaults.
	 */
	private void setHiddencolumns(List<Integer> hiddenColumns) {
		for (int i = 0; i < getColumnCount(); i++) {
			getColumnModel().getColumn(i).setMinWidth(0);
			if (hiddenColumns.size() > i) {
				getColumnModel().getColumn(i).setMaxWidth(hiddenColumns.get(i));
			}
		}
	}

	private Vector<Integer> getHiddenColumns() {
		Vector<Integer> hiddenColumns = new Vector<Integer>();
		for (int i = 0; i < getColumnCount(); i++) {
			hiddenColumns.add(getColumnModel().getColumn(i).getMaxWidth());
		}
		return hiddenColumns;
	}

	/**
	 * Returns the first view column whose sort status is non-zero, or 0 when none is sorted.
	 */
	private int whichColumnIsSorted() {
		for (int i = 0; i < this.getColumnCount(); i++) {
			if (getTableSorter().getSortingStatus(i) != 0) {
				return i;
			}
		}
		return 0;
	}

	public List<Integer> getAnwenderColWidth() {
		return anwenderColWidth;
	}

	/**
	 * Resets every column to status 0 before setting the given one, so only one column is sorted;
	 * it also remembers column and status for a rebuilt sorter. Without a sorter nothing is
	 * stored.
	 */
	public void setSortedColumn(int col, int type) {
		if (tableSorter != null) {
			for (int i = 0; i < getColumnCount(); i++) {
				tableSorter.setSortingStatus(i, 0);
			}
			sortingColumn = col;
			sortingStatus = type;
			tableSorter.setSortingStatus(col, type);
		}
	}

	/**
	 * With false, other columns keep their status, so several columns can be sorted at once.
	 */
	public void setSortedColumn(int col, int type, boolean deleteSortedColums) {
		if (deleteSortedColums) {
			setSortedColumn(col, type);
		} else {
			sortingColumn = col;
			sortingStatus = type;
			tableSorter.setSortingStatus(col, type);
		}
	}

	/**
	 * Applied only when the list has exactly one entry per column; widths are set later on the
	 * event thread, in both the table and the header column model.
	 */
	public void setSpaltenbreitenAndere(final List<Integer> v) {
		if (v != null && v.size() == getColumnCount()) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					for (int i = 0; i < v.size(); i++) {
						int width = v.get(i);
						getColumnModel().getColumn(i).setWidth(width);
						getColumnModel().getColumn(i).setPreferredWidth(width);
						JTableHeader tableHeader2 = getTableHeader();
						if (tableHeader2 != null) {
							tableHeader2.getColumnModel().getColumn(i).setWidth(width);
							tableHeader2.getColumnModel().getColumn(i).setPreferredWidth(width);
						}
					}
				}
			});
		}
	}

	public void verschiebbareSpalten(boolean b) {
		getTableHeader().setReorderingAllowed(b);
	}

	
	/**
	 * Picks the lookup by model type, in order: a JxTableModel (read from realModel, converting
	 * through a RowSorter if one is set); a TableSorter over a JxTableModel (view row to model
	 * row); a model that is itself a List; otherwise the value in column 0. Negative rows give
	 * null.
	 */
	@SuppressWarnings("unchecked")
	public T getObjectAtRow(int row) {
		T valueAt = null;

		if (row >= 0) {
			TableModel tableModel = getModel();
			if (tableModel instanceof JxTableModel) {
				RowSorter<? extends TableModel> rowSorter = getRowSorter();
				if (rowSorter == null) {
					valueAt = (T) ((JxTableModel) realModel).getObjectAtRow(row);
				} else {
					int convertRowIndexToModel = rowSorter.convertRowIndexToModel(row);
					valueAt = (T) ((JxTableModel) realModel).getObjectAtRow(convertRowIndexToModel);
				}
				return valueAt;
			}
			if (tableModel instanceof de.belnevex.base.ui.TableSorter) {
				TableSorter innerModel = (TableSorter) tableModel;
				TableModel echtesModel = innerModel.getTableModel();
				if (echtesModel instanceof JxTableModel) {
					return (T) (((JxTableModel) echtesModel).getObjectAtRow(innerModel.modelIndex(row)));
				}
				// A TableSorter over any other model falls through to the List and column-0 cases
				// with the inner model, but the row number is not converted.
				tableModel = echtesModel;
			}
			if (tableModel instanceof List) {
				List<?> list = (List<?>) tableModel;
				valueAt = (T) list.get(row);
				return valueAt;
			}
			// A failing column-0 read is logged and null is returned.
			try {
				valueAt = (T) tableModel.getValueAt(row, 0);
			} catch (RuntimeException e) {
				log.error("Caught Exception", e);
			}
		}
		return valueAt;
	}

	public T getSelectedObject() {
		return getObjectAtRow(getSelectedRow());
	}

	public void setKontextmenue(AbstractKontextMenueEMPS menue) {
		this.menue = menue;
		if (this.menue != null) {
			this.menue.setParent(this);
		}
	}

	public int getSortingColumn() {
		return sortingColumn;
	}

	public void setSortingColumn(int sortingColumn) {
		this.sortingColumn = sortingColumn;
	}

	public int getSortingStatus() {
		return sortingStatus;
	}

	public void setSortingStatus(int sortingStatus) {
		this.sortingStatus = sortingStatus;
	}

	/**
	 * The cursors the header shows on a column border; usingResizeCursor compares the header
	 * cursor with them.
	 */
	private static final Cursor EAST = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
	private static final int EPSILON = 5;

	private static final Cursor WEST = Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR);

	/**
	 * Moves the given point in place.
	 */
	private int getLeftColumn(Point pt) {
		pt.x -= EPSILON;

		return getTableHeader().columnAtPoint(pt);
	}

	/**
	 * Fits one column to its header and every row, adds 15 pixels and applies the width right
	 * away; unlike automaticTableColumnWidth, it ignores user widths.
	 */
	private void resize(int col) {
		TableColumnModel tcm = getColumnModel();
		TableColumn tc = tcm.getColumn(col);
		TableCellRenderer tcr = tc.getHeaderRenderer();

		if (tcr == null) {
			tcr = getTableHeader().getDefaultRenderer();
		}

		Object obj = tc.getHeaderValue();
		Component comp = tcr.getTableCellRendererComponent(this, obj, false,
				false, 0, 0);

		int maxWidth = comp.getPreferredSize().width;

		for (int i = 0, ub = getRowCount(); i != ub; ++i) {
			tcr = getCellRenderer(i, col);
			obj = getValueAt(i, col);

			comp = tcr.getTableCellRendererComponent(this, obj, false, false, i, col);

			int w = comp.getPreferredSize().width;

			if (w > maxWidth) {
				maxWidth = w;
			}
		}

		final int emptyBorder = 15;
		maxWidth += emptyBorder;

		tc.setPreferredWidth(maxWidth);
		tc.setWidth(maxWidth);
	}

	private boolean usingResizeCursor() {
		Cursor cursor = getTableHeader().getCursor();

		return cursor.equals(EAST) || cursor.equals(WEST);
	}

	/**
	 * Moves the reminder and the listener forwarder from the old selection model to the new one;
	 * here the reminder is attached even when rememberSelection is false.
	 */
	@Override
	public void setSelectionModel(ListSelectionModel newModel) {
		if (selectionModel != null) {
			selectionModel.removeListSelectionListener(selectionReminder);
			selectionModel.removeListSelectionListener(listenerUpdater);
		}
		if (newModel != null) {
			newModel.addListSelectionListener(selectionReminder);
			newModel.addListSelectionListener(listenerUpdater);
		}
		super.setSelectionModel(newModel);
	}

	public int getAnchorSelectionIndex() {
		return anchorSelectionIndex;
	}

	public void setAnchorSelectionIndex(int anchorSelectionIndex) {
		this.anchorSelectionIndex = anchorSelectionIndex;
	}

	public int getLeadSelectionIndex() {
		return leadSelectionIndex;
	}

	public void setLeadSelectionIndex(int leadSelectionIndex) {
		this.leadSelectionIndex = leadSelectionIndex;
	}

	/**
	 * Replaces the history with just this object, or empties it for null.
	 */
	public void setLastSelectedObject(T obj) {
		lastSelectedObjects.clear();
		if (obj != null) {
			lastSelectedObjects.add(obj);
		}
	}

	/**
	 * Keeps the caller's list itself, so later changes to that list change what is remembered.
	 */
	public void setLastSelectedObjects(List<T> obj) {
		this.lastSelectedObjects = obj;
	}

	public T getLastSelectedObject() {
		if (lastSelectedObjects.isEmpty()) {
			return null;
		}
		return lastSelectedObjects.get(lastSelectedObjects.size() - 1);
	}

	public List<T> getLastSelectedObjects() {
		return lastSelectedObjects;
	}

	/**
	 * Selects the row of an object without notifying the listeners. The check for an already
	 * selected object uses identity, not equals. The object's model row is found through the
	 * JxTableModel, converted to a view row by the TableSorter or RowSorter, selected, and
	 * scrolled into view when outside the viewport. An object not in the model clears the
	 * selection; null clears it even under manual selection. With other model types, a non-null
	 * object leaves the selection unchanged.
	 */
	@Override
	public void selectObject(T selectedObject) {
		if (getSelectedObject() == selectedObject) {
			return;
		}
		super.getSelectionModel().removeListSelectionListener(listenerUpdater);
		if (selectedObject != null) {
			if (realModel instanceof JxTableModel) {
				int row = ((JxTableModel) realModel).getRowForObject(selectedObject);
				if (row >= 0) {
					TableModel model = getModel();
					if (model instanceof TableSorter) {
						TableSorter tableSorter = (TableSorter) model;
						// If the conversion fails, the error is logged and the model row is
						// selected as it is.
						try {
							row = tableSorter.viewIndex(row);
						} catch (Exception e) {
							log.error("Fehler beim TableSorter... (Row {}) umwandeln von view zu echten Index", row);
						}
					} else if (getRowSorter() != null) {
						row = getRowSorter().convertRowIndexToView(row);
					}
					super.getSelectionModel().setSelectionInterval(row, row);

					Container parent = getParent();
					if (parent instanceof JViewport) {

						final JViewport viewport = (JViewport) parent;
						Rectangle rectSelection = getCellRect(row, 0, true);
						Rectangle rectVisible = viewport.getViewRect();
						if (!rectSelection.intersects(rectVisible)) {

							Integer rowOben = row;
							final Point location = getCellRect(rowOben, 0, true).getLocation();
							// The scroll is deferred so the viewport sees the new selection and
							// layout first.
							SwingUtilities.invokeLater(new Runnable() {

								@Override
								public void run() {
									viewport.setViewPosition(location);

								}
							});
						}
					}
				} else {
					super.getSelectionModel().clearSelection();
				}
			}
		} else {
			super.clearSelection();

		}

		// The forwarder is attached again on every path, so it is never left detached.
		super.getSelectionModel().addListSelectionListener(listenerUpdater);
	}

	@Override
	public JComponent getComponent() {
		return this;
	}

	@Override
	public T getObject(Point p) {
		int row = rowAtPoint(p);
		T obj = null;
		if (row != -1) {
			obj = getObjectAtRow(row);
		}
		return obj;
	}

	/**
	 * One entry per selected view row, in getSelectedRows order; rows that cannot be resolved add
	 * null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<T> getSelectedObjects() {
		List<T> l = new LinkedList<T>();
		for (int row : getSelectedRows()) {
			l.add(getObjectAtRow(row));
		}
		return l;
	}

	public void setManualSelection(boolean b) {
		this.manualSelection = b;
	}

	/**
	 * Skips view columns whose index is in the list; the list must hold Integer values for
	 * contains to match, and null means no column is skipped.
	 */
	public List<String> getColumnName(List nichtzudruckendeSpalten) {
		List<String> header = new ArrayList<String>();
		if (nichtzudruckendeSpalten == null) {
			nichtzudruckendeSpalten = Collections.EMPTY_LIST;
		}
		for (int j = 0; j < getColumnCount(); j++) {
			if (nichtzudruckendeSpalten.contains(j)) {
				continue;
			}
			header.add(getColumnName(j));
		}
		return header;
	}

	/**
	 * Gives cell text for HTML export: null values, JxTableRenderer results that are not labels,
	 * and empty or single-space texts give "&nbsp;" so the HTML cell does not collapse. html tags
	 * are stripped, and empty font elements get a &nbsp; inside, e.g. "<html><font
	 * color=red></font></html>" becomes "<font color=red>&nbsp;</font>". It reads the
	 * JxTableRenderer directly, so renderers in otherRenderers are not used.
	 */
	public String getValueAtFormated(int row, int col) {

		if (getValueAt(row, col) == null) {
			return "&nbsp;";
		}
		if (renderer.getTableCellRendererComponent(this, getValueAt(row, col),
				false, false, row, col) instanceof javax.swing.JLabel) {

			JLabel val = (JLabel) renderer.getTableCellRendererComponent(this, getValueAt(row, col), false, false, row, col);
			if (val.getText() == null)
				return "&nbsp;";
			if (val.getText().length() == 0)
				return "&nbsp;";

			if (val.getText().equals(" ")) {
				return "&nbsp;";
			}
			String str = val.getText();
			str = str.replace("</html>", "").replace("<html>", "");
			str = str.replace("></font>", ">&nbsp;</font>");
			if (str.length() == 0) {
				return "&nbsp;";
			}
			return str;
		}
		return "&nbsp;";
	}

	/**
	 * Builds a row-by-column grid of formatted texts for all view rows, leaving out the listed
	 * column indexes the same way as getColumnName(List).
	 */
	public List<List<String>> getFormatedValues(List nichtzudruckendeSpalten) {
		List<List<String>> values = new ArrayList<List<String>>();
		if (nichtzudruckendeSpalten == null) {
			nichtzudruckendeSpalten = Collections.EMPTY_LIST;
		}
		for (int i = 0; i < getRowCount(); i++) {
			List<String> tmp = new ArrayList<String>();
			for (int j = 0; j < getColumnCount(); j++) {
				if (nichtzudruckendeSpalten.contains(j)) {
					continue;
				}
				if (getValueAt(i, j) != null) {
					tmp.add(getValueAtFormated(i, j));
				} else {
					tmp.add("&nbsp;");
				}
			}
			values.add(tmp);
		}
		return values;
	}

	/**
	 * Builds the proxy first, so the base renderer exists before it is returned.
	 */
	public JxTableRenderer getJxTableRenderer() {
		initCellRenderer();
		return this.renderer;
	}

	public void setDurationDecimal(Boolean b) {
		if (getJxTableRenderer() != null) {
			getJxTableRenderer().setRenderDurationDecimal(b);
		}
		repaint();
	}

	public void setShowStringDoubleMitNksInExport(boolean showStringDoubleMitNksInExport) {
		this.showStringDoubleMitNksInExport = showStringDoubleMitNksInExport;
	}

	public void setParseTextToDouble(boolean parseTextToDouble) {
		this.parseTextToDouble = parseTextToDouble;

	}

	public boolean isDurationDecimal() {
		if (getJxTableRenderer() == null) {
			return false;
		}
		return getJxTableRenderer().isRenderDurationDecimal();
	}

	/**
	 * Returns true once a model change has disabled the automatic width adjustment.
	 */
	public boolean isColumnWidthAutomaticSet() {
		return columnWidthAutomaticSetDisable;
	}

	public void setColumnWidthAutomaticSetDisable(boolean columnWidthAutomaticSet) {
		this.columnWidthAutomaticSetDisable = columnWidthAutomaticSet;
	}

	/**
	 * Measures the value in an italic version of the cell font, plus the cell spacing, compares it
	 * with the header width, restores the font and uses the larger width. The width is returned
	 * even when stored user widths stop it from being applied.
	 */
	public int setColumnWidth(int columnIndex, Object value) {
		TableColumnModel model = getColumnModel();

		int tableSpacing = getIntercellSpacing().width;
		Component component = getCellRenderer(0, columnIndex).getTableCellRendererComponent(this, value, true, true, 0, columnIndex);
		Font origFont = component.getFont();
		Font font2 = origFont.deriveFont(Font.ITALIC);
		component.setFont(font2);
		int componentWidth = component.getPreferredSize().width + tableSpacing;

		int headerWidth = (int) getTableHeader().getDefaultRenderer().getTableCellRendererComponent(this, model.getColumn(columnIndex).getIdentifier(), false, false, -1, columnIndex).getPreferredSize().getWidth();

		component.setFont(origFont);

		int width = Math.max(componentWidth, headerWidth);
		setColumnWidth(columnIndex, width);
		return width;
	}

	/**
	 * Has no effect while user widths exist, so explicit widths never override what the user set.
	 */
	public void setColumnWidth(int columnIndex, int width) {
		if (anwenderColWidth == null) {
			TableColumnModel model = getColumnModel();
			model.getColumn(columnIndex).setWidth(width);
			model.getColumn(columnIndex).setPreferredWidth(width);
		}
	}

	/**
	 * Gives the column the parent width minus the other columns, e.g. parent 600 with others 200
	 * and 150 gives 250; the result can be negative when the others are wider than the parent.
	 */
	public int setColumnWidthRest(int columnIndex) {
		int gesamt = getParent().getWidth();
		TableColumnModel model = getColumnModel();
		int rest = 0;
		for (int i = 0; i < model.getColumnCount(); i++) {
			if (i != columnIndex) {
				rest += model.getColumn(i).getWidth();
			}
		}

		int width = gesamt - rest;
		setColumnWidth(columnIndex, width);
		return width;
	}

	/**
	 * Clears everything, including the remembered object, then adds one interval per object with
	 * the listener forwarder detached. Only JxTableModel models are handled, and rows are
	 * converted only through a TableSorter.
	 */
	public void selectObjects(List<T> list) {
		super.getSelectionModel().removeListSelectionListener(listenerUpdater);
		clearSelection(true);
		for (T t : list) {
			if (realModel instanceof JxTableModel) {
				int row = ((JxTableModel) realModel).getRowForObject(t);
				TableModel model = getModel();
				if (model instanceof TableSorter) {
					TableSorter tableSorter = (TableSorter) model;
					row = tableSorter.viewIndex(row);
				}
				super.getSelectionModel().addSelectionInterval(row, row);
			}
		}
		super.getSelectionModel().addListSelectionListener(listenerUpdater);
	}

	/** Überschreibt die Methode getSelectionModel(). WICHTIG! Fuer die Auswahl von Objekten ist die Methode getSelectedObject() zuverwenden*/
	@Deprecated
	@Override
	public ListSelectionModel getSelectionModel() {
		return super.getSelectionModel();
	}

	/**
	 * These listeners only hear what ListenerUpdater and SelectionReminder pass on, not changes
	 * made by selectObject or selectObjects.
	 */
	public void addListSelectionListener(ListSelectionListener listener) {
		listeners.add(listener);
	}

	public void removeListSelectionListener(ListSelectionListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Changes the selection model directly, so the forwarder reports this change to the listeners.
	 */
	public void setSelectionInterval(Integer rowSelection, Integer rowSelection2) {
		super.getSelectionModel().setSelectionInterval(rowSelection, rowSelection2);
	}

	/**
	 * Drag and drop hands over the selected object only if it is a Transferable; otherwise null.
	 */
	@Override
	public Transferable getTransferable() {
		if (getSelectedObject() instanceof Transferable) {
			return (Transferable) getSelectedObject();
		} else {
			return null;
		}
	}

	/**
	 * Chooses by column class: a comparator registered through setComparator, else the Comparable
	 * comparator for Comparable types, else lexical order.
	 */
	public Comparator getComparator(int column) {
		Class columnType = getColumnClass(column);
		if (columnComparators != null) {
			Comparator comparator = columnComparators.get(columnType);
			if (comparator != null) {
				return comparator;
			}
		}
		if (Comparable.class.isAssignableFrom(columnType)) {
			return TableSorter.COMPARABLE_COMAPRATOR;
		}
		return TableSorter.LEXICAL_COMPARATOR;
	}

	/**
	 * Setzt den Namen für die Column des type <code>column</code> und aktualisiert den Tabellenkopf.
	 * @param column Spaltennummer, deren Name gesetzt werden soll
	 * @param name Spaltename, der gesetzt wird
	 */
	public void setColumnName(int column, String name) {
		getColumnModel().getColumn(column).setHeaderValue(name);
		getTableHeader().resizeAndRepaint();
	}

	/**
	 * Berechnet die Hoehe einer Zeile, falls sie noch nicht zwischengespeichert ist.
	 */
	private int getCalculatedRowHeight(int row) {
		// Locks the cache map while a row height is computed. A cached height is returned as is;
		// otherwise the height is the largest preferred cell height but at least 22, e.g. cells of
		// 18 and 34 give 34, and cells all below 22 give 22.
		synchronized (getRow2height()) {
			Integer height4row = getRow2height().get(row);
			if (height4row != null) {
				return height4row.intValue();
			}
			height4row = MIN_ROW_HEIGHT;
			for (int col = 0; col < getColumnCount(); col++) {
				int prefHeight = getPrefferedHeightForCell(row, col);
				height4row = Math.max(height4row, prefHeight);
			}
			getRow2height().put(row, height4row);
			return height4row;
		}
	}

	/**
	 * Renders the cell with its current selection and focus state, because those can change the
	 * component's preferred height.
	 */
	private int getPrefferedHeightForCell(int row, int col) {
		TableCellRenderer cellRenderer = getCellRenderer(row, col);
		if (cellRenderer != null) {
			Component tableCellRendererComponent = cellRenderer
					.getTableCellRendererComponent(this, getValueAt(row, col),
							isCellSelected(row, col), hasFocus(), row, col);
			if (tableCellRendererComponent != null) {
				return tableCellRendererComponent.getPreferredSize().height;
			}
		}
		return MIN_ROW_HEIGHT;
	}

	private Map<Integer, Integer> getRow2height() {
		if (row2height == null) {
			row2height = new HashMap<Integer, Integer>();
		}
		return row2height;
	}

	/**
	 * recalculates height for all rows, if enabled!
	 */
	@Override
	public void tableChanged(final TableModelEvent e) {
		// JTable's own handling runs first so the row count is current before the heights are
		// computed; any exception from either step is swallowed.
		try {
			super.tableChanged(e);

			if (useAutoRowHeight) {
				setRowHeights();
			}
		} catch (Exception e1) {
		}
	}

	/**
	 * The cache is emptied first, so every row height is computed again from the current content.
	 */
	private void setRowHeights() {
		synchronized (getRow2height()) {
			getRow2height().clear();
		}
		for (int row = 0; row < getRowCount(); row++) {
			setRowHeight(row, getCalculatedRowHeight(row));
		}
	}
}
