// Replacement for the maker's utility library class de.belnevex.base.util.undo.UndoRedoPopupListener (not available): shows the undo (or redo) history under the clicked component; picking an entry undoes (redoes) up to it.
package de.belnevex.base.util.undo;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class UndoRedoPopupListener implements ActionListener {
	private final boolean redo;
	private final UndoStack undoStack;

	public UndoRedoPopupListener(boolean redo, UndoStack undoStack) {
		this.redo = redo;
		this.undoStack = undoStack;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (!(e.getSource() instanceof Component)) {
			return;
		}
		Component source = (Component) e.getSource();
		List<UndoAction> actions = redo ? undoStack.getRedoActions() : undoStack.getUndoActions();
		if (actions.isEmpty()) {
			return;
		}
		JPopupMenu popup = new JPopupMenu();
		for (int i = 0; i < actions.size(); i++) {
			final int count = i + 1;
			String name = actions.get(i).getName();
			JMenuItem item = new JMenuItem(name == null ? String.valueOf(count) : name);
			item.addActionListener(ev -> {
				if (redo) {
					undoStack.redo(count);
				} else {
					undoStack.undo(count);
				}
			});
			popup.add(item);
		}
		popup.show(source, 0, source.getHeight());
	}
}
