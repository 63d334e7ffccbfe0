/*
 * Renders a short text tag as a 16x16 icon image compatible with the default screen. The image is
 * filled with the shared label's background, and the tag is drawn in that label's font, bold at 12
 * points. It is centred horizontally, for example an 8-pixel-wide tag at x = 8 - 4 = 4, and placed
 * vertically by half the ascent. A white copy one pixel down-right under the foreground text gives
 * a shadow edge.
 */
package de.belnevex.emps.base.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

class MyImageIcon extends ImageIcon {
	private static final long serialVersionUID = 1L;
	private final static JLabel LABEL = new JLabel("dummy");

	public MyImageIcon(String tag) {
		GraphicsConfiguration gfxConf = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();

		BufferedImage bufferedImage = gfxConf.createCompatibleImage(16, 16);

		Graphics2D g = bufferedImage.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(LABEL.getBackground());
		g.fillRect(0, 0, 16, 16);

		Font font = LABEL.getFont();
		font = font.deriveFont(Font.BOLD, 12f);
		FontMetrics fm = g.getFontMetrics(font);
		int xPos = bufferedImage.getWidth() / 2 - fm.stringWidth(tag) / 2;
		int yPos = bufferedImage.getHeight() / 2 + fm.getAscent() / 2;
		g.setColor(Color.WHITE);
		g.drawString(tag, xPos + 1, yPos + 1);
		g.setColor(LABEL.getForeground());
		g.drawString(tag, xPos, yPos);

		super.setImage(bufferedImage);
	}

}
