// Replacement for the maker's Swing library interface de.belnevex.base.ui.table.model.TableModelWithTooltip (not available): a table model that gives a tooltip per cell.
package de.belnevex.base.ui.table.model;

import javax.swing.table.TableModel;

public interface TableModelWithTooltip extends TableModel {

	String getTooltipText(int row, int column);
}
