// Replacement for the maker's utility library class de.belnevex.base.util.splitPaneLimiter.SplitPaneLimiter (not available): listens to the sides of a split pane and moves the divider back so no side gets smaller than a part (1 / Splitfaktor) of the pane.
package de.belnevex.base.util.splitPaneLimiter;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JSplitPane;

public class SplitPaneLimiter extends ComponentAdapter {
	private final SplitPaneInterface splitPaneInterface;
	private int minimumSplitfaktor = 10;

	public SplitPaneLimiter(SplitPaneInterface splitPaneInterface) {
		this.splitPaneInterface = splitPaneInterface;
	}

	/** Each side keeps at least 1 / minimumSplitfaktor of the pane; 0 or less turns the limit off. */
	public void setMinimumSplitfaktor(int minimumSplitfaktor) {
		this.minimumSplitfaktor = minimumSplitfaktor;
		limit();
	}

	@Override
	public void componentResized(ComponentEvent e) {
		limit();
	}

	private void limit() {
		JSplitPane splitPane = splitPaneInterface.getSplitPane();
		if (splitPane == null || minimumSplitfaktor <= 0) {
			return;
		}
		int total = (splitPane.getOrientation() == JSplitPane.HORIZONTAL_SPLIT ? splitPane.getWidth() : splitPane.getHeight()) - splitPane.getDividerSize();
		if (total <= 0) {
			return;
		}
		int min = total / minimumSplitfaktor;
		int location = splitPane.getDividerLocation();
		int limited = Math.max(min, Math.min(total - min, location));
		if (limited != location) {
			splitPane.setDividerLocation(limited);
		}
	}
}
