/*
 * Builds a Swing tab of cost and hour charts for one selected project element. It shows pie charts
 * that split actual costs and hours across accounts or cost types, bar charts of the accounts and
 * child elements with the best and worst plan-minus-actual delta, and a cumulative plan/actual
 * step curve. fill stores the element and its currency and calls doStatistik, whose worker thread
 * runs init once and then initDiagramme. initDiagramme rebuilds the pies through updateDiagramme,
 * takes the other charts from PjcCache under keys made of element id, chart number and settings,
 * and adds all sections to a ComponentTree once. The combos and pie buttons change shared fields
 * (TOP_VALUE, DETAILLEVEL, diagrammKosten, diagrammStunden, change) and then re-run this path.
 */
package de.belnevex.emps.pjc.tabs;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBox;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.diagramm.statistik.StatistikGui;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammPeriode;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammTyp;
import de.belnevex.emps.base.ui.diagramm.statistik.model.Serie;
import de.belnevex.emps.base.ui.diagramm.statistik.model.StringYPaar;
import de.belnevex.emps.base.ui.diagramm.statistik.model.TYPaar;
import de.belnevex.emps.base.ui.diagramm.statistik.model.WertePaar;
import de.belnevex.emps.pjc.Pjc;
import de.belnevex.emps.pjc.PjcCache;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.KostenDaten;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.KostenDatenPSE;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PlanKostenDaten;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PlanKostenDatenPSE;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tab panel; the constructor only places an empty scroll pane, and combos and charts appear after
 * the first fill.
 */
public class PjcKostenDiagrammTab extends JMABPanel {
	private static final Logger log = LoggerFactory.getLogger(PjcKostenDiagrammTab.class);

	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcher;
	/**
	 * Element whose data is charted; fill only ever stores a ProjektElement here, and every create
	 * method returns null while it is null or of another type.
	 */
	private PersistentEMPSObject currentElem;
	/**
	 * Account root fetched once in the constructor; createKostenuebersichtPanel returns null when
	 * it is null.
	 */
	private final KontoElement rootUser;
	private final Pjc pjc;

	/**
	 * Holds the ComponentTree; created lazily by getProjektPanel and set as the view of scrollPane
	 * at the end of each initDiagramme.
	 */
	private JPanel projektPanel;
	/**
	 * Left pie, replaced by updateDiagramme on every pass according to diagrammKosten.
	 */
	private JPanel kostenverteilungTorte;
	/**
	 * Right pie, replaced by updateDiagramme on every pass according to diagrammStunden.
	 */
	private JPanel stundenverteilungsTorte;
	/**
	 * These four bar charts and the curve may be instances taken from pjcCache instead of newly
	 * built ones.
	 */
	private JPanel planIstKontoBeste;
	private JPanel planIstKontoSchlechteste;
	private JPanel planIstPSEbeste;
	private JPanel planIstPSEschlechteste;
	private JPanel planIstKurve;
	private JButton buttonExtern;
	private JButton buttonIntern;
	private JButton buttonSonstige;
	private JButton buttonReset;
	private JButton buttonExternDL;
	private JButton buttonInternDL;
	private JButton buttonResetStundenverteilung;
	private JxComboBox<String> comboTopAnzeige;
	private JxComboBox<Integer> comboDetailLevel;

	private final JScrollPane scrollPane;

	private final String EXTERN_DL;
	private final String INTERN_DL;
	private final String SONSTIGE;
	private final String KOSTENVERTEILUNG;
	private final String STUNDENVERTEILUNG;
	private final String PLANISTKOSTENVERGLEICH;
	private final String PLANKOSTEN;
	private final String ISTKOSTEN;
	private final String DELTA;
	private final String BICHUNGSPERIODE;
	/**
	 * Currency short code used as unit of every cost series; stays empty until fill sees an
	 * element with a currency, and keeps the previous code when a new element has none.
	 */
	private String WAEHRUNG = "";
	private final String PLANISTKOSTENTOPBESTENKONTEN;
	private final String PLANISTKOSTENTOPBESTENPSE;
	private final String PLANISTKOSTENTOPSCHLECHTESTENKONTEN;
	private final String PLANISTKOSTENTOPSCHLECHTESTENPSE;
	/**
	 * Number of entries in the top lists and pies; part of the cache keys 210 to 213. It stays
	 * null until init has run, and the create methods unbox it, so they must not run before init.
	 */
	private Integer TOP_VALUE;

	/**
	 * Highest account show level included; accounts whose getShowLevel() is above it are skipped
	 * in the cost and hour pies and in the account plan-actual list.
	 */
	private Integer DETAILLEVEL;

	/**
	 * Variant of each pie: the KOSTEN values choose a cost type, or the per-type totals for RESET,
	 * for the cost pie; the STUNDEN values do the same for the hour pie. No button sets
	 * SONST_STUNDEN_VAR, and updateDiagramme has no case for it.
	 */
	private enum DIAGRAMM {
		EXTERN_KOSTEN_VAR, INTERN_KOSTEN_VAR, SONST_KOSTEN_VAR, RESET_KOSTEN_VAR, EXTERN_STUNDEN_VAR, INTERN_STUNDEN_VAR, SONST_STUNDEN_VAR, RESET_STUNDEN_VAR
	}

	/**
	 * Choices of the top combo; an entry's index is its number minus 5, which init relies on when
	 * it selects index topKostenDiagramm - 5, so 7 selects index 2, "TOP 7".
	 */
	private final List<String> topList = Arrays.asList("TOP 5", "TOP 6",
			"TOP 7", "TOP 8", "TOP 9", "TOP 10");
	/**
	 * Month strings "M/yyyy" from createPeriodenListe, replaced on every call and read right
	 * afterwards by createIstKostenSerie.
	 */
	private LinkedList<String> periodenListe;
	private JPanel buttonPanelKostenverteilung;
	/**
	 * Current pie variants; both start at the RESET values (totals per cost type) and are changed
	 * only by the pie buttons.
	 */
	private PjcKostenDiagrammTab.DIAGRAMM diagrammKosten;
	private PjcKostenDiagrammTab.DIAGRAMM diagrammStunden;
	/**
	 * Set by the doStatistik worker before its first initComponents call, so init runs once; the
	 * constructor's call still sees false and does nothing.
	 */
	private boolean initialized = false;

	private final String EXTERN_DL_BUTTON;
	private final String INTERN_DL_BUTTON;
	private final String SONSTIGE_BUTTON;
	private final String RESET_BUTTON;
	private final String KOSTENVERTEILUNG_AUFKOSTENART;
	private final String STUNDENVERTEILUNG_AUFKOSTENART;
	private final PjcCache pjcCache;
	/**
	 * Forces the two account plan-actual charts to be rebuilt even on a cache hit; starts true, is
	 * set again by the detail combo and cleared by initDiagramme after it rebuilds the
	 * worst-accounts chart.
	 */
	protected boolean change = true;
	private boolean tbKostenartIsAusgeklappt;
	/**
	 * Default button background, read from the hour reset button when it is created;
	 * resetButtonColor paints with it, so until that button exists the value passed is null.
	 */
	private java.awt.Color bgColor;
	/**
	 * Tree holding the six chart sections; created once in initDiagramme together with its nodes.
	 */
	private ComponentTree cTree;
	private JPanel buttonPanelStundenverteilung;
	/**
	 * Two-column section with both button rows and both pies; built once in updateDiagramme, and
	 * later calls only swap the pie views.
	 */
	private JPanel verteilungsTortenPanel;
	private JScrollPane kostenPanel;
	private JScrollPane stundenPanel;
	/**
	 * Guards the tree creation in initDiagramme so nodes are added only on the first pass.
	 */
	private boolean nodesadded = false;
	/**
	 * Five fixed scroll panes registered as tree nodes; initDiagramme only changes their viewport
	 * views, so the tree never has to be rebuilt for a new element.
	 */
	private JScrollPane scrPane1;
	private JScrollPane scrPane3;
	private JScrollPane scrPane4;
	private JScrollPane scrPane5;
	private JScrollPane scrPane2;
	/**
	 * Background of the selected pie button in each group.
	 */
	private static final java.awt.Color COLOR = new java.awt.Color(209, 109,
			109);

	/**
	 * Translates all labels up front, starts both pies on the totals variant and puts an empty
	 * scroll pane in the centre; combos and charts are added later by doStatistik.
	 */
	public PjcKostenDiagrammTab(LauncherInterface launcher, Pjc pjc,
			PjcCache pjcCache) {
		super(launcher);

		this.setLayout(new BorderLayout());

		this.pjc = pjc;
		this.pjcCache = pjcCache;
		this.launcher = launcher;
		this.currentElem = null;
		this.rootUser = ProjektUtils.getKontoRootUser(launcher.getDataserver());

		// HTML labels let the button captions wrap onto two lines.
		EXTERN_DL_BUTTON = pjc.tr("<html>&nbsp&nbsp externe </br> Dienstleistung</html>");
		INTERN_DL_BUTTON = pjc.tr("<html>&nbsp&nbsp interne </br> Dienstleistung</html>");
		SONSTIGE_BUTTON = pjc.tr("<html>sonstige </br>&nbsp Kosten </html>");

		RESET_BUTTON = pjc.tr("Gesamt");
		EXTERN_DL = pjc.tr("externe Dienstleistung");
		INTERN_DL = pjc.tr("interne Dienstleistung");
		SONSTIGE = pjc.tr("sonstige Kosten");
		diagrammKosten = DIAGRAMM.RESET_KOSTEN_VAR;
		diagrammStunden = DIAGRAMM.RESET_STUNDEN_VAR;

		KOSTENVERTEILUNG = pjc.tr("Kostenverteilung auf Konten");
		KOSTENVERTEILUNG_AUFKOSTENART = pjc
				.tr("Kostenverteilung auf Kostenarten");
		STUNDENVERTEILUNG = pjc.tr("Stundenverteilung auf Konten");
		STUNDENVERTEILUNG_AUFKOSTENART = pjc
				.tr("Stundenverteilung auf Kostenarten");
		PLANISTKOSTENVERGLEICH = pjc.tr("Plan-Ist-Kostenübersicht");
		PLANKOSTEN = pjc.tr("Plankosten");
		ISTKOSTEN = pjc.tr("Istkosten");
		DELTA = pjc.tr("Delta");
		BICHUNGSPERIODE = pjc.tr("Buchungsperiode");
		WAEHRUNG = "";
		PLANISTKOSTENTOPBESTENKONTEN = pjc
				.tr("beste Konten; sortiert nach Deltas");
		PLANISTKOSTENTOPBESTENPSE = pjc
				.tr("beste unterlagerte Projektelemente; sortiert nach Deltas");
		PLANISTKOSTENTOPSCHLECHTESTENKONTEN = pjc
				.tr("schlechteste Konten; sortiert nach Deltas");
		PLANISTKOSTENTOPSCHLECHTESTENPSE = pjc
				.tr("schlechteste unterlagerte Projektelemente; sortiert nach Deltas");

		scrollPane = new JScrollPane();

		// Has no effect here because initialized is still false; init first runs from the
		// doStatistik worker.
		initComponents();

		setBorder(BorderFactory.createEtchedBorder());
		add(scrollPane, java.awt.BorderLayout.CENTER);

	}

	/**
	 * Runs init only when initialized is set, which only the doStatistik worker does before
	 * calling this.
	 */
	private void initComponents() {
		if (initialized) {
			init();
		}
	}

	/**
	 * Restores the saved top count and detail level from pjc into the fields and combos, puts the
	 * combos above the scroll pane and creates the five scroll panes that initDiagramme fills. It
	 * must run before initDiagramme, which unboxes TOP_VALUE and uses the scroll panes.
	 */
	private void init() {
		int topKostenDiagramm = pjc.getTopKostenDiagramm();
		this.setTOP_VALUE(topKostenDiagramm);
		// Index follows from topList, whose first entry is TOP 5: a stored value of 10 selects
		// index 5.
		this.getComboTop().setSelectedIndex((topKostenDiagramm - 5));
		int detailLevelKostenDiagramm = pjc.getDetailLevelKostenDiagramm();
		setDETAILLEVEL(detailLevelKostenDiagramm);
		this.getComboLevel().setSelectedItem(detailLevelKostenDiagramm);

		double p = TableLayout.PREFERRED;

		JPanel comboBoxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		comboBoxPanel.add(this.getComboTop());
		comboBoxPanel.add(this.getComboLevel());

		JPanel panel = new JPanel(
				new TableLayout(new double[][] { { p }, { p } }));
		panel.add(comboBoxPanel, "0,0");
		add(panel, BorderLayout.NORTH);

		scrPane1 = new JScrollPane();
		scrPane2 = new JScrollPane();
		scrPane3 = new JScrollPane();
		scrPane4 = new JScrollPane();
		scrPane5 = new JScrollPane();

		// The NORTH panel is added after the tab may already be on screen, so layout is requested
		// again.
		this.revalidate();
	}

	/**
	 * Lazily builds the cost button row: a five-column table holding external, internal, other and
	 * total buttons in columns 0 to 3.
	 */
	private JPanel getButtonPanelKostenverteilung() {
		if (buttonPanelKostenverteilung == null) {
			double p = TableLayout.PREFERRED;
			TableLayout tl = new TableLayout(new double[][] {
					{ p, p, p, p, p }, { p } });

			tl.setHGap(5);
			tl.setVGap(5);

			buttonPanelKostenverteilung = new JPanel(tl);
			buttonPanelKostenverteilung.add(getButtonExternKostenverteilung(),
					"0,0");
			buttonPanelKostenverteilung.add(getButtonInternKostenverteilung(),
					"1,0");
			buttonPanelKostenverteilung.add(
					getButtonSonstigeKostenverteilung(), "2,0");
			buttonPanelKostenverteilung.add(getButtonResetKostenverteilung(),
					"3,0");

		}
		return buttonPanelKostenverteilung;
	}

	/**
	 * Lazily builds the hour button row with external, internal and total; the hour totals pie
	 * only covers the two service types, so there is no button for other costs.
	 */
	private JPanel getButtonPanelStundenverteilung() {
		if (buttonPanelStundenverteilung == null) {
			double p = TableLayout.PREFERRED;
			TableLayout tl = new TableLayout(new double[][] {
					{ p, p, p, p }, { p } });

			tl.setHGap(5);
			tl.setVGap(5);

			buttonPanelStundenverteilung = new JPanel(tl);
			buttonPanelStundenverteilung.add(getButtonExternDL(), "0,0");
			buttonPanelStundenverteilung.add(getButtonInternDL(), "1,0");
			buttonPanelStundenverteilung.add(getButtonResetStundenverteilung(),
					"2,0");
		}
		return buttonPanelStundenverteilung;
	}

	/**
	 * Creating this button also records bgColor, its default background before COLOR is ever
	 * applied.
	 */
	private JButton getButtonResetStundenverteilung() {
		if (buttonResetStundenverteilung == null) {
			buttonResetStundenverteilung = new JButton(RESET_BUTTON);
			bgColor = buttonResetStundenverteilung.getBackground();
			buttonResetStundenverteilung.setCursor(Cursor
					.getPredefinedCursor(Cursor.HAND_CURSOR));
			buttonResetStundenverteilung.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// The state change and redraw are queued on the event thread, after the
					// current event has been handled.
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							// Only the hour variant changes; updateDiagramme rebuilds both pies
							// and re-highlights both groups, so the current cost selection stays.
							diagrammStunden = DIAGRAMM.RESET_STUNDEN_VAR;
							resetButtonColor(false);
							buttonResetStundenverteilung.setBackground(COLOR);
							updateDiagramme();

						}
					});

				}
			});

		}
		return buttonResetStundenverteilung;
	}

	private JButton getButtonInternDL() {
		if (buttonInternDL == null) {
			buttonInternDL = new JButton(INTERN_DL_BUTTON);
			buttonInternDL.setCursor(Cursor
					.getPredefinedCursor(Cursor.HAND_CURSOR));
			buttonInternDL.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							// Hour pie switches to per-account hours of internal services.
							diagrammStunden = DIAGRAMM.INTERN_STUNDEN_VAR;
							resetButtonColor(false);
							buttonInternDL.setBackground(COLOR);
							updateDiagramme();

						}
					});

				}
			});

		}
		return buttonInternDL;
	}

	private JButton getButtonExternDL() {
		if (buttonExternDL == null) {
			buttonExternDL = new JButton(EXTERN_DL_BUTTON);
			buttonExternDL.setCursor(Cursor
					.getPredefinedCursor(Cursor.HAND_CURSOR));
			buttonExternDL.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							// Hour pie switches to per-account hours of external services.
							diagrammStunden = DIAGRAMM.EXTERN_STUNDEN_VAR;
							resetButtonColor(false);
							buttonExternDL.setBackground(COLOR);
							updateDiagramme();

						}
					});

				}
			});

		}
		return buttonExternDL;
	}

	private JButton getButtonResetKostenverteilung() {
		if (buttonReset == null) {
			buttonReset = new JButton(RESET_BUTTON);
			buttonReset.setCursor(Cursor
					.getPredefinedCursor(Cursor.HAND_CURSOR));
			buttonReset.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							// Cost pie goes back to the totals per cost type.
							diagrammKosten = DIAGRAMM.RESET_KOSTEN_VAR;
							resetButtonColor(true);
							buttonReset.setBackground(COLOR);

							updateDiagramme();
						}
					});

				}
			});
		}
		return buttonReset;
	}

	private JButton getButtonSonstigeKostenverteilung() {
		if (buttonSonstige == null) {
			buttonSonstige = new JButton(SONSTIGE_BUTTON);
			buttonSonstige.setCursor(Cursor
					.getPredefinedCursor(Cursor.HAND_CURSOR));
			buttonSonstige.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							// Cost pie switches to per-account costs of KOSTENART.Material.
							diagrammKosten = DIAGRAMM.SONST_KOSTEN_VAR;
							resetButtonColor(true);
							buttonSonstige.setBackground(COLOR);
							updateDiagramme();
						}
					});
				}
			});

		}
		return buttonSonstige;
	}

	/**
	 * Detail levels 1 to 5. Choosing one stores it in the field and in pjc, sets change so the
	 * account plan-actual charts are rebuilt despite the cache, and starts the whole chart pass
	 * again.
	 */
	private JxComboBox<Integer> getComboLevel() {
		if (comboDetailLevel == null) {
			comboDetailLevel = new JxComboBox<>(this.launcher,
					Arrays.asList(1, 2, 3, 4, 5), null);
			comboDetailLevel.setCursor(Cursor
					.getPredefinedCursor(Cursor.HAND_CURSOR));
			comboDetailLevel
					.setToolTipText(pjc
							.tr("<html>Es werden nur Konten gezeigt, deren Detaillierungsgrad <br>gleich dem an dieser Stelle eingestellten Grad ist.</html>"));

			comboDetailLevel.setEditable(false);
			comboDetailLevel.setPreferredSize(new Dimension(70, 23));
			comboDetailLevel
					.addSelectionListener(new SelectionListener<Integer>() {
						@Override
						public void itemGotSelected(Integer o) {
							DETAILLEVEL = o;
							pjc.setDetailLevelKostenDiagramm(DETAILLEVEL);
							change = true;
							doStatistik();
						}
					});
		}
		return comboDetailLevel;
	}

	/**
	 * Entries like "TOP 8" are split at the space and the number is parsed; only 5 to 10 are
	 * accepted, stored in the field and pjc, and followed by a new chart pass. change is not set
	 * here, because TOP_VALUE is part of the keys 210 to 213 and a new count therefore looks up
	 * different cache entries.
	 */
	private JxComboBox<String> getComboTop() {
		if (comboTopAnzeige == null) {
			comboTopAnzeige = new JxComboBox<>(this.launcher,
					topList, null);
			comboTopAnzeige.setCursor(Cursor
					.getPredefinedCursor(Cursor.HAND_CURSOR));

			comboTopAnzeige.setEditable(false);
			comboTopAnzeige.setPreferredSize(new Dimension(70, 23));
			comboTopAnzeige
					.addSelectionListener(new SelectionListener<String>() {
						@Override
						public void itemGotSelected(String o) {
							Pattern pattern = Pattern.compile(" ");
							String[] split = pattern.split(o);
							// "TOP 10" splits into "TOP" and "10" and passes; a text without a
							// space yields one part and is ignored.
							if (split != null && split.length > 1) {
								int parseInt = Integer.parseInt(split[1]);
								if (parseInt > 4 && parseInt < 11) {
									TOP_VALUE = parseInt;
									pjc.setTopKostenDiagramm(TOP_VALUE);
									doStatistik();
								}
							}
						}
					});
		}
		return comboTopAnzeige;
	}

	private JButton getButtonInternKostenverteilung() {
		if (buttonIntern == null) {
			buttonIntern = new JButton(INTERN_DL_BUTTON);
			buttonIntern.setCursor(Cursor
					.getPredefinedCursor(Cursor.HAND_CURSOR));
			buttonIntern.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							// Cost pie switches to per-account costs of internal services.
							diagrammKosten = DIAGRAMM.INTERN_KOSTEN_VAR;
							resetButtonColor(true);
							buttonIntern.setBackground(COLOR);
							updateDiagramme();
						}
					});

				}
			});

		}
		return buttonIntern;
	}

	private JButton getButtonExternKostenverteilung() {
		if (buttonExtern == null) {
			buttonExtern = new JButton(EXTERN_DL_BUTTON);
			buttonExtern.setCursor(Cursor
					.getPredefinedCursor(Cursor.HAND_CURSOR));
			buttonExtern.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							// Cost pie switches to per-account costs of external services.
							diagrammKosten = DIAGRAMM.EXTERN_KOSTEN_VAR;
							resetButtonColor(true);
							buttonExtern.setBackground(COLOR);
							updateDiagramme();
						}
					});

				}
			});

		}
		return buttonExtern;
	}

	/**
	 * Rebuilds both pies from the current variants and element, clears highlighting in both button
	 * groups and highlights the buttons matching diagrammKosten and diagrammStunden. The first
	 * call also builds the two-column pie section; later calls only put the new pies into its
	 * scroll panes.
	 */
	private void updateDiagramme() {
		if (getProjektPanel() != null) {
			scrollPane.remove(getProjektPanel());
		}
		// Both groups are cleared because this method also runs from initDiagramme, where no
		// button handler has cleared them.
		resetButtonColor(true);
		resetButtonColor(false);
		// Each cost variant highlights its button and picks a pie builder; SONST maps to
		// KostenDaten.KOSTENART.Material, and RESET shows totals per cost type instead of per
		// account.
		switch (diagrammKosten) {
		case EXTERN_KOSTEN_VAR:
			getButtonExternKostenverteilung().setBackground(COLOR);
			kostenverteilungTorte = this
					.createKostenverteilungPanel(KostenDaten.KOSTENART.DL_EXT);
			break;
		case INTERN_KOSTEN_VAR:
			getButtonInternKostenverteilung().setBackground(COLOR);
			kostenverteilungTorte = this
					.createKostenverteilungPanel(KostenDaten.KOSTENART.DL_INT);
			break;
		case SONST_KOSTEN_VAR:
			getButtonSonstigeKostenverteilung().setBackground(COLOR);
			kostenverteilungTorte = this
					.createKostenverteilungPanel(KostenDaten.KOSTENART.Material);
			break;
		case RESET_KOSTEN_VAR:
			getButtonResetKostenverteilung().setBackground(COLOR);
			kostenverteilungTorte = this.createKostenverteilungAufKontenPanel();
			break;
		default:
			break;
		}

		switch (diagrammStunden) {
		case EXTERN_STUNDEN_VAR:
			getButtonExternDL().setBackground(COLOR);
			stundenverteilungsTorte = this
					.createStundenverteilungPanel(KostenDaten.KOSTENART.DL_EXT);
			break;
		case INTERN_STUNDEN_VAR:
			getButtonInternDL().setBackground(COLOR);
			stundenverteilungsTorte = this
					.createStundenverteilungPanel(KostenDaten.KOSTENART.DL_INT);
			break;
		// This case has no break and reaches the empty default, which ends the switch the same
		// way.
		case RESET_STUNDEN_VAR:
			getButtonResetStundenverteilung().setBackground(COLOR);
			stundenverteilungsTorte = this
					.createStundenverteilungAufKontenPanel();
		default:
			break;
		}

		// Two equal columns, costs left and hours right; row 0 holds the button rows, row 1 the
		// scroll panes showing the pies.
		if (verteilungsTortenPanel == null) {
			kostenPanel = new JScrollPane();
			stundenPanel = new JScrollPane();

			this.verteilungsTortenPanel = new JPanel(new TableLayout(
					new double[][] { { .5, .5 }, { TableLayout.PREFERRED,
							TableLayout.PREFERRED } }));
			verteilungsTortenPanel.add(getButtonPanelKostenverteilung(), "0,0");
			verteilungsTortenPanel
					.add(getButtonPanelStundenverteilung(), "1,0");
			verteilungsTortenPanel.add(kostenPanel, "0,1");
			verteilungsTortenPanel.add(stundenPanel, "1,1");
		}
		// A fixed 350x350 preferred size keeps both pies equal inside their scroll panes; both are
		// non-null here because fill only stores ProjektElement values in currentElem.
		kostenverteilungTorte.setPreferredSize(new Dimension(350, 350));
		stundenverteilungsTorte.setPreferredSize(new Dimension(350, 350));
		kostenPanel.setViewportView(kostenverteilungTorte);
		stundenPanel.setViewportView(stundenverteilungsTorte);
	}

	/**
	 * Builds or fetches all chart sections and shows them. Pies are always rebuilt; the four
	 * plan-actual bar charts and the curve come from pjcCache when an entry exists, and newly
	 * built ones are put back under the same key.
	 */
	private void initDiagramme() {

		updateDiagramme();

		List<List<Object>> datenListeTopKonten = null;
		// Key is element id, chart number and settings: id 42 with TOP 7 and level 2 gives
		// "42:210:7:2". The account list is only computed when this best chart is rebuilt.
		String key = pjc.getCurrentElem().getId() + ":210:" + TOP_VALUE + ":"
				+ DETAILLEVEL;
		planIstKontoBeste = (JPanel) pjcCache.get(key);
		// change forces a rebuild even on a cache hit; it starts true, so the first pass in a tab
		// always rebuilds both account charts.
		if (planIstKontoBeste == null || change) {
			if (datenListeTopKonten == null || change) {
				datenListeTopKonten = this.createPlanIstKostenvergleichKontenbezogen();
			}
			planIstKontoBeste = this.createBesteKontenPanel(datenListeTopKonten);

			pjcCache.put(key, planIstKontoBeste);
		}

		key = pjc.getCurrentElem().getId() + ":211:" + TOP_VALUE + ":"
				+ DETAILLEVEL;
		this.planIstKontoSchlechteste = (JPanel) pjcCache.get(key);
		if (planIstKontoSchlechteste == null || change) {
			// datenListeTopKonten stays null when the best chart came from the cache;
			// createSchlechteKontenPanel then sees size 0 and builds a chart with empty series.
			this.planIstKontoSchlechteste = this.createSchlechteKontenPanel((datenListeTopKonten));
			pjcCache.put(key, planIstKontoSchlechteste);
			// change is cleared only here, after the worst-accounts chart has been rebuilt in this
			// pass.
			change = false;
		}

		// Safe cast as far as fill is concerned, since it only stores ProjektElement values.
		ProjektElement element = (ProjektElement) this.currentElem;
		List<List<Object>> datenListeTopPSE = null;
		// Child-element keys carry no detail level because that list ignores DETAILLEVEL, and
		// change does not force them to be rebuilt.
		key = pjc.getCurrentElem().getId() + ":212" + ":" + TOP_VALUE;
		planIstPSEbeste = (JPanel) pjcCache.get(key);
		if (planIstPSEbeste == null) {
			if (datenListeTopPSE == null) {
				datenListeTopPSE = createPlanIstKostenvergleichPSEbezogen(element);
			}
			planIstPSEbeste = this.createBestePSEPanel(datenListeTopPSE);
			pjcCache.put(key, planIstPSEbeste);
		}

		key = pjc.getCurrentElem().getId() + ":213" + ":" + TOP_VALUE;
		this.planIstPSEschlechteste = (JPanel) pjcCache.get(key);
		// As with the accounts, datenListeTopPSE is null when the best child chart came from the
		// cache, and the worst chart then gets empty series.
		if (planIstPSEschlechteste == null) {
			this.planIstPSEschlechteste = this
					.createSchlechtePSEPanel(datenListeTopPSE);
			pjcCache.put(key, planIstPSEschlechteste);
		}

		// The curve key holds only the id, as the curve depends on neither TOP_VALUE nor
		// DETAILLEVEL.
		key = pjc.getCurrentElem().getId() + ":214";
		planIstKurve = (JPanel) pjcCache.get(key);
		if (planIstKurve == null) {
			planIstKurve = this
					.createKostenuebersichtPanel((ProjektElement) this.currentElem);
			pjcCache.put(key, planIstKurve);
		}


		// Height is fixed to 400 while each bar chart keeps its own preferred width; the curve
		// keeps its size.
		planIstKontoBeste.setPreferredSize(new Dimension(
				(int) planIstKontoBeste.getPreferredSize().getWidth(), 400));
		planIstKontoSchlechteste.setPreferredSize(new Dimension(
				(int) planIstKontoSchlechteste.getPreferredSize().getWidth(),
				400));
		planIstPSEbeste.setPreferredSize(new Dimension(
				(int) planIstPSEbeste.getPreferredSize().getWidth(), 400));
		planIstPSEschlechteste.setPreferredSize(new Dimension(
				(int) planIstPSEschlechteste.getPreferredSize().getWidth(), 400));
		scrPane1.setViewportView(planIstKontoBeste);
		scrPane2.setViewportView(planIstKontoSchlechteste);
		scrPane3.setViewportView(planIstPSEbeste);
		scrPane4.setViewportView(planIstPSEschlechteste);
		scrPane5.setViewportView(planIstKurve);

		// Tree and its six nodes are created once; the nodes point at verteilungsTortenPanel and
		// the fixed scroll panes, so later passes only change what those show.
		if (!nodesadded) {
			// The tree is keyed by "PJC" plus the class name and gets the launcher's COMPONENTTREE
			// properties.
			cTree = new ComponentTree(launcher, "PJC"
					+ this.getClass().getCanonicalName(),
					launcher.getPropertiesForModule("COMPONENTTREE"));
			getProjektPanel().add(cTree, BorderLayout.CENTER);
			cTree.addNode(launcher.getTranslator().translate(
					"Kosten- und Stundenverteilung"), verteilungsTortenPanel,
					true, true);
			cTree.addNode(launcher.getTranslator().translate(
					"Plan-Ist (Konten, sortiert nach Delta, beste zuerst)"),
					scrPane1);
			cTree.addNode(
					launcher.getTranslator().translate(
							"Plan-Ist (Konten, sortiert nach Delta, schlechteste zuerst)"),
					scrPane2);
			cTree.addNode(launcher.getTranslator().translate(
					"Plan-Ist (PE, sortiert nach Delta, beste zuerst)"),
					scrPane3);
			cTree.addNode(
					launcher.getTranslator().translate(
							"Plan-Ist (PE, sortiert nach Delta, schlechteste zuerst)"),
					scrPane4);
			cTree.addNode(launcher.getTranslator().translate("Plan-Ist Kurve"),
					scrPane5);
			nodesadded = true;
		}
		// Shows the project panel, which holds the tree, as the content of the central scroll
		// pane.
		scrollPane.setViewportView(this.getProjektPanel());
	}

	/**
	 * true clears the four cost buttons, false the three hour buttons; each getter also creates
	 * its button if it does not exist yet.
	 */
	private void resetButtonColor(boolean kosten) {
		if (kosten) {
			getButtonExternKostenverteilung().setBackground(bgColor);
			getButtonInternKostenverteilung().setBackground(bgColor);
			getButtonSonstigeKostenverteilung().setBackground(bgColor);
			getButtonResetKostenverteilung().setBackground(bgColor);
		} else {
			getButtonExternDL().setBackground(bgColor);
			getButtonInternDL().setBackground(bgColor);
			getButtonResetStundenverteilung().setBackground(bgColor);
		}
	}

	/**
	 * Lazily created BorderLayout panel; never null once this has run.
	 */
	private JPanel getProjektPanel() {
		if (projektPanel == null) {
			this.projektPanel = new JPanel(new BorderLayout());
		}
		return projektPanel;
	}

	/**
	 * Pie of total actual costs per cost type: external services, internal services and Material
	 * (labelled other costs), each summed by createKosten without a series. Slices appear only if
	 * at least one total is positive, and then all three are added, including zero or negative
	 * ones. Returns null unless currentElem is a ProjektElement.
	 */
	private JPanel createKostenverteilungAufKontenPanel() {
		if (this.currentElem != null
				&& this.currentElem instanceof ProjektElement) {
			final Serie kostenverteilung = new Serie(KOSTENVERTEILUNG_AUFKOSTENART);
			kostenverteilung.setYAchsenEinheit(this.WAEHRUNG);

			Double summeKostenDLExtern = 0.;
			Double summeKostenDLIntern = 0.;
			Double summeKostenSonst = 0.;
			summeKostenDLExtern += createKosten(
					KostenDaten.KOSTENART.DL_EXT, null);
			summeKostenDLIntern += createKosten(
					KostenDaten.KOSTENART.DL_INT, null);
			summeKostenSonst += createKosten(
					KostenDaten.KOSTENART.Material, null);

			// Totals 1200.4, 0 and -50 contain one positive value, so slices 1200, 0 and -50 are
			// added after rounding.
			if ((summeKostenDLExtern > 0) || (summeKostenDLIntern > 0)
					|| (summeKostenSonst > 0)) {
				kostenverteilung.add(new StringYPaar(EXTERN_DL, Long
						.valueOf(Math.round(summeKostenDLExtern))));
				kostenverteilung.add(new StringYPaar(INTERN_DL, Long
						.valueOf(Math.round(summeKostenDLIntern))));
				kostenverteilung.add(new StringYPaar(SONSTIGE, Long
						.valueOf(Math.round(summeKostenSonst))));
			}

			// Two GUIs on the same series: statistikGui is embedded in the tab, statistikGuiFrame
			// is the separate window opened by a double click.
			final StatistikGui statistikGui = new StatistikGui(this.launcher, "",
					"kostenverteilungaufkontendiagramm", DiagrammTyp.KREIS2D, false,
					true, true, Arrays.asList(kostenverteilung), false,
					DiagrammPeriode.MONAT);
			statistikGui.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);

			final StatistikGui statistikGuiFrame = new StatistikGui(this.launcher,
					"", "kostenverteilungaufkontendiagramm",
					DiagrammTyp.KREIS2D, false, true, true,
					Arrays.asList(kostenverteilung), false, DiagrammPeriode.MONAT);
			statistikGuiFrame.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);

			JPanel panel = (statistikGui != null) ? statistikGui.getPanel(pjc)
					: null;
			if (panel != null) {
				panel.addMouseListener(new MouseAdapter() {
					@Override
					public void mousePressed(MouseEvent e) {
						// Only a double press opens the window: it is sized 500x400, placed
						// relative to pjc, then packed, shown and kept on top; the same frame
						// object is reused on each double click.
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
	 * Pie of per-account costs for one cost type: the TOP_VALUE largest accounts become their own
	 * slices, and the remaining ones are merged into one "Rest" slice. Returns null unless
	 * currentElem is a ProjektElement.
	 */
	private JPanel createKostenverteilungPanel(KostenDaten.KOSTENART kostenart) {
		if (this.currentElem != null
				&& this.currentElem instanceof ProjektElement) {
			final Serie kostenVerteilung = new Serie(KOSTENVERTEILUNG);
			kostenVerteilung.setYAchsenEinheit(this.WAEHRUNG);
			Serie tmpSerie = new Serie("");
			createKosten(kostenart, tmpSerie);
			// Sorting ascending and then reversing yields descending order; accounts with equal
			// values end up in the reverse of their sorted order.
			Collections.sort(tmpSerie, myWertePaarComparator());
			Collections.reverse(tmpSerie);
			double kostenRest = 0.0;
			int size = tmpSerie.size();
			if (size > 0) {
				// With TOP 5 and values 900, 800, 700, 600, 500, 400, 300, the first five become
				// slices and Rest is 400 + 300 = 700.
				int top = this.TOP_VALUE;
				for (int i = 0; i < size; i++) {
					WertePaar wertePaar = tmpSerie.get(i);
					if (wertePaar != null) {
						if (i < top) {
							kostenVerteilung.add(wertePaar);
						} else {
							Double kosten = wertePaar.getY().doubleValue();
							kostenRest += kosten;
						}
					}
				}
				// The Rest slice is added only when the sum is positive; Rest is a Double, while
				// per-account points hold rounded Long values.
				if (kostenRest > 0) {
					kostenVerteilung.add(new StringYPaar(pjc.tr("Rest"), Double
							.valueOf(kostenRest)));
				}
			}

			final StatistikGui statistikGui = new StatistikGui(this.launcher, "",
					"kostenverteilungaufkontendiagramm", DiagrammTyp.KREIS2D, false,
					true, true, Arrays.asList(kostenVerteilung), false,
					DiagrammPeriode.MONAT);
			statistikGui.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);

			final StatistikGui statistikGuiFrame = new StatistikGui(this.launcher,
					"", "kostenverteilungaufkontendiagramm",
					DiagrammTyp.KREIS2D, false, true, true,
					Arrays.asList(kostenVerteilung), false, DiagrammPeriode.MONAT);
			statistikGuiFrame.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);

			JPanel panel = (statistikGui != null) ? statistikGui.getPanel(pjc)
					: null;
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
	 * Orders points ascending by Y as a double; a null on either side counts as equal.
	 */
	private Comparator<WertePaar> myWertePaarComparator() {
		return new Comparator<WertePaar>() {
			@Override
			public int compare(WertePaar o1, WertePaar o2) {
				if (o1 != null && o2 != null) {
					return new Double(o1.getY().doubleValue()).compareTo(new Double(o2
							.getY().doubleValue()));
				}
				return 0;
			}
		};
	}

	/**
	 * Sums actual costs of the leaf accounts (no groups) of the cost type whose show level is at
	 * most DETAILLEVEL, using the recursive cost data of the current element. Accounts with zero
	 * cost are skipped; when a series is passed, each remaining account also becomes one point
	 * named by number and name with its cost rounded to a Long. The returned total stays unrounded
	 * and is 0 when no cost data exists.
	 */
	private Double createKosten(final KostenDaten.KOSTENART kostenart, Serie kostenVerteilung) {
		Double kosten = 0.0;
		Double kostenGesamt = 0.0;

		KostenDaten kostenDaten = this.launcher
				.getProjektCache()
				.getKostenDatenRekursiv(((ProjektElement) this.currentElem));
		if (kostenDaten != null) {
			List<KontoElement> allKonten = kostenDaten
					.getAllKontenNurKontenKeineGruppe(kostenart);
			String name = "";
			for (KontoElement kontoElement : allKonten) {
				if (kontoElement.getShowLevel() <= DETAILLEVEL) {
					name = kontoElement.getNummerUndName();
					kosten = kostenDaten.getKosten(kontoElement);
					// Costs 100.6, 0 and -20.2 give points 101 and -20 and a total of 80.4;
					// negative costs are kept because only zero is skipped.
					if (kosten != 0) {
						if (kostenVerteilung != null) {
							kostenVerteilung.add(new StringYPaar(name, Long
									.valueOf(Math.round(kosten))));
						}
						kostenGesamt += kosten;
					}
				}
			}
		}
		return kostenGesamt;
	}

	/**
	 * Pie of total hours for external and internal services with unit "h"; both slices are added
	 * only when at least one total is positive. Returns null unless currentElem is a
	 * ProjektElement.
	 */
	private JPanel createStundenverteilungAufKontenPanel() {
		if (this.currentElem != null
				&& this.currentElem instanceof ProjektElement) {
			final Serie stundenVerteilung = new Serie(STUNDENVERTEILUNG_AUFKOSTENART);
			stundenVerteilung.setYAchsenEinheit("h");

			Double stundenInternDL = 0.;
			Double stundenExternDL = 0.;
			stundenExternDL = this.createStunden(
					KostenDaten.KOSTENART.DL_EXT, null);
			stundenInternDL = this.createStunden(
					KostenDaten.KOSTENART.DL_INT, null);
			if ((stundenExternDL > 0) || (stundenInternDL > 0)) {
				stundenVerteilung.add(new StringYPaar(EXTERN_DL, Long
						.valueOf(Math.round(stundenExternDL))));
				stundenVerteilung.add(new StringYPaar(INTERN_DL, Long
						.valueOf(Math.round(stundenInternDL))));
			}
			final StatistikGui statistikGui = new StatistikGui(this.launcher, "",
					"stundenverteilungaufkontendiagramm", DiagrammTyp.KREIS2D,
					false, true, true, Arrays.asList(stundenVerteilung), false,
					DiagrammPeriode.MONAT);
			statistikGui.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);

			final StatistikGui statistikGuiFrame = new StatistikGui(this.launcher,
					"", "stundenverteilungaufkontendiagramm",
					DiagrammTyp.KREIS2D, false, true, true,
					Arrays.asList(stundenVerteilung), false, DiagrammPeriode.MONAT);
			statistikGuiFrame.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);

			JPanel panel = (statistikGui != null) ? statistikGui.getPanel(pjc)
					: null;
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
	 * Same top-plus-Rest scheme as createKostenverteilungPanel, but with per-account hours from
	 * createStunden and unit "h"; the local named kosten holds hours here.
	 */
	private JPanel createStundenverteilungPanel(KostenDaten.KOSTENART kostenart) {
		if (this.currentElem != null
				&& this.currentElem instanceof ProjektElement) {
			final Serie stundenVerteilung = new Serie(STUNDENVERTEILUNG);
			stundenVerteilung.setYAchsenEinheit("h");
			Serie tmpSerie = new Serie("");
			createStunden(kostenart, tmpSerie);
			Collections.sort(tmpSerie, myWertePaarComparator());
			Collections.reverse(tmpSerie);
			double stundenRest = 0.0;
			int size = tmpSerie.size();
			if (size > 0) {
				int top = this.TOP_VALUE;
				for (int i = 0; i < size; i++) {
					WertePaar wertePaar = tmpSerie.get(i);
					if (wertePaar != null) {
						if (i < top) {
							stundenVerteilung.add(wertePaar);
						} else {
							Double kosten = wertePaar.getY().doubleValue();
							stundenRest += kosten;
						}
					}
				}
				if (stundenRest > 0) {
					stundenVerteilung.add(new StringYPaar(pjc.tr("Rest"), Double
							.valueOf(stundenRest)));
				}
			}

			final StatistikGui statistikGui = new StatistikGui(this.launcher, "",
					"stundenverteilungaufkontendiagramm", DiagrammTyp.KREIS2D,
					false, true, true, Arrays.asList(stundenVerteilung), false,
					DiagrammPeriode.MONAT);
			statistikGui.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);

			final StatistikGui statistikGuiFrame = new StatistikGui(this.launcher,
					"", "stundenverteilungaufkontendiagramm",
					DiagrammTyp.KREIS2D, false, true, true,
					Arrays.asList(stundenVerteilung), false, DiagrammPeriode.MONAT);
			statistikGuiFrame.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);

			JPanel panel = (statistikGui != null) ? statistikGui.getPanel(pjc)
					: null;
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
	 * Sums hours of the leaf accounts of the cost type whose show level is at most DETAILLEVEL,
	 * with the same zero skip, optional rounded points and unrounded total as createKosten.
	 */
	private Double createStunden(KostenDaten.KOSTENART kostenart, Serie stundenVerteilung) {
		Double stunden = 0.0;
		Double stundenGesamt = 0.0;
		KostenDaten kostenDaten = this.launcher
				.getProjektCache()
				.getKostenDatenRekursiv(((ProjektElement) this.currentElem));
		if (kostenDaten != null) {
			List<KontoElement> allKonten = kostenDaten
					.getAllKontenNurKontenKeineGruppe(kostenart);
			String name = "";
			for (KontoElement kontoElement : allKonten) {
				if (kontoElement.getShowLevel() <= DETAILLEVEL) {
					name = kontoElement.getNummerUndName();
					// An account's hours are its worked hours plus the hours from cost bookings,
					// added as Duration objects and read back as decimal hours.
					Duration d = new Duration(kostenDaten.getAnzahlHGeleistet(
							kontoElement).doubleValue(), 1L);
					Duration dExt = new Duration(kostenDaten
							.getAnzahlHAusKostenbuchungen(kontoElement)
							.doubleValue(), 1L);
					Duration dBeides = d.plus(dExt);
					stunden = dBeides.getStundenDezimal();
					if (stunden != 0) {
						if (stundenVerteilung != null) {
							stundenVerteilung.add(new StringYPaar(name, Long
									.valueOf(Math.round(stunden))));
						}
						stundenGesamt += stunden;
					}
				}
			}
		}
		return stundenGesamt;
	}

	/**
	 * Bar chart of the TOP_VALUE rows with the largest delta. datenListe is sorted ascending by
	 * delta, so rows are read from the end: size 8 with TOP 5 reads indices 7, 6, 5, 4, 3. Each
	 * row gives one category with plan, actual and delta bars rounded to whole units; a null or
	 * empty list gives empty series.
	 */
	private JPanel createBesteKontenPanel(List<List<Object>> datenListe) {
		if (this.currentElem != null && (this.currentElem instanceof ProjektElement)) {
			Serie planKostenSerie = new Serie(PLANKOSTEN, "", this.WAEHRUNG);
			planKostenSerie.setYAchsenEinheit(this.WAEHRUNG);
			Serie istKostenSerie = new Serie(ISTKOSTEN, "", this.WAEHRUNG);
			istKostenSerie.setYAchsenEinheit(this.WAEHRUNG);
			Serie deltaSerie = new Serie(DELTA, "", this.WAEHRUNG);
			deltaSerie.setYAchsenEinheit(this.WAEHRUNG);

			int size = 0;

			if (datenListe != null) {
				size = datenListe.size();
			}
			if (size > 0) {
				int intValue = getTOP_VALUE();
				for (int i = 0; i < intValue && i < size; i++) {
					int index = size - 1 - i;
					if (index >= 0) {
						List<Object> list = datenListe.get(index);
						// Rows built in this class always hold four entries: name, plan, actual
						// and delta.
						if (list != null && list.size() > 2) {
							String name = list.get(0).toString();
							Double summePlanKostenForKonto = (Double) list
									.get(1);
							Double summeIstKostenForKonto = (Double) list
									.get(2);
							Double delta = (Double) list.get(3);
							planKostenSerie.add(new StringYPaar(name, Long
									.valueOf(Math
											.round(summePlanKostenForKonto))));
							istKostenSerie.add(new StringYPaar(name, Long
									.valueOf(Math
											.round(summeIstKostenForKonto))));
							deltaSerie.add(new StringYPaar(name, Long
									.valueOf(Math.round(delta))));
						}
					}
				}
			}

			// Same series in an embedded chart and in a double-click window, with 45 degree
			// category labels and Pjc.COLOR_LINIE applied to series 0.
			final StatistikGui statistikGui = new StatistikGui(this.launcher,
					PLANISTKOSTENTOPBESTENKONTEN, "bestenkontendiagramm",
					DiagrammTyp.SAEULE3D, false, true, true, Arrays.asList(
							planKostenSerie, istKostenSerie, deltaSerie),
					false, DiagrammPeriode.MONAT);
			statistikGui.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
			statistikGui.setSetSubtitleOhneTitle(true);
			statistikGui.setCategoryLabelPositions1(StatistikGui.LabelAusrichtung.UP_45);
			statistikGui.setLinieAndereFarbe(0, Pjc.COLOR_LINIE);

			final StatistikGui statistikGuiFrame = new StatistikGui(this.launcher,
					PLANISTKOSTENTOPBESTENKONTEN, "bestenkontendiagramm",
					DiagrammTyp.SAEULE3D, false, true, true, Arrays.asList(
							planKostenSerie, istKostenSerie, deltaSerie),
					false, DiagrammPeriode.MONAT);
			statistikGuiFrame.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
			statistikGuiFrame.setSetSubtitleOhneTitle(true);
			statistikGuiFrame.setCategoryLabelPositions1(StatistikGui.LabelAusrichtung.UP_45);
			statistikGuiFrame.setLinieAndereFarbe(0, Pjc.COLOR_LINIE);

			JPanel panel = (statistikGui != null) ? statistikGui.getPanel(pjc)
					: null;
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
	 * Bar chart of the TOP_VALUE rows with the smallest delta, read from the start of the
	 * ascending list: plan 1000 with actual 1500 gives -500 and comes before a row with -100. A
	 * null or empty list gives empty series.
	 */
	private JPanel createSchlechteKontenPanel(List<List<Object>> datenListe) {
		if (this.currentElem != null && this.currentElem instanceof ProjektElement) {
			Serie planKostenSerie = new Serie(PLANKOSTEN, "", this.WAEHRUNG);
			planKostenSerie.setYAchsenEinheit(this.WAEHRUNG);
			Serie istKostenSerie = new Serie(ISTKOSTEN, "", this.WAEHRUNG);
			istKostenSerie.setYAchsenEinheit(this.WAEHRUNG);
			Serie deltaSerie = new Serie(DELTA, "", this.WAEHRUNG);
			deltaSerie.setYAchsenEinheit(this.WAEHRUNG);

			int size = 0;

			if (datenListe != null) {
				size = datenListe.size();
			}

			if (size > 0) {
				int intValue = this.getTOP_VALUE();
				for (int i = 0; i < intValue && i < size; i++) {
					List<Object> list = datenListe.get(i);
					if (list != null && list.size() > 2) {
						String name = list.get(0).toString();
						Double summePlanKostenForKonto = (Double) list.get(1);
						Double summeIstKostenForKonto = (Double) list.get(2);
						Double delta = (Double) list.get(3);
						planKostenSerie.add(new StringYPaar(name, Long
								.valueOf(Math.round(summePlanKostenForKonto))));
						istKostenSerie.add(new StringYPaar(name, Long
								.valueOf(Math.round(summeIstKostenForKonto))));
						deltaSerie.add(new StringYPaar(name, Long.valueOf(Math
								.round(delta))));
					}
				}
			}
			final StatistikGui statistikGui = new StatistikGui(this.launcher,
					PLANISTKOSTENTOPSCHLECHTESTENKONTEN,
					"schlechtestenkontendiagramm", DiagrammTyp.SAEULE3D, false,
					true, true, Arrays.asList(planKostenSerie, istKostenSerie,
							deltaSerie), false, DiagrammPeriode.MONAT);
			statistikGui.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
			statistikGui.setSetSubtitleOhneTitle(true);
			statistikGui.setCategoryLabelPositions1(StatistikGui.LabelAusrichtung.UP_45);
			statistikGui.setLinieAndereFarbe(0, Pjc.COLOR_LINIE);

			final StatistikGui statistikGuiFrame = new StatistikGui(this.launcher,
					PLANISTKOSTENTOPSCHLECHTESTENKONTEN,
					"schlechtestenkontendiagramm", DiagrammTyp.SAEULE3D, false,
					true, true, Arrays.asList(planKostenSerie, istKostenSerie,
							deltaSerie), false, DiagrammPeriode.MONAT);
			statistikGuiFrame.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
			statistikGuiFrame.setSetSubtitleOhneTitle(true);
			statistikGuiFrame.setCategoryLabelPositions1(StatistikGui.LabelAusrichtung.UP_45);
			statistikGuiFrame.setLinieAndereFarbe(0, Pjc.COLOR_LINIE);

			JPanel panel = (statistikGui != null) ? statistikGui.getPanel(pjc)
					: null;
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
	 * Builds one row [name, plan, actual, delta] for each counted account of the current element
	 * and sorts the rows ascending by delta. Returns null when cost or plan data is missing; both
	 * account panels accept null.
	 */
	private List<List<Object>> createPlanIstKostenvergleichKontenbezogen() {
		List<List<Object>> datenListe = null;

		KostenDaten kostenDaten = this.launcher
				.getProjektCache()
				.getKostenDatenRekursiv(((ProjektElement) this.currentElem));
		PlanKostenDaten planKostenDaten = this.launcher.getProjektCache()
				.getPlanKostenDaten(((ProjektElement) this.currentElem));

		if (kostenDaten != null && planKostenDaten != null) {
			List<KontoElement> allKonten = kostenDaten.getKonten();
			ListIterator<KontoElement> listIterator = allKonten
					.listIterator();
			if (listIterator != null) {
				datenListe = new LinkedList<List<Object>>();

				while (listIterator.hasNext()) {
					KontoElement next = listIterator.next();
					// Groups are skipped; only entries flagged as accounts produce rows.
					if (next.getIskonto()) {
						boolean doIt = true;
						// The account and all its ancestors must have wirdGerechnet set; one
						// cleared flag anywhere on the path excludes the account.
						List<KontoElement> allToRootElement = new LinkedList<KontoElement>();
						allToRootElement.add(next);
						allToRootElement.addAll(next
								.getAllToRootElement(false));
						for (KontoElement kontoElement : allToRootElement) {
							if (!kontoElement.wirdGerechnet) {
								doIt = false;
								break;
							}
						}
						if (doIt) {
							if (next.getShowLevel() <= DETAILLEVEL) {
								if (next != null) {

									Double summeKostenForKonto = kostenDaten
											.getKosten(next);
									List<Double> plandatenForKonto = planKostenDaten
											.getPlandaten(next);
									Double summePlanKostenForKonto = 0.;
									// Plan is the sum of the first two plan values, or 0 when
									// fewer than two exist. Plan values 1000 and 200 with actual
									// 1500 give delta 1200 - 1500 = -300.
									if (plandatenForKonto != null
											&& plandatenForKonto.size() > 1) {
										summePlanKostenForKonto = plandatenForKonto
												.get(0);
										summePlanKostenForKonto += plandatenForKonto
												.get(1);
									}

									String name = next.getNummerUndName();
									Double delta = summePlanKostenForKonto
											- summeKostenForKonto;

									List<Object> linkedList = new LinkedList<Object>();
									linkedList.add(name);
									linkedList.add(summePlanKostenForKonto);
									linkedList.add(summeKostenForKonto);
									linkedList.add(delta);
									datenListe.add(linkedList);
								}
							}
						}
					}
				}

				// Ascending order puts the worst deltas first and the best last; both account
				// panels read the list in that order.
				Collections.sort(datenListe, new MyComparator());
			}
		}

		return datenListe;
	}

	/**
	 * Orders rows ascending by the delta at index 3; a null row or one with fewer than three
	 * entries compares as equal.
	 */
	private class MyComparator implements Comparator<List<Object>> {

		@Override
		public int compare(List<Object> o1, List<Object> o2) {
			if (o1 != null && o1.size() > 2 && o2 != null && o2.size() > 2) {
				Double delta1 = (Double) o1.get(3);
				Double delta2 = (Double) o2.get(3);

				return delta1.compareTo(delta2);
			}
			return 0;
		}

	}

	/**
	 * Builds rows [number and name, plan, actual, delta] for the direct children of element,
	 * sorted ascending by delta. Plan is the planned costs including hours; actual is the summed
	 * costs of the child. The result is never null, only empty when data is missing or element is
	 * null.
	 */
	private List<List<Object>> createPlanIstKostenvergleichPSEbezogen(
			ProjektElement element) {
		List<List<Object>> datenListe = new LinkedList<List<Object>>();

		KostenDatenPSE kostenDatenPSE = this.launcher.getProjektCache()
				.getKostenDatenPSE(element);
		PlanKostenDatenPSE planKostenDatenPSE = this.launcher.getProjektCache()
				.getPlanKostenDatenPSE(element);

		if (kostenDatenPSE != null && planKostenDatenPSE != null && element != null) {

			planKostenDatenPSE.getProjektElemente();
			kostenDatenPSE.getProjektelemente();
			// Copying the children into a HashSet counts a child that appears twice only once; its
			// arbitrary order is fixed by the sort below.
			Set<ProjektElement> set = new HashSet<ProjektElement>(element.getChildren());
			for (ProjektElement projektElement : set) {
				Double summeIstKostenForPSE = kostenDatenPSE.getSummeKostenForElem(projektElement);
				Double summePlanKostenForPSE = planKostenDatenPSE.getPlanKostenMitStunden(projektElement);
				String nummer = projektElement.getProjektnummer();
				String name = projektElement.getName();
				// Plan 800 with actual 650 gives delta 150; a positive delta means under plan.
				Double delta = summePlanKostenForPSE - summeIstKostenForPSE;
				List<Object> linkedList = new LinkedList<Object>();
				linkedList.add(nummer + " " + name);
				linkedList.add(summePlanKostenForPSE);
				linkedList.add(summeIstKostenForPSE);
				linkedList.add(delta);
				datenListe.add(linkedList);
			}
			Collections.sort(datenListe, new MyComparator());
		}

		return datenListe;
	}

	/**
	 * Bar chart of the TOP_VALUE child elements with the largest delta, read from the end of the
	 * ascending list like createBesteKontenPanel.
	 */
	private JPanel createBestePSEPanel(List<List<Object>> datenListe) {
		if (this.currentElem != null && this.currentElem instanceof ProjektElement) {

			Serie planKostenSerie = new Serie(PLANKOSTEN, "", this.WAEHRUNG);
			planKostenSerie.setYAchsenEinheit(this.WAEHRUNG);
			Serie istKostenSerie = new Serie(ISTKOSTEN, "", this.WAEHRUNG);
			istKostenSerie.setYAchsenEinheit(this.WAEHRUNG);
			Serie deltaSerie = new Serie(DELTA, "", this.WAEHRUNG);
			deltaSerie.setYAchsenEinheit(this.WAEHRUNG);

			int size = 0;

			if (datenListe != null) {
				size = datenListe.size();
			}
			if (size > 0) {
				int intValue = this.getTOP_VALUE();
				for (int i = 0; i < intValue && i < size; i++) {
					int index = size - 1 - i;
					if (index >= 0) {
						List<Object> list = datenListe.get(index);
						if (list != null && list.size() > 2) {
							String name = list.get(0).toString();
							Double summePlanKostenForPSE = (Double) list.get(1);
							Double summeIstKostenForPSE = (Double) list.get(2);
							Double delta = (Double) list.get(3);
							planKostenSerie.add(new StringYPaar(name, Long
									.valueOf(Math.round(summePlanKostenForPSE))));
							istKostenSerie.add(new StringYPaar(name, Long
									.valueOf(Math.round(summeIstKostenForPSE))));
							deltaSerie.add(new StringYPaar(name, Long
									.valueOf(Math.round(delta))));
						}
					}
				}
			}

			final StatistikGui statistikGui = new StatistikGui(this.launcher,
					PLANISTKOSTENTOPBESTENPSE, "bestenpsediagramm",
					DiagrammTyp.SAEULE3D, false, true, true, Arrays.asList(
							planKostenSerie, istKostenSerie, deltaSerie),
					false, DiagrammPeriode.MONAT);
			statistikGui.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
			statistikGui.setSetSubtitleOhneTitle(true);
			statistikGui.setCategoryLabelPositions1(StatistikGui.LabelAusrichtung.UP_45);
			statistikGui.setLinieAndereFarbe(0, Pjc.COLOR_LINIE);

			final StatistikGui statistikGuiFrame = new StatistikGui(this.launcher,
					PLANISTKOSTENTOPBESTENPSE, "bestenpsediagramm",
					DiagrammTyp.SAEULE3D, false, true, true, Arrays.asList(
							planKostenSerie, istKostenSerie, deltaSerie),
					false, DiagrammPeriode.MONAT);
			statistikGuiFrame.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
			statistikGuiFrame.setSetSubtitleOhneTitle(true);
			statistikGuiFrame.setCategoryLabelPositions1(StatistikGui.LabelAusrichtung.UP_45);
			statistikGuiFrame.setLinieAndereFarbe(0, Pjc.COLOR_LINIE);

			JPanel panel = (statistikGui != null) ? statistikGui.getPanel(pjc)
					: null;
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
	 * Bar chart of the TOP_VALUE child elements with the smallest delta, read from the start of
	 * the ascending list like createSchlechteKontenPanel.
	 */
	private JPanel createSchlechtePSEPanel(List<List<Object>> datenListe) {
		if (this.currentElem != null && this.currentElem instanceof ProjektElement) {

			Serie planKostenSerie = new Serie(PLANKOSTEN, "", this.WAEHRUNG);
			planKostenSerie.setYAchsenEinheit(this.WAEHRUNG);
			Serie istKostenSerie = new Serie(ISTKOSTEN, "", this.WAEHRUNG);
			istKostenSerie.setYAchsenEinheit(this.WAEHRUNG);
			Serie deltaSerie = new Serie(DELTA, "", this.WAEHRUNG);
			deltaSerie.setYAchsenEinheit(this.WAEHRUNG);

			int size = 0;

			if (datenListe != null) {
				size = datenListe.size();
			}
			if (size > 0) {
				int intValue = this.getTOP_VALUE();
				for (int i = 0; i < intValue && i < size; i++) {
					List<Object> list = datenListe.get(i);
					if (list != null && list.size() > 2) {
						String name = list.get(0).toString();
						Double summePlanKostenForPSE = (Double) list.get(1);
						Double summeIstKostenForPSE = (Double) list.get(2);
						Double delta = (Double) list.get(3);
						planKostenSerie.add(new StringYPaar(name, Long
								.valueOf(Math.round(summePlanKostenForPSE))));
						istKostenSerie.add(new StringYPaar(name, Long
								.valueOf(Math.round(summeIstKostenForPSE))));
						deltaSerie.add(new StringYPaar(name, Long.valueOf(Math
								.round(delta))));
					}
				}
			}

			final StatistikGui statistikGui = new StatistikGui(this.launcher,
					PLANISTKOSTENTOPSCHLECHTESTENPSE, "schlechtestenpsediagramm",
					DiagrammTyp.SAEULE3D, false, true, true, Arrays.asList(
							planKostenSerie, istKostenSerie, deltaSerie),
					false, DiagrammPeriode.MONAT);
			statistikGui.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
			statistikGui.setSetSubtitleOhneTitle(true);
			statistikGui.setCategoryLabelPositions1(StatistikGui.LabelAusrichtung.UP_45);
			statistikGui.setLinieAndereFarbe(0, Pjc.COLOR_LINIE);

			final StatistikGui statistikGuiFrame = new StatistikGui(this.launcher,
					PLANISTKOSTENTOPSCHLECHTESTENPSE, "schlechtestenpsediagramm",
					DiagrammTyp.SAEULE3D, false, true, true, Arrays.asList(
							planKostenSerie, istKostenSerie, deltaSerie),
					false, DiagrammPeriode.MONAT);
			statistikGuiFrame.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
			statistikGuiFrame.setSetSubtitleOhneTitle(true);
			statistikGuiFrame.setCategoryLabelPositions1(StatistikGui.LabelAusrichtung.UP_45);
			statistikGuiFrame.setLinieAndereFarbe(0, Pjc.COLOR_LINIE);

			JPanel panel = (statistikGui != null) ? statistikGui.getPanel(pjc)
					: null;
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
	 * Step-line chart of cumulative actual costs per month against the plan series built by pjc,
	 * with a red marker at the server date. Returns null when currentElem is not a ProjektElement
	 * or no root account was found.
	 */
	private JPanel createKostenuebersichtPanel(ProjektElement element) {
		if (this.currentElem != null && this.currentElem instanceof ProjektElement) {
			if (this.rootUser != null) {
				Serie istKosten = createIstKostenSerie(this.rootUser, element);
				Serie planKosten = pjc.createPlanKostenKontoElementSerie(
						element, ProjektUtils.getKontoRootUser(launcher
								.getDataserver()), this.WAEHRUNG, "");

				final StatistikGui statistikGui = new StatistikGui(
						launcher,
						PLANISTKOSTENVERGLEICH,
						"kostenuebersichtdiagramm",
						DiagrammTyp.LINIE_TREPPE,
						false,
						true,
						true,
						Arrays.asList(istKosten, planKosten),
						false, DiagrammPeriode.MONAT);
				statistikGui.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
				// Axis values use the pattern "#,##0", whole numbers with grouping separators.
				statistikGui.setAchsenFormat(1.0, "#,##0", 1);
				statistikGui.setSetSubtitleOhneTitle(true);
				statistikGui.setMarker(launcher.getDataserver()
						.getServerDate(), "", java.awt.Color.RED, 0);

				final StatistikGui statistikGuiFrame = new StatistikGui(
						launcher,
						PLANISTKOSTENVERGLEICH,
						"kostenuebersichtdiagramm",
						DiagrammTyp.LINIE_TREPPE,
						false,
						true,
						true,
						Arrays.asList(istKosten, planKosten),
						false, DiagrammPeriode.MONAT);
				statistikGuiFrame.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
				statistikGuiFrame.setAchsenFormat(1.0, "#,##0", 1);
				statistikGuiFrame.setSetSubtitleOhneTitle(true);
				statistikGuiFrame.setMarker(launcher.getDataserver()
						.getServerDate(), "", java.awt.Color.RED, 0);

				JPanel panel = (statistikGui != null) ? statistikGui
						.getPanel(pjc) : null;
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
		}
		return null;
	}

	/**
	 * Builds the cumulative actual-cost series over every month from createPeriodenListe; each
	 * point is dated to the first of its month.
	 */
	private Serie createIstKostenSerie(KontoElement rootUser,
			ProjektElement element) {
		Serie istKosten = new Serie(ISTKOSTEN, BICHUNGSPERIODE, this.WAEHRUNG);
		istKosten.setYAchsenEinheit(this.WAEHRUNG);
		Double kosten;
		Double summeKosten = 0.;

		this.createPeriodenListe(element);
		KostenDaten kd = this.launcher
				.getProjektCache()
				.getKostenDatenRekursiv((ProjektElement) (this.currentElem));
		for (String periode : this.periodenListe) {
			Calendar calendar = new GregorianCalendar();
			Pattern p = Pattern.compile("/");
			String[] strs = p.split(periode);
			try {
				calendar.set(Calendar.DAY_OF_MONTH, 1);
				// Calendar months start at 0, so the month part is reduced by 1. On a parse error
				// the error is logged and the calendar keeps its current values for the fields not
				// yet set.
				calendar.set(Calendar.MONTH, Integer.parseInt(strs[0]) - 1);
				calendar.set(Calendar.YEAR, Integer.parseInt(strs[1]));
			} catch (NumberFormatException exa) {
				log.error("Caught Exception", exa);
			}
			DateUtil time = new DateUtil(calendar.getTime()).getOnlyMonth();

			// Each period's costs up to the maximum account for the project view are added to the
			// running total, so points are cumulative: monthly 100, 250 and 0 give 100, 350 and
			// 350.
			kosten = kd.getKosten(periode, ProjektUtils
					.getMaxKontoForProjektAnsicht(this.launcher
							.getDataserver()));
			summeKosten += kosten;
			istKosten.add(new TYPaar(time, Long.valueOf(Math.round(summeKosten))));
		}
		return istKosten;
	}

	/**
	 * Fills periodenListe with every month from the element's real start to its real end, widened
	 * to the first and last booking periods when those lie outside that range. The first and last
	 * list entries are taken as the earliest and latest booking periods.
	 */
	private void createPeriodenListe(ProjektElement element) {
		this.periodenListe = new LinkedList<String>();
		LinkedList<String> allBuchungsPerioden = new LinkedList<String>(
				this.launcher.getProjektCache()
						.getKostenDatenRekursiv((element))
						.getAllBuchungsPeriodenIntern());

		DateUtil startDatum = element.getRealDatumStart();
		DateUtil endeDatum = element.getRealDatumEnde();
		DateUtil time1 = null;
		DateUtil time2 = null;
		Calendar cal = new GregorianCalendar();
		// "1/9999" is dropped; if it was the only period, no period is left to widen the range.
		if (allBuchungsPerioden.contains("1/9999")) {
			allBuchungsPerioden.remove("1/9999");
		}
		if (!allBuchungsPerioden.isEmpty()) {
			Pattern p = Pattern.compile("/");
			String[] strs = p.split(allBuchungsPerioden.getFirst());
			try {
				cal.set(Calendar.DAY_OF_MONTH, 1);
				cal.set(Calendar.MONTH, Integer.parseInt(strs[0]) - 1);
				cal.set(Calendar.YEAR, Integer.parseInt(strs[1]));
			} catch (NumberFormatException exa) {
				log.error("Caught Exception", exa);
			}
			time1 = new DateUtil(cal.getTime()).getOnlyMonth();
			p = Pattern.compile("/");
			strs = p.split(allBuchungsPerioden.getLast());
			try {
				cal.set(Calendar.DAY_OF_MONTH, 1);
				cal.set(Calendar.MONTH, Integer.parseInt(strs[0]) - 1);
				cal.set(Calendar.YEAR, Integer.parseInt(strs[1]));
			} catch (NumberFormatException exa) {
				log.error("Caught Exception", exa);
			}
			time2 = new DateUtil(cal.getTime()).getOnlyMonth();
		}
		// The range only ever widens: an earlier first booking moves the start back, a later last
		// booking moves the end forward.
		if (time1 != null && startDatum.after(time1)) {
			startDatum = time1;
		}
		if (time2 != null && endeDatum.before(time2)) {
			endeDatum = time2;
		}
		// Produces the "month/year" form that createIstKostenSerie splits at "/" and passes to
		// getKosten.
		SimpleDateFormat format = new SimpleDateFormat("M/yyyy");
		// Comparing month-truncated times makes both ends inclusive; a start after the end gives
		// an empty list.
		while (startDatum.getOnlyMonth().getTime() <= endeDatum.getOnlyMonth()
				.getTime()) {
			String periode = format.format(startDatum);
			this.periodenListe.add(periode);
			startDatum = new DateUtil(startDatum.addMonth(1));
		}
	}

	/**
	 * Entry point for a new selection: only ProjektElement values are taken, along with their
	 * currency code, before the chart pass starts.
	 */
	public void fill(Object elem) {
		if (elem instanceof ProjektElement) {
			// Selecting an element equal to the current one does nothing, so the charts are not
			// recomputed.
			if (this.currentElem == null
					|| (this.currentElem != null && !elem
							.equals(this.currentElem))) {
				this.currentElem = (ProjektElement) elem;
				Waehrung waehrung2 = ((ProjektElement) elem).getWaehrung();
				if (waehrung2 != null) {
					this.WAEHRUNG = waehrung2.getKuerzel();
				}
				this.doStatistik();
			}
		}
	}

	/**
	 * Runs init on first use and then initDiagramme in a new thread, which is handed to
	 * WaitingDialogThread along with the text shown while the statistics are built.
	 */
	private void doStatistik() {

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				if (!initialized) {
					initialized = true;
					initComponents();
				}

				initDiagramme();
			}
		});

		WaitingDialogThread waitingDialogThread = new WaitingDialogThread(pjc,
				launcher.getTranslator(), thread, pjc
						.tr("Statistik wird generiert"));
		waitingDialogThread.start();
	}

	public Integer getTOP_VALUE() {
		return TOP_VALUE;
	}

	/**
	 * Accepts any value; the range of 5 to 10 is only enforced by the top combo listener.
	 */
	public void setTOP_VALUE(Integer top) {
		this.TOP_VALUE = top;
	}

	public Integer getDETAILLEVEL() {
		return DETAILLEVEL;
	}

	public void setDETAILLEVEL(Integer detaillevel) {
		this.DETAILLEVEL = detaillevel;
	}
}
