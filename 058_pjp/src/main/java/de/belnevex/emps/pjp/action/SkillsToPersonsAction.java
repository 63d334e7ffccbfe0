/*
 * Resolves a selected APZuordnungSkills into person assignments through a QapAufloesenDialog.
 * valueChanged is registered as a tree selection listener and also run once with null. It enables
 * the action only when such an assignment is selected and its work package is not completed. The
 * dialog receives a factory that creates person assignments in planning status and records undo
 * steps. It also receives a delete action that removes person assignments through DeleteAPAction.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.emps.base.ui.dialog.qapaufloesendialog.QapAufloesenDialog;
import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class SkillsToPersonsAction extends StatusDependantAction implements TreeSelectionListener {

	private final PJPGui gui;

	public SkillsToPersonsAction(PJPGui gui) {
		super(
				gui.getLauncher().getTranslator().translate("Qualifikations-Zuordnung auflösen")
				,
				gui.getLauncher().getGraphic().getIconsForPerson().getSkillsPerson(),
				gui
				);

		putValue(AbstractAction.SHORT_DESCRIPTION, getValue(AbstractAction.NAME));
		this.gui = gui;
		gui.addTreeSelectionListener(this);

		// The null event is harmless here because this class reads the selection from gui rather
		// than from the event.
		valueChanged(null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		IAbstractAPZuordnung selectedZuordnung = gui.getSelectedZuordnung();

		// Selections of any other assignment type make the action do nothing.
		if (selectedZuordnung instanceof APZuordnungSkills) {
			APZuordnungSkills qap = (APZuordnungSkills) selectedZuordnung;//QualifikationsAP
			QapAufloesenDialog dia = new QapAufloesenDialog(gui, gui.getLauncher(), qap, new QapAufloesenDialog
					.APZuordnungPersonFactory() {
				public void createAPZuordnung(Person p, Arbeitspaket a) {
					// Nothing is created when an undo stack exists but reports that it is not
					// modifiable.
					if (getGui().getUndoStack() == null || getGui().getUndoStack().checkIfModifiable()) {
						APZuordnungPerson map = a.createZuordnung(p);
						// The new person assignment gets the in-planning APStatus.
						map.setStatus(getGui().getLauncher().getDataserver().getObjectsByJavaConstant(APStatus.class, APStatus.IN_PLANUNG));
						// The undo entry is recorded only when an undo stack exists, so without
						// one a creation cannot be undone.
						if (getGui().getUndoStack() != null) {
							getGui().getUndoStack().addUndoAction(getGui().getUndoActionForCreateZuordnung(map));
						}
					}
				}
			}, gui.getLauncher().getPropertiesForModule("PJP"));

			dia.addPersonenZuordnungAction(new QapAufloesenDialog.PersonenZuordnungAction() {
				public void action(APZuordnungPerson map) {
					// Each deletion uses a new DeleteAPAction bound to the same gui.
					new DeleteAPAction(gui).remove(map);
				}

				public String getName() {
					return tr("Löschen");
				}
			});

			dia.setVisible(true);
		}
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		// setEnabled below runs after the superclass handler, so its value is the one that
		// remains.
		super.valueChanged(e);
		boolean enabled = false;
		IAbstractAPZuordnung selectedZuordnung = gui.getSelectedZuordnung();
		if (selectedZuordnung != null && selectedZuordnung instanceof APZuordnungSkills) {
			APZuordnungSkills qap = (APZuordnungSkills) selectedZuordnung;//QualifikationsAP
			// An assignment whose work package is completed keeps the action disabled.
			enabled = !qap.getArbeitspaket().isAbgeschlossen();
		}
		setEnabled(enabled);
	}
}
