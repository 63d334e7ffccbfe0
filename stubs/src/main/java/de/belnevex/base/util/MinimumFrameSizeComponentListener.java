// Replacement for the maker's utility library class de.belnevex.base.util.MinimumFrameSizeComponentListener (not available): keeps a resized window at least at a minimum size.
package de.belnevex.base.util;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

public class MinimumFrameSizeComponentListener extends ComponentAdapter {

	private final int minimumWidth;
	private final int minimumHeight;

	public MinimumFrameSizeComponentListener(int minimumWidth, int minimumHeight) {
		this.minimumWidth = minimumWidth;
		this.minimumHeight = minimumHeight;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		Component c = e.getComponent();
		int w = Math.max(c.getWidth(), minimumWidth);
		int h = Math.max(c.getHeight(), minimumHeight);
		if (w != c.getWidth() || h != c.getHeight()) {
			c.setSize(w, h);
		}
	}
}
