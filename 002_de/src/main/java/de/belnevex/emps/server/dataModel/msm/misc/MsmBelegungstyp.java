/*
 * Defines two kinds, ist and soll, whose descriptions label one as logging and the other as
 * planning; each carries a translatable display name and description. get turns a stored constant
 * name back into a value: null gives null, and any other unknown text makes valueOf throw
 * IllegalArgumentException. toString returns the display name, not the constant name.
 */
package de.belnevex.emps.server.dataModel.msm.misc;

import de.belnevex.base.multilingual.TranslatableString;

import java.util.Arrays;
import java.util.List;

public enum MsmBelegungstyp {
	ist(new TranslatableString("Ist"),
			new TranslatableString("Repräsentiert die Belegungsprotokollierung.")),
	soll(new TranslatableString("Soll"),
			new TranslatableString("Repräsentiert die Belegugsplanung."));

	private final TranslatableString name;
	private final TranslatableString beschreibung;

	MsmBelegungstyp(TranslatableString name, TranslatableString beschreibung) {
		this.name = name;
		this.beschreibung = beschreibung;
	}

	public String getName() {
		return name.getString();
	}

	public TranslatableString getBeschreibung() {
		return beschreibung;
	}

	public static MsmBelegungstyp get(String name) {
		if(name == null) {
			return null;
		} else {
			return valueOf(name);
		}
	}

	public static List<MsmBelegungstyp> getAll() {
		return Arrays.asList(values());
	}

	@Override
	public String toString() {
		return getName().toString();
	}
}
