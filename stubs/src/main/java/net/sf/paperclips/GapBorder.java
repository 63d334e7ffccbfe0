// Replacement for the PaperClips printing library class net.sf.paperclips.GapBorder (not served by a registry): an empty gap around a cell.
package net.sf.paperclips;

import org.eclipse.swt.graphics.GC;

public class GapBorder implements Border {
	private final int gap;

	public GapBorder(int gap) {
		this.gap = gap;
	}

	@Override
	public int getGap() {
		return gap;
	}

	@Override
	public void paint(GC gc, int x, int y, int width, int height) {
	}
}
