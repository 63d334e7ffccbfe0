/*
 * Navigation tab pane with three fixed tabs: a single category, all areas, and an A-Z list of
 * categories. setBereichTreeModel appends one more tab per area at runtime. All trees share one
 * renderer and pass selection changes to the frame update interface. Each tree gets its own
 * context menu, and the menus are collected in kontextmenuList so actions and separators can be
 * added to all of them at once. Tree models are set after construction, and the tab index decides
 * which tree getJEMPSTree returns, so tab order and bereichList must stay aligned.
 */
package de.belnevex.emps.mle.gui.navigation;

import de.belnevex.base.ui.frameworkBasics.navigation.AscTreeSelectionListener;
import de.belnevex.base.ui.frameworkBasics.navigation.FrameUpdateInterface;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.base.util.rrm.components.MabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.action.interfaces.TreeGetterInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.tree.JxContextMenuTree;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.mle.data.bereich.AbstractBereich;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.TreePath;

public class MleNavigationPanel extends JxTabbedPane implements TreeGetterInterface, ChangeListener {

	private static final long serialVersionUID = 1L;

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final FrameUpdateInterface frameUpdateInterface;
	/**
	 * A single renderer instance is shared by every tree in this pane.
	 */
	private final MleTreeRenderer mleTreeRenderer;

	/**
	 * Created lazily, but the constructor already forces its creation, so later direct uses of the
	 * field see an instance.
	 */
	private EinzelneKategorie einzelneKategorie;

	private JMABPanel alleBereichePanel;
	private JEMPSTree alleBereicheTree;
	private JxContextMenuTree alleBereicheTreeKontextmenu;

	private JMABPanel aToZCategoryPanel;
	private JEMPSTree atoZCategoryTree;
	private JxContextMenuTree aToZCategoryTreeKontextmenu;

	/**
	 * Maps each area to its tree and is filled by addBereich. As a HashMap it does not iterate in
	 * tab order.
	 */
	private final Map<AbstractBereich, JEMPSTree> bereichTreeMap;
	/**
	 * Holds the context menus of every tree except the single-category tab, which manages its own.
	 * The insert methods loop over this list.
	 */
	private final List<JxContextMenuTree> kontextmenuList;

	/**
	 * Areas in the order their tabs were appended: entry i belongs to tab index i + 3.
	 */
	private final List<AbstractBereich> bereichList;

	public MleNavigationPanel(ModuleInterface moduleInterface, LauncherInterface launcherInterface, FrameUpdateInterface frameUpdateInterface) {
		super(launcherInterface);
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.frameUpdateInterface = frameUpdateInterface;
		this.mleTreeRenderer = new MleTreeRenderer(launcherInterface);

		bereichTreeMap = new HashMap<AbstractBereich, JEMPSTree>();
		kontextmenuList = new ArrayList<JxContextMenuTree>();
		bereichList = new ArrayList<AbstractBereich>();

		// Positions 0, 1 and 2 are fixed; getJEMPSTree and setSingleCategoryStart rely on this
		// order.
		int index = 0;

		insertTab(translate("Einzelne Kategorie"), null, getEinzelneKategorie(), translate("Hier wird maximal eine einzelne Kategorie angezeigt"), index);
		insertTab(translate("Alle Bereiche"), null, getAlleBereiche(), translate("Hier werden die Bereiche mit den entsprechenden Kategorien angezeigt"), ++index);
		insertTab(translate("A-Z"), null, getAtoZCategories(), translate("Alle Kategorien aphabetisch sortiert"), ++index);

		// Added after the tabs are inserted, so the initial tab setup does not reach stateChanged.
		addChangeListener(this);
	}

	public String translate(final String textToTranslate) {
		return launcherInterface.getTranslator().translate(textToTranslate);
	}

	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	public FrameUpdateInterface getFrameUpdateInterface() {
		return frameUpdateInterface;
	}

	public MleTreeRenderer getMleTreeRenderer() {
		return mleTreeRenderer;
	}

	@Override
	public void stateChanged(final ChangeEvent event) {
		final Component component = getSelectedComponent();
		if (component instanceof TreeGetterInterface) {
			final TreeGetterInterface treeGetterInterface = (TreeGetterInterface) component;
			final PersistentEMPSObject object = treeGetterInterface.getJEMPSTree().getSelectedObject();
			getFrameUpdateInterface().updateForm(object);
		}
	}

	/**
	 * Builds the panel for one area tab and records its tree in bereichTreeMap and its menu in
	 * kontextmenuList. The caller inserts the returned panel as a tab.
	 */
	private Component addBereich(final AbstractBereich bereich) {
		final JEMPSTree tree = new JEMPSTree(false);
		// The anonymous panel exposes its tree, so stateChanged and other callers can reach it
		// through TreeGetterInterface.
		final JMABPanel panel = new TreeGetterPanel(launcherInterface, new BorderLayout()) {
			private static final long serialVersionUID = 6588267716745970656L;
			@Override
			public JEMPSTree getJEMPSTree() {
				return tree;
			}
		};

		tree.setCellRenderer(getMleTreeRenderer());
		tree.setSelectCreatedObjects(false);
		tree.addTreeSelectionListener(new AscTreeSelectionListener(getFrameUpdateInterface()));
		final JxContextMenuTree kontextmenu = new JxContextMenuTree(getModuleInterface(), launcherInterface, this);
		tree.setKontextmenue(kontextmenu);
		kontextmenuList.add(kontextmenu);
		bereichTreeMap.put(bereich, tree);

		final JxScrollPane treeScroller = new JxScrollPane(launcherInterface, tree);
		panel.add(treeScroller, BorderLayout.CENTER);

		return panel;
	}

	/**
	 * Built once on first call. Like the all-areas tab, it adds its menu to kontextmenuList so
	 * later inserted actions reach it.
	 */
	private Component getAtoZCategories() {

		if (aToZCategoryPanel == null) {
			atoZCategoryTree = new JEMPSTree(false);
			aToZCategoryPanel = new TreeGetterPanel(launcherInterface, new BorderLayout()) {
				private static final long serialVersionUID = 3371864630646864199L;

				@Override
				public JEMPSTree getJEMPSTree() {
					return atoZCategoryTree;
				}
			};

			atoZCategoryTree.setCellRenderer(getMleTreeRenderer());
			atoZCategoryTree.setSelectCreatedObjects(false);
			atoZCategoryTree.addTreeSelectionListener(new AscTreeSelectionListener(getFrameUpdateInterface()));
			aToZCategoryTreeKontextmenu = new JxContextMenuTree(getModuleInterface(), launcherInterface, this);
			atoZCategoryTree.setKontextmenue(aToZCategoryTreeKontextmenu);
			kontextmenuList.add(aToZCategoryTreeKontextmenu);
			final JxScrollPane treeScroller = new JxScrollPane(launcherInterface, atoZCategoryTree);
			aToZCategoryPanel.add(treeScroller, BorderLayout.CENTER);
		}
		return aToZCategoryPanel;
	}

	private Component getAlleBereiche() {
		if (alleBereichePanel == null) {
			alleBereicheTree = new JEMPSTree(false);
			alleBereichePanel = new TreeGetterPanel(launcherInterface, new BorderLayout()) {
				private static final long serialVersionUID = -3005750256540348649L;

				@Override
				public JEMPSTree getJEMPSTree() {
					return alleBereicheTree;
				}
			};

			alleBereicheTree.setCellRenderer(getMleTreeRenderer());
			alleBereicheTree.setSelectCreatedObjects(false);
			alleBereicheTree.addTreeSelectionListener(new AscTreeSelectionListener(getFrameUpdateInterface()));
			alleBereicheTreeKontextmenu = new JxContextMenuTree(getModuleInterface(), launcherInterface, this);
			alleBereicheTree.setKontextmenue(alleBereicheTreeKontextmenu);
			kontextmenuList.add(alleBereicheTreeKontextmenu);
			final JxScrollPane treeScroller = new JxScrollPane(launcherInterface, alleBereicheTree);
			alleBereichePanel.add(treeScroller, BorderLayout.CENTER);
		}
		return alleBereichePanel;
	}

	private EinzelneKategorie getEinzelneKategorie() {
		if (einzelneKategorie == null) {
			einzelneKategorie = new EinzelneKategorie(this, getFrameUpdateInterface());
		}
		return einzelneKategorie;
	}

	/**
	 * In single-category mode only tab 0 stays visible. The loops cover only the tabs present at
	 * call time, so area tabs appended later keep their default visibility.
	 */
	public void setSingleCategoryStart(final boolean isSingleCategoryStart) {
		if (isSingleCategoryStart) {
			setVisibleAt(0, true);
			for (int i = 1; i < getTabCount(); ++i) {
				setVisibleAt(i, false);
			}
		}
		else {
			for (int i = 0; i < getTabCount(); ++i) {
				setVisibleAt(i, true);
			}
		}

		getEinzelneKategorie().setSingleCategoryStart(isSingleCategoryStart);

	}

	public void setEinzelneKategorieCategories(final Collection<AbstractCategory<? extends PersistentEMPSObject>> categories) {
		getEinzelneKategorie().setCategories(categories);
	}

	@Override
	public JEMPSTree getJEMPSTree() {
		// Index mapping: 0 is the single category, 1 all areas, 2 A-Z, and 3 onward the area tabs
		// in bereichList order. For example, selected index 4 reads bereichList.get(1), the second
		// area added.
		switch (getSelectedIndex()) {
		case 0:
			return einzelneKategorie.getJEMPSTree();
		case 1:
			return alleBereicheTree;
		case 2:
			return atoZCategoryTree;

		default:
			return bereichTreeMap.get(bereichList.get(getSelectedIndex() - 3));
		}
	}

	/**
	 * The action goes to the single-category tab and to every menu currently in kontextmenuList.
	 * Menus created afterwards, by a new area tab or by removeAllKontextmenue, do not get it.
	 */
	public void insertKontextmneuAction(final MabAction baseAction) {
		einzelneKategorie.insertAction(baseAction);
		for (final JxContextMenuTree kontextmenu : kontextmenuList) {
			kontextmenu.insertJMenuItem(null, baseAction);
		}

	}

	public void insertKontextmneuSeparator() {
		einzelneKategorie.insertSeparator();
		for (final JxContextMenuTree kontextmenu : kontextmenuList) {
			kontextmenu.insertJSeparator(null);
		}
	}

	/**
	 * Replaces every tree's context menu with a fresh empty one and rebuilds kontextmenuList from
	 * scratch, so actions and separators must be inserted again. It uses both fixed trees and the
	 * single-category tab, all of which the constructor creates.
	 */
	public void removeAllKontextmenue() {

		einzelneKategorie.resetKontexmenue();

		kontextmenuList.clear();
		if (aToZCategoryTreeKontextmenu != null) {
			aToZCategoryTreeKontextmenu.setParent(null);
		}
		aToZCategoryTreeKontextmenu = new JxContextMenuTree(getModuleInterface(), launcherInterface, this);
		atoZCategoryTree.setKontextmenue(aToZCategoryTreeKontextmenu);
		kontextmenuList.add(aToZCategoryTreeKontextmenu);

		if (alleBereicheTreeKontextmenu != null) {
			alleBereicheTreeKontextmenu.setParent(null);
		}
		alleBereicheTreeKontextmenu = new JxContextMenuTree(getModuleInterface(), launcherInterface, this);
		alleBereicheTree.setKontextmenue(alleBereicheTreeKontextmenu);
		kontextmenuList.add(alleBereicheTreeKontextmenu);

		for (final Map.Entry<AbstractBereich, JEMPSTree> entry : bereichTreeMap.entrySet()) {
			// The cast through Object allows testing the popup menu against the EMPS context menu
			// type. Only menus of that type get setParent(null) before being replaced.
			if ((Object) entry.getValue().getComponentPopupMenu() instanceof AbstractKontextMenueEMPS) {
				final AbstractKontextMenueEMPS abstractKontextMenueEMPS = (AbstractKontextMenueEMPS) (Object) entry.getValue().getComponentPopupMenu();
				abstractKontextMenueEMPS.setParent(null);
			}
			final JxContextMenuTree kontextmenu = new JxContextMenuTree(getModuleInterface(), launcherInterface, this);
			entry.getValue().setKontextmenue(kontextmenu);
			kontextmenuList.add(kontextmenu);
		}
	}

	public void setAlleBereicheTreeModel(final AlleBereicheTreeModel alleBereicheTreeModel) {
		alleBereicheTree.setModel(alleBereicheTreeModel);
	}

	public void setAToZKategorieTreeModel(final AToZKategorieTreeModel atoZKategorieTreeModel) {
		atoZCategoryTree.setModel(atoZKategorieTreeModel);
	}

	/**
	 * The tab is appended first, because addBereich fills bereichTreeMap, which the next line
	 * reads. The area is then appended to bereichList so that tab index minus 3 matches its entry.
	 * Adding the same area twice adds a second tab and list entry but replaces the map entry, so
	 * both tabs resolve to the newer tree.
	 */
	public void setBereichTreeModel(final AbstractBereich bereich, final BereichTreeModel bereichTreeModel) {
		insertTab(bereich.getToken(), null, addBereich(bereich), bereich.getName(), getTabCount());
		bereichTreeMap.get(bereich).setModel(bereichTreeModel);
		bereichList.add(bereich);
	}

	public void setSelectedObject(final Object objectToSelect) {

		// A null target is rejected at once with an explicit exception.
		if(objectToSelect == null){
			throw new NullPointerException("Das zu selektierende Baumelement darf nicht NULL sein.");
		}

		// Acts only on the tree of the selected tab, and only if its model is an MleTreeModel;
		// otherwise nothing changes. The target must be a PersistentAdmileoObject, or the cast
		// throws ClassCastException.
		if (getJEMPSTree() != null && getJEMPSTree().getModel() instanceof MleTreeModel) {
			final MleTreeModel mleTreeModel = (MleTreeModel) getJEMPSTree().getModel();
			final MleTreeStructureInterface<?> mleTreeStructureInterface =
					mleTreeModel.find((PersistentAdmileoObject) objectToSelect);
			// The instanceof check also skips a null result from find, which leaves the current
			// selection as it was.
			if (mleTreeStructureInterface instanceof IAbstractPersistentEMPSObject) {
				final TreePath treePath = mleTreeModel.generateTreePath((IAbstractPersistentEMPSObject) mleTreeStructureInterface);
				getJEMPSTree().resetSelectionRetainer();
				getJEMPSTree().setSelectionPath(treePath);
				getJEMPSTree().scrollPathToVisible(treePath);
			}
		}
	}

	/**
	 * Base for tab panels that report their tree through TreeGetterInterface. Each anonymous
	 * subclass supplies getJEMPSTree.
	 */
	private abstract class TreeGetterPanel extends JMABPanel implements TreeGetterInterface {

		private static final long serialVersionUID = -9194613392562812872L;

		public TreeGetterPanel(RRMHandler rrmh) {
			super(rrmh);
		}

		public TreeGetterPanel(RRMHandler rrmh, LayoutManager layout) {
			super(rrmh, layout);
		}
	}
}
