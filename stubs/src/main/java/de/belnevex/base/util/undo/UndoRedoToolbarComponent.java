// Replacement for the maker's utility library class de.belnevex.base.util.undo.UndoRedoToolbarComponent (not available): undo and redo buttons, each with an arrow for the history, for a tool bar.
package de.belnevex.base.util.undo;

import java.awt.Dimension;
import java.awt.FlowLayout;


import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;

public class UndoRedoToolbarComponent extends JMABPanel {

	public UndoRedoToolbarComponent(RRMHandler rrmHandler, UndoStack undoStack) {
		super(rrmHandler, new FlowLayout(FlowLayout.LEFT, 0, 0));
		setOpaque(false);
		addButtons(rrmHandler, undoStack, false);
		addButtons(rrmHandler, undoStack, true);
	}

	private void addButtons(RRMHandler rrmHandler, UndoStack undoStack, boolean redo) {
		JMABButton button = new JMABButton(rrmHandler, redo ? undoStack.getRedoAction() : undoStack.getUndoAction());
		button.setHideActionText(true);
		button.setFocusable(false);
		add(button);
		javax.swing.plaf.basic.BasicArrowButton arrow = new javax.swing.plaf.basic.BasicArrowButton(javax.swing.SwingConstants.SOUTH);
		arrow.setPreferredSize(new Dimension(12, button.getPreferredSize().height));
		arrow.setFocusable(false);
		arrow.addActionListener(new UndoRedoPopupListener(redo, undoStack));
		arrow.setEnabled(button.isEnabled());
		button.addPropertyChangeListener("enabled", e -> arrow.setEnabled(button.isEnabled()));
		add(arrow);
	}
}
