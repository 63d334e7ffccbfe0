// Replacement for the PaperClips printing library class net.sf.paperclips.DefaultGridLook (not served by a registry): a grid drawn with a cell border, a header background and cell backgrounds.
package net.sf.paperclips;

import org.eclipse.swt.graphics.RGB;

public class DefaultGridLook implements GridLook {
	private Border cellBorder = new GapBorder(2);
	private RGB headerBackground;
	private int headerGap;
	private CellBackgroundProvider bodyBackgroundProvider;

	public void setCellBorder(Border cellBorder) {
		this.cellBorder = cellBorder;
	}

	public Border getCellBorder() {
		return cellBorder;
	}

	public void setHeaderBackground(RGB headerBackground) {
		this.headerBackground = headerBackground;
	}

	public RGB getHeaderBackground() {
		return headerBackground;
	}

	public void setHeaderGap(int headerGap) {
		this.headerGap = headerGap;
	}

	public int getHeaderGap() {
		return headerGap;
	}

	public void setBodyBackgroundProvider(CellBackgroundProvider bodyBackgroundProvider) {
		this.bodyBackgroundProvider = bodyBackgroundProvider;
	}

	public CellBackgroundProvider getBodyBackgroundProvider() {
		return bodyBackgroundProvider;
	}
}
