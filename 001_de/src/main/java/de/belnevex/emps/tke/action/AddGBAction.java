/*
 * Lets the OK button of the add dialog switch on activity-key use for the business area chosen
 * there, then tells the tree model to rebuild its whole structure. The choice is read from the
 * dialog held by the shared Tke when the button fires, so the dialog must hold a selection by
 * then.
 */
package de.belnevex.emps.tke.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.tke.Tke;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Action für den Hinzufügen-Button im Dialog zum Auswählen und Hinzufügen eines Geschäftsbereiches.
 */
public class AddGBAction extends AbstractAction {

	/** der entsprechende {@link Tke}  */
	private Tke lnkTke;

	public AddGBAction(Tke tke, LauncherInterface launcherInterface) {
		super();
		lnkTke = tke;

		Translator t = launcherInterface.getTranslator();
		this.putValue(Action.NAME, t.translate("OK"));
		this.putValue(Action.SHORT_DESCRIPTION, t.translate("Fügt der Baumstruktur einen Geschäftsbereich hinzu"));
	}


	public void actionPerformed(ActionEvent e) {
		// The selection is fetched when the button fires rather than stored earlier, and it is
		// null when nothing was chosen in the dialog.
		Geschaeftsbereich gb = lnkTke.getAddGBDialog().getSelectedGeschaeftsbereich();
		if (gb != null) {
			gb.setUseTks(true);
			// The structure change is fired only after the flag is set, so the rebuilt tree sees
			// the changed business area.
			lnkTke.getTkeTreeModel().fireCompleteStructureChange();
		} else {
			// With no selection nothing in the model or tree changes; only this message goes to
			// standard error.
			System.err.println("FEHLER IN AddGBAction.java ---> actionPerformed(ActionEvent e): \n\t" +
					"Gewählter Geschäftsbereich ist null");
		}
	}
}
