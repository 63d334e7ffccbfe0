/*
 * Provides a capacity panel variant for project schedule and resource planning simulation. It
 * reuses the inherited capacity layout but supplies its own lazily built table panel, an empty
 * legend and a small toolbar column. Callers drive it through updateTableModel, which records
 * scaling, start day and duration in the inherited state and then hands the same values to the
 * table panel. The other entry point is anwenden, which is passed straight to that panel.
 */
package de.belnevex.emps.wpm.gui.dialoge.simulation.projekt;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.msm.wpm.GesamtkapazitaetEnums;
import de.belnevex.emps.wpm.gui.components.kapazitaet.GesamtkapazitaetChartPanel;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.terminUndRessourcenplanung.TerminUndRessourcenplanungsTablePanel;
import de.belnevex.emps.wpm.gui.forms.kapazitaetForm.GesamtkapazitaetPanel;

import java.awt.Window;

import javax.swing.JLabel;

public class SimulationProjektTerminUndRessourcenPlanungPanel extends GesamtkapazitaetPanel {
    private static final long serialVersionUID = 1L;

    private JMABPanel toolbarZusatzPanel;
    private TerminUndRessourcenplanungsTablePanel terminUndRessourcenplanungsTablePanel;

    public SimulationProjektTerminUndRessourcenPlanungPanel(Window parent, ModuleInterface modInterface, LauncherInterface launchInterface) {
        super(parent, modInterface, launchInterface);
        setEMPSModulAbbildId("M_WPM.D_WPM_Planungsprojekt.L_WPM_ProjektTerminUndRessourcenPlanung");
    }

    /**
     * Built on first call and cached, so the toolbar button and every later delegation act on the
     * same table panel instance.
     */
    @Override
    protected TerminUndRessourcenplanungsTablePanel getKapazitaetTablePanel() {
        if (terminUndRessourcenplanungsTablePanel == null) {
            terminUndRessourcenplanungsTablePanel = new TerminUndRessourcenplanungsTablePanel(getParentWindow(), getModuleInterface(), getLauncherInterface(), true);
        }
        return terminUndRessourcenplanungsTablePanel;
    }

    @Override
    protected GesamtkapazitaetChartPanel getKapazitaetChartPanel() {
        return super.getKapazitaetChartPanel();
    }

    /**
     * Returns a new empty panel on every call, so no legend content is ever shown and nothing is
     * cached.
     */
    @Override
    protected JMABPanel getLegendePanel() {
        return new JMABPanel(getRRMHandler());
    }

    @Override
    protected JMABPanel getToolbarZusatzPanel() {
        if (toolbarZusatzPanel == null) {
            // One column 23 pixels wide. Row 0 takes its preferred height and row 1 is 23 pixels
            // high, and the string constraints below are read as column,row.
            final TableLayout tableLayout = new TableLayout(new double[][]{{23},{TableLayout.PREFERRED, 23}});
            tableLayout.setHGap(3);
            toolbarZusatzPanel = new JMABPanel(getRRMHandler(), tableLayout);
            // The blank label fills row 0 so that the table panel's quick-resize button sits in
            // the lower, fixed-height row.
            toolbarZusatzPanel.add(new JLabel(" "), "0,0");
            toolbarZusatzPanel.add(getKapazitaetTablePanel().getSplitPaneQuickResizeButton(), "0,1");
        }
        return toolbarZusatzPanel;
    }

    public void anwenden() {
        getKapazitaetTablePanel().anwenden();
    }

    /**
     * The inherited setters run first so the panel's own scaling, start day and duration match
     * exactly what the table panel is given afterwards.
     */
    public void updateTableModel(GesamtkapazitaetEnums.SkalierungEnum skalierungEnum, DateUtil startdatum, GesamtkapazitaetEnums.DauerInterface dauer) {
        setSkalierungEnum(skalierungEnum);
        setInitialDay(startdatum);
        setDauer(dauer);

        getKapazitaetTablePanel().updateTableModel(skalierungEnum, startdatum, dauer);

    }
}
