/*
 * Builds a single window with a tree on the left and a card panel on the right, where the card
 * shown depends on the type of the object picked. Picks in the tree and in the history menu both
 * go through setObject, which can record the object in the history and then switches the card and
 * hands the object to that card's panel. The window's size and position are read from the module's
 * properties when it is created and written back on close. It also listens to the data server and
 * selects objects this client created itself once the server reports them.
 */
package de.belnevex.emps.lae;

import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.ui.splitpane.AscSplitPane;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.HistoryMenuListener;
import de.belnevex.emps.base.ui.JxHistoryMenu2;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Stundensatz;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.models.tree.LAETreeModel;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class Lae extends JMABFrame implements ModuleInterface, EMPSObjectListener {

	private static final long serialVersionUID = 2984031710527433085L;

	/**
	 * The one shared frame; it is set by the first create call and never cleared in this class.
	 */
	private static Lae lae = null;

	/**
	 * Only the first call builds the frame, so later calls ignore their arguments and return the
	 * same frame; the saved window state is applied again on every call.
	 */
	public static Lae create(LauncherInterface launcher, Map<Integer, Object> moduleInterfaceMap) {
		if (lae == null) {
			lae = new Lae(launcher, moduleInterfaceMap);
		}
		lae.applyWindowState();
		return lae;
	}

	private final Properties properties;
	private final LauncherInterface launcher;

	private JMABScrollPane treeScrollPane;
	private LaeTree laeTree;
	private JMABPanel rightPanel;
	private LeistungsartPanel leistungsArtPanel;
	private StundensatzPanel stundensatzPanel;
	private CardLayout cl;
	private LaeTreeNodePanel laeTreeNodePanel;

	
	/**
	 * Each constant's toString is the key of one card added in getRightPanel; setObject uses the
	 * same keys to choose the card.
	 */
	private enum PANELS {
		LEISTUNGSARTPANEL,
		STUNDENSATZPANEL,
		XLEKO,
		LAETREENODE;
	}

	/**
	 * Starting width of the tree side of the split pane, in pixels.
	 */
	private final int dividerLoc = 200;
	private JSplitPane splitPane;
	private LeistungsartKostenstellePanel xLeKoPanel;

	private JxHistoryMenu2 mHistory;

	private LaeToolbar laeToolBar;

	private final WindowState windowState;

	private Lae(LauncherInterface launcher, final Map<Integer, Object> moduleInterfaceMap) {
		super();
		this.launcher = launcher;

		this.properties = launcher.getPropertiesForModule("LAE");
		setIconImage(launcher.getIconsForModul("LAE").getImage());
		setEMPSModulAbbildId("M_LAE");
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
		// LaeMenuBar calls getLaeTree, so the tree is built here, before initialize, and
		// initialize reuses it.
		setJMenuBar(new LaeMenuBar(this, launcher, this));
		initialize();
		// Default size and centring come first, so that a saved WindowState applied just after can
		// override them.
		setSize(new Dimension(700, 500));
		setLocationRelativeTo(null);

		windowState = WindowState.create(properties);
		applyWindowState();

		// Closing the window only reaches close() through the WindowAdapter above, which saves the
		// window state before disposing.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		// Runs after initialize, so the tree listener finds mHistory and the card layout in place
		// when it calls setObject.
		getLaeTree().setSelectionRow(0);

		// Notify all TreeSelectionListeners
		for (TreeSelectionListener l : getLaeTree().getJEMPSTreeSelectionListeners()) {
			// Each listener first gets an event with no path (LaeAbstractAction passes null on),
			// then one for the current selection, so listeners that were not told by
			// setSelectionRow still match the first row.
			l.valueChanged(new TreeSelectionEvent(getLaeTree(), (TreePath) null, false, null, null));
			l.valueChanged(new TreeSelectionEvent(getLaeTree(), getLaeTree().getSelectionPath(), false, null, null));
		}
		
		// Registered last, so objectCreated callbacks only arrive once the tree exists.
		launcher.getDataserver().addEMPSObjectListener(this);
	}
	
	private void applyWindowState() {
		// Skips when no window state is held.
		if(windowState != null) {
			windowState.apply(this);
		}
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		splitPane = new AscSplitPane();
		splitPane.setLeftComponent(getTreePanel());
		splitPane.setRightComponent(getRightPanel());
		splitPane.setContinuousLayout(true);
		splitPane.setDividerLocation(dividerLoc);

		// History entries are rooted at the data server's tree root; picking one calls setObject
		// with addToHistory false, so going back to an entry does not add it again.
		mHistory = new JxHistoryMenu2("LAE", (SimpleTreeNode) launcher.getDataserver().getTreeModelLae().getRoot(), launcher);
		mHistory.addHistoryMenuListener(new HistoryMenuListener() {
			@Override
			public void historyItemSelected(PersistentEMPSObject object) {
				setObject(object, false);
			}
		});

		laeToolBar = new LaeToolbar(this, launcher, getFrame(), getLaeTree(), mHistory);

		// One column that fills the width; rows are a 26-pixel toolbar, the split pane filling the
		// rest, and a 30-pixel bottom row that nothing is added to here.
		this.setLayout(new TableLayout(new double[][] { { TableLayout.FILL },
				{ 26, TableLayout.FILL, 30 } }));

		this.add(laeToolBar, "0,0");
		this.add(splitPane, "0,1");
	}

	/**
	 * Builds the card panel on first call and also creates cl, so setObject's cl.show needs this
	 * to have run first, which initialize does.
	 */
	private JMABPanel getRightPanel() {
		if (rightPanel == null) {
			cl = new CardLayout(5, 5);
			rightPanel = new JMABPanel(launcher, cl);
			rightPanel.add(getLeistungsArtPanel(), PANELS.LEISTUNGSARTPANEL.toString());
			rightPanel.add(getStundensatzPanel(), PANELS.STUNDENSATZPANEL.toString());
			rightPanel.add(getLaeTreeNodePanel(), PANELS.LAETREENODE.toString());
			// CardLayout shows the first card added, the Leistungsart panel, until setObject picks
			// another.
			rightPanel.add(getXLeKoPanel(), PANELS.XLEKO.toString());
		}
		return rightPanel;
	}

	/**
	 * Like the other panel getters, builds its panel once on first call, passing this frame as the
	 * parent.
	 */
	private LeistungsartKostenstellePanel getXLeKoPanel() {
		if (xLeKoPanel == null) {
			xLeKoPanel = new LeistungsartKostenstellePanel(this, launcher, getFrame());
		}
		return xLeKoPanel;

	}

	private LeistungsartPanel getLeistungsArtPanel() {
		if (leistungsArtPanel == null) {
			leistungsArtPanel = new LeistungsartPanel(this, launcher, getFrame());
		}
		return leistungsArtPanel;
	}

	private StundensatzPanel getStundensatzPanel() {
		if (stundensatzPanel == null) {
			stundensatzPanel = new StundensatzPanel(this, launcher, getFrame());
		}
		return stundensatzPanel;
	}

	private LaeTreeNodePanel getLaeTreeNodePanel() {
		if (laeTreeNodePanel == null) {
			laeTreeNodePanel = new LaeTreeNodePanel(launcher, getFrame());
		}
		return laeTreeNodePanel;
	}

	@Override
	public Component getComponent() {
		return null;
	}

	private Component getTreePanel() {
		if (treeScrollPane == null) {
			treeScrollPane = new JMABScrollPane(launcher, getLaeTree());
		}
		return treeScrollPane;
	}

	/**
	 * This method initializes laeTree
	 * 
	 * @return de.belnevex.emps.lae.LaeTree
	 */
	LaeTree getLaeTree() {
		if (laeTree == null) {
			laeTree = new LaeTree(launcher, this, launcher.getDataserver()
					.getTreeModelLae());
			laeTree.addTreeSelectionListener(new TreeSelectionListener() {
				@Override
				public void valueChanged(TreeSelectionEvent e) {
					PersistentEMPSObject obj = laeTree.getSelectedObject();
					// A node with a selected object goes to setObject and into the history.
					if (obj != null) {
						setObject(obj, true);
					} else {
						TreePath tp = laeTree.getSelectionPath();
						// An empty selection, such as when it is cleared, changes nothing.
						if (tp == null) {
							return;
						}
						SimpleTreeNode stn = (SimpleTreeNode) tp.getLastPathComponent();
						HashMap<Integer, Object> userData = (HashMap<Integer, Object>) stn.getUserData();
						// The user data entry under this key, if there is one, is passed to
						// setObject; setObject adds it to the history only if it is a
						// PersistentEMPSObject and shows a card only for the four types it checks.
						Object ud = userData.get(2397465);

						if (ud != null) {
							setObject(ud, true);
						}
					}
				}
			});
		}
		return laeTree;
	}

	/**
	 * The history is updated before the type check, so a PersistentEMPSObject of a type that
	 * matches no branch is still recorded while the card stays as it was. The first matching type
	 * wins: Activity, XLeistungsartKostenstelle, Stundensatz, then LAETREENODETYP. For example, a
	 * Stundensatz picked in the tree is added to the history, the STUNDENSATZPANEL card is shown
	 * and the panel gets that Stundensatz.
	 */
	protected void setObject(Object object, boolean addToHistory) {
		if (addToHistory && object instanceof PersistentEMPSObject) {
			mHistory.addHistoryElement((PersistentEMPSObject) object);
		}
		if (object instanceof Activity) {
			cl.show(getRightPanel(), PANELS.LEISTUNGSARTPANEL.toString());
			getLeistungsArtPanel().setLeistungsart((Activity) object);
		}
		else if(object instanceof XLeistungsartKostenstelle) {
			cl.show(getRightPanel(), PANELS.XLEKO.toString());
			getXLeKoPanel().setXLeistungsartKostenstelle((XLeistungsartKostenstelle) object);
		}
		else if (object instanceof Stundensatz) {
			cl.show(getRightPanel(), PANELS.STUNDENSATZPANEL.toString());
			getStundensatzPanel().setStundenSatz((Stundensatz) object);
		}
		else if (object instanceof LAETreeModel.LAETREENODETYP) {
			cl.show(getRightPanel(), PANELS.LAETREENODE.toString());
			getLaeTreeNodePanel().setLaeTreeNodeTyp((LAETreeModel.LAETREENODETYP) object);
		}
	}

	@Override
	public boolean close() {
		// Saves the window's current geometry into the module properties, then tells the launcher
		// and disposes the frame; it returns true in every case.
		WindowState ws = WindowState.create(this);
		ws.save(properties);
		launcher.close(this);
		dispose();
		return true;
	}

	@Override
	public JFrame getFrame() {
		return this;
	}

	@Override
	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}

	@Override
	public JMABMenuBar getModulJToolBar() {
		return null;
	}

	@Override
	public String getModuleName() {
		return "LAE";
	}

	@Override
	public Component getSKMConfigurationPanel() {
		return null;
	}

	/**
	 * This callback and the status and toolbar callbacks below do nothing in this module.
	 */
	@Override
	public void historySelect(IAbstractPersistentEMPSObject object) {
	}

	@Override
	public void setFortschrittsanzeige(String text, int value) {
	}

	@Override
	public void setModulJToolBar(JMABMenuBar toolbar) {
	}

	@Override
	public void setTextError(String s) {
	}

	@Override
	public void setTextInfo(String s) {
	}

	@Override
	public void setTextOk(String s) {
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {

	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		// Reacts only to objects that report isSelfCreated; selecting one fires the tree listener,
		// so its panel is shown and it enters the history.
		if (theObject instanceof PersistentEMPSObject && ((PersistentEMPSObject) theObject).isSelfCreated()) {
			// Deferred with invokeLater so the tree is changed on the Swing event thread, whatever
			// thread delivers the callback.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					getLaeTree().selectObject(theObject);
				}
			});
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {

	}

}
