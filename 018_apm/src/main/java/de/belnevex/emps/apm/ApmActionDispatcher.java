/*
 * Builds one project action for each Typ when constructed and hands them out by type. The
 * constructor stores the module, launcher, planning-state button and error code helper, fills the
 * map in initActions and then gives every action the same ErrorCodeHelper, so the helper can only
 * be set after the map is filled.
 */
package de.belnevex.emps.apm;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.projectbase.action.ApmActionTemplateElemDel;
import de.belnevex.emps.projectbase.action.ApmActionTemplateElemNew;
import de.belnevex.emps.projectbase.action.CallKteAction;
import de.belnevex.emps.projectbase.action.CallMpmAction;
import de.belnevex.emps.projectbase.action.CallPjcAction;
import de.belnevex.emps.projectbase.action.CallPjpAction;
import de.belnevex.emps.projectbase.action.ChangeKundeAction;
import de.belnevex.emps.projectbase.action.ConvertInternToExternProjectAction;
import de.belnevex.emps.projectbase.action.DelAuftragAction;
import de.belnevex.emps.projectbase.action.DelProjektelementAction;
import de.belnevex.emps.projectbase.action.ErrorCodeHelper;
import de.belnevex.emps.projectbase.action.ExportTemplateAction;
import de.belnevex.emps.projectbase.action.ImportTemplateAction;
import de.belnevex.emps.projectbase.action.NewAuftragAction;
import de.belnevex.emps.projectbase.action.NewProjektelementAction;
import de.belnevex.emps.projectbase.action.OpenPendantAPMAction;
import de.belnevex.emps.projectbase.action.OpenPendantPPMAction;
import de.belnevex.emps.projectbase.action.OpenTabellarischeProjektPlanungAction;
import de.belnevex.emps.projectbase.action.ProjektAbstractAction;

import java.util.Collection;
import java.util.HashMap;

public class ApmActionDispatcher
{
	/**
	 * Seventeen action kinds; initActions registers an action for each of them, so getAction
	 * returns a non-null action for any Typ value.
	 */
	public static enum Typ
	{
		NEW_ELEM, DEL_ELEM, NEW_AUFTRAG, DEL_AUFTRAG, CHANGE_KUNDE, IMPORT_TEMPL, EXPORT_TEMPL, OPEN_PJC, OPEN_MPM, OPEN_KTE,
		NEW_TEMPL_ELEM, DEL_TEMPL_ELEM, OPEN_PJP, PENDANT_APM, PENDANT_PPM, TABELLARISCHE_PLANUNG, CONVERT_INTERN_TO_EXTERN;
	}

	private final ModuleInterface modInterface;
	private final LauncherInterface launcher;
	/**
	 * Package-visible and not final; only the new-element and delete-element actions receive it,
	 * and they get the value it holds when initActions runs.
	 */
	PlanungsZustandButton planungsZustandButton;

	/**
	 * Filled once by initActions; no other method in this class changes it.
	 */
	private final HashMap<Typ, ProjektAbstractAction> actionMap = new HashMap<>();

	private final ErrorCodeHelper ech;
	
	public ApmActionDispatcher(ModuleInterface modInterface, LauncherInterface launcher, PlanungsZustandButton planungsZustandButton, ErrorCodeHelper ech)
	{
		this.modInterface = modInterface;
		this.launcher = launcher;
		this.planungsZustandButton = planungsZustandButton;
		this.ech = ech;

		// Must come after the fields are assigned, since the actions are built from modInterface,
		// launcher and planungsZustandButton.
		initActions();
		
		// Runs after initActions so that the loop reaches all seventeen actions.
		for (ProjektAbstractAction action : getAllActions())
		{
			action.setErrorCodeHelper(ech);
		}
	}

	/**
	 * Returns the map's live values view in no fixed order; removing an action through it also
	 * removes it from the map.
	 */
	public Collection<ProjektAbstractAction> getAllActions()
	{
		return actionMap.values();
	}

	public ProjektAbstractAction getAction(Typ typ)
	{
		return actionMap.get(typ);
	}

	/**
	 * Each Typ gets a fresh action bound to this module and launcher; a second put for the same
	 * Typ would replace the earlier action.
	 */
	private void initActions()
	{
		actionMap.put(Typ.DEL_AUFTRAG, new DelAuftragAction(modInterface, launcher));
		actionMap.put(Typ.NEW_AUFTRAG, new NewAuftragAction(modInterface, launcher));
		// Only the create and delete element actions take the planning-state button.
		actionMap.put(Typ.NEW_ELEM, new NewProjektelementAction(modInterface, launcher, planungsZustandButton));
		actionMap.put(Typ.DEL_ELEM, new DelProjektelementAction(modInterface, launcher, planungsZustandButton));
		actionMap.put(Typ.CONVERT_INTERN_TO_EXTERN, new ConvertInternToExternProjectAction(modInterface, launcher));
		actionMap.put(Typ.NEW_TEMPL_ELEM, new ApmActionTemplateElemNew(modInterface, launcher));
		actionMap.put(Typ.DEL_TEMPL_ELEM, new ApmActionTemplateElemDel(modInterface, launcher));
		actionMap.put(Typ.IMPORT_TEMPL, new ImportTemplateAction(modInterface, launcher));
		actionMap.put(Typ.EXPORT_TEMPL, new ExportTemplateAction(modInterface, launcher));
		actionMap.put(Typ.CHANGE_KUNDE, new ChangeKundeAction(modInterface, launcher));
		actionMap.put(Typ.PENDANT_APM, new OpenPendantAPMAction(modInterface, launcher));
		actionMap.put(Typ.PENDANT_PPM, new OpenPendantPPMAction(modInterface, launcher));
		actionMap.put(Typ.TABELLARISCHE_PLANUNG, new OpenTabellarischeProjektPlanungAction(modInterface, launcher));
		actionMap.put(Typ.OPEN_PJC, new CallPjcAction(modInterface, launcher));
		actionMap.put(Typ.OPEN_MPM, new CallMpmAction(modInterface, launcher));
		actionMap.put(Typ.OPEN_KTE, new CallKteAction(modInterface, launcher));
		actionMap.put(Typ.OPEN_PJP, new CallPjpAction(modInterface, launcher));


	}
}
