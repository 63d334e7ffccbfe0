package de.belnevex.emps.base.ui.search.utils;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.interfaces.AdmileoSearchDialogInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * Searches the objects matching the search value of a search field (its attribute and free-text search
 * containers). A single hit is taken over at once; otherwise the hits are shown in the search dialog, where OK
 * takes over the selected one. With "only refresh dialog" the hits just refresh the dialog that is already open.
 */
public abstract class AbstractSearchAction<T> extends DefaultMabAction {

	private static final long serialVersionUID = 1L;

	private final SearchActionInterface<T> searchActionInterface;
	private boolean onlyRefreshDialog;
	private AdmileoSearchDialogInterface<T> dialogMitListener;

	public AbstractSearchAction(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			SearchActionInterface<T> searchActionInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		this.searchActionInterface = searchActionInterface;
		putValue(NAME, translate("Suchen"));
		putValue(SHORT_DESCRIPTION, translate("Suchen"));
		putValue(SMALL_ICON, getGraphic().getIconsForNavigation().getSearch());
	}

	/**
	 * The dialog that shows the hits.
	 */
	public abstract AdmileoSearchDialogInterface<T> getDialog();

	public SearchActionInterface<T> getSearchActionInterface() {
		return searchActionInterface;
	}

	public boolean isOnlyRefreshDialog() {
		return onlyRefreshDialog;
	}

	public void setOnlyRefreshDialog(boolean onlyRefreshDialog) {
		this.onlyRefreshDialog = onlyRefreshDialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final String searchValue = searchActionInterface.getSearchValue();
		final List<T> treffer = search(searchValue);
		// A single hit is taken over without showing the dialog. In refresh-only mode the dialog
		// is already open, so even one hit only fills it.
		if (!onlyRefreshDialog && treffer.size() == 1) {
			searchActionInterface.setObject(treffer.get(0));
			return;
		}
		// No hits also reach this point, so the dialog opens with an empty table.
		final AdmileoSearchDialogInterface<T> dialog = getDialog();
		dialog.setSearchValue(searchValue);
		dialog.setSearchResults(treffer);
		// In refresh-only mode no OK listener is added and the dialog is not shown again.
		if (!onlyRefreshDialog) {
			uebernahmeBeiOk(dialog);
			dialog.setVisible(true);
		}
	}

	/**
	 * The objects matching the search value, at most as many as the search field allows.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected List<T> search(String searchValue) {
		final List<T> ret = new ArrayList<>();
		if (searchValue == null || searchValue.trim().isEmpty()) {
			return ret;
		}
		// The server returns untyped objects. The cast to T is unchecked because of erasure, so a
		// wrong type only fails where the element is used.
		final List<PersistentEMPSObject> treffer = (List) getDataServer().getSearchObjects().search(searchValue,
				searchActionInterface.getAttributeSearchContainer(), searchActionInterface.getFreieTexteSearchContainer(), null);
		final int max = searchActionInterface.getMaxSearchResults();
		for (final PersistentEMPSObject object : treffer) {
			// A maximum of zero or less means no limit. For example, a maximum of 100 with 250
			// hits keeps the first 100.
			if (max > 0 && ret.size() >= max) {
				break;
			}
			ret.add((T) object);
		}
		return ret;
	}

	@SuppressWarnings("unchecked")
	private void uebernahmeBeiOk(final AdmileoSearchDialogInterface<T> dialog) {
		// The listener is added only once per dialog. Adding it on every search would set the
		// object once for each earlier search when OK is pressed.
		if (dialogMitListener == dialog) {
			return;
		}
		dialogMitListener = dialog;
		dialog.addDoActionListenerList(command -> {
			// OK without a selection changes nothing.
			if (command == CommandActions.OK && dialog.getObject() != null) {
				searchActionInterface.setObject((T) dialog.getObject());
			}
		});
	}
}
