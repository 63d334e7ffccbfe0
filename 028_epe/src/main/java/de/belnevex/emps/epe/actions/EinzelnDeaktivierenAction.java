/*
 * Context-menu action that forbids the export on one object: setObject stores the target
 * beforehand, and firing hands it to the listener's changeZuweisung with false as the second
 * argument.
 */
package de.belnevex.emps.epe.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.epe.gui.komponenten.utils.JaNeinKontextmenuListener;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class EinzelnDeaktivierenAction extends AbstractAction {

	private static final long serialVersionUID = 1L;
	
	private final JaNeinKontextmenuListener listener;
	private final LauncherInterface launcherInterface;
	
	/**
	 * Null until setObject is first called; every firing uses the most recently stored object.
	 */
	private PersistentAdmileoObject object;
	
	public EinzelnDeaktivierenAction(JaNeinKontextmenuListener listener, LauncherInterface launcherInterface) {
		this.listener = listener;
		this.launcherInterface = launcherInterface;
		putValue(Action.NAME, launcherInterface.getTranslator().translate("Export nicht zulassen"));
		putValue(Action.SMALL_ICON, this.launcherInterface.getGraphic().getIconsForNavigation().getDelete());
		putValue(Action.SHORT_DESCRIPTION, launcherInterface.getTranslator().translate("Export auf diesem Objekt nicht zulassen"));
	}

	public void actionPerformed(ActionEvent e) {
		// Passing false here, against true in EinzelnAktivierenAction, is the only difference
		// between the two; both pass false as the third argument.
		listener.changeZuweisung(object, false, false);
	}

	public void setObject(PersistentAdmileoObject object) {
		this.object = object;
	}

	public PersistentAdmileoObject getObject() {
		return object;
	}
	
}
