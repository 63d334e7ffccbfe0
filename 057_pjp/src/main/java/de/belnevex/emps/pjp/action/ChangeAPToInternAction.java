/*
 * Turns a mixed extern/intern work package with no extern hours into an intern one after a confirm
 * dialog. Only person assignments whose person isFLM reports true at the assignment's server date
 * get delete undo actions. These go into the same container as the type change.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.base.util.Duration;
import de.belnevex.base.util.undo.UndoActionContainer;
import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.server.base.undo.base.UndoActionDeleteObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Aktion um ein intern/extern planbares Arbeitspaket ohne extern geleistete Stunden
 * in ein intern planbares Arbeitspaket zu konvertieren
 */
public class ChangeAPToInternAction extends StatusDependantAction implements TreeSelectionListener {
	private final PJPGui gui;

	public ChangeAPToInternAction(PJPGui gui) {
		super(gui.getLauncher().getTranslator().translate("In internes Arbeitspaket konvertieren"), gui);
		putValue(SHORT_DESCRIPTION, getValue(NAME));
		this.gui = gui;
		gui.addTreeSelectionListener(this);

		// Computes the enabled state and tooltip once, before any selection event.
		valueChanged(null);

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final Arbeitspaket ap = gui.getSelectedArbeitspaket();

		final String str = "<html><b>Warnung!</b>"
				+ "<br><p>Wenn Sie diese Konvertierung vornehmen,</p>"
				+ "<p>werden alle Ressourcen-Zuordnungen zu externen Mitarbeitern gelöscht!</p>"
				+ "<br><p>Möchten Sie das Arbeitspaket in ein internes Arbeitspaket konvertieren?"
				+ "</p></html>";
		if (JOptionPane.showConfirmDialog(gui, gui.getLauncher().getTranslator().translate(str), gui.getLauncher().getTranslator().translate("Warnung"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			// With no undo stack the container is built but never pushed, and convertToIntern
			// still runs.
			if (gui.getUndoStack() == null || gui.getUndoStack().checkIfModifiable()) {
				UndoActionContainer undo = new UndoActionContainer();
				undo.setName("Arbeitspaket nach intern konvertieren");

				//Zuordnungen externer Mitarbeiter löschen
				for (IAbstractAPZuordnung zuordnung : ap.getZuordnungen()) {
					// Assignments that are not APZuordnungPerson get no undo action here.
					if (zuordnung instanceof APZuordnungPerson) {
						APZuordnungPerson map = (APZuordnungPerson)zuordnung;
						// The person is tested at the assignment's own server date, not the
						// current one.
						if (map.getPerson().isFLM(map.getServerDate())) {
							undo.addUndoAction(new UndoActionDeleteObject(map));
						}
					}
				}

				// The type field is recorded after the deletions, inside the same container, so
				// one undo step covers the conversion.
				undo.addUndoAction(new UndoActionSetDataElement(ap, "aptyp_id"));

				if (gui.getUndoStack() != null) {
					gui.getUndoStack().addUndoAction(undo);
				}

				ap.convertToIntern();
			}
		}
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		super.valueChanged(e);
		String error = null;

		// The first failing check wins: the package must exist and be open, be of the mixed type,
		// and have zero extern hours; that reason then becomes the tooltip.
		if (gui.getSelectedArbeitspaket() == null || gui.getSelectedArbeitspaket().isAbgeschlossen()) {
			error = tr("Kein aktives Arbeitspaket ausgewählt");
		} else if (!gui.getSelectedArbeitspaket().getTyp().isPlanbarExternIntern()) {
			error = tr("Kein Arbeitspaket vom Typ planbar extern/intern ausgewählt");
		} else if (!gui.getSelectedArbeitspaket().getExternGeleistet().equals(Duration.ZERO_DURATION)) {
			error = tr("Es sind bereits extern geleistete Stunden auf dem Arbeitspaket vorhanden");
		}
		setEnabled(error == null);
		if (error != null) {
			putValue(SHORT_DESCRIPTION, error);
		} else {
			putValue(SHORT_DESCRIPTION, getValue(NAME));
		}
	}

}
