/*
 * Deletes a Meldungsaktion through the generic DeletePersistentAdmileoObjectAction. The
 * constructor passes the module, the launcher and the parent window on, with null for the two
 * remaining arguments, and sets the small icon to the single-message delete icon.
 */
package de.belnevex.emps.mke.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.deletion.DeletePersistentAdmileoObjectAction;

import java.awt.Window;

import javax.swing.Action;

public class MeldungsaktionLoeschenAction extends DeletePersistentAdmileoObjectAction {

	private static final long serialVersionUID = -5211342760934106553L;

	public MeldungsaktionLoeschenAction(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(moduleInterface, launcherInterface, parentWindow, null, null);

		putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForAnything().getEinzelMeldung().getIconDelete());
	}
}
