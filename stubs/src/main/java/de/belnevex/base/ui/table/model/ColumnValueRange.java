// Replacement for the maker's Swing library class de.belnevex.base.ui.table.model.ColumnValueRange (not available): the values a cell of a column may take.
package de.belnevex.base.ui.table.model;

import java.util.Collection;

public interface ColumnValueRange {

	Collection<?> getPossibleValues();
}
