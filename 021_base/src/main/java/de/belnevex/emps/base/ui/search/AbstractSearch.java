/*
 * A base class for searches whose hits are rows of type `D` that map to domain objects of type
 * `R`. `search` runs the subclass's `newSearch` on the text and then looks at the hits. A single
 * permitted hit is returned at once. In every other case the lazily built `SearchDialog` is shown
 * with the text filled in, and the row the user picks is mapped through `getObject`. Called off
 * the event thread, the search runs on the calling thread under a waiting dialog, and
 * `invokeAndWait` shows the search dialog; called on the event thread, everything runs directly.
 * Checkbox states are built lazily from the `SEARCHOPTION` module properties, keyed by `getId`.
 */
package de.belnevex.emps.base.ui.search;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.waitingDialog.WaitingDialog;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.search.FilterSubset;

import java.awt.EventQueue;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractSearch<D, R> implements Searchelement<D>{

	private static final Logger log = LoggerFactory.getLogger(AbstractSearch.class);

	protected final DataServer dataserver;
	protected final Translator dict;
	protected final LauncherInterface launcher;
	protected ListTableModel<D> model;
	protected final ModuleInterface moduleInterface;
	protected final Window parentWindow;

	protected SearchDialog searchOrganisationselementDialog;
	protected final List<D> suchergebnis = new LinkedList<D>();
	private final String title;
	private final String elementenbezeichung;
	protected Set<? extends R> unwantedResults;
	protected FilterSubset<R> filterSubset;
	private StoredStates storedStates;

	protected AbstractSearch(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface, String title, String elementenbezeichung) {
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcher = launcherInterface;
		this.title = title;
		this.elementenbezeichung = elementenbezeichung;
		this.dataserver = launcherInterface.getDataserver();
		this.dict = launcherInterface.getTranslator();
	}

	@Override
	public Window getParentWindow() {
		return parentWindow;
	}

	@Override
	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	@Override
	public LauncherInterface getLauncher() {
		return launcher;
	}

	@Override
	public abstract void newSearch(String muster);

	@Override
	public abstract ListTableModel<D> getModel();

	@Override
	public Set<D> getKeinRechtObjekte() {
		return Collections.emptySet();
	}

	@Override
	public abstract List<D> getSuchergebnis();

	/**
	 * Returns 0 when the subclass has no result list.
	 */
	@Override
	public int getSuchergebnisSize() {
		if (getSuchergebnis() == null) {
			return 0;
		}
		return getSuchergebnis().size();
	}

	@Override
	public abstract List<List<? extends ToggleButtonModelSearchOption>> getSuchkriterien();

	@Override
	public abstract List<List<? extends ToggleButtonModelSearchOption>> getAnzeigekriterien();

	@Override
	public abstract void applySearchOptions();

	/**
	 * Builds the dialog on first use. Building it calls `getStoredStates`, which collects both
	 * criteria lists. `applySearchOptions` then runs right after creation so the new dialog
	 * reflects the options.
	 */
	protected SearchDialog<D> getDialog() {
		if (searchOrganisationselementDialog == null) {
			searchOrganisationselementDialog = new SearchDialog<D>(this, title, elementenbezeichung, getStoredStates());
			applySearchOptions();
		}
		return searchOrganisationselementDialog;
	}

	public R search(final String searchText) {
		if (!EventQueue.isDispatchThread()) {
			// The waiting dialog is shown asynchronously while the search itself runs on the
			// calling thread. The `finally` block queues the option refresh and closes the waiting
			// dialog even if `newSearch` throws.
			final WaitingDialog waitingDialog = new WaitingDialog(parentWindow, dict, dict.translate("Suche"), dict.translate("Suche läuft …"));
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					waitingDialog.setVisible(true);
				}
			});

			try {
				if (searchText != null) {
					getAnzeigekriterien();
					getSuchkriterien();
					newSearch(searchText);
				}
			}
			finally {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						applySearchOptions();
						waitingDialog.setVisible(false);
						waitingDialog.dispose();
					}
				});
			}
		}
		else {
			if (searchText != null) {
				getAnzeigekriterien();
				getSuchkriterien();
				newSearch(searchText);
				applySearchOptions();
			}
		}

		final int size = getSuchergebnis().size();
		// Zero hits open the dialog. One hit is returned at once unless it is among
		// `getKeinRechtObjekte`; in that case `break` leads to the dialog below. Two or more hits
		// skip the switch and also reach the dialog.
		switch (size) {
		case 0:
			if (!EventQueue.isDispatchThread()) {
				try {
					// `invokeAndWait` makes the calling thread wait until showing the dialog
					// returns before `isOk` is read. Both exceptions are only logged, and the
					// dialog's state is read anyway.
					SwingUtilities.invokeAndWait(new Runnable() {
						@Override
						public void run() {
							setDialogValuesAndShow(searchText);
						}
					});
				}
				catch (InterruptedException e) {
					AbstractSearch.log.error("Caught Exception", e);
				}
				catch (InvocationTargetException e) {
					AbstractSearch.log.error("Caught Exception", e);
				}
			}
			else {
				setDialogValuesAndShow(searchText);
			}
			R element = null;

			// `isOk` is read right after `setVisible(true)` returns, so the result is `null` if
			// the user cancelled or selected no row.
			if (getDialog().isOk()) {
				final D selectedObject = getDialog().getTable().getSelectedObject();
				if (selectedObject != null) {
					element = getObject(selectedObject);
				}
			}
			return element;
		case 1:
			final D o = getSuchergebnis().get(0);

			if (!getKeinRechtObjekte().contains(o)) {
				return getObject(o);
			}
			break;
		}

		// Reached for two or more hits, or for a single hit the user has no right to.
		if (!EventQueue.isDispatchThread()) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						setDialogValuesAndShow(searchText);
					}
				});
			}
			catch (InterruptedException e) {
				AbstractSearch.log.error("Caught Exception", e);
			}
			catch (InvocationTargetException e) {
				AbstractSearch.log.error("Caught Exception", e);
			}
		}
		else {
			setDialogValuesAndShow(searchText);
		}
		R element = null;

		if (getDialog().isOk()) {
			final D selectedObject = getDialog().getTable().getSelectedObject();
			if (selectedObject != null) {
				element = getObject(selectedObject);
			}
		}

		return element;
	}

	public abstract R getObject(D data);

	public void setUnwantedResults(final Set<? extends R> unwantedResults) {
		this.unwantedResults = unwantedResults;

	}

	public void setFilterSubset(FilterSubset<R> filterSubset) {
		this.filterSubset = filterSubset;
	}

	/**
	 * Creates the dialog if it does not exist yet.
	 */
	public void setMehrfachAuswahl(boolean mehrfachAuswahl) {
		getDialog().setMehrfachAuswahl(mehrfachAuswahl);
	}

	/**
	 * Returns `null`, not an empty list, when the dialog was not confirmed. Otherwise each
	 * selected row is mapped in the order the table gives them.
	 */
	public List<R> getSelectedObjects() {
		if (getDialog().isOk()) {
			final List<R> ret = new LinkedList<R>();
			final List<D> selectedObjects = getDialog().getTable().getSelectedObjects();
			for (D o : selectedObjects) {
				final R r = getObject(o);
				ret.add(r);
			}
			return ret;
		}
		return null;
	}

	/**
	 * Both criteria lists are added before the properties are read, so the saved values have
	 * entries to overwrite.
	 */
	public StoredStates getStoredStates() {
		if (storedStates == null) {
			storedStates = new StoredStates(this.launcher.getPropertiesForModule("SEARCHOPTION"), getId());
			storedStates.addAll(getSuchkriterien());
			storedStates.addAll(getAnzeigekriterien());
			storedStates.updateStoredStatesFromProperties();
		}
		return storedStates;
	}

	/**
	 * The class's canonical name makes each subclass keep its own saved options.
	 */
	protected String getId() {
		 return this.getClass().getCanonicalName();
	}

	/**
	 * Calling `getDialog` first makes sure `storedStates` is set before the next line reads the
	 * field. Saved states are reloaded and the checkboxes refreshed each time the dialog is shown.
	 */
	public void setDialogValuesAndShow(final String searchText){
		getDialog().getSearchField().setText(searchText);
		storedStates.updateStoredStatesFromProperties();
		getDialog().getSearchOptionPanel().updateBoxesFromStoredStated();
		getDialog().setVisible(true);
	}
}
