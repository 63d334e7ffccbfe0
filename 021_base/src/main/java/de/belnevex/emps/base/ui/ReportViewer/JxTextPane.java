package de.belnevex.emps.base.ui.ReportViewer;

import de.belnevex.base.multilingual.Translator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JTextPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JxTextPane extends JTextPane implements Printable {
	private static final Logger log = LoggerFactory.getLogger(JxTextPane.class);
	private PageFormat pageFormat;
	private PrinterJob printerJob;

	private final DateFormat dateFormater = DateFormat.getDateInstance(DateFormat.FULL);

	private final Translator dict;

	private String fusszeilenText;
	private Font fussSchrift = new Font("Serif", Font.PLAIN, 12);
	private Color fussFarbe = new Color(0, 0, 0);
	private boolean fussseitenNummer = true;

	private String kopfzeilenText;
	private Font kopfSchrift = new Font("Serif", Font.PLAIN, 12);
	private Color kopfFarbe = new Color(0, 0, 0);
	private boolean kopfseitenNummer = true;

	public JxTextPane(Translator tra) {
		setContentType("text/html");
		setEditable(false);
		dict = tra;
	}

	protected PageFormat getPageFormat() {
		if (pageFormat == null) {
			pageFormat = getPrinterJob().defaultPage();
		}
		return pageFormat;
	}

	protected PrinterJob getPrinterJob() {
		if (printerJob == null) {
			printerJob = PrinterJob.getPrinterJob();
		}
		return printerJob;
	}

	public Book getBook() {
		Book book = new Book();
		book.append(this, getPageFormat(), getPageCount());
		return book;
	}

	public int getPageCount() {
		double hoehe = getPageFormat().getImageableHeight();
		// Counts the pages with the same width scaling that print uses.
		double scale = getPageFormat().getImageableWidth() / getWidth();
		return (int) Math.ceil((scale * getHeight()) / hoehe);
	}

	@Override
	public boolean print() {
		if (getPrinterJob().printDialog()) {
			getPrinterJob().setPrintable(this, getPageFormat());
			try {
				getPrinterJob().print();
			} catch (Exception e) {
				log.error(e.toString());
				// A failed print is reported to the caller.
				return false;
			}
		}
		// Returns true even when the dialog is cancelled.
		return true;
	}

	// ACHTUNG: Methode muss in der zu druckenden Klasse implementiert
	// werden!
	@Override
	public int print(Graphics graphics, PageFormat pf, int pageIndex)
	        throws PrinterException {
		Graphics2D g2 = (Graphics2D) graphics;
		Dimension d = getSize(); // Grösse der Komponente
		double panelWidth = d.width; // Print Breite...
		double panelHeight = d.height; // Print Höhe...
		double pageHeight = pf.getImageableHeight();
		double pageWidth = pf.getImageableWidth();
		// Scales the pane to the printable width; pages are slices of the scaled height, the same
		// way Druck prints its label.
		double scale = pageWidth / panelWidth;
		int totalNumPages = (int) Math
		        .ceil((scale * panelHeight) / pageHeight);
		if (pageIndex >= totalNumPages) {
			return Printable.NO_SUCH_PAGE;
		}
		g2.translate(pf.getImageableX(), pf.getImageableY());
		g2.translate(0, -pageIndex * pageHeight);
		g2.scale(scale, scale);
		paint(g2);

		return Printable.PAGE_EXISTS;
	}

	/**
	 * Legt die Fusszeile fest. Als Parameter geht der Fusszeilentext, ein
	 * JAVA.Graphics.Font mit der Definition von Schriftart, stil und Grösse
	 * und die Farbe mit. Zusätzlich noch ein Boolscher wert ob die
	 * Seitennummer angezeigt werden soll.
	 *
	 */

	public void setFusszeile(String text, Font schrift, Color farbe,
	        boolean seitennummer) {
		fusszeilenText = text;
		fussseitenNummer = seitennummer;
		fussSchrift = schrift;
		fussFarbe = farbe;
	}

	private void setFussZeile(Graphics2D g2, int breite, int hoehe, int seite) {
		g2.setColor(fussFarbe);
		g2.setFont(fussSchrift);
		int xpos = 0;
		// The footer baseline is 20 units above the given height, with the rule drawn 3 units
		// below it.
		int ypos = hoehe - 20;
		if (fusszeilenText != null) {
			// The footer text is only logged, never drawn.
			log.info("fusszeile: {}", fusszeilenText);
		}
		if (fussseitenNummer) {
			g2.drawString(dict.translate("Seite ") + (seite + 1), xpos, ypos);
		}
		String datum = dateFormater.format(new Date());

		FontMetrics labelFontMetrics = g2.getFontMetrics(fussSchrift);
		int labelwidth = labelFontMetrics.stringWidth(datum);
		// The date is right-aligned by subtracting its width in the footer font from the given
		// width.
		g2.drawString(datum, breite - labelwidth, ypos);
		g2.drawLine(xpos, ypos + 3, xpos + breite, ypos + 3);
	}

	/**
	 * Legt die Kopfzeile fest. Als Parameter geht der Kopfzeilentext, ein
	 * JAVA.Graphics.Font mit der Definition von Schriftart, stil und Grösse
	 * und die Farbe mit. Zusätzlich noch ein Boolscher wert ob die
	 * Seitennummer angezeigt werden soll.
	 *
	 */
	public void setKopfzeile(String text, Font schrift, Color farbe,
	        boolean seitennummer) {
		kopfzeilenText = text;
		kopfseitenNummer = seitennummer;
		kopfSchrift = schrift;
		kopfFarbe = farbe;
	}

	private void setKopfZeile(Graphics2D g2, int breite, int seite) {
		g2.setColor(kopfFarbe);
		g2.setFont(kopfSchrift);
		int xpos = 0;
		int ypos = 10;

		// The header text is only logged, under the label "fusszeile", never drawn.
		if (kopfzeilenText != null) {
			log.info("fusszeile: {}", kopfzeilenText);
		}
		if (kopfseitenNummer) {
			g2.drawString(dict.translate("Seite ") + (seite + 1), xpos, ypos);
		}
		String datum = dateFormater.format(new Date());

		FontMetrics labelFontMetrics = g2.getFontMetrics(kopfSchrift);
		int labelwidth = labelFontMetrics.stringWidth(datum);
		g2.drawString(datum, breite - labelwidth, ypos);
		g2.drawLine(xpos, ypos + 3, xpos + breite, ypos + 3);
	}

	/**
	 * getPageFormat never returns null, so the else branch is not reached.
	 */
	public boolean setupPageFormat() {
		PageFormat defaultPF = getPrinterJob().defaultPage();
		if (getPageFormat() != null) {
			pageFormat = getPrinterJob().pageDialog(getPageFormat());
		} else {
			pageFormat = getPrinterJob().pageDialog(defaultPF);
		}
		getPrinterJob().setPrintable(this, getPageFormat());
		// Compares by identity: a page dialog that returns a new object counts as a change even
		// when the values are the same.
		return (getPageFormat() != defaultPF);
	}

}
