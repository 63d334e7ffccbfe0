/*
 * Defines the planning methods keine and tagesgenau, each with a translatable display name and
 * description. The display name of tagesgenau is the capacity-planning label, so code that matches
 * values must use the constant or name(), never getName. get maps stored constant names back the
 * same way the sibling enums do.
 */
package de.belnevex.emps.server.dataModel.msm.misc;

import de.belnevex.base.multilingual.TranslatableString;

import java.util.Arrays;
import java.util.List;

public enum MsmPlanungsmethode {
	keine(new TranslatableString("Keine Planung"), new TranslatableString("Es wird keine Einsatzplanung durchgeführt.")),
	tagesgenau(new TranslatableString("Kapazitäts-Planung"), new TranslatableString("Die Planung umfasst keine genaue Zeitangabe."));

	private final TranslatableString name;
	private final TranslatableString beschreibung;

	MsmPlanungsmethode(TranslatableString name, TranslatableString beschreibung) {
		this.name = name;
		this.beschreibung = beschreibung;
	}

	public String getName() {
		return name.getString();
	}

	public TranslatableString getBeschreibung() {
		return beschreibung;
	}

	public static MsmPlanungsmethode get(String name) {
		if(name == null) {
			return null;
		} else {
			return valueOf(name);
		}
	}

	/**
	 * values() returns a fresh array on each call, so each call gets a new fixed-size list from
	 * Arrays.asList; add and remove on it throw UnsupportedOperationException.
	 */
	public static List<MsmPlanungsmethode> getAll() {
		return Arrays.asList(values());
	}

	@Override
	public String toString() {
		return getName().toString();
	}
}
