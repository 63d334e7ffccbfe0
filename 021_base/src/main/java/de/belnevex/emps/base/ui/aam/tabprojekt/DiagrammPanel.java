/*
 * Shows project query overview figures as a dashboard of charts plus a totals panel, all placed
 * inside a scroll pane. Each nested panel and each chart is built lazily by a getter that creates
 * it on first call and then returns the same instance, so setData and setEMPSModulAbbildId can
 * reach the children through the getters in any order. setData stores the list, hands it to all
 * four charts and sums three columns into the totals panel. setEMPSModulAbbildId forwards the
 * identifier and its arguments to the children.
 */
package de.belnevex.emps.base.ui.aam.tabprojekt;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.JxWartenDatenPanel;
import de.belnevex.emps.base.ui.aam.diagramme.DiagrammAnzahlNachVorgangstypAlle;
import de.belnevex.emps.base.ui.aam.diagramme.DiagrammAnzahlNachVorgangstypExterne;
import de.belnevex.emps.base.ui.aam.diagramme.DiagrammAnzahlNachVorgangstypInterne;
import de.belnevex.emps.base.ui.aam.diagramme.DiagrammKostenNachVorgangstyp;
import de.belnevex.emps.base.ui.aam.diagramme.DiagrammPanelAem;
import de.belnevex.emps.base.ui.aam.diagramme.SummenPanel;
import de.belnevex.emps.server.dataModel.DataCollection.ProjectQuery.ProjectQueryUebersichtDataCollection;

import java.util.List;

import javax.swing.BorderFactory;

public class DiagrammPanel extends JxWartenDatenPanel {

    /**
     * Used both as the size of the outer margin rows and columns of each grid and as the gap
     * between cells.
     */
    private static final int S = 3;
    private static final double F = -1.0;
    private static final double P = -2.0;
    private JMABPanel dataPanel;
    private JMABPanel allePanel;
    /**
     * Last list given to setData, kept as passed; the sum loop iterates this field rather than the
     * parameter, and both refer to the same list.
     */
    private List<ProjectQueryUebersichtDataCollection> dataCollections;
    private DiagrammPanelAem diagrammKostenPanel;
    private DiagrammPanelAem diagrammAnzahlPanel;
    private DiagrammAnzahlNachVorgangstypExterne diagrammAnzahlNachVorgangstypExterne;
    private DiagrammAnzahlNachVorgangstypInterne diagrammAnzahlNachVorgangstypInterne;
    private JMABPanel panel;
    private SummenPanel summenPanel;

    public DiagrammPanel(ModuleInterface moduleInterface, LauncherInterface launcher) {
        super(launcher);
        initGui();
    }

    @Override
    protected JMABPanel getDataPanel() {
        // Built once as a single-cell grid whose only child is a scroll pane wrapped around the
        // main panel.
        if (panel == null) {
            panel = new JMABPanel(launcher);
            panel.setLayout(new TableLayout(new double[][] { { F }, { F } }));
            JxScrollPane scrollPane = new JxScrollPane(launcher, getMainPanel());
            panel.add(scrollPane, "0,0");
        }
        return panel;
    }

    private JMABPanel getMainPanel() {
        if (dataPanel == null) {
            dataPanel = new JMABPanel(launcher);
            // Four by four grid: the outer row and column on each side are margins of size S,
            // leaving two content columns and two content rows.
            TableLayout tableLayout = new TableLayout(new double[][] { { S, F, F, S }, { S, P, P, S } });
            tableLayout.setHGap(S);
            tableLayout.setVGap(S);
            dataPanel.setLayout(tableLayout);

            // The cell spans column 1 to column 2 on row 1, so the all-processes block stretches
            // over both content columns above the internal and external blocks.
            dataPanel.add(getAlleVorgaengePanel(), "1,1,2,1");

            JMABPanel intern = new JMABPanel(launcher);
            // Each side block puts its chart in the centre cell of a three by three grid, framed
            // by margins of size S and a translated title border.
            intern.setLayout(new TableLayout(new double[][] { { S, F, S }, { S, P, S } }));
            intern.setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate("Interne Vorgänge")));
            intern.add(getDiagrammAnzahlNachVorgangstypInterne(), "1,1");

            dataPanel.add(intern, "1,2");

            JMABPanel extern = new JMABPanel(launcher);
            extern.setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate("Externe Vorgänge")));
            extern.setLayout(new TableLayout(new double[][] { { S, F, S }, { S, P, S } }));
            extern.add(getDiagrammAnzahlNachVorgangstypExterne(), "1,1");

            dataPanel.add(extern, "2,2");
        }

        return dataPanel;

    }

    private JMABPanel getAlleVorgaengePanel() {
        if (allePanel == null) {
            allePanel = new JMABPanel(launcher);
            // Same four by four grid as the main panel: the count and cost charts sit side by side
            // on row 1, and the totals panel spans both columns on row 2.
            TableLayout tableLayout = new TableLayout(new double[][] { { S, F, F, S }, { S, P, P, S } });
            tableLayout.setVGap(S);
            tableLayout.setHGap(S);
            allePanel.setLayout(tableLayout);

            allePanel.setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate("Alle Vorgänge")));
            allePanel.add(getDiagrammAnzahlPanel(), "1,1");
            allePanel.add(getDiagrammKostenPanel(), "2,1");
            allePanel.add(getSummenPanel(), "1,2,2,2");
        }
        return allePanel;
    }

    private DiagrammPanelAem getDiagrammKostenPanel() {
        if (diagrammKostenPanel == null) {
            diagrammKostenPanel = new DiagrammKostenNachVorgangstyp(launcher);
        }
        return diagrammKostenPanel;
    }

    private DiagrammPanelAem getDiagrammAnzahlPanel() {
        if (diagrammAnzahlPanel == null) {
            diagrammAnzahlPanel = new DiagrammAnzahlNachVorgangstypAlle(launcher);
        }
        return diagrammAnzahlPanel;
    }

    private SummenPanel getSummenPanel() {
        if (summenPanel == null) {
            summenPanel = new SummenPanel(launcher);
        }
        return summenPanel;
    }

    /**
     * The charts receive the list unchanged, including a null or empty one; only the totals are
     * computed here.
     */
    public void setData(List<ProjectQueryUebersichtDataCollection> dataCollections) {
        this.dataCollections = dataCollections;
        getDiagrammAnzahlNachVorgangstypInterne().setDiagrammData(dataCollections);
        getDiagrammAnzahlNachVorgangstypExterne().setDiagrammData(dataCollections);

        // Totals are summed only for a non-empty list; otherwise all three totals are set to null
        // rather than zero.
        if (dataCollections != null && !dataCollections.isEmpty()) {
            double sumKosten = 0.0;
            Duration sumStunden = Duration.ZERO_DURATION;
            double sumPreis = 0.0;
            // Example: two entries with cost values 100.0 and 50.5 at index 3 give sumKosten
            // 150.5. The durations at index 17 are added with Duration.plus starting from
            // ZERO_DURATION, and the values at index 18 are summed into sumPreis.
            for (ProjectQueryUebersichtDataCollection dc : this.dataCollections) {
                sumKosten += dc.getDouble(3);
                sumStunden = sumStunden.plus(dc.getDuration(17));
                sumPreis += dc.getDouble(18);
            }
            getSummenPanel().setKosten(sumKosten);
            getSummenPanel().setStunden(sumStunden);
            getSummenPanel().setPreis(sumPreis);
        }
        else {
            getSummenPanel().setKosten(null);
            getSummenPanel().setStunden(null);
            getSummenPanel().setPreis(null);
        }

        getDiagrammKostenPanel().setDiagrammData(dataCollections);
        getDiagrammAnzahlPanel().setDiagrammData(dataCollections);
    }

    @Override
    public void setEMPSModulAbbildId(final String empsModulabbildId, ModulabbildArgs... objects) {
        // Forwards the same identifier and arguments to each child through its getter, which also
        // creates any child that is not built yet.
        super.setEMPSModulAbbildId(empsModulabbildId, objects);
        getAlleVorgaengePanel().setEMPSModulAbbildId(empsModulabbildId, objects);
        getDiagrammAnzahlPanel().setEMPSModulAbbildId(empsModulabbildId, objects);
        getDiagrammAnzahlNachVorgangstypExterne().setEMPSModulAbbildId(empsModulabbildId, objects);
        getDiagrammAnzahlNachVorgangstypInterne().setEMPSModulAbbildId(empsModulabbildId, objects);
        getDiagrammKostenPanel().setEMPSModulAbbildId(empsModulabbildId, objects);
        getSummenPanel().setEMPSModulAbbildId(empsModulabbildId, objects);
    }

    /**
     * Declared to return the common DiagrammPanelAem type, so setData and setEMPSModulAbbildId
     * treat every chart the same way.
     */
    private DiagrammPanelAem getDiagrammAnzahlNachVorgangstypExterne() {
        if (diagrammAnzahlNachVorgangstypExterne == null) {
            diagrammAnzahlNachVorgangstypExterne = new DiagrammAnzahlNachVorgangstypExterne(launcher);
        }
        return diagrammAnzahlNachVorgangstypExterne;
    }

    private DiagrammPanelAem getDiagrammAnzahlNachVorgangstypInterne() {
        if (diagrammAnzahlNachVorgangstypInterne == null) {
            diagrammAnzahlNachVorgangstypInterne = new DiagrammAnzahlNachVorgangstypInterne(launcher);
        }
        return diagrammAnzahlNachVorgangstypInterne;
    }

}
