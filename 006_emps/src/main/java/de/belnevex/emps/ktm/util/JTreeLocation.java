/*
 * Shows the data server's shared location tree model in a scrollable, single-selection tree and
 * lets callers jump to an object by selecting its path. The constructor takes the translator, data
 * server and model from the launcher, then builds the tree through getJTree, so jEMPSTree is set
 * once construction ends and public methods may use it directly. Listeners keep the tree bound to
 * the shared model whenever it is added to a shown hierarchy. When a structure change ends at a
 * city element, they notify each persistent ancestor that its "standorte" changed.
 */
package de.belnevex.emps.ktm.util;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.AncestorAdapter;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.tree.HasJtree;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.CityElement;

import java.util.Map;

import javax.swing.event.AncestorEvent;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class JTreeLocation extends JMABScrollPane implements EMPSObjectListener, HasJtree {
	private JEMPSTree jEMPSTree;
	private final Translator dict;
	private final ModuleInterface moduleinterface;
	private final LauncherInterface launcher;
	/**
	 * Shared model from the data server; the tree is re-bound to this exact instance whenever its
	 * model differs.
	 */
	private SimpleTreeModel treemodel = null;

	private Location newLocation = null;
	/**
	 * Set from outside through setAttriLocation and cleared on the model's next node-change event.
	 */
	private Location attriLocation = null;

	private TreePath thePath;
	private final DataServer dataserver;

	public JTreeLocation(ModuleInterface mod, LauncherInterface launcher) {
		super(launcher);
		this.moduleinterface = mod;
		this.dict = launcher.getTranslator();
		this.dataserver = launcher.getDataserver();
		this.treemodel = dataserver.getTreeModelKtmA2Z();

		// Assigned before initialize because getJTree reads this field for the tree's launcher and
		// its cell renderer.
		this.launcher = launcher;
		initialize();
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute,
			Object obj) {

	}

	@Override
	public JEMPSTree getJEMPSTree() {
		return jEMPSTree;
	}

	/**
	 * Builds the tree on the first call only; later calls return the same instance, so the
	 * listeners are registered once.
	 */
	private JEMPSTree getJTree() {
		if (jEMPSTree == null) {
			jEMPSTree = new JEMPSTree(true) {
				private static final long serialVersionUID = 1L;

				// Resolves a tree node to the object behind it: the node's own real object wins,
				// and the object fetched from the data server by the node's linked-object id is
				// used only when that is null; non-node values pass through unchanged.
				@Override
				protected Object getRealObject(Object source) {
					if (source instanceof SimpleTreeNode) {
						SimpleTreeNode simpleTreeNode = (SimpleTreeNode) source;

						Object linkedObject = null;

						Map<?, ?> userData = simpleTreeNode.getUserData();
						// The cast expects the stored id to be a Long; a missing key leaves the
						// linked object null.
						Long linkedObjectId = (Long) userData.get(SimpleTreeNode.KEY.LINKED_OBJECT_ID);
						if (linkedObjectId != null) {
							linkedObject = dataserver.getObject(linkedObjectId);
						}

						source = simpleTreeNode.getRealObject();
						if (source == null){
							source = linkedObject;
						}
					}
					return source;
				}
			};

			jEMPSTree.setRrmLauncher(launcher);
			// Re-binds the shared model each time the tree is added to a shown hierarchy, in case
			// a different model was set meanwhile.
			jEMPSTree.addAncestorListener(new AncestorAdapter() {
				@Override
				public void ancestorAdded(AncestorEvent event) {
					if (jEMPSTree.getModel() != treemodel) {
						jEMPSTree.setModel(treemodel);
					}
				};
			});



			// With single selection, getSelectionPath gives the one selected node, which
			// objectDeleted relies on.
			jEMPSTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			jEMPSTree.setCellRenderer(new SimpleTreeCellRenderer (launcher.getDataserver(), launcher.getGraphic(), null));
			treemodel.addTreeModelListener(new TreeModelListener() {

				@Override
				public void treeNodesChanged(TreeModelEvent e) {
					if(attriLocation != null){
						attriLocation = null;
					}
				}

				@Override
				public void treeNodesInserted(TreeModelEvent e) {
					if(newLocation!= null){
						gotoElement(newLocation);
						newLocation = null;
					}
				}

				@Override
				public void treeNodesRemoved(TreeModelEvent e) {

				}

				@Override
				public void treeStructureChanged(TreeModelEvent e) {
					// Only changes ending at a city element are passed on. The loop steps to the
					// parent before checking, so the city element itself is not notified, and it
					// stops when getParentPath returns null above the root. Example: for root >
					// country > region > city, region, country and root each get "standorte" fired
					// if they are persistent objects.
					TreePath path = e.getTreePath();

					if(path.getLastPathComponent() instanceof CityElement){

						while (path != null && path.getPathCount() > 0){
							path = path.getParentPath();
							if(path != null && path.getLastPathComponent() instanceof PersistentEMPSObject){
								((PersistentEMPSObject)path.getLastPathComponent()).fireObjectChange("standorte", null);
							}
						}
					}

				}
			});
		}
		return jEMPSTree;
	}

	public SimpleTreeModel getTreeModel() {
		return treemodel;
	}

	public SimpleTreeNode getRoot() {
		return (SimpleTreeNode) treemodel.getRoot();
	}

	private void initialize() {
		this.setSize(300, 200);
		this.setViewportView(getJTree());
		moduleinterface.setTextInfo("Erde");
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {

	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// Compares by identity, so only the very instance at the end of the selected path matches.
		TreePath selectionPath = jEMPSTree.getSelectionPath();
		if (selectionPath != null && selectionPath.getLastPathComponent() == theObject) {
			showMessage(dict.translate("Das ausgewählte Element wurde eben im System gelöscht!"));
		}

	}

	public void setAttriLocation(Location attriLocation) {
		this.attriLocation = attriLocation;
	}

	/**
	 * Selects without expanding or scrolling, unlike gotoElement.
	 */
	public void setSelectionPath(TreePath pat){
		jEMPSTree.setSelectionPath(pat);
	}

	private void showMessage(String text) {
		dict.translate("Nachricht");
	}

	/**
	 * Always binds the model first; a null object stops there, otherwise the path the model builds
	 * for the object is expanded, scrolled to and selected.
	 */
	public void gotoElement(PersistentEMPSObject gotoObject) {
		loadModel();
		if (gotoObject != null) {
			this.pathVisible(treemodel.generateTreePath(gotoObject));
		}
	}

	private void pathVisible(TreePath path) {
		// Expanding the parents first gives the node a visible row for scrollPathToVisible to
		// reach; the node is selected last.
		jEMPSTree.makeVisible(path);
		jEMPSTree.scrollPathToVisible(path);
		jEMPSTree.setSelectionPath(path);
	}

	/**
	 * Skips setModel when the shared model is already shown, so repeated calls keep the tree's
	 * expansion state.
	 */
	public void loadModel() {
		if (jEMPSTree.getModel() != treemodel) {
			jEMPSTree.setModel(treemodel);
		}
	}
}
