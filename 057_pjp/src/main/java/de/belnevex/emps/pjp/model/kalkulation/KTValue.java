package de.belnevex.emps.pjp.model.kalkulation;

/**
 * One table cell: what it displays, an optional tooltip and whether and how it can be edited.
 */
public abstract class KTValue {
	/**
	 * Get the value for the table
	 * @return the object
	 */
	public abstract Object getDisplayValue();
	/**
	 * Get the tooltip content for the value
	 * @return the tooltip content or a {@code null} value if there is no tooltip content or it doesn't has to be shown
	 */
	public Object getTooltipValue() {
		return null;
	}

	/**
	 * If the class is not {@code null}, the table cell will be editable. If the class is {@code null} then the cell
	 * will not be editable. If the table cell is editable, {@link #setValue(Object)} is called,
	 * when the editing process is stopped. To set the value of the table
	 * @return {@code null} to disable editing, or a {@link Class} to allow editing
	 */
	public Class<?> getEditorClass() {
		return null;
	}
	
	/**
	 * Does nothing by default; editable subclasses override it to accept the edited value.
	 */
	public void setValue(Object value) {}
}
