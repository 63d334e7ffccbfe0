/*
 * Declares what a searchable component exposes to the search UI: its window, module and launcher,
 * a way to run a new search from a string, the result table model and list, and the option groups,
 * given in the list-of-columns shape that SearchOptionPanel's list constructor accepts.
 */
package de.belnevex.emps.base.ui.search;

import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.Window;
import java.util.List;
import java.util.Set;

public interface Searchelement<T> {
	public Window getParentWindow();
	public ModuleInterface getModuleInterface();
	public LauncherInterface getLauncher();
	public void newSearch(String searchString);
	public ListTableModel<T> getModel();
	public List<T> getSuchergebnis();
	public int getSuchergebnisSize();
	public List<List<? extends ToggleButtonModelSearchOption>> getSuchkriterien();
	public List<List<? extends ToggleButtonModelSearchOption>> getAnzeigekriterien();
	public void applySearchOptions();
	public Set<T> getKeinRechtObjekte();
}
