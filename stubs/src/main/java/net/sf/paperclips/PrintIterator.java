// Replacement for the PaperClips printing library type net.sf.paperclips.PrintIterator (not served by a registry): the layout of a print: hands out the pieces that fit the space left on a page.
package net.sf.paperclips;

import org.eclipse.swt.graphics.Point;

public interface PrintIterator {
	boolean hasNext();

	/** The next piece that fits in width x height, or null if nothing fits. */
	PrintPiece next(int width, int height);

	Point minimumSize();

	Point preferredSize();

	PrintIterator copy();
}
