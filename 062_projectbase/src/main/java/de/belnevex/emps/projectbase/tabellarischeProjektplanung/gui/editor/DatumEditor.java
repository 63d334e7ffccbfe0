/*
 * Edits a date cell as text in the default locale's medium date format. Started with the mouse,
 * the field shows the current date; started by typing, it starts empty. Input that doesn't parse
 * keeps the old Datum, so the edit is taken without changing the date.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.editor;

import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.TabellarischeProjektplanungGui;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Datum;

import java.awt.Component;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Editor for start and end dates, in the same medium date format the renderer shows.
 */
public class DatumEditor extends AbstractProjektplanungTableCellEditor {
	private static final long serialVersionUID = 1L;

	private final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
	private final JTextField jTextField = new JTextField();
	private Datum value;

	public DatumEditor(TabellarischeProjektplanungGui gui) {
		super(gui);
		// Non-lenient parsing rejects out-of-range parts, such as a 13th month, instead of rolling
		// them over into the next year.
		dateFormat.setLenient(false);
	}

	@Override
	protected Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column,
			boolean invokedByMouse) {
		this.value = value instanceof Datum ? (Datum) value : null;
		final Date date = this.value != null ? this.value.getDatum() : null;
		jTextField.setText(date != null && invokedByMouse ? dateFormat.format(date) : "");
		SwingUtilities.invokeLater(() -> {
			jTextField.selectAll();
			jTextField.requestFocusInWindow();
		});
		return jTextField;
	}

	@Override
	public Object getCellEditorValue() {
		// A null result makes stopCellEditing keep the cell in editing.
		if (value == null) {
			return null;
		}
		try {
			// An empty field throws ParseException and so keeps the old date. Text after a
			// readable date is ignored by DateFormat.parse.
			final Date date = dateFormat.parse(jTextField.getText().trim());
			// level, editability and start/end are kept from the edited value
			return new Datum(date, value.getLevel(), value.isEditable(), value.isStart());
		} catch (ParseException e) {
			// unreadable input leaves the date as it was
			return value;
		}
	}

	@Override
	protected String getActionName() {
		// With no Datum being edited, the end-date name is used.
		return value != null && value.isStart() ? tr("Startdatum ändern") : tr("Enddatum ändern");
	}
}
