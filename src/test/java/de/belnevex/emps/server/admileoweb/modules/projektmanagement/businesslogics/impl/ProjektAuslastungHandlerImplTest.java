/*
 * Tasks, their projects and bookings are dynamic proxies whose answers are lambdas keyed by method
 * name, so the handler sees only what each test sets up. Every task made by vorgang is added to
 * vorgaenge, the list that the person hands the handler as its tasks. The bridge supplies each
 * day's target time, and the handler uses it to split the remaining plan. All dates are day
 * offsets from HEUTE, so the expected numbers hold on any calendar day.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.lang.reflect.Proxy;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import de.belnevex.base.util.Duration;
import de.belnevex.context.shared.enums.ProjektVorgangTyp;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.bridges.HumanResourceModuleBridge;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;

import org.junit.jupiter.api.Test;

/**
 * A person's project workload per day in the web project planning: before today the hours the
 * person booked on each task, from today on the planned hours not yet booked, shared among everyone
 * on the task by their target time; nothing ahead when the bookings reach the plan; only projects
 * and tasks that overlap the period count, less those of a project to be left out; the loads of
 * several tasks on one day add up; a task's booked hours are those of its days, of everyone on it.
 */
class ProjektAuslastungHandlerImplTest {

	/**
	 * Read once when the class loads; tag() and the offset lookup in buchungen both count from it.
	 */
	private static final LocalDate HEUTE = LocalDate.now();

	/** Answers each call by method name; equality and hash code are those of the object itself. */
	@SuppressWarnings("unchecked")
	private static <T> T stub(Class<T> type, Map<String, Function<Object[], Object>> answers) {
		// Any method without an answer throws UnsupportedOperationException with its name, so a
		// call the test did not expect fails at once instead of quietly returning a default.
		return (T) Proxy.newProxyInstance(ProjektAuslastungHandlerImplTest.class.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			switch (method.getName()) {
				case "equals":
					// Identity equality lets proxies be compared with == and used as map keys or
					// in lists; without these cases, equals and hashCode would look for an answer
					// and throw.
					return proxy == args[0];
				case "hashCode":
					return System.identityHashCode(proxy);
				case "toString":
					return type.getSimpleName();
				default:
					Function<Object[], Object> answer = answers.get(method.getName());
					if (answer == null) {
						throw new UnsupportedOperationException(method.getName());
					}
					// args is null for a method without parameters, so getter answers must not
					// touch it.
					return answer.apply(args);
			}
		});
	}

	/**
	 * Negative offsets are past days: tag(-2) is the day before yesterday.
	 */
	private static LocalDate tag(int abHeute) {
		return HEUTE.plusDays(abHeute);
	}

	/**
	 * Hours times 60, rounded: 2.5 gives 150, 22.0 gives 1320.
	 */
	private static Duration stunden(double h) {
		return new Duration(Math.round(h * 60));
	}

	/**
	 * The person proxy returns this very list on each call, so tasks added later by vorgang are
	 * still seen.
	 */
	private final List<ProjektVorgang> vorgaenge = new ArrayList<>();
	/**
	 * The person answers only getAllVorgaenge; kollege answers nothing, so the handler may only
	 * compare it, never call it.
	 */
	private final WebPerson person = stub(WebPerson.class, Map.of("getAllVorgaenge", args -> vorgaenge));
	private final WebPerson kollege = stub(WebPerson.class, Map.of());

	/** The person has 8 hours target time a day, the colleague 4; only within the period asked for. */
	private final HumanResourceModuleBridge bridge = stub(HumanResourceModuleBridge.class, Map.of("getSollzeitForRange", args -> {
		// A new map on every call, holding args[1] to args[2] with both ends included, since
		// datesUntil leaves out its end. Only the person by identity gets 8 h; any other person
		// gets 4.
		Map<LocalDate, Duration> soll = new HashMap<>();
		((LocalDate) args[1]).datesUntil(((LocalDate) args[2]).plusDays(1)).forEach(d -> soll.put(d, stunden(args[0] == person ? 8 : 4)));
		return soll;
	}));

	/**
	 * The handler gets its target times only from the bridge; the person's tasks come through the
	 * person proxy.
	 */
	private final ProjektAuslastungHandlerImpl handler = new ProjektAuslastungHandlerImpl(bridge);

	/** Bookings of one person on a task, per day counted from today. */
	private static XVorgangPerson buchungen(WebPerson wer, Map<Integer, Double> stundenJeTag) {
		// Days missing from the map, or a query for another person, give ZERO_DURATION rather than
		// null. For example, with {-2: 1.0}, a query for tag(-2) finds offset -2 and returns
		// stunden(1.0).
		return stub(XVorgangPerson.class, Map.of(
				"getAllPerson", args -> List.of(wer),
				"getSummeIstStundenForPersonAtDate", args -> {
					// The day offset comes from the difference in epoch days, so any date maps
					// back to the keys of stundenJeTag.
					Double h = args[0] == wer ? stundenJeTag.get((int) (((LocalDate) args[1]).toEpochDay() - HEUTE.toEpochDay())) : null;
					return h == null ? Duration.ZERO_DURATION : stunden(h);
				}));
	}

	/**
	 * von and bis are day offsets from today, and a null plan makes getPlanStundenAsDuration
	 * answer null. Each call gets a fresh list of assigned persons, so changes the handler makes
	 * to one list do not affect another call.
	 */
	private ProjektVorgang vorgang(ProjektVorgangTyp typ, long projektId, int von, int bis, Double plan, Collection<WebPerson> personen,
			XVorgangPerson... zuordnungen) {
		ProjektKopf kopf = stub(ProjektKopf.class, Map.of("getId", args -> projektId));
		ProjektVorgang vorgang = stub(ProjektVorgang.class, Map.of(
				"getProjektVorgangTyp", args -> typ,
				"getProjektKopf", args -> kopf,
				"getStartDate", args -> tag(von),
				"getEndDate", args -> tag(bis),
				"getPlanStundenAsDuration", args -> plan == null ? null : stunden(plan),
				"getAllAssignedPersons", args -> new ArrayList<>(personen),
				"getAllAssignedRessources", args -> Arrays.asList(zuordnungen)));
		// Every task built becomes one of the person's tasks, whether or not the person is in
		// personen.
		vorgaenge.add(vorgang);
		return vorgang;
	}

	@Test
	void bookedHoursBeforeTodayAndTheRestOfThePlanSharedByTargetTimeFromToday() {
		// 22 h planned, 4 h booked: 18 h left; from today to the end of the period the person has
		// 3 x 8 h, the colleague 3 x 4 h target time: 18 / 36 x 8 h a day
		vorgang(ProjektVorgangTyp.task, 1, -2, 4, 22.0, List.of(person, kollege), buchungen(person, Map.of(-2, 1.0, -1, 3.0)));

		Map<LocalDate, Double> auslastung = handler.getAuslastungForRange(person, tag(-3), tag(2));

		assertEquals(1.0, auslastung.get(tag(-2)), 1e-9);
		assertEquals(3.0, auslastung.get(tag(-1)), 1e-9);
		// 18 / 36 x 8 = 4 h, the same on each day from today to the end of the period.
		assertEquals(4.0, auslastung.get(tag(0)), 1e-9);
		assertEquals(4.0, auslastung.get(tag(2)), 1e-9);
	}

	@Test
	void theRestOfThePlanIsLessTheHoursBookedByColleaguesToo() {
		// 22 h planned, 1 h booked by the person and 3 h by the colleague: 18 h left, shared as
		// above: 18 / 36 x 8 h a day
		vorgang(ProjektVorgangTyp.task, 1, -2, 4, 22.0, List.of(person, kollege),
				buchungen(person, Map.of(-2, 1.0)), buchungen(kollege, Map.of(-1, 3.0)));

		Map<LocalDate, Double> auslastung = handler.getAuslastungForRange(person, tag(-3), tag(2));

		// Leaving the colleague's 3 h out would leave 21 h and give 21 / 36 x 8 ≈ 4.67 h, so 4.0
		// tells the two apart.
		assertEquals(4.0, auslastung.get(tag(0)), 1e-9);
		assertEquals(4.0, auslastung.get(tag(2)), 1e-9);
	}

	@Test
	void bookedHoursOfATaskAreThoseOfItsDaysSummedOverEveryoneOnIt() {
		// The task runs from day -20 to -15; the person's 9 h on day -21 fall before it starts.
		ProjektVorgang aufgabe = vorgang(ProjektVorgangTyp.task, 1, -20, -15, 10.0, List.of(person, kollege),
				buchungen(person, Map.of(-21, 9.0, -20, 1.0)), buchungen(kollege, Map.of(-16, 2.5)));

		// Only day -20 is inside the task, so 1 h is left of the person's 10 h.
		assertEquals(1.0, handler.getIstStunden(aufgabe, person).getSumme(), 1e-9);
		// The person's 1 h plus the colleague's 2.5 h on day -16.
		assertEquals(3.5, handler.getIstStundenGesamt(aufgabe), 1e-9);
	}

	@Test
	void onlyProjectsAndTasksOverlappingThePeriodCountAndTheirLoadsAddUp() {
		vorgang(ProjektVorgangTyp.task, 1, 0, 2, 8.0, List.of(person));
		vorgang(ProjektVorgangTyp.task, 2, 0, 2, 16.0, List.of(person));
		// Ends on day -3, the first day of the period, so its 2 h booking there counts; it is
		// booked past its 1 h plan, so it adds nothing from today.
		vorgang(ProjektVorgangTyp.project, 2, -5, -3, 1.0, List.of(person), buchungen(person, Map.of(-3, 2.0)));
		// A milestone, which adds nothing: counted, its 80 h would push day 0 above 8 h.
		vorgang(ProjektVorgangTyp.milestone, 1, 0, 2, 80.0, List.of(person));
		// Ends before the period, so its booking on day -6 is not counted.
		vorgang(ProjektVorgangTyp.task, 1, -9, -6, 80.0, List.of(person), buchungen(person, Map.of(-6, 5.0)));
		// Starts after the period, so it adds no load.
		vorgang(ProjektVorgangTyp.task, 1, 3, 6, 80.0, List.of(person));
		// Project 7, which the call below with 7L leaves out.
		vorgang(ProjektVorgangTyp.task, 7, 0, 2, 80.0, List.of(person));

		// from today to the end of the period 3 x 8 h target time: (8 + 16) / 24 x 8 h a day
		Map<LocalDate, Double> auslastung = handler.getAuslastungForRange(person, tag(-3), tag(2), 7L);

		// 8 + 16 = 24 h of plan against 24 h of target time gives exactly 8 h a day.
		assertEquals(8.0, auslastung.get(tag(0)), 1e-9);
		assertEquals(8.0, auslastung.get(tag(2)), 1e-9);
		assertEquals(2.0, auslastung.get(tag(-3)), 1e-9);
		// Outside the period, so the map has no entry even though a task booked hours that day.
		assertFalse(auslastung.containsKey(tag(-6)));
		assertFalse(auslastung.containsKey(tag(5)));

		// without leaving out project 7 its task adds 80 / 24 x 8 h a day
		assertEquals(8.0 + 80.0 / 24 * 8, handler.getAuslastungForRange(person, tag(-3), tag(2)).get(tag(0)), 1e-9);
	}

	@Test
	void noLoadAheadOnceTheBookingsReachThePlanOrWithoutPlan() {
		// Booked 3 h against a 2 h plan, so the rest would be -1 h; the load ahead is 0, not
		// negative.
		vorgang(ProjektVorgangTyp.task, 1, -1, 1, 2.0, List.of(person), buchungen(person, Map.of(-1, 3.0)));
		// Without a plan, the task has nothing to share out from today.
		vorgang(ProjektVorgangTyp.task, 1, -1, 1, null, List.of(person));

		Map<LocalDate, Double> auslastung = handler.getAuslastungForRange(person, tag(-1), tag(1));

		// A past day shows the booked hours even when they exceed the plan.
		assertEquals(3.0, auslastung.get(tag(-1)), 1e-9);
		// Days of the period from today onwards get an entry of 0.0, not a missing key.
		assertEquals(0.0, auslastung.get(tag(0)), 1e-9);
		assertEquals(0.0, auslastung.get(tag(1)), 1e-9);
	}
}
