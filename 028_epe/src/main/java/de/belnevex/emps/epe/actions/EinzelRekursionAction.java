/*
 * Context-menu action that allows recursion on one object: setObject stores the target beforehand,
 * and firing passes it to the listener's changeRekursion with true as the second argument.
 */
package de.belnevex.emps.epe.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.epe.gui.komponenten.utils.JaNeinKontextmenuListener;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class EinzelRekursionAction extends AbstractAction {
	
	private static final long serialVersionUID = 1L;

	private final JaNeinKontextmenuListener listener;
	private final LauncherInterface launcherInterface;
	
	/**
	 * Null until setObject is first called; the last value set is what the next firing uses.
	 */
	private PersistentAdmileoObject object;
	
	public EinzelRekursionAction(JaNeinKontextmenuListener listener, LauncherInterface launcherInterface) {
		this.listener = listener;
		this.launcherInterface = launcherInterface;
		putValue(Action.NAME, launcherInterface.getTranslator().translate("Rekursion zulassen"));
		putValue(Action.SMALL_ICON, this.launcherInterface.getGraphic().getIconsForNavigation().getAdd());
		putValue(Action.SHORT_DESCRIPTION, launcherInterface.getTranslator().translate("Rekursion auf diesem Objekt zulassen"));
	}

	public void actionPerformed(ActionEvent e) {
		// Identical to EinzelNichtRekursionAction except for the second argument, true here; the
		// third is false in both.
		listener.changeRekursion(object, true, false);
	}

	public void setObject(PersistentAdmileoObject object) {
		this.object = object;
	}

	public PersistentAdmileoObject getObject() {
		return object;
	}
}
