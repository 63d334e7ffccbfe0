// Replacement for the maker's UI library class de.belnevex.base.ui.NumericDocument (not available): a plain text document that takes digits only.
package de.belnevex.base.ui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class NumericDocument extends PlainDocument {
	private static final long serialVersionUID = 1L;

	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		if (str != null && str.chars().allMatch(Character::isDigit)) {
			super.insertString(offs, str, a);
		}
	}
}
