/*
 * Exercises the audit statement handler over a JDBC connection made of dynamic proxies: every SQL
 * text the handler prepares is logged in `statements`, and its parameters and results go through
 * two in-memory collections. An INSERT into the audit table appends a row built from the bound
 * parameters. A query on `last_check_id` answers from the per-server map, and any other query
 * returns all audit rows in the order they were added. Tests either write through the handler and
 * read back through it, or seed rows directly, then inspect the entries that come out or the SQL
 * that was sent.
 */
package de.belnevex.emps.server.exec.database.audit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.PostgreSQLExpressions;
import de.belnevex.emps.server.base.SQLExpressions;
import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;
import de.belnevex.emps.server.exec.database.JDBCConnectionHandler;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * How the server records a change in the audit table and reads the changes of other servers back
 * (the path by which every server learns of changes): a change of a virtual attribute carries its
 * value (an object or a serializable value) encoded into the attribute column and comes back
 * decoded; rows come back in the order of their time, with the operation of their letter; a
 * server without its check row starts at -1; entries older than a day are removed with the
 * PostgreSQL date expression. The database is a small in-memory stand-in for the two tables.
 */
class DbAuditStatementHandlerTest {

	/**
	 * Checked in the German locale, as the program's dates, numbers and texts are German; restored
	 * afterwards.
	 */
	private static Locale localeVorher, anzeigeVorher, formatVorher;

	@BeforeAll
	static void festeEinstellungen() {
		localeVorher = Locale.getDefault();
		anzeigeVorher = Locale.getDefault(Locale.Category.DISPLAY);
		formatVorher = Locale.getDefault(Locale.Category.FORMAT);
		Locale.setDefault(Locale.GERMANY);
		DateUtil.updateLocale();
	}

	/**
	 * `Locale.setDefault(Locale)` also overwrites the DISPLAY and FORMAT categories. So the
	 * overall default is restored first and each category afterwards from its own saved value; in
	 * the other order the categories would end up equal to the overall locale.
	 */
	@AfterAll
	static void einstellungenZurueck() {
		Locale.setDefault(localeVorher);
		Locale.setDefault(Locale.Category.DISPLAY, anzeigeVorher);
		Locale.setDefault(Locale.Category.FORMAT, formatVorher);
		DateUtil.updateLocale();
	}

	/**
	 * The handler is built with this id, and the check query looks up the first bound parameter in
	 * `checkRows`. A row stored under any other id, such as `server-b`, is therefore never
	 * returned for this handler.
	 */
	private static final String SERVER = "server-a";

	/** rows of updateaudit.update_audit, by column */
	private final List<Map<String, Object>> auditRows = new ArrayList<>();
	/** last_check_id of updateaudit.update_check, by server id */
	private final Map<String, Long> checkRows = new HashMap<>();
	/**
	 * Every SQL string given to `prepareStatement`, in call order. The removal test searches it
	 * for the DELETE text and prints it as the failure message.
	 */
	private final List<String> statements = new ArrayList<>();

	/**
	 * Each `getConnection` builds a new proxy connection, and `releaseConnection` does nothing
	 * with it. `PostgreSQLExpressions` supplies the date syntax that the last test expects in the
	 * DELETE statement.
	 */
	private final DbAuditStatementHandler handler = new DbAuditStatementHandler(new JDBCConnectionHandler(null) {
		@Override
		public Connection getConnection() {
			return connection();
		}

		@Override
		public void releaseConnection(Connection connection) {
		}

		@Override
		public SQLExpressions getSqlExpressions() {
			return new PostgreSQLExpressions();
		}
	}, SERVER);

	/**
	 * Only `prepareStatement` and `isClosed` have answers; every other call returns null. That is
	 * harmless for void or object results, but a primitive-returning method would fail unboxing
	 * the null.
	 */
	private Connection connection() {
		return proxy(Connection.class, (name, args) -> switch (name) {
		case "prepareStatement" -> statement((String) args[0]);
		case "isClosed" -> false;
		default -> null;
		});
	}

	/**
	 * Each statement has its own parameter map keyed by the 1-based index. The value `put` returns
	 * is discarded by the proxy, because the setters are void.
	 */
	private PreparedStatement statement(String sql) {
		statements.add(sql);
		Map<Integer, Object> parameters = new HashMap<>();
		return proxy(PreparedStatement.class, (name, args) -> switch (name) {
		case "setString", "setLong" -> parameters.put((Integer) args[0], args[1]);
		case "executeUpdate" -> {
			if (sql.startsWith("INSERT INTO updateaudit.update_audit")) {
				// The new row always gets id 0, the current instant and letter U. Parameter 1 must
				// have been bound as a Long (object id); parameter 2 lands in `table_name`, and
				// parameter 3 in `updated_attribute`, where a virtual change carries whatever the
				// handler encoded.
				auditRows.add(row(0L, Instant.now(), "U", (Long) parameters.get(1), (String) parameters.get(2), (String) parameters.get(3), null));
			}
			yield 1;
		}
		// A query beginning `SELECT last_check_id` yields one row or none for the bound server id.
		// Every other query returns `auditRows` as stored, ignoring any ORDER BY, so the time
		// order seen in the third test comes from the handler itself.
		case "executeQuery" -> sql.startsWith("SELECT last_check_id")
				? resultSet(Optional.ofNullable(checkRows.get(parameters.get(1))).map(id -> List.of(Map.<String, Object> of("last_check_id", id))).orElse(List.of()))
				: resultSet(auditRows);
		default -> null;
		});
	}

	@SuppressWarnings("unchecked")
	private ResultSet resultSet(List<Map<String, Object>> rows) {
		Iterator<Map<String, Object>> iterator = rows.iterator();
		Map<String, Object>[] current = new Map[1];
		// `next` moves to the following row, or to null at the end. Getters read the column by
		// name from the current row, so calling one before `next` or after the end throws.
		return proxy(ResultSet.class, (name, args) -> switch (name) {
		case "next" -> {
			current[0] = iterator.hasNext() ? iterator.next() : null;
			yield current[0] != null;
		}
		case "getLong" -> current[0].get(args[0]);
		case "getString" -> current[0].get(args[0]);
		// The audit column holds an Instant, which `row` stores, and it is handed out as a
		// `Timestamp` of the same instant.
		case "getTimestamp" -> Timestamp.from((Instant) current[0].get(args[0]));
		default -> null;
		});
	}

	private static Map<String, Object> row(long id, Instant zeit, String operation, long objectId, String table, String attribute, String parameter) {
		Map<String, Object> row = new HashMap<>();
		row.put("id", id);
		row.put("audit_timestamp", zeit);
		row.put("operation", operation);
		row.put("object_id", objectId);
		row.put("table_name", table);
		row.put("updated_attribute", attribute);
		row.put("parameter", parameter);
		return row;
	}

	/**
	 * Lets the proxy lambdas receive the method name and arguments and throw checked exceptions,
	 * as the JDBC method signatures do.
	 */
	interface Answer {
		Object answer(String method, Object[] args) throws Exception;
	}

	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> type, Answer answer) {
		// Dispatch goes by method name only, so overloads share one answer. `args[0]` is used as a
		// column name, so index-based getters would find nothing.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, method, args) -> answer.answer(method.getName(), args));
	}

	@Test
	void virtualChangeComesBackWithItsAttributeAndValue() throws Exception {
		// The Duration of 90 is wrapped as serializable change data. The second change, on a plain
		// attribute, has no data at all.
		handler.insertChange(4711L, "geleistet_virtual", "x_vorgang_person", ObjectChangeData.ofDuration(new Duration(90)));
		handler.insertChange(4712L, "name", "person", null);

		List<DbAuditEntry> entries = handler.readAuditList();

		assertEquals(2, entries.size());
		DbAuditEntry virtuell = entries.get(0);
		assertEquals(4711L, virtuell.getObjectId());
		assertEquals("x_vorgang_person", virtuell.getTableName());
		assertEquals("geleistet_virtual", virtuell.getUpdatedAttribute());
		// The Duration comes back equal after encoding and decoding, and the object slot stays
		// empty.
		assertEquals(Optional.of(new Duration(90)), virtuell.getChangeData().getSerializable());
		assertEquals(Optional.empty(), virtuell.getChangeData().getPersistentObject());

		assertEquals("name", entries.get(1).getUpdatedAttribute());
		// A change written without data reads back as null, not as empty change data.
		assertNull(entries.get(1).getChangeData());
	}

	@Test
	void changedObjectIsCarriedByItsId() throws Exception {
		// Only the id matters for the encoding. The other overrides just satisfy abstract members.
		PersistentEMPSObject resuemee = new PersistentEMPSObject() {
			@Override
			public long getId() {
				return 2000088L;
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

		handler.insertChange(1L, "freigabe_resuemee_virtuel", "dataserver", ObjectChangeData.ofPersistentObject(resuemee));

		ObjectChangeData data = handler.readAuditList().get(0).getChangeData();
		// Only the id 2000088 comes back, as an Optional of Long, never the object itself.
		assertEquals(Optional.of(2000088L), data.getPersistentObject());
		assertEquals(Optional.empty(), data.getSerializable());
	}

	@Test
	void entriesComeInTheOrderOfTheirTimeWithTheOperationOfTheirLetter() throws Exception {
		Instant jetzt = Instant.parse("2024-05-02T10:00:00Z");
		// Ids run against time: id 7 is newest at +2 s, id 8 is oldest at +0 s, and id 9 is at +1
		// s. Sorting by time gives 8, 9, 7, and the delete row's parameter 21,22 comes back
		// unchanged as the last entry.
		auditRows.add(row(7L, jetzt.plusSeconds(2), "D", 30L, "stundenbuchung", null, "21,22"));
		auditRows.add(row(8L, jetzt, "I", 30L, "stundenbuchung", null, null));
		auditRows.add(row(9L, jetzt.plusSeconds(1), "U", 30L, "stundenbuchung", "arbeitszeit", null));

		List<DbAuditEntry> entries = handler.readAuditList();

		assertEquals(List.of(8L, 9L, 7L), entries.stream().map(DbAuditEntry::getId).toList());
		assertEquals(List.of(DbAuditEntryOperation.CREATED, DbAuditEntryOperation.CHANGED, DbAuditEntryOperation.DELETED),
				entries.stream().map(DbAuditEntry::getOperation).toList());
		assertEquals("21,22", entries.get(2).getParameter());
		assertEquals(jetzt, entries.get(0).getAuditTimestamp());
	}

	@Test
	void checkPositionIsMinusOneUntilTheServerHasItsRowAndOldEntriesAreRemovedAfterADay() throws Exception {
		// With `checkRows` empty the query yields no row, and the handler reports -1.
		assertEquals(-1L, handler.getLastCheckSql());
		checkRows.put(SERVER, 815L);
		checkRows.put("server-b", 999L);
		assertEquals(815L, handler.getLastCheckSql());

		// The DELETE is recognised by its table prefix and by the PostgreSQL interval text for one
		// day back.
		handler.removeObsoleteAuditEntries();

		assertTrue(statements.stream().anyMatch(sql -> sql.startsWith("DELETE FROM updateaudit.update_audit")
				&& sql.contains("audit_timestamp < CURRENT_TIMESTAMP + INTERVAL '-1 day'")), statements.toString());
	}
}
