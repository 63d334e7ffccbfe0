/*
 * Swing action that removes a formula from its object. setObject supplies the formula and enables
 * the action. actionPerformed asks for confirmation, then lets each registered listener delete the
 * formula. The undo actions the listeners return are gathered into one container and pushed on the
 * undo stack, so a single undo reverts all of them.
 */
package de.belnevex.emps.base.ui.formeleditor.formelpanel;

import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.base.util.undo.UndoActionContainer;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.server.dataModel.formeleditor.Formel;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JOptionPane;

/**
 * Entfernt die Formel vom Objekt: nach Rueckfrage entfernen die registrierten Listener die Formel,
 * ihre UndoActions kommen als ein Schritt auf den UndoStack.
 */
public class AdmileoFormelLoeschenAction extends DefaultMabAction {

	private static final long serialVersionUID = 1L;

	private Formel formel;
	private final List<FormelChangeListener> list = new ArrayList<>();
	private UndoStack undoStack;

	public AdmileoFormelLoeschenAction(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		super.putValue(Action.NAME, translate("Formel entfernen"));
		super.putValue(Action.SHORT_DESCRIPTION, translate("Formel entfernen"));
		super.putValue(Action.SMALL_ICON, super.getGraphic().getIconsForFormeleditor().getFormeleditor().getIconDelete());
		// Disabled until setObject gives a non-null formula.
		setEnabled(false);
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	public void setObject(Formel formel) {
		this.formel = formel;
		// Passing null disables the action again.
		setEnabled(formel != null);
	}

	public void addFormelChangeListener(FormelChangeListener listener) {
		list.add(listener);
	}

	public void removeFormelChangeListener(FormelChangeListener listener) {
		list.remove(listener);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Returns without any change when no formula is set or the answer is anything but Yes,
		// including closing the question dialog.
		if (formel == null || JOptionPane.showConfirmDialog(getParentWindow(), translate("Soll die Formel wirklich entfernt werden?"), translate("Frage"),
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
			return;
		}
		UndoActionContainer undoActionContainer = new UndoActionContainer();
		// Iterates over a copy, so a listener may add or remove listeners during the call without
		// a ConcurrentModificationException.
		for (FormelChangeListener listener : new ArrayList<>(list)) {
			UndoAction undoAction = listener.deleteFormelFromObject(formel);
			// A listener that has nothing to undo returns null and is left out of the container.
			if (undoAction != null) {
				undoActionContainer.addUndoAction(undoAction);
			}
		}
		// An empty container is not pushed, so no empty undo step appears. Without a stack the
		// formula is still removed, but the removal cannot be undone.
		if (!undoActionContainer.isEmpty() && undoStack != null) {
			undoStack.addUndoAction(undoActionContainer);
		}
	}
}
