// Replacement for the maker's utility library class de.belnevex.base.util.concurrent.NotificationDispatcher (not available): collects submitted tasks (equal ones count once) and runs them after a quiet delay, at the latest after a maximum delay.
package de.belnevex.base.util.concurrent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

public class NotificationDispatcher {
	private final boolean inSwingThread;
	private final long delayMillis;
	private final long maxDelayMillis;
	private final long maxHoldTimeMillis;
	private volatile Thread worker;
	private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "NotificationDispatcher");
		t.setDaemon(true);
		worker = t;
		return t;
	});
	private String name = "NotificationDispatcher";
	private final Set<Runnable> pending = new LinkedHashSet<>();
	private long firstPendingTime;
	private ScheduledFuture<?> scheduled;

	/** inSwingThread: the tasks run on the Swing event thread. */
	public NotificationDispatcher(boolean inSwingThread, int delayMillis, int maxDelayMillis) {
		this(inSwingThread, delayMillis, maxDelayMillis, Integer.MAX_VALUE);
	}

	/** maxHoldTimeMillis: no task is held longer than this after the first waiting one came; the earlier limit counts. */
	public NotificationDispatcher(boolean inSwingThread, int delayMillis, int maxDelayMillis, int maxHoldTimeMillis) {
		this.inSwingThread = inSwingThread;
		this.delayMillis = delayMillis;
		this.maxDelayMillis = maxDelayMillis;
		this.maxHoldTimeMillis = maxHoldTimeMillis;
	}

	/** A task equal to one still waiting replaces it. */
	public synchronized void submit(Runnable task) {
		if (scheduler.isShutdown()) {
			return;
		}
		long now = System.currentTimeMillis();
		if (pending.isEmpty()) {
			firstPendingTime = now;
		}
		pending.remove(task);
		pending.add(task);
		if (scheduled != null) {
			scheduled.cancel(false);
		}
		long runAt = Math.min(now + delayMillis, firstPendingTime + Math.min(maxDelayMillis, maxHoldTimeMillis));
		scheduled = scheduler.schedule(this::runPending, Math.max(0, runAt - now), TimeUnit.MILLISECONDS);
	}

	/** The name of the thread that runs the tasks. */
	public void setName(String name) {
		this.name = name;
		Thread t = worker;
		if (t != null) {
			t.setName(name);
		}
	}

	/** Runs the waiting tasks now and waits until they have run (off the Swing thread). */
	public void flush() throws InterruptedException {
		ScheduledFuture<?> now;
		synchronized (this) {
			if (scheduler.isShutdown()) {
				return;
			}
			if (scheduled != null) {
				scheduled.cancel(false);
			}
			now = scheduler.schedule(this::runPending, 0, TimeUnit.MILLISECONDS);
		}
		try {
			now.get();
		} catch (java.util.concurrent.ExecutionException e) {
			throw new IllegalStateException(e.getCause());
		}
	}

	/** Called after each run of the waiting tasks. */
	protected void onEndExecution() {
	}

	private void runPending() {
		Thread.currentThread().setName(name);
		final List<Runnable> tasks;
		synchronized (this) {
			tasks = new ArrayList<>(pending);
			pending.clear();
			scheduled = null;
		}
		if (tasks.isEmpty()) {
			return;
		}
		Runnable all = () -> {
			try {
				tasks.forEach(Runnable::run);
			} finally {
				onEndExecution();
			}
		};
		if (inSwingThread) {
			SwingUtilities.invokeLater(all);
		} else {
			all.run();
		}
	}

	/** Drops the waiting tasks and takes no more. */
	public synchronized void shutdown() {
		pending.clear();
		scheduler.shutdownNow();
	}
}
