/*
 * Shows charts of booked work types for a selected project element: a pie and a 3D column chart of
 * booked hours for the top n entries, and a 3D column chart of costs. fill accepts a new element,
 * and doStatistik runs initDiagramm inside a WaitingDialogThread. initDiagramm either builds the
 * three chart panels with createGebuchtenLA and createKostenLA or takes them from PjcCache. It
 * then places them, on the event thread, in a panel that a ComponentTree shows in the scroll pane.
 * The top combo sets n, which is saved on pjc and forms part of every cache key.
 */
package de.belnevex.emps.pjc.tabs;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBox;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.diagramm.statistik.StatistikGui;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammPeriode;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammTyp;
import de.belnevex.emps.base.ui.diagramm.statistik.model.Serie;
import de.belnevex.emps.base.ui.diagramm.statistik.model.StringYPaar;
import de.belnevex.emps.pjc.Pjc;
import de.belnevex.emps.pjc.PjcCache;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.LeistungsartMitZeitUndKosten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

public class PjcLeistungsartDiagrammTab extends JMABPanel {
	private final LauncherInterface launcherInterface;
	private PersistentEMPSObject currentElem;
	private final Pjc pjc;
	private JxComboBox<String> topCombo;
	private JPanel panel1;
	private JPanel panel2;
	private JPanel panel3;
	private final String LEISTUNGSART;
	private final String GEBUCHTENSTUNDEN;
	private final String VERBRAUCHTEKOSTEN;
	private final String GEBUCHTENLEISTUNGSART;
	private final String GEBUCHTENLEISTUNGSART_RELATIV;
	private final String GEBUCHTENLEISTUNGSART_ABSOLUT;
	private final String GEBUCHTENTKS;
	private final String GEBUCHTENTKS_RELATIV;
	private final String GEBUCHTENTKS_ABSOLUT;
	/**
	 * Currency code used in the cost chart's label and axis unit. It stays empty until fill sees
	 * an element with a currency, and otherwise keeps the last code it was given.
	 */
	private String WAEHRUNG;
	/**
	 * Entries must keep the form "TOP <n>" and rise by one from 5. The listener reads the number
	 * after the space, and the combo index is TOP_VALUE minus 5.
	 */
	private final List<String> topList = Arrays.asList("TOP 5", "TOP 6", "TOP 7", "TOP 8", "TOP 9", "TOP 10");
	/**
	 * Number of entries each chart shows, accepted from 5 to 10. It is read from and written back
	 * to pjc and is part of every cache key.
	 */
	private Integer TOP_VALUE;
	private boolean initialized = false;
	private final PjcCache pjcCache;
	private JPanel pjcLeistungsartPanel;
	private final JScrollPane scrollPane;
	private ComponentTree ct;

	public PjcLeistungsartDiagrammTab(LauncherInterface launcher, Pjc pjc, PjcCache pjcCache) {
		super(launcher);
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEtchedBorder());
		this.pjc = pjc;
		this.pjcCache = pjcCache;
		this.launcherInterface = launcher;
		currentElem = null;
		WAEHRUNG = "";
		LEISTUNGSART = pjc.tr("Leistungsart");
		GEBUCHTENSTUNDEN = pjc.tr("gebuchte Stunden");
		VERBRAUCHTEKOSTEN = pjc.tr("verbrauchte Kosten");
		GEBUCHTENLEISTUNGSART = pjc.tr("gebuchte Leistungsarten (Top n)");
		GEBUCHTENLEISTUNGSART_RELATIV = pjc.tr("gebuchte Leistungsarten relativ(Top n)");
		GEBUCHTENLEISTUNGSART_ABSOLUT = pjc.tr("gebuchte Leistungsarten absolut(Top n)");
		GEBUCHTENTKS = pjc.tr("gebuchte Tätigkeitsschlüssel (Top n)");
		GEBUCHTENTKS_RELATIV = pjc.tr("gebuchte Tätigkeitsschlüssel relativ(Top n)");
		GEBUCHTENTKS_ABSOLUT = pjc.tr("gebuchte Tätigkeitsschlüssel absolut(Top n)");
		this.TOP_VALUE = pjc.getTopLAundTKS();
		initComponents();
		
		// The scroll pane starts empty and gets the ComponentTree as its view only once
		// initDiagramm has built the charts.
		scrollPane = new JScrollPane();
		add(scrollPane, BorderLayout.CENTER);
	}
	
	private void initComponents() {
		// init runs only while initialized is false, which is the case at construction.
		if (!initialized) {
			init();
			revalidate();
		}
	}

	private void init() {
		pjcLeistungsartPanel = new JMABPanel(launcherInterface);
		// One column and two rows of 300 pixels: row 0 holds the hours charts and row 1 the cost
		// chart, matching the "0,0" and "0,1" constraints used in initDiagramm.
		pjcLeistungsartPanel.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.PREFERRED },
			{ 300, 300 } }));
		ct = new ComponentTree(launcherInterface, getClass().getName() + "sd0fh2w3", launcherInterface.getPropertiesForModule("COMPONENTTREE"));
		ct.addNode(pjc.tr("Leistungsart"), pjcLeistungsartPanel);

		JPanel comboPanel = new JPanel(new FlowLayout(10));
		comboPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		comboPanel.setLayout(new BorderLayout());
		topCombo = new JxComboBox<>(launcherInterface, topList, null);
		topCombo.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		topCombo.addSelectionListener(new SelectionListener<String>() {
			@Override
			public void itemGotSelected(String o) {
				// Splits, for example, "TOP 8" into "TOP" and "8". Only 5 to 10 are accepted; the
				// value is then stored, saved on pjc and the charts are rebuilt for the new n.
				Pattern pattern = Pattern.compile(" ");
				String[] split = pattern.split(o);
				if (split != null && split.length > 1) {
					int parseInt = Integer.parseInt(split[1]);
					if (parseInt > 4 && parseInt < 11) {
						TOP_VALUE = parseInt;
						pjc.setTopLAundTKS(TOP_VALUE);
						doStatistik();
					}
				}
			}
		});

		// Expects TOP_VALUE between 5 and 10; for example, 7 selects index 2, "TOP 7".
		topCombo.setSelectedIndex(TOP_VALUE - 5);
		topCombo.setPreferredSize(new Dimension(70, 23));
		topCombo.setEditable(false);
		comboPanel.add(topCombo, BorderLayout.WEST);
		add(comboPanel, BorderLayout.NORTH);
	}

	/**
	 * Runs on the worker thread and works out the top and bottom panels from the cache or from
	 * fresh charts. All Swing changes go through invokeLater.
	 */
	private void initDiagramm() {
		// The clear is queued before the adds at the end, and invokeLater runs tasks in order, so
		// old charts are removed before new ones appear.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				pjcLeistungsartPanel.removeAll();
			}
		});
		// Any other element leaves the panel cleared.
		if (currentElem != null && currentElem instanceof ProjektElement) {
			ProjektElement element = (ProjektElement) currentElem;
			double JPanelHuelle = -2.0;
			JPanel JPanelGebuchtenLA_RELATIV = null;
			JPanel JPanelGebuchtenLA_ABSOLUT = null;
			JPanel JPanelKostenLa = null;
			final JPanel JPanelOben;
			final JPanel JPanelUnten;
			// Cache-Schlüssel: Element-ID:Diagrammart:Top-Wert
			String key_RELATIV = currentElem.getId() + ":" + 400 + ":" + TOP_VALUE;
			String key_ABSOLUT = currentElem.getId() + ":" + 401 + ":" + TOP_VALUE;
			String key_KOSTEN = currentElem.getId() + ":" + 402 + ":" + TOP_VALUE;

			// For element id 42 and n = 7, the keys are "42:400:7", "42:401:7" and "42:402:7". A
			// different element or n therefore misses the cache.
			JPanelGebuchtenLA_RELATIV = (JPanel) pjcCache.get(key_RELATIV);
			JPanelGebuchtenLA_ABSOLUT = (JPanel) pjcCache.get(key_ABSOLUT);
			JPanelKostenLa = (JPanel) pjcCache.get(key_KOSTEN);

			// If any one of the three panels is missing, all three are rebuilt from the element's
			// list.
			if (JPanelGebuchtenLA_RELATIV == null || JPanelGebuchtenLA_ABSOLUT == null || JPanelKostenLa == null) {
				List<LeistungsartMitZeitUndKosten> laList = element.getLAmitMinuten();
				List<JPanel> listJPanelGebuchteLA = createGebuchtenLA(laList);
				if (listJPanelGebuchteLA != null && listJPanelGebuchteLA.size() > 1) {
					panel1 = listJPanelGebuchteLA.get(0);
					panel2 = listJPanelGebuchteLA.get(1);
					// Fixes the width at 390 while keeping each chart's own preferred height.
					panel1.setPreferredSize(new Dimension(390, (int) panel1.getPreferredSize().getHeight()));
					panel2.setPreferredSize(new Dimension(390, (int) panel2.getPreferredSize().getHeight()));
					JPanelGebuchtenLA_RELATIV = new JPanel(new GridLayout());
					JPanelGebuchtenLA_RELATIV.add(panel1);
					JPanelGebuchtenLA_RELATIV.add(panel2);
					JPanelGebuchtenLA_RELATIV.setBorder(BorderFactory.createTitledBorder(""));
				}
				// createKostenLA sorts laList in place by cost, so it must run after
				// createGebuchtenLA, which charts the list in its delivered order.
				panel3 = createKostenLA(laList);
				panel3.setBorder(BorderFactory.createTitledBorder(""));
				panel3.setPreferredSize(new Dimension(390, (int) panel3.getPreferredSize().getHeight()));

				JPanelOben = JPanelGebuchtenLA_RELATIV;
				JPanelUnten = panel3;
				// The inner chart panels are cached, not the grid wrapper; a cache hit builds a
				// new wrapper around them.
				pjcCache.put(key_RELATIV, panel1);
				pjcCache.put(key_ABSOLUT, panel2);
				pjcCache.put(key_KOSTEN, panel3);
			}
			
			else {
				JPanelGebuchtenLA_RELATIV.setPreferredSize(new Dimension(390, (int) JPanelGebuchtenLA_RELATIV.getPreferredSize()
						.getHeight()));
				JPanelGebuchtenLA_ABSOLUT.setPreferredSize(new Dimension(390, (int) JPanelGebuchtenLA_ABSOLUT.getPreferredSize()
						.getHeight()));
				// A fresh grid holds the cached pie and column panels side by side, as the miss
				// branch does.
				JPanel JPanelHuelle1 = null;
				JPanelHuelle1 = new JPanel(new GridLayout());
				JPanelHuelle1.add(JPanelGebuchtenLA_RELATIV);
				JPanelHuelle1.add(JPanelGebuchtenLA_ABSOLUT);
				JPanelHuelle1.setBorder(BorderFactory.createTitledBorder(""));
				JPanelKostenLa.setPreferredSize(new Dimension(390, (int) JPanelKostenLa.getPreferredSize().getHeight()));
				JPanelKostenLa.setBorder(BorderFactory.createTitledBorder(""));
				JPanelOben = JPanelHuelle1;
				JPanelUnten = JPanelKostenLa;
			}
			
			// The panel contents and the viewport are set on the event thread because initDiagramm
			// runs on the waiting-dialog worker thread.
			SwingUtilities.invokeLater(new Runnable() {
				
				@Override
				public void run() {
					pjcLeistungsartPanel.add(JPanelOben, "0,0");
					pjcLeistungsartPanel.add(JPanelUnten, "0,1");
					scrollPane.setViewportView(ct);
				}
			});
		}
	}

	/**
	 * Returns the relative pie panel at index 0 and the absolute column panel at index 1. Returns
	 * null when the current element is not a ProjektElement.
	 */
	private List<JPanel> createGebuchtenLA(List<LeistungsartMitZeitUndKosten> laList) {
		if (currentElem != null && currentElem instanceof ProjektElement) {
			List<JPanel> allPanel = new ArrayList<>();
			JPanel gebuchteLAPanel_RELATIV = null;
			JPanel gebuchteLAPanel_ABSOLUT = null;
			List<Serie> gebuchteLARelativ = new ArrayList<>();
			List<Serie> gebuchteLAAbsolut = new ArrayList<>();
			// Index 0 holds the list of percent-labelled series and index 1 the list of per-type
			// hour series; empty lists are used if the result has fewer than two entries.
			List doSerie = doSerieGebuchtenLA(laList, TOP_VALUE, LEISTUNGSART, GEBUCHTENSTUNDEN);

			if (doSerie != null && doSerie.size() > 1) {
				gebuchteLARelativ = (List<Serie>) doSerie.get(0);
				gebuchteLAAbsolut = (List<Serie>) doSerie.get(1);
			}

			// Each chart is built twice from the same series: the first instance supplies the
			// embedded panel, the second is the window opened on double click.
			StatistikGui helperStatGui1 = new StatistikGui(launcherInterface, GEBUCHTENLEISTUNGSART_RELATIV, "gebuchtenlainstundendiagramm", DiagrammTyp.KREIS2D, false, true,
					true, gebuchteLARelativ, false, DiagrammPeriode.MONAT);
			helperStatGui1.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
			helperStatGui1.setAchsenFormat(1, "#,##0", 1);
			
			final StatistikGui statistikGuiFrame = new StatistikGui(launcherInterface, GEBUCHTENLEISTUNGSART_RELATIV, "gebuchtenlainstundendiagramm", DiagrammTyp.KREIS2D, false, true,
					true, gebuchteLARelativ, false, DiagrammPeriode.MONAT);
			statistikGuiFrame.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
			statistikGuiFrame.setAchsenFormat(1, "#,##0", 1);
			
			gebuchteLAPanel_RELATIV = helperStatGui1 != null ? helperStatGui1.getPanel(pjc) : null;
			
			if (gebuchteLAPanel_RELATIV != null)
				gebuchteLAPanel_RELATIV.addMouseListener(new MouseAdapter() {
					@Override
					public void mousePressed(MouseEvent e) {
						// A double press opens the separate window at 500 by 400 next to pjc and
						// keeps it on top.
						if (e.getClickCount() == 2) {
							statistikGuiFrame.setSize(500, 400);
							statistikGuiFrame.setLocationRelativeTo(pjc);
							statistikGuiFrame.pack();
							statistikGuiFrame.setVisible(true);
							statistikGuiFrame.setAlwaysOnTop(true);
						}
					}
				});
			allPanel.add(gebuchteLAPanel_RELATIV); //Position 0

			StatistikGui helperStatGui2 = new StatistikGui(launcherInterface, GEBUCHTENLEISTUNGSART_ABSOLUT, "gebuchtenlainstundendiagramm", DiagrammTyp.SAEULE3D, false, true,
					true, gebuchteLAAbsolut, false, DiagrammPeriode.MONAT);
			helperStatGui2.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
			helperStatGui2.setAchsenFormat(1, "#,##0", 1);
			helperStatGui2.setLinieAndereFarbe(0, Pjc.COLOR_LINIE);
			
			final StatistikGui statistikGuiFrame1 = new StatistikGui(launcherInterface, GEBUCHTENLEISTUNGSART_ABSOLUT, "gebuchtenlainstundendiagramm", DiagrammTyp.SAEULE3D, false, true,
					true, gebuchteLAAbsolut, false, DiagrammPeriode.MONAT);
			statistikGuiFrame1.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
			statistikGuiFrame1.setAchsenFormat(1, "#,##0", 1);
			statistikGuiFrame1.setLinieAndereFarbe(0, Pjc.COLOR_LINIE);
			
			gebuchteLAPanel_ABSOLUT = (helperStatGui2 != null ? helperStatGui2.getPanel(pjc) : null);
			
			if (gebuchteLAPanel_ABSOLUT != null) 
				gebuchteLAPanel_ABSOLUT.addMouseListener(new MouseAdapter() {
					@Override
					public void mousePressed(MouseEvent e) {
						if (e.getClickCount() == 2) {
							statistikGuiFrame1.setSize(500, 400);
							statistikGuiFrame1.setLocationRelativeTo(pjc);
							statistikGuiFrame1.pack();
							statistikGuiFrame1.setVisible(true);
							statistikGuiFrame1.setAlwaysOnTop(true);
						}
					}
				});
			allPanel.add(gebuchteLAPanel_ABSOLUT); //Position 1

			return allPanel;
		} else {
			return null;
		}
	}

	/**
	 * First sums the minutes over all entries, skipping null sums. It then takes at most topValue
	 * non-null entries in list order and returns the two series lists as a raw list.
	 */
	private List doSerieGebuchtenLA(List<LeistungsartMitZeitUndKosten> laList, int topValue, String LEISTUNGSART, String GEBUCHTENSTUNDEN) {
		List<Serie> listProzentSerie = new ArrayList<>();
		List<Serie> listStundenSerie = new ArrayList<>();
		int top = topValue;
		int i = 0;
		Long stundenGesamt = 0l;

		for (final LeistungsartMitZeitUndKosten leistungsartMitZeit : laList) {
			Long sum_minuten = leistungsartMitZeit.getSum_minuten();
			if (sum_minuten != null) {
				stundenGesamt = stundenGesamt + sum_minuten;
			}
		}

		Serie prozentSerie = new Serie("", LEISTUNGSART, GEBUCHTENSTUNDEN + " (%)");

		for (LeistungsartMitZeitUndKosten leistungsartMitZeit : laList)
			if (leistungsartMitZeit != null && i < top) {
				String la_name = leistungsartMitZeit.getName();
				if (la_name == null) {
					la_name = "";
				}
				Long sum_minuten = leistungsartMitZeit.getSum_minuten();
				if (sum_minuten == null) {
					sum_minuten = 0l;
				}
				
				// Pie points are added only when the total is non-zero, so a list that booked no
				// time gives no slices.
				if (stundenGesamt != 0l) {
					prozentSerie.setYAchsenEinheit("h");
					// Worked example: 150 minutes gives 150 / 60 = 2.5, times 100 and divided by
					// 100 is still 2.5, and Math.round gives 3. The stored value is rounded hours.
					prozentSerie.add(new StringYPaar(la_name, Math.round((double) sum_minuten / 60 * 100 / 100)));
					listProzentSerie.add(prozentSerie);
				}
				
				// Each work type becomes its own series with one unnamed point, so the column
				// chart shows one series per type.
				Serie stundenSerie = new Serie(la_name, LEISTUNGSART, GEBUCHTENSTUNDEN + " (h)");
				stundenSerie.setYAchsenEinheit("h");
				stundenSerie.add(new StringYPaar("", Math.round((double) sum_minuten / 60 * 100 / 100)));
				listStundenSerie.add(stundenSerie);
				
				i++;
			}
		

		listProzentSerie.add(prozentSerie);
		
		return Arrays.asList(listProzentSerie, listStundenSerie);
	}

	/**
	 * Sorts laList in place by descending cost and charts at most TOP_VALUE non-null entries as
	 * one series each. Returns null unless the current element is a ProjektElement.
	 */
	private JPanel createKostenLA(List<LeistungsartMitZeitUndKosten> laList) {
		if (currentElem != null && currentElem instanceof ProjektElement) {
			JPanel panel3 = null;
			List<Serie> list = new LinkedList<>();
			int top = TOP_VALUE;
			int i = 0;

			Collections.sort((laList), getComparator());

			for (LeistungsartMitZeitUndKosten laMitZeit : laList) {
				if (laMitZeit != null && i < top) {
					String la_name = laMitZeit.getName();
					if (la_name == null) {
						la_name = "";
					}
					Double kosten = laMitZeit.getKosten();
					if (kosten == null) {
						kosten = 0d;
					}
					Serie kostenSerie = new Serie(la_name, LEISTUNGSART, VERBRAUCHTEKOSTEN + " ( " + WAEHRUNG + " )");
					kostenSerie.setYAchsenEinheit(WAEHRUNG);
					// Costs are rounded to whole currency units, for example 1234.5 becomes 1235,
					// and null costs count as 0.
					kostenSerie.add(new StringYPaar("", Math.round(kosten)));
					list.add(kostenSerie);
					
					i++;
				}
			}
			
			StatistikGui externComponentTest3 = new StatistikGui(launcherInterface, GEBUCHTENLEISTUNGSART, "gebuchtenlainstundendiagramm", DiagrammTyp.SAEULE3D, false, true,
					true, list, false, DiagrammPeriode.MONAT);
			externComponentTest3.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
			externComponentTest3.setAchsenFormat(1, "#,##0", 1);
			externComponentTest3.setLinieAndereFarbe(0, Pjc.COLOR_LINIE);
			
			final StatistikGui statistikGuiFrame1 = new StatistikGui(launcherInterface, GEBUCHTENLEISTUNGSART, "gebuchtenlainstundendiagramm", DiagrammTyp.SAEULE3D, false, true,
					true, list, false, DiagrammPeriode.MONAT);
			statistikGuiFrame1.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
			statistikGuiFrame1.setAchsenFormat(1, "#,##0", 1);
			statistikGuiFrame1.setLinieAndereFarbe(0, Pjc.COLOR_LINIE);
			
			panel3 = (externComponentTest3 != null ? externComponentTest3.getPanel(pjc) : null);
			
			if (panel3 != null) 
				panel3.addMouseListener(new MouseAdapter() {
					@Override
					public void mousePressed(MouseEvent e) {
						if (e.getClickCount() == 2) {
							statistikGuiFrame1.setSize(500, 400);
							statistikGuiFrame1.setLocationRelativeTo(pjc);
							statistikGuiFrame1.pack();
							statistikGuiFrame1.setVisible(true);
							statistikGuiFrame1.setAlwaysOnTop(true);
						}
	
					}
				});

			return panel3;
		} else {
			return null;
		}
	}

	/**
	 * Orders by descending cost: for 120.0 and 80.0, Double.compare(80.0, 120.0) is negative, so
	 * 120.0 comes first. A null cost on either side compares as equal, and Collections.sort is
	 * stable, so such entries keep their relative order.
	 */
	private Comparator<LeistungsartMitZeitUndKosten> getComparator() {
		return new Comparator< LeistungsartMitZeitUndKosten>() {
			@Override
			public int compare(LeistungsartMitZeitUndKosten o1, LeistungsartMitZeitUndKosten o2) {
				int c = 0;
				Double kosten1 = o1.getKosten();
				Double kosten2 = o2.getKosten();
				if (kosten1 != null && kosten2 != null) {
					c = Double.compare(kosten2, kosten1);
				}
				return c;
			}
		};
	}

	/**
	 * Rebuilds only for a ProjektElement that is not equal to the current one; anything else,
	 * including the same element again, is ignored.
	 */
	public void fill(Object elem) {
		if ((elem instanceof ProjektElement)
				&& (currentElem == null || (currentElem != null && !currentElem.equals(elem)))) {
			this.currentElem = (ProjektElement) elem;

			// Without a currency, the previous code stays in WAEHRUNG.
			final Waehrung waehrung2 = ((ProjektElement) elem).getWaehrung();

			if (waehrung2 != null) {
				WAEHRUNG = waehrung2.getKuerzel();
			}

			doStatistik();
		}
	}

	/**
	 * Wraps initDiagramm in a thread and passes it to WaitingDialogThread with the message
	 * "Statistik wird generiert". It is called from fill and from the top combo.
	 */
	private void doStatistik() {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				initDiagramm();
				// The first completed run sets initialized, so later initComponents calls skip
				// init.
				if(!initialized) {
					initialized = true;
					initComponents();
				}
			}
		});
		WaitingDialogThread wdt = new WaitingDialogThread(pjc, launcherInterface.getTranslator(), t, pjc.tr("Statistik wird generiert"));
		wdt.start();
	}
}
