// Replacement for the PaperClips printing library type net.sf.paperclips.PageNumber (not served by a registry): the number of a page and the count of pages of a print job.
package net.sf.paperclips;

public interface PageNumber {
	int getPageNumber();

	int getPageCount();
}
