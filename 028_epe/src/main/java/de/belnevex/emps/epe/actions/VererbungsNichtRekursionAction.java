/*
 * Context-menu action that switches recursion off, inherited, for a data object. Like the other
 * inheritance actions, it holds a target object that must be set through setObject before the
 * action fires. On click it calls the listener's changeRekursion instead of changeZuweisung.
 */
package de.belnevex.emps.epe.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.epe.gui.komponenten.utils.JaNeinKontextmenuListener;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class VererbungsNichtRekursionAction extends AbstractAction {


	private static final long serialVersionUID = 1L;

	private final JaNeinKontextmenuListener listener;
	private final LauncherInterface launcherInterface;
	private PersistentAdmileoObject object;
	

	public VererbungsNichtRekursionAction(JaNeinKontextmenuListener listener,
			LauncherInterface launcherInterface) {

		this.listener = listener;
		this.launcherInterface = launcherInterface;

		
		putValue(Action.NAME, this.launcherInterface.getTranslator().translate("Rekursion vererbt nicht zulassen") );
		putValue(Action.SMALL_ICON, this.launcherInterface.getGraphic().getIconsForNavigation().getDelete());
		
		putValue(Action.SHORT_DESCRIPTION, this.launcherInterface.getTranslator().translate("Rekursion auf diesem Objekt und auf allen Unterobjekten nicht zulassen"));

		
		
		
	}

	public void actionPerformed(ActionEvent e) {
		// The second argument, false, turns recursion off. The recursion-on action passes true
		// here, with the same true third argument.
		listener.changeRekursion(object, false, true);
	}

	public void setObject(PersistentAdmileoObject object) {
		this.object = object;
	}

	public PersistentAdmileoObject getObject() {
		return object;
	}


}
