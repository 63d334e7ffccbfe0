// Replacement for the PaperClips printing library class net.sf.paperclips.ScalePrint (not served by a registry): a print scaled down so that it fits the width and height.
package net.sf.paperclips;

import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Transform;

public class ScalePrint implements Print {
	private final Print target;

	public ScalePrint(Print target) {
		this.target = target;
	}

	@Override
	public PrintIterator iterator(Device device, GC gc) {
		PrintIterator inner = target.iterator(device, gc);
		return new PrintIterator() {
			private boolean done;

			@Override
			public boolean hasNext() {
				return !done;
			}

			@Override
			public PrintPiece next(int width, int height) {
				Point pref = inner.copy().preferredSize();
				float scale = Math.min(1f, Math.min(width / (float) Math.max(1, pref.x), height / (float) Math.max(1, pref.y)));
				PrintPiece piece = Pieces.all(inner, Math.max(1, (int) (width / scale)));
				scale = Math.min(scale, Math.min(width / (float) Math.max(1, piece.getSize().x), height / (float) Math.max(1, piece.getSize().y)));
				done = true;
				float s = scale;
				Point size = new Point((int) (piece.getSize().x * s), (int) (piece.getSize().y * s));
				return new PrintPiece() {
					@Override
					public Point getSize() {
						return size;
					}

					@Override
					public void paint(GC g, int x, int y) {
						Transform old = new Transform(device);
						g.getTransform(old);
						Transform t = new Transform(device);
						g.getTransform(t);
						t.translate(x, y);
						t.scale(s, s);
						g.setTransform(t);
						piece.paint(g, 0, 0);
						g.setTransform(old);
						t.dispose();
						old.dispose();
					}

					@Override
					public void dispose() {
						piece.dispose();
					}
				};
			}

			@Override
			public Point minimumSize() {
				return new Point(1, 1);
			}

			@Override
			public Point preferredSize() {
				return inner.copy().preferredSize();
			}

			@Override
			public PrintIterator copy() {
				// A copy starts over, so it can still hand out the scaled piece after this
				// iterator has done so; in PaperClips, a copy keeps the iterator's state.
				return iterator(device, gc);
			}
		};
	}
}
