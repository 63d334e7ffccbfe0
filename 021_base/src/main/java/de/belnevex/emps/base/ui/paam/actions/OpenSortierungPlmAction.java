/*
 * Variant of the sorting action that opens the PLM sorting dialog, handing it an info interface
 * and an undo stack that callers set through the setters before the action fires. Only sortable
 * objects enable it, and while a set undo stack reports it cannot be modified, every setEnabled
 * call is forced to false.
 */
package de.belnevex.emps.base.ui.paam.actions;

import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.SortierungPlm;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;

import java.awt.Window;
import java.awt.event.ActionEvent;

public class OpenSortierungPlmAction extends OpenSortierungAction {
	
	private static final long serialVersionUID = 1L;
	private DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	private UndoStack undoStack;
	
	public OpenSortierungPlmAction(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}
	
	public void setDefaultPaamBaumelementInfoInterface(DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
	}
	
	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		SortierungPlm sortierung = new SortierungPlm(super.getModuleInterface(), super.getLauncherInterface(), getObject(), getDefaultPaamBaumelementInfoInterface());
		// The undo stack is handed over after construction and is null if setUndoStack was never
		// called.
		sortierung.setUndoStack(getUndoStack());
		sortierung.setVisible(true);
	}

	@Override
	public void setObject(Object object) {
		// The enabled state is set before the parent stores the object, and goes through the
		// overriding setEnabled below.
		if(object instanceof SortableTreeElement)
			setEnabled(true);
		else
			setEnabled(false);
		
		super.setObject(object);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Without an undo stack the requested state passes through unchanged.
		if(getUndoStack() != null && !getUndoStack().checkIfModifiable()){
			enabled = false;
		}
		super.setEnabled(enabled);
	}
	
}
