/*
 * Shows a window for managing additional contact fields, with a tree of fields on the left and a
 * detail area on the right that changes with the tree selection. A single instance is built
 * through create, and its constructor lays out the content pane, split pane, status bar and menu
 * before applying the saved or default window geometry. The tree selection listener decides what
 * goes on the right: a field's type-specific basis tab, the company or person overview, or the
 * start panel. Closing by window button, Escape or the menu item all runs close, which saves the
 * geometry and hands the frame back to the launcher.
 */
package de.belnevex.emps.zfe_alt;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.ModulLabel;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung;
import de.belnevex.emps.zfe_alt.tab.TabKontaktZusatzfelderBasis;
import de.belnevex.emps.zfe_alt.tab.TabKontaktZusatzfelderNullDatentyp;
import de.belnevex.emps.zfe_alt.tab.TabKontaktZusatzfelderUebersicht;
import de.belnevex.emps.zfe_alt.tab.TabKontaktZusatzfelderZahl;
import de.belnevex.emps.zfe_alt.tab.TabKontaktZusatzfelderZeichenkette;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * <p>
 * Zusatzfelder
 * </p>
 */
public class Zfe extends JMABFrame implements ModuleInterface {

	/**
	 * Instance shared by every call to create; once set, it is handed back on each later call.
	 */
	private static Zfe zfe = null;

	/**
	 * The launcher supplies translation, icons, module properties, the data server for the tree
	 * model, and the close callback.
	 */
	private final LauncherInterface launcher;
	private final Translator dict;
	/**
	 * Per-module properties keyed by the module name; when null, no window state is read or saved.
	 */
	private final Properties properties;

	private JMABPanel jContentPane;
	private JMABMenuBar menuToolBar;
	private JMABLabel jLStatus;

	private JPanel jPRightStart;
	private JPanel jPLeftStart;
	private JPanel jPSouth;

	private JSplitPane jSplitPane;

	private ZfeTree zfeTree;

	private JxTabbedPane jTPAdditionalFieldInformation;
	private JxTabbedPane jTPCompanyPersonOverview;

	/**
	 * Replaced with a new tab each time a field is selected, so it always belongs to the last
	 * selected field.
	 */
	private TabKontaktZusatzfelderBasis tabKontaktZusatzfelderBasis;
	private TabKontaktZusatzfelderUebersicht tabKontaktZusatzfelderUebersicht;

	private final double F = -1.0;
	private final double P = -2.0;

	/*
	 * Konstruktor ZFE
	 */
	private Zfe(LauncherInterface launcher, Map<Integer, Object> moduleOptions) {
		super();

		// The parameter is used here because the launcher field is not yet assigned; getModuleName
		// needs no fields, so calling it this early works.
		setTitle(launcher.translateModul(getModuleName()));
		setEMPSModulAbbildId("M_ZFE", new ModulabbildArgs[0]);

		// These three fields must be set before initialize, which reads launcher, dict and
		// properties.
		this.launcher = launcher;
		this.dict = launcher.getTranslator();
		this.properties = launcher.getPropertiesForModule(getModuleName());

		// Initialisieren des ZFE
		initialize();
	}

	/**
	 * Only the first call builds the frame, so launcher and options passed on later calls have no
	 * effect.
	 */
	public static ModuleInterface create(LauncherInterface launcher, Map<Integer, Object> moduleOptions) {
		if (Zfe.zfe == null) {
			Zfe.zfe = new Zfe(launcher, moduleOptions);
		}
		return Zfe.zfe;
	}

	/**
	 * Builds the whole frame and makes it visible; the content pane is built before the geometry
	 * is applied, because the fallback divider setting needs the split pane to exist.
	 */
	private void initialize() {
		final int width = 1024;
		final int height = 768;
		final int xPos = 0;
		final int yPos = 0;
		final int divLoc = 170;

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				close();
			}
		});

		// Escape closes the frame through close, like the window button, which saves the window
		// state and notifies the launcher.
		AbstractAction escapeAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				close();
			}
		};
		// WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child component has the focus.
		getRootPane().registerKeyboardAction(escapeAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

		setIconImage(launcher.getIconsForModul("ZFE").getImage());
		setContentPane(getJContentPane());
		setJMenuBar(getModulJToolBar());

		final WindowState windowState;
		if (properties != null) {
			windowState = WindowState.create(properties);
		} else {
			windowState = null;
		}

		// Without a saved state the window opens at 1024 by 768 at the screen origin, with the
		// divider 170 pixels from the left.
		if (windowState != null) {
			windowState.apply(this);
		} else {
			setSize(width, height);
			setLocation(xPos, yPos);
			jSplitPane.setDividerLocation(divLoc);
		}

		setVisible(true);
	}

	private JMABPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JMABPanel(launcher);
			jContentPane.setLayout(new BorderLayout());
			jContentPane.setMinimumSize(new Dimension(600, 480));
			jContentPane.add(getJSplitPane(), BorderLayout.CENTER);
			jContentPane.add(getJPSouth(), BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	/**
	 * Built lazily, once; the left side stays the tree, and only the right side is swapped through
	 * setSplitPaneRightComponent.
	 */
	private JSplitPane getJSplitPane() {
		if (jSplitPane == null) {
			jSplitPane = new JSplitPane();
			jSplitPane.setLeftComponent(getJPLeftStart());
			jSplitPane.setRightComponent(getJPRightStart());
		}
		return jSplitPane;
	}

	/**
	 * Sets the divider again to its current location so that swapping the right panel does not
	 * move it, then revalidates so the new panel is laid out.
	 */
	private void setSplitPaneRightComponent(final Component component) {
		jSplitPane.setRightComponent(component);
		jSplitPane.setDividerLocation(jSplitPane.getDividerLocation());
		jSplitPane.revalidate();
	}

	private JPanel getJPLeftStart() {
		if (jPLeftStart == null) {
			jPLeftStart = new JPanel();
			jPLeftStart.setLayout(new BorderLayout());
			// The tree model comes from the data server, so the tree shows what is stored there
			// rather than a locally built structure.
			zfeTree = new ZfeTree(this, launcher, launcher.getDataserver().getTreeModelZfe(), true);
			zfeTree.addTreeSelectionListener(new TreeSelectionListener() {
				@Override
				public void valueChanged(TreeSelectionEvent e) {

					// Case one: a field is selected, so the detail pane shows a basis tab for that
					// field.
					if (zfeTree.getSelectedObject() instanceof ZusatzfeldImpl) {
						final ZusatzfeldImpl kontaktZusatzfelder = (ZusatzfeldImpl) zfeTree.getSelectedObject();

						// Only one basis tab is ever added, so removing the first tab clears the
						// previous field before the new one is added.
						if (getJTPAdditionalFieldInformation().getTabCount() > 0 && getJTPAdditionalFieldInformation().getComponentAt(0) != null) {
							getJTPAdditionalFieldInformation().removeTab(0);
						}

						getJTPAdditionalFieldInformation().addTab(dict.translate("Basis"), new JScrollPane(getTabKontaktZusatzfelderBasis(kontaktZusatzfelder)));

						setSplitPaneRightComponent(getJTPAdditionalFieldInformation());
					}
					else if (zfeTree.getSelectedObject() == null) {
						final TreePath path = e.getPath();
						if (path != null && path.getLastPathComponent() instanceof SimpleTreeNode) {
							final SimpleTreeNode simpleTreeNode = (SimpleTreeNode) path.getLastPathComponent();

							final Object userData = simpleTreeNode.getUserData();
							if (userData instanceof Map) {
								@SuppressWarnings("unchecked")
								final Map<SimpleTreeNode.KEY, Object> data = (Map<SimpleTreeNode.KEY, Object>) userData;
								// A category node carries the class of its entries; a map without
								// this key leaves the right side unchanged.
								if (data.containsKey(SimpleTreeNode.KEY.OBJECT_CLASS)) {
									Class<?> objectClass = null;

									final Object type = data.get(SimpleTreeNode.KEY.OBJECT_CLASS);
									// Any class other than Company or Person leaves objectClass
									// null, and null is then passed to the overview load.
									if (type.equals(Company.class)) {
										objectClass = Company.class;
									}
									else if (type.equals(Person.class)) {
										objectClass = Person.class;
									}

									setSplitPaneRightComponent(getJTPCompanyPersonOverview());

									// The shared overview table is cleared before it is refilled,
									// so rows from the previously selected category do not remain.
									getTabKontaktZusatzfelderUebersicht().clearTableDataList();
									getTabKontaktZusatzfelderUebersicht().getAllKontaktZusatzfelderFromType(objectClass);
								}
							}
							else {
								// Nodes whose user data is not a map bring back the start panel.
								setSplitPaneRightComponent(getJPRightStart());
							}
						}
					}
					// The title is rebuilt after every selection change, including when nothing is
					// selected.
					setTitle(launcher.getModulTitleString(Zfe.this.getModuleName(), null, zfeTree.getSelectedObject(), null, false));
				}
			});
			jPLeftStart.add(new JMABScrollPane(launcher, zfeTree), BorderLayout.CENTER);
			jPLeftStart.setMinimumSize(new Dimension(120, 400));
		}
		return jPLeftStart;
	}

	private JPanel getJPRightStart() {
		if (jPRightStart == null) {
			jPRightStart = new ModulLabel(launcher, this);
		}
		return jPRightStart;
	}

	private JPanel getJPSouth() {
		if (jPSouth == null) {
			jPSouth = new JPanel();
			jLStatus = new JMABLabel(launcher);
			final FlowLayout flowLayout = new FlowLayout();
			// Alignment 0 is FlowLayout.LEFT, so the status label sits at the left edge.
			flowLayout.setAlignment(0);
			jPSouth.setLayout(flowLayout);
			jPSouth.add(jLStatus);
		}
		return jPSouth;
	}

	private JxTabbedPane getJTPAdditionalFieldInformation() {
		if (jTPAdditionalFieldInformation == null) {
			jTPAdditionalFieldInformation = new JxTabbedPane(launcher);
		}
		return jTPAdditionalFieldInformation;
	}

	/**
	 * Built once with one overview tab; the same tab serves both company and person fields and is
	 * reloaded on each category selection.
	 */
	private JxTabbedPane getJTPCompanyPersonOverview() {
		if (jTPCompanyPersonOverview == null) {
			jTPCompanyPersonOverview = new JxTabbedPane(launcher);
			jTPCompanyPersonOverview.addTab(dict.translate("Überblick"), new JScrollPane(getTabKontaktZusatzfelderUebersicht()));
		}
		return jTPCompanyPersonOverview;
	}

	/**
	 * Erzeugt den zum Datentyp des Zusatzfeldes passenden Basis-Tab.
	 */
	private TabKontaktZusatzfelderBasis getTabKontaktZusatzfelderBasis(final ZusatzfeldImpl kontaktZusatzfelder) {
		// valueOf throws IllegalArgumentException when the stored type name matches no constant,
		// so a bad value stops the selection handling. Both number types share the number tab,
		// strings get their own tab, and date, boolean and any other type fall to the null-type
		// tab.
		final KontaktZusatzfelderVerwaltung.DATENTYP type = KontaktZusatzfelderVerwaltung.DATENTYP.valueOf(kontaktZusatzfelder.getJavaDatentyp());
		switch (type) {
		case KOMMA_ZAHL:
		case GANZE_ZAHL:
			this.tabKontaktZusatzfelderBasis = new TabKontaktZusatzfelderZahl(this, launcher, kontaktZusatzfelder);
			break;
		case ZEICHENKETTE:
			this.tabKontaktZusatzfelderBasis = new TabKontaktZusatzfelderZeichenkette(this, launcher, kontaktZusatzfelder);
			break;
		case DATUM:
		case WAHR_ODER_FALSCH:
		default:
			this.tabKontaktZusatzfelderBasis = new TabKontaktZusatzfelderNullDatentyp(this, launcher, kontaktZusatzfelder);
		}
		return tabKontaktZusatzfelderBasis;
	}

	private TabKontaktZusatzfelderUebersicht getTabKontaktZusatzfelderUebersicht() {
		if (this.tabKontaktZusatzfelderUebersicht == null) {
			this.tabKontaktZusatzfelderUebersicht = new TabKontaktZusatzfelderUebersicht(this, launcher);
		}
		return tabKontaktZusatzfelderUebersicht;
	}

	/**
	 * Saves the window geometry before dispose so that the current size and position are stored,
	 * then lets the launcher drop the module.
	 */
	@Override
	public boolean close() {
		if (properties != null) {
			WindowState.create(this).save(properties);
		}
		dispose();
		launcher.close(this);
		return true;
	}

	@Override
	public Component getComponent() {
		return null;
	}

	@Override
	public JFrame getFrame() {
		return this;
	}

	@Override
	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}

	/**
	 * Built on the first call, which comes from initialize, and returned unchanged afterwards; the
	 * file menu uses mnemonic D, and Ctrl+E closes the frame through close.
	 */
	@Override
	public JMABMenuBar getModulJToolBar() {
		if (menuToolBar == null) {
			menuToolBar = new AscMenubar(launcher, launcher.getGraphic(), launcher.getTranslator(), launcher.getHelp(), launcher.createWindowMenu(),
					launcher.getLinkHilfeOfLoginPorsonOrDefault());
			JMABMenu fileMenu = new JMABMenu(launcher, dict.translate("Datei"));
			fileMenu.setMnemonic('D');
			JMABMenuItem closeMenuItem = new JMABMenuItem(launcher, dict.translate("Beenden"));
			closeMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, Event.CTRL_MASK));
			closeMenuItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					Zfe.this.close();
				}
			});
			fileMenu.add(closeMenuItem);
			menuToolBar.add(fileMenu);
		}
		return menuToolBar;
	}

	@Override
	public String getModuleName() {
		// This name is used for the title, the property lookup and the window-state storage, so
		// changing it detaches any saved settings.
		return "ZFE";
	}

	@Override
	public Component getSKMConfigurationPanel() {
		return null;
	}

	@Override
	public void historySelect(IAbstractPersistentEMPSObject o) {
		// Empty
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.base.launcher.ModuleInterface#setFortschrittsanzeige(java.lang.String, int)
	 */
	@Override
	public void setFortschrittsanzeige(String fortschrittsText, int fortschrittsProzent) {
	}

	@Override
	public void setModulJToolBar(JMABMenuBar toolbar) {
		// Empty
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.base.launcher.ModuleInterface#setTextError(java.lang.String)
	 */
	@Override
	public void setTextError(String text) {
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.base.launcher.ModuleInterface#setTextInfo(java.lang.String)
	 */
	@Override
	public void setTextInfo(String text) {
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.base.launcher.ModuleInterface#setTextOk(java.lang.String)
	 */
	@Override
	public void setTextOk(String text) {
	}

}
