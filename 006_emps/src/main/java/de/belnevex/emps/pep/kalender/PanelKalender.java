/*
 * Draws a three-row time ruler over a date range, filling each row with one button per calendar
 * unit (quarter, week, month, day, or hour/minute slot) as the current Zoomstufe dictates. Times
 * map linearly onto the panel's actual width. set must be called first, because getX, getDatum,
 * runden and the unit loops all read start and ende. Changing the raster width or the zoom level
 * recomputes the preferred width as (range / zoom duration) × raster width, notifies listeners and
 * rebuilds every button. Raster widths past fixed thresholds switch to the neighbouring zoom
 * level.
 */
package de.belnevex.emps.pep.kalender;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.Zeitraum;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.pep.AbstractPanelNonLayout;
import de.belnevex.emps.pep.Button;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.text.DateFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class PanelKalender extends AbstractPanelNonLayout implements FormatUtils {

	private static final int ANZAHL_ZEILEN = 3;
	
	public static final int ZOOM_RASTER_STEP = 5;
	
	public static final int PANEL_HEIGHT = 20 * ANZAHL_ZEILEN; 
	/**
	 * Row height is 60 / 3 = 20 px, and update places row i at y = 20 × i.
	 */
	private static final int ZEILEN_HOEHE = Math.round(PANEL_HEIGHT / ANZAHL_ZEILEN);
	
	public static final DateFormat DATE_TIME_FORMAT_FULL_SHORT = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT);
	public static final DateFormat DATE_TIME_FORMAT_MEDIUM_SHORT = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
	
	private DateUtil start;
	private DateUtil ende;
	
	private Zoomstufe zoomstufe;

	private int rasterWidth;
	
	
	
	/**
	 * Raster-width and zoom listeners are called in the order they were registered, and a listener
	 * added twice is called twice.
	 */
	private final List<RasterWidthChangeListener> rasterWidthChangeListeners = new LinkedList<>();

	private final List<ZoomstufeChangeListener> zoomstufeChangeListeners = new LinkedList<>();

	public PanelKalender(LauncherInterface launcherInterface, Zoomstufe zoomstufe, int rasterWidth) {
		super(launcherInterface);
		this.zoomstufe = zoomstufe;
		this.rasterWidth = rasterWidth;
		addMouseWheelListener(new MouseWheelListenerZoom(this));
	}

	public void set(DateUtil start, DateUtil ende) {
		this.start = start;
		// ende is stretched to the last minute of its day so that the final day is covered whole,
		// e.g. 10 March 14:00 becomes 10 March 23:59.
		this.ende = ende.getOnlyDate().addDay(1).addMinute(-1);
		
		// Without a range or zoom level the values are only stored: no sizing and no buttons.
		if(start == null || ende == null || zoomstufe == null) {
			return;
		}
		
		// Example: start at midnight, ende seven days later at 23:59, TAGE (one day), raster width
		// 30 gives 6.999 × 30, which rounds to 210 px.
		int width = (int)Math.round(new Duration(start, this.ende).div(zoomstufe.duration) * this.rasterWidth);
		setPreferredSize(new Dimension(width, PANEL_HEIGHT));

		update();
	}

	private void update() {
		// Old buttons are removed first, so repeated updates do not stack them.
		removeAll();
		
		Locale locale = Locale.getDefault();
		DateFormat dateFormatZeile1 = zoomstufe.dateFormatZeile1;
		final int y1 = ZEILEN_HOEHE * 0;
		// Each row picks its generator independently. MINUTEN and STUNDEN share one generator that
		// steps by the zoom duration.
		switch(zoomstufe.einheitZeile1) {
			case QUARTAL:
				
				createQuartalButton(dateFormatZeile1, y1);
				break;
			case KW:
				createKWButton(dateFormatZeile1, y1, locale);
				
				break;
			case MINUTEN:
				createStundenMinutenButton(dateFormatZeile1, y1);
				break;
			case MONAT:
				createMonthButton(dateFormatZeile1, y1);
				break;
			case STUNDEN:
				createStundenMinutenButton(dateFormatZeile1, y1);
				break;
			case TAGE:
				createTageButton(dateFormatZeile1, y1);
				break;
		}
		DateFormat dateFormatZeile2 = zoomstufe.dateFormatZeile2;
		final int y2 = ZEILEN_HOEHE * 1;
		switch(zoomstufe.einheitZeile2) {
			case QUARTAL:
				createQuartalButton(dateFormatZeile2, y2);
				break;
			case KW:
				createKWButton(dateFormatZeile2, y2, locale);
				break;
			case MINUTEN:
				createStundenMinutenButton(dateFormatZeile2, y2);
				break;
			case MONAT:
				createMonthButton(dateFormatZeile2, y2);
				break;
			case STUNDEN:
				createStundenMinutenButton(dateFormatZeile2, y2);
				break;
			case TAGE:
				createTageButton(dateFormatZeile2, y2);
				break;
		}
		DateFormat dateFormatZeile3 = zoomstufe.dateFormatZeile3;
		final int y3 = ZEILEN_HOEHE * 2;
		switch(zoomstufe.einheitZeile3) {
			case QUARTAL:
				createQuartalButton(dateFormatZeile3, y3);
				break;
			case KW:
				createKWButton(dateFormatZeile3, y3, locale);
				break;
			case MINUTEN:
				createStundenMinutenButton(dateFormatZeile3, y3);
				break;
			case MONAT:
				createMonthButton(dateFormatZeile3, y3);
				break;
			case STUNDEN:
				createStundenMinutenButton(dateFormatZeile3, y3);
				break;
			case TAGE:
				createTageButton(dateFormatZeile3, y3);
				break;
		}

		repaint();
	}

	private void createQuartalButton(DateFormat df, int y) {
		// The first quarter may begin before start. createButtonZeitraum clips it to start.
		DateUtil einheitStart = DateUtil.getErsterTagImQuartal(start.getYear(), start.getQuartal());
		
		while(!einheitStart.after(ende)) {
			// A unit ends one minute before the next one begins, so neighbouring buttons touch but
			// do not overlap.
			DateUtil einheitEnde = einheitStart.addMonth(3).addMinute(-1);
			
			createButtonZeitraum(df, y, einheitStart, einheitEnde);
			
			einheitStart = einheitStart.addMonth(3);
		}
	}

	private void createMonthButton(DateFormat df, int y) {
		DateUtil einheitStart = start.getErsteTagImMonat();
		
		while(!einheitStart.after(ende)) {
			DateUtil einheitEnde = einheitStart.addMonth(1).addMinute(-1);
			
			createButtonZeitraum(df, y, einheitStart, einheitEnde);
			
			einheitStart = einheitStart.addMonth(1);
		}
	}

	private void createKWButton(DateFormat df, int y, Locale locale) {
		// Where the week begins depends on the default locale's first day of the week.
		DateUtil einheitStart = start.getErsterTagInKW(locale);
		
		while(!einheitStart.after(ende)) {
			
			DateUtil einheitEnde = einheitStart.addDay(7).addMinute(-1);
			
			createButtonZeitraum(df, y, einheitStart, einheitEnde);
			
			einheitStart = einheitStart.addDay(7);
		}
	}

	private void createTageButton(DateFormat df, int y) {
		// Days are counted from start itself, so a start with a time of day shifts every day unit
		// by that time.
		DateUtil einheitStart = start;
		
		while(!einheitStart.after(ende)) {
			DateUtil einheitEnde = einheitStart.addDay(1).addMinute(-1);
			
			createButtonZeitraum(df, y, einheitStart, einheitEnde);
			
			einheitStart = einheitStart.addDay(1);
		}
	}

	/**
	 * Slots restart at each day boundary, so they stay anchored to the day. With STUNDEN_3 each
	 * day yields 8 slots: 00:00–02:59 through 21:00–23:59.
	 */
	private void createStundenMinutenButton(DateFormat df, int y) {
		DateUtil datumTag = start;
		while(!datumTag.after(ende)) {
			DateUtil einheitStart = datumTag;
			DateUtil few = datumTag.addDay(1).addMinute(-1);
			while(!einheitStart.after(few)) {
				DateUtil einheitEnde = einheitStart.addDuration(zoomstufe.duration).addMinute(-1);
				
				createButtonZeitraum(df, y, einheitStart, einheitEnde);
				
				einheitStart = einheitStart.addDuration(zoomstufe.duration);
			}
			datumTag = datumTag.addDay(1);
		}
	}
	
	/**
	 * The unit is clipped to [start, ende]. The clipped length selects the tooltip format: under
	 * an hour gives full date plus time, under a day gives medium date plus time, and anything
	 * longer gives date only.
	 */
	private void createButtonZeitraum(DateFormat df, int y, DateUtil einheitStart, DateUtil einheitEnde) {
		DateUtil beginButton = DateUtil.max(einheitStart, start);
		DateUtil endeButton = DateUtil.min(einheitEnde, ende);
		
		DateFormat dfLaufzeit;
		Duration duration = new Duration(beginButton, endeButton);
		if(duration.lessThan(Duration.DAY_DURATION)) {
			if(duration.lessThan(Duration.HOURE_DURATION)) {
				dfLaufzeit = DATE_TIME_FORMAT_FULL_SHORT;
			} else {
				dfLaufzeit = DATE_TIME_FORMAT_MEDIUM_SHORT;
			}
		} else {
			dfLaufzeit = DATE_FORMAT_DMY_MEDIUM;
		}
		
		// The button caption is the unclipped unit's row format applied to the clipped begin.
		Button button = new ButtonKalender(launcher, df.format(beginButton));
		button.setToolTipText("<html><b>" + button.getText() + "</b>"
			+ "<br>" + dfLaufzeit.format(beginButton)
			+ " - " + dfLaufzeit.format(endeButton) + "</html>");
		
		int x = getX(beginButton);
		// Width comes from the same linear mapping, so buttons scale with the panel's current
		// width.
		int width = getX(endeButton) - x;
		button.setBounds(x, y, width, ZEILEN_HOEHE);
		
		add(button);
	}

	public int getRasterWidth() {
		return rasterWidth; 
	}

	public void setRasterWidth(int rasterWidth) {
		// Unchanged values and widths above 70 are ignored.
		if(rasterWidth == this.rasterWidth) return;
		if(rasterWidth > 70) return;
		this.rasterWidth = rasterWidth;
		
		if(start == null || ende == null || zoomstufe == null) {
			return;
		}
		
		// Zoom levels are stepped by ordinal, which relies on Zoomstufe being declared from fine
		// to coarse.
		int oldOrdinal = zoomstufe.ordinal();
		if(this.rasterWidth > 50 ) {
			
			
			if(oldOrdinal > 0) {
				Zoomstufe newZoomstufe = Zoomstufe.values()[oldOrdinal-1];
				// rasterWidth is set before setZoomstufe because setZoomstufe sizes the panel from
				// the current rasterWidth. Zooming in resets the width to the minimum that fits
				// the new level's third-row label.
				this.rasterWidth= getMinRasterWidth(newZoomstufe);
				setZoomstufe(newZoomstufe);
			}
		} else if (this.rasterWidth < 10 ) {
			// Zooming out resets the width to 30. At the coarsest or finest level the extreme
			// width is kept as given.
			if(oldOrdinal < Zoomstufe.values().length-1) {
				Zoomstufe newZoomstufe = Zoomstufe.values()[oldOrdinal+1];
				this.rasterWidth = 30;
				setZoomstufe(newZoomstufe);
			}
		}
	
		// Resizing again here keeps the size correct when no level switch happened.
		int width = (int)Math.round(new Duration(start, ende).div(zoomstufe.duration) * this.rasterWidth);
		setPreferredSize(new Dimension(width, PANEL_HEIGHT));
		
		
		// Listeners see the final width, after any level switch, before the buttons are rebuilt.
		rasterWidthChangeListeners.forEach(l -> l.rasterWidthChanged(this.rasterWidth));

		update();
	}
	
	public void addRasterWidthChangeListener(RasterWidthChangeListener l) {
		rasterWidthChangeListeners.add(l);
	}
	
	public void removeRasterWidthChangeListener(RasterWidthChangeListener l) {
		rasterWidthChangeListeners.remove(l);
	}

	public Zoomstufe getZoomstufe() {
		return zoomstufe;
	}

	public void setZoomstufe(Zoomstufe zoomstufe) {
		// The level is stored even without a range, but listeners fire only once a range is set.
		this.zoomstufe = zoomstufe;
		
		if(start == null || ende == null || zoomstufe == null) {
			return;
		}
		
		
		int width = (int)Math.round(new Duration(start, ende).div(zoomstufe.duration) * rasterWidth);
		setPreferredSize(new Dimension(width, PANEL_HEIGHT));
		
		zoomstufeChangeListeners.forEach(l -> l.zoomstufeChanged(zoomstufe));

		update();
	}
	
	private int getMinRasterWidth(Zoomstufe zoomstufe) {
		
		int rasterWidth;
		

		
				// A fixed sample date is formatted with the third-row format to get a
				// representative label text.
				String message = zoomstufe.dateFormatZeile3.format(new DateUtil(999,59,59,23,28,12,1999));
		
				Button tmpButton = new ButtonKalender(launcher, message);
				// The width is measured with a temporary button's own font and border insets, plus
				// 2 px of slack.
				FontMetrics fontMetrics = tmpButton.getFontMetrics(tmpButton.getFont());
				Insets borderInsets = tmpButton.getBorder().getBorderInsets(tmpButton);
		
				rasterWidth = fontMetrics.stringWidth(message) + borderInsets.left + borderInsets.right + 2;
		return rasterWidth;
	}

	public void addZoomstufeChangeListener(ZoomstufeChangeListener l) {
		zoomstufeChangeListeners.add(l);
	}
	
	public void removeZoomstufeChangeListener(ZoomstufeChangeListener l) {
		zoomstufeChangeListeners.remove(l);
	}

	
	
	/**
	 * Times before start clamp to 0 and times after ende clamp to the panel width. Example: a
	 * 7-day range on 210 px places one day after start at about 30 px.
	 */
	public int getX(DateUtil datum) {
		long startTime = start.getTime();
		long datumTime = datum.getTime ();
		if (datumTime < startTime ) {
			return 0;
		} else if (datumTime > ende.getTime()) {
			return getWidth();
		}
		long diffTimeDatum = datumTime - startTime;
		return (int)Math.round(diffTimeDatum*this.getPixelWidthPerMillisekunde());
	}

	public double getPixelWidthPerMillisekunde() {
		long startTime = start.getTime();
		long endTime = ende.getTime();
		long diffTimeGesamt = endTime - startTime;
		// This uses the laid-out width, so before layout it is 0 and every time maps to x = 0.
		return (double)getWidth()/diffTimeGesamt;
	}
	
	/**
	 * Intervals are built in week blocks from start. A zoom under a week splits each week into
	 * days, and a zoom under a day splits each day into zoom-length slots. Each interval ends a
	 * minute before the next. The inner loops are bounded by the week, not by ende, so the final
	 * week is emitted in full.
	 */
	public List<Zeitraum> getZeitraeume() {
		List<Zeitraum> ret = new LinkedList<>();
		
		if(start == null || ende == null || zoomstufe == null) {
			return ret;
		} else {
			DateUtil datumWoche = start;
			while(datumWoche.before(ende)) {
				if(zoomstufe.duration.lessThan(new Duration(7L, 86400000L))) {
					DateUtil datumTag = datumWoche;
					while(datumTag.before(datumWoche.addDay(7))) {
						if(zoomstufe.duration.lessThan(new Duration(1L, 86400000L))) {
							DateUtil datumDuration = datumTag;
							while(datumDuration.before(datumTag.addDay(1))) {
								ret.add(new Zeitraum(datumDuration, datumDuration.addDuration(zoomstufe.duration).addMinute(-1)));
								datumDuration = datumDuration.addDuration(zoomstufe.duration);
							}
						} else {
							ret.add(new Zeitraum(datumTag, datumTag.addDay(1).addMinute(-1)));
						}
						datumTag = datumTag.addDay(1);
					}
				} else {
					ret.add(new Zeitraum(datumWoche, datumWoche.addDay(7).addMinute(-1)));
				}
				datumWoche = datumWoche.addDay(7);
			}
		}
		
		return ret;
	}
	
	
	public DateUtil getStart() {
		return start;
	}
	
	public DateUtil getEnde() {
		return ende;
	}
	
	/**
	 * This inverts getX as x × (range ms / width), without clamping. Example: 30 px on a 210 px,
	 * 7-day ruler gives start plus about one day.
	 */
	public DateUtil getDatum(int x) {
		long diffTimeGesamt = ende.getTime() - start.getTime();
		double zeitProPixel = (double) diffTimeGesamt/getWidth();
		double dauerAbStart = x*zeitProPixel;
		@SuppressWarnings("deprecation")
		Duration dauerProTag = new Duration(dauerAbStart, 60000L);
		return new DateUtil((long)(start.getTime() + dauerAbStart));
	}
	
	/**
	 * Rounds to the nearest multiple of the zoom duration, or of 15 minutes when fein, counted
	 * from midnight of the same day, with halves rounded up. Example: 10:40 at STUNDEN_1 gives
	 * 10.67, so 11:00; with fein it gives 640 / 15 = 42.67, so 43 × 15 min = 10:45.
	 */
	public DateUtil runden(DateUtil dateUtil, boolean fein) {
		DateUtil onlyDate = dateUtil.getOnlyDate();
		Duration duration = new Duration(onlyDate, dateUtil);
		Duration rundungsStufe = zoomstufe.duration;
		if(fein) {
			rundungsStufe = Zoomstufe.MINUTEN_15.duration;
		}
		double div = duration.div(rundungsStufe);
		long round = Math.round(div);
		Duration duration2 = rundungsStufe.mult(round);
		DateUtil addDuration = onlyDate.addDuration(duration2);
		return addDuration;
	}
}
