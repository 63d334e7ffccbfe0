// Replacement for the maker's Swing library class de.belnevex.base.ui.table.editor.FormattedValueEditorDatePicker (not available): edits a date cell in a date text field with a pop-up month calendar.
package de.belnevex.base.ui.table.editor;

import java.awt.Component;

import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.util.DateUtil;

public class FormattedValueEditorDatePicker extends FormattedValueEditor<DateUtil> {

	private static final long serialVersionUID = 1L;

	public FormattedValueEditorDatePicker(AscTextField<DateUtil> textField, Component parent, Colors colors) {
		super(textField);
		new DatePickerForTextField(textField, colors) {
			@Override
			protected void submit() {
				stopCellEditing();
			}

			@Override
			protected void cancel() {
				cancelCellEditing();
			}
		};
	}

	@Override
	protected Object transform(de.belnevex.base.ui.table.renderer.types.FormattedValue theObject) {
		Object value = theObject.getTheObject();
		return value instanceof java.util.Date && !(value instanceof DateUtil) ? new DateUtil((java.util.Date) value) : value;
	}
}
