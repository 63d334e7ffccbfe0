package de.belnevex.emps.orga.action.kalender;

import de.belnevex.base.util.HTMLStringList;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kalender.KalenderUtils;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JOptionPane;

/**
 * Calendar action that deletes absences lying in the selected range, after the user picked them
 * (when there are several) and confirmed.
 */
public class ActionAbwesenheitLoeschen extends AbstractBereichAction {
	private static final long serialVersionUID = 1L;

	private final String titel;
	private Set<Urlaub> urlaube = Collections.emptySet();

	public ActionAbwesenheitLoeschen(Window windowParent, ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(windowParent, moduleInterface, launcher, null);
		setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.A_Kontextmenue.A_Bearbeitung.A_AbwesenheitLoeschen");
		titel = translator.translate("Abwesenheit löschen");
		putValue(Action.NAME, titel + "…");
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (urlaube.isEmpty()) {
			return;
		}
		Set<Urlaub> auswahl = urlaube.size() == 1 ? urlaube
				: KalenderUtils.getSelectedUrlaube(true, urlaube, titel, windowParent, moduleInterface, launcher);
		if (auswahl.isEmpty()) {
			return;
		}
		HTMLStringList liste = new HTMLStringList();
		for (Urlaub urlaub : auswahl) {
			liste.add(urlaub.getName());
		}
		int option = JOptionPane.showConfirmDialog(windowParent, liste.getHTMLStringliste(translator.translate("Wollen Sie folgende Abwesenheiten löschen?"), ""),
				titel, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
		if (option != JOptionPane.YES_OPTION) {
			return;
		}
		for (Urlaub urlaub : auswahl) {
			urlaub.removeFromSystem();
		}
	}

	@Override
	public void bereichSelectionPerformed(List<Tageszeitbuchung> selectedObjects) {
		urlaube = Collections.emptySet();
		if (selectedObjects == null || selectedObjects.isEmpty()) {
			setEnabled(false);
			setToolTipText(titel, translator.translate("Es wurde kein Bereich ausgewählt"));
			return;
		}
		super.bereichSelectionPerformed(selectedObjects);
		if (isZeitkontoVerboten) {
			return;
		}
		urlaube = Tageszeitbuchung.getUrlaubeInTageszeitbuchungen(selectedObjects);
		if (urlaube.isEmpty()) {
			setEnabled(false);
			setToolTipText(titel, translator.translate("Im ausgewählten Bereich finden sich keine Abwesenheiten."));
			return;
		}
		setEnabled(true);
		setToolTipText(titel, urlaube.size() + translator.translate(" Abwesenheitselemente enthalten"));
	}
}
