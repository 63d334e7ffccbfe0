/*
 * Gives the handler a JDBCConnectionHandler whose connections and statements are dynamic proxies
 * that answer from two in-memory maps. Each connection records the table named in its column
 * query, and its toString returns that name, so the commit and rollback lists record tables. The
 * column query returns one row per known column, or throws SQLException for an unknown table. The
 * other query returns a total from the trigger-event map. Every executeUpdate is recorded as SQL
 * text, and the assertions inspect that text. The lists are synchronized, and the third test
 * compares committed tables as a set, so no order across tables is assumed.
 */
package de.belnevex.emps.server.exec.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * The audit trigger that the server puts on each audited table (how every server learns of the
 * changes made by another): a PL/pgSQL function writes one audit row per insert, per delete (with
 * the old values of the table's foreign-key columns, by which the referenced objects are told of
 * the delete) and per update (the first changed column); the trigger itself is created only while
 * not all three of its events exist, and a table whose set-up fails is rolled back without
 * stopping the others. The database is a small stand-in that answers the two catalogue queries.
 */
class PGAuditTriggerHandlerTest {

	/**
	 * Tables known to the column query. A table missing here makes that query throw.
	 */
	private final Map<String, List<String>> spalten = new HashMap<>();
	/**
	 * Existing trigger events per table. A missing table counts as 0.
	 */
	private final Map<String, Integer> vorhandeneTriggerEvents = new HashMap<>();
	private final List<String> ausgefuehrt = Collections.synchronizedList(new ArrayList<>());
	private final List<String> zurueckgerollt = Collections.synchronizedList(new ArrayList<>());
	private final List<String> bestaetigt = Collections.synchronizedList(new ArrayList<>());

	private final PGAuditTriggerHandler handler = new PGAuditTriggerHandler();

	PGAuditTriggerHandlerTest() {
		// The null argument is unused because every method the handler calls here is overridden.
		handler.setConnectionHandler(new JDBCConnectionHandler(null) {
			@Override
			public Connection getConnection() {
				// A new connection per call, so each connection holds the name of its own table.
				return connection();
			}

			@Override
			public void releaseConnection(Connection connection) {
			}

			@Override
			public void commit(Connection connection) {
				bestaetigt.add(connection.toString());
			}

			@Override
			public void rollback(Connection connection) {
				zurueckgerollt.add(connection.toString());
			}
		});
	}

	private Connection connection() {
		// A one-element array, so the statement lambdas can set the table name that toString later
		// reads.
		String[] tabelle = new String[1];
		return proxy(Connection.class, (name, args) -> switch (name) {
		case "prepareStatement" -> statement((String) args[0], tabelle);
		// String.valueOf turns a not-yet-set name into the text null instead of failing.
		case "toString" -> String.valueOf(tabelle[0]);
		default -> null;
		});
	}

	private PreparedStatement statement(String sql, String[] tabelle) {
		Map<Integer, String> parameter = new HashMap<>();
		return proxy(PreparedStatement.class, (name, args) -> switch (name) {
		case "setString" -> parameter.put((Integer) args[0], (String) args[1]);
		case "executeQuery" -> {
			// The two queries are told apart by their SQL. Parameter 1 of the column query is the
			// table, and parameter 2 of the trigger query is the table.
			if (sql.contains("information_schema.columns")) {
				// The name is set before the missing-table check, so a failing table is still
				// rolled back under its own name.
				tabelle[0] = parameter.get(1);
				if (!spalten.containsKey(tabelle[0])) {
					throw new SQLException("relation " + tabelle[0] + " does not exist");
				}
				yield resultSet(spalten.get(tabelle[0]).stream().map(spalte -> Map.<String, Object> of("column_name", spalte)).toList());
			}
			yield resultSet(List.of(Map.of("total", vorhandeneTriggerEvents.getOrDefault(parameter.get(2), 0))));
		}
		case "executeUpdate" -> {
			ausgefuehrt.add(sql);
			// executeUpdate returns a primitive int, and a proxy returning null for it would throw
			// NullPointerException.
			yield 0;
		}
		default -> null;
		});
	}

	private static ResultSet resultSet(List<Map<String, Object>> zeilen) {
		Iterator<Map<String, Object>> iterator = zeilen.iterator();
		// Starts with an empty row, so reads before next return null. The single-slot list lets
		// the lambda replace the current row.
		List<Map<String, Object>> aktuell = new ArrayList<>(List.of(Map.of()));
		return proxy(ResultSet.class, (name, args) -> switch (name) {
		case "next" -> {
			boolean weiter = iterator.hasNext();
			aktuell.set(0, weiter ? iterator.next() : Map.of());
			yield weiter;
		}
		case "getString", "getInt" -> aktuell.get(0).get(args[0]);
		default -> null;
		});
	}

	/**
	 * The handler may throw checked exceptions. Proxy passes a thrown SQLException straight to the
	 * caller, because executeQuery declares it.
	 */
	interface Antwort {
		Object antwort(String methode, Object[] args) throws Exception;
	}

	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> type, Antwort antwort) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, method, args) -> antwort.antwort(method.getName(), args));
	}

	/**
	 * The first recorded statement starting with the prefix, or null if none matched.
	 */
	private String ausgefuehrtMit(String anfang) {
		return ausgefuehrt.stream().filter(sql -> sql.startsWith(anfang)).findFirst().orElse(null);
	}

	@Test
	void functionRecordsInsertDeleteWithForeignKeysAndTheFirstChangedColumn() {
		spalten.put("stundenbuchung", List.of("id", "person_id", "arbeitszeit"));

		handler.addUpdateAuditTriggers(Set.of("stundenbuchung"));

		String funktion = ausgefuehrtMit("CREATE OR REPLACE FUNCTION updateaudit.stundenbuchung_au() RETURNS TRIGGER AS $stundenbuchung_au$");
		assertTrue(funktion.contains("IF (TG_OP = 'INSERT') THEN\n"
				+ "        INSERT INTO updateaudit.update_audit (id, audit_timestamp, operation, object_id, table_name) VALUES (NULL, now(), 'I', NEW.id, TG_TABLE_NAME);"), funktion);
		// The delete branch ends where the update branch begins.
		String loeschen = funktion.substring(funktion.indexOf("ELSEIF (TG_OP = 'DELETE')"), funktion.indexOf("ELSIF (TG_OP = 'UPDATE')"));
		assertTrue(loeschen.contains("VALUES (NULL, now(), 'D', OLD.id, TG_TABLE_NAME, concat_ws(',', "), loeschen);
		assertTrue(loeschen.contains("OLD.person_id") && loeschen.contains("OLD.apzuordnung_person_id") && loeschen.contains("OLD.workcontract_id"), loeschen);
		assertFalse(loeschen.contains("OLD.arbeitszeit"), loeschen);
		String aendern = funktion.substring(funktion.indexOf("ELSIF (TG_OP = 'UPDATE')"));
		// Each column gets its own IF that returns right after inserting, so only the first
		// changed column in catalogue order is recorded.
		for (String spalte : List.of("id", "person_id", "arbeitszeit")) {
			assertTrue(aendern.contains("        IF NEW." + spalte + " IS DISTINCT FROM OLD." + spalte + " THEN\n"
					+ "            INSERT INTO updateaudit.update_audit (id, audit_timestamp, operation, object_id, table_name, updated_attribute) VALUES (NULL, now(), 'U', NEW.id, TG_TABLE_NAME, '" + spalte + "');\n"
					+ "            RETURN NEW;\n"), aendern);
		}
		// The update checks follow the column order of the catalogue rows.
		assertTrue(aendern.indexOf("NEW.person_id") < aendern.indexOf("NEW.arbeitszeit"));
		assertTrue(funktion.endsWith("    RETURN NULL;\nEND;\n$stundenbuchung_au$ LANGUAGE plpgsql;"), funktion);

		assertEquals("CREATE TRIGGER stundenbuchung_au AFTER INSERT OR UPDATE OR DELETE ON stundenbuchung\n"
				+ "    FOR EACH ROW EXECUTE PROCEDURE updateaudit.stundenbuchung_au();", ausgefuehrtMit("CREATE TRIGGER"));
		// One commit, named after the table through the connection's toString.
		assertEquals(List.of("stundenbuchung"), bestaetigt);
	}

	@Test
	void tableWithoutForeignKeysRecordsNoDeleteParameterAndAnExistingTriggerIsKept() {
		spalten.put("a_continent", List.of("id", "name"));
		// All three events exist, so the function is still replaced but no trigger is created.
		vorhandeneTriggerEvents.put("a_continent", 3);

		handler.addUpdateAuditTriggers(Set.of("a_continent"));

		String funktion = ausgefuehrtMit("CREATE OR REPLACE FUNCTION updateaudit.a_continent_au()");
		assertTrue(funktion.contains("VALUES (NULL, now(), 'D', OLD.id, TG_TABLE_NAME, NULL);"), funktion);
		assertEquals(null, ausgefuehrtMit("CREATE TRIGGER"));

		// With 2 events the trigger counts as incomplete and is created.
		vorhandeneTriggerEvents.put("a_continent", 2);
		handler.addUpdateAuditTriggers(Set.of("a_continent"));
		assertEquals("CREATE TRIGGER a_continent_au AFTER INSERT OR UPDATE OR DELETE ON a_continent\n"
				+ "    FOR EACH ROW EXECUTE PROCEDURE updateaudit.a_continent_au();", ausgefuehrtMit("CREATE TRIGGER"));
	}

	@Test
	void failingTableIsRolledBackAndTheOthersStillGetTheirTrigger() {
		spalten.put("person", List.of("id", "name"));
		spalten.put("team", List.of("id", "name"));

		// gibt_es_nicht is missing from spalten, so its column query throws and only that table is
		// rolled back.
		handler.addUpdateAuditTriggers(Set.of("person", "gibt_es_nicht", "team"));

		assertEquals(Set.of("person", "team"), Set.copyOf(bestaetigt));
		assertEquals(List.of("gibt_es_nicht"), zurueckgerollt);
		// Both valid tables default to 0 events, so each gets a trigger.
		assertEquals(2, ausgefuehrt.stream().filter(sql -> sql.startsWith("CREATE TRIGGER")).count());
	}
}
