// Replacement for the maker's Swing library class de.belnevex.base.ui.table.AscTable (not available): the table of the row objects of a list table model, with selection by object, sorting, auto filter, saved settings and rights.
package de.belnevex.base.ui.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Action;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.RowSorter.SortKey;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.customize.TableSettings;
import de.belnevex.base.ui.table.customize.properties.PropertiesTableSettingsDataSource;
import de.belnevex.base.ui.table.filtering.AutoFilter;
import de.belnevex.base.ui.table.model.AscTableColumnModel;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.BoolRenderer;
import de.belnevex.base.ui.table.renderer.DefaultRenderer;
import de.belnevex.base.ui.table.renderer.TableCellRendererWithAlignment;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.base.ui.table.renderer.types.Progress;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABTable;

public class AscTable<T> extends JMABTable implements de.belnevex.base.ui.HasKontextMenue<T> {

	private static final long serialVersionUID = 1L;

	private static final DataFlavor DATA_FLAVOR = createDataFlavor();
	private static final Pattern HREF = Pattern.compile("href\\s*=\\s*[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE);
	/** Cell value of a filler cell; shown empty. */
	public static final Object FILLER_CELL = new Object() {
		@Override
		public String toString() {
			return "";
		}
	};

	private static final Color ZEBRA_COLOR = new Color(240, 240, 245);

	private final Translator translator;
	private final JMABButton doubleClickComponent;
	private final List<HyperlinkClickListener> hyperlinkClickListeners = new CopyOnWriteArrayList<HyperlinkClickListener>();
	private AutoFilter autoFilter;
	private boolean drawZebraStripes = true;
	private boolean showGlassPaneOnBigTables = true;
	private boolean considerRendererHeight;
	private AutomaticTableColumnWidthMode automaticColumnWidthMode = AutomaticTableColumnWidthMode.DISABLED;
	private int maxColumnWidth = -1;
	private int restSpalte = -1;
	private int verticalAlignment = -1;
	private JToolTip toolTip;
	private TooltipFactory tooltipFactory;
	private PropertiesTableSettingsDataSource settingsDataSource;
	private boolean saveColumns;
	private boolean loadingSettings;
	private boolean syncProperties;
	private static final java.util.List<java.lang.ref.WeakReference<AscTable<?>>> SYNCED_TABLES = new java.util.ArrayList<java.lang.ref.WeakReference<AscTable<?>>>();
	private boolean freezable;
	private Boolean sorted;
	private JTable frozenTable;
	private int frozenRow = -1;
	private int frozenColumn = -1;
	private boolean columnHidingAllowed;
	private Object pendingSelection;
	private final Set<Integer> columnsHidingDisabled = new java.util.HashSet<Integer>();
	private final Set<Integer> readOnlyColumns = new java.util.HashSet<Integer>();

	public AscTable(RRMHandler rrmHandler, Translator translator, TableModel model) {
		super(rrmHandler);
		this.translator = translator;
		this.doubleClickComponent = new JMABButton(rrmHandler);
		setColumnModel(new AscTableColumnModel(rrmHandler));
		setTableHeader(new AscTableHeader(getColumnModel()));
		setAutoCreateColumnsFromModel(true);
		setModel(model == null ? new ListTableModel<T>() : model);
		setFillsViewportHeight(true);
		setDefaultRenderer(Object.class, new DefaultRenderer());
		setDefaultRenderer(FormattedValue.class, new DefaultRenderer());
		setDefaultRenderer(HTMLString.class, new DefaultRenderer());
		setDefaultRenderer(FormattedBoolean.class, new BoolRenderer());
		setDefaultRenderer(Boolean.class, new BoolRenderer());
		setDefaultRenderer(Progress.class, new ProgressRenderer());
		setDefaultRenderer(de.belnevex.base.ui.tree.SimpleTreeNode.class, new de.belnevex.base.ui.table.renderer.SimpleTreeNodeTableRenderer());
		installFormattedValueEditors(rrmHandler, translator);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				fireHyperlink(e);
				toggleTreeNode(e);
			}
		});
		getTableHeader().addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				showHeaderPopup(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				showHeaderPopup(e);
			}
		});
		getColumnModel().addColumnModelListener(new javax.swing.event.TableColumnModelListener() {
			@Override
			public void columnAdded(javax.swing.event.TableColumnModelEvent e) {
			}

			@Override
			public void columnRemoved(javax.swing.event.TableColumnModelEvent e) {
			}

			@Override
			public void columnMoved(javax.swing.event.TableColumnModelEvent e) {
				if (e.getFromIndex() != e.getToIndex()) {
					saveSettings();
				}
			}

			@Override
			public void columnMarginChanged(javax.swing.event.ChangeEvent e) {
				if (getTableHeader() != null && getTableHeader().getResizingColumn() != null) {
					saveSettings();
				}
			}

			@Override
			public void columnSelectionChanged(javax.swing.event.ListSelectionEvent e) {
			}
		});
	}

	/** Text cells and formatted cells are edited as the value inside them, which goes to the column's setter. */
	private void installFormattedValueEditors(RRMHandler rrmHandler, Translator translator) {
		setDefaultEditor(String.class, new de.belnevex.base.ui.table.editor.StringEditor(translator));
		setDefaultEditor(FormattedValue.class, new de.belnevex.base.ui.table.editor.FormattedValueEditor<String>(new de.belnevex.base.ui.textfield.TextFieldBuilderText(rrmHandler, translator).nullAllowed(true).get()) {
			private static final long serialVersionUID = 1L;

			@Override
			protected Object transform(FormattedValue theObject) {
				return theObject.getText();
			}
		});
		setDefaultEditor(de.belnevex.base.ui.table.renderer.types.FormattedString.class, new de.belnevex.base.ui.table.editor.FormattedValueEditor<String>(new de.belnevex.base.ui.textfield.TextFieldBuilderText(rrmHandler, translator).nullAllowed(true).get()));
		setDefaultEditor(de.belnevex.base.ui.table.renderer.types.FormattedDate.class, new de.belnevex.base.ui.table.editor.FormattedValueEditorDatePicker(new de.belnevex.base.ui.textfield.TextFieldBuilderDatum(rrmHandler, translator).nullAllowed(true).get(), this, null));
		setDefaultEditor(de.belnevex.base.ui.table.renderer.types.FormattedDuration.class, new de.belnevex.base.ui.table.editor.FormattedValueEditor<de.belnevex.base.util.Duration>(new de.belnevex.base.ui.textfield.TextFieldBuilderDuration(rrmHandler, translator).nullAllowed(true).get()));
		de.belnevex.base.ui.table.editor.FormattedValueEditor<Double> doubleEditor = new de.belnevex.base.ui.table.editor.FormattedValueEditor<Double>(new de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint(rrmHandler, translator).nullAllowed(true).get()) {
			private static final long serialVersionUID = 1L;

			@Override
			protected Object transform(FormattedValue theObject) {
				Object value = theObject.getTheObject();
				return value instanceof Number ? Double.valueOf(((Number) value).doubleValue()) : null;
			}
		};
		setDefaultEditor(de.belnevex.base.ui.table.renderer.types.FormattedDouble.class, doubleEditor);
		setDefaultEditor(de.belnevex.base.ui.table.renderer.types.FormattedNumber.class, doubleEditor);
		setDefaultEditor(de.belnevex.base.ui.table.renderer.types.FormattedProzentWert.class, doubleEditor);
		JCheckBox checkBox = new JCheckBox();
		checkBox.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		setDefaultEditor(FormattedBoolean.class, new DefaultCellEditor(checkBox) {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
				Object theObject = value instanceof FormattedValue ? ((FormattedValue<?>) value).getTheObject() : value;
				return super.getTableCellEditorComponent(table, Boolean.valueOf(Boolean.TRUE.equals(theObject)), isSelected, row, column);
			}
		});
	}

	private static DataFlavor createDataFlavor() {
		try {
			return new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=java.util.List");
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The flavour under which the row objects of a table are transferred (a java.util.List). */
	public static DataFlavor getDataFlavor() {
		return DATA_FLAVOR;
	}

	public Translator getTranslator() {
		return translator;
	}

	@SuppressWarnings("unchecked")
	public ListTableModel<T> getTableModel() {
		return getModel() instanceof ListTableModel ? (ListTableModel<T>) getModel() : null;
	}

	// row objects

	@SuppressWarnings("unchecked")
	public T getObjectAtRow(int viewRow) {
		if (viewRow < 0 || viewRow >= getRowCount()) {
			return null;
		}
		int modelRow = convertRowIndexToModel(viewRow);
		if (getModel() instanceof List) {
			List<?> list = (List<?>) getModel();
			return modelRow < list.size() ? (T) list.get(modelRow) : null;
		}
		return null;
	}

	@Override
	public JComponent getComponent() {
		return this;
	}

	/** The row object under the point, or null. */
	@Override
	public T getObject(java.awt.Point point) {
		return point == null ? null : getObjectAtRow(rowAtPoint(point));
	}

	public T getSelectedObject() {
		return getObjectAtRow(getSelectedRow());
	}

	@Override
	public List<T> getSelectedObjects() {
		List<T> objects = new ArrayList<T>();
		for (int row : getSelectedRows()) {
			T object = getObjectAtRow(row);
			if (object != null) {
				objects.add(object);
			}
		}
		return objects;
	}

	/** The view row showing the object, or -1. */
	public int getRowOfObject(Object object) {
		if (object == null || !(getModel() instanceof List)) {
			return -1;
		}
		int modelRow = ((List<?>) getModel()).indexOf(object);
		return modelRow < 0 ? -1 : convertRowIndexToView(modelRow);
	}

	public void selectObject(T object) {
		int row = getRowOfObject(object);
		// a new object comes into the model only with its creation event: it is selected when it comes
		pendingSelection = row < 0 ? object : null;
		if (row < 0) {
			clearSelection();
			return;
		}
		setRowSelectionInterval(row, row);
		scrollRectToVisible(getCellRect(row, 0, true));
	}

	public void selectObjects(List<? extends T> objects) {
		clearSelection();
		for (T object : objects) {
			int row = getRowOfObject(object);
			if (row >= 0) {
				addRowSelectionInterval(row, row);
			}
		}
	}

	// rights

	/** The element whose right decides whether a double click on a row does anything. */
	public JMABButton getDoubleClickComponent() {
		return doubleClickComponent;
	}

	@Override
	protected void processMouseEvent(MouseEvent e) {
		if (e.getClickCount() >= 2 && doubleClickComponent.getEMPSModulAbbildId() != null && !doubleClickComponent.getReadWriteState().isWriteable()) {
			return;
		}
		super.processMouseEvent(e);
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
	}

	// sorting and filtering

	public void setSorted(boolean sorted) {
		this.sorted = Boolean.valueOf(sorted);
		de.belnevex.base.ui.table.sorting.AscTableRowSorter<TableModel> sorter = new de.belnevex.base.ui.table.sorting.AscTableRowSorter<TableModel>(getModel());
		for (int i = 0; i < getModel().getColumnCount(); i++) {
			boolean sortable = sorted;
			if (getModel() instanceof ListTableModel) {
				sortable &= ((ListTableModel<?>) getModel()).getColumn(i).isSortable();
			}
			sorter.setSortable(i, sortable);
		}
		sorter.addRowSorterListener(e -> {
			if (e.getType() == RowSorterEvent.Type.SORT_ORDER_CHANGED) {
				saveSettings();
			}
		});
		setRowSorter(sorter);
		if (autoFilter != null) {
			autoFilter.applyFilter();
		}
	}

	@Override
	public void setModel(TableModel model) {
		super.setModel(model);
		// the row sorter belongs to the model: it is made again for a new one
		if (sorted != null) {
			setSorted(sorted.booleanValue());
		}
	}

	@Override
	public void createDefaultColumnsFromModel() {
		if (getColumnModel() instanceof AscTableColumnModel) {
			((AscTableColumnModel) getColumnModel()).clearHiddenColumns();
		}
		super.createDefaultColumnsFromModel();
	}

	public AutoFilter getAutoFilter() {
		return autoFilter;
	}

	public void setAutoFilter(boolean enabled) {
		if (enabled && autoFilter == null) {
			autoFilter = new AutoFilter(this, translator);
			autoFilter.addAutoFilterListener(column -> saveSettings());
		} else if (!enabled && autoFilter != null) {
			autoFilter.resetFilter();
			autoFilter = null;
		}
	}

	private void showHeaderPopup(MouseEvent e) {
		if (!e.isPopupTrigger() || (autoFilter == null && !columnHidingAllowed)) {
			return;
		}
		int viewColumn = getTableHeader().columnAtPoint(e.getPoint());
		JPopupMenu popup = new JPopupMenu();
		if (autoFilter != null && viewColumn >= 0) {
			autoFilter.fillPopup(popup, convertColumnIndexToModel(viewColumn), viewColumn);
		}
		if (columnHidingAllowed && getColumnModel() instanceof AscTableColumnModel) {
			final AscTableColumnModel columnModel = (AscTableColumnModel) getColumnModel();
			JMenu columns = new JMenu(translator == null ? "Spalten" : translator.translate("Spalten"));
			for (final TableColumn column : columnModel.getAllColumns()) {
				if (columnsHidingDisabled.contains(Integer.valueOf(column.getModelIndex()))) {
					continue;
				}
				Object header = column.getHeaderValue();
				JCheckBoxMenuItem item = new JCheckBoxMenuItem(header == null ? "" : header.toString(), columnModel.isColumnVisible(column));
				item.addActionListener(event -> {
					columnModel.setColumnVisible(column, ((JCheckBoxMenuItem) event.getSource()).isSelected());
					saveSettings();
				});
				columns.add(item);
			}
			if (popup.getComponentCount() > 0) {
				popup.addSeparator();
			}
			popup.add(columns);
		}
		if (popup.getComponentCount() > 0) {
			popup.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	public void setColumnHidingAllowed(boolean columnHidingAllowed) {
		this.columnHidingAllowed = columnHidingAllowed;
	}

	/** The user may not hide or show this column (model index). */
	public void setColumnHidingDisabled(int modelIndex) {
		columnsHidingDisabled.add(Integer.valueOf(modelIndex));
	}

	/** Cells of this column (model index) are not editable. */
	public void setColumnReadOnly(int modelIndex) {
		readOnlyColumns.add(Integer.valueOf(modelIndex));
	}

	/** A column with a range of possible values is edited by choosing one of them. */
	@Override
	public javax.swing.table.TableCellEditor getCellEditor(int row, int column) {
		if (getModel() instanceof ListTableModel && getColumnModel().getColumn(column).getCellEditor() == null) {
			de.belnevex.base.ui.table.model.ColumnValueRange range = ((ListTableModel<?>) getModel()).getColumn(convertColumnIndexToModel(column)).getColumnValueRange();
			if (range != null) {
				java.util.Collection<?> values = range.getPossibleValues();
				javax.swing.JComboBox<Object> comboBox = new javax.swing.JComboBox<Object>(values == null ? new Object[0] : values.toArray());
				comboBox.setRenderer(new RangeValueRenderer());
				return new DefaultCellEditor(comboBox);
			}
		}
		return super.getCellEditor(row, column);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return !readOnlyColumns.contains(Integer.valueOf(convertColumnIndexToModel(column))) && super.isCellEditable(row, column);
	}

	public void setEditorClickCountToStart(int clickCount) {
		for (Class<?> type : new Class<?>[] { Object.class, Number.class, Boolean.class }) {
			if (getDefaultEditor(type) instanceof DefaultCellEditor) {
				((DefaultCellEditor) getDefaultEditor(type)).setClickCountToStart(clickCount);
			}
		}
		for (Object editor : defaultEditorsByColumnClass.values()) {
			if (editor instanceof DefaultCellEditor) {
				((DefaultCellEditor) editor).setClickCountToStart(clickCount);
			}
			if (editor instanceof de.belnevex.base.ui.table.editor.AbstractTableCellEditor) {
				((de.belnevex.base.ui.table.editor.AbstractTableCellEditor) editor).setClickCountToStart(clickCount);
			}
		}
	}

	// freezing

	public void setFreezable(boolean freezable) {
		this.freezable = freezable;
	}

	public boolean isFreezable() {
		return freezable;
	}

	/**
	 * Freezes the table up to the cell: the columns up to and including column stay in view while
	 * scrolling sideways; -1 ends the freezing. The row is kept for getFrozenRow.
	 */
	public void freezeCell(int row, int column) {
		frozenRow = row;
		frozenColumn = column;
		freezeColumns(column + 1);
	}

	public int getFrozenRow() {
		return frozenRow;
	}

	public int getFrozenColumn() {
		return frozenColumn;
	}

	@Override
	protected void configureEnclosingScrollPane() {
		super.configureEnclosingScrollPane();
		if (frozenColumn >= 0 && frozenTable == null) {
			freezeColumns(frozenColumn + 1);
		}
	}

	/** Keeps the first columns in view while scrolling sideways (shown in the scroll pane's row header). */
	public void freezeColumns(int count) {
		resetFreeze();
		JScrollPane scrollPane = getEnclosingScrollPane();
		if (scrollPane == null || count <= 0 || count >= getColumnCount()) {
			return;
		}
		JTable fixed = new JTable(getModel(), new javax.swing.table.DefaultTableColumnModel(), getSelectionModel()) {
			private static final long serialVersionUID = 1L;

			@Override
			public TableCellRenderer getCellRenderer(int row, int column) {
				TableCellRenderer renderer = getColumnModel().getColumn(column).getCellRenderer();
				return renderer != null ? renderer : AscTable.this.getDefaultRenderer(getColumnClass(column));
			}
		};
		fixed.setAutoCreateColumnsFromModel(false);
		fixed.setRowSorter(getRowSorter());
		fixed.setRowHeight(getRowHeight());
		fixed.setFont(getFont());
		fixed.setFocusable(false);
		for (int i = 0; i < count; i++) {
			TableColumn column = getColumnModel().getColumn(0);
			getColumnModel().removeColumn(column);
			fixed.getColumnModel().addColumn(column);
		}
		fixed.setPreferredScrollableViewportSize(fixed.getPreferredSize());
		scrollPane.setRowHeaderView(fixed);
		scrollPane.setCorner(JScrollPane.UPPER_LEFT_CORNER, fixed.getTableHeader());
		frozenTable = fixed;
	}

	public void resetFreeze() {
		if (frozenTable == null) {
			return;
		}
		javax.swing.table.TableColumnModel fixedColumns = frozenTable.getColumnModel();
		for (int i = fixedColumns.getColumnCount() - 1; i >= 0; i--) {
			TableColumn column = fixedColumns.getColumn(i);
			fixedColumns.removeColumn(column);
			getColumnModel().addColumn(column);
			getColumnModel().moveColumn(getColumnModel().getColumnCount() - 1, 0);
		}
		JScrollPane scrollPane = getEnclosingScrollPane();
		if (scrollPane != null) {
			scrollPane.setRowHeaderView(null);
			scrollPane.setCorner(JScrollPane.UPPER_LEFT_CORNER, null);
		}
		frozenTable = null;
	}

	// appearance

	public void setDrawZebraStripes(boolean drawZebraStripes) {
		this.drawZebraStripes = drawZebraStripes;
		repaint();
	}

	/** Whether a waiting glass pane is shown while a large table is being filled. */
	public void setShowGlassPaneOnBigTables(boolean showGlassPaneOnBigTables) {
		this.showGlassPaneOnBigTables = showGlassPaneOnBigTables;
	}

	public void setConsiderRendererHeight(boolean considerRendererHeight) {
		this.considerRendererHeight = considerRendererHeight;
		updateRowHeights();
	}

	public void setVerticalAlignment(int verticalAlignment) {
		this.verticalAlignment = verticalAlignment;
		repaint();
	}

	public void setToolTip(JToolTip toolTip) {
		this.toolTip = toolTip;
		setToolTipText("");
	}

	public void setTooltipFactory(TooltipFactory tooltipFactory) {
		this.tooltipFactory = tooltipFactory;
		setToolTipText("");
	}

	@Override
	public JToolTip createToolTip() {
		if (tooltipFactory != null) {
			JToolTip tip = tooltipFactory.createTooltip(this);
			if (tip != null) {
				tip.setComponent(this);
				return tip;
			}
		}
		if (toolTip != null) {
			toolTip.setComponent(this);
			return toolTip;
		}
		return super.createToolTip();
	}

	@Override
	public String getToolTipText(MouseEvent event) {
		int row = rowAtPoint(event.getPoint());
		int column = columnAtPoint(event.getPoint());
		if (row < 0 || column < 0) {
			return null;
		}
		if (getModel() instanceof de.belnevex.base.ui.table.model.TableModelWithTooltip) {
			String text = ((de.belnevex.base.ui.table.model.TableModelWithTooltip) getModel()).getTooltipText(convertRowIndexToModel(row), convertColumnIndexToModel(column));
			if (text != null) {
				return text;
			}
		}
		String text = super.getToolTipText(event);
		return text == null || text.isEmpty() ? (tooltipFactory != null ? " " : null) : text;
	}

	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		Component component = super.prepareRenderer(renderer, row, column);
		if (verticalAlignment >= 0 && renderer instanceof TableCellRendererWithAlignment) {
			((TableCellRendererWithAlignment) renderer).setVerticalAlignment(verticalAlignment);
		}
		if (drawZebraStripes && !isRowSelected(row) && row % 2 == 1 && getBackground().equals(component.getBackground())) {
			component.setBackground(ZEBRA_COLOR);
		}
		return component;
	}

	// hyperlinks and keys

	public void addHyperlinkClickListener(HyperlinkClickListener listener) {
		hyperlinkClickListeners.add(listener);
	}

	/** A click on the open/close sign of a tree table row opens or closes it. */
	private void toggleTreeNode(MouseEvent e) {
		if (!(getModel() instanceof de.belnevex.base.ui.table.model.DefaultTreeTableModel)) {
			return;
		}
		int row = rowAtPoint(e.getPoint());
		int column = columnAtPoint(e.getPoint());
		if (row < 0 || column < 0 || !(getCellRenderer(row, column) instanceof de.belnevex.base.ui.table.renderer.SimpleTreeNodeTableRenderer)) {
			return;
		}
		de.belnevex.base.ui.table.model.DefaultTreeTableModel<?> model = (de.belnevex.base.ui.table.model.DefaultTreeTableModel<?>) getModel();
		int modelRow = convertRowIndexToModel(row);
		int x = e.getX() - getCellRect(row, column, false).x;
		int handleX = model.getLevel(modelRow) * de.belnevex.base.ui.table.renderer.SimpleTreeNodeTableRenderer.INDENT;
		if (!model.isLeaf(modelRow) && x >= handleX && x < handleX + de.belnevex.base.ui.table.renderer.SimpleTreeNodeTableRenderer.INDENT) {
			Object node = model.get(modelRow);
			model.setExpanded(modelRow, !model.isExpanded(modelRow));
			int newRow = model.indexOf(node);
			if (newRow >= 0) {
				int viewRow = convertRowIndexToView(newRow);
				setRowSelectionInterval(viewRow, viewRow);
			}
		}
	}

	private void fireHyperlink(MouseEvent e) {
		if (hyperlinkClickListeners.isEmpty() || e.getClickCount() != 1) {
			return;
		}
		int row = rowAtPoint(e.getPoint());
		int column = columnAtPoint(e.getPoint());
		if (row < 0 || column < 0) {
			return;
		}
		Object value = getValueAt(row, column);
		String text = value instanceof HTMLString ? ((HTMLString) value).getHtmlString() : value instanceof FormattedValue ? ((FormattedValue) value).getText() : value == null ? null : value.toString();
		if (text == null) {
			return;
		}
		Matcher matcher = HREF.matcher(text);
		if (matcher.find()) {
			for (HyperlinkClickListener listener : hyperlinkClickListeners) {
				listener.hyperlinkClicked(matcher.group(1));
			}
		}
	}

	/** The action run when Enter is pressed in the table (instead of moving to the next row). */
	public void setEnterAction(Action action) {
		getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ascTableEnter");
		getActionMap().put("ascTableEnter", action);
	}

	// column widths and visibility

	public void setAutomaticColumnWidth(boolean automatic) {
		setAutomaticColumnWidthMode(automatic ? AutomaticTableColumnWidthMode.ADJUSTMENT_ON : AutomaticTableColumnWidthMode.DISABLED);
	}

	public void setAutomaticTableColumnWidthMode(AutomaticTableColumnWidthMode mode) {
		setAutomaticColumnWidthMode(mode);
	}

	public void setAutomaticColumnWidthMode(AutomaticTableColumnWidthMode mode) {
		this.automaticColumnWidthMode = mode == null ? AutomaticTableColumnWidthMode.DISABLED : mode;
		if (automaticColumnWidthMode == AutomaticTableColumnWidthMode.ADJUSTMENT_ON) {
			setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			automaticColumnWidth();
		}
	}

	public void setMaxColumnWidth(int maxColumnWidth) {
		this.maxColumnWidth = maxColumnWidth;
	}

	/** The column (model index) that takes the width left over by the others. */
	public void setRestSpalte(int restSpalte) {
		this.restSpalte = restSpalte;
		revalidate();
	}

	/** Fits every column to the width of its header and cells. */
	public void calculateAutomaticColumnWidth() {
		automaticColumnWidth();
	}

	/** Fits every column to the width of its header and cells. */
	public void automaticColumnWidth() {
		for (int viewColumn = 0; viewColumn < getColumnCount(); viewColumn++) {
			TableColumn column = getColumnModel().getColumn(viewColumn);
			if (column.getMinWidth() == column.getMaxWidth()) {
				continue;
			}
			TableCellRenderer headerRenderer = column.getHeaderRenderer() != null ? column.getHeaderRenderer() : getTableHeader() == null ? null : getTableHeader().getDefaultRenderer();
			int width = headerRenderer == null ? 0 : headerRenderer.getTableCellRendererComponent(this, column.getHeaderValue(), false, false, -1, viewColumn).getPreferredSize().width;
			int rows = Math.min(getRowCount(), 1000);
			for (int row = 0; row < rows; row++) {
				width = Math.max(width, prepareRenderer(getCellRenderer(row, viewColumn), row, viewColumn).getPreferredSize().width);
			}
			width += getIntercellSpacing().width + 6;
			if (maxColumnWidth > 0) {
				width = Math.min(width, maxColumnWidth);
			}
			column.setPreferredWidth(width);
			column.setWidth(width);
		}
	}

	@Override
	public void doLayout() {
		super.doLayout();
		if (restSpalte >= 0 && getParent() instanceof JViewport) {
			TableColumn rest = null;
			int others = 0;
			for (int i = 0; i < getColumnCount(); i++) {
				TableColumn column = getColumnModel().getColumn(i);
				if (column.getModelIndex() == restSpalte) {
					rest = column;
				} else {
					others += column.getWidth();
				}
			}
			int free = getParent().getWidth() - others;
			if (rest != null && free > rest.getMinWidth() && free != rest.getWidth()) {
				rest.setPreferredWidth(free);
				rest.setWidth(free);
			}
		}
	}

	public void setColumnVisible(int modelIndex, boolean visible) {
		if (getColumnModel() instanceof AscTableColumnModel) {
			AscTableColumnModel columnModel = (AscTableColumnModel) getColumnModel();
			columnModel.setColumnVisible(columnModel.getColumnByModelIndex(modelIndex), visible);
		}
	}

	private void updateRowHeights() {
		if (!considerRendererHeight) {
			return;
		}
		int defaultHeight = Math.max(16, getFontMetrics(getFont()).getHeight() + 2);
		for (int row = 0; row < getRowCount(); row++) {
			int height = defaultHeight;
			for (int column = 0; column < getColumnCount(); column++) {
				height = Math.max(height, prepareRenderer(getCellRenderer(row, column), row, column).getPreferredSize().height);
			}
			if (getRowHeight(row) != height) {
				setRowHeight(row, height);
			}
		}
	}

	@Override
	public void tableChanged(TableModelEvent e) {
		if (e.getType() == TableModelEvent.UPDATE && e.getFirstRow() >= 0 && e.getLastRow() < e.getFirstRow()) {
			return; // an update of no rows, as a model with no rows sends it
		}
		super.tableChanged(e);
		final Object pending = pendingSelection;
		if (pending != null && getRowOfObject(pending) >= 0) {
			// after the model's other changes of the same turn, which may clear the selection
			javax.swing.SwingUtilities.invokeLater(() -> {
				if (pendingSelection == pending) {
					selectObject((T) pending);
				}
			});
		}
		if (e.getFirstRow() == TableModelEvent.HEADER_ROW && getRowSorter() instanceof TableRowSorter && getModel() instanceof ListTableModel
				&& ((TableRowSorter<?>) getRowSorter()).getModel() == getModel()) {
			TableRowSorter<?> sorter = (TableRowSorter<?>) getRowSorter();
			for (int i = 0; i < getModel().getColumnCount(); i++) {
				sorter.setSortable(i, sorter.isSortable(i) && ((ListTableModel<?>) getModel()).getColumn(i).isSortable());
			}
		}
		if (considerRendererHeight || automaticColumnWidthMode == AutomaticTableColumnWidthMode.ADJUSTMENT_ON) {
			javax.swing.SwingUtilities.invokeLater(() -> {
				updateRowHeights();
				if (automaticColumnWidthMode == AutomaticTableColumnWidthMode.ADJUSTMENT_ON) {
					automaticColumnWidth();
				}
			});
		}
	}

	// settings

	public void setSettingsDataSource(PropertiesTableSettingsDataSource settingsDataSource, boolean saveColumns) {
		this.settingsDataSource = settingsDataSource;
		this.saveColumns = saveColumns;
		if (settingsDataSource != null) {
			TableSettings settings = settingsDataSource.load();
			if (!settings.isEmpty()) {
				loadSettings(settings);
			}
		}
	}

	public void saveSettings() {
		if (settingsDataSource == null || !saveColumns || loadingSettings) {
			return;
		}
		TableSettings settings = new TableSettings(null);
		fillSettings(settings);
		settingsDataSource.save(settings);
		if (syncProperties) {
			for (AscTable<?> other : getSyncedTables()) {
				if (other != this && other.isSameSettingsPlace(settingsDataSource)) {
					other.loadSettings(settings);
				}
			}
		}
	}

	/** Tables kept under the same settings take over each other's changes at once. */
	public void setSyncProperties(boolean syncProperties) {
		this.syncProperties = syncProperties;
		synchronized (SYNCED_TABLES) {
			SYNCED_TABLES.removeIf(reference -> reference.get() == null || reference.get() == this);
			if (syncProperties) {
				SYNCED_TABLES.add(new java.lang.ref.WeakReference<AscTable<?>>(this));
			}
		}
	}

	private static List<AscTable<?>> getSyncedTables() {
		List<AscTable<?>> tables = new ArrayList<AscTable<?>>();
		synchronized (SYNCED_TABLES) {
			for (java.lang.ref.WeakReference<AscTable<?>> reference : SYNCED_TABLES) {
				if (reference.get() != null) {
					tables.add(reference.get());
				}
			}
		}
		return tables;
	}

	private boolean isSameSettingsPlace(PropertiesTableSettingsDataSource other) {
		if (!syncProperties || settingsDataSource == null) {
			return false;
		}
		return settingsDataSource.getProperties() == other.getProperties() && java.util.Objects.equals(settingsDataSource.getKey(), other.getKey());
	}

	/** Writes the current column order, widths, sorting and filters into the settings. */
	public void fillSettings(TableSettings settings) {
		settings.getColumnOrder().clear();
		settings.getColumnWidths().clear();
		for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
			TableColumn column = getColumnModel().getColumn(i);
			settings.getColumnOrder().add(Integer.valueOf(column.getModelIndex()));
			settings.getColumnWidths().put(Integer.valueOf(column.getModelIndex()), Integer.valueOf(column.getWidth()));
		}
		settings.getSortKeys().clear();
		if (getRowSorter() != null) {
			settings.getSortKeys().addAll(getRowSorter().getSortKeys());
		}
		settings.getFilters().clear();
		if (autoFilter != null) {
			for (int i = 0; i < getModel().getColumnCount(); i++) {
				Set<String> filter = autoFilter.getFilter(i);
				if (filter != null) {
					settings.getFilters().put(Integer.valueOf(i), filter);
				}
			}
		}
	}

	/** Takes over column order, widths, sorting and filters of the settings. */
	public void loadSettings(TableSettings settings) {
		if (settings == null) {
			return;
		}
		loadingSettings = true;
		try {
			if (!settings.getColumnOrder().isEmpty() && getColumnModel() instanceof AscTableColumnModel) {
				AscTableColumnModel columnModel = (AscTableColumnModel) getColumnModel();
				List<Integer> order = settings.getColumnOrder();
				for (TableColumn column : new ArrayList<TableColumn>(columnModel.getAllColumns())) {
					columnModel.setColumnVisible(column, order.contains(Integer.valueOf(column.getModelIndex())));
				}
				int target = 0;
				for (Integer modelIndex : order) {
					TableColumn column = columnModel.getColumnByModelIndex(modelIndex.intValue());
					if (column != null && columnModel.isColumnVisible(column)) {
						int from = -1;
						for (int i = 0; i < columnModel.getColumnCount(); i++) {
							if (columnModel.getColumn(i) == column) {
								from = i;
							}
						}
						columnModel.moveColumn(from, target++);
					}
				}
				for (Map.Entry<Integer, Integer> width : settings.getColumnWidths().entrySet()) {
					TableColumn column = columnModel.getColumnByModelIndex(width.getKey().intValue());
					if (column != null && column.getMinWidth() != column.getMaxWidth()) {
						column.setPreferredWidth(width.getValue().intValue());
						column.setWidth(width.getValue().intValue());
					}
				}
			}
			if (getRowSorter() != null) {
				List<SortKey> keys = new ArrayList<SortKey>();
				for (SortKey key : settings.getSortKeys()) {
					if (key.getColumn() < getModel().getColumnCount()) {
						keys.add(key);
					}
				}
				getRowSorter().setSortKeys(keys.isEmpty() ? null : keys);
			}
			if (autoFilter != null) {
				for (int i = 0; i < getModel().getColumnCount(); i++) {
					Set<String> filter = settings.getFilters().get(Integer.valueOf(i));
					autoFilter.setFilter(i, filter);
				}
			}
		} finally {
			loadingSettings = false;
		}
	}

	/** The scroll pane the table is shown in, or null. */
	public JScrollPane getEnclosingScrollPane() {
		Container parent = getParent();
		if (parent instanceof JViewport && parent.getParent() instanceof JScrollPane) {
			return (JScrollPane) parent.getParent();
		}
		return null;
	}

	/** Shows plain and formatted values in the list of a range editor. */
	private static class RangeValueRenderer extends javax.swing.DefaultListCellRenderer {

		private static final long serialVersionUID = 1L;

		@Override
		public Component getListCellRendererComponent(javax.swing.JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			if (value instanceof FormattedValue) {
				FormattedValue<?> formattedValue = (FormattedValue<?>) value;
				if (formattedValue.getTheObject() instanceof javax.swing.Icon) {
					setIcon((javax.swing.Icon) formattedValue.getTheObject());
					setText("");
				} else {
					setText(formattedValue.getText());
				}
				DefaultRenderer.applyFormatting(this, formattedValue, isSelected);
			} else if (value instanceof HTMLString) {
				setText(((HTMLString) value).getHtmlString());
			} else if (value == null) {
				setText(" ");
			}
			return this;
		}
	}

	/** Draws a Progress value as a bar with its text. */
	private static class ProgressRenderer extends javax.swing.JProgressBar implements TableCellRenderer {

		private static final long serialVersionUID = 1L;

		ProgressRenderer() {
			super(0, 100);
			setStringPainted(true);
			setBorderPainted(false);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			if (value instanceof Progress) {
				Progress progress = (Progress) value;
				setValue((int) Math.round(Math.max(0, Math.min(100, progress.getValue()))));
				setString(progress.getText());
				setVisible(true);
			} else {
				setValue(0);
				setString("");
			}
			setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
			return this;
		}
	}

}
