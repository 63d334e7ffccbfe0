// Replacement for the maker's UI library class de.belnevex.base.ui.LoginGen (not available): the frame of a small login window, closed by its close button.
package de.belnevex.base.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class LoginGen extends JFrame {
	private static final long serialVersionUID = 1L;

	/** The content of the window; its components are placed by their bounds. */
	protected final JPanel aPanel = new JPanel(null) {
		private static final long serialVersionUID = 1L;

		/** As large as its components, with the same margin on the right and bottom as on the left and top. */
		@Override
		public Dimension getPreferredSize() {
			Rectangle all = null;
			for (Component c : getComponents()) {
				all = all == null ? c.getBounds() : all.union(c.getBounds());
			}
			return all == null ? new Dimension() : new Dimension(2 * all.x + all.width, 2 * all.y + all.height);
		}
	};

	public LoginGen(String title, GraphicsConfiguration gc) {
		super(title, gc);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setContentPane(aPanel);
	}

	@Override
	public void setVisible(boolean visible) {
		if (visible && !isDisplayable()) {
			pack();
			setLocationRelativeTo(null);
		}
		super.setVisible(visible);
	}
}
