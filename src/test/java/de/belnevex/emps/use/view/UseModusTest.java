/*
 * Builds a UseModus with neither graphic nor translator, turning saveProperties and close into
 * no-ops, and checks that it still yields a translator of its own.
 */
package de.belnevex.emps.use.view;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.images.ui.MeisGraphic;

import org.junit.jupiter.api.Test;

/** USE takes its own translator from its built-in language file. */
class UseModusTest {

	@Test
	void translatorComesFromTheBuiltInLanguageFile() {
		UseModus modus = new UseModus((MeisGraphic) null, (Translator) null) {
			@Override
			public void saveProperties() {
			}

			@Override
			public boolean close() {
				return true;
			}
		};

		assertNotNull(modus.getTranslator());
	}
}
