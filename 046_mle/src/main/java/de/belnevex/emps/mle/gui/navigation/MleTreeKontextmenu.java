/*
 * Builds a tree context menu from Swing actions kept in an ordered list, where null entries stand
 * for separators. The constructor seeds the list with open-subtree and close-subtree actions and a
 * separator, and callers can append more through insertAction and insertSeparator. When the menu
 * is shown for a node, kontextMenue enables both subtree actions only if a node object is given.
 * It then turns each list entry into a menu item or a separator, in list order.
 */
package de.belnevex.emps.mle.gui.navigation;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.action.TeilBaumOeffnenAction;
import de.belnevex.emps.base.ui.action.TeilBaumSchliessenAction;
import de.belnevex.emps.base.ui.action.interfaces.TreeGetterInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.mle.action.AbstractMleAction;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

public class MleTreeKontextmenu extends AbstractKontextMenueEMPS {

	private static final long serialVersionUID = 1L;
	private final TreeGetterInterface treeGetterInterface;
	/**
	 * Null elements mark separator positions, and the list order is the order of the menu entries.
	 */
	private final List<Action> list;

	private final TeilBaumOeffnenAction teilBaumOeffnenAction;
	private final TeilBaumSchliessenAction teilBaumSchliessenAction;

	public MleTreeKontextmenu(ModuleInterface moduleInterface, LauncherInterface launcher, TreeGetterInterface treeGetterInterface) {
		super(moduleInterface.getFrame(), moduleInterface, launcher);
		this.treeGetterInterface = treeGetterInterface;

		this.list = new ArrayList<Action>();

		teilBaumOeffnenAction = new TeilBaumOeffnenAction(this.treeGetterInterface, super.getLauncher());
		teilBaumSchliessenAction = new TeilBaumSchliessenAction(this.treeGetterInterface, super.getLauncher());

		insertAction(teilBaumOeffnenAction);
		insertAction(teilBaumSchliessenAction);
		insertSeparator();
	}

	protected void kontextMenue(Object object, int x, int y) {
		teilBaumOeffnenAction.setEnabled(true);
		teilBaumSchliessenAction.setEnabled(true);
		// With no object, both subtree actions are disabled, while the other actions keep their
		// own state.
		if (object == null) {
			teilBaumOeffnenAction.setEnabled(false);
			teilBaumSchliessenAction.setEnabled(false);
		}
		
		for (Action action : list) {
			if (action == null) {
				addSeparator();
			}
			else {
				JMABMenuItem menuItem = new JMABMenuItem(launcher, action);
				
				// Only AbstractMleAction instances with a non-null id get that id attached to
				// their menu item, with an empty argument array.
				if((action instanceof  AbstractMleAction) && (((AbstractMleAction)action).getEMPSModulAbbildId() != null)) {
					menuItem.setEMPSModulAbbildId(((AbstractMleAction)action).getEMPSModulAbbildId(), new ModulabbildArgs[0]);
				}
				this.add(menuItem);
			}

		}
	}

	public void insertAction(Action action) {
		list.add(action);
	}

	public void insertSeparator() {
		list.add(null);
	}
}
