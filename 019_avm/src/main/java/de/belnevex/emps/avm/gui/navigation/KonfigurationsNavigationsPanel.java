/*
 * Builds a tabbed navigation pane with six tabs, each showing a tree of one kind of configuration
 * object loaded from the launcher's data server. The constructor inserts the tabs in ascending
 * index order, and each tab comes from a lazy getter that creates the panel, tree, context menu,
 * renderer and scroll pane together and keeps them in fields. The public methods take a tab index
 * and reach that tab's tree through getTreeAtTab. The methods that act on the current selection
 * use getSelectedIndex instead. An index outside the six tab constants yields a null tree, so
 * those callers then fail with a NullPointerException.
 */
package de.belnevex.emps.avm.gui.navigation;

import de.belnevex.base.ui.frameworkBasics.navigation.AscTreeSelectionListener;
import de.belnevex.base.ui.frameworkBasics.navigation.FrameUpdateInterface;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.base.util.rrm.components.MabAction;
import de.belnevex.emps.avm.tree.TreeModelPaamAufgabenart;
import de.belnevex.emps.avm.tree.TreeModelPaamAufgabenvorlage;
import de.belnevex.emps.avm.tree.TreeModelPaamBewertungsklasse;
import de.belnevex.emps.avm.tree.TreeModelPaamNutzungsmauster;
import de.belnevex.emps.avm.tree.TreeModelPaamWorkflow;
import de.belnevex.emps.avm.tree.TreeModelPaamZustand;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.action.interfaces.TreeAndTabbedPaneGetterInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.tree.JxContextMenuTree;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.images.ui.IconsPaam;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.TransferHandler;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Klasse vom Typ Panel, die alle Bäume für die Konfigurationen enthält.
 * 
 * 
 */
public class KonfigurationsNavigationsPanel extends JxTabbedPane implements TreeAndTabbedPaneGetterInterface {

	private static final long serialVersionUID = 1L;

	/**
	 * Der Index des "Nutzungsmuster"-Tabs.
	 */
	public static final int TAB_NUTZUNGSMUSTER = 0;
	/**
	 * Der Index des "Aufgabenart"-Tabs.
	 */
	public static final int TAB_AUFGABENART = 1;
	/**
	 * Der Index des "Workflow"-Tabs.
	 */
	public static final int TAB_WORKFLOW = 2;
	/**
	 * Der Index des "Zustand"-Tabs.
	 */
	public static final int TAB_ZUSTAND = 3;
	/**
	 * Der Index des "Bewertungsklasse"-Tabs.
	 */
	public static final int TAB_BEWERTUNGSKLASSE = 4;
	/**
	 * Der Index des "Aufgabenvorlage"-Tabs.
	 */
	public static final int TAB_AUFGABENVORLAGE = 5;

	/**
	 * Kept for the lazy tab builders and the getters below; the launcher also supplies icons and
	 * the data server for the tree models.
	 */
	private final ModuleInterface					moduleInterface;
	/**
	 * Passed to every panel, scroll pane, context menu and renderer that the tab getters create.
	 */
	private final LauncherInterface				launcherInterface;
	/**
	 * Handed to each tree's AscTreeSelectionListener, so a selection in any tab is reported
	 * through this one interface.
	 */
	private final FrameUpdateInterface			frameUpdateInterface;

	/**
	 * The three components of each tab are created together in the matching getter, and the tree
	 * field is what getTreeAtTab returns for that tab's index.
	 */
	private JMABPanel									nutzungsmusterTab;
	private JEMPSTree									nutzungsmusterTree;
	private JxContextMenuTree						nutzungsmusterTreeMenu;

	private JMABPanel									aufgabenartTab;
	private JEMPSTree									aufgabenartTree;
	private JxContextMenuTree						aufgabenartTreeMenu;

	private JMABPanel									workflowTab;
	private JEMPSTree									workflowTree;
	private JxContextMenuTree						workflowTreeMenu;

	private JMABPanel									zustandTab;
	private JEMPSTree									zustandTree;
	private JxContextMenuTree						zustandTreeMenu;

	private JMABPanel									bewertungsklasseTab;
	private JEMPSTree									bewertungsklasseTree;
	private JxContextMenuTree						bewertungsklasseTreeMenu;

	private JMABPanel									aufgabenvorlageTab;
	private JEMPSTree									aufgabenvorlageTree;
	private JxContextMenuTree						aufgabenvorlageTreeMenu;

	/**
	 * Konstruktor von KonfigurationsNavigationsPanel.
	 * 
	 * @param launcherInterface
	 *            LauncherInterface
	 * @param moduleInterface
	 *            ModuleInterface
	 * @param frameUpdateInterface
	 *            FrameUpdateInterface
	 */
	public KonfigurationsNavigationsPanel(final LauncherInterface launcherInterface, final ModuleInterface moduleInterface, final FrameUpdateInterface frameUpdateInterface) {
		// The super call must come first; it receives the same launcher that is stored below.
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		this.moduleInterface = moduleInterface;
		this.frameUpdateInterface = frameUpdateInterface;

		// insertTab places each tab at its constant index, so the calls must run in ascending
		// order. With only one tab present, an index of 2 would lie past the end of the tab list.
		// Running the getters here also creates all six trees, so the index-based methods work as
		// soon as construction finishes.
		insertTab(TranslatorTexteAsm.NUTZUNGSMUSTER(true), getIconsForPaam().getNutzungsmuster(), getNutzungsmusterTab(), TranslatorTexteAsm.HIER_KOENNEN_XXX_ANGELEGT_GELOESCHT_UND_BEARBEITET_WERDEN(true, TranslatorTexteAsm.NUTZUNGSMUSTER(true)), TAB_NUTZUNGSMUSTER);
		// Tooltip text is built from the plural name passed into the shared translator template,
		// like the other tabs.
		insertTab(TranslatorTexteAsm.AUFGABENART(true), getIconsForPaam().getAufgabenart(), getAufgabenartTab(), TranslatorTexteAsm.HIER_KOENNEN_XXX_ANGELEGT_GELOESCHT_UND_BEARBEITET_WERDEN(true, TranslatorTexteAsm.AUFGABENARTEN(true)), TAB_AUFGABENART);
		insertTab(TranslatorTexteAsm.WORKFLOW(true), getIconsForPaam().getWorkflow(), getWorkflowTab(), TranslatorTexteAsm.HIER_KOENNEN_XXX_ANGELEGT_GELOESCHT_UND_BEARBEITET_WERDEN(true, TranslatorTexteAsm.WORKFLOWS(true)), TAB_WORKFLOW);
		insertTab(TranslatorTexteAsm.ZUSTAND(true), getIconsForPaam().getZustand(), getZustandTab(), TranslatorTexteAsm.HIER_KOENNEN_XXX_ANGELEGT_GELOESCHT_UND_BEARBEITET_WERDEN(true, TranslatorTexteAsm.ZUSTAENDE(true)), TAB_ZUSTAND);
		insertTab(TranslatorTexteAsm.BEWERTUNGSKLASSE(true), getIconsForPaam().getBewertungsklasse(), getBewertungsklasseTab(), TranslatorTexteAsm.HIER_KOENNEN_XXX_ANGELEGT_GELOESCHT_UND_BEARBEITET_WERDEN(true, TranslatorTexteAsm.BEWERTUNGSKLASSEN(true)), TAB_BEWERTUNGSKLASSE);
		insertTab(TranslatorTexteAsm.AUFGABENVORLAGE(true), getIconsForPaam().getAufgabenvorlage(), getAufgabenvorlageTab(), TranslatorTexteAsm.HIER_KOENNEN_XXX_ANGELEGT_GELOESCHT_UND_BEARBEITET_WERDEN(true, TranslatorTexteAsm.AUFGABENVORLAGE(true)), TAB_AUFGABENVORLAGE);

		// Selecting the first tab makes getJEMPSTree return the Nutzungsmuster tree right after
		// construction.
		setSelectedIndex(TAB_NUTZUNGSMUSTER);
	}

	/**
	 * Looks up the icon set through the launcher's graphic on every call and does not cache it.
	 */
	private IconsPaam getIconsForPaam(){
		return getLauncherInterface().getGraphic().getIconsForPaam();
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

	/**
	 * Ist das Panel für den Baum, der Nutzungsmuster enthält.
	 * 
	 * @return Component
	 */
	private Component getNutzungsmusterTab() {
		// Lazy creation: the first call builds the whole tab and later calls return the stored
		// panel. The constructor makes that first call, so the tree field is filled from then on.
		if (nutzungsmusterTab == null) {
			nutzungsmusterTab = new JMABPanel(launcherInterface, new BorderLayout());

			// The tree's model is read from the data server that the launcher provides.
			nutzungsmusterTree = new JEMPSTree(new TreeModelPaamNutzungsmauster(getLauncherInterface().getDataserver()), true);
			nutzungsmusterTree.setSelectCreatedObjects(true);
			// Selection changes go to the shared frame update interface, which the other five
			// trees use as well.
			nutzungsmusterTree.addTreeSelectionListener(new AscTreeSelectionListener(getFrameUpdateInterface()));

			// The menu receives this pane as its TreeAndTabbedPaneGetterInterface, so its actions
			// can reach whichever tree is selected via getJEMPSTree.
			nutzungsmusterTreeMenu = new JxContextMenuTree(moduleInterface, launcherInterface, this);
			// The cast requires JxContextMenuTree to be an AbstractKontextMenueEMPS. The insert
			// methods cast the menu back to JxContextMenuTree to add entries.
			nutzungsmusterTree.setKontextmenue((AbstractKontextMenueEMPS) nutzungsmusterTreeMenu);

			// This default renderer can later be replaced per tab through setTreeRendererAtTab.
			nutzungsmusterTree.setCellRenderer(new AvmTreeRenderer(getLauncherInterface()));

			// The tree is wrapped in a scroll pane and fills the centre of the BorderLayout panel.
			JxScrollPane treeScroller = new JxScrollPane(launcherInterface, nutzungsmusterTree);
			nutzungsmusterTab.add(treeScroller, BorderLayout.CENTER);
		}
		return nutzungsmusterTab;
	}

	/**
	 * Ist das Panel für den Baum, der Aufgabenarten enthält.
	 * 
	 * @return Component
	 */
	private Component getAufgabenartTab() {
		// Built the same way as the Nutzungsmuster tab, with an Aufgabenart tree model and its own
		// context menu instance.
		if (aufgabenartTab == null) {
			aufgabenartTab = new JMABPanel(launcherInterface, new BorderLayout());

			// Each tab gets its own model instance, all created from the same data server.
			aufgabenartTree = new JEMPSTree(new TreeModelPaamAufgabenart(getLauncherInterface().getDataserver()), true);
			aufgabenartTree.setSelectCreatedObjects(true);
			aufgabenartTree.addTreeSelectionListener(new AscTreeSelectionListener(getFrameUpdateInterface()));

			aufgabenartTreeMenu = new JxContextMenuTree(moduleInterface, launcherInterface, this);
			aufgabenartTree.setKontextmenue((AbstractKontextMenueEMPS) aufgabenartTreeMenu);

			aufgabenartTree.setCellRenderer(new AvmTreeRenderer(getLauncherInterface()));

			JxScrollPane treeScroller = new JxScrollPane(launcherInterface, aufgabenartTree);
			aufgabenartTab.add(treeScroller, BorderLayout.CENTER);
		}
		return aufgabenartTab;
	}

	/**
	 * Ist das Panel für den Baum, der Workflows enthält.
	 * 
	 * @return Component
	 */
	private Component getWorkflowTab() {
		// Built the same way as the other tabs, with a Workflow tree model.
		if (workflowTab == null) {
			workflowTab = new JMABPanel(launcherInterface, new BorderLayout());

			workflowTree = new JEMPSTree(new TreeModelPaamWorkflow(getLauncherInterface().getDataserver()), true);
			workflowTree.setSelectCreatedObjects(true);
			workflowTree.addTreeSelectionListener(new AscTreeSelectionListener(getFrameUpdateInterface()));

			workflowTreeMenu = new JxContextMenuTree(moduleInterface, launcherInterface, this);
			workflowTree.setKontextmenue((AbstractKontextMenueEMPS) workflowTreeMenu);

			workflowTree.setCellRenderer(new AvmTreeRenderer(getLauncherInterface()));

			JxScrollPane treeScroller = new JxScrollPane(launcherInterface, workflowTree);
			workflowTab.add(treeScroller, BorderLayout.CENTER);
		}
		return workflowTab;
	}

	/**
	 * Ist das Panel für den Baum, der Zustände enthält.
	 * 
	 * @return Component
	 */
	private Component getZustandTab() {
		// Built the same way as the other tabs, with a Zustand tree model.
		if (zustandTab == null) {
			zustandTab = new JMABPanel(launcherInterface, new BorderLayout());

			zustandTree = new JEMPSTree(new TreeModelPaamZustand(getLauncherInterface().getDataserver()), true);
			zustandTree.setSelectCreatedObjects(true);
			zustandTree.addTreeSelectionListener(new AscTreeSelectionListener(getFrameUpdateInterface()));

			zustandTreeMenu = new JxContextMenuTree(moduleInterface, launcherInterface, this);
			zustandTree.setKontextmenue((AbstractKontextMenueEMPS) zustandTreeMenu);

			zustandTree.setCellRenderer(new AvmTreeRenderer(getLauncherInterface()));

			JxScrollPane treeScroller = new JxScrollPane(launcherInterface, zustandTree);
			zustandTab.add(treeScroller, BorderLayout.CENTER);
		}
		return zustandTab;
	}

	/**
	 * Ist das Panel für den Baum, der Bewertungsklassen enthält.
	 * 
	 * @return Component
	 */
	private Component getBewertungsklasseTab() {
		// Built the same way as the other tabs, with a Bewertungsklasse tree model.
		if (bewertungsklasseTab == null) {
			bewertungsklasseTab = new JMABPanel(launcherInterface, new BorderLayout());

			bewertungsklasseTree = new JEMPSTree(new TreeModelPaamBewertungsklasse(getLauncherInterface().getDataserver()), true);
			bewertungsklasseTree.setSelectCreatedObjects(true);
			bewertungsklasseTree.addTreeSelectionListener(new AscTreeSelectionListener(getFrameUpdateInterface()));

			bewertungsklasseTreeMenu = new JxContextMenuTree(moduleInterface, launcherInterface, this);
			bewertungsklasseTree.setKontextmenue((AbstractKontextMenueEMPS) bewertungsklasseTreeMenu);

			bewertungsklasseTree.setCellRenderer(new AvmTreeRenderer(getLauncherInterface()));

			JxScrollPane treeScroller = new JxScrollPane(launcherInterface, bewertungsklasseTree);
			bewertungsklasseTab.add(treeScroller, BorderLayout.CENTER);
		}
		return bewertungsklasseTab;
	}

	/**
	 * Ist das Panel für den Baum, der Aufgabenvorlagen enthält.
	 * 
	 * @return Component
	 */
	private Component getAufgabenvorlageTab() {
		// Built the same way as the other tabs, with an Aufgabenvorlage tree model. It is the last
		// tab, at index 5.
		if (aufgabenvorlageTab == null) {
			aufgabenvorlageTab = new JMABPanel(launcherInterface, new BorderLayout());

			aufgabenvorlageTree = new JEMPSTree(new TreeModelPaamAufgabenvorlage(getLauncherInterface().getDataserver()), true);
			aufgabenvorlageTree.setSelectCreatedObjects(true);
			aufgabenvorlageTree.addTreeSelectionListener(new AscTreeSelectionListener(getFrameUpdateInterface()));

			aufgabenvorlageTreeMenu = new JxContextMenuTree(moduleInterface, launcherInterface, this);
			aufgabenvorlageTree.setKontextmenue((AbstractKontextMenueEMPS) aufgabenvorlageTreeMenu);

			aufgabenvorlageTree.setCellRenderer(new AvmTreeRenderer(getLauncherInterface()));

			JxScrollPane treeScroller = new JxScrollPane(launcherInterface, aufgabenvorlageTree);
			aufgabenvorlageTab.add(treeScroller, BorderLayout.CENTER);
		}
		return aufgabenvorlageTab;
	}

	/**
	 * Setzt die übergebenen Submenüs.
	 * 
	 * @param parentAction
	 * @param action
	 */
	public void insertJMenu(final MabAction parentAction, final MabAction action, final int treeAtTab) {
		((JxContextMenuTree) getTreeAtTab(treeAtTab).getKontextmenue()).insertJMenu(parentAction, action);
	}

	/**
	 * Fügt dem übergebenen parentAction ein JMenuItem.
	 * 
	 * @param parentAction
	 *            MabAction
	 * @param action
	 *            MabAction
	 */
	public void insertJMenuItem(final MabAction parentAction, final MabAction action, final int treeAtTab) {
		((JxContextMenuTree) getTreeAtTab(treeAtTab).getKontextmenue()).insertJMenuItem(parentAction, action);
	}

	/**
	 * Fügt dem übergebenen parentAction ein JCheckBoxMenuItem.
	 * 
	 * @param parentAction
	 *            MabAction
	 * @param action
	 *            MabAction
	 */
	public void insertJCheckBoxMenuItem(final MabAction parentAction, final MabAction action, final int treeAtTab) {
		((JxContextMenuTree) getTreeAtTab(treeAtTab).getKontextmenue()).insertJCheckBoxMenuItem(parentAction, action);
	}

	/**
	 * Fügt dem übergebenen parentAction ein JRadioButtonMenuItem.
	 * 
	 * @param parentAction
	 *            MabAction
	 * @param action
	 *            MabAction
	 */
	public void insertJRadioButtonMenuItem(final MabAction parentAction, final MabAction action, final int treeAtTab) {
		((JxContextMenuTree) getTreeAtTab(treeAtTab).getKontextmenue()).insertJRadioButtonMenuItem(parentAction, action);
	}

	/**
	 * Fügt dem übergebenen parentAction einen JSeparator.
	 * 
	 * @param parentAction
	 *            MabAction
	 */
	public void insertJSeparator(final MabAction parentAction, final int treeAtTab) {
		((JxContextMenuTree) getTreeAtTab(treeAtTab).getKontextmenue()).insertJSeparator(parentAction);
	}

	/**
	 * Setzt das TreeModel vom Tab, welcher an der Position des übergebenen Indexes ist,
	 * auf das übergebene model.
	 * 
	 * @param treeAtTab
	 *            int
	 * @param model
	 *            TreeModel
	 */
	public void setTreeModelAtTab(final int treeAtTab, final TreeModel model) {
		// Replaces the model chosen in the tab getter. setSelectedObject casts the model of the
		// selected tree to SimpleTreeModel, so a model set here that is of another type makes that
		// cast throw a ClassCastException.
		getTreeAtTab(treeAtTab).setModel(model);
	}

	/**
	 * Setzt den übergebenen CellRenderer.
	 * 
	 * @param treeAtTab
	 *            int
	 * @param renderer
	 *            SimpleTreeCellRenderer
	 */
	public void setTreeRendererAtTab(final int treeAtTab, final SimpleTreeCellRenderer renderer) {
		// Replaces the AvmTreeRenderer that the tab getter installed, only for the tree at this
		// index.
		getTreeAtTab(treeAtTab).setCellRenderer(renderer);
	}

	/**
	 * Setzt den übergebenen TransferHandler.
	 * 
	 * @param treeAtTab
	 *            int
	 * @param transferHandler
	 *            TransferHandler
	 */
	public void setTreeTransferHandlerAtTab(final int treeAtTab, final TransferHandler transferHandler) {
		// Only the tree at the given index receives the handler; the other five trees are not
		// changed.
		getTreeAtTab(treeAtTab).setTransferHandler(transferHandler);
	}

	/**
	 * @return den dem übergebenen Index entsprechenden Baum oder null.
	 */
	private JEMPSTree getTreeAtTab(final int treeAtTab) {
		// Maps each tab constant to its tree field. The mapping only matches the visible tabs
		// because the constructor inserts every tab at the same constant index.
		switch (treeAtTab) {
			case TAB_NUTZUNGSMUSTER: {return nutzungsmusterTree; }
			case TAB_AUFGABENART: { return aufgabenartTree; }
			case TAB_WORKFLOW: { return workflowTree; }
			case TAB_ZUSTAND: { return zustandTree; }
			case TAB_BEWERTUNGSKLASSE: { return bewertungsklasseTree; }
			case TAB_AUFGABENVORLAGE: { return aufgabenvorlageTree; }
			// Any other index, for example 6 or -1, gives null, and every public caller then
			// dereferences it.
			default: return null;
		}
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.base.ui.action.interfaces.TreeAndTabbedPaneGetterInterface#getJEMPSTree()
	 */
	@Override
	public JEMPSTree getJEMPSTree() {
		// The result follows the user's tab choice. When the Workflow tab at index 2 is selected,
		// this returns workflowTree.
		return getTreeAtTab(getSelectedIndex());
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.base.ui.action.interfaces.TreeAndTabbedPaneGetterInterface#getJxTabbedPane()
	 */
	@Override
	public JxTabbedPane getJxTabbedPane() {
		// This pane is itself the tabbed pane that the interface asks for.
		return this;
	}

	public void setSelectedObject(final PersistentEMPSObject object) {
	}

	/**
	 * Marks the given object in the tree of the currently selected tab, so the object must belong
	 * to that tab's tree.
	 */
	public void setSelectedObject(PersistentAdmileoObject object) {
		// Rejects null up front with its own message, before any tree lookup.
		if (object == null) {
			throw new NullPointerException("Das zu selektierende Baumelement darf nicht NULL sein.");
		}
		// A PaamBaumelement that is not an original is replaced by its first-level element, so the
		// selection lands on that element instead.
		if ((Object) object instanceof PaamBaumelement tab && !tab.isOriginal()) {
			object = tab.getFirstLevelPaamBaumelement();
		}
		// The path is generated by the selected tree's model, which must be a SimpleTreeModel for
		// this cast to succeed.
		TreePath treePath = ((SimpleTreeModel) getJEMPSTree().getModel()).generateTreePath(object);
		// Setting the selection triggers the tree's selection listener, which passes the change to
		// the frame update interface; scrolling then brings the node into view.
		getJEMPSTree().setSelectionPath(treePath);
		getJEMPSTree().scrollPathToVisible(treePath);
	}

	/**
	 * Expandiert im übergebenen Tab die Zeile toLevel des Baums.
	 * 
	 * @param toLevel
	 *            int
	 * @param treeAtTab
	 *            int
	 */
	public void expandTree(final int toLevel, final int treeAtTab) {
		// toLevel is passed to expandRow as a row index of the tree at the given tab. With row 0
		// as the root, a value of 0 expands only the root.
		getTreeAtTab(treeAtTab).expandRow(toLevel);
	}

	public Object getLastSelectedTreeComponent() {
		// Works on the selected tab's tree. If the selected index has no tree, getTreeAtTab
		// returns null and this line throws.
		TreePath selectionPath = getTreeAtTab(getSelectedIndex()).getSelectionPath();
		if (selectionPath != null) {
			// Returns the node at the end of the path, which is the selected element itself rather
			// than one of its parents.
			return selectionPath.getLastPathComponent();
		}
		// No selection in the current tree gives null.
		return null;
	}

}
