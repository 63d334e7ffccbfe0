/*
 * Opens the Wiedervorlagen of one Urlaub found in the selected Tageszeitbuchung objects by
 * delegating to an ActionWiedervorlagenObjekt. bereichSelectionPerformed collects the Urlaub
 * objects and enables the action when there is at least one. actionPerformed reduces them to a
 * single Urlaub, passes it as a one-element list and runs the wrapped action. getValue forwards
 * every key, so the name and tooltip header come from the wrapped action.
 */
package de.belnevex.emps.orga.action.kalender;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kalender.KalenderUtils;
import de.belnevex.emps.base.ui.wiedervorlage.ActionWiedervorlagenObjekt;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Action;

/**
 * Erstellt eine Action zum Anzeigen der Wiedervorlagen eines Urlaubs im Kalender
 */
public class ActionKalenderWiedervorlagen extends AbstractBereichAction {

	private final ActionWiedervorlagenObjekt actionWiedervorlagenObjekt;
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
	public ActionKalenderWiedervorlagen(Window windowParent, ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(windowParent, moduleInterface, launcher, null);
		actionWiedervorlagenObjekt = new ActionWiedervorlagenObjekt(windowParent, moduleInterface, launcher);
		tooltipHeader = (String) actionWiedervorlagenObjekt.getValue(Action.NAME);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Bei mehreren Urlauben waehlt der Benutzer einen aus
		Set<Urlaub> usedSet;
		if (urlaubeInTageszeitbuchungen.size() == 1) {
			usedSet = (HashSet<Urlaub>) urlaubeInTageszeitbuchungen;
		} else {
			// With several Urlaub, the set comes from KalenderUtils.getSelectedUrlaube, and an
			// empty result ends the action. If several Urlaub are returned, only the first in
			// iteration order goes on.
			usedSet = KalenderUtils.getSelectedUrlaube(false,
					urlaubeInTageszeitbuchungen, tooltipHeader, windowParent,
					moduleInterface, launcher);
		}

		if (usedSet.isEmpty()) {
			return;
		}

		// Wiedervorlage Action verwenden
		Urlaub urlaub = usedSet.iterator().next();
		actionWiedervorlagenObjekt.setObjects(Arrays.asList(urlaub));
		actionWiedervorlagenObjekt.actionPerformed(e);
	}

	@Override
	public void bereichSelectionPerformed(List<Tageszeitbuchung> selectedObjects) {
		urlaubeInTageszeitbuchungen = Tageszeitbuchung
				.getUrlaubeInTageszeitbuchungen(selectedObjects);

		if (urlaubeInTageszeitbuchungen.isEmpty()) {
			setEnabled(false);
			setToolTipText(translator.translate("Kein Abwesenheitselement enthalten"), tooltipHeader);
		} else {
			// The tooltip is only set in the empty case.
			setEnabled(true);
		}
	}

	@Override
	public Object getValue(String key) {
		return actionWiedervorlagenObjekt.getValue(key);
	}
}
