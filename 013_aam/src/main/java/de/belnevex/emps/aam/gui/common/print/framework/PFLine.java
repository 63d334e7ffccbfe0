/*
 * Draws one line segment as a print object. print resolves the start point through
 * calculatePositionAndSize and offsets the end point by the parent origin in relative mode, or by
 * nothing otherwise. The getParentOrigin override makes both ends follow the same mode. Colour and
 * stroke are restored before the children are printed.
 */
package de.belnevex.emps.aam.gui.common.print.framework;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * Eine Linie von der Position bis zum Endpunkt. Im relativen Modus gelten beide Punkte relativ zum
 * Elternobjekt bzw. zum bedruckbaren Bereich, sonst sind es Seitenkoordinaten.
 */
public class PFLine extends PrintObject {

	private Point2D.Double endPoint = new Point2D.Double();
	private Color lineColor = Color.BLACK;
	private double thickness = 1.0;
	private boolean relativeMode = true;

	public PFLine(PFPage page) {
		super(page);
	}

	public void setEndPoint(Point2D.Double endPoint) {
		this.endPoint = endPoint;
	}

	public void setLineColor(Color lineColor) {
		this.lineColor = lineColor;
	}

	public void setThickness(double thickness) {
		this.thickness = thickness;
	}

	public void setRelativeMode(boolean relativeMode) {
		this.relativeMode = relativeMode;
	}

	@Override
	protected Point2D.Double getParentOrigin() {
		// In absolute mode this returns (0,0), so calculatePositionAndSize puts the start exactly
		// at position, and children take this page-based origin as well.
		return relativeMode ? super.getParentOrigin() : new Point2D.Double();
	}

	@Override
	public void print(Graphics2D g) {
		calculatePositionAndSize();
		Point2D.Double start = getDrawingOrigin();
		// Example: relative mode, printable origin (36,36), position (0,10), end point (100,10)
		// draws from (36,46) to (136,46).
		Point2D.Double offset = relativeMode ? super.getParentOrigin() : new Point2D.Double();
		Color oldColor = g.getColor();
		Stroke oldStroke = g.getStroke();
		g.setColor(lineColor);
		g.setStroke(new BasicStroke((float) thickness));
		g.draw(new Line2D.Double(start.x, start.y, offset.x + endPoint.x, offset.y + endPoint.y));
		// Restoring colour and stroke keeps the shared Graphics2D unchanged for children and later
		// objects.
		g.setColor(oldColor);
		g.setStroke(oldStroke);
		printChildren(g);
	}
}
