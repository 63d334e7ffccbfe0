/*
 * Icon that draws a thin vertical bar standing on the bottom edge of a given height. The bar is
 * three pixels wide at x 2 and is filled to a percentage of that height.
 */
package de.belnevex.emps.base.ui.renderer.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;

import javax.swing.ImageIcon;

public class SaeulenIcon extends ImageIcon {

	private final long prozent;
	private final int height;

	public SaeulenIcon(long spalte, int h) {
		this.prozent = spalte;
		this.height = h;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		Graphics2D g2 = (Graphics2D)g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Long h;
		int height;
		int pheight = this.height;

		// Example: a height of 20 and 45 percent gives 9.0, which rounds to 9, so the bar spans y
		// 11 to 20.
		double dheight = pheight * (prozent/100.0);
		h = Math.round(dheight);
		height = pheight;

		// Saeulenhoehe auf die maximale Hoehe begrenzen
		if(h<=pheight) {height = h.intValue();}

		// A zero result draws nothing.
		if(height>0){
			// Below 100 percent the bar uses a cyclic red-to-orange gradient running from the top
			// to the bottom of the full height. At or above 100 percent it is solid dark red.
			if(prozent < 100){
				Point p1 = new Point(0,0);
				Point p2 = new Point(0,pheight);
				g2.setPaint(new GradientPaint(p1, Color.RED, p2, Color.ORANGE, true));
				g2.fillRect(2, pheight-height, 3, height);
			}else{
				g2.setPaint(Color.RED.darker());
				g2.fillRect(2, pheight-height, 3, height);
			}
		}

	}

}
