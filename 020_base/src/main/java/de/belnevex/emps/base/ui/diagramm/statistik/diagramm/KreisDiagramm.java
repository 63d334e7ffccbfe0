/*
 * Builds a chart of several pies from the first dataset of the model, on a MultiplePiePlot the
 * caller passes in. Each row of the dataset becomes one pie. For KREIS3D the plot gets a 3D
 * sub-chart before the label format is set, so the label generator lands on the plot that actually
 * draws the pies. In the label format {0} is the section key, {1} the value and {2} the
 * percentage. So absolutOrRelativ 0 gives labels like "A = 30" and any other value labels like "A
 * = 25%".
 */
package de.belnevex.emps.base.ui.diagramm.statistik.diagramm;

import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammModel;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammTyp;

import java.awt.Font;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.MultiplePiePlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.CategoryDataset;
import org.jfree.ui.RectangleEdge;
import org.jfree.util.TableOrder;

/**
 * Pie chart, one pie per series; KREIS3D draws the pies in 3D. The labels show the absolute value
 * (absolutOrRelativ 0) or the share in percent (1).
 */
public class KreisDiagramm extends JFreeChart {

	private static final long serialVersionUID = 1L;

	public KreisDiagramm(String titel, MultiplePiePlot plot, DiagrammModel model, boolean legende, DiagrammTyp typ, int absolutOrRelativ) {
		super(titel, JFreeChart.DEFAULT_TITLE_FONT, plot, legende);
		// By row: each series of the category dataset is one pie, and its columns are the
		// sections.
		plot.setDataExtractOrder(TableOrder.BY_ROW);
		if (typ == DiagrammTyp.KREIS3D) {
			JFreeChart pieChart = new JFreeChart(new PiePlot3D(null));
			// The title text stays empty here because MultiplePiePlot writes each pie's key into
			// the sub-chart title when it draws that pie.
			TextTitle seriesTitle = new TextTitle("", new Font("SansSerif", Font.BOLD, 12));
			seriesTitle.setPosition(RectangleEdge.BOTTOM);
			pieChart.setTitle(seriesTitle);
			pieChart.removeLegend();
			// No background paint, so the pies are drawn directly on the parent plot's background.
			pieChart.setBackgroundPaint(null);
			plot.setPieChart(pieChart);
		}
		((PiePlot) plot.getPieChart().getPlot()).setLabelGenerator(
				new StandardPieSectionLabelGenerator(absolutOrRelativ == 0 ? "{0} = {1}" : "{0} = {2}"));
		// Only the first model dataset is shown; an empty model leaves the plot without data.
		if (model.getDatasetSize() > 0) {
			plot.setDataset((CategoryDataset) model.getDataset().get(0));
		}
	}
}
