/*
 * Creates a tabbed pane with its own timer and stops the timer, so only the direct actionPerformed
 * call ticks. It flashes two tabs, removes the second one and ticks once.
 */
package de.belnevex.emps.mdm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;

/** A message tab that was flashing can be closed, and the remaining tabs keep flashing. */
class FlashingTabbedPaneTest {

	@Test
	void tickAfterRemovingAFlashingTabFlashesTheRest() {
		Timer timer = new Timer(60000, null);
		FlashingTabbedPane pane = new FlashingTabbedPane(null, timer);
		timer.stop();
		pane.addTab("Neu", new JPanel());
		pane.addTab("Aktion", new JPanel());
		pane.startFlashingAt(0, Color.RED);
		pane.startFlashingAt(1, Color.RED);
		pane.removeTabAt(1);

		pane.actionPerformed(null);

		// After one tick, tab 0 shows the flash colour, so removing tab 1 did not stop the
		// remaining tab.
		assertEquals(Color.RED, pane.getBackgroundAt(0));
	}
}
