/*
 * Action that opens the tabular project planning for the current projektelement; doUpdate enables
 * it and sets the tooltip according to whether that element is plannable.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.TabellarischeProjektplanung;

import java.awt.event.ActionEvent;

public class TabellarischeAnsichtAction extends ProjektAbstractAction {

	public TabellarischeAnsichtAction(ModuleInterface modInterface, LauncherInterface launcher) {
		super(modInterface, launcher);

		putValue(NAME, tr("Tabellarische Ansicht"));
		putValue(SHORT_DESCRIPTION, getValue(NAME));
		putValue(SMALL_ICON, null);
	}

	@Override
	protected void doUpdate() {
		// While projektelement is null, the enabled state and tooltip keep the values from the
		// previous update.
		if(projektelement != null) {
			if(projektelement.getIsplanbar()) {
				setEnabled(true);
				putValue(SHORT_DESCRIPTION, getValue(NAME));
			} else {
				setEnabled(false);
				// When disabled, the tooltip states the reason instead of repeating the action
				// name.
				putValue(SHORT_DESCRIPTION, tr("Das Projekt ist nicht planbar"));
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TabellarischeProjektplanung.create(modInterface.getFrame(), projektelement, launcher, modInterface, false, null);
	}

}
