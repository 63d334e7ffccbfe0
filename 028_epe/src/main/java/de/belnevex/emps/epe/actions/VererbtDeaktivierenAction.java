/*
 * Context-menu action that marks the export as not allowed, inherited, for a data object,
 * mirroring the allow action. The owner must set the target with setObject before the action
 * fires. actionPerformed then hands that object to the listener's changeZuweisung.
 */
package de.belnevex.emps.epe.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.epe.gui.komponenten.utils.JaNeinKontextmenuListener;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Action zum vererbten Nicht-Zulassen des Exports auf einem Objekt und seinen Unterobjekten.
 *
 */
public class VererbtDeaktivierenAction extends AbstractAction {
	
	private static final long serialVersionUID = 1L;
	
	private final JaNeinKontextmenuListener listener;
	private final LauncherInterface launcherInterface;
	/**
	 * Null until setObject is called. Whatever value was set last is the one a click passes on.
	 */
	private PersistentAdmileoObject object;
	

	public VererbtDeaktivierenAction(JaNeinKontextmenuListener listener,
			LauncherInterface launcherInterface) {

		this.listener = listener;
		this.launcherInterface = launcherInterface;

		
		putValue(Action.NAME, this.launcherInterface.getTranslator().translate("Export vererbt nicht zulassen") );
		putValue(Action.SMALL_ICON, this.launcherInterface.getGraphic().getIconsForNavigation().getDelete());
		
		putValue(Action.SHORT_DESCRIPTION, this.launcherInterface.getTranslator().translate("Export auf diesem Objekt und auf allen Unterobjekten nicht zulassen"));

		
		
		
	}

	public void actionPerformed(ActionEvent e) {
		// Differs from the allow action only in the second argument, false. The third argument
		// stays true, as it does in all four inheritance actions here.
		listener.changeZuweisung(object, false, true);
	}

	public void setObject(PersistentAdmileoObject object) {
		this.object = object;
	}

	public PersistentAdmileoObject getObject() {
		return object;
	}


}
