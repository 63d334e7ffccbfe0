/*
 * Maps calendar dates to horizontal pixel positions for a timeline panel at one of five
 * resolutions, each with a fixed pixels-per-day factor. setLaufzeit stores the date range and runs
 * Dauer, which fixes the grid origin (start and rasterStart) by stepping back from the range start
 * by the vorlauf amount and derives days, weeks, month and years. refreshWidth then adds nachlauf
 * days to size the panel, and subclasses set the height. getXPosForTag, getDateAtXpos,
 * calculateTeilStriche and getZeitraumText all measure from start, and several methods share the
 * mutable calendar cal, so its field values after one call must not be relied on by the next.
 */
package de.belnevex.emps.base.ui.diagramm;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.TimeConstants;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.base.ui.ProgressPanel;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.SystemColor;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

public abstract class MeisDiagrammelement extends ProgressPanel implements TimeConstants {
	public final static int AUFLOESUNG_QUARTALE = 4;
	public final static int AUFLOESUNG_WOCHEN = 2;
	public final static int AUFLOESUNG_MONATE = 3;
	public final static int AUFLOESUNG_TAGE = 1;
	public final static int AUFLOESUNG_JAHRE = 5;		
	protected static Date dragDate  = null;
	protected static List<Integer> dragMarke = null;
	/**
	 * Indexed by the AUFLOESUNG constants 1 to 5, with slot 0 unused; e.g. at AUFLOESUNG_WOCHEN
	 * one day is 3 pixels, so a 7-day week is 21 pixels wide.
	 */
	static double[] pixelPerDay = new double[]{-1, 20, 3, 1, 0.25, 0.1};
	protected int aufloesung = AUFLOESUNG_WOCHEN;
	GregorianCalendar cal = new GregorianCalendar();
	GregorianCalendar cal2 = new GregorianCalendar();
	protected boolean calculateDauer = true;
	/**
	 * Kept apart from the component's own listeners; setLaufzeit sends componentResized to these
	 * after recomputing the size.
	 */
	private final Vector componentListeners = new Vector();
	private Stroke zeitlinienStroke;
	/**
	 * Dauer des Balkens in Tagen
	 */
	protected long days;
	DateFormat formater = DateFormat.getDateInstance(DateFormat.MEDIUM);
	DateFormat formater2 = DateFormat.getDateInstance(DateFormat.LONG);
	protected int height = 31;
	protected GregorianCalendar heute = new GregorianCalendar();
	protected DateUtil[] laufzeit;
	/**
	 * MMMM in Text
	 */
	DateFormat monatsFormat = new SimpleDateFormat("MMMMMMMMM yyyy");
	/**
	 * Dauer des Balkens in Monaten
	 */
	protected long month;
	private double nachlauf = 1.0;
	/**
	 * Days added to the panel width per unit of nachlauf, indexed like pixelPerDay; e.g. at
	 * AUFLOESUNG_MONATE with nachlauf 1.0, 31 days at 1 pixel each add 31 pixels.
	 */
	private final int[] nachlaufTage = new int[]{-1, 7, 31, 91, 365, 1460};
	/**
	 * Gibt das Datum des Anfangs an
	 */
	protected Date rasterStart;
	protected int spaltenbreite;
	/**
	 * Grid origin in epoch milliseconds, set by Dauer; pixel x = 0 corresponds to this instant.
	 */
	protected long start = 0;
	private double vorlauf = 1.0;
	protected long weeks;
	protected int width;
	protected WorkingDayModel workingDays;
	/**
	 * Pixel x of each month or year boundary, filled by calculateTeilStriche; index 0 stays 0
	 * except at AUFLOESUNG_QUARTALE.
	 */
	int[] xPosition;
	/**
	 * Dauer des Balkens in Jahren
	 */
	protected long years;
	private boolean useVorlaufNachlauf = true;

	/**
	 * The initial range runs from one vorlauf in years before now up to the construction time;
	 * vorlauf still holds its initial 1.0 here, so the range begins one year back.
	 */
	public MeisDiagrammelement(WorkingDayModel workingDays) {
		super();
		this.workingDays = workingDays;
		this.setBackground(SystemColor.window);
		this.setLayout(null);
		Calendar calTmp = Calendar.getInstance();
		calTmp.setTime(calTmp.getTime());
		calTmp.add(Calendar.YEAR, (int) (-getVorlauf()));
		this.setLaufzeit(new DateUtil(calTmp.getTime()), getHeute());
	}

	/**
	 * Returns a fresh DateUtil for the instant heute was created, i.e. when this element was
	 * constructed, not the current time.
	 */
	public DateUtil getHeute() {
		return new DateUtil(this.heute.getTime());
	}

	public synchronized void addComponentListener(java.awt.event.ComponentListener listener) {
		componentListeners.add(listener);
	}

	/**
	 * Fills xPosition with the pixel x of each month or year boundary after start. The arrays are
	 * sized above the highest loop index, so it stays in bounds for any nachlauf.
	 */
	void calculateTeilStriche() {

		// Without a grid origin from Dauer there is nothing to measure against.
		if (rasterStart == null) return;
		switch (aufloesung) {
			case MeisDiagrammelement.AUFLOESUNG_WOCHEN:
				cal.setTimeInMillis(start);
				cal.set(Calendar.DATE, 1);
				
				// tDiff is the day count from the first of start's month to rasterStart, less one,
				// and shifts every tick below; the loop resets cal to start each time, so the set
				// to day 1 above only affects tDiff.
				long tDiff = ((rasterStart.getTime() - cal.getTime().getTime()) / 86400000L) - 1;
				xPosition = new int[(int) (month + 33 * getNachlauf()) + 1];
				for (int i = 1; i <= (month + 32 * getNachlauf()); i++) {
					cal.setTimeInMillis(start);
					// A month value past 11 rolls into later years under the lenient calendar, so
					// i may exceed twelve.
					cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + i);
					long tageDiff = (cal.getTime().getTime() - rasterStart.getTime()) / 86400000L;
					// At 3 pixels per day, a boundary 30 days after rasterStart with tDiff 0 lands
					// at (30 - 1 - 0) * 3 = 87.
					xPosition[i] = (int) ((tageDiff - 1 - tDiff) * pixelPerDay[aufloesung]);
				}
				break;
			case MeisDiagrammelement.AUFLOESUNG_MONATE:
				xPosition = new int[(int) (month + 33 * getNachlauf()) + 1];
				for (int i = 1; i <= (month + 32 * getNachlauf()); i++) {
					cal.setTimeInMillis(start);
					cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + i);
					long tageDiff = (cal.getTime().getTime() - rasterStart.getTime()) / 86400000L;
					// At 1 pixel per day, a boundary 31 days after rasterStart lands at x = 30.
					xPosition[i] = (int) ((tageDiff - 1) * pixelPerDay[aufloesung]);
				}
				break;
			case MeisDiagrammelement.AUFLOESUNG_QUARTALE:
				xPosition = new int[(int) (years + 33 * getNachlauf()) + 1];
				// Here the x values do not use cal at all: tick i is at (i + 1) * 91.25, e.g. 91,
				// 182 and 273 for i = 0, 1 and 2.
				for (int i = 0; i <= (years + 32 * getNachlauf()); i++) {
					if (i != 0)
						cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) + 1);
					xPosition[i] = (int) ((i + 1) * 91.25);
				}
				break;
			case MeisDiagrammelement.AUFLOESUNG_JAHRE:
				xPosition = new int[(int) (years + 33 * getNachlauf()) + 1];
				for (int i = 1; i <= (years + 32 * getNachlauf()); i++) {
					cal.setTimeInMillis(start);
					cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) + i);
					long tageDiff = (cal.getTime().getTime() - rasterStart.getTime()) / 86400000L;
					// At 0.1 pixel per day, a year boundary 365 days after rasterStart lands at
					// (364 * 0.1) truncated, x = 36.
					xPosition[i] = (int) ((tageDiff - 1) * pixelPerDay[aufloesung]);
				}
				break;
		}
	}

	/**
	 * Recomputes start, rasterStart and the length fields from laufzeit[0] and laufzeit[1]; when
	 * calculateDauer is false or no range is set it returns at once and the previous values stay.
	 */
	protected void Dauer() {
		if (!calculateDauer) return;
		
		
		if (laufzeit != null) {
			
			switch (aufloesung) {
				case MeisDiagrammelement.AUFLOESUNG_TAGE:
					// The grid begins vorlauf weeks before the range start, at hour 12 of that
					// day; vorlauf is truncated to whole units, so 1.5 still gives 7 days earlier.
					start = ersterTagDerWoche(laufzeit[0]);
					start -= ((long) getVorlauf()) * 7 * 86400000L;
					break;
				case MeisDiagrammelement.AUFLOESUNG_WOCHEN:
					start = ersterTagDerWoche(laufzeit[0]);
					cal.setTimeInMillis(start);
					// vorlauf counts whole months at this resolution.
					cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) - (int) getVorlauf());
				
					start = cal.getTimeInMillis();
					break;
				case MeisDiagrammelement.AUFLOESUNG_MONATE:
					start = ersterTagImMonat(laufzeit[0]);
					cal.setTimeInMillis(start);
					// Three months per vorlauf unit at this resolution.
					cal.add(Calendar.MONTH, -3 * (int) getVorlauf());
					start = cal.getTimeInMillis();
					break;
				case MeisDiagrammelement.AUFLOESUNG_QUARTALE:
					start = ersterTagImMonat(laufzeit[0]);
					cal.setTimeInMillis(start);
					// Nine months per vorlauf unit at this resolution.
					cal.add(Calendar.MONTH, -(int)getVorlauf() * 3 * 3);
					start = cal.getTimeInMillis();
					
					break;
				case MeisDiagrammelement.AUFLOESUNG_JAHRE:
					start = ersterTagImJahr(laufzeit[0]);
					cal.setTimeInMillis(start);
					// One year per vorlauf unit at this resolution.
					cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) - (int) getVorlauf());
					start = cal.getTimeInMillis();
					break;
			}
			// normalisieren auf den Tag
			start -= start % 86400000L;
			// The modulo works on epoch milliseconds, so start lands on a UTC midnight, and this 1
			// ms keeps it just after that instant.
			start += 1;
			cal.setTimeInMillis(start);
			rasterStart = cal.getTime();
			// One is added to DateUtil.differenzInTag's result; month rounds while weeks and years
			// truncate, e.g. days = 400 gives weeks 57, month 13 (13.3 rounded) and years 1.
			days = ((DateUtil.differenzInTag(this.rasterStart, laufzeit[1])) + 1);
			weeks = days / 7;
			month = Math.round(days / 30.0);
			years = (days / 365);
		}
	}
	
	/**
	 * Keeps the given day and only sets the hour field to 12; minutes, seconds and milliseconds
	 * stay as they were.
	 */
	private long ersterTagDerWoche(Date date) {
		long etdw = 0L;
		cal.setTime(date);		
		cal.set(Calendar.HOUR_OF_DAY, 12);
		etdw = cal.getTimeInMillis();

		return etdw;
	}

	private long ersterTagImMonat(Date date) {
		long etim = 0L;
		cal.setTime(date);
		// E.g. 28 March becomes 1 April at hour 12, while 27 March becomes 1 March.
		if (cal.get(Calendar.DAY_OF_MONTH) > 27) { //Sollte der Tag immer im aktuellen Monat sein ganz am Ende das Enddatums
			cal.add(Calendar.MONTH, 1);//wird der erste Tag des nächsten Monats genommen
		}
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.HOUR_OF_DAY, 12);
		etim = cal.getTimeInMillis();
		return etim;
	}

	/**
	 * Moves to 1 January of the date's year at hour 12.
	 */
	private long ersterTagImJahr(Date date) {
		long etim = 0L;
		
		cal.setTime(date);
		cal.set(Calendar.DAY_OF_YEAR, 1);
		cal.set(Calendar.HOUR_OF_DAY, 12);
		etim = cal.getTimeInMillis();
		
		return etim;
	}

	public ComponentListener[] getComponentListeners() {
		// Iterates a clone, so listeners added or removed meanwhile do not change the array being
		// filled.
		Vector ret = (java.util.Vector) componentListeners.clone();
		ComponentListener[] l = new ComponentListener[ret.size()];
		for (int i = 0; i < ret.size(); i++)
			l[i] = (ComponentListener) ret.elementAt(i);
		return l;
	}

	/**
	 * Adds xPos / pixelPerDay as whole days to start, truncating; e.g. at AUFLOESUNG_WOCHEN x = 10
	 * gives 3 days after start.
	 */
	public DateUtil getDateAtXpos(int xPos) {
		Calendar ret = new GregorianCalendar();
		ret.setTime(new Date(start));
		ret.add(Calendar.DATE, (int) (xPos / pixelPerDay[aufloesung]));
		return new DateUtil(ret.getTime());
	}

	/**
	 * @return Das arry gibt den Anfang und das Ende der Laufzeit an.
	 */
	public Date[] getLaufzeit() {
		return this.laufzeit;
	}

	/**
	 * Returns 0.0 when useVorlaufNachlauf is false, so no extra days go into the width or the tick
	 * arrays.
	 */
	public double getNachlauf() {
		if (useVorlaufNachlauf)
			return nachlauf;
		else return 0.0;
	}

	protected double getPixelPerDay() {
		return pixelPerDay[aufloesung];
	}

	public Dimension getPreferredSize() {
		return new Dimension(width, height);
	}

	/**
	 * Returns 0.0 when useVorlaufNachlauf is false, so Dauer starts the grid at the range start
	 * itself.
	 */
	public double getVorlauf() {
		if (useVorlaufNachlauf)
			return vorlauf;
		else return 0.0;
	}
	/**
	 * A calendar only for getXPosForTag, which is synchronized on it, so that method leaves cal
	 * alone.
	 */
	Calendar calTmp = Calendar.getInstance();
	/**
	 * Takes noon of the day minus start, cut to whole days by integer division, times pixelPerDay;
	 * e.g. 10 days after start at AUFLOESUNG_TAGE gives 200. A null day returns -1.
	 */
	public synchronized int getXPosForTag(Date tag) {
		if(tag == null) return -1;
		calTmp.setTime(tag);		
		calTmp.set(Calendar.HOUR_OF_DAY, 12);
		calTmp.set(Calendar.MINUTE, 0);
		calTmp.set(Calendar.SECOND, 0);		
		return (int) (((calTmp.getTimeInMillis() - start) / 86400000L) * pixelPerDay[aufloesung]);
	}

	/**
	 * Builds HTML tooltip text for the period under pixel x: its label, first and last day, and
	 * the working-day count from workingDays; the day resolution shows a LONG date and holiday
	 * name instead. Most cases write their divisor out (20, 3, 1, 0.25) rather than reading
	 * pixelPerDay.
	 */
	protected String getZeitraumText(int xPosition, Translator t) {
		Calendar gCal = Calendar.getInstance();
		String text = null;
		switch (aufloesung) {
			case MeisDiagrammelement.AUFLOESUNG_JAHRE: {
				cal.setTimeInMillis(start);
				cal.add(Calendar.DATE, (int) (xPosition / getPixelPerDay()));
				cal.set(Calendar.DAY_OF_YEAR, 1);
				// Jumps to the day under x, then back to 1 January; the end is one year later
				// minus one day, i.e. 31 December.
				text = "<html><b>&nbsp;" + cal.get(Calendar.YEAR) + "</b><br>&nbsp;" + this.formater.format(cal.getTime()) + " - ";
				Date startDate = cal.getTime();
				cal.add(Calendar.YEAR, 1);
				cal.add(Calendar.DATE, -1);
				Date endDate = cal.getTime();
				text += this.formater.format(cal.getTime());
				text += "<br>&nbsp;"
					+ workingDays.getNumberOfWorkingDays(new DateUtil(startDate),
							new DateUtil(endDate))
					+ " " + t.translate("Arbeitstage") + "</html>";
				break;
			}
			case MeisDiagrammelement.AUFLOESUNG_TAGE: {
				cal.setTimeInMillis(start);
				// 20 pixels per day, so x = 45 is 2 days after start.
				cal.set(Calendar.DAY_OF_YEAR, cal.get(Calendar.DAY_OF_YEAR) + (xPosition / 20));
				String strDate = this.formater2.format(cal.getTime());
				String strFeiertag = workingDays.getHolidayName(new DateUtil(cal.getTime()));
				if (strFeiertag != null && strFeiertag.length() > 0) {
					text = "<html>&nbsp;" + strDate + "<br><b>&nbsp;" + strFeiertag + "</b></html>";
				} else {
					text = "<html>&nbsp;" + strDate + "</html>";
				}
				break;
			}
			case MeisDiagrammelement.AUFLOESUNG_WOCHEN: {
				cal.setTimeInMillis(start);
				// 3 pixels per day, then back to the locale's first day of the week; the week then
				// runs six days further.
				cal.add(Calendar.DAY_OF_YEAR, xPosition / 3);
				cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
				int year = cal.get(Calendar.YEAR);
				// A week numbered 1 that starts in December is labelled with the following year,
				// e.g. a week starting 29 December.
				if (cal.get(Calendar.WEEK_OF_YEAR) == 1 && cal.get(Calendar.MONTH) == 11) year++;
				text = "<html><b>&nbsp;" + String.valueOf(cal.get(Calendar.WEEK_OF_YEAR)) + ". KW " + String.valueOf(year) + "</b>";
				text += "<br>&nbsp;" + this.formater.format(cal.getTime());
				//Anfang der Kalenderwoche
				Date startDate = cal.getTime();
				cal.add(Calendar.DAY_OF_YEAR, 6);
				Date endDate = cal.getTime();
				text += " - " + this.formater.format(cal.getTime());
				//Ende der Kalenderwoche
				text += "<br>&nbsp;" 
					+ workingDays.getNumberOfWorkingDays(new DateUtil(startDate), 
							new DateUtil(endDate))
					+" " + t.translate("Arbeitstage") + "</html>";
				break;
			}
			case MeisDiagrammelement.AUFLOESUNG_MONATE: {
				cal.setTimeInMillis(start);
				// 1 pixel per day; the date then moves to the first of that month, and the end is
				// the first of the next month minus one day.
				cal.set(Calendar.DAY_OF_YEAR, cal.get(Calendar.DAY_OF_YEAR) + xPosition);
				cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DATE));
				cal.set(Calendar.DATE, 1);
				text = "<html><b>&nbsp;" + this.monatsFormat.format(cal.getTime()) + "</b>";
				text += "<br>&nbsp;" + this.formater.format(cal.getTime()) + " - ";
				//Anfang des Monats
				Date startDate = cal.getTime();
				cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + 1);
				cal.set(Calendar.DATE, cal.get(Calendar.DATE) - 1);
				Date endDate = cal.getTime();
				text += this.formater.format(cal.getTime());
				//Ende des Monats
				text += "<br>&nbsp;" 
					+ workingDays.getNumberOfWorkingDays(new DateUtil(startDate), new DateUtil(endDate)) 
					+" " + t.translate("Arbeitstage") + "</html>";
				break;
			}
			case MeisDiagrammelement.AUFLOESUNG_QUARTALE:
				cal.setTimeInMillis(start);
				gCal.setTimeInMillis(start);
				// 0.25 pixels per day, so x = 100 is 400 days after start.
				cal.set(Calendar.DAY_OF_YEAR, (int) (cal.get(Calendar.DAY_OF_YEAR) + xPosition / 0.25));
				gCal.set(Calendar.DAY_OF_YEAR, (int) (gCal.get(Calendar.DAY_OF_YEAR) + xPosition / 0.25));
				// Each branch moves cal to the quarter's first month and gCal to the next
				// quarter's first month, with a year added for the fourth quarter; cal's new month
				// lies outside every later branch's range, so one branch sets the text.
				if (cal.get(Calendar.MONTH) == 0 || cal.get(Calendar.MONTH) == 1 || cal.get(Calendar.MONTH) == 2) {
					cal.set(Calendar.MONTH, 0);
					gCal.set(Calendar.YEAR, gCal.get(Calendar.YEAR));
					gCal.set(Calendar.MONTH, 3);
					text = "<html><b>&nbsp;1. Quartal ";
				}					
				if (cal.get(Calendar.MONTH) == 3 || cal.get(Calendar.MONTH) == 4 || cal.get(Calendar.MONTH) == 5) {
					cal.set(Calendar.MONTH, 3);
					gCal.set(Calendar.YEAR, gCal.get(Calendar.YEAR));
					gCal.set(Calendar.MONTH, 6);					
					text = "<html><b>&nbsp;2. Quartal ";
				}
				if (cal.get(Calendar.MONTH) == 6 || cal.get(Calendar.MONTH) == 7 || cal.get(Calendar.MONTH) == 8) {
					cal.set(Calendar.MONTH, 6);
					gCal.set(Calendar.YEAR, gCal.get(Calendar.YEAR));
					gCal.set(Calendar.MONTH, 9);
					text = "<html><b>&nbsp;3. Quartal ";
				}
				if (cal.get(Calendar.MONTH) == 9 || cal.get(Calendar.MONTH) == 10 || cal.get(Calendar.MONTH) == 11) {
					cal.set(Calendar.MONTH, 9);
					gCal.set(Calendar.YEAR, gCal.get(Calendar.YEAR) + 1);
					gCal.set(Calendar.MONTH, 0);
					text = "<html><b>&nbsp;4. Quartal ";
				}
				// gCal goes to the first of the next quarter and then one day back, the quarter's
				// last day; e.g. the second quarter spans 1 April to 30 June.
				cal.set(Calendar.DATE, 1);
				gCal.set(Calendar.DATE, 1);
				gCal.set(Calendar.DATE, gCal.get(Calendar.DATE) - 1);
				text += String.valueOf(cal.get(Calendar.YEAR)) + "</b>";
				text += "<br>&nbsp;" + formater.format(cal.getTime()) + " - " + this.formater.format(gCal.getTime());
				//Ende des Quartals
				text += "<br>&nbsp;" 
					+ workingDays.getNumberOfWorkingDays(new DateUtil(cal.getTime()), new DateUtil(gCal.getTime())) 
					+" " + t.translate("Arbeitstage") + "</html>";
				break;
		}
		return text;
	}

	public void paint(Graphics g) {
		super.paint(g);
	}

	/**
	 * Width = (days + nachlauf * nachlaufTage) * pixelPerDay; e.g. 400 days at AUFLOESUNG_WOCHEN
	 * with nachlauf 1.0 gives (400 + 7) * 3 = 1221 pixels.
	 */
	private void refreshWidth() {
		width = 0;
		this.Dauer();
		this.width = (int) ((this.days + this.getNachlauf() * this.nachlaufTage[this.aufloesung])
				* pixelPerDay[this.aufloesung]);
	}

	public synchronized void removeComponentListener(java.awt.event.ComponentListener listener) {
		componentListeners.remove(listener);
	}

	/**
	 * Start and width both depend on the resolution, so both are recomputed; pixelPerDay has slots
	 * 0 to 5 only, so other values make the lookups throw.
	 */
	public void setAufloesung(int aufloesung) {
		this.aufloesung = aufloesung;
		refreshWidth();
		this.setHeight();
	}

	protected abstract void setHeight();

	/**
	 * Expects at least a start and an end date. Dauer fills the fields refreshWidth and setHeight
	 * read, and refreshWidth runs Dauer once more; registered listeners then get componentResized
	 * before the layout is invalidated.
	 */
	public void setLaufzeit(DateUtil... laufzeit) {
		this.laufzeit = laufzeit;
		Dauer();
		refreshWidth();
		this.setHeight();
		for (int i = 0; i < this.getComponentListeners().length; i++) {
			this.getComponentListeners()[i].componentResized(new ComponentEvent(this, 1));
		}
		this.invalidate();
		this.repaint();
	}

	/**
	 * Recomputes start and the lengths but not width, which only setAufloesung and setLaufzeit
	 * update.
	 */
	public void setNachlauf(double nachlauf) {
		this.nachlauf = nachlauf;
		this.Dauer();
		this.repaint();
	}

	public void setVorlauf(double vorlauf) {
		this.vorlauf = vorlauf;
		this.Dauer();
		this.repaint();
	}
	/**
	 * Remembered by getToolTipLocation to keep a tooltip still while its text stays the same.
	 */
	String lastToolTipText = "";
	Point lastToolTipLocation = new Point(0, 0);
	/**
	 * Only used to measure the preferred size of the tooltip text.
	 */
	JLabel tooltipLabel = new JLabel();

	public Point getToolTipLocationFromComponent(MouseEvent e) {
		return super.getToolTipLocation(e);
	}

	/**
	 * Reuses the last location while the text is unchanged and the pointer is within 80 pixels of
	 * it; otherwise places the tooltip 5 pixels right of and 20 below the pointer.
	 */
	public Point getToolTipLocation(MouseEvent mouseEvent) {
		String text = getToolTipText();
		if (text == null) {
			return null;
		}
		if (text.equals(lastToolTipText)
				&& mouseEvent.getPoint().distance(lastToolTipLocation) < 80)
			return lastToolTipLocation;

		Point location = new Point(mouseEvent.getX() + 5, mouseEvent.getY() + 20);
		tooltipLabel.setText(text);

		// Clamping happens in screen coordinates against the maximum window bounds so the label
		// fits, then the point is converted back.
		SwingUtilities.convertPointToScreen(location, this);

		// Anpassen auf Aufloesung
		location.y = Math.min(location.y,
				GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().height
				- tooltipLabel.getPreferredSize().height);
		location.x = Math.min(location.x,
				GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().width
				- tooltipLabel.getPreferredSize().width);

		SwingUtilities.convertPointFromScreen(location, this);
		lastToolTipLocation = location;
		lastToolTipText = text;
		return location;
	}
	public void setWorkingDays(WorkingDayModel wdm) {
		this.workingDays = wdm;
	}
	public boolean isUseVorlaufNachlauf() {
		return useVorlaufNachlauf;
	}
	public void setUseVorlaufNachlauf(boolean useVorlaufNachlauf) {
		this.useVorlaufNachlauf = useVorlaufNachlauf;
	}

	/**
	 * Centres the day horizontally in the enclosing viewport; outside a JViewport, or when
	 * centring needs a negative x (day at 100 in a 400-wide view gives -100), the view stays.
	 */
	public void scrollRectToVisibleAnyDay(Date day) {
		if (getParent() instanceof JViewport) {
			JViewport viewport = (JViewport) getParent();

			Rectangle rectangle = viewport.getViewRect();

			int xPos = getXPosForTag(day);

			int newXPos = xPos - rectangle.width / 2;

			if (newXPos >= 0)
				viewport.setViewPosition(new Point(newXPos, viewport.getViewPosition().y));
		}
	}

	public void scrollRectToVisibleToday() {
		this.scrollRectToVisibleAnyDay(Calendar.getInstance().getTime());
	}

	/**
	 * Created on first use: a 4.5-pixel line dashed 0.2 on, 0.1 off.
	 */
	public Stroke getZeitlinienStroke() {
		if (zeitlinienStroke == null)
			zeitlinienStroke = new BasicStroke(4.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 1.0f, new float[] {0.2f, 0.1f}, 0.0f);
		
		return zeitlinienStroke;
	}

	public void setZeitlinienStroke(Stroke stroke) {
		zeitlinienStroke = stroke;
	}
}
