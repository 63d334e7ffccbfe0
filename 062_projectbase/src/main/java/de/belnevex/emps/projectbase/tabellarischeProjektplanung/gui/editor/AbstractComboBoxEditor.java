package de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.editor;

import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.TabellarischeProjektplanungGui;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Base of the editors that offer a choice in a combo box. The choice is taken over as soon as the list closes
 * after a selection.
 */
public abstract class AbstractComboBoxEditor extends AbstractProjektplanungTableCellEditor {
	private static final long serialVersionUID = 1L;

	@SuppressWarnings("rawtypes")
	private final JComboBox comboBox = new JComboBox();

	public AbstractComboBoxEditor(TabellarischeProjektplanungGui gui) {
		super(gui);
		comboBox.addPopupMenuListener(new PopupMenuListener() {
			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
			}

			@Override
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
				// after the list has taken the selection, unless editing has already ended
				SwingUtilities.invokeLater(() -> {
					// Editing may already have ended by the time this runs; it is not stopped a
					// second time.
					if (comboBox.isShowing()) {
						stopCellEditing();
					}
				});
			}

			@Override
			public void popupMenuCanceled(PopupMenuEvent e) {
				// Closing the list without a choice discards the edit.
				cancelCellEditing();
			}
		});
	}

	/**
	 * Fills the combo box for the value to edit and selects it.
	 */
	@SuppressWarnings("rawtypes")
	protected abstract void initComboBox(JComboBox comboBox, JTable table, Object value, boolean isSelected, int row, int column,
			boolean invokedByMouse);

	@SuppressWarnings("rawtypes")
	protected JComboBox getComboBox() {
		return comboBox;
	}

	@Override
	protected Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column,
			boolean invokedByMouse) {
		initComboBox(comboBox, table, value, isSelected, row, column, invokedByMouse);
		// Later, since the combo box is only shown once the table has placed it; the popup can't
		// open before that.
		SwingUtilities.invokeLater(() -> {
			// Editing may already have ended before this runs.
			if (comboBox.isShowing()) {
				comboBox.requestFocusInWindow();
				comboBox.showPopup();
			}
		});
		return comboBox;
	}
}
