// Replacement for the maker's utility library class de.belnevex.base.util.undo.UndoStack (not available): the undo and redo history of a module, with Swing actions for undo and redo.
package de.belnevex.base.util.undo;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.images.ui.MeisGraphic;

public class UndoStack {

	/** Asked before a change whether the data may be changed now. */
	public interface ModificationCheck {
		boolean isModifiable();
	}

	private final int maxSize;
	private final Translator translator;
	/** newest last */
	private final LinkedList<UndoAction> undoActions = new LinkedList<>();
	/** newest last */
	private final LinkedList<UndoAction> redoActions = new LinkedList<>();
	private final List<ModificationCheck> modificationChecks = new CopyOnWriteArrayList<>();
	private final List<ChangeListener> changeListeners = new CopyOnWriteArrayList<>();
	private final Action undoAction;
	private final Action redoAction;

	public UndoStack(int maxSize, Translator translator, MeisGraphic graphic) {
		this.maxSize = maxSize;
		this.translator = translator;
		undoAction = new AbstractAction(translate("Rückgängig"), graphic == null ? null : graphic.getIconsForEditor().getIEditorRueckgaengig()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				undo();
			}
		};
		redoAction = new AbstractAction(translate("Wiederherstellen"), graphic == null ? null : graphic.getIconsForEditor().getIEditorWiederherstellen()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				redo();
			}
		};
		updateActions();
	}

	private String translate(String text) {
		return translator == null ? text : translator.translate(text);
	}

	/** A new step; the redo history ends here. The oldest step goes when the stack is full. */
	public void addUndoAction(UndoAction action) {
		synchronized (this) {
			undoActions.addLast(action);
			redoActions.clear();
			while (undoActions.size() > maxSize) {
				dropped(undoActions.removeFirst());
			}
		}
		changed();
	}

	/** Called for a step that leaves the history for good. */
	protected void dropped(UndoAction action) {
	}

	public void undo() {
		UndoAction action;
		synchronized (this) {
			if (undoActions.isEmpty()) {
				return;
			}
			action = undoActions.removeLast();
			redoActions.addLast(action);
		}
		action.undo();
		changed();
	}

	public void redo() {
		UndoAction action;
		synchronized (this) {
			if (redoActions.isEmpty()) {
				return;
			}
			action = redoActions.removeLast();
			undoActions.addLast(action);
		}
		action.redo();
		changed();
	}

	/** Undoes the newest count steps. */
	public void undo(int count) {
		for (int i = 0; i < count; i++) {
			undo();
		}
	}

	/** Redoes the next count steps. */
	public void redo(int count) {
		for (int i = 0; i < count; i++) {
			redo();
		}
	}

	/** Takes the newest step out of the history without undoing it. */
	public UndoAction removeLastUndoAction() {
		UndoAction action;
		synchronized (this) {
			action = undoActions.isEmpty() ? null : undoActions.removeLast();
		}
		changed();
		return action;
	}

	public synchronized boolean isEmpty() {
		return undoActions.isEmpty() && redoActions.isEmpty();
	}

	public synchronized boolean isUndoEmpty() {
		return undoActions.isEmpty();
	}

	public synchronized boolean isRedoEmpty() {
		return redoActions.isEmpty();
	}

	/** The steps that can be undone, newest first. */
	public synchronized List<UndoAction> getUndoActions() {
		List<UndoAction> list = new ArrayList<>(undoActions);
		Collections.reverse(list);
		return list;
	}

	/** The steps that can be redone, next first. */
	public synchronized List<UndoAction> getRedoActions() {
		List<UndoAction> list = new ArrayList<>(redoActions);
		Collections.reverse(list);
		return list;
	}

	public void clear() {
		List<UndoAction> gone;
		synchronized (this) {
			gone = new ArrayList<>(undoActions);
			undoActions.clear();
			redoActions.clear();
		}
		for (UndoAction action : gone) {
			dropped(action);
		}
		changed();
	}

	public void addModificationCheck(ModificationCheck check) {
		modificationChecks.add(check);
	}

	public void removeModificationCheck(ModificationCheck check) {
		modificationChecks.remove(check);
	}

	/** True if every modification check allows the change. */
	public boolean checkIfModifiable() {
		for (ModificationCheck check : modificationChecks) {
			if (!check.isModifiable()) {
				return false;
			}
		}
		return true;
	}

	public Action getUndoAction() {
		return undoAction;
	}

	public Action getRedoAction() {
		return redoAction;
	}

	public void addChangeListener(ChangeListener listener) {
		changeListeners.add(listener);
	}

	public void removeChangeListener(ChangeListener listener) {
		changeListeners.remove(listener);
	}

	private void changed() {
		updateActions();
		ChangeEvent event = new ChangeEvent(this);
		for (ChangeListener listener : changeListeners) {
			listener.stateChanged(event);
		}
	}

	private void updateActions() {
		UndoAction nextUndo;
		UndoAction nextRedo;
		synchronized (this) {
			nextUndo = undoActions.peekLast();
			nextRedo = redoActions.peekLast();
		}
		undoAction.setEnabled(nextUndo != null);
		redoAction.setEnabled(nextRedo != null);
		undoAction.putValue(Action.SHORT_DESCRIPTION, nextUndo == null || nextUndo.getName() == null ? translate("Rückgängig") : translate("Rückgängig") + ": " + nextUndo.getName());
		redoAction.putValue(Action.SHORT_DESCRIPTION, nextRedo == null || nextRedo.getName() == null ? translate("Wiederherstellen") : translate("Wiederherstellen") + ": " + nextRedo.getName());
	}
}
