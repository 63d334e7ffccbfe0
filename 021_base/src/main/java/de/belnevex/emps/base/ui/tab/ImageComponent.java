/*
 * Paints a framed placeholder with a translated loading text and, once an image is set, draws that
 * image centered on top of it. Both setImage overloads store the image and request a repaint;
 * paint redraws background, border and text first, so the text stays visible wherever the image
 * does not cover it.
 */
package de.belnevex.emps.base.ui.tab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

public class ImageComponent extends JMABPanel {

	private Image image;

	/**
	 * Static, so each constructor call replaces the translator used by every instance.
	 */
	static Translator dict = null;

	public ImageComponent(RRMHandler rrmHandler, Translator tra) {
		super(rrmHandler);
		dict = tra;
	}

	public void setImage(BufferedImage ima) {
		image = ima;
		repaint();
	}

	public void setImage(Image ima) {
		image = ima;
		repaint();
	}

	@Override
	public void paint(Graphics g) {
		super.removeAll();
		g.setColor(getBackground());
		g.fillRect(0, 0, getSize().width, getSize().height);
		g.setColor(Color.LIGHT_GRAY);
		g.drawRect(0, 0, getSize().width - 1, getSize().height - 1);
		drawStringCenter(g, dict.translate("... wird geladen"), (getSize().height / 2) - 5);

		if (image != null) {
			// Centers the image: a 300-pixel-wide panel and a 100-pixel-wide image give x = 100; a
			// larger image gets a negative offset.
			int x = (getWidth() - image.getWidth(this)) / 2;
			int y = (getHeight() - image.getHeight(this)) / 2;
			g.drawImage(image, x, y, this);

		}
	}

	/**
	 * Text starts at half the panel width minus half its measured width; h is the baseline y.
	 */
	private void drawStringCenter(Graphics g, String text, int h) {

		Font labelFont = new Font("SansSerif", Font.PLAIN, 10);
		FontMetrics labelFontMetrics = g.getFontMetrics(labelFont);
		int labelWidth = labelFontMetrics.stringWidth(text);
		g.setColor(Color.DARK_GRAY);
		g.drawString(text, getSize().width / 2 - (labelWidth / 2), h);

	}

	public void isLoading() {
		repaint();
	}

	public Image getImage() {
		return image;
	}

}
