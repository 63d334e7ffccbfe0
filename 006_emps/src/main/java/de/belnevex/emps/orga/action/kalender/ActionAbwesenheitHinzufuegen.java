package de.belnevex.emps.orga.action.kalender;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.Window;

/**
 * Calendar action that requests an absence of any type for the selected range; the absence goes
 * through its workflow.
 */
public class ActionAbwesenheitHinzufuegen extends AbstractAbwesenheitAction {
	private static final long serialVersionUID = 1L;

	public ActionAbwesenheitHinzufuegen(Window windowParent, ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(windowParent, moduleInterface, launcher, true);
		setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.A_Kontextmenue.A_Abwesenheit.A_Hinzufuegen");
		initTitel(translator.translate("Abwesenheit hinzufügen"));
	}

	@Override
	protected String getToolTipAktiv() {
		return translator.translate("Beantragt eine Abwesenheit im ausgewählten Bereich.");
	}
}
