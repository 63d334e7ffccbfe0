/*
 * Paints a filled triangle that points right or down, in the label's foreground colour and sized
 * by its preferred size. AuswirkungPanel uses these triangles as arrows between fields and
 * recolours them to highlight a path.
 */
package de.belnevex.emps.rcm.massnahme.aenderungenPanel;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;

class TriangleArrow extends JLabel{

	enum DIRECTION {
		RIGHT,
		DOWN;
	}

	private final DIRECTION direction;

	public TriangleArrow(DIRECTION direction, Dimension preferredSize)
	{
		super("");
		this.direction = direction;
		this.setPreferredSize(preferredSize);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);

		// The triangle is drawn to the preferred size, not the actual bounds, so it keeps its
		// shape in a larger layout cell; a zero dimension falls back to the component's real size.
		int y = this.getPreferredSize().height;
		int x = this.getPreferredSize().width;

		if(0 == y)
		{
			y = this.getHeight();
		}
		if(0 == x)
		{
			x = this.getWidth();
		}

		// For a right arrow of 8×15 the corners are (0,0), (8,7) and (0,15); for a down arrow of
		// 15×8 they are (0,0), (15,0) and (7,8).
		int[] xPoints = new int[] {0, x, direction.equals(DIRECTION.RIGHT) ? 0 : x/2};
		int[] yPoints = new int[] {0,  direction.equals(DIRECTION.RIGHT) ? y/2 : 0, y};

		g.setColor(this.getForeground());


		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
		        RenderingHints.VALUE_ANTIALIAS_ON);

		   g.fillPolygon(xPoints, yPoints, 3);

		   ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
			        RenderingHints.VALUE_ANTIALIAS_OFF);
	}
}
