/*
 * Builds the AAM module window: a top panel for the menu bar and toolbar, a horizontal split with
 * the navigation tree on the left and a card panel on the right, and an optional status bar at the
 * bottom. Panes are created lazily on first access. The controller switches the right side through
 * the show methods, which pick a card by the pane's name. The query, query-type and query-status
 * views refill their data on each switch. Tree nodes without a real object are resolved in
 * getRealObject to virtual query-type or query-status objects.
 */
package de.belnevex.emps.aam.gui;

import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.aam.gui.projekt.AemProjektTabbedPane;
import de.belnevex.emps.aam.gui.tree.AamTreeKontextmenue;
import de.belnevex.emps.aam.gui.vorgang.VorgangTabbedPane;
import de.belnevex.emps.aam.gui.vorgangsstatus.VorgangsstatusTabbedPane;
import de.belnevex.emps.aam.gui.vorgangstyp.VorgangstypTabbedPane;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.ModulLabel;
import de.belnevex.emps.base.ui.tab.TabNotizen;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryStatus;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.models.tree.aam.AamTreeModelProjekt;
import de.belnevex.emps.server.dataModel.models.tree.aam.VirtuellerKnotenQueryStatusForTypeForProject;
import de.belnevex.emps.server.dataModel.models.tree.aam.VirtuellerKnotenQueryTypeForProject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

public class AamGui extends JFrame {

	protected AamController controller;
	private JSplitPane mainSplit;

	private JPanel topPanel;
	private JEMPSTree tree;
	private JPanel center;
	private VorgangTabbedPane queryTabbedPane;
	private AemProjektTabbedPane projektTabbedPane;
	private VorgangstypTabbedPane queryTypeTabbedPane;
	private JPanel clearPanel;

	private VorgangsstatusTabbedPane queryStatusTypeTabbedPane;

	private SimpleTreeModel treeModel;

	public AamGui(AamController aemController) {
		this.controller = aemController;

		setTitle(aemController.getLauncher().getModulTitleString("AAM", null, null, aemController.createTitleString(), false));
		setIconImage(controller.getLauncher().getIconsForModul("AAM").getImage());
		// Closing the window does nothing by itself; the listener hands the request to
		// controller.exit, so the frame stays open unless that path hides or disposes it.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		setMinimumSize(new Dimension(800, 600));

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				controller.exit();
			}
		});
	}

	/**
	 * Must run after construction and before the bars are added. It creates the top panel that
	 * addMenuBar and addToolbar write into. Building the split pane also creates the tree and all
	 * center cards.
	 */
	public void init() {
		setLayout(new BorderLayout());
		add(getTopPanel(), BorderLayout.NORTH);
		add(getMainSplitPane(), BorderLayout.CENTER);
	}

	/*
	 * Wird zurueckgegeben und modifiziert
	 */
	protected JComponent getCenterPanel() {
		// Cards are keyed by each pane's getName, so the names need to differ for show to reach
		// each card. center is assigned before showEmptyPanel, which calls getCenterPanel again;
		// that nested call returns the field instead of recursing. getMainSplitPane and every show
		// method go through this overridable getter, so a subclass supplies its own card set.
		if (center == null) {
			center = new JPanel();
			center.setLayout(new CardLayout());
			center.add(getVorgangTabbedPane(), getVorgangTabbedPane().getName());
			center.add(getProjektTabbedPane(), getProjektTabbedPane().getName());
			center.add(getQueryTypeTabbedPane(), getQueryTypeTabbedPane().getName());
			center.add(getQueryStatusTypeTabbedPane(), getQueryStatusTypeTabbedPane().getName());
			center.add(getEmptyPanel(), getEmptyPanel().getName());
			showEmptyPanel();
		}
		return center;
	}

	public void showQuery() {
		CardLayout cl = (CardLayout) getCenterPanel().getLayout();
		cl.show(getCenterPanel(), getVorgangTabbedPane().getName());
		fillQueryTabbedPane();
	}

	public void selectDokument(final Dokument dokument) {
		// The tab is switched first, and the document selection is queued on the event thread so
		// it runs after events already pending, including any the tab change posted.
		getVorgangTabbedPane().setSelectedComponent(getVorgangTabbedPane().getTabDokumente());
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				getVorgangTabbedPane().getTabDokumente().selectDokument(dokument);
			}
		});
	}

	public void selectAktivitaet(final Aktivitaet aktivitaet) {
		// Two nested invokeLater calls order three steps. The notes tab is selected first, then
		// the activity's object is loaded into it, and only in a later event is the activity
		// selected, so the selection follows whatever the object change queued.
		final TabNotizen tabNotizen = getVorgangTabbedPane().getTabNotizen();
		getVorgangTabbedPane().setSelectedComponent(tabNotizen);
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				tabNotizen.setPersistentEMPSObject(aktivitaet.getObject());
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						tabNotizen.selectAktivitaet(aktivitaet);
					}
				});
			}
		});
	}

	public void expandPanelForNewQuery() {
		getVorgangTabbedPane().expandPanelForNewQuery();
	}

	public void fillQueryTabbedPane() {
		getVorgangTabbedPane().fill();
	}

	public void showProjekt(boolean updateData) {
		CardLayout cl = (CardLayout) getCenterPanel().getLayout();
		cl.show(getCenterPanel(), getProjektTabbedPane().getName());

		// With false, the card switches but the project pane keeps its current content.
		if (updateData) {
			getProjektTabbedPane().fill();
		}
	}

	public void showQueryType() {
		CardLayout cl = (CardLayout) getCenterPanel().getLayout();
		cl.show(getCenterPanel(), getQueryTypeTabbedPane().getName());
		getQueryTypeTabbedPane().fill();
	}

	public void showQueryStatus() {
		CardLayout cl = (CardLayout) getCenterPanel().getLayout();
		cl.show(getCenterPanel(), getQueryStatusTypeTabbedPane().getName());
		getQueryStatusTypeTabbedPane().fill();
	}

	public void showEmptyPanel() {
		CardLayout cl = (CardLayout) getCenterPanel().getLayout();
		cl.show(getCenterPanel(), getEmptyPanel().getName());
	}

	protected JPanel getEmptyPanel() {
		if (clearPanel == null) {
			clearPanel = new JPanel(new BorderLayout());
			clearPanel.setName("clear");
			ModulLabel ml = new ModulLabel(controller.getLauncher(), controller.getAam());
			clearPanel.add(ml, BorderLayout.CENTER);
		}
		return clearPanel;
	}

	private VorgangstypTabbedPane getQueryTypeTabbedPane() {
		if (queryTypeTabbedPane == null) {
			queryTypeTabbedPane = new VorgangstypTabbedPane(controller);
		}
		return queryTypeTabbedPane;
	}

	private VorgangsstatusTabbedPane getQueryStatusTypeTabbedPane() {
		if (queryStatusTypeTabbedPane == null) {
			queryStatusTypeTabbedPane = new VorgangsstatusTabbedPane(controller);
		}
		return queryStatusTypeTabbedPane;
	}

	/**
	 * Protected so a subclass card panel can reuse the same query pane; the other panes are only
	 * created by the base getCenterPanel and show methods.
	 */
	protected VorgangTabbedPane getVorgangTabbedPane() {
		if (queryTabbedPane == null) {
			queryTabbedPane = new VorgangTabbedPane(controller);
		}
		return queryTabbedPane;
	}

	private AemProjektTabbedPane getProjektTabbedPane() {
		if (projektTabbedPane == null) {
			projektTabbedPane = new AemProjektTabbedPane(controller);
		}
		return projektTabbedPane;
	}

	/*
	 * Wird zurueckgegeben und modifiziert
	 */
	public JSplitPane getMainSplitPane() {
		if (mainSplit == null) {
			mainSplit = new JSplitPane();
			JMABScrollPane treeSp = new JMABScrollPane(controller.getLauncher(), getTree());

			mainSplit.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
			mainSplit.setLeftComponent(treeSp);
			mainSplit.setRightComponent(getCenterPanel());
		}

		return mainSplit;
	}

	public JEMPSTree getTree() {
		if(tree == null) {
			tree = new JEMPSTree(true) {
				// A node with a real object returns it, and sources that are not tree nodes pass
				// through unchanged. A node without one is resolved from its user data. With a
				// STATUS entry it becomes the virtual status node under the virtual query-type
				// node for that project and type. With only a QUERY_TYPE entry it becomes the
				// query-type node itself. Otherwise it returns null.
				protected Object getRealObject(Object source) {
					if(source instanceof SimpleTreeNode) {
						SimpleTreeNode simpleTreeNode = (SimpleTreeNode)source;
						Object realObject = simpleTreeNode.getRealObject();
						if(realObject == null) {
							@SuppressWarnings("unchecked")
							Map<?, ?> userData = simpleTreeNode.getUserData();
							if(userData != null) {
								// STATUS is tested first because the status branch also reads
								// PROJEKT and QUERY_TYPE from the same map; a map holding both
								// keys would otherwise resolve to the type node.
								if(userData.containsKey(AamTreeModelProjekt.UserDataKey.STATUS)) {
									VirtuellerKnotenQueryTypeForProject knotenType = VirtuellerKnotenQueryTypeForProject.getOrCreateInstance((ProjektElement)userData.get(AamTreeModelProjekt.UserDataKey.PROJEKT), (ProjectQueryType)userData.get(AamTreeModelProjekt.UserDataKey.QUERY_TYPE), controller.getDataServer().getObjectStore());
									return VirtuellerKnotenQueryStatusForTypeForProject.getOrCreateInstance(knotenType, (ProjectQueryStatus)userData.get(AamTreeModelProjekt.UserDataKey.STATUS), controller.getDataServer().getObjectStore());
								}
								else if(userData.containsKey(AamTreeModelProjekt.UserDataKey.QUERY_TYPE))
									return VirtuellerKnotenQueryTypeForProject.getOrCreateInstance((ProjektElement)userData.get(AamTreeModelProjekt.UserDataKey.PROJEKT), (ProjectQueryType)userData.get(AamTreeModelProjekt.UserDataKey.QUERY_TYPE), controller.getDataServer().getObjectStore());
							}
						}
						return realObject;
					}
					else
						return source;
				}
			};
			tree.setModel(getTreeModel());
			tree.setCellRenderer(new SimpleTreeCellRenderer(controller.getDataServer(), controller.getGraphic(), null));
			tree.setRrmLauncher(controller.getLauncher());
		}

		return tree;
	}

	private JPanel getTopPanel() {
		if (topPanel == null) {
			topPanel = new JPanel(new BorderLayout());
		}

		return topPanel;
	}

	/**
	 * Reads topPanel directly rather than through getTopPanel, so init must have run first.
	 */
	public void addMenuBar(MenuBar menuBar) {
		topPanel.add(menuBar, BorderLayout.NORTH);
	}

	public void addToolbar(AamToolBar toolBar) {
		topPanel.add(toolBar, BorderLayout.SOUTH);
	}

	/**
	 * Goes into the frame's own south region, below the split pane that init places in the center.
	 */
	public void setStatusBar(AamStatusBar statusBar) {
		add(statusBar, BorderLayout.SOUTH);
	}

	public void setTreeKontextmenue(AamTreeKontextmenue menue) {
		getTree().setKontextmenue(menue);
	}

	public SimpleTreeModel getTreeModel() {
		// Fetched on the first call for the controller's reference project and returned from the
		// field afterwards.
		if(treeModel == null)
			treeModel = controller.getDataServer().getPM().getTreeModelAAMProjekt(controller.getReferenzProjekt());
		return treeModel;
	}

}
