/*
 * Fills the RCM tree's context menu according to the clicked object. A grouping node for chances
 * or risks gets the matching "new" entry in subMenuNeu. A Risiko gets a delete entry whose enabled
 * state follows removeAllowed. The menu items are created once on demand and reused, each bound to
 * an Action that RcmTreeController obtains from the action controller.
 */
package de.belnevex.emps.rcm.tree;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.dataModel.models.tree.OrdnungsTreeModelRCM;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.rcm.Risiko;

import java.util.HashMap;

public class RcmTreeKontextMenu extends AbstractKontextMenueEMPS {
	private final RcmTreeController controller;

	private ModuleInterface rcm;
	private JMABMenuItem menuItemNeuesRisiko;
	private JMABMenuItem menuItemNeuesChance;
	private JMABMenuItem menuItemNeuesLoeschen;

	public RcmTreeKontextMenu(final RcmTreeController controller, final LauncherInterface launcher, final ModuleInterface rcm){
		super(rcm.getFrame(), rcm, launcher);
		this.controller = controller;
	}

	protected JEMPSTree getTree() {
		return controller.getTree();
	}

	@Override
	protected void kontextMenue(Object obj, int x, int y) {
		// With no object passed, the current selection's last path component is used, the same
		// fallback RcmTreeController.valueChanged applies.
		if (obj == null && null != getTree().getSelectionPath()) {
			obj = getTree().getSelectionPath().getLastPathComponent();
		}
		// Order of the chain matters: an object matching an earlier branch never reaches the later
		// ones.
		if (obj instanceof ProjektElement) {
			// project elements get no menu entries
		} else if (obj instanceof SimpleTreeNode) {
			SimpleTreeNode node = (SimpleTreeNode) obj;
			// The node's user data is read as a map, and the entry under the fixed integer key
			// holds the grouping type; any other type or a missing entry adds nothing.
			HashMap<Integer, Object> map = (HashMap<Integer, Object>) node.getUserData();
			OrdnungsTreeModelRCM.RCM_SAMMELKNOTEN_TYP typ = (OrdnungsTreeModelRCM.RCM_SAMMELKNOTEN_TYP) map.get(496595439);
			if (typ == OrdnungsTreeModelRCM.RCM_SAMMELKNOTEN_TYP.CHANCEN) {
				subMenuNeu.add(getMenuItemNeueChance());
			} else if (typ == OrdnungsTreeModelRCM.RCM_SAMMELKNOTEN_TYP.RISIKEN) {
				subMenuNeu.add(getMenuItemNeuesRisiko());
			}
		} else if (obj instanceof Risiko) {
			Risiko risiko = (Risiko) obj;
			// Only the risk currently selected in the tree gets the delete entry; right-clicking
			// another risk adds nothing, and a null selection never matches.
			if (!risiko.equals(controller.getSelectedRisiko()))
				return;
			add(getMenuItemLoeschen());
			// Enabled state is re-evaluated every time the menu opens, so it tracks the risk's
			// current removeAllowed.
			getMenuItemLoeschen().setEnabled(risiko.removeAllowed());
		}
	}

	private JMABMenuItem getMenuItemNeuesRisiko() {
		if (menuItemNeuesRisiko == null) {
			 menuItemNeuesRisiko = new JMABMenuItem(launcher);
			 menuItemNeuesRisiko.setAction(controller.getNewRisikoAction());
			 // Forced enabled after the action is set, whatever the action's own state at
			 // creation.
			 menuItemNeuesRisiko.setEnabled(true);
		}

		return menuItemNeuesRisiko;
	}

	private JMABMenuItem getMenuItemNeueChance() {
		if (menuItemNeuesChance == null) {
			 menuItemNeuesChance = new JMABMenuItem(launcher);
			 menuItemNeuesChance.setAction(controller.getNewChanceAction());
			 menuItemNeuesChance.setEnabled(true);
		}

		return menuItemNeuesChance;
	}

	private JMABMenuItem getMenuItemLoeschen() {
		if (menuItemNeuesLoeschen == null) {
			menuItemNeuesLoeschen = new JMABMenuItem(launcher);
			menuItemNeuesLoeschen.setAction(controller.getLoeschenAction());
		}

		return menuItemNeuesLoeschen;
	}
}
