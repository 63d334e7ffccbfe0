/*
 * Builds and runs a dialog window that shows a personnel deployment plan for one team over a
 * chosen date range. The constructor wires the frame, buttons, menus and window listener. It then
 * starts loading the requested range. Every range choice, whether a preset menu entry, the custom
 * calendar or the initial load, goes through setTimespan. setTimespan builds the model in a
 * background worker and hands it to setModel, which also rebuilds the window title. The sort
 * choice is kept in a field that every later load reads, and it is written back to the shared
 * properties.
 */
package de.belnevex.emps.base.ui.pep;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.pep.AbstractPEPController;
import de.belnevex.base.pep.model.EmptyPEPModel;
import de.belnevex.base.pep.model.PEPModel;
import de.belnevex.base.pep.model.PEPModelFactory;
import de.belnevex.base.pep.model.tree.ConfigEntry;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.GlassPane;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.tree.AscTree;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kalender.test.GermanWorkingDayModel;
import de.belnevex.emps.base.ui.kalender.wochenKalender.WochenKalender;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialogFrame;
import de.belnevex.emps.server.dataModel.models.AdmileoPEPModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.tree.TreePath;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdmileoPEPController extends AbstractPEPController {

	/**
	 * Properties key whose value is "true" or "false", written by the sort actions; any value
	 * other than exactly "false", including a missing one, selects sorting like the organisation.
	 */
	private static final String SORT_BY_ORGA_KEY = "sortWieOrga";

	private static final Logger log = LoggerFactory
			.getLogger(AdmileoPEPController.class);

	private final String teamName;
	private final Translator translator;
	private final PEPModelFactory pepModelFactory;
	private final AdmileoDialogFrame frame;
	private final LauncherInterface launcher;
	private final ModuleInterface modul;
	private final Properties properties;
	/**
	 * Written by the sort actions on the event thread and read by the background worker in
	 * setTimespan, so each newly loaded model starts with the current sort choice.
	 */
	private boolean sortByOrga;

	/**
	 * Covers the frame with a waiting glass pane and creates the model off the event thread. The
	 * model is then installed in done(), which runs on the event thread.
	 */
	private void setTimespan(final Date startDate, final Date endDate) {
		final GlassPane gp = GlassPane.getWaitingInstance(frame.getRootPane());
		gp.setVisible(true);
		new SwingWorker<PEPModel, Void>() {
			@Override
			protected PEPModel doInBackground() throws Exception {
				final PEPModel pepModel = pepModelFactory.createPEPModel(startDate, endDate);
				pepModel.setSortByOrga(sortByOrga);
				return pepModel;
			}
			@Override
			protected void done() {
				try {
					// The glass pane is hidden once loading ends. If the model factory throws, the
					// exception is logged and the waiting pane is hidden as well.
					setModel(get());
				} catch (InterruptedException e) {
					log.error("Caught Exception", e);
				} catch (ExecutionException e) {
					log.error("Caught Exception", e);
				} finally {
					gp.setVisible(false);
				}
			}
		}.execute();
	}

	/**
	 * Returns null while the current model is of another type, for example the EmptyPEPModel set
	 * in the constructor; callers must check for null.
	 */
	protected AdmileoPEPModel getAdmileoPepModel() {
		if (getModel() instanceof AdmileoPEPModel) {
			return (AdmileoPEPModel) getModel();
		} else {
			return null;
		}
	}

	protected String getTitle() {
		return frame.getTitle();
	}

	@Override
	protected void setModel(PEPModel pepModel) {
		super.setModel(pepModel);
		// Passenden Titel für Fenster setzen
		DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
		String title = String.format(translator.translate("Personal-Einsatzplan - %s (%s bis %s)"),
				teamName, df.format(getModel().getStartDate()),
				df.format(getModel().getEndDate()));
		frame.setTitle(title);
	}

	public AdmileoPEPController(String teamName,
			final PEPModelFactory pepModelFactory,
			final LauncherInterface launcher,
			final ModuleInterface modul, final Window parent,
			final Properties properties,
			final Date startDate,
			final Date endDate
	) {
		// The translator is taken from the launcher for both the superclass and this class, so
		// both translate through the same object.
		super(launcher.getTranslator());
		this.teamName = teamName;
		this.pepModelFactory = pepModelFactory;
		this.launcher = launcher;
		this.modul = modul;
		this.properties = properties;
		translator = launcher.getTranslator();

		frame = new AdmileoDialogFrame(parent, modul, launcher);
		frame.getMainPanel().setLayout(new BorderLayout());
		frame.getMainPanel().add(create(), BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		// An empty model must exist before the sort radio items are clicked below, because their
		// action calls getModel().setSortByOrga. It must also come after frame is assigned,
		// because the overridden setModel sets the frame title.
		setModel(new EmptyPEPModel(new DateUtil(), new DateUtil().addDay(-1)));

		// Buttons
		buttonPanel.add(new JButton(createExcelAction(frame)));
		// The button and the Datei menu each get their own action instances from the factory
		// methods.
		buttonPanel.add(new JButton(createShutdownAction(frame)));

		// MenuBar
		JMenuBar menuBar = new JMenuBar();
		// Datei
		JMenu dateiMenu = new JMenu(translator.translate("Datei"));
		menuBar.add(dateiMenu);
		dateiMenu.add(createExcelAction(frame));
		dateiMenu.add(createShutdownAction(frame));
		// Zeitraum
		JMenu zeitraumMenu = new JMenu(translator.translate("Zeitraum"));
		menuBar.add(zeitraumMenu);
		{
			JMenu zeitraeumeMenu = new JMenu(translator.translate("Zeitr\u00E4ume"));
			zeitraumMenu.add(zeitraeumeMenu);
			// Von jeweils heute aus
			zeitraeumeMenu.add(createZeitraumAction(0, 60));
			zeitraeumeMenu.addSeparator();
			zeitraeumeMenu.add(createZeitraumAction(30, 30));
			zeitraeumeMenu.add(createZeitraumAction(90, 90));
			zeitraeumeMenu.addSeparator();
			zeitraeumeMenu.add(createZeitraumAction(30, 120));
			zeitraeumeMenu.add(createZeitraumAction(90, 120));
		}
		{
			JMenu quartalsMenu = new JMenu(translator.translate("Quartals\u00FCbersicht"));
			zeitraumMenu.add(quartalsMenu);
			// Quartalsweise
			for (int i = 1; i <= 4; i++) {
				DateUtil begin = new DateUtil();
				begin.set(Calendar.DAY_OF_MONTH, 1);
				begin.set(Calendar.MONTH, (i - 1) * 3);
				DateUtil end = new DateUtil(begin).addMonth(3);
				quartalsMenu.add(createZeitraumAction(String.format(translator
						.translate("Quartal %d/%d"), i, new DateUtil()
						.getYear()), begin, end));
			}
		}
		{
			JMenu halbjahresMenu =  new JMenu(translator
					.translate("Halbjahres\u00FCbersicht"));
			zeitraumMenu.add(halbjahresMenu);
			// Halbjahresweise
			for (int i = 0; i <= 1; i++) {
				for (int j = 0; j <= 1; j++) {
					DateUtil begin = new DateUtil();
					begin.set(Calendar.DAY_OF_YEAR, 1);
					begin = begin.addYear(i).addMonth(j * 6);
					DateUtil end = new DateUtil(begin).addMonth(6);
					halbjahresMenu.add(createZeitraumAction(
							String.format(translator.translate("Halbjahr %d/%d"), j + 1, new DateUtil().getYear() + i),
							begin, end));
				}
				halbjahresMenu.addSeparator();
			}
		}
		{
			JMenu jahresMenu =  new JMenu(translator.translate("Jahres\u00FCbersicht"));
			zeitraumMenu.add(jahresMenu);
			// Jahresweise
			for (int i = -1; i <= 2; i++) {
				DateUtil begin = new DateUtil();
				begin.set(Calendar.DAY_OF_YEAR, 1);
				begin = begin.addYear(i);
				DateUtil end = new DateUtil(begin).addYear(1);
				jahresMenu.add(createZeitraumAction(String
						.format("%d", new DateUtil().getYear() + i), begin,
						end));
			}
		}

		// Sonstiges
		zeitraumMenu.addSeparator();
		zeitraumMenu.add(new AbstractAction(translator
				.translate("Benutzerdefiniert...")) {
			@Override
			public void actionPerformed(final ActionEvent e) {
				WochenKalender kalender = new WochenKalender(MeisGraphic
						.createGraphic(null), Colors.createColor(null),
						new GermanWorkingDayModel(), frame, true, translator
								.translate("Benutzerdefiniert"), DateFormat
								.getDateInstance(), translator);
				kalender.setStartSelection(new DateUtil(getModel()
						.getStartDate()));
				kalender
						.setEndSelection(new DateUtil(getModel().getEndDate()));
				kalender.show();
				// The range is reloaded only when the calendar returns both a start and an end
				// selection; otherwise the current model stays.
				if (kalender.getStartSelection() != null
						&& kalender.getEndSelection() != null) {
					setTimespan(kalender.getStartSelection(), kalender.getEndSelection());
				}
			}
		});

		// Sortierung
		JMenu sortierungMenu = new JMenu(translator.translate("Sortierung"));
		menuBar.add(sortierungMenu);
		JRadioButtonMenuItem alphabetischMenu = new JRadioButtonMenuItem(createSortAction(false));
		sortierungMenu.add(alphabetischMenu);
		JRadioButtonMenuItem wieOrgaMenu = new JRadioButtonMenuItem(createSortAction(true));
		sortierungMenu.add(wieOrgaMenu);
		ButtonGroup sortButtonGroup = new ButtonGroup();
		sortButtonGroup.add(alphabetischMenu);
		sortButtonGroup.add(wieOrgaMenu);
		// Standardmäßig 'wie Orga' auswählen
		if (Boolean.FALSE.toString().equals(properties.getProperty(SORT_BY_ORGA_KEY))) {
			alphabetischMenu.doClick();
		} else {
			wieOrgaMenu.doClick();
		}

		frame.setJMenuBar(menuBar);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				WindowState windowState = WindowState.create(frame);
				windowState.save(properties);
				createShutdownAction(frame).actionPerformed(null);
			}
		});

		frame.getMainPanel().add(buttonPanel, BorderLayout.SOUTH);
		frame.pack();					// Dann packen
		// The fixed size replaces the packed size, and the frame is centred on the parent. A saved
		// window state, when present, then takes precedence over both.
		frame.setSize(new Dimension(900, 600));
		frame.setLocationRelativeTo(parent);
		// Dann versuchen, die gespeicherte Position zu setzen
		WindowState windowState = WindowState.create(properties);
		if (windowState != null) {
			windowState.apply(frame);
		}
		frame.setIcon(launcher.getGraphic().getIconsForNavigation().getCalendar_Quarter());
		frame.setVisible(true);
		// Deferred so the frame is shown with the empty model first; the requested range is then
		// loaded through the usual glass-pane path.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				setTimespan(startDate, endDate);
			}
		});
	}

	/**
	 * Updates the field for future loads and changes the sort on the current model. It then passes
	 * the model to the superclass setModel directly, bypassing this class's override, so the title
	 * is not rebuilt. Finally it saves the choice under SORT_BY_ORGA_KEY.
	 */
	private AbstractAction createSortAction(final boolean byOrga) {
		return new AbstractAction(translator.translate(byOrga ? "Wie Orga" : "Alphabetisch")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				sortByOrga = byOrga;
				getModel().setSortByOrga(byOrga);
				AdmileoPEPController.super.setModel(getModel());
				properties.setProperty(SORT_BY_ORGA_KEY, String.valueOf(byOrga));
			}
		};
	}

	private Action createZeitraumAction(final String name, final DateUtil begin,
			final DateUtil end) {
		return new AbstractAction(name) {
			@Override
			public void actionPerformed(final ActionEvent e) {
				setTimespan(begin, end);
			}
		};
	}

	private Action createZeitraumAction(int davorT, int danachT) {
		// %02d pads only to two digits, so (30, 120) is labelled with "-30 +120" and (0, 60) with
		// "-00 +60".
		return createZeitraumAction(String.format(translator.translate("Heute -%02d +%02d Tage"), davorT, danachT),
				new DateUtil().addDay(-davorT),
				new DateUtil().addDay(danachT));
	}

	/**
	 * Maps a tree node to a server object. The node's user data must be a ConfigEntry, and the
	 * model must be an AdmileoPEPModel. A person takes precedence over an activity. Any other
	 * input, or a missing ID, yields null.
	 */
	protected Object getObjectForTreeNode(final Object obj) {
		Long objectID = null;
		if (obj instanceof SimpleTreeNode) {
			SimpleTreeNode node = (SimpleTreeNode) obj;
			if (node.getUserData() instanceof ConfigEntry) {
				ConfigEntry configEntry = (ConfigEntry) node.getUserData();
				if (getAdmileoPepModel() != null) {
					if (configEntry.getPerson() != null) {
						objectID = getAdmileoPepModel().getIDForPerson(configEntry.getPerson());
					} else if (configEntry.getActivity() != null) {
						objectID = getAdmileoPepModel().getIDForActivity(configEntry.getActivity());
					}
				}
			}
		}
		if (objectID != null) {
			return launcher.getDataserver().getObject(objectID);
		} else {
			return null;
		}
	}

	protected AscTree createTree() {
		final PEPTree ret = new PEPTree();

		// The context menu turns a clicked tree node into its server object through
		// getObjectForTreeNode and adds no entries of its own.
		final AbstractKontextMenueEMPS menu = new AbstractKontextMenueEMPS(modul.getFrame(), modul, launcher) {
			@Override
			public Object transform(final Object obj) {
				return AdmileoPEPController.this.getObjectForTreeNode(obj);
			}
			@Override
			protected void kontextMenue(Object obj, final int x, final int y) {
				// keine zusätzlichen Einträge
			}
		};
		ret.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(final MouseEvent e) {
				// On each press, a background worker resolves the node under the pointer through
				// getObjectForTreeNode. It returns null when the press is not on a row.
				new SwingWorker<Object, Void>() {
					@Override
					protected Object doInBackground() throws Exception {
						TreePath path = ret.getPathForLocation(e.getX(), e.getY());
						if(path != null) {
							return getObjectForTreeNode(path.getLastPathComponent());
						}
						return null;
					}
				}.execute();
			}
		});
		menu.setParent(ret);
		return ret;
	}

}
