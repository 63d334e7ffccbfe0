// Replacement for the maker's UI library class de.belnevex.base.ui.textfield.document.TextDocument (not available): a plain text document that takes at most a given number of characters.
package de.belnevex.base.ui.textfield.document;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class TextDocument extends PlainDocument {
	private static final long serialVersionUID = 1L;
	private final int maxCharacters;

	public TextDocument(int maxCharacters) {
		this.maxCharacters = maxCharacters;
	}

	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		if (str == null) {
			return;
		}
		int room = maxCharacters - getLength();
		if (room <= 0) {
			return;
		}
		super.insertString(offs, str.length() > room ? str.substring(0, room) : str, a);
	}
}
