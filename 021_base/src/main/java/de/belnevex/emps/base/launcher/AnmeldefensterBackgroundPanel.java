/*
 * Paints the login window background and a customer logo. Both are read once in the constructor
 * from files under system/pictures and pre-scaled into icons, so paint only draws them. The
 * background is stretched to the window size. The logo is fitted into a 160x70 box with its aspect
 * ratio kept, then drawn 20 pixels from the right edge with its vertical centre at y 500. An
 * IOException while reading leaves that icon null, and paint skips it.
 */
package de.belnevex.emps.base.launcher;

import de.belnevex.base.ui.UIKonstanten;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AnmeldefensterBackgroundPanel extends JPanel implements UIKonstanten {

	static final String LOGIN_BACKGROUND = "system/pictures/loginBackground.png";
	static final String KUNDENLOGO = "system/pictures/kundenlogo.png";
	static final int MAX_KUNDENLOGO_WIDTH = 160;
	static final int MAX_KUNDENLOGO_HEIGHT = 70;
	private static final int ABSTAND_KUNDENLOGO_RAND = 20;
	private static final int KUNDENLOGO_Y_CENTER = 500;
	private static final Logger LOG = LoggerFactory.getLogger(AnmeldefensterBackgroundPanel.class);
	private static final long serialVersionUID = 1L;

	private transient Icon iconLoginBackground = null;
	private transient Icon iconKundenlogo = null;
	/**
	 * Kept so that paint can right-align the logo against the window width.
	 */
	private final Dimension windowSize;

	public AnmeldefensterBackgroundPanel(Dimension windowSize) {
		this.windowSize = windowSize;

		try {
			BufferedImage originalImage = ImageIO.read(new File(LOGIN_BACKGROUND));
			BufferedImage img = resizeImage(originalImage, windowSize.width, windowSize.height);
			iconLoginBackground = new ImageIcon(img);
		} catch (IOException e) {
			LOG.error(e.getMessage(), e);
		}

		try {
			BufferedImage originalImage = ImageIO.read(new File(KUNDENLOGO));

			int widthOriginal = originalImage.getWidth();
			int heightOriginal = originalImage.getHeight();
			// Width-to-height ratio used to scale the logo proportionally.
			double verhaeltnis = (double) widthOriginal / (double) heightOriginal;

			// The logo is first fitted to the height limit, then to the width limit if it is still
			// too wide. A 400x100 logo (ratio 4.0) gives 280x70 first; 280 is over 160, so it
			// becomes 160x40. A 100x100 logo stays at 70x70.
			int newHeight = MAX_KUNDENLOGO_HEIGHT;
			int newWidth = (int) (verhaeltnis * MAX_KUNDENLOGO_HEIGHT);

			if (newWidth > MAX_KUNDENLOGO_WIDTH) {
				newWidth = MAX_KUNDENLOGO_WIDTH;
				newHeight = (int) (MAX_KUNDENLOGO_WIDTH / verhaeltnis);
			}

			BufferedImage img = resizeImage(originalImage, newWidth, newHeight);
			iconKundenlogo = new ImageIcon(img);
		} catch (IOException e) {
			// A missing logo is logged only as a warning; a missing background is logged as an
			// error.
			LOG.warn(e.getMessage(), e);
		}
	}

	/**
	 * Draws a smoothly scaled copy into a new ARGB image, so transparency in the source survives
	 * and the icon has exactly the target size.
	 */
	BufferedImage resizeImage(BufferedImage originalImage, int targetWidth, int targetHeight) {
		Image resultingImage = originalImage.getScaledInstance(targetWidth, targetHeight, Image.SCALE_SMOOTH);
		BufferedImage outputImage = new BufferedImage(targetWidth, targetHeight, BufferedImage.TYPE_INT_ARGB);
		outputImage.getGraphics().drawImage(resultingImage, 0, 0, null);
		return outputImage;
	}

	@Override
	public void paint(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		// Quality rendering hints are set before anything is drawn, so the icons and the children
		// painted afterwards on the same Graphics use them.
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
		g2.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
		g2.setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE);
		g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

		if (iconLoginBackground != null) {
			iconLoginBackground.paintIcon(this, g2, 0, 0);
		}

		if (iconKundenlogo != null) {
			// Right-aligns the logo: with a width of 160, x = 716 - 20 - 160 = 536. Centring a
			// logo 40 high on y 500 gives y = 500 - 20 = 480.
			int x = windowSize.width - ABSTAND_KUNDENLOGO_RAND - iconKundenlogo.getIconWidth();
			int y = KUNDENLOGO_Y_CENTER - (int) (iconKundenlogo.getIconHeight() / 2.0);
			iconKundenlogo.paintIcon(this, g2, x, y);
		}

		// Children are painted after both icons so that the login fields and buttons appear on top
		// of the pictures.
		this.paintChildren(g);
	}
}
