/*
 * Builds an in-memory project tree of Pse elements and drives the numbering methods of
 * ProjektElement against it. Every Pse adds itself to `alle`, and the anonymous DataServer answers
 * look-ups by full number from that list. Transactions run at once, and only one configuration key
 * has a value. Each Pse keeps its stored fields in a map, read by column index through FELDER. A
 * parent link written as "projektelement_id" becomes a re-hang in the tree. The bean's cached
 * static column indexes are reset around every test, so each test reads FELDER afresh.
 */
package de.belnevex.emps.server.dataModel.projekte.projektnummer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projektmanagement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The project numbering of the project elements (ProjektnummerStrategie and its strategies as the
 * project element calls them when an element is created, renumbered or moved): under strategy 1
 * the full number repeats the hierarchy, separated by dots, each level of letters, digits, _, -
 * and /, and renumbering an element renumbers everything below it; under strategy 3 the full
 * number is free text; under both a full number may be given only once among the projects and
 * once among the templates, the root cannot be moved, an element only within its project and not
 * below itself. The elements and the project look-up by number are held in memory here.
 */
class ProjektnummerStrategieTest {

	/**
	 * Static, so ids keep counting across tests and stay unique within the run.
	 */
	private static final AtomicLong IDS = new AtomicLong(5000);
	/**
	 * Column order for getDataElement(int): index 0 is the full number, 1 the strategy name, 2 the
	 * template flag.
	 */
	private static final List<String> FELDER = List.of("projektnummer_full", "projektnummer_strategie_name", "is_template");

	/** All elements, for the look-up by full number. */
	private final List<Pse> alle = new ArrayList<>();
	/**
	 * Null until a test sets it; the fake getKonfig returns it only for the key of projects
	 * without business area.
	 */
	private String konfigurierteStrategie;

	private final ObjectStore store = TestObjectStore.serverWithoutDatabase();

	private final DataServer server = new DataServer(store) {
		private final Projektmanagement pm = new Projektmanagement(this) {
			@Override
			public List<ProjektElement> getProjektElementByProjektNummerFull(String projektnummerFull) {
				// Matches the exact full number and returns projects and templates alike. The
				// template test still finds no clash for "V1.A", so that difference is drawn from
				// the template flag, not from this look-up.
				return alle.stream().filter(pse -> projektnummerFull.equals(pse.getProjektnummerFull())).collect(Collectors.toList());
			}
		};

		@Override
		public Projektmanagement getPM() {
			return pm;
		}

		// Runs the runnable at once on the calling thread. A RuntimeException is turned into
		// false, and changes made before it are not undone.
		@Override
		public boolean executeInTransaction(Runnable run) {
			try {
				run.run();
				return true;
			} catch (RuntimeException e) {
				return false;
			}
		}

		@Override
		public Konfiguration getKonfig(String name, Object... defaultValue) {
			// Any other key, and every defaultValue, gives a Konfiguration whose text is null.
			String text = Konfiguration.PROJEKTNUMMER_STRATEGIE_PROJEKTE_OHNE_GESCHAEFTSBEREICH.equals(name) ? konfigurierteStrategie : null;
			return new Konfiguration() {
				@Override
				public String getText() {
					return text;
				}
			};
		}
	};

	/** A project element whose parent and children are held in fields and stored fields in a map. */
	private class Pse extends ProjektElement {
		final long id = IDS.incrementAndGet();
		final Map<String, Object> daten = new HashMap<>();
		final List<ProjektElement> kinder = new ArrayList<>();
		Pse oben;

		/**
		 * The fields are stored before the element is hung into the tree and registered for
		 * look-ups.
		 */
		Pse(Pse parent, String projektnummerFull, ProjektnummerStrategie strategie, boolean template) {
			daten.put("projektnummer_full", projektnummerFull);
			daten.put("projektnummer_strategie_name", strategie.name());
			daten.put("is_template", template);
			haengeUnter(parent);
			alle.add(this);
		}

		/**
		 * Leaves the old parent's child list first, so an element is never listed under two
		 * parents. A null parent makes it a root.
		 */
		void haengeUnter(Pse parent) {
			if (oben != null) {
				oben.kinder.remove(this);
			}
			oben = parent;
			if (parent != null) {
				parent.kinder.add(this);
			}
		}

		@Override
		public long getId() {
			return id;
		}

		@Override
		public ObjectStore getObjectStore() {
			return store;
		}

		@Override
		public DataServer getDataServer() {
			return server;
		}

		@Override
		public List<String> getObjectKeys() {
			return FELDER;
		}

		@Override
		public Object getDataElement(int index) {
			// A negative index yields null. An index at or beyond FELDER's size throws
			// IndexOutOfBoundsException from List.get.
			return index < 0 ? null : daten.get(FELDER.get(index));
		}

		@Override
		public void setDataElement(String key, Object value, boolean isLink) {
			// The parent link is not stored in `daten`; it re-hangs the element. The value must be
			// a Long equal to an element's id, because equals on a boxed Long is false for an
			// Integer. With no match, orElseThrow throws NoSuchElementException.
			if (key.equals("projektelement_id")) {
				haengeUnter(alle.stream().filter(pse -> value.equals(pse.id)).findFirst().orElseThrow());
			} else {
				daten.put(key, value);
			}
		}

		@Override
		public ProjektElement getParent() {
			return oben;
		}

		@Override
		public List<ProjektElement> getChildren() {
			// The live list, so re-hanging through haengeUnter is visible to anyone already
			// holding it.
			return kinder;
		}

		/**
		 * Change notifications are dropped.
		 */
		@Override
		public void fireObjectChange(String attribute, Object newValue) {
		}
	}

	/**
	 * Dotted hierarchical numbering (strategie1), not a template.
	 */
	private Pse element(Pse parent, String projektnummerFull) {
		return new Pse(parent, projektnummerFull, ProjektnummerStrategie.strategie1, false);
	}

	/**
	 * Free-text numbering (strategie3), not a template.
	 */
	private Pse frei(Pse parent, String projektnummerFull) {
		return new Pse(parent, projektnummerFull, ProjektnummerStrategie.strategie3, false);
	}

	/**
	 * The bean keeps the column index of each field in a static field once it has looked it up;
	 * the fields here are looked up in FELDER, so the indexes are forgotten before and after.
	 */
	@BeforeEach
	@AfterEach
	void vergissSpaltenIndizes() throws IllegalAccessException {
		// Covers every static int field of the bean whose name ends in "Index". setAccessible
		// opens private ones, and the null receiver works because they are static. Static values
		// outlive a test, so without this an index cached earlier would be read against FELDER.
		for (Field field : ProjektelementBean.class.getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers()) && field.getType() == int.class && field.getName().endsWith("Index")) {
				field.setAccessible(true);
				field.setInt(null, Integer.MAX_VALUE);
			}
		}
	}

	@Test
	void aNewElementsNumberIsItsParentsNumberADotAndOneLevelOfAllowedCharacters() {
		Pse projekt = element(null, "P-100");
		Pse teil = element(projekt, "P-100.A");

		// The prefix is the element's own full number plus a dot; a child's full number is that
		// prefix plus its level.
		assertEquals("P-100.A.", teil.getCreateProjektElementPraefix());
		assertEquals("P-100.A.07", teil.buildProjektnummerFullForChild("07"));
		assertEquals("A", teil.getProjektnummer());
		assertEquals(List.of(), teil.canCreateProjektelementWithProjektnummer("07_b-2/x"));
		assertEquals(List.of(), teil.canCreateProjektelementWithProjektnummerFull("P-100.A.07"));

		// A dot would add a second level, a space is outside the allowed characters, and an empty
		// level is rejected too.
		assertEquals(List.of(SetProjektnummerIssue.UNGUELTIGES_FORMAT), teil.canCreateProjektelementWithProjektnummer("07.1"));
		assertEquals(List.of(SetProjektnummerIssue.UNGUELTIGES_FORMAT), teil.canCreateProjektelementWithProjektnummer("0 7"));
		assertEquals(List.of(SetProjektnummerIssue.UNGUELTIGES_FORMAT), teil.canCreateProjektelementWithProjektnummer(""));
		assertEquals(List.of(SetProjektnummerIssue.STARTET_NICHT_MIT_PARENT_PROJEKTNUMMER), teil.canCreateProjektelementWithProjektnummerFull("P-100.B.07"));
		// the dot of the parent's number is a dot, not any character
		assertEquals(List.of(SetProjektnummerIssue.STARTET_NICHT_MIT_PARENT_PROJEKTNUMMER), teil.canCreateProjektelementWithProjektnummerFull("P-100xAx07"));
	}

	@Test
	void aNumberIsGivenOnceAmongTheProjectsAndOnceAmongTheTemplates() {
		Pse projekt = element(null, "P1");
		Pse teil = element(projekt, "P1.A");
		// The template root V1, next to a project root whose full number is "V1.A".
		Pse vorlage = new Pse(null, "V1", ProjektnummerStrategie.strategie1, true);
		element(null, "V1.A");

		// Creating "A" under P1 would give "P1.A", which teil already holds.
		assertEquals(List.of(SetProjektnummerIssue.PROJEKTNUMMER_BEREITS_VERGEBEN), projekt.canCreateProjektelementWithProjektnummer("A"));
		// a project element's own number is no clash, another element's is
		assertEquals(List.of(), teil.canSetProjektnummer("A"));
		Pse zweiter = element(projekt, "P1.B");
		// Renaming zweiter to "A" would give "P1.A", held by teil.
		assertEquals(List.of(SetProjektnummerIssue.PROJEKTNUMMER_BEREITS_VERGEBEN), zweiter.canSetProjektnummer("A"));
		// V1.A exists as a project element, not as a template
		assertEquals(List.of(), vorlage.canCreateProjektelementWithProjektnummer("A"));
	}

	@Test
	void renumberingAnElementRenumbersEverythingBelowIt() {
		Pse projekt = element(null, "P1");
		Pse teil = element(projekt, "P1.A");
		Pse unter = element(teil, "P1.A.B");
		Pse ganzUnten = element(unter, "P1.A.B.C");
		Pse nachbar = element(projekt, "P1.D");

		// Only the last level changes: "P1.A" becomes "P1.X", and the prefix of every descendant
		// follows.
		teil.setProjektnummer("X");

		assertEquals(List.of("P1", "P1.X", "P1.X.B", "P1.X.B.C", "P1.D"),
				List.of(projekt, teil, unter, ganzUnten, nachbar).stream().map(ProjektElement::getProjektnummerFull).collect(Collectors.toList()));

		// a number that is taken changes nothing
		teil.setProjektnummer("D");
		// "D" would give "P1.D", held by nachbar, so the whole subtree keeps its numbers.
		assertEquals("P1.X.B", unter.getProjektnummerFull());
	}

	@Test
	void anElementMovesOnlyWithinItsProjectAndNotBelowItself() {
		Pse projekt = element(null, "P1");
		Pse teil = element(projekt, "P1.A");
		Pse unter = element(teil, "P1.A.B");
		Pse ziel = element(projekt, "P1.C");
		Pse anderesProjekt = element(null, "P2");

		assertEquals(List.of(SetProjektnummerIssue.KANN_NICHT_UNTER_SICH_SELBST_VERSCHOBEN_WERDEN), teil.canSetParentProjektElement(unter));
		assertEquals(List.of(SetProjektnummerIssue.VERSCHIEBUNG_NUR_IN_PROJEKT), teil.canSetParentProjektElement(anderesProjekt));
		// The two-argument form passes the proposed new full number.
		assertEquals(List.of(SetProjektnummerIssue.PROJEKT_WURZEL_KANN_NICHT_VERSCHOBEN_WERDEN), projekt.canSetParentProjektElement(anderesProjekt, "P2.P1"));
		// Under ziel, a number must start with "P1.C."; the unchanged "P1.A" does not.
		assertEquals(List.of(SetProjektnummerIssue.STARTET_NICHT_MIT_PARENT_PROJEKTNUMMER), teil.canSetParentProjektElement(ziel, "P1.A"));

		// Moving keeps the last level and rebuilds the prefix from the new parent, for teil and
		// for the whole subtree.
		assertTrue(teil.setParentProjektElement(ziel));

		assertEquals(ziel, teil.getParent());
		assertEquals("P1.C.A", teil.getProjektnummerFull());
		assertEquals("P1.C.A.B", unter.getProjektnummerFull());
		// The move fails, and the parent and the number stay as they were.
		assertFalse(unter.setParentProjektElement(anderesProjekt));
		assertEquals(teil, unter.getParent());
	}

	@Test
	void aStrategyIsChangedOnlyOnTheRootAfterCheckingEveryElementsNumber() {
		Pse projekt = frei(null, "K-7");
		Pse teil = frei(projekt, "K-7.A");
		Pse frei = frei(teil, "Sonderteil");

		// Asked on a non-root, the map has one entry, for that element.
		assertEquals(Map.of(teil, List.of(SetProjektnummerIssue.NUR_AUF_WURZEL_MOEGLICH)), teil.canSetProjektnummerStrategie(ProjektnummerStrategie.strategie1));
		// Asked on the root, the map has one entry per element in the tree, with an empty list
		// where the number fits. Only "Sonderteil" fails, since it does not start with "K-7.A.".
		assertEquals(Map.of(projekt, List.of(), teil, List.of(), frei, List.of(SetProjektnummerIssue.STARTET_NICHT_MIT_PARENT_PROJEKTNUMMER)),
				projekt.canSetProjektnummerStrategie(ProjektnummerStrategie.strategie1));
	}

	@Test
	void underTheIndividualStrategyTheFullNumberIsFreeTextAndOnlyMustBeUnique() {
		Pse projekt = frei(null, "K.7");
		Pse teil = frei(projekt, "Wartung.2024.Q3");

		// Here the root keeps its whole full number as its number, while a child's number is the
		// part after its last dot.
		assertEquals("K.7", projekt.getProjektnummer());
		assertEquals("Q3", teil.getProjektnummer());
		// With an empty prefix, a new element's full number is exactly the given text, so
		// "Wartung.2024.Q3" clashes with teil.
		assertEquals("", projekt.getCreateProjektElementPraefix());
		assertEquals(List.of(), projekt.canCreateProjektelementWithProjektnummer("ganz anders"));
		assertEquals(List.of(SetProjektnummerIssue.PROJEKTNUMMER_BEREITS_VERGEBEN), projekt.canCreateProjektelementWithProjektnummer("Wartung.2024.Q3"));
		assertEquals(List.of(SetProjektnummerIssue.PROJEKTNUMMER_NULL), projekt.canCreateProjektelementWithProjektnummerFull(null));
	}

	@Test
	void theDefaultStrategyIsTheBusinessAreasUnlessTheProjectIsACostCentreProject() {
		Geschaeftsbereich bereich = new Geschaeftsbereich() {
			@Override
			public Object getProjektnummerStrategieName() {
				return "strategie3";
			}
		};
		konfigurierteStrategie = "strategie2";

		// Worked cases: an external project takes its business area's strategie3. A cost-centre
		// project, or one without a business area, takes the configured strategie2. An unknown
		// configured name gives null.
		assertEquals(ProjektnummerStrategie.strategie3, ProjektnummerStrategie.getDefault(server, bereich, Projekttyp.EXT));
		assertEquals(ProjektnummerStrategie.strategie2, ProjektnummerStrategie.getDefault(server, bereich, Projekttyp.KST));
		assertEquals(ProjektnummerStrategie.strategie2, ProjektnummerStrategie.getDefault(server, null, Projekttyp.EXT));
		konfigurierteStrategie = "unbekannt";
		assertNull(ProjektnummerStrategie.getDefault(server, null, Projekttyp.INT));
	}
}
