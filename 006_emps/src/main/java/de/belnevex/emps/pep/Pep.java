package de.belnevex.emps.pep;

import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.pep.MenubarFiller.DynamischerZeitraum;
import de.belnevex.emps.pep.dialogWarnungen.ActionDialogPersonaleinsatzWarnungen;
import de.belnevex.emps.pep.kalender.PanelKalender;
import de.belnevex.emps.pep.kalender.RasterWidthChangeListener;
import de.belnevex.emps.pep.kalender.Zoomstufe;
import de.belnevex.emps.pep.kalender.ZoomstufeChangeListener;
import de.belnevex.emps.pep.panelEinsaetze.PanelEinsaetze;
import de.belnevex.emps.pep.treeTable.TableModel;
import de.belnevex.emps.pep.treeTable.TreeTableFactory;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.HasPersonaleinsatzplandaten;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzProjektSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzplanDaten;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzplanDatenListener;

import java.awt.Component;
import java.awt.Frame;
import java.io.NotActiveException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Module PEP (Personaleinsatzplanung): the staff deployment plan of one team. One window is open
 * per team; it shows the team's persons in a tree table, their deployments over the chosen period,
 * and the utilisation once it has been fetched.
 */
public class Pep implements ModuleInterface {
	private static final Logger log = LoggerFactory.getLogger(Pep.class);

	/** Module property: show the utilisation in the deployment panel. */
	public static final String AuslastungAnzeigen = "AuslastungAnzeigen";
	public static final boolean AuslastungAnzeigen_Default = true;
	/** Module property: compute the utilisation from the deployments only, without project planning. */
	public static final String AuslastungNurPersonaleinsaetze = "AuslastungNurPersonaleinsaetze";
	public static final boolean AuslastungNurPersonaleinsaetze_Default = false;

	/** Format of the dates stored in the module properties. */
	public static final DateFormat datumSpeichernFormat = new SimpleDateFormat("yyyy-MM-dd");

	/** Keys of the module properties of PEP; PERSON_STANDORT is followed by the person's id. */
	public enum Property_Key {
		PERSON_STANDORT,
		DYNAMISCHEN_ZEITRAUM_VERWENDEN,
		DYNAMISCHER_ZEITRAUM,
		ZEITRAUM_START,
		ZEITRAUM_ENDE
	}

	private static final int RASTER_WIDTH_DEFAULT = 30;

	/**
	 * One window per plan owner id. close removes the entry again.
	 */
	private static final Map<Long, Pep> instances = new HashMap<Long, Pep>();

	private final LauncherInterface launcher;
	private final HasPersonaleinsatzplandaten hasPersonaleinsatzplandaten;
	private final UndoStack undoStack;
	private final List<AuslastungHolenListener> auslastungHolenListeners = new CopyOnWriteArrayList<AuslastungHolenListener>();

	private PepFrame pepFrame;
	private PanelKalender panelKalender;
	private PanelEinsaetze panelEinsaetze;
	private TableModel treeTableModel;
	private AscTable<Object> treeTable;
	private ButtonPlanungszustand buttonPlanungszustand;
	private ActionDialogPersonaleinsatzWarnungen actionDialogPersonaleinsatzWarnungen;
	private ToolbarFiller toolbarFiller;

	private PersonaleinsatzplanDaten personaleinsatzplanDaten;
	private DateUtil start;
	private DateUtil ende;
	private volatile boolean auslastungGeholt;
	private PersonaleinsatzSerializable newCreated;

	private final PersonaleinsatzplanDatenListener personaleinsatzplanDatenListener = new PersonaleinsatzplanDatenListener() {
		@Override
		public void update(List<PersonaleinsatzSerializable> list, PersonaleinsatzplanDaten.ChangeTypePersonaleinsatz changeType) {
			// The UI is updated on the event dispatch thread.
			SwingUtilities.invokeLater(() -> {
				updateTabelleEinsaetze();
				getPanelEinsaetze().update();
				getTreeTable().repaint();
				getActionDialogPersonaleinsatzWarnungen().update();
				// A deployment that was just created is selected once it is shown.
				if (newCreated != null && list != null && list.contains(newCreated)) {
					selectEinsatz(Collections.singletonList(newCreated));
					newCreated = null;
				}
			});
		}

		@Override
		public void update(List<PersonaleinsatzProjektSerializable> list, PersonaleinsatzplanDaten.ChangeTypeProject changeType) {
			SwingUtilities.invokeLater(() -> getPanelEinsaetze().update());
		}
	};

	public Pep(LauncherInterface launcher, HasPersonaleinsatzplandaten hasPersonaleinsatzplandaten) {
		this.launcher = launcher;
		this.hasPersonaleinsatzplandaten = hasPersonaleinsatzplandaten;
		this.undoStack = new UndoStack(10, launcher.getTranslator(), launcher.getGraphic());
		// The period has to be known before init, which hands it to the calendar.
		initZeitraum();
		init();
	}

	/**
	 * Opens PEP for the team in key 1 (ModuleInterface.OBJECT) of the parameters, or brings its
	 * window to the front when it is open already. Without a team nothing is opened.
	 */
	public static Pep create(LauncherInterface launcher, Map<Integer, Object> parameter) {
		Object object = parameter == null ? null : parameter.get(ModuleInterface.OBJECT);
		if (!(object instanceof HasPersonaleinsatzplandaten)) {
			return null;
		}
		HasPersonaleinsatzplandaten hasPersonaleinsatzplandaten = (HasPersonaleinsatzplandaten) object;
		// A second call for the same id does not reload the plan. It only brings the window to the
		// front.
		Pep pep = instances.get(hasPersonaleinsatzplandaten.getId());
		if (pep == null) {
			pep = new Pep(launcher, hasPersonaleinsatzplandaten);
			instances.put(hasPersonaleinsatzplandaten.getId(), pep);
		} else {
			// Restore a minimised window first, because toFront alone leaves it minimised.
			if (pep.getFrame().getExtendedState() == Frame.ICONIFIED) {
				pep.getFrame().setExtendedState(Frame.NORMAL);
			}
			pep.getFrame().toFront();
		}
		return pep;
	}

	/**
	 * The period comes from the module properties: a dynamic period is computed from the server
	 * date, a fixed one is read as stored. Default is today - 3 days to today + 14 days.
	 */
	private void initZeitraum() {
		Properties properties = getPropertiesForModule();
		DateUtil heute = launcher.getDataserver().getServerDate().getOnlyDate();
		// Without a stored setting the period is dynamic.
		boolean dynamisch = Boolean.parseBoolean(properties.getProperty(Property_Key.DYNAMISCHEN_ZEITRAUM_VERWENDEN.name(), Boolean.toString(true)));
		if (!dynamisch) {
			String propStart = properties.getProperty(Property_Key.ZEITRAUM_START.name());
			String propEnde = properties.getProperty(Property_Key.ZEITRAUM_ENDE.name());
			// If a fixed period is missing one of its dates, or a date cannot be parsed, the
			// dynamic period is used instead.
			if (propStart != null && propEnde != null) {
				try {
					start = new DateUtil(datumSpeichernFormat.parse(propStart));
					ende = new DateUtil(datumSpeichernFormat.parse(propEnde));
					return;
				} catch (ParseException e) {
					log.warn("Gespeicherter Zeitraum ist ungueltig: {} - {}", propStart, propEnde);
				}
			}
		}
		// An unknown stored name falls back to TAGE_14, with a warning.
		DynamischerZeitraum dynamischerZeitraum = DynamischerZeitraum.TAGE_14;
		try {
			dynamischerZeitraum = DynamischerZeitraum.valueOf(properties.getProperty(Property_Key.DYNAMISCHER_ZEITRAUM.name(), DynamischerZeitraum.TAGE_14.name()));
		} catch (IllegalArgumentException e) {
			log.warn("Unbekannter dynamischer Zeitraum", e);
		}
		start = dynamischerZeitraum.getZeitraum().getStart(heute);
		ende = dynamischerZeitraum.getZeitraum().getEnde(heute);
	}

	private void init() {
		getPanelKalender().set(start, ende);
		getPanelEinsaetze().setPanelKalender(getPanelKalender());
		getPanelEinsaetze().setTreeTable(getTreeTable());
		// Zooming changes the width of the calendar, so the deployments are laid out again.
		getPanelKalender().addZoomstufeChangeListener(new ZoomstufeChangeListener() {
			@Override
			public void zoomstufeChanged(Zoomstufe newZoomstufe) {
				getPanelEinsaetze().update();
			}
		});
		// A new raster width also changes the layout of the deployments.
		getPanelKalender().addRasterWidthChangeListener(new RasterWidthChangeListener() {
			@Override
			public void rasterWidthChanged(int rasterWidth) {
				getPanelEinsaetze().update();
			}
		});

		// The frame is built after the panels and the tree table, because it takes them.
		pepFrame = new PepFrame(this, launcher, this);
		pepFrame.setPanelKalender(getPanelKalender());
		pepFrame.setPanelEinsaetze(getPanelEinsaetze());
		pepFrame.setTreeTable(getTreeTable());
		pepFrame.start();
		pepFrame.getJFrame().setTitle(pepFrame.getJFrame().getTitle() + " - " + hasPersonaleinsatzplandaten.getName());

		Team team = getTeam();
		MenubarFiller menubarFiller = new MenubarFiller(pepFrame, this, launcher, this);
		menubarFiller.setEMPSModulAbbildId("M_PEP");
		menubarFiller.fillToolbar(team);
		toolbarFiller = new ToolbarFiller(this, launcher, pepFrame.getDefaultToolbar());
		toolbarFiller.setEMPSModulAbbildId("M_PEP");
		toolbarFiller.fillToolbar(team);

		try {
			pepFrame.setEMPSModulAbbildId("M_PEP");
		} catch (NotActiveException e) {
			log.error("Caught Exception", e);
		}

		pepFrame.getJFrame().setVisible(true);
		// The first load runs last, because setting the plan needs the frame, the toolbar filler
		// and the deployment table.
		update();
	}

	/**
	 * Loads the plan of the current period from the server, shows it and then fetches the
	 * utilisation in the background.
	 */
	public void update() {
		// The period is captured when the load starts, so the request uses a consistent pair of
		// dates.
		final DateUtil von = start;
		final DateUtil bis = ende;
		new AscSwingWorker<PersonaleinsatzplanDaten, Void>(getFrame(), launcher.getTranslator(), launcher.getTranslator().translate("Daten werden geholt"), getFrame().getRootPane()) {
			@Override
			protected PersonaleinsatzplanDaten doInBackground() throws Exception {
				return hasPersonaleinsatzplandaten.getPersonaleinsatzplan(von.getOnlyDate(), bis.getOnlyDate());
			}

			@Override
			protected void done() {
				try {
					// If loading fails, the error is logged and the current plan stays shown. The
					// utilisation fetch below then runs for that plan.
					setPersonaleinsatzplanDaten(get());
				} catch (Exception e) {
					log.error("Caught Exception", e);
				}
				super.done();
				startHoleAuslastung();
			}
		}.start();
	}

	private void setPersonaleinsatzplanDaten(PersonaleinsatzplanDaten neu) {
		if (personaleinsatzplanDaten != null) {
			// Detach from the old plan, so its changes no longer reach this window.
			personaleinsatzplanDaten.removeListener(personaleinsatzplanDatenListener);
		}
		personaleinsatzplanDaten = neu;
		// Undo steps refer to the deployments of the old plan.
		undoStack.clear();
		// The plan shown is the server's again, so planning may start anew.
		getButtonPlanungszustand().setPlanungszustandWurdeVerlassen(false);
		if (neu != null) {
			neu.addListener(personaleinsatzplanDatenListener);
		}
		// The calendar is set again because setLaufzeit may have changed the period.
		getPanelKalender().set(start, ende);
		getPanelEinsaetze().setPersonaleinsatzplanDaten(neu);
		toolbarFiller.setPersonaleinsatzplan(neu);
		pepFrame.getScrollpaneWithButtonsPersonaleinsatzplaene().setPersonaleinsatzplan(neu);
		updateTabelleEinsaetze();
		getPanelEinsaetze().update();
		getActionDialogPersonaleinsatzWarnungen().update();
		pepFrame.getJFrame().revalidate();
		pepFrame.getJFrame().repaint();
	}

	/**
	 * Shows the deployments of the plan in the table below the calendar.
	 */
	private void updateTabelleEinsaetze() {
		pepFrame.getScrollpaneWithButtonsPersonaleinsatzplaene().getTableModel().synchronize(
				personaleinsatzplanDaten == null ? null : personaleinsatzplanDaten.getPersonaleinsaetze().stream().collect(Collectors.toList()), false);
	}

	/**
	 * Fetches the utilisation of every person of the plan, then of every team (which adds up its
	 * persons), and tells the listeners when it starts and when it is done.
	 */
	public void startHoleAuslastung() {
		// The fetch works on this plan and period even if another plan is loaded meanwhile.
		final PersonaleinsatzplanDaten daten = personaleinsatzplanDaten;
		if (daten == null) {
			return;
		}
		// The flag is reset and the listeners are told before the worker starts.
		auslastungGeholt = false;
		auslastungHolenListeners.forEach(AuslastungHolenListener::holeAuslastung);

		final DateUtil von = start;
		final DateUtil bis = ende;
		new AscSwingWorker<Void, Void>(getFrame(), launcher.getTranslator(), null, null) {
			@Override
			protected Void doInBackground() throws Exception {
				// The loops run over copies of the keys, so changes to the maps during the fetch
				// do not break them.
				for (Long personId : new ArrayList<Long>(daten.getMapPersonAuslastung().keySet())) {
					daten.updateAuslastungPerson(launcher.getDataserver(), personId, von, bis);
				}
				// Teams come after persons, because a team adds up the utilisation of its persons.
				for (Long teamId : new ArrayList<Long>(daten.getMapTeamAuslastung().keySet())) {
					daten.updateAuslastungTeam(launcher.getDataserver(), teamId, von, bis);
				}
				return null;
			}

			@Override
			protected void done() {
				try {
					get();
				} catch (Exception e) {
					log.error("Caught Exception", e);
				}
				super.done();
				// A newer plan may have been loaded meanwhile; its own fetch reports then.
				if (daten == personaleinsatzplanDaten) {
					auslastungGeholt = true;
					auslastungHolenListeners.forEach(AuslastungHolenListener::auslastungGeholt);
					getPanelEinsaetze().update();
					getTreeTable().repaint();
				}
			}
		}.start();
	}

	public boolean isAuslastungGeholt() {
		return auslastungGeholt;
	}

	public void addAuslastungHolenListener(AuslastungHolenListener listener) {
		// A listener added twice is called twice. Adding one while the listeners are being
		// notified is allowed.
		auslastungHolenListeners.add(listener);
	}

	/**
	 * Shows the given period and loads its plan.
	 */
	public void setLaufzeit(DateUtil start, DateUtil ende) {
		// The dates are taken as given; nothing checks that start lies before ende.
		this.start = start;
		this.ende = ende;
		update();
	}

	/**
	 * Writes the changed deployments and projects of the plan to the server.
	 */
	public void write() {
		if (personaleinsatzplanDaten != null) {
			// Without a loaded plan nothing is written.
			personaleinsatzplanDaten.write(launcher.getDataserver());
		}
	}

	public void setNewCreated(PersonaleinsatzSerializable personaleinsatzSerializable) {
		this.newCreated = personaleinsatzSerializable;
	}

	public void selectEinsatz(List<PersonaleinsatzSerializable> personaleinsatzListe) {
		getPanelEinsaetze().setSelected(personaleinsatzListe);
		pepFrame.selectEinsatz(personaleinsatzListe);
	}

	public PersonaleinsatzplanDaten getPersonaleinsatzplanDaten() {
		return personaleinsatzplanDaten;
	}

	public HasPersonaleinsatzplandaten getHasPersonaleinsatzplandaten() {
		return hasPersonaleinsatzplandaten;
	}

	/**
	 * The team whose plan is shown, or null when the plan belongs to a PEP group.
	 */
	public Team getTeam() {
		if (hasPersonaleinsatzplandaten instanceof Team) {
			return (Team) hasPersonaleinsatzplandaten;
		}
		return null;
	}

	/**
	 * The row selected in the tree table (a person or team node), to which a new deployment
	 * refers.
	 */
	public Object getKontext() {
		return getTreeTable().getSelectedObject();
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public Properties getPropertiesForModule() {
		return launcher.getPropertiesForModule(getModuleName());
	}

	public PanelKalender getPanelKalender() {
		// These getters create their part on first use. getButtonPlanungszustand and
		// getActionDialogPersonaleinsatzWarnungen pass getFrame(), which is null until init has
		// built the frame.
		if (panelKalender == null) {
			panelKalender = new PanelKalender(launcher, Zoomstufe.TAGE, RASTER_WIDTH_DEFAULT);
		}
		return panelKalender;
	}

	public PanelEinsaetze getPanelEinsaetze() {
		if (panelEinsaetze == null) {
			panelEinsaetze = new PanelEinsaetze(launcher, this);
		}
		return panelEinsaetze;
	}

	public TableModel getTreeTableModel() {
		if (treeTableModel == null) {
			treeTableModel = new TableModel(this, launcher, hasPersonaleinsatzplandaten);
		}
		return treeTableModel;
	}

	public AscTable<Object> getTreeTable() {
		if (treeTable == null) {
			treeTable = TreeTableFactory.get(null, this, launcher, getTreeTableModel(), this);
		}
		return treeTable;
	}

	public ButtonPlanungszustand getButtonPlanungszustand() {
		if (buttonPlanungszustand == null) {
			buttonPlanungszustand = new ButtonPlanungszustand(getFrame(), launcher, this, getTeam());
		}
		return buttonPlanungszustand;
	}

	public ActionDialogPersonaleinsatzWarnungen getActionDialogPersonaleinsatzWarnungen() {
		if (actionDialogPersonaleinsatzWarnungen == null) {
			actionDialogPersonaleinsatzWarnungen = new ActionDialogPersonaleinsatzWarnungen(getFrame(), this, launcher, this);
		}
		return actionDialogPersonaleinsatzWarnungen;
	}

	/**
	 * Closes the window. A planning lock that the user holds is released, after the plan is
	 * written.
	 */
	@Override
	public boolean close() {
		// If the button was never created, no lock can be held.
		if (buttonPlanungszustand != null) {
			Team gesperrtTeam = buttonPlanungszustand.getGesperrtTeam();
			// The lock is only released when the rights user is the team's planning person.
			if (gesperrtTeam != null && launcher.getRechteUser() instanceof Person
					&& launcher.getRechteUser().equals(gesperrtTeam.getPersonPersonaleinsatzplanung())) {
				buttonPlanungszustand.deaktivierePlanungszustand();
			}
		}
		if (personaleinsatzplanDaten != null) {
			personaleinsatzplanDaten.removeListener(personaleinsatzplanDatenListener);
		}
		// Window settings are saved before the frame is disposed.
		pepFrame.saveProperties();
		getFrame().setVisible(false);
		getFrame().dispose();
		// The entry is removed, so the next create opens a new window.
		instances.remove(hasPersonaleinsatzplandaten.getId());
		launcher.close(this);
		return true;
	}

	@Override
	public Component getComponent() {
		return getFrame();
	}

	@Override
	public JFrame getFrame() {
		return pepFrame == null ? null : pepFrame.getJFrame();
	}

	@Override
	public String getModuleName() {
		return "PEP";
	}

	@Override
	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}

	@Override
	public JMABMenuBar getModulJToolBar() {
		return null;
	}

	@Override
	public void setModulJToolBar(JMABMenuBar modulJToolBar) {
	}

	@Override
	public Component getSKMConfigurationPanel() {
		return null;
	}

	@Override
	public void historySelect(IAbstractPersistentEMPSObject object) {
	}

	@Override
	public void setFortschrittsanzeige(String info, int progressPercent) {
		if (pepFrame != null) {
			// The info text is not shown, only the percentage.
			pepFrame.getProgressBar().setValue(progressPercent);
		}
	}

	@Override
	public void setTextError(String status) {
		// Error, info and OK texts all go to the same status bar and look the same.
		pepFrame.getDefaultStatusbar().setText(status);
	}

	@Override
	public void setTextInfo(String status) {
		pepFrame.getDefaultStatusbar().setText(status);
	}

	@Override
	public void setTextOk(String status) {
		pepFrame.getDefaultStatusbar().setText(status);
	}
}
