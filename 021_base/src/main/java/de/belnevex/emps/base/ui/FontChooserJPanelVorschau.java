/*
 * Panel that paints a fixed sample text in the font and colour last set, serving as the font
 * chooser's preview, and each setter stores its value and repaints.
 */
package de.belnevex.emps.base.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JPanel;

public class FontChooserJPanelVorschau extends JPanel {

	private Font font;
	private Color color = new Color(0, 0, 0);

    @Override
	public void setFont(Font newFont) {
    	font = newFont;
    	repaint();
    }

    public void setColor(Color newColor) {
    	color = newColor;
    	repaint();
    }

	@Override
	public void paint(Graphics g) {
		super.removeAll();

		g.setColor(Color.WHITE);
		g.fillRect(0, 0, getSize().width, getSize().height);
		g.setColor(color);
		g.setFont(font);

		String str = "AaBbCcXxYyZz";

		FontMetrics labelFontMetrics = g.getFontMetrics(font);
		int labelWidth = labelFontMetrics.stringWidth(str);

		// Centres the text horizontally and puts the baseline at three quarters of the height; for
		// example, a width of 300 and a text width of 120 give x = 150 - 60 = 90.
		g.drawString(str, getSize().width / 2 - labelWidth / 2, getSize().height * 3 / 4);
	}
}
