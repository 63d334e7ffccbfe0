/*
 * Builds two line-chart StatistikGui windows from four date-keyed series: workstation CPU,
 * workstation RAM, server CPU and latency. One window is a stand-alone frame, and the other stays
 * hidden so its panel and menu bar can be embedded elsewhere. getInstance hands out one shared
 * object, and create must run before the getters, which otherwise return null. create resets the
 * series and the date range, then createFrameClient builds both charts, each time calling
 * createSerienClient to refill the shared Serie fields and move the subtitle dates to the first
 * and last timestamp. Closing either window clears the shared instance, so the next getInstance
 * starts fresh.
 */
package de.belnevex.emps.sus.gui.user;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.diagramm.statistik.StatistikGui;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammPeriode;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammTyp;
import de.belnevex.emps.base.ui.diagramm.statistik.model.Serie;
import de.belnevex.emps.base.ui.diagramm.statistik.model.TYPaar;
import de.belnevex.emps.base.ui.diagramm.statistik.model.WertePaar;
import de.belnevex.emps.sus.gui.SusGui;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

public class GraphikPanelClient {

	/**
	 * Shared instance returned by getInstance; the window listeners of both charts set it back to
	 * null when a chart window closes.
	 */
	private static GraphikPanelClient instanceClient;

	private final Translator dict;
	private final MeisGraphic graphic;

	/**
	 * The four series are recreated by create, but createSerienClient clears and refills these
	 * same objects rather than making new ones.
	 */
	private Serie serieSCPU;
	private Serie serieCCPU;
	private Serie serieCRAM;
	private Serie serieLatenz;

	private String title;
	private String dbKey;

	private final LauncherInterface launcher;


	private StatistikGui statistikForFrame;
	private StatistikGui statistikForPanel;


	/**
	 * Passed as the first and second Dimension arguments, so both charts get a minimum and
	 * preferred size of 500 by 250 pixels (width by height).
	 */
	private final int heigthSize = 500;
	private final int widthSize = 250;


	
	/**
	 * Prints hour:minute followed by day/month/four-digit year; used for the "from - to" subtitle
	 * on both charts.
	 */
	final static DateFormat dateFormatMinute = new SimpleDateFormat("HH:mm dd/MM/yyyy");

	/**
	 * Assigned in create and then changed in place by createSerienClient through setTime, so they
	 * end up holding the first and last chart timestamp.
	 */
	private Date dateFromSet;
	private Date dateToSet;

	/**
	 *
	 * @param launcher
	 */
	private GraphikPanelClient(LauncherInterface launcher) {
		// Translator and graphic are read once here; a later getInstance call with another
		// launcher reuses these while the instance lives.
		this.launcher = launcher;
		dict = this.launcher.getTranslator();
		graphic = this.launcher.getGraphic();
	}

	/**
	 *
	 * @param clientCpuStatistics
	 * @param clientRamStatistics
	 * @param serverCpuStatistics
	 * @param latenzStatistics
	 */
	public void create(SortedMap<Date, Double> clientCpuStatistics, SortedMap<Date, Double> clientRamStatistics, SortedMap<Date, Double> serverCpuStatistics, SortedMap<Date, Double> latenzStatistics) {


		// The series are rebuilt on every create call, so points from an earlier call are dropped
		// before the new data is added.
		serieCCPU = new Serie(dict.translate("Arbeitsplatz(CPU)"), "", "%", 0, 0);
		serieCCPU.setYAchsenEinheit("%");
		serieCRAM = new Serie(dict.translate("Arbeitsplatz(RAM)"), "", "ms", 0, 0);
		serieCRAM.setYAchsenEinheit("%");
		serieSCPU = new Serie(dict.translate("Server(CPU)"), 0, 0);
		serieSCPU.setYAchsenEinheit("%");
		serieLatenz = new Serie(dict.translate("Latenzzeit"), 0, 1);
		serieLatenz.setYAchsenEinheit("ms");
		title = "";
		dbKey = "skmclientauslastung";

		// Both start as the current time and must be non-null objects, because createSerienClient
		// overwrites their time rather than replacing them.
		dateFromSet = new Date();
		dateToSet = new Date();
		

		createFrameClient(clientCpuStatistics, clientRamStatistics, serverCpuStatistics, latenzStatistics);

	}

	/**
	 *
	 * @param clientCpuStatistics
	 * @param clientRamStatistics
	 * @param serverCpuStatistics
	 * @param latenzStatistics
	 */
	private void createFrameClient(SortedMap<Date, Double> clientCpuStatistics, SortedMap<Date, Double> clientRamStatistics, SortedMap<Date, Double> serverCpuStatistics, SortedMap<Date, Double> latenzStatistics) {
		// First chart: the stand-alone frame returned by getStatistikFrameForFrame.
		statistikForFrame = new StatistikGui(launcher, 	title,
										dbKey,
										DiagrammTyp.LINIE_LINEAR,
										false,
										false,
										true,
										createSerienClient(clientCpuStatistics, clientRamStatistics, serverCpuStatistics, latenzStatistics),
										false,
										DiagrammPeriode.STUNDE,
										StatistikGui.Ausrichtung.BOTTOM,
										false);

		// Always true after create, since both dates are assigned there before this method runs.
		if (dateFromSet != null && dateToSet != null) {
			statistikForFrame.setDateSubTitle(dateFormatMinute.format(dateFromSet) + " - " + dateFormatMinute.format(dateToSet));
		}

		statistikForFrame.setMinMaxYValue(0, 100, true);
		statistikForFrame.setSetSubtitleOhneTitle(true);
		statistikForFrame.setIconImage(graphic.getIconsForNavigation().getStatistics().getImage());
		statistikForFrame.setMinimumSize(new Dimension(heigthSize,widthSize));
		statistikForFrame.setPreferredSize(new Dimension(heigthSize,widthSize));
		statistikForFrame.setTitle(dict.translate("Auslastungshistorie"));
		statistikForFrame.setAchsenFormat(1d, "0",1);
		statistikForFrame.pack();

		// Either close event resets the singleton; after the frame is closed, getInstance builds a
		// new object and create has to be called again.
		statistikForFrame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				instanceClient = null;
			}
			@Override
			public void windowClosed(WindowEvent e) {
				instanceClient = null;
			}
		});
		statistikForFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// These chart types are disabled in the chart-type menu, so the user cannot switch this
		// chart to them.
		statistikForFrame.setMenuItemDiagrammTypDisabled(new DiagrammTyp[]{
				DiagrammTyp.BLASE,
				DiagrammTyp.KREIS2D,
				DiagrammTyp.KREIS3D,
				DiagrammTyp.SPIDERWEB,
				DiagrammTyp.SAEULE_STAPEL2D,
				DiagrammTyp.SAEULE_STAPEL3D,
				DiagrammTyp.SAEULE2D,
				DiagrammTyp.SAEULE3D });

		// Second chart with the same settings, used only for embedding via getPanel and
		// getJMenuBar. Its createSerienClient call clears and refills the same Serie objects the
		// first chart received, so both charts hold the same instances.
		statistikForPanel = new StatistikGui(launcher, 	title,
										dbKey,
										DiagrammTyp.LINIE_LINEAR,
										false,
										false,
										true,
										createSerienClient(clientCpuStatistics, clientRamStatistics, serverCpuStatistics, latenzStatistics),
										false,
										DiagrammPeriode.STUNDE,
										StatistikGui.Ausrichtung.BOTTOM,
										false);
		if (dateFromSet != null && dateToSet != null) {
			statistikForPanel.setDateSubTitle(dateFormatMinute.format(dateFromSet) + " - " + dateFormatMinute.format(dateToSet));
		}

		// Kept invisible; only its panel and menu bar are handed out.
		statistikForPanel.setFrameVisible(false);
		statistikForPanel.setMinMaxYValue(0, 100, true);
		statistikForPanel.setSetSubtitleOhneTitle(true);
		statistikForPanel.setIconImage(graphic.getIconsForNavigation().getStatistics().getImage());
		statistikForPanel.setMinimumSize(new Dimension(heigthSize,widthSize));
		statistikForPanel.setPreferredSize(new Dimension(heigthSize,widthSize));
		statistikForPanel.setTitle(dict.translate("Auslastungshistorie"));
		statistikForPanel.setAchsenFormat(1d, "0",1);
		statistikForPanel.pack();

		statistikForPanel.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				instanceClient = null;
			}
			@Override
			public void windowClosed(WindowEvent e) {
				instanceClient = null;
			}
		});
		statistikForPanel.setMenuItemDiagrammTypDisabled(new DiagrammTyp[]{
				DiagrammTyp.BLASE,
				DiagrammTyp.KREIS2D,
				DiagrammTyp.KREIS3D,
				DiagrammTyp.SPIDERWEB,
				DiagrammTyp.SAEULE_STAPEL2D,
				DiagrammTyp.SAEULE_STAPEL3D,
				DiagrammTyp.SAEULE2D,
				DiagrammTyp.SAEULE3D });
		statistikForPanel.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	}

	/**
	 * Liste zusammengesetzt aus Arbeitsplatz-Auslastung (CPU, RAM), Server-Auslastung und Latenzzeit
	 * @param clientCpuStatistics
	 * @param clientRamStatistics
	 * @param serverCpuStatistics
	 * @param latenzStatistics
	 * @return
	 */
	private List<Serie> createSerienClient(SortedMap<Date, Double> clientCpuStatistics, SortedMap<Date, Double> clientRamStatistics, SortedMap<Date, Double> serverCpuStatistics, SortedMap<Date, Double> latenzStatistics) {
		// Only dates present in the client CPU map drive the loop. The other three maps are read
		// with the same key, so a date missing from one of them gives a null value for that
		// series.
		Set<Date> datum = clientCpuStatistics.keySet();
		List<Date> datumList = new ArrayList<Date>(datum);
		// Copying the keys and sorting them puts the points in natural Date order, whatever
		// comparator the map uses.
		Collections.sort(datumList);
		// Clearing first keeps a second call from appending duplicate points to series that the
		// first chart still references.
		serieSCPU.clear();
		serieCRAM.clear();
		serieCCPU.clear();
		serieLatenz.clear();

		for(Date key : datumList ) {

			serieCCPU.add(new TYPaar(new DateUtil(key), clientCpuStatistics.get(key)));
			serieCRAM.add(new TYPaar(new DateUtil(key), clientRamStatistics.get(key)));
			serieSCPU.add(new TYPaar(new DateUtil(key), serverCpuStatistics.get(key)));
			serieLatenz.add(new TYPaar(new DateUtil(key), latenzStatistics.get(key)));


		}

		List<Serie> serienListe = new ArrayList<Serie>();
		serienListe.add(serieCCPU);
		serienListe.add(serieCRAM);
		serienListe.add(serieSCPU);
		serienListe.add(serieLatenz);


		// The first and last CPU points set the chart's time range. With map dates T1 < T2 < T3,
		// dateFromSet becomes T1 and dateToSet becomes T3.
		if (serieCCPU != null) {
			WertePaar wertePaar = serieCCPU.get(0);
			if (wertePaar != null) {
				dateFromSet.setTime(((TYPaar)wertePaar).getDate().getTime());
			}
			WertePaar wertePaar2 = serieCCPU.get(serieCCPU.size() -1);
			if (wertePaar2 != null) {
				dateToSet.setTime(((TYPaar)wertePaar2).getDate().getTime());
			}
		}
		return serienListe;
	}

	/**
	 * Singelton-Pattern
	 * @param launcher
	 * @return
	 */
	public static GraphikPanelClient getInstance(LauncherInterface launcher) {
		// Lazy, unsynchronized creation; the launcher argument is used only when no instance
		// exists yet.
		if (instanceClient == null) {
			instanceClient = new GraphikPanelClient(launcher);
		}
		return instanceClient;
	}

	/**
	 *
	 * @return
	 */
	public JFrame getStatistikFrameForFrame() {
		// Null until create has run.
		return statistikForFrame;
	}

	/**
	 *
	 * @return
	 */
	public JPanel getPanel(SusGui susGui) {
		// Delegates to the hidden chart; returns null before create has run.
		return statistikForPanel != null ? statistikForPanel.getPanel(susGui) : null;
	}

	/**
	 *
	 * @return
	 */
	public JMenuBar getJMenuBar() {
		return statistikForPanel != null ? statistikForPanel.getJMenuBar() : null;
	}

}
