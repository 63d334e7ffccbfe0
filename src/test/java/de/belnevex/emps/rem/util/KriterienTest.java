package de.belnevex.emps.rem.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Salutation;
import de.belnevex.emps.server.dataModel.Skills;

import org.junit.jupiter.api.Test;

/**
 * The criteria of the resume search (REM fine search), which the search dialog stores serialized in
 * the module properties and the next search reads back: stored objects, also inside a set or as
 * key or value of a map, are written as their ids only and are looked up again on the data server
 * when read; texts and empty criteria come back as they were. The data server's objects are held
 * in a map here.
 */
class KriterienTest {

	private final Map<Long, PersistentEMPSObject> objekte = new HashMap<>();

	/**
	 * Ids are resolved only against the map, so an object not registered through aufDemServer
	 * would read back as null.
	 */
	private final DataServer server = new DataServer(TestObjectStore.withoutDatabase()) {
		@Override
		public PersistentEMPSObject getObject(long id) {
			return objekte.get(id);
		}
	};

	/**
	 * Reading must hand back the very instance on the server; the assertSame checks below depend
	 * on it.
	 */
	private <T extends PersistentEMPSObject> T aufDemServer(T objekt) {
		objekte.put(objekt.getId(), objekt);
		return objekt;
	}

	/**
	 * Only getId is overridden: the id is all that is written, and all that is needed to look the
	 * object up again.
	 */
	private static Company firma(long id) {
		return new Company() {
			@Override
			public long getId() {
				return id;
			}
		};
	}

	private static Skills qualifikation(long id) {
		return new Skills() {
			@Override
			public long getId() {
				return id;
			}
		};
	}

	/** What the next search reads: the criteria after the trip through the module properties. */
	private Map<String, Object> gespeichertUndGelesen(Map<String, Object> kriterien) throws Exception {
		// A round trip through text, as the module properties hold it; the server is needed only
		// for reading.
		String text = ObjectUtils.generateSerializedString(new Kriterien(kriterien));
		return ((Kriterien) ObjectUtils.fromSerializedString(text)).getKriterien(server);
	}

	@Test
	void objectsAreStoredAsIdsAndLookedUpAgainWhenRead() throws Exception {
		Salutation frau = aufDemServer(new Salutation() {
			@Override
			public long getId() {
				return 11;
			}
		});
		Company nord = aufDemServer(firma(21));
		Company sued = aufDemServer(firma(22));
		Skills java = aufDemServer(qualifikation(31));
		Skills sql = aufDemServer(qualifikation(32));

		Map<String, Object> kriterien = new HashMap<>();
		kriterien.put("anrede", frau);
		kriterien.put("nachname", "Muster");
		// An empty criterion keeps its key and reads back as null.
		kriterien.put("rem", null);
		// A set mixing stored objects and a plain text: only the objects become ids, and the text
		// stays as it is.
		kriterien.put("firmen", Set.of(nord, sued, "extern"));
		// Stored objects as key and as value, a text key and an Integer value, so both sides of
		// each entry are converted, or left alone.
		kriterien.put("stufen", Map.of(java, sql, "freitext", java, sql, 3));

		Map<String, Object> gelesen = gespeichertUndGelesen(kriterien);

		// No criterion is lost or added, the null one included.
		assertEquals(kriterien.keySet(), gelesen.keySet());
		assertSame(frau, gelesen.get("anrede"));
		assertEquals("Muster", gelesen.get("nachname"));
		assertNull(gelesen.get("rem"));
		assertEquals(Set.of(nord, sued, "extern"), gelesen.get("firmen"));
		Map<?, ?> stufen = (Map<?, ?>) gelesen.get("stufen");
		assertEquals(3, stufen.size());
		assertSame(sql, stufen.get(java));
		assertSame(java, stufen.get("freitext"));
		assertEquals(3, stufen.get(sql));
	}
}
