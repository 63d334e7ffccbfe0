// Replacement for the maker's Swing library class de.belnevex.base.ui.table.GenericTableBuilder (not available): builds an AscTable step by step (model, sorting, filter, settings, per-column options).
package de.belnevex.base.ui.table;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.text.Format;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.customize.properties.PropertiesTableSettingsDataSource;
import de.belnevex.base.ui.table.model.AscTableColumnModel;
import de.belnevex.base.ui.table.renderer.DefaultRenderer;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.ReadWriteState;

public class GenericTableBuilder<T> {

	/** Options collected for one column (model index). */
	private static class ColumnOptions {
		Integer fixedWidth;
		Boolean visible;
		boolean hidingAllowed = true;
		Format format;
		boolean verticalHeader;
		boolean autoFilterDisabled;
		List<?> predefinedFilter;
		String mabId;
		ModulabbildArgs[] mabArgs;
	}

	private final RRMHandler rrmHandler;
	private final Translator translator;
	private final Map<Integer, ColumnOptions> columnOptions = new LinkedHashMap<Integer, ColumnOptions>();
	private int[] currentColumns = new int[0];
	private TableModel model;
	private boolean sorted;
	private boolean autoFilter;
	private boolean saveAutoFilter = true;
	private PropertiesTableSettingsDataSource settingsDataSource;
	private Properties settingsProperties;
	private String settingsKey;
	private boolean saveColumns;
	private boolean syncProperties = true;
	private boolean reorderingAllowed;
	private boolean freezable;
	private boolean columnHidingAllowed;
	private boolean considerRendererHeight;
	private AutomaticTableColumnWidthMode automaticColumnWidthMode = AutomaticTableColumnWidthMode.DISABLED;
	private int restSpalte = -1;
	private int maxColumnWidth = -1;
	private int editorClickCountToStart = -1;
	private int verticalAlignment = -1;
	private JToolTip toolTip;
	private TooltipFactory tooltipFactory;

	public GenericTableBuilder(RRMHandler rrmHandler, Translator translator) {
		this.rrmHandler = rrmHandler;
		this.translator = translator;
	}

	public GenericTableBuilder<T> model(TableModel model) {
		this.model = model;
		return this;
	}

	public GenericTableBuilder<T> sorted(boolean sorted) {
		this.sorted = sorted;
		return this;
	}

	public GenericTableBuilder<T> autoFilter() {
		return autoFilter(true);
	}

	public GenericTableBuilder<T> autoFilter(boolean autoFilter) {
		this.autoFilter = autoFilter;
		return this;
	}

	public GenericTableBuilder<T> saveAutoFilter(boolean saveAutoFilter) {
		this.saveAutoFilter = saveAutoFilter;
		return this;
	}

	/** Keeps the table's settings in the properties under the key. */
	public GenericTableBuilder<T> settings(Properties properties, String key) {
		this.settingsProperties = properties;
		this.settingsKey = key;
		this.settingsDataSource = new PropertiesTableSettingsDataSource(properties, key);
		return this;
	}

	public GenericTableBuilder<T> settingsDataSource(PropertiesTableSettingsDataSource settingsDataSource) {
		this.settingsDataSource = settingsDataSource;
		this.saveColumns = true;
		this.settingsProperties = settingsDataSource.getProperties();
		this.settingsKey = settingsDataSource.getKey();
		return this;
	}

	public GenericTableBuilder<T> saveColumns(boolean saveColumns) {
		this.saveColumns = saveColumns;
		return this;
	}

	/** Tables kept under the same settings take over each other's changes at once. */
	public GenericTableBuilder<T> syncProperties(boolean syncProperties) {
		this.syncProperties = syncProperties;
		return this;
	}

	public GenericTableBuilder<T> reorderingAllowed(boolean reorderingAllowed) {
		this.reorderingAllowed = reorderingAllowed;
		return this;
	}

	public GenericTableBuilder<T> freezable() {
		this.freezable = true;
		return this;
	}

	public GenericTableBuilder<T> columnHidingAllowed(boolean columnHidingAllowed) {
		this.columnHidingAllowed = columnHidingAllowed;
		return this;
	}

	public GenericTableBuilder<T> considerRendererHeight() {
		this.considerRendererHeight = true;
		return this;
	}

	public GenericTableBuilder<T> automaticColumnWidth() {
		return automaticColumnWidth(true);
	}

	public GenericTableBuilder<T> automaticColumnWidth(boolean automatic) {
		return automaticColumnWidthMode(automatic ? AutomaticTableColumnWidthMode.ADJUSTMENT_ON : AutomaticTableColumnWidthMode.DISABLED);
	}

	public GenericTableBuilder<T> automaticColumnWidthMode(AutomaticTableColumnWidthMode mode) {
		this.automaticColumnWidthMode = mode;
		return this;
	}

	public GenericTableBuilder<T> maxColumnWidth(int maxColumnWidth) {
		this.maxColumnWidth = maxColumnWidth;
		return this;
	}

	/** The column (model index) that takes the width the other columns leave. */
	public GenericTableBuilder<T> restSpalte(int restSpalte) {
		this.restSpalte = restSpalte;
		return this;
	}

	public GenericTableBuilder<T> editorClickCountToStart(int clickCount) {
		this.editorClickCountToStart = clickCount;
		return this;
	}

	public GenericTableBuilder<T> verticalAlignment(int verticalAlignment) {
		this.verticalAlignment = verticalAlignment;
		return this;
	}

	public GenericTableBuilder<T> toolTip(JToolTip toolTip) {
		this.toolTip = toolTip;
		return this;
	}

	public GenericTableBuilder<T> tooltipFactory(TooltipFactory tooltipFactory) {
		this.tooltipFactory = tooltipFactory;
		return this;
	}

	// per column: the following options apply to the columns last chosen with forColumn(s)

	public GenericTableBuilder<T> forColumn(int column) {
		currentColumns = new int[] { column };
		return this;
	}

	public GenericTableBuilder<T> forColumns(int... columns) {
		currentColumns = columns == null ? new int[0] : columns.clone();
		return this;
	}

	/** The columns from first to last (model indices, both included). */
	public GenericTableBuilder<T> forColumns(int first, int last) {
		currentColumns = new int[Math.max(0, last - first + 1)];
		for (int i = 0; i < currentColumns.length; i++) {
			currentColumns[i] = first + i;
		}
		return this;
	}

	private List<ColumnOptions> current() {
		List<ColumnOptions> options = new ArrayList<ColumnOptions>();
		for (int column : currentColumns) {
			options.add(columnOptions.computeIfAbsent(Integer.valueOf(column), key -> new ColumnOptions()));
		}
		return options;
	}

	public GenericTableBuilder<T> setFixedWidth(int width) {
		current().forEach(options -> options.fixedWidth = Integer.valueOf(width));
		return this;
	}

	public GenericTableBuilder<T> setVisible(boolean visible) {
		return setVisible(visible, true);
	}

	/** Shows or hides the columns; hidingAllowed says whether the user may show or hide them. */
	public GenericTableBuilder<T> setVisible(boolean visible, boolean hidingAllowed) {
		current().forEach(options -> {
			options.visible = Boolean.valueOf(visible);
			options.hidingAllowed = hidingAllowed;
		});
		return this;
	}

	public GenericTableBuilder<T> setHidingDisabled() {
		current().forEach(options -> options.hidingAllowed = false);
		return this;
	}

	public GenericTableBuilder<T> setFormat(Format format) {
		current().forEach(options -> options.format = format);
		return this;
	}

	public GenericTableBuilder<T> setVerticalHeader() {
		current().forEach(options -> options.verticalHeader = true);
		return this;
	}

	public GenericTableBuilder<T> disableAutoFilter() {
		current().forEach(options -> options.autoFilterDisabled = true);
		return this;
	}

	/** The values the column's auto filter shows at first. */
	public GenericTableBuilder<T> setPredefinedFilter(List<?> values) {
		current().forEach(options -> options.predefinedFilter = values);
		return this;
	}

	/** The right for the columns: hidden columns are removed, read-only columns are not editable. */
	public GenericTableBuilder<T> setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		current().forEach(options -> {
			options.mabId = id;
			options.mabArgs = args;
		});
		return this;
	}

	/** The table; its row type is taken from where the table goes. */
	@SuppressWarnings("unchecked")
	public <R extends T> AscTable<R> get() {
		AscTable<R> table = new AscTable<R>(rrmHandler, translator, model);
		table.getTableHeader().setReorderingAllowed(reorderingAllowed);
		table.setSorted(sorted);
		table.setAutoFilter(autoFilter);
		table.setFreezable(freezable);
		table.setColumnHidingAllowed(columnHidingAllowed);
		if (table.getAutoFilter() != null && settingsProperties != null && settingsKey != null) {
			table.getAutoFilter().setSaveFilter(saveAutoFilter);
		}
		table.setMaxColumnWidth(maxColumnWidth);
		table.setRestSpalte(restSpalte);
		if (verticalAlignment >= 0) {
			table.setVerticalAlignment(verticalAlignment);
		}
		if (toolTip != null) {
			table.setToolTip(toolTip);
		}
		if (tooltipFactory != null) {
			table.setTooltipFactory(tooltipFactory);
		}
		if (editorClickCountToStart > 0) {
			table.setEditorClickCountToStart(editorClickCountToStart);
		}
		AscTableColumnModel columnModel = (AscTableColumnModel) table.getColumnModel();
		for (Map.Entry<Integer, ColumnOptions> entry : columnOptions.entrySet()) {
			int modelIndex = entry.getKey().intValue();
			ColumnOptions options = entry.getValue();
			TableColumn column = columnModel.getColumnByModelIndex(modelIndex);
			if (column == null) {
				continue;
			}
			if (options.fixedWidth != null) {
				column.setMinWidth(options.fixedWidth.intValue());
				column.setMaxWidth(options.fixedWidth.intValue());
				column.setPreferredWidth(options.fixedWidth.intValue());
			}
			if (options.format != null) {
				column.setCellRenderer(new DefaultRenderer(options.format));
			}
			if (options.verticalHeader) {
				column.setHeaderRenderer(new VerticalHeaderRenderer());
			}
			if (!options.hidingAllowed) {
				table.setColumnHidingDisabled(modelIndex);
			}
			if (options.autoFilterDisabled && table.getAutoFilter() != null) {
				table.getAutoFilter().setColumnFilterable(modelIndex, false);
			}
			if (options.mabId != null && rrmHandler != null) {
				ReadWriteState state = rrmHandler.getRechtForOberflaechenElement(options.mabId, options.mabArgs == null || options.mabArgs.length == 0 ? null : options.mabArgs[0], RRMHandler.ANY_CONTEXT);
				if (state != null && !state.isReadable()) {
					table.setColumnHidingDisabled(modelIndex);
					columnModel.setColumnVisible(column, false);
				} else if (state != null && !state.isWriteable()) {
					table.setColumnReadOnly(modelIndex);
				}
			}
			if (options.visible != null) {
				columnModel.setColumnVisible(column, options.visible.booleanValue());
			}
		}
		if (settingsDataSource != null) {
			table.setSettingsDataSource(settingsDataSource, saveColumns);
			table.setSyncProperties(syncProperties);
		}
		if (table.getAutoFilter() != null) {
			if (settingsProperties != null && settingsKey != null && saveAutoFilter) {
				table.getAutoFilter().setSettings(settingsProperties, settingsKey);
			}
			for (Map.Entry<Integer, ColumnOptions> entry : columnOptions.entrySet()) {
				if (entry.getValue().predefinedFilter != null && table.getAutoFilter().getFilter(entry.getKey().intValue()) == null) {
					table.getAutoFilter().setFilter(entry.getKey().intValue(), entry.getValue().predefinedFilter);
				}
			}
		}
		table.setConsiderRendererHeight(considerRendererHeight);
		table.setAutomaticColumnWidthMode(automaticColumnWidthMode);
		return table;
	}

	/** Header renderer that writes the column name from bottom to top. */
	private static class VerticalHeaderRenderer extends JLabel implements TableCellRenderer {

		private static final long serialVersionUID = 1L;

		VerticalHeaderRenderer() {
			setOpaque(true);
			setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			setText(value == null ? "" : value.toString().replaceAll("<[^>]*>", " ").trim());
			if (table != null && table.getTableHeader() != null) {
				setFont(table.getTableHeader().getFont());
				setBackground(table.getTableHeader().getBackground());
				setForeground(table.getTableHeader().getForeground());
			}
			return this;
		}

		@Override
		public java.awt.Dimension getPreferredSize() {
			java.awt.Dimension size = super.getPreferredSize();
			return new java.awt.Dimension(size.height + 4, size.width + 8);
		}

		@Override
		protected void paintComponent(Graphics g) {
			Graphics2D g2 = (Graphics2D) g.create();
			g2.setColor(getBackground());
			g2.fillRect(0, 0, getWidth(), getHeight());
			g2.setColor(getForeground());
			g2.setFont(getFont());
			g2.rotate(-Math.PI / 2);
			int ascent = g2.getFontMetrics().getAscent();
			g2.drawString(getText(), -getHeight() + 4, (getWidth() + ascent) / 2 - 2);
			g2.dispose();
			getBorder().paintBorder(this, g, 0, 0, getWidth(), getHeight());
		}
	}
}
