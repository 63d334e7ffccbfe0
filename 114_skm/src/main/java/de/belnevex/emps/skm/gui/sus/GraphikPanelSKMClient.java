/*
 * Opens a single chart window that shows load history for one person as four timestamped series:
 * client CPU, client RAM, server CPU and latency. getInstance reuses the open window, and a window
 * listener clears the static slot on close. The Skalieren menu item opens a date-range dialog,
 * then reloads the statistics for the new range on a background thread and replaces the chart's
 * series and subtitle. The four Serie fields and the two range dates are shared, mutable state:
 * createSerienClient clears and refills the series and moves the range dates, which the subtitle
 * and zoom dialog then read.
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
import javax.swing.WindowConstants;

public class GraphikPanelSKMClient {

	/**
	 * Non-null while a window is open, and reset to null by the window listener.
	 */
	private static GraphikPanelSKMClient instanceClient;

	private final Translator dict;
	private final MeisGraphic graphic;

	private final Serie serieSCPU;

	private final Serie serieCCPU;
	private final Serie serieCRAM;
	private final Serie serieLatenz;
	private final String title;
	private final String dbKey;
	private final LauncherInterface launcher;
	private final StatistikGui frame;
	private final int heigthSize = 500;
	private final int widthSize = 250;

	/**
	 * Formats time first, then day/month/year, and is used for both ends of the subtitle range.
	 */
	static final DateFormat dateFormatMinute = new SimpleDateFormat("HH:mm:ss dd/MM/yyyy");
	private JMenuItem zoomMenu;
	private JMenu menuTMP;

	/**
	 * The references are final but the Date values are mutable: createSerienClient overwrites them
	 * with setTime, so the initial "now" values are replaced before the subtitle is formatted.
	 */
	private final Date dateFromSet;
	private final Date dateToSet;
	private final Long person_id;

	public GraphikPanelSKMClient(SortedMap<Date, Double> clientCpuStatistics, SortedMap<Date, Double> clientRamStatistics,
			SortedMap<Date, Double> serverCpuStatistics, SortedMap<Date, Double> latenzStatistics, LauncherInterface launcher, long person_id) {
		this.launcher = launcher;
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		serieCCPU = new Serie(dict.translate("Arbeitsplatz(CPU)"), "", "%", 0, 0);
		serieCRAM = new Serie(dict.translate("Arbeitsplatz(RAM)"), "", "ms", 0, 0);
		serieSCPU = new Serie(dict.translate("Server(CPU)"), 0, 0);
		serieLatenz = new Serie(dict.translate("Latenzzeit"), 0, 1);
		this.title = "";
		this.dbKey = "skmclientauslastung";
		this.dateFromSet = new Date();
		this.dateToSet = new Date();
		this.person_id = person_id;
		// The series and range dates are filled while the frame is built, so the frame is only
		// shown afterwards.
		frame = createFrameClient(clientCpuStatistics, clientRamStatistics, serverCpuStatistics, latenzStatistics);
		frame.setVisible(true);
	}

	private StatistikGui createFrameClient(SortedMap<Date, Double> clientCpuStatistics, SortedMap<Date, Double> clientRamStatistics,
			SortedMap<Date, Double> serverCpuStatistics, SortedMap<Date, Double> latenzStatistics) {
		StatistikGui frame = new StatistikGui(launcher, title, dbKey, DiagrammTyp.LINIE_LINEAR, false, false, true,
				createSerienClient(clientCpuStatistics, clientRamStatistics, serverCpuStatistics, latenzStatistics), false, DiagrammPeriode.STUNDE,
				StatistikGui.Ausrichtung.BOTTOM, false);

		// es soll Datum und Uhrzeit angezeigt werden
		frame.setDateSubTitle(dateFormatMinute.format(dateFromSet) + " - " + dateFormatMinute.format(dateToSet));
		frame.setMinMaxYValue(0, 100, true);

		frame.setSetSubtitleOhneTitle(true);
		frame.setIconImage(graphic.getIconsForNavigation().getStatistics().getImage());
		frame.setMinimumSize(new Dimension(500, 250));
		frame.setPreferredSize(new Dimension(500, 250));
		frame.setTitle(dict.translate("Auslastungshistorie"));
		frame.pack();

		// Both handlers reset the singleton, so the next getInstance call builds a fresh window.
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				instanceClient = null;
			}

			@Override
			public void windowClosed(WindowEvent e) {
				instanceClient = null;
			}
		});

		frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		zoomMenu = new JMenuItem(dict.translate("Skalieren"));
		// Requires the StatistikGui menu bar to have at least three menus, because the zoom item
		// goes into the third one.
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

	private List<Serie> createSerienClient(SortedMap<Date, Double> clientCpuStatistics, SortedMap<Date, Double> clientRamStatistics,
			SortedMap<Date, Double> serverCpuStatistics, SortedMap<Date, Double> latenzStatistics) {
		// The time axis comes only from the client CPU keys, and the other three maps are looked
		// up by the same keys, so a key missing from one of them gives a null value at that point.
		Set<Date> datum = clientCpuStatistics.keySet();
		List<Date> datumList = new ArrayList<Date>(datum);
		Collections.sort(datumList);

		// The series are reused across zooms, so clearing them keeps old points from mixing with
		// new ones.
		serieSCPU.clear();
		serieCRAM.clear();
		serieCCPU.clear();
		serieLatenz.clear();

		for (Date key : datumList) {
			serieCCPU.add(new TYPaar(new DateUtil(key), clientCpuStatistics.get(key)));
			serieCRAM.add(new TYPaar(new DateUtil(key), clientRamStatistics.get(key)));
			serieSCPU.add(new TYPaar(new DateUtil(key), serverCpuStatistics.get(key)));
			serieLatenz.add(new TYPaar(new DateUtil(key), latenzStatistics.get(key)));
		}

		List<Serie> serienListe = new ArrayList<Serie>();

		// The list order is fixed: client CPU, client RAM, server CPU, latency.
		serienListe.add(serieCCPU);
		serienListe.add(serieCRAM);
		serienListe.add(serieSCPU);
		serienListe.add(serieLatenz);

		// The range runs from the first to the last client CPU point, so clientCpuStatistics must
		// have at least one entry or get(0) throws.
		dateFromSet.setTime(((TYPaar) serieCCPU.get(0)).getDate().getTime());
		dateToSet.setTime(((TYPaar) serieCCPU.get(serieCCPU.size() - 1)).getDate().getTime());

		return serienListe;
	}

	private void zoomen() {
		// Places the dialog directly below the menu, at the menu's x position and at its top y
		// plus its height.
		Point locationOnScreen = menuTMP.getLocationOnScreen();
		int x = (int) locationOnScreen.getX();
		int y = (int) locationOnScreen.getY() + (int) menuTMP.getSize().getHeight();
		DateClass dateClass = new DateClass(launcher, dateFromSet, dateToSet);
		dateClass.setLocation(x, y);
		dateClass.setVisible(true);

		// The reload runs only when the dialog was confirmed; otherwise nothing changes.
		if (dateClass.isOk()) {
			final Date dateFrom = dateClass.getDateFrom();
			final Date dateTo = dateClass.getDateTo();

			Thread thread = new Thread(new Runnable() {

				private SortedMap<Date, Double> clientCpuStatistics;
				private SortedMap<Date, Double> clientRamStatistics;
				private SortedMap<Date, Double> serverCpuStatistics;
				private SortedMap<Date, Double> latenzStatistics;

				@Override
				public void run() {
					todoMethod(dateFrom, dateTo);
				}

				private void todoMethod(Date dateFrom, Date dateTo) {
					// The screen width minus 100 is passed as anzahl to each query; for example, a
					// 1920-pixel screen gives 1820.
					int anzahl = Toolkit.getDefaultToolkit().getScreenSize().width - 100;
					DataServer dataserver = launcher.getDataserver();
					clientCpuStatistics = dataserver.getClientCPULoadAVG(dateFrom, dateTo, anzahl, person_id);
					clientRamStatistics = dataserver.getClientRAMLoadAVG(dateFrom, dateTo, anzahl, person_id);
					serverCpuStatistics = dataserver.getServerRAMLoadAVG(dateFrom, dateTo, anzahl, person_id);
					latenzStatistics = dataserver.getClientLatenzLoadAVG(dateFrom, dateTo, anzahl, person_id);

					// Only the client CPU and RAM results are null-checked; if either is null a
					// message appears and the chart keeps its previous data.
					if (clientCpuStatistics != null && clientRamStatistics != null) {
						// The refilled series objects are handed back to the frame, and the
						// subtitle is formatted afterwards, so it shows the range just set by
						// createSerienClient.
						frame.setSerie(createSerienClient(clientCpuStatistics, clientRamStatistics, serverCpuStatistics, latenzStatistics));

						// es soll Datum und Uhrzeit angezeigt werden
						frame.setDateSubTitle(dateFormatMinute.format(dateFromSet) + " - " + dateFormatMinute.format(dateToSet));
						frame.createDiagrammTyp(DiagrammTyp.LINIE_LINEAR);
					} else {
						JOptionPane.showMessageDialog(null, dict.translate("Keine Daten ..."), dict.translate("Nachricht"),
								JOptionPane.INFORMATION_MESSAGE, graphic.getIconsForNavigation().getAttentionRed());
					}
				}
			});

			// The worker thread is handed to a WaitingDialogThread with no parent frame, which is
			// then started.
			WaitingDialogThread waitingDialogThread = new WaitingDialogThread((JFrame) null, dict, thread);
			waitingDialogThread.start();
		}
	}

	/**
	 * Returns the open window if there is one, ignoring the new arguments; otherwise it builds and
	 * shows a new window.
	 */
	public static GraphikPanelSKMClient getInstance(SortedMap<Date, Double> clientCpuStatistics, SortedMap<Date, Double> clientRamStatistics,
			SortedMap<Date, Double> serverCpuStatistics, SortedMap<Date, Double> latenzStatistics, LauncherInterface launcher, long person_id) {
		if (instanceClient == null) {
			instanceClient = new GraphikPanelSKMClient(clientCpuStatistics, clientRamStatistics, serverCpuStatistics, latenzStatistics, launcher, person_id);
		}
		return instanceClient;
	}
}
