/*
 * Implements the PQM module as a single frame with an organisation tree on the left and, on the
 * right, a tab pane that matches whatever is selected in the tree. create() hands out one shared
 * instance, building it on the first call, and can move the tree to an object passed in the
 * arguments. A tree selection stores the chosen object in the selection field, which the deferred
 * right-panel update and the tab change listeners read later. Window size, position and split
 * divider are read from the module properties in initialize() and written back in close().
 */
package de.belnevex.emps.pqm;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.SplitPaneQuickResizeButton;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.ModulLabel;
import de.belnevex.emps.base.ui.tab.util.IPersonPanel;
import de.belnevex.emps.base.ui.tree.JTreeOrga;
import de.belnevex.emps.orga.tab.TabPersonSkills;
import de.belnevex.emps.orga.tab.TabTeamSkills;
import de.belnevex.emps.psm.Psm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class Pqm extends JMABFrame implements ModuleInterface, UIKonstanten {
	/**
	 * Holds the single module instance, which the constructor also assigns, so create() builds the
	 * frame only once.
	 */
	private static Pqm pqm = null;

	/**
	 * Later calls return the existing frame. If args contains a PersistentEMPSObject under
	 * ModuleInterface.OBJECT, the tree jumps to that object, and any other value stored under that
	 * key is ignored.
	 */
	public static ModuleInterface create(LauncherInterface launcher, Map<Integer, Object> args) {
		if (pqm == null) {
			pqm = new Pqm(launcher, args);
		}
		if (args != null && args.containsKey(ModuleInterface.OBJECT)) {
			Object o = args.get(ModuleInterface.OBJECT);
			if (o instanceof PersistentEMPSObject) {
				PersistentEMPSObject obj = ((PersistentEMPSObject) o);
				pqm.historySelect(obj);
			}
		}
		return pqm;
	}

	private final Translator dict;
	private final MeisGraphic graphic;
	private JPanel jContentPane;
	private JLabel jLLeftStart;
	private final JLabel jLStatus = new JLabel();
	private JPanel jPRightLeft;
	private JPanel jPRightStart;
	private JPanel jPSouth;
	private JSplitPane jSplitPane;
	private JxTabbedPane jTTabPerson;
	private JxTabbedPane jTTabNavigation;
	private LauncherInterface launcher;
	private final Properties properties;
	/**
	 * Written by the tree listener and read by the tab change listeners and the invokeLater
	 * runnable. It is null after an empty selection.
	 */
	private PersistentEMPSObject selection = null;
	/**
	 * Filled from the "Split" property (default 200) in initialize(), before getJSplitPane() first
	 * uses it.
	 */
	private int splitDivider;
	private SimpleTreeModel treemodelOrga;
	private JTreeOrga treeOrga;
	private TabPersonSkills jTabBewerbung;
	private JxTabbedPane jTTabTeam;
	private TabTeamSkills jTabTeam;
	private final double valueMinusOne = -1;
	private final double valueMinusTwo = -2;
	private JScrollPane scrollPane;
	private SplitPaneQuickResizeButton jBEinAusblenden;

	/**
	 * The properties must be loaded before initialize(), which parses them. iniModuleAbbild() has
	 * to run after initialize(), because it uses jTTabNavigation, which is created there.
	 */
	private Pqm(LauncherInterface launcher, Map<Integer, Object> args) {
		super.setTitle(launcher.translateModul(getModuleName()));
		this.launcher = launcher;
		pqm = this;
		properties = launcher.getPropertiesForModule("PQM");

		this.launcher = launcher;
		this.graphic = launcher.getGraphic();
		this.dict = launcher.getTranslator();

		initialize();

		iniModuleAbbild();
	}

	/**
	 * Records the outer window's size and location, the divider position and the selected
	 * navigation tab as decimal strings, saves the WindowState, then disposes the frame and
	 * deregisters it from the launcher.
	 */
	@Override
	public boolean close() {
		properties.setProperty("SizeX", "" + (int) jContentPane.getRootPane().getParent().getSize().getWidth());
		properties.setProperty("SizeY", "" + (int) jContentPane.getRootPane().getParent().getSize().getHeight());
		properties.setProperty("LocationX", "" + (int) jContentPane.getRootPane().getParent().getLocation().getX());
		properties.setProperty("LocationY", "" + (int) jContentPane.getRootPane().getParent().getLocation().getY());
		properties.setProperty("Split", "" + jSplitPane.getDividerLocation());
		properties.setProperty("TabBaum", "" + jTTabNavigation.getSelectedIndex());
		if (properties != null) {
			WindowState.create(this).save(properties);
		}
		dispose();
		launcher.close(this);
		return true;
	}

	public Component getComponent() {
		return null;
	}

	public JFrame getFrame() {
		return this;
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Built once on first call, which also creates the split pane and the status bar below it.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.setMinimumSize(new Dimension(600, 480));
			jContentPane.add(getJSplitPane(), BorderLayout.CENTER);
			jContentPane.add(getJSouth(), BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	private JPanel getJSouth() {
		if (jPSouth == null) {
			jPSouth = new JPanel();
			FlowLayout flow = new FlowLayout();
			flow.setAlignment(FlowLayout.LEFT);
			jPSouth.setLayout(flow);
			// Fixes the status bar's preferred height at 23 pixels and gives it one left-aligned
			// status label.
			jPSouth.setPreferredSize(new Dimension(400, 23));
			jPSouth.add(jLStatus);
		}
		return jPSouth;
	}

	/**
	 * This method initializes jSplitPane
	 * 
	 * @return javax.swing.JSplitPane
	 */
	private JSplitPane getJSplitPane() {
		// Starts with the ModulLabel on the right and a "please wait" label on the left, and
		// initialize() later replaces the left side with the navigation tabs.
		if (jSplitPane == null) {
			jSplitPane = new JSplitPane();
			jSplitPane.setOneTouchExpandable(true);
			jSplitPane.setRightComponent(getRightStart());
			jSplitPane.setLeftComponent(getLeftStart());
			jSplitPane.setDividerLocation(splitDivider);
		}
		return jSplitPane;
	}

	private JScrollPane getJSPTreeOrga() {
		if (scrollPane == null) {
			scrollPane = new JScrollPane();
			// The tree is built from the data server's PSM organisation model, and this class's
			// selection listener drives the right-hand pane.
			treemodelOrga = launcher.getDataserver().getTreeModelOrgaPSM();
			treeOrga = new JTreeOrga(Psm.class, this, launcher, treemodelOrga, false, "orga_psm");
			treeOrga.getJEMPSTree().addTreeSelectionListener(getListener());
			scrollPane.setViewportView(treeOrga);
		}
		return scrollPane;
	}

	/**
	 * This method initializes jTTabNavigation
	 * 
	 * @return de.belnevex.base.util.rrm.components.JxTabbedPane
	 */
	public JxTabbedPane getJTabbedNavigation() {
		if (jTTabNavigation == null) {
			jTTabNavigation = new JxTabbedPane(launcher);

			jTTabNavigation.addTab(null, graphic.getIconsForPerson().getCompany(), getJSPTreeOrga(),
					dict.translate("Personen in der Orga-Struktur"));
		}
		return jTTabNavigation;
	}

	/**
	 * This method initializes jTTabPerson
	 * 
	 * @return de.belnevex.base.util.rrm.components.JxTabbedPane
	 */
	public JxTabbedPane getJTabbedPerson() {
		// jTabBewerbung must already exist, because it becomes the pane's only tab. initialize()
		// creates it before this getter is first called.
		if (jTTabPerson == null) {
			jTTabPerson = new JxTabbedPane(launcher); 
			jTTabPerson.setEMPSModulAbbildId("M_PQM.D_Person");
			jTTabPerson.addTab(dict.translate("Person"), graphic.getIconsForPerson().getPerson(),
					jTabBewerbung);

			// When the user switches tabs while a Person is selected, the newly shown tab receives
			// the person if it is an IPersonPanel, so tabs are filled when they are shown.
			jTTabPerson.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					if (selection instanceof Person) {
						Component c = jTTabPerson.getSelectedComponent();
						if (c instanceof IPersonPanel) {
							IPersonPanel panel = (IPersonPanel) c;
							panel.setPerson((Person) selection);
						}
					}
				}
			});
		}
		return jTTabPerson;
	}

	/**
	 * This method initializes jTTabTeam
	 * 
	 * @return de.belnevex.base.util.rrm.components.JxTabbedPane
	 */
	public JxTabbedPane getJTabbedTeam() {
		if (jTTabTeam == null) {
			jTTabTeam = new JxTabbedPane(launcher);
			jTTabTeam.setEMPSModulAbbildId("M_PQM.D_Team");

			// The "Übersicht" tab has no component. Any tab change hands the selected Team to
			// jTabTeam, whichever tab was chosen.
			jTTabTeam.addTab(dict.translate("Übersicht"), graphic.getIconsForPerson().getTeam(),
					null);
			jTTabTeam.addTab(dict.translate("Qualifikationen"),
					graphic.getIconsForPerson().getSkill(), jTabTeam);
			jTTabTeam.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					if (selection instanceof Team) {
						jTabTeam.setTeam((Team) selection);
					}
				}
			});
		}
		return jTTabTeam;
	}

	/**
	 * Builds the placeholder left panel, a single-cell grid holding a bold 14-point "please wait"
	 * label, which stays until initialize() swaps in the navigation tabs.
	 */
	private JPanel getLeftStart() {
		if (jPRightLeft == null) {
			jPRightLeft = new JPanel();
			GridLayout gridLayout = new GridLayout();
			gridLayout.setRows(1);
			gridLayout.setColumns(1);
			jPRightLeft.setLayout(gridLayout);
			jLLeftStart = new JLabel(dict.translate("... Bitte warten"));
			jLLeftStart.setHorizontalAlignment(SwingConstants.CENTER);
			jLLeftStart.setHorizontalTextPosition(SwingConstants.CENTER);
			jLLeftStart.setFont(new Font("Dialog", Font.BOLD, 14));
			jPRightLeft.add(jLLeftStart);
		}
		return jPRightLeft;
	}

	/**
	 * Each call creates a new listener. A null lead path is ignored. A SimpleTreeNode is unwrapped
	 * to its real object, and if that object is null the selection is cleared and the start panel
	 * is shown.
	 */
	public TreeSelectionListener getListener() {
		TreeSelectionListener treeSelectionListener = new TreeSelectionListener() {
			public void valueChanged(final TreeSelectionEvent e) {
				if (e.getNewLeadSelectionPath() != null) {
					TreePath n = e.getNewLeadSelectionPath();
					if (n != null) {
						Object selectedObjectFromTree = n.getLastPathComponent();
						if (selectedObjectFromTree instanceof SimpleTreeNode) {
							selectedObjectFromTree = ((SimpleTreeNode) selectedObjectFromTree)
									.getRealObject();
						}
						if (selectedObjectFromTree != null) {
							selection = (PersistentEMPSObject) selectedObjectFromTree;
							// The status label updates immediately, while the right pane is
							// swapped later on the event thread.
							setTextInfo(selection.getName());
							
							// The runnable reads selection when it runs, not when it was queued,
							// so a newer selection made in between is the one displayed.
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									setRightComponent(new JPanel());
									
									if (selection instanceof Person) { 
										Person person = (Person) selection;  
										// Only the currently visible person tab gets the person
										// here, and the other tabs get it through the change
										// listener when they are opened.
										Component selectedTab = getJTabbedPerson().getSelectedComponent();
										if (selectedTab instanceof IPersonPanel) {
											((IPersonPanel) selectedTab).setPerson(person);
										}
										setRightComponent(getJTabbedPerson());
									} else if (selection instanceof Team) {
										Team team = (Team) selection;
										jTabTeam.setTeam(team); 
										setRightComponent(getJTabbedTeam());
									} else {
										// Objects that are neither a Person nor a Team fall back
										// to the module start panel.
										setRightComponent(getRightStart());
									} 
								}
							});
						} else {
							selection = null;
							setEmptySelection();
						} 
					} else {
						selection = null;
						setEmptySelection();
					} 
					setTitle(launcher.getModulTitleString("PQM", null, null, null, false));
				}
			}
		};
		return treeSelectionListener;
	}

	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.base.launcher.ModuleInterface#getModuleName()
	 */
	@Override
	public String getModuleName() {
		return "PQM";
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.base.launcher.ModuleInterface#getModulJToolBar()
	 */
	@Override
	public JMABMenuBar getModulJToolBar() {
		return null;
	}

	/**
	 * Created once and reused whenever the right side returns to its default view.
	 */
	private JPanel getRightStart() {
		if (jPRightStart == null) {
			jPRightStart = new ModulLabel(launcher, this);
		}
		return jPRightStart;
	}

	public Component getSKMConfigurationPanel() {
		return null;
	}

	/**
	 * treeOrga exists only after getJSPTreeOrga() has run, which happens inside initialize(), so
	 * this works only once construction has finished.
	 */
	public void historySelect(IAbstractPersistentEMPSObject obj) {
		treeOrga.gotoElement(obj);
	}

	private void iniModuleAbbild() {
		setEMPSModulAbbildId("M_PQM");
		jTTabNavigation.setEMPSModulAbbildId("M_PQM.D_Navigation");
	}

	/**
	 * The team and person skill tabs are created first because the tab-pane getters embed them.
	 * The 1024/768 starting values are overwritten by the properties, whose defaults are 940x470
	 * at 0,0, and a non-numeric stored value makes Integer.parseInt throw NumberFormatException.
	 */
	private void initialize() {
		setIconImage(launcher.getIconsForModul("PQM").getImage());
		jTabTeam = new TabTeamSkills(this, launcher, false);
		jTabBewerbung = new TabPersonSkills(this, launcher, false, true, true);
		int sx = 1024;
		int sy = 768;
		int lx = 0;
		int ly = 0;
		sx = Integer.parseInt(properties.getProperty("SizeX", "940"));
		sy = Integer.parseInt(properties.getProperty("SizeY", "470"));
		lx = Integer.parseInt(properties.getProperty("LocationX", "0"));
		ly = Integer.parseInt(properties.getProperty("LocationY", "0"));

		ly = Integer.parseInt(properties.getProperty("LocationY", "0"));

		splitDivider = Integer.parseInt(properties.getProperty("Split", "200"));
		WindowState ws = null;
		// A saved WindowState takes priority, and the explicit size and location are applied only
		// when no state could be created.
		if (properties != null) {
			ws = WindowState.create(properties);
		}
		if (ws != null) {
			ws.apply(this);
		} else {
			setSize(sx, sy);
			setLocation(lx, ly);
		}
		this.setContentPane(getJContentPane());
		// Closing the window runs close(), so the layout is saved on every close path.
		addWindowListener(new WindowAdapter() {
		
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
		
		setJMenuBar(new MenueLeiste(this, launcher));
		
		// Replaces the placeholder left panel with the navigation tabs, which also builds the tree
		// and attaches its listener.
		jSplitPane.setLeftComponent(getJTabbedNavigation());
	}

	public void setEmptySelection() {
		setRightComponent(getRightStart());
	}

	public void setFortschrittsanzeige(String s, int i) {

	}

	public void setModulJToolBar(JMABMenuBar buttons) {

	}

	/**
	 * Sets the divider back to the position it had before the right component was replaced, so the
	 * left pane keeps its width.
	 */
	private void setRightComponent(Component component) {
		jSplitPane.setRightComponent(component);
		jSplitPane.setDividerLocation(jSplitPane.getDividerLocation());
	}

	/**
	 * Each call starts a new thread, and the message goes to the launcher's status label, not to
	 * this frame's jLStatus.
	 */
	public void setText(Color color, String text) {
		Ausblenden schreibeWarte = new Ausblenden(color, text);
		schreibeWarte.start();
	}

	public void setTextError(String t) {
		jLStatus.setForeground(Color.RED);
		jLStatus.setText(t);
	}

	public void setTextInfo(String t) {
		// A null foreground makes the label use its default color, unlike the explicit red for
		// errors and the darkened green for success.
		jLStatus.setForeground(null);
		jLStatus.setText(t);
	}

	public void setTextOk(String t) {
		jLStatus.setForeground(Color.GREEN.darker().darker());
		jLStatus.setText(t);
	}

	/**
	 * Waits for the launcher frame by polling every 100 ms, then shows the text for
	 * StatusAnzeigeDauer seconds before clearing it. With a setting of "3", for example, it sleeps
	 * 3 × 1000 = 3000 ms. An interrupt ends the thread early and leaves the text in place.
	 */
	private class Ausblenden extends Thread {
		private final Color color;
		private final String string;

		public Ausblenden(Color color, String string) {
			this.color = color;
			this.string = string;
		}

		@Override
		public void run() {
			try {
				while (launcher.getFrame() == null) {
					sleep(100);
				}

				launcher.getStatusLabel().setForeground(color);
				launcher.getStatusLabel().setText(string);
				int delay = Integer.parseInt(launcher.getPropertiesForModule("SETTINGS").getProperty(
						"StatusAnzeigeDauer", "10"));
				sleep(delay * 1000);
				launcher.getStatusLabel().setText(null);
			} catch (InterruptedException ie) {

			}
		}
	}

}
