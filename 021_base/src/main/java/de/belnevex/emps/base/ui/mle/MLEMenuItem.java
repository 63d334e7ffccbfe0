/*
 * Builds a menu item labelled with the translated MLE module name plus "..." and the 16x16 MLE
 * icon. Its OpenMleAction opens the MLE module for the given category class and id.
 */
package de.belnevex.emps.base.ui.mle;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.action.module.OpenMleAction;
import de.belnevex.emps.server.base.PersistentEMPSObject;

/**
 * Ein {@link JMABMenuItem}, welches bei bedarf das Modul 'MLE' öffnet.
 * 
 * 
 */
public class MLEMenuItem extends JMABMenuItem {
	public MLEMenuItem(LauncherInterface launcher, Class<? extends PersistentEMPSObject> kategorie, String mabId,
			String uebersetzterNameDerKategorie) {
		super(launcher, launcher.translateModul("MLE") + "...", launcher.getIconsForModul("MLE").scaleIcon16x16());
		OpenMleAction openMleAction = new OpenMleAction(launcher, kategorie, mabId);
		openMleAction.setUebersetzterNameDerKategorie(uebersetzterNameDerKategorie);
		// Unlike MLEButton, the name is switched visible unconditionally, even when the translated
		// category name is null or empty.
		openMleAction.setNameVisible(true);
		setAction(openMleAction);
		setEMPSModulAbbildId(openMleAction.getEMPSModulAbbildId(), new ModulabbildArgs[0]);
	}
}
