/*
 * The getAll tests run a data server whose object store is a dynamic proxy. The proxy hands out
 * the test's own cache, reports the transaction flag, and answers each getAll with a one-element
 * list holding a fresh id while logging the query. So a repeated id proves a cache hit, and the
 * log counts every trip to the store. The clearing tests skip the store and fill the cache
 * directly with put, then probe it with get after clearForClass.
 */
package de.belnevex.emps.server.base.getall;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.flag.impl.FlagHandlerFakeImpl;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import org.junit.jupiter.api.Test;

/**
 * The cache of getAll selections: a selection asked again is answered without the object store,
 * except inside a transaction, whose results are neither taken from nor put into the cache; a
 * changed attribute drops the cached selections of its class that mention it in the condition or
 * the sort order (a virtual attribute by its base name), while the server's cache drops all
 * selections of the class.
 */
class GetAllCacheTest {

	/**
	 * The same instance the proxy returns from getGetAllCache, so entries stored by getAll can be
	 * probed here.
	 */
	private final GetAllCache cache = new GetAllCache(false);
	/**
	 * Each query that reaches the store, as "table where selection" built from the first two
	 * getAll arguments.
	 */
	private final List<String> anfragen = new ArrayList<>();
	private boolean inTransaktion;
	/**
	 * JUnit builds a new instance per test, so the first store answer of every test is 100, then
	 * 101, and so on.
	 */
	private long naechsteId = 100;

	/**
	 * Dispatch is by method name only; any other boolean method answers false, because a proxy
	 * returning null for a primitive return type throws NullPointerException.
	 */
	private final ObjectStore store = (ObjectStore) Proxy.newProxyInstance(ObjectStore.class.getClassLoader(), new Class<?>[] { ObjectStore.class },
			(proxy, method, args) -> switch (method.getName()) {
			case "getGetAllCache" -> cache;
			case "isInTransaction" -> inTransaktion;
			case "getFlagHandler" -> new FlagHandlerFakeImpl();
			case "getAll" -> {
				anfragen.add(args[0] + " where " + args[1]);
				yield List.of(naechsteId++);
			}
			default -> method.getReturnType() == boolean.class ? false : null;
			});

	private final PersistentEMPSObject dataServer = new PersistentEMPSObject() {
		@Override
		public ObjectStore getObjectStore() {
			return store;
		}

		@Override
		public String getTableForType(Class<? extends PersistentEMPSObject> type) {
			// Every class other than Stundenbuchung maps to "urlaub".
			return type == Stundenbuchung.class ? "stundenbuchung" : "urlaub";
		}

		@Override
		protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
			return null;
		}

		@Override
		public List<? extends PersistentEMPSObject> getLoggingTargets() {
			return null;
		}
	};

	/**
	 * The class and the sort order are fixed, so two calls differ only in the selection.
	 */
	private List<Long> ids(String selection) {
		return dataServer.getAll(Stundenbuchung.class, selection, List.of("datum")).getIDs();
	}

	/**
	 * Only presence is checked, so any list of one id serves as a cached value.
	 */
	private static LazyList<Stundenbuchung> liste() {
		return new LazyList<>(Stundenbuchung.class, List.of(1L), null);
	}

	@Test
	void selectionAskedAgainIsAnsweredFromTheCacheButNotInsideATransaction() {
		assertEquals(List.of(100L), ids("person_id = 7"));
		// Same selection again: answered from the cache, with no new store query.
		assertEquals(List.of(100L), ids("person_id = 7"));
		assertEquals(List.of(101L), ids("person_id = 8"));

		inTransaktion = true;
		// Inside the transaction the cached 100 is ignored and the store is asked (102).
		assertEquals(List.of(102L), ids("person_id = 7"));
		assertEquals(List.of(103L), ids("person_id = 9"));
		inTransaktion = false;

		// The transaction's 102 did not replace the entry, and its 9 result was not stored, so 9
		// goes to the store again (104).
		assertEquals(List.of(100L), ids("person_id = 7"));
		assertEquals(List.of(104L), ids("person_id = 9"));
		assertEquals(List.of("stundenbuchung where person_id = 7", "stundenbuchung where person_id = 8", "stundenbuchung where person_id = 7",
				"stundenbuchung where person_id = 9", "stundenbuchung where person_id = 9"), anfragen);
	}

	@Test
	void changedAttributeDropsTheSelectionsOfItsClassThatMentionIt() {
		cache.put(Stundenbuchung.class, "person_id = 7", null, liste());
		cache.put(Stundenbuchung.class, "workcontract_id = 3", List.of("arbeitszeit desc"), liste());
		cache.put(Stundenbuchung.class, null, List.of("datum"), liste());
		// This entry is filed under Stundenbuchung with Urlaub as a further class, and it falls
		// when Stundenbuchung is cleared.
		cache.put(Stundenbuchung.class, List.of(Stundenbuchung.class, Urlaub.class), "arbeitszeit > 0", null, liste());
		cache.put(Urlaub.class, "arbeitszeit > 0", null, liste());

		// "_virtual" is cut off, so the sort order and the condition that mention "arbeitszeit"
		// count as matches.
		cache.clearForClass(Stundenbuchung.class, "arbeitszeit_virtual");

		assertNotNull(cache.get(Stundenbuchung.class, "person_id = 7", null));
		assertNull(cache.get(Stundenbuchung.class, "workcontract_id = 3", List.of("arbeitszeit desc")));
		assertNotNull(cache.get(Stundenbuchung.class, null, List.of("datum")));
		assertNull(cache.get(Stundenbuchung.class, List.of(Stundenbuchung.class, Urlaub.class), "arbeitszeit > 0", null));
		// The same condition survives under Urlaub, because only Stundenbuchung was cleared.
		assertNotNull(cache.get(Urlaub.class, "arbeitszeit > 0", null));
	}

	@Test
	void serverCacheDropsAllSelectionsOfTheClass() {
		GetAllCache serverCache = new GetAllCache(true);
		serverCache.put(Stundenbuchung.class, "person_id = 7", null, liste());
		serverCache.put(Urlaub.class, "person_id = 7", null, liste());

		// No cached condition mentions "arbeitszeit", yet the Stundenbuchung entry still goes.
		serverCache.clearForClass(Stundenbuchung.class, "arbeitszeit");

		assertNull(serverCache.get(Stundenbuchung.class, "person_id = 7", null));
		assertNotNull(serverCache.get(Urlaub.class, "person_id = 7", null));
	}
}
