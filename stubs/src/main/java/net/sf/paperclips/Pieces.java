// Replacement for the PaperClips printing library (not served by a registry): helpers for pieces and units of the prints below.
package net.sf.paperclips;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;

final class Pieces {

	private Pieces() {
	}

	/** Points (1/72 inch) in pixels of the device. */
	static int px(Device device, int points) {
		return Math.round(points * device.getDPI().y / 72f);
	}

	/** All pieces of an iterator for the width, stacked into one piece. */
	static PrintPiece all(PrintIterator it, int width) {
		List<PrintPiece> pieces = new ArrayList<>();
		while (it.hasNext()) {
			PrintPiece p = it.next(width, Integer.MAX_VALUE / 4);
			if (p == null) {
				break;
			}
			pieces.add(p);
		}
		return stack(pieces);
	}

	/** Pieces painted one below the other. */
	static PrintPiece stack(List<PrintPiece> pieces) {
		int w = 0;
		int h = 0;
		for (PrintPiece p : pieces) {
			w = Math.max(w, p.getSize().x);
			h += p.getSize().y;
		}
		Point size = new Point(w, h);
		return new PrintPiece() {
			@Override
			public Point getSize() {
				return size;
			}

			@Override
			public void paint(GC gc, int x, int y) {
				int top = y;
				for (PrintPiece p : pieces) {
					p.paint(gc, x, top);
					top += p.getSize().y;
				}
			}

			@Override
			public void dispose() {
				pieces.forEach(PrintPiece::dispose);
			}
		};
	}
}
