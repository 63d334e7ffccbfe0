/*
 * Builds the module's main panel: a toolbar row on top and a horizontal split pane below, with
 * tabbed operative and archive trees on the left and an MpcTabbedPane on the right. Trees and
 * tabbed panes are created lazily by their getters and then cached. Any tree selection change or
 * tree tab switch calls update(null), which only refreshes the right pane; update with an object
 * first switches to the matching tab and selects the object there. The current tree, scroll pane
 * and object all follow the tree tab index, where 0 means operative.
 */
package de.belnevex.emps.mpc;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.splitpane.AscSplitPane;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.mpc.MpcHashMap;

import javax.swing.JSplitPane;
import javax.swing.ToolTipManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeSelectionModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MpcGui extends EMPSPanel {
	private static final Logger log = LoggerFactory.getLogger(MpcGui.class);
	private final Mpc mpc;

	private MpcToolBar mpcToolBar;
	private MpcMenuBar menuBar;
	private MpcTabbedPane mpcTabbedPane;

	private JSplitPane splitpane_links_rechts;
	private JEMPSTree operativTree;
	private JEMPSTree archivTree;

	private JxTabbedPane jxTabbedTreePane;
	private JxScrollPane operativTreeScrollPane;
	private JxScrollPane archivTreeScrollPane;
	private JMABPanel archivPanel;
	private JMABPanel operativPanel;

	/**
	 * Created once per GUI and shared with package classes through getMpcHashMap.
	 */
	private final MpcHashMap mpcHashMap;

	/**
	 * initComponents must run first because initLayout adds the menu bar and toolbar it creates.
	 */
	public MpcGui(LauncherInterface launcher, Mpc mpc) {
		super(launcher);
		this.mpc = mpc;
		this.mpcHashMap = new MpcHashMap();

		initComponents();
		initLayout();
	}

	private void initComponents() {
		if (menuBar == null) {
			menuBar = new MpcMenuBar(launcher, this);
		}

		if (mpcToolBar == null) {
			mpcToolBar = new MpcToolBar(launcher, this);
		}
	}

	/**
	 * Both trees are set up the same way and differ only in the flag passed to getTreeModelMPC.
	 * Row 0 is selected before the listener is attached, so this first selection does not trigger
	 * an update.
	 */
	public JEMPSTree getTree(boolean operativ) {
		if (operativ) {
			if (operativTree == null) {
				operativTree = new JEMPSTree(true);
				operativTree.setRowHeight(22);
				operativTree.setModel(server.getPM().getTreeModelMPC(null, true));
				operativTree.setSelectionRow(0);
				operativTree.setCellRenderer(new SimpleTreeCellRenderer(server, launcher.getGraphic(), null));
				// Single selection keeps getSelectedObject tied to one node.
				operativTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
				ToolTipManager.sharedInstance().registerComponent(operativTree);

				operativTree.addTreeSelectionListener(new TreeSelectionListener() {

					@Override
					public void valueChanged(TreeSelectionEvent e) {
						// Passing null skips tab switching and only refreshes the right pane.
						update((PersistentEMPSObject) null);
					}
				});
			}
			return operativTree;

		} else {
			if (archivTree == null) {
				archivTree = new JEMPSTree(true);
				archivTree.setRowHeight(22);
				archivTree.setModel(server.getPM().getTreeModelMPC(null, false));
				archivTree.setSelectionRow(0);
				archivTree.setCellRenderer(new SimpleTreeCellRenderer(server, launcher.getGraphic(), null));
				archivTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
				ToolTipManager.sharedInstance().registerComponent(archivTree);

				archivTree.addTreeSelectionListener(new TreeSelectionListener() {
					@Override
					public void valueChanged(TreeSelectionEvent e) {
						update((PersistentEMPSObject) null);
					}
				});
			}
			return archivTree;
		}
	}

	/**
	 * The menu bar goes on the owning frame, not on this panel. The table has one fill column and
	 * three rows: 26 px for the toolbar, fill for the split pane, and a 30 px bottom row that
	 * nothing is added to here.
	 */
	private void initLayout() {
		mpc.setJMenuBar(menuBar);

		splitpane_links_rechts = new AscSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		splitpane_links_rechts.setLeftComponent(getTreeTabbedPane());
		splitpane_links_rechts.setRightComponent(getTabbedPane());
		splitpane_links_rechts.setContinuousLayout(true);
		// With the frame's initial 700 px width, this leaves roughly 300 px for the right pane.
		splitpane_links_rechts.setDividerLocation(400);

		setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { 26, TableLayout.FILL, 30 } }));

		add(mpcToolBar, "0,0");
		add(splitpane_links_rechts, "0,1");

	}

	/**
	 * Tree nodes are unwrapped to their real object, and a personal node to its Ordnungsknoten, so
	 * the permission check runs against the underlying node.
	 */
	public boolean isObjectReadable(Object obj) {
		if (obj instanceof SimpleTreeNode) {
			obj = ((SimpleTreeNode) obj).getRealObject();
			if (obj instanceof PersoenlicherOrdnungsknoten) {
				obj = ((PersoenlicherOrdnungsknoten) obj).getOrdnungsknoten();
			}
		}
		return launcher.getRechtForOberflaechenElement("m_pjm.l_projekt.l_kosten", null, obj).isReadable();
	}

	/**
	 * Tab 0 holds the operative tree and tab 1 the archive tree; isOperativView and update depend
	 * on this order.
	 */
	private JxTabbedPane getTreeTabbedPane() {
		if (jxTabbedTreePane == null) {
			jxTabbedTreePane = new JxTabbedPane(launcher);

			operativPanel = new JMABPanel(launcher, new TableLayout(new double[][] { { TableLayout.FILL }, { 20, TableLayout.FILL } }));
			operativTreeScrollPane = new JxScrollPane(launcher, getTree(true));
			JMABLabel operativLabel = new JMABLabel(launcher, tr("Operativer Bereich"));
			operativPanel.add(operativLabel, "0,0");
			operativPanel.add(operativTreeScrollPane, "0,1");

			archivPanel = new JMABPanel(launcher, new TableLayout(new double[][] { { TableLayout.FILL }, { 22, TableLayout.FILL } }));
			archivTreeScrollPane = new JxScrollPane(launcher, getTree(false));
			JMABLabel archivLabel = new JMABLabel(launcher, tr("Archiv Bereich"));
			archivPanel.add(archivLabel, "0,0");
			archivPanel.add(archivTreeScrollPane, "0,1");

			jxTabbedTreePane.addTab("", graphic.getIconsForProject().getTabOperativ(), operativPanel, tr("operative Projekte"));
			jxTabbedTreePane.addTab("", graphic.getIconsForProject().getTabArchiviert(), archivPanel, tr("archivierte Projekte"));
			jxTabbedTreePane.addChangeListener(new ChangeListener() {

				@Override
				public void stateChanged(ChangeEvent e) {
					// Swing fires this only when the index actually changes, so a tab switch made
					// in update refreshes the right pane before the object is selected.
					log.info("{}", jxTabbedTreePane.getSelectedIndex());
					update((PersistentEMPSObject) null);
				}
			});
		}
		return jxTabbedTreePane;
	}

	public JxScrollPane getCurrentScrollPane() {
		// The scroll pane fields are set by getTreeTabbedPane, which initLayout already calls in
		// the constructor.
		return isOperativView() ? operativTreeScrollPane : archivTreeScrollPane;
	}

	public JEMPSTree getCurrentTree() {
		return isOperativView() ? operativTree : archivTree;
	}

	public boolean isOperativView() {
		// Calls the getter rather than the field, so the tabbed pane is built if it does not exist
		// yet.
		return getTreeTabbedPane().getSelectedIndex() == 0;
	}

	private MpcTabbedPane getTabbedPane() {
		if (mpcTabbedPane == null) {
			mpcTabbedPane = new MpcTabbedPane(launcher, this);
		}
		return mpcTabbedPane;
	}

	/**
	 * Only an Ordnungsknoten or a personal node can move the view to the archive; every other
	 * object type is treated as operative. For example, an Ordnungsknoten whose isOperativKnoten
	 * is false selects tab 1 and is selected in the archive tree. The right pane is refreshed in
	 * every case.
	 */
	public void update(PersistentEMPSObject object) {
		if (object != null) {
			boolean isOperativ = true;
			if (object instanceof Ordnungsknoten) {
				Ordnungsknoten ok = (Ordnungsknoten) object;
				isOperativ = ok.isOperativKnoten();
			} else if (object instanceof PersoenlicherOrdnungsknoten) {
				isOperativ = ((PersoenlicherOrdnungsknoten) object).getOrdnungsknoten().isOperativKnoten();
			}
			getTreeTabbedPane().setSelectedIndex(isOperativ ? 0 : 1);

			if (isOperativ) {
				getTree(true).selectObject(object);
			} else {
				getTree(false).selectObject(object);
			}
		}
		getTabbedPane().update(true);
	}

	MpcHashMap getMpcHashMap() {
		return this.mpcHashMap;
	}

	public Mpc getMpc() {
		return this.mpc;
	}

	public int getDividerLocation() {
		if (splitpane_links_rechts != null) {
			return splitpane_links_rechts.getDividerLocation();
		}
		// 200 is returned only while the split pane has not been built yet.
		return 200;
	}

	public PersistentEMPSObject getCurrentObject() {
		// Both trees exist once the constructor has built the tree tabs, so the tree matching the
		// selected tab can be read directly.
		if (isOperativView()) {
			return operativTree.getSelectedObject();
		} else {
			return archivTree.getSelectedObject();
		}
	}

}
