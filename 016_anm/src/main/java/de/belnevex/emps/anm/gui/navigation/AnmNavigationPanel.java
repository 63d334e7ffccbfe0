package de.belnevex.emps.anm.gui.navigation;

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
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAnm;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.DropMode;
import javax.swing.TransferHandler;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Tabbed navigation with a single tab holding the Anlagen tree; TAB_ANLAGEN is both its insert
 * position and the only index the tree lookups accept.
 */
public class AnmNavigationPanel extends JxTabbedPane implements TreeAndTabbedPaneGetterInterface {
	private static final long serialVersionUID = 1L;

	public static final int TAB_ANLAGEN = 0;

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final FrameUpdateInterface frameUpdateInterface;
	private DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	private UndoStack undoStack;

	private JMABPanel anlagenTab;
	private JEMPSTree anlagenTree;
	private JxContextMenuTree anlagenTreeMenu;

	
	private OpenSortierungPlmAction openSortierungPlmAction;


	public AnmNavigationPanel(ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			final FrameUpdateInterface frameUpdateInterface) {

		super(launcherInterface);
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.frameUpdateInterface = frameUpdateInterface;

		// getSystemTab builds the tree lazily here, so the tree exists once the constructor
		// returns and the setters below can reach it.
		insertTab(TranslatorTexteAnm.KUNDEN_UND_ANLAGEN(true), getLauncherInterface().getGraphic().getIconsForPaam().getAnlage(),
				getSystemTab(), TranslatorTexteAnm.HIER_KOENNEN_ANLAGEN_ANGELEGT_GELOESCHT_UND_BEARBEITET_WERDEN(true), TAB_ANLAGEN);

		setSelectedIndex(TAB_ANLAGEN);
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
		return defaultPaamBaumelementInfoInterface;
	}

	public void setDefaultPaamBaumelementInfoInterface(
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		// The sort action is shared with the context menu, so the info interface and undo stack
		// must be handed on to it as well as kept here.
		getOpenSortierungPlmAction().setDefaultPaamBaumelementInfoInterface(this.defaultPaamBaumelementInfoInterface);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;

		getOpenSortierungPlmAction().setUndoStack(this.undoStack);
	}

	/**
	 * Creates the panel, tree and context menu only on the first call; later calls return the same
	 * panel.
	 */
	private Component getSystemTab() {
		if (anlagenTab == null) {
			anlagenTab = new JMABPanel(launcherInterface, new BorderLayout());
			anlagenTree = new JEMPSTree(true);
			anlagenTree.setRrmLauncher(launcherInterface);
			// Newly created objects become selected in the tree right away.
			anlagenTree.setSelectCreatedObjects(true);
			anlagenTree.addTreeSelectionListener(new AscTreeSelectionListener(getFrameUpdateInterface()));

			anlagenTreeMenu = new JxContextMenuTree(moduleInterface, launcherInterface, this);
			anlagenTreeMenu.setOpenSortierungAction(getOpenSortierungPlmAction());
			anlagenTreeMenu.setLogbookVisible(true);
			// The logbook entry in the context menu is governed by this module-image id.
			anlagenTreeMenu.setLogbookMAB("M_ANM.F_Allgemein.A_Logbuch");

			anlagenTree.setKontextmenue(anlagenTreeMenu);
			anlagenTree.setDragEnabled(true);
			// Drag is on and drops may land on a node or between nodes; the transfer handler is
			// set later via setTreeTransferHandlerAtTab.
			anlagenTree.setDropMode(DropMode.ON_OR_INSERT);

			JxScrollPane treeScroller = new JxScrollPane(launcherInterface, anlagenTree);

			anlagenTab.add(treeScroller, BorderLayout.CENTER);
		}

		return anlagenTab;
	}


	public OpenSortierungPlmAction getOpenSortierungPlmAction() {
		if (openSortierungPlmAction == null) {
			// Requires getModuleInterface() to be non-null, since its frame is read here on first
			// use.
			openSortierungPlmAction = new OpenSortierungPlmAction(getModuleInterface().getFrame(), getModuleInterface(), getLauncherInterface());
			openSortierungPlmAction.setEMPSModulAbbildId("M_ANM.$ParameterUndElement.A_ANM_Aktionen.A_ANM_BaumelementeSortieren",
					new ModulabbildArgs[0]);
		}
		return openSortierungPlmAction;
	}

	/**
	 * Fuegt vor dem Element des Kontextmenuess, das mittels des Params
	 * <code>insertBeforeIt</code> gegeben wird, ein {@link JMenu} ein, das die
	 * Action des Params <code>theMabAction</code> referenziert.
	 *
	 * @param insertBeforeIt
	 *            des zu referenzierende Element im Kontextmenue
	 * @param theMabAction
	 *            die MabAction, auf welche das Element referenzieren soll
	 */
	public void insertJMenu(MabAction insertBeforeIt, MabAction theMabAction, int anTabPosition) {
		// Any tab position other than TAB_ANLAGEN gives a null tree and so a NullPointerException
		// here; the same holds for all insert and setTree methods below.
		JxContextMenuTree kontextMenu = (JxContextMenuTree) getTreeAtTab(anTabPosition).getKontextmenue();
		kontextMenu.insertJMenu(insertBeforeIt, theMabAction);
	}

	/**
	 * Fuegt vor dem Element des Kontextmenuess, das mittels des Params
	 * <code>insertBeforeIt</code> gegeben wird, ein {@link JMenuItem} ein, das
	 * die Action des Params <code>theMabAction</code> referenziert.
	 *
	 * @param insertBeforeIt
	 *            des zu referenzierende Element im Kontextmenue
	 * @param theMabAction
	 *            die MabAction, auf welche das Element referenzieren soll
	 */
	public void insertJMenuItem(MabAction insertBeforeIt, MabAction theMabAction, int anTabPosition) {
		JxContextMenuTree kontextMenu = (JxContextMenuTree) getTreeAtTab(anTabPosition).getKontextmenue();
		kontextMenu.insertJMenuItem(insertBeforeIt, theMabAction);
	}

	/**
	 * Fuegt vor dem Element des Kontextmenuess, das mittels des Params
	 * <code>insertBeforeIt</code> gegeben wird, das {@link JMABMenuItem} des
	 * Params <code>insertJMenuItem</code> ein.
	 *
	 * @param insertBeforeIt
	 *            des zu referenzierende Element im Kontextmenue
	 * @param insertJMenuItem
	 *            das einzufuegende Element
	 */
	public void insertJMenuItem(MabAction insertBeforeIt, JMABMenuItem insertJMenuItem, int anTabPosition) {
		JxContextMenuTree kontextMenu = (JxContextMenuTree) getTreeAtTab(anTabPosition).getKontextmenue();
		kontextMenu.insertJMenuItem(insertBeforeIt, insertJMenuItem);
	}

	/**
	 * Fuegt vor dem Element des Kontextmenuess, das mittels des Params
	 * <code>insertBeforeIt</code> gegeben wird, ein {@link JCheckBoxMenuItem}
	 * ein, das die Action des Params <code>theMabAction</code> referenziert.
	 *
	 * @param insertBeforeIt
	 *            des zu referenzierende Element im Kontextmenue
	 * @param theMabAction
	 *            die MabAction, auf welche das Element referenzieren soll
	 */
	public void insertJCheckBoxMenuItem(MabAction insertBeforeIt, MabAction theMabAction, int anTabPosition) {
		JxContextMenuTree kontextMenu = (JxContextMenuTree) getTreeAtTab(anTabPosition).getKontextmenue();
		kontextMenu.insertJCheckBoxMenuItem(insertBeforeIt, theMabAction);
	}

	/**
	 * Fuegt vor dem Element des Kontextmenuess, das mittels des Params
	 * <code>insertBeforeIt</code> gegeben wird, ein
	 * {@link JRadioButtonMenuItem} ein, das die Action des Params
	 * <code>theMabAction</code> referenziert.
	 *
	 * @param insertBeforeIt
	 *            des zu referenzierende Element im Kontextmenue
	 * @param theMabAction
	 *            die MabAction, auf welche das Element referenzieren soll
	 */
	public void insertJRadioButtonMenuItem(MabAction insertBeforeIt, MabAction theMabAction, int anTabPosition) {
		JxContextMenuTree kontextMenu = (JxContextMenuTree) getTreeAtTab(anTabPosition).getKontextmenue();
		kontextMenu.insertJRadioButtonMenuItem(insertBeforeIt, theMabAction);
	}

	/**
	 * Fuegt dem Kontextmenu ein {@link JSeparator} hinzu vor dem
	 * Element, welches als Param <code>insertBeforeIt</code> gegeben ist.
	 *
	 * @param insertBeforeIt
	 *            das Element im Kontextmenue, vor dem das {@link JSeparator}
	 *            eingefuegt werden soll
	 */
	public void insertJSeparator(MabAction insertBeforeIt, int anTabPosition) {
		JxContextMenuTree kontextMenu = (JxContextMenuTree) getTreeAtTab(anTabPosition).getKontextmenue();
		kontextMenu.insertJSeparator(insertBeforeIt);
	}

	public void setTreeModelAtTab(int atTabPosition, TreeModel treeModel) {
		getTreeAtTab(atTabPosition).setModel(treeModel);
	}

	public void setTreeRendererAtTab(int atTabPosition, SimpleTreeCellRenderer treeCellRenderer) {
		getTreeAtTab(atTabPosition).setCellRenderer(treeCellRenderer);
	}


	public void setTreeTransferHandlerAtTab(int atTabPosition, TransferHandler transferHandler) {
		getTreeAtTab(atTabPosition).setTransferHandler(transferHandler);
	}

	/**
	 * Returns null for every position except TAB_ANLAGEN.
	 */
	private JEMPSTree getTreeAtTab(int anTabPosition) {
		switch (anTabPosition) {
		case TAB_ANLAGEN: {
			return anlagenTree;
		}
		}
		return null;
	}


	@Override
	public JEMPSTree getJEMPSTree() {
		// Depends on the selected tab, not a fixed position; if no tab is selected the result is
		// null.
		switch (getSelectedIndex()) {
		case TAB_ANLAGEN: {
			return anlagenTree;
		}
		}
		return null;
	}

	public JxTabbedPane getJxTabbedPane() {
		return this;
	}


	/**
	 * Selects and scrolls to the tree node of the given object; null is rejected with an
	 * exception.
	 */
	public void setSelectedObject(PersistentAdmileoObject object) {

		if (object == null) {
			throw new NullPointerException("Das zu selektierende Baumelement darf nicht NULL sein.");
		} else {
			if (object instanceof PaamAnlage) {
				// An Anlage is represented in the tree by its group node, so that node is selected
				// instead.
				object = ((PaamAnlage) object).getPaamGruppenknoten();
			}

			// Assumes the tree model set through setTreeModelAtTab is a SimpleTreeModel; otherwise
			// the cast fails.
			TreePath pathToObject = ((SimpleTreeModel) getJEMPSTree().getModel()).generateTreePath(object);
			// The selection retainer is reset first so the new path replaces any kept selection.
			getJEMPSTree().resetSelectionRetainer();
			getJEMPSTree().setSelectionPath(pathToObject);
			getJEMPSTree().scrollPathToVisible(pathToObject);
		}
	}

}
