package de.belnevex.emps.tke.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.tke.Tke;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

/**
 * Die Action ruft nach einer Bestätigung die delete-Methode des aktiven Form-Models auf.
 * Ist das selektierte Objekt das zu kopierende Objekt, wird dieses zuvor zurückgesetzt.
 */
public class DeleteAction extends AbstractAction {

	private static final long serialVersionUID = -5393233244869337100L;
	/** der entsprechende {@link Tke} */
	private Tke lnkTke;

	/** für den translator */
	private Translator t;

	public DeleteAction(Tke tke, LauncherInterface launcherInterface) {
		super();
		lnkTke = tke;
		t = launcherInterface.getTranslator();

		this.putValue(Action.NAME, t.translate("Tätigkeitsschlüssel löschen"));
		this.putValue(Action.SHORT_DESCRIPTION, t.translate("Löschen eines Tätigkeitsschlüssels"));
		this.putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForNavigation().getDelete());
	}//end DeleteAction()

	public void actionPerformed(ActionEvent e) {

		// The copy reference is reset only after confirmation, so cancelling leaves the remembered
		// object intact.
		if (confirm()) {
			// Without this reset, PasteTKSAction could later copy an already deleted key. The null
			// check comes first because equals is called on the remembered object.
			if (lnkTke.getDasZuKopierendeObjekt() != null && lnkTke.getDasZuKopierendeObjekt().equals(lnkTke.getSelectedObject())) {
				lnkTke.setDasZuKopierendeObjekt(null);
			}
			lnkTke.getActiveFormModel().delete();
		}
	}//end actionPerformed()


	/**
	 * Öffnet einen Dialog, der zur Bestätigung des Löschens dient.
	 * @return <b>true</b> falls gelöscht werden soll, <b>false</b> sonst.
	 */
	private boolean confirm() {
		// This text is not passed to the translator, unlike the dialog title.
		String str = "Wollen Sie wirklich löschen?";
		// Closing the dialog or choosing No both return false, so nothing is deleted.
		return JOptionPane.showConfirmDialog(lnkTke.getFrame(), str, t.translate("Nachricht"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
	}//end confirm()
}//end class DeleteAction
