/*
 * Builds the right-click menu for the portfolio tree. The constructor wraps each needed
 * PfmActionController action in a menu item once. kontextMenue then picks which items to show,
 * depending on whether the clicked object is an Ordnungsknoten, a Portfolio or a ProjektElement.
 * Items go either straight into the menu or into the inherited subMenuNeu and subMenuFunktionen
 * submenus.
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

public class PfmTreeContextMenu extends AbstractKontextMenueEMPS {
	/**
	 * Each item is built once and reused for every popup, and its enabled state comes from the
	 * action it wraps.
	 */
	private final JMABMenuItemLesendGleichKeinRecht newProjectIdea;
	private final JMABMenuItemLesendGleichKeinRecht newPortfolio;
	private final JMABMenuItemLesendGleichKeinRecht newSzenario;
	private final JMABMenuItemLesendGleichKeinRecht newOrdnungsknoten;
	private final JMABMenuItemLesendGleichKeinRecht delPortfolio;
	private final JMABMenuItemLesendGleichKeinRecht delSzenario;
	private final JMABMenuItemLesendGleichKeinRecht delOrdnungsknoten;
	private final JMABMenuItemLesendGleichKeinRecht delProjektidee;
	private final JMABMenuItemLesendGleichKeinRecht archiveProjektidee;
	private final JMABMenuItemLesendGleichKeinRecht convertProjektidee;
	private final JMABMenuItemLesendGleichKeinRecht archivePortfolio;
	private final JMABMenuItemLesendGleichKeinRecht openPortfolioprojekt;

	/**
	 * actionDispatcher supplies the actions. Twelve items are built, one for each field, and none
	 * is added to the menu here.
	 */
	public PfmTreeContextMenu(ModuleInterface moduleInterface, LauncherInterface launcher, PfmActionController actionDispatcher) {
		super(moduleInterface.getFrame(), moduleInterface, launcher);

		newProjectIdea = new JMABMenuItemLesendGleichKeinRecht(launcher,
				actionDispatcher.getAction(PfmActionController.Typ.NEWPROJEKTIDEE));
		newPortfolio = new JMABMenuItemLesendGleichKeinRecht(launcher,
				actionDispatcher.getAction(PfmActionController.Typ.NEWPORTFOLIO));
		newSzenario = new JMABMenuItemLesendGleichKeinRecht(launcher,
				actionDispatcher.getAction(PfmActionController.Typ.NEWSZENARIO));
		newOrdnungsknoten = new JMABMenuItemLesendGleichKeinRecht(launcher,
				actionDispatcher.getAction(PfmActionController.Typ.NEWOK));

		delPortfolio = new JMABMenuItemLesendGleichKeinRecht(launcher,
				actionDispatcher.getAction(PfmActionController.Typ.DELPORTFOLIO));
		delProjektidee = new JMABMenuItemLesendGleichKeinRecht(launcher,
				actionDispatcher.getAction(PfmActionController.Typ.DELPROJEKTIDEE));
		delSzenario = new JMABMenuItemLesendGleichKeinRecht(launcher,
				actionDispatcher.getAction(PfmActionController.Typ.DELSZENARIO));
		delOrdnungsknoten = new JMABMenuItemLesendGleichKeinRecht(launcher,
				actionDispatcher.getAction(PfmActionController.Typ.DELOK));
		archiveProjektidee = new JMABMenuItemLesendGleichKeinRecht(launcher,
				actionDispatcher.getAction(PfmActionController.Typ.ARCHIVEPROJEKTIDEE));
		archivePortfolio = new JMABMenuItemLesendGleichKeinRecht(launcher,
				actionDispatcher.getAction(PfmActionController.Typ.ARCHIVEPORTFOLIO));
		convertProjektidee = new JMABMenuItemLesendGleichKeinRecht(launcher,
				actionDispatcher.getAction(PfmActionController.Typ.CONVERTPROJEKTIDEE));
		openPortfolioprojekt = new JMABMenuItemLesendGleichKeinRecht(launcher,
				actionDispatcher.getAction(PfmActionController.Typ.OPENPORTFOLIOPROJEKTFORIDEE));
	}

	/**
	 * Checks run in the order Ordnungsknoten, Portfolio, ProjektElement, and the first match wins.
	 * Any other object adds no items. x and y are not read here.
	 */
	protected void kontextMenue(Object obj, int x, int y) {
		if (obj instanceof Ordnungsknoten) {
			Ordnungsknoten ordnungsknoten = (Ordnungsknoten) obj;

			// The delete entry is offered for every Ordnungsknoten, whatever its kind.
			add(delOrdnungsknoten);

			// Idea nodes offer a new Projektidee and portfolio nodes a new Portfolio. A node for
			// which neither isIdeenKnoten nor isPortfolioKnoten is true gets only the new
			// Ordnungsknoten entry.
			if (ordnungsknoten.isIdeenKnoten())
				subMenuNeu.add(newProjectIdea);

			else if (ordnungsknoten.isPortfolioKnoten())
				subMenuNeu.add(newPortfolio);

			subMenuNeu.add(newOrdnungsknoten);
		} else if (obj instanceof Portfolio) {
			Portfolio portfolio = (Portfolio) obj;
			// A scenario gets the scenario delete item, and any other Portfolio gets the portfolio
			// one.
			if (portfolio.isSzenario())
				add(delSzenario);
			else
				add(delPortfolio);

			// The archive and new-Szenario entries are added in both cases, so a scenario also
			// offers a new Szenario.
			add(archivePortfolio);

			subMenuNeu.add(newSzenario);
		} else if (obj instanceof ProjektElement) {
			// Every ProjektElement gets the delete, archive and convert entries for an idea, plus
			// the open-portfolio-project entry under Funktionen; its Projekttyp is not checked in
			// this branch.
			add(delProjektidee);
			add(archiveProjektidee);
			add(convertProjektidee);
			subMenuFunktionen.add(openPortfolioprojekt);
		}
	}
}
