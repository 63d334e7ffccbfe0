/*
 * Builds and drives the single REM module window. The window is a split pane: the left side holds
 * tabbed person trees (REM and PSM always, FLM and BWM when the launcher's module list contains
 * them), and the right side shows a start panel, an empty-selection panel or a tabbed set of
 * person panels. Selecting a node in the tree of the visible navigation tab goes through one
 * shared tree selection listener. That listener updates the field selection, the toolbar history
 * and the navigation state, then calls setSelection, which hands the person to the visible panel
 * and refreshes the documents tab. create is the entry point: it reuses one static instance and,
 * on the Swing event thread, jumps to the person, document, activity or calendar tab named in its
 * argument map. Window size, divider, navigation tab and history are read from the module
 * properties at start and written back in close, which the documents client can veto.
 */
package de.belnevex.emps.rem;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.dms.ui.RegisterkarteDokumente;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxPanel;
import de.belnevex.emps.base.ui.ModulLabel;
import de.belnevex.emps.base.ui.tab.TabLeereAnzeige;
import de.belnevex.emps.base.ui.tab.util.IPersonPanel;
import de.belnevex.emps.base.ui.tree.HasJtree;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.orga.tab.TabAktivitaeten;
import de.belnevex.emps.orga.tab.TabBewerberBasis;
import de.belnevex.emps.orga.tab.TabPersonBildung;
import de.belnevex.emps.orga.tab.TabPersonLebenslauf;
import de.belnevex.emps.orga.tab.TabPersonProfil;
import de.belnevex.emps.orga.tab.TabPersonSkills;
import de.belnevex.emps.orga.tab.TabPersonZusammenfassung;
import de.belnevex.emps.rem.dialog.FeineSuche;
import de.belnevex.emps.rem.tab.TabPersonBezahlung;
import de.belnevex.emps.rem.tab.TabPersonKalender;
import de.belnevex.emps.rem.tree.JTreeRem;
import de.belnevex.emps.rem.util.Kriterien;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FavoritenREM;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.dms.Dokument;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class Rem extends JMABFrame implements ModuleInterface, UIKonstanten {
	/**
	 * The one instance shared by every create call; the constructor also assigns it, so it is
	 * already set while initialize runs.
	 */
	private static Rem rem;

	/**
	 * Registers visibility options with the launcher on each call and builds the frame only on the
	 * first call. Navigation is posted to the Swing event thread so it runs after construction has
	 * finished. The map may carry the object to show under OBJECT and a tab key under JUMP_TO_TAB;
	 * with no map, a system property Object holding a numeric id is looked up on the data server
	 * instead, e.g. -DObject=42 loads object 42.
	 */
	public static ModuleInterface create(final LauncherInterface launcher, Map<Integer, Object> map) {
		launcher.setVisibilityOption("$Person_Modul_BWM_REM_X", "M_REM.$QuellModul_X");
		launcher.setVisibilityOption("$Person_Modul_FLM_REM_X", "M_REM.$QuellModul_X");
		launcher.setVisibilityOption("$Person_Modul_BWM_REM_OGM_FLM_X", "M_REM.$QuellModul_X");
		launcher.setVisibilityOption("$Person_Modul_BWM_REM_OGM_FLM_KTM_X", "M_REM.$QuellModul_X");
		launcher.setVisibilityOption("$AdressPanelPerson_X", "$Person_Modul_BWM_REM_X.L_Basis.D_Anschrift");
		launcher.setVisibilityOption("$Person_Modul_all_X", "M_REM.$QuellModul_X");
		launcher.setVisibilityOption("$Modul_BWM_REM_Aktion_X", "M_REM.A_Aktionen");

		// Later calls keep the existing frame with its trees, tabs and history; only the
		// navigation below is repeated.
		if (rem == null) {
			rem = new Rem(launcher, map);
		}
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				PersistentEMPSObject obj = null;
				String jumpToTab = null;

				// The system property is consulted only when no map is given; a map without an
				// OBJECT entry leaves obj null, so no object branch below runs.
				if (map != null) {
					obj = (PersistentEMPSObject) map.get(ModuleInterface.OBJECT);
					jumpToTab = (String) map.get(ModuleInterface.JUMP_TO_TAB);
				} else if (obj == null && System.getProperty("Object") != null) {
					// A non-numeric property value makes parseLong throw NumberFormatException
					// inside the posted task.
					long id = Long.parseLong(System.getProperty("Object"));
					obj = launcher.getDataserver().getObject(id);
				}

				// A document is shown through what it references. If it references a person, that
				// person's documents tab opens with the document selected. If it references an
				// activity whose object is a person, the activities tab opens and receives the
				// document.
				if (obj instanceof Dokument) {
					Dokument dokument = (Dokument) obj;
					PersistentEMPSObject referenzobjekt = dokument.getReferenzobjekt();

					if (referenzobjekt instanceof Person) {
						Person person = (Person) referenzobjekt;
						// historySelect runs first so the person's tree, navigation tab and
						// right-hand tab pane are in place before the documents tab is selected
						// and given its reference object.
						rem.historySelect(person);
						rem.getjTabPerson().setSelectedComponent(rem.getTabDokumente());
						rem.getTabDokumente().setReferenzobjekt(person);
						rem.getTabDokumente().selectDokument(dokument);
					} else if (referenzobjekt instanceof Aktivitaet) {
						Aktivitaet aktivitaet = (Aktivitaet) referenzobjekt;
						PersistentEMPSObject persistentEMPSObject = aktivitaet.getObject();
						if (persistentEMPSObject instanceof Person) {
							Person person = (Person) persistentEMPSObject;
							rem.historySelect(persistentEMPSObject);
							rem.getjTabPerson().setSelectedComponent(rem.getTabAktivitaet());
							rem.getTabAktivitaet().setDokument(dokument);
						}
					}
				} else if (obj instanceof Aktivitaet) {
					// An activity opens its person in the activities tab with the activity
					// selected; activities attached to anything other than a person leave the
					// display unchanged.
					Aktivitaet aktivitaet = (Aktivitaet) obj;
					PersistentEMPSObject persistentEMPSObject = aktivitaet.getObject();
					if (persistentEMPSObject instanceof Person) {
						Person person = (Person) persistentEMPSObject;
						rem.historySelect(person);
						rem.getjTabPerson().setSelectedComponent(rem.getTabAktivitaet());
						rem.getTabAktivitaet().selectAktivitaet(aktivitaet);
					}
				} else if (obj instanceof Person) {
					rem.historySelect(obj);
				}
				// Checked after the object branches, so a CAL request overrides any tab they
				// selected, e.g. a document plus CAL ends on the calendar tab.
				if (jumpToTab != null && jumpToTab.equals("CAL")) {
					rem.getjTabPerson().setSelectedComponent(rem.getTabKalender());
				}
			}
		});

		return rem;
	}

	/**
	 * Module-local status line in the south panel, written by setTextError, setTextInfo and
	 * setTextOk; setText writes the launcher's label instead.
	 */
	private final JLabel jLStatus = new JLabel();

	private final LauncherInterface launcher;
	private TabBewerberBasis jTabPersonPrivat;
	private TabPersonLebenslauf jTabLebenslauf;
	private TabPersonSkills jTabSkills;

	private JTreeRem treeREM;
	private JPanel jContentPane;
	private JPanel jPSouth;
	private JSplitPane jSplitPane;
	private JPanel jPRightStart;
	private JPanel jPRightLeft;
	private JLabel jLLeftStart;
	private JxTabbedPane tabNavigation;
	private JTreeRem treePSM;
	private JTreeRem treeFLM;
	private JTreeRem treeBWM;
	private final Properties properties;
	private final MeisGraphic graphic;
	private final Translator dict;
	private final DataServer dataserver;
	private SimpleTreeCellRenderer simpleTreeCellRenderer;
	private Toolbar toolbar;
	private JxTabbedPane jTTab;
	private TabPersonBildung jTabAusbildung;
	/**
	 * Currently selected tree object. Only the tree listener assigns it, with a Person or null,
	 * which is why the tab change listener in getjTabPerson can cast it to Person.
	 */
	private PersistentAdmileoObject selection;
	private TabPersonProfil jTabProfil;
	private TabPersonBezahlung tabBezahlung;
	private TabAktivitaeten tabAktivitaet;
	private TabPersonZusammenfassung jTabPersonVorschau;
	private TabPersonKalender tabPersonKalender;
	private RegisterkarteDokumente jTabDokumente;
	/**
	 * People for whom the import-notes message has already appeared during this frame's lifetime,
	 * so setSelection shows it at most once per person.
	 */
	private final Set<Person> personNochNotizemMeldungBereitsGezeigt = new HashSet<Person>();

	/**
	 * One listener instance is attached to every navigation tree by addTreeStuff. It ignores
	 * events from any tree other than the one in the currently selected navigation tab, so hidden
	 * trees cannot change the right side.
	 */
	TreeSelectionListener treeSelectionListener = new TreeSelectionListener() {
		@Override
		public void valueChanged(final TreeSelectionEvent e) {
			if (e.getSource() instanceof JEMPSTree) {
				final JEMPSTree tree = (JEMPSTree) e.getSource();

				final Component aktuelleRegisterkarte = getTabNavigation().getSelectedComponent();

				if (aktuelleRegisterkarte instanceof JTreeRem) {
					final JTreeRem treeRem = (JTreeRem) aktuelleRegisterkarte;

					if (treeRem.getJEMPSTree() == tree) {
						// Posted to the end of the event queue, so it runs after the current
						// selection event has been handled by everything else.
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								Object userData = null;

								if (e.getNewLeadSelectionPath() != null) {
									TreePath treePath = e.getNewLeadSelectionPath();
									Object lastPathComponent = treePath.getLastPathComponent();

									// For SimpleTreeNode entries, the user data may name an object
									// class, which lets clearPanels reset the person panels. The
									// node's real object then replaces the node for the Person
									// test below.
									if (lastPathComponent instanceof SimpleTreeNode) {
										SimpleTreeNode simpleTreeNode = (SimpleTreeNode) lastPathComponent;

										userData = simpleTreeNode.getUserData();

										if (userData != null && userData instanceof Map) {
											@SuppressWarnings("unchecked")
											Map<SimpleTreeNode.KEY, Object> map = (Map<SimpleTreeNode.KEY, Object>) userData;

											Class<?> intVal = (Class<?>) map.get(SimpleTreeNode.KEY.OBJECT_CLASS);

											if (intVal != null) {
												clearPanels(intVal);
											}
										}
										lastPathComponent = simpleTreeNode.getRealObject();
									}
									// A person is recorded in the toolbar history, the status
									// line, the navigation state and the right-hand tab pane. Any
									// other node shows its user data through setEmptySelection.
									if (lastPathComponent instanceof Person) {
										selection = (PersistentAdmileoObject) lastPathComponent;
										if (treePath != null) {
											toolbar.getHistoryMenu().addHistoryElement(selection);
											setTextInfo(selection.toString());
											setModulabbild((Person) selection);
											setSelection(selection);
										}
									} else {
										selection = null;
										setEmptySelection(userData);
									}
								} else {
									// No lead path means the selection was cleared, so the start
									// panel returns.
									selection = null;
									setRightComponent(getRightStart());
								}

								// The toolbar always receives the current person or null, keeping
								// its actions in step with the selection.
								if (selection instanceof Person) {
									Person person = (Person) selection;
									toolbar.setSelection(person);
								} else {
									toolbar.setSelection(null);
								}
								// The title is rebuilt after every selection change.
								setTitle(launcher.getModulTitleString(getModuleName(), null, null, null, false));
							}
						});
					}
				}
			}
		}
	};
	/**
	 * Panel for non-person nodes, built lazily by getJPAnzeige and reused for every such node.
	 */
	private TabLeereAnzeige jPAnzeige;

	/**
	 * Private so frames come only from create. The title uses the launcher parameter because the
	 * field is not yet assigned. properties, graphic and dict must be set before initialize, which
	 * reads properties and dict directly or through the getters it calls.
	 */
	private Rem(LauncherInterface launcher, Map<Integer, Object> map) {
		super.setTitle(launcher.translateModul(getModuleName()) + launcher.getLoginPerson() + " - " + launcher.getServerName());

		setEMPSModulAbbildId("M_REM", new ModulabbildArgs[0]);

		this.launcher = launcher;
		this.dataserver = launcher.getDataserver();

		rem = this;
		properties = launcher.getPropertiesForModule(getModuleName());
		graphic = launcher.getGraphic();
		dict = launcher.getTranslator();

		initialize();
	}

	/**
	 * Wires a navigation tree into the shared selection listener and gives it a context menu bound
	 * to this frame.
	 */
	private void addTreeStuff(JTreeRem tree) {
		tree.getJEMPSTree().addTreeSelectionListener(treeSelectionListener);
		Kontextmenue menue = new Kontextmenue(launcher, this);
		tree.getJEMPSTree().setKontextmenue(menue);
	}

	/**
	 * Called by the tree listener when a node names an object class; only Person.class has an
	 * effect. On the event thread it clears the person in the selected panel, sets the documents
	 * tab's visibility for no object, drops the document reference and shows the person tab pane.
	 */
	public void clearPanels(final Class obj) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				if (obj == Person.class) {
					final Component p = getjTabPerson().getSelectedComponent();

					if (p instanceof IPersonPanel) {
						IPersonPanel pp = (IPersonPanel) p;
						pp.setPerson(null);
					}
					// Dokumentenmanagement updaten
					getjTabPerson().setVisibleAt(getjTabPerson().indexOfComponent(getTabDokumente()), getTabDokumente().isVisibleFor(null));

					if (p instanceof RegisterkarteDokumente) {
						RegisterkarteDokumente tabDoku = (RegisterkarteDokumente) p;
						tabDoku.setReferenzobjekt(null);
					}
					setRightComponent(getjTabPerson());
				}
			}
		});
	}

	/**
	 * Returns false without saving or disposing when the documents client refuses. Otherwise it
	 * stores window geometry, divider, navigation tab and history in the module properties, closes
	 * every person tab that is a JxPanel, closes the toolbar, disposes the frame and deregisters
	 * it from the launcher. The window-closing handler and the Escape key both route here.
	 */
	@Override
	public boolean close() {
		/*
		 * Es darf nur geschlossen werden, wenn der Aufruf von
		 * tryModuleClose(this) true zurückgibt
		 */
		if (!DokumentenManagementRichClient.getInstance(launcher).tryModuleClose(
				this)) {
			return false;
		}

		// The root pane's parent is the frame itself, so these are the frame's outer size and
		// screen position, truncated to whole pixels.
		properties.setProperty("SizeX", ""
				+ (int) jContentPane.getRootPane().getParent().getSize().getWidth());
		properties.setProperty("SizeY", ""
				+ (int) jContentPane.getRootPane().getParent().getSize().getHeight());
		properties.setProperty("LocationX", ""
				+ (int) jContentPane.getRootPane().getParent().getLocation().getX());
		properties.setProperty("LocationY", ""
				+ (int) jContentPane.getRootPane().getParent().getLocation().getY());
		properties.setProperty("Split", "" + jSplitPane.getDividerLocation());
		// The index is restored in initialize only if that many navigation tabs still exist.
		properties.setProperty("TabBaum", "" + tabNavigation.getSelectedIndex());
		launcher.getLoginPerson().setHistory(toolbar.getHistoryMenu().getHistoryElements(), getModuleName());

		// Tabs
		for (int i = 0; i < getjTabPerson().getTabCount(); i++) {
			Component tabComponentAt = getjTabPerson().getComponentAt(i);
			if (tabComponentAt instanceof JxPanel) {
				final JxPanel jxPanel = (JxPanel) tabComponentAt;
				jxPanel.close();
			}
		}

		toolbar.close();
		if (properties != null)
			WindowState.create(this).save(properties);
		dispose();
		launcher.close(this);
		return true;
	}

	@Override
	public Component getComponent() {
		return this;
	}

	@Override
	public JFrame getFrame() {
		return this;
	}

	/**
	 * Builds the content pane once: toolbar on top, split pane in the centre and status line at
	 * the bottom. The toolbar getter runs first and thereby creates the REM tree.
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.setMinimumSize(new Dimension(600, 480));
			jContentPane.add(getModulJToolBar(), BorderLayout.NORTH);
			jContentPane.add(getJSplitPane(), BorderLayout.CENTER);
			jContentPane.add(getJSouth(), BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	private TabLeereAnzeige getJPAnzeige() {
		if (jPAnzeige == null) {
			jPAnzeige = new TabLeereAnzeige(this, launcher);
		}
		return jPAnzeige;
	}

	/**
	 * A left-aligned strip 23 pixels high holding only jLStatus.
	 */
	private JPanel getJSouth() {
		if (jPSouth == null) {
			jPSouth = new JPanel();
			FlowLayout flow = new FlowLayout();
			flow.setAlignment(FlowLayout.LEFT);
			jPSouth.setLayout(flow);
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
	protected JSplitPane getJSplitPane() {
		// splitDivider must already hold the stored value, which initialize reads before it calls
		// getJContentPane.
		if (jSplitPane == null) {
			jSplitPane = new JSplitPane();
			jSplitPane.setLeftComponent(getLeftStart());
			jSplitPane.setRightComponent(getRightStart());
			jSplitPane.setDividerLocation(splitDivider);
		}
		return jSplitPane;
	}

	/**
	 * This method initializes jTTab
	 *
	 * @return de.belnevex.base.util.rrm.components.JxTabbedPane
	 */
	public JxTabbedPane getjTabPerson() {
		// The tab order here is the order users see. The qualifications tab exists only when the
		// launcher's module list contains QFE, so every later tab's index shifts by one when it is
		// present.
		if (jTTab == null) {
			jTTab = new JxTabbedPane(launcher);
			jTTab.addTab(
					dict.translate("Basis"),
					graphic.getIconsForPerson().getPerson(),
					getTabBasis());

			jTabPersonVorschau = new TabPersonZusammenfassung(this, launcher, AktivitaetTyp.Zugehoerigkeit.NOTIZ_ZUGEHOERIGKEIT_REM);
			jTTab.addTab(
					dict.translate("Zusammenfassung"),
					graphic.getIconsForPerson().getPersonStatus(),
					jTabPersonVorschau);

			if (launcher.getModule().contains("QFE")) {
				jTTab.addTab(
						dict.translate("Qualifikationen"),
						graphic.getIconsForPerson().getSkillClass(),
						getTabSkills());
			}

			jTTab.addTab(
					dict.translate("Bildung"),
					graphic.getIconsForPerson().getPersonAdvanced(),
					getTabAusbildung());

			jTTab.addTab(
					dict.translate("Schwerpunkte"),
					graphic.getIconsForPerson().getPersonAdvanced(),
					getTabProfil());

			jTTab.addTab(
					dict.translate("Berufl. Lebenslauf"),
					graphic.getIconsForPerson().getPersonData(),
					getTabLebenslauf());

			jTTab.addTab(dict.translate("Bezahlung"), graphic.getIconsForAnything().getCoins(), getTabBezahlung());

			jTTab.addTab(dict.translate("Aktivitäten"), graphic.getIconsForPerson().getFixTime(), getTabAktivitaet());

			jTTab.addTab(dict.translate("Kalender"), graphic.getIconsForPerson().getHoliday(), getTabKalender());

			jTTab.addTab(dict.translate(RegisterkarteDokumente.getRegisterkartenname()), RegisterkarteDokumente.getRegisterkartenIcon(graphic), getTabDokumente());

			// Switching tabs hands the current selection to the newly shown person panel, so a
			// panel receives the person when it becomes visible. The documents tab gets the
			// selection as its reference object only when a selection exists.
			jTTab.addChangeListener(new ChangeListener() {

				@Override
				public void stateChanged(ChangeEvent e) {
					Component c = jTTab.getSelectedComponent();

					if (c instanceof IPersonPanel) {
						IPersonPanel panel = (IPersonPanel) c;
						panel.setPerson((Person) selection);
					}

					if (c instanceof RegisterkarteDokumente && selection instanceof PersistentAdmileoObject) {
						jTabDokumente.setReferenzobjekt(selection);
					}
				}
			});
		}
		return jTTab;
	}

	/**
	 * This method initializes jPRightLeft
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getLeftStart() {
		// Placeholder with a waiting message, shown on the left until initialize replaces it with
		// the navigation tabs.
		if (jPRightLeft == null) {
			jPRightLeft = new JPanel();
			GridLayout gridLayout = new GridLayout();
			gridLayout.setRows(1);
			gridLayout.setColumns(1);
			jPRightLeft.setLayout(gridLayout);
			jLLeftStart = new JLabel(dict.translate("... Bitte warten"));
			jLLeftStart.setHorizontalAlignment(JLabel.CENTER);
			jLLeftStart.setHorizontalTextPosition(JLabel.CENTER);
			jLLeftStart.setFont(new Font("Dialog", Font.BOLD, 14));
			jPRightLeft.add(jLLeftStart);
		}
		return jPRightLeft;
	}

	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}

	@Override
	public String getModuleName() {
		return "REM";
	}

	@Override
	public Toolbar getModulJToolBar() {
		// Created with the REM tree, so the first call also builds treeREM.
		if (toolbar == null) {
			toolbar = new Toolbar(this, this, launcher, getTreeRem());
		}
		return toolbar;
	}

	/**
	 * This method initializes jPRightStart
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getRightStart() {
		if (jPRightStart == null) {
			jPRightStart = new ModulLabel(launcher, this);
		}
		return jPRightStart;
	}

	@SuppressWarnings("unchecked")
	private SimpleTreeCellRenderer getSimpleTreeCellRenderer() {
		if (simpleTreeCellRenderer == null) {
			// The single renderer is shared by all four navigation trees; the set passed to it
			// carries one display key.
			java.util.TreeSet<String> map = new TreeSet<String>();
			map.add("online_darstellung_person");
			simpleTreeCellRenderer = new SimpleTreeCellRenderer(
					launcher.getDataserver(),
					launcher.getGraphic(),
					map) {

				@Override
				public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
					Component treeCellRendererComponent = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
					// Nodes whose miscellaneous user data holds zukunftsperson_datum are drawn
					// grey, with a tooltip giving that date in day-month-year form. Other nodes
					// keep the parent renderer's look.
					if (value instanceof SimpleTreeNode) {
						SimpleTreeNode simpleTreeNode = (SimpleTreeNode) value;
						Object userData = simpleTreeNode.getUserData();
						if (userData instanceof Map) {
							Map map = (Map) userData;
							Map<String, Object> miscMap = (Map<String, Object>) map.get(SimpleTreeNode.KEY.MISCELLANEOUS);
							if (miscMap != null && miscMap.containsKey("zukunftsperson_datum")) {
								DateUtil date = (DateUtil) miscMap.get("zukunftsperson_datum");

								setForeground(Color.GRAY);
								setToolTipText(String.format(dict.translate("Die Person wird zum %s eingestellt."), FormatUtils.DATE_FORMAT_DMY_MEDIUM.format(date)));
							}
						}
					}
					return treeCellRendererComponent;
				}
			};
		}

		return simpleTreeCellRenderer;
	}

	public Component getSKMConfigurationPanel() {
		return null;
	}

	public TabPersonBildung getTabAusbildung() {
		if (jTabAusbildung == null) {
			jTabAusbildung = new TabPersonBildung(this, launcher);
		}
		return jTabAusbildung;
	}

	public TabBewerberBasis getTabBasis() {
		if (jTabPersonPrivat == null) {
			jTabPersonPrivat = new TabBewerberBasis(this, launcher);
		}
		return jTabPersonPrivat;
	}

	private Component getTabBezahlung() {
		if (tabBezahlung == null) {
			tabBezahlung = new TabPersonBezahlung(this, launcher);
		}
		return tabBezahlung;
	}

	private RegisterkarteDokumente getTabDokumente() {
		if (jTabDokumente == null) {
			jTabDokumente = DokumentenManagementRichClient.getInstance(launcher).getRegisterkarteDokumente(launcher, this);
		}
		return jTabDokumente;
	}

	private Component getTabKalender() {
		// Auslastung is read with -1 as the default for an absent key; when it is -1, 50 is
		// written into the module properties. For example, a missing key ends as "50", while a
		// stored "70" is left alone. getProperty with a default does not return null, so the parse
		// always runs, and a non-numeric value throws NumberFormatException.
		if (tabPersonKalender == null) {
			final Properties pro = launcher.getPropertiesForModule(getModuleName());

			Integer zahl = 50;
			String wert = pro.getProperty("Auslastung", "-1");

			if (wert != null) {
				zahl = Integer.parseInt(wert);
			}

			if (zahl == -1) {
				pro.setProperty("Auslastung", "50");
			}
			tabPersonKalender = new TabPersonKalender(this, launcher);
		}

		return tabPersonKalender;
	}

	/**
	 * This method initializes jTabLebenslauf
	 *
	 * @return de.belnevex.emps.orga.tab.TabPersonLebenslauf
	 */
	public TabPersonLebenslauf getTabLebenslauf() {
		if (jTabLebenslauf == null) {
			jTabLebenslauf = new TabPersonLebenslauf(this, launcher);
		}
		return jTabLebenslauf;
	}

	/**
	 * This method initializes tabNavigation
	 *
	 * @return de.belnevex.base.util.rrm.components.JxTabbedPane
	 */
	public JxTabbedPane getTabNavigation() {
		// REM and PSM tabs are always added, FLM and BWM only when the launcher's module list
		// contains them, so tab indices depend on the installation; e.g. without FLM the BWM tree
		// sits at index 2. Each tree is created through its getter before addTreeStuff reads the
		// field.
		if (tabNavigation == null) {
			tabNavigation = new JxTabbedPane(launcher);

			tabNavigation.addTab(
					launcher.translateModulKuerzel("REM"),
					launcher.getIconsForModul("REM").scaleIcon16x16(),
					getTreeRem(),
					String.format(dict.translate("Alle Personen aus dem %1s"), launcher.translateModul("REM")));
			addTreeStuff(treeREM);

			tabNavigation.addTab(
					launcher.translateModulKuerzel("PSM"),
					launcher.getIconsForModul("PSM").scaleIcon16x16(),
					getTreePSM(),
					String.format(dict.translate("Alle Personen aus dem %1s"), launcher.translateModul("PSM")));
			addTreeStuff(treePSM);

			if (launcher.getModule().contains("FLM")) {
				tabNavigation.addTab(
						launcher.translateModulKuerzel("FLM"),
						launcher.getIconsForModul("FLM").scaleIcon16x16(),
						getTreeFLM(),
						String.format(dict.translate("Alle Personen aus dem %1s"), launcher.translateModul("FLM")));
				addTreeStuff(treeFLM);

			}
			if (launcher.getModule().contains("BWM")) {
				tabNavigation.addTab(
						launcher.translateModulKuerzel("BWM"),
						launcher.getIconsForModul("BWM").scaleIcon16x16(),
						getTreeBWM(),
						String.format(dict.translate("Alle Personen aus dem %1s"), launcher.translateModul("BWM")));
				addTreeStuff(treeBWM);
			}

			// On a tab switch, every selection listener of the newly shown tree gets a synthetic
			// event carrying that tree's current selection path, so the right side follows the
			// visible tree. A tree with no selection yields a null path and brings back the start
			// panel.
			tabNavigation.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					if (tabNavigation.getSelectedComponent() instanceof HasJtree) {
						HasJtree hasJtree = (HasJtree) tabNavigation.getSelectedComponent();
						JEMPSTree tree = hasJtree.getJEMPSTree();
						for (TreeSelectionListener l : tree.getJEMPSTreeSelectionListeners()) {
							l.valueChanged(new TreeSelectionEvent(tree, tree.getSelectionPath(), false, null, tree.getSelectionPath()));
						}
					}
				}
			});
		}
		return tabNavigation;
	}

	public TabPersonProfil getTabProfil() {
		if (jTabProfil == null) {
			jTabProfil = new TabPersonProfil(this, launcher);
		}
		return jTabProfil;
	}

	/**
	 * This method initializes jTabSkills
	 *
	 * @return de.belnevex.emps.orga.tab.TabPersonSkills
	 */
	public TabPersonSkills getTabSkills() {
		if (jTabSkills == null) {
			jTabSkills = new TabPersonSkills(this, launcher, true, true, true);
		}
		return jTabSkills;
	}

	/**
	 * The four tree getters differ only in data server model, boolean flag, key and abbild id.
	 * Each builds its tree once and installs the shared renderer.
	 */
	JTreeRem getTreeBWM() {
		if (treeBWM == null) {
			treeBWM = new JTreeRem(this, launcher, dataserver.getTreeModelOrgaA2ZBewerber_Rem(), false, "bewerber_a2z_rem");
			treeBWM.getJEMPSTree().setCellRenderer(getSimpleTreeCellRenderer());
			treeBWM.setEMPSModulAbbildId("M_REM.D_Navigation.L_BWM", new ModulabbildArgs[0]);
		}
		return treeBWM;
	}

	JTreeRem getTreeFLM() {
		if (treeFLM == null) {
			treeFLM = new JTreeRem(this, launcher, dataserver.getTreeModelOrgaA2ZFremde_Rem(), true, "orga_a2z_fremde_rem");
			treeFLM.getJEMPSTree().setCellRenderer(getSimpleTreeCellRenderer());
			treeFLM.setEMPSModulAbbildId("M_REM.D_Navigation.L_FLM", new ModulabbildArgs[0]);
		}
		return treeFLM;
	}

	JTreeRem getTreePSM() {
		if (treePSM == null) {
			treePSM = new JTreeRem(this, launcher, dataserver.getTreeModelOrgaA2ZEigene_Rem(), true, "orga_a2z_eigene_rem");
			treePSM.getJEMPSTree().setCellRenderer(getSimpleTreeCellRenderer());
			treePSM.setEMPSModulAbbildId("M_REM.D_Navigation.L_PSM", new ModulabbildArgs[0]);
		}
		return treePSM;
	}

	JTreeRem getTreeRem() {
		if (treeREM == null) {
			treeREM = new JTreeRem(this, launcher, dataserver.getTreeModelOrgaA2Z_Rem(), true, "a2z_rem");
			treeREM.getJEMPSTree().setCellRenderer(getSimpleTreeCellRenderer());
			treeREM.setEMPSModulAbbildId("M_REM.D_Navigation.L_REM", new ModulabbildArgs[0]);
		}
		return treeREM;
	}

	/**
	 * Resolves a FavoritenREM to its favourite person and picks the tree for the person's group.
	 * If the person's path in that tree lies below the root, it jumps there, switches the right
	 * side from the start panel to the person tabs and gives the person to the selected panel. A
	 * group whose tree was never built, such as FLM when that tab is absent, leaves the display
	 * unchanged; a non-person object shows the start panel.
	 */
	@Override
	public void historySelect(IAbstractPersistentEMPSObject obj) {
		Person person = null;
		if (obj instanceof FavoritenREM) {
			person = ((FavoritenREM) obj).getFavorite();
		} else if (obj instanceof Person) {
			person = (Person) obj;
		}

		if (person != null) {
			final Person.PERSONEN_GRUPPE personenGruppe = person.getPersonenGruppe();
			JTreeRem tree = null;

			switch (personenGruppe) {
			case REM:
				tree = treeREM;
				break;

			case PSM:
				tree = treePSM;
				break;

			case FLM:
				tree = treeFLM;
				break;

			case BWM:
				tree = treeBWM;
				break;

			default:
				break;
			}

			if (tree != null && tree.getModel() instanceof SimpleTreeModel) {
				TreePath path = ((SimpleTreeModel) tree.getModel()).generateTreePath(person);

				// A null path, or one made of the root alone, is skipped and nothing changes.
				if (path != null && path.getParentPath() != null) {
					// Baum anzeigen und springen
					tree.gotoElement(person);

					// Tab anzeigen
					Component rightComponent = jSplitPane.getRightComponent();

					if (rightComponent == getRightStart()) {
						setRightComponent(getjTabPerson());
					}

					// Modullabbild setzen
					setModulabbild(person);

					//Panel anzeigen
					Component selectedPersonTab = getjTabPerson().getSelectedComponent();
					if (selectedPersonTab instanceof IPersonPanel) {
						IPersonPanel personPanel = (IPersonPanel) selectedPersonTab;
						personPanel.setPerson(person);
					}

				}
			}
		} else {
			// Default Anzeige
			setRightComponent(getRightStart());
		}
	}

	/**
	 * Reads the stored geometry and divider, applies a saved WindowState when the properties yield
	 * one and plain size and location otherwise, then builds the content, key bindings, menu bar
	 * and navigation. Order matters: splitDivider is read before getJContentPane creates the split
	 * pane, and the split pane must exist before its left side is replaced.
	 */
	private void initialize() {
		setIconImage(launcher.getIconsForModul("REM").getImage());

		int sx = 1024;
		int sy = 768;
		int lx = 0;
		int ly = 0;

		int tabBaum = 0;

		// Defaults apply when a key is missing, e.g. a first start gives a 940 by 470 window at
		// 0,0 with the divider at 200; a stored non-numeric value throws NumberFormatException.
		sx = Integer.parseInt(properties.getProperty("SizeX", "940"));
		sy = Integer.parseInt(properties.getProperty("SizeY", "470"));
		lx = Integer.parseInt(properties.getProperty("LocationX", "0"));
		ly = Integer.parseInt(properties.getProperty("LocationY", "0"));
		splitDivider = Integer.parseInt(properties.getProperty("Split", "200"));

		WindowState windowState = null;
		if (properties != null) {
			windowState = WindowState.create(properties);
		}
		if (windowState != null) {
			windowState.apply(this);
		} else {
			setSize(sx, sy);
			setLocation(lx, ly);
		}

		setContentPane(getJContentPane());
		// The frame does not close by itself, so every close goes through close and the documents
		// client can veto it.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				close();
			}
		});

		// ecsape schliesst das fenster
		AbstractAction EscapeAction = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				close();
			}
		};
		// Escape anywhere in the focused window calls close, which may still refuse.
		getRootPane().registerKeyboardAction(EscapeAction, KeyStroke.getKeyStroke('\u001B', 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

		// suchen oeffnet feinsuche

		AbstractAction suchenAction = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// F3 opens the fine search prefilled with the criteria serialised under the
				// Kriterien class name in the REM properties. If any step of reading, converting
				// or evaluating them throws, the search opens with no criteria instead.
				try {
					Kriterien kriterienObject = null;
					Properties propertiesForModule = launcher.getPropertiesForModule("REM");
					String generateSerializedString = (String) propertiesForModule.get(Kriterien.class.getCanonicalName());
					kriterienObject = (Kriterien) ObjectUtils.fromSerializedString(generateSerializedString);
					Map<String, Object> kriterien = kriterienObject.getKriterien(dataserver);

					@SuppressWarnings("unused")
					final FeineSuche feineSuche = new FeineSuche(Rem.this, Rem.this, launcher, kriterien);
				} catch (Exception exception) {
					new FeineSuche(Rem.this, Rem.this, launcher, null);
				}

			}
		};
		getRootPane().registerKeyboardAction(suchenAction, KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

		setJMenuBar(new MenueLeiste(this, launcher));
		jSplitPane.setLeftComponent(getTabNavigation());

		// Letzt registerKarte und letzte Elemente
		tabBaum = Integer.parseInt(properties.getProperty("TabBaum", "0"));

		// Dabei muss die Anzahl der Karteikarten überprüft werden. Sollte es
		// mehr oder gleich sein, dann keine Änderung vornehmen.
		if (tabBaum < tabNavigation.getTabCount()) {
			// Selecting the index also fires the navigation change listener. For example, saved
			// index 3 with only REM, PSM and BWM present leaves the first tab selected.
			tabNavigation.setSelectedIndex(tabBaum);
		}

		tabNavigation.setEMPSModulAbbildId("M_REM.D_Navigation", new ModulabbildArgs[0]);
	}

	public void removeAllHistoryElements() {
		toolbar.getHistoryMenu().removeAllHistoryElements();
	}

	/**
	 * Shows the empty-selection panel, with a title for String or TranslatableString data or a
	 * list for List data. The title is reset first so a list view does not keep an older title.
	 * Any other data, including null, shows the start panel.
	 */
	public void setEmptySelection(Object userData) {
		final TabLeereAnzeige jPanel = getJPAnzeige();

		jPanel.setTitel(null);
		if (userData instanceof String) {
			jPanel.setTitel((String) userData);
			setRightComponent(jPanel);
		} else if (userData instanceof TranslatableString) {
			jPanel.setTitel(((TranslatableString) userData).toString());
			setRightComponent(jPanel);
		} else if (userData instanceof List) {
			jPanel.setList((List) userData);
			setRightComponent(jPanel);
		} else {
			setRightComponent(getRightStart());
		}
	}

	@Override
	public void setFortschrittsanzeige(String text, int value) {

	}

	/**
	 * Sets the launcher's source-module visibility option for the person's group and brings that
	 * group's navigation tab to the front.
	 */
	private void setModulabbild(Person person) {
		Person.PERSONEN_GRUPPE personenGruppe = person.getPersonenGruppe();

		switch (personenGruppe) {
		case REM:
			launcher.setVisibilityOption("$QuellModul_X", "D_Person.D_REM");
			tabNavigation.setSelectedComponent(treeREM);
			break;
		case PSM:
			launcher.setVisibilityOption("$QuellModul_X", "D_Person.D_PSM");
			tabNavigation.setSelectedComponent(treePSM);
			break;
		case FLM:
			launcher.setVisibilityOption("$QuellModul_X", "D_Person.D_FLM");
			tabNavigation.setSelectedComponent(treeFLM);
			break;
		case BWM:
			launcher.setVisibilityOption("$QuellModul_X", "D_Person.D_BWM");
			tabNavigation.setSelectedComponent(treeBWM);
			break;
		default:
		}
	}

	public void setModulJToolBar(JMABMenuBar toolbar) {

	}

	/**
	 * Divider position read from the properties in initialize and applied once when the split pane
	 * is built.
	 */
	private int splitDivider;

	/**
	 * Re-applies the divider position the pane had just before, so swapping the right component
	 * keeps the divider in place.
	 */
	public void setRightComponent(Component component) {
		jSplitPane.setRightComponent(component);
		jSplitPane.setDividerLocation(jSplitPane.getDividerLocation());
	}

	/**
	 * Runs later on the event thread. The documents tab's visibility and reference come from the
	 * selection field rather than the argument, so callers set selection first, as the tree
	 * listener does. The person is handed over, and the import-notes check done, only when the
	 * visible tab is a person panel.
	 */
	public void setSelection(final PersistentEMPSObject obj) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				if (obj instanceof Person) {
					Person person = (Person) obj;

					final Component p = getjTabPerson().getSelectedComponent();

					// Dokumentenmanagement updaten
					getjTabPerson().setVisibleAt(getjTabPerson().indexOfComponent(getTabDokumente()), getTabDokumente().isVisibleFor(selection));

					if (p instanceof RegisterkarteDokumente && selection instanceof PersistentAdmileoObject) {
						jTabDokumente.setReferenzobjekt(selection);
					}

					if (p instanceof IPersonPanel) {
						IPersonPanel pp = (IPersonPanel) p;
						pp.setPerson(person);
						// Nur die erste Notiz eines Admins oder ohne Person wird geprüft
						boolean nochNotizenVonSa = false;
						// Notes are scanned in order, and the loop stops at the first one written
						// by an administrator or with no author. The flag is set only if that
						// note's type belongs to REM; e.g. notes by a regular user, then an
						// admin's REM note, then anything else give true.
						for (Aktivitaet a : person.getAllNotizen()) {
							if (a.getPerson() != null && a.getPerson().getIsAdmin() || a.getPerson() == null) {
								if (a.getAktivitaetTyp().isZugehoerig(AktivitaetTyp.Zugehoerigkeit.NOTIZ_ZUGEHOERIGKEIT_REM)) {
									nochNotizenVonSa = true;
								}
								break;
							}
						}
						// The message appears once per person for the lifetime of this frame.
						if (nochNotizenVonSa && !getPersonNochNotizemMeldungBereitsGezeigt().contains(person)) {
							JOptionPane.showMessageDialog(Rem.this, dict.translate("Es existieren noch Notizen vom Import"));
							getPersonNochNotizemMeldungBereitsGezeigt().add(person);
						}

					}

					setRightComponent(getjTabPerson());
				} else {
					setRightComponent(getRightStart());
				}
			}
		});
	}

	/**
	 * Zeigt einen Meldungstext mit der übergebenen Farbe an.
	 */
	public void setText(Color color, String string) {
		// Runs on its own thread because it waits both before and after writing the launcher's
		// status label.
		Ausblenden schreibeWarte = new Ausblenden(color, string);
		schreibeWarte.start();
	}

	public void setTextError(String string) {
		jLStatus.setForeground(Color.RED);
		jLStatus.setText(string);
	}

	@Override
	public void setTextInfo(String string) {
		// A null foreground lets the label take its colour from its parent again.
		jLStatus.setForeground(null);
		jLStatus.setText(string);
	}

	@Override
	public void setTextOk(String string) {
		jLStatus.setForeground(Color.GREEN.darker().darker());
		jLStatus.setText(string);
	}

	/**
	 * Polls every 100 ms until the launcher has a frame, then writes the coloured text to the
	 * launcher's status label. It keeps the text for StatusAnzeigeDauer seconds from the SETTINGS
	 * properties (10 by default, i.e. 10000 ms) and then clears it; an interrupt ends the thread
	 * without clearing.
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

				int value = Integer.parseInt(launcher.getPropertiesForModule("SETTINGS").getProperty("StatusAnzeigeDauer", "10"));

				sleep(value * 1000);

				launcher.getStatusLabel().setText(null);
			} catch (final InterruptedException e) {

			}
		}
	}

	public Set<Person> getPersonNochNotizemMeldungBereitsGezeigt() {
		return personNochNotizemMeldungBereitsGezeigt;
	}

	/**
	 * Built once with REM note membership, matching the setting the summary tab is given.
	 */
	TabAktivitaeten getTabAktivitaet() {
		if (tabAktivitaet == null) {
			tabAktivitaet = new TabAktivitaeten(this, launcher, null, AktivitaetTyp.Zugehoerigkeit.NOTIZ_ZUGEHOERIGKEIT_REM);
		}
		return tabAktivitaet;
	}
}
