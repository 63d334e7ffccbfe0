/*
 * Loads capacity records in the background and draws them as a bar chart with one column per date
 * and two bars per manufacturing process, one for staff capacity and one for machine capacity,
 * both in hours. updateChartModel fetches the list from the data server. Its done step runs
 * createChartData to fill the shared key, data and marker fields, then runs createAndInsertChart.
 * That method reads those fields and wraps the dataset in a sliding window that the slider moves.
 * updateChartView only rebuilds from the stored fields, so it shows data only after a model update
 * has finished.
 */
package de.belnevex.emps.wpm.gui.components.kapazitaet.gesamtkapazitaetProFertigungsverfahren;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.diagramm.freeChart.AdmileoFreeChartUtils;
import de.belnevex.emps.base.ui.diagramm.freeChart.AdmileoFreeChartUtils.CategoryMarkerInformation;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.msm.wpm.DatumKapazitaetObject;
import de.belnevex.emps.server.dataModel.msm.wpm.GesamtkapazitaetEnums.DauerInterface;
import de.belnevex.emps.server.dataModel.msm.wpm.GesamtkapazitaetEnums.SkalierungEnum;
import de.belnevex.emps.server.dataModel.msm.wpm.GesamtkapazitaetTableModelObject;
import de.belnevex.emps.wpm.gui.components.kapazitaet.GesamtkapazitaetChartPanel;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.SlidingCategoryDataset;
import org.jfree.data.general.DatasetUtilities;

public class GesamtkapazitaetProFertigungsverfahrenChartPanel extends GesamtkapazitaetChartPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * Number of date columns, taken from the duration's value count. createAndInsertChart also
	 * uses it as the window width when the resolution means show everything.
	 */
	private int columnCount;
	/**
	 * Holds two labels per process in list order, staff first and machine second. This order must
	 * match the rows of data and the series colours set in createAndInsertChart.
	 */
	private Comparable<String>[] rowKeys;
	private Comparable<String>[] columnKeys;
	private List<CategoryMarkerInformation> categoryMarkerInformationList;
	/**
	 * Capacity in hours, indexed [row][column], with rows in the same order as rowKeys.
	 */
	private double[][] data;
	private SlidingCategoryDataset slidingCategoryDataset;

	/**
	 * Result of the last successful background load. createChartData and createAndInsertChart both
	 * iterate it.
	 */
	private List<GesamtkapazitaetTableModelObject> gesamtkapazitaetTableModelObjects;

	private TableLayout tableLayout;

	public GesamtkapazitaetProFertigungsverfahrenChartPanel(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		// The outer 0.0 tracks are empty borders. The chart spans columns 1 to 3 of the fill row,
		// and the slider takes the fill column across both preferred rows.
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

	public Comparable<String>[] getRowKeys() {
		return rowKeys;
	}

	public void setRowKeys(Comparable<String>[] rowKeys) {
		this.rowKeys = rowKeys;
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

	public double[][] getData() {
		return data;
	}

	public void setData(double[][] data) {
		this.data = data;
	}

	public SlidingCategoryDataset getSlidingCategoryDataset() {
		return slidingCategoryDataset;
	}

	public void setSlidingCategoryDataset(SlidingCategoryDataset slidingCategoryDataset) {
		this.slidingCategoryDataset = slidingCategoryDataset;
	}

	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			// The first array gives the column widths and the second gives the row heights.
			double[][] size = { { 0.0, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL, 0.0 }, { 0.0, TableLayout.FILL, TableLayout.PREFERRED, TableLayout.PREFERRED, 0.0 } };

			tableLayout = new TableLayout(size);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	/**
	 * The panel takes no single object, so this override and the listener override below do
	 * nothing.
	 */
	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {

	}

	@Override
	public void removeAllEMPSObjectListener() {

	}

	@Override
	public void updateChartView() {
		createAndInsertChart();
	}

	@Override
	public void updateChartModel(final SkalierungEnum skalierungEnum, final DateUtil startdatum, final DauerInterface dauer) {
		// doInBackground only fetches the list. done() reads it through get() and then rebuilds
		// the chart data and the chart.
		new AscSwingWorker<List<GesamtkapazitaetTableModelObject>, Void>(getParentWindow(), getTranslator(), null,
				getRootPane()) {

			@Override
			protected List<GesamtkapazitaetTableModelObject> doInBackground() throws Exception {
				return getDataServer().getWerkzeugplanungsManagement().getGesamtkapazitaetTableModelObjects(startdatum,
						dauer, skalierungEnum);
			}

			@Override
			protected void done() {
				try {
					// If the background call fails, the stack trace is printed and the previous
					// list and the current chart stay in place.
					gesamtkapazitaetTableModelObjects = get();

					createChartData(skalierungEnum, startdatum, dauer);
					createAndInsertChart();
				} catch (InterruptedException | ExecutionException e) {
					e.printStackTrace();
				}

				// Runs whether or not the rebuild succeeded.
				super.done();
			}
		}.start();

	}

	private void createChartData(SkalierungEnum skalierungEnum, DateUtil startdatum, DauerInterface dauer) {
		// The logged-in person's locale formats the column labels and the marker keys, so both
		// produce the same text.
		Locale locale = ((Person) getLauncherInterface().getLoginPerson()).getLocale();

		// The column count comes from the duration and not from the list, and it sizes both
		// columnKeys and each data row.
		setColumnCount(dauer.getAnzahlWerte());

		// Allocates two rows per process. With three processes this gives six keys, and row 0 and
		// row 1 both belong to the first process.
		Comparable<String>[] rowKeys = new Comparable[2 * gesamtkapazitaetTableModelObjects.size()];

		int index = 0;
		for (GesamtkapazitaetTableModelObject object : gesamtkapazitaetTableModelObjects) {
			rowKeys[index++] = object.getFertigungsverfahren().getName() + " (" + TranslatorTexteMsm.MITARBEITER(true) + ")";
			rowKeys[index++] = object.getFertigungsverfahren().getName() + " (" + TranslatorTexteMsm.MASCHINE(true) + ")";
		}
		Comparable<String>[] columnKeys = new Comparable[getColumnCount()];
		// The first object's dates label the columns for every process.
		List<DatumKapazitaetObject> datumKapazitaetObjectList = gesamtkapazitaetTableModelObjects.get(0).getDatumKapazitaetObjectList();

		for (index = 0; index < datumKapazitaetObjectList.size(); index++) {
			DateUtil datum = datumKapazitaetObjectList.get(index).getDatum();
			columnKeys[index] = skalierungEnum.getLabelTitle(datum, locale);
		}

		List<CategoryMarkerInformation> categoryMarkerInformationList = new ArrayList<>();

		index = 0;
		for (DatumKapazitaetObject datumKapazitaetObject : datumKapazitaetObjectList) {
			CategoryMarkerInformation categoryMarkerInformation = AdmileoFreeChartUtils.getCategoryMarkerInformation();

			// The key equals the column label, which lets a marker find its category on the axis.
			categoryMarkerInformation.setKey(skalierungEnum.getLabelTitle(datumKapazitaetObject.getDatum(), locale));

			// Weekend and holiday flags are set only in the day view. Other scales keep whatever
			// the new marker object starts with.
			if (SkalierungEnum.TAGESANSICHT.equals(skalierungEnum)) {
				categoryMarkerInformation.setSamstag(datumKapazitaetObject.isSamstag());
				categoryMarkerInformation.setSonntag(datumKapazitaetObject.isSonntag());
				categoryMarkerInformation.setFeiertag(datumKapazitaetObject.isFeiertag());
			}

			categoryMarkerInformationList.add(categoryMarkerInformation);
		}

		double[][] data = new double[rowKeys.length][getColumnCount()];

		// two rows per object: staff capacity and machine capacity, converted from minutes to hours
		int rowIndex = 0;
		for (GesamtkapazitaetTableModelObject object : gesamtkapazitaetTableModelObjects) {
			for (int columnIndex = 0; columnIndex < columnKeys.length; columnIndex++) {

				// Object k fills rows 2k and 2k+1, matching the key order above. For example, 90
				// minutes of staff capacity for the second object becomes 1.5 in row 2.
				data[rowIndex * 2][columnIndex] = object.getDatumKapazitaetObject(columnIndex)
						.getMitarbeiterKapazitaet() / (double) 60;
				data[rowIndex * 2 + 1][columnIndex] = object.getDatumKapazitaetObject(columnIndex)
						.getMaschinenKapazitaet() / (double) 60;
			}
			rowIndex++;
		}

		// The fields are assigned only after all arrays are complete, so the chart never sees a
		// mix of old and new arrays.
		setRowKeys(rowKeys);
		setColumnKeys(columnKeys);
		setCategoryMarkerInformationList(categoryMarkerInformationList);
		setData(data);
	}

	private void createAndInsertChart() {
		// Integer.MAX_VALUE selects the whole range. The window then holds all columns and the
		// slider range becomes 0.
		int sliderResolution = super.getSliderResolution();
		if (sliderResolution == Integer.MAX_VALUE) {
			sliderResolution = getColumnCount();
		}

		boolean legend = super.getLegend();
		String title = String.format(TranslatorTexteMsm.GESAMTKAPAZITAET_PRO_FERTIGUNGSVERFAHREN(true));
		String categoryAxisLabel = null;
		String valueAxisLabel = "Stunden";

		// Builds a new dataset from the stored arrays on each call, so a view update also redraws
		// after the legend or label options change.
		CategoryDataset dataset = DatasetUtilities.createCategoryDataset(getRowKeys(), getColumnKeys(), getData());

		// The visible window starts at column 0 and holds sliderResolution columns. The slider then
		// covers columnCount minus that width. With 30 columns and a window of 7, the slider range
		// is 23.
		int maxColumnsInSlideWindow = sliderResolution;

		setSlidingCategoryDataset(new SlidingCategoryDataset(dataset, 0, maxColumnsInSlideWindow));

		CategoryAxis categoryAxis = new CategoryAxis(categoryAxisLabel);
		// Leaves 4% of the axis as gaps between date groups, while an item margin of 0 below makes
		// the bars inside one date touch.
		categoryAxis.setCategoryMargin(0.04);

		BarRenderer renderer = new BarRenderer();
		renderer.setBaseToolTipGenerator(AdmileoFreeChartUtils.createToolTipGenerator(getTranslator(), renderer, TranslatorTexteMsm.KAPAZITAET(true)));

		renderer.setShadowVisible(false);
		renderer.setBaseItemLabelsVisible(true);
		renderer.setItemMargin(0.0);

		// Series indices follow the row order, and both series of a process get that process's
		// colour, so the staff and machine bars of one process look the same.
		int series = 0;
		for (GesamtkapazitaetTableModelObject object : gesamtkapazitaetTableModelObjects) {
			renderer.setSeriesPaint(series++, object.getFertigungsverfahren().getColor());
			renderer.setSeriesPaint(series++, object.getFertigungsverfahren().getColor());
		}

		CategoryPlot plot = new CategoryPlot();
		plot.setDomainAxis(categoryAxis);
		plot.setRangeAxis(new NumberAxis(valueAxisLabel));
		plot.setDataset(getSlidingCategoryDataset());
		plot.setRenderer(renderer);
		plot.setOrientation(PlotOrientation.VERTICAL);

		// Creates the chart without a title or legend. configureChartBasics then sets the
		// translated title, the legend flag and the unit text.
		JFreeChart freeChart = new JFreeChart(null, null, plot, false);

		AdmileoFreeChartUtils.configureChartBasics(freeChart, title, legend, true, "h");

		AdmileoFreeChartUtils.configureChartSlider(getSlider(), getColumnCount() - maxColumnsInSlideWindow,
				Arrays.asList(getSlidingCategoryDataset()));

		AdmileoFreeChartUtils.configureChartCategoryMarker(freeChart, getCategoryMarkerInformationList());

		AdmileoFreeChartUtils.configureChartBarLabel(freeChart, super.getBalkenbeschriftung());

		// Each call replaces the whole chart with a new sliding dataset that starts at column 0.
		getChartPanel().setChart(freeChart);
	}

}
