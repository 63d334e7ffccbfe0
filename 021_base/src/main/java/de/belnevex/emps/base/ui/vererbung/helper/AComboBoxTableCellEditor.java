/*
 * Base for table cell editors that edit through a full-text-search combo box. The combo box, its
 * DefaultCellEditor wrapper and the context-menu adapter are each built on first access and then
 * reused. Committing a value in the combo box ends editing.
 */
package de.belnevex.emps.base.ui.vererbung.helper;

import de.belnevex.base.ui.AncestorAdapter;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;

import javax.swing.DefaultCellEditor;
import javax.swing.event.AncestorEvent;

public abstract class AComboBoxTableCellEditor extends APropertiesTableCellEditor {

	private DefaultCellEditor defaultEditor;
	private AscComboBox comboBox;
	private TableKontextMenuMouseAdapter kontextMenuMouseAdapter;

	public AscComboBox getComboBox() {
		if (comboBox == null) {
			// The launcher is read only once, here, so setLauncher must have run before the first
			// call.
			comboBox = new AscComboBox(getLauncher());
			comboBox.setEditMode(ComboBoxEditMode.EDIT_FULLTEXT_SEARCH);
			comboBox.addMouseListener(getKontextMenuMouseAdapter());
			// Grabs focus whenever the combo box is added to or moved within a shown hierarchy, so
			// typing goes straight into it when the editor appears.
			comboBox.addAncestorListener(new AncestorAdapter() {
				@Override
				public void ancestorAdded(final AncestorEvent event) {
					getComboBox().requestFocusInWindow();
				}

				@Override
				public void ancestorMoved(final AncestorEvent event) {
					getComboBox().requestFocusInWindow();
				}
			});
			comboBox.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(final AscComboBox comboBox) {
					// Ends editing so the table takes the committed value.
					fireEditingStopped();
				}
			});
		}
		return comboBox;
	}

	public TableKontextMenuMouseAdapter getKontextMenuMouseAdapter() {
		if (kontextMenuMouseAdapter == null) {
			kontextMenuMouseAdapter = new TableKontextMenuMouseAdapter();
		}
		return kontextMenuMouseAdapter;
	}

	public DefaultCellEditor getDefaultEditor() {
		if (defaultEditor == null) {
			// Calls getComboBox, so asking for the default editor first also creates the combo
			// box.
			defaultEditor = new DefaultCellEditor(getComboBox());
		}
		return defaultEditor;
	}

}
