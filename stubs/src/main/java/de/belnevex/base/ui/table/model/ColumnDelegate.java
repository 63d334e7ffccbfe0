// Replacement for the maker's Swing library class de.belnevex.base.ui.table.model.ColumnDelegate (not available): one column of a ListTableModel (class, header, value reader and setter).
package de.belnevex.base.ui.table.model;

public class ColumnDelegate<T> {

	private final Class<?> columnClass;
	private String columnName;
	private String headerTooltip;
	private final ColumnValue<T> columnValue;
	private final ColumnValueSetter<T> columnValueSetter;
	private final ColumnValueRange columnValueRange;
	private boolean sortable = true;

	public ColumnDelegate(Class<?> columnClass, String columnName, ColumnValue<?> columnValue) {
		this(columnClass, columnName, null, columnValue, (ColumnValueSetter<?>) null);
	}

	public ColumnDelegate(Class<?> columnClass, String columnName, String headerTooltip, ColumnValue<?> columnValue) {
		this(columnClass, columnName, headerTooltip, columnValue, (ColumnValueSetter<?>) null);
	}

	public ColumnDelegate(Class<?> columnClass, String columnName, ColumnValue<?> columnValue, ColumnValueSetter<?> columnValueSetter) {
		this(columnClass, columnName, null, columnValue, columnValueSetter);
	}

	public ColumnDelegate(Class<?> columnClass, String columnName, ColumnValue<?> columnValue, ColumnValueRange columnValueRange) {
		this(columnClass, columnName, null, columnValue, null, columnValueRange);
	}

	public ColumnDelegate(Class<?> columnClass, String columnName, String headerTooltip, ColumnValue<?> columnValue, ColumnValueSetter<?> columnValueSetter) {
		this(columnClass, columnName, headerTooltip, columnValue, columnValueSetter, null);
	}

	public ColumnDelegate(Class<?> columnClass, String columnName, String headerTooltip, ColumnValue<?> columnValue, ColumnValueRange columnValueRange) {
		this(columnClass, columnName, headerTooltip, columnValue, null, columnValueRange);
	}

	@SuppressWarnings("unchecked")
	private ColumnDelegate(Class<?> columnClass, String columnName, String headerTooltip, ColumnValue<?> columnValue, ColumnValueSetter<?> columnValueSetter, ColumnValueRange columnValueRange) {
		this.columnClass = columnClass;
		this.columnName = columnName;
		this.headerTooltip = headerTooltip;
		this.columnValue = (ColumnValue<T>) columnValue;
		this.columnValueSetter = (ColumnValueSetter<T>) columnValueSetter;
		this.columnValueRange = columnValueRange;
	}

	public Class<?> getColumnClass() {
		return columnClass == null ? Object.class : columnClass;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getHeaderTooltip() {
		return headerTooltip;
	}

	public void setHeaderTooltip(String headerTooltip) {
		this.headerTooltip = headerTooltip;
	}

	public ColumnValue<T> getColumnValue() {
		return columnValue;
	}

	public ColumnValueSetter<T> getColumnValueSetter() {
		return columnValueSetter;
	}

	public ColumnValueRange getColumnValueRange() {
		return columnValueRange;
	}

	public boolean isSortable() {
		return sortable;
	}

	public void setSortable(boolean sortable) {
		this.sortable = sortable;
	}

	public Object getValue(T e) {
		ColumnValue<T> value = getColumnValue();
		return value == null ? null : value.getValue(e);
	}

	public String getTooltipText(T e) {
		ColumnValue<T> value = getColumnValue();
		return value == null ? null : value.getTooltipText(e);
	}

	public Object getExcelExportValue(T e) {
		ColumnValue<T> value = getColumnValue();
		return value == null ? null : value.getExcelExportValue(e);
	}

	public boolean isEditable(T e) {
		ColumnValueSetter<T> setter = getColumnValueSetter();
		return setter != null && setter.isEditable(e);
	}

	public void setValue(T e, Object newValue) {
		ColumnValueSetter<T> setter = getColumnValueSetter();
		if (setter != null && setter.validateValue(e, newValue)) {
			setter.setValue(e, newValue);
		}
	}
}
