package de.belnevex.emps.tte.ui;

import de.belnevex.base.ui.AncestorAdapter;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.tree.HasJtree;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import javax.swing.event.AncestorEvent;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The tree of the terminal makers with their transponder types and transponders.
 */
public class JTreeTransponder extends JMABScrollPane implements HasJtree {
	private JEMPSTree jEMPSTree = null;

	private final LauncherInterface launcher;
	private final SimpleTreeModel treemodel;

	public JTreeTransponder(ModuleInterface mod, LauncherInterface launcher) {
		super(launcher);
		this.launcher = launcher;
		// The model belongs to the data server and may be shared with other trees.
		this.treemodel = launcher.getDataserver().getTreeModelTransponder();

		// The tree is built here, so the jEMPSTree field is set from now on. gotoElement and
		// loadModel use it directly.
		setViewportView(getJEMPSTree());
	}

	@Override
	public JEMPSTree getJEMPSTree() {
		if (jEMPSTree == null) {
			jEMPSTree = new JEMPSTree(treemodel, true);
			jEMPSTree.setRrmLauncher(launcher);
			// The shared model is set again whenever the tree becomes visible, in case something
			// else replaced it in the meantime.
			jEMPSTree.addAncestorListener(new AncestorAdapter() {
				@Override
				public void ancestorAdded(final AncestorEvent event) {
					loadModel();
				}
			});
			jEMPSTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			jEMPSTree.setCellRenderer(new SimpleTreeCellRenderer(launcher.getDataserver(), launcher.getGraphic(), null));
		}
		return jEMPSTree;
	}

	public SimpleTreeModel getTreeModel() {
		return treemodel;
	}

	/**
	 * Shows and selects the element in the tree; a null value only reloads the model.
	 */
	public void gotoElement(IAbstractPersistentEMPSObject value) {
		loadModel();

		if (value != null) {
			final TreePath path = treemodel.generateTreePath(value);
			// Parents are expanded first, then the path is scrolled into view, then it is
			// selected.
			jEMPSTree.makeVisible(path);
			jEMPSTree.scrollPathToVisible(path);
			jEMPSTree.setSelectionPath(path);
		}
	}

	public void loadModel() {
		// The model is set only when it differs. Setting it again would clear the tree's expanded
		// paths and selection.
		if (getJEMPSTree().getModel() != treemodel) {
			jEMPSTree.setModel(treemodel);
		}
	}
}
