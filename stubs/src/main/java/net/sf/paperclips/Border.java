// Replacement for the PaperClips printing library type net.sf.paperclips.Border (not served by a registry): the border drawn around the cells of a grid.
package net.sf.paperclips;

import org.eclipse.swt.graphics.GC;

public interface Border {
	/** The space the border takes on each side, in points. */
	int getGap();

	/** Draws the border around the area. */
	void paint(GC gc, int x, int y, int width, int height);
}
