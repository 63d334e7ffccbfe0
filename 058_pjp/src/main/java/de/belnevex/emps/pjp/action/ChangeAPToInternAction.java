/*
 * Swing action that turns the selected work package into an internal one, offered only while the
 * tree selection holds an open package of the planbar extern/intern type with zero externally
 * performed hours. After the user confirms, it builds one undo container and pushes it onto the
 * GUI's undo stack before calling convertToIntern on the package. The container holds a delete
 * entry for each person assignment whose person reports isFLM on the assignment's server date,
 * plus an entry for the package's aptyp_id. The constructor subscribes to tree selection and calls
 * valueChanged(null) once, so the enabled state and tooltip match the selection from the start.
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

public class ChangeAPToInternAction extends StatusDependantAction implements TreeSelectionListener {

	private final PJPGui gui;

	public ChangeAPToInternAction(PJPGui gui) {
		super(gui.getLauncher().getTranslator().translate("In internes Arbeitspaket konvertieren"), gui);
		putValue(SHORT_DESCRIPTION, getValue(NAME));
		this.gui = gui;
		gui.addTreeSelectionListener(this);
		valueChanged(null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Arbeitspaket ap = gui.getSelectedArbeitspaket();
		// Because of the short-circuit &&, undo-stack modifiability is checked only after the user
		// has answered yes.
		if (JOptionPane.showConfirmDialog(gui,
				gui.getLauncher().getTranslator().translate("<html><b>Warnung!</b><br>" + "<p>Wenn Sie diese Konvertierung vornehmen,</p>" + "<p>werden alle Ressourcen-Zuordnungen zu externen Mitarbeitern gelöscht!</p>" + "<br><p>Möchten Sie das Arbeitspaket in ein internes Arbeitspaket konvertieren?</p></html>"), gui.getLauncher().getTranslator().translate("Warnung"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION && (gui.getUndoStack() == null || gui.getUndoStack().checkIfModifiable())) {
			UndoActionContainer undo = new UndoActionContainer();
			undo.setName("Arbeitspaket nach intern konvertieren");

			// Only APZuordnungPerson entries whose person isFLM on the assignment's own server
			// date get a delete entry; the loop itself deletes nothing.
			for (IAbstractAPZuordnung zuordnung : ap.getZuordnungen()) {
				if (zuordnung instanceof APZuordnungPerson && ((APZuordnungPerson) zuordnung).getPerson_2().isFLM(((APZuordnungPerson) zuordnung).getServerDate())) {
					undo.addUndoAction(new UndoActionDeleteObject((APZuordnungPerson) zuordnung));
				}
			}
			undo.addUndoAction(new UndoActionSetDataElement(ap, "aptyp_id"));

			gui.getUndoStack().addUndoAction(undo);

			// The container is on the undo stack before the package is converted.
			ap.convertToIntern();
		}
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		super.valueChanged(e);

		String error = null;
		// The checks run in order and the first failing one decides the message. For example, a
		// closed package that also has external hours shows only the "Kein aktives Arbeitspaket"
		// text.
		if (gui.getSelectedArbeitspaket() == null || gui.getSelectedArbeitspaket().isAbgeschlossen()) {
			error = tr("Kein aktives Arbeitspaket ausgewählt");
		} else if (!gui.getSelectedArbeitspaket().getTyp().isPlanbarExternIntern()) {
			error = tr("Kein Arbeitspaket vom Typ planbar extern/intern ausgewählt");
		} else if (!gui.getSelectedArbeitspaket().getExternGeleistet().equals(Duration.ZERO_DURATION)) {
			error = tr("Es sind bereits extern geleistete Stunden auf dem Arbeitspaket vorhanden");
		}

		// The action is enabled exactly when no check failed. In that case the tooltip goes back
		// to the action name, so an earlier error text does not remain.
		setEnabled(error == null);

		if (error != null) {
			putValue(SHORT_DESCRIPTION, error);
		} else {
			putValue(SHORT_DESCRIPTION, getValue(NAME));
		}
	}

}
