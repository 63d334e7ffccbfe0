// Replacement for the PaperClips printing library class net.sf.paperclips.LineBorder (not served by a registry): a one point line around a cell with a small gap inside.
package net.sf.paperclips;

import org.eclipse.swt.graphics.GC;

public class LineBorder implements Border {
	@Override
	public int getGap() {
		return 3;
	}

	@Override
	public void paint(GC gc, int x, int y, int width, int height) {
		gc.drawRectangle(x, y, width - 1, height - 1);
	}
}
