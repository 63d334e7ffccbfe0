/*
 * Builds the Swing window of the QFE module: a toolbar on top and a split pane whose left side
 * holds a search panel over a scrollable tree. It also builds a context menu for that tree. The
 * constructor assembles the layout and applies a WindowState read from the given Properties, or
 * else centres the frame at 80% of the screen. Callers then wire in behaviour through the setters
 * and listener methods: actions for the menu items (several shared with the toolbar), the tree
 * model and renderer, and the right component of the split pane. Tree selection and root expansion
 * run later on the Swing event queue, and saveProperties writes the window state back into the
 * same Properties.
 */
package de.belnevex.emps.qfe;

import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.util.MinimumFrameSizeComponentListener;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABTextField;
import de.belnevex.base.util.splitPaneLimiter.SplitPaneInterface;
import de.belnevex.base.util.splitPaneLimiter.SplitPaneLimiter;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.renderer.SkillsTreeRenderer;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.MouseListener;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.FocusManager;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * In dieser Klasse wird das GUI für das QFE-Modul zusammengebaut. Zusätzlich wird
 * auch der Kontextmenü-Reiter zusammengebaut.
 * 
 */
public class View extends JMABFrame implements SplitPaneInterface {

	private SimpleTreeModel lnkTreeModel;
	/**
	 * Read in the constructor and written in saveProperties; when null, both skip window-state
	 * handling.
	 */
	private final Properties properties;
	/**
	 * Filled lazily by getFocusOwner on first use.
	 */
	protected FocusManager manager;

	// Verschiedene GUI Komponenten
	private final JEMPSTree tree;
	private final JSplitPane splitPane;
	private final JPanel exitPanel;

	private final JMABButton searchButton;
	private final JMABButton exitButton;
	private final JMABTextField searchField;

	// Verschiedene MenuItems für das Kontextmenu
	private final JPopupMenu contextMenu;
	private final JMABMenuItem teilBaumOeffnen;
	private final JMABMenuItem teilBaumSchliessen;
	/**
	 * Each of these items gets its action from a setter that also hands the same action to the
	 * toolbar.
	 */
	private final JMABMenuItem sItem;
	private final JMABMenuItem seItem;
	private final JMABMenuItem deleteItem;
	private final JMABMenuItem excelExportItem;

	// Eine Toolbar
	private final QfeToolBar toolBar;

	private final LauncherInterface launcherInterface;
	private final Qfe lnkQfe;
	/**
	 * One listener instance is attached to the left component and to each right component
	 * installed through setRightComponent.
	 */
	private final ComponentListener splitPaneLimiter;

	/**
	 * Konstruktor
	 * 
	 * @param launcherInterface
	 * @param newPro
	 * @param nameLength
	 * @param qfe
	 * 
	 * @see Qfe
	 */
	public View(LauncherInterface launcherInterface, Properties newPro, int nameLength, Qfe qfe) {
		this.launcherInterface = launcherInterface;
		this.lnkQfe = qfe;
		this.properties = newPro;
		
		// Title is the translated module name followed by the logged-on user.
		setTitle(this.launcherInterface.translateModul("QFE") + " - " //$NON-NLS-1$ //$NON-NLS-2$
				+ this.launcherInterface.getLoggedOnUserString());
		setIconImage(this.launcherInterface.getIconsForModul("QFE").getImage()); //$NON-NLS-1$
		setLayout(new BorderLayout());

		contextMenu = new JPopupMenu();
		teilBaumOeffnen = new JMABMenuItem(launcherInterface);
		// Both subtree items carry the same id as the tree itself.
		teilBaumOeffnen.setEMPSModulAbbildId("M_QFE.D_JTBaum"); //$NON-NLS-1$
		teilBaumSchliessen = new JMABMenuItem(launcherInterface);
		teilBaumSchliessen.setEMPSModulAbbildId("M_QFE.D_JTBaum"); //$NON-NLS-1$
		deleteItem = new JMABMenuItem(launcherInterface);
		deleteItem.setEMPSModulAbbildId("M_QFE.A_Aktionen.A_JMDelete"); //$NON-NLS-1$
		sItem = new JMABMenuItem(launcherInterface);
		sItem.setEMPSModulAbbildId("M_QFE.A_Aktionen.A_JMSkill"); //$NON-NLS-1$
		seItem = new JMABMenuItem(launcherInterface);
		seItem.setEMPSModulAbbildId("M_QFE.A_Aktionen.A_JMSkillClass"); //$NON-NLS-1$
		excelExportItem = new JMABMenuItem(launcherInterface);
		excelExportItem.setEMPSModulAbbildId("M_QFE.A_Aktionen.A_JMExcelExport"); //$NON-NLS-1$

		contextMenu.add(teilBaumOeffnen);
		contextMenu.add(teilBaumSchliessen);
		contextMenu.add(new JSeparator());
		contextMenu.add(seItem);
		contextMenu.add(sItem);
		contextMenu.add(deleteItem);
		contextMenu.add(new JSeparator());
		contextMenu.add(excelExportItem);

		// the search field
		int gap = 3; // this is the default space size
		// Columns are gap, stretching field, 5 px spacer, button at preferred width, gap; rows are
		// gap, preferred, gap. So cell 1,1 widens with the panel while cell 3,1 keeps the button's
		// size.
		double[][] size = { { gap, TableLayout.FILL, 5, TableLayout.PREFERRED, gap }, { gap, TableLayout.PREFERRED, gap } };
		JMABPanel searchPanel = new JMABPanel(launcherInterface, new TableLayout(size));
		searchPanel.setEMPSModulAbbildId("M_QFE.F_JPSuche"); //$NON-NLS-1$
		searchPanel.setBorder(BorderFactory.createTitledBorder(this.launcherInterface.getTranslator().translate("Suche"))); // NOI18N //$NON-NLS-1$
		searchField = new JMABTextField(launcherInterface);		
		searchField.setEMPSModulAbbildId("M_QFE.F_JPSuche"); //$NON-NLS-1$
		searchButton = new JMABButton(launcherInterface, this.launcherInterface.getGraphic().getIconsForNavigation().getSearch()); // NOI18N //$NON-NLS-1$
		searchButton.setEMPSModulAbbildId("M_QFE.F_JPSuche"); //$NON-NLS-1$
		// Fixed 23x23 keeps the icon button square next to the field.
		searchButton.setPreferredSize(new Dimension(23, 23));
		searchPanel.add(searchField, "1,1,"); //$NON-NLS-1$
		searchPanel.add(searchButton, "3,1,"); //$NON-NLS-1$

		// the tree is in the left component of the splitPane
		tree = new JEMPSTree( false );
		tree.setEMPSModulAbbildId("M_QFE.D_JTBaum"); //$NON-NLS-1$
		tree.setShowsRootHandles(true);

		TreeSelectionModel tsm = new DefaultTreeSelectionModel();
		// Single selection means getLastSelectedPathComponent refers to exactly one node.
		tsm.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.setSelectionModel(tsm);
		tree.setBorder(BorderFactory.createTitledBorder(this.launcherInterface.getTranslator().translate("Auswahl"))); //$NON-NLS-1$
		// A JTree shows renderer tooltips only after it is registered with the ToolTipManager.
		ToolTipManager.sharedInstance().registerComponent(tree);

		add(tree, BorderLayout.WEST);
		// the scroll pane takes the tree over from the frame
		JScrollPane scrollPane = new JScrollPane(tree);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

		JPanel treePanel = new JPanel(new BorderLayout());
		treePanel.add(scrollPane, BorderLayout.CENTER);
		treePanel.add(searchPanel, BorderLayout.NORTH);

		// now the hierarchy of splitPanes is set
		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treePanel, null);
		// the Toolbar is in the top component of the borderlayout
		toolBar = new QfeToolBar(launcherInterface);

		add(splitPane, BorderLayout.CENTER);
		add(toolBar, BorderLayout.NORTH);

		exitPanel = new JPanel();
		exitButton = new JMABButton(launcherInterface);
		exitButton.setFocusable(false);
		exitPanel.add(exitButton);
		// Keeps the frame from shrinking below 500x425.
		addComponentListener(new MinimumFrameSizeComponentListener(500, 425));
		
		splitPaneLimiter = new SplitPaneLimiter(this);
		// The right component gets the same listener in setRightComponent, since it is null here.
		splitPane.getLeftComponent().addComponentListener(splitPaneLimiter);

		WindowState windowState = null;
		// The default branch below runs when there are no properties or when WindowState.create
		// returns null.
		if (getProperties() != null) {
			windowState = WindowState.create(getProperties());
		}

		if (windowState != null) {
			windowState.apply(this);
		}
		// Wenn kein windowState gesetzt ist (Properties) dann wird ein kleiner Init für QFE definiert.
		else {
			int width = getWidth();
			int height = getHeight();
			int locationX = 0;
			int locationY = 0;
			int dividerLocation = 330;

			Toolkit defaultToolkit = Toolkit.getDefaultToolkit();
			double w = defaultToolkit.getScreenSize().getWidth();
			double h = defaultToolkit.getScreenSize().getHeight();

			// Example: on a 1920x1080 screen this gives 1536x864, and the location below becomes
			// (960-768, 540-432) = (192, 108), centring the frame.
			width = (int)((w / 10) * 8);
			height = (int)((h / 10) * 8);

			locationX = (int)((w / 2) - (width / 2.0));
			locationY = (int)((h / 2) - (height / 2.0)); 

			setBounds(locationX, locationY, width, height);
			// The fixed 330 px divider is set only here; a stored WindowState supplies its own
			// layout.
			splitPane.setDividerLocation(dividerLocation);
		}
	}

	public String getSearchString() {
		return searchField.getText();
	}

	public void setActionToExitButton(AbstractAction action) {
		exitButton.setAction(action);
	}

	public void addSearchFieldListener(ActionListener al) {
		searchField.addActionListener(al);
	}

	public void removeSearchFieldListener(ActionListener al) {
		searchField.removeActionListener(al);
	}

	public void addSearchButtonListener(ActionListener al) {
		searchButton.addActionListener(al);
	}

	public void removeSearchButtonListener(ActionListener al) {
		searchButton.removeActionListener(al);
	}

	@Override
	public Component getFocusOwner() {
		// The focus owner comes from the current global FocusManager, not only from this frame.
		if (manager == null) {
			manager = FocusManager.getCurrentManager();
		}
		return manager.getFocusOwner();
	}

	@Override
	public void transferFocus() {
		// Requires some component to hold focus; getFocusOwner returns null otherwise.
		getFocusOwner().transferFocus();
	}

	public void addMenuBar(JMenuBar menuBar) {
		setJMenuBar(menuBar);
	}

	public void addExitPanel() {
		// The exit panel appears only after this call; its button gets its action from
		// setActionToExitButton.
		add(exitPanel, BorderLayout.SOUTH);
	}

	public void setRightComponent(Component rightComponent) {
		// Detach the limiter from the outgoing component so it no longer reacts to a component
		// that has left the split pane.
		if (splitPane.getRightComponent() != null) {
			splitPane.getRightComponent().removeComponentListener(splitPaneLimiter);
		}
		// The divider position is saved and re-applied so that swapping the right side keeps it
		// where it was.
		int dividerLocation = splitPane.getDividerLocation();
		splitPane.setRightComponent(rightComponent);
		splitPane.setDividerLocation(dividerLocation);
		// The new component must not be null, because the limiter is attached to it here.
		splitPane.getRightComponent().addComponentListener(splitPaneLimiter);
	}

	public void setModel(SimpleTreeModel treeModel) {
		// Kept so setSelectionToRoot can reach the root.
		lnkTreeModel = treeModel;
		tree.setModel(lnkTreeModel);
	}

	public void setCellRenderer(SkillsTreeRenderer newRenderer) {
		tree.setCellRenderer(newRenderer);
	}

	public void setTreeSelectionListener(TreeSelectionListener newListener) {
		// Adds rather than replaces: each call registers another listener.
		tree.addTreeSelectionListener(newListener);
	}

	public void ensureRootExpanded() {
		// Deferred to the event queue so it runs after pending tree updates; the root path
		// consists only of the model's root node.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				TreePath root = new TreePath(tree.getModel().getRoot());
				if (!tree.isExpanded(root)) {
					tree.expandPath(root);
				}
			}
		});
	}

	public Object getLastSelectedPathComponent() {
		if (tree != null) {
			return tree.getLastSelectedPathComponent();
		}
		else {
			return null;
		}
	}

	/**
	 * Selection is queued on the event thread, so it takes effect after the current event
	 * finishes.
	 */
	public void setSelectionPath(final PersistentEMPSObject theObject) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				tree.selectObject(theObject);
			}
		});
	}

	public void setSelectionToRoot() {
		// Requires setModel first; the root is unwrapped with getRealObject and must be a
		// PersistentEMPSObject.
		setSelectionPath((PersistentEMPSObject)SimpleTreeModel.getRealObject(lnkTreeModel.getRoot()));
	}

	public void staticContextMenu(boolean tbOpen, boolean tgClose, boolean seItem, boolean sItem, boolean deleteItem) {
		teilBaumOeffnen.setEnabled(tbOpen);
		teilBaumSchliessen.setEnabled(tgClose);
		// The parameters shadow the fields, hence this. Each item is disabled first and re-enabled
		// only when its flag is true, so its final state equals the flag.
		this.seItem.setEnabled(false);
		this.sItem.setEnabled(false);
		this.deleteItem.setEnabled(false);
		if (seItem) {
			this.seItem.setEnabled(true);
		}
		if (sItem) {
			this.sItem.setEnabled(true);
		}
		if (deleteItem) {
			this.deleteItem.setEnabled(true);
		}
	}

	public void addContextMenuListener(MouseListener newListener) {
		tree.addMouseListener(newListener);
	}

	public TreePath getPathForLocation(int x, int y) {
		return tree.getPathForLocation(x, y);
	}

	public void showContextMenu(int x, int y) {
		// x and y are in tree coordinates, as delivered by the mouse listeners added to the tree.
		contextMenu.show(tree, x, y);
	}

	public void setAddSEAction(AbstractAction action) {
		seItem.setAction(action);
		// Menu item and toolbar share one action object, so enabling or disabling the action
		// affects both.
		toolBar.setAddSkillClassAction(action);
	}

	public void setAddSkillsAction(AbstractAction action) {
		sItem.setAction(action);
		toolBar.setAddSkillAction(action);
	}

	public void setDeleteSkillsAction(AbstractAction action) {
		deleteItem.setAction(action);
		toolBar.setDeleteAction(action);
	}

	public void setExcelExportAction(AbstractAction action) {
		excelExportItem.setAction(action);
		toolBar.setExcelExportAction(action);
	}

	public void setOpenSettingsAction(AbstractAction action) {
		// Settings has no context-menu entry, only the toolbar button.
		toolBar.setSettingsAction(action);
	}

	public JEMPSTree getTree() {
		return tree;
	}

	public void setTeilBaumOeffnenAction(AbstractAction action) {
		teilBaumOeffnen.setAction(action);
	}

	public void setTeilBaumSchliessenAction(AbstractAction action) {
		teilBaumSchliessen.setAction(action);
	}

	public Properties getProperties() {
		return properties;
	}

	public void saveProperties() {
		if (getProperties() != null) {
			// The state is taken from the frame as it is now and stored in the same Properties the
			// constructor read.
			WindowState.create(this).save(getProperties());
		}
	}
	
	public JSplitPane getSplitPane() {
		return splitPane;
	}
}
