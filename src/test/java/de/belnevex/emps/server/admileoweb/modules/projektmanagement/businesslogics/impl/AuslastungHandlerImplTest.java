/*
 * Checks AuslastungHandlerImpl, which builds a person's daily load from a human-resource bridge, a
 * project load handler, and the person's orders and tasks. All of these are reflective proxies
 * that answer by method name from a map and throw for any method not listed, so an unexpected call
 * fails the test. Every day is an offset from the current date, so the expected maps hold on any
 * run. getAuslastungForAuftraegeForRange covers orders alone, and getAuslastung merges all sources
 * per day and per Auslastungsart.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.auftrag.entities.Bearbeiter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.bridges.HumanResourceModuleBridge;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.ProjektAuslastungHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.WebPaamAufgabe;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;

import org.junit.jupiter.api.Test;

/**
 * A person's workload per day in the web client: before today the hours booked on each order, from
 * today on the remaining effort of each open order spread evenly over the working days up to its
 * completion date; orders finished before the period, or without completion date, do not count; and
 * the day maps of base load, projects, orders and tasks merged per day by kind.
 */
class AuslastungHandlerImplTest {

	private static final LocalDate HEUTE = LocalDate.now();

	/** Answers each call by method name; equality and hash code are those of the object itself. */
	@SuppressWarnings("unchecked")
	private static <T> T stub(Class<T> type, Map<String, Function<Object[], Object>> answers, Class<?>... more) {
		// The requested type comes first and the extra interfaces follow, so one proxy can also be
		// an IAbstractBuchbar.
		Class<?>[] types = new Class<?>[more.length + 1];
		types[0] = type;
		System.arraycopy(more, 0, types, 1, more.length);
		return (T) Proxy.newProxyInstance(AuslastungHandlerImplTest.class.getClassLoader(), types, (proxy, method, args) -> {
			switch (method.getName()) {
				// equals, hashCode and toString go by identity and type name. This lets proxies
				// serve as map keys and in messages without entries in the answer map.
				case "equals":
					return proxy == args[0];
				case "hashCode":
					return System.identityHashCode(proxy);
				case "toString":
					return type.getSimpleName();
				default:
					Function<Object[], Object> answer = answers.get(method.getName());
					// A missing answer throws, so a call the test did not plan for shows up as a
					// failure.
					if (answer == null) {
						throw new UnsupportedOperationException(method.getName());
					}
					return answer.apply(args);
			}
		});
	}

	private static Duration stunden(double h) {
		return new Duration(Math.round(h * 60));
	}

	private static LocalDate tag(int abHeute) {
		return HEUTE.plusDays(abHeute);
	}

	/** An order of the person; bookings per day counted from today. */
	private static Bearbeiter auftrag(Integer terminAbHeute, double nochZuLeisten, boolean erledigt, Map<Integer, Double> buchungen) {
		Map<String, Function<Object[], Object>> a = new HashMap<>();
		a.put("getFertigstellungstermin", args -> Optional.ofNullable(terminAbHeute == null ? null : tag(terminAbHeute)));
		a.put("getNochZuLeisten", args -> stunden(nochZuLeisten));
		a.put("isErledigt", args -> erledigt);
		// The booking date arrives as a java.util.Date and becomes a day offset from today in the
		// system zone; two days ago gives -2. Days without an entry book zero.
		a.put("getSummeBuchungenAtDate", args -> {
			LocalDate datum = ((Date) args[0]).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
			Double h = buchungen.get((int) (datum.toEpochDay() - HEUTE.toEpochDay()));
			return h == null ? Duration.ZERO_DURATION : stunden(h);
		});
		return stub(Bearbeiter.class, a, IAbstractBuchbar.class);
	}

	/** 8 hours target time on every day but tomorrow. */
	private static final Map<LocalDate, Duration> SOLLZEIT = new HashMap<>();
	static {
		// Target time spans 30 days either side of today, wider than any tested period. Tomorrow
		// has 0 hours and so is no working day.
		for (int i = -30; i <= 30; i++) {
			SOLLZEIT.put(tag(i), i == 1 ? Duration.ZERO_DURATION : stunden(8));
		}
	}

	/**
	 * For days -2 to 5, the first order spreads 6 h over today, day 2 and day 3, since tomorrow
	 * has no target time: 2.0 each. Its 1.5 booking lands two days ago, and the done order's 2.0
	 * lands yesterday. The last two orders add nothing.
	 */
	private final List<Bearbeiter> auftraege = Arrays.asList(
			// 6 h left over today, the day after tomorrow and the day after that (tomorrow is free)
			auftrag(3, 6, false, Map.of(-2, 1.5)),
			// done: its bookings count, its remaining effort does not
			auftrag(3, 3, true, Map.of(-1, 2.0)),
			// finished before the period: nothing counts
			auftrag(-5, 9, false, Map.of(-2, 5.0)),
			// without completion date: nothing counts
			auftrag(null, 9, false, Map.of(-2, 7.0)));

	/**
	 * Due today with 1 hour left and no bookings, so its whole hour falls on today as
	 * PAAM_AUFGABE.
	 */
	private final WebPaamAufgabe paamAufgabe = stub(WebPaamAufgabe.class, Map.of(
			"getFertigstellungstermin", args -> Optional.of(tag(0)),
			"getNochZuLeisten", args -> stunden(1),
			"isErledigt", args -> false,
			"getSummeBuchungenAtDate", args -> Duration.ZERO_DURATION), IAbstractBuchbar.class);

	private final WebPerson person = stub(WebPerson.class, Map.of(
			"getAllBearbeiter", args -> auftraege,
			"getAllPaamAufgabenAsBearbeiter", args -> Collections.singletonList(paamAufgabe),
			"getAllWebPersoenlicheAufgaben", args -> Collections.emptyList()));

	/**
	 * Base load is 0.5 two days ago and 1.0 on day 4. The target-time map is returned whatever
	 * range is asked.
	 */
	private final HumanResourceModuleBridge bridge = stub(HumanResourceModuleBridge.class, Map.of(
			"getSollzeitForRange", args -> SOLLZEIT,
			"getGrundlastAsAuslastungForRange", args -> Map.of(tag(-2), 0.5, tag(4), 1.0)));

	/**
	 * Project load appears only when the fourth argument is 42, as passed in the last test, giving
	 * 3.0 on day 5.
	 */
	private final ProjektAuslastungHandler projekte = stub(ProjektAuslastungHandler.class, Map.of(
			"getAuslastungForRange", args -> Long.valueOf(42).equals(args[3]) ? Map.of(tag(5), 3.0) : Map.of()));

	private final AuslastungHandlerImpl handler = new AuslastungHandlerImpl(bridge, projekte);

	@Test
	void ordersGiveBookedHoursBeforeTodayAndSpreadRemainingEffortOverWorkingDaysUpToTheirDate() throws Exception {
		Map<LocalDate, Double> auslastung = handler.getAuslastungForAuftraegeForRange(person, tag(-2), tag(5));

		Map<LocalDate, Double> erwartet = new HashMap<>();
		erwartet.put(tag(-2), 1.5);
		erwartet.put(tag(-1), 2.0);
		erwartet.put(tag(0), 2.0);
		erwartet.put(tag(2), 2.0);
		erwartet.put(tag(3), 2.0);
		assertEquals(erwartet, auslastung);
	}

	@Test
	void periodInThePastGivesOnlyBookingsAndPeriodInTheFutureOnlyPlan() throws Exception {
		// Days -3 to -2 lie wholly before today, so only the 1.5 booking shows. Days 1 to 5 start
		// tomorrow, so only the spread plan shows, still 2.0 on days 2 and 3.
		Map<LocalDate, Double> vergangen = handler.getAuslastungForAuftraegeForRange(person, tag(-3), tag(-2));
		assertEquals(1.5, vergangen.get(tag(-2)));
		assertTrue(vergangen.keySet().stream().allMatch(HEUTE::isAfter), vergangen::toString);

		Map<LocalDate, Double> zukunft = handler.getAuslastungForAuftraegeForRange(person, tag(1), tag(5));
		assertEquals(2.0, zukunft.get(tag(2)));
		assertEquals(2.0, zukunft.get(tag(3)));
		assertTrue(zukunft.keySet().stream().noneMatch(HEUTE::isAfter), zukunft::toString);
	}

	@Test
	void noDayOutsideThePeriodAsked() throws Exception {
		Map<LocalDate, Double> vergangen = handler.getAuslastungForAuftraegeForRange(person, tag(-3), tag(-2));
		// Exact equality: no booking day before the period appears, and today's plan share is left
		// out once the period starts tomorrow.
		assertEquals(Map.of(tag(-2), 1.5), vergangen);

		Map<LocalDate, Double> zukunft = handler.getAuslastungForAuftraegeForRange(person, tag(1), tag(5));
		assertEquals(Map.of(tag(2), 2.0, tag(3), 2.0), zukunft);
	}

	@Test
	void everyDayOfAnySourceGetsItsLoadsByKind() throws Exception {
		Map<LocalDate, Map<Auslastungsart, Double>> auslastung = handler.getAuslastung(person, tag(-2), tag(5), 42L);

		// The keys are the union of the days of every source: orders give -2, -1, 0, 2 and 3, base
		// load adds 4, and the project adds 5. Tomorrow has no load and no key.
		assertEquals(Arrays.asList(tag(-2), tag(-1), tag(0), tag(2), tag(3), tag(4), tag(5)),
				auslastung.keySet().stream().sorted().toList());
		Map<Auslastungsart, Double> vorgestern = new EnumMap<>(Auslastungsart.class);
		vorgestern.put(Auslastungsart.GRUNDLAST, 0.5);
		vorgestern.put(Auslastungsart.AUFTRAG, 1.5);
		// Base load and a booking on the same day stay apart by kind instead of being summed.
		assertEquals(vorgestern, auslastung.get(tag(-2)));
		Map<Auslastungsart, Double> heute = new EnumMap<>(Auslastungsart.class);
		heute.put(Auslastungsart.AUFTRAG, 2.0);
		heute.put(Auslastungsart.PAAM_AUFGABE, 1.0);
		assertEquals(heute, auslastung.get(tag(0)));
		assertEquals(Map.of(Auslastungsart.GRUNDLAST, 1.0), auslastung.get(tag(4)));
		assertEquals(Map.of(Auslastungsart.PROJEKT, 3.0), auslastung.get(tag(5)));
	}
}
