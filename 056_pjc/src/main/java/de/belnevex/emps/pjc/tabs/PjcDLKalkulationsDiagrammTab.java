/*
 * Shows a project element's service calculation figures as six small charts grouped under three
 * tree nodes: plan data, actual data and projection. Either fill or showData sets the current
 * element, and doStatistik then runs init on a separate thread handed to a waiting dialog. init
 * points the data collection at the element and takes each chart panel from the shared PjcCache,
 * keyed by element id plus a number from 300 to 305, building it only when the cache has none.
 * Each builder reads values from the DlKalkDataCollection, rounds them into Serie objects and
 * wraps them in two StatistikGui instances. One is embedded; the other opens on a double-click.
 */
package de.belnevex.emps.pjc.tabs;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.diagramm.statistik.StatistikGui;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammPeriode;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammTyp;
import de.belnevex.emps.base.ui.diagramm.statistik.model.Serie;
import de.belnevex.emps.base.ui.diagramm.statistik.model.StringYPaar;
import de.belnevex.emps.pjc.Pjc;
import de.belnevex.emps.pjc.PjcCache;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionDisplay;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.DlKalkDataCollection;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.regex.Pattern;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tab panel that displays the service calculation charts and is fed by the surrounding data
 * collection display mechanism through showData or fill.
 */
public class PjcDLKalkulationsDiagrammTab extends JMABPanel implements DataCollectionDisplay<DlKalkDataCollection, ProjektElement> {
	private static final Logger log = LoggerFactory.getLogger(PjcDLKalkulationsDiagrammTab.class);

	private static final long serialVersionUID = 1L;

	/**
	 * Kept separately from the superclass because the chart builders and the waiting dialog need
	 * it for the data server, translator, module properties and StatistikGui construction.
	 */
	private final LauncherInterface launcherInterface;
	/**
	 * Declared with the general persistent type, but only ProjektElement instances or null are
	 * ever assigned here, which the builders' instanceof checks and the cast in init rely on.
	 */
	private PersistentEMPSObject currentElem;
	
	/**
	 * The six chart panels from the last init run, in the order of cache keys 300 to 305, two per
	 * tree node.
	 */
	private JPanel panel1;
	private JPanel panel2;
	private JPanel panel3;
	private JPanel panel4;
	private JPanel panel5;
	private JPanel panel6;
	/**
	 * Built once and kept, so getProjektPanel returns the same scroll pane on every call.
	 */
	private JScrollPane scrPane;
	
    private final Pjc pjc;
    /**
     * Replaced by showData with the caller's collection; otherwise it is the instance created in
     * the constructor. In both cases init points it at the current element before any chart reads
     * it.
     */
    private DlKalkDataCollection dlKalkDataCollection;
    /**
     * Translated series and title labels, fixed at construction; several different constants carry
     * the same translated text, such as "AP", because each chart names its own series.
     */
    private final String PLANDATEN, NOCH_PLANBAR, AKTUELL_VERPLANT, AP_PLANDATEN, AP_RESSOURCEN_PLANDATEN;
    private final String PLANUNGSGUETE, PLANUNGSGUETE_AP, PLANUNGSGUETE_RESS, PLANUNGSGUETE_GESAMT;
    private final String GELEISTETE_STUNDEN, GELEISTETE_STUNDEN_INTERN, GELEISTETE_STUNDEN_EXTERN;
    private final String FERTIGSTELLUNGSGRAD, FERTIGSTELLUNGSGRAD_AP, FERTIGSTELLUNGSGRAD_RESS, FERTIGSTELLUNGSGRAD_EFF;
    private final String NOCH_ZU_LEISTENDE_STUNDEN, NOCH_ZU_LEISTENDE_STUNDEN_AP, NOCH_ZU_LEISTENDE_STUNDEN_RESS, NOCH_ZU_LEISTENDE_STUNDEN_EFF;
    private final String PLANKOSTEN, ENDKOSTEN, VERGLEICH_PLAN_END_KOSTEN;
    /**
     * Currency short code used as the unit of the cost chart; empty until fill sees an element
     * with a currency, and kept from an earlier element when the new one has none.
     */
    private String WAEHRUNG;
    
    private final PjcCache pjcCache;
    /**
     * Scratch value reused for each of the six cache lookups in init; it holds only the last key
     * built there.
     */
    private String key;
    
    /**
     * Tree whose nodes carry the chart groups; created in getProjektPanel, so init depends on the
     * constructor having run first.
     */
    private ComponentTree ct;

    /**
     * Builds the labels and the empty tree but no charts; charts appear only after fill or
     * showData supplies an element.
     */
    public PjcDLKalkulationsDiagrammTab(LauncherInterface launcher, Pjc pjc, PjcCache pjcCache) {
        super(launcher);
		setLayout(new BorderLayout(0, 0));
		
		this.pjc = pjc;
		this.pjcCache = pjcCache;
		
		this.launcherInterface = launcher;
        this.currentElem = null;
        // A first collection for the launcher's data server, so init can call setElement even if
        // showData never supplies one.
        this.dlKalkDataCollection = new DlKalkDataCollection(launcherInterface.getDataserver());
        
        PLANDATEN = pjc.tr("Plandaten");
        NOCH_PLANBAR = pjc.tr("noch planbar");
        AKTUELL_VERPLANT = pjc.tr("aktuell verplant");
        AP_PLANDATEN = pjc.tr("AP");
        AP_RESSOURCEN_PLANDATEN = pjc.tr("AP-Zuordnungen");
        
        PLANUNGSGUETE = pjc.tr("Planungsgüte");
        PLANUNGSGUETE_AP = pjc.tr("AP");
        PLANUNGSGUETE_RESS = pjc.tr("Zuordnungen");
        PLANUNGSGUETE_GESAMT = pjc.tr("gesamt");
        
        GELEISTETE_STUNDEN = pjc.tr("geleistete Stunden");
        GELEISTETE_STUNDEN_INTERN = pjc.tr("intern");
        GELEISTETE_STUNDEN_EXTERN = pjc.tr("extern");
        
        FERTIGSTELLUNGSGRAD = pjc.tr("Fertigstellungsgrad");
        FERTIGSTELLUNGSGRAD_AP = pjc.tr("AP");
        FERTIGSTELLUNGSGRAD_RESS = pjc.tr("Zuordnungen");
        FERTIGSTELLUNGSGRAD_EFF = pjc.tr("effektiv");
        
        NOCH_ZU_LEISTENDE_STUNDEN = pjc.tr("noch zu leistende Stunden");
        NOCH_ZU_LEISTENDE_STUNDEN_AP = pjc.tr("AP");
        NOCH_ZU_LEISTENDE_STUNDEN_RESS = pjc.tr("Zuordnungen");
        NOCH_ZU_LEISTENDE_STUNDEN_EFF = pjc.tr("effektiv");
        
        PLANKOSTEN = pjc.tr("Plankosten");
        ENDKOSTEN  = pjc.tr("Endkosten");
        VERGLEICH_PLAN_END_KOSTEN = pjc.tr("Vergleich Plan-End-Kosten");
        // Starts empty, so a cost chart built before any currency is known shows no unit.
        WAEHRUNG = "";
		
		add(getProjektPanel(), BorderLayout.CENTER);
	}
	
	/**
	 * Creates the component tree lazily on first call, named after this class plus a fixed suffix
	 * and configured from the launcher's COMPONENTTREE module properties, then wraps it in the
	 * scroll pane that becomes the tab's centre.
	 */
	private JScrollPane getProjektPanel() {
		if (this.scrPane == null) {
            ct = new ComponentTree(launcherInterface, this.getClass().getName() + "VW=?H32", launcherInterface.getPropertiesForModule("COMPONENTTREE"));

			scrPane = new JScrollPane(ct);
		}
		return scrPane;
	}
	
	/**
	 * Needs a non-null currentElem, since its id forms the cache keys. Rebuilds the tree contents
	 * from scratch each run; cached panels are reused as they are, so a chart keeps the figures
	 * read when it was first built for that element id.
	 */
	private void init() {
		// Must come before the builders, because every builder reads its values from this
		// collection for the element set here.
		this.dlKalkDataCollection.setElement((ProjektElement) this.currentElem);

		// Clears the nodes of the previous element so the three nodes added below are not appended
		// to old ones.
		ct.removeAllNodes();

		// For an element with id 17, for example, the keys are "17:300" for plan hours through
		// "17:305" for the cost comparison; the suffix is what keeps the six charts of one element
		// apart in the shared cache.
		key = currentElem.getId() + ":300";
        panel1 = (JPanel) pjcCache.get(key);
        if (panel1 == null) {
            panel1 = createAPPlandatenPanel();
            pjcCache.put(key, panel1);
        }
        
        key = currentElem.getId() + ":301";
        panel2 = (JPanel) pjcCache.get(key);
        if (panel2 == null) {
            panel2 = createPlanungsguetePanel();
            pjcCache.put(key, panel2);
        }
        
        key = currentElem.getId() + ":302";
        panel3 = (JPanel) pjcCache.get(key);
        if (panel3 == null) {
            panel3 = createGeleisteteStundenPanel();
            pjcCache.put(key, panel3);
        }
        
        key = currentElem.getId() + ":303";
        panel4 = (JPanel) pjcCache.get(key);
        if (panel4 == null) {
            panel4 = createFertigstellungsgradPanel();
            pjcCache.put(key, panel4);
        }
        
        key = currentElem.getId() + ":304";
        panel5 = (JPanel) pjcCache.get(key);
        if (panel5 == null) {
            panel5 = createNochZuLeistendeStundenPanel();
            pjcCache.put(key, panel5);
        }
        
        key = currentElem.getId() + ":305";
        panel6 = (JPanel) pjcCache.get(key);
        if (panel6 == null) {
            panel6 = createPlanEndKostenVergleichPanel();
            pjcCache.put(key, panel6);
        }

        // Each group is a grid of two 300-pixel columns and one 300-pixel row, with the two charts
        // placed in cells "0,0" and "1,0".
        JPanel plandatenPanel = new JPanel(new JxTableLayout(new double[][]{{300.0, 300.0}, {300.0}}));
        plandatenPanel.add(panel1, "0,0");
        plandatenPanel.add(panel2, "1,0");
        ct.addNode(pjc.tr("Plandaten"), plandatenPanel);

        JPanel istdatenPanel = new JPanel(new JxTableLayout(new double[][]{{300.0, 300.0}, {300.0}}));
        istdatenPanel.add(panel3, "0,0");
        istdatenPanel.add(panel4, "1,0");
        ct.addNode(pjc.tr("Istdaten"), istdatenPanel);

        JPanel hochrechnungPanel = new JPanel(new JxTableLayout(new double[][]{{300.0, 300.0}, {300.0}}));
        hochrechnungPanel.add(panel5, "0,0");
        hochrechnungPanel.add(panel6, "1,0");
        ct.addNode(pjc.tr("Hochrechnung"), hochrechnungPanel);
	}
	
	/**
	 * Builds the stacked column chart of planned against still plannable hours, each split into
	 * work package and assignment values. Returns null when no project element is set.
	 */
	private JPanel createAPPlandatenPanel() {
        if (currentElem != null && currentElem instanceof ProjektElement) {
        	
			final Serie nochPlanbar = new Serie(NOCH_PLANBAR, "", "h");
			nochPlanbar.setYAchsenEinheit("h");
			final Serie aktuellVerplant = new Serie(AKTUELL_VERPLANT, "", "h");
			aktuellVerplant.setYAchsenEinheit("h");
			
			// Missing durations count as 0 hours via getStunden, so the zero check below also
			// covers null values from the collection.
			double apVerplantStunden = getStunden(dlKalkDataCollection.getDuration(DlKalkDataCollection.AP_VERPLANT_DURATION));
			double resVerplantStunden = getStunden(dlKalkDataCollection.getDuration(DlKalkDataCollection.RES_VERPLANT_DURATION));
			double apPlanbarStunden = getStunden(dlKalkDataCollection.getDuration(DlKalkDataCollection.AP_PLANBAR_DURATION));
			double resPlanbarStunden = getStunden(dlKalkDataCollection.getDuration(DlKalkDataCollection.RES_PLANBAR_DURATION));			

			// Points are added only if at least one of the four values is non-zero. When all are
			// zero the two series stay empty and the chart has no data rather than four zero
			// columns.
			if (apVerplantStunden != 0 || resVerplantStunden != 0 || apPlanbarStunden != 0 || resPlanbarStunden != 0) {
				// Hours are rounded to whole numbers, for example 12.6 planned hours become 13 and
				// 12.4 become 12.
				aktuellVerplant.add(new StringYPaar(AP_PLANDATEN, Long.valueOf(Math.round(apVerplantStunden))));
				aktuellVerplant.add(new StringYPaar(AP_RESSOURCEN_PLANDATEN, Long.valueOf(Math.round(resVerplantStunden))));
				nochPlanbar.add(new StringYPaar(AP_PLANDATEN, Long.valueOf(Math.round(apPlanbarStunden))));
				nochPlanbar.add(new StringYPaar(AP_RESSOURCEN_PLANDATEN, Long.valueOf(Math.round(resPlanbarStunden))));
			}

			// The same two series are passed to both StatistikGui instances, so the embedded chart
			// and the double-click version show identical data.
			final StatistikGui statistikGui = new StatistikGui(launcherInterface, PLANDATEN, "applandatendiagramm", DiagrammTyp.SAEULE_STAPEL3D, false, true, true, Arrays.asList(new Serie[] { aktuellVerplant, nochPlanbar }), false, DiagrammPeriode.MONAT);
			statistikGui.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
            statistikGui.setSetSubtitleOhneTitle(true);
			statistikGui.setCategoryLabelPositions1(StatistikGui.LabelAusrichtung.STANDARD);
			statistikGui.setAchsenFormat(1.0, "#,##0", 1);
			statistikGui.setLinieAndereFarbe(0, Pjc.COLOR_LINIE);

			// Second instance with the same settings, kept for the double-click handler below
			// rather than embedded.
			final StatistikGui statistikGuiFrame = new StatistikGui(launcherInterface, PLANDATEN, "applandatendiagramm", DiagrammTyp.SAEULE_STAPEL3D, false, true, true, Arrays.asList(new Serie[] { aktuellVerplant, nochPlanbar }), false, DiagrammPeriode.MONAT);
			statistikGuiFrame.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
            statistikGuiFrame.setSetSubtitleOhneTitle(true);
			statistikGuiFrame.setCategoryLabelPositions1(StatistikGui.LabelAusrichtung.STANDARD);
			statistikGuiFrame.setAchsenFormat(1.0, "#,##0", 1);
			statistikGuiFrame.setLinieAndereFarbe(0, Pjc.COLOR_LINIE);
			
			// statistikGui was just constructed, so the null check never selects the null branch;
			// the panel returned by getPanel is what init caches and places in the grid.
			final JPanel panel = (statistikGui != null) ? statistikGui.getPanel(pjc) : null;

			if (panel != null) {
				// Only a double press opens the larger chart. It is sized, placed relative to the
				// pjc component, packed, shown and kept above other windows; a second double-click
				// reuses the same instance.
				panel.addMouseListener(new MouseAdapter() {
					@Override
					public void mousePressed(MouseEvent e) {
						if (e.getClickCount() == 2) {
							statistikGuiFrame.setSize(500, 400);
							statistikGuiFrame.setLocationRelativeTo(pjc);
							statistikGuiFrame.pack();
							statistikGuiFrame.setVisible(true);
							statistikGuiFrame.setAlwaysOnTop(true);
						}
					}
				});
			}

			return panel;
		}
        
		return null;
	}
	
	/**
	 * Builds a column chart of planning quality for work packages, assignments and in total, each
	 * as a percentage on an axis fixed between 0 and 100.
	 */
	private JPanel createPlanungsguetePanel() {
		if (currentElem != null && currentElem instanceof ProjektElement) {
            
            final Serie planungsGueteAPSerie = new Serie(PLANUNGSGUETE_AP, "", "%");
			planungsGueteAPSerie.setYAchsenEinheit("%");
            
            final Serie planungsGueteRessSerie = new Serie(PLANUNGSGUETE_RESS, "", "%");
            planungsGueteRessSerie.setYAchsenEinheit("%");
            
            final Serie planungsGueteGesamtSerie = new Serie(PLANUNGSGUETE_GESAMT, "", "%");
            planungsGueteGesamtSerie.setYAchsenEinheit("%");
            
            // The collection gives a fraction or null. Null counts as 0 and the value is scaled to
            // percent, for example 0.874 becomes 87.4 and is rounded to 87 below.
            double apStunden = (dlKalkDataCollection.getDouble(DlKalkDataCollection.AP_PLANUNGSGUETE_DOUBLE) != null ? dlKalkDataCollection.getDouble(DlKalkDataCollection.AP_PLANUNGSGUETE_DOUBLE) : 0.0) * 100;
            double resStunden = (dlKalkDataCollection.getDouble(DlKalkDataCollection.RES_PLANUNGSGUETE_DOUBLE) != null ? dlKalkDataCollection.getDouble(DlKalkDataCollection.RES_PLANUNGSGUETE_DOUBLE) : 0.0) * 100;
            double gesamtStunden = (dlKalkDataCollection.getDouble(DlKalkDataCollection.GESAMT_PLANUNGSGUETE_DOUBLE) != null ? dlKalkDataCollection.getDouble(DlKalkDataCollection.GESAMT_PLANUNGSGUETE_DOUBLE) : 0.0) * 100;
			
			// All three values zero leaves every series empty, matching the other charts.
			if (apStunden != 0 || resStunden != 0 || gesamtStunden != 0) {
				planungsGueteAPSerie.add(new StringYPaar("", Long.valueOf(Math.round(apStunden))));
                planungsGueteRessSerie.add(new StringYPaar("", Long.valueOf(Math.round(resStunden))));
                planungsGueteGesamtSerie.add(new StringYPaar("", Long.valueOf(Math.round(gesamtStunden))));
			}
			
			final StatistikGui statistikGui = new StatistikGui(launcherInterface, PLANUNGSGUETE, "planungsgueteplandatendiagramm", DiagrammTyp.SAEULE3D, false, true, true, Arrays.asList(new Serie[] { planungsGueteAPSerie, planungsGueteRessSerie, planungsGueteGesamtSerie }), false, DiagrammPeriode.MONAT);
			statistikGui.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
            statistikGui.setSetSubtitleOhneTitle(true);
			statistikGui.setAchsenFormat(1.0, "0", 1);
			statistikGui.setLinieAndereFarbe(100, Pjc.COLOR_LINIE);
			statistikGui.setLinieAndereFarbe(0, Pjc.COLOR_LINIE);
			// Called with 0 and 100 on both instances, so values above 100 percent do not stretch
			// the axis.
			statistikGui.setMinMaxYValue(0, 100, true);
			
			final StatistikGui statistikGuiFrame = new StatistikGui(launcherInterface, PLANUNGSGUETE, "planungsgueteplandatendiagramm", DiagrammTyp.SAEULE3D, false, true, true, Arrays.asList(new Serie[] { planungsGueteAPSerie, planungsGueteRessSerie, planungsGueteGesamtSerie }), false, DiagrammPeriode.MONAT);
			statistikGuiFrame.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
            statistikGuiFrame.setSetSubtitleOhneTitle(true);
			statistikGuiFrame.setAchsenFormat(1.0, "0", 1);
			statistikGuiFrame.setLinieAndereFarbe(100, Pjc.COLOR_LINIE);
			statistikGuiFrame.setLinieAndereFarbe(0, Pjc.COLOR_LINIE);
			statistikGuiFrame.setMinMaxYValue(0, 100, true);
			
			final JPanel panel = (statistikGui != null) ? statistikGui.getPanel(pjc) : null;
			
			if (panel != null) {
				panel.addMouseListener(new MouseAdapter() {
					@Override
					public void mousePressed(MouseEvent e) {
						if (e.getClickCount() == 2) {
							statistikGuiFrame.setSize(500, 400);
                            statistikGuiFrame.setLocationRelativeTo(pjc);
							statistikGuiFrame.pack();
							statistikGuiFrame.setVisible(true);
							statistikGuiFrame.setAlwaysOnTop(true);
						}
					}
				});
			}

			return panel;
		}
        
		return null;
	}
	
	/**
	 * Builds a pie chart of worked hours split into external and internal. Both values go into one
	 * unnamed series as two categories, because the chart is built from the intern series alone.
	 */
	private JPanel createGeleisteteStundenPanel() {		
		if (currentElem != null && currentElem instanceof ProjektElement) {
            
            final Serie intern = new Serie("", "", "h");
			intern.setYAchsenEinheit("h");
            final Serie extern = new Serie(GELEISTETE_STUNDEN_EXTERN, "", "h");
			extern.setYAchsenEinheit("h");
            
            // Missing durations count as 0 hours through getStunden.
            double internStunden = getStunden(dlKalkDataCollection.getDuration(DlKalkDataCollection.INTERN_GELEISTET_DURATION));
            double externStunden = getStunden(dlKalkDataCollection.getDuration(DlKalkDataCollection.EXTERN_GELEISTET_DURATION));
			
			if (externStunden != 0 || internStunden != 0) {
				// External comes first, then internal, which fixes the order of the pie slices;
				// for 30.4 external and 69.6 internal hours the slices are 30 and 70.
				intern.add(new StringYPaar(GELEISTETE_STUNDEN_EXTERN, Long.valueOf(Math.round(externStunden))));
                intern.add(new StringYPaar(GELEISTETE_STUNDEN_INTERN, Long.valueOf(Math.round(internStunden))));
			}
			
			final StatistikGui statistikGui = new StatistikGui(launcherInterface, GELEISTETE_STUNDEN, "geleistetestundendiagramm", DiagrammTyp.KREIS2D, false, true, true, Arrays.asList(new Serie[] { intern }), false, DiagrammPeriode.MONAT);
			statistikGui.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
            statistikGui.setSetSubtitleOhneTitle(true);
			statistikGui.setAchsenFormat(1.0, "#,##0", 1);
			statistikGui.setLinieAndereFarbe(0, Pjc.COLOR_LINIE);
			
			final StatistikGui statistikGuiFrame = new StatistikGui(launcherInterface, GELEISTETE_STUNDEN, "geleistetestundendiagramm", DiagrammTyp.KREIS2D, false, true, true, Arrays.asList(new Serie[] { intern }), false, DiagrammPeriode.MONAT);
			statistikGuiFrame.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
            statistikGuiFrame.setSetSubtitleOhneTitle(true);
			statistikGuiFrame.setAchsenFormat(1.0, "#,##0", 1);
			statistikGuiFrame.setLinieAndereFarbe(0, Pjc.COLOR_LINIE);
			
			final JPanel panel = (statistikGui != null) ? statistikGui.getPanel(pjc) : null;
            
			if (panel != null) {
				panel.addMouseListener(new MouseAdapter() {
					@Override
					public void mousePressed(MouseEvent e) {
						if (e.getClickCount() == 2) {
							statistikGuiFrame.setSize(500, 400);
							statistikGuiFrame.setLocationRelativeTo(pjc);
							statistikGuiFrame.pack();
							statistikGuiFrame.setVisible(true);
							statistikGuiFrame.setAlwaysOnTop(true);
						}
					}
				});
			}

			return panel;
		}
        
		return null;
	}
	
	/**
	 * Builds a column chart of completion percentage for work packages, assignments and the
	 * effective value. An overbooked value has 100 added, so it appears above 100 percent.
	 */
	private JPanel createFertigstellungsgradPanel() {
		if (currentElem != null && currentElem instanceof ProjektElement) {
            
            final Serie apSerie = new Serie(FERTIGSTELLUNGSGRAD_AP, "", "%");
			apSerie.setYAchsenEinheit("%");
            
            final Serie ressSerie = new Serie(FERTIGSTELLUNGSGRAD_RESS, "", "%");
			ressSerie.setYAchsenEinheit("%");
            
            final Serie effektivSerie = new Serie(FERTIGSTELLUNGSGRAD_EFF, "", "%");
			effektivSerie.setYAchsenEinheit("%");
			
			// getDouble kann null liefern
            Double d = dlKalkDataCollection.getDouble(DlKalkDataCollection.FG_AP_DOUBLE);		
			// A null fraction counts as 0 percent; otherwise it is scaled, for example 0.25
			// becomes 25.0.
			double apProzent = d != null ? 100.0 * d : 0.0;
			// When the collection flags this value as overbooked, 100 is added, so 0.25 overbooked
			// is shown as 125, which also triggers the title extension below.
			if(dlKalkDataCollection.getBool(DlKalkDataCollection.IS_AP_UEBERBUCHT_BOOL)){
				apProzent += 100;
			}
			
			Double d1 = dlKalkDataCollection.getDouble(DlKalkDataCollection.FG_RES_DOUBLE);
			double ressProzent = d1 != null ? 100.0 * d1 : 0.0;
			if(dlKalkDataCollection.getBool(DlKalkDataCollection.IS_RES_UEBERBUCHT_BOOL)){
				ressProzent += 100;
			}
			
			Double d2 = dlKalkDataCollection.getDouble(DlKalkDataCollection.FG_EFF_DOUBLE);
			double effektivProzent = d2 != null ? 100.0 * d2 : 0.0;
			if(dlKalkDataCollection.getBool(DlKalkDataCollection.IS_EFF_UEBERBUCHT_BOOL)){
				effektivProzent += 100;
			}

			// With all three percentages zero the series stay empty and no columns are drawn.
			if (apProzent != 0 || ressProzent != 0 || effektivProzent != 0) {
				apSerie.add(new StringYPaar("", Long.valueOf( Math.round(apProzent))));
                ressSerie.add(new StringYPaar("", Long.valueOf( Math.round(ressProzent))));
                effektivSerie.add(new StringYPaar("", Long.valueOf( Math.round(effektivProzent))));
			}
			
			String fst = FERTIGSTELLUNGSGRAD;
			// bei einer Überbuchung wird der Titel um "Überbuchungsgrad" ergänzt
			if(apProzent > 100.0 || ressProzent > 100.0 || effektivProzent > 100.0) {
				fst = FERTIGSTELLUNGSGRAD + " / " +  pjc.tr("Überbuchungsgrad");
			}
			
			// Unlike the planning quality chart, no fixed 0 to 100 range is set, so the axis can
			// grow to fit overbooked values.
			final StatistikGui statistikGui = new StatistikGui(launcherInterface, fst, "fertigstellungsgraddiagramm", DiagrammTyp.SAEULE3D, false, true, true, Arrays.asList(new Serie[] { apSerie, ressSerie, effektivSerie }), false, DiagrammPeriode.MONAT);
			statistikGui.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
            statistikGui.setSetSubtitleOhneTitle(true);
			statistikGui.setAchsenFormat(1.0, "0", 1);
			statistikGui.setLinieAndereFarbe(100, Pjc.COLOR_LINIE);
			statistikGui.setLinieAndereFarbe(0, Pjc.COLOR_LINIE);
			
			final StatistikGui statistikGuiFrame = new StatistikGui(launcherInterface, fst, "fertigstellungsgraddiagramm", DiagrammTyp.SAEULE3D, false, true, true, Arrays.asList(new Serie[] { apSerie, ressSerie, effektivSerie }), false, DiagrammPeriode.MONAT);
			statistikGuiFrame.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
            statistikGuiFrame.setSetSubtitleOhneTitle(true);
			statistikGuiFrame.setAchsenFormat(1.0, "0", 1);
			statistikGuiFrame.setLinieAndereFarbe(100, Pjc.COLOR_LINIE);
			statistikGuiFrame.setLinieAndereFarbe(0, Pjc.COLOR_LINIE);
			
			final JPanel panel = (statistikGui != null) ? statistikGui.getPanel(pjc) : null;
            
			if (panel != null) {
				panel.addMouseListener(new MouseAdapter() {
					@Override
					public void mousePressed(MouseEvent e) {
						if (e.getClickCount() == 2) {
							statistikGuiFrame.setSize(500, 400);
							statistikGuiFrame.setLocationRelativeTo(pjc);
							statistikGuiFrame.pack();
							statistikGuiFrame.setVisible(true);
							statistikGuiFrame.setAlwaysOnTop(true);
						}
					}
				});
			}

			return panel;
		}
        
		return null;
	}

	/**
	 * Builds a column chart of remaining hours for work packages, assignments and the effective
	 * value, rounded to whole hours and formatted with thousands separators.
	 */
	private JPanel createNochZuLeistendeStundenPanel() {
		if (currentElem != null && currentElem instanceof ProjektElement) {
            
            final Serie apSerie = new Serie(NOCH_ZU_LEISTENDE_STUNDEN_AP, "", "h");
			apSerie.setYAchsenEinheit("h");
            
            final Serie ressSerie = new Serie(NOCH_ZU_LEISTENDE_STUNDEN_RESS, "", "h");
			ressSerie.setYAchsenEinheit("h");
			
            final Serie effektivSerie = new Serie(NOCH_ZU_LEISTENDE_STUNDEN_EFF, "", "h");
			effektivSerie.setYAchsenEinheit("h");
            
            // Null durations count as 0 hours, so a missing value shows as absent from the chart
            // rather than causing an error.
            double zuLeistenApStunden = getStunden(dlKalkDataCollection.getDuration(DlKalkDataCollection.AP_NOCHZULEISTEN_DURATION));
            double zuLeistenResStunden = getStunden(dlKalkDataCollection.getDuration(DlKalkDataCollection.RES_NOCHZULEISTEN_DURATION));
            double zuLeistenEffStunden = getStunden(dlKalkDataCollection.getDuration(DlKalkDataCollection.EFF_NOCHZULEISTEN_DURATION));

			// Points are added only when at least one remaining value is non-zero.
			if (zuLeistenApStunden != 0 || zuLeistenResStunden != 0 || zuLeistenEffStunden != 0) {
				apSerie.add(new StringYPaar("", Long.valueOf(Math.round(zuLeistenApStunden))));
                ressSerie.add(new StringYPaar("", Long.valueOf(Math.round(zuLeistenResStunden))));
                effektivSerie.add(new StringYPaar("", Long.valueOf(Math.round(zuLeistenEffStunden))));
			}
			
			final StatistikGui statistikGui = new StatistikGui(launcherInterface, NOCH_ZU_LEISTENDE_STUNDEN, "nochzuleistendestundendiagramm", DiagrammTyp.SAEULE3D, false, true, true, Arrays.asList(new Serie[] { apSerie, ressSerie, effektivSerie }), false, DiagrammPeriode.MONAT);
			statistikGui.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
            statistikGui.setSetSubtitleOhneTitle(true);
			statistikGui.setAchsenFormat(1.0, "#,##0", 1);
			statistikGui.setLinieAndereFarbe(0, Pjc.COLOR_LINIE);
			
			final StatistikGui statistikGuiFrame = new StatistikGui(launcherInterface, NOCH_ZU_LEISTENDE_STUNDEN, "nochzuleistendestundendiagramm", DiagrammTyp.SAEULE3D, false, true, true, Arrays.asList(new Serie[] { apSerie, ressSerie, effektivSerie }), false, DiagrammPeriode.MONAT);
			statistikGuiFrame.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
            statistikGuiFrame.setSetSubtitleOhneTitle(true);
			statistikGuiFrame.setAchsenFormat(1.0, "#,##0", 1);
			statistikGuiFrame.setLinieAndereFarbe(0, Pjc.COLOR_LINIE);
			
			final JPanel panel = (statistikGui != null) ? statistikGui.getPanel(pjc) : null;
            
			if (panel != null) {
				panel.addMouseListener(new MouseAdapter() {
					@Override
					public void mousePressed(MouseEvent e) {
						if (e.getClickCount() == 2) {
							statistikGuiFrame.setSize(500, 400);
							statistikGuiFrame.setLocationRelativeTo(pjc);
							statistikGuiFrame.pack();
							statistikGuiFrame.setVisible(true);
							statistikGuiFrame.setAlwaysOnTop(true);
						}
					}
				});
			}

			return panel;
		}
        
		return null;
	}

	/**
	 * Builds a column chart comparing planned and final costs, with the currency short code from
	 * fill as the unit of both series.
	 */
	private JPanel createPlanEndKostenVergleichPanel() {
		if (currentElem != null && currentElem instanceof ProjektElement) {
                       
            // Read once at build time, so a cached cost chart keeps the currency that was current
            // when it was created.
            String waehrung = WAEHRUNG;
            
            final Serie planSerie = new Serie(PLANKOSTEN, "", waehrung);
			planSerie.setYAchsenEinheit(waehrung);

            final Serie endSerie = new Serie(ENDKOSTEN, "", waehrung);
			endSerie.setYAchsenEinheit(waehrung);
            
            // Null costs count as 0; values are rounded to whole currency units, for example
            // 1234.56 becomes 1235.
            double planKosten = dlKalkDataCollection.getDouble(DlKalkDataCollection.PLANKOSTEN_DOUBLE) != null ? dlKalkDataCollection.getDouble(DlKalkDataCollection.PLANKOSTEN_DOUBLE) : 0.0;
            double endKosten = dlKalkDataCollection.getDouble(DlKalkDataCollection.ENDKOSTEN_DOUBLE) != null ? dlKalkDataCollection.getDouble(DlKalkDataCollection.ENDKOSTEN_DOUBLE) : 0.0;

			// Both costs zero leaves the series empty, so nothing is drawn.
			if (planKosten != 0 || endKosten != 0) {
				planSerie.add(new StringYPaar("", Long.valueOf(Math.round(planKosten))));
                endSerie.add(new StringYPaar("", Long.valueOf(Math.round(endKosten))));
			}
			
			final StatistikGui statistikGui = new StatistikGui(launcherInterface, VERGLEICH_PLAN_END_KOSTEN, "vergleichplanendkostendiagramm", DiagrammTyp.SAEULE3D, false, true, true, Arrays.asList(new Serie[] { planSerie, endSerie }), false, DiagrammPeriode.MONAT);
			statistikGui.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
            statistikGui.setSetSubtitleOhneTitle(true);
			statistikGui.setAchsenFormat(1.0, "#,##0", 1);
			statistikGui.setLinieAndereFarbe(0, Pjc.COLOR_LINIE);
			
			final StatistikGui statistikGuiFrame = new StatistikGui(launcherInterface, VERGLEICH_PLAN_END_KOSTEN, "vergleichplanendkostendiagramm", DiagrammTyp.SAEULE3D, false, true, true, Arrays.asList(new Serie[] { planSerie, endSerie }), false, DiagrammPeriode.MONAT);
			statistikGuiFrame.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
            statistikGuiFrame.setSetSubtitleOhneTitle(true);
			statistikGuiFrame.setAchsenFormat(1.0, "#,##0", 1);
			statistikGuiFrame.setLinieAndereFarbe(0, Pjc.COLOR_LINIE);

			final JPanel panel = (statistikGui != null) ? statistikGui.getPanel(pjc) : null;
            
			if (panel != null) {
				panel.addMouseListener(new MouseAdapter() {
					@Override
					public void mousePressed(MouseEvent e) {
						if (e.getClickCount() == 2) {
							statistikGuiFrame.setSize(500, 400);
							statistikGuiFrame.setLocationRelativeTo(pjc);
							statistikGuiFrame.pack();
							statistikGuiFrame.setVisible(true);
							statistikGuiFrame.setAlwaysOnTop(true);
						}
					}
				});
			}

			return panel;
		}
        
		return null;
	}

    /**
     * Removes every dot before parsing, so "1.234" gives 1234.0 and "1.5" gives 15.0. A null or
     * unparsable string gives 0.0.
     */
    private double getDouble(String doubleString) {
        double d = 0.0;

        if (doubleString != null) {
            try {
                doubleString = doubleString.replace(".", "");
                d = Double.parseDouble(doubleString);
            } catch (NumberFormatException e) {
                d = 0.0;
            }
        }
        return d;
    }

    /**
     * Converts a duration to decimal hours through getStundenDezimal; null gives 0.0, which is how
     * every hour chart treats missing values.
     */
    private double getStunden(Duration duration) {
        double stunden = 0.0;
        if (duration != null) {
            stunden = duration.getStundenDezimal();
        }
        return stunden;
    }

	/**
	 * Takes the text before the first percent sign and parses it, so "42.5%" gives 42.5. Input "%"
	 * alone splits into no pieces, and an empty first piece such as from "%5" is skipped; both
	 * give 0.0.
	 */
	private double getProzent(String prozentString) {
		final Pattern p = Pattern.compile("%");
		final String[] split = p.split(prozentString);

		double prozent = 0.0;

		if (split != null && split.length > 0) {
			String string = split[0];
			if (string != null && !string.equals("")) {
				try {
					// Parse failures are logged and the result falls back to 0.0, so a bad string
					// yields a zero rather than an exception to the caller.
					prozent = Double.parseDouble(string);
				} catch (NumberFormatException e) {
					log.error("Caught Exception", e);
					prozent = 0.0;
				}
			}
		}

		return prozent;
	}

	public void setClear() {
	}

	@Override
	public void showData(DlKalkDataCollection data, ProjektElement elem) {
		this.dlKalkDataCollection = data;
		this.currentElem = elem;
		doStatistik();
	}

	/**
	 * Regenerates only for a ProjektElement that differs by equals from the current one, so
	 * repeated calls with the same element do nothing. Other object types are ignored.
	 */
	public void fill(Object elem) {
		if (elem instanceof ProjektElement
				&& (currentElem == null || (currentElem != null && !currentElem
						.equals(elem)))) {
			currentElem = (ProjektElement) elem;
			final Waehrung waehrung2 = ((ProjektElement) elem).getWaehrung();
			// A missing currency keeps the previous short code, so the cost chart may show the
			// unit of the element shown before.
			if(waehrung2 != null) {
				WAEHRUNG = waehrung2.getKuerzel();
			}
			doStatistik();
		}
	}

	/**
	 * Runs init inside a new thread that is passed to a WaitingDialogThread together with the
	 * translator and the translated message "Statistik wird generiert", then starts that waiting
	 * thread.
	 */
	private void doStatistik() {
		final Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				init();
			}
		});
        
        final WaitingDialogThread waitingDialogThread = new WaitingDialogThread(pjc,
        		launcherInterface.getTranslator(), thread, pjc.tr("Statistik wird generiert"));

        waitingDialogThread.start();

	}
}
