/*
 * Scroll pane wrapping a single-selection JEMPSTree on the data server's DKM tree model. It maps
 * the model's node, empty-node and root icon keys to document-management icons, and supports drag
 * and drop through DokumentenKnotenTransferHandler. Of the object-listener callbacks, only
 * deletions react, by telling the user when the deleted object is the selected one. Helpers select
 * and scroll to an object by path and return the selection either as a DokumentenKnoten or as a
 * general object. When the root node is selected, that object is a freshly built DkmTreeRoot.
 */
package de.belnevex.emps.dkm;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.tree.SimpleTreeCellRendererBase;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.action.interfaces.TreeGetterInterface;
import de.belnevex.emps.base.ui.tree.HasJtree;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.dms.DokumentenKnoten;
import de.belnevex.emps.server.dataModel.models.tree.dkm.DkmTreeModel;
import de.belnevex.emps.server.dataModel.models.tree.dkm.DkmTreeRoot;

import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class DkmTree
	extends JMABScrollPane
	implements EMPSObjectListener, HasJtree,TreeGetterInterface {
	private JEMPSTree jEMPSTree;
	private final Translator translator;
	private final ModuleInterface moduleinterface;
	private final LauncherInterface launcher;
	private SimpleTreeModel treemodel = null;

	/**
	 * @param mod ModuleInterface
	 * @param launcher LauncherInterface
	 */
	public DkmTree(ModuleInterface mod, LauncherInterface launcher) {
		super(launcher);
		moduleinterface = mod;
		this.launcher = launcher;
		// The model must be fetched before initialize(), because getJTree() installs it on the new
		// tree.
		treemodel = launcher.getDataserver().getDM().getTreeModelDkm();
		translator = launcher.getTranslator();
		initialize();
	}

	/**
	 * Attribute changes and object creation are ignored by this tree.
	 */
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String theAttributeName, Object oldValue) {
	}

	public JEMPSTree getJEMPSTree() {
		return jEMPSTree;
	}

	/**
	 * Called once from initialize(), so getJEMPSTree() returns a built tree after construction.
	 */
	private JEMPSTree getJTree() {
		if (jEMPSTree == null) {
			jEMPSTree = new JEMPSTree(true);
			jEMPSTree.setModel(treemodel);
			jEMPSTree.setCellRenderer(new SimpleTreeCellRendererBase(launcher.getGraphic()) {
				@Override
				protected void setIcon(SimpleTreeNode node, String iconKey) {
					// Icon keys other than the three DKM keys fall through to the base renderer.
					if (iconKey.equals(DkmTreeModel.ICON_KNOTEN)) {
						setIcon(graphic.getIconsForDokumentenmanagement().getDokumentenkategorie());
					}
					else if (iconKey.equals(DkmTreeModel.ICON_KNOTEN_OHNE)) {
						setIcon(graphic.getIconsForDokumentenmanagement().getDokumentenkategorieOrdner());
					}
					else if (iconKey.equals(DkmTreeModel.ICON_ROOT)) {
						setIcon(graphic.getIconsForDokumentenmanagement().getDokumentenkategoriegruppe());
					}
					else super.setIcon(node, iconKey);
				}
			});
			// Single selection means every getter below deals with at most one selected object.
			jEMPSTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

			jEMPSTree.setTransferHandler(DokumentenKnotenTransferHandler.getInstance(this));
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
		// Initial size only; the split pane resizes the tree once it is shown.
		setSize(300, 200);
		setViewportView(getJTree());
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	/**
	 * Only warns the user when the deleted object is the one shown by the last element of the
	 * selected path; the selection itself is left unchanged.
	 */
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		TreePath selectionPath = jEMPSTree.getSelectionPath();
		// Compares by identity, so only the very same instance as the selected path element
		// triggers the message.
		if (selectionPath != null && jEMPSTree.getLastSelectedPathComponent() == theObject) {
			showMessage(translator.translate("Das ausgewählte Element wurde eben im System gelöscht!"));
		}
	}

	public void setSelectionPath(TreePath pat) {
		jEMPSTree.setSelectionPath(pat);
	}

	private void showMessage(String m) {
		String title = translator.translate("Nachricht");
		JOptionPane.showMessageDialog(moduleinterface.getFrame(), m, title, JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Scrollt so, dass das gewünschte Objekt im Baum sichtbar wird, und wählt es aus
	 * @param value PersistentEMPSObject
	 */
	public void gotoElement(PersistentEMPSObject value) {
		if (value != null) {
			// The path comes from the model. makeVisible expands its parents, and the final
			// selection fires the tree's selection listeners, such as the one in Dkm that updates
			// the right-hand tabs.
			TreePath tp = treemodel.generateTreePath(value);
			pathVisible(tp);
		}
	}

	/**
	 * Macht den Pfad sichtbar und wählt ihn aus
	 * @param path TreePath
	 */
	private void pathVisible(TreePath path) {
		jEMPSTree.makeVisible(path);
		jEMPSTree.scrollPathToVisible(path);
		jEMPSTree.setSelectionPath(path);
	}

	/**
	 * Returns null both when nothing is selected and when the selection is not a DokumentenKnoten.
	 */
	public DokumentenKnoten getSelectedDokumentenKnoten() {
		PersistentEMPSObject object = getJEMPSTree().getSelectedObject();
		if (object instanceof DokumentenKnoten) {
			return (DokumentenKnoten)object;
		}
		return null;
	}

	/**
	 * The root node has no persistent object, so it is recognised by its user data naming the
	 * DkmTreeRoot class. Each such call builds a new DkmTreeRoot, so two results are never the
	 * same instance.
	 */
	public PersistentEMPSObject getSelectedObject() {
		PersistentEMPSObject po = jEMPSTree.getSelectedObject();
		if (po == null) {
			TreePath selectionPath = jEMPSTree.getSelectionPath();
			if (selectionPath != null) {
				Map<?, ?> userData = ((SimpleTreeNode) selectionPath.getLastPathComponent()).getUserData();
				if ((userData != null) && DkmTreeRoot.class.getName().equals(userData.get(SimpleTreeNode.KEY.OBJECT_CLASS)))
				{
					return new DkmTreeRoot(launcher.getDataserver());
				}
			}
		}
		return po;
	}

}
