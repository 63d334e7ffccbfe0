/*
 * Shows companies in a Swing tree backed by a SimpleTreeModel. The constructor installs a renderer
 * that gives each node a tooltip and limits selection to one path. It also switches the module
 * frame's cursor to waiting while a node expands or collapses, and back once that is done.
 * generateTreePath passes straight through to the model, and getTyp reads the company type from
 * the root node's user data.
 */
package de.belnevex.emps.base.ui.company.tree;

import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.models.tree.CompanyTreeModel;
import de.belnevex.images.ui.MeisGraphic;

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

public class CompanyTree extends JEMPSTree {
	MeisGraphic graphic;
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

	public CompanyTree(final ModuleInterface modInterface, LauncherInterface launcher,
	        SimpleTreeModel model) {
		super(model, true);
		
		this.launcher = launcher;

		// Swing shows tooltips only for components registered with the shared ToolTipManager, so
		// without this call the tooltip text set by the renderer below would never appear.
		ToolTipManager.sharedInstance().registerComponent(this);

		this.model = model;
		graphic = MeisGraphic.createGraphic(null);
		tree = this;
		final Cursor cWait = new Cursor(Cursor.WAIT_CURSOR);
		final Cursor cDefault = new Cursor(Cursor.DEFAULT_CURSOR);

		// Selects the first visible row so that the tree starts with a selection.
		setSelectionRow(0);
		setRowHeight(22);

		// Lets the inherited renderer build the cell and then, when the cell is a JLabel for a
		// SimpleTreeNode with user data, sets the tooltip to the EXTENDED_NAME entry of that data.
		// If that entry is absent, the value is null and the label shows no tooltip.
		class Renderer extends SimpleTreeCellRenderer {
			Renderer() {
				super(CompanyTree.this.launcher.getDataserver(), CompanyTree.this.launcher.getGraphic(), null);
			}

			@Override
			public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
			        boolean leaf, int row, boolean hasFocus) {
				Component treeCellRendererComponent = super.getTreeCellRendererComponent(tree, value, sel, expanded,
				        leaf, row, hasFocus);

				if (treeCellRendererComponent instanceof JLabel) {
					JLabel jLabel = (JLabel) treeCellRendererComponent;

					if (value instanceof SimpleTreeNode) {
						SimpleTreeNode node = (SimpleTreeNode) value;
						Map<?, ?> userData = node.getUserData();
						if (userData != null) {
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
		tree.setCellRenderer(r);

		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		setShowsRootHandles(true);

		// The will-expand and will-collapse callbacks run before the tree changes and the
		// expansion listener below runs after it, so together they set the wait cursor for the
		// whole change. No callback here throws ExpandVetoException, so none of them stops an
		// expansion.
		addTreeWillExpandListener(new TreeWillExpandListener() {
			@Override
			public void treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException {
				modInterface.getFrame().setCursor(cWait);
			}

			@Override
			public void treeWillCollapse(TreeExpansionEvent e) throws ExpandVetoException {
				modInterface.getFrame().setCursor(cWait);
			}
		});

		addTreeExpansionListener(new TreeExpansionListener() {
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
	 * Returns the Company.TYP stored under UserDataKey.TYP on the root node. It returns null when
	 * the root is not a SimpleTreeNode, has no user data or lacks that key, and throws
	 * ClassCastException if the stored value is of another type.
	 */
	public Company.TYP getTyp() {
		Object root = getModel().getRoot();
		if (root instanceof SimpleTreeNode) {
			Map<?, ?> userData = ((SimpleTreeNode) root).getUserData();
			if (userData != null && userData.containsKey(CompanyTreeModel.UserDataKey.TYP)) {
				return (Company.TYP) userData.get(CompanyTreeModel.UserDataKey.TYP);
			}
		}
		return null;
	}
}
