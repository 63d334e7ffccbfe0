/*
 * Builds a button showing the 16x16 MLE module icon whose action opens the MLE module for a given
 * category class and id. The constructor creates an OpenMleAction, installs it on the wrapped
 * button and copies the action's module-image id onto the button.
 */
package de.belnevex.emps.base.ui.mle;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.action.module.OpenMleAction;
import de.belnevex.emps.server.base.PersistentEMPSObject;

/**
 * Ein JButton-Wrapper um eine Aktion, welche das Modul 'MLE' öffnet.
 * 
 * 
 */
public class MLEButton extends JxButton {

	public MLEButton(LauncherInterface launcher, Class<? extends PersistentEMPSObject> kategorie, String mabId,
			boolean withLabel) {
		// Delegates with no translated category name, so the name-visibility switch in the full
		// constructor is skipped.
		this(launcher, kategorie, mabId, withLabel, null);
	}

	public MLEButton(LauncherInterface launcher, Class<? extends PersistentEMPSObject> kategorie, String mabId,
			boolean withLabel, String uebersetzterNameDerKategorieAlsButtonText) {
		super(launcher, launcher.getIconsForModul("MLE").scaleIcon16x16(), withLabel);
		OpenMleAction openMleAction = new OpenMleAction(launcher, kategorie, mabId);
		openMleAction.setUebersetzterNameDerKategorie(uebersetzterNameDerKategorieAlsButtonText);
		// Only a non-empty text turns the action's name on; null or "" leave the visibility at
		// whatever OpenMleAction sets by default.
		if (uebersetzterNameDerKategorieAlsButtonText != null && !uebersetzterNameDerKategorieAlsButtonText.isEmpty()) {
			openMleAction.setNameVisible(true);
		}
		getButton().setAction(openMleAction);
		setEMPSModulAbbildId(openMleAction.getEMPSModulAbbildId());
	}
}
