/*
 * Builds a view that places a table beside a time-series chart in a horizontal split pane. The
 * left side holds radio buttons for absolute or cumulative values, a legend check box, the table,
 * and select-all and deselect-all buttons. The right side holds the chart with a vertical
 * crosshair and a zoom-out button. Components are created lazily by their getters and cached in
 * fields, and the constructor reaches all of them through getSplitPane. A click in the chart moves
 * the crosshair; filling the chart's empty dataset and the table is left to users of the getters.
 */
package de.belnevex.emps.projectbase.kosten.registerkarte.view.panels;

import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.splitpane.AscSplitPane;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.kosten.registerkarte.TranslatorRkKosten;
import de.belnevex.emps.projectbase.kosten.registerkarte.model.table.zeitlicherVerlaufKosten.ZeitlicherVerlaufDoubleTableEntry;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JSplitPane;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.panel.CrosshairOverlay;
import org.jfree.chart.plot.Crosshair;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.ui.RectangleEdge;

public class ZeitlicherVerlaufGrafikPanel extends JMABPanel {

	private final LauncherInterface launcher;
	private final ModuleInterface module;

	private JMABPanel ansichtPanel;
	private JMABRadioButton absoluteWerteRadioButton;
	private JMABRadioButton kumulierteWerteRadioButton;
	private AscCheckBox legendeDarstellenCheckBox;

	private AscSplitPane splitPane;

	private JMABPanel leftPanel;
	private JMABScrollPane tableScrollPane;
	private AscTable<ZeitlicherVerlaufDoubleTableEntry> table;
	private JMABPanel tableButtonPanel;
	private JMABButton alleSelektierenButton;
	private JMABButton alleDeselektierenButton;

	private JMABPanel rightPanel;
	private JMABPanel chartButtonPanel;
	private JMABButton zoomOutButton;
	private ChartPanel chartPanel;
	private CrosshairOverlay crosshairOverlay;
	private Crosshair domainCrosshair;
	private JFreeChart chart;

	public ZeitlicherVerlaufGrafikPanel(LauncherInterface launcher, ModuleInterface module) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;

		this.setLayout(new BorderLayout());
		this.add(getSplitPane(), BorderLayout.CENTER);
	}

	public AscSplitPane getSplitPane() {
		if (splitPane == null) {
			// Building the split pane pulls in both sides, so the complete left and right trees,
			// including the chart, are created at this point.
			splitPane = new AscSplitPane(JSplitPane.HORIZONTAL_SPLIT, getLeftPanel(), getRightPanel());
			// A proportional value, so the left table side starts with about a fifth of the width.
			// It is applied once the split pane has a real width.
			splitPane.addComponentListener(new ComponentAdapter() {
				@Override
				public void componentResized(ComponentEvent e) {
					if (splitPane.getWidth() > 0) {
						splitPane.setDividerLocation(0.2);
						// Removing the listener after the first non-zero size stops later resizes
						// from snapping the divider back to 20 percent, so a divider the user has
						// dragged stays where it is.
						splitPane.removeComponentListener(this);
					}
				}
			});
		}
		return splitPane;
	}

	public JMABPanel getLeftPanel() {
		if (leftPanel == null) {
			leftPanel = new JMABPanel(launcher);
			// The table fills the width next to a 23-pixel button column, and the view options sit
			// in a preferred-height row above the table.
			leftPanel.setLayout(new JxTableLayout(new double[][] {
					{ JxTableLayout.FILL, 23 },
					{ JxTableLayout.PREFERRED, JxTableLayout.FILL }
			}));

			this.leftPanel.add(getAnsichtPanel(), "0,0");
			this.leftPanel.add(getTableScrollPane(), "0,1");
			this.leftPanel.add(getTableButtonPanel(), "1,1");
		}
		return leftPanel;
	}

	public JMABPanel getAnsichtPanel() {
		if (ansichtPanel == null) {
			ansichtPanel = new JMABPanel(launcher);
			// The group makes the two radio buttons mutually exclusive. Nothing here selects
			// either of them.
			ButtonGroup buttonGroup = new ButtonGroup();
			buttonGroup.add(getAbsoluteWerteRadioButton());
			buttonGroup.add(getKumulierteWerteRadioButton());
			ansichtPanel.setLayout(new JxTableLayout(new double[][] {
					{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED },
					{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED }
			}));
			ansichtPanel.add(getAbsoluteWerteRadioButton(), "0,0");
			ansichtPanel.add(getKumulierteWerteRadioButton(), "1,0");
			// The legend check box spans both columns of the second row, under the two radio
			// buttons.
			ansichtPanel.add(getLegendeDarstellenCheckBox(), "0,1,1,1");
		}
		return ansichtPanel;
	}

	public JMABRadioButton getAbsoluteWerteRadioButton() {
		if(absoluteWerteRadioButton == null) {
			absoluteWerteRadioButton = new JMABRadioButton(launcher);
		}
		return absoluteWerteRadioButton; 
	}

	public JMABRadioButton getKumulierteWerteRadioButton() {		
		if(kumulierteWerteRadioButton == null) {
			kumulierteWerteRadioButton = new JMABRadioButton(launcher);
		}
		return kumulierteWerteRadioButton;
	}

	public AscCheckBox getLegendeDarstellenCheckBox() {
		if(legendeDarstellenCheckBox == null) {
			legendeDarstellenCheckBox = new AscCheckBox(launcher);
		}
		return legendeDarstellenCheckBox;
	}

	public JMABScrollPane getTableScrollPane() {
		if (tableScrollPane == null) {
			tableScrollPane = new JMABScrollPane(launcher, getTable());
		}
		return tableScrollPane;
	}

	public AscTable<ZeitlicherVerlaufDoubleTableEntry> getTable() {
		if(table == null) {
			// Unlike the overview and cost tables, no builder options are set, so this table has
			// no sorting, freezing, filter or saved column settings.
			table = new GenericTableBuilder<ZeitlicherVerlaufDoubleTableEntry>(launcher, launcher.getTranslator()).get();
		}
		return table;
	}

	private JMABPanel getTableButtonPanel() {
		if(tableButtonPanel == null) {
			tableButtonPanel = new JMABPanel(launcher);
			tableButtonPanel.setLayout(new BoxLayout(tableButtonPanel, BoxLayout.PAGE_AXIS));
			tableButtonPanel.add(getAlleSelektierenButton());
			tableButtonPanel.add(getAlleDeselektierenButton());
		}
		return tableButtonPanel;
	}

	public JMABButton getAlleSelektierenButton() {
		if(alleSelektierenButton == null) {
			alleSelektierenButton = new JMABButton(launcher);
		}
		return alleSelektierenButton;
	}

	public JMABButton getAlleDeselektierenButton() {
		if(alleDeselektierenButton == null) {
			alleDeselektierenButton = new JMABButton(launcher);
		}
		return alleDeselektierenButton;
	}

	public JMABPanel getRightPanel() {
		if (rightPanel == null) {
			rightPanel = new JMABPanel(launcher);
			// The chart fills the remaining space, and the zoom-out button gets a fixed 23-pixel
			// column on the right.
			rightPanel.setLayout(new JxTableLayout(new double[][] {
					{ JxTableLayout.FILL, 23 },
					{ JxTableLayout.FILL }
			}));
			this.rightPanel.add(getChartPanel(), "0,0");
			this.rightPanel.add(getChartButtonPanel(), "1,0");
		}
		return rightPanel;
	}

	public ChartPanel getChartPanel() {
		if (chartPanel == null) {
			// The field is assigned before the overlay is added, and the order matters. Adding the
			// overlay reaches getDomainCrosshair, which calls getChartPanel again, and that call
			// must find this panel already set instead of building a second one.
			chartPanel = new ChartPanel(getChart());
			chartPanel.addOverlay(getCrosshairOverlay());
		}
		return chartPanel;
	}

	public CrosshairOverlay getCrosshairOverlay() {
		if (crosshairOverlay == null) {
			crosshairOverlay = new CrosshairOverlay();
			// Only this vertical domain crosshair is added to the overlay; there is no range
			// crosshair.
			crosshairOverlay.addDomainCrosshair(getDomainCrosshair());
		}
		return crosshairOverlay;
	}

	public Crosshair getDomainCrosshair() {
		if (domainCrosshair == null) {
			// NaN lies outside every axis range, so the line is not drawn until the first click
			// gives the crosshair a value.
			domainCrosshair = new Crosshair(Double.NaN, Color.DARK_GRAY, new BasicStroke(1f));

			// Ein Klick in das Diagramm setzt das Fadenkreuz auf die angeklickte Zeitposition
			getChartPanel().addChartMouseListener(new ChartMouseListener() {

				@Override
				public void chartMouseMoved(ChartMouseEvent event) {
				}

				@Override
				public void chartMouseClicked(ChartMouseEvent event) {
					Rectangle2D dataArea = getChartPanel().getScreenDataArea();
					JFreeChart chart = event.getChart();
					// The click's pixel x is mapped onto the domain axis across the data area,
					// with the axis on the bottom edge. For example, with a data area from x=50 to
					// x=450 and an axis range of 0 to 1000, a click at x=250 gives 500.
					double x = chart.getXYPlot().getDomainAxis().java2DToValue(event.getTrigger().getX(), dataArea, RectangleEdge.BOTTOM);
					getDomainCrosshair().setValue(x);
				}
			});
		}
		return domainCrosshair;
	}

	public JFreeChart getChart() {
		if(chart == null) {
			// The chart starts with an empty TimeSeriesCollection, with legend and tooltips on and
			// URLs off. The time axis label comes from TranslatorRkKosten.BUCHUNGSPERIODEN(true).
			chart = ChartFactory.createTimeSeriesChart(
					"",
					TranslatorRkKosten.BUCHUNGSPERIODEN(true),
					"",
					new TimeSeriesCollection(),
					true,
					true,
					false);
			// This runs during construction, so the chart takes the panel's background at that
			// moment and does not follow later changes to it.
			chart.setBackgroundPaint(this.getBackground());
		}
		return chart;
	}

	private JMABPanel getChartButtonPanel() {
		if(chartButtonPanel == null) {
			chartButtonPanel = new JMABPanel(launcher);
			// Stacks the zoom-out button vertically in the narrow column to the right of the
			// chart.
			chartButtonPanel.setLayout(new BoxLayout(chartButtonPanel, BoxLayout.PAGE_AXIS));
			chartButtonPanel.add(getZoomOutButton());
		}
		return chartButtonPanel;
	}

	public JMABButton getZoomOutButton() {
		if(zoomOutButton == null) {
			zoomOutButton = new JMABButton(launcher);
		}
		return zoomOutButton;
	}	
}
