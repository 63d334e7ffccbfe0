// Replacement for the maker's UI library class de.belnevex.base.ui.OkAbbrechenUebernehmenButtonPanel (not available): an OK / cancel / apply button row; OK and cancel may close the window.
package de.belnevex.base.ui;

import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;

public class OkAbbrechenUebernehmenButtonPanel extends OkAbbrButtonPanel {
	private static final long serialVersionUID = 1L;
	private final JButton uebernehmenButton;

	/**
	 * @param abstand empty space around the buttons, in pixels
	 */
	public OkAbbrechenUebernehmenButtonPanel(boolean closeParentOnButtonClick, boolean okIsDefaultButton, int abstand, String okText,
			String abbrechenText, String uebernehmenText) {
		super(closeParentOnButtonClick, okIsDefaultButton);
		okButton.setText(okText);
		abbrechenButton.setText(abbrechenText);
		uebernehmenButton = new JButton(uebernehmenText);
		add(uebernehmenButton);
		setBorder(BorderFactory.createEmptyBorder(abstand, abstand, abstand, abstand));
	}

	public JButton getUebernehmenButton() {
		return uebernehmenButton;
	}

	public void addUebernehmenButtonListener(ActionListener l) {
		uebernehmenButton.addActionListener(l);
	}
}
