package de.belnevex.emps.server.dataModel;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import de.belnevex.emps.base.util.comparatoren.ComparatorSkills;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import org.junit.jupiter.api.Test;

/**
 * The tree of qualifications (Skills), as the qualification editor and the skill lists use it: a
 * token on the first level below the root has up to six capitals or digits, below that exactly two
 * digits; a token is unique among the qualifications of one parent; the full token joins the tokens
 * from the first level down ("?" for a missing one) and orders the qualifications; a qualification
 * is visible in the project management only when its root is too. The qualifications' stored
 * fields are held in maps, the look-up of a token among the siblings answers from the tree.
 */
class SkillsTest {

	/**
	 * Shared by all instances, so ids stay distinct across the tests.
	 */
	private static final AtomicLong IDS = new AtomicLong();
	/**
	 * The order matters: getDataElement maps an index to a key through this list.
	 */
	private static final List<String> FELDER = List.of("token", "klasse", "visible_in_project_management");
	/**
	 * The selection the token check sends: the token in quotes and the parent's id.
	 */
	private static final Pattern TOKEN_ABFRAGE = Pattern.compile("token='(.*)' AND skills_id=(\\d+)");

	/** A qualification whose parent, children and name are held in fields and whose stored fields in a map. */
	private static class Qualifikation extends Skills {
		final long id = IDS.incrementAndGet();
		/**
		 * klasse starts false; an absent key, such as the visibility flag, reads as null.
		 */
		final Map<String, Object> felder = new HashMap<>(Map.of("klasse", false));
		final Qualifikation oben;
		final List<Qualifikation> kinder = new ArrayList<>();
		final String name;

		Qualifikation(Qualifikation oben, String name, String token) {
			this.oben = oben;
			this.name = name;
			// Put straight into the map, so the format that setToken demands is not checked here.
			felder.put("token", token);
			if (oben != null) {
				// Joins the parent's children on creation, so children keep the order they were
				// made in.
				oben.kinder.add(this);
			}
		}

		@Override
		public long getId() {
			return id;
		}

		@Override
		public Skills getParent() {
			return oben;
		}

		@Override
		public List<Skills> getChildren() {
			// A copy, so changes to the returned list leave the tree alone.
			return new ArrayList<>(kinder);
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public List<String> getObjectKeys() {
			return FELDER;
		}

		@Override
		public Object getDataElement(int index) {
			return felder.get(FELDER.get(index));
		}

		@Override
		public void setDataElement(String key, Object value, boolean isLink) {
			felder.put(key, value);
		}

		@Override
		protected boolean isServer() {
			return true;
		}

		/** The data base's answer to the look-up of a token among the children of a parent. */
		@Override
		public <T extends PersistentEMPSObject> LazyList<T> getAll(Class<T> type, String selection, List<String> sort) {
			// Searches this qualification's siblings, itself included, so it needs a parent; the
			// parent id in the query must match as well.
			Matcher abfrage = TOKEN_ABFRAGE.matcher(selection);
			// Any query other than the token look-up fails the test.
			assertTrue(type == Skills.class && abfrage.matches(), selection);
			List<Long> ids = new ArrayList<>();
			for (Qualifikation kind : oben.kinder) {
				if (kind.oben.id == Long.parseLong(abfrage.group(2)) && abfrage.group(1).equals(kind.getToken())) {
					ids.add(kind.id);
				}
			}
			return new LazyList<>(ids, this);
		}

		@Override
		public String toString() {
			return name;
		}
	}

	private final Qualifikation wurzel = new Qualifikation(null, "Qualifikationen", null);
	private final Qualifikation it = new Qualifikation(wurzel, "IT", "IT");
	private final Qualifikation sprachen = new Qualifikation(it, "Programmiersprachen", "01");
	private final Qualifikation java = new Qualifikation(sprachen, "Java", "03");
	private final Qualifikation datenbanken = new Qualifikation(it, "Datenbanken", "02");

	@Test
	void theTokenFormatDependsOnTheLevel() {
		assertEquals(0, wurzel.getLevel());
		assertEquals(3, java.getLevel());

		assertDoesNotThrow(() -> it.setToken("ITK2"));
		assertEquals("ITK2", it.getToken());
		assertDoesNotThrow(() -> it.setToken("ABCDEF"));
		assertThrows(IllegalArgumentException.class, () -> it.setToken("ABCDEFG"));
		assertThrows(IllegalArgumentException.class, () -> it.setToken("it"));

		assertDoesNotThrow(() -> java.setToken("07"));
		assertEquals("07", java.getToken());
		assertThrows(IllegalArgumentException.class, () -> java.setToken("7"));
		assertThrows(IllegalArgumentException.class, () -> sprachen.setToken("AB"));
		assertThrows(IllegalArgumentException.class, () -> sprachen.setToken("011"));

		// the root takes any token, and an empty token is stored as none
		assertDoesNotThrow(() -> wurzel.setToken("frei"));
		java.setToken("");
		assertNull(java.getToken());
	}

	@Test
	void aTokenIsUniqueAmongTheQualificationsOfOneParent() {
		IllegalArgumentException fehler = assertThrows(IllegalArgumentException.class, () -> datenbanken.setToken("01"));
		assertEquals("Tokens must be unique", fehler.getMessage());
		// A refused token leaves the stored one in place.
		assertEquals("02", datenbanken.getToken());

		// the same token below another parent is free
		assertDoesNotThrow(() -> java.setToken("02"));
		assertEquals("02", java.getToken());
	}

	@Test
	void theFullTokenRunsFromTheFirstLevelDownAndOrdersTheQualifications() {
		assertEquals("IT.01.03", java.getFullToken());
		assertEquals("IT", it.getFullToken());
		assertEquals("IT, Programmiersprachen", java.getPathAsString());

		// Set in the map directly, to have no token without going through setToken.
		sprachen.felder.put("token", null);
		assertEquals("IT.?.03", java.getFullToken());
		sprachen.felder.put("token", "01");

		Qualifikation sql = new Qualifikation(datenbanken, "SQL", "01");
		Qualifikation kotlin = new Qualifikation(sprachen, "Kotlin", "10");
		// The constructor takes "bu" although setToken would refuse lower case on the first level.
		Qualifikation buero = new Qualifikation(wurzel, "Büro", "bu");
		List<Skills> liste = new ArrayList<>(List.of(sql, kotlin, datenbanken, java, buero, it));
		liste.sort(new ComparatorSkills());
		// Parents come before their children, and IT.01.10 before IT.02.
		assertEquals(List.of(buero, it, java, kotlin, datenbanken, sql), liste);
	}

	@Test
	void aQualificationIsVisibleInTheProjectManagementOnlyWhenItsRootIsToo() {
		java.felder.put("visible_in_project_management", true);
		assertFalse(java.getVisibleInProjectManagementReal());
		// Its stored flag is unset and reads as not visible.
		assertFalse(it.getVisibleInProjectManagement());

		wurzel.felder.put("visible_in_project_management", true);
		assertTrue(java.getVisibleInProjectManagementReal());
		// A visible root alone is not enough: the qualification's own flag must be set too.
		assertFalse(sprachen.getVisibleInProjectManagementReal());
		// Java, two levels below, is enough to count.
		assertTrue(it.hasChildrenInProjectManagement());
	}
}
