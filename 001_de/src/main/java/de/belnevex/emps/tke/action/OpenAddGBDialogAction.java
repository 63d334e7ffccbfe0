package de.belnevex.emps.tke.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.tke.Tke;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Öffnet einen Dialog, der mit der Methode <code>public void setGeschaeftsbereichDialogVisible()</code>
 * des AddGBDialog von lnkTke sichtbar gemacht wird.
 */
public class OpenAddGBDialogAction extends AbstractAction {

	private static final long serialVersionUID = 5288782456391343856L;
	/**
	 * der entsprechende {@link Tke}
	 */
	private Tke lnkTke;


	/**
	 * Der Konstruktor erzeugt eine neue Instanz von <code>OpenAddGBDialogAction</code>.
	 * Name, ShortDescription und Icon werden gesetzt.
	 */
	public OpenAddGBDialogAction(Tke tke, LauncherInterface launcherInterface) {
		super();

		lnkTke = tke;

		Translator t = launcherInterface.getTranslator();
		this.putValue(Action.NAME, t.translate("Geschäftsbereich hinzufügen"));
		this.putValue(Action.SHORT_DESCRIPTION, t.translate("Fügt der Baumstruktur einen Geschäftsbereich hinzu"));
		this.putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForPerson().getCompany().getIconAdd());
	}//end OpenAddGBDialogAction()

	/**
	 * Only opens the dialog; the actual adding happens through AddGBAction.
	 */
	public void actionPerformed(ActionEvent e) {
		lnkTke.getAddGBDialog().setGeschaeftsbereichDialogVisible();
	}//end actionPerformed()
}//end class OpenAddGBDialogAction
