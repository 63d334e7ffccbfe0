/*
 * Creates a new activity key under a project subtype, taking the subtype from the current
 * selection in the Tke tree. A selected subtype gets the key directly; for a selected key, its
 * owning subtype does. Any other selection, including none, only writes a message to standard
 * error. Name, tooltip and icon come from the launcher's translator and graphics.
 */
package de.belnevex.emps.tke.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.Taetigkeitsschluessel;
import de.belnevex.emps.tke.Tke;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Erzeugt mithilfe der Methode <code>public void createTaetigkeitsSchluessel()</code> einer {@link ProjektUntertyp}-Instanz
 * einen neuen {@link Taetigkeitsschluessel} innerhalb des {@link ProjektUntertyp}'s.
 */
public class CreateTksAction extends AbstractAction {

	private static final long serialVersionUID = 4200647662397621185L;
	/** der entsprechende {@link Tke} */
	private Tke lnkTke;

	private LauncherInterface launcherInterface;


	public CreateTksAction(Tke tke, LauncherInterface launcherInterface) {
		lnkTke = tke;
		this.launcherInterface = launcherInterface;

		Translator translator = launcherInterface.getTranslator();
		this.putValue(Action.NAME, translator.translate("Tätigkeitsschlüssel anlegen"));
		this.putValue(Action.SHORT_DESCRIPTION, translator.translate("Erstellt einen neuen Tätigkeitsschlüssel"));
		this.putValue(AbstractAction.SMALL_ICON, this.launcherInterface.getGraphic().getIconsForPerson().getKeyColored().getIconAdd());

	}//end CreateTksAction()

	public void actionPerformed(ActionEvent e) {

		// The selection is read again in each branch and the instanceof checks choose the target.
		// For example, selecting a key that belongs to subtype A creates the new key in A, next to
		// the selected one.
		if (lnkTke.getSelectedObject() instanceof ProjektUntertyp) {
			((ProjektUntertyp)lnkTke.getSelectedObject()).createTaetigkeitsSchluessel();
		} else if (lnkTke.getSelectedObject() instanceof Taetigkeitsschluessel) {
			((Taetigkeitsschluessel)lnkTke.getSelectedObject()).getProjektUntertyp().createTaetigkeitsSchluessel();
		} else {
			// Reached when nothing is selected, because instanceof is false for null, or when the
			// selection is some other type such as a business area.
			System.err.println("FEHLER CreateTksAction.java ---> actionPerformed(ActionEvent e):\n\t" +
					"Der TKS konnte sehr wahrscheinlich nicht erstellt werden.");
		}
	}//end actionPerformed()
}//end class CreateTksAction
