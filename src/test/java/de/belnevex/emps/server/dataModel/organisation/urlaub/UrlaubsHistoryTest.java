/*
 * Checks the leave account of one year against a person, location and leave list built by hand in
 * this class's fields, with no database behind them. Each test adds absences through abwesenheit
 * or urlaub, sets heute, geburtstag, berechnungsTyp or konfig, and then builds a Historie. The
 * Historie constructor registers the account in historien, so the person's getUrlaubsHistory finds
 * it by year. The account reaches the calendar through getPerson_2, where getSollStunden and
 * getArbeitstage count Monday to Friday as eight-hour working days. JUnit makes a new instance for
 * each test, so no test sees another test's leave or accounts.
 */
package de.belnevex.emps.server.dataModel.organisation.urlaub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.stream.Collectors;

import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.adm_base.bean.IUrlaub.StornoZustand;
import de.belnevex.adm_base.bean.IUrlaub.Zustand;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.orga.action.kalender.ActionUrlaubEintragen;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XBankholidayLocation;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A person's leave account for one year (UrlaubsHistory on the server), which the leave overview,
 * the leave requests and the year-end job show and use: days taken are the valid leave days from
 * 1 January to today; leave uses the days carried over from last year first; before the deadline
 * for the carried-over days only as many of them count as working days are left, and from the
 * deadline on what was not used of them lapses; the days still to plan take off what is taken,
 * approved and planned, each from the carried-over days first; next year's carry-over is what the
 * year's entitlement left after its valid leave; with a location's leave model the year's days
 * follow the person's age. The person's calendar (Monday to Friday, 8 hours)
 * and leave are held in fields here.
 */
class UrlaubsHistoryTest {

	/**
	 * Checked in the German locale and the time zone Europe/Berlin (days of zones whose clocks change at
	 * midnight or that skipped a day would shift); both are restored afterwards.
	 */
	private static Locale localeVorher, anzeigeVorher, formatVorher;
	private static TimeZone zoneVorher;

	/**
	 * Runs once before all tests and saves the old defaults first. Locale.setDefault(Locale) also
	 * overwrites the DISPLAY and FORMAT defaults, so each category has to be kept on its own to be
	 * restored later.
	 */
	@BeforeAll
	static void festeEinstellungen() {
		localeVorher = Locale.getDefault();
		anzeigeVorher = Locale.getDefault(Locale.Category.DISPLAY);
		formatVorher = Locale.getDefault(Locale.Category.FORMAT);
		Locale.setDefault(Locale.GERMANY);
		// Comes after setDefault so that DateUtil works from the German locale;
		// einstellungenZurueck calls it again after restoring the old locale.
		DateUtil.updateLocale();
		zoneVorher = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
	}

	@AfterAll
	static void einstellungenZurueck() {
		// The plain setDefault runs first because it resets every category; the saved DISPLAY and
		// FORMAT values are then put back over it.
		Locale.setDefault(localeVorher);
		Locale.setDefault(Locale.Category.DISPLAY, anzeigeVorher);
		Locale.setDefault(Locale.Category.FORMAT, formatVorher);
		DateUtil.updateLocale();
		TimeZone.setDefault(zoneVorher);
	}

	private static final int JAHR = 2024;

	/**
	 * Every Historie and leave model returns this field from getServerDate on each call. Moving it
	 * therefore changes the results of accounts that were already built, as soon as they are next
	 * asked.
	 */
	private DateUtil heute = new DateUtil(2024, 5, 15);
	/**
	 * Starts as null, so a leave model by age finds no birthday until a test sets one.
	 */
	private DateUtil geburtstag;
	private final List<Urlaub> urlaube = new ArrayList<>();
	/**
	 * Accounts by year; a later Historie for the same year replaces the earlier one in what the
	 * person returns.
	 */
	private final Map<Integer, UrlaubsHistory> historien = new HashMap<>();
	/**
	 * Configuration switches by name; any name that is not put here reads as false.
	 */
	private final Map<String, Boolean> konfig = new HashMap<>();
	/**
	 * Read through the leave models on each call, so a test can set it after calling regelung and
	 * it still takes effect.
	 */
	private int berechnungsTyp = Urlaubsregelung.JAHR;

	private final ObjectStore store = TestObjectStore.serverWithoutDatabase();

	/**
	 * Every getKonfig answers a Konfiguration whose getBool is captured from konfig in wert at the
	 * time of the call, whatever defaultValue is. A later change to konfig needs a new getKonfig
	 * call.
	 */
	private final DataServer dataServer = new DataServer(store) {
		@Override
		public Konfiguration getKonfig(String name, Object... defaultValue) {
			boolean wert = konfig.getOrDefault(name, false);
			return new Konfiguration() {
				@Override
				public Boolean getBool() {
					return wert;
				}
			};
		}
	};

	/**
	 * Uses the default time zone, which is set to Europe/Berlin above. Saturday and Sunday are the
	 * only days off; no holidays are counted.
	 */
	private static boolean istArbeitstag(Date datum) {
		Calendar c = Calendar.getInstance();
		c.setTime(datum);
		int tag = c.get(Calendar.DAY_OF_WEEK);
		return tag != Calendar.SATURDAY && tag != Calendar.SUNDAY;
	}

	/**
	 * The only location, returned for every date; it answers null for every date's bank-holiday
	 * location.
	 */
	private final Location standort = new Location() {
		@Override
		public XBankholidayLocation getXBankholidayLocation(DateUtil date) {
			return null;
		}
	};

	private final Person person = new Person() {
		@Override
		public ObjectStore getObjectStore() {
			return store;
		}

		@Override
		public UrlaubAusnahme getUrlaubAusnahme(DateUtil date) {
			return null;
		}

		@Override
		public Location getLocationAtDate(DateUtil date) {
			return standort;
		}

		@Override
		public Map<DateUtil, Duration> getSollStunden(DateUtil von, DateUtil bis, boolean netto, boolean neuRechnen,
				List<Zustand> zustaende, boolean ignoriereAusnahme) {
			Map<DateUtil, Duration> ret = new HashMap<>();
			// Ignores netto, neuRechnen, zustaende and ignoriereAusnahme. Every date that getDates
			// yields gets 8 hours from Monday to Friday and zero otherwise, so a full
			// Monday-to-Sunday week sums to 40 hours.
			DateUtil.getDates(von, bis).forEach(d -> ret.put(d, istArbeitstag(d) ? new Duration(8, 0) : Duration.ZERO_DURATION));
			return ret;
		}

		@Override
		public DateUtil getPrivateBirthday() {
			return geburtstag;
		}

		@Override
		public double getArbeitstage(DateUtil von, DateUtil bis) {
			// Counts the Monday-to-Friday dates as whole days; the long count is widened to
			// double, so half days never arise here.
			return DateUtil.getDates(von, bis).stream().filter(UrlaubsHistoryTest::istArbeitstag).count();
		}

		@Override
		public List<Urlaub> getUrlaube(DateUtil datum) {
			return getUrlaube(datum, datum);
		}

		@Override
		public List<Urlaub> getUrlaube(Date von, Date bis) {
			// Keeps each absence that overlaps the range, meaning it neither ends before von nor
			// starts after bis. A single date therefore matches every absence covering it.
			// Absences of every kind and state are returned, so the account itself has to filter
			// out sick days, rejected leave and cancelled leave.
			return urlaube.stream().filter(u -> !u.getDatumBis().beforeDate(von) && !u.getDatumVon().afterDate(bis)).collect(Collectors.toList());
		}

		@Override
		public List<Urlaub> getUrlaubeForYear(int year) {
			// Assigns an absence to the year it starts in, so leave running over New Year belongs
			// only to the earlier year.
			return urlaube.stream().filter(u -> u.getDatumVon().getYear() == year).collect(Collectors.toList());
		}

		@Override
		public UrlaubsHistory getUrlaubsHistory(int year) {
			// Null for any year with no Historie built yet.
			return historien.get(year);
		}

		@Override
		public UrlaubsHistory createAndGetUrlaubsHistory(int year) {
			// The new account has no days, carry-over or deadline. Its constructor already
			// registers it, so the put below stores the same object a second time.
			Historie neu = new Historie(year, null, null, null);
			historien.put(year, neu);
			return neu;
		}
	};

	/** The leave account of one year, with its stored fields held here. */
	private class Historie extends UrlaubsHistory {
		/**
		 * The overridden getters and setters read and write these stored values. Tests assign them
		 * directly to change an account after building it, and the change is seen on the next
		 * call.
		 */
		final int jahr;
		Double tage;
		Double resturlaub;
		DateUtil genommenBis;
		Urlaubsregelung regelung;

		Historie(int jahr, Double tage, Double resturlaub, DateUtil genommenBis) {
			this.jahr = jahr;
			this.tage = tage;
			this.resturlaub = resturlaub;
			this.genommenBis = genommenBis;
			// Registering here lets any code that looks up accounts through the person find this
			// one.
			historien.put(jahr, this);
		}

		@Override
		protected boolean isServer() {
			return true;
		}

		@Override
		public ObjectStore getObjectStore() {
			return store;
		}

		@Override
		public DataServer getDataServer() {
			return dataServer;
		}

		@Override
		public DateUtil getServerDate() {
			return heute;
		}

		@Override
		public Person getPerson_2() {
			return person;
		}

		@Override
		public Urlaubsregelung getUrlaubstagregelung() {
			return regelung;
		}

		@Override
		public int getJahr() {
			return jahr;
		}

		@Override
		public Double getUrlaubstageFuerJahr() {
			// With a leave model the base class computes the days and the stored tage is ignored.
			// For example, the first test stores 99 days and never sees them.
			return regelung != null ? super.getUrlaubstageFuerJahr() : tage;
		}

		@Override
		public void setUrlaubstageFuerJahr(Double urlaubstageFuerJahr) {
			tage = urlaubstageFuerJahr;
		}

		@Override
		public Double getResturlaubAusVorjahr() {
			return resturlaub;
		}

		@Override
		public void setResturlaubAusVorjahr(Double resturlaubAusVorjahr) {
			resturlaub = resturlaubAusVorjahr;
		}

		@Override
		public DateUtil getResturlaubGenommenBis() {
			return genommenBis;
		}

		@Override
		public void setResturlaubGenommenBis(Date resturlaubGenommenBis) {
			genommenBis = new DateUtil(resturlaubGenommenBis);
		}

		/** Only an import of an HR system fills the stored days open and still to plan. */
		@Override
		public Double getUrlaubstagePlanbar() {
			return null;
		}

		@Override
		public Double getUrlaubstageOffen() {
			return null;
		}
	}

	/**
	 * Shared kinds of absence; each answers only its java constant and a rating of 100.
	 */
	private static final AbwesenheitsartAnTag URLAUB = art(IAbwesenheitsartAnTag.URLAUB);
	private static final AbwesenheitsartAnTag KRANK = art(IAbwesenheitsartAnTag.KRANK);

	/**
	 * All other methods of the anonymous subclass keep the behaviour of the base class.
	 */
	private static AbwesenheitsartAnTag art(Integer javaConstant) {
		return new AbwesenheitsartAnTag() {
			@Override
			public Integer getJavaConstant() {
				return javaConstant;
			}

			@Override
			public float getRating() {
				return 100f;
			}
		};
	}

	/**
	 * The new absence is visible at once, even to accounts already built, because the person
	 * filters urlaube on each call. zustand and storno must not be null, since their names are
	 * taken.
	 */
	private void abwesenheit(AbwesenheitsartAnTag art, DateUtil von, DateUtil bis, double faktor, Zustand zustand, StornoZustand storno) {
		urlaube.add(new Urlaub() {
			@Override
			protected boolean isServer() {
				return true;
			}

			@Override
			public Person getPerson_2() {
				return person;
			}

			@Override
			public AbwesenheitsartAnTag getAbwesenheitsartAnTag() {
				return art;
			}

			@Override
			public DateUtil getDatumVon() {
				return von;
			}

			@Override
			public DateUtil getDatumBis() {
				return bis;
			}

			@Override
			public double getFaktor() {
				return faktor;
			}

			@Override
			public String getZustand() {
				return zustand.name();
			}

			@Override
			public String getStornoZustand() {
				return storno.name();
			}
		});
	}

	private void urlaub(DateUtil von, DateUtil bis, Zustand zustand) {
		// Whole-day leave that nobody cancelled.
		abwesenheit(URLAUB, von, bis, 1.0, zustand, StornoZustand.KEIN);
	}

	private static DateUtil tag(int monat, int tag) {
		return new DateUtil(JAHR, monat, tag);
	}

	/** A location's leave model by age ("jahresbezogen") with bands from an age (included) to an age (not included). */
	private Urlaubsregelung regelung(Object... baender) {
		// Reads the arguments in triples of age from, age to and days. The ages must be Integer
		// and the days Double, or the casts fail, and an incomplete last triple ends in an index
		// error. The bands keep their argument order, which matters where bands overlap.
		List<Urlaubstagregelung> regeln = new ArrayList<>();
		for (int i = 0; i < baender.length; i += 3) {
			int von = (int) baender[i];
			int bis = (int) baender[i + 1];
			double tage = (double) baender[i + 2];
			regeln.add(new Urlaubstagregelung() {
				@Override
				public Integer getAlterVon() {
					return von;
				}

				@Override
				public Integer getAlterBis() {
					return bis;
				}

				@Override
				public Double getUrlaubstage() {
					return tage;
				}
			});
		}
		// The model reads heute and berechnungsTyp on each call, not when it is built.
		return new Urlaubsregelung() {
			@Override
			public DateUtil getServerDate() {
				return heute;
			}

			@Override
			public int getBerechnungsTyp() {
				return berechnungsTyp;
			}

			@Override
			public List<Urlaubstagregelung> getRegelungen() {
				return regeln;
			}
		};
	}

	@Test
	void withALeaveModelTheYearsDaysComeFromTheFirstAgeBandThatFitsTheAgeInTheCurrentYear() {
		// The stored 99 days are never used once a model is set, but the 3 carried-over days still
		// add to the total.
		Historie historie = new Historie(JAHR, 99.0, 3.0, null);
		historie.regelung = regelung(18, 30, 26.0, 30, 50, 28.0, 50, 120, 30.0);

		// no birthday, no days
		assertNull(historie.getUrlaubstageFuerJahr());
		// turns 30 only at the end of the year, but counts as 30 all year
		geburtstag = new DateUtil(1994, 12, 31);
		// The 30-to-50 band includes 30, so 28 days rather than 26; the carry-over then gives 28 +
		// 3 = 31.
		assertEquals(28.0, historie.getUrlaubstageFuerJahr());
		// with the carried-over days
		assertEquals(31.0, historie.getGesamtUrlaubTageForYear());
		geburtstag = new DateUtil(1995, 1, 1);
		// Born one day later, the person is only 29 in this year, which falls in the first band:
		// 26 days.
		assertEquals(26.0, historie.getUrlaubstageFuerJahr());
		geburtstag = new DateUtil(1974, 2, 1);
		// The age is 50 in this year, which is the lower bound of the last band, so 30 days.
		assertEquals(30.0, historie.getUrlaubstageFuerJahr());
		// no band for 17
		geburtstag = new DateUtil(2007, 6, 1);
		assertEquals(0.0, historie.getUrlaubstageFuerJahr());

		// The bands overlap. Age 44 fits both and the first band listed wins with 29; age 64 fits
		// only the second band, which gives 27.
		historie.regelung = regelung(40, 60, 29.0, 18, 120, 27.0);
		geburtstag = new DateUtil(1980, 3, 3);
		assertEquals(29.0, historie.getUrlaubstageFuerJahr());
		geburtstag = new DateUtil(1960, 3, 3);
		assertEquals(27.0, historie.getUrlaubstageFuerJahr());
	}

	@Test
	void byMonthTheYearsDaysBlendTheBandOfTheNewAgeAndTheBandOfTheAgeBefore() {
		Historie historie = new Historie(JAHR, 99.0, 3.0, null);
		historie.regelung = regelung(18, 30, 26.0, 30, 50, 28.0);
		// Switches the model to blending by month; setting it after regelung is enough because the
		// model reads it when the days are computed.
		berechnungsTyp = Urlaubsregelung.MONAT;
		// turns 30 in April: 28 * 4/12 + 26 * 8/12 = 26.67, whole days
		geburtstag = new DateUtil(1994, 4, 10);
		// The blended 26.67 comes out as whole days, 27.
		assertEquals(27.0, historie.getUrlaubstageFuerJahr());
	}

	@Test
	void daysTakenAreTheValidLeaveDaysUpToTodayAndUseTheCarriedOverDaysFirst() {
		urlaub(tag(2, 5), tag(2, 9), Zustand.GENEHMIGT); // Monday to Friday: 5
		abwesenheit(URLAUB, tag(3, 11), tag(3, 11), 0.5, Zustand.GENEHMIGT, StornoZustand.KEIN); // 0.5
		urlaub(tag(4, 2), tag(4, 3), Zustand.ABGELEHNT); // rejected
		abwesenheit(URLAUB, tag(4, 8), tag(4, 8), 1.0, Zustand.GENEHMIGT, StornoZustand.GENEHMIGT); // cancelled
		abwesenheit(KRANK, tag(3, 4), tag(3, 5), 1.0, Zustand.GENEHMIGT, StornoZustand.KEIN); // not leave
		urlaub(tag(5, 13), tag(5, 17), Zustand.GENEHMIGT); // Monday to Wednesday 15th (today): 3

		// 4 days carried over against 8.5 taken: the carry-over is used up first, so 4.0 of the
		// taken days count against it.
		Historie historie = new Historie(JAHR, 30.0, 4.0, null);
		// 5 + 0.5 + 3; the rejected, cancelled and sick days and the two leave days after today
		// are left out.
		assertEquals(8.5, historie.getUrlaubstageGenommen());
		assertEquals(4.0, historie.getResturlaubGenommenBisHeute());
		// 30 + 4 - 8.5
		assertEquals(25.5, historie.getResturlaub());

		// With 12 days carried over, all 8.5 taken days come from the carry-over.
		assertEquals(8.5, new Historie(JAHR, 30.0, 12.0, null).getResturlaubGenommenBisHeute());
		// a year not yet begun has nothing taken
		assertEquals(0.0, new Historie(JAHR + 1, 30.0, null, null).getUrlaubstageGenommen());
	}

	@Test
	void fromTheDeadlineOnTheUnusedCarriedOverDaysLapse() {
		urlaub(tag(2, 5), tag(2, 7), Zustand.GENEHMIGT); // 3 before the deadline
		urlaub(tag(4, 15), tag(4, 16), Zustand.GENEHMIGT); // 2 after it

		// Today now falls before the deadline at the end of March.
		heute = tag(3, 28);
		Historie vorDerFrist = new Historie(JAHR, 30.0, 5.0, tag(3, 31));
		assertEquals(0.0, vorDerFrist.getResturlaubVerfallen());
		// Nothing has lapsed yet: 30 + 5 - 3 taken = 32, and the two later days are not taken yet.
		assertEquals(32.0, vorDerFrist.getResturlaub());

		heute = tag(5, 15);
		Historie nachDerFrist = new Historie(JAHR, 30.0, 5.0, tag(3, 31));
		// 5 days carried over, of which 3 were used before the deadline, so 2 lapse.
		assertEquals(2.0, nachDerFrist.getResturlaubVerfallen());
		// 30 + 5 - 5 taken - 2 lapsed: the leave after the deadline came from this year's days
		assertEquals(28.0, nachDerFrist.getResturlaub());
		// The entitlement of 35 less the 2 lapsed days gives 33 for both values.
		assertEquals(33.0, nachDerFrist.getUrlaubsAnspruch2());
		assertEquals(33.0, nachDerFrist.getUrlaubSumme());

		// without a deadline nothing lapses
		Historie ohneFrist = new Historie(JAHR, 30.0, 5.0, null);
		assertEquals(0.0, ohneFrist.getResturlaubVerfallen());
		// 30 + 5 - 5 taken = 30; the 2 unused carried-over days stay available.
		assertEquals(30.0, ohneFrist.getResturlaub());
	}

	@Test
	void beforeTheDeadlineTheCarriedOverDaysCountOnlyAsFarAsWorkingDaysAreLeft() {
		// A Monday; the carried-over days can only be used on the working days up to and including
		// the Friday deadline.
		heute = tag(6, 24);
		// Monday 24th to Friday 28th: five working days left
		assertEquals(35.0, new Historie(JAHR, 30.0, 8.0, tag(6, 28)).getUrlaubsAnspruch());
		// The 4 carried-over days fit into the 5 working days, so 30 + 4 = 34.
		assertEquals(34.0, new Historie(JAHR, 30.0, 4.0, tag(6, 28)).getUrlaubsAnspruch());
		// No deadline means no cap: 30 + 8 = 38.
		assertEquals(38.0, new Historie(JAHR, 30.0, 8.0, null).getUrlaubsAnspruch());

		heute = tag(7, 1);
		// After the deadline the 8 carried-over days no longer count, leaving 30.
		assertEquals(30.0, new Historie(JAHR, 30.0, 8.0, tag(6, 28)).getUrlaubsAnspruch());
	}

	@Test
	void theDaysStillToPlanTakeOffTakenApprovedAndPlannedLeaveFromTheCarriedOverDaysFirst() {
		urlaub(tag(2, 5), tag(2, 9), Zustand.GENEHMIGT); // 5 taken
		abwesenheit(URLAUB, tag(3, 11), tag(3, 11), 0.5, Zustand.GENEHMIGT, StornoZustand.KEIN); // 0.5 taken
		urlaub(tag(5, 13), tag(5, 17), Zustand.GENEHMIGT); // 3 taken up to today, 2 approved after it
		urlaub(tag(6, 3), tag(6, 5), Zustand.GENEHMIGT); // 3 approved before the deadline
		urlaub(tag(6, 24), tag(6, 24), Zustand.BEANTRAGT); // 1 requested before the deadline
		urlaub(tag(8, 5), tag(8, 9), Zustand.ZURKENNTNIS); // 5 acknowledged after the deadline
		urlaub(tag(10, 7), tag(10, 8), Zustand.GEPLANT); // 2 planned after the deadline
		urlaub(tag(11, 4), tag(11, 4), Zustand.ABGELEHNT); // rejected

		// 15 days carried over with a deadline at the end of June; heute stays at its default in
		// May.
		Historie historie = new Historie(JAHR, 30.0, 15.0, tag(6, 28));

		// 5 + 0.5 + 3 taken up to today, all drawn from the carry-over.
		assertEquals(8.5, historie.getResturlaubGenommenBisHeute());
		// The 2 approved May days after today plus the 3 June days, all before the deadline.
		assertEquals(5.0, historie.getResturlaubGenehmigtInZukunft());
		// The requested June day. The acknowledged and planned days fall after the deadline, so
		// they draw on this year's days.
		assertEquals(1.0, historie.getResturlaubGeplantInZukunft());
		// 15 - 8.5 - 5 - 1
		assertEquals(0.5, historie.getResturlaubZuVerplanen());

		// After the deadline only this year's days are used: the 5 acknowledged days count as
		// approved and the 2 planned days as planned.
		assertEquals(5.0, historie.getUrlaubGenehmigtInZukunft());
		assertEquals(2.0, historie.getUrlaubGeplantInZukunft());
		// none of this year's days is taken yet, 5 approved and 2 planned
		assertEquals(23.0, historie.getUrlaubZuVerplanen());

		// after the deadline no carried-over day is left to plan
		heute = tag(7, 1);
		assertEquals(0.0, new Historie(JAHR, 30.0, 15.0, tag(6, 28)).getResturlaubZuVerplanen());
	}

	@Test
	void nextYearCarriesOverWhatTheEntitlementLeftAfterTheValidLeaveOfTheYear() {
		urlaub(tag(2, 5), tag(2, 7), Zustand.GENEHMIGT); // 3 before the deadline
		urlaub(tag(4, 15), tag(4, 16), Zustand.GENEHMIGT); // 2 after it
		urlaub(tag(12, 16), tag(12, 20), Zustand.GENEHMIGT); // 5 at the end of the year
		urlaub(tag(9, 2), tag(9, 3), Zustand.ABGELEHNT); // rejected
		abwesenheit(KRANK, tag(3, 4), tag(3, 5), 1.0, Zustand.GENEHMIGT, StornoZustand.KEIN); // not leave

		// Early in the next year, so the whole year's leave, December included, lies before today.
		heute = new DateUtil(2025, 1, 10);
		Historie vorjahr = new Historie(JAHR, 30.0, 5.0, tag(3, 31));
		// The following year starts with no carry-over; setzeResturlaub fills it in.
		Historie folgejahr = new Historie(JAHR + 1, 30.0, null, new DateUtil(2025, 3, 31));

		// entitlement 35, of which 2 lapsed, less 10 days of leave
		assertEquals(23.0, vorjahr.berechneResturlaub());
		// The following year's account takes the earlier year's result into its own carry-over.
		folgejahr.setzeResturlaub();
		assertEquals(23.0, folgejahr.getResturlaubAusVorjahr());

		// while the leave is kept in another system the carry-over is left as it is
		konfig.put("orga.fremdsystem.urlaub", true);
		// A value other than 23, so the check below shows that setzeResturlaub left the carry-over
		// untouched.
		folgejahr.setResturlaubAusVorjahr(1.0);
		folgejahr.setzeResturlaub();
		assertEquals(1.0, folgejahr.getResturlaubAusVorjahr());
	}

	@Test
	void theNextYearsAccountTakesTheYearlyDaysAndTheDeadlineOneYearLater() {
		Historie historie = new Historie(JAHR, 28.0, 3.0, tag(3, 31));

		// Returns the following year's account only while that year has none; the second call
		// below gets null.
		UrlaubsHistory folgejahr = historie.copyUrlaubsstatus();

		assertEquals(JAHR + 1, folgejahr.getJahr());
		assertEquals(28.0, folgejahr.getUrlaubstageFuerJahr());
		assertEquals(new DateUtil(2025, 3, 31), folgejahr.getResturlaubGenommenBis());
		assertNull(folgejahr.getResturlaubAusVorjahr());
		// an account that exists already is left alone
		assertNull(historie.copyUrlaubsstatus());
	}

	/** The calendar's "Urlaub eintragen" reads the days still to plan from the account, not a stored import value. */
	@Test
	void theCalendarOffersToEnterLeaveOnlyWhileDaysAreLeftToPlan() {
		// A dynamic proxy for the launcher. getTranslator answers a new Translator, any boolean
		// method answers false, and every other method answers null. A method returning another
		// primitive type would therefore fail when the null is unboxed.
		LauncherInterface launcher = (LauncherInterface) Proxy.newProxyInstance(LauncherInterface.class.getClassLoader(),
				new Class<?>[] { LauncherInterface.class }, (proxy, method, args) -> method.getName().equals("getTranslator") ? new Translator()
						: method.getReturnType() == boolean.class ? false : null);
		// The selected calendar day, in June, belonging to the test person and with no leave or
		// exception of its own.
		Tageszeitbuchung tag = new Tageszeitbuchung(new HashMap<>()) {
			@Override
			public DateUtil getDate() {
				return tag(6, 3);
			}

			@Override
			public Person getPerson() {
				return person;
			}

			@Override
			public UrlaubAusnahme getUrlaubAusnahme() {
				return null;
			}

			@Override
			public List<Urlaub> getUrlaube() {
				return new ArrayList<>();
			}
		};
		ActionUrlaubEintragen eintragen = new ActionUrlaubEintragen(null, null, launcher);
		// 2 days for the year and no carry-over.
		Historie historie = new Historie(JAHR, 2.0, null, null);

		// The selection makes the action recompute isEnabled from the account, which is reached
		// through the person: 2 days are left to plan.
		eintragen.bereichSelectionPerformed(new ArrayList<>(List.of(tag)));
		assertTrue(eintragen.isEnabled());

		urlaub(tag(5, 27), tag(5, 28), Zustand.GENEHMIGT); // the 2 days are approved
		eintragen.bereichSelectionPerformed(new ArrayList<>(List.of(tag)));
		// 2 - 2 approved leaves nothing to plan.
		assertFalse(eintragen.isEnabled());
		// a carried-over day is used first, so one of the year's days is left
		historie.resturlaub = 1.0;
		// Assigning the field of an account already built is seen at once, because the getters
		// read it on each call.
		eintragen.bereichSelectionPerformed(new ArrayList<>(List.of(tag)));
		assertTrue(eintragen.isEnabled());
	}
}
