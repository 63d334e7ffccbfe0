/*
 * Builds a split pane with a tab pane of organisation trees on the left. On the right it shows
 * either an empty page or one of three tab panes, for company, team or person, each built on first
 * use. The modules fill these panes through the addTab methods. A selection in the shown tree goes
 * through treeSelectionListener into the history and into setSelection, which updates the
 * registered actions, enables the documents tab where allowed and swaps in the matching pane. Each
 * pane's change listener pushes the current selection into the tab just shown, so a tab is filled
 * only when it becomes visible. The history is loaded from the login person in the constructor;
 * close writes it back together with the layout.
 */
package de.belnevex.emps.orga;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABCheckBoxMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABSplitPane;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.base.ui.JxMenuButton;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.base.dms.ui.RegisterkarteDokumente;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxPanel;
import de.belnevex.emps.base.ui.company.panels.CompanyPanel;
import de.belnevex.emps.base.ui.tab.TabLeereAnzeige;
import de.belnevex.emps.base.ui.tab.TabNotizen;
import de.belnevex.emps.base.ui.tab.util.IPersonPanel;
import de.belnevex.emps.base.ui.tab.util.TeamPanel;
import de.belnevex.emps.base.ui.tree.JTreeOrga;
import de.belnevex.emps.pep.PepAction;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Team;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * The common window content of the organisation modules (OGM, FLM, PSM): navigation trees on the
 * left, and on the right the tabs of the company, team or person selected in the tree. Each tab
 * gets the selected element when it is shown.
 */
public class OrganisationsGui {

	/**
	 * Property keys for the index of the shown navigation tab and for the divider position.
	 */
	private static final String PROPERTY_NAVIGATIONS_TAB = "NavigationsTab";
	private static final String PROPERTY_DIVIDER = "OrganisationsGuiDivider";
	/**
	 * Upper bound on history entries; older ones are dropped from the end.
	 */
	private static final int HISTORY_SIZE = 20;

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Properties properties;

	private JPanel jContentPane;
	private JMABSplitPane splitPane;
	private JxTabbedPane tabNavigation;
	private JxTabbedPane jTabCompany;
	private JxTabbedPane jTabTeam;
	private JxTabbedPane jTabPerson;
	private TabLeereAnzeige leereAnzeige;
	private JMABMenuBar modulJToolBar;
	private JMABButton einAusblenden;
	private PepAction pepAction;

	private IPersonPanel tabAZV;
	private IPersonPanel tabZeitkonto;
	private JMABCheckBoxMenuItem itemZeitkonto;

	/**
	 * Maps each navigation tab component to its tree; addTabNavigation uses the tree itself as the
	 * key, so the tab's selected component finds it directly.
	 */
	private final Map<Component, JTreeOrga> navigationsTabs = new LinkedHashMap<Component, JTreeOrga>();
	/**
	 * Inner trees of all navigation tabs in insertion order, handed out read-only.
	 */
	private final Set<JEMPSTree> navigationsbaeme = new LinkedHashSet<JEMPSTree>();
	/**
	 * Most recent first. Entries added through addHistoryElement keep the list free of duplicates
	 * and at most HISTORY_SIZE long; the list loaded from the login person is taken as it is.
	 */
	private final LinkedList<PersistentEMPSObject> history = new LinkedList<PersistentEMPSObject>();
	/**
	 * Actions told about every selection; within this class only getPepAction adds to it.
	 */
	private final List<AbstractOrgaAction> orgaActions = new ArrayList<AbstractOrgaAction>();

	/**
	 * Element shown on the right, handed to each tab as it becomes visible.
	 */
	private PersistentEMPSObject selection;
	/**
	 * Last divider position while the trees were visible, used when they are shown again.
	 */
	private int dividerLocation;

	private final TreeSelectionListener treeSelectionListener = new TreeSelectionListener() {
		@Override
		public void valueChanged(TreeSelectionEvent e) {
			// Only the tree of the navigation tab that is shown decides the selection.
			JTreeOrga treeOrga = navigationsTabs.get(getTabNavigation().getSelectedComponent());
			if (treeOrga == null || treeOrga.getJTree() != e.getSource()) {
				return;
			}
			// Tree nodes that wrap a domain object are unwrapped first.
			final Object selected = getRealObject(treeOrga.getJTree().getSelectedObject());
			// Applied later on the event thread; a selection that is not a domain object shows the
			// empty page and is not added to the history.
			SwingUtilities.invokeLater(() -> {
				if (selected instanceof PersistentEMPSObject) {
					addHistoryElement((PersistentEMPSObject) selected);
					setSelection((PersistentEMPSObject) selected);
				} else {
					setSelection(null);
				}
			});
		}
	};

	public OrganisationsGui(ModuleInterface moduleInterface, LauncherInterface launcher) {
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.properties = launcher.getPropertiesForModule(moduleInterface.getModuleName());
		// History saved under this module's name is loaded only when the login is a Person;
		// otherwise the history starts empty.
		List<PersistentEMPSObject> gespeicherteHistory = launcher.getLoginPerson() instanceof Person
				? ((Person) launcher.getLoginPerson()).getHistory(moduleInterface.getModuleName()) : null;
		if (gespeicherteHistory != null) {
			history.addAll(gespeicherteHistory);
		}
	}

	private static Object getRealObject(Object object) {
		// A SimpleTreeNode is replaced by the element it wraps; any other object passes unchanged.
		if (object instanceof SimpleTreeNode) {
			return ((SimpleTreeNode) object).getRealObject();
		}
		return object;
	}

	public JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JMABPanel(launcher, new BorderLayout());
			jContentPane.add(getSplitPane(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	private JMABSplitPane getSplitPane() {
		if (splitPane == null) {
			splitPane = new JMABSplitPane(launcher, JSplitPane.HORIZONTAL_SPLIT, getTabNavigation(), getLeereAnzeige());
			splitPane.setOneTouchExpandable(true);
			// Uses the stored divider position, or 300 when absent; a non-numeric value throws
			// NumberFormatException.
			dividerLocation = Integer.parseInt(properties.getProperty(PROPERTY_DIVIDER, "300"));
			splitPane.setDividerLocation(dividerLocation);
		}
		return splitPane;
	}

	private JxTabbedPane getTabNavigation() {
		if (tabNavigation == null) {
			tabNavigation = new JxTabbedPane(launcher);
			// Switching the tree shows the element selected in that tree.
			tabNavigation.addChangeListener(e -> {
				// Only tabs that hold a registered tree record their index and change the
				// selection, and the index is saved at once rather than only on close.
				JTreeOrga treeOrga = navigationsTabs.get(tabNavigation.getSelectedComponent());
				if (treeOrga != null) {
					properties.setProperty(PROPERTY_NAVIGATIONS_TAB, Integer.toString(tabNavigation.getSelectedIndex()));
					Object selected = getRealObject(treeOrga.getJTree().getSelectedObject());
					setSelection(selected instanceof PersistentEMPSObject ? (PersistentEMPSObject) selected : null);
				}
			});
		}
		return tabNavigation;
	}

	private TabLeereAnzeige getLeereAnzeige() {
		if (leereAnzeige == null) {
			leereAnzeige = new TabLeereAnzeige(moduleInterface, launcher);
		}
		return leereAnzeige;
	}

	private JxTabbedPane createObjectTabs() {
		final JxTabbedPane tabbedPane = new JxTabbedPane(launcher);
		// Tabs get the selection only when shown, so a change of tab hands it on.
		tabbedPane.addChangeListener(e -> updateTab(tabbedPane.getSelectedComponent(), selection));
		return tabbedPane;
	}

	public JxTabbedPane getjTabCompany() {
		if (jTabCompany == null) {
			jTabCompany = createObjectTabs();
		}
		return jTabCompany;
	}

	public JxTabbedPane getjTabTeam() {
		if (jTabTeam == null) {
			jTabTeam = createObjectTabs();
		}
		return jTabTeam;
	}

	public JxTabbedPane getjTabPerson() {
		if (jTabPerson == null) {
			jTabPerson = createObjectTabs();
		}
		return jTabPerson;
	}

	public void addTabNavigation(Icon icon, JTreeOrga tree, String tooltip) {
		// The tree is both key and value because the tree itself is the tab component added below;
		// all trees share one selection listener.
		navigationsTabs.put(tree, tree);
		navigationsbaeme.add(tree.getJTree());
		tree.getJTree().addTreeSelectionListener(treeSelectionListener);
		getTabNavigation().addTab(null, icon, tree, tooltip);
	}

	public void addTabForCompany(String title, Component component, Icon icon, String tooltip) {
		getjTabCompany().addTab(title, icon, component, tooltip);
	}

	public void addTabForTeam(String title, Component component, Icon icon, String tooltip) {
		getjTabTeam().addTab(title, icon, component, tooltip);
	}

	public void addTabForPerson(String title, Component component, Icon icon, String tooltip) {
		getjTabPerson().addTab(title, icon, component, tooltip);
	}

	/** The AZV tab of a person, which always follows the selected person. */
	public void setTabAZV(IPersonPanel tabAZV) {
		this.tabAZV = tabAZV;
	}

	/** The time account tab of a person, which always follows the selected person. */
	public void setTabZeitkonto(IPersonPanel tabZeitkonto) {
		this.tabZeitkonto = tabZeitkonto;
	}

	/**
	 * View menu item that shows or hides the time account tab of a person; the tab is shown at
	 * the start and put back at its place.
	 */
	public JMABCheckBoxMenuItem getItemZeitkonto() {
		if (itemZeitkonto == null) {
			itemZeitkonto = new JMABCheckBoxMenuItem(launcher, launcher.getTranslator().translate("Zeitkonto"), true);
			itemZeitkonto.addActionListener(new ActionListener() {
				// State of the removed tab, kept in the listener so it can be put back; index -1
				// means it has not been removed yet.
				private int index = -1;
				private String title;
				private Icon icon;
				private String tooltip;

				@Override
				public void actionPerformed(ActionEvent e) {
					// Does nothing unless setTabZeitkonto was given a panel that is a Component.
					if (!(tabZeitkonto instanceof Component)) {
						return;
					}
					Component component = (Component) tabZeitkonto;
					int aktuell = getjTabPerson().indexOfComponent(component);
					if (!itemZeitkonto.isSelected() && aktuell >= 0) {
						index = aktuell;
						title = getjTabPerson().getTitleAt(aktuell);
						icon = getjTabPerson().getIconAt(aktuell);
						tooltip = getjTabPerson().getToolTipTextAt(aktuell);
						getjTabPerson().removeTabAt(aktuell);
					} else if (itemZeitkonto.isSelected() && aktuell < 0 && index >= 0) {
						// Put back at its old index, capped by the current tab count; removed at
						// index 5 with only 4 tabs left, it goes last at index 4.
						getjTabPerson().insertTab(title, icon, component, tooltip, Math.min(index, getjTabPerson().getTabCount()));
					}
				}
			});
		}
		return itemZeitkonto;
	}

	public Set<JEMPSTree> getNavigationsbaeme() {
		// Callers get a read-only view of the live set.
		return Collections.unmodifiableSet(navigationsbaeme);
	}

	/** Shows the navigation tree with the given index; an index out of range is ignored. */
	public void selectNavigation(int index) {
		if (index >= 0 && index < getTabNavigation().getTabCount()) {
			getTabNavigation().setSelectedIndex(index);
		}
	}

	/** Selects the element in the navigation tree that is shown, which then shows its tabs. */
	public void selectInNavigation(IAbstractPersistentEMPSObject object) {
		JTreeOrga treeOrga = navigationsTabs.get(getTabNavigation().getSelectedComponent());
		if (treeOrga != null && object != null) {
			treeOrga.gotoElement(object);
		}
	}

	/** Shows the person tab of the given title. */
	public void selectLascheForPerson(String title) {
		// The title must match exactly; an unknown title leaves the view unchanged.
		int index = getjTabPerson().indexOfTab(title);
		if (index >= 0) {
			setRightComponent(getjTabPerson());
			getjTabPerson().setSelectedIndex(index);
		}
	}

	/** Shows the person tab of the given title for the given element (a person). */
	public void selectLascheForPerson(String title, Object object) {
		if (object instanceof PersistentEMPSObject) {
			// The element is selected in the shown tree and also set directly, so the tabs change
			// even if the tree does not contain it.
			selectInNavigation((PersistentEMPSObject) object);
			setSelection((PersistentEMPSObject) object);
		}
		selectLascheForPerson(title);
	}

	public void setRightComponent(Component component) {
		// The divider position is read before the swap and set again after it, so it stays where
		// it was.
		int location = getSplitPane().getDividerLocation();
		getSplitPane().setRightComponent(component);
		getSplitPane().setDividerLocation(location);
	}

	/**
	 * Shows the tabs for the element (company, team or person) and hands it to the tab shown;
	 * anything else shows the empty page.
	 */
	public void setSelection(PersistentEMPSObject object) {
		selection = object;
		// Actions get the element, null included, before the tabs change.
		for (AbstractOrgaAction orgaAction : orgaActions) {
			orgaAction.setElem(object);
		}
		JxTabbedPane tabs = null;
		if (object instanceof Person) {
			tabs = getjTabPerson();
			// These two panels are updated directly on each person selection; other tabs get the
			// element through updateTab only when shown.
			if (tabAZV != null) {
				tabAZV.setPerson((Person) object);
			}
			if (tabZeitkonto != null) {
				tabZeitkonto.setPerson((Person) object);
			}
		} else if (object instanceof Team) {
			tabs = getjTabTeam();
		} else if (object instanceof Company) {
			tabs = getjTabCompany();
		}
		// Null or any other type shows the empty page and leaves the tab panes as they were.
		if (tabs == null) {
			setRightComponent(getLeereAnzeige());
			return;
		}
		// The documents tab is only offered where documents may be kept for the element.
		for (int i = 0; i < tabs.getTabCount(); i++) {
			Component component = tabs.getComponentAt(i);
			// Other tabs keep their enabled state, and for an element that is not a
			// PersistentAdmileoObject the documents tab keeps its previous state as well.
			if (component instanceof RegisterkarteDokumente && object instanceof PersistentAdmileoObject) {
				tabs.setEnabledAt(i, ((RegisterkarteDokumente) component).isVisibleFor((PersistentAdmileoObject) object));
			}
		}
		// Only the selected tab is filled now; the change listener from createObjectTabs fills the
		// others when they are chosen.
		updateTab(tabs.getSelectedComponent(), object);
		setRightComponent(tabs);
	}

	private void updateTab(Component component, PersistentEMPSObject object) {
		// Each tab type is matched with the element type it shows; a documents tab takes any
		// element, even null, and pairs that do not match are left alone.
		if (component instanceof IPersonPanel && object instanceof Person) {
			((IPersonPanel) component).setPerson((Person) object);
		} else if (component instanceof TeamPanel && object instanceof Team) {
			((TeamPanel) component).setTeam((Team) object);
		} else if (component instanceof CompanyPanel && object instanceof Company) {
			((CompanyPanel) component).setCompany((Company) object);
		} else if (component instanceof RegisterkarteDokumente) {
			((RegisterkarteDokumente) component).setReferenzobjekt(object);
		} else if (component instanceof TabNotizen && object instanceof PersistentAdmileoObject) {
			((TabNotizen) component).setPersistentEMPSObject((PersistentAdmileoObject) object);
		}
	}

	private void addHistoryElement(PersistentEMPSObject object) {
		// Removing first moves a repeated element to the front instead of listing it twice: [A, B,
		// C] then B gives [B, A, C], and with 20 entries a new one drops the oldest.
		history.remove(object);
		history.addFirst(object);
		while (history.size() > HISTORY_SIZE) {
			history.removeLast();
		}
	}

	/** Empties the list of the last selected elements, here and as stored for the user. */
	public void removeAllHistoryElements() {
		history.clear();
		// The stored history is replaced by an empty list only when the login is a Person.
		if (launcher.getLoginPerson() instanceof Person) {
			((Person) launcher.getLoginPerson()).setHistory(new ArrayList<PersistentEMPSObject>(), moduleInterface.getModuleName());
		}
	}

	public JMABMenuBar getModulJToolBar() {
		if (modulJToolBar == null) {
			// Created empty on first use unless a toolbar was set before.
			modulJToolBar = new JMABMenuBar(launcher);
		}
		return modulJToolBar;
	}

	public void setModulJToolBar(JMABMenuBar modulJToolBar) {
		this.modulJToolBar = modulJToolBar;
	}

	/** Button that hides the navigation trees, and shows them again. */
	public JMABButton getEinAusblenden() {
		if (einAusblenden == null) {
			einAusblenden = new JMABButton(launcher, new AbstractAction(launcher.getTranslator().translate("Navigation ein-/ausblenden")) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					boolean sichtbar = getTabNavigation().isVisible();
					if (sichtbar) {
						// The position is remembered only when hiding; while hidden the divider
						// sits at 0, and showing the trees restores the remembered value.
						dividerLocation = getSplitPane().getDividerLocation();
					}
					getTabNavigation().setVisible(!sichtbar);
					getSplitPane().setDividerLocation(sichtbar ? 0 : dividerLocation);
				}
			});
		}
		return einAusblenden;
	}

	public PepAction getPepAction() {
		if (pepAction == null) {
			pepAction = new PepAction(launcher);
			// Created once and registered, so it follows every later selection.
			orgaActions.add(pepAction);
		}
		return pepAction;
	}

	/** Puts the button that opens PEP for the selected team into the module toolbar. */
	public void addPSMModuleToToolbar() {
		// The button is added only when the PEP module is active; its rights id is M_PEP.
		if (launcher.isModuleActive("PEP")) {
			JxMenuButton buttonPep = new JxMenuButton(launcher, getPepAction());
			buttonPep.setEMPSModulAbbildId("M_PEP", new ModulabbildArgs[0]);
			getModulJToolBar().add(buttonPep);
		}
	}

	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}

	public void setEMPSModulAbbildId(String id) {
		((JMABPanel) getJContentPane()).setEMPSModulAbbildId(id, new ModulabbildArgs[0]);
		getModulJToolBar().setEMPSModulAbbildId(id, new ModulabbildArgs[0]);
	}

	/**
	 * Stores the layout and the history and closes the tabs that hold resources.
	 */
	public boolean close() {
		// An index of -1, when no tab is shown, is stored as 0.
		properties.setProperty(PROPERTY_NAVIGATIONS_TAB, Integer.toString(Math.max(0, getTabNavigation().getSelectedIndex())));
		// The divider is stored only while the trees are shown, since a hidden navigation leaves
		// it at 0.
		if (getTabNavigation().isVisible()) {
			properties.setProperty(PROPERTY_DIVIDER, Integer.toString(getSplitPane().getDividerLocation()));
		}
		if (launcher.getLoginPerson() instanceof Person) {
			((Person) launcher.getLoginPerson()).setHistory(new ArrayList<PersistentEMPSObject>(history), moduleInterface.getModuleName());
		}
		// Calling the getters builds any tab pane not yet created; each JxPanel tab is closed and
		// other tabs are left as they are.
		for (JxTabbedPane tabs : new JxTabbedPane[] { getjTabCompany(), getjTabTeam(), getjTabPerson() }) {
			for (int i = 0; i < tabs.getTabCount(); i++) {
				if (tabs.getComponentAt(i) instanceof JxPanel) {
					((JxPanel) tabs.getComponentAt(i)).close();
				}
			}
		}
		return true;
	}
}
