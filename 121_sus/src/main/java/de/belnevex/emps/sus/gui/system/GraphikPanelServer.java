/*
 * Shows server load history (average CPU, peak CPU, RAM and user count over time) as line charts,
 * once as a standalone window and once as an embeddable panel with its menu bar. getInstance hands
 * out one shared object; create then builds four series, and createFrameServer fills them from the
 * maps and builds two StatistikGui objects, each from its own call to createSerienServer. The
 * earliest and latest sample times become the date subtitle. Closing either window clears the
 * shared instance, so the next getInstance call builds a fresh object with no charts until create
 * runs again.
 */
package de.belnevex.emps.sus.gui.system;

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
import javax.swing.WindowConstants;

public class GraphikPanelServer {

	/**
	 * Shared object returned by getInstance; the window listeners below set it back to null when
	 * either chart window closes.
	 */
	private static GraphikPanelServer instanceServer = null;


	private final Translator dict;
	private final MeisGraphic graphic;

	private Serie serieSCPU;
	private Serie serieSCPUMAX;
	private Serie serieSRAM;
	private Serie serieSUSER;

	private String title;
	private String dbKey;

	private final LauncherInterface launcher;

	/**
	 * Dimension takes width first, so both charts get a minimum and preferred size of 500 wide by
	 * 250 high.
	 */
	private final int heigthSize = 500;
	private final int widthSize = 250;

	/**
	 * Start and end of the plotted data. createSerienServer changes these Date objects in place
	 * with setTime; with no data both keep the moment create ran.
	 */
	private Date dateFromSet;
	private Date dateToSet;

	private StatistikGui statistikFrameForFrame;
	private StatistikGui statistikFrameForPanel;

	/**
	 * Formats each end of the subtitle range as hour:minute day/month/year.
	 */
	static final DateFormat dateFormatMinute = new SimpleDateFormat("HH:mm dd/MM/yyyy");


	private GraphikPanelServer(LauncherInterface launcher) {
		this.launcher = launcher;
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
	}

	/**
	 * Must run on the object from getInstance before getPanel or getJMenuBar return anything. Each
	 * call replaces the four series and both chart objects. The maps are keyed by sample time, and
	 * the keys of cpuList decide which times are plotted.
	 */
	public void create(SortedMap<Date, Double> cpuList, SortedMap<Date, Double> cpuMaxList, SortedMap<Date, Double> ramList, SortedMap<Date, Double> userList ) {

		this.serieSCPU = new Serie(
				this.dict.translate("Server (CPU mittel)"),
				"",
				"%",
				0,
				0);
		this.serieSCPU.setYAchsenEinheit("%");

		this.serieSCPUMAX = new Serie(
				this.dict.translate("Server (CPU max)"),
				"",
				"User",
				0,
				0);
		this.serieSCPUMAX.setYAchsenEinheit("%");

		this.serieSRAM = new Serie(
				this.dict.translate("Server(RAM)"),
				"",
				"",
				0,
				0);
		this.serieSRAM.setYAchsenEinheit("%");

		this.serieSUSER = new Serie(
				this.dict.translate("Benutzeranzahl"),
				"",
				"",
				0,
				1);
		this.serieSUSER.setYAchsenEinheit("");

		this.title = "";
		this.dbKey = "skmserverauslastung";

		this.dateFromSet = new Date();
		this.dateToSet = new Date();

	    createFrameServer(cpuList, cpuMaxList, ramList, userList);


	}

	/**
	 * Refills the four shared series with one point per key of cpuList and returns them in the
	 * order CPU average, CPU max, RAM, users. The other maps must hold every key of cpuList: for
	 * the first three a missing key gives null, which fails when unboxed for Math.round.
	 */
	private List<Serie> createSerienServer(SortedMap<Date, Double> cpuList, SortedMap<Date, Double> cpuMAXList,
			SortedMap<Date, Double> ramList, SortedMap<Date, Double> userList) {

		//Date holen und sortieren
		final Set<Date> datum = cpuList.keySet();
		final List<Date> datumList = new ArrayList<>(datum);
		// SortedMap keys already iterate in ascending order; sorting the copy keeps the first and
		// last points as the earliest and latest times used below.
		Collections.sort(datumList);

		//alten inhalt löschen
		this.serieSCPU.clear();
		this.serieSCPUMAX.clear();
		this.serieSRAM.clear();
		this.serieSUSER.clear();

		//Punkte malen
		for(Date key: datumList) {
			// Percent values are rounded to whole numbers, for example 37.6 becomes 38 and 37.4
			// becomes 37; the user count in the fourth line is passed unrounded.
			this. serieSCPU.add(new TYPaar(new DateUtil(key), Math.round(cpuList.get(key))));
			this. serieSCPUMAX.add(new TYPaar(new DateUtil(key), Math.round(cpuMAXList.get(key))));
			this. serieSRAM.add(new TYPaar(new DateUtil(key), Math.round(ramList.get(key))));
			this. serieSUSER.add(new TYPaar(new DateUtil(key), userList.get(key)));
		}


		final List<Serie> serienListe = new ArrayList<Serie>();
		serienListe.add(this.serieSCPU);
		serienListe.add(this.serieSCPUMAX);
		serienListe.add(this.serieSRAM);
		serienListe.add(this.serieSUSER);


		// Points were added in ascending time order, so index 0 and the last index give the
		// subtitle range; an empty cpuList leaves both dates at the time create ran.
		if (this.serieSCPU != null && this.serieSCPU.size() > 0) {
			WertePaar wertePaar = this.serieSCPU.get(0);
			if (wertePaar != null) {
				dateFromSet.setTime(((TYPaar)wertePaar).getDate().getTime());
			}
			wertePaar = this.serieSCPU.get(this.serieSCPU.size() - 1);
			if (wertePaar != null) {
				dateToSet.setTime(((TYPaar)wertePaar).getDate().getTime());
			}
		}
		return serienListe;
	}

	private void createFrameServer(SortedMap<Date, Double> cpuList, SortedMap<Date, Double> cpuMAXList,
			SortedMap<Date, Double> ramList, SortedMap<Date, Double> userList) {

		// Window version of the chart, reached through getStatistikFrameForFrame.
		this.statistikFrameForFrame = new StatistikGui(this.launcher, this.title, this.dbKey, DiagrammTyp.LINIE_LINEAR, false, false, true, createSerienServer(cpuList, cpuMAXList, ramList, userList), false, DiagrammPeriode.STUNDE, StatistikGui.Ausrichtung.BOTTOM, false);

		if (dateFromSet != null && dateToSet != null)
		{
			this.statistikFrameForFrame.setDateSubTitle(dateFormatMinute.format(dateFromSet) + " - " + dateFormatMinute.format(dateToSet));
		}
		this.statistikFrameForFrame.setUebrigeDatenCheckboxVisible(false);

		this.statistikFrameForFrame.setIconImage(this.graphic.getIconsForNavigation().getStatistics().getImage());
		this.statistikFrameForFrame.setMinMaxYValue(0, 100, true);
		this.statistikFrameForFrame.setSetSubtitleOhneTitle(true);
		this.statistikFrameForFrame.setMinimumSize(new Dimension(this.heigthSize, this.widthSize));
		this.statistikFrameForFrame.setPreferredSize(new Dimension(this.heigthSize, this.widthSize));

		this.statistikFrameForFrame.setTitle(dict.translate("Auslastungshistorie"));
		this.statistikFrameForFrame.setAchsenFormat(1.0, "0", 1);

		this.statistikFrameForFrame.pack();

		// Either closing path clears the shared instance, so the next getInstance call starts over
		// with an empty object.
		this.statistikFrameForFrame.addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				GraphikPanelServer.instanceServer = null;
			}

			@Override
			public void windowClosed(WindowEvent e) {
				GraphikPanelServer.instanceServer = null;
			}
		});

		// Only line chart types stay selectable; bubble, pie, spider web and bar types are
		// disabled in the menu.
		this.statistikFrameForFrame.setMenuItemDiagrammTypDisabled(DiagrammTyp.BLASE, DiagrammTyp.KREIS2D, DiagrammTyp.KREIS3D, DiagrammTyp.SPIDERWEB, DiagrammTyp.SAEULE_STAPEL2D, DiagrammTyp.SAEULE_STAPEL3D, DiagrammTyp.SAEULE2D, DiagrammTyp.SAEULE3D);
		this.statistikFrameForFrame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);


		// Panel version, built from a second createSerienServer call; its list holds the same four
		// Serie objects as the window version, so both show the same points.
		this.statistikFrameForPanel = new StatistikGui(this.launcher, this.title, this.dbKey, DiagrammTyp.LINIE_LINEAR, false, false, true, createSerienServer(cpuList, cpuMAXList, ramList, userList), false, DiagrammPeriode.STUNDE, StatistikGui.Ausrichtung.BOTTOM, false);

		if (dateFromSet != null && dateToSet != null)
		{
			this.statistikFrameForPanel.setDateSubTitle(dateFormatMinute.format(dateFromSet) + " - " + dateFormatMinute.format(dateToSet));
		}
		this.statistikFrameForPanel.setUebrigeDatenCheckboxVisible(false);

		this.statistikFrameForPanel.setFrameVisible(false);

		this.statistikFrameForPanel.setIconImage(this.graphic.getIconsForNavigation().getStatistics().getImage());
		this.statistikFrameForPanel.setMinMaxYValue(0, 100, true);
		this.statistikFrameForPanel.setSetSubtitleOhneTitle(true);
		this.statistikFrameForPanel.setMinimumSize(new Dimension(this.heigthSize, this.widthSize));
		this.statistikFrameForPanel.setPreferredSize(new Dimension(this.heigthSize, this.widthSize));

		this.statistikFrameForPanel.setTitle(dict.translate("Auslastungshistorie"));
		this.statistikFrameForPanel.setAchsenFormat(1.0, "0", 1);

		this.statistikFrameForPanel.pack();

		this.statistikFrameForPanel.addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				GraphikPanelServer.instanceServer = null;
			}

			@Override
			public void windowClosed(WindowEvent e) {
				GraphikPanelServer.instanceServer = null;
			}
		});

		this.statistikFrameForPanel.setMenuItemDiagrammTypDisabled(DiagrammTyp.BLASE, DiagrammTyp.KREIS2D, DiagrammTyp.KREIS3D, DiagrammTyp.SPIDERWEB, DiagrammTyp.SAEULE_STAPEL2D, DiagrammTyp.SAEULE_STAPEL3D, DiagrammTyp.SAEULE2D, DiagrammTyp.SAEULE3D);
		this.statistikFrameForPanel.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

	}

	/**
	 * Once an instance exists the launcher argument is ignored; synchronized stops two threads
	 * from each creating one.
	 */
	public static synchronized GraphikPanelServer getInstance(LauncherInterface launcher) {
		if (instanceServer == null) {
			instanceServer = new GraphikPanelServer(launcher);
		}
		return instanceServer;
	}



	/**
	 * Returns null until create has run on this instance.
	 */
	public JPanel getPanel(SusGui susGui) {
		if(this.statistikFrameForPanel != null) {
			return this.statistikFrameForPanel.getPanel(susGui);
		}
		else {
			return null;
		}
	}

	public JMenuBar getJMenuBar() {
		if(this.statistikFrameForPanel != null) {
			return this.statistikFrameForPanel.getJMenuBar();
		}
		else {
			return null;
		}

	}

	/**
	 * Null until create has run on this instance.
	 */
	public JFrame getStatistikFrameForFrame() {
		return statistikFrameForFrame;
	}
}
