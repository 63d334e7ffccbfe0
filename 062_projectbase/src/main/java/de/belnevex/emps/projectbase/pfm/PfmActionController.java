/*
 * Holds one shared instance that builds each project-portfolio action once and hands it out by its
 * Typ key. The first getInstance call creates that instance with its module and launcher and fills
 * the map. Later calls return the same instance and ignore their arguments. Callers fetch one
 * action with getAction or take all of them with getAllActions.
 */
package de.belnevex.emps.projectbase.pfm;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.action.ArchivePortfolioAction;
import de.belnevex.emps.projectbase.action.ArchiveProjektideeAction;
import de.belnevex.emps.projectbase.action.ConvertProjektideeAction;
import de.belnevex.emps.projectbase.action.DeleteOkAction;
import de.belnevex.emps.projectbase.action.DeletePortfolioAction;
import de.belnevex.emps.projectbase.action.DeletePortfolioProjektZuweisungAction;
import de.belnevex.emps.projectbase.action.DeleteProjektideeAction;
import de.belnevex.emps.projectbase.action.DeleteSzenarioAction;
import de.belnevex.emps.projectbase.action.NewOrdnungsknotenAction;
import de.belnevex.emps.projectbase.action.NewPortfolioAction;
import de.belnevex.emps.projectbase.action.NewPortfolioProjektZuweisungAction;
import de.belnevex.emps.projectbase.action.NewProjektIdeeAction;
import de.belnevex.emps.projectbase.action.NewSzenarioAction;
import de.belnevex.emps.projectbase.action.OpenPortfolioprojektForProjektidee;
import de.belnevex.emps.projectbase.action.ProjektAbstractAction;
import de.belnevex.emps.projectbase.pfm.portfolio.actions.AddRessourcenZuordnungAction;
import de.belnevex.emps.projectbase.pfm.portfolio.actions.DelRessourcenZuordnungAction;
import de.belnevex.emps.projectbase.pfm.portfolio.actions.EditRessourcenZuordnungAction;

import java.util.Collection;
import java.util.HashMap;

public class PfmActionController {
	
	/**
	 * initActions registers one action for each constant; a new constant needs its own put, or
	 * getAction returns null for it.
	 */
	public enum Typ {
		NEWPROJEKTIDEE, 
		NEWPORTFOLIO, 
		NEWSZENARIO, 
		NEWOK, 
		DELPORTFOLIO, 
		DELSZENARIO, 
		DELOK, 
		DELPROJEKTIDEE, 
		ARCHIVEPROJEKTIDEE, 
		ARCHIVEPORTFOLIO, 
		CONVERTPROJEKTIDEE, 
		ADDRESSOURCE,
		EDITRESSOURCE,
		DELRESSOURCE,
		NEWPORTPROJZUWEISUNG,
		DELPORTPROJZUWEISUNG,
		OPENPORTFOLIOPROJEKTFORIDEE};
	
	/**
	 * Holds exactly one action per Typ, filled once by initActions.
	 */
	private final HashMap<Typ, ProjektAbstractAction> actionMap = new HashMap<Typ, ProjektAbstractAction>();
	
	ModuleInterface modInterface;
	LauncherInterface launcher;
	
	private static PfmActionController instance;
	
	/**
	 * The arguments matter only on the first call; after that the stored instance is returned with
	 * its original module and launcher.
	 */
	public static PfmActionController getInstance(final ModuleInterface modInterface, final LauncherInterface launcher) {
		if (instance == null) {
			instance = new PfmActionController(modInterface, launcher);
		}
		return instance;
	}
	
	/**
	 * Stores modInterface and launcher before initActions, since every action is constructed with
	 * them.
	 */
	private PfmActionController(final ModuleInterface modInterface, final LauncherInterface launcher) {
		this.modInterface = modInterface;
		this.launcher = launcher;
		
		initActions();
	}
	
	public Collection<ProjektAbstractAction> getAllActions() {
		// Returns the map's live values view in HashMap order, not in enum order.
		return actionMap.values();
	}
	
	public ProjektAbstractAction getAction(final Typ typ) {
		// Returns the action registered for typ, or null when none is.
		return actionMap.get(typ);
	}
	
	/**
	 * Each action is created once here and then reused for every lookup.
	 */
	private void initActions() {
		actionMap.put(Typ.NEWPROJEKTIDEE, new NewProjektIdeeAction(modInterface, launcher));
		actionMap.put(Typ.NEWPORTFOLIO, new NewPortfolioAction(modInterface, launcher));
		actionMap.put(Typ.NEWSZENARIO, new NewSzenarioAction(modInterface, launcher));
		actionMap.put(Typ.NEWOK, new NewOrdnungsknotenAction(modInterface, launcher));
		actionMap.put(Typ.DELPORTFOLIO, new DeletePortfolioAction(modInterface, launcher));
		actionMap.put(Typ.DELSZENARIO, new DeleteSzenarioAction(modInterface, launcher));
		actionMap.put(Typ.DELOK, new DeleteOkAction(modInterface, launcher));
		actionMap.put(Typ.DELPROJEKTIDEE, new DeleteProjektideeAction(modInterface, launcher));
		actionMap.put(Typ.ARCHIVEPROJEKTIDEE, new ArchiveProjektideeAction(modInterface, launcher));
		actionMap.put(Typ.ARCHIVEPORTFOLIO, new ArchivePortfolioAction(modInterface, launcher));
		actionMap.put(Typ.CONVERTPROJEKTIDEE, new ConvertProjektideeAction(modInterface, launcher));
		actionMap.put(Typ.ADDRESSOURCE, new AddRessourcenZuordnungAction(modInterface, launcher));
		actionMap.put(Typ.EDITRESSOURCE, new EditRessourcenZuordnungAction(modInterface, launcher));
		actionMap.put(Typ.DELRESSOURCE, new DelRessourcenZuordnungAction(modInterface, launcher));
		actionMap.put(Typ.NEWPORTPROJZUWEISUNG, new NewPortfolioProjektZuweisungAction(modInterface, launcher));
		actionMap.put(Typ.DELPORTPROJZUWEISUNG, new DeletePortfolioProjektZuweisungAction(modInterface, launcher));
		actionMap.put(Typ.OPENPORTFOLIOPROJEKTFORIDEE, new OpenPortfolioprojektForProjektidee(modInterface, launcher));
		
	}
	
}
