/*
 * Shows a plan window titled "Personal-Einsatzplan" for one team over a date range, and switches
 * that range from its menus. The constructor builds the frame, the buttons and the menu bar. Every
 * period entry ends in setTimespan, which builds a model from the PEPModelFactory on a SwingWorker
 * and installs it through setModel. setModel also rewrites the window title. The sort choice is
 * kept in the sortByOrga field and in the shared Properties, so models built later inherit it. The
 * same Properties hold the window geometry, which is read at construction and written on closing.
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
import de.belnevex.images.ui.MeisGraphic;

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
	 * The Properties key holding "true" or "false" for the sort mode; an absent or unknown value
	 * selects the organisation order when the constructor starts.
	 */
	private static final String SORT_BY_ORGA_KEY = "sortWieOrga";

	private static final Logger log = LoggerFactory.getLogger(AdmileoPEPController.class);

	private final String teamName;
	private final Translator translator;
	private final PEPModelFactory pepModelFactory;
	private final AdmileoDialogFrame frame;
	private final LauncherInterface launcher;
	private final ModuleInterface modul;
    private final Properties properties;
    /**
     * Copied into every model that setTimespan builds; the constructor's doClick sets it before
     * the first real model is requested.
     */
    private boolean sortByOrga;

	/**
	 * Shows a wait overlay, builds the model for the range in the background and installs it on
	 * the event thread in done(). The overlay is hidden once building ends, also after an
	 * exception.
	 */
	private void setTimespan(final Date startDate, final Date endDate) {
		final GlassPane gp = GlassPane.getWaitingInstance(frame.getRootPane());
		gp.setVisible(true);

		new SwingWorker<PEPModel, Void>() {

			@Override
			protected PEPModel doInBackground() throws Exception {
				final PEPModel pepModel = pepModelFactory.createPEPModel(startDate, endDate);
				// The new model gets the current sort mode before it is installed, because it is
				// built off the event thread.
				pepModel.setSortByOrga(sortByOrga);
				return pepModel;
			}

			@Override
			protected void done() {
				try {
					// get() wraps an exception from doInBackground in ExecutionException; when
					// building fails, the previous model stays installed and the error is only
					// logged.
					setModel(get());
				} catch (InterruptedException e) {
					log.error("Caught Exception", e);
				} catch (ExecutionException e) {
					log.error("Caught Exception", e);
				} finally {
					gp.setVisible(false);
				}
			};
		}.execute();
	}

	/**
	 * Returns null while the current model is any other PEPModel, such as the EmptyPEPModel from
	 * the constructor, so callers must check before use.
	 */
	protected AdmileoPEPModel getAdmileoPepModel() {
		if (getModel() instanceof AdmileoPEPModel) {
			return (AdmileoPEPModel) getModel();
		}

		return null;
	}

	protected String getTitle() {
		return frame.getTitle();
	}

	@Override
	protected void setModel(final PEPModel pepModel) {
		super.setModel(pepModel);

		DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);

		// The translated pattern must keep three %s placeholders, filled in the order team name,
		// start date and end date.
		String title = String.format(translator.translate("Personal-Einsatzplan - %s (%s bis %s)"), //
				teamName, df.format(getModel().getStartDate()), df.format(getModel().getEndDate()));
		frame.setTitle(title);
	}

	public AdmileoPEPController(final String teamName, final PEPModelFactory pepModelFactory, final LauncherInterface launcher,
			final ModuleInterface modul, final Window parent,final Properties properties, final Date startDate, final Date endDate) {
		super(launcher.getTranslator());

		this.teamName = teamName;
		this.pepModelFactory = pepModelFactory;
		this.launcher = launcher;
		this.modul = modul;
        this.properties = properties;
		this.translator = launcher.getTranslator();

		this.frame = new AdmileoDialogFrame(parent, modul, launcher);
		frame.getMainPanel().setLayout(new BorderLayout());
		frame.getMainPanel().add(create(), BorderLayout.CENTER);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

		// A placeholder model, running from today to yesterday, gives the title and the tree a
		// model before the background build finishes; it needs translator, teamName and frame
		// assigned above.
		setModel(new EmptyPEPModel(new DateUtil(), new DateUtil().addDay(-1)));

		// The Excel and shutdown actions are created separately for the buttons and for the menu,
		// so each control gets its own instance.
		buttonPanel.add(new JButton(createExcelAction(frame)));
		buttonPanel.add(new JButton(createShutdownAction(frame)));

		JMenuBar menuBar = new JMenuBar();

		JMenu dateiMenu = new JMenu(translator.translate("Datei"));
		menuBar.add(dateiMenu);

		dateiMenu.add(createExcelAction(frame));
		dateiMenu.add(createShutdownAction(frame));

		JMenu zeitraumMenu = new JMenu(translator.translate("Zeitraum"));
		menuBar.add(zeitraumMenu);

		JMenu zeitraeumeMenu = new JMenu(translator.translate("Zeiträume"));
		zeitraumMenu.add(zeitraeumeMenu);
		// Ranges are offsets from today, fixed when the menu is built: (0, 60) covers today to
		// today plus 60 days.
		zeitraeumeMenu.add(createZeitraumAction(0, 60));
		zeitraeumeMenu.addSeparator();
		zeitraeumeMenu.add(createZeitraumAction(30, 30));
		zeitraeumeMenu.add(createZeitraumAction(90, 90));
		zeitraeumeMenu.addSeparator();
		zeitraeumeMenu.add(createZeitraumAction(30, 120));
		zeitraeumeMenu.add(createZeitraumAction(90, 120));

		JMenu quartalsMenu = new JMenu(translator.translate("Quartalsübersicht"));
		zeitraumMenu.add(quartalsMenu);

		// Quarter i starts on the first day of month (i-1)*3 of the current year and ends three
		// months later; for i=2 that is 1 April to 1 July, so the end is the next quarter's first
		// day.
		for (int i = 1; i <= 4; i++) {
			DateUtil begin = new DateUtil();
			begin.set(Calendar.DAY_OF_MONTH, 1);
			begin.set(Calendar.MONTH, (i - 1) * 3);

			DateUtil end = new DateUtil(begin).addMonth(3);
			quartalsMenu.add(createZeitraumAction(String.format(translator.translate("Quartal %d/%d"), i, //
					new DateUtil().getYear()), begin, end));
		}

		JMenu halbjahresMenu = new JMenu(translator.translate("Halbjahresübersicht"));
		zeitraumMenu.add(halbjahresMenu);

		// i is the year offset (0 or 1) and j the half, which gives four entries with a separator
		// after each year; i=1, j=1 runs from 1 July next year to 1 January the year after.
		for (int i = 0; i <= 1; i++) {
			for (int j = 0; j <= 1; j++) {
				DateUtil begin = new DateUtil();
				begin.set(Calendar.DAY_OF_YEAR, 1);
				begin = begin.addYear(i).addMonth(j * 6);
				DateUtil end = new DateUtil(begin).addMonth(6);
				halbjahresMenu.add(createZeitraumAction(String.format(translator.translate("Halbjahr %d/%d"), j + 1, //
						new DateUtil().getYear() + i), begin, end));
			}

			halbjahresMenu.addSeparator();
		}

		JMenu jahresMenu = new JMenu(translator.translate("Jahresübersicht"));
		zeitraumMenu.add(jahresMenu);

		// Four whole-year entries, from last year up to two years ahead; the label is the bare
		// year number and is not translated.
		for (int i = -1; i <= 2; i++) {
			DateUtil begin = new DateUtil();
			begin.set(Calendar.DAY_OF_YEAR, 1);
			begin = begin.addYear(i);
			DateUtil end = new DateUtil(begin).addYear(1);
			jahresMenu.add(createZeitraumAction(String.format("%d", new DateUtil().getYear() + i), begin, end));
		}

		zeitraumMenu.addSeparator();
		zeitraumMenu.add(new AbstractAction(translator.translate("Benutzerdefiniert...")) {
			@Override
			public void actionPerformed(final ActionEvent e) {
				WochenKalender kalender = new WochenKalender(MeisGraphic.createGraphic(null), Colors.createColor(null),
						new GermanWorkingDayModel(), frame, true, translator.translate("Benutzerdefiniert"),
						DateFormat.getDateInstance(), translator);

				// The calendar opens preset to the range of the current model.
				kalender.setStartSelection(new DateUtil(getModel().getStartDate()));
				kalender.setEndSelection(new DateUtil(getModel().getEndDate()));
				kalender.show();

				// The selections are read as soon as show() returns; if either one is null, the
				// current range is kept.
				if (kalender.getStartSelection() != null && kalender.getEndSelection() != null) {
					setTimespan(kalender.getStartSelection(), kalender.getEndSelection());
				}
			}
		});

		JMenu sortierungMenu = new JMenu(translator.translate("Sortierung"));
		menuBar.add(sortierungMenu);
		JRadioButtonMenuItem alphabetischMenu = new JRadioButtonMenuItem(createSortAction(false));
        sortierungMenu.add(alphabetischMenu);

		JRadioButtonMenuItem wieOrgaMenu = new JRadioButtonMenuItem(createSortAction(true));
        sortierungMenu.add(wieOrgaMenu);

		ButtonGroup sortButtonGroup = new ButtonGroup();
		sortButtonGroup.add(alphabetischMenu);
        sortButtonGroup.add(wieOrgaMenu);

        // Only the exact string "false" selects alphabetical order. doClick runs the action, which
        // sets the field, updates the model and writes the key back, so after this the key is
        // always present.
        if(Boolean.FALSE
            .toString()
            .equals(properties.getProperty(SORT_BY_ORGA_KEY))){
            alphabetischMenu.doClick();
        } else {
            wieOrgaMenu.doClick();
        }

		frame.setJMenuBar(menuBar);

		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				// Geometry goes into the same Properties that WindowState.create(properties) reads
				// further down on the next construction.
				WindowState windowState = WindowState.create(frame);
				windowState.save(properties);

				// The shutdown action runs directly with a null event.
				createShutdownAction(frame).actionPerformed(null);
			}
		});

		frame.getMainPanel().add(buttonPanel, BorderLayout.SOUTH);
		frame.pack();
		// The fixed 900x600 size replaces the size from pack; any saved window state is then
		// applied on top of it.
		frame.setSize(new Dimension(900, 600));
		frame.setLocationRelativeTo(parent);

		WindowState windowState = WindowState.create(properties);
		if(null != windowState) {
		    windowState.apply(frame);
		}

		frame.setIcon(launcher.getGraphic().getIconsForNavigation().getCalendar_Quarter());
		frame.setVisible(true);
		// The first real load is queued after setVisible, so the frame is already shown when the
		// wait overlay appears.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				setTimespan(startDate, endDate);
			}
		});
	}

	/**
	 * Updates the field for future models and the current model in place. It then reinstalls the
	 * current model through the base class's setModel, which skips the title rebuild in this
	 * class's override, and finally saves the choice.
	 */
	private AbstractAction createSortAction(final boolean byOrga) {
		return new AbstractAction(byOrga ? translator.translate("Wie Orga") : translator.translate("Alphabetisch")) {

			@Override
			public void actionPerformed(final ActionEvent e) {
				sortByOrga = byOrga;
				getModel().setSortByOrga(byOrga);
				AdmileoPEPController.super.setModel(getModel());
                properties.setProperty(SORT_BY_ORGA_KEY, String.valueOf(byOrga));
			}
		};
	}

	private Action createZeitraumAction(final String name, final DateUtil begin, final DateUtil end) {
		return new AbstractAction(name) {

			@Override
			public void actionPerformed(final ActionEvent e) {
				setTimespan(begin, end);
			}
		};
	}

	/**
	 * For example, (30, 120) gives the label pattern "Heute -%02d +%02d Tage" filled as -30 +120,
	 * for the range today minus 30 days to today plus 120 days.
	 */
	private Action createZeitraumAction(final int past, final int future) {
		return createZeitraumAction(
				String.format(translator.translate("Heute -%02d +%02d Tage"), past, future), //
				new DateUtil().addDay(-past), //
				new DateUtil().addDay(future)//
		);
	}

	/**
	 * Resolves only a SimpleTreeNode whose user data is a ConfigEntry, and only while an Admileo
	 * model is installed. A person takes priority over an activity. The result is null when no ID
	 * is found; otherwise the object is fetched from the launcher's data server.
	 */
	protected Object getObjectForTreeNode(Object obj) {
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
		}
		return null;
	}

	protected AscTree createTree() {
		final PEPTree ret = new PEPTree();
		// The context menu turns tree nodes into server objects through getObjectForTreeNode.
		AbstractKontextMenueEMPS menu = new AbstractKontextMenueEMPS(modul.getFrame(), modul, launcher) {

			@Override
			public Object transform(Object obj) {
				return getObjectForTreeNode(obj);
			}

			@Override
			protected void kontextMenue(Object obj, int x, int y) {
			}
		};

		ret.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(final MouseEvent e) {
				// The node under the pointer is resolved on a worker thread, because the lookup
				// can reach the data server.
				new SwingWorker<Object, Void>() {

					@Override
					protected Object doInBackground() throws Exception {
						TreePath path = ret.getPathForLocation(e.getX(), e.getY());
						if (path != null) {
							return getObjectForTreeNode(path.getLastPathComponent());
						}
						return null;
					}
				}.execute();
			}
		});

		// The context menu gets its objects from the tree through PEPTree's HasKontextMenue
		// methods.
		menu.setParent(ret);
		return ret;
	}
}
