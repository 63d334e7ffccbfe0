/*
 * Scroll pane showing document templates in a tree with a hidden root, built once at construction
 * with its own TreeModelVorlagenDokumente. The tree is wired to the editor's transfer handler both
 * for dropping files onto templates and for dragging. The EMPSObjectListener callbacks are empty,
 * so object events do not update the tree. Selection and scrolling are driven from outside through
 * gotoElement, setSelectionPath and visibleNode.
 */
package de.belnevex.emps.base.ui.vorlageneditor;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.base.ui.renderer.JxTreeRenderer;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.dnd.DropTarget;
import java.util.TooManyListenersException;

import javax.swing.tree.TreePath;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JTreeVorlagenDokumente extends JMABScrollPane implements EMPSObjectListener, UIKonstanten {

	private static final Logger log = LoggerFactory.getLogger(JTreeVorlagenDokumente.class);

	private JEMPSTree jTreeVorlagenDokumente;
	private final LauncherInterface launcher;
	private TreePath thePath;
	private TreeModelVorlagenDokumente treemodel = null;
	private DropTarget dropTarget;

	private final VLE vorlagenEditor;

	public JTreeVorlagenDokumente(VLE vorlagenEditor, LauncherInterface lau, AdmileoTreeModel treemodel) {
		super(lau);
		// Must be stored before initialize, because building the tree asks this editor for its
		// transfer handler.
		this.vorlagenEditor = vorlagenEditor;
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
		return jTreeVorlagenDokumente;
	}

	private JEMPSTree getJTree() {
		if (jTreeVorlagenDokumente == null) {
			treemodel = new TreeModelVorlagenDokumente(launcher);
			jTreeVorlagenDokumente = new JEMPSTree(true);
			jTreeVorlagenDokumente.setRootVisible(false);
			jTreeVorlagenDokumente.setModel(treemodel);
			jTreeVorlagenDokumente.setCellRenderer(new JxTreeRenderer(launcher));
			// drop
			dropTarget = new DropTarget();
			dropTarget.setComponent(jTreeVorlagenDokumente);
			try {
				dropTarget.addDropTargetListener(vorlagenEditor.getDokumentenVorlageTransferhandler());
			} catch (TooManyListenersException e1) {
				log.error("Caught Exception", e1);
			}
			// drag
			jTreeVorlagenDokumente.setTransferHandler(vorlagenEditor.getDokumentenVorlageTransferhandler());
			jTreeVorlagenDokumente.setDragEnabled(true);
			jTreeVorlagenDokumente.setAutoscroll(true);
		}
		return jTreeVorlagenDokumente;
	}

	public TreeModelVorlagenDokumente getTreeModel() {
		return treemodel;
	}

	/**
	 * Markiert das gewählte Element im Baum
	 */
	public void gotoElement(PersistentEMPSObject value) {
		// Relies on the tree built in the constructor; selecting and expanding use the object
		// itself rather than a path.
		jTreeVorlagenDokumente.selectObject(value);
		jTreeVorlagenDokumente.expandObject(value);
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
		jTreeVorlagenDokumente.setSelectionPath(pat);
	}

	public void visibleNode(PersistentEMPSObject loc) {
		// This local variable hides the field of the same name, which stays untouched. The model's
		// path is extended by loc itself, so the steps below act on loc's own node.
		TreePath thePath = treemodel.generateTreePath(loc);
		thePath = thePath.pathByAddingChild(loc);
		jTreeVorlagenDokumente.scrollPathToVisible(thePath);
		jTreeVorlagenDokumente.setSelectionPath(thePath);
		jTreeVorlagenDokumente.makeVisible(thePath);
		// updateUI reinstalls the tree's look-and-feel delegate, which refreshes its display after
		// the path changes.
		jTreeVorlagenDokumente.updateUI();

	}
}
