/*
 * Checks that turning the separator button on and then off leaves no visible JButton among the
 * panel's direct children.
 */
package de.belnevex.emps.base.ui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JButton;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.NullRRMHandler;

import org.junit.jupiter.api.Test;

/**
 * The duration field with its button that switches between decimal and colon display.
 */
class JxDurationSpinnerPanelTest {

	@Test
	void aSeparatorButtonSwitchedOffIsHidden() {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		JxDurationSpinnerPanel panel = new JxDurationSpinnerPanel("Dauer", new NullRRMHandler(), new Translator(), null);
		// Turned on first, so the off call has a shown button to hide rather than only a default
		// state.
		panel.setSeparatorButtonVisible(true);
		panel.setSeparatorButtonVisible(false);

		// Only direct children are checked; a button nested deeper would not be seen.
		for (Component kind : panel.getComponents()) {
			assertFalse(kind instanceof JButton && kind.isVisible(), "a hidden button takes no focus and no click");
		}
	}
}
