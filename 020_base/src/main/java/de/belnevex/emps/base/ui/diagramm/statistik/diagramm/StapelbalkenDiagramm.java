/*
 * Builds a stacked column chart on the caller's category plot by handing the model's datasets to
 * DiagrammAchsen with one stacked bar renderer per dataset.
 */
package de.belnevex.emps.base.ui.diagramm.statistik.diagramm;

import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammModel;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammTyp;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.StackedBarRenderer;
import org.jfree.chart.renderer.category.StackedBarRenderer3D;

/**
 * Stacked column chart: the series of a category stand on each other (SAEULE_STAPEL3D in 3D).
 */
public class StapelbalkenDiagramm extends JFreeChart {

	private static final long serialVersionUID = 1L;

	public StapelbalkenDiagramm(String titel, CategoryPlot plot, DiagrammModel model, boolean legende, DiagrammTyp typ,
			CategoryLabelPositions categoryLabelPositions) {
		super(titel, JFreeChart.DEFAULT_TITLE_FONT, plot, legende);
		// Only SAEULE_STAPEL3D selects 3D renderers and 3D axes. The null tick unit source passed
		// below keeps the value axis's own tick units.
		boolean dreiD = typ == DiagrammTyp.SAEULE_STAPEL3D;
		DiagrammAchsen.setCategoryDatasets(plot, model, i -> dreiD ? new StackedBarRenderer3D() : new StackedBarRenderer(), dreiD, null,
				categoryLabelPositions);
	}
}
