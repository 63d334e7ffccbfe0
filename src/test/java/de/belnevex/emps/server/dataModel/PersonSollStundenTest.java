/*
 * Checks Person.getSollStunden for Monday 21 to Sunday 27 December 2026. Anonymous subclasses
 * answer for every collaborator. The data server returns the test person for any id and offers one
 * location, and the person's contract settings map each day to that location, whose bank holiday
 * is the Friday at full valuation. The shift week gives eight hours except on weekdays 1 and 7,
 * and one approved half-day absence lies on the Tuesday. Gross and net results are compared as
 * maps from ISO date to minutes.
 */
package de.belnevex.emps.server.dataModel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

import de.belnevex.adm_base.bean.IUrlaub.Zustand;
import de.belnevex.admileo.auslastung.ZeitdatenStandIn;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.dataModel.interfaces.IContract;
import de.belnevex.emps.server.dataModel.interfaces.Woche;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubAusnahme;
import de.belnevex.emps.server.dataModel.organisation.zeit.SollzeitAusnahme;

import org.junit.jupiter.api.Test;

/**
 * The target times of a person over a period (Person.getSollStunden on the server, which the time
 * account, the balances and the capacity export read), as the server asks the workload service for
 * them: the week of the shift plan of the work contract gives each working day its time, a full
 * bank holiday at the contract's location none, and net of absences an approved half-day absence
 * takes half.
 */
class PersonSollStundenTest {

	private static final DateUtil MONTAG = new DateUtil(2026, 12, 21);
	private static final DateUtil FREITAG = new DateUtil(2026, 12, 25);

	private final Location standort = new Location() {
		@Override
		public long getId() {
			return 1L;
		}

		@Override
		public Map<DateUtil, XBankholidayLocation> getXBankholidayLocation(DateUtil start, DateUtil ende) {
			return Collections.singletonMap(FREITAG, new XBankholidayLocation() {
				@Override
				public double getValuation() {
					return 1.0;
				}
			});
		}
	};

	private final Schichtplan schichtplan = new Schichtplan() {
		@Override
		public Woche getSchichtplanWeekmodel(DateUtil date) {
			return new Schichtwoche() {
				@Override
				public Duration getStunden(DateUtil datum, IContract contract) {
					// Days of week 1 and 7 get no time; the expected values show them as the
					// Saturday and Sunday, and every other day gets 480 minutes.
					return datum.getDayOfWeek() == 1 || datum.getDayOfWeek() == 7 ? Duration.ZERO_DURATION : new Duration(8, 0);
				}
			};
		}
	};

	/**
	 * Only Tuesday the 22nd: approved, factor 0.5, and its kind clears the target at a rating of
	 * 100, so the net run halves that day.
	 */
	private final Urlaub halberTag = new Urlaub() {
		@Override
		public DateUtil getDatumVon() {
			return new DateUtil(2026, 12, 22);
		}

		@Override
		public DateUtil getDatumBis() {
			return new DateUtil(2026, 12, 22);
		}

		@Override
		public Zustand getZustandEnum() {
			return Zustand.GENEHMIGT;
		}

		@Override
		public double getFaktor() {
			return 0.5;
		}

		@Override
		public AbwesenheitsartAnTag getAbwesenheitsartAnTag() {
			return new AbwesenheitsartAnTag() {
				@Override
				public float getRating() {
					return 100f;
				}

				@Override
				public boolean getSoll0() {
					return true;
				}
			};
		}
	};

	private Person person;

	private final DataServer dataServer = new DataServer(TestObjectStore.serverWithoutDatabase()) {
		@Override
		public PersistentEMPSObject getObject(long id) {
			// Answers every id with the test person.
			return person;
		}

		@Override
		public List<Location> getAllLocations() {
			return Arrays.asList(standort);
		}
	};

	{
		person = new Person() {
			@Override
			protected boolean isServer() {
				return true;
			}

			@Override
			public long getId() {
				return 7L;
			}

			@Override
			public DataServer getDataServer() {
				return dataServer;
			}

			@Override
			public List<BalanceDay> getBalanceDay(Date von, Date bis) {
				return new ArrayList<>();
			}

			@SuppressWarnings("unchecked")
			@Override
			public <R> Map<DateUtil, R> getWorkcontractSettings(Date start, Date ende, Function<Workcontract, R> function) {
				Map<DateUtil, R> ret = new HashMap<>();
				// Maps each day of the asked range to the one location, whatever function is
				// passed; the cast to R is unchecked.
				DateUtil.getDates(start, ende).forEach(d -> ret.put(d, (R) standort));
				return ret;
			}

			@Override
			public List<Urlaub> getUrlaube(Date von, Date bis) {
				return Arrays.asList(halberTag);
			}

			@Override
			public List<UrlaubAusnahme> getUrlaubAusnahmen(Date von, Date bis) {
				return new ArrayList<>();
			}

			@Override
			public List<SollzeitAusnahme> getSollzeitAusnahmen(Date von, Date bis) {
				return new ArrayList<>();
			}

			@Override
			public Workcontract getWorkContract(DateUtil datum) {
				return new Workcontract() {
					@Override
					public DateUtil getValidTo() {
						return null;
					}

					@Override
					public Schichtplan getSchichtplan() {
						return schichtplan;
					}
				};
			}

			@Override
			public Workcontract getWorkcontractVerleih(DateUtil datum) {
				return null;
			}
		};
		// Runs after both person and dataServer are set, so the server handed over can already
		// return the person.
		ZeitdatenStandIn.serve(dataServer);
	}

	private Map<String, Long> minuten(boolean netto) {
		// Keys are ISO date strings in a TreeMap, so the comparison does not depend on how
		// DateUtil compares.
		Map<String, Long> ret = new TreeMap<>();
		// Only approved absences are counted.
		person.getSollStunden(MONTAG, new DateUtil(2026, 12, 27), netto, false, Arrays.asList(Zustand.GENEHMIGT), false)
				.forEach((tag, soll) -> ret.put(tag.toLocalDate().toString(), soll.getMinutenAbsolut()));
		return ret;
	}

	@Test
	void targetTimesOfTheShiftPlanLessTheBankHolidayAndNetOfAbsences() {
		// The Friday 25th is absent rather than zero: the full holiday must leave no entry for
		// that day, or the map comparison fails.
		Map<String, Long> brutto = new TreeMap<>(Map.of("2026-12-21", 480L, "2026-12-22", 480L, "2026-12-23", 480L,
				"2026-12-24", 480L, "2026-12-26", 0L, "2026-12-27", 0L));
		assertEquals(brutto, minuten(false));

		// Net of absences only the Tuesday changes: 480 less 480 × 0.5 gives 240.
		brutto.put("2026-12-22", 240L);
		assertEquals(brutto, minuten(true));
	}
}
