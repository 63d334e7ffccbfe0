// Replacement for the maker's utility library class de.belnevex.base.util.undo.UndoActionContainer (not available): several undo steps that are undone (last first) and redone as one.
package de.belnevex.base.util.undo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class UndoActionContainer implements UndoAction, Serializable {
	private static final long serialVersionUID = 1L;
	private final List<UndoAction> undoActions = new ArrayList<>();
	private String name;

	public UndoActionContainer() {
	}

	public UndoActionContainer(String name) {
		this.name = name;
	}

	public void addUndoAction(UndoAction undoAction) {
		if (undoAction != null) {
			undoActions.add(undoAction);
		}
	}

	public void addAllUndoActions(Collection<? extends UndoAction> actions) {
		for (UndoAction action : actions) {
			addUndoAction(action);
		}
	}

	public void addAllUndoActions(UndoAction... actions) {
		addAllUndoActions(Arrays.asList(actions));
	}

	public List<UndoAction> getUndoActions() {
		return Collections.unmodifiableList(undoActions);
	}

	public boolean isEmpty() {
		return undoActions.isEmpty();
	}

	@Override
	public void undo() {
		for (int i = undoActions.size() - 1; i >= 0; i--) {
			undoActions.get(i).undo();
		}
	}

	@Override
	public void redo() {
		for (UndoAction action : undoActions) {
			action.redo();
		}
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}
}
