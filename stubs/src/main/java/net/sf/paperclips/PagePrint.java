// Replacement for the PaperClips printing library class net.sf.paperclips.PagePrint (not served by a registry): a print set on pages with a header and a footer per page, which know the page number and count.
package net.sf.paperclips;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;

public class PagePrint implements Print {
	private final Print body;
	private PageDecoration header;
	private PageDecoration footer;
	private int headerGap;
	private int footerGap;

	public PagePrint(Print body) {
		this.body = body;
	}

	public void setHeader(PageDecoration header) {
		this.header = header;
	}

	public void setFooter(PageDecoration footer) {
		this.footer = footer;
	}

	/** Space between header and body, in points. */
	public void setHeaderGap(int headerGap) {
		this.headerGap = headerGap;
	}

	/** Space between body and footer, in points. */
	public void setFooterGap(int footerGap) {
		this.footerGap = footerGap;
	}

	@Override
	public PrintIterator iterator(Device device, GC gc) {
		return new PageIterator(device, gc);
	}

	private final class PageIterator implements PrintIterator {
		private final Device device;
		private final GC gc;
		private List<PrintPiece> pages;
		private int next;

		PageIterator(Device device, GC gc) {
			this.device = device;
			this.gc = gc;
		}

		private PrintPiece decoration(PageDecoration decoration, int number, int count, int width) {
			if (decoration == null) {
				return null;
			}
			Print print = decoration.createPrint(new PageNumber() {
				@Override
				public int getPageNumber() {
					return number;
				}

				@Override
				public int getPageCount() {
					return count;
				}
			});
			return print == null ? null : Pieces.all(print.iterator(device, gc), width);
		}

		/** Lays out all pages: the body between header and footer of the size of page one. */
		private void layout(int width, int height) {
			PrintPiece h1 = decoration(header, 1, 1, width);
			PrintPiece f1 = decoration(footer, 1, 1, width);
			int top = h1 == null ? 0 : h1.getSize().y + Pieces.px(device, headerGap);
			int bottom = f1 == null ? 0 : f1.getSize().y + Pieces.px(device, footerGap);
			List<PrintPiece> bodies = new ArrayList<>();
			PrintIterator it = body.iterator(device, gc);
			while (it.hasNext()) {
				PrintPiece piece = it.next(width, Math.max(1, height - top - bottom));
				if (piece == null) {
					break;
				}
				bodies.add(piece);
			}
			pages = new ArrayList<>();
			for (int i = 0; i < bodies.size(); i++) {
				PrintPiece h = decoration(header, i + 1, bodies.size(), width);
				PrintPiece f = decoration(footer, i + 1, bodies.size(), width);
				PrintPiece b = bodies.get(i);
				pages.add(new PrintPiece() {
					@Override
					public Point getSize() {
						return new Point(width, height);
					}

					@Override
					public void paint(GC g, int x, int y) {
						if (h != null) {
							h.paint(g, x, y);
						}
						b.paint(g, x, y + top);
						if (f != null) {
							f.paint(g, x, y + height - f.getSize().y);
						}
					}

					@Override
					public void dispose() {
						b.dispose();
					}
				});
			}
		}

		@Override
		public boolean hasNext() {
			return pages == null || next < pages.size();
		}

		@Override
		public PrintPiece next(int width, int height) {
			if (pages == null) {
				layout(width, height);
			}
			return next < pages.size() ? pages.get(next++) : null;
		}

		@Override
		public Point minimumSize() {
			return new Point(1, 1);
		}

		@Override
		public Point preferredSize() {
			return new Point(1, 1);
		}

		@Override
		public PrintIterator copy() {
			// The copy lays out every page again and starts at page one, whatever this iterator
			// has handed out; in PaperClips, a copy keeps the iterator's state.
			return new PageIterator(device, gc);
		}
	}
}
