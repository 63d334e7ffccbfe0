/*
 * Draws one page of a Book, scaled to fit this component with a 10-pixel margin on each side and
 * centred. The page's Printable is printed into the scaled graphics. gotoPage and flipPage move
 * the page index, setBook swaps the book and returns to the first page, and each of them repaints.
 */
package de.belnevex.emps.base.ui.ReportViewer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;

import javax.swing.JComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Zeichnet eine Seite eines Book verkleinert auf die Flaeche, als weisses Blatt in der Mitte.
 */
class Seite extends JComponent {
	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(Seite.class);

	private Book book;
	private final PageFormat pageFormat;
	/**
	 * Zero-based index of the page shown.
	 */
	private int currentPage = 0;

	Seite(Book book, PageFormat pageFormat) {
		this.book = book;
		this.pageFormat = pageFormat;
		// The preferred size is the given format's width and height, cut to int.
		setPreferredSize(new Dimension((int) pageFormat.getWidth(), (int) pageFormat.getHeight()));
	}

	public void setBook(Book book) {
		this.book = book;
		currentPage = 0;
		repaint();
	}

	/**
	 * Springt auf die Seite mit dem Index (ab 0), begrenzt auf die vorhandenen Seiten.
	 */
	public void gotoPage(int index) {
		// Clamped to the page range: with 5 pages, 7 gives 4 and -2 gives 0. In an empty book the
		// upper bound is -1, and the max still yields 0.
		currentPage = Math.max(0, Math.min(index, book.getNumberOfPages() - 1));
		repaint();
	}

	public void flipPage(int direction) {
		gotoPage(currentPage + direction);
	}

	/**
	 * Die Nummer der gezeigten Seite, ab 1.
	 */
	public int getCurrentPageNumber() {
		return currentPage + 1;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Falls back to the constructor's format when the index lies past the end, as in an empty
		// book.
		PageFormat format = currentPage < book.getNumberOfPages() ? book.getPageFormat(currentPage) : pageFormat;
		// Fits the whole page into the component less 20 pixels. A 200x400 area and a 595x842 page
		// give min(180/595, 380/842), about 0.30.
		double scale = Math.min((getWidth() - 20) / format.getWidth(), (getHeight() - 20) / format.getHeight());
		// A component 20 pixels wide or high, or smaller, draws nothing.
		if (scale <= 0) {
			return;
		}
		// Works on a copy, so the translate and scale do not affect the caller's Graphics. The
		// copy is disposed at the end.
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.translate((getWidth() - format.getWidth() * scale) / 2, (getHeight() - format.getHeight() * scale) / 2);
		g2d.scale(scale, scale);
		g2d.setColor(Color.WHITE);
		g2d.fillRect(0, 0, (int) format.getWidth(), (int) format.getHeight());
		g2d.setColor(Color.BLACK);
		if (currentPage < book.getNumberOfPages()) {
			try {
				// A print failure is logged and the white sheet stays blank.
				book.getPrintable(currentPage).print(g2d, format, currentPage);
			} catch (PrinterException e) {
				log.error("Caught Exception", e);
			}
		}
		g2d.dispose();
	}
}
