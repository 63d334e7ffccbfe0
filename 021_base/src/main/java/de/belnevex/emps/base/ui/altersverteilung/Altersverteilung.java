/*
 * Shows an age distribution chart for the persons chosen in a filter dialog. The constructor opens
 * FilterAltersverteilung first and builds and shows the frame only if that dialog was not
 * cancelled. Each load, from the constructor or the Filter menu, queues two tasks on a
 * single-thread executor. The first switches the centre CardLayout to the "waiting" card. The
 * second computes the data off the event thread, then on the event thread swaps in a new 3D column
 * chart, the status text and the "data" card. Closing the window shuts the executor down.
 */
package de.belnevex.emps.base.ui.altersverteilung;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.WaitingLabel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.ListUtils;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.diagramm.statistik.StatistikGui;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammTyp;
import de.belnevex.emps.base.ui.diagramm.statistik.model.Serie;
import de.belnevex.emps.base.ui.diagramm.statistik.model.StringYPaar;
import de.belnevex.emps.base.ui.diagramm.statistik.model.WertePaar;
import de.belnevex.emps.base.ui.listSelection.ListSelectionDialogAscTable;
import de.belnevex.emps.base.ui.model.ModelPerson;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Altersverteilung extends JFrame implements UIKonstanten {
	private JLabel jLSTatus = null;

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private JMABButton jBPersonenOhneAlter;
	private final Object obj;
	private JMenuItem itemFilter;
	private final FilterAltersverteilung filter;
	private final Translator dict;
	private String objectName;
	private JMABMenuBar jmenubar;
	private JMenuItem menupunktBeenden;
	private JMenu jMFilter;
	private JMenu jMDatei;
	private JPanel jPStatus;
	private JPanel middlePanel;
	private CardLayout middlePanelCL;
	private JPanel waitPanel;
	private WaitingLabel animationLabel;
	private JPanel jPanel;
	private JPanel jPLinien;
	private JScrollPane jSCPVerlauf;

	public Altersverteilung(ModuleInterface moduleInterface, LauncherInterface launcher, Object obj) {
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.dict = launcher.getTranslator();

		this.setTitle(launcher.getTranslator().translate("Auswertung"));
		this.obj = obj;

		// Only an OrganisationsElement supplies a name; for any other obj, objectName stays null
		// and the title is built with the text "null".
		if (obj instanceof OrganisationsElement) {
			this.objectName = ((OrganisationsElement) obj).getName();
		}

		// The filter dialog is created once and kept; the Filter menu reopens this same instance.
		filter = new FilterAltersverteilung(launcher, moduleInterface, obj);
		filter.setLocationRelativeTo(moduleInterface.getFrame());
		filter.setVisible(true);

		// isCancel is read as soon as setVisible returns; when it is true, no layout is built and
		// the frame is not shown.
		if(!filter.isCancel()) {
			initialize();
			ladeAbwesenheiten();

			this.setVisible(true);
		}
	}

	/**
	 * Both tasks go to a one-thread pool, so the switch to the wait card always runs before the
	 * data load, and a second load waits behind a running one instead of overlapping it.
	 */
	protected void ladeAbwesenheiten(){
		final String title = dict.translate("Altersverteilung") + " | " + objectName;
		setTitle(title);
		executorService.submit(iniGuiThread);
		executorService.execute(new Runnable() {

			@Override
			public void run() {
				try {
					// getDataThread is never started as a thread; its run() executes here, on the
					// pool's worker.
					getDataThread.run();
				} catch (RuntimeException e) {
					// On failure the data card is shown again so the wait animation does not stay
					// up, and the exception is rethrown so the task still ends with it on the
					// worker thread.
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							middlePanelCL.show(middlePanel, "data");
						}
					});
					throw e;
				}
			}
		});
	}

	private JPanel getJPStatus() {
		if (jPStatus == null) {
			jLSTatus = new JLabel();
			jPStatus = new JPanel();
			jBPersonenOhneAlter = new JMABButton(launcher, launcher.getGraphic().getIconsForPerson().getPerson());
			jBPersonenOhneAlter.setToolTipText(launcher.getTranslator().translate("Nicht ermittelte anzeigen"));
			// Stays disabled until a load finds at least one person without an age; see the end of
			// getDataThread.
			jBPersonenOhneAlter.setEnabled(false);
			jBPersonenOhneAlter.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					final ListSelectionDialogAscTable<Person> listSelectionDialogAscTable = new ListSelectionDialogAscTable<Person>(Altersverteilung.this, moduleInterface, launcher);
					listSelectionDialogAscTable.setTitle(dict.translate("Personen ohne Geburtstag"));
					listSelectionDialogAscTable.setSize(650, 400);
					// The third argument tells ModelPerson whether the current module is PSM.
					ModelPerson modelPerson = new ModelPerson(personenOhneAlter, launcher, moduleInterface.getModuleName().equals("PSM"));
					listSelectionDialogAscTable.setModel(modelPerson);
					listSelectionDialogAscTable.setVisible(true);
					if(listSelectionDialogAscTable.isOK()){
						Person person = listSelectionDialogAscTable.getSelectObject();
						if(person != null){
							// The chosen person is opened in the module this window belongs to,
							// PSM or OGM; for any other module nothing happens.
							if(moduleInterface.getModuleName().equals("PSM")){
								Map<Integer, Object> map = new HashMap<Integer, Object>();
								map.put(ModuleInterface.OBJECT, person);
								launcher.launchModule("PSM", map);
							}
							else if(moduleInterface.getModuleName().equals("OGM")){
								Map<Integer, Object> map = new HashMap<Integer, Object>();
								map.put(ModuleInterface.OBJECT, person);
								launcher.launchModule("OGM", map);
							}
						}
					}
				}
			});
			// Column 0 is 23 px wide for the button and column 1 fills with the label; of three
			// rows, only the middle one has height, 23 px.
			jPStatus.setLayout(new JxTableLayout(new double[][]{{23, JxTableLayout.FILL}, {0, 23, 0}}));
			jPStatus.add(jBPersonenOhneAlter, "0,1");
			jPStatus.add(jLSTatus, "1,1");
		}
		return jPStatus;
	}


	private void initialize(){
		final Image image = launcher.getGraphic().getIconsForNavigation().getStatistics().getImage();
		this.setIconImage(image);
		this.setMinimumSize(new Dimension(400, 200));
		double [][] size = {{JxTableLayout.FILL},
							{JxTableLayout.FILL, 33}};

        // A single column: the centre cell fills the space and the bottom row is 33 px for the
        // Beenden button.
        this.setLayout(new JxTableLayout(size));

        this.add(getMiddlePanel(), "0,0");
        this.add(getJPSouth(), "0,1");

        this.setSize(new Dimension(1000, 700));

        this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				e.getWindow().dispose();
			}

			@Override
			public void windowClosed(WindowEvent e) {
				// dispose, called from windowClosing or from close, fires windowClosed, so both
				// ways of leaving end the executor and its non-daemon worker thread.
				executorService.shutdown();
			}
		});

        this.setLocationRelativeTo(moduleInterface.getFrame());

        this.setJMenuBar(getJToolbar());
	}

	private JMABMenuBar getJToolbar() {
		jmenubar = new JMABMenuBar(launcher);

		jMDatei = new JMenu("Datei");

		menupunktBeenden = new JMenuItem("Beenden");
		menupunktBeenden.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				close();
			}
		});
		jMDatei.add(menupunktBeenden);


		jMFilter = new JMenu(dict.translate("Filter"));
		itemFilter = new JMenuItem(launcher.getTranslator().translate("Filter..."));
		itemFilter.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				filter.setLocationRelativeTo(Altersverteilung.this);
				filter.setVisible(true);

				// Reloads only when the reopened filter was confirmed; cancelling keeps the
				// current chart.
				if(!filter.isCancel()) {
					ladeAbwesenheiten();
				}
			}
		});
		itemFilter.setToolTipText(launcher.getTranslator().translate("Filter für die Altersverteilung"));
		jMFilter.add(itemFilter);

		jmenubar.add(jMDatei);
		jmenubar.add(jMFilter);

		return jmenubar;
	}

	public void close() {
        this.setVisible(false);
        this.dispose();
    }

	public String getStatusText() {
		// jLSTatus is created lazily in getJPStatus, so this needs initialize to have run.
		return jLSTatus.getText();
	}

	private JPanel getWaitPanel(){
		if(waitPanel == null){
			waitPanel = new JPanel();
			waitPanel.setBackground(Color.WHITE);
			waitPanel.setLayout(new JxTableLayout(
					new double[][] {
							{JxTableLayout.FILL},
							{JxTableLayout.FILL}}));

			animationLabel = new WaitingLabel();
			animationLabel.setBackground(Color.WHITE);
			animationLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
			animationLabel.setHorizontalTextPosition(SwingConstants.CENTER);
			animationLabel.setText(dict.translate("Bitte warten, Altersstatistik wird geladen ..."));
			waitPanel.add(animationLabel, "0,0, c,c");
		}
		return waitPanel;
	}

	private JPanel getMiddlePanel(){
		if(middlePanel == null){
			middlePanel = new JPanel();
			middlePanelCL = new CardLayout();
			middlePanel.setLayout(middlePanelCL);
			// The card names "waiting" and "data" are the keys passed to every middlePanelCL.show
			// call in this class.
			middlePanel.add(getWaitPanel(), "waiting");
			middlePanel.add(getJPTables(), "data");
		}
		return middlePanel;
	}

	private JPanel getJPTables() {
		if (jPanel == null) {
			jPanel = new JPanel();
			double size[][] = {{JxTableLayout.FILL},
					 {JxTableLayout.PREFERRED, JxTableLayout.FILL}};
			jPanel.setLayout(new JxTableLayout(size));
			jPanel.add(getJPStatus(), "0,0");
			jPanel.add(getGrafik(), "0,1");
		}
		return jPanel;
	}

	private JScrollPane getGrafik() {
		if (jSCPVerlauf == null) {
			jPLinien = new JPanel();
			double size[][] = {{JxTableLayout.FILL},
							   {JxTableLayout.FILL}};
			jPLinien.setLayout(new JxTableLayout(size));

			jSCPVerlauf = new JScrollPane(jPLinien);
		}
		return jSCPVerlauf;
	}

	/**
	 * Field initializers run before the constructor body, so the executor and both tasks exist
	 * when the constructor calls ladeAbwesenheiten.
	 */
	private final ExecutorService executorService = Executors.newFixedThreadPool(1);

	private final Thread iniGuiThread = new Thread(new Runnable() {

		@Override
		public void run() {
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					middlePanelCL.show(middlePanel, "waiting");
				}
			});
		}
	});
	private JPanel jPanel2;
	private JMABButton jBBeenden;

	private JPanel getJPSouth() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			jBBeenden = new JMABButton(launcher);
			jBBeenden.setPreferredSize(new Dimension(100, 23));
			jBBeenden.setText(dict.translate("Beenden"));
			jBBeenden.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					close();
				}
			});
			jPanel2.add(jBBeenden, null);
		}
		return jPanel2;
	}

	/**
	 * Replaced by each load on the worker thread, and read by the listener of the person button.
	 */
	private List<Person> personenOhneAlter = new LinkedList<Person>();

	private final Thread getDataThread  = new Thread() {
       @Override
   		public void run() {
           String subTitle;
           String diagrammName;

			List<Person> personen = filter.getPersonen();

			Boolean geschlecht = filter.getGeschlecht();
			Boolean personal = filter.getPersonal();

			List<Location> locations = filter.getLocations();

			List<Person> personenMitStandorte = new LinkedList<Person>();

			// Starts from the frame title set in ladeAbwesenheiten, then appends the gender and
			// staff parts: true picks the Männer or Eigene text, false picks Frauen or Fremde, and
			// null picks Beide.
			subTitle = getTitle();
			diagrammName = "Altersverteilung Beide";

			if(geschlecht!= null){
				if(geschlecht){
					diagrammName = "Altersverteilung Männer";
					subTitle += " | "+dict.translate("Geschlecht: Männer");
				}
				else{
					diagrammName = "Altersverteilung Frauen";
					subTitle += " | "+dict.translate("Geschlecht: Frauen");
				}
			}
			else{
				diagrammName = "Altersverteilung Beide";
				subTitle += " | "+dict.translate("Geschlecht: Beide");
			}

			if(personal != null){
				if(personal){
					subTitle += " | "+dict.translate("Personal: Eigene");
				}
				else{
					subTitle += " | "+dict.translate("Personal: Fremde");
				}
			}
			else{
				subTitle += " | "+dict.translate("Personal: Beide");
			}


			// Keeps only persons whose valid location is among the locations chosen in the filter.
			for(Person person : personen){
				if(locations.contains(person.getGueltigeLocation())){
					personenMitStandorte.add(person);
				}
			}

			personenOhneAlter = getPersonenOhneAlter(personenMitStandorte, geschlecht, personal);

			List<Person> personenMitGeburtstag = new LinkedList<Person>();
			// Persons with a birthday are taken from the full list minus those without an age,
			// then narrowed by ListUtils.schnittMenge to the persons at a chosen location.
			if(personen.size() > 0){
				personenMitGeburtstag = ListUtils.AohneB(personen, personenOhneAlter);
			}

			List<Person> personenMitGeburtstagUndStandort = new LinkedList<Person>();
			if(personenMitGeburtstag.size() > 0){
				personenMitGeburtstagUndStandort = ListUtils.schnittMenge(personenMitGeburtstag, personenMitStandorte);
			}


			// The loops below treat the keys of this map as ages and its values as person counts.
			HashMap<Integer, Integer> hash = launcher.getDataserver().getAltersverteilung(personenMitGeburtstagUndStandort, geschlecht, personal);

			final List<Serie> serien = new LinkedList<Serie>();
			Serie serieSumme = new Serie(dict.translate("Alter"));

			WertePaar wp;
			// A TreeSet orders the ages ascending, so the columns appear in age order.
			SortedSet<Integer> ss = new TreeSet<Integer>(hash.keySet());
			int alterGesamt = 0;
			int anzahlPersonen = 0;
			double durchschnitt = 0.0;


			// With an empty map, no series is added and the count and average stay 0, which avoids
			// the NaN of 0.0/0.
			if(hash.entrySet().size() > 0){

				for (Integer wert : ss) {
					Integer val =  hash.get(wert);
					wp = new StringYPaar(wert + "", val);
					serieSumme.add(wp);
				}

				serien.add(serieSumme);

				for(Integer val : hash.keySet()) {
					int anzahl = hash.get(val);
					alterGesamt += anzahl * val;
					anzahlPersonen += anzahl;
				}

				// Weighted mean, rounded to two decimals: ages {30:2, 41:1} give (60+41)/3 =
				// 33.666..., and Math.round(3366.67) = 3367 gives 33.67.
				durchschnitt = (double) alterGesamt / anzahlPersonen;

				durchschnitt = Math.round(durchschnitt*100)/100.0;
			}

			String statusText = dict.translate("Personen mit Geburtstag: %1$s, "
					+ "Personen ohne Geburtsdatum: %2$s, Durchschnittsalter: %3$s");
			// The first number is the sum of the counts from the server, not the size of a list.
			final String statusFormatiert = String.format(statusText, anzahlPersonen, personenOhneAlter.size(), FormatUtils.DECIMAL_SIMPLE.format(durchschnitt));
			// Final copies let the anonymous Runnable capture the computed values.
			final String titel = subTitle;
			final String diagramm = diagrammName;
			final boolean mitOhneAlter = !personenOhneAlter.isEmpty();
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					jLSTatus.setText(statusFormatiert);

					// Each load removes the previous chart before adding the new one to the single
					// fill cell.
					jPLinien.removeAll();

					final StatistikGui sg = new StatistikGui(launcher, titel, diagramm, DiagrammTyp.SAEULE3D, serien, false, true);

					sg.setBackground(Color.WHITE);
					sg.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
					jPLinien.add(sg.getPanel(moduleInterface.getFrame()), "0,0");
					jPLinien.revalidate();
					jPLinien.repaint();
					jPLinien.validate();

					// The person button is enabled only when this load found persons without an
					// age.
					jBPersonenOhneAlter.setEnabled(mitOhneAlter);
					middlePanelCL.show(middlePanel, "data");
				}
			});

		}
   };

   /**
    * Returns a new list in the order of list, empty when no person matches; each person is tested
    * with Person.getOhneAlter, using the same gender and staff values as the filter.
    */
   private List<Person> getPersonenOhneAlter(final List<Person> list, Boolean geschlecht, Boolean personal){
	   final List<Person> ret = new LinkedList<Person>();

	   for(Person person : list){
		   boolean ohneAlter = person.getOhneAlter(geschlecht, personal);
		   if(ohneAlter){
			   ret.add(person);
		   }
	   }

	   return ret;
   }

}
