// Replacement for the PaperClips printing library type net.sf.paperclips.CellBackgroundProvider (not served by a registry): the background colour of each cell of a grid.
package net.sf.paperclips;

import org.eclipse.swt.graphics.RGB;

public interface CellBackgroundProvider {
	RGB getCellBackground(int row, int column, int colspan);
}
