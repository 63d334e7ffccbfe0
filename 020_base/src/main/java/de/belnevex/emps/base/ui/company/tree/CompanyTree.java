/*
 * Shows companies in a Swing tree built on the SimpleTreeModel passed in, with single selection,
 * root handles and a renderer that adds tooltips from each node's user data. While a branch
 * expands or collapses, the module frame shows a wait cursor that the expansion listeners reset
 * afterwards. generateTreePath and getTyp read from the model and its root node.
 */
package de.belnevex.emps.base.ui.company.tree;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.models.tree.CompanyTreeModel;

import java.awt.Component;
import java.awt.Cursor;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Stellt einen Baum dar, dar alle Companys enthaelt.
 */
public class CompanyTree extends JEMPSTree {
	MeisGraphic graphic;
	/**
	 * Holds a reference to this same tree, set in the constructor.
	 */
	CompanyTree tree;
	Company comp;
	TreePath currentPath;
	Cursor cWait = new Cursor(Cursor.WAIT_CURSOR);
	Cursor cDefault = new Cursor(Cursor.DEFAULT_CURSOR);
	private SimpleTreeModel model;
	private JMABMenuItem menuNeuKunde;
	private JMenuItem menuSucheKunde;
	private JMABMenuItem menuKundeloeschen;
	private JMABMenuItem menuKundeConvert;
	private final LauncherInterface launcher;

	public CompanyTree(final ModuleInterface modInterface, final LauncherInterface launcher, SimpleTreeModel model) {
		super(model, true);
		this.launcher = launcher;
		// Swing shows renderer tooltips for a tree only after the tree is registered with the
		// ToolTipManager.
		ToolTipManager.sharedInstance().registerComponent(this);
		this.model = model;
		graphic = MeisGraphic.createGraphic(null);
		tree = this;
		// These locals hide the fields of the same name; the listeners below use these locals.
		Cursor cWait = new Cursor(Cursor.WAIT_CURSOR);
		Cursor cDefault = new Cursor(Cursor.DEFAULT_CURSOR);

		// Selects the first visible row.
		this.setSelectionRow(0);
		this.setRowHeight(22);

		class Renderer extends SimpleTreeCellRenderer{
			public Renderer() {
				// Reads the launcher field, which is assigned above before this renderer is
				// created.
				super(CompanyTree.this.launcher.getDataserver(), CompanyTree.this.launcher.getGraphic(), null);
			}

			@Override
			public Component getTreeCellRendererComponent(JTree tree,
					Object value, boolean sel, boolean expanded, boolean leaf,
					int row, boolean hasFocus) {
				Component treeCellRendererComponent = super.getTreeCellRendererComponent(
						tree, value,sel, expanded, leaf, row,
						hasFocus);
	    	    // The extended name is read only when the component is a JLabel and the node has
	    	    // user data; if that map lacks the key, the tooltip is set to null and none is
	    	    // shown.
	    	    if(treeCellRendererComponent instanceof JLabel){
	    	    	JLabel jLabel = (JLabel) treeCellRendererComponent;
					if(value instanceof SimpleTreeNode){
	    	    		SimpleTreeNode node = (SimpleTreeNode) value;
	    	    		Map<?, ?> userData = node.getUserData();
	    	    		if(userData != null){
	    	    			String extendedName = (String) userData.get(CompanyTreeModel.UserDataKey.EXTENDED_NAME);
	    	    			jLabel.setToolTipText(extendedName);
	    	    		}
	    	    	}

	    	    	return jLabel;
	    	    }
			return treeCellRendererComponent;
			}
		}
		Renderer r = new Renderer();
		this.setCellRenderer(r);

		this.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		this.setShowsRootHandles(true);

		// Sets the wait cursor just before a branch opens or closes; the expansion listener below
		// puts the default cursor back once it is done.
		this.addTreeWillExpandListener(new TreeWillExpandListener() {

			@Override
			public void treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException {
				modInterface.getFrame().setCursor(cWait);
			}
			@Override
			public void treeWillCollapse(TreeExpansionEvent e) throws ExpandVetoException {
				modInterface.getFrame().setCursor(cWait);
			}
		});

		this.addTreeExpansionListener(new TreeExpansionListener() {
			@Override
			public void treeExpanded(TreeExpansionEvent evt) {
				modInterface.getFrame().setCursor(cDefault);
			}
			@Override
			public void treeCollapsed(TreeExpansionEvent evt) {
				modInterface.getFrame().setCursor(cDefault);
			}
		});

	}

	/**
	 * Uses the model given to the constructor, not whatever getModel() returns at the time of the
	 * call.
	 */
	public TreePath generateTreePath(Company comp) {
		return model.generateTreePath(comp);
	}

	public JMenuItem getMenuKundeloeschen() {
		return menuKundeloeschen;
	}

	public JMenuItem getMenuNeuKunde() {
		return menuNeuKunde;
	}

	public JMenuItem getMenuSucheKunde() {
		return menuSucheKunde;
	}

	public JMenuItem getMenuKonvertKunde() {
		return menuKundeConvert;
	}


	/**
	 * Returns the type stored in the root's user data, or null if the root is not a
	 * SimpleTreeNode, has no user data, or has no TYP entry.
	 */
	public Company.TYP getTyp() {

		Object root = this.getModel().getRoot();
		if(root instanceof SimpleTreeNode){

			Map<?, ?> userData = ((SimpleTreeNode) root).getUserData();
			if(userData != null && userData.containsKey(CompanyTreeModel.UserDataKey.TYP)){

				// Assumes the value stored under TYP is a Company.TYP; any other type fails this
				// cast.
				return (Company.TYP) userData.get(CompanyTreeModel.UserDataKey.TYP);
			}
		}

		return null;
	}

}
