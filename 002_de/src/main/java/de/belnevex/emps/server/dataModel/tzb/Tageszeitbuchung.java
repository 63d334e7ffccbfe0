/*
 * Holds everything known about one person's working day in a map keyed by the integer constants
 * below. From that map it derives the day's Kommen/Gehen columns, balance, absence time, error
 * level, core-time violations and the HTML snippets shown in the day table. Edits arrive through
 * the add, change and remove methods, which modify the lists inside the map; time-related edits
 * then call zeitDatenChanged to re-sort the bookings, rebuild both columns and queue updater tasks
 * on a shared dispatcher. List edits fire change events that run later on the Swing event thread,
 * and the listener installed by both constructors forwards each one to the EMPSObjectListeners.
 */
package de.belnevex.emps.server.dataModel.tzb;

import de.belnevex.adm_base.Buchungspaar;
import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.adm_base.bean.IDailymodel;
import de.belnevex.adm_base.bean.ISollzeitAusnahme;
import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.adm_base.bean.ITimeBooking;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.adm_base.bean.IUrlaubAusnahme;
import de.belnevex.adm_base.bean.IXBalanceDayStundenkonto;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.util.DateRange;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.DurationFormat;
import de.belnevex.base.util.EfficientArrayList;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.concurrent.NotificationDispatcher;
import de.belnevex.commons.util.IntUtils;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.BalanceDay;
import de.belnevex.emps.server.dataModel.BalanceMonth;
import de.belnevex.emps.server.dataModel.Brueckentage;
import de.belnevex.emps.server.dataModel.Buchungsart;
import de.belnevex.emps.server.dataModel.Dailymodel;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.ManuelleBuchung;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.XBalanceDayStundenkonto;
import de.belnevex.emps.server.dataModel.XBankholidayLocation;
import de.belnevex.emps.server.dataModel.XTagesMerkmalPerson;
import de.belnevex.emps.server.dataModel.beans.ManuelleBuchungBean;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubAusnahme;
import de.belnevex.emps.server.dataModel.organisation.zeit.SollzeitAusnahme;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.tzb.TagesZeitBuchungChangeListener.UpdateType;

import java.awt.Color;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Day record of one person; identity, naming and many lookups are delegated to the person stored
 * under PERSON.
 */
public class Tageszeitbuchung extends DataCollectionJan<Person> implements IAbstractPersistentEMPSObject {

    /**
     * Fills empty table cells, and also serves as the lock in addToList and removeFromList, so
     * that lock is shared by every instance.
     */
    public static final String HTML_UNBREAKABLE_SPACE = "&nbsp;";
    private static final Logger LOG = LoggerFactory.getLogger(Tageszeitbuchung.class);


    /**
     * Keys into the data map built by provideDataMap and read by the getters; each key holds one
     * value of the day.
     */
    public static final int NOCH_ZU_VERBUCHEN_STUNDEN = 0;
	public static final int TIME_BOOKINGS = 1;
	public static final int MAN_BUCHUNGEN = 2;
	public static final int BALANCE_DAY = 6;
	public static final int XBALANCE_DAY_STUNDENKONTO = 7;
	public static final int URLAUB = 8;
	public static final int URL_WORKFLOW = 9;
	public static final int URL_BEANTRAGT_DATE = 10;
	public static final int FEIERTAG = 11;
	public static final int BRUECKENTAG = 12;
	public static final int ZUVERBUCHENDE_STUNDEN = 13;
	public static final int ANGERECHNETET_ZEIT = 14;
	public static final int ERFASSTE_ZEIT = 15;
	public static final int SOLL_ZEIT = 16;
	public static final int SOLL_ZEIT_BRUTTO = 17;
	public static final int DATUM = 18;
	public static final int PERSON = 19;
	public static final int BALANCE_MONTH_VORMONAT = 20;
	public static final int BALANCE_MONTH = 21;
	public static final int WORKCONTRACT = 22;
	public static final int PERSONEN_ZUORDNUNGEN = 23;
	public static final int TEAM_ZUORDNUNGEN = 24;
	public static final int VIRTUELLE_ARBEITSPAKETE = 25;
	public static final int STUNDENBUCHUNGEN = 26;
	public static final int GESPERRT = 27;
	public static final int SOLL_ZEIT_OHNE_ANGERECHNETE_ZEIT = 28;
	public static final int ANGERECHNETE_ZEIT_TROTZ_GANZTAEGIGER_URLAUB = 29;
	public static final int DOPPELT_BUCHUNGEN = 30;
	public static final int X_TAGES_MERKMALE_PERSON = 31;
	public static final int URLAUB_AUSNAHME = 32;
	public static final int SOLLZEIT_AUSNAHME = 33;
	public static final int DAILYMODEL = 34;
	public static final int DAILYMODEL_AD = 35;
	public static final int SOLL_ZEIT_OHNE_URLAUB = 36;
	public static final int WORKCONTRACT_VERLEIH = 37;
	public static final int SOLL_ZEIT_NETTO_IGNORIERE_AUSNAHME = 38;

	/**
	 * These fields are read only by provideDataMap, which copies them into the map; the getters
	 * read the map, not the fields.
	 */
	private Date datum;
	private Duration zuVerbuchendeStunden;
	private BalanceDay balanceDay;
	private Duration nochZuVerbuchenStunden;
	private Duration angerechnet;
	private Duration sollZeit;
	private Duration sollZeitBrutto;
	private Duration sollZeitOhneUrlaub;
	private List<XBalanceDayStundenkonto> xBDStKonto;
	private List<Urlaub> urlaub;
	private XBankholidayLocation feiertag;
	private Brueckentage brueckentag;
	private List<String> urlaubWorkflowNames;
	private Date urlaubBeantragtDate;
	private Set<TimeBooking> doppeltBuchungen;
	private boolean sollzeitOhneAngerechneteZeit;
	private boolean angerechneteZeitTrotzGanztaegigerUrlaub;
	private boolean isGesperrt;
	private Workcontract workcontract;
	private Workcontract workcontractVerleih;
	private List<XTagesMerkmalPerson> tagesMerkmale;
	private BalanceMonth balanceMonth;
	private BalanceMonth balanceMonthVormonat;
	
	/**
	 * Which end of the core time a day violates: KOMMEN when the first relevant booking is after
	 * core start, GEHEN when the last is before core end, BEIDES for both.
	 */
	public enum KERNZEITVERLETZUNG{
		KOMMEN,
		GEHEN, 
		BEIDES
	}	
	
	/**
	 * Error level produced by getFehlerart, each with its row colour; KEIN carries no colour, so
	 * the row keeps its default look.
	 */
	public enum FEHLERART {
		SCHWER(Color.RED),
		LEICHT(BalanceDay.ORANGE),
		KEIN(null);
		
		private final Color farbe;
		private FEHLERART(Color farbe){
			this.farbe = farbe;
		}
		
		public Color getFarbe() {
			return farbe;
		}
	}	
	
	/**
	 * Prepends "+" only for strictly positive durations. Zero gets no sign, and negative values
	 * keep whatever sign the format writes; 1h30 gives "+" followed by the formatted 1:30.
	 */
	public static String formatMitPlus(Duration duration, DurationFormat format) {
		String saldoString = "";
		if(duration.greaterThan(Duration.ZERO_DURATION)) {
        	saldoString += "+";
        }
        saldoString += format.format(duration);
        return saldoString;
	}
	
	/**
	 * Same rule, using DurationFormat.getInstance(1) as the format.
	 */
	public static String formatMitPlus(Duration duration) {
		return formatMitPlus(duration, DurationFormat.getInstance(1));
	}
		
	/**
	 * Renders one stamp time as a table cell in the locale's short time format. Manual bookings
	 * get a leading "*". Field-service bookings are blue, which takes precedence over orange.
	 * Orange marks a booking in the duplicate set, and also every booking of a day with a
	 * core-time violation, because getKernzeitverletzung judges the whole day. A null booking
	 * gives the non-breaking space that fills a gap left by makeKommenUndGehen.
	 */
	public String getFormatierterString(TimeBooking element, Locale local) {

		if (element != null) {
			Boolean aussendienst = element.getAussendiensttool();
			DateFormat dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT, local);
			String format = dateFormat.format(element.getStempelzeit());
			if (element.getManuell()) {
				// von Hand gebuchte Buchungen werden mit * markiert
				if (aussendienst) {
					return "<font color=\"" + Colors.makeHexString(Color.BLUE) + "\">" + "*" + format + "</font>";
				} else if (getDoppeltBuchungen() != null && getDoppeltBuchungen().contains(element) || getKernzeitverletzung() != null
						) {
					return "<font color=\"" + Colors.makeHexString(BalanceDay.ORANGE) + "\">" + "*" + format + "</font>";
				} else{
					return "*" + format;
				}
			} else {
				if (aussendienst) {
					return "<font color=\"" + Colors.makeHexString(Color.BLUE) + "\">" + format + "</font>";
				} else if (getDoppeltBuchungen() != null && getDoppeltBuchungen().contains(element) || getKernzeitverletzung() != null) {
					return "<font color=\"" + Colors.makeHexString(BalanceDay.ORANGE) + "\">" + format + "</font>";
				} else{
					return format;
				}
			}
		} else {
			return HTML_UNBREAKABLE_SPACE;
		}
	}

	/**
	 * Red when the day is not correctly booked, the balance day has an error text, there is target
	 * time without credited time, or credited time falls on a full-day absence. Otherwise the
	 * result is orange for duplicates or a core-time violation, and null for no colour. The red
	 * checks come first, so a day with both a duplicate and a booking error is red.
	 */
	public static Color getColorForLine(boolean tagKorrektGebucht, String fehler, boolean sollzeitOhneAngerechneteZeit,
			boolean angerechneteZeitTrotzGanztaegigerUrlaub, Collection<TimeBooking> doppeltBuchungen,
			KERNZEITVERLETZUNG kernzeitverletzung
			) {
		if (tagKorrektGebucht && fehler == null && !sollzeitOhneAngerechneteZeit
				&& !angerechneteZeitTrotzGanztaegigerUrlaub) {
			if (doppeltBuchungen != null && !doppeltBuchungen.isEmpty() || kernzeitverletzung != null) {
				return BalanceDay.ORANGE;
			}
		} else {
			return Color.RED;
		}
		return null;
	}

	/**
	 * Collects the instance's flags and passes them to the static variant, so both paths share one
	 * rule.
	 */
	public Color getColorForLine() {

		final boolean tagKorrektGebucht = isTagKorrektGebucht();
		final String fehler = getFehler();
		final boolean sollzeitOhneAngerechneteZeit = isSollzeitOhneAngerechneteZeit();
		final boolean angerechneteZeitTrotzGanztaegigerUrlaub = isAngerechneteZeitTrotzGanztaegigerUrlaub();
		final Collection<TimeBooking> doppeltBuchungen = getDoppeltBuchungen();
		final KERNZEITVERLETZUNG kernzeitverletzung = getKernzeitverletzung();

		return getColorForLine(tagKorrektGebucht, fehler, sollzeitOhneAngerechneteZeit,
				angerechneteZeitTrotzGanztaegigerUrlaub, doppeltBuchungen, kernzeitverletzung);
	}

	/**
	 * Returns only the opening html and font tags, with a colour attribute when a colour is given;
	 * the caller appends the content and closes both tags.
	 */
	public static String createOpenHtmlAndFontWithFarbeForLine(Color farbeWennDoppeltBuchung) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("<html>");
		stringBuilder.append("<font");
		if (farbeWennDoppeltBuchung != null) {
			stringBuilder.append(" color=\"");
			stringBuilder.append(Colors.makeHexString(farbeWennDoppeltBuchung));
			stringBuilder.append("\"");
		}
		stringBuilder.append(">");
		return stringBuilder.toString();
	}

	/**
	 * Counts the table rows of a day. The start is the longer of the Kommen and Gehen columns plus
	 * one row per day attribute, raised if needed to the number of non-mandatory corrections. One
	 * row is then added per booking-mandatory manual booking, with a minimum of one. Example: 2
	 * Kommen, 3 Gehen and 1 attribute give 4; 2 corrections keep 4; 1 mandatory booking makes 5.
	 */
	static int getLines(Tageszeitbuchung element) {
		int lines = Math.max(element.getAllTimeBookingKommen().size() + element.getTagesMerkmalePerson().size(),
				element.getAllTimeBookingGehen().size() + element.getTagesMerkmalePerson().size());
		int korrekturbuchungenZeilen = 0;
		for (ManuelleBuchung manuelleBuchung : element.getManuelleBuchungen()) {
			if (!manuelleBuchung.getBuchungspflicht()) {
				korrekturbuchungenZeilen++;
			}
		}
		lines = Math.max(lines, korrekturbuchungenZeilen);
		// buchungspflichtige manuelle Buchungen bekommen jeweils eine eigene Zeile
		int buchungspflichtigeZeilen = 0;
		for (ManuelleBuchung manuelleBuchung : element.getManuelleBuchungen()) {
			if (manuelleBuchung.getBuchungspflicht()) {
				buchungspflichtigeZeilen++;
			}
		}
		lines += buchungspflichtigeZeilen;
		if (lines == 0) {
			return 1;
		}
		return lines;
	}

	/**
	 * Produces one entry per Kommen/Gehen row: the duration between the two stamps, or a
	 * non-breaking space when either side is a gap.
	 */
	public List<String> getStringsErfassteZeit(DurationFormat format, boolean anzeigeKomprimiert) {
		List<String> list = new LinkedList<String>();
		List<TimeBooking> kommenList = getAllTimeBookingKommen();
		List<TimeBooking> gehenList = getAllTimeBookingGehen();
		int max = Math.max(kommenList.size(), gehenList.size());
		if (max > 0) {
			for (int i = 0; i < max; i++) {
				TimeBooking elementVon = null;
				if (i < kommenList.size()) {
					elementVon = kommenList.get(i);
				}
				TimeBooking elementBis = null;
				if (i < gehenList.size()) {
					elementBis = gehenList.get(i);
				}
				if (elementVon != null && elementBis != null) {
					// Cutting to whole minutes before subtracting makes 08:00:50 to 09:00:10 count
					// as 60 minutes, matching the times shown.
					DateUtil von = new DateUtil(elementVon.getStempelzeit());
					von.makeOnlyMinutenGenau();
					DateUtil bis = new DateUtil(elementBis.getStempelzeit());
					bis.makeOnlyMinutenGenau();
					Duration time = new Duration(von, bis);
					list.add(ITimeBooking.TimeBookingUtil.formatiere(time, format));
				} else {
					list.add(HTML_UNBREAKABLE_SPACE);
				}
			}
		}
		// The sum row appears only when there are at least two rows. Example: 8:00 recorded with
		// one 0:30 mandatory working-time correction shows Σ 7:30; a null recorded time counts as
		// zero.
		if (max > 1) {
			// Summe der erfassten Zeit ohne buchungspflichtige Arbeitszeitkorrekturen (keine Monatskorrekturen)
			List<ManuelleBuchung> arbeitszeitkorrekturen = getManuelleBuchungen().stream()
					.filter(((Predicate<ManuelleBuchung>) ManuelleBuchungBean::getIsMonatskorrektur).negate())
					.filter(ManuelleBuchungBean::getBuchungspflicht).collect(Collectors.toList());
			Duration sumMinutenArbeitszeitkorrekturen = new Duration(arbeitszeitkorrekturen.stream()
					.mapToInt(ManuelleBuchungBean::getMinuten).sum());
			Duration erfassteZeit = ObjectUtils.coalesce(getErfassteZeit(), Duration.ZERO_DURATION);
			list.add("\u03a3 "
					+ ITimeBooking.TimeBookingUtil.formatiere(erfassteZeit.minus(sumMinutenArbeitszeitkorrekturen),
							format));
		}
		return list;
	}

	/**
	 * Column role of a booking; AUTO fits either column.
	 */
	enum ART {
		KOMMT, GEHT, AUTO
	}

	/**
	 * The column the split loop fills next.
	 */
	enum SPALTE {
		KOMMT, GEHT,
	}

	/**
	 * Splits a day's bookings into parallel Kommen and Gehen columns, filled alternately starting
	 * with Kommen. A booking that does not fit the expected column leaves a null there and is
	 * retried in the other column. Both output lists are cleared first, and the input is copied,
	 * so the caller's order is untouched.
	 */
	public static void makeKommenUndGehen(List<TimeBooking> timeBookingsTmp, List<TimeBooking> timeBookingsKommen,
			List<TimeBooking> timeBookingsGehen) {

		timeBookingsKommen.clear();
		timeBookingsGehen.clear();

		List<TimeBooking> timeBookings = new ArrayList<TimeBooking>(timeBookingsTmp);

		// Sort by the shared comparator, then let the utility reorder bookings that share a time,
		// so the alternation sees them in that order.
		Collections.sort(timeBookings, ITimeBooking.comparatorTimebooking);

		ITimeBooking.TimeBookingUtil.sortMehreKommtGehtMitGleicherUhrzeit(timeBookings);

		LinkedList<Object[]> timebookings = new LinkedList<Object[]>();

		for (TimeBooking tb : timeBookings) {
			// Null bookings and bookings without a Buchungsart are left out of both columns
			// entirely.
			if (tb == null) {
				continue;
			}

			Buchungsart buchungsart = tb.getBuchungsart();
			if (buchungsart == null) {
				continue;
			}

			ART art = null;
			// Constant 2 gives KOMMT, 3 gives GEHT and 1 gives AUTO; any other Buchungsart is
			// treated as GEHT.
			if (ITimeBooking.TimeBookingUtil.isBuchungsart(buchungsart.getJavaConstant(), 2)) {
				art = ART.KOMMT;
			} else if (ITimeBooking.TimeBookingUtil.isBuchungsart(buchungsart.getJavaConstant(), 3)) {
				art = ART.GEHT;
			} else if (ITimeBooking.TimeBookingUtil.isBuchungsart(buchungsart.getJavaConstant(), 1)) {
				art = ART.AUTO;
			} else {
				art = ART.GEHT;
			}
			timebookings.add(new Object[] { tb, art });
		}

		// wir fangen mit der Kommen-Spalte an; passt eine Buchung nicht in die
		// erwartete Spalte, bleibt dort eine Lücke (null)

		SPALTE nextSpalte = SPALTE.KOMMT;

		// Each pass adds exactly one entry to one column and then switches columns, so Kommen ends
		// with as many entries as Gehen or one more. A misfit is consumed on the next pass, so the
		// loop ends. Example: KOMMT 8:00, KOMMT 9:00, GEHT 17:00 give Kommen [8:00, 9:00] and
		// Gehen [null, 17:00].
		while (!timebookings.isEmpty()) {
			Object[] objects = timebookings.getFirst();
			TimeBooking curTime = (TimeBooking) objects[0];
			ART art = (ART) objects[1];

			switch (nextSpalte) {
			case KOMMT:
				switch (art) {
				case KOMMT:
				case AUTO:
					timeBookingsKommen.add(curTime);
					timebookings.removeFirst();
					break;
				// A GEHT at the start leaves an empty Kommen cell: a lone GEHT 8:00 gives Kommen
				// [null] and Gehen [8:00].
				case GEHT:
					timeBookingsKommen.add(null);
					break;
				}
				nextSpalte = SPALTE.GEHT;
				break;
			case GEHT:
				switch (art) {
				case KOMMT:
					timeBookingsGehen.add(null);
					break;
				case AUTO:
				case GEHT:
					timeBookingsGehen.add(curTime);
					timebookings.removeFirst();
					break;
				}
				nextSpalte = SPALTE.KOMMT;
				break;
			}
		}

	}

	/**
	 * Sorts the given list in place by date, so the caller's list is reordered, then merges runs
	 * of neighbouring dates into ranges. A day difference of 0 or 1 from the previous entry
	 * extends the current range; any other difference opens a new one. An empty input gives an
	 * empty list.
	 */
	public static List<DateRange> getTageszeitbuchungenInBereichen(List<Tageszeitbuchung> selectedObjects) {

		LinkedList<DateRange> ret = new LinkedList<DateRange>();

		/* sortieren */
		Comparator<Tageszeitbuchung> comparator = new Comparator<Tageszeitbuchung>() {
			@Override
			public int compare(Tageszeitbuchung o1, Tageszeitbuchung o2) {
				DateUtil d1 = o1.getDate();
				DateUtil d2 = o2.getDate();
				return d1.compareTo(d2);
			}

		};
		Collections.sort(selectedObjects, comparator);

		DateUtil vorherigesDatum = null;
		DateRange dateRange = null;

		/* durch alle Elemente durchgehen */
		for (Tageszeitbuchung tageszeitbuchung : selectedObjects) {
			DateUtil date = tageszeitbuchung.getDate();
			if (vorherigesDatum == null) {
				dateRange = new DateRange(date, date);
				ret.add(dateRange);
				vorherigesDatum = date;
				continue;
			}

			/* überprüfe, ob das Datum dazu gehört oder nicht */
			int differenzInTag = date.differenzInTag(vorherigesDatum);
			if (differenzInTag > 1 || differenzInTag < 0) {
				/* neues Element! */
				dateRange = new DateRange(date, date);
				ret.add(dateRange);
			} else {
				/* altes Element! */
				dateRange.setEndDate(date);
			}
			vorherigesDatum = date;

		}
		return ret;
	}

	/**
	 * Sammelt alle Urlaube aus den TZB
	 */
	public static Set<Urlaub> getUrlaubeInTageszeitbuchungen(List<Tageszeitbuchung> tageszeitbuchungen) {
		HashSet<Urlaub> hashSet = new HashSet<Urlaub>();
		for (Tageszeitbuchung tageszeitbuchung : tageszeitbuchungen) {
			List<Urlaub> urlaube = tageszeitbuchung.getUrlaube();
			hashSet.addAll(urlaube);

		}
		return hashSet;
	}

	/**
	 * Change listeners of this day, guarded by locking the list itself; it includes the forwarding
	 * listener added by addListener.
	 */
	private final List<TagesZeitBuchungChangeListener> listeners = new ArrayList<TagesZeitBuchungChangeListener>();
	private Duration erfasst;
	/**
	 * Built lazily from the date by getCalendar and never reset.
	 */
	private Calendar calendar;

	/**
	 * Location valid on the day's date, cached by getLocation.
	 */
	Location location;

	private List<TimeBooking> timeBookings;
	/**
	 * Derived columns; null means not built yet, and initTimeBookingsKommenGehen then builds them.
	 */
	private List<TimeBooking> timeBookingsKommen = null;
	private List<TimeBooking> timeBookingsGehen = null;
	/**
	 * Cache for filter: null means recompute, and an empty set means show everything.
	 */
	private Set<IAbstractBuchbar> toBeShownOnly = null;

	private List<IAbstractAPZuordnung> personenZuordnungen;

	private List<APZuordnungTeam> teamZuordnungen;

	private List<ManuelleBuchung> manuelleBuchungen;

	private List<VirtuellesArbeitspaket> virtuelleArbeitspakete;

	private List<Stundenbuchung> stundenbuchungen;

	/**
	 * One dispatcher shared by all instances; the updaters from zeitDatenChanged,
	 * changeWorkcontract and gebuchtChanged are submitted to it.
	 */
	static NotificationDispatcher listenerNotificator = new NotificationDispatcher(false, 100, 1000);

	private IUrlaubAusnahme urlaubAusnahme;
	private ISollzeitAusnahme sollzeitAusnahme;
	private Dailymodel dailyModel;
	private Dailymodel dailyModelAD;

    /**
     * Outside listeners notified by the internal change listener on every fired change; this list
     * is not locked.
     */
    private final List<EMPSObjectListener> empsObjectListener = new ArrayList<EMPSObjectListener>();

    private Duration sollNettoIgnoriereAusnahme;

	/**
	 * Builds the day from a ready data map, registers the forwarding listener and clears the
	 * show-only cache.
	 */
	public Tageszeitbuchung(Map<Integer, Object> map) {
		super(map);
		addListener();
		updateToBeShownOnly();
	}

	/**
	 * Keeps every value in a field for provideDataMap and registers the forwarding listener.
	 */
	public Tageszeitbuchung(Person person, Date datum, Duration zuVerbuchendeStunden,
                            Duration angerechnet, Duration nochZuVerbuchenStunden, Duration sollZeit,
                            Duration sollZeitBrutto, Duration sollZeitOhneUrlaub, Duration erfasst, BalanceDay balanceDay,
                            BalanceMonth balanceMonth, BalanceMonth balanceMonthVormonat, List<XBalanceDayStundenkonto> xBDStKonto,
                            Workcontract workcontract, Workcontract workcontractVerleih, List<TimeBooking> timeBookings, Set<TimeBooking> doppeltBuchungen,
                            List<ManuelleBuchung> manuelleBuchungen, List<Stundenbuchung> stundenbuchungen, List<Urlaub> urlaub,
                            Date urlaubBeantragtDate, XBankholidayLocation feiertag, Brueckentage brueckentag, List<String> urlaubWorkflowNames,
                            boolean isGesperrt, boolean sollzeitOhneAngerechneteZeit, boolean angerechneteZeitTrotzGanztaegigerUrlaub,
                            List<IAbstractAPZuordnung> personenZuordnungen, List<APZuordnungTeam> teamZuordnungen,
                            List<VirtuellesArbeitspaket> virtuelleArbeitspakete, List<XTagesMerkmalPerson> tagesMerkmale, IUrlaubAusnahme urlaubAusnahme,
                            ISollzeitAusnahme sollzeitAusnahme, Dailymodel dailyModel, Dailymodel dailyModelAD, Duration sollNettoIgnoriereAusnahme) {
		super(person);
		addListener();

		this.datum = datum;
		this.zuVerbuchendeStunden = zuVerbuchendeStunden;
		this.angerechnet = angerechnet;
		this.nochZuVerbuchenStunden = nochZuVerbuchenStunden;
		this.sollZeit = sollZeit;
		this.sollZeitBrutto = sollZeitBrutto;
		this.sollZeitOhneUrlaub = sollZeitOhneUrlaub;
		this.erfasst = erfasst;
		this.balanceDay = balanceDay;
		this.balanceMonth = balanceMonth;
		this.balanceMonthVormonat = balanceMonthVormonat;
		this.xBDStKonto = xBDStKonto;
		this.workcontract = workcontract;
		this.workcontractVerleih = workcontractVerleih;
		this.timeBookings = timeBookings;
		this.doppeltBuchungen = doppeltBuchungen;
		this.manuelleBuchungen = manuelleBuchungen;
		this.stundenbuchungen = stundenbuchungen;
		this.urlaub = urlaub;
		this.urlaubBeantragtDate = urlaubBeantragtDate;
		this.feiertag = feiertag;
		this.brueckentag = brueckentag;
		this.urlaubWorkflowNames = urlaubWorkflowNames;
		this.isGesperrt = isGesperrt;
		this.sollzeitOhneAngerechneteZeit = sollzeitOhneAngerechneteZeit;
		this.angerechneteZeitTrotzGanztaegigerUrlaub = angerechneteZeitTrotzGanztaegigerUrlaub;
		this.personenZuordnungen = personenZuordnungen;
		this.teamZuordnungen = teamZuordnungen;
		this.virtuelleArbeitspakete = virtuelleArbeitspakete;
		this.tagesMerkmale = tagesMerkmale;
		this.urlaubAusnahme = urlaubAusnahme;
		this.sollzeitAusnahme = sollzeitAusnahme;
		this.dailyModel = dailyModel;
		this.dailyModelAD = dailyModelAD;
		this.sollNettoIgnoriereAusnahme = sollNettoIgnoriereAusnahme;
	}

	/**
	 * Written by updateGesperrt.
	 */
	public boolean isGesperrt() {
		return getBool(GESPERRT);
	}

	public List<Stundenbuchung> getStundenbuchungen() {
		return (List<Stundenbuchung>) getObject(STUNDENBUCHUNGEN);
	}

	public List<ManuelleBuchung> getManuelleBuchungen() {
		return (List<ManuelleBuchung>) getObject(MAN_BUCHUNGEN);

	}

	/**
	 * Adds getMinutenAbsolut of each booking-mandatory manual booking; returns null instead of a
	 * zero duration when the sum is zero.
	 */
	public Duration getManuelleBuchung() {
		long minuten = 0;
		for (ManuelleBuchung manuelleBuchung : getManuelleBuchungen()) {
			if (manuelleBuchung.getBuchungspflicht()) {
				minuten += manuelleBuchung.getArbeitszeit().getMinutenAbsolut();
			}
		}
		return minuten == 0 ? null : new Duration(minuten);
	}

	/**
	 * Never null: a missing entry yields an empty list.
	 */
	public List<XTagesMerkmalPerson> getTagesMerkmalePerson() {
		return ObjectUtils.coalesce((List<XTagesMerkmalPerson>) getObject(X_TAGES_MERKMALE_PERSON),
				Collections.<XTagesMerkmalPerson>emptyList());
	}

	public UrlaubAusnahme getUrlaubAusnahme() {
		return (UrlaubAusnahme) getObject(URLAUB_AUSNAHME);
	}

	public SollzeitAusnahme getSollzeitAusnahme() {
		return (SollzeitAusnahme) getObject(SOLLZEIT_AUSNAHME);
	}

	/**
	 * Maps each constructor field to its key. A null booking list becomes a new empty list, so
	 * getAllTimeBookings can be iterated and extended; other values may stay null.
	 */
	@Override
	public Map<Integer, Object> provideDataMap(Person person) {
		Map<Integer, Object> ret = new HashMap<>();
		ret.put(DATUM, datum);
		ret.put(PERSON, person);
		ret.put(ZUVERBUCHENDE_STUNDEN, zuVerbuchendeStunden);
		ret.put(BALANCE_DAY, balanceDay);
		ret.put(BALANCE_MONTH,balanceMonth);
		ret.put(BALANCE_MONTH_VORMONAT, balanceMonthVormonat);
		ret.put(NOCH_ZU_VERBUCHEN_STUNDEN, nochZuVerbuchenStunden);
		ret.put(ANGERECHNETET_ZEIT, angerechnet);
		ret.put(SOLL_ZEIT, sollZeit);
		ret.put(SOLL_ZEIT_BRUTTO, sollZeitBrutto);
		ret.put(SOLL_ZEIT_OHNE_URLAUB, sollZeitOhneUrlaub);
		ret.put(URLAUB, urlaub);
		ret.put(FEIERTAG, feiertag);
		ret.put(BRUECKENTAG, brueckentag);
		
		ret.put(TIME_BOOKINGS, timeBookings == null ? new ArrayList<TimeBooking>() : timeBookings);
		ret.put(URL_WORKFLOW, urlaubWorkflowNames);
		ret.put(URL_BEANTRAGT_DATE, urlaubBeantragtDate);
		ret.put(DOPPELT_BUCHUNGEN, doppeltBuchungen);
		ret.put(SOLL_ZEIT_OHNE_ANGERECHNETE_ZEIT, sollzeitOhneAngerechneteZeit);
		ret.put(ANGERECHNETE_ZEIT_TROTZ_GANZTAEGIGER_URLAUB, angerechneteZeitTrotzGanztaegigerUrlaub);
		ret.put(MAN_BUCHUNGEN, manuelleBuchungen);
		ret.put(STUNDENBUCHUNGEN, stundenbuchungen);
		ret.put(GESPERRT, isGesperrt);
		ret.put(WORKCONTRACT, workcontract);
		ret.put(WORKCONTRACT_VERLEIH, workcontractVerleih);
		ret.put(PERSONEN_ZUORDNUNGEN, personenZuordnungen);
		ret.put(TEAM_ZUORDNUNGEN, teamZuordnungen);
		ret.put(VIRTUELLE_ARBEITSPAKETE, virtuelleArbeitspakete);
		ret.put(XBALANCE_DAY_STUNDENKONTO, xBDStKonto);
		ret.put(ERFASSTE_ZEIT, erfasst);
		ret.put(X_TAGES_MERKMALE_PERSON, tagesMerkmale);
		ret.put(URLAUB_AUSNAHME, urlaubAusnahme);
		ret.put(SOLLZEIT_AUSNAHME, sollzeitAusnahme);
		ret.put(DAILYMODEL, dailyModel);
		ret.put(DAILYMODEL_AD, dailyModelAD);
		ret.put(SOLL_ZEIT_NETTO_IGNORIERE_AUSNAHME, sollNettoIgnoriereAusnahme );
		return ret;
	}

	public Workcontract getWorkcontract() {
		return (Workcontract) getObject(WORKCONTRACT);
	}

	public Workcontract getWorkcontractVerleih() {
		return (Workcontract) getObject(WORKCONTRACT_VERLEIH);
	}

	/**
	 * May be null when no duplicate set was supplied, which is why the callers check for null.
	 */
	public Collection<TimeBooking> getDoppeltBuchungen() {
		return (Collection<TimeBooking>) getObject(DOPPELT_BUCHUNGEN);
	}

	public DateUtil getDate() {
		return getDateUtil(DATUM);
	}

	public Person getPerson() {
		return (Person) getObject(PERSON);
	}

	/**
	 * Reads the same PERSON key as getPerson.
	 */
	public Person getPerson_2() {
		return (Person) getObject(Tageszeitbuchung.PERSON);
	}

	public Duration getZuverbuchendeStunden() {
		return getDuration(ZUVERBUCHENDE_STUNDEN);
	}

	public BalanceDay getBalanceDay() {
		return (BalanceDay) getObject(BALANCE_DAY);
	}

	public Duration getAngerechneteZeit() {
		return getDuration(ANGERECHNETET_ZEIT);
	}

	public Duration getSollZeit() {
		return getDuration(SOLL_ZEIT);
	}
	
	public Duration getSollZeitOhneUrlaub() {
		return getDuration(SOLL_ZEIT_OHNE_URLAUB);
	}

	public List<XBalanceDayStundenkonto> getAllXBalanceDayStundenkonto() {
		return (List<XBalanceDayStundenkonto>) getObject(XBALANCE_DAY_STUNDENKONTO);
	}
	
	/**
	 * The columns are built on first use from the stored bookings; zeitDatenChanged replaces them
	 * after edits.
	 */
	public List<TimeBooking> getAllTimeBookingKommen() {
		initTimeBookingsKommenGehen();
		return timeBookingsKommen;
	}
	
	public List<TimeBooking> getAllTimeBookingGehen() {
		initTimeBookingsKommenGehen();
		return timeBookingsGehen;
	}

	/**
	 * Synchronized and keyed on the Gehen list, so concurrent first calls build the columns only
	 * once.
	 */
	private synchronized void initTimeBookingsKommenGehen() {
		if (timeBookingsGehen == null) {
			timeBookingsKommen = new ArrayList<TimeBooking>();
			timeBookingsGehen = new ArrayList<TimeBooking>();
			makeKommenUndGehen(getAllTimeBookings(), timeBookingsKommen, timeBookingsGehen);
		}
	}

	@Override
	public boolean addEMPSObjectListener(EMPSObjectListener l) {
		return empsObjectListener.add(l);
	}

	@Override
	public void removeEMPSObjectListener(EMPSObjectListener l) {
		empsObjectListener.remove(l);
	}
	
	/**
	 * zeitDatenChanged keeps this list sorted by stamp time; getStart, getEnde and the core-time
	 * checks rely on that order.
	 */
	public List<TimeBooking> getAllTimeBookings() {
		return (List<TimeBooking>) getObject(TIME_BOOKINGS);
	}

	private Date getServerDate() {
		return getPerson().getServerDate();
	}

	public Date getUrlaubBeantragtDate() {
		return (Date) getObject(URL_BEANTRAGT_DATE);
	}

	public List<String> getUrlaubWorkflowNames() {
		return (List<String>) getObject(URL_WORKFLOW);
	}

	public boolean isTagKorrektGebucht() {
		return ITimeBooking.TimeBookingUtil.isTagKorrektGebucht(getAllTimeBookings());
	}

	/**
	 * Dates after the person's server date give false, so future days are never flagged even when
	 * the stored flag is set.
	 */
	public boolean isSollzeitOhneAngerechneteZeit() {
		if (getDate().after(getServerDate())) { // gilt erst ab heute. somit
												// wird in der Zukunft keine
												// hellrote Reihe angezeigt
			return false;
		}
		return getBool(SOLL_ZEIT_OHNE_ANGERECHNETE_ZEIT);
	}

	public boolean isAngerechneteZeitTrotzGanztaegigerUrlaub() {
		return getBool(ANGERECHNETE_ZEIT_TROTZ_GANZTAEGIGER_URLAUB);
	}

	/**
	 * Returns the person's id, so every day record of one person shares it; removeObject therefore
	 * ignores that id.
	 */
	@Override
	public long getId() {
		return getPerson().getId();
	}

	@Override
	public String getName() {
		return getPerson().getName() + " (" + getDate() + ")";
	}

	@SuppressWarnings("unchecked")
	public List<Urlaub> getUrlaube() {
		return (List<Urlaub>) getObject(URLAUB);
	}

	/**
	 * First absence of the day, or null; later entries are not seen by callers such as
	 * getUrlaube(tzb, dict).
	 */
	public Urlaub getUrlaub() {
		List<Urlaub> u = getUrlaube();
		if (u != null && u.size() > 0) {
			return u.get(0);
		}
		return null;
	}

	public XBankholidayLocation getFeiertag() {
		return (XBankholidayLocation) getObject(FEIERTAG);
	}

	public Brueckentage getBrueckentag() {
		return (Brueckentage) getObject(BRUECKENTAG);
	}

	/**
	 * Duplicates are detected by identity, not equals, so one listener object is held at most
	 * once.
	 */
	public void addTagesZeitBuchungChangeListener(TagesZeitBuchungChangeListener l) {
		synchronized (listeners) {
			if (listeners.stream().noneMatch(e -> e == l)) {
				listeners.add(l);
			}
		}
	}
	
	public void removeTagesZeitBuchungChangeListener(TagesZeitBuchungChangeListener l) {
		synchronized (listeners) {
			listeners.removeIf(e -> e == l);
		}
	}

	/**
	 * Returns a copy and empties the list, including the forwarding listener from addListener, so
	 * EMPSObjectListeners get no further events until it is registered again.
	 */
	public List<TagesZeitBuchungChangeListener> removeAllTagesZeitBuchungChangeListeners() {
		List<TagesZeitBuchungChangeListener> allChangeListeners = new ArrayList<TagesZeitBuchungChangeListener>(
				listeners);
		listeners.clear();
		return allChangeListeners;
	}

	/**
	 * Runs on the Swing event thread after the caller returns. The list is copied under its lock,
	 * so listeners may add or remove themselves while being called. Nothing is delivered once the
	 * person is deleted.
	 */
	void fireChanged(final UpdateType type) {
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				ArrayList<TagesZeitBuchungChangeListener> copy;
				synchronized (listeners) {
					copy = new ArrayList<TagesZeitBuchungChangeListener>(listeners);
				}

				if (!getPerson().isDeleted()) {
					for (TagesZeitBuchungChangeListener l : copy) {
						l.update(Tageszeitbuchung.this, type);
					}
				}
			}

		});
	}

	/**
	 * May return null; getStringsErfassteZeit treats null as zero, and getSaldo uses it to decide
	 * whether to return anything.
	 */
	public Duration getErfassteZeit() {
		return getDurationOrNull(ERFASSTE_ZEIT);
	}

	/**
	 * True when the day of week equals the location's first weekend day for that date. getCalendar
	 * never returns null, so only a missing location forces false.
	 */
	public boolean isSamstag() {
		if (getCalendar() != null && getLocation() != null) {
			return getCalendar().get(Calendar.DAY_OF_WEEK) == getLocation().getWochenendTag1(getDate());
		}
		return false;
	}

	/**
	 * Only a non-null result stays cached; a null location is looked up again on the next call.
	 */
	public Location getLocation() {
		if (location == null) {
			location = getPerson().getLocationAtDate(getDate());
		}
		return location;
	}

	public Calendar getCalendar() {
		if (calendar == null) {
			calendar = Calendar.getInstance();
			calendar.setTime(getDate());
		}
		return calendar;
	}

	public boolean isSonntag() {
		if (getCalendar() != null && getLocation() != null) {
			return getCalendar().get(Calendar.DAY_OF_WEEK) == getLocation().getWochenendTag2(getDate());
		}
		return false;
	}

	/**
	 * These three getters pass the stored lists through filter, so on a past, fully booked day
	 * only items that carry hour bookings remain.
	 */
	public List<IAbstractBuchbareAPZuordnung> getPersonenZuordnungen() {
		return filter((List<IAbstractBuchbareAPZuordnung>) getObject(PERSONEN_ZUORDNUNGEN));
	}

	public List<VirtuellesArbeitspaket> getVirtuelleArbeitspakete() {
		return filter((List<VirtuellesArbeitspaket>) getObject(VIRTUELLE_ARBEITSPAKETE));
	}

	public List<APZuordnungTeam> getTeamZuordnungen() {
		return filter((List<APZuordnungTeam>) getObject(TEAM_ZUORDNUNGEN));
	}

	/**
	 * Null without a balance day; getColorForLine treats any non-null text as an error.
	 */
	public String getFehler() {
		if (getBalanceDay() == null) {
			return null;
		}
		return getBalanceDay().getFehler();
	}

	public Duration getSollZeitBrutto() {
		return getDuration(SOLL_ZEIT_BRUTTO);
	}

	/**
	 * Instance form of getSaldo, fed from the data map.
	 */
	public Duration getSaldo() {
		return getSaldo(getWorkcontract(), getAngerechneteZeit(), getSollZeit(), getUrlaube(), getUrlaubAusnahme(),
				getManuelleBuchungen(), getAllXBalanceDayStundenkonto(), getBalanceDay(), getErfassteZeit(),
				getSollZeitBrutto());
	}
	
	/**
	 * Computes the day balance as credited minus target, plus corrections that are not
	 * booking-mandatory, minus hour-account minutes. It returns null without an active flexitime
	 * contract. It also returns null for a full-day, non-absence-time absence with the saldo0 flag
	 * when no absence exception exists, and when recorded, credited and gross target time are all
	 * null. Example: 8:30 credited, 8:00 target, +0:15 correction and 30 hour-account minutes give
	 * 0:15.
	 */
	public static Duration getSaldo(Workcontract workcontract, Duration angerechneteZeit, Duration sollzeit,
			List<Urlaub> urlaube, UrlaubAusnahme urlaubAusnahme, List<ManuelleBuchung> manuelleBuchungen,
			List<? extends IXBalanceDayStundenkonto> allXBalanceDayStundenkonto, BalanceDay balanceDay, Duration erfassteZeit,
			Duration sollzeitBrutto) {
		Duration sollTmp = null;
		Duration angerechnetTmp = null;
		if (workcontract == null || !workcontract.getGleitzeitAktiv()) {
			return null;
		}

		angerechnetTmp = angerechneteZeit;
		// Missing credited time counts as zero, so a target of 8:00 with nothing credited starts
		// at -8:00 before corrections.
		if (angerechnetTmp == null) {
			angerechnetTmp = Duration.ZERO_DURATION;
		}
		angerechnetTmp = angerechnetTmp.minus(sollzeit);

		
//		ABWESENHEITSART PRÜFEN
		List<Urlaub> abwesenheitAnTag = urlaube;
		
		// With an absence exception present, absences cannot suppress the balance.
		if(urlaubAusnahme == null){
			for (Urlaub tag : abwesenheitAnTag) {
				if (tag.getZustandEnum() != IUrlaub.Zustand.ABGELEHNT) { // Wenn der Status abgelehnt ist, brauchen wir
																			// nicht weiter prüfen
					IAbwesenheitsartAnTag abw = tag.getAbwesenheitsartAnTag();
					boolean isFehlzeit = abw.getIsFehlzeit();

					// A full day needs factor times rating over 100 to equal exactly 1.0, for
					// example factor 1 and rating 100; with rating 50 the balance is still
					// computed. Rejected absences are skipped.
					if (abw.getSaldo0() && (tag.getFaktor() * abw.getRating() / 100.0) == 1.0 && !isFehlzeit) {
						return null;
					}
				}
			}
		}
			
		if (sollTmp == null) {
			if (angerechnetTmp != null) {
				sollTmp = angerechnetTmp;
			}
		}

		// Korrekturbuchungen dazu addieren
		Duration korrekturBuchungen = Duration.ZERO_DURATION;

		// Null entries are skipped, but the list itself must not be null.
		for(ManuelleBuchung buchung :manuelleBuchungen) {
		   if (buchung!=null && !buchung.getBuchungspflicht()){
		      korrekturBuchungen = korrekturBuchungen.plus(buchung.getArbeitszeit());
		   }
		}
		if (sollTmp == null) {
			sollTmp = korrekturBuchungen;
		} else {
			sollTmp = sollTmp.plus(korrekturBuchungen);
		}
		// Hour-account minutes are subtracted only when a balance day exists.
		if (balanceDay != null && !allXBalanceDayStundenkonto.isEmpty()) {
			int minuten = 0;
			for (IXBalanceDayStundenkonto stundenkonto : allXBalanceDayStundenkonto) {
				minuten += stundenkonto.getMinuten();
			}
			Duration sk = new Duration(minuten);
			sollTmp = sollTmp.minus(sk);
		}

		// This check comes after the calculation, so it only decides whether the computed value is
		// returned.
		if (erfassteZeit == null && angerechneteZeit == null && sollzeitBrutto == null) {
			return null;
		}
		
		return sollTmp;

	}

	/**
	 * Instance form of getFehlzeit, fed from the data map.
	 */
	public Duration getFehlzeit() {
		List<Urlaub> list = getUrlaube();
		BalanceDay balanceDay = getBalanceDay();
		List<XBalanceDayStundenkonto> listAllXBalanceDay = getAllXBalanceDayStundenkonto();
		Duration sollZeitBrutto2 = getSollZeitBrutto();
		Duration angerechneteZeit2 = getAngerechneteZeit();
		UrlaubAusnahme urlaubAusnahme2 = getUrlaubAusnahme();
		return getFehlzeit(list, balanceDay, listAllXBalanceDay, sollZeitBrutto2, angerechneteZeit2, urlaubAusnahme2);
	}
	
	/**
	 * Sums the day's absence time. Each absence-time absence adds the gross target, scaled by
	 * factor times rating over 100, minus credited time; a MEHRARBEIT absence subtracts the same
	 * amount. Hour-account minutes then reduce the total. The result is null without absences and
	 * when it ends at zero or below, so only positive times come back. Example: gross 8:00, factor
	 * 1 and rating 50 give 4:00, and 1:00 credited leaves 3:00.
	 */
	public static Duration getFehlzeit(List<Urlaub> urlaube, BalanceDay balanceDay, List<? extends IXBalanceDayStundenkonto> listAllXBalanceDay, Duration sollZeitBrutto2, Duration angerechneteZeit, UrlaubAusnahme urlaubAusnahme2) {
		if (urlaube.isEmpty()) {
			return null;
		}
		Duration fehlZeit = Duration.ZERO_DURATION;
		Duration sollZeitTmp = null;
		
//			ABWESENHEITSART PRÜFEN
		if(urlaubAusnahme2 == null){
			for (Urlaub tag : urlaube) {
				IAbwesenheitsartAnTag abw = tag.getAbwesenheitsartAnTag();
				Float rating = tag.getAbwesenheitsartAnTag().getRating();

				if (abw.getIsFehlzeit()) {
					// An absence of this kind adds nothing when there is no gross target.
					if (sollZeitBrutto2 != null) {
						sollZeitTmp = sollZeitBrutto2.mult(tag.getFaktor() * rating / 100.0);
						if (angerechneteZeit != null) {
							sollZeitTmp = sollZeitTmp.minus(angerechneteZeit);
						}
						fehlZeit = fehlZeit.plus(sollZeitTmp);
					}
//					Mehr geleistet als Sollzeit
				} else if (abw.getJavaConstant() != null 
						&& abw.getJavaConstant().equals(AbwesenheitsartAnTag.MEHRARBEIT)
						&& sollZeitBrutto2 != null) {
					// Example: 10:00 credited against a gross 8:00 at factor 1 and rating 100
					// gives -2:00, and subtracting that raises the total by 2:00.
					sollZeitTmp = sollZeitBrutto2.mult(tag.getFaktor() * rating / 100.0);
					if (angerechneteZeit != null) {
						sollZeitTmp = sollZeitTmp.minus(angerechneteZeit);
					}
					//ist kleiner 0, da man mehr gearbeitet hat
					fehlZeit = fehlZeit.minus(sollZeitTmp);
				}
			}
		}

		if (balanceDay != null && !listAllXBalanceDay.isEmpty()) {
			int minuten = 0;
			for (IXBalanceDayStundenkonto stundenkonto : listAllXBalanceDay) {
				minuten += stundenkonto.getMinuten();
			}
			Duration sk = new Duration(minuten);
			fehlZeit = fehlZeit.minus(sk);
		}
		if (fehlZeit.getMinutenAbsolut() == 0) {
			return null;
		}
		if (fehlZeit.getMinutenAbsolut() < 0) {
			return null;
		}
		return fehlZeit;
	}

	public Duration getNochZuVerbuchenStunden() {
		return getDuration(NOCH_ZU_VERBUCHEN_STUNDEN);
	}

	/**
	 * Reads the current bookings from the data map. The end
	 * time is reported only when there are at least two bookings.
	 */
	public Date getEnde() {
		// Requires a non-null booking list. The last element is the latest stamp because
		// zeitDatenChanged sorts the list.
		List<TimeBooking> allTimeBookings = getAllTimeBookings();
		if (allTimeBookings.size() > 1) {
			return allTimeBookings.get(allTimeBookings.size() - 1).getStempelzeit();
		}
		return null;
	}

	/**
	 * With exactly one booking the start is known while getEnde still returns null.
	 */
	public Date getStart() {
		List<TimeBooking> allTimeBookings = getAllTimeBookings();
		if (allTimeBookings.size() > 0) {
			return allTimeBookings.get(0).getStempelzeit();
		}
		return null;
	}

	/**
	 * Adds only when the list does not already contain the object by equals, and then fires one
	 * event of the given type. Because it locks the shared string constant, adds and removes on
	 * all instances take turns.
	 */
	private void addToList(List<? extends IAbstractPersistentEMPSObject> list, PersistentEMPSObject toAdd,
			UpdateType type) {
		synchronized (HTML_UNBREAKABLE_SPACE) {
			if (!list.contains(toAdd)) {
				((List) list).add(toAdd);
				fireChanged(type);
			}
		}
	}

	/**
	 * Removes every element carrying the id, not just the first, skips null elements, and fires
	 * once if anything was removed.
	 */
	private boolean removeFromList(List<? extends PersistentEMPSObject> list, long id, UpdateType type) {
		synchronized (HTML_UNBREAKABLE_SPACE) {
			boolean changed = false;
			for (Iterator<? extends PersistentEMPSObject> iterator = list.iterator(); iterator.hasNext();) {
				PersistentEMPSObject obj = iterator.next();
				if (obj != null && obj.getId() == id) {
					iterator.remove();
					changed = true;
				}
			}
			if (changed) {
				fireChanged(type);
			}
			return changed;
		}
	}

	/**
	 * Goes through addToList only, so a DEFAULT event is fired but zeitDatenChanged is not called.
	 */
	public void addXBalanceDayStundenkonto(XBalanceDayStundenkonto theObject) {
		addToList(getAllXBalanceDayStundenkonto(), theObject, UpdateType.DEFAULT);
	}

	/**
	 * Removes one object by id from every list and every single reference the day holds, then
	 * refreshes the derived data. The person's own id is skipped because getId reports it for the
	 * day itself.
	 */
	public void removeObject(long id) {
		boolean changed = false;
		boolean changedSollZeit = false;

		if (id == getPerson().getId()) {
			return;
		}

		boolean removeFromList = removeFromList(getAllXBalanceDayStundenkonto(), id, UpdateType.DEFAULT);
		if (removeFromList) {
			changed = true;
		}
		boolean removeFromList1 = removeFromList(getTagesMerkmalePerson(), id, UpdateType.DEFAULT);
		if (removeFromList1) {
			changed = true;
		}
		boolean removeFromList2 = removeFromList(getManuelleBuchungen(), id, UpdateType.DEFAULT);
		if (removeFromList2) {
			changed = true;
		}
		boolean removeFromList3 = removeFromList(getAllTimeBookings(), id, UpdateType.DEFAULT);
		if (removeFromList3) {
			changed = true;
		}
		// The columns are also rebuilt from the full list by zeitDatenChanged further down, since
		// removing a booking sets changed.
		boolean removeFromList4 = removeFromList(getAllTimeBookingKommen(), id, UpdateType.DEFAULT);
		if (removeFromList4) {
			changed = true;
		}
		boolean removeFromList5 = removeFromList(getAllTimeBookingGehen(), id, UpdateType.DEFAULT);
		if (removeFromList5) {
			changed = true;
		}
		// Removing an absence changes the target times, so it sets both flags.
		boolean removeFromList6 = removeFromList(getUrlaube(), id, UpdateType.DEFAULT);
		if (removeFromList6) {
			changed = true;
			changedSollZeit = true;
		}

		// Iterates over a copy because gebuchtChanged removes the booking from the live list; it
		// also queues a recount of the hours still to book.
		for (Stundenbuchung s : new ArrayList<Stundenbuchung>(getStundenbuchungen())) {
			if (s.getId() == id) {
				gebuchtChanged(null, s);
			}
		}

		removeFromList(getStundenbuchungen(), id, UpdateType.BUCHUNGEN);

		// Single references are dropped from the map, so their getters return null afterwards.
		if (getWorkcontract() != null && getWorkcontract().getId() == id) {
			changed = true;
			changedSollZeit = true;
			getDataMap().remove(WORKCONTRACT);
		}
		if (getWorkcontractVerleih() != null && getWorkcontractVerleih().getId() == id) {
			changed = true;
			changedSollZeit = true;
			getDataMap().remove(WORKCONTRACT_VERLEIH);
		}
		if (getBalanceMonth() != null && getBalanceMonth().getId() == id) {
			changed = true;
			getDataMap().remove(BALANCE_MONTH);
		}
		if (getBalanceMonthVormonat() != null && getBalanceMonthVormonat().getId() == id) {
			changed = true;
			getDataMap().remove(BALANCE_MONTH_VORMONAT);
		}
		if (getBalanceDay() != null && getBalanceDay().getId() == id) {
			changed = true;
			getDataMap().remove(BALANCE_DAY);
		}
		if (getUrlaubAusnahme() != null && getUrlaubAusnahme().getId() == id) {
			changed = true;
			changedSollZeit = true;
			getDataMap().remove(URLAUB_AUSNAHME);
		}
		if (getSollzeitAusnahme() != null && getSollzeitAusnahme().getId() == id) {
			changed = true;
			changedSollZeit = true;
			getDataMap().remove(SOLLZEIT_AUSNAHME);
		}

		// Target times are fetched again for this one date. The variants are net, gross, net
		// counting requested, planned and noted absences too, and net with the last flag set,
		// which is stored under SOLL_ZEIT_NETTO_IGNORIERE_AUSNAHME. A null result map stores null.
		if (changedSollZeit) {
			Map<DateUtil, Duration> sollStundenNetto = getPerson().getSollStunden(getDate(), getDate(), true, false,
					Arrays.asList(IUrlaub.Zustand.GENEHMIGT), false);
			Map<DateUtil, Duration> sollStundenBrutto = getPerson().getSollStunden(getDate(), getDate(), false, false,
					Arrays.asList(IUrlaub.Zustand.GENEHMIGT), false);
			Map<DateUtil, Duration> sollStundenOhneUrlaub = getPerson().getSollStunden(getDate(), getDate(), true, false,
					Arrays.asList(IUrlaub.Zustand.GENEHMIGT, IUrlaub.Zustand.BEANTRAGT, IUrlaub.Zustand.GEPLANT, IUrlaub.Zustand.ZURKENNTNIS),
					false);
			Map<DateUtil, Duration> sollAusSchichtplan = getPerson().getSollStunden(getDate(), getDate(), true, false,
					Arrays.asList(IUrlaub.Zustand.GENEHMIGT), true);
			
			getDataMap().put(SOLL_ZEIT, sollStundenNetto != null ? sollStundenNetto.get(getDate()) : null);
			getDataMap().put(SOLL_ZEIT_BRUTTO, sollStundenBrutto != null ? sollStundenBrutto.get(getDate()) : null);
			getDataMap().put(SOLL_ZEIT_OHNE_URLAUB,
					sollStundenOhneUrlaub != null ? sollStundenOhneUrlaub.get(getDate()) : null);
			getDataMap().put(SOLL_ZEIT_NETTO_IGNORIERE_AUSNAHME,
					sollAusSchichtplan != null ? sollAusSchichtplan.get(getDate()) : null);
		}

		// Time data is re-sorted and re-split before the event, so listeners see consistent
		// columns.
		if (changed) {
			zeitDatenChanged();
		}

		if (changed || changedSollZeit) {
			fireChanged(UpdateType.DEFAULT);
		}
		// Project assignments use the PROJEKT event type and do not touch time data.
		removeFromList((List<? extends PersistentEMPSObject>) getObject(TEAM_ZUORDNUNGEN), id, UpdateType.PROJEKT);
		removeFromList((List<? extends PersistentEMPSObject>) getObject(PERSONEN_ZUORDNUNGEN), id, UpdateType.PROJEKT);
		removeFromList((List<? extends PersistentEMPSObject>) getObject(VIRTUELLE_ARBEITSPAKETE), id,
				UpdateType.PROJEKT);
		
	}

	/**
	 * Precondition: the booking has a Buchungsart. The direct column adds are replaced by
	 * zeitDatenChanged, which rebuilds both columns from the sorted list.
	 */
	public void addTimeBooking(TimeBooking tb) {
		addToList(getAllTimeBookings(), tb, UpdateType.DEFAULT);
		if (ITimeBooking.TimeBookingUtil.isBuchungsart(tb.getBuchungsart().getJavaConstant(), 2)) {
			addToList(getAllTimeBookingKommen(), tb, UpdateType.DEFAULT);
		} else if (ITimeBooking.TimeBookingUtil.isBuchungsart(tb.getBuchungsart().getJavaConstant(), 3)) {
			addToList(getAllTimeBookingGehen(), tb, UpdateType.DEFAULT);
		}

		zeitDatenChanged();
	}

	/**
	 * Only fires a DEFAULT event; time data is not recalculated.
	 */
	public void addTagesMerkmal(XTagesMerkmalPerson theObject) {
		addToList(getTagesMerkmalePerson(), theObject, UpdateType.DEFAULT);
	}

	public BalanceMonth getBalanceMonth() {
		return (BalanceMonth) getObject(BALANCE_MONTH);
	}

	/**
	 * Stores the value without firing any event.
	 */
	public void changeBalanceMonth(BalanceMonth balanceMonth) {
		getDataMap().put(BALANCE_MONTH, balanceMonth);
	}

	public BalanceMonth getBalanceMonthVormonat() {
		return (BalanceMonth) getObject(BALANCE_MONTH_VORMONAT);
	}

	public void changeBalanceMonthVormonat(BalanceMonth balanceMonth) {
		getDataMap().put(BALANCE_MONTH_VORMONAT, balanceMonth);
	}

	/**
	 * Replaces the booking by id in the full list and in both columns, then rebuilds the columns
	 * from the sorted list.
	 */
	public void changeTimebooking(TimeBooking tb) {
		changeInList(getAllTimeBookings(), tb, UpdateType.DEFAULT);
		changeInList(getAllTimeBookingKommen(), tb, UpdateType.DEFAULT);
		changeInList(getAllTimeBookingGehen(), tb, UpdateType.DEFAULT);
		zeitDatenChanged();
	}
	
	/**
	 * Sorts the stored list in place by stamp time, breaking ties by id so that equal times keep a
	 * fixed order.
	 */
	private void sortTimeBookings() {
		Collections.sort(getAllTimeBookings(), new Comparator<TimeBooking>() {

			@Override
			public int compare(TimeBooking o1, TimeBooking o2) {
				DateUtil stempelzeit1 = o1.getStempelzeit();
				DateUtil stempelzeit2 = o2.getStempelzeit();
				int result = stempelzeit1.compareTo(stempelzeit2);
				if (result == 0) {
					result = (int) (o1.getId() - o2.getId());
				}
				return result;
			}
		});
	}

	/**
	 * The order matters. Sorting comes first so the columns and getStart/getEnde see bookings by
	 * time; the split follows; and only then are the time-data and still-to-book updaters queued,
	 * so they are submitted after the columns exist.
	 */
	public void zeitDatenChanged() {
		sortTimeBookings();
		
		timeBookingsKommen = new ArrayList<TimeBooking>();
		timeBookingsGehen = new ArrayList<TimeBooking>();
		makeKommenUndGehen(getAllTimeBookings(), timeBookingsKommen, timeBookingsGehen);
		listenerNotificator.submit(new ZeitdatenUpdater(this));
		listenerNotificator.submit(new NochZuVerbuchenUpdater(this));
	}

	/**
	 * Only queues a WorkcontractUpdater; the map is not changed here.
	 */
	public void changeWorkcontract(Workcontract workcontract) {
		listenerNotificator.submit(new WorkcontractUpdater(this, workcontract));
	}

	/**
	 * A null list is passed on as an empty list; the result replaces GESPERRT, which isGesperrt
	 * reads.
	 */
	void updateGesperrt(List<Stundenbuchung> stundenbuchungenTmp) {
		boolean gesperrt;
		if (stundenbuchungenTmp != null) {
			gesperrt = getPerson().isGesperrt(getNochZuVerbuchenStunden(), getZuverbuchendeStunden(),
					stundenbuchungenTmp);
		} else {
			gesperrt = getPerson().isGesperrt(getNochZuVerbuchenStunden(), getZuverbuchendeStunden(),
					Collections.EMPTY_LIST);
		}
		getDataMap().put(GESPERRT, gesperrt);
	}

	/**
	 * Replaces every element whose id matches the object's. A null object changes nothing, and at
	 * most one event is fired.
	 */
	private void changeInList(List<? extends PersistentEMPSObject> list, PersistentEMPSObject object,
			UpdateType type) {
		boolean changed = false;
		if (object != null) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i) != null) {
					if (list.get(i).getId() == object.getId()) {
						((List) list).set(i, object);
						changed = true;
					}
				}
			}
		}

		if (changed) {
			fireChanged(type);
		}
	}

	/**
	 * The daily models are taken from the new balance day before zeitDatenChanged, so the queued
	 * updaters see matching models.
	 */
	public void changeBalanceDay(BalanceDay bd) {
		getDataMap().put(BALANCE_DAY, bd);
		updateDailymodels();
		zeitDatenChanged();
	}

	/**
	 * Balance-day models take precedence. Otherwise the inner-service model comes from the person
	 * for the date and the field-service model from the work contract; without a work contract the
	 * previous field-service entry is kept.
	 */
	void updateDailymodels() {
		final BalanceDay bd = getBalanceDay();
		if (bd != null && bd.getDailymodelInnendienst() != null) {
			getDataMap().put(Tageszeitbuchung.DAILYMODEL, bd.getDailymodelInnendienst());
		}else {
			getDataMap().put(Tageszeitbuchung.DAILYMODEL, getPerson().getDailymodel(getDate()));
		}
		if (bd != null && bd.getDailymodelAussendienst() != null) {
			getDataMap().put(Tageszeitbuchung.DAILYMODEL_AD, bd.getDailymodelAussendienst());
		}else {
			if (getWorkcontract() != null) {
				getDataMap().put(Tageszeitbuchung.DAILYMODEL_AD, getWorkcontract().getDailymodelAussendienst());
			}
		}
	}

	/**
	 * Only stores the exception and recalculates; target times stay as they are, unlike in
	 * changeSollzeitAusnahme.
	 */
	public void changeUrlaubAusnahme(UrlaubAusnahme bd) {
		getDataMap().put(URLAUB_AUSNAHME, bd);
		zeitDatenChanged();
	}

	/**
	 * Stores the exception first so that the net, gross and no-absence targets fetched afterwards
	 * already take it into account; the result maps are used without a null check.
	 */
	public void changeSollzeitAusnahme(SollzeitAusnahme bd) {
		getDataMap().put(SOLLZEIT_AUSNAHME, bd);
		Map<DateUtil, Duration> sollStundenNetto = getPerson().getSollStunden(getDate(), getDate(), true, false,
				Arrays.asList(IUrlaub.Zustand.GENEHMIGT), false);
		Map<DateUtil, Duration> sollStundenBrutto = getPerson().getSollStunden(getDate(), getDate(), false, false,
				Arrays.asList(IUrlaub.Zustand.GENEHMIGT), false);
		Map<DateUtil, Duration> sollStundenOhneUrlaub = getPerson().getSollStunden(getDate(), getDate(), true, false,
				Arrays.asList(IUrlaub.Zustand.GENEHMIGT,IUrlaub.Zustand.BEANTRAGT, IUrlaub.Zustand.GEPLANT, IUrlaub.Zustand.ZURKENNTNIS),
				false);
		getDataMap().put(SOLL_ZEIT, sollStundenNetto.get(getDate()));
		getDataMap().put(SOLL_ZEIT_BRUTTO, sollStundenBrutto.get(getDate()));
		getDataMap().put(SOLL_ZEIT_OHNE_URLAUB, sollStundenOhneUrlaub.get(getDate()));
		zeitDatenChanged();
	}

	/**
	 * Recalculation runs after the add, so the balance and columns reflect the new booking.
	 */
	public void addManuelleBuchung(ManuelleBuchung mb) {
		addToList(getManuelleBuchungen(), mb, UpdateType.DEFAULT);
		zeitDatenChanged();
	}

	public void changeManuelleBuchung(ManuelleBuchung mb) {
		changeInList(getManuelleBuchungen(), mb, UpdateType.DEFAULT);
		zeitDatenChanged();
	}

	/**
	 * Replaces the virtual work package by id; fires a PROJEKT event only.
	 */
	public void change(VirtuellesArbeitspaket vap) {
		changeInList((List<? extends PersistentEMPSObject>) getObject(VIRTUELLE_ARBEITSPAKETE), vap,
				UpdateType.PROJEKT);
	}

	/**
	 * An absence changes the time data, so zeitDatenChanged follows the add.
	 */
	public void addUrlaub(Urlaub ur) {
		addToList(getUrlaube(), ur, UpdateType.DEFAULT);
		zeitDatenChanged();
	}

	public void add(APZuordnungTeam teamarbeitspaket) {
		addToList((List<? extends IAbstractPersistentEMPSObject>) getObject(TEAM_ZUORDNUNGEN), teamarbeitspaket,
				UpdateType.PROJEKT);
	}

	public void add(APZuordnungPerson personZuordnung) {
		addToList((List<? extends IAbstractPersistentEMPSObject>) getObject(PERSONEN_ZUORDNUNGEN), personZuordnung,
				UpdateType.PROJEKT);
	}

	public void add(VirtuellesArbeitspaket virtuellesArbeitspaket) {
		addToList((List<? extends IAbstractPersistentEMPSObject>) getObject(VIRTUELLE_ARBEITSPAKETE),
				virtuellesArbeitspaket, UpdateType.PROJEKT);
	}

	public void changeUrlaub(Urlaub ur) {
		changeInList(getUrlaube(), ur, UpdateType.DEFAULT);
		zeitDatenChanged();
	}

	public void changeXBalanceDayStundenkonto(XBalanceDayStundenkonto x) {
		changeInList(getAllXBalanceDayStundenkonto(), x, UpdateType.DEFAULT);
		zeitDatenChanged();
	}

	/**
	 * Queues the still-to-book updater first, then edits the list. Each list edit fires its own
	 * BUCHUNGEN event, and one more is fired at the end.
	 */
	public void gebuchtChanged(Stundenbuchung toAdd, Stundenbuchung toRemove) {
		listenerNotificator.submit(new NochZuVerbuchenUpdater(this));
		if (toAdd != null) {
			addToList(getStundenbuchungen(), toAdd, UpdateType.BUCHUNGEN);
		}
		if (toRemove != null) {
			removeFromList(getStundenbuchungen(), toRemove.getId(), UpdateType.BUCHUNGEN);
		}
		fireChanged(UpdateType.BUCHUNGEN);
	}

	/**
	 * The future test uses the local clock, unlike isSollzeitOhneAngerechneteZeit, which uses the
	 * person's server date. A past day without hour bookings also ends with an empty set, which
	 * means everything is shown. The result is cached until updateToBeShownOnly clears it.
	 */
	private synchronized Set<IAbstractBuchbar> getToBeShownOnly() {
		if (toBeShownOnly == null) {
			toBeShownOnly = new HashSet<IAbstractBuchbar>();
			if (getDate().after(new Date()) || (getNochZuVerbuchenStunden() != null && getNochZuVerbuchenStunden().greaterThan(Duration.ZERO_DURATION))) {
				return toBeShownOnly; // Wenn es in der Zukunft ist oder wenn noch
										// freie Stunden da sind, dann muss man
										// alle zeigen
			}
			for (Stundenbuchung stundenbuchung : getStundenbuchungen()) {
				if (stundenbuchung != null) {
					toBeShownOnly.add(stundenbuchung.getAbstractBuchbar());
				}
			}
		}
		return toBeShownOnly;
	}

	/**
	 * Returns the original list when there is nothing to restrict; otherwise it returns a new list
	 * holding only items found in the set, so edits to that result do not reach the map.
	 */
	private <T extends IAbstractBuchbar> List<T> filter(List<T> original) {
		if (getToBeShownOnly().isEmpty()) {
			return original;
		}
		List<T> ret = new EfficientArrayList<T>(original);
		ret.retainAll(getToBeShownOnly());
		return ret;
	}

	/**
	 * Wenn es gleich viele Kommen- und Gehen-Buchungen gibt, dann bekommt man die Paare zurück
	 */
	public List<Buchungspaar> getBuchungspaerchen() {
		// Kommen holds as many entries as Gehen or one more, so this returns null exactly when the
		// last entry went into the Kommen column. Example: Kommen [8:00, 9:00] and Gehen [null,
		// 17:00] give pairs (8:00, none) and (9:00, 17:00). A pair is field service if either side
		// is.
		if (getAllTimeBookingKommen().size() == getAllTimeBookingGehen().size()) {
			List<Buchungspaar> ret = new LinkedList<Buchungspaar>();
			for (int i = 0; i < getAllTimeBookingKommen().size(); i++) {
				TimeBooking timeBookingKommen = getAllTimeBookingKommen().get(i);
				TimeBooking timeBookingGehen = getAllTimeBookingGehen().get(i);
				TimeUtil kommen = null;
				if (timeBookingKommen != null) {
					kommen = timeBookingKommen.getUhrzeit();
				}
				TimeUtil gehen = null;
				if (timeBookingGehen != null) {
					gehen = timeBookingGehen.getUhrzeit();
				}
					
				boolean aussendienst = (timeBookingKommen != null && timeBookingKommen.getAussendiensttool())
						|| (timeBookingGehen != null && timeBookingGehen.getAussendiensttool());
				Buchungspaar buchungspaar = new Buchungspaar(kommen, gehen, aussendienst);
				ret.add(buchungspaar);
			}
			return ret;
		}
		return null;

	}

	/**
	 * Clears the cache; the next filter call rebuilds it.
	 */
	void updateToBeShownOnly() {
		toBeShownOnly = null;
	}

	/**
	 * Medium date format in the default locale.
	 */
	@Override
	public String toString() {
		return SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM).format(getDate());
	}

	public Dailymodel getDailyModel() {
		return (Dailymodel) getEMPSObject(Tageszeitbuchung.DAILYMODEL);
	}

	public IDailymodel getDailyModelAD() {
		return (IDailymodel) getEMPSObject(Tageszeitbuchung.DAILYMODEL_AD);
	}
	
	/**
	 * Prüft die Zeitbuchungen des Tages getrennt nach Außendienst und Innendienst gegen die Kernzeit des
	 * jeweiligen Tagesmodells.
	 */
	public static KERNZEITVERLETZUNG getKernzeitverletzung(IDailymodel dailyModelAD, IDailymodel dailyModelID, List<TimeBooking> allTimeBookings) {

		// A BEIDES from either check ends the evaluation at once. Otherwise one-sided findings are
		// combined, so KOMMEN from field service and GEHEN from inner service give BEIDES.
		boolean kernezitverletzungKommen = false;
		boolean kernezitverletzungGehen = false;

		KERNZEITVERLETZUNG admKernzeitverletzung = getADMKernzeitverletzung(dailyModelAD, allTimeBookings);
		if (admKernzeitverletzung != null) {
			if (admKernzeitverletzung == KERNZEITVERLETZUNG.BEIDES) {
				return KERNZEITVERLETZUNG.BEIDES;
			} else if (admKernzeitverletzung == KERNZEITVERLETZUNG.KOMMEN) {
				kernezitverletzungKommen = true;
			} else if (admKernzeitverletzung == KERNZEITVERLETZUNG.GEHEN) {
				kernezitverletzungGehen = true;
			}
		}

		KERNZEITVERLETZUNG innenDienstKernzeitverletzung = getInnenDienstKernzeitverletzung(dailyModelID, allTimeBookings);
		if (innenDienstKernzeitverletzung != null) {
			if (innenDienstKernzeitverletzung == KERNZEITVERLETZUNG.BEIDES) {
				return KERNZEITVERLETZUNG.BEIDES;
			} else if (innenDienstKernzeitverletzung == KERNZEITVERLETZUNG.KOMMEN) {
				kernezitverletzungKommen = true;
			} else if (innenDienstKernzeitverletzung == KERNZEITVERLETZUNG.GEHEN) {
				kernezitverletzungGehen = true;
			}
		}

		return kernzeitverletzungstyp(kernezitverletzungKommen, kernezitverletzungGehen);
	}
	
	/**
	 * Instance form, using the daily models and bookings in the map.
	 */
	public KERNZEITVERLETZUNG getKernzeitverletzung()  {
		final IDailymodel dailyModelAD = getDailyModelAD();
		final Dailymodel dailyModelID = getDailyModel();
		final List<TimeBooking> allTimeBookings = getAllTimeBookings();
		return getKernzeitverletzung(dailyModelAD, dailyModelID, allTimeBookings);
		
	}

	/**
	 * Looks only at field-service bookings, taking the first and last in list order. KOMMEN
	 * applies when core start lies before the first booking's time, GEHEN when core end lies after
	 * the last booking's time. Example: core time 9:00 to 15:00 with bookings at 9:15 and 16:00
	 * gives KOMMEN. No model, no core times or no such bookings give null.
	 */
	private static KERNZEITVERLETZUNG getADMKernzeitverletzung(IDailymodel dailyModelAD,
			List<TimeBooking> allTimeBookings) {
		boolean kernezeitverletzungKommen = false;
		boolean kernezeitverletzungGehen = false;
		if (dailyModelAD != null) {
			final TimeUtil corestart = dailyModelAD.getCorestart();
			final TimeUtil coreend = dailyModelAD.getCoreend();
			if (corestart != null || coreend != null) {
				final List<TimeBooking> admTimeBookings = new ArrayList<TimeBooking>();
				for (TimeBooking timeBooking : allTimeBookings) {
					if (timeBooking.getAussendiensttool()) {
						admTimeBookings.add(timeBooking);
					}
				}
				if (!admTimeBookings.isEmpty()) {
					if (corestart != null && corestart.before(admTimeBookings.get(0).getUhrzeit())) {
						kernezeitverletzungKommen = true;
					}
					if (coreend != null && coreend.after(admTimeBookings.get(admTimeBookings.size() - 1).getUhrzeit())) {
						kernezeitverletzungGehen = true;
					}
				}
			}	
		}
		return kernzeitverletzungstyp(kernezeitverletzungKommen, kernezeitverletzungGehen);
	
	}

	/**
	 * Same rule for inner-service bookings, except that GEHEN is reported only when the whole day
	 * is correctly booked, so an open day with a missing Gehen is not flagged for leaving early.
	 */
	private static KERNZEITVERLETZUNG getInnenDienstKernzeitverletzung(IDailymodel dailyModel,
			List<TimeBooking> allTimeBookings) {
		boolean kernezeitverletzungKommen = false;
		boolean kernezeitverletzungGehen = false;
		if (dailyModel != null) {
			final TimeUtil corestart = dailyModel.getCorestart();
			final TimeUtil coreend = dailyModel.getCoreend();
			if (corestart != null || coreend != null) {
				final List<TimeBooking> innenTimeBookings = new ArrayList<TimeBooking>();
				for (TimeBooking timeBooking : allTimeBookings) {
					if (!timeBooking.getAussendiensttool()) {
						innenTimeBookings.add(timeBooking);
					}
				}
				if (!innenTimeBookings.isEmpty()) {
					if (corestart != null && corestart.before(innenTimeBookings.get(0).getUhrzeit())) {
						kernezeitverletzungKommen = true;
					}
					if (ITimeBooking.TimeBookingUtil.isTagKorrektGebucht(allTimeBookings)) {
						if (coreend != null && coreend.after(innenTimeBookings.get(innenTimeBookings.size() - 1).getUhrzeit())) {
							kernezeitverletzungGehen = true;
						}
					}
				}
			}
		}
		return kernzeitverletzungstyp(kernezeitverletzungKommen, kernezeitverletzungGehen);
	}
	
	/**
	 * Maps the two flags onto the enum; null when neither is set.
	 */
	private static Tageszeitbuchung.KERNZEITVERLETZUNG kernzeitverletzungstyp(boolean kernezitverletzungKommen, boolean kernezitverletzungGehen) {
		if (kernezitverletzungKommen && kernezitverletzungGehen) {
			return KERNZEITVERLETZUNG.BEIDES;
		} else if (kernezitverletzungKommen) {
			return KERNZEITVERLETZUNG.KOMMEN;
		} else if (kernezitverletzungGehen) {
			return KERNZEITVERLETZUNG.GEHEN;
		} else {
			return null;
		}
	}

	/**
	 * Equality is by identity while hashCode uses person and date, so two records for the same
	 * person and day stay distinct in sets.
	 */
	@Override
	public boolean equals(Object obj) {
		return obj == this;
	}

	@Override
	public int hashCode() {
		return getPerson().hashCode() + getDate().hashCode();
	}

	/**
	 * Share of a working day: target without absences divided by gross target, minus the holiday
	 * valuation. Example: 4:00 over 8:00 with no holiday gives 0.5. A null or zero value on either
	 * side gives 0.
	 */
	public double getArbeitstag() {
		Duration sollStunden = this.getSollZeitOhneUrlaub();
		Duration sollAusSchichtplan = this.getSollZeitBrutto();
		if(sollStunden == null || sollStunden.equals(Duration.ZERO_DURATION)) {
			return 0;
		}else if (sollAusSchichtplan == null || sollAusSchichtplan.equals(Duration.ZERO_DURATION)){
			return 0;
		}else {
			final double div = sollStunden.div(sollAusSchichtplan);
			double feiertagsanteil = 0.0;
			XBankholidayLocation feiertag = this.getFeiertag();
			if (feiertag != null) {
				feiertagsanteil = feiertag.getValuation();
			}
			return div - feiertagsanteil;
		}
	}

	/**
	 * SCHWER covers a booking error, credited time on a full-day absence, or target without
	 * credited time on a correctly booked day. LEICHT covers credited time above the daily model's
	 * maximum or below its minimum, duplicates, and core-time violations. KEIN applies otherwise.
	 * Unlike getColorForLine, the balance-day error text plays no part here.
	 */
	public FEHLERART getFehlerart() {

		final boolean angerechneteZeitTrotzGanztaegigerUrlaub = isAngerechneteZeitTrotzGanztaegigerUrlaub();
		final boolean fehlBuchung = !isTagKorrektGebucht();
		final boolean sollzeitOhneAngerechneteZeit = isSollzeitOhneAngerechneteZeit() && !fehlBuchung;
		final boolean kernzeitverletzung = getKernzeitverletzung() != null;
		boolean notEmptyDoppelteBuchungen = false;
		final Collection<TimeBooking> doppeltBuchungen = getDoppeltBuchungen();
		if (doppeltBuchungen != null) {
			notEmptyDoppelteBuchungen = doppeltBuchungen.size() > 0;
		}

		boolean arbeitszeitRandzeitFehler = false;
		Dailymodel dailyModel = getDailyModel();
		if (dailyModel != null) {
			Duration maxWorkingtimeDuration = dailyModel.getMaxWorkingtimeDuration();
			if (maxWorkingtimeDuration != null && getAngerechneteZeit() != null
					&& (getAngerechneteZeit().greaterThan(maxWorkingtimeDuration))) {
				arbeitszeitRandzeitFehler = true;
			}
			Duration minWorkingtimeDuration = dailyModel.getMinWorkingtimeDuration();
			// Example: a minimum of 2:00 flags 1:30 credited but not 0:00, because a day without
			// credited time is not checked against the minimum.
			if (minWorkingtimeDuration != null && getAngerechneteZeit() != null
					&& getAngerechneteZeit().getTimeValue() > 0
					&& getAngerechneteZeit().lessThan(minWorkingtimeDuration)) {
				arbeitszeitRandzeitFehler = true;
			}
		}

		if (!sollzeitOhneAngerechneteZeit && !fehlBuchung && !angerechneteZeitTrotzGanztaegigerUrlaub) {
			if (arbeitszeitRandzeitFehler || notEmptyDoppelteBuchungen || kernzeitverletzung) {
				return FEHLERART.LEICHT;
			} else {
				return FEHLERART.KEIN;
			}
		} else {
			return FEHLERART.SCHWER;
		}
	}

	/**
	 * Joins the holiday name, the target-time exception with its remark, and the day attributes
	 * with commas; manual-booking remarks follow as bullet lines ending in <br>. For today only,
	 * by the person's server date, the names of bookings with Buchungsart 1 or 4 are appended. The
	 * balance-day description comes last after a comma. Returns null when nothing was collected.
	 */
	public static String getBemerkung(Tageszeitbuchung tzb, Translator dict) {
		String str = "";

		if (tzb.getFeiertag() != null) {
			str += tzb.getFeiertag().getBankHoliday().getName();
		}

		SollzeitAusnahme sollzeitAusnahme = tzb.getSollzeitAusnahme();
		if (sollzeitAusnahme != null) {
			if (!str.isEmpty()) {
				str += ", ";
			}
			str += dict.translate("Sollzeitausnahme");
			if (sollzeitAusnahme.getBemerkung() != null) {
				str += ": " + sollzeitAusnahme.getBemerkung();
			}
		}
		List<XTagesMerkmalPerson> tagesMerkmalePerson = tzb.getTagesMerkmalePerson();
		if (tagesMerkmalePerson != null && !tagesMerkmalePerson.isEmpty()) {
			String tagesmerkmalString = "";
			for (XTagesMerkmalPerson xTagesMerkmalPerson : tagesMerkmalePerson) {
				// Each name gets a leading ", " and replaceFirst drops the first one, so
				// attributes A and B give "A, B".
				tagesmerkmalString += ", " + xTagesMerkmalPerson.getTagesMerkmal().getName();
			}
			if (!str.isEmpty()) {
				str += ", ";
			}
			str += tagesmerkmalString.replaceFirst(", ", "");
		}
		if (tzb.getManuelleBuchungen().size() > 0) {
			for (ManuelleBuchung buchung : tzb.getManuelleBuchungen()) {
				if (buchung.getBemerkung() != null) {
					str += "\u25CF" + " " + buchung.getBemerkung() + "<br>";
				}
			}
		}
		DateUtil du = new DateUtil(tzb.getPerson().getServerDate());
		du.makeOnlyDate();
		long heute = du.getTime();
		DateUtil date = new DateUtil(tzb.getDate());
		date.makeOnlyDate();
		long time = date.getTime();
		if (time == heute) {
			String buchungen = "";
			for (TimeBooking tb : tzb.getAllTimeBookings()) {
				if (isBuchungsart(tb.getBuchungsart(), 1) || isBuchungsart(tb.getBuchungsart(), 4)) {
					buchungen += ", " + tb.getBuchungsart().getName();
				}
			}
			str += buchungen.replaceFirst(", ", "");
		}
		if (tzb.getBalanceDay() != null) {
			if (tzb.getBalanceDay().getBeschreibung() != null) {
				str += ", " + tzb.getBalanceDay().getBeschreibung();
			}
		}
		if (str.isEmpty()) {
			return null;
		}
		return str;
	}

	/**
	 * Only the first absence is used, and none at all when an absence exception exists. The short
	 * text is returned only when credited time exists; otherwise the result is an empty string.
	 */
	public static String getUrlaube(Tageszeitbuchung tzb, Translator dict) {
		Urlaub urlaub = null;
		if (tzb.getUrlaubAusnahme() == null) {
			urlaub = tzb.getUrlaub();
		}

		String urlaubsStringKurz = getUrlaubsStringKurz(tzb, urlaub, false, dict);

		String str = "";
		if (str.length() == 0 && urlaubsStringKurz != null && tzb.getAngerechneteZeit() != null) {
			str += urlaubsStringKurz;
		} else if (urlaubsStringKurz != null && tzb.getAngerechneteZeit() != null) {
			str += ", " + urlaubsStringKurz;
		}
		return str;
	}

	/**
	 * Null without an absence, and for an absence without booking obligation on a day whose gross
	 * target is null or zero. The name is in the logged-on user's language, and the state is
	 * appended only for absences that require an application when zustand is true. Partial
	 * absences get "Anteilig" with factor times rating over 100, for example factor 1 and rating
	 * 50 giving 0.5.
	 */
	private static String getUrlaubsStringKurz(Tageszeitbuchung tzb, Urlaub urlaub, boolean zustand, Translator dict) {
		if (urlaub == null) {
			return null;
		}
		String str;
		if ((!urlaub.getAbwesenheitsartAnTag().getBuchungspflicht() && tzb.getSollZeitBrutto() == null)
				|| tzb.getSollZeitBrutto().equals(Duration.ZERO_DURATION)
						&& !urlaub.getAbwesenheitsartAnTag().getBuchungspflicht()) {
			return null;
		}

		str = urlaub.getAbwesenheitsartAnTag().getNameOfFreiTexteObject(getSprache(tzb));
		if (urlaub.getAbwesenheitsartAnTag().getBeantragungspflichtig() && zustand) {
			str += getZustand(urlaub);
		}
		if ((urlaub.getFaktor() * urlaub.getAbwesenheitsartAnTag().getRating() / 100.) < 1.) {
			str += ", " + dict.translate("Anteilig") + ": "
					+ FormatUtils.DECIMAL_MIT_NKS.format(urlaub.getFaktor() * urlaub.getAbwesenheitsartAnTag().getRating() / 100.);
		}
		return str;
	}

	/**
	 * Uses the language of the user logged on to the person's object store, not the language of
	 * the person.
	 */
	private static ISprachen getSprache(Tageszeitbuchung tzb) {

		DataServer ds = DataServer.getInstance(tzb.getPerson().getObjectStore());
		return ds.getLoggedOnUser().getSprache();
	}
	
	private static String getZustand(Urlaub urlaub) {
		return " (" + urlaub.getZustandAsString() + ")";
	}

	/**
	 * IntUtils.equals compares the Buchungsart's constant with the given number.
	 */
	private static boolean isBuchungsart(Buchungsart art, int javaConstant) {
		return IntUtils.equals(art.getJavaConstant(), javaConstant);
	}

	/**
	 * Forwards every change event to all EMPSObjectListeners as an attribute change without
	 * attribute details.
	 */
	private void addListener() {
		addTagesZeitBuchungChangeListener(new TagesZeitBuchungChangeListener() {

			@Override
			public void update(Tageszeitbuchung tageszeitbuchung, UpdateType type) {
				Tageszeitbuchung.this.empsObjectListener.forEach(new Consumer<EMPSObjectListener>() {

					@Override
					public void accept(EMPSObjectListener l) {
						l.attributeChanged(Tageszeitbuchung.this, null, null);
					}
				});
			}
		});
	}

	public Duration getSollNettoIgnoriereAusnahme() {
		return getDuration(SOLL_ZEIT_NETTO_IGNORIERE_AUSNAHME);
	}
	
	/**
	 * Adds, for each day with a non-zero gross target, one minus the holiday valuation minus that
	 * day's shares of holiday, flexitime and absence-time absences. Rejected absences, and
	 * absences whose cancellation is approved or requested, are left out. Example: half a day of
	 * holiday on a normal day adds 0.5. Days without a gross target add nothing, even on a public
	 * holiday.
	 */
	public static double getNettoTage(List<Tageszeitbuchung> list) {
		double nettotage = 0.0;
		for (Tageszeitbuchung tzb : list) {
			Double feiertagsAnteil = 0.0;
			XBankholidayLocation feiertag = tzb.getFeiertag();
			if (feiertag != null) {
				feiertagsAnteil = feiertag.getValuation();
			}

			if (tzb.getSollZeitBrutto() != null && !Duration.ZERO_DURATION.equals(tzb.getSollZeitBrutto())) {
				double urlaubAnteil = 0.0;
				double gleitzeitAnteil = 0.0;
				double fehlzeitAnteil = 0.0;
				for (Urlaub urlaub : tzb.getUrlaube()) {
					if (urlaub.getZustandEnum() != IUrlaub.Zustand.ABGELEHNT && 
							urlaub.getStornoZustandEnum() != IUrlaub.StornoZustand.GENEHMIGT &&
							urlaub.getStornoZustandEnum() != IUrlaub.StornoZustand.BEANTRAGT) {
						IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
						if (abwesenheitsartAnTag.isUrlaub()) {
							urlaubAnteil += urlaub.getUrlaubInTage(tzb.getDate(), true);
						} else if (abwesenheitsartAnTag.isGleitzeit()) {
							gleitzeitAnteil += urlaub.getUrlaubInTage(tzb.getDate(), true);
						} else if (abwesenheitsartAnTag.getIsFehlzeit()) {
							fehlzeitAnteil += urlaub.getUrlaubInTage(tzb.getDate(), true);
						}
					}
				}
				nettotage += 1 - feiertagsAnteil - urlaubAnteil - gleitzeitAnteil - fehlzeitAnteil;
			}
		}
		return nettotage;
	}
}
