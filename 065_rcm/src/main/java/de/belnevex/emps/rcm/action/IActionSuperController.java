/*
 * Callbacks that RisikoActionController relies on. It reads the module and the launcher once in
 * its constructor to build its actions. It then delegates the opening of dialogs and the removal
 * of risks and risk-buffer plan elements to the implementing controller.
 */
package de.belnevex.emps.rcm.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.rcm.Risiko;

/**
 * Schnittstelle für den SuperController der notwendig ist um Actions miteinander zu verbinden.
 *
 */
public interface IActionSuperController {

    public ModuleInterface getModuleInterface();
    public LauncherInterface getLauncher();

    public void showNewRisikoDialog();
    public void showNewChanceDialog();
    public void removeRisiko(Risiko risiko);

    public void showNewRisikoPlanelementDialog();
    public void removeRisikopuffer(ProjektElement planelement);
}
