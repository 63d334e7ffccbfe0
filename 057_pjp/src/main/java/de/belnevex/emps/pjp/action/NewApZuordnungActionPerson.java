/*
 * Abstract base for actions that assign a person to a work package, adding a check that asks or
 * refuses when that person is already assigned.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import javax.swing.Icon;
import javax.swing.JOptionPane;

public abstract class NewApZuordnungActionPerson extends
		NewAPZuordnungResourceAction {

	public NewApZuordnungActionPerson(PJPGui gui) {
		super(gui);
	}

	public NewApZuordnungActionPerson(String string, PJPGui gui) {
		super(string, gui);

	}

	public NewApZuordnungActionPerson(String string, Icon icon, PJPGui gui) {
		super(string, icon, gui);

	}

	/**
	 * Prueft, ob die uebergebene Person dem AP schon zugewiesen ist, und fragt
	 * in diesem Fall nach bzw. meldet einen Fehler.
	 * 
	 * @param arbeitspaket
	 * @param person
	 * @return true - wenn die Zuordnung durchgefuehrt werden soll, sonst false
	 */
	protected boolean checkAlreadyZugewiesen(Arbeitspaket arbeitspaket,
			Person person) {
		// The result stays true when the person is not in the package's assigned persons;
		// otherwise it depends on the interruption mode below.
		boolean doit = true;
		if (arbeitspaket.getZugewiesenePersonen().contains(person)) {
			StringBuilder list = new StringBuilder();
			// A single list item built from the person's toString fills the %s of the translated
			// HTML template.
			list.append("<li>").append(person).append("</li>");

			// Outside interruption mode, only an explicit NO answer cancels; closing the dialog
			// returns CLOSED_OPTION, so the assignment proceeds.
			if (!getGui().getTerminController().isAZUnterbrechungAktiv()) {
				if (JOptionPane
						.showConfirmDialog(
								getGui(),
								String.format(
										getGui().getLauncher()
												.getTranslator()
												.translate(
														"<html>Folgende Personen sind dem Arbeitspaket schon zugewiesen:<br><ul>%s</ul>Trotzdem durchf\u00FChren?</html>"),
										list.toString()),
								getGui().getLauncher().getTranslator()
										.translate("Frage"),
								JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
					doit = false;
				}
			} else {
				// In interruption mode a duplicate is always refused, and the message points to
				// the right-click menu on the assignment.
				JOptionPane
						.showMessageDialog(
								getGui(),
								String.format(
										getGui().getLauncher()
												.getTranslator()
												.translate(
														"<html>Folgende Personen sind dem Arbeitspaket schon zugewiesen:<br><ul>%s</ul>Wenn Sie eine Arbeitszeitunterbrechung einf\u00FCgen wollen, k\u00F6nnen Sie dies per Rechtsklick auf die Zuordnung tun.</html>"),
										list.toString()),
								getGui().getLauncher().getTranslator()
										.translate("Fehler"),
								JOptionPane.ERROR_MESSAGE);
				doit = false;
			}
		}
		return doit;
	}

}
