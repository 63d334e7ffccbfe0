/*
 * Callbacks a model fires before and after reloading its bars.
 */
package de.belnevex.emps.base.ui.bargraphpanel;

public interface BarGraphModelListener {

	public abstract void startingDataRefresh();

	public abstract void graphChanged();

}
