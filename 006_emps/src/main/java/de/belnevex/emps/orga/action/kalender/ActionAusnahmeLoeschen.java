package de.belnevex.emps.orga.action.kalender;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubAusnahme;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

/**
 * Calendar action that removes the vacation exceptions of the selected days.
 */
public class ActionAusnahmeLoeschen extends AbstractBereichAction {
	private static final long serialVersionUID = 1L;

	private final String titel;
	private final List<UrlaubAusnahme> ausnahmen = new ArrayList<UrlaubAusnahme>();

	public ActionAusnahmeLoeschen(Window windowParent, ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(windowParent, moduleInterface, launcher, null);
		setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.A_Kontextmenue.A_Bearbeitung.A_AusnahmeLoeschen");
		titel = translator.translate("Urlaubsausnahme löschen");
		putValue(Action.NAME, titel);
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		for (UrlaubAusnahme ausnahme : new ArrayList<UrlaubAusnahme>(ausnahmen)) {
			ausnahme.removeFromSystem();
		}
		ausnahmen.clear();
		setEnabled(false);
	}

	@Override
	public void bereichSelectionPerformed(List<Tageszeitbuchung> selectedObjects) {
		ausnahmen.clear();
		if (selectedObjects == null || selectedObjects.isEmpty()) {
			setEnabled(false);
			setToolTipText(titel, translator.translate("Es wurde kein Bereich ausgewählt"));
			return;
		}
		super.bereichSelectionPerformed(selectedObjects);
		if (isZeitkontoVerboten) {
			return;
		}
		for (Tageszeitbuchung tzb : selectedObjects) {
			if (tzb.getUrlaubAusnahme() != null) {
				ausnahmen.add(tzb.getUrlaubAusnahme());
			}
		}
		if (ausnahmen.isEmpty()) {
			setEnabled(false);
			setToolTipText(titel, translator.translate("Im ausgewählten Bereich gibt es keine Urlaubsausnahmen."));
			return;
		}
		setEnabled(true);
		setToolTipText(titel, translator.translate("Entfernt die Urlaubsausnahmen der ausgewählten Tage."));
	}
}
