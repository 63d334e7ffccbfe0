/*
 * Builds the right-click menu for the portfolio-management tree. The constructor wraps each needed
 * action from the PfmActionController in a menu item once. kontextMenue, which overrides the
 * inherited hook and receives the clicked object, then adds the items that fit the object's type,
 * either to the menu itself or to the inherited subMenuNeu and subMenuFunktionen submenus.
 * Ordnungsknoten, Portfolio and ProjektElement are handled; any other object gets no items from
 * this class.
 */
package de.belnevex.emps.pfm.gui;

import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.projectbase.pfm.PfmActionController;
import de.belnevex.emps.server.dataModel.Portfolio;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;

/**
 * ContextMenu fuer den PFM-Baum
 *
 */
public class PfmTreeContextMenu extends AbstractKontextMenueEMPS {

	/**
	 * The items are created once in the constructor and added again on each call of kontextMenue,
	 * so every menu opening reuses the same instances.
	 */
	private final JMABMenuItemLesendGleichKeinRecht newProjectIdea;
	private final JMABMenuItemLesendGleichKeinRecht newPortfolio;
	private final JMABMenuItemLesendGleichKeinRecht newSzenario;
	private final JMABMenuItemLesendGleichKeinRecht newOrdnungsknoten;
	private final  JMABMenuItemLesendGleichKeinRecht delPortfolio;
	private final  JMABMenuItemLesendGleichKeinRecht delSzenario;
	private final  JMABMenuItemLesendGleichKeinRecht delOrdnungsknoten;
    private final  JMABMenuItemLesendGleichKeinRecht delProjektidee;
    private final  JMABMenuItemLesendGleichKeinRecht archiveProjektidee;
    private final  JMABMenuItemLesendGleichKeinRecht convertProjektidee;
    private final  JMABMenuItemLesendGleichKeinRecht archivePortfolio;

    private final  JMABMenuItemLesendGleichKeinRecht openPortfolioprojekt;

    public PfmTreeContextMenu(ModuleInterface moduleInterface, LauncherInterface launcher, PfmActionController actionDispatcher) {
		super(moduleInterface.getFrame(), moduleInterface, launcher);

		newProjectIdea = new JMABMenuItemLesendGleichKeinRecht(launcher, actionDispatcher.getAction(PfmActionController.Typ.NEWPROJEKTIDEE));
		newPortfolio = new JMABMenuItemLesendGleichKeinRecht(launcher, actionDispatcher.getAction(PfmActionController.Typ.NEWPORTFOLIO));
		newSzenario = new JMABMenuItemLesendGleichKeinRecht(launcher, actionDispatcher.getAction(PfmActionController.Typ.NEWSZENARIO));
		newOrdnungsknoten = new JMABMenuItemLesendGleichKeinRecht(launcher, actionDispatcher.getAction(PfmActionController.Typ.NEWOK));

		delPortfolio = new JMABMenuItemLesendGleichKeinRecht(launcher, actionDispatcher.getAction(PfmActionController.Typ.DELPORTFOLIO));
		delProjektidee = new JMABMenuItemLesendGleichKeinRecht(launcher, actionDispatcher.getAction(PfmActionController.Typ.DELPROJEKTIDEE));
		delSzenario = new JMABMenuItemLesendGleichKeinRecht(launcher, actionDispatcher.getAction(PfmActionController.Typ.DELSZENARIO));
		delOrdnungsknoten = new JMABMenuItemLesendGleichKeinRecht(launcher, actionDispatcher.getAction(PfmActionController.Typ.DELOK));
		archiveProjektidee = new JMABMenuItemLesendGleichKeinRecht(launcher, actionDispatcher.getAction(PfmActionController.Typ.ARCHIVEPROJEKTIDEE));
		archivePortfolio = new JMABMenuItemLesendGleichKeinRecht(launcher, actionDispatcher.getAction(PfmActionController.Typ.ARCHIVEPORTFOLIO));
		convertProjektidee = new JMABMenuItemLesendGleichKeinRecht(launcher, actionDispatcher.getAction(PfmActionController.Typ.CONVERTPROJEKTIDEE));

		openPortfolioprojekt = new JMABMenuItemLesendGleichKeinRecht(launcher, actionDispatcher.getAction(PfmActionController.Typ.OPENPORTFOLIOPROJEKTFORIDEE));
	}

	@Override
	protected void kontextMenue(Object obj, int x, int y) {
		// The branches are checked in order and exclude each other, so an object matching several
		// types gets only the items of the first matching branch.
		if(obj instanceof Ordnungsknoten) {
			Ordnungsknoten ordnungsknoten = (Ordnungsknoten)obj;
            add(delOrdnungsknoten);

			// A node that is neither an ideas node nor a portfolio node gets only the delete item
			// and the new-node item.
			if(ordnungsknoten.isIdeenKnoten()) {
				subMenuNeu.add(newProjectIdea);
			}
			else if(ordnungsknoten.isPortfolioKnoten()) {
				subMenuNeu.add(newPortfolio);
			}

			subMenuNeu.add(newOrdnungsknoten);
		}

		else if(obj instanceof Portfolio) {
			Portfolio portfolio = (Portfolio)obj;
            // Scenarios and plain portfolios are deleted through separate actions, but both get
            // the archive item and the new-scenario item.
            if(portfolio.isSzenario()){
            	add(delSzenario);
			}
	    	else{
	    		add(delPortfolio);
	    	}
			add(archivePortfolio);
			subMenuNeu.add(newSzenario);
		}

		else if(obj instanceof ProjektElement) {

            //TODO: darueber nachdenken, ob es eventuell notwendig ist zwischen Anlage und Edit eine Unterscheidung zu machen
		    add(delProjektidee);
		    // Every ProjektElement gets the same three idea items without any check of its type or
		    // state. The open-portfolio-project item goes into the functions submenu instead of
		    // the top level.
		    add(archiveProjektidee);
			add(convertProjektidee);
			subMenuFunktionen.add(openPortfolioprojekt);
		}
	}
}
