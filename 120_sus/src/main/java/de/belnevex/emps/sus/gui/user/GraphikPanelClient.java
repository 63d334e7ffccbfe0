/*
 * Builds the load-history chart for the client statistics tab as two identically configured
 * StatistikGui instances. The first is meant as a standalone frame. The second is kept hidden so
 * its panel and menu bar can be embedded. getInstance hands out one shared object, and create then
 * fills four series (client CPU, client RAM, server CPU, latency) from date-keyed maps and builds
 * both charts. The time range in each subtitle comes from the first and last client-CPU
 * timestamps, recorded while the series are filled. Closing either chart window clears the shared
 * instance, so the next getInstance call starts over.
 */
package de.belnevex.emps.sus.gui.user;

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

/**
 * zeigt die client Registerkarte Statistik
 * 
 */

public class GraphikPanelClient {
	/**
	 * Shared instance handed out by getInstance; the window listeners of both charts set it back
	 * to null on close, so the next getInstance call builds a new object.
	 */
	private static GraphikPanelClient instanceClient;

	private final Translator dict;
	private final MeisGraphic graphic;


	/**
	 * create builds these series anew, and every createSerienClient call empties and refills them,
	 * so both charts receive lists holding these same Serie objects.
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

	private final int heigthSize = 500;
	private final int widthSize = 250;
	
	final static DateFormat dateFormatMinute = new SimpleDateFormat("HH:mm dd/MM/yyyy");
	/**
	 * Start and end of the plotted time range, shown in the chart subtitle.
	 */
	private Date dateFromSet;
	private Date dateToSet;

	private GraphikPanelClient(LauncherInterface launcher) {
		this.launcher = launcher;
		this.dict = this.launcher.getTranslator();
		this.graphic = this.launcher.getGraphic();
	}

	/**
	 * Entry point after getInstance. Only the keys of clientCpuStatistics drive the series, and
	 * the other three maps are looked up by those keys. Until this runs,
	 * getStatistikFrameForFrame, getPanel and getJMenuBar return null.
	 */
	public void create(SortedMap<Date, Double> clientCpuStatistics, SortedMap<Date, Double> clientRamStatistics,
			SortedMap<Date, Double> serverCpuStatistics, SortedMap<Date, Double> latenzStatistics) {
		serieCCPU = new Serie(dict.translate("Arbeitsplatz(CPU)"), "", "%", 0, 0);
		serieCCPU.setYAchsenEinheit("%");
		serieCRAM = new Serie(dict.translate("Arbeitsplatz(RAM)"), "", "ms", 0, 0);
		serieCRAM.setYAchsenEinheit("%");
		serieSCPU = new Serie(dict.translate("Server(CPU)"), 0, 0);
		serieSCPU.setYAchsenEinheit("%");
		serieLatenz = new Serie(dict.translate("Latenzzeit"), 0, 1);
		serieLatenz.setYAchsenEinheit("ms");

		this.title = ("");
		dbKey = "skmclientauslastung";
		
		// Both dates must exist before createFrameClient runs, because createSerienClient changes
		// them in place with setTime instead of assigning new Date objects.
		dateFromSet = new Date();
		dateToSet = new Date();

		createFrameClient(clientCpuStatistics, clientRamStatistics, serverCpuStatistics, latenzStatistics);
	}

	private void createFrameClient(SortedMap<Date, Double> clientCpuStatistics,
			SortedMap<Date, Double> clientRamStatistics, SortedMap<Date, Double> serverCpuStatistics,
			SortedMap<Date, Double> latenzStatistics) {

		// The series list is built while the constructor arguments are evaluated, so dateFromSet
		// and dateToSet already hold the data range when the subtitle below is formatted.
		statistikForFrame = new StatistikGui(launcher, title, dbKey, DiagrammTyp.LINIE_LINEAR, false, false, true,
				createSerienClient(clientCpuStatistics, clientRamStatistics, serverCpuStatistics, latenzStatistics),
				false, DiagrammPeriode.STUNDE, StatistikGui.Ausrichtung.BOTTOM, false);
		
		if(dateFromSet != null && dateToSet != null){
			// The subtitle shows start and end as hours:minutes day/month/year, joined by " - ".
			statistikForFrame.setDateSubTitle(dateFormatMinute.format(dateFromSet) + " - " + dateFormatMinute.format(dateToSet));		
		}

		// Achsen haben von 0 bis 100% zu gehen!
		statistikForFrame.setMinMaxYValue(0, 100, true);

		// Unterüberschrift ohne Überschrift
		statistikForFrame.setSetSubtitleOhneTitle(true);
		statistikForFrame.setIconImage(graphic.getIconsForNavigation().getStatistics().getImage());
		// Minimum and preferred size are both widthSize*2 by widthSize, i.e. 500 by 250 pixels,
		// and pack below applies them.
		statistikForFrame.setMinimumSize(new Dimension(widthSize * 2, widthSize));
		statistikForFrame.setPreferredSize(new Dimension(widthSize * 2, widthSize));
		statistikForFrame.setTitle(dict.translate("Auslastungshistorie"));

		statistikForFrame.setAchsenFormat(1, "0", 1);
		
		// Auf die angegebene Minimal-Größe setzen
		statistikForFrame.pack();

		// Handling both closing and closed resets the shared instance whether the user closes the
		// window or it is disposed.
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
		// Leaves only the chart types not listed here selectable in the menu, removing the bubble,
		// pie, spider-web and column variants.
		statistikForFrame.setMenuItemDiagrammTypDisabled(
				new DiagrammTyp[] { DiagrammTyp.BLASE, DiagrammTyp.KREIS2D, DiagrammTyp.KREIS3D,
						DiagrammTyp.SPIDERWEB, DiagrammTyp.SAEULE_STAPEL2D, DiagrammTyp.SAEULE_STAPEL3D,
			DiagrammTyp.SAEULE2D, DiagrammTyp.SAEULE3D });


		// Second chart with the same settings; the repeated createSerienClient call clears and
		// refills the same Serie objects from the same maps.
		statistikForPanel = new StatistikGui(launcher, title, dbKey, DiagrammTyp.LINIE_LINEAR, false, false, true,
				createSerienClient(clientCpuStatistics, clientRamStatistics, serverCpuStatistics, latenzStatistics),
				false, DiagrammPeriode.STUNDE, StatistikGui.Ausrichtung.BOTTOM, false);
		
		if(dateFromSet != null && dateToSet != null){
			statistikForPanel.setDateSubTitle(dateFormatMinute.format(dateFromSet) + " - " + dateFormatMinute.format(dateToSet));		
		}
		// This chart is not shown as a window; getPanel and getJMenuBar take its content for
		// embedding in the SusGui.
		statistikForPanel.setFrameVisible(false);
		
		statistikForPanel.setMinMaxYValue(0, 100, true);
		
		// Unterüberschrift ohne Überschrift
		statistikForPanel.setSetSubtitleOhneTitle(true);
		statistikForPanel.setIconImage(graphic.getIconsForNavigation().getStatistics().getImage());
		statistikForPanel.setMinimumSize(new Dimension(widthSize * 2, widthSize));
		statistikForPanel.setPreferredSize(new Dimension(widthSize * 2, widthSize));
		statistikForPanel.setTitle(dict.translate("Auslastungshistorie"));
		
		statistikForPanel.setAchsenFormat(1, "0", 1);
		
		// Auf die angegebene Minimal-Größe setzen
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
		statistikForPanel.setMenuItemDiagrammTypDisabled(
				new DiagrammTyp[] { DiagrammTyp.BLASE, DiagrammTyp.KREIS2D, DiagrammTyp.KREIS3D,
						DiagrammTyp.SPIDERWEB, DiagrammTyp.SAEULE_STAPEL2D, DiagrammTyp.SAEULE_STAPEL3D,
			DiagrammTyp.SAEULE2D, DiagrammTyp.SAEULE3D });

		statistikForPanel.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

	}



	/**
	 * Copies the client-CPU dates into a sorted list and adds one point per date to every series,
	 * so all four share the same x positions. A date missing from one of the other maps is looked
	 * up as null for that series. Returns a new list ordered client CPU, client RAM, server CPU,
	 * latency.
	 */
	private List<Serie> createSerienClient(SortedMap<Date, Double> clientCpuStatistics,
			SortedMap<Date, Double> clientRamStatistics, SortedMap<Date, Double> serverCpuStatistics,
			SortedMap<Date, Double> latenzStatistics) {
		Set<Date> datum = clientCpuStatistics.keySet();
		List<Date> datumList = new ArrayList<>(datum);
		Collections.sort(datumList);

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

		List<Serie> serienListe = new ArrayList<>();
		serienListe.add(serieCCPU);
		serienListe.add(serieCRAM);
		serienListe.add(serieSCPU);
		serienListe.add(serieLatenz);
		

		// The first and last client-CPU points give the displayed range: for keys at 08:00, 08:05
		// and 08:10, dateFromSet becomes 08:00 and dateToSet 08:10.
		if(serieCCPU != null){
			WertePaar wertePaar = serieCCPU.get(0);
			
			if (wertePaar != null) {
				dateFromSet.setTime(((TYPaar) wertePaar).getDate().getTime());
			}

			wertePaar = serieCCPU.get(serieCCPU.size() - 1);

			if (wertePaar != null) {
				dateToSet.setTime(((TYPaar) wertePaar).getDate().getTime());
			}
		}
		

		return serienListe;
	}

	/**
	 * Creates the instance lazily; while one exists, the launcher passed on later calls is
	 * ignored.
	 */
	public static GraphikPanelClient getInstance(LauncherInterface launcher) {
		if (instanceClient == null) {
			instanceClient = new GraphikPanelClient(launcher);
		}

		return instanceClient;
	}

	public JFrame getStatistikFrameForFrame() {
		return statistikForFrame;
	}

	/**
	 * Returns null until create has built the charts.
	 */
	public JPanel getPanel(SusGui susGui) {
		return statistikForPanel!=null?statistikForPanel.getPanel(susGui):null;
	}

	public JMenuBar getJMenuBar() {
		return statistikForPanel!=null?statistikForPanel.getJMenuBar():null;
	}
}
