/*
 * Shows, for the object passed to setObject when it is a Fertigungsverfahren, a chart of hours per
 * date column as two stacked bar datasets on one category plot: a Kapazitaet series set and a
 * narrower Auslastung series set. Both are viewed through sliding windows driven by a slider.
 * updateChartModel fetches a GesamtkapazitaetTableModelObject in the background and then either
 * clears the chart or runs createChartData followed by createAndInsertChart. createChartData turns
 * the model into key arrays, marker data and hour matrices held in fields. createAndInsertChart
 * turns those into datasets and the chart, and writes the renderers' series paints back into the
 * model so tooltips and the click text can show matching colour swatches. Clicking a bar sends
 * both tooltips for that column, joined, to the EditorListener.
 */
package de.belnevex.emps.wpm.gui.components.kapazitaet.auslastungProFertigungsverfahren;

import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.diagramm.freeChart.AdmileoFreeChartUtils;
import de.belnevex.emps.base.ui.diagramm.freeChart.AdmileoFreeChartUtils.CategoryMarkerInformation;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.msm.Fertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.DatumKapazitaetObject;
import de.belnevex.emps.server.dataModel.msm.wpm.GesamtkapazitaetEnums;
import de.belnevex.emps.server.dataModel.msm.wpm.GesamtkapazitaetEnums.DauerInterface;
import de.belnevex.emps.server.dataModel.msm.wpm.GesamtkapazitaetEnums.SkalierungEnum;
import de.belnevex.emps.server.dataModel.msm.wpm.GesamtkapazitaetTableModelObject;
import de.belnevex.emps.server.dataModel.msm.wpm.MinutenProWerkzeugProjektelement;
import de.belnevex.emps.wpm.gui.components.kapazitaet.GesamtkapazitaetChartPanel;

import java.awt.Paint;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.labels.CategorySeriesLabelGenerator;
import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.StackedBarRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.SlidingCategoryDataset;
import org.jfree.data.general.DatasetUtilities;

public class PlanungProFertigungsverfahrenChartPanel
		extends GesamtkapazitaetChartPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Receives the HTML text shown for the current bar selection; set once here and never
	 * replaced.
	 */
	private final EditorListener editorListener;
	/**
	 * Number of date columns, taken from dauer.getAnzahlWerte() in createChartData. It sizes the
	 * column arrays and bounds the slider range.
	 */
	private int columnCount;
	/**
	 * Row keys are id values turned into strings, in the same order as the model's lists, so row
	 * index n in a matrix and in the dataset refers to list element n.
	 */
	private Comparable<String>[] rowKeysKapazitaet;
	private Comparable<String>[] rowKeysAuslastung;
	private Comparable<String>[] columnKeys;
	private List<CategoryMarkerInformation> categoryMarkerInformationList;
	/**
	 * Hours per row and column (rows x columnCount), filled from minutes divided by 60.
	 */
	private double[][] dataKapazitaet;
	private double[][] dataAuslastung;
	/**
	 * Rebuilt on every createAndInsertChart and reset to null when a load returns no usable model.
	 */
	private SlidingCategoryDataset slidingCategoryDatasetKapazitaet;
	private SlidingCategoryDataset slidingCategoryDatasetAuslastung;
	/**
	 * Null means the next background load returns null and the chart is cleared. setObject sets
	 * it, and the clearing branch in done() resets it.
	 */
	private Fertigungsverfahren fertigungsverfahren;
	/**
	 * Shared by chart building, the paint pass and tooltips. It is null after a failed or empty
	 * load, and createAndInsertChart dereferences it, so it must be non-null before that method
	 * runs.
	 */
	private GesamtkapazitaetTableModelObject gesamtkapazitaetTableModelObject;
	private ChartMouseListener chartMouseListener;
	private TableLayout tableLayout;
	private CategorySeriesLabelGenerator legendItemGenerator;

	public PlanungProFertigungsverfahrenChartPanel(Window owner, ModuleInterface module, LauncherInterface launcher, EditorListener editorListener) {
		super(owner, module, launcher);
		this.editorListener = editorListener;

		// Layout cells are "column,row" or "col1,row1,col2,row2". The chart spans columns 1 to 2
		// of row 1, the resolution panel and legend checker stack in column 1, and the slider
		// spans rows 2 to 3 of column 2.
		setLayout(getTableLayout());
		add(getChartPanel(), "1,1,2,1");
		add(getSliderResolutionPanel(), "1,2");
		add(getLegendChecker(), "1,3");
		add(getSlider(), "2,2,2,3");

		// Preselects an item of the resolution panel before any chart exists; createAndInsertChart
		// later reads the choice through getSliderResolution.
		getSliderResolutionPanel().setSelectedItem(7);
		getChartPanel().addChartMouseListener(getChartMouseListener());
	}

	public EditorListener getEditorListener() {
		return editorListener;
	}

	public int getColumnCount() {
		return columnCount;
	}

	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}

	public Comparable<String>[] getRowKeysKapazitaet() {
		return rowKeysKapazitaet;
	}

	public void setRowKeysKapazitaet(Comparable<String>[] rowKeysKapazitaet) {
		this.rowKeysKapazitaet = rowKeysKapazitaet;
	}

	public Comparable<String>[] getRowKeysAuslastung() {
		return rowKeysAuslastung;
	}

	public void setRowKeysAuslastung(Comparable<String>[] rowKeysAuslastung) {
		this.rowKeysAuslastung = rowKeysAuslastung;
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

	/**
	 * Created lazily. Column and row 0 and the last column and row have size 0, so real content
	 * starts at index 1. Row 1 fills the remaining height for the chart, and rows 2 and 3 take
	 * their preferred heights.
	 */
	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			tableLayout = new TableLayout(new double[][] {
					{ 0, TableLayout.PREFERRED, TableLayout.FILL, 0 },
					{ 0, TableLayout.FILL, TableLayout.PREFERRED, TableLayout.PREFERRED, 0 }
			});
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}

		return tableLayout;
	}

	/**
	 * Created lazily and shared. A click on anything other than a CategoryItemEntity (title, axis,
	 * empty area) passes null, which puts the default prompt back.
	 */
	private ChartMouseListener getChartMouseListener() {
		if (chartMouseListener == null) {
			chartMouseListener = new ChartMouseListener() {

				@Override
				public void chartMouseMoved(ChartMouseEvent event) { }

				@Override
				public void chartMouseClicked(ChartMouseEvent event) {
					ChartEntity entity = event.getEntity();
					CategoryItemEntity categoryItemEntity = null;

					if (entity instanceof CategoryItemEntity) {
						categoryItemEntity = (CategoryItemEntity) entity;
					}

					refillSelectionOutputArea(categoryItemEntity);
				}
			};
		}

		return chartMouseListener;
	}

	/**
	 * Always writes the default text first, so a click without a bar or without a loaded model
	 * leaves only the prompt. For a bar, the Kapazitaet tooltip has its closing </html> turned
	 * into two line breaks and the Auslastung tooltip loses its opening <html>. Concatenated, they
	 * form one HTML document with both sections for the clicked column.
	 */
	private void refillSelectionOutputArea(CategoryItemEntity categoryItemEntity) {
		getEditorListener().textChanged(getDefaultText());

		if (categoryItemEntity != null && gesamtkapazitaetTableModelObject != null) {
			// The column index is looked up by key in the clicked entity's dataset, a sliding
			// dataset, so it is relative to the visible window. getToolTipForBar adds the window
			// start back.
			int columnIndex = categoryItemEntity.getDataset().getColumnIndex(categoryItemEntity.getColumnKey());
			String text = getToolTipForBar(categoryItemEntity.getDataset(), columnIndex, true);
			text = text.replace("</html>", "<br><br>");

			String text2 = getToolTipForBar(categoryItemEntity.getDataset(), columnIndex, false);
			text2 = text2.replace("<html>", "");
			text += text2;

			getEditorListener().textChanged(text);
		}
	}

	private String getDefaultText() {
		return super.translate("<html>Bitte klicken Sie auf eine Säule im Diagramm, um hier Informationen dazu zu erhalten.</html>");
	}

	/**
	 * Any argument that is not a Fertigungsverfahren, including null, clears the field, so the
	 * next load yields an empty chart.
	 */
	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		fertigungsverfahren = null;
		if (object instanceof Fertigungsverfahren) {
			fertigungsverfahren = (Fertigungsverfahren) object;
		}
	}

	@Override
	public void removeAllEMPSObjectListener() { }

	/**
	 * Rebuilds the chart from the arrays already held, without a new server call. This relies on
	 * an earlier successful createChartData and a non-null model.
	 */
	@Override
	public void updateChartView() {
		createAndInsertChart();
	}

	@Override
	public void updateChartModel(SkalierungEnum skalierungEnum, DateUtil startdatum, DauerInterface dauer) {
		// Server work runs in doInBackground; done() then resets the selection text and either
		// builds the chart or clears every chart field.
		new AscSwingWorker<GesamtkapazitaetTableModelObject, Void>(getParentWindow(), getTranslator(), null, getRootPane()) {

			@Override
			protected GesamtkapazitaetTableModelObject doInBackground() throws Exception {
				if (fertigungsverfahren == null) {
					return null;
				}

				return getDataServer().getWerkzeugplanungsManagement().getAuslastungTableModelObjectsFuerFertigungsverfahren(
						fertigungsverfahren, startdatum, dauer, skalierungEnum, false);
			}

			@Override
			protected void done() {
				// Resets the selection text before the new model replaces the old one, so text
				// describing a bar of the previous model is not left showing.
				getEditorListener().textChanged(getDefaultText());

				try {
					// If the background call fails, the model is set to null and the clearing branch
					// below runs.
					gesamtkapazitaetTableModelObject = get();
				} catch (InterruptedException | ExecutionException e) { e.printStackTrace(); gesamtkapazitaetTableModelObject = null; }

				// A null model or an empty list on either side clears the chart. Because
				// fertigungsverfahren is also set to null, further loads return null until
				// setObject supplies an object again.
				if (gesamtkapazitaetTableModelObject == null
					|| gesamtkapazitaetTableModelObject.getAllFertigungsverfahrenBeinhalter().isEmpty()
					|| gesamtkapazitaetTableModelObject.getAllWerkzeugProjektelemente().isEmpty()
				) {
					fertigungsverfahren = null;
					refillSelectionOutputArea(null);
					gesamtkapazitaetTableModelObject = null;

					setSlidingCategoryDatasetKapazitaet(null);
					setSlidingCategoryDatasetAuslastung(null);
					getChartPanel().setChart(null);
				} else {
					// createChartData has to run first because createAndInsertChart reads the key
					// and data arrays it stores.
					createChartData(skalierungEnum, startdatum, dauer);
					createAndInsertChart();
					super.done();
				}
			}
		}.start();
	}

	/**
	 * Builds every array for the chart from the loaded model and stores them through the setters
	 * only at the end. If an exception is thrown part way, the fields keep their previous values.
	 */
	private void createChartData(final SkalierungEnum skalierungEnum, final DateUtil startdatum, final DauerInterface dauer) {
		// Column labels are formatted in the locale of the logged-in person, which is cast to
		// Person.
		final Locale locale = ((Person) getLauncherInterface().getLoginPerson()).getLocale();
		setColumnCount(dauer.getAnzahlWerte());

		Comparable<String>[] rowKeysKapazitaet = new Comparable[gesamtkapazitaetTableModelObject.getAllFertigungsverfahrenBeinhalter().size()];
		int index = 0;
		List<MinutenProWerkzeugProjektelement> allFertigungsverfahrenbeinhalter = gesamtkapazitaetTableModelObject.getAllFertigungsverfahrenBeinhalter();
		for (MinutenProWerkzeugProjektelement iFertigungsverfahrenBeinhalter : allFertigungsverfahrenbeinhalter) {
			rowKeysKapazitaet[index++] = "" + iFertigungsverfahrenBeinhalter.getFertigungsverfahrenBeinhalterId();
		}

		Comparable<String>[] rowKeysAuslastung = new Comparable[gesamtkapazitaetTableModelObject.getAllWerkzeugProjektelemente().size()];
		index = 0;
		List<MinutenProWerkzeugProjektelement> allWerkzeugProjektelemente = gesamtkapazitaetTableModelObject.getAllWerkzeugProjektelemente();
		for (MinutenProWerkzeugProjektelement iWerkzeugProjektelement : allWerkzeugProjektelemente) {
			rowKeysAuslastung[index++] = "" + iWerkzeugProjektelement.getWerkzeugProjektelementId();
		}

		if (rowKeysAuslastung.length <= 0) {
			rowKeysAuslastung[0] = "empty";
		}

		// One slot per dauer value, filled in the model's iteration order, so column n of every
		// array corresponds to getDatumKapazitaetObject(n).
		Comparable<String>[] columnKeys = new Comparable[this.columnCount];
		index = 0;
		for (DatumKapazitaetObject datumKapazitaetObject : gesamtkapazitaetTableModelObject) {
			DateUtil datum = datumKapazitaetObject.getDatum();
			// The same label is used as the marker key below, which lets markers line up with
			// their categories.
			columnKeys[index++] = skalierungEnum.getLabelTitle(datum, locale);
		}

		List<CategoryMarkerInformation> categoryMarkerInformationList = new ArrayList<>();
		index = 0;
		for (DatumKapazitaetObject datumKapazitaetObject : gesamtkapazitaetTableModelObject) {
			final CategoryMarkerInformation categoryMarkerInformation = AdmileoFreeChartUtils.getCategoryMarkerInformation();
			{
				DateUtil datum = datumKapazitaetObject.getDatum();
				categoryMarkerInformation.setKey(skalierungEnum.getLabelTitle(datum, locale));
				// Weekend, holiday and out-of-order flags are copied only for TAGESANSICHT. In
				// other scales the markers keep whatever getCategoryMarkerInformation sets by
				// default.
				if (GesamtkapazitaetEnums.SkalierungEnum.TAGESANSICHT.equals(skalierungEnum)) {
					categoryMarkerInformation.setSamstag(datumKapazitaetObject.isSamstag());
					categoryMarkerInformation.setSonntag(datumKapazitaetObject.isSonntag());
					categoryMarkerInformation.setFeiertag(datumKapazitaetObject.isFeiertag());
					categoryMarkerInformation.setOutOfOrder(datumKapazitaetObject.isOutOfOrder());
				}
			}
			categoryMarkerInformationList.add(categoryMarkerInformation);
		}

		// For each Beinhalter row and each column, scans that column's list returned for true for
		// entries with the same Beinhalter id. If several match, the last one wins. Example: 90
		// minutes gives 1.5 hours, and no match gives 0.
		double[][] dataKapazitaet = new double[rowKeysKapazitaet.length][this.columnCount];
		for (int rowIndex = 0; rowIndex < rowKeysKapazitaet.length; rowIndex++) {
			MinutenProWerkzeugProjektelement iFertigungsverfahrenBeinhalter = allFertigungsverfahrenbeinhalter.get(rowIndex);
			for (int columnIndex = 0; columnIndex < columnKeys.length; columnIndex++) {
				final int nummer = columnIndex;

				boolean notInserted = true;
				List<MinutenProWerkzeugProjektelement> allMinutenProWerkzeugProjektelementKapazitaet = gesamtkapazitaetTableModelObject.getDatumKapazitaetObject(nummer).getFuehrendeMinutenProWerkzeugProjektelement(true);
				for (MinutenProWerkzeugProjektelement minutenProWerkzeugProjektelement : allMinutenProWerkzeugProjektelementKapazitaet) {
					if (minutenProWerkzeugProjektelement.getFertigungsverfahrenBeinhalterId() == iFertigungsverfahrenBeinhalter.getFertigungsverfahrenBeinhalterId()) {
						dataKapazitaet[rowIndex][columnIndex] = minutenProWerkzeugProjektelement.getMinuten() / 60.0;
						notInserted = false;
					}
				}

				if (notInserted) {
					dataKapazitaet[rowIndex][columnIndex] = 0;
				}
			}
		}

		// Same scheme for the Auslastung rows: the column list returned for false is matched on
		// WerkzeugProjektelementId. For example, 45 minutes is stored as 0.75.
		double[][] dataAuslastung = new double[rowKeysAuslastung.length][this.columnCount];
		for (int rowIndex = 0; rowIndex < rowKeysAuslastung.length; rowIndex++) {
			MinutenProWerkzeugProjektelement iWerkzeugProjektelement = allWerkzeugProjektelemente.get(rowIndex);
			for (int columnIndex = 0; columnIndex < columnKeys.length; columnIndex++) {
				final int nummer = columnIndex;

				List<MinutenProWerkzeugProjektelement> allMinutenProWerkzeugProjektelementKapazitaet = gesamtkapazitaetTableModelObject.getDatumKapazitaetObject(nummer).getFuehrendeMinutenProWerkzeugProjektelement(false);
				boolean notInserted = true;
				for (MinutenProWerkzeugProjektelement minutenProWerkzeugProjektelement : allMinutenProWerkzeugProjektelementKapazitaet) {
					if (minutenProWerkzeugProjektelement.getWerkzeugProjektelementId() == iWerkzeugProjektelement.getWerkzeugProjektelementId()) {
						dataAuslastung[rowIndex][columnIndex] = minutenProWerkzeugProjektelement.getMinuten() / 60.0;
						notInserted = false;
					}
				}

				if (notInserted) {
					dataAuslastung[rowIndex][columnIndex] = 0;
				}
			}
		}

		setRowKeysKapazitaet(rowKeysKapazitaet);
		setRowKeysAuslastung(rowKeysAuslastung);
		setColumnKeys(columnKeys);
		setCategoryMarkerInformationList(categoryMarkerInformationList);
		setDataKapazitaet(dataKapazitaet);
		setDataAuslastung(dataAuslastung);
	}

	/**
	 * Turns the stored arrays into two sliding datasets sharing the same column keys, builds the
	 * plot and chart, installs it, and then copies series paints into the model.
	 */
	private void createAndInsertChart() {
		int sliderResolution = super.getSliderResolution();
		// Integer.MAX_VALUE from the resolution control means "show every column". The window then
		// equals columnCount and the slider range below becomes 0.
		if (sliderResolution == Integer.MAX_VALUE) {
			sliderResolution = getColumnCount();
		}

		boolean legend = super.getLegend();
		// The Fertigungsverfahren is inserted into the translated title pattern through
		// String.format, so it appears as its string form.
		String title = String.format(TranslatorTexteMsm.PLANUNG_XXX(true), fertigungsverfahren);
		String categoryAxisLabel = null;
		String valueAxisLabel = "Stunden";
		final CategoryDataset datasetKapazitaet = DatasetUtilities.createCategoryDataset(getRowKeysKapazitaet(), getColumnKeys(), getDataKapazitaet());
		final CategoryDataset datasetAuslastung = DatasetUtilities.createCategoryDataset(getRowKeysAuslastung(), getColumnKeys(), getDataAuslastung());
		final int maxColumnsInSlideWindow = sliderResolution;
		// Both windows start at column 0 with the same width. Example: 30 columns and resolution 7
		// give a 7-column window and a slider range of 30 - 7 = 23.
		setSlidingCategoryDatasetKapazitaet(new SlidingCategoryDataset(datasetKapazitaet, 0, maxColumnsInSlideWindow));
		setSlidingCategoryDatasetAuslastung(new SlidingCategoryDataset(datasetAuslastung, 0, maxColumnsInSlideWindow));

		PlotOrientation orientation = PlotOrientation.VERTICAL;
		CategoryPlot plot = new CategoryPlot();

		final CategoryAxis categoryAxis = new CategoryAxis(categoryAxisLabel);
		categoryAxis.setCategoryMargin(0.04d);
		plot.setDomainAxis(categoryAxis);

		final NumberAxis rangeAxis = new NumberAxis(valueAxisLabel);
		plot.setRangeAxis(rangeAxis);

		// Renderer 0 draws the Kapazitaet stacks with bars up to 0.1 of the axis width. Its
		// tooltips and legend labels come from the generators below.
		final StackedBarRenderer renderer = new StackedBarRenderer();
		renderer.setShadowVisible(false);
		renderer.setBaseItemLabelsVisible(true);
		renderer.setItemMargin(1.0d);
		renderer.setMaximumBarWidth(0.1);
		renderer.setBaseToolTipGenerator(createToolTipGenerator(true));
		renderer.setLegendItemLabelGenerator(getLegentItemGenerator());
		plot.setDataset(0, getSlidingCategoryDatasetKapazitaet());
		plot.setRenderer(0, renderer);

		final StackedBarRenderer renderer2 = new StackedBarRenderer();
		renderer2.setShadowVisible(false);
		renderer2.setBaseItemLabelsVisible(true);
		renderer2.setItemMargin(1.0d);
		// Auslastung bars get narrower as more columns are visible. Examples: resolution 10 gives
		// 0.065, 15 gives 0.04, 25 gives 0.02, 40 gives 0.013, and 50 or more gives 0.007.
		if (sliderResolution <= 10) {
			renderer2.setMaximumBarWidth(0.065);
		} else if (sliderResolution < 20) {
			renderer2.setMaximumBarWidth(0.04);
		} else if (sliderResolution < 30) {
			renderer2.setMaximumBarWidth(0.02);
		} else if (sliderResolution < 50) {
			renderer2.setMaximumBarWidth(0.013);
		} else {
			renderer2.setMaximumBarWidth(0.007);
		}
		renderer2.setBaseToolTipGenerator(createToolTipGenerator(false));
		renderer2.setLegendItemLabelGenerator(getLegentItemGenerator());
		plot.setDataset(1, getSlidingCategoryDatasetAuslastung());
		plot.setRenderer(1, renderer2);

		// FORWARD draws dataset 0 first and dataset 1 after it, so the narrow Auslastung stacks
		// are painted over the Kapazitaet stacks.
		plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
		plot.setOrientation(orientation);

		// The chart is built without a title or legend; the title and the legend flag are handed
		// to configureChartBasics instead.
		final JFreeChart freeChart = new JFreeChart(null, null, plot, false);
		freeChart.setTitle((String) null);

		AdmileoFreeChartUtils.configureChartBasics(freeChart, title, legend, true, "h");
		// The slider receives both sliding datasets, whose windows share a width of
		// maxColumnsInSlideWindow.
		AdmileoFreeChartUtils.configureChartSlider(getSlider(), this.columnCount - maxColumnsInSlideWindow, Arrays.asList(getSlidingCategoryDatasetKapazitaet(), getSlidingCategoryDatasetAuslastung()));
		AdmileoFreeChartUtils.configureChartCategoryMarker(freeChart, getCategoryMarkerInformationList());
		getChartPanel().setChart(freeChart);

		// Stores each series' renderer paint on every matching model entry in every column.
		// getPaintAsHex in the tooltips then shows the same colour as the bar. This works because
		// the row index here equals the dataset's series index.
		List<MinutenProWerkzeugProjektelement> allFertigungsverfahrenbeinhalter = gesamtkapazitaetTableModelObject.getAllFertigungsverfahrenBeinhalter();
		List<MinutenProWerkzeugProjektelement> allWerkzeugProjektelemente = gesamtkapazitaetTableModelObject.getAllWerkzeugProjektelemente();

		for (int rowIndex = 0; rowIndex < getRowKeysKapazitaet().length; rowIndex++) {
			MinutenProWerkzeugProjektelement iFertigungsverfahrenBeinhalter = allFertigungsverfahrenbeinhalter.get(rowIndex);
			Paint seriesPaint = renderer.lookupSeriesPaint(rowIndex);
			for (int columnIndex = 0; columnIndex < columnKeys.length; columnIndex++) {
				final int nummer = columnIndex;

				List<MinutenProWerkzeugProjektelement> allMinutenProWerkzeugProjektelementKapazitaet = gesamtkapazitaetTableModelObject.getDatumKapazitaetObject(nummer).getFuehrendeMinutenProWerkzeugProjektelement(true);
				for (MinutenProWerkzeugProjektelement minutenProWerkzeugProjektelement : allMinutenProWerkzeugProjektelementKapazitaet) {
					if (minutenProWerkzeugProjektelement.getFertigungsverfahrenBeinhalterId() == iFertigungsverfahrenBeinhalter.getFertigungsverfahrenBeinhalterId()) {
						minutenProWerkzeugProjektelement.setPaint(seriesPaint);
					}
				}
			}
		}

		for (int rowIndex = 0; rowIndex < getRowKeysAuslastung().length; rowIndex++) {
			MinutenProWerkzeugProjektelement iWerkzeugProjektelement = allWerkzeugProjektelemente.get(rowIndex);
			Paint seriesPaint = renderer2.lookupSeriesPaint(rowIndex);
			for (int columnIndex = 0; columnIndex < columnKeys.length; columnIndex++) {
				final int nummer = columnIndex;

				List<MinutenProWerkzeugProjektelement> allMinutenProWerkzeugProjektelementKapazitaet = gesamtkapazitaetTableModelObject.getDatumKapazitaetObject(nummer).getFuehrendeMinutenProWerkzeugProjektelement(false);
				for (MinutenProWerkzeugProjektelement minutenProWerkzeugProjektelement : allMinutenProWerkzeugProjektelementKapazitaet) {
					if (minutenProWerkzeugProjektelement.getWerkzeugProjektelementId() == iWerkzeugProjektelement.getWerkzeugProjektelementId()) {
						minutenProWerkzeugProjektelement.setPaint(seriesPaint);
					}
				}
			}
		}
	}

	/**
	 * Created lazily and shared by both renderers. The row key is parsed as a Long id and the
	 * object is loaded from the data server. A WerkzeugProjektelement is shown as number plus
	 * name, and any other object by its name. Any exception, such as a non-numeric key or a
	 * missing object, leaves the UNBEKANNT text.
	 */
	private CategorySeriesLabelGenerator getLegentItemGenerator() {
		if (legendItemGenerator == null) {
			legendItemGenerator = new CategorySeriesLabelGenerator() {
				@Override
				public String generateLabel(CategoryDataset dataset, int series) {
					Comparable<String> rowKey = dataset.getRowKey(series);
					String legendItem = TranslatorTexteMsm.UNBEKANNT(true);

					try {
						PersistentEMPSObject object = getDataServer().getObject(Long.valueOf((String) rowKey));
						if (object instanceof WerkzeugProjektelement) {
							final WerkzeugProjektelement werkzeugeinzelteil = (WerkzeugProjektelement) object;
							legendItem = werkzeugeinzelteil.getNummer() + " " + werkzeugeinzelteil.getName();
						} else {
							legendItem = object.getName();
						}
					} catch (Exception e) { }

					return legendItem;
				}
			};
		}

		return legendItemGenerator;
	}

	/**
	 * The row argument is ignored, so hovering any segment of a stack shows the whole column for
	 * that side.
	 */
	private StandardCategoryToolTipGenerator createToolTipGenerator(boolean isKapazitaet) {
		return new StandardCategoryToolTipGenerator() {
			private static final long serialVersionUID = 1L;

			@Override
			public String generateToolTip(CategoryDataset dataset, int row, int column) {
				return PlanungProFertigungsverfahrenChartPanel.this.getToolTipForBar(dataset, column, isKapazitaet);
			}
		};
	}

	/**
	 * The column may be relative to a sliding window, so the window start is added to reach the
	 * model column; for example, a window starting at 5 and visible column 2 give model column 7.
	 * Entries with zero or negative minutes are skipped and not summed. Each remaining entry adds
	 * a colour swatch, its name, its Duration and a running total. Example: 90 and 30 minutes give
	 * two lines and a total built from 120 minutes.
	 */
	protected String getToolTipForBar(CategoryDataset dataset, int column, boolean isKapazitaet) {
		String columnKey = (String) dataset.getColumnKey(column);
		int modelColumn = column;
		if (dataset instanceof SlidingCategoryDataset) {
			modelColumn += ((SlidingCategoryDataset) dataset).getFirstCategoryIndex();
		}
		List<MinutenProWerkzeugProjektelement> minutenProWerkzeugProjektelementList = gesamtkapazitaetTableModelObject.getDatumKapazitaetObject(modelColumn).getFuehrendeMinutenProWerkzeugProjektelement(isKapazitaet);
		Duration summe = new Duration(0L);

		String toolTip = "<html>";
		{
			// The header shows the translated side label with the column key. Entry lines are
			// labelled "Ressource" on the Kapazitaet side and "Fertigungsschritt" on the other.
			if (isKapazitaet) {
				toolTip += "<b>" + TranslatorTexteMsm.KAPAZITAET(true) + " (" + columnKey + ")</b>";
			} else {
				toolTip += "<b>" + TranslatorTexteMsm.AUSLASTUNG(true) + " (" + columnKey + ")</b>";
			}

			for (MinutenProWerkzeugProjektelement minutenProWerkzeugProjektelement : minutenProWerkzeugProjektelementList) {
				if (minutenProWerkzeugProjektelement.getMinuten() <= 0) {
					continue;
				}

				String paintAsHex = minutenProWerkzeugProjektelement.getPaintAsHex();
				Duration duration = null;
				if (isKapazitaet) {
					String name = minutenProWerkzeugProjektelement.getName();
					duration = new Duration(minutenProWerkzeugProjektelement.getMinuten());
					toolTip += "<div><font style=\"background-color: " + paintAsHex + "\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</font>&nbsp;" + this.translate("Ressource")+ ": " + name + " " + duration + " h</div>";
				} else {
					String name = minutenProWerkzeugProjektelement.getName();
					duration = new Duration(minutenProWerkzeugProjektelement.getMinuten());
					toolTip += "<div><font style=\"background-color: " + paintAsHex + "\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</font>&nbsp;" + this.translate("Fertigungsschritt") + ": " + name + " " + duration + " h</div>";
				}
				summe = summe.plus(duration);
			}

			toolTip += "<hr>";
			toolTip += this.translate("Gesamt") + ": " + summe + " h";
			toolTip += "</html>";
		}

		return toolTip;
	}
}
