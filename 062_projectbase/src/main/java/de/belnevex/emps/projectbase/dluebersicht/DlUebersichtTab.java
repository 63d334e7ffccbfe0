/*
 * Shows the service overview of one project element as a grid of tiles inside a scroll pane. The
 * grid is built once in the constructor. setCurrentElement then loads the overview for a newly
 * selected element through a worker and passes the one result object to every tile's setData. Each
 * tile is created lazily by its getter and kept in a field, so the layout and the data refresh
 * always address the same tile instances. The ERP deviation tile is placed in the grid only when
 * the data server reports that the ERP supplies hours.
 */
package de.belnevex.emps.projectbase.dluebersicht;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.dluebersicht.panel.PanelAbweichungErpAdmileo;
import de.belnevex.emps.projectbase.dluebersicht.panel.PanelArbeitspakete;
import de.belnevex.emps.projectbase.dluebersicht.panel.PanelFortschritt;
import de.belnevex.emps.projectbase.dluebersicht.panel.PanelKosten;
import de.belnevex.emps.projectbase.dluebersicht.panel.PanelKostenHochrechnung;
import de.belnevex.emps.projectbase.dluebersicht.panel.PanelPlanstunden;
import de.belnevex.emps.projectbase.dluebersicht.panel.PanelRessoucen;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.models.DLUebersichtDataElement;

public class DlUebersichtTab extends JMABScrollPane{

    private static final long serialVersionUID = 1734688994502494167L;
    /**
     * Handed to every tile on construction; the launcher also supplies the translator and the data
     * server.
     */
    private final LauncherInterface launcher;
    /**
     * Supplies the frame the load worker is attached to, and is passed to the progress tile.
     */
    private final ModuleInterface module;

    private PanelPlanstunden kachelPlanstunden;
    private PanelArbeitspakete kachelArbeitspakete;
    private PanelRessoucen kachelRessourcen;
    private PanelFortschritt kachelFortschritt;
    private PanelAbweichungErpAdmileo kachelAbweichungErpAdmileo;
    private PanelKosten kachelKosten;
    private PanelKostenHochrechnung kachelKostenHochrechnung;

    /**
     * The running or most recent load, kept so that a newer selection can cancel a load that is
     * still busy.
     */
    private AscSwingWorker<Void, Void> ascSwingWorker;
    /**
     * Element whose data was last requested; setCurrentElement compares against it to skip
     * reloading the same element.
     */
    private ProjektElement aktuellesProjektElement;

    public DlUebersichtTab(LauncherInterface launcher, ModuleInterface module) {
        super(launcher);
        this.launcher = launcher;
        this.module = module;
        setEMPSModulAbbildId("$ProjektDlUebersicht", new ModulabbildArgs[0]);
        initLayout();
    }

    private void initLayout() {
        JMABPanel panel = new JMABPanel(launcher);
        // Columns and rows alike are preferred size, 3-pixel gap, preferred size, 3-pixel gap,
        // preferred size, so tiles sit at indices 0, 2 and 4 while indices 1 and 3 only space
        // them.
        panel.setLayout(new JxTableLayout(new double[][] {{JxTableLayout.PREFERRED, 3, JxTableLayout.PREFERRED, 3, JxTableLayout.PREFERRED},{JxTableLayout.PREFERRED, 3, JxTableLayout.PREFERRED, 3, JxTableLayout.PREFERRED}}));
        panel.add(getPanelPlanstunden(),"0,0");
        panel.add(getPanelArbeitspakete(), "2,0");
        panel.add(getPanelRessourcen(), "4,0");
        // The progress tile spans from column 0 to column 2 in the middle row, covering the first
        // two tile columns and the gap between them.
        panel.add(getPanelFortschritt(), "0,2,2,2");
        // The ERP check runs only once, here, so a later change of that setting shows only in a
        // newly built tab.
        if(istAnErpGekoppelt()) {
            panel.add(getPanelAbweichungErpAdmileo(), "4,2");
        }
        // The bottom row has two tiles and leaves column 4 empty.
        panel.add(getPanelKosten(), "0,4");
        panel.add(getPanelKostenHochrechnung(), "2,4");
        setViewportView(panel);
    }

    public void setCurrentElement(ProjektElement element) {
        // Reloads only on a change: the first call always loads, and a later call with an element
        // equal to the current one returns without doing anything.
        if (aktuellesProjektElement == null || !aktuellesProjektElement.equals(element)) {
            aktuellesProjektElement = element;
            final ProjektElement elem = element;
            // A load still running for the previous element is cancelled and ended before the
            // worker for the new element is created.
            if(ascSwingWorker != null && !ascSwingWorker.isDone()){
                ascSwingWorker.cancel(true);
                ascSwingWorker.beenden();
            }

            ascSwingWorker = new AscSwingWorker<Void, Void>(module.getFrame(), launcher.getTranslator(), "Dienstleistungs-Übersicht wird abgerufen", null) {

                // Set by doInBackground and read in done(); it carries the fetched overview from
                // the load step to the tiles.
                DLUebersichtDataElement uebersicht;

                @Override
                protected Void doInBackground() throws Exception {
                    uebersicht = elem.getDLUebersicht();
                    return null;
                }

                @Override
                protected void done() {
                    super.done();
                    // Every tile receives the same overview object, including the ERP deviation
                    // tile, which its getter creates here even when initLayout did not place it in
                    // the grid.
                    getPanelPlanstunden().setData(uebersicht);
                    getPanelArbeitspakete().setData(uebersicht);
                    getPanelRessourcen().setData(uebersicht);
                    getPanelFortschritt().setData(uebersicht);
                    getPanelAbweichungErpAdmileo().setData(uebersicht);
                    getPanelKosten().setData(uebersicht);
                    getPanelKostenHochrechnung().setData(uebersicht);
                }

            };
            ascSwingWorker.start();
        }
    }

    /**
     * Asks the data server whether the ERP delivers the hours; the answer decides whether the
     * deviation tile is shown.
     */
    private boolean istAnErpGekoppelt() {
        return ProjektUtils.getErpLiefertStunden(launcher.getDataserver());
    }

    /**
     * Each getter below builds its tile on the first call and returns the cached tile after that.
     */
    private PanelPlanstunden getPanelPlanstunden() {
        if(kachelPlanstunden == null) {
            kachelPlanstunden = new PanelPlanstunden(launcher);
        }
        return kachelPlanstunden;
    }

    private PanelArbeitspakete getPanelArbeitspakete() {
        if(kachelArbeitspakete == null) {
            kachelArbeitspakete = new PanelArbeitspakete(launcher);
        }
        return kachelArbeitspakete;
    }

    private PanelRessoucen getPanelRessourcen() {
        if(kachelRessourcen == null) {
            kachelRessourcen = new PanelRessoucen(launcher);
        }
        return kachelRessourcen;
    }

    private PanelFortschritt getPanelFortschritt() {
        if(kachelFortschritt == null) {
            // The progress tile is the only one that also receives the module.
            kachelFortschritt = new PanelFortschritt(launcher, module);
        }
        return kachelFortschritt;
    }

    private PanelAbweichungErpAdmileo getPanelAbweichungErpAdmileo() {
        if (kachelAbweichungErpAdmileo == null) {
            kachelAbweichungErpAdmileo = new PanelAbweichungErpAdmileo(launcher);
        }
        return kachelAbweichungErpAdmileo;
    }

    private PanelKosten getPanelKosten() {
        if (kachelKosten == null) {
            kachelKosten = new PanelKosten(launcher);
        }
        return kachelKosten;
    }

    private PanelKostenHochrechnung getPanelKostenHochrechnung() {
        if (kachelKostenHochrechnung == null) {
            kachelKostenHochrechnung = new PanelKostenHochrechnung(launcher);
        }
        return kachelKostenHochrechnung;
    }
}
