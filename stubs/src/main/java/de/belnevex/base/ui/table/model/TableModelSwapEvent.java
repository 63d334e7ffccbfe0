// Replacement for the maker's Swing library class de.belnevex.base.ui.table.model.TableModelSwapEvent (not available): tells that two rows of a table model changed places.
package de.belnevex.base.ui.table.model;

import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

public class TableModelSwapEvent extends TableModelEvent {

	private final boolean valueAdjusting;

	public TableModelSwapEvent(TableModel source, int firstRow, int secondRow, boolean valueAdjusting) {
		super(source, firstRow, secondRow, ALL_COLUMNS, UPDATE);
		this.valueAdjusting = valueAdjusting;
	}

	public boolean isValueAdjusting() {
		return valueAdjusting;
	}
}
