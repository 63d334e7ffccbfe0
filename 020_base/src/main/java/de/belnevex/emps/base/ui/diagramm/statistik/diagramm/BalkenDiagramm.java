/*
 * Builds a column chart on a plot that the caller creates and passes in. The plot is either over
 * categories or over numeric x values. Each constructor hands the model's datasets to
 * DiagrammAchsen, which makes the axes and gives every dataset its own bar renderer.
 */
package de.belnevex.emps.base.ui.diagramm.statistik.diagramm;

import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammModel;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammTyp;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.BarRenderer3D;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.data.xy.XYBarDataset;
import org.jfree.data.xy.XYDataset;

/**
 * Column chart over text categories (SAEULE3D in 3D) or over numbers; over numbers the columns are
 * one unit wide until the view sets their width.
 */
public class BalkenDiagramm extends JFreeChart {

	private static final long serialVersionUID = 1L;

	public BalkenDiagramm(String titel, CategoryPlot plot, DiagrammModel model, boolean legende, DiagrammTyp typ,
			CategoryLabelPositions categoryLabelPositions) {
		super(titel, JFreeChart.DEFAULT_TITLE_FONT, plot, legende);
		// Only SAEULE3D selects the 3D renderer and the 3D category and value axes. Every other
		// type gives flat columns.
		boolean dreiD = typ == DiagrammTyp.SAEULE3D;
		// The renderer function runs once per dataset index, so each dataset gets its own renderer
		// instance. Null as tick unit source leaves the value axis with its own tick units.
		DiagrammAchsen.setCategoryDatasets(plot, model, i -> dreiD ? new BarRenderer3D() : new BarRenderer(), dreiD, null,
				categoryLabelPositions);
	}

	public BalkenDiagramm(String titel, XYPlot plot, DiagrammModel model, boolean legende) {
		super(titel, JFreeChart.DEFAULT_TITLE_FONT, plot, legende);
		// XYBarDataset gives each x value an interval half the width on each side, so with width
		// 1.0 an x of 5 becomes a column from 4.5 to 5.5.
		DiagrammAchsen.setXYDatasets(plot, model, i -> new XYBarDataset((XYDataset) model.getDataset().get(i), 1.0),
				i -> new XYBarRenderer(), null);
	}
}
