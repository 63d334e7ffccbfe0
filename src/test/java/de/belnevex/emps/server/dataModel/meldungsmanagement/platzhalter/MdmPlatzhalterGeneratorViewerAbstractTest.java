package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.stm.StmJob;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * How a placeholder's value is kept with a message of the message management (MDM) and shown again
 * in the mail: the value taken when the message is made is stored in the column of its kind (text,
 * number, decimal, time stamp, truth value; a duration as whole minutes; nothing as empty text)
 * under the placeholder's name, with an error flag when the value could not be taken; the mail then
 * shows it from the stored record (a job's run time as h:mm:ss, a comment without the HTML
 * document tags), or a "not known" text for an error record.
 */
class MdmPlatzhalterGeneratorViewerAbstractTest {

	/**
	 * Checked in the German locale, as the program's dates, numbers and texts are German; restored
	 * afterwards.
	 */
	private static Locale localeVorher, anzeigeVorher, formatVorher;

	/**
	 * The program's dates, numbers and texts are German. Locale.setDefault(Locale) also overwrites
	 * the DISPLAY and FORMAT defaults, so all three are saved first.
	 */
	@BeforeAll
	static void festeEinstellungen() {
		localeVorher = Locale.getDefault();
		anzeigeVorher = Locale.getDefault(Locale.Category.DISPLAY);
		formatVorher = Locale.getDefault(Locale.Category.FORMAT);
		Locale.setDefault(Locale.GERMANY);
		DateUtil.updateLocale();
	}

	@AfterAll
	static void einstellungenZurueck() {
		// Setting the plain default first overwrites both categories, so the two category defaults
		// must be restored after it.
		Locale.setDefault(localeVorher);
		Locale.setDefault(Locale.Category.DISPLAY, anzeigeVorher);
		Locale.setDefault(Locale.Category.FORMAT, formatVorher);
		DateUtil.updateLocale();
	}

	private Map<String, Object> gespeichert;

	private final DataServer server = new DataServer(TestObjectStore.withoutDatabase()) {
		@Override
		public long createObject(Class<? extends PersistentEMPSObject> type, Map<String, Object> attributes) {
			// The attributes are copied, so the map keeps the columns exactly as they were handed
			// to createObject.
			gespeichert = new HashMap<>(attributes);
			// The id is never used: getObject ignores it and always returns the record stored
			// last.
			return 99;
		}

		@Override
		public PersistentEMPSObject getObject(long id) {
			return gespeicherterPlatzhalter(gespeichert);
		}
	};

	private Duration laufzeit;
	private String kommentar;

	private final StmJob job = new StmJob() {
		@Override
		public Duration getLastRunDuration() {
			return laufzeit;
		}
	};

	private final MdmMeldungsdaten meldungsdaten = new MdmMeldungsdaten() {
		@Override
		public long getId() {
			return 7;
		}

		@Override
		public StmJob getStmJob() {
			return job;
		}

		@Override
		public String getKommentar() {
			return kommentar;
		}
	};

	/** The stored record as the mail reads it back. */
	private static MdmMeldungsdatenPlatzhalter gespeicherterPlatzhalter(Map<String, Object> spalten) {
		return new MdmMeldungsdatenPlatzhalter() {
			@Override
			public boolean getIsFehler() {
				// Unboxing makes a record without an is_fehler column fail here.
				return (Boolean) spalten.get("is_fehler");
			}

			@Override
			public String getText() {
				return (String) spalten.get("text");
			}

			@Override
			public Long getZahl() {
				// Read as a Number, the column may hold an Integer or a Long. An absent zahl
				// column fails here.
				return ((Number) spalten.get("zahl")).longValue();
			}
		};
	}

	/**
	 * Generation stores its record through createObject, and the mail view then reads that same
	 * record back through the copy.
	 */
	private String zeigen(MdmPlatzhalter platzhalter) throws Exception {
		MdmPlatzhalterGeneratorViewerAbstract generator = platzhalter.getRealPlatzhalterInstance(server);
		generator.generatePlatzhalter(meldungsdaten);
		return generator.viewPlatzhalter(gespeicherterPlatzhalter(gespeichert), null, new Translator());
	}

	private Map<String, Object> speichern(Object wert) {
		// Cleared first, so a value that is not stored leaves null rather than the previous
		// record.
		gespeichert = null;
		// The column chosen depends only on the value's type, so one placeholder's generator
		// serves every kind.
		MdmPlatzhalter.KOMMENTAR.getRealPlatzhalterInstance(server).createMdmMeldungsdatenPlatzhalter(meldungsdaten, wert);
		return gespeichert;
	}

	@Test
	void valueIsStoredInTheColumnOfItsKindUnderThePlaceholdersName() {
		Date zeitpunkt = new Date(1_709_733_000_000L);

		// Map equality also proves that no other column is set: a text fills only text and no
		// other kind's column.
		assertEquals(Map.of("is_fehler", false, "mdm_meldungsdaten_id", 7L, "platzhalter", "KOMMENTAR", "text", "Hallo"), speichern("Hallo"));
		// An int is kept boxed as Integer: assertEquals(5, ...) would fail against a Long 5L.
		assertEquals(5, speichern(5).get("zahl"));
		assertEquals(2.5, speichern(2.5).get("gleitkommazahl"));
		assertEquals(zeitpunkt, speichern(zeitpunkt).get("zeitstempel"));
		// One hour and thirty minutes is stored as 1 * 60 + 30 = 90 whole minutes, as a Long.
		assertEquals(90L, speichern(new Duration(1, 30)).get("zahl"));
		assertEquals(true, speichern(true).get("wahrheitswert"));
		assertEquals("", speichern(null).get("text"));

		gespeichert = null;
		// Without a message, the call returns null before createObject runs.
		assertNull(MdmPlatzhalter.KOMMENTAR.getRealPlatzhalterInstance(server).createMdmMeldungsdatenPlatzhalter(null, "Hallo"));
		assertNull(gespeichert, "without a message nothing is stored");
	}

	@Test
	void placeholderSharingAGeneratorIsStoredUnderItsOwnName() throws Exception {
		kommentar = "Bitte pruefen";

		assertEquals("Bitte pruefen", zeigen(MdmPlatzhalter.ZEITBUCHUNGSKOMMENTARE));
		// This placeholder shows the same comment as KOMMENTAR, but its record is stored under its
		// own name.
		assertEquals("ZEITBUCHUNGSKOMMENTARE", gespeichert.get("platzhalter"));
	}

	@Test
	void jobRunTimeIsStoredInSecondsAndShownAsHoursMinutesSeconds() throws Exception {
		// 3,725,000 ms is 3725 s, which is 1 h 2 min 5 s and is shown as "1:02:05".
		laufzeit = new Duration(3725_000L, true);
		assertEquals("1:02:05", zeigen(MdmPlatzhalter.STE_JOB_DAUER));
		assertEquals(3725L, gespeichert.get("zahl"));

		// Hours are not folded into days: 26 hours is shown as "26:00:00".
		laufzeit = new Duration(26 * 3600_000L, true);
		assertEquals("26:00:00", zeigen(MdmPlatzhalter.STE_JOB_DAUER));

		// A job with no last run duration gives an error record, and the mail then shows the "not
		// known" text.
		laufzeit = null;
		assertEquals("Dauer ist nicht bekannt", zeigen(MdmPlatzhalter.STE_JOB_DAUER));
		assertTrue((Boolean) gespeichert.get("is_fehler"), "a job that has not run is stored as an error");
	}

	@Test
	void commentIsShownWithoutItsHtmlDocumentTagsAndAnEmptyOneAsDash() throws Exception {
		kommentar = "<html><head></head><body><p>Termin <b>verschoben</b></p></body></html>";
		// Only the html and body tags are removed. The head element and the inner markup stay.
		assertEquals("<head></head><p>Termin <b>verschoben</b></p>", zeigen(MdmPlatzhalter.KOMMENTAR));

		kommentar = "<html><body></body></html>";
		// A comment that is empty once its document tags are removed is shown as "-".
		assertEquals("-", zeigen(MdmPlatzhalter.KOMMENTAR));
	}
}
