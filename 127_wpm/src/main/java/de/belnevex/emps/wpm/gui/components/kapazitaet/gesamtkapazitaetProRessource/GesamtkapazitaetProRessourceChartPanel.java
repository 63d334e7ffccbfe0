/*
 * Shows total capacity per resource as a vertical bar chart, with a slider that moves a window
 * over the date columns. updateChartModel loads the rows on a background worker. Its done step
 * passes them through createChartData, which fills the row-key, column-key, marker and hours
 * fields. createAndInsertChart then builds a new chart from those fields. updateChartView only
 * repeats that last step, so it relies on the fields from an earlier load.
 */
package de.belnevex.emps.wpm.gui.components.kapazitaet.gesamtkapazitaetProRessource;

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

public class GesamtkapazitaetProRessourceChartPanel extends GesamtkapazitaetChartPanel{

	private static final long serialVersionUID = 1L;

	/**
	 * Number of date columns, taken from the dauer's value count; also the window width when the
	 * resolution is Integer.MAX_VALUE, and the base for the slider range.
	 */
	private int columnCount;

	private Comparable<String>[] rowKeys;
	private Comparable<String>[] columnKeys;
	private List<CategoryMarkerInformation> categoryMarkerInformationList;
	/**
	 * Hours matrix indexed [row][column]; rows follow the order of
	 * gesamtkapazitaetTableModelObjects and rowKeys, columns follow columnKeys.
	 */
	private double[][] data;

	private SlidingCategoryDataset slidingCategoryDataset;

	/**
	 * Rows from the last successful load; their order fixes row order in the dataset and series
	 * order for the bar colours.
	 */
	private List<GesamtkapazitaetTableModelObject> gesamtkapazitaetTableModelObjects;

	private TableLayout tableLayout;

	public GesamtkapazitaetProRessourceChartPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		setLayout(getTableLayout());
		// The chart spans columns 1 to 3 in the fill row; the slider spans column 3 over rows 2
		// and 3, beside the resolution panel and the two checkboxes.
		add(getChartPanel(), "1,1,3,1");
		add(getSliderResolutionPanel(), "1,2,2,2");
		add(getLegendChecker(), "1,3");
		add(getBalkenbeschriftungChecker(), "2,3");
		add(getSlider(), "3,2,3,3");

		getSliderResolutionPanel().setSelectedItem(7);
	}

	public int getColumnCount() {
		return this.columnCount;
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

	public void setCategoryMarkerInformationList(
			List<CategoryMarkerInformation> categoryMarkerInformationList) {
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

	public void setSlidingCategoryDataset(
			SlidingCategoryDataset slidingCategoryDataset) {
		this.slidingCategoryDataset = slidingCategoryDataset;
	}

	private TableLayout getTableLayout() {
		if(tableLayout == null) {
			// Zero-width border columns and rows pad the grid; the fill column takes the slider
			// and the fill row takes the chart.
			tableLayout = new TableLayout(new double[][] { {0, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL, 0},
					{0, TableLayout.FILL, TableLayout.PREFERRED, TableLayout.PREFERRED, 0} });
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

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
	public void updateChartModel(SkalierungEnum skalierungEnum,
			DateUtil startdatum, DauerInterface dauer) {
		// The query runs off the event thread; done runs on it, so the chart is built there.
		new AscSwingWorker<List<GesamtkapazitaetTableModelObject>, Void>(getParentWindow(), getTranslator(), null, getRootPane()) {
			@Override
			protected List<GesamtkapazitaetTableModelObject> doInBackground() throws Exception {
				return getDataServer().getWerkzeugplanungsManagement().getGesamtkapazitaetProRessourceTableModelObjects(startdatum, dauer, skalierungEnum);
			}

			@Override
			protected void done() {
				try {
					// On failure the old list and the current chart stay in place.
					gesamtkapazitaetTableModelObjects = get();
					// The chart data must be rebuilt before createAndInsertChart, because the
					// chart reads only the fields that createChartData sets.
					createChartData(skalierungEnum, startdatum, dauer);

					createAndInsertChart();
				} catch (InterruptedException | ExecutionException e) {
					e.printStackTrace();
				}

				// Runs after both success and a caught failure.
				super.done();
			}
		}.start();
	}

	/**
	 * Expects a non-empty list: on an empty list get(0) throws IndexOutOfBoundsException, which
	 * the catch in done does not handle.
	 */
	private void createChartData(SkalierungEnum skalierungEnum, DateUtil startdatum, DauerInterface dauer) {
		Locale locale = ((Person)getLauncherInterface().getLoginPerson()).getLocale();

		setColumnCount(dauer.getAnzahlWerte());

		Comparable<String>rowKeys[] = new Comparable[gesamtkapazitaetTableModelObjects.size()];
		int index = 0;
		for (GesamtkapazitaetTableModelObject object : gesamtkapazitaetTableModelObjects) {
			// Each row is labelled "process name (holder name)", and that label is also the series
			// key.
			rowKeys[index++] = object.getFertigungsverfahren().getName() + " (" + object.getFertigungsverfahrenBeinhalter().getName() + ")";
		}

		Comparable<String>columnKeys[] = new Comparable[getColumnCount()];
		// The first row's date list supplies every column label, so all rows are read by the same
		// column index against these dates.
		List<DatumKapazitaetObject> datumKapazitaetObjectList = gesamtkapazitaetTableModelObjects.get(0).getDatumKapazitaetObjectList();
		for (index = 0; index < datumKapazitaetObjectList.size(); index++) {
			DateUtil datum = datumKapazitaetObjectList.get(index).getDatum();
			columnKeys[index] = skalierungEnum.getLabelTitle(datum, locale);
		}

		List<CategoryMarkerInformation> categoryMarkerInformationList = new ArrayList<CategoryMarkerInformation>();
		index = 0;
		for (DatumKapazitaetObject datumKapazitaetObject : datumKapazitaetObjectList) {
			CategoryMarkerInformation categoryMarkerInformation = AdmileoFreeChartUtils.getCategoryMarkerInformation();
			categoryMarkerInformation.setKey(skalierungEnum.getLabelTitle(datumKapazitaetObject.getDatum(), locale));

			// Weekend and holiday flags are set only in day view; in other scalings the markers
			// carry only their key.
			if(SkalierungEnum.TAGESANSICHT.equals(skalierungEnum)) {
				categoryMarkerInformation.setSamstag(datumKapazitaetObject.isSamstag());
				categoryMarkerInformation.setSonntag(datumKapazitaetObject.isSonntag());
				categoryMarkerInformation.setFeiertag(datumKapazitaetObject.isFeiertag());
			}

			categoryMarkerInformationList.add(categoryMarkerInformation);
		}

		// Kapazitaet in Minuten, Darstellung in Stunden
		double[][] data = new double[rowKeys.length][getColumnCount()];
		int rowIndex = 0;
		for(GesamtkapazitaetTableModelObject object : gesamtkapazitaetTableModelObjects) {
			for(int columnIndex = 0; columnIndex < columnKeys.length; columnIndex++) {
				DatumKapazitaetObject datumKapazitaetObject = object.getDatumKapazitaetObject(columnIndex);
				// Person holders show employee capacity and all other holders show machine
				// capacity; for example, 90 minutes becomes 1.5 hours.
				if( object.getFertigungsverfahrenBeinhalter() instanceof Person) {
					data[rowIndex][columnIndex] = datumKapazitaetObject.getMitarbeiterKapazitaet() / 60.0;
				} else {
					data[rowIndex][columnIndex] = datumKapazitaetObject.getMaschinenKapazitaet() / 60.0;
				}
			}
			rowIndex++;
		}

		// The fields are set only at the end, so an exception earlier in this method leaves the
		// previous chart data unchanged.
		setRowKeys(rowKeys);
		setColumnKeys(columnKeys);
		setCategoryMarkerInformationList(categoryMarkerInformationList);
		setData(data);
	}

	private void createAndInsertChart() {
		int sliderResolution = super.getSliderResolution();
		// Integer.MAX_VALUE means that all columns are shown: the window equals columnCount and
		// the slider range becomes 0.
		if (sliderResolution == Integer.MAX_VALUE){
			sliderResolution = getColumnCount();
		}
		boolean legend = super.getLegend();
		String title = String.format(TranslatorTexteMsm.GESAMTKAPAZITAET_PRO_RESSOURCE(true));
		String categoryAxisLabel = null;
		String valueAxisLabel = "Stunden";

		CategoryDataset dataset = DatasetUtilities.createCategoryDataset(getRowKeys(), getColumnKeys(),
						getData());

		int maxColumnsInSlideWindow = sliderResolution;

		// The view starts at column 0 with a window as wide as the resolution: with 30 columns
		// and resolution 7 columns 0 to 6 are shown.
		setSlidingCategoryDataset(new SlidingCategoryDataset(dataset, 0, maxColumnsInSlideWindow));

		CategoryAxis categoryAxis = new CategoryAxis(categoryAxisLabel);
		categoryAxis.setCategoryMargin(0.04);

		BarRenderer renderer = new BarRenderer();
		renderer.setBaseToolTipGenerator(AdmileoFreeChartUtils.createToolTipGenerator(getTranslator(), renderer, TranslatorTexteMsm.KAPAZITAET(true)));
		renderer.setShadowVisible(false);
		renderer.setItemMargin(0.0);

		// Series indexes match row order, so the bar for row i takes the colour of that row's
		// process.
		int series = 0;
		for(GesamtkapazitaetTableModelObject object : gesamtkapazitaetTableModelObjects) {
			renderer.setSeriesPaint(series++, object.getFertigungsverfahren().getColor());
		}

		CategoryPlot plot = new CategoryPlot();
		plot.setDomainAxis(categoryAxis);
		plot.setRangeAxis(new NumberAxis(valueAxisLabel));
		plot.setDataset(getSlidingCategoryDataset());
		plot.setRenderer(renderer);
		plot.setOrientation(PlotOrientation.VERTICAL);

		// The title is null and the legend is off here; configureChartBasics applies the
		// translated title and the legend checkbox state afterwards.
		JFreeChart freeChart = new JFreeChart(null, null, plot, false);
		AdmileoFreeChartUtils.configureChartBasics(freeChart, title, legend, true, "h");
		// The slider maximum is the last window start: with 30 columns and a window of 7 it is 23,
		// which shows columns 23 to 29.
		AdmileoFreeChartUtils.configureChartSlider(getSlider(), getColumnCount()-maxColumnsInSlideWindow, Arrays.asList(getSlidingCategoryDataset()));
		AdmileoFreeChartUtils.configureChartCategoryMarker(freeChart, getCategoryMarkerInformationList());
		AdmileoFreeChartUtils.configureChartBarLabel(freeChart, super.getBalkenbeschriftung());

		// Each call replaces the whole chart in the panel rather than updating the old one.
		getChartPanel().setChart(freeChart);
	};
}
