// Replacement for the maker's UI library class de.belnevex.base.ui.AscScrollPane (not available): a scroll pane that scrolls by a useful amount per mouse-wheel step.
package de.belnevex.base.ui;

import java.awt.Component;

import javax.swing.JScrollPane;

public class AscScrollPane extends JScrollPane {
	private static final long serialVersionUID = 1L;
	private static final int UNIT_INCREMENT = 16;

	public AscScrollPane() {
		this(null);
	}

	public AscScrollPane(Component view) {
		super(view);
		getVerticalScrollBar().setUnitIncrement(UNIT_INCREMENT);
		getHorizontalScrollBar().setUnitIncrement(UNIT_INCREMENT);
	}
}
