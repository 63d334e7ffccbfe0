package de.belnevex.emps.aam.gui.common.print.framework;

import java.awt.geom.Point2D;
import java.awt.print.PageFormat;

/**
 * Seitenformat eines PFDocuments: der bedruckbare Bereich des uebergebenen PageFormats.
 */
public class PFPageFormat {

	private final PageFormat pageFormat;

	public PFPageFormat(PageFormat pageFormat) {
		this.pageFormat = pageFormat;
	}

	public PageFormat getPageFormat() {
		return pageFormat;
	}

	/**
	 * Liefert jedesmal einen neuen Punkt, den der Aufrufer veraendern darf.
	 */
	public Point2D.Double getPrintableAreaOrigin() {
		return new Point2D.Double(pageFormat.getImageableX(), pageFormat.getImageableY());
	}

	public PFSize getPrintableAreaSize() {
		// A new object on every call, so callers may change it, as PFPage.getPrintableAreaSize
		// does.
		return new PFSize(pageFormat.getImageableWidth(), pageFormat.getImageableHeight());
	}
}
