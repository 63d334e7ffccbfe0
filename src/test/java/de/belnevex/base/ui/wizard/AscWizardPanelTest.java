/*
 * Checks that recheckNextButtonEnabled makes a page repeat the decision its onActivate made, so
 * Next follows input typed after the page was shown.
 */
package de.belnevex.base.ui.wizard;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** The last page of MPM's "Neues Projekt" decides in onActivate whether the wizard may finish. */
class AscWizardPanelTest {

	@Test
	void aPageThatDecidesWhenShownDecidesAgainOnInput() {
		JTextField name = new JTextField();
		AscWizardPanel page = new AscWizardPanel() {
			private static final long serialVersionUID = 1L;

			@Override
			public void onActivate() {
				setNextButtonEnabled(!name.getText().isEmpty());
			}
		};
		// activate runs onActivate; the name is still empty, so Next starts disabled.
		page.activate();
		assertFalse(page.getNextButtonEnabled());

		name.setText("Windpark Nord");
		page.recheckNextButtonEnabled();

		assertTrue(page.getNextButtonEnabled());
	}
}
