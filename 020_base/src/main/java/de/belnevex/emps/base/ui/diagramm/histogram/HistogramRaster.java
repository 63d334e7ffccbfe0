/*
 * Draws a histogram of per-period values taken from the data sources of a HistogramModel onto the
 * time raster inherited from MeisRaster, and lets the user select a date range to view as tables
 * or export to Excel. Model changes arrive through myModelListener and run initData, which fills
 * one sorted map per source in dataElements (period start date to summed raw value) and derives
 * maxSize, the vertical scale. paintComponent then draws grid lines, bars through paintBalken and
 * axis labels from that shared state. Resolution, zoom, stacking, delta view, alpha and scaling
 * lock all feed the same scale, so their setters end in resetData, which reruns initData. setModel
 * bumps currentInx, and each initData loop stops once its own index falls behind it.
 */
package de.belnevex.emps.base.ui.diagramm.histogram;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.AncestorAdapter;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.ReverseListWrapper;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxPanelMultiWeekDate;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.diagramm.MeisRaster;
import de.belnevex.emps.base.ui.diagramm.histogram.selection.SelectionHandler;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.AncestorEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements HighLightingListener so that highlight() can brighten the bars of a given month and
 * scroll to it.
 */
public class HistogramRaster extends MeisRaster implements HighLightingListener {

	private static final Logger log = LoggerFactory.getLogger(HistogramRaster.class);

	/**
	 * Returns true when the last initData found no positive value, because bStunden is just
	 * maxSize > 0.
	 */
	public boolean isEmpty() {
		return !bStunden;
	}

	public void setText(String string) {
		// Do Nothing!
	}

	/**
	 * Ascending candidate spacings, in display units, between horizontal grid lines;
	 * paintComponent takes the first entry that is at least minstd. Example: minstd 40 picks 50,
	 * minstd 10 picks 10.
	 */
	final static float[] stundenProLinie = new float[] {0.5f, 1f, 2f, 5f, 10f, 15f, 20f, 25f, 30f, 50f, 75f, 100f, 150f,
			200f, 250f, 500f, 750f, 1000f, 1500f, 2000f, 2500f, 5000f, 7500f, 10000f,
			15000f, 20000f, 25000f, 30000f, 50000f, 100000f, 150000f, 200000f, 250000f,
			300000f, 500000f, 1000000f
	};

	/**
	 * Converts stored raw values to display values by dividing by getAufloesung() and supplies the
	 * unit label from getKurzBezeichnung().
	 */
	AbrechnungsEinheit abrEinheit;
	/**
	 * Bar width in pixels; it also sizes every stacksize array as 3 * getWidth() / breite.
	 */
	float breite = 20f;

	/**
	 * Set by initData to maxSize > 0; when false, paintComponent draws a message instead of the
	 * chart.
	 */
	private boolean bStunden = true;
	/**
	 * configVerteilKurve sets this false before it shows the configuration dialog; the dialog's
	 * action listener sets it back to true.
	 */
	private boolean bSuccess = true;
	/**
	 * Scratch calendar reused by initData and paintBalken; each use starts with setTime, so no
	 * state carries between them.
	 */
	Calendar cal = new GregorianCalendar();

	/**
	 * Generation counter; setModel increments it, and initData keeps looping only while its
	 * argument is at least this value.
	 */
	long currentInx = 0;
	/**
	 * One synchronized sorted map per model data source, index-aligned with orderedSources, keyed
	 * by period start with the summed raw value of that period.
	 */
	List<Map<java.util.Date, Long>> dataElements = new ArrayList<>();
	boolean debugMode = false;

	Calendar fpdCal = Calendar.getInstance();

	/**
	 * Last bounds seen by the viewport resize listener, so that a resize recomputes data only when
	 * this component's size changed.
	 */
	int lastWidth = -1;
	int lastHeight = -1;
	Frame mainFrame;
	/**
	 * Largest bar value (or stack total in stacked mode) found by initData; bar heights scale by
	 * visible height / (maxSize * 1.1), or * 2.2 in delta view, which leaves 10% headroom.
	 */
	protected long maxSize = 1000;
	private HistogramModel model;
	/**
	 * Month set by highlight(); paintBalken compares it with each bar's month and brightens
	 * matching bars.
	 */
	private DateUtil highLightingDate;

	/**
	 * When set, setDebugMode hands the selected range to this handler instead of opening the table
	 * frame tw.
	 */
	private SelectionHandler selectionHandler;
	/**
	 * In delta view the zero line sits at mid-height and bars are coloured by sign.
	 */
	private boolean deltaView = false;
	private final List<MoreInfoListener> moreInfoListeners = new ArrayList<>();

	/**
	 * Every recomputation goes through this listener: the model calls it, and resetData,
	 * setStackedMode and setModel call valuesChanged directly on the caller's thread.
	 */
	HistogramModelListener myModelListener = new HistogramModelListener() {
		@Override
		public void valuesChanged() {
			final double oldZoomFaktor = zoomFaktor;
			firePropertyChange("zoom", oldZoomFaktor, zoomFaktor);
			// Recomputes only while painting isn't blocked; afterwards it clears waiting and sets
			// the inherited zeichnen flag so that the next paint draws the fresh data.
			if (!blockPaint) {
				initData(currentInx);
				waiting = false;
				zeichnen = true;
				repaint();
				fireSummenModelChanged();
			}
		}

		@Override
		public void progressChanged(Integer progress) {
			HistogramRaster.this.setProgress(progress);
		}
	};

	/**
	 * Drawing order of the sources: sources that the model's order doesn't list yet come first,
	 * then those listed, in that order.
	 */
	List<HistogramDataSource> orderedSources = new ArrayList<>();

	/**
	 * Horizontal pixels per day; setAufloesung sets it together with breite.
	 */
	private float pixelTag = 3f;

	/**
	 * Factor by which getPreferredSize stretches the height while scaling is locked; it is 1
	 * otherwise.
	 */
	double scalingFactor = 1;

	boolean scalingLocked = false;

	/**
	 * When true, bars of stackable sources are piled on top of each other and maxSize covers the
	 * stack totals.
	 */
	boolean stackedMode = false;

	Translator translator;

	VerteilKurvenFactory verteilKurvenFactory = null;
	/**
	 * Internal busy flag cleared by each recomputation; paintComponent shows the waiting text
	 * while it or globalWaiting is set.
	 */
	boolean waiting = false;
	/**
	 * Vertical zoom factor; zoomIn and zoomOut keep it between 0.25 and 16 by doubling and halving
	 * from 1.
	 */
	double zoomFaktor = 1;

	/**
	 * Selected range start, snapped by moduloDate to the first day of its period; the table models
	 * and export use it.
	 */
	private Date auswahlStartDate;

	/**
	 * Selected range end, snapped by moduloDate to the last day of its period.
	 */
	private Date auswahlEndDate;

	/**
	 * Optional opacity for grid and bars; null paints them opaque.
	 */
	private Double alpha = null;

	/**
	 * When true, initData sums values for every period on screen, including those that start
	 * before firstPaintDay.
	 */
	private boolean useExceedingData;
	final LauncherInterface launcher;
	/**
	 * Source of the more-info bar under the mouse during the last paint; paintComponent clears it
	 * and paintBalken sets it again, and fireMoreInfoRequested reads it.
	 */
	HistogramDataSource selectedMoreInfoDataSource;
	private Date selectedMoreInfoDate;

	/**
	 * Same as the full constructor with mouse handling turned on.
	 */
	public HistogramRaster(Frame mainFrame, WorkingDayModel workingDays, LauncherInterface launcher,
			AbrechnungsEinheit abr, String tableDebugID) {
		this(mainFrame, workingDays, launcher, abr, tableDebugID, true);
	}

	/**
	 * No model exists yet here, so the initData runs triggered by setAbrechnungsEinheit and below
	 * skip the data part and leave maxSize at -1; isEmpty() is then true until setModel.
	 */
	public HistogramRaster(Frame mainFrame, WorkingDayModel workingDays, LauncherInterface launcher,
			AbrechnungsEinheit abr, String tableDebugID, boolean useMouseAdapters) {
		super(workingDays);
		this.launcher = launcher;
		this.tableDebugID = tableDebugID;
		setAbrechnungsEinheit(abr);
		translator = launcher.getTranslator();
		this.mainFrame = mainFrame;
		setAutoscrolls(true);

		// Without mouse adapters the chart gets no click, drag or range selection handling;
		// ZeitraumAuswahlListener is registered both for motion and for clicks.
		if (useMouseAdapters) {
			addMouseListener(new HistogramRasterMouseAdapter(this));

			ZeitraumAuswahlListener zrl = new ZeitraumAuswahlListener(this);
			addMouseMotionListener(zrl);
			addMouseListener(zrl);
		}

		// Passes currentInx + 1 so that the generation checks in initData pass.
		initData(currentInx + 1);
		initTuning();
		// Registration makes Swing ask getToolTipText(MouseEvent) for a tooltip at each mouse
		// position.
		ToolTipManager.sharedInstance().registerComponent(this);
		// When the chart leaves its window hierarchy, the table frame tw opened by setDebugMode is
		// disposed so it doesn't outlive the chart.
		addAncestorListener(new AncestorAdapter() {
			@Override
			public void ancestorRemoved(AncestorEvent event) {
				if (tw != null) {
					tw.dispose();
				}
			};
		});
	}

	/**
	 * Scans one source's map: it sums the positive values (absolute values in delta view) and
	 * returns that sum, and either raises maxSize to the largest single value or, for stackable
	 * types in stacked mode, adds each non-negative value into stacksize slot n. Zero values skip
	 * the sum but still advance n, so slots line up by position. Example: stacked values [0, 4, 6]
	 * leave stacksize[1] += 4 and stacksize[2] += 6 and return 10.
	 */
	synchronized long checkMax(Map<java.util.Date, Long> map, long[] stacksize, HistogramType hType) {
		long sum = 0;
		int n = 0;
		if (map != null) {
			// The maps come from Collections.synchronizedSortedMap, whose value view must be
			// iterated while holding the map's lock.
			synchronized (map) {
				for (Long value : map.values()) {
					try {
						if (value == 0) {
							n++;
							continue;
						}
						if (value != 0) {
							long min = value;
							long std = min;

							if (isDeltaView()) {
								std = Math.abs(std);
							}
							if (std > 0) {
								sum += std;
							}
							// Stacked values only fill slots and never touch maxSize here;
							// initData takes the largest slot afterwards. Negative values are
							// skipped and don't advance n.
							if (stackedMode && hType.stackable()) {
								if (std >= 0 && n < stacksize.length) {
									stacksize[n++] += std;
								}
								continue;
							}
							if (maxSize < std) {
								maxSize = std;
							}
						}
					} catch (Exception ex) {
						log.error("Caught Exception", ex);
					}
				}
			}
		}
		return sum;
	}

	/**
	 * Shows the curve's configuration dialog centred on the visible part of the chart and returns
	 * bSuccess as it stands once setVisible(true) returns; without a dialog it returns the
	 * previous value of bSuccess.
	 */
	public boolean configVerteilKurve(VerteilKurve kurve) {
		ActionListener l = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				bSuccess = true;
			}
		};
		Dialog dialog = kurve.getConfigurationPanel(l);
		if (dialog != null) {
			Rectangle visibleRect = getVisibleRect();
			Point location;
			// Inside a scroll pane the viewport's screen position is used, because this
			// component's own origin may be scrolled out of sight.
			if (getParent() instanceof JViewport) {
				location = getParent().getLocationOnScreen();
			} else {
				location = getLocationOnScreen();
			}
			dialog.setLocation(
					location.x + (visibleRect.width - dialog.getPreferredSize().width) / 2,
					location.y + (visibleRect.height - dialog.getPreferredSize().height) / 2);
			bSuccess = false;
			dialog.setVisible(true);
		}
		return bSuccess;
	}

	/**
	 * Snaps laufzeit[0] back to the start of its period and returns that day's offset in whole
	 * days from the inherited start time. Example for months: day 17 becomes day 1; for quarters
	 * month index 7 becomes (7 / 3) * 3 = 6.
	 */
	long firstPaintDay() {
		fpdCal.setTime(laufzeit[0]);
		switch (aufloesung) {
		case AUFLOESUNG_TAGE:
			break;
		case AUFLOESUNG_WOCHEN:
			fpdCal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
			break;
		case AUFLOESUNG_MONATE:
			fpdCal.set(Calendar.DAY_OF_MONTH, 1);
			break;
		case AUFLOESUNG_QUARTALE:
			fpdCal.set(Calendar.DAY_OF_MONTH, 1);
			fpdCal.set(Calendar.MONTH, (fpdCal.get(Calendar.MONTH) / 3) * 3);
			break;
		case AUFLOESUNG_JAHRE:
			fpdCal.set(Calendar.DAY_OF_YEAR, 1);
		}
		return (fpdCal.getTimeInMillis() - start) / (24 * 60 * 60 * 1000);
	}

	public AbrechnungsEinheit getAbrechnungsEinheit() {
		return abrEinheit;
	}

	public HistogramModel getModel() {
		return model;
	}

	/**
	 * Height is visible height * zoom * scaling, so the chart grows beyond the viewport and
	 * scrolls vertically. Example: 300 px visible, zoom 2, scaling 1 gives 600 px.
	 */
	@Override
	public Dimension getPreferredSize() {
		return new Dimension(width, (int) ((getVisibleRect().height) * zoomFaktor * scalingFactor));
	}

	/**
	 * Rebuilds orderedSources and dataElements from the model, then recomputes maxSize, bStunden
	 * and scalingFactor, notifies component listeners and scrolls to the bottom. Synchronized on
	 * this, so setModel raises currentInx outside the lock to make a running call leave its loops
	 * early. Only IndexOutOfBoundsException is caught.
	 */
	synchronized void initData(long myInx) {
		try {
			List<List<long[]>> componentMap = new LinkedList<>();

			// Without a model or the inherited rasterStart the maps are kept as they are and only
			// the scale is recomputed.
			if (getModel() != null && rasterStart != null) {
				orderedSources = new ArrayList<>();
				Map<String, HistogramDataSource> dataSources = getDataSourcesByName();
				// The name map is consumed: each name in the model's order removes its source from
				// it and appends that source, so only sources missing from the order remain in
				// dataSources.
				getModel().getOrder().getOrder()
						.stream()
						.map(dataSources::remove)
						.filter(Objects::nonNull)
						.forEach(orderedSources::add);

				// The remaining sources go to the front through ReverseListWrapper and their names
				// are then added to the model's order, so later runs find them there.
				orderedSources.addAll(0, new ReverseListWrapper(dataSources.values()));
				dataSources.values().forEach(d -> getModel().getOrder().add(d.getName()));

				dataElements = new ArrayList<>();
				// One fresh map per model source; index i matches orderedSources index i.
				for (int i = 0; i < getModel().getDataSourceCount(); i++) {
					dataElements.add(Collections.synchronizedSortedMap(new TreeMap<java.util.Date, Long>()));
				}
				java.util.Date lastTime = null;
				cal.setTime(rasterStart);
				// Aligns cal to the start of the period containing rasterStart. Weeks: subtracting
				// DAY_OF_WEEK then adding 2 turns a Wednesday (4) into the Monday two days before
				// it.
				switch (aufloesung) {
				case AUFLOESUNG_TAGE: // Init bei Tagen
					break;
				case AUFLOESUNG_WOCHEN: // Init bei Wochen
					cal.add(Calendar.DAY_OF_MONTH, -(cal.get(Calendar.DAY_OF_WEEK)));
					cal.add(Calendar.DAY_OF_MONTH, 2);
					break;
				case AUFLOESUNG_MONATE: // Init bei Monaten
					cal.set(Calendar.DAY_OF_MONTH, 1);
					break;
				case AUFLOESUNG_QUARTALE: // Init bei Quartal
					cal.set(Calendar.MONTH, (cal.get(Calendar.MONTH) / 3) * 3);
					cal.set(Calendar.DAY_OF_MONTH, 1);
					break;
				case AUFLOESUNG_JAHRE: // Init bei Jahr
					cal.set(Calendar.DAY_OF_YEAR, 1);
				}
				// Bucket keys all carry 06:00:00.000, the same time moduloDate gives to selection
				// dates.
				cal.set(Calendar.HOUR_OF_DAY, 6);
				cal.set(Calendar.MINUTE, 0);
				cal.set(Calendar.SECOND, 0);
				cal.set(Calendar.MILLISECOND, 0);
				long firstPaintDay = firstPaintDay();
				// Walks periods until the day at the right edge, comparing day numbers (millis /
				// 86,400,000) rather than timestamps.
				while (cal.getTimeInMillis() / (24 * 60 * 60 * 1000) < getDateAtXpos(getWidth()).getTime()
						/ (24 * 60 * 60 * 1000)
						&& myInx >= currentInx) {
					// lastTime is the period start and the bucket key; nextUnit then moves cal to
					// the period's last day.
					lastTime = (java.util.Date) cal.getTime().clone();
					nextUnit(cal);
					List<java.util.Date> dates = new LinkedList<>();
					// Days are collected only when exceeding data is wanted, the period starts on
					// or after firstPaintDay, or it ends after laufzeit[1]; otherwise dates stays
					// empty and the bucket gets 0.
					if (isUseExceedingData()
							|| ((lastTime.getTime() - start) / (24 * 60 * 60 * 1000) >= firstPaintDay
									|| (cal.getTimeInMillis() / (24 * 60 * 60 * 1000) > laufzeit[1]
											.getTime() / (24 * 60 * 60 * 1000)))) {
						// Adds one Date per day number from period start to period end inclusive,
						// each at midnight UTC; a Monday-to-Sunday week yields 7 dates.
						long beginTime = lastTime.getTime() / (24 * 60 * 60 * 1000);
						long endTime = cal.getTimeInMillis() / (24 * 60 * 60 * 1000);
						for (; beginTime <= endTime; beginTime++) {
							dates.add(new Date(beginTime * 24 * 60 * 60 * 1000));
						}
					}

					for (int i = 0; i < getModel().getDataSourceCount() && i < orderedSources
							.size() && myInx >= currentInx; i++) {
						List<long[]> currentComponents;
						if (componentMap.size() <= i) {
							currentComponents = new LinkedList<>();
							componentMap.add(currentComponents);
						}
						else {
							currentComponents = componentMap.get(i);
						}
						if (myInx < currentInx) {
							break;
						}
						Map<java.util.Date, Long> theMap = dataElements.get(i);
						HistogramDataSource theDataSource = orderedSources.get(i);
						// Hidden sources get no entries, so their map stays empty and nothing is
						// drawn for them.
						if (!isGraphInvisible(theDataSource)) {
							long value = 0;
							if (!dates.isEmpty()) {
								for (Date date : dates) {
									value += theDataSource.getValue(date, workingDays);
								}
							}
							if (theMap != null) {
								theMap.put(lastTime, new Long(value));
							}
							currentComponents.add(theDataSource.getComponentValues(lastTime, cal.getTime(), workingDays));
						}
					}
					// cal sits on the period's last day, so one more day starts the next period.
					cal.add(Calendar.DAY_OF_MONTH, 1);
				}
			}
			// The previous scale is kept so that a locked scaling can restore it below.
			final long tmpMaxSize = maxSize;
			maxSize = -1;
			// Each period checkMax visits claims one slot; example: width 600 and breite 20 give
			// 90 slots.
			long[] stacksize = new long[(int) (3 * getWidth() / breite)];
			long[] tmpSummen = new long[dataElements.size() + 10];
			AbrechnungsEinheit abr = getAbrechnungsEinheit();
			if (abr != null) {
				// The loop walks list snapshots so that it is unaffected if another call assigns
				// new lists meanwhile.
				List<Map<java.util.Date, Long>> dataElementsCopy = new ArrayList<>(dataElements);
				ArrayList<HistogramDataSource> orderedSourcesCopy = new ArrayList<>(orderedSources);
				for (int i = 0; myInx >= currentInx
						&& i < dataElementsCopy.size() && i < orderedSourcesCopy.size(); i++) {
					tmpSummen[i] =
							checkMax(
									dataElementsCopy.get(i),
									stacksize,
									orderedSourcesCopy.get(i).getType());
					tmpSummen[i] = Math.round(tmpSummen[i] / abr.getAufloesung()); // Umrechnen
					// der
					// minuten
					// in
					// Anzeigewerte
				}
			}
			// In stacked mode the tallest stack total also counts for the scale.
			if (stackedMode) {
				for (long element : stacksize) {
					if (maxSize < element) {
						maxSize = element;
					}
				}
			}
			scalingFactor = 1;

			bStunden = maxSize > 0;
			// With scaling locked the old maxSize stays as scale and scalingFactor records
			// new/old, which getPreferredSize multiplies into the height. Example: old 1000, new
			// 2500 gives factor 2.5, so the chart grows instead of the bars shrinking. A zero
			// maximum leaves the factor at 1.
			if (isScalingLocked()) {
				if (maxSize != 0) {
					scalingFactor = ((double) maxSize) / tmpMaxSize;
				}
				maxSize = tmpMaxSize;
			}
			// Listeners are told on the event thread that the component may need a new layout.
			if (myInx >= currentInx) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						for (int i = 0; i < getComponentListeners().length; i++) {
							getComponentListeners()[i].componentResized(new ComponentEvent(HistogramRaster.this, 0));
						}
					}
				});
			}
			if (getModel() != null) {
				stacksize = new long[(int) (3 * getWidth() / breite)];
				List<Map<java.util.Date, Long>> dataElementsCopy = new ArrayList<>(dataElements);
				if (isDeltaView()) {
					Map<java.util.Date, Long> summe = new HashMap<>();
					for (int i = 0; myInx >= currentInx
							&& i < dataElementsCopy.size(); i++) {
						HistogramDataSource theDataSource = orderedSources.get(i);
						if (theDataSource.getType().stackable()) {
							for (Map.Entry<Date, Long> entry : dataElementsCopy.get(i).entrySet()) {
								Long value = summe.get(entry.getKey());
								if (value == null) {
									value = 0l;
								}
								summe.put(entry.getKey(), (value + entry.getValue()));
							}
						}
					}
				}
			}
			// Targets a rectangle starting 2 px above the preferred height, so the scroll pane
			// shows the bottom of the chart, where bars start.
			final Rectangle prefRc = new Rectangle(new Point(0, 0), getPreferredSize());
			prefRc.y += prefRc.height - 2;
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					scrollRectToVisible(prefRc);
				}
			});
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}

	/**
	 * LinkedHashMap keeps model index order; sources with equal names keep only the last one.
	 */
	public Map<String, HistogramDataSource> getDataSourcesByName() {
		Map<String, HistogramDataSource> dataSources = new LinkedHashMap<>();
		for (int i = 0; i < getModel().getDataSourceCount(); i++) {
			dataSources.put(getModel().getDataSource(i).getName(), getModel().getDataSource(i));
		}
		return dataSources;
	}

	/**
	 * Moves the calendar from a period start to that period's last day: one unit forward, then one
	 * day back. Months: day 1 becomes the month's last day; days: the date doesn't change.
	 */
	private void nextUnit(Calendar calendar) {
		switch (aufloesung) {
		case AUFLOESUNG_TAGE:
			calendar.add(Calendar.DATE, 1);
			break;
		case AUFLOESUNG_WOCHEN:
			calendar.add(Calendar.DATE, 7);
			break;
		case AUFLOESUNG_MONATE:
			calendar.add(Calendar.MONTH, 1);
			break;
		case AUFLOESUNG_QUARTALE:
			calendar.add(Calendar.MONTH, 3);
			break;
		case AUFLOESUNG_JAHRE:
			calendar.add(Calendar.YEAR, 1);
			break;
		}
		calendar.add(Calendar.DATE, -1);
	}

	public boolean isUseExceedingData() {
		return useExceedingData;
	}

	public void setUseExceedingData(boolean useExceedingData) {
		this.useExceedingData = useExceedingData;
	}

	/**
	 * Finds the source drawn at the mouse height, looking only at stackable or only at
	 * non-stackable sources as asked. It sums each source's daily values over the period under the
	 * mouse, scaled as in paintBalken. Stackable sources pile on a running offset and the first
	 * whose top lies above the mouse wins; others win when within 3 px. Returns HTML text, or null
	 * when none matches.
	 */
	private String getToolTipText(MouseEvent event, boolean stackable) {
		Point pos = event.getPoint();
		String ret = null;
		double std = 0;
		HistogramModel model = getModel();
		java.util.Date dateStart = moduloDate(getDateAtXpos(pos.x), false);
		java.util.Date dateEnde = moduloDate(getDateAtXpos(pos.x), true);
		HistogramDataSource dataSource = null;
		double faktor;
		int negativeMousePos;
		if (isDeltaView()) {
			// Same scale as the bars. Example: visible 440 px, zoom 1, maxSize 1000 gives 0.4 px
			// per unit, so a value of 500 is 200 px tall. Delta view measures from mid-height.
			faktor = (float) ((getVisibleRect().height) * zoomFaktor) / (maxSize * 2.2f);
			negativeMousePos = getHeight() / 2 - pos.y;
		}
		else {
			faktor = (float) ((getVisibleRect().height) * zoomFaktor) / (maxSize * 1.1f);
			negativeMousePos = getHeight() - pos.y;
		}
		double offset = 0;
		for (int i = 0; i < model.getDataSourceCount(); i++) {
			// A missing or shorter orderedSources list makes the lookup give up without a tooltip.
			if (orderedSources == null || orderedSources.size() <= i) {
				return null;
			}
			dataSource = orderedSources.get(i);
			if (!isGraphInvisible(dataSource)) {
				boolean process;
				if (stackable) {
					process = dataSource.getType().stackable();
				}
				else {
					process = !dataSource.getType().stackable();
				}
				if (process) {
					double value = 0;
					std = 0;
					if (dataSource.getType().stackable()) {
						value = offset;
					}
					for (DateUtil current = new DateUtil(dateStart); !current.afterDate(
							dateEnde); current = current.addDay(1)) {
						long currentValue = dataSource.getValue(current, workingDays);
						std += currentValue;
						value += (currentValue) * faktor;
					}

					if (dataSource.getType().stackable()) {
						offset = value;
						// The mouse is below this bar's top, so the search stops here; otherwise
						// the offset carries to the next stacked source.
						if (!(value > negativeMousePos)) {
							dataSource = null;
							continue;
						}
					}
					else if (!(Math.abs(value - negativeMousePos) < 3)) {
						dataSource = null;
						continue;
					}
					break;
				}
				// Sources of the other kind are cleared and skipped.
				dataSource = null;
				continue;
			}
			dataSource = null;
		}

		if (dataSource != null) {
			NumberFormat nf = new DecimalFormat("0.00");
			String appendixText = translator.translate("Doppelklick für weitere Informationen...");
			String appendix = dataSource.hasMoreInfo() ? "<br><b><u>" + appendixText + "</u></b>" : "";
			dataSource.getComponentValues(dateStart, dateEnde, workingDays);
			// Shows source name, unit label, the period total in display units with two decimals,
			// the model's info text and, for sources with more info, a double-click hint.
			ret = String.format(" &nbsp;<b>%s(%s): </b>%s%s",
					dataSource.toString(),
					(abrEinheit.getKurzBezeichnung()),
					nf.format(std / abrEinheit.getAufloesung()),
					getModel().getInfoText(dateStart, dateEnde, abrEinheit, workingDays) + appendix);
			String zeitraumText = getZeitraumText(pos.x, translator);
			// When the inherited range text is already HTML, its closing tag of 7 characters is
			// cut off so both texts form one HTML document.
			if (zeitraumText.endsWith("</html>")) {
				zeitraumText = transformToolTip(zeitraumText.substring(0, zeitraumText.length() - 7) + "<br>");
			}
			else {
				zeitraumText = "<html>" + transformToolTip(zeitraumText) + "<p>";
			}
			ret = zeitraumText + ret + "</html>";
		}

		return ret;
	}

	@Override
	public String getToolTipText(MouseEvent event) {
		String ret = getToolTipText(event, false);
		if (ret == null) {
			ret = getToolTipText(event, true);
		}
		return ret;
	}

	public boolean isDebugMode() {
		return debugMode;
	}

	public boolean isScalingLocked() {
		return scalingLocked;
	}

	/**
	 * Rounds up to a power-of-ten step and halves it when that is more than twice the input.
	 * Example: 37 counts 2 digits, 137 - 37 = 100, and 100 / 37 > 2 gives 50; 80 gives 100. Inputs
	 * below 1 start at step 1, so 0.3 becomes 0.5.
	 */
	float myCeil(float in) {
		int stellen = 0;
		double tmp2 = in;
		for (double tmp = in; tmp >= 1; tmp /= 10) {
			stellen++;
		}
		in += Math.pow(10, stellen);
		in -= in % Math.pow(10, stellen);
		if (in / tmp2 > 2) {
			in = in / 2;
		}
		return in;
	}

	/**
	 * Draws one bar per map entry whose x range meets the clip and shades the selected range. A
	 * null source draws black columns of type HISTOGRAM_SAEULE. stacksize is shared across calls
	 * within one paint so that later stackable sources pile onto earlier ones. Exceptions are
	 * logged, not thrown.
	 */
	void paintBalken(Graphics g, SortedMap<java.util.Date, Long> map, HistogramDataSource dataSource,
			float pixelTag, float breite, float offset, boolean rahmen, String type, long[] stacksize) {
		try {
			Color c = dataSource != null ? dataSource.getColor() : Color.black;
			boolean hasMoreInfo = dataSource != null ? dataSource.hasMoreInfo() : false;
			Color hatchedColor = dataSource != null ? dataSource.getHatchedColor() : null;
			HistogramType hType = dataSource != null ? dataSource.getType() : HistogramType.HISTOGRAM_SAEULE;
			Rectangle clipRect = g.getClipBounds();
			if (clipRect == null) {
				return;
			}
			Calendar cal1 = new GregorianCalendar();
			Calendar cal2 = new GregorianCalendar();
			Date dateStart = rasterStart;
			float faktor;
			// Same scale as the tooltip: visible height * zoom / (maxSize * 1.1), or * 2.2 in
			// delta view where bars start at mid-height.
			if (isDeltaView()) {
				faktor = (float) ((getVisibleRect().height) * zoomFaktor) / (maxSize * 2.2f);
			} else {
				faktor = (float) ((getVisibleRect().height) * zoomFaktor) / (maxSize * 1.1f);
			}
			int n = 0;
			int balkenBreite = 0;
			long tage;
			List<java.util.Date> items = new LinkedList<Date>(map.keySet());
			int lastX = -1;
			int auswahlStart = Math.min(this.auswahlStart, this.auswahlEnde);
			int auswahlEnde = Math.max(this.auswahlStart, this.auswahlEnde);
			synchronized (map) {
				for (int i = 0; i < items.size(); i++) {
					java.util.Date date = items.get(i);
					cal1.setTime(dateStart);
					cal2.setTime(date);
					// Day offset from rasterStart; the bar's left edge is tage * pixelTag +
					// offset.
					tage = (cal2.getTimeInMillis() - cal1.getTimeInMillis()) / (1000 * 60 * 60 * 24);
					long min = map.get(date);
					double std = min;

					// Bars lying wholly left or right of the clip are skipped; the extra pixel and
					// breite widen the test.
					if ((int) (tage * pixelTag + offset) + 1 <= clipRect.x + clipRect.width
							&& (int) (tage * pixelTag + offset) + 1 + (int) breite >= clipRect.x) {
						int yPos;
						if (isDeltaView()) {
							yPos = (int) (getBounds().height / 2 - std * faktor);
						}
						else {
							yPos = (int) (getBounds().height - std * faktor);
						}

						// Stacked bars rise by the pixels already piled in slot n, then add their
						// own height. Slots go by drawn bar count, so the n-th drawn bars of all
						// stackable sources share a slot.
						if (stackedMode && hType.stackable() && n < stacksize.length) {
							yPos -= stacksize[n];
							stacksize[n] += std * faktor;
						}

						// The width spans to the next key's day; the last bar keeps the previous
						// width, which is 0 when the map has one entry.
						if (i < items.size() - 1) {
							long tageNext = (items.get(i + 1).getTime() - start) / (1000 * 60 * 60 * 24);
							balkenBreite = (int) ((tageNext - tage) * pixelTag);
						}

						Color color = c;
						DateUtil dateUtil = new DateUtil(date).getOnlyMonth();
						if (highLightingDate != null && highLightingDate.equals(dateUtil)) {
							color = c.brighter();
						}
						Rectangle rc = new Rectangle((int) (tage * pixelTag + offset), yPos, balkenBreite,
								(int) (std * faktor));

						// Delta view flips negative heights so the bar hangs down from the zero
						// line in red; positive bars are green, replacing source and highlight
						// colour.
						if (isDeltaView()) {
							if (rc.height < 0) {
								rc.y += rc.height;
								rc.height = -rc.height;
								color = Color.red;
							}
							else {
								color = Color.green;
							}
						}

						// A hovered bar of a source with more info is painted marked, and its
						// source and date are kept for fireMoreInfoRequested.
						boolean isSelectedMoreInfoBalken = hasMoreInfo
								&& this.mousePosition != null && rc.contains(mousePosition);

						hType.paint(g, rc, color, hatchedColor, min == 0, isSelectedMoreInfoBalken);

						if (isSelectedMoreInfoBalken) {
							selectedMoreInfoDataSource = dataSource;
							selectedMoreInfoDate = date;
						}

						n++;

						// Shades from the previous bar's left edge to this one with 10% light grey
						// while inside the selection.
						if (auswahlStart >= 0) {
							if (tage * pixelTag + offset >= auswahlStart && lastX <= auswahlEnde) {
								Graphics2D g2d = (Graphics2D) g;
								Composite composite = g2d.getComposite();
								g2d.setColor(Color.LIGHT_GRAY);
								g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.1f));
								g2d.fillRect(lastX, 0, (int) (tage * pixelTag + offset - lastX), getHeight());
								g2d.setComposite(composite);
							}
						}
						lastX = (int) (tage * pixelTag + offset);
					}
				}
			}
			int rightMost = getVisibleRect().x + getVisibleRect().width;
			// Shading continues from the last drawn bar to the visible right edge when the
			// selection reaches further.
			if (auswahlStart >= 0) {
				if (lastX < auswahlEnde) {
					Graphics2D g2d = (Graphics2D) g;
					Composite composite = g2d.getComposite();
					g2d.setColor(Color.LIGHT_GRAY);
					g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.1f));
					g2d.fillRect(lastX, 0, rightMost - lastX, getHeight());
					g2d.setComposite(composite);
				}
			}
		} catch (Exception e) {
			log.error("Caught Exception", e);
		}
		if (auswahlEndDate != null) {
			cal.setTime(auswahlEndDate);
			cal.add(Calendar.DATE, -1);

			auswahlEndDate = cal.getTime();
		}
	}

	/**
	 * Alpha only changes how the chart is drawn, yet the whole data set is recomputed and
	 * repainted.
	 */
	public void setAlpha(Double alpha) {
		this.alpha = alpha;
		resetData();
	}

	/**
	 * The viewport resize listener is installed once, on the first paint, and only if initTuning
	 * found a parent.
	 */
	private boolean parentResizedInitialized = false;
	/**
	 * Rendering hints added to every paint; they contain only antialiasing.
	 */
	HashMap<RenderingHints.Key, Object> hMap;
	Container parent;
	JViewport viewport;

	private void initTuning() {
		parent = getParent();
		if (parent instanceof JViewport) {
			viewport = (JViewport) parent;
		}
		hMap = new HashMap<>();
		hMap.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	}

	private boolean blockPaint = false;

	JFrame tw;

	/**
	 * Runs the inherited painter twice, first with firstPaintStage set before the chart content,
	 * then with it cleared after it. In between it draws either a message or grid, bars and axis
	 * labels.
	 */
	@Override
	public void paintComponent(Graphics graphics) {
		// Cleared so that only a bar hovered during this paint can be the more-info target.
		selectedMoreInfoDataSource = null;
		if (!parentResizedInitialized) {
			if (parent != null) {
				parentResizedInitialized = true;
				if (viewport != null) {
					viewport.addComponentListener(new ComponentAdapter() {
						@Override
						public void componentResized(ComponentEvent e) {
							if (getBounds().width != lastWidth || getBounds().height != lastHeight) {
								lastWidth = getBounds().width;
								lastHeight = getBounds().height;
								resetData();
							}
						}
					});
				}
			}
		}
		Rectangle rcClip = getVisibleRect();
		int off = 0;
		Graphics2D g = (Graphics2D) graphics;
		g.addRenderingHints(hMap);
		if (getParent() instanceof JViewport) {
			// Horizontal scroll offset; axis labels add it so they stay at the left edge of the
			// view.
			off = ((JViewport) getParent()).getViewPosition().x;
		}
		firstPaintStage = true;
		super.paintComponent(g);
		Composite oldComposite = g.getComposite();
		if (getAlpha() != null) {
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, getAlpha().floatValue()));
		}
		// Message mode: no positive data, busy, or no permission.
		if (!bStunden || waiting || globalWaiting || rrmInvisible) {
			if (getParent() instanceof JViewport) {
				rcClip = getVisibleRect();
			}
			g.setColor(Color.BLACK);
			g.setFont(getFont()
					.deriveFont(Font.BOLD | Font.ITALIC, 16f));
			String str;
			// No selection gets one prompt; with a selection, no permission beats busy, which
			// beats no data.
			if (getModel() != null && getModel().isAnythingSelected()) {
				if (rrmInvisible) {
					str = "keine Berechtigung zur Anzeige!";
				}
				else if (waiting || globalWaiting) {
					str = translator.translate("Bitte warten...");
				}
				else {
					str = translator.translate("In diesem Element sind innerhalb des Zeitraums");
				}
			}
			else {
				str = translator.translate("Bitte wählen Sie ein Element aus!");
			}
			int stringwidth = getFontMetrics(g.getFont()).stringWidth(str);
			// The first line sits a little above the middle of the view and the second line below
			// it.
			g.drawString(str, rcClip.x + (rcClip.width - stringwidth) / 2,
					(rcClip.height + rcClip.y - 2 * (int) (g.getFont().getSize2D())) / 2);

			if (model != null && getModel().isAnythingSelected() && !rrmInvisible && !waiting && !globalWaiting) {
				str = translator.translate("keine Daten zum Anzeigen vorhanden!");
				stringwidth = getFontMetrics(g.getFont()).stringWidth(str);
				g.drawString(str, rcClip.x + (rcClip.width - stringwidth) / 2,
						(rcClip.height + rcClip.y + 2 * (int) (g.getFont().getSize2D())) / 2);
			}
		}
		else {
			g.setColor(Color.GRAY);
			int maxlines;
			// Aims for a grid line about every 40 px, or about every 100 px in delta view; at
			// least one line.
			if (isDeltaView()) {
				maxlines = getVisibleRect().height / 100;
			}
			else {
				maxlines = getVisibleRect().height / 40;
			}
			if (maxlines == 0) {
				maxlines = 1;
			}
			// Smallest line step in display units that keeps to maxlines lines. Example: maxSize
			// 6000, unit 60, height 400: 100 units over 10 lines gives 10, so stdProLinie is 10.
			float minstd = maxSize / abrEinheit.getAufloesung() / (maxlines);
			if (isDeltaView()) {
				minstd /= 2;
			}
			// 50 is kept only if minstd exceeds every table entry.
			float stdProLinie = 50;
			for (float element : stundenProLinie) {
				if (element >= minstd) {
					stdProLinie = element;
					break;
				}
			}
			// Pixel gap per step. Example as above: 400 / 6600 * 10 * 60 is about 36 px. Zoom
			// isn't included here; labels divide by zoomFaktor instead.
			float pixelProLinie =
					(getVisibleRect().height / (maxSize * 1.1f)) * stdProLinie * abrEinheit.getAufloesung();
			if ((int) pixelProLinie > 0) {
				// In delta view lines run up and down from mid-height at half spacing.
				if (isDeltaView()) {
					for (float y = (getBounds().height / 2 - 1); y >= 0; y -= pixelProLinie / 2) {
						g.drawLine(rcClip.x, (int) y, rcClip.x + rcClip.width, (int) y);
					}

					for (float y = (getBounds().height / 2 - 1); y <= getBounds().height; y += pixelProLinie / 2) {
						g.drawLine(rcClip.x, (int) y, rcClip.x + rcClip.width, (int) y);
					}

				}
				else {
					for (float y = (getBounds().height - 1); y >= 0; y -= pixelProLinie) {
						g.drawLine(rcClip.x, (int) y, rcClip.x + rcClip.width, (int) y);
					}
				}
			}
			// The clip is widened by 50 px on each side so that bars partly outside the view are
			// still drawn.
			rcClip.setLocation(rcClip.x - 50, rcClip.y - 50);
			rcClip.setSize(rcClip.width + 100, rcClip.height + 100);
			// A fresh stack per paint; all stackable sources share it.
			long[] stacksize = new long[(int) (3 * getWidth() / breite)];
			if (!isDeltaView()) {
				// Stackable sources are drawn first, so non-stackable ones are painted over them.
				for (int i = 0; i < dataElements.size() && i < orderedSources.size(); i++) {
					if (orderedSources.get(i).getType().stackable()) {
						SortedMap<java.util.Date, Long> map = (SortedMap<Date, Long>) dataElements.get(i);
						// Keeps keys from the date at the widened left edge up to, but not
						// including, the date at the right edge.
						SortedMap<java.util.Date, Long> filteredMap =
								map.tailMap(getDateAtXpos(rcClip.x))
										.headMap(getDateAtXpos(rcClip.x + rcClip.width));
						if (filteredMap != null) {
							paintBalken(g,
									filteredMap,
									orderedSources.get(i),
									pixelTag,
									breite,
									0,
									true,
									translator.translate("Soll-"),
									stacksize);
						}
					}
				}
				for (int i = 0; i < dataElements.size() && i < orderedSources.size(); i++) {
					if (!orderedSources.get(i).getType().stackable()) {
						SortedMap<java.util.Date, Long> map = (SortedMap<Date, Long>) dataElements.get(i);
						SortedMap<java.util.Date, Long> filteredMap =
								map.tailMap(getDateAtXpos(rcClip.x))
										.headMap(getDateAtXpos(rcClip.x + rcClip.width));
						if (filteredMap != null) {
							paintBalken(g,
									filteredMap,
									orderedSources.get(i),
									pixelTag,
									breite,
									0,
									true,
									translator.translate("Soll-"),
									stacksize);
						}
					}
				}
			}
			else {
				// Delta view sums all stackable sources per key into one map and draws it as a
				// single series without a source, coloured by sign.
				SortedMap<java.util.Date, Long> sumMap = new TreeMap<>();
				for (int i = 0; i < dataElements.size() && i < orderedSources.size(); i++) {
					if (orderedSources.get(i).getType().stackable()) {
						SortedMap<java.util.Date, Long> map = (SortedMap<Date, Long>) dataElements.get(i);
						SortedMap<java.util.Date, Long> filteredMap =
								map.tailMap(getDateAtXpos(rcClip.x))
										.headMap(getDateAtXpos(rcClip.x + rcClip.width));
						if (filteredMap != null) {
							for (Map.Entry<Date, Long> entry : filteredMap.entrySet()) {
								Long value = sumMap.get(entry.getKey());
								if (value == null) {
									value = 0l;
								}
								sumMap.put(entry.getKey(), entry.getValue() + value);
							}
						}
					}
				}
				paintBalken(g, sumMap, null, pixelTag, breite, 0, true, translator.translate("Soll-"), stacksize);
			}

			g.setColor(Color.BLACK);
			NumberFormat nf = NumberFormat.getNumberInstance();
			nf.setMaximumFractionDigits(1);

			g.setFont(g.getFont().deriveFont(Font.BOLD));
			Font f = g.getFont();
			FontMetrics fm = getFontMetrics(f);

			if ((int) pixelProLinie > 0) {
				int i = 0;
				int maxWidth = -1;
				// Label widths are measured first so that the labels can be right-aligned at 5 +
				// off + maxWidth.
				List<Integer> stringWidths = new LinkedList<>();
				String kurzBezeichnung = abrEinheit.getKurzBezeichnung();
				for (float y = (getBounds().height - 1); y >= 0; y -= pixelProLinie) {
					if (isDeltaView()) {
						stringWidths.add(fm.stringWidth("-" + nf.format((i * stdProLinie) / zoomFaktor) + " "
								+ kurzBezeichnung));
					}
					else {
						stringWidths.add(fm
								.stringWidth(nf.format((i * stdProLinie) / zoomFaktor) + " " + kurzBezeichnung));
					}
					maxWidth = Math.max(maxWidth, stringWidths.get(i++));
				}
				i = 0;
				if (isDeltaView()) {
					for (float y = (getBounds().height / 2 - 1); y >= 0; y -= pixelProLinie / 2) {
						g.drawString(nf.format((i * stdProLinie) / zoomFaktor) + " " + kurzBezeichnung,
								5 + off
										+ (maxWidth - stringWidths.get(i++)), (int) y - 2);
					}
					i = 0;
					for (float y = (getBounds().height / 2 - 1); y <= getBounds().height; y += pixelProLinie / 2) {
						// The lower half skips index 0, which the upper loop already labelled, and
						// any index without a measured width.
						if (i > 0 && i < stringWidths.size()) {
							g.drawString("-" + nf.format((i * stdProLinie) / zoomFaktor) + " " + kurzBezeichnung,
									5 + off
											+ (maxWidth - stringWidths.get(i)), (int) y - 2);
						}
						i++;
					}
				}
				else {
					for (float y = (getBounds().height - 1); y >= 0; y -= pixelProLinie) {
						g.drawString(nf.format((i * stdProLinie) / zoomFaktor) + " " + kurzBezeichnung,
								5 + off
										+ (maxWidth - stringWidths.get(i++)), (int) y - 2);
					}
				}
			}

			g.setComposite(oldComposite);
		}
		// Second inherited pass after the chart content; it also clears blockPaint.
		firstPaintStage = false;
		super.paintComponent(g);
		blockPaint = false;
	}

	public Double getAlpha() {
		return alpha;
	}

	/**
	 * Recomputes synchronously on the calling thread through the model listener.
	 */
	public void resetData() {
		myModelListener.valuesChanged();
	}

	public void setAbrechnungsEinheit(AbrechnungsEinheit abr) {
		abrEinheit = abr;
		resetData();
		repaint();
	}

	@Override
	public void setAufloesung(int aufloesung) {
		// Sets the bar width and the pixels per day for each resolution. Quarters and anything unknown
		// fall to the default.
		switch (aufloesung) {
		case AUFLOESUNG_TAGE:
			breite = 20;
			pixelTag = 20;
			break;
		case AUFLOESUNG_WOCHEN:
			breite = 20;
			pixelTag = 3;
			break;
		case AUFLOESUNG_MONATE:
			breite = 30;
			pixelTag = 1;
			break;
		case AUFLOESUNG_JAHRE:
			breite = 30;
			pixelTag = 0.1f;
			break;
		default:
			breite = 22.8f;
			pixelTag = 0.25f;

		}
		// The inherited setter must run first because initData, nextUnit and moduloDate read
		// aufloesung. Example: weeks at 3 px per day give bars 21 px apart.
		super.setAufloesung(aufloesung);
		super.setSize(width, height);
		resetData();
		repaint();
	}

	/**
	 * Last frame position, reused when the table frame tw is opened again.
	 */
	Point lastTWLocation = null;

	Dimension lastTWSize = null;
	private final String tableDebugID;

	/**
	 * The three table models share orderedSources, dataElements and the selected range; this one
	 * feeds the export table.
	 */
	private HistogrammTableModel createHistogrammTableModel() {
		return new HistogrammTableModel(
						orderedSources,
						dataElements,
						auswahlStartDate,
						auswahlEndDate,
						abrEinheit,
						aufloesung,
				translator);

	}

	private HistogrammTableModelNurZeilenBeschreibung createHistogrammTableModelZeilenBeschreibung() {
		return new HistogrammTableModelNurZeilenBeschreibung(
						orderedSources,
						dataElements,
						auswahlStartDate,
						auswahlEndDate,
						abrEinheit,
						aufloesung,
						translator);
	}

	private HistoGrammTableModelNurWerte createHistogrammTableModelZeilenWerte() {
		return new HistoGrammTableModelNurWerte(
						orderedSources,
						dataElements,
						auswahlStartDate,
						auswahlEndDate,
						abrEinheit,
						aufloesung,
				translator);

	}

	/**
	 * Empty hook called after each recomputation; subclasses can override it.
	 */
	public void fireSummenModelChanged() {

	}

	/**
	 * Opens or closes the detail view of the selected range. The end date is first snapped again
	 * from auswahlEnde. With a selection handler the range goes to it or its selection is cleared;
	 * otherwise a frame tw with split description and value tables and an export button is built
	 * or closed.
	 */
	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
		auswahlEndDate = moduloDate(getDateAtXpos(auswahlEnde), true);

		if (getSelectionHandler() != null) {
			if (debugMode) {
				getSelectionHandler().handleSelection(getModel(), auswahlStartDate, auswahlEndDate, translator);
			} else {
				getSelectionHandler().clearSelection();
			}
		} else {
			if (debugMode) {
				HistogrammTableModelNurZeilenBeschreibung histogrammTableModelNurZeilenBeschreibung =
						createHistogrammTableModelZeilenBeschreibung();
				HistoGrammTableModelNurWerte histogrammTableModelNurWerte = createHistogrammTableModelZeilenWerte();

				Container parentFrame = getRootPane().getParent();
				tw = new JFrame();

				if (parentFrame instanceof Frame) {
					tw.setIconImage(((Frame) parentFrame).getIconImage());
				}

				tw.setLayout(new BorderLayout());
				JPanel exportButtonPanel = new JPanel();
				exportButtonPanel.setLayout(new BoxLayout(exportButtonPanel, BoxLayout.LINE_AXIS));
				JxTable tableExport = new JxTable(launcher, createHistogrammTableModel(), false, tableDebugID);
				tableExport.setDurationDecimal(true);
				if (tableExport.getJxTableRenderer() != null) {
					tableExport.getJxTableRenderer().setRenderDurationDecimal(true);
				}
				TableExcelExportButton exportButton = new TableExcelExportButton(mainFrame, launcher);
				exportButton.setTableOfInteresst(tableExport);
				// Export stays disabled when the range has no dates or spans more than 253
				// periods.
				boolean isExcelExportLimitExceeded = checkExcelExportLimitExceeded(auswahlStartDate, auswahlEndDate);
				exportButton.setEnabled(!isExcelExportLimitExceeded);
				if (isExcelExportLimitExceeded) {
					exportButton
							.setToolTipText(
									translator
											.translate(
													"<html>Aus der gewählten Auflösung des Graphen und dem gewählten Zeitraum des Exports<br>"
											+ "ergeben sich mehr als 255 Spalten.<br>Excel kann leider nur maximal 255 Spalten handhaben.<br>"
											+ "Bitte reduzieren Sie die Anzahl der Spalten indem Sie<br>"
											+ "- die Laufzeit des Exports reduzieren oder<br>"
											+ "- eine größere Auflösung wählen (z.B. Woche statt Tagen)<html>"));
				}
				exportButton.setPreferredSize(new Dimension(23, 23));
				exportButtonPanel.add(exportButton);
				exportButtonPanel.add(Box.createHorizontalGlue());
				JSplitPane splitPane = new JSplitPane();
				JxTable tableZeilen =
						new JxTable(launcher, histogrammTableModelNurZeilenBeschreibung, false, tableDebugID
								+ "_NUR_ZEILEN_BESCHREIBUNG");
				JxTable tableWerte =
						new JxTable(launcher, histogrammTableModelNurWerte, false, tableDebugID + "_NUR_WERTE");
				tableZeilen.setDurationDecimal(true);
				tableWerte.setDurationDecimal(true);
				// The shared selection model keeps selected rows in step between the description
				// table and the value table.
				tableWerte.setSelectionModel(tableZeilen.getSelectionModel());
				tableWerte.setShowStringDoubleMitNksInExport(true);
				tableExport.setShowStringDoubleMitNksInExport(true);
				tableZeilen.setShowStringDoubleMitNksInExport(true);
				// One renderer, built on the value model, serves all three tables.
				HistogrammTableCellRenderer cellRenderer =
						new HistogrammTableCellRenderer(launcher, histogrammTableModelNurWerte);
				tableExport.setDefaultRenderer(Object.class, cellRenderer);
				tableZeilen.setDefaultRenderer(Object.class, cellRenderer);
				tableWerte.setDefaultRenderer(Object.class, cellRenderer);
				cellRenderer.setRenderDurationDecimal(true);
				JScrollPane spWerte = new JScrollPane(tableWerte);
				JPanel zeilenPanel = new JPanel(new BorderLayout());
				zeilenPanel.add(tableZeilen.getTableHeader(), BorderLayout.PAGE_START);
				zeilenPanel.add(tableZeilen, BorderLayout.CENTER);
				splitPane.setLeftComponent(zeilenPanel);
				splitPane.setRightComponent(spWerte);
				splitPane.setDividerLocation(200);
				tableZeilen.automaticTableColumnWidth();
				tableWerte.automaticTableColumnWidth();
				tw.add(exportButtonPanel, BorderLayout.PAGE_START);
				tw.add(splitPane, BorderLayout.CENTER);

				// Closing the window runs setDebugMode(false), which saves the frame geometry and
				// drops tw.
				tw.addWindowListener(new WindowAdapter() {
					@Override
					public void windowClosing(WindowEvent e) {
						setDebugMode(false);
					}
				});
				tw.setPreferredSize(new Dimension(800, 300));
				tw.pack();
				// Reopens at the saved position, otherwise centred on the mouse pointer.
				if (lastTWLocation != null) {
					tw.setLocation(lastTWLocation);
				} else {
					Point ptOnScreen = MouseInfo.getPointerInfo().getLocation();
					ptOnScreen.x -= tw.getPreferredSize().width / 2;
					ptOnScreen.y -= tw.getPreferredSize().height / 2;
					tw.setLocation(ptOnScreen);
				}
				if (lastTWSize != null) {
				}
				tw.setVisible(true);
				// Title and export file name combine the translated label, the model's reference
				// name and both formatted dates; with no start date the frame is saved and hidden
				// at once.
				if (auswahlStartDate != null) {
					DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
					String info = translator.translate("Kapa-Info");
					String strStart = df.format(auswahlStartDate);
					String strEnd = df.format(auswahlEndDate);
					tw.setTitle(info + " (" + strStart + " - " + strEnd + ")");
					exportButton.setFilename(info + "_" + getModel().getReferenceObjectName() + "_" + strStart + "-"
							+ strEnd);
					exportButton.setSheetname(info + "_" + getModel().getReferenceObjectName() + "_" + strStart + "-"
							+ strEnd);
				} else {
					lastTWLocation = tw.getLocation();
					lastTWSize = tw.getSize();
					tw.setVisible(false);
					tw = null;
				}
			} else if (tw != null) {
				lastTWLocation = tw.getLocation();
				lastTWSize = tw.getSize();
				tw.setVisible(false);
				tw = null;
				auswahlStartDate = null;
			}
		}
	}

	@Override
	protected void setHeight() {
		// Keeps the inherited height field in step with zoom and scaling.
		height = getPreferredSize().height;
	}

	/**
	 * Raising currentInx before taking the lock makes a running initData, which holds the same
	 * lock, leave its loops early. The model must not be null; the listener moves from the old
	 * model to the new one and data is recomputed at once.
	 */
	public void setModel(HistogramModel model) {
		currentInx++;
		synchronized (this) {
			if (this.model != null) {
				this.model.removeHistogramModelListener(myModelListener);
			}
			this.model = model;
			model.addHistogramModelListener(myModelListener);
			myModelListener.valuesChanged();
		}
	}

	/**
	 * Unlocking also resets zoom to 1; both ways reset scalingFactor before recomputing.
	 */
	public void setScalingLocked(boolean scalingLocked) {
		final double oldZoomFaktor = zoomFaktor;
		this.scalingLocked = scalingLocked;
		scalingFactor = 1;
		if (!scalingLocked) {
			zoomFaktor = 1;
		}
		firePropertyChange("zoom", oldZoomFaktor, zoomFaktor);
		resetData();
		revalidate();
		setHeight();
	}

	public void setStackedMode(boolean stackedMode) {
		this.stackedMode = stackedMode;
		myModelListener.valuesChanged();
	}

	/**
	 * True when either date is null or the range spans more than 253 periods of the current
	 * resolution. Example: 300 days at day resolution is true; 800 months at quarter resolution
	 * gives 266 quarters, also true.
	 */
	private boolean checkExcelExportLimitExceeded(Date from, Date to) {
		if (from != null && to != null) {
			DateUtil start = new DateUtil(from);
			DateUtil end = new DateUtil(to);
			switch (aufloesung) {
			case AUFLOESUNG_TAGE:
				return Math.abs(start.differenzInTag(end)) > 253;
			case AUFLOESUNG_WOCHEN:
				return Math.abs(start.differenzInKalenderWochen(end)) > 253;
			case AUFLOESUNG_MONATE:
				return Math.abs(start.differenzInMonat(end)) > 253;
			case AUFLOESUNG_QUARTALE:
				return Math.abs(start.differenzInMonat(end) / 3) > 253;
			case AUFLOESUNG_JAHRE:
				return Math.abs(start.differenzInMonat(end) / 12) > 253;
			default:
				return false;
			}
		} else {
			return true;
		}
	}

	/**
	 * Builds an action that asks for an export range in a dialog and exports that range to Excel.
	 * The range defaults to the whole laufzeit, or to its first day and the next when the whole
	 * laufzeit is too wide.
	 */
	public AbstractAction getExcelExportAction() {
		MeisGraphic graphic = launcher.getGraphic();
		Colors colors = launcher.getColors();
		Icon icon = graphic.getIconsForAnything().getExcel();
		String toolTip = translator.translate("Export nach Excel ...");

		AbstractAction exportAction = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The dialog's owner is mainFrame when set, otherwise the window above the root
				// pane.
				Component root = mainFrame != null ? mainFrame : getRootPane().getParent();
				JDialog dia = null;
				if (root instanceof Frame) {
					dia = new JDialog((Frame) root);
				} else if (root instanceof Dialog) {
					dia = new JDialog((Dialog) root);
				}
				dia.setLayout(new BorderLayout());

				String message = translator.translate("<html>"
						+ "Bitte geben Sie Start- und Enddatum des Exports an."
						+ "<br>"
						+ "<strong>Tip:</strong> Sie können den Export ebenfalls aufrufen, indem "
						+ "<br>"
						+ "Sie direkt im Diagramm einen Bereich markieren."
						+ "</html>");
				JLabel msgLabel = new JLabel();
				msgLabel.setIcon(graphic.getIconsForNavigation().getAttentionGreen().scaleIcon16x16());
				msgLabel.setText(message);
				final JxPanelMultiWeekDate datePanel =
						new JxPanelMultiWeekDate(
								translator.translate("von"),
								translator.translate("bis"),
								graphic,
								colors,
								workingDays,
								translator, launcher);
				if (!checkExcelExportLimitExceeded(laufzeit[0], laufzeit[1])) {
					datePanel.setDateFrom(laufzeit[0]);
					datePanel.setDateTo(laufzeit[1]);
				} else {
					datePanel.setDateFrom(laufzeit[0]);
					datePanel.setDateTo(new DateUtil(laufzeit[0]).addDay(1));
				}
				datePanel.setFirstSelectableDate(new DateUtil(laufzeit[0]));
				datePanel.setLastSelectableDate(new DateUtil(laufzeit[1]));
				datePanel.addChangeListener(new DateListener() {

					@Override
					public void itemDateSelected(DateUtil date) {
					}

					@Override
					public void itemDateSelected(DateUtil from, DateUtil to) {
						// A range that is too wide shows a message and puts the default range
						// back.
						if (checkExcelExportLimitExceeded(from, to)) {
							String message =
									translator.translate("<html>Aus der gewählten Auflösung des Graphen und dem gewählten Zeitraum des Exports<br>"
											+ "ergeben sich mehr als 255 Spalten.<br>Excel kann leider nur maximal 255 Spalten handhaben.<br>"
											+ "Bitte reduzieren Sie die Anzahl der Spalten indem Sie<br>"
											+ "- die Laufzeit des Exports reduzieren oder<br>"
											+ "- eine größere Auflösung wählen (z.B. Woche statt Tagen)<html>");
							JOptionPane.showMessageDialog(HistogramRaster.this, message);
							if (!checkExcelExportLimitExceeded(laufzeit[0], laufzeit[1])) {
								datePanel.setDateFrom(laufzeit[0]);
								datePanel.setDateTo(laufzeit[1]);
							} else {
								datePanel.setDateFrom(laufzeit[0]);
								datePanel.setDateTo(new DateUtil(laufzeit[0]).addDay(1));
							}
						}
					}
				});
				OkAbbrButtonPanel buttonPanel = new OkAbbrButtonPanel(true);
				buttonPanel.addOKButtonListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						HistogrammTableModel tableModel =
								new HistogrammTableModel(
										orderedSources,
										dataElements,
										datePanel.getStartDate(),
										datePanel.getEndDate(),
										abrEinheit,
										aufloesung,
							translator);
						JxTable table = new JxTable(launcher, tableModel, false, tableDebugID);
						table.setDefaultRenderer(Object.class, new HistogrammTableCellRenderer(launcher, tableModel));
						DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
						String info = translator.translate("Kapa-Info");
						String strStart = df.format(datePanel.getStartDate());
						String strEnd = df.format(datePanel.getEndDate());
						String name = info + "_" + getModel().getReferenceObjectName() + "_" + strStart + "-" + strEnd;
						TableExcelExportButton exportButton = new TableExcelExportButton(mainFrame, launcher);
						exportButton.setTableOfInteresst(table);
						exportButton.setFilename(name);
						exportButton.setSheetname(name);
						// Exports through the button's action without showing the button, then
						// closes the dialog through its cancel button.
						exportButton.getAction().actionPerformed(null);
						buttonPanel.getAbbrechenButton().doClick();
					}
				});
				dia.add(msgLabel, BorderLayout.PAGE_START);
				dia.add(datePanel, BorderLayout.CENTER);
				dia.add(buttonPanel, BorderLayout.PAGE_END);
				dia.pack();
				dia.setLocationRelativeTo(root);
				dia.setVisible(true);
			}
		};
		exportAction.putValue(Action.SMALL_ICON, icon);
		exportAction.putValue(Action.SHORT_DESCRIPTION, toolTip);
		return exportAction;

	}

	public JMABButton getExcelExportButton() {
		JMABButton exportButton = new JMABButton(launcher, getExcelExportAction());
		exportButton.setPreferredSize(new Dimension(23, 23));
		return exportButton;
	}

	/**
	 * Identity hook that subclasses can override to rewrite the range part of the tooltip.
	 */
	protected String transformToolTip(String source) {
		return source;
	}

	public void setVerteilKurvenFactory(VerteilKurvenFactory verteilKurvenFactory) {
		this.verteilKurvenFactory = verteilKurvenFactory;
	}

	public boolean canZoomIn() {
		// Doubling from 1 reaches 16 and stops there.
		return zoomFaktor < 16;
	}

	public boolean canZoomOut() {
		// Halving from 1 reaches 0.25 and stops, since 0.25 is not above 0.3.
		return zoomFaktor > 0.3;
	}

	/**
	 * Unlike zoomIn and zoomOut, no limit is checked here.
	 */
	public void setZoomFaktor(double percent) {
		final double oldZoomFaktor = zoomFaktor;
		zoomFaktor = percent;
		firePropertyChange("zoom", oldZoomFaktor, zoomFaktor);
		setHeight();
		resetData();
		revalidate();
	}

	public double getZoomFaktor() {
		return zoomFaktor;
	}


	public void zoomIn() {
		if (canZoomIn()) {
			final double oldZoomFaktor = zoomFaktor;
			zoomFaktor *= 2;
			firePropertyChange("zoom", oldZoomFaktor, zoomFaktor);
			setHeight();
			resetData();
			revalidate();
		}
	}

	public void zoomOut() {
		if (canZoomOut()) {
			final double oldZoomFaktor = zoomFaktor;
			zoomFaktor /= 2;
			firePropertyChange("zoom", oldZoomFaktor, zoomFaktor);
			setHeight();
			resetData();
			revalidate();

		}
	}

	boolean globalWaiting = false;
	private int auswahlStart = -1;
	private int auswahlEnde = -1;
	private boolean rrmInvisible;
	private Point mousePosition;

	/**
	 * Outside busy flag, separate from the internal waiting flag; either one makes the paint show
	 * the waiting text.
	 */
	public void setWaiting(boolean waiting) {
		globalWaiting = waiting;
		invalidate();
		zeichnen = true;
		repaint();
	}

	/**
	 * Snaps a date to the first day (ende false) or last day (ende true) of its period at 06:00.
	 * Months with ende: a mid-month day moves one month on, to day 1, then back one day, which is
	 * the last day of the original month. Days only get the time set.
	 */
	private Date moduloDate(Date in, boolean ende) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(in);
		switch (aufloesung) {
		case AUFLOESUNG_TAGE: // Init bei Tagen
			break;
		case AUFLOESUNG_WOCHEN: // Init bei Wochen
			if (ende) {
				cal.add(Calendar.DAY_OF_MONTH, 7);
			}
			// Subtracting DAY_OF_WEEK and adding 2 moves to that week's Monday, as in initData.
			cal.add(Calendar.DAY_OF_MONTH, -(cal.get(Calendar.DAY_OF_WEEK)));
			cal.add(Calendar.DAY_OF_MONTH, 2);
			break;
		case AUFLOESUNG_MONATE: // Init bei Monaten
			if (ende) {
				cal.add(Calendar.MONTH, 1);
			}
			cal.set(Calendar.DAY_OF_MONTH, 1);
			break;
		case AUFLOESUNG_QUARTALE: // Init bei Quartal
			if (ende) {
				cal.add(Calendar.MONTH, 3);
			}
			cal.set(Calendar.MONTH, (cal.get(Calendar.MONTH) / 3) * 3);
			cal.set(Calendar.DAY_OF_MONTH, 1);
			break;
		case AUFLOESUNG_JAHRE: // Init bei Jahr
			if (ende) {
				cal.add(Calendar.YEAR, 1);
			}
			cal.set(Calendar.DAY_OF_YEAR, 1);
			break;
		}
		if (ende && aufloesung != AUFLOESUNG_TAGE) {
			cal.add(Calendar.DATE, -1);
		}
		cal.set(Calendar.HOUR_OF_DAY, 6);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}

	/**
	 * Negative x clears the selection start.
	 */
	void setAuswahlStart(int x) {
		auswahlStart = x;
		if (x >= 0) {
			auswahlStartDate = moduloDate(getDateAtXpos(x), false);
		} else {
			auswahlStartDate = null;
		}
		repaint();
	}

	/**
	 * Negative x clears the selection end.
	 */
	public void setAuswahlEnd(int x) {
		auswahlEnde = x;
		if (x >= 0) {
			auswahlEndDate = moduloDate(getDateAtXpos(x), true);
		} else {
			auswahlEndDate = null;
		}
		repaint();
	}

	public int getAuswahlEnde() {
		return auswahlEnde;
	}

	public int getAuswahlStart() {
		return auswahlStart;
	}

	public int getAufloesung() {
		return aufloesung;
	}

	@Override
	protected List<Date> getAdditionalVerticalDates() {
		// The model's list, when not null, replaces the inherited one; a model must be set.
		List<Date> additionalVerticalDates = getModel().getAdditionalVerticalDates();
		if (additionalVerticalDates != null) {
			return additionalVerticalDates;
		}
		return super.getAdditionalVerticalDates();
	}

	public boolean isWaiting() {
		return globalWaiting;
	}

	/**
	 * While set, paintComponent shows a no-permission message instead of bars.
	 */
	public void setRRMInvisible(boolean b) {
		rrmInvisible = b;
		invalidate();
		repaint();
	}

	public boolean isDeltaView() {
		return deltaView;
	}

	/**
	 * The scale differs in delta view, so data is recomputed.
	 */
	public void setDeltaView(boolean deltaView) {
		this.deltaView = deltaView;
		resetData();
	}

	/**
	 * Scrolls only when the highlight comes from another component, so the chart that raised it
	 * doesn't jump.
	 */
	@Override
	public void highlight(DateUtil date, Object source) {
		highLightingDate = date;
		if (source != this) {
			scrollRectToVisibleAnyDay(date);
		}
		revalidate();
		repaint();
	}

	public SelectionHandler getSelectionHandler() {
		return selectionHandler;
	}

	/**
	 * A different handler first closes the current detail view through setDebugMode(false) while
	 * the old handler is still in place.
	 */
	public void setSelectionHandler(SelectionHandler selectionHandler) {
		if (!ObjectUtils.equals(selectionHandler, this.selectionHandler)) {
			this.setDebugMode(false);
		}
		this.selectionHandler = selectionHandler;
	}

	public DateUtil getHighLightingDate() {
		return highLightingDate;
	}

	/**
	 * The repaint makes paintBalken find the bar under the new position again.
	 */
	public void setMousePosition(Point point) {
		this.mousePosition = point;
		invalidate();
		repaint();
	}

	/**
	 * Acts only on a bar found during the last paint; nextUnit turns its period start into the
	 * period's last day, passed as end to every listener.
	 */
	void fireMoreInfoRequested() {
		if (selectedMoreInfoDataSource != null && selectedMoreInfoDate != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(selectedMoreInfoDate);
			nextUnit(calendar);
			for (MoreInfoListener l : moreInfoListeners) {
				l.moreInfoRequested(this, selectedMoreInfoDataSource, selectedMoreInfoDate, calendar.getTime());
			}
		}
	}

	public boolean addMoreInfoListener(MoreInfoListener e) {
		return moreInfoListeners.add(e);
	}

	public boolean removeMoreInfoListener(MoreInfoListener o) {
		return moreInfoListeners.remove(o);
	}

	/**
	 * Visibility is stored by name in the model's order, so all sources with that name are hidden
	 * together.
	 */
	public void addInvisibleGraph(HistogramDataSource ds) {
		getModel().getOrder().setVisible(ds.getName(), false);
		resetData();
	}

	public void removeInvisibleGraph(HistogramDataSource ds) {
		getModel().getOrder().setVisible(ds.getName(), true);
		resetData();
	}

	/**
	 * Requires a model; unknown names follow the order's isVisible answer.
	 */
	public boolean isGraphInvisible(HistogramDataSource e) {
		return !getModel().getOrder().isVisible(e.getName());
	}

}
