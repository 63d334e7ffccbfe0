// Replacement for the maker's Swing library class de.belnevex.base.ui.splitpane.AscSplitPane (not available): the split pane of the client, with a thin divider and continuous layout.
package de.belnevex.base.ui.splitpane;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JSplitPane;

public class AscSplitPane extends JSplitPane {

	private static final long serialVersionUID = 1L;

	public AscSplitPane() {
		this(HORIZONTAL_SPLIT);
	}

	public AscSplitPane(int orientation) {
		this(orientation, null, null);
	}

	public AscSplitPane(int orientation, Component left, Component right) {
		super(orientation, true, left, right);
		setDividerSize(5);
		setBorder(BorderFactory.createEmptyBorder());
	}
}
