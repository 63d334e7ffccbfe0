/*
 * Builds a scatter chart on a category plot or an XY plot. Both variants give each dataset its own
 * line-and-shape renderer with lines off and shapes on.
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
 * Scatter chart: the values as points without lines, over text categories or numbers.
 */
public class StreuDiagramm extends JFreeChart {

	private static final long serialVersionUID = 1L;

	public StreuDiagramm(String titel, CategoryPlot plot, DiagrammModel model, boolean legende, TickUnitSource tickUnitSource,
			CategoryLabelPositions categoryLabelPositions) {
		super(titel, JFreeChart.DEFAULT_TITLE_FONT, plot, legende);
		// The category variant is never 3D; optional tick units and label positions are passed
		// through to the axes DiagrammAchsen creates.
		DiagrammAchsen.setCategoryDatasets(plot, model, i -> new LineAndShapeRenderer(false, true), false, tickUnitSource, categoryLabelPositions);
	}

	public StreuDiagramm(String titel, XYPlot plot, DiagrammModel model, boolean legende, TickUnitSource tickUnitSource) {
		super(titel, JFreeChart.DEFAULT_TITLE_FONT, plot, legende);
		// XY variant: datasets are used unchanged. Regression lines for flagged entries are still
		// appended by setXYDatasets, and they are drawn as lines on this chart too.
		DiagrammAchsen.setXYDatasets(plot, model, i -> (XYDataset) model.getDataset().get(i), i -> new XYLineAndShapeRenderer(false, true),
				tickUnitSource);
	}
}
