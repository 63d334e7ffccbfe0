// Replacement for the maker's Swing library class de.belnevex.base.ui.table.editor.FormattedValueEditorDateUtil (not available): edits a date-and-time cell as text; a date typed without a time gets the default time.
package de.belnevex.base.ui.table.editor;

import java.awt.Component;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.JTextField;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.rrm.RRMHandler;

public class FormattedValueEditorDateUtil extends AbstractTableCellEditor {

	private static final long serialVersionUID = 1L;

	private final RRMHandler rrmHandler;
	private final Translator translator;
	private final JTextField textField = new JTextField();
	private TimeUtil defaultTime;

	public FormattedValueEditorDateUtil(RRMHandler rrmHandler, Translator translator) {
		this.rrmHandler = rrmHandler;
		this.translator = translator;
		textField.addActionListener(e -> stopCellEditing());
		new DatePickerForTextField(textField, null);
	}

	public RRMHandler getRRMHandler() {
		return rrmHandler;
	}

	public Translator getTranslator() {
		return translator;
	}

	/** The time given to a date entered without one. */
	public void setDefaultTime(TimeUtil defaultTime) {
		this.defaultTime = defaultTime;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		Object date = value instanceof FormattedValue ? ((FormattedValue) value).getTheObject() : value;
		textField.setText(date instanceof Date ? DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format((Date) date) : "");
		textField.selectAll();
		return textField;
	}

	@Override
	public boolean stopCellEditing() {
		if (!textField.getText().trim().isEmpty() && getCellEditorValue() == null) {
			textField.setBackground(java.awt.Color.PINK);
			return false;
		}
		textField.setBackground(javax.swing.UIManager.getColor("TextField.background"));
		return super.stopCellEditing();
	}

	@Override
	public Object getCellEditorValue() {
		String text = textField.getText().trim();
		if (text.isEmpty()) {
			return null;
		}
		try {
			return new DateUtil(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).parse(text));
		} catch (ParseException e) {
			try {
				DateUtil day = new DateUtil(DateFormat.getDateInstance(DateFormat.MEDIUM).parse(text));
				return defaultTime == null ? day : defaultTime.getDate(day);
			} catch (ParseException e2) {
				return null;
			}
		}
	}
}
