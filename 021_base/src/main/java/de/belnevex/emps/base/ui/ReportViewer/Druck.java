package de.belnevex.emps.base.ui.ReportViewer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Diese Klasse stellt eine Druckvorschau dar.
 * <p>Ihr wird ein Image oder eine JComponente mitgegeben und 
 * daraus wird eine maximal große Druckvorschau generiert. Die 
 * Druckauflösung ist apropos die gleiche wie auf dem Bildschirm.
 * <p>Sie druckt aber nicht nur dieses Image sondern ist voll 
 * funktionsfähig, wobei mann sich die Druckmöglichkeiten selbst
 * auswählen kann.
 * <p>Sie hat einen einen "Beenden" Button und kann natürlich 
 * drucken.
 */
public class Druck extends JFrame implements Printable {
	private static final long serialVersionUID = -8887750667035960670L;
	private static final Logger log = LoggerFactory.getLogger(Druck.class);

	private final PrinterJob printJob;

	private PageFormat pageFormat;
	private Container contentPane;
	private final Translator dict;

	private JButton closeButton;
	private final Image image;

	private JScrollPane scrollPane;
	private final JFrame gui;
	private final LauncherInterface launcher;
	private JLabel jLabel;

	private final HashPrintRequestAttributeSet printRequestAttributeSet;

	/**
	 * Dieser Konstruktor nimmt als Parameter ein AWT Image entgegen und erzeugt
	 * daraus eine Druckvorschau.
	 *
	 * @param img
	 *            Das AWT Image was in eine Druckvorschau umgewandelt werden soll
	 *
	 * @param launch
	 *            Ein Objekt, das das Interface LauncherInterface implementiert
	 *
	 * @param parent
	 *            Der Kontrollelment in dessen Mitte abgerufen werden soll
	 *
	 */
	public Druck(Image img, LauncherInterface launch, JFrame parent) {
		super(launch.getTranslator().translate("Druckvorschau"));
		super.setIconImage(launch.getGraphic().getIconsForNavigation().getPrint().getImage());
		launcher = launch;
		printRequestAttributeSet = new HashPrintRequestAttributeSet();
		this.printRequestAttributeSet.add(MediaSizeName.ISO_A4);
		gui = parent;
		printJob = PrinterJob.getPrinterJob();
		pageFormat = printJob.defaultPage();
		image = img;

		final int breite = (int) pageFormat.getWidth();
		final int imageWidth = image.getWidth(null);

		// A page narrower than the image gives a ratio of 1 or less and selects landscape; e.g. a
		// 595-point page over an 800-pixel image gives about 0.74. An image width of 0 makes the
		// ratio infinite and selects portrait.
		final double verhaeltnis = (double) breite / (double) imageWidth;

		if (verhaeltnis > 1) {
			this.printRequestAttributeSet.add(OrientationRequested.PORTRAIT);
			pageFormat.setOrientation(PageFormat.PORTRAIT);
			// setPageformat calls getPosibleDim, which reads the orientation just added to the
			// attribute set, so the attribute must be added before this call.
			setPageformat(pageFormat);
		}
		else {
			this.printRequestAttributeSet.add(OrientationRequested.LANDSCAPE);
			pageFormat.setOrientation(PageFormat.LANDSCAPE);
			setPageformat(pageFormat);
		}

		dict = launch.getTranslator();
		// dict must be assigned before initialize, which translates the button label with it.
		initialize();
		setVisible(true);
		// Opens the print dialog right after the preview is shown; only the image constructor does
		// this, the component constructor waits for the menu.
		print(this.printRequestAttributeSet);
	}

	/**
	 * Dieser Konstruktor nimmt als Parameter eine JComponente entgegen und
	 * erzeugt daraus eine Druckvorschau.
	 *
	 * @param comp
	 *            Die JComponente die in die Druckvorschau aufgenommen werden
	 *            soll
	 *
	 * @param launch
	 *            Ein Objekt, das das Interface LauncherInterface implementiert
	 *
	 * @param parent
	 *            Der Kontrollelment in dessen Mitte abgerufen werden soll
	 *
	 */
	public Druck(JComponent comp, LauncherInterface launch, JFrame parent) {
		super(launch.getTranslator().translate("Druckvorschau"));
		super.setIconImage(launch.getGraphic().getIconsForNavigation().getPrint().getImage());
		gui = parent;
		launcher = launch;
		this.printRequestAttributeSet = new HashPrintRequestAttributeSet();
		this.printRequestAttributeSet.add(MediaSizeName.ISO_A4);

		printJob = PrinterJob.getPrinterJob();
		pageFormat = printJob.defaultPage();
		// Besides building the image, component2Image sets the orientation attribute and page
		// format, which initialize needs later.
		image = component2Image(comp);
		// Lets the printer job validate the page format chosen in component2Image and replaces it
		// with the validated copy.
		pageFormat = printJob.defaultPage(pageFormat);

		dict = launch.getTranslator();
		initialize();
		setVisible(true);
	}

	/**
	 * Wandelt eine JComponente in ein AWT Image um
	 *
	 * @param c
	 *            die JComponente die in ein AWT Image umgewandelt werden soll
	 *
	 * @return AWT.Image Das umgewandelte Image
	 */
	private Image component2Image(JComponent c) {

		final int breite = (int) pageFormat.getWidth();

		final int height = c.getHeight();
		final int width = c.getWidth();
		// The component must already be laid out; a width or height of 0 makes BufferedImage throw
		// IllegalArgumentException.
		final BufferedImage buffer = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		final Graphics g2d = buffer.createGraphics();

		g2d.setColor(Color.WHITE);
		// Fills with white first so areas the component leaves unpainted do not come out
		// transparent in the ARGB buffer.
		g2d.fillRect(0, 0, width, height);
		c.paint(g2d);
		c.paintAll(g2d);

		g2d.dispose();

		final double verhaeltnis = (double) breite / (double) width;

		if (verhaeltnis > 1) {
			this.printRequestAttributeSet.add(OrientationRequested.PORTRAIT);
			pageFormat.setOrientation(PageFormat.PORTRAIT);
			setPageformat(pageFormat);
		}
		else {
			this.printRequestAttributeSet.add(OrientationRequested.LANDSCAPE);
			pageFormat.setOrientation(PageFormat.LANDSCAPE);
			setPageformat(pageFormat);
		}

		final ImageIcon ii = new ImageIcon(buffer);

		return ii.getImage();
	}

	/**
	 * Baut das Gui zusammen und erzeugt die Elemente in der Druckvorschau
	 *
	 */
	public void initialize() {
		contentPane = getContentPane();
		final JPanel jPSouth = new JPanel();

		closeButton = new JButton(dict.translate("Beenden"));
		jPSouth.add(closeButton);

		closeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		scrollPane = new JScrollPane();

		// The label shows the image at screen resolution; printing later paints this label, not
		// the image directly.
		jLabel = new JLabel(new ImageIcon(image));
		jLabel.setBackground(Color.WHITE);
		jLabel.setOpaque(true);
		scrollPane.setViewportView(jLabel);

		contentPane.setLayout(new BorderLayout());
		contentPane.add(scrollPane, BorderLayout.CENTER);
		contentPane.add(jPSouth, BorderLayout.SOUTH);

		setJMenuBar(new MenueleisteDruck(this, launcher, printJob));

		setSize(getPosibleDim());
		setLocationRelativeTo(gui);
	}

	/**
	 * Versucht die Abmeißungen an die Größe des Monitor anzupassen
	 *
	 */
	private Dimension getPosibleDim() {
		final int x = Toolkit.getDefaultToolkit().getScreenSize().width;
		final int y = Toolkit.getDefaultToolkit().getScreenSize().height;
		// The attribute set must already hold an OrientationRequested value, otherwise get returns
		// null and the cast throws NullPointerException. Both constructors add one before calling
		// this method.
		final int orientation = ((OrientationRequested) printRequestAttributeSet
				.get(OrientationRequested.class)).getValue();
		// Value 4 is compared as landscape here; every other value is treated as portrait and
		// written back to the attribute set.
		if (orientation == 4) {
			pageFormat.setOrientation(PageFormat.LANDSCAPE);
		}
		else {
			pageFormat.setOrientation(PageFormat.PORTRAIT);
			printRequestAttributeSet.add(OrientationRequested.PORTRAIT);
		}

		int xx = x;
		int yy = y;

		// The window is limited to the smaller of screen and page size; the extra 15 pixels in
		// width leave room for the scroll bar.
		if (x >= pageFormat.getWidth()) {
			xx = (int) pageFormat.getWidth();
		}
		if (y >= pageFormat.getHeight()) {
			yy = (int) pageFormat.getHeight();
		}

		return new Dimension(xx + 15, yy);
	}

	/**
	 * Startet das Drucken
	 *
	 */
	public void print(HashPrintRequestAttributeSet printRequestAttributeSet) {
		// Nothing is printed if the user cancels the dialog.
		if (printJob.printDialog(printRequestAttributeSet)) {
			printJob.setPrintable(this);
			try {
				printJob.print(printRequestAttributeSet);
				// Applies the page format again after printing so the window size matches any
				// orientation change.
				setPageformat(pageFormat);
			}
			catch (final Exception e) {
				log.error("ERROR: {}", e.toString());
				JOptionPane.showMessageDialog(this, dict.translate(String.format(
						"Es ist ein Fehler beim Drucken aufgetreten (%1$s)", e.toString())),
						dict.translate("Fehler"), JOptionPane.ERROR_MESSAGE);
			}
		}

	}

	@Override
	public int print(Graphics graphics, PageFormat pf, int pageIndex) throws PrinterException {

		final Graphics2D g2 = (Graphics2D) graphics;

		final Dimension d = jLabel.getSize();
		final double panelWidth = d.width;
		final double panelHeight = d.height;

		final double pageHeight = pf.getImageableHeight();
		final double pageWidth = pf.getImageableWidth();

		// Skalierung auf die Seitenbreite und daraus die Seitenanzahl
		final double scale = pageWidth / panelWidth;
		// The label is scaled to the printable width and cut into pages by height; e.g. a
		// 400-wide, 1200-high label on a 500 by 700 page gives scale 1.25, height 1500 and 3
		// pages.
		final int totalNumPages = (int) Math.ceil((scale * panelHeight) / pageHeight);

		// Check für Druckende
		if (pageIndex >= totalNumPages) {
			return Printable.NO_SUCH_PAGE;
		}

		// Übersetzen an den Anfang des Druckbereiches
		g2.translate(pf.getImageableX(), pf.getImageableY());
		// Übersetzen an den Anfang der angeforderten Seite
		g2.translate(0, -pageIndex * pageHeight);

		g2.scale(scale, scale);
		jLabel.paint(g2);

		return Printable.PAGE_EXISTS;
	}

	/**
	 * Liefert das dem Drucker mitgegebene PageFormat zurück
	 *
	 */
	public PageFormat getPageformat() {
		return pageFormat;
	}

	/**
	 * Besetzt das dem Drucker mitgegebene PageFormat
	 *
	 */
	public void setPageformat(PageFormat p) {
		// Every change of page format resizes and re-centres the window.
		pageFormat = p;
		setSize(getPosibleDim());
		setLocationRelativeTo(gui);
		validate();
	}

	public HashPrintRequestAttributeSet getPrintRequestAttributeSet() {
		return printRequestAttributeSet;
	}

}
