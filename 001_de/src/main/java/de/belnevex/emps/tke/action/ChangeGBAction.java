package de.belnevex.emps.tke.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.tke.Tke;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Action für den Ändern-Button im Dialog zum Auswählen und Tauschen zweier Geschäftsbereiche.<br>
 * Sobald beide Geschäftsbereiche gesetzt sind, wird die Methode <code>changeProjektUntertypen(Geschaeftsbereich gb)</code>
 * der alten {@link Geschaeftsbereich}-Instanz für einen Austausch aufgerufen.
 */
public class ChangeGBAction extends AbstractAction {

	/** Der entsprechende {@link Tke}  */
	private Tke lnkTke;

	public ChangeGBAction(Tke tke, LauncherInterface launcherInterface) {
		super();
		lnkTke = tke;

		Translator t = launcherInterface.getTranslator();
		this.putValue(Action.NAME, t.translate("OK"));
		this.putValue(Action.SHORT_DESCRIPTION, t.translate("Tauscht den Geschäftsbereich durch einen anderen Geschäftsbereich"));
	}

	/**
	 * Ruft die Methode <code>changeProjektUntertypen(Geschaeftsbereich gb)</code> der
	 * alten {@link Geschaeftsbereich}-Instanz auf und übergibt die neue {@link Geschaeftsbereich}-Instanz
	 * als Parameter.
	 */
	public void actionPerformed(ActionEvent e) {
		// Both values are read from the dialog on every call, so they reflect the state of the
		// dialog at click time.
		Geschaeftsbereich oldGeschaeftsbereich = lnkTke.getChangeGBDialog().getOldGB();
		Geschaeftsbereich newGeschaeftsbereich = lnkTke.getChangeGBDialog().getNewGB();

		// The old area comes from the tree selection; without it there is nothing to exchange, so
		// the method stops silently except for stderr.
		if (oldGeschaeftsbereich == null) {
			System.err.println("FEHLER IN ChangeGBAction.java ---> actionPerformed(ActionEvent e): \n\t" +
					"Der im Baum selektierte Geschäftsbereich ist null.");
			return;
		}

		// Checked separately so the log message says which of the two sides is missing.
		if (newGeschaeftsbereich == null) {
			System.err.println("FEHLER IN ChangeGBAction.java ---> actionPerformed(ActionEvent e): \n\t" +
					"Der im Dialog gewählte Geschäftsbereich ist null.");
			return;
		}

		// Only the old area is told about the exchange; no tree refresh happens here, so any
		// display update must come from the called method.
		oldGeschaeftsbereich.changeProjektUntertypen(newGeschaeftsbereich);
	}
}
