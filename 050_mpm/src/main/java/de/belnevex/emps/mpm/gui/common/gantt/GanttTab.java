/*
 * Shows a read-only Gantt chart for a project node or an ordering node, with the project tree on
 * the left and the time raster on the right. Views are built lazily through getters and laid out
 * once, on the first setCurrentElement call. Each later call runs an Updater worker that loads the
 * tree model in the background. On the Swing thread, the worker then pushes the tree, the Gantt
 * model, the time range and the time lines into the raster and header bars. The tree and raster
 * share row height, vertical scroll position and selection, so each tree row lines up with its
 * bar.
 */
package de.belnevex.emps.mpm.gui.common.gantt;

import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.DurationOrDouble;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.ZeitlinienListe;
import de.belnevex.emps.base.ui.diagramm.gantt.GanttModel;
import de.belnevex.emps.base.ui.diagramm.gantt.GanttModelListener;
import de.belnevex.emps.base.ui.diagramm.gantt.GanttRaster;
import de.belnevex.emps.base.ui.diagramm.gantt.GanttSelectionListener;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.Zeitachse;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Jahresleiste;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Monatsleiste;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Quartalsleiste;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Tagesleiste;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Wochenleiste;
import de.belnevex.emps.base.ui.diagramm.zeitlinien.NullZeitlinienPanelModel;
import de.belnevex.emps.base.ui.diagramm.zeitlinien.ZeitlinienPanel;
import de.belnevex.emps.base.ui.diagramm.zeitlinien.ZeitlinienPanelModel;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.base.util.gantt.GanttSettings;
import de.belnevex.emps.base.util.gantt.GanttSettingsListener;
import de.belnevex.emps.base.util.gantt.PSTreeGanttModel;
import de.belnevex.emps.base.util.termine.ProjektElementZeitlinienPanelModel;
import de.belnevex.emps.base.util.termine.TerminController;
import de.belnevex.emps.base.util.termine.TerminControllerFactory;
import de.belnevex.emps.mpm.Mpm;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.mpm.logic.threads.ThreadOMatic;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektStandortHelper;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.SwingWorker;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel das Projektelemente im Gantt Diagramm zeigt.
 *
 */
public class GanttTab extends JMABPanel implements Zeitachse {
	/**
	 * Used only to log exceptions that the Updater worker rethrows when it finishes.
	 */
	private static final Logger log = LoggerFactory.getLogger(GanttTab.class);
	private final LauncherInterface launcher;
	private JEMPSTree projectTree;
	private JMABScrollPane ganttScroll;
	private Quartalsleiste kopfleisteQuartal;
	private Monatsleiste kopfleisteMonat;
	private Tagesleiste kopfleisteTag;
	private GanttToolBar toolbarPanel;
	private GanttRaster ganttRaster;
	private JSplitPane treeGanttSplitPane;
	private SimpleTreeCellRenderer treeRenderer;
	/**
	 * The node currently shown, either a ProjektKnoten or an Ordnungsknoten. Null until the first
	 * setCurrentElement call, and that null is how the first call is recognised.
	 */
	private PersistentEMPSObject currentElement;
	private JMABPanel ganttHeaderMonat;
	private Jahresleiste kopfleisteJahr;
	private Wochenleiste kopfleisteWoche;
	private ZeitlinienPanel zeitlinienPanel;
	private JMABScrollPane projektTreeScroll;
	private JMABPanel projektTreeHeader;
	private ZeitlinienListe zeitlinienListe;
	/**
	 * Height of the spacer strip above the header bars. At 0 the strip takes no vertical space.
	 */
	private final int kopfleistenSpace = 0;

	private JMABPanel kopfleistenPanel;
	private CardLayout kopfleistenCL;
	/**
	 * The outer split pane handed in by the caller and returned by getSplitPane. It is separate
	 * from the inner tree/raster split pane.
	 */
	private final JSplitPane sp;
	/**
	 * Divider position for the tree/raster split, used until that split pane exists and reported
	 * in its place by getSplitDividerLocationTreeGantt.
	 */
	private int defaultDividerLoc = 300;
	private PSTreeGanttModel ganttModel;
	private TerminController terminController;
	private Mpm pjm;
	/**
	 * Shared Gantt display settings. The listener registered in the constructor reapplies them
	 * whenever they change.
	 */
	private final GanttSettings ganttSettingsHolder;

	public GanttTab(final LauncherInterface launcher, final JSplitPane splitPane) {
		super(launcher);

		sp = splitPane;

		this.launcher = launcher;
		// The listener is registered before the first updateRasterAndModels call, so later changes
		// to the shared settings are pushed into the model without further calls.
		ganttSettingsHolder = GanttSettings.getInstance(launcher);
		ganttSettingsHolder.addGanttSettingListener(new GanttSettingsListener() {
			@Override
			public void settingsChanged() {
				updateRasterAndModels();
			};
		});
		// The tree has no current element at construction time, so this call mainly creates the
		// tree and raster. The settings reach the model on the Updater's first run.
		updateRasterAndModels();
	}

	/**
	 * Copies the display flags from the shared settings into the PSTreeGanttModel and the raster.
	 * If the tree has no model yet, nothing changes.
	 */
	private void updateRasterAndModels() {
		GanttModel tempModel = null;
		if (getProjektTree().getModel() != null) {
			tempModel = getGanttModel();
			PSTreeGanttModel m = null;
			if (tempModel instanceof PSTreeGanttModel) {
				m = (PSTreeGanttModel) tempModel;
				m.setShowFertigstellung(ganttSettingsHolder.getShowFertigstellung());
				m.setShowGeleistet(ganttSettingsHolder.getShowGeleistet());
				m.setShowPlan(ganttSettingsHolder.getShowPlan());
				m.setShowGeleistetInErledigt(ganttSettingsHolder.getShowGeleistetInErledigt());
				m.setShowFortschrittsfaktor(ganttSettingsHolder.getShowFortschrittsfaktorGantt());
				// Completion percentage and completion bar are shown exactly when the progress
				// factor is hidden, so only one of the two progress displays is active at a time.
				getGanttRaster().setShowFertigstellungProzent(!ganttSettingsHolder.getShowFortschrittsfaktorGantt());
				getGanttRaster().setShowFertigstellungBalken(!ganttSettingsHolder.getShowFortschrittsfaktorGantt());
				m.setAbwesenheiten(ganttSettingsHolder.getAbwType());
			}
		}

	}

	protected JSplitPane getSplitPane() {
		return sp;
	}

	/**
	 * Reports the live divider position once the split pane exists, otherwise the stored default.
	 */
	public int getSplitDividerLocationTreeGantt() {
		if (treeGanttSplitPane != null) {
			return treeGanttSplitPane.getDividerLocation();
		} else {
			return defaultDividerLoc;
		}
	}

	/**
	 * Stores the value so a split pane created later starts there, and moves the divider at once
	 * if the pane already exists.
	 */
	public void setDefaultDividerLocation(final int dividerLocation) {
		defaultDividerLoc = dividerLocation;
		if (treeGanttSplitPane != null) {
			treeGanttSplitPane.setDividerLocation(dividerLocation);
		}
	}

	/**
	 * Builds the layout once, toolbar on top and tree/raster split in the centre. Calling the
	 * split-pane getter creates the tree, raster, header bars and time-line views along the way.
	 */
	private void init() {
		launcher.setStatusText(launcher.getTranslator().translate("initialisiere Gantt-Diagramm"));
		setLayout(new BorderLayout());
		add(getToolBar(), BorderLayout.NORTH);
		add(getTreeGanttSplitPane(), BorderLayout.CENTER);
	}

	public void setEMPSModulAbbildProjekt() {
		// The setEMPSModulAbbildId call has to come first: its getters create zeitlinienListe and
		// zeitlinienPanel, which the next two lines read as fields directly.
		setEMPSModulAbbildId("M_PJM.L_Projekt.L_Gantt");
		zeitlinienListe.setEMPSModulAbbildId("M_PJM.L_Projekt.L_Gantt.D_Zeitlinien");
		zeitlinienPanel.setEMPSModulAbbildId("M_PJM.L_Projekt.L_Gantt.D_Zeitlinien");
		getToolBar().setEMPSModulAbbildProjekt();
	}

	public void setEMPSModulAbbildApPlanbar() {
		// Same sequence as setEMPSModulAbbildProjekt, with the ids for the plannable work-package
		// view.
		setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_planbareDL-AP.L_Gantt");
		zeitlinienListe.setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_planbareDL-AP.L_Gantt.D_Zeitlinien");
		zeitlinienPanel.setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_planbareDL-AP.L_Gantt.D_Zeitlinien");
		getToolBar().setEMPSModulAbbildApPlanbar();
	}

	public void setEMPSModulAbbildApNichtPlanbar() {
		// Same sequence as setEMPSModulAbbildProjekt, with the ids for the non-plannable
		// work-package view.
		setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_NichtPlanbareDL-AP.L_Gantt");
		zeitlinienListe.setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_NichtPlanbareDL-AP.L_Gantt.D_Zeitlinien");
		zeitlinienPanel.setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_NichtPlanbareDL-AP.L_Gantt.D_Zeitlinien");
		getToolBar().setEMPSModulAbbildApNichtPlanbar();
	}

	@Override
	public void setEMPSModulAbbildId(final String id, final ModulabbildArgs... args) {
		// Passes the same id to every child view, creating any that do not exist yet. The raster
		// receives the id without the extra arguments.
		super.setEMPSModulAbbildId(id, args);
		getGanttScroll().setEMPSModulAbbildId(id, args);
		getGanttHeader().setEMPSModulAbbildId(id, args);
		getGanttRaster().setEMPSModulAbbildId(id);
		getProjektTreeScroll().setEMPSModulAbbildId(id, args);
		getProjektTree().setEMPSModulAbbildId(id, args);
		getToolBar().setEMPSModulAbbildId(id, args);
		getKopfleistenPanel().setEMPSModulAbbildId(id, args);
	}

	private GanttToolBar getToolBar() {
		if (toolbarPanel == null) {
			// Created once, with a reference back to this tab and to the main GUI from the
			// dispatcher.
			toolbarPanel = new GanttToolBar(launcher, this, Dispatcher.getInstance().getMainGui());
		}
		return toolbarPanel;
	}

	public void setCurrentElement(final Ordnungsknoten ok) {
		// A null previous element means this is the first call, which builds the layout. Later
		// calls only reset the raster selection to row 0.
		final boolean firstCall = currentElement == null;
		currentElement = ok;

		if (firstCall) {
			init();
		} else {
			// falls ein alter Knoten ausgewählt war, habe ich danach alte daten
			// auf dem baum, daher reset
			getGanttRaster().setSelectedRow(0);
		}

		// redo all data retrieval in the updater worker
		ThreadOMatic.submit(new Updater(ThreadOMatic.getCurrentIndex(), firstCall));
	}

	/**
	 * Same flow as the Ordnungsknoten overload. The node is stored as a PersistentEMPSObject so
	 * that later instanceof checks can tell the two node kinds apart.
	 */
	public void setCurrentElement(final ProjektKnoten currentElement) {
		final boolean firstCall = this.currentElement == null;
		this.currentElement = (PersistentEMPSObject) currentElement;

		if (firstCall) {
			init();
		} else {
			// falls ein alter Knoten ausgewählt war, habe ich danach alte daten
			// auf dem baum, daher reset
			getGanttRaster().setSelectedRow(0);
		}

		// redo all data retrieval in the updater worker
		ThreadOMatic.submit(new Updater(ThreadOMatic.getCurrentIndex(), firstCall));
	}

	/**
	 * Loads the data for currentElement off the Swing thread and applies it in done(). Each worker
	 * keeps the ThreadOMatic index it was created with. Both phases do nothing when ThreadOMatic
	 * reports a higher current index, so only the latest submitted update changes the views.
	 */
	private class Updater extends SwingWorker<Object, Object> {

		/**
		 * True for the worker started by the first setCurrentElement call, which also sets the
		 * initial view and scroll position.
		 */
		private boolean firstCall = false;
		private final int myIndex;
		/**
		 * Loaded in doInBackground and read in done(). It stays null if the worker was skipped.
		 */
		private WorkingDayModel projektWorkingdayModel;
		private SimpleTreeModel treeModelProjekt;

		/**
		 *
		 * @param myUpdateIndex
		 * @param isFirstCall
		 */
		public Updater(final int myUpdateIndex, final boolean isFirstCall) {
			// The constructor runs on the caller's thread, before the worker is submitted.
			firstCall = isFirstCall;
			myIndex = myUpdateIndex;

			launcher.setStatusText(String.format(launcher.getTranslator().translate("lade Daten für %s"), currentElement));
			// Shows the empty model while loading so the raster does not keep drawing rows of the
			// previous node against the new tree.
			getGanttRaster().setModel(emtyGanttModel);
		}

		@Override
		protected Object doInBackground() throws Exception {
			// Skips all loading if a newer update has been submitted since this worker was
			// created.
			if (myIndex >= ThreadOMatic.getCurrentIndex()) {
				// building the tree fails if this is not loaded;
				// this.currentElement hat möglicherweise gar nicht die
				// Kindknoten geladen.
				if (currentElement instanceof ProjektElement) {
					final ProjektElement projektElement = ((ProjektElement) currentElement);
					projektElement.initializeAllSubDependencies();
					// Loads sub-dependencies and booking data before the tree model is built,
					// because the tree is built from these children.
					projektElement.initializeBuchungsdaten(1);
				}

				// get the workingdaymodel for the current project
				projektWorkingdayModel = getProjektWorkingdayModel();

				// get the treemodel for the root element
				if (currentElement instanceof ProjektKnoten) {
					// A future-project (ZPP) element gets an ordering tree rooted at that project;
					// any other ProjektKnoten gets its project tree. The same three-way choice is
					// made in getProjektTree.
					if (currentElement instanceof ProjektElement && ((ProjektElement) currentElement).isZukunftsProjekt()) {
						// ZPP Project als Root
						treeModelProjekt = launcher.getDataserver().getPM().getTreeModelOrdnungsbaumZPP((ProjektElement) currentElement);
					} else {
						treeModelProjekt = launcher.getDataserver().getPM().getTreeModelProjekt((ProjektKnoten) currentElement);
					}
				} else if (currentElement instanceof Ordnungsknoten) {
					treeModelProjekt = launcher.getDataserver().getPM().getTreeModelOrdnungsbaum((Ordnungsknoten) currentElement);
				}

			}
			return null;
		}

		@Override
		protected void done() {
			// Checked again because a newer update may have been submitted while this worker ran
			// in the background.
			if (myIndex >= ThreadOMatic.getCurrentIndex()) {
				// get() rethrows any exception from doInBackground. In that case the error is
				// logged and shown in the status bar, and the method returns before the tree is
				// touched, so the raster keeps the empty model.
				try {
					get();
				} catch (final Exception e) {
					log.error("Caught Exception", e);
					launcher.setStatusText(String.format(launcher.getTranslator().translate("Fehler beim Laden der Daten für %s"), currentElement));
					return;
				}
				// The tree model is set before the raster model, because the PSTreeGanttModel
				// derives its rows from the tree.
				getProjektTree().setModel(treeModelProjekt);
				getGanttRaster().setModel(getGanttModel());

				// setze die KnotenSpezifischen Dinge
				if (currentElement instanceof Ordnungsknoten) {
					final Ordnungsknoten ok = (Ordnungsknoten) currentElement;
					final DateUtil minLaufzeitStart = ok.getMinLaufzeitStart();
					final DateUtil maxLaufzeitEnde = ok.getMaxLaufzeitEnde();
					// An ordering node without a full min/max run time falls back to a zero-length
					// range at the server's current date. It gets no time lines and an empty
					// time-line model.
					if (minLaufzeitStart != null && maxLaufzeitEnde != null) {
						getGanttRaster().setLaufzeit(new DateUtil[] {minLaufzeitStart, maxLaufzeitEnde});
					} else {
						getGanttRaster().setLaufzeit(new DateUtil[] {launcher.getDataserver().getServerDate(), launcher.getDataserver().getServerDate()});
					}
					getGanttRaster().setZeitlinien(Collections.EMPTY_LIST);
					getZeitlinienPanel().setModel(createZeitlinienModel(null));
					getZeitlinienListe().setCurrentElement(null);

				} else {
					// For projects the range runs from the root element's start to its end date
					// including guarantee elements. The header bars also get the project's working
					// days and date range here.
					getGanttRaster().setLaufzeit(new DateUtil[] {getRootPE().getLaufzeitStart(), getRootPE().getProjektEndDatumMitGarantieElementen()});
					getGanttRaster().setZeitlinien(getRootPE().getZeitlinien());
					if (projektWorkingdayModel != null) {
						getGanttRaster().setWorkingDays(projektWorkingdayModel);
					}
					updateKopfLeisten(projektWorkingdayModel);
					getZeitlinienPanel().setModel(createZeitlinienModel(getRootPE()));
					getZeitlinienListe().setCurrentElement(getRootPE());
				}
				// Reinstalls the tree column header so its spacer height is recomputed for the
				// time lines just loaded.
				if (getProjektTreeHeader() != null) {
					getProjektTreeScroll().setColumnHeaderView(getProjektTreeHeader());
				}

				// beim ersten mal möchte ich noch bissl was zu sagen haben
				if (firstCall) {
					// On the first load only: month view, scroll to today, and a first application
					// of the display settings. The settings could not be applied in the
					// constructor because the tree had no model then.
					revalidate();
					setMonatsAnsicht();
					getGanttRaster().scrollRectToVisibleToday();
					updateRasterAndModels();
				}
				// Runs on every completed update, so each newly selected node opens scrolled to
				// the current date.
				getGanttRaster().scrollRectToVisibleToday();
			}
		}
	}

	/**
	 * This method initializes jSplitPane
	 *
	 * @return javax.swing.JSplitPane
	 */
	private JSplitPane getTreeGanttSplitPane() {
		if (treeGanttSplitPane == null) {
			// Tree on the left, raster on the right, divider at the stored default.
			treeGanttSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, getLeftSide(), getRightSide());
			treeGanttSplitPane.setDividerLocation(defaultDividerLoc);
		}
		return treeGanttSplitPane;
	}

	/**
	 * This method initializes projektTreeScroll
	 *
	 * @return JMABScrollPane
	 */
	private JMABScrollPane getProjektTreeScroll() {
		if (projektTreeScroll == null) {
			projektTreeScroll = new JMABScrollPane(launcher, getProjektTree());
			// The raster's scroll pane never shows a vertical scroll bar, so this listener makes
			// the tree's scroll bar drive both panes. The rows line up because the raster uses the
			// tree's row height.
			projektTreeScroll.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {

				@Override
				public void adjustmentValueChanged(final AdjustmentEvent e) {
					getGanttScroll().getVerticalScrollBar().setValue(e.getValue());
				}
			});
			// The header holds the spacer and the time-line list, so tree rows start at the same
			// height as raster rows.
			projektTreeScroll.setColumnHeaderView(getProjektTreeHeader());
		}
		return projektTreeScroll;
	}

	private JScrollPane getLeftSide() {
		return getProjektTreeScroll();
	}

	private JMABScrollPane getRightSide() {
		return getGanttScroll();
	}

	/**
	 * Builds a fresh header panel on every call and stores it in the field. Callers reinstall it
	 * as the column header to pick up new sizes.
	 */
	private JMABPanel getProjektTreeHeader() {

		// Panel dem abstandshalter hinzugefügt werden soll
		projektTreeHeader = new JMABPanel(launcher, new BorderLayout());
		// der Abstandshalter über dem Baum, so hoch wie die Kopfleiste rechts
		projektTreeHeader.add(new JPanel() {

			Dimension dim = null;

			@Override
			public Dimension getPreferredSize() {
				// Breite des Baums
				final int treeWidth = getProjektTree().getSize().width;
				// Gesamthöhe des Headers;
				final int gantHeaderHeight = getGanttHeader().getSize().height;
				// wieviel Platz in Höhe nimt die Zeitlinie links ein?
				final int zeitlinienHeight = getZeitlinienListe().getSize().height;

				if (dim == null) {
					dim = new Dimension(getKopfleisteMonat().getPreferredSize().width, getKopfleisteMonat().getPreferredSize().height * 2);
				}
				return new Dimension(treeWidth, gantHeaderHeight - zeitlinienHeight);
			}
		}, BorderLayout.NORTH);

		// die Zeitlinien auf der linken Seite
		projektTreeHeader.add(getZeitlinienListe(), BorderLayout.CENTER);
		return projektTreeHeader;
	}

	private ZeitlinienListe getZeitlinienListe() {
		if (zeitlinienListe == null) {
			// Built for the root project element at creation time. An ordering node without
			// projects yields null here.
			zeitlinienListe = new ZeitlinienListe(getRootPE(), getLauncher());
			zeitlinienListe.setBackground(Color.white);
			// Any resize of the list changes the height the spacer must fill, so the tree header
			// is rebuilt and reinstalled.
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
	 * Built once, over the project tree, with the working days of the project location found at
	 * creation time. The overrides make it read-only: rows cannot be modified, date chaining is
	 * reported unsupported, and clear and insertRow throw.
	 */
	public GanttModel getGanttModel() {
		if (ganttModel == null) {
			ganttModel = new PSTreeGanttModel(getProjektTree(), launcher, getProjektLocation().getWorkingDayModel(), getTerminController(), false) {

				@Override
				protected boolean checkInheritance(final List conflictingElements) {
					// Returning false means no inheritance conflict is reported for this read-only
					// view.
					return false;
				}

				@Override
				public boolean canModifyRow(final int row) {
					return false;
				}

				@Override
				public boolean isTerminverkettungSupported() {
					return false;
				};

				@Override
				public void clear() {
					throw new UnsupportedOperationException();
				}

				@Override
				public void insertRow(final Object object) {
					throw new UnsupportedOperationException();
				}
			};
		}
		return ganttModel;
	}

	private TerminController getTerminController() {
		if (terminController == null) {
			// Created once, as a top-down date controller for the launcher's data server.
			terminController = TerminControllerFactory.createTopDownTerminController(null, getLauncher().getDataserver());
		}
		return terminController;
	}

	/**
	 * A ProjektKnoten yields its root element. An Ordnungsknoten yields the first project in its
	 * list. No element, or an ordering node without projects, yields null.
	 */
	private ProjektElement getRootPE() {
		if (currentElement != null) {
			if (currentElement instanceof ProjektKnoten) {
				final ProjektKnoten pk = (ProjektKnoten) currentElement;
				return pk.getRootElement();
			} else if (currentElement instanceof Ordnungsknoten) {
				final Ordnungsknoten ok = (Ordnungsknoten) currentElement;
				final List<ProjektElement> projekte = ok.getProjekte();
				if (projekte != null && !projekte.isEmpty()) {
					return projekte.get(0);
				}
			}
		}
		return null;
	}

	/**
	 * This method initializes ganttScroll
	 *
	 * @return JMABScrollPane
	 */
	private JMABScrollPane getGanttScroll() {
		// The raster pane never shows a vertical scroll bar; its vertical position is set from the
		// tree's scroll bar. The header bars and the time-line panel scroll with the raster as its
		// column header.
		if (ganttScroll == null) {
			ganttScroll = new JMABScrollPane(launcher, getGanttRaster());
			ganttScroll.setColumnHeaderView(getGanttHeader());
			ganttScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			// Simple scroll mode repaints the whole view on each scroll, instead of blitting a
			// region.
			ganttScroll.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
			ganttScroll.getViewport().setBackground(SystemColor.window);
			ganttScroll.getColumnHeader().setBackground(SystemColor.window);
			ganttScroll.getColumnHeader().setOpaque(true);
		}
		return ganttScroll;
	}

	/**
	 * Stacks, from top to bottom, a light grey spacer of kopfleistenSpace height, the card panel
	 * of time-scale bars, and the time-line panel.
	 */
	private JMABPanel getGanttHeader() {
		if (ganttHeaderMonat == null) {
			ganttHeaderMonat = new JMABPanel(launcher, new BorderLayout());
			ganttHeaderMonat.add(new JPanel() {

				Dimension dim = null;

				@Override
				public Dimension getPreferredSize() {
					if (dim == null) {
						// The spacer width follows the month bar's preferred width; its height is
						// kopfleistenSpace, currently 0.
						dim = new Dimension(getKopfleisteMonat().getPreferredSize().width, kopfleistenSpace);
					}
					return dim;
				}

				@Override
				public Color getBackground() {
					return Color.LIGHT_GRAY;
				}
			}, BorderLayout.NORTH);

			ganttHeaderMonat.add(getKopfleistenPanel(), BorderLayout.CENTER);
			ganttHeaderMonat.add(getZeitlinienPanel(), BorderLayout.SOUTH);
		}
		return ganttHeaderMonat;
	}

	/**
	 * A CardLayout panel holding one bar per resolution. Each bar's component name is its card
	 * key, which the set*Ansicht methods use to switch bars. The month bar is shown first,
	 * matching the raster's default resolution.
	 */
	private JMABPanel getKopfleistenPanel() {
		if (kopfleistenPanel == null) {
			kopfleistenPanel = new JMABPanel(launcher);
			kopfleistenPanel.setLayout(getKopfleistenCL());

			kopfleistenPanel.add(getKopfleisteTag(), getKopfleisteTag().getName());
			kopfleistenPanel.add(getKopfleisteWoche(), getKopfleisteWoche().getName());
			kopfleistenPanel.add(getKopfleisteMonat(), getKopfleisteMonat().getName());
			kopfleistenPanel.add(getKopfleisteQuartal(), getKopfleisteQuartal().getName());
			kopfleistenPanel.add(getKopfleisteJahr(), getKopfleisteJahr().getName());

			getKopfleistenCL().show(kopfleistenPanel, getKopfleisteMonat().getName());
		}
		return kopfleistenPanel;
	}

	private CardLayout getKopfleistenCL() {
		if (kopfleistenCL == null) {
			kopfleistenCL = new CardLayout();
		}
		return kopfleistenCL;
	}

	private ZeitlinienPanel getZeitlinienPanel() {
		if (zeitlinienPanel == null) {
			// Built from the current root element, or from an empty model if there is none.
			// Ordnungsknoten later get an empty model from the Updater.
			zeitlinienPanel = new ZeitlinienPanel(getProjektWorkingdayModel(), launcher, launcher.getGraphic(), launcher.getTranslator(), launcher.getColors(), createZeitlinienModel(getRootPE()),
					launcher.getFrame());

			// Read-only, like the Gantt model, so time lines cannot be edited here.
			zeitlinienPanel.setModificationEnabled(false);
			// Monatsansicht
			zeitlinienPanel.setAufloesung(3);

			// A height change of the time-line panel changes the header height, so the header is
			// reinstalled and the raster's time lines are refreshed from the root element, or
			// cleared if there is none.
			zeitlinienPanel.addComponentListener(new ComponentAdapter() {

				@Override
				public void componentResized(final ComponentEvent e) {
					getGanttScroll().setColumnHeaderView(getGanttHeader());
					if (getRootPE() != null) {
						getGanttRaster().setZeitlinien(getRootPE().getZeitlinien());
					} else {
						getGanttRaster().setZeitlinien(Collections.EMPTY_LIST);
					}
				}
			});
		}
		return zeitlinienPanel;
	}

	/**
	 * A root element gets a time-line model with its project location and decimal formatting;
	 * without one, an empty model is used.
	 */
	private ZeitlinienPanelModel createZeitlinienModel(final ProjektElement rootPE) {
		if (rootPE != null) {
			return new ProjektElementZeitlinienPanelModel(rootPE, null, launcher, pjm, launcher.getFrame(), ProjektStandortHelper.getProjektStandort(rootPE, launcher.getDataserver()),
					FormatUtils.DECIMAL_MIT_NKS);
		} else {
			return new NullZeitlinienPanelModel();
		}
	}

	/**
	 * Updates the Kopfleisten
	 *
	 * @param projektWorkingdayModel
	 */
	private void updateKopfLeisten(final WorkingDayModel projektWorkingdayModel) {

		// The caller passes the model already loaded by the Updater. A null value falls back to
		// getProjektWorkingdayModel, which always returns a model, either the location's or the
		// fallback.
		WorkingDayModel wdm = projektWorkingdayModel;

		// berechne das wdm nicht mehrfach, wenn es nicht übergeben wurde
		if (wdm == null) {
			wdm = getProjektWorkingdayModel();
		}

		// die kopfleisten mit wdm
		if (wdm != null) {
			getKopfleisteTag().setWorkingDays(wdm);
			getKopfleisteWoche().setWorkingDays(wdm);
			getKopfleisteMonat().setWorkingDays(wdm);
			getKopfleisteQuartal().setWorkingDays(wdm);
			getKopfleisteJahr().setWorkingDays(wdm);
		}

		// die KOpfleiesten mit Laufzeiten
		if (currentElement != null) {
			final DateUtil start = new DateUtil(getLaufzeitStart());
			final DateUtil ende = new DateUtil(getLaufzeitEnde());

			getKopfleisteTag().setLaufzeit(new DateUtil[] {start, ende});
			getKopfleisteWoche().setLaufzeit(new DateUtil[] {start, ende});
			getKopfleisteMonat().setLaufzeit(new DateUtil[] {start, ende});
			getKopfleisteQuartal().setLaufzeit(new DateUtil[] {start, ende});
			getKopfleisteJahr().setLaufzeit(new DateUtil[] {start, ende});
		}
	}

	/**
	 * For a ProjektKnoten this is the root element's real start, or the node's own when there is
	 * no root element. For an Ordnungsknoten it is the earliest real start of its projects: starts
	 * at t=10 and t=4 give t=4. It returns null if the node has no projects.
	 */
	private Date getLaufzeitStart() {

		Date start = null;

		if (currentElement instanceof ProjektKnoten) {
			start = getRootPE() != null ? getRootPE().getRealDatumStart() : ((ProjektKnoten) currentElement).getRealDatumStart();
		} else if (currentElement instanceof Ordnungsknoten) {
			final Ordnungsknoten ok = (Ordnungsknoten) currentElement;
			final List<ProjektElement> projekte = ok.getProjekte();
			if (projekte != null && !projekte.isEmpty()) {
				for (ProjektElement pe : projekte) {
					// The first project sets the value, so the comparison never runs against null.
					if (start == null || pe.getRealDatumStart().before(start)) {
						start = pe.getRealDatumStart();
					}
				}
			}
		}
		return start;
	}

	/**
	 * The counterpart of getLaufzeitStart, taking the latest real end. Ends at t=20 and t=35 give
	 * t=35.
	 */
	private Date getLaufzeitEnde() {

		Date ende = null;

		if (currentElement instanceof ProjektKnoten) {
			ende = getRootPE() != null ? getRootPE().getRealDatumEnde() : ((ProjektKnoten) currentElement).getRealDatumEnde();
		} else if (currentElement instanceof Ordnungsknoten) {
			final Ordnungsknoten ok = (Ordnungsknoten) currentElement;
			final List<ProjektElement> projekte = ok.getProjekte();
			if (projekte != null && !projekte.isEmpty()) {
				for (ProjektElement pe : projekte) {
					if (ende == null || pe.getRealDatumEnde().after(ende)) {
						ende = pe.getRealDatumEnde();
					}
				}
			}
		}

		return ende;
	}

	private Wochenleiste getKopfleisteWoche() {
		if (kopfleisteWoche == null) {
			kopfleisteWoche = new Wochenleiste(getProjektWorkingdayModel(), getLauncher().getTranslator());

			kopfleisteWoche.setBackground(SystemColor.window);
			kopfleisteWoche.setName("KopfleisteWoche");
		}

		// Unlike the quarter, month and day bars, the week and year bars get fresh working days on
		// every getter call.
		kopfleisteWoche.setWorkingDays(getProjektWorkingdayModel());

		return kopfleisteWoche;
	}

	private Jahresleiste getKopfleisteJahr() {
		if (kopfleisteJahr == null) {
			kopfleisteJahr = new Jahresleiste(getProjektWorkingdayModel(), getLauncher().getTranslator());

			kopfleisteJahr.setBackground(SystemColor.window);
			kopfleisteJahr.setName("KopfleisteJahr");
		}

		kopfleisteJahr.setWorkingDays(getProjektWorkingdayModel());

		return kopfleisteJahr;
	}

	/**
	 * This method initializes kopfleisteQuartal
	 *
	 * @return de.belnevex.emps.base.ui.diagramm.kopfleiste.Quartalsleiste
	 */
	private Quartalsleiste getKopfleisteQuartal() {
		if (kopfleisteQuartal == null) {
			kopfleisteQuartal = new Quartalsleiste(getProjektWorkingdayModel(), getLauncher().getTranslator());
			kopfleisteQuartal.setBackground(SystemColor.window);
			kopfleisteQuartal.setName("KopfleisteQuartal");
		}
		return kopfleisteQuartal;
	}

	/**
	 * This method initializes kopfleisteMonat
	 *
	 * @return de.belnevex.emps.base.ui.diagramm.kopfleiste.Monatsleiste
	 */
	private Monatsleiste getKopfleisteMonat() {
		if (kopfleisteMonat == null) {
			kopfleisteMonat = new Monatsleiste(getProjektWorkingdayModel(), getLauncher().getTranslator());
			kopfleisteMonat.setBackground(SystemColor.window);
			kopfleisteMonat.setName("KopfleisteMonat");
		}

		return kopfleisteMonat;
	}

	/**
	 * This method initializes kopfleisteTag
	 *
	 * @return de.belnevex.emps.base.ui.diagramm.kopfleiste.Tagesleiste
	 */
	private Tagesleiste getKopfleisteTag() {
		if (kopfleisteTag == null) {
			kopfleisteTag = new Tagesleiste(getProjektWorkingdayModel(), getLauncher().getTranslator());
			kopfleisteTag.setBackground(SystemColor.LIGHT_GRAY);
			kopfleisteTag.setName("KopfleisteTag");
		}
		return kopfleisteTag;
	}

	/**
	 * This method initializes ganttRaster.
	 *
	 * @return GanttRaster
	 */
	private GanttRaster getGanttRaster() {
		// The row height is copied from the tree so each raster row matches one tree row.
		// Resolution 3 is the month view, as in setMonatsAnsicht.
		if (ganttRaster == null) {
			ganttRaster = new GanttRaster(launcher.getFrame(), launcher, getProjektWorkingdayModel());
			ganttRaster.setRowHeight(getProjektTree().getRowHeight());
			// set standard resolution to months
			ganttRaster.setAufloesung(3);
			// Forwards the first selected raster row to the tree, or clears the tree selection
			// with -1 when no row is selected.
			ganttRaster.addSelectionListener(new GanttSelectionListener() {

				@Override
				public void selectionChanged(final int[] rows) {
					if (rows.length > 0) {
						getProjektTree().setSelectionRow(rows[0]);
					} else {
						getProjektTree().setSelectionRow(-1);
					}
				}
			});
		}
		return ganttRaster;
	}

	/**
	 * Returns the WorkingDayModel for the current project
	 *
	 * @return
	 */
	private WorkingDayModel getProjektWorkingdayModel() {
		// Returns the working days of the project location if it has them. Otherwise it returns a
		// fallback model in which no day is a working day, working-day counts are zero, weekend
		// days are 0 and the summary is empty.
		final Location projektLocation = getProjektLocation();
		if (projektLocation != null && projektLocation.getWorkingDayModel() != null) {
			return projektLocation.getWorkingDayModel();
		} else {
			final WorkingDayModel dummyWdm = new WorkingDayModel() {

				@Override
				public int getDayType(DateUtil date) {
					return 19;
				}

				@Override
				public String getHolidayName(DateUtil date) {
					return "Day of the Duck";
				}

				@Override
				public double getNumberOfWorkingDays(DateUtil start, DateUtil end) {
					return 0;
				}

				@Override
				public boolean isWorkingDay(DateUtil date) {
					return false;
				}

				@Override
				public int getWochenendTag1(DateUtil date) {
					return 0;
				}

				@Override
				public int getWochenendTag2(DateUtil date) {
					return 0;
				}

				@Override
				public List<List> getSummary(DateUtil start, DateUtil ende, boolean createToolTips) {
					return Collections.EMPTY_LIST;
				}

				// Not marked @Override here; the fallback returns no absence for any date.
				public Urlaub getAbwesenheit(DateUtil date) {
					return null;
				}
			};
			return dummyWdm;
		}
	}

	private Location getProjektLocation() {
		// With an element set, the location is the project location of the root element. Before
		// that, it is the login person's valid location, falling back to the location of the
		// company's first own root.
		if (currentElement != null) {
			return ProjektStandortHelper.getProjektStandort(getRootPE(), launcher.getDataserver());
		}
		// returns the default location in case when nothing is yet set or what
		// to be set
		Location currentLocation = launcher.getLoginPerson().getGueltigeLocation();
		if (currentLocation == null) {
			currentLocation = launcher.getDataserver().getCompanyEigeneErsteRoot().getLocation();
		}
		return currentLocation;
	}

	private LauncherInterface getLauncher() {
		return launcher;
	}

	/**
	 * liefert den PJM Baum
	 *
	 * @return
	 */
	public JEMPSTree getProjektTree() {
		// Built once. The tree model is built synchronously here from the current element, with
		// the same three-way choice the Updater makes in the background. Later updates replace
		// this model through setModel.
		if (projectTree == null) {
			projectTree = new JEMPSTree(null, true);
			projectTree.setCellRenderer(getTreeRenderer());
			// Forwards tree selections to the raster. An empty selection is not forwarded, so the
			// raster keeps its previous row.
			projectTree.addTreeSelectionListener(new TreeSelectionListener() {

				@Override
				public void valueChanged(final TreeSelectionEvent e) {
					final int[] rows = getProjektTree().getSelectionRows();
					if (rows != null && rows.length > 0) {
						getGanttRaster().setSelectedRow(rows[0]);
					}
				}
			});
			projectTree.setKontextmenue(new GanttTreeKontextMenu(this));

			// ein selektionsmodell, dass keine mehrfachselektion zulässt
			projectTree.getSelectionModel().setSelectionMode(javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);
			projectTree.setEditable(true);

			// building the tree fails if this is not loaded; this.currentElement
			// hat möglicherweise gar nicht die Kindknoten geladen.

			if (currentElement instanceof ProjektElement) {
				final ProjektElement projektElement = ((ProjektElement) currentElement);
				projektElement.initializeAllSubDependencies();
				projektElement.initializeBuchungsdaten(1);
			}

			SimpleTreeModel treeModelProjekt = null;
			if (currentElement instanceof ProjektKnoten) {
				if (currentElement instanceof ProjektElement && ((ProjektElement) currentElement).isZukunftsProjekt()) {
					// ZPP Project als Root
					treeModelProjekt = launcher.getDataserver().getPM().getTreeModelOrdnungsbaumZPP((ProjektElement) currentElement);
				} else {
					treeModelProjekt = launcher.getDataserver().getPM().getTreeModelProjekt((ProjektKnoten) currentElement);
				}
			} else if (currentElement instanceof Ordnungsknoten) {
				treeModelProjekt = launcher.getDataserver().getPM().getTreeModelOrdnungsbaum((Ordnungsknoten) currentElement);
			}
			projectTree.setModel(treeModelProjekt);
		}
		return projectTree;
	}

	/**
	 * liefert den Baum-Renderer
	 *
	 * @return SimpleTreeCellRenderer
	 */
	private SimpleTreeCellRenderer getTreeRenderer() {
		if (treeRenderer == null) {
			treeRenderer = new SimpleTreeCellRenderer(launcher.getDataserver(), launcher.getGraphic(), null);
		}
		return treeRenderer;
	}

	/**
	 * Interface methoden um die Leisten ein bzw. auszuschalten.
	 */

	@Override
	public void tagesAnsicht() {
		setTagesAnsicht();
	}

	@Override
	public void monatsAnsicht() {
		setMonatsAnsicht();
	}

	@Override
	public void quartalsAnsicht() {
		setQuartalsAnsicht();
	}

	@Override
	public void jahresAnsicht() {
		setJahresAnsicht();
	}

	@Override
	public void wochenAnsicht() {
		setWochenAnsicht();
	}

	/**
	 * Removes every header component after index 0 except the time-line panel. The i-- undoes the
	 * shift after a removal. Example: with [spacer, bars, time lines], index 1 is removed, i goes
	 * back to 1, and the time lines now at index 1 are kept.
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
	 * Each view sets the same resolution on the time-line panel and the raster and shows the
	 * matching bar: 1 day, 2 week, 3 month, 4 quarter, 5 year.
	 */
	public void setWochenAnsicht() {
		// setze die Auflösung
		getZeitlinienPanel().setAufloesung(2);
		getGanttRaster().setAufloesung(2);
		getKopfleistenCL().show(getKopfleistenPanel(), getKopfleisteWoche().getName());
	}

	public void setJahresAnsicht() {
		// setze die Auflösung
		getZeitlinienPanel().setAufloesung(5);
		getGanttRaster().setAufloesung(5);
		getKopfleistenCL().show(getKopfleistenPanel(), getKopfleisteJahr().getName());
	}

	public void setQuartalsAnsicht() {
		// setze die Auflösung
		getZeitlinienPanel().setAufloesung(4);
		getGanttRaster().setAufloesung(4);
		getKopfleistenCL().show(getKopfleistenPanel(), getKopfleisteQuartal().getName());
	}

	public void setMonatsAnsicht() {
		// setze die Auflösung
		getZeitlinienPanel().setAufloesung(3);
		getGanttRaster().setAufloesung(3);
		getKopfleistenCL().show(getKopfleistenPanel(), getKopfleisteMonat().getName());
	}

	public void setTagesAnsicht() {
		// setze die Auflösung
		getZeitlinienPanel().setAufloesung(1);
		getGanttRaster().setAufloesung(1);
		getKopfleistenCL().show(getKopfleistenPanel(), getKopfleisteTag().getName());
	}

	public void setShowAnfangstermine(final boolean b) {
		getGanttRaster().setShowAnfangstermine(b);
	}

	public boolean getShowAnfangstermine() {
		return getGanttRaster().getShowAnfangstermine();
	}

	/**
	 * Placeholder model with zero rows, so the raster draws no bars while the Updater loads. Date
	 * queries return the current time, optional data returns null, edit methods do nothing, and
	 * clear and insertRow throw. As an instance field initializer, it is set right after the
	 * superclass constructor and before the constructor body, so it exists before any Updater is
	 * created.
	 */
	private final GanttModel emtyGanttModel = new GanttModel() {

		@Override
		public void removeGanttModelListener(final GanttModelListener l) {
		}

		@Override
		public void addGanttModelListener(final GanttModelListener l) {
		}

		@Override
		public boolean canModifyAnfangsTermine() {
			return false;
		}

		@Override
		public boolean canModifyRow(final int row) {
			return false;
		}

		@Override
		public boolean canOnlyMove(final int row) {
			return false;
		}

		@Override
		public void clear() {
			throw new UnsupportedOperationException();
		}

		@Override
		public List getActivitiesForRow(final int row, final int column) {
			return Collections.EMPTY_LIST;
		}

		@Override
		public Color getActivityColor(final int column) {
			return Color.WHITE;
		}

		@Override
		public int getActivityCount() {
			return 0;
		}

		@Override
		public List<Date> getAdditionalVerticalDates() {
			return Collections.EMPTY_LIST;
		}

		@Override
		public Date getAnfangsEndDateAtRow(final int row) {
			// With zero rows the raster has no row to ask about, but every date query still
			// returns a non-null current time.
			return Calendar.getInstance().getTime();
		}

		@Override
		public Date getAnfangsStartDateAtRow(final int row) {
			return Calendar.getInstance().getTime();
		}

		@Override
		public Color getColor(final int row) {
			return Color.WHITE;
		}

		@Override
		public String getDescription(final int row) {
			return "";
		}

		@Override
		public Date getEndDateAtRow(final int row) {
			return Calendar.getInstance().getTime();
		}

		@Override
		public Zeitmarke getEndLink(final int row) {
			return null;
		}

		@Override
		public long[] getFertigstellung(final int row) {
			return null;
		}

		@Override
		public DurationOrDouble getGeleistet(final int row) {
			return null;
		}

		public Duration getGeleistetForErledigt(final int row) {
			return null;
		}

		@Override
		public Icon getIcon(final int row) {
			return null;
		}

		@Override
		public String getLabelDescription(final int row) {
			return "";
		}

		@Override
		public Date getMaxEndDate(final int row) {
			return Calendar.getInstance().getTime();
		}

		@Override
		public Date getMaxEndZL(final int row, final boolean moveOperation) {
			return Calendar.getInstance().getTime();
		}

		@Override
		public Date getMaxStartDate(final int row, final boolean isForKosten) {
			return Calendar.getInstance().getTime();
		}

		@Override
		public Date getMinEndDate(final int row, final boolean isForKosten) {
			return Calendar.getInstance().getTime();
		}

		@Override
		public Date getMinStartDate(final int row) {
			return Calendar.getInstance().getTime();
		}

		@Override
		public Date getMinStartZL(final int row, final boolean moveOperation) {
			return Calendar.getInstance().getTime();
		}

		@Override
		public DurationOrDouble getPlan(final int row) {
			return null;
		}

		public Object getObjectAtRow(final int rowIndex) {
			return null;
		}

		@Override
		public int getRowCount() {
			return 0;
		}

		@Override
		public Date getStartDateAtRow(final int row) {
			return Calendar.getInstance().getTime();
		}

		@Override
		public Zeitmarke getStartLink(final int row) {
			return null;
		}

		@Override
		public boolean hasExceedingEnd(final int row) {
			return false;
		}

		@Override
		public boolean hasExceedingStart(final int row) {
			return false;
		}

		@Override
		public boolean interactWithLabel(final int row) {
			return false;
		}

		@Override
		public void insertRow(final Object object) {
			throw new UnsupportedOperationException();
		}

		@Override
		public boolean isErledigt(final int row) {
			return false;
		}

		@Override
		public boolean isTerminverkettungPossible(final int vorgaenger, final boolean startVorgaenger, final int nachfolger, final boolean startNachfolger) {
			return false;
		}

		@Override
		public boolean isTerminverkettungSupported() {
			return false;
		}

		@Override
		public String getTerminverkettungFehler(final int vorgaenger, final boolean startVorgaenger, final int nachfolger, final boolean startNachfolger) {
			return null;
		}

		@Override
		public void createTerminVerkettung(final int vorgaenger, final int nachfolger) {
		}

		@Override
		public List<Integer> getTerminverkettungNachfolger(final int vorgaenger) {
			return Collections.EMPTY_LIST;
		}

		@Override
		public String getDescriptionForTerminVerkettung(final int vorgaenger, final int nachfolger) {
			return null;
		}

		@Override
		public void deleteTerminVerkettung(final int vorgaenger, final int nachfolger) {
		}

		@Override
		public void changeTerminVerkettungMindestPufferzeit(final int vorgaenger, final int nachfolger) {

		}

		@Override
		public String getDescriptionForZeitlinienVerknuepfung(final int row, final Zeitmarke verknuepfteZeitlinie) {
			return null;
		}

		@Override
		public LinkInfo getMaxEndPufferzeit(final int row) {
			return null;
		}

		@Override
		public LinkInfo getMinStartPufferzeit(final int row) {
			return null;
		}

		@Override
		public LinkInfo getMaxStartPufferzeit(final int row) {
			return null;
		}

		@Override
		public LinkInfo getMinEndPufferzeit(final int row) {
			return null;
		}

		@Override
		public Date getTopMostMinStart() {
			return null;
		}

		@Override
		public Date getMaxEndDateUnterbrechung(final int row) {
			return null;
		}

		@Override
		public Date getMinStartDateUnterbrechung(final int row) {
			return null;
		}

		@Override
		public boolean isUnterbrechung(final int vorgaenger, final int nachfolger) {
			return false;
		}

		@Override
		public void setAnfangsterminAtRow(final int row, final Date startSelection, final Date endSelection) {

		}

		@Override
		public boolean canModifyTerminVerkettung(final int vorgaenger, final int nachfolger) {
			return false;
		}

		@Override
		public float getAlpha(final int row) {
			// Full opacity for any row.
			return 1.0f;
		}

		@Override
		public int getUeberbuchungsStatus(final int row) {
			return 0;
		}

		@Override
		public void mergeUnterbrechung(final int vorgaenger, final int nachfolger) {

		}

		@Override
		public void changeZeitmarkenMindestPufferzeit(final int row, final Zeitmarke marke, final boolean isStart) {

		}

		@Override
		public Date getMaxStartDateUnterbrechung(final int row) {
			return null;
		}

		@Override
		public Date getMinEndDateUnterbrechung(final int row) {
			return null;
		}

		@Override
		public Date getMaxStartZeitlinie(final int row) {
			return null;
		}

		@Override
		public Date getMinEndZeitlinie(final int row) {
			return null;
		}

		@Override
		public void setEMPSModulAbbildIdAtRow(final MabInterface button, final int rowIndex) {

		}

		@Override
		public boolean showBalken(int row) {
			return false;
		}

		@Override
		public void setEndDateAtRow(int row, Date newDate) {

		}

		@Override
		public void setEndLink(int row, Zeitmarke link) {

		}

		@Override
		public void setStartDateAtRow(int row, Date newDate) {

		}

		@Override
		public void setStartEndDateAtRow(int row, Date newStartDate, Date newEndDate) {

		}

		@Override
		public void setStartLink(int row, Zeitmarke link) {

		}
	};
}
