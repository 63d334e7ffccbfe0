// Replacement for the maker's UI library interface de.belnevex.base.ui.TableSorterListener (not available): told when a TableSorter has sorted its rows.
package de.belnevex.base.ui;

public interface TableSorterListener {
	void sortEnded(int sortedColumn);
}
