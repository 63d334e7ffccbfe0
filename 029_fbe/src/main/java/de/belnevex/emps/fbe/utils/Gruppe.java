/*
 * Immutable pairing of a display name with an integer group number; toString returns only the
 * name, so anything rendering it shows the name.
 */
package de.belnevex.emps.fbe.utils;

public class Gruppe {

	private final String name;
	private final int gruppe;

	public Gruppe(String name, int g) {
		this.name = name;
		this.gruppe = g;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return getName();
	}

	public int getGruppe() {
		return gruppe;
	}

}
