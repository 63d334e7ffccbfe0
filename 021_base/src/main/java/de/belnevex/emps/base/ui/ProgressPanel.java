/*
 * Panel that overlays a 128x24 progress bar in its root pane's popup layer, at the bottom-right
 * corner of itself or of its enclosing viewport. A null from setProgress hides the bar, 0 and
 * above shows that value on a 0 to 100 scale with text, and a negative value shows an
 * indeterminate bar. The bar is created lazily on first use.
 */
package de.belnevex.emps.base.ui;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

public class ProgressPanel extends JPanel {

	private JProgressBar jProgressBar;

	/**
	 * Lazy creation needs a root pane, so it works only once the panel is inside a window.
	 */
	private JProgressBar getJProgressBar() {
		if (jProgressBar == null) {
			jProgressBar = new JProgressBar();
			getRootPane().getLayeredPane().add(jProgressBar, JLayeredPane.POPUP_LAYER);
			jProgressBar.setVisible(false);
			jProgressBar.setMinimum(0);
			jProgressBar.setMaximum(100);
		}
		return jProgressBar;
	}

	protected void setProgress(Integer progress) {
		// Hiding is skipped when there is no root pane, which also avoids creating the bar just to
		// hide it.
		if (progress == null) {
			if (getRootPane() != null) {
				getJProgressBar().setVisible(false);
			}
		} else {
			Component parentComponent = this;
			if (getParent() instanceof JViewport) {
				parentComponent = getParent();
			}
			Rectangle bounds = parentComponent.getBounds();
			// Zeroing the location puts the bounds in the component's own coordinates before its
			// bottom-right corner is converted to root-pane coordinates.
			bounds.setLocation(0, 0);

			Point rechtsUnten = new Point(bounds.x+bounds.width, bounds.y+bounds.height);
			rechtsUnten = SwingUtilities.convertPoint(parentComponent, rechtsUnten, getRootPane());

			// For example, a 400x300 viewport at root position (10,50) has its corner at
			// (410,350), so the bar is placed at (282,326).
			bounds.width = 128;
			bounds.height = 24;
			bounds.x = rechtsUnten.x-bounds.width;
			bounds.y = rechtsUnten.y-bounds.height;

			getJProgressBar().setBounds(bounds);
			getJProgressBar().setVisible(true);
			if (progress >= 0) {
				getJProgressBar().setIndeterminate(false);
				getJProgressBar().setValue(progress);
				getJProgressBar().setStringPainted(true);
			} else {
				getJProgressBar().setIndeterminate(true);
				getJProgressBar().setStringPainted(false);
			}
		}
	}

}
