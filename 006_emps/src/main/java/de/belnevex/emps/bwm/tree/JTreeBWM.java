/*
 * Shows the tree model that the data server returns from getTreeModelOrgaA2ZBewerber in a
 * scrollable tree that allows one selection at a time, and lets callers jump to an object in it.
 * The model is fetched once in the constructor, but it is only put into the tree when the tree is
 * first shown or when loadModel runs. gotoElement calls loadModel first, so the path it builds
 * belongs to the model the tree displays. As an object listener it reacts only to deletions, and
 * only by telling the user.
 */
package de.belnevex.emps.bwm.tree;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.AncestorAdapter;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.text.DateFormat;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.AncestorEvent;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class JTreeBWM extends JMABScrollPane implements EMPSObjectListener, UIKonstanten {
	private JEMPSTree					jEMPSTree;
	private SimpleTreeModel				treemodelorga											= null;
	private final Translator			dict;
	private final ModuleInterface		moduleInterface;
	private final LauncherInterface		launcher;
	/**
	 * Taken from the module once at construction, so every message dialog is parented to this
	 * frame even if the module later returns another.
	 */
	private final JFrame frame;

	public JTreeBWM(ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(launcher);
		this.frame = moduleInterface.getFrame();
		this.moduleInterface = moduleInterface;
		this.dict = launcher.getTranslator();
		treemodelorga = launcher.getDataserver().getTreeModelOrgaA2ZBewerber();
		this.launcher = launcher;
		// Must run after launcher is assigned, because building the tree passes launcher to it.
		initialize();
	}

	private void initialize() {
		setViewportView(getJTree());
	}

	/**
	 * Builds the tree on the first call only; later calls return the same instance.
	 */
	private JTree getJTree() {
		if (jEMPSTree == null) {
			jEMPSTree = new JEMPSTree(false);
			jEMPSTree.setRrmLauncher(launcher);
			jEMPSTree.setEditable(true);
			jEMPSTree.addAncestorListener(new AncestorAdapter() {
				@Override
				public void ancestorAdded(AncestorEvent event) {
					// Fires when the tree or one of its ancestors is added to the hierarchy or
					// made visible; the identity check avoids replacing the model when the tree
					// already shows it.
					if (jEMPSTree.getModel() != treemodelorga) {
						jEMPSTree.setModel(treemodelorga);
					} 
				}
			});
			// Without this registration Swing shows no tooltips for the tree's cells.
			ToolTipManager.sharedInstance().registerComponent(jEMPSTree);
			jEMPSTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			// One-element set of strings handed to the renderer.
			final TreeSet<String> map = new TreeSet<String>();
			map.add("online_darstellung_person");
			jEMPSTree.setCellRenderer(new SimpleTreeCellRenderer(launcher.getDataserver(), launcher.getGraphic(), map));
			jEMPSTree.setSelectCreatedObjects(true);
		}
		return jEMPSTree;
	}

	/**
	 * A null value still loads the model but selects nothing.
	 */
	public void gotoElement(IAbstractPersistentEMPSObject value) {
		loadModel();
		if (value != null) {
			TreePath treepath = treemodelorga.generateTreePath(value);
			pathVisible(treepath);
		}
	}

	/**
	 * Expands the ancestors of the path, scrolls its last node into view and makes it the only
	 * selection.
	 */
	private void pathVisible(TreePath path) {
		jEMPSTree.makeVisible(path);
		jEMPSTree.scrollPathToVisible(path);
		jEMPSTree.setSelectionPath(path);
	}

	/**
	 * Blocks until the user closes the modal dialog; only the title is translated here, so callers
	 * pass text that is already translated.
	 */
	public void showMessage(String text) {
		String title = dict.translate("Nachricht");
		JOptionPane.showMessageDialog(frame, text, title, JOptionPane.INFORMATION_MESSAGE);
	}

	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {

	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		TreePath selectionPath = jEMPSTree.getSelectionPath();
		// Compares by reference against the object held by the last node of the single selection.
		// The user is only told of the deletion; the selection itself is not changed.
		if (selectionPath != null && jEMPSTree.getLastSelectedPathComponent() == theObject) {
			showMessage(dict.translate("Das ausgewählte Element wurde eben im System gelöscht!"));
		}
	}

	DateFormat			formater	= DateFormat.getDateInstance(DateFormat.SHORT);

	public JEMPSTree getJEMPSTree() {
		return jEMPSTree;
	}

	/**
	 * Needed when gotoElement runs before the tree has ever been displayed, since the ancestor
	 * listener has then not yet installed the model.
	 */
	public void loadModel() {
		if (jEMPSTree.getModel() != treemodelorga) {
			jEMPSTree.setModel(treemodelorga);
		}
	}

}
