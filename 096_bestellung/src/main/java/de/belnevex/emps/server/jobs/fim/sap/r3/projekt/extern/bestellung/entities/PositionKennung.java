/*
 * Immutable key that pairs a document number with a position number. equals and hashCode both use
 * the two values, so instances work as hash keys, and a null kennung is compared with
 * Objects.equals instead of failing.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.entities;

import java.util.Objects;

/**
 * Key of one position: the number of its document (Banf, Bestellung, Rechnung) and the position
 * number within it.
 */
public class PositionKennung {

	private final String kennung;
	private final int nummer;

	public PositionKennung(String kennung, int nummer) {
		this.kennung = kennung;
		this.nummer = nummer;
	}

	public String getKennung() {
		return kennung;
	}

	public int getNummer() {
		return nummer;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof PositionKennung)) {
			return false;
		}
		PositionKennung other = (PositionKennung) obj;
		// Two keys match only when both parts match, so position 10 of two different documents
		// stays distinct.
		return nummer == other.nummer && Objects.equals(kennung, other.kennung);
	}

	@Override
	public int hashCode() {
		return Objects.hash(kennung, nummer);
	}

	@Override
	public String toString() {
		return "Kennung: '" + kennung + "', Position: '" + nummer + "'";
	}
}
