// Replacement for the maker's utility library class de.belnevex.base.util.concurrent.DelayedExecutor (not available): runs a task on the Swing thread once no trigger has come for the delay.
package de.belnevex.base.util.concurrent;

import javax.swing.Timer;

public class DelayedExecutor {
	private final Timer timer;

	public DelayedExecutor(int delayMillis, Runnable task) {
		timer = new Timer(delayMillis, e -> task.run());
		timer.setRepeats(false);
	}

	/** (Re)starts the delay. */
	public void trigger() {
		timer.restart();
	}
}
