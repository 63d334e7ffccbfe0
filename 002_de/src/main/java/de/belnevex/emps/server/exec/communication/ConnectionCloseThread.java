package de.belnevex.emps.server.exec.communication;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Closes client connections apart from the thread that serves them: a connection that is to be
 * shut down (after a short delay, so that the client can still read the last message), and a new
 * connection whose user has not logged on in time (system property emps.logonTimeout, seconds).
 */
public final class ConnectionCloseThread {

	private static final Logger log = LoggerFactory.getLogger(ConnectionCloseThread.class);

	private static final long CLOSE_DELAY_MILLIS = 1000;

	private static final ConnectionCloseThread instance = new ConnectionCloseThread();

	/**
	 * A single daemon thread runs the closes one at a time and does not keep the JVM alive.
	 */
	private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread thread = new Thread(r, "ConnectionCloseThread");
		thread.setDaemon(true);
		return thread;
	});

	private final Map<ClientConnection, ScheduledFuture<?>> logonChecks = new ConcurrentHashMap<>();

	/**
	 * The timeout is read once, when the instance is created; the default is 120 seconds.
	 */
	private final long logonTimeoutSeconds = Long.getLong("emps.logonTimeout", 120);

	private ConnectionCloseThread() {
	}

	public static ConnectionCloseThread getInstance() {
		return instance;
	}

	/**
	 * Closes the connection shortly.
	 */
	public void submit(ClientConnection connection) {
		// Cancels any pending logon check, so the connection is not closed by that check as well.
		revokeFromCheckingUser(connection);
		executor.schedule(() -> close(connection), CLOSE_DELAY_MILLIS, TimeUnit.MILLISECONDS);
	}

	/**
	 * Closes the new connection unless its user logs on in time.
	 */
	public void submitForCheckingUser(ClientConnection connection) {
		logonChecks.put(connection, executor.schedule(() -> {
			// Only the side that removes the entry acts. If revokeFromCheckingUser removed it
			// first, nothing is closed.
			if (logonChecks.remove(connection) != null) {
				log.info("no logon within {} seconds, closing connection", logonTimeoutSeconds);
				close(connection);
			}
		}, logonTimeoutSeconds, TimeUnit.SECONDS));
	}

	/**
	 * The user of the connection has logged on: it is no longer checked.
	 */
	public void revokeFromCheckingUser(ClientConnection connection) {
		ScheduledFuture<?> check = logonChecks.remove(connection);
		if (check != null) {
			// cancel(false) does not interrupt a running check; the remove inside the check
			// already decides the outcome.
			check.cancel(false);
		}
	}

	private void close(ClientConnection connection) {
		try {
			connection.close();
		} catch (RuntimeException e) {
			log.error("Caught Exception", e);
		}
	}
}
