/*
 * Context-menu action that switches recursion on, inherited, for a data object, as the counterpart
 * of the recursion-off action. The caller points the shared instance at a target with setObject,
 * and actionPerformed passes the stored object to changeRekursion.
 */
package de.belnevex.emps.epe.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.epe.gui.komponenten.utils.JaNeinKontextmenuListener;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class VererbungsRekursionAction extends AbstractAction {


	private static final long serialVersionUID = 1L;

	private final JaNeinKontextmenuListener listener;
	private final LauncherInterface launcherInterface;
	/**
	 * Holds the object chosen for the current menu. If setObject is not called again, a click uses
	 * the stale value from an earlier menu.
	 */
	private PersistentAdmileoObject object;
	

	public VererbungsRekursionAction(JaNeinKontextmenuListener listener,
			LauncherInterface launcherInterface) {
		this.listener = listener;
		this.launcherInterface = launcherInterface;

		putValue(Action.NAME, this.launcherInterface.getTranslator().translate("Rekursion vererbt zulassen"));
		putValue(Action.SMALL_ICON, this.launcherInterface.getGraphic().getIconsForNavigation().getAdd());
		
		putValue(Action.SHORT_DESCRIPTION, this.launcherInterface.getTranslator().translate("Rekursion auf diesem Objekt und auf allen Unterobjekten zulassen"));

		
		
	}

	public void actionPerformed(ActionEvent e) {
		listener.changeRekursion(object, true, true);
	}

	public void setObject(PersistentAdmileoObject object) {
		this.object = object;
	}

	public PersistentAdmileoObject getObject() {
		return object;
	}


}
