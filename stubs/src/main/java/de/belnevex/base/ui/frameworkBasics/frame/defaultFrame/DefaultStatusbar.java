// Replacement for the maker's UI library (not available): the status bar of a module frame: a text on the left, room for more on the right.
package de.belnevex.base.ui.frameworkBasics.frame.defaultFrame;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DefaultStatusbar extends JPanel {
	private static final long serialVersionUID = 1L;
	private final JLabel label = new JLabel(" ");
	private final JPanel statusbar = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));

	public DefaultStatusbar() {
		super(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(1, 3, 1, 3));
		add(label, BorderLayout.CENTER);
		add(statusbar, BorderLayout.EAST);
	}

	public void setText(String text) {
		label.setText(text == null || text.isEmpty() ? " " : text);
	}

	/** The panel on the right, for further status components. */
	public JPanel getStatusbar() {
		return statusbar;
	}
}
