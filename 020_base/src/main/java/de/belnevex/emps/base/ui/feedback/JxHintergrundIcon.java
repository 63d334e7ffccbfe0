/*
 * Paints a decorative background: the background image rescaled to the current dimension, optional
 * text with a drop shadow, rounded frames and two rows of shrinking dots in the given colour, and
 * the overlay icon near the top right. The owning panel updates dimension through setDimension
 * before repainting, and paintIcon reads it on each call; getImage exposes the overlay image to
 * callers.
 */
package de.belnevex.emps.base.ui.feedback;

import de.belnevex.base.ui.JxImageIcon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

import javax.swing.Icon;
import javax.swing.ImageIcon;

class JxHintergrundIcon implements Icon {
	private final ImageIcon	overlayIcon;
	/**
	 * Replaced on every paintIcon call; the one built in the constructor only lasts until the
	 * first paint.
	 */
	private ImageIcon		scaledIcon;
	private Dimension		dimension;
	private final Color		color;
	private final Image		image;
	private final String	text;


	public JxHintergrundIcon(final JxImageIcon backgroundIcon, final JxImageIcon overlayIcon, final Dimension size, final Color color, final String text) {
		this.text = text;
		this.overlayIcon = overlayIcon;
		this.dimension = size;
		this.color = color;
		image = backgroundIcon.getImage();
		scaledIcon = new ImageIcon(image.getScaledInstance(size.width, size.height, Image.SCALE_DEFAULT));
	}


	public void setDimension(final Dimension d) {
		this.dimension = d;
	}


	/**
	 * Returns the overlay image, or null when no overlay icon was given.
	 */
	public Image getImage() {
		if (overlayIcon != null) {
			return overlayIcon.getImage();
		}
		return null;
	}

	@Override
	public void paintIcon(final Component c, final Graphics graphics, final int x, final int y) {
		// Works on a copy so the font and colour changes below do not carry over to the caller's
		// Graphics.
		final Graphics g = graphics.create();
		// The background is rescaled from the original image on every paint, so quality is kept
		// each time the size changes.
		Image scaled = image.getScaledInstance(dimension.width, dimension.height, Image.SCALE_DEFAULT);
		// ImageIcon waits for the scaled image to load, so drawing it with an observer that asks
		// for no further updates still paints it fully.
		scaledIcon = new ImageIcon(scaled);
		// Drawing always starts at 0,0; the x and y arguments are not used.
		g.drawImage(scaledIcon.getImage(), 0, 0, new ImageObserver() {

			@Override
			public boolean imageUpdate(final Image img, final int infoflags, final int x, final int y, final int width, final int height) {
				return false;
			}
		});
		if (text != null) {
			final Font font = new Font("SansSerif", Font.BOLD, 16);
			g.setFont(font);
			// With the white frame colour (grey backgrounds) both text layers are drawn one shade
			// darker.
			if (color.equals(Color.WHITE)) {
				g.setColor(Color.LIGHT_GRAY.darker());
			}
			else {
				g.setColor(Color.LIGHT_GRAY);
			}
			g.drawString(text, 32, 50);
			if (color.equals(Color.WHITE)) {
				g.setColor(Color.LIGHT_GRAY.darker().darker());
			}
			else {
				g.setColor(Color.LIGHT_GRAY.darker());
			}
			// This layer sits 2 pixels up and left of the first, so the first shows as its shadow.
			g.drawString(text, 30, 48);
		}

		g.setColor(color);
		g.drawRoundRect(-50, -10, dimension.width / 2 - 20, 40, 20, 20);
		g.drawRoundRect(20, 10, dimension.width - 40, dimension.height - 20, 20, 20);
		g.drawRoundRect(dimension.width - 50, dimension.height - 30, dimension.width - 40, dimension.height - 20, 20, 20);
		int rad = 10;
		// Four dots per row with diameters 10, 8, 6 and 4; for a width of 400 the top row sits at
		// x 300, 310, 320, 330, each one pixel lower.
		for (int i = 0; i < 4; i++) {
			g.fillOval(dimension.width - 100 + 10 * i, 10 - rad / 2 + i, rad - i * 2, rad - i * 2);
			g.fillOval(80 - 10 * i, dimension.height - 20 + rad / 2 + i, rad - i * 2, rad - i * 2);
		}
		g.drawRoundRect(20, 10, dimension.width - 40, dimension.height - 20, 20, 20);
		if (overlayIcon != null) {
			g.drawImage(overlayIcon.getImage(), dimension.width - 40, 15, new ImageObserver() {
				@Override
				public boolean imageUpdate(final Image img, final int infoflags, final int x, final int y, final int width, final int height) {
					return false;
				}
			});
		}

	}


	/**
	 * Reports a fixed 16 by 16 size whatever dimension holds; the painted area follows dimension
	 * instead.
	 */
	@Override
	public int getIconWidth() {
		return 16;
	}


	@Override
	public int getIconHeight() {
		return 16;
	}

}
