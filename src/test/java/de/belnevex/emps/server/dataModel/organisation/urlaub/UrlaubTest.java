package de.belnevex.emps.server.dataModel.organisation.urlaub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.adm_base.bean.IUrlaub.StornoZustand;
import de.belnevex.adm_base.bean.IUrlaub.Zustand;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Bankholiday;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XBankholidayLocation;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;

import org.junit.jupiter.api.Test;

/**
 * How much an absence weighs (Urlaub on the server), on which the leave account, the absence
 * statistics and the approval workflows rest: a day of absence counts its factor times the share
 * (rating) of its kind, on a bank holiday scaled by the holiday's valuation at the person's
 * location, and nothing on a day without target time, without location or with a leave exception;
 * an absence counts the days from its first to its last, both included; it is valid unless it or
 * its cancellation stands approved or requested otherwise; and its kind and state choose the
 * workflow that is started for it. The person's calendar is held in fields here.
 */
class UrlaubTest {

	/**
	 * Target time of every day not set in sollzeit.
	 */
	private static final Duration ACHT_STUNDEN = new Duration(8, 0);
	/** Monday 6 May 2024. */
	private static final DateUtil MONTAG = new DateUtil(2024, 5, 6);

	/**
	 * Days with a leave exception.
	 */
	private final Set<DateUtil> ausnahmen = new HashSet<>();
	/**
	 * Days on which the person has no location.
	 */
	private final Set<DateUtil> ohneStandort = new HashSet<>();
	/**
	 * Holiday valuation per day; a day mapped to null is a holiday without valuation.
	 */
	private final Map<DateUtil, Double> feiertage = new HashMap<>();
	private final Map<DateUtil, Duration> sollzeit = new HashMap<>();

	private final Location standort = new Location() {
		@Override
		public XBankholidayLocation getXBankholidayLocation(DateUtil date) {
			// containsKey rather than get, so a day mapped to null still is a holiday. Days are
			// compared without time of day.
			if (!feiertage.containsKey(date.getOnlyDate())) {
				return null;
			}
			Bankholiday feiertag = new Bankholiday() {
				@Override
				public DateUtil getDate() {
					return date.getOnlyDate();
				}
			};
			return new XBankholidayLocation() {
				@Override
				public Bankholiday getBankHoliday() {
					return feiertag;
				}
			};
		}

		@Override
		public Double getValuation(Bankholiday bankholiday) {
			return feiertage.get(bankholiday.getDate());
		}
	};

	private final ObjectStore store = TestObjectStore.serverWithoutDatabase();

	private final Person person = new Person() {
		@Override
		public ObjectStore getObjectStore() {
			return store;
		}

		@Override
		public UrlaubAusnahme getUrlaubAusnahme(DateUtil date) {
			return ausnahmen.contains(date.getOnlyDate()) ? new UrlaubAusnahme() : null;
		}

		@Override
		public Location getLocationAtDate(DateUtil date) {
			return ohneStandort.contains(date.getOnlyDate()) ? null : standort;
		}

		// The flags are ignored; every day from von to bis gets a value.
		@Override
		public Map<DateUtil, Duration> getSollStunden(DateUtil von, DateUtil bis, boolean netto, boolean neuRechnen,
				List<Zustand> zustaende, boolean ignoriereAusnahme) {
			Map<DateUtil, Duration> ret = new HashMap<>();
			DateUtil.getDates(von, bis).forEach(d -> ret.put(d, sollzeit.getOrDefault(d, ACHT_STUNDEN)));
			return ret;
		}
	};

	/** A kind of absence with the given java constant (null for one set up by the users) and share in percent. */
	private static AbwesenheitsartAnTag art(Integer javaConstant, float rating, boolean beantragungspflichtig, boolean informationspflichtig) {
		return new AbwesenheitsartAnTag() {
			@Override
			public Integer getJavaConstant() {
				return javaConstant;
			}

			@Override
			public float getRating() {
				return rating;
			}

			@Override
			public boolean getBeantragungspflichtig() {
				return beantragungspflichtig;
			}

			@Override
			public boolean getInformationspflichtig() {
				return informationspflichtig;
			}
		};
	}

	private static AbwesenheitsartAnTag urlaubsArt() {
		return art(IAbwesenheitsartAnTag.URLAUB, 100f, true, false);
	}

	/** An absence of the person; the workflow type it looks up is answered with its java constant in the name. */
	private Urlaub abwesenheit(AbwesenheitsartAnTag art, DateUtil von, DateUtil bis, double faktor, Zustand zustand, StornoZustand storno) {
		return new Urlaub() {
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
				// A null cancellation state is passed on as null.
				return storno == null ? null : storno.name();
			}

			@SuppressWarnings("unchecked")
			@Override
			public <T extends PersistentEMPSObject> T getObjectsByJavaConstant(Class<T> type, int javaConstant) {
				// The name carries the java constant so the tests can tell which workflow type was
				// chosen.
				return (T) new WorkflowType() {
					@Override
					public String getName() {
						return "Workflowtyp " + javaConstant;
					}
				};
			}
		};
	}

	private double tag(Urlaub urlaub, DateUtil datum) {
		// The day's target time is passed as the person's calendar holds it.
		return urlaub.getUrlaubInTage(datum, false, sollzeit.getOrDefault(datum, ACHT_STUNDEN));
	}

	@Test
	void aDayCountsFactorTimesTheShareOfTheKindScaledByTheHolidayValuation() {
		Urlaub ganzerTag = abwesenheit(urlaubsArt(), MONTAG, MONTAG, 1.0, Zustand.GENEHMIGT, null);
		Urlaub halberTag = abwesenheit(urlaubsArt(), MONTAG, MONTAG, 0.5, Zustand.GENEHMIGT, null);
		Urlaub halbeArt = abwesenheit(art(null, 50f, false, false), MONTAG, MONTAG, 1.0, Zustand.GENEHMIGT, null);

		// Factor 1.0 at 100 % is one day; 0.5 at 100 % and 1.0 at 50 % are half a day each.
		assertEquals(1.0, tag(ganzerTag, MONTAG));
		assertEquals(0.5, tag(halberTag, MONTAG));
		assertEquals(0.5, tag(halbeArt, MONTAG));

		// a half holiday at the location leaves half of the day's share
		feiertage.put(MONTAG, 0.5);
		assertEquals(0.5, tag(ganzerTag, MONTAG));
		// 0.5 factor times 0.5 valuation = 0.25.
		assertEquals(0.25, tag(halberTag, MONTAG));
		// a holiday without valuation at the location counts nothing
		feiertage.put(MONTAG, null);
		assertEquals(0.0, tag(ganzerTag, MONTAG));
	}

	@Test
	void aDayWithoutTargetTimeLocationOrWithALeaveExceptionCountsNothing() {
		Urlaub urlaub = abwesenheit(urlaubsArt(), MONTAG, MONTAG, 1.0, Zustand.GENEHMIGT, null);

		// Zero target time and null both count nothing.
		assertEquals(0.0, urlaub.getUrlaubInTage(MONTAG, false, Duration.ZERO_DURATION));
		assertEquals(0.0, urlaub.getUrlaubInTage(MONTAG, false, null));

		ohneStandort.add(MONTAG);
		assertEquals(0.0, tag(urlaub, MONTAG));
		// Cleared so the exception below is the only reason for zero.
		ohneStandort.clear();

		ausnahmen.add(MONTAG);
		assertEquals(0.0, tag(urlaub, MONTAG));
	}

	@Test
	void anAbsenceCountsItsDaysFromFirstToLastBothIncluded() {
		// Monday to Sunday: the weekend has no target time, Wednesday is a leave exception
		sollzeit.put(MONTAG.addDay(5), Duration.ZERO_DURATION);
		sollzeit.put(MONTAG.addDay(6), Duration.ZERO_DURATION);
		ausnahmen.add(MONTAG.addDay(2));
		feiertage.put(MONTAG.addDay(3), 0.5);

		// 1 + 1 + 0 (exception) + 0.5 (holiday) + 1 + 0 + 0 = 3.5.
		Urlaub woche = abwesenheit(urlaubsArt(), MONTAG, MONTAG.addDay(6), 1.0, Zustand.GENEHMIGT, null);
		// Monday, Tuesday, half of Thursday, Friday
		assertEquals(3.5, woche.getUrlaubInTage(true));

		Urlaub halbeTage = abwesenheit(urlaubsArt(), MONTAG.addDay(3), MONTAG.addDay(4), 0.5, Zustand.GENEHMIGT, null);
		// Thursday 0.5 × 0.5 = 0.25 plus Friday 0.5 = 0.75.
		assertEquals(0.75, halbeTage.getUrlaubInTage(true));
	}

	@Test
	void anAbsenceIsValidUnlessRejectedOrItsCancellationIsRequestedOrApproved() {
		// A null cancellation state counts like none.
		assertTrue(abwesenheit(urlaubsArt(), MONTAG, MONTAG, 1.0, Zustand.BEANTRAGT, null).isGueltig());
		assertTrue(abwesenheit(urlaubsArt(), MONTAG, MONTAG, 1.0, Zustand.GENEHMIGT, StornoZustand.KEIN).isGueltig());
		assertTrue(abwesenheit(urlaubsArt(), MONTAG, MONTAG, 1.0, Zustand.GENEHMIGT, StornoZustand.ABGELEHNT).isGueltig());
		assertFalse(abwesenheit(urlaubsArt(), MONTAG, MONTAG, 1.0, Zustand.ABGELEHNT, null).isGueltig());
		assertFalse(abwesenheit(urlaubsArt(), MONTAG, MONTAG, 1.0, Zustand.GENEHMIGT, StornoZustand.BEANTRAGT).isGueltig());
		assertFalse(abwesenheit(urlaubsArt(), MONTAG, MONTAG, 1.0, Zustand.GENEHMIGT, StornoZustand.GENEHMIGT).isGueltig());

		// on a day with a leave exception it is not valid
		Urlaub urlaub = abwesenheit(urlaubsArt(), MONTAG, MONTAG.addDay(1), 1.0, Zustand.GENEHMIGT, null);
		ausnahmen.add(MONTAG);
		assertFalse(urlaub.isGueltig(MONTAG));
		assertTrue(urlaub.isGueltig(MONTAG.addDay(1)));

		// the share an absence counts for is none while its cancellation is requested or approved
		assertEquals(0.5, abwesenheit(urlaubsArt(), MONTAG, MONTAG, 0.5, Zustand.GENEHMIGT, StornoZustand.ABGELEHNT).getAnteilig());
		assertEquals(0.0, abwesenheit(urlaubsArt(), MONTAG, MONTAG, 0.5, Zustand.GENEHMIGT, StornoZustand.BEANTRAGT).getAnteilig());
	}

	private String workflow(AbwesenheitsartAnTag art, Zustand zustand, StornoZustand storno) {
		WorkflowType type = abwesenheit(art, MONTAG, MONTAG, 1.0, zustand, storno).getWorkflowType(true);
		return type == null ? null : type.getName();
	}

	@Test
	void theKindAndStateOfAnAbsenceChooseTheWorkflowStartedForIt() {
		AbwesenheitsartAnTag urlaub = urlaubsArt();
		AbwesenheitsartAnTag gleitzeit = art(IAbwesenheitsartAnTag.GLEITZEIT, 100f, true, false);
		AbwesenheitsartAnTag zuBeantragen = art(null, 100f, true, false);
		AbwesenheitsartAnTag zuMelden = art(IAbwesenheitsartAnTag.KRANK, 100f, false, true);
		AbwesenheitsartAnTag ohnePflicht = art(IAbwesenheitsartAnTag.DIENSTREISE, 100f, false, false);

		assertEquals("Workflowtyp 0", workflow(urlaub, Zustand.GEPLANT, null));
		assertEquals("Workflowtyp 1", workflow(urlaub, Zustand.BEANTRAGT, null));
		assertEquals("Workflowtyp 2", workflow(urlaub, Zustand.GENEHMIGT, StornoZustand.BEANTRAGT));
		// An approved leave without a cancellation request starts no workflow.
		assertNull(workflow(urlaub, Zustand.GENEHMIGT, null));
		assertNull(workflow(urlaub, Zustand.GENEHMIGT, StornoZustand.ABGELEHNT));

		assertEquals("Workflowtyp 7", workflow(gleitzeit, Zustand.BEANTRAGT, null));
		assertEquals("Workflowtyp 8", workflow(gleitzeit, Zustand.GENEHMIGT, StornoZustand.BEANTRAGT));
		// A planned flexitime absence starts none, while a planned leave does.
		assertNull(workflow(gleitzeit, Zustand.GEPLANT, null));

		assertEquals("Workflowtyp 16", workflow(zuBeantragen, Zustand.BEANTRAGT, null));
		assertEquals("Workflowtyp 17", workflow(zuBeantragen, Zustand.GENEHMIGT, StornoZustand.BEANTRAGT));

		// A kind to be reported starts its workflows on approval and on an approved cancellation,
		// not on request.
		assertEquals("Workflowtyp 6", workflow(zuMelden, Zustand.GENEHMIGT, null));
		assertEquals("Workflowtyp 9", workflow(zuMelden, Zustand.GENEHMIGT, StornoZustand.GENEHMIGT));

		// A kind with neither duty starts no workflow, even when requested.
		assertNull(workflow(ohnePflicht, Zustand.BEANTRAGT, null));

		// without regard to the cancellation the state alone decides
		assertEquals("Workflowtyp 1", abwesenheit(urlaub, MONTAG, MONTAG, 1.0, Zustand.BEANTRAGT, StornoZustand.BEANTRAGT).getWorkflowType(false).getName());
	}
}
