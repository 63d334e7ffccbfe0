/*
 * Scroll pane showing e-mail templates in a tree with a hidden root and its own
 * TreeModelVorlagenEmails, built once at construction. It matches the document template tree
 * except that no drag, drop or transfer handler is set up. The EMPSObjectListener callbacks are
 * empty, so selection and scrolling come only from gotoElement, setSelectionPath and visibleNode.
 */
package de.belnevex.emps.base.ui.vorlageneditor;

import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.base.ui.renderer.JxTreeRenderer;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import javax.swing.tree.TreePath;

public class JTreeVorlagenEmails extends JMABScrollPane implements EMPSObjectListener {

	private JEMPSTree jTreeEmailVorlagen;
	private final LauncherInterface launcher;

	private TreePath thePath;
	private TreeModelVorlagenEmails treemodel = null;

	public JTreeVorlagenEmails(VLE bew, LauncherInterface lau, AdmileoTreeModel treemodel) {
		super(lau);
		launcher = lau;
		initialize();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
	}

	protected Object getCurrentComponent() {
		return thePath.getLastPathComponent();
	}

	public JEMPSTree getJEMPSTree() {
		return jTreeEmailVorlagen;
	}

	private JEMPSTree getJTree() {
		// Lazily created, but initialize calls this from the constructor, so the tree and model
		// exist for every public method.
		if (jTreeEmailVorlagen == null) {
			treemodel = new TreeModelVorlagenEmails(launcher);
			jTreeEmailVorlagen = new JEMPSTree(true);
			jTreeEmailVorlagen.setRootVisible(false);
			jTreeEmailVorlagen.setModel(treemodel);
			jTreeEmailVorlagen.setCellRenderer(new JxTreeRenderer(launcher));
		}
		return jTreeEmailVorlagen;
	}

	public TreeModelVorlagenEmails getTreeModel() {
		return treemodel;
	}

	/**
	 * Markiert das gewaehlte Element im Baum
	 */
	public void gotoElement(PersistentEMPSObject value) {
		jTreeEmailVorlagen.selectObject(value);
		jTreeEmailVorlagen.expandObject(value);
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		setViewportView(getJTree());

	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	/**
	 * Setzt den uebergebenen TreePath im Tree
	 */
	public void setSelectionPath(TreePath pat) {
		jTreeEmailVorlagen.setSelectionPath(pat);
	}

	public void visibleNode(PersistentEMPSObject loc) {
		// The local path hides the field; appending loc makes the scroll, select and expand steps
		// act on loc's own node.
		TreePath thePath = treemodel.generateTreePath(loc);
		thePath = thePath.pathByAddingChild(loc);
		jTreeEmailVorlagen.scrollPathToVisible(thePath);
		jTreeEmailVorlagen.setSelectionPath(thePath);
		jTreeEmailVorlagen.makeVisible(thePath);
		// updateUI reinstalls the tree's UI delegate to refresh its display.
		jTreeEmailVorlagen.updateUI();

	}
}
