/*
 * Paints an elbow arrow over an empty label: a horizontal line at mid-height from one edge, a
 * vertical drop, and a filled triangle ending at the bottom edge, all in the foreground colour.
 * The direction picks the start edge, and the setters adjust the arrowhead size and how far the
 * line reaches.
 */
package de.belnevex.emps.rcm.massnahme.aenderungenPanel;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;

import javax.swing.JLabel;

class ArrowLabel
    extends JLabel {	private final DIRECTION direction;

	enum DIRECTION {
		LEFT,RIGHT,CENTER
	};

	private int arrowWidth = 8;
	private double lineLength = 0.37; // 0..1 where 1 is maximum possible(width)
	private int arrowHeight = arrowWidth;
	

	public ArrowLabel(DIRECTION direction) {
		super("");
		this.direction = direction;
	}

	public void setArrowWidth(int width) {
		this.arrowWidth = width;
	}
	
	public void setLineLength(double percent) {
		this.lineLength = percent;
	}
	
	public void setArrowHeight(int height) {
		this.arrowHeight = height;
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);

		Point hLineStart = new Point();
		Point hLineEnd = new Point();

		hLineStart.y = getHeight() / 2;
		hLineEnd.y = hLineStart.y;

		// CENTER starts at the top middle, so its first line runs straight down to mid-height. For
		// RIGHT with width 100 and lineLength 0.37 the line runs from x 0 to 37, and LEFT mirrors
		// it from 100 to 63.
		if (direction.equals(DIRECTION.CENTER)) {
			hLineStart.y = 0;
			hLineStart.x = getWidth() / 2;
			hLineEnd.x = hLineStart.x;
		}
		else if (direction.equals(DIRECTION.LEFT)) {
			hLineStart.x = getWidth();
			hLineEnd.x = (int)(getWidth() * (1.0-lineLength));
		}
		else {
			hLineStart.x = 0;
			hLineEnd.x = (int)(getWidth() * lineLength);
		}	

		// With height 40 and arrowHeight 8, the drop runs from y 20 to 32 and the triangle, 8
		// wide, fills y 32 to 40.
		int vLineLength = getHeight() - hLineEnd.y;
		vLineLength -= arrowHeight<1 ? getHeight() * arrowHeight : arrowHeight;
		Point vLineEnd = new Point(hLineEnd.x, hLineEnd.y + vLineLength);

		g.setColor(getForeground());

		// draw horizontal line
		g.drawLine(hLineStart.x, hLineStart.y, hLineEnd.x, hLineEnd.y);
		// draw vertical line
		g.drawLine(hLineEnd.x, hLineEnd.y, vLineEnd.x, vLineEnd.y);

		// draw arrow head		
		int xPoints[] = { hLineEnd.x-arrowWidth/2, hLineEnd.x+arrowWidth/2, hLineEnd.x };
		// Only the triangle is drawn with antialiasing, which is switched off again afterwards.
		int yPoints[] = { vLineEnd.y, vLineEnd.y, getHeight() };
		
		((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.fillPolygon(xPoints, yPoints, 3);	
		((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
	}

}
