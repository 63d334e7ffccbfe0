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

	public ComboBoxEditOnlyEditor(RRMHandler rrmHandler, Translator translator) {
		this.textField = new TextFieldBuilderText(rrmHandler, translator).get();
	}

	@Override
	public Component getEditorComponent() {
		return textField;
	}

	@Override
	public void setItem(Object item) {
		textField.setValue(item == null ? null : item.toString());
	}

	@Override
	public Object getItem() {
		textField.commit();
		return textField.getValue();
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
