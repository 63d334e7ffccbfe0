// Replacement for the maker's UI library class de.belnevex.base.ui.textfield.document.SignalingDocument (not available): a plain text document for fields whose subclasses react to each edit.
package de.belnevex.base.ui.textfield.document;

import javax.swing.UIManager;
import javax.swing.text.PlainDocument;

public class SignalingDocument extends PlainDocument {
	private static final long serialVersionUID = 1L;

	/** Tells the user that an edit was refused (the look and feel's error feedback, usually a beep). */
	protected void signal() {
		UIManager.getLookAndFeel().provideErrorFeedback(null);
	}
}
