package de.belnevex.emps.tke.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.tke.Tke;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Action zum Beenden des Moduls TKE
 */
public class CloseAction extends AbstractAction {

	/**
	 * Same value as in OpenAddGBDialogAction; both classes share this serialVersionUID.
	 */
	private static final long serialVersionUID = 5288782456391343856L;
	/**
	 * der entsprechende {@link Tke}
	 */
	private Tke lnkTke;
	private final LauncherInterface launcherInterface;


	/**
	 * Der Konstruktor erzeugt eine neue Instanz von <code>CloseAction</code>.
	 * Name, ShortDescription und Icon werden gesetzt.
	 */
	public CloseAction(Tke tke,  LauncherInterface launcherInterface) {
		super();

		lnkTke = tke;
		this.launcherInterface = launcherInterface;
		Translator translator = this.launcherInterface.getTranslator();

		putValue(Action.NAME, translator.translate("Beenden"));
		// The translated pattern receives the translated module name through %1s, so the tooltip
		// text stays fully localized.
		putValue(Action.SHORT_DESCRIPTION, String.format(translator.translate("Beendet den %1s"),this.launcherInterface.translateModul("TKE")));
		putValue(Action.SMALL_ICON, this.launcherInterface.getGraphic().getIconsForNavigation().getLogout());
	}//end CloseAction()

	/**
	 * Closing is delegated entirely to Tke; this Action holds no state of its own.
	 */
	public void actionPerformed(ActionEvent e) {
		lnkTke.close();
	}//end actionPerformed()
}//end class CloseAction
