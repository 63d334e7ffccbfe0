/*
 * Defines the search-term panel for tasks. It names the PaamAufgabe attributes that text is
 * searched in and supplies the search action that starts a search. The attribute container and the
 * action are both built on first request and then reused; a subclass can replace the action, as
 * the dialog does.
 */
package de.belnevex.emps.base.ui.search.paamAufgabe;

import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.search.utils.AbstractSearchPanel;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.search.AttributeSearchContainer;

import java.awt.Window;

public class SearchPaamAufgabePanel extends AbstractSearchPanel<PaamAufgabe> {

	private static final long serialVersionUID = 1L;
	private SearchPaamAufgabeAction searchAction;

	public SearchPaamAufgabePanel(Window parentWindow, LauncherInterface launcher, ModuleInterface moduleInterface, boolean toolbarMode, int searchType) {
		super(parentWindow, launcher, moduleInterface, toolbarMode, searchType);
		super.setAllwaysInformListener(true);
	}
	
	@Override
	public void start() {
		super.start();
		// The caption is only added outside toolbar mode.
		if (!super.isToolbar()) {
			super.setBorder(new CaptionBorder(super.translate("Aufgabensuche")));
		}
	}

	@Override
	public SearchPaamAufgabeAction getSearchAction() {
		if (searchAction == null) {
			// The panel passes itself as the SearchActionInterface, so the action's dialog reports
			// back to this panel.
			searchAction = new SearchPaamAufgabeAction(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface(), this);
		}
		return searchAction;
	}

	@Override
	public AttributeSearchContainer getAttributeSearchContainer() {
		// Built only when the base class holds no container yet, then stored there, so later calls
		// return the same container. It searches the task's nummer as a Long and betreff and
		// beschreibung as strings, and beschreibung is registered with two further string
		// arguments.
		if(super.getAttributeSearchContainer() == null) {
			AttributeSearchContainer as = new AttributeSearchContainer();
			as.setTypeOfTable(PaamAufgabe.class);

			/* Suche nach:
				- Nummer
				- Betreff
				- Beschreibung */

			as.addElement("nummer", Long.class);
			as.addElement("betreff", String.class);
			as.addElement("beschreibung", String.class, "paam_aufgabenverarbeitung", "paam_aufgabe_id");
			
			super.setAttributeSearchContainer(as);
		}
		return super.getAttributeSearchContainer();		
	}

}
