/*
 * Builds the Projektplaner frame for one ProjektElement; the same content can instead be hosted in
 * the inner PjpGuiPanel. The left side holds the project tree above a calculation table, and the
 * right side holds a Gantt raster above tabs for capacity histogram, forecasts, description and
 * notes. Most parts are created lazily by getters. The tree is the hub: selecting a node in the
 * tree or through the Gantt raster runs treeSelectionListener, which moves object listeners to the
 * new node on a single worker thread and refreshes the capacity model, role table, calculation
 * table and tabs. The time-unit views push one resolution value to every time-based part, a shared
 * UndoStack gates edits through the Planungszustand button, and listeners attached through
 * addEMPSObjectListener are tracked so doClose can detach them.
 */
package de.belnevex.emps.pjp.gui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ComboBoxArrowButton;
import de.belnevex.base.ui.CompoundIcon;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.AscTableHeader;
import de.belnevex.base.ui.table.AutomaticTableColumnWidthMode;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.groupableHeader.ColumnGroup;
import de.belnevex.base.ui.table.model.DefaultTreeTableModel;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.waitingDialog.WaitingDialog;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.DurationFormat;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JMABToggleButton;
import de.belnevex.base.util.rrm.components.JMultiLineToolTip;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.base.util.undo.UndoActionContainer;
import de.belnevex.base.util.undo.UndoRedoPopupListener;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.SimpleFrameWithTable;
import de.belnevex.emps.base.ui.ZeitlinienListe;
import de.belnevex.emps.base.ui.diagramm.gantt.GanttModelListener;
import de.belnevex.emps.base.ui.diagramm.gantt.GanttRaster;
import de.belnevex.emps.base.ui.diagramm.gantt.GanttSelectionListener;
import de.belnevex.emps.base.ui.diagramm.histogram.HistogramDataSource;
import de.belnevex.emps.base.ui.diagramm.histogram.HistogramModelListener;
import de.belnevex.emps.base.ui.diagramm.histogram.HistogramRaster;
import de.belnevex.emps.base.ui.diagramm.histogram.MoreInfoListener;
import de.belnevex.emps.base.ui.diagramm.histogram.ToolBarZoom;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.JahresansichtAction;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.MonatsansichtAction;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.QuartalsansichtAction;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.TagesansichtAction;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.WochenansichtAction;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.Zeitachse;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Jahresleiste;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Kopfleiste;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Monatsleiste;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Quartalsleiste;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.TagesMonatsleiste;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Wochenleiste;
import de.belnevex.emps.base.ui.diagramm.zeitlinien.OpenMilestoneInPJCAction;
import de.belnevex.emps.base.ui.diagramm.zeitlinien.ZeitlinienPanel;
import de.belnevex.emps.base.ui.dialog.terminDialoge.LaufzeitAnpassen;
import de.belnevex.emps.base.ui.dialog.terminDialoge.ParallelOderWennNoetig;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.kalkulationsTabelle.KalkulationTableModel;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationTableModelBase;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.model.RollenTableModel;
import de.belnevex.emps.base.ui.model.kapa.ProjektKapaModel;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.base.ui.projektokrollenpanel.AbstractRollenPanel;
import de.belnevex.emps.base.ui.projektokrollenpanel.rollentablekontextmenue.RollenTableKontextMenue;
import de.belnevex.emps.base.ui.tab.TabNotizen;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.base.util.gantt.GanttParent;
import de.belnevex.emps.base.util.gantt.GanttSettings;
import de.belnevex.emps.base.util.gantt.GanttSettingsListener;
import de.belnevex.emps.base.util.gantt.PSTreeGanttModel;
import de.belnevex.emps.base.util.termine.ProjektElementZeitlinienPanelModel;
import de.belnevex.emps.base.util.termine.TerminController;
import de.belnevex.emps.base.util.termine.TerminControllerFactory;
import de.belnevex.emps.base.util.termine.TerminGui;
import de.belnevex.emps.pjp.action.ChangeMitarbeiterAction;
import de.belnevex.emps.pjp.action.DeleteAPAction;
import de.belnevex.emps.pjp.action.InfoMailGui;
import de.belnevex.emps.pjp.action.NewAPAction;
import de.belnevex.emps.pjp.action.NewAPZuordnungActionPersonExternIntern;
import de.belnevex.emps.pjp.action.NewAPZuordnungActionSkills;
import de.belnevex.emps.pjp.action.NewAPZuordnungActionTeam;
import de.belnevex.emps.pjp.action.QuitInformationsMailAction;
import de.belnevex.emps.pjp.action.RenameAPAction;
import de.belnevex.emps.pjp.action.SendInformationsMailAction;
import de.belnevex.emps.pjp.action.TabellarischeAnsichtAction;
import de.belnevex.emps.pjp.action.TabellarischeProjektplanungAction;
import de.belnevex.emps.pjp.action.ToggleTerminPlanungAnfangAktuellAction;
import de.belnevex.emps.pjp.action.ToggleTerminPlanungBottomUpTopDownAction;
import de.belnevex.emps.pjp.action.ViewAnfangsTerminAction;
import de.belnevex.emps.pjp.action.ViewOffeneInfopflichtigeZuordnungenAction;
import de.belnevex.emps.pjp.model.kalkulation.KTRow;
import de.belnevex.emps.pjp.model.kalkulation.KalkulationsTableModelFactory;
import de.belnevex.emps.pjp.model.prognose.PrognosenTreeTableModel;
import de.belnevex.emps.projectbase.einstellungen.dlPlanungsStrategie.DLPlanungsStrategieKonfliktTableModel;
import de.belnevex.emps.projectbase.tree.ProjektKnotenRenderer;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionCreateObject;
import de.belnevex.emps.server.base.undo.base.UndoActionDeleteObjects;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.projekte.BlvPosition;
import de.belnevex.emps.server.dataModel.projekte.Planwert;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektStandortHelper;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XSkillsXProjektLLA;
import de.belnevex.emps.server.dataModel.projekte.XTeamXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.ExternesAPWerkVertrag;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.DLPlanungsStrategie;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.DLPlanungsStrategieBottomUp;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.DLPlanungsStrategieTopDown;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.konflikte.DLPlanungsStrategieKonflikt;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JToolTip;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PJPGui extends JFrame implements TerminGui, Zeitachse, GanttParent {
	private static final Logger log = LoggerFactory.getLogger(PJPGui.class);


	/**
	 * Capacity passed to the UndoStack created in getUndoStack; how many steps are actually kept
	 * is up to UndoStack.
	 */
	private static final int UNDO_STACK_SIZE = 20;

	private final LauncherInterface launcher;

	private JEMPSTree projektTree;

	private SimpleTreeModel projektTreeModel;

	private JSplitPane horizontalSplitPane;

	private JScrollPane projektTreeScroll;

	private JScrollPane ganttScroll;

	private GanttRaster ganttRaster;
	private PSTreeGanttModel ganttModel;
	private ProjektElement projektElement;
	/**
	 * Set by the first getProjektElement call that finds an element, before that call loads
	 * children, dependencies, cost data and listeners, so later calls only return the cached
	 * element.
	 */
	private boolean rootProjektElementInitialized;

	private Wochenleiste kopfleisteWoche;
	private JSplitPane rightSide;
	private JScrollPane histogrammScroll;
	private HistogramRaster histogrammRaster;
	private ExecutorService executorService;

	private Quartalsleiste kopfleisteQuartal;

	private Monatsleiste kopfleisteMonat;
	private Kopfleiste kopfleisteTag;

	private JMABMenuBar toolBarZeiteinheit;
	private ToolBarZoom toolBarZoom;
	private JPanel toolbarPanel;


	private PJPMenuBar jMenuBar;

	private JPanel projektTreeHeader;
	private ZeitlinienListe zeitlinienListe;

	private JPanel ganttHeaderMonat;
	private ZeitlinienPanel zeitlinienPanel;
	/**
	 * hPos and hPos2 hold the right and left divider positions that toggleKapa saves when it hides
	 * the bottom panes, and uses again when it restores them; both stay -1 until the first hide.
	 */
	private int hPos = -1;
	private int hPos2 = -1;
	private JMABMenuBar toolBarCommands;
	private JPanel toolbarPanelBottom;
	private JPanel toolbarPanelTop;
	private AbstractKontextMenueEMPS kontextMenue;
	private JTextField treeEditorField;
	private JScrollPane rollenScroll;
	private JxTable rollenTable;
	private RollenTableModel rollenTableModel;
	private TableCellRenderer rollentableRenderer;
	private JSplitPane leftSide;
	private JScrollPane kalkulationsTableScroll;
	private AscTable<Object> kalkulationsTable;
	private Jahresleiste kopfleisteJahr;
	private ProjektKapaModel kapaModel;
	private TerminController terminController;
	private EMPSObjectListener empsObjectListener;
	private ButtonGroup group;
	private JMABToggleButton topDownButton;
	private JMABToggleButton bottomUpButton;
	private JMABToggleButton anfangButton;
	private JMABToggleButton operativButton;
	private JMABToggleButton showAnfangsTerminButton;
	private ComponentListener componentListener;
	/**
	 * Read by treeSelectionListener: while true, every new selection disposes an open
	 * MoreInfoDialog. It is package-visible and is not changed anywhere in this class.
	 */
	boolean disposeMoreInfoOnSelection = true;
	/**
	 * Node whose attribute changes this frame currently follows through getUpdateListener.
	 * treeSelectionListener assigns it on the worker thread, after removing the listeners from the
	 * previous node.
	 */
	protected PersistentEMPSObject selectedKnoten;

	private SimpleTreeCellRenderer treeRenderer;

	private UndoStack undoStack;

	private PlanungsZustandButton planungszustandButton;

	private JToolBar toolbarPlanungsZustand;

	/**
	 * Listeners that addEMPSObjectListener actually attached, keyed by the object they listen to;
	 * doClose walks this map to detach all of them. Entries are created by the synchronized
	 * getListenersForObject, and each value is a synchronized set.
	 */
	private final Map<IAbstractPersistentEMPSObject, Set<EMPSObjectListener>> listening = new HashMap<>();

	private JxTabbedPane tabbedPane;

	private JMABScrollPane tabBeschreibung;

	private TabNotizen tabNotizen;

	private AdmileoBeschreibungsPanel panelBeschreibung;

	private Component dialogParent;

	private final boolean createAsPanel;

	private final PjpGuiPanel pjpGuiPanel;

	/**
	 * Holds only listeners added through addTreeSelectionListener. getUpdateListener replays a
	 * selection event to exactly these, so the internal treeSelectionListener registered in
	 * getProjektTree is not part of that replay.
	 */
	private final List<TreeSelectionListener> treeSelectionListeners = new LinkedList<>();

	/**
	 * Node passed in through the launch map. It is selected in the tree once initialize has
	 * finished, and it is the context for the right checks of the role table and the
	 * Planungszustand button.
	 */
	private ProjektKnoten calledKnoten;

	/**
	 * Becomes true only at the end of initialize; PjpGuiPanel.isInitialized exposes it to
	 * embedding code.
	 */
	private boolean initialized = false;

	private final GanttSettings ganttSettingsHolder;

	/**
	 * Registers the listener with the tree and also remembers it, so getUpdateListener can replay
	 * a selection to it after a relevant attribute change. The projektTree field is used directly
	 * rather than the getter, so the tree must already exist, which holds once the constructor has
	 * run initialize.
	 */
	public void addTreeSelectionListener(final TreeSelectionListener tsl){
		treeSelectionListeners.add(tsl);
		projektTree.addTreeSelectionListener(tsl);
	}

	/**
	 * Frame variant: delegates with createAsPanel false and a null rrm context.
	 */
	public PJPGui(final LauncherInterface launcher, final Map<Integer, Object> map, final ModuleInterface pjp) {
		this(launcher, map, false, null, pjp);
	}

	/**
	 * rrmContext falls back to the class when none is passed. The map's OBJECT key may hold the
	 * project node to open, and key -99 may hold a planning-state button passed in from outside.
	 */
	public PJPGui(final LauncherInterface launcher, final Map<Integer, Object> map,
			final boolean createAsPanel, Object rrmContext, final ModuleInterface pjp) {
		// The title set here is replaced after initialize by one that adds the project number and
		// name.
		super(launcher.getTranslator().translate("Projektplaner"));
		if(rrmContext == null) {
			rrmContext = PJPGui.class;
		}

		// The settings holder must be assigned before initialize, because updateRasterAndModels
		// and the histogram and Gantt getters read it. Its listener reapplies every Gantt and
		// histogram flag whenever any setting changes.
		ganttSettingsHolder = GanttSettings.getInstance(launcher);
		ganttSettingsHolder.addGanttSettingListener(new GanttSettingsListener() {
			@Override
			public void settingsChanged() {
				updateRasterAndModels();
			}
		});

		// pjp is stored before initialize because getJMenuBar, the description panel and the notes
		// tab use it or its frame while the components are built.
		this.pjp = pjp;
		this.launcher = launcher;
		this.createAsPanel = createAsPanel;
		// Gives the $-prefixed ids that components of this frame carry, such as $ModulPPZ.D_Rollen
		// or $PlanungszustandButton, their values for the launcher's right checks. This happens
		// before initialize builds those components.
		launcher.setVisibilityOption("$ModulPPZ", "M_PJP");
		launcher.setVisibilityOption("$ModulR", "M_PJP");

		launcher.setVisibilityOption("$PlanungszustandButton", "M_PJP.A_Aktionen.A_Planungszustand");

		// An empty map leaves projektElement null, so getProjektElement falls back to its name
		// search. With a ProjektKnoten under OBJECT, the frame opens that node's root element and
		// later selects the node itself. When the -99 entry is missing the button stays null, and
		// getPlanungszustandButton then builds its own.
		if(!map.isEmpty()) {
			final Object projekt = map.get(ModuleInterface.OBJECT);
			if(projekt instanceof ProjektKnoten) {
				calledKnoten = (ProjektKnoten) projekt;
				projektElement = ((ProjektKnoten) projekt).getRootElement();
			}
			// Any object under -99 that is not a PlanungsZustandButton makes this cast throw a
			// ClassCastException, which aborts the construction.
			planungszustandButton = (PlanungsZustandButton) map.get(-99);
		}
		setIconImage(launcher.getIconsForModul("PJP").getImage());
		// Created before initialize, because in panel mode initialize lays all content into this
		// panel.
		pjpGuiPanel = new PjpGuiPanel();

		initialize();
		setTitle(String.format(getLauncher().getTranslator().translate("Projektplaner | %s %s"), getProjektElement().getProjektNummerFull(),
				getProjektElement().getName()));

		// The pause action can start the timer for the automatic end of an own Planungszustand,
		// and the resume action cancels it; cleanup removes both from the launcher again.
		launcher.addPauseAction(getPauseAction());
		launcher.addResumeAction(getResumeAction());

		// The dialog is only queued when the right for
		// m_pjp.a_aktionen.a_offeneinformationspflicht is readable. It runs later on the event
		// thread, after the constructor has returned.
		if(launcher.getRechtForOberflaechenElement("m_pjp.a_aktionen.a_offeneinformationspflicht", null,
				getProjektElement()).isReadable()) {
			SwingUtilities.invokeLater(PJPGui.this::showOffeneInformationspflichtDialog);
		}

	}

	/**
	 * Returns a function that selects the given node in the tree. Its result is null for every
	 * input, so callers rely only on the side effect.
	 */
	public Function<ProjektKnoten, Object> getSelectObjectFunction(){
		return k -> {
			getProjektTree().selectObject(k);
			return null;
		};
	}

	/**
	 * Opens the modal-less dialog only when the project reports open Zuordnungen with an
	 * information duty; with an empty list nothing is shown.
	 */
	public void showOffeneInformationspflichtDialog() {
		final List<IAbstractAPZuordnung> zuordnungen = getProjektElement()
				.getAllOffeneInfopflichtigeZuordnungen();
		if (!zuordnungen.isEmpty()) {
			final OffeneInfopflichtZuordnungen offeneZuordnungenDialog = new OffeneInfopflichtZuordnungen(this, getPJP(), getLauncher(),
					getProjektElement());
			offeneZuordnungenDialog.setVisible(true);
		}
	}

	/**
	 * Copies every Gantt setting into the histogram raster, Gantt model, Gantt raster and capacity
	 * model. The Fortschrittsfaktor flag acts inversely on the raster: when it is on, the
	 * Fertigstellung percentage and bar are both switched off, and when it is off both are shown.
	 */
	private void updateRasterAndModels() {
		getHistogrammRaster().setAbrechnungsEinheit(ganttSettingsHolder.getAbrechnungsEinheit());

		getGanttModel().setShowFertigstellung(ganttSettingsHolder.getShowFertigstellung());
		getGanttModel().setShowGeleistet(ganttSettingsHolder.getShowGeleistet());
		getGanttModel().setShowPlan(ganttSettingsHolder.getShowPlan());
		getGanttModel().setShowGeleistetInErledigt(ganttSettingsHolder.getShowGeleistetInErledigt());

		getKapaModel().setArbeitszeitNetto(ganttSettingsHolder.getShowArbeitszeitNetto());

		getGanttModel().setShowFortschrittsfaktor(ganttSettingsHolder.getShowFortschrittsfaktorGantt());
		getGanttRaster().setShowFertigstellungProzent(!ganttSettingsHolder.getShowFortschrittsfaktorGantt());
		getGanttRaster().setShowFertigstellungBalken(!ganttSettingsHolder.getShowFortschrittsfaktorGantt());
		getGanttModel().setAbwesenheiten(ganttSettingsHolder.getAbwType());
	}

	/**
	 * Created once and cached, so addResumeAction in the constructor and removeResumeAction in
	 * cleanup receive the same object. Resuming cancels a pending automatic end.
	 */
	private Runnable getResumeAction(){
		if(resumeAction == null){
			resumeAction = new Runnable() {
				@Override
				public void run() {
					cancelPlanungszustandTimer();
				}
			};
		}
		return resumeAction;
	}

	/**
	 * On pause a daemon Timer is started only if none is pending and the login person holds the
	 * project's Planungszustand. The delay is 60,000 ms times the configured
	 * pjp.endPlanungszustandAfterMinutes, default 30, so 30 minutes gives 1,800,000 ms. When it
	 * fires it shows the end dialog and then drops the timer, so a later pause can start a new
	 * one.
	 */
	private Runnable getPauseAction(){
		if(pauseAction == null){
			pauseAction = new Runnable() {
				@Override
				public void run() {
					if(autoBeendenPlanungszustandTimer == null
						&& isOwnPlanungszustand()){
						autoBeendenPlanungszustandTimer = new Timer(true);
						autoBeendenPlanungszustandTimer.schedule(new TimerTask() {

							@Override
							public void run() {
								automaticEndPlanungszustand();
								cancelPlanungszustandTimer();
							}
						}, 60_000 * getDataServer().getKonfig("pjp.endPlanungszustandAfterMinutes", 30l).getZahl());
					}
				}
			};
		}
		return pauseAction;
	}
	private Runnable pauseAction;
	private Runnable resumeAction;
	/**
	 * Runs on the Timer's thread. Clearing the ICONIFIED bit restores a minimised frame while
	 * keeping other state bits, so an iconified frame returns to NORMAL. setVisible blocks because
	 * the dialog is modal, so toFront is queued on the event thread beforehand and can take effect
	 * once the dialog is up.
	 */
	private void automaticEndPlanungszustand() {
		AutoEndPlanungszustandDialog dlg = new AutoEndPlanungszustandDialog(PJPGui.this);
		setState(getState() & ~Frame.ICONIFIED);
		dlg.pack();
		dlg.setModal(true);
		dlg.setLocationRelativeTo(PJPGui.this);
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				dlg.toFront();
			}
		});
		dlg.setVisible(true);
	}
	/**
	 * Cancels and forgets a pending timer; with no timer it does nothing, so it can be called
	 * repeatedly, as both the resume action and the timer task do.
	 */
	private void cancelPlanungszustandTimer(){
		if(autoBeendenPlanungszustandTimer != null){
			autoBeendenPlanungszustandTimer.cancel();
			autoBeendenPlanungszustandTimer = null;
		}
	}



	/**
	 * Non-null only while an automatic end is pending; the pause action checks it to avoid
	 * starting a second timer.
	 */
	private Timer autoBeendenPlanungszustandTimer = null;

	private ProjektElementZeitlinienPanelModel zeitlinienModel;

	private RollenTableKontextMenue rollenContextMenu;

	private AscTable<Planwert> tablePrognosen;

	private PrognosenTreeTableModel prognosenTableModel;

	private ScrollpaneWithButtons tabPrognosen;

	private EMPSObjectAdapter updateDLStrategieListener;

	/**
	 * Assembles the window or the panel. The constructor calls it, and PjpGuiPanel.initialize
	 * calls it again on request. It always ends with initialized set to true.
	 */
	private void initialize() {
		// Monatsansicht vorauswählen
		Component button = getToolbarZeiteinheit().getComponent(2);
		// Index 2 is the third toggle added in getToolbarZeiteinheit, whose order is day 0, week
		// 1, month 2, quarter 3 and year 4. Clicking it selects it in the ButtonGroup and fires
		// its MonatsansichtAction, so the month view is active before anything is shown.
		if (button instanceof AbstractButton) {
			((AbstractButton) button).doClick();
		}

		// Deferred until after the current event, when initialize and the constructor have
		// finished; skipped when no node came in the launch map.
		SwingUtilities.invokeLater(() -> {
			if(projektElement != null && calledKnoten != null) {
				getProjektTree().selectObject(calledKnoten);
			}
		});

		// The menu bar has to exist before getToolbarPanel runs, because in panel mode
		// getToolbarPanelTop reads the jMenuBar field directly instead of calling the getter.
		final PJPMenuBar menuBar2 = getJMenuBar();

		// Both rasters receive the project's Zeitlinien up front; the timeline panel's resize
		// listener repeats this later whenever that panel changes size.
		getGanttRaster().setZeitlinien(getProjektElement().getZeitlinien());
		getHistogrammRaster().setZeitlinien(getProjektElement().getZeitlinien());

		// In panel mode the content goes into pjpGuiPanel, which also becomes the parent for
		// message dialogs, the tree divider starts at 250 pixels and the first tree row is
		// selected. In frame mode the frame itself hosts the content and the menu bar and starts
		// at 780 x 580.
		if (createAsPanel) {
			dialogParent = pjpGuiPanel;
			pjpGuiPanel.setLayout(new BorderLayout());
			pjpGuiPanel.add(getHorizontalSplitPane(), BorderLayout.CENTER);
			pjpGuiPanel.add(getToolbarPanel(), BorderLayout.NORTH);

			getHorizontalSplitPane().setDividerLocation(250);
			projektTree.setSelectionRow(0);

		} else {
			dialogParent = this;
			setLayout(new BorderLayout());
			add(getHorizontalSplitPane(), BorderLayout.CENTER);
			add(getToolbarPanel(), BorderLayout.NORTH);

			setJMenuBar(menuBar2);

			setSize(780, 580);
		}

		// This needs the command toolbar, because updateAnfangsterminButtons uses the Anfang and
		// Operativ toggles created there. The settings are applied once more after pending events,
		// when every raster and model exists.
		updateAnfangsterminButtons();
		SwingUtilities.invokeLater(() -> {
				updateRasterAndModels();
			});
		// Only set at the very end, so isInitialized reports false for the whole time initialize
		// runs.
		this.initialized = true;
	}

	public PjpGuiPanel getPjpGuiPanel() {
		return pjpGuiPanel;
	}

	/**
	 * Overrides JFrame's getter and creates the PJPMenuBar on first use with the module's frame.
	 * The frame only displays it after initialize calls setJMenuBar in frame mode; in panel mode
	 * its menus are reused in the top toolbar.
	 */
	@Override
	public PJPMenuBar getJMenuBar() {
		if (jMenuBar == null) {
			jMenuBar = new PJPMenuBar(this, pjp.getFrame());
		}
		return jMenuBar;
	}

	/**
	 * GridLayout(0, 1) stacks the command row above the time-unit and zoom row in one column of
	 * equal-height cells.
	 */
	private JPanel getToolbarPanel() {
		if (toolbarPanel == null) {
			toolbarPanel = new JPanel(new GridLayout(0, 1));
			toolbarPanel.add(getToolbarPanelTop());
			toolbarPanel.add(getToolbarPanelBottom());
		}
		return toolbarPanel;
	}

	/**
	 * In frame mode the Planungszustand toolbar sits at the east edge. In panel mode a plain
	 * JMenuBar with the view menu, the timeline menu for plannable projects and the settings menu
	 * fills the centre instead, taken from the jMenuBar that initialize has created beforehand.
	 */
	private JPanel getToolbarPanelTop() {
		if(toolbarPanelTop == null){
			toolbarPanelTop = new JPanel(new BorderLayout());

			toolbarPanelTop.add(getToolbarCommands(), BorderLayout.WEST);
			if(!createAsPanel){
				toolbarPanelTop.add(getToolbarPlanungsZustand(), BorderLayout.EAST);
			}

			if (createAsPanel) {
				final JMenuBar mb = new JMenuBar();
				mb.add(jMenuBar.getViewMenu());
				if(getProjektElement().isPlanbar()){
					mb.add(jMenuBar.getTimeLineMenu());
				}
				mb.add(jMenuBar.getSettingsMenu());
				toolbarPanelTop.add(mb);
			}
		}

		return toolbarPanelTop;
	}

	/**
	 * The Planungszustand button is added only for plannable projects; otherwise this toolbar
	 * stays empty.
	 */
	private JToolBar getToolbarPlanungsZustand() {
		if (toolbarPlanungsZustand == null) {
			toolbarPlanungsZustand = new JToolBar();
			toolbarPlanungsZustand.setFloatable(false);
			if(getProjektElement().isPlanbar()){
				toolbarPlanungsZustand.add(getPlanungszustandButton());
			}
		}
		return toolbarPlanungsZustand;
	}

	private JPanel getToolbarPanelBottom() {
		if(toolbarPanelBottom == null){
			toolbarPanelBottom = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
			toolbarPanelBottom.add(getToolbarZeiteinheit());
			toolbarPanelBottom.add(getToolBarZoom());
		}
		return toolbarPanelBottom;
	}

	/**
	 * Each time-unit action becomes a toggle button, so the ButtonGroup in getToolbarZeiteinheit
	 * keeps exactly one unit selected.
	 */
	private AbstractButton createToolBarButton(final Action action, final JMABMenuBar tb) {
		final JMABToggleButton button = new JMABToggleButton(launcher, action);
		tb.add(button);
		return button;
	}

	/**
	 * The zoom toolbar acts on the histogram raster, the same raster that zoomIn and zoomOut below
	 * delegate to.
	 */
	private ToolBarZoom getToolBarZoom() {
		if (toolBarZoom == null) {
			toolBarZoom = new ToolBarZoom(getLauncher(), getHistogrammRaster());
		}

		return toolBarZoom;
	}

	/**
	 * Builds the five time-unit toggles in the fixed order day, week, month, quarter, year;
	 * initialize depends on this order to preselect month by index 2. Every action receives this
	 * frame as its Zeitachse, whose five view methods below switch the resolution.
	 */
	private JMABMenuBar getToolbarZeiteinheit() {
		if (toolBarZeiteinheit == null) {
			toolBarZeiteinheit = new JMABMenuBar(launcher);
			toolBarZeiteinheit.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 0));
			group = new ButtonGroup();

			group.add(createToolBarButton(new TagesansichtAction(this, launcher.getTranslator(), launcher.getGraphic()),
					toolBarZeiteinheit));
			group.add(createToolBarButton(new WochenansichtAction(this, launcher.getTranslator(), launcher.getGraphic()),
					toolBarZeiteinheit));
			group.add(createToolBarButton(new MonatsansichtAction(this, launcher.getTranslator(), launcher.getGraphic()),
					toolBarZeiteinheit));
			group.add(createToolBarButton(new QuartalsansichtAction(this, launcher.getTranslator(), launcher.getGraphic()),
					toolBarZeiteinheit));
			group.add(createToolBarButton(new JahresansichtAction(this, launcher.getTranslator(), launcher.getGraphic()),
					toolBarZeiteinheit));
		}
		return toolBarZeiteinheit;
	}

	/**
	 * Builds the command toolbar from three cases. A project for which isZpp is true only gets the
	 * two tabular-view buttons; a plannable project gets the full set of new-AP, Zuordnung,
	 * employee change and information-mail buttons; any other project gets a reduced set. Rename
	 * and delete, the planning toggles and, where readable, the planning method box follow. Most
	 * buttons carry an id with the project as selection-free context for the launcher's right
	 * checks.
	 */
	private JMABMenuBar getToolbarCommands() {
		if (toolBarCommands == null) {
			toolBarCommands = new JMABMenuBar(launcher);
			final ModulabbildArgs args = ModulabbildArgs.noSelectionContext(getProjektElement());

			// getText returns an empty string, so only the undo action's icon shows even when the
			// action changes its name.
			JMABButton button = new JMABButton(launcher, getUndoStack().getUndoAction()) {
				@Override
				public String getText() {
					return "";
				}
			};
			button.setPreferredSize(new Dimension(23, 23));
			button.setText(null);
			button.setEMPSModulAbbildId("M_PJP.F_Undo.A_Undo", args);
			toolBarCommands.add(button);

			// The narrow arrow button opens the undo history popup; it is built with false here,
			// while the redo pair below uses true. The listener on the main button's enabled
			// property receives both buttons, which ties the arrow to its main button.
			JMABButton popupButton = new ComboBoxArrowButton(launcher, "");
			popupButton.addActionListener(new UndoRedoPopupListener(false, getUndoStack()));
			popupButton.setPreferredSize(new Dimension(12, 23));
			popupButton.setEMPSModulAbbildId("M_PJP.F_Undo.A_Undo", args);
			button.addPropertyChangeListener("enabled", new EnabledPropertyChangeListener(button, popupButton));
			toolBarCommands.add(popupButton);
			toolBarCommands.add(new JLabel(" "));

			button = new JMABButton(launcher, getUndoStack().getRedoAction()) {
				@Override
				public String getText() {
					return "";
				}
			};
			button.setText(null);
			button.setEMPSModulAbbildId("M_PJP.F_Undo.A_Redo", args);
			button.setPreferredSize(new Dimension(23, 23));
			toolBarCommands.add(button);

			popupButton = new ComboBoxArrowButton(launcher, "");
			popupButton.setPreferredSize(new Dimension(12, 23));
			popupButton.addActionListener(new UndoRedoPopupListener(true, getUndoStack()));
			popupButton.setEMPSModulAbbildId("M_PJP.F_Undo.A_Redo", args);
			button.addPropertyChangeListener("enabled", new EnabledPropertyChangeListener(button, popupButton));
			toolBarCommands.add(popupButton);
			toolBarCommands.add(new JLabel("       "));

			// isZpp decides the whole block; for such projects the else branch at the end adds
			// only the two tabular-view buttons.
			if(!isZpp()){
				if(getProjektElement().isPlanbar()){
					button = new JMABButtonLesendGleichKeinRecht(launcher, new TabellarischeProjektplanungAction(this));
					button.setText(null);
					button.setPreferredSize(new Dimension(23, 23));
					button.setEMPSModulAbbildId("M_PJP.F_TabellarischeProjektplanung", args);
					toolBarCommands.add(button);

					button = new JMABButton(launcher, new TabellarischeAnsichtAction(this));
					button.setText(null);
					button.setPreferredSize(new Dimension(23, 23));
					button.setEMPSModulAbbildId("M_PJP.F_TabellarischeAnsicht", args);
					toolBarCommands.add(button);
					toolBarCommands.add(new JLabel("      "));

					// Each NewAPAction gets the APTyp objects fetched by a Java constant;
					// constants 2 to 5 are used in this branch and constant 1 only in the
					// non-plannable branch.
					button = new JMABButton(launcher, new NewAPAction(this,
							launcher.getDataserver().getObjectsByJavaConstant(APTyp.class, 2)));
					button.setText(null);
					button.setPreferredSize(new Dimension(23, 23));
					button.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPIntern", args);
					toolBarCommands.add(button);

					button = new JMABButton(launcher, new NewAPAction(this,
							launcher.getDataserver().getObjectsByJavaConstant(APTyp.class, 3)));
					button.setPreferredSize(new Dimension(23, 23));
					button.setText(null);
					button.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPExternIntern", args);
					toolBarCommands.add(button);

					button = new JMABButton(launcher, new NewAPAction(this,
							launcher.getDataserver().getObjectsByJavaConstant(APTyp.class, 4)));
					button.setPreferredSize(new Dimension(23, 23));
					button.setText(null);
					button.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPExternAU", args);
					toolBarCommands.add(button);

					// The button built from APTyp constant 5 is left out for templates.
					if(!getProjektElement().getIsTemplate()){
						button = new JMABButton(launcher, new NewAPAction(this,
								launcher.getDataserver().getObjectsByJavaConstant(APTyp.class, 5)));
						button.setPreferredSize(new Dimension(23, 23));
						button.setText(null);
						button.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPExternWV", args);
						toolBarCommands.add(button);
					}
					toolBarCommands.add(new JLabel("      "));

					button = new JMABButton(launcher, new NewAPZuordnungActionPersonExternIntern(this));
					button.setPreferredSize(new Dimension(23, 23));
					button.setText(null);
					button.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPZPersonIntern", args);
					toolBarCommands.add(button);

					button = new JMABButton(launcher, new NewAPZuordnungActionTeam(this, true));
					button.setPreferredSize(new Dimension(23, 23));
					button.setText(null);
					button.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPZTeamBB", args);
					toolBarCommands.add(button);

					button = new JMABButton(launcher, new NewAPZuordnungActionTeam(this, false));
					button.setPreferredSize(new Dimension(23, 23));
					button.setText(null);
					button.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPZTeamNBB", args);
					toolBarCommands.add(button);

					button = new JMABButton(launcher, new NewAPZuordnungActionSkills(this));
					button.setPreferredSize(new Dimension(23, 23));
					button.setText(null);
					button.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPZSkills", args);
					toolBarCommands.add(button);
					toolBarCommands.add(new JLabel("      "));

					button = new JMABButton(launcher, new ChangeMitarbeiterAction(this));
					button.setPreferredSize(new Dimension(23, 23));
					button.setText(null);
					button.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_MitarbeiterTauschen", args);
					toolBarCommands.add(button);

					// The two mail buttons share one id and, like the open-obligation button,
					// carry no context args. Each call of getInfoMailGui gives the action a
					// separate adapter over the current tree selection.
					button = new JMABButton(launcher, new SendInformationsMailAction(getInfoMailGui()));
					button.setPreferredSize(new Dimension(23, 23));
					button.setText(null);
					button.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_InformationsmailSenden");
					toolBarCommands.add(button);

					button = new JMABButton(launcher, new QuitInformationsMailAction(getInfoMailGui()));
					button.setPreferredSize(new Dimension(23, 23));
					button.setText(null);
					button.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_InformationsmailSenden");
					toolBarCommands.add(button);

					button = new JMABButton(launcher, new ViewOffeneInfopflichtigeZuordnungenAction(this));
					button.setPreferredSize(new Dimension(23, 23));
					button.setText(null);
					button.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_OffeneInformationspflicht");
					toolBarCommands.add(button);
				}else{
					// Non-plannable projects get one new-AP button, the tabular view and the
					// person and team Zuordnung buttons only.
					button = new JMABButton(launcher, new NewAPAction(this,
							launcher.getDataserver().getObjectsByJavaConstant(APTyp.class, 1)));
					button.setText(null);
					button.setPreferredSize(new Dimension(23, 23));
					button.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPIntern", args);
					toolBarCommands.add(button);
					toolBarCommands.add(new JLabel("      "));

					button = new JMABButton(launcher, new TabellarischeAnsichtAction(this));
					button.setText(null);
					button.setPreferredSize(new Dimension(23, 23));
					button.setEMPSModulAbbildId("M_PJP.F_TabellarischeAnsicht", args);
					toolBarCommands.add(button);
					toolBarCommands.add(new JLabel("      "));

					button = new JMABButton(launcher, new NewAPZuordnungActionPersonExternIntern(this));
					button.setPreferredSize(new Dimension(23, 23));
					button.setText(null);
					button.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPZPersonIntern", args);
					toolBarCommands.add(button);

					button = new JMABButton(launcher, new NewAPZuordnungActionTeam(this, true));
					button.setText(getLauncher().getTranslator().translate("Team-Arbeitspaket"));
					button.setPreferredSize(new Dimension(23, 23));
					button.setText(null);
					button.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_NeuAPZTeamBB", args);
					toolBarCommands.add(button);
				}
				toolBarCommands.add(new JLabel("      "));

				button = new JMABButton(launcher, new RenameAPAction(this));
				button.setPreferredSize(new Dimension(23, 23));
				button.setText(null);
				button.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_RenameAP", args);
				toolBarCommands.add(button);

				button = new JMABButton(launcher, new DeleteAPAction(this));
				button.setPreferredSize(new Dimension(23, 23));
				button.setText(null);
				button.setEMPSModulAbbildId("M_PJP.A_Aktionen.A_DelAP", args);
				toolBarCommands.add(button);
			}else{
				button = new JMABButtonLesendGleichKeinRecht(launcher, new TabellarischeProjektplanungAction(this));
				button.setText(null);
				button.setPreferredSize(new Dimension(23, 23));
				button.setEMPSModulAbbildId("M_PJP.F_TabellarischeProjektplanung", args);
				toolBarCommands.add(button);

				button = new JMABButton(launcher, new TabellarischeAnsichtAction(this));
				button.setText(null);
				button.setPreferredSize(new Dimension(23, 23));
				button.setEMPSModulAbbildId("M_PJP.F_TabellarischeAnsicht", args);
				toolBarCommands.add(button);
			}
			toolBarCommands.add(new JLabel("      "));

			// Top-down and bottom-up are exclusive. Top-down starts selected, which matches the
			// default controller from getTerminController, and setTerminController keeps both
			// toggles in step later.
			final ButtonGroup group = new ButtonGroup();

			topDownButton = new JMABToggleButton(launcher, new ToggleTerminPlanungBottomUpTopDownAction(this, true));
			topDownButton.setPreferredSize(new Dimension(23, 23));
			topDownButton.setText("");
			topDownButton.setEMPSModulAbbildId("$ModulPPZ.D_Terminplanung.D_TopDown", args);
			toolBarCommands.add(topDownButton);
			group.add(topDownButton);
			topDownButton.setSelected(true);

			bottomUpButton = new JMABToggleButton(launcher, new ToggleTerminPlanungBottomUpTopDownAction(this, false));
			bottomUpButton.setText("");
			bottomUpButton.setPreferredSize(new Dimension(23, 23));
			bottomUpButton.setEMPSModulAbbildId("$ModulPPZ.D_Terminplanung.D_BottomUp", args);
			toolBarCommands.add(bottomUpButton);
			group.add(bottomUpButton);
			toolBarCommands.add(new JLabel("      "));

			// The Anfang and Operativ toggles and the start-date view toggle exist only for
			// projects that are neither isZpp nor templates; updateAnfangsterminButtons checks the
			// same condition, since the fields stay null otherwise.
			if(!isZpp() && !getProjektElement().getIsTemplate()){
				final ButtonGroup group2 = new ButtonGroup();

				anfangButton = new JMABToggleButton(launcher, new ToggleTerminPlanungAnfangAktuellAction(this, true));
				anfangButton.setPreferredSize(new Dimension(23, 23));
				anfangButton.setText("");
				anfangButton.setEMPSModulAbbildId("M_PJP.D_Terminplanung.D_Anfang", args);
				toolBarCommands.add(anfangButton);
				group2.add(anfangButton);
				anfangButton.setSelected(true);

				operativButton = new JMABToggleButton(launcher, new ToggleTerminPlanungAnfangAktuellAction(this, false));
				operativButton.setPreferredSize(new Dimension(23, 23));
				operativButton.setText("");
				operativButton.setEMPSModulAbbildId("M_PJP.D_Terminplanung.D_Operativ", args);
				toolBarCommands.add(operativButton);
				group2.add(operativButton);

				// Its first state mirrors the saved Gantt setting; toggleViewAnfangsTermin keeps
				// button, raster and menu in step afterwards.
				showAnfangsTerminButton = new JMABToggleButton(launcher, new ViewAnfangsTerminAction(this));
				showAnfangsTerminButton.setPreferredSize(new Dimension(23, 23));
				showAnfangsTerminButton.setText("");
				showAnfangsTerminButton.setSelected(ganttSettingsHolder.getShowAnfangstermin());
				toolBarCommands.add(showAnfangsTerminButton);
			}

			// The planning method box is shown only when the right for m_pjp.f_dlplanungsmethode
			// is readable.
			if(launcher.getRechtForOberflaechenElement("m_pjp.f_dlplanungsmethode", null, getProjektElement()).isReadable()){
				toolBarCommands.add(getPlanungsMethodeComboBox());
			}
			toolBarCommands.add(new JLabel("      "));

			// In frame mode and for plannable projects the Planungszustand button is also added to
			// this toolbar.
			if(!createAsPanel && getProjektElement().isPlanbar()){
				toolBarCommands.add(getPlanungszustandButton());
			}

		}
		return toolBarCommands;
	}

	private AscComboBox planungsMethodeComboBox;

	/**
	 * Offers new top-down and bottom-up strategy objects and preselects the project's current
	 * strategy; SELECT_ONLY prevents typed input. Committing a choice passes the selected item to
	 * setDLPlanungsStrategie.
	 */
	private AscComboBox getPlanungsMethodeComboBox() {
		if(planungsMethodeComboBox == null) {
			planungsMethodeComboBox = new AscComboBox(getLauncher());
			planungsMethodeComboBox.setEditMode(ComboBoxEditMode.SELECT_ONLY);
			final ListComboBoxModel<DLPlanungsStrategie> model = new ListComboBoxModel<>(
					Arrays.asList(new DLPlanungsStrategie[] { new DLPlanungsStrategieTopDown(), new DLPlanungsStrategieBottomUp() }));
			planungsMethodeComboBox.setModel(model);
			planungsMethodeComboBox.setSelectedItem(getProjektElement().getDLPlanungsStrategie());
			planungsMethodeComboBox.setEMPSModulAbbildId("M_PJP.F_DLPlanungsMethode", ModulabbildArgs.context(getProjektElement()));
			planungsMethodeComboBox
					.setRenderer(new PlanungsMethodeCellRenderer(planungsMethodeComboBox, getTranslator()));
			planungsMethodeComboBox.setPrototypeDisplayValueMaxWidth();
			planungsMethodeComboBox.addCommitListener(comboBox -> setDLPlanungsStrategie((DLPlanungsStrategie) comboBox.getSelectedItem()) );
		}
		return planungsMethodeComboBox;
	}

	/**
	 * Applies a new planning method to the project. When checkForConflicts returns an empty list,
	 * result stays true and the strategy is set at once. Otherwise a modal dialog lists the
	 * conflicts, and only the OK command sets the strategy; any other outcome leaves the project
	 * unchanged.
	 */
	private void setDLPlanungsStrategie(final DLPlanungsStrategie newPlanungsMethode) {
		boolean result = true;
		final List<DLPlanungsStrategieKonflikt> checkForConflicts = getProjektElement().checkForConflicts(newPlanungsMethode);

		if (!checkForConflicts.isEmpty()) {
			// The AtomicBoolean is a mutable holder the lambda below can write, since a captured
			// local must be effectively final. It starts false, so a dialog closed without the OK
			// command counts as a refusal.
			final AtomicBoolean dialogResult = new AtomicBoolean();

			final AdmileoDialog dlg = new AdmileoDialog(this, getPJP(), launcher);
			dlg.setTitle(getTranslator().translate("Setzen der Planungsmethode"));
			dlg.getMainPanel().setLayout(new BorderLayout(3, 3));

			final ListTableModel<DLPlanungsStrategieKonflikt> model = new DLPlanungsStrategieKonfliktTableModel(
					getDataServer(), getGraphic(), getTranslator());
			model.addAll(checkForConflicts);

			final AscTable<Object> table = new GenericTableBuilder(launcher, getTranslator()).model(model)
					.considerRendererHeight().restSpalte(3).get();
			dlg.getMainPanel().add(new JScrollPane(table), BorderLayout.CENTER);
			dlg.getMainPanel().setBorder(UIKonstanten.SPACE_BORDER);

			dlg.getMainPanel().add(
					new JLabel(getTranslator()
							.translate("Bei der Änderung der Planungsmethode kommt es zu folgenden Konflikten:")),
					BorderLayout.NORTH);
			final JLabel southernLabel = new JLabel(getTranslator().translate("Wollen Sie mit der Änderung fortfahren?"));
			final JPanel southernPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
			southernPanel.add(southernLabel);

			dlg.getMainPanel().add(southernPanel, BorderLayout.SOUTH);
			dlg.addDoActionListenerList(commandAction -> {
				dialogResult.set(commandAction == CommandActions.OK);
				dlg.dispose();
			});

			dlg.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
			// Because the dialog is modal, setVisible blocks until the action listener disposes
			// it, and dialogResult holds the answer on the line after.
			dlg.setModal(true);
			dlg.pack();
			dlg.setVisible(true);

			result = dialogResult.get();
		}
		if(result) {
			getProjektElement().setDLPlanungsStrategie(newPlanungsMethode);
		}
	}

	/**
	 * Builds a new adapter on each call that hands the current selection to the information-mail
	 * actions: a single selected Zuordnung, or an empty list when none is selected. Its
	 * addTreeSelectionListener goes through PJPGui.addTreeSelectionListener, so the wrapped
	 * Runnable also receives the selection events that getUpdateListener replays.
	 */
	public InfoMailGui getInfoMailGui() {
		return new InfoMailGui() {

			@Override
			public List<IAbstractAPZuordnung> getSelectedZuordnungen() {
				if(getSelectedZuordnung() != null) {
					return Collections.singletonList(getSelectedZuordnung());
				}
				return Collections.emptyList();
			}

			@Override
			public Window getParentWindow() {
				return PJPGui.this;
			}

			@Override
			public ModuleInterface getModuleInterface() {
				return getPJP();
			}

			@Override
			public LauncherInterface getLauncher() {
				return PJPGui.this.getLauncher();
			}

			@Override
			public void addTreeSelectionListener(final Runnable runnable) {
				PJPGui.this.addTreeSelectionListener(e -> runnable.run());
			}
		};
	}

	/**
	 * Built lazily unless one arrived in the launch map under -99. It shares the tree and the
	 * UndoStack of this frame, automatic switching is turned off, and its stored choices use the
	 * user preferences node of this class's package.
	 */
	public PlanungsZustandButton getPlanungszustandButton() {
		if(planungszustandButton == null){
			planungszustandButton = new PlanungsZustandButton(getLauncher(), getProjektElement(), this, getProjektTree(), false, getUndoStack());
			planungszustandButton.setSwitchPlanungszustandAutomatically(false);
			planungszustandButton.setEMPSModulAbbildId("$PlanungszustandButton", ModulabbildArgs.context(calledKnoten));
			planungszustandButton.setPreferences(Preferences.userNodeForPackage(getClass()));
		}
		return planungszustandButton;
	}

	/**
	 * Returns the tracked set for an object, storing a new empty synchronized set on first access.
	 * The method is synchronized on this frame so two threads cannot each create a set for the
	 * same object.
	 */
	private synchronized Set<EMPSObjectListener> getListenersForObject(final IAbstractPersistentEMPSObject obj){
		Set<EMPSObjectListener> list = listening.get(obj);
		if(list == null){
			list = Collections.synchronizedSet(new HashSet<EMPSObjectListener>());
			listening.put(obj, list);
		}
		return list;
	}

	/**
	 * Records the listener only when the object reports that it was added, so the map mirrors what
	 * is attached and doClose only detaches listeners added here.
	 */
	public void addEMPSObjectListener(final IAbstractPersistentEMPSObject obj, final EMPSObjectListener listener){
		if(obj.addEMPSObjectListener(listener)){
			getListenersForObject(obj).add(listener);
		}
	}

	/**
	 * A null object is ignored; otherwise the listener is detached from the object and dropped
	 * from its tracked set.
	 */
	public void removeEMPSObjectListener(final IAbstractPersistentEMPSObject obj, final EMPSObjectListener listener){
		if(obj != null){
			obj.removeEMPSObjectListener(listener);
			final Set<EMPSObjectListener> listenersForObject = getListenersForObject(obj);
			if(listenersForObject!= null){
				listenersForObject.remove(listener);
			}
		}
	}

	/**
	 * Returns the project element; the first call that finds one also loads it fully, timing each
	 * step with PerformanceMeter, and registers the two project listeners. The flag is set before
	 * loading, so a nested call to this getter during loading returns the element without
	 * repeating the work.
	 */
	public ProjektElement getProjektElement() {
		// Ersatzprojekt, falls kein Projekt übergeben wurde
		if (projektElement == null) {
			// Takes the first hit of a fixed wildcard name search, or leaves the element null when
			// nothing matches, in which case the loading block below is skipped.
			final List<ProjektElement> searchProjektElementByName =
					launcher.getDataserver().getPM().searchProjektElementByName("*bielefeld*", true);
			projektElement = !searchProjektElementByName.isEmpty() ?searchProjektElementByName.get(0) : null;
		}
		if (projektElement != null) {
			if(!rootProjektElementInitialized) {
				rootProjektElementInitialized = true;
				PerformanceMeter pm = new PerformanceMeter();
				projektElement.initializeAllChildKnoten();
				pm.finished(true);
				projektElement.initializeAllSubDependencies();
				pm.finished(true);
				projektElement.initializeIstKostenDL();
				pm.finished(true);
				projektElement.initializeKostenbuchungstagLimits();
				pm.finished(true);
				// The general project listener goes through addEMPSObjectListener and is tracked
				// for doClose, while the DL strategy listener below is attached directly and
				// removed in cleanup instead.
				addEMPSObjectListener(projektElement, getEMPSObjectListener());
				projektElement.initializeBuchungsdaten(1);


				pm = new PerformanceMeter("getAllSubProjektKnoten");
				// The names are discarded; the loop only calls into each sub node inside its own
				// PerformanceMeter span.
				for (final ProjektKnoten element : projektElement.getAllSubProjektKnoten()) {
					element.getName();
				}
				pm.finished(true);
				projektElement.addEMPSObjectListener(getUpdateDLStrategieListener());

			}

		}
		return projektElement;
	}

	/**
	 * When the project's dl_planungsstrategie_topdown attribute changes, for example after
	 * setDLPlanungsStrategie, the calculation table is rebuilt for the node selected at that
	 * moment.
	 */
	private EMPSObjectListener getUpdateDLStrategieListener() {
		if(updateDLStrategieListener == null) {
			updateDLStrategieListener = new EMPSObjectAdapter() {
				@Override
				public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
					if("dl_planungsstrategie_topdown".equals(attribute)) {
						setKalkulationsElement((PersistentEMPSObject) getSelectedKnoten());
					}
				};
			};
		}
		return updateDLStrategieListener;
	}

	/**
	 * Handles changes of the root project. is_anfangsterminplanung updates the Anfang and Operativ
	 * toggles. A change of isplanbar that leaves the project not plannable shows a message and
	 * closes the frame; a change to plannable is ignored, as are all other attributes. Deleting
	 * the project closes it through doClose.
	 */
	private EMPSObjectListener getEMPSObjectListener() {
		if (empsObjectListener == null) {
			empsObjectListener = new EMPSObjectAdapter() {
				@Override
				public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
					if (attribute.equalsIgnoreCase("is_anfangsterminplanung")) {
						updateAnfangsterminButtons();
					} else {
						String oldStatus = null;
						String newStatus = null;
						if (attribute.equalsIgnoreCase("isplanbar") && !getProjektElement().isPlanbar()) {
							oldStatus = "planbar";
							newStatus = "nicht planbar";
						}
						if ((oldStatus != null) && (newStatus != null)) {
							final String message = String.format(
									getLauncher().getTranslator().translate(
											"Das bearbeitete Projekt wurde vom Status \"%s\"in den Status\n\"%s\" versetzt. Der Projektplaner wird daher geschlossen"),
									oldStatus, newStatus);
							JOptionPane.showMessageDialog(dialogParent, message);
							// dispose alone would not deliver a windowClosing event, so the event
							// is passed to every window listener by hand before the frame is
							// disposed.
							final WindowEvent e = new WindowEvent(PJPGui.this, WindowEvent.WINDOW_CLOSING);
							for (final WindowListener l : getWindowListeners()) {
								l.windowClosing(e);
							}
							dispose();
						}
					}
				}

				@Override
				public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
					if (theObject.equals(getProjektElement())) {
						doClose();
					}
				}

			};
		}
		return empsObjectListener;
	}

	/**
	 * Shows getIsAnfangsterminplanung in both toggles and in the menu. The guard is the same
	 * condition under which getToolbarCommands created anfangButton and operativButton.
	 */
	private void updateAnfangsterminButtons() {
		if (!isZpp() && !getProjektElement().getIsTemplate()) {
			anfangButton.setSelected(getProjektElement().getIsAnfangsterminplanung());
			operativButton.setSelected(!getProjektElement().getIsAnfangsterminplanung());
			getJMenuBar().setIsAnfangsterminplanung(getProjektElement().getIsAnfangsterminplanung());
		}
	}

	/**
	 * A pool with a single thread runs submitted selection updates one after another in submission
	 * order, so a quick series of selections is never processed concurrently.
	 */
	private ExecutorService getExecutorService() {
		if (executorService == null) {
			executorService = Executors.newFixedThreadPool(1);
		}
		return executorService;
	}

	private JSplitPane getHorizontalSplitPane() {
		if (horizontalSplitPane == null) {
			horizontalSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, getLeftSide(), getRightSide());
		}
		return horizontalSplitPane;
	}

	/**
	 * resizeWeight 1 gives all extra height to the tree. The proportional divider of 0.7 is set
	 * after pending events, because it is computed from the split pane's current size, which is
	 * still zero while the pane is built.
	 */
	private JSplitPane getLeftSide() {
		if (leftSide == null) {
			leftSide = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
			leftSide.setTopComponent(getProjektTreeScroll());
			leftSide.setBottomComponent(getKalkulationsTableScroll());
			leftSide.setResizeWeight(1);

			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					leftSide.setDividerLocation(0.7);
				}
			});
		}
		return leftSide;
	}

	/**
	 * The table itself has no header, and the column header view is cleared as well so no empty
	 * header strip appears.
	 */
	private JScrollPane getKalkulationsTableScroll() {
		if (kalkulationsTableScroll == null) {
			kalkulationsTableScroll = new JScrollPane(getKalkulationsTable());
			kalkulationsTableScroll.setBackground(SystemColor.control);
			kalkulationsTableScroll.setColumnHeader(null);
		}
		return kalkulationsTableScroll;
	}

	/**
	 * FormattedValue cells use the calculation renderer and editor. setKalkulationsElement swaps
	 * in a new model for each selection, while the table and these defaults stay the same.
	 */
	private AscTable<Object> getKalkulationsTable() {
		if (kalkulationsTable == null) {
			kalkulationsTable = new GenericTableBuilder(getLauncher(), getTranslator())
					.automaticColumnWidthMode(AutomaticTableColumnWidthMode.ADJUSTMENT_ON).get();
			kalkulationsTable.setIntercellSpacing(new Dimension(0, 0));
			kalkulationsTable.setShowGrid(false);
			kalkulationsTable.setTableHeader(null);
			kalkulationsTable.setDefaultRenderer(FormattedValue.class, new KalkulationsTableRenderer(this));
			kalkulationsTable.setDefaultEditor(FormattedValue.class, new KalkulationsCellEditor(this, getTranslator()));
		}
		return kalkulationsTable;
	}

	/**
	 * Gantt above, tabs below, divider at 300 pixels at first; toggleKapa removes and restores the
	 * bottom part.
	 */
	private JSplitPane getRightSide() {
		if (rightSide == null) {
			rightSide = new JSplitPane(JSplitPane.VERTICAL_SPLIT, getGanttScroll(), getTabbedPane());
			rightSide.setDividerLocation(300);
		}
		return rightSide;
	}

	/**
	 * Tab order matters: Notizen must come directly after Beschreibung, because initTabbedPane
	 * shows or hides the tab at beschreibungIndex + 1 together with it. The Prognosen tab only
	 * exists for plannable projects. Switching tabs reloads the forecasts for the selected node,
	 * which updatePrognosen only does while that tab is selected.
	 */
	private JxTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new JxTabbedPane(launcher);
			tabbedPane.addTab(getTranslator().translate("Kapazitäts-Diagramm"), launcher.getGraphic()
					.getIconsForNavigation().getStatistics().getIconCopy(), getHistogrammScroll());
			if(getProjektElement().isPlanbar()){
				final JMABScrollPane prognosenScrollPane = new JMABScrollPane(getLauncher(), getTabPrognosen());
				prognosenScrollPane.setEMPSModulAbbildId("M_PJP.F_Prognose");
				tabbedPane.addTab(getTranslator().translate("Prognosen"), launcher.getGraphic()
						.getIconsForNavigation().getLogbook(), prognosenScrollPane);
			}
			tabbedPane.addTab(getTranslator().translate("Beschreibung"),
					launcher.getGraphic().getIconsForEditor().getEditorButton(), getTabBeschreibung());
			tabbedPane.addTab(getTranslator().translate("Notizen"),
					launcher.getGraphic().getIconsForAnything().getNotice(), getTabNotizen());
			tabbedPane.addChangeListener(e -> updatePrognosen(getSelectedKnoten()));
		}
		return tabbedPane;
	}

	/**
	 * Wraps the forecast table in a scroll pane with buttons and adds an Excel export button bound
	 * to the same table.
	 */
	private ScrollpaneWithButtons getTabPrognosen() {
		if(tabPrognosen == null) {
			tabPrognosen = new ScrollpaneWithButtons(
					getLauncher(),
					0,
					getTranslator(),
					getGraphic(),
					getTranslator().translate("Prognose"),
					getTablePrognosen());


			final TableExcelExportButton excel = new TableExcelExportButton(this, getLauncher());
			excel.setTableOfInteresst(getTablePrognosen());
			tabPrognosen.addButton(excel);
		}
		return tabPrognosen;
	}

	/**
	 * Groups the model's columns 2 to 3, 4 to 9 and 10 to 15 under three HTML headers, so the
	 * column model must hold at least 16 columns or getColumn throws an
	 * ArrayIndexOutOfBoundsException. Sorting is turned off and ProjektKnoten cells use
	 * ProjektKnotenRenderer.
	 */
	private AscTable<Planwert> getTablePrognosen() {
		if (tablePrognosen == null) {
			tablePrognosen = new GenericTableBuilder(getLauncher(), getTranslator())
					.model(getPrognosenTableModel())
					.sorted(false)
					.automaticColumnWidthMode(AutomaticTableColumnWidthMode.ADJUSTMENT_ON).get();
			tablePrognosen.setEMPSModulAbbildId("M_PJP.F_Prognose");
			tablePrognosen.setDefaultRenderer(ProjektKnoten.class,
					new ProjektKnotenRenderer(getDataServer(), getGraphic()));

			final AscTableHeader ascTableHeader = (AscTableHeader) tablePrognosen.getTableHeader();
			final ColumnGroup groupStundensatz = new ColumnGroup(getTranslator().translate("<html><center>Progn.<br>Stundensatz"));
			groupStundensatz.add(tablePrognosen.getColumnModel().getColumn(2));
			groupStundensatz.add(tablePrognosen.getColumnModel().getColumn(3));

			final ColumnGroup groupStunden = new ColumnGroup(getTranslator().translate("<html><center>Stunden</html>"));
			groupStunden.add(tablePrognosen.getColumnModel().getColumn(4));
			groupStunden.add(tablePrognosen.getColumnModel().getColumn(5));
			groupStunden.add(tablePrognosen.getColumnModel().getColumn(6));
			groupStunden.add(tablePrognosen.getColumnModel().getColumn(7));
			groupStunden.add(tablePrognosen.getColumnModel().getColumn(8));
			groupStunden.add(tablePrognosen.getColumnModel().getColumn(9));

			final ColumnGroup groupKosten = new ColumnGroup(getTranslator().translate("<html><center>Kosten</html>"));
			groupKosten.add(tablePrognosen.getColumnModel().getColumn(10));
			groupKosten.add(tablePrognosen.getColumnModel().getColumn(11));
			groupKosten.add(tablePrognosen.getColumnModel().getColumn(12));
			groupKosten.add(tablePrognosen.getColumnModel().getColumn(13));
			groupKosten.add(tablePrognosen.getColumnModel().getColumn(14));
			groupKosten.add(tablePrognosen.getColumnModel().getColumn(15));

			ascTableHeader.addColumnGroup(groupStundensatz);
			ascTableHeader.addColumnGroup(groupStunden);
			ascTableHeader.addColumnGroup(groupKosten);
		}
		return tablePrognosen;
	}

	private PrognosenTreeTableModel getPrognosenTableModel() {
		if(prognosenTableModel == null) {
			prognosenTableModel = new PrognosenTreeTableModel(this);
		}
		return prognosenTableModel;
	}

	/**
	 * Befüllt Beschreibung und Notizen für das gewählte Objekt und blendet die Tabs aus,
	 * wenn es weder Projektelement noch Arbeitspaket ist.
	 *
	 * @param objekt
	 */
	private void initTabbedPane(final PersistentEMPSObject objekt) {
		boolean visible = true;
		if (objekt instanceof ProjektElement) {
			final ProjektElement pse = (ProjektElement) objekt;
			getPanelBeschreibung().setText(pse.getBeschreibung());
			getTabNotizen().setPersistentEMPSObject(pse);
			// Each branch points the $TabBeschreibung and $TabNotizen_X ids at the entries for the
			// selected object's type, so both tabs follow that type's rights.
			getLauncher().setVisibilityOption("$TabBeschreibung", "M_PJP.L_PSE.L_Beschreibung");
			getLauncher().setVisibilityOption("$TabNotizen_X", "M_PJP.L_PSE.L_Notizen");
		} else if (objekt instanceof Arbeitspaket) {
			final Arbeitspaket ap = (Arbeitspaket) objekt;
			getPanelBeschreibung().setText(ap.getBeschreibung());
			getTabNotizen().setPersistentEMPSObject(ap);
			getLauncher().setVisibilityOption("$TabBeschreibung", "M_PJP.L_AP.L_Beschreibung");
			getLauncher().setVisibilityOption("$TabNotizen_X", "M_PJP.L_AP.L_Notizen");
		} else {
			getPanelBeschreibung().setText("");
			getTabNotizen().setPersistentEMPSObject(null);
			visible = false;
		}

		// selectedIndex is read before the tabs change. If the tab that was selected is now
		// hidden, the first visible tab takes over; for example, with Notizen selected, picking a
		// Zuordnung hides Beschreibung and Notizen and selects Kapazitäts-Diagramm.
		final int selectedIndex = getTabbedPane().getSelectedIndex();
		final int beschreibungIndex = getTabbedPane().indexOfComponent(getTabBeschreibung());
		if (visible) {
			getTabbedPane().setVisibleAt(beschreibungIndex, true);
			getTabbedPane().setVisibleAt(beschreibungIndex + 1, true);
		} else {
			getTabbedPane().setVisibleAt(beschreibungIndex, false);
			getTabbedPane().setVisibleAt(beschreibungIndex + 1, false);
		}
		if (!getTabbedPane().isVisibleAt(selectedIndex)) {
			getTabbedPane().setSelectedIndex(getTabbedPane().getFirstVisibleTab());
		}

	}

	/**
	 * Created for NOTIZ_ZUGEHOERIGKEIT_PROJEKTE; initTabbedPane sets the object whose notes it
	 * shows, or null.
	 */
	private TabNotizen getTabNotizen() {
		if (tabNotizen == null) {
			tabNotizen = new TabNotizen(pjp, launcher, true, AktivitaetTyp.Zugehoerigkeit.NOTIZ_ZUGEHOERIGKEIT_PROJEKTE);
		}
		return tabNotizen;
	}

	private JMABScrollPane getTabBeschreibung() {
		if (tabBeschreibung == null) {
			tabBeschreibung = new JMABScrollPane(launcher, getPanelBeschreibung());
			tabBeschreibung.setEMPSModulAbbildId("$TabBeschreibung");
		}
		return tabBeschreibung;
	}

	/**
	 * Each text change is written to whatever is selected at that moment: a selected
	 * ProjektElement or Arbeitspaket receives it, and with any other selection the text is not
	 * stored.
	 */
	private AdmileoBeschreibungsPanel getPanelBeschreibung() {
		if (panelBeschreibung == null) {
			panelBeschreibung = new AdmileoBeschreibungsPanel(pjp.getFrame(), pjp, launcher);
			panelBeschreibung.setEMPSModulAbbildId("$TabBeschreibung");
			panelBeschreibung.addBeschreibungsEditorListener(new EditorListener() {
				@Override
				public void textChanged(final String text) {
					if (getSelectedProjektElement() != null) {
						getSelectedProjektElement().setBeschreibung(text);
					}
					if (getSelectedArbeitspaket() != null) {
						getSelectedArbeitspaket().setBeschreibung(text);
					}
				}
			});
		}
		return panelBeschreibung;
	}

	/**
	 * The histogram never shows a horizontal scroll bar, but the hidden bar's value is kept equal
	 * to the Gantt bar in both directions. The two listeners do not loop, because a scroll bar
	 * model fires no event when it is set to the value it already has.
	 */
	private JScrollPane getHistogrammScroll() {
		if (histogrammScroll == null) {
			histogrammScroll = new JScrollPane(getHistogrammRaster());
			histogrammScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			histogrammScroll.setLocation(50, 0);
			histogrammScroll.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
			histogrammScroll.getHorizontalScrollBar().addAdjustmentListener(new AdjustmentListener() {
				@Override
				public void adjustmentValueChanged(final AdjustmentEvent e) {
					getGanttScroll().getHorizontalScrollBar().setValue(e.getValue());
				}
			});
			histogrammScroll.addComponentListener(getComponentListener());
		}
		return histogrammScroll;
	}

	/**
	 * Keeps the MeldungDialog placed relative to the right split pane when the frame or that pane
	 * moves or changes size; the listener is attached to both components.
	 */
	private ComponentListener getComponentListener() {
		if (componentListener == null) {
			final ComponentListener cl = new ComponentAdapter() {
				@Override
				public void componentMoved(final ComponentEvent e) {
                    if (meldungDialog != null) {
                        meldungDialog.checkPosition(getRightSide());
                    }
				}

				@Override
				public void componentResized(final ComponentEvent e) {
                    if (meldungDialog != null) {
                        meldungDialog.checkPosition(getRightSide());
                    }
				}
			};

			addComponentListener(cl);
			getRightSide().addComponentListener(cl);

		}
		return componentListener;
	}

	/**
	 * Starts at resolution 2, the value wochenAnsicht uses, and spans the project's Laufzeit; bars
	 * are stacked and values come from the capacity model. A request for more information about a
	 * period opens a table frame whose title and model the capacity model provides.
	 */
	HistogramRaster getHistogrammRaster() {
		if (histogrammRaster == null) {
			histogrammRaster = new HistogramRaster(this, getProjektLocation(), launcher, ganttSettingsHolder.getAbrechnungsEinheit(),
					"PJP_HISTOGRAMM");
			histogrammRaster.setAufloesung(2);
			histogrammRaster.setLaufzeit(new DateUtil[] { getProjektElement().getLaufzeitStart(), getProjektElement().getLaufzeitEnde() });
			histogrammRaster.setStackedMode(true);
			histogrammRaster.setModel(getKapaModel());
			histogrammRaster.addMoreInfoListener(new MoreInfoListener() {
				@Override
				public void moreInfoRequested(final HistogramRaster raster, final HistogramDataSource dataSource,
						final Date startDate, final Date endDate) {
					final Map.Entry<String, ? extends TableModel> tableModel = getKapaModel().moreInfoRequested(this, dataSource,
							startDate, endDate);
					SimpleFrameWithTable.show(getLauncher(), tableModel.getValue(), tableModel.getKey(), PJPGui.this, getIconImage());
				}
			});
		}
		return histogrammRaster;
	}

	/**
	 * The Gantt view shows no vertical scroll bar; its vertical position follows the tree's scroll
	 * bar so rows stay aligned with the tree. Its horizontal bar and the histogram's hidden bar
	 * mirror each other.
	 */
	private JScrollPane getGanttScroll() {
		if (ganttScroll == null) {
			ganttScroll = new JScrollPane(getGanttRaster());
			ganttScroll.setColumnHeaderView(getGanttHeader());
			ganttScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
			ganttScroll.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));
			ganttScroll.getHorizontalScrollBar().addAdjustmentListener(new AdjustmentListener() {
				@Override
				public void adjustmentValueChanged(final AdjustmentEvent e) {
					getHistogrammScroll().getHorizontalScrollBar().setValue(e.getValue());
				}
			});
			ganttScroll.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
			ganttScroll.getViewport().setBackground(SystemColor.window);
			ganttScroll.getColumnHeader().setBackground(SystemColor.window);
			ganttScroll.getColumnHeader().setOpaque(true);
		}
		return ganttScroll;
	}

	/**
	 * Keeps component 0, the filler panel that getGanttHeader adds first, and removes every other
	 * component except the ZeitlinienPanel; i-- compensates for the shift after a removal. With
	 * filler, Wochenleiste and ZeitlinienPanel, i = 1 removes the Wochenleiste, i returns to 1
	 * where the ZeitlinienPanel now sits and is kept, and the loop ends.
	 */
	private void removeKopfleiste() {
		for (int i = 1; i < getGanttHeader().getComponentCount(); i++) {
			final Component c = getGanttHeader().getComponent(i);
			if (!(c instanceof ZeitlinienPanel)) {
				getGanttHeader().remove(i--);
			}
		}
	}

	/**
	 * Sets resolution 2 on the timeline panel, Gantt raster, histogram and capacity model and
	 * swaps the time strip. setColumnHeaderView is called again so the scroll pane takes the new
	 * header. The other four views repeat these steps with 5 for year, 4 for quarter, 3 for month
	 * and 1 for day.
	 */
	@Override
	public void wochenAnsicht() {
		getZeitlinienPanel().setAufloesung(2);
		getGanttRaster().setAufloesung(2);
		getHistogrammRaster().setAufloesung(2);
		removeKopfleiste();
		getGanttHeader().add(getKopfleisteWoche(), BorderLayout.CENTER);
		getGanttScroll().setColumnHeaderView(getGanttHeader());
		getKapaModel().setAufloesung(2);
	}

	@Override
	public void jahresAnsicht() {
		getZeitlinienPanel().setAufloesung(5);
		getGanttRaster().setAufloesung(5);
		getHistogrammRaster().setAufloesung(5);
		removeKopfleiste();
		getGanttHeader().add(getKopfleisteJahr(), BorderLayout.CENTER);
		getGanttScroll().setColumnHeaderView(getGanttHeader());
		getKapaModel().setAufloesung(5);
	}

	@Override
	public void quartalsAnsicht() {
		getZeitlinienPanel().setAufloesung(4);
		getGanttRaster().setAufloesung(4);
		getHistogrammRaster().setAufloesung(4);
		removeKopfleiste();
		getGanttHeader().add(getKopfleisteQuartal(), BorderLayout.CENTER);
		getGanttScroll().setColumnHeaderView(getGanttHeader());
		getKapaModel().setAufloesung(4);
	}

	@Override
	public void monatsAnsicht() {
		getZeitlinienPanel().setAufloesung(3);
		getGanttRaster().setAufloesung(3);
		getHistogrammRaster().setAufloesung(3);
		removeKopfleiste();
		getGanttHeader().add(getKopfleisteMonat(), BorderLayout.CENTER);
		getGanttScroll().setColumnHeaderView(getGanttHeader());
		getKapaModel().setAufloesung(3);
	}

	@Override
	public void tagesAnsicht() {
		getZeitlinienPanel().setAufloesung(1);
		getGanttRaster().setAufloesung(1);
		getHistogrammRaster().setAufloesung(1);
		removeKopfleiste();
		getGanttHeader().add(getKopfleisteTag(), BorderLayout.CENTER);
		getGanttScroll().setColumnHeaderView(getGanttHeader());
		getKapaModel().setAufloesung(1);
	}

	/**
	 * The header stacks a grey filler at the top, the current time strip in the centre and the
	 * timeline panel at the bottom; removeKopfleiste relies on the filler being component 0. The
	 * filler takes the week strip's preferred size with half its height while the day strip is
	 * showing, so a height of 40 becomes 20.
	 */
	private JPanel getGanttHeader() {
		if (ganttHeaderMonat == null) {
			ganttHeaderMonat = new JPanel(new BorderLayout());
			ganttHeaderMonat.add(new JPanel() {
				@Override
				public Dimension getPreferredSize() {
					final Dimension preferredSize = getKopfleisteWoche().getPreferredSize();
					if (getKopfleisteTag().isShowing()) {
						preferredSize.height = preferredSize.height / 2;
					}
					return preferredSize;
				}

				@Override
				public Color getBackground() {
					return Color.LIGHT_GRAY;
				}
			}, BorderLayout.NORTH);
			ganttHeaderMonat.add(getKopfleisteWoche(), BorderLayout.CENTER);
			ganttHeaderMonat.add(getZeitlinienPanel(), BorderLayout.SOUTH);
		}
		return ganttHeaderMonat;
	}

	public ZeitlinienPanel getZeitlinienPanel() {
		if (zeitlinienPanel == null) {
			zeitlinienPanel = new ZeitlinienPanel(getProjektLocation(), launcher, launcher.getGraphic(), launcher.getTranslator(),
					launcher.getColors(), getZeitlinienModel(), this);
			// Without write right for the translated $ModulPPZ.D_Zeitlinien id, Zeitlinien cannot
			// be changed in this panel.
			if (!launcher.getRechtForOberflaechenElement(launcher.translateModulabbildID("$ModulPPZ.D_Zeitlinien"), null,
					getProjektElement()).isWriteable()) {
				zeitlinienPanel.setModificationEnabled(false);
			}
			zeitlinienPanel.setLaufzeit(new DateUtil[] { getProjektElement().getLaufzeitStart(), getProjektElement().getLaufzeitEnde() });
			// The panel belongs to the Gantt header, so on each resize the header is installed
			// again and both rasters receive the current Zeitlinien.
			zeitlinienPanel.addComponentListener(new ComponentAdapter() {

				@Override
				public void componentResized(final ComponentEvent e) {
					getGanttScroll().setColumnHeaderView(getGanttHeader());
					getGanttRaster().setZeitlinien(getProjektElement().getZeitlinien());
					getHistogrammRaster().setZeitlinien(getProjektElement().getZeitlinien());
				}
			});
			zeitlinienPanel.setUndoStack(getUndoStack());
			// The context menu of each Zeitlinie offers exactly one action, which opens that
			// milestone in PJC, set to the Zeitlinie's index.
			zeitlinienPanel.setPopupActionFactory(new ZeitlinienPanel.PopupActionFactory() {
				@Override
				public List<? extends Action> getActionsForZeitlinie(final int zeitlinie) {
					final OpenMilestoneInPJCAction pjcAction = new OpenMilestoneInPJCAction(launcher, getZeitlinienModel());
					pjcAction.setZeitlinie(zeitlinie);
					return Collections.singletonList(pjcAction);
				}
			});
		}
		return zeitlinienPanel;
	}

	/**
	 * Reads the projektElement field directly instead of the getter, so the element must be loaded
	 * first; in getZeitlinienPanel that holds because getProjektLocation is evaluated earlier in
	 * the same argument list.
	 */
	private ProjektElementZeitlinienPanelModel getZeitlinienModel() {
		if(zeitlinienModel == null) {
			zeitlinienModel = new ProjektElementZeitlinienPanelModel(
					projektElement,
					getUndoStack(),
					launcher,
					getPJP(),
					this, getProjektLocation(),
					FormatUtils.DECIMAL_MIT_NKS);
		}
		return zeitlinienModel;
	}

	/**
	 * Every time strip uses the working-day model of the project's location and starts with the
	 * project's Laufzeit; the Gantt model's dateChanged handler widens all five together when the
	 * root's range grows.
	 */
	private Wochenleiste getKopfleisteWoche() {
		if (kopfleisteWoche == null) {
			kopfleisteWoche = new Wochenleiste(getProjektLocation().getWorkingDayModel(), getLauncher().getTranslator());
			kopfleisteWoche.setLaufzeit(new DateUtil[] { getProjektElement().getLaufzeitStart(), getProjektElement().getLaufzeitEnde() });
			kopfleisteWoche.setBackground(SystemColor.window);

		}
		return kopfleisteWoche;
	}

	private Jahresleiste getKopfleisteJahr() {
		if (kopfleisteJahr == null) {
			kopfleisteJahr = new Jahresleiste(getProjektLocation().getWorkingDayModel(), getLauncher().getTranslator());
			kopfleisteJahr.setLaufzeit(new DateUtil[] { getProjektElement().getLaufzeitStart(), getProjektElement().getLaufzeitEnde() });
		}
		return kopfleisteJahr;
	}

	private Quartalsleiste getKopfleisteQuartal() {
		if (kopfleisteQuartal == null) {
			kopfleisteQuartal = new Quartalsleiste(getProjektLocation().getWorkingDayModel(), getLauncher().getTranslator());
			kopfleisteQuartal.setLaufzeit(new DateUtil[] { getProjektElement().getLaufzeitStart(), getProjektElement().getLaufzeitEnde() });
			kopfleisteQuartal.setBackground(SystemColor.window);
		}
		return kopfleisteQuartal;
	}

	private Monatsleiste getKopfleisteMonat() {
		if (kopfleisteMonat == null) {
			kopfleisteMonat = new Monatsleiste(getProjektLocation().getWorkingDayModel(), launcher.getTranslator());
			kopfleisteMonat.setLaufzeit(new DateUtil[] { getProjektElement().getLaufzeitStart(), getProjektElement().getLaufzeitEnde() });
			kopfleisteMonat.setBackground(SystemColor.window);
		}
		return kopfleisteMonat;
	}

	private Kopfleiste getKopfleisteTag() {
		if (kopfleisteTag == null) {
			kopfleisteTag = new TagesMonatsleiste(getProjektLocation().getWorkingDayModel(), getLauncher().getTranslator());
			kopfleisteTag.setLaufzeit(new DateUtil[] { getProjektElement().getLaufzeitStart(), getProjektElement().getLaufzeitEnde() });
			kopfleisteTag.setBackground(Color.YELLOW);
			kopfleisteTag.setBackground(Color.LIGHT_GRAY);
		}
		return kopfleisteTag;
	}

	/**
	 * The row height comes from the tree, so each Gantt row lines up with one tree row. A
	 * selection in the raster selects the first chosen row in the tree, or clears it with -1, and
	 * then calls treeSelectionListener directly with the tree's current path. Anfangstermine are
	 * shown only when isZpp is false and the setting is on; Planstunden only when isZpp is true.
	 */
	public GanttRaster getGanttRaster() {
		if (ganttRaster == null) {
			ganttRaster = new GanttRaster(this, launcher, getProjektLocation().getWorkingDayModel());
			ganttRaster.setEMPSModulAbbildId("$ModulPPZ.D_GanttRaster");
			ganttRaster.setRowHeight(getProjektTree().getRowHeight());
			ganttRaster.setLaufzeit(new DateUtil[] { getProjektElement().getLaufzeitStart(), getProjektElement().getLaufzeitEnde() });
			ganttRaster.setModel(getGanttModel());
			ganttRaster.addSelectionListener(new GanttSelectionListener() {
				@Override
				public void selectionChanged(final int[] rows) {
					if(rows.length > 0){
						getProjektTree().setSelectionRow(rows[0]);
					}else{
						getProjektTree().setSelectionRow(-1);
					}
					// Auswahl an den Baum-Listener weitergeben

					treeSelectionListener.valueChanged(new TreeSelectionEvent(this, getProjektTree().getSelectionPath(),
							true, null, getProjektTree().getSelectionPath()));
				}
			});

			ganttRaster.setShowAnfangstermine(!isZpp() && ganttSettingsHolder.getShowAnfangstermin());

			ganttRaster.setShowPlanstunden(isZpp());

			ganttRaster.setFertigstellungRelativ(false);
		}
		return ganttRaster;
	}

	/**
	 * Looked up again on each call from the project element; many getters above use it for the
	 * working-day model.
	 */
	public Location getProjektLocation() {
		return ProjektStandortHelper.getProjektStandort(getProjektElement(), getLauncher().getDataserver());
	}

	/**
	 * The rows come from the project tree, so clear and insertRow throw
	 * UnsupportedOperationException and checkInheritance returns false for any list. Only a date
	 * change of row 0, the tree root, is handled: the shown range only grows. If the root now
	 * starts before or ends after the raster's range, all eight date-bound parts get the root's
	 * range, then the scroll value is shifted by one and all rows are reported as updated. A root
	 * end moved a week past the range widens everything by that week; moving it earlier changes
	 * nothing.
	 */
	private PSTreeGanttModel getGanttModel() {
		if (ganttModel == null) {
			ganttModel = new PSTreeGanttModel(getProjektTree(), launcher, getProjektLocation().getWorkingDayModel(),
					getTerminController(), isZpp()) {
				@Override
				protected boolean checkInheritance(final List conflictingElements) {
					return false;
				}


				@Override
				public void clear() {
					throw new UnsupportedOperationException();
				}


				@Override
				public void insertRow(final Object object) {
					throw new UnsupportedOperationException();
				}

			};
			ganttModel.setUndoStack(getUndoStack());
			ganttModel.addGanttModelListener(new GanttModelListener() {
				@Override
				public void dateChanged(final int row) {
					if (row == 0) {
						setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
						final DateUtil[] rootLaufzeit = getLaufzeit();
						if (rootLaufzeit[0].beforeDate(getGanttRaster().getLaufzeit()[0])
								|| (rootLaufzeit[1].afterDate(getGanttRaster().getLaufzeit()[1]))) {
							final DateUtil[] rootLaufzeitAsDate = new DateUtil[] { rootLaufzeit[0], rootLaufzeit[1] };
							getGanttRaster().setLaufzeit(rootLaufzeitAsDate);
							getHistogrammRaster().setLaufzeit(rootLaufzeitAsDate);
							getKopfleisteJahr().setLaufzeit(rootLaufzeitAsDate);
							getKopfleisteMonat().setLaufzeit(rootLaufzeitAsDate);
							getKopfleisteQuartal().setLaufzeit(rootLaufzeitAsDate);
							getKopfleisteTag().setLaufzeit(rootLaufzeitAsDate);
							getKopfleisteWoche().setLaufzeit(rootLaufzeitAsDate);
							getZeitlinienPanel().setLaufzeit(rootLaufzeitAsDate);

							getGanttScroll().getHorizontalScrollBar()
							.setValue(getGanttScroll().getHorizontalScrollBar().getValue() + 1);
							getGanttModel().fireAllRowsUpdated();
						}
						setCursor(Cursor.getDefaultCursor());
					}
				}

				@Override
				public void rowsInserted(final int row, final int amount) {

				}

				@Override
				public void rowsRemoved(final int row, final int amount) {

				}
			});
		}
		return ganttModel;
	}

	/**
	 * The start is the project's Laufzeit start, but the end comes from getMaxEndDate rather than
	 * getLaufzeitEnde; both are wrapped in new DateUtil objects.
	 */
	private DateUtil[] getLaufzeit() {
		return new DateUtil[] { new DateUtil(getProjektElement().getLaufzeitStart()),
				new DateUtil(getProjektElement().getMaxEndDate()) };
	}

	/**
	 * Defaults to the top-down controller, matching the preselected top-down toggle;
	 * setTerminController replaces it.
	 */
	public TerminController getTerminController() {
		if (terminController == null) {
			terminController = TerminControllerFactory.createTopDownTerminController(this, getLauncher().getDataserver());
		}
		return terminController;
	}

	/**
	 * The tree's vertical scroll value drives the Gantt's hidden vertical bar. The column header
	 * above the tree holds the role table and the Zeitlinien list.
	 */
	private JScrollPane getProjektTreeScroll() {
		if (projektTreeScroll == null) {
			projektTreeScroll = new JScrollPane(getProjektTree());
			projektTreeScroll.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
				@Override
				public void adjustmentValueChanged(final AdjustmentEvent e) {
					getGanttScroll().getVerticalScrollBar().setValue(e.getValue());
				}

			});
			projektTreeScroll.setColumnHeaderView(getProjektTreeHeader());

		}
		return projektTreeScroll;
	}

	private JPanel getProjektTreeHeader() {
		if (projektTreeHeader == null) {
			projektTreeHeader = new JPanel(new BorderLayout());
			projektTreeHeader.add(getRollenScroll(), BorderLayout.NORTH);
			projektTreeHeader.add(getZeitlinienListe(), BorderLayout.CENTER);
		}
		return projektTreeHeader;

	}

	/**
	 * The preferred size is computed once and cached: the tree's preferred width and twice the
	 * week strip's height, so a 30 pixel strip gives a 60 pixel role area. Later size changes of
	 * tree or strip do not alter it.
	 */
	private JScrollPane getRollenScroll() {
		if (rollenScroll == null) {
			rollenScroll = new JScrollPane(getRollenTable()) {
				Dimension dim = null;

				@Override
				public Dimension getPreferredSize() {
					if (dim == null) {
						dim = new Dimension(getProjektTree().getPreferredSize().width, getKopfleisteWoche()
								.getPreferredSize().height * 2);
					}
					return dim;
				}
			};
			rollenScroll.getViewport().setBackground(SystemColor.window);

		}
		return rollenScroll;
	}

	/**
	 * Roles of every kind share one renderer; the table has no header or grid, and its column
	 * widths are fitted after pending events.
	 */
	private JxTable getRollenTable() {
		if (rollenTable == null) {
			rollenTable = new JxTable(launcher, getRollenTableModel(), true, null);
			rollenTable.setEMPSModulAbbildId("$ModulPPZ.D_Rollen", ModulabbildArgs.context(calledKnoten));

			rollenTable.setDefaultRenderer(Object.class, getRollentableRenderer());
			rollenTable.setDefaultRenderer(Firmenrolle.class, getRollentableRenderer());
			rollenTable.setDefaultRenderer(Systemrolle.class, getRollentableRenderer());
			rollenTable.setTableHeader(null);
			rollenTable.setShowGrid(false);
			rollenTable.setBackground(SystemColor.window);

			rollenTable.setKontextmenue(getRollenContextMenu());

			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					rollenTable.automaticTableColumnWidth();
				}
			});

		}
		return rollenTable;
	}

	/**
	 * Created once; treeSelectionListener later sets the current element or clears the parent. Its
	 * panel returns the selected roles only while a ProjektElement is selected, and an empty list
	 * otherwise.
	 */
	private RollenTableKontextMenue getRollenContextMenu() {
		if(rollenContextMenu == null) {
			rollenContextMenu = RollenTableKontextMenue.getInstance(getPJP(),
					getLauncher(),
					selectedKnoten,
					new AbstractRollenPanel() {

					@Override
					public List<Rollenzuweisung> getSelectedRollen() {
						if(getSelectedProjektElement() != null) {
							return PJPGui.this.getSelectedRollen();
						}
						return Collections.emptyList();
					}

					@Override
					public JxTable getRollenTable() {
						return PJPGui.this.getRollenTable();
					}

			});
		}
		return rollenContextMenu;
	}

	private TableCellRenderer getRollentableRenderer() {
		if (rollentableRenderer == null) {
			rollentableRenderer = new RollenTableRenderer(getLauncher());
		}
		return rollentableRenderer;
	}

	/**
	 * Each change of the model refits the column widths after pending events, so the fit sees the
	 * new rows.
	 */
	private RollenTableModel getRollenTableModel() {
		if (rollenTableModel == null) {
			rollenTableModel = new RollenTableModel(XProjektelementFirmenrollePerson.class, null, launcher, true);
			rollenTableModel.addTableModelListener(new TableModelListener() {

				@Override
				public void tableChanged(final TableModelEvent e) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							getRollenTable().automaticTableColumnWidth();
						}
					});
				}
			});
		}
		return rollenTableModel;
	}

	/**
	 * When the list changes size the tree's column header is installed again, so the header takes
	 * its new height.
	 */
	private ZeitlinienListe getZeitlinienListe() {
		if (zeitlinienListe == null) {
			zeitlinienListe = new ZeitlinienListe(getProjektElement(), getLauncher());
			zeitlinienListe.setBackground(Color.white);
			zeitlinienListe.addComponentListener(new ComponentAdapter() {
				@Override
				public void componentResized(final ComponentEvent e) {
					getProjektTreeScroll().setColumnHeaderView(getProjektTreeHeader());
				}
			});
		}
		return zeitlinienListe;
	}

	/**
	 * Wird gestartet wenn ein Vorgangsknoten im Projektbaum ausgewählt ist
	 */
	private transient TreeSelectionListener treeSelectionListener = new TreeSelectionListener() {

		@Override
		public void valueChanged(final TreeSelectionEvent e) {
			// Quick part on the calling thread: the first selected row is mirrored into the Gantt
			// raster, and the histogram shows its waiting state until the capacity model reports
			// new values through getWaitingHistogramModelListener.
			final int[] rows = getProjektTree().getSelectionRows();
			// Offenen MoreInfo-Dialog schließen
			if (disposeMoreInfoOnSelection && (moreInfoDialog != null)) {
				moreInfoDialog.dispose();
			}

			if ((rows != null) && (rows.length > 0)) {
				getGanttRaster().setSelectedRow(rows[0]);
			}

			getHistogrammRaster().setWaiting(true);

			// Slow part on the single worker thread, in submission order. It first hides the
			// message by passing zero durations, then moves the update listener from the previous
			// node, its settings and its external Werkvertrag to the new node. Exceptions are
			// logged and do not stop later selections.
			getExecutorService().submit(new Runnable() {
				@Override
				public void run() {
					try {
						showStundenInVergangenheitMeldung(Duration.ZERO_DURATION, Duration.ZERO_DURATION);

						if (selectedKnoten != null) {
							removeEMPSObjectListener(selectedKnoten, getUpdateListener());
							try {
								if (selectedKnoten instanceof ProjektSettingsHolder) {
									removeEMPSObjectListener(((ProjektSettingsHolder) selectedKnoten).getSettings(), getUpdateListener());
								}
							} catch (final Exception e) {
							}

							if (selectedKnoten instanceof Arbeitspaket) {
								final Arbeitspaket ap = (Arbeitspaket) selectedKnoten;
								final ExternesAPWerkVertrag externesAPWerkVertrag = ap.getExternesAPWerkVertrag();
								if (externesAPWerkVertrag != null) {
									externesAPWerkVertrag.removeEMPSObjectListener(getUpdateListener());
								}
							}

						}
						Object o = null;
						// The path is read when the task runs, not when the event fired, so after
						// several quick selections each task works on the newest selection.
						final TreePath selectionPath = getProjektTree().getSelectionPath();
						if (selectionPath != null) {
							Object lastPathComponent = selectionPath.getLastPathComponent();
							if (lastPathComponent instanceof SimpleTreeNode) {
								lastPathComponent = ((SimpleTreeNode) lastPathComponent).getRealObject();
							}
							// A BlvPosition is replaced by the result of getBlv; any other
							// persistent object is used as it is, and anything else leaves o null.
							if (lastPathComponent instanceof BlvPosition) {
								o = ((BlvPosition) lastPathComponent).getBlv();
							} else if ( lastPathComponent instanceof PersistentEMPSObject) {
								o = (PersistentEMPSObject) lastPathComponent;
							}
						}
						selectedKnoten = (PersistentEMPSObject) o;

						if (selectedKnoten != null) {
							addEMPSObjectListener(selectedKnoten, getUpdateListener());
							if (selectedKnoten instanceof ProjektSettingsHolder) {
								addEMPSObjectListener(((ProjektSettingsHolder) selectedKnoten).getSettings(), getUpdateListener());
							}

							if (selectedKnoten instanceof Arbeitspaket) {
								final Arbeitspaket ap = (Arbeitspaket) selectedKnoten;
								final ExternesAPWerkVertrag externesAPWerkVertrag = ap.getExternesAPWerkVertrag();
								if (externesAPWerkVertrag != null) {
									addEMPSObjectListener(externesAPWerkVertrag, getUpdateListener());
								}
							}
						}


						// For a ProjektElement the role context menu gets it as current element
						// and is installed on the role table again; for any other selection its
						// parent is cleared.
						if(o instanceof ProjektElement){
							getRollenContextMenu().setCurrentElement((PersistentEMPSObject) o);
							getRollenTable().setKontextmenue(getRollenContextMenu());
						}else{
							getRollenContextMenu().setParent(null);
						}


						// Only ProjektKnoten reach setProjektElement, which feeds the capacity
						// model and the rights check; with nothing selected the capacity model is
						// reset for the current histogram resolution. Other objects leave the
						// capacity model as it was.
						if (o instanceof ProjektKnoten) {
							setProjektElement((ProjektKnoten) o);
						}
						else if(o == null ){
							getKapaModel().setElement(getHistogrammRaster().getAufloesung(), null, getLauncher().getColors());
						}

						// The role table lists roles for a ProjektElement or a Rollenzuweisung and
						// is emptied for every other selection.
						if (o instanceof ProjektElement) {
							getRollenTableModel().setParent((IAbstractPersistentEMPSObject) o);

						} else if (o instanceof Rollenzuweisung) {
							getRollenTableModel().setParent((IAbstractPersistentEMPSObject)o);
						}
						else {
							getRollenTableModel().setParent(null);
						}


						// KalkulationsTable ändern
						setKalkulationsElement((PersistentEMPSObject)o);

						// The calculation table and the description and notes tabs are refreshed
						// for every selection, including none.
						initTabbedPane((PersistentEMPSObject)o);

					} catch (final Exception e) {
						log.error("Caught Exception", e);
					}

				}
			});
		}

	};
	private KalkulationTableModelBase tm;
	private HistogramModelListener waitingHistogramModelListener;
	private KalkulationsTableModelFactory kalkulationsTableModelFactory;

	/**
	 * Zeigt den Projektbaum an über den mit der linken Maustaste Element ausgewählt werden und mit der rechten
	 * Kontextmenus aktiviert werden.
	 *
	 * @return JTree mit Projektbaum
	 */
	public JEMPSTree getProjektTree() {
		// Only one node can be selected at a time, the tree is editable in place,
		// treeSelectionListener handles each change and the context menu comes from
		// getKontextMenue. Tooltips use JMultiLineToolTip.
		if (projektTree == null) {
			projektTree = new JEMPSTree(getProjektTreeModel(), true) {
				@Override
				public JToolTip createToolTip() {
					final JMultiLineToolTip ret = new JMultiLineToolTip();
					ret.setComponent(this);
					return ret;
				}
			};
			projektTree.setRrmLauncher(launcher);
			projektTree.setCellRenderer(getTreeRenderer());
			projektTree.addTreeSelectionListener(treeSelectionListener);
			projektTree.setKontextmenue(getKontextMenue());
			projektTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			projektTree.setEditable(true);
		}
		return projektTree;
	}

	/**
	 * For an Arbeitspaket the tooltip shows its type's name and description. For a Zuordnung with
	 * information duty there are three cases: neither sent nor acknowledged adds the info box icon
	 * and asks for a message to be sent; sent shows date and person of sending; otherwise the
	 * acknowledged date is shown with the sending person. labelForInformation only builds the
	 * tooltip text, which is then copied to the renderer.
	 */
	private SimpleTreeCellRenderer getTreeRenderer() {
		if(treeRenderer == null) {
			treeRenderer = new SimpleTreeCellRenderer(getDataServer(), getGraphic(), null) {
				private final JMABLabel labelForInformation = new JMABLabel(getLauncher());

				@Override
				public Component getTreeCellRendererComponent(final JTree tree, final Object value, final boolean sel, final boolean expanded,
						final boolean leaf, final int row, final boolean hasFocus) {
					final Component ret = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
					if(value instanceof SimpleTreeNode && ret instanceof JComponent) {
						final JComponent jComponent = (JComponent) ret;
						final SimpleTreeNode stn = (SimpleTreeNode) value;
						final Object realObject = stn.getRealObject();
						if(realObject instanceof Arbeitspaket) {
							final Arbeitspaket ap = (Arbeitspaket) realObject;
							jComponent.setToolTipText(String.format("<html><b>%s</b><br>%s</html>", ap.getTyp().getName(), ap.getTyp().getBeschreibung()));
						} else if(realObject instanceof IAbstractAPZuordnung) {
							final IAbstractAPZuordnung zuordnung = (IAbstractAPZuordnung) realObject;

							if(ret instanceof JLabel) {
								final JLabel renderer = (JLabel) ret;
								if(zuordnung.isInformationspflichtig()) {
									if (!zuordnung.isInformationsMailGesendet() && !zuordnung.isInformationsMailQuittiert()) {
										labelForInformation.setToolTipText(
												launcher.getTranslator().translate(
														"Diese Ressourcenzuordnung ist informationspflichtig. Es wurde noch keine Informationsmeldung erzeugt. Bitte erzeugen Sie zu gegebenem Zeitpunkt eine Informationsmeldung über den Befehl \"Informationsmeldung senden\"."),
												launcher.getTranslator().translate("Informationspflicht"));
										setIcon(new CompoundIcon(renderer.getIcon(),
												launcher.getGraphic().getIconsForNavigation().getInfoKasten(),
												CompoundIcon.TYPE.HORIZONTAL, 3));
										setToolTipText(labelForInformation.getToolTipText());
									} else {
										if (zuordnung.isInformationsMailGesendet()) {
											labelForInformation.setToolTipText(String.format(launcher.getTranslator().translate(
													"Diese Ressourcenzuordnung ist informationspflichtig. Es wurde eine Informationsmeldung am <b>%s</b> durch <b>%s</b> erzeugt."),
													DateFormat.getDateInstance(DateFormat.MEDIUM).format(
															zuordnung.getInformationsMailGesendetDatum()),
													String.valueOf(zuordnung.getInformationsMailGesendetPerson())),
													launcher.getTranslator().translate("Informationspflicht"));
											setToolTipText(labelForInformation.getToolTipText());
										} else {
											labelForInformation.setToolTipText(
													String.format(launcher.getTranslator().translate(
															"Diese Ressourcenzuordnung ist informationspflichtig. Die Informationsmeldung wurde am <b>%s</b> durch <b>%s</b> quittiert."),
															DateFormat.getDateInstance(DateFormat.MEDIUM).format(
																	zuordnung.getInformationsMailQuittiert()),
															String.valueOf(zuordnung.getInformationsMailGesendetPerson())),
													launcher.getTranslator().translate("Informationspflicht"));
											setToolTipText(labelForInformation.getToolTipText());
										}
									}
								}
							}
						}
					}
					return ret;
				}
			};
		}
		return treeRenderer;
	}

	private MeisGraphic getGraphic() {
		return getLauncher().getGraphic();
	}

	private DataServer getDataServer() {
		return getLauncher().getDataserver();
	}

	/**
	 * Any running cell edit is cancelled first, so the editor does not write into a model that is
	 * about to be replaced. The new model is built on the current thread and installed on the
	 * event thread. For a ProjektElement the past-hours and overbooking message is then updated
	 * with its sums.
	 */
	private void setKalkulationsElement(final PersistentEMPSObject projektKnoten) {
		final TableCellEditor editor = getKalkulationsTable().getCellEditor();
		if (editor != null) {
			editor.cancelCellEditing();
		}

		final DefaultTreeTableModel<KTRow> model = getKalkulationsTableModelFactory()
				.createKalkulationsTableModel(projektKnoten);
		model.setIgnoreWrongColumnType(true);

		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				getKalkulationsTable().setModel(model);
				model.fireTableDataChanged();
			}
		});

		if (projektKnoten instanceof ProjektElement) {
			final ProjektElement theElement = (ProjektElement) projektKnoten;
			showStundenInVergangenheitMeldung(theElement.getSummeStdInVergangenheit(), theElement.getSummeUeberbucht());
		}
	}

	/**
	 * Created once with the launcher and this frame; setKalkulationsElement asks it for a new
	 * model on every selection.
	 */
	private KalkulationsTableModelFactory getKalkulationsTableModelFactory() {
		if(kalkulationsTableModelFactory == null) {
			kalkulationsTableModelFactory = new KalkulationsTableModelFactory(launcher, this);
		}
		return kalkulationsTableModelFactory;
	}

	private AbstractKontextMenueEMPS getKontextMenue() {
		if (kontextMenue == null) {
			kontextMenue = new PJPKontextMenue(this);
		}
		return kontextMenue;
	}

	/**
	 * Reloads forecasts for the element and picks the right id by type: m_pjp.l_pse for
	 * ProjektElement, m_pjp.l_ap for Arbeitspaket, m_pjp.l_rz for Zuordnungen and the listed
	 * delivery types. The checks run in this order, so the first matching type wins. The histogram
	 * is hidden when the element is not readable, and the capacity model gets the element with the
	 * Gantt raster's resolution.
	 */
	private void setProjektElement(final ProjektKnoten element) {
		updatePrognosen(element);

		String modulabbildId = null;
		if (element instanceof ProjektElement) {
			modulabbildId = "m_pjp.l_pse";
		} else if ((element instanceof XTeamXProjektLieferLeistungsart) || (element instanceof XSkillsXProjektLLA)) {
			modulabbildId = "m_pjp.l_rz";
		} else if (element instanceof XProjektLieferLeistungsart) {
			modulabbildId = "m_pjp.l_rz";
		} else if (element instanceof BestellungLieferungVersand) {
			modulabbildId = "m_pjp.l_rz";
		} else if (element instanceof Arbeitspaket) {
			modulabbildId = "m_pjp.l_ap";
		} else if (element instanceof IAbstractAPZuordnung) {
			modulabbildId = "m_pjp.l_rz";
		}

		final ReadWriteState recht = launcher.getRechtForOberflaechenElement(modulabbildId, ModulabbildArgs.context(element), null);

		getHistogrammRaster().setRRMInvisible(!recht.isReadable());

		getKapaModel().setElement(getGanttRaster().getAufloesung(), element, launcher.getColors());
	}

	/**
	 * Forecasts are loaded only while the selected tab contains the forecast table, so other tabs
	 * cause no loading; the tab change listener calls this again when the user switches.
	 */
	public void updatePrognosen(final ProjektKnoten element) {
		if(((JComponent) getTabbedPane().getSelectedComponent()).isAncestorOf(getTablePrognosen())){
			getPrognosenTableModel().setRoot(element);
		}
	}

	/**
	 * The waiting listener clears the histogram's waiting state set by treeSelectionListener as
	 * soon as new values arrive.
	 */
	private ProjektKapaModel getKapaModel() {
		if (kapaModel == null) {
			kapaModel = new ProjektKapaModel(getDataServer(), launcher.getTranslator());
			kapaModel.addHistogramModelListener(getWaitingHistogramModelListener());
		}
		return kapaModel;
	}

	private HistogramModelListener getWaitingHistogramModelListener() {
		if (waitingHistogramModelListener == null) {
			waitingHistogramModelListener = new HistogramModelListener() {
				@Override
				public void progressChanged(final Integer progress) {

				}

				@Override
				public void valuesChanged() {
					getHistogrammRaster().setWaiting(false);

				}
			};
		}
		return waitingHistogramModelListener;
	}

	/**
	 * isZpp chooses between the ZPP and the PJP Ordnungsbaum; the model is created once for the
	 * loaded project.
	 */
	public SimpleTreeModel getProjektTreeModel() {
		if (projektTreeModel == null) {
            if (isZpp()) {
                projektTreeModel = getDataServer().getPM().getTreeModelOrdnungsbaumZPP(getProjektElement());
            } else {
                projektTreeModel = getDataServer().getPM().getTreeModelOrdnungsbaumPJP(getProjektElement());
            }
		}
		return projektTreeModel;
	}

	/**
	 * Returns false only when the login person holds the Planungszustand of a plannable project
	 * and declines to stop it. If the person holds it and the project is not plannable or stopping
	 * is accepted, doClose detaches everything. Without an own Planungszustand the frame is just
	 * disposed and cleaned up.
	 */
	public boolean close() {
		if (isOwnPlanungszustand()) {
			if (getProjektElement().isPlanbar() && !getPlanungszustandButton().askStopPlanungsZustand()) {
					return false;
			} else {
				doClose();
				return true;
			}
		}
		else {
			dispose();
			cleanup();
			return true;
		}
	}

	/**
	 * Stops reacting to tree selection, clears the project's Planungszustand person, disposes the
	 * message dialog and detaches every tracked listener before disposing and cleaning up.
	 * Exceptions in the first step are swallowed so the rest of closing still runs.
	 */
	public void doClose() {
		try {
			if (projektTree != null) {
				projektTree.removeTreeSelectionListener(treeSelectionListener);
			}
			if (projektElement != null) {
				projektElement.setPlanungszustandPerson(null);
			}
		} catch (final Exception e) {
		}
		if (meldungDialog != null) {
			meldungDialog.dispose();
		}
		for(final Map.Entry<IAbstractPersistentEMPSObject, Set<EMPSObjectListener>> entry : listening.entrySet()){
			for(final EMPSObjectListener l : entry.getValue()){
				entry.getKey().removeEMPSObjectListener(l);
			}
		}
		dispose();
		cleanup();

	}

	/**
	 * The steps in the try block run in order, and a failure silently skips the remaining ones;
	 * the reset of tm and the removal of the pause and resume actions run in any case.
	 * setProjektElement(null) clears the capacity model's element.
	 */
	private void cleanup() {
		try {
			getZeitlinienModel().cleanup();
			getGanttModel().cleanup();
			getRollenTableModel().setParent(null);
			removeEMPSObjectListener(selectedKnoten, getUpdateListener());
			getProjektElement().removeEMPSObjectListener(getUpdateDLStrategieListener());
			setProjektElement(null);
		} catch (final Exception e) {
		}
		if(tm != null) {
			tm.setContext(null);
		}

		launcher.removePauseAction(getPauseAction());
		launcher.removeResumeAction(getResumeAction());

	}

	/**
	 * True only when the login person equals the project's Planungszustand person; false when
	 * there is no project.
	 */
	private boolean isOwnPlanungszustand() {
		final ProjektElement pse = getProjektElement();
		if (pse != null) {
			return getLauncher().getLoginPerson().equals(pse.getPlanungszustandPerson());
		}
		return false;
	}

	public void historySelect(final IAbstractPersistentEMPSObject o) {
		//nothing
	}

	/**
	 * The divider getters and setters let callers save and restore the positions of the three
	 * split panes.
	 */
	public void setSplitX(final int splitX) {
		getHorizontalSplitPane().setDividerLocation(splitX);
	}

	public int getSplitX() {
		return getHorizontalSplitPane().getDividerLocation();
	}

	public void setSplitYLeft(final int splitY) {
		getLeftSide().setDividerLocation(splitY);
	}

	public int getSplitYLeft() {
		return getLeftSide().getDividerLocation();
	}

	public void setSplitYRight(final int splitY) {
		getRightSide().setDividerLocation(splitY);
	}

	public int getSplitYRight() {
		return getRightSide().getDividerLocation();
	}

	@Override
	public LauncherInterface getLauncher() {
		return launcher;
	}

	public void zoomIn() {
		getHistogrammRaster().zoomIn();
	}

	public void zoomOut() {
		getHistogrammRaster().zoomOut();
	}

	/**
	 * While the tabs are showing, both bottom panes are removed and the divider positions saved;
	 * otherwise the panes are put back at the saved positions. The first call after start always
	 * hides, so the -1 defaults are not used in normal use.
	 */
	public void toggleKapa() {
		if (getTabbedPane().isShowing()) {
			hPos = getRightSide().getDividerLocation();
			getRightSide().setBottomComponent(null);

			hPos2 = getLeftSide().getDividerLocation();
			getLeftSide().setBottomComponent(null);

		} else {
			getRightSide().setBottomComponent(getTabbedPane());
			getRightSide().setDividerLocation(hPos);

			getLeftSide().setBottomComponent(getKalkulationsTableScroll());
			getLeftSide().setDividerLocation(hPos2);

		}

	}

	public ProjektElement getSelectedProjektElement() {
		final ProjektKnoten knoten = getSelectedKnoten();
		if (knoten instanceof ProjektElement) {
			return (ProjektElement) knoten;
		}
		return null;
	}

	/**
	 * For a node that is not a ProjektElement, such as an Arbeitspaket, its own ProjektElement is
	 * returned; with no selection the result is null.
	 */
	public ProjektElement getSelectedProjektElementOrParentProjektElement() {
		final ProjektKnoten knoten = getSelectedKnoten();
		if (knoten instanceof ProjektElement) {
			return (ProjektElement) knoten;
		}
		else return knoten == null ? null : knoten.getProjektElement();
	}

	/**
	 * Does nothing when the tree model cannot build a path for the element; otherwise the node is
	 * selected and scrolled into view, which triggers treeSelectionListener.
	 */
	public void showElementInTree(final PersistentEMPSObject element) {
		final TreePath path = getProjektTreeModel().generateTreePath(element);
		if (path != null) {
			getProjektTree().setSelectionPath(path);
			getProjektTree().scrollPathToVisible(path);
		}
	}

	/**
	 * Unwraps a SimpleTreeNode to its real object and returns it only when it is a ProjektKnoten;
	 * any other selection, or none, gives null.
	 */
	public ProjektKnoten getSelectedKnoten() {
		ProjektKnoten knoten = null;

		final TreePath treePath = getProjektTree().getSelectionPath();
		if (treePath != null) {
			Object lastPathComponent = treePath.getLastPathComponent();
			if (lastPathComponent instanceof SimpleTreeNode) {
				lastPathComponent = ((SimpleTreeNode) lastPathComponent).getRealObject();
			}
			if (lastPathComponent instanceof ProjektKnoten) {
				knoten = (ProjektKnoten) lastPathComponent;
			}
		}
		return knoten;
	}

	public Arbeitspaket getSelectedArbeitspaket() {
		final ProjektKnoten knoten = getSelectedKnoten();
		if (knoten instanceof Arbeitspaket) {
			return (Arbeitspaket) knoten;
		}
		return null;
	}

	public IAbstractAPZuordnung getSelectedZuordnung() {
		final ProjektKnoten knoten = getSelectedKnoten();
		if (knoten instanceof IAbstractAPZuordnung) {
			return (IAbstractAPZuordnung) knoten;
		}
		return null;
	}

	/**
	 * Meta objects are skipped, so a selection of only meta rows gives an empty list. Every row is
	 * cast to Rollenzuweisung, so the model must hold only such objects.
	 */
	public List<Rollenzuweisung> getSelectedRollen() {
		final int[] rows = getRollenTable().getSelectedRows();
		final List<Rollenzuweisung> ret = new ArrayList<Rollenzuweisung>();
		for (final int row : rows) {
			final Object objectAtRow = getRollenTableModel().getObjectAtRow(row);
			if(!((Rollenzuweisung)objectAtRow).isMetaObject()) {
				ret.add((Rollenzuweisung) objectAtRow);
			}
		}
		return ret;
	}

	public void addRollenSelectionListener(final ListSelectionListener l) {
		getRollenTable().getSelectionModel().addListSelectionListener(l);
	}

	/**
	 * Each of the four flags is flipped on its own, so they stay in step only as long as they
	 * started in step.
	 */
	public void toggleHideZL() {
		getZeitlinienListe().setAlleAusblenden(!getZeitlinienListe().isAlleAusblenden());
		getZeitlinienPanel().setAlleAusblenden(!getZeitlinienPanel().isAlleAusblenden());

		getHistogrammRaster().setShowZeitlinien(!getHistogrammRaster().isShowZeitlinien());
		getGanttRaster().setShowZeitlinien(!getGanttRaster().isShowZeitlinien());
	}

	/**
	 * In panel mode the loop climbs from the panel until it reaches a component without a parent,
	 * the top-level container, which must be a Frame for the cast. Returns 100 for parallel, 101
	 * for the other confirmed choice and 102 when the dialog was not confirmed.
	 */
	public int askParallelOderWennNoetig(final boolean parallelMoeglich) {
		Frame parent = null;
		if (createAsPanel) {
			Component comp = getPjpGuiPanel();
			do {
				comp = comp.getParent();
			} while (comp.getParent() != null);
			parent = (Frame) comp;
		} else {
			parent = this;
		}
		final ParallelOderWennNoetig dlg = new ParallelOderWennNoetig(parent, launcher.getTranslator(), parallelMoeglich);
		dlg.setLocationRelativeTo(this);
		dlg.setModal(true);

		dlg.setVisible(true);
		if (dlg.isOk()) {
			if (dlg.isParallel()) {
				return 100;
			} else {
				return 101;
			}
		}
		return 102;
	}

	/**
	 * Returns 200 when the dialog was confirmed and 201 otherwise; it is placed relative to the
	 * panel in panel mode.
	 */
	public int askLaufzeitAnpassen() {
		final LaufzeitAnpassen dlg = new LaufzeitAnpassen(this, launcher.getTranslator());
		dlg.setLocationRelativeTo((dialogParent != null) ? dialogParent : this);
		dlg.setModal(true);

		dlg.setVisible(true);
		if (dlg.isOK()) {
			return 200;
		}
		return 201;

	}

	/**
	 * Uses the top-down and bottom-up toggles without null checks, so the command toolbar must
	 * already exist. The new controller is passed on to the menu, the Gantt model and, when tm is
	 * a KalkulationTableModel, to the calculation model.
	 */
	public void setTerminController(final TerminController controller) {
		terminController = controller;
		getJMenuBar().setIsTerminControllerTopDown(controller.isTopDown());
		bottomUpButton.setSelected(!controller.isTopDown());
		topDownButton.setSelected(controller.isTopDown());
		getGanttModel().setTerminController(controller);
		if(tm instanceof KalkulationTableModel) {
			((KalkulationTableModel)tm).setTerminController(controller);
		}
	}

    /**
     * Created once on the first need; afterwards it is only shrunk to zero size instead of
     * disposed, and doClose disposes it.
     */
    MeldungDialog meldungDialog = null;

    /**
     * The message appears only for a plannable, shown, non-template project with past remaining
     * hours or overbooking above zero. With past hours of 5 and no overbooking only the first
     * section is written; with both, the sections are separated by an empty paragraph. In every
     * other case an existing dialog is shrunk to 0 x 0, which is how treeSelectionListener hides
     * it by passing zero durations.
     */
    private void showStundenInVergangenheitMeldung(final Duration stdInVergangenheit, final Duration ueberbucht) {
        boolean showDialog = false;
        if (getProjektElement().isPlanbar() && isShowing() && !getProjektElement().getIsTemplate() && (stdInVergangenheit.greaterThan(Duration.ZERO_DURATION) || ueberbucht.greaterThan(Duration.ZERO_DURATION))) {
            showDialog = true;
            if (meldungDialog == null) {
                meldungDialog = new MeldungDialog(this, false, getRightSide());
                meldungDialog.setVisible(true);
                meldungDialog.setLocationRelativeTo(getHistogrammScroll());
            }

            String text = "<html>";

            if (stdInVergangenheit.greaterThan(Duration.ZERO_DURATION)) {
                final String header = getLauncher().getTranslator().translate("Es liegen noch Reststunden aus der Vergangenheit vor:");

                final String check1 = getLauncher().getTranslator()
                        .translate("Prüfen, ob die Arbeiten abgeschlossen sind, dann bitte AP auf erledigt setzen");
                final String check2 = getLauncher().getTranslator().translate("Prüfen, ob die Arbeiten noch ausstehen, dann bitte Termin anpassen");

                text += "<b>" + header + " </b>" + DurationFormat.getInstance(2).format(stdInVergangenheit) + "h!<p>&nbsp;&nbsp;&nbsp;\u2022 " + check1
                        + " </p><p>&nbsp;&nbsp;&nbsp;\u2022 " + check2 + " </p>";

                if (ueberbucht.greaterThan(Duration.ZERO_DURATION)) {
                    text += "<p></p>";
                }
            }

            if (ueberbucht.greaterThan(Duration.ZERO_DURATION)) {
                final String header = getLauncher().getTranslator().translate("Es liegen überbuchte AP vor, Überbuchung:");
                final String check = getLauncher().getTranslator().translate("Passen Sie die AP-Planung an.");

                text += "<b>" + header + " </b>" + DurationFormat.getInstance(2).format(ueberbucht) + " h!<p>&nbsp;&nbsp;&nbsp;\u2022 " + check + " </p>";
            }

            text += "</html>";

            meldungDialog.setText(text);
        }
        if (!showDialog && (meldungDialog != null)) {
            meldungDialog.setSize(new Dimension(0, 0));
        }
    }

	/**
	 * Disposed on every new selection while disposeMoreInfoOnSelection is true.
	 */
	MoreInfoDialog moreInfoDialog = null;
	private EMPSObjectListener updateListener;

	/**
	 * Any open dialog is disposed first. Only with a selected ProjektElement is a new one built,
	 * listing its overbooked Arbeitspakete followed by those with remaining hours; the first list
	 * is extended in place, so it must be mutable, and null entries are removed before display.
	 */
	public void showMoreInfoDialog() {
		if (moreInfoDialog != null) {
			moreInfoDialog.dispose();
			moreInfoDialog = null;
		}

		if (getSelectedProjektElement() != null) {
			final ProjektElement element = getSelectedProjektElement();

			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			moreInfoDialog = new MoreInfoDialog(element, this, getGraphic());
			final List<Arbeitspaket> aps = element.getAllUeberbuchteAPs();
			aps.addAll(element.getAllElementsWithReststunden());
			for (final Iterator<Arbeitspaket> iter = aps.iterator(); iter.hasNext();) {
				final Object next = iter.next();
				if (next == null) {
					iter.remove();
				}
			}
			moreInfoDialog.setArbeitspakete(aps);
			moreInfoDialog.setVisible(true);
			moreInfoDialog.setLocationRelativeTo(this);
			setCursor(Cursor.getDefaultCursor());
		}

	}

	/**
	 * For the listed attributes the change is handled on the event thread: a selection event for
	 * the selected node is replayed to the listeners in treeSelectionListeners, and the
	 * calculation table is rebuilt. A beschreibung change only puts the new text into the
	 * description panel; all other attributes are ignored.
	 */
	private EMPSObjectListener getUpdateListener() {
		if (updateListener == null) {
			updateListener = new EMPSObjectAdapter() {
				private final Set<String> attributesToUpdate = new HashSet<String>(Arrays.asList("a_apstatus_id", "a_activity_id",
						"plan", "person_id", "taetigkeitsschluessel_id", "laufzeit_start", "laufzeit_ende", "start_date", "end_date",
						"settings", "is_planstunden_limit", "is_plankosten_limit",
						"ist_buchbar", "plankosten", "dl_planungsstrategie_topdown"));

				@Override
				public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
					if (attributesToUpdate.contains(attribute)) {
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								final TreeSelectionEvent e = new TreeSelectionEvent(this, getProjektTreeModel().generateTreePath(selectedKnoten), true,
										null, null);
								for(final TreeSelectionListener tsl : treeSelectionListeners){
									tsl.valueChanged(e);
								}
								setKalkulationsElement(selectedKnoten);
							}
						});
					} else if (attribute.equalsIgnoreCase("ist_buchbar")) {
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								setKalkulationsElement(selectedKnoten);
							};
						});
					} else if(attribute.equalsIgnoreCase("beschreibung")){
						getPanelBeschreibung().setText(String.valueOf(obj));
					}else if(attribute.equalsIgnoreCase("beschreibung")){
						getPanelBeschreibung().setText(String.valueOf(obj));
					}
				}
			};

		}

		return updateListener;
	}

	/**
	 * True while the histogram is on screen, which requires its tab to be selected and the bottom
	 * panes not hidden by toggleKapa.
	 */
	public boolean isStandardView() {
		return getHistogrammRaster().isShowing();
	}

	/**
	 * Flips the stored setting and shows the result in the raster, the toggle button and the menu.
	 */
	public void toggleViewAnfangsTermin() {
		boolean oldValue = ganttSettingsHolder.getShowAnfangstermin();
		oldValue = !oldValue;
		getGanttRaster().setShowAnfangstermine(oldValue);
		ganttSettingsHolder.setShowAnfangstermin(oldValue);

		showAnfangsTerminButton.setSelected(ganttSettingsHolder.getShowAnfangstermin());
		getJMenuBar().setShowAnfangsTermine(ganttSettingsHolder.getShowAnfangstermin());
	}

	/**
	 * False when no project element is available.
	 */
	public boolean isZpp() {
		return (getProjektElement() != null) ? getProjektElement().isZukunftsProjekt() : false;
	}

	/**
	 * Keeps UNDO_STACK_SIZE steps. Before a change, the check asks the Planungszustand button for
	 * a plannable project, and the change is refused when that request fails; other projects can
	 * always be changed.
	 */
	public UndoStack getUndoStack() {
		if (undoStack == null) {
			undoStack = new UndoStack(UNDO_STACK_SIZE, getLauncher().getTranslator(), getLauncher().getGraphic());

			final UndoStack.ModificationCheck check = new UndoStack.ModificationCheck() {
				@Override
				public boolean isModifiable() {
					if (getProjektElement().isPlanbar() && !getPlanungszustandButton().askPlanungszustand()) {
						return false;
					}
					return true;
				}
			};
			undoStack.addModificationCheck(check);
		}
		return undoStack;
	}

	/**
	 * Collects the Zuordnung with its Planwerte and its Terminverkettungen for both flag values; a
	 * skills Zuordnung also adds its skills, and a Werkvertrag only its Planwerte. For any
	 * non-null input the deletion is wrapped in a container that also records the Arbeitspaket's
	 * a_apstatus_id. A null input skips the container and returns a deletion of an empty list with
	 * no name.
	 */
	public UndoAction getUndoActionForDeleteZuordnung(final IAbstractAPZuordnung toRemove) {
		final List<PersistentEMPSObject> toDelete = new ArrayList<PersistentEMPSObject>();
		String name = null;
		if (toRemove instanceof APZuordnungPerson) {
			final APZuordnungPerson personZuordnung = (APZuordnungPerson) toRemove;
			toDelete.add(personZuordnung);
			toDelete.addAll(personZuordnung.getPlanwerte());
			toDelete.addAll(personZuordnung.getAllTerminverkettungen(true));
			toDelete.addAll(personZuordnung.getAllTerminverkettungen(false));
			name = getLauncher().getTranslator().translate("Personen-Zuordnung löschen");
		} else if (toRemove instanceof APZuordnungTeam) {
			final APZuordnungTeam teamZuordnung = (APZuordnungTeam) toRemove;
			toDelete.add(teamZuordnung);
			toDelete.addAll(teamZuordnung.getPlanwerte());
			toDelete.addAll(teamZuordnung.getAllTerminverkettungen(true));
			toDelete.addAll(teamZuordnung.getAllTerminverkettungen(false));
			name = getLauncher().getTranslator().translate("Team-Zuordnung löschen");
		} else if (toRemove instanceof APZuordnungSkills) {
			final APZuordnungSkills skillsZuordnung = (APZuordnungSkills) toRemove;
			toDelete.add(skillsZuordnung);
			toDelete.addAll(skillsZuordnung.getPlanwerte());
			toDelete.addAll(skillsZuordnung.getSkills());
			toDelete.addAll(skillsZuordnung.getAllTerminverkettungen(true));
			toDelete.addAll(skillsZuordnung.getAllTerminverkettungen(false));
			name = getLauncher().getTranslator().translate("Qualifikations-Zuordnung löschen");
		} else if (toRemove instanceof ExternesAPWerkVertrag) {
			final ExternesAPWerkVertrag werkvertrag = (ExternesAPWerkVertrag) toRemove;
			((List) toDelete).add(werkvertrag);
			toDelete.addAll(werkvertrag.getPlanwerte());
			name = getLauncher().getTranslator().translate("Externes Arbeitspaket Werkvertrag löschen");
		}
		if (toRemove instanceof IAbstractAPZuordnung) {
			final UndoActionContainer ret = new UndoActionContainer(name);
			ret.addUndoAction(new UndoActionDeleteObjects(toDelete));
			ret.addUndoAction(new UndoActionSetDataElement(toRemove.getArbeitspaket(), "a_apstatus_id"));
			return ret;
		}
		return new UndoActionDeleteObjects(toDelete, name);

	}

	/**
	 * One create step per known type, named after it; an input of another type yields a container
	 * without steps or name.
	 */
	public UndoAction getUndoActionForCreateZuordnung(final IAbstractAPZuordnung toRemove) {
		final UndoActionContainer undo = new UndoActionContainer();
		if (toRemove instanceof APZuordnungPerson) {
			final APZuordnungPerson personZuordnung = (APZuordnungPerson) toRemove;
			undo.addUndoAction(new UndoActionCreateObject(personZuordnung));
			undo.setName(getLauncher().getTranslator().translate("Personen-Zuordnung erstellen"));
		} else if (toRemove instanceof APZuordnungTeam) {
			final APZuordnungTeam teamZuordnung = (APZuordnungTeam) toRemove;
			undo.addUndoAction(new UndoActionCreateObject(teamZuordnung));
			undo.setName(getLauncher().getTranslator().translate("Team-Zuordnung erstellen"));
		} else if (toRemove instanceof APZuordnungSkills) {
			final APZuordnungSkills skillsZuordnung = (APZuordnungSkills) toRemove;
			undo.addUndoAction(new UndoActionCreateObject(skillsZuordnung));
			undo.setName(getLauncher().getTranslator().translate("Qualifikations-Zuordnung erstellen"));
		} else if (toRemove instanceof ExternesAPWerkVertrag) {
			final ExternesAPWerkVertrag werkvertrag = (ExternesAPWerkVertrag) toRemove;
			undo.addUndoAction(new UndoActionCreateObject(werkvertrag));
			undo.setName(getLauncher().getTranslator().translate("Externes Arbeitspaket Werkvertrag erstellen"));
		}
		return undo;
	}

	/**
	 * Lets embedding code reach the frame and run or check initialize when the content is shown as
	 * a panel instead of a frame.
	 */
	public class PjpGuiPanel extends JMABPanel {
		public PjpGuiPanel() {
			super(launcher);
		}

		public PJPGui getPjpGui() {
			return PJPGui.this;
		}

		public boolean isInitialized(){
			return initialized;
		}

		public void initialize(){
			PJPGui.this.initialize();
		}
	}

	/**
	 * The object store is synchronized on a new thread, and only afterwards is the waiting dialog
	 * hidden and disposed on the event thread, along with the default cursor; without a dialog
	 * nothing visible changes.
	 */
	public void hideWaitingDialog() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				getDataServer().getObjectStore().synchronize();

				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						if (wd != null) {
							wd.setVisible(false);
							wd.dispose();
							wd = null;
							setCursor(Cursor.getDefaultCursor());
						}
					}
				});
			}
		}).start();
	}

	private WaitingDialog wd = null;

	private ModuleInterface pjp;

	/**
	 * Shows at most one waiting dialog at a time, together with the wait cursor; hideWaitingDialog
	 * removes both.
	 */
	public void showWaitingDialog() {
		if (wd == null) {
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			wd = new WaitingDialog(this, getLauncher().getTranslator(), getLauncher().getTranslator().translate("Terminverschiebung"));
			wd.setVisible(true);
		}
	}

	public ModuleInterface getPJP() {
		return pjp;
	}

	public void setPJP(final ModuleInterface pjp) {
		this.pjp = pjp;
	}

	public boolean getAskPlanungszustandStart(){
		return getPlanungszustandButton().isShowNextTime(false);
	}

	public boolean getAskPlanungszustandStop(){
		return getPlanungszustandButton().isShowNextTime(true);
	}

	public void setAskPlanungszustandStart(final boolean askPlanungszustandStart) {
		getPlanungszustandButton().setShowNextTime(false, askPlanungszustandStart);
	}

	public void setAskPlanungszustandStop(final boolean askPlanungszustandStop) {
		getPlanungszustandButton().setShowNextTime(true, askPlanungszustandStop);
	}

	/**
	 * The module's frame when a module is set, otherwise this frame.
	 */
	public Frame getParentFrame() {
		final JFrame root;

		if (pjp != null) {
			root = pjp.getFrame();
		} else {
			root = this;
		}

		return root;
	}

	public boolean showExtendedAttributes() {
		return true;
	}

	public Translator getTranslator() {
		return launcher.getTranslator();
	}

	/**
	 * Returns null when the input is cancelled. A non-numeric entry, or one above maxPufferzeit,
	 * shows an error and asks again recursively with the same defaults; with a maximum of 10,
	 * entering 12 leads to the error and a new prompt, while 7 is returned.
	 */
	public Integer askForPufferzeit(final int defaultPufferzeit, final int maxPufferzeit) {
		Integer ret = null;
		final String message = String.format(getTranslator().translate("Bitte Mindestpufferzeit eingeben (maximal %d Tage)"), maxPufferzeit);
		final String input = JOptionPane.showInputDialog(this, message, "" + defaultPufferzeit);
		if(input != null) {
			try {
				ret = Integer.valueOf(input);
				if(ret > maxPufferzeit) {
					throw new NumberFormatException();
				}
			} catch (final NumberFormatException e) {
				final String error = String.format(
						getTranslator().translate("Bitte gültige Zahl zwischen %d und %d eingeben!"), 0, maxPufferzeit);
				JOptionPane.showMessageDialog(this, error, getTranslator().translate("Fehler"), JOptionPane.ERROR_MESSAGE);
				return askForPufferzeit(defaultPufferzeit, maxPufferzeit);
			}
		}
		return ret;
	}

}
