/*
 * Shows a print preview dialog for a Book: a Seite canvas in the centre renders the pages, a north
 * toolbar moves between pages and changes the page format, and a south bar closes the dialog. The
 * constructor stores the translator, graphic and book and takes the default PageFormat from the
 * platform PrinterJob. It then calls initialize, which builds the canvas and asks getJPNorth for
 * the toolbar. The navigation and page-setup handlers all act on the shared canvas and refresh the
 * page-number field from it after each move.
 */
package de.belnevex.emps.base.ui.ReportViewer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SeitenVorschau extends JDialog {
	private Seite canvas;
	private JButton closeButton;
	private JButton nextButton;
	private JButton previousButton;
	private JButton jBstart;
	private JButton jBEnde;
	private JTextField jTSeitennummer;
	private JLabel jLGesamtseiten;
	private final Book book;
	private JButton pageSetupButton;
	private PageFormat pageFormat;
	private Container contentPane;
	private final Translator dict;
    private final MeisGraphic graphic;
	/**
	 * Obtained once in the constructor and reused by the page-setup handler, so the default format
	 * and the page dialog come from the same job.
	 */
	private PrinterJob printJob = null;

	public SeitenVorschau(ReportViewer owner, Translator translator, MeisGraphic graphic, Book book) {
		super(owner, translator.translate("Seitenvorschau"));
		dict = translator;
		this.graphic = graphic;
		this.book = book;
		printJob = PrinterJob.getPrinterJob();
		// The canvas is built in initialize from this field, so it has to be set before initialize
		// runs.
		pageFormat  = printJob.defaultPage();

		initialize();
	}

	public void initialize() {
		setSize(500, 400);
		setLocationRelativeTo(null);

		contentPane = getContentPane();
		canvas = new Seite(book, pageFormat);
		JPanel jPSouth = new JPanel();

		closeButton = new JButton(dict.translate("Beenden"));
		jPSouth.add(closeButton);

		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		contentPane.add(getJPNorth(), BorderLayout.NORTH);
		contentPane.add(canvas, BorderLayout.CENTER);
		contentPane.add(jPSouth, BorderLayout.SOUTH);
	}

	/**
	 * The handlers use jTSeitennummer and canvas; both exist by the time a button can be clicked,
	 * because canvas is set in initialize before this method is called and the field is created
	 * further down.
	 */
	private JPanel getJPNorth() {
        JPanel jPNorth = new JPanel();
        jBstart = new JButton(graphic.getIconsForNavigation().getArrow2_Left());
    	jBstart.setToolTipText(dict.translate("Start"));
    	jBstart.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                canvas.gotoPage(0);
                // The field is refreshed from the canvas rather than set to a fixed value, so it
                // shows whatever page the canvas actually landed on.
                jTSeitennummer.setText("" + canvas.getCurrentPageNumber());
            }
		});
		previousButton = new JButton(graphic.getIconsForNavigation().getArrow2_Preview());
		previousButton.setToolTipText(dict.translate("vorige Seite"));
		previousButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				canvas.flipPage(-1);
				jTSeitennummer.setText("" + canvas.getCurrentPageNumber());
			}
		});

		jTSeitennummer = new JTextField("1");
		jTSeitennummer.setPreferredSize(new Dimension(30, 23));

		// The total page count is read once here and is only rewritten after page setup rebuilds
		// the book.
		jLGesamtseiten = new JLabel(String.format(" von %1$s", book.getNumberOfPages()));
		jBEnde = new JButton(graphic.getIconsForNavigation().getArrow2_Right());
		jBEnde.setToolTipText(dict.translate("Letzte Seite"));
	    jBEnde.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {
	    		// The last page index is the count minus one, e.g. a book of 12 pages goes to
	    		// index 11.
	    		canvas.gotoPage(book.getNumberOfPages() -1);
	    		jTSeitennummer.setText("" + canvas.getCurrentPageNumber());
	    	}
		});
		nextButton = new JButton(graphic.getIconsForNavigation().getArrow2_Next());
		nextButton.setToolTipText(dict.translate("Nächste Seite"));
		nextButton.addActionListener(		new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				canvas.flipPage(1);
				jTSeitennummer.setText("" + canvas.getCurrentPageNumber());
			}
		});

		pageSetupButton = new JButton(dict.translate("Seite einrichten"));
		pageSetupButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// pageDialog returns the format it was given if the user cancels, so the rebuild
				// below then runs with an unchanged format.
				pageFormat = printJob.pageDialog(pageFormat);
			    // Book keeps a format per page, so a new Book is filled with every Printable of
			    // the original paired with the chosen format. The book field keeps the original
			    // pages, which later rebuilds and the last-page button still read.
			    final Book newBook = new Book();
			    for (int i = 0; i < book.getNumberOfPages(); i++) {
			    	newBook.append(book.getPrintable(i), pageFormat);
			    }
			    canvas.setBook(newBook);
			    canvas.gotoPage(0);
			    jTSeitennummer.setText("1");
			    jLGesamtseiten.setText(
			    		dict.translate(
			    		String.format(" von %1$s",newBook.getNumberOfPages())
			    		));
			}
		} );

		previousButton.setPreferredSize(new Dimension(30,23));
		jBstart.setPreferredSize(new Dimension(30,23));
		nextButton.setPreferredSize(new Dimension(30,23));
		jTSeitennummer.setPreferredSize(new Dimension(30,23));
		jLGesamtseiten.setPreferredSize(new Dimension(30,23));
		jBEnde.setPreferredSize(new Dimension(30,23));

		jPNorth.add(pageSetupButton);
		jPNorth.add(jBstart);
		jPNorth.add(previousButton);
		jPNorth.add(jTSeitennummer);
		jPNorth.add(jLGesamtseiten);
		jPNorth.add(nextButton);
		jPNorth.add(jBEnde);

		return jPNorth;
	}
}
