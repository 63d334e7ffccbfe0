/*
 * Shows two snapshots side by side in one frame: a tree of their elements, a Gantt raster with two
 * rows per tree row, one histogram per snapshot, a table of summed values and a separate non-modal
 * delta dialog. Selecting a tree node or a Gantt row pair leads to refreshKapa, which builds
 * histogram models for the selected node and, through getEqualTreeNodeFor, for the matching node
 * of the other snapshot, both clipped to the overlap of Gantt rows 0 and 1. The Laufzeit fields,
 * the Gantt model and isBaseInverted are shared state that the base combo replaces together when
 * it switches snapshots. Most widgets are created lazily by getters, so the constructor must set
 * the Laufzeit fields before initialize runs. Much UI work is deferred with invokeLater so it runs
 * after layout or after the current event.
 */
package de.belnevex.emps.rsm.gui.compare;

import de.belnevex.base.ui.WindowState;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.DurationOrDouble;
import de.belnevex.base.util.MultiAction;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABTable;
import de.belnevex.base.util.rrm.components.JMABToggleButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.diagramm.gantt.DateTransform;
import de.belnevex.emps.base.ui.diagramm.gantt.GanttModelListener;
import de.belnevex.emps.base.ui.diagramm.gantt.GanttRaster;
import de.belnevex.emps.base.ui.diagramm.gantt.GanttSelectionListener;
import de.belnevex.emps.base.ui.diagramm.histogram.AbrechnungsEinheit;
import de.belnevex.emps.base.ui.diagramm.histogram.BoundedHistogramModel;
import de.belnevex.emps.base.ui.diagramm.histogram.DefaultHistogramModel;
import de.belnevex.emps.base.ui.diagramm.histogram.DeltaHistogramModel;
import de.belnevex.emps.base.ui.diagramm.histogram.HistogramModel;
import de.belnevex.emps.base.ui.diagramm.histogram.HistogramModelListener;
import de.belnevex.emps.base.ui.diagramm.histogram.HistogramRaster;
import de.belnevex.emps.base.ui.diagramm.histogram.OffsetHistogramModel;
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
import de.belnevex.emps.base.ui.diagramm.histogram.order.OrderAndVisibility;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Jahresleiste;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Kopfleiste;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Monatsleiste;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Quartalsleiste;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Tagesleiste;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Wochenleiste;
import de.belnevex.emps.base.ui.diagramm.zeitlinien.ZeitlinienPanel;
import de.belnevex.emps.base.ui.kalkulationsTabelle.KalkulationTableModelTeamSkillLieferLeistungsart;
import de.belnevex.emps.base.ui.kalkulationsTabelle.KalkulationsTableModelVirtuellesAP;
import de.belnevex.emps.base.ui.kalkulationsTabelle.KalkulationsTableRenderer;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationTableModelBase;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationTableModelNull;
import de.belnevex.emps.rsm.Rsm;
import de.belnevex.emps.rsm.gui.AbstractRSMGui;
import de.belnevex.emps.rsm.gui.DefaultAbrechnungsEinheit;
import de.belnevex.emps.rsm.gui.RSMGui;
import de.belnevex.emps.rsm.model.RSMTreeModel;
import de.belnevex.emps.rsm.model.compare.CompareViewGanttModel;
import de.belnevex.emps.rsm.model.kalkulationsTabelle.KalkulationsTableModelPerson;
import de.belnevex.emps.rsm.model.kalkulationsTabelle.KalkulationsTableModelResourceProjekt;
import de.belnevex.emps.rsm.model.kalkulationsTabelle.KalkulationsTableModelTeam;
import de.belnevex.emps.rsm.snapshot.Snapshot;
import de.belnevex.emps.rsm.snapshot.SnapshotTreeNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements Zeitachse, so the time-unit toolbar actions receive this frame, and AbstractRSMGui,
 * whose tree, launcher and view-type methods are answered near the end.
 */
public class CompareGui extends JFrame implements Zeitachse, AbstractRSMGui {
	private static final Logger log = LoggerFactory.getLogger(CompareGui.class);

	/**
	 * Both snapshots keep the roles passed in; a base switch only swaps the local variables in
	 * SwitchBaseAction and sets isBaseInverted.
	 */
	private final Snapshot leftFile;
	private final Snapshot rightFile;
	private JEMPSTree jTree;

	private final LauncherInterface launcher;
	private JScrollPane ganttScroll;
	private GanttRaster ganttRaster;
	private CompareViewGanttModel ganttModel;
	/**
	 * Laufzeit of the current base snapshot; the rasters and header bars are laid out on this
	 * range, and SwitchBaseAction reassigns it.
	 */
	private DateUtil laufzeitEnde;
	private DateUtil laufzeitStart;
	private JScrollPane treeScroll;
	private JSplitPane histogramSplit;
	private JScrollPane leftHistogramScroll;
	private JScrollPane rightHistogramScroll;
	private HistogramRaster leftHistogramRaster;
	private AbrechnungsEinheit abrechnungsEinheit;
	private HistogramRaster rightHistogramRaster;
	private JScrollPane kalkulationsTableScroll;
	private JMABTable kalkulationsTable;
	private KalkulationsTableModelVirtuellesAP kalkulationsTableModelVirtuellesAP;
	private KalkulationTableModelTeamSkillLieferLeistungsart kalkulationsTableModelXLLA;
	private KalkulationsTableModelPerson kalkulationsTableModelPerson;
	private KalkulationsTableModelTeam kalkulationsTableModelTeam;
	private KalkulationsTableModelResourceProjekt kalkulationsTableModelResourceProjekt;
	/**
	 * Table model currently shown; setKalkulationsElement clears its context before replacing it.
	 */
	private KalkulationTableModelBase tm;
	private JPanel ganttHeader;
	private Tagesleiste kopfleisteTag;
	private Wochenleiste kopfleisteWoche;
	private Jahresleiste kopfleisteJahr;
	private Quartalsleiste kopfleisteQuartal;
	private Monatsleiste kopfleisteMonat;
	private JMABMenuBar toolBarZeiteinheit;
	private ButtonGroup group;
	private JPanel toolbarPanelBottom;
	private JPanel toolbarPanel;
	private JMABMenuBar toolBarZoom;
	private JComboBox zoomFaktorComboBox;
	private JMABToggleButton toggleButtonScalingLocked;
	private JComboBox basisComboBox;
	private JDialog deltaView;
	private HistogramRaster deltaViewHistogram;
	/**
	 * True while the second snapshot is base. The matching node for comparison is then looked up
	 * in leftFile instead of rightFile, both in setKalkulationsElement and in refreshKapa.
	 */
	public boolean isBaseInverted;
	private JMenuBar jMenuBar;
	/**
	 * Start of the non-base snapshot; dateTransform aligns dates to its weekday, day of month,
	 * month in quarter or day of year.
	 */
	private DateUtil laufzeitStartRight;
	private DateUtil laufzeitEndeRight;
	private final RSMGui gui;
	private JLabel treeHeader;
	private boolean groupByProjektTyp;
	/**
	 * Snaps a date to the place within its period that the non-base snapshot's start has, at the
	 * Gantt raster's current resolution. Example at resolution 3: a source of March 17 and a right
	 * start on the 5th give March 5. Day resolution 1 and any other value leave the date as it is.
	 */
	private final DateTransform dateTransform = new DateTransform() {
		@Override
		public Date transform(Date source) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(source);

			// Aufloesung: 2 = Woche, 3 = Monat, 4 = Quartal, 5 = Jahr
			switch (getGanttRaster().getAufloesung()) {
			case 2: {
				cal.set(Calendar.DAY_OF_WEEK, laufzeitStartRight.getDayOfWeek());
				break;
			}
			case 3: {
				cal.set(Calendar.DAY_OF_MONTH, laufzeitStartRight.getDayOfMonth());
				break;
			}
			case 4: {
				// Keeps the source's quarter and takes the month position within the quarter from
				// the non-base start: Calendar month 7 gives 7 / 3 * 3 = 6, plus getMonth() % 3;
				// with getMonth() returning 4 that is 6 + 1 = 7.
				cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) / 3 * 3 + laufzeitStartRight.getMonth() % 3);
				cal.set(Calendar.DAY_OF_MONTH, laufzeitStartRight.getDayOfMonth());
				break;
			}
			case 5: {
				cal.set(Calendar.DAY_OF_YEAR, laufzeitStartRight.getDayOfYear());
				break;
			}
			default:
			}

			return cal.getTime();
		}
	};
	private JScrollPane deltaScrollPane;
	/**
	 * Put on both histogram models by refreshKapa; when their values change it reloads the table
	 * for the tree selection on a later event-thread task. Progress reports are ignored.
	 */
	private final HistogramModelListener histogramListener = new HistogramModelListener() {
		public void progressChanged(Integer progress) {
		}

		public void valuesChanged() {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					refreshKalkulkationselement();
				}
			});
		}
	};
	private final Rsm rsm;

	/**
	 * Starts with the first snapshot as base. The Laufzeit fields are set before initialize
	 * because the lazy getters it triggers read them when building rasters and header bars.
	 */
	public CompareGui(LauncherInterface launcher, Snapshot leftFile, Snapshot rightFile, Rsm rsm, RSMGui gui) throws HeadlessException {
		this.launcher = launcher;
		this.leftFile = leftFile;
		this.rightFile = rightFile;
		this.rsm = rsm;
		this.gui = gui;

		laufzeitStart = leftFile.getLaufzeitStart();
		laufzeitEnde = leftFile.getLaufzeitEnde();

		this.laufzeitStartRight = rightFile.getLaufzeitStart();
		this.laufzeitEndeRight = rightFile.getLaufzeitEnde();

		initialize();
	}

	/**
	 * Holds, from left, the time-unit buttons, the zoom controls and the base combo, 10 px apart.
	 */
	private JPanel getToolbarPanelBottom() {
		if (toolbarPanelBottom == null) {
			toolbarPanelBottom = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
			toolbarPanelBottom.add(getToolbarZeiteinheit());
			toolbarPanelBottom.add(getToolbarZoom());
			toolbarPanelBottom.add(getBasisComboBox());
		}
		return toolbarPanelBottom;
	}

	/**
	 * Combo entry that makes one snapshot the base. Its name, the translated "Basis: " prefix plus
	 * the snapshot, is what toString returns, so it is also the text the combo box shows.
	 */
	class SwitchBaseAction extends AbstractAction {
		private final boolean useLeftFile;

		SwitchBaseAction(boolean useLeftFile) {
			super(launcher.getTranslator().translate("Basis: ") + (useLeftFile ? leftFile : rightFile));
			this.useLeftFile = useLeftFile;
		}

		@Override
		public String toString() {
			return super.getValue(Action.NAME).toString();
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Everything that depends on which snapshot is base is rebuilt below: a new Gantt
			// model, the Laufzeit of every raster and header bar, the histogram titles, the tree
			// renderer and the tree model.
			isBaseInverted = !useLeftFile;

			Snapshot newLeft, newRight;
			if (useLeftFile) {
				newLeft = leftFile;
				newRight = rightFile;
			} else {
				newLeft = rightFile;
				newRight = leftFile;
			}

			laufzeitStart = newLeft.getLaufzeitStart();
			laufzeitEnde = newLeft.getLaufzeitEnde();

			laufzeitStartRight = newRight.getLaufzeitStart();
			laufzeitEndeRight = newRight.getLaufzeitEnde();
			// From here on getGanttModel returns the new model, so later overlap and daysOffset
			// lookups use the new pair even before the raster gets it at the end.
			ganttModel = createGanttModel(newLeft, newRight, laufzeitStart, laufzeitEnde);

			getLeftHistogramRaster().setLaufzeit(new DateUtil[] { laufzeitStart, laufzeitEnde });
			getRightHistogramRaster().setLaufzeit(new DateUtil[] { laufzeitStart, laufzeitEnde });
			getGanttRaster().setLaufzeit(new DateUtil[] { laufzeitStart, laufzeitEnde });

			getKopfleisteWoche().setLaufzeit(new DateUtil[] { laufzeitStart, laufzeitEnde });
			getKopfleisteJahr().setLaufzeit(new DateUtil[] { laufzeitStart, laufzeitEnde });
			getKopfleisteMonat().setLaufzeit(new DateUtil[] { laufzeitStart, laufzeitEnde });
			getKopfleisteTag().setLaufzeit(new DateUtil[] { laufzeitStart, laufzeitEnde });
			getKopfleisteQuartal().setLaufzeit(new DateUtil[] { laufzeitStart, laufzeitEnde });

			getDeltaViewHistogram().setLaufzeit(new DateUtil[] { laufzeitStart, laufzeitEnde });
			// Rebuilds the delta dialog's header bar for the new Laufzeit at the current
			// resolution.
			updateDeltaViewZeitleiste();

			getLeftHistogramRaster().setText(newLeft.getName());
			getRightHistogramRaster().setText(newRight.getName());

			getJTree().setCellRenderer(new CompareViewTreeCellRenderer(launcher, newLeft, newRight));
			getJTree().setModel(new SnapshotTreeModel(newLeft, newRight));
			getGanttRaster().setModel(ganttModel);
		}
	}

	/**
	 * Builds a fresh header bar for the delta dialog matching the Gantt raster's resolution, 1 for
	 * day up to 5 for year, set to the base Laufzeit. A resolution outside 1 to 5 leaves the old
	 * header in place. The header is installed on a later event-thread task.
	 */
	private void updateDeltaViewZeitleiste() {
		Kopfleiste zeitleiste = null;
		switch (getGanttRaster().getAufloesung()) {
		case 1:
			zeitleiste = new Tagesleiste(getWorkingDayModel(), getLauncher().getTranslator());
			break;
		case 2:
			zeitleiste = new Wochenleiste(getWorkingDayModel(), getLauncher().getTranslator());
			break;
		case 3:
			zeitleiste = new Monatsleiste(getWorkingDayModel(), getLauncher().getTranslator());
			break;
		case 4:
			zeitleiste = new Quartalsleiste(getWorkingDayModel(), getLauncher().getTranslator());
			break;
		case 5:
			zeitleiste = new Jahresleiste(getWorkingDayModel(), getLauncher().getTranslator());
			break;
		}
		if (zeitleiste != null) {
			zeitleiste.setLaufzeit(new DateUtil[] { laufzeitStart, laufzeitEnde });

			final Kopfleiste finalZeiteinheit = zeitleiste;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					getDeltaScrollPane().setColumnHeaderView(finalZeiteinheit);
				}
			});
		}
	}

	/**
	 * First item makes the first snapshot base, the second item the second one. Adding the first
	 * item to the empty combo selects it before the listener is attached, so building the combo
	 * does not run an action.
	 */
	private JComboBox getBasisComboBox() {
		if (basisComboBox == null) {
			basisComboBox = new JComboBox();
			basisComboBox.addItem(new SwitchBaseAction(true));
			basisComboBox.addItem(new SwitchBaseAction(false));
			basisComboBox.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					// Only SELECTED events act, since the combo also fires DESELECTED for the
					// previous item. After the switch, syncStartDates realigns the second Gantt
					// row to the new base.
					if (e.getStateChange() == ItemEvent.SELECTED) {
						Object item = e.getItem();
						if (item instanceof Action) {
							((Action) item).actionPerformed(new ActionEvent(getBasisComboBox(), 0, null));
						}
						syncStartDates();
					}
				}
			});
		}
		return basisComboBox;
	}

	/**
	 * The plus and minus buttons act on the left histogram raster only, while the factor combo and
	 * the lock toggle act on all three rasters. The buttons are icon-only, 23 by 23 px.
	 */
	private JMABMenuBar getToolbarZoom() {
		if (toolBarZoom == null) {
			toolBarZoom = new JMABMenuBar(launcher);

			JMABButton zoomIn = new JMABButton(launcher, new ZoomInAction(getLeftHistogramRaster(), launcher.getTranslator(), launcher.getGraphic()));
			zoomIn.setText(null);
			zoomIn.setPreferredSize(new Dimension(23, 23));
			toolBarZoom.add(zoomIn);

			JMABButton zoomOut = new JMABButton(launcher, new ZoomOutAction(getLeftHistogramRaster(), launcher.getTranslator(), launcher.getGraphic()));
			zoomOut.setText(null);
			zoomOut.setPreferredSize(new Dimension(23, 23));
			toolBarZoom.add(zoomOut);

			toolBarZoom.add(getZoomFaktorComboBox());

			toolBarZoom.add(getToggleButtonScalingLocked());
		}
		return toolBarZoom;
	}

	/**
	 * One toggle drives a MultiAction over the left, right and delta rasters, so scaling lock is
	 * switched on all three together.
	 */
	private JToggleButton getToggleButtonScalingLocked() {
		if (toggleButtonScalingLocked == null) {
			toggleButtonScalingLocked = new JMABToggleButton(launcher,
					new MultiAction(Arrays.asList(new ScalingLockedAction[] { new ScalingLockedAction(getLeftHistogramRaster(), launcher.getGraphic(), launcher.getTranslator()),
							new ScalingLockedAction(getRightHistogramRaster(), launcher.getGraphic(), launcher.getTranslator()),
							new ScalingLockedAction(getDeltaViewHistogram(), launcher.getGraphic(), launcher.getTranslator()) })));
		}
		return toggleButtonScalingLocked;
	}

	/**
	 * Bundles a FixedZoomAction with the same factor for the left, right and delta rasters, so one
	 * combo choice zooms all three.
	 */
	private Action createFixedZoomAction(double factor) {
		return new MultiAction(Arrays.asList(new FixedZoomAction[] { new FixedZoomAction(getLeftHistogramRaster(), factor), new FixedZoomAction(getRightHistogramRaster(), factor),
				new FixedZoomAction(getDeltaViewHistogram(), factor) }));
	}

	/**
	 * Offers the factors 16, 8, 4, 2, 1, 0.5 and 0.25, largest first; choosing one runs its
	 * MultiAction with the combo's event.
	 */
	private JComboBox getZoomFaktorComboBox() {
		if (zoomFaktorComboBox == null) {
			zoomFaktorComboBox = new JComboBox(
					new Object[] { createFixedZoomAction(16), createFixedZoomAction(8), createFixedZoomAction(4), createFixedZoomAction(2), createFixedZoomAction(1), createFixedZoomAction(0.5),
							createFixedZoomAction(0.25) });
			zoomFaktorComboBox.setSelectedItem(createFixedZoomAction(1));
			zoomFaktorComboBox.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					Action action = (Action) getZoomFaktorComboBox().getSelectedItem();
					action.actionPerformed(e);
				}
			});
		}
		return zoomFaktorComboBox;
	}

	/**
	 * Single-column grid that holds just the bottom toolbar row.
	 */
	private JPanel getToolbarPanel() {
		if (toolbarPanel == null) {
			toolbarPanel = new JPanel(new GridLayout(0, 1));
			toolbarPanel.add(getToolbarPanelBottom());
		}
		return toolbarPanel;
	}

	/**
	 * Lays out the tree over the Kalkulation table on the left and the Gantt raster over the two
	 * histograms on the right, side by side, with the toolbar on top.
	 */
	private void initialize() {
		setLayout(new BorderLayout());
		final JSplitPane leftPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT, getTreeScroll(), getKalkulationsTableScroll());
		final JSplitPane rightPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT, getGanttScroll(), getHistogramSplit());
		// Whenever the right-hand divider moves, the histogram split is put back to half and half
		// on a later event-thread task.
		rightPanel.addPropertyChangeListener("lastDividerLocation", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						getHistogramSplit().setDividerLocation(0.5);
					}
				});
			}
		});
		add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftPanel, rightPanel), BorderLayout.CENTER);
		add(getToolbarPanel(), BorderLayout.NORTH);

		// On closing, stores the frame's window state under RSM_COMPARE and sends a closing event
		// to the delta dialog, which a JDialog by default answers by hiding.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				WindowState state = WindowState.create(CompareGui.this);
				state.save(launcher.getPropertiesForModule("RSM_COMPARE"));

				getDeltaView().dispatchEvent(new WindowEvent(getDeltaView(), WindowEvent.WINDOW_CLOSING));
			}
		});

		setSize(600, 400);
		// Deferred until the frame is laid out, because a proportional divider location only takes
		// effect on a sized split pane. Saved window state is applied next, then the month view at
		// resolution 3 is built, which also runs refreshKapa, and finally the second Gantt row is
		// aligned.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				leftPanel.setDividerLocation(0.75);
				rightPanel.setDividerLocation(0.5);
				getGanttRaster().setLaufzeit(new DateUtil[] { laufzeitStart, laufzeitEnde });

				WindowState state = WindowState.create(launcher.getPropertiesForModule("RSM_COMPARE"));
				if (state != null) {
					state.apply(CompareGui.this);
				}

				monatsAnsicht();

				syncStartDates();
			}
		});

		// The delta dialog is shown as soon as the frame is initialised and stays non-modal.
		getDeltaView().setVisible(true);

		setJMenuBar(getJMenuBar());
	}

	/** Synchronisiert die Startdaten der Bars im Gantt der Compare-Ansicht */
	private void syncStartDates() {
		// Moves Gantt row 1 so it starts at row 0's start snapped by dateTransform and keeps the
		// day count DateUtil.differenzInTag gives for row 1. Example: if row 1 spans 10 days and
		// the snapped start is Feb 5, row 1 becomes Feb 5 to Feb 15. Runs later so the model and
		// resolution are set first.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Date newStartDate = dateTransform.transform(getGanttModel().getStartDateAtRow(0));
				Date newEndDate = new DateUtil(newStartDate).addDay(DateUtil.differenzInTag(getGanttModel().getEndDateAtRow(1), getGanttModel().getStartDateAtRow(1)));
				getGanttModel().setStartEndDateAtRow(1, newStartDate, newEndDate);
			}
		});
	}

	/**
	 * Non-modal dialog owned by this frame that holds the delta histogram. Its size and place come
	 * from the saved RSM_COMPARE_DELTA state when there is one, else 400 by 300 centred on the
	 * frame.
	 */
	Window getDeltaView() {
		if (deltaView == null) {
			deltaView = new JDialog(this, launcher.getTranslator().translate("Delta-Ansicht"));
			deltaView.setModal(false);
			deltaView.setLayout(new BorderLayout());
			deltaView.add(getDeltaScrollPane(), BorderLayout.CENTER);
			deltaView.pack();
			deltaView.setSize(400, 300);
			deltaView.setLocationRelativeTo(this);

			WindowState state = WindowState.create(launcher.getPropertiesForModule("RSM_COMPARE_DELTA"));
			if (state != null) {
				state.apply(deltaView);
			}

			// addWindowListener here is the frame's, so when the frame closes this stores the
			// dialog's window state under RSM_COMPARE_DELTA and disposes the frame.
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					WindowState state = WindowState.create(getDeltaView());
					state.save(launcher.getPropertiesForModule("RSM_COMPARE_DELTA"));

					dispose();
				}
			});
		}
		return deltaView;
	}

	/**
	 * The horizontal scrollbar is hidden; the Gantt's horizontal bar sets this pane's position.
	 */
	private JScrollPane getDeltaScrollPane() {
		if (deltaScrollPane == null) {
			deltaScrollPane = new JScrollPane(getDeltaViewHistogram());
			deltaScrollPane.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
			deltaScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		}
		return deltaScrollPane;
	}

	/**
	 * Shows the combined model that refreshKapa builds, in delta and stacked mode. It starts with
	 * an empty Delta model at resolution 3 and DateUtil values built from the base Laufzeit.
	 */
	private HistogramRaster getDeltaViewHistogram() {
		if (deltaViewHistogram == null) {
			deltaViewHistogram = new HistogramRaster(this, getWorkingDayModel(), launcher, getAbrechnungsEinheit(), "RSM_HISTOGRAMM_COMPARE_DELTA");
			deltaViewHistogram.setLaufzeit(new DateUtil[] { new DateUtil(laufzeitStart), new DateUtil(laufzeitEnde) });
			deltaViewHistogram.setAufloesung(3);
			deltaViewHistogram.setModel(new DefaultHistogramModel("Delta"));
			deltaViewHistogram.setDeltaView(true);
			deltaViewHistogram.setStackedMode(true);
		}
		return deltaViewHistogram;
	}

	private Component getKalkulationsTableScroll() {
		if (kalkulationsTableScroll == null) {
			kalkulationsTableScroll = new JScrollPane(getKalkulationsTable());
		}
		return kalkulationsTableScroll;
	}

	/**
	 * Shows summed values for a selected TEAM or PERSON node; any other element, or null, gets the
	 * empty KalkulationTableModelNull. The previous model's context is cleared first.
	 */
	private void setKalkulationsElement(Object element) {
		if (tm != null) {
			tm.setContext(null);
		}
		tm = new KalkulationTableModelNull();

		if (element instanceof SnapshotTreeNode) {
			SnapshotTreeNode node = (SnapshotTreeNode) element;
			// The other side is the snapshot that is not base: rightFile normally, leftFile when
			// isBaseInverted is set.
			SnapshotTreeNode otherEntry = isBaseInverted ? leftFile.getEqualTreeNodeFor(node) : rightFile.getEqualTreeNodeFor(node);
			if (Arrays.asList(Snapshot.ElementType.TEAM, Snapshot.ElementType.PERSON).contains(node.getType())) {
				// The comparison values are filled in only if the other snapshot has a matching
				// node. Their range is the overlap moved back by the Gantt's daysOffset: an
				// overlap of Mar 1 to Jun 30 with daysOffset 14 reads the other node from Feb 15
				// to Jun 16.
				if (otherEntry != null) {
					getKalkulationsTableModelTeam().setCompareView(
							otherEntry.getSummenEntry(getOverlapStart().addDay(-getGanttModel().getDaysOffset()), getOverlapEnd().addDay(-getGanttModel().getDaysOffset()), isAZNetto(),
									isVerteilterUrlaubInNettoAZ()), leftFile.getName(), rightFile.getName());
				}
				// The selected node's own sums use the unshifted overlap.
				getKalkulationsTableModelTeam().setSummenEntry(node.getSummenEntry(getOverlapStart(), getOverlapEnd(), isAZNetto(), isVerteilterUrlaubInNettoAZ()));
				tm = getKalkulationsTableModelTeam();
			}
		}

		// Both tasks run later on the event thread in the order they were posted, so the column
		// sizing sees the new model.
		final TableModel tm2 = tm;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					getKalkulationsTable().setModel(tm2);
				} catch (Exception e) {
					log.error("Caught Exception", e);
				}
			}
		});

		// Sizes each column to its widest rendered cell plus 4 px and makes that its minimum too;
		// with auto-resize off these widths stand.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (getKalkulationsTable().getFont() != null) {
					for (int i = 0; i < getKalkulationsTable().getColumnModel().getColumnCount(); i++) {
						TableColumn theColumn = getKalkulationsTable().getColumnModel().getColumn(i);
						int maxWidth = -1;
						for (int j = 0; j < getKalkulationsTable().getModel().getRowCount(); j++) {
							Component theComponent = getKalkulationsTable().getDefaultRenderer(Object.class).getTableCellRendererComponent(getKalkulationsTable(),
									getKalkulationsTable().getModel().getValueAt(j, i), false, false, j, i);
							maxWidth = Math.max(theComponent.getPreferredSize().width + 4, maxWidth);
						}
						theColumn.setPreferredWidth(maxWidth);
						theColumn.setMinWidth(maxWidth);
					}
				}
			}
		});
	}

	private KalkulationsTableModelVirtuellesAP getKalkulationsTableModelVirtuellesAP() {
		if (kalkulationsTableModelVirtuellesAP == null) {
			kalkulationsTableModelVirtuellesAP = new KalkulationsTableModelVirtuellesAP(this, rsm, launcher, null);
		}
		return kalkulationsTableModelVirtuellesAP;
	}

	private KalkulationTableModelTeamSkillLieferLeistungsart getKalkulationsTableModelXLLA() {
		if (kalkulationsTableModelXLLA == null) {
			kalkulationsTableModelXLLA = new KalkulationTableModelTeamSkillLieferLeistungsart(this, null, launcher, null, null, true, null);
		}
		return kalkulationsTableModelXLLA;
	}

	private KalkulationsTableModelPerson getKalkulationsTableModelPerson() {
		if (kalkulationsTableModelPerson == null) {
			kalkulationsTableModelPerson = new KalkulationsTableModelPerson(this, launcher, null, null);
		}
		return kalkulationsTableModelPerson;
	}

	private KalkulationsTableModelTeam getKalkulationsTableModelTeam() {
		if (kalkulationsTableModelTeam == null) {
			kalkulationsTableModelTeam = new KalkulationsTableModelTeam(this, launcher, null, null);
		}
		return kalkulationsTableModelTeam;
	}

	private KalkulationsTableModelResourceProjekt getKalkulationsTableModelResourceProjekt() {
		if (kalkulationsTableModelResourceProjekt == null) {
			kalkulationsTableModelResourceProjekt = new KalkulationsTableModelResourceProjekt(this, launcher, null, null, null);
		}
		return kalkulationsTableModelResourceProjekt;
	}

	/**
	 * Table without a header row, drawn by KalkulationsTableRenderer, with auto-resize off so the
	 * widths set in setKalkulationsElement hold.
	 */
	private JMABTable getKalkulationsTable() {
		if (kalkulationsTable == null) {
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

			kalkulationsTable.setTableHeader(null);
			kalkulationsTable.setDefaultRenderer(Object.class, new KalkulationsTableRenderer(launcher));
			// A press starts editing the clicked cell at once and marks it as the editing row and
			// column.
			kalkulationsTable.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					int row = getKalkulationsTable().rowAtPoint(e.getPoint());
					int column = getKalkulationsTable().columnAtPoint(e.getPoint());

					getKalkulationsTable().editCellAt(row, column);
					getKalkulationsTable().setEditingRow(row);
					getKalkulationsTable().setEditingColumn(column);
					getKalkulationsTable().repaint();
				}
			});
			kalkulationsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		}
		return kalkulationsTable;
	}

	private JSplitPane getHistogramSplit() {
		if (histogramSplit == null) {
			histogramSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, getLeftHistogramScroll(), getRightHistogramScroll());
			histogramSplit.setDividerLocation(0.5);
		}
		return histogramSplit;
	}

	/**
	 * Carries the Gantt header as its column header and hides its own horizontal bar; the Gantt
	 * scroll pane drives its position.
	 */
	private JScrollPane getLeftHistogramScroll() {
		if (leftHistogramScroll == null) {
			leftHistogramScroll = new JScrollPane(getLeftHistogramRaster());
			leftHistogramScroll.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
			leftHistogramScroll.setColumnHeaderView(getGanttHeader());
			leftHistogramScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		}
		return leftHistogramScroll;
	}

	/**
	 * Each header bar is built once on first use, set to the base Laufzeit at that moment and
	 * given the window background; SwitchBaseAction resets their Laufzeit later.
	 */
	private Wochenleiste getKopfleisteWoche() {
		if (kopfleisteWoche == null) {
			kopfleisteWoche = new Wochenleiste(getWorkingDayModel(), launcher.getTranslator());
			kopfleisteWoche.setLaufzeit(new DateUtil[] { new DateUtil(laufzeitStart), new DateUtil(laufzeitEnde) });
			kopfleisteWoche.setBackground(SystemColor.window);
		}
		return kopfleisteWoche;
	}

	private Jahresleiste getKopfleisteJahr() {
		if (kopfleisteJahr == null) {
			kopfleisteJahr = new Jahresleiste(getWorkingDayModel(), launcher.getTranslator());
			kopfleisteJahr.setLaufzeit(new DateUtil[] { new DateUtil(laufzeitStart), new DateUtil(laufzeitEnde) });
			kopfleisteJahr.setBackground(SystemColor.window);
		}
		return kopfleisteJahr;
	}

	private Quartalsleiste getKopfleisteQuartal() {
		if (kopfleisteQuartal == null) {
			kopfleisteQuartal = new Quartalsleiste(getWorkingDayModel(), launcher.getTranslator());
			kopfleisteQuartal.setLaufzeit(new DateUtil[] { new DateUtil(laufzeitStart), new DateUtil(laufzeitEnde) });
			kopfleisteQuartal.setBackground(SystemColor.window);
		}
		return kopfleisteQuartal;
	}

	private Monatsleiste getKopfleisteMonat() {
		if (kopfleisteMonat == null) {
			kopfleisteMonat = new Monatsleiste(getWorkingDayModel(), launcher.getTranslator());
			kopfleisteMonat.setLaufzeit(new DateUtil[] { new DateUtil(laufzeitStart), new DateUtil(laufzeitEnde) });
			kopfleisteMonat.setBackground(SystemColor.window);
		}
		return kopfleisteMonat;
	}

	private Tagesleiste getKopfleisteTag() {
		if (kopfleisteTag == null) {
			kopfleisteTag = new Tagesleiste(getWorkingDayModel(), launcher.getTranslator());
			kopfleisteTag.setLaufzeit(new DateUtil[] { new DateUtil(laufzeitStart), new DateUtil(laufzeitEnde) });
			kopfleisteTag.setBackground(SystemColor.window);
		}
		return kopfleisteTag;
	}

	/**
	 * Keeps the Gantt raster and all three histogram rasters on one resolution; dateTransform and
	 * updateDeltaViewZeitleiste read it back from the Gantt raster.
	 */
	private void setAufloesung(final int aufloesung) {
		getGanttRaster().setAufloesung(aufloesung);
		getLeftHistogramRaster().setAufloesung(aufloesung);
		getRightHistogramRaster().setAufloesung(aufloesung);
		getDeltaViewHistogram().setAufloesung(aufloesung);
	}

	/**
	 * Removes every header bar but keeps ZeitlinienPanel children. The index steps back after each
	 * removal because later components shift down: with a Wochenleiste and a ZeitlinienPanel,
	 * index 0 is removed, i goes to -1 and then 0, and the panel now at 0 stays.
	 */
	private void removeKopfleiste() {
		for (int i = 0; i < getGanttHeader().getComponentCount(); i++) {
			Component c = getGanttHeader().getComponent(i);
			if (!((Object) c instanceof ZeitlinienPanel)) {
				getGanttHeader().remove(i--);
			}
		}
	}

	/**
	 * Order matters: the resolution is set first because updateDeltaViewZeitleiste picks its
	 * header by it. Then the new bar goes into the shared header, which is reinstalled as the
	 * Gantt's column header, and refreshKapa rebuilds the histograms for the new resolution.
	 */
	public void wochenAnsicht() {
		setAufloesung(2);
		removeKopfleiste();
		updateDeltaViewZeitleiste();
		getGanttHeader().add(getKopfleisteWoche(), BorderLayout.CENTER);
		getGanttScroll().setColumnHeaderView(getGanttHeader());

		refreshKapa();
	}

	/**
	 * Later start of Gantt rows 0 and 1. Example: rows of Jan 1 to Jun 30 and Mar 1 to Dec 31
	 * overlap from Mar 1 to Jun 30.
	 */
	private DateUtil getOverlapStart() {
		return DateUtil.max(getGanttModel().getStartDateAtRow(0), getGanttModel().getStartDateAtRow(1));
	}

	/**
	 * Earlier end of rows 0 and 1; with the start above it bounds the histograms and the table
	 * sums.
	 */
	private DateUtil getOverlapEnd() {
		return DateUtil.min(getGanttModel().getEndDateAtRow(0), getGanttModel().getEndDateAtRow(1));
	}

	@Override
	public JMenuBar getJMenuBar() {
		if (jMenuBar == null) {
			jMenuBar = new CompareGuiMenuBar(this);
		}
		return jMenuBar;
	}

	/**
	 * Rebuilds the left, right and delta histogram models for the tree's last selected node. The
	 * shared listener comes off the old models and goes onto whatever models are current
	 * afterwards, so it sits on one left and one right model. With no SnapshotTreeNode selected
	 * the models stay and only the table is refreshed.
	 */
	private void refreshKapa() {
		Object selection = getJTree().getLastSelectedPathComponent();

		getLeftHistogramRaster().getModel().removeHistogramModelListener(histogramListener);
		getRightHistogramRaster().getModel().removeHistogramModelListener(histogramListener);
		if (selection instanceof SnapshotTreeNode) {
			SnapshotTreeNode selectedNode = (SnapshotTreeNode) selection;
			DefaultHistogramModel histogramModel = selectedNode.getHistogramModel(isAZNetto(), isVerteilterUrlaubInNettoAZ(), groupByProjektTyp);
			getLeftHistogramRaster().setModel(createBoundedHistogramModel(histogramModel, false));

			DefaultHistogramModel snapshotHistogramModel;
			int daysOffset;
			// The right side shows the matching node of the non-base snapshot. Without one, an
			// empty Snapshot model and an offset of zero are used, and the right raster keeps its
			// previous Laufzeit.
			SnapshotTreeNode treeNodeForID = isBaseInverted ? leftFile.getEqualTreeNodeFor(selectedNode) : rightFile.getEqualTreeNodeFor(selectedNode);
			if (treeNodeForID != null) {
				snapshotHistogramModel = treeNodeForID.getHistogramModel(isAZNetto(), isVerteilterUrlaubInNettoAZ(), groupByProjektTyp);
				daysOffset = getGanttModel().getDaysOffset();
				// The right raster's Laufzeit is the base one moved back by daysOffset days, the
				// same shift createBoundedHistogramModel applies to the right bounds.
				getRightHistogramRaster().setLaufzeit(new DateUtil[] { laufzeitStart.addDay(-daysOffset), laufzeitEnde.addDay(-daysOffset) });
			} else {
				snapshotHistogramModel = new DefaultHistogramModel("Snapshot");
				daysOffset = 0;
			}
			getRightHistogramRaster().setModel(createBoundedHistogramModel(snapshotHistogramModel, true));

			// Combines the current left model with the right model wrapped in an
			// OffsetHistogramModel of -daysOffset.
			getDeltaViewHistogram().setModel(new DeltaHistogramModel(getLeftHistogramRaster().getModel(), new OffsetHistogramModel(getRightHistogramRaster().getModel(), -daysOffset)));
		}
		getLeftHistogramRaster().getModel().addHistogramModelListener(histogramListener);
		getRightHistogramRaster().getModel().addHistogramModelListener(histogramListener);

		refreshKalkulkationselement();

		// Copied later so the right histogram uses the left one's order; that setOrder also
		// re-sets the left raster's model through the override in createBoundedHistogramModel.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				getRightHistogramRaster().getModel().setOrder(getLeftHistogramRaster().getModel().getOrder());
			}
		});
	}

	/**
	 * Both settings are read live from the main RSMGui, so each refresh uses its current state.
	 */
	private boolean isAZNetto() {
		return gui.getArbeitszeitNetto();
	}

	private boolean isVerteilterUrlaubInNettoAZ() {
		return gui.isVerteilterUrlaubInNettoArbeitszeit();
	}

	/**
	 * Wraps a model in the bounds of the Gantt overlap; for the right side the bounds move back by
	 * daysOffset days. Each wrapper's setOrder re-sets the other raster's current model onto that
	 * raster, so a reorder on one side refreshes the other.
	 */
	private HistogramModel createBoundedHistogramModel(DefaultHistogramModel histogramModel, boolean isForRight) {
		DateUtil overlapStart = getOverlapStart();
		DateUtil overlapEnd = getOverlapEnd();

		if (!isForRight) {
			return new BoundedHistogramModel(histogramModel, overlapStart, overlapEnd) {
				@Override
				public void setOrder(OrderAndVisibility newOrder) {
					super.setOrder(newOrder);

					getRightHistogramRaster().setModel(getRightHistogramRaster().getModel());
				};
			};
		} else {
			return new BoundedHistogramModel(histogramModel, overlapStart.addDay(-getGanttModel().getDaysOffset()), overlapEnd.addDay(-getGanttModel().getDaysOffset())) {
				@Override
				public void setOrder(OrderAndVisibility newOrder) {
					super.setOrder(newOrder);
					getLeftHistogramRaster().setModel(getLeftHistogramRaster().getModel());
				};
			};
		}
	}

	/**
	 * Returns the toggle so getToolbarZeiteinheit can put it in a ButtonGroup, which makes the
	 * five time-unit buttons mutually exclusive.
	 */
	private AbstractButton createToolBarButton(Action action, JMABMenuBar tb) {
		JToggleButton ret = new JMABToggleButton(launcher, action);
		tb.add(ret);
		return ret;
	}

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

	/**
	 * Same sequence as wochenAnsicht at resolution 5 with the year bar.
	 */
	public void jahresAnsicht() {
		setAufloesung(5);
		removeKopfleiste();
		updateDeltaViewZeitleiste();
		getGanttHeader().add(getKopfleisteJahr(), BorderLayout.CENTER);
		getGanttScroll().setColumnHeaderView(getGanttHeader());

		refreshKapa();
	}

	/**
	 * Same sequence as wochenAnsicht at resolution 4 with the quarter bar.
	 */
	public void quartalsAnsicht() {
		setAufloesung(4);
		removeKopfleiste();
		updateDeltaViewZeitleiste();
		getGanttHeader().add(getKopfleisteQuartal(), BorderLayout.CENTER);
		getGanttScroll().setColumnHeaderView(getGanttHeader());

		refreshKapa();
	}

	/**
	 * Same sequence as wochenAnsicht at resolution 3 with the month bar; initialize runs this one
	 * at start.
	 */
	public void monatsAnsicht() {
		setAufloesung(3);
		removeKopfleiste();
		updateDeltaViewZeitleiste();
		getGanttHeader().add(getKopfleisteMonat(), BorderLayout.CENTER);
		getGanttScroll().setColumnHeaderView(getGanttHeader());

		refreshKapa();
	}

	/**
	 * Same sequence as wochenAnsicht at resolution 1 with the day bar.
	 */
	public void tagesAnsicht() {
		setAufloesung(1);
		removeKopfleiste();
		updateDeltaViewZeitleiste();
		getGanttHeader().add(getKopfleisteTag(), BorderLayout.CENTER);
		getGanttScroll().setColumnHeaderView(getGanttHeader());

		refreshKapa();
	}

	/**
	 * BorderLayout panel whose CENTER holds the current header bar; it starts with the week bar
	 * and is first placed over the left histogram.
	 */
	private JPanel getGanttHeader() {
		if (ganttHeader == null) {
			ganttHeader = new JPanel(new BorderLayout());
			ganttHeader.add(getKopfleisteWoche(), BorderLayout.CENTER);
		}
		return ganttHeader;
	}

	/**
	 * Read once from the kapaEinheit property of the RSM module as a Base64 serialized object. A
	 * missing property or any failure while reading falls back to DefaultAbrechnungsEinheit, and
	 * the same instance goes to the left, right and delta rasters.
	 */
	private AbrechnungsEinheit getAbrechnungsEinheit() {
		if (abrechnungsEinheit == null) {
			String property = launcher.getPropertiesForModule("RSM").getProperty("kapaEinheit");
			if (property != null) {
				try {
					ByteArrayInputStream bais = new ByteArrayInputStream(Base64.getDecoder().decode(property));
					ObjectInputStream is = new ObjectInputStream(bais);
					abrechnungsEinheit = (AbrechnungsEinheit) is.readObject();
				} catch (Exception e) {
				}
			}
			if (abrechnungsEinheit == null) {
				abrechnungsEinheit = new DefaultAbrechnungsEinheit();
			}
		}
		return abrechnungsEinheit;
	}

	/**
	 * Histogram titled with leftFile's name until SwitchBaseAction changes the text. Starts at
	 * resolution 3 and stacked, with a placeholder model that refreshKapa replaces; its zoom
	 * changes are mirrored into the factor combo.
	 */
	private HistogramRaster getLeftHistogramRaster() {
		if (leftHistogramRaster == null) {
			leftHistogramRaster = new HistogramRasterMitUeberschrift(this, getWorkingDayModel(), launcher, getAbrechnungsEinheit(), "RSM_HISTOGRAMM_COMPARE_CURRENT", leftFile.getName());
			leftHistogramRaster.setLaufzeit(new DateUtil[] { new DateUtil(laufzeitStart), new DateUtil(laufzeitEnde) });
			leftHistogramRaster.setStackedMode(true);
			leftHistogramRaster.setAufloesung(3);
			leftHistogramRaster.addPropertyChangeListener("zoom", new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					getZoomFaktorComboBox().setSelectedItem(createFixedZoomAction(getLeftHistogramRaster().getZoomFaktor()));
				}
			});

			leftHistogramRaster.setModel(new DefaultHistogramModel("Left"));
		}
		return leftHistogramRaster;
	}

	/**
	 * Taken from the logged-in person on every call; the rasters and header bars all use it.
	 */
	private WorkingDayModel getWorkingDayModel() {
		return launcher.getLoginPerson().getWorkingDayModel();
	}

	/**
	 * Reloads the table for whatever is selected in the tree right now.
	 */
	private void refreshKalkulkationselement() {
		setKalkulationsElement(getJTree().getLastSelectedPathComponent());
	}

	/**
	 * Same set-up as the left raster for the other snapshot, drawn at alpha 0.7.
	 */
	private HistogramRaster getRightHistogramRaster() {
		if (rightHistogramRaster == null) {
			rightHistogramRaster = new HistogramRasterMitUeberschrift(this, getWorkingDayModel(), launcher, getAbrechnungsEinheit(), "RSM_HISTOGRAMM_COMPARE_SNAPSHOT", rightFile.getName());
			rightHistogramRaster.setLaufzeit(new DateUtil[] { new DateUtil(laufzeitStart), new DateUtil(laufzeitEnde) });
			rightHistogramRaster.setStackedMode(true);
			rightHistogramRaster.setAufloesung(3);
			rightHistogramRaster.addPropertyChangeListener("zoom", new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					getZoomFaktorComboBox().setSelectedItem(createFixedZoomAction(getRightHistogramRaster().getZoomFaktor()));
				}
			});

			rightHistogramRaster.setAlpha(0.7);

			rightHistogramRaster.setModel(new DefaultHistogramModel("Right"));
		}
		return rightHistogramRaster;
	}

	private JScrollPane getRightHistogramScroll() {
		if (rightHistogramScroll == null) {
			rightHistogramScroll = new JScrollPane(getRightHistogramRaster());
			rightHistogramScroll.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
			rightHistogramScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		}
		return rightHistogramScroll;
	}

	/**
	 * The tree and the Gantt scroll vertically together: each pane's listener copies its value to
	 * the other. Setting a bar to the value it already holds fires no further event in Swing's
	 * default range model, so the pair settles.
	 */
	private JScrollPane getTreeScroll() {
		if (treeScroll == null) {
			treeScroll = new JScrollPane(getJTree());
			treeScroll.setColumnHeaderView(getTreeHeader());
			treeScroll.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
				public void adjustmentValueChanged(AdjustmentEvent e) {
					getGanttScroll().getVerticalScrollBar().setValue(getTreeScroll().getVerticalScrollBar().getValue());
				}
			});
		}
		return treeScroll;
	}

	private JLabel getTreeHeader() {
		if (treeHeader == null) {
			treeHeader = new JLabel() {
				@Override
				public Color getBackground() {
					return getJTree().getBackground();
				}

				@Override
				public Dimension getPreferredSize() {
					// Width follows the tree and height the year header bar's preferred height,
					// while the background is the tree's.
					return new Dimension(getJTree().getPreferredSize().width, getKopfleisteJahr().getPreferredSize().height);
				}
			};
			treeHeader.setOpaque(true);
		}
		return treeHeader;
	}

	/**
	 * The Gantt's own vertical bar is hidden, so the tree's bar scrolls both. Its horizontal bar
	 * drives the left, right and delta histogram panes, whose horizontal bars are hidden.
	 */
	private JScrollPane getGanttScroll() {
		if (ganttScroll == null) {
			ganttScroll = new JScrollPane(getGanttRaster());
			ganttScroll.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
				public void adjustmentValueChanged(AdjustmentEvent e) {
					getTreeScroll().getVerticalScrollBar().setValue(getGanttScroll().getVerticalScrollBar().getValue());
				}
			});
			ganttScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			ganttScroll.getHorizontalScrollBar().addAdjustmentListener(new AdjustmentListener() {
				public void adjustmentValueChanged(AdjustmentEvent e) {
					int value = getGanttScroll().getHorizontalScrollBar().getValue();
					getLeftHistogramScroll().getHorizontalScrollBar().setValue(value);
					getRightHistogramScroll().getHorizontalScrollBar().setValue(value);
					getDeltaScrollPane().getHorizontalScrollBar().setValue(value);
				}
			});
		}
		return ganttScroll;
	}

	/**
	 * Two Gantt rows of 18 px beside each tree row of 36 px; odd rows are drawn 2 px higher than
	 * even ones.
	 */
	private GanttRaster getGanttRaster() {
		if (ganttRaster == null) {
			ganttRaster = new GanttRaster(this, launcher, getWorkingDayModel());
			ganttRaster.addVerticalOffsetRule(new GanttRaster.VerticalOffsetRule() {
				public int getOffset(int row) {
					if (row % 2 == 1) {
						return -2;
					} else {
						return 0;
					}
				}
			});
			ganttRaster.setRowHeight(18);
			ganttRaster.setAufloesung(3);
			ganttRaster.setModel(getGanttModel());
			ganttRaster.setLaufzeit(new DateUtil[] { laufzeitStart, laufzeitEnde });
			// A single selected row selects tree row rows[0] / 2 and widens to its pair: row 5
			// selects tree row 2 and Gantt rows 4 and 5. An empty selection clears the tree, and a
			// selection of several rows changes nothing here.
			ganttRaster.addSelectionListener(new GanttSelectionListener() {
				public void selectionChanged(int[] rows) {
					if (rows.length == 1) {
						getJTree().setSelectionRow(rows[0] / 2);
						int startRow = rows[0] - rows[0] % 2;
						getGanttRaster().setSelectedRowInterval(startRow, startRow + 1);
					} else if (rows.length == 0) {
						getJTree().clearSelection();
					}

				}
			});

			// Hands dateTransform to the raster; syncStartDates uses the same instance.
			ganttRaster.setDateTransform(dateTransform);
		}
		return ganttRaster;
	}

	/**
	 * Built lazily from the two snapshots in their initial roles; SwitchBaseAction replaces it
	 * directly.
	 */
	private CompareViewGanttModel getGanttModel() {
		if ((ganttModel == null)) {
			ganttModel = createGanttModel(leftFile, rightFile, laufzeitStart, laufzeitEnde);
		}
		return ganttModel;
	}

	/**
	 * Plan and Geleistet values come back as null whenever the main RSMGui switches them off; the
	 * flags are read on each call.
	 */
	private CompareViewGanttModel createGanttModel(Snapshot left, Snapshot right, Date laufzeitStart, Date laufzeitEnde) {
		CompareViewGanttModel newGanttModel = new CompareViewGanttModel(getJTree(), launcher.getTranslator(), launcher.getGraphic(), launcher.getColors(), getWorkingDayModel(), left, right) {
			@Override
			public DurationOrDouble getPlan(int row) {
				return gui.getShowPlan() ? super.getPlan(row) : null;
			}

			@Override
			public DurationOrDouble getGeleistet(int row) {
				return gui.getShowGeleistet() ? super.getGeleistet(row) : null;
			}
		};
		newGanttModel.setLaufzeitStart(laufzeitStart);
		newGanttModel.setLaufzeitEnde(laufzeitEnde);

		newGanttModel.addGanttModelListener(new GanttModelListener() {
			public void rowsRemoved(int row, int amount) {
			}

			public void rowsInserted(int row, int amount) {
			}

			// Only a date change on the selected row rebuilds the histograms and the table.
			public void dateChanged(int row) {
				if (row == getGanttRaster().getSelectedRow()) {
					refreshKapa();
				}
			}
		});

		return newGanttModel;
	}

	/**
	 * Rows are 36 px, twice the Gantt row height, so each node sits beside its two Gantt rows.
	 */
	private JEMPSTree getJTree() {
		if (jTree == null) {
			jTree = new JEMPSTree(new SnapshotTreeModel(leftFile, rightFile), true);
			jTree.setRowHeight(36);
			jTree.setCellRenderer(new CompareViewTreeCellRenderer(launcher, leftFile, rightFile));
			jTree.setShowsRootHandles(true);
			jTree.addTreeSelectionListener(new TreeSelectionListener() {
				public void valueChanged(TreeSelectionEvent e) {
					int row = -1;

					// Takes the last entry of getSelectionRows as the tree row.
					int[] selectionRows = getJTree().getSelectionRows();
					if (selectionRows != null) {
						for (int i : selectionRows) {
							row = i;
						}
					}

					// Skips re-selecting when the Gantt already has either row of the pair, so a
					// selection that came from the Gantt listener is not set back onto the Gantt.
					if (getGanttRaster().getSelectedRow() != 2 * row && getGanttRaster().getSelectedRow() != 2 * row + 1) {
						getGanttRaster().setSelectedRowInterval(2 * row, 2 * row + 1);
					}

					// The table reset and the histogram refresh run in a later event-thread task;
					// refreshKapa and setKalkulationsElement push the Swing table update back
					// through invokeLater.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							getKalkulationsTable().setModel(new KalkulationTableModelNull());
							refreshKapa();
						}
					});
				}
			});
		}
		return jTree;
	}

	@Override
	public LauncherInterface getLauncher() {
		return launcher;
	}

	public void close() {
		dispose();
	}

	@Override
	public JEMPSTree getTree() {
		return getJTree();
	}

	/**
	 * Decided by leftFile's root node type, whichever snapshot is base.
	 */
	@Override
	public boolean isCalledOnPerson() {
		return leftFile.getRootNode().getType() == Snapshot.ElementType.PERSON;
	}

	/**
	 * Relies on the tree holding a SnapshotTreeModel, as getJTree and SwitchBaseAction install;
	 * the header shows the view name in bold and repeats it as the tooltip.
	 */
	@Override
	public void setViewType(RSMTreeModel.ViewType viewType) {
		((SnapshotTreeModel) getJTree().getModel()).setViewType(viewType);
		final String text = String.format("<html><b>%s</b></html", getNameForViewType(viewType, true));
		getTreeHeader().setText(text);
		getTreeHeader().setToolTipText(text);
	}

	@Override
	public String getNameForViewType(RSMTreeModel.ViewType vt, boolean lineBreak) {
		return rsm.getNameForViewType(vt, isCalledOnPerson(), lineBreak);
	}

	/**
	 * Grouping by Projekttyp is offered only when both snapshots support it.
	 */
	public boolean isGroupByProjektTypSupported() {
		return leftFile.isGroupByProjektTypSupported() && rightFile.isGroupByProjektTypSupported();
	}

	/**
	 * Both grouping switches only set the flag and rebuild through refreshKapa, which passes it to
	 * getHistogramModel for both sides.
	 */
	@Override
	public void groupTaetigkeitenByAPStatus() {
		groupByProjektTyp = false;
		refreshKapa();
	}

	@Override
	public void groupTaetigkeitenByProjekttyp() {
		groupByProjektTyp = true;
		refreshKapa();
	}
}
