package de.belnevex.emps.base.ui.dialog.terminDialoge;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.Test;

/**
 * The dialog that PJP shows when a date move violates the dates below it builds its two options with
 * their pictures from the class path; without them it can't be built.
 */
class ParallelOderWennNoetigTest {

	@Test
	void thePicturesOfBothOptionsAreOnTheClassPath() {
		for (String bild : new String[] { "par_vers.gif", "par_wenn.gif" }) {
			// The path starts with a slash, so it is looked up from the class path root and not
			// from the dialog's own package.
			assertNotNull(ParallelOderWennNoetig.class.getResource("/de/belnevex/emps/pjp/gui/img/" + bild), bild);
		}
	}
}
