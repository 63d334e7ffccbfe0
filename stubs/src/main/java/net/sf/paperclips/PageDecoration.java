// Replacement for the PaperClips printing library type net.sf.paperclips.PageDecoration (not served by a registry): a header or footer, made for each page.
package net.sf.paperclips;

public interface PageDecoration {
	/** The print of the decoration of that page; null for none. */
	Print createPrint(PageNumber pageNumber);
}
