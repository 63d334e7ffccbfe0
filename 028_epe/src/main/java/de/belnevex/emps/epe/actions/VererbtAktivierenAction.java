/*
 * Context-menu action that marks the export as allowed, inherited, for a data object. The target
 * object is not fixed at construction: the owner calls setObject before the action fires.
 * actionPerformed then forwards that object to the listener's changeZuweisung with both flags set
 * to true.
 */
package de.belnevex.emps.epe.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.epe.gui.komponenten.utils.JaNeinKontextmenuListener;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Action zum vererbten Zulassen des Exports auf einem Objekt und seinen Unterobjekten.
 *
 */
public class VererbtAktivierenAction extends AbstractAction {
	
	private static final long serialVersionUID = 1L;
	
	private final JaNeinKontextmenuListener listener;
	private final LauncherInterface launcherInterface;
	/**
	 * Mutable so that one action instance can be reused for whichever object the menu was opened
	 * on. It stays null until setObject is called.
	 */
	private PersistentAdmileoObject object;
	

	public VererbtAktivierenAction(JaNeinKontextmenuListener listener,
			LauncherInterface launcherInterface) {
		this.listener = listener;
		this.launcherInterface = launcherInterface;

		putValue(Action.NAME, this.launcherInterface.getTranslator().translate("Export vererbt zulassen"));
		putValue(Action.SMALL_ICON, this.launcherInterface.getGraphic().getIconsForNavigation().getAdd());
		
		putValue(Action.SHORT_DESCRIPTION, this.launcherInterface.getTranslator().translate("Export auf diesem Objekt und auf allen Unterobjekten zulassen"));

		
		
	}

	public void actionPerformed(ActionEvent e) {
		listener.changeZuweisung(object, true, true);
	}

	public void setObject(PersistentAdmileoObject object) {
		this.object = object;
	}

	public PersistentAdmileoObject getObject() {
		return object;
	}

}
