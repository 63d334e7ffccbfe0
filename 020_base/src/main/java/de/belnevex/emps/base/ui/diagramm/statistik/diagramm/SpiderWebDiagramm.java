package de.belnevex.emps.base.ui.diagramm.statistik.diagramm;

import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammModel;

import org.jfree.chart.JFreeChart;
import org.jfree.data.category.CategoryDataset;

/**
 * Spider web chart: one web per series over the categories as spokes; the inner gap is the share
 * of the plot area kept free around the web.
 */
public class SpiderWebDiagramm extends JFreeChart {

	private static final long serialVersionUID = 1L;

	public SpiderWebDiagramm(String titel, MySpiderWebPlot plot, DiagrammModel model, boolean legende, double innererAbstand) {
		super(titel, JFreeChart.DEFAULT_TITLE_FONT, plot, legende);
		// This is set on every plot, whether or not the model has data.
		plot.setInteriorGap(innererAbstand);
		// Only the first dataset is shown; a model with none leaves the plot empty.
		if (model.getDatasetSize() > 0) {
			plot.setDataset((CategoryDataset) model.getDataset().get(0));
		}
	}
}
