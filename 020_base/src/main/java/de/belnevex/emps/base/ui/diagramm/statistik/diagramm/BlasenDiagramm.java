/*
 * Builds a bubble chart by putting each model dataset onto the caller's XY plot with its own
 * bubble renderer. The optional tick unit source goes only to plain numeric Y axes.
 */
package de.belnevex.emps.base.ui.diagramm.statistik.diagramm;

import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammModel;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.TickUnitSource;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYBubbleRenderer;
import org.jfree.data.xy.XYDataset;

/**
 * Bubble chart: each value is a circle at x/y whose size is the z value.
 */
public class BlasenDiagramm extends JFreeChart {

	private static final long serialVersionUID = 1L;

	public BlasenDiagramm(String titel, XYPlot plot, DiagrammModel model, boolean legende, TickUnitSource tickUnitSource) {
		super(titel, JFreeChart.DEFAULT_TITLE_FONT, plot, legende);
		// Datasets are passed on as they are, without the interval wrapping the column chart
		// applies.
		DiagrammAchsen.setXYDatasets(plot, model, i -> (XYDataset) model.getDataset().get(i), i -> new XYBubbleRenderer(), tickUnitSource);
	}
}
