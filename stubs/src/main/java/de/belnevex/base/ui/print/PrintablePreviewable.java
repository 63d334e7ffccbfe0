// Replacement for the maker's Swing library interface de.belnevex.base.ui.print.PrintablePreviewable (not available): a printable document that can be previewed page by page and configured in tabs.
package de.belnevex.base.ui.print;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Map;

import javax.swing.JPanel;

import de.belnevex.base.multilingual.Translator;

public interface PrintablePreviewable extends Printable {

	void addPrintablePreviewableListener(PrintablePreviewableListener listener);

	void removePrintablePreviewableListener(PrintablePreviewableListener listener);

	/** Panels (by title) with settings of the document, shown beside the preview. */
	Map<String, ? extends JPanel> getConfigurationTabs(Translator translator);

	int getNumberOfPages(Graphics g, PageFormat pageFormat);

	/** How many pages wide the document is, or null when it is one page wide. */
	Integer getNumberOfHorizontalPages(Graphics g, PageFormat pageFormat);
}
