package de.belnevex.emps.orga.action.kalender;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kalender.KalenderUtils;
import de.belnevex.emps.orga.dialog.UrlaubBearbeiten;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.swing.Action;

/**
 * Calendar action that opens the edit dialog of an absence in the selected range; with several
 * absences the user picks one first.
 */
public class ActionUrlaubBearbeiten extends AbstractBereichAction {
	private static final long serialVersionUID = 1L;

	private final String titel;
	private Set<Urlaub> urlaube = Collections.emptySet();

	public ActionUrlaubBearbeiten(Window windowParent, ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(windowParent, moduleInterface, launcher, null);
		setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.A_Kontextmenue.A_Bearbeiten");
		titel = translator.translate("Bearbeiten");
		putValue(Action.NAME, titel + "…");
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (urlaube.isEmpty()) {
			return;
		}
		Set<Urlaub> auswahl = urlaube.size() == 1 ? urlaube
				: KalenderUtils.getSelectedUrlaube(false, urlaube, titel, windowParent, moduleInterface, launcher);
		if (auswahl.isEmpty()) {
			return;
		}
		new UrlaubBearbeiten(moduleInterface, launcher, auswahl.iterator().next());
	}

	@Override
	public void bereichSelectionPerformed(List<Tageszeitbuchung> selectedObjects) {
		urlaube = selectedObjects == null ? Collections.<Urlaub>emptySet() : Tageszeitbuchung.getUrlaubeInTageszeitbuchungen(selectedObjects);
		if (urlaube.isEmpty()) {
			setEnabled(false);
			setToolTipText(titel, translator.translate("Kein Abwesenheitselement enthalten"));
			return;
		}
		setEnabled(true);
		setToolTipText(titel, translator.translate("Bearbeitet eine Abwesenheit im ausgewählten Bereich."));
	}
}
