/*
 * Builds a Swing tab that shows a project's result view above a line chart of cumulative plan and
 * actual revenues, costs and cash flow per monthly booking period. fill accepts a project element,
 * and for a root element doStatistik refreshes the result tab and computes six series in
 * createCashflowPanel. Each series is fetched from PjcCache or built and stored there, and its
 * lowest and highest values go into minMaxMap. changePanel then picks series and colours from the
 * radio buttons and check boxes, sizes the Y axis, and puts the chart into the lower half of the
 * split pane on the event thread. The radio, check box and divider settings are read from and
 * written back to the Pjc object.
 */
package de.belnevex.emps.pjc.tabs;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.diagramm.statistik.StatistikGui;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammPeriode;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammTyp;
import de.belnevex.emps.base.ui.diagramm.statistik.model.Serie;
import de.belnevex.emps.base.ui.diagramm.statistik.model.TYPaar;
import de.belnevex.emps.base.ui.diagramm.statistik.model.WertePaar;
import de.belnevex.emps.pjc.Pjc;
import de.belnevex.emps.pjc.PjcCache;
import de.belnevex.emps.projectbase.ergebnis.ProjekErgebnisTab;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.KostenDaten;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.dataModel.projekte.ZahlungsTermin;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.ProjektKostenDaten;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The top of the split pane is the shared result tab, which is only installed on the first
 * doStatistik call. The bottom is rebuilt by changePanel after every change to the data or the
 * selection.
 */
public class PjcErgebnisTab extends JMABPanel {

	private static final Logger log = LoggerFactory.getLogger(PjcErgebnisTab.class);

	private static final long serialVersionUID = 1L;

	private ProjekErgebnisTab projekErgebnisTab;
	private JPanel cashflowPanel;

	private final LauncherInterface launcher;

	/**
	 * Element whose figures are shown. fill sets it and the series builders read it, so fill must
	 * run before any series is created.
	 */
	private PersistentEMPSObject currentElem;
	private final KontoElement rootUser;

	private JSplitPane jSplitPane;

	/**
	 * These label fields are static, so every construction of this tab overwrites them for all
	 * instances. WAEHRUNG is also overwritten by each fill that finds a currency.
	 */
	private static String ISTKOSTENAKKU;
	private static String PLANKOSTENAKKU;

	private final String PLANERLOESE;

	private final String ISTERLOESE;

	private final String CASHFLOWPLAN;

	private final String CASHFLOWIST;

	private static String BUCHUNGSPERIODE;

	private static String WAEHRUNG;

	private final Pjc pjc;
	/**
	 * The two period lists are filled together in the same order: one entry per month from the
	 * widened start to the widened end.
	 */
	private LinkedList<BuchungsPeriode> periodenListe;
	/**
	 * Holds the first day of each month in periodenListe, used as the X keys of the plan revenue
	 * series.
	 */
	private LinkedList<DateUtil> periodenListeDate;
	/**
	 * Becomes true on the first doStatistik call, which is also when the result tab is put into
	 * the top of the split pane.
	 */
	private boolean initialized = false;

	private final PjcCache pjcCache;

	private ButtonGroup buttonGroup;

	private JRadioButton rbPlanIst;
	private JRadioButton rbCachflow;
	private JCheckBox cbPlan;
	private JCheckBox cbIst;

	private LinkedList<Serie> serienList;

	private Serie seriePlanErloese;
	private Serie serieIstErloese;
	private Serie serieIstKostenAkku;
	private Serie serieCashflowPlan;
	private Serie serieCashflowIst;
	private Serie seriePlanKostenAkku;
	private JPanel checkBoxPanel;

	private JPanel retPanel;

	private JPanel panel;
	/**
	 * Both flags start as true. Each radio listener only acts while its own flag is set and then
	 * clears it and sets the other one, so pressing the same radio button twice in a row is
	 * handled only once.
	 */
	private boolean bRBPlanIst = true;
	private boolean bRBCashflow = true;
	/**
	 * Divider position restored after each chart rebuild and updated whenever the lower component
	 * is resized.
	 */
	private int dividerLocation;
	/**
	 * Cache key reused for all six series. It is built as the element id plus a fixed suffix per
	 * series.
	 */
	private String key;

	private static final Color COLOR_PLAN_ERLOES = new Color(55, 166, 94);
	private static final Color COLOR_IST_ERLOES = new Color(137, 187, 109);
	private static final Color COLOR_IST_KOSTEN = new Color(189, 33, 33);
	private static final Color COLOR_PLAN_KOSTEN = new Color(194, 134, 196);
	private static final Color COLOR_PLAN_CASHFLOW = new Color(150, 120, 30);
	private static final Color COLOR_IST_CASHFLOW = new Color(213, 181, 86);

	private int YMIN = 0;
	private int YMAX = 0;
	private JCheckBox cbEinfrieren;
	/**
	 * Maps each series colour to a two-element list holding the series' minimum and maximum Y
	 * value, or [0, 0] when the series is empty or its extremes cannot be read.
	 */
	private Map<Color, List<Integer>> minMaxMap;
	/**
	 * Padded Y bounds captured when the freeze check box is toggled. While it is selected, they
	 * are used instead of the bounds computed on each rebuild.
	 */
	private int MAXMAX;
	private int MINMIN;

	/**
	 * Selects where internal service costs come from in getIstKostenGesamt: from accounts when
	 * true, from hour bookings otherwise.
	 */
	private final boolean fsLiefertIststunden;

	/**
	 * Chart modes: both data kinds, plan only, actual only, cash flow only, or nothing selected.
	 */
	private enum SELECT_VALUE {
		CB_PLAN, CB_IST, CB_PLAN_IST, RB_CASHFLOW, NULL,
	};

	private SELECT_VALUE selValue;



	/**
	 * Reads settings and translated labels before init, because init and the widget getters use
	 * pjc. Only the empty split pane is added here; its halves are filled later by doStatistik and
	 * changePanel.
	 */
	public PjcErgebnisTab(final LauncherInterface launcher, final Pjc pjc, final PjcCache pjcCache) {
		super(launcher);

		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEtchedBorder());

		this.pjcCache = pjcCache;
		this.pjc = pjc;
		this.launcher = launcher;
		// Read once per instance. It fixes which internal cost source the actual cost series uses
		// for the lifetime of this tab.
		this.fsLiefertIststunden = ProjektUtils.getErpLiefertStunden(launcher.getDataserver());

		rootUser = ProjektUtils.getKontoRootUser(launcher.getDataserver());

		currentElem = null;
		PLANERLOESE = pjc.tr("Plan-Erlöse");
		ISTKOSTENAKKU = pjc.tr("Ist-Kosten");
		PLANKOSTENAKKU = pjc.tr("Plan-Kosten");
		ISTERLOESE = pjc.tr("Ist-Erlöse");
		CASHFLOWPLAN = pjc.tr("Plan-Cash-Flow");
		CASHFLOWIST = pjc.tr("Ist-Cash-Flow");
		BUCHUNGSPERIODE = pjc.tr("Buchungsperiode");
		WAEHRUNG = "";

		// init must run after the labels are set, because the getters it triggers build widgets
		// whose texts come from pjc.tr.
		init();

		add(getJSplitPane(), BorderLayout.CENTER);
	}


	/**
	 * Restores the selection state saved in pjc. The plan and actual check boxes are only enabled
	 * in plan/actual mode, matching what the radio listeners do when the mode is switched.
	 */
	private void init() {
		getRBPlanIst().setSelected(pjc.getRbPlanIst());
		getRBCashflow().setSelected(pjc.getRbCashflow());
		getCBPlan().setSelected(pjc.getCbPlan());
		getCBIst().setSelected(pjc.getCbIst());
		if (getRBPlanIst().isSelected()) {
			getCBPlan().setEnabled(true);
			getCBIst().setEnabled(true);
		} else {
			getCBPlan().setEnabled(false);
			getCBIst().setEnabled(false);
		}
		dividerLocation = pjc.getDividerForErgebnisTab();
		// Adding both radio buttons to one group makes them mutually exclusive, so getSelectValue
		// sees at most one selected.
		getButtonGroup().add(getRBPlanIst());
		getButtonGroup().add(getRBCashflow());

		serienList = new LinkedList<Serie>();
		periodenListe = new LinkedList<BuchungsPeriode>();
		periodenListeDate = new LinkedList<DateUtil>();
	}

	private ProjekErgebnisTab getProjekErgebnisTab() {
		if (projekErgebnisTab == null) {
			projekErgebnisTab = ProjekErgebnisTab.getInstance(launcher, pjc, null);
		}
		return projekErgebnisTab;
	}

	private JSplitPane getJSplitPane() {
		if (jSplitPane == null) {
			jSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
			jSplitPane.setOneTouchExpandable(true);
		}
		return jSplitPane;
	}

	/**
	 * Does nothing until doStatistik has set initialized, so the result tab instance is only
	 * created once data is about to be shown.
	 */
	private void initComponents() {
		if (initialized) {
			getJSplitPane().setTopComponent(getProjekErgebnisTab());
		}
	}

	private ButtonGroup getButtonGroup() {
		if (buttonGroup == null) {
			buttonGroup = new ButtonGroup();
		}
		return buttonGroup;
	}

	private JRadioButton getRBPlanIst() {
		if (rbPlanIst == null) {
			rbPlanIst = new JRadioButton("", true);
			rbPlanIst.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			rbPlanIst.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent e) {
					// Redraws before flipping the stored settings. changePanel reads the live
					// widget states, not the pjc values.
					if (bRBPlanIst) {
						getCBPlan().setEnabled(true);
						getCBIst().setEnabled(true);
						changePanel();
						// Both stored radio flags are negated instead of set, so they only track
						// the widgets if pjc held one true and one false to begin with.
						pjc.setRbPlanIst(!pjc.getRbPlanIst());
						pjc.setRbCashflow(!pjc.getRbCashflow());
						bRBPlanIst = false;
						bRBCashflow = true;
					}
				}
			});
		}
		return rbPlanIst;
	}

	private JRadioButton getRBCashflow() {
		if (rbCachflow == null) {
			rbCachflow = new JRadioButton("    " + pjc.tr("Cash-Flow"), true);
			rbCachflow.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			rbCachflow.setToolTipText(pjc.tr("Plan-Cash-Flow vs. Ist-Cash-Flow"));
			rbCachflow.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent e) {
					// Mirrors the plan/actual listener: disables the check boxes because cash flow
					// mode ignores them, redraws, then negates both stored flags.
					if (bRBCashflow) {
						getCBPlan().setEnabled(false);
						getCBIst().setEnabled(false);
						changePanel();
						pjc.setRbCashflow(!pjc.getRbCashflow());
						pjc.setRbPlanIst(!pjc.getRbPlanIst());
						bRBCashflow = false;
						bRBPlanIst = true;
					}
				}
			});
		}
		return rbCachflow;
	}

	private JCheckBox getCBPlan() {
		if (cbPlan == null) {
			cbPlan = new JCheckBox(pjc.tr("Plandaten"));
			cbPlan.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			cbPlan.setToolTipText(pjc.tr("Plan-Erlös/ Ist-Kosten/ Plan-Cash-Flow"));
			cbPlan.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent e) {
					// Redraws from the live check box state, then negates the stored flag so the
					// next init restores the same choice.
					changePanel();
					pjc.setCbPlan(!pjc.getCbPlan());
				}
			});
		}
		return cbPlan;
	}

	private JCheckBox getCBIst() {
		if (cbIst == null) {
			cbIst = new JCheckBox(pjc.tr("Istdaten"));
			cbIst.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			cbIst.setToolTipText(pjc.tr("Ist-Erlös/ Ist-Kosten/ Ist-Cash-Flow"));
			cbIst.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent e) {
					changePanel();
					pjc.setCbIst(!pjc.getCbIst());
				}
			});
		}
		return cbIst;
	}

	/**
	 * Toggling this box recomputes the padded bounds for the current selection and stores them as
	 * the frozen bounds. This happens both when it is checked and when it is unchecked.
	 */
	private JCheckBox getCBEinfrieren() {
		if (cbEinfrieren == null) {
			cbEinfrieren = new JCheckBox(pjc.tr("Y-Achse einfrieren"));
			cbEinfrieren.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			cbEinfrieren.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent e) {
					setMimMaxValue();
				}
			});
		}
		return cbEinfrieren;
	}

	/**
	 * Order matters. The raw bounds are computed, padded by transforme, copied into MAXMAX/MINMIN,
	 * and only then is the chart rebuilt, so a frozen chart uses these padded values.
	 */
	protected void setMimMaxValue() {
		createMinMaxValue();
		transforme();
		MAXMAX = YMAX;
		MINMIN = YMIN;
		changePanel();
	}
	

	/**
	 * Takes the minimum of the stored minima and the maximum of the stored maxima over the series
	 * the current mode shows. For example, in cash flow mode with plan [-400, 900] and actual
	 * [-250, 1200], it gives YMIN -400 and YMAX 1200. Before createCashflowPanel has run, the map
	 * is null and both bounds become 0.
	 */
	private void createMinMaxValue() {
		if (minMaxMap != null && minMaxMap.size() > 0) {
			switch (getSelectValue()) {
				case CB_PLAN_IST : {
					List<Integer> listPlanErloes = minMaxMap.get(COLOR_PLAN_ERLOES);
					List<Integer> listIstErloes = minMaxMap.get(COLOR_IST_ERLOES);
					List<Integer> listPlanKosten = minMaxMap.get(COLOR_PLAN_KOSTEN);
					List<Integer> listIstKosten = minMaxMap.get(COLOR_IST_KOSTEN);
					List<Integer> listPlanCashflow = minMaxMap.get(COLOR_PLAN_CASHFLOW);
					List<Integer> listIstCashflow = minMaxMap.get(COLOR_IST_CASHFLOW);

					// All six colours are always put into the map by createCashflowPanel, so these
					// lookups find a list whenever the map is non-empty.
					YMIN = Collections.min(Arrays.asList(listPlanErloes.get(0), listIstErloes.get(0), listPlanKosten.get(0),
							listIstKosten.get(0), listPlanCashflow.get(0), listIstCashflow.get(0)));
					YMAX = Collections.max(Arrays.asList(listPlanErloes.get(1), listIstErloes.get(1), listPlanKosten.get(1),
							listIstKosten.get(1), listPlanCashflow.get(1), listIstCashflow.get(1)));
				}
				break;
				case CB_PLAN : {
					List<Integer> listPlanErloes = minMaxMap.get(COLOR_PLAN_ERLOES);
					List<Integer> listPlanKosten = minMaxMap.get(COLOR_PLAN_KOSTEN);
					List<Integer> listPlanCashflow = minMaxMap.get(COLOR_PLAN_CASHFLOW);

					YMIN = Collections.min(Arrays.asList(listPlanErloes.get(0), listPlanKosten.get(0), listPlanCashflow.get(0)));
					YMAX = Collections.max(Arrays.asList(listPlanErloes.get(1), listPlanKosten.get(1), listPlanCashflow.get(1)));
				}
				break;
				case CB_IST : {
					List<Integer> listIstErloes = minMaxMap.get(COLOR_IST_ERLOES);
					List<Integer> listIstKosten = minMaxMap.get(COLOR_IST_KOSTEN);
					List<Integer> listIstCashflow = minMaxMap.get(COLOR_IST_CASHFLOW);

					YMIN = Collections.min(Arrays.asList(listIstErloes.get(0), listIstKosten.get(0), listIstCashflow.get(0)));
					YMAX = Collections.max(Arrays.asList(listIstErloes.get(1), listIstKosten.get(1), listIstCashflow.get(1)));
				}
				break;
				case RB_CASHFLOW : {
					List<Integer> listPlan = minMaxMap.get(COLOR_PLAN_CASHFLOW);
					List<Integer> listIst = minMaxMap.get(COLOR_IST_CASHFLOW);

					YMIN = Math.min(listPlan.get(0), listIst.get(0));
					YMAX = Math.max(listPlan.get(1), listIst.get(1));
				}
				break;
				// No series is shown, so the axis falls back to 0..0.
				case NULL : {
					setMinMaxNull();
				}
				break;
				default:
					break;
			}
		} else {
			setMinMaxNull();
		}
	}


	private void setMinMaxNull() {
		YMAX = 0;
		YMIN = 0;
	}

	/**
	 * The six series must be produced in this order. The two cash flow series are derived from the
	 * cost and revenue series fetched just before them, and all of them depend on the period list
	 * built first.
	 */
	private void createCashflowPanel(final ProjektKostenDaten kostenDaten) {
		this.serienList.clear();

		// Rebuilds the period list even when every series comes from the cache. Only newly created
		// series use it.
		createPeriodenListe();

		minMaxMap = new HashMap<Color, List<Integer>>();

		// Whatever the cache holds under this key is reused as is. A new series is only built on a
		// miss and is then stored under the same key.
		key = pjc.getCurrentElem().getId() + ":500";
		seriePlanErloese = (Serie) pjcCache.get(key);
		if (seriePlanErloese == null) {
			seriePlanErloese = createPlanErloeseSerie();
			pjcCache.put(key, seriePlanErloese);
		}

		// Collections.min and max use the natural ordering of the series' elements; the Y of the
		// first- and last-ranked element is stored. Any exception while reading them stores [0, 0]
		// instead.
		if (seriePlanErloese != null && seriePlanErloese.size() > 0) {
			try {
				minMaxMap.put(COLOR_PLAN_ERLOES, Arrays.asList(Collections.min(seriePlanErloese).getY().intValue(), Collections.max(seriePlanErloese).getY().intValue()));
			} catch (Exception e) {
				minMaxMap.put(COLOR_PLAN_ERLOES, Arrays.asList(0, 0));
			}
		} else {
			minMaxMap.put(COLOR_PLAN_ERLOES, Arrays.asList(0, 0));
		}

		key = pjc.getCurrentElem().getId() + ":501";
		serieIstErloese = (Serie) pjcCache.get(key);
		if (serieIstErloese == null) {
			serieIstErloese = createIstErloeseSerie();
			pjcCache.put(key, serieIstErloese);
		}

		if (serieIstErloese != null && serieIstErloese.size() > 0) {
			try {
				minMaxMap.put(COLOR_IST_ERLOES, Arrays.asList(Collections.min(serieIstErloese).getY().intValue(), Collections.max(serieIstErloese).getY().intValue()));
			} catch (Exception e) {
				minMaxMap.put(COLOR_IST_ERLOES, Arrays.asList(0, 0));
			}
		} else {
			minMaxMap.put(COLOR_IST_ERLOES, Arrays.asList(0, 0));
		}

		key = pjc.getCurrentElem().getId() + ":505";
		seriePlanKostenAkku = (Serie) pjcCache.get(key);
		if (seriePlanKostenAkku == null) {
			seriePlanKostenAkku = createPlanKostenSerie((ProjektElement) pjc.getCurrentElem());
			pjcCache.put(key, seriePlanKostenAkku);
		}


		if (seriePlanKostenAkku != null && seriePlanKostenAkku.size() > 0) {
			try {
				minMaxMap.put(COLOR_PLAN_KOSTEN, Arrays.asList(Collections.min(seriePlanKostenAkku).getY().intValue(), Collections.max(seriePlanKostenAkku).getY().intValue()));
			} catch (Exception e) {
				minMaxMap.put(COLOR_PLAN_KOSTEN, Arrays.asList(0, 0));
			}
		} else {
			minMaxMap.put(COLOR_PLAN_KOSTEN, Arrays.asList(0, 0));
		}

		key = pjc.getCurrentElem().getId() + ":502";
		serieIstKostenAkku = (Serie) pjcCache.get(key);
		if (serieIstKostenAkku == null) {
			serieIstKostenAkku = createIstKostenSerie(kostenDaten);
			pjcCache.put(key, serieIstKostenAkku);
		}

		if (serieIstKostenAkku != null && serieIstKostenAkku.size() > 0) {
			try {
				minMaxMap.put(COLOR_IST_KOSTEN, Arrays.asList(Collections.min(serieIstKostenAkku).getY().intValue(), Collections.max(serieIstKostenAkku).getY().intValue()));
			} catch (Exception e) {
				minMaxMap.put(COLOR_IST_KOSTEN, Arrays.asList(0, 0));
			}
		} else {
			minMaxMap.put(COLOR_IST_KOSTEN, Arrays.asList(0, 0));
		}

		// Plan cash flow is plan revenue minus plan cost, month by month; see createDeltaSerie.
		key = pjc.getCurrentElem().getId() + ":503";
		serieCashflowPlan = (Serie) pjcCache.get(key);
		if (serieCashflowPlan == null) {
			serieCashflowPlan = createDeltaSerie(seriePlanKostenAkku, seriePlanErloese, CASHFLOWPLAN,
					BUCHUNGSPERIODE, WAEHRUNG);
			pjcCache.put(key, serieCashflowPlan);
		}

		if (serieCashflowPlan != null && serieCashflowPlan.size() > 0) {
			try {
				minMaxMap.put(COLOR_PLAN_CASHFLOW, Arrays.asList(Collections.min(serieCashflowPlan).getY().intValue(), Collections.max(serieCashflowPlan).getY().intValue()));
			} catch (Exception e) {
				minMaxMap.put(COLOR_PLAN_CASHFLOW, Arrays.asList(0, 0));
			}
		} else {
			minMaxMap.put(COLOR_PLAN_CASHFLOW, Arrays.asList(0, 0));
		}

		key = pjc.getCurrentElem().getId() + ":504";
		serieCashflowIst = (Serie) pjcCache.get(key);
		if (serieCashflowIst == null) {
			serieCashflowIst = createDeltaSerie(serieIstKostenAkku, serieIstErloese, CASHFLOWIST,
					BUCHUNGSPERIODE, WAEHRUNG);
			pjcCache.put(key, serieCashflowIst);
		}

		if (serieCashflowIst != null && serieCashflowIst.size() > 0) {
			try {
				minMaxMap.put(COLOR_IST_CASHFLOW, Arrays.asList(Collections.min(serieCashflowIst).getY().intValue(), Collections.max(serieCashflowIst).getY().intValue()));
			} catch (Exception e) {
				minMaxMap.put(COLOR_IST_CASHFLOW, Arrays.asList(0, 0));
			}
		} else {
			minMaxMap.put(COLOR_IST_CASHFLOW, Arrays.asList(0, 0));
		}
	}

	/**
	 * Starts from the element's real start and end and only ever widens them, so that the first
	 * and last booking periods found in the recursive cost data also fall inside the range.
	 */
	private void createPeriodenListe() {
		periodenListe.clear();
		periodenListeDate.clear();

		final ProjektElement element = (ProjektElement) currentElem;
		DateUtil startDatum = element.getRealDatumStart();
		DateUtil endeDatum = element.getRealDatumEnde();

		// A copy is taken so that removing the excluded period below does not change the list held
		// by the cost data.
		final LinkedList<String> allBuchungsPerioden = new LinkedList<>(pjc.getProjektCache()
				.getKostenDatenRekursiv(element)
				.getAllBuchungsPeriodenIntern());

		DateUtil time1 = null, time2 = null;
		final Calendar cal = new GregorianCalendar();

		// The period "1/9999" is dropped before its first and last entries are read, so it never
		// stretches the range.
		if (allBuchungsPerioden.contains("1/9999")) {
			allBuchungsPerioden.remove("1/9999");
		}

		// Only the first and last entries are used, in the order the cost data returns them.
		if (!allBuchungsPerioden.isEmpty()) {
			// Periode im Format Monat/Jahr
			String[] strs = Pattern.compile("/").split(allBuchungsPerioden.getFirst());

			// On a parse failure the error is logged and the calendar keeps whatever fields it
			// held before, which is the current date for the first entry.
			try {
				cal.set(GregorianCalendar.DAY_OF_MONTH, 1);
				cal.set(GregorianCalendar.MONTH, Integer.parseInt(strs[0]) - 1);
				cal.set(GregorianCalendar.YEAR, Integer.parseInt(strs[1]));
			} catch (final NumberFormatException e) {
				log.error("Caught Exception", e);
			}

			// time1 and time2 are taken as month values and compared with the real dates below.
			time1 = new DateUtil(cal.getTime()).getOnlyMonth();

			strs = Pattern.compile("/").split(allBuchungsPerioden.getLast());

			//versuchen die Daten in ein Zeit-Objekt zu wandeln
			try {
				cal.set(GregorianCalendar.DAY_OF_MONTH, 1);
				cal.set(GregorianCalendar.MONTH, Integer.parseInt(strs[0]) - 1);
				cal.set(GregorianCalendar.YEAR, Integer.parseInt(strs[1]));
			} catch (final NumberFormatException e) {
				log.error("Caught Exception", e);
			}

			time2 = new DateUtil(cal.getTime()).getOnlyMonth();
		}


		// The start only moves earlier and the end only moves later. For example, a real start in
		// month 3 and a first booking in month 1 of the same year gives a start in month 1.
		if (time1 != null) {
			if (startDatum.after(time1)) {
				startDatum = time1;
			}
		}

		if (time2 != null) {
			if (endeDatum.before(time2)) {
				endeDatum = time2;
			}
		}

		// Delegates to the overload that fills both period lists for every month in the widened
		// range.
		createPeriodenListe(startDatum, endeDatum);
	}

	/**
	 * Walks month by month with both ends included. From month 11 of one year to month 2 of the
	 * next, it adds four periods: 11, 12, 1 and 2. If the start lies after the end, both lists
	 * stay empty.
	 */
	private void createPeriodenListe(DateUtil startDatum, DateUtil endeDatum) {
		final SimpleDateFormat format = new SimpleDateFormat("M/yyyy");
		// Both sides are reduced to their month before comparing, so a day within the end month
		// does not cut off that month.
		while (startDatum.getOnlyMonth().getTime() <= endeDatum.getOnlyMonth().getTime()) {
			// Formats as "M/yyyy" without a leading zero, the same text form that BuchungsPeriode
			// is built from and that is split again just below.
			final String periode = format.format(startDatum);
			periodenListe.add(new BuchungsPeriode(periode));
			startDatum = new DateUtil(startDatum.addMonth(1));

			// Aktuelles DateUtil in Liste setzten
			Calendar c = GregorianCalendar.getInstance();

			// The date for periodenListeDate is parsed back from the same string, so both lists
			// hold the same month at the same index.
			String[] strs = Pattern.compile("/").split(periode);

			c.set(GregorianCalendar.DAY_OF_MONTH, 1);
			c.set(GregorianCalendar.MONTH, Integer.parseInt(strs[0]) - 1);
			c.set(GregorianCalendar.YEAR, Integer.parseInt(strs[1]));

			DateUtil time = new DateUtil(c.getTime()).getOnlyMonth();

			periodenListeDate.add(time);
		}
	}

	/**
	 * Created once. The check box row stays at the top, and getCashflowPanel swaps only the chart
	 * in the centre.
	 */
	private JPanel getRetPanel() {
		if (retPanel == null) {
			retPanel = new JPanel(new BorderLayout());
			retPanel.add(getCheckBoxPanel(), BorderLayout.NORTH);
		}
		return retPanel;
	}

	/**
	 * The plan/actual radio takes precedence. With it selected, both boxes give CB_PLAN_IST, one
	 * box gives CB_PLAN or CB_IST, and none gives NULL.
	 */
	private SELECT_VALUE getSelectValue() {
		if (getRBPlanIst().isSelected()) {
			if (getCBIst().isSelected() && getCBPlan().isSelected()) {
				selValue = SELECT_VALUE.CB_PLAN_IST;
			} else if (getCBPlan().isSelected()) {
				selValue = SELECT_VALUE.CB_PLAN;
			} else if (getCBIst().isSelected()) {
				selValue = SELECT_VALUE.CB_IST;
			} else {
				selValue = SELECT_VALUE.NULL;
			}

		} else if (getRBCashflow().isSelected()) {
			selValue = SELECT_VALUE.RB_CASHFLOW;
		} else {
			selValue = SELECT_VALUE.NULL;
		}

		return selValue;
 	}

	/**
	 * Called on every redraw. Fills serienList for the current mode, sets matching colours, sizes
	 * the Y axis, and replaces the chart inside the reused return panel.
	 */
	private JPanel getCashflowPanel() {
		Map<StatistikGui.DiagrammParameter, Object> paramMap = new HashMap<StatistikGui.DiagrammParameter, Object>();

		// Series are added in the same order as the Color_SERIE_n indices, because the chart
		// colours its series by their position in serienList.
		switch (getSelectValue()) {
			case CB_PLAN_IST : {
				serienList.clear();
				serienList.add(seriePlanErloese);
				serienList.add(serieIstErloese);
				serienList.add(seriePlanKostenAkku);
				serienList.add(serieIstKostenAkku);
				serienList.add(serieCashflowPlan);
				serienList.add(serieCashflowIst);

				paramMap.put(StatistikGui.DiagrammParameter.Color_SERIE_0, COLOR_PLAN_ERLOES);
				paramMap.put(StatistikGui.DiagrammParameter.Color_SERIE_1, COLOR_IST_ERLOES);
				paramMap.put(StatistikGui.DiagrammParameter.Color_SERIE_2, COLOR_PLAN_KOSTEN);
				paramMap.put(StatistikGui.DiagrammParameter.Color_SERIE_3, COLOR_IST_KOSTEN);
				paramMap.put(StatistikGui.DiagrammParameter.Color_SERIE_4, COLOR_PLAN_CASHFLOW);
				paramMap.put(StatistikGui.DiagrammParameter.Color_SERIE_5, COLOR_IST_CASHFLOW);
			}
			break;
			case CB_PLAN : {
				serienList.clear();
				serienList.add(seriePlanErloese);
				serienList.add(seriePlanKostenAkku);
				serienList.add(serieCashflowPlan);

				paramMap.put(StatistikGui.DiagrammParameter.Color_SERIE_0, COLOR_PLAN_ERLOES);
				paramMap.put(StatistikGui.DiagrammParameter.Color_SERIE_1, COLOR_PLAN_KOSTEN);
				paramMap.put(StatistikGui.DiagrammParameter.Color_SERIE_2, COLOR_PLAN_CASHFLOW);
			}
			break;
			case CB_IST : {
				serienList.clear();
				serienList.add(serieIstErloese);
				serienList.add(serieIstKostenAkku);
				serienList.add(serieCashflowIst);

				paramMap.put(StatistikGui.DiagrammParameter.Color_SERIE_0, COLOR_IST_ERLOES);
				paramMap.put(StatistikGui.DiagrammParameter.Color_SERIE_1, COLOR_IST_KOSTEN);
				paramMap.put(StatistikGui.DiagrammParameter.Color_SERIE_2, COLOR_IST_CASHFLOW);
			}
			break;
			case RB_CASHFLOW : {
				serienList.clear();
				serienList.add(serieCashflowPlan);
				serienList.add(serieCashflowIst);

				paramMap.put(StatistikGui.DiagrammParameter.Color_SERIE_0, COLOR_PLAN_CASHFLOW);
				paramMap.put(StatistikGui.DiagrammParameter.Color_SERIE_1, COLOR_IST_CASHFLOW);
			}
			break;
			case NULL : {
				serienList.clear();
			}
			break;
			default:
				break;
		}

		// Recomputes raw bounds from minMaxMap for the mode just chosen. When the axis is not
		// frozen, transforme then pads them by 5 percent.
		createMinMaxValue();

		int minLocal = 0;
		int maxLocal = 0;

		// With the freeze box selected, the bounds stored by setMimMaxValue are used, so the Y
		// axis stays fixed across mode changes.
		if (!getCBEinfrieren().isSelected()) {
			transforme();
			minLocal = YMIN;
			maxLocal = YMAX;
		} else {
			minLocal = MINMIN;
			maxLocal = MAXMAX;
		}

		//Hauptpanel erzeugen
		final StatistikGui statistikGui = new StatistikGui(launcher, "",
				"cashflowdiagramm", DiagrammTyp.LINIE_TREPPE, false, true, true,
				serienList, false, DiagrammPeriode.MONAT);
		statistikGui.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
		statistikGui.setSetSubtitleOhneTitle(true);
		statistikGui.setAchsenFormat(1, "#,##0", 1);
		// Puts a red marker at the server's current date.
		statistikGui.setMarker(launcher.getDataserver().getServerDate(), "", Color.RED, 0);
		statistikGui.setParameter(paramMap);
		statistikGui.setMinMaxYValue(minLocal, maxLocal, true);
		statistikGui.setLinieAndereFarbe(0, Pjc.COLOR_LINIE);
		// Frame für die Vergroesserung vorhalten
		final StatistikGui statistikGuiFrame = new StatistikGui(launcher, "",
				"cashflowdiagramm", DiagrammTyp.LINIE_TREPPE, false, true, true,
				serienList, false, DiagrammPeriode.MONAT);
		// A second chart is built with the same settings and series. It is only shown as a
		// separate enlarged window when the embedded chart is double-clicked.
		statistikGuiFrame.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
		statistikGuiFrame.setSetSubtitleOhneTitle(true);
		statistikGuiFrame.setAchsenFormat(1, "#,##0", 1);
		statistikGuiFrame.setParameter(paramMap);
		statistikGuiFrame.setMarker(launcher.getDataserver().getServerDate(), "", Color.RED, 0);
		statistikGuiFrame.setMinMaxYValue(minLocal, maxLocal, true);
		statistikGuiFrame.setLinieAndereFarbe(0, Pjc.COLOR_LINIE);

		// Removes the previous chart first, so each rebuild leaves exactly one chart in the centre
		// of the return panel.
		if (panel != null) {
			getRetPanel().remove(panel);
		}

		panel = statistikGui != null ? statistikGui.getPanel(pjc) : null;
		if (panel != null) {
			panel.addMouseListener(new MouseAdapter() {

				@Override
				public void mousePressed(final MouseEvent e) {
					// A double click in the embedded chart opens the enlarged chart next to the
					// Pjc component and keeps it on top.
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
		getRetPanel().add(panel, BorderLayout.CENTER);

		return getRetPanel();
	}



	/**
	 * Built once: one bordered group for the plan/actual radio and its two check boxes, one for
	 * the cash flow radio, and one for the freeze box.
	 */
	private JPanel getCheckBoxPanel() {
		if (checkBoxPanel == null) {
			final JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			panel.setBorder(BorderFactory.createLineBorder(Color.black));
			panel.add(getRBPlanIst());
			panel.add(getCBPlan());
			panel.add(getCBIst());
			final JPanel panel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
			panel1.setBorder(BorderFactory.createLineBorder(Color.black));
			panel1.add(getRBCashflow());
			final JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
			panel2.setBorder(BorderFactory.createLineBorder(Color.black));
			panel2.add(getCBEinfrieren());
			checkBoxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			checkBoxPanel.setBorder(BorderFactory.createEtchedBorder());
			checkBoxPanel.add(panel);
			checkBoxPanel.add(panel1);
			checkBoxPanel.add(panel2);
		}
		return checkBoxPanel;
	}

	/**
	 * Turns payment terms into a cumulative step series over the period months. Each term changes
	 * a running total, and every month from the term's month onward takes that total. For example,
	 * with periods m1–m4, a term in m2 with amount 100 (no factor) makes the total -100, and a
	 * later factor term in m3 with factor 1.5 and net value 200 adds 100. The series becomes 0,
	 * -100, 0, 0.
	 */
	private Serie createPlanErloeseSerie() {
		Serie planErloeseSerie = new Serie(PLANERLOESE, BUCHUNGSPERIODE, WAEHRUNG);
		planErloeseSerie.setYAchsenEinheit(WAEHRUNG);

		if (currentElem instanceof ProjektElement) {
			ProjektElement projektElement = (ProjektElement) currentElem;
			List<ZahlungsTermin> zahlungstermineList = projektElement.getZahlungstermine();

			// Falls back to the root element's payment terms when the element itself has none.
			if (zahlungstermineList.isEmpty()) {
				zahlungstermineList = projektElement.getRootElement().getZahlungstermine();
			}

			// Every period month starts at 0. This gives the series one point per month, and
			// months before the first term keep 0.
			SortedMap<DateUtil, Double> treeMap = new TreeMap<DateUtil, Double>();
			for (DateUtil termin : periodenListeDate) {
				treeMap.put(termin, 0.0);
			}

			// Sorted so the running total is built in the order the terms compare, which the step
			// logic below relies on.
			Collections.sort(zahlungstermineList);

			Double summeBetrag = 0.0;
			for (ZahlungsTermin zahlungsTermin : zahlungstermineList) {
				if (zahlungsTermin != null) {
					Double betrag = 0.0;

					// Terms using a factor add (factor - 1) times the document's net value; the
					// others subtract their amount.
					if (zahlungsTermin.getUsesFaktor()) {
						betrag = (zahlungsTermin.getFaktor() - 1) * zahlungsTermin.getSDBeleg().getNettowert();
						summeBetrag = (summeBetrag + betrag);
					} else {
						betrag = zahlungsTermin.getBetrag();
						summeBetrag = summeBetrag + (betrag * -1);
					}

					DateUtil termin = zahlungsTermin.getTermin().getOnlyMonth();

					// A term in a month outside the period list adds a new key to the map, and
					// that month also appears in the series.
					if (treeMap.containsKey(termin)) {
						treeMap.put(termin, treeMap.get(termin) + summeBetrag);
					} else {
						treeMap.put(termin, summeBetrag);
					}

					// subMap includes the term's month but excludes the last key. That last month
					// is set separately below, so every month from the term onward ends up with
					// the running total.
					SortedMap<DateUtil, Double> subMap = treeMap.subMap(termin, treeMap.lastKey());

					Iterator<DateUtil> iterator = subMap.keySet().iterator();
					if (iterator != null) {
						while (iterator.hasNext()) {
							DateUtil date = iterator.next();
							treeMap.put(date, summeBetrag);
						}
					}

					// This also covers the case where the term's month is itself the last key,
					// which makes the subMap above empty.
					treeMap.put(treeMap.lastKey(), summeBetrag);
				}
			}

			// The TreeMap yields months in ascending order, and each value is rounded to a whole
			// number.
			for (Iterator<DateUtil> iterator = treeMap.keySet().iterator(); iterator.hasNext();) {
				DateUtil date = iterator.next();
				Double value = treeMap.get(date);
				planErloeseSerie.add(new TYPaar(date, Long.valueOf(Math.round(value))));
			}
		}

		return planErloeseSerie;
	}

	/**
	 * Erzeugt die Serie der Ist-Kosten ueber alle Buchungsperioden.
	 *
	 */
	private Serie createIstKostenSerie(ProjektKostenDaten kostenDaten) {
		// Periods are sorted before use, and each point holds the combined actual costs that
		// getIstKostenGesamt reads for that period, rounded to a whole number.
		final Serie istKostenAkku = new Serie(ISTKOSTENAKKU,
				BUCHUNGSPERIODE, WAEHRUNG);
		istKostenAkku.setYAchsenEinheit(WAEHRUNG);
		periodenListe.stream()
				.sorted()
				.forEach(bp -> {
					double kosten = getIstKostenGesamt(kostenDaten, bp);
					istKostenAkku.add(new TYPaar(bp.getDate(), Long.valueOf(Math
							.round(kosten))));
				});

		return istKostenAkku;
	}

	/**
	 * Adds three cost groups, each read with getSummeBis for the given period: internal services,
	 * external services and non-service costs.
	 */
	private double getIstKostenGesamt(final ProjektKostenDaten kostenDaten, final BuchungsPeriode bp) {
		double istKostenInterneDL;
		// The internal service costs come either from accounts or from hour bookings, depending on
		// the setting read in the constructor.
		if (fsLiefertIststunden) {
			istKostenInterneDL = kostenDaten.getIstkostenInterneDLVonKonten().getSummeBis(bp);
		} else {
			istKostenInterneDL = kostenDaten.getIstkostenDLAusStundenbuchungen().getSummeBis(bp);
		}

		double istKostenExterndeDL = kostenDaten.getIstkostenExterneDLVonKonten().getSummeBis(bp);
		double istKostenNichtDL = kostenDaten.getIstkostenNichtDLVonKonten().getSummeBis(bp);

		return istKostenInterneDL + istKostenExterndeDL + istKostenNichtDL;
	}

	/**
	 * Builds cumulative actual revenues in one of two ways, depending on a server setting. When
	 * own invoices count as revenue, monthly revenue minus credit notes is accumulated. Otherwise
	 * booked revenue per period is accumulated.
	 */
	private Serie createIstErloeseSerie() {
		final Serie istErloese = new Serie(ISTERLOESE, BUCHUNGSPERIODE, WAEHRUNG);
		istErloese.setYAchsenEinheit(WAEHRUNG);

		if (currentElem instanceof ProjektElement) {
			// This branch walks the periods between the element's real start and end, not
			// periodenListe, and stores unrounded Double values.
			if (ProjektUtils.getEigeneRechnungenSindIstErloese(launcher.getDataserver())) {
				ProjektElement projektElement = (ProjektElement) currentElem;
				final KostenDaten kdr = launcher.getProjektCache()
						.getKostenDatenRekursiv(projektElement);

				log.info("{}", projektElement);

				double akkumulator = 0;
				// Credit notes are summed over all revenue accounts of the recursive cost data for
				// the period.
				for (BuchungsPeriode bp : BuchungsPeriode.getBuchungsPeriodenBetween(
						projektElement.getRealDatumStart(), projektElement.getRealDatumEnde())) {
					double erloese = kdr.getErloese(bp.toString());
					double gutschriften = 0;
					for (final KontoElement kto : kdr.getErloesKonten()) {
						gutschriften += kdr.getGutschrift(bp.toString(), kto);
					}

					// For example, a revenue of 1000 and credit notes of 150 add 850 to the
					// running total.
					double d = erloese - gutschriften; //Erloes monatlich
					akkumulator += d; //Erloes monatlich wird akkumuliert

					istErloese.add(new TYPaar(bp.getDate().getOnlyMonth(), Double.valueOf(akkumulator)));
				}
			} else {
				// Walks periodenListe, so this series covers the same widened range as the actual
				// cost series. A null revenue value counts as 0.
				Double summeKostenAkku = 0.0;
				final KostenDaten kd = pjc.getProjektCache().getKostenDatenRekursiv((ProjektElement) currentElem);
				if (kd != null) {
					final int size = periodenListe.size();
					for (int i = 0; i < size; i++) {
						final DateUtil time = periodenListe.get(i).getDate();
						Double summeKosten = kd.getErloese(periodenListe.get(i).toString());
						// A null revenue for a period adds nothing but still produces a point that
						// carries the running total forward.
						if (summeKosten == null) {
							summeKosten = 0.0;
						}

						summeKostenAkku = summeKostenAkku + summeKosten;

						istErloese.add(new TYPaar(time, Long.valueOf(Math.round(summeKostenAkku))));
					}
				}
			}
		}

		return istErloese;
	}

	/**
	 * Returns serieB minus serieA for each month between the earlier of the two first dates and
	 * the earlier of the two last dates. A month missing in either series counts as 0. For
	 * example, costs of 300 and revenue of 500 in a month give 200.
	 */
	private Serie createDeltaSerie(final Serie serieA, final Serie serieB, final String bezeichnung, final String xAchsenbeschriftung, final String yAchsenbeschriftung) {
		Serie retSerie = new Serie(bezeichnung, xAchsenbeschriftung, yAchsenbeschriftung);
		retSerie.setYAchsenEinheit(WAEHRUNG);

		// The series are walked in iteration order, so their first and last elements are taken as
		// the earliest and latest dates.
		if (currentElem instanceof ProjektElement) {
			DateUtil earliestDatePlan = null;
			DateUtil latestDatePlan = null;
			final HashMap<DateUtil, Double> plan = new HashMap<DateUtil, Double>();
			for (final WertePaar wertePaar : serieA) {
				final TYPaar paar = (TYPaar) wertePaar;
				if (earliestDatePlan == null) {
					earliestDatePlan = paar.getDate();
				}

				plan.put(paar.getDate(), paar.getY().doubleValue());
				latestDatePlan = paar.getDate();
			}

			DateUtil earliestDateIst = null;
			DateUtil latestDateIst = null;
			final HashMap<DateUtil, Double> ist = new HashMap<DateUtil, Double>();
			for (final WertePaar wertePaar : serieB) {
				final TYPaar paar = (TYPaar) wertePaar;
				if (earliestDateIst == null) {
					earliestDateIst = paar.getDate();
				}

				ist.put(paar.getDate(), paar.getY().doubleValue());
				latestDateIst = paar.getDate();
			}

			// Both bounds use DateUtil.min, so the range ends at the last date that both series
			// reach.
			final DateUtil earliestDate = DateUtil.min(earliestDateIst, earliestDatePlan);
			final DateUtil latestDate = DateUtil.min(latestDateIst, latestDatePlan);

			// Lookups below use these month values as keys, so they only find entries whose dates
			// equal the months returned here.
			List<DateUtil> monateZwischen = DateUtil.getMonateZwischen(earliestDate, latestDate);

			for (DateUtil dateUtil : monateZwischen) {
				Double valuePlan = plan.get(dateUtil);
				if (valuePlan == null) {
					valuePlan = 0.0;
				}

				Double valueIst = ist.get(dateUtil);
				if (valueIst == null) {
					valueIst = 0.0;
				}

				// Rounded to a whole number like the other series.
				double value = valueIst - valuePlan;

				retSerie.add(new TYPaar(dateUtil,
						Long.valueOf(Math.round(value))));
			}
		}

		return retSerie;
	}

	/**
	 * Ignores anything other than a ProjektElement and ignores the element that is already shown.
	 * Any new element becomes current and sets the shared currency label, but only a root element
	 * triggers a recomputation.
	 */
	public void fill(final Object elem) {
		if (elem instanceof ProjektElement) {
			// A non-root element still replaces currentElem here, so passing the same element
			// again later does not recompute.
			if (currentElem == null || (currentElem != null && !currentElem.equals(elem))) {
				currentElem = (ProjektElement) elem;

				// When the element has no currency, the previous currency label is kept.
				final Waehrung waehrung2 = ((ProjektElement) elem).getWaehrung();
				if (waehrung2 != null) {
					WAEHRUNG = waehrung2.getKuerzel();
				}

				if (((ProjektElement) elem).isRoot()) {
					doStatistik();
				}
			}
		}
	}

	/**
	 * On the first call, the result tab is placed into the top of the split pane. Each call then
	 * updates that tab for the current element, recomputes or fetches the series, and redraws the
	 * chart.
	 */
	private void doStatistik() {
		if (!initialized) {
			initialized = true;
			initComponents();
		}

		if (currentElem instanceof ProjektElement) {
			final ProjektElement pse = (ProjektElement) currentElem;
			// The cost data is fetched here and passed down, because only the actual cost series
			// reads it directly.
			final ProjektKostenDaten kostenDaten = pse.getKostenDaten(true);
			getProjekErgebnisTab().update(pse, pse.getWaehrung());
			createCashflowPanel(kostenDaten);
			changePanel();
		}
	}

	/**
	 * The chart is built on the calling thread. Only placing it into the split pane and restoring
	 * the divider are deferred to the event thread.
	 */
	private void changePanel() {
		this.cashflowPanel = getCashflowPanel();

		// The divider is reapplied after the component is set, because replacing the bottom
		// component can move it.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				getJSplitPane().setBottomComponent(cashflowPanel);

				// getCashflowPanel always returns the same panel, so the resize listener is only
				// added if none is present yet; otherwise every redraw would add another.
				boolean b = true;
				for (final ComponentListener l : getJSplitPane().getBottomComponent()
						.getComponentListeners()) {
					if (l instanceof ComponentAdapter) {
						b = false;
					}
				}

				if (b) {
					getJSplitPane().getBottomComponent()
							.addComponentListener(getComponentResizeListener());
				}
				getJSplitPane().setDividerLocation(dividerLocation);
			}
		});
	}

	/**
	 * Saves the divider position into this tab and into pjc on every resize of the lower
	 * component, so the next rebuild and a later init restore it.
	 */
	private ComponentListener getComponentResizeListener() {
		return new ComponentAdapter() {

			@Override
			public void componentResized(final ComponentEvent e) {
				dividerLocation = getJSplitPane().getDividerLocation();
				pjc.setDividerForErgebnisTab(dividerLocation);
			}
		};
	}

	/**
	 * Pads the Y range by 5 percent of the sum of the absolute bounds, truncated to an int. For
	 * example, YMIN -200 and YMAX 1000 give a pad of 60, so the range becomes -260..1060. YMIN
	 * -500 and YMAX -100 give a pad of 30, so the range becomes -530..-130.
	 */
	private void transforme() {
		int min = YMIN;
		int max = YMAX;

		// The absolute values are only used for the pad size; the bounds keep their signs.
		if (YMAX < 0) {
			max = YMAX * -1;
		}

		if (YMIN < 0) {
			min = YMIN * -1;
		}

		int sum = min + max;

		int val = (int) (sum * 0.05);

		if (YMAX < 0) {
			YMAX -= val;
		} else {
			YMAX += val;
		}

		// YMIN always moves down by the pad. YMAX moves up unless it is negative.
		YMIN -= val;
	}


	/**
	 * The returned series is the one built by pjc for the element with the account root user and
	 * the current currency and period labels.
	 */
	private Serie createPlanKostenSerie(final ProjektElement element) {
		final Serie planKosten = new Serie(PLANKOSTENAKKU, BUCHUNGSPERIODE, WAEHRUNG);
		planKosten.setYAchsenEinheit(WAEHRUNG);

		return pjc.createPlanKostenKontoElementSerie(element,
				ProjektUtils.getKontoRootUser(launcher.getDataserver()), WAEHRUNG, BUCHUNGSPERIODE);
	}

}
