/*
 * Builds three charts for one selected object's cost data: a 3D pie of the IST values stored under
 * period (0,0), stacked 3D columns of IST values per year up to the server year, and a step-line
 * cashflow of total IST costs, IST revenues and their difference up to one year past the server
 * date. The panel holds a ComponentTree with three scroll panes that are created lazily and then
 * reused. update reads per-period data from the MpcGui's shared hash map, fetching it from the
 * server when nothing is loaded yet. It then builds the StatistikGui panels and queues their
 * placement into the panes on the Swing event thread.
 */
package de.belnevex.emps.mpc;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.diagramm.statistik.StatistikGui;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammPeriode;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammTyp;
import de.belnevex.emps.base.ui.diagramm.statistik.model.Serie;
import de.belnevex.emps.base.ui.diagramm.statistik.model.StringYPaar;
import de.belnevex.emps.base.ui.diagramm.statistik.model.TYPaar;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.mpc.MpcServer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class MpcKostenDiagrammPanel extends EMPSPanel {
    /**
     * Set by initialize. The constructor already calls initialize, so the check at the end of
     * update only matters if initialize has not run.
     */
    private boolean initialized;
    private final MpcGui mpcGui;
    private JxScrollPane scrollPane;
    private PersistentEMPSObject currentObject;
    private ComponentTree componentTree;


    private JMABScrollPane kostenVerteilungPie;
    private JPanel kostenverteilungPieChart;

    private JMABScrollPane kostenVerteilungUeberJahre;
    private JPanel kostenVerteilungUeberJahreChart;


    /**
     * Size given to each chart panel. The scroll panes get 20 pixels more in each direction, so
     * each pane prefers 720 by 320.
     */
    Dimension defaultSize = new Dimension(700, 300);


    private JMABScrollPane cacheFlowScrollPane;
    private JPanel cacheFlowChartPanel;

    /**
     * Forces the first update to build the charts even when the object equals currentObject,
     * including the initial null.
     */
    private boolean first = true;


    public MpcKostenDiagrammPanel(LauncherInterface launcher, MpcGui mpcGui) {
        super(launcher);
        this.mpcGui = mpcGui;
        initialize();
    }

    public void initialize() {
        setLayout(new BorderLayout());
        this.scrollPane = new JxScrollPane(launcher);
        this.scrollPane.setViewportView(getDiagrammPanel());
        this.add(this.scrollPane, BorderLayout.CENTER);
        initialized = true;
    }

    private Component getDiagrammPanel() {
        if (this.componentTree == null) {
            // The tree is keyed by "MPC" plus the canonical class name and configured with the
            // launcher's "COMPONENTTREE" module properties.
            this.componentTree = new ComponentTree(launcher, "MPC" + this.getClass().getCanonicalName(), launcher.getPropertiesForModule("COMPONENTTREE"));

            this.componentTree.addNode("Kostenverteilung", getKostenverteilungPieScrollPane(), true, true);
            this.componentTree.addNode("Kostenverteilung über Jahre", getKostenverteilungUeberJahreScrollPane());
            this.componentTree.addNode("Cashflow", getCashFlowScrollPane());

        }
        return this.componentTree;
    }

    /**
     * Returns the same pane every time. The queued viewport swap in update therefore targets the
     * pane already added to the component tree.
     */
    private JMABScrollPane getKostenverteilungPieScrollPane() {
        if (kostenVerteilungPie == null) {
            kostenVerteilungPie = new JMABScrollPane(launcher);
            kostenVerteilungPie.setPreferredSize(new Dimension(defaultSize.width + 20, defaultSize.height + 20));
        }

        return kostenVerteilungPie;
    }

    private JMABScrollPane getKostenverteilungUeberJahreScrollPane() {
        if (kostenVerteilungUeberJahre == null) {
            kostenVerteilungUeberJahre = new JMABScrollPane(launcher);
            kostenVerteilungUeberJahre.setPreferredSize(new Dimension(defaultSize.width + 20, defaultSize.height + 20));
        }

        return kostenVerteilungUeberJahre;
    }

    private JMABScrollPane getCashFlowScrollPane() {
        if (cacheFlowScrollPane == null) {
            cacheFlowScrollPane = new JMABScrollPane(launcher);
            cacheFlowScrollPane.setPreferredSize(new Dimension(defaultSize.width + 20, defaultSize.height + 20));
        }
        return cacheFlowScrollPane;
    }


    /**
     * Rebuilds only on the first call or when obj is non-null and not equal to currentObject. A
     * repeated call with the same object, or a null object after the first call, does nothing.
     */
    public void update(final PersistentEMPSObject obj) {
        if (first || (obj != null && !obj.equals(currentObject))) {
            currentObject = obj;
            HashMap<BuchungsPeriode, HashMap<Enum<MpcServer.MPCDATA>, Object>> asYears = mpcGui.getMpcHashMap().getAsYears(currentObject.getId());
            // An empty result means this id has not been loaded into the shared map. The server
            // data for just this one id is merged in and read again.
            if (asYears.isEmpty()) {
                mpcGui.getMpcHashMap().merge(server.getPM().getMpcHashMap(Arrays.asList(obj.getId())));
                asYears = mpcGui.getMpcHashMap().getAsYears(currentObject.getId());
            }
            mpcGui.getMpcHashMap();
            Serie kostenVerteilungPieChartSerie = new Serie(obj.getName());
            HashMap<MpcServer.MPCDATA, Serie> kostenVerteilungUeberJahreMap = new HashMap<>();
            for (MpcServer.MPCDATA mpcdata : MpcServer.IST_LIST) {
                // The pie reads only the entry for BuchungsPeriode(0,0). If that entry is missing,
                // the pie series stays empty, and a missing value is added as a null y.
                final HashMap<Enum<MpcServer.MPCDATA>, Object> hm = asYears.get(new BuchungsPeriode(0, 0));
                if (hm != null) {
                    final Number y = (Number) hm.get(mpcdata);
                    kostenVerteilungPieChartSerie.add(new StringYPaar(mpcdata.getName(), y));
                }
            }

            StatistikGui sg = new StatistikGui(launcher, translator.translate("Kostenverteilung"), "mpckostenvertkreis", DiagrammTyp.KREIS3D, true, true, true, Arrays.asList(kostenVerteilungPieChartSerie), false, DiagrammPeriode.MONAT, StatistikGui.Ausrichtung.BOTTOM, true);
            kostenverteilungPieChart = sg.getPanel(mpcGui.getMpc().getFrame());
            kostenverteilungPieChart.setPreferredSize(defaultSize);

            // Sorting relies on BuchungsPeriode's natural order, so each series receives its
            // points in period order.
            List<BuchungsPeriode> keySet = new ArrayList<>(asYears.keySet());
            Collections.sort(keySet);

            DateUtil serverDate = this.launcher.getDataserver().getServerDate();
            for (BuchungsPeriode bp : keySet) {
                // Year 0 is the pie's period and is left out. Only periods whose year is at most
                // the server year become columns.
                if (bp.getJahr() != 0) {
                    if (bp.getJahr() <= serverDate.getYear()) {
                        for (MpcServer.MPCDATA mpcdata : MpcServer.IST_LIST) {
                            // One Serie per MPCDATA kind, created at the first year, so every kind
                            // gets one point per included year.
                            Serie s = kostenVerteilungUeberJahreMap.get(mpcdata);
                            if (s == null) {
                                s = new Serie(mpcdata.getName(), translator.translate("Jahr"), translator.translate("Euro"));
                                kostenVerteilungUeberJahreMap.put(mpcdata, s);
                            }


                            Object object = asYears.get(bp).get(mpcdata);
                            // A missing value becomes 0.0. This keeps every stacked series at the
                            // same set of year categories.
                            if (object == null) {
                                object = 0.0;
                            }
                            s.add(new StringYPaar(bp.getDate().getYear() + "", (Number) object));
                        }
                    }
                }

            }

            // The series order follows the HashMap's iteration order, not the order of IST_LIST.
            StatistikGui sg2 = new StatistikGui(launcher, translator.translate("Kostenverteilung pro Jahr"), "mpckostenvert",
                    DiagrammTyp.SAEULE_STAPEL3D, false, true,
                    true, new ArrayList<Serie>(kostenVerteilungUeberJahreMap.values()), false, DiagrammPeriode.JAHR
                    , StatistikGui.Ausrichtung.BOTTOM, true);

            this.kostenVerteilungUeberJahreChart = sg2.getPanel(mpcGui.getMpc().getFrame());
            this.kostenVerteilungUeberJahreChart.setPreferredSize(this.defaultSize);

            sg2.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
            sg2.setSetSubtitleOhneTitle(true);
            sg2.setCategoryLabelPositions1(StatistikGui.LabelAusrichtung.UP_45);

            sg2.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
            sg2.setSetSubtitleOhneTitle(true);
            sg2.setCategoryLabelPositions1(StatistikGui.LabelAusrichtung.UP_45);


            //Beginn Cashflow
            HashMap<MpcServer.MPCDATA, Serie> cashFlowChartMap = new HashMap<>();
            // s carries total IST costs and the axis labels, s1 carries IST revenues, and s2
            // carries revenues minus costs.
            Serie s = new Serie(MpcServer.MPCDATA.IST_GESAMT.getName(), translator.translate("Jahr"), translator.translate("Euro"));
            Serie s1 = new Serie(MpcServer.MPCDATA.IST_ERLOESE.getName());
            Serie s2 = new Serie(launcher.getTranslator().translate("Cashflow"));

            double summe = 0.0;
            double summe1 = 0.0;
            final List<BuchungsPeriode> keySet2 = new ArrayList<>(asYears.keySet());
            Collections.sort(keySet2);
            for (BuchungsPeriode bp : keySet2) {
                if (bp.getJahr() != 0) {
                    // This range reaches one year further than the column chart: periods up to the
                    // server year plus one are included.
                    if (bp.getJahr() <= serverDate.addYear(1).getYear()) {
                        HashMap<Enum<MpcServer.MPCDATA>, Object> hashMap = asYears.get(bp);


                        Double object = null;
                        if (hashMap != null) {
                            // The cast requires these values to be Double or null. Another Number
                            // type would throw a ClassCastException here.
                            object = (Double) hashMap.get(MpcServer.MPCDATA.IST_GESAMT);
                        }
                        if (object == null) {
                            object = 0.0;
                        }
                        summe += object;
                        s.add(new TYPaar(bp.getDate(), object));

                        Double object1 = null;
                        if (hashMap != null) {
                            object1 = (Double) hashMap.get(MpcServer.MPCDATA.IST_ERLOESE);
                        }
                        if (object1 == null) {
                            object1 = 0.0;
                        }
                        summe1 += object1;
                        s1.add(new TYPaar(bp.getDate(), object1));
                        // Cashflow point for the period: revenue minus cost. For example, 500.0
                        // revenue and 800.0 cost give -300.0.
                        s2.add(new TYPaar(bp.getDate(), object1 - object));
                    }
                }

            }

            StatistikGui sg3 = new StatistikGui(launcher, "", "mpccashflow", DiagrammTyp.LINIE_TREPPE, false, true, true,
                    Arrays.asList(s, s1, s2), false, DiagrammPeriode.JAHR);

            this.cacheFlowChartPanel = sg3.getPanel(mpcGui.getMpc().getFrame());
            this.cacheFlowChartPanel.setPreferredSize(this.defaultSize);

            sg3.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
            sg3.setSetSubtitleOhneTitle(true);
            sg3.setCategoryLabelPositions1(StatistikGui.LabelAusrichtung.UP_45);

            // Draws a red marker labelled "Heute" at the server date, then colours the series at
            // index 0 black.
            sg3.setMarker(serverDate, launcher.getTranslator().translate("Heute"), Color.RED, 0);
            sg3.setLinieAndereFarbe(0, java.awt.Color.black);

            // The number pattern "#,##0" shows whole values with grouping separators.
            sg3.setAchsenFormat(1.0, "#,##0", 1);
            // Placing the panels is queued on the Swing event thread. The fields read there hold
            // the panels built above, unless a later update has replaced them before the task
            // runs.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    MpcKostenDiagrammPanel.this.getKostenverteilungPieScrollPane().setViewportView(kostenverteilungPieChart);
                    MpcKostenDiagrammPanel.this.getKostenverteilungUeberJahreScrollPane().setViewportView(kostenVerteilungUeberJahreChart);
                    MpcKostenDiagrammPanel.this.getCashFlowScrollPane().setViewportView(cacheFlowChartPanel);
                    if (componentTree != null) {
                        componentTree.repaint();
                    }
                }
            });

            if (!this.initialized) {
                initialize();
            }
            // Cleared only after every chart is built. An exception earlier in the method leaves
            // first set, so the next call tries again.
            first = false;
        }
    }
}
