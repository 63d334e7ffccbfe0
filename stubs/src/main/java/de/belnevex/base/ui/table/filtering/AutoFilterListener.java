// Replacement for the maker's Swing library interface de.belnevex.base.ui.table.filtering.AutoFilterListener (not available): told when the auto filter of a table column changes.
package de.belnevex.base.ui.table.filtering;

public interface AutoFilterListener {

	void autoFilterChanged(int columnModelIndex);
}
