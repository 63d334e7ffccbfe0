/*
 * Converts an internal project into an external one through ConvertInternToExternDialog. doUpdate
 * shows the action only for a selected root element while the ERP does not own the project
 * structure. Among those, it is enabled only for type INT or INT_ZUK when not closed; otherwise it
 * stays visible but disabled, with a tooltip explaining the restriction. actionPerformed only
 * constructs the dialog for the selected element.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.project.ConvertInternToExternDialog;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.awt.event.ActionEvent;

public class ConvertInternToExternProjectAction extends ProjektAbstractAction {
	
	private final String defaultText;
	private final String defaultTooltip;
	private final String forbiddenTooltip;

	public ConvertInternToExternProjectAction(ModuleInterface modInterface, LauncherInterface launcher) {
		super(modInterface, launcher);

		setEMPSModulAbbildId("$ModulA.$ProjektAktion.A_convert", new ModulabbildArgs[]{});
		
		defaultText = tr("In externes Projekt konvertieren");
		forbiddenTooltip = tr("Der Aufruf ist nur auf nicht abgeschlossenen internen Projekten möglich");
		defaultTooltip = tr("Konvertiert ein internes in ein externes Projekt");

		putValue(NAME, defaultText + '\u2026');
		putValue(SMALL_ICON, graphic.getIconsForNavigation().getRefresh());

		setToolTipText(defaultText, defaultTooltip);
	}

	@Override
	protected void doUpdate() {
		if (selectedProjektelement != null && selectedProjektelement.isRoot() && !ProjektUtils.getErpFuehrtProjektStruktur(launcher.getDataserver())) {
			setVisible(true);

			boolean isAllowed = true;

			// Each check can only clear isAllowed, so either failing is enough. For example, a
			// closed INT project is refused, just as an open project of another type is.
			if(selectedProjektelement.getProjektTyp() != Projekttyp.INT
							&& selectedProjektelement.getProjektTyp() != Projekttyp.INT_ZUK) {
				isAllowed = false;
			}

			if (selectedProjektelement.isAbgeschlossen()) {
				isAllowed = false;
			}

			if(isAllowed) {
				setToolTipText(defaultText, defaultTooltip);
				setEnabled(true);
			} else {
				setToolTipText(defaultText, forbiddenTooltip);
				setEnabled(false);
			}
		} else {
			// Outside the root case only visibility changes, and the enabled state and tooltip
			// keep what the last root selection set.
			setVisible(false);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		new ConvertInternToExternDialog(modInterface, launcher, modInterface.getFrame(), selectedProjektelement);
	}

}
