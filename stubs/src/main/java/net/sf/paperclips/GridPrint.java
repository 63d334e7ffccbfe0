// Replacement for the PaperClips printing library class net.sf.paperclips.GridPrint (not served by a registry): prints in the cells of a grid, row by row; columns of fixed width ("l:100", points) or sharing the rest ("d"); rows are not split between pages.
package net.sf.paperclips;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;

/**
 * Lays cells out row by row across the columns and puts as many whole rows as fit the height into
 * each piece, then paints cell backgrounds, aligned cells and borders.
 */
public class GridPrint implements Print {
	private final List<String> columns = new ArrayList<>();
	private final List<Print> cells = new ArrayList<>();
	private final List<Integer> alignments = new ArrayList<>();
	private GridLook look = new DefaultGridLook();

	public GridPrint() {
	}

	public GridPrint(String columnSpecs, GridLook look) {
		for (String spec : columnSpecs.split(",")) {
			addColumn(spec.trim());
		}
		setLook(look);
	}

	public void setLook(GridLook look) {
		this.look = look;
	}

	public void addColumn(String spec) {
		columns.add(spec);
	}

	/**
	 * This stub always aligns such a cell left, while PaperClips uses the alignment from the
	 * column spec for a cell added without one.
	 */
	public void add(Print print) {
		add(SWT.LEFT, print);
	}

	public void add(int alignment, Print print) {
		cells.add(print);
		alignments.add(alignment);
	}

	@Override
	public PrintIterator iterator(Device device, GC gc) {
		return new GridIterator(device, gc, 0);
	}

	private final class GridIterator implements PrintIterator {
		private final Device device;
		private final GC gc;
		private int row;

		GridIterator(Device device, GC gc, int row) {
			this.device = device;
			this.gc = gc;
			this.row = row;
		}

		private int columnCount() {
			return Math.max(1, columns.size());
		}

		private int rowCount() {
			return (cells.size() + columnCount() - 1) / columnCount();
		}

		private int[] widths(int width) {
			int n = columnCount();
			int[] widths = new int[n];
			int rest = width;
			int shared = 0;
			for (int c = 0; c < n; c++) {
				String spec = c < columns.size() ? columns.get(c) : "d";
				int colon = spec.indexOf(':');
				// Only a number after a colon gives a fixed width here, and every other spec
				// shares the rest equally, while PaperClips also sizes columns by preferred width
				// and grow weights.
				if (colon >= 0 && spec.substring(colon + 1).trim().matches("\\d+")) {
					widths[c] = Pieces.px(device, Integer.parseInt(spec.substring(colon + 1).trim()));
					rest -= widths[c];
				} else {
					shared++;
				}
			}
			for (int c = 0; c < n; c++) {
				if (widths[c] == 0) {
					widths[c] = Math.max(1, rest / Math.max(1, shared));
				}
			}
			return widths;
		}

		@Override
		public boolean hasNext() {
			return row < rowCount();
		}

		@Override
		public PrintPiece next(int width, int height) {
			DefaultGridLook grid = look instanceof DefaultGridLook ? (DefaultGridLook) look : new DefaultGridLook();
			Border border = grid.getCellBorder();
			int gap = border == null ? 0 : Pieces.px(device, border.getGap());
			int[] widths = widths(width);
			List<PrintPiece[]> rows = new ArrayList<>();
			List<Integer> rowHeights = new ArrayList<>();
			List<Integer> rowIndex = new ArrayList<>();
			int used = 0;
			while (row < rowCount()) {
				PrintPiece[] pieces = new PrintPiece[widths.length];
				int h = 0;
				for (int c = 0; c < widths.length; c++) {
					int i = row * widths.length + c;
					if (i < cells.size()) {
						pieces[c] = Pieces.all(cells.get(i).iterator(device, gc), Math.max(1, widths[c] - 2 * gap));
						h = Math.max(h, pieces[c].getSize().y);
					}
				}
				h += 2 * gap;
				if (used + h > height && !rows.isEmpty()) {
					break;
				}
				rows.add(pieces);
				rowHeights.add(h);
				rowIndex.add(row);
				used += h;
				row++;
			}
			int total = used;
			return new PrintPiece() {
				@Override
				public Point getSize() {
					return new Point(width, total);
				}

				@Override
				public void paint(GC g, int x, int y) {
					int top = y;
					for (int r = 0; r < rows.size(); r++) {
						int left = x;
						for (int c = 0; c < widths.length; c++) {
							RGB rgb = grid.getBodyBackgroundProvider() == null ? null
									: grid.getBodyBackgroundProvider().getCellBackground(rowIndex.get(r), c, 1);
							if (rgb != null) {
								Color color = new Color(device, rgb);
								Color old = g.getBackground();
								g.setBackground(color);
								g.fillRectangle(left, top, widths[c], rowHeights.get(r));
								g.setBackground(old);
								color.dispose();
							}
							PrintPiece piece = rows.get(r)[c];
							if (piece != null) {
								int align = alignments.get(rowIndex.get(r) * widths.length + c);
								int free = widths[c] - 2 * gap - piece.getSize().x;
								int dx = align == SWT.CENTER ? free / 2 : align == SWT.RIGHT ? free : 0;
								piece.paint(g, left + gap + Math.max(0, dx), top + gap);
							}
							if (border != null) {
								border.paint(g, left, top, widths[c], rowHeights.get(r));
							}
							left += widths[c];
						}
						top += rowHeights.get(r);
					}
				}

				@Override
				public void dispose() {
					for (PrintPiece[] pieces : rows) {
						for (PrintPiece p : pieces) {
							if (p != null) {
								p.dispose();
							}
						}
					}
				}
			};
		}

		@Override
		public Point minimumSize() {
			return new Point(columnCount(), 1);
		}

		@Override
		public Point preferredSize() {
			int w = 0;
			for (int i = 0; i < cells.size(); i++) {
				w = Math.max(w, cells.get(i).iterator(device, gc).preferredSize().x * columnCount());
			}
			return new Point(w, 1);
		}

		@Override
		public PrintIterator copy() {
			return new GridIterator(device, gc, row);
		}
	}
}
