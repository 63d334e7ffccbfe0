package de.belnevex.emps.wfm.guielements;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * Das JPanel, das das WorkFlow-Canvas im Kleinen darstellt
 */
public class MiniCanvas extends JMABPanel {
	WfEditCanvas masterCanvas; // Das Canvas, von dem eine Vorschau angezeigt
								// werden soll.
	JLabel label;
	private Rectangle viewRect;
	private Image image;
	/**
	 * Size ratio between the master canvas and this preview; 1000x500 pixels on the master become
	 * 200x100 here.
	 */
	private static final int scaleFactor = 5;

	public MiniCanvas(WfEditCanvas masterCanvas, RRMHandler rrmHandler) {
		super(rrmHandler);
		double[][] size = { { TableLayout.FILL }, { TableLayout.FILL } }; // Siehe TableLayout API
		this.setLayout(new TableLayout(size));
		this.masterCanvas = masterCanvas;

		// Einen schönen Rand drum herum
		final int spacing = 5; // spacing umgibt den Rand mit nem bischen
								// Platz.
		this.setBorder(BorderFactory.createEmptyBorder(spacing, spacing,
				spacing, spacing));

		// Eine Standard Preferred-Size berechnen
		Dimension size2 = calculatePreferredSize();
		// Computed before the master canvas may be laid out, so it follows the master's preferred
		// size, not its actual size.
		this.setPreferredSize(size2);
	}

	/**
	 * Berechnet die Standard bevorzugte Komponentengröße dieses MiniPanels.
	 *
	 * @return Dimension.
	 */
	private Dimension calculatePreferredSize() {
		Insets insets = getInsets();
		int dx = insets.left + insets.right;
		int dy = insets.top + insets.bottom;

		// Integer division drops the remainder: a preferred width of 1003 gives 200.
		int nwidth = masterCanvas.getPreferredSize().width / scaleFactor;
		int nheight = masterCanvas.getPreferredSize().height / scaleFactor;

		return new Dimension(nwidth + dx, nheight + dy);
	}

	/**
	 * Until refreshImage has produced an image, only the master's background colour is painted;
	 * viewRect is read only when an image exists.
	 */
	@Override
	public void paint(Graphics g) {
		super.paint(g);
		if (image == null) {
			g.setColor(masterCanvas.getBackground());
			g.fillRect(0, 0, this.getWidth(), this.getHeight());
		} else {
			g.drawImage(image, getInsets().left, getInsets().top, this);
			g.setColor(Color.RED);
			// The view rectangle is already in preview coordinates and is shifted by the insets
			// just like the image.
			g.drawRect(viewRect.x + getInsets().left, viewRect.y
					+ getInsets().top, viewRect.width, viewRect.height);
		}
	}

	/**
	 * Erzeugt ein neues verkleinertes Bild vom dazugehörigen Arbeitslayer.
	 */
	public void refreshImage() {

		// When the master is hidden or too small for a preview the previous image is kept and
		// only a repaint is triggered.
		if (masterCanvas.isVisible() && masterCanvas.getWidth() >= scaleFactor
				&& masterCanvas.getHeight() >= scaleFactor) {
			int width = masterCanvas.getWidth();
			int height = masterCanvas.getHeight();
			int nwidth = width / scaleFactor;
			int nheight = height / scaleFactor;

			// Bilderzeugen
			image = new BufferedImage(nwidth, nheight,
					BufferedImage.TYPE_INT_RGB);

			// Die Skalierung
			Graphics2D g2 = (Graphics2D) image.getGraphics();
			// 0.2 is 1/scaleFactor; changing scaleFactor without this value makes the painted
			// content mismatch the image size.
			AffineTransform af = AffineTransform.getScaleInstance(0.2D, 0.2D);
			g2.transform(af);
			// Kantenglättung einschalten
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			// Bildflächen-Inhalt löschen.
			g2.clearRect(0, 0, nwidth, nheight);
			// Die GraphicContext-Eigenschaften übernehmen (sieht sonst doof
			// aus)..
			g2.setColor(masterCanvas.getBackground());
			// After the transform these coordinates are scaled too, so this fills only a fifth of
			// the image in each direction; the cleared area above is scaled the same way.
			g2.fillRect(0, 0, nwidth, nheight);
			g2.setColor((masterCanvas.getForeground()));
			// WorkFlow-Canvas "paint"et auf den "GraphicContext" des "Bildes".
			masterCanvas.paint(g2);
			// speicherresourcen wieder freigeben..
			g2.dispose();
		}
		// und los.
		repaint();
	}

	/**
	 * Der darzustellende viewRect des MiniCanvas auf dem master-Canvas. Muss
	 * heruntergerechnet werden.
	 */
	public void setViewRect(Rectangle vr) {

		// Truncates each value, so converting back through getViewRect can come out up to 4 pixels
		// smaller: x=23 becomes 4 and then 20.
		viewRect = new Rectangle(vr.x / scaleFactor, vr.y / scaleFactor,
				vr.width / scaleFactor, vr.height / scaleFactor);

		revalidate();
		this.repaint();
	}

	/**
	 * Den derb Aufgerechneten viewRect..
	 */
	public Rectangle getViewRect() {
		// Scales back up to master coordinates without restoring the remainder lost in
		// setViewRect.
		return new Rectangle(viewRect.x * scaleFactor, viewRect.y * scaleFactor,
				viewRect.width * scaleFactor, viewRect.height * scaleFactor);
	}

	/**
	 * Den ViewRect dieses MiniPanels
	 */
	public Rectangle getMiniViewRect() {
		// Returns the stored object itself, in preview coordinates; null until setViewRect has
		// been called.
		return this.viewRect;
	}

	public int getScaleFactor() {
		return scaleFactor;
	}
}
