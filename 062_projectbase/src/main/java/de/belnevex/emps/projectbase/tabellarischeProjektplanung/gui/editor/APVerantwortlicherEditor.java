package de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.editor;

import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.TabellarischeProjektplanungGui;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.Ressource;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.APVerantwortlicher;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Editor for the person responsible for a work package: the entered text is searched like a new assignment
 * (person, then team, then the search dialog). An empty text removes the responsible person.
 */
public class APVerantwortlicherEditor extends AbstractProjektplanungTableCellEditor {
	private static final long serialVersionUID = 1L;

	private final JTextField jTextField = new JTextField();
	private APVerantwortlicher value;
	// the text last searched and its result: stopCellEditing and the table both ask for the value
	private String gesucht;
	private APVerantwortlicher gefunden;

	public APVerantwortlicherEditor(TabellarischeProjektplanungGui gui) {
		super(gui);
	}

	@Override
	protected Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column,
			boolean invokedByMouse) {
		// A value of another kind makes getCellEditorValue return null, so stopCellEditing refuses
		// to end editing.
		this.value = value instanceof APVerantwortlicher ? (APVerantwortlicher) value : null;
		// The last search is forgotten for each new edit.
		gesucht = null;
		final Ressource ressource = this.value != null ? this.value.getApVerantwortlicher() : null;
		// Started by mouse, the current name is shown; started by typing, the field starts empty
		// for the typed text.
		jTextField.setText(ressource != null && invokedByMouse ? ressource.getName() : "");
		// Later, since the field is only shown once the table has placed it.
		SwingUtilities.invokeLater(() -> {
			jTextField.selectAll();
			jTextField.requestFocusInWindow();
		});
		return jTextField;
	}

	@Override
	public Object getCellEditorValue() {
		if (value == null) {
			return null;
		}
		final String pattern = jTextField.getText().trim();
		if (pattern.isEmpty()) {
			// Keeps the level of the work package.
			return new APVerantwortlicher(null, value.getLevel());
		}
		final Ressource current = value.getApVerantwortlicher();
		// The unchanged name keeps the value without a search.
		if (current != null && pattern.equals(current.getName())) {
			return value;
		}
		// The search, and with it a possible dialog, runs once per text, although stopCellEditing
		// and the table each ask for the value.
		if (!pattern.equals(gesucht)) {
			gesucht = pattern;
			final Ressource ressource = getGui().getTableModel().getSearch().getRessource(pattern, false);
			// nothing found or the search was cancelled: the responsible person stays as it was
			gefunden = ressource != null ? new APVerantwortlicher(ressource, value.getLevel()) : value;
		}
		return gefunden;
	}

	@Override
	protected String getActionName() {
		return tr("Verantwortlichen ändern");
	}
}
