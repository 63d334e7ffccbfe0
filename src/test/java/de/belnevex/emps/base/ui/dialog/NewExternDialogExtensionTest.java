/*
 * Checks that closing the external-company dialog with its close button after a company was found
 * yields no company. The dialog is built on a pool thread with supplyAsync, and that future
 * completes only when the constructor returns. The test thread waits for the dialog to show. Then,
 * on the event thread, it makes the search field report a company and sends a window closing
 * event.
 */
package de.belnevex.emps.base.ui.dialog;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import de.belnevex.emps.base.launcher.TestLauncherInterface;
import de.belnevex.emps.base.ui.SearchCompanyPanel;
import de.belnevex.emps.base.ui.search.AbstractSearchOrganisationselementPanel;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

/**
 * The company picker for an external work package: closing it with the window's close button is a
 * cancel, so the company found in its search before is not taken over.
 */
class NewExternDialogExtensionTest {

	@Test
	void closingTheWindowAfterASearchReturnsNoCompany() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		CompletableFuture<NewExternDialogExtension> geschlossen = CompletableFuture
				.supplyAsync(() -> new NewExternDialogExtension((JFrame) null, "Extern", new TestLauncherInterface(), null));

		// Polls every 50 ms for up to ten seconds; on timeout the loop ends and the orElseThrow
		// below fails the test.
		long ende = System.currentTimeMillis() + 10_000;
		while (Arrays.stream(Window.getWindows()).noneMatch(w -> w instanceof NewExternDialogExtension && w.isShowing())
				&& System.currentTimeMillis() < ende) {
			Thread.sleep(50);
		}
		SwingUtilities.invokeAndWait(() -> {
			Window dialog = Arrays.stream(Window.getWindows()).filter(w -> w instanceof NewExternDialogExtension && w.isShowing())
					.findFirst().orElseThrow();
			try {
				// what the search field does when the user picks a company from the search
				Method gefunden = AbstractSearchOrganisationselementPanel.class.getDeclaredMethod("updateListeners", OrganisationsElement.class);
				// updateListeners is private in the abstract search panel, so it is looked up
				// there and called on the dialog's SearchCompanyPanel with a new Company as the
				// found element.
				gefunden.setAccessible(true);
				gefunden.invoke(suchfeld(dialog), new Company());
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			// Dispatched on the event thread, as a press of the system close button would be.
			dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
		});

		// Waits at most ten seconds for the constructor to return; getCompany must be null despite
		// the company reported before.
		assertNull(geschlossen.get(10, TimeUnit.SECONDS).getCompany());
	}

	/**
	 * Depth-first search of nested containers for the first SearchCompanyPanel; returns null if
	 * there is none.
	 */
	private static SearchCompanyPanel suchfeld(Container container) {
		for (Component c : container.getComponents()) {
			SearchCompanyPanel gefunden = c instanceof SearchCompanyPanel ? (SearchCompanyPanel) c
					: c instanceof Container ? suchfeld((Container) c) : null;
			if (gefunden != null) {
				return gefunden;
			}
		}
		return null;
	}
}
