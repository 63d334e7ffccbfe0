/*
 * Opens a FutureWaitingDialog off the test thread for a FutureWithProgress that never completes,
 * and waits until the dialog shows. It cancels the future as the cancel button does and expects
 * the dialog's get to return null. The test is skipped on machines without a display.
 */
package de.belnevex.emps.base.ui.dialog;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import de.belnevex.base.util.concurrent.FutureWithProgress;

/**
 * The waiting dialog of the delete action ("Löschen wird vorbereitet"): the user cancels the server's check with
 * "Abbrechen", the dialog closes, and the action reads the result and then stops because it was cancelled.
 */
class FutureWaitingDialogTest {

	@Test
	void getGivesNullAfterTheUserCancelled() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		FutureWithProgress<String> fwp = new FutureWithProgress<>();
		// Construction runs in supplyAsync, so the test thread stays free to poll and cancel; the
		// returned future completes when the constructor returns.
		CompletableFuture<FutureWaitingDialog<String>> geschlossen = CompletableFuture
				.supplyAsync(() -> new FutureWaitingDialog<>("TEST", null, null, fwp, "Bitte warten", true));

		// Polls every 50 ms for up to ten seconds until such a dialog is showing, so the cancel
		// does not arrive before the dialog is up.
		long ende = System.currentTimeMillis() + 10_000;
		while (Arrays.stream(Window.getWindows()).noneMatch(w -> w instanceof FutureWaitingDialog && w.isShowing())
				&& System.currentTimeMillis() < ende) {
			Thread.sleep(50);
		}
		// what the "Abbrechen" button does
		fwp.cancel(true);

		// Waits at most ten seconds for construction to finish, then reads the dialog's result.
		assertNull(geschlossen.get(10, TimeUnit.SECONDS).get());
	}
}
