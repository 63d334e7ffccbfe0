/*
 * Creates and caches the RCM Swing actions and relays their requests to an IActionSuperController.
 * On its first call, each getter builds its action with this controller, the launcher and the
 * module. It stores the action in actionMap under its enum key and returns that same instance on
 * later calls. setObject passes the current selection to every action created so far. An action
 * requested after a selection change therefore starts with no selection until the next setObject
 * call.
 */
package de.belnevex.emps.rcm.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.action.ProjektAbstractAction;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.rcm.Risiko;

import java.util.HashMap;

/**
 * Controller-Klasse für die für das Risikomodul benötigten Actions.
 */
public class RisikoActionController {

	/**
	 * Keys under which the getters cache their actions in actionMap.
	 */
	public static enum RCM_ACTIONS {
		NEWRISK,
		NEWCHANCE,
		LOESCHEN,
		SWITCH_TO_RISIKOBASIS,
		SWITCH_TO_MASSNAHMEN,
		NEWPLANELEMENT,
		DELETEPLANELEMENT
	}

	private final IActionSuperController controller;
	private final ModuleInterface module;
	private final LauncherInterface launcher;
	/**
	 * Holds at most one action per key. Only the getters add entries, and nothing removes them.
	 */
	private final HashMap<RCM_ACTIONS, RcmAbstractAction> actionMap;

	/**
	 * Module and launcher are fetched once here and handed to every action that the getters
	 * create.
	 */
	public RisikoActionController(IActionSuperController controller) {
		this.controller = controller;
		module = controller.getModuleInterface();
		launcher = controller.getLauncher();
		actionMap = new HashMap<RisikoActionController.RCM_ACTIONS, RcmAbstractAction>();
	}

	/**
	 * The first call builds the action and later calls return the cached one. The result is the
	 * same object that setObject updates, so the action's state follows the selection.
	 */
	public ProjektAbstractAction getNewRisikoAction() {
		RcmAbstractAction action = actionMap.get(RCM_ACTIONS.NEWRISK);
		if (null == action) {
			action = new NewRisikoAction(this, launcher, module);
			actionMap.put(RCM_ACTIONS.NEWRISK, action);
		}
		return actionMap.get(RCM_ACTIONS.NEWRISK);
	}

	public ProjektAbstractAction getNewChanceAction() {
		RcmAbstractAction action = actionMap.get(RCM_ACTIONS.NEWCHANCE);
		if (null == action) {
			action = new NewChanceAction(this, launcher, module);
			actionMap.put(RCM_ACTIONS.NEWCHANCE, action);
		}
		return actionMap.get(RCM_ACTIONS.NEWCHANCE);
	}

	public void showNewRisikoDialog() {
		controller.showNewRisikoDialog();
	}

	public void showNewChanceDialog() {
		controller.showNewChanceDialog();
	}

	public ProjektAbstractAction getLoeschenAction() {
		RcmAbstractAction action = actionMap.get(RCM_ACTIONS.LOESCHEN);
		if (null == action) {
			action = new LoeschenAction(this, launcher, module);
			actionMap.put(RCM_ACTIONS.LOESCHEN, action);
		}
		return actionMap.get(RCM_ACTIONS.LOESCHEN);
	}

	public ProjektAbstractAction getNewPlanelementAction() {
	    RcmAbstractAction action = actionMap.get(RCM_ACTIONS.NEWPLANELEMENT);
	    if (null == action) {
	        action = new NewPlanelementAction(this, launcher, module);
	        actionMap.put(RCM_ACTIONS.NEWPLANELEMENT, action);
	    }
	    return actionMap.get(RCM_ACTIONS.NEWPLANELEMENT);
	}

    public ProjektAbstractAction getDeletePlanelementAction() {
        RcmAbstractAction action = actionMap.get(RCM_ACTIONS.DELETEPLANELEMENT);
        if (null == action) {
            action = new DeletePlanelementAction(this, launcher, module);
            actionMap.put(RCM_ACTIONS.DELETEPLANELEMENT, action);
        }
        return actionMap.get(RCM_ACTIONS.DELETEPLANELEMENT);
    }

	/**
	 * Called by LoeschenAction when it is triggered. It passes the risk, possibly null, straight
	 * to the super controller.
	 */
	public void deleteRisiko(Risiko risiko) {
		controller.removeRisiko(risiko);
	}

	/**
	 * Forwards the selection to each cached action, and each action then recomputes its state in
	 * doUpdate. Before any getter has been called, this loop does nothing.
	 */
	public void setObject(Object selectedObject) {
		for (RcmAbstractAction action: actionMap.values()) {
			action.setObject(selectedObject);
		}
	}

	public void showNewRisikoPlanelementDialog() {
		controller.showNewRisikoPlanelementDialog();
	}

	public void deletePlanelement(ProjektElement planelement) {
		controller.removeRisikopuffer(planelement);
	}

}
