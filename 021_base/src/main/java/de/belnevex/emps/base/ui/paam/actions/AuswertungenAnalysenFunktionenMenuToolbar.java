/*
 * Menu and toolbar action for evaluations and analyses functions. Its constructor sets only the
 * translated name, the same text as tooltip, and the launcher's function icon.
 */
package de.belnevex.emps.base.ui.paam.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm;

import java.awt.Window;

public class AuswertungenAnalysenFunktionenMenuToolbar extends DefaultMabAction{

	public AuswertungenAnalysenFunktionenMenuToolbar(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		this.putValue(javax.swing.Action.NAME, TranslatorTextePdm.AUSWERTUNGEN_ANALYSEN_FUNKTIONEN(true));
		this.putValue(javax.swing.Action.SHORT_DESCRIPTION, TranslatorTextePdm.AUSWERTUNGEN_ANALYSEN_FUNKTIONEN(true));
		this.putValue(javax.swing.Action.SMALL_ICON, getLauncherInterface().getGraphic().getIconsForAnything().getFunction());
	}

	@Override
	public boolean hasEllipsis() {
		// Returns false to the base action's ellipsis hook.
		return false;
	}
	

}
