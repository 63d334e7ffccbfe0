package de.belnevex.emps.server.exec.communication.priority;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the tasks of the pooled client connections in the order of their
 * {@link PriorityConnectionRunnable}s. The number of threads is the system property
 * emps.priorityExecutor.threads (twice the processors by default).
 */
public class PriorityConnectionExecutor extends ThreadPoolExecutor {

	public PriorityConnectionExecutor() {
		// The default is at least 4 threads, e.g. 4 with 2 processors and 16 with 8.
		this(Integer.getInteger("emps.priorityExecutor.threads", Math.max(4, Runtime.getRuntime().availableProcessors() * 2)));
	}

	public PriorityConnectionExecutor(int threads) {
		// Core and maximum are equal because the queue is unbounded and the pool never grows past
		// the core size. allowCoreThreadTimeOut lets idle threads end after 60 seconds.
		super(threads, threads, 60, TimeUnit.SECONDS, new PriorityBlockingQueue<>(), new NamedThreadFactory());
		allowCoreThreadTimeOut(true);
	}

	/**
	 * submit() wraps its task here so the PriorityBlockingQueue gets Comparable elements.
	 * execute() bypasses this and queues the runnable as it is.
	 */
	@Override
	protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
		return new PriorityFuture<>(runnable, value);
	}

	@Override
	protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
		return new PriorityFuture<>(callable);
	}

	/**
	 * Keeps the order of the task it wraps; a task without one comes after the others.
	 */
	private static class PriorityFuture<T> extends FutureTask<T> implements Comparable<PriorityFuture<?>> {

		private final PriorityConnectionRunnable order;

		PriorityFuture(Runnable runnable, T value) {
			super(runnable, value);
			order = runnable instanceof PriorityConnectionRunnable ? (PriorityConnectionRunnable) runnable : null;
		}

		PriorityFuture(Callable<T> callable) {
			super(callable);
			order = null;
		}

		@Override
		public int compareTo(PriorityFuture<?> other) {
			if (order == null || other.order == null) {
				// A task without an order sorts after any task with one; two such tasks compare as
				// equal.
				return order == null ? (other.order == null ? 0 : 1) : -1;
			}
			return order.compareTo(other.order);
		}
	}

	private static class NamedThreadFactory implements ThreadFactory {

		private final AtomicInteger count = new AtomicInteger();

		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "PriorityConnectionExecutor-" + count.incrementAndGet());
			thread.setDaemon(true);
			return thread;
		}
	}
}
