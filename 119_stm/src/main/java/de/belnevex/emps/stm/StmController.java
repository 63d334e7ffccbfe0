/*
 * Drives the scheduler job window: it builds the job list, the toolbar, the menus and a "Basis"
 * configuration tab, then mirrors the selected StmJob into the form and writes form edits back
 * into it. The constructor lays out the window and must be followed by run(), which installs the
 * table models, actions, the selection listener and the autosave listeners. Selecting a row calls
 * loadValues, which reads the job on a SwingWorker and fills the widgets in done(). Each widget
 * commit calls saveValues, which copies every field into the job. The shared counter
 * adjustingSelectionLock suppresses those saves while a load is filling the widgets.
 */
package de.belnevex.emps.stm;

import de.belnevex.base.fileTransfer.ui.AscTextFieldFileTransfer;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.GlassPane;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.ui.calendar.SingleDateListener;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.model.EnumComboBoxModel;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.help.FileOpenerWithSystem;
import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.editor.StringEditor;
import de.belnevex.base.ui.table.renderer.DateRenderer;
import de.belnevex.base.ui.table.renderer.TimeUtilRenderer;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABPopupMenu;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JMABToolBar;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.rrm.JMABMenuItemDeveloper;
import de.belnevex.emps.base.ui.stm.StmJobGuiInterface;
import de.belnevex.emps.base.ui.stm.StmListener;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.StmJobLoader;
import de.belnevex.emps.server.dataModel.stm.StmJobTermin;
import de.belnevex.emps.server.dataModel.stm.XStmJobFirmenrollePerson;
import de.belnevex.emps.stm.action.ExitAction;
import de.belnevex.emps.stm.action.JobCancelAction;
import de.belnevex.emps.stm.action.JobCreateAction;
import de.belnevex.emps.stm.action.JobDeleteAction;
import de.belnevex.emps.stm.action.JobExecuteAction;
import de.belnevex.emps.stm.action.JobInspectAction;
import de.belnevex.emps.stm.action.JobLogbookAction;
import de.belnevex.emps.stm.action.JobSortAction;
import de.belnevex.emps.stm.action.LogOpenAction;
import de.belnevex.emps.stm.action.LogRefreshAction;
import de.belnevex.emps.stm.action.MailConfigAction;
import de.belnevex.emps.stm.action.RolleDeleteAction;
import de.belnevex.emps.stm.action.RolleEditAction;
import de.belnevex.emps.stm.action.RolleNewAction;
import de.belnevex.emps.stm.action.TerminCreateAction;
import de.belnevex.emps.stm.action.TerminDeleteAction;
import de.belnevex.emps.stm.gui.Ausfuehrungsart;
import de.belnevex.emps.stm.gui.Ausfuehrungsintervall;
import de.belnevex.emps.stm.gui.JobKonfigurationsPanel;
import de.belnevex.emps.stm.gui.NewStmPanel;
import de.belnevex.emps.stm.gui.SteElementFactory;
import de.belnevex.emps.stm.model.StmJobRollenTableModel;
import de.belnevex.emps.stm.model.StmJobTableModel;
import de.belnevex.emps.stm.model.StmJobTerminTableModel;
import de.belnevex.emps.stm.model.VorherigerTaskComboBoxModel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Properties;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Owns no job data of its own: the job being edited is the row selected in the job table, cached
 * in selectedJob, and every edit is written straight into that StmJob instance.
 */
public class StmController {

	private static final Logger log = LoggerFactory.getLogger(StmController.class);

	/**
	 * Relative path, so it resolves against the process working directory; the loader scans it for
	 * job GUI plug-ins.
	 */
	private static final String JOB_PATH = "./system/jobs/";
	private static final String JOB_PROPERTIES = "job.properties";
	private static final String JOB_FACTORY = "gui-factory";

	/**
	 * Counter rather than a flag, so overlapping loads nest: two rapid selections raise it to 2,
	 * and saveValues stays blocked until both workers have finished their done().
	 */
	private final AtomicInteger adjustingSelectionLock = new AtomicInteger(0);

	private final LauncherInterface launcher;
	private final Stm stm;
	private final NewStmPanel stmPanel;

	private JobKonfigurationsPanel jobKonfigurationsPanel;
	private GlassPane glassPane;
	private VorherigerTaskComboBoxModel vorherigerTaskComboBoxModel;
	/**
	 * Set at the start of every loadValues call, before the worker runs, so it always names the
	 * most recent selection even while an older load is still filling the form.
	 */
	private StmJob selectedJob;
	private StmJobTerminTableModel stmJobTerminTableModel;
	private StmJobRollenTableModel stmJobRollenTableModel;
	private JPopupMenu jobContextMenu;
    private JMenuBar menuBar;
    private JToolBar stmToolbar;
	/**
	 * Built once in the constructor; loadValues reuses its job list and class loader on every
	 * selection to find the matching configuration GUI.
	 */
	private final StmJobLoader<StmJobGuiInterface> jobGuiLoader;

	public StmController(Stm stm, LauncherInterface launcher) {
		this.stm = stm;
		this.launcher = launcher;
		// The loader is given the properties file name, the factory key and the plug-in directory;
		// getJobs() is called once right away so the plug-ins are loaded before the first
		// selection asks for them.
		this.jobGuiLoader = new StmJobLoader<StmJobGuiInterface>(JOB_PROPERTIES, JOB_FACTORY, new File(JOB_PATH));
		jobGuiLoader.getJobs();

		// These are static fields, so they are shared by every controller; whichever controller
		// was constructed last supplies the launcher and module to the factory.
		SteElementFactory.theLauncher = launcher;
		SteElementFactory.theModule = stm;

		this.stmPanel = new NewStmPanel();

		stm.add(getStmPanel(), BorderLayout.CENTER);
		stm.add(getStmToolbar(), BorderLayout.NORTH);
		stm.pack();
		// The fixed 960x640 size centred on screen is only the default; a window state saved by
		// close() overrides it just below.
		stm.setSize(new Dimension(960, 640));
		stm.setLocationRelativeTo(null);
		// Fenstergröße-/position
		WindowState windowState = WindowState.create(getProperties());
		// WindowState.create may return null when the module properties hold no saved state, and
		// then the default size and position stay in place.
		if (windowState != null) {
			windowState.apply(stm);
		}

		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.add(getJobKonfigurationsPanel(), BorderLayout.CENTER);
		// The configuration panel is wrapped in a scroll pane and added as tab 0; loadValues later
		// removes every tab after index 0 but never this one.
		JMABScrollPane scrollPane = new JMABScrollPane(new NullRRMHandler(), mainPanel);
		getStmPanel().getTabbedPane().addTab(launcher.getTranslator().translate("Basis"),
				launcher.getGraphic().getIconsForAnything().getClock(), scrollPane);

		stm.setJMenuBar(getMenuBar());

		// Runs one load right away, so the right-hand card layout starts on its first card when no
		// job is selected.
		loadValues();
	}

    /**
     * Lazily built once; each action gets this controller so it can read the selected job and
     * reach the launcher.
     */
    private JToolBar getStmToolbar() {
        if (stmToolbar == null) {
            stmToolbar = new JMABToolBar(getLauncher(), SwingConstants.HORIZONTAL);
            stmToolbar.add(new JobCreateAction(StmController.this));
            stmToolbar.add(new JobDeleteAction(StmController.this));
            stmToolbar.addSeparator();
            stmToolbar.add(new JobExecuteAction(StmController.this));
            stmToolbar.add(new JobCancelAction(StmController.this));
            stmToolbar.addSeparator();
            stmToolbar.add(new JobSortAction(StmController.this));
            stmToolbar.setFloatable(false);
        }
        return stmToolbar;
    }

    private JMenuBar getMenuBar() {
        if (menuBar == null) {
            // The Datei menu is added to the bar first so it appears left of Bearbeiten, and its
            // Exit item is filled in only after the edit menu is built.
            menuBar = new AscMenubar(getLauncher(), getGraphic(), getTranslator(), getLauncher().getHelp(), getLauncher().createWindowMenu(),
                                     getLauncher().getLinkHilfeOfLoginPorsonOrDefault());
            // Datei
            final JMenu fileMenu = menuBar.add(new JMABMenu(getLauncher(), getTranslator().translate("Datei")));

            // Bearbeiten
            final JMenu editMenu = menuBar.add(new JMABMenu(getLauncher(), getTranslator().translate("Bearbeiten")));
            editMenu.add(new JobCreateAction(StmController.this));
            editMenu.add(new JobDeleteAction(StmController.this));
            editMenu.addSeparator();
            editMenu.add(new JobExecuteAction(StmController.this));
            editMenu.add(new JobCancelAction(StmController.this));
            editMenu.addSeparator();
            editMenu.add(new JobSortAction(StmController.this));

            // Datei
            fileMenu.add(new ExitAction(StmController.this));
        }

        return menuBar;
    }

    public MeisGraphic getGraphic() {
        return launcher.getGraphic();
    }

	/**
	 * Lazily created and then reused; every panel getter in this class goes through it, so all
	 * widgets belong to one shared instance.
	 */
	private JobKonfigurationsPanel getJobKonfigurationsPanel() {
		if (jobKonfigurationsPanel == null) {
			jobKonfigurationsPanel = new JobKonfigurationsPanel(launcher);
		}
		return jobKonfigurationsPanel;
	}

	/**
	 * Reloads the form from the selected job. With no selection it only shows the first card;
	 * otherwise the job is read on a worker thread and the widgets are filled on the event thread
	 * in done(). A failed load leaves the first card showing, because done() switches to the last
	 * card only after every widget has been filled.
	 */
	private void loadValues() {
		final StmJob job = getStmPanel().getTable().getSelectedObject();
		JPanel pnlJobKonfiguration = getStmPanel().getRightPanel();
		final CardLayout cl = (CardLayout) pnlJobKonfiguration.getLayout();

		// Assigned before the worker starts, so getSelectedJob() and saveValues already see the
		// new job while its values are still loading.
		selectedJob = job;

		if (job == null) {
			cl.first(pnlJobKonfiguration);
		} else {
			// The glass pane blocks input until done() hides it again in its finally block.
			setGlassPaneVisible(true);

			// The lock is raised here on the event thread, before any later commit can reach
			// saveValues, and lowered only in done(). So every field change made in done()
			// happens while saveValues is suppressed.
			adjustingSelectionLock.incrementAndGet();

			new SwingWorker<StmJobData, Object>() {
				@Override
				protected StmJobData doInBackground() throws Exception {
					// Order of checks gives schedule control priority: a job with both the
					// scheduled flag and the job-controlled flag set is shown as TERMINPLAN, and a
					// job with neither is shown as ZYKLISCH.
					Ausfuehrungsart ausfuehrungsart;
					if (job.getTermingesteuertAktiv()) {
						ausfuehrungsart = Ausfuehrungsart.TERMINPLAN;
					} else if (job.getJobgesteuertAktiv()) {
						ausfuehrungsart = Ausfuehrungsart.ALS_FOLGEJOB;
					} else {
						ausfuehrungsart = Ausfuehrungsart.ZYKLISCH;
					}

					// Negative stored units are clamped to the first enum constant, so -1 maps to
					// values()[0]; a value past the last constant throws here, reaches done() as
					// an ExecutionException and is only logged.
					Ausfuehrungsintervall intervall = Ausfuehrungsintervall.values()[Math.max(job.getIntervallEinheit(), 0)];

					// Every job field is copied into an immutable snapshot on the worker thread,
					// so done() needs only the snapshot and the job itself for the table models
					// and the GUI plug-in. The interval value is narrowed to int by the cast, and
					// the log names are copied into a fresh list.
					return new StmJobData(job.getBeschreibung(), job.getAktiv(), ausfuehrungsart, job
							.getGueltigkeitStart(), job.getGueltigkeitEnde(), job.getRunMontag(), job.getRunDienstag(),
							job.getRunMittwoch(), job.getRunDonnerstag(), job.getRunFreitag(), job.getRunSamstag(), job
									.getRunSonntag(),

							(int) job.getIntervallWert(), intervall,

							job.getSemaphorenDateiAktiv(), job.getSemaphorenDatei(), job.getSemaphorenWartezeit(), job
									.getSemaphorenMaxAlter(),

							job.getVorherigerJob(), job.getLaufenTrotzVorgaengerFehler(),
							new ArrayList<String>(job.getLogNames()));
				}

				@Override
				protected void done() {
					try {
						// Switching to the first card before anything else means that if get()
						// throws, the placeholder card stays visible instead of a half-filled
						// form.
						cl.first(pnlJobKonfiguration);

						// get() rethrows any failure from doInBackground as an ExecutionException,
						// which is handled by the catch blocks below.
						StmJobData data = get();

						// --- Fill in new Value ---

						getVorherigerTaskComboBoxModel().setCurrentJob(job);
						// The model is told the current job before it is installed; the
						// previous-job choice is then set from the snapshot.
						getJobKonfigurationsPanel().getIntervallPanel().getComboBoxVorherigerJob().setModel(
								getVorherigerTaskComboBoxModel());

						// Name, Aktiv
						getJobKonfigurationsPanel().getNameAktivPanel().getNameField().setValue(data.getName());
						getJobKonfigurationsPanel().getNameAktivPanel().getAktivCheck().setSelected(data.isAktiv());

						// Intervallpanel
						getJobKonfigurationsPanel().getIntervallPanel().getAusfuehrungsartCombobox()
								.setSelectedItem(data.getAusfuehrungsart());
						getJobKonfigurationsPanel().getIntervallPanel().getExecuteStartDate()
								.setDate(data.getGueltigkeitStart());
						getJobKonfigurationsPanel().getIntervallPanel().getExecuteEndDate()
								.setDate(data.getGueltigkeitEnde());
						getJobKonfigurationsPanel().getIntervallPanel().getExecuteStartTime()
								.setValue(TimeUtil.valueOf(data.getGueltigkeitStart()));
						getJobKonfigurationsPanel().getIntervallPanel().getExecuteEndTime()
								.setValue(TimeUtil.valueOf(data.getGueltigkeitEnde()));
						getJobKonfigurationsPanel().getIntervallPanel().getCbMontag().setSelected(
								data.isValidMontag());
						getJobKonfigurationsPanel().getIntervallPanel().getCbDienstag().setSelected(
								data.isValidDienstag());
						getJobKonfigurationsPanel().getIntervallPanel().getCbMittwoch().setSelected(
								data.isValidMittwoch());
						getJobKonfigurationsPanel().getIntervallPanel().getCbDonnerstag().setSelected(
								data.isValidDonnerstag());
						getJobKonfigurationsPanel().getIntervallPanel().getCbFreitag().setSelected(
								data.isValidFreitag());
						getJobKonfigurationsPanel().getIntervallPanel().getCbSamstag().setSelected(
								data.isValidSamstag());
						getJobKonfigurationsPanel().getIntervallPanel().getCbSonntag().setSelected(
								data.isValidSonntag());
						getJobKonfigurationsPanel().getIntervallPanel().getIntervallEinheitComboBox().setSelectedItem(
								data.getIntervall());
						getJobKonfigurationsPanel().getIntervallPanel().getIntervalWert().setValue(
								data.getIntervallWert());

						getJobKonfigurationsPanel().getIntervallPanel().getChckbxStartAufgrundStartdatei().setSelected(
								data.isStartdatei());
						getJobKonfigurationsPanel().getIntervallPanel().getStartDateiName().setURL(
								data.getStartdateiName());
						getJobKonfigurationsPanel().getIntervallPanel().getStartDateiWartezeit().setValue(
								data.getStartdateiWartezeit());
						getJobKonfigurationsPanel().getIntervallPanel().getStartDateiMaxAlter().setValue(
								data.getStartdateiMaxAlter());

						getJobKonfigurationsPanel().getIntervallPanel().getComboBoxVorherigerJob().setSelectedItem(
								data.getVorherigerJob());
						getJobKonfigurationsPanel().getIntervallPanel().getCheckTrotzFehler().setSelected(
								data.isTrotzFehlerVorgaengerAusfuehren());

						// Both table models are pointed at the same job instance, so edits made in
						// the appointment and role tables go directly into it.
						getStmJobTerminTableModel().setJob(job);
						getStmJobRollenTableModel().setJob(job);

						AscComboBox logs = getJobKonfigurationsPanel().getStatusberichtPanel()
								.getComboBoxLogs();
						// The list is refilled only when the combo box holds a ListComboBoxModel;
						// any other model is left untouched.
						if (logs.getModel() instanceof ListComboBoxModel<?>) {
							ListComboBoxModel<String> model = (ListComboBoxModel<String>) logs.getModel();
							model.removeAllElements();
							model.addAll(data.getLogNames());
							// An empty log list gets a single null entry, so the selection becomes
							// null and updateOpenLogAction disables the open button; three logs
							// would select the first of them instead.
							if (model.size() == 0) {
								model.add(0, null);
							}
							model.setSelectedItem(model.get(0));
						}

						// Must run after the log list is refilled, because it reads the new
						// selection.
						updateOpenLogAction();

						// The previous-job selection is applied a second time, after the tables
						// and log list have been refreshed.
						getJobKonfigurationsPanel().getIntervallPanel().getComboBoxVorherigerJob().setSelectedItem(
								data.getVorherigerJob());

						Component ret = null;
						// GUI ermitteln
						int selectedTab = getStmPanel().getTabbedPane().getSelectedIndex();
						// Drops every plug-in tab and keeps only tab 0; selectedTab was captured
						// first so the user's tab can be restored below.
						while (getStmPanel().getTabbedPane().getTabCount() > 1) {
							getStmPanel().getTabbedPane().removeTabAt(1);
						}
						// Only when the loader exposes a class loader does it become the context
						// class loader, so the plug-in's classes resolve through it; the setting
						// stays on the event thread afterwards.
						ClassLoader loader = jobGuiLoader.getClassLoader();
						if (loader != null) {
							Thread.currentThread().setContextClassLoader(loader);
						}
						// Matches plug-ins by exact, case-sensitive name equality with the job
						// name, and the break below limits the result to the first match, so at
						// most one configuration tab is added.
						for (StmJobGuiInterface jobGui : jobGuiLoader.getJobs()) {
							if (!jobGui.getKonfigurationsJobName().equals(job.getName())) {
								continue;
							}
							// A failed class lookup is logged and the loop goes on to build the
							// GUI anyway.
							try {
								Thread.currentThread().getContextClassLoader().loadClass(
										jobGui.getClass().getName());
							} catch (ClassNotFoundException e) {
								log.error("Caught Exception", e);
							}

							// Clearing the old listeners first keeps repeated selections of the
							// same job from stacking change listeners on the shared plug-in
							// object.
							jobGui.removeAllListeners();
							// Plug-in setting changes are written into the job parameter directly,
							// bypassing saveValues and so also the adjusting lock.
							jobGui.addChangeListener(new StmListener() {
								@Override
								public void fireEinstellungChanged(String einstellungen) {
									job.setParameter(einstellungen);
								}
							});

							// The plug-in builds its panel from the module, launcher and job; a
							// JMABPanel result is then given its own id.
							ret = jobGui.getKonfigurationsGUI(getModule(), getLauncher(), job);
							if (ret instanceof JMABPanel) {
								((JMABPanel) ret).setEMPSModulAbbildId("M_STM.L_JobKonfiguration");
							}

							getStmPanel().getTabbedPane().addTab(getTranslator().translate("Konfiguration"),
									getGraphic().getIconsForAnything().getZahnrad(), ret);

							// Stored settings are pushed into the plug-in only when the job has a
							// non-null parameter; otherwise the plug-in keeps whatever state it
							// builds itself.
							String einstellungen = job.getParameter();
							if (einstellungen != null) {
								jobGui.setEinstellungenAsString(einstellungen);
							}
							// Restores the previous tab, clamped to the last one: with tab 1
							// selected before and two tabs now, min(1, 1) keeps tab 1.
							getStmPanel().getTabbedPane().setSelectedIndex(
									Math.min(selectedTab, getStmPanel().getTabbedPane().getTabCount() - 1));
							break;
						}

						// Anzeige der Änderungen einschalten
						cl.last(pnlJobKonfiguration);
					} catch (InterruptedException e) {
						// Interruption and failure are only logged; the finally block still lowers
						// the lock and releases the glass pane.
						log.error("Caught Exception", e);
					} catch (ExecutionException e) {
						log.error("Caught Exception", e);
					} finally {
						// Lowering the counter here, whatever the outcome, keeps a failed load
						// from blocking autosave permanently.
						adjustingSelectionLock.decrementAndGet();
						setGlassPaneVisible(false);
						// Publishes the selectedJob field, not the local job, so after overlapping
						// selections the newest choice is reported even when an older worker
						// finishes last.
						getLauncher().setUserSelectedObject(selectedJob);
					}
				}
			}.execute();
		}
	}

	/**
	 * Actions also call this to block the window while they do their work.
	 */
	public void setGlassPaneVisible(boolean visible) {
		getGlassPane().setVisible(visible);
	}

	public StmJob getSelectedJob() {
		return selectedJob;
	}

	/**
	 * Lazily bound to the job panel's root pane, so it must not be called before that panel sits
	 * inside a window.
	 */
	private GlassPane getGlassPane() {
		if (glassPane == null) {
			glassPane = GlassPane.getInstance(getStmPanel().getRootPane(), false);
			glassPane.setOpaque(false);
		}
		return glassPane;
	}

	/**
	 * Window size and position are stored under the "STE" module properties; the constructor reads
	 * them and close() writes them back.
	 */
	private Properties getProperties() {
		return launcher.getPropertiesForModule("STE");
	}

	private NewStmPanel getStmPanel() {
		return stmPanel;
	}

	/**
	 * Second phase of setup, to be called once after the constructor. It installs the table
	 * models, the button actions and the selection listener, then registers autosave on every
	 * editable widget of three panels. Calling it twice would register every listener twice.
	 */
	public void run() {
		// The log buttons get their actions here, so updateOpenLogAction, which dereferences the
		// open button's action, only works once this has run.
		getJobKonfigurationsPanel().getStatusberichtPanel().getOpenButton().setAction(new LogOpenAction(this));
		getJobKonfigurationsPanel().getStatusberichtPanel().getRefreshButton().setAction(new LogRefreshAction(this));
		getJobKonfigurationsPanel().getStatusberichtPanel().getBtnEmailversandKonfigurieren().setAction(
				new MailConfigAction(this));

		getJobTable().setComponentPopupMenu(getJobContextMenu());
		getTerminTable().setModel(getStmJobTerminTableModel());
		getRollenTable().setModel(getStmJobRollenTableModel());

		getJobKonfigurationsPanel().getIntervallPanel().getButtonNewTermin().setAction(new TerminCreateAction(this));
		getJobKonfigurationsPanel().getIntervallPanel().getButtonDeleteTermin().setAction(new TerminDeleteAction(this));
		getJobKonfigurationsPanel().getRollenPanel().getButtonAddRole().setAction(new RolleNewAction(this));
		getJobKonfigurationsPanel().getRollenPanel().getButtonDeleteRole().setAction(new RolleDeleteAction(this));
		getJobKonfigurationsPanel().getRollenPanel().getButtonEditRole().setAction(new RolleEditAction(this));

		getTerminTable().setDefaultRenderer(DateUtil.class,
				new DateRenderer(DateFormat.getDateInstance(DateFormat.MEDIUM)));
		// The job table receives its model only here; the selection listener below is attached to
		// its selection model.
		getStmPanel().getTable().setModel(new StmJobTableModel(launcher));
		getStmPanel().getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// GUI neu Laden, aber nur einmal
				if (!e.getValueIsAdjusting()) {
					// Intermediate events of a drag or shift-selection are skipped, so one user
					// selection starts exactly one load.
					loadValues();
				}
			}
		});

		// The start-file name, wait time and max-age fields are editable only while this checkbox
		// is ticked.
		getJobKonfigurationsPanel().getIntervallPanel().getChckbxStartAufgrundStartdatei().addItemListener(
				new ItemListener() {
					@Override
					public void itemStateChanged(ItemEvent e) {
						// Any state other than SELECTED, including deselection, makes the three
						// fields read-only.
						boolean selected = e.getStateChange() == ItemEvent.SELECTED;
						getJobKonfigurationsPanel().getIntervallPanel().getStartDateiName().setEditable(selected);
						getJobKonfigurationsPanel().getIntervallPanel().getStartDateiWartezeit().setEditable(selected);
						getJobKonfigurationsPanel().getIntervallPanel().getStartDateiMaxAlter().setEditable(selected);
					}
				});

		((StringEditor) getTerminTable().getDefaultEditor(String.class)).setClickCount(1);
		((DefaultCellEditor) getTerminTable().getDefaultEditor(DateUtil.class)).setClickCountToStart(1);
		((DefaultCellEditor) getTerminTable().getDefaultEditor(TimeUtil.class)).setClickCountToStart(1);

		// Times in the appointment table use the short default-locale format, dates the medium one
		// set above. The editor casts above assume that the table has a StringEditor for String
		// and DefaultCellEditor instances for the date and time classes installed as defaults; a
		// click count of 1 starts editing on a single click.
		getTerminTable().setDefaultRenderer(TimeUtil.class,
				new TimeUtilRenderer(DateFormat.getTimeInstance(DateFormat.SHORT)));

		// Picking another log refreshes the open button; because the log combo box sits in an
		// autosaved panel, the same pick also triggers saveValues.
		getJobKonfigurationsPanel().getStatusberichtPanel().getComboBoxLogs().addCommitListener(
				new ComboBoxCommitListener() {
					@Override
					public void valueCommited(AscComboBox comboBox) {
						updateOpenLogAction();
					}

				});

		// The enum model supplies the constants whose ordinal saveValues stores and whose index
		// loadValues reads back.
		getJobKonfigurationsPanel().getIntervallPanel().getIntervallEinheitComboBox().setModel(
				new EnumComboBoxModel<Ausfuehrungsintervall>(Ausfuehrungsintervall.class, true));

		// Autosave
		@SuppressWarnings("unchecked")
		Collection<? extends JPanel> parentComponents = Arrays.asList(
				getJobKonfigurationsPanel().getIntervallPanel(), getJobKonfigurationsPanel().getNameAktivPanel(),
				getJobKonfigurationsPanel().getStatusberichtPanel());

		// A set, so a component reached from more than one parent panel gets only one autosave
		// listener.
		Collection<Component> allComponents = new HashSet<Component>();

		// Listener für Zeit- und Datum-Feld
		getJobKonfigurationsPanel().getIntervallPanel().getExecuteEndTime().addCommitListener(
				new CommitListener<TimeUtil>() {
					@Override
					public void valueCommited(AscTextField<TimeUtil> textField) {
						// Keeps the end date and end time consistent: clearing the time while a
						// date exists resets it to a TimeUtil of 0, and entering a time with no
						// date fills in a fresh DateUtil.
						if (textField.getValue() == null) {
							if (getJobKonfigurationsPanel().getIntervallPanel().getExecuteEndDate().getDate() != null) {
								textField.setValue(new TimeUtil(0)); // 0 Uhr
							}
						} else {
							if (getJobKonfigurationsPanel().getIntervallPanel().getExecuteEndDate().getDate() == null) {
								getJobKonfigurationsPanel().getIntervallPanel().getExecuteEndDate().setDate(
										new DateUtil());
							}
						}
					}
				});

		getJobKonfigurationsPanel().getIntervallPanel().getExecuteEndDate().addSingleDateListener(
				new SingleDateListener() {
					@Override
					public void dateSelected(DateUtil date) {
						// Clearing the end date also clears the end time, so no time is left
						// without a date.
						if (date == null) {
							getJobKonfigurationsPanel().getIntervallPanel().getExecuteEndTime().setValue(null);
						}
					}
				});

		// Only the interval, name/active and log panels are scanned; the role panel and plug-in
		// tabs get no autosave listeners from this loop.
		for (JPanel parent : parentComponents) {
			allComponents.addAll(UiUtils.getAllSubcomponents(parent));
		}

		// Each widget type gets the listener kind it fires on commit; any other component type is
		// skipped.
		for (Component child : allComponents) {
			if (child instanceof JCheckBox) {
				((JCheckBox) child).addItemListener(new ItemListener() {
					@Override
					public void itemStateChanged(ItemEvent e) {
						saveValues();
					}
				});
			} else if (child instanceof AscComboBox) {
				((AscComboBox) child).addCommitListener(new ComboBoxCommitListener() {

					@Override
					public void valueCommited(AscComboBox comboBox) {
						saveValues();
					}

				});
			} else if (child instanceof AscTextField) {
				((AscTextField) child).addCommitListener(new CommitListener<Object>() {
					@Override
					public void valueCommited(AscTextField<Object> textField) {
						saveValues();
					}
				});
			} else if (child instanceof AscSingleDatePanel) {
				((AscSingleDatePanel) child).addSingleDateListener(new SingleDateListener() {
					@Override
					public void dateSelected(DateUtil date) {
						saveValues();
					}
				});
			} else if (child instanceof AscTextFieldFileTransfer) {
				((AscTextFieldFileTransfer) child).addCommitListener(new CommitListener<String>() {
					@Override
					public void valueCommited(AscTextField<String> textField) {
						saveValues();
					}
				});
			}
		}

		// Ids and translations are applied after the listeners are wired, and the group bars are
		// updated in between.
		initRechte();
		getJobKonfigurationsPanel().getComponentTree().updateGruppenleisten();

		initTexte();
	}

	/**
	 * Translates fixed label texts in place: each German source string is looked up and replaced
	 * in the four configuration panels.
	 */
	private void initTexte() {
		tr("Art der Ausführung");
		tr("Beginn des Ausführungszeitraums");
		tr("Uhrzeit");
		tr("Ende des Ausführungszeitraums");
		tr("Wochentage");
		tr("Montag");
		tr("Dienstag");
		tr("Mittwoch");
		tr("Donnerstag");
		tr("Freitag");
		tr("Samstag");
		tr("Sonntag");
		tr("Ausführung alle");
		tr("Start aufgrund Startdatei");
		tr("Startdatei");
		tr("Wartezeit (min)");
		tr("Name");
		tr("Job aktiv");
		tr("Firmenrolle");
		tr("Vorhandene Berichte");
		tr("Vorheriger Job");
		tr("Wartezeit (min)");
		tr("Trotz Fehler im Vorgänger-Job ausführen");
	}

	/**
	 * The same translated text is applied to all four panels, so a label occurring in several
	 * panels is translated in each of them.
	 */
	private void tr(String string) {
		String translatedText = getTranslator().translate(string);
		UiUtils.setTranslatedText(getJobKonfigurationsPanel().getIntervallPanel(), string, translatedText);
		UiUtils.setTranslatedText(getJobKonfigurationsPanel().getNameAktivPanel(), string, translatedText);
		UiUtils.setTranslatedText(getJobKonfigurationsPanel().getStatusberichtPanel(), string, translatedText);
		UiUtils.setTranslatedText(getJobKonfigurationsPanel().getRollenPanel(), string, translatedText);
	}

	/**
	 * Gives the panels and widgets their setEMPSModulAbbildId ids; widgets that share an id, such
	 * as the four validity date/time fields or the seven weekday boxes, share one entry.
	 */
	private void initRechte() {
		getJobKonfigurationsPanel().getNameAktivPanel().setEMPSModulAbbildId(
				"m_stm.d_basis");
		getJobKonfigurationsPanel().getNameAktivPanel().getNameField().setEMPSModulAbbildId(
				"m_stm.d_basis.d_name");
		getJobKonfigurationsPanel().getNameAktivPanel().getAktivCheck().setEMPSModulAbbildId(
				"m_stm.d_basis.d_aktiv");

		getJobKonfigurationsPanel().getIntervallPanel().setEMPSModulAbbildId(
				"m_stm.d_intervall");
		getJobKonfigurationsPanel().getIntervallPanel().getAusfuehrungsartCombobox().setEMPSModulAbbildId(
				"m_stm.d_intervall.d_art");

		getJobKonfigurationsPanel().getIntervallPanel().getExecuteStartDate().setEMPSModulAbbildId(
				"m_stm.d_intervall.d_zyklisch.d_gueltigkeit");
		getJobKonfigurationsPanel().getIntervallPanel().getExecuteStartTime().setEMPSModulAbbildId(
				"m_stm.d_intervall.d_zyklisch.d_gueltigkeit");
		getJobKonfigurationsPanel().getIntervallPanel().getExecuteEndDate().setEMPSModulAbbildId(
				"m_stm.d_intervall.d_zyklisch.d_gueltigkeit");
		getJobKonfigurationsPanel().getIntervallPanel().getExecuteEndTime().setEMPSModulAbbildId(
				"m_stm.d_intervall.d_zyklisch.d_gueltigkeit");

		getJobKonfigurationsPanel().getIntervallPanel().getIntervallEinheitComboBox().setEMPSModulAbbildId(
				"m_stm.d_intervall.d_zyklisch.d_intervall");
		getJobKonfigurationsPanel().getIntervallPanel().getIntervalWert().setEMPSModulAbbildId(
				"m_stm.d_intervall.d_zyklisch.d_intervall");

		getJobKonfigurationsPanel().getIntervallPanel().getLabelWochentage().setEMPSModulAbbildId(
				"m_stm.d_intervall.d_zyklisch.d_wochentag");
		getJobKonfigurationsPanel().getIntervallPanel().getCbMontag().setEMPSModulAbbildId(
				"m_stm.d_intervall.d_zyklisch.d_wochentag");
		getJobKonfigurationsPanel().getIntervallPanel().getCbDienstag().setEMPSModulAbbildId(
				"m_stm.d_intervall.d_zyklisch.d_wochentag");
		getJobKonfigurationsPanel().getIntervallPanel().getCbMittwoch().setEMPSModulAbbildId(
				"m_stm.d_intervall.d_zyklisch.d_wochentag");
		getJobKonfigurationsPanel().getIntervallPanel().getCbDonnerstag().setEMPSModulAbbildId(
				"m_stm.d_intervall.d_zyklisch.d_wochentag");
		getJobKonfigurationsPanel().getIntervallPanel().getCbFreitag().setEMPSModulAbbildId(
				"m_stm.d_intervall.d_zyklisch.d_wochentag");
		getJobKonfigurationsPanel().getIntervallPanel().getCbSamstag().setEMPSModulAbbildId(
				"m_stm.d_intervall.d_zyklisch.d_wochentag");
		getJobKonfigurationsPanel().getIntervallPanel().getCbSonntag().setEMPSModulAbbildId(
				"m_stm.d_intervall.d_zyklisch.d_wochentag");

		getJobKonfigurationsPanel().getIntervallPanel().getChckbxStartAufgrundStartdatei().setEMPSModulAbbildId(
				"m_stm.d_intervall.d_zyklisch.d_startdatei");
		getJobKonfigurationsPanel().getIntervallPanel().getStartDateiName().setEMPSModulAbbildId(
				"m_stm.d_intervall.d_zyklisch.d_startdatei");
		getJobKonfigurationsPanel().getIntervallPanel().getStartDateiWartezeit().setEMPSModulAbbildId(
				"m_stm.d_intervall.d_zyklisch.d_startdatei");
		getJobKonfigurationsPanel().getIntervallPanel().getStartDateiMaxAlter().setEMPSModulAbbildId(
				"m_stm.d_intervall.d_zyklisch.d_startdatei");

		getJobKonfigurationsPanel().getIntervallPanel().getCheckTrotzFehler().setEMPSModulAbbildId(
				"m_stm.d_intervall.d_folgejob");

		getJobKonfigurationsPanel().getIntervallPanel().getTerminTable().setEMPSModulAbbildId(
				"m_stm.d_intervall.d_termine");
		getJobKonfigurationsPanel().getIntervallPanel().getTerminScrollPane().setEMPSModulAbbildId(
				"m_stm.d_intervall.d_termine");

		getJobKonfigurationsPanel().getStatusberichtPanel().setEMPSModulAbbildId(
				"m_stm.d_logs");
		getJobKonfigurationsPanel().getStatusberichtPanel().getComboBoxLogs().setEMPSModulAbbildId(
				"m_stm.d_logs");

		getJobKonfigurationsPanel().getRollenPanel().setEMPSModulAbbildId(
				"m_stm.d_rollen");
	}

	/**
	 * Lazily built popup for the job table; the inspect entry is wrapped in a
	 * JMABMenuItemDeveloper.
	 */
	private JPopupMenu getJobContextMenu() {
		if (jobContextMenu == null) {
			jobContextMenu = new JMABPopupMenu(getLauncher());

			jobContextMenu.add(new JobExecuteAction(this));
			jobContextMenu.add(new JobCancelAction(this));

			jobContextMenu.addSeparator();

			jobContextMenu.add(new JobCreateAction(this));
			jobContextMenu.add(new JobDeleteAction(this));

			jobContextMenu.addSeparator();

			jobContextMenu.add(new JobSortAction(this));

			jobContextMenu.addSeparator();

			jobContextMenu.add(new JobLogbookAction(this));

			jobContextMenu.addSeparator();

			jobContextMenu.add(new JMABMenuItemDeveloper(getLauncher(), new JobInspectAction(this)));
		}
		return jobContextMenu;
	}

	/**
	 * Created once and reused; loadValues repoints it at each newly selected job via setJob.
	 */
	private StmJobTerminTableModel getStmJobTerminTableModel() {
		if (stmJobTerminTableModel == null) {
			stmJobTerminTableModel = new StmJobTerminTableModel(launcher.getTranslator());
		}
		return stmJobTerminTableModel;
	}

	private StmJobRollenTableModel getStmJobRollenTableModel() {
		if (stmJobRollenTableModel == null) {
			stmJobRollenTableModel = new StmJobRollenTableModel(launcher.getTranslator());
		}
		return stmJobRollenTableModel;
	}

	/**
	 * Copies every form value into the selected job. It does nothing while a load holds the lock,
	 * so values being filled in by done() are not written back half-finished. It dereferences
	 * getSelectedJob() without a check, so it expects a job to be selected.
	 */
	private void saveValues() {
		if (adjustingSelectionLock.get() == 0) {
			getSelectedJob().setBeschreibung(
					getJobKonfigurationsPanel().getNameAktivPanel().getNameField().getValue());
			getSelectedJob().setAktiv(getJobKonfigurationsPanel().getNameAktivPanel().getAktivCheck().isSelected());
			// The selected item is cast without a null check; a null selection would fail at the
			// switch.
			Ausfuehrungsart ausfuehrungsart = (Ausfuehrungsart) getJobKonfigurationsPanel().getIntervallPanel()
					.getAusfuehrungsartCombobox().getSelectedItem();
			switch (ausfuehrungsart) {
			case ALS_FOLGEJOB:
				getSelectedJob().setJobgesteuertAktiv(true);
				break;
			case ZYKLISCH:
				getSelectedJob().setJobgesteuertAktiv(false);
				break;
			case TERMINPLAN:
				getSelectedJob().setJobgesteuertAktiv(false);
				break;
			}

			DateUtil startDate = getJobKonfigurationsPanel().getIntervallPanel().getExecuteStartDate().getDate();
			if (startDate != null) {
				// The panel's date is copied before makeOnlyDate and setTimeKeepDate change it, so
				// the widget's own object is never altered.
				startDate = new DateUtil(startDate);
				startDate.makeOnlyDate();
				// Without a time value the stored start is the date after makeOnlyDate alone; with
				// one, say 08:30, that time is applied to the same date.
				if (getJobKonfigurationsPanel().getIntervallPanel().getExecuteStartTime().getValue() != null) {
					startDate.setTimeKeepDate(getJobKonfigurationsPanel().getIntervallPanel()
							.getExecuteStartTime().getValue());
				}
			}
			getSelectedJob().setGueltigkeitStart(startDate);

			// Both mode flags are recomputed from the combo box here, so exactly one of
			// ALS_FOLGEJOB and TERMINPLAN sets its flag, and ZYKLISCH clears both, matching how
			// loadValues reads them back.
			getSelectedJob().setJobgesteuertAktiv(
					getJobKonfigurationsPanel().getIntervallPanel().getAusfuehrungsartCombobox().getSelectedItem() == Ausfuehrungsart.ALS_FOLGEJOB);
			getSelectedJob().setTermingesteuertAktiv(
					getJobKonfigurationsPanel().getIntervallPanel().getAusfuehrungsartCombobox().getSelectedItem() == Ausfuehrungsart.TERMINPLAN);

			// Same copy-then-combine steps as for the start; an empty end date stores null.
			DateUtil endDate = getJobKonfigurationsPanel().getIntervallPanel().getExecuteEndDate().getDate();
			if (endDate != null) {
				endDate = new DateUtil(endDate);
				endDate.makeOnlyDate();
				if (getJobKonfigurationsPanel().getIntervallPanel().getExecuteEndTime().getValue() != null) {
					endDate.setTimeKeepDate(getJobKonfigurationsPanel().getIntervallPanel()
							.getExecuteEndTime().getValue());
				}
			}
			getSelectedJob().setGueltigkeitEnde(endDate);

			getSelectedJob().setRunMontag(getJobKonfigurationsPanel().getIntervallPanel().getCbMontag().isSelected());
			getSelectedJob()
					.setRunDienstag(getJobKonfigurationsPanel().getIntervallPanel().getCbDienstag().isSelected());
			getSelectedJob()
					.setRunMittwoch(getJobKonfigurationsPanel().getIntervallPanel().getCbMittwoch().isSelected());
			getSelectedJob().setRunDonnerstag(
					getJobKonfigurationsPanel().getIntervallPanel().getCbDonnerstag().isSelected());
			getSelectedJob()
					.setRunFreitag(getJobKonfigurationsPanel().getIntervallPanel().getCbFreitag().isSelected());
			getSelectedJob().setRunSamstag(getJobKonfigurationsPanel().getIntervallPanel().getCbSamstag().isSelected());
			getSelectedJob().setRunSonntag(getJobKonfigurationsPanel().getIntervallPanel().getCbSonntag().isSelected());

			// An empty interval field leaves the job's earlier interval value unchanged instead of
			// storing zero.
			Integer intervallWert = getJobKonfigurationsPanel().getIntervallPanel().getIntervalWert().getValue();
			if (intervallWert != null) {
				getSelectedJob().setIntervallWert(intervallWert.intValue());
			}
			// Stores the enum ordinal, which loadValues turns back into a constant by indexing
			// values(); reordering the enum would shift stored jobs to other units.
			getSelectedJob().setIntervallEinheit(
					((Ausfuehrungsintervall) getJobKonfigurationsPanel().getIntervallPanel().getIntervallEinheitComboBox().getSelectedItem()).ordinal());

			// The start-file settings are saved even while the checkbox is off, so the fields keep
			// their values across toggles.
			getSelectedJob().setSemaphorenDateiAktiv(
					getJobKonfigurationsPanel().getIntervallPanel().getChckbxStartAufgrundStartdatei().isSelected());
			getSelectedJob().setSemaphorenDatei(
					getJobKonfigurationsPanel().getIntervallPanel().getStartDateiName().getURL());
			getSelectedJob().setSemaphorenWartezeit(
					getJobKonfigurationsPanel().getIntervallPanel().getStartDateiWartezeit().getValue());
			getSelectedJob().setSemaphorenMaxAlter(
					getJobKonfigurationsPanel().getIntervallPanel().getStartDateiMaxAlter().getValue());

			// The combo selection is cast to StmJob, so the previous-job model must hold StmJob
			// items, or null for none.
			getSelectedJob().setVorherigerJob(
					(StmJob) getJobKonfigurationsPanel().getIntervallPanel().getComboBoxVorherigerJob().getSelectedItem());
			getSelectedJob().setLaufenTrotzVorgaengerFehler(
					getJobKonfigurationsPanel().getIntervallPanel().getCheckTrotzFehler().isSelected());
		}
	}

	/**
	 * Saves the current window bounds under the module properties for the next constructor call;
	 * it always returns true.
	 */
	public boolean close() {
		// Fenstergröße-/position
		WindowState.create(stm).save(getProperties());
		return true;
	}

	private VorherigerTaskComboBoxModel getVorherigerTaskComboBoxModel() {
		if (vorherigerTaskComboBoxModel == null) {
			vorherigerTaskComboBoxModel = new VorherigerTaskComboBoxModel(launcher.getDataserver());
		}
		return vorherigerTaskComboBoxModel;
	}

	public Translator getTranslator() {
		return launcher.getTranslator();
	}

	/**
	 * Returns the selected log's string form, or null when the list holds only the placeholder
	 * null entry or nothing is selected.
	 */
	private String getSelectedLogFile() {
		Object selectedItem = getJobKonfigurationsPanel().getStatusberichtPanel().getComboBoxLogs().getSelectedItem();
		if (selectedItem == null) {
			return null;
		}
		return selectedItem.toString();
	}

	/**
	 * Opens the selected log in the system viewer by writing its content to a temp file; a null
	 * content from the dataserver produces a warning dialog naming the log instead.
	 */
	public void showSelectedLog() {
		// Wenn ein Log ausgewählt ist...
		if (getSelectedLogFile() != null) {
			String logInhalt = launcher.getDataserver().getLogContent(getSelectedLogFile());
			if (logInhalt != null) {
				try {
					// A new temp file is created on each call and removed only when the JVM exits.
					File temp = File.createTempFile("admileo_ste_log", ".log");
					temp.deleteOnExit();

					// The writer has no explicit charset, so the platform default encoding is used
					// for the log text.
					BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(temp)));
					out.write(logInhalt);
					out.flush();
					out.close();

					// The OS then opens the file with whatever program is registered for the .log
					// extension.
					FileOpenerWithSystem.openURL(temp.getAbsolutePath());
				} catch (IOException e) {
					log.error("Caught Exception", e);
				}
			} else {
				JOptionPane.showMessageDialog(getStmPanel(), String.format(launcher.getTranslator().translate(
																		   "Die Aufzeichnung '%1$s' konnte nicht zum Lesen geöffnet werden.\nBitte setzen Sie sich mit einem Systemadministrator in Verbindung."),
																		   getSelectedLogFile()), launcher.getTranslator().translate("Warnung"),
											  JOptionPane.WARNING_MESSAGE);
			}
		}
	}

	/**
	 * Rereads the whole selected job, including its log name list, rather than the logs alone.
	 */
	public void refreshLog() {
		loadValues();
	}

	public ModuleInterface getModule() {
		return stm;
	}

	public LauncherInterface getLauncher() {
		return launcher;
	}

	public AscTable<StmJob> getJobTable() {
		return getStmPanel().getTable();
	}

	public AscTable<XStmJobFirmenrollePerson> getRollenTable() {
		return getJobKonfigurationsPanel().getRollenPanel().getRollenTable();
	}

	public AscTable<StmJobTermin> getTerminTable() {
		return getJobKonfigurationsPanel().getIntervallPanel().getTerminTable();
	}

	/**
	 * Enables the open action only while a log is selected, so the null placeholder entry leaves
	 * it disabled.
	 */
	public void updateOpenLogAction() {
		getJobKonfigurationsPanel().getStatusberichtPanel().getOpenButton().getAction().setEnabled(
				getJobKonfigurationsPanel().getStatusberichtPanel().getComboBoxLogs().getSelectedItem() != null);
	}
}
