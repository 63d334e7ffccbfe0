// Replacement for the maker's UI library class de.belnevex.base.ui.BorderedLabel (not available): a label in a thin frame, for values shown like a field.
package de.belnevex.base.ui;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.UIManager;

public class BorderedLabel extends JLabel {
	private static final long serialVersionUID = 1L;

	public BorderedLabel() {
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(UIManager.getColor("Separator.foreground")),
				BorderFactory.createEmptyBorder(1, 3, 1, 3)));
	}
}
