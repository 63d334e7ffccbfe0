/*
 * Context-menu action that turns recursion off for one object: the target is stored beforehand
 * with setObject, and firing the action hands that object to the listener's changeRekursion with
 * false as the second argument.
 */
package de.belnevex.emps.epe.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.epe.gui.komponenten.utils.JaNeinKontextmenuListener;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class EinzelNichtRekursionAction extends AbstractAction {
	
	private static final long serialVersionUID = 1L;

	private final JaNeinKontextmenuListener listener;
	private final LauncherInterface launcherInterface;
	
	/**
	 * Null until setObject is first called; it keeps its value until the next setObject call.
	 */
	private PersistentAdmileoObject object;
	
	public EinzelNichtRekursionAction(JaNeinKontextmenuListener listener, LauncherInterface launcherInterface) {
		this.listener = listener;
		this.launcherInterface = launcherInterface;
		putValue(Action.NAME, launcherInterface.getTranslator().translate("Rekursion nicht zulassen"));
		putValue(Action.SMALL_ICON, this.launcherInterface.getGraphic().getIconsForNavigation().getDelete());
		putValue(Action.SHORT_DESCRIPTION, launcherInterface.getTranslator().translate("Rekursion auf diesem Objekt nicht zulassen"));
	}

	public void actionPerformed(ActionEvent e) {
		// Passing false here, against true in EinzelRekursionAction, is the only difference
		// between the two; both pass false as the third argument.
		listener.changeRekursion(object, false, false);
	}

	public void setObject(PersistentAdmileoObject object) {
		this.object = object;
	}

	public PersistentAdmileoObject getObject() {
		return object;
	}
}
