// Replacement for the maker's UI library interface de.belnevex.base.ui.EnumNameBeschreibungGetterInterface (not available): an enum value with a name for display.
package de.belnevex.base.ui;

public interface EnumNameBeschreibungGetterInterface {

	String getName();

	/** Whether the name is a text key to translate. */
	boolean isTranslateName();

	/** A description of the value; none (null) unless the value has one. */
	default String getBeschreibung() {
		return null;
	}

	/** Whether the description is a text key to translate. */
	default boolean isTranslateBeschreibung() {
		return isTranslateName();
	}
}
