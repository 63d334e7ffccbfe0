package de.belnevex.emps.aam.gui.common.print.framework;

import java.util.ArrayList;
import java.util.List;

/**
 * Ein Dokument aus Seiten gleichen Formats mit einer gemeinsamen Fusszeile.
 */
public class PFDocument {

	private final PFPageFormat pageFormat;
	private final List<PFPage> pages = new ArrayList<>();
	private PrintObject footer;

	public PFDocument(PFPageFormat pageFormat) {
		this.pageFormat = pageFormat;
	}

	public PFPageFormat getPageFormat() {
		return pageFormat;
	}

	/**
	 * Haengt eine neue Seite an; sie bekommt die Fusszeile des Dokuments.
	 */
	public PFPage createPage() {
		PFPage page = new PFPage(this);
		// The footer is taken by reference when the page is created; a later setFooter does not
		// reach pages that already exist.
		page.setFooter(footer);
		pages.add(page);
		return page;
	}

	public PFPage getPage(int index) {
		return pages.get(index);
	}

	public int getPageCount() {
		return pages.size();
	}

	int getPageNumber(PFPage page) {
		// The number is 1-based; a page that is not in this document gives 0.
		return pages.indexOf(page) + 1;
	}

	public PrintObject getFooter() {
		return footer;
	}

	public void setFooter(PrintObject footer) {
		this.footer = footer;
	}
}
