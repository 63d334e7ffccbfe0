/*
 * Runs Umbuchungserinnerung against a DataServer whose project management serves a list of AP work
 * packages. Its message management records each reminder as "name type an root". The job resolves
 * the rebooking message type through Java constant 38. For each package it uses the package's own
 * strategy, or else the message class's standard strategy, and takes the repeat interval from
 * getBeErsteErinnerung. It writes the reminder date and the repeat flag back into the AP fields
 * that the tests inspect. HEUTE is computed once when the class loads, so the tests expect the job
 * to see that same day.
 */
package de.belnevex.emps.server.jobs.umbuchungserinnerung;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldungsmanagement;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldestrategieMeldeTyp;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projektmanagement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import org.junit.jupiter.api.Test;

/**
 * The nightly rebooking reminder for work packages: a package with booked hours gets a first
 * reminder when it has none yet and a repeated one once the interval of its message strategy (the
 * "first reminder" days, or the message class's standard strategy when the package has none) has
 * passed since the last; the reminder date becomes today and the repeat flag tells which kind it
 * was. A package without booked hours loses its reminder date.
 */
class UmbuchungserinnerungTest {

	/**
	 * Today without a time of day, fixed once; every reminder date in the tests is built from it.
	 */
	private static final DateUtil HEUTE = new DateUtil().getOnlyDate();

	private final List<String> meldungen = new ArrayList<>();
	private final List<Arbeitspaket> arbeitspakete = new ArrayList<>();
	/**
	 * Null until a test sets it, so a package without its own strategy has nothing to fall back
	 * on.
	 */
	private MeldeStrategie standardstrategie;

	/**
	 * The rebooking message type with id 38. Its class returns whatever standardstrategie holds at
	 * call time, so changing that field between runs takes effect.
	 */
	private final MeldeTyp meldeTyp = new MeldeTyp() {
		private static final long serialVersionUID = 1L;

		@Override
		public long getId() {
			return 38;
		}

		@Override
		public MeldeKlasse getMeldeKlasse() {
			return new MeldeKlasse() {
				private static final long serialVersionUID = 1L;

				@Override
				public MeldeStrategie getStandardstrategie() {
					return standardstrategie;
				}
			};
		}
	};

	private final DataServer dataServer = new DataServer(TestObjectStore.withoutDatabase()) {
		private final Projektmanagement projektmanagement = new Projektmanagement(this) {
			private static final long serialVersionUID = 1L;

			@Override
			public Collection<Arbeitspaket> getAllUmbuchungspflichtigeArbeitspakete() {
				return arbeitspakete;
			}
		};

		private final Meldungsmanagement meldungsmanagement = new Meldungsmanagement(this) {
			private static final long serialVersionUID = 1L;

			@Override
			public void createPersonenMeldungenByMeldestrategie(MeldeTyp typ, boolean kommend, PersistentEMPSObject quelle, PersistentEMPSObject zuordnung,
					Meldungsdatentyp datentyp, Person person) {
				// Records the package name, the data type's name and the name of the assigned
				// object. The assertions show the assigned object is the package's root, which
				// prints as "Projekt".
				meldungen.add(((Arbeitspaket) quelle).getName() + " " + datentyp.name() + " an " + zuordnung.getName());
			}
		};

		@SuppressWarnings("unchecked")
		@Override
		public <T extends PersistentEMPSObject> T getObjectsByJavaConstant(Class<T> clazz, int constant) {
			// Only the MeldeTyp lookup with constant 38 resolves; any other lookup gives null.
			return clazz == MeldeTyp.class && constant == 38 ? (T) meldeTyp : null;
		}

		@Override
		public Projektmanagement getPM() {
			return projektmanagement;
		}

		@Override
		public Meldungsmanagement getMeldungsmanagement() {
			return meldungsmanagement;
		}
	};

	/** A strategy whose reminders for the rebooking type repeat after the given days. */
	private MeldeStrategie strategie(int tage) {
		// getBeErsteErinnerung carries the interval in days. The tests expect a reminder once at
		// least that many days have passed since the last one: 7 days back is due with interval 7,
		// 6 days back is not.
		XMeldestrategieMeldeTyp einstellung = new XMeldestrategieMeldeTyp() {
			private static final long serialVersionUID = 1L;

			@Override
			public Integer getBeErsteErinnerung() {
				return tage;
			}
		};
		return new MeldeStrategie() {
			private static final long serialVersionUID = 1L;

			@Override
			public XMeldestrategieMeldeTyp getXMeldestrategieMeldeTyp(MeldeTyp typ) {
				// The setting is returned only for meldeTyp, so any other type gets null from this
				// strategy.
				return typ == meldeTyp ? einstellung : null;
			}
		};
	}

	/** A work package that keeps its reminder date and repeat flag as the job sets them. */
	static class AP extends Arbeitspaket {
		private static final long serialVersionUID = 1L;

		private final String name;
		private final Duration istStunden;
		private final MeldeStrategie strategie;
		/**
		 * Package-visible so the tests can set it and read what the job wrote back; null means no
		 * reminder yet.
		 */
		DateUtil erinnerungsDatum;
		/**
		 * Stays null until the job sets it, so null shows the job did not touch the flag.
		 */
		Boolean wiederholung;

		AP(String name, Duration istStunden, MeldeStrategie strategie, DateUtil erinnerungsDatum) {
			this.name = name;
			this.istStunden = istStunden;
			this.strategie = strategie;
			this.erinnerungsDatum = erinnerungsDatum;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public String getNummerFull() {
			return name;
		}

		@Override
		public Person getAPVerantwortlicher() {
			return null;
		}

		@Override
		public Duration getIstStunden() {
			return istStunden;
		}

		@Override
		public MeldeStrategie getMeldeStrategie(MeldeTyp typ) {
			return strategie;
		}

		@Override
		public DateUtil getUmbuchungserinnerungDatum() {
			return erinnerungsDatum;
		}

		@Override
		public void setUmbuchungserinnerungDatum(Date datum) {
			// A null date clears the reminder. Any other Date is wrapped in a DateUtil so the
			// tests can compare it with HEUTE.
			erinnerungsDatum = datum == null ? null : new DateUtil(datum);
		}

		@Override
		public void setIsUmbuchungserinnerungsWiederholung(Boolean wiederholung) {
			this.wiederholung = wiederholung;
		}

		@Override
		public ProjektElement getRootObject() {
			// Every package's root is named "Projekt", which is the object the reminder is
			// addressed to.
			return new ProjektElement() {
				private static final long serialVersionUID = 1L;

				@Override
				public String getName() {
					return "Projekt";
				}
			};
		}
	}

	private AP arbeitspaket(String name, int stunden, MeldeStrategie strategie, DateUtil letzteErinnerung) {
		// The hours are multiplied by 60 before going into Duration, so 3 becomes 180. 0 stays 0,
		// which is the case of no booked hours.
		AP ap = new AP(name, new Duration(stunden * 60L), strategie, letzteErinnerung);
		arbeitspakete.add(ap);
		return ap;
	}

	private void starteJob() {
		new Umbuchungserinnerung().start(dataServer, null);
	}

	@Test
	void aPackageWithHoursIsRemindedFirstThenAgainOnceTheIntervalHasPassed() {
		MeldeStrategie wochentlich = strategie(7);
		AP neu = arbeitspaket("AP neu", 3, wochentlich, null);
		AP faellig = arbeitspaket("AP faellig", 3, wochentlich, HEUTE.addDay(-7));
		AP ueberfaellig = arbeitspaket("AP ueberfaellig", 3, wochentlich, HEUTE.addDay(-30));
		DateUtil gestern = HEUTE.addDay(-6);
		// With interval 7, a package never reminded gets a first reminder. Packages last reminded
		// 7 and 30 days ago are due for a repeat. The one reminded six days before HEUTE is not
		// yet due and is left untouched.
		AP nochNicht = arbeitspaket("AP noch nicht", 3, wochentlich, gestern);

		starteJob();

		assertEquals(Arrays.asList("AP neu UMBUCHUNGSERINNERUNG an Projekt", "AP faellig UMBUCHUNGSERINNERUNG an Projekt",
				"AP ueberfaellig UMBUCHUNGSERINNERUNG an Projekt"), meldungen);
		assertEquals(HEUTE, neu.erinnerungsDatum);
		// A first reminder sets the repeat flag to false, a due repeat sets it to true.
		assertFalse(neu.wiederholung);
		assertEquals(HEUTE, faellig.erinnerungsDatum);
		assertTrue(faellig.wiederholung);
		assertEquals(HEUTE, ueberfaellig.erinnerungsDatum);
		assertEquals(gestern, nochNicht.erinnerungsDatum);
		assertNull(nochNicht.wiederholung);
	}

	@Test
	void withoutItsOwnStrategyThePackageFollowsTheStandardStrategyAndWithoutAnyItIsSkipped() {
		// Last reminded three days ago, with no strategy of its own and, for the first run, no
		// standard strategy either.
		AP ohneStrategie = arbeitspaket("AP", 3, null, HEUTE.addDay(-3));

		starteJob();
		assertEquals(List.of(), meldungen, "no strategy at all");

		// Once the standard strategy with 3 days is in place, the same package is due and gets a
		// repeat reminder.
		standardstrategie = strategie(3);
		starteJob();
		assertEquals(List.of("AP UMBUCHUNGSERINNERUNG an Projekt"), meldungen);
		assertEquals(HEUTE, ohneStrategie.erinnerungsDatum);
		assertTrue(ohneStrategie.wiederholung);
	}

	@Test
	void aPackageWithoutBookedHoursLosesItsReminderAndGetsNone() {
		AP leer = arbeitspaket("AP leer", 0, strategie(7), HEUTE.addDay(-30));
		leer.wiederholung = true;
		// A null entry in the list is passed over without stopping the job.
		arbeitspakete.add(null);

		starteJob();

		assertEquals(List.of(), meldungen);
		// With no booked hours the old reminder date is cleared, the repeat flag is reset to false
		// and no message is sent.
		assertNull(leer.erinnerungsDatum);
		assertFalse(leer.wiederholung);
	}
}
