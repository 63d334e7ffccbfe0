/*
 * Base frame for the login window: it owns the panel from Anmeldefenster.create, adds labels, text
 * fields and a password field to it in call order, and keeps the close result in ende for
 * getResult. Subclasses set ende before disposing the window; null means no choice was made yet.
 */
package de.belnevex.emps.adm.gui;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.emps.base.launcher.Anmeldefenster;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseFen extends JFrame implements UIKonstanten {
	private static final Logger LOG = LoggerFactory.getLogger(BaseFen.class);

	static final long	serialVersionUID = 22L;

	public enum FensterSchliessArt {
		OK,
		ABBRECHEN,
		PASSWORT
	}

	protected FensterSchliessArt	ende			= null;
	protected JPanel				aPanel			= Anmeldefenster.create();

	public BaseFen(final String titel) {
		super(titel);
		getContentPane().add(aPanel);
		// Packing and centering happen here, before a subclass constructor adds its own
		// components.
		pack();
		setLocationRelativeTo(null);
	}

	protected JLabel addLabel(final String label, final int layout) {
		final JLabel aLabel = new JLabel(label);
		aLabel.setFont(Anmeldefenster.fontEncodeSansCondensed);
		aLabel.setHorizontalAlignment(layout);
		aPanel.add(aLabel);
		return aLabel;
	}

	protected JTextField addTextFeld() {
		final JTextField aTextField = new JTextField(20);
		aTextField.setFont(Anmeldefenster.fontEncodeSansCondensed);
		aPanel.add(aTextField);
		return aTextField;
	}

	protected JTextField addPasswortFeld() {
		final JTextField aTextField = new JPasswordField(20);
		aPanel.add(aTextField);
		return aTextField;
	}

	public FensterSchliessArt getResult() {
		return ende;
	}
}
