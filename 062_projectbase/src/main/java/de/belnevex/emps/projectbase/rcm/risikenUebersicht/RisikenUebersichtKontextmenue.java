/*
 * Context menu for the risk and chance overviews. Each time kontextMenue runs with a non-null
 * object, it finds the single risk that object stands for. It then adds one item per action in the
 * controller's map; an item is enabled and bound to the risk only when one was found.
 */
package de.belnevex.emps.projectbase.rcm.risikenUebersicht;

import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.projectbase.rcm.RisikenUebersichtAbstractAction;
import de.belnevex.emps.server.dataModel.rcm.Risiko;

import java.util.List;

@SuppressWarnings("serial")
public class RisikenUebersichtKontextmenue extends AbstractKontextMenueEMPS {

	private final IRisikenUebersichtKontextmenueController controller;
	private Risiko risiko;

	public RisikenUebersichtKontextmenue(IRisikenUebersichtKontextmenueController controller) {
		super(controller.getModuleInterface().getFrame(), controller.getModuleInterface(), controller.getLauncher());
		this.controller = controller;
	}

	Risiko getRisiko() {
		return risiko;
	}

	@Override
	protected void kontextMenue(Object obj, int x, int y) {
		if (null != obj) {
			// The field is reset so a risk from an earlier call is not reused; any other object,
			// or a list with zero or several entries, leaves it null.
			risiko = null;
			if (obj instanceof Risiko) {
				risiko = (Risiko) obj;
			}

			if (obj instanceof List) {
				@SuppressWarnings("rawtypes")
				List list = (List) obj;
				if (list.size() == 1 && list.get(0) instanceof Risiko) {
					risiko = (Risiko) list.get(0);
				}
			}

			// Items follow HashMap iteration order, not registration order. The action objects are
			// shared by every menu of this controller, so setRisiko rebinds them for all of those
			// menus.
			for (RisikenUebersichtAbstractAction action : controller.getKontextmenuActions().values()) {
				JMABMenuItem item = new JMABMenuItem(launcher);
				item.setAction(action);
				if (null != risiko) {
					action.setRisiko(risiko);
				} else {
					item.setEnabled(false);
				}
				add(item);
			}
		}
	}

}
