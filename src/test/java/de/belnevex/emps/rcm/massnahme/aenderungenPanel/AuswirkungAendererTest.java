/*
 * Wires three long-valued text fields into an AuswirkungAenderer set to the risk type, then checks
 * that typing the two inputs fills the read-only result field with their difference.
 */
package de.belnevex.emps.rcm.massnahme.aenderungenPanel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.emps.rcm.guiKomponenten.RisikoBasisKomponenten.KOMPONENTEN_TYP;

/** RCM's measure dialog: the "Ergebnis" of a duration (whole days) follows the risk and its reduction. */
class AuswirkungAendererTest {

	@Test
	void theDurationResultFollowsItsInputs() throws Exception {
		AscTextField<Long> risikowert = new TextFieldBuilderLong(null, null).get();
		AscTextField<Long> verminderung = new TextFieldBuilderLong(null, null).get();
		// Read-only, because its text is written by the changer and never typed in.
		AscTextField<Long> ergebnis = new TextFieldBuilderLong(null, null).editable(false).get();
		AuswirkungAenderer<Long> aenderer = new AuswirkungAenderer<Long>(risikowert, verminderung, ergebnis);
		// Set before any text is entered, so the updates that setText triggers already use the
		// risk type.
		aenderer.setKomponentenTyp(KOMPONENTEN_TYP.RISIKO);

		risikowert.setText("10");
		verminderung.setText("3");

		// 10 minus 3: the risk value less its reduction, written back as text.
		assertEquals("7", ergebnis.getText());
	}
}
