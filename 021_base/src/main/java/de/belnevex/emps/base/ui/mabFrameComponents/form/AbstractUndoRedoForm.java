package de.belnevex.emps.base.ui.mabFrameComponents.form;

import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.Window;

public abstract class AbstractUndoRedoForm extends AbstractDefaultForm {

	private static final long serialVersionUID = 1L;

	private UndoStack undoStack;

	public AbstractUndoRedoForm(Window parrentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parrentWindow, moduleInterface, launcherInterface);
	}

	/**
	 * Stays null until setUndoStack is called, so callers must check it before use.
	 */
	public UndoStack getUndoStack() {
		return undoStack;
	}

	/**
	 * Setzt den UndoStacks für das Formular. Dies ist die zentrale Klasse
	 * für die Undo/Redo Funktion. Um die Funktion, innerhalb eines Formulars, zu nutzen
	 * muss Sie über diese selbst gesetzt werden.
	 *
	 * @param undoStack
	 */
	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}
}
