package de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.editor;

import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.TabellarischeProjektplanungGui;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Base of the planning table's cell editors. Editing starts with a double click or by typing; before a value is
 * taken over, the state of the table is saved for undo under the editor's action name.
 */
public abstract class AbstractProjektplanungTableCellEditor extends AbstractCellEditor implements TableCellEditor {
	private static final long serialVersionUID = 1L;

	private final TabellarischeProjektplanungGui gui;
	/**
	 * Set by isCellEditable and read when the component is built; relies on the table asking
	 * isCellEditable before getTableCellEditorComponent for the same start.
	 */
	private boolean invokedByMouse;

	public AbstractProjektplanungTableCellEditor(TabellarischeProjektplanungGui gui) {
		this.gui = gui;
	}

	/**
	 * @param invokedByMouse true when editing was started with the mouse, false when started by typing
	 */
	protected abstract Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column,
			boolean invokedByMouse);

	/**
	 * Name of the change, shown in the undo menu.
	 */
	protected abstract String getActionName();

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		return getTableCellEditorComponent(table, value, isSelected, row, column, invokedByMouse);
	}

	@Override
	public boolean isCellEditable(EventObject anEvent) {
		invokedByMouse = anEvent instanceof MouseEvent;
		if (anEvent instanceof MouseEvent) {
			// A single click only selects; a double click starts editing.
			return ((MouseEvent) anEvent).getClickCount() >= 2;
		}
		// Keys and editCellAt without an event (null) start editing and count as not by mouse.
		return true;
	}

	@Override
	public boolean stopCellEditing() {
		// as with Swing's own editors, a text the editor can't read (null) is not taken and the cell stays in editing
		if (getCellEditorValue() == null) {
			return false;
		}
		// The memento is taken before super.stopCellEditing, since that makes the table write the
		// new value; saved afterwards it would hold the changed state.
		gui.createMementoForUndo(getActionName());
		return super.stopCellEditing();
	}

	protected TabellarischeProjektplanungGui getGui() {
		return gui;
	}

	protected MeisGraphic getGraphic() {
		return gui.getGraphic();
	}

	protected String tr(String text) {
		return gui.getTranslator().translate(text);
	}
}
