/*
 * Turns the selected work package of the mixed extern/intern type into an extern one after a
 * confirm dialog, deleting all its resource assignments. Each selection change re-runs the checks
 * that enable the action and set its tooltip.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.base.util.Duration;
import de.belnevex.base.util.undo.UndoActionContainer;
import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Aktion um ein intern/extern planbares Arbeitspaket ohne intern geleistete Stunden
 * in ein extern planbares Arbeitspaket zu konvertieren
 */
public class ChangeAPToExternAction extends StatusDependantAction implements TreeSelectionListener {

	private final PJPGui gui;
	public ChangeAPToExternAction(PJPGui gui) {
		super(gui.getLauncher().getTranslator().translate("In externes Arbeitspaket konvertieren"), gui);
		this.gui = gui;
		gui.addTreeSelectionListener(this);

		// Runs the checks once with no event, so the enabled state and tooltip are right before
		// the first selection change.
		valueChanged(null);

	}
	@Override
	public void actionPerformed(ActionEvent e) {
		final Arbeitspaket ap = gui.getSelectedArbeitspaket();

		final String str = "<html><b>Warnung!</b>"
				+ "<br><p>Wenn Sie diese Konvertierung vornehmen," + "</p>"
				+ "<p>werden alle Ressourcen-Zuordnungen zu internen Mitarbeitern gelöscht!</p>"
				+ "<br><p>Möchten Sie das Arbeitspaket in ein externes Arbeitspaket konvertieren?"
				+ "</p></html>";
		if (JOptionPane.showConfirmDialog(gui, gui.getLauncher().getTranslator().translate(str), gui.getLauncher().getTranslator().translate("Warnung"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			// With no undo stack the conversion still runs, just without an undo entry.
			if (gui.getUndoStack() == null || gui.getUndoStack().checkIfModifiable()) {
				UndoActionContainer undo = new UndoActionContainer();
				undo.setName("Arbeitspaket nach extern konvertieren");

				//Alle Zuordnungen löschen
				for (IAbstractAPZuordnung zuordnung : ap.getZuordnungen()) {
					undo.addUndoAction(gui.getUndoActionForDeleteZuordnung(zuordnung));
				}

				// Deletion undo actions come first and the type field last, all in one container,
				// so a single undo step covers the whole conversion.
				undo.addUndoAction(new UndoActionSetDataElement(ap, "aptyp_id"));

				// The container is pushed before convertToExtern changes the package.
				if (gui.getUndoStack() != null) {
					gui.getUndoStack().addUndoAction(undo);
				}

				ap.convertToExtern();
			}
		}
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		super.valueChanged(e);
		String error = null;

		// Checks run in order and the first failing one gives the message: the package must exist
		// and be open, be of the mixed type, and have zero intern hours.
		if (gui.getSelectedArbeitspaket() == null || gui.getSelectedArbeitspaket().isAbgeschlossen()) {
			error = tr("Kein aktives Arbeitspaket ausgewählt");
		} else if (!gui.getSelectedArbeitspaket().getTyp().isPlanbarExternIntern()) {
			error = tr("Kein Arbeitspaket vom Typ planbar extern/intern ausgewählt");
		} else if (!gui.getSelectedArbeitspaket().getInternGeleistet().equals(Duration.ZERO_DURATION)) {
			error = tr("Es sind bereits intern geleistete Stunden auf dem Arbeitspaket vorhanden");
		}
		setEnabled(error == null);
		// A disabled action shows the reason in its tooltip; an enabled one shows its name.
		if (error != null) {
			putValue(SHORT_DESCRIPTION, error);
		} else {
			putValue(SHORT_DESCRIPTION, getValue(NAME));
		}
	}

}
