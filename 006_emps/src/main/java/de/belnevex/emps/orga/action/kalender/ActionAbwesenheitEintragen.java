package de.belnevex.emps.orga.action.kalender;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.Window;

/**
 * Calendar action that enters an absence of any type for the selected range directly, without a
 * workflow.
 */
public class ActionAbwesenheitEintragen extends AbstractAbwesenheitAction {
	private static final long serialVersionUID = 1L;

	public ActionAbwesenheitEintragen(Window windowParent, ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(windowParent, moduleInterface, launcher, false);
		setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.A_Kontextmenue.A_Bearbeitung.A_AbwesenheitEintragenUndGenehmigen");
		initTitel(translator.translate("Abwesenheit eintragen"));
	}

	@Override
	protected String getToolTipAktiv() {
		return translator.translate("Legt Abwesenheiten im ausgewählten Bereich direkt an.");
	}
}
