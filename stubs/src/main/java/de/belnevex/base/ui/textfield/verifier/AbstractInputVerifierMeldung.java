// Replacement for the maker's UI library class de.belnevex.base.ui.textfield.verifier.AbstractInputVerifierMeldung (not available): an input verifier that keeps the focus on a wrong input and shows its message.
package de.belnevex.base.ui.textfield.verifier;

import java.awt.Toolkit;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

public abstract class AbstractInputVerifierMeldung extends InputVerifier {
	private String meldung;

	public AbstractInputVerifierMeldung() {
	}

	public AbstractInputVerifierMeldung(String meldung) {
		this.meldung = meldung;
	}

	public String getMeldung() {
		return meldung;
	}

	/** The message shown when the input is wrong; without one the wrong input only beeps. */
	public void setMeldung(String meldung) {
		this.meldung = meldung;
	}

	/** The trimmed text of a text input, else null. */
	protected static String getText(JComponent input) {
		return input instanceof JTextComponent ? ((JTextComponent) input).getText().trim() : null;
	}

	@Override
	public boolean shouldYieldFocus(JComponent source, JComponent target) {
		boolean ok = verify(source);
		if (!ok) {
			if (meldung != null) {
				JOptionPane.showMessageDialog(source, meldung, null, JOptionPane.WARNING_MESSAGE);
			} else {
				Toolkit.getDefaultToolkit().beep();
			}
		}
		return ok;
	}
}
