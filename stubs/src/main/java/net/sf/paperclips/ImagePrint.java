// Replacement for the PaperClips printing library class net.sf.paperclips.ImagePrint (not served by a registry): an image, its pixels printed as points.
package net.sf.paperclips;

import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;

public class ImagePrint implements Print {
	private final ImageData imageData;

	public ImagePrint(ImageData imageData) {
		this.imageData = imageData;
	}

	@Override
	public PrintIterator iterator(Device device, GC gc) {
		Point size = new Point(Pieces.px(device, imageData.width), Pieces.px(device, imageData.height));
		return new PrintIterator() {
			private boolean done;

			@Override
			public boolean hasNext() {
				return !done;
			}

			@Override
			public PrintPiece next(int width, int height) {
				if (size.x > width || size.y > height) {
					return null;
				}
				done = true;
				return new PrintPiece() {
					@Override
					public Point getSize() {
						return size;
					}

					@Override
					public void paint(GC g, int x, int y) {
						Image image = new Image(device, imageData);
						g.drawImage(image, 0, 0, imageData.width, imageData.height, x, y, size.x, size.y);
						image.dispose();
					}

					@Override
					public void dispose() {
					}
				};
			}

			@Override
			public Point minimumSize() {
				return size;
			}

			@Override
			public Point preferredSize() {
				return size;
			}

			@Override
			public PrintIterator copy() {
				// A copy starts over, so it can still hand out the image after this iterator has
				// done so; in PaperClips, a copy keeps the iterator's state.
				return iterator(device, gc);
			}
		};
	}
}
