/*
 * Hosts one lazily created panel for simulated project scheduling and resource planning inside an
 * OK/Cancel dialog frame of 1024 by 768 pixels. The constructor builds that panel and places it in
 * the centre, so it exists before any call reaches it. The public methods anwenden, setObject and
 * updateTableModel hand their work to the panel; setObject also sets the dialog title.
 */
package de.belnevex.emps.wpm.gui.dialoge.simulation.projekt;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialogFrame;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.wpm.GesamtkapazitaetEnums;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;

public class SimulationTerminUndRessourcenPlanungDialog extends AdmileoDialogFrame {
    private static final long serialVersionUID = -7503957887280347987L;
    private SimulationProjektTerminUndRessourcenPlanungPanel simulationProjektTerminUndRessourcenPlanungPanel;

    public SimulationTerminUndRessourcenPlanungDialog(Window window, ModuleInterface modInterface, LauncherInterface launchInterface) {
        super(window, modInterface, launchInterface);

        // The OK/Cancel panel is reused, but the OK button is relabelled with the translated apply
        // text.
        super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
        super.setNameByCommand(CommandActions.OK, TranslatorTexteMsm.ANWENDEN(true));
        super.removeDefaultButton();
        super.setSpaceArroundMainPanel(true);
        super.setIcon(super.getGraphic().getIconsForProject().getDiskret());
        // Calling the lazy getter here builds the panel during construction, so later forwarding
        // calls always reach the same instance.
        super.getMainPanel().add(getSimulationProjektTerminUndRessourcenPlanungPanel(), BorderLayout.CENTER);
        this.setSize(new Dimension(1024, 768));
    }

    private SimulationProjektTerminUndRessourcenPlanungPanel getSimulationProjektTerminUndRessourcenPlanungPanel() {
        if (simulationProjektTerminUndRessourcenPlanungPanel == null) {
            // The panel receives this dialog as its parent window, together with the dialog's
            // module and launcher interfaces.
            simulationProjektTerminUndRessourcenPlanungPanel = new SimulationProjektTerminUndRessourcenPlanungPanel(this, getModuleInterface(), getLauncherInterface());
        }
        return simulationProjektTerminUndRessourcenPlanungPanel;
    }

    public void anwenden() {
        getSimulationProjektTerminUndRessourcenPlanungPanel().anwenden();
    }


    @Override
    public void setObject(Object object) {
        // The cast runs before the title is set, so an object that is not an
        // IAbstractPersistentEMPSObject throws ClassCastException and leaves the title untouched;
        // null passes the cast.
        getSimulationProjektTerminUndRessourcenPlanungPanel().setObject((IAbstractPersistentEMPSObject) object);
        // The plain title is set first and is replaced below only for tool project elements. For
        // example, number 4711 and name Deckel give the suffix "4711 Deckel".
        super.setTitle(TranslatorTexteMsm.PROJEKTTERMIN_UND_RESSOURCENPANUNG(true));
        if (object instanceof IWerkzeugProjektelement) {
            final IWerkzeugProjektelement werkzeugeinzelteil = (IWerkzeugProjektelement) object;
            super.setTitle(TranslatorTexteMsm.PROJEKTTERMIN_UND_RESSOURCENPANUNG(true), werkzeugeinzelteil.getNummer() + " " + werkzeugeinzelteil.getName());
        }
    }

    public void updateTableModel(GesamtkapazitaetEnums.SkalierungEnum skalierungEnum, DateUtil startdatum, GesamtkapazitaetEnums.DauerInterface dauer) {
        // Scaling, start date and duration are passed on unchanged.
        getSimulationProjektTerminUndRessourcenPlanungPanel().updateTableModel(skalierungEnum, startdatum, dauer);
    }
}
