/*
 * Runs GeburtstagsErinnerer against a DataServer subclass that serves the notifications from a
 * list, today's date from a field, and texts that print as the string they were looked up by. Its
 * message management builds unsaved messages that print as "recipient name: text". Each message is
 * recorded by the recipient Person's createMeldung override, so meldungen holds one line per
 * reminder sent. starteJob sets the date, clears the list and runs the job once. Each test adds
 * notifications first, then checks which reminders appear and how their text begins.
 */
package de.belnevex.emps.server.jobs.geburtstagsErinnerung;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Geburtstagsbenachrichtigung;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.TextTyp;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.dataModel.meldungen.MeldeAktion;
import de.belnevex.emps.server.dataModel.meldungen.MeldeStatus;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.Meldungsmanagement;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The birthday reminder job: each configured notification reminds its recipient of a colleague's
 * birthday the given number of days before it (day and month count, not the year, so the lead may
 * reach into the previous month or year); birthdays the colleague keeps hidden, and missing ones,
 * are never announced. The text is German, also on the server, whose default locale is en_US.
 */
class GeburtstagsErinnererTest {

	/**
	 * Holds the default locale from before the class ran, so that it can be restored afterwards.
	 */
	private static Locale locale;

	@BeforeAll
	static void wieDerServer() {
		locale = Locale.getDefault();
		// With US as the default for every test, the German month names asserted below cannot come
		// from the default locale.
		Locale.setDefault(Locale.US);
	}

	@AfterAll
	static void zurueck() {
		Locale.setDefault(locale);
	}

	private final List<Geburtstagsbenachrichtigung> benachrichtigungen = new ArrayList<>();
	private final List<String> meldungen = new ArrayList<>();
	private DateUtil heute;

	private final DataServer dataServer = new DataServer(TestObjectStore.withoutDatabase()) {
		// Message management that builds messages without storing them. Each message's toString
		// joins the recipient's name and its text, and the recipient records that string.
		private final Meldungsmanagement meldungsmanagement = new Meldungsmanagement(this) {
			private static final long serialVersionUID = 1L;

			@Override
			public Meldeprioritaet getMeldeprioritaetByValue(int wert) {
				return null;
			}

			@Override
			public Meldung createMeldung(Meldeprioritaet prioritaet, MeldeStatus status, MeldeTyp typ, boolean b1, PersistentEMPSObject quelle,
					PersistentEMPSObject empfaenger, boolean b2, boolean b3, boolean b4, Texte text, Texte betreff, Meldung meldung, Integer i,
					MeldeAktion aktion, Person person, PersistentEMPSObject objekt, boolean b5) {
				return new Meldung() {
					private static final long serialVersionUID = 1L;

					@Override
					public void setInformation(boolean information) {
					}

					@Override
					public String toString() {
						// The cast holds because every notification here has the same Person as
						// recipient.
						return ((Person) empfaenger).getName() + ": " + text;
					}
				};
			}
		};

		@Override
		public DateUtil getServerDate() {
			// The job's notion of today, which starteJob sets before each run.
			return heute;
		}

		@Override
		public List<Geburtstagsbenachrichtigung> getAllGeburtstagsbenachrichtigungen() {
			return benachrichtigungen;
		}

		@Override
		public <T extends PersistentEMPSObject> T getObjectsByJavaConstant(Class<T> clazz, int constant) {
			// Every lookup by Java constant gives null, and the asserted reminders are still
			// produced with these nulls.
			return null;
		}

		@Override
		public Meldungsmanagement getMeldungsmanagement() {
			return meldungsmanagement;
		}

		@Override
		public Sprachen getSpracheByIso2(String iso2) {
			return null;
		}

		@Override
		public Texte getText(Sprachen sprache, String text) {
			// A text prints as the string the job passed in, so the asserted message start is
			// exactly the string the job built.
			return new Texte() {
				private static final long serialVersionUID = 1L;

				@Override
				public String toString() {
					return text;
				}
			};
		}

		@Override
		public TextTyp getTextTyp(String typ) {
			return null;
		}
	};

	/**
	 * The one recipient of every notification. It has no birthday of its own, and its name opens
	 * each recorded message.
	 */
	private final Person empfaenger = person("Empfänger", null, true);

	/**
	 * A colleague with an optional birthday and a visibility flag. When this person receives a
	 * message, its createMeldung appends the message text to meldungen, which is how reminders are
	 * counted.
	 */
	private Person person(String name, DateUtil geburtstag, boolean sichtbar) {
		return new Person() {
			private static final long serialVersionUID = 1L;

			@Override
			public String getName() {
				return name;
			}

			@Override
			public DateUtil getPrivateBirthday() {
				return geburtstag;
			}

			@Override
			public boolean getPrivateVisiblebirthday() {
				return sichtbar;
			}

			@Override
			public XMeldungPerson createMeldung(Meldung meldung, boolean b) {
				meldungen.add(meldung.toString());
				return null;
			}
		};
	}

	/**
	 * The recipient returned by getPerson_2 is always empfaenger; only the birthday person and the
	 * lead in days differ between notifications.
	 */
	private void benachrichtigung(Person geburtstagskind, int tageVorher) {
		benachrichtigungen.add(new Geburtstagsbenachrichtigung() {
			private static final long serialVersionUID = 1L;

			@Override
			public Person getGebustagskind() {
				return geburtstagskind;
			}

			@Override
			public int getTageVorher() {
				return tageVorher;
			}

			@Override
			public Person getPerson_2() {
				return empfaenger;
			}
		});
	}

	/**
	 * The list is cleared before each run, so a test can run the job several times and check each
	 * run on its own.
	 */
	private void starteJob(DateUtil datum) {
		heute = datum;
		meldungen.clear();
		new GeburtstagsErinnerer().start(dataServer, null);
	}

	@Test
	void theRecipientIsRemindedTheGivenDaysBeforeTheBirthdayOfAnyYear() {
		benachrichtigung(person("Anna", new DateUtil(1990, 6, 20), true), 5);
		benachrichtigung(person("Bernd", new DateUtil(1975, 6, 15), true), 0);
		benachrichtigung(person("Clara", new DateUtil(1990, 6, 21), true), 5);
		benachrichtigung(person("Dora", new DateUtil(1990, 6, 20), false), 5);
		benachrichtigung(person("Emil", null, true), 5);

		// Today is 15 June. A birthday on 20 June with lead 5 matches, and one on 15 June with
		// lead 0 matches. A birthday on 21 June with lead 5 does not, and the hidden and the
		// missing birthday are skipped. The birth year plays no part.
		starteJob(new DateUtil(2024, 6, 15));

		assertEquals(2, meldungen.size(), meldungen.toString());
		// The assertions expect messages in the order of the notification list, with the day
		// written in German as "20. Juni".
		assertTrue(meldungen.get(0).startsWith("Empfänger: <html><strong>Anna</strong> hat am <strong>20. Juni</strong>"), meldungen.get(0));
		assertTrue(meldungen.get(1).startsWith("Empfänger: <html><strong>Bernd</strong> hat am <strong>15. Juni</strong>"), meldungen.get(1));
	}

	@Test
	void theLeadReachesBackIntoThePreviousMonthAndYear() {
		benachrichtigung(person("Anna", new DateUtil(1985, 1, 3), true), 5);
		benachrichtigung(person("Bernd", new DateUtil(1985, 5, 2), true), 3);

		// 29 December plus a lead of 5 days reaches 3 January across the year end. The May
		// birthday is not due.
		starteJob(new DateUtil(2024, 12, 29));
		assertEquals(1, meldungen.size(), meldungen.toString());
		assertTrue(meldungen.get(0).contains("<strong>Anna</strong>"));

		// 29 April plus 3 days reaches 2 May, crossing into the next month.
		starteJob(new DateUtil(2024, 4, 29));
		assertEquals(1, meldungen.size(), meldungen.toString());
		assertTrue(meldungen.get(0).contains("<strong>Bernd</strong>"));

		// On 3 January itself the lead-5 notification does not fire, and 3 January is not 3 days
		// before 2 May either, so no reminder is sent.
		starteJob(new DateUtil(2024, 1, 3));
		assertEquals(List.of(), meldungen, "on the birthday itself no reminder with a lead");
	}
}
