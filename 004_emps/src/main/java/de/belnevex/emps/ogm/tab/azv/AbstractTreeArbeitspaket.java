/*
 * Base class for a scroll pane showing a JEMPSTree over a model that the subclass supplies, with
 * single selection, a tree renderer and the work-package context menu. A selection the user makes
 * in the tree notifies PaneArbeitspaketauswahl. Code reads and sets the selection through the
 * HasSelectedObject methods.
 */
package de.belnevex.emps.ogm.tab.azv;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.base.ui.renderer.JxTreeRenderer;
import de.belnevex.emps.ogm.tab.TabPersonAZV;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeSelectionModel;

/**
 * Common part of the work package trees of the work package selection: shows the given tree model,
 * with the context menu of the work package selection. A selection made by the user is passed on to
 * the work package selection while this tree is shown.
 */
public abstract class AbstractTreeArbeitspaket<M extends AdmileoTreeModel> extends JxScrollPane implements HasSelectedObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Protected so subclasses can pass person and date straight to their model.
	 */
	protected final M treeModel;
	private final JEMPSTree tree;

	protected AbstractTreeArbeitspaket(ModuleInterface moduleInterface, LauncherInterface launcher, TabPersonAZV tabPersonAZV,
			final PaneArbeitspaketauswahl paneArbeitspaketauswahl, M treeModel) {
		super(launcher);
		this.treeModel = treeModel;
		tree = new JEMPSTree(false);
		tree.setRrmLauncher(launcher);
		tree.setCellRenderer(new JxTreeRenderer(launcher));
		// Single selection keeps getSelectedObject tied to one node.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.setModel(treeModel);
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			@Override
			public void valueChanged(TreeSelectionEvent e) {
				// The pane is told only when the tree is shown and has focus, so a selectObject
				// call from code while the tree lacks focus does not notify it.
				if (isShowing() && tree.isFocusOwner()) {
					paneArbeitspaketauswahl.tableMitarbeiterArbeitspaketeChanged();
				}
			}
		});
		new KontextArbeitspaketAuswahl(moduleInterface, launcher, tabPersonAZV, tabPersonAZV.getParentWindow()).setParent(tree);
		setViewportView(tree);
	}

	@Override
	public PersistentEMPSObject getSelectedObject() {
		Object selectedObject = tree.getSelectedObject();
		// Nodes that are not persistent objects give null.
		return selectedObject instanceof PersistentEMPSObject ? (PersistentEMPSObject) selectedObject : null;
	}

	@Override
	public void selectObject(PersistentEMPSObject persistentEMPSObject) {
		// A null argument clears the selection instead of selecting anything.
		if (persistentEMPSObject == null) {
			tree.clearSelection();
		} else {
			tree.selectObject(persistentEMPSObject);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Swing's setEnabled does not pass down to child components, so the tree inside the
		// viewport is disabled explicitly.
		tree.setEnabled(enabled);
	}

}
