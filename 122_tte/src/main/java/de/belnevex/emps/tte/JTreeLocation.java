/*
 * Shows the data server's terminal tree model in a scrolling single-selection tree and keeps the
 * view tied to that shared model. The constructor stores the launcher services and the model, then
 * builds the tree once through initialize and getJTree, so the tree field is set before any public
 * method runs. The model is attached to the tree when the tree is added to a window, and again by
 * loadModel, which gotoElement calls before selecting a path. Model events move the view to a
 * pending new location and send change notices up from city nodes. Object deletion is checked
 * against the current selection.
 */
package de.belnevex.emps.tte;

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
	private JEMPSTree jEMPSTree = null;

	private final Translator dict;
	private final ModuleInterface moduleinterface;
	private final LauncherInterface launcher;

	private SimpleTreeModel treemodel = null;

	/**
	 * Pending location: the first node insertion that the model reports after this is set selects
	 * it in the tree and clears it again.
	 */
	private Location newLocation = null;
	/**
	 * Cleared on any node change that the model reports; otherwise only written through
	 * setAttriLocation.
	 */
	private Location attriLocation = null;

	private final DataServer dataserver;

	/**
	 * Konstruktor
	 *
	 * @param mod
	 * @param launcher
	 */
	public JTreeLocation(ModuleInterface mod, LauncherInterface launcher) {
		super(launcher);

		this.moduleinterface = mod;
		this.dict = launcher.getTranslator();
		this.dataserver = launcher.getDataserver();
		// The model comes from the data server and is shared, so listeners added to it below see
		// changes made by any code that uses the same model.
		this.treemodel = dataserver.getTreeModelTerminals();

		this.launcher = launcher;

		// Must run last, because building the tree reads treemodel, launcher and dataserver, which
		// are set above.
		initialize();
	}

	/**
	 * Von dieser Klasse geerbte Objekte sind EMPSObjectListener, um auf Aenderungen der PersitentEMPSObjekte reagieren zu
	 * koennen.
	 *
	 *  @see de.belnevex.emps.server.base.EMPSObjectListener
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {

	}

	@Override
	public JEMPSTree getJEMPSTree() {
		return jEMPSTree;
	}

	/**
	 * Builds the tree only on the first call; the null check also keeps the model listener below
	 * from being registered twice on the shared model.
	 */
	private JEMPSTree getJTree() {
		if (jEMPSTree == null) {
			jEMPSTree = new JEMPSTree(true) {
				@Override
				protected Object getRealObject(Object source) {
					// Knoten ohne eigenes Objekt liefern das verlinkte Objekt
					if (source instanceof SimpleTreeNode) {
						SimpleTreeNode simpleTreeNode = (SimpleTreeNode) source;
						// The linked object is looked up whenever the id is present, but it is
						// used only when the node has no real object of its own; any source that
						// is not a SimpleTreeNode is returned unchanged.
						Object linkedObject = null;
						Map<?, ?> userData = simpleTreeNode.getUserData();
						if (userData != null) {
							Long linkedObjectId = (Long) userData.get(SimpleTreeNode.KEY.LINKED_OBJECT_ID);
							if (linkedObjectId != null) {
								linkedObject = dataserver.getObject(linkedObjectId);
							}
						}
						source = simpleTreeNode.getRealObject();
						if (source == null) {
							source = linkedObject;
						}
					}
					return source;
				}
			};
			jEMPSTree.setRrmLauncher(launcher);

			jEMPSTree.addAncestorListener(new AncestorAdapter() {
				@Override
				public void ancestorAdded(final AncestorEvent event) {
					// Reattaches the shared model each time the tree gets a new ancestor, so the
					// tree shows this model even if another model was set in the meantime.
					if (jEMPSTree.getModel() != treemodel) {
						jEMPSTree.setModel(treemodel);
					}
				}
			});

			jEMPSTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			jEMPSTree.setCellRenderer(new SimpleTreeCellRenderer(launcher.getDataserver(), launcher.getGraphic(), null));

			treemodel.addTreeModelListener(new TreeModelListener() {
				@Override
				public void treeNodesChanged(TreeModelEvent e) {
					if (attriLocation != null) {
						attriLocation = null;
					}
				}

				@Override
				public void treeNodesInserted(TreeModelEvent e) {
					if (newLocation != null) {
						gotoElement(newLocation);
						newLocation = null;
					}
				}

				@Override
				public void treeNodesRemoved(TreeModelEvent e) {
				}

				@Override
				public void treeStructureChanged(TreeModelEvent e) {

					// Only changes under a city node are forwarded: walking up, each ancestor that
					// is a persistent object fires a "standorte" change. For a path
					// root/country/city the loop visits country, then root, and stops when
					// getParentPath of the root path returns null.
					TreePath path = e.getTreePath();
					if (path.getLastPathComponent() instanceof CityElement) {
						while (path != null && path.getPathCount() > 0) {
							path = path.getParentPath();

							if (path != null && path.getLastPathComponent() instanceof PersistentEMPSObject) {
								((PersistentEMPSObject) path.getLastPathComponent()).fireObjectChange("standorte", null);
							}
						}
					}
				}
			});
		}
		return jEMPSTree;
	}

	/**
	 * @return Liefert das TreeModel, das geladen wurde.
	 */
	public SimpleTreeModel getTreeModel() {
		return treemodel;
	}

	public SimpleTreeNode getRoot() {
		return (SimpleTreeNode) treemodel.getRoot();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		setSize(300, 200);
		setViewportView(getJTree());
		moduleinterface.setTextInfo("Erde");
	}

	/**
	 * Von dieser Klasse geerbte Objekte sind EMPSObjectListener, um auf Aenderungen der PersitentEMPSObjekte reagieren zu
	 * koennen.
	 *
	 *  @see de.belnevex.emps.server.base.EMPSObjectListener
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	/**
	 * Von dieser Klasse geerbte Objekte sind EMPSObjectListener, um auf Aenderungen der PersitentEMPSObjekte reagieren zu
	 * koennen.
	 *
	 *  @see de.belnevex.emps.server.base.EMPSObjectListener
	 */
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// Compares by identity, so the notice is shown only when the selected node is the deleted
		// object itself, not a child of it or an equal copy.
		TreePath selectionPath = jEMPSTree.getSelectionPath();
		if (selectionPath != null && selectionPath.getLastPathComponent() == theObject) {
			showMessage(dict.translate("Das ausgewählte Element wurde eben im System gelöscht!"));
		}
	}

	public void setAttriLocation(Location attriLocation) {
		this.attriLocation = attriLocation;
	}

	public void setSelectionPath(final TreePath pat) {
		jEMPSTree.setSelectionPath(pat);
	}

	private void showMessage(final String text) {
		@SuppressWarnings("unused")
		final String title = dict.translate("Nachricht");
	}

	/**
	 * The model is loaded first, so the path built from it matches what the tree shows; a null
	 * value only loads the model.
	 */
	public void gotoElement(IAbstractPersistentEMPSObject value) {
		loadModel();

		if (value != null) {
			pathVisible(treemodel.generateTreePath(value));
		}
	}

	/**
	 * makeVisible expands the parents, then the tree scrolls to the node and selects it, which
	 * replaces any earlier selection under single selection mode.
	 */
	private void pathVisible(final TreePath path) {
		jEMPSTree.makeVisible(path);
		jEMPSTree.scrollPathToVisible(path);
		jEMPSTree.setSelectionPath(path);
	}

	/*
	 * Laedt das Model neu
	 */
	public void loadModel() {
		if (jEMPSTree.getModel() != treemodel) {
			jEMPSTree.setModel(treemodel);
		}
	}
}
