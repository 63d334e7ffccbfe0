/*
 * A single window that shows the last ten minutes of load history from SusArchive as a line chart.
 * The constructor builds the series and the StatistikGui, then starts a thread that shows the
 * window and rebuilds the chart every 30 seconds while the window is visible. If the archive holds
 * fewer than two entries, createSerien shows a message and sets setNull, and getInstance then
 * returns null. Closing the window clears the stored instance, so the next call builds a new one.
 */
package de.belnevex.emps.base.ui.sus;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.diagramm.statistik.StatistikGui;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammPeriode;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammTyp;
import de.belnevex.emps.base.ui.diagramm.statistik.model.Serie;
import de.belnevex.emps.base.ui.diagramm.statistik.model.TYPaar;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Ein Fenster, das den Verlauf der Auslastung der letzten 10 Minuten anzeigt
 * 
 */
public class GraphikPanel extends JMABFrame implements Runnable {
	/**
	 * Refresh period of the run loop, in milliseconds.
	 */
	private final long SLEEP 			= 30000; 	// in ms
	private StatistikGui statistikGui;
	private JPanel graphikPanel;
	private final SusArchive susArchive;
	private final Translator dict;
	private Thread thread;
	private final Serie serieCCPU;
	private final Serie serieCRAM;
	private final Serie serieSCPU;
	private final Serie serieLatenz;
	private final Serie serieUserCount;

	private final LauncherInterface launcher;
	
	private SortedMap<Date, List<Double>> datenMap;
		private List<Date> tmpData;
	private final String title;
	private final String dbKey;




	private final int heigthSize = 570;
	private final int widthSize = 250;
	private boolean isPacked;
	/**
	 * Static flag set by createSerien when there is too little data; getInstance drops the
	 * instance while it is true, and the constructor resets it.
	 */
	private static boolean setNull = false;
	private static GraphikPanel instance ;

	private GraphikPanel(final LauncherInterface abstractLauncher,
			final SusArchive susArchive, final JFrame parent) {

		this.launcher = abstractLauncher;
		this.susArchive = susArchive;
		this.dict = abstractLauncher.getTranslator();
		datenMap = new TreeMap<Date, List<Double>>();
		tmpData = new ArrayList<Date>();
		setNull = false;
		setTitle(dict.translate("Auslastungshistorie"));
		setIconImage(abstractLauncher.getGraphic().getIconsForNavigation()
				.getStatistics().getImage());
		// Dimension takes width first, so the window is 570 wide and 250 high.
		setPreferredSize(new Dimension(heigthSize, widthSize));
		setMinimumSize(new Dimension(heigthSize, widthSize));
		// Both handlers clear the singleton, so a later getInstance builds a fresh window.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				instance = null;
			}
			@Override
			public void windowClosed(WindowEvent e) {
				instance = null;
			}
		});

		setDefaultCloseOperation(JMABFrame.DISPOSE_ON_CLOSE);

		title = "";
		dbKey = "clientauslastung";

		//-------------------------------------------------------------

		serieCCPU = new Serie(dict.translate("Arbeitsplatz(CPU)"), "", "%", 0, 0);
		serieCRAM = new Serie(dict.translate("Arbeitsplatz(RAM)"), "", "ms", 0, 0);
		serieSCPU = new Serie(dict.translate("Server(CPU)"), 0, 0);
		serieLatenz = new Serie(dict.translate("Latenzzeit"), 0, 1);
		serieUserCount = new Serie(dict.translate("Benutzeranzahl"), 0, 2);

		// A null list means too little data; no chart and no refresh thread are created in that
		// case.
		List<Serie> list = createSerien();
		if (list != null) {

			statistikGui = new StatistikGui(abstractLauncher, title, dbKey, DiagrammTyp.LINIE_LINEAR, false, true, true, list, false, DiagrammPeriode.MINUTE, StatistikGui.Ausrichtung.BOTTOM , false);

			statistikGui.setTickUnitSource(StatistikGui.NumberAxisValue.STANDARD);
			statistikGui.setAxisAngle(StatistikGui.AxisAngle.HORIZONTAL);
			statistikGui.setSetSubtitleOhneTitle(true);
			statistikGui.setMinMaxYValue(0, 100, true);
			statistikGui.setVisible(false);
			graphikPanel = statistikGui.getPanel(this);
			graphikPanel.setSize(new Dimension(heigthSize, widthSize));
			setLocationRelativeTo(parent);
			add(graphikPanel);
			pack();
			init();
			// The thread executes run below, which makes the window visible and refreshes it.
			thread = new Thread(this);
			thread.start();

		}
	}


	private void init() {
		final List<Serie> serienListe = createSerien();
		if (serienListe != null) {
			// The chart is rebuilt on the event dispatch thread, because init is also called from
			// the refresh thread.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					getSize();

					// The chart is replaced only when the first series, client CPU, has points;
					// otherwise the old chart stays.
					if (serienListe.get(0).size() > 0) {
						statistikGui.createNewPanel(serienListe);
						statistikGui.setMinMaxYValue(0, 100, true);

						if (graphikPanel != null) {
							remove(graphikPanel);
						}
						graphikPanel = statistikGui.getPanel();
						add(graphikPanel);
					}

					invalidate();
					repaint();
				}
			});
		}
		// Packs only the first time init runs, so later refreshes keep the window's current size.
		if (!isPacked) {
			isPacked = true;
			pack();
		}
	}

	private List<Serie> createSerien() {

		List<Serie> serienListe = new ArrayList<Serie>();
		int minAnzahlAntraege = 2;
		// Copied into a TreeMap so the entries are sorted by date, which the subMap range below
		// needs.
		datenMap = new TreeMap<Date, List<Double>>(susArchive.readFromFile(false));
		if (datenMap.size() < minAnzahlAntraege) { // zu wenig Daten
			JOptionPane.showMessageDialog(
					null,
					dict.translate("Keine Daten ..."),
					"Nachricht", JOptionPane.INFORMATION_MESSAGE,
					launcher.getGraphic().getIconsForNavigation()
					.getAttentionRed());
			setNull = true;
			return null;
		}
		Date key;
		List<Double> row;
		serieCCPU.clear();
		serieCRAM.clear();
		serieSCPU.clear();
		serieLatenz.clear();
		serieUserCount.clear();
		DateUtil aktuellDatum = new DateUtil( launcher.getDataserver().getServerDate());
		DateUtil dateVor10  = aktuellDatum.addMinute(-10);
		// Keeps entries from ten minutes before the server's current time (inclusive) up to that
		// time (exclusive).
		datenMap 		= datenMap.subMap(dateVor10,aktuellDatum);
		Set<Date> sData = datenMap.keySet();

		tmpData = new ArrayList<Date>(sData);

		// i counts down from size−1 to 0 while j = k − i counts up, so points are added in
		// ascending date order. For example, with 3 entries i goes 2, 1, 0 and j goes 0, 1, 2.
		int i = tmpData.size();
		int k = i - 1;
		while (--i >= 0) {
			int j = k - i;
			key	 = tmpData.get(j);
			row	 = datenMap.get(key);

			DateUtil dateUtil = new DateUtil(key);
			// Each row must have at least seven values. Index 2 feeds client CPU, 3 client RAM, 0
			// server CPU, 5 latency and 6 the user count.
			serieCCPU.add(new TYPaar(dateUtil, row.get(2)));
			serieCRAM.add(new TYPaar(dateUtil, row.get(3)));
			serieSCPU.add(new TYPaar(dateUtil, row.get(0)));
			serieLatenz.add(new TYPaar(dateUtil, row.get(5)));
			serieUserCount.add(new TYPaar(dateUtil, row.get(6)));
		}

		// The chart receives these four series in this order, and init checks the first one for
		// data.
		serienListe.add(serieCCPU);
		serienListe.add(serieCRAM);
		serienListe.add(serieSCPU);
		serienListe.add(serieLatenz);

		return serienListe;
	}

	/**
	 * Ends once the window is no longer visible; an interrupt during the sleep only triggers the
	 * next refresh earlier.
	 */
	public void run() {
		setVisible(true);
		while(isVisible()){
			init();
			try {
				Thread.sleep(SLEEP);
			} catch (InterruptedException e) {	}
		}
	}

	public static synchronized GraphikPanel getInstance(final LauncherInterface abstractLauncher, final SusArchive susArchive, final JFrame parent) {
			if (instance == null) {
				instance = new GraphikPanel(abstractLauncher, susArchive, parent);
			}
			// Whenever setNull is true the stored instance is discarded and null is returned,
			// including right after a construction that found too little data.
			if (setNull){
				instance = null;
			}
			return instance;
	}

}
