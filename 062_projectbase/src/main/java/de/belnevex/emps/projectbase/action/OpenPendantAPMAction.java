/*
 * Launches the MPM module for a project element that has a future project. doUpdate runs after
 * each selection change and shows the action only when the selected project element has a non-null
 * getZukunftsProjekt result that reports isAvailableFor. actionPerformed hands the selected
 * element itself to launchModule, with "APM" as the calling module.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.event.ActionEvent;
import java.util.HashMap;

/**
 * Öffnet zum Projektelement das Pendant, wenn dieser Existiert
 *
 */
public class OpenPendantAPMAction extends ProjektAbstractAction
{

	public OpenPendantAPMAction(final ModuleInterface modInterface, final LauncherInterface launcher)
	{
		super(modInterface, launcher);
		// The permission id is set here, before the visual properties.
		super.setEMPSModulAbbildId("M_APM", new ModulabbildArgs[0]);
		putValue(SHORT_DESCRIPTION, tr("Öffne Pendant"));
		putValue(NAME, tr("Öffne Pendant"));
		putValue(SMALL_ICON, launcher.getIconsForModul("MPM").scaleIcon16x16());
	}

	@Override
	protected void doUpdate(){
		// A null selection, for example when the selection was not a ProjektElement, hides the
		// action.
		if (selectedProjektelement != null){
			final ProjektElement zukunftsProjekt = selectedProjektelement.getZukunftsProjekt();
			// The future project must both exist and be available; either failing hides the
			// action.
			if (zukunftsProjekt != null && zukunftsProjekt.isAvailableFor()){
				setVisible(true);
			}
			else{
				setVisible(false);
			}
		}
		else{
			setVisible(false);
		}

	}

	public void actionPerformed(final ActionEvent e)
	{

		// The map keys are the ModuleInterface constants that launchModule receives along with the
		// target module name.
		final HashMap<Integer, Object> paramMap = new HashMap<Integer, Object>();
		// OBJECT: Projektelement, CALLING_MODUL: Sicht
		paramMap.put(ModuleInterface.OBJECT, selectedProjektelement);
		paramMap.put(ModuleInterface.CALLING_MODUL, "APM");
		launcher.launchModule("MPM", paramMap);

	}



}
