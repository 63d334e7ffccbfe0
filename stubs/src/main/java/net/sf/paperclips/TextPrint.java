// Replacement for the PaperClips printing library class net.sf.paperclips.TextPrint (not served by a registry): a text in a font, wrapped at word boundaries to the width, split between pages by lines.
package net.sf.paperclips;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;

public class TextPrint implements Print {
	private final String text;
	private final FontData fontData;

	public TextPrint(String text) {
		this(text, null);
	}

	public TextPrint(String text, FontData fontData) {
		this.text = text == null ? "" : text;
		this.fontData = fontData;
	}

	@Override
	public PrintIterator iterator(Device device, GC gc) {
		Font font = fontData == null ? null : new Font(device, fontData);
		return new TextIterator(gc, font, text, 0);
	}

	private static final class TextIterator implements PrintIterator {
		private final GC gc;
		private final Font font;
		private final String text;
		private int position;

		TextIterator(GC gc, Font font, String text, int position) {
			this.gc = gc;
			this.font = font;
			this.text = text;
			this.position = position;
		}

		private Point extent(String s) {
			if (font != null) {
				gc.setFont(font);
			}
			return gc.textExtent(s.isEmpty() ? " " : s);
		}

		/** The lines of the rest of the text wrapped to the width: start, end and start of the next line. */
		private List<int[]> lines(int width) {
			List<int[]> lines = new ArrayList<>();
			if (text.isEmpty()) {
				lines.add(new int[] { 0, 0, 1 });
				return lines;
			}
			int start = position;
			while (start < text.length()) {
				int paraEnd = text.indexOf('\n', start);
				if (paraEnd < 0) {
					paraEnd = text.length();
				}
				int end = -1;
				for (int i = start + 1; i <= paraEnd; i++) {
					if (i == paraEnd || text.charAt(i) == ' ') {
						if (extent(text.substring(start, i)).x <= width) {
							end = i;
						} else {
							break;
						}
					}
				}
				if (end < 0) {
					end = Math.min(paraEnd, start + 1);
					while (end < paraEnd && extent(text.substring(start, end + 1)).x <= width) {
						end++;
					}
				}
				int next = end < text.length() && (text.charAt(end) == ' ' || text.charAt(end) == '\n') ? end + 1 : end;
				lines.add(new int[] { start, end, next });
				start = next;
			}
			return lines;
		}

		@Override
		public boolean hasNext() {
			return position < Math.max(1, text.length());
		}

		@Override
		public PrintPiece next(int width, int height) {
			List<int[]> lines = lines(width);
			int lineHeight = extent("Xg").y;
			int count = Math.min(lines.size(), Math.max(0, height / Math.max(1, lineHeight)));
			if (count == 0) {
				return null;
			}
			List<String> texts = new ArrayList<>();
			int w = 0;
			for (int i = 0; i < count; i++) {
				String s = text.substring(lines.get(i)[0], lines.get(i)[1]);
				texts.add(s);
				w = Math.max(w, extent(s).x);
			}
			position = lines.get(count - 1)[2];
			Point size = new Point(w, count * lineHeight);
			return new PrintPiece() {
				@Override
				public Point getSize() {
					return size;
				}

				@Override
				public void paint(GC g, int x, int y) {
					if (font != null) {
						g.setFont(font);
					}
					for (int i = 0; i < texts.size(); i++) {
						g.drawText(texts.get(i), x, y + i * lineHeight, true);
					}
				}

				@Override
				public void dispose() {
				}
			};
		}

		@Override
		public Point minimumSize() {
			return extent("W");
		}

		@Override
		public Point preferredSize() {
			int w = 0;
			for (String line : text.substring(Math.min(position, text.length())).split("\n")) {
				w = Math.max(w, extent(line).x);
			}
			return new Point(w, extent("Xg").y);
		}

		@Override
		public PrintIterator copy() {
			return new TextIterator(gc, font, text, position);
		}
	}
}
