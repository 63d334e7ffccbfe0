// Replacement for the maker's UI library class de.belnevex.base.ui.JxModulIcon (not available): the icon of a module: its short name written on a coloured background picture.
package de.belnevex.base.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;

public class JxModulIcon extends JxImageIcon {
	private static final long serialVersionUID = 1L;
	private static final int DEFAULT_MODUL_SIZE = 48;
	private final String name;

	public JxModulIcon(Font font, URL background, String modulToken, Color color) {
		this(font, background, modulToken, color, false, false);
	}

	/**
	 * @param ohneSchatten whether the text is written without shadow
	 * @param darkerShadow a darker shadow, for light backgrounds
	 */
	public JxModulIcon(Font font, URL background, String modulToken, Color color, boolean ohneSchatten, boolean darkerShadow) {
		super(paint(font, background, modulToken, color, ohneSchatten, darkerShadow));
		this.name = modulToken;
	}

	/** The module short name written on the icon. */
	public String getName() {
		return name;
	}

	private static Image paint(Font font, URL background, String modulToken, Color color, boolean ohneSchatten, boolean darkerShadow) {
		Image back = background != null ? new ImageIcon(background).getImage() : null;
		int w = back != null && back.getWidth(null) > 0 ? back.getWidth(null) : DEFAULT_MODUL_SIZE;
		int h = back != null && back.getHeight(null) > 0 ? back.getHeight(null) : DEFAULT_MODUL_SIZE;
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		if (back != null) {
			g.drawImage(back, 0, 0, null);
		}
		if (modulToken != null) {
			Font f = font != null ? font : g.getFont().deriveFont(Font.BOLD, h / 3f);
			g.setFont(f);
			FontMetrics fm = g.getFontMetrics();
			int x = (w - fm.stringWidth(modulToken)) / 2;
			int y = (h - fm.getHeight()) / 2 + fm.getAscent();
			if (!ohneSchatten) {
				g.setColor(darkerShadow ? new Color(0, 0, 0, 160) : new Color(0, 0, 0, 80));
				g.drawString(modulToken, x + 1, y + 1);
			}
			g.setColor(color != null ? color : Color.BLACK);
			g.drawString(modulToken, x, y);
		}
		g.dispose();
		return img;
	}
}
