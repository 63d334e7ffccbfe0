// Replacement for the maker's Swing library interface de.belnevex.base.ui.table.TooltipFactory (not available): makes the tooltip a table shows at the mouse position.
package de.belnevex.base.ui.table;

import javax.swing.JTable;
import javax.swing.JToolTip;

public interface TooltipFactory {

	JToolTip createTooltip(JTable table);
}
