// Replacement for the maker's utility library interface de.belnevex.base.util.Environment (not available): what the program offers its parts (texts, graphics, colours).
package de.belnevex.base.util;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.MeisGraphic;

public interface Environment {

	Translator getTranslator();

	MeisGraphic getGraphic();

	Colors getColors();
}
