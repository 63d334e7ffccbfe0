// Replacement for the maker's printing library class de.belnevex.base.print.PrintUtils (not available): the fonts and the page header and footer of the PaperClips prints.
package de.belnevex.base.print;

import java.text.DateFormat;
import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;

import net.sf.paperclips.DefaultGridLook;
import net.sf.paperclips.GridPrint;
import net.sf.paperclips.PageDecoration;
import net.sf.paperclips.TextPrint;

public final class PrintUtils {

	public static final FontData FONTDATA8 = new FontData("Arial", 8, SWT.NORMAL);
	public static final FontData FONTDATA10 = new FontData("Arial", 10, SWT.NORMAL);
	private static final FontData FONTDATA10_BOLD = new FontData("Arial", 10, SWT.BOLD);

	private PrintUtils() {
	}

	/** The footer of each page: the print date on the left, "page / pages" on the right. */
	public static PageDecoration getFooter() {
		String date = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date());
		return pageNumber -> {
			GridPrint grid = new GridPrint("d, d", new DefaultGridLook());
			grid.add(new TextPrint(date, FONTDATA8));
			grid.add(SWT.RIGHT, new TextPrint(pageNumber.getPageNumber() + " / " + pageNumber.getPageCount(), FONTDATA8));
			return grid;
		};
	}

	/** The header of each page: the lines one below the other, the first in bold. */
	public static PageDecoration getHeader(String[] lines) {
		return pageNumber -> {
			GridPrint grid = new GridPrint("d", new DefaultGridLook());
			for (int i = 0; lines != null && i < lines.length; i++) {
				grid.add(new TextPrint(lines[i], i == 0 ? FONTDATA10_BOLD : FONTDATA10));
			}
			return grid;
		};
	}
}
