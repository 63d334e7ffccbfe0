/*
 * Lays out one calendar year as a Swing table for a selected person: row 0 holds weekday headers,
 * rows 1 to 12 the months, column 0 the month names and columns 1 to 37 the days, each month
 * shifted right by the weekday of its first day. Day cells come from a BereichTage built lazily
 * for the person and year, and are cached both in the tij grid and by date in tijMap. Range
 * selection stores bereichStart and bereichEnde, marks cached cells, and feeds the day counts in
 * getBereichWerte and getArbeitstage. Server day changes, absence events and work contract events
 * rebuild the cache or drop single cells.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.hilfsObjekte.BereichTage;
import de.belnevex.emps.base.ui.model.hilfsObjekte.TagImJahr;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.XBankholidayLocation;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;

import java.awt.Dimension;
import java.awt.Point;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

public class JahresKalenderTableModel extends AbstractTableModel implements EMPSObjectListener {
	/**
	 * Abbreviated month names in the default locale; newDate fills monatsname with it.
	 */
	static final DateFormat formater = new SimpleDateFormat("MMM");
	/**
	 * Hierin wird das ausgewählte Jahr des Kalenders gespeichert
	 */
	protected int jahr = 0;
	// Konstanten fuer das korrekte erzeugen des Tages in der Tabelle
	/**
	 * Tagkonstante
	 */
	protected static final int MONTAG = 1;
	/**
	 * Tagkonstante
	 */
	protected static final int DIENSTAG = 2;
	/**
	 * Tagkonstante
	 */
	protected static final int MITTWOCH = 3;
	/**
	 * Tagkonstante
	 */
	protected static final int DONNERSTAG = 4;
	/**
	 * Tagkonstante
	 */
	protected static final int FREITAG = 5;
	/**
	 * Tagkonstante
	 */
	protected static final int SAMSTAG = 6;
	/**
	 * Tagkonstante
	 */
	protected static final int SONNTAG = 7;
	/**
	 * Maps a Calendar.DAY_OF_WEEK value (Sunday = 1 … Saturday = 7) to a Monday-based column
	 * offset: index 2 (Monday) gives 1, index 1 (Sunday) gives 7.
	 */
	protected static final int[] wochentag = new int[] { 0, 7, 1, 2, 3, 4, 5, 6, 7 };
	/**
	 * Kalender-Instanz
	 */
	protected Calendar calendar = null;
	/**
	 * String-Array mit den Namen der einzelnen Monate
	 */
	protected String[] monatsname = new String[12];

	/**
	 * Working day model of the current person; this model registers itself on it as listener in
	 * setPerson.
	 */
	private WorkingDayModel wdm;

	private final DataServer dataserver;
	private final LauncherInterface launcher;
	/**
	 * Konstruktor fuer das JahresKalenderTableModel
	 */
	public JahresKalenderTableModel(LauncherInterface launcher) {
		super();
		// newDate must run before the listener is added, since setJahr needs calendar to be set.
		this.launcher = launcher;
		dataserver = launcher.getDataserver();
		newDate();
		// On every server day change the year is recomputed from the server date, which also
		// clears the cell cache and the selection.
		dataserver.addDayChangeListener(new de.belnevex.emps.server.dataModel.interfaces.DayChangeListener() {
			public void dayChanged(DateUtil newDate) {
				newDate();
			}
		});
	}

	private void newDate() {
		calendar = Calendar.getInstance();
		java.util.Date d = dataserver.getServerDate();
		calendar.setTime(d);
		jahr = calendar.get(Calendar.YEAR);
		for (int i = 0; i < monatsname.length; i++) {
			// The 15th exists in every month, so setting it cannot roll the calendar into the next
			// month.
			calendar.set(jahr, i, 15);
			monatsname[i] = formater.format(calendar.getTime());
		}
		// Rebuilds year range, cell cache and selection for the new year and notifies the table.
		setJahr(jahr);
	}

	/**
	 * Aktualisiert das Calendar
	 */
	protected void resetCalendar() {
		// Day is set before month, so a calendar left on the 31st cannot roll over when the month
		// changes.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.MONTH, 0);
		calendar.set(Calendar.YEAR, jahr);
	}

	/* Beschreibung in der Oberklasse */
	@Override
	public int getRowCount() {
		// Row 0 is the weekday header, rows 1 to 12 are January to December.
		return 13;
	}

	/* Beschreibung in der Oberklasse */
	@Override
	public int getColumnCount() {
		// Column 0 holds month names; a 31-day month starting on a Sunday (offset 7) ends in
		// column 31 + 7 - 1 = 37.
		return 38;
	}

	/**
	 * Indexed [column][row], the reverse of getValueAt's argument order; column 0 and row 0 are
	 * never filled.
	 */
	private final TagImJahr[][] tij = new TagImJahr[38][13];
	/**
	 * Same cached cells keyed by date; setAllNullTagImJahr and fireDateChanged keep it in step
	 * with tij.
	 */
	private final Map<DateUtil, TagImJahr> tijMap = new HashMap<DateUtil, TagImJahr>();
	/**
	 * width carries the row and height the column, as passed to getValueAt.
	 */
	private Dimension startXY;

	/**
	 * Built on the first day cell requested and reset to null by setJahr and setPerson.
	 */
	private BereichTage bereichTage = null;
	/**
	 * First and last day of jahr, date only; set by setJahr.
	 */
	private DateUtil jahrStart;
	private DateUtil jahrEnde;

	/**
	 * Returns a month name for column 0, a weekday header TagImJahr for row 0, a day TagImJahr for
	 * a filled cell and null for (0, 0) and for blank cells before or after a month.
	 */
	@Override
	public Object getValueAt(int row, int col) {
		// Only this branch caches; without a person each call builds a fresh TagImJahr.
		if (person != null && jahrStart != null && jahrEnde != null) {
			// Spalte 0 enthaelt die Monatsnamen
			if (col > 0) {
				// Zeile 0 enthaelt die Wochentage
				if (row > 0) {
					// falls der Tag schon existiert
					if (tij[col][row] != null) {
						return tij[col][row];
					}

					// A value of -1 marks a cell outside the month.
					int tag = getDayOfYearAt(row, col);
					if (tag > 0) {
						// nur einmal abfragen!
						if (bereichTage == null) {
							bereichTage = new BereichTage(launcher, person, jahrStart, jahrEnde, true);
						}
						TagImJahr tagImJar = bereichTage.getTagImJar(tag);
						tij[col][row] = tagImJar;
						tijMap.put(tagImJar.getDate(), tagImJar);

						return tij[col][row];
					}
				} else {
					// Column 1 yields 2 and column 7 yields 1, repeating every seven columns.
					return new TagImJahr(launcher, person, ( col % 7 ) + 1);
				}
			} else {
				if (row > 0) {
					return monatsname[row - 1];
				}
			}
		} else {
			// Spalte 0 enthaelt die Monatsnamen
			if (col > 0) {
				// Zeile 0 enthaelt die Wochentage
				if (row > 0) {
					int tag = getDayOfYearAt(row, col);
					if (tag > 0) {
						Calendar cale = Calendar.getInstance();
						cale.set(Calendar.YEAR, jahr);
						cale.set(Calendar.DAY_OF_YEAR, tag);
						// Uncached: two calls for the same cell return distinct instances.
						return new TagImJahr(launcher, person, new DateUtil(cale.getTime()).getOnlyDate());
					}
				} else {
					return new TagImJahr(launcher, person, ( col % 7 ) + 1);
				}
			} else {
				if (row > 0) {
					return monatsname[row - 1];
				}
			}
		}
		return null;
	}

	/**
	 * Separate from calendar because getDayOfYearAt calls getFirstDayOfMonth, which moves
	 * calendar, while building this date.
	 */
	private final Calendar cal = Calendar.getInstance();
	private Person person;

	/**
	 * Returns the day of the year shown at the cell, or -1 when the cell lies outside the month.
	 */
	private int getDayOfYearAt(int row, int col) {
		cal.clear();
		cal.set(Calendar.YEAR, jahr);
		cal.set(Calendar.MONTH, row - 1);
		// Column = day + offset - 1, so day = column - offset + 1; with offset 3, column 3 is day
		// 1 and column 2 is day 0.
		cal.set(Calendar.DAY_OF_MONTH, ( col - getFirstDayOfMonth(row - 1) ) + 1);
		// Calendar is lenient, so day 0 or day 32 rolls into a neighbouring month; the month check
		// turns that into -1.
		if (cal.get(Calendar.MONTH) == row - 1) {
			return cal.get(Calendar.DAY_OF_YEAR);
		}
		return -1;
	}

	/* Beschreibung in der Oberklasse */
	@Override
	public String getColumnName(int column) {
		return "";
	}

	/* Beschreibung in der Oberklasse */
	@Override
	public Class getColumnClass(int columnIndex) {
		// The weekday header row also returns TagImJahr, matching this class.
		if (columnIndex == 0) {
			return String.class;
		}
		return TagImJahr.class;
	}

	/* Beschreibung in der Oberklasse */
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	/**
	 * Liefert den ersten Tag des Monats
	 *
	 * @param monat
	 * @return ersten Tag des Monats
	 */
	public int getFirstDayOfMonth(int monat) {
		// Borrows the shared calendar and puts it back to January 1 of jahr afterwards.
		calendar.set(Calendar.MONTH, monat);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		int i = calendar.get(Calendar.DAY_OF_WEEK);
		resetCalendar();
		return wochentag[i];
	}

	/**
	 * Liefert den Tag des Monats an der Stelle x, y
	 *
	 * @param row
	 * @param col
	 * @return Tag des Monats an der Stelle x, y
	 */
	public int getDayOfMonthAt(int row, int col) {
		// Same column arithmetic as getDayOfYearAt; month starting Wednesday (offset 3), column 5
		// gives day 3.
		int tag = col - ( getFirstDayOfMonth(row - 1) - 1 );
		calendar.set(Calendar.MONTH, row - 1);
		// Returns 0 for columns before day 1 or past the month's last day.
		if (tag > 0 && tag <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			resetCalendar();
			return tag;
		} else {
			resetCalendar();
			return 0;
		}

	}

	/* Beschreibung in der Oberklasse */
	@Override
	public void fireTableCellUpdated(int row, int column) {

	}

	/* Beschreibung in der Oberklasse */
	@Override
	public void fireTableDataChanged() {

	}

	/* Beschreibung in der Oberklasse */
	@Override
	public void fireTableRowsDeleted(int firstRow, int lastRow) {

	}

	/* Beschreibung in der Oberklasse */
	@Override
	public void fireTableRowsInserted(int firstRow, int lastRow) {

	}

	/* Beschreibung in der Oberklasse */
	@Override
	public void fireTableRowsUpdated(int firstRow, int lastRow) {

	}

	/**
	 * @param year
	 *            Jahr des Kalenders
	 */
	public void setJahr(int year) {
		// Dropping bereichTage makes the next day cell rebuild range data for the new year bounds.
		bereichTage = null;
		this.jahr = year;
		calendar.set(Calendar.YEAR, jahr);
		// cale is the same object as calendar, so calendar ends on the year's last day;
		// resetCalendar is not called here.
		Calendar cale = calendar;
		cale.set(Calendar.DAY_OF_YEAR, 1);
		jahrStart = new DateUtil(cale.getTime()).getOnlyDate();
		cale.set(Calendar.DAY_OF_YEAR, cale.getActualMaximum(Calendar.DAY_OF_YEAR));
		jahrEnde = new DateUtil(cale.getTime()).getOnlyDate();
		// Cache must be cleared because the grid layout depends on the year.
		setAllNullTagImJahr();
		setNoSelection();
		// fireTableChanged is used directly because fireTableDataChanged and the other fire
		// helpers are overridden with empty bodies.
		fireTableChanged(new javax.swing.event.TableModelEvent(this));
	}

	/**
	 * Aktualisiert das Model mit dem bereits selektierten Person-Objekt
	 */
	public void update() {
		// Rebuilds cache and selection for the current year and person.
		setJahr(jahr);
	}

	/**
	 * @return Person
	 */
	public Person getPerson() {
		return person;
	}

	/**
	 * @param p
	 *            Person
	 */
	public void setPerson(Person p) {
		// The tij cache is left as is; only cells not yet cached are read from the new range data.
		this.person = p;
		bereichTage = null;
		// Moves the listener from the previous model to the new one; with a null person wdm keeps
		// the previous model and is re-registered.
		if (wdm instanceof IAbstractPersistentEMPSObject) {
			( (IAbstractPersistentEMPSObject)wdm ).removeEMPSObjectListener(this);
		}
		if (person != null) {
			wdm = person.getWorkingDayModel();
		}
		if (wdm instanceof IAbstractPersistentEMPSObject) {
			( (IAbstractPersistentEMPSObject)wdm ).addEMPSObjectListener(this);
		}
		fireTableChanged(new javax.swing.event.TableModelEvent(this));
	}

	/**
	 * Bereichs-Auswahl für den Selektionsmodus
	 *
	 * @param dateStart
	 * @param dateEnde
	 */
	public void setSelectionForBereichsauswahl(DateUtil dateStart, DateUtil dateEnde) {
		// Each setter fires a full table change; markiereBereich then flags only dates whose cells
		// are already cached.
		setAllesNichtMarkieren();
		setBereichStart(dateStart);
		setBereichEnde(dateEnde);
		markiereBereich();
	}

	private void markiereBereich() {
		// The end day is included by looping while before the day after bereichEnde; start after
		// end marks nothing.
		for (DateUtil du = new DateUtil(bereichStart); du.beforeDate(bereichEnde.addDay(1)); du = du.addDay(1)) {
			TagImJahr tij = getTagImJahrByDate(du);
			if (tij != null) {
				tij.setSelectionForBereichsauswahl(true);
			}
		}
	}

	/**
	 * Bereichs-Auswahl für den Selektionsmodus
	 *
	 * @param col
	 * @param row
	 */
	public void setSelectionForBereichsauswahl(int col, int row) {
		// Needs setStartXY first, and both cells must hold a day so getDate can be read.
		TagImJahr tijStart = (TagImJahr)getValueAt(startXY.width, startXY.height);
		TagImJahr tijEnde = (TagImJahr)getValueAt(row, col);

		DateUtil duStart = new DateUtil(tijStart.getDate());
		DateUtil duEnde = new DateUtil(tijEnde.getDate());

		// Swapping lets a drag go backwards; marks are added to existing ones, not cleared first.
		if (duStart.after(duEnde)) {
			DateUtil tmp = duStart;
			duStart = duEnde;
			duEnde = tmp;
		}
		// differenz counts days between, so i up to and including differenz covers both ends.
		int differenz = duStart.differenzInTag(duEnde);
		DateUtil tmpDate = duStart;
		for (int i = 0; i <= differenz; i++) {
			DateUtil date = tmpDate.addDay(i);

			TagImJahr tij = getTagImJahrByDate(date);
			if (tij != null) {
				tij.setSelectionForBereichsauswahl(true);
			}
		}
	}

	/**
	 * Bereichs-Auswahl für den Selektionsmodus
	 *
	 */
	public void setAllesNichtMarkieren() {
		// Clears the mark on every cached cell, leaving the cache itself intact.
		for (int i = 0; i < getColumnCount(); i++) {
			for (int j = 0; j < getRowCount(); j++) {
				if (tij[i][j] != null) {
					( tij[i][j] ).setSelectionForBereichsauswahl(false);
				}
			}
		}
	}

	/**
	 * Bereichs-Auswahl für den Selektionsmodus
	 *
	 * @param tij
	 * @param date
	 * @return TagImJahr mit übergebenem Datum
	 */
	private static TagImJahr getTagImJahrByDate(TagImJahr[][] tij, DateUtil date) {
		// Rebuilds the grid position from the date without using tijMap; row is the month, shifted
		// by one.
		int month = date.getMonth() + 1;
		int day = date.getDayOfMonth();
		int i = date.getErsteTagImMonat().getDayOfWeek();
		// Column = day + offset - 1; day 10 in a month starting on a Wednesday (offset 3) lands in
		// column 12.
		day += wochentag[i] - 1;
		TagImJahr tag = tij[day][month];
		// The grid holds only one year, so a cell for another year's date is rejected.
		if (tag != null && tag.getDate().getYear() != date.getYear()) {
			return null;
		}
		return tag;
	}

	/**
	 * Bereichs-Auswahl für den Selektionsmodus
	 *
	 * @param date
	 * @return TagImJahr mit übergebenem Datum
	 */
	private TagImJahr getTagImJahrByDate(DateUtil date) {
		// Finds only cells already rendered through getValueAt with a person set; otherwise null.
		return tijMap.get(date);
	}

	/**
	 * Bereichs-Auswahl für den Selektionsmodus
	 *
	 * @return erster Tag der ausgewählten Dates
	 */
	public DateUtil getBereichStart() {
		// Returns the earlier of the two bounds, or bereichStart alone while no end is set.
		if (bereichEnde == null) {
			return bereichStart;
		}

		if (bereichEnde.before(bereichStart)) {
			return bereichEnde;
		}

		return bereichStart;
	}


	/**
	 * Bereichs-Auswahl für den Selektionsmodus
	 *
	 * @return letzter Tag der ausgewählten Dates
	 */
	public DateUtil getBereichEnde() {
		// Returns the later bound, or null while no end is set.
		if (bereichEnde == null) {
			return null;
		}

		if (bereichEnde.before(bereichStart)) {
			return bereichStart;
		}

		return bereichEnde;
	}


	/**
	 * Raw bounds in click order; the getters order them, getBereichWerte and getArbeitstage swap
	 * them in place.
	 */
	private DateUtil bereichStart = null;
	private DateUtil bereichEnde = null;

	/**
	 * Bereichs-Auswahl für den Selektionsmodus
	 *
	 * @param xy
	 */
	public void setStartXY(Dimension xy) {
		// Clears any earlier selection before storing the new anchor; a blank cell leaves
		// bereichStart null.
		setNoSelection();
		this.startXY = xy;
		if (getValueAt(startXY.width, startXY.height) instanceof TagImJahr) {
			Date date = ( (TagImJahr)getValueAt(startXY.width, startXY.height) ).getDate();
			bereichStart = new DateUtil(date);

			// With a person set the cache returns the same instance as the earlier calls.
			TagImJahr tij = ( (TagImJahr)getValueAt(startXY.width, startXY.height) );
			tij.setSelectionForBereichsauswahl(true);
		}
	}

	/**
	 * Bereichs-Auswahl für den Selektionsmodus
	 *
	 * @param xy
	 */
	public void setEndeXY(Dimension xy) {
		// Only stores the end date; nothing is marked and no event fires, and a blank cell leaves
		// bereichEnde unchanged.
		if (getValueAt(xy.width, xy.height) instanceof TagImJahr) {
			Date date = ( (TagImJahr)getValueAt(xy.width, xy.height) ).getDate();
			bereichEnde = new DateUtil(date);
		}
	}

	/**
	 * Bereichs-Auswahl für den Selektionsmodus
	 *
	 * @return startXY-Werte
	 */
	public Dimension getStartXY() {
		return startXY;
	}

	/**
	 * Liefert die Anzahl der Arbeitstage im ausgewählten Bereich
	 *
	 * @return Arbeitstage im ausgewählten Bereich in Tage
	 */
	public double getArbeitstage() {
		// Net count: holiday and absence shares are subtracted.
		return getArbeitstage(false);
	}

	/**
	 * Returns nine positional values: required days, holidays, absent days, vacation days,
	 * flexitime days (doubles), calendar day count (int), start, end and working days (double);
	 * callers index by this order.
	 */
	public static List<Object> getBereichWerte(LauncherInterface launcher, Person person, TagImJahr[][] tij, DateUtil bereichStart, DateUtil bereichEnde) {

		List<Object> ret = new ArrayList<Object>();

		DateUtil tag = new DateUtil(bereichStart);

		double arbeitspflichtigeTage = 0.0;
		double werkTage = 0.0;
		double feiertage = 0.0;
		double abwesendeTage = 0.0;
		double urlaubsTage = 0.0;
		double gleitzeitTage = 0.0;

		// Days missing from the grid, such as other years, get a fresh TagImJahr.
		while (!tag.afterDate(bereichEnde)) {
			Calendar cal = new GregorianCalendar();
			cal.setTime(tag);
			TagImJahr tij2 = getTagImJahrByDate(tij, tag);
			if (tij2 == null) {
				tij2 = new TagImJahr(launcher, person, new DateUtil(cal.getTime()).getOnlyDate());
			}

			/**
			 * Feiertage
			 */
			Double feiertagsAnteil = 0.0;
			Location location = person.getLocationAtDate(tij2.getDate());
			if (location != null) {
				XBankholidayLocation xfeier = location.getXBankholidayLocation(tij2.getDate());
				if (xfeier != null) {
					feiertagsAnteil = xfeier.getValuation();
				}
			}
			// Holiday shares are added before the target time check, so days without target time
			// also count here.
			feiertage += feiertagsAnteil;

			// Days with no or zero target time add nothing to the other counters.
			if (tij2.getSollZeit() == null || Duration.ZERO_DURATION.equals(tij2.getSollZeit())) {
				tag = tag.addDay(1);
				continue;
			}

			/**
			 * Abwesende Tage
			 */
			double abwesendAnteil = 0.0;
			double urlaubAnteil = 0.0;
			double gleitzeitAnteil = 0.0;

			if (tij2.getAbwesenheit() != null) {
				for (Urlaub urlaub : tij2.getAbwesenheit()) {
					// Only absences without booking duty that are not rejected are counted.
					if (!urlaub.getAbwesenheitsartAnTag().getBuchungspflicht() && urlaub.getZustandEnum() != IUrlaub.Zustand.ABGELEHNT) {
						abwesendAnteil += urlaub.getUrlaubInTage(tij2.getDate(), true);
						if (urlaub.getAbwesenheitsartAnTag().isUrlaub()) {
							urlaubAnteil += urlaub.getUrlaubInTage(tij2.getDate(), true);
						}
						if (urlaub.getAbwesenheitsartAnTag().isGleitzeit()) {
							gleitzeitAnteil += urlaub.getUrlaubInTage(tij2.getDate(), true);
						}
					}
				}
			}
			abwesendeTage += abwesendAnteil;
			urlaubsTage += urlaubAnteil;
			gleitzeitTage += gleitzeitAnteil;

			// A half holiday (0.5) with a half-day absence (0.5) adds 0.5 working days and 0
			// required days.
			werkTage += 1 - feiertagsAnteil;
			arbeitspflichtigeTage += ( 1 - feiertagsAnteil - abwesendAnteil );

			tag = tag.addDay(1);
		}

		ret.add(arbeitspflichtigeTage);
		ret.add(feiertage);
		ret.add(abwesendeTage);
		ret.add(urlaubsTage);
		ret.add(gleitzeitTage);

		// Counting to the day after the end includes the end day; start equal to end gives 1.
		int tage = DateUtil.differenzInTag(bereichStart, bereichEnde.addDay(1));
		ret.add(tage);
		ret.add(bereichStart);
		ret.add(bereichEnde);
		ret.add(werkTage);
		return ret;
	}

	public List<Object> getBereichWerte() {
		// Swaps the fields in place, so afterwards bereichStart is never after bereichEnde; both
		// must be set.
		if (bereichStart.after(bereichEnde)) {
			DateUtil tmp = bereichEnde;
			bereichEnde = bereichStart;
			bereichStart = tmp;
		}

		return getBereichWerte(launcher, person, tij, bereichStart, bereichEnde);
	}

	/**
	 * Liefert die Anzahl der Arbeitstage im ausgewählten Bereich
	 *
	 * @param brutto
	 *            Berechnung ohne Abzug von Feiertags- und Abwesenheitsanteilen nach Zustand
	 * @return Arbeitstage im ausgewählten Bereich in Tage
	 */
	public double getArbeitstage(boolean brutto) {
		if (bereichStart.after(bereichEnde)) {
			DateUtil tmp = bereichEnde;
			bereichEnde = bereichStart;
			bereichStart = tmp;
		}

		// Collects days with a non-zero target time, read from tijMap or built fresh.
		List<TagImJahr> list = new LinkedList<TagImJahr>();
		DateUtil tmp = new DateUtil(bereichStart);
		while (!tmp.afterDate(bereichEnde)) {
			Calendar cal = new GregorianCalendar();
			cal.setTime(tmp);
			TagImJahr tij2 = getTagImJahrByDate(tmp);

			if (tij2 == null) {
				tij2 = new TagImJahr(launcher, person, new DateUtil(cal.getTime()).getOnlyDate());
			}

			if (tij2.getSollZeit() == null || Duration.ZERO_DURATION.equals(tij2.getSollZeit())) {
				tmp = tmp.addDay(1);
				continue;
			}

			list.add(tij2);
			tmp = tmp.addDay(1);
		}

		double arbeitstage = 0.0;
		for (TagImJahr tij2 : list) {
			// Net mode: a day counts 1 minus its holiday share, unless a target time exception
			// exists, minus all non-rejected absences regardless of booking duty.
			if (!brutto) {
				Double feiertagsAnteil = 0.0;
				if (tij2.getSollzeitAusnahme() == null) {
					Location location = person.getLocationAtDate(tij2.getDate());
					if (location != null) {
						XBankholidayLocation xfeier = location.getXBankholidayLocation(tij2.getDate());
						if (xfeier != null) {
							feiertagsAnteil = xfeier.getValuation();
						}
					}
				}

				double urlaubsAnteil = 0.0;
				if (tij2.getAbwesenheit() != null) {
					for (Urlaub urlaub : tij2.getAbwesenheit()) {
						if (urlaub.getZustandEnum() != IUrlaub.Zustand.ABGELEHNT) {
							urlaubsAnteil += urlaub.getUrlaubInTage(tij2.getDate(), true);
						}
					}
				}
				// A full holiday with valuation 1 adds 0; a plain day with a half-day absence adds
				// 0.5.
				arbeitstage += ( 1 - feiertagsAnteil - urlaubsAnteil );
			} else {
				// Gross mode: a holiday adds 1 minus its valuation only when below 1, so a full
				// holiday adds nothing.
				if (tij2.isFeiertag() && tij2.getSollzeitAusnahme() == null) {
					Location location = person.getLocationAtDate(tij2.getDate());

					XBankholidayLocation xfeiertag = location.getXBankholidayLocation(tij2.getDate());
					Double valuation = null;
					if (xfeiertag != null) {
						valuation = xfeiertag.getValuation();
					}
					if (valuation == null) {
						valuation = 0.0;
					}

					if (valuation < 1) {
						arbeitstage += 1 - valuation;
					}
				} else {
					if (tij2.getAbwesenheit() != null) {
						for (Urlaub urlaub : tij2.getAbwesenheit()) {
							// Each absence adds factor times its rating percent; factor 1 at
							// rating 50 adds 0.5, and an empty list adds 0.
							arbeitstage += urlaub.getFaktor() * urlaub.getAbwesenheitsartAnTag().getRating() / 100.0;
						}
					} else {
						// A day without absence list counts as one full day.
						arbeitstage += 1.0;
					}
				}

			}
		}

		return arbeitstage;

	}

	public WorkingDayModel getWorkingDayModel() {
		return wdm;
	}

	/**
	 * Setzt alle TagImJahr-Instanzen auf null
	 */
	public void setAllNullTagImJahr() {
		// Grid and map are cleared together because lookups use either one.
		for (int i = 0; i < getColumnCount(); i++) {
			for (int j = 0; j < getRowCount(); j++) {
				tij[i][j] = null;
			}
		}
		tijMap.clear();
	}

	/**
	 * Setzt für beide Startdaten null, also nichts-Markiert
	 */
	public void setNoSelection() {
		// Each setter fires its own table change event.
		setAllesNichtMarkieren();
		setBereichStart(null);
		setBereichEnde(null);
	}

	/**
	 * Liefert das Jahr des Kalenders
	 *
	 * @return Jahr des Kalenders
	 */
	public int getYear() {
		return jahr;
	}

	private Point getCellForTagImJahr(TagImJahr tagImJahr) {
		// Compares by identity; a null argument matches slot (0, 0), which is never filled.
		for (int i = 0; i < 38; i++) {
			for (int j = 0; j < 13; j++) {
				if (tij[i][j] == tagImJahr) {
					return new Point(i, j);
				}
			}
		}
		return null;
	}

	/**
	 * Drops the cached cell for the date so the next getValueAt requests it again from
	 * bereichTage; only that one day is refreshed.
	 */
	private void fireDateChanged(DateUtil datum) {
		TagImJahr tagImJahr = getTagImJahrByDate(datum);
		Point point = getCellForTagImJahr(tagImJahr);
		if (point != null) {
			if (tij[point.x][point.y] != null) {
				tij[point.x][point.y].setSelectionForBereichsauswahl(false);
				// Cell and map entry are removed together to keep tij and tijMap in step.
				tij[point.x][point.y] = null;
				tijMap.remove(datum);
				fireTableCellUpdated(point.x, point.y);
			}
		}
	}

	/* Beschreibung in der Oberklasse */
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// An absence refreshes its start day only; here the new attribute value, not the changed
		// object, is tested for Workcontract, which rebuilds the whole year.
		if (theObject instanceof Urlaub) {
			Urlaub urlaub = (Urlaub)theObject;
			fireDateChanged(urlaub.getDatumVon());
		} else if (obj instanceof Workcontract) {
			Workcontract workcontract = (Workcontract)obj;
			update();
		}
	}

	/* Beschreibung in der Oberklasse */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Same handling as attributeChanged, but the created object itself is tested for
		// Workcontract.
		if (theObject instanceof Urlaub) {
			Urlaub urlaub = (Urlaub)theObject;
			fireDateChanged(urlaub.getDatumVon());
		} else if (theObject instanceof Workcontract) {
			Workcontract workcontract = (Workcontract)theObject;
			update();
		}
	}

	/* Beschreibung in der Oberklasse */
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// Same handling for deletions, testing the deleted object.
		if (theObject instanceof Urlaub) {
			Urlaub urlaub = (Urlaub)theObject;
			fireDateChanged(urlaub.getDatumVon());
		} else if (theObject instanceof Workcontract) {
			Workcontract workcontract = (Workcontract)theObject;
			update();
		}
	}

	/**
	 * @param ed
	 *            Bereichs-Auswahl für den Selektionsmodus
	 */
	public void setBereichEnde(DateUtil ed) {
		// Fires a full table change so marked cells repaint.
		this.bereichEnde = ed;
		fireTableChanged(new javax.swing.event.TableModelEvent(this));
	}

	/**
	 * @param sd
	 *            Bereichs-Auswahl für den Selektionsmodus
	 */
	public void setBereichStart(DateUtil sd) {
		// Fires a full table change so marked cells repaint.
		this.bereichStart = sd;
		fireTableChanged(new javax.swing.event.TableModelEvent(this));
	}

	/**
	 * Bereichs-Auswahl
	 *
	 * @return boolean, ob Bereich halbe Feiertage enthält
	 */
	public boolean isHalberFeiertagEnthalten() {
		// Swaps the bounds in place like getBereichWerte; both must be set.
		if (bereichStart.after(bereichEnde)) {
			DateUtil tmp = bereichEnde;
			bereichEnde = bereichStart;
			bereichStart = tmp;
		}

		List<TagImJahr> list = new LinkedList<TagImJahr>();
		DateUtil tmp = new DateUtil(bereichStart);
		while (!tmp.afterDate(bereichEnde)) {
			// Builds a fresh TagImJahr per day instead of using the cache; days with zero target
			// time are kept, only null is skipped.
			TagImJahr tij2 = new TagImJahr(launcher, person, tmp);
			if (tij2.getSollZeit() != null) {
				list.add(tij2);
			}
			tmp = tmp.addDay(1);
		}

		for (TagImJahr tij2 : list) {
			if (tij2.isFeiertag()) {
				Location location = person.getLocationAtDate(tij2.getDate());
				XBankholidayLocation xfeiertag = location.getXBankholidayLocation(tij2.getDate());
				// Returns at the first holiday with a valuation below 1, such as a half holiday at
				// 0.5.
				if (xfeiertag != null && xfeiertag.getValuation() < 1) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Returns null for dates whose cell has not been cached.
	 */
	public Duration getSollStunden(DateUtil d) {
		Duration ret = null;

		TagImJahr tagImJahrByDate = getTagImJahrByDate(d);
		if (tagImJahrByDate != null) {
			ret = tagImJahrByDate.getSollZeit();
		}
		return ret;
	}
}
