/*
 * Builds the MPC main panel: a toolbar on top, and below it a horizontal split with two tabbed
 * project trees on the left (operative, archived) and an MpcTabbedPane on the right; the menu bar
 * is set on the Mpc window. Trees, tab panes and bars are created lazily and cached in fields.
 * Selecting in either tree or switching tabs calls update(null), which only refreshes the
 * right-hand tabbed pane. update(object) with a non-null object first switches to the tab that
 * matches the object's operative flag and selects it in that tree. initComponents must run before
 * initLayout, because initLayout places the menu bar and toolbar it creates.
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

/**
 * Das Panel der MPC
 */
public class MpcGui extends EMPSPanel {

	private static final Logger log = LoggerFactory.getLogger(MpcGui.class);
	private final Mpc mpc;
	private MpcToolBar mpcToolBar;
	private MpcMenuBar menuBar;
	private MpcTabbedPane mpcTabbedPane;

	private JSplitPane splitpane_links_rechts;
	private JEMPSTree operativTree, archivTree;
	private JxTabbedPane jxTabbedTreePane;


	private JxScrollPane operativTreeScrollPane;
	private JxScrollPane archivTreeScrollPane;
	private JMABPanel archivPanel;
	private JMABPanel operativPanel;


	/**
	 * One map per panel, handed to package classes through getMpcHashMap.
	 */
	private final MpcHashMap mpcHashMap = new MpcHashMap();




	/**
	 * Der Konstruktor der MPCPanels
	 *
	 * @param launcher
	 * @param mpc
	 */
	public MpcGui(LauncherInterface launcher, Mpc mpc) {
		// super(launcher) has to come first because initComponents and initLayout both use the
		// launcher.
		super(launcher);
		this.mpc = mpc;
		initComponents();
		initLayout();
	}

	private void initComponents() {
		// The null checks leave already built bars in place if this runs again.
		if(menuBar == null) {
			menuBar   = new MpcMenuBar(launcher, this);
		}
		if (mpcToolBar == null){
			mpcToolBar= new MpcToolBar(launcher, this);
		}
	}

	/**
	 * Returns the cached operative tree for true and the archive tree for false, creating it on
	 * first use. Both trees are set up the same way; only the flag passed to getTreeModelMPC
	 * differs. Their listeners call update(null), so a selection change refreshes the right pane
	 * without changing any tree selection.
	 */
	public JEMPSTree getTree(boolean operativ) {
		if (operativ){
			if(operativTree == null){
				operativTree = new JEMPSTree(true);
				operativTree.setRowHeight(22);
				operativTree.setModel(server.getPM().getTreeModelMPC(null, true));
				// The first row is selected before the listener is added, so this initial
				// selection does not trigger update.
				operativTree.setSelectionRow(0);
				operativTree.setCellRenderer(new SimpleTreeCellRenderer(server, launcher.getGraphic(), null));
				operativTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
				// A JTree has to be registered with the ToolTipManager before it shows tooltips
				// from its cell renderer.
				ToolTipManager.sharedInstance().registerComponent(operativTree);
				operativTree.addTreeSelectionListener(new TreeSelectionListener() {

					@Override
					public void valueChanged(final TreeSelectionEvent e) {
						update((PersistentEMPSObject)null);
					}
				});
			}
			return operativTree;
		}
		else{
			if (archivTree==null){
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
						update((PersistentEMPSObject)null);

					}
				});
			}
		}
		return archivTree;
	}


	private void initLayout() {
		mpc.setJMenuBar(menuBar);

		// The divider starts 400 px from the left edge. Of the three layout rows (26 px, fill, 30
		// px), only the first two get a component, so the bottom 30 px stay empty.
		splitpane_links_rechts = new AscSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		splitpane_links_rechts.setLeftComponent(getTreeTabbedPane());
		splitpane_links_rechts.setRightComponent(getTabbedPane());
		splitpane_links_rechts.setContinuousLayout(true);
		splitpane_links_rechts.setDividerLocation(400);
		setLayout(new TableLayout(new double[][] { { TableLayout.FILL },
				{ 26, TableLayout.FILL, 30 } }));
		this.add(mpcToolBar,    "0,0");
		this.add(splitpane_links_rechts, 						 "0,1");
	}


	/**
	 * A tree node is unwrapped to its real object, and a personal node is unwrapped further to the
	 * Ordnungsknoten it wraps. The right is then checked for that object; any other object is
	 * checked as passed.
	 */
	public boolean isObjectReadable(Object obj) {
		if(obj instanceof SimpleTreeNode) {
			obj = ((SimpleTreeNode)obj).getRealObject();

			if(obj instanceof PersoenlicherOrdnungsknoten) {
				obj = ((PersoenlicherOrdnungsknoten)obj).getOrdnungsknoten();
			}
		}

		return launcher.getRechtForOberflaechenElement("m_pjm.l_projekt.l_kosten", null, obj).isReadable();
	}


	/**
	 * Tab 0 is operative and tab 1 is archive; isOperativView depends on this order. Both tabs
	 * have an empty title and are identified by icon and tooltip. Building this pane also creates
	 * both trees through getTree.
	 */
	private JxTabbedPane getTreeTabbedPane() {
		if (jxTabbedTreePane == null){
			jxTabbedTreePane= new JxTabbedPane(launcher);
			operativPanel = new JMABPanel(launcher, new TableLayout(new double[][] { { TableLayout.FILL }, { 20, TableLayout.FILL } }));
			operativTreeScrollPane = new JxScrollPane(launcher,getTree(true));
			JMABLabel operativLabel = new JMABLabel(launcher,tr("Operativer Bereich"));
			operativPanel.add(operativLabel, "0,0");
			operativPanel.add(operativTreeScrollPane, "0,1");

			archivPanel = new JMABPanel(launcher, new TableLayout(new double[][] { { TableLayout.FILL }, { 22, TableLayout.FILL } }));
			archivTreeScrollPane = new JxScrollPane(launcher,getTree(false));
			JMABLabel archivLabel = new JMABLabel(launcher,tr("Archiv Bereich"));
			archivPanel.add(archivLabel, "0,0");
			archivPanel.add(archivTreeScrollPane, "0,1");

			jxTabbedTreePane.addTab("", graphic.getIconsForProject().getTabOperativ(), operativPanel, tr("operative Projekte"));

			jxTabbedTreePane.addTab("", graphic.getIconsForProject().getTabArchiviert(), archivPanel, tr("archivierte Projekte"));

			jxTabbedTreePane.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					log.info("{}", jxTabbedTreePane.getSelectedIndex());
					update((PersistentEMPSObject)null);
				}
			});
		}
		return jxTabbedTreePane;
	}

	/**
	 * isOperativView runs first and builds the tree pane if needed, so the scroll-pane and tree
	 * fields are set before they are read.
	 */
	public JxScrollPane getCurrentScrollPane() {
		return isOperativView() ? operativTreeScrollPane : archivTreeScrollPane;
	}

	public JEMPSTree getCurrentTree() {
		return isOperativView() ? operativTree : archivTree;
	}

	public boolean isOperativView() {
		return getTreeTabbedPane().getSelectedIndex() == 0;
	}

	private MpcTabbedPane getTabbedPane() {
		if (mpcTabbedPane == null){
			mpcTabbedPane = new MpcTabbedPane(launcher, this);
		}
		return mpcTabbedPane;
	}


	/**
	 * The operative flag comes from an Ordnungsknoten itself or from the node a
	 * PersoenlicherOrdnungsknoten wraps; any other object counts as operative. Switching tabs and
	 * selecting in a tree can fire the listeners, and each of them calls update(null), so the
	 * right pane may be refreshed more than once per call.
	 */
	public void update(PersistentEMPSObject object) {
		if(object != null) {
			boolean isOperativ = true;
			if(object instanceof Ordnungsknoten) {
				Ordnungsknoten ok = (Ordnungsknoten) object;
				isOperativ = ok.isOperativKnoten();
			}else if(object instanceof PersoenlicherOrdnungsknoten) {
				isOperativ = ((PersoenlicherOrdnungsknoten) object).getOrdnungsknoten().isOperativKnoten();
			}

			getTreeTabbedPane().setSelectedIndex(isOperativ ? 0 : 1);

			if(isOperativ) {
				getTree(true).selectObject(object);
			}else {
				getTree(false).selectObject(object);
			}
		}
		getTabbedPane().update(true);
	}
	MpcHashMap getMpcHashMap(){
		return mpcHashMap;
	}

	public Mpc getMpc(){
		return mpc;
	}

	public int getDividerLocation(){
		if (splitpane_links_rechts!=null){
			return splitpane_links_rechts.getDividerLocation();
		}
		// This 200 px fallback is used only if the split pane has not been built yet.
		return 200;
	}

	/**
	 * Reads the tree fields directly. After the constructor has run, both trees exist because
	 * initLayout builds the tree pane.
	 */
	public PersistentEMPSObject getCurrentObject() {
		if (isOperativView()){
			return operativTree.getSelectedObject();
		}
		else{
			return archivTree.getSelectedObject();
		}
	}

}
