/*
 * Holds one person's data for one day (stamps, manual and hour bookings, absences, holiday, target
 * times, balances and project assignments) in a map keyed by the integer constants below, and
 * derives from it the Kommen/Gehen columns, booking pairs, saldo, Fehlzeit, core-time violations,
 * error class and remark text. Values arrive either as a prepared map or as constructor arguments
 * that provideDataMap copies under the same keys. The add, change and remove methods edit the
 * lists stored in that map, notify listeners on the Swing event thread and, for time-relevant
 * changes, call zeitDatenChanged, which re-sorts the stamps, rebuilds the columns and submits
 * recalculation jobs to a dispatcher shared by all instances.
 */
package de.belnevex.emps.server.dataModel.tzb;

import de.belnevex.adm_base.Buchungspaar;
import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.adm_base.bean.IDailymodel;
import de.belnevex.adm_base.bean.ISollzeitAusnahme;
import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.adm_base.bean.ITimeBooking;
import de.belnevex.adm_base.bean.ITimeBooking.TimeBookingUtil;
import de.belnevex.adm_base.bean.IUrlaub.Zustand;
import de.belnevex.adm_base.bean.IUrlaubAusnahme;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateRange;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.EfficientArrayList;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.IntUtils;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.concurrent.NotificationDispatcher;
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
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

/**
 *
 * Diese Klasse repräsentiert eine Tageszeitbuchung, unter anderem mit Urlaub,
 * Feiertag und tatsächlich gearbeiteter Zeit.
 *
 */
public class Tageszeitbuchung extends DataCollectionJan<de.belnevex.emps.server.dataModel.Person> implements IAbstractPersistentEMPSObject {
	/**
	 * Keys into the data map: provideDataMap writes each of them and the getters read them back
	 * through getObject, getDuration or getBool. The numbering skips 3 to 5, so a new key must not
	 * reuse a value already listed here.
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

	/**
	 * Result of getKernzeitverletzung: which end of the day violated core time; the method returns
	 * null instead of a fourth constant when neither end does.
	 */
	public static enum KERNZEITVERLETZUNG {KOMMEN, GEHEN, BEIDES }
	/**
	 * Error class of the day from getFehlerart, each carrying the colour used to mark it; KEIN
	 * carries null, so callers must handle a missing colour.
	 */
	public static enum FEHLERART {
		SCHWER(Color.RED), LEICHT(BalanceDay.ORANGE), KEIN(null);

		private final Color farbe;

		FEHLERART(Color farbe) {
			this.farbe = farbe;
		}

		public Color getFarbe() {
			return farbe;
		}
	}

	/**
	 * The fields below only hold the constructor arguments until provideDataMap copies them into
	 * the map under the matching keys; the getters read the map, not these fields.
	 */
	private Date datum;
	private Duration zuVerbuchendeStunden;
	private BalanceDay balanceDay;
	private Duration nochZuVerbuchenStunden;

	/**
	 * Registered change listeners; every access in add, remove and fireChanged locks on this list,
	 * and fireChanged iterates over a copy so listeners may unregister during a callback.
	 */
	private final List<TagesZeitBuchungChangeListener> listeners = new ArrayList<TagesZeitBuchungChangeListener>();
	private Duration angerechnet;
	private Duration sollZeit;
	private Duration sollZeitBrutto;
	private Duration sollZeitOhneUrlaub;
	private Duration erfasst;
	private List<XBalanceDayStundenkonto> xBDStKonto;

	private List<Urlaub> urlaub;
	private XBankholidayLocation feiertag;
	private Brueckentage brueckentag;
	/**
	 * Cached by getCalendar on first use and never reset, so it keeps the date that was stored at
	 * that moment.
	 */
	private Calendar calendar;
	/**
	 * Cached by getLocation on first use from the person's location at this date; it is never
	 * cleared afterwards.
	 */
	Location location;

	private List<TimeBooking> timeBookings;
	/**
	 * The two column lists stay null until initTimeBookingsKommenGehen or zeitDatenChanged fills
	 * them; a null Gehen list is the signal that they still have to be built.
	 */
	private List<TimeBooking> timeBookingsKommen = null;
	private List<TimeBooking> timeBookingsGehen = null;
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

	//Listen
	private Set<IAbstractBuchbar> toBeShownOnly = null;

	private List<IAbstractAPZuordnung> personenZuordnungen;
	private List<APZuordnungTeam> teamZuordnungen;
	private List<ManuelleBuchung> manuelleBuchungen;
	private List<VirtuellesArbeitspaket> virtuelleArbeitspakete;
	private List<Stundenbuchung> stundenbuchungen;

	/**
	 * One dispatcher shared by all instances; zeitDatenChanged, changeWorkcontract and
	 * gebuchtChanged submit their updater jobs to it instead of running them on the calling
	 * thread.
	 */
	static NotificationDispatcher listenerNotificator = new NotificationDispatcher(false, 100, 1000);

	private IUrlaubAusnahme urlaubAusnahme;
	private ISollzeitAusnahme sollzeitAusnahme;
	private Dailymodel dailyModel;
	private Dailymodel dailyModelAD;


	/**
	 * Builds the object directly from an already filled key map, then clears the project filter
	 * cache so it is rebuilt from this map on first use.
	 */
	public Tageszeitbuchung(final Map<Integer, Object> map) {
		super(map);
		updateToBeShownOnly();
	}

	/**
	 * Takes every day value as an argument and stores it in the fields; provideDataMap later turns
	 * them into the key map for the given person. Lists are stored as given, so later add and
	 * remove calls work on these same list objects.
	 */
	public Tageszeitbuchung(final Person entity, final Date datum,
							final Duration zuVerbuchendeStunden,
							final Duration angerechnet,
							final Duration nochZuVerbuchenStunden,
							final Duration sollZeit,
							final Duration sollZeitBrutto,
							final Duration sollZeitOhneUrlaub,
							final Duration erfasst,
							final BalanceDay balanceDay,
							final BalanceMonth balanceMonth,
							final BalanceMonth balanceMonthVormonat,
							final List<XBalanceDayStundenkonto> xBDStKonto,
							final Workcontract workcontract,
							final Workcontract workcontractVerleih,
							final List<TimeBooking> timeBookings,
							final Set<TimeBooking> doppeltBuchungen,
							final List<ManuelleBuchung> manuelleBuchungen,
							final List<Stundenbuchung> stundenbuchungen,
							final List<Urlaub> urlaub,
							final Date urlaubBeantragtDate,
							final XBankholidayLocation feiertag,
							final Brueckentage brueckentag,
							final List<String> urlaubWorkflowNames,
							final boolean isGesperrt,
							final boolean sollzeitOhneAngerechneteZeit,
							final boolean angerechneteZeitTrotzGanztaegigerUrlaub,
							final List<IAbstractAPZuordnung> personenZuordnungen,
							final List<APZuordnungTeam> teamZuordnungen,
							final List<VirtuellesArbeitspaket> virtuelleArbeitspakete,
							final List<XTagesMerkmalPerson> tagesMerkmale,
							final IUrlaubAusnahme urlaubAusnahme,
							final ISollzeitAusnahme sollzeitAusnahme,
							final Dailymodel dailyModel,
							final Dailymodel dailyModelAD) {
		super(entity);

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

	}

	/**
	 * Role of a single stamp while distributing stamps into the Kommen and Gehen columns; AUTO
	 * fits into whichever column is due next.
	 */
	static enum ART {
		KOMMT, GEHT, AUTO
	}

	/**
	 * Column that makeKommenUndGehen fills next; it alternates after every step.
	 */
	static enum SPALTE {
		KOMMT, GEHT
	}

	/**
	 * Bildet aus der übergebenen Liste mit den Timebookings die Kommen und die
	 * Gehen Bookings. Als Aufbau kommen Gehen oder Kommen Gehen, mit graphischen
	 * CallBacks fuer den Fall dass kommen bzw Geht nicht da ist.
	 *
	 * @param timeBookingsKommen
	 * 			Eine leere übergebene Liste in die die Kommen Bookings geschrieben werden.
	 * 		@param timeBookingsGehen
	 * 			Eine leere übergebene Liste in die die Gehen Bookings geschrieben werden.
	 *
	 */
	public static void makeKommenUndGehen(List<TimeBooking> timeBookingsTmp, List<TimeBooking> timeBookingsKommen, List<TimeBooking> timeBookingsGehen) {
		// Both output lists are emptied first, so callers may pass lists that already hold a
		// previous result.
		timeBookingsKommen.clear();
		timeBookingsGehen.clear();

		// Sorting works on a copy so the caller's list keeps its order.
		List<TimeBooking> timeBookings = new ArrayList<TimeBooking>(timeBookingsTmp);

		Collections.sort(timeBookings, ITimeBooking.comparatorTimebooking);
		// After the sort by comparator, stamps with equal times are reordered once more by the
		// utility, so the alternation below sees them in Kommen/Gehen order.
		TimeBookingUtil.sortMehreKommtGehtMitGleicherUhrzeit(timeBookings);

		LinkedList<Object[]> timebookings = new LinkedList<Object[]>();

		// Null stamps and stamps without Buchungsart are dropped; every other stamp gets an ART
		// from its type code, with codes 2, 3 and 1 mapped to KOMMT, GEHT and AUTO.
		for (TimeBooking tb : timeBookings) {
			if (tb == null) {
				continue;
			}

			Buchungsart buchungsart = tb.getBuchungsart();
			if (buchungsart == null) {
				continue;
			}

			ART art = null;

			if (TimeBookingUtil.isBuchungsart(buchungsart.getJavaConstant(), 2)) {
				art = ART.KOMMT;
			}
			else if (TimeBookingUtil.isBuchungsart(buchungsart.getJavaConstant(), 3)) {
				art = ART.GEHT;
			}
			else if (TimeBookingUtil.isBuchungsart(buchungsart.getJavaConstant(), 1)) {
				art = ART.AUTO;
			}
			else {
				// "sonst"-buchungen haben kein kommen/gehen/auto... die stehen dann in der Gehen-Spalte.
				art = ART.GEHT;
			}

			timebookings.add(new Object[] { tb, art });
		}

		SPALTE nextSpalte = SPALTE.KOMMT;

		// The columns alternate. A stamp that does not fit the due column stays at the head of the
		// queue and a null placeholder is written instead, so the next round consumes it. Example:
		// Kommen 8:00, Gehen 12:00, Gehen 17:00 gives Kommen [8:00, null] and Gehen [12:00,
		// 17:00]. A lone Kommen 8:00 gives Kommen [8:00] and Gehen [], so the Kommen column can
		// end up one entry longer.
		while (timebookings.size() > 0) {
			Object[] objects = timebookings.getFirst();
			TimeBooking curTime = ((TimeBooking)objects[0]);
			ART art = (ART)objects[1];

			switch (nextSpalte) {
			case KOMMT:
				switch (art) {
				case KOMMT:
					timeBookingsKommen.add(curTime);
					timebookings.removeFirst();
					break;
				case GEHT:
					// The stamp is not removed here, so the same Gehen stamp is placed into the
					// Gehen column on the next pass.
					timeBookingsKommen.add(null); // kommen call back
					break;
				case AUTO:
					timeBookingsKommen.add(curTime);
					timebookings.removeFirst();
					break;
				default:
					break;
				}
				nextSpalte = SPALTE.GEHT;
				break;
			case GEHT:
				switch (art) {
				case KOMMT:
					// The Kommen stamp stays queued and opens the next pair in the Kommen column.
					timeBookingsGehen.add(null); // gehen call back
					break;
				case GEHT:
					timeBookingsGehen.add(curTime);
					timebookings.removeFirst();
					break;
				case AUTO:
					timeBookingsGehen.add(curTime);
					timebookings.removeFirst();
					break;
				default:
					break;
				}
				nextSpalte = SPALTE.KOMMT;
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Merges the days of the given objects into date ranges: a day whose differenzInTag from the
	 * previous day is 0 or 1 extends the current range, any other difference starts a new one.
	 * Example: days 1, 2, 3 and 5 give the ranges 1–3 and 5–5. The caller's list is sorted in
	 * place; an empty list gives an empty result.
	 */
	public static List<DateRange> getTageszeitbuchungenInBereichen(List<Tageszeitbuchung> selectedObjects) {
		LinkedList<DateRange> ret = new LinkedList<DateRange>();

		Comparator<Tageszeitbuchung> comparator = new Comparator<Tageszeitbuchung> () {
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

		for (Tageszeitbuchung tageszeitbuchung : selectedObjects) {
			DateUtil date = tageszeitbuchung.getDate();
			if (vorherigesDatum == null) {
				dateRange = new DateRange(date, date);
				ret.add(dateRange);
				vorherigesDatum = date;
				continue;
			}

			int differenzInTag = date.differenzInTag(vorherigesDatum);
			if (differenzInTag <= 1 && differenzInTag >= 0) {
				dateRange.setEndDate(date);
				vorherigesDatum = date;
				continue;
			}

			dateRange = new DateRange(date, date);
			ret.add(dateRange);
			vorherigesDatum = date;
		}

		return ret;
	}

	/**
	 * Collects the absences of all given days into one set, so an absence spanning several days
	 * appears only once; each day's absence list must be non-null.
	 */
	public static Set<Urlaub> getUrlaubeInTageszeitbuchungen(List<Tageszeitbuchung> tageszeitbuchungen) {
		HashSet<Urlaub> hashSet = new HashSet<Urlaub>();

		for (Tageszeitbuchung tageszeitbuchung : tageszeitbuchungen) {
			List<Urlaub> urlaube = tageszeitbuchung.getUrlaube();
			hashSet.addAll(urlaube);
		}

		return hashSet;
	}

	public boolean isGesperrt() {
		// Read from the map, where updateGesperrt keeps the value up to date.
		return getBool(GESPERRT);
	}

	public List<Stundenbuchung> getStundenbuchungen() {
		return (List<Stundenbuchung>) getObject(STUNDENBUCHUNGEN);
	}

	public List<ManuelleBuchung> getManuelleBuchungen() {
		return (List<ManuelleBuchung>) getObject(MAN_BUCHUNGEN);
	}

	/**
	 * Sums the working time of manual bookings that are subject to the booking duty and returns
	 * null instead of a zero duration. Example: 60 and 30 minute bookings with duty plus one
	 * without give 90 minutes.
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

	public List<XTagesMerkmalPerson> getTagesMerkmalePerson() {
		return (List<XTagesMerkmalPerson>) getObject(X_TAGES_MERKMALE_PERSON);
	}

	public UrlaubAusnahme getUrlaubAusnahme() {
		return (UrlaubAusnahme) getObject(URLAUB_AUSNAHME);
	}

	public SollzeitAusnahme getSollzeitAusnahme() {
		return (SollzeitAusnahme) getObject(SOLLZEIT_AUSNAHME);
	}

	@Override
	public Map<Integer, Object> provideDataMap(final Person person) {
		final Map<Integer, Object> ret = new HashMap<Integer, Object>();

		ret.put(DATUM, datum);
		ret.put(PERSON, person);
		ret.put(Tageszeitbuchung.ZUVERBUCHENDE_STUNDEN, zuVerbuchendeStunden);
		ret.put(Tageszeitbuchung.BALANCE_DAY, balanceDay);
		ret.put(Tageszeitbuchung.BALANCE_MONTH, balanceMonth);
		ret.put(Tageszeitbuchung.BALANCE_MONTH_VORMONAT, balanceMonthVormonat);
		ret.put(Tageszeitbuchung.NOCH_ZU_VERBUCHEN_STUNDEN, nochZuVerbuchenStunden);
		ret.put(Tageszeitbuchung.ANGERECHNETET_ZEIT, angerechnet);
		ret.put(Tageszeitbuchung.SOLL_ZEIT, sollZeit);
		ret.put(Tageszeitbuchung.SOLL_ZEIT_BRUTTO, sollZeitBrutto);
		ret.put(Tageszeitbuchung.SOLL_ZEIT_OHNE_URLAUB, sollZeitOhneUrlaub);
		ret.put(Tageszeitbuchung.URLAUB, urlaub);
		ret.put(Tageszeitbuchung.FEIERTAG, feiertag);
		ret.put(Tageszeitbuchung.BRUECKENTAG, brueckentag);
		ret.put(Tageszeitbuchung.TIME_BOOKINGS, timeBookings == null ? new ArrayList<TimeBooking>() : timeBookings);
		ret.put(Tageszeitbuchung.URL_WORKFLOW, urlaubWorkflowNames);
		ret.put(Tageszeitbuchung.URL_BEANTRAGT_DATE, urlaubBeantragtDate);
		ret.put(Tageszeitbuchung.DOPPELT_BUCHUNGEN, doppeltBuchungen);
		ret.put(Tageszeitbuchung.SOLL_ZEIT_OHNE_ANGERECHNETE_ZEIT, sollzeitOhneAngerechneteZeit);
		ret.put(Tageszeitbuchung.ANGERECHNETE_ZEIT_TROTZ_GANZTAEGIGER_URLAUB, angerechneteZeitTrotzGanztaegigerUrlaub);
		ret.put(Tageszeitbuchung.MAN_BUCHUNGEN, manuelleBuchungen);
		ret.put(Tageszeitbuchung.STUNDENBUCHUNGEN, stundenbuchungen);
		ret.put(Tageszeitbuchung.GESPERRT, isGesperrt);
		ret.put(Tageszeitbuchung.WORKCONTRACT, workcontract);
		ret.put(Tageszeitbuchung.WORKCONTRACT_VERLEIH, workcontractVerleih);
		ret.put(Tageszeitbuchung.PERSONEN_ZUORDNUNGEN, personenZuordnungen);
		ret.put(Tageszeitbuchung.TEAM_ZUORDNUNGEN, teamZuordnungen);
		ret.put(Tageszeitbuchung.VIRTUELLE_ARBEITSPAKETE, virtuelleArbeitspakete);
		ret.put(Tageszeitbuchung.XBALANCE_DAY_STUNDENKONTO, xBDStKonto);
		ret.put(Tageszeitbuchung.ERFASSTE_ZEIT, erfasst);
		ret.put(Tageszeitbuchung.X_TAGES_MERKMALE_PERSON, tagesMerkmale);
		ret.put(Tageszeitbuchung.URLAUB_AUSNAHME, urlaubAusnahme);
		ret.put(Tageszeitbuchung.SOLLZEIT_AUSNAHME, sollzeitAusnahme);
		ret.put(Tageszeitbuchung.DAILYMODEL, dailyModel);
		ret.put(Tageszeitbuchung.DAILYMODEL_AD, dailyModelAD);

		return ret;
	}

	public Workcontract getWorkcontract() {
		return (Workcontract) getObject(Tageszeitbuchung.WORKCONTRACT);
	}

	public Workcontract getWorkcontractVerleih() {
		return (Workcontract) getObject(Tageszeitbuchung.WORKCONTRACT_VERLEIH);
	}


	public Collection<TimeBooking> getDoppeltBuchungen() {
		return (Collection<TimeBooking>) getObject(DOPPELT_BUCHUNGEN);
	}

	public DateUtil getDate() {
		// Read as a DateUtil; that value also serves as java.util.Date in getCalendar,
		// getToBeShownOnly and toString.
		return getDateUtil(Tageszeitbuchung.DATUM);
	}

	public Person getPerson_2() {
		return (Person) getObject(Tageszeitbuchung.PERSON);
	}

	public Duration getZuverbuchendeStunden() {
		return getDuration(Tageszeitbuchung.ZUVERBUCHENDE_STUNDEN);
	}

	public BalanceDay getBalanceDay() {
		return (BalanceDay) getObject(Tageszeitbuchung.BALANCE_DAY);
	}

	public Duration getAngerechneteZeit() {
		return getDuration(Tageszeitbuchung.ANGERECHNETET_ZEIT);
	}

	public Duration getSollZeit() {
		return getDuration(Tageszeitbuchung.SOLL_ZEIT);
	}

	public Duration getSollZeitOhneUrlaub() {
		return getDuration(Tageszeitbuchung.SOLL_ZEIT_OHNE_URLAUB);
	}


	public List<XBalanceDayStundenkonto> getAllXBalanceDayStundenkonto() {
		return (List<XBalanceDayStundenkonto>) getObject(Tageszeitbuchung.XBALANCE_DAY_STUNDENKONTO);
	}

	/**
	 * Builds the columns on first access; the returned list is the live field and is replaced by a
	 * new list on the next zeitDatenChanged.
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
	 * Synchronized so that two threads cannot build the columns at the same time; only the Gehen
	 * field is tested because both are always assigned together.
	 */
	private synchronized void initTimeBookingsKommenGehen() {
		// init kommen-gehen
		if (timeBookingsGehen == null) {
			this.timeBookingsKommen = new ArrayList<TimeBooking>();
			this.timeBookingsGehen = new ArrayList<TimeBooking>();
			makeKommenUndGehen(getAllTimeBookings(), timeBookingsKommen, timeBookingsGehen);
		}
	}

	@Override
	public boolean addEMPSObjectListener(EMPSObjectListener l) {
		// Reports success without storing the listener; changes are announced only through the
		// TagesZeitBuchungChangeListener methods.
		return true; // Listener werden nicht verwaltet
	}

	@Override
	public void removeEMPSObjectListener(EMPSObjectListener l) {
		// Listener werden nicht verwaltet
	}

	public List<TimeBooking> getAllTimeBookings() {
		return (List<TimeBooking>)getObject(TIME_BOOKINGS);
	}

	private Date getServerDate_2() {
		return getPerson_2().getServerDate();
	}

	public Date getUrlaubBeantragtDate() {
		return (Date) getObject(URL_BEANTRAGT_DATE);
	}

	public List<String> getUrlaubWorkflowNames() {
		return (List<String>) getObject(URL_WORKFLOW);
	}

	public boolean isTagKorrektGebucht() {
		return TimeBookingUtil.isTagKorrektGebucht(getAllTimeBookings());
	}

	public boolean isSollzeitOhneAngerechneteZeit() {
		return getBool(SOLL_ZEIT_OHNE_ANGERECHNETE_ZEIT);
	}

	public boolean isAngerechneteZeitTrotzGanztaegigerUrlaub() {
		return getBool(ANGERECHNETE_ZEIT_TROTZ_GANZTAEGIGER_URLAUB);
	}

	@Override
	public long getId() {
		// Uses the person's id, so all days of the same person report the same id; removeObject
		// relies on this to leave the person in place.
		return getPerson_2().getId();
	}

	@Override
	public String getName() {
		return getPerson_2().getName() + " (" + getDate() + ")";
	}


	/**
	 * Returns the live absence list from the map, which addUrlaub, changeUrlaub and removeObject
	 * modify directly.
	 */
	public List<Urlaub> getUrlaube() {
		return (List<Urlaub>) getObject(Tageszeitbuchung.URLAUB);
	}

	/**
	 * Liefert den Urlaub, wenn einer an dem Tag vorliegt. Sonst wird null zurückgegeben.
	 */
	public Urlaub getUrlaub() {
		List<Urlaub> urlaube = getUrlaube();

		if (urlaube != null && urlaube.size() > 0) {
			return urlaube.get(0);
		}

		return null;
	}

	public XBankholidayLocation getFeiertag() {
		return (XBankholidayLocation) getObject(Tageszeitbuchung.FEIERTAG);
	}

	public Brueckentage getBrueckentag() {
		return (Brueckentage) getObject(Tageszeitbuchung.BRUECKENTAG);
	}

	public void addTagesZeitBuchungChangeListener(TagesZeitBuchungChangeListener l) {
		synchronized (listeners) {
			// Duplicates are ignored, so a listener is called at most once per event.
			if (!listeners.contains(l)) {
				listeners.add(l);
			}
		}
	}

	public void removeTagesZeitBuchungChangeListener(TagesZeitBuchungChangeListener l) {
		synchronized (listeners) {
			listeners.remove(l);
		}
	}

	/**
	 * Returns the removed listeners so a caller can register them again, for example on a newly
	 * loaded object for the same day.
	 */
	public List<TagesZeitBuchungChangeListener> removeAllTagesZeitBuchungChangeListeners() {
		final List<TagesZeitBuchungChangeListener> allChangeListeners = new ArrayList<TagesZeitBuchungChangeListener>(listeners);
		listeners.clear();

		return allChangeListeners;
	}

	/**
	 * Runs the notification later on the Swing event thread regardless of the calling thread.
	 * Listeners are copied under the lock and are skipped entirely when the person has been
	 * deleted by then.
	 */
	void fireChanged(final TagesZeitBuchungChangeListener.UpdateType type) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				ArrayList<TagesZeitBuchungChangeListener> copy;

				synchronized (listeners) {
					copy = new ArrayList<TagesZeitBuchungChangeListener>(listeners);
				}
				if (!getPerson_2().isDeleted()) {
					for (TagesZeitBuchungChangeListener l : copy) {
						l.update(Tageszeitbuchung.this, type);
					}
				}
			}
		});
	}

	public Duration getErfassteZeit() {
		return getDurationOrNull(ERFASSTE_ZEIT);
	}

	/**
	 * True when the day of week matches the location's first weekend day for this date; without a
	 * location the result is false.
	 */
	public boolean isSamstag() {
		if (getCalendar() == null) {
			return false;
		}

		if (getLocation() == null) {
			return false;
		}

		return (getCalendar().get(Calendar.DAY_OF_WEEK) == getLocation().getWochenendTag1(getDate()));
	}

	/**
	 * Lazily resolves the location valid for this day and keeps it; a person's location change
	 * later is not picked up by this object.
	 */
	public Location getLocation() {

		if (location == null) {
			location = getPerson_2().getLocationAtDate(getDate());
		}

		return location;
	}

	/**
	 * Creates the calendar from the stored date on the first call only.
	 */
	public Calendar getCalendar() {

		if (calendar == null) {
			calendar = Calendar.getInstance();
			calendar.setTime(getDate());
		}

		return calendar;
	}

	/**
	 * Same check as isSamstag against the location's second weekend day.
	 */
	public boolean isSonntag() {
		if (getCalendar() == null) {
			return false;
		}

		if (getLocation() == null) {
			return false;
		}

		return (getCalendar().get(Calendar.DAY_OF_WEEK) == getLocation().getWochenendTag2(getDate()));
	}

	/**
	 * The project lists go through filter, so once hours are fully booked on a past day only work
	 * packages with hour bookings are returned.
	 */
	public List<IAbstractBuchbareAPZuordnung> getPersonenZuordnungen() {
		return filter((List<IAbstractBuchbareAPZuordnung>)getObject(PERSONEN_ZUORDNUNGEN));
	}

	public List<VirtuellesArbeitspaket> getVirtuelleArbeitspakete() {
		return filter((List<VirtuellesArbeitspaket>)getObject(Tageszeitbuchung.VIRTUELLE_ARBEITSPAKETE));
	}


	public List<APZuordnungTeam> getTeamZuordnungen() {
		return filter((List<APZuordnungTeam>)getObject(Tageszeitbuchung.TEAM_ZUORDNUNGEN));
	}

	/**
	 * Delegates to the BalanceDay; without one there is no error text.
	 */
	public String getFehler() {
		if (getBalanceDay() == null) {
			return null;
		}


		return getBalanceDay().getFehler();
	}

	public Duration getSollZeitBrutto() {
		return getDuration(Tageszeitbuchung.SOLL_ZEIT_BRUTTO);
	}

	/**
	 * Returns null without a workcontract or when flexitime is off. Otherwise starts from
	 * angerechnete Zeit (zero if missing) minus Sollzeit, adds manual bookings without booking
	 * duty and subtracts the hours from XBalanceDayStundenkonto entries. Example: 9:00 counted,
	 * 8:00 target, 0:30 manual booking without duty, 60 Stundenkonto minutes gives 1:00 + 0:30 −
	 * 1:00 = 0:30.
	 */
	public Duration getSaldo() {
		if (getWorkcontract() == null || !getWorkcontract().getGleitzeitAktiv()) {
			return null;
		}

		Duration saldo = null;
		Duration sollTmp = null;
		Duration angerechnetTmp = null;

		angerechnetTmp = getAngerechneteZeit();
		if (angerechnetTmp == null) {
			angerechnetTmp = Duration.ZERO_DURATION;
		}


		angerechnetTmp = angerechnetTmp.minus(getSollZeit());

		//über die urlaube des tags gehen, falls einer ganztägig ist und einen saldo von null hat, wird der saldo dieses
		//tags null
		List<Urlaub> abwesenheitAnTag = getUrlaube();

		// Only without an UrlaubAusnahme: an absence that is not rejected, has saldo0 set and
		// covers the whole day makes the day's saldo null. Example: factor 1 and rating 100 give
		// 1*100/100 = 1, while factor 0.5 does not match.
		if (getUrlaubAusnahme() == null) {
			for (Urlaub urlaub : abwesenheitAnTag) {
				if (urlaub.getZustandEnum() != Zustand.ABGELEHNT) {
					IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
					if (abwesenheitsartAnTag.getSaldo0()) {
						if ((((double) (urlaub.getFaktor() * abwesenheitsartAnTag.getRating())) / 100 == 1)) {
							return null;
						}
					}
				}
			}
		}

		if (sollTmp == null
				&& angerechnetTmp != null) {
			saldo = angerechnetTmp;
		}

		if (sollTmp != null
				&& angerechnetTmp == null) {
			saldo = sollTmp.mult(-1);
		}

		if (sollTmp != null
				&& angerechnetTmp != null) {
			saldo = angerechnetTmp.minus(sollTmp);
		}

		//Buchungen ohne Buchungspflicht zählen
		Duration korrekturBuchungen = Duration.ZERO_DURATION;

		// Manual bookings without booking duty correct the saldo directly; getManuelleBuchung
		// counts only those with duty, so each booking affects exactly one of the two values.
		for (ManuelleBuchung buchung : getManuelleBuchungen()) {
			if (buchung != null) {
				if (!buchung.getBuchungspflicht()) {
					korrekturBuchungen = korrekturBuchungen.plus(buchung.getArbeitszeit());
				}
			}
		}

		if (saldo == null) {
			saldo = korrekturBuchungen;
		}
		else {
			saldo = saldo.plus(korrekturBuchungen);
		}

		//XBalanceDayStundenkonto
		BalanceDay balanceDay = getBalanceDay();
		// Stundenkonto entries are only read when a BalanceDay exists, and their minutes are
		// subtracted from the saldo.
		if (balanceDay != null) {
			List<XBalanceDayStundenkonto> list = getAllXBalanceDayStundenkonto();
			if (list.size() > 0)  {
				int minuten = 0;
				for (XBalanceDayStundenkonto stundenkonto : list) {
					minuten += stundenkonto.getMinuten();
				}
				Duration sk = new Duration(minuten);
				saldo = saldo.minus(sk);
			}
		}

		// This check happens after the whole calculation: a day without erfasste, angerechnete and
		// Brutto Sollzeit reports no saldo even if corrections were summed.
		if (getErfassteZeit() == null && getAngerechneteZeit() == null && getSollZeitBrutto() == null) {
			return null;
		}

		return saldo;
	}

	/**
	 * Returns null for a day without absences. For each absence that counts as Fehlzeit it adds
	 * Brutto Sollzeit times factor times rating / 100 minus angerechnete Zeit; for MEHRARBEIT the
	 * same amount is subtracted. Example: Brutto 8:00, factor 0.5, rating 100, 3:00 counted gives
	 * 4:00 − 3:00 = 1:00 Fehlzeit.
	 */
	public Duration getFehlzeit() {
		List<Urlaub> list = getUrlaube();

		if (list.size() == 0) {
			return null;
		}

		Duration fehlZeit = Duration.ZERO_DURATION;
		Duration sollZeitTmp = null;

		// With an UrlaubAusnahme the absences are skipped entirely and only the Stundenkonto part
		// below applies.
		if (getUrlaubAusnahme() == null) {
			for (Urlaub tag : list) {
				IAbwesenheitsartAnTag abw = tag.getAbwesenheitsartAnTag();
				Float rating = tag.getAbwesenheitsartAnTag().getRating();

				//entweder: IstFehlzeit
				if (abw.getIsFehlzeit()) {
					if (getSollZeitBrutto() != null) {
						sollZeitTmp = getSollZeitBrutto().mult(tag.getFaktor() * rating.floatValue() / 100.0);

						if (getAngerechneteZeit() != null) {
							// angerechnete Zeit is subtracted for every matching absence, so the
							// share is computed per absence against the whole day's counted time.
							sollZeitTmp = sollZeitTmp.minus(getAngerechneteZeit());
						}

						fehlZeit = fehlZeit.plus(sollZeitTmp);
					}
				}
				//oder: Mehrarbeit
				//Diese wird negativ gezählt.
				else if (abw.getJavaConstant() != null) {
					if (abw.getJavaConstant().equals(AbwesenheitsartAnTag.MEHRARBEIT)) {
						if (getSollZeitBrutto() != null) {
							sollZeitTmp = getSollZeitBrutto().mult(tag.getFaktor() * rating.floatValue() / 100.0);

							if (getAngerechneteZeit() != null) {
								sollZeitTmp = sollZeitTmp.minus(getAngerechneteZeit());
							}

							fehlZeit = fehlZeit.minus(sollZeitTmp);
						}
					}
				}
			}
		}


		// Stundenkonto minutes of the day lower the Fehlzeit the same way they lower the saldo in
		// getSaldo.
		BalanceDay balanceDay = getBalanceDay();
		if (balanceDay != null) {
			List<XBalanceDayStundenkonto> list2 = getAllXBalanceDayStundenkonto();
			if (list2.size() > 0)  {
				int minuten = 0;

				for (XBalanceDayStundenkonto stundenkonto : list2) {
					minuten += stundenkonto.getMinuten();
				}

				Duration sk = new Duration(minuten);
				fehlZeit = fehlZeit.minus(sk);
			}
		}

		// A result whose getMinutenAbsolut is zero or below is reported as null, so callers only
		// ever receive a positive Fehlzeit.
		if (fehlZeit.getMinutenAbsolut() == 0) {
			return null;
		}

		if (fehlZeit.getMinutenAbsolut() < 0) {
			return null;
		}

		return fehlZeit;
	}

	public Duration getNochZuVerbuchenStunden() {
		Duration duration = getDuration(NOCH_ZU_VERBUCHEN_STUNDEN);

		return duration;
	}

	/**
	 * Liefert das Ende des Arbeitstages. Auch dann, wenn es kein gehen zum kommen gibt.
	 * 		@return
	 * 			Das Datum, wenn ein Arbeitstag existiert<br>
	 * 			null, wenn kein Arbeitstag existiert
	 *
	 */
	public Date getEnde() {
		// Takes the last stamp in list order and needs at least two stamps, so a single stamp
		// yields a start but no end.
		List<TimeBooking> bookings = getAllTimeBookings();
		if (bookings.size() > 1) {
			return bookings.get(bookings.size() - 1).getStempelzeit();
		}
		return null;
	}

	/**
	 * Liefert den Start des Arbeitstages. Auch dann, wenn es das erste Gehen in der Liste ist, was theoretisch nicht vorkommen sollte.
	 * 		@return Das Datum, wenn ein Arbeitstag existiert<br>
	 * 			null, wenn kein Arbeitstag existiert
	 *
	 */
	public Date getStart() {
		// Takes the first stamp in list order; the list is sorted by time only after
		// zeitDatenChanged has run.
		List<TimeBooking> bookings = getAllTimeBookings();
		if (bookings.size() > 0) {
			return bookings.get(0).getStempelzeit();
		}
		return null;
	}

	/**
	 * Fügt das Objekt <code>toAdd</code> der übergebenen Liste <code>list</code> hinzu und feuert das Firechanged.
	 * Ist das Objekt bereits in der Liste vorhanden, wird nichts gemacht.
	 *
	 * @param list
	 * @param toAdd
	 * @param type
	 */
	private void addToList(List<? extends IAbstractPersistentEMPSObject> list, PersistentEMPSObject toAdd, UpdateType type) {
		// Duplicates are detected with contains, i.e. through the elements' equals; only an actual
		// insertion notifies listeners.
		if (!list.contains(toAdd)) {
			((List<PersistentEMPSObject>)list).add(toAdd);
			fireChanged(type);
		}
	}

	/**
	 * Removes every element with the given id, not only the first, skips null entries and fires a
	 * single notification if anything was removed.
	 */
	private boolean removeFromList(List<? extends PersistentEMPSObject> list, long id, UpdateType type) {
		boolean changed = false;

		for (Iterator<? extends PersistentEMPSObject> iterator = list.iterator(); iterator.hasNext();) {
			PersistentEMPSObject obj = iterator.next();

			if(obj != null && obj.getId() == id) {
				iterator.remove();
				changed = true;
			}
		}

		if(changed) {
			fireChanged(type);
		}

		return changed;
	}

	public void addXBalanceDayStundenkonto(XBalanceDayStundenkonto theObject) {
		addToList(getAllXBalanceDayStundenkonto(), theObject, UpdateType.DEFAULT);
	}

	/**
	 * Removes the object with the given id wherever this day holds it: lists, single references
	 * and project lists. Removing time-relevant items triggers zeitDatenChanged, and removing
	 * absences, workcontracts or exceptions also recomputes the three Sollzeit values from the
	 * person. The person itself is never removed.
	 */
	public void removeObject(long id) {
		boolean changed = false;
		boolean changedSollZeit = false;

		// person wird nicht gelöscht.
		if (id == getPerson_2().getId()) {
			return;
		}

		boolean removeFromList = removeFromList(getAllXBalanceDayStundenkonto(), id, UpdateType.DEFAULT);
		if (removeFromList) changed = true;

		removeFromList = removeFromList(getTagesMerkmalePerson(), id, UpdateType.DEFAULT);
		if (removeFromList) changed = true;

		removeFromList = removeFromList(getManuelleBuchungen(), id, UpdateType.DEFAULT);
		if (removeFromList) changed = true;

		removeFromList = removeFromList(getAllTimeBookings(), id, UpdateType.DEFAULT);
		if (removeFromList) changed = true;

		// The column lists are cleaned as well, because they are rebuilt only later in
		// zeitDatenChanged and may still contain the removed stamp until then.
		removeFromList = removeFromList(getAllTimeBookingKommen(), id, UpdateType.DEFAULT);
		if (removeFromList) changed = true;

		removeFromList = removeFromList(getAllTimeBookingGehen(), id, UpdateType.DEFAULT);
		if (removeFromList) changed = true;

		removeFromList = removeFromList(getUrlaube(), id, UpdateType.DEFAULT);
		if (removeFromList) {
			changed = true;
			changedSollZeit = true;
		}

		// zu verbuchende stunden upd
		for (Stundenbuchung s : new ArrayList<Stundenbuchung>(getStundenbuchungen())) {
			if (s.getId() == id) {
				gebuchtChanged(null, s);
			}
		}

		// Runs after the loop and removes any entries the loop did not find; at that point the
		// booking is usually gone already and nothing is fired.
		removeFromList(getStundenbuchungen(), id, UpdateType.BUCHUNGEN);

		if (getWorkcontract() != null) {
			if (getWorkcontract().getId() == id) {
				changed = true;
				changedSollZeit = true;
				getDataMap().remove(Tageszeitbuchung.WORKCONTRACT);
			}
		}

		if (getWorkcontractVerleih() != null) {
			if (getWorkcontractVerleih().getId() == id) {
				changed = true;
				changedSollZeit = true;
				getDataMap().remove(Tageszeitbuchung.WORKCONTRACT_VERLEIH);
			}
		}

		if (getBalanceMonth() != null) {
			if (getBalanceMonth().getId() == id) {
				changed = true;
				getDataMap().remove(Tageszeitbuchung.BALANCE_MONTH);
			}
		}

		if (getBalanceMonthVormonat() != null) {
			if (getBalanceMonthVormonat().getId() == id) {
				changed = true;
				getDataMap().remove(Tageszeitbuchung.BALANCE_MONTH_VORMONAT);
			}
		}

		if (getBalanceDay() != null) {
			if (getBalanceDay().getId() == id) {
				changed = true;
				getDataMap().remove(Tageszeitbuchung.BALANCE_DAY);
			}
		}

		if (getUrlaubAusnahme() != null) {
			if (getUrlaubAusnahme().getId() == id) {
				changed = true;
				changedSollZeit = true;
				getDataMap().remove(Tageszeitbuchung.URLAUB_AUSNAHME);
			}
		}

		if (getSollzeitAusnahme() != null) {
			if (getSollzeitAusnahme().getId() == id) {
				changed = true;
				changedSollZeit = true;
				getDataMap().remove(Tageszeitbuchung.SOLLZEIT_AUSNAHME);
			}
		}

		// Netto and Brutto differ in the first flag passed to getSollStunden; netto counts only
		// approved absences, while the value without Urlaub also passes planned, requested and
		// acknowledged states. A null map from the person stores null for the day.
		if (changedSollZeit) {
			Map<DateUtil, Duration> dailyModelDurationNetto = getPerson_2().getSollStunden(getDate(), getDate(), true, false, Arrays.asList(Zustand.GENEHMIGT));
			Map<DateUtil, Duration> dailyModelDurationBrutto = getPerson_2().getSollStunden(getDate(), getDate(), false, false, Arrays.asList(Zustand.GENEHMIGT));
			Map<DateUtil, Duration> dailyModelDurationOhneUrlaub = getPerson_2().getSollStunden(getDate(), getDate(), true, false, Arrays.asList(Zustand.GENEHMIGT, Zustand.BEANTRAGT, Zustand.GEPLANT, Zustand.ZURKENNTNIS));

			getDataMap().put(SOLL_ZEIT, dailyModelDurationNetto != null ? dailyModelDurationNetto.get(getDate()) : null);
			getDataMap().put(SOLL_ZEIT_BRUTTO, dailyModelDurationBrutto != null ? dailyModelDurationBrutto.get(getDate()): null);
			getDataMap().put(SOLL_ZEIT_OHNE_URLAUB, dailyModelDurationOhneUrlaub != null ? dailyModelDurationOhneUrlaub.get(getDate()): null);
		}

		// zeitDatenChanged runs before the notification, so listeners called later on the event
		// thread already see the rebuilt Kommen/Gehen columns.
		if (changed) {
			zeitDatenChanged();
		}

		if (changed || changedSollZeit) {
			fireChanged(UpdateType.DEFAULT);
		}

		// Projekt
		removeFromList((List)getObject(TEAM_ZUORDNUNGEN), id, UpdateType.PROJEKT);
		removeFromList((List)getObject(PERSONEN_ZUORDNUNGEN), id, UpdateType.PROJEKT);
		removeFromList((List)getObject(VIRTUELLE_ARBEITSPAKETE), id, UpdateType.PROJEKT);
	}

	/**
	 * Requires a stamp with a Buchungsart. It is added to the full list and directly to the
	 * matching column, then zeitDatenChanged sorts and rebuilds both columns from the full list.
	 */
	public void addTimeBooking(TimeBooking tb) {
		addToList(getAllTimeBookings(), tb, UpdateType.DEFAULT);

		if (TimeBookingUtil.isBuchungsart(tb.getBuchungsart().getJavaConstant(), 2)) {
			addToList(getAllTimeBookingKommen(), tb, UpdateType.DEFAULT);
		} else if (TimeBookingUtil.isBuchungsart(tb.getBuchungsart().getJavaConstant(), 3)) {
			addToList(getAllTimeBookingGehen(), tb, UpdateType.DEFAULT);
		}

		zeitDatenChanged();
	}

	public void addTagesMerkmal(XTagesMerkmalPerson theObject) {
		addToList(getTagesMerkmalePerson(), theObject, UpdateType.DEFAULT);
	}

	public BalanceMonth getBalanceMonth() {
		return (BalanceMonth) getObject(BALANCE_MONTH);
	}

	/**
	 * Replaces the stored month balance without notifying listeners or recalculating.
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
	 * Replaces the stamp with the same id in the full list and in both columns, then rebuilds the
	 * columns since a changed time or type can move the stamp to another position or column.
	 */
	public void changeTimebooking(TimeBooking tb) {
		changeInList(getAllTimeBookings(), tb, UpdateType.DEFAULT);
		changeInList(getAllTimeBookingKommen(), tb, UpdateType.DEFAULT);
		changeInList(getAllTimeBookingGehen(), tb, UpdateType.DEFAULT);

		zeitDatenChanged();
	}

	/**
	 * Orders stamps by Stempelzeit and, for equal times, by id, so repeated sorting gives a stable
	 * order for the column split.
	 */
	private void sortTimeBookings() {
		Collections.sort(getAllTimeBookings(), new Comparator<TimeBooking>() {
			@Override
			public int compare(final TimeBooking o1, final TimeBooking o2) {
				final DateUtil stempelzeit1 = o1.getStempelzeit();
				final DateUtil stempelzeit2 = o2.getStempelzeit();
				int result = stempelzeit1.compareTo(stempelzeit2);
				if(result == 0){
					result = (int)(o1.getId() - o2.getId());
				}
				return result;
			}
		});
	}

	/**
	 * Sortiert die Timebookings, teilt sie neu auf Kommen und Gehen auf und stößt die Aktualisierung der Zeitdaten an.
	 */
	public void zeitDatenChanged() {
		sortTimeBookings();
		this.timeBookingsKommen = new ArrayList<TimeBooking>();
		this.timeBookingsGehen = new ArrayList<TimeBooking>();
		makeKommenUndGehen(getAllTimeBookings(), this.timeBookingsKommen, this.timeBookingsGehen);
		listenerNotificator.submit(new ZeitdatenUpdater(this));

		listenerNotificator.submit(new NochZuVerbuchenUpdater(this));
	}

	/**
	 * Only submits the update job; the stored workcontract is not replaced by this call itself.
	 */
	public void changeWorkcontract(Workcontract workcontract) {
		listenerNotificator.submit(new WorkcontractUpdater(this, workcontract));
	}

	/**
	 * Stores the lock state that the person computes from the still-to-book and to-book hours; a
	 * null booking list is passed as an empty list.
	 */
	void updateGesperrt(List<Stundenbuchung> stundenbuchungenTmp) {
		final boolean gesperrt;
		if (stundenbuchungenTmp != null) {
			gesperrt = getPerson_2().isGesperrt(getNochZuVerbuchenStunden(), getZuverbuchendeStunden(), stundenbuchungenTmp);
		}

		else {
			gesperrt = getPerson_2().isGesperrt(getNochZuVerbuchenStunden(), getZuverbuchendeStunden(), Collections.<Stundenbuchung>emptyList());
		}

		getDataMap().put(GESPERRT, gesperrt);
	}

	/**
	 * Replaces every element whose id matches with the given object, leaving the position
	 * unchanged; a null object changes nothing, and listeners are notified once at most.
	 */
	private void changeInList(List<? extends PersistentEMPSObject> list, PersistentEMPSObject object, UpdateType type) {
		boolean changed = false;

		if(object != null) {
			for (int i = 0; i < list.size(); i++) {
				if(list.get(i) != null && list.get(i).getId() == object.getId()) {
					((List<PersistentEMPSObject>)list).set(i,object);
					changed = true;
				}
			}
		}

		if(changed) {
			fireChanged(type);
		}
	}

	/**
	 * The daily models are derived before zeitDatenChanged so the recalculation jobs already see
	 * the models of the new BalanceDay.
	 */
	public void changeBalanceDay(BalanceDay bd) {
		getDataMap().put(BALANCE_DAY, bd);
		updateDailymodels();
		zeitDatenChanged();
	}

	/**
	 * Inner-service model: BalanceDay first, otherwise the person's model for the date, which may
	 * be null. Field-service model: BalanceDay first, otherwise the workcontract's; without both,
	 * the previously stored value is kept.
	 */
	void updateDailymodels() {
		BalanceDay bd = getBalanceDay();

		// Die Tagesmodelle des BalanceDay haben Vorrang vor denen der Person bzw. des Arbeitsvertrags
		if (bd != null && bd.getDailymodelInnendienst() != null) {
			getDataMap().put(DAILYMODEL, bd.getDailymodelInnendienst());
		} else {
			getDataMap().put(DAILYMODEL, getPerson_2().getDailymodel(getDate()));
		}

		if (bd != null && bd.getDailymodelAussendienst() != null) {
			getDataMap().put(DAILYMODEL_AD, bd.getDailymodelAussendienst());
		} else if(getWorkcontract() != null) {
			getDataMap().put(DAILYMODEL_AD, getWorkcontract().getDailymodelAussendienst_2());
		}
	}

	/**
	 * Only stores the exception and triggers the recalculation; Sollzeit values are left as they
	 * are, unlike changeSollzeitAusnahme.
	 */
	public void changeUrlaubAusnahme(UrlaubAusnahme bd) {
		getDataMap().put(URLAUB_AUSNAHME, bd);
		zeitDatenChanged();
	}

	/**
	 * The exception is stored before the Sollzeit values are fetched from the person. Here the
	 * maps from getSollStunden are used without a null check, unlike in removeObject.
	 */
	public void changeSollzeitAusnahme(SollzeitAusnahme bd) {
		getDataMap().put(SOLLZEIT_AUSNAHME, bd);

		Map<DateUtil, Duration> dailyModelDurationNetto = getPerson_2().getSollStunden(getDate(), getDate(), true, false, Arrays.asList(Zustand.GENEHMIGT));
		Map<DateUtil, Duration> dailyModelDurationBrutto = getPerson_2().getSollStunden(getDate(), getDate(), false, false, Arrays.asList(Zustand.GENEHMIGT));
		Map<DateUtil, Duration> dailyModelDurationOhneUrlaub = getPerson_2().getSollStunden(getDate(), getDate(), true, false, Arrays.asList(Zustand.GENEHMIGT, Zustand.BEANTRAGT, Zustand.GEPLANT, Zustand.ZURKENNTNIS));

		getDataMap().put(SOLL_ZEIT, dailyModelDurationNetto.get(getDate()));
		getDataMap().put(SOLL_ZEIT_BRUTTO, dailyModelDurationBrutto.get(getDate()));
		getDataMap().put(SOLL_ZEIT_OHNE_URLAUB, dailyModelDurationOhneUrlaub.get(getDate()));
		zeitDatenChanged();
	}

	public void addManuelleBuchung(ManuelleBuchung mb) {
		addToList(getManuelleBuchungen(), mb, UpdateType.DEFAULT);
		zeitDatenChanged();
	}

	public void changeManuelleBuchung(ManuelleBuchung mb) {
		changeInList(getManuelleBuchungen(), mb, UpdateType.DEFAULT);
		zeitDatenChanged();
	}

	public void change(VirtuellesArbeitspaket vap) {
		changeInList(getVirtuelleArbeitspakete(), vap, UpdateType.PROJEKT);
	}

	public void addUrlaub(Urlaub ur){
		addToList(getUrlaube(), ur, UpdateType.DEFAULT);
		zeitDatenChanged();
	}

	/**
	 * Reads the raw list from the map rather than the filtered view, so the assignment is added to
	 * the stored list.
	 */
	public void add(APZuordnungTeam teamarbeitspaket) {
		addToList((List<APZuordnungTeam>)getObject(TEAM_ZUORDNUNGEN), teamarbeitspaket, UpdateType.PROJEKT);
	}

	public void add(APZuordnungPerson  personZuordnung) {
		addToList((List<APZuordnungPerson>)getObject(PERSONEN_ZUORDNUNGEN), personZuordnung, UpdateType.PROJEKT);
	}

	public void add(VirtuellesArbeitspaket virtuellesArbeitspaket) {
		addToList(getVirtuelleArbeitspakete(), virtuellesArbeitspaket, UpdateType.PROJEKT);
	}

	public void changeUrlaub(Urlaub ur){
		changeInList(getUrlaube(), ur, UpdateType.DEFAULT);
		zeitDatenChanged();

	}

	public void changeXBalanceDayStundenkonto(XBalanceDayStundenkonto x) {
		changeInList(getAllXBalanceDayStundenkonto(), x, UpdateType.DEFAULT);
		zeitDatenChanged();
	}

	/**
	 * Fügt <code>toAdd</code> den Stundenbuchungen hinzu, entfernt <code>toRemove</code> daraus und
	 * stößt die Neuberechnung der noch zu verbuchenden Stunden an.
	 *
	 * 	@param toAdd hinzuzufügende Buchung oder null
	 * 	@param toRemove zu entfernende Buchung oder null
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
	 * Built only for a day that is not in the future and has no positive hours left to book; it
	 * then holds the bookable objects of all hour bookings. In every other case the set stays
	 * empty and filter returns lists unchanged. The result is cached until updateToBeShownOnly.
	 */
	private synchronized Set<IAbstractBuchbar> getToBeShownOnly() {

		if (toBeShownOnly == null) {
			toBeShownOnly = new HashSet<IAbstractBuchbar>();

			if (!getDate().after(new Date()) && (getNochZuVerbuchenStunden() == null || !getNochZuVerbuchenStunden().greaterThan(Duration.ZERO_DURATION))) {
				for (Stundenbuchung stundenbuchung : getStundenbuchungen()) {
					if (stundenbuchung != null) {
						toBeShownOnly.add(stundenbuchung.getAbstractBuchbar());
					}
				}

			}

		}

		return toBeShownOnly;
	}

	/**
	 * With an empty set the original list itself is returned; otherwise a copy keeps only elements
	 * contained in the set, so changes to that copy do not reach the stored list.
	 */
	private <T extends IAbstractBuchbar> List<T> filter(final List<T> original) {

		if (getToBeShownOnly().isEmpty()) {
			return original;
		}

		final List<T> ret = new EfficientArrayList(original);
		ret.retainAll(getToBeShownOnly());
		return ret;
	}

	/**
	 * Drops the cache so the next filter call rebuilds it from the current bookings and hours.
	 */
	void updateToBeShownOnly() {
		toBeShownOnly = null;
	}

	/**
	 * Wenn es z.B. 2 Buchungen von Kommen gibt und nur eine von Gehen überspringt diese Methode den ganzen Tag!
	 * @return die Buchungspaare, oder null, wenn die Anzahl der Kommen- und Gehen-Buchungen abweicht
	 */
	public List<Buchungspaar> getBuchungspaerchen() {
		// Pairs the columns by index. Example: Kommen [8:00, null] and Gehen [12:00, 17:00] give
		// (8:00, 12:00) and (null, 17:00); a pair is field service if either stamp was made with
		// the field tool.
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
		else {
			return null;
		}
	}

	@Override
	public String toString() {
		return SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM).format(getDate());
	}

	public Dailymodel getDailyModel() {
		// Read with getEMPSObject instead of getObject, as set by updateDailymodels.
		return (Dailymodel) getEMPSObject(DAILYMODEL);
	}

	public IDailymodel getDailyModelAD() {
		return (IDailymodel) getEMPSObject(DAILYMODEL_AD);
	}

	/**
	 * Combines the field-service and inner-service checks: BEIDES from either returns at once,
	 * otherwise the Kommen and Gehen flags are joined. Example: field service KOMMEN and inner
	 * service GEHEN give BEIDES; neither gives null.
	 */
	public KERNZEITVERLETZUNG getKernzeitverletzung() {

		boolean kernezitverletzungKommen = false;
		boolean kernezitverletzungGehen = false;

		KERNZEITVERLETZUNG admKernzeitverletzung = getADMKernzeitverletzung();
		if (admKernzeitverletzung != null) {
			if (admKernzeitverletzung == KERNZEITVERLETZUNG.BEIDES) {
				return KERNZEITVERLETZUNG.BEIDES;
			} else if (admKernzeitverletzung == KERNZEITVERLETZUNG.KOMMEN) {
				kernezitverletzungKommen = true;
			} else if (admKernzeitverletzung == KERNZEITVERLETZUNG.GEHEN) {
				kernezitverletzungGehen = true;
			}
		}

		KERNZEITVERLETZUNG innenDienstKernzeitverletzung = getInnenDienstKernzeitverletzung();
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
	 * Looks only at field-tool stamps in list order: a core start before the first stamp's time is
	 * a Kommen violation, a core end after the last stamp's time a Gehen violation. Example: core
	 * 9:00–15:00 with stamps 9:30 and 16:00 gives KOMMEN.
	 */
	private KERNZEITVERLETZUNG getADMKernzeitverletzung() {
		boolean kernezeitverletzungKommen = false;
		boolean kernezeitverletzungGehen = false;

		final IDailymodel dailyModelAD = getDailyModelAD();
		if (dailyModelAD != null) {
			TimeUtil corestart = dailyModelAD.getCorestart();
			TimeUtil coreend = dailyModelAD.getCoreend();
			if (corestart != null || coreend != null) {
				List<TimeBooking> admTimeBookings = new ArrayList<TimeBooking>();
				List<TimeBooking> allTimeBookings = getAllTimeBookings();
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
	 * Same check against the inner-service model for stamps not made with the field tool; the
	 * Gehen side is checked only when the whole day is booked correctly, so an incomplete day
	 * reports at most a Kommen violation.
	 */
	private KERNZEITVERLETZUNG getInnenDienstKernzeitverletzung() {
		boolean kernezeitverletzungKommen = false;
		boolean kernezeitverletzungGehen = false;

		final IDailymodel dailyModel = getDailyModel();
		if (dailyModel != null) {
			TimeUtil corestart = dailyModel.getCorestart();
			TimeUtil coreend = dailyModel.getCoreend();
			if (corestart != null || coreend != null) {
				List<TimeBooking> innenTimeBookings = new ArrayList<TimeBooking>();
				List<TimeBooking> allTimeBookings = getAllTimeBookings();
				for (TimeBooking timeBooking : allTimeBookings) {
					if (!timeBooking.getAussendiensttool()) {
						innenTimeBookings.add(timeBooking);
					}
				}
				if (!innenTimeBookings.isEmpty()) {
					if (corestart != null && corestart.before(innenTimeBookings.get(0).getUhrzeit())) {
						kernezeitverletzungKommen = true;
					}
					if (TimeBookingUtil.isTagKorrektGebucht(getAllTimeBookings())) {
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
	 * Maps the two flags to BEIDES, KOMMEN or GEHEN and returns null when both are false.
	 */
	private KERNZEITVERLETZUNG kernzeitverletzungstyp(boolean kernezitverletzungKommen, boolean kernezitverletzungGehen) {
		if (kernezitverletzungKommen && kernezitverletzungGehen) {
			return KERNZEITVERLETZUNG.BEIDES;
		} else if (kernezitverletzungKommen) {
			return KERNZEITVERLETZUNG.KOMMEN;
		} else if (kernezitverletzungGehen) {
			return KERNZEITVERLETZUNG.GEHEN;
		}

		return null;
	}

	/**
	 * Identity comparison, while hashCode combines person and date; two objects for the same
	 * person and day are therefore distinct in sets and lists.
	 */
	@Override
	public boolean equals(Object obj) {
		return obj == this;
	}

	@Override
	public int hashCode() {
		return getPerson_2().hashCode() + getDate().hashCode();
	}

	/**
	 * Gibt Sollstunden abzüglich von Urlaub geteilt durch die Tagessollstunden zurück, vermindert um den Feiertagsanteil.
	 * @return Anteil eines ganzen Tages.
	 */
	public double getArbeitstag() {
		Duration sollStunden = getSollZeitOhneUrlaub();
		Duration sollAusSchichtplan = getSollZeitBrutto();

		if (sollStunden == null || sollStunden.equals(Duration.ZERO_DURATION)) {
			return 0;
		}

		if (sollAusSchichtplan == null || sollAusSchichtplan.equals(Duration.ZERO_DURATION)) {
			return 0;
		}
		double div = sollStunden.div(sollAusSchichtplan);

		double feiertagsanteil = 0;
		XBankholidayLocation feiertag = getFeiertag();
		if (feiertag != null) {
			feiertagsanteil = feiertag.getValuation();
		}

		double arbeitstag = div - feiertagsanteil;

		return arbeitstag;
	}

	/**
	 * SCHWER for incorrect booking, Sollzeit without counted time or counted time despite a
	 * full-day absence; otherwise LEICHT for counted time above the daily maximum, positive time
	 * below the minimum, duplicate stamps or a core-time violation; otherwise KEIN. Example: 2:00
	 * counted against a 3:00 minimum is LEICHT, 0:00 counted is not checked against the minimum.
	 */
	public FEHLERART getFehlerart() {
		boolean angerechneteZeitTrotzGanztaegigerUrlaub = isAngerechneteZeitTrotzGanztaegigerUrlaub();
		boolean fehlBuchung = !isTagKorrektGebucht();
		boolean sollzeitOhneAngerechneteZeit = isSollzeitOhneAngerechneteZeit() && !fehlBuchung;
		boolean kernzeitverletzung = getKernzeitverletzung() != null;
		boolean notEmptyDoppelteBuchungen = false;
		Collection<TimeBooking> doppeltBuchungen = getDoppeltBuchungen();
		if (doppeltBuchungen != null) {
			notEmptyDoppelteBuchungen = doppeltBuchungen.size() > 0;
		}

		boolean arbeitszeitRandzeitFehler = false;
		Dailymodel dailyModel = getDailyModel();
		if (dailyModel != null) {
			Duration maxWorkingtimeDuration = dailyModel.getMaxWorkingtimeDuration();
			if (maxWorkingtimeDuration != null) {
				if (getAngerechneteZeit() != null && getAngerechneteZeit().greaterThan(maxWorkingtimeDuration)) {
					arbeitszeitRandzeitFehler = true;
				}
			}

			Duration minWorkingtimeDuration = dailyModel.getMinWorkingtimeDuration();
			if (minWorkingtimeDuration != null) {
				if (getAngerechneteZeit() != null && getAngerechneteZeit().getTimeValue() > 0 && getAngerechneteZeit().lessThan(minWorkingtimeDuration)) {
					arbeitszeitRandzeitFehler = true;
				}
			}
		}

		if (sollzeitOhneAngerechneteZeit || fehlBuchung || angerechneteZeitTrotzGanztaegigerUrlaub) {
			return FEHLERART.SCHWER;
		} else if (arbeitszeitRandzeitFehler || notEmptyDoppelteBuchungen || kernzeitverletzung) {
			return FEHLERART.LEICHT;
		}

		return FEHLERART.KEIN;
	}

	/**
	 * Builds the remark text: holiday name, Sollzeit exception, day features, manual booking
	 * notes, today's stamps of types 1 and 4, and the BalanceDay description. Returns null when
	 * nothing was added.
	 */
	public static String getBemerkung(Tageszeitbuchung tzb, Translator dict) {
		String bemerkung = "";

		//Feiertag wird immer angezeigt
		if (tzb.getFeiertag() != null) {
			bemerkung += tzb.getFeiertag().getBankHoliday().getName();
		}

		SollzeitAusnahme sollzeitAusnahme = tzb.getSollzeitAusnahme();
		if (sollzeitAusnahme != null) {
			// Parts are joined with ", " only when text already exists, so the result does not
			// start with a separator.
			if (!bemerkung.isEmpty()) {
				bemerkung = bemerkung + ", ";
			}
			bemerkung += dict.translate("Sollzeitausnahme");
			if (sollzeitAusnahme.getBemerkung() != null) {
				bemerkung += ": " + sollzeitAusnahme.getBemerkung();
			}
		}

		List<XTagesMerkmalPerson> tagesMerkmalePerson = tzb.getTagesMerkmalePerson();
		if (tagesMerkmalePerson != null && !tagesMerkmalePerson.isEmpty()) {
			String tagesmerkmalString = "";
			for (XTagesMerkmalPerson xTagesMerkmalPerson : tagesMerkmalePerson) {
				tagesmerkmalString += ", " + xTagesMerkmalPerson.getTagesMerkmal().getName();
			}
			if (!bemerkung.isEmpty()) {
				bemerkung += ", ";
			}
			// The feature names are collected each with a leading ", "; replaceFirst drops the
			// first one. Example: A and B give ", A, B", which becomes "A, B".
			bemerkung += tagesmerkmalString.replaceFirst(", ", "");
		}

		if (tzb.getManuelleBuchungen().size() > 0) {
				for (ManuelleBuchung buchung : tzb.getManuelleBuchungen()) {
					if (buchung.getBemerkung() != null) {
						// Notes of manual bookings get a bullet and an HTML line break and are
						// appended without a comma.
						bemerkung = bemerkung + "\u25CF " + buchung.getBemerkung() + "<br>";
					}
				}
		}

		// Both dates are cut to midnight so the comparison below only checks whether the day is
		// the server's current day.
		DateUtil du = new DateUtil(tzb.getPerson_2().getServerDate());
		du.makeOnlyDate();

		long heute = du.getTime();

		DateUtil date = new DateUtil(tzb.getDate());
		date.makeOnlyDate();
		long time = date.getTime();

		//Gebuchte Abstempelgruende und Pausen werden nur fuer den heutigen Tag angezeigt
		if (time == heute) {
			String buchungen = "";
			for (TimeBooking tb : tzb.getAllTimeBookings()) {
				if (isBuchungsart(tb.getBuchungsart(), 1) || isBuchungsart(tb.getBuchungsart(), 4)) {
					buchungen += ", " + tb.getBuchungsart().getName();
				}
			}
			// Appended after the first separator is dropped and without a separator before it, so
			// it follows directly on the previous text.
			bemerkung += buchungen.replaceFirst(", ", "");
		}

		if (tzb.getBalanceDay() != null) {
			if (tzb.getBalanceDay().getBeschreibung() != null) {
				bemerkung += ", " + tzb.getBalanceDay().getBeschreibung();
			}
		}

		if (bemerkung.isEmpty()) {
			return null;
		}

		return bemerkung;
	}

	/**
	 * Uses the day's first absence unless an UrlaubAusnahme exists, and returns its short text
	 * only when angerechnete Zeit is set; otherwise the result is an empty string, never null.
	 */
	public static String getUrlaube(Tageszeitbuchung tzb, Translator dict) {

		Urlaub urlaub = null;
		if (tzb.getUrlaubAusnahme() == null) {
			urlaub = tzb.getUrlaub();
		}

		String urlaubsStringKurz = getUrlaubsStringKurz(tzb, urlaub, false, dict);
		String result = "";

		if (result.length() == 0 && urlaubsStringKurz != null && tzb.getAngerechneteZeit() != null) {
			result += urlaubsStringKurz;
		} else if (urlaubsStringKurz != null && tzb.getAngerechneteZeit() != null) {
			result += ", " + urlaubsStringKurz;
		}

		return result;
	}

	/**
	 * Returns null without an absence, or when the absence type has no booking duty and the Brutto
	 * Sollzeit is missing or zero. Otherwise the name in the user's language, optionally with its
	 * state, plus a share note when factor times rating / 100 is below 1; factor 0.5 and rating
	 * 100 add "Anteilig" with 0.5.
	 */
	private static String getUrlaubsStringKurz(Tageszeitbuchung tzb, Urlaub urlaub, boolean mitZustand, Translator dict) {
		if (urlaub == null) {
			return null;
		}

		if (!urlaub.getAbwesenheitsartAnTag().getBuchungspflicht()
			&& (tzb.getSollZeitBrutto() == null || tzb.getSollZeitBrutto().equals(Duration.ZERO_DURATION))) {
			return null;
		}

		String urlaubsString = urlaub.getAbwesenheitsartAnTag().getNameOfFreiTexteObject(getSprache(tzb));
		if (urlaub.getAbwesenheitsartAnTag().getBeantragungspflichtig() && mitZustand) {
			urlaubsString += getZustand(urlaub);
		}

		if (((double) (urlaub.getFaktor() * urlaub.getAbwesenheitsartAnTag().getRating())) / 100 < 1) {
			urlaubsString += ", " + dict.translate("Anteilig")
						  + ": " + FormatUtils.DECIMAL_MIT_NKS.format(urlaub.getFaktor() * urlaub.getAbwesenheitsartAnTag().getRating() / 100.0);
		}

		return urlaubsString;
	}

	private static ISprachen getSprache(Tageszeitbuchung tzb) {
		// The language is that of the user logged on to the person's object store, not of the
		// person this day belongs to.
		DataServer dataServer = DataServer.getInstance(tzb.getPerson_2().getObjectStore());
		return dataServer.getLoggedOnUser().getSprache();
	}

	private static String getZustand(Urlaub urlaub) {
		return " (" + urlaub.getZustandAsString() + ")";
	}

	/**
	 * Compares the booking type's constant with the given number through IntUtils.equals.
	 */
	private static boolean isBuchungsart(Buchungsart art, int javaConstant) {
		return IntUtils.equals(art.getJavaConstant(), Integer.valueOf(javaConstant));
	}
}
