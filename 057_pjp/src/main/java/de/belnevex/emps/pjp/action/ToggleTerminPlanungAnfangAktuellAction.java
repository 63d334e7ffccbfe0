/*
 * Action that switches the GUI's project element between initial scheduling (isAnfang true) and
 * operative scheduling (false), with name and icon picked by the same flag. It listens to tree
 * selection but tests the GUI's project element, not the selected one, and is disabled while that
 * element is closed.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class ToggleTerminPlanungAnfangAktuellAction extends AbstractAction implements
		TreeSelectionListener {

	private final PJPGui gui;
	private final boolean isAnfang;
	
	public ToggleTerminPlanungAnfangAktuellAction(PJPGui gui, boolean isAnfang) {
		super(getName(gui, isAnfang), (isAnfang ? gui.getLauncher().getGraphic().getIconsForAnything().getAktiv2Passiv() : gui.getLauncher().getGraphic().getIconsForAnything().getPassiv2aktiv()));
		putValue(SHORT_DESCRIPTION, getValue(NAME));
		this.isAnfang = isAnfang;
		this.gui = gui;
		gui.addTreeSelectionListener(this);
		valueChanged(null);
	}

	private static String getName(PJPGui gui, boolean isAnfang) {
		return isAnfang ? gui.getLauncher().getTranslator().translate("Anfangsterminplanung") : gui.getLauncher().getTranslator().translate("Operative Terminplanung");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Without an undo stack the flag is set directly; with one, nothing happens unless
		// checkIfModifiable allows it, and the undo entry, labelled with this action's name, is
		// added before the setter runs.
		if (gui.getUndoStack() == null || gui.getUndoStack().checkIfModifiable()) {
			if (gui.getUndoStack() != null) {
				gui.getUndoStack().addUndoAction(new UndoActionSetDataElement(gui.getProjektElement(), "is_anfangsterminplanung", getName(gui, isAnfang)));
			}
			gui.getProjektElement().setIsAnfangsterminplanung(isAnfang);
		}
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		setEnabled(!gui.getProjektElement().isAbgeschlossen());
	}
}
