/*
 * Swing action that deletes every activity of the current selection after the user confirms a list
 * of their names. setSelectedObjects copies the given list and enables the action only for a
 * non-empty copy. actionPerformed builds the confirmation and removes each activity from the
 * system on OK. It then clears the selection, which also disables the action again.
 */
package de.belnevex.emps.orga.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.HTMLStringList;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Aktivitaet;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * Löscht nach Rückfrage alle selektierten Aktivitäten. Enabled only while at least one activity is
 * selected.
 */
public class ActionAktivitaetLoeschen extends AbstractAction {
	private static final long serialVersionUID = 1L;

	private final ModuleInterface moduleInterface;
	private final Translator translator;
	/**
	 * Never null: it starts as the empty list, and setSelectedObjects replaces null with it.
	 */
	private List<Aktivitaet> selectedObjects = Collections.emptyList();

	public ActionAktivitaetLoeschen(LauncherInterface launcher, ModuleInterface moduleInterface) {
		this.moduleInterface = moduleInterface;
		this.translator = launcher.getTranslator();

		String name = translator.translate("Aktivität löschen") + '\u2026';
		putValue(NAME, name);
		putValue(SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getDelete());
		putValue(SHORT_DESCRIPTION, StringUtils.createToolTip(name, translator.translate("Löscht die selektierten Aktivitäten.")));

		setSelectedObjects(null);
	}

	public void setSelectedObjects(List<Aktivitaet> selectedObjects) {
		// The copy keeps later changes to the caller's list out of a pending delete; e.g. null or
		// an empty list disables the action, while two activities enable it.
		this.selectedObjects = selectedObjects == null ? Collections.<Aktivitaet>emptyList() : new ArrayList<Aktivitaet>(selectedObjects);
		setEnabled(!this.selectedObjects.isEmpty());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Guards direct calls with nothing selected, since the disabled state does not stop a
		// programmatic actionPerformed.
		if (selectedObjects.isEmpty()) {
			return;
		}
		HTMLStringList liste = new HTMLStringList();
		for (Aktivitaet aktivitaet : selectedObjects) {
			liste.add(aktivitaet.getName());
		}
		String message = liste.getHTMLStringliste(translator.translate("Möchten Sie folgende Aktivitäten wirklich löschen?"), "");
		int answer = JOptionPane.showConfirmDialog(moduleInterface.getFrame(), message, translator.translate("Aktivität löschen"), JOptionPane.OK_CANCEL_OPTION);
		// Any answer other than OK, including closing the dialog, leaves every activity untouched.
		if (answer != JOptionPane.OK_OPTION) {
			return;
		}
		for (Aktivitaet aktivitaet : selectedObjects) {
			aktivitaet.removeFromSystem();
		}
		// Clearing afterwards disables the action, so the removed activities cannot be deleted a
		// second time.
		setSelectedObjects(null);
	}
}
