package de.belnevex.emps.server.exec.communication.priority;

import java.util.concurrent.atomic.AtomicLong;

import de.belnevex.emps.server.exec.communication.ClientConnectionPooled;

/**
 * A task of a pooled client connection. Tasks run by priority (higher first, none counts as 0),
 * then the connection with fewer open tasks first, so that one busy client does not hold up
 * the others; else in the order they came in.
 */
public class PriorityConnectionRunnable implements Runnable, Comparable<PriorityConnectionRunnable> {

	private static final AtomicLong sequence = new AtomicLong();

	private final Runnable runnable;

	private final ClientConnectionPooled connection;

	private final int priority;

	/**
	 * Numbered across all connections, so equal tasks run in the order they were made.
	 */
	private final long number = sequence.incrementAndGet();

	public PriorityConnectionRunnable(Runnable runnable, ClientConnectionPooled connection, Integer priority) {
		this.runnable = runnable;
		this.connection = connection;
		this.priority = priority == null ? 0 : priority;
	}

	public ClientConnectionPooled getConnection() {
		return connection;
	}

	@Override
	public void run() {
		runnable.run();
	}

	@Override
	public int compareTo(PriorityConnectionRunnable other) {
		if (priority != other.priority) {
			// The arguments are swapped so the higher priority comes first, e.g. 5 before 1.
			return Integer.compare(other.priority, priority);
		}
		// A task without a connection counts as having 0 open tasks.
		long tasks = connection == null ? 0 : connection.getTaskCount();
		long otherTasks = other.connection == null ? 0 : other.connection.getTaskCount();
		if (tasks != otherTasks) {
			return Long.compare(tasks, otherTasks);
		}
		return Long.compare(number, other.number);
	}
}
