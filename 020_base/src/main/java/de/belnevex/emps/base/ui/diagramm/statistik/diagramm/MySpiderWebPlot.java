package de.belnevex.emps.base.ui.diagramm.statistik.diagramm;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;

import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.SpiderWebPlot;

/**
 * Spider web plot with a fixed maximum (a value of 0 or less: the largest value of the data) and,
 * with Beschriftung, the value written at each point of the web.
 */
public class MySpiderWebPlot extends SpiderWebPlot {

	private static final long serialVersionUID = 1L;

	private boolean beschriftung;

	public MySpiderWebPlot(double maxValue) {
		// A maximum of 0 or less is never set, so the plot keeps taking its maximum from the data.
		if (maxValue > 0) {
			setMaxValue(maxValue);
		}
	}

	public void setBeschriftung(boolean beschriftung) {
		this.beschriftung = beschriftung;
		fireChangeEvent();
	}

	@Override
	protected void drawRadarPoly(Graphics2D g2, Rectangle2D plotArea, Point2D centre, PlotRenderingInfo info, int series, int catCount,
			double headH, double headW) {
		super.drawRadarPoly(g2, plotArea, centre, info, series, catCount, headH, headW);
		if (!beschriftung) {
			return;
		}
		g2.setFont(getLabelFont());
		g2.setPaint(getLabelPaint());
		NumberFormat format = NumberFormat.getInstance();
		for (int cat = 0; cat < catCount; cat++) {
			Number value = getPlotValue(series, cat);
			// Null and negative values get no label.
			if (value != null && value.doubleValue() >= 0) {
				// Spokes are spread evenly: with 4 categories, category 1 sits 90 degrees from the
				// start angle, turned by the direction factor.
				double angle = getStartAngle() + (getDirection().getFactor() * cat * 360 / catCount);
				// The value as a share of the radius; 30 with a maximum of 60 lies halfway out.
				Point2D point = getWebPoint(plotArea, angle, value.doubleValue() / getMaxValue());
				// The label is shifted right by headW and up by headH from the web point.
				g2.drawString(format.format(value), (float) (point.getX() + headW), (float) (point.getY() - headH));
			}
		}
	}
}
