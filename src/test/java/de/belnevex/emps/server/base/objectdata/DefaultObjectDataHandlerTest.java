package de.belnevex.emps.server.base.objectdata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.belnevex.emps.server.base.MappedMap;
import de.belnevex.emps.server.base.ObjectData;
import de.belnevex.emps.server.base.ObjectStore;

import org.junit.jupiter.api.Test;

/**
 * How an object's values from the database become its attributes: a row of values (the type
 * name last) is read by the key order of the type, which is asked from the object store once per
 * type; the id comes from the values unless set; missing values are loaded from the database and
 * kept; a database without the row falls back to the copy kept on delete, else it is an error;
 * the data server holds no values.
 */
class DefaultObjectDataHandlerTest {

	private final List<String> gefragteTypen = new ArrayList<>();
	private final List<Long> geladeneIds = new ArrayList<>();
	/**
	 * Rows the loader answers; tests set them only after the point where a load must not happen
	 * yet.
	 */
	private List<List> datenbankZeilen = new ArrayList<>();

	private final KeyOrderProvider keyOrder = new KeyOrderProviderLazyImpl((ObjectStore) Proxy.newProxyInstance(ObjectStore.class.getClassLoader(),
			new Class<?>[] { ObjectStore.class }, (proxy, method, args) -> {
				if (method.getName().equals("getObjectKeys")) {
					gefragteTypen.add((String) args[0]);
					// Only "person" has keys. The row's values follow this order and end with the
					// type name.
					return "person".equals(args[0]) ? Arrays.asList("id", "surname", "firstname", "team_id") : null;
				}
				return null;
			}));

	private DefaultObjectDataHandler handler(boolean isDataserver) {
		return new DefaultObjectDataHandler(keyOrder, id -> {
			geladeneIds.add(id);
			return new ObjectData(datenbankZeilen, null, null, null, null);
		}, isDataserver);
	}

	private static List<Object> zeile(Object... werte) {
		return new ArrayList<>(Arrays.asList(werte));
	}

	@Test
	void valuesAreReadByTheKeyOrderOfTheirTypeAskedOncePerType() {
		DefaultObjectDataHandler handler = handler(false);

		MappedMap<String> daten = handler.setObjectData(new ObjectData(List.of(zeile(17L, "Muster", "Erika", 4L, "person")), null, null, null, null));
		// A second handler sharing the key order provider, so "person" is still asked only once.
		handler(false).setObjectData(zeile(18L, "Beispiel", "Max", null, "person"));

		assertEquals("Erika", daten.get("firstname"));
		assertEquals(4L, daten.get("team_id"));
		assertEquals(17L, handler.getId());
		assertEquals(List.of("person"), gefragteTypen);

		handler.setId(99L);
		assertEquals(99L, handler.getId());
		// A handler with neither id nor values answers -1.
		assertEquals(-1L, handler(false).getId());
	}

	@Test
	void missingValuesAreLoadedOnceAndAChangeOnlyTouchesLoadedValues() {
		DefaultObjectDataHandler handler = handler(false);
		handler.setId(17L);
		// Before any load every value counts as changed, and change does not trigger a load.
		assertTrue(handler.hasChanged("surname", "Muster"));
		handler.change("surname", "Muster");
		assertEquals(List.of(), geladeneIds);
		// The rows are set only now, so the load below is the first one.
		datenbankZeilen = List.of(zeile(17L, "Muster", "Erika", 4L, "person"));

		assertEquals("Muster", handler.getObjectData().get("surname"));
		// Once loaded, hasChanged compares with the loaded value.
		assertFalse(handler.hasChanged("surname", "Muster"));
		handler.change("surname", "Mustermann");
		assertEquals("Mustermann", handler.getObjectData().get("surname"));
		// One load, although the values were read twice.
		assertEquals(List.of(17L), geladeneIds);
	}

	@Test
	void objectWithoutDatabaseRowKeepsItsPersistedValuesOrFails() {
		DefaultObjectDataHandler geloescht = handler(false);
		geloescht.setId(17L);
		geloescht.setObjectData(zeile(17L, "Muster", "Erika", 4L, "person"));
		// persist keeps a copy, and clear drops the values; the read below falls back to that
		// copy.
		geloescht.persist();
		geloescht.clear();
		DefaultObjectDataHandler unbekannt = handler(false);
		unbekannt.setId(18L);
		// A null row means the database has no row for the id.
		datenbankZeilen = Arrays.asList((List) null);

		assertEquals("Erika", geloescht.getObjectData().get("firstname"));
		// Without a kept copy a missing row is an error.
		assertThrows(IllegalStateException.class, unbekannt::getObjectData);
	}

	@Test
	void dataServerHoldsNoValues() {
		DefaultObjectDataHandler handler = handler(true);
		handler.setId(17L);
		datenbankZeilen = List.of(zeile(17L, "Muster", "Erika", 4L, "person"));

		// The data server refuses both setting and reading values.
		assertThrows(RuntimeException.class, () -> handler.setObjectData(zeile(17L, "Muster", "Erika", 4L, "person")));
		assertThrows(RuntimeException.class, handler::getObjectData);
	}
}
