/*
 * Drives the AAM module window: it builds the GUI for either one reference project or one person,
 * reacts to selections in the navigation tree, and keeps a static map through which create()
 * reuses the window already open for a root project. A tree selection goes through valueChanged to
 * a handler chosen by the selected object's class. Selecting a query queues an UpdaterQueryBasis
 * on a single-thread executor, and its done() then refreshes registered actions, the status bar
 * and the query view on the Swing thread. The shared updateIndex counter lets each queued worker
 * see that a newer selection has replaced it. Listeners on the selected query and its cost changes
 * queue cost-only refreshes, and the same executor also runs the default plan-cost-store check.
 * Static helpers build notifications, tooltips, table ids and configuration lookups.
 */
package de.belnevex.emps.aam.logic;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.emps.aam.Aam;
import de.belnevex.emps.aam.gui.AamGui;
import de.belnevex.emps.aam.gui.AamGuiPersonal;
import de.belnevex.emps.aam.gui.AamStatusBar;
import de.belnevex.emps.aam.gui.AamToolBar;
import de.belnevex.emps.aam.gui.MenuBar;
import de.belnevex.emps.aam.gui.common.AbstractAamAction;
import de.belnevex.emps.aam.gui.tree.AamTreeKontextmenue;
import de.belnevex.emps.aam.gui.tree.actions.NewQueryAction;
import de.belnevex.emps.aam.gui.vorgang.SelectVorgangstypDialog;
import de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.table.VirtualKostenaenderungsManager;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.HistoryMenuListener;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxFavoritenMenu;
import de.belnevex.emps.base.ui.JxHistoryMenu2;
import de.belnevex.emps.base.util.WorkflowPreInstantiationVerifier;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.DataCollection.ProjectQuery.ProjectQueryBasisDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.ProjectQuery.ProjectQueryProjektDataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.dataModel.XProjektSettingsDefaultPlankostenspeicher;
import de.belnevex.emps.server.dataModel.aam.Kostenaenderung;
import de.belnevex.emps.server.dataModel.aam.Kostengruppe;
import de.belnevex.emps.server.dataModel.aam.Plankostenspeicher;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryAktion;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryStatus;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.meldungen.MeldeAktion;
import de.belnevex.emps.server.dataModel.meldungen.MeldeStatus;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.models.tree.aam.VirtuellerKnotenQueryStatusForTypeForProject;
import de.belnevex.emps.server.dataModel.models.tree.aam.VirtuellerKnotenQueryTypeForProject;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.workflow.Workflow;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller zum AAM
 */
public class AamController implements TreeSelectionListener {

	private final static Logger log = LoggerFactory.getLogger(AamController.class);

	/**
	 * Property key under which close() stores the main split-pane divider position and getGui()
	 * reads it back on the next start.
	 */
	public final static String PROPS_KEY_SPLITDEVIDER = "AEM_splitPaneDividerLocation";
	/**
	 * Static, so every controller shares it. It maps a root project element to the module showing
	 * it: create() adds entries, changeReferenzProjekt moves them and close() removes them.
	 * Personal-view modules are never entered.
	 */
	private static HashMap<ProjektElement, Aam> project2instance = new HashMap<ProjektElement, Aam>();

	/**
	 * Module wrapper created on the first getAam call; this is the value stored in
	 * project2instance.
	 */
	private Aam moduleInstance;
	private AamGui guiInstance;

	private final LauncherInterface launcher;
	private final Properties properties;

	private MenuBar menuBar;
	private AamToolBar toolBar;
	private AamStatusBar statusBar;
	private MeisGraphic graphic;
	private DataServer dataserver;
	private Translator translator;

	/**
	 * Rebuilt on the worker thread by both updaters for the query they process, and null until the
	 * first query has been loaded.
	 */
	private VirtualKostenaenderungsManager virtualKostenaenderungsManager;

	private ProjectQueryBasisDataCollection basisData;
	private ProjectQueryProjektDataCollection projektData;
	/**
	 * Always stored as a root element, both in the constructor and in changeReferenzProjekt, and
	 * null in the personal view.
	 */
	private ProjektElement referenzProjekt;
	/**
	 * Set only by the personal-view constructor. Its presence makes getGui build AamGuiPersonal
	 * and makes isPersonal return true.
	 */
	private Person referenzPerson;
	private ProjectQuery currentQuery;
	private AamTreeKontextmenue treeKontextMenue;

	private JxHistoryMenu2 historyButton;
	private JxFavoritenMenu favoMenu;

	/**
	 * Cache for createOrGetNewQueryAction, so each query type gets one NewQueryAction per
	 * controller.
	 */
	private final Map<ProjectQueryType, NewQueryAction> type2NewQueryAction;
	private VirtuellerKnotenQueryTypeForProject currentKnotenTypeForProject;
	private VirtuellerKnotenQueryStatusForTypeForProject currentKnotenStatusForTypeForProject;

	/**
	 * Objects that currently carry kostenaenderungsListener. The list is kept so the listener can
	 * be detached from all of them when another query is selected.
	 */
	private final List<PersistentEMPSObject> objectsWithKostenaenderungsListener;

	private final List<AbstractAamAction> registeredActions;

	/**
	 * Incremented on every tree selection. Each updater captures the value when it is queued and
	 * skips its work if a later selection has raised it. Example: selecting query A gives 1 and
	 * selecting B gives 2, so A's worker, if it starts after that, sees 1 < 2 and returns false.
	 */
	private int updateIndex = 0;
	/**
	 * Created on first use by getExecutor. It has a single thread, so updaters and default-store
	 * checks run one after another in the order they were submitted.
	 */
	private ExecutorService executor;
	/**
	 * Passed to showProjekt. It starts true and is set true again whenever the reference project
	 * changes.
	 */
	private boolean updateProjektDaten = true;

	/**
	 * Opens on the query's project without the default project selection, then queues the
	 * selection of the query itself. The runnable runs after this constructor has returned, by
	 * which time currentQuery is set.
	 */
	public AamController(LauncherInterface launcher, Properties properties, ProjectQuery query) {
		this(launcher, properties, query.getProjektElement(), false);
		currentQuery = query;
		SwingUtilities.invokeLater(new Runnable() {
			@Override
            public void run() {
				if (currentQuery != null) {
					showElementInTree(currentQuery);
				}
			}
		});
	}

	/**
	 * The document's reference object must be a ProjectQuery, or the cast throws. The deferred
	 * selection passes the document itself, so showElementInTree can also pick it in the GUI.
	 */
	public AamController(LauncherInterface launcher, Properties properties, final Dokument dokument) {
		this(launcher, properties, ((ProjectQuery) dokument.getReferenzobjekt()).getProjektElement(), false);
		currentQuery = (ProjectQuery) dokument.getReferenzobjekt();
		SwingUtilities.invokeLater(new Runnable() {
			@Override
            public void run() {
				if (currentQuery != null) {
					showElementInTree(dokument);
				}
			}
		});
	}

	/**
	 * The activity's object must be a ProjectQuery, or the cast throws. The activity is passed on
	 * so the GUI can select it after the query is shown.
	 */
	public AamController(LauncherInterface launcher, Properties properties, final Aktivitaet aktivitaet) {
		this(launcher, properties, ((ProjectQuery) aktivitaet.getObject()).getProjektElement(), false);
		currentQuery = (ProjectQuery) aktivitaet.getObject();
		SwingUtilities.invokeLater(new Runnable() {
			@Override
            public void run() {
				if (currentQuery != null) {
					showElementInTree(aktivitaet);
				}
			}
		});
	}

	/**
	 * Chains with selectProjektInTree set to true, so the project is selected in the tree once the
	 * event queue reaches it.
	 */
	public AamController(LauncherInterface launcher, Properties properties, ProjektElement projekt) {
		this(launcher, properties, projekt, true);
	}

	/**
	 * The project selection queued by the chained constructor sits first on the event queue, so
	 * the new-query dialog opens only after the tree shows the project.
	 */
	public AamController(LauncherInterface launcher, Properties properties, ProjektElement projekt, final ProjectQueryType queryType) {
		this(launcher, properties, projekt, true);
		if (queryType != null) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
                public void run() {
						createOrGetNewQueryAction(queryType).launchNewQueryDialog();
				}
			});
		}
	}

	/**
	 * Personal view: no reference project; the data collections are created before the GUI, and
	 * getGui() then builds an AamGuiPersonal because referenzPerson is set first.
	 */
	private AamController(LauncherInterface launcher, Properties properties, Person person) {
		this(launcher, properties);

		this.referenzPerson = person;
		// Same visibility options and the same setup order as the project constructor; only the
		// reference person differs.
		launcher.setVisibilityOption("$Vorgang", "M_AAM.F_Vorgangstypen.F_Anfrage");
		launcher.setVisibilityOption("$TabAemProjekt_X", "M_AAM.D_Projekt.L_ProjektBasis");

		getBasisData();
		getProjektData();

		getGui().init();
		getGui().addToolbar(getToolBar());
		getGui().addMenuBar(getMenuBar());
		getGui().setTreeKontextmenue(getTreeKontextMenue());
		getGui().setStatusBar(getStatusBar());
		getGui().getTree().addTreeSelectionListener(this);
	}

	/**
	 * Base of every constructor chain: it sets the final fields and empty collections but builds
	 * no GUI. The other private constructors add the GUI setup after calling it.
	 */
	private AamController(LauncherInterface launcher, Properties properties) {
		this.launcher = launcher;
		this.translator = launcher.getTranslator();
		this.properties = properties;

		this.type2NewQueryAction = new HashMap<ProjectQueryType, NewQueryAction>();
		this.registeredActions = new LinkedList<AbstractAamAction>();
		this.objectsWithKostenaenderungsListener = new LinkedList<PersistentEMPSObject>();
	}

	private AamController(LauncherInterface launcher, Properties properties, ProjektElement referenzProjekt, boolean selectProjektInTree) {
		this(launcher, properties);
		// Only the root of the given element is kept, which matches the key create() uses in
		// project2instance.
		this.referenzProjekt = referenzProjekt.getRootElement();
		launcher.setVisibilityOption("$Vorgang", "M_AAM.F_Vorgangstypen.F_Anfrage");
		launcher.setVisibilityOption("$TabAemProjekt_X", "M_AAM.D_Projekt.L_ProjektBasis");

		// The data collections are built before the GUI. UpdaterQueryBasis later reads the
		// projektData and basisData fields directly, so these calls must come first.
		getBasisData();
		getProjektData();

		// GUI setup order: init first, then toolbar, menu bar, context menu and status bar, and
		// this controller is added as tree selection listener last. Selection events therefore
		// reach valueChanged only once those parts exist.
		getGui().init();
		getGui().addToolbar(getToolBar());
		getGui().addMenuBar(getMenuBar());
		getGui().setTreeKontextmenue(getTreeKontextMenue());
		getGui().setStatusBar(getStatusBar());
		getGui().getTree().addTreeSelectionListener(this);

		// Deferred until after construction. If currentQuery has been set by the time the runnable
		// runs, that query is shown instead of the project.
		if (selectProjektInTree) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
                public void run() {
					if (currentQuery != null) {
						showElementInTree(currentQuery);
					}
					else {
						showElementInTree(AamController.this.referenzProjekt);
					}
				}
			});
		}
	}

	public ProjektElement getReferenzProjekt() {
		return referenzProjekt;
	}

	public ProjectQueryBasisDataCollection getBasisData() {
		// Created lazily on the first call; the constructors make that call before the GUI exists.
		if (basisData == null) {
			basisData = new ProjectQueryBasisDataCollection(getDataServer());
		}
		return basisData;
	}

	public ProjectQueryProjektDataCollection getProjektData() {
		if (projektData == null) {
			projektData = new ProjectQueryProjektDataCollection(getDataServer());
		}
		return projektData;
	}

	public AamGui getGui() {
		// Built once, and the class chosen depends on referenzPerson, so that field must be set
		// before the first call. Window bounds come from the saved properties when
		// WindowState.create returns a state; otherwise the window is 800x600 at (10,10).
		if (guiInstance == null) {
			if (referenzPerson != null) {
				guiInstance = new AamGuiPersonal(this);
			}
			else {
				guiInstance = new AamGui(this);
			}

			WindowState windowState = null;
			if (properties != null) {
				windowState = WindowState.create(properties);
			}

			if (windowState != null) {
				windowState.apply(guiInstance);
			}
			else {
				final int width = 800;
				final int height = 600;
				final int xPos = 10;
				final int yPos = 10;
				guiInstance.setSize(width, height);
				guiInstance.setLocation(xPos, yPos);
			}

			// The divider defaults to 150. A missing key makes parseInt throw
			// NumberFormatException, which is swallowed. Stored values below 10 are also replaced,
			// so "5" gives 150 while "240" stays 240.
			int dividerLocation = 150;
			try {
				dividerLocation = Integer.parseInt(properties.getProperty(PROPS_KEY_SPLITDEVIDER));
			}
			catch (NumberFormatException e) {
			}
			guiInstance.getMainSplitPane().setDividerLocation(dividerLocation < 10 ? 150 : dividerLocation);
		}
		return guiInstance;
	}

	public Aam getAam() {
		if (moduleInstance == null) {
			moduleInstance = new Aam(this);
		}
		return moduleInstance;
	}

	/**
	 * Factory called by the launcher. map key OBJECT holds the object to show, such as a project,
	 * query, person, document or activity. Key TYPE holds a query type to create or a message to
	 * turn into a query. A project that already has a window is brought to the front and reused
	 * instead of opening a second window.
	 */
	public static ModuleInterface create(LauncherInterface launcher, Map<Integer, Object> map) {

		ProjektElement project = null;
		ProjectQuery query = null;
		ProjectQueryType type = null;
		Person person = null;
		Meldung meldung = null;
		Dokument dokument = null;
		Aktivitaet aktivitaet = null;

		// OBJECT decides what is shown. Projects, queries and documents are reduced to their root
		// project element, while a person or an activity leaves project null at this point.
		Object mapObject = map.get(ModuleInterface.OBJECT);
		Object mapType = map.get(ModuleInterface.TYPE);

		if (mapObject != null) {
			if (mapObject instanceof ProjektElement) {
				project = (ProjektElement) mapObject;
				project = project.getRootElement();
			}
			else if (mapObject instanceof ProjectQuery) {
				query = (ProjectQuery) mapObject;
				project = query.getProjektElement().getRootElement();
			}
			else if (mapObject instanceof Person) {
				person = (Person) mapObject;
			}
			else if (mapObject instanceof Dokument) {
				dokument = (Dokument) mapObject;
				query = (ProjectQuery) dokument.getReferenzobjekt();
				project = query.getProjektElement().getRootElement();
			}
			else if (mapObject instanceof Aktivitaet) {
				aktivitaet = (Aktivitaet) mapObject;
				// An activity whose object is not a query sets neither query nor project, so the
				// checks below reject it with an exception.
				if (aktivitaet.getObject() instanceof ProjectQuery) {
					query = (ProjectQuery) aktivitaet.getObject();
				}
			}
		}
		// TYPE is either a query type to create or a message that becomes input for the query-type
		// selection dialog.
		if (mapType != null) {
			if (mapType instanceof ProjectQueryType) {
				type = (ProjectQueryType) mapType;
			}
			else if (mapType instanceof Meldung) {
				meldung = (Meldung) mapType;
			}
		}


		// The person view returns before the project lookup. It therefore always opens a new
		// module, and that module is never stored in project2instance.
		if (person != null) {
			return new AamController(launcher, launcher.getPropertiesForModule("AAM"), person).getAam();
		}

		// The whole condition is true exactly when project and query are both null; type does not
		// change the outcome.
		if (project == null && query == null && (query == null || type == null)) {
			throw new IllegalArgumentException("Illegal parameters for launching AAM");
		}

		// Reached for activities whose object is a query: the project is taken from the query's
		// root element.
		if (project == null && query != null) {
			project = query.getProjektElement().getRootElement();
		}
		if (project == null) {
			throw new IllegalArgumentException("Project missing for launching AAM");
		}

		// The lookup by root element decides between opening a new window and reusing the one
		// already open.
		Aam instance = project2instance.get(project);

		if (instance == null) {
			// Constructors are chosen in the priority order activity, document, query, project,
			// and each one later selects its object in the tree.
			if (aktivitaet != null) {
				instance = new AamController(launcher, launcher.getPropertiesForModule("AAM"), aktivitaet).getAam();
			}
			else if (dokument != null) {
				instance = new AamController(launcher, launcher.getPropertiesForModule("AAM"), dokument).getAam();
			}
			else if (query != null) {
				instance = new AamController(launcher, launcher.getPropertiesForModule("AAM"), query).getAam();
			}
			else {
				instance = new AamController(launcher, launcher.getPropertiesForModule("AAM"), project).getAam();
			}

			// The module is registered before the default plan-cost-store check is queued on the
			// new controller's executor.
			project2instance.put(project, instance);
			instance.startCheckDefaultPks(project);
		}
		else {
			// For an existing window, it is brought to the front and the object is selected using
			// the same priority order as above.
			instance.getFrame().toFront();
			if (aktivitaet != null) {
				instance.showElement(aktivitaet);
			}
			else if (dokument != null) {
				instance.showElement(dokument);
			}
			else if (query != null) {
				instance.showElement(query);
			}
			else {
				instance.showElement(project);
			}
		}


		// A query type given without a query opens the new-query dialog, reusing the cached action
		// for that type.
		if (query == null && type != null) {
			instance.getController().createOrGetNewQueryAction(type).launchNewQueryDialog();
		}

		// A message together with a query opens the query-type selection dialog. A message without
		// a query is not used.
		if (query != null && meldung != null) {
			instance.getController().launchSelectVorgangstypDialog(meldung);
		}

		return instance;
	}

	public String tr(String str) {
		return getTranslator().translate(str);
	}

	public Translator getTranslator() {
		// Normally already set by the base constructor; this branch only fetches it again if that
		// first call returned null.
		if (translator == null) {
			translator = launcher.getTranslator();
		}
		return translator;
	}

	public MeisGraphic getGraphic() {
		// Fetched from the launcher on the first call and cached.
		if (graphic == null) {
			graphic = launcher.getGraphic();
		}
		return graphic;
	}

	private AamTreeKontextmenue getTreeKontextMenue() {
		if (treeKontextMenue == null) {
			treeKontextMenue = new AamTreeKontextmenue(this);
		}
		return treeKontextMenue;
	}

	private MenuBar getMenuBar() {
		if (menuBar == null) {
			menuBar = new MenuBar(this);
		}
		return menuBar;
	}

	private AamToolBar getToolBar() {
		if (toolBar == null) {
			toolBar = new AamToolBar(this);
		}
		return toolBar;
	}

	private AamStatusBar getStatusBar() {
		if (statusBar == null) {
			statusBar = new AamStatusBar(this);
		}
		return statusBar;
	}

	public boolean close() {
		// Returns false, keeping the module open and its map entry, when the document check or the
		// pending-workflow warning declines. Only after both pass are the window bounds and
		// divider stored and the project removed from project2instance.
		boolean closeAam;

		// Wenn Dokumente nicht gespeichert sind, nachfragen, ob das Modul
		// geschlossen werden soll
		if (!(DokumentenManagementRichClient.getInstance(launcher)).tryModuleClose(getAam()))
			return false;

		// Offene Workflows anzeigen
		List<ProjectQuery> pendingQueries = checkForPendingQueries();

		if (!pendingQueries.isEmpty()) {
			closeAam = showPendingQueriesWarning(pendingQueries);
			if (!closeAam)
				return false;
		}

		// WindowState and the divider position are written into the same Properties object that
		// getGui reads them from.
		WindowState.create(getGui()).save(properties);
		properties.setProperty(PROPS_KEY_SPLITDEVIDER, getGui().getMainSplitPane().getDividerLocation() + "");

		if (getReferenzProjekt() != null) {
			project2instance.remove(getReferenzProjekt());
		}

		return true;
	}

	private boolean showPendingQueriesWarning(List<ProjectQuery> pendingQueries) {
		// The translated template needs two %s slots: the first gets the HTML list of queries, the
		// second the translated module abbreviation. The method returns true only for Yes; No or
		// closing the dialog give false.
		String msg = tr("<html><h3>Es gibt noch offene Vorgänge</h3>Für folgende Vorgänge wurde noch kein Workflow gestartet:%s<br>Der Workflow garantiert den reibungslosen Ablauf der Bearbeitung. Sie können den Workflow entweder jetzt starten<br>oder die Eingabe der Daten zu einem späteren Zeitpunkt beenden und den Workflow dann starten.<br><strong>Soll der %s geschlossen werden?</strong> (Workflow später starten?)");
		StringBuffer buf = new StringBuffer("<ul>");
		// Each list item reads as the translated type name in italics, a colon, then the query
		// number and its subject.
		for (ProjectQuery query : pendingQueries) {
			buf.append("<li>");
			buf.append("<i>"+tr(query.getType().getName())+"</i>: "+query.getNummer()+" "+query.getBetreff());
			buf.append("</li>");
		}
		buf.append("</ul>");
		msg = String.format(msg, buf.toString(), launcher.translateModulKuerzel("AAM"));
		int answer = JOptionPane.showConfirmDialog(
				getGui(),
				msg,
				String.format(tr("%1$s beenden?"), launcher.translateModulKuerzel("AAM")),
				JOptionPane.YES_NO_OPTION);

		return answer == JOptionPane.YES_OPTION;
	}

	/**
	 * Überprüft alle Vorgänge auf offene Workflows.
	 *
	 * @return Liste der ProjectQueries ohne Workflowinstanz
	 */
	public List<ProjectQuery> checkForPendingQueries() {
		setStatusInfoText(tr("Überprüfung auf offene Workflows ..."), getGraphic().getGraphicsWorkFlow().getWorkflow().scaleIcon16x16());
		// The personal view asks the reference person, passing a null project. The project view
		// asks the logged-in person, cast to Person, restricted to the reference project.
		if (isPersonal()) {
			return getReferenzPerson().getPendingQueries(null);
		}
		return ((Person) launcher.getLoginPerson()).getPendingQueries(getReferenzProjekt());
	}

	public void exit() {
		// Only when close() agrees is the module removed from the launcher and its window
		// disposed.
		if (close()) {
			launcher.close(getAam());
			getGui().dispose();
		}
	}

	public DataServer getDataServer() {
		if (dataserver == null) {
			dataserver = launcher.getDataserver();
		}
		return dataserver;
	}

	public LauncherInterface getLauncher() {
		return launcher;
	}

	/**
	 * Returns an empty string for a null type, whereas the overload below returns null when no
	 * type matches the constant.
	 */
	@Deprecated
	public static String getEmpsModulabbildIdForType(ProjectQueryType type) {
		if (type != null) {
			return type.getMabId();
		}
		return "";
	}

	/**
	 * Resolves the type by its java constant through the data server and returns its mab id, or
	 * null if no type matches.
	 */
	public static String getEmpsModulabbildIdForType(int queryTypeJavaConst, DataServer dataServer) {
		ProjectQueryType type = dataServer.getObjectsByJavaConstant(ProjectQueryType.class, queryTypeJavaConst);
		if (type != null) {
			return type.getMabId();
		}

		return null;
	}

	public Object getTreeSelection() {
		return getTree().getSelectedObject();
	}

	public JEMPSTree getTree() {
		return getGui().getTree();
	}

	public void setStatusInfoText(String text, Icon icon) {
		getStatusBar().setInfoText(text, icon);
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		// Raised before anything else, so any queued updater for an earlier selection becomes
		// stale. The handler is then chosen by the selected object's class. Only query-type, query
		// and the two virtual-node selections set type, which then drives the launcher's
		// visibility options.
		updateIndex++;
		Object treeSelection = getTreeSelection();
		ProjectQueryType type =  null;
		if (treeSelection instanceof ProjectQueryType) {
			type = (ProjectQueryType) treeSelection;
			treeSelectionChanged(type);
		}
		else if (treeSelection instanceof ProjectQueryStatus) {
			treeSelectionChanged((ProjectQueryStatus) treeSelection);
		}
		else if (treeSelection instanceof ProjectQuery) {
			ProjectQuery query = (ProjectQuery) treeSelection;
			type = query.getType();
			treeSelectionChanged(query);
		}
		else if (treeSelection instanceof ProjektElement) {
			treeSelectionChanged((ProjektElement) treeSelection);
		}
		else if (treeSelection instanceof VirtuellerKnotenQueryTypeForProject) {
			VirtuellerKnotenQueryTypeForProject knoten = (VirtuellerKnotenQueryTypeForProject) treeSelection;
			type = knoten.getProjectQueryType();
			treeSelectionChanged(knoten);
		}
		else if (treeSelection instanceof VirtuellerKnotenQueryStatusForTypeForProject) {
			VirtuellerKnotenQueryStatusForTypeForProject knoten = (VirtuellerKnotenQueryStatusForTypeForProject) treeSelection;
			type = knoten.getQueryType();
			treeSelectionChanged(knoten);
		}
		else if (treeSelection instanceof Person) {
			treeSelectionChanged((Person) treeSelection);
		}

		if (type != null) {
			getLauncher().setVisibilityOption("$Vorgang", getEmpsModulabbildIdForType(type));
			getLauncher().setVisibilityOption("$TabNotizen_X", getEmpsModulabbildIdForType(type) + ".L_Notizen");
			String preisAuftragMabStr = "";
			// Java constants 2, 3 and 4 each get their own price-order path. Any other constant
			// sets the option to the empty string.
			switch (type.getJavaConstant()) {
				case 2: {
					preisAuftragMabStr = "M_AAM.F_Vorgangstypen.F_Mehrung.L_Kostenaenderungen.D_PreisAuftrag";
					break;
				}
				case 3: {
					preisAuftragMabStr = "M_AAM.F_Vorgangstypen.F_Minderung.L_Kostenaenderungen.D_PreisAuftrag";
					break;
				}
				case 4: {
					preisAuftragMabStr = "M_AAM.F_Vorgangstypen.F_Claim.L_Kostenaenderungen.D_PreisAuftrag";
					break;
				}
			}
			getLauncher().setVisibilityOption("$PreisAuftragFuerVorgang", preisAuftragMabStr);
		}
	}

	public boolean isProjectQueryTypeActive(ProjectQueryType projectQueryType){
		// True when the launcher's system image contains the type's mab id.
		return launcher.isInSystemAbbild(projectQueryType.getMabId());
	}

	public VirtuellerKnotenQueryTypeForProject getCurrentKnotenTypForProject() {
		return currentKnotenTypeForProject;
	}

	public VirtuellerKnotenQueryStatusForTypeForProject getCurrentKnotenStatusForTypForProject() {
		return currentKnotenStatusForTypeForProject;
	}

	public ProjectQuery getCurrentQuery() {
		return currentQuery;
	}

	private void treeSelectionChanged(final ProjectQuery query) {
		// Sets currentQuery at once and moves the cost-change listener to the new query on a later
		// event. The heavy loading is queued tagged with the updateIndex that valueChanged has
		// already raised.
		this.currentQuery = query;

		SwingUtilities.invokeLater(new Runnable() {
			@Override
            public void run() {
				addKostenaenderungsListener(query);
			}
		});

		getExecutor().submit(new UpdaterQueryBasis(updateIndex, query));
	}

	private void addKostenaenderungsListener(ProjectQuery query) {
		// The listener is first detached from every object of the previous query. It is then
		// attached to the query and to each non-null cost change, and each one is recorded so the
		// next call can detach it again.
		for (PersistentEMPSObject obj : objectsWithKostenaenderungsListener) {
			if (obj != null) {
				obj.removeEMPSObjectListener(kostenaenderungsListener);
			}
		}
		objectsWithKostenaenderungsListener.clear();

		query.addEMPSObjectListener(kostenaenderungsListener);
		objectsWithKostenaenderungsListener.add(query);
		for (Kostenaenderung kostenaenderung : query.getKostenaenderungen()) {
			if (kostenaenderung != null) {
				kostenaenderung.addEMPSObjectListener(kostenaenderungsListener);
				objectsWithKostenaenderungsListener.add(kostenaenderung);
			}
		}
	}

	private void updateKostenaenderungen() {
		// Queues a cost-only refresh for currentQuery, tagged with the present updateIndex, so a
		// later tree selection makes it stale.
		getExecutor().submit(new UpdaterKostenaenderung(updateIndex, currentQuery));
	}

	/**
	 * Reacts only to Kostenaenderung events. Changes and deletions queue a refresh; a newly
	 * created cost change also gets this listener and is recorded so it can be removed later.
	 */
	private final EMPSObjectListener kostenaenderungsListener = new EMPSObjectListener() {
		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
			if (theObject instanceof Kostenaenderung) {
				updateKostenaenderungen();
			}
		}

		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {
			if (theObject instanceof Kostenaenderung) {
				theObject.addEMPSObjectListener(kostenaenderungsListener);
				objectsWithKostenaenderungsListener.add((PersistentEMPSObject)theObject);
				updateKostenaenderungen();
			}
		}

		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
			if (theObject instanceof Kostenaenderung) {
				updateKostenaenderungen();
			}
		}
	};

	/**
	 * Kept so a second launchSelectVorgangstypDialog call can bring the existing dialog to the
	 * front while it is still displayable.
	 */
	private SelectVorgangstypDialog selectVorgangstypDialog;

	private void treeSelectionChanged(ProjectQueryType type) {
		setStatusInfoText(null, null);
		getGui().showQueryType();
	}

	private void treeSelectionChanged(ProjectQueryStatus status) {
		setStatusInfoText(null, null);
		getGui().showQueryStatus();
	}

	private void treeSelectionChanged(VirtuellerKnotenQueryTypeForProject knoten) {
		// After this check the field always holds knoten: an equal node stays and a different one
		// replaces it. The status line then shows the translated type name with its icon.
		if (currentKnotenTypeForProject == null || !currentKnotenTypeForProject.equals(knoten)) {
			currentKnotenTypeForProject = knoten;
		}
		setStatusInfoText(tr(knoten.getProjectQueryType().getName()), knoten.getProjectQueryType().getIcon(graphic));
		getGui().showQueryType();
	}

	private void treeSelectionChanged(VirtuellerKnotenQueryStatusForTypeForProject knoten) {
		// Same pattern for status nodes. The status text is the translated parent name followed by
		// the translated status name.
		if (currentKnotenStatusForTypeForProject == null || !currentKnotenStatusForTypeForProject.equals(knoten)) {
			currentKnotenStatusForTypeForProject = knoten;
		}
		setStatusInfoText(String.format("%s %s",tr(knoten.getParent().getName()),tr(knoten.getStatus().getName())), knoten.getParent().getProjectQueryType().getIcon(graphic));
		getGui().showQueryStatus();
	}

	private void treeSelectionChanged(Person person) {
		setStatusInfoText(null, null);
		getGui().showEmptyPanel();
	}

	private void treeSelectionChanged(ProjektElement pe) {
			// Puts the project number and name in the status bar. If another project was chosen,
			// the module is switched to it before the project panel is shown.
			setStatusInfoText(String.format("%s %s", pe.getProjektNummerFull(), pe.getName()),
					graphic.getIconsForProject().getProjectBlau());
		if (referenzProjekt == null || !referenzProjekt.equals(pe)) {
			changeReferenzProjekt(referenzProjekt, pe);
		}

		getGui().showProjekt(updateProjektDaten);
	}

	/**
	 * Moves this module in the static project map from the old project to the new one, so create()
	 * finds this instance for the new project afterwards. The stored field and the map key are
	 * the root element.
	 */
	private void changeReferenzProjekt(ProjektElement oldPe, ProjektElement newPe) {
		project2instance.remove(oldPe);
		referenzProjekt = newPe.getRootElement();
		project2instance.put(referenzProjekt, getAam());
		updateProjektDaten = true;

		// The default plan-cost-store check is queued on the executor for the new project's root.
		startCheckDefaultPks(newPe);
	}

	public JSplitPane getMainSplitPane() {
		return getGui().getMainSplitPane();
	}

	private ExecutorService getExecutor() {
		// Single-thread executor created on first use and shared by the query updater, the cost
		// updater and CheckDefaultPksThread.
		if (this.executor == null) {
			this.executor = Executors.newSingleThreadExecutor();
		}

		return this.executor;
	}

	public VirtualKostenaenderungsManager getVirtualKostenaenderungsManager() {
		// Null until an updater has built a manager. After that it reflects the last query an
		// updater processed.
		return virtualKostenaenderungsManager;
	}

	/**
	 * Loads one selected query off the Swing thread: it computes the status text and icon, points
	 * both data collections at the query and builds a new VirtualKostenaenderungsManager. Its
	 * done() runs on the Swing thread and applies the result only when doInBackground returned
	 * true.
	 */
	private class UpdaterQueryBasis extends SwingWorker<Boolean, Object> {

		private final int myIndex;
		private final ProjectQuery query;

		private Icon statusIcon;
		private String statusText;

		public UpdaterQueryBasis(int currentIndex, ProjectQuery query) {
			this.myIndex = currentIndex;
			this.query = query;
		}

		@Override
		protected Boolean doInBackground() throws Exception {

			// Stale check: if a later tree selection has raised updateIndex above myIndex, nothing
			// is loaded and false is returned.
			if (myIndex >= updateIndex) {
				final ProjectQueryType type = query.getType();
				statusIcon = type.getIcon(graphic);
				String betreff = query.getBetreff();
				// A null subject becomes an empty string, so the text is the translated type name,
				// the number and a trailing space.
				betreff = betreff != null ? betreff : "";
				statusText = tr(type.getName())+" "+query.getNummer()+" "+betreff;

				// Uses projektData and basisData directly, which relies on the constructors having
				// called getBasisData() and getProjektData() first.
				projektData.setCurrentElement(query, query.getProjektDataCollectionDataMap(), false);
				basisData.setCurrentElement(query, query.getBasisDataCollectionDataMap(), false);

				virtualKostenaenderungsManager = new VirtualKostenaenderungsManager(query);

				return true;
			}
			return false;
		}

		@Override
		protected void done() {
			try {
				// Boolean.TRUE.equals keeps a stale result from touching the GUI. Registered
				// actions are updated before the query panel is shown.
				if (Boolean.TRUE.equals(get())) {
					for (AbstractAamAction action : registeredActions) {
						action.update();
					}

					setStatusInfoText(statusText, statusIcon);
					getGui().showQuery();
				}
			} catch (InterruptedException e) {
				log.error("Caught Exception", e);
			} catch (ExecutionException e) {
				log.error("Caught Exception", e);
			}
		}
	}

	/**
	 * Rebuilds only the cost-change manager for the query it was given, then refills the query tab
	 * pane. It uses the same stale check against updateIndex as UpdaterQueryBasis.
	 */
	private class UpdaterKostenaenderung extends SwingWorker<Boolean, Object> {

		private final int myIndex;
		private final ProjectQuery query;

		private Icon statusIcon;
		private String statusText;

		public UpdaterKostenaenderung(int currentIndex, ProjectQuery query) {
			this.myIndex = currentIndex;
			this.query = query;
		}

		@Override
		protected Boolean doInBackground() throws Exception {

			if (myIndex >= updateIndex) {
				virtualKostenaenderungsManager = new VirtualKostenaenderungsManager(query);

				return true;
			}
			return false;
		}

		@Override
		protected void done() {
			try {
				if (get().equals(Boolean.TRUE)) {
					setStatusInfoText(statusText, statusIcon);
					getGui().fillQueryTabbedPane();
				}
			} catch (InterruptedException e) {
				log.error("Caught Exception", e);
			} catch (ExecutionException e) {
				log.error("Caught Exception", e);
			}
		}
	}

	public JMABMenuItem createMenuItem(AbstractAction action) {
		return new JMABMenuItem(launcher, action);
	}

	public JMABButton createToolBarButton(AbstractAction action) {
		// Icon-only 23x23 toolbar button, since the action text is hidden.
		JMABButton item = new JMABButton(getLauncher(), action);
		item.setPreferredSize(new Dimension(23, 23));
		item.setHideActionText(true);
		return item;
	}

	public JxHistoryMenu2 getHistoryButton() {
		// Built once from the AAM tree of the ordering root. Picking a history entry goes through
		// showElementInTree, which may switch the reference project.
		if(historyButton == null){
			historyButton = new JxHistoryMenu2(getAam().getModuleName(), (SimpleTreeNode) getDataServer().getPM().getTreeModelAAMProjekt(getDataServer().getPM().getOrdnungsbaumWurzel()).getRoot(), getLauncher());
			historyButton.addHistoryMenuListener(new HistoryMenuListener() {

				@Override
				public void historyItemSelected(PersistentEMPSObject o) {
					showElementInTree(o);
				}
			});
		}


		return historyButton;
	}

		/**
		 * Returns the reference project's full number and name, or null in the personal view.
		 * showElementInTree uses it for the frame title.
		 */
		public String createTitleString() {
			if(getReferenzProjekt() != null){
				return getReferenzProjekt().getProjektNummerFull() + " " + getReferenzProjekt().getName();
			}

			return null;
		}

		/**
		 * Both flags are read from the server configuration on every call, with the Konfiguration
		 * constants as defaults.
		 */
		public boolean isKontoByKostenart() {
			return useKostengruppen(getDataServer());
		}

		public boolean isKontoByPlanaenderungsziel() {
			return useLeistungserbringer(getDataServer());
		}

		public static boolean useKostengruppen(DataServer server) {
			// Reads the aem.kostengruppenNutzen setting. getToolTipContent also calls this to
			// decide whether to add a cost-group row.
			return server.getKonfig("aem.kostengruppenNutzen", new Object[]{Konfiguration.AEM_USE_KOSTENGRUPPEN_DEFAULT}).getBool();
		}

		public static boolean useLeistungserbringer(DataServer server) {
			return server.getKonfig("aem.planaenderungszielNutzen", new Object[]{Konfiguration.AEM_USE_PLANAENDERUNGSZIEL_DEFAULT}).getBool();
		}

	public NewQueryAction createOrGetNewQueryAction(int queryTypeJavaConst) {
		// Throws IllegalArgumentException when no query type has the constant; otherwise it
		// delegates to the cached lookup below.
		ProjectQueryType qType = getDataServer().getObjectsByJavaConstant(ProjectQueryType.class, queryTypeJavaConst);
		if (qType == null) {
			throw new IllegalArgumentException("Kein ProjectQueryType vorhanden für java_constant " + queryTypeJavaConst);
		}

		return createOrGetNewQueryAction(qType);
	}

	public NewQueryAction createOrGetNewQueryAction(ProjectQueryType qType) {

		// The action is created only on the first request for a type. Later calls for an equal
		// type return that same instance.
		NewQueryAction action = type2NewQueryAction.get(qType);
		if (action == null) {
			action = NewQueryAction.createAction(this, qType);
			type2NewQueryAction.put(qType, action);
		}

		return action;
	}
	public void launchSelectVorgangstypDialog(Meldung meldung) {
		// Reuses a displayable dialog. Otherwise it builds a new one that brings itself to the
		// front whenever shown; if the module frame is not yet visible, init and display wait for
		// the frame's componentShown event.
		if (selectVorgangstypDialog != null && selectVorgangstypDialog.isDisplayable()) {
			selectVorgangstypDialog.toFront();
		}
		else {
			selectVorgangstypDialog = new SelectVorgangstypDialog(this, meldung, false);
			selectVorgangstypDialog.addComponentListener(new ComponentAdapter() {
				@Override
				public void componentShown(ComponentEvent e) {
					super.componentShown(e);
					selectVorgangstypDialog.toFront();
				}
			});
			// Dialog erst anzeigen, wenn das Modulfenster sichtbar ist
			if (!getAam().getFrame().isVisible()) {
				getAam().getFrame().addComponentListener(new ComponentAdapter() {
					@Override
					public void componentShown(ComponentEvent e) {
						selectVorgangstypDialog.init();
						selectVorgangstypDialog.setVisible(true);
					}
				});
			}
			else {
				selectVorgangstypDialog.init();
				selectVorgangstypDialog.setVisible(true);
			}
		}
	}

	public void setEMPSModulAbbildIdForQueryType(MabInterface item, ProjectQueryType type) {
		// Maps java constants 0 to 7 to the matching new-query action id. Any other constant
		// leaves the item's id unchanged.
		switch (type.getJavaConstant()) {
		case 0:
			item.setEMPSModulAbbildId("M_AAM.F_Vorgangstypen.F_Anfrage.A_Aktionen.A_NeuAnfrage");
			break;
		case 1:
			item.setEMPSModulAbbildId("M_AAM.F_Vorgangstypen.F_Qualitaet.A_Aktionen.A_NeuQuali");
			break;
		case 2:
			item.setEMPSModulAbbildId("M_AAM.F_Vorgangstypen.F_Mehrung.A_Aktionen.A_NeuMehrung");
			break;
		case 3:
			item.setEMPSModulAbbildId("M_AAM.F_Vorgangstypen.F_Minderung.A_Aktionen.A_NeuMinderung");
			break;
		case 4:
			item.setEMPSModulAbbildId("M_AAM.F_Vorgangstypen.F_Claim.A_Aktionen.A_NeuClaim");
			break;
		case 5:
			item.setEMPSModulAbbildId("M_AAM.F_Vorgangstypen.F_InterneAenderung.A_Aktionen.A_NeuInterneAenderung");
			break;
		case 6:
			item.setEMPSModulAbbildId("M_AAM.F_Vorgangstypen.F_Risiko.A_Aktionen.A_NeuRisiko");
			break;
		case 7:
			item.setEMPSModulAbbildId("M_AAM.F_Vorgangstypen.F_Chance.A_Aktionen.A_NeuChance");
			break;
		}
	}

	public static boolean trySendMeldungForAktion(ProjectQueryAktion aktion, LauncherInterface launcher) {
		// Creates and sends one notification for an action only when the PMM module is active, the
		// action is not null and it has not sent one yet. Returns true when it sent one, false
		// otherwise. The message goes to the action's assigned worker and is attached to the
		// action's query.
		if (launcher.isModuleActive("PMM") && aktion != null && !aktion.hasSendMeldung()) {
			DataServer dataServer = launcher.getDataserver();

			MeldeTyp meldeTyp = dataServer
					.getObjectsByJavaConstant(MeldeTyp.class,	MeldeTyp.AEM_AKTIONEN);

			Meldeprioritaet meldeprioritaet = meldeTyp.getDefaultPrioritaetKommend();

			MeldeStatus meldeStatus = dataServer.getObjectsByJavaConstant(	MeldeStatus.class, MeldeStatus.AKTION);
			boolean sammelmeldung = false;
			PersistentEMPSObject zuordnung = aktion.getQuery();
			boolean isMeldungKommend = true;
			boolean isObjektmeldung = false;
			boolean wartetAufSammelmeldung = false;
			// Body and subject contain positional format placeholders and are stored unformatted.
			// The German texts are looked up by their content and created with text type mdtx only
			// if missing, so later calls reuse them.
			String textStr = "<html>"
					+ "%2$s,"
					+"<br>im Vorgang %39$s %40$s des Projekts %41$s wurden Sie einer Aktion als Bearbeiter zugeordnet."
					+"<br><br>Betreff der Aktion:"
					+"<br>%42$s"
					+"<br><br>Beschreibung der Aktion:"
					+"<br>%43$s"
					+"<br><br>Fälligkeitsdatum der Aktion:"
					+"<br>%44$s"
					+"<br><br>Über die Meldeaktion dieser Meldung können Sie den Arbeitsfortschritt für diese Aktion dokumentieren."
					+"<br>Bitte schließen Sie die Aktion über die Meldeaktion ab wenn sie bearbeitet wurde.</html>";
			Texte text = dataServer.getText(dataServer.getSpracheByIso2("ger"), textStr);
			if(text == null){
				text = dataServer.createText(dataServer.getSpracheByIso2("ger"), textStr, dataServer.getTextTyp("mdtx"));
			}
			String betreffStr = "Aktion in Vorgang %39$s: %42$s";
			Texte betreff = dataServer.getText(dataServer.getSpracheByIso2("ger"), betreffStr);
			if (betreff == null){
				betreff = dataServer.createText(dataServer.getSpracheByIso2("ger"), betreffStr, dataServer.getTextTyp("mdtx"));
			}
			// Argument order matters: priority, status, type, collective flag, assigned query,
			// action, incoming flag, object-message flag, waiting flag, body, subject and a final
			// false.
			Meldung meldung = dataServer.getMeldungsmanagement().createMeldung(meldeprioritaet,
					meldeStatus, meldeTyp, sammelmeldung, zuordnung, (PersistentEMPSObject) aktion,
					isMeldungKommend, isObjektmeldung,
					wartetAufSammelmeldung, text, betreff, false);
			meldung.setMeldeAktion(dataServer.getObjectsByJavaConstant(MeldeAktion.class,	7));
			meldung.uebermitteln(aktion.getPersonBearbeiter());

			return true;
		}

		return false;
	}

	/**
	 * Wartet bis das übergebene Objekt in der Navigation erzeugt wurde und markiert es in der Navigation.
	 *
	 * @param o
	 */
	public void showNewlyCreatedObject(final PersistentEMPSObject o) {
		// One-shot listener: only structure changes trigger it. The first one selects o and
		// unregisters the listener inside the same deferred runnable, outside the model's own
		// notification.
		final TreeModelListener l = new TreeModelListener() {

			@Override public void treeNodesRemoved(TreeModelEvent e) {}
			@Override public void treeNodesInserted(TreeModelEvent e) {}
			@Override public void treeNodesChanged(TreeModelEvent e) {}

			@Override
			public void treeStructureChanged(TreeModelEvent e) {
				final TreeModelListener toRemove = this;

				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						showElementInTree(o);

						getTree().getModel().removeTreeModelListener(toRemove);
					}
				});
			}
		};
		// Registered before the panel is expanded, so no structure change after this point is
		// missed.
		getTree().getModel().addTreeModelListener(l);
		getGui().expandPanelForNewQuery();
	}

	/**
	 * Springt in der Navigation auf das übergebene Objekt
	 *
	 * @param object
	 */
	public void showElementInTree(PersistentEMPSObject object) {
		// Activities are unwrapped first and documents second, so an activity on a document ends
		// at the document's reference object. Both wrappers are kept for the GUI selection
		// afterwards.
		if (object != null) {
			Aktivitaet aktivitaet;
			if (object instanceof Aktivitaet) {
				aktivitaet = (Aktivitaet) object;
				object = aktivitaet.getObject();
			}
			else {
				aktivitaet = null;
			}

			Dokument dokument;
			if (object instanceof Dokument) {
				dokument = (Dokument) object;
				object = dokument.getReferenzobjekt();
			}
			else {
				dokument = null;
			}

			ProjektElement projektElement = null;
			if (object instanceof ProjectQuery) {
				ProjectQuery query = (ProjectQuery) object;
				projektElement = query.getProjektElement();
			}
			else if (object instanceof ProjektElement) {
				projektElement = (ProjektElement) object;
				projektElement = projektElement.getRootElement();
			}
			else if (object instanceof VirtuellerKnotenQueryTypeForProject) {
				VirtuellerKnotenQueryTypeForProject vKnoten = (VirtuellerKnotenQueryTypeForProject) object;
				projektElement = vKnoten.getProjekt();
			}

			// When the object belongs to a different project than the current one, the module
			// switches to it: the map entry, tree model and frame title all change before the
			// selection.
			if (projektElement != null) {
				if (getReferenzProjekt() == null
						|| !getReferenzProjekt().equals(projektElement)) {
					changeReferenzProjekt(getReferenzProjekt(), projektElement);
					SimpleTreeModel newModel = getDataServer().getPM().getTreeModelAAMProjekt(projektElement);
					getTree().setModel(newModel);
					getAam().getFrame().setTitle(launcher.getModulTitleString("AAM", null, null, createTitleString(), false));
				}
			}

			// Selecting in the tree fires valueChanged, which starts the usual update path for the
			// selected object.
			getTree().selectObject(object);

			final Dokument finalDokument = dokument;
			final Aktivitaet finalAktivitaet = aktivitaet;
			// The document and activity are picked in the GUI on a later pass of the event queue,
			// after selectObject has returned.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {

					if (finalDokument != null) {
						getGui().selectDokument(finalDokument);
					}
					if (finalAktivitaet != null) {
						getGui().selectAktivitaet(finalAktivitaet);
					}
				}
			});
		}
	}

	/**
	 * Versucht einen Workflow anhand des übergebenen Vorgangs zu starten.
	 * @param newQuery Der Vorgang für den der Workflow angestoßen werden soll
	 * @return Workflow welcher evtl. angestoßen wurde, bei Fehlschlag null
	 */
	public Workflow tryInstanciateWorkflow(ProjectQuery newQuery, JFrame parentFrame) {
		Workflow currentAbstractWorkflow = newQuery.getCurrentAbstractWorkflow();

		// Without an abstract workflow nothing happens and null is returned. Otherwise the module
		// GUI is the parent when none is given, and the login person, the query's project element
		// and the query are passed under keys 0, 1 and 3; the verifier decides whether an instance
		// is created.
		if (currentAbstractWorkflow != null) {
			JFrame fra = parentFrame != null ? parentFrame : getGui();
			// Auf Verifier-Daten vorbereiten
			HashMap<Integer, Object> attribs = new HashMap<Integer, Object>();
			attribs.put(0, launcher.getLoginPerson());
			attribs.put(1, newQuery.getProjektElement());
			attribs.put(3, newQuery);

			// Verifier fragt Parameter ab und führt notwendige Arbeiten zum Starten los
			WorkflowPreInstantiationVerifier pre = new WorkflowPreInstantiationVerifier(fra, getLauncher(), currentAbstractWorkflow, attribs);

			return pre.tryToInstanciateWorkflow(false);
		}

		return null;
	}

	public JxFavoritenMenu getFavoritenMenu() {
		// Built once like the history menu, with the navigation tree passed in as well. A selected
		// favourite also goes through showElementInTree.
		if(favoMenu == null){
			favoMenu = new JxFavoritenMenu(getGui(), getAam().getModuleName(), (SimpleTreeNode) getDataServer().getPM().getTreeModelAAMProjekt(getDataServer().getPM().getOrdnungsbaumWurzel()).getRoot(), getLauncher(), Arrays.asList(getTree()));
			favoMenu.addHistoryMenuListener(new HistoryMenuListener() {
				@Override
				public void historyItemSelected(PersistentEMPSObject o) {
					showElementInTree(o);
				}
			});
		}

		return favoMenu;
	}


	/**
	 * Erstellt einen Tabellenidentifier in Abhängigkeit der Klasse des Containers und eines freien Textes
	 * @param parentpanel der Ort der Tabelle == CONTAINER
	 * @param freierText frei wählbarer Text
	 * @return String mit Tabellenname "AAM_" + parentpanel.getClass().getCanonicalName() + "_" + freierText
	 */
	public static String getTableId(Container parentpanel, String freierText){
		// For a javax.swing.JPanel and "kosten" the result is AAM_javax.swing.JPanel_kosten. An
		// anonymous class has no canonical name, so the id then contains the text null.
		return "AAM_"+parentpanel.getClass().getCanonicalName()+ "_" + freierText;
	}

	public void startCheckDefaultPks(ProjektElement elem) {
		// Queued behind any pending updaters, because it shares the single-thread executor.
		getExecutor().submit(new CheckDefaultPksThread(elem));
	}

	/**
	 * For each default plan-cost-store setting of the root project, it asks the setting to create
	 * the real store and logs whether one came back.
	 */
	private class CheckDefaultPksThread implements Runnable {

		private final ProjektElement projektWurzel;
		public CheckDefaultPksThread(ProjektElement elem) {
			// The root is taken here, so any element of the project can be passed in.
			projektWurzel = elem.getRootElement();
		}
		@Override
		public void run() {
			log.info("Prüfe Default-Plankostenspeicher...");
			List<XProjektSettingsDefaultPlankostenspeicher> allX = projektWurzel.getPlankostenSpeicher();
			for (XProjektSettingsDefaultPlankostenspeicher x : allX) {
				log.info("Suche/ erstelle  PKS für {}", x.toString());
				Plankostenspeicher pks = x.createRealPlankostenspeicher(projektWurzel);
				if (pks != null) {
					log.info("Plankostenspeicher gefunden oder neu erstellt!");
				}
				else {
					log.info("Kein Plankostenspeicher!");
				}
			}
		}
	}

	/**
	 * Registriere eine Action damit sie aktualisiert wird wenn ein Vorgang selektiert wird
	 * @param action
	 */
	public void registerAction(AbstractAamAction action) {
		registeredActions.add(action);
	}

	/**
	 * Builds an HTML tooltip holding a two-column table. Hour-based changes list hours, cost,
	 * target project, account, cost centre, activity type and hourly rate. Cost-based changes list
	 * cost, target project, an optional cost-group row and account. Missing values show "-".
	 */
	public static String getToolTipContent(LauncherInterface launcher, Kostenaenderung kostenaenderung) {
		Translator tr = launcher.getTranslator();
		StringBuffer ret = new StringBuffer("<html>");

		ret.append("<b>" + tr.translate("Kostenänderung") + "</b>");
		ret.append("<table>");

		ProjektElement projektElementZiel = kostenaenderung.getProjektElementZiel();
		String prjZielValueStr = projektElementZiel != null ? projektElementZiel.getProjektNummerFull() + " " + projektElementZiel.getName() : "-";
		KontoElement kontoZiel = kostenaenderung.getKontoZiel();
		String kontoZielValueStr = kontoZiel != null ? kontoZiel.getNummerUndName() : "-";
		ret.append(getFormatTooltipRow(tr.translate("Typ"), kostenaenderung.isStunden() ? tr.translate("Stunden") : tr.translate("Kosten")));
		if (kostenaenderung.isStunden()) {
			String wertStundenKey = tr.translate("Wert (Stunden)");
			Duration wertStunden = kostenaenderung.getWertStundenAsDuration();
			String wertStundenValue = wertStunden != null ? FormatUtils.DURATION_FORMAT_HHMM.format(wertStunden) : "-";
			ret.append(getFormatTooltipRow(wertStundenKey, wertStundenValue));

			ret.append(getFormatTooltipRow(tr.translate("Wert (Kosten)"), FormatUtils.DECIMAL_MIT_NKS.format(kostenaenderung.getKosten())));
			ret.append(getFormatTooltipRow(tr.translate("Zielprojekt"), prjZielValueStr));
			ret.append(getFormatTooltipRow(tr.translate("Zielkonto"), kontoZielValueStr));
			ret.append(getFormatTooltipRow(tr.translate("Kostenstelle"), kostenaenderung.getKostenstelle() != null ? kostenaenderung.getKostenstelle().getName() : "-"));

			Activity leistungsart = kostenaenderung.getLeistungsart();
			String laStr = leistungsart !=null ? leistungsart.getName() : "-";
			ret.append(getFormatTooltipRow(tr.translate("Leistungsart"), laStr));
			String stdSatzStr = FormatUtils.DECIMAL_MIT_NKS.format(kostenaenderung.getStundensatz());
			ret.append(getFormatTooltipRow(tr.translate("Stundensatz"), stdSatzStr));
		}
		else {
			ret.append(getFormatTooltipRow(tr.translate("Wert (Kosten)"), FormatUtils.DECIMAL_MIT_NKS.format(kostenaenderung.getKosten())));
			ret.append(getFormatTooltipRow(tr.translate("Zielprojekt"), prjZielValueStr));
			// The cost-group row appears only when the aem.kostengruppenNutzen setting is on; a
			// missing group shows "-".
			if (useKostengruppen(launcher.getDataserver())) {
				String kstgrStr = "-";
				Kostengruppe kostengruppe = kostenaenderung.getKostengruppe();
				if (kostengruppe != null) {
					kstgrStr = kostengruppe.getName();
				}
				ret.append(getFormatTooltipRow(tr.translate("Kostengruppe"), kstgrStr));
			}
			ret.append(getFormatTooltipRow(tr.translate("Zielkonto"), kontoZielValueStr));
		}
		if (kostenaenderung.getAngelegtVonPerson() != null) {
			ret.append(getFormatTooltipRow(tr.translate("Angelegt von"), kostenaenderung.getAngelegtVonPerson().getName()));
		}
		// Released changes name the releasing person, or "?" when none is set. Transferred changes
		// show the date, or a translated note that the transfer is not yet checked.
		if (kostenaenderung.getIsFreigegeben()) {
			Person personHatFreigegeben = kostenaenderung.getFreigegebenVonPerson();
			String persStr = personHatFreigegeben != null ? personHatFreigegeben.getName() : "?";

			ret.append(getFormatTooltipRow(tr.translate("Freigegeben von"), persStr));
		}
		if (kostenaenderung.getIsUebertragen()) {
			DateUtil datumUebertragen = kostenaenderung.getDatumUebertragen();
			String datumStr = datumUebertragen != null
					? FormatUtils.DATE_FORMAT_DMY.format(datumUebertragen)
					: tr.translate("Übertragen aber noch nicht geprüft");
			ret.append(getFormatTooltipRow(tr.translate("Übertragen am"), datumStr));
		}
		ret.append("</table>");
		ret.append("</html>");

		return ret.toString();
	}

	private static String getFormatTooltipRow(String key, String value) {
		return "<tr><td>" + key + "</td><td>" + value + "</td></tr>";
	}

	public boolean isPersonal() {
		// The view is personal exactly when a reference person was set, which only the private
		// person constructor does.
		return referenzPerson != null;
	}

	public boolean isProjekt() {
		return !isPersonal();
	}

	public Person getReferenzPerson() {
		return referenzPerson;
	}
	}
