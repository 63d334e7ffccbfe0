/*
 * Opens the task search dialog for an AbstractSearchAction. It creates one SearchPaamAufgabeDialog
 * lazily and reuses it, passing on the SearchActionInterface it was given.
 */
package de.belnevex.emps.base.ui.search.paamAufgabe;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.interfaces.AdmileoSearchDialogInterface;
import de.belnevex.emps.base.ui.search.utils.AbstractSearchAction;
import de.belnevex.emps.base.ui.search.utils.SearchActionInterface;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;

import java.awt.Window;

public class SearchPaamAufgabeAction extends AbstractSearchAction<PaamAufgabe> {
		
	private static final long serialVersionUID = 1L;
	
	private AdmileoSearchDialogInterface<PaamAufgabe> dialog;
	
	public SearchPaamAufgabeAction(Window window, ModuleInterface moduleInterface, LauncherInterface launcherInterface, SearchActionInterface<PaamAufgabe> searchActionInterface) {
		super(window, moduleInterface, launcherInterface, searchActionInterface);
		
	}

	/**
	 * return SearchDialog for all Aufgaben
	 */
	@Override
	public AdmileoSearchDialogInterface<PaamAufgabe> getDialog() {
		
		// Created on first request only, so repeated searches reuse the same dialog and its state.
		if (dialog == null) {
			dialog = new SearchPaamAufgabeDialog(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface(), getSearchActionInterface());
		}
		return dialog;
	}
}
