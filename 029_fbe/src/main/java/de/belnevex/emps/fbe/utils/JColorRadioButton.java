/*
 * Radio button that, when its default flag is set, paints a filled oval in the Graphics' current
 * colour behind the normal radio rendering, and otherwise clears its bounds first; setting the
 * flag also sets a translated tooltip.
 */
package de.belnevex.emps.fbe.utils;

import de.belnevex.base.multilingual.Translator;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.JRadioButton;

public class JColorRadioButton extends JRadioButton {

	private boolean defaultColor = false;
	private final Translator dict;

	Image buffer;
	Graphics2D gBuffer;

	public JColorRadioButton(Translator tra) {
		dict = tra;
		setSelected(false);
		setOpaque(false);
	}

	@Override
	public void paint(Graphics g) {
		if (defaultColor) {
			g.fillOval(2, 1, getBounds().width - 4, getBounds().height - 3);

			g.drawImage(buffer, 0, 0, this);
		} else {
			g.clearRect(0, 0, getBounds().width, getBounds().height);
		}
		// Kept non-opaque so super.paint does not fill the background over the oval.
		setOpaque(false);
		super.paint(g);
	}

	public void setDefaultColor(boolean b, Color c) {
		defaultColor = b;
		this.setToolTipText(dict.translate("Default-Verbindung"));
	}

	public boolean isDefaultColor() {
		return defaultColor;
	}

}
