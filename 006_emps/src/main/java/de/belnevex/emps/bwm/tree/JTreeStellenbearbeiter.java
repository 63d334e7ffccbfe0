/*
 * Shows a tree model passed in by the caller in a scrollable tree that allows one selection at a
 * time and is drawn by TreeRendererBWM_Bearbeiter, and can navigate to a given object. The model
 * is put into the tree only when the tree is first shown or when loadModel runs. gotoElement calls
 * loadModel, builds the model's path for the object and appends the object itself as the last
 * component, then expands, scrolls to and selects that path. As an object listener it only shows a
 * message when the object at the end of the selection is deleted.
 */
package de.belnevex.emps.bwm.tree;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.AncestorAdapter;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.bwm.Bwm;
import de.belnevex.emps.bwm.renderer.TreeRendererBWM_Bearbeiter;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.text.DateFormat;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.AncestorEvent;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class JTreeStellenbearbeiter extends JMABScrollPane implements EMPSObjectListener, UIKonstanten {
	private JEMPSTree					jEMPSTree;
	private AdmileoTreeModel				treeModel											= null;
	private final Translator			dict;
	private final Bwm		moduleInterface;
	private final LauncherInterface		launcher;

	/**
	 * Here the model comes from the caller, not from the data server; the module must be a Bwm, or
	 * the cast throws ClassCastException.
	 */
	public JTreeStellenbearbeiter(ModuleInterface moduleInterface, LauncherInterface launcher, AdmileoTreeModel treemodel) {
		super(launcher);
		this.moduleInterface = (Bwm) moduleInterface;
		this.dict = launcher.getTranslator();
		this.treeModel = treemodel;
		this.launcher = launcher;
		initialize();
	}

	private void initialize() {
		setViewportView(getJTree());
	}

	private JTree getJTree() {
		if (jEMPSTree == null) {
			jEMPSTree = new JEMPSTree(false);
			// Installs the model only when the tree or an ancestor is added or made visible, and
			// only if the tree holds a different model.
			jEMPSTree.addAncestorListener(new AncestorAdapter() {
				@Override
				public void ancestorAdded(AncestorEvent event) {
					if (jEMPSTree.getModel() != treeModel) {
						jEMPSTree.setModel(treeModel);
					}
				}
			});
			// Without this registration Swing shows no tooltips for the renderer's cells.
			ToolTipManager.sharedInstance().registerComponent(jEMPSTree);
			jEMPSTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			jEMPSTree.setShowsRootHandles(true);
			// The renderer receives the launcher and the module.
			jEMPSTree.setCellRenderer(new TreeRendererBWM_Bearbeiter(launcher, moduleInterface, false));
		}
		return jEMPSTree;
	}

	public void gotoElement(PersistentEMPSObject value) {
		loadModel();
		// generateTreePath runs before the null check, so it is also called with null.
		TreePath treepath = treeModel.generateTreePath(value);
		if (value != null) {
			// The object is appended to the generated path, so the selection ends at the object
			// itself; if the model returns [root, group], the selected path is [root, group,
			// value].
			treepath = treepath.pathByAddingChild(value);
			pathVisible(treepath);
		}
	}

	/**
	 * Expands the path's ancestors, scrolls its last component into view and makes it the only
	 * selection.
	 */
	private void pathVisible(TreePath path) {
		jEMPSTree.makeVisible(path);
		jEMPSTree.scrollPathToVisible(path);
		jEMPSTree.setSelectionPath(path);
	}

	/**
	 * Only the title is translated here; callers pass text that is already translated, and the
	 * frame is fetched from the module on each call.
	 */
	public void showMessage(String text) {
		String title = dict.translate("Nachricht");
		JOptionPane.showMessageDialog(moduleInterface.getFrame(), text, title, JOptionPane.INFORMATION_MESSAGE);
	}

	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {

	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		TreePath selectionPath = jEMPSTree.getSelectionPath();
		// Compares the last component of the selected path by reference with the deleted object;
		// the selection stays unchanged and only a dialog is shown.
		if (selectionPath != null && selectionPath.getLastPathComponent() == theObject) {
			showMessage(dict.translate("Das ausgewählte Element wurde eben im System gelöscht!"));
		}
	}

	DateFormat			formater	= DateFormat.getDateInstance(DateFormat.SHORT);

	public JEMPSTree getJEMPSTree() {
		return jEMPSTree;
	}

	public AdmileoTreeModel getModel() {
		return treeModel;
	}

	/**
	 * Lets gotoElement work before the tree has ever been displayed.
	 */
	public void loadModel() {
		if (jEMPSTree.getModel() != treeModel) {
			jEMPSTree.setModel(treeModel);
		}
	}
}
