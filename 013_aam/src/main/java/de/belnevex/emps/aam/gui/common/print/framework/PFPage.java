package de.belnevex.emps.aam.gui.common.print.framework;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.List;

/**
 * Eine Seite eines PFDocuments. Die Fusszeile steht am unteren Rand des bedruckbaren Bereichs; der
 * Inhalt hat den Bereich darueber.
 */
public class PFPage implements Printable {

	private final PFDocument document;
	private final List<PrintObject> printObjects = new ArrayList<>();
	private PrintObject footer;

	public PFPage(PFDocument document) {
		this.document = document;
	}

	public PFDocument getDocument() {
		return document;
	}

	public PFPageFormat getPageFormat() {
		return document.getPageFormat();
	}

	public int getPageNumber() {
		return document.getPageNumber(this);
	}

	public void add(PrintObject printObject) {
		printObjects.add(printObject);
	}

	public void remove(PrintObject printObject) {
		printObjects.remove(printObject);
	}

	public PrintObject getFooter() {
		return footer;
	}

	public void setFooter(PrintObject footer) {
		this.footer = footer;
	}

	/**
	 * Der bedruckbare Bereich ohne die Hoehe der Fusszeile.
	 */
	public PFSize getPrintableAreaSize() {
		// The page format hands out a new PFSize on each call, so shrinking it here leaves the
		// format unchanged.
		PFSize size = getPageFormat().getPrintableAreaSize();
		if (footer != null) {
			// With a 700 pt area and a 30 pt footer, 670 pt remain for the content.
			size.setSize(size.getWidth(), size.getHeight() - footer.getSize().getHeight());
		}
		return size;
	}

	@Override
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
		Graphics2D g2 = (Graphics2D) graphics;
		// The content is printed first and the footer after it, on the same graphics.
		for (PrintObject printObject : printObjects) {
			printObject.print(g2);
		}
		if (footer != null) {
			// Die Fusszeile ist allen Seiten gemeinsam; sie wird fuer diese Seite gesetzt und unter
			// den Inhalt gestellt.
			footer.setPage(this);
			// The footer's top is set to the content height, so its bottom meets the bottom of the
			// printable area; x is kept.
			footer.setPosition(new Point2D.Double(footer.getPosition().x, getPrintableAreaSize().getHeight()));
			footer.print(g2);
		}
		// Always PAGE_EXISTS, whatever pageIndex is.
		return PAGE_EXISTS;
	}
}
