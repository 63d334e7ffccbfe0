package de.belnevex.base.ui.textfield;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.junit.jupiter.api.Test;

/** The phone number fields of a person hand each key to the number, which shows its value back in the field. */
class AscTextFieldTest {

	@Test
	void aValueShownBackWhileTypingKeepsTheTypedText() throws Exception {
		AscTextField<String> field = new AscTextField<>(null, null, new AscTextField.Converter<String>() {
			@Override
			public String parse(String text) {
				return text.trim();
			}

			@Override
			public String format(String value) {
				return value;
			}
		});
		field.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				field.setValue(field.getValue());
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				field.setValue(field.getValue());
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
			}
		});

		field.getDocument().insertString(0, "8", null);
		field.getDocument().insertString(1, "9", null);
		field.getDocument().insertString(2, " ", null);

		assertEquals("89 ", field.getText());
		assertEquals("89", field.getValue());
	}
}
