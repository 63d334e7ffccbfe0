/*
 * Shows server CPU and RAM load history in one StatistikGui window that is shared as a single
 * instance. getInstance builds the window on its first call. The constructor turns the two
 * date-keyed maps into line series through createSerienServer, and createFrameServer places them
 * in the frame. The window listener clears the shared instance again when the window closes. A
 * "Skalieren" entry in the window's third menu lets the user pick a new date range in zoomen,
 * which reloads both series on a separate thread and redraws the same frame.
 */
package de.belnevex.emps.skm.gui.sus;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.DateClass;
import de.belnevex.emps.base.ui.diagramm.statistik.StatistikGui;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammPeriode;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammTyp;
import de.belnevex.emps.base.ui.diagramm.statistik.model.Serie;
import de.belnevex.emps.base.ui.diagramm.statistik.model.TYPaar;
import de.belnevex.emps.server.dataModel.DataServer;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class GraphikPanelSKMServer {

	/**
	 * Set by getInstance and reset to null by the window listener, so only one history window
	 * exists until it is closed.
	 */
	private static GraphikPanelSKMServer instanceServer;
	private final Translator dict;
	private final MeisGraphic graphic;
	private final de.belnevex.emps.base.ui.diagramm.statistik.model.Serie serieSCPU;
	private final de.belnevex.emps.base.ui.diagramm.statistik.model.Serie serieSRAM;
	private final String title;
	private final String dbKey;
	private final LauncherInterface launcher;
	private final StatistikGui frame;
	private final int heigthSize = 500;
	private final int widthSize = 250;
	private JMenuItem zoomMenu;
	private JMenu menuTMP;
	/**
	 * Date objects created once and then overwritten with setTime in createSerienServer, so both
	 * the subtitle and the zoom dialog see the range that is currently plotted.
	 */
	private final Date dateFromSet;
	private final Date dateToSet;

	static final DateFormat dateFormatMinute = new SimpleDateFormat("HH:mm:ss dd/MM/yyyy");

	private GraphikPanelSKMServer(
			LauncherInterface launcher,
			SortedMap<Date, Double> cpuList,
			SortedMap<Date, Double> ramList
	) {
		this.launcher = launcher;
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		this.serieSCPU = new de.belnevex.emps.base.ui.diagramm.statistik.model.Serie(dict.translate("Server(CPU)"), "", "%", 0, 0);
		this.serieSRAM = new de.belnevex.emps.base.ui.diagramm.statistik.model.Serie(dict.translate("Server(RAM)"), "", "", 0, 0);
		this.title = "";
		this.dbKey = "skmserverauslastung";
		this.dateFromSet = new Date();
		this.dateToSet =  new Date();

		this.frame = createFrameServer(cpuList, ramList);

		frame.setVisible(true);
	}

	/**
	 * Rebuilds both series from scratch. The timestamps come only from the CPU map, and each one
	 * is also looked up in the RAM map, so the RAM map is expected to hold the same keys. Clearing
	 * first lets zoomen reuse the same Serie objects. The CPU map must not be empty, because its
	 * first and last points set dateFromSet and dateToSet; both callers in this code check size >
	 * 0 first.
	 */
	private List<Serie> createSerienServer(SortedMap<Date, Double> cpuList, SortedMap<Date, Double> ramList) {

		Set<Date> datum = cpuList.keySet();
		List<Date> datumList = new ArrayList<Date>(datum);
		Collections.sort(datumList);
		serieSCPU.clear();
		serieSRAM.clear();

		for(Date key : datumList) {
			serieSCPU.add(new TYPaar(new DateUtil(key), cpuList.get(key)));
			serieSRAM.add(new TYPaar(new DateUtil(key), ramList.get(key)));
		}

		List<Serie> serienListe = new ArrayList<Serie>();
		serienListe.add(serieSCPU);

			serienListe.add(serieSRAM);

		// After sorting, index 0 and size - 1 hold the earliest and latest timestamps, e.g. points
		// at 10:00, 10:15 and 10:30 give the range 10:00 - 10:30.
		dateFromSet.setTime(((TYPaar)serieSCPU.get(0)).getDate().getTime());
		dateToSet.setTime(((TYPaar)serieSCPU.get(serieSCPU.size() - 1)).getDate().getTime());

		return serienListe;
	}

	/**
	 * createSerienServer runs inside the StatistikGui constructor call, so dateFromSet and
	 * dateToSet are already filled when the subtitle is formatted below. The Y axis is fixed to
	 * the range 0 to 100.
	 */
	private StatistikGui createFrameServer(SortedMap<Date, Double> cpuList, SortedMap<Date, Double> ramList) {

		StatistikGui frame = new StatistikGui(
				launcher,
				title,
				dbKey,
				de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammTyp.LINIE_LINEAR,
				false,
				false,
				true,
				createSerienServer(cpuList, ramList),
				false,
				DiagrammPeriode.STUNDE,
				StatistikGui.Ausrichtung.BOTTOM, false);


		frame.setDateSubTitle(dateFormatMinute.format(dateFromSet) + " - " + dateFormatMinute.format(dateToSet));
		frame.setIconImage(graphic.getIconsForNavigation().getStatistics().getImage());
		frame.setMinMaxYValue(0, 100, true);
		frame.setSetSubtitleOhneTitle(true);
		frame.setMinimumSize(new Dimension(heigthSize, widthSize));
		frame.setPreferredSize(new Dimension(heigthSize, widthSize));
		frame.setTitle(dict.translate("Auslastungshistorie"));
		frame.pack();

		// Both events clear the shared instance, so the next getInstance call builds a fresh
		// window instead of returning a disposed one.
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				instanceServer = null;
			}

			@Override
			public void windowClosed(WindowEvent e) {
				instanceServer = null;
			}
		});
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		zoomMenu = new JMenuItem(dict.translate("Skalieren"));
		// Index 2 is the third menu of the bar that StatistikGui supplies, so that bar needs at
		// least three menus before the zoom item can be attached.
		menuTMP = frame.getJMenuBar().getMenu(2);
		zoomMenu.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				zoomen();
			}
		});
		menuTMP.addSeparator();
		menuTMP.add(zoomMenu);
		return frame;
	}

	/**
	 * Opens the date dialog just below the menu. On confirmation, it queries averaged CPU and RAM
	 * load for the chosen range on a background thread. It then replaces the series of the
	 * existing frame, or shows a no-data message if either result is null or empty.
	 */
	private void zoomen() {
		Point locationOnScreen = menuTMP.getLocationOnScreen();
		int x = (int)locationOnScreen.getX();
		// Adds the menu height to the screen y so that the dialog appears under the menu title
		// rather than over it.
		int y = (int)locationOnScreen.getY() + (int)menuTMP.getSize().getHeight();

		DateClass dateClass = new DateClass(launcher, dateFromSet, dateToSet);
		dateClass.setLocation(x, y);
		dateClass.setVisible(true);
		if (dateClass.isOk()) {
			final Date dateFrom = dateClass.getDateFrom();
			final Date dateTo = dateClass.getDateTo();

			Thread thread = new Thread(new Runnable() {
				public void run() {
					todoMethod(dateFrom, dateTo);
				}

				private void todoMethod(Date dateFrom, Date dateTo) {
					// The screen width minus 100, e.g. 1820 on a screen 1920 pixels wide, is
					// passed as the third argument of both load queries.
					int anzahl = Toolkit.getDefaultToolkit().getScreenSize().width - 100;
					DataServer dataserver = launcher.getDataserver();
					SortedMap<Date, Double> cpuStatistics = dataserver.getServerCPULoadAVG(dateFrom, dateTo, anzahl);
					SortedMap<Date, Double> ramStatistics = dataserver.getServerRAMLoadAVG(dateFrom, dateTo, anzahl);

					if(cpuStatistics != null && ramStatistics != null
							&& cpuStatistics.size() > 0
							&& ramStatistics.size() > 0) {
						frame.setSerie(createSerienServer(cpuStatistics, ramStatistics));
						// Rebuilt after createSerienServer has overwritten dateFromSet and
						// dateToSet with the new first and last points.
						frame.setDateSubTitle(dateFormatMinute.format(dateFromSet) + " - " + dateFormatMinute.format(dateToSet));
						frame.createDiagrammTyp(DiagrammTyp.LINIE_LINEAR);
					}
					else {
						JOptionPane.showMessageDialog(null, dict.translate("Keine Daten ..."), dict.translate("Nachricht"), JOptionPane.INFORMATION_MESSAGE, graphic.getIconsForNavigation().getAttentionRed());
					}
				}
			});

			WaitingDialogThread waitingDialogThread = new WaitingDialogThread((JFrame)null, dict, thread);
			waitingDialogThread.start();
		}
	}

	/**
	 * Synchronized lazy creation. While a window is open, later calls return it unchanged and
	 * ignore the maps passed in.
	 */
	public static synchronized GraphikPanelSKMServer getInstance(
			LauncherInterface launcher,
			SortedMap<Date, Double> cpuList,
			SortedMap<Date, Double> ramList
	) {
		if(instanceServer == null) {
			instanceServer = new GraphikPanelSKMServer(launcher, cpuList, ramList);
		}
		return instanceServer;
	}
}
