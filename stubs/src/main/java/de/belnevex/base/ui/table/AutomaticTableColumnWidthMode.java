// Replacement for the maker's Swing library enum de.belnevex.base.ui.table.AutomaticTableColumnWidthMode (not available): whether an AscTable fits its column widths to the content.
package de.belnevex.base.ui.table;

public enum AutomaticTableColumnWidthMode {
	/** Column widths stay as set. */
	DISABLED,
	/** Column widths are fitted again whenever the data changes. */
	ADJUSTMENT_ON
}
