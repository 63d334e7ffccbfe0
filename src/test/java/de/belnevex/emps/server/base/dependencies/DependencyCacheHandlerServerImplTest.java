package de.belnevex.emps.server.base.dependencies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import org.junit.jupiter.api.Test;

/**
 * The server's cache of an object's dependants (the ids of the objects of a class that point at
 * it, e.g. a person's bookings): a cached list is answered until a change clears it. A
 * persistent entry (loaded with all objects) wins over a timed one, a new timed entry replaces
 * the persistent one, a changed attribute clears the lists selected by it (names compared
 * without case), and a changed link clears the lists of other objects that hold the changed
 * object.
 */
class DependencyCacheHandlerServerImplTest {

	private final DependencyCacheHandlerServerImpl<Long> cache = new DependencyCacheHandlerServerImpl<>();

	private static DependencyKey key(Class<? extends PersistentEMPSObject> type, String attribute) {
		// A null attribute gives a key selected by no attribute.
		return DependencyKeyBuilder.forClass(type).attribute(attribute).build();
	}

	@Test
	void persistentEntryWinsUntilANewTimedEntryReplacesIt() {
		DependencyKey buchungen = key(Stundenbuchung.class, "person_id");

		cache.addDependency(1L, buchungen, Arrays.asList(10L, 11L));
		// The persistent entry replaces the timed one of the same object and key.
		cache.addPersistentDependency(1L, buchungen, Arrays.asList(12L));
		assertEquals(Optional.of(Arrays.asList(12L)), cache.getDependants(1L, buchungen));

		// A new timed entry replaces the persistent one in turn.
		cache.addDependency(1L, buchungen, Arrays.asList(13L, 14L));
		assertEquals(Optional.of(Arrays.asList(13L, 14L)), cache.getDependants(1L, buchungen));
		// Empty means nothing is cached for this object. That is not the same as an empty list of
		// dependants.
		assertEquals(Optional.empty(), cache.getDependants(2L, buchungen));
	}

	@Test
	void cachedListIsACopyThatCallersCannotChange() {
		DependencyKey buchungen = key(Stundenbuchung.class, "person_id");
		List<Long> geladen = new ArrayList<>(Arrays.asList(10L, 11L));

		cache.addDependency(1L, buchungen, geladen);
		// Changing the caller's list afterwards must not reach the cache, which kept its own copy.
		geladen.add(99L);

		List<Long> ausDemCache = cache.getDependants(1L, buchungen).orElseThrow();
		assertEquals(Arrays.asList(10L, 11L), ausDemCache);
		// The cached list is read-only for callers.
		assertThrows(UnsupportedOperationException.class, () -> ausDemCache.add(12L));
	}

	@Test
	void changedAttributeClearsTheListsOfItsClassSelectedByItOrByNoAttribute() {
		DependencyKey nachPerson = key(Stundenbuchung.class, "person_id");
		DependencyKey nachZuordnung = key(Stundenbuchung.class, "apzuordnung_person_id");
		DependencyKey ohneAttribut = key(Stundenbuchung.class, null);
		DependencyKey urlaube = key(Urlaub.class, "person_id");
		for (DependencyKey key : Arrays.asList(nachPerson, nachZuordnung, ohneAttribut, urlaube)) {
			cache.addPersistentDependency(1L, key, Arrays.asList(10L));
		}

		// Upper case on purpose: attribute names are compared without case.
		cache.clearDependants(1L, Stundenbuchung.class, "PERSON_ID");

		assertEquals(Optional.empty(), cache.getDependants(1L, nachPerson));
		// A list selected by no attribute is cleared by any attribute of its class.
		assertEquals(Optional.empty(), cache.getDependants(1L, ohneAttribut));
		assertTrue(cache.getDependants(1L, nachZuordnung).isPresent());
		// Another attribute of the same class, and the same attribute of another class, are kept.
		assertTrue(cache.getDependants(1L, urlaube).isPresent());

		// Without an attribute, every list of the class is cleared for object 1.
		cache.clearDependants(1L, Stundenbuchung.class);
		assertEquals(Optional.empty(), cache.getDependants(1L, nachZuordnung));
		assertTrue(cache.getDependants(1L, urlaube).isPresent());
	}

	@Test
	void changedLinkClearsTheListsOfOtherObjectsThatHoldTheChangedObject() {
		DependencyKey buchungenDerZuordnung = key(Stundenbuchung.class, "apzuordnung_person_id");
		cache.addDependency(1L, buchungenDerZuordnung, Arrays.asList(10L, 11L));
		cache.addPersistentDependency(2L, buchungenDerZuordnung, Arrays.asList(12L));

		// booking 10 was moved to another assignment
		cache.clearDependantsReverse(10L, Stundenbuchung.class);

		// Object 1's list held booking 10 and is cleared; object 2's list did not hold it and
		// stays.
		assertEquals(Optional.empty(), cache.getDependants(1L, buchungenDerZuordnung));
		assertEquals(Optional.of(Arrays.asList(12L)), cache.getDependants(2L, buchungenDerZuordnung));
	}
}
