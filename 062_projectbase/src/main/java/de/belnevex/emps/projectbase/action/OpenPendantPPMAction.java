/*
 * Uses the same visibility rule as OpenPendantAPMAction. It also launches MPM with calling module
 * "APM", but passes the selected element's future project rather than the element itself. No
 * permission id is set in the constructor.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.event.ActionEvent;
import java.util.HashMap;

/**
 * Öffnet zum Portfolioelement das Pendant, wenn dieser Existiert
 *
 *
 */
public class OpenPendantPPMAction extends ProjektAbstractAction
{

	public OpenPendantPPMAction(final ModuleInterface modInterface, final LauncherInterface launcher)
	{
		super(modInterface, launcher);
		putValue(SHORT_DESCRIPTION, tr("Öffne Pendant"));
		putValue(NAME, tr("Öffne Pendant"));
		putValue(SMALL_ICON, graphic.getIconsForProject().getZukunftsProject());

	}

	@Override
	protected void doUpdate(){
		// A null selection hides the action; otherwise it is visible only when the future project
		// exists and is available.
		if (selectedProjektelement != null){
			ProjektElement zukunftsProjekt = selectedProjektelement.getZukunftsProjekt();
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
		final HashMap<Integer, Object> paramMap = new HashMap<Integer, Object>();
		// CALLING_MODUL: Sicht, OBJECT: Projektelement
		paramMap.put(ModuleInterface.CALLING_MODUL, "APM");
		// The future project is fetched again at click time rather than taken from the doUpdate
		// check.
		paramMap.put(ModuleInterface.OBJECT, selectedProjektelement.getZukunftsProjekt());
		launcher.launchModule("MPM", paramMap);

	}



}
