/*
 * Builds a popup context menu for a tree, keeping root-level entries in a list in which null marks
 * a separator and adding them to the popup each time kontextMenue prepares it for a clicked
 * object. The constructor seeds that list with the TeilBaumOeffnenAction, TeilBaumSchliessenAction
 * and OpenSortierungAction entries plus a separator, and callers append more through the insert
 * methods. Each insert method places its item under a submenu found by its action, or at the root
 * when no submenu matches. Only submenus made by insertJMenu can be found this way, so a parent
 * must be inserted before its children, and registerAtMab copies each action's module-image id
 * onto its component.
 */
package de.belnevex.emps.base.ui.mabFrameComponents.tree;

import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.base.util.rrm.components.JMABCheckBoxMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABRadioMenuItem;
import de.belnevex.base.util.rrm.components.MabAction;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.action.TeilBaumOeffnenAction;
import de.belnevex.emps.base.ui.action.TeilBaumSchliessenAction;
import de.belnevex.emps.base.ui.action.interfaces.TreeGetterInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.paam.actions.OpenSortierungAction;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.Component;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

public class JxContextMenuTree<T> extends AbstractKontextMenueEMPS<T>
{
	private static final long serialVersionUID = 1L;

	/**
	 * Passed to both subtree actions and read in kontextMenue to check whether the tree has a
	 * selected node.
	 */
	private final TreeGetterInterface treeGetterInterface;

	private final TeilBaumOeffnenAction			teilBaumOeffnenAction;
	private final TeilBaumSchliessenAction		teilBaumSchliessenAction;
	/**
	 * Submenus created by insertJMenu, in creation order; null until getMenuList first runs.
	 */
	private LinkedList<JMenu>                   menuList;
	private OpenSortierungAction                openSortierungAction;

	/**
	 * Root entries in insertion order; a null element stands for a separator, so every loop over
	 * this list must check for null.
	 */
	private final List<JMenuItem>               rootMenuItemList;

	/**
	 * When true and the clicked object is a PersistentEMPSObject, kontextMenue adds a logbook item
	 * tagged with logbookMAB.
	 */
	private boolean							 isLogbookVisible;
	private String                           logbookMAB;

	public JxContextMenuTree(final ModuleInterface moduleInterface, final LauncherInterface launcher, final TreeGetterInterface treeGetterInterface)
	{
		this(moduleInterface, launcher, true, treeGetterInterface);
	}

	public JxContextMenuTree(final ModuleInterface moduleInterface, final LauncherInterface launcher, final boolean showLogbuchMenu, final TreeGetterInterface treeGetterInterface)
	{
		super(moduleInterface.getFrame(), moduleInterface, launcher, showLogbuchMenu);
		this.treeGetterInterface = treeGetterInterface;
		this.rootMenuItemList = new ArrayList<>();

		teilBaumOeffnenAction = new TeilBaumOeffnenAction(getTreeGetterInterface(), super.getLauncher());
		teilBaumSchliessenAction = new TeilBaumSchliessenAction(getTreeGetterInterface(), super.getLauncher());
		openSortierungAction = new OpenSortierungAction(moduleInterface.getFrame(), moduleInterface, launcher);
		isLogbookVisible = false;

		// A null parent puts these three entries at the root, ahead of anything callers insert
		// later.
		insertJMenuItem(null, teilBaumOeffnenAction);
		insertJMenuItem(null, teilBaumSchliessenAction);
		insertJMenuItem(null, openSortierungAction);

		insertJSeparator(null);
	}

	public void setOpenSortierungAction(final OpenSortierungAction openSortierungAction)
	{
		// The action is swapped on the existing root item, so the entry keeps its position; the
		// field is updated even when no root item carried the old action.
		replaceJMenuItem(null, this.openSortierungAction, openSortierungAction);
		this.openSortierungAction = openSortierungAction;
	}

	public void removeOpenSortierungAction()
	{
		// Only the root entry is dropped; the field still holds the action, and kontextMenue keeps
		// setting its object and enabled state.
		removeJMenuItem(null, openSortierungAction, null);
	}

	public TreeGetterInterface getTreeGetterInterface()
	{
		return treeGetterInterface;
	}

	@Override
	protected void kontextMenue(final Object object, final int x, final int y)
	{
		teilBaumOeffnenAction.setEnabled(true);
		teilBaumSchliessenAction.setEnabled(true);
		// Both subtree actions are disabled only when there is neither a clicked object nor a
		// selected node; a click on empty space with a node still selected keeps them enabled.
		if(object == null && getTreeGetterInterface().getJEMPSTree().getLastSelectedPathComponent() == null) {
			teilBaumOeffnenAction.setEnabled(false);
			teilBaumSchliessenAction.setEnabled(false);
		}


		if(object instanceof SortableTreeElement) {

			openSortierungAction.setObject(object);
			openSortierungAction.setEnabled(openSortierungAction.isEnabled());
		} else {
			openSortierungAction.setObject(null);
			openSortierungAction.setEnabled(false);
		}

		// Every root entry is added again on each call, and each null becomes a separator.
		for (final JMenuItem menuItem : rootMenuItemList) {
			if(menuItem == null){
				addSeparator();
			}else{
				add(menuItem);
			}
		}

		if(isLogbookVisible() && object instanceof PersistentEMPSObject) {

			final PersistentEMPSObject persistentEMPSObject = (PersistentEMPSObject) object;
			// The logbook item goes into the inherited subMenuFunktionen rather than into the root
			// entries.
			final JMABMenuItem logbook = super.getKontextmenueErweiterungDeveloper().getLogbuch(persistentEMPSObject, false);
			logbook.setEMPSModulAbbildId(getLogbookMAB());
			subMenuFunktionen.add(logbook);
		}
	}

	public boolean isLogbookVisible() {
		return isLogbookVisible;
	}

	public void setLogbookVisible(final boolean isLogbookVisible) {
		this.isLogbookVisible = isLogbookVisible;
	}

	public String getLogbookMAB() {
		return logbookMAB;
	}

	public void setLogbookMAB(final String logbookMAB) {
		this.logbookMAB = logbookMAB;
	}

	/**
	 * The new submenu is recorded in getMenuList, so later inserts can name its action as their
	 * parent; an unknown or null parent puts it at the root.
	 */
	public JMenu insertJMenu(final MabAction parentAction, final MabAction action)
	{
		final JMenu menu = getJMenuByAction(parentAction);

		final JMABMenu insertJMenu = new JMABMenu(launcher);
		insertJMenu.setAction(action);
		if (menu != null) {
			menu.add(insertJMenu);
		} else {
			rootMenuItemList.add(insertJMenu);
		}
		getMenuList().add(insertJMenu);
		registerAtMab(action, insertJMenu);
		return insertJMenu;
	}

	/**
	 * An already built item is added without registerAtMab, so its module-image id stays as the
	 * caller set it.
	 */
	public JMenuItem insertJMenuItem(final MabAction parentAction, final JMABMenuItem insertJMenuItem)
	{
		final JMenu menu = getJMenuByAction(parentAction);

		if (menu != null) {
			menu.add(insertJMenuItem);
		}
		else {
			rootMenuItemList.add(insertJMenuItem);
		}
		return insertJMenuItem;
	}

	/**
	 * registerAtMab throws NullPointerException for a null action, but only after the item has
	 * been placed.
	 */
	public JMenuItem insertJMenuItem(final MabAction parentAction, final MabAction action)
	{
		final JMenu menu = getJMenuByAction(parentAction);
		final JMABMenuItem insertJMenuItem = new JMABMenuItem(launcher);
		insertJMenuItem.setAction(action);
		if (menu != null) {
			menu.add(insertJMenuItem);
		}
		else {
			rootMenuItemList.add(insertJMenuItem);
		}
		registerAtMab(action, insertJMenuItem);

		return insertJMenuItem;
	}

	/**
	 * Nothing happens for a null oldAction. Inside a submenu only JMABMenuItem components are
	 * compared, by equals, and only the first match is changed.
	 */
	public void replaceJMenuItem(final MabAction parentAction, final MabAction oldAction, final MabAction newAction)
	{
		if (oldAction == null) {
			return;
		}

		final JMenu menu = getJMenuByAction(parentAction);

		if (menu != null)
		{
			final Component[] components = menu.getComponents();
			for (final Component component : components)
			{
				if (component instanceof JMABMenuItem && ((JMABMenuItem) component).getAction() != null && ((JMABMenuItem) component).getAction().equals(oldAction))
				{
					((JMABMenuItem) component).setAction(newAction);
					registerAtMab(newAction, (MabInterface) component);
					return;
				}
			}
		}else{
			for (final JMenuItem menuItem : rootMenuItemList) {
				if(menuItem != null && menuItem.getAction() != null && menuItem.getAction().equals(oldAction)){
					menuItem.setAction(newAction);
					// The root list is typed JMenuItem, so registration needs this check before
					// the cast.
					if(menuItem instanceof MabInterface){
						registerAtMab(newAction, (MabInterface) menuItem);
					}
					break;
				}
			}
		}
	}

	/**
	 * newAction is ignored. Root entries are compared by action; separators (null) are skipped.
	 */
	public void removeJMenuItem(final MabAction parentAction, final MabAction oldAction, final MabAction newAction)
	{
		if (oldAction == null) {
			return;
		}

		// Removing the root entry means the next kontextMenue call no longer adds it; newAction is
		// never read.
		final JMenu menu = getJMenuByAction(parentAction);

		if (menu != null)
		{
			final Component[] components = menu.getComponents();
			for (final Component component : components)
			{
				if (component instanceof JMABMenuItem && ((JMABMenuItem) component).getAction() != null && ((JMABMenuItem) component).getAction().equals(oldAction))
				{
					menu.remove(component);
					return;
				}
			}
		}else{
			JMenuItem menuItemToRemove = null;
			for (final JMenuItem menuItem : rootMenuItemList) {
				if(menuItem != null && menuItem.getAction() != null && menuItem.getAction().equals(oldAction)){
					menuItemToRemove = menuItem;
					break;
				}
			}
			if(menuItemToRemove != null){
				rootMenuItemList.remove(menuItemToRemove);
			}
		}
	}

	public JCheckBoxMenuItem insertJCheckBoxMenuItem(final MabAction parentAction, final MabAction action)
	{
		final JMenu menu = getJMenuByAction(parentAction);
		final JMABCheckBoxMenuItem insertJCheckBoxMenuItem = new JMABCheckBoxMenuItem(launcher);
		insertJCheckBoxMenuItem.setAction(action);
		if (menu != null) {
			menu.add(insertJCheckBoxMenuItem);
		}
		else{
			rootMenuItemList.add(insertJCheckBoxMenuItem);
		}
		registerAtMab(action, insertJCheckBoxMenuItem);

		return insertJCheckBoxMenuItem;
	}

	public JRadioButtonMenuItem insertJRadioButtonMenuItem(final MabAction parentAction, final MabAction action)
	{
		final JMenu menu = getJMenuByAction(parentAction);
		final JMABRadioMenuItem insertJRadioButtonMenuItem = new JMABRadioMenuItem(launcher);
		insertJRadioButtonMenuItem.setAction(action);
		if (menu != null) {
			menu.add(insertJRadioButtonMenuItem);
		}
		else{
			rootMenuItemList.add(insertJRadioButtonMenuItem);
		}
		registerAtMab(action, insertJRadioButtonMenuItem);

		return insertJRadioButtonMenuItem;
	}

	/**
	 * At the root, a separator is stored as a null entry and turned into a real separator in
	 * kontextMenue.
	 */
	public void insertJSeparator(final MabAction parentAction)
	{
		final JMenu menu = getJMenuByAction(parentAction);

		if (menu != null)
		{
			menu.addSeparator();
		}
		else{
			rootMenuItemList.add(null);
		}
	}

	/**
	 * Id and args are both copied only when both are non-null; with only an id, the id alone is
	 * set; with no id nothing is set. A null action or component raises NullPointerException.
	 */
	public void registerAtMab(final MabAction action, final MabInterface component)
	{
		if (action != null && component != null)
		{
			if (action.getEMPSModulAbbildId() != null && action.getEMPSModulAbbildArgs() != null)
			{
				component.setEMPSModulAbbildId(action.getEMPSModulAbbildId(), action.getEMPSModulAbbildArgs());
			}
			else if(action.getEMPSModulAbbildId() != null)
			{
				component.setEMPSModulAbbildId(action.getEMPSModulAbbildId());
			}
		}
		else{
			throw new NullPointerException();
		}
	}

	/**
	 * A null action returns null, which every insert method treats as meaning the root. Only menus
	 * from getMenuList are searched, matched by equals, and the first match wins.
	 */
	public JMenu getJMenuByAction(final Action action)
	{
		if(action == null) {
			return null;
		}

		for (final JMenu menu : getMenuList()) {
			if(menu.getAction() != null && menu.getAction().equals(action)) {
				return menu;
			}
		}
		return null;
	}

	/**
	 * Created on first use, so it is never null for callers.
	 */
	public List<JMenu> getMenuList()
	{
		if (menuList == null)
		{
			menuList = new LinkedList<>();
		}
		return menuList;
	}
}
