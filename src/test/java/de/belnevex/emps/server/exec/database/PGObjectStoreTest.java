package de.belnevex.emps.server.exec.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import de.belnevex.emps.server.base.properties.AdmileoPropertiesHandler;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The transactions of the server's object store: a thread's transaction started again inside
 * itself is the same transaction, committed to the database only when the outermost start is
 * committed; listener work queued during a transaction (the change notifications) runs only after
 * that commit and is dropped on a rollback; another thread is not inside this thread's
 * transaction; ending a transaction that was not started is an error. The database connection is
 * a stand-in that records commit and rollback.
 */
class PGObjectStoreTest {

	private final List<String> verbindung = Collections.synchronizedList(new ArrayList<>());

	private final PGObjectStore store = new PGObjectStore("localhost", "emps", "postgres", "", false, new PGAuditTriggerHandler(), properties()) {
		@Override
		protected Connection getConnection() {
			return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class<?>[] { Connection.class }, (proxy, method, args) -> {
				if (method.getName().equals("commit") || method.getName().equals("rollback")) {
					verbindung.add(method.getName());
				}
				Class<?> type = method.getReturnType();
				// Primitive results get their default value (false for getAutoCommit, 0 for
				// getTransactionIsolation), since null there makes the proxy throw; void and
				// object results get null.
				return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
			});
		}

		@Override
		protected void releaseConnection(Connection con) {
		}

		@Override
		public int getDatabasePort() {
			return 5432;
		}
	};

	private static AdmileoPropertiesHandler properties() {
		// Mutable, because setProperty writes into it.
		Map<String, String> werte = new HashMap<>(Map.of("admileo.server.id", "test-server"));
		return new AdmileoPropertiesHandler() {
			@Override
			public Map<String, String> getAllProperties() {
				return werte;
			}

			@Override
			public String getProperty(String key) {
				return werte.get(key);
			}

			@Override
			public String getProperty(String key, String defaultValue) {
				return werte.getOrDefault(key, defaultValue);
			}

			@Override
			public void setProperty(String key, String value) {
				werte.put(key, value);
			}
		};
	}

	@AfterEach
	void serverBeenden() {
		// Every test has its own store; it is logged off afterwards.
		store.logoff();
	}

	/** waits until the listener work queued before has run, with work queued by a thread outside any transaction */
	private void listenerArbeitAbwarten() throws InterruptedException {
		CountDownLatch erledigt = new CountDownLatch(1);
		// Queued from another thread, since work queued by this thread inside its transaction
		// would wait for the commit; this only proves the earlier work has run if queued work runs
		// in order.
		Thread andererThread = new Thread(() -> store.invokeLater(erledigt::countDown));
		andererThread.start();
		andererThread.join();
		// Bounded, so a stuck queue fails the test instead of hanging it.
		assertTrue(erledigt.await(5, TimeUnit.SECONDS));
	}

	@Test
	void nestedStartIsTheSameTransactionCommittedByTheOutermostCommit() throws Exception {
		long id = store.startTransaction();
		assertEquals(id, store.startTransaction());
		assertTrue(store.isInTransaction());
		assertTrue(store.isDirtyInTransaction(id));
		assertFalse(store.isDirtyInTransaction(id + 1));

		// Inner commit: nothing reaches the database and the id stays.
		store.commitTransaction();
		assertEquals(List.of(), verbindung);
		assertEquals(id, store.getTransactionID());

		store.commitTransaction();
		assertEquals(List.of("commit"), verbindung);
		assertFalse(store.isInTransaction());
		// -1 means no transaction.
		assertEquals(-1L, store.getTransactionID());
		assertFalse(store.isDirtyInTransaction(id));
		assertThrows(IllegalStateException.class, store::commitTransaction);
		assertThrows(IllegalStateException.class, store::rollbackTransaction);
	}

	@Test
	void listenerWorkOfATransactionRunsAfterItsCommitAndIsDroppedOnRollback() throws Exception {
		AtomicBoolean gelaufen = new AtomicBoolean();
		store.startTransaction();
		store.invokeLater(() -> gelaufen.set(true));
		listenerArbeitAbwarten();
		assertFalse(gelaufen.get());
		store.commitTransaction();
		listenerArbeitAbwarten();
		assertTrue(gelaufen.get());

		AtomicBoolean verworfen = new AtomicBoolean();
		store.startTransaction();
		store.startTransaction();
		store.invokeLater(() -> verworfen.set(true));
		store.rollbackTransaction();
		// Two nested starts end in one database rollback; the first entry is the commit from
		// above.
		store.rollbackTransaction();
		listenerArbeitAbwarten();
		assertFalse(verworfen.get());
		assertEquals(List.of("commit", "rollback"), verbindung);
	}

	@Test
	void otherThreadIsNotInsideTheTransaction() throws Exception {
		store.startTransaction();
		// Array because the lambda can only capture effectively final variables; join makes the
		// written values visible here.
		boolean[] andererThread = new boolean[2];
		Thread thread = new Thread(() -> {
			andererThread[0] = store.isInTransaction();
			// Per thread, isInTransaction is false; isTransactionActive is true while any thread
			// has a transaction.
			andererThread[1] = store.isTransactionActive();
		});
		thread.start();
		thread.join();
		store.rollbackTransaction();

		assertFalse(andererThread[0]);
		assertTrue(andererThread[1]);
		assertFalse(store.isTransactionActive());
	}
}
