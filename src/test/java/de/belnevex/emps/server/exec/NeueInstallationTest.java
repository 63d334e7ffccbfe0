/*
 * Drives a freshly created database and a server started as a child JVM through the client API and
 * Swing screens, then reads results straight from the database over JDBC. startServerAndLogIn
 * drops and recreates the database, starts the server, waits for its port and logs in once. Every
 * test then shares the static dataServer and the same database, so each test makes its own objects
 * with their own names and numbers instead of relying on an empty state. Helpers find components
 * and tree rows (teile, zeile, zeilenObjekte, menuePunkt, gezeigt), answer JOptionPane dialogs as
 * a user would (antworte), collect uncaught errors (fehlerWaehrend) and read single values by SQL
 * (column). The client hears of server changes asynchronously, so many tests poll every 100 ms
 * against a deadline, and tests that open windows are skipped without a display.
 */
package de.belnevex.emps.server.exec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.jfree.data.general.Dataset;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.ui.ascTextPanHtml.AscTextPaneHtml;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.context.shared.berichtswesen.ReportMethode;
import de.belnevex.context.shared.berichtswesen.ReportType;
import de.belnevex.emps.aam.gui.konfiguration.leistungserbringer.TeamLeistungsartKostenstelle;
import de.belnevex.emps.base.launcher.TestLauncherInterface;
import de.belnevex.emps.base.launcher.TestModuleInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.avm.gui.information.konfiguration.workflow.mailing.EditMailingDialog;
import de.belnevex.emps.avm.gui.information.konfiguration.workflow.mailing.MailingObject;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.MehrsprachigesMeldungsPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.dublettencheck.UnscharfeSucheEinstellungenLoader;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.geschaeftsmanagement.unscharfesuche.einstellungen.UnscharfeSucheEinstellungen;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflow;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflowZustand;
import de.belnevex.emps.server.dataModel.paam.avm.PaamZustandstyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamManagement;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.editor.AdmileoEditorDialog;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxSearchField;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.SearchTeamPanel;
import de.belnevex.emps.base.ui.model.VWorkcontract;
import de.belnevex.emps.base.ui.standort.AlleStandorteAufEineBlickDialog;
import de.belnevex.emps.base.ui.bargraphpanel.BarGraphModel;
import de.belnevex.emps.base.ui.bargraphpanel.BarGraphPanel;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammModel;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.klm.Klm;
import de.belnevex.emps.kte.Kte;
import de.belnevex.emps.kte.dialoge.anlegen.KontoElementAnlegenDialog;
import de.belnevex.emps.lae.Lae;
import de.belnevex.emps.pep.ButtonPlanungszustand;
import de.belnevex.emps.pep.Pep;
import de.belnevex.emps.pjp.PJP;
import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.base.util.gantt.PSTreeGanttModel;
import de.belnevex.emps.mpm.Mpm;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.orga.dialog.wizardPanels.workcontract.WizardPanelWorkcontractZeiterfassung;
import de.belnevex.emps.orga.panel.PanelUrlaubsstatus;
import de.belnevex.emps.orga.tab.TabTeamPersonen;
import de.belnevex.emps.orga.tab.zeitkonto.TabPersonZeitkonto;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ObjectStoreAdapter;
import de.belnevex.emps.projectbase.kontotree.KontoTree;
import de.belnevex.emps.projectbase.llteditor.LltEditor;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Buchungsart;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.Dailymodel;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.State;
import de.belnevex.emps.server.dataModel.LocationType;
import de.belnevex.emps.server.dataModel.Plz;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Monatszeitbuchungen;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.Stundensatz;
import de.belnevex.emps.server.dataModel.SpezielleWoerter;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.berichtswesen.Bericht;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtswesenManagement;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufModul;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufObjekt;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.DatencontainerEnum;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionType;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.Beschaffungstyp;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.WerkzeugProjektelementTyp;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.FilterSubsetPepTeamSchreibrecht;
import de.belnevex.emps.server.dataModel.organisation.suche.DataCollectionOrgaSuche.Suchkriterium;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.models.tree.LAETreeModel;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.LieferUndLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.mpc.MpcHashMap;
import de.belnevex.emps.server.dataModel.projekte.mpc.MpcServer;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.ProjektnummerStrategie;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.ProjektElementStatus;
import de.belnevex.emps.server.dataModel.rrm.RollenUndZugriffsrechteManagement;
import de.belnevex.emps.server.dataModel.soe.entity.SoeFeiertag;
import de.belnevex.emps.server.dataModel.soe.entity.SoeOrt;
import de.belnevex.emps.server.dataModel.soe.entity.SoeStandort;
import de.belnevex.emps.server.dataModel.soe.entity.SoeTypFeiertag;
import de.belnevex.emps.server.dataModel.soe.entity.SoeTypStandort;
import de.belnevex.emps.soe.main.control.SoeController;
import de.belnevex.emps.soe.main.control.panels.BasisdatenStandortController;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface.StmStatus;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;
import de.belnevex.emps.server.dataModel.transaction.TransactionHelper;
import de.belnevex.emps.server.dataModel.zei.ATerminalTyp;
import de.belnevex.emps.server.dataModel.zei.Status;
import de.belnevex.emps.server.dataModel.zei.Steuereinheit;
import de.belnevex.emps.server.jobs.arbeitszeitkonflikte.Arbeitszeitkonflikte;
import de.belnevex.emps.server.jobs.codeAusfuehren.CodeAusfuehren;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.kosten.ImportSapR3KostenStart;
import de.belnevex.emps.server.jobs.fim.sbs.projekte.ImportSbsProjekteStart;
import de.belnevex.emps.server.jobs.sleepJob.SleepJob;
import de.belnevex.emps.server.jobs.mpc.MpcJobStart;
import de.belnevex.emps.mpm.gui.projekt.apstatistik.ApStatistikTab;
import de.belnevex.emps.projectbase.kosten.table.KostenTableModelZukunft;
import de.belnevex.emps.server.dataModel.msm.wpm.Werkzeugplanungsgruppe;
import de.belnevex.emps.som.SOMGui;
import de.belnevex.emps.soe.Soe;
import de.belnevex.emps.soe.main.control.panels.FerienLandController;
import de.belnevex.emps.server.dataModel.soe.entity.SoeFerien;
import de.belnevex.emps.soe.main.control.wizards.panels.PostleitzahlAuswaehlenAnlegenWizardController;
import de.belnevex.emps.soe.main.control.wizards.panels.PostleitzahlAuswaehlenAnlegenWizardController.PostleitzahlAuswaehlenAnlegenWizardListener;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLand;
import de.belnevex.emps.server.dataModel.soe.entity.SoeXOrtPostleitzahlStandort;
import de.belnevex.emps.som.tabs.TabCountryFeiertage;
import de.belnevex.emps.som.tabs.TabStateFeiertage;
import de.belnevex.emps.wfm.model.WorkflowWrapper;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.stueckliste.FormattedBeschaffungstyp;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.stueckliste.StuecklistenTablePanel;
import de.belnevex.emps.wfm.wfeditor.WfEdit;
import de.belnevex.emps.wfm.wfeditor.actions.NewElementAction;
import de.belnevex.emps.wfm.wfeditor.actions.NewWorkflowAction;
import de.belnevex.emps.wfm.wfeditor.actions.SetPlanungWorkflow;
import de.belnevex.emps.wpm.actions.OpenPlanungsprojektAnlegenDialogAction;
import de.belnevex.emps.wpm.gui.dialoge.PlanungsprojektAnlegenDialog;
import de.belnevex.emps.zem.Zem;
import de.belnevex.emps.soe.main.control.panels.FerienLandesteilController;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLandesteil;
import java.util.Calendar;
import de.belnevex.emps.skm.gui.orga.OrgaPanel;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * A new installation, through a client as the modules use it: what the modules create on it can be shown and
 * changed again (projects, accounts, work contracts, day and shift models, settings, message configurations), and a
 * report of BWE is generated.
 */
class NeueInstallationTest {

	/**
	 * Name of the database dropped and created before each run of the class; it is spliced into
	 * SQL unquoted and passed to the server as -DDB.name, so it has to stay a plain identifier.
	 */
	private static final String DATABASE = "emps_neue_installation_test";
	/**
	 * Port the server listens on (-Dtcp.listenPort), the one accepts() probes and the one the
	 * client logs in to; another process already listening there would make accepts() report a
	 * server that is not this one.
	 */
	private static final int PORT = 16716;

	/**
	 * The server's child process; startServer replaces it, so after the restart in
	 * clientCarriesOnAfterTheServerRestarts it refers to the new process and stopServer ends that
	 * one.
	 */
	private static Process server;
	/**
	 * The one client session of all tests, made in startServerAndLogIn; since all tests fill the
	 * same database through it, none may assume another test's objects are absent.
	 */
	private static DataServer dataServer;

	/**
	 * Runs once before all tests; if any step throws, JUnit reports every test of the class as
	 * failed without running it.
	 */
	@BeforeAll
	static void startServerAndLogIn() throws Exception {
		// Connects to the maintenance database postgres on the local default port, because a
		// database cannot be dropped from a session connected to it.
		try (Connection connection = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/postgres", "postgres", "");
				Statement statement = connection.createStatement()) {
			// WITH (FORCE) ends sessions still connected to the old database, such as those of a
			// server left from an earlier run, so the drop does not fail on them.
			statement.execute("DROP DATABASE IF EXISTS " + DATABASE + " WITH (FORCE)");
			statement.execute("CREATE DATABASE " + DATABASE);
		}
		// Returns only once the port accepts connections, so the login below does not race the
		// server's start.
		startServer();
		// the one TransactionHelper of a JVM is made by the first client that logs in; earlier tests' clients are gone
		Field transactionHelper = TransactionHelper.class.getDeclaredField("instance");
		transactionHelper.setAccessible(true);
		// set with a null target writes the static field; with it cleared, the next
		// TransactionHelper.getInstance(dataServer) builds a helper for this class's client
		// instead of returning one bound to a client of an earlier test class in the same JVM.
		transactionHelper.set(null, null);
		// Logs in with the new installation's initial administrator account and sets a new
		// password in the same call; the database is recreated above, so the initial account holds
		// on every run.
		dataServer = DataServer.getClientInstanceAndChangePassword("127.0.0.1", PORT, "admin", "admin", "Neu-2026!");
	}

	/**
	 * Starts the server as a separate JVM that uses the test's own java binary and class path, so
	 * it runs the same compiled classes as the tests, then waits for its port.
	 */
	private static void startServer() throws Exception {
		// The executable comes from java.home, i.e. the JVM running the tests; EMPS resolves in
		// this package without an import, and the server's output and errors go together into the
		// log file that the failure message names.
		server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-DDB.name=" + DATABASE, "-Dtcp.listenPort=" + PORT, "-Demps.ui=false",
				"-cp", System.getProperty("java.class.path"), EMPS.class.getName())
				.redirectErrorStream(true).redirectOutput(new File("target/neue-installation-server.log")).start();
		// 180,000 ms, three minutes, for the server to open its port.
		long end = System.currentTimeMillis() + 180_000;
		// Polls every 500 ms and stops at the first of: the port accepts, the process has exited
		// (a crash need not wait out the deadline), or three minutes have passed.
		while (!accepts() && server.isAlive() && System.currentTimeMillis() < end) {
			Thread.sleep(500);
		}
		// accepts() is asked again rather than trusting how the loop ended, so all three exits
		// meet here and only a listening port passes.
		assertTrue(accepts(), "the server does not accept connections, see target/neue-installation-server.log");
	}

	/**
	 * Tells only whether a TCP connection to the port can be opened; try-with-resources closes it
	 * at once, and it says nothing about whether a login would work.
	 */
	private static boolean accepts() {
		try (Socket socket = new Socket("127.0.0.1", PORT)) {
			return true;
		} catch (Exception e) {
			// Any exception, such as a refused connection while the server is still starting,
			// counts as not yet accepting.
			return false;
		}
	}

	@AfterAll
	static void stopServer() {
		// The null check covers a run where @BeforeAll failed before a process was started.
		if (server != null) {
			// destroyForcibly does not wait for the process to end; the database stays until the
			// next run drops it.
			server.destroyForcibly();
		}
	}

	/**
	 * A launcher with the client's settings that shows every component, as the administrator sees them.
	 */
	private static TestLauncherInterface launcher() {
		// Each call builds a new launcher on the shared client; the instance initializer runs
		// iniConfigFile during construction, so callers get a launcher whose settings are already
		// loaded.
		return new TestLauncherInterface(dataServer) {
			{
				// tables keep their columns in the launcher's settings
				iniConfigFile();
			}

			@Override
			public boolean handleVisibility(MabInterface component, String modulAbbildID, ModulabbildArgs... args) {
				// True for every component and module image id means no screen in these tests
				// hides or disables anything for lack of rights.
				return true;
			}
		};
	}

	/**
	 * A launcher as a module's frame needs it, with the system image; the client keeps its settings and the system image
	 * below system/config of its folder.
	 */
	private static TestLauncherInterface modulLauncher() throws Exception {
		// Files.createDirectories does nothing when the folder already exists, so repeated calls
		// from several tests do not fail.
		Files.createDirectories(Paths.get("system", "config"));
		return new TestLauncherInterface(dataServer) {
			{
				iniConfigFile();
				// The system image is fetched after the settings are read, both during
				// construction, so a module built with this launcher finds both.
				downloadSystemAbbild();
			}

			@Override
			public boolean handleVisibility(MabInterface component, String modulAbbildID, ModulabbildArgs... args) {
				return true;
			}

			// Visibility options set by a module are dropped, so they cannot change what
			// handleVisibility already allows.
			@Override
			public void setVisibilityOption(String option, String value) {
			}
		};
	}

	/**
	 * MPM shown in the launcher's frame.
	 */
	private static Mpm mpm(TestLauncherInterface launcher) throws Exception {
		// A one-element array carries the module out of the lambda, since a lambda cannot assign a
		// local variable.
		Mpm[] mpm = new Mpm[1];
		// invokeAndWait returns only after the module is created, added and shown on the event
		// thread, so the caller gets a module whose components already report isShowing.
		SwingUtilities.invokeAndWait(() -> {
			mpm[0] = (Mpm) Mpm.create(launcher, null);
			launcher.getFrame().add(mpm[0]);
			launcher.getFrame().setSize(1200, 900);
			launcher.getFrame().setVisible(true);
		});
		return mpm[0];
	}

	/**
	 * Opens its own JDBC connection for each call, so it sees only what the server has committed
	 * and never the client's cached objects; that makes it the proof that a change reached the
	 * database.
	 */
	private static Object column(String sql, Object... werte) throws Exception {
		try (Connection connection = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/" + DATABASE, "postgres", "");
				PreparedStatement statement = connection.prepareStatement(sql)) {
			for (int i = 0; i < werte.length; i++) {
				// JDBC parameters are numbered from 1, hence i + 1; setObject leaves the SQL type
				// to the driver, so ids and strings bind as they are.
				statement.setObject(i + 1, werte[i]);
			}
			try (ResultSet result = statement.executeQuery()) {
				// The result of next() is not checked: a query that matches no row reaches
				// getObject without a current row and the driver throws, so callers use count(*)
				// or aggregates where a row may be missing.
				result.next();
				// The value comes back in the driver's Java type: count(*) as Long (hence 0L and
				// 1L in the asserts), a boolean column as Boolean, a time column as java.sql.Time,
				// whose String form is HH:mm:ss.
				return result.getObject(1);
			}
		}
	}

	/** A country of the first continent, not divided into states, with or without its own postal codes. */
	private static SoeLand soeLand(String name, boolean postleitzahlensystem) {
		// Takes the first continent the location management lists; all other arguments are fixed,
		// so countries made by different tests differ only in name and postal-code flag.
		return dataServer.getStandortmanagement().getAllKontinente().get(0)
				.createSoeLand(name, null, null, null, null, null, null, "7", "1", false, postleitzahlensystem, null, null);
	}

	private static ProjektElement projekt(String nummer, String name) throws Exception {
		// No type, so the project gets neither a status nor a run time.
		return projekt(nummer, name, null);
	}

	/**
	 * A project as the wizard stores it, with its number and the first number strategy; of a type, with the type's
	 * first status and a run time.
	 */
	private static ProjektElement projekt(String nummer, String name, Projekttyp typ) throws Exception {
		// The keys are the column names the wizard fills; createObject stores the row and its
		// result goes to getObject, which gives the project back as the client holds it.
		Map<String, Object> projekt = new HashMap<>();
		projekt.put("projektnummer_full", nummer);
		// The strategy is stored as the value asPGObject gives for strategie1, not as the enum
		// itself.
		projekt.put("projektnummer_strategie_name", ProjektnummerStrategie.strategie1.asPGObject());
		projekt.put("name", name);
		if (typ != null) {
			projekt.put("projekt_typ_str", typ.name());
			// A typed project starts in the status ProjektElementStatus.getInitialFor gives for
			// its type; type and status go in as enum names.
			projekt.put("status_string", ProjektElementStatus.getInitialFor(typ).name());
			projekt.put("laufzeit_start", new DateUtil());
			// Start and end are made from two separate DateUtil objects, the end being today plus
			// 90 days.
			projekt.put("laufzeit_ende", new DateUtil().addDay(90));
		}
		return (ProjektElement) dataServer.getObject(dataServer.createObject(ProjektElement.class, projekt));
	}

	/**
	 * The strategy read back must be the one written, and the store must set the creation
	 * timestamp itself, since the map carries none.
	 */
	@Test
	void projectOfTheWizardIsStoredWithItsStrategyAndCreationTime() throws Exception {
		ProjektElement element = projekt("P1", "Testprojekt");

		assertEquals(ProjektnummerStrategie.strategie1, element.getProjektnummerStrategie());
		assertNotNull(element.getTimestamp(), "the title shows when the project was created");
	}

	/**
	 * Stops and restarts the server under a live client session, then expects the client's next
	 * change to land in the new server's database.
	 */
	@Test
	void clientCarriesOnAfterTheServerRestarts() throws Exception {
		ProjektElement element = projekt("P9", "Vor dem Neustart");
		// Released by the first reconnected call; registering before the server stops means the
		// notification cannot come before the listener exists.
		CountDownLatch reconnected = new CountDownLatch(1);
		// as the connector does, to go online again
		dataServer.getObjectStore().addObjectStoreListener(new ObjectStoreAdapter() {
			@Override
			public void reconnected(boolean reload) {
				reconnected.countDown();
			}
		});
		// destroy asks the process to end and waitFor blocks until it has, so its port is free and
		// accepts() in startServer cannot answer for the old server.
		server.destroy();
		server.waitFor();
		// startServer stores the new process in the static field, so stopServer later ends this
		// one and not the dead one.
		startServer();

		// Up to 60 s for the object store to reconnect; await returns false on timeout, which
		// fails with the message.
		assertTrue(reconnected.await(60, TimeUnit.SECONDS), "the client's listeners learn of the reconnect");
		// The project object was fetched before the restart; its rename has to travel over the new
		// connection, which the query then confirms in the database.
		element.setName("Nach dem Neustart");
		assertEquals("Nach dem Neustart", column("SELECT name FROM projektelement WHERE id = ?", element.getId()));
	}

	/**
	 * Three writes by different paths, the assignment's status, a time booking and a rename run by
	 * the TransactionHelper, must each reach their table.
	 */
	@Test
	void statusAndBookingOfAnAssignmentAndAChangeOfTheTabularPlanningAreStoredByTheServersHelpers() throws Exception {
		// The work package type and the status below are taken by their Java constants 2 and 4;
		// the test relies only on the status read back being the one set.
		Arbeitspaket ap = projekt("P2", "Planungsprojekt")
				.createArbeitspaket("Entwurf", null, dataServer.getObjectsByJavaConstant(APTyp.class, 2));
		APZuordnungPerson zuordnung = ap.createZuordnung(dataServer.getLoggedOnUser());
		APStatus ruht = dataServer.getObjectsByJavaConstant(APStatus.class, 4);

		zuordnung.setStatus(ruht);
		// Duration(90) lands as 90 in the minuten column, so the one-argument Duration counts
		// minutes; the booking is dated today and made by the logged-on user.
		zuordnung.createBuchung(new DateUtil(), new Duration(90), dataServer.getLoggedOnUser(), null, "Entwurf besprochen");
		// @BeforeAll cleared the helper, so the first call in this class builds it for dataServer
		// and later calls return the same one.
		TransactionHelper transaktion = TransactionHelper.getInstance(dataServer);
		// changeAttribute only describes the change; nothing is written until execute runs the
		// list, here with one entry.
		transaktion.execute(List.of(transaktion.changeAttribute(ap, "name", "Umbenannt")));

		assertEquals(ruht.getId(), column("SELECT a_apstatus_id FROM apzuordnung_person WHERE id = ?", zuordnung.getId()));
		assertEquals(90, column("SELECT minuten FROM stundenbuchung WHERE apzuordnung_person_id = ?", zuordnung.getId()));
		assertEquals("Umbenannt", column("SELECT name FROM arbeitspaket WHERE id = ?", ap.getId()));
	}

	@Test
	void assignmentPlannedInTheTabularPlanningHasTheStandOfItsPlanForMpm() throws Exception {
		// Same creation path as the previous test, with its own project number, since all tests
		// share one database.
		Arbeitspaket ap = projekt("P3", "Planstand").createArbeitspaket("Umsetzung", null, dataServer.getObjectsByJavaConstant(APTyp.class, 2));
		APZuordnungPerson zuordnung = ap.createZuordnung(dataServer.getLoggedOnUser());
		Map<String, Object> planwert = new HashMap<>();
		// Foreign keys are given as the objects themselves; the planning person is the logged-on
		// user, the same one the assignment is for.
		planwert.put("apzuordnung_person_id", zuordnung);
		// The value is stored in milliseconds: Duration(120), 120 minutes as the previous test's
		// minuten column shows for this constructor, gives 7,200,000.
		planwert.put("wert", new Duration(120).getMilliSekundenAbsolut());
		planwert.put("is_stunden", true);
		planwert.put("person_id", dataServer.getLoggedOnUser());
		// PJP's tabular planning saves through the helper that the client has next to its managers
		dataServer.getPM();
		TransactionHelper transaktion = TransactionHelper.getInstance(dataServer);
		// The plan value is created through the helper's createObject, not through the client's
		// own create methods.
		transaktion.execute(List.of(transaktion.createObject("planwert", planwert)));
		// the client hears of the new plan value from the server
		for (int i = 0; i < 50 && zuordnung.getPlanwertePlan().isEmpty(); i++) {
			Thread.sleep(100);
		}

		// The loop above waits at most 50 × 100 ms = 5 s for the assignment to list a plan value;
		// if none arrives, this assertion fails on a null stand.
		assertNotNull(zuordnung.getStandPlanStunden(), "MPM's work package view shows when the plan was last changed");
	}

	@Test
	void accountCreatedBelowTheRootShowsItsLevelAndPlanMode() {
		// The logged-on user's account root, which a new installation already has.
		KontoElement root = ProjektUtils.getKontoRootUser(dataServer);
		assertEquals(1, root.getShowLevel());

		KontoElement konto = root.createKonto("4711", "Reisekosten");

		// The child's show level is expected to equal the root's, 1, not one deeper.
		assertEquals(1, konto.getShowLevel());
		assertEquals(KontoElement.RK_PLAN_KEIN, konto.getPlanBerechnung());
		// 4711 is now taken, so the root must refuse it, while 4712 is still free.
		assertTrue(!root.canCreateKontoElement("4711") && root.canCreateKontoElement("4712"), "numbers are unique in the chart");
	}

	@Test
	void leistungsartWithAnInternalAccountIsStoredWithItAndShownBelowInternOpenedBefore() throws Exception {
		// Child 0 of the root is taken as the node of active Leistungsarten; the tree model
		// belongs to the client and is shared by all tests.
		SimpleTreeNode aktiv = ((SimpleTreeNode) dataServer.getTreeModelLae().getRoot()).getTreeNodeChildren().get(0);
		// The node is picked by its user data type, not by position or name; get() throws if no
		// child has the AKTIVINTERN type.
		SimpleTreeNode intern = aktiv.getTreeNodeChildren().stream()
				.filter(knoten -> LAETreeModel.LAETREENODETYP.AKTIVINTERN.equals(knoten.getUserData().get(LAETreeModel.LAETREENODEKEY))).findFirst().get();
		// Asking for the children loads them now, before the Leistungsart exists, so finding it
		// later shows that an already loaded node takes in a new child.
		intern.getTreeNodeChildren();
		// as KTE makes a service account and LAE's "Neue Leistungsart" stores the Leistungsart with it
		KontoElement konto = ProjektUtils.getKontoRootUser(dataServer).createKonto("9100", "Montage");
		// Both flags are set before the Leistungsart is made, so the account it is tied to is
		// internal and carries hours from the start.
		konto.setIsStundentraeger(true);
		konto.setIsIntern(true);
		Activity activity = dataServer.createActivity("Montage Std", null);
		// The link is stored in x_leistungsart_kontoelement, which the query below reads by the
		// Activity's id.
		activity.setKontoElement(konto);

		List<Object> gezeigt = new ArrayList<>();
		// The sleep sits in the loop's update part, so the first look runs at once and later ones
		// 100 ms apart, for at most 10 s.
		for (long ende = System.currentTimeMillis() + 10_000; !gezeigt.contains(activity) && System.currentTimeMillis() < ende; Thread.sleep(100)) {
			// Rebuilt each round, so the list holds only what the node shows now.
			gezeigt.clear();
			intern.getTreeNodeChildren().forEach(kind -> gezeigt.add(kind.getRealObject()));
		}
		assertEquals(konto.getId(), column("SELECT kontoelement_id FROM x_leistungsart_kontoelement WHERE a_activity_id = ?", activity.getId()));
		assertTrue(gezeigt.contains(activity), "the Leistungsart is shown below Intern");
	}

	@Test
	void stundensatzDeletedWithLaesMenuItemLeavesTheTreeAtOnceWithoutAnError() throws Throwable {
		// assumeFalse marks the test as skipped, not failed, when no display is available.
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		// as KTE, MLE and LAE's dialogs make them
		KontoElement konto = ProjektUtils.getKontoRootUser(dataServer).createKonto("9300", "Prüfstand");
		konto.setIsStundentraeger(true);
		konto.setIsIntern(true);
		Activity activity = dataServer.createActivity("Prüfstand Std", null);
		activity.setKontoElement(konto);
		// The Stundensatz hangs on a pair of the Leistungsart and a new cost centre 6300, valid
		// from the server's date, in the system currency.
		Stundensatz stundensatz = activity.createXLeistungsartKostenstelle(dataServer.createAndGetCostcentre("6300"))
				.createStundensatz(65, 1, dataServer.getServerDate(), dataServer.getSystemWaehrung());
		// as the launcher opens LAE
		Lae[] lae = new Lae[1];
		TestLauncherInterface launcher = modulLauncher();
		SwingUtilities.invokeAndWait(() -> {
			// LAE is built and shown on the event thread; invokeAndWait returns once its window is
			// up.
			lae[0] = Lae.create(launcher, null);
			lae[0].setVisible(true);
		});
		// The first JEMPSTree found depth-first in the frame is taken as LAE's tree.
		JEMPSTree baum = (JEMPSTree) teile(lae[0]).filter(JEMPSTree.class::isInstance).findFirst().get();
		// menuePunkt throws if no menu of the bar has an item with exactly this text.
		JMenuItem loeschen = menuePunkt(lae[0].getJMenuBar(), "Stundensatz löschen");
		boolean[] gewaehlt = new boolean[1];
		// The tree may load after the window shows, so selection is retried every 100 ms until the
		// Stundensatz is selected and the menu item has turned on, for up to 10 s.
		for (long ende = System.currentTimeMillis() + 10_000; !(gewaehlt[0] && loeschen.isEnabled()) && System.currentTimeMillis() < ende; Thread.sleep(100)) {
			// The || skips selecting again once the Stundensatz is already selected; otherwise
			// selectObject's result tells whether this round found it.
			SwingUtilities.invokeAndWait(() -> gewaehlt[0] = stundensatz.equals(baum.getSelectedObject()) || baum.selectObject(stundensatz));
		}
		assertTrue(loeschen.isEnabled(), "Stundensatz löschen is on for the selected Stundensatz");

		// Starts as true so the loop below runs until the row is gone or time is up.
		boolean[] gezeigt = { true };
		List<Throwable> fehler = fehlerWaehrend(() -> {
			// The answering thread is started before the click, because the confirmation it
			// answers only appears once the click runs.
			antworte(null, JOptionPane.OK_OPTION);
			// invokeLater lets the test thread go on to poll the tree while the click, and the
			// modal dialog it may open, run on the event thread.
			SwingUtilities.invokeLater(loeschen::doClick);
			for (long ende = System.currentTimeMillis() + 10_000; gezeigt[0] && System.currentTimeMillis() < ende; Thread.sleep(100)) {
				// zeilenObjekte reads the visible rows on the event thread, so each look sees the
				// tree after the events queued so far.
				gezeigt[0] = zeilenObjekte(baum).contains(stundensatz);
			}
		});
		// count(*) comes back as Long, hence 0L; no row left means the server deleted it.
		assertEquals(0L, column("SELECT count(*) FROM stundensatz WHERE id = ?", stundensatz.getId()));
		assertFalse(gezeigt[0], "the deleted Stundensatz leaves LAE's tree");
		// The list holds every exception no thread caught during the click and the tree's updates;
		// empty is the "without an error" of the test's name.
		assertEquals(List.of(), fehler);
		// With nothing selected any more, the item must turn off again.
		assertFalse(loeschen.isEnabled(), "Stundensatz löschen is off without a Stundensatz");
		// LAE is closed on the event thread; the test does not wait for it.
		SwingUtilities.invokeLater(lae[0]::close);
	}

	@Test
	void teamWithAServicePairWithoutStundensatzIsShownAsNotValidInAamsServiceProviders() {
		// as KTE and LAE make them; AAM's Leistungserbringer table shows the pair before a Stundensatz is entered
		KontoElement konto = ProjektUtils.getKontoRootUser(dataServer).createKonto("9500", "Inbetriebnahme");
		konto.setIsStundentraeger(true);
		konto.setIsIntern(true);
		Activity activity = dataServer.createActivity("Inbetriebnahme Std", null);
		activity.setKontoElement(konto);
		XLeistungsartKostenstelle paar = activity.createXLeistungsartKostenstelle(dataServer.createAndGetCostcentre("6400"));
		Team team = dataServer.getCompanyEigeneErsteRoot().createAndGetTeam("Inbetriebnahme", "IB");

		// The row is built directly from the team and the pair; no Stundensatz was ever created
		// for them.
		TeamLeistungsartKostenstelle zeile = new TeamLeistungsartKostenstelle(dataServer, team, paar);

		// getStundensatz is null since the pair has none, and the row must then report itself not
		// valid.
		assertEquals(null, zeile.getStundensatz());
		assertFalse(zeile.isGueltig(), "without a Stundensatz the row is not valid");
	}

	@Test
	void accountMadeWithKtesMenuItemBelowTheRootShowsInItsTreeAtOnceWithoutAnError() throws Throwable {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		KontoElement root = ProjektUtils.getKontoRootUser(dataServer);
		// as the launcher opens KTE, with the root selected
		Kte[] kte = new Kte[1];
		TestLauncherInterface launcher = modulLauncher();
		// KTE is created on the event thread; its tree and menu item are taken from it afterwards.
		SwingUtilities.invokeAndWait(() -> kte[0] = Kte.create(launcher, null));
		KontoTree baum = kte[0].getTree();
		JMenuItem anlegen = menuePunkt(kte[0].getJMenuBar(), "Konto anlegen");
		// Selecting the root is repeated until the menu item turns on, as the tree may not have
		// its rows when KTE first appears.
		for (long ende = System.currentTimeMillis() + 10_000; !anlegen.isEnabled() && System.currentTimeMillis() < ende; Thread.sleep(100)) {
			SwingUtilities.invokeAndWait(() -> baum.selectObject(root));
		}
		assertTrue(anlegen.isEnabled(), "Konto anlegen is on for the selected root");

		Object[] gezeigt = new Object[1];
		List<Throwable> fehler = fehlerWaehrend(() -> {
			// The click runs later on the event thread, since invokeAndWait would block the test
			// thread while the dialog the click opens is showing.
			SwingUtilities.invokeLater(anlegen::doClick);
			// Waits up to 10 s for the showing KontoElementAnlegenDialog.
			Window dialog = gezeigt(KontoElementAnlegenDialog.class);
			@SuppressWarnings("unchecked")
			List<AscTextField<String>> felder = teile(dialog).filter(AscTextField.class::isInstance).map(feld -> (AscTextField<String>) feld).toList();
			// OK is found by its label; get() throws if the dialog has no such button.
			JButton ok = teile(dialog).filter(JButton.class::isInstance).map(JButton.class::cast).filter(k -> "OK".equals(k.getText())).findFirst().get();
			// Both values and the click go in one event-thread task, so OK reads fields that
			// already hold the new values.
			SwingUtilities.invokeAndWait(() -> {
				felder.get(0).setValue("9400");
				felder.get(1).setValue("Montage intern");
				ok.doClick();
			});
			for (long ende = System.currentTimeMillis() + 10_000; gezeigt[0] == null && System.currentTimeMillis() < ende; Thread.sleep(100)) {
				// Rows are matched by account number, since the new account object is only known
				// from the tree.
				gezeigt[0] = zeilenObjekte(baum).stream().filter(objekt -> objekt instanceof KontoElement konto && "9400".equals(konto.getNummer())).findFirst().orElse(null);
			}
		});
		// kontoelement_id of the new row must be the root's id, i.e. the account sits directly
		// below the root.
		assertEquals(root.getId(), column("SELECT kontoelement_id FROM kontoelement WHERE nummer = ?", "9400"));
		assertNotNull(gezeigt[0], "the new account shows in KTE's tree");
		assertEquals(List.of(), fehler);
		// The insert must not move the selection away from the root.
		assertEquals(root, baum.getSelectedKonto(), "the tree keeps the root selected");
		SwingUtilities.invokeLater(kte[0]::close);
	}

	@Test
	void accountFactorTimeLineAndServiceGroupAddedInTheScreensHaveTheValuesTheirTablesShow() throws Exception {
		// A factor added to a new account starts at 1.0.
		assertEquals(1.0, ProjektUtils.getKontoRootUser(dataServer).createKonto("4720", "Material").addKontoFaktor().getFaktor());

		// A new group below the root of the delivery and service types starts with overhead factor
		// 1.0 and counts as internal.
		LieferUndLeistungsart gruppe = dataServer.getPM().getLieferUndLeistungsArtRoot().addLieferUndLeistungsartGruppe("Leistungen", "");
		assertEquals(1.0, gruppe.getGemeinkostenFaktor());
		assertTrue(gruppe.isIntern());

		ProjektElement element = projekt("Z1", "Zeitlinienprojekt");
		// A new time line of a project gets Color.DARK_GRAY.
		assertEquals(Color.DARK_GRAY, element.createZeitlinie("Meilensteine").getFarbe());
	}

	@Test
	void typeMadeInLleBelongsToTheRootOfTheNewInstallation() {
		LieferUndLeistungsart root = dataServer.getPM().getLieferUndLeistungsArtRoot();

		// A group below the root, then a leaf below the group: two levels down.
		LieferUndLeistungsart typ = root.addLieferUndLeistungsartGruppe("Reisen", "").addLieferUndLeistungsartLeaf("Bahn", "", 1.0, false, null, 0);

		// getRootElement must walk up both levels to the very root, not stop at the group.
		assertEquals(root, typ.getRootElement());
	}

	@Test
	void typeMadeAndDeletedInLleShowsInItsTreeAtOnce() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		LieferUndLeistungsart gruppe = dataServer.getPM().getLieferUndLeistungsArtRoot().addLieferUndLeistungsartGruppe("Büro", "");
		// as PPM's tool bar opens it
		SwingUtilities.invokeLater(() -> new LltEditor(new TestModuleInterface(), new TestLauncherInterface(dataServer), null));
		// The editor is only built by invokeLater above and never made visible here, so its window
		// is found as the shown LltEditor.
		Window lle = gezeigt(LltEditor.class);
		JEMPSTree baum = (JEMPSTree) teile(lle).filter(JEMPSTree.class::isInstance).findFirst().get();
		// All buttons of the editor, in component order.
		List<JButton> knoepfe = teile(lle).filter(JButton.class::isInstance).map(JButton.class::cast).toList();
		// Each button's bottom edge must lie inside its parent: a button at y 40 and 25 high fits
		// a parent 65 high, not one 60 high.
		knoepfe.forEach(k -> assertTrue(k.getY() + k.getHeight() <= k.getParent().getHeight(), k.getText() + " shows in its panel"));
		// The button for a new type is the first whose text starts with "Neuer", the delete button
		// the first whose text contains "löschen".
		JButton neu = knoepfe.stream().filter(k -> k.getText().startsWith("Neuer")).findFirst().get();
		JButton loeschen = knoepfe.stream().filter(k -> k.getText().contains("löschen")).findFirst().get();

		// The group is selected first, so the new type is made below it.
		SwingUtilities.invokeAndWait(() -> baum.selectObject(gruppe));
		// The input dialog the click opens gets "Papier" as its input and is closed with OK.
		antworte("Papier", JOptionPane.OK_OPTION);
		SwingUtilities.invokeLater(neu::doClick);
		// Empty body: the condition looks for the row and the update sleeps, for at most 10 s.
		for (long ende = System.currentTimeMillis() + 10_000; zeile(baum, "Papier") == null && System.currentTimeMillis() < ende; Thread.sleep(100)) {
		}
		Object papier = zeile(baum, "Papier");
		assertNotNull(papier, "the new type shows in the tree");
		// The new type is selected so the delete button acts on it; the confirmation then gets
		// yes.
		SwingUtilities.invokeAndWait(() -> baum.selectObject(papier));
		antworte(null, JOptionPane.YES_OPTION);
		SwingUtilities.invokeLater(loeschen::doClick);
		for (long ende = System.currentTimeMillis() + 10_000; zeile(baum, "Papier") != null && System.currentTimeMillis() < ende; Thread.sleep(100)) {
		}
		assertEquals(null, zeile(baum, "Papier"), "the deleted type leaves the tree");
		// Counts rows named Papier across the whole database, so it relies on no other test making
		// a type of that name.
		assertEquals(0L, column("SELECT count(*) FROM liefer_und_leistungsart WHERE name = 'Papier'"));
		// Disposed on the event thread; the test does not wait for it.
		SwingUtilities.invokeLater(lle::dispose);
	}

	/** The shown window of the kind, waited for up to 10 s. */
	private static Window gezeigt(Class<? extends Window> art) throws InterruptedException {
		// Returns null if no window of the kind shows within 10 s; callers use the result at once,
		// so a missing window surfaces as an exception in their next step.
		Window fenster = null;
		for (long ende = System.currentTimeMillis() + 10_000; fenster == null && System.currentTimeMillis() < ende; Thread.sleep(100)) {
			// isShowing leaves out windows that exist but are hidden; with several showing, the
			// first one listed is taken.
			fenster = Arrays.stream(Window.getWindows()).filter(w -> art.isInstance(w) && w.isShowing()).findFirst().orElse(null);
		}
		return fenster;
	}

	private static Stream<Component> teile(Container container) {
		// Flattens the component tree depth-first, each container before its children, so
		// findFirst returns the first match in layout order. A JMenu's items and the contents of
		// other windows are not children here, which is why menus go through menuePunkt and
		// dialogs through gezeigt.
		return Arrays.stream(container.getComponents()).flatMap(teil -> Stream.concat(Stream.of(teil), teil instanceof Container c ? teile(c) : Stream.empty()));
	}

	/**
	 * The object of the tree's row that shows the name, as the user sees the rows.
	 */
	private static Object zeile(JTree baum, String name) throws Exception {
		// Only rows currently visible count, so a node inside a collapsed parent is not found; if
		// several rows show the name, the last one wins.
		Object[] gefunden = new Object[1];
		// Runs on the event thread, since the rows may change while the client applies updates.
		SwingUtilities.invokeAndWait(() -> {
			for (int row = 0; row < baum.getRowCount(); row++) {
				// Each row's node is compared by its String form, the text a default renderer
				// shows for it.
				if (name.equals(String.valueOf(baum.getPathForRow(row).getLastPathComponent()))) {
					gefunden[0] = baum.getPathForRow(row).getLastPathComponent();
				}
			}
		});
		return gefunden[0];
	}

	/** The objects of the tree's rows, as the user sees the rows. */
	private static List<Object> zeilenObjekte(JTree baum) throws Exception {
		List<Object> objekte = new ArrayList<>();
		// Every row's node is cast to SimpleTreeNode, so this works only on trees of such nodes;
		// it gives each node's real object.
		SwingUtilities.invokeAndWait(() -> IntStream.range(0, baum.getRowCount())
				.forEach(row -> objekte.add(((SimpleTreeNode) baum.getPathForRow(row).getLastPathComponent()).getRealObject())));
		return objekte;
	}

	/** The item of a menu of the bar that has the text. */
	private static JMenuItem menuePunkt(JMenuBar leiste, String text) {
		// Searches only the direct items of each top-level menu; an item inside a submenu is not
		// found, and get() throws when nothing matches.
		return Arrays.stream(leiste.getComponents()).filter(JMenu.class::isInstance).flatMap(menu -> Arrays.stream(((JMenu) menu).getMenuComponents()))
				.filter(punkt -> punkt instanceof JMenuItem p && text.equals(p.getText())).map(JMenuItem.class::cast).findFirst().get();
	}

	/** The errors that no thread caught while the step ran and the event thread worked off what it queued. */
	private static List<Throwable> fehlerWaehrend(Executable schritt) throws Throwable {
		// Filled from whatever thread fails, hence a thread-safe list.
		List<Throwable> fehler = new CopyOnWriteArrayList<>();
		Thread.UncaughtExceptionHandler bisher = Thread.getDefaultUncaughtExceptionHandler();
		// The default handler gets the exceptions of every thread without a handler of its own,
		// the event thread included.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> fehler.add(e));
		try {
			schritt.execute();
			// The empty task queues behind everything the step posted to the event thread, so when
			// it returns those events have run and their exceptions are collected.
			SwingUtilities.invokeAndWait(() -> {
			});
		} finally {
			// The previous handler comes back even when the step throws, so later tests do not
			// collect into this list.
			Thread.setDefaultUncaughtExceptionHandler(bisher);
		}
		return fehler;
	}

	@Test
	void costPlanningOfAProjectShowsItsRowsOfResultBelowItsTypes() throws Exception {
		ProjektElement element = projekt("K1", "Kostenplanung");
		// The tree holds only the project's node, as its root.
		JEMPSTree baum = new JEMPSTree(new DefaultTreeModel(new DefaultMutableTreeNode(element)), true);

		// A new project without costs is expected to give 1 + 6 = 7 rows.
		assertEquals(1 + 6, new KostenTableModelZukunft(new TestLauncherInterface(dataServer), null, baum, element).getRowCount());
	}

	@Test
	void procurementTypeChosenInAPartsListCellIsStored() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		// A planning project below the root group and one single part in it.
		WerkzeugProjektelement projekt = dataServer.getWerkzeugplanungsManagement().getWerkzeugplanungsgruppenRoot().createPlanungsprojekt("Werkzeug", null, null);
		WerkzeugProjektelement teil = dataServer.getWerkzeugplanungsManagement().createWerkzeugProjektelement(projekt, "Platte", null, null, WerkzeugProjektelementTyp.EINZELTEIL);
		TestLauncherInterface launcher = launcher();
		// as WPM's controller does when the module starts
		TranslatorTexteAsm.getInstance(launcher.getTranslator());
		StuecklistenTablePanel[] stueckliste = new StuecklistenTablePanel[1];
		SwingUtilities.invokeAndWait(() -> {
			// The panel is built and given the project on the event thread.
			stueckliste[0] = new StuecklistenTablePanel(null, new TestModuleInterface(), launcher);
			stueckliste[0].setObject(projekt);
		});
		AscTable<IWerkzeugProjektelement> tabelle = stueckliste[0].getTable();
		// Rows load after setObject, so the loop waits up to 10 s for the part's row.
		for (long ende = System.currentTimeMillis() + 10_000; tabelle.getRowCount() == 0 && System.currentTimeMillis() < ende; Thread.sleep(100)) {
		}
		// The last column is taken as the procurement type's; the class check confirms it.
		int spalte = tabelle.getColumnCount() - 1;
		assertEquals(FormattedBeschaffungstyp.class, tabelle.getColumnClass(spalte));

		// Two different types in turn, so the second round proves a change is stored, not only a
		// first value.
		for (Beschaffungstyp typ : List.of(Beschaffungstyp.STANDARDTEIL, Beschaffungstyp.FREMD_FERTIGUNG)) {
			// chosen in the cell's combo box, then another cell clicked
			SwingUtilities.invokeAndWait(() -> {
				// editCellAt starts the cell's editor, whose component is the combo box;
				// stopCellEditing hands the selection to the model, as clicking another cell does.
				tabelle.editCellAt(0, spalte);
				((JComboBox<?>) tabelle.getEditorComponent()).setSelectedItem(typ);
				tabelle.getCellEditor().stopCellEditing();
			});
			// Read right after the event-thread task returns, so the write has to happen within
			// the editing stop, without waiting.
			assertEquals(typ.name(), column("SELECT beschaffungstyp FROM msm_werkzeug_projektelement WHERE id = ?", teil.getId()));
			// The cell holds the type wrapped in FormattedBeschaffungstyp; getTheObject unwraps
			// it.
			assertEquals(typ, ((FormattedBeschaffungstyp) tabelle.getValueAt(0, spalte)).getTheObject());
		}
	}

	@Test
	void workingTimeModelMadeInZemGivesItsPersonsATimeAccount() {
		Team team = dataServer.getCompanyEigeneErsteRoot().createAndGetTeam("Zeitwirtschaft", "ZW");
		Person person = dataServer.createPerson("Zoe", null, "Zeit", null, null, false, dataServer.getSystemSprache());
		// The contract starts today in the new team and gets the new working time model; its flags
		// are the same in all contracts of this class.
		person.createAndGetWorkContract(team, team, new DateUtil(), false, false, false, true, false, false, false)
				.setWorkingtimemodel(dataServer.createWorkingTimeModel("VZ", "Vollzeit"));

		DateUtil heute = new DateUtil();
		// The current month of the person's time account must already list day bookings.
		assertFalse(new Monatszeitbuchungen(person, heute.getYear(), heute.getMonth()).getTagesbuchungen().isEmpty());
	}

	@Test
	void kommenAndGehenOfADayWithoutDailyModelAreCreditedOnce() {
		Team team = dataServer.getCompanyEigeneErsteRoot().createAndGetTeam("Stempeln", "ST");
		Person person = dataServer.createPerson("Kai", null, "Kommen", null, null, false, dataServer.getSystemSprache());
		// The contract starts on this same day, so both bookings fall under it.
		DateUtil tag = new DateUtil(2026, 12, 11);
		person.createAndGetWorkContract(team, team, tag, false, false, false, true, false, false, false)
				.setWorkingtimemodel(dataServer.createWorkingTimeModel("GZ", "Gleitzeit"));
		// Two bookings with Buchungsart constants 2 and 3, the second eight and a half hours after
		// the first.
		person.createTimeBooking(new DateUtil(0, 0, 0, 8, 11, 12, 2026), dataServer.getObjectsByJavaConstant(Buchungsart.class, 2), true, false);
		person.createTimeBooking(new DateUtil(0, 0, 30, 16, 11, 12, 2026), dataServer.getObjectsByJavaConstant(Buchungsart.class, 3), true, false);

		// Without a day model the span between the two bookings is credited once: 8 h 30 min, not
		// twice that.
		assertEquals(new Duration(8, 30), person.getAngerechneteStunden(tag, true));
	}

	@Test
	void monthOfATimeAccountShownTwiceSumsTheDaysBookedAfter() throws Exception {
		Team team = dataServer.getCompanyEigeneErsteRoot().createAndGetTeam("Monatssumme", "MS");
		Person person = dataServer.createPerson("Mia", null, "Monat", null, null, false, dataServer.getSystemSprache());
		person.createAndGetWorkContract(team, team, new DateUtil(2026, 12, 1), false, false, false, true, false, false, false)
				.setWorkingtimemodel(dataServer.createWorkingTimeModel("MS", "Monatssumme"));
		// the month as a time account shows it and, still listened to, as the next one shows it again
		new Monatszeitbuchungen(person, 2026, 11).addChangeListener(m -> {});
		// The second view of the month, made while the first is still listened to, is the one the
		// test reads.
		Monatszeitbuchungen monat = new Monatszeitbuchungen(person, 2026, 11);
		monat.addChangeListener(m -> {});
		// Before any booking the month's credited time is zero.
		assertEquals(Duration.ZERO_DURATION, monat.getAngerechneteZeit());
		person.createTimeBooking(new DateUtil(0, 0, 0, 8, 10, 12, 2026), dataServer.getObjectsByJavaConstant(Buchungsart.class, 2), true, false);
		person.createTimeBooking(new DateUtil(0, 0, 30, 16, 10, 12, 2026), dataServer.getObjectsByJavaConstant(Buchungsart.class, 3), true, false);

		// The credit arrives asynchronously, so the loop waits up to 10 s for it to leave zero.
		for (long ende = System.currentTimeMillis() + 10_000; monat.getAngerechneteZeit().isZeroDuration() && System.currentTimeMillis() < ende; Thread.sleep(100)) {
		}
		// Same span as in the previous test, so the month adds up to 8 h 30 min from that one day.
		assertEquals(new Duration(8, 30), monat.getAngerechneteZeit());
	}

	@Test
	void everyCustomerWordHasItsTextInTheSystemLanguage() throws Exception {
		// All customer words in the logged-on user's language, keyed by the word constants.
		Map<String, String> woerter = dataServer.getAllSpezielleWoerter(dataServer.getLoggedOnUser().getSprache());
		for (Field feld : SpezielleWoerter.class.getDeclaredFields()) {
			// Only static String fields are word constants; other fields of the class are skipped.
			if (Modifier.isStatic(feld.getModifiers()) && feld.getType() == String.class) {
				// get(null) reads the static field; its value is the key, and the field's name
				// names the missing word in a failure.
				assertNotNull(woerter.get((String) feld.get(null)), feld.getName());
			}
		}
		// Two words are checked for their exact text, not only for being present.
		assertEquals("planbar", woerter.get(SpezielleWoerter.PLANBAR));
		assertEquals("System", woerter.get(SpezielleWoerter.PAAM_SYSTEM));
	}

	@Test
	void newWorkContractHasASecondmentType() {
		Team team = dataServer.getCompanyEigeneErsteRoot().createAndGetTeam("Entwicklung", "ENT");

		Workcontract vertrag = dataServer.getLoggedOnUser().createAndGetWorkContract(team, team, new DateUtil(), false, false, false, true, false, false, false);

		// A new contract's secondment type must default to KEINE.
		assertEquals(Workcontract.Abordnungstyp.KEINE, vertrag.getAbordnungstypEnum());
	}

	@Test
	void timeRecordingTickedAndUntickedInThePersonWizardIsStoredAsOff() throws Exception {
		Team team = dataServer.getCompanyEigeneErsteRoot().createAndGetTeam("Lager", "LG");
		Person person = dataServer.createPerson("Ute", null, "Unger", null, null, false, dataServer.getSystemSprache());
		// A contract as the wizard fills it, not yet stored.
		VWorkcontract vertrag = new VWorkcontract(person);
		vertrag.setAngestelltTeam(team);
		vertrag.setValidFrom(new DateUtil().getOnlyDate());
		// The wizard page is built and clicked on the event thread; invokeAndWait returns after
		// both clicks.
		SwingUtilities.invokeAndWait(() -> {
			WizardPanelWorkcontractZeiterfassung seite = new WizardPanelWorkcontractZeiterfassung(launcher(), false);
			seite.setVWorkcontract(vertrag);
			// The check box is found by its component name, not its label.
			JCheckBox zeiterfassung = (JCheckBox) teile(seite).filter(t -> "Zeiterfassung".equals(t.getName())).findFirst().get();
			// Two clicks leave the box as it started, so what matters is what the page writes to
			// the contract after an on and an off.
			zeiterfassung.doClick();
			zeiterfassung.doClick();
		});
		// create stores the contract only after the page has written to it.
		vertrag.create(person);

		// The stored flag must be false.
		assertEquals(false, column("select zeiterfassung from workcontract where id = ?", vertrag.getWorkcontract().getId()));
	}

	@Test
	void absenceEnteredInOgmCountsAsAWholeDay() {
		Person person = dataServer.getLoggedOnUser();
		// The first absence type the installation has.
		AbwesenheitsartAnTag art = dataServer.getAll(AbwesenheitsartAnTag.class, null, null).get(0);

		DateUtil tag = new DateUtil().getOnlyDate();
		// One day, from tag to tag and approved, must count with factor 1.0.
		assertEquals(1.0, person.createAndGetUrlaub(tag, tag, null, null, IUrlaub.Zustand.GENEHMIGT, art, person).getFaktor());
	}

	@Test
	void teamHasThePersonsOfItsSubteams() {
		Team team = dataServer.getCompanyEigeneErsteRoot().createAndGetTeam("Vertrieb", "VT");
		Team unterteam = team.createAndGetTeam("Innendienst", "ID");
		// The contract puts the user in the subteam only.
		dataServer.getLoggedOnUser().createAndGetWorkContract(unterteam, unterteam, new DateUtil(), false, false, false, true, false, false, false);

		// The parent's getAllPersonen must reach into the subteam.
		assertTrue(team.getAllPersonen().contains(dataServer.getLoggedOnUser()));
	}

	@Test
	void psmTeamPersonsShowTheNewValuesWhenTheTeamIsSelectedAgain() throws Exception {
		Team team = dataServer.getCompanyEigeneErsteRoot().createAndGetTeam("Personalstamm", "PST");
		Person person = dataServer.createPerson("Pia", null, "Pohl", null, dataServer.getAllSalutations().get(0), false, dataServer.getSystemSprache());
		person.createAndGetWorkContract(team, team, new DateUtil(), false, false, false, true, false, false, false);
		// The tab is built off the event thread; its first AscTable is the persons table.
		TabTeamPersonen tab = new TabTeamPersonen(new TestModuleInterface(), modulLauncher());
		JTable tabelle = (JTable) teile(tab).filter(t -> t instanceof AscTable).findFirst().get();
		// Rows load asynchronously after setTeam, so the loop waits for the first.
		tab.setTeam(team);
		for (long ende = System.currentTimeMillis() + 10_000; tabelle.getRowCount() == 0 && System.currentTimeMillis() < ende; Thread.sleep(100)) {
		}
		// The surname is changed on the person object, not through the tab.
		person.setSurname("Peters");
		// the team selected again loads its rows again
		tab.setTeam(team);
		// Column 4 of the model holds the surname as a FormattedString; reading the model, not the
		// view, keeps the index if columns are moved. Row 0 is the only person of the new team.
		for (long ende = System.currentTimeMillis() + 10_000; !"Peters".equals(((FormattedString) tabelle.getModel().getValueAt(0, 4)).getTheObject())
				&& System.currentTimeMillis() < ende; Thread.sleep(100)) {
		}
		assertEquals("Peters", ((FormattedString) tabelle.getModel().getValueAt(0, 4)).getTheObject());
	}

	@Test
	void pepTeamCellFindsATeamBelowTheTeamOfItsPlan() throws Exception {
		Team team = dataServer.getCompanyEigeneErsteRoot().createAndGetTeam("Montage", "MON");
		// as PEP's Team column searches, with the options of the active modules of the system image
		SearchTeamPanel suche = new SearchTeamPanel(null, new TestModuleInterface(), modulLauncher(), false);
		// The tree model name is mapped to the team the search starts from.
		suche.setTreemodelNamen(new HashMap<>(Map.of("orga_ogm_pep", team)));
		// The filter is built from the team's id, the module id M_PEP and the logged-on user's id.
		suche.setFilterSubset(new FilterSubsetPepTeamSchreibrecht(team.getId(), "M_PEP", dataServer.getLoggedOnUser().getId()));

		// Searching the prefix "Mont" must return the team's name.
		assertEquals("Montage", suche.search("Mont", suche));
	}

	@Test
	void pepEntersPlanningAgainAfterTheReloadOfferedWhenPlanningWasLeft() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		Team team = dataServer.getCompanyEigeneErsteRoot().createAndGetTeam("Leitstand", "LST");
		// PEP opens with the new team as its object.
		Pep pep = Pep.create(modulLauncher(), new HashMap<>(Map.of(ModuleInterface.OBJECT, team)));
		ButtonPlanungszustand knopf = pep.getButtonPlanungszustand();
		// Time of the team's last attribute change; it starts at now, so the quiet second below is
		// counted at least from here.
		AtomicLong gemeldet = new AtomicLong(System.currentTimeMillis());
		team.addEMPSObjectListener(new EMPSObjectAdapter() {
			@Override
			public void attributeChanged(IAbstractPersistentEMPSObject object, String attribute, Object value) {
				// Any attribute change of the team resets the clock.
				gemeldet.set(System.currentTimeMillis());
			}
		});
		// Planung, Ansicht, then Ja to the reload that the next click offers
		SwingUtilities.invokeAndWait(knopf::doClick);
		// Each click runs to its end through invokeAndWait before the next.
		SwingUtilities.invokeAndWait(knopf::doClick);
		// the server tells the release more than once; the user answers after the last
		for (long ende = System.currentTimeMillis() + 10_000; (!knopf.isPlanungszustandWurdeVerlassen() || System.currentTimeMillis() - gemeldet.get() < 1_000)
				&& System.currentTimeMillis() < ende; Thread.sleep(100)) {
		}
		// The loop above ran until the button says planning was left and no team change came for a
		// second: a last change at 5.2 s keeps it waiting until 6.2 s. The answer thread starts
		// before the click that offers the reload.
		antworte(null, JOptionPane.OK_OPTION);
		// invokeAndWait returns only once the offered dialog has been answered and the click has
		// ended.
		SwingUtilities.invokeAndWait(knopf::doClick);
		// Waits until the reload has cleared the "planning was left" state.
		for (long ende = System.currentTimeMillis() + 10_000; knopf.isPlanungszustandWurdeVerlassen() && System.currentTimeMillis() < ende; Thread.sleep(100)) {
		}
		// invokeLater leaves the test thread free to poll the team while the click runs.
		SwingUtilities.invokeLater(knopf::doClick);
		// The team's PEP person is set once planning is entered.
		for (long ende = System.currentTimeMillis() + 10_000; team.getPersonPersonaleinsatzplanung() == null && System.currentTimeMillis() < ende; Thread.sleep(100)) {
		}
		assertEquals(dataServer.getLoggedOnUser(), team.getPersonPersonaleinsatzplanung(), "the click after the reload enters Planung");
		// PEP is closed on the event thread and waited for.
		SwingUtilities.invokeAndWait(pep::close);
	}

	@Test
	void timesOfADayModelAreStored() throws Exception {
		Dailymodel tagesmodell = dataServer.createDayModel("F", "Frühschicht", false);

		// TimeUtil(8 * 60) is 480 minutes, stored as 08:00:00.
		tagesmodell.setCorestart(new TimeUtil(8 * 60));

		// The time column reads back as java.sql.Time, whose String form is the clock time.
		assertEquals("08:00:00", String.valueOf(column("SELECT corestart FROM dailymodel WHERE id = ?", tagesmodell.getId())));
	}

	@Test
	void dayModelDuplicatedAsZemDoesHasTheBreaksTimesAndDaysOfItsOriginal() throws Exception {
		// as ZEM's "Tagesmodell anlegen…" makes it, then filled in in its panel
		Dailymodel tag = dataServer.createDayModel("T8", "Tag 8h", false);
		// Break 1 is given by start and end, 12:00 to 12:30.
		tag.createBreak1().setStart(new TimeUtil(12 * 60));
		tag.getBreak1().setEnde(new TimeUtil(12 * 60 + 30));
		// Break 2 is given by length, 30 × 60,000 = 1,800,000 ms, with abzugAb at 06:00.
		tag.createBreak2().setDuration(30 * 60_000L);
		tag.getBreak2().setAbzugAb(new TimeUtil(6 * 60));
		// Break 3 is only created, so it keeps its defaults, which the query shows as
		// abzugsvariante 0.
		tag.createBreak3();
		// 10 h and 6 h in milliseconds: 36,000,000 and 21,600,000.
		tag.setMaxWorkingtime(10 * 3_600_000L);
		tag.setMinWorkingtime(6 * 3_600_000L);
		// Monday and Saturday are set; Tuesday stays unset and reads as f.
		tag.setValidMo(true);
		tag.setValidSa(true);

		// as ZEM's "Tagesmodell duplizieren" copies it
		Dailymodel kopie = dataServer.createDayModel("Kopie von T8", "Kopie von Tag 8h", false);
		// The copy's three new breaks are passed in as the targets for the original's breaks.
		kopie.copyDailymodel(tag, kopie.createBreak1(), kopie.createBreak2(), kopie.createBreak3());

		// concat_ws joins the ten values with '|' and drops NULLs instead of leaving an empty
		// slot; booleans print as t and f.
		String sql = "SELECT concat_ws('|', d.max_workingtime, d.min_workingtime, d.valid_mo, d.valid_di, d.valid_sa, b1.start, b1.ende,"
				+ " b2.duration, b2.abzug_ab, b3.abzugsvariante) FROM dailymodel d JOIN breaks b1 ON b1.id = d.break1"
				+ " JOIN breaks b2 ON b2.id = d.break2 JOIN breaks b3 ON b3.id = d.break3 WHERE d.id = ?";
		// The copy must give the same string as the original.
		assertEquals(column(sql, tag.getId()), column(sql, kopie.getId()));
		// The literal pins the values themselves: max and min time, the three day flags, the break
		// times and the break length; since concat_ws drops NULLs, a missing value shortens the
		// string and fails here.
		assertEquals("36000000|21600000|t|f|t|12:00:00|12:30:00|1800000|06:00:00|0", column(sql, kopie.getId()));
	}

	@Test
	void zemFoldersOfferToMakeTheirModels() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		TestLauncherInterface launcher = modulLauncher();
		Zem[] zem = new Zem[1];
		SwingUtilities.invokeAndWait(() -> {
			// ZEM is created and shown on the event thread.
			zem[0] = Zem.create(launcher, null);
			zem[0].setVisible(true);
		});
		JEMPSTree[] baum = new JEMPSTree[1];
		// The tree is looked for again each round, as it may appear after the window shows, until
		// it has at least four rows.
		for (long ende = System.currentTimeMillis() + 10_000; (baum[0] == null || baum[0].getRowCount() < 4) && System.currentTimeMillis() < ende; Thread.sleep(100)) {
			baum[0] = (JEMPSTree) teile(zem[0]).filter(JEMPSTree.class::isInstance).findFirst().orElse(null);
		}
		List<String> angeboten = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			// a right click on each of the four folders
			for (int zeile = 0; zeile < 4; zeile++) {
				// A point 5 px inside each row's bounds.
				Rectangle ort = baum[0].getRowBounds(zeile);
				// A release of button 3 with the popup-trigger flag set, sent straight to the
				// tree, as a right click ends.
				baum[0].dispatchEvent(new MouseEvent(baum[0], MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, ort.x + 5, ort.y + 5, 1, true, MouseEvent.BUTTON3));
				// Only items ending in "anlegen…" are kept, so each folder contributes its offer
				// in row order.
				teile(baum[0].getKontextmenue()).filter(JMenuItem.class::isInstance).map(t -> ((JMenuItem) t).getText()).filter(t -> t.endsWith("anlegen…")).forEach(angeboten::add);
				// The menu is hidden before the next row is clicked.
				baum[0].getKontextmenue().setVisible(false);
			}
		});
		// Texts and order must match the four folders from top to bottom.
		assertEquals(List.of("Außendienst-Tagesmodell anlegen…", "Tagesmodell anlegen…", "Wochenmodell anlegen…", "Arbeitszeitmodell anlegen…"), angeboten);
		SwingUtilities.invokeLater(zem[0]::dispose);
	}

	@Test
	void searchForAWordFindsTheCompanyWhoseNameHoldsIt() {
		// The contact company gets number 4710 and is made by the company object under Java
		// constant 2.
		Company firma = dataServer.getObjectsByJavaConstant(Company.class, 2).createCompany(4710L, "Testkunde GmbH", Company.TYP.FREIERKONTAKT);

		// "Kunde" sits inside "Testkunde" in another letter case, so the search must match
		// anywhere in the name and ignore case.
		assertTrue(dataServer.getSearchObjects().getFirmen("Kunde", null).get(Suchkriterium.NAME_FIRMA).contains(firma), "as KTM's search field promises *Suchbegriff*");
		Company mitApostroph = dataServer.getObjectsByJavaConstant(Company.class, 2).createCompany(4715L, "O'Brien Montage", Company.TYP.FREIERKONTAKT);
		// A search text with an apostrophe must find the name that holds it.
		assertTrue(dataServer.getSearchObjects().getFirmen("O'Brien", null).get(Suchkriterium.NAME_FIRMA).contains(mitApostroph), "a name with an apostrophe");
	}

	@Test
	void bookingBalanceOfAPersonWithoutBookingsHasNothingBookedAndNotTransferred() {
		// Today to today; with no bookings the sum must be zero.
		assertEquals(Duration.ZERO_DURATION, dataServer.getLoggedOnUser().getStundenbuchungSumme(new DateUtil(), new DateUtil(), true, true, true, false));
	}

	@Test
	void firstLoginReopensPmmAndItsSettings() {
		Person admin = dataServer.getLoggedOnUser();
		// The archived messages are read once before the calls below.
		admin.getAllArchivierteMeldungen();

		// what each opening of PMM runs first, what it reads to build its tables, and what its settings show
		admin.archiviereMeldungenWennNoetig();
		admin.loescheMeldungenWennNoetig();
		// A new user's settings: 3000 and 0.
		assertEquals(3000, admin.getMdmStatuswechselVerzoegerung());
		assertEquals(0, admin.getMdmAutoInNaechstenZustandWennEmailAnzahlTage());
	}

	@Test
	void newShiftModelRefersItsTargetTimeToADay() {
		// A new shift model refers its target time to a day.
		assertEquals(Schichtplan.SollzeitBezug.TAG, dataServer.createSchichtplan("neues Schichtmodell").getSollzeitBezugObject());
	}

	/** The description panel of a shift model as SPE's JSPSchichtplan joins it, shown in a frame. */
	private static AdmileoBeschreibungsPanel beschreibung(Schichtplan plan) throws Exception {
		// Each call makes its own launcher, frame and panel, all on the event thread.
		AdmileoBeschreibungsPanel[] panel = new AdmileoBeschreibungsPanel[1];
		SwingUtilities.invokeAndWait(() -> {
			TestLauncherInterface launcher = launcher();
			panel[0] = new AdmileoBeschreibungsPanel(launcher.getFrame(), new TestModuleInterface(), launcher);
			// Every description the panel reports goes to setBeschreibung, so the plan stores it.
			panel[0].addBeschreibungsEditorListener(plan::setBeschreibung);
			// The panel starts with the plan's current text.
			panel[0].setText(plan.getBeschreibung());
			launcher.getFrame().add(panel[0]);
			launcher.getFrame().setVisible(true);
		});
		return panel[0];
	}

	@Test
	void textPastedWithCtrlVReplacesTheDescriptionAfterYesAndIsStored() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		Schichtplan plan = dataServer.createSchichtplan("Eingefügt");
		// The old description, whose text "alt" must be gone after the paste.
		plan.setBeschreibung("<html><body><p>alt</p></body></html>");
		AdmileoBeschreibungsPanel panel = beschreibung(plan);
		// The panel's HTML text pane.
		JTextComponent feld = (JTextComponent) teile(panel).filter(t -> t instanceof AscTextPaneHtml).findFirst().get();
		// The system clipboard is shared with the desktop, so the paste takes what is on it at
		// that moment.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("neu"), null);
		// The question the paste raises is answered with yes.
		antworte(null, JOptionPane.YES_OPTION);
		KeyStroke strgV = KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK);
		// The action bound to Ctrl+V is looked up as a key press would find it and run directly,
		// without a key event.
		SwingUtilities.invokeAndWait(() -> feld.getActionMap().get(feld.getInputMap().get(strgV)).actionPerformed(new ActionEvent(feld, 0, null)));
		// the panel tells its listeners after the paste
		SwingUtilities.invokeAndWait(() -> {});
		// The document must hold only the pasted text.
		assertEquals("neu", feld.getDocument().getText(0, feld.getDocument().getLength()).trim());
		String gespeichert = String.valueOf(column("SELECT beschreibung FROM schichtplan WHERE id = ?", plan.getId()));
		// The stored HTML must hold the new text and not the old.
		assertTrue(gespeichert.contains("neu") && !gespeichert.contains("alt"), gespeichert);
		// The panel's frame is disposed.
		SwingUtilities.invokeLater(((Window) SwingUtilities.getRoot(panel))::dispose);
	}

	@Test
	void linesTypedInTheEditorOnADescriptionSavedEmptyAreStoredAsParagraphs() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		Schichtplan plan = dataServer.createSchichtplan("Zweizeilig");
		// as the panel stores a description emptied by a paste
		plan.setBeschreibung("<html><head></head><body></body></html>");
		AdmileoBeschreibungsPanel panel = beschreibung(plan);
		// The first JMABButtonLesendGleichKeinRecht of the panel opens the editor; it is clicked
		// later on the event thread, so the test can wait for the editor window.
		SwingUtilities.invokeLater(() -> teile(panel).filter(t -> t instanceof JMABButtonLesendGleichKeinRecht).map(JButton.class::cast).findFirst().get().doClick());
		Window editor = gezeigt(AdmileoEditorDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			JTextComponent text = (JTextComponent) teile(editor).filter(t -> t instanceof AscTextPaneHtml).findFirst().get();
			// replaceSelection types at the caret.
			text.replaceSelection("erste");
			// Return, as the editor binds it
			text.getActionMap().get(text.getInputMap().get(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0))).actionPerformed(new ActionEvent(text, 0, null));
			text.replaceSelection("zweite");
			// OK closes the editor and hands its text to the panel.
			teile(editor).filter(t -> t instanceof JButton b && "OK".equals(b.getText())).map(JButton.class::cast).findFirst().get().doClick();
		});
		String gespeichert = String.valueOf(column("SELECT beschreibung FROM schichtplan WHERE id = ?", plan.getId()));
		// (?s) lets . span lines; the pattern needs two paragraph elements in a row, erste then
		// zweite, with attributes and whitespace allowed.
		assertTrue(gespeichert.matches("(?s).*<p[^>]*>\\s*erste\\s*</p>\\s*<p[^>]*>\\s*zweite\\s*</p>.*"), gespeichert);
		JTextComponent feld = (JTextComponent) teile(panel).filter(t -> t instanceof AscTextPaneHtml).findFirst().get();
		// The panel must show the two lines separated by one newline.
		assertEquals("erste\nzweite", feld.getDocument().getText(0, feld.getDocument().getLength()).trim());
		SwingUtilities.invokeLater(((Window) SwingUtilities.getRoot(panel))::dispose);
	}

	@Test
	void settingAskedForAtOnceFromSeveralPlacesHasOneEntry() throws Exception {
		// Three threads, so three first reads of the setting run at once.
		ExecutorService threads = Executors.newFixedThreadPool(3);
		List<Callable<Object>> anfragen = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			// The cast passes a null array, not an array holding one null, to the varargs
			// parameter.
			anfragen.add(() -> dataServer.getKonfig("orga.zeitkonto.aendern.verbotenVorDatum", (Object[]) null).getZeit());
		}
		for (Future<Object> antwort : threads.invokeAll(anfragen)) {
			// get() waits for each answer and rethrows a failure as ExecutionException.
			antwort.get();
		}
		// The pool is shut down after all answers are in.
		threads.shutdown();

		// Three concurrent first reads must leave exactly one row.
		assertEquals(1L, column("SELECT count(*) FROM konfiguration WHERE name = 'orga.zeitkonto.aendern.verbotenVorDatum'"));
	}

	@Test
	void messageEditorListsTheConfigurationOfEachSingleMessage() {
		for (MdmActionType typ : new MdmActionType[] { MdmActionType.WIEDERVORLAGE_ERINNERUNG, MdmActionType.SINGUS_REGISTRIERUNG_AKTIVIEREN }) {
			// get(0) throws on an empty list, so an empty configuration list fails as well as a
			// null first entry.
			assertNotNull(typ.getMdmAction(dataServer).getMeldungskonfigurationsdatenList().get(0), typ.name());
		}
	}

	@Test
	void messageOfAPasswordResetIsDatedForItsMail() throws Exception {
		List<Object> gemeldet = new CopyOnWriteArrayList<>();
		EMPSObjectAdapter zuhoerer = new EMPSObjectAdapter() {
			@Override
			public void objectCreated(IAbstractPersistentEMPSObject object) {
				// Records every object whose creation the client hears of.
				gemeldet.add(object);
			}
		};
		dataServer.addEMPSObjectListener(zuhoerer);
		Person person = dataServer.createPerson("Max", null, "Muster", null, null, false, dataServer.getSystemSprache());
		// the address is added once the client has heard of the new person: that word brings the person's lists as the
		// server held them, and coming after the address it would leave the client without it
		for (long ende = System.currentTimeMillis() + 10_000; !gemeldet.contains(person) && System.currentTimeMillis() < ende; Thread.sleep(100)) {
		}
		// Removed once the person has arrived, before the address is made.
		dataServer.removeEMPSObjectListener(zuhoerer);
		person.createEmail("max.muster@firma.de", true, true);
		// the client hears of the new address from the server
		for (int i = 0; i < 100 && person.getEmail() == null; i++) {
			// Up to 100 × 100 ms = 10 s for the address to reach the client.
			Thread.sleep(100);
		}

		person.passwortVergessen(false);

		// The message row found by its trigger, the person's id, must carry a timestamp.
		assertNotNull(column("SELECT zeitstempel FROM mdm_meldungsdaten WHERE ausloeser = ?", person.getId()), "the mail shows the date of its message");
	}

	@Test
	void controlUnitAddedInTteHasAnOnlineStatusForTheTerminalTree() {
		// The first terminal type of the installation.
		ATerminalTyp typ = dataServer.getAll(ATerminalTyp.class, null, null).get(0);
		Steuereinheit einheit = dataServer.createZeiKonnektor(true).createSteuereinheit(false, typ, true, null, null, "Eingang", null, null);
		// valueOf throws if the stored status is no constant name; a new unit must be Unbekannt.
		assertEquals(Status.OnlineOfflineStatus.Unbekannt, Status.OnlineOfflineStatus.valueOf(einheit.getStatus()));
	}

	@Test
	void newJobCanBeSelectedInSte() {
		// The job is made for the class by its fully qualified name.
		StmJob job = dataServer.createStmJob(Arbeitszeitkonflikte.class.getName(), "Arbeitszeitkonflikte");

		// A new job's defaults: sort index 0, interval 1, and a validity start set.
		assertEquals(0, job.getIndexForSorting());
		assertEquals(1, job.getIntervallWert());
		assertNotNull(job.getGueltigkeitStart());
	}

	@Test
	void codeWrittenAsItsPanelSaysRunsAsAJob() throws Exception {
		StmJob job = dataServer.createStmJob(CodeAusfuehren.class.getName(), "Java-Code ausführen");

		// The parameter is Java code using self and server; the run must end in OK.
		assertEquals(StmStatus.OK, ausfuehren(job, "self.setBeschreibung(\"Jobs: \" + server.getAllStmJobs().size());"));
	}

	@Test
	void chartOfAUserWithoutSettingsHasItsColours() {
		// A chart for the logged-on user, who has no saved chart settings.
		DiagrammModel diagramm = new DiagrammModel(new LinkedList<Dataset>(), "alleVorgaengeAnzahl", dataServer.getLoggedOnUser(), dataServer);

		// Series 15 must still get a colour.
		assertNotNull(diagramm.getSerienColor(15));
	}

	@Test
	void apStatisticOfMpmAndPjcCountsTheWorkPackagesByType() throws Exception {
		ProjektElement element = projekt("AT1", "Typen");
		// Two work package types, taken by their Java constants 2 and 3.
		APTyp planbar = dataServer.getObjectsByJavaConstant(APTyp.class, 2), extern = dataServer.getObjectsByJavaConstant(APTyp.class, 3);
		element.createArbeitspaket("Intern", null, planbar);
		element.createArbeitspaket("Extern", null, extern);
		TestLauncherInterface launcher = launcher();
		// The Dispatcher is created and dropped; only what its constructor sets up is used.
		new Dispatcher(null, launcher, launcher.getTranslator(), dataServer, launcher.getGraphic());
		ApStatistikTab tab = new ApStatistikTab(launcher);
		// The bar panel is read from the tab's field apNachTyp by reflection.
		Field apNachTyp = ApStatistikTab.class.getDeclaredField("apNachTyp");
		apNachTyp.setAccessible(true);
		BarGraphModel<?> model = ((BarGraphPanel) apNachTyp.get(tab)).getModel();

		tab.setCurrentElement(element);

		Map<String, Long> balken = new HashMap<>();
		// Bars are read on the event thread, for up to 30 s, until any appear.
		for (long ende = System.currentTimeMillis() + 30_000; balken.isEmpty() && System.currentTimeMillis() < ende; Thread.sleep(100)) {
			SwingUtilities.invokeAndWait(() -> model.getBars().forEach(bar -> balken.put(bar.getDescription(), bar.getValue())));
		}
		// One bar per type with 1 each, and 2 in all.
		assertEquals(1L, balken.get(planbar.getName()));
		assertEquals(1L, balken.get(extern.getName()));
		assertEquals(2L, model.getSumValues());
	}

	/** Runs the job as "Job ausführen" does and waits until it has ended. */
	private static StmStatus ausfuehren(StmJob job, String parameter) throws Exception {
		// The parameter is set before execute, so the run uses it.
		job.setParameter(parameter);
		job.execute();
		long end = System.currentTimeMillis() + 60_000;
		// The first look comes 500 ms after execute; the loop goes on while no run has ended yet
		// or the status is still running or starting, for at most 60 s.
		do {
			Thread.sleep(500);
		} while ((job.getLastRunEnd() == null || job.isStatusOneOf(StmStatus.LAEUFT, StmStatus.JOB_WIRD_GESTARTET)) && System.currentTimeMillis() < end);
		// the job's runner sets its own status, a failure too, after the job's
		Thread.sleep(3000);
		// The status after that pause.
		return job.getStmStatus();
	}

	@Test
	void steShowsTheRunTimeOfAJob() throws Exception {
		StmJob job = dataServer.createStmJob(SleepJob.class.getName(), "Schläfer");

		assertEquals(StmStatus.OK, ausfuehren(job, "2;true"));
		long sekunden = job.getLastRunDuration().getSekundenAbsolut();
		// The run must last between 2 and 60 s; the message shows the seconds measured.
		assertTrue(sekunden >= 2 && sekunden < 60, sekunden + " s");
	}

	@Test
	void sbsProjectImportCreatesItsProjectInTheBusinessArea() throws Exception {
		// A business area "EV" of the own company and a location "1" are made before the import
		// runs.
		dataServer.createGeschaeftsbereich("EV", dataServer.getCompanyEigeneErsteRoot());
		dataServer.createLocation("Hauptsitz", "1", null, null);
		Path ordner = Files.createTempDirectory("sbs");
		// A header line and one semicolon-separated record.
		Files.write(ordner.resolve("SBS.DAT"), List.of("HEADER", "SBS100;x;INS;Projekt SBS;Element SBS;100,0;I1;x;50,0;123;EUR"));

		StmJob job = dataServer.createStmJob(ImportSbsProjekteStart.class.getName(), "Import SBS (Projekte)");

		// The folder with a trailing slash, then ";SBS;".
		assertEquals(StmStatus.OK, ausfuehren(job, ordner + "/;SBS;"));
		// Exactly one project with number SBS100.
		assertEquals(1L, column("SELECT count(*) FROM projektelement WHERE projektnummer_full = 'SBS100'"));
	}

	@Test
	void sapR3CostImportBooksItsCostsWithTheCostCacheOfTheServerStart() throws Exception {
		projekt("R3K1", "Kostenprojekt");
		ProjektUtils.getKontoRootUser(dataServer).createKonto("4800", "Material");
		Path ordner = Files.createTempDirectory("r3k");
		DateUtil heute = new DateUtil();
		// getMonth() + 1 is written as the month, so getMonth() counts from 0; %02d pads it to two
		// digits, so a month 3 gives r3k03 followed by the year.
		String monatJahr = String.format("%02d%d", heute.getMonth() + 1, heute.getYear());
		// The record names the project R3K1, account 4800, the current year and month, and the
		// amount 1234,50 with a decimal comma.
		Files.write(ordner.resolve("r3k" + monatJahr + ".csv"),
				List.of("100;1000;R3K1;" + heute.getYear() + ";" + (heute.getMonth() + 1) + ";4800;0;EUR;1234,50;EUR;"));

		StmJob job = dataServer.createStmJob(ImportSapR3KostenStart.class.getName(), "Import SAP R3 (Kosten)");

		// Parameters as key=value lines: folder, file prefix and suffix, and no months in the
		// past.
		assertEquals(StmStatus.OK, ausfuehren(job, "PATH=" + ordner + "/\nFILENAME_PREFIX=r3k\nFILENAME_SUFFIX=.csv\nMONTHSINPAST=0\n"));
		// The decimal comma must read back as 1234.5; the query has no WHERE, so it reads the
		// first cost booking, which this test takes to be its own.
		assertEquals(1234.5, column("SELECT betrag_rechnung FROM cost_booking"));
	}

	@Test
	void mpcShowsTheCostsOfAProjectWithoutMonthlyValuesAfterItsJob() throws Exception {
		// A project with no values of any month.
		long id = projekt("MPC1", "MPC-Projekt").getId();
		StmJob job = dataServer.createStmJob(MpcJobStart.class.getName(), "Generiere MPC-Daten");

		assertEquals(StmStatus.OK, ausfuehren(job, "ARCHIV=false\nAKTIV=true\nIST=true\nPLAN=true\nADMINISTRATIONDATA=true\nPEID=\n"));
		// "double" is quoted because it is the column's name and an SQL type word; year 0 and
		// month 0 hold the total.
		assertEquals(0.0, column("SELECT \"double\" FROM multiprojektcontrolling.multiprojektcontrolling WHERE projekt_id = ?"
				+ " AND jahr = 0 AND monat = 0 AND wertdefinition = 'IST_GESAMT'", id));
		MpcHashMap kosten = dataServer.getPM().getMpcHashMap(List.of(id));
		// The client's map gives the same 0.0 for period (0, 0).
		assertEquals(0.0, kosten.getAsYears(id).get(new BuchungsPeriode(0, 0)).get(MpcServer.MPCDATA.IST_GESAMT));
		// Apart from the total there are no periods.
		assertTrue(kosten.getBuchungsPeriodenAsYears().isEmpty(), "the cost table has only its sum column");
	}

	@Test
	void systemImageHoldsTheModulesAndActionsThatTheCodeOpens() {
		// DKM's "Dokumenten-Knoten anlegen", MPM's call of RCM, MLE's actions and fields of a category as they are composed
		assertTrue(dataServer.getRollenUndZugriffsrechteManagement().getSystemAbbild().containsAll(List.of("m_dkm.a_knotenbearbeiten", "m_rcm",
				"m_mle.f_mle_geschaeftsbereich.a_mle_opennewdialogaction", "m_mle.f_mle_kostenstelle.d_mle_formulardatenfelder")));
	}

	@Test
	void sreExportWritesTheElementsAlsoOfAnUploadedModuleImage() throws Exception {
		RollenUndZugriffsrechteManagement rechte = dataServer.getRollenUndZugriffsrechteManagement();
		// A module image with M_SRE and one child element D_Hochgeladen.
		rechte.applyModulabbild("<Module><UIElement id=\"M_SRE\"><UIElement id=\"D_Hochgeladen\"/></UIElement></Module>");

		String export = rechte.createNodesForSreExport();

		assertNotNull(export, "the server log names the failure");
		// The uploaded child must appear in the export.
		assertTrue(export.contains("o_eindeutiger_name=\"D_Hochgeladen\""));
	}

	@Test
	void reportOnACompanyIsGeneratedByTheReportGeneratorOfTheSetting() throws Exception {
		Company firma = dataServer.getCompanyEigeneErsteRoot();
		Team team = firma.createAndGetTeam("Berichtswesen", "BW");
		// The logged-on user gets a contract in a new team of the own company, so there is a
		// person to list.
		dataServer.getLoggedOnUser().createAndGetWorkContract(team, team, new DateUtil(), false, false, false, true, false, false, false);
		BerichtswesenManagement berichtswesen = dataServer.getBerichtswesenManagement();
		// The report design is read from the test class path.
		byte[] entwurf = Files.readAllBytes(Paths.get(getClass().getResource("/berichtswesen/Personenliste.rptdesign").toURI()));
		Bericht bericht = berichtswesen.createBericht("Personenliste", null);
		// The template is stored with the design's bytes and method EDB.
		bericht.setBerichtsvorlage(berichtswesen.createBerichtsvorlage("Personenliste", null, "Personenliste.rptdesign", entwurf, ReportMethode.EDB));
		// as BWE's call options store "Personendaten" with "EIGENE_MITARBEITER" below a company of OGM
		bericht.createBerichtDatencontainer(DatencontainerEnum.PERSONENDATEN, BerichtAufrufModul.OGM, BerichtAufrufObjekt.FIRMA, null, "OGM|FIRMA|TEAM|PERSON|PERSONENDATEN", null);
		// Two data containers for the person data of a company: one without collector and one with
		// EIGENE_MITARBEITER.
		bericht.createBerichtDatencontainer(DatencontainerEnum.PERSONENDATEN, BerichtAufrufModul.OGM, BerichtAufrufObjekt.FIRMA, ObjectCollectorType.EIGENE_MITARBEITER,
				"OGM|FIRMA|TEAM|PERSON|PERSONENDATEN|EIGENE_MITARBEITER", null);

		// Exported on the company, as XLS, returned as bytes.
		byte[] report = berichtswesen.berichtExportierenWithDB(firma, bericht, BerichtAufrufModul.OGM, BerichtAufrufObjekt.FIRMA, null, ReportType.XLS);

		assertNotNull(report, "the server log names the generator's failure");
		// The bytes are read as UTF-8 text and must contain "Administrator".
		assertTrue(new String(report, StandardCharsets.UTF_8).contains("Administrator"), "the person of the team is listed");
	}

	@Test
	void customerCreatedInKlmIsShownInTheCustomerTreeOpenedBefore() throws Exception {
		((SimpleTreeNode) dataServer.getTreeModelKunden().getRoot()).getTreeNodeChildren();
		// as KLM's wizard creates it
		Company kunde = dataServer.getObjectsByJavaConstant(Company.class, 2).createCompany(4711L, "Testkunde", Company.TYP.KUNDE);

		// the server refreshes the letter node after it has handled the creation, not before createCompany returns
		List<Object> gezeigt = new ArrayList<>();
		// Rebuilt each round from the letter nodes, for up to 10 s.
		for (long ende = System.currentTimeMillis() + 10_000; !gezeigt.contains(kunde) && System.currentTimeMillis() < ende; Thread.sleep(100)) {
			gezeigt.clear();
			// The customer may be under any letter, so every letter node's children are read.
			for (SimpleTreeNode knoten : ((SimpleTreeNode) dataServer.getTreeModelKunden().getRoot()).getTreeNodeChildren()) {
				knoten.getTreeNodeChildren().forEach(kind -> gezeigt.add(kind.getRealObject()));
			}
		}
		assertTrue(gezeigt.contains(kunde), "the customer is shown below its letter");
	}

	@Test
	void personAddedInFlmBelowATeamOfASupplierShowsBelowTheTeamOpenedBefore() throws Exception {
		// as KLM's and FLM's wizards make them
		Company lieferant = dataServer.getObjectsByJavaConstant(Company.class, 2).createCompany(4730L, "Nordmontage GmbH", Company.TYP.FLM);
		// A team of the supplier.
		Team team = lieferant.createAndGetTeam("Servicetrupp Nord", "STN");
		SimpleTreeNode teamKnoten = null;
		// The team's node comes after the server has handled the team, so it is polled.
		for (long ende = System.currentTimeMillis() + 10_000; teamKnoten == null && System.currentTimeMillis() < ende; Thread.sleep(100)) {
			teamKnoten = ((SimpleTreeNode) dataServer.getTreeModelOrgaFLM(lieferant).getRoot()).getTreeNodeChildren().stream()
					.filter(knoten -> team.equals(knoten.getRealObject())).findFirst().orElse(null);
		}
		// The team node has no children yet.
		assertTrue(teamKnoten.getTreeNodeChildren().isEmpty());
		Person person = dataServer.createPerson("Jonas", null, "Berg", null, dataServer.getAllSalutations().get(0), false, dataServer.getSystemSprache());
		// The contract employs the person in the team, with null for the second team.
		person.createAndGetWorkContract(team, null, new DateUtil(), false, false, false, true, false, false, false);

		List<Object> gezeigt = new ArrayList<>();
		for (long ende = System.currentTimeMillis() + 10_000; !gezeigt.contains(person) && System.currentTimeMillis() < ende; Thread.sleep(100)) {
			gezeigt.clear();
			// Rebuilt each round from the already loaded team node.
			teamKnoten.getTreeNodeChildren().forEach(kind -> gezeigt.add(kind.getRealObject()));
		}
		assertTrue(gezeigt.contains(person), "the person is shown below its employing team");
	}

	@Test
	void klmToolBarSearchSelectsTheCustomerWhoseNameHoldsTheText() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		Company kunde = dataServer.getObjectsByJavaConstant(Company.class, 2).createCompany(4720L, "Alpenblick Bau GmbH", Company.TYP.KUNDE);
		TestLauncherInterface launcher = modulLauncher();
		Klm[] klm = new Klm[1];
		SwingUtilities.invokeAndWait(() -> klm[0] = Klm.create(launcher, null));
		// The search field is found in KLM's tool bar.
		JxSearchField suche = (JxSearchField) teile(klm[0].getToolBar()).filter(JxSearchField.class::isInstance).findFirst().get();

		// typed into KLM's tool bar search, then Return
		SwingUtilities.invokeAndWait(() -> {
			// setDisplayText fills the field; a KEY_TYPED '\n' sent to the inner text field then
			// acts as Return.
			suche.setDisplayText("Alpenbl");
			JTextComponent feld = suche.getTextField().getTextField();
			feld.dispatchEvent(new KeyEvent(feld, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, '\n'));
		});
		// The selection happens asynchronously, so the loop waits up to 10 s.
		for (long ende = System.currentTimeMillis() + 10_000; !kunde.equals(klm[0].getCurrentCompany()) && System.currentTimeMillis() < ende; Thread.sleep(100)) {
		}
		assertEquals(kunde, klm[0].getCurrentCompany(), "the customer found is selected in KLM");
		SwingUtilities.invokeLater(klm[0]::dispose);
	}

	@Test
	void personIsFoundByItsPersonnelNumberAsUploadBilderSearchesIt() {
		// The personnel number is given as text.
		Person person = dataServer.createPerson("Bea", null, "Bildner", "4712", null, false, dataServer.getSystemSprache());

		// The lookup text is built from a long, "4712", and must find the person stored with that
		// number.
		assertEquals(person, dataServer.getPerson("" + 4712L));
	}

	@Test
	void yearOfAVacationStatusReadsAsTyped() throws Exception {
		Person person = dataServer.createPerson("Uta", null, "Urlauber", "4713", null, false, dataServer.getSystemSprache());
		// as PSM's dialog "Urlaub anlegen" stores it
		person.createAndGetUrlaubsHistory(2026);
		// The panel is built off the event thread.
		PanelUrlaubsstatus panel = new PanelUrlaubsstatus(launcher(), new TestModuleInterface());
		JTable tabelle = (JTable) teile(panel).filter(JTable.class::isInstance).findFirst().get();
		List<String> gezeigt = new ArrayList<>();
		for (long ende = System.currentTimeMillis() + 10_000; gezeigt.isEmpty() && System.currentTimeMillis() < ende; Thread.sleep(100)) {
			SwingUtilities.invokeAndWait(() -> {
				// setPerson is repeated each round, so a history that arrives late is picked up.
				panel.setPerson(person);
				// getColumnIndex finds the column by its header "Jahr" and throws if no column has
				// it.
				int jahr = tabelle.getColumnModel().getColumnIndex("Jahr");
				for (int zeile = 0; zeile < tabelle.getRowCount(); zeile++) {
					// The renderer's text is compared, not the model value, so the formatting the
					// table applies counts; it must read exactly as typed.
					gezeigt.add(((JLabel) tabelle.prepareRenderer(tabelle.getCellRenderer(zeile, jahr), zeile, jahr)).getText());
				}
			});
		}
		assertEquals(List.of("2026"), gezeigt);
	}

	@Test
	void timeAccountTabRepaintsItsMonthRowsWithoutAnError() throws Throwable {
		Team team = dataServer.getCompanyEigeneErsteRoot().createAndGetTeam("Zeitkonto", "ZK");
		Person person = dataServer.createPerson("Tom", null, "Tab", null, null, false, dataServer.getSystemSprache());
		// The first day of the server's current month; the contract starts one month earlier.
		DateUtil monat = dataServer.getServerDate().getOnlyDate().getErsteTagImMonat();
		person.createAndGetWorkContract(team, team, monat.addMonth(-1), false, false, false, true, false, false, false)
				.setWorkingtimemodel(dataServer.createWorkingTimeModel("ZK", "Zeitkonto"));
		TabPersonZeitkonto tab = new TabPersonZeitkonto(new TestModuleInterface(), launcher(), null);
		tab.setPerson(person);
		// The two month tables are those whose grandparent is named "Vormonat" or "Aktueller
		// Monat".
		List<JTable> tabellen = teile(tab).filter(t -> t instanceof AscTable && ("Vormonat".equals(t.getParent().getParent().getName())
				|| "Aktueller Monat".equals(t.getParent().getParent().getName()))).map(JTable.class::cast).toList();
		List<TableModelEvent> zeilen = new CopyOnWriteArrayList<>();
		long[] zuletzt = { System.currentTimeMillis() };
		SwingUtilities.invokeAndWait(() -> tabellen.forEach(t -> t.getModel().addTableModelListener(e -> {
			// Every event of either table resets the time of the last one.
			zuletzt[0] = System.currentTimeMillis();
			// lastRow Integer.MAX_VALUE is the form a TableModelEvent takes when all rows changed;
			// only events about given rows are kept.
			if (e.getLastRow() != Integer.MAX_VALUE) {
				zeilen.add(e);
			}
		})));
		// the month is shown and the tab has read it again for the contract's notifications, which come after it was opened
		for (long ende = System.currentTimeMillis() + 10_000; (tabellen.stream().anyMatch(t -> t.getRowCount() == 0)
				|| System.currentTimeMillis() - zuletzt[0] < 1_000) && System.currentTimeMillis() < ende; Thread.sleep(100)) {
		}
		// The loop above waited until both tables had rows and no event came for a second, e.g. a
		// last event 4.3 s in kept it until 5.3 s; the row events of that loading are dropped
		// here.
		zeilen.clear();
		List<Throwable> fehler = fehlerWaehrend(() -> {
			// a day booked in the shown month, as a second client books it
			person.createTimeBooking(monat.addMinute(8 * 60), dataServer.getObjectsByJavaConstant(Buchungsart.class, 2), true, false);
			// 8 * 60 and 16 * 60 + 30 minutes are added to the first of the month.
			person.createTimeBooking(monat.addMinute(16 * 60 + 30), dataServer.getObjectsByJavaConstant(Buchungsart.class, 3), true, false);
			// Waits for at least two row events.
			for (long ende = System.currentTimeMillis() + 10_000; zeilen.size() < 2 && System.currentTimeMillis() < ende; Thread.sleep(100)) {
			}
		});
		// Both month tables must have been found.
		assertEquals(2, tabellen.size());
		// At least one row must have been repainted.
		assertFalse(zeilen.isEmpty());
		// the rows' index errors; other threads' errors are not this test's
		assertEquals(List.of(), fehler.stream().filter(IndexOutOfBoundsException.class::isInstance).toList());
	}

	@Test
	void soeWorldNodeIsNoVirtualObjectOfTheClient() {
		// The root of the client's location tree.
		SimpleTreeNode welt = (SimpleTreeNode) dataServer.getTreeModelLocation().getRoot();
		// virtual objects of the client, as MLE's categories, numbered on until the number the server gave the node
		List<VirtualEMPSObject> eigene = new ArrayList<>();
		// Virtual objects are made until the newest one's id is no longer above the node's id, or
		// 100,000 have been made, so the client's own numbering reaches the node's number.
		do {
			// An empty anonymous subclass is enough to make an instance.
			eigene.add(new VirtualEMPSObject(dataServer.getObjectStore()) {
			});
		} while (eigene.get(eigene.size() - 1).getId() > welt.getId() && eigene.size() < 100_000);

		// None of them may be the object behind the node.
		assertFalse(eigene.contains(welt.getRealObject()), "SOE's menu is made for the node's object");
	}

	@Test
	void mpmShowsTheObjectSelectedInTheTreeTabSwitchedTo() {
		List<Object> gezeigt = new ArrayList<>();
		// The subclass records every object setObject is given instead of showing it.
		Dispatcher dispatcher = new Dispatcher(null, new TestLauncherInterface(dataServer), null, dataServer, null) {
			@Override
			public void setObject(IAbstractPersistentEMPSObject obj) {
				gezeigt.add(obj);
			}
		};
		// as MpmTreeMaker makes the operative tree
		JEMPSTree baum = new JEMPSTree(true);
		baum.setModel(dataServer.getPM().getTreeModelOrdnungsbaum());
		// The tree is registered as the operative tree.
		dispatcher.registerOperativTree(baum);
		// Row 0 is the root, the only row selected.
		baum.setSelectionRow(0);

		dispatcher.treeTabsChanged(Dispatcher.Treetype.OPERATIV);

		// Exactly one call, with the root's real object.
		assertEquals(List.of(((SimpleTreeNode) baum.getModel().getRoot()).getRealObject()), gezeigt);
	}

	@Test
	void mpmShowsTheOwnBasicDataOfAProjectAndOfAPortfolioProjectOneAfterTheOther() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		TestLauncherInterface launcher = modulLauncher();
		Mpm mpm = mpm(launcher);
		// Two projects, typed INT and INT_ZUK.
		ProjektElement projekt = projekt("1001", "Betrieb", Projekttyp.INT), portfolioprojekt = projekt("2001", "Vorhaben", Projekttyp.INT_ZUK);

		// Project, portfolio project, then the project again, so switching back is checked too.
		for (ProjektElement element : List.of(projekt, portfolioprojekt, projekt)) {
			// as a selection in MPM's tree shows the project
			SwingUtilities.invokeAndWait(() -> mpm.setProjektAnsicht(element));
			List<String> texte = new ArrayList<>();
			for (long ende = System.currentTimeMillis() + 10_000; !texte.contains(element.getName()) && System.currentTimeMillis() < ende; Thread.sleep(100)) {
				texte.clear();
				// Only text components that are showing, i.e. on the visible view.
				SwingUtilities.invokeAndWait(() -> teile(mpm).filter(t -> t instanceof JTextComponent && t.isShowing()).forEach(t -> texte.add(((JTextComponent) t).getText())));
			}
			assertTrue(texte.contains(element.getName()), "Basis shows the name of " + element.getProjektNummerFull());
			// The other project's name must not show.
			assertFalse(texte.contains((element == projekt ? portfolioprojekt : projekt).getName()), "and not that of the other project");
		}
		SwingUtilities.invokeLater(launcher.getFrame()::dispose);
	}

	@Test
	void firstWorkPackageOfAProjectInPjpCanBeSelectedAtOnceAndHasItsGanttRow() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		ProjektElement projekt = projekt("1021", "Presse", Projekttyp.INT);
		// the wizard stores the project with a location; PJP plans in its working days
		projekt.setLocation(dataServer.createLocation("Werk Presse", "21", null, null));
		TestLauncherInterface launcher = modulLauncher();
		PJPGui[] pjp = new PJPGui[1];
		SwingUtilities.invokeAndWait(() -> {
			// PJP gets its project under key 1; its frame is the PJPGui.
			pjp[0] = (PJPGui) PJP.create(launcher, new HashMap<>(Map.of(1, projekt))).getFrame();
			pjp[0].setVisible(true);
		});
		JEMPSTree baum = pjp[0].getProjektTree();
		// The Gantt model is read from PJPGui's field by reflection.
		Field ganttModel = PJPGui.class.getDeclaredField("ganttModel");
		ganttModel.setAccessible(true);

		// The work package is made after PJP has opened.
		projekt.createArbeitspaket("Montage Presse", null, dataServer.getObjectsByJavaConstant(APTyp.class, 2));
		// Waits for the row text "10 Montage Presse".
		for (long ende = System.currentTimeMillis() + 10_000; zeile(baum, "10 Montage Presse") == null && System.currentTimeMillis() < ende; Thread.sleep(100)) {
		}
		Object paket = zeile(baum, "10 Montage Presse");
		assertNotNull(paket, "the new work package shows in PJP's tree");
		// as a click on its row selects it
		SwingUtilities.invokeAndWait(() -> baum.setSelectionRow(1));

		TreePath gewaehlt = baum.getSelectionPath();
		assertEquals(paket, gewaehlt == null ? null : gewaehlt.getLastPathComponent(), "the work package stays selected");
		// One Gantt row for the project and one for the package.
		assertEquals(2, ((PSTreeGanttModel) ganttModel.get(pjp[0])).getRowCount(), "the Gantt has a row for the project and one for the package");
		SwingUtilities.invokeLater(pjp[0]::dispose);
	}

	@Test
	void mpmShowsNoKaufmContactForAProjectWithoutOneAndAnEmptiedContactStaysEmpty() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		TestLauncherInterface launcher = modulLauncher();
		Mpm mpm = mpm(launcher);
		// Two typed projects; only the first gets a contact below.
		ProjektElement mit = projekt("1011", "Mit Ansprechpartner", Projekttyp.INT), ohne = projekt("1012", "Ohne Ansprechpartner", Projekttyp.INT);
		mit.setKaufmAnsprechpartner(dataServer.getLoggedOnUser());
		List<String> gezeigt = new ArrayList<>();
		SearchPersonPanel[] feld = new SearchPersonPanel[1];
		for (ProjektElement element : List.of(mit, ohne)) {
			// The expected text: the user's name, or empty.
			String erwartet = element == mit ? dataServer.getLoggedOnUser().getName() : "";
			// as a selection in MPM's tree shows the project
			SwingUtilities.invokeAndWait(() -> mpm.setProjektAnsicht(element));
			for (long ende = System.currentTimeMillis() + 10_000; !gezeigt.equals(List.of(erwartet)) && System.currentTimeMillis() < ende; Thread.sleep(100)) {
				gezeigt.clear();
				// The panel is picked by its caption; feld[0] keeps the last panel found for the
				// steps after the loop.
				SwingUtilities.invokeAndWait(() -> teile(mpm).filter(t -> t instanceof SearchPersonPanel p && t.isShowing() && "kaufm. Ansprechpartner".equals(p.getCaption()))
						.forEach(t -> gezeigt.add((feld[0] = (SearchPersonPanel) t).getText())));
			}
			assertEquals(List.of(erwartet), gezeigt, "kaufm. Ansprechpartner of " + element.getProjektNummerFull());
		}
		SwingUtilities.invokeAndWait(() -> mpm.setProjektAnsicht(mit));
		// Waits until the field holds the contact's object again.
		for (long ende = System.currentTimeMillis() + 10_000; feld[0].getObject() == null && System.currentTimeMillis() < ende; Thread.sleep(100)) {
		}
		// emptied by the user and left, as the editor's focus loss hands its text to the box
		SwingUtilities.invokeAndWait(() -> {
			// The editor is emptied and the box's action run with the editor as source.
			feld[0].getEditor().setItem("");
			feld[0].actionPerformed(new ActionEvent(feld[0].getEditor(), 0, ""));
		});
		// The field must stay empty after the action.
		assertEquals("", feld[0].getText(), "the emptied field stays empty");
		// The contact must be removed in the database as well.
		assertEquals(null, column("SELECT kaufm_person_id FROM projektelement WHERE id = ?", mit.getId()));
		SwingUtilities.invokeLater(launcher.getFrame()::dispose);
	}

	@Test
	void holidayOfSoeIsCreatedWithAHolidayTypeOfTheNewInstallation() {
		// The first holiday type of the installation.
		SoeTypFeiertag typ = dataServer.getAll(SoeTypFeiertag.class, null, null).get(0);
		// as UebersichtFeiertageLandController adds the holiday of the dialog to its country
		SoeFeiertag feiertag = soeLand("Feiertagsland", false)
				.createSoeFeiertag("Neujahr", true, typ, new Date());

		// The holiday must keep the type it was given.
		assertEquals(typ, feiertag.getSoeTypFeiertag());
	}

	@Test
	void soxShowsTheOldNameOfALocationWhoseNameIsClearedAndKeepsIt() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		// A place in a new country, and a location there.
		SoeOrt ort = soeLand("Standortland", false).createSoeOrt("Musterstadt", 10.0, 50.0);
		SoeStandort standort = ort.createSoeStandort("Werk Nord", dataServer.getAll(SoeTypStandort.class, null, null).get(0), null, null, null, "WN", null, 10.0, 50.0);
		// The place and the location are linked without a postal code.
		ort.createSoeXOrtPostleitzahlStandort(standort, null);
		// as SOX's location tab shows the location selected in its tree, without SOX's window
		BasisdatenStandortController basisdaten = new BasisdatenStandortController(new SoeController(null, launcher()) {
			@Override
			public void createMenuTreeInfo() {
			}
		});
		// The controller is given the location.
		basisdaten.setObject(standort);
		AscTextField<String> name = basisdaten.getBasisdatenStandortPanel().getTextFieldName();

		SwingUtilities.invokeAndWait(() -> {
			// The name is cleared and committed.
			name.selectAll();
			name.replaceSelection("");
			name.commit();
		});

		// The field must show the old name again.
		assertEquals("Werk Nord", name.getText(), "the old name shows again");
		// The stored name must be unchanged.
		assertEquals("Werk Nord", column("SELECT name FROM soe_standort WHERE id = ?", standort.getId()));
	}

	@Test
	void soxShowsTheNewNameOfARenamedHolidayInItsRowAtOnce() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		SoeLand land = soeLand("Ferienland", false);
		// One holiday of the new country.
		SoeFerien herbst = land.createSoeFerien("Herbstferien");
		TestLauncherInterface launcher = launcher();
		// as SOX's Ferien tab shows the country selected in its tree
		FerienLandController[] ferien = new FerienLandController[1];
		SwingUtilities.invokeAndWait(() -> {
			ferien[0] = new FerienLandController(new SoeController(Soe.create(launcher, null), launcher), false);
			// The controller is built and given the country on the event thread.
			ferien[0].setObject(land);
		});
		AscTable<?> tabelle = ferien[0].getFerienLandPanel().getTableFerien();
		for (long ende = System.currentTimeMillis() + 10_000; tabelle.getRowCount() == 0 && System.currentTimeMillis() < ende; Thread.sleep(100)) {
		}
		// The first row is selected, so the name field edits that holiday.
		SwingUtilities.invokeAndWait(() -> tabelle.getSelectionModel().setSelectionInterval(0, 0));
		List<TableModelEvent> zeilen = new ArrayList<>();
		// Registered after the rows loaded, so only events from the rename count.
		tabelle.getModel().addTableModelListener(zeilen::add);

		SwingUtilities.invokeAndWait(() -> {
			AscTextField<String> name = ferien[0].getFerienLandPanel().getTextFieldName();
			name.selectAll();
			name.replaceSelection("Winterferien");
			// commit hands the new name on for storing.
			name.commit();
		});
		for (long ende = System.currentTimeMillis() + 10_000; zeilen.isEmpty() && System.currentTimeMillis() < ende; Thread.sleep(100)) {
		}
		// The stored name must be the new one.
		assertEquals("Winterferien", column("SELECT name FROM soe_ferien WHERE id = ?", herbst.getId()));
		assertFalse(zeilen.isEmpty(), "the table is told of the renamed row, so it paints it again");
	}

	@Test
	void soxShowsNoHolidayDatesOfTheOldYearAfterTheYearOfAStateIsChanged() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		SoeLand land = soeLand("Ferienland mit Landesteilen", false);
		// A state of the new country.
		SoeLandesteil landesteil = land.createSoeLandesteil("Bayern", "BY", null, null);
		int jahr = Calendar.getInstance().get(Calendar.YEAR);
		// One holiday with dates in the current year for the state.
		land.createSoeFerien("Sommerferien").createSoeDatumFerien(landesteil, new DateUtil(jahr, 8, 1), new DateUtil(jahr, 9, 15));
		TestLauncherInterface launcher = launcher();
		// as SOX's Ferien tab shows the state selected in its tree
		FerienLandesteilController[] ferien = new FerienLandesteilController[1];
		SwingUtilities.invokeAndWait(() -> {
			ferien[0] = new FerienLandesteilController(new SoeController(Soe.create(launcher, null), launcher));
			ferien[0].setObject(landesteil);
		});
		AscTable<?> tabelle = ferien[0].getFerienLandesteilPanel().getTableFerien();
		for (long ende = System.currentTimeMillis() + 10_000; tabelle.getRowCount() == 0 && System.currentTimeMillis() < ende; Thread.sleep(100)) {
		}
		// Selecting the first row fills the date fields.
		SwingUtilities.invokeAndWait(() -> tabelle.getSelectionModel().setSelectionInterval(0, 0));
		AscTextField<DateUtil> beginn = ferien[0].getFerienLandesteilPanel().getTextFieldDatumBeginn();
		assertNotNull(beginn.getValue(), "the holiday's begin of this year shows");

		// as the user steps to the next year, which has no dates for the holiday yet
		List<JButton> pfeile = teile(ferien[0].getFerienLandesteilPanel().getAuswahlJahrPanel()).filter(JButton.class::isInstance).map(JButton.class::cast).toList();
		// The last button of the year panel is clicked as the step to the next year.
		SwingUtilities.invokeAndWait(pfeile.get(pfeile.size() - 1)::doClick);

		// The begin field must be empty.
		assertNull(beginn.getValue(), "no begin of the old year shows for the next year");
	}

	@Test
	void skmKeepsTheStoredOrderOfTheNamesInGeneratedEMailAddresses() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		// as an admin chose last name first in SKM's e-mail generation before
		dataServer.getOrCreateKonfig("email-generierung.name1").setText("Nachname");
		// The second name part is stored too, in the order last name, first name.
		dataServer.getOrCreateKonfig("email-generierung.name2").setText("Vorname");
		TestLauncherInterface launcher = launcher();

		// as SKM opens its Orga tab again
		SwingUtilities.invokeAndWait(() -> new OrgaPanel(launcher, new TestModuleInterface()));

		// The stored order must survive the opening.
		assertEquals("Nachname", column("SELECT text FROM konfiguration WHERE name = ?", "email-generierung.name1"));
		assertEquals("Vorname", column("SELECT text FROM konfiguration WHERE name = ?", "email-generierung.name2"));
	}

	@Test
	void holidaysMadeOneAfterTheOtherShowInTheOpenOverviewOfTheirCountry() throws Exception {
		// The country with token "de".
		Country land = dataServer.getCountryByToken2("de");
		// as SOE shows the country selected in its tree
		TabCountryFeiertage uebersicht = new TabCountryFeiertage(launcher(), null);
		// The overview is given the country on the event thread.
		SwingUtilities.invokeAndWait(() -> uebersicht.setCountry(land));
		JTable tabelle = (JTable) teile(uebersicht).filter(JTable.class::isInstance).findFirst().get();

		// as SOE's dialog "Einfügen Feiertag" makes them
		land.createBankHoliday(new DateUtil(2027, 1, 1), "Neujahr");
		land.createBankHoliday(new DateUtil(2027, 3, 26), "Karfreitag");
		// the state's test makes other holidays of the same year
		List<Object> namen = new ArrayList<>();
		// Names are read from column 0, for up to 10 s.
		for (long ende = System.currentTimeMillis() + 10_000; !namen.containsAll(List.of("Neujahr", "Karfreitag")) && System.currentTimeMillis() < ende; Thread.sleep(100)) {
			namen.clear();
			SwingUtilities.invokeAndWait(() -> IntStream.range(0, tabelle.getRowCount()).forEach(zeile -> namen.add(tabelle.getValueAt(zeile, 0))));
		}
		assertTrue(namen.containsAll(List.of("Neujahr", "Karfreitag")), "both holidays show in the open overview");
	}

	@Test
	void holidaysMadeOneAfterTheOtherShowInTheOpenOverviewOfTheirState() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		Country land = dataServer.getCountryByToken2("de");
		// A new state of that country.
		State berlin = land.createAndGetState("Berlin", "BE", 1);
		TestLauncherInterface launcher = launcher();
		// as SOE shows the state selected in its tree
		TabStateFeiertage[] uebersicht = new TabStateFeiertage[1];
		SwingUtilities.invokeAndWait(() -> {
			// The tab is built inside a new SOMGui and given the state on the event thread.
			uebersicht[0] = new TabStateFeiertage(SOMGui.create(launcher, null));
			uebersicht[0].setState(berlin);
		});
		JTable tabelle = (JTable) teile(uebersicht[0]).filter(JTable.class::isInstance).findFirst().get();

		// as SOE's dialog "Einfügen Feiertag" makes them for the state
		berlin.createXBankholidayState(land.createBankHoliday(new DateUtil(2027, 3, 8), "Frauentag"));
		// Each holiday is linked to the state.
		berlin.createXBankholidayState(land.createBankHoliday(new DateUtil(2027, 3, 29), "Ostermontag"));
		for (long ende = System.currentTimeMillis() + 10_000; tabelle.getRowCount() < 2 && System.currentTimeMillis() < ende; Thread.sleep(100)) {
		}
		// Exactly two rows.
		assertEquals(2, tabelle.getRowCount(), "both holidays show in the open overview of the state");
	}

	@Test
	void locationOverviewClosesWithItsButton() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		// as the location dialog opens it for a number already in use
		SwingUtilities.invokeLater(() -> new AlleStandorteAufEineBlickDialog(null, new TestModuleInterface(), new TestLauncherInterface(dataServer)).setVisible(true));
		Window dialog = gezeigt(AlleStandorteAufEineBlickDialog.class);
		// The close button is found by its label.
		JButton schliessen = teile(dialog).filter(JButton.class::isInstance).map(JButton.class::cast).filter(k -> "Schließen".equals(k.getText())).findFirst().get();

		SwingUtilities.invokeLater(schliessen::doClick);
		// Waits until the dialog no longer shows.
		for (long ende = System.currentTimeMillis() + 10_000; dialog.isShowing() && System.currentTimeMillis() < ende; Thread.sleep(100)) {
		}
		assertFalse(dialog.isShowing(), "the dialog is closed");
	}

	@Test
	void soeShowsTheSecondLocationOfACityWhoseChangeCameBeforeItsInsert() throws Exception {
		// A new state with a new postal code and city.
		Plz plz = dataServer.getCountryByToken2("de").createAndGetState("Testland", "TL", 1).createPlz("Teststadt", "99999");
		LocationType typ = dataServer.getAll(LocationType.class, null, null).get(0);
		Location erster = dataServer.createLocation("Werk 1", "1", plz, typ);
		SimpleTreeModel modell = dataServer.getTreeModelLocation();
		JTree baum = new JTree(modell);
		// The city's node is expanded: the parent of the first location's path.
		SwingUtilities.invokeAndWait(() -> baum.expandPath(modell.generateTreePath(erster).getParentPath()));
		List<Location> zweiter = new ArrayList<>();
		// The second location is made and its node's change fired in one task, so the change comes
		// before the tree hears of the insert.
		SwingUtilities.invokeAndWait(() -> {
			zweiter.add(dataServer.createLocation("Werk 2", "2", plz, typ));
			// as SOE goes to the new location; the server's change of it comes before the tree heard of the city's new child
			((SimpleTreeNode) modell.generateTreePath(zweiter.get(0)).getLastPathComponent()).fireChanged();
		});
		List<Object> gezeigt = new ArrayList<>();
		for (long ende = System.currentTimeMillis() + 10_000; !gezeigt.contains(zweiter.get(0)) && System.currentTimeMillis() < ende; Thread.sleep(100)) {
			SwingUtilities.invokeAndWait(() -> {
				// a later change of the country above may fold the city again
				baum.expandPath(modell.generateTreePath(erster).getParentPath());
				// Rebuilt each round from the visible rows.
				gezeigt.clear();
				for (int zeile = 0; zeile < baum.getRowCount(); zeile++) {
					gezeigt.add(((SimpleTreeNode) baum.getPathForRow(zeile).getLastPathComponent()).getRealObject());
				}
			});
		}
		// Both locations must show below the city.
		assertTrue(gezeigt.contains(erster) && gezeigt.contains(zweiter.get(0)), "both locations are shown below the city");
	}

	@Test
	void soeShowsTheLocationsOfACityWithTwoPlzBelowOneCityNode() throws Exception {
		Plz nordPlz = dataServer.getCountryByToken2("de").createAndGetState("Nordland", "NL", 1).createPlz("Neustadt", "99992");
		LocationType typ = dataServer.getAll(LocationType.class, null, null).get(0);
		// The locations expected to show.
		List<Location> werke = new ArrayList<>(List.of(dataServer.createLocation("Werk Nord", "1", nordPlz, typ)));
		JTree baum = new JTree(dataServer.getTreeModelLocation());
		List<Object> gezeigt = new ArrayList<>();
		// getRowCount is read anew each round, so rows opened by expandRow during the same pass
		// are visited too.
		Runnable zeige = () -> {
			gezeigt.clear();
			for (int zeile = 0; zeile < baum.getRowCount(); zeile++) {
				baum.expandRow(zeile);
				gezeigt.add(((SimpleTreeNode) baum.getPathForRow(zeile).getLastPathComponent()).getRealObject());
			}
		};
		for (long ende = System.currentTimeMillis() + 10_000; !gezeigt.containsAll(werke) && System.currentTimeMillis() < ende; Thread.sleep(100)) {
			SwingUtilities.invokeAndWait(zeige);
		}
		// the same city at a second postal code that comes first, and another city
		werke.add(dataServer.createLocation("Werk Mitte", "2", nordPlz.getState().createPlz("Neustadt", "99991"), typ));
		// A location in another city of the same state.
		werke.add(dataServer.createLocation("Werk Sued", "3", nordPlz.getState().createPlz("Altdorf", "99993"), typ));
		for (long ende = System.currentTimeMillis() + 10_000; !gezeigt.containsAll(werke) && System.currentTimeMillis() < ende; Thread.sleep(100)) {
			SwingUtilities.invokeAndWait(zeige);
		}
		assertTrue(gezeigt.containsAll(werke), "the locations of both postal codes are shown below the one city");
	}

	@Test
	void ortTypedOrChosenForANewPostalCodeAndLeftWithTabIsTheOrtOfTheLocation() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		// A country with its own postal codes.
		SoeLand land = soeLand("Ortland", true);
		// The existing place that is later chosen.
		SoeOrt altstadt = land.createSoeOrt("Altstadt", null, null);
		TestLauncherInterface launcher = launcher();
		List<String> orte = new ArrayList<>();
		PostleitzahlAuswaehlenAnlegenWizardController[] seite = new PostleitzahlAuswaehlenAnlegenWizardController[1];
		SwingUtilities.invokeAndWait(() -> {
			// as StandortHinzufuegenWizard makes its page 3, whose listener fills page 4
			seite[0] = new PostleitzahlAuswaehlenAnlegenWizardController(new SoeController(Soe.create(launcher, null), launcher), new PostleitzahlAuswaehlenAnlegenWizardListener() {
				public void angelegterOrtChanged(String ortsname) {
					// Records each name the page hands on.
					orte.add(ortsname);
				}

				public void angelegtePostleitzahlChanged(String postleitzahl) {
				}

				public void ausgewaehltePostleitzahlChanged(SoeXOrtPostleitzahlStandort soeXOrtPostleitzahlStandort) {
				}
			});
			// The combo box offers the existing place.
			seite[0].setComboBoxOrt(List.of(altstadt));
			// The page is switched to creating a new postal code.
			seite[0].getPostleitzahlAuswaehlenAnlegenWizardPanel().getRadioButtonPostleitzahlAnlegen().setSelected(true);
			seite[0].getPostleitzahlAuswaehlenAnlegenWizardPanel().getTextFieldPostleitzahl().setValue("99995");
			// A frame, so focus can move between components.
			JFrame fenster = new JFrame();
			fenster.add(seite[0].getPostleitzahlAuswaehlenAnlegenWizardPanel());
			fenster.pack();
			fenster.setVisible(true);
		});
		AscComboBox<?> box = seite[0].getPostleitzahlAuswaehlenAnlegenWizardPanel().getComboBoxOrt();
		JTextComponent ort = (JTextComponent) box.getEditor().getEditorComponent();
		// typed, then chosen from the list; left with Tab each time
		for (Runnable eingabe : List.<Runnable>of(() -> ort.replaceSelection("Neudorf"), () -> box.setSelectedItem(altstadt))) {
			// Focus is asked for until the editor owns it.
			for (long ende = System.currentTimeMillis() + 10_000; !ort.isFocusOwner() && System.currentTimeMillis() < ende; Thread.sleep(100)) {
				SwingUtilities.invokeAndWait(ort::requestFocusInWindow);
			}
			SwingUtilities.invokeAndWait(() -> {
				eingabe.run();
				// transferFocus acts as leaving the field with Tab.
				ort.transferFocus();
			});
			// Waits until the editor lost focus and a name arrived; in the second round a name is
			// already there, so only the focus counts.
			for (long ende = System.currentTimeMillis() + 10_000; (ort.isFocusOwner() || orte.isEmpty()) && System.currentTimeMillis() < ende; Thread.sleep(100)) {
			}
		}
		// after the focus loss has been handled
		SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(box).dispose());
		// "Neudorf" must have been handed on exactly once.
		assertEquals(1, orte.stream().filter("Neudorf"::equals).count(), "the typed Ort is handed on, once");
		// createSoeOrt must return the existing place.
		assertEquals(altstadt, seite[0].createSoeOrt(land), "the chosen Ort, not a new one of its name");
	}

	@Test
	void planningProjectsNamedByTypingAndAQuickClickOnOkAreStoredWithTheirNames() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		// A new group below the root group.
		Werkzeugplanungsgruppe gruppe = dataServer.getWerkzeugplanungsManagement().getWerkzeugplanungsgruppenRoot().createWerkzeugplanungsgruppe("Werkzeuge", "");
		TestLauncherInterface launcher = launcher();
		TranslatorTexteAsm.getInstance(launcher.getTranslator()); // as WPM starts
		OpenPlanungsprojektAnlegenDialogAction anlegen = new OpenPlanungsprojektAnlegenDialogAction(null, new TestModuleInterface(), launcher);
		// The action makes its projects in this group.
		anlegen.setObject(gruppe);
		for (String name : new String[] { "Form 1", "Form 2" }) {
			// Run later on the event thread, so the test thread can wait for the dialog.
			SwingUtilities.invokeLater(() -> anlegen.actionPerformed(null));
			Window dialog = gezeigt(PlanungsprojektAnlegenDialog.class);
			AscTextField<?> feld = (AscTextField<?>) teile(dialog).filter(AscTextField.class::isInstance).findFirst().get();
			JButton ok = teile(dialog).filter(JButton.class::isInstance).map(JButton.class::cast).filter(k -> "OK".equals(k.getText())).findFirst().get();
			// Focus is asked for until the name field owns it.
			for (long ende = System.currentTimeMillis() + 10_000; !feld.isFocusOwner() && System.currentTimeMillis() < ende; Thread.sleep(100)) {
				SwingUtilities.invokeAndWait(feld::requestFocusInWindow);
			}
			SwingUtilities.invokeAndWait(() -> {
				feld.selectAll();
				feld.replaceSelection("");
				// With the field empty, OK must be off.
				assertFalse(ok.isEnabled(), "no OK without a name");
				feld.replaceSelection(name);
				// press and release of a quick click come before the focus has moved to OK
				ok.dispatchEvent(new MouseEvent(ok, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
				// Press and release go straight to OK, without the focus moving.
				ok.dispatchEvent(new MouseEvent(ok, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
			});
			// Waits until the dialog closed.
			for (long ende = System.currentTimeMillis() + 10_000; dialog.isShowing() && System.currentTimeMillis() < ende; Thread.sleep(100)) {
			}
		}
		// Ordered by id: both projects, in the order made, with their names.
		assertEquals("Form 1,Form 2", column("SELECT string_agg(name, ',' ORDER BY id) FROM msm_werkzeug_projektelement WHERE msm_werkzeugplanungsgruppe_id = ?", gruppe.getId()));
	}

	@Test
	void wfeSwitchesThePlanVersionAtItsTimeAndEditsTheTemplateAgain() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		TestLauncherInterface launcher = launcher();
		WfEdit wfe = (WfEdit) WfEdit.create(launcher, null);
		WorkflowType typ = dataServer.getAllWorkflowTypes().get(0);
		// The type is selected in the tree on the event thread.
		SwingUtilities.invokeAndWait(() -> wfe.getTreesPanel().selectInTree(typ));
		// The name dialog the action opens gets "Freigabetest".
		antworte("Freigabetest", JOptionPane.OK_OPTION);
		SwingUtilities.invokeAndWait(() -> NewWorkflowAction.getOrCreateInstance(wfe, launcher).actionPerformed(null));
		// the new workflow selected in the tree shows the plan version that the editor edits
		WorkflowWrapper neu = WorkflowWrapper.getWrapper(typ.getAbstractWorkflows().stream().filter(w -> w.getName().equals("Freigabetest")).findFirst().get(), launcher);
		// Selection is retried until the wrapper is selected and the plan action is on.
		for (long ende = System.currentTimeMillis() + 10_000; (wfe.getTreesPanel().getLastSelectedPathComponent() != neu
				|| !SetPlanungWorkflow.getOrCreateInstance(wfe, launcher).isEnabled()) && System.currentTimeMillis() < ende; Thread.sleep(100)) {
			SwingUtilities.invokeAndWait(() -> wfe.getTreesPanel().selectInTree(neu));
		}
		// One element is added to the workflow's plan version.
		NewElementAction.createInstance(neu.getWorkflow(), 4, 0, launcher).actionPerformed(null);
		// "Jetzt!": the server, which looks once a minute, switches the plan version
		neu.getWorkflow().setGueltigVon(dataServer.getServerDate());

		Object gelesen = null;
		// Polls every 500 ms for up to 75 s.
		for (long ende = System.currentTimeMillis() + 75_000; !"false/1".equals(gelesen) && System.currentTimeMillis() < ende; Thread.sleep(500)) {
			// One part per workflow with that name, flag and element count joined by '/', parts by
			// ','; "false/1" means a single workflow.
			gelesen = column("SELECT string_agg(is_planversion || '/' || (SELECT count(*) FROM workflow_element e WHERE e.workflow_id = w.id), ',') FROM workflow w WHERE name = 'Freigabetest'");
		}
		assertEquals("false/1", gelesen, "one workflow, no plan version, with the element of its plan version");
		// Waits until the wrapper stops showing a plan version.
		for (long ende = System.currentTimeMillis() + 10_000; neu.getIsShowPlanversion() && System.currentTimeMillis() < ende; Thread.sleep(100)) {
		}
		// The action is run on the event thread to make a new plan version.
		SwingUtilities.invokeAndWait(() -> SetPlanungWorkflow.getOrCreateInstance(wfe, launcher).actionPerformed(null));
		// the client hears of the new plan version's flag a moment after the server made it, as the tree shows "(Planversion)"
		for (long ende = System.currentTimeMillis() + 10_000; (!neu.getWorkflow().getIsPlanversion() || neu.getWorkflow().getElements().size() != 1)
				&& System.currentTimeMillis() < ende; Thread.sleep(100)) {
		}
		// The template must be a plan version again.
		assertTrue(neu.getWorkflow().getIsPlanversion(), "the template has a plan version to edit again");
		// The plan version must carry the one element.
		assertEquals(1, neu.getWorkflow().getElements().size());
	}

	@Test
	void wfeImportsAnIndentedWorkflowTemplate() throws Exception {
		WorkflowType typ = dataServer.getAllWorkflowTypes().get(0);
		// The file is removed when the JVM exits.
		File datei = File.createTempFile("workflow", ".xml");
		datei.deleteOnExit();
		// Indented XML, with whitespace between the tags.
		Files.writeString(datei.toPath(), String.join("\n",
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>",
				"<root_xml_vorlage>",
				"  <workflow_name>Importtest</workflow_name>",
				"  <workflow_description>eingerueckt</workflow_description>",
				"  <workflow_element>",
				"    <workflow_element_number>1</workflow_element_number>",
				"    <workflow_element_name>Anfang</workflow_element_name>",
				"    <workflow_element_description>-</workflow_element_description>",
				"    <workflow_element_type_constant>0</workflow_element_type_constant>",
				"    <workflow_element_subtype_constant>-</workflow_element_subtype_constant>",
				"    <workflow_element_x_position>20.0</workflow_element_x_position>",
				"    <workflow_element_y_position>20.0</workflow_element_y_position>",
				"  </workflow_element>",
				"  <workflow_element>",
				"    <workflow_element_number>2</workflow_element_number>",
				"    <workflow_element_name>Schluss</workflow_element_name>",
				"    <workflow_element_description>-</workflow_element_description>",
				"    <workflow_element_type_constant>1</workflow_element_type_constant>",
				"    <workflow_element_subtype_constant>-</workflow_element_subtype_constant>",
				"    <workflow_element_x_position>20.0</workflow_element_x_position>",
				"    <workflow_element_y_position>120.0</workflow_element_y_position>",
				"  </workflow_element>",
				"  <workflow_edge>",
				"    <workflow_edge_name>weiter</workflow_edge_name>",
				"    <workflow_edge_predecessor_number>1</workflow_edge_predecessor_number>",
				"    <workflow_edge_successor_number>2</workflow_edge_successor_number>",
				"  </workflow_edge>",
				"</root_xml_vorlage>"), StandardCharsets.UTF_8);
		typ.importWorkflowFromXml(datei);
		// Both elements, sorted by name.
		assertEquals("Anfang,Schluss", column("SELECT string_agg(e.name, ',' ORDER BY e.name) FROM workflow_element e JOIN workflow w ON w.id = e.workflow_id WHERE w.name = 'Importtest'"));
		// The one edge by its name.
		assertEquals("weiter", column("SELECT string_agg(k.choice_name, ',') FROM workflow_edge k JOIN workflow_element e ON e.id = k.predecessor_id JOIN workflow w ON w.id = e.workflow_id WHERE w.name = 'Importtest'"));
	}

	@Test
	void duplicateCheckSettingsLoadAfterTheSystemSettingWasReset() {
		UnscharfeSucheEinstellungenLoader loader = new UnscharfeSucheEinstellungenLoader(launcher());
		UnscharfeSucheEinstellungenLoader.EinstellungsSet set = UnscharfeSucheEinstellungenLoader.EinstellungsSet.DUBLETTENTEST;
		// The current settings, kept for restoring.
		UnscharfeSucheEinstellungen vorher = loader.getEinstellungen(set, true);
		try {
			// null resets the system setting.
			loader.setEinstellungen(set, null, true);

			// After the reset the same index must load.
			assertEquals(vorher.getIndex(), loader.getEinstellungen(set, true).getIndex());
		} finally {
			// The old settings are stored again even when the assertion fails.
			loader.setEinstellungen(set, vorher, true);
		}
	}

	/**
	 * A mailing of a workflow's step that gets a subject in the first released language only keeps no text for the
	 * second language, which stays empty.
	 */
	@Test
	void mailingWithASubjectInOneLanguageStoresNoTextForAnEmptyLanguage() throws Exception {
		PaamManagement paam = dataServer.getPaamManagement();
		PaamWorkflow workflow = paam.createPaamWorkflow("Mailing", null);
		// A start state and an end state of the new workflow.
		PaamWorkflowZustand offen = workflow.createPaamWorkflowZustand(paam.createPaamZustand("Offen", null, PaamZustandstyp.START_ZUSTAND));
		PaamWorkflowZustand erledigt = workflow.createPaamWorkflowZustand(paam.createPaamZustand("Erledigt", null, PaamZustandstyp.END_ZUSTAND));
		Map<String, Object> englisch = new HashMap<>();
		englisch.put("name", "Englisch");
		englisch.put("iso2", "eng");
		englisch.put("is_freigegeben", true);
		// A second released language.
		Sprachen zweite = (Sprachen) dataServer.getObject(dataServer.createObject(Sprachen.class, englisch));
		try {
			List<Sprachen> sprachen = dataServer.getSprachenFreigegeben();
			// Exactly two released: the installation's own and the new one.
			assertEquals(2, sprachen.size());
			SwingUtilities.invokeAndWait(() -> {
				// The launcher and dialog are built on the event thread.
				TestLauncherInterface launcher = launcher();
				TranslatorTexteAsm.getInstance(launcher.getTranslator()); // as AVM starts
				EditMailingDialog dialog = new EditMailingDialog(null, new TestModuleInterface(), launcher);
				// The mailing from the open state to the done state.
				dialog.setObject(Arrays.asList(new MailingObject(offen), erledigt));
				MehrsprachigesMeldungsPanel texte = (MehrsprachigesMeldungsPanel) teile(dialog.getMainPanel())
						.filter(t -> t instanceof MehrsprachigesMeldungsPanel).findFirst().get();
				// A subject in the first language only.
				texte.setBetreff("Erledigt", sprachen.get(0));
				// OK is run through the dialog's listeners.
				dialog.getDoActionListenerList().forEach(l -> l.doActionAndDispose(CommandActions.OK));
			});
			// The mailing's id, found from the open state to the done state.
			long mailing = offen.getPaamMailingWorkflowFolgezustand(erledigt).getId();
			// One text in the first language.
			assertEquals(1L, column("SELECT count(*) FROM freie_texte WHERE object_id = ? AND sprachen_id = ? AND name = 'Erledigt'", mailing, sprachen.get(0).getId()));
			// None in the second.
			assertEquals(0L, column("SELECT count(*) FROM freie_texte WHERE object_id = ? AND sprachen_id = ?", mailing, sprachen.get(1).getId()));
		} finally {
			// The second language is withdrawn, so later tests see one released language.
			zweite.setIsFreigegeben(false);
		}
	}

	/**
	 * Answers the next dialog of JOptionPane as the user does.
	 */
	private static void antworte(Object eingabe, Object wert) {
		// A background thread looks for the dialog, so it must be started before the action that
		// opens it.
		new Thread(() -> {
			// Up to 10 s; the thread ends silently if no dialog shows.
			for (long ende = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < ende;) {
				for (Window fenster : Window.getWindows()) {
					// Any showing JDialog whose content pane's first component is a JOptionPane is
					// taken, not only the expected one.
					if (fenster instanceof JDialog dialog && dialog.isShowing() && dialog.getContentPane().getComponent(0) instanceof JOptionPane pane) {
						SwingUtilities.invokeLater(() -> {
							// The input is set before the value: setting the value closes the
							// dialog, and the caller of an input dialog then reads the input.
							pane.setInputValue(eingabe);
							pane.setValue(wert);
						});
						// Only one dialog is answered per call.
						return;
					}
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					// An interrupt ends the search.
					return;
				}
			}
		}).start();
	}
}
