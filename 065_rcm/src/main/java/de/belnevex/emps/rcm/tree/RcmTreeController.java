/*
 * Connects an RCM tree view to its owning RcmController. The tree is built lazily from a model
 * that the data server returns for the controller's project. Selection changes and user requests
 * are then forwarded back to the controller. The context menu created in getTree calls back into
 * this class for the selected Risiko and for actions, which come from the controller's
 * RisikoActionController. getTree must have run before selectProjectNode, selectRisikoNode or
 * valueChanged, because those use the tree field directly.
 */
package de.belnevex.emps.rcm.tree;

import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.rcm.RcmController;
import de.belnevex.emps.rcm.action.RisikoActionController;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.rcm.Risiko;

import javax.swing.Action;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class RcmTreeController implements TreeSelectionListener {
	private final RcmController controller;
	private JEMPSTree tree;
	private SimpleTreeModel treeModel;
	/**
	 * Last value handed to controller.treeSelectionChanged; it may be a persistent object, a raw
	 * path component, or null.
	 */
	private Object selectedObject;

	public RcmTreeController(final RcmController controller) {
		this.controller = controller;
	}

	public LauncherInterface getLauncher() {
		return controller.getLauncher();
	}

	public ModuleInterface getModuleInterface() {
		return controller.getModuleInterface();
	}

	public RisikoActionController getActionController() {
		return controller.getActionController();
	}

	/**
	 * Builds the tree on the first call and returns that same instance afterwards; the selection
	 * listener is attached only after the initial expansion.
	 */
	public JEMPSTree getTree() {
		if (tree == null) {
			tree = new JEMPSTree(true);
			tree.setModel(getTreeModel());
			tree.setCellRenderer(new SimpleTreeCellRenderer(controller.getDataServer(), controller.getGraphic(), null));
			tree.setRrmLauncher(controller.getLauncher());
			tree.setKontextmenue(new RcmTreeKontextMenu(this, controller.getLauncher(), controller.getModuleInterface()));

			// The bound is re-read each pass, so rows revealed by expanding an earlier row are
			// reached and expanded too.
			for (int i = 0; i < tree.getRowCount(); i++) {
				tree.expandRow(i);
			}
			tree.addTreeSelectionListener(this);
		}

		return tree;
	}

	public void selectProjectNode() {
		tree.selectObject(controller.getProject());
	}

	public void selectRisikoNode(final Risiko risiko) {
		tree.selectObject(risiko);
	}

	/**
	 * Fetched once for the controller's project and cached, so later calls return the same model.
	 */
	public SimpleTreeModel getTreeModel() {
		if (treeModel == null) {
			treeModel = controller.getDataServer().getPM().getTreeModelRCM(controller.getProject());
		}

		return treeModel;
	}

	@Override
	public void valueChanged(TreeSelectionEvent event) {
		selectedObject = tree.getSelectedObject();

		// When no persistent object is selected, for example on a grouping node, the raw last path
		// component is passed on instead; with no selection at all the controller receives null.
		if (null == selectedObject && null != tree.getSelectionPath()) {
			selectedObject = tree.getSelectionPath().getLastPathComponent();
		}

		controller.treeSelectionChanged(selectedObject);
	}

	public Action getNewChanceAction() {
		return getActionController().getNewChanceAction();
	}

	public Action getNewRisikoAction() {
		return getActionController().getNewRisikoAction();
	}

	public Action getLoeschenAction() {
		return getActionController().getLoeschenAction();
	}

	/**
	 * Yields null for every non-Risiko selection, including grouping nodes, and goes through
	 * getTree so it also builds the tree if needed.
	 */
	public Risiko getSelectedRisiko() {
		PersistentEMPSObject obj = getTree().getSelectedObject();
		return obj instanceof Risiko ? (Risiko) obj : null;
	}

	public void showNewRisikoDialog() {
		controller.showNewRisikoDialog();
	}

	public void showNewChanceDialog() {
		controller.showNewChanceDialog();
	}

	public void removeRisiko(Risiko risiko) {
		controller.removeRisiko(risiko);
	}
}
