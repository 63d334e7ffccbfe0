// Replacement for the maker's UI library interface de.belnevex.base.ui.IPflichtFeld (not available): an input that can be required and tells whether it has a value.
package de.belnevex.base.ui;

import java.awt.Color;

public interface IPflichtFeld {
	String PFLICHTFELDER_NICHT_GEFUELLT_TEXT = "Es sind nicht alle Pflichtfelder ausgefüllt.";
	/** Background of a required input. */
	Color cPflichtFeld = UIKonstanten.MANDATORY_COLOR;

	boolean getIsPflichtFeld();

	void setIsPflichtFeld(boolean isPflichtFeld);

	boolean hasValue();
}
