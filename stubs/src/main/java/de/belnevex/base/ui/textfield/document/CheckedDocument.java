// Replacement for the maker's UI library class de.belnevex.base.ui.textfield.document.CheckedDocument (not available): a plain text document that refuses edits after which the text would not match a regular expression.
package de.belnevex.base.ui.textfield.document;

import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class CheckedDocument extends PlainDocument {
	private static final long serialVersionUID = 1L;
	private final Pattern pattern;

	public CheckedDocument(String regexp) {
		this.pattern = Pattern.compile(regexp);
	}

	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		if (str == null) {
			return;
		}
		String text = getText(0, getLength());
		if (pattern.matcher(text.substring(0, offs) + str + text.substring(offs)).matches()) {
			super.insertString(offs, str, a);
		}
	}

	@Override
	public void remove(int offs, int len) throws BadLocationException {
		String text = getText(0, getLength());
		if (pattern.matcher(text.substring(0, offs) + text.substring(offs + len)).matches()) {
			super.remove(offs, len);
		}
	}
}
