/*
 * Builds a tabbed navigation pane with three tabs (server, document categories, modules), each
 * holding one scrolled tree. The constructor inserts the tabs through lazy getters that create
 * each panel, its scroll pane and its tree. All trees share one renderer and report selection
 * changes through the frame update interface. getJEMPSTree answers with the tree of whichever tab
 * is selected. The category tree also listens to its own model, so that inserted nodes flagged as
 * self-created are scrolled into view and usually selected.
 */
package de.belnevex.emps.dke.common;

import de.belnevex.base.ui.frameworkBasics.navigation.AscTreeSelectionListener;
import de.belnevex.base.ui.frameworkBasics.navigation.FrameUpdateInterface;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.action.interfaces.TreeGetterInterface;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.dke.dokumentenkategorien.DkeDokumentenkategorieTreeModel;
import de.belnevex.emps.dke.dokumentenkategorien.KontextemenueDokumentenkategorieTree;
import de.belnevex.emps.dke.module.DkeModulTreeModel;
import de.belnevex.emps.dke.server.DkeDokumentenserverTreeModel;
import de.belnevex.emps.dke.server.KontextmenueServerTree;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieModulfreigabe;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

public class NavigationPanel extends JxTabbedPane implements TreeGetterInterface {
	private static final long serialVersionUID = 1L;
	/**
	 * These tab indices serve both as the insertTab positions in the constructor and as the switch
	 * cases in getJEMPSTree, so changing one of them means changing both uses.
	 */
	public final static int TAB_SERVER = 0;
	public final static int TAB_KATEGORIEN = 1;
	public final static int TAB_MODULE = 2;

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final FrameUpdateInterface frameUpdateInterface;
	private final DkeController controller;
	private JMABPanel serverTab;
	private JMABPanel kategorieTab;
	private JMABPanel moduleTab;
	private JEMPSTree serverTree;
	private JEMPSTree kategorieTree;
	private JEMPSTree moduleTree;

	/**
	 * One renderer instance goes to all three trees, so any state it holds is shared across the
	 * tabs.
	 */
	private final DkeTreeRenderer dkeTreeRenderer;

	public NavigationPanel(DkeController controller, FrameUpdateInterface frameUpdateInterface, ChangeListener dkeTabChangeListener) {
		super(controller.getLauncherInterface());
		this.controller = controller;
		this.frameUpdateInterface = frameUpdateInterface;
		this.launcher = controller.getLauncherInterface();
		this.moduleInterface = controller.getModuleInterface();
		dkeTreeRenderer = new DkeTreeRenderer(launcher);

		final MeisGraphic graphic = launcher.getGraphic();

		// Each tab is inserted at its constant's index in ascending order, so the tab positions
		// line up with TAB_SERVER, TAB_KATEGORIEN and TAB_MODULE as each one goes in.
		insertTab(launcher.getTranslator().translate("Server"), graphic.getIconsForDokumentenmanagement().getDokumentenserver(),
				getServerTab(), launcher.getTranslator().translate("Hier k\u00f6nnen Server angelegt, gel\u00f6scht und bearbeitet werden"),
				TAB_SERVER);

		insertTab(launcher.getTranslator().translate("Dokumentenkategorien"), graphic.getIconsForDokumentenmanagement().getDokumentenkategorie(),
				getKategorieTab(), launcher.getTranslator().translate("Hier k\u00f6nnen Dokumentenkategorien angelegt, gel\u00f6scht und bearbeitet werden"),
				TAB_KATEGORIEN);

		insertTab(launcher.getTranslator().translate("Module"), graphic.getIconsForSKM().getModul(),
				getModuleTab(), launcher.getTranslator().translate("Hier kann u.A. die Modulsortierung vorgenommen werden"),
				TAB_MODULE);
		
		// The category tab is selected before dkeTabChangeListener is added, so this initial
		// selection is not reported to that listener.
		setSelectedIndex(TAB_KATEGORIEN);
		addChangeListener(dkeTabChangeListener);
	}

	public DkeTreeRenderer getDkeTreeRenderer() {
		return dkeTreeRenderer;
	}

	/**
	 * The panel is built on the first call and the cached one is returned afterwards;
	 * getKategorieTab and getModuleTab follow the same pattern. The panel and its scroll pane
	 * carry the same mapping id as the tree inside them.
	 */
	private Component getServerTab() {
		if (serverTab == null) {
			serverTab = new JMABPanel(launcher, new BorderLayout());
			serverTab.setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenserver");
			final JMABScrollPane treeScroller = new JMABScrollPane(launcher, getServerTree());
			treeScroller.setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenserver");
			serverTab.add(treeScroller, BorderLayout.CENTER);
		}
		return serverTab;
	}

	private Component getKategorieTab() {
		if (kategorieTab == null) {
			kategorieTab = new JMABPanel(launcher, new BorderLayout());
			kategorieTab.setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenkategorie");
			final JMABScrollPane treeScroller = new JMABScrollPane(launcher, getKategorieTree());
			treeScroller.setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenkategorie");
			kategorieTab.add(treeScroller, BorderLayout.CENTER);
		}

		return kategorieTab;
	}

	private Component getModuleTab() {
		if (moduleTab == null) {
			moduleTab = new JMABPanel(launcher, new BorderLayout());
			moduleTab.setEMPSModulAbbildId("M_DKE.F_DKE_Module");
			final JMABScrollPane treeScroller = new JMABScrollPane(launcher, getModuleTree());
			treeScroller.setEMPSModulAbbildId("M_DKE.F_DKE_Module");
			moduleTab.add(treeScroller, BorderLayout.CENTER);
		}

		return moduleTab;
	}

	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	public LauncherInterface getLauncherInterface() {
		return launcher;
	}

	public FrameUpdateInterface getFrameUpdateInterface() {
		return frameUpdateInterface;
	}

	@Override
	public JEMPSTree getJEMPSTree() {
		// Maps the selected tab index to its tree field. With no tab selected (index -1) or any
		// index other than 0, 1 or 2, the switch falls through to null.
		switch (getSelectedIndex()) {
		case TAB_SERVER:
			return serverTree;
		case TAB_KATEGORIEN:
			return kategorieTree;
		case TAB_MODULE:
			return moduleTree;
		}
		
		return null;
	}

	public JEMPSTree getKategorieTree() {
		if (kategorieTree == null) {
			kategorieTree = new JEMPSTree(true);
			kategorieTree.setName("Tree Kategorien");
			kategorieTree.setCellRenderer(getDkeTreeRenderer());
			// Selection changes in this tree go to an AscTreeSelectionListener built on the frame
			// update interface passed to the constructor.
			kategorieTree.addTreeSelectionListener(new AscTreeSelectionListener(getFrameUpdateInterface()));
			kategorieTree.setModel(new DkeDokumentenkategorieTreeModel(getLauncherInterface(), getLauncherInterface().getDataserver(), getLauncherInterface()
					.getLoginPerson().getSprache(), launcher.getTranslator()));
			kategorieTree.setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenkategorie");
			// Created-object selection is switched off on the tree itself; the model listener
			// registered below handles revealing and selecting inserted self-created nodes.
			kategorieTree.setSelectCreatedObjects(false);
			// Only insertions are acted on; changed, removed and structure-changed events are
			// ignored.
			kategorieTree.getModel().addTreeModelListener(new TreeModelListener() {
				@Override
				public void treeNodesChanged(TreeModelEvent e) {}

				@Override
				public void treeNodesInserted(final TreeModelEvent e) {
					// Only the first inserted child is examined. An event carrying several
					// children handles only children[0], and an event with none does nothing.
					if (e.getChildren().length > 0) {
						final Object createdObject = e.getChildren()[0];
						if (createdObject instanceof PersistentEMPSObject) {
							final PersistentEMPSObject createdEMPSObject = (PersistentEMPSObject) createdObject;
							if (createdEMPSObject.isSelfCreated()) {
								// The reveal is queued on the event dispatch thread so that it
								// runs after the current insert event has been delivered, by which
								// time the tree knows the new node before the path to it is
								// scrolled, expanded or selected.
								SwingUtilities.invokeLater(new Runnable() {
									@Override
									public void run() {
										// The path is the event's parent path plus the created
										// object: for a parent path [root, A] and a new node B it
										// becomes [root, A, B].
										final TreePath theTreePath = e.getTreePath().pathByAddingChild(createdEMPSObject);
										kategorieTree.scrollPathToVisible(theTreePath);
										kategorieTree.makeVisible(theTreePath);
										// A node of type DokumentenkategorieModulfreigabe is made
										// visible but not selected, so the existing selection
										// stays as it was.
										if (!(theTreePath.getLastPathComponent() instanceof DokumentenkategorieModulfreigabe))
											kategorieTree.setSelectionPath(theTreePath);
									}
								});
							}
						}
					}
				}

				@Override
				public void treeStructureChanged(TreeModelEvent e) {}

				@Override
				public void treeNodesRemoved(TreeModelEvent e) {}
			});

			// The context menu is attached through setParent and is not kept in a field; it is
			// built with the controller rather than with this panel.
			final KontextemenueDokumentenkategorieTree kategorieTreeMenu = new KontextemenueDokumentenkategorieTree(controller);
			kategorieTreeMenu.setParent(kategorieTree);
		}

		return kategorieTree;
	}

	public JEMPSTree getServerTree() {
		if (kategorieTree == null) {
			serverTree = new JEMPSTree(true);
			serverTree.setName("Tree Server");
			serverTree.setCellRenderer(getDkeTreeRenderer());
			serverTree.addTreeSelectionListener(new AscTreeSelectionListener(getFrameUpdateInterface()));
			// The server tree model receives only the data server, while the category model also
			// gets the launcher, the login person's language and the translator.
			serverTree.setModel(new DkeDokumentenserverTreeModel(getLauncherInterface().getDataserver()));
			serverTree.setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenserver");

			final KontextmenueServerTree serverTreeMenu = new KontextmenueServerTree(controller);
			serverTreeMenu.setParent(serverTree);
		}

		return serverTree;
	}

	public JEMPSTree getModuleTree() {
		if (moduleTree == null) {
			// Unlike the other two trees, this one is constructed with false and gets no context
			// menu.
			moduleTree = new JEMPSTree(false);
			moduleTree.setName("Tree Module");
			moduleTree.setSelectCreatedObjects(false);
			moduleTree.setCellRenderer(getDkeTreeRenderer());
			moduleTree.addTreeSelectionListener(new AscTreeSelectionListener(getFrameUpdateInterface()));
			moduleTree.setModel(new DkeModulTreeModel(getLauncherInterface()));
			moduleTree.setEMPSModulAbbildId("M_DKE.F_DKE_Module");
		}

		return moduleTree;
	}
}
