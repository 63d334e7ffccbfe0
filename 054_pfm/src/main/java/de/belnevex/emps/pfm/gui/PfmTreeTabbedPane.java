/*
 * Shows four trees (ideas, archived ideas, portfolios and archived portfolios) as icon tabs and
 * forwards the selected object to one registered SelectionListener. Each tree is built once, on
 * demand, by getTree and cached in treeMap, so the constructor, the listeners and the public
 * methods all work on the same instances. One shared TreeSelectionListener turns a selected node
 * into a PersistentEMPSObject through guessTreeObject. A tab change also reports the selection of
 * the newly shown tree, selecting its first row if nothing is selected yet.
 */
package de.belnevex.emps.pfm.gui;

import de.belnevex.base.ui.ArbitraryProjektIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.projectbase.pfm.PfmActionController;
import de.belnevex.emps.projectbase.pfm.SimpleTreeCellRendererPortfolio;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.Portfoliomanagement;

import java.util.HashMap;
import java.util.Map;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * 
 * 
 * Ein TreePane des Modules Projektportfolios
 * 
 * Beinhaltet die einzelnen Portfolio Trees
 * 
 * 
 */
@SuppressWarnings("serial")
public class PfmTreeTabbedPane extends JxTabbedPane {

	/**
	 * Declaration order must match the order of the addTab calls, because tab indexes and ordinals
	 * are used interchangeably in the change listener and in selectInTree.
	 */
	public static enum Tab {
		IDEE, IDEEARCHIV, PORTFOLIO, PORTFOLIOARCHIV
	}

	private final LauncherInterface launcher;
	private final MeisGraphic graphic;
	private final DataServer server;
	private SelectionListener<PersistentEMPSObject> selectionListener;

	private final TreeSelectionListener tsl;

	private final ModuleInterface modInterface;

	/**
	 * Holds at most one tree per tab, filled lazily by getTree.
	 */
	private final Map<Tab, JEMPSTree> treeMap = new HashMap<PfmTreeTabbedPane.Tab, JEMPSTree>();

	/**
	 * Konstruktor der eine Referenz auf das Modul enthält und einen Launcher um
	 * auf die Module zugriff zu haben
	 * 
	 * @param modInterface
	 * @param launcher
	 */
	public PfmTreeTabbedPane(ModuleInterface modInterface, LauncherInterface launcher) {
		super(launcher);
		this.modInterface = modInterface;
		this.launcher = launcher;
		this.server = launcher.getDataserver();
		this.graphic = launcher.getGraphic();

		/*
		 * Icons erstellen
		 */
		ArbitraryProjektIcon iconIdee = 
				new ArbitraryProjektIcon(graphic.getIconsForProject().getProjektIdee());
		
		// Built as a separate instance so that marking it closed leaves iconIdee unmarked.
		ArbitraryProjektIcon iconIdeeAbgeschlossen = 
				new ArbitraryProjektIcon(graphic.getIconsForProject().getProjektIdee());
		
		iconIdeeAbgeschlossen.setAbgeschlossen(true);

		ArbitraryProjektIcon iconPortfolio = 
				new ArbitraryProjektIcon(graphic.getIconsForProject().getPortfolio());
		
		ArbitraryProjektIcon iconPortfolioAbgeschlossen =
				new ArbitraryProjektIcon(graphic.getIconsForProject().getPortfolio());
		
		iconPortfolioAbgeschlossen.setAbgeschlossen(true);

		/*
		 * Panele der Tabs erstellen
		 */

		addTab("", iconIdee, new JMABScrollPane(launcher, getTree(Tab.IDEE)), launcher.getTranslator().translate("Ideen"));
		addTab("", iconIdeeAbgeschlossen, new JMABScrollPane(launcher, getTree(Tab.IDEEARCHIV)), launcher.getTranslator().translate("Ideen (Archiv)"));
		addTab("", iconPortfolio, new JMABScrollPane(launcher, getTree(Tab.PORTFOLIO)), launcher.getTranslator().translate("Portfolios"));
		addTab("", iconPortfolioAbgeschlossen, new JMABScrollPane(launcher, getTree(Tab.PORTFOLIOARCHIV)), launcher.getTranslator().translate("Portfolios (Archiv)"));

		// A single listener instance is registered on all four trees. It does nothing while no
		// SelectionListener is set, and it reports null when the event carries no path.
		tsl = new TreeSelectionListener() {
			@Override
			public void valueChanged(TreeSelectionEvent e) {
				Object lastPathComponent = null;
				if (selectionListener != null) {
					TreePath path = e.getPath();
					if (path != null) {
						lastPathComponent = path.getLastPathComponent();
					}
					selectionListener.itemGotSelected(PfmTreeTabbedPane.this.guessTreeObject(lastPathComponent));
				}
			}
		};

		getTree(Tab.IDEE).addTreeSelectionListener(tsl);
		getTree(Tab.IDEEARCHIV).addTreeSelectionListener(tsl);
		getTree(Tab.PORTFOLIO).addTreeSelectionListener(tsl);
		getTree(Tab.PORTFOLIOARCHIV).addTreeSelectionListener(tsl);

		addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				/*
				 * Beim Tabwechsel ohne Selektion im Baum wird die erste Zeile
				 * selektiert
				 */
				if (selectionListener != null) {
					int selectedIndex = getSelectedIndex();
					// The selected index maps straight to a Tab by ordinal, so index 2 becomes
					// PORTFOLIO.
					Tab tab = Tab.values()[selectedIndex];
					TreePath selectionPath = getTree(tab).getSelectionPath();
					// Selecting row 0 also fires tsl on that tree, so the listener can be called
					// here as well as below for the same switch.
					if (selectionPath == null) {
						getTree(tab).setSelectionRow(0);
					}
					// The path is read again because an empty tree has no row 0, and then null is
					// reported.
					selectionPath = getTree(tab).getSelectionPath();
					selectionListener.itemGotSelected(guessTreeObject(selectionPath != null ? selectionPath.getLastPathComponent() : null));
				}
			}
		});
	}

	/**
	 * Liest aus einem SimpleTreeNode den enthaltenen PersistentEmpsObject aus
	 * 
	 * @param lastPathComponent
	 *            Betroffene Komponente
	 * @return passendes PersistentEmpsObject; oder null
	 */
	private PersistentEMPSObject guessTreeObject(Object lastPathComponent) {
		PersistentEMPSObject retObject = null;

		if (lastPathComponent == null) {
			retObject = null;
		}

		SimpleTreeNode treeNode = null;
		// Only SimpleTreeNode values are resolved, so any other type, or null, yields null.
		if (lastPathComponent instanceof SimpleTreeNode) {
			treeNode = (SimpleTreeNode) lastPathComponent;
			// The node's real object is preferred. If it is null, the user-data map is checked
			// under the Integer key 32, and that value is accepted only if it is a ProjektKnoten.
			retObject = (PersistentEMPSObject) (treeNode.getRealObject());
			if (retObject == null && treeNode != null) {
				Object userData = treeNode.getUserData();
				if (userData != null && userData instanceof Map) {
					@SuppressWarnings("rawtypes")
					Map map = (Map) userData;
					Object tempObject = map.get(32);
					if (tempObject != null && tempObject instanceof ProjektKnoten) {
						retObject = (PersistentEMPSObject) tempObject;
					}
				}
			}
		}

		return retObject;
	}

	/*
	 * @param tab
	 * Erzeugt neues Tree, iff nicht schon exisistent
	 */
	private JEMPSTree getTree(Tab tab) {
		// The constructor creates all four trees while adding the tabs. Every later call gets the
		// cached tree, so listeners registered afterwards stay attached to the displayed instance.
		JEMPSTree tree = treeMap.get(tab);
		if (tree == null) {
			tree = new JEMPSTree(true);
			tree.setModel(getTreeModel(tab));
			tree.setRrmLauncher(launcher);
			tree.setRowHeight(22);
			tree.setCellRenderer(new SimpleTreeCellRendererPortfolio(server, graphic));
			// Single selection keeps getSelectionPath meaningful as the one selected node.
			tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			tree.setKontextmenue(new PfmTreeContextMenu(modInterface, launcher, PfmActionController.getInstance(modInterface, launcher)));
			
			treeMap.put(tab, tree);
		}
		return tree;
	}

	/**
	 * Maps each tab to a model from the portfolio management data. Both portfolio tabs use the
	 * model variants without projects. A null tab fails in the switch, so the final return is only
	 * reached for an unmapped constant.
	 */
	private SimpleTreeModel getTreeModel(Tab tab) {
		switch (tab) {
		case IDEE:
			return server.getPfM().getTreeModel(Portfoliomanagement.TreeModelTyp.IDEE);
		case IDEEARCHIV:
			return server.getPfM().getTreeModel(Portfoliomanagement.TreeModelTyp.IDEE_ARCHIV);
		case PORTFOLIO:
			return server.getPfM().getTreeModel(Portfoliomanagement.TreeModelTyp.PORTFOLIO_OHNE_PROJEKTE);
		case PORTFOLIOARCHIV:
			return server.getPfM().getTreeModel(Portfoliomanagement.TreeModelTyp.PORTFOLIO_ARCHIV_OHNE_PROJEKTE);
		}

		return null;
	}

	/**
	 * Legt fest welches SelectionListener Objekt benachrichtigt werden soll
	 * wenn ein Objekt im Baum ausgewählt wurde.
	 * 
	 * @param selectionListener
	 *            das zu verwendende SelectionListener-Objekt
	 */
	public void setSelectionListener(SelectionListener<PersistentEMPSObject> selectionListener) {
		// The listener can be set or replaced after construction, and until it is set, selections
		// are not forwarded.
		this.selectionListener = selectionListener;
	}

	/**
	 * Zum erzeugen eines Selectionsevents, der Events mussen erzeugt werden
	 * damit {@link PfmTreeTabbedPane#guessTreeObject(Object)} das Öffnet Objekt
	 * aus dem SimpleTreeNode kriegen kann
	 */
	public void selectTreeRoots() {
		// Row 0 is selected in every tree, so each tab already has a selection before the user
		// switches to it.
		getTree(Tab.IDEE).setSelectionRow(0);
		getTree(Tab.IDEEARCHIV).setSelectionRow(0);
		getTree(Tab.PORTFOLIO).setSelectionRow(0);
		getTree(Tab.PORTFOLIOARCHIV).setSelectionRow(0);
		
		// tsl is called directly with the IDEE path, so the listener receives the IDEE root even
		// if row 0 was already selected and no event fired.
		TreePath path = getTree(Tab.IDEE).getSelectionPath();
		TreeSelectionEvent treeSelectionEvent = new TreeSelectionEvent(getTree(Tab.IDEE), path, false, null, path);
		tsl.valueChanged(treeSelectionEvent);
	}

	/**
	 * Sucht einen schon in den Tree geladenen Elem und selektiert es
	 * 
	 * @param tab
	 * @param elem
	 */
	public void selectInTree(Tab tab, PersistentEMPSObject elem) {
		// The tab is switched first, which triggers the change listener, and only then is the
		// element searched for in that tab's tree.
		this.setSelectedIndex(tab.ordinal());
		this.getTree(tab).selectObject(elem);
	}

}
