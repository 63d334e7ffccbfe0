/*
 * Swing action that opens the sorting dialog for the tree element last passed to setObject.
 * setObject keeps the object only when it is sortable and stores null otherwise, so the dialog may
 * be opened with null.
 */
package de.belnevex.emps.base.ui.paam.actions;

import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.Sortierung;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;

import java.awt.Window;
import java.awt.event.ActionEvent;

public class OpenSortierungAction extends DefaultMabAction {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Current sorting target; null when the last object given was not sortable.
	 */
	private SortableTreeElement object;
	
	public OpenSortierungAction(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		putValue(NAME, super.translate("Baumelemente sortieren"));
		putValue(SMALL_ICON, super.getGraphic().getIconsForNavigation().getSortAZ());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Sortierung sortierung = new Sortierung(super.getModuleInterface(), super.getLauncherInterface(), getObject());
		sortierung.setVisible(true);
	}

	public SortableTreeElement getObject() {
		return object;
	}

	/**
	 * Accepts any object so callers can pass the raw selection.
	 */
	public void setObject(Object object) {
		if (object instanceof SortableTreeElement) {
			this.object = (SortableTreeElement)object;
		} else {
			this.object = null;
		}
	}
	
	
}
