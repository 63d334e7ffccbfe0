/*
 * Offers the shared ActionWiedervorlageAnlegen for an Urlaub found in the selected
 * Tageszeitbuchung objects. bereichSelectionPerformed collects those Urlaub objects and enables
 * the action only if there is at least one. actionPerformed narrows them to one Urlaub, hands it
 * to the wrapped action and calls that action's actionPerformed. The name and other values come
 * from the wrapped action through getValue.
 */
package de.belnevex.emps.orga.action.kalender;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kalender.KalenderUtils;
import de.belnevex.emps.base.ui.wiedervorlage.ActionWiedervorlageAnlegen;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Action;

/**
 * Erstellt Wiedervorlagen fuer den Kalender
 */
public class ActionKalenderWiedervorlageAnlegen extends AbstractBereichAction {

	private final ActionWiedervorlageAnlegen actionWiedervorlageAnlegen;
	private final String tooltipHeader;
	/**
	 * Null until the first selection is handled. actionPerformed reads it without a null check, so
	 * a selection must arrive first.
	 */
	private Set<Urlaub> urlaubeInTageszeitbuchungen;

	/**
	 * Standardkonstruktor
	 * 
	 * @param windowParent
	 * @param moduleInterface
	 * @param launcher
	 */
	public ActionKalenderWiedervorlageAnlegen(Window windowParent, ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(windowParent, moduleInterface, launcher, null);
		actionWiedervorlageAnlegen = new ActionWiedervorlageAnlegen(windowParent, moduleInterface, launcher);
		tooltipHeader = (String) actionWiedervorlageAnlegen.getValue(Action.NAME);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Bei mehreren Urlauben waehlt der Benutzer einen aus
		Set<Urlaub> usedSet;
		if (urlaubeInTageszeitbuchungen.size() == 1) {
			usedSet = (HashSet<Urlaub>) urlaubeInTageszeitbuchungen;
		} else {
			// With several Urlaub, KalenderUtils.getSelectedUrlaube supplies the set, and an empty
			// result ends the action. If the result holds more than one Urlaub, only the first in
			// iteration order is used.
			usedSet = KalenderUtils.getSelectedUrlaube(false,
					urlaubeInTageszeitbuchungen, tooltipHeader, windowParent,
					moduleInterface, launcher);
		}

		if (usedSet.isEmpty()) {
			return;
		}

		// Wiedervorlage Action verwenden
		Urlaub urlaub = usedSet.iterator().next();
		actionWiedervorlageAnlegen.setObject(urlaub);
		actionWiedervorlageAnlegen.actionPerformed(e);
	}

	@Override
	public void bereichSelectionPerformed(List<Tageszeitbuchung> selectedObjects) {
		urlaubeInTageszeitbuchungen = Tageszeitbuchung
				.getUrlaubeInTageszeitbuchungen(selectedObjects);

		if (urlaubeInTageszeitbuchungen.isEmpty()) {
			setEnabled(false);
			setToolTipText(translator.translate("Kein Abwesenheitselement enthalten"), tooltipHeader);
		} else {
			// A non-empty result leaves the tooltip as it was.
			setEnabled(true);
		}
	}

	@Override
	public Object getValue(String key) {
		return actionWiedervorlageAnlegen.getValue(key);
	}
}
