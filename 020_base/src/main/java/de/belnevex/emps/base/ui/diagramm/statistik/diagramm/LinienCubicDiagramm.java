/*
 * Builds a line chart whose lines are spline curves. Each model dataset goes unchanged onto the
 * caller's XY plot with its own spline renderer, and regression lines are appended where the model
 * asks for them.
 */
package de.belnevex.emps.base.ui.diagramm.statistik.diagramm;

import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammModel;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.TickUnitSource;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYSplineRenderer;
import org.jfree.data.xy.XYDataset;

/**
 * Line chart whose lines are interpolated as curves through the values; with points if wanted.
 */
public class LinienCubicDiagramm extends JFreeChart {

	private static final long serialVersionUID = 1L;

	public LinienCubicDiagramm(String titel, XYPlot plot, DiagrammModel model, boolean legende, Boolean withPoint, TickUnitSource tickUnitSource) {
		super(titel, JFreeChart.DEFAULT_TITLE_FONT, plot, legende);
		DiagrammAchsen.setXYDatasets(plot, model, i -> (XYDataset) model.getDataset().get(i), i -> {
			XYSplineRenderer renderer = new XYSplineRenderer();
			// Shapes appear only when withPoint is TRUE; null counts as no points.
			renderer.setBaseShapesVisible(Boolean.TRUE.equals(withPoint));
			return renderer;
		}, tickUnitSource);
	}
}
