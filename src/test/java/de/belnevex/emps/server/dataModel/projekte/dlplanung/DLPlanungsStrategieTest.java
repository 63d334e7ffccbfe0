/*
 * Checks the two DLPlanungsStrategie implementations against fakes that answer from fields and
 * maps. zuordnung builds proxy assignments whose named methods return given values, and plan and
 * geplant wrap plan values that point back to their assignment. Pse and Ap give a project element
 * and a work package whose figures the strategy reads. Tests fill these in, call strategy methods
 * and compare Durations built with h, which turns hours into minutes. The default locale is set to
 * Germany for the whole class, because the conflict text check looks for times written as 40:00.
 */
package de.belnevex.emps.server.dataModel.projekte.dlplanung;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.Planwert;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.konflikte.DLPlanungsStrategieKonflikt;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The two ways a project plans its own services (DLPlanungsStrategie), on which the plan values,
 * the plannable rest and the plan conflicts of the project planning rest: an assignment's plan in
 * costs is turned into hours at its rate and back; top down a work package gets hours first and
 * its assignments share what is left of them; bottom up the package is the sum of its
 * assignments and the assignments share the costs the project element has left. The project
 * element, the work package and the assignments answer from fields here.
 */
class DLPlanungsStrategieTest {

	/**
	 * Checked in the German locale, as the program's dates, numbers and texts are German; restored
	 * afterwards.
	 */
	private static Locale localeVorher, anzeigeVorher, formatVorher;

	@BeforeAll
	static void festeEinstellungen() {
		// Locale.setDefault(Locale) also changes the DISPLAY and FORMAT defaults, so each is saved
		// on its own to be restored exactly.
		localeVorher = Locale.getDefault();
		anzeigeVorher = Locale.getDefault(Locale.Category.DISPLAY);
		formatVorher = Locale.getDefault(Locale.Category.FORMAT);
		Locale.setDefault(Locale.GERMANY);
		// Called after each change of default, here and when restoring.
		DateUtil.updateLocale();
	}

	@AfterAll
	static void einstellungenZurueck() {
		Locale.setDefault(localeVorher);
		Locale.setDefault(Locale.Category.DISPLAY, anzeigeVorher);
		Locale.setDefault(Locale.Category.FORMAT, formatVorher);
		DateUtil.updateLocale();
	}

	/**
	 * One instance of each strategy serves every test.
	 */
	private static final DLPlanungsStrategie TOP_DOWN = new DLPlanungsStrategieTopDown();
	private static final DLPlanungsStrategie BOTTOM_UP = new DLPlanungsStrategieBottomUp();

	private static Duration h(double stunden) {
		// Rounded to whole minutes: h(2.5) is 150 minutes.
		return new Duration(Math.round(stunden * 60));
	}

	/** An assignment answering the named methods from a map; its plan values point back to it. */
	private static IAbstractAPZuordnung zuordnung(Object... werte) {
		// The arguments alternate between a method name and its answer, so an even count with a
		// String in each even slot is required.
		Map<String, Object> antworten = new HashMap<>();
		for (int i = 0; i < werte.length; i += 2) {
			antworten.put((String) werte[i], werte[i + 1]);
		}
		return (IAbstractAPZuordnung) Proxy.newProxyInstance(IAbstractAPZuordnung.class.getClassLoader(), new Class<?>[] { IAbstractAPZuordnung.class },
				(proxy, method, args) -> {
					// Identity equals and hashCode let each proxy be found in lists and compared
					// by assertEquals as a distinct object.
					if (method.getName().equals("equals")) {
						return proxy == args[0];
					}
					if (method.getName().equals("hashCode")) {
						return System.identityHashCode(proxy);
					}
					if (antworten.containsKey(method.getName())) {
						return antworten.get(method.getName());
					}
					// Any method without a given answer returns a zero Duration, a primitive's
					// default such as 0 or false, or null.
					Class<?> type = method.getReturnType();
					if (type == Duration.class) {
						return Duration.ZERO_DURATION;
					}
					return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
				});
	}

	/**
	 * The node comes through an array, because the assignment it points to can only be built after
	 * its plan list.
	 */
	private static Planwert plan(boolean stunden, Duration dauer, double kosten, ProjektKnoten[] knoten) {
		return new Planwert() {
			@Override
			public boolean getIsStunden() {
				return stunden;
			}

			@Override
			public Duration getWertAsDuration() {
				return dauer;
			}

			@Override
			public double getWertAsDouble() {
				return kosten;
			}

			@Override
			public ProjektKnoten getProjektKnoten() {
				return knoten[0];
			}
		};
	}

	/** An assignment with a plan in hours or in costs (the first plan value is the newest). */
	private static IAbstractAPZuordnung geplant(boolean inStunden, double wert, double stundensatz, Duration ist, double istKosten) {
		ProjektKnoten[] knoten = new ProjektKnoten[1];
		// The second plan of 999 h would change every expected result if it were read.
		List<Planwert> plaene = List.of(plan(inStunden, h(wert), wert, knoten), plan(true, h(999), 999, knoten));
		knoten[0] = zuordnung("getPlanwertePlan", plaene, "getStundensatz", stundensatz, "getIstStunden", ist, "getIstKostenDL", istKosten);
		return (IAbstractAPZuordnung) knoten[0];
	}

	/** A project element answering its plan figures from fields. */
	private static class Pse extends ProjektElement {
		final List<ProjektElement> kinder = new ArrayList<>();
		final List<Arbeitspaket> aps = new ArrayList<>();
		final List<IAbstractAPZuordnung> zuordnungen = new ArrayList<>();
		Duration ersatzplan;
		Duration kontenplan = Duration.ZERO_DURATION;
		/**
		 * The plan figures default to zero; ersatzplan stays null until a test sets it.
		 */
		Duration plan = Duration.ZERO_DURATION;
		Duration ist = Duration.ZERO_DURATION;
		double planKosten;
		double verfuegbarKosten;

		@Override
		public long getId() {
			// Every element reports the same id, just as every package reports id 1.
			return 2;
		}

		@Override
		public boolean isUnterstesElement() {
			return kinder.isEmpty();
		}

		@Override
		public List<ProjektElement> getChildren() {
			return kinder;
		}

		@Override
		public List<Arbeitspaket> getArbeitspakete() {
			return aps;
		}

		@Override
		public List<IAbstractAPZuordnung> getAllZuordnungenRekursiv() {
			// Collects the element's own assignments first, then each child's, recursively.
			List<IAbstractAPZuordnung> alle = new ArrayList<>(zuordnungen);
			kinder.forEach(kind -> alle.addAll(kind.getAllZuordnungenRekursiv()));
			return alle;
		}

		@Override
		public Duration getCachedErsatzplanStunden() {
			return ersatzplan;
		}

		@Override
		public Duration getPlanstundenVonKontenNurFuehrend() {
			return kontenplan;
		}

		@Override
		public Duration getPlanStunden() {
			return plan;
		}

		@Override
		public Duration getIstStunden() {
			return ist;
		}

		@Override
		public double getPlanKostenDL() {
			return planKosten;
		}

		@Override
		public double getVerfuegbarKostenDL() {
			return verfuegbarKosten;
		}
	}

	/** A work package of a project element, planned with the given strategy. */
	private static class Ap extends Arbeitspaket {
		final DLPlanungsStrategie strategie;
		final Pse pse;
		final List<IAbstractAPZuordnung> zuordnungen = new ArrayList<>();
		/**
		 * Without plan values a top-down package plans zero hours, as its test checks.
		 */
		List<Planwert> plaene = List.of();
		Duration ist = Duration.ZERO_DURATION;

		/**
		 * Each given assignment joins both the package and the element, so lookups from either
		 * side find it.
		 */
		Ap(DLPlanungsStrategie strategie, Pse pse, IAbstractAPZuordnung... zuordnungen) {
			this.strategie = strategie;
			this.pse = pse;
			for (IAbstractAPZuordnung z : zuordnungen) {
				this.zuordnungen.add(z);
				pse.zuordnungen.add(z);
			}
			pse.aps.add(this);
		}

		Ap stunden(double stunden) {
			// A costs plan of 5000 comes first; the top-down test still expects the 40 h of the
			// second plan.
			plaene = List.of(plan(false, Duration.ZERO_DURATION, 5000, null), plan(true, h(stunden), 0, null));
			return this;
		}

		@Override
		public long getId() {
			return 1;
		}

		@Override
		public ProjektElement getProjektElement() {
			return pse;
		}

		@Override
		public DLPlanungsStrategie getDLPlanungsStrategie() {
			return strategie;
		}

		@Override
		public List<IAbstractAPZuordnung> getZuordnungen() {
			return zuordnungen;
		}

		@Override
		public List<Planwert> getPlanwertePlan() {
			return plaene;
		}

		@Override
		public Duration getIstStunden() {
			return ist;
		}
	}

	private static IAbstractAPZuordnung mitPlan(Ap ap, Duration stunden, double kosten, double stundensatz) {
		// Answers plan hours, plan costs, rate and owning package, and joins both the package and
		// the element.
		IAbstractAPZuordnung z = zuordnung("getPlanStunden", stunden, "getPlanKostenDL", kosten, "getStundensatz", stundensatz, "getArbeitspaket", ap);
		ap.zuordnungen.add(z);
		ap.pse.zuordnungen.add(z);
		return z;
	}

	@Test
	void anAssignmentsPlanInCostsIsTurnedIntoHoursAtItsRateAndBack() {
		// 10 h planned, 2 h booked for 100, rate 50: the 8 h left cost 400
		IAbstractAPZuordnung inStunden = geplant(true, 10, 50, h(2), 100);
		assertEquals(h(10), TOP_DOWN.getPlanStunden(inStunden));
		assertEquals(500.0, TOP_DOWN.getPlanKostenDL(inStunden), 1e-9);

		// 1000 planned, 200 booked in 2 h, rate 100: the 800 left are 8 h
		IAbstractAPZuordnung inKosten = geplant(false, 1000, 100, h(2), 200);
		assertEquals(h(10), BOTTOM_UP.getPlanStunden(inKosten));
		assertEquals(1000.0, BOTTOM_UP.getPlanKostenDL(inKosten), 1e-9);

		// without a rate costs give no hours, and hours cost only what was booked
		assertEquals(Duration.MAX_DURATION, TOP_DOWN.getPlanStunden(geplant(false, 1000, 0, h(2), 200)));
		assertEquals(100.0, TOP_DOWN.getPlanKostenDL(geplant(true, 10, 0, h(2), 100)), 1e-9);
		// No plan values at all: zero hours and zero costs.
		IAbstractAPZuordnung ohnePlan = zuordnung("getPlanwertePlan", List.of(), "getStundensatz", 50.0);
		assertEquals(Duration.ZERO_DURATION, TOP_DOWN.getPlanStunden(ohnePlan));
		assertEquals(0.0, TOP_DOWN.getPlanKostenDL(ohnePlan), 1e-9);
	}

	@Test
	void topDownTheAssignmentsShareWhatIsLeftOfTheWorkPackagesHours() {
		Ap ap = new Ap(TOP_DOWN, new Pse()).stunden(40);
		IAbstractAPZuordnung z = mitPlan(ap, h(10), 0, 60);
		mitPlan(ap, h(25), 0, 60);
		// The unlimited assignment counts towards neither the sum nor the conflict check.
		mitPlan(ap, Duration.MAX_DURATION, 0, 60);

		assertEquals(h(40), TOP_DOWN.getArbeitspaketPlanStundenDL(ap));
		// 40 h minus the 10 h and 25 h planned leaves 5 h; 725: at a rate of 60 those cost 300.
		assertEquals(h(5), TOP_DOWN.getPlanbarStundenDL(z));
		assertEquals(300.0, TOP_DOWN.getPlanbarKostenDL(z), 1e-9);
		assertEquals(Duration.ZERO_DURATION, TOP_DOWN.getArbeitspaketPlanStundenDL(new Ap(TOP_DOWN, new Pse())));
		// 10 h plus 25 h stay within 40 h, so there is no conflict.
		assertTrue(TOP_DOWN.getKonflikteFor(ap).isEmpty());

		ap.ist = h(43);
		// 43 h booked against 40 h planned are 3 h over; at 39 h the result is zero, never
		// negative.
		assertEquals(h(3), TOP_DOWN.getSummeUeberbucht(ap));
		ap.ist = h(39);
		assertEquals(Duration.ZERO_DURATION, TOP_DOWN.getSummeUeberbucht(ap));
	}

	@Test
	void topDownMoreHoursOnTheAssignmentsOrPackagesThanPlannedAboveIsAConflict() {
		Pse pse = new Pse();
		Ap ap = new Ap(TOP_DOWN, pse).stunden(40);
		mitPlan(ap, h(30), 0, 60);
		// 30 h plus 15 h exceed the package's 40 h, which makes one conflict.
		mitPlan(ap, h(15), 0, 60);

		List<DLPlanungsStrategieKonflikt> konflikte = TOP_DOWN.getKonflikteFor(ap);
		assertEquals(1, konflikte.size());
		// the package's 40 h against the assignments' 45 h
		String text = konflikte.get(0).getDisplayText(new Translator());
		assertTrue(text.indexOf("40:00") < text.indexOf("45:00") && text.contains("40:00"), text);

		// the element's plan is its substitute plan and the leading account plans
		pse.kontenplan = h(40);
		// With only the 40 h package below, the element's 40 h match it and there is no conflict.
		assertEquals(h(40), TOP_DOWN.getPlanStunden(pse));
		assertTrue(TOP_DOWN.getKonflikteFor(pse).isEmpty());
		pse.ersatzplan = h(5);
		assertEquals(h(45), TOP_DOWN.getPlanStunden(pse));
		new Ap(TOP_DOWN, pse).stunden(6);
		// The second package raises the packages to 46 h against the element's 45 h.
		assertEquals(1, TOP_DOWN.getKonflikteFor(pse).size());

		pse.plan = h(45);
		pse.ist = h(50);
		// Plan minus booked hours, which may fall below zero: 45 h − 50 h is −5 h.
		assertEquals(h(-5), TOP_DOWN.getNochZuLeistenStunden(pse));
	}

	@Test
	void bottomUpThePackageIsItsAssignmentsAndTheyShareTheCostsTheElementHasLeft() {
		Pse pse = new Pse();
		Pse kind = new Pse();
		pse.kinder.add(kind);
		pse.verfuegbarKosten = 2000;
		Ap ap = new Ap(BOTTOM_UP, pse);
		IAbstractAPZuordnung z = mitPlan(ap, h(8), 800, 100);
		mitPlan(ap, h(4), 400, 100);
		// The child's 500 count against the same 2000 the element has available.
		kind.zuordnungen.add(zuordnung("getPlanKostenDL", 500.0));

		assertEquals(h(12), BOTTOM_UP.getArbeitspaketPlanStundenDL(ap));
		assertEquals(1200.0, BOTTOM_UP.getArbeitspaketPlanKostenDL(ap), 1e-9);
		// 2000 − (800 + 400 + 500) leaves 300; at a rate of 100 those are 3 h.
		assertEquals(300.0, BOTTOM_UP.getPlanbarKostenDL(z), 1e-9);
		assertEquals(h(3), BOTTOM_UP.getPlanbarStundenDL(z));
		// With no rate, the hours left are the fixed upper bound in the expected value.
		assertEquals(new Duration(999999L, 0), BOTTOM_UP.getPlanbarStundenDL(mitPlan(ap, h(0), 0, 0)));

		pse.planKosten = 1700;
		// 1700 equals the 1200 planned on the package plus the child's 500, so there is no
		// conflict; one unit less gives a conflict.
		assertTrue(BOTTOM_UP.getKonflikteFor(pse).isEmpty());
		pse.planKosten = 1699;
		assertEquals(1, BOTTOM_UP.getKonflikteFor(pse).size());
	}

	@Test
	void bottomUpWhatIsStillToDoCountsNoOverbookingAndNoUnlimitedPlan() {
		Pse pse = new Pse();
		Pse kind = new Pse();
		Pse ueberbucht = new Pse();
		pse.kinder.add(kind);
		pse.kinder.add(ueberbucht);
		// Still to do: 6 h, two overbooked assignments at −2 h and −1 h, and an unlimited plan at
		// 100 h.
		Ap ap = new Ap(BOTTOM_UP, kind,
				zuordnung("getPlanStunden", h(10), "getNochZuLeistenStunden", h(6)),
				zuordnung("getPlanStunden", h(4), "getNochZuLeistenStunden", h(-2)),
				zuordnung("getPlanStunden", h(3), "getNochZuLeistenStunden", h(-1)),
				zuordnung("getPlanStunden", Duration.MAX_DURATION, "getNochZuLeistenStunden", h(100)));
		new Ap(BOTTOM_UP, ueberbucht, zuordnung("getPlanStunden", h(1), "getNochZuLeistenStunden", h(-7)));

		// Only the 6 h count, because negatives and the unlimited plan are left out; the parent
		// adds nothing for its overbooked child.
		assertEquals(h(6), BOTTOM_UP.getNochZuLeistenStunden(kind));
		assertEquals(h(6), BOTTOM_UP.getNochZuLeistenStunden(pse));
		// 2 h plus 1 h over on this package; the −7 h belong to another package.
		assertEquals(h(3), BOTTOM_UP.getSummeUeberbucht(ap));
	}
}
