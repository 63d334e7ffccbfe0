/*
 * Lets administrators and developer-mode users open an ObjectInspector for every Urlaub found in
 * the selected Tageszeitbuchung objects. bereichSelectionPerformed collects those Urlaub objects
 * into urlaube and sets the tooltip. It enables the action only when there is at least one Urlaub,
 * and actionPerformed inspects each one in turn.
 */
package de.belnevex.emps.orga.action.kalender;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.emps.server.exec.workspace.ObjectInspector;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Set;

import javax.swing.Action;

public class ActionInspectUrlaub extends AbstractBereichAction {
	private Set<Urlaub> urlaube;

	public ActionInspectUrlaub(Window windowParent,	ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(windowParent, moduleInterface, launcher, null);
		putValue(Action.NAME, launcher.getTranslator().translate("Inspect Urlaub"));
		// Visibility is decided once, from the login person and developer mode at construction.
		// The action starts disabled until a selection containing Urlaub arrives.
		if (!launcher.getLoginPerson().getIsAdmin() && !launcher.getDeveloperMode()) {
			setVisible(false);
		} else {
			setVisible(true);
		}
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (urlaube == null) {
			return;
		}
		for (Urlaub urlaub : urlaube) {
			ObjectInspector.inspect(urlaub, windowParent);
		}
	}

	/**
	 * Unlike the other range actions, this does not call the superclass handler. With three Urlaub
	 * found, the tooltip header reads "3" followed by the translated " Abwesenheitselemente
	 * enthalten".
	 */
	@Override
	public void bereichSelectionPerformed(List<Tageszeitbuchung> selectedObjects) {
		if (selectedObjects == null || selectedObjects.isEmpty()) {
			this.urlaube = null;
			setToolTipText(translator.translate("Keine Selection"), translator.translate("Urlaube inspecten"));
			setEnabled(false);
			return;
		}

		this.urlaube = Tageszeitbuchung.getUrlaubeInTageszeitbuchungen(selectedObjects);
		if (urlaube.isEmpty()) {
			setToolTipText(translator.translate("Kein Abwesenheitselement enthalten"), translator.translate("Urlaube inspecten"));
			setEnabled(false);
		} else {
			setToolTipText(urlaube.size() + translator.translate(" Abwesenheitselemente enthalten"), translator.translate("Urlaube inspecten"));
			setEnabled(true);
		}
	}
}
