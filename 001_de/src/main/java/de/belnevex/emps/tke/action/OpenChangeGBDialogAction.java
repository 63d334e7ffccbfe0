package de.belnevex.emps.tke.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.tke.Tke;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Übergibt das selektierte Objekt als alten Geschäftsbereich an den ChangeGBDialog von lnkTke
 * und macht diesen mit der Methode <code>public void setGeschaeftsbereichDialogVisible()</code> sichtbar.
 */
public class OpenChangeGBDialogAction extends AbstractAction {


	private static final long serialVersionUID = -3411600129742272340L;
	/** der entsprechende {@link Tke} */
	private Tke lnkTke;


	public OpenChangeGBDialogAction(Tke tke, LauncherInterface launcherInterface) {
		super();

		lnkTke = tke;

		Translator t = launcherInterface.getTranslator();
		this.putValue(Action.NAME, t.translate("Geschäftsbereich tauschen"));
		this.putValue(Action.SHORT_DESCRIPTION, t.translate("Tauscht den Geschäftsbereich durch einen anderen Geschäftsbereich"));
		this.putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForPerson().getCompany().getIconEdit());
	}

	/**
	 * The selection is passed on without a type check; ChangeGBAction later reads it back through
	 * getOldGB().
	 */
	public void actionPerformed(ActionEvent e) {
		// Must happen before the dialog is shown, otherwise the dialog would work with the
		// previous old area.
		lnkTke.getChangeGBDialog().setOldGeschaeftsbereich(lnkTke.getSelectedObject());
		lnkTke.getChangeGBDialog().setGeschaeftsbereichDialogVisible();
	}//end actionPerformed()
}//end class
