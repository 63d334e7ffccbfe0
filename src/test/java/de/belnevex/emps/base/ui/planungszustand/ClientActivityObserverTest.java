/*
 * Records the pause and resume actions an observer registers with the launcher, starts observing
 * with a 50 ms duration and triggers a pause. The first report simulates work and a new pause
 * before it counts down, and the test expects a second report within five seconds.
 */
package de.belnevex.emps.base.ui.planungszustand;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.TestLauncherInterface;

class ClientActivityObserverTest {

	/**
	 * While the question after a pause is still open, the user works and pauses again: that pause is
	 * reported too, so the planning state is still stopped after the next pause.
	 */
	@Test
	void aPauseWhileThePreviousReportRunsIsReported() throws Exception {
		// The launcher subclass collects the registered Runnables, so the test decides when pause
		// and resume happen.
		List<Runnable> pausen = new ArrayList<>();
		List<Runnable> wiederaufnahmen = new ArrayList<>();
		TestLauncherInterface launcher = new TestLauncherInterface() {
			@Override
			public void addPauseAction(final Runnable runnable) {
				pausen.add(runnable);
			}

			@Override
			public void addResumeAction(final Runnable runnable) {
				wiederaufnahmen.add(runnable);
			}
		};
		// Two reports are expected: the first pause and the one raised while it is being reported.
		CountDownLatch meldungen = new CountDownLatch(2);
		ClientActivityObserver observer = new ClientActivityObserver(launcher, "test", new Duration(50L, true)) {
			@Override
			public void clientActivityPauseOccured() {
				// Only the first report, seen while the count is still 2, runs resume and then
				// pause. The second report just counts down, so this does not repeat endlessly.
				if (meldungen.getCount() == 2) {
					wiederaufnahmen.get(0).run();
					pausen.get(0).run();
				}
				meldungen.countDown();
			}
		};
		observer.startObservingClientActivity();

		// Runs the first registered pause action, as when the user stops working; the list holds
		// it only after startObservingClientActivity.
		pausen.get(0).run();

		assertTrue(meldungen.await(5, TimeUnit.SECONDS));
		observer.stopObservingClientActivity();
	}
}
