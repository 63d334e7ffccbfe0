package de.belnevex.base.ui.waitingDialog;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * A modal waiting dialog started on the event thread, as the Excel export button of APM's order panel does when it
 * is built: its thread runs while the dialog is shown, and the dialog closes when the thread has ended.
 */
class WaitingDialogThreadTest {

	@Test
	void modalDialogStartedOnTheEventThreadRunsItsThreadAndClosesAfterIt() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		CountDownLatch laeuft = new CountDownLatch(1);
		CountDownLatch fertig = new CountDownLatch(1);
		Thread arbeit = new Thread(() -> {
			laeuft.countDown();
			try {
				// Keeps the thread alive until the test releases it, so the dialog is seen while
				// its thread runs.
				fertig.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		WaitingDialogThreadProgressBar dialog = new WaitingDialogThreadProgressBar(null, null, arbeit, "Export", false, true);

		// invokeLater runs start on the event thread without blocking the test thread on the modal
		// dialog.
		SwingUtilities.invokeLater(dialog::start);

		assertTrue(laeuft.await(10, TimeUnit.SECONDS), "the thread runs while the dialog is shown");
		fertig.countDown();
		arbeit.join();
		// The dialog may close some time after the thread ends, so the test waits up to 10 seconds
		// for it.
		long ende = System.currentTimeMillis() + 10_000;
		while (dialog.isDisplayable() && System.currentTimeMillis() < ende) {
			Thread.sleep(100);
		}
		assertFalse(dialog.isDisplayable());
	}
}
