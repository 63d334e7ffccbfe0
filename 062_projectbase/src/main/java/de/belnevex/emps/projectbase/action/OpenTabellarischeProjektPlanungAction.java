/*
 * Opens tabular project planning for the selected project element. doUpdate enables the action
 * only for a non-null element whose getIsplanbar is true, and sets a tooltip that explains when
 * planning is not possible. actionPerformed calls TabellarischeProjektplanung.create with the
 * module frame, the element, the launcher and the module interface.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.TabellarischeProjektplanung;

import java.awt.event.ActionEvent;

/**
 * Öffnet die Projektplanung am ausgewählten Projekt, in der tabellarischen Ansicht
 *
 *
 */
public class OpenTabellarischeProjektPlanungAction extends ProjektAbstractAction
{

    public OpenTabellarischeProjektPlanungAction(final ModuleInterface modInterface, final LauncherInterface launcher)
    {
        super(modInterface, launcher);
        super.setEMPSModulAbbildId("$ModulA.$ProjektAktion.A_tabellarischeplanung", new ModulabbildArgs[0]);
        // One translated text serves as both the name and the default tooltip.
        final String tr = tr("Tabellarische Ansicht");
        putValue(SHORT_DESCRIPTION, tr);
        putValue(NAME, tr);
        putValue(SMALL_ICON, graphic.getIconsForProject().getChangeKunde());

    }

    @Override
    protected void doUpdate(){
        // A null selection, such as a portfolio or an Ordnungsknoten, counts as not plannable and
        // disables the action.
        boolean enabled = selectedProjektelement != null && selectedProjektelement.getIsplanbar();
        setEnabled(enabled);

        if (enabled){
            putValue(SHORT_DESCRIPTION, tr("Tabellarische Ansicht"));
        }
        else{
            // This tooltip is also shown when nothing is selected, not only for an unplannable
            // project.
            putValue(SHORT_DESCRIPTION, tr("Das Projekt ist nicht planbar"));
        }
    }

    public void actionPerformed(final ActionEvent e)
    {
        // The last two arguments, false and null, are passed as given.
        TabellarischeProjektplanung.create(modInterface.getFrame(), selectedProjektelement, launcher, modInterface, false, null);

    }



}
