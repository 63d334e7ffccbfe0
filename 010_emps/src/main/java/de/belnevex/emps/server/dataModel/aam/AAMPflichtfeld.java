/*
 * Enumerates the record fields that can be made mandatory, each named with the label of the
 * matching AAMFeld constant, and lets them be handled as persistent objects through
 * IAbstractPersistentEMPSObject2.
 */
package de.belnevex.emps.server.dataModel.aam;

import de.belnevex.adm_base.bean.IAbstractPersistentEMPSObject2;

public enum AAMPflichtfeld implements IAbstractPersistentEMPSObject2 {
	FAELLIG_AM(AAMFeld.FAELLIG_AM.getName()),
	PRIORITAET(AAMFeld.PRIORITAET.getName()),
	GRUND(AAMFeld.GRUND.getName()),
	PROJEKTPHASE_URSACHE(AAMFeld.PROJEKTPHASE_URSACHE.getName()),
	PROJEKTPHASE_AUSWIRKUNG(AAMFeld.PROJEKTPHASE_AUSWIRKUNG.getName()),
	PRODUKT(AAMFeld.PRODUKT.getName()),
	WAHRSCHEINLICHKEIT(AAMFeld.WAHRSCHEINLICHKEIT.getName()),
	BESCHREIBUNG(AAMFeld.BESCHREIBUNG.getName()),
	INFORMATION_AN(AAMFeld.INFORMATION_AN.getName()),
	MASSNAHMEN(AAMFeld.MASSNAHMEN.getName());

	private final String name;

	private AAMPflichtfeld(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	// Enum constants have no persistent id, so the identity hash stands in for one
	@Override
	public long getId() {
		return System.identityHashCode(this);
	}

	@Override
	public String toString() {
		return this.getName();
	}

	/**
	 * Parses by constant name such as GRUND, not by the display label that toString returns; null
	 * gives null, and an unknown name makes valueOf throw IllegalArgumentException.
	 */
	public static AAMPflichtfeld get(String aamPflichtfeldStr) {
		if (aamPflichtfeldStr == null) {
			return null;
		}
		return AAMPflichtfeld.valueOf(aamPflichtfeldStr);
	}

}
