// Replacement for the maker's Swing library class de.belnevex.base.ui.print.PrintPreviewDialog (not available): shows the pages of a printable document, lets the user set it up and prints it.
package de.belnevex.base.ui.print;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.rrm.RRMHandler;

public class PrintPreviewDialog extends JDialog implements PrintablePreviewableListener {

	private static final long serialVersionUID = 1L;

	private final PrintablePreviewable printable;
	private final Translator translator;
	private final MeisGraphic graphic;
	private final RRMHandler rrmHandler;
	private PageFormat pageFormat = PrinterJob.getPrinterJob().defaultPage();
	private int page;
	private int pageCount = 1;
	private final JLabel pageLabel = new JLabel();
	private final JPanel pagePanel = new JPanel() {
		private static final long serialVersionUID = 1L;

		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			BufferedImage image = renderPage();
			if (image != null) {
				g.drawImage(image, (getWidth() - image.getWidth()) / 2, 10, null);
			}
		}

		@Override
		public Dimension getPreferredSize() {
			return new Dimension((int) pageFormat.getWidth() + 20, (int) pageFormat.getHeight() + 20);
		}
	};

	public PrintPreviewDialog(Component owner, PrintablePreviewable printable, Translator translator, de.belnevex.images.ui.MeisGraphic graphic, RRMHandler rrmHandler) {
		super(owner instanceof Window ? (Window) owner : owner == null ? null : SwingUtilities.getWindowAncestor(owner), ModalityType.DOCUMENT_MODAL);
		this.printable = printable;
		this.translator = translator;
		this.graphic = (MeisGraphic) graphic;
		this.rrmHandler = rrmHandler;
		setTitle(tr("Druckvorschau"));
		printable.addPrintablePreviewableListener(this);
		JButton previous = new JButton("<");
		previous.addActionListener(e -> showPage(page - 1));
		JButton next = new JButton(">");
		next.addActionListener(e -> showPage(page + 1));
		JButton setup = new JButton(tr("Seite einrichten"));
		setup.addActionListener(e -> {
			pageFormat = PrinterJob.getPrinterJob().pageDialog(pageFormat);
			printablePreviewableChanged(printable);
		});
		JButton print = new JButton(tr("Drucken"));
		print.addActionListener(e -> print());
		JButton close = new JButton(tr("Schließen"));
		close.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.add(previous);
		buttons.add(pageLabel);
		buttons.add(next);
		buttons.add(setup);
		buttons.add(print);
		buttons.add(close);
		pagePanel.setBackground(Color.GRAY);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(buttons, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(pagePanel), BorderLayout.CENTER);
		Map<String, ? extends JPanel> tabs = printable.getConfigurationTabs(translator);
		if (tabs != null && !tabs.isEmpty()) {
			JTabbedPane tabbedPane = new JTabbedPane();
			for (Map.Entry<String, ? extends JPanel> tab : tabs.entrySet()) {
				tabbedPane.addTab(tab.getKey(), tab.getValue());
			}
			getContentPane().add(tabbedPane, BorderLayout.EAST);
		}
		printablePreviewableChanged(printable);
		setSize(900, 800);
		setLocationRelativeTo(owner);
	}

	public MeisGraphic getGraphic() {
		return graphic;
	}

	public RRMHandler getRRMHandler() {
		return rrmHandler;
	}

	private String tr(String text) {
		return translator == null ? text : translator.translate(text);
	}

	@Override
	public void printablePreviewableChanged(PrintablePreviewable changed) {
		BufferedImage scratch = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		Graphics g = scratch.getGraphics();
		pageCount = Math.max(1, changed.getNumberOfPages(g, pageFormat));
		g.dispose();
		showPage(Math.min(page, pageCount - 1));
	}

	private void showPage(int newPage) {
		page = Math.max(0, Math.min(newPage, pageCount - 1));
		pageLabel.setText((page + 1) + " / " + pageCount);
		pagePanel.revalidate();
		pagePanel.repaint();
	}

	private BufferedImage renderPage() {
		BufferedImage image = new BufferedImage((int) pageFormat.getWidth(), (int) pageFormat.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.setColor(Color.BLACK);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		try {
			if (printable.print(g, pageFormat, page) == Printable.NO_SUCH_PAGE) {
				return image;
			}
		} catch (PrinterException e) {
			return null;
		} finally {
			g.dispose();
		}
		return image;
	}

	private void print() {
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(printable, pageFormat);
		if (job.printDialog()) {
			try {
				job.print();
			} catch (PrinterException e) {
				JOptionPane.showMessageDialog(this, e.getMessage(), tr("Drucken"), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	@Override
	public void dispose() {
		printable.removePrintablePreviewableListener(this);
		super.dispose();
	}
}
