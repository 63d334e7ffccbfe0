/*
 * Serves one client connection whose incoming bytes arrive through received() and whose handling
 * runs on injected executor services rather than on a thread of its own. Each received block is
 * parsed into one message, routed by priority to the low, normal or high executor, and handled
 * under the JDBC store's update lock. Outgoing data goes through the SafeOutputStream. Work
 * scheduled through execute() goes to one priority executor shared by every pooled connection and
 * is counted per connection until finished() is called.
 */
package de.belnevex.emps.server.exec.communication;

import de.belnevex.base.util.net.SafeOutputStream;
import de.belnevex.emps.server.base.EMPSMessage;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.ObjectStoreListener;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.exec.communication.priority.PriorityConnectionExecutor;
import de.belnevex.emps.server.exec.communication.priority.PriorityConnectionRunnable;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diese Klasse ist im Gegensatz zu ClientConnectionThreaded dazu da, Verbindungen über ein Threadpool zu bedienen.
 *
 */
public class ClientConnectionPooled extends ClientConnection implements ObjectStoreListener {
	private static final Logger log = LoggerFactory.getLogger(ClientConnectionPooled.class);

	SafeOutputStream writable = null;
	/**
	 * The low and high executors may be null, in which case routing falls back to the normal
	 * executor, which therefore must be set.
	 */
	ExecutorService executorLowPrio = null;
	ExecutorService executorHighPrio = null;
	ExecutorService executorNormalPrio = null;

	public void received(final byte[] data) {
		try {
			ByteArrayInputStream input = new ByteArrayInputStream(data);
			final EMPSMessage msg = EMPSMessage.reconstruct(input, () -> this,
					getTimeZoneOffset(), true, new AtomicLong());
			// Priority 5, and every case without a matching executor, uses the normal executor.
			// Example: priority 3 goes to the low executor only if one was given, and otherwise to
			// the normal one.
			ExecutorService executor = executorNormalPrio;
			if(msg.getPriority()<5 && executorLowPrio!=null){
				executor=executorLowPrio;
			}else if(msg.getPriority()>5 && executorHighPrio!=null){
				executor=executorHighPrio;
			}

			executor.submit(() -> {
					// Updates of a JDBC store stay locked while the message is handled; both
					// exception handlers fall through to the unlock below.
					if (getObjectStore() instanceof JDBCObjectStore) {
						((JDBCObjectStore) getObjectStore()).lockUpdates();
					}
					try {
						final Thread currentThread = Thread.currentThread();
						final String name = currentThread.getName();
						// Marks the worker thread as busy with an "(active)" suffix while
						// handleRead runs.
						currentThread.setName(name+" (active)");
						handleRead(msg);
						currentThread.setName(name);
					} catch(IOException e1){
						log.error("Caught Exception", e1);
						close();
					} catch (Exception e2) { //kann in Erscheinung treten, wenn die Verbindung während des Lesen von Daten geschlossen wird
						log.info("Connection: {}", getName());
						log.error("Caught Exception", e2);
					}
					if (getObjectStore() instanceof JDBCObjectStore) {
						((JDBCObjectStore) getObjectStore()).unlockUpdates();
					}
			});

		} catch (Exception e) {
			log.error("Caught Exception", e);
			// A block that cannot be parsed, or a submission the executor rejects, closes the
			// whole connection.
			close();
		}
	}

	public void closed() {
		// Ohne eigenen Low-Prio-Executor wird der normale verwendet
		ExecutorService closeExecutor = executorLowPrio != null ? executorLowPrio : executorNormalPrio;
		closeExecutor.submit(() -> close());
	}

	public ClientConnectionPooled(final ObjectStore theObjectStore, final SafeOutputStream writable, ExecutorService executor,
			final String ip, final int heartbeatInterval, final int clientTimeout) {
		// Without low and high executors, every message and every close request runs on the given
		// executor.
		this(theObjectStore, writable, executor, null, null, ip, heartbeatInterval, clientTimeout);
	}
	public ClientConnectionPooled(final ObjectStore theObjectStore, final SafeOutputStream writable, 
			ExecutorService executorNormalPriority, ExecutorService executorLowPriority, ExecutorService executorHighPriority,
			final String ip, final int heartbeatInterval, final int clientTimeout) {
		super(theObjectStore, ip, heartbeatInterval, clientTimeout);
		this.writable = writable;
		this.executorHighPrio=executorHighPriority;
		this.executorLowPrio=executorLowPriority;
		this.executorNormalPrio=executorNormalPriority;
	}

	@Override
	protected SafeOutputStream getOutputStream() {
		return writable;
	}

	@Override
	protected void transferOutputStreamFrom(final ClientConnection conn) {
		// Requires the other connection's stream to be a SafeOutputStream; any other stream type
		// makes the cast throw ClassCastException.
		this.writable = (SafeOutputStream)conn.getOutputStream();
	}

	/**
	 * Static, so all pooled connections share one priority executor; each task is wrapped together
	 * with its connection for scheduling.
	 */
	private static final ThreadPoolExecutor executor = new PriorityConnectionExecutor();
	private final AtomicLong taskCount = new AtomicLong();

	@Override
	protected void execute(final Runnable runnable) {
		// Counts up here and only finished() counts down, so the value is the number of submitted
		// tasks not yet reported as finished.
		taskCount.incrementAndGet();

		executor.submit(new PriorityConnectionRunnable(runnable, this, null));
	}
	public long getTaskCount() {
		return taskCount.get();
	}

	public void finished() { //muss manuell in der Runnable-Implementierung aufgerufen werden
		taskCount.decrementAndGet();
	}

	@Override
	public boolean canHandleMoreEventData() {
		SafeOutputStream outputStream = getOutputStream();
		// Backpressure is decided by the output stream; when this returns false, the async writer
		// drops messages with ID 0.
		return outputStream.canHandleMoreEventData();
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
