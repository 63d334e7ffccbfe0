/*
 * Builds a tree's right-click menu from three default entries (open subtree, close subtree, open
 * sorting), followed by a separator and any entries callers insert later. Top-level entries are
 * kept in a list, where a null entry marks a separator; submenus built with insertJMenu are kept
 * in a second list. Each insert, replace or remove call names a parent action, which is looked up
 * among those submenus, and a null or unknown parent means the top level. Each time the menu is
 * shown, kontextMenue sets which default actions are enabled, adds the stored top-level entries in
 * order and may add a logbook entry for persistent objects.
 */
package de.belnevex.emps.base.ui.mabFrameComponents.tree;

import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.base.util.rrm.ModulabbildArgs;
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

public class JxContextMenuTree<T> extends AbstractKontextMenueEMPS<T> {
	private static final long serialVersionUID = 1L;
  private final TreeGetterInterface treeGetterInterface;

  /**
   * Delegates with showLogbuchMenu set to true.
   */
  public JxContextMenuTree(final ModuleInterface moduleInterface, LauncherInterface launcher, TreeGetterInterface treeGetterInterface) {
      this(moduleInterface, launcher, true, treeGetterInterface);
  }

    public JxContextMenuTree(final ModuleInterface moduleInterface, LauncherInterface launcher, boolean showLogbuchMenu, TreeGetterInterface treeGetterInterface) {
        super(moduleInterface.getFrame(), moduleInterface, launcher, showLogbuchMenu);
        this.treeGetterInterface = treeGetterInterface;
        // Must be created before the insertJMenuItem calls below, which append to it because their
        // parent is null.
        this.rootMenuItemList = new ArrayList<>();

        // Runs after the field assignment above, because getTreeGetterInterface reads that field.
        this.teilBaumOeffnenAction = new TeilBaumOeffnenAction(getTreeGetterInterface(), super.getLauncher());
        this.teilBaumSchliessenAction = new TeilBaumSchliessenAction(getTreeGetterInterface(), super.getLauncher());
        openSortierungAction = new OpenSortierungAction(moduleInterface.getFrame(), moduleInterface, launcher);

        // The logbook entry stays off until setLogbookVisible(true) is called, whatever
        // showLogbuchMenu was.
        this.isLogbookVisible = false;

        // A null parent makes these entries top-level, in this order, with the separator after
        // them.
        this.insertJMenuItem(null, teilBaumOeffnenAction);
        this.insertJMenuItem(null, teilBaumSchliessenAction);
        this.insertJMenuItem(null, openSortierungAction);
        this.insertJSeparator(null);
    }

    private final TeilBaumOeffnenAction teilBaumOeffnenAction;
    private final TeilBaumSchliessenAction teilBaumSchliessenAction;
    private OpenSortierungAction openSortierungAction;
    private final List<JMenuItem> rootMenuItemList;
    private LinkedList<JMenu> menuList;
    private boolean isLogbookVisible;
    private String logbookMAB;

    public void setOpenSortierungAction(OpenSortierungAction openSortierungAction){
        // Finds the top-level item whose action equals the current sort action and gives it the
        // new action. If the current action is null, nothing in the menu changes and only the
        // field is updated.
        this.replaceJMenuItem(null, this.openSortierungAction, openSortierungAction);
        this.openSortierungAction = openSortierungAction;
    }

    public void removeOpenSortierungAction(){
        // Removes only the top-level item; the field still refers to the old action.
        removeJMenuItem(null, openSortierungAction, null);
    }

  public TreeGetterInterface getTreeGetterInterface() {
      return treeGetterInterface;
  }

  @Override
  protected void kontextMenue(final Object object, final int x, final int y) {
      // Both subtree actions are enabled again on each call and turned off only when there is
      // neither a clicked object nor a tree selection.
      teilBaumOeffnenAction.setEnabled(true);
      teilBaumSchliessenAction.setEnabled(true);

      if (object == null && getTreeGetterInterface().getJEMPSTree().getLastSelectedPathComponent() == null) {
          teilBaumOeffnenAction.setEnabled(false);
          teilBaumSchliessenAction.setEnabled(false);
      }

      // Sorting is offered only for sortable tree elements; for any other object the action is
      // cleared and disabled.
      if (object instanceof SortableTreeElement){
          openSortierungAction.setObject(object);
          openSortierungAction.setEnabled(openSortierungAction.isEnabled());
      }else{
          openSortierungAction.setObject(null);
          openSortierungAction.setEnabled(false);
      }

      // Null entries in the list stand for separators placed with insertJSeparator(null).
      for (final JMenuItem menuItem : rootMenuItemList) {
          if (menuItem == null) {
              this.addSeparator();
              continue;
          }

          this.add(menuItem);
      }

      // The logbook entry needs both the visibility flag and a persistent object. It takes the id
      // set through setLogbookMAB, with no extra arguments, and goes into the inherited functions
      // submenu rather than the top level.
      if (isLogbookVisible() && object instanceof PersistentEMPSObject) {
          PersistentEMPSObject persistentEMPSObject = (PersistentEMPSObject) object;
          JMABMenuItem logbook = super.getKontextmenueErweiterungDeveloper().getLogbuch(persistentEMPSObject, false);
          logbook.setEMPSModulAbbildId(getLogbookMAB(), new ModulabbildArgs[0]);

          this.subMenuFunktionen.add(logbook);
      }
  }

  public boolean isLogbookVisible() {
      return isLogbookVisible;
  }

  public void setLogbookVisible(boolean logbookVisible) {
      isLogbookVisible = logbookVisible;
  }

  public String getLogbookMAB() {
      return logbookMAB;
  }

  public void setLogbookMAB(String logbookMAB) {
      this.logbookMAB = logbookMAB;
  }

    /**
     * The new submenu is recorded in the menu list, so a later insert that names newMenuAction as
     * its parent puts its entry inside this submenu.
     */
    public JMenu insertJMenu(final MabAction parentAction, final MabAction newMenuAction){
        final JMenu parentJMenu = getJMenuByAction(parentAction);
        final JMABMenu newJMenu = new JMABMenu(launcher);
        newJMenu.setAction(newMenuAction);
        if (parentJMenu != null){
            parentJMenu.add(newJMenu);
        }else{
            this.rootMenuItemList.add(newJMenu);
        }

        this.getMenuList().add(newJMenu);
        registerAtMab(newMenuAction, newJMenu);

        return newJMenu;
    }

    /**
     * Adds a ready-made item under the parent, or at the top level. Unlike the action overloads,
     * it does not copy an id from an action through registerAtMab.
     */
    public JMenuItem insertJMenuItem(MabAction parentAction, JMABMenuItem menuItem){
        final JMenu parentJMenu = getJMenuByAction(parentAction);

        if (parentJMenu != null){
            parentJMenu.add(menuItem);
        }else{
            this.rootMenuItemList.add(menuItem);
        }

        return menuItem;
    }

    /**
     * Wraps the action in a new item, adds it under the parent or at the top level, and copies the
     * action's id onto the item.
     */
    public JMenuItem insertJMenuItem(final MabAction parentAction, final MabAction newMenuItemAction){
        final JMenu parentJMenu = getJMenuByAction(parentAction);
        final JMABMenuItem newJMenuItem = new JMABMenuItem(launcher);
        newJMenuItem.setAction(newMenuItemAction);

        if (parentJMenu != null){
            parentJMenu.add(newJMenuItem);
        }else{
            this.rootMenuItemList.add(newJMenuItem);
        }

        registerAtMab(newMenuItemAction, newJMenuItem);

        return newJMenuItem;
    }

    /**
     * Only the first item whose action equals oldAction is changed. newAction must not be null,
     * because registerAtMab rejects null with a NullPointerException.
     */
    public void replaceJMenuItem(final MabAction parentAction, final MabAction oldAction, final MabAction newAction){
        if (oldAction == null){
            return;
        }

        final JMenu parentJMenu = getJMenuByAction(parentAction);

        if (parentJMenu == null){
            for (final JMenuItem menuItem : this.rootMenuItemList) {
                // null entries stand for separators
                if (menuItem != null && menuItem.getAction() != null && menuItem.getAction().equals(oldAction)) {
                    menuItem.setAction(newAction);

                    // Items added through insertJMenuItem(MabAction, JMABMenuItem) or the other
                    // insert methods all implement MabInterface, so they also receive the new
                    // action's id.
                    if (menuItem instanceof MabInterface) {
                        registerAtMab(newAction, (MabInterface) menuItem);
                    }
                    break;
                }
            }
        }else {
            for (final Component component : parentJMenu.getComponents()) {
                if (component instanceof JMABMenuItem) {
                    final JMABMenuItem menuItem = (JMABMenuItem) component;
                    if (menuItem.getAction() != null && menuItem.getAction().equals(oldAction)) {
                        menuItem.setAction(newAction);
                        registerAtMab(newAction, menuItem);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Removes the first item whose action equals oldAction; a null oldAction is ignored.
     */
    public void removeJMenuItem(final MabAction parentAction, final MabAction oldAction, final MabAction newAction){
        if (oldAction == null){
            return;
        }

        final JMenu parentJMenu = getJMenuByAction(parentAction);

        if (parentJMenu == null){
            // The match is saved and removed after the loop, because removing an element from the
            // list while iterating over it with for-each throws ConcurrentModificationException.
            JMenuItem itemToBeRemoved = null;
            for (final JMenuItem menuItem : this.rootMenuItemList) {
                // null entries stand for separators
                if (menuItem != null && menuItem.getAction() != null && menuItem.getAction().equals(oldAction)) {
                    itemToBeRemoved = menuItem;
                    break;
                }
            }

            if (itemToBeRemoved != null){
                this.rootMenuItemList.remove(itemToBeRemoved);
            }
        }else {
            for (final Component component : parentJMenu.getComponents()) {
                if (component instanceof JMABMenuItem) {
                    final JMABMenuItem menuItem = (JMABMenuItem) component;
                    if (menuItem.getAction() != null && menuItem.getAction().equals(oldAction)) {
                        parentJMenu.remove(menuItem);
                        //TODO:Evtl. falls existiert in diesem Menu ->Unregister
                        break;
                    }
                }
            }
        }
    }

    /**
     * Same placement and registration steps as insertJMenuItem, using a checkbox item.
     */
    public JCheckBoxMenuItem insertJCheckBoxMenuItem(final MabAction parentAction, final MabAction newCheckBoxMenuItemAction){
        final JMenu parentJMenu = getJMenuByAction(parentAction);
        final JMABCheckBoxMenuItem newJCheckBoxMenuItem = new JMABCheckBoxMenuItem(launcher);
        newJCheckBoxMenuItem.setAction(newCheckBoxMenuItemAction);
        if (parentJMenu != null) {
            parentJMenu.add(newJCheckBoxMenuItem);
        }
        else rootMenuItemList.add(newJCheckBoxMenuItem);
        registerAtMab(newCheckBoxMenuItemAction, newJCheckBoxMenuItem);
        return newJCheckBoxMenuItem;
    }

    /**
     * Same placement and registration steps as insertJMenuItem, using a radio item.
     */
    public JRadioButtonMenuItem insertJRadioButtonMenuItem(final MabAction parentAction, final MabAction newCheckBoxMenuItemAction){
        final JMenu parentJMenu = getJMenuByAction(parentAction);
        final JMABRadioMenuItem newJRadioButtonMenuItem = new JMABRadioMenuItem(launcher);
        newJRadioButtonMenuItem.setAction(newCheckBoxMenuItemAction);

        if (parentJMenu != null) {
            parentJMenu.add(newJRadioButtonMenuItem);
        }
        else rootMenuItemList.add(newJRadioButtonMenuItem);
        registerAtMab(newCheckBoxMenuItemAction, newJRadioButtonMenuItem);
        return newJRadioButtonMenuItem;
    }

    public void insertJSeparator(final MabAction parentAction){
        final JMenu parentJMenu = getJMenuByAction(parentAction);

        if (parentJMenu != null){
            parentJMenu.addSeparator();
        }else{
            // At the top level, a separator is stored as a null entry and becomes a real separator
            // only when kontextMenue runs.
            this.rootMenuItemList.add(null);
        }
    }

    /**
     * Copies the action's id onto the component, using an empty argument array when the action has
     * no arguments. Nothing is copied when the id is null, and a null action or component throws.
     */
    public void registerAtMab(MabAction action, MabInterface mabComponent) {
        if (action == null || mabComponent == null) {
            throw new NullPointerException();
        }

        if (action.getEMPSModulAbbildId() != null && action.getEMPSModulAbbildArgs() != null){
            mabComponent.setEMPSModulAbbildId(action.getEMPSModulAbbildId(), action.getEMPSModulAbbildArgs());
        }else if (action.getEMPSModulAbbildId() != null){
            mabComponent.setEMPSModulAbbildId(action.getEMPSModulAbbildId(), new ModulabbildArgs[0]);
        }
    }

    /**
     * A null action returns null, which callers treat as the top level. Only submenus built with
     * insertJMenu are searched, and the first one whose action is equal wins.
     */
    public JMenu getJMenuByAction(final Action action) {
        if (action == null) {
            return null;
        }

        for (final JMenu menu : this.getMenuList()){
            if (menu.getAction() != null  && menu.getAction().equals(action)){
                return  menu;
            }
        }

        return null;
    }

    /**
     * Creates the list on first use and returns that same live list, so anything added to it is
     * seen by getJMenuByAction.
     */
    public List<JMenu> getMenuList() {
        if (this.menuList == null) {
            this.menuList = new LinkedList<JMenu>();
        }
        return this.menuList;
    }
}
