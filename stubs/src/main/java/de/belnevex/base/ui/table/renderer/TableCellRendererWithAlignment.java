// Replacement for the maker's Swing library interface de.belnevex.base.ui.table.renderer.TableCellRendererWithAlignment (not available): a cell renderer whose vertical alignment the table can set.
package de.belnevex.base.ui.table.renderer;

import javax.swing.table.TableCellRenderer;

public interface TableCellRendererWithAlignment extends TableCellRenderer {

	void setVerticalAlignment(int verticalAlignment);
}
