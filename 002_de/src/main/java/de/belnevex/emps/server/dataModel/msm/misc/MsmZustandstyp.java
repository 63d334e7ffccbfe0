/*
 * Defines the state types, each with only a translatable display name and no description.
 * Persisted rows hold the constant name, for example maschinengebunden, which get turns back into
 * a value: null gives null, and any other unknown text makes valueOf throw
 * IllegalArgumentException.
 */
package de.belnevex.emps.server.dataModel.msm.misc;

import de.belnevex.base.multilingual.TranslatableString;

import java.util.Arrays;
import java.util.List;

public enum MsmZustandstyp {
	betrieb(new TranslatableString("Betrieb")),
	stillstand(new TranslatableString("Stillstand")),
	service(new TranslatableString("Service")),
	maschinengebunden(new TranslatableString("Maschinengebundener Zustand")),
	fertigungsgebunden(new TranslatableString("Fertigungsgebundener Zustand"));

	private final TranslatableString name;

	MsmZustandstyp(TranslatableString name) {
		this.name = name;
	}

	public String getName() {
		return name.getString();
	}

	public static MsmZustandstyp get(String name) {
		if(name == null) {
			return null;
		} else {
			return valueOf(name);
		}
	}

	public static List<MsmZustandstyp> getAll() {
		return Arrays.asList(values());
	}

	@Override
	public String toString() {
		return getName().toString();
	}
}
