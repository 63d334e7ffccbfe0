/*
 * Static helpers that configure JFreeChart category charts: plot styling, axes, fonts and legend,
 * range-axis tick units with an optional unit suffix, coloured background markers per category,
 * bar labels and HTML tooltips, and a JSlider that scrolls one or more SlidingCategoryDataset
 * windows. Bar labels and tooltips share getItemLabelString, so both show a bar's value multiplied
 * by 60 and passed to Duration, followed by " h". The slider setup runs later on the Swing event
 * thread and swaps out any earlier ChartSliderChangeListener, so each slider keeps one such
 * listener. The inner classes are non-static, so each instance is created through a new, otherwise
 * unused AdmileoFreeChartUtils object.
 */
package de.belnevex.emps.base.ui.diagramm.freeChart;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.util.Duration;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Paint;
import java.text.DecimalFormat;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.axis.TickUnitSource;
import org.jfree.chart.axis.TickUnits;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.chart.plot.CategoryMarker;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.category.GradientBarPainter;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.SlidingCategoryDataset;
import org.jfree.ui.Layer;
import org.jfree.ui.LengthAdjustmentType;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.TextAnchor;

/**
 * Has no instance state: the public constructor exists only so the non-static inner classes can be
 * instantiated.
 */
public class AdmileoFreeChartUtils {

	/**
	 * Konfiguriert grundlegende Optionen fuer einen FreeChart
	 *
	 * @param freeChart
	 * @param title
	 * @param zeigeLegende
	 * @param useStandardBarPainter
	 * @param tickUnitsSuffix
	 */
	public static void configureChartBasics(JFreeChart freeChart,
			String title, boolean zeigeLegende, boolean useStandardBarPainter,
			String tickUnitsSuffix) {

		// Grundlegende Konfiguration (Achsen, Hintergrund, usw)
		final CategoryPlot plot = freeChart.getCategoryPlot();
		// Charts without a category plot are left unchanged; no title or legend is set for them
		// either.
		if (plot != null) {

			// Only renderers that are BarRenderers and currently use a GradientBarPainter are
			// switched to a flat painter with black outlines; any other renderer or painter is
			// left as it is.
			if (useStandardBarPainter) {
				for (int index = 0; index < plot.getRendererCount(); index++) {
					if (plot.getRenderer(index) instanceof BarRenderer) {
						final BarRenderer barRenderer = (BarRenderer) plot
								.getRenderer(index);
						if (barRenderer.getBarPainter() instanceof GradientBarPainter) {
							barRenderer.setBarPainter(new StandardBarPainter());
							barRenderer.setDrawBarOutline(true);
							barRenderer.setBaseOutlinePaint(Color.BLACK);
						}
					}
				}
			}

			final ValueAxis rangeAxis = plot.getRangeAxis();
			// The range axis is expected here; tick labels get the suffix from createMyTickUnits,
			// e.g. "1,000 h" for suffix "h".
			rangeAxis.setStandardTickUnits(createMyTickUnits(tickUnitsSuffix));
			rangeAxis.setMinorTickMarksVisible(true);
			// configure() makes the axis recompute its range and ticks with the new unit
			// collection.
			rangeAxis.configure();

			for (int domainAxisIndex = 0; domainAxisIndex < plot.getDomainAxisCount(); domainAxisIndex++) {
				final CategoryAxis domainAxis = plot
						.getDomainAxis(domainAxisIndex);
				// Category labels are rotated 45 degrees upwards; zero margins make the first and
				// last category sit at the plot edges.
				domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);
				domainAxis.setLowerMargin(0);
				domainAxis.setUpperMargin(0);
			}

			plot.setBackgroundPaint(new Color(255, 255, 255));

			plot.setDomainGridlinePaint(new Color(0, 0, 0));
			plot.setRangeGridlinePaint(new Color(0, 0, 0));
			plot.setDomainGridlinesVisible(false);
			plot.setRangeGridlinesVisible(true);

			// The font name comes from a default JLabel, so chart text uses the same font family
			// as the Swing look and feel.
			final String fName = new JLabel().getFont().getFontName();

			// Titel
			Font f = new Font(fName, Font.PLAIN, 22);
			freeChart.setTitle(new TextTitle(title, f));

			// Achsenbeschriftungen
			f = new Font(fName, Font.PLAIN, 10);
			// Only the primary domain and range axes receive these fonts, unlike the margin loop
			// above, which covers every domain axis.
			if (plot.getDomainAxis() != null) {
				plot.getDomainAxis().setLabelFont(f);
				plot.getDomainAxis().setTickLabelFont(f);
			}
			if (plot.getRangeAxis() != null) {
				plot.getRangeAxis().setLabelFont(f);
				plot.getRangeAxis().setTickLabelFont(f);
			}

			if (zeigeLegende) {
				// legend
				final LegendTitle lt = new LegendTitle(plot);
				lt.setItemFont(f);
				lt.setPosition(RectangleEdge.BOTTOM);
				lt.setBackgroundPaint(Color.WHITE);
				// A thin half-point border on all four sides frames the legend, which sits below
				// the plot.
				lt.setBorder(0.5, 0.5, 0.5, 0.5);
				freeChart.addLegend(lt);
			}
		}
	}

	/**
	 * Konfiguriert den Slider fuer einen FreeChart der aus einem
	 * {@link SlidingCategoryDataset} besteht
	 * 
	 * @param slider
	 * @param sliderMaximum
	 * @param slidingCategoryDatasetList
	 */
	public static void configureChartSlider(final JSlider slider,
			final int sliderMaximum,
			final List<SlidingCategoryDataset> slidingCategoryDatasetList) {
		// All slider work is deferred to the event dispatch thread, so the slider and datasets are
		// not yet updated when this method returns.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				// Den Schieberegler aktivieren
				slider.setEnabled(true);

				int maximum = sliderMaximum;
				// A negative maximum, e.g. fewer categories than the window shows, clamps to 0 and
				// leaves the slider disabled.
				if (maximum < 0) {
					maximum = 0;
					slider.setEnabled(false);
				}

				int value = slider.getValue();
				// The current position is kept when it still fits; e.g. value 7 with maximum 5
				// resets to 0.
				if (value > maximum) {
					value = 0;
				}

				// Moegliche Werte des Schiebereglers sind Elemente aus
				// [0...,maximum]
				slider.setMinimum(0);
				slider.setMaximum(maximum);
				slider.setMajorTickSpacing(1);

				// setMinimum, setMaximum and setValue fire change events to the listeners
				// currently registered, including an earlier ChartSliderChangeListener, before it
				// is replaced below.
				slider.setValue(value);

				// Each dataset's window is moved to the slider position right away, because no
				// change event may fire when the value is unchanged.
				for (final SlidingCategoryDataset slidingCategoryDataset : slidingCategoryDatasetList) {
					if (slidingCategoryDataset != null) {
						try {
							// SlidingCategoryDataset rejects an index outside its column range;
							// the exception is swallowed so that dataset keeps its old window and
							// the remaining datasets are still updated.
							slidingCategoryDataset.setFirstCategoryIndex(value);
						} catch (final IllegalArgumentException iae) {

						}
					}
				}

				/*
				 * Neuen ChartSliderChangeListener anmelden, nachdem ein evtl.
				 * alter entfernt wurde.
				 */
				for (final ChangeListener cl : slider.getChangeListeners()) {
					// Removing every listener of this type first leaves exactly one, bound to the
					// current dataset list.
					if (cl instanceof ChartSliderChangeListener) {
						slider.removeChangeListener(cl);
					}
				}
				slider.addChangeListener(new AdmileoFreeChartUtils().new ChartSliderChangeListener(
						slider, slidingCategoryDatasetList));
			}
		});

	}

	/**
	 * Konfiguriert die Kategoriemarker fuer einen FreeChart.
	 *
	 * @param freeChart
	 * @param categoryMarkerInformationList
	 */
	public static void configureChartCategoryMarker(JFreeChart freeChart,
			List<CategoryMarkerInformation> categoryMarkerInformationList) {
		final CategoryPlot plot = freeChart.getCategoryPlot();

		if (plot != null) {

			// Domain Marker
			boolean doZebra1 = true;
			// Plain categories alternate between white and a light beige by their position in the
			// list.
			final Color zebra1 = Color.WHITE;
			final Color zebra2 = new Color(240, 230, 200);

			/* Pro Information einen Marker anmelden */
			for (final CategoryMarkerInformation cmi : categoryMarkerInformationList) {
				Color tmpColor = zebra1;

				if (!doZebra1) {
					tmpColor = zebra2;
				}

				// Priority is Saturday, then Sunday or holiday, then out of order, then the zebra
				// colour.
				if (cmi.isSamstag()) {
					tmpColor = Colors.SAMSTAG;
				} else if (cmi.isSonntag() || cmi.isFeiertag()) {
					tmpColor = Colors.SONNTAG_FEIERTAG;
				} else if (cmi.isOutOfOrder()) {
					tmpColor = Colors.ABWESEND_DEFAULT;
				}

				// The key serves both as the category and as the label, so it must equal a column
				// key of the dataset for the marker to appear.
				final CategoryMarker marker = new CategoryMarker(cmi.getKey());
				marker.setLabel(cmi.getKey());
				marker.setLabelAnchor(RectangleAnchor.TOP);
				marker.setLabelTextAnchor(TextAnchor.TOP_CENTER);
				marker.setLabelOffsetType(LengthAdjustmentType.CONTRACT);

				marker.setPaint(tmpColor);
				// Half transparency over the background layer keeps the bars, drawn on top,
				// readable; calling this method again adds a second set of markers.
				marker.setAlpha(0.5f);
				plot.addDomainMarker(marker, Layer.BACKGROUND);

				// The flag toggles for every entry, including coloured ones, so [weekday,
				// Saturday, weekday] gives white, SAMSTAG, white.
				doZebra1 = !doZebra1;
			}
		}
	}

	/**
	 * Beschriftet die Balken im FreeChart.
	 *
	 * @param freeChart
	 * @param balkenbeschriftung
	 *            Ob Balken beschriftet werden sollen
	 */
	public static void configureChartBarLabel(JFreeChart freeChart,
			boolean balkenbeschriftung) {
		// Defaults place the label below the bar's base with its text anchored centre-left.
		configureChartBarLabel(freeChart, ItemLabelAnchor.OUTSIDE6,
				TextAnchor.CENTER_LEFT, balkenbeschriftung);
	}

	/**
	 * Beschriftet die Balken eines FreeCharts.
	 *
	 * @param freeChart
	 * @param itemLabelAnchor
	 * @param textAnchor
	 * @param balkenbeschriftung
	 *            Ob Balken beschriftet werden sollen
	 */
	public static void configureChartBarLabel(final JFreeChart freeChart,
			ItemLabelAnchor itemLabelAnchor, TextAnchor textAnchor,
			boolean balkenbeschriftung) {
		CategoryPlot plot = freeChart.getCategoryPlot();

		if (plot != null) {
			for (int i = 0; i < plot.getRendererCount(); i++) {
				// The instanceof test also skips empty renderer slots, where getRenderer returns
				// null.
				if (plot.getRenderer(i) instanceof CategoryItemRenderer) {

					/*
					 * Label Generator fuer den Renderer setzen, dies uebernimmt
					 * das Anzeigen der Text fuer die Balken
					 */
					CategoryItemRenderer r = plot.getRenderer(i);
					r.setBaseItemLabelGenerator(getItemLabelGenerator());

					// Rotation -PI/2 turns the text vertical; textAnchor serves as both text
					// anchor and rotation anchor, and only positive values get this position.
					ItemLabelPosition pos = new ItemLabelPosition(
							itemLabelAnchor,
							textAnchor,
							textAnchor,
							-Math.PI / 2);
					r.setBasePositiveItemLabelPosition(pos);
					final String fName = new JLabel().getFont().getFontName();
					Font f = new Font(fName, Font.PLAIN, 9);
					r.setBaseItemLabelFont(f);

					// The generator and position are installed either way; the flag only controls
					// whether labels are drawn.
					r.setBaseItemLabelsVisible(balkenbeschriftung);
				}
			}
		}
	}

	/**
	 * Hides the enclosing-instance creation the inner class needs.
	 */
	public static CategoryMarkerInformation getCategoryMarkerInformation() {
		return new AdmileoFreeChartUtils().new CategoryMarkerInformation();
	}

	/**
	 * Beinhaltet Informationen ueber die im FreeCharts definierten
	 * Kategoriemarker.
	 * 
	 *
	 */
	public class CategoryMarkerInformation {
		/**
		 * Category key the marker is placed on; it must match a dataset column key.
		 */
		private String key;
		private boolean isSamstag;
		private boolean isSonntag;
		private boolean isFeiertag;
		private boolean isOutOfOrder;

		public String getKey() {
			return key;
		}

		public void setKey(final String key) {
			this.key = key;
		}

		public boolean isSamstag() {
			return isSamstag;
		}

		public void setSamstag(final boolean isSamstag) {
			this.isSamstag = isSamstag;
		}

		public boolean isSonntag() {
			return isSonntag;
		}

		public void setSonntag(final boolean isSonntag) {
			this.isSonntag = isSonntag;
		}

		public boolean isFeiertag() {
			return isFeiertag;
		}

		public void setFeiertag(final boolean isFeiertag) {
			this.isFeiertag = isFeiertag;
		}

		public boolean isOutOfOrder() {
			return isOutOfOrder;
		}

		public void setOutOfOrder(final boolean isOutOfOrder) {
			this.isOutOfOrder = isOutOfOrder;
		}
	}

	public static TickUnitSource createMyTickUnits(String suffix) {
		// Null or empty means no suffix; otherwise a space is put in front, so "h" becomes " h".
		// The suffix becomes part of the DecimalFormat pattern, so pattern characters in it keep
		// their pattern meaning.
		if (suffix == null || suffix.isEmpty()) {
			suffix = "";
		} else {
			suffix = " " + suffix;
		}

		TickUnits units = new TickUnits();

		// to make things neat, the format for the tick labels will be the same
		// in each case
		DecimalFormat df0 = new DecimalFormat("#,##0" + suffix); //$NON-NLS-1$
		DecimalFormat df1 = new DecimalFormat("#,###,##0" + suffix); //$NON-NLS-1$
		DecimalFormat df2 = new DecimalFormat("#,###,###,##0" + suffix); //$NON-NLS-1$

		// we can add the units in any order, the TickUnits collection will sort
		// them...
		units.add(new NumberTickUnit(1, df0, 4));
		units.add(new NumberTickUnit(10, df0, 4));
		units.add(new NumberTickUnit(100, df0, 4));
		units.add(new NumberTickUnit(1000, df0, 4));
		units.add(new NumberTickUnit(10000, df0, 4));
		units.add(new NumberTickUnit(100000, df0, 4));

		units.add(new NumberTickUnit(1000000, df1, 4));
		units.add(new NumberTickUnit(10000000, df1, 4));
		units.add(new NumberTickUnit(100000000, df1, 4));

		units.add(new NumberTickUnit(1000000000, df2, 4));
		units.add(new NumberTickUnit(10000000000.0, df2, 4));
		units.add(new NumberTickUnit(100000000000.0, df2, 4));
		return units;

	}

	/**
	 * Erzeugt einen ToolTipGenerator fuer FreeChart Diagramme, die Kategorien
	 * beinhalten.
	 *
	 * @param translator
	 * @param renderer
	 * @param headlineOfTooltip
	 * @return
	 */
	public static StandardCategoryToolTipGenerator createToolTipGenerator(
			final Translator translator, final CategoryItemRenderer renderer,
			final String headlineOfTooltip) {
		// Each tooltip request is delegated to getToolTipForBar with the captured renderer,
		// headline and translator.
		return new StandardCategoryToolTipGenerator() {
			private static final long serialVersionUID = 1L;

			@Override
			public String generateToolTip(CategoryDataset dataset, int row,
					int column) {
				return getToolTipForBar(dataset, renderer, headlineOfTooltip,
						row, column, translator);
			}
		};
	}

	/**
	 * Liefert zu einem Datenwert den Text zum angezeigten ToolTip
	 *
	 * @param dataset
	 * @param renderer
	 * @param headlineOfTooltip
	 * @param row
	 * @param column
	 * @param translator
	 * @return
	 */
	public static String getToolTipForBar(CategoryDataset dataset,
			CategoryItemRenderer renderer, String headlineOfTooltip, int row,
			int column, Translator translator) {
		// Column keys must be Strings, otherwise the cast throws ClassCastException.
		final String key = (String) dataset.getColumnKey(column);

		// A gradient contributes its first colour; any other paint, or none, leaves the swatch
		// white.
		final Paint p = renderer.getSeriesPaint(row);
		String color = "#FFFFFF";
		if (p instanceof Color) {
			color = Colors.makeHexString((Color) p);
		} else if (p instanceof GradientPaint) {
			final GradientPaint grad = (GradientPaint) p;
			color = Colors.makeHexString(grad.getColor1());
		}

		String tmpTip = "<html>";
		tmpTip += "<b>" + headlineOfTooltip + " (" + key + ")</b>";
		// The swatch is a background-coloured span of five non-breaking spaces in front of the
		// value text.
		tmpTip += "<div>"
				+ "<font style=\"background-color: "
				+ color
				+ "\">" + "&nbsp;&nbsp;" + "&nbsp;&nbsp;" + "&nbsp;" + "</font>";
		tmpTip += "&nbsp;"
				+ getItemLabelString(dataset, row, column);
		tmpTip += "</div>";

		tmpTip += "</html>";
		return tmpTip;
	}

	/**
	 * Liefert den StandardCategoryItemLabelGenerator dieser Basisklasse.
	 *
	 * @return
	 */
	public static StandardCategoryItemLabelGenerator getItemLabelGenerator() {
		return new StandardCategoryItemLabelGenerator() {
			private static final long serialVersionUID = 1L;

			/**
			 * Erzeugt den zur Datenbasis passenden Text fuer einen Eintrag im
			 * Diagramm
			 */
			@Override
			public String generateLabel(final CategoryDataset dataset, int row,
					int column) {
				// Two leading spaces keep the label text away from the bar's edge.
				return "  "
						+ getItemLabelString(dataset, row, column);
			}
		};
	}

	/**
	 * Liefert den Text passend zur Datenbasis fuer ein Argument
	 *
	 * @param dataset
	 * @param row
	 * @param column
	 * @return
	 */
	public static String getItemLabelString(final CategoryDataset dataset,
			int row, int column) {

		// Row and column keys must be Strings; the value is then looked up by these keys.
		final String rowKey = (String) dataset.getRowKey(row);
		final String columnKey = (String) dataset.getColumnKey(column);

		final Number value = dataset.getValue(rowKey, columnKey);
		// A null value throws NullPointerException here; e.g. 2.25 becomes 135.0 and Duration
		// receives 135, while 0.01 becomes 0.6 and truncates to 0.
		final Double doubleVal = value.doubleValue() * 60;
		final Duration dur = new Duration(doubleVal.longValue());

		return rowKey + ": "
				+ dur + " h";
	}

	/* Listener */
	/* ************************************ */
	/**
	 * ChangeListener zur Steuerung des Schiebereglers am FreeChart
	 * 
	 *
	 */
	class ChartSliderChangeListener implements ChangeListener {
		/**
		 * Same slider and list given to configureChartSlider, kept so later moves update the same
		 * datasets.
		 */
		private final JSlider slider;
		private final List<SlidingCategoryDataset> slidingCategoryDatasetList;

		public ChartSliderChangeListener(final JSlider slider,
				final List<SlidingCategoryDataset> slidingCategoryDatasetList) {
			this.slider = slider;
			this.slidingCategoryDatasetList = slidingCategoryDatasetList;
		}

		public JSlider getSlider() {
			return slider;
		}

		public List<SlidingCategoryDataset> getSlidingCategoryDatasetList() {
			return slidingCategoryDatasetList;
		}

		/**
		 * Setzt die zu zeigenden Elemente des SlidingCategoryDataset, auf Basis
		 * des Wertes des Schiebereglers
		 */
		@Override
		public void stateChanged(ChangeEvent e) {
			// Negative positions are ignored; unlike the initial setup, an
			// IllegalArgumentException from a dataset is not caught here.
			final int value = getSlider().getValue();
			if (value >= 0) {
				for (final SlidingCategoryDataset slidingCategoryDataset : getSlidingCategoryDatasetList()) {
					if (slidingCategoryDataset != null) {
						slidingCategoryDataset.setFirstCategoryIndex(value);
					}
				}
			}

		}
	}

	/*
	 * Testmain
	 */
	public static void main(String[] args) {
		try {
			// Falls back to the default look and feel if the system one cannot be set.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
		// Shows a single label in a frame that ends the program on close; no chart helpers are
		// used.
		final JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLayout(new BorderLayout());

		final JLabel label = new JLabel("Datei mit Schriftart");

		frame.getContentPane().add(label, BorderLayout.CENTER);

		frame.pack();
		frame.setVisible(true);

	}

}
