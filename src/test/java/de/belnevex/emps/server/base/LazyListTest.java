/*
 * Objekt puts each instance into objekte when it is built, and its getObject logs every id it is
 * asked for in geladen before looking it up. A LazyList made with the person as owner therefore
 * shows, through geladen, exactly which ids it read. The greedy test loads instead through an
 * ObjectStore proxy set on the person, with its own cache and delete status.
 */
package de.belnevex.emps.server.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.belnevex.emps.server.base.deletehandler.DeleteStatus;
import de.belnevex.emps.server.base.deletehandler.DeleteStatusHandler;

import org.junit.jupiter.api.Test;

/**
 * The list of objects by id that the data model hands out (dependants, getAll results): an object
 * is loaded only when it is read, a missing id reads as null, and a caller that changes the list
 * works on its own copy: the ids it was made from, and the unchanged list that the cache hands to
 * the next caller, stay as they were.
 */
class LazyListTest {

	private final List<Long> geladen = new ArrayList<>();
	private final Map<Long, PersistentEMPSObject> objekte = new HashMap<>();

	/**
	 * An inner class, so its constructor and getObject reach the test's objekte and geladen.
	 */
	private class Objekt extends PersistentEMPSObject {
		private final long id;

		Objekt(long id) {
			this.id = id;
			// Registering in the constructor makes each Objekt field below, the person included,
			// findable by its id.
			objekte.put(id, this);
		}

		@Override
		public long getId() {
			return id;
		}

		@Override
		public PersistentEMPSObject getObject(long objectId) {
			// Recorded before the lookup, so ids without an object show in geladen too.
			geladen.add(objectId);
			return objekte.get(objectId);
		}

		@Override
		protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
			return null;
		}

		@Override
		public List<? extends PersistentEMPSObject> getLoggingTargets() {
			return null;
		}
	}

	private final Objekt person = new Objekt(1);
	private final Objekt erste = new Objekt(10);
	private final Objekt zweite = new Objekt(11);
	private final Objekt dritte = new Objekt(12);

	@Test
	void objectIsLoadedWhenItIsReadAndAMissingIdReadsAsNull() {
		LazyList<PersistentEMPSObject> liste = new LazyList<>(Arrays.asList(10L, null, 12L), person);

		assertEquals(3, liste.size());
		// size() loads nothing.
		assertEquals(List.of(), geladen);
		assertSame(dritte, liste.get(2));
		assertNull(liste.get(1));
		// Only 12 was loaded: the null id read as null without any lookup.
		assertEquals(List.of(12L), geladen);
	}

	@Test
	void changedListIsACopyAndTheIdsAndTheUnchangedListStayAsTheyWere() {
		List<Long> ids = new ArrayList<>(Arrays.asList(10L, 11L));
		LazyList<PersistentEMPSObject> liste = new LazyList<>(ids, person);
		// Changing the id list after construction leaves the LazyList as it was, as getIDs shows
		// below.
		ids.add(12L);
		// Before any change, the unchanged list is the list itself.
		assertSame(liste, liste.getUnmodifiedList());

		liste.remove(0);
		liste.add(dritte);

		assertEquals(List.of(zweite, dritte), liste);
		// getID follows the changed contents: index 0 is now 11 and index 1 is the added 12.
		assertEquals(List.of(11L, 12L), List.of(liste.getID(0), liste.getID(1)));
		// getIDs still gives the ids the list was made from.
		assertEquals(List.of(10L, 11L), liste.getIDs());
		assertEquals(List.of(erste, zweite), liste.getUnmodifiedList());
	}

	@Test
	void greedyListKeepsObjectsAndIdsTogetherWhenAnObjectIsNotLoaded() {
		// 10 and 12 are in the cache; 11 is already deleted, so it is not loaded and drops out.
		ObjectStore ohneDatenbank = TestObjectStore.withoutDatabase();
		Map<Long, PersistentEMPSObject> cache = new HashMap<>(Map.of(10L, erste, 12L, dritte));
		DeleteStatusHandler loeschStatus = (DeleteStatusHandler) Proxy.newProxyInstance(DeleteStatusHandler.class.getClassLoader(),
				new Class<?>[] { DeleteStatusHandler.class },
				(proxy, method, args) -> (Long) args[0] == 11L ? DeleteStatus.DELETED : DeleteStatus.RECORDED);
		person.setObjectStore((ObjectStore) Proxy.newProxyInstance(ObjectStore.class.getClassLoader(), new Class<?>[] { ObjectStore.class },
				(proxy, method, args) -> switch (method.getName()) {
				case "getCache" -> cache;
				case "getDeleteStatusHandler" -> loeschStatus;
				// Calls other than these two go to a store that has no database.
				default -> method.invoke(ohneDatenbank, args);
				}));

		// The third argument true loads every object when the list is built, rather than on
		// reading.
		LazyList<PersistentEMPSObject> liste = new LazyList<>(Arrays.asList(10L, 11L, 12L), person, true);

		assertEquals(List.of(erste, dritte), liste);
		// With 11 dropped, the ids close up alongside the objects, so index 1 is 12 and not 11.
		assertEquals(List.of(10L, 12L), List.of(liste.getID(0), liste.getID(1)));
	}
}
