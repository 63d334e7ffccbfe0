/*
 * Runs the booking reminder job once per test against a DataServer that returns a fixed list of
 * persons. Reminder creation is replaced by a recorder that stores `name` and stage. Every person
 * shares one strategy whose stages last 2, 3 and 4 days, with the repetition read from a mutable
 * field. Each `Mitarbeiter` answers the job's questions from its own sets of free days and
 * open-hour days, and keeps the status and start day that the job writes back, so tests check both
 * the messages and these fields.
 */
package de.belnevex.emps.server.jobs.buchungserinnerung;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.Meldungsmanagement;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldestrategieMeldeTyp;

import org.junit.jupiter.api.Test;

/**
 * The booking reminder that escalates when hours stay unbooked: a person whose bookable day lying
 * the "first reminder" number of bookable days back has fewer booked than credited hours gets the
 * first reminder, and that day becomes the start of the cycle; a later stage follows once the
 * stages' days plus every non-bookable day since the start have passed and hours are still open
 * (persons left unreminded for long jump to the stage the bookable days reach); without open hours
 * the cycle is reset, after the third stage too unless repetitions are set.
 */
class BuchungserinnerungTest {

	/**
	 * Taken as date only, so the days put into the sets match the job's days after `getOnlyDate`.
	 */
	private static final DateUtil HEUTE = new DateUtil().getOnlyDate();

	/**
	 * One entry per reminder created, in creation order. It is never cleared between runs.
	 */
	private final List<String> meldungen = new ArrayList<>();
	private final List<Person> personen = new ArrayList<>();

	/** Days of the reminder stages: first 2, second 3, third 4, repeated every {@link #wiederholung}. */
	private Integer wiederholung = 0;

	/**
	 * Returned only for a lookup of class `MeldeTyp` with constant 17; any other lookup gets null.
	 */
	private final MeldeTyp buchungserinnerung = new MeldeTyp() {
		private static final long serialVersionUID = 1L;

		@Override
		public long getId() {
			return 17;
		}
	};

	private final MeldeStrategie strategie = new MeldeStrategie() {
		private static final long serialVersionUID = 1L;

		@Override
		public XMeldestrategieMeldeTyp getXMeldestrategieMeldeTyp(MeldeTyp typ) {
			return new XMeldestrategieMeldeTyp() {
				private static final long serialVersionUID = 1L;

				@Override
				public Integer getBeErsteErinnerung() {
					return 2;
				}

				@Override
				public Integer getBeZweiteErinnerung() {
					return 3;
				}

				@Override
				public Integer getBeDritteErinnerung() {
					return 4;
				}

				@Override
				public Integer getBeErinnerungWiederholt() {
					return wiederholung;
				}
			};
		}
	};

	private final DataServer dataServer = new DataServer(TestObjectStore.withoutDatabase()) {
		private final Meldungsmanagement meldungsmanagement = new Meldungsmanagement(this) {
			private static final long serialVersionUID = 1L;

			@Override
			public void createPersonenMeldungenByMeldestrategie(MeldeTyp typ, boolean kommend, Meldung meldung, PersistentEMPSObject quelle,
					PersistentEMPSObject zuordnung, Meldungsdatentyp datentyp) {
				// The source is cast to Person, so the job must pass the reminded person as
				// `quelle`. The recorded text is the name plus the data type's enum name.
				meldungen.add(((Person) quelle).getName() + " " + datentyp.name());
			}
		};

		@SuppressWarnings("unchecked")
		@Override
		public <T extends PersistentEMPSObject> T getObjectsByJavaConstant(Class<T> clazz, int constant) {
			return clazz == MeldeTyp.class && constant == 17 ? (T) buchungserinnerung : null;
		}

		@Override
		public List<Person> getAllAutomatischeBuchungserinnerungsPersonen(boolean b) {
			return personen;
		}

		@Override
		public Meldungsmanagement getMeldungsmanagement() {
			return meldungsmanagement;
		}
	};

	/**
	 * A person whose every day is bookable except {@link #freieTage}; on the days in
	 * {@link #offeneTage} hours are still open; the start day of a first reminder has 8 credited
	 * hours of which {@link #verbucht} are booked.
	 */
	class Mitarbeiter extends Person {
		private static final long serialVersionUID = 1L;

		private final String name;
		final Set<Date> freieTage = new HashSet<>();
		final Set<Date> offeneTage = new HashSet<>();
		/**
		 * A year back by default, far before any day a test looks at; the first test moves it.
		 */
		DateUtil vertragAb = HEUTE.addDay(-365);
		boolean admin;
		/**
		 * 6 h booked against 8 h credited leaves 2 h open on the first-reminder day unless a test
		 * raises it.
		 */
		Duration verbucht = new Duration(6 * 60L);
		/**
		 * Null means no reminder cycle is running; the job writes 1 to 3 for the stages.
		 */
		Integer status;
		DateUtil startdatum;

		Mitarbeiter(String name, Integer status, DateUtil startdatum) {
			this.name = name;
			this.status = status;
			this.startdatum = startdatum;
			// Registration on construction makes the creation order the order the job sees.
			personen.add(this);
		}

		Mitarbeiter frei(int tageZurueck) {
			freieTage.add(HEUTE.addDay(-tageZurueck));
			return this;
		}

		Mitarbeiter offen(int tageZurueck) {
			offeneTage.add(HEUTE.addDay(-tageZurueck));
			return this;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public Team getTeam() {
			return null;
		}

		@Override
		public Boolean getIsAdmin() {
			return admin;
		}

		@Override
		public boolean isPassive(Company company) {
			return false;
		}

		@Override
		public boolean isAktiv() {
			return true;
		}

		@Override
		public boolean isBuchungspflichtigAnTag(DateUtil tag) {
			// Compares the date-only form, so any time of day on a free day still counts as free.
			return !freieTage.contains(tag.getOnlyDate());
		}

		@Override
		public Workcontract getWorkContract(DateUtil tag) {
			return new Workcontract() {
				private static final long serialVersionUID = 1L;

				@Override
				public boolean isBuchungspflichtig() {
					return true;
				}

				@Override
				public DateUtil getValidFrom() {
					return vertragAb;
				}
			};
		}

		@Override
		public MeldeStrategie getMeldeStrategie(MeldeTyp typ) {
			return strategie;
		}

		@Override
		public Meldequelle getParentMeldequelle() {
			return null;
		}

		@Override
		public Duration getAngerechneteStunden(DateUtil tag, boolean b) {
			return new Duration(8 * 60L);
		}

		@Override
		public Duration getStundenbuchungSumme(Date von, Date bis, boolean a, boolean b, boolean c) {
			return verbucht;
		}

		@Override
		public Duration getNochZuVerbuchen(DateUtil tag) {
			// One hour is open on the days in `offeneTage`, and nothing on any other day.
			return offeneTage.contains(tag.getOnlyDate()) ? new Duration(60L) : Duration.ZERO_DURATION;
		}

		@Override
		public Integer getBuchungserinnerungsStatus() {
			return status;
		}

		@Override
		public void setBuchungserinnerungsStatus(Integer status) {
			this.status = status;
		}

		@Override
		public DateUtil getBuchungserinnerungStartdatum() {
			return startdatum;
		}

		@Override
		public void setBuchungserinnerungStartdatum(Date startdatum) {
			// A null start day clears the cycle's start, as a reset does.
			this.startdatum = startdatum == null ? null : new DateUtil(startdatum);
		}
	}

	private void starteJob() {
		new Buchungserinnerung().start(dataServer, null);
	}

	@Test
	void theFirstReminderLooksTheFirstStagesBookableDaysBackButNotBeforeTheContract() {
		// For A, day -1 is free, so the two bookable days back are -2 and -3 and the start lands
		// on -3. For B, two days back would be -2, but the contract begins at -1, so the start is
		// -1. C has booked 8 of 8 hours and gets nothing.
		Mitarbeiter ueberFreienTag = new Mitarbeiter("A", null, null).frei(1);
		Mitarbeiter neuerVertrag = new Mitarbeiter("B", null, null);
		neuerVertrag.vertragAb = HEUTE.addDay(-1);
		Mitarbeiter gebucht = new Mitarbeiter("C", null, null);
		gebucht.verbucht = new Duration(8 * 60L);

		starteJob();

		assertEquals(Arrays.asList("A ERSTE_BUCHUNGSERINNERUNG", "B ERSTE_BUCHUNGSERINNERUNG"), meldungen);
		assertEquals(1, ueberFreienTag.status);
		assertEquals(HEUTE.addDay(-3), ueberFreienTag.startdatum.getOnlyDate());
		assertEquals(HEUTE.addDay(-1), neuerVertrag.startdatum.getOnlyDate());
		assertNull(gebucht.status);
		assertNull(gebucht.startdatum);
	}

	@Test
	void adminsAndDaysWithoutBookingDutyGetNoReminder() {
		Mitarbeiter admin = new Mitarbeiter("Admin", null, null);
		admin.admin = true;
		// Today is free for this person, so no reminder comes, although the stage is due and hours
		// are open.
		new Mitarbeiter("Frei", 1, HEUTE.addDay(-10)).frei(0).offen(10);

		starteJob();

		assertEquals(List.of(), meldungen);
	}

	@Test
	void theNextStageIsDueWhenItsDaysAndTheNonBookableDaysSinceTheStartHavePassed() {
		// `faellig`: 2+3 = 5 days since start -5 reach today, with hours open on the start day, so
		// the second stage is due. `zuFrueh` has only 4. The free day -2 pushes
		// `freierTagDazwischen` to 6. `lange nicht` has 12 ≥ 2+3+4 = 9 and jumps from 1 straight
		// to 3 with one message. `nachgebucht` is open only today.
		Mitarbeiter faellig = new Mitarbeiter("faellig", 1, HEUTE.addDay(-5)).offen(5);
		Mitarbeiter zuFrueh = new Mitarbeiter("zu frueh", 1, HEUTE.addDay(-4)).offen(4);
		Mitarbeiter freierTagDazwischen = new Mitarbeiter("frei dazwischen", 1, HEUTE.addDay(-5)).offen(5).frei(2);
		Mitarbeiter lange = new Mitarbeiter("lange nicht", 1, HEUTE.addDay(-12)).offen(3);
		Mitarbeiter nachgebucht = new Mitarbeiter("nachgebucht", 1, HEUTE.addDay(-5)).offen(0);

		starteJob();

		assertEquals(Arrays.asList("faellig ZWEITE_BUCHUNGSERINNERUNG", "lange nicht DRITTE_BUCHUNGSERINNERUNG"), meldungen);
		assertEquals(2, faellig.status);
		// A later stage keeps the cycle's original start day.
		assertEquals(HEUTE.addDay(-5), faellig.startdatum);
		assertEquals(1, zuFrueh.status);
		assertEquals(1, freierTagDazwischen.status);
		assertEquals(3, lange.status);
		assertNull(nachgebucht.status, "today's open hours do not count");
		assertNull(nachgebucht.startdatum);
	}

	@Test
	void afterTheThirdStageRemindersRepeatOnlyWhenRepetitionsAreSet() {
		// After 2+3+4 = 9 days, with 11 passed and no repetition, the cycle resets without a
		// message despite open hours.
		Mitarbeiter ohneWiederholung = new Mitarbeiter("ohne", 3, HEUTE.addDay(-11)).offen(11);

		starteJob();
		assertEquals(List.of(), meldungen);
		assertNull(ohneWiederholung.status);

		// Clearing the list keeps the first person out of the second run. `meldungen` is empty
		// after the first run, so it then holds only the second run's messages.
		personen.clear();
		// A repetition of 2 makes the next reminder due at 9+2 = 11 days: `mit` at 11 gets the
		// third reminder again and status 5; `noch nicht` at 10 stays at 3.
		wiederholung = 2;
		Mitarbeiter mitWiederholung = new Mitarbeiter("mit", 3, HEUTE.addDay(-11)).offen(11);
		Mitarbeiter nochNicht = new Mitarbeiter("noch nicht", 3, HEUTE.addDay(-10)).offen(10);
		starteJob();
		assertEquals(List.of("mit DRITTE_BUCHUNGSERINNERUNG"), meldungen);
		assertEquals(5, mitWiederholung.status);
		assertEquals(3, nochNicht.status);
	}
}
