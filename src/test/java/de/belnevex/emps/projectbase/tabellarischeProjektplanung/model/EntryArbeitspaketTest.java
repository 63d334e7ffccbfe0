/*
 * Each test builds work package rows through their long constructor, with a proxied planning
 * strategy and a recording listener, then drives the cells through setValue and isEditable and
 * reads the hours back. arbeitspaket fills in only status, plan, assigned and booked hours,
 * booking restriction and forecast, and h turns hours into a Duration. Meldungen collects the
 * reported errors in order and can make the parent checks fail. EntryZuordnungTest and
 * ProjektplanungTableModelTest import NACH_STUNDEN, arbeitspaket, h, strategie and Meldungen, so
 * changing these helpers changes those tests too.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Status.STATUS;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Symbol.TYP;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.DLPlanungsStrategie;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * A work package row of the tabular project planning: the plan may not fall below the booked hours
 * (when bookings are restricted) nor below the hours already given to assignments, completion is booked
 * as a share of plan, the forecast (total, extra, remaining effort) follows whichever of its values is
 * typed in, and the cells are editable according to the status.
 */
class EntryArbeitspaketTest {

	/**
	 * Static so the other row tests can share it. The proxy answers two methods and throws for
	 * every other, so a row that starts calling a further strategy method fails here with an
	 * UnsupportedOperationException naming that method.
	 */
	static final DLPlanungsStrategie NACH_STUNDEN = strategie(true);

	@Test
	void planBelowBookedOrAssignedHoursIsRefusedAndCompletionFollowsThePlan() {
		// Plan 40 h, 20 h assigned, 30 h booked, bookings restricted: 25 h lies between assigned
		// and booked, and 15 h lies below both.
		EntryArbeitspaket beschraenkt = arbeitspaket(STATUS.AKTIV, 40, 20, 30, true, null);
		Meldungen meldungen = new Meldungen();
		beschraenkt.addEntryListener(meldungen);

		assertFalse(beschraenkt.getPlan().setValue(h(25)));
		assertFalse(beschraenkt.getPlan().setValue(h(15)));
		// Even 15 h, which is also below the 20 assigned hours, is reported as below the booked
		// hours, so with the restriction the booked check is the one reported.
		assertEquals(List.of(Error.PLAN_KLEINER_ALS_GELEISTET, Error.PLAN_KLEINER_ALS_GELEISTET), meldungen.fehler);
		assertEquals(h(40), beschraenkt.getPlan().getStunden());

		// The same listener is added again, so its list goes on at index 2.
		EntryArbeitspaket frei = arbeitspaket(STATUS.AKTIV, 40, 20, 30, false, null);
		frei.addEntryListener(meldungen);
		assertFalse(frei.getPlan().setValue(h(15)));
		assertEquals(Error.PLAN_KLEINER_ALS_VERPLANT, meldungen.fehler.get(2));
		// Without the restriction 25 h passes because it covers the 20 assigned hours, though 30 h
		// are booked. Completion is booked over plan: 30 / 25 = 120 %, and later 30 / 60 = 50 %.
		assertTrue(frei.getPlan().setValue(h(25)));
		assertEquals(120.0, frei.getFertigstellung().getFertigstellung(), 1e-9);
		assertTrue(frei.getPlan().setValue(h(60)));
		assertEquals(50.0, frei.getFertigstellung().getFertigstellung(), 1e-9);

		meldungen.elternLehnenAb = true; // e.g. not enough hours left in the project element
		// checkParentVerplant now returns false, so the raise to 70 h is refused and the plan
		// keeps its 60 h.
		assertFalse(frei.getPlan().setValue(h(70)));
		assertEquals(h(60), frei.getPlan().getStunden());
	}

	@Test
	void bookingRestrictionCannotBeSwitchedOnWhileMoreIsBookedThanPlanned() {
		// Plan 20 h against 30 h booked. Raising the plan to exactly the booked 30 h is enough to
		// allow the restriction.
		EntryArbeitspaket ap = arbeitspaket(STATUS.AKTIV, 20, 0, 30, false, null);
		Meldungen meldungen = new Meldungen();
		ap.addEntryListener(meldungen);

		assertFalse(ap.getBuchungsbeschraenkung().setValue(true));
		assertEquals(List.of(Error.KEINE_BUCHUNGSBESCHRAENKUNG_MOEGLICH_DA_PLAN_KLEINER_ALS_GELEISTET), meldungen.fehler);

		assertTrue(ap.getPlan().setValue(h(30)));
		assertTrue(ap.getBuchungsbeschraenkung().setValue(true));
	}

	@Test
	void forecastFollowsTheValueTypedInAndReturnsToThePlanWhenSwitchedBack() {
		// Computed forecast from plan 40 h and 12 h booked: total 40, extra 0, remaining 40 − 12 =
		// 28.
		EntryArbeitspaket ap = arbeitspaket(STATUS.AKTIV, 40, 0, 12, false, null);
		assertTrue(ap.getPrognoseGerechnet().getValue());
		assertFalse(ap.getPrognoseGerechnet().isEditable());
		assertForecast(ap, 40, 0, 28);

		// Typing an extra of 5 h gives total 45 and remaining 45 − 12 = 33, and clears the
		// computed flag, which only then becomes editable.
		ap.getProgMehraufwand().setValue(h(5));
		assertForecast(ap, 45, 5, 33);
		assertFalse(ap.getPrognoseGerechnet().getValue());
		assertTrue(ap.getPrognoseGerechnet().isEditable());

		// Typing the remaining effort gives total 12 + 20 = 32 and extra 32 − 40 = −8, so a
		// negative extra is kept.
		ap.getProgRestaufwand().setValue(h(20));
		assertForecast(ap, 32, -8, 20);

		ap.getPrognoseGerechnet().setValue(true);
		assertForecast(ap, 40, 0, 28);
		assertFalse(ap.getPrognoseGerechnet().isEditable());

		// a forecast given by the server stays as given
		EntryArbeitspaket vomServer = arbeitspaket(STATUS.AKTIV, 40, 0, 12, false, h(50));
		// With a forecast of 50 h from the constructor the flag starts false: extra 50 − 40 = 10,
		// remaining 50 − 12 = 38.
		assertFalse(vomServer.getPrognoseGerechnet().getValue());
		assertForecast(vomServer, 50, 10, 38);
	}

	@Test
	void cellsAreEditableAccordingToTheStatus() {
		EntryArbeitspaket aktiv = arbeitspaket(STATUS.AKTIV, 40, 0, 0, false, null);
		assertTrue(aktiv.getPlan().isEditable() && aktiv.getStartDate().isEditable() && aktiv.getName().isEditable()
				&& aktiv.getNummer().isEditable() && aktiv.getStatus().isEditable());

		// A resting package keeps its name editable but locks plan, end date and booking
		// restriction.
		EntryArbeitspaket ruht = arbeitspaket(STATUS.RUHT, 40, 0, 0, false, null);
		assertFalse(ruht.getPlan().isEditable() || ruht.getEndDate().isEditable() || ruht.getBuchungsbeschraenkung().isEditable());
		assertTrue(ruht.getName().isEditable());

		EntryArbeitspaket erledigt = arbeitspaket(STATUS.ERLEDIGT, 40, 0, 0, false, null);
		assertFalse(erledigt.getPlan().isEditable() || erledigt.getName().isEditable() || erledigt.getNummer().isEditable()
				|| erledigt.getAPVerantwortlicher().isEditable());

		// a work package in planning may change its status only once it has assignments
		EntryArbeitspaket inPlanung = arbeitspaket(STATUS.IN_PLANUNG, 40, 0, 0, false, null);
		assertFalse(inPlanung.getStatus().isEditable());
		// The status cell is asked again after setHasChildren, with no new row built.
		inPlanung.setHasChildren(true);
		assertTrue(inPlanung.getStatus().isEditable());
	}

	@Test
	void completingAWorkPackageCutsPlanAndDatesToTheBookings() throws Exception {
		// Only the order of these instants matters: both bookings lie after the planned start and
		// before the planned end. The row starts with plan 40 h and 30 h booked.
		Date ersteBuchung = new Date(1_709_280_000_000L);
		Date letzteBuchung = new Date(1_710_000_000_000L);
		EntryArbeitspaket ap = new EntryArbeitspaket(NACH_STUNDEN, null, "Entwurf", "10", STATUS.AKTIV, new Date(1_700_000_000_000L),
				new Date(1_720_000_000_000L), true, h(40), h(0), h(30), 75, null, false, ersteBuchung, letzteBuchung, null, null,
				false, null, 0, 0, 0);

		ap.getStatus().setValue(STATUS.ERLEDIGT);
		// invokeAndWait runs the empty task only after all tasks queued earlier on the event
		// thread, so the assertions below see the rewritten row.
		SwingUtilities.invokeAndWait(() -> { }); // the row is rewritten on the event thread

		assertEquals(TYP.AP_ERLEDIGT, ap.getSymbol().getTyp());
		// The plan is cut from 40 h to the 30 h booked, and the dates move to the first and last
		// booking.
		assertEquals(h(30), ap.getPlan().getStunden());
		assertEquals(ersteBuchung, ap.getStartDate().getDatum());
		assertEquals(letzteBuchung, ap.getEndDate().getDatum());
		assertFalse(ap.getGeerbt().getValue());
		assertFalse(ap.getPlan().isEditable());
	}

	/**
	 * The three values go into one list each, so a failure shows all three at once; List.equals
	 * compares the Durations with their equals.
	 */
	private static void assertForecast(Entry entry, double gesamt, double mehr, double rest) {
		assertEquals(List.of(h(gesamt), h(mehr), h(rest)), List.of(entry.getProgGesamtaufwand().getStunden(),
				entry.getProgMehraufwand().getStunden(), entry.getProgRestaufwand().getStunden()));
	}

	/**
	 * Every row made here is called "Entwurf" with number "10" and has no dates. A null forecast
	 * leaves the forecast computed from the plan, as the forecast test shows.
	 */
	static EntryArbeitspaket arbeitspaket(STATUS status, double plan, double verplant, double geleistet, boolean beschraenkt,
			Duration prognose) {
		return new EntryArbeitspaket(NACH_STUNDEN, null, "Entwurf", "10", status, null, null, false, h(plan), h(verplant),
				h(geleistet), 0, null, beschraenkt, null, null, null, null, false, prognose, 0, 0, 0);
	}

	static Duration h(double stunden) {
		return new Duration(stunden, Duration.MILLIS_PER_HOUR);
	}

	/** planning by hours (true) or by costs (false); work packages carry their own plan */
	static DLPlanungsStrategie strategie(boolean stundenRelevant) {
		// A dynamic proxy also sends toString, equals and hashCode to this handler, so printing
		// the strategy or putting it in a hash set throws.
		return (DLPlanungsStrategie) Proxy.newProxyInstance(DLPlanungsStrategie.class.getClassLoader(),
				new Class<?>[] { DLPlanungsStrategie.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "isPSEPlanStundenRelevant":
						return stundenRelevant;
					case "isArbeitspaketPlanValid":
						return true;
					default:
						throw new UnsupportedOperationException(method.getName());
					}
				});
	}

	/** what the table model would be told by a row */
	static class Meldungen implements EntryListener {
		/**
		 * Errors in the order they are reported, from every row the listener is added to.
		 */
		final List<Error> fehler = new ArrayList<>();
		/**
		 * False by default, so the parent checks accept until a test sets it.
		 */
		boolean elternLehnenAb;

		@Override
		public void error(Entry entry, Error error) {
			fehler.add(error);
		}

		@Override
		public boolean checkParentVerplant(Entry entry, Duration abzurechnenStunden) {
			return !elternLehnenAb;
		}

		@Override
		public boolean checkParentVerplantKosten(Entry entry, double abzurechnendeStunden) {
			// Follows the same flag as the hour check, so one switch refuses both kinds of parent
			// check.
			return !elternLehnenAb;
		}

		@Override
		public boolean interaction(Entry entry, Interaction interaction) {
			// Answers every interaction with true.
			return true;
		}

		@Override
		public boolean isAPNrVergeben(Entry entry, String apNr) {
			// Returns true for any number, without looking at it.
			return true;
		}

		/**
		 * The change notifications below are ignored; the tests read the rows directly.
		 */
		@Override
		public void entryChanged(Entry entry) {
		}

		@Override
		public void entryCreated(String object, Entry entry) {
		}

		@Override
		public void entriesRemoved(List<? extends Entry> childEntryForAction) {
		}

		@Override
		public void terminGeerbtChanged(Entry entry) {
		}

		@Override
		public void terminChanged(Entry entry) {
		}

		@Override
		public void statusChanged(Entry entry) {
		}
	}
}
