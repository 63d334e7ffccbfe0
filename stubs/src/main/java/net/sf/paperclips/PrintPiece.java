// Replacement for the PaperClips printing library type net.sf.paperclips.PrintPiece (not served by a registry): a laid-out part of a print, painted at a position.
package net.sf.paperclips;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;

public interface PrintPiece {
	Point getSize();

	void paint(GC gc, int x, int y);

	void dispose();
}
