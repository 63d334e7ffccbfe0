/*
 * Builds server load history charts from four time-keyed maps: mean CPU, maximum CPU, RAM and user
 * count. A single shared instance comes from getInstance, and create then turns the maps into four
 * series and builds two StatistikGui objects with the same settings, one used as a standalone
 * frame and one, with its frame hidden, whose panel and menu bar are handed out. Closing either
 * window clears the shared instance, so the next getInstance call yields a new object that needs
 * create again. The getters return null until create has run.
 */
package de.belnevex.emps.sus.gui.system;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.diagramm.statistik.StatistikGui;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammPeriode;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammTyp;
import de.belnevex.emps.base.ui.diagramm.statistik.model.Serie;
import de.belnevex.emps.base.ui.diagramm.statistik.model.TYPaar;
import de.belnevex.emps.base.ui.diagramm.statistik.model.WertePaar;
import de.belnevex.emps.sus.gui.SusGui;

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

/**
 * Grafik Panel für die Server Statistik
 */
public class GraphikPanelServer {

	/**
	 * Shared instance: set by getInstance and set back to null by the window listeners of both
	 * charts.
	 */
	private static GraphikPanelServer instanceServer = null;

	private final Translator dict;
	private final MeisGraphic graphic;

	/*
	 * CPU Auslastung Server
	 */
	private Serie serieSCPU;

	/*
	 * CPU MAX Auslastung Server
	 */
	private Serie serieSCPUMAX;

	/*
	 * Speicherauslastung Server
	 */
	private Serie serieSRAM;

	/*
	 * Serie der Anzahl Benutzer auf Server
	 */
	private Serie serieSUSER;

	private String title;
	/**
	 * Chart key given to both StatistikGui constructors; create sets it to a fixed value.
	 */
	private String dbKey;

	private final LauncherInterface launcher;
	/**
	 * Passed as Dimension(heigthSize, widthSize), and Dimension takes width first, so the charts
	 * are sized 500 wide by 250 high.
	 */
	private final int heigthSize = 500;
	private final int widthSize = 250;

	/**
	 * Mutable Date objects that createSerienServer moves to the first and last CPU timestamp; they
	 * feed the chart subtitle.
	 */
	private Date dateFromSet;
	private Date dateToSet;

	private StatistikGui statistikFrameForFrame;
	private StatistikGui statistikFrameForPanel;

	/**
	 * Formatiert das datum als String
	 */
	final static DateFormat dateFormatMinute = new SimpleDateFormat("HH:mm dd/MM/yyyy");

	private GraphikPanelServer(final LauncherInterface launcher) {
		this.launcher = launcher;
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();

	}

	/**
	 * Must be called after getInstance and before the getters. Each call builds four new series
	 * with translated names, CPU and RAM with "%" as the y-axis unit and the user count with none,
	 * then builds both charts from the four maps.
	 */
	public void create(SortedMap<Date, Double> cpuList,
			SortedMap<Date, Double> cpuMaxList, SortedMap<Date, Double> ramList, SortedMap<Date, Double> userList) {

		this.serieSCPU = new Serie(dict.translate("Server (CPU mittel)"), "", "%", 0, 0);
		this.serieSCPU.setYAchsenEinheit("%");
		this.serieSCPUMAX = new Serie(dict.translate("Server (CPU max)"), "", "User", 0, 0);
		this.serieSCPUMAX.setYAchsenEinheit("%");
		this.serieSRAM = new Serie(dict.translate("Server(RAM)"), "", "", 0, 0);
		this.serieSRAM.setYAchsenEinheit("%");
		this.serieSUSER = new Serie(dict.translate("Benutzeranzahl"), "", "", 0, 1);
		this.serieSUSER.setYAchsenEinheit("");


		this.title = "";
		this.dbKey = "skmserverauslastung";
		// Reset to the current time on each call; if cpuList is empty they are never moved, so the
		// subtitle shows the creation time at both ends.
		this.dateFromSet = new Date();
		this.dateToSet = new Date();
		this.createFrameServer(cpuList, cpuMaxList, ramList, userList);

	}

	/**
	 * Timestamps come only from cpuList. Every other map must hold a value for each of those keys:
	 * a missing value unboxes from null and throws NullPointerException, while extra keys in the
	 * other maps are ignored.
	 */
	private List<Serie> createSerienServer(SortedMap<Date, Double> cpuList, SortedMap<Date, Double> cpuMAXList, SortedMap<Date, Double> ramList, SortedMap<Date, Double> userList) {
		/**
		 * Iteriert die Listen um die Date Objekte rauszubekommen
		 *
		 */
		Set<Date> datum = cpuList.keySet();
		List<Date> datumList = new ArrayList<Date>(datum);
		Collections.sort(datumList);

		// Clearing first lets the method run twice (createFrameServer calls it once per chart)
		// without doubling points; both returned lists hold the same four Serie objects, refilled
		// with the same data.
		this.serieSCPU.clear();
		this.serieSCPUMAX.clear();
		this.serieSRAM.clear();
		this.serieSUSER.clear();

		for (Date key : datumList){
			// CPU, CPU max and RAM values are rounded to whole numbers by Math.round, so 42.6
			// becomes 43 and 42.4 becomes 42; the user count is passed on as its Double unchanged.
			this.serieSCPU.add(new TYPaar<DateUtil>(new DateUtil(key), Math.round(cpuList.get(key))));
			this.serieSCPUMAX.add(new TYPaar<DateUtil>(new DateUtil(key), Math.round(cpuMAXList.get(key))));
			this.serieSRAM.add(new TYPaar<DateUtil>(new DateUtil(key), Math.round(ramList.get(key))));
			this.serieSUSER.add(new TYPaar<DateUtil>(new DateUtil(key), userList.get(key)));

		}
		// Alle Serien zu einer Liste hinzufügen
		final List<Serie> serienListe = new ArrayList<>();
		serienListe.add(this.serieSCPU);
		serienListe.add(this.serieSCPUMAX);
		serienListe.add(this.serieSRAM);
		serienListe.add(this.serieSUSER);

		// The range is taken from the first and last CPU points: for points at 10:00, 11:00 and
		// 12:00, dateFromSet becomes 10:00 and dateToSet 12:00.
		if (this.serieSCPU != null && this.serieSCPU.size() > 0) {

			WertePaar wertePaar = serieSCPU.get(0);
			if (wertePaar != null) {
				// setTime changes the existing Date objects in place instead of replacing them.
				dateFromSet.setTime(((TYPaar<DateUtil>) wertePaar).getDate()
						.getTime());
			}
			wertePaar = this.serieSCPU.get(serieSCPU.size() - 1);
			if (wertePaar != null) {
				dateToSet.setTime(((TYPaar<DateUtil>) wertePaar).getDate()
						.getTime());
			}
		}

		return serienListe;
	}


	@SuppressWarnings("deprecation")
	private void createFrameServer(SortedMap<Date, Double> cpuList, SortedMap<Date, Double> cpuMAXList, SortedMap<Date, Double> ramList, SortedMap<Date, Double> userList){


		// The standalone chart window; its series list is built right here inside the constructor
		// call, which also sets the date range used below.
		this.statistikFrameForFrame = new StatistikGui(launcher,
				this.title,
				this.dbKey,
				DiagrammTyp.LINIE_LINEAR,
				false, // Glaettung
				false, // show values
				true, // show legend
				createSerienServer(cpuList, cpuMAXList, ramList, userList),
				false, // YAxis logary
				DiagrammPeriode.STUNDE,
				StatistikGui.Ausrichtung.BOTTOM,
				false);

		if (this.dateFromSet != null && this.dateToSet != null) {
			// The subtitle is the two formatted times joined by " - ".
			this.statistikFrameForFrame.setDateSubTitle(dateFormatMinute.format(this.dateFromSet) + " - " + dateFormatMinute.format(this.dateToSet));
		}

		// Checkbox für übrige Daten ausblenden
		this.statistikFrameForFrame.setUebrigeDatenCheckboxVisible(false);
		this.statistikFrameForFrame.setIconImage(graphic.getIconsForNavigation().getStatistics().getImage());

		// Setzt den Graphen auf den Bereich 0 bis 100
		this.statistikFrameForFrame.setMinMaxYValue(0, 100, true);
		this.statistikFrameForFrame.setSetSubtitleOhneTitle(true);
		this.statistikFrameForFrame.setMinimumSize(new Dimension(this.heigthSize, this.widthSize));
		this.statistikFrameForFrame.setPreferredSize(new Dimension(this.heigthSize, this.widthSize));
		this.statistikFrameForFrame.setTitle(this.dict.translate("Auslastungshistorie"));

		this.statistikFrameForFrame.setAchsenFormat(1.0, "0", 1);
		this.statistikFrameForFrame.pack();

		// Either close event clears the shared instance, so a later getInstance builds a new
		// object with fresh charts.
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

		// Nicht passende Diagrammtypen deaktivieren
		this.statistikFrameForFrame.setMenuItemDiagrammTypDisabled(new DiagrammTyp[]{

				DiagrammTyp.BLASE,
				DiagrammTyp.KREIS2D,
				DiagrammTyp.KREIS3D,
				DiagrammTyp.SPIDERWEB,
				DiagrammTyp.SAEULE_STAPEL2D,
				DiagrammTyp.SAEULE_STAPEL3D,
				DiagrammTyp.SAEULE2D,
				DiagrammTyp.SAEULE3D

		});
		// DISPOSE_ON_CLOSE releases the window when it is closed, which also fires windowClosed.
		this.statistikFrameForFrame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);


		// ----------------------------------------------------------------------------------------------------------------------------------
		this.statistikFrameForPanel = new StatistikGui(launcher,
						this.title,
						this.dbKey,
						DiagrammTyp.LINIE_LINEAR,
						false, // Glaettung
						false, // show values
						true, // show legend
						createSerienServer(cpuList, cpuMAXList, ramList, userList),
						false, // YAxis logary
						DiagrammPeriode.STUNDE,
						StatistikGui.Ausrichtung.BOTTOM,
						false);

		if (this.dateFromSet != null && this.dateToSet != null) {
					this.statistikFrameForPanel.setDateSubTitle(dateFormatMinute.format(this.dateFromSet) + " - " + dateFormatMinute.format(this.dateToSet));
				}

				// Checkbox für übrige Daten ausblenden
				this.statistikFrameForPanel.setUebrigeDatenCheckboxVisible(false);
				this.statistikFrameForPanel.setFrameVisible(false);
				this.statistikFrameForPanel.setIconImage(graphic.getIconsForNavigation().getStatistics().getImage());

				// Setzt den Graphen auf den Bereich 0 bis 100
				this.statistikFrameForPanel.setMinMaxYValue(0, 100, true);
				this.statistikFrameForPanel.setSetSubtitleOhneTitle(true);
				this.statistikFrameForPanel.setMinimumSize(new Dimension(this.heigthSize, this.widthSize));
				this.statistikFrameForPanel.setPreferredSize(new Dimension(this.heigthSize, this.widthSize));
				this.statistikFrameForPanel.setTitle(this.dict
						.translate("Auslastungshistorie"));

				this.statistikFrameForPanel.setAchsenFormat(1.0, "0", 1);
				this.statistikFrameForPanel.pack();

				// Closing this chart's window also clears the shared instance, just like the
				// standalone frame.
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

				// Nicht passende Diagrammtypen deaktivieren
				this.statistikFrameForPanel.setMenuItemDiagrammTypDisabled(new DiagrammTyp[] {

						DiagrammTyp.BLASE,
						DiagrammTyp.KREIS2D,
						DiagrammTyp.KREIS3D,
						DiagrammTyp.SPIDERWEB,
						DiagrammTyp.SAEULE_STAPEL2D,
						DiagrammTyp.SAEULE_STAPEL3D,
						DiagrammTyp.SAEULE2D,
						DiagrammTyp.SAEULE3D

				});
				this.statistikFrameForPanel.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	}



	/**
	 * Synchronized so concurrent callers share one instance; the launcher argument is used only
	 * when the instance is first created and is ignored on later calls.
	 */
	public static synchronized GraphikPanelServer getInstance(LauncherInterface launcher) {
		if (GraphikPanelServer.instanceServer == null) {
			GraphikPanelServer.instanceServer = new GraphikPanelServer(launcher);
		}
		return GraphikPanelServer.instanceServer;
	}

	/**
	 * Returns null if create has not run on this instance.
	 */
	public JPanel getPanel(SusGui susGui){
		return this.statistikFrameForPanel != null ? this.statistikFrameForPanel.getPanel(susGui) : null;
	}

	public JMenuBar getJMenuBar(){
		return this.statistikFrameForPanel != null ? this.statistikFrameForPanel.getJMenuBar() : null;
	}

	/**
	 * Null until create has run on this instance.
	 */
	public JFrame getStatistikFrameForFrame(){
		return this.statistikFrameForFrame;
	}
}
