/*
 * Shows a yes/no cell as a centred check box. The mouse click that opens the editor is replayed on
 * the box, and the box's action listener then ends editing, so the toggled value is committed at
 * once. getCellEditorValue builds a new Bool that keeps the level, editability and forZuordnung of
 * the edited value.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.editor;

import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.TabellarischeProjektplanungGui;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Bool;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Editor for yes/no cells: a single click toggles the value and takes it over at once.
 */
public class BoolEditor extends AbstractProjektplanungTableCellEditor {
	private static final long serialVersionUID = 1L;

	private final JCheckBox checkBox = new JCheckBox();
	private Bool value;

	public BoolEditor(TabellarischeProjektplanungGui gui) {
		super(gui);
		checkBox.setHorizontalAlignment(SwingConstants.CENTER);
		// Each action event ends editing; stopCellEditing refuses when the edited value was not a
		// Bool, because getCellEditorValue then returns null.
		checkBox.addActionListener(e -> stopCellEditing());
	}

	@Override
	public boolean isCellEditable(EventObject anEvent) {
		// a single click is enough for a check box
		super.isCellEditable(anEvent);
		// The super call's result is dropped; it is made only to record invokedByMouse for
		// getTableCellEditorComponent. Any key event, or a mouse event with one or more clicks,
		// starts editing.
		return !(anEvent instanceof MouseEvent) || ((MouseEvent) anEvent).getClickCount() >= 1;
	}

	@Override
	protected Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column,
			boolean invokedByMouse) {
		this.value = value instanceof Bool ? (Bool) value : null;
		// A missing Bool or a null Boolean shows as unchecked.
		final boolean selected = this.value != null && Boolean.TRUE.equals(this.value.getValue());
		checkBox.setSelected(selected);
		checkBox.setBackground(table.getSelectionBackground());
		// Started by typing, the box only shows the current value and waits for the user to toggle
		// it.
		if (invokedByMouse) {
			// the click that started editing toggles the value
			SwingUtilities.invokeLater(checkBox::doClick);
		}
		return checkBox;
	}

	@Override
	public Object getCellEditorValue() {
		if (value == null) {
			return null;
		}
		return new Bool(checkBox.isSelected(), value.getLevel(), value.isEditable(), value.isForZuordnung());
	}

	@Override
	protected String getActionName() {
		return tr("Wert ändern");
	}
}
