// Replacement for the maker's UI library interface de.belnevex.base.ui.EnumNameBeschreibungGetterInterface (not available): an enum value with a name for display.
package de.belnevex.base.ui;

public interface EnumNameBeschreibungGetterInterface {

	String getName();

	/** Whether the name is a text key to translate. */
	boolean isTranslateName();
}
