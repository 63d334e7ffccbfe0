/*
 * Fills a plot from a DiagrammModel for the chart classes. For each model entry it creates any
 * missing X and Y axis at the indices the model maps the entry to, and sets the dataset at the
 * entry's own index. It then maps that dataset to those axes and attaches the renderer the
 * caller's function returns for that index. The XY variant afterward appends least-squares lines
 * for flagged entries at indices after all model datasets. The category variant lets several
 * entries share one dataset object. An axis already present at a mapped index is kept unchanged.
 */
package de.belnevex.emps.base.ui.diagramm.statistik.diagramm;

import de.belnevex.emps.base.ui.diagramm.statistik.model.DatasetTyp;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammModel;

import java.util.function.IntFunction;

import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryAxis3D;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.LogarithmicAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberAxis3D;
import org.jfree.chart.axis.TickUnitSource;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.Range;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.function.LineFunction2D;
import org.jfree.data.general.Dataset;
import org.jfree.data.general.DatasetUtilities;
import org.jfree.data.xy.XYDataset;

/**
 * Puts the datasets of a diagram model on a plot: dataset i goes to the X and Y axis that the model
 * maps it to; each axis is made once, from the type and label of the first dataset on it.
 */
final class DiagrammAchsen {

	private DiagrammAchsen() {
	}

	/**
	 * Date and logarithmic axes never get a 3D form; only the plain numeric axis switches to
	 * NumberAxis3D when dreiD is set.
	 */
	private static ValueAxis valueAxis(DatasetTyp typ, String label, boolean dreiD) {
		if (typ == DatasetTyp.DATUM) {
			return new DateAxis(label);
		}
		if (typ == DatasetTyp.LOGARITHMISCH) {
			return new LogarithmicAxis(label);
		}
		return dreiD ? new NumberAxis3D(label) : new NumberAxis(label);
	}

	static void setXYDatasets(XYPlot plot, DiagrammModel model, IntFunction<XYDataset> dataset, IntFunction<XYItemRenderer> renderer,
			TickUnitSource tickUnitSource) {
		int size = model.getDatasetSize();
		for (int i = 0; i < size; i++) {
			int x = model.getXAxisMapping(i);
			int y = model.getYAxisMapping(i);
			// The axis is made only at the first entry mapped to index x, so later entries sharing
			// that axis change neither its type nor its label.
			if (plot.getDomainAxis(x) == null) {
				plot.setDomainAxis(x, valueAxis(model.getXTyp(i), model.getXAchsenBeschriftung(i), false));
			}
			if (plot.getRangeAxis(y) == null) {
				ValueAxis axis = valueAxis(model.getYTyp(i), model.getYAchsenBeschriftung(i), false);
				// The exact class check, rather than instanceof, keeps LogarithmicAxis (a
				// NumberAxis subclass) and date axes on their own tick units.
				if (tickUnitSource != null && axis.getClass() == NumberAxis.class) {
					axis.setStandardTickUnits(tickUnitSource);
				}
				plot.setRangeAxis(y, axis);
			}
			// Dataset, axis mapping and renderer all use the entry index i, so entry i of the
			// model is dataset i of the plot.
			plot.setDataset(i, dataset.apply(i));
			plot.mapDatasetToDomainAxis(i, x);
			plot.mapDatasetToRangeAxis(i, y);
			plot.setRenderer(i, renderer.apply(i));
		}
		// the regression lines come after the datasets, so dataset i keeps index i
		for (int i = 0; i < size; i++) {
			// Boolean.TRUE.equals treats a null flag as no regression.
			if (Boolean.TRUE.equals(model.isInklusiveRegression(i))) {
				addRegression(plot, (XYDataset) model.getDataset().get(i), model.getXAxisMapping(i), model.getYAxisMapping(i));
			}
		}
	}

	/** A straight line after the least squares method through each series of the dataset. */
	private static void addRegression(XYPlot plot, XYDataset data, int x, int y) {
		// The x range of the whole dataset, not of each series, bounds every regression line. It
		// is null when the dataset has no items, and then no line is added.
		Range range = DatasetUtilities.findDomainBounds(data);
		for (int series = 0; series < data.getSeriesCount(); series++) {
			// A fitted line needs at least two points, so a series with 0 or 1 items is skipped.
			if (range == null || data.getItemCount(series) < 2) {
				continue;
			}
			// ab[0] is the intercept and ab[1] the slope of y = a + b·x, the order LineFunction2D
			// takes.
			double[] ab = org.jfree.data.statistics.Regression.getOLSRegression(data, series);
			// Appending at the current dataset count puts each line after all model datasets and
			// earlier lines. For example, with 3 model datasets the first line goes to index 3 and
			// the next to 4.
			int index = plot.getDatasetCount();
			// Two samples, at the lower and upper x bound, are enough for a straight line. The
			// series key is "Regression " followed by the source series key.
			plot.setDataset(index, DatasetUtilities.sampleFunction2D(new LineFunction2D(ab[0], ab[1]),
					range.getLowerBound(), range.getUpperBound(), 2, "Regression " + data.getSeriesKey(series)));
			plot.mapDatasetToDomainAxis(index, x);
			plot.mapDatasetToRangeAxis(index, y);
			// Lines without shapes, so the regression points are not marked.
			plot.setRenderer(index, new XYLineAndShapeRenderer(true, false));
		}
	}

	static void setCategoryDatasets(CategoryPlot plot, DiagrammModel model, IntFunction<CategoryItemRenderer> renderer, boolean dreiD,
			TickUnitSource tickUnitSource, CategoryLabelPositions categoryLabelPositions) {
		int size = model.getDatasetSize();
		for (int i = 0; i < size; i++) {
			int x = model.getXAxisMapping(i);
			int y = model.getYAxisMapping(i);
			// As in the XY case, only the first entry on an axis index creates the axis; a 3D
			// category axis goes with the 3D renderers.
			if (plot.getDomainAxis(x) == null) {
				CategoryAxis axis = dreiD ? new CategoryAxis3D(model.getXAchsenBeschriftung(i)) : new CategoryAxis(model.getXAchsenBeschriftung(i));
				if (categoryLabelPositions != null) {
					axis.setCategoryLabelPositions(categoryLabelPositions);
				}
				plot.setDomainAxis(x, axis);
			}
			if (plot.getRangeAxis(y) == null) {
				ValueAxis axis = valueAxis(model.getYTyp(i), model.getYAchsenBeschriftung(i), dreiD);
				// instanceof NumberAxis also matches NumberAxis3D, so 3D value axes get the tick
				// units too; logarithmic axes are excluded explicitly.
				if (tickUnitSource != null && axis instanceof NumberAxis && !(axis instanceof LogarithmicAxis)) {
					axis.setStandardTickUnits(tickUnitSource);
				}
				plot.setRangeAxis(y, axis);
			}
			Dataset data = model.getDataset().get(i);
			// entries that share one combined dataset draw it once, on the first of them
			if (!containsDataset(plot, data, i)) {
				plot.setDataset(i, (CategoryDataset) data);
				plot.mapDatasetToDomainAxis(i, x);
				plot.mapDatasetToRangeAxis(i, y);
			}
			// The renderer is set at index i even when the dataset was skipped above, so that slot
			// has a renderer but no dataset.
			plot.setRenderer(i, renderer.apply(i));
		}
	}

	/**
	 * Compares by identity, so only the same dataset object counts, not an equal one. Only indices
	 * below before are checked, so the current slot is never compared with itself.
	 */
	private static boolean containsDataset(CategoryPlot plot, Dataset data, int before) {
		for (int i = 0; i < before; i++) {
			if (plot.getDataset(i) == data) {
				return true;
			}
		}
		return false;
	}
}
