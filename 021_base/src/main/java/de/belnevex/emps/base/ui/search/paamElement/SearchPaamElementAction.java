/*
 * Search action for tree elements, filling the two hooks that AbstractSearchAction.actionPerformed
 * calls. search asks the data server's element query with the panel's attribute and free-text
 * containers and caps the hits. getDialog builds the element dialog from the panel's info
 * interface. The base class decides whether a single hit is taken over directly or the dialog is
 * shown.
 */
package de.belnevex.emps.base.ui.search.paamElement;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.interfaces.AdmileoSearchDialogInterface;
import de.belnevex.emps.base.ui.search.utils.AbstractSearchAction;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

/**
 * Search action for the elements of the product and plant trees: the server searches the elements
 * and answers with their original tree elements; the dialog is created on first request and reused.
 */
public class SearchPaamElementAction extends AbstractSearchAction<PaamBaumelement> {

	private static final long serialVersionUID = 1L;

	/**
	 * This is the same object the base class holds as its SearchActionInterface. It is kept typed
	 * here to reach getDefaultPaamBaumelementInfoInterface for the dialog.
	 */
	private final SearchPaamElementPanel searchPaamElementPanel;
	private AdmileoSearchDialogInterface<PaamBaumelement> dialog;

	public SearchPaamElementAction(Window window, ModuleInterface moduleInterface, LauncherInterface launcherInterface, SearchPaamElementPanel searchPaamElementPanel) {
		super(window, moduleInterface, launcherInterface, searchPaamElementPanel);
		this.searchPaamElementPanel = searchPaamElementPanel;
	}

	@Override
	public AdmileoSearchDialogInterface<PaamBaumelement> getDialog() {
		// The dialog is created on first use and then reused. The base class attaches its OK
		// listener once per dialog instance, so reuse means the listener is added only once.
		if (dialog == null) {
			dialog = new SearchPaamElementDialog(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface(), getSearchActionInterface(),
					searchPaamElementPanel.getDefaultPaamBaumelementInfoInterface());
		}
		return dialog;
	}

	@Override
	protected List<PaamBaumelement> search(String searchValue) {
		final List<PaamBaumelement> ret = new ArrayList<>();
		// Null or blank input returns an empty list without asking the server. The base class then
		// opens the dialog with no hits.
		if (searchValue == null || searchValue.trim().isEmpty()) {
			return ret;
		}
		// A max of 0 or less means no cap. With max 50 and 80 hits, the loop stops before adding
		// the 51st.
		final int max = getSearchActionInterface().getMaxSearchResults();
		// This uses the element-specific server query in place of the generic search of the base
		// class.
		for (PaamBaumelement paamBaumelement : getDataServer().getSearchObjects().searchPaamBaumelement(searchValue,
				getSearchActionInterface().getAttributeSearchContainer(), getSearchActionInterface().getFreieTexteSearchContainer())) {
			if (max > 0 && ret.size() >= max) {
				break;
			}
			ret.add(paamBaumelement);
		}
		return ret;
	}
}
