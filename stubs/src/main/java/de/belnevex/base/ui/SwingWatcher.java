// Replacement for the maker's UI library class de.belnevex.base.ui.SwingWatcher (not available): runs an action when the event thread is busy longer than a threshold and another when it is free again.
package de.belnevex.base.ui;

import java.awt.EventQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SwingWatcher {
	private final long thresholdMillis;
	private final Runnable busy;
	private final Runnable free;

	/** Starts watching; the event thread counts as busy when it takes longer than the threshold to answer. */
	public SwingWatcher(long thresholdMillis, Runnable busy, Runnable free) {
		this.thresholdMillis = thresholdMillis;
		this.busy = busy;
		this.free = free;
		Thread watch = new Thread(this::watch, "SwingWatcher");
		watch.setDaemon(true);
		watch.start();
	}

	private void watch() {
		try {
			while (true) {
				CountDownLatch answered = new CountDownLatch(1);
				EventQueue.invokeLater(answered::countDown);
				if (!answered.await(thresholdMillis, TimeUnit.MILLISECONDS)) {
					busy.run();
					answered.await();
					free.run();
				}
				Thread.sleep(thresholdMillis);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
