/*
 * Action that deletes the selected work package or, when none is selected, the selected
 * assignment. remove builds the matching undo action and refuses any ProjektKnoten that has
 * bookings. It then asks for confirmation by name, and only on yes pushes the undo action and
 * calls removeFromSystem. valueChanged collects every reason that blocks deletion and lists them
 * in an HTML tooltip, disabling the action when there is at least one.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.base.util.undo.UndoActionContainer;
import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.RemovableObject;
import de.belnevex.emps.server.base.undo.base.UndoActionDeleteObject;
import de.belnevex.emps.server.base.undo.base.UndoActionDeleteObjects;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class DeleteAPAction extends AbstractPJPAction implements TreeSelectionListener {

	private final PJPGui gui;

	public DeleteAPAction(PJPGui gui) {
		super(gui, gui.getLauncher().getTranslator().translate("Löschen"), gui.getLauncher().getGraphic().getIconsForProject().getPackageGreen().getIconDelete());
		putValue(SHORT_DESCRIPTION, getValue(NAME));
		this.gui = gui;
		gui.addTreeSelectionListener(this);
		valueChanged(null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// A selected work package takes precedence over a selected assignment.
		Object selectedElement = gui.getSelectedArbeitspaket();
		if (selectedElement == null) {
			selectedElement = gui.getSelectedZuordnung();
		}
		// A null selection passes the cast; remove then leaves undoAction null and does nothing.
		remove((RemovableObject) selectedElement);
	}

	/**
	 * Any RemovableObject that is neither an assignment nor a work package also leaves undoAction
	 * null and is ignored.
	 */
	public void remove(RemovableObject toRemove) {
		boolean zuordnung = false;
		UndoAction undoAction = null;
		List<PersistentAdmileoObject> objectList = new ArrayList<>();
		if (toRemove instanceof IAbstractAPZuordnung) {
			zuordnung = true;
			// An assignment's undo action comes from the GUI.
			undoAction = gui.getUndoActionForDeleteZuordnung((IAbstractAPZuordnung) toRemove);
			objectList.add((PersistentAdmileoObject) toRemove);
		} else if (toRemove instanceof Arbeitspaket) {
			Arbeitspaket ap = (Arbeitspaket) toRemove;
			// For a package, the container bundles deletion of the package, its Planwerte, its
			// Terminverkettungen for both flag values and every assignment's GUI undo action.
			UndoActionContainer container = new UndoActionContainer();
			container.setName("Arbeitspaket löschen");
			container.addUndoAction(new UndoActionDeleteObject(ap));
			container.addUndoAction(new UndoActionDeleteObjects(ap.getPlanwerte()));
			container.addUndoAction(new UndoActionDeleteObjects(ap.getAllTerminverkettungen(true)));
			container.addUndoAction(new UndoActionDeleteObjects(ap.getAllTerminverkettungen(false)));

			for (IAbstractAPZuordnung z : ap.getZuordnungen()) {
				container.addUndoAction(gui.getUndoActionForDeleteZuordnung(z));
			}
			undoAction = container;

			objectList.add(ap);
			objectList.addAll((List) ap.getZuordnungen());
		}

		// The undo-stack check comes before the bookings check, and both come before confirmation.
		// On a refused bookings check the method returns without asking anything.
		if (toRemove != null && undoAction != null && (gui.getUndoStack() == null || gui.getUndoStack().checkIfModifiable())) {

			if (toRemove instanceof ProjektKnoten && ((ProjektKnoten) toRemove).hasBuchungen()) {
				JOptionPane.showMessageDialog(gui, gui.getLauncher().getTranslator().translate("Das Element kann nicht gelöscht werden, da sich Buchungen auf ihm befinden"), gui.getLauncher().getTranslator().translate("Fehler"), JOptionPane.OK_OPTION);
				return;
			}

			String message;
			if (zuordnung) {
				message = gui.getLauncher().getTranslator().translate("Wollen Sie die Ressource\"%s\" wirklich löschen?");
			} else {
				message = gui.getLauncher().getTranslator().translate("Wollen Sie das Arbeitspaket \"%s\" wirklich löschen?");
			}
			// The %s placeholder in the translated text is filled with the element's getName.
			message = String.format(message, ((PersistentEMPSObject) toRemove).getName());
			if (JOptionPane.showConfirmDialog(gui, message, gui.getLauncher().getTranslator().translate("Löschen"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				// The undo action is pushed before removeFromSystem, and only on a yes answer.
				gui.getUndoStack().addUndoAction(undoAction);
				toRemove.removeFromSystem();
			}
		}
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		// Reasons are collected independently. For example, a closed package in status ruht yields
		// two list items: "Arbeitspaket ist erledigt" and "Arbeitspaket ist im Status 'ruht'". A
		// selected assignment in ruht adds a third.
		List<String> ttt = new ArrayList<String>();

		boolean enabled = true;

		if (getGui().getSelectedArbeitspaket() == null && gui.getSelectedZuordnung() == null) {
			ttt.add(tr("Kein Arbeitspaket ausgewählt"));
		} else if (getGui().getSelectedArbeitspaket() != null && getGui().getSelectedArbeitspaket().isAbgeschlossen()) {
			ttt.add(tr("Arbeitspaket ist erledigt"));
		}

		if (getGui().getSelectedArbeitspaket() != null && getGui().getSelectedArbeitspaket().getStatus().isRuht()) {
			ttt.add(tr("Arbeitspaket ist im Status 'ruht'"));
		}

		if (getGui().getSelectedZuordnung() != null && getGui().getSelectedZuordnung().getAPStatus().isRuht()) {
			ttt.add(tr("Zuordnung ist im Status 'ruht'"));
		}

		// Any reason at all disables the action and replaces the tooltip with a heading followed
		// by an HTML list of the reasons.
		if (ttt.size() > 0) {
			enabled = false;
			StringBuilder text = new StringBuilder(String.format("<html>%s<br><br><b>%s</b><ul>", getValue(NAME), tr("Das Element kann nicht gelöscht werden:")));
			for (String string : ttt) {
				text.append(String.format("<li>%s</li>", string));
			}
			text.append("</ul></html>");
			setToolTipText(text.toString());
		} else {
			setToolTipText(getValue(NAME) != null ? getValue(NAME).toString() : null);
		}

		setEnabled(enabled);
		// The icon follows the final enabled state: the delete icon when enabled, its disabled
		// variant otherwise.
		if (isEnabled()) {
			putValue(SMALL_ICON, gui.getLauncher().getGraphic().getIconsForProject().getPackageGreen().getIconDelete());
		} else {
			putValue(SMALL_ICON, gui.getLauncher().getGraphic().getIconsForProject().getPackageGreen().getIconDeleteDisabled());
		}
	}

}
