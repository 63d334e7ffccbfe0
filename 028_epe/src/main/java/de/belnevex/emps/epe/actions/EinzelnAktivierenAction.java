/*
 * Context-menu action that permits the export on one object: the target is stored with setObject
 * and, when the action fires, handed to the listener's changeZuweisung with true as the second
 * argument.
 */
package de.belnevex.emps.epe.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.epe.gui.komponenten.utils.JaNeinKontextmenuListener;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class EinzelnAktivierenAction extends AbstractAction {
		
	private static final long serialVersionUID = 1L;
	
	private final JaNeinKontextmenuListener listener;
	private final LauncherInterface launcherInterface;
	
	/**
	 * Null until setObject runs; each firing uses whatever object was stored last.
	 */
	private PersistentAdmileoObject object;
	
	public EinzelnAktivierenAction(JaNeinKontextmenuListener listener, LauncherInterface launcherInterface) {
		this.listener = listener;
		this.launcherInterface = launcherInterface;
		putValue(Action.NAME, launcherInterface.getTranslator().translate("Export zulassen"));
		putValue(Action.SMALL_ICON, this.launcherInterface.getGraphic().getIconsForNavigation().getAdd());
		putValue(Action.SHORT_DESCRIPTION, launcherInterface.getTranslator().translate("Export auf diesem Objekt zulassen"));
	}

	public void actionPerformed(ActionEvent e) {
		// Differs from EinzelnDeaktivierenAction only in passing true as the second argument; both
		// pass false as the third.
		listener.changeZuweisung(object, true, false);
	}

	public void setObject(PersistentAdmileoObject object) {
		this.object = object;
	}

	public PersistentAdmileoObject getObject() {
		return object;
	}
	
}
