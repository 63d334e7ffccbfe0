/*
 * Turns the selected open work package into the mixed extern/intern type, with one undo entry for
 * the type field and no confirm dialog.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.awt.event.ActionEvent;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Aktion um ein intern oder extern planbares Arbeitspaket
 * in ein intern/extern gemischtes Arbeitspaket zu konvertieren
 */
public class ChangeAPToExternInternAction extends StatusDependantAction implements TreeSelectionListener {

	private final PJPGui gui;
	public ChangeAPToExternInternAction(PJPGui gui) {
		super(gui.getLauncher().getTranslator().translate("In intern/extern gemischtes Arbeitspaket konvertieren"), gui);
		// The tooltip is set to the name once here; valueChanged only toggles the enabled state
		// and never shows the error text.
		putValue(SHORT_DESCRIPTION, getValue(NAME));
		this.gui = gui;
		gui.addTreeSelectionListener(this);

		// Sets the initial enabled state before any selection event arrives.
		valueChanged(null);

	}
	@Override
	public void actionPerformed(ActionEvent e) {
		if (gui.getUndoStack() == null
				|| gui.getUndoStack().checkIfModifiable()) {
			Arbeitspaket ap = gui.getSelectedArbeitspaket();
			// Without an undo stack the conversion runs unrecorded.
			if (gui.getUndoStack() != null) {
				gui.getUndoStack().addUndoAction(
						new UndoActionSetDataElement(ap, "aptyp_id",
								"Arbeitspaket nach intern/extern wandeln"));
			}
			ap.convertToExternIntern();

		}
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		super.valueChanged(e);
		String error = null;

		if (gui.getSelectedArbeitspaket() == null || gui.getSelectedArbeitspaket().isAbgeschlossen()) {
			error = tr("Kein aktives Arbeitspaket ausgewählt");
		} else if (gui.getSelectedArbeitspaket().getTyp().isPlanbarExternIntern()) {
			error = tr("Arbeitspaket vom Typ planbar extern oder intern ausgewählt");
		}

		setEnabled(error == null);
	}

}
