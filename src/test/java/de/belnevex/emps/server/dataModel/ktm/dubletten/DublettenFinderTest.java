package de.belnevex.emps.server.dataModel.ktm.dubletten;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.NichtDublette;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.geschaeftsmanagement.GeschaeftsManagement;
import de.belnevex.emps.server.dataModel.geschaeftsmanagement.unscharfesuche.einstellungen.UnscharfeSucheEinstellungen;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;

import org.junit.jupiter.api.Test;

/**
 * The search for duplicate contacts in the contact management (DublettenFinder, KontaktDifference):
 * persons match by surname and first name, companies by name, each with the fuzzy search of the
 * chosen settings; a contact is never its own duplicate, persons are not compared with companies,
 * and a pair found from both sides is listed once; a pair marked as "no duplicate" is recognised
 * whichever way round it was marked. The settings here allow a number of differing letters and no
 * phonetic check; the contacts are held in memory.
 */
class DublettenFinderTest {

	/**
	 * Static, so ids stay unique across every contact and mark built in any test; each P, F and
	 * NichtDublette draws its own id here.
	 */
	private static final AtomicLong IDS = new AtomicLong(7000);

	/**
	 * The P and F constructors add themselves to these lists, and the management below returns
	 * them, so a contact is visible to the finder as soon as it is built.
	 */
	private final List<Person> personen = new ArrayList<>();
	private final List<Company> firmen = new ArrayList<>();
	/**
	 * Marks created and removed through the management, kept here instead of being stored.
	 */
	private final List<NichtDublette> angelegt = new ArrayList<>();
	private final List<NichtDublette> entfernt = new ArrayList<>();

	/**
	 * One differing letter: "Meier" and "Meyer" differ by one substitution, and "Holzbau Krause"
	 * and "Holzbau Kraus" by one deletion.
	 */
	private final UnscharfeSucheEinstellungen einBuchstabe = einstellungen(1);

	/** Settings allowing the given number of differing letters (any number if null), without a phonetic check. */
	private static UnscharfeSucheEinstellungen einstellungen(Integer distanz) {
		return new UnscharfeSucheEinstellungen(false) {
			@Override
			public String getTitel() {
				return "höchstens " + distanz;
			}

			@Override
			public int getIndex() {
				return 0;
			}

			@Override
			public Integer getGrenzwertKoelnerPhonetik() {
				return null;
			}

			@Override
			public Integer getGrenzwertDamerauLevenshteinDistanz(int laenge) {
				// The same limit applies whatever the length of the word compared.
				return distanz;
			}
		};
	}

	private final DataServer server = new DataServer(TestObjectStore.withoutDatabase()) {
		private final GeschaeftsManagement gm = new GeschaeftsManagement(this) {
			@Override
			protected boolean isServer() {
				return true;
			}

			@Override
			public List<Person> getAllKontaktePerson() {
				return personen;
			}

			@Override
			public List<Company> getAllKontakteCompany() {
				return firmen;
			}

			@Override
			public NichtDublette createAndGetNichtDublette(KontaktInterface object1, KontaktInterface object2) {
				// The new mark is added to neither contact's list, so the single-mark check
				// further down depends on the pair remembering the mark it created.
				NichtDublette neu = nichtDublette(object1, object2);
				angelegt.add(neu);
				return neu;
			}
		};

		@Override
		public GeschaeftsManagement getGM() {
			return gm;
		}
	};

	private final DublettenFinder finder = new DublettenFinder(server);

	private class P extends Person {
		final long id = IDS.incrementAndGet();
		final String vorname;
		final String nachname;
		/**
		 * A mutable list, so a test can mark a pair on one side only.
		 */
		final List<NichtDublette> nichtDubletten = new ArrayList<>();

		P(String vorname, String nachname) {
			this.vorname = vorname;
			this.nachname = nachname;
			personen.add(this);
		}

		@Override
		public long getId() {
			return id;
		}

		@Override
		public String getFirstname() {
			return vorname;
		}

		@Override
		public String getSurname() {
			return nachname;
		}

		@Override
		public List<NichtDublette> getNichtDubletten() {
			return nichtDubletten;
		}

		@Override
		public String toString() {
			return vorname + " " + nachname;
		}
	}

	private class F extends Company {
		final long id = IDS.incrementAndGet();
		final String name;

		F(String name) {
			this.name = name;
			firmen.add(this);
		}

		@Override
		public long getId() {
			return id;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public List<NichtDublette> getNichtDubletten() {
			// Companies never carry marks in these tests.
			return List.of();
		}

		@Override
		public String toString() {
			return name;
		}
	}

	/**
	 * Keeps the contacts in the order given, so a test can mark a pair the other way round.
	 * Removing a mark only records it.
	 */
	private NichtDublette nichtDublette(KontaktInterface a, KontaktInterface b) {
		return new NichtDublette() {
			final long id = IDS.incrementAndGet();

			@Override
			public long getId() {
				return id;
			}

			@Override
			public KontaktInterface getKontaktA() {
				return a;
			}

			@Override
			public KontaktInterface getKontaktB() {
				return b;
			}

			@Override
			public void removeFromSystem() {
				entfernt.add(this);
			}
		};
	}

	/** The pairs found, each as the set of its two contacts' names. */
	private static Set<Set<String>> paare(List<KontaktDifference> unterschiede) {
		// Each pair becomes a set of names, so neither the order within a pair nor the order of
		// the list matters. A pair found twice would collapse here.
		return unterschiede.stream().map(d -> Set.of(d.getKontaktA().toString(), d.getKontaktB().toString())).collect(Collectors.toSet());
	}

	@Test
	void everyPairOfSimilarContactsIsListedOnce() {
		new P("Anna", "Meier");
		new P("Anna", "Meyer");
		// "Jan" is more than one letter from "Anna", so a shared surname alone is not enough.
		new P("Jan", "Meier");
		new P("Anna", "Schulz");
		new F("Holzbau Krause");
		new F("Holzbau Kraus");
		// "Holzhandel" is several letters from "Holzbau", so this company matches neither of the
		// others.
		new F("Holzhandel Krause");
		// a company whose name is like a person's is no duplicate of the person
		new F("Meyer");

		List<KontaktDifference> dubletten = finder.checkAlleKontakteAufDubletten(einBuchstabe);

		assertEquals(Set.of(Set.of("Anna Meier", "Anna Meyer"), Set.of("Holzbau Krause", "Holzbau Kraus")), paare(dubletten));
		// Only the size shows that no pair is listed from both sides, because paare merges such
		// repeats.
		assertEquals(2, dubletten.size());
	}

	@Test
	void theContactCheckedIsTheFirstOfEachPairAndNeverItsOwnDuplicate() {
		P anna = new P("Anna", "Meier");
		new P("Anne", "Meier");
		new P("Jan", "Meier");
		// A candidate without a first name is not found when the search has one.
		new P(null, "Maier");
		new F("Holzbau Krause");

		List<KontaktDifference> dubletten = finder.checkKontaktAufDublette(anna, einBuchstabe);

		assertEquals(Set.of(Set.of("Anna Meier", "Anne Meier")), paare(dubletten));
		// The checked contact is always side A of each pair it finds.
		assertSame(anna, dubletten.get(0).getKontaktA());
		// A null contact gives an empty list, not an exception.
		assertTrue(finder.checkKontaktAufDublette(null, einBuchstabe).isEmpty());

		// without a first name every person of a similar surname is a hit; without a (sur)name none is
		assertEquals(4, finder.unscharfeSuchePerson(null, "Meier", einBuchstabe).size());
		UnscharfeSucheEinstellungen ohneGrenze = einstellungen(null);
		// With no limit, any surname matches all four persons.
		assertEquals(4, finder.unscharfeSuchePerson(null, "X", ohneGrenze).size());
		assertTrue(finder.unscharfeSuchePerson("Anna", "", ohneGrenze).isEmpty());
		assertEquals(1, finder.unscharfeSucheCompany("X", ohneGrenze).size());
		assertTrue(finder.unscharfeSucheCompany("", ohneGrenze).isEmpty());
	}

	@Test
	void aPairMarkedAsNoDuplicateIsRecognisedWhicheverWayRoundItWasMarked() {
		P anna = new P("Anna", "Meier");
		P anne = new P("Anne", "Meier");
		// Marked the other way round and on Anna's side only, yet still found from the pair
		// Anna–Anne.
		NichtDublette markiert = nichtDublette(anne, anna);
		anna.nichtDubletten.add(markiert);

		KontaktDifference paar = new KontaktDifference(server, anna, anne);
		assertTrue(paar.isNichtDublette());
		assertEquals(new KontaktDifference(server, anne, anna), paar);
		// Equal pairs must also hash alike so that sets and maps see them as one.
		assertEquals(new KontaktDifference(server, anne, anna).hashCode(), paar.hashCode());

		// taking the mark back removes it once
		paar.setNichtDublette(server, false);
		// A second call to unmark must not remove anything further.
		paar.setNichtDublette(server, false);
		assertFalse(paar.isNichtDublette());
		assertEquals(List.of(markiert), entfernt);

		// marking it again creates one new mark for the pair
		paar.setNichtDublette(server, true);
		// A second call to mark must not create a second mark.
		paar.setNichtDublette(server, true);
		assertTrue(paar.isNichtDublette());
		assertEquals(1, angelegt.size());
		// Compared as a set, because the order of the two contacts in the new mark is not fixed.
		assertEquals(Set.of(anna, anne), Set.of(angelegt.get(0).getKontaktA(), angelegt.get(0).getKontaktB()));
	}
}
