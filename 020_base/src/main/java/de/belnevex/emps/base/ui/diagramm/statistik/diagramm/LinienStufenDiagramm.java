/*
 * Builds a step chart, in which each value holds until the next x value. Each model dataset goes
 * onto the caller's XY plot with its own step renderer. The optional tick unit source reaches only
 * plain numeric Y axes, and regression lines are appended for flagged entries.
 */
package de.belnevex.emps.base.ui.diagramm.statistik.diagramm;

import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammModel;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.TickUnitSource;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYStepRenderer;
import org.jfree.data.xy.XYDataset;

/**
 * Line chart drawn as steps: each value holds until the next one.
 */
public class LinienStufenDiagramm extends JFreeChart {

	private static final long serialVersionUID = 1L;

	public LinienStufenDiagramm(String titel, XYPlot plot, DiagrammModel model, boolean legende, TickUnitSource tickUnitSource) {
		super(titel, JFreeChart.DEFAULT_TITLE_FONT, plot, legende);
		DiagrammAchsen.setXYDatasets(plot, model, i -> (XYDataset) model.getDataset().get(i), i -> new XYStepRenderer(), tickUnitSource);
	}
}
