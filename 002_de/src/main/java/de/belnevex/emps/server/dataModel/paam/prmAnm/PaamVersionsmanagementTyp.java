package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.base.multilingual.TranslatableString;

/**
 * How the versions of a product element are managed: not at all, each element on its own, the
 * structure below it as a whole, or by taking over the versions of the structure. Stored by its
 * constant name.
 */
public enum PaamVersionsmanagementTyp {
	KEINE_VERSIONIERUNG,
	EINZELVERSIONIERUNG,
	STRUKTURIERTE_VERSIONIERUNG,
	STRUKTURIERTE_UEBERNEHMEN;

	/** The shown name; its translation key is the constant's name. */
	public String getName() {
		// The translation is looked up by the constant name, so renaming a constant also needs a
		// matching translation entry.
		return new TranslatableString(name()).getString();
	}

	/** The tool tip text; its translation key is the constant's name. */
	public String getBeschreibung() {
		return new TranslatableString(name()).getString();
	}
}
