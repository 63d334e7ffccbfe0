/*
 * Builds one action object for each Typ constant at construction time and hands them out by key,
 * so callers share the same instances for the dispatcher's lifetime. The launcher and module come
 * from the Dispatcher passed in and go to every action's constructor; two actions also get the
 * module's frame. getAction looks up a single action, while getAllActions returns all of them
 * together.
 */
package de.belnevex.emps.mpm.logic;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.action.BaumAusklappenApAction;
import de.belnevex.emps.projectbase.action.BaumAusklappenKeineProjekteAction;
import de.belnevex.emps.projectbase.action.BaumEinklappenApAction;
import de.belnevex.emps.projectbase.action.CallAemAction;
import de.belnevex.emps.projectbase.action.CallAnwesenheitslisteAction;
import de.belnevex.emps.projectbase.action.CallApmAction;
import de.belnevex.emps.projectbase.action.CallArbeitspaketRegelnAnwendenAction;
import de.belnevex.emps.projectbase.action.CallErgAngStatusAction;
import de.belnevex.emps.projectbase.action.CallKapAction;
import de.belnevex.emps.projectbase.action.CallMpcAction;
import de.belnevex.emps.projectbase.action.CallOmmAction;
import de.belnevex.emps.projectbase.action.CallPfmAction;
import de.belnevex.emps.projectbase.action.CallPjcAction;
import de.belnevex.emps.projectbase.action.CallPjpAction;
import de.belnevex.emps.projectbase.action.CallPpmAction;
import de.belnevex.emps.projectbase.action.CallRcmAction;
import de.belnevex.emps.projectbase.action.CallStundenUmbuchungAction;
import de.belnevex.emps.projectbase.action.CallTeamresourcenAction;
import de.belnevex.emps.projectbase.action.DeleteKstProjektAction;
import de.belnevex.emps.projectbase.action.DeleteOkAction;
import de.belnevex.emps.projectbase.action.DeletePersOKAction;
import de.belnevex.emps.projectbase.action.DeleteProjektVorlageAction;
import de.belnevex.emps.projectbase.action.ExportKstAsTemplateAction;
import de.belnevex.emps.projectbase.action.ExportOkAsExcelAction;
import de.belnevex.emps.projectbase.action.LogBookAction;
import de.belnevex.emps.projectbase.action.MSProjectExportAction;
import de.belnevex.emps.projectbase.action.MSProjectImportAction;
import de.belnevex.emps.projectbase.action.NewEditPortfolioknotenAction;
import de.belnevex.emps.projectbase.action.NewOrdnungsknotenAction;
import de.belnevex.emps.projectbase.action.NewProjectAction;
import de.belnevex.emps.projectbase.action.NewProjektVorlageAction;
import de.belnevex.emps.projectbase.action.ProjektAbstractAction;
import de.belnevex.emps.projectbase.action.SearchKostenbuchungAction;
import de.belnevex.emps.projectbase.action.SortierenOkAction;
import de.belnevex.emps.projectbase.action.TabellarischeAnsichtAction;

import java.util.Collection;
import java.util.HashMap;

public class MpmActionDispatcher {

	/**
	 * Keys for the module's actions; initActions registers an action under each of the 35
	 * constants, so getAction returns null for none of them.
	 */
	public static enum Typ {
		CALLAPM,
		CALLKAP,
		CALLPPM,
		CALLPFM,
		CALLPJP,
		CALLMDM,
		CALLPJC,
		CALLMPC,
		CALLAAM,
		CALLOMM,
		CALLRCM,
		SEARCHKOSTENBUCHUNG,
		DELKSTPROJEKT,
		TABELLARISCHEANSICHT,
		EXPORTTOMSPROJECT,
		IMPORTFROMMSPROJECT,
		EXPORTKSTPROJEKTTOTEMPLATE,
		STUNDENUMBUCHUNG,
		ERGANGSTATUS,
		NEWEDITPERSOK,
		DELPERSOK,
		BAUMAUSKLAPPEN,
		BAUMAUSKLAPPENKEINEPROJEKTE,
		BAUMEINKLAPPEN,
		EXPORTOKTOEXCEL,
		SORTIEREOK,
		NEWOK,
		DELOK,
		DELPROJEKTVORLAGE,
		NEWPROJEKTVORLAGE,
		NEWPROJEKT,
		ANWESENHEITSLISTE,
		TEAMRESSOURCEN,
		ARBEITSPAKET_REGELN_ANWENDEN,
		LOGBOOK
	}

	/**
	 * Filled once in initActions and not changed afterwards by the code here; being a HashMap, its
	 * values come out in no fixed order rather than enum order.
	 */
	private final HashMap<MpmActionDispatcher.Typ, ProjektAbstractAction> actionMap = new HashMap<MpmActionDispatcher.Typ, ProjektAbstractAction>();
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;

	/**
	 * Both fields are assigned before initActions runs, because every action constructor receives
	 * them; calling it first would pass nulls.
	 */
	public MpmActionDispatcher(Dispatcher dispatcher) {
		this.launcher = dispatcher.getLauncher();
		this.moduleInterface = dispatcher.getMainGui();
		initActions();
	}

	/**
	 * Each put uses a distinct key, so no entry overwrites another and the map ends with 35
	 * entries. Actions are created eagerly here, not on first request, so each one exists even if
	 * it is never used.
	 */
	private void initActions() {
		actionMap.put(Typ.CALLAPM, new CallApmAction(moduleInterface, launcher));
		actionMap.put(Typ.CALLKAP, new CallKapAction(moduleInterface, launcher));
		actionMap.put(Typ.CALLPPM, new CallPpmAction(moduleInterface, launcher));
		actionMap.put(Typ.CALLPFM, new CallPfmAction(moduleInterface, launcher));
		actionMap.put(Typ.CALLPJP, new CallPjpAction(moduleInterface, launcher));
		actionMap.put(Typ.CALLMDM, new CallOmmAction(moduleInterface, launcher));
		actionMap.put(Typ.CALLPJC, new CallPjcAction(moduleInterface, launcher));
		actionMap.put(Typ.CALLMPC, new CallMpcAction(moduleInterface, launcher));
		actionMap.put(Typ.CALLAAM, new CallAemAction(moduleInterface, launcher));
		actionMap.put(Typ.CALLOMM, new CallOmmAction(moduleInterface, launcher));
		actionMap.put(Typ.CALLRCM, new CallRcmAction(moduleInterface, launcher));
		actionMap.put(Typ.SEARCHKOSTENBUCHUNG, new SearchKostenbuchungAction(moduleInterface, launcher));
		actionMap.put(Typ.DELKSTPROJEKT, new DeleteKstProjektAction(moduleInterface, launcher));
		actionMap.put(Typ.TABELLARISCHEANSICHT, new TabellarischeAnsichtAction(moduleInterface, launcher));
		actionMap.put(Typ.EXPORTTOMSPROJECT, new MSProjectExportAction(moduleInterface, launcher));
		actionMap.put(Typ.IMPORTFROMMSPROJECT, new MSProjectImportAction(moduleInterface, launcher));
		actionMap.put(Typ.EXPORTKSTPROJEKTTOTEMPLATE, new ExportKstAsTemplateAction(moduleInterface, launcher));
		actionMap.put(Typ.STUNDENUMBUCHUNG, new CallStundenUmbuchungAction(moduleInterface, launcher));
		actionMap.put(Typ.ERGANGSTATUS, new CallErgAngStatusAction(moduleInterface, launcher));
		actionMap.put(Typ.NEWEDITPERSOK, new NewEditPortfolioknotenAction(moduleInterface, launcher));
		actionMap.put(Typ.DELPERSOK, new DeletePersOKAction(moduleInterface, launcher));
		actionMap.put(Typ.BAUMAUSKLAPPEN, new BaumAusklappenApAction(moduleInterface,launcher));
		actionMap.put(Typ.BAUMAUSKLAPPENKEINEPROJEKTE, new BaumAusklappenKeineProjekteAction(moduleInterface, launcher));
		actionMap.put(Typ.BAUMEINKLAPPEN, new BaumEinklappenApAction(moduleInterface, launcher));
		actionMap.put(Typ.EXPORTOKTOEXCEL, new ExportOkAsExcelAction(moduleInterface, launcher));
		actionMap.put(Typ.SORTIEREOK, new SortierenOkAction(moduleInterface, launcher));
		actionMap.put(Typ.NEWOK, new NewOrdnungsknotenAction(moduleInterface, launcher));
		actionMap.put(Typ.DELOK, new DeleteOkAction(moduleInterface, launcher));
		actionMap.put(Typ.DELPROJEKTVORLAGE, new DeleteProjektVorlageAction(moduleInterface, launcher));
		actionMap.put(Typ.NEWPROJEKTVORLAGE, new NewProjektVorlageAction(moduleInterface, launcher));
		actionMap.put(Typ.NEWPROJEKT, new NewProjectAction(moduleInterface, launcher));
		actionMap.put(Typ.ANWESENHEITSLISTE, new CallAnwesenheitslisteAction(moduleInterface, launcher));
		// Unlike the others, these two constructors also take the module's frame as their first
		// argument, read when initActions runs.
		actionMap.put(Typ.TEAMRESSOURCEN, new CallTeamresourcenAction(moduleInterface.getFrame(), moduleInterface, launcher));
		actionMap.put(Typ.LOGBOOK, new LogBookAction(moduleInterface, launcher));
		actionMap.put(Typ.ARBEITSPAKET_REGELN_ANWENDEN, new CallArbeitspaketRegelnAnwendenAction(moduleInterface.getFrame(), moduleInterface, launcher));
	}

	/**
	 * Returns the map's live values view rather than a copy: it holds all 35 actions in
	 * unspecified order, and removing through it would remove map entries.
	 */
	public Collection<ProjektAbstractAction> getAllActions() {
		return actionMap.values();
	}

	/**
	 * Returns the cached instance, the same object on every call for a given key; a null key gives
	 * null.
	 */
	public ProjektAbstractAction getAction(Typ typ) {
		return actionMap.get(typ);
	}
}
