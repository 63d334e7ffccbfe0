/*
 * Draws a vertical bar chart in hours that sets capacity against workload for each column of a
 * planning data collection. Setting a different collection calls updateChartModel, which stores
 * scaling, start date and duration, fills the key, marker and data fields in createChartData, and
 * then builds and installs the chart in createAndInsertChart. Both datasets are wrapped in sliding
 * windows that the inherited slider moves together. The capacity renderer saves its computed bar
 * width in a shared field, and the workload renderer reads that field so that it draws a narrower
 * bar over each capacity bar.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.terminUndRessourcenplanung;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.diagramm.freeChart.AdmileoFreeChartUtils;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.msm.wpm.GesamtkapazitaetEnums;
import de.belnevex.emps.server.dataModel.msm.wpm.KapazitaetenProTagProElementObject2;
import de.belnevex.emps.server.dataModel.msm.wpm.SimulationsPlanungsDataCollection;
import de.belnevex.emps.wpm.gui.components.kapazitaet.GesamtkapazitaetChartPanel;

import java.awt.Color;
import java.awt.Paint;
import java.awt.Window;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.CategoryItemRendererState;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.SlidingCategoryDataset;
import org.jfree.ui.TextAnchor;

/**
 * Reuses the chart panel, slider, resolution panel and legend and bar-label checkboxes of
 * GesamtkapazitaetChartPanel and arranges them in its own table layout.
 */
public class TerminUndRessourcenplanungsChartPanel extends GesamtkapazitaetChartPanel {
	private static final long serialVersionUID = 1L;
	private static final Paint COLOR_KAPAZITAET = new Color(240, 220, 170);
	private static final Paint COLOR_AUSLASTUNG = new Color(170, 210, 240);

	/**
	 * Taken from dauer.getAnzahlWerte(), not from the list size; it sizes the column keys, both
	 * data arrays and the slider range.
	 */
	private int columnCount;
	private Comparable<String>[] rowKapazitaetKeys;
	private Comparable<String>[] rowAuslastungKeys;
	private Comparable<String>[] columnKeys;
	private List<AdmileoFreeChartUtils.CategoryMarkerInformation> categoryMarkerInformationList;
	/**
	 * Indexed as [row][column] with exactly one row; values are in hours.
	 */
	private double[][] dataKapazitaet;
	private double[][] dataAuslastung;
	/**
	 * Written by the capacity renderer on every draw and read by the workload renderer; it stays 0
	 * until the first draw.
	 */
	private double kapazitaetBarWidth = 0;

	/**
	 * Windowed views over the full datasets, showing sliderResolution columns from a start index
	 * the slider shifts.
	 */
	private SlidingCategoryDataset slidingCategoryDatasetKapazitaet;
	private SlidingCategoryDataset slidingCategoryDatasetAuslastung;

	private de.belnevex.base.ui.layout.tablelayout.TableLayout tableLayout;

	private GesamtkapazitaetEnums.SkalierungEnum skalierungEnum;
	private DateUtil startdatum;
	private GesamtkapazitaetEnums.DauerInterface dauer;

	/**
	 * While this is null no chart data is built, and updateChartView does nothing.
	 */
	private SimulationsPlanungsDataCollection simulationsPlanungsDataCollection;

	public TerminUndRessourcenplanungsChartPanel(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		// Components are placed by cell coordinates of the table from getTableLayout: the chart
		// spans the top content row, and the slider takes the right column over the two rows below
		// it.
		setLayout(getTableLayout());
		add(getChartPanel(), "1,1,3,1");
		add(getSliderResolutionPanel(), "1,2,2,2");
		add(getLegendChecker(), "1,3");
		add(getBalkenbeschriftungChecker(), "2,3");
		add(getSlider(), "3,2,3,3");

		getSliderResolutionPanel().setSelectedItem(7);
	}

	public int getColumnCount() {
		return columnCount;
	}

	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}

	public Comparable<String>[] getRowKapazitaetKeys() {
		return rowKapazitaetKeys;
	}

	public void setRowKapazitaetKeys(Comparable<String>[] rowKapazitaetKeys) {
		this.rowKapazitaetKeys = rowKapazitaetKeys;
	}

	public Comparable<String>[] getRowAuslastungKeys() {
		return rowAuslastungKeys;
	}

	public void setRowAuslastungKeys(Comparable<String>[] rowAuslastungKeys) {
		this.rowAuslastungKeys = rowAuslastungKeys;
	}

	public Comparable<String>[] getColumnKeys() {
		return columnKeys;
	}

	public void setColumnKeys(Comparable<String>[] columnKeys) {
		this.columnKeys = columnKeys;
	}

	public List<AdmileoFreeChartUtils.CategoryMarkerInformation> getCategoryMarkerInformationList() {
		return categoryMarkerInformationList;
	}

	public void setCategoryMarkerInformationList(List<AdmileoFreeChartUtils.CategoryMarkerInformation> categoryMarkerInformationList) {
		this.categoryMarkerInformationList = categoryMarkerInformationList;
	}

	public double[][] getDataKapazitaet() {
		return dataKapazitaet;
	}

	public void setDataKapazitaet(double[][] dataKapazitaet) {
		this.dataKapazitaet = dataKapazitaet;
	}

	public double[][] getDataAuslastung() {
		return dataAuslastung;
	}

	public void setDataAuslastung(double[][] dataAuslastung) {
		this.dataAuslastung = dataAuslastung;
	}

	public double getKapazitaetBarWidth() {
		return kapazitaetBarWidth;
	}

	public void setKapazitaetBarWidth(double kapazitaetBarWidth) {
		this.kapazitaetBarWidth = kapazitaetBarWidth;
	}

	public SlidingCategoryDataset getSlidingCategoryDatasetKapazitaet() {
		return slidingCategoryDatasetKapazitaet;
	}

	public void setSlidingCategoryDatasetKapazitaet(SlidingCategoryDataset slidingCategoryDatasetKapazitaet) {
		this.slidingCategoryDatasetKapazitaet = slidingCategoryDatasetKapazitaet;
	}

	public SlidingCategoryDataset getSlidingCategoryDatasetAuslastung() {
		return slidingCategoryDatasetAuslastung;
	}

	public void setSlidingCategoryDatasetAuslastung(SlidingCategoryDataset slidingCategoryDatasetAuslastung) {
		this.slidingCategoryDatasetAuslastung = slidingCategoryDatasetAuslastung;
	}

	private de.belnevex.base.ui.layout.tablelayout.TableLayout getTableLayout() {
		if (tableLayout == null) {
			tableLayout = new de.belnevex.base.ui.layout.tablelayout.TableLayout(new double[][] {{0.0, -2.0, -2.0, -1.0, 0.0}, {0.0, -1.0, -2.0, -2.0, 0.0}});
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	public GesamtkapazitaetEnums.SkalierungEnum getSkalierungEnum() {
		return skalierungEnum;
	}

	public DateUtil getStartdatum() {
		return startdatum;
	}

	public GesamtkapazitaetEnums.DauerInterface getDauer() {
		return dauer;
	}

	public void setSimulationsPlanungsDataCollection(SimulationsPlanungsDataCollection simulationsPlanungsDataCollection) {
		// The old value is kept so that only a real change triggers a rebuild; passing the same
		// collection again leaves the chart as it is.
		final SimulationsPlanungsDataCollection oldSimulationsPlanungsDataCollection = this.simulationsPlanungsDataCollection;
		this.simulationsPlanungsDataCollection = simulationsPlanungsDataCollection;

		if (!ObjectUtils.equals(oldSimulationsPlanungsDataCollection, simulationsPlanungsDataCollection)) {
			// On the first call these values may still be null; then, as when the new collection is
			// null, no data is built and the chart is cleared.
			updateChartModel(getSkalierungEnum(), getStartdatum(), getDauer());
		}
	}

	public SimulationsPlanungsDataCollection getSimulationsPlanungsDataCollection() {
		return simulationsPlanungsDataCollection;
	}

	/**
	 * Left empty: this panel takes its data only from the collection passed to
	 * setSimulationsPlanungsDataCollection, not from a single persistent object.
	 */
	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
	}

	@Override
	public void removeAllEMPSObjectListener() {
	}

	/**
	 * Rebuilds the chart from the keys and arrays of the last createChartData run, so it applies
	 * the current resolution, legend and bar-label settings without recomputing data.
	 */
	@Override
	public void updateChartView() {
		if (getSimulationsPlanungsDataCollection() != null) {
			createAndInsertChart();
		}
	}

	@Override
	public void updateChartModel(GesamtkapazitaetEnums.SkalierungEnum skalierungEnum, DateUtil startdatum, GesamtkapazitaetEnums.DauerInterface dauer) {
		// The parameters are stored even when the chart is cleared, so a later
		// setSimulationsPlanungsDataCollection can build with them.
		this.skalierungEnum = skalierungEnum;
		this.startdatum = startdatum;
		this.dauer = dauer;

		if (getSimulationsPlanungsDataCollection() != null && dauer != null && skalierungEnum != null) {
			createChartData();
			createAndInsertChart();
		}
		else {
			getChartPanel().setChart(null);
		}
	}

	/**
	 * Everything is built in local variables and assigned to the fields only at the end, so the
	 * fields hold either the previous set or a complete new one.
	 */
	private void createChartData() {
		final Locale locale = ((Person) getLauncherInterface().getLoginPerson()).getLocale();

		// Column count and data arrays are sized from the duration; the collection's list must not
		// have more entries than this, or the column index runs past the arrays, and with fewer
		// entries the remaining keys stay null.
		setColumnCount(dauer.getAnzahlWerte());

		final Comparable<String>[] rowKapazitaetKeys = new Comparable[1];
		rowKapazitaetKeys[0] = TranslatorTexteMsm.translate("Kapazität", true);

		final Comparable<String>[] rowAuslastungKeys = new Comparable[1];
		rowAuslastungKeys[0] = TranslatorTexteMsm.translate("Auslasutng", true);

		final Comparable<String>[] columnKeys = new Comparable[getColumnCount()];
		final List<KapazitaetenProTagProElementObject2> kapazitaetenProTagProElementObject = getSimulationsPlanungsDataCollection().getKapazitaetenProTagProElementObjectList();
		for (int i = 0; i < kapazitaetenProTagProElementObject.size(); i++) {
			final DateUtil datum = kapazitaetenProTagProElementObject.get(i).getDatum();
			// Each entry's date becomes a category label formatted by the current scaling in the
			// login person's locale.
			columnKeys[i] = getSkalierungEnum().getLabelTitle(datum, locale);
		}

		final List<AdmileoFreeChartUtils.CategoryMarkerInformation> categoryMarkerInformationList = new ArrayList<>();
		for (KapazitaetenProTagProElementObject2 object : kapazitaetenProTagProElementObject) {
			final AdmileoFreeChartUtils.CategoryMarkerInformation categoryMarkerInformation = AdmileoFreeChartUtils.getCategoryMarkerInformation();
			// Uses the same label as the column key, so each marker lands on its own category.
			categoryMarkerInformation.setKey(getSkalierungEnum().getLabelTitle(object.getDatum(), locale));

			// Weekend, holiday and out-of-order flags are copied only in the day view; in coarser
			// scalings they keep the marker defaults.
			if (GesamtkapazitaetEnums.SkalierungEnum.TAGESANSICHT.equals(getSkalierungEnum())) {
				categoryMarkerInformation.setSamstag(object.isSamstag());
				categoryMarkerInformation.setSonntag(object.isSonntag());
				categoryMarkerInformation.setFeiertag(object.isFeiertag());
				categoryMarkerInformation.setOutOfOrder(object.isOutOfOrder());
			}

			categoryMarkerInformationList.add(categoryMarkerInformation);
		}

		final double[][] dataKapazitaet = new double[rowKapazitaetKeys.length][getColumnCount()];
		int rowIndex = 0;
		int columnIndex = 0;
		// There is one row, so rowIndex is reset to 0 on each pass while columnIndex moves one
		// column per entry.
		for (KapazitaetenProTagProElementObject2 object : getSimulationsPlanungsDataCollection().getKapazitaetenProTagProElementObjectList()) {
			rowIndex = 0;
			long sollAmTag = object.getSollAmTag();
			// A value of -1 is drawn as 0; any other value is divided by 60 to fit the hours axis,
			// e.g. 450 gives 7.5.
			dataKapazitaet[rowIndex++][columnIndex++] = (sollAmTag == -1 ? 0 : (double) sollAmTag / 60);
		}

		final double[][] dataAuslastung = new double[rowAuslastungKeys.length][getColumnCount()];
		// Reset so the workload row starts at column 0 again; rowIndex is reset inside the loop.
		columnIndex = 0;
		for (KapazitaetenProTagProElementObject2 object : getSimulationsPlanungsDataCollection().getKapazitaetenProTagProElementObjectList()) {
			rowIndex = 0;
			long auslastungSumme = object.getAuslastungSumme();
			dataAuslastung[rowIndex++][columnIndex++] = (auslastungSumme == -1 ? 0 : (double) auslastungSumme / 60);
		}

		setRowKapazitaetKeys(rowKapazitaetKeys);
		setRowAuslastungKeys(rowAuslastungKeys);
		setColumnKeys(columnKeys);
		setCategoryMarkerInformationList(categoryMarkerInformationList);
		setDataKapazitaet(dataKapazitaet);
		setDataAuslastung(dataAuslastung);
	}

	private void createAndInsertChart() {
		// Integer.MAX_VALUE stands for showing all columns, so the window widens to the full count
		// and the slider range below becomes 0.
		int sliderResolution = getSliderResolution();
		if (sliderResolution == Integer.MAX_VALUE) {
			sliderResolution = getColumnCount();
		}

		final boolean legend = super.getLegend();

		final String title = "";
		final String categoryAxisLabel = null;
		final String valueAxisLabel = "Stunden";

		// Both datasets use the same column keys, so capacity and workload bars share a category;
		// each key array's length must match the matching dimension of its data array.
		final CategoryDataset datasetKapazitaet = org.jfree.data.general.DatasetUtilities.createCategoryDataset(getRowKapazitaetKeys(), getColumnKeys(), getDataKapazitaet());
		final CategoryDataset datasetAuslastung = org.jfree.data.general.DatasetUtilities.createCategoryDataset(getRowAuslastungKeys(), getColumnKeys(), getDataAuslastung());

		// The window starts at column index 0 and spans
		// sliderResolution columns. The slider range below is getColumnCount() minus this width,
		// which is 0 when the whole range fits.
		final int maxColumnsInSlideWindow = sliderResolution;
		// Both windows start at column 0 with the same width, e.g. 30 columns at resolution 7 give
		// a 7-column window and a slider range of 23.
		setSlidingCategoryDatasetKapazitaet(new SlidingCategoryDataset(datasetKapazitaet, 0, maxColumnsInSlideWindow));
		setSlidingCategoryDatasetAuslastung(new SlidingCategoryDataset(datasetAuslastung, 0, maxColumnsInSlideWindow));

		org.jfree.chart.plot.PlotOrientation orientation = PlotOrientation.VERTICAL;
		final CategoryPlot plot = new org.jfree.chart.plot.CategoryPlot();

		final org.jfree.chart.axis.CategoryAxis categoryAxis = new org.jfree.chart.axis.CategoryAxis(categoryAxisLabel);
		// Leaves 4% of the axis length as gaps between categories.
		categoryAxis.setCategoryMargin(0.04);

		plot.setDomainAxis(categoryAxis);
		plot.setRangeAxis(new org.jfree.chart.axis.NumberAxis(valueAxisLabel));

		// Kapazität
		final org.jfree.chart.renderer.category.BarRenderer renderer_kapazitaet

		= new org.jfree.chart.renderer.category.BarRenderer() {
			private static final long serialVersionUID = 1L;

			// Runs the normal width calculation and saves the result for the workload renderer,
			// which draws after this one.
			@Override
			protected void calculateBarWidth(CategoryPlot plot, Rectangle2D dataArea, int rendererIndex, CategoryItemRendererState state) {
				super.calculateBarWidth(plot, dataArea, rendererIndex, state);
				setKapazitaetBarWidth(state.getBarWidth());
			}
		};

		renderer_kapazitaet.setShadowVisible(false);
		renderer_kapazitaet.setBaseItemLabelsVisible(true);
		// There is only one series, so no space is left between items within a category.
		renderer_kapazitaet.setItemMargin(0);
		renderer_kapazitaet.setSeriesPaint(0, COLOR_KAPAZITAET);

		renderer_kapazitaet.setBaseToolTipGenerator(

		AdmileoFreeChartUtils.createToolTipGenerator(getTranslator(), renderer_kapazitaet, TranslatorTexteMsm.KAPAZITAET(true))

		);

		plot.setDataset(0, getSlidingCategoryDatasetKapazitaet());
		plot.setRenderer(0, renderer_kapazitaet);

		// Auslastung
		final org.jfree.chart.renderer.category.BarRenderer renderer_auslastung

		= new org.jfree.chart.renderer.category.BarRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			protected void calculateBarWidth(CategoryPlot plot, Rectangle2D dataArea, int rendererIndex, CategoryItemRendererState state) {
				super.calculateBarWidth(plot, dataArea, rendererIndex, state);
				// Replaces its own computed width with 60% of the capacity width, e.g. 20 px gives
				// 12 px; with a single series the bar is centred on its category, so it sits
				// inside the capacity bar.
				state.setBarWidth(getKapazitaetBarWidth() - getKapazitaetBarWidth() * 0.4);
			}
		};

		renderer_auslastung.setShadowVisible(false);
		renderer_auslastung.setBaseItemLabelsVisible(true);
		renderer_auslastung.setItemMargin(0);
		renderer_auslastung.setSeriesPaint(0, COLOR_AUSLASTUNG);

		renderer_auslastung.setBaseToolTipGenerator(

		AdmileoFreeChartUtils.createToolTipGenerator(getTranslator(), renderer_auslastung, TranslatorTexteMsm.AUSLASTUNG(true))

		);

		plot.setDataset(1, getSlidingCategoryDatasetAuslastung());
		plot.setRenderer(1, renderer_auslastung);

		// FORWARD draws dataset 0 first, so capacity is initialised and painted before workload.
		// That puts the narrow workload bars on top and makes the saved width current when
		// renderer 1 reads it.
		plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);

		plot.setOrientation(orientation);

		// The JFreeChart is built without a title or legend; configureChartBasics then receives
		// the empty title and the legend setting read from the superclass.
		final JFreeChart freeChart = new JFreeChart(null, null, plot, false);
		AdmileoFreeChartUtils.configureChartBasics(freeChart, title, legend, true, "h");
		// The slider range is the number of columns beyond the window, and both sliding datasets
		// are passed, so one slider moves them in step.
		AdmileoFreeChartUtils.configureChartSlider(getSlider(), getColumnCount() - maxColumnsInSlideWindow, Arrays.asList(getSlidingCategoryDatasetKapazitaet(), getSlidingCategoryDatasetAuslastung()));
		AdmileoFreeChartUtils.configureChartCategoryMarker(freeChart, getCategoryMarkerInformationList());
		// Item labels sit outside the bars, and whether they show follows the bar-label checkbox
		// setting from the superclass.
		AdmileoFreeChartUtils.configureChartBarLabel(freeChart, ItemLabelAnchor.OUTSIDE7, TextAnchor.TOP_LEFT, super.getBalkenbeschriftung());

		// Replaces any previous chart, including the null set when the model had too little input.
		getChartPanel().setChart(freeChart);
	}
}
