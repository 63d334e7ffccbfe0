/*
 * Draws a grouped stacked bar chart of costs per booking period, with one category per table entry
 * and, for each account class, a plan, an actual and a forecast series. setTableModel triggers
 * updateChartModel. That method first fills the row keys, column keys and value arrays from the
 * model in createChartData, then builds the dataset, renderer and plot from those fields in
 * createAndInsertChart. updateChartView repeats only the second step and reuses the stored arrays.
 * A SlidingCategoryDataset limits how many periods are shown at once, and a slider moves that
 * window.
 */
package de.belnevex.emps.kap.view.dialog.diagram;

import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.diagramm.freeChart.AdmileoFreeChartPanel;
import de.belnevex.emps.base.ui.diagramm.freeChart.AdmileoFreeChartUtils;
import de.belnevex.emps.base.ui.diagramm.freeChart.AdmileoFreeChartUtils.CategoryMarkerInformation;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteKap;
import de.belnevex.emps.projectbase.kap.uebersicht.UebersichtTableEntry;
import de.belnevex.emps.projectbase.kap.uebersicht.UebersichtTableModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKontoKlasse;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.GroupedStackedBarRenderer;
import org.jfree.data.KeyToGroupMap;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.category.SlidingCategoryDataset;

public class DiagramPanel extends AdmileoFreeChartPanel {

	private static final long serialVersionUID = 2320606141021749689L;

	private TableLayout tableLayout;
	private UebersichtTableModel tableModel;
	private int columnCount;
	private Comparable<String>[] rowKeysPlan;
	private Comparable<String>[] rowKeysIst;
	private Comparable<String>[] rowKeysPrognose;
	private Comparable<String>[] columnKeys;
	private List<CategoryMarkerInformation> categoryMarkerInformationList;
	private double[][] dataPlan;
	private double[][] dataIst;
	private double[][] dataPrognose;
	private SlidingCategoryDataset slidingCategoryDataset;


	/**
	 * Layout constraints give start column, start row, end column and end row. The chart spans
	 * columns 1 to 3 in the fill row. The resolution chooser and legend checker take columns 1 to
	 * 2 of the two preferred rows below it, and the slider fills column 3 beside them. Selecting
	 * 12 opens the chart with a twelve-period window.
	 */
	public DiagramPanel(Window windowAnce, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(windowAnce, moduleInterface, launcherInterface);

		setLayout(getTableLayout());
		add(getChartPanel(), "1,1,3,1");
		add(getSliderResolutionPanel(), "1,2,2,2");
		add(getLegendChecker(), "1,3,2,3");
		add(getSlider(), "3,2,3,3");
		getSlider().setPaintTicks(false);
		getSlider().setPaintLabels(false);
		
		getChartPanel().setBorder(new CaptionBorder(TranslatorTexteKap.KOSTENANFALL_DIAGRAMM(true)));

		getSliderResolutionPanel().setSelectedItem(12);
	}

	/**
	 * Creates a model on first use when none has been set, so the data methods never receive null.
	 */
	private UebersichtTableModel getTableModel() {
		if (tableModel == null) {
			tableModel = new UebersichtTableModel(getLauncherInterface());
		}
		return tableModel;
	}

	/**
	 * Replaces the model reference and at once recomputes both data and chart.
	 */
	public void setTableModel(UebersichtTableModel tableModel) {
		this.tableModel = tableModel;
		updateChartModel();
	}

	/**
	 * Gives one period per table entry, in table order, or an empty list when the model has no
	 * entries.
	 */
	private List<BuchungsPeriode> getBuchungsPerioden() {
		if (getTableModel().isEmpty()) {
			return Collections.emptyList();
		}
		return getTableModel().stream()
				.map(tableEntry -> tableEntry.getBuchungsPeriode())
				.collect(Collectors.toList());
	}

	private List<SKontoKlasse> getSKontoKlassen() {
		return getTableModel().getSKontoKlassen();
	}

	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			// Outer rows and columns of size 0 frame the content.
			double size[][] = { { 0.0, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL, 0.0 },
					{ 0.0, TableLayout.FILL, TableLayout.PREFERRED, TableLayout.PREFERRED, 0.0 } };
			tableLayout = new TableLayout(size);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}
	
	public int getColumnCount() {
		return columnCount;
	}

	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}

	public Comparable<String>[] getRowKeysPlan() {
		return rowKeysPlan;
	}
	
	public void setRowKeysPlan(Comparable<String>[] rowKeysPlan) {
		this.rowKeysPlan = rowKeysPlan;
	}

	public Comparable<String>[] getRowKeysIst() {
		return rowKeysIst;
	}
	
	public void setRowKeysIst(Comparable<String>[] rowKeysIst) {
		this.rowKeysIst = rowKeysIst;
	}

	public Comparable<String>[] getRowKeysPrognose() {
		return rowKeysPrognose;
	}

	public void setRowKeysPrognose(Comparable<String>[] rowKeysPrognose) {
		this.rowKeysPrognose = rowKeysPrognose;
	}

	public Comparable<String>[] getColumnKeys() {
		return columnKeys;
	}

	public void setColumnKeys(Comparable<String>[] columnKeys) {
		this.columnKeys = columnKeys;
	}

	public List<CategoryMarkerInformation> getCategoryMarkerInformationList() {
		return categoryMarkerInformationList;
	}

	public void setCategoryMarkerInformationList(List<CategoryMarkerInformation> categoryMarkerInformationList) {
		this.categoryMarkerInformationList = categoryMarkerInformationList;
	}

	public double[][] getDataPlan() {
		return dataPlan;
	}

	public void setDataPlan(double[][] dataPlan) {
		this.dataPlan = dataPlan;
	}

	public double[][] getDataIst() {
		return dataIst;
	}

	public void setDataIst(double[][] dataIst) {
		this.dataIst = dataIst;
	}

	public double[][] getDataPrognose() {
		return dataPrognose;
	}

	public void setDataPrognose(double[][] dataPrognose) {
		this.dataPrognose = dataPrognose;
	}

	public SlidingCategoryDataset getSlidingCategoryDatasetPlan() {
		return slidingCategoryDataset;
	}

	public void setSlidingCategoryDataset(SlidingCategoryDataset slidingCategoryDataset) {
		this.slidingCategoryDataset = slidingCategoryDataset;
	}

	/**
	 * Window sizes of 3, 6 or 12 periods, plus one text option. createAndInsertChart treats a
	 * resolution of Integer.MAX_VALUE as all columns.
	 */
	@Override
	protected Object[] getSliderResolutionOptions() {
		return new Object[] { 3, 6, 12, "Alle" };
	}

	/**
	 * Rebuilds only the chart, from the arrays last stored by createChartData, without reading the
	 * model again.
	 */
	public void updateChartView() {
		createAndInsertChart();
	}

	/**
	 * The data step must come first, because createAndInsertChart reads the arrays it stores.
	 */
	public void updateChartModel() {
		createChartData();
		createAndInsertChart();
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject emps) {}
	@Override
	public void removeAllEMPSObjectListener() {}

	/**
	 * With an empty model this returns at once and keeps the previous arrays. createAndInsertChart
	 * checks the same condition and clears the chart, so stale arrays are not drawn.
	 */
	private void createChartData() {
		
		if (getTableModel().isEmpty())
			return;
		
		setColumnCount(getTableModel().size());

		// create datasets
		Comparable<String> rowKeys[] =  new Comparable[getSKontoKlassen().size()];
		Comparable<String> rowKeys2[] =  new Comparable[getSKontoKlassen().size()];
		Comparable<String> rowKeys3[] =  new Comparable[getSKontoKlassen().size()];
		// Each class gets three row keys, built from its name plus a translated suffix, at the
		// same index i in all three arrays. These strings must match the keys mapped to groups in
		// createAndInsertChart.
		int i = 0;
		for (final SKontoKlasse object : getSKontoKlassen()){
			rowKeys[i] = object.getName()+ " (" + TranslatorTexteKap.PLANKOSTEN_VERTEILT(true) + ")";
			rowKeys2[i] = object.getName() + " (" + TranslatorTexteKap.ISTKOSTEN(true) + ")";
			rowKeys3[i++] = object.getName() + " (" + TranslatorTexteKap.PROGNOSE(true) + ")";
		}
		// There is one column key per table entry, taken from the period's toString. If two
		// periods print the same, they share one category, and the later values overwrite the
		// earlier ones in the dataset.
		Comparable<String> columnKeys[] = new Comparable[getColumnCount()];
		for (i = 0; i < getTableModel().size(); i++) {
			columnKeys[i] = getTableModel().get(i).getBuchungsPeriode().toString();
		}

		// There is one marker per period, keyed by the same string as the column key, so each
		// marker lines up with its category.
		List<CategoryMarkerInformation> categoryMarkerInformationList = new ArrayList<>();
		i = 0;
		for (UebersichtTableEntry tableEntry : getTableModel()) {
			CategoryMarkerInformation categoryMarkerInformation = AdmileoFreeChartUtils.getCategoryMarkerInformation();
			categoryMarkerInformation.setKey(tableEntry.getBuchungsPeriode().toString());
			categoryMarkerInformationList.add(categoryMarkerInformation);
		}

		// Arrays are indexed [row][column]: row is the account class index and column the table
		// entry index. For example, dataIst[1][0] is the actual cost of the second class in the
		// first period.
		double[][] dataPlan = new double[rowKeys.length][getColumnCount()];
		double[][] dataIst = new double[rowKeys2.length][getColumnCount()];
		double[][] dataPrognose = new double[rowKeys3.length][getColumnCount()];
		for (int column = 0; column < columnKeys.length; column++) {
			for (int row = 0; row < rowKeys.length; row++) {
				dataPlan[row][column] = getTableModel().get(column).getPlankosten(getSKontoKlassen().get(row));
				dataIst[row][column] = getTableModel().get(column).getIstkosten(getSKontoKlassen().get(row));
				dataPrognose[row][column] = getTableModel().get(column).getPrognGesamtkosten(getSKontoKlassen().get(row));
			}
		}

		// Fields are assigned only after every array is complete, so an exception while reading
		// costs leaves the previous set untouched.
		setRowKeysPlan(rowKeys);
		setRowKeysIst(rowKeys2);
		setRowKeysPrognose(rowKeys3);
		setColumnKeys(columnKeys);
		setCategoryMarkerInformationList(categoryMarkerInformationList);
		setDataPlan(dataPlan);
		setDataIst(dataIst);
		setDataPrognose(dataPrognose);
	}

	/**
	 * With an empty model the chart is removed and nothing else is built. This also keeps a panel
	 * that never had data from reading its null key arrays.
	 */
	private void createAndInsertChart() {
		if (getTableModel().isEmpty()) {
			getChartPanel().setChart(null);
			return;
		}

		// create slider
		int maxColumnsInSlideWindow = super.getSliderResolution();
		// A resolution of Integer.MAX_VALUE widens the window to every column, so 24 periods would
		// all be shown at once.
		if (maxColumnsInSlideWindow == Integer.MAX_VALUE) {
			maxColumnsInSlideWindow = getColumnCount();
		}

		// create chart basics
		boolean displayLegend = super.getLegend();
		String title = "";
		String xAxisLabel = null;
		String yAxisLabel = null;

		// create the data set
		DefaultCategoryDataset defaultCategoryDataset = new DefaultCategoryDataset();
		// For the first column, all plan rows are added, then all actual rows, then all forecast
		// rows, which fixes the series order. With two classes, the plan series are 0 and 1,
		// actual 2 and 3, forecast 4 and 5. The renderer indices below rely on this order.
		for (int column = 0; column < getColumnKeys().length; column++) {
			for (int row = 0; row < getRowKeysPlan().length; row++) {
				defaultCategoryDataset.addValue(getDataPlan()[row][column], getRowKeysPlan()[row], getColumnKeys()[column]);
			}
			for (int row = 0; row < getRowKeysIst().length; row++) {
				defaultCategoryDataset.addValue(getDataIst()[row][column], getRowKeysIst()[row], getColumnKeys()[column]);
			}
			for (int row = 0; row < getRowKeysPrognose().length; row++) {
				defaultCategoryDataset.addValue(getDataPrognose()[row][column], getRowKeysPrognose()[row], getColumnKeys()[column]);
			}
		}

		// The view starts at the first column and shows at most maxColumnsInSlideWindow columns.
		// The plot uses this view, not the full dataset.
		setSlidingCategoryDataset(new SlidingCategoryDataset(defaultCategoryDataset, 0, maxColumnsInSlideWindow));

		// create the domain axis
		CategoryAxis domainAxis = new CategoryAxis(xAxisLabel);
		domainAxis.setCategoryMargin(0.04);

		// create renderer
		GroupedStackedBarRenderer renderer = new GroupedStackedBarRenderer();
		// Series not mapped explicitly fall into the default group Plan. Each class's three series
		// are mapped to the groups Plan, Ist and Prognose, which the renderer draws as separate
		// stacks within each period.
		KeyToGroupMap keyToGroupMap = new KeyToGroupMap("Plan");
		
		int counter = 0;

		for (SKontoKlasse object : getSKontoKlassen()) {
			String rowKeyName =object.getName();
		
			//Plan
			Color color = object.getColor();
			// i, j and k repeat the series indices from the dataset order: the class position
			// counter plus 0, n or 2n, where n is the number of classes. With n = 3, the second
			// class uses 1, 4 and 7.
			int i = counter;
			// Equal colours at both ends of the GradientPaint give a uniform fill.
			renderer.setSeriesPaint(i, new GradientPaint(0.0f, 0.0f, color, 0.0f, 0.0f, color));
			renderer.setSeriesToolTipGenerator(i, AdmileoFreeChartUtils.createToolTipGenerator(getTranslator(), renderer, TranslatorTexteKap.PLANKOSTEN_VERTEILT(true)));
			keyToGroupMap.mapKeyToGroup(rowKeyName + " (" + TranslatorTexteKap.PLANKOSTEN_VERTEILT(true) + ")", "Plan");

			// IST
			Color colorIst = object.getColor();
			int j= counter + getSKontoKlassen().size();
			renderer.setSeriesPaint(j, new GradientPaint(0.0f, 0.0f, colorIst, 0.0f, 0.0f, colorIst));
			renderer.setSeriesToolTipGenerator(j, AdmileoFreeChartUtils.createToolTipGenerator(getTranslator(), renderer, TranslatorTexteKap.ISTKOSTEN(true)));
			keyToGroupMap.mapKeyToGroup(rowKeyName + " (" + TranslatorTexteKap.ISTKOSTEN(true) + ")", "Ist");

			// Prognose
			Color colorPrognose = object.getColorBrighter();
			int k = counter + (getSKontoKlassen().size() * 2);
			renderer.setSeriesPaint(k, new GradientPaint(0.0f, 0.0f, colorPrognose, 0.0f, 0.0f, colorPrognose));
			renderer.setSeriesToolTipGenerator(k, AdmileoFreeChartUtils.createToolTipGenerator(getTranslator(), renderer, TranslatorTexteKap.PROGNOSE(true)));
			keyToGroupMap.mapKeyToGroup(rowKeyName + " (" + TranslatorTexteKap.PROGNOSE(true) + ")", "Prognose");
			counter ++;
		}
		renderer.setSeriesToGroupMap(keyToGroupMap);
		renderer.setShadowVisible(false);
		// An item margin of 0 removes the gaps between the bars within one category.
		renderer.setBaseItemLabelsVisible(true);
		renderer.setItemMargin(0);

		CategoryPlot plot = new CategoryPlot();
		plot.setDomainAxis(domainAxis);
		plot.setRangeAxis(new NumberAxis(yAxisLabel));
		plot.setDataset(getSlidingCategoryDatasetPlan());
		plot.setRenderer(renderer);
		plot.setOrientation(PlotOrientation.VERTICAL);

		// The chart is created here without title or legend. configureChartBasics then receives
		// the empty title, the legend flag and a euro sign.
		JFreeChart chart = new JFreeChart(null, null, plot, false);

		AdmileoFreeChartUtils.configureChartBasics(chart, title, displayLegend, true, "\u20ac");

		// Configure slider
		AdmileoFreeChartUtils.configureChartSlider(getSlider(), getColumnCount() - maxColumnsInSlideWindow, Arrays.asList(new SlidingCategoryDataset[] { getSlidingCategoryDatasetPlan() } ));

		// Configure markings	
		AdmileoFreeChartUtils.configureChartCategoryMarker(chart, getCategoryMarkerInformationList());

		// Configure bar labels
		AdmileoFreeChartUtils.configureChartBarLabel(chart, super.getBalkenbeschriftung());
		
		// STANDARD category label positions are applied to the domain axis after the chart is
		// placed in the panel.
		getChartPanel().setChart(chart);
		domainAxis.setCategoryLabelPositions(CategoryLabelPositions.STANDARD);
	}
}
