/*
 * Shows a tree of manufacturing processes next to a planning chart, and keeps the chart in step
 * with the tree selection. The constructor builds every sub-component through lazy getters: a
 * horizontal split with the tree above an information text area on the left, and a
 * PlanungProFertigungsverfahrenChartPanel on the right. Scaling, start date and duration arrive
 * through updateChartModel and are stored in fields. Each tree selection change, and each
 * updateChartModel call, runs updateChartView, which passes the selected object and the stored
 * parameters to the inner chart. Text the inner chart reports through its EditorListener is
 * written into the information area.
 */
package de.belnevex.emps.wpm.gui.components.kapazitaet.auslastungProFertigungsverfahren;

import de.belnevex.base.ui.ascTextPanHtml.AscTextPaneHtml;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JMABSplitPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.action.interfaces.TreeGetterInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.tree.JxContextMenuTree;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.VFertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.wpm.GesamtkapazitaetEnums.DauerInterface;
import de.belnevex.emps.server.dataModel.msm.wpm.GesamtkapazitaetEnums.SkalierungEnum;
import de.belnevex.emps.wpm.gui.components.kapazitaet.GesamtkapazitaetChartPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JSplitPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeSelectionModel;

public class AuslastungProFertigungsverfahrenChartPanel extends
		GesamtkapazitaetChartPanel {

	private static final long serialVersionUID = -4200594428236790446L;

	/**
	 * These three values stay null until updateChartModel first sets them, so a tree selection
	 * made before that passes nulls to the inner chart.
	 */
	private SkalierungEnum skalierungEnum;
	private DateUtil startdatum;
	private DauerInterface dauer;

	private JMABSplitPane treeDiagrammSplitPane;
	private JMABSplitPane treeOutputAreaSplitPane;
	private JEMPSTree treePanel;
	private AscTextPaneHtml outputArea;
	private PlanungProFertigungsverfahrenChartPanel planungProFertigungsverfahrenChartPanel;
	private SimpleTreeModel model;
	private JMABPanel diagrammPanel;

	/**
	 * Kept in a field because getModel reads it to reach the object store while the tree is being
	 * built.
	 */
	private final LauncherInterface launcherInterface;

	public AuslastungProFertigungsverfahrenChartPanel(Window parentWindow,
			ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		// Must be assigned before the next line, because building the split pane reaches getModel,
		// which dereferences this field; swapping the lines would throw a NullPointerException.
		this.launcherInterface = launcherInterface;

		setLayout(new BorderLayout());
		// This single call creates, through the lazy getters, the splits, the tree, its model, the
		// output area and the inner chart panel.
		add(getTreeDiagrammSplitPane(), BorderLayout.CENTER);
	}

	public SkalierungEnum getSkalierungEnum() {
		return skalierungEnum;
	}

	public void setSkalierungEnum(SkalierungEnum skalierungEnum) {
		this.skalierungEnum = skalierungEnum;
	}

	public DateUtil getStartdatum() {
		return startdatum;
	}

	public void setStartdatum(DateUtil startdatum) {
		this.startdatum = startdatum;
	}

	public DauerInterface getDauer() {
		return dauer;
	}

	public void setDauer(DauerInterface dauer) {
		this.dauer = dauer;
	}

	/**
	 * Forwards the same id and arguments to the inner chart panel, so both panels use one module
	 * image id.
	 */
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		getPlanungProFertigungsverfahrenChartPanel().setEMPSModulAbbildId(id,
				args);
	}

	/**
	 * Vertical split: the scrolled tree on top, the information area below it.
	 */
	private JMABSplitPane getTreeOutputAreaSplitPane() {
		if (treeOutputAreaSplitPane == null) {
			treeOutputAreaSplitPane = new JMABSplitPane(getRRMHandler());
			treeOutputAreaSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
			treeOutputAreaSplitPane.setTopComponent(new JMABScrollPane(
					getRRMHandler(), getTreePanel()));
			treeOutputAreaSplitPane.setBottomComponent(getOutputArea());
		}
		return treeOutputAreaSplitPane;
	}

	/**
	 * Horizontal split: the tree and information column on the left, the scrolled diagram on the
	 * right.
	 */
	private JMABSplitPane getTreeDiagrammSplitPane() {
		if (treeDiagrammSplitPane == null) {
			treeDiagrammSplitPane = new JMABSplitPane(getRRMHandler());
			treeDiagrammSplitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
			treeDiagrammSplitPane.setLeftComponent(getTreeOutputAreaSplitPane());
			treeDiagrammSplitPane
					.setRightComponent(new JMABScrollPane(getRRMHandler(),
							getDiagrammPanel()));
		}
		return treeDiagrammSplitPane;
	}

	private JEMPSTree getTreePanel() {
		if (treePanel == null) {
			treePanel = new JEMPSTree(true);

			treePanel.setModel(getModel());
			// Single selection, so getSelectedObject in updateChartView refers to at most one
			// node.
			treePanel.getSelectionModel().setSelectionMode(
					TreeSelectionModel.SINGLE_TREE_SELECTION);
			treePanel.setEditable(true);
			treePanel.setCellRenderer(new SimpleTreeCellRenderer(
					getDataServer(), getGraphic(), null));
			JxContextMenuTree<Object> jxContextMenuTree = new JxContextMenuTree<Object>(
					getModuleInterface(), getLauncherInterface(),
					new TreeGetterInterface() {
						@Override
						public JEMPSTree getJEMPSTree() {
							return getTreePanel();
						}
					});
			// The sorting action is removed from the tree's context menu.
			jxContextMenuTree.removeOpenSortierungAction();
			treePanel.setKontextmenue(jxContextMenuTree);
			// Every selection change re-renders the chart for the newly selected node.
			treePanel.addTreeSelectionListener(new TreeSelectionListener() {
				@Override
				public void valueChanged(TreeSelectionEvent e) {
					updateChartView();
				}
			});
		}
		return treePanel;
	}

	private SimpleTreeModel getModel() {
		if (model == null) {
			// virtual root node for the tree of manufacturing processes
			final VFertigungsverfahren fertigungsverfahren = new VFertigungsverfahren(
					launcherInterface.getDataserver().getObjectStore());
			fertigungsverfahren.setName(TranslatorTexteMsm
					.FERTIGUNGSVERFAHREN(true));
			model = new DiagrammTreeModel(new DiagrammTreeNode(
					fertigungsverfahren, getDataServer(), true));
		}
		return model;
	}

	private AscTextPaneHtml getOutputArea() {
		if (outputArea == null) {
			outputArea = new AscTextPaneHtml(getRRMHandler(), getTranslator());
			outputArea.setCaptionTranslated(" "
					+ super.translate("Information"));
			// The area starts at a preferred size of 200 by 125 pixels.
			outputArea.setPreferredSize(new Dimension(200, 125));
			outputArea.setBackgroundOverride(Color.WHITE);
			outputArea.setEnabled(false);
		}
		return outputArea;
	}

	private JMABPanel getDiagrammPanel() {
		if (diagrammPanel == null) {
			diagrammPanel = new JMABPanel(getRRMHandler());
			diagrammPanel.setLayout(new BorderLayout());

			diagrammPanel.add(getPlanungProFertigungsverfahrenChartPanel(),
					BorderLayout.CENTER);
		}
		return diagrammPanel;
	}

	private PlanungProFertigungsverfahrenChartPanel getPlanungProFertigungsverfahrenChartPanel() {
		if (planungProFertigungsverfahrenChartPanel == null) {
			// The listener is the only place in this class that sets the information area's text;
			// whatever text the inner chart reports replaces the area's content.
			planungProFertigungsverfahrenChartPanel = new PlanungProFertigungsverfahrenChartPanel(
					getParentWindow(), getModuleInterface(),
					getLauncherInterface(), new EditorListener() {
						@Override
						public void textChanged(String text) {
							getOutputArea().setText(text);
						}
					});
		}
		return planungProFertigungsverfahrenChartPanel;
	}

	/**
	 * Intentionally empty: the charted object comes from the tree selection, not from callers.
	 */
	@Override
	public void setObject(final IAbstractPersistentEMPSObject object) {
	}

	/**
	 * Delegates to the inner chart panel, the component given the selected objects.
	 */
	@Override
	public void removeAllEMPSObjectListener() {
		getPlanungProFertigungsverfahrenChartPanel()
				.removeAllEMPSObjectListener();
	}

	/**
	 * The values are stored before updateChartView runs, because that method reads them back
	 * through the getters.
	 */
	@Override
	public void updateChartModel(SkalierungEnum skalierungEnum,
			DateUtil startdatum, DauerInterface dauer) {
		setSkalierungEnum(skalierungEnum);
		setStartdatum(startdatum);
		setDauer(dauer);
		updateChartView();
	}

	@Override
	public void updateChartView() {
		// The selected object is handed over first, so it is already set on the inner chart when
		// its updateChartModel runs below.
		getPlanungProFertigungsverfahrenChartPanel().setObject(
				getTreePanel().getSelectedObject());
		final SkalierungEnum skalierungEnum = getSkalierungEnum();
		final DateUtil startdatum = getStartdatum();
		final DauerInterface dauer = getDauer();
		getPlanungProFertigungsverfahrenChartPanel().updateChartModel(
				skalierungEnum, startdatum, dauer);
	}
}
