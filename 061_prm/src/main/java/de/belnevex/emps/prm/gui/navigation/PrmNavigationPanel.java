/*
 * A tabbed navigation panel that shows five trees, for system, product group, product, function
 * and parameter elements, each in its own scroll pane with its own context menu. The constructor
 * inserts the tabs through lazy getters. The tab getter builds the tree, the tree getter builds
 * the menu, and building the first menu also creates the sort action that all menus share. The
 * setters for the info interface and the undo stack push their values down into those menus and
 * the action. Callers address trees by tab index to set models, renderers, transfer handlers and
 * menu entries, and setSelectedObject switches tabs by element type before selecting the object's
 * path in the now active tree.
 */
package de.belnevex.emps.prm.gui.navigation;

import de.belnevex.base.ui.frameworkBasics.navigation.AscTreeSelectionListener;
import de.belnevex.base.ui.frameworkBasics.navigation.FrameUpdateInterface;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.base.util.rrm.components.MabAction;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.action.interfaces.TreeAndTabbedPaneGetterInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.tree.JxContextMenuTree;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.actions.OpenSortierungPlmAction;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.BorderLayout;

import javax.swing.DropMode;
import javax.swing.TransferHandler;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Navigationspanel für Paam-Module
 *
 *
 */
public class PrmNavigationPanel extends JxTabbedPane
        implements
            TreeAndTabbedPaneGetterInterface {

    private static final long serialVersionUID = 1L;

    /**
     * These indices are both the insertion positions passed to insertTab and the keys of
     * getTreeAtTab. TAB_VERSION has no tab and no case there, so getTreeAtTab(TAB_VERSION) yields
     * null.
     */
    public static final int TAB_SYSTEM = 0;
    public static final int TAB_PRODUKTGRUPPE = 1;
    public static final int TAB_PRODUKT = 2;
    public static final int TAB_FUNKTION = 3;
    public static final int TAB_PARAMETER = 4;
    public static final int TAB_VERSION = 5;

    private final ModuleInterface moduleInterface;
    private final LauncherInterface launcherInterface;
    private final FrameUpdateInterface frameUpdateInterface;
    /**
     * Null while the constructor builds the menus, so each menu first receives null here. The real
     * value reaches them only through setDefaultPaamBaumelementInfoInterface.
     */
    private DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
    /**
     * Null until setUndoStack is called; of the objects here, only the shared sort action receives
     * it.
     */
    private UndoStack undoStack;
    private JMABPanel systemTab;
    private JEMPSTree systemTree;
    private PrmContextMenu systemTreeMenu;

    private JMABPanel produktgruppeTab;
    private JEMPSTree produktgruppeTree;
    private PrmContextMenu produktgruppeTreeMenu;
    private JMABPanel produktTab;
    private JEMPSTree produktTree;
    private PrmContextMenu produktTreeMenu;
    private JMABPanel funktionTab;
    private JEMPSTree funktionTree;
    private PrmContextMenu funktionTreeMenu;
    private JMABPanel parameterTab;
    private JEMPSTree parameterTree;
    private PrmContextMenu parameterTreeMenu;
    /**
     * One instance, created on first request, is handed to every context menu by createTreeMenu.
     */
    private OpenSortierungPlmAction openSortierungPlmAction;

    public PrmNavigationPanel(ModuleInterface moduleInterface, LauncherInterface launcherInterface,
            FrameUpdateInterface frameUpdateInterface) {
        super(launcherInterface);

        // These assignments must come before the insertTab calls, because building the first menu
        // creates the sort action, which reads getModuleInterface().getFrame() and
        // getLauncherInterface().
        this.moduleInterface = moduleInterface;
        this.launcherInterface = launcherInterface;
        this.frameUpdateInterface = frameUpdateInterface;

        // getSystemTab runs the lazy chain getSystemTree, then getSystemTreeMenu, then
        // createTreeMenu, so the tab, tree and menu all exist once this call returns. The last
        // argument places the tab at the index its constant names.
        insertTab(TranslatorTextePdm.SYSTEM(launcherInterface), getLauncherInterface().getGraphic().getIconsForPaam().getSystem(), getSystemTab(),
                TranslatorTextePdm.HIER_KOENNEN_XXX_ANGELEGT_GELOESCHT_UND_BEARBEITET_WERDEN(true, TranslatorTextePdm.SYSTEME(true, launcherInterface)), TAB_SYSTEM);

        insertTab(TranslatorTextePdm.PRODUKTGRUPPE(launcherInterface), getLauncherInterface().getGraphic().getIconsForPaam().getProduktgruppe(),
                getProduktgruppeTab(),
                TranslatorTextePdm.HIER_KOENNEN_XXX_ANGELEGT_GELOESCHT_UND_BEARBEITET_WERDEN(true, TranslatorTextePdm.PRODUKTGRUPPEN(launcherInterface)),
                TAB_PRODUKTGRUPPE);

        insertTab(TranslatorTextePdm.PRODUKT(launcherInterface), getLauncherInterface().getGraphic().getIconsForPaam().getProdukt(), getProduktTab(),
                TranslatorTextePdm.HIER_KOENNEN_XXX_ANGELEGT_GELOESCHT_UND_BEARBEITET_WERDEN(true, TranslatorTextePdm.PRODUKTE(launcherInterface)),
                TAB_PRODUKT);

        insertTab(TranslatorTextePdm.FUNKTION(launcherInterface), getLauncherInterface().getGraphic().getIconsForPaam().getFunktion(), getFunktionTab(),
                TranslatorTextePdm.HIER_KOENNEN_XXX_ANGELEGT_GELOESCHT_UND_BEARBEITET_WERDEN(true, TranslatorTextePdm.FUNKTIONEN(launcherInterface)),
                TAB_FUNKTION);

        // Unlike the other tabs, the parameter label and the plural text inside its tooltip both
        // come from PARAMETER(true).
        insertTab(TranslatorTextePdm.PARAMETER(true), getLauncherInterface().getGraphic().getIconsForPaam().getParameter(), getParameterTab(),
                TranslatorTextePdm.HIER_KOENNEN_XXX_ANGELEGT_GELOESCHT_UND_BEARBEITET_WERDEN(true, TranslatorTextePdm.PARAMETER(true)), TAB_PARAMETER);

        // Makes the system tab, and therefore the system tree, the initial target of getJEMPSTree.
        setSelectedIndex(0);
    }

    public LauncherInterface getLauncherInterface() {
        return launcherInterface;
    }

    public ModuleInterface getModuleInterface() {
        return moduleInterface;
    }

    public FrameUpdateInterface getFrameUpdateInterface() {
        return frameUpdateInterface;
    }

    public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
        return this.defaultPaamBaumelementInfoInterface;
    }

    public void setDefaultPaamBaumelementInfoInterface(DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
        this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

        // The menu getters create any missing menu, so this propagation works whether or not the
        // tabs were built yet; with the constructor finished, all five already exist.
        getSystemTreeMenu().setDefaultPaamBaumelementInfoInterface(this.defaultPaamBaumelementInfoInterface);
        getProduktgruppeTreeMenu().setDefaultPaamBaumelementInfoInterface(this.defaultPaamBaumelementInfoInterface);
        getProduktTreeMenu().setDefaultPaamBaumelementInfoInterface(this.defaultPaamBaumelementInfoInterface);
        getFunktionTreeMenu().setDefaultPaamBaumelementInfoInterface(this.defaultPaamBaumelementInfoInterface);
        getParameterTreeMenu().setDefaultPaamBaumelementInfoInterface(this.defaultPaamBaumelementInfoInterface);
        getOpenSortierungPlmAction().setDefaultPaamBaumelementInfoInterface(this.defaultPaamBaumelementInfoInterface);
    }

    public UndoStack getUndoStack() {
        return undoStack;
    }

    public void setUndoStack(UndoStack undoStack) {
        this.undoStack = undoStack;

        // The undo stack is forwarded to the sort action alone, not to the menus.
        getOpenSortierungPlmAction().setUndoStack(this.undoStack);
    }

    public OpenSortierungPlmAction getOpenSortierungPlmAction() {
        if (openSortierungPlmAction == null) {
            // Needs moduleInterface to be set, since the frame is taken from it.
            openSortierungPlmAction = new OpenSortierungPlmAction(getModuleInterface().getFrame(), getModuleInterface(), getLauncherInterface());
            // Binds the action to this module-image id with an empty argument array.
            openSortierungPlmAction.setEMPSModulAbbildId("M_PRM.$ParameterUndProdukt.A_PRM_Aktionen.A_PRM_BaumelementeSortieren", new ModulabbildArgs[0]);
        }

        return openSortierungPlmAction;
    }

    /**
     * Builds a fresh BorderLayout panel and puts the given tree, wrapped in a scroll pane, in its
     * center, so the tree fills the tab.
     */
    private JMABPanel createTab(JMABPanel tab, JEMPSTree tree) {
        tab = new JMABPanel(launcherInterface, new BorderLayout());
        JxScrollPane treeScroller = new JxScrollPane(launcherInterface, tree);
        tab.add(treeScroller, BorderLayout.CENTER);
        return tab;
    }

    private JEMPSTree createTree(JEMPSTree tree, PrmContextMenu treeMenu) {
        // Each call makes a new tree, which is then wired to the launcher and given the menu
        // passed in.
        tree = new JEMPSTree(true);

        tree.setRrmLauncher(launcherInterface);
        tree.setSelectCreatedObjects(true);
        // Selection changes are reported to the frame update interface given to the constructor,
        // so the surrounding frame follows the chosen node.
        tree.addTreeSelectionListener(new AscTreeSelectionListener(getFrameUpdateInterface()));
        tree.setKontextmenue(treeMenu);

        // Drag&Drop
        tree.setDragEnabled(true);
        // ON_OR_INSERT lets a drag land either on a node or between nodes. What a drop then does
        // depends on the handler set through setTreeTransferHandlerAtTab.
        tree.setDropMode(DropMode.ON_OR_INSERT);

        return tree;
    }

    /**
     * Every tree gets its own menu instance, yet all menus share the same info interface and the
     * same sort action.
     */
    private PrmContextMenu createTreeMenu(PrmContextMenu treeMenu) {
        treeMenu = new PrmContextMenu(moduleInterface, launcherInterface, this);
        treeMenu.setDefaultPaamBaumelementInfoInterface(getDefaultPaamBaumelementInfoInterface());
        treeMenu.setOpenSortierungAction(getOpenSortierungPlmAction());

        treeMenu.setLogbookVisible(true);
        // Enables the logbook entry and ties it to this module-image id.
        treeMenu.setLogbookMAB("M_PRM.F_Allgemein.A_Logbuch");

        return treeMenu;
    }

    private JMABPanel getSystemTab() {
        // Lazy getter: the first call builds the tab, and through getSystemTree also the tree and
        // its menu; later calls return the same panel.
        if (systemTab == null) {
            systemTab = createTab(systemTab, getSystemTree());
        }
        return systemTab;
    }

    private JEMPSTree getSystemTree() {
        if (systemTree == null) {
            systemTree = createTree(systemTree, getSystemTreeMenu());
        }
        return systemTree;
    }

    private PrmContextMenu getSystemTreeMenu() {
        if (systemTreeMenu == null) {
            systemTreeMenu = createTreeMenu(systemTreeMenu);
        }
        return systemTreeMenu;
    }

    private JMABPanel getProduktgruppeTab() {
        // Same lazy pattern as the system tab, building the product group tree and menu on first
        // use.
        if (produktgruppeTab == null) {
            produktgruppeTab = createTab(produktgruppeTab, getProduktgruppeTree());
        }
        return produktgruppeTab;
    }

    private JEMPSTree getProduktgruppeTree() {
        if (produktgruppeTree == null) {
            produktgruppeTree = createTree(produktgruppeTree, getProduktgruppeTreeMenu());
        }
        return produktgruppeTree;
    }

    private PrmContextMenu getProduktgruppeTreeMenu() {
        if (produktgruppeTreeMenu == null) {
            produktgruppeTreeMenu = createTreeMenu(produktgruppeTreeMenu);
        }
        return produktgruppeTreeMenu;
    }

    private JMABPanel getProduktTab() {
        // Same lazy pattern, building the product tree and its menu on first use.
        if (produktTab == null) {
            produktTab = createTab(produktTab, getProduktTree());
        }
        return produktTab;
    }

    private JEMPSTree getProduktTree() {
        if (produktTree == null) {
            produktTree = createTree(produktTree, getProduktTreeMenu());
        }
        return produktTree;
    }

    private PrmContextMenu getProduktTreeMenu() {
        if (produktTreeMenu == null) {
            produktTreeMenu = createTreeMenu(produktTreeMenu);
        }
        return produktTreeMenu;
    }

    private JMABPanel getFunktionTab() {
        // Same lazy pattern, building the function tree and its menu on first use.
        if (funktionTab == null) {
            funktionTab = createTab(funktionTab, getFunktionTree());
        }
        return funktionTab;
    }

    private JEMPSTree getFunktionTree() {
        if (funktionTree == null) {
            funktionTree = createTree(funktionTree, getFunktionTreeMenu());
        }
        return funktionTree;
    }

    private PrmContextMenu getFunktionTreeMenu() {
        if (funktionTreeMenu == null) {
            funktionTreeMenu = createTreeMenu(funktionTreeMenu);
        }
        return funktionTreeMenu;
    }

    private JMABPanel getParameterTab() {
        // Same lazy pattern, building the parameter tree and its menu on first use.
        if (parameterTab == null) {
            parameterTab = createTab(parameterTab, getParameterTree());
        }
        return parameterTab;
    }

    private JEMPSTree getParameterTree() {
        if (parameterTree == null) {
            parameterTree = createTree(parameterTree, getParameterTreeMenu());
        }
        return parameterTree;
    }

    private PrmContextMenu getParameterTreeMenu() {
        if (parameterTreeMenu == null) {
            parameterTreeMenu = createTreeMenu(parameterTreeMenu);
        }
        return parameterTreeMenu;
    }

    /**
     * The tree's context menu is cast to JxContextMenuTree. treeAtTab must be one of TAB_SYSTEM
     * through TAB_PARAMETER; any other value makes getTreeAtTab return null, and the call throws
     * NullPointerException. The same holds for every insert method below.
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

    /**
     * Replaces the model of the chosen tree. setSelectedObject later casts the active tree's model
     * to SimpleTreeModel, so a model of another type there ends in ClassCastException.
     */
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
     * Reads the fields directly instead of the lazy getters, which is enough because the
     * constructor has built all five trees. For example, index 2 returns produktTree, while 5 or
     * -1 falls through to null.
     */
    private JEMPSTree getTreeAtTab(int treeAtTab) {
        switch (treeAtTab) {
        case TAB_SYSTEM:
            return this.systemTree;
        case TAB_PRODUKTGRUPPE:
            return this.produktgruppeTree;
        case TAB_PRODUKT:
            return this.produktTree;
        case TAB_FUNKTION:
            return this.funktionTree;
        case TAB_PARAMETER:
            return this.parameterTree;
        default:
            break;
        }

        return null;
    }

    // Anfang Methdoden Interface TreeGetter

    @Override
    public JEMPSTree getJEMPSTree() {
        // The returned tree follows the selected tab. When no tab is selected, getSelectedIndex is
        // -1 and the result is null.
        return getTreeAtTab(getSelectedIndex());
    }

    // Ende Methdoden Interface TreeGetter

    // Anfang Methdoden Interface PaneGetter

    @Override
    public JxTabbedPane getJxTabbedPane() {
        return this;
    }

    // Ende Methdoden Interface PaneGetter

    public void setSelectedObject(PersistentAdmileoObject object) {
        // Null is rejected at once with an explicit NullPointerException rather than failing later
        // in generateTreePath.
        if (object == null) {
            throw new NullPointerException("Das zu selektierende Baumelement darf nicht NULL sein.");
        }

        // Objects that are not PaamBaumelement keep the current tab, and their path is looked up
        // in whichever tree is active.
        if (object instanceof PaamBaumelement) {
            PaamBaumelement paamBaumelement = (PaamBaumelement) object;

            // When isOriginal is false, the tab is chosen from getFirstLevelPaamBaumelement. The
            // path below is still built for the object passed in.
            if(!paamBaumelement.isOriginal()) {
                paamBaumelement = paamBaumelement.getFirstLevelPaamBaumelement();
            }

            // Checks run in this order and the first match wins. Parameter and parameter-packaging
            // elements both open TAB_PARAMETER, and an element matching no check leaves the tab
            // unchanged.
            if (paamBaumelement.isSystemPaamElementTyp()) {
                setSelectedIndex(TAB_SYSTEM);
            } else if (paamBaumelement.isProduktgruppenPaamElementTyp()) {
                setSelectedIndex(TAB_PRODUKTGRUPPE);
            } else if (paamBaumelement.isProduktPaamElementTyp()) {
                setSelectedIndex(TAB_PRODUKT);
            } else if (paamBaumelement.isFunktionsPaamElementTyp()) {
                setSelectedIndex(TAB_FUNKTION);
            } else if (paamBaumelement.isParameterPaamElementTyp()) {
                setSelectedIndex(TAB_PARAMETER);
            } else if (paamBaumelement.isParameterPaketierungPaamElementTyp()) {
                setSelectedIndex(TAB_PARAMETER);
            }
        }

        // getJEMPSTree is called after the tab switch, so it resolves to the newly selected tree.
        // The selection retainer is reset before the new path is set.
        TreePath generateTreePath = ((SimpleTreeModel) getJEMPSTree().getModel()).generateTreePath(object);
        getJEMPSTree().resetSelectionRetainer();
        getJEMPSTree().setSelectionPath(generateTreePath);
        // JTree.scrollPathToVisible also expands the ancestors of the path, so collapsed parents
        // open.
        getJEMPSTree().scrollPathToVisible(generateTreePath); // ggf.
                                                              // ausklappen

    }

    public void expandTree(int toLevel, int treeAtTab) {
        // JTree.expandRow takes a visible row index, not a depth, so expandTree(0, TAB_SYSTEM)
        // expands only the first visible row.
        getTreeAtTab(treeAtTab).expandRow(toLevel);
    }

    public Object getLastSelectedTreeComponent() {
        // Uses the active tab's tree. getSelectionPath gives the first selected path, or null when
        // nothing is selected, and in that case this method returns null.
        TreePath selectionPath = getTreeAtTab(getSelectedIndex()).getSelectionPath();
        if (selectionPath != null) {
            return selectionPath.getLastPathComponent();
        }
        return null;
    }

}
