package de.belnevex.emps.orga.action.kalender;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

/**
 * Calendar action that marks the selected days as vacation exceptions: no absence may be entered
 * on them.
 */
public class ActionAusnahmeHinzufuegen extends AbstractBereichAction {
	private static final long serialVersionUID = 1L;

	private final String titel;
	private final List<Tageszeitbuchung> tageOhneAusnahme = new ArrayList<Tageszeitbuchung>();

	public ActionAusnahmeHinzufuegen(Window windowParent, ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(windowParent, moduleInterface, launcher, null);
		setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.A_Kontextmenue.A_Bearbeitung.A_AusnahmeHinzufuegen");
		titel = translator.translate("Urlaubsausnahme hinzufügen");
		putValue(Action.NAME, titel);
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		for (Tageszeitbuchung tzb : new ArrayList<Tageszeitbuchung>(tageOhneAusnahme)) {
			Person person = tzb.getPerson();
			if (person != null && tzb.getUrlaubAusnahme() == null) {
				person.createUrlaubAusnahme(tzb.getDate(), launcher.getDataserver().getServerDate());
			}
		}
		tageOhneAusnahme.clear();
		setEnabled(false);
	}

	@Override
	public void bereichSelectionPerformed(List<Tageszeitbuchung> selectedObjects) {
		tageOhneAusnahme.clear();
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
			if (tzb.getUrlaubAusnahme() == null) {
				tageOhneAusnahme.add(tzb);
			}
		}
		if (tageOhneAusnahme.isEmpty()) {
			setEnabled(false);
			setToolTipText(titel, translator.translate("Alle ausgewählten Tage sind bereits Urlaubsausnahmen."));
			return;
		}
		setEnabled(true);
		setToolTipText(titel, translator.translate("An den ausgewählten Tagen dürfen keine Abwesenheiten eingetragen werden."));
	}
}
