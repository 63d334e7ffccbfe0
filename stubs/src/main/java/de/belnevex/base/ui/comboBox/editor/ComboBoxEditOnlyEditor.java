// Replacement for the maker's Swing library class de.belnevex.base.ui.comboBox.editor.ComboBoxEditOnlyEditor (not available): the editor of a combo box taking free text, typed in an AscTextField.
package de.belnevex.base.ui.comboBox.editor;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxEditor;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.RRMHandler;

public class ComboBoxEditOnlyEditor implements ComboBoxEditor {

	private final AscTextField<String> textField;
	private Object item;

	public ComboBoxEditOnlyEditor(RRMHandler rrmHandler, Translator translator) {
		this.textField = new TextFieldBuilderText(rrmHandler, translator).get();
	}

	@Override
	public Component getEditorComponent() {
		return textField;
	}

	@Override
	public void setItem(Object item) {
		this.item = item;
		textField.setValue(item == null ? null : item.toString());
	}

	/** The item set, while its text is unchanged (as Swing's own editor gives it back); else the typed text. */
	@Override
	public Object getItem() {
		textField.commit();
		return item != null && item.toString().equals(textField.getValue()) ? item : textField.getValue();
	}

	@Override
	public void selectAll() {
		textField.selectAll();
		textField.requestFocusInWindow();
	}

	@Override
	public void addActionListener(ActionListener l) {
		textField.addActionListener(l);
	}

	@Override
	public void removeActionListener(ActionListener l) {
		textField.removeActionListener(l);
	}
}
