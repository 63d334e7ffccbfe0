/*
 * Shows the WPM project tree in a scroll pane that fills this panel. The tree model comes from the
 * dataserver's Werkzeugplanungsmanagement and its cells are drawn by WpmTreeRenderer. The lazy
 * getters chain: getProjekteTab needs getProjekteTree, and getProjekteTree needs
 * getProjekteTreeMenu, so the first access builds the menu, then the tree, then the tab. The
 * insert methods forward menu entries to the tree's context menu. The remaining methods select,
 * expand or read tree rows.
 */
package de.belnevex.emps.wpm.gui.navigation;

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
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.awt.BorderLayout;

import javax.swing.tree.TreePath;

public class WpmNavigationPanel extends JMABPanel implements TreeAndTabbedPaneGetterInterface {

	private static final long serialVersionUID = 1L;

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final FrameUpdateInterface frameUpdateInterface;

	private JMABPanel projekteTab;
	private JEMPSTree projekteTree;
	private WpmContextMenu projekteTreeMenu;

	/**
	 * The three fields must be assigned before the first getProjekteTree call, because createTree
	 * and createTreeMenu read them; calling it earlier would hand null interfaces to the tree and
	 * the menu.
	 */
	public WpmNavigationPanel(ModuleInterface moduleInterface, LauncherInterface launcherInterface, FrameUpdateInterface frameUpdateInterface) {
		super(launcherInterface);
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.frameUpdateInterface = frameUpdateInterface;

		// This first getter call triggers creation of the context menu and the tree before the
		// model is set.
		getProjekteTree().setModel(getLauncherInterface().getDataserver().getWerkzeugplanungsManagement().getSimpelTreeModelWpmProjekte());
		getProjekteTree().setCellRenderer(new WpmTreeRenderer(getLauncherInterface()));

		setLayout(new BorderLayout());
		add(getProjekteTab(), BorderLayout.CENTER);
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

	/**
	 * Puts the tree inside a JxScrollPane in the center of a new BorderLayout panel; the caller
	 * stores the returned panel.
	 */
	private JMABPanel createTab(JMABPanel tab, JEMPSTree tree) {
		tab = new JMABPanel(this.launcherInterface, new BorderLayout());

		JxScrollPane treeScroller = new JxScrollPane(this.launcherInterface, tree);

		tab.add(treeScroller, BorderLayout.CENTER);

		return tab;
	}

	/**
	 * Every selection change goes to an AscTreeSelectionListener built from the frame update
	 * interface, and the given menu is set as the tree's context menu.
	 */
	private JEMPSTree createTree(JEMPSTree tree, WpmContextMenu treeMenu) {
		tree = new JEMPSTree(true);
		tree.setRrmLauncher(this.launcherInterface);
		tree.addTreeSelectionListener(new AscTreeSelectionListener(getFrameUpdateInterface()));
		tree.setKontextmenue(treeMenu);

		return tree;
	}

	private WpmContextMenu createTreeMenu(WpmContextMenu treeMenu) {
		// This panel is passed as the tree getter, so the menu reaches the project tree through
		// getJEMPSTree.
		treeMenu = new WpmContextMenu(this.moduleInterface, this.launcherInterface, this);
		treeMenu.setLogbookVisible(true);
		// The logbook entry is shown and tied to this module image id.
		treeMenu.setLogbookMAB("M_WPM.F_WPM_Allgemein.A_WPM_Logbuch");

		return treeMenu;
	}

	private JMABPanel getProjekteTab() {
		if (this.projekteTab == null) {
			this.projekteTab = createTab(this.projekteTab, getProjekteTree());
		}
		return this.projekteTab;
	}

	private JEMPSTree getProjekteTree() {
		if (this.projekteTree == null) {
			this.projekteTree = createTree(this.projekteTree, getProjekteTreeMenu());
		}
		return this.projekteTree;
	}

	private WpmContextMenu getProjekteTreeMenu() {
		if (this.projekteTreeMenu == null) {
			this.projekteTreeMenu = createTreeMenu(this.projekteTreeMenu);
		}
		return this.projekteTreeMenu;
	}

	/**
	 * Every insert method casts the tree's context menu to JxContextMenuTree. That cast holds for
	 * the WpmContextMenu installed by createTree and would throw a ClassCastException if a
	 * different kind of menu were set later.
	 */
	public void insertJMenu(MabAction parentAction, MabAction action) {
        ((JxContextMenuTree) getProjekteTree().getKontextmenue()).insertJMenu(parentAction, action);
    }

    public void insertJMenuItem(MabAction parentAction, JMABMenuItem insertJMenuItem) {
        ((JxContextMenuTree) getProjekteTree().getKontextmenue()).insertJMenuItem(parentAction, insertJMenuItem);
    }

    public void insertJMenuItem(MabAction parentAction, MabAction action) {
        ((JxContextMenuTree) getProjekteTree().getKontextmenue()).insertJMenuItem(parentAction, action);
    }

    public void insertJCheckBoxMenuItem(MabAction parentAction, MabAction action) {
        ((JxContextMenuTree) getProjekteTree().getKontextmenue()).insertJCheckBoxMenuItem(parentAction, action);
    }

    public void insertJRadioButtonMenuItem(MabAction parentAction, MabAction action) {
        ((JxContextMenuTree) getProjekteTree().getKontextmenue()).insertJRadioButtonMenuItem(parentAction, action);
    }

    public void insertJSeparator(MabAction parentAction) {
        ((JxContextMenuTree) getProjekteTree().getKontextmenue()).insertJSeparator(parentAction);
    }

    @Override
    public JEMPSTree getJEMPSTree() {
        return getProjekteTree();
    }

    /**
     * The panel holds a single tree and no tabbed pane, so callers get null here.
     */
    public JxTabbedPane getJxTabbedPane() {
        return null;
    }

    /**
     * Selektiert das uebergebene Objekt im Baum und scrollt an diese Stelle.
     *
     * @param paoMitGleicherId The object which has to be selected in the tree
     */
    public void setSelectedObject(PersistentAdmileoObject paoMitGleicherId) {
        // The argument is rejected with an explicit NullPointerException; the model cast below
        // assumes the SimpleTreeModel set in the constructor is still installed.
        if (paoMitGleicherId == null)
            throw new NullPointerException("Das zu selektierende Baumelement darf nicht NULL sein.");

        // Erzeuge Tree Pfad
        TreePath generateTreePath = ((SimpleTreeModel) getJEMPSTree().getModel()).generateTreePath(paoMitGleicherId);

        // Speicher der zuletzt selektierten Objekte zuruecksetzen
        getJEMPSTree().resetSelectionRetainer();
        // Setze Selektiertes Objekt
        getJEMPSTree().setSelectionPath(generateTreePath);
        // Scrolle an diese Stelle
        getJEMPSTree().scrollPathToVisible(generateTreePath);
    }

    /**
     * Expands the tree row with the given index.
     *
     * @param level
     */
    public void expandTree(int level) {
        // The value goes to expandRow as an index among the currently visible rows, not as a tree
        // depth.
        getProjekteTree().expandRow(level);
    }

    /**
     * Returns the last selected Element of the current tree.<br>
     * <br>
     * NOTE: Only the object in the last selected Path will be returned!
     *
     * @return Either the last object from the last selected path or null
     */
	public Object getLastSelectedTreeComponent() {
        // With several selected paths only the lead path counts; when nothing is selected the
        // method returns null.
        TreePath selectionPath = getProjekteTree().getSelectionPath();

        if (selectionPath != null)
            return selectionPath.getLastPathComponent();

        return null;
    }
}
