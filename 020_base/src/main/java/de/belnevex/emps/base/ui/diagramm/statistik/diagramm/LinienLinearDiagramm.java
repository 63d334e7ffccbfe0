/*
 * Builds a line chart with straight segments, on either a category plot or an XY plot. Both
 * constructors hand the model's datasets to DiagrammAchsen with one line-and-shape renderer per
 * dataset. Lines are always on, and shapes are controlled by withPoint.
 */
package de.belnevex.emps.base.ui.diagramm.statistik.diagramm;

import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammModel;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.TickUnitSource;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYDataset;

/**
 * Line chart with straight lines between the values, over text categories or numbers; with points if
 * wanted.
 */
public class LinienLinearDiagramm extends JFreeChart {

	private static final long serialVersionUID = 1L;

	public LinienLinearDiagramm(String titel, CategoryPlot plot, DiagrammModel model, boolean legende, Boolean withPoint,
			TickUnitSource tickUnitSource, CategoryLabelPositions categoryLabelPositions) {
		super(titel, JFreeChart.DEFAULT_TITLE_FONT, plot, legende);
		// Never 3D (false). A null withPoint counts as no points.
		DiagrammAchsen.setCategoryDatasets(plot, model, i -> new LineAndShapeRenderer(true, Boolean.TRUE.equals(withPoint)), false,
				tickUnitSource, categoryLabelPositions);
	}

	public LinienLinearDiagramm(String titel, XYPlot plot, DiagrammModel model, boolean legende, Boolean withPoint, TickUnitSource tickUnitSource) {
		super(titel, JFreeChart.DEFAULT_TITLE_FONT, plot, legende);
		// Through setXYDatasets this variant also draws the regression lines the model flags; the
		// category variant has none.
		DiagrammAchsen.setXYDatasets(plot, model, i -> (XYDataset) model.getDataset().get(i),
				i -> new XYLineAndShapeRenderer(true, Boolean.TRUE.equals(withPoint)), tickUnitSource);
	}
}
