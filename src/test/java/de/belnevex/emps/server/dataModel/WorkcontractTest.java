/*
 * vertrag builds anonymous contracts with a fixed id, term, lending flag, team and location, and a
 * server date of HEUTE. The person's getWorkcontracts filters vertraege by lending flag, with null
 * meaning all, and sorts the result; the methods under test work from that result. The dataServer
 * has no logged-on user. Fields are built anew for each test, so a contract added in one test does
 * not reach the others.
 */
package de.belnevex.emps.server.dataModel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.TestObjectStore;

import org.junit.jupiter.api.Test;

/**
 * The validity of a person's work contracts, which places the person in a team and at a location
 * on each day (Person.getWorkContract, getTeamAtDate, getLocationAtDate on the server) and which
 * the organisation shows as past, valid or future (Workcontract.getStatus): a contract holds from
 * its first to its last day, both included, or without end; a contract without a start holds on no
 * day; on a day with a lending contract the person works at the lending's location. The person's
 * contracts are held in a list here, ordered as the data base gives them (latest start first).
 */
class WorkcontractTest {

	/**
	 * A fixed day, which getServerDate hands to the contracts, so the status results do not depend
	 * on the real date.
	 */
	private static final DateUtil HEUTE = new DateUtil(2024, 5, 15);
	/**
	 * Static and only ever counted up, so every contract gets an id distinct from every other in
	 * the run.
	 */
	private static final AtomicLong IDS = new AtomicLong();

	private static Workcontract vertrag(DateUtil von, DateUtil bis, boolean verleih, Team team, Location standort) {
		long id = IDS.incrementAndGet();
		return new Workcontract() {
			@Override
			public long getId() {
				return id;
			}

			@Override
			public String toString() {
				// Shows the start in assertion failure messages.
				return "Vertrag ab " + von;
			}

			@Override
			public DateUtil getValidFrom() {
				return von;
			}

			@Override
			public DateUtil getValidTo() {
				return bis;
			}

			@Override
			public Boolean isVerleihStatus() {
				return verleih;
			}

			@Override
			public Team getTeam() {
				return team;
			}

			@Override
			public Location getLocation() {
				return standort;
			}

			@Override
			public DateUtil getServerDate() {
				// getStatus judges past, valid or future against this day.
				return HEUTE;
			}
		};
	}

	private final List<Workcontract> vertraege = new ArrayList<>();

	private final DataServer dataServer = new DataServer(TestObjectStore.withoutDatabase()) {
		@Override
		public Person getLoggedOnUser() {
			return null;
		}
	};

	private final Person person = new Person() {
		@Override
		public List<? extends Workcontract> getWorkcontracts(Boolean verleih) {
			// Latest start first, with a contract that has no start placed last.
			return vertraege.stream().filter(w -> verleih == null || Objects.equals(verleih, w.isVerleihStatus()))
					.sorted(Comparator.comparing(Workcontract::getValidFrom, Comparator.nullsLast(Comparator.reverseOrder()))).toList();
		}

		@Override
		public DataServer getDataServer() {
			return dataServer;
		}
	};

	private final Team einkauf = new Team();
	private final Team vertrieb = new Team();
	private final Location zentrale = new Location();
	private final Location werk = new Location();
	private final Location kunde = new Location();

	/**
	 * All of 2023, Einkauf at the Zentrale.
	 */
	private final Workcontract erster = vertrag(new DateUtil(2023, 1, 1), new DateUtil(2023, 12, 31), false, einkauf, zentrale);
	/**
	 * From 2024 without end.
	 */
	private final Workcontract zweiter = vertrag(new DateUtil(2024, 1, 1), null, false, vertrieb, werk);
	/**
	 * A lending within the term of zweiter, at the customer's location.
	 */
	private final Workcontract verleih = vertrag(new DateUtil(2024, 3, 1), new DateUtil(2024, 3, 31), true, vertrieb, kunde);

	{
		// Runs after the field initialisers above, so the three contracts already exist.
		vertraege.addAll(List.of(erster, zweiter, verleih));
	}

	@Test
	void theContractOfADayIsTheOneWhoseTermHoldsTheDayWithBothEndsIncluded() {
		// The day before erster starts, and no contract covers it.
		assertNull(person.getWorkContract(new DateUtil(2022, 12, 31)));
		assertSame(erster, person.getWorkContract(new DateUtil(2023, 1, 1)));
		assertSame(erster, person.getWorkContract(new DateUtil(2023, 12, 31)));
		assertSame(zweiter, person.getWorkContract(new DateUtil(2024, 1, 1)));
		// A day long after start is still covered by the open end of zweiter.
		assertSame(zweiter, person.getWorkContract(new DateUtil(2030, 6, 1)));
		// a time of day does not matter
		assertSame(erster, person.getWorkContract(new DateUtil(0, 0, 30, 23, 31, 12, 2023)));
		// the lending is not the work contract
		assertSame(zweiter, person.getWorkContract(new DateUtil(2024, 3, 15)));
		// The lending is found separately, by getWorkcontractVerleih.
		assertSame(verleih, person.getWorkcontractVerleih(new DateUtil(2024, 3, 15)));
		// A null day gives null rather than an exception.
		assertNull(person.getWorkContract(null));

		assertSame(einkauf, person.getTeamAtDate(new DateUtil(2023, 6, 1)));
		assertSame(vertrieb, person.getTeamAtDate(new DateUtil(2024, 6, 1)));
		// Without a contract there is no team.
		assertNull(person.getTeamAtDate(new DateUtil(2022, 6, 1)));

		// a contract without a start holds on no day
		vertraege.add(vertrag(null, null, false, einkauf, zentrale));
		// The added contract without a start is sorted last and still covers no day.
		assertNull(person.getWorkContract(new DateUtil(2022, 12, 31)));
	}

	@Test
	void onADayWithALendingThePersonWorksAtTheLendingsLocation() {
		assertSame(zentrale, person.getLocationAtDate(new DateUtil(2023, 6, 1)));
		// The lending's last day, which its end includes, so the person is at the customer's
		// location.
		assertSame(kunde, person.getLocationAtDate(new DateUtil(2024, 3, 31)));
		// The day after the lending falls back to the location of zweiter.
		assertSame(werk, person.getLocationAtDate(new DateUtil(2024, 4, 1)));
		assertNull(person.getLocationAtDate(new DateUtil(2022, 6, 1)));
	}

	@Test
	void theContractsOfARangeAreThoseThatOverlapIt() {
		assertEquals(List.of(erster), person.getWorkContract(new DateUtil(2023, 6, 1), new DateUtil(2023, 12, 31)));
		// Each end of the range touches one contract; sortiert is needed because getWorkcontracts
		// returns them latest first.
		assertEquals(List.of(erster, zweiter), sortiert(person.getWorkContract(new DateUtil(2023, 12, 31), new DateUtil(2024, 1, 1))));
		// A null end leaves the range open.
		assertEquals(List.of(zweiter), person.getWorkContract(new DateUtil(2024, 6, 1), null));
		// No overlap gives an empty list, not null.
		assertEquals(List.of(), person.getWorkContract(new DateUtil(2022, 1, 1), new DateUtil(2022, 12, 31)));
	}

	private static List<Workcontract> sortiert(List<Workcontract> vertraege) {
		// Sorts by start ascending; every contract passed here has a start.
		return vertraege.stream().sorted(Comparator.comparing(Workcontract::getValidFrom)).toList();
	}

	@Test
	void aContractIsPastValidOrFutureByItsTermAroundToday() {
		DateUtil gestern = HEUTE.addDay(-1);
		DateUtil morgen = HEUTE.addDay(1);

		// Ended yesterday, so it is past.
		assertEquals(Workcontract.VERGANGENHEIT, vertrag(new DateUtil(2023, 1, 1), gestern, false, null, null).getStatus());
		// Ends today, and the last day counts, so it is valid.
		assertEquals(Workcontract.GUELTIG, vertrag(new DateUtil(2023, 1, 1), HEUTE, false, null, null).getStatus());
		assertEquals(Workcontract.GUELTIG, vertrag(HEUTE, morgen, false, null, null).getStatus());
		// Starts tomorrow, so it is future.
		assertEquals(Workcontract.ZUKUNFT, vertrag(morgen, new DateUtil(2025, 1, 1), false, null, null).getStatus());

		assertEquals(Workcontract.GUELTIG, vertrag(HEUTE, null, false, null, null).getStatus());
		assertEquals(Workcontract.ZUKUNFT, vertrag(morgen, null, false, null, null).getStatus());
		// Without a start, the contract counts as past.
		assertEquals(Workcontract.VERGANGENHEIT, vertrag(null, null, false, null, null).getStatus());
	}

	@Test
	void aContractIsValidAtEveryDayOfItsTermWithBothEndsIncluded() {
		assertTrue(erster.isValidAtDate(new DateUtil(2023, 1, 1)));
		assertTrue(erster.isValidAtDate(new DateUtil(2023, 6, 1)));
		assertTrue(erster.isValidAtDate(new DateUtil(2023, 12, 31)));
		assertFalse(erster.isValidAtDate(new DateUtil(2022, 12, 31)));
		assertFalse(erster.isValidAtDate(new DateUtil(2024, 1, 1)));
		// Valid from today with no end.
		assertTrue(vertrag(HEUTE, null, false, null, null).isGueltig());
	}
}
