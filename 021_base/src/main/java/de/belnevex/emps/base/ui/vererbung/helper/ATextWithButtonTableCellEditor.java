/*
 * Base for table cell editors shown as a read-only text field with a button beside it. The panel,
 * text field and context-menu adapter are created on first access and reused, and the subclass
 * supplies the button's action.
 */
package de.belnevex.emps.base.ui.vererbung.helper;

import de.belnevex.base.ui.AncestorAdapter;
import de.belnevex.base.ui.textfield.TextFieldButtonDecorator;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.event.AncestorEvent;

public abstract class ATextWithButtonTableCellEditor extends APropertiesTableCellEditor {

	private TextFieldButtonDecorator panel;
	private JTextField textField;
	private JButton button;
	private TableKontextMenuMouseAdapter kontextMenuMouseAdapter;

	public TextFieldButtonDecorator getPanel() {
		if (panel == null) {
			// Creating the panel also creates the text field; getLauncher and getButtonAction are
			// read only once, here, so both must be ready before the first call.
			panel = new TextFieldButtonDecorator(getTextField());
			panel.addButton(getLauncher(), getButtonAction());
		}
		return panel;
	}

	public JTextField getTextField() {
		if (textField == null) {
			textField = new JTextField();
			// The user cannot type into the field.
			textField.setEditable(false);
			textField.addMouseListener(getKontextMenuMouseAdapter());
			// Requests focus whenever the field is added to or moved within a shown hierarchy, so
			// it has focus as soon as the editor appears.
			textField.addAncestorListener(new AncestorAdapter() {
				@Override
				public void ancestorAdded(final AncestorEvent event) {
					getTextField().requestFocusInWindow();
				}

				@Override
				public void ancestorMoved(final AncestorEvent event) {
					getTextField().requestFocusInWindow();
				}
			});
		}
		return textField;
	}

	public abstract Action getButtonAction();

	public TableKontextMenuMouseAdapter getKontextMenuMouseAdapter() {
		if (kontextMenuMouseAdapter == null) {
			kontextMenuMouseAdapter = new TableKontextMenuMouseAdapter();
		}
		return kontextMenuMouseAdapter;
	}

}
