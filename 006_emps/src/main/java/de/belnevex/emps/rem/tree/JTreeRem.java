/*
 * Wraps a JEMPSTree in a scroll pane and shows a given tree model in it, with at most one selected
 * node. The model is not set when the tree is built; it is attached when the tree is added to a
 * component hierarchy or when loadModel or gotoElement runs, in each case only if the tree does
 * not already hold it. gotoElement asks the model for the path to an object, then expands, scrolls
 * to and selects it. Of the listener callbacks only objectDeleted acts, showing a translated
 * message when the deleted object is the selected node.
 */
package de.belnevex.emps.rem.tree;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.AncestorAdapter;
import de.belnevex.base.ui.tree.AbstractEMPSTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.tree.HasJtree;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.text.DateFormat;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class JTreeRem extends JMABScrollPane implements EMPSObjectListener, HasJtree {

	private JEMPSTree jEMPSTree;
	private AbstractEMPSTreeModel treemodelorga = null;
	private final Translator dict;
	private final ModuleInterface moduleInterface;
	private boolean rootVisible = false;
	private final LauncherInterface launcher;
	private final String treemodelName;

	public JTreeRem(ModuleInterface moduleInterface, LauncherInterface launcher, AbstractEMPSTreeModel treemodel, boolean rootVisible, String treemodelName) {
		super(launcher);
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.treemodelName = treemodelName;
		dict = launcher.getTranslator();
		this.treemodelorga = treemodel;
		this.rootVisible = rootVisible;
		initialize();
	}

	private void initialize() {
		setViewportView(getJTree());
	}

	/**
	 * Created lazily, but initialize calls this from the constructor, so jEMPSTree is set before
	 * any other method runs; pathVisible, loadModel and objectDeleted use the field directly and
	 * rely on that.
	 */
	private JTree getJTree() {
		if (jEMPSTree == null) {
			jEMPSTree = new JEMPSTree(rootVisible);
			jEMPSTree.setRrmLauncher(launcher);
			jEMPSTree.addAncestorListener(new AncestorAdapter(){
				@Override
				public void ancestorAdded(AncestorEvent event) {
					// Reference comparison avoids calling setModel again for the same model,
					// because JTree.setModel clears the selection and expansion state each time.
					if(jEMPSTree.getModel() != treemodelorga){
						jEMPSTree.setModel(treemodelorga);
					}
				}
			});
			// JTree shows renderer tooltips only after registration with the shared
			// ToolTipManager.
			ToolTipManager.sharedInstance().registerComponent(jEMPSTree);
			jEMPSTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			jEMPSTree.setShowsRootHandles(true);
			jEMPSTree.addTreeSelectionListener(new TreeSelectionListener(){

				@Override
				public void valueChanged(TreeSelectionEvent e) {
					//TODO:Action anstadt Listener
				}

			});
		}
		return jEMPSTree;
	}

	public void gotoElement(PersistentEMPSObject value) {
		// The model is attached first so the generated path refers to nodes of the model actually
		// shown.
		loadModel();
		if(value != null){
			pathVisible(treemodelorga.generateTreePath(value));
		}
	}
	
	private void pathVisible(TreePath path){
		// makeVisible expands the ancestors, scrollPathToVisible brings the row into the viewport,
		// and setSelectionPath then selects it.
		jEMPSTree.makeVisible(path);
		jEMPSTree.scrollPathToVisible(path);
		jEMPSTree.setSelectionPath(path);
	}
	
	public void showMessage(String text){
		String title = dict.translate("Nachricht");
		// The module frame is the dialog parent; showMessageDialog is modal and blocks until the
		// user closes it.
		JOptionPane.showMessageDialog(moduleInterface.getFrame(), text, title, JOptionPane.INFORMATION_MESSAGE);
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		TreePath selectionPath = jEMPSTree.getSelectionPath();
		// The last selected path component is compared by reference with the deleted object, so
		// the message only appears when the tree's node objects are the persistent objects
		// themselves.
		if(selectionPath != null && jEMPSTree.getLastSelectedPathComponent() == theObject){
			showMessage(dict.translate("Das ausgewählte Element wurde eben im System gelöscht!"));
		}
	}

	DateFormat formater = DateFormat.getDateInstance(DateFormat.SHORT);

	@Override
	public JEMPSTree getJEMPSTree(){
		return jEMPSTree;
	}

	public AbstractEMPSTreeModel getModel(){
		return treemodelorga;
	}

	public SimpleTreeNode getRoot() {
		// The model's root must be a SimpleTreeNode, otherwise this cast throws
		// ClassCastException.
		return (SimpleTreeNode)treemodelorga.getRoot();
	}

	public void loadModel() {
		if(jEMPSTree.getModel() != treemodelorga){
			jEMPSTree.setModel(treemodelorga);
		}
	}

	public String getTreemodelName() {
		return treemodelName;
	}


}
