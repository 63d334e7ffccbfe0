/*
 * An anonymous Dokument routes every lookup and store to fields of the test: the version list, the
 * versioning flag, the folder, the check-out date and the check-out person. createObject records
 * the attributes of a new version in angelegt and returns id 77; getObject(77) returns
 * neueVersion, so the result of createAndGetDokumentVersion can be checked by identity. Each test
 * changes these fields and then asserts on the document.
 */
package de.belnevex.emps.server.dataModel.dms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The version rules of a document in the document management: the version a document shows (none
 * when versioning is off, 0 while it has no version, else the number of its last version), the
 * number a newly uploaded version gets (one above the last, 1 for the first), the check-out lock
 * that only the person holding it may pass, and the folder path shown for the document.
 */
class DokumentTest {

	/**
	 * A fixed server date, so the "datum" attribute of a new version can be compared exactly.
	 */
	private static final DateUtil JETZT = new DateUtil(2024, 5, 14);

	private final List<DokumentVersion> versionen = new ArrayList<>();
	private final Map<String, Object> angelegt = new HashMap<>();
	/**
	 * Returned for id 77; its own number 0 is never asserted, only the attributes recorded in
	 * angelegt.
	 */
	private final DokumentVersion neueVersion = version(0);
	private boolean versioniert = true;

	private DokumentenOrdner ordner;
	private DateUtil checkoutDate;
	private PersistentEMPSObject checkoutPerson;

	private final Dokument dokument = new Dokument() {
		@Override
		public List<DokumentVersion> getAllDokumentVersionen() {
			return versionen;
		}

		@Override
		public boolean getIsVersionierungAktiv() {
			return versioniert;
		}

		@Override
		protected boolean isServer() {
			return true;
		}

		@Override
		public DateUtil getServerDate() {
			return JETZT;
		}

		@Override
		protected long createObject(Class<? extends PersistentEMPSObject> type, Map<String, Object> attributes) {
			assertSame(DokumentVersion.class, type);
			angelegt.putAll(attributes);
			return 77L;
		}

		@Override
		public PersistentEMPSObject getObject(long id) {
			return id == 77L ? neueVersion : null;
		}

		@Override
		public DokumentenOrdner getDokumentenOrdner() {
			return ordner;
		}

		@Override
		public DateUtil getCheckoutDate() {
			return checkoutDate;
		}

		@Override
		public void setCheckoutDate(Date date) {
			// A null date clears the check-out date; any other date is wrapped in a DateUtil.
			checkoutDate = date == null ? null : new DateUtil(date);
		}

		@Override
		protected PersistentEMPSObject getPersonId() {
			return checkoutPerson;
		}

		@Override
		protected void setPersonId(PersistentEMPSObject person) {
			checkoutPerson = person;
		}
	};

	private static DokumentVersion version(long nummer) {
		return new DokumentVersion() {
			@Override
			public long getVersionsnummer() {
				return nummer;
			}
		};
	}

	private static DokumentenOrdner ordner(String name, DokumentenOrdner parent) {
		return new DokumentenOrdner() {
			@Override
			public String getName() {
				return name;
			}

			@Override
			public DokumentenOrdner getParentFolder() {
				return parent;
			}
		};
	}

	@Test
	void shownVersionNumberIsThatOfTheLastVersion() {
		assertEquals(0L, dokument.getVersionsnummer());

		// Three versions numbered 1, 2 and 4: the document shows 4, the number of the last
		// version, not the count 3.
		versionen.addAll(Arrays.asList(version(1), version(2), version(4)));
		assertEquals(4L, dokument.getVersionsnummer());

		versioniert = false;
		assertNull(dokument.getVersionsnummer());
	}

	@Test
	void newVersionIsNumberedOneAboveTheLast() {
		Person person = new Person();

		// With no versions yet, the first version gets number 1, which is 0 plus one.
		assertSame(neueVersion, dokument.createAndGetDokumentVersion("Angebot.pdf", 2048L, person, "erste Fassung", "pdf"));
		assertEquals(1L, angelegt.get("versionsnummer"));
		assertSame(dokument, angelegt.get("dokument_id"));
		assertEquals("pdf", angelegt.get("suffix"));
		assertEquals(JETZT, angelegt.get("datum"));

		versionen.addAll(Arrays.asList(version(1), version(2), version(4)));
		dokument.createAndGetDokumentVersion("Angebot.pdf", 4096L, person, "überarbeitet", "pdf");
		// After versions 1, 2 and 4 the next number is 4 + 1 = 5, not count 3 + 1 = 4.
		assertEquals(5L, angelegt.get("versionsnummer"));
	}

	@Test
	void checkedOutDocumentIsLockedForEveryoneButTheHolder() {
		Person halter = new Person();
		Person andere = new Person();

		assertTrue(dokument.checkout(halter));
		assertSame(halter, dokument.getCheckoutPerson());
		// While the holder has it checked out, another person fails the rights check, the
		// check-out and the check-in, and the holder stays the same.
		assertFalse(dokument.checkRechte(andere));
		assertFalse(dokument.checkout(andere));
		assertFalse(dokument.checkin(andere));
		assertSame(halter, dokument.getCheckoutPerson());

		// Only the holder's check-in clears the lock, after which the other person passes the
		// rights check.
		assertTrue(dokument.checkin(halter));
		assertNull(dokument.getCheckoutPerson());
		assertTrue(dokument.checkRechte(andere));
	}

	@Test
	void pathListsTheFoldersFromTheTopDown() {
		// Without a folder there is no path.
		assertNull(dokument.getPfad());

		// The folders are linked from child to parent (Angebote, then 2024, then Vertrieb), but
		// the path lists them from the top down, separated by "/".
		ordner = ordner("Angebote", ordner("2024", ordner("Vertrieb", null)));
		assertEquals("Vertrieb/2024/Angebote", dokument.getPfad());
	}
}
