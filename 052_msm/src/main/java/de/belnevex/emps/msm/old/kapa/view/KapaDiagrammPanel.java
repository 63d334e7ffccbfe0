/*
 * Shows stacked bar totals for a capacity, drawn by JFreeChart, with at most twelve categories
 * visible at a time. A full DefaultCategoryDataset sits behind a SlidingCategoryDataset, which is
 * the only data the chart reads. A horizontal scroll bar moves the window: its model notifies
 * stateChanged, which shifts the sliding dataset's first index, and the chart redraws. The chart,
 * renderer, group map and legend are created lazily on first access and reused until reset.
 * Callers fill the dataset, group map and legend before renderPanel, because the axis range and
 * scroll bar length are taken from the data at that moment.
 */
package de.belnevex.emps.msm.old.kapa.view;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;
import de.belnevex.emps.server.dataModel.msm.misc.MsmBelegungstyp;

import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;
import java.awt.geom.AffineTransform;

import javax.swing.JScrollBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.SubCategoryAxis;
import org.jfree.chart.block.BlockBorder;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.GroupedStackedBarRenderer;
import org.jfree.chart.title.LegendTitle;
import org.jfree.data.KeyToGroupMap;
import org.jfree.data.Range;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.category.SlidingCategoryDataset;
import org.jfree.data.general.DatasetUtilities;
import org.jfree.ui.GradientPaintTransformType;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.StandardGradientPaintTransformer;

/**
 * Panel mit einem gestapelten Balkendiagramm (Soll/Ist) über eine Kapazität.
 * <p>
 * Es werden höchstens {@link #maxCategories} Elemente der x-Achse auf einmal angezeigt,
 * über eine Scrollbar kann der sichtbare Bereich verschoben werden.
 *<p>
 * <b>Benutzte Felder:</b>
 * <p>
 * {@link #msmInterface}
 * <p>Angezeigt wird alles mit {@link #dataset}
 */
public class KapaDiagrammPanel extends JMABPanel implements MsmInterface, ChangeListener {
	/**
	 * Die SerialVersionUID dieses Objektes.
	 */
	private static final long serialVersionUID = 6609281729735554379L;

	/**
	 * Supplies the launcher, module interface and frame presenter, which this panel hands on
	 * unchanged.
	 */
	private final MsmInterface msmInterface;

	/**
	 * The width of the visible window, used both as the sliding dataset's column count and as the
	 * scroll bar's extent.
	 */
	private final int maxCategories;		//Max. Anzahl der x-Achsen Elemente, die auf einmal auf dem Panel angezeigt werden sollen
	private ChartPanel panel;
	private JFreeChart chart;
	/**
	 * Holds every column; the chart only sees the slice exposed by slidingDataset.
	 */
	private DefaultCategoryDataset dataset;
	private SlidingCategoryDataset slidingDataset;
	private GroupedStackedBarRenderer renderer;
	/**
	 * Assigns each series key to a stack group, so that bars of different groups stand side by
	 * side within a category.
	 */
	private KeyToGroupMap map;
	private LegendItemCollection legend;
	private JScrollBar scroller;

	public KapaDiagrammPanel(MsmInterface msmInterface) {
		super(msmInterface.getLauncher());
		this.msmInterface = msmInterface;
		this.maxCategories = 12;
	}

	/**
	 * Drops every lazily built object, so the next getter call builds a fresh chart, dataset and
	 * scroll bar; components already added to the panel are not removed here.
	 */
	public void reset() {
		this.panel = null;
		this.chart = null;
		this.dataset = null;
		this.slidingDataset = null;
		this.renderer = null;
		this.map = null;
		this.legend = null;
		this.scroller = null;
	}

	public void renderPanel() {
		getChartPanel().setRangeZoomable(false);
		// The bounds are computed over all columns, not only the visible window, so the axis does
		// not rescale while scrolling.
		Range range = DatasetUtilities.findStackedRangeBounds(getDataset(), getMap());
		CategoryPlot plot = (CategoryPlot)getChart().getPlot();
		NumberAxis axis = (NumberAxis)plot.getRangeAxis();
		// Adds 20% headroom above the tallest stack: an upper bound of 50 becomes 60.
		axis.setRange(range.getLowerBound(), range.getUpperBound()*6.0/5.0);
		setLayout(new JxTableLayout(new double[][]{
				{JxTableLayout.FILL},
				{JxTableLayout.FILL, JxTableLayout.PREFERRED}
		}));
		add(getChartPanel(),"0,0");
		
		try
		{
			// With fewer columns than maxCategories the scroll bar's range model rejects value 0
			// plus extent 12 exceeding the maximum and throws IllegalArgumentException; the empty
			// catch then leaves only the chart in the layout.
			add(getScrollBar(),"0,1");
		}
		catch (IllegalArgumentException e)
		{
		}
	}

	public ChartPanel getChartPanel() {
		if (this.panel == null)
			this.panel = new ChartPanel(getChart());
		return this.panel;
	}

	public CategoryPlot getPlot() {
		return (CategoryPlot)getChart().getPlot();
	}

	/**
	 * Builds the stacked bar chart over the sliding dataset, then replaces the default domain axis
	 * with a SubCategoryAxis and installs the grouped renderer and the fixed legend.
	 */
	private JFreeChart getChart() {
		if (this.chart == null) {
			this.chart = ChartFactory.createStackedBarChart("", "", "", getSlidingDataset(), PlotOrientation.VERTICAL, true, false, false);
			// Fully transparent white, so the chart and legend show the panel background.
			Paint alpha = new Color(255,255,255, 0);
			this.chart.setBackgroundPaint(alpha);
			LegendTitle legend = this.chart.getLegend();
			legend.setPosition(RectangleEdge.TOP);
			legend.setBackgroundPaint(alpha);
			legend.setFrame(BlockBorder.NONE);
			CategoryPlot plot = (CategoryPlot)this.chart.getPlot();
			NumberAxis rangeAxis = (NumberAxis)plot.getRangeAxis();
			rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
			rangeAxis.setTickLabelFont(new Font("Arial", Font.PLAIN, 10));
			CategoryAxis categoryAxis = plot.getDomainAxis();
			categoryAxis.setAxisLineVisible(true);
			// Labels each category's groups with the translated "Soll" and "Ist", in that order.
			SubCategoryAxis domainAxis = new SubCategoryAxis("");
			domainAxis.addSubCategory(this.getTranslator().translate("Soll"));
			domainAxis.addSubCategory(this.getTranslator().translate("Ist"));
			domainAxis.setTickLabelFont(new Font("Arial", Font.PLAIN, 10));
			// The sub-labels are shifted by (10, 25) and then rotated by -45 degrees, so they
			// slant upward.
			AffineTransform trans = AffineTransform.getTranslateInstance(10.0D, 25.0D);
			trans.concatenate(AffineTransform.getRotateInstance(Math.PI*-0.25D));
			domainAxis.setSubLabelFont(domainAxis.getSubLabelFont().deriveFont(Font.BOLD, trans));
			plot.setDomainAxis(domainAxis);
			plot.setDomainAxisLocation(AxisLocation.TOP_OR_LEFT);
			plot.setRenderer(getRenderer());
			// The legend shows only the items put into getLegende(), not entries generated from
			// the series.
			plot.setFixedLegendItems(getLegende());
			plot.setDomainGridlinesVisible(false);
		}
		return this.chart;
	}

	public DefaultCategoryDataset getDataset() {
		if (this.dataset == null) {
			this.dataset = new DefaultCategoryDataset();
		}
		return this.dataset;
	}

	private SlidingCategoryDataset getSlidingDataset() {
		if (this.slidingDataset == null)
			this.slidingDataset = new SlidingCategoryDataset(getDataset(), 0, this.maxCategories);
		return this.slidingDataset;
	}

	public GroupedStackedBarRenderer getRenderer() {
		if (this.renderer == null) {
			this.renderer = new GroupedStackedBarRenderer();
			// Shares the same map that renderPanel uses for the stacked range bounds, so the drawn
			// stacks and the axis range match.
			this.renderer.setSeriesToGroupMap(getMap());
			this.renderer.setItemMargin(0.02D);
			this.renderer.setGradientPaintTransformer(new StandardGradientPaintTransformer(GradientPaintTransformType.HORIZONTAL));
			this.renderer.setDrawBarOutline(false);
		}
		return this.renderer;
	}

	public KeyToGroupMap getMap() {
		if (this.map == null) {
			// Series keys never mapped to a group fall into the default group
			// MsmBelegungstyp.soll.
			this.map = new KeyToGroupMap(MsmBelegungstyp.soll);
		}
		return this.map;
	}

	public LegendItemCollection getLegende() {
		if (this.legend == null)
			this.legend = new LegendItemCollection();
		return this.legend;
	}

	private JScrollBar getScrollBar() {
		if (this.scroller == null) {
			// The maximum is the column count at first creation; columns added later do not
			// lengthen the bar.
			this.scroller = new JScrollBar(JScrollBar.HORIZONTAL, 0, this.maxCategories, 0, getDataset().getColumnCount());
			this.scroller.getModel().addChangeListener(this);
		}
		return this.scroller;
	}

	/**
	 * Moves the window so that index lands roughly in its middle, clamped first to 1..column count
	 * and then so that the window does not run past the last column.
	 */
	public void scroll(int index) {
		int categories = getDataset().getColumnCount();
		if (index > categories)
			index = categories;
		if (index < 1)
			index = 1;
		// With 30 columns, index 20 gives 20 - 6 = 14; index 28 gives 22, and because 22 + 12 > 30
		// it becomes 18; index 3 gives -3, which becomes 0.
		int windowStart = index - this.maxCategories / 2;
		if (windowStart < 0)
			windowStart = 0;
		if (windowStart + this.maxCategories > categories) {
			windowStart = categories - this.maxCategories;
		}
		getScrollBar().setValue(windowStart);
	}

	/**
	 * Verschiebt den sichtbaren Bereich des SlidingDataset auf den Wert der Scrollbar
	 *
	 */
	public void stateChanged(ChangeEvent e) {
		// Runs on each scroll bar model change, including those caused by scroll, and the sliding
		// dataset then makes the chart redraw.
		getSlidingDataset().setFirstCategoryIndex(getScrollBar().getValue());
	}

	public LauncherInterface getLauncher()
	{
		return this.msmInterface.getLauncher();
	}

	public ModuleInterface getModuleInterface()
	{
		return this.msmInterface.getModuleInterface();
	}

	public MsmFramePresenter getFramePresenter()
	{
		return this.msmInterface.getFramePresenter();
	}

	public Translator getTranslator()
	{
		return getLauncher().getTranslator();
	}
}
