/*
 * Shows a stacked bar chart of the capacity model in which only a window of at most twelve
 * categories is visible at a time, with a horizontal scroll bar below it to move that window. The
 * model is created lazily and registers this panel as its listener. Each model change discards the
 * chart, chart panel, sliding dataset and scroll bar, rebuilds them through the lazy getters and
 * recenters the window on the model's index. Scroll bar changes set the sliding dataset's first
 * index, which redraws the chart. Category selections are passed to registered listeners through
 * fireCategorySelected.
 */
package de.belnevex.emps.msm.old.kapa;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.msm.old.kapa.listeners.KapaCategorySelectListener;
import de.belnevex.emps.msm.old.kapa.listeners.KapaModelListener;
import de.belnevex.emps.msm.old.kapa.listeners.KapaMouseListener;
import de.belnevex.emps.msm.old.kapa.model.KapaModel;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;
import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.SubCategoryAxis;
import org.jfree.chart.block.BlockBorder;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.title.LegendTitle;
import org.jfree.data.Range;
import org.jfree.data.category.SlidingCategoryDataset;
import org.jfree.data.general.DatasetUtilities;
import org.jfree.ui.RectangleEdge;

/**
 * Haupdiagramm der Kapazitaetsplanung.<br>
 * <br>
 * Verwaltet die Anzeige eines Bar-Charts mit veraenderbaren Ausschnitt. 
 *
 */
public class KapaDiagramm extends JMABPanel implements MsmInterface, ChangeListener, KapaModelListener {
	private static final long serialVersionUID = -8022763946160880130L;
	
	/**
	 * Every MsmInterface method of this panel delegates to this object, directly or through
	 * getLauncher.
	 */
	private final MsmInterface msmInterface;
	private KapaModel kapaModel;
	/**
	 * Width of the visible category window, and also the upper limit for the scroll bar's extent.
	 */
	private int maxCategories;
	private ChartPanel panel;
	private JFreeChart chart;
	private SlidingCategoryDataset slidingDataset;
	private JScrollBar scroller;
	/**
	 * Created on first use; listeners are called in registration order.
	 */
	private List<KapaCategorySelectListener> cSelectListeners;

	public KapaDiagramm(MsmInterface msmInterface) {
		super(msmInterface.getLauncher());
		
		// Must be assigned before setLayout, because building the chart translates the sub
		// category labels through getTranslator, which reaches the launcher through this field.
		this.msmInterface = msmInterface;
		this.maxCategories = 12;
		
		setLayout();
	}
	
	/**
	 * The model is created only once, so this panel registers as its listener only once;
	 * kapaModelChanged keeps the model and rebuilds only the view parts.
	 */
	public KapaModel getModel() {
		if ( kapaModel == null) {
			kapaModel = new KapaModel();
			kapaModel.addKapaModelListener(this);
		}
		
		return kapaModel;
	}
	
	public void setLayout(){
		// Achsendisplay anpassen
		// noetig, damit das Diagramm die Summe von Soll + Ist auf der Y-Achse nicht Abschneidet
		getChartPanel().setRangeZoomable(false);
		// Bounds come from the full dataset, not the sliding window, so the value axis stays the
		// same while scrolling; the map groups the series into stacks.
		Range range = DatasetUtilities.findStackedRangeBounds(getModel().getDataset(), getModel().getMap());
		CategoryPlot plot = (CategoryPlot) getChart().getPlot();
		NumberAxis axis = (NumberAxis) plot.getRangeAxis();
		// Setting the range turns off JFreeChart's auto range. The factor 6/5 adds 20 percent
		// headroom, so an upper bound of 50 becomes 60. When no range is found, the axis keeps its
		// automatic range.
		if ( range != null)
			axis.setRange(range.getLowerBound(), range.getUpperBound()*6/5);
		
		// Die Panels hinzu fuegen
		this.removeAll();
		// This calls Container.setLayout with a layout manager, not this no-argument method: one
		// filling column, a filling row for the chart and a preferred-height row for the scroll
		// bar.
		this.setLayout(new JxTableLayout(new double[][]{{TableLayout.FILL},{TableLayout.FILL, TableLayout.PREFERRED}}));
		this.add(getChartPanel(), "0,0");
		try {
			// If creating or adding the scroll bar throws IllegalArgumentException, the panel
			// shows only the chart.
			this.add(getScrollBar(), "0,1");
		} catch (IllegalArgumentException e) {
			// Fehler wird ignoriert
		}
	    // Lays out the new children after removeAll and the adds.
	    this.validate();
	}
	
	public ChartPanel getChartPanel() {
		if ( panel == null) {
			// Mouse clicks and mouse motion on the chart go to a KapaMouseListener that is given
			// this panel.
			panel = new ChartPanel(getChart());
			KapaMouseListener listener = new KapaMouseListener(this);
			panel.addMouseListener(listener);
			panel.addMouseMotionListener(listener);
		}
		return panel;
	}
	
	public CategoryPlot getPlot() {
		return ( CategoryPlot ) getChart().getPlot();
	}

	private JFreeChart getChart() {
		if ( chart == null) {
			// Built on the sliding dataset, so the chart only draws the current window of
			// categories.
			chart = ChartFactory.createStackedBarChart (
		            "",  							// Diagramtitel
		            "",  							// Achsenbeschriftung
		            "", 							// Wertenbeschriftung
		            getSlidingDataset(), 			// Daten
		            PlotOrientation.VERTICAL, 		// Ausrichtung
		            true, 							// gibt es eine Legende?
		            false, 							// Einsatz von ToolTips?
		            false							// Einsatz von URLs?
			);
			
			// Fully transparent, so the panel background shows through the chart and the legend.
			Paint alpha = new Color(255, 255, 255, 00);
		    chart.setBackgroundPaint(alpha);
		    
		    // Verändern der Legende
		    LegendTitle legend = chart.getLegend();
	        legend.setPosition(RectangleEdge.TOP);
	        legend.setBackgroundPaint(alpha);
	        legend.setFrame(BlockBorder.NONE);
	        
	        // Verändern der Kapa-Rahmenvorgaben
	        CategoryPlot plot = (CategoryPlot)chart.getPlot();
	        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
	        // Limits the value axis to whole-number tick steps.
	        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
	        rangeAxis.setTickLabelFont(new Font("Arial", Font.PLAIN, 10));
	        
	        // Aendern der Domainachse, besonders der Hierarchie
	        CategoryAxis categoryAxis = plot.getDomainAxis();
	        categoryAxis.setAxisLineVisible(true);
	        
	        // Replaces the default domain axis so that each category is split into the sub
	        // categories Soll and Ist, in that order.
	        SubCategoryAxis domainAxis = new SubCategoryAxis("");
	        domainAxis.addSubCategory(getTranslator().translate("Soll"));
	        domainAxis.addSubCategory(getTranslator().translate("Ist"));
	        domainAxis.setTickLabelFont(new Font("Arial", Font.PLAIN, 10));
	        // Sub labels are rotated by minus 45 degrees and offset by (10, 25).
	        AffineTransform trans = AffineTransform.getTranslateInstance(10d, 25d);
	        trans.concatenate(AffineTransform.getRotateInstance(Math.PI/-4));
	        domainAxis.setSubLabelFont(domainAxis.getSubLabelFont().deriveFont(Font.BOLD, trans));
	        plot.setDomainAxis(domainAxis);
	        // Places the category axis above the plot.
	        plot.setDomainAxisLocation(AxisLocation.TOP_OR_LEFT);
	        
	        // Der Renderer wird vom model erstellt, dieser besitzt auch die informationen darueber,
	        // wann, wo und wie die Informationen erzeugt und verwaltet werden.
	        plot.setRenderer(getModel().getRenderer());
	        
	        // Um die Legende immer in der richtigen Reihenfolge darzustellen muss diese fix gesetzt werden.
	        plot.setFixedLegendItems(getModel().getLegende());
	        
	        // Gitternetzlinien der Domainachse entfernen
	        plot.setDomainGridlinesVisible(false);
	      }
		return chart;
	}
	
	private SlidingCategoryDataset getSlidingDataset() {
		if ( slidingDataset == null) {
			// The window starts at category 0 and spans maxCategories columns.
			slidingDataset = new SlidingCategoryDataset(getModel().getDataset(), 0, maxCategories);
			// Change events must reach the plot, or moving the first index would not repaint the
			// chart.
			slidingDataset.setNotify(true);
		}
		return slidingDataset;
	}
	
	/**
	 * 
	 * @return den dazugehoerigen ScrollBalken
	 */
	private JScrollBar getScrollBar() {
		// Read on every call but only used when the scroll bar is built.
		int columnCount = getModel().getDataset().getColumnCount();
		if ( scroller == null) {
			// Extent is the smaller of columnCount and maxCategories, and the maximum is
			// columnCount, so the value runs from 0 to columnCount minus the extent. With 30
			// columns the values run from 0 to 18; with 5 columns the bar cannot move.
			if ( columnCount < maxCategories)
				scroller = new JScrollBar(JScrollBar.HORIZONTAL, 0, columnCount, 0, columnCount);
			else
				scroller = new JScrollBar(JScrollBar.HORIZONTAL, 0, maxCategories, 0, columnCount);
			
			// Every value change, whether from the user or from scroll, reaches stateChanged
			// through this model listener.
			scroller.getModel().addChangeListener(this);
		}
		return scroller;
	}
	
	/**
	 * Positions the window so that the given index sits near its middle; the index is first
	 * clamped to the range 1 to the column count.
	 */
	public void scroll(int index) {
		int categories = getModel().getDataset().getColumnCount();
		if ( index > categories)
			index = categories;
		if ( index < 1)
			index = 1;
		
		// With 30 categories, index 20 gives start 14 (columns 14 to 25). Index 28 gives start 22,
		// which overruns 30 and is pulled back to 18. Index 3 gives -3, which is raised to 0.
		int windowStart = index - maxCategories/2;
		if ( windowStart < 0)
			windowStart = 0;
		// With fewer categories than maxCategories this start becomes negative; the scroll bar's
		// default model keeps its value inside its own range.
		if ( (windowStart + maxCategories) > categories)
			windowStart = categories-maxCategories;
		
		getScrollBar().setValue(windowStart);
	}
	
	@Override
	public void stateChanged(ChangeEvent e) {
		// Moving the sliding dataset's first index fires a dataset change, which redraws the chart
		// with the new window.
		getSlidingDataset().setFirstCategoryIndex(getScrollBar().getValue());
	}
	
	@Override
	public LauncherInterface getLauncher() {
		return msmInterface.getLauncher();
	}
	
	@Override
	public ModuleInterface getModuleInterface() {
		return msmInterface.getModuleInterface();
	}
	
	@Override
	public MsmFramePresenter getFramePresenter() {
		return msmInterface.getFramePresenter();
	}
	
	@Override
	public Translator getTranslator() {
		return getLauncher().getTranslator();
	}

	/**
	 * kapaModel itself is kept, so only the view is rebuilt around the model's current data.
	 */
	@Override
	public void kapaModelChanged() {
		// Felder werden auf null gesetzt, damit diese neu erzeugt werden.
		this.panel = null;
		this.chart = null;
		// Dropping it lets getSlidingDataset wrap whatever getDataset returns now, with the window
		// reset to start 0.
		this.slidingDataset = null;
		// Rebuilt with the new column count; setLayout's removeAll takes the old scroll bar off
		// the panel.
		this.scroller = null;
		
		// Layout wird gesetzt - beinhaltende Bestandteile werden neu erzeugt
		setLayout();
		// Dataset wird zentriert
		scroll(getModel().getIndex());
	}
	
	/**
	 * Created lazily, so adding, removing and firing all work before any listener has been
	 * registered.
	 */
	private List<KapaCategorySelectListener> getCategorySelectListeners() {
		if ( cSelectListeners == null) {
			cSelectListeners = new ArrayList<KapaCategorySelectListener>();
		}
		return cSelectListeners;
	}
	
	public void addCategorySelectListener(KapaCategorySelectListener listener) {
		getCategorySelectListeners().add(listener);
	}
	
	public void removeCategorySelectListener(KapaCategorySelectListener listener) {
		getCategorySelectListeners().remove(listener);
	}
	
	/**
	 * Calls each listener in registration order on the calling thread; a listener that adds or
	 * removes listeners during this loop makes the ArrayList iterator throw
	 * ConcurrentModificationException.
	 */
	public void fireCategorySelected(int index) {
		for ( KapaCategorySelectListener listener: getCategorySelectListeners()) {
			listener.categorySelected(index);
		}
	}
}
