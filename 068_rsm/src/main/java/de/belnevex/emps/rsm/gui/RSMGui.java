/*
 * Builds the resource-planning window: a tree of organisation and project elements on the left
 * with a calculation table below it, and on the right a switchable card view (Gantt or one of
 * three utilization rasters) above a stacked capacity histogram. Nearly every option is read from
 * and written back to the module's properties, and each setter pushes its value into the tree
 * model, capacity model or Gantt model. A tree selection hands the work to a one-thread executor,
 * which loads the node into the shared capacity model and swaps the calculation-table model.
 * Listeners on the capacity model then write per-row utilization into the Gantt and utilization
 * rasters. Scroll bars are coupled so tree rows, raster rows and histogram columns stay aligned.
 * The frame can also stream every tree node with its capacity series into a compressed snapshot,
 * and export the active utilization view to Excel.
 */
package de.belnevex.emps.rsm.gui;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.table.editor.AbstractTableCellEditor;
import de.belnevex.base.ui.tree.AscTree;
import de.belnevex.base.ui.waitingDialog.WaitingDialog;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABComboBox;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABTable;
import de.belnevex.base.util.rrm.components.JMABToggleButton;
import de.belnevex.base.util.rrm.components.JMultiLineToolTip;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.base.util.rrm.components.MultiLineToolTipUI;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.diagramm.gantt.GanttRaster;
import de.belnevex.emps.base.ui.diagramm.histogram.AbrechnungsEinheit;
import de.belnevex.emps.base.ui.diagramm.histogram.HistogramModelListener;
import de.belnevex.emps.base.ui.diagramm.histogram.HistogramRaster;
import de.belnevex.emps.base.ui.diagramm.histogram.HistogramType;
import de.belnevex.emps.base.ui.diagramm.histogram.MoreInfoListener;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.FixedZoomAction;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.JahresansichtAction;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.MonatsansichtAction;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.QuartalsansichtAction;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.ScalingLockedAction;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.TagesansichtAction;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.WochenansichtAction;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.Zeitachse;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.ZoomInAction;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.ZoomOutAction;
import de.belnevex.emps.base.ui.diagramm.histogram.selection.SelectionHandler;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Jahresleiste;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Monatsleiste;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Quartalsleiste;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Tagesleiste;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Wochenleiste;
import de.belnevex.emps.base.ui.diagramm.kpi.AbstractUtilizationModel;
import de.belnevex.emps.base.ui.diagramm.kpi.UtilizationModel;
import de.belnevex.emps.base.ui.diagramm.kpi.UtilizationModelListener;
import de.belnevex.emps.base.ui.diagramm.kpi.UtilizationRaster;
import de.belnevex.emps.base.ui.kalkulationsTabelle.KalkulationTableModelTeamSkillLieferLeistungsart;
import de.belnevex.emps.base.ui.kalkulationsTabelle.KalkulationTableModelZuordnungBuchbar;
import de.belnevex.emps.base.ui.kalkulationsTabelle.KalkulationTableModelZuordnungBuchbarNichtPlanbar;
import de.belnevex.emps.base.ui.kalkulationsTabelle.KalkulationTableModelZuordnungTeamNichtBuchbar;
import de.belnevex.emps.base.ui.kalkulationsTabelle.KalkulationsTableModelPersonalEinsatz;
import de.belnevex.emps.base.ui.kalkulationsTabelle.KalkulationsTableModelVirtuellesAP;
import de.belnevex.emps.base.ui.kalkulationsTabelle.KalkulationsTableRenderer;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationTableModelBase;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationTableModelNull;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntryAction;
import de.belnevex.emps.base.ui.mab.JTreeToolTip;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableModelExcelCreator;
import de.belnevex.emps.rsm.Rsm;
import de.belnevex.emps.rsm.action.KPIToExcelAction;
import de.belnevex.emps.rsm.action.SetSelectionHandlerAction;
import de.belnevex.emps.rsm.gui.selection.SelectionHandlerMoreInfoNichtGebucht;
import de.belnevex.emps.rsm.gui.selection.SelectionHandlerMoreInfoPEP;
import de.belnevex.emps.rsm.gui.selection.SelectionHandlerMoreInfoProjekttyp;
import de.belnevex.emps.rsm.gui.selection.SelectionHandlerMoreInfoUrlaub;
import de.belnevex.emps.rsm.gui.selection.SelectionHandlerMoreInfoVirtuelleAPs;
import de.belnevex.emps.rsm.gui.selection.SelectionHandlerSumme;
import de.belnevex.emps.rsm.gui.selection.SelectionHandlerTaetigkeiten;
import de.belnevex.emps.rsm.model.RSMTreeGanttModel;
import de.belnevex.emps.rsm.model.RSMTreeModel;
import de.belnevex.emps.rsm.model.RSMTreeModel.ViewType;
import de.belnevex.emps.rsm.model.hilfsObjekte.RSMTreeObject;
import de.belnevex.emps.rsm.model.kalkulationsTabelle.KalkulationsTableModelPerson;
import de.belnevex.emps.rsm.model.kalkulationsTabelle.KalkulationsTableModelResourceProjekt;
import de.belnevex.emps.rsm.model.kalkulationsTabelle.KalkulationsTableModelResourceProjektNichtPlanbar;
import de.belnevex.emps.rsm.model.kalkulationsTabelle.KalkulationsTableModelTeam;
import de.belnevex.emps.rsm.model.kapa.ResourceKapaModel;
import de.belnevex.emps.rsm.model.kapa.SimpleDataSourceWithKey;
import de.belnevex.emps.rsm.model.utilization.RSMUtilizationModel;
import de.belnevex.emps.rsm.snapshot.Snapshot;
import de.belnevex.emps.rsm.snapshot.file.SnapshotFile;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMApZuordnungDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMDataCollectionBase;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMOrgaDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMProjektElementDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoPEPEntryDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoUrlaubDataCollection;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaketGruppe;
import de.belnevex.emps.server.dataModel.interfaces.HasStandort;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.kapa.PersonInTeam;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XTeamXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.DeflaterOutputStream;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JToolTip;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The frame passes itself to the time-unit actions, selection handlers, menu bar, context menu and
 * calculation-table models, so most of those collaborators call back into its public getters and
 * setters.
 */
public class RSMGui extends JFrame implements Zeitachse, AbstractRSMGui {
	private static final Logger log = LoggerFactory.getLogger(RSMGui.class);

	/**
	 * Callback interface for a snapshot chosen for comparison; instances are kept in
	 * compareViewListenerList through the add and remove methods below.
	 */
	public interface CompareViewListener {
		void compareViewSet(SnapshotFile snapshot);
	}
	/**
	 * Source of module properties, translator, graphics, colours, rights and the dataserver; the
	 * KPI view adapters also return it as their RRMHandler.
	 */
	private final LauncherInterface launcher;
	private JEMPSTree tree;
	/**
	 * Starts as an empty placeholder from getTreeModel and is replaced by the model that
	 * initialize builds on a background thread.
	 */
	private RSMTreeModel treeModel;
	private JSplitPane horizontalSplitPane;
	private JScrollPane projektTreeScroll;
	private JScrollPane kpiScroll;
	private GanttRaster ganttRaster;
	private RSMTreeGanttModel ganttModel;
	private Wochenleiste kopfleisteWoche;
	private JSplitPane rightSide;
	private JScrollPane histogrammScroll;
	private HistogramRaster histogrammRaster;
	/**
	 * A single worker thread, so capacity recalculations from tree selections and time-unit
	 * changes queue up and run one after another in submission order, never in parallel.
	 */
	private ExecutorService executorService;
	private Quartalsleiste kopfleisteQuartal;
	private Monatsleiste kopfleisteMonat;
	private Tagesleiste kopfleisteTag;
	private JMABMenuBar toolBarZeiteinheit;
	private JComboBox zoomFaktorComboBox;
	private JMABMenuBar toolBarZoom;
	private RSMMenuBar jMenuBar;
	private JToggleButton toggleButtonScalingLocked;
	private JPanel projektTreeHeader;
	private JPanel ganttHeaderMonat;
	private JPanel toolbarPanel;
	private RSMKontextMenue kontextMenue;
	private JLabel treeHeader;
	private JSplitPane leftSide;
	private JScrollPane kalkulationsTableScroll;
	private JMABTable kalkulationsTable;
	private Jahresleiste kopfleisteJahr;
	/**
	 * Loaded from and saved to the "kapaEinheit" property as a Base64 string of a Java-serialised
	 * object.
	 */
	private AbrechnungsEinheit abrechnungsEinheit;

	private ResourceKapaModel kapaModel;
	private ButtonGroup group;
	boolean disposeMoreInfoOnSelection = true; 
	protected ProjektKnoten selectedKnoten;
	private RSMTreeCellRenderer treeRenderer;
	/**
	 * Both ends of the time range are read lazily from properties as epoch milliseconds and
	 * default to the current calendar year.
	 */
	private DateUtil laufzeitEnde;
	private DateUtil laufzeitStart;
	/**
	 * Set by the constructor from the caller's map; when it stays null, getRootElement fills it
	 * from a team name search.
	 */
	private OrganisationsElement rootElement;
	/**
	 * Working-day calendar shared by the header bars, rasters and Gantt model; getWorkingDayModel
	 * resolves it through a chain of fallbacks.
	 */
	private WorkingDayModel wdModel;
	private KalkulationsTableModelPerson kalkulationsTableModelPerson;
	private KalkulationsTableModelTeam kalkulationsTableModelTeam;
	private KalkulationsTableModelResourceProjekt kalkulationsTableModelResourceProjekt;
	private KalkulationTableModelTeamSkillLieferLeistungsart kalkulationsTableModelXLLA;
	private TreeSelectionListener treeSelectionListener;
	private final Rsm rsm;
	/**
	 * Holds the compare-view callbacks; adding the same listener twice keeps two entries, and
	 * remove drops one of them.
	 */
	private final List<CompareViewListener> compareViewListenerList = new ArrayList<>();
	/**
	 * The Summe and Tätigkeiten handlers are created once and compared by identity in
	 * setSelectionHandler to decide which toggle button lights up.
	 */
	private SelectionHandler selectionHandlerSumme;
	private SelectionHandler selectionHandlerTaetigkeiten;
	private JMABMenuBar toolbarKapaSelection;
	private JToggleButton toggleButtonKapaTaetigkeiten;
	private JToggleButton toggleButtonKapaInfo;
	private JToggleButton toggleButtonKapaSumme;
	private MoreInfoListener moreInfoListener;
	private SelectionHandlerMoreInfoProjekttyp selectionHandlerMoreInfoProjekttyp;
	private SelectionHandlerMoreInfoVirtuelleAPs selectionHandlerMoreInfoVirtuelleAPs;
	private SelectionHandlerMoreInfoNichtGebucht selectionHandlerMoreInfoNichtGebucht;
	private SelectionHandlerMoreInfoUrlaub selectionHandlerMoreInfoUrlaub;
	private JMABMenuBar toolBarKPI;
	private JComboBox kpiViewComboBox;
	private JPanel kpiCardPane;
	private UtilizationRaster utilizationRasterAchieved;
	private CardLayout kpiCardLayout;
	/**
	 * One model shared by all three utilization rasters, built over the live tree and the shared
	 * capacity model.
	 */
	private AbstractUtilizationModel utilizationModel;
	private KPIToExcelAction kpiExcelAction;
	private SelectionHandlerMoreInfoPEP selectionHandlerMoreInfoPEP;

	/**
	 * The constant's name() is the CardLayout key of its card, while getName() returns the
	 * translated label. The combo box lists views in the order addKPIView registered them, not in
	 * declaration order.
	 */
	public static enum KPIVIEW {
		/**
		 * Labels and descriptions are translated once, when the enum class is initialised, so they
		 * keep the language active at that moment.
		 */
		GANTT(new TranslatableString("Gantt-Ansicht").toString(), new TranslatableString("Zeigt im ersten Quadranten die Team-Zugehörigkeit der Personen, sowie die Laufzeit von Arbeitspaketen und Projekten in einem Gantt-Diagramm an").toString()),
		KPI_UTILIZATION_CAPACITY(new TranslatableString("KPI-Ansicht: Utilization (Kapazität)").toString(), new TranslatableString("Zeigt im ersten Quadranten die Kennzahl \"Utlization\" an, welche kennzeichnet, wie hoch der Anteil der externen Projekttätigkeiten an der Sollzeit ist.").toString()),
		KPI_UTILIZATION_ACHIEVED  (new TranslatableString("KPI-Ansicht: Utilization (Gesamt geleistet)").toString(), new TranslatableString("Zeigt im ersten Quadranten die Kennzahl \"Utlization\" an, welche kennzeichnet, wie hoch der Anteil der externen Projekttätigkeiten an den insgesamt geleisteten Stunden ist.").toString()),
		KPI_AUSLASTUNG  (new TranslatableString("KPI-Ansicht: Auslastung").toString(), new TranslatableString("Zeigt im ersten Quadranten die Auslastung an, welche anhand des Quotienten aus geleisteten Stunden und Sollarbeitszeit ermittelt wird.").toString()),
		;

		/**
		 * This field differs from Enum.name(): it holds the display label, while name() still
		 * returns the constant identifier used for the card layout.
		 */
		private final String name;
		private final String description;
		
		private KPIVIEW(String name, String description) {
			this.name = name;
			this.description = description;
		}

		public String getName() {
			return name;
		}
		
		@Override
		public String toString() {
			return getName();
		}
		
		/**
		 * Every view except the Gantt chart has a table of values that exportToExcel can write
		 * out.
		 */
		public boolean canExportToExcel() {
			return this != GANTT;
		}
		
		public String getDescription() {
			return description;
		}
	}

	public void addCompareViewListener(CompareViewListener listener) {
		compareViewListenerList.add(listener);
	}

	public void removeCompareViewListener(CompareViewListener listener) {
		compareViewListenerList.remove(listener);
	}

	public ModuleInterface getModuleInterface() {
		return rsm;
	}

	/**
	 * Uses the tree field directly, so getTree must already have run; the constructor ensures this
	 * through initialize.
	 */
	public void addTreeSelectionListener(TreeSelectionListener tsl) {
		tree.addTreeSelectionListener(tsl);
	}

	/**
	 * The root element comes from the map's OBJECT key. For an AP assignment, the assigned resource
	 * is used as root. Any other type, or an empty map, leaves it null, and getRootElement() then
	 * falls back to the first team the name search returns.
	 */
	public RSMGui(final LauncherInterface launcher, final Map<Integer, Object> map, Rsm rsm) {
		// An empty map leaves rootElement null; a map whose OBJECT entry is neither an AP
		// assignment nor an organisation element does the same.
		if(!map.isEmpty()) {
			Object element = map.get(ModuleInterface.OBJECT);
			if(element instanceof IAbstractAPZuordnung) {
				rootElement = ((IAbstractAPZuordnung) element).getZugewieseneRessource();
			} else if(element instanceof OrganisationsElement) {
				rootElement = (OrganisationsElement) element;
			}
		}

		this.launcher = launcher;
		
		
		this.rsm = rsm;
		// Passes the field as it stands, which is still null when the map supplied no usable
		// element, because the getRootElement fallback has not run yet.
		getLauncher().setUserSelectedObject(rootElement);
		// Visibility options are set on the launcher before initialize creates any component.
		getLauncher().setVisibilityOption("$ModulZ", "M_RSM");
		getLauncher().setVisibilityOption("$ModulR", "M_RSM");
		getLauncher().setVisibilityOption("$ModulPPZ", "M_RSM");
		getLauncher().setVisibilityOption("$TeamOrSkill", "L_TeamZuordnung");

		setIconImage(launcher.getIconsForModul("RSM").getImage());

		// Runs on a later EDT turn, after the toolbar exists, and clicks the time-unit button that
		// matches the stored resolution so its action runs as if the user had chosen it. Codes 1
		// to 5 map to components 0 to 4 in the order the buttons were added (day, week, month,
		// quarter, year); stored value 3 gives component 2, the month button. Any other code
		// leaves button null and nothing is clicked.
		SwingUtilities.invokeLater(() -> {
			Component button = null;
			switch (getAufloesung()) {
				case 1: {
					button = getToolbarZeiteinheit().getComponent(0);
					break;
				}
				case 2: {
					button = getToolbarZeiteinheit().getComponent(1);
					break;
				}
				case 3: {
					button = getToolbarZeiteinheit().getComponent(2);
					break;
				}
				case 4: {
					button = getToolbarZeiteinheit().getComponent(3);
					break;
				}
				case 5: {
					button = getToolbarZeiteinheit().getComponent(4);
					break;
				}
			}
			if (button instanceof AbstractButton) {
				((AbstractButton)button).doClick();
			}
		});
		// The views are added only after initialize has built the card pane's surroundings. Each
		// addKPIView call rebuilds the combo box and KPI menu, and the returned adapter takes a
		// rights id that can hide the view. Both utilization views share one id, so one rights
		// entry governs both.
		initialize();
		addKPIView(KPIVIEW.GANTT, getGanttRaster()).setEMPSModulAbbildId("M_RSM.D_GanttRaster");
		addKPIView(KPIVIEW.KPI_UTILIZATION_ACHIEVED, getUtilizationRasterAchieved()).setEMPSModulAbbildId("M_RSM.F_KPI.D_Utilization");
		addKPIView(KPIVIEW.KPI_UTILIZATION_CAPACITY, getUtilizationRasterCapacity()).setEMPSModulAbbildId("M_RSM.F_KPI.D_Utilization");
		addKPIView(KPIVIEW.KPI_AUSLASTUNG, getUtilizationRasterAuslastung()).setEMPSModulAbbildId("M_RSM.F_KPI.D_Auslastung");

	}

	private void initialize() {
		// Each setX(getX()) pair below re-applies the stored property to the models and writes it
		// back; it also forces lazy creation of the histogram raster, Gantt model and capacity
		// model in a fixed order.
		setJMenuBar(getJMenuBar());

		setAbrechnungsEinheit(getAbrechnungsEinheit());

		setShowFertigstellung(getShowFertigstellung());
		setShowGeleistet(getShowGeleistet());
		setArbeitszeitNetto(getArbeitszeitNetto());
		setVerteilterUrlaubInNettoArbeitszeit(isVerteilterUrlaubInNettoArbeitszeit());
		setShowPlan(getShowPlan());
		setShowGeleistetInErledigt(getShowGeleistetInErledigt());
		setUeberUnterLastGelbLimit(getUeberUnterLastGelbLimit());
		setUeberUnterLastRotLimit(getUeberUnterLastRotLimit());
		setShowOnlyUeberlastung(getShowOnlyUeberlastung());
		setIgnoreErledigt(getIgnoreErledigt());
		setIgnoreRuht(getIgnoreRuht());
		setIgnorePlanung(getIgnorePlanung());
		setAufloesung(getAufloesung());
		setTypeAbwesenheiten(getTypeAbwesenheiten());

		// standardmäßig nach Projekttyp gruppieren
		boolean groupByProjekttyp = launcher.getPropertiesForModule("RSM").getProperty("groupByProjektTyp", "true").equals("true");
		// Any stored value other than the exact string "true" groups by AP status; a missing
		// property counts as "true".
		if(groupByProjekttyp) {
			groupTaetigkeitenByProjekttyp();
		} else {
			groupTaetigkeitenByAPStatus();
		}
		getJMenuBar().setGroupByProjektTyp(groupByProjekttyp);

		setLayout(new BorderLayout());
		add(getHorizontalSplitPane(), BorderLayout.CENTER);
		add(getToolbarPanel(), BorderLayout.NORTH);

		// Closing disposes only this frame; the executor thread created by getExecutorService is
		// not shut down here.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		setSize(780, 580);

		// Queued after the proportional location that getLeftSide scheduled when the split pane
		// was first built, so all three dividers end at 300 pixels.
		SwingUtilities.invokeLater(() -> {
			getRightSide().setDividerLocation(300);
			getLeftSide().setDividerLocation(300);
			getHorizontalSplitPane().setDividerLocation(300);
		});

		// Shown while the real tree model is built; the background thread disposes it on the EDT
		// once the model is ready.
		final WaitingDialog wd = new WaitingDialog(this, getLauncher().getTranslator() , launcher.translateModul("RSM"));
		wd.setVisible(true);

		// Builds the tree model off the EDT because it loads data for the root. Only the finished
		// model is handed to Swing, inside invokeLater.
		new Thread(() -> {
			RSMTreeModel model = new RSMTreeModel(getRootElement(), launcher.getTranslator()); 
			model.setIgnoreErledigt(getIgnoreErledigt());
			model.setIgnorePlanung(getIgnorePlanung());
			model.setIgnoreRuht(getIgnoreRuht());
			model.setLaufzeit(getLaufzeitStart(), getLaufzeitEnde());
			model.setShowBuchungspflichtige(getShowBuchungspflichtige());
			model.setShowNichtBuchungspflichtige(getShowNichtBuchungspflichtige());

			RSMTreeModel.ViewType viewType = getViewType();

			// A person root cannot use the ProjektTeam view, so it is swapped for
			// PersonArbeitspaket. setViewType acts on the model held in the treeModel field, which
			// is replaced by the new model only afterwards on the EDT.
			if(isCalledOnPerson() && viewType == RSMTreeModel.ViewType.ProjektTeam) {
				setViewType(RSMTreeModel.ViewType.PersonArbeitspaket);
			} else {
				model.setViewType(viewType);
				getJMenuBar().setViewType(viewType);
				updateTreeHeaderText(viewType);
			}

			getJMenuBar().setShowBuchungspflichtige(getShowBuchungspflichtige(), getShowNichtBuchungspflichtige());

			// Swaps the models on the EDT so the tree never sees a half-built model; the menu bar
			// learns whether the root is a person only at this point.
			SwingUtilities.invokeLater(() -> {
				wd.dispose();
				treeModel = model;
				getTree().setModel(model);
				getJMenuBar().setForPerson(model.hasPersonAsRoot());
			});
		}).start();
		// getRootElement applies its fallback here, so the title has a name even when the map
		// supplied none.
		setTitle(launcher.translateModul("RSM") + " - " + getRootElement().getName());
	}


	private String tr(String string) {
		return getLauncher().getTranslator().translate(string);
	}

	/**
	 * Lazily created because initialize calls it before setJMenuBar; later calls return the same
	 * RSMMenuBar.
	 */
	@Override
	public RSMMenuBar getJMenuBar() {
		if(jMenuBar==null) {
			jMenuBar = new RSMMenuBar(this);
		}
		return jMenuBar;
	}

	private JPanel getToolbarPanel() {
		if(toolbarPanel == null) {
			toolbarPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
			toolbarPanel.add(getToolbarKapaSelection());
			toolbarPanel.add(getToolbarZeiteinheit());
			toolbarPanel.add(getToolbarZoom());
			// The KPI toolbar is added only when the rights check on the root element allows
			// reading; the combo box may still be created elsewhere without being shown.
			if(launcher.getRechtForOberflaechenElement("m_rsm.f_kpi", null, getRootElement()).isReadable()) {
				toolbarPanel.add(getToolbarKPI());
			}
		}
		return toolbarPanel;
	}

	private JMABMenuBar getToolbarKapaSelection() {
		if(toolbarKapaSelection == null) {
			toolbarKapaSelection = new JMABMenuBar(launcher);
			toolbarKapaSelection.add(getToggleButtonKapaTaetigkeiten());
			toolbarKapaSelection.add(getToggleButtonKapaInfo());
			toolbarKapaSelection.add(getToggleButtonKapaSumme());
			// Makes the three selection tools mutually exclusive; setSelectionHandler then decides
			// which of them is selected.
			ButtonGroup bg = new ButtonGroup();
			bg.add(getToggleButtonKapaTaetigkeiten());
			bg.add(getToggleButtonKapaInfo());
			bg.add(getToggleButtonKapaSumme());
			// Replaces the Tätigkeiten handler that getHistogrammRaster installed with null, so
			// the histogram starts with the Kapa-Info tool selected.
			setSelectionHandler(null);
		}
		return toolbarKapaSelection;
	}

	private JToggleButton getToggleButtonKapaSumme() {
		if(toggleButtonKapaSumme == null) {
			// The Summe tool uses the shared Summe handler; the Kapa-Info button below uses a null
			// handler.
			toggleButtonKapaSumme = createSelectionToggleButton(new SetSelectionHandlerAction(this, getLauncher().getGraphic().getIconsForAnything().getSumme(), getSelectionHandlerSumme()), tr("Summe"), tr("Zeigt die summarischen Werte der Tabellenansicht für den ausgewählten Zeitraum. Kann nur auf Ressourcen (Firma, Team oder Person) aufgerufen werden."));
			toggleButtonKapaSumme.setPreferredSize(new Dimension(23, 23));
		}
		return toggleButtonKapaSumme;
	}

	private JToggleButton getToggleButtonKapaInfo() {
		if(toggleButtonKapaInfo == null) {
			toggleButtonKapaInfo = createSelectionToggleButton(new SetSelectionHandlerAction(this, getLauncher().getGraphic().getIconsForNavigation().getStatistics().getIconCopy(), null), tr("Kapa-Info"), tr("Listet die Werte aller Säulen des Kapa-Graphen monatsweise auf."));
			toggleButtonKapaInfo.setPreferredSize(new Dimension(23, 23));
		}
		return toggleButtonKapaInfo;
	}

	private JToggleButton getToggleButtonKapaTaetigkeiten() {
		if(toggleButtonKapaTaetigkeiten == null) {
			toggleButtonKapaTaetigkeiten = createSelectionToggleButton(new SetSelectionHandlerAction(this, getLauncher().getGraphic().getIconsForAnything().getTaetigkeiten(), getSelectionHandlerTaetigkeiten()), tr("Tätigkeiten"), tr("Listet alle AP und LUL für den gewählten Zeitraum mit Plan- und Istwerten auf. Kann nur auf Ressourcen (Firma, Team oder Person) aufgerufen werden."));
			toggleButtonKapaTaetigkeiten.setPreferredSize(new Dimension(23, 23));
		}
		return toggleButtonKapaTaetigkeiten;
	}

	/**
	 * Builds a multi-line HTML tooltip from a bold header, a fixed usage hint and the
	 * tool-specific text. Its width is the preferred width of a label showing the header plus 20
	 * pixels; a header label 180 pixels wide gives a 200 by 200 tooltip.
	 */
	private JToggleButton createSelectionToggleButton(Action action,
			String header, String text) {
		String headerHTML = String.format("<html><b>" + tr("Selektions-Werkzeug '%s'") + "</b>", header);
		String hinweis = tr("Benutzen Sie das Werkzeug, in dem Sie per Drag&Drop einen Zeitraum im Kapa-Diagramm auswählen.");
		String content = String.format(hinweis + "<br><br>%s", text);
		String toolTip = String.format(headerHTML + "<hr>" + content + "</html>");
		final int width = new JLabel(headerHTML).getPreferredSize().width + 20;
		JToggleButton ret = new JToggleButton(action) {
			@Override
			public JToolTip createToolTip() {
				JToolTip ret = super.createToolTip();
				ret.setPreferredSize(new Dimension(width, width));
				return ret;
			}
		};
		ret.setToolTipText(toolTip);
		return ret;
	}

	/**
	 * Adds the toggle to the toolbar and returns it for the caller's ButtonGroup; the order of
	 * these calls sets the component indices the constructor's resolution switch relies on.
	 */
	private AbstractButton createToolBarButton(Action action, final JMABMenuBar tb) {
		JToggleButton ret = new JMABToggleButton(launcher, action);
		tb.add(ret);
		return ret;
	}

	private JMABMenuBar getToolbarKPI() {
		if(toolBarKPI == null) {
			toolBarKPI = new JMABMenuBar(launcher);
			toolBarKPI.add(getKPIViewComboBox());
			JButton button = new JButton(getKPIExcelAction());
			toolBarKPI.add(button);
			button.setHideActionText(true);
		}
		return toolBarKPI;
	}

	/**
	 * Shared by the KPI toolbar button and setKPIView, which calls update() after every view
	 * change.
	 */
	public KPIToExcelAction getKPIExcelAction() {
		if(kpiExcelAction == null) {
			kpiExcelAction = new KPIToExcelAction(this);
		}
		return kpiExcelAction;
	}
	
	/**
	 * Rebuilds the combo from registered views minus those hidden by rights, then restores the
	 * previous choice. If that choice is gone or was never set, the first remaining view is
	 * selected. The menu bar receives the same visible list in registration order.
	 */
	private void refreshKPIViewComboBox() {
		Object selectedItem = getKPIViewComboBox().getSelectedItem();
		// Adding the first item to an emptied combo selects it, so the item listener may switch
		// the card before the old selection is restored below.
		getKPIViewComboBox().removeAllItems();
		for (KPIVIEW view : kpiViews) {
			if(!invisibleKPIViews.contains(view)) {
				getKPIViewComboBox().addItem(view);
			}
		}
		getKPIViewComboBox().setSelectedItem(selectedItem);
		if(getKPIViewComboBox().getSelectedItem() == null) {
			getKPIViewComboBox().setSelectedIndex(0);
		}
		List<KPIVIEW> views = new ArrayList<>(kpiViews);
		views.removeAll(invisibleKPIViews);
		getJMenuBar().updateKPIMenu(views);
	}

	/**
	 * The item listener switches the card only on a SELECTED event (state change 1). On a change
	 * the combo fires DESELECTED for the old view first and SELECTED for the new one second, so
	 * the tooltip ends up describing the newly chosen view.
	 */
	private JComboBox getKPIViewComboBox() {
		if(kpiViewComboBox == null) {
			kpiViewComboBox = new JMABComboBox(launcher) {
				@Override
				public JToolTip createToolTip() {
					JMultiLineToolTip tip = new JMultiLineToolTip();
					tip.setComponent(this);
					return tip;
				}
			};
			kpiViewComboBox.addItemListener(e -> {
				KPIVIEW view = (KPIVIEW)e.getItem();
				if(1 == e.getStateChange()) {
					setKPIView(view);
				}
				getKPIViewComboBox().setToolTipText(MultiLineToolTipUI.getToolTipText(view.getName(), view.getDescription()));
			});
			// Gives each dropdown row its own tooltip with the view's description while the list
			// is open.
			kpiViewComboBox.setRenderer(new BasicComboBoxRenderer() {
				@Override
				public Component getListCellRendererComponent(JList list, Object value, int index,
						boolean isSelected, boolean cellHasFocus) {
					Component ret = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
					if(value instanceof KPIVIEW) {
						KPIVIEW kpiview = (KPIVIEW) value;
						setToolTipText(StringUtils.toolTipTextHMTL(kpiview.getDescription()));
					}
					return ret;
				}
			});
		}
		return kpiViewComboBox;
	}

	/**
	 * @param kpiView the kpiView to set
	 */
	protected void setKPIView(KPIVIEW kpiView) {
		getKPICardLayout().show(getKPICardPane(), kpiView.name());
		getKPIViewComboBox().setSelectedItem(kpiView);
		getJMenuBar().setKPIView(kpiView);
		getKPIExcelAction().update();
	}

	private JMABMenuBar getToolbarZoom() {
		if(toolBarZoom == null) {
			toolBarZoom = new JMABMenuBar(launcher);
			{
				// Both zoom buttons act on the histogram raster only; the Gantt and utilization
				// rasters are not zoomed here.
				JMABButton zoomIn = new JMABButton(launcher, new ZoomInAction(getHistogrammRaster(), launcher.getTranslator(), launcher.getGraphic()));
				zoomIn.setText(null);
				zoomIn.setPreferredSize(new Dimension(23, 23));
				toolBarZoom.add(zoomIn);
			}
			{
				JMABButton zoomOut = new JMABButton(launcher, new ZoomOutAction(getHistogrammRaster(), launcher.getTranslator(), launcher.getGraphic()));
				zoomOut.setText(null);
				zoomOut.setPreferredSize(new Dimension(23, 23));
				toolBarZoom.add(zoomOut);
			}
			{
				toolBarZoom.add(getZoomFaktorComboBox());
			}
			{
				toolBarZoom.add(getToggleButtonScalingLocked());
			}
		}
		return toolBarZoom;
	}

	private JToggleButton getToggleButtonScalingLocked() {
		if(toggleButtonScalingLocked == null) {
			toggleButtonScalingLocked = new JMABToggleButton(launcher, new ScalingLockedAction(getHistogrammRaster(), launcher.getGraphic(), launcher.getTranslator()));
		}
		return toggleButtonScalingLocked;
	}

	/**
	 * Button order day, week, month, quarter, year gives components 0 to 4, matching resolution
	 * codes 1 to 5 used in the constructor.
	 */
	private JMABMenuBar getToolbarZeiteinheit() {
		if (toolBarZeiteinheit == null) {
			toolBarZeiteinheit = new JMABMenuBar(launcher);
			toolBarZeiteinheit.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 0));
			group = new ButtonGroup();
			group.add(createToolBarButton(new TagesansichtAction(this, launcher.getTranslator(), launcher.getGraphic()), toolBarZeiteinheit));
			group.add(createToolBarButton(new WochenansichtAction(this, launcher.getTranslator(), launcher.getGraphic()), toolBarZeiteinheit));
			group.add(createToolBarButton(new MonatsansichtAction(this, launcher.getTranslator(), launcher.getGraphic()), toolBarZeiteinheit));
			group.add(createToolBarButton(new QuartalsansichtAction(this, launcher.getTranslator(), launcher.getGraphic()), toolBarZeiteinheit));
			group.add(createToolBarButton(new JahresansichtAction(this, launcher.getTranslator(), launcher.getGraphic()), toolBarZeiteinheit));
		}
		return toolBarZeiteinheit;
	}

	private JComboBox getZoomFaktorComboBox() {
		if (zoomFaktorComboBox == null) {
			// Fixed zoom factors from 16 down to 0.25, each bound to the histogram raster.
			zoomFaktorComboBox = new JComboBox(new Object[] {
					new FixedZoomAction(getHistogrammRaster(), 16),
					new FixedZoomAction(getHistogrammRaster(), 8),
					new FixedZoomAction(getHistogrammRaster(), 4),
					new FixedZoomAction(getHistogrammRaster(), 2),
					new FixedZoomAction(getHistogrammRaster(), 1),
					new FixedZoomAction(getHistogrammRaster(), 0.5d),
					new FixedZoomAction(getHistogrammRaster(), 0.25d) });
			// The combo is not editable, so this fresh 1x action becomes the selection only if
			// FixedZoomAction.equals treats it as equal to the listed 1x entry; otherwise the
			// first entry stays selected.
			zoomFaktorComboBox.setSelectedItem(new FixedZoomAction(getHistogrammRaster(), 1));
			// Selecting an entry runs its action on the histogram; the raster's "zoom" property
			// listener in getHistogrammRaster moves the selection back when zooming happens by
			// other means.
			zoomFaktorComboBox.addActionListener(e -> {
				FixedZoomAction action = (FixedZoomAction)getZoomFaktorComboBox().getSelectedItem();
				action.actionPerformed(e);
			});
		}
		return zoomFaktorComboBox;
	}

	private ExecutorService getExecutorService() {
		if (executorService == null) {
			// A pool of exactly one thread makes submitted tasks run strictly in order.
			executorService = Executors.newFixedThreadPool(1);
		}
		return executorService;
	}

	private JSplitPane getHorizontalSplitPane() {
		if(horizontalSplitPane == null) {
			horizontalSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, getLeftSide(), getRightSide());
		}
		return horizontalSplitPane;
	}

	private JSplitPane getLeftSide() {
		if(leftSide == null) {
			leftSide = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
			leftSide.setTopComponent(getProjektTreeScroll());
			leftSide.setBottomComponent(getKalkulationsTableScroll());
			// A resize weight of 1.0 gives all extra height to the tree; the calculation table
			// keeps its size when the window grows.
			leftSide.setResizeWeight(1.0d);

			// A proportional divider location only works once the pane has a size, hence the later
			// EDT turn; initialize's own 300-pixel setting is queued after this and overrides it.
			SwingUtilities.invokeLater(() -> leftSide.setDividerLocation(0.7));
		}
		return leftSide;
	}

	private JScrollPane getKalkulationsTableScroll() {
		if(kalkulationsTableScroll == null) {
			kalkulationsTableScroll = new JScrollPane(getKalkulationsTable());
		}
		return kalkulationsTableScroll;
	}

	private JTable getKalkulationsTable() {
		if(kalkulationsTable == null) {
			kalkulationsTable = new JMABTable(launcher) {
				@Override
				protected void processMouseMotionEvent(MouseEvent e) {
                    super.processMouseMotionEvent(e);
				}
				
				@Override
				public boolean isCellEditable(int row, int column) {

					return super.isCellEditable(row, column);
				}
				
				
			};
			kalkulationsTable.setEMPSModulAbbildId("M_RSM.L_Kalkulationstabelle");
			// Without a header the table shows values only; column widths come from the measuring
			// pass in setKalkulationsElement.
			kalkulationsTable.setTableHeader(null);
			kalkulationsTable.setDefaultRenderer(Object.class, new KalkulationsTableRenderer(getLauncher()));
			// Only cells holding a KalkulationsTableEntryAction get an editor, namely the action's
			// own component; for other cells the null component makes JTable's editCellAt give up.
			// Stopping an edit hands null to the model's setValueAt.
			kalkulationsTable.setDefaultEditor(Object.class, new AbstractTableCellEditor() {
				@Override
				public Object getCellEditorValue() {
					return null;
				}

				@Override
				public Component getTableCellEditorComponent(JTable table,
						Object value, boolean isSelected, int row, int column) {
					
					if(value instanceof KalkulationsTableEntryAction) {
						KalkulationsTableEntryAction action = (KalkulationsTableEntryAction) value;
						return action.getRenderingComponent();
					}
					
					return null;
				}
			});
			
			// Starts editing on mouse press so an action cell's component is in place for the
			// click; a press outside any cell yields row or column -1, and editCellAt then does
			// nothing.
			kalkulationsTable.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					final int row = getKalkulationsTable().rowAtPoint(e.getPoint());
					final int column = getKalkulationsTable().columnAtPoint(e.getPoint());
					
					getKalkulationsTable().editCellAt(row, column);
					getKalkulationsTable().setEditingRow(row);
					getKalkulationsTable().setEditingColumn(column);
					getKalkulationsTable().repaint();
				}
			});
			
			
			// Columns keep their measured widths and the scroll pane scrolls horizontally instead
			// of squeezing them.
			kalkulationsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		}
		return kalkulationsTable;
	}


	/**
	 * The card pane with Gantt or KPI sits on top, the capacity histogram below.
	 */
	private JSplitPane getRightSide() {
		if(rightSide == null) {
			rightSide = new JSplitPane(JSplitPane.VERTICAL_SPLIT, getKPIScroll(), getHistogrammScroll());
			rightSide.setDividerLocation(300);
		}
		return rightSide;
	}

	private JScrollPane getHistogrammScroll() {
		if(histogrammScroll == null) {
			histogrammScroll = new JScrollPane(getHistogrammRaster());
			// The histogram never shows its own horizontal bar; its position is driven by the KPI
			// scroll pane's bar through the two adjustment listeners. The pair of listeners does
			// not loop, because setting a scroll bar to its current value fires no adjustment
			// event.
			histogrammScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			// Simple scroll mode repaints the whole view on each scroll, which suits rasters that
			// draw everything themselves.
			histogrammScroll.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
			histogrammScroll.getHorizontalScrollBar().addAdjustmentListener(e -> getKPIScroll().getHorizontalScrollBar().setValue(e.getValue()));
		}
		return histogrammScroll;
	}

	/**
	 * The raster gets its own copies of the range dates. The "zoom" listener keeps the zoom combo
	 * in step, and the Tätigkeiten handler set here is replaced with null once the selection
	 * toolbar is built.
	 */
	HistogramRaster getHistogrammRaster() {
		if(histogrammRaster == null) {
			histogrammRaster = new HistogramRaster(this, getWorkingDayModel(), launcher, getAbrechnungsEinheit(), "RSM_HISTOGRAMM");
			histogrammRaster.setLaufzeit(new DateUtil[] {new DateUtil(getLaufzeitStart()), new DateUtil(getLaufzeitEnde())});
			histogrammRaster.setStackedMode(true);
			histogrammRaster.addPropertyChangeListener("zoom", evt -> getZoomFaktorComboBox().setSelectedItem(new FixedZoomAction(getHistogrammRaster(), getHistogrammRaster().getZoomFaktor())));
			histogrammRaster.setModel(getKapaModel());
			histogrammRaster.setSelectionHandler(getSelectionHandlerTaetigkeiten());
			histogrammRaster.addMoreInfoListener(getMoreInfoListener());
		}
		return histogrammRaster;
	}

	/**
	 * Dispatches a click on a histogram series to a detail handler chosen by the series key. The
	 * four absence keys share the Urlaub handler with a type set first (for example "url_vert"
	 * gives URLAUB_VERTEILT). "virtuelle_aps", "nicht_verbucht" and "pep" have their own handlers.
	 * Any other key is tried as a project type name and as a project-subtype colour key. Data
	 * sources that are not SimpleDataSourceWithKey are ignored.
	 */
	private MoreInfoListener getMoreInfoListener() {
		if(moreInfoListener == null) {
			moreInfoListener = (raster, dataSource, startDate, endDate) -> {
				if (dataSource instanceof SimpleDataSourceWithKey) {
					SimpleDataSourceWithKey dsWithKey = (SimpleDataSourceWithKey) dataSource;
					String key = dsWithKey.getKey();
					if(Arrays.asList(
							"sonstige_abwesenheiten_bezahlt",
							"sonstige_abwesenheiten_nicht_bezahlt",
							"urlaub_genehmigt",
							"url_vert"
					).contains(key)) {
						if("urlaub_genehmigt".equals(key)) {
							getSelectionHandlerMoreInfoUrlaub().setTyp(RSMMoreInfoUrlaubDataCollection.TYP.URLAUB_GENEHMIGT);
						} else 
						if("url_vert".equals(key)) {
							getSelectionHandlerMoreInfoUrlaub().setTyp(RSMMoreInfoUrlaubDataCollection.TYP.URLAUB_VERTEILT);
						} else if("sonstige_abwesenheiten_bezahlt".equals(key)) {
							getSelectionHandlerMoreInfoUrlaub().setTyp(RSMMoreInfoUrlaubDataCollection.TYP.ABWESENHEIT_BEZAHLT);
						} else if("sonstige_abwesenheiten_nicht_bezahlt".equals(key)) {
							getSelectionHandlerMoreInfoUrlaub().setTyp(RSMMoreInfoUrlaubDataCollection.TYP.ABWESENHEIT_NICHT_BEZAHLT);
						}

						getSelectionHandlerMoreInfoUrlaub().handleSelection(raster.getModel(), startDate, endDate, getLauncher().getTranslator());
					} else if("virtuelle_aps".equals(key)) {
						getSelectionHandlerMoreInfoVirtuelleAPs().handleSelection(raster.getModel(), startDate, endDate, getLauncher().getTranslator());
					} else if("nicht_verbucht".equals(key)) {
						getSelectionHandlerMoreInfoNichtGebucht().handleSelection(raster.getModel(), startDate, endDate, getLauncher().getTranslator());
					} else if("pep".equals(key)) {
						getSelectionHandlerMoreInfoPEP().handleSelection(raster.getModel(), startDate, endDate, getLauncher().getTranslator());
					} else {
						Projekttyp theProjekttyp = null;
						try {
							// valueOf throws for keys that are not type names; the empty catch
							// then leaves the type null so only subtypes can match.
							theProjekttyp = Projekttyp.valueOf(key);
						} catch (Exception e) {
						}
						List<ProjektUntertyp> theProjektuntertyp = getLauncher().getDataserver().getProjektUntertypByRSMColor(key);
						// An empty subtype list is turned into null before it reaches the handler.
						if (theProjektuntertyp.isEmpty()) {
							theProjektuntertyp = null;
						}
						getSelectionHandlerMoreInfoProjekttyp().setProjekttyp(theProjekttyp);
						getSelectionHandlerMoreInfoProjekttyp().setProjektUntertyp(theProjektuntertyp);
						// The handler is cached and shared, so both booking filters are copied
						// from the current settings on every click.
						getSelectionHandlerMoreInfoProjekttyp().setShowBuchungspflichtige(getShowBuchungspflichtige());
						getSelectionHandlerMoreInfoProjekttyp().setShowNichtBuchungspflichtige(getShowNichtBuchungspflichtige());
						getSelectionHandlerMoreInfoProjekttyp().handleSelection(raster.getModel(), startDate, endDate, getLauncher().getTranslator());
					}
				} 
			};
		}
		return moreInfoListener;
	}

	
	/**
	 * Each detail handler is created once and reused; callers set its state (type, filters)
	 * immediately before handleSelection.
	 */
	protected SelectionHandlerMoreInfoProjekttyp getSelectionHandlerMoreInfoProjekttyp() {
		if(selectionHandlerMoreInfoProjekttyp == null) {
			selectionHandlerMoreInfoProjekttyp = new SelectionHandlerMoreInfoProjekttyp(this);
		}
		return selectionHandlerMoreInfoProjekttyp;
	}

	protected SelectionHandlerMoreInfoVirtuelleAPs getSelectionHandlerMoreInfoVirtuelleAPs() {
		if(selectionHandlerMoreInfoVirtuelleAPs == null) {
			selectionHandlerMoreInfoVirtuelleAPs = new SelectionHandlerMoreInfoVirtuelleAPs(this);
		}
		return selectionHandlerMoreInfoVirtuelleAPs;
	}

	protected SelectionHandlerMoreInfoNichtGebucht getSelectionHandlerMoreInfoNichtGebucht() {
		if(selectionHandlerMoreInfoNichtGebucht == null) {
			selectionHandlerMoreInfoNichtGebucht = new SelectionHandlerMoreInfoNichtGebucht(this);
		}
		return selectionHandlerMoreInfoNichtGebucht;
	}

	protected SelectionHandlerMoreInfoPEP getSelectionHandlerMoreInfoPEP() {
		if(selectionHandlerMoreInfoPEP == null) {
			selectionHandlerMoreInfoPEP = new SelectionHandlerMoreInfoPEP(this);
		}
		return selectionHandlerMoreInfoPEP;
	}

	protected SelectionHandlerMoreInfoUrlaub getSelectionHandlerMoreInfoUrlaub() {
		if(selectionHandlerMoreInfoUrlaub == null) {
			selectionHandlerMoreInfoUrlaub = new SelectionHandlerMoreInfoUrlaub(this);
		}
		return selectionHandlerMoreInfoUrlaub;
	}

	/**
	 * Installs the handler on the histogram and resets all three toggles before selecting one.
	 * Matching is by identity: the Summe or Tätigkeiten instance lights its own button, while null
	 * or any other handler lights Kapa-Info.
	 */
	public void setSelectionHandler(SelectionHandler selectionHandler) {
		getHistogrammRaster().setSelectionHandler(selectionHandler);
		getToggleButtonKapaInfo().setSelected(false);
		getToggleButtonKapaSumme().setSelected(false);
		getToggleButtonKapaTaetigkeiten().setSelected(false);

		if(selectionHandler == getSelectionHandlerSumme()) {
			getToggleButtonKapaSumme().setSelected(true);
		} else if (selectionHandler == getSelectionHandlerTaetigkeiten()) {
			getToggleButtonKapaTaetigkeiten().setSelected(true);
		} else {
			getToggleButtonKapaInfo().setSelected(true);
		}
	}

	private SelectionHandler getSelectionHandlerSumme() {
		if(selectionHandlerSumme == null) {
			selectionHandlerSumme = new SelectionHandlerSumme(this);
		}
		return selectionHandlerSumme;
	}

	private SelectionHandler getSelectionHandlerTaetigkeiten() {
		if(selectionHandlerTaetigkeiten == null) {
			selectionHandlerTaetigkeiten = new SelectionHandlerTaetigkeiten(this);
		}
		return selectionHandlerTaetigkeiten;
	}

	/**
	 * A stored value that is not a long is ignored. The default is the last day of the current
	 * year: day-of-year 1 of year Y, plus one year gives 1 January of Y+1, minus one day gives 31
	 * December of Y. The time of day stays at the current clock time because the calendar is not
	 * truncated.
	 */
	public DateUtil getLaufzeitEnde() {
		if (laufzeitEnde == null) {
			String laufzeitEndeString = launcher.getPropertiesForModule("RSM").getProperty("laufzeitEnde");
			if (laufzeitEndeString != null) {
				try {
					long laufzeitEndeTime = Long.parseLong(laufzeitEndeString);
					laufzeitEnde = new DateUtil(laufzeitEndeTime);
				} catch (Exception e) {
				}
			}

			if (laufzeitEnde == null) {
				// Jahresende
				Calendar cal = Calendar.getInstance();
				cal.set(Calendar.DAY_OF_YEAR, 1);
				cal.add(Calendar.YEAR, 1);
				cal.add(Calendar.DAY_OF_MONTH, -1);

				laufzeitEnde = new DateUtil(cal.getTime());
			}
		}
		return laufzeitEnde;
	}

	/**
	 * Defaults to 1 January of the current year, keeping the current time of day; a stored value
	 * that is not a long is ignored.
	 */
	public DateUtil getLaufzeitStart() {
		if (laufzeitStart == null) {
			String laufzeitStartString = launcher.getPropertiesForModule("RSM").getProperty("laufzeitStart");
			if (laufzeitStartString != null) {
				try {
					long laufzeitStartTime = Long.parseLong(laufzeitStartString);
					laufzeitStart = new DateUtil(laufzeitStartTime);
				} catch (Exception e) {
				}
			}
			
			if (laufzeitStart == null) {
				// Jahresanfang
				Calendar cal = Calendar.getInstance();
				cal.set(Calendar.DAY_OF_YEAR, 1);
				
				laufzeitStart = new DateUtil(cal.getTime());
			}
		}
		return laufzeitStart;
	}

	/**
	 * The unit is stored as a Java-serialised object inside a String property, in Base64. If
	 * reading fails, the error is logged and the default unit is used.
	 */
	public AbrechnungsEinheit getAbrechnungsEinheit() {
		if (abrechnungsEinheit == null) {
			String property = launcher.getPropertiesForModule("RSM").getProperty("kapaEinheit");
			if (property != null) {
				try {
					// Malformed Base64 raises IllegalArgumentException, which is logged like the
					// I/O case, and the default unit is then used.
					ByteArrayInputStream bais = new ByteArrayInputStream(Base64.getDecoder().decode(property));
					ObjectInputStream is = new ObjectInputStream(bais);
					abrechnungsEinheit = (AbrechnungsEinheit) is.readObject();
				} catch (ClassNotFoundException e) {
					log.error("Caught Exception", e);
				} catch (IOException | IllegalArgumentException e) {
					log.error("Caught Exception", e);
				}
			}

			if (abrechnungsEinheit == null) {
				abrechnungsEinheit = new DefaultAbrechnungsEinheit();
			}
		}
		return abrechnungsEinheit;
	}

	/**
	 * Keeps the field and the histogram in step, then persists the unit. A serialisation failure
	 * is only logged; the in-memory unit stays set.
	 */
	public void setAbrechnungsEinheit(AbrechnungsEinheit abrechnungsEinheit) {
		this.abrechnungsEinheit = abrechnungsEinheit;
		getHistogrammRaster().setAbrechnungsEinheit(abrechnungsEinheit);

		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream os = new ObjectOutputStream(baos);
			os.writeObject(abrechnungsEinheit);
			launcher.getPropertiesForModule("RSM").put("kapaEinheit", Base64.getEncoder().encodeToString(baos.toByteArray()));
		} catch (Exception e) {
			log.error("Caught Exception", e);
		}
	}

	/**
	 * The week header bar starts as the column header, and the time-unit methods later replace it.
	 * The vertical bar is hidden because the tree's scroll pane drives vertical position, so card
	 * rows stay level with tree rows.
	 */
	private JScrollPane getKPIScroll() {
		if(kpiScroll == null) {
			kpiScroll = new JScrollPane(getKPICardPane());
			kpiScroll.setColumnHeaderView(getGanttHeader());
			kpiScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			kpiScroll.getHorizontalScrollBar().addAdjustmentListener(e -> getHistogrammScroll().getHorizontalScrollBar().setValue(e.getValue()));
			kpiScroll.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
			kpiScroll.getViewport().setBackground(SystemColor.window);
			kpiScroll.getColumnHeader().setBackground(SystemColor.window);
			kpiScroll.getColumnHeader().setOpaque(true);
		}
		return kpiScroll;
	}
	/**
	 * Views whose rights state is not readable; they keep their card but are left out of the combo
	 * box and KPI menu.
	 */
	private final Collection<KPIVIEW> invisibleKPIViews = new HashSet<KPIVIEW>();
	/**
	 * Insertion order decides the combo and menu order; registering the same view twice adds no
	 * second entry.
	 */
	private final Collection<KPIVIEW> kpiViews = new LinkedHashSet<KPIVIEW>();
	private UtilizationRaster utilizationRasterCapacity;
	private UtilizationRaster utilizationRasterAuslastung;

	/**
	 * Registers the component as a card keyed by the view's name and returns a rights adapter for
	 * it. An unreadable state hides the view from the combo and menu; a readable one shows it
	 * again. Setting the id asks the launcher, as RRMHandler, to apply visibility for that id to
	 * the adapter.
	 */
	private MabInterface addKPIView(final KPIVIEW view, JComponent component) {
		getKPICardPane().add(view.name(), component);
		kpiViews.add(view);
		refreshKPIViewComboBox();

		return new MabInterface() {
			private ReadWriteState state;
			private String mabID;

			public void setReadWriteState(ReadWriteState state) {
				if(state.isReadable()) {
					invisibleKPIViews.remove(view);
				} else {
					invisibleKPIViews.add(view);
				}
				this.state = state;
				refreshKPIViewComboBox();
			}

			public ReadWriteState getReadWriteState() {
				return state;
			}

			@Override
			public void setEMPSModulAbbildId(String abbildId, ModulabbildArgs... args) {
				this.mabID = abbildId;
				getRRMHandler().handleVisibility(this, this.getEMPSModulAbbildId(), this.getEMPSModulAbbildArgs());
			}

			public String getEMPSModulAbbildId() {
				return mabID;
			}

			public ModulabbildArgs[] getEMPSModulAbbildArgs() {
				return null;
			}

			public RRMHandler getRRMHandler() {
				return RSMGui.this.launcher;
			}

		};
	}

	private JPanel getKPICardPane() {
		if(kpiCardPane == null) {
			kpiCardPane = new JPanel(getKPICardLayout());
		}
		return kpiCardPane;
	}

	private CardLayout getKPICardLayout() {
		if(kpiCardLayout == null) {
			kpiCardLayout = new CardLayout();
		}
		return kpiCardLayout;
	}

	/**
	 * The three utilization rasters differ only in the two boolean flags passed here and share one
	 * model. Each uses the tree's row height so its rows line up with tree rows. A selection in a
	 * raster selects the same tree row, or clears it for an empty selection. On a later EDT turn
	 * the shared tree listener is then invoked with an event built from the current path.
	 */
	private UtilizationRaster getUtilizationRasterAchieved() {
		if(utilizationRasterAchieved == null) {
			utilizationRasterAchieved = new UtilizationRaster(getWorkingDayModel(), getUtilizationModel(), launcher.getPropertiesForModule("RSM"), false, true);
			utilizationRasterAchieved.setLaufzeit(new DateUtil[] {new DateUtil(getLaufzeitStart()), new DateUtil(getLaufzeitEnde())});
			utilizationRasterAchieved.setRowHeight(getTree().getRowHeight());
			utilizationRasterAchieved.addSelectionListener(rows -> {
				if(rows.length > 0) {
					getTree().setSelectionRow(rows[0]);
				} else {
					getTree().setSelectionRow(-1);
				}
				SwingUtilities.invokeLater(() -> getTreeSelectionListener().valueChanged(new TreeSelectionEvent(this, tree.getSelectionPath(), true, null, tree.getSelectionPath())));
			});
		}
		return utilizationRasterAchieved;
	}

	/**
	 * Same wiring as the achieved raster, constructed with both flags true.
	 */
	private UtilizationRaster getUtilizationRasterCapacity() {
		if(utilizationRasterCapacity == null) {
			utilizationRasterCapacity = new UtilizationRaster(getWorkingDayModel(), getUtilizationModel(), launcher.getPropertiesForModule("RSM"), true, true);
			utilizationRasterCapacity.setLaufzeit(new DateUtil[] {new DateUtil(getLaufzeitStart()), new DateUtil(getLaufzeitEnde())});
			utilizationRasterCapacity.setRowHeight(getTree().getRowHeight());
			utilizationRasterCapacity.addSelectionListener(rows -> {
				if(rows.length > 0) {
					getTree().setSelectionRow(rows[0]);
				} else {
					getTree().setSelectionRow(-1);
				}
				SwingUtilities.invokeLater(() -> getTreeSelectionListener().valueChanged(new TreeSelectionEvent(this, tree.getSelectionPath(), true, null, tree.getSelectionPath())));
			});
		}
		return utilizationRasterCapacity;
	}

	/**
	 * Same wiring as the achieved raster, constructed with flags true and false.
	 */
	private UtilizationRaster getUtilizationRasterAuslastung() {
		if(utilizationRasterAuslastung == null) {
			utilizationRasterAuslastung = new UtilizationRaster(getWorkingDayModel(), getUtilizationModel(), launcher.getPropertiesForModule("RSM"), true, false);
			utilizationRasterAuslastung.setLaufzeit(new DateUtil[] {new DateUtil(getLaufzeitStart()), new DateUtil(getLaufzeitEnde())});
			utilizationRasterAuslastung.setRowHeight(getTree().getRowHeight());
			utilizationRasterAuslastung.addSelectionListener(rows -> {
				if(rows.length > 0) {
					getTree().setSelectionRow(rows[0]);
				} else {
					getTree().setSelectionRow(-1);
				}
				SwingUtilities.invokeLater(() -> getTreeSelectionListener().valueChanged(new TreeSelectionEvent(this, tree.getSelectionPath(), true, null, tree.getSelectionPath())));
			});
		}
		return utilizationRasterAuslastung;
	}

	/**
	 * Built from the live tree and the shared capacity model, so its rows follow the visible tree
	 * rows.
	 */
	private UtilizationModel getUtilizationModel() {
		if(utilizationModel == null) {
			utilizationModel = new RSMUtilizationModel(getTree(), getKapaModel(), getLauncher().getTranslator());
		}
		return utilizationModel;
	}

	/**
	 * Each time-unit method stores its resolution code (1 day, 2 week, 3 month, 4 quarter, 5
	 * year), swaps the matching header bar into the KPI scroll pane and queues a capacity
	 * recalculation.
	 */
	public void wochenAnsicht() {
		setAufloesung(2);
		getKPIScroll().setColumnHeaderView(getKopfleisteWoche());
		refreshKapa();
	}

	public void jahresAnsicht() {
		setAufloesung(5);
		getKPIScroll().setColumnHeaderView(getKopfleisteJahr());
		refreshKapa();
	}

	public void quartalsAnsicht() {
		setAufloesung(4);
		getKPIScroll().setColumnHeaderView(getKopfleisteQuartal());
		refreshKapa();
	}

	public void monatsAnsicht() {
		setAufloesung(3);
		getKPIScroll().setColumnHeaderView(getKopfleisteMonat());
		refreshKapa();
	}

	public void tagesAnsicht() {
		setAufloesung(1);
		getKPIScroll().setColumnHeaderView(getKopfleisteTag());
		refreshKapa();
	}

	/**
	 * Reloads the capacity model for the selected node on the worker thread. Both the node and its
	 * parent are unwrapped with getRealObject before setKapaElement. With no selection only the
	 * waiting flag is toggled.
	 */
	private void refreshKapa() {
		getExecutorService().submit(() -> {

			getHistogrammRaster().setWaiting(true);
			TreePath selectedPath = getTree().getSelectionPath();
			if (selectedPath != null) {
				// Durch die Verwendung der Wrapper lösen wir über
				// getRealObject() erst die DataCollection auf
				Object element = selectedPath.getLastPathComponent();
				Object parent = null;
				if (element instanceof RSMTreeObject) {
					element = ((RSMTreeObject) element).getRealObject();
				}
				if (selectedPath.getParentPath() != null) {
					parent = selectedPath.getParentPath().getLastPathComponent();
					if (parent instanceof RSMTreeObject) {
						parent = ((RSMTreeObject) parent).getRealObject();
					}
				}
				setKapaElement(element, parent);
			}
			SwingUtilities.invokeLater(() -> getHistogrammRaster().setWaiting(false));
		});
	}

	/**
	 * Holds the week bar as the initial column header; the time-unit methods later replace the
	 * whole header view with a bare bar.
	 */
	private JPanel getGanttHeader() {
		if(ganttHeaderMonat == null) {
			ganttHeaderMonat = new JPanel(new BorderLayout());
			ganttHeaderMonat.add(getKopfleisteWoche(), BorderLayout.CENTER);
		}
		return ganttHeaderMonat;
	}
	
	/**
	 * Fallback chain for the working-day calendar: the dataserver's login location, then the login
	 * person's valid location, then the root's location if it has one, then the first of all
	 * locations. If every step yields nothing, the result is null.
	 */
	private WorkingDayModel getWorkingDayModel() {
		if(wdModel == null) {
			wdModel = getLauncher().getDataserver().getLoginLocation();
			if(wdModel == null) {
				wdModel = getLauncher().getLoginPerson().getGueltigeLocation();
				if(wdModel == null) {
					if(getRootElement() instanceof HasStandort) {
						wdModel = ((HasStandort)getRootElement()).getGueltigeLocation();
					}
					if(wdModel == null) {
						List<Location> allLocations = launcher.getDataserver().getAllLocations();
						if(!allLocations.isEmpty()) {
							wdModel = allLocations.get(0);
						}
					}
				}

			}
		} 
		return wdModel;
	}

	/**
	 * Each header bar receives its own copies of the range dates, so changing one does not move
	 * the others.
	 */
	private Wochenleiste getKopfleisteWoche() {
		if(kopfleisteWoche == null) {
			kopfleisteWoche = new Wochenleiste(getWorkingDayModel(), getLauncher().getTranslator());
			kopfleisteWoche.setLaufzeit(new DateUtil[] {new DateUtil(getLaufzeitStart()), new DateUtil(getLaufzeitEnde())});
			kopfleisteWoche.setBackground(SystemColor.window);
		}
		return kopfleisteWoche;
	}
	
	private Jahresleiste getKopfleisteJahr() {
		if(kopfleisteJahr == null) {
			kopfleisteJahr = new Jahresleiste(getWorkingDayModel(), getLauncher().getTranslator());
			kopfleisteJahr.setLaufzeit(new DateUtil[] {new DateUtil(getLaufzeitStart()), new DateUtil(getLaufzeitEnde())});
			kopfleisteJahr.setBackground(SystemColor.window);
		}
		return kopfleisteJahr;
	}

	private Quartalsleiste getKopfleisteQuartal() {
		if(kopfleisteQuartal == null) {
			kopfleisteQuartal = new Quartalsleiste(getWorkingDayModel(), getLauncher().getTranslator());
			kopfleisteQuartal.setLaufzeit(new DateUtil[] {new DateUtil(getLaufzeitStart()), new DateUtil(getLaufzeitEnde())});
			kopfleisteQuartal.setBackground(SystemColor.window);
		}
		return kopfleisteQuartal;
	}

	private Monatsleiste getKopfleisteMonat() {
		if(kopfleisteMonat == null) {
			kopfleisteMonat = new Monatsleiste(getWorkingDayModel(), launcher.getTranslator());
			kopfleisteMonat.setLaufzeit(new DateUtil[] {new DateUtil(getLaufzeitStart()), new DateUtil(getLaufzeitEnde())});
			kopfleisteMonat.setBackground(SystemColor.window);
		}
		return kopfleisteMonat;
	}

	private Tagesleiste getKopfleisteTag() {
		if(kopfleisteTag == null) {
			kopfleisteTag = new Tagesleiste(getWorkingDayModel(), getLauncher().getTranslator());
			kopfleisteTag.setLaufzeit(new DateUtil[] {new DateUtil(getLaufzeitStart()), new DateUtil(getLaufzeitEnde())});
			kopfleisteTag.setBackground(SystemColor.window);
		}
		return kopfleisteTag;
	}

	/**
	 * Row height matches the tree so each Gantt row sits beside its tree row. A selection in the
	 * chart is mirrored into the tree; the shared listener then runs on a later EDT turn.
	 */
	private GanttRaster getGanttRaster() {
		if(ganttRaster == null) {
			ganttRaster = new GanttRaster(this, launcher, getWorkingDayModel());
			ganttRaster.setRowHeight(getTree().getRowHeight());
			ganttRaster.setLaufzeit(new DateUtil[] {new DateUtil(getLaufzeitStart()), new DateUtil(getLaufzeitEnde())});
			ganttRaster.setModel(getGanttModel());
			ganttRaster.addSelectionListener(rows -> {
				if(rows.length > 0) {
					getTree().setSelectionRow(rows[0]);
				} else {
					getTree().setSelectionRow(-1);
				}
				SwingUtilities.invokeLater(new Runnable() {
					
					@Override
					public void run() {
						getTreeSelectionListener().valueChanged(new TreeSelectionEvent(this, tree.getSelectionPath(), true, null, tree.getSelectionPath()));
					}
				});
			});
			ganttRaster.setFertigstellungRelativ(false);
		}
		return ganttRaster;
	}

	/**
	 * Built over the live tree so its rows follow tree rows; setLaufzeit updates its range later.
	 */
	public RSMTreeGanttModel getGanttModel() {
		if(ganttModel == null) {
			ganttModel = new RSMTreeGanttModel(getTree(), launcher.getTranslator(), launcher.getGraphic(), launcher.getColors(), getWorkingDayModel());
			ganttModel.setLaufzeitStart(getLaufzeitStart());
			ganttModel.setLaufzeitEnde(getLaufzeitEnde());
		}
		return ganttModel;
	}

	private JScrollPane getProjektTreeScroll() {
		if(projektTreeScroll == null) {
			projektTreeScroll = new JScrollPane(getTree());
			// Forwards the tree's vertical scroll position to the KPI scroll pane, whose own
			// vertical bar is hidden, so Gantt and KPI rows scroll with the tree.
			projektTreeScroll.getVerticalScrollBar().addAdjustmentListener(e -> getKPIScroll().getVerticalScrollBar().setValue(e.getValue()));
			projektTreeScroll.setColumnHeaderView(getProjektTreeHeader());
		
		}
		return projektTreeScroll;
	}

	private JPanel getProjektTreeHeader() {
		if(projektTreeHeader == null) {
			projektTreeHeader = new JPanel(new BorderLayout());
			projektTreeHeader.add(getTreeHeader(), BorderLayout.NORTH);
		}
		return projektTreeHeader;
	}

	/**
	 * The header label takes the tree's preferred width and the week bar's height, so tree rows
	 * start at the same height as raster rows. The size is computed once on first use and cached;
	 * the background always follows the tree.
	 */
	private JLabel getTreeHeader() {
		if(treeHeader == null) {
			treeHeader = new JLabel() {
				Dimension dim = null;
				@Override
				public Dimension getPreferredSize() {
					if(dim == null) {
						dim = new Dimension(RSMGui.this.getTree().getPreferredSize().width, RSMGui.this.getKopfleisteWoche().getPreferredSize().height);
					}
					return dim;
				}

				@Override
				public Color getBackground() {
					return RSMGui.this.getTree().getBackground();
				}
			};
			treeHeader.setOpaque(true);
		}
		return treeHeader;
	}
	
	/**
	 * Loads a node into the given capacity model over the current range. Data collections are
	 * unwrapped to their real objects. For a person under a team in a non-flat model, the range is
	 * narrowed to the person's membership in that team. Example: a range of months 1 to 12 and
	 * membership in months 4 to 9 give min = max(4, 1) = 4 and max = min(9, 12) = 9.
	 */
	private void setKapaElement(Object element, Object parent, ResourceKapaModel model) {
		DateUtil min = getLaufzeitStart();
		DateUtil max = getLaufzeitEnde();

		if(element instanceof RSMOrgaDataCollection) {
			RSMOrgaDataCollection orgaElement = (RSMOrgaDataCollection) element;
			element = orgaElement.getRealObject();
		}

		if(element instanceof Person) {
			Person p = (Person) element;
			Team t = null;
			if(parent != null) {
				if(parent instanceof RSMOrgaDataCollection) {
					parent = ((RSMOrgaDataCollection) parent).getRealObject();
				}
				if(parent instanceof Team) {
					t = (Team) parent;
				}
			}
			
			if(!getKapaModel().isFlatModel() && t != null) {
				min = DateUtil.max(p.getStartzeitInTeam(t, true), min);
				max = DateUtil.min(p.getEndezeitInTeam(t, true), max);
			}
		}

		if(parent instanceof RSMOrgaDataCollection) {
			parent = ((RSMOrgaDataCollection) parent).getRealObject();
		}

		model.setElement(element, parent, launcher.getColors(), min, max);
	}

	/**
	 * Targets the shared model behind the histogram; getSnapshotData passes its own model to the
	 * three-argument form instead.
	 */
	private void setKapaElement(Object element, Object parent) {
		setKapaElement(element, parent, getKapaModel());
	}

	/**
	 * Starts on getTreeModel's placeholder; initialize later sets the real model. Single selection
	 * is enforced because every listener reads only the first selected row.
	 */
	@Override
	public JEMPSTree getTree() {
		if(tree == null) {
			tree = new JEMPSTree(getTreeModel(), true) {

				@Override
				public JToolTip createToolTip() {
					return new JTreeToolTip(RSMGui.this.getLauncher());
				}

				// Resolves the hovered node to a persistent object, going through the wrapper and
				// then the dataserver by ID. Only AP assignments and team delivery-service links
				// get a tooltip; other nodes return null and show none.
				@Override
				public String getToolTipText(MouseEvent event) {
					// Wo befindet sich der Mauszeiger
					TreePath path = getPathForLocation(event.getX(),event.getY());

					String toolTipText = null;
					if(path != null) {
						Object lastPathComponent = path.getLastPathComponent();
						if(lastPathComponent instanceof RSMTreeObject) {
							lastPathComponent = ((RSMTreeObject<?>)lastPathComponent).getObject();
						}
						if(lastPathComponent instanceof RSMDataCollectionBase) {
							lastPathComponent = RSMGui.this.getLauncher().getDataserver().getObject(((RSMDataCollectionBase<?>)lastPathComponent).getID());
						}
						if(lastPathComponent instanceof IAbstractAPZuordnung) {
							toolTipText = JTreeToolTip.getToolTipTextFor((IAbstractAPZuordnung) lastPathComponent, RSMGui.this.getLauncher());
						} else if(lastPathComponent instanceof XTeamXProjektLieferLeistungsart) {
							toolTipText = JTreeToolTip.getToolTipTextFor((XTeamXProjektLieferLeistungsart) lastPathComponent, false, RSMGui.this.getLauncher());
						}
					}
					return toolTipText;
				}

				@Override
				protected Object getRealObject(Object source) {
					if(source instanceof RSMTreeObject) {
						source = ((RSMTreeObject<?>) source).getObject();
					}
					return super.getRealObject(source);
				}

				/*
				 * (non-Javadoc)
				 * @see de.belnevex.base.ui.tree.AscTree#getObject(java.awt.Point)
				 */
				@Override
				public PersistentEMPSObject getObject(Point p) {
					PersistentEMPSObject ret = null;
					final TreePath pathForLocation = super.getPathForLocation(p.x, p.y);
					if(pathForLocation != null) {
						Object lastPathComponent = pathForLocation.getLastPathComponent();

						if(lastPathComponent instanceof RSMTreeObject) {
							lastPathComponent = getRealObject(lastPathComponent);
						}
						if(lastPathComponent instanceof RSMDataCollectionBase) {
							lastPathComponent = RSMGui.this.getLauncher().getDataserver().getObject(((RSMDataCollectionBase<?>)lastPathComponent).getID());
						}
						if(lastPathComponent instanceof PersistentEMPSObject) {
							ret = (PersistentEMPSObject)lastPathComponent;
						}
					}
					return ret;
				}
			};
			tree.setCellRenderer(getTreeRenderer());
			tree.addTreeSelectionListener(getTreeSelectionListener());
			tree.setKontextmenue(getKontextMenue());
			tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		}

		return tree;
	}

	/**
	 * Mirrors the first selected row into all four card rasters. The capacity and table update
	 * then runs on the worker thread, so repeated clicks queue behind one another. The selected
	 * node is passed as it is, and only the parent is unwrapped with getObject. Any exception is
	 * logged, and the waiting flag is not cleared on that path.
	 */
	private TreeSelectionListener getTreeSelectionListener() {
		if(treeSelectionListener == null) {
			treeSelectionListener = e -> {
				int[] rows = getTree().getSelectionRows();
				if(rows != null && rows.length > 0) {
					getGanttRaster().setSelectedRow(rows[0]);
					getUtilizationRasterAchieved().setSelectedRow(rows[0]);
					getUtilizationRasterCapacity().setSelectedRow(rows[0]);
					getUtilizationRasterAuslastung().setSelectedRow(rows[0]);
				}
						getExecutorService().submit(() -> {

							try {
								getHistogrammRaster().setWaiting(true);
								Object selection = getTree().getLastSelectedPathComponent();

								TreePath parentPath = null;
								if (getTree().getSelectionPath() != null) {
									parentPath = getTree().getSelectionPath().getParentPath();
								}

								if (parentPath != null) {
									Object lastPathComponentParent = parentPath.getLastPathComponent();
									if(lastPathComponentParent instanceof RSMTreeObject) {
										lastPathComponentParent = ((RSMTreeObject<?>) lastPathComponentParent).getObject();
									}
									setKapaElement(selection, lastPathComponentParent);
								} else {
									setKapaElement(selection, null);
								}

								setKalkulationsElement(selection);
								getHistogrammRaster().setWaiting(false);
							} catch (Exception e1) {
								log.error("Caught Exception", e1);
							}
						});
			};
		}
		return treeSelectionListener;
	}

	public RSMTreeCellRenderer getTreeRenderer() {
		if(treeRenderer == null) {
			treeRenderer = new RSMTreeCellRenderer(launcher);
		}
		return treeRenderer;
	}

	/**
	 * The table model currently shown; it is detached with setContext(null) before a new one
	 * replaces it.
	 */
	private KalkulationTableModelBase tm;
	private KalkulationsTableModelVirtuellesAP kalkulationsTableModelVirtuellesAP;
	private KalkulationsTableModelResourceProjekt kalkulationsTableModelResourceProjektNichtPlanbar;
	private KalkulationsTableModelPersonalEinsatz kalkulationsTableModelPEP;

	/**
	 * Picks a table model for the node, starting from the empty null model. Collection types are
	 * matched first. A generic collection is resolved to its persistent object by ID, and the
	 * class checks below then decide. A fresh undo stack of size 10 comes with each newly built
	 * model, so undo history does not survive a change of selection. Called from the worker thread
	 * and from the capacity model's valuesChanged.
	 */
	private void setKalkulationsElement(Object element) {
		if(tm != null) {
			tm.setContext(null);
		}

		tm = new KalkulationTableModelNull();
		getLauncher().setVisibilityOption("$ModulR", "M_RSM");

		if(element instanceof RSMProjektElementDataCollection) {
			RSMProjektElementDataCollection collection = (RSMProjektElementDataCollection) element;
			if(collection.isPlanbar()) {
				getKalkulationsTableModelResourceProjekt().setResourceProjekt(collection);
				tm = getKalkulationsTableModelResourceProjekt();
			} else {
				getKalkulationsTableModelResourceProjektNichtPlanbar().setResourceProjekt(collection);
				tm = getKalkulationsTableModelResourceProjektNichtPlanbar();
			}
		} else if(element instanceof RSMMoreInfoPEPEntryDataCollection) {
			getKalkulationsTableModelPEP().setPersonaleinsatz((RSMMoreInfoPEPEntryDataCollection)element);
			tm = getKalkulationsTableModelPEP();
		} else if(element instanceof RSMApZuordnungDataCollection) {
			RSMApZuordnungDataCollection dc = (RSMApZuordnungDataCollection) element;
			if(dc.isNichtBuchbar()) {
				tm = new KalkulationTableModelZuordnungTeamNichtBuchbar(this, getRSM(), launcher, dc, false, new UndoStack(10, getLauncher().getTranslator(), getLauncher().getGraphic()), false, null);
			} else {
				if(dc.getAbstractAPZuordnung().isPlanbar()) {
					tm = new KalkulationTableModelZuordnungBuchbar(this, getRSM(), launcher, dc, false, new UndoStack(10, getLauncher().getTranslator(), getLauncher().getGraphic()), this, false, null);
				}
				else {
					tm = new KalkulationTableModelZuordnungBuchbarNichtPlanbar(this, getRSM(), launcher, dc, false, new UndoStack(10, getLauncher().getTranslator(), getLauncher().getGraphic()), this, false, null);
				}
			}
		} else if (element instanceof RSMDataCollectionBase) {
			element = getLauncher().getDataserver().getObject(((RSMDataCollectionBase<?>)element).getID());
		}
		// Team assignments take bookability from getIstBuchbar, and a non-bookable one gets the
		// team-specific model. Any other bookable assignment counts as bookable. An assignment
		// that is not bookable at all keeps the model chosen earlier.
		if(element instanceof IAbstractAPZuordnung) {
			boolean buchbar = false;
			if(element instanceof IAbstractBuchbareAPZuordnung) {
				if(element instanceof APZuordnungTeam) {
					APZuordnungTeam tap = (APZuordnungTeam)element;
					buchbar = tap.getIstBuchbar();
					if(!buchbar) {
						tm = new KalkulationTableModelZuordnungTeamNichtBuchbar(this,  getRSM(), launcher, tap, false, new UndoStack(10, getLauncher().getTranslator(), getLauncher().getGraphic()), false, null);
					}
				} else {
					buchbar = true;
				}
			} 
			if(buchbar) {
				tm = new KalkulationTableModelZuordnungBuchbar(this,  getRSM(), launcher, ((PersistentEMPSObject)element), false, new UndoStack(10, getLauncher().getTranslator(), getLauncher().getGraphic()), this, false, null);
			}
		} else if(element instanceof Person) {
			getKalkulationsTableModelPerson().setPerson(element);
			tm = getKalkulationsTableModelPerson();
		} else if(element instanceof Team 
				|| element instanceof Company) {
			getKalkulationsTableModelTeam().setTeam(element);
			tm = getKalkulationsTableModelTeam();
		} else if((element instanceof VirtuellesArbeitspaket)
				|| (element instanceof VirtuellesArbeitspaketGruppe)) {
			getKalkulationsTableModelVirtuellesAP().setVirtuellesAP(element);
			tm = getKalkulationsTableModelVirtuellesAP();
		} else if (element instanceof XTeamXProjektLieferLeistungsart) {
			getKalkulationsTableModelXLLA().setXTeamXProjektLLA((XTeamXProjektLieferLeistungsart)element);
			tm = getKalkulationsTableModelXLLA();
		} else if(element instanceof XPersonXProjektLieferLeistungsart) {
			getKalkulationsTableModelXLLA().setXPersonXProjektLLA((XPersonXProjektLieferLeistungsart)element);
			tm = getKalkulationsTableModelXLLA();
		}

		// Copies the field into a final local for the lambda, because a later call may replace tm
		// before the EDT runs it.
		final TableModel tableModel = tm;
		
		SwingUtilities.invokeLater(() -> {
			try {
				getKalkulationsTable().setModel(tableModel);
			} catch (Exception e) {
				log.error("Caught Exception", e);
			}
		});
		// Queued after setModel, so it measures the new model. Each column gets the largest
		// preferred width of the default renderer over all rows plus 4 pixels as preferred and
		// minimum width. Widths 40, 72 and 55 give 76. With no rows the width stays -1, which
		// TableColumn clamps to 0.
		SwingUtilities.invokeLater(() -> {
			if(getKalkulationsTable().getFont()!=null) {
			    for (int i = 0; i < getKalkulationsTable().getColumnModel().getColumnCount(); i++){
			        TableColumn theColumn = getKalkulationsTable().getColumnModel().getColumn(i); 
			        int maxWidth = -1;
			        //Compare each width with each row value
			        for(int j=0 ; j < getKalkulationsTable().getModel().getRowCount(); j++){    
			        	Component theComponent = getKalkulationsTable().getDefaultRenderer(Object.class).getTableCellRendererComponent(getKalkulationsTable(), getKalkulationsTable().getModel().getValueAt(j, i), false, false, j, i);
			               maxWidth=Math.max(theComponent.getPreferredSize().width + 4 ,maxWidth);
			        }
			        //Set the max width 
			        theColumn.setPreferredWidth(maxWidth);
			        theColumn.setMinWidth(maxWidth);
			    }
			}
		});
	}

	/**
	 * The lazily created table models are reused across selections; the person, team and
	 * resource-project models also read from the shared capacity model.
	 */
	private KalkulationsTableModelVirtuellesAP getKalkulationsTableModelVirtuellesAP() {
		if(kalkulationsTableModelVirtuellesAP == null) {
			kalkulationsTableModelVirtuellesAP  = new KalkulationsTableModelVirtuellesAP(this, getRSM(), getLauncher(), null);
		}
		return kalkulationsTableModelVirtuellesAP;
	}

	private KalkulationsTableModelPersonalEinsatz getKalkulationsTableModelPEP() {
		if(kalkulationsTableModelPEP == null) {
			kalkulationsTableModelPEP  = new KalkulationsTableModelPersonalEinsatz(this, getRSM(), getLauncher(), null);
		}
		return kalkulationsTableModelPEP;
	}

	private KalkulationTableModelTeamSkillLieferLeistungsart getKalkulationsTableModelXLLA() {
		if(kalkulationsTableModelXLLA == null) {
			kalkulationsTableModelXLLA = new KalkulationTableModelTeamSkillLieferLeistungsart(this, null, getLauncher(),null, null, true, null); 
		}
		return kalkulationsTableModelXLLA;
	}

	private KalkulationsTableModelPerson getKalkulationsTableModelPerson() {
		if(kalkulationsTableModelPerson == null) {
			kalkulationsTableModelPerson = new KalkulationsTableModelPerson(this, getLauncher(), null, getKapaModel());
		}
		return kalkulationsTableModelPerson;
	}

	private KalkulationsTableModelTeam getKalkulationsTableModelTeam() {
		if(kalkulationsTableModelTeam == null) {
			kalkulationsTableModelTeam = new KalkulationsTableModelTeam(this, getLauncher(), null, getKapaModel());
		}
		return kalkulationsTableModelTeam;
	}

	private KalkulationsTableModelResourceProjekt getKalkulationsTableModelResourceProjekt() {
		if(kalkulationsTableModelResourceProjekt == null) {
			kalkulationsTableModelResourceProjekt = new KalkulationsTableModelResourceProjekt(this, getLauncher(), null, getKapaModel(), null);
		}
		return kalkulationsTableModelResourceProjekt;
	}

	private KalkulationsTableModelResourceProjekt getKalkulationsTableModelResourceProjektNichtPlanbar() {
		if(kalkulationsTableModelResourceProjektNichtPlanbar == null) {
			kalkulationsTableModelResourceProjektNichtPlanbar = new KalkulationsTableModelResourceProjektNichtPlanbar(this, getLauncher(), null, getKapaModel(), null);
		}
		return kalkulationsTableModelResourceProjektNichtPlanbar;
	}

	private RSMKontextMenue getKontextMenue() {
		if(kontextMenue == null) {
			kontextMenue = new RSMKontextMenue(this);
		}
		return kontextMenue;
	}

	/**
	 * Created once with an empty element over the current range. Its listeners write each
	 * element's total utilization into the Gantt model and refresh the same row in the three
	 * utilization rasters. They reload the table when values change, and show a wait cursor while
	 * progress is non-null. Only the tree and Gantt raster are disabled while calculating; the
	 * utilization rasters get the cursor but stay enabled.
	 */
	private ResourceKapaModel getKapaModel() {
		if(kapaModel == null) {
			kapaModel = new ResourceKapaModel(launcher);
			kapaModel.setShowSollzeitForNichtBuchungspflichtige(getShowSollzeitForNichtBuchungspflichtige());
			kapaModel.setElement(null, null, getLauncher().getColors(), getLaufzeitStart(), getLaufzeitEnde());
			kapaModel.addRessourceKapaModelListener((element, summenEntry) -> {
				if (summenEntry != null) {
					int row = getRowForElement(element);
					getGanttModel().setAuslastungForElement(element, row, summenEntry.getAuslastungsgradTotal());

					getUtilizationRasterCapacity().update(row);
					getUtilizationRasterAuslastung().update(row);
					getUtilizationRasterAchieved().update(row);
				}
			});
			kapaModel.addHistogramModelListener(new HistogramModelListener() {

				public void valuesChanged() {
					setKalkulationsElement(getTree().getLastSelectedPathComponent());
				}

				public void progressChanged(Integer progress) {
					if (progress==null) {
						Cursor defaultCursor = Cursor.getDefaultCursor();
						getTree().setCursor(defaultCursor);
						getGanttRaster().setCursor(defaultCursor);
						getUtilizationRasterCapacity().setCursor(defaultCursor);
						getUtilizationRasterAuslastung().setCursor(defaultCursor);
						getUtilizationRasterAchieved().setCursor(defaultCursor);

						getTree().setEnabled(true);
						getGanttRaster().setEnabled(true);
						} else {
						Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
						getTree().setCursor(waitCursor);
						getGanttRaster().setCursor(waitCursor);
						getUtilizationRasterAuslastung().setCursor(waitCursor);
						getUtilizationRasterCapacity().setCursor(waitCursor);
						getUtilizationRasterAchieved().setCursor(waitCursor);

						getTree().setEnabled(false);
						getGanttRaster().setEnabled(false);
					}
				}
			});

		}
		return kapaModel;
	}

	/**
	 * Placeholder with a null root, used until the background model from initialize replaces it.
	 */
	public RSMTreeModel getTreeModel() {
		if(treeModel == null) {
			treeModel = new RSMTreeModel(null, launcher.getTranslator());
			treeModel.setLaufzeit(getLaufzeitStart(), getLaufzeitEnde());
		}
		return treeModel;
	}

	/*
	 * This method determines the row index of the row representing the element
	 * within the tree
	 */
	private int getRowForElement(Object element) {
		for ( int i = 0; i < tree.getRowCount(); i++ ) {
			TreePath path = tree.getPathForRow(i);
			Object lastPathComponent = path.getLastPathComponent();
			if(lastPathComponent instanceof RSMTreeObject) {
				lastPathComponent = ((RSMTreeObject<?>) lastPathComponent).getObject();
			}
			if(lastPathComponent instanceof RSMOrgaDataCollection) {
				lastPathComponent = ((RSMOrgaDataCollection) lastPathComponent).getRealObject();
			}
			if(element instanceof PersonInTeam) {
				PersonInTeam pit = (PersonInTeam) element;
				TreePath parentPath = path.getParentPath();
				
				if(parentPath != null) {
					Object parentLastPathComponent = parentPath.getLastPathComponent();
					if(parentLastPathComponent instanceof RSMTreeObject) {
						parentLastPathComponent = ((RSMTreeObject<?>) parentLastPathComponent).getObject();
					}
					if(parentLastPathComponent instanceof RSMOrgaDataCollection) {
						parentLastPathComponent = ((RSMOrgaDataCollection) parentLastPathComponent).getRealObject();
					}

					if(pit.getPerson().equals(lastPathComponent)
							&& pit.getTeam().equals(parentLastPathComponent)) {
						return i;
					}
				}
			}
			if(lastPathComponent.equals(element)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Fallback when no root was passed: the first team returned by the name search. An empty
	 * search result makes get(0) throw.
	 */
	public OrganisationsElement getRootElement() {
		if(rootElement == null) {
			rootElement = (OrganisationsElement)getLauncher().getDataserver().searchTeamsName("*Engineering*").get(0);
		}
		return rootElement;
	}

	public boolean close() {
		return true;
	}

	public void historySelect(IAbstractPersistentEMPSObject o) {
	}

	/**
	 * X is the main horizontal divider, Y the divider of the right-hand split, YLeft that of the
	 * left-hand split.
	 */
	public void setSplitX(int splitX) {
		getHorizontalSplitPane().setDividerLocation(splitX);
	}
	public int getSplitX() {
		return getHorizontalSplitPane().getDividerLocation();
	}
	public void setSplitY(int splitY) {
		getRightSide().setDividerLocation(splitY);
	}
	public int getSplitY() {
		return getRightSide().getDividerLocation();
	}
	public void setSplitYLeft(int splitYLeft) {
		getLeftSide().setDividerLocation(splitYLeft);
	}
	public int getSplitYLeft() {
		return getLeftSide().getDividerLocation();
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

	public ProjektElement getSelectedProjektElement() {
		Object knoten = getSelectedKnoten();
		if(knoten instanceof ProjektElement) {
			return (ProjektElement)knoten;
		}
		return null;
	}

	/**
	 * Does nothing when the tree model cannot build a path for the element.
	 */
	public void showElementInTree(
			PersistentEMPSObject element) {
		TreePath path = getTreeModel().generateTreePath(element);
		if(path != null) {
			getTree().setSelectionPath(path);
			getTree().scrollPathToVisible(path);
		}
	}

	/**
	 * Unwraps RSMTreeObject nodes only; data collections are returned as they are, which is why
	 * the typed getters here return null for them.
	 */
	public Object getSelectedKnoten() {
		Object knoten = null;
		TreePath treePath = getTree().getSelectionPath();
		if(treePath != null) {
			Object lastPathComponent = treePath.getLastPathComponent();
			if(lastPathComponent instanceof RSMTreeObject) {
				lastPathComponent = ((RSMTreeObject<?>)lastPathComponent).getObject();
			}
			knoten = lastPathComponent;
		}
		return knoten;
	}

	public Arbeitspaket getSelectedArbeitspaket() {
		Object knoten = getSelectedKnoten();
		if(knoten instanceof Arbeitspaket) {
			return (Arbeitspaket)knoten;
		}
		return null;
	}

	public IAbstractAPZuordnung getSelectedZuordnung() {
		Object knoten = getSelectedKnoten();
		if(knoten instanceof IAbstractAPZuordnung) {
			return (IAbstractAPZuordnung)knoten;
		}
		return null;
	}

	/**
	 * The boolean getters below share one pattern: a missing property gives the default and any
	 * stored value counts as true only if it equals "true" ignoring case. Here the default is
	 * true.
	 */
	public boolean isVerteilterUrlaubInNettoArbeitszeit() {
		boolean ret = true;
		String property = launcher.getPropertiesForModule("RSM").getProperty("vertUrlInNettoAZ");
		if(property != null) {
			ret = property.equalsIgnoreCase("true");
		}
		return ret;
	}

	/**
	 * Pushed to the capacity model and to the team and person table models, creating them if
	 * needed.
	 */
	public void setVerteilterUrlaubInNettoArbeitszeit(
			boolean verteilterUrlaubInNettoAZ) {
		launcher.getPropertiesForModule("RSM").setProperty("vertUrlInNettoAZ", "" + verteilterUrlaubInNettoAZ);
		getKapaModel().setVerteilterUrlaubInNettoAZ(verteilterUrlaubInNettoAZ);
		getKalkulationsTableModelTeam().setVerteilterUrlaubInNettoAZ(verteilterUrlaubInNettoAZ);
		getKalkulationsTableModelPerson().setVerteilterUrlaubInNettoAZ(verteilterUrlaubInNettoAZ);
	}

	public boolean getArbeitszeitNetto() {
		boolean ret = true;
		String property = launcher.getPropertiesForModule("RSM").getProperty("arbeitszeitNetto");
		if(property != null) {
			ret = property.equalsIgnoreCase("true");
		}
		return ret;
	}

	/**
	 * Only the capacity model receives this flag.
	 */
	public void setArbeitszeitNetto(boolean arbeitszeitNetto) {
		launcher.getPropertiesForModule("RSM").setProperty("arbeitszeitNetto", "" + arbeitszeitNetto);
		getKapaModel().setArbeitszeitNetto(arbeitszeitNetto);
	}

	public boolean getShowFertigstellung() {
		boolean ret = true;
		String property = launcher.getPropertiesForModule("RSM").getProperty("showFertigstellung");
		if(property != null) {
			ret = property.equalsIgnoreCase("true");
		}
		return ret;
	}

	public void setShowFertigstellung(boolean showFertigstellung) {
		launcher.getPropertiesForModule("RSM").setProperty("showFertigstellung", "" + showFertigstellung);
		getGanttModel().setShowFertigstellung(showFertigstellung);
	}

	/**
	 * Defaults to false; same pattern as the getters above.
	 */
	public boolean getShowGeleistet() {
		boolean ret = false;
		String property = launcher.getPropertiesForModule("RSM").getProperty("showGeleistet");
		if(property != null) {
			ret = property.equalsIgnoreCase("true");
		}
		return ret;
	}
	/**
	 * Backed by the property "showNochZuLeisten", not a key named after the method; the setter
	 * below writes the same key.
	 */
	public boolean getShowPlan() {
		boolean ret = false;
		String property = launcher.getPropertiesForModule("RSM").getProperty("showNochZuLeisten");
		if(property != null) {
			ret = property.equalsIgnoreCase("true");
		}
		return ret;
	}

	public boolean getShowGeleistetInErledigt() {
		boolean ret = false;
		String property = launcher.getPropertiesForModule("RSM").getProperty("showGeleistetInErledigt");
		if(property != null) {
			ret = property.equalsIgnoreCase("true");
		}
		return ret;
	}

	public void setShowGeleistet(boolean showGeleistet) {
		launcher.getPropertiesForModule("RSM").setProperty("showGeleistet", "" + showGeleistet);
		getGanttModel().setShowGeleistet(showGeleistet);
	}


	public void setShowGeleistetInErledigt(boolean showGeleistetInErledigt) {
		launcher.getPropertiesForModule("RSM").setProperty("showGeleistetInErledigt", "" + showGeleistetInErledigt);
		getGanttModel().setShowGeleistetInErledigt(showGeleistetInErledigt);
	}

	public void setShowPlan(boolean showPlan) {
		launcher.getPropertiesForModule("RSM").setProperty("showNochZuLeisten", "" + showPlan);
		getGanttModel().setShowPlan(showPlan);
	}

	/**
	 * Stores and persists both ends in epoch milliseconds, then hands every header bar, raster and
	 * the histogram arrays built from the same two copies. The capacity model reloads its current
	 * element and parent over the new range.
	 */
	public void setLaufzeit(DateUtil start, DateUtil end) {
		this.laufzeitStart = start;
		this.laufzeitEnde = end;
		launcher.getPropertiesForModule("RSM").setProperty("laufzeitStart", ""+laufzeitStart.getTime());
		launcher.getPropertiesForModule("RSM").setProperty("laufzeitEnde", ""+laufzeitEnde.getTime());

		DateUtil endUtil = new DateUtil(end);
		DateUtil startUtil = new DateUtil(start);

		getHistogrammRaster().setLaufzeit(new DateUtil[] {startUtil, endUtil});
		getKopfleisteJahr().setLaufzeit(new DateUtil[] {startUtil, endUtil});
		getKopfleisteMonat().setLaufzeit(new DateUtil[] {startUtil, endUtil});
		getKopfleisteQuartal().setLaufzeit(new DateUtil[] {startUtil, endUtil});
		getKopfleisteTag().setLaufzeit(new DateUtil[] {startUtil, endUtil});
		getKopfleisteWoche().setLaufzeit(new DateUtil[] {startUtil, endUtil});

		getKopfleisteTag().setLaufzeit(new DateUtil[] {startUtil, endUtil});
		getGanttRaster().setLaufzeit(new DateUtil[] {startUtil, endUtil});
		getUtilizationRasterAchieved().setLaufzeit(new DateUtil[] {startUtil, endUtil});
		getUtilizationRasterCapacity().setLaufzeit(new DateUtil[] {startUtil, endUtil});
		getUtilizationRasterAuslastung().setLaufzeit(new DateUtil[] {startUtil, endUtil});

		getGanttModel().setLaufzeitStart(start);
		getGanttModel().setLaufzeitEnde(end);
		getKapaModel().setElement(getKapaModel().getElement(), getKapaModel().getParent(), getLauncher().getColors(), start, end);

		getTreeModel().setLaufzeit(start, end);
	}

	public void setTypeAbwesenheiten(int typeAbwesenheiten) {
		launcher.getPropertiesForModule("RSM").setProperty("typeAbwesenheiten", "" + typeAbwesenheiten);
		getGanttModel().setAbwesenheiten(typeAbwesenheiten);
	}

	/**
	 * Defaults to 1; a stored value that is not an integer makes parseInt throw out of this
	 * method.
	 */
	public int getTypeAbwesenheiten() {
		int ret = 1;
		String property = launcher.getPropertiesForModule("RSM").getProperty("typeAbwesenheiten");
		if(property != null) {
			ret = Integer.parseInt(property);
		}
		return ret;
	}

	/**
	 * Defaults to 10 and the red limit below to 20; both are parsed with parseInt, so a
	 * non-numeric value throws.
	 */
	public int getUeberUnterLastGelbLimit() {
		int ret = 10;
		String property = launcher.getPropertiesForModule("RSM").getProperty("ueberUnterlastGelb");
		if(property != null) {
			ret = Integer.parseInt(property);
		}
		return ret;
	}

	public void setUeberUnterLastGelbLimit(int ueberUnterlastGelb) {
		launcher.getPropertiesForModule("RSM").setProperty("ueberUnterlastGelb", "" + ueberUnterlastGelb);
		getGanttModel().setGelbLimit(ueberUnterlastGelb);
	}

	public int getUeberUnterLastRotLimit() {
		int ret = 20;
		String property = launcher.getPropertiesForModule("RSM").getProperty("ueberUnterlastRot");
		if(property != null) {
			ret = Integer.parseInt(property);
		}
		return ret;
	}

	public void setUeberUnterLastRotLimit(int ueberUnterlastRot) {
		launcher.getPropertiesForModule("RSM").setProperty("ueberUnterlastRot", "" + ueberUnterlastRot);
		getGanttModel().setRotLimit(ueberUnterlastRot);
	}

	public boolean getShowOnlyUeberlastung() {
		boolean ret = true;
		String property = launcher.getPropertiesForModule("RSM").getProperty("showOnlyUeberlastung");
		if(property != null) {
			ret = property.equalsIgnoreCase("true");
		}
		return ret;
	}

	public void setShowOnlyUeberlastung(boolean showOnlyUeberlastung) {
		launcher.getPropertiesForModule("RSM").setProperty("showOnlyUeberlastung", "" + showOnlyUeberlastung);
		getGanttModel().setShowOnlyUeberlast(showOnlyUeberlastung);
	}

	public boolean getIgnoreErledigt() {
		boolean ret = false;
		String property = launcher.getPropertiesForModule("RSM").getProperty("ignoreErledigt");
		if(property != null) {
			ret = property.equalsIgnoreCase("true");
		}
		return ret;
	}

	public boolean getIgnorePlanung() {
		boolean ret = false;
		String property = launcher.getPropertiesForModule("RSM").getProperty("ignorePlanung");
		if(property != null) {
			ret = property.equalsIgnoreCase("true");
		}
		return ret;
	}

	/**
	 * Defaults to 3, the month view; an unparsable value is logged and the default kept.
	 */
	private int getAufloesung() {
		int ret = 3;
		String property = launcher.getPropertiesForModule("RSM").getProperty("aufloesung");
		if(property != null) {
			try {
				ret = Integer.valueOf(property);
			} catch (NumberFormatException e) {
				log.error("Caught Exception", e);
			}
		}
		return ret;
	}

	/**
	 * Uses Boolean.valueOf, which also treats any value other than "true" in any case as false;
	 * default true.
	 */
	public boolean getShowBuchungspflichtige() {
		boolean ret = true;
		String property = launcher.getPropertiesForModule("RSM").getProperty("showBuchungspflichtige");
		if(property != null) {
			ret = Boolean.valueOf(property);
		}
		return ret;
	}

	public boolean getShowNichtBuchungspflichtige() {
		boolean ret = true;
		String property = launcher.getPropertiesForModule("RSM").getProperty("showNichtBuchungspflichtige");
		if(property != null) {
			ret = Boolean.valueOf(property);
		}
		return ret;
	}


	/**
	 * Defaults to PersonArbeitspaket; a stored name that is not a ViewType constant is logged and
	 * the default used.
	 */
	public RSMTreeModel.ViewType getViewType() {
		RSMTreeModel.ViewType ret = RSMTreeModel.ViewType.PersonArbeitspaket;
		String property = launcher.getPropertiesForModule("RSM").getProperty("viewType");
		if(property != null) {
			try {
				ret = RSMTreeModel.ViewType.valueOf(property);
			} catch (IllegalArgumentException e) {
				log.error("Caught Exception", e);
			}
		}
		return ret;
	}

	public boolean getIgnoreRuht() {
		boolean ret = false;
		String property = launcher.getPropertiesForModule("RSM").getProperty("ignoreRuht");
		if(property != null) {
			ret = property.equalsIgnoreCase("true");
		}
		return ret;
	}

	public void setIgnoreRuht(boolean ignoreRuht) {
		launcher.getPropertiesForModule("RSM").setProperty("ignoreRuht", "" + ignoreRuht);
		getTreeModel().setIgnoreRuht(ignoreRuht);
		getKapaModel().setIgnoreRuht(ignoreRuht);
	}

	/**
	 * Pushes the code to every raster but does not change the header bar; the time-unit methods do
	 * that themselves.
	 */
	private void setAufloesung(int aufloesung) {
		launcher.getPropertiesForModule("RSM").setProperty("aufloesung", "" + aufloesung);
		getGanttRaster().setAufloesung(aufloesung);
		getUtilizationRasterAchieved().setAufloesung(aufloesung);
		getUtilizationRasterAuslastung().setAufloesung(aufloesung);
		getUtilizationRasterCapacity().setAufloesung(aufloesung);
		getHistogrammRaster().setAufloesung(aufloesung);
	}

	public void setIgnoreErledigt(boolean ignoreErledigt) {
		launcher.getPropertiesForModule("RSM").setProperty("ignoreErledigt", "" + ignoreErledigt);
		getTreeModel().setIgnoreErledigt(ignoreErledigt);
		getKapaModel().setIgnoreErledigt(ignoreErledigt);
	}

	public void setIgnorePlanung(boolean ignorePlanung) {
		launcher.getPropertiesForModule("RSM").setProperty("ignorePlanung", "" + ignorePlanung);
		getTreeModel().setIgnorePlanung(ignorePlanung);
		getKapaModel().setIgnorePlanung(ignorePlanung);
	}

	/**
	 * Persists the view by its enum name so getViewType can restore it with valueOf.
	 */
	@Override
	public void setViewType(ViewType viewType) {
		launcher.getPropertiesForModule("RSM").setProperty("viewType", String.valueOf(viewType));
		getTreeModel().setViewType(viewType);
		getJMenuBar().setViewType(viewType);
		updateTreeHeaderText(viewType);
	}

	private void updateTreeHeaderText(ViewType viewType) {
		String text = String.format("<html><b>%s</b></html", getNameForViewType(viewType, true));
		getTreeHeader().setText(text);
		getTreeHeader().setToolTipText(text);
	}

	public void setShowBuchungspflichtige(boolean showBuchungspflichtig) {
		launcher.getPropertiesForModule("RSM").setProperty("showBuchungspflichtige", String.valueOf(showBuchungspflichtig));
		getTreeModel().setShowBuchungspflichtige(showBuchungspflichtig);
		getKapaModel().setShowBuchungspflichtig(showBuchungspflichtig);
	}

	/**
	 * Applied to the capacity model, which reads this value once when it is created and again on
	 * each change here.
	 */
	public void setShowSollzeitForNichtBuchungspflichtige(boolean showSollzeitForNichtBuchungspflichtige) {
		launcher.getPropertiesForModule("RSM").setProperty("showSollzeitForNichtBuchungspflichtige", ""+showSollzeitForNichtBuchungspflichtige);
		getKapaModel().setShowSollzeitForNichtBuchungspflichtige(showSollzeitForNichtBuchungspflichtige);
	}

	public boolean getShowSollzeitForNichtBuchungspflichtige() {
		boolean ret = false;
		String property = launcher.getPropertiesForModule("RSM").getProperty("showSollzeitForNichtBuchungspflichtige");
		if(property != null) {
			ret = property.equalsIgnoreCase("true");
		}
		return ret;
	}

	public void setShowNichtBuchungspflichtige(boolean showNichtBuchungspflichtig) {
		launcher.getPropertiesForModule("RSM").setProperty("showNichtBuchungspflichtige", String.valueOf(showNichtBuchungspflichtig));
		getTreeModel().setShowNichtBuchungspflichtige(showNichtBuchungspflichtig);
		getKapaModel().setShowNichtBuchungspflichtig(showNichtBuchungspflichtig);
	}

	public RSMOrgaDataCollection getSelectedOrgaElement() {
		Object selectedKnoten = getSelectedKnoten();
		if(selectedKnoten instanceof RSMOrgaDataCollection) {
			return (RSMOrgaDataCollection)selectedKnoten;
		}
		return null;
	}

	@Override
	public boolean isCalledOnPerson() {
		return getRootElement() instanceof Person;
	}

	/**
	 * The same collection is handed to both the tree model and the capacity model so that their
	 * rows and values match.
	 */
	public void setVisibleTeams(Collection<IAbstractPersistentEMPSObject> selectedTeams) {
		getTreeModel().setVisibleTeams(selectedTeams);
		getKapaModel().setVisibleTeams(selectedTeams);
	}

	/**
	 * Streams every tree node into deflate-compressed binary data, once per view type. Nodes are
	 * visited depth first with an explicit stack, and each record is preceded by true; each pass
	 * ends with false. A separate capacity model is used, so the histogram is left as it is. The
	 * live tree model's view type and the live capacity model's grouping are restored in the
	 * finally block. The method busy-waits on the calling thread while calculations run.
	 */
	public byte[] getSnapshotData() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream(32768);

		final ViewType oldViewType = getTreeModel().getViewType();
		final boolean oldGroupByProjektTyp = getKapaModel().isGroupByProjektTyp();

		// A private renderer provides text, icon key and font per node without disturbing the live
		// tree's renderer.
		final RSMTreeCellRenderer treeRenderer = new RSMTreeCellRenderer(launcher);

		try {
			// The bytes are complete only after close() flushes the deflater; returning earlier
			// would give truncated output.
			DataOutputStream os = new DataOutputStream(new DeflaterOutputStream(new BufferedOutputStream(baos)));
			// The version tag comes first so a reader can pick the matching field layout.
			os.writeUTF("VERSION_1.3");
			List<ViewType> viewTypes;
			if(getRootElement() instanceof Person) {
				viewTypes = Arrays.asList(ViewType.PersonArbeitspaket, ViewType.MitarbeiterProjekt, ViewType.MitarbeiterProjekt);
			} else {
				viewTypes = Arrays.asList(ViewType.PersonArbeitspaket, ViewType.MitarbeiterProjekt, ViewType.ProjektTeam);
			}

			// Fresh model with net working time and distributed vacation both on, independent of
			// the user's settings.
			ResourceKapaModel model = new ResourceKapaModel(getLauncher());
			for (ViewType viewType : viewTypes) {
				model.setArbeitszeitNetto(true);
				model.setVerteilterUrlaubInNettoAZ(true);
				getTreeModel().setViewType(viewType);

				Stack<Object> treeElements = new Stack<Object>();
				treeElements.add(getTreeModel().getRoot());
				while(!treeElements.isEmpty()) {
					final Object next = treeElements.pop();
					if(next instanceof RSMTreeObject) {
						@SuppressWarnings("unchecked")
						RSMTreeObject<?> treeObject = (RSMTreeObject<?>)next;
						final Color ganttColor = getGanttModel().getStatusColor(treeObject);
						final TreePath treePath = getTreeModel().generateTreePath(treeObject);
						Object parent = null;
						if(treePath != null && treePath.getParentPath() != null) {
							parent = treePath.getParentPath().getLastPathComponent();
						}
						// Loads the node into the private model and polls every 20 ms until the
						// calculation has finished, so the data read below belong to this node.
						setKapaElement(treeObject.getObject(), parent, model);
						while(model.isCalculating()) {
							Thread.sleep(20);
						}
						final int dataSourceCount = model.getData().size();

						// Rendering the node only fills the private renderer's text, icon key and
						// font, which are read right after; row 0 is passed for every node.
						treeRenderer.getTreeCellRendererComponent(getTree(), next, false, false, false, 0, false);
						os.writeBoolean(true);
						// Assignment collections count as AP, organisation collections as TEAM or
						// PERSON, and everything else as UNDEFINED.
						Snapshot.ElementType type = Snapshot.ElementType.UNDEFINED;
						if(treeObject.getObject() instanceof RSMApZuordnungDataCollection) {
							type = Snapshot.ElementType.AP;
						} else if(treeObject.getObject() instanceof RSMOrgaDataCollection) {
							RSMOrgaDataCollection col = ((RSMOrgaDataCollection)treeObject.getObject());
							if(col.isTeam()) {
								type = Snapshot.ElementType.TEAM;
							} else {
								type = Snapshot.ElementType.PERSON;
							}
						}
						os.writeUTF(type.name());
						os.writeUTF(treeRenderer.getText());

						//data to store:
						//- id
						//- title
						//- Start
						//- Ende
						//- Farbe
						//- Geplant (nullable)
						//- Geleistet (nullable)
						//- Offen (nullable)
						//- optionale Bilder
						//- Fettschrift
						//- fertiggestellt in %
						RSMDataCollectionBase<?> object = treeObject.getObject();
						os.writeLong(object.getID());
						// Project-element collections also store their organisation element's id;
						// other nodes write 0 in its place.
						if(object instanceof RSMProjektElementDataCollection) {
							os.writeLong(((RSMProjektElementDataCollection)object).getOrgaElement().getId());
						} else {
							// no cur project for person-team-apzuordnung
							os.writeLong(0);
						}
						os.writeLong(treeObject.getDatumStart().getTime());
						os.writeLong(treeObject.getDatumEnde().getTime());
						os.writeInt(ganttColor.getRGB());
						// Each nullable duration is written as a presence flag followed, when
						// present, by its absolute minutes.
						final Duration plan = treeObject.getObject().getPlanStunden();
						if(plan != null) {
							os.writeBoolean(true);
							os.writeLong(plan.getMinutenAbsolut());
						} else {
							os.writeBoolean(false);
						}
						final Duration geleistet = treeObject.getGeleistet();
						if(geleistet != null) {
							os.writeBoolean(true);
							os.writeLong(geleistet.getMinutenAbsolut());
						} else {
							os.writeBoolean(false);
						}
						final Duration nochZuLeisten = treeObject.getNochZuLeisten();
						if(nochZuLeisten != null) {
							os.writeBoolean(true);
							os.writeLong(nochZuLeisten.getMinutenAbsolut());
						} else {
							os.writeBoolean(false);
						}
						if(treeRenderer.getIconKey() != null) {
							os.writeBoolean(true);
							os.writeUTF(treeRenderer.getIconKey());
						} else {
							os.writeBoolean(false);
						}
						os.writeBoolean(treeRenderer.getFont().isBold());
						// Nodes with a real object store their total utilization degree, cast to
						// long; others store their completion value.
						if(treeObject.getRealObject() != null) {
							os.writeLong((long)model.getSummenEntry().getAuslastungsgradTotal());
						} else {
							os.writeLong((long)treeObject.getObject().getFertigstellung());
						}
						//Anzahl Arbeitstage in Laufzeit
						os.writeLong(treeObject.getObject().getNumberOfWorkingDays());
						os.writeBoolean(treeObject.getObject().isZukunft());

						// Absence and vacation days are each written as a count followed by that
						// many epoch-millisecond values.
						os.writeInt(treeObject.getAbwesenheiten().size());
						for(Date d : treeObject.getAbwesenheiten()) {
							os.writeLong(d.getTime());
						}
						os.writeInt(treeObject.getUrlaub().size());
						for(Date d : treeObject.getUrlaub()) {
							os.writeLong(d.getTime());
						}
						os.writeBoolean(treeObject.isPlanbar());

						// write dataSources
						os.writeInt(dataSourceCount);
						for(Map.Entry<String, Map<Date, Duration>> source : model.getData().entrySet()) {
							{
								int color = 0;
								boolean isLinie = false;
								String key = null;
								String name = "";
								String description = "";
								model.setGroupByProjektTyp(false);
								while(model.isCalculating()) {
									Thread.sleep(20);
								}

								for (int i = 0; i < model.getDataSourceCount(); i++) {
									SimpleDataSourceWithKey d = model.getDataSource(i);
									if (d.getKey().equalsIgnoreCase(source.getKey())) {
										color = d.getColor().getRGB();
										name = d.toString();
										description = d.getDescription();
										key = d.getKey();
										isLinie = d.getType() == HistogramType.HISTOGRAM_LINIE;
										break;
									}
								}
								if (key == null) {
									model.setGroupByProjektTyp(true);
									while(model.isCalculating()) {
										Thread.sleep(20);
									}

									for (int i = 0; i < model.getDataSourceCount(); i++) {
										SimpleDataSourceWithKey d = model.getDataSource(i);
										if (d.getKey().equalsIgnoreCase(source.getKey())) {
											color = d.getColor().getRGB();
											name = d.toString();
											key = d.getKey();
											isLinie = d.getType() == HistogramType.HISTOGRAM_LINIE;
											break;
										}
										key = source.getKey();
									}
								}
								if (key != null && key.equals(Projekttyp.PV.name())) {
									key = "";
								}
								
								os.writeInt(color);
								os.writeUTF(name);
								os.writeUTF(description);
								os.writeUTF(key);
								os.writeBoolean(isLinie);
							}

							// The series values follow as a count and then pairs of date millis
							// and duration time value.
							os.writeInt(source.getValue().size());
							for(Map.Entry<Date, Duration> entry : source.getValue().entrySet()) {
								os.writeLong(entry.getKey().getTime());
								os.writeLong(entry.getValue().getTimeValue());
							}
						}

						// Kindelemente werden in umgekehrter Reihenfolge eingefügt:
						// so sollte bei Abarbeitung 0 vor 1 drankommen...
						os.writeInt(getTreeModel().getChildCount(next));
						for (int i = getTreeModel().getChildCount(next)-1; i >= 0 ; i--) {
							treeElements.add(getTreeModel().getChild(next, i));
						}
					}
				}
				// Ends the records of this view-type pass.
				os.writeBoolean(false);

			}

			os.close();
		} catch (Exception e) {
			log.error("Caught Exception", e);
			// Errors are logged and reported in a dialog; whatever bytes were already written are
			// still returned.
			JOptionPane.showMessageDialog(this, e.getMessage(), tr("Fehler"), JOptionPane.ERROR_MESSAGE);
		} finally {
			getTreeModel().setViewType(oldViewType);
			getKapaModel().setGroupByProjektTyp(oldGroupByProjektTyp);
		}


		return baos.toByteArray();
	}

	public Rsm getRSM() {
		return rsm;
	}

	@Override
	public String getNameForViewType(ViewType vt, boolean lineBreak) {
		// Delegates to the module with the person-root flag, so a person root gets different view
		// names.
		return rsm.getNameForViewType(vt, isCalledOnPerson(), lineBreak);
	}

	/**
	 * Both grouping methods persist the choice and switch the live capacity model's grouping.
	 */
	@Override
	public void groupTaetigkeitenByProjekttyp() {
		launcher.getPropertiesForModule("RSM").setProperty("groupByProjektTyp", "true");
		getKapaModel().setGroupByProjektTyp(true);
	}

	@Override
	public void groupTaetigkeitenByAPStatus() {
		launcher.getPropertiesForModule("RSM").setProperty("groupByProjektTyp", "false");
		getKapaModel().setGroupByProjektTyp(false);
	}

	public void removeUtilizationModelListener(UtilizationModelListener l) {}
	public void addUtilizationModelListener(UtilizationModelListener l) {}

	/**
	 * Returns null when the combo box has no items.
	 */
	public KPIVIEW getKPIView() {
		return (KPIVIEW)getKPIViewComboBox().getSelectedItem();
	}

	/**
	 * Rebuilds a separate tree with the current filters and a utilization model over it and the
	 * live capacity model. It then fills a plain table from the raster matching the active view
	 * and hands that table to the Excel exporter. With the Gantt view selected no raster fills the
	 * table.
	 */
	public void exportToExcel() {
		final TableExcelExportButton export = new TableExcelExportButton(this, getLauncher());
		
		final RSMTreeModel treeModel = new RSMTreeModel(getRootElement(), launcher.getTranslator(), true);
		treeModel.setIgnoreErledigt(getIgnoreErledigt());
		treeModel.setIgnorePlanung(getIgnorePlanung());
		treeModel.setIgnoreRuht(getIgnoreRuht());
		treeModel.setLaufzeit(getLaufzeitStart(), getLaufzeitEnde());
		treeModel.setShowBuchungspflichtige(getShowBuchungspflichtige());
		treeModel.setShowNichtBuchungspflichtige(getShowNichtBuchungspflichtige());
		treeModel.setLaufzeit(getLaufzeitStart(), getLaufzeitEnde());

		final AscTree tree = new AscTree(treeModel);
		RSMUtilizationModel model = new RSMUtilizationModel(tree, getKapaModel(), getLauncher().getTranslator());
		tree.oeffneTeilbaumKomplett(new TreePath(getTreeModel().getRoot()));
		final JTable theTable = new JTable();
		if (getKPIView() == KPIVIEW.KPI_UTILIZATION_ACHIEVED) {
			getUtilizationRasterAchieved().applyValuesToTable(theTable, model, 5);
		} else if (getKPIView() == KPIVIEW.KPI_UTILIZATION_CAPACITY) {
			getUtilizationRasterCapacity().applyValuesToTable(theTable, model, 5);
		} else if (getKPIView() == KPIVIEW.KPI_AUSLASTUNG) {
			getUtilizationRasterAuslastung().applyValuesToTable(theTable, model, 5);
		}
				
		// Adds a "Name" column from the tree rows and moves it from the last position to the
		// first; with 12 value columns the column at index 12 moves to index 0.
		if (theTable.getModel() instanceof DefaultTableModel) {
			DefaultTableModel defaultTableModel = (DefaultTableModel)theTable.getModel();
			
			List<Object> columnValues = new ArrayList<>();

			for (int i = 0; i < model.getRowCount(); i++) {
				columnValues.add(tree.getPathForRow(i).getLastPathComponent().toString());
			}
			defaultTableModel.addColumn("Name", columnValues.toArray());
			theTable.getColumnModel().moveColumn(theTable.getColumnCount() - 1, 0);

		}
			
			
		export.setTableOfInteresst(theTable);
		export.setSheetname(tr("Utilization"));
		export.setFilename(tr("Utilization"));
		// Styles each exported row while it is written: team and company rows get bold cells, and
		// the other value columns get the normal percentage style. Value columns take the
		// foreground and background colours their table renderer would show, and the loop stops at
		// the first column without a cell.
		export.setTableModelExcelCreator(new TableModelExcelCreator(theTable, getLauncher(), export.getFilename(), export.getSheetname()) {
			/*
			 * (non-Javadoc)
			 * @see de.belnevex.emps.base.ui.paam.tableExcelExport.TableModelExcelCreator#fillNextRow(int)
			 */
			@Override
			protected Row fillNextRow(final int rowIndexOfTable) {
				final Row nextRow = super.fillNextRow(rowIndexOfTable);
				final TreePath p = tree.getPathForRow(rowIndexOfTable);
				Object objectAtRow = p.getLastPathComponent();
				if(objectAtRow instanceof RSMTreeObject) {
					objectAtRow = ((RSMTreeObject<?>) objectAtRow).getRealObject();
				}

				int column = 0;
				Cell cell;
				while((cell = nextRow.getCell(column)) != null) {
					Object value = theTable.getValueAt(rowIndexOfTable, column);
					Component renderer = theTable.getCellRenderer(rowIndexOfTable, column).getTableCellRendererComponent(theTable, value, false, false, rowIndexOfTable, column);
					Color foreground = renderer.getForeground();
					Color background = renderer.getBackground();
					if(objectAtRow instanceof Team 
							|| objectAtRow instanceof Company) {
						// bold
						if(column != 0) {
							cell.setCellStyle(getExcelStyles().getNewCellStyle(foreground, background, getExcelStyles().getPercentBoldRightStyle()));
						} else {
							cell.setCellStyle(getExcelStyles().getBoldLeftStyle());
						}
					} else {
						if(column != 0) {
							cell.setCellStyle(getExcelStyles().getNewCellStyle(foreground, background, getExcelStyles().getPercentNormalRightStyle()));
						}
					} 
					column++;
				}
				return nextRow;
			}
		});
		// Starts the export as if the user had pressed the button.
		export.doClick();
	}

	/**
	 * The colours are read from the achieved raster, while the setters below write them to all
	 * three rasters.
	 */
	public Color getUtilizationGoodColor() {
		return getUtilizationRasterAchieved().getGoodColor();
	}

	public Color getUtilizationBadColor() {
		return getUtilizationRasterAchieved().getBadColor();
	}

	public void setUtilizationGoodColor(Color utilizationGoodColor) {
		getUtilizationRasterAchieved().setGoodColor(utilizationGoodColor);
		getUtilizationRasterCapacity().setGoodColor(utilizationGoodColor);
		getUtilizationRasterAuslastung().setGoodColor(utilizationGoodColor);
	}

	public void setUtilizationBadColor(Color utilizationBadColor) {
		getUtilizationRasterAchieved().setBadColor(utilizationBadColor);
		getUtilizationRasterCapacity().setBadColor(utilizationBadColor);
		getUtilizationRasterAuslastung().setBadColor(utilizationBadColor);
	}

	/**
	 * The capacity model's flag is the one read back; the setter below changes the tree model and
	 * the capacity model together.
	 */
	public boolean isFlatView() {
		return getKapaModel().isFlatModel();
	}

	public void setFlatView(boolean flatView) {
		getTreeModel().setFlatView(flatView);
		getKapaModel().setFlatModel(flatView);
	}

	public Collection<Team> getVisibleTeams() {
		return getTreeModel().getVisibleTeams();
	}
}
