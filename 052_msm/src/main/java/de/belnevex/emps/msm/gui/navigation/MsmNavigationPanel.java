/*
 * Tabbed navigation panel for the MSM module whose tab shows a tree of objects inside a scroll
 * pane, with its own context menu. Components are built lazily in the chain tab → tree → menu, so
 * the menu exists before the tree that uses it and the tree exists before the tab that wraps it.
 * Callers reach a tree by tab index (TAB_AKTIV or TAB_ARCHIV) to set its model, renderer and
 * transfer handler, or to add items to its context menu. The panel is also the menu's
 * TreeAndTabbedPaneGetterInterface, so the menu resolves the tree of the currently selected tab.
 */
package de.belnevex.emps.msm.gui.navigation;

import de.belnevex.base.ui.frameworkBasics.navigation.AscTreeSelectionListener;
import de.belnevex.base.ui.frameworkBasics.navigation.FrameUpdateInterface;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.base.util.rrm.components.MabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.action.interfaces.TreeAndTabbedPaneGetterInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.tree.JxContextMenuTree;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.awt.BorderLayout;

import javax.swing.TransferHandler;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class MsmNavigationPanel extends JxTabbedPane implements TreeAndTabbedPaneGetterInterface {
	private static final long serialVersionUID = 1L;
	public static final int TAB_AKTIV = 0;
	public static final int TAB_ARCHIV = 1;

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final FrameUpdateInterface frameUpdateInterface;

	private JMABPanel aktivTab;
	private JEMPSTree aktivTree;
	private MsmContextMenu aktivTreeMenu;

	private JMABPanel archivTab;
	private JEMPSTree archivTree;
	private MsmContextMenu archivTreeMenu;

	public MsmNavigationPanel(ModuleInterface moduleInterface, LauncherInterface launcherInterface, FrameUpdateInterface frameUpdateInterface) {
		super(launcherInterface);
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.frameUpdateInterface = frameUpdateInterface;

		// Only the active tab is inserted here, and building it through getAktivTab also creates
		// the active tree and its context menu.
		this.insertTab(TranslatorTexteMsm.AKTIV(true),
				getLauncherInterface().getGraphic().getIconsForWerkzeugbau().getProjekte(), getAktivTab(),
				TranslatorTexteMsm.HIER_WERDEN_DIE_AKTIVEN_MASCHINEN_VERWALTET(true), TAB_AKTIV);

		// Selecting index 0 makes getJEMPSTree and getLastSelectedTreeComponent resolve to the
		// active tree.
		this.setSelectedIndex(TAB_AKTIV);
	}

	public LauncherInterface getLauncherInterface() {
		return this.launcherInterface;
	}

	public ModuleInterface getModuleInterface() {
		return this.moduleInterface;
	}

	public FrameUpdateInterface getFrameUpdateInterface() {
		return this.frameUpdateInterface;
	}

	private JMABPanel createTab(JMABPanel tab, JEMPSTree tree) {
		tab = new JMABPanel(this.launcherInterface, new BorderLayout());
		final JxScrollPane treeScroller = new JxScrollPane(this.launcherInterface, tree);
		tab.add(treeScroller, BorderLayout.CENTER);
		return tab;
	}

	private JEMPSTree createTree(JEMPSTree tree, MsmContextMenu treeMenu) {
		tree = new JEMPSTree(true);
		tree.setRrmLauncher(this.launcherInterface);
		// Every selection change in the tree is passed to the frame's FrameUpdateInterface, which
		// lets the frame update from the navigation.
		tree.addTreeSelectionListener(new AscTreeSelectionListener(getFrameUpdateInterface()));
		tree.setKontextmenue(treeMenu);
		return tree;
	}

	private MsmContextMenu createTreeMenu(MsmContextMenu treeMenu) {
		// Passing this panel as tree getter lets the menu find the tree of the selected tab at
		// action time, not a fixed tree.
		treeMenu = new MsmContextMenu(this.moduleInterface, this.launcherInterface, this);
		treeMenu.setLogbookVisible(true);
		treeMenu.setLogbookMAB("M_MSM.F_MSM_Allgemein.A_MSM_Logbuch");
		return treeMenu;
	}

	private JMABPanel getAktivTab() {
		if (this.aktivTab == null) {
			this.aktivTab = createTab(this.aktivTab, getSystemTree());
		}
		return this.aktivTab;
	}

	private JEMPSTree getSystemTree() {
		if (this.aktivTree == null) {
			this.aktivTree = createTree(this.aktivTree, getSystemTreeMenu());
		}
		return this.aktivTree;
	}

	private MsmContextMenu getSystemTreeMenu() {
		if (this.aktivTreeMenu == null) {
			this.aktivTreeMenu = createTreeMenu(this.aktivTreeMenu);
		}
		return this.aktivTreeMenu;
	}

	private JMABPanel getArchivTab() {
		if (this.archivTab == null) {
			this.archivTab = createTab(this.archivTab, getProduktgruppeTree());
		}
		return this.archivTab;
	}

	private JEMPSTree getProduktgruppeTree() {
		if (this.archivTree == null) {
			this.archivTree = createTree(this.archivTree, getProduktgruppeTreeMenu());
		}
		return this.archivTree;
	}

	private MsmContextMenu getProduktgruppeTreeMenu() {
		if (this.archivTreeMenu == null) {
			this.archivTreeMenu = createTreeMenu(this.archivTreeMenu);
		}
		return this.archivTreeMenu;
	}

	/**
	 * The tree's context menu is cast to JxContextMenuTree. An index other than 0 or 1 makes
	 * getTreeAtTab return null, and this call then throws a NullPointerException. The same holds
	 * for the other insert and setter methods below.
	 */
	public void insertJMenu(MabAction parentAction, MabAction action, int treeAtTab) {
		((JxContextMenuTree) getTreeAtTab(treeAtTab).getKontextmenue()).insertJMenu(parentAction, action);
	}

	public void insertJMenuItem(MabAction parentAction, JMABMenuItem insertJMenuItem, int treeAtTab) {
		((JxContextMenuTree) getTreeAtTab(treeAtTab).getKontextmenue()).insertJMenuItem(parentAction, insertJMenuItem);
	}

	public void insertJMenuItem(MabAction parentAction, MabAction action, int treeAtTab) {
		((JxContextMenuTree) getTreeAtTab(treeAtTab).getKontextmenue()).insertJMenuItem(parentAction, action);
	}

	public void insertJCheckBoxMenuItem(MabAction parentAction, MabAction action, int treeAtTab) {
		((JxContextMenuTree) getTreeAtTab(treeAtTab).getKontextmenue()).insertJCheckBoxMenuItem(parentAction, action);
	}

	public void insertJRadioButtonMenuItem(MabAction parentAction, MabAction action, int treeAtTab) {
		((JxContextMenuTree) getTreeAtTab(treeAtTab).getKontextmenue()).insertJRadioButtonMenuItem(parentAction, action);
	}

	public void insertJSeparator(MabAction parentAction, int treeAtTab) {
		((JxContextMenuTree) getTreeAtTab(treeAtTab).getKontextmenue()).insertJSeparator(parentAction);
	}

	public void setTreeModelAtTab(int treeAtTab, TreeModel model) {
		getTreeAtTab(treeAtTab).setModel(model);
	}

	public void setTreeRendererAtTab(int treeAtTab, SimpleTreeCellRenderer renderer) {
		getTreeAtTab(treeAtTab).setCellRenderer(renderer);
	}

	public void setTreeTransferHandlerAtTab(int treeAtTab, TransferHandler transferHandler) {
		getTreeAtTab(treeAtTab).setTransferHandler(transferHandler);
	}

	/**
	 * The field is returned as stored, without lazy creation, so a tree that has not been built
	 * yet comes back as null.
	 */
	private JEMPSTree getTreeAtTab(int treeAtTab) {
		switch (treeAtTab) {
		case TAB_AKTIV: {
			return this.aktivTree;
		}
		case TAB_ARCHIV: {
			return this.archivTree;
		}
		default:
			return null;
		}
	}

	/**
	 * This delegates to the tab selected at call time, so the result changes when the user
	 * switches tabs.
	 */
	public JEMPSTree getJEMPSTree() {
		return getTreeAtTab(getSelectedIndex());
	}

	public JxTabbedPane getJxTabbedPane() {
		return this;
	}

	/**
	 * Selects the parameter Object in the tree
	 *
	 * @param object
	 *            the object to select
	 */
	public void setSelectedObject(PersistentAdmileoObject object) {
		if (object == null) {
			throw new NullPointerException("Das zu selektierende Baumelement darf nicht NULL sein.");
		}
		// The model of the current tree must be a SimpleTreeModel, or the cast throws a
		// ClassCastException. The path is built by the model from the object.
		final TreePath generateTreePath = ((SimpleTreeModel) getJEMPSTree().getModel())
				.generateTreePath(object);

		// The retained selection is cleared first, before the new path is selected and scrolled
		// into view.
		getJEMPSTree().resetSelectionRetainer();
		getJEMPSTree().setSelectionPath(generateTreePath);
		getJEMPSTree().scrollPathToVisible(generateTreePath);
	}

	/**
	 * Expands the tree to row level.
	 *
	 * @param toLevel
	 *            the level to expand
	 */
	public void expandTree(int toLevel, int treeAtTab) {
		// JTree.expandRow takes a row index, so toLevel is treated as a visible row number, and
		// treeAtTab picks the tree.
		getTreeAtTab(treeAtTab).expandRow(toLevel);
	}

	/**
	 * @return Returns the LastPathComponent of the current selectedPath from
	 *         JTree
	 */
	public Object getLastSelectedTreeComponent() {
		// This reads the tree of the selected tab. It returns null when nothing is selected, and
		// it fails if that tab has no tree.
		final TreePath selectionPath = getTreeAtTab(getSelectedIndex()).getSelectionPath();
		if (selectionPath != null) {
			return selectionPath.getLastPathComponent();
		} else {
			return null;
		}
	}
}
