/*
 * Opens a location search dialog. The constructor passes the window, module, launcher and search
 * callback to the shared search-action base. When the dialog is requested, one
 * SearchStandortDialog is built from those same values, and that instance is handed back on every
 * later call.
 */
package de.belnevex.emps.base.ui.search.location;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.interfaces.AdmileoSearchDialogInterface;
import de.belnevex.emps.base.ui.search.utils.AbstractSearchAction;
import de.belnevex.emps.base.ui.search.utils.SearchActionInterface;
import de.belnevex.emps.server.dataModel.Location;

import java.awt.Window;

public class SearchStandortAction extends AbstractSearchAction<Location> {

	private static final long serialVersionUID = 1L;
	/**
	 * Stays null until the first getDialog call, then holds that dialog for the life of the
	 * action.
	 */
	private AdmileoSearchDialogInterface<Location> dialog;

	public SearchStandortAction(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface, SearchActionInterface<Location> searchActionInterface) {
		super(parent, moduleInterface, launcherInterface, searchActionInterface);
	}

	@Override
	public AdmileoSearchDialogInterface<Location> getDialog() {
		// The dialog is built lazily, so repeated calls reuse it instead of creating a new window
		// each time.
		if(dialog == null) {
			this.dialog = new SearchStandortDialog(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface(), this.getSearchActionInterface());
		}
		return this.dialog;
	}

}
